/*
 * Six-cell code entry. A TLSecurityEditText takes the keystrokes, each typed character is moved
 * into builder and shown in the next of six TextViews, and the field is emptied after every
 * change. The delete key removes the last character and blanks its cell. When builder reaches six
 * characters, the registered listener receives the whole code.
 */
package com.mivaro.mobile.epa.epatrustloginandroid.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.epa.epatrustloginandroid.R;

public class TLMobileVerifyEditText extends LinearLayout {


    /**
     * May be null, in which case a completed code is not reported to anyone.
     */
    public OnSecurityEditCompleteListener mListener;

      private View contentView;
    private LayoutInflater inflater;
    /**
     * Holds 0 to 6 characters. Character i is shown in textViews[i], and a cell is enabled only
     * while it holds a character.
     */
    private StringBuilder builder;

    //输入的内容
    private TLSecurityEditText mEditText;
    private TextView[] textViews;
    private TextView mv_text1,mv_text2,mv_text3,mv_text4,mv_text5,mv_text6;


    public TLMobileVerifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        builder = new StringBuilder();
        initWidget();
    }

    /**
     * 初始化控件
     */
    private void initWidget() {
        // Inflated with no parent, so the params set below when adding it decide its size: full
        // width and wrapped height.
        contentView = inflater.inflate(R.layout.tl_mobileverify_edittext, null);
        mEditText = (TLSecurityEditText)  contentView.findViewById(R.id.pwd_edit_simple);
        mv_text1 = (TextView) contentView.findViewById(R.id.mv_text1);
        mv_text2 = (TextView) contentView.findViewById(R.id.mv_text2);
        mv_text3 = (TextView) contentView.findViewById(R.id.mv_text3);
        mv_text4 = (TextView) contentView.findViewById(R.id.mv_text4);
        mv_text5 = (TextView) contentView.findViewById(R.id.mv_text5);
        mv_text6 = (TextView) contentView.findViewById(R.id.mv_text6);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mEditText.addTextChangedListener(mTextWatcher);
        // The field is emptied after each input, so it has nothing of its own to delete. This
        // listener forwards the delete key to delTextValue instead.
        mEditText.setDelKeyEventListener(new TLSecurityEditText.OnDelKeyListener() {
            @Override
            public void onDelKeyPressed() {
                delTextValue();
            }
        });
       mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        // The order here is the display order. setTextValue and delTextValue index into this array
        // by position.
        textViews = new TextView[]{mv_text1,mv_text2,mv_text3,mv_text4,mv_text5,mv_text6};
        addView(contentView, params);
    }




    /**
     * 清空已输入的内容
     *
     */
    public void clearSecurityEdit() {
        if (builder != null) {
            // builder never holds more than 6 characters, so deleting 0 to 6 empties it. The
            // listener is not called.
            builder.delete(0, 6);
        }
        for(TextView each_view:textViews) {
            each_view.setText("");
            each_view.setEnabled(false);
        }
    }

    /**
     * 删除最后一位显示的文本
     */
    public void delTextValue(){
        // Does nothing when empty. With 3 characters entered, builder drops index 2, and
        // textViews[2] is cleared and disabled.
        int pos = builder.toString().length();
        if (pos == 0)
            return;
        if(pos > 0 && pos <= 6)
            builder.delete(pos - 1,pos);
        textViews[pos-1].setText("");
        textViews[pos-1].setEnabled(false);
    }

    /**
     * 监听EditText
     */
    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {


        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Emptying the field at the end of this method fires this callback again with no text,
            // and that call returns here.
            if (s.toString().length() == 0)
                return;
            String input = s.toString();
            // Characters past the sixth are dropped: pasting "12345" with 3 already entered adds
            // "123" and ignores the rest. setTextValue runs once per character, so the cells fill
            // in turn.
            for (int i = 0; i < input.length() && builder.length() < 6; i++) {
                builder.append(input.charAt(i));
                setTextValue();
            }
            s.delete(0, s.length()); // 用完清空掉
        }

    };

    /**
     * Shows the newest character in its cell, so builder must hold at least one character when
     * this is called. The listener fires when the length is exactly 6, which the loop above
     * reaches once per fill.
     */
    public void setTextValue() {
        String pwd = builder.toString();
        int pos = pwd.length();
        if(pos <= 6) {
            textViews[pos - 1].setEnabled(true);
            textViews[pos - 1].setText(pwd.charAt(pos - 1) + "");
        }
        if (pwd.length() == 6 && mListener != null) {
            mListener.onInputComplete(pwd);
            return;
        }
    }

    View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if(keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP){
                delTextValue();
                return true;
            }else{
                return false;
            }

        }
    };

    /**
     * 获取输入框
     */
    public EditText getSecurityEdit() {
        // Text typed or set into this field is taken up by the watcher and then cleared from the
        // field.
        return mEditText;
    }

    /**
     * 密码输入完成监听
     */
    public interface OnSecurityEditCompleteListener {
        /**
         * 当6位数字输入完成
         * @param secrityStr
         */
        void onInputComplete(String secrityStr);

    }

    /**
     * 设置输入完成监听
     *
     */
    public void setSecurityEditCompleListener(
            OnSecurityEditCompleteListener listener) {
        mListener = listener;
    }




}
