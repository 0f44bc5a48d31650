/*
 * Robolectric tests of what MyApplication leaves behind once it has started: the static
 * application reference, its SDK start-up log lines, and where SpUtils stores each preference.
 * Values are read both through SpUtils and straight from the named SharedPreferences files, so
 * moving a key to another file or renaming it fails the test.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.cocos2dx.javascript.utils.SpUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startSetsApplicationAndInitialisesSdks() {
        // Robolectric creates the manifest's application before the test runs, so the static must
        // already hold that same instance.
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.myApplication);
        assertTrue(MyApplication.myApplication instanceof MyApplication);
        String logs = ShadowLog.getLogsForTag("MyApplication").toString();
        assertTrue(logs, logs.contains("小米初始化成功"));
        assertTrue(logs, logs.contains("init completed."));
    }

    @Test
    public void preferencesKeepEachValueInItsFileAndKey() {
        SpUtils.setYsDialog(true);
        SpUtils.setLogin(true);
        SpUtils.setPrivacyUrl("http://127.0.0.1/privacy.html");
        SpUtils.setAgreementUrl("http://127.0.0.1/agreement.html");
        // Booleans are expected in the file basketball and URLs in monster, and reading the raw
        // files checks the key names as well.
        SharedPreferences basketball = prefs("basketball");
        SharedPreferences monster = prefs("monster");
        assertTrue(basketball.getBoolean("setYsDialog", false));
        assertTrue(basketball.getBoolean("setLogin", false));
        assertEquals("http://127.0.0.1/privacy.html", monster.getString("setPrivacyUrl", ""));
        assertEquals("http://127.0.0.1/agreement.html", monster.getString("setAgreementUrl", ""));
        assertTrue(SpUtils.getYsDialog() && SpUtils.getLogin());
        assertEquals("http://127.0.0.1/privacy.html", SpUtils.getPrivacyUrl());
        assertEquals("http://127.0.0.1/agreement.html", SpUtils.getAgreementUrl());

        SpUtils.initWx();
        assertFalse(SpUtils.getLogin());
        // The default of true means this passes only when setLogin is stored as false, not when
        // the key is simply missing.
        assertFalse(basketball.getBoolean("setLogin", true));
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
