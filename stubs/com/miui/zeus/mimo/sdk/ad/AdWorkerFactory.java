// Stand-in for the ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: no ad network, only
// what the app calls.
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {
    /** A worker with no ad to show: a non-empty id is presented and dismissed at once, an empty one fails. */
    public static IAdWorker getAdWorker(Context context, ViewGroup container, final MimoAdListener listener, AdType type) {
        return new IAdWorker() {
            @Override
            public void loadAndShow(String adId) {
                if (TextUtils.isEmpty(adId)) {
                    listener.onAdFailed("empty ad id");
                } else {
                    listener.onAdPresent();
                    listener.onAdDismissed();
                }
            }
        };
    }
}
