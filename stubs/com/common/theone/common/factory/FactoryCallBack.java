// Stand-in for the config SDK (com.common.theone), which no registry serves: only what the app calls.
package com.common.theone.common.factory;

public interface FactoryCallBack {
    void onSuccess();

    void onError();
}
