// Stand-in for the ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: no ad network, only
// what the app calls.
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;

public class MimoSdk {
    /** The stand-in has nothing to update, so there is nothing to turn on or off. */
    public static void setEnableUpdate(boolean enable) {
    }

    /** Reports failure when an id is empty, else success. */
    public static void init(Context context, String appId, String appKey, String appToken, IMimoSdkListener listener) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appToken)) {
            listener.onSdkInitFailed();
        } else {
            listener.onSdkInitSuccess();
        }
    }
}
