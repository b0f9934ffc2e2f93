/*
 * Forwards the secure edit text's delete-key callback to the password view's onDigitDeleted.
 */
package com.mivaro.mobile.epa.paypwdmanager.view;

class PwdDelKeyListener implements PpmSecurityEditText.DelKeyListener {

    private final PpmSimplePasswordEditText view;

    PwdDelKeyListener(PpmSimplePasswordEditText view) {
        this.view = view;
    }

    @Override
    public void onDelKey() {
        view.onDigitDeleted();
    }
}
