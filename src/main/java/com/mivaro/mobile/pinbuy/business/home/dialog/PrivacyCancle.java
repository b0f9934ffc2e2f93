/*
 * Callback that the privacy dialog invokes when the user taps its cancel button.
 */
package com.mivaro.mobile.pinbuy.business.home.dialog;

public interface PrivacyCancle {
    void cancleLogin();
}
