/*
 * Builds a two-button confirmation dialog and shows it through the calling activity. The left
 * button uses dark text on white and the right button uses white text on an orange-toned colour.
 * The context must be the app's base activity type, because the cast before showing throws
 * ClassCastException for any other context.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.common;

import android.content.Context;
import android.view.View;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.ebuy.member.R;

public class DialogHelper {

    public static void showConfirmDialog(Context context,CharSequence title, CharSequence message,
                                         boolean cancelable,
                                         CharSequence leftText,
                                         View.OnClickListener leftListener,
                                         CharSequence rightText,
                                         View.OnClickListener rightListener){

        CustomDialog dialog = new CustomDialog.Builder()
                .setTitle(title)
                .setMessage(message)
                .setLeftButton(leftText, R.color.act_myebuy_text_222222, R.color.white, leftListener)
                .setRightButton(rightText, R.color.white, R.color.act_myebuy_text_ff6600, rightListener)
                .setCancelable(cancelable)
                .create();
        ((SuningBaseActivity)context).showDialog(dialog);

    }


}
