/*
 * Turns the hardware delete key into one digit removal on the password view.
 */
package com.mivaro.mobile.epa.paypwdmanager.view;

import android.view.KeyEvent;
import android.view.View;

class PwdKeyListener implements View.OnKeyListener {

    private final PpmSimplePasswordEditText view;

    PwdKeyListener(PpmSimplePasswordEditText view) {
        this.view = view;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acting on ACTION_UP only means one press removes one digit, not two for down and up. The
        // event is consumed, while other keys return false and pass through.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
            view.onDigitDeleted();
            return true;
        }
        return false;
    }
}
