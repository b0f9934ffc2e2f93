/*
 * Gift-card send-code button built on RegetCodeButton. Both constructors pass a fresh empty Bundle
 * to setAttributeBundle, so the button is set up the same way whether it is created in code or
 * inflated from XML.
 */
package com.mivaro.mobile.pinbuy.business.shopcart.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.mivaro.mobile.view.verifycode.RegetCodeButton;

/**
 * The gift-card dialog's send-code button: a 60 second resend countdown.
 */
public class PinSNCardValiCodeButton extends RegetCodeButton {

    public PinSNCardValiCodeButton(Context context) {
        super(context);
        setAttributeBundle(new Bundle());
    }

    public PinSNCardValiCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttributeBundle(new Bundle());
    }
}
