/*
 * Builds a six-digit password entry from an inflated layout that holds a PpmSecurityEditText and
 * six ImageViews, one per digit. The entered digits live in pwdBuilder. onDigitAdded and
 * onDigitDeleted read its length to show or hide the matching image. onDigitAdded also passes the
 * whole string to the CompleteListener once the length reaches six. The text, key and delete-key
 * listener objects are given this view, and clearPassword empties the buffer and hides every
 * image.
 */
package com.mivaro.mobile.epa.paypwdmanager.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.mobile.epa.kits.utils.Logger;
import com.mivaro.mobile.epa.paypwdmanager.R;

/**
 * 6位密码view
 */

public class PpmSimplePasswordEditText extends LinearLayout {

    //布局
    private View widgetView;

    private PpmSecurityEditText securityEdit;

    private ImageView pwdOneImg, pwdTwoImg, pwdThreeImg, pwdFourImg, pwdFiveImg, pwdSixImg;

    /**
     * Images in digit order, so index n-1 is the image for the nth digit; initViews assigns the
     * fields out of order, but it builds the array in order.
     */
    private ImageView[] pwdImages;

    public CompleteListener completeListener;

    public FindListener findListener;

    private LayoutInflater inflater;

    //TextWatcher
    TextWatcher textWatcher = new PwdTextWatcher(this);//edittext输入监听

    View.OnKeyListener keyListener = new PwdKeyListener(this);//edittext键盘输入监听

    //监听完整密码输入
    public interface CompleteListener {
        void onComplete(String content);
    }

    public interface FindListener {
    }

    /**
     * Package-private digit buffer. onDigitAdded does not append to it, so a digit must already be
     * here when that method runs, or index -1 would be used.
     */
    StringBuilder pwdBuilder;

    public PpmSimplePasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inflater = LayoutInflater.from(context);
        pwdBuilder = new StringBuilder();
        initViews();
    }

    private void initViews() {
        //通过inflate获取大布局view
        widgetView = inflater.inflate(R.layout.ppm_simple_pwd_widget, null);

        //利用v获取子view的引用
        securityEdit = (PpmSecurityEditText) widgetView.findViewById(R.id.pwd_edit_simple);
        pwdOneImg = (ImageView) widgetView.findViewById(R.id.pwd_one_img);
        pwdTwoImg = (ImageView) widgetView.findViewById(R.id.pwd_two_img);
        pwdFourImg = (ImageView) widgetView.findViewById(R.id.pwd_four_img);
        pwdFiveImg = (ImageView) widgetView.findViewById(R.id.pwd_five_img);
        pwdSixImg = (ImageView) widgetView.findViewById(R.id.pwd_six_img);
        pwdThreeImg = (ImageView) widgetView.findViewById(R.id.pwd_three_img);

        //设置布局参数
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        //文本监听
        securityEdit.addTextChangedListener(textWatcher);

        //回删按键监听
        securityEdit.setDelKeyEventListener(new PwdDelKeyListener(this));

        //将焦点给密码输入框，以及光标，点击后弹出软键盘
        securityEdit.setFocusable(true);
        securityEdit.setFocusableInTouchMode(true);
        securityEdit.requestFocus();

        //密码6个图标
        pwdImages = new ImageView[]{pwdOneImg, pwdTwoImg, pwdThreeImg, pwdFourImg, pwdFiveImg, pwdSixImg};

        //将密码显示区view作为子view添加到自定义的这个控件中
        addView(widgetView, params);
    }

    //*************************** 监听方法 ***********************************//

    /**
     * 添加一个密码，如果密码等于6位，调用回调函数
     */
    public void onDigitAdded() {
        String strNum = pwdBuilder.toString();
        int numLength = strNum.length();
        // Example: with "123" the length is 3 and the third image (index 2) becomes visible.
        if (numLength <= 6) {
            pwdImages[numLength - 1].setVisibility(VISIBLE);
        }
        if (numLength == 6) {
            //密码完整
            Logger.debug("PpmSimplePasswordEditText", "回调");
            if (null != completeListener) {
                CompleteListener listener = completeListener;
                listener.onComplete(strNum);
            }
        }
    }

    /**
     * 回删一个
     */
    public void onDigitDeleted() {
        String strNum = pwdBuilder.toString();
        int numLength = strNum.length();
        if (numLength != 0) {
            // For lengths 1 to 6, e.g. "1234", the char at index 3 is removed and the fourth image
            // is hidden; an empty buffer is left untouched.
            if (numLength > 0 && numLength <= 6) {
                pwdBuilder.delete(numLength - 1, numLength);
            }
            pwdImages[numLength - 1].setVisibility(INVISIBLE);
        }
    }

    /**
     * 清空所有输入,6位数全部重置
     */
    public void clearPassword() {
        if (null != pwdBuilder) {
            // StringBuilder.delete clamps the end to the current length, so this empties a buffer
            // of six chars or fewer without throwing.
            pwdBuilder.delete(0, 6);
        }
        for (ImageView pwdImage : pwdImages) {
            pwdImage.setVisibility(INVISIBLE);
        }
    }

    //******************************** 对外接口 ****************************************

    /**
     * @return 返回securityEdit
     */
    public EditText getSecurityEdit() {
        return securityEdit;
    }

    /**
     * 设置密码输入完整时的监听
     */
    public void setSecurityEditCompleListener(CompleteListener listener) {
        // Only one listener is kept: a later call replaces the earlier one, and null makes
        // onDigitAdded skip the callback.
        this.completeListener = listener;
    }

    public void setmFindListener(FindListener findListener) {
        this.findListener = findListener;
    }

}
