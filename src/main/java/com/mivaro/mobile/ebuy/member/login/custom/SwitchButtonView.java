/*
 * Toggles a two-state icon each time the inflated layout is tapped, updating its picture and
 * accessibility description and reporting the new state to a single listener. The state starts
 * false. setOperateView installs a listener that switches an EditText between plain and masked
 * text, so it uses the same slot as setOnSwitchStateChangeListener: whichever is called last wins.
 */
package com.mivaro.mobile.ebuy.member.login.custom;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.util.LoginStrings;

/**
 * 自定义切换按钮
 */
public class SwitchButtonView extends LinearLayout implements View.OnClickListener {

    private RelativeLayout mainLayout;
    private Context mContext;
    private ImageView mImgTogCircle;
    private StateListener stateListener;
    /**
     * Starts false, so the first tap sets it to true.
     */
    private boolean isSelectLeft = false;

    public SwitchButtonView(Context context) {
        super(context);
        init(context);
    }

    public SwitchButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        init(context);
    }

    public SwitchButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context mContext) {
        this.mContext = mContext;
        // The layout is inflated without a parent and then added with fill-parent params, so it
        // fills this view.
        mainLayout = (RelativeLayout) LayoutInflater.from(this.mContext).inflate(R.layout.login_view_switcher_login, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(mainLayout, params);
        mImgTogCircle = (ImageView) mainLayout.findViewById(R.id.toggle_circle);
        // The click listener sits on the inflated layout, so a tap anywhere inside it toggles the
        // state.
        mainLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // State true pairs the display icon with the hide description; state false pairs the
        // hidden icon with the show description.
        if (isSelectLeft) {
            isSelectLeft = false;
            mImgTogCircle.setContentDescription(LoginStrings.getString(R.string.login_b_register_psw_show));
            mImgTogCircle.setImageDrawable(getResources().getDrawable(R.drawable.login_icon_hidden));
        } else {
            isSelectLeft = true;
            mImgTogCircle.setContentDescription(LoginStrings.getString(R.string.login_b_register_psw_hide));
            mImgTogCircle.setImageDrawable(getResources().getDrawable(R.drawable.login_icon_display));
        }
        // The listener runs after the icon has changed; with no listener set, a tap only changes
        // the look.
        if (stateListener != null) {
            stateListener.onStateChanged(isSelectLeft);
        }
    }

    public boolean isSelectLeft() {
        return isSelectLeft;
    }

    public void setOnSwitchStateChangeListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * The isLeft argument is the value after the toggle.
     */
    public interface StateListener {
        void onStateChanged(boolean isLeft);
    }

    /**
     * True shows the text as typed and false masks it, and the caret moves to the end after each
     * switch. The field keeps its current masking until the first tap.
     */
    public void setOperateView(final EditText editText) {
        setOnSwitchStateChangeListener(new SwitchButtonView.StateListener() {
            @Override
            public void onStateChanged(boolean state) {
                if (state) {
                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                editText.setSelection(editText.getText().length());
            }
        });
    }
}
