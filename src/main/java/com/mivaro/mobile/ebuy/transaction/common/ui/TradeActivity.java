/*
 * Abstract base activity for trade screens: it adds a back-button content description to the
 * header and shows two-button dialogs built with CustomDialog.
 */
package com.mivaro.mobile.ebuy.transaction.common.ui;

import android.view.View;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.transaction.R;

public abstract class TradeActivity extends SuningBaseActivity {

    @Override
    protected void onCreateHeader(HeaderBuilder builder) {
        super.onCreateHeader(builder);
        // Gives the back action an accessible description taken from the title_back string.
        builder.setBackActionContentDescription(getString(R.string.title_back));
    }

    @Override
    public void displayDialog(CharSequence title, CharSequence message, boolean cancelable, CharSequence leftButton, View.OnClickListener leftButtonListener, CharSequence rightButton, View.OnClickListener rightButtonListener) {
        // The right button gets two extra color resources, white and cart1_text_ff6600, while the
        // left button keeps the builder's defaults.
        CustomDialog dialog = new CustomDialog.Builder().setTitle(title)
                .setMessage(message)
                .setLeftButton(leftButton, leftButtonListener)
                .setRightButton(rightButton, R.color.white, R.color.cart1_text_ff6600, rightButtonListener)
                .setCancelable(cancelable).create();
        showDialog(dialog);
    }
}
