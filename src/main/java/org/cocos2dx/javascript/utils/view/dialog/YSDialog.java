/*
 * Shows a consent dialog that the back key and outside taps cannot close, with fixed terms text
 * and two tappable links. Tapping agree stores the consent flag through SpUtils, calls the
 * optional AgreeListener and closes the dialog. Tapping disagree only shows a toast, so the dialog
 * stays until the user agrees. Each link opens WebViewActivity with the URL stored in SpUtils, or
 * a built-in page when that value is empty. Views are bound in onCreate, so they exist only once
 * the dialog has been shown.
 */
package org.cocos2dx.javascript.utils.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.crazy.basket.ball.R;

import org.cocos2dx.javascript.ui.WebViewActivity;
import org.cocos2dx.javascript.utils.SpUtils;
import org.cocos2dx.javascript.utils.ToastView;

public class YSDialog extends Dialog implements View.OnClickListener {
    private AgreeListener listener;

    /**
     * Builds a new dialog on every call and does not reuse an earlier one.
     */
    public YSDialog getIntance(Context context, AgreeListener listener) {
        return new YSDialog(context, listener);
    }

    public YSDialog(Context context, AgreeListener listener) {
        super(context, R.style.Dialog);
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        this.listener = listener;
    }

    private TextView tv_unagree;
    private TextView tv_agree;
    private TextView tv_desc;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ys);
        // Without this the user could dismiss the dialog without agreeing.
        setCancelable(false);
        tv_desc = findViewById(R.id.tv_desc);
        tv_unagree = findViewById(R.id.tv_unagree);
        tv_agree = findViewById(R.id.tv_agree);
        // This id comes from a different R class than the other views.
        TextView content = findViewById(com.common.theone.R.id.content);

        tv_unagree.setOnClickListener(this);
        tv_agree.setOnClickListener(this);
        String content_p = "服务协议及隐私政策\n" +
                "我们依据最新的法律，向您说明应用的隐私政策，特向您推送本提示。请您阅读并充分理解相关条款。\n" +
                "我们承诺：\n" +
                "我们会严格按《网络安全法》《信息网络传播保护条例》等保护您的个人信息\n" +
                "如果未经您的授权，我们不会使用您的个人信息用于您未授权的其他途径或目的。";
        content.setText(content_p);
        SpannableString spanString = new SpannableString("《用户协议》");
        MyClickableSpan span = new MyClickableSpan("《用户协议》");
        // The span covers the whole bracketed title, and EXCLUSIVE_EXCLUSIVE keeps text appended
        // next to it from becoming clickable.
        spanString.setSpan(span, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString spanString2 = new SpannableString("《隐私政策》");
        MyClickableSpan span2 = new MyClickableSpan("《隐私政策》");
        spanString2.setSpan(span2, 0, spanString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_desc.setText("请充分阅读并理解");
        // append keeps the span, so the desc line ends up as a plain prefix, then link one, " 和 ",
        // then link two.
        tv_desc.append(spanString);
        tv_desc.append(" 和 ");
        tv_desc.append(spanString2);

        // Without LinkMovementMethod the TextView passes taps on ClickableSpan text to nothing.
        tv_desc.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_agree:
                // The flag is saved before onAgree runs, so the listener already reads true from
                // getYsDialog.
                SpUtils.setYsDialog(true);
                if (listener != null)
                    listener.onAgree();
                dismiss();
                break;
            case R.id.tv_unagree:
                // The dialog stays open, so agreeing is the only way past it.
                ToastView.showSystemText("请您同意授权，否则将无法使用本APP", 1500);
                break;
            default:
                break;
        }
    }

    /**
     * Inner, not static, so it can use the dialog's getContext to read colors and start
     * activities.
     */
    class MyClickableSpan extends ClickableSpan {
        private String content;

        public MyClickableSpan(String content) {
            this.content = content;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);//去除"-"线
            ds.setColor(getContext().getResources().getColor(R.color.colorFont1));
        }

        @Override
        public void onClick(View widget) {
            if (!TextUtils.isEmpty(content)) {
                // Only the privacy title opens the privacy URL, and any other non-empty text opens
                // the agreement URL.
                if (content.equals("《隐私政策》")) {
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    // An empty stored privacy URL falls back to the fixed page.
                    intent.putExtra("url", TextUtils.isEmpty(SpUtils.getPrivacyUrl()) ? "http://files.example/3edc3ced-fa0f-43e9-a422-07c3f53ac643.html" : SpUtils.getPrivacyUrl());
                    getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    // The agreement link uses the same fallback rule with its own stored key.
                    intent.putExtra("url", TextUtils.isEmpty(SpUtils.getAgreementUrl()) ? "http://files.example/738f4822-629b-438a-8d53-d0dd977522ce.html" : SpUtils.getAgreementUrl());
                    getContext().startActivity(intent);
                }
            }

        }
    }

    /**
     * Called once after consent has been saved, just before the dialog closes.
     */
    public interface AgreeListener {
        void onAgree();
    }
}
