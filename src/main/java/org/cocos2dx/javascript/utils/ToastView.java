/*
 * Shows a long system toast through the application's context, then cancels it from the main
 * looper once the given number of milliseconds has passed.
 */
package org.cocos2dx.javascript.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import org.cocos2dx.javascript.MyApplication;

public class ToastView {

    /**
     * Shows a system toast of text for duration milliseconds.
     */
    public static void showSystemText(String text, int duration) {
        final Toast toast = Toast.makeText(MyApplication.myApplication, text, Toast.LENGTH_LONG);
        toast.show();
        // The Handler is tied to the main looper, so the cancel runs on the UI thread even when
        // this is called from another thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, duration);
    }
}
