/*
 * Shows a dialog that lists failed payment channels with their reasons, plus optional tips, a
 * title and a bottom button. Callers fill a Bundle through the static setters and set the two
 * click listeners, then call show. show replaces any fragment under the same tag and adds a fresh
 * instance carrying that Bundle. onCreateView reads the Bundle back and builds one item row per
 * list entry, then sets the tips, title, button text and color, and the listeners. The listeners
 * are static, so they carry over to later dialogs until replaced. The last instance created is
 * kept for getInstance and dismissDialog.
 */
package com.mivaro.mobile.paysdk.pay.common;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.kernel.utils.DensityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.kernel.utils.ResUtil2;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayFailInfoList;

import java.util.ArrayList;

/**
 * 单击支付失败dialog
 */
public class SingleClickPayFailedDialog extends DialogFragment {

    public static final String NAME = "SingleClickPayFailedDialog";

    private static SingleClickPayFailedDialog mDialog;
    /**
     * Static, so it applies to every instance built after it is set and stays in effect until
     * replaced.
     */
    private static View.OnClickListener rightTopCancelBtnListener;// 右上角取消按钮btn的点击事件
    private static View.OnClickListener bottomBtnListener;// 底部确定btn的点击事件

    /**
     * 安全关闭对话框
     */
    public static void dismissDialog() {
        if (mDialog != null) {
            try {
                mDialog.dismissAllowingStateLoss();
            } catch (Exception e) {
                LogUtil.error(e);
            }
        }
    }

    public static void setRightTopCancelBtnListener(View.OnClickListener listener) {
        rightTopCancelBtnListener = listener;
    }

    /**
     * The color is resolved now and stored as a value. onCreateView applies it whenever the key is
     * present, including opaque white (0xFFFFFFFF).
     */
    public static void setBottomBtnColor(Bundle args, int resourceId) {
        args.putInt("bottomBtnColor", ResUtil2.getColor(resourceId));
    }

    public static void setTitleColor(Bundle args, int resourceId) {
        args.putInt("titleColor", ResUtil2.getColor(resourceId));
    }

    public static void setBottomBtnTxt(Bundle args, String str) {
        args.putString("bottomBtnTxt", str);
    }

    public static void setBottomBtnTxt(Bundle args, int resourceId) {
        args.putString("bottomBtnTxt", ResUtil2.getString(resourceId));
    }

    public static void setBottomBtnListener(View.OnClickListener listener) {
        bottomBtnListener = listener;
    }

    public static void setDialogBackground(Bundle args, int resourceId) {
        args.putInt("backgroundResouse", resourceId);
    }

    public static void setTitle(Bundle args, int resourceId) {
        // The resource is resolved to text at call time, so the Bundle holds the string and not
        // the id.
        args.putString("title", ResUtil2.getString(resourceId));
    }

    public static void setTitle(Bundle args, String str) {
        args.putString("title", str);
    }

    public static void setContentTips(Bundle args, String str) {
        args.putString("contentTips", str);
    }

    public static void setListConent(Bundle args, ArrayList<SingleClickPayFailInfoList> list) {
        // The list is stored in the fragment's arguments as a parcelable list.
        args.putParcelableArrayList("listContent", list);
    }

    private static SingleClickPayFailedDialog newInstance() {
        SingleClickPayFailedDialog dialog = new SingleClickPayFailedDialog();
        dialog.setStyle(STYLE_NO_FRAME, R.style.paysdk_dialog);
        return dialog;

    }

    public static SingleClickPayFailedDialog show(FragmentManager fm, Bundle args) {
        try {
            fm.executePendingTransactions();
            SingleClickPayFailedDialog dialogTemp = (SingleClickPayFailedDialog) fm.findFragmentByTag(NAME);
            FragmentTransaction ft = null;
            if (dialogTemp != null) {
                ft = fm.beginTransaction();
            }
            if (ft != null) {
                ft.remove(dialogTemp).commitAllowingStateLoss();
            }
            mDialog = SingleClickPayFailedDialog.newInstance();
            // The dialog is cancelable only when args has "isCancelable" set to true; a missing
            // key means false.
            boolean isCancelable = args.getBoolean("isCancelable", false);
            mDialog.setCancelable(isCancelable);
            // With a null args, getBoolean above throws. The exception is logged, and the new
            // instance that was never added is still returned.
            mDialog.setArguments(args);
            mDialog.show(fm, NAME);
        } catch (IllegalStateException e) {
            // A fixed message is logged in place of the exception. mDialog is still returned,
            // which may be an instance that was never added.
            LogUtil.error("Double remove of error dialog fragment: ");
        } catch (Exception e) {
            LogUtil.error(e);
        }
        return mDialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * Returns the most recent instance created by show, whether or not it is still attached.
     */
    public static SingleClickPayFailedDialog getInstance() {
        return mDialog;
    }

    @SuppressWarnings("ResourceType")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.paysdk_single_click_pay_failed_dialog, container, false);

