/*
 * Robolectric tests of the consent dialog YSDialog as SplashActivty shows it on first launch.
 * Agreeing stores consent and leads to the permission request, while declining keeps the dialog
 * open and shows a toast. The two links in tv_desc open WebViewActivity on the saved page or on
 * the built-in one.
 */
package org.cocos2dx.javascript.utils.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.crazy.basket.ball.R;

import org.cocos2dx.javascript.ui.SplashActivty;
import org.cocos2dx.javascript.ui.WebViewActivity;
import org.cocos2dx.javascript.utils.SpUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YSDialogTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh activity. Because dialog
     * is initialised after activity, it holds the consent dialog that this launch opened.
     */
    private final SplashActivty activity = Robolectric.buildActivity(SplashActivty.class).setup().get();
    private final YSDialog dialog = (YSDialog) ShadowDialog.getLatestDialog();

    @Test
    public void agreeStoresConsentAndRequestsPermissions() {
        dialog.findViewById(R.id.tv_agree).performClick();
        assertTrue(SpUtils.getYsDialog());
        assertFalse(dialog.isShowing());
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void consentIsStoredBeforeTheListenerRuns() {
        boolean[] stored = {false};
        // The array lets the lambda record what SpUtils held at the moment the listener was
        // called.
        YSDialog own = new YSDialog(activity, () -> stored[0] = SpUtils.getYsDialog());
        own.show();
        own.findViewById(R.id.tv_agree).performClick();
        assertTrue(stored[0]);
    }

    @Test
    public void declineShowsToastAndDialogStays() {
        dialog.findViewById(R.id.tv_unagree).performClick();
        assertEquals("请您同意授权，否则将无法使用本APP", ShadowToast.getTextOfLatestToast());
        // The back press is expected not to dismiss the dialog, so consent can't be skipped.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertFalse(SpUtils.getYsDialog());
    }

    @Test
    public void linksOpenBuiltInPagesWhenNoneSaved() {
        assertEquals("http://files.example/738f4822-629b-438a-8d53-d0dd977522ce.html", open("《用户协议》"));
        assertEquals("http://files.example/3edc3ced-fa0f-43e9-a422-07c3f53ac643.html", open("《隐私政策》"));
    }

    @Test
    public void linksOpenSavedPages() {
        SpUtils.setAgreementUrl("http://127.0.0.1/a.html");
        SpUtils.setPrivacyUrl("http://127.0.0.1/p.html");
        assertEquals("http://127.0.0.1/a.html", open("《用户协议》"));
        assertEquals("http://127.0.0.1/p.html", open("《隐私政策》"));
    }

    /** Taps the link of that text, checks that WebViewActivity loaded the page, and gives its url. */
    private String open(String link) {
        TextView desc = dialog.findViewById(R.id.tv_desc);
        Spanned text = (Spanned) desc.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (link.equals(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString())) {
                span.onClick(desc);
            }
        }
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Starting the page from the same intent checks that WebViewActivity reads the url extra.
        // The page is loaded into the first child of the content frame, since setContentView gets
        // the WebView itself.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(intent.getStringExtra("url"), shadowOf(webView).getLastLoadedUrl());
        return intent.getStringExtra("url");
    }
}
