/*
 * Shows a "join group failed" notice with one acknowledge button. The message text comes from the
 * NowBuyBean passed to setNowBuyBean, and it is read only once, in onCreate. Call setNowBuyBean
 * before the dialog is first shown, or the layout's default text stays in place. Tapping the
 * button records a click statistic and closes the dialog.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.department;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.NowBuyBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.PinGoodsDetailBaseDialog;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;

public class JoinGroupFailedDialog extends PinGoodsDetailBaseDialog {

    private static final String TAG = JoinGroupFailedDialog.class.getSimpleName();
    private Context mContext;
    private TextView txtJoinGroupFailedMsg;
    private TextView txtKnown;
    private NowBuyBean mNowBuyBean;

    public JoinGroupFailedDialog(Context context) {
        super(context, R.style.pin_dialog_style_no_anim);
        mContext = context;
    }

    /**
     * Stored only; the text view is filled from it in onCreate, so setting it after the dialog has
     * been created has no effect on what is shown.
     */
    public void setNowBuyBean(NowBuyBean nowBuyBean) {
        mNowBuyBean = nowBuyBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pin_dialog_join_group_failed, null, false);
        txtJoinGroupFailedMsg = view.findViewById(R.id.pin_join_group_failed_msg);
        txtKnown = view.findViewById(R.id.pin_txt_join_group_failed_known);
        // With no bean, the message view keeps whatever text the layout defines.
        if (mNowBuyBean != null) {
            txtJoinGroupFailedMsg.setText(mNowBuyBean.msg);
        }
        // This button and the window's own dismissal are the only ways out, because touches
        // outside the dialog are disabled below.
        txtKnown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PinStatisticsUtil.setSPMClickForNormal("872", "34", "163402");
                if (mNowBuyBean != null) {

                }
                dismiss();
            }
        });
        setContentView(view);
        // The window spans the full width and wraps its content vertically, centered on screen.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
        }
        setCanceledOnTouchOutside(false);
    }
}
