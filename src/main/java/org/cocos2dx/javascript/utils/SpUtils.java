/*
 * Keeps app flags and policy URLs in private SharedPreferences opened on the static application
 * context, so MyApplication.myApplication must be set before any call. Booleans for consent and
 * login live in the "basketball" file, and the two URL strings live in "monster". Each setter
 * writes with apply and each getter reads the same key with a default.
 */
package org.cocos2dx.javascript.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.cocos2dx.javascript.MyApplication;

public class SpUtils {

    public static void setYsDialog(boolean bo) {
        String name = "basketball";//文件名
        SharedPreferences sp = MyApplication.myApplication.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The key string matches the setter's name, and getYsDialog must read this exact key.
        editor.putBoolean("setYsDialog", bo);
        // apply updates the in-memory map at once and writes to disk later, so a getter called
        // right after sees the new value.
        editor.apply();

    }

    public static boolean getYsDialog() {
        String name = "basketball";//文件名
        SharedPreferences sp = MyApplication.myApplication.getSharedPreferences(name, Context.MODE_PRIVATE);
        // Returns false until the consent dialog's agree button has stored true.
        return sp.getBoolean("setYsDialog", false);
    }

    public static void setPrivacyUrl(String url) {
        String name = "monster";//文件名
        SharedPreferences sp = MyApplication.myApplication.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("setPrivacyUrl", url);
        editor.apply();

    }

    public static String getPrivacyUrl() {
        String name = "monster";//文件名
        SharedPreferences sp = MyApplication.myApplication.getSharedPreferences(name, Context.MODE_PRIVATE);
        // Returns an empty string when nothing is stored, and YSDialog then opens its built-in
        // fallback page.
        return sp.getString("setPrivacyUrl", "");
    }

    public static void setAgreementUrl(String url) {
        String name = "monster";//文件名
        SharedPreferences sp = MyApplication.myApplication.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("setAgreementUrl", url);
        editor.apply();

    }

    public static String getAgreementUrl() {
        String name = "monster";//文件名
        SharedPreferences sp = MyApplication.myApplication.getSharedPreferences(name, Context.MODE_PRIVATE);
        return sp.getString("setAgreementUrl", "");
    }

    public static void setLogin(boolean bo) {
        String name = "basketball";//文件名
        SharedPreferences sp = MyApplication.myApplication.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("setLogin", bo);
        editor.apply();
    }

    public static boolean getLogin() {
        String name = "basketball";//文件名
        SharedPreferences sp = MyApplication.myApplication.getSharedPreferences(name, Context.MODE_PRIVATE);
        // Defaults to false, so a fresh install counts as logged out.
        return sp.getBoolean("setLogin", false);
    }

    /**
     * 重置微信登录状态
     */
    public static void initWx() {
        // Only clears the login flag and leaves the consent flag and URLs untouched.
        setLogin(false);
    }


}
