package com.mivaro.mobile.epa.device;

/**
 * @描述 SDK内部自定义R
 */
public final class R {
    public static final class style{

        public static final int housing_loan_dialog_common = 0x7f0b022b;
    }
}
