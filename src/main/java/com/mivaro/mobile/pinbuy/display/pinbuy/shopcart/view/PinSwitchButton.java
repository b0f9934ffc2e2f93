/*
 * A two-state toggle view that inflates its own layout into itself and swaps one image between two
 * drawables. A tap anywhere on the inflated layout flips the state through setSelected, which also
 * notifies the registered listener. Taps and programmatic calls are therefore reported the same
 * way.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivaro.mobile.pinbuy.R;

public class PinSwitchButton extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private RelativeLayout mainLayout;
    /**
     * The flag starts false, but the image keeps whatever the layout defines until setSelected
     * first runs.
     */
    private boolean isSelectLeft = false;
    /**
     * 中间切换图片视图
     */
    private ImageView mImgTogCircle;
    private OnStateChangeListener stateListener;

    public PinSwitchButton(Context context) {
        super(context);
        init(context);
    }

    public PinSwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        init(context);
    }

    public PinSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        mContext = context;
        mainLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.pin_switch_button, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // The inflated layout fills this container, and clicks are taken on it rather than on this
        // view.
        addView(mainLayout, params);
        mImgTogCircle = (ImageView) mainLayout.findViewById(R.id.pin_img_toggle);
        mainLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Flips the current state; for example, false becomes true and the display drawable is
        // shown.
        setSelected(!isSelectLeft);
    }

    public boolean isSelectLeft() {
        return isSelectLeft;
    }

    @Override
    public void setSelected(boolean isLeft) {
        // This replaces the View selection behavior: it only stores the side and does not call
        // super, so the view's own selected state is untouched.
        this.isSelectLeft = isLeft;
        if (isSelectLeft) {
            mImgTogCircle.setImageDrawable(getResources().getDrawable(R.drawable.pin_switch_button_display));
        } else {
            mImgTogCircle.setImageDrawable(getResources().getDrawable(R.drawable.pin_switch_button_hidden));
        }
        // The listener fires on every call, even when the value did not change.
        if (null != stateListener) {
            stateListener.onStateChanged(isSelectLeft);
        }
    }

    /**
     * 设置状态监听器
     *
     * @param listener
     */
    public void setOnSwitchStateChangeListener(OnStateChangeListener listener) {
        this.stateListener = listener;
    }

    public interface OnStateChangeListener {
        void onStateChanged(boolean isLeft);
    }
}
