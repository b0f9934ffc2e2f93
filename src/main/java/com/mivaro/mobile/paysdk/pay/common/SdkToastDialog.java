/*
 * Shows a non-cancelable, frameless toast-style dialog with one message, closes it after a delay
 * and then calls an optional listener. All state is static. show stores the text and listener,
 * replaces any fragment under the same tag and posts a delayed message. The handler then dismisses
 * the current instance and fires the listener. A newer show call replaces the earlier call's text,
 * listener and timer.
 */
package com.mivaro.mobile.paysdk.pay.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.pay.R;

/**
 * 自定义Toast dailog
 *
 */
public class SdkToastDialog extends DialogFragment{
    public static final String NAME = "SdkToastDialog";

    /**
     * It is created at class initialization with no Looper argument, so it runs on the looper of
     * the thread that first loads this class.
     */
    private static Handler delayHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is dismissed before the listener is notified.
            dismissDialog();
            if(null != endListener){
                endListener.timeEnd();
            }
        }
    };

    /**
     * 安全关闭对话框
     */
    public static void dismissDialog(){
        // mDialog is never cleared, so a second call dismisses the same instance again; any
        // exception from that is logged and swallowed.
        if (mDialog != null) {
            try {
                tipContent = null;
                mDialog.dismissAllowingStateLoss();
            } catch (Exception e) {
                LogUtil.error(e);
            }
        }
    }

    private static SdkToastDialog newInstance(){
        SdkToastDialog dialog = new SdkToastDialog();
        dialog.setStyle(STYLE_NO_FRAME, R.style.paysdk_dialog);
        return dialog;

    }

    private static String tipContent;
    private static SdkToastDialog mDialog;

    public static void show(FragmentManager fm, String msg, long listenerDelayTime,TimeEndListener endListener){
        try {
            // Flushes pending transactions so the tag lookup finds a dialog that an earlier call
            // left queued.
            fm.executePendingTransactions();
            SdkToastDialog dialogTemp = (SdkToastDialog) fm.findFragmentByTag(NAME);
            FragmentTransaction ft = null;
            // Any dialog already attached under NAME is removed, so the new one takes its place.
            if (dialogTemp != null) {
                ft = fm.beginTransaction();
            }
            if (ft != null) {
                ft.remove(dialogTemp).commitAllowingStateLoss();
            }
            mDialog = SdkToastDialog.newInstance();
            // Must be set before the dialog is added; onCreateView reads it from this static field.
            tipContent = msg;
            SdkToastDialog.endListener = endListener;
            // Back presses and outside touches don't close it; only the delayed message or
            // dismissDialog does.
            mDialog.setCancelable(false);
            // commitAllowingStateLoss lets the add go through after the host has saved its state,
            // where commit would throw.
            fm.beginTransaction().add(mDialog, NAME).commitAllowingStateLoss();

            // Delay is in milliseconds. Earlier pending messages are removed, so only the latest
            // call's dismiss and callback remain scheduled.
            delayHandler.removeMessages(0);
            delayHandler.sendEmptyMessageDelayed(0,listenerDelayTime);

        } catch (IllegalStateException e) {
            // Failures are only logged; if one happens before the message is posted, the listener
            // is never called.
            LogUtil.error(e);
        } catch (Exception e) {
            LogUtil.error(e);
        }
    }


    private static TimeEndListener endListener;

    public interface TimeEndListener{
        void timeEnd();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.paysdk_dialog_toast, container, false);

        // Null or empty text leaves the layout's own text in place.
        if(!TextUtils.isEmpty(tipContent)){
            ((TextView) v.findViewById(R.id.dialog_content)).setText(tipContent);
        }
        return v;
    }
}
