// Stand-in for the ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: no ad network, only
// what the app calls.
package com.miui.zeus.mimo.sdk.listener;

public interface MimoAdListener {
    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String message);

    void onAdLoaded(int size);

    void onStimulateSuccess();
}
