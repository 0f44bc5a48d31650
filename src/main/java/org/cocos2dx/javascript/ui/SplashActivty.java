/*
 * Launch screen that decides when to hand over to AppActivity. onCreate shows a YSDialog consent
 * dialog unless SpUtils says it was already accepted, and agreement leads to requestPermissions.
 * On API 23 and above, that method checks the storage and phone-state permissions. When all three
 * are granted, getAdConfig fetches remote config, saves the agreement and privacy URLs to SpUtils,
 * and calls jumpAppActivity whether the fetch succeeds or fails. Denials return through
 * onRequestPermissionsResult to showPermissionsDialog, which either asks again or moves on;
 * isPermissionSet is a one-shot flag that onResume checks to re-run the permission check.
 */
package org.cocos2dx.javascript.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.theone.common.admodel.AdConfigRecommends;
import com.common.theone.common.admodel.AdInfoVos;
import com.common.theone.common.factory.ConfigFactory;
import com.common.theone.common.factory.FactoryCallBack;
import com.crazy.basket.ball.R;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.ad.common.pojo.AdType;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.utils.SpUtils;
import org.cocos2dx.javascript.utils.view.dialog.YSDialog;

public class SplashActivty extends RxAppCompatActivity {
    private static final String TAG = "SplashActivty";
    private Activity activity;
    private YSDialog ysDialog;
    AlertDialog dialog;
    /**
     * Written in onRequestPermissionsResult from shouldShowRequestPermissionRationale.
     * showPermissionsDialog reads it to choose between asking again and going straight to
     * AppActivity.
     */
    private boolean canAskAgain;

    private boolean isExit = false;
    /**
     * Static, so its value outlives this activity instance; jumpAppActivity sets it to true.
     */
    private static boolean adSkip = false;
    private IAdWorker myAdWorker;

    private LinearLayout lly_skipe;

    private FrameLayout frameLayout;
    private TextView tv_time;
    //是否已设置权限
    private boolean isPermissionSet;

    private boolean loadSplshAD = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        activity = this;
        frameLayout = findViewById(R.id.frameLayout);
        lly_skipe = findViewById(R.id.lly_skipe);
        tv_time = findViewById(R.id.tv_time);

