/*
 * Lazily created singleton that holds one OnWxPayResultListener, so code that sets a
 * payment-result callback and code that reads it share it through getInstance(). A new set
 * replaces the previous listener, and a read before any set returns null.
 */
package com.mivaro.mobile.ebuy.transaction.service.util;

public class TSWXPayManager {
    private static TSWXPayManager mInstance;
    private OnWxPayResultListener onWxPayResultListener = null;

    public static TSWXPayManager getInstance() {
        if (mInstance == null) {
            synchronized (TSWXPayManager.class) {
                if (mInstance == null) {
                    mInstance = new TSWXPayManager();
                }
            }
        }
        return mInstance;
    }

    public void setOnWxPayResultListener(OnWxPayResultListener onWxPayResultListener) {
        this.onWxPayResultListener = onWxPayResultListener;
    }

    public OnWxPayResultListener getOnWxPayResultListener() {
        return onWxPayResultListener;
    }

    /**
     * Callback carrying an error code and message; this class only stores it and never calls it.
     */
    public interface OnWxPayResultListener {
        void onPayResult(int errCode, String errStr);
    }
}
