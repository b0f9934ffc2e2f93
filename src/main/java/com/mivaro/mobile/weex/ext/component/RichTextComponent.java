/*
 * Weex component that shows HTML text in a TextView; the link movement method set at creation lets
 * link spans from Html.fromHtml react to taps.
 */
package com.mivaro.mobile.weex.ext.component;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * weex富文本组件（richtext）：以HTML显示文字，链接可点
 */
public class RichTextComponent extends WXComponent<TextView> {

    public RichTextComponent(WXSDKInstance instance, WXVContainer parent) {
        super(instance, parent);
    }

    @Override
    protected TextView initComponentHostView(Context context) {
        TextView textView = new TextView(context);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return textView;
    }

    public void setText(String html) {
        // Null clears the text instead of being passed to Html.fromHtml.
        getHostView().setText(html == null ? "" : Html.fromHtml(html));
    }
}
