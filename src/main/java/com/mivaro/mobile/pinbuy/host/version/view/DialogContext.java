/*
 * Plain holder for a dialog's message, two titles, a row count and an operation view.
 */
package com.mivaro.mobile.pinbuy.host.version.view;

import android.view.View;

public class DialogContext {
    public CharSequence message;
    public CharSequence title;
    public CharSequence vTitle;
    public int upradeMsgRowCount;
    public View mOpView;
}
