// Stand-in for the payment SDK (com.xiaomi.hy.dj), which no registry serves: no payment service,
// nothing is ever paid; only what the app calls.
package com.xiaomi.hy.dj;

public interface InitCallback {
    void onInitCompleted();

    void onInitFail(String msg);
}
