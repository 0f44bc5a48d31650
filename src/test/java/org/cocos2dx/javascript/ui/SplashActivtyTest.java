/*
 * Robolectric tests of SplashActivty's start-up flow: the consent dialog on first launch, the
 * permission request with code 100 once consent is stored, the dialog that names denied
 * permissions, and the move to AppActivity. The config request reaches a local HttpServer through
 * the system property theone.config.url. assertOpensGame pumps the main looper until that answer
 * arrives and the activity finishes. Permission results line up by index with ALL, so {0, 0, -1}
 * grants both storage permissions and denies the phone one (0 means granted, -1 denied).
 */
package org.cocos2dx.javascript.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.utils.SpUtils;
import org.cocos2dx.javascript.utils.view.dialog.YSDialog;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class SplashActivtyTest {
    static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    static final String READ = "android.permission.READ_EXTERNAL_STORAGE";
    static final String PHONE = "android.permission.READ_PHONE_STATE";
    static final String[] ALL = {WRITE, READ, PHONE};

    /**
     * System properties are shared by the whole JVM, so without this a server URL set by one test
     * would reach the next.
     */
    @After
    public void clearConfigUrl() {
        System.clearProperty("theone.config.url");
    }

    @Test
    public void firstLaunchShowsConsentUntilDestroyed() {
        // No consent is stored yet, so the activity is expected to show YSDialog and to request
        // nothing until the user agrees.
        ActivityController<SplashActivty> controller = Robolectric.buildActivity(SplashActivty.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof YSDialog && dialog.isShowing());
        assertNull(shadowOf(controller.get()).getLastRequestedPermission());
        controller.pause().stop().destroy();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void storedConsentRequestsPermissionsAtOnce() {
        SplashActivty activity = launchAgreed();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(ALL, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void grantedWithoutConfigServerOpensGameScreenAndStoresNothing() throws Exception {
        // With every permission already granted, no request is expected and the app goes straight
        // on. The property is unset, so the config fetch fails and both URLs stay empty.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL);
        SplashActivty activity = launchAgreed();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertOpensGame(activity);
        assertEquals("", SpUtils.getAgreementUrl() + SpUtils.getPrivacyUrl());
    }

    @Test
    public void configFromServerStoresBothUrls() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the property
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] config = ("{\"recommends\":{\"index_agreement_txt\":{\"url\":\"http://127.0.0.1/a.html\"},"
                + "\"index_private_txt\":{\"url\":\"http://127.0.0.1/p.html\"}}}").getBytes(StandardCharsets.UTF_8);
        server.createContext("/config", exchange -> {
            exchange.sendResponseHeaders(200, config.length);
            exchange.getResponseBody().write(config);
            exchange.close();
        });
        server.start();
        try {
            System.setProperty("theone.config.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/config");
            SplashActivty activity = launchAgreed();
            // Reports all three permissions as granted, which lets the activity go on to the
            // config request.
            activity.onRequestPermissionsResult(100, ALL, new int[]{0, 0, 0});
            assertOpensGame(activity);
            assertEquals("http://127.0.0.1/a.html", SpUtils.getAgreementUrl());
            assertEquals("http://127.0.0.1/p.html", SpUtils.getPrivacyUrl());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void deniedWithNothingToAskAgainOpensGameScreen() throws Exception {
        SplashActivty activity = launchAgreed();
        // No rationale is set for any permission, so the denial is expected to skip the dialog and
        // open the game.
        activity.onRequestPermissionsResult(100, ALL, new int[]{-1, -1, -1});
        assertNull(activity.dialog);
        assertOpensGame(activity);
    }

    @Test
    public void permissionDialogNamesWhatWasDenied() {
        // Only the denied permission that may be asked again is named, and when both kinds are
        // named the phone label is expected first.
        assertEquals("获取设备状态", message(new int[]{0, 0, -1}, PHONE).split("\n")[0]);
        assertEquals("获取储存空间", message(new int[]{-1, 0, 0}, WRITE).split("\n")[0]);
        String both = message(new int[]{0, -1, -1}, READ);
        assertTrue(both.startsWith("获取设备状态") && both.contains("获取储存空间"));
    }

    @Test
    public void permissionDialogButtonAsksAgain() throws Exception {
        SplashActivty activity = deny(new int[]{0, 0, -1}, PHONE);
        // A back press must not close the dialog, so the user can go on only through its button.
        activity.dialog.onBackPressed();
        assertTrue(activity.dialog.isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL);
        activity.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertOpensGame(activity);
    }

    @Test
    public void splashAdOpensGameScreen() throws Exception {
        SplashActivty activity = launchAgreed();
        // When it is called directly, the splash ad path is expected to end on the game screen as
        // well.
        activity.loadAdMi();
        assertOpensGame(activity);
    }

    @Test
    public void appDetailsOpensSettingsOfThisPackage() {
        SplashActivty activity = launchAgreed();
        SplashActivty.gotoAppDetailIntent(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", intent.getAction());
        assertEquals("package:com.crazy.basket.ball", intent.getDataString());
    }

    private static SplashActivty launchAgreed() {
        SpUtils.setYsDialog(true);
        return Robolectric.buildActivity(SplashActivty.class).setup().get();
    }

    /**
     * Marks askAgain as a permission the system would ask about again, then reports the given
     * results and expects the permission dialog to be showing.
     */
    private static SplashActivty deny(int[] results, String askAgain) {
        SplashActivty activity = launchAgreed();
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(askAgain, true);
        activity.onRequestPermissionsResult(100, ALL, results);
        assertTrue(activity.dialog.isShowing());
        return activity;
    }

    private static String message(int[] results, String askAgain) {
        SplashActivty activity = deny(results, askAgain);
        return ((TextView) activity.dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Waits for the config request's answer, then expects the game screen and the splash finished. */
    static void assertOpensGame(SplashActivty activity) throws InterruptedException {
        // Up to 1000 rounds of 10 ms, about 10 seconds in all. The config answer is posted to the
        // main looper from a background thread, and that looper runs only when it is idled here.
        for (int i = 0; i < 1000 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(AppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
