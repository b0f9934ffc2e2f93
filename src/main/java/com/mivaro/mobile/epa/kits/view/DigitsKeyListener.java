package com.mivaro.mobile.epa.kits.view;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * CommEdit 输入字符限制. type: 1 金额, 2 字母和数字, 3 数字, 4 身份证号(数字, x, X, 空格)
 */
class DigitsKeyListener extends NumberKeyListener {

    static final String MONEY_NUM_STR = "0123456789.";
    static final String NUM_AND_CHAR_STR = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    static final String NUM_STR = "0123456789";
    static final String IDCARD_NO_STR = "0123456789xX ";

    static final int TYPE_MONEY = 1;

    private final CommEdit commEdit;

    private final int type;

    DigitsKeyListener(CommEdit commEdit, int type) {
        this.commEdit = commEdit;
        this.type = type;
    }

    int getType() {
        return type;
    }

    String getAcceptedString() {
        switch (type) {
            case TYPE_MONEY:
                return MONEY_NUM_STR;
            case 2:
                return NUM_AND_CHAR_STR;
            case 4:
                return IDCARD_NO_STR;
            default:
                return NUM_STR;
        }
    }

    @Override
    protected char[] getAcceptedChars() {
        return getAcceptedString().toCharArray();
    }

    @Override
    public int getInputType() {
        if (type == 2) {
            return commEdit.mInputType > 0 ? commEdit.mInputType : InputType.TYPE_CLASS_TEXT;
        }
        if (type == TYPE_MONEY) {
            return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        }
        return type == 4 ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_NUMBER;
    }
}
