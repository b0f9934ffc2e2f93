/*
 * Fills a TextView with the agreement sentence: a prefix, a clickable user-rule name, a joining
 * word and a clickable wallet-rule name. Each link opens a bundled HTML asset in the web view
 * page. The constructor does all the work, and the helper keeps the activity only so the click
 * spans can start that page and read colors.
 */
package com.mivaro.mobile.ebuy.member.login.register.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;

/**
 * 注册页协议文案：《用户注册协议》《钱包服务协议》可点击，在网页中打开协议全文
 */
public class AgreementLinkHelper {

    private final Activity activity;

    public AgreementLinkHelper(Activity activity, TextView linkView) {
        this.activity = activity;
        SpannableStringBuilder text = new SpannableStringBuilder(activity.getString(R.string.login_register_agree_prefix));
        append(text, R.string.login_register_user_rule, "file:///android_asset/register_user_rule.html");
        text.append(activity.getString(R.string.login_register_and));
        append(text, R.string.login_register_yfb_rule, "file:///android_asset/register_yifubao_rule.html");
        linkView.setText(text);
        // Without LinkMovementMethod the ClickableSpans would be drawn but would not receive taps.
        linkView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * start is taken before the append so the span covers exactly the new name; for example, a
     * 6-character prefix followed by a 4-character name gives the span [6, 10).
     */
    private void append(SpannableStringBuilder text, int nameRes, final String url) {
        final String name = activity.getString(nameRes);
        int start = text.length();
        text.append(name);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                // The link's display name goes out as activityName and the asset URL as
                // background.
                intent.putExtra("activityName", name);
                intent.putExtra("background", url);
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the color is set and super is not called, so the link is drawn without the
                // default ClickableSpan underline.
                ds.setColor(activity.getResources().getColor(R.color.login_text_222222));
            }
        }, start, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }
}
