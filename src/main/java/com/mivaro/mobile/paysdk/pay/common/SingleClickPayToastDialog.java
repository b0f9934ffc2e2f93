/*
 * Shows a non-cancelable, frameless dialog with an amount and a channel name, closes it after a
 * delay and then calls an optional listener. show clears the static amount and channel and reloads
 * them from the MONEY and CHANNEL keys. It then replaces any fragment under the same tag, adds a
 * fresh instance and posts a delayed message to a static handler. onCreateView reads those fields
 * and draws the amount's integer part larger than its fraction. All state is static, so a newer
 * show call replaces the text, listener and timer of an earlier one.
 */
package com.mivaro.mobile.paysdk.pay.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.pay.R;

/**
 * 单击支付dialog
 */
public class SingleClickPayToastDialog extends DialogFragment {

    private static final String NAME = "SingleClickPayToastDialog";
    public static final String MONEY = "money";
    public static final String CHANNEL = "channel";

    /**
     * It is created at class initialization with no Looper argument, so it runs on the looper of
     * the thread that first loads this class.
     */
    private static Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissDialog();
            if (null != endListener) {
                endListener.timeEnd();
            }
        }
    };

    /**
     * 安全关闭对话框
     */
    public static void dismissDialog() {
        if (mDialog != null) {
            try {
                // Clearing both texts means a view built later without new data shows the "0.00"
                // fallback and the layout's channel text.
                moneyContent = null;
                channelContent = null;
                mDialog.dismissAllowingStateLoss();
            } catch (Exception e) {
                LogUtil.error(e);
            }
        }
    }

    private static SingleClickPayToastDialog newInstance() {
        SingleClickPayToastDialog dialog = new SingleClickPayToastDialog();
        dialog.setStyle(STYLE_NO_FRAME, R.style.paysdk_dialog);
        return dialog;

    }

    /**
     * 入口函数
     */
    public static void show(FragmentManager fm, Bundle args, long listenerDelayTime, TimeEndListener endListener) {
        try {
            // Flushes pending transactions so the tag lookup finds a dialog still queued from an
            // earlier call.
            fm.executePendingTransactions();
            SingleClickPayToastDialog dialogTemp = (SingleClickPayToastDialog) fm.findFragmentByTag(NAME);
            FragmentTransaction ft = null;
            if (dialogTemp != null) {
                ft = fm.beginTransaction();
            }
            if (ft != null) {
                ft.remove(dialogTemp).commitAllowingStateLoss();
            }
            // Clearing comes first because initData only copies keys that are present; otherwise a
            // call without CHANNEL would keep the previous channel.
            reset();
            mDialog = SingleClickPayToastDialog.newInstance();
            initData(args);
            SingleClickPayToastDialog.endListener = endListener;
            // Back presses and outside touches don't close it; only the delayed message or
            // dismissDialog does.
            mDialog.setCancelable(false);
            // Uses the base DialogFragment.show, which commits with commit() and can throw
            // IllegalStateException once the host has saved its state.
            mDialog.show(fm, NAME);

            // Delay is in milliseconds. Earlier pending messages are removed, so only the latest
            // call schedules the dismiss and callback.
            delayHandler.removeMessages(0);
            delayHandler.sendEmptyMessageDelayed(0, listenerDelayTime);

        } catch (IllegalStateException e) {
            // Even when showing fails this way, the listener is stored and the timer is scheduled,
            // so the callback still runs after the delay.
            LogUtil.error("Double remove of error dialog fragment: ");
            SingleClickPayToastDialog.endListener = endListener;
            delayHandler.removeMessages(0);
            delayHandler.sendEmptyMessageDelayed(0, listenerDelayTime);
        } catch (Exception e) {
            // Any other failure is only logged and schedules nothing, so the listener is not
            // called.
            LogUtil.error(e);
        }
    }

    private static SingleClickPayToastDialog mDialog;

    private static String moneyContent;
    private static String channelContent;

    private static void initData(Bundle args) {
        if (args != null) {
            if (args.containsKey(MONEY)) {
                moneyContent = args.getString(MONEY);
            }
            if (args.containsKey(CHANNEL)) {
                channelContent = args.getString(CHANNEL);
            }
        }
    }

    private static void reset() {
        moneyContent = null;
        channelContent = null;
    }

    private static TimeEndListener endListener;

    public interface TimeEndListener {
        void timeEnd();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.paysdk_dialog_singleclickpay_toast, container, false);

        if (!TextUtils.isEmpty(moneyContent)) {
            // This is the index of the first '.', or -1 for a whole number, and it splits the two
            // size spans. For "12.50", deam is 2 and length 5, so "12" gets 40dp and ".50" gets
            // 20dp. "100" has no dot and is all 40dp.
            int deam = moneyContent.indexOf(".");
            int length = moneyContent.length();
            SpannableString spannableString = new SpannableString(moneyContent);
            if (deam == -1) {
                // The true flag makes the size dp rather than pixels.
                spannableString.setSpan(new AbsoluteSizeSpan(40, true), 0, length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(new AbsoluteSizeSpan(40, true), 0, deam,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 起始到dem
                spannableString.setSpan(new AbsoluteSizeSpan(20, true), deam, length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// dem到lenth
            }
            ((TextView) v.findViewById(R.id.promotionMoney)).setText(spannableString);
        } else {
            // An empty or missing amount shows "0.00": deam is 1 and length 4, so "0" is drawn at
            // 40dp and ".00" at 20dp. The fallback is also written back to the static field.
            moneyContent = "0.00";
            SpannableString spannableString = new SpannableString(moneyContent);
            int deam = moneyContent.indexOf(".");
            int length = moneyContent.length();
            spannableString.setSpan(new AbsoluteSizeSpan(40, true), 0, deam,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 起始到dem
            spannableString.setSpan(new AbsoluteSizeSpan(20, true), deam, length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// dem到lenth
            ((TextView) v.findViewById(R.id.promotionMoney)).setText(spannableString);
        }
        // An empty channel leaves the layout's own text.
        if (!TextUtils.isEmpty(channelContent)) {
            ((TextView) v.findViewById(R.id.channelLab)).setText(channelContent);
        }
        return v;
    }
}
