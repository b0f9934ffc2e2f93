package com.mivaro.mobile.pinbuy.business.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;

import com.mivaro.mobile.view.verifycode.RegetCodeButton;

/**
 * The order page's SMS code button: a 60 second resend countdown that the server can switch off
 * for good (too many codes sent).
 */
public class PinValiCodeButton extends RegetCodeButton {

    public PinValiCodeButton(Context context) {
        super(context);
        setAttributeBundle(new Bundle());
    }

    public PinValiCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttributeBundle(new Bundle());
    }

    /**
     * Ends any countdown and leaves the button greyed out and disabled.
     */
    public void disableSendSMS() {
        stopCount();
        setEnabled(false);
        setTextColor(Color.parseColor("#CCCCCC"));
    }
}
