/*
 * Installs a DigitsKeyListener that limits typed input to digits and upper or lower case X,
 * replacing any earlier key listener on the field.
 */
package com.mivaro.mobile.epa.riskcheckmanager.util;

import android.text.method.DigitsKeyListener;
import android.widget.EditText;

/**
 * 证件号输入框只收数字和 X
 */
public class InputFieldHelper {

    public static void applyIdNoFormat(EditText editText) {
        editText.setKeyListener(DigitsKeyListener.getInstance("0123456789Xx"));
    }
}