        String title = null;
        ArrayList<SingleClickPayFailInfoList> list = null;
        String contentTips = null;
        String bottomBtnTxt = null;
        // Colors are applied only when their keys are present in the arguments.
        int bottomBtnColor = -1;
        int titleColor = -1;
        // Each key is read only when present, so missing keys keep the defaults above.
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("title")) {
                title = args.getString("title");
            }
            if (args.containsKey("listContent")) {
                list = args.getParcelableArrayList("listContent");
            }
            if (args.containsKey("bottomBtnTxt")) {
                bottomBtnTxt = args.getString("bottomBtnTxt");
            }
            if (args.containsKey("bottomBtnColor")) {
                bottomBtnColor = args.getInt("bottomBtnColor");
            }
            if (args.containsKey("titleColor")) {
                titleColor = args.getInt("titleColor");
            }
            if (args.containsKey("contentTips")) {
                contentTips = args.getString("contentTips");
            }
        }

        // The scroll area and list container become visible only when a list was given.
        if (list != null) {
            ScrollView svContent = (ScrollView) v.findViewById(R.id.dialog_content_sv);
            svContent.setVisibility(View.VISIBLE);
            LinearLayout llContent = (LinearLayout) v.findViewById(R.id.dialog_content);
            llContent.setVisibility(View.VISIBLE);
            // With more than three rows, the scroll area is capped at 192dp, which fits three 64dp
            // rows. For example, five rows (320dp) scroll inside 192dp. With three or fewer rows,
            // the layout's own height is kept.
            if (list.size() > 3) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResUtil2.dip2px(getActivity(), 192f));
                svContent.setLayoutParams(lp);
            }
            for (int i = 0; i < list.size(); i++) {
                // Inflated with a null parent, so the item's root layout params are dropped and
                // the 64dp-high params given to addView are used.
                View contentChild = inflater.inflate(R.layout.paysdk_single_click_pay_failed_item, null);
                SingleClickPayFailInfoList content = list.get(i);
                String payment = content.getCyclePayFaiDesc();
                String channelName = content.getCyclePayFailChannel();
                ((TextView) contentChild.findViewById(R.id.dialog_item_bank_reason)).setText(payment);
                ((TextView) contentChild.findViewById(R.id.dialog_item_bank_name)).setText(channelName);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResUtil2.dip2px(getActivity(), 64f));
                llContent.addView(contentChild, lp);
            }
        }
        // Tips are shown only when non-empty. Otherwise this branch hides the title view, but the
        // title step below decides its final visibility.
        if (!TextUtils.isEmpty(contentTips)) {
            TextView content = (TextView) v.findViewById(R.id.dialog_single_content_tips);
            content.setVisibility(View.VISIBLE);
            content.setText(contentTips);
        } else {
            v.findViewById(R.id.dialog_title).setVisibility(View.GONE);
        }
        // This runs after the tips step, so a non-empty title always ends up visible and an empty
        // one always ends up hidden.
        if (!TextUtils.isEmpty(title)) {
            TextView verTitle = (TextView) v.findViewById(R.id.dialog_title);
            verTitle.setVisibility(View.VISIBLE);
            if (args != null && args.containsKey("titleColor")) {
                verTitle.setTextColor(titleColor);
            }
            verTitle.setText(title);
        } else {
            v.findViewById(R.id.dialog_title).setVisibility(View.GONE);
        }

        Button verBottomBtn = (Button) v.findViewById(R.id.dialog_confirm);
        LinearLayout verCancelBtn = (LinearLayout) v.findViewById(R.id.dialog_top_cancel);
        // The key is checked instead of comparing with the -1 default, because -1 is itself a
        // valid color value.
        if (args != null && args.containsKey("bottomBtnColor")) {
            verBottomBtn.setTextColor(bottomBtnColor);
        }
        // Empty or missing text keeps the button's layout text.
        if (!TextUtils.isEmpty(bottomBtnTxt)) {
            verBottomBtn.setText(bottomBtnTxt);
        }
        // If no listener was set, this code attaches no click handler to that button.
        if (rightTopCancelBtnListener != null) {
            verCancelBtn.setOnClickListener(rightTopCancelBtnListener);
        }
        if (bottomBtnListener != null) {
            verBottomBtn.setOnClickListener(bottomBtnListener);
        }
        return v;
    }

    private float getTextViewWidth(TextView textView, String text) {
        // Pixel width of the text drawn with the view's paint, or 0 for a null view or empty text.
        return (textView == null || TextUtils.isEmpty(text)) ? 0 : textView.getPaint().measureText(text);
    }

    private boolean isNameWidthEnough(float paymentWidth, float channelWidth) {
        // True when the screen width leaves room after the channel width, the payment width and a
        // 55dp margin. It uses mDialog's context, so an instance must already exist.
        return DensityUtil.getScreenWidth() - channelWidth - ResUtil2.dip2px(mDialog.getContext(), 55f) - paymentWidth > 0;
    }

}
