// Stand-in for the payment SDK (com.xiaomi.hy.dj), which no registry serves: no payment service,
// nothing is ever paid; only what the app calls.
package com.xiaomi.hy.dj;

import android.content.Context;
import android.text.TextUtils;

public class HyDJ {
    /** Reports failure when an id is empty, else completion. */
    public static void init(Context context, String appId, String appKey, InitCallback callback) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            callback.onInitFail("empty app id or key");
        } else {
            callback.onInitCompleted();
        }
    }
}
