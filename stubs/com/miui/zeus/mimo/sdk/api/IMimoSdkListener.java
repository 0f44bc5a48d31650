// Stand-in for the ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: no ad network, only
// what the app calls.
package com.miui.zeus.mimo.sdk.api;

public interface IMimoSdkListener {
    void onSdkInitSuccess();

    void onSdkInitFailed();
}
