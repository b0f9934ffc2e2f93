/*
 * Popup that spans the screen width and shows one clickable agreement title. It is built once from
 * the card-bin data and then displayed by show at the bottom of the anchor's window.
 */
package com.mivaro.epa_plugin.bankcardmanager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.epa_plugin.auth.bean.CardBinInfo;
import com.mivaro.epa_plugin.utils.base_classes.h5.CommonH5Activity;

/**
 * 开通快捷支付的协议: 弹出协议名, 点击打开协议页
 */
public class AgreementPopupWindow extends PopupWindow {

    private final View anchor;

    public AgreementPopupWindow(final Activity activity, final CardBinInfo cardBin, View anchor) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.anchor = anchor;
        TextView agreement = new TextView(activity);
        // Converts 16 dp to pixels; for example, a density of 2.0 gives 32 px of padding on each
        // side.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        agreement.setPadding(padding, padding, padding, padding);
        agreement.setBackgroundColor(0xffffffff);
        // Falls back to the default title when there is no card-bin data or its dealName is empty.
        agreement.setText(cardBin == null || TextUtils.isEmpty(cardBin.dealName) ? "快捷支付服务协议" : cardBin.dealName);
        agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed first. When there is no dealUrl, the click only closes
                // it.
                dismiss();
                if (cardBin != null && !TextUtils.isEmpty(cardBin.dealUrl)) {
                    Intent intent = new Intent(activity, CommonH5Activity.class);
                    intent.putExtra("url", cardBin.dealUrl);
                    activity.startActivity(intent);
                }
            }
        });
        setContentView(agreement);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void show() {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