        // In the else branch ysDialog stays null, which is why onResume and onDestroy null-check
        // it.
        if (!SpUtils.getYsDialog()) {
            ysDialog = new YSDialog(activity, new YSDialog.AgreeListener() {
                @Override
                public void onAgree() {
                    // Cleared before requesting so that onResume, which runs again when the system
                    // permission prompt closes, does not start a second request.
                    isPermissionSet = false;
                    requestPermissions();
                }
            });
            ysDialog.show();
        } else {
            requestPermissions();
        }
    }

    private void requestPermissions() {
        // Below API 23 permissions are granted at install time, so the flow goes straight to the
        // config fetch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionwrite = activity.checkSelfPermission(
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            int permissionread = activity.checkSelfPermission(
                    "android.permission.READ_EXTERNAL_STORAGE");
            int permissionphone = activity.checkSelfPermission(
                    "android.permission.READ_PHONE_STATE");
            // All three must be granted to skip the request.
            if (permissionwrite == PackageManager.PERMISSION_GRANTED
                    && permissionread == PackageManager.PERMISSION_GRANTED
                    && permissionphone == PackageManager.PERMISSION_GRANTED) {
                getAdConfig();
            } else {
                // Request code 100 is the only case handled in onRequestPermissionsResult; the
                // user's answer arrives there and not here.
                activity.requestPermissions(new String[]{
                        "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.READ_PHONE_STATE"}, 100);
            }
        } else {
            getAdConfig();
        }
    }

    /**
     * 获取配置文件
     */
    private void getAdConfig() {
        // Both callbacks end in jumpAppActivity, so the splash leaves as soon as the config
        // request answers either way; no timeout is set here.
        ConfigFactory.getInstance().requestData(new FactoryCallBack() {
            @Override
            public void onSuccess() {
                Log.e("getAdConfig", "getAdConfig");
                SpUtils.setAgreementUrl(AdConfigRecommends.getInstance().getRecommendModel("index_agreement_txt").getUrl());
                SpUtils.setPrivacyUrl(AdConfigRecommends.getInstance().getRecommendModel("index_private_txt").getUrl());
                // 跳转到app Activivty
                jumpAppActivity();
            }

            @Override
            public void onError() {
                // 跳转到app Activivty
                jumpAppActivity();
            }
        });
    }

    @SuppressLint("NewApi")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // perPhone and perWrite become "1" when the phone or storage permissions were denied. perP
        // and perW become 1 when a rationale may still be shown for that group.
        String perPhone = "";
        String perWrite = "";
        int perP = 0;
        int perW = 0;
        switch (requestCode) {
            case 100:
                boolean anyDenied = false;
                // Example: permissions [WRITE, READ, PHONE] with results [GRANTED, DENIED,
                // GRANTED] set anyDenied to true, perWrite to "1" and leave perPhone empty.
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; ++i) {
                        // Any denied permission other than READ_PHONE_STATE is counted as storage.
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            anyDenied = true;
                            if(permissions[i].equals("android.permission.READ_PHONE_STATE")){
                                perPhone="1";
                            }else{
                                perWrite="1";
                            }
                        }
                    }
                }
                if (anyDenied) {
                    // The loop stops at the first permission that can still be asked again.
                    // canAskAgain is true only in that case, and perP/perW for later entries
                    // stay 0.
                    for (String per:permissions){
                        if(per.equals("android.permission.READ_PHONE_STATE")){
                            if (activity.shouldShowRequestPermissionRationale(per)) {
                                perP = 1;
                            }
                        }else{
                            if (activity.shouldShowRequestPermissionRationale(per)) {
                                perW = 1;
                            }
                        }
                        boolean showRationale = activity.shouldShowRequestPermissionRationale(per);
                        canAskAgain=showRationale;
                        if (showRationale) {
                            canAskAgain=true;
                            break;
                        }
                    }
                    // Continuing the example: WRITE was granted, so it has no rationale and
                    // canAskAgain is false. READ was denied once and may show a rationale, so perW
                    // becomes 1, canAskAgain becomes true and the loop stops. The call is
                    // showPermissionsDialog("", "1", 0, 1), which shows the storage text.
                    showPermissionsDialog(perPhone,perWrite,perP,perW);
                } else {
                    // Reached when every result is granted or grantResults is empty.
                    getAdConfig();
                }
                break;
        }
    }

    private void showPermissionsDialog(String phoneStr,String writStr,int phonePer,int writPer) {
        // When no permission may be asked again (for example, all were set to "don't ask again"),
        // no dialog is shown and the game opens without them.
        if(phonePer+writPer==0&&!canAskAgain){
            jumpAppActivity();
        }else{
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("获取权限");
            // The message is chosen from the denied-string flags, not from the rationale ints. If
            // neither string is set, the storage text is used.
            if(!TextUtils.isEmpty(phoneStr)&&!TextUtils.isEmpty(writStr)){
                builder.setMessage("获取设备状态\n" +
                        "【重要】篮球游戏需要获取设备状态，用来提供更好的游戏数据服务，取消将无法进行游戏。\n\n" +
                        "获取储存空间\n" +
                        "【重要】篮球游戏需要获取存储空间，存储您的游戏数据防止丢失，取消将无法进行游戏");
            }else if (!TextUtils.isEmpty(phoneStr)){
                builder.setMessage("获取设备状态\n" +
                        "【重要】篮球游戏需要获取设备状态，用来提供更好的游戏数据服务，取消将无法进行游戏。");
            }else{
                builder.setMessage("获取储存空间\n" +
                        "【重要】篮球游戏需要获取存储空间，存储您的游戏数据防止丢失，取消将无法进行游戏");
            }


            builder.setPositiveButton("授权",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    // When canAskAgain is true, the request runs again and its result comes back
                    // through onRequestPermissionsResult. Otherwise the flag is set and the splash
                    // hands over to AppActivity.
                    if (canAskAgain) {
                        requestPermissions();
                    } else {
                        isPermissionSet = true;
                        jumpAppActivity();
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            // Disabling back-button cancel and outside-touch cancel leaves the single positive
            // button as the only way out of the dialog.
            builder.setCancelable(false);
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

    }

    /**
     * Opens the system app-details settings page for this package through a "package:" URI. It is
     * static and takes the Activity as an argument, so any Activity can call it.
     */
    public static void gotoAppDetailIntent(Activity activity) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    private void jumpAppActivity() {
        // finish() after startActivity removes the splash from the back stack, so pressing back in
        // AppActivity does not return here.
        adSkip= true;
        startActivity(new Intent(activity, AppActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // While the consent dialog is open nothing happens; otherwise a pending isPermissionSet
        // triggers one new permission check and is then cleared.
        if (ysDialog != null && ysDialog.isShowing()) {

        } else {
            if (isPermissionSet) {
                requestPermissions();
                isPermissionSet = false;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissing both dialogs here keeps a window from staying attached to a destroyed
        // activity, which Android would report as a leaked window.
        if (ysDialog != null) {
            ysDialog.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
            // Nulled so the positive-button listener's null check skips dismissing a dialog that
            // belongs to a destroyed activity.
            dialog = null;
        }
    }


    public void loadAdMi() {
        // The slot id is looked up by the key "mi_splash_id" with "111" as the second argument;
        // the same lookup is repeated for loadAndShow below.
        Log.d(TAG, "loadAdMi: " + AdInfoVos.getInstance().getAdInfoValue("mi_splash_id", "111"));

        try{
            // The ad renders into splash_ad_container. Dismissal, load failure and any exception
            // thrown while creating or loading the worker all end in jumpAppActivity, so the
            // splash cannot get stuck on the ad.
            myAdWorker = AdWorkerFactory.getAdWorker(this, findViewById(R.id.splash_ad_container), new MimoAdListener() {
                @Override
                public void onAdPresent() {
                    Log.d(TAG, "onAdPresent");
                }

                @Override
                public void onAdClick() {
                    Log.d(TAG, "onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.d(TAG, "onAdDismissed");
                    jumpAppActivity();
                }

                @Override
                public void onAdFailed(String s) {
                    Log.e(TAG, "ad fail message : " + s);
                    jumpAppActivity();
                }

                @Override
                public void onAdLoaded(int i) {
                    Log.d(TAG, "onAdLoaded: ");
                }

                @Override
                public void onStimulateSuccess() {
                    Log.d(TAG, "onStimulateSuccess: ");
                }
            }, AdType.AD_SPLASH);

            myAdWorker.loadAndShow(AdInfoVos.getInstance().getAdInfoValue("mi_splash_id", "111"));
        }catch (Exception e){
            Log.d(TAG, "loadAdMi: " + e);
            jumpAppActivity();
            e.printStackTrace();
        }


    }
}
