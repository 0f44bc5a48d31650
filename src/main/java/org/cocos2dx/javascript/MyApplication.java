/*
 * Sets up third-party services once per process: onCreate stores the Application in a static
 * field, configures UMConfigure and MobclickAgent analytics with automatic page collection and
 * multi-process events, and initializes TheoneSDKApplication. It then calls initMi, which starts
 * MimoSdk and HyDJ with the shared id and key constants. attachBaseContext runs before onCreate
 * and installs MultiDex first, so classes kept in secondary dex files can load during this setup.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.common.theone.base.TheoneSDKApplication;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.InitCallback;

public class MyApplication extends Application {
    private static final String TAG = "MyApplication";
    /**
     * Assigned in onCreate, so it stays null until the Application has been created; it gives
     * static access to the app context.
     */
    public static Application myApplication;

    private static final String APP_ID = "YOUR_MI_APP_ID";
    private static final String APP_KEY = "YOUR_MI_APP_KEY";
    private static final String APP_TOKEN = "YOUR_MI_APP_TOKEN";

    @Override
    public void onCreate() {
        super.onCreate();
        myApplication = this;

        UMConfigure.init(this,"YOUR_UMENG_APP_KEY"
                , null, UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setLogEnabled(false);

        UMConfigure.setProcessEvent(true);//支持多进程打点
        TheoneSDKApplication.initSdk(this);
        // Catches exceptions thrown synchronously by initMi so that a failed SDK setup does not
        // stop app start. Failures reported later through the SDK callbacks are only logged.
        try {
            initMi();
        }catch (Exception e){
            e.printStackTrace();
            Log.d(TAG, "onCreate: 小米初始化异常" + e);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This must run in attachBaseContext, before onCreate touches any SDK class that may sit
        // outside the primary dex.
        MultiDex.install(base);
    }

    public void initMi(){

        MimoSdk.setEnableUpdate(false);
        MimoSdk.init(this, APP_ID, APP_KEY, APP_TOKEN, new IMimoSdkListener() {
            @Override
            public void onSdkInitSuccess() {
                Log.d(TAG, "onSdkInitSuccess: 小米初始化成功");
            }

            @Override
            public void onSdkInitFailed() {
                Log.d(TAG, "onSdkInitSuccess: 小米初始化失败");
            }
        });
        HyDJ.init(this, APP_ID, APP_KEY, new InitCallback() {
            @Override
            public void onInitCompleted() {
                Log.i(TAG, " init completed.");
            }

            @Override
            public void onInitFail(String msg) {
                Log.i(TAG, " init fail. " + msg);
            }
        });
    }
}
