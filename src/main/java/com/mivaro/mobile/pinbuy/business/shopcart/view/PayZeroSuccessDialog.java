/*
 * Plays a short success sequence in a centered dialog that the user cannot cancel: a GIF loaded
 * through Meteor, then a still image, a fading-in notice and finally an enabled confirm button.
 * Each show() restarts this timeline using delayed posts, while onCreate only inflates the views
 * and wires the confirm button to this dialog. The confirm button dismisses nothing by itself; it
 * forwards the click to the listener set with setOnConfirmClickListener, which decides what
 * happens next.
 */
package com.mivaro.mobile.pinbuy.business.shopcart.view;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;

public class PayZeroSuccessDialog extends Dialog implements android.view.View.OnClickListener {

    private BaseActivity mActivity;
    private TextView txtNotice;
    private ImageView imgAnim;
    private TextView txtConfirm;
    private View.OnClickListener mOnConfirmClickListener;
    private AlphaAnimation mAlphaAnimation;

    public PayZeroSuccessDialog(BaseActivity paramContext) {
        super(paramContext, R.style.dialog_float_up);
        this.mActivity = paramContext;

        // Fades from fully transparent to opaque over 300 ms and keeps the final opacity; the same
        // animation is reused for the notice on each show.
        mAlphaAnimation = new AlphaAnimation(0, 1);
        mAlphaAnimation.setDuration(300);
        mAlphaAnimation.setFillAfter(true);
    }

    public void setOnConfirmClickListener(View.OnClickListener listen) {
        mOnConfirmClickListener = listen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View localView = LayoutInflater.from(mActivity).inflate(R.layout.pin_dialog_pay_zero_success, null, false);

        imgAnim = (ImageView)localView.findViewById(R.id.pin_img_pay_zero_success_anim);
        txtNotice = (TextView)localView.findViewById(R.id.pin_txt_pay_zero_success_notice);
        txtConfirm = (TextView)localView.findViewById(R.id.pin_txt_confirm);
        txtConfirm.setOnClickListener(this);

        setContentView(localView);

        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        }

        // Back press and outside taps do not close it, so the dialog stays until code dismisses
        // it.
        setCancelable(false);
    }

    @Override
    public void onClick(View paramView) {
        int i = paramView.getId();
        // Any other view routed here is ignored, and without a listener the confirm tap does
        // nothing.
        if (i == R.id.pin_txt_confirm) {
            if (mOnConfirmClickListener != null) {
                mOnConfirmClickListener.onClick(paramView);
            }
        }
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first call, so the views used below exist only after
        // it.
        super.show();

        Meteor.with(mActivity).loadGifImage(R.drawable.pin_pay_zero_success_anim, imgAnim);

        // Disabled at once so the user cannot confirm before the sequence ends at 3500 ms.
        txtConfirm.setEnabled(false);

        // The Handler binds to the looper of the calling thread, so show() must be called on a
        // thread with a looper, normally the main one; all three delays count from this call.
        // Timeline: GIF at 0 ms, still picture at 1500 ms, notice fading in from 2000 to 2300 ms,
        // confirm enabled at 3500 ms.
        Handler localHandler = new Handler();
        localHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                imgAnim.setImageResource(R.drawable.pin_pay_zero_success_pic);
            }

        }, 1500);

        localHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (txtNotice != null) {
                    txtNotice.setVisibility(View.VISIBLE);
                    txtNotice.startAnimation(mAlphaAnimation);
                }
            }

        }, 2000);

        localHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (txtConfirm != null) {
                    txtConfirm.setEnabled(true);
                }
            }

        }, 3500);
    }

}
