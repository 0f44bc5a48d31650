// Stand-in for the config SDK (com.common.theone), which no registry serves: only what the app calls.
package com.common.theone.base;

import android.app.Application;

public class TheoneSDKApplication {
    private static Application application;

    public static void initSdk(Application app) {
        application = app;
    }
}
