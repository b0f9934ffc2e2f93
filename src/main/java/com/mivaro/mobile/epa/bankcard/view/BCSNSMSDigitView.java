/*
 * A six-box SMS code input that fills its boxes from digits passed in by the caller, not from its
 * own keyboard. appendDigit adds at the end, deleteLastDigit removes the last digit and clearInput
 * empties everything, while inputDigits and digitViews stay index-aligned. When the sixth digit
 * arrives, the listener set through setInputFinishOb receives all six joined in order.
 * getCursorRect gives a thin bar centred in the next empty box so a caller can draw a cursor.
 */
package com.mivaro.mobile.epa.bankcard.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.epa.bankcard.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义短信验证码输入框
 *
 */
public class BCSNSMSDigitView extends LinearLayout {

    public static interface InputFinishListener {

        /**
         * 验证码输入完成 回调
         */
        void onInputFinish(String digits);

    }
    /**
     * Slot i shows inputDigits.get(i); the length of six matches the limit checked in appendDigit
     * and getCursorRect.
     */
    private TextView[] digitViews = new TextView[6];
    private InputFinishListener inputFinishListener;
    /**
     * Holds the entered digits in order; its size is also the index of the next empty box.
     */
    private List<String> inputDigits = new ArrayList<String>();

    public BCSNSMSDigitView(Context context) {
        super(context);
        initViews(context);
    }

    public BCSNSMSDigitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * 初始化验证码输入框
     */
    private void initViews(Context context) {
        // The layout is inflated into this view, and it must contain the six snbc_sms_digit ids
        // looked up below.
        View view=inflate(context, R.layout.bc_sms_verify_digits_line, this);
        TextView snsmsDigitOne = (TextView) view.findViewById(R.id.snbc_sms_digit_one);
        TextView snsmsDigitTwo = (TextView) view.findViewById(R.id.snbc_sms_digit_two);
        TextView snsmsDigitthree = (TextView) view.findViewById(R.id.snbc_sms_digit_three);
        TextView snsmsDigitFour = (TextView) view.findViewById(R.id.snbc_sms_digit_four);
        TextView snsmsDigitFive = (TextView) view.findViewById(R.id.snbc_sms_digit_five);
        TextView snsmsDigitSix = (TextView) view.findViewById(R.id.snbc_sms_digit_six);
        digitViews[0] = snsmsDigitOne;
        digitViews[1] = snsmsDigitTwo;
        digitViews[2] = snsmsDigitthree;
        digitViews[3] = snsmsDigitFour;
        digitViews[4] = snsmsDigitFive;
        digitViews[5] = snsmsDigitSix;
    }


    /**
     * Concatenates the stored digits in entry order, for example "1","2","3","4","5","6" gives
     * "123456".
     */
    private String getInput(){
        String input="";
        if(inputDigits!=null){
            int length=inputDigits.size();
            for(int i=0;i<length;i++){
                input+=inputDigits.get(i);
            }
        }
        return input;
    }


    /**
     * 删除最后一位数字
     */
    public void deleteLastDigit() {
        if (inputDigits != null && inputDigits.size() > 0) {
            // The last box's text is cleared before the entry is removed, keeping box and list
            // aligned; on an empty list nothing happens.
            int lastPos = inputDigits.size() - 1;
            if (digitViews != null && digitViews.length > lastPos){
                digitViews[lastPos].setText("");
                inputDigits.remove(lastPos);
            }

        }
    }

    /**添加一位数字
     */
    public void appendDigit(String digit) {
        // Input after the sixth digit is ignored, so the listener fires once per fill and not
        // again until a digit is deleted.
        if (inputDigits != null && inputDigits.size() < 6) {
            inputDigits.add(digit);
            int lastPos = inputDigits.size() - 1;
            digitViews[lastPos].setText(digit);
            // The listener is optional; without one, the sixth digit is still stored and shown.
            if (inputDigits.size() == 6 && inputFinishListener != null)
                inputFinishListener.onInputFinish(getInput());
        }
    }


    /**
     * 清除已经输入的数字
     */
    public void clearInput() {
        // Does nothing when no digits have been entered; otherwise every box is blanked, not just
        // the filled ones.
        if (inputDigits != null && inputDigits.size() > 0 && digitViews != null) {
            int length = digitViews.length;
            for (int i = 0; i < length; i++) {
                digitViews[i].setText("");
            }
            inputDigits.clear();
        }
    }

    /**获取可用光标的坐标*/
    public Rect getCursorRect() {
        // The next empty box is indexed by the digit count; when all six are filled there is no
        // cursor and null is returned.
        int digitsCount = inputDigits.size();
        if (digitsCount < 6) {
            Rect rectCursor = new Rect();
            TextView digitUsed=digitViews[digitsCount];
            // The bar is 4px wide and half the box tall, centred in it: a box with left 100, right
            // 140, top 0 and bottom 60 gives left 118, right 122, top 15 and bottom 45.
            rectCursor.left=(digitUsed.getLeft()+digitUsed.getRight())/2-2;
            rectCursor.top=(digitUsed.getTop()+digitUsed.getBottom())/2-digitUsed.getHeight()/4;
            rectCursor.right=(digitUsed.getLeft()+digitUsed.getRight())/2+2;
            rectCursor.bottom=(digitUsed.getTop()+digitUsed.getBottom())/2+digitUsed.getHeight()/4;
            return rectCursor;
        }else{
            return null;
        }
    }

    public void setInputFinishOb(InputFinishListener listener){
        inputFinishListener=listener;
    }
}
