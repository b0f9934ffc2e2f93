/*
 * Builds a one-row verification-code input with a left label, an editable field and a right-hand
 * control chosen once by the vertify_type attribute: a countdown resend button for type 0, an
 * image-code view for any other value. The attribute constructor reads texts, sizes, colours and
 * the count, then initContentView inflates the layout and fills the right slot, handing the
 * countdown settings to the button through a Bundle. Public methods meant for one mode do nothing
 * in the other. Each one logs and returns when its child is null, which holds for every child
 * after the one-argument constructor, since only the attribute constructor builds the content.
 */
package com.mivaro.mobile.view.verifycode;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivaro.mobile.R;

public class SuningVertifyCode extends FrameLayout {
    private int rightType;//右侧验证码类型, 0:短信验证码; 非0:图形验证码
    private String leftText;//左侧提示字段
    private int countTimes;//短信验证码重发倒计时秒数
    private RegetCodeButton mCodeButton;//短信验证码右侧的倒计时按钮
    private ImageCodeView mImageCode;//图形验证码右侧的图片控件
    private final static String TAG = "SuningVertifyCode";
    private String mBeforeTimeText;
    private String mAfterTimeText;
    private String mTimingPostFixText;
    private int mTimeEnableColor;
    private int mTimeUnEnableColor;
    private String mHint;
    private float mLeftTextSize;
    private float mInputTextSize;
    private float mRightTextSize;
    /**
     * Uptime of the last accepted startCount, used to ignore repeat calls within one second.
     */
    private long mLastClickTime;


    private EditText mInput;
    private TextView mLeftTextView;

    public interface ImageRefreshStateListener {

        void onNoNetwork();

        void onLoadStart();

        void onLoadFail();

        void onLoadSuccess();
    }

    public interface RightClickListener {
        void onClick();
    }

    /**
     * Builds no children: mInput, mLeftTextView and both right-side views stay null, so
     * getInputText returns an empty string and the guarded methods only log or do nothing.
     */
    public SuningVertifyCode(Context context) {
        super(context);
    }

    public SuningVertifyCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.SuningVertifyCode);
        rightType = ta.getInteger(R.styleable.SuningVertifyCode_vertify_type, 0);
        leftText = ta.getString(R.styleable.SuningVertifyCode_left_text);
        countTimes  = ta.getInteger(R.styleable.SuningVertifyCode_times,60);
        mHint = ta.getString(R.styleable.SuningVertifyCode_hint);
        // Sizes are read in pixels, with a default of 15sp converted by sp2px, and turned back
        // into sp by px2sp because TextView.setTextSize(float) takes sp. At a scaledDensity of 3
        // the default gives 45px, then 45 / 3 + 0.5 = 15.5, truncated to 15.
        mLeftTextSize = ta.getDimensionPixelSize(R.styleable.SuningVertifyCode_left_text_size,sp2px(context,15));
        mLeftTextSize = px2sp(context,mLeftTextSize);
        mInputTextSize = ta.getDimensionPixelSize(R.styleable.SuningVertifyCode_middle_text_size,sp2px(context,15));
        mInputTextSize = px2sp(context,mInputTextSize);
        mRightTextSize = ta.getDimensionPixelSize(R.styleable.SuningVertifyCode_right_text_size,sp2px(context,14));
        mRightTextSize = px2sp(context,mRightTextSize);

        // An empty or missing attribute falls back to a built-in text here and in the next blocks.
        if (TextUtils.isEmpty(leftText)) {
            leftText = "验证码";
        }
        mBeforeTimeText = ta.getString(R.styleable.SuningVertifyCode_before_timer_text);
        if(TextUtils.isEmpty(mBeforeTimeText)){
            mBeforeTimeText = "获取验证码";
        }
        mAfterTimeText = ta.getString(R.styleable.SuningVertifyCode_after_timer_text);
        if(TextUtils.isEmpty(mAfterTimeText)){
            mAfterTimeText = "重发验证码";
        }
        mTimingPostFixText = ta.getString(R.styleable.SuningVertifyCode_timing_text_postfix);
        if(TextUtils.isEmpty(mTimingPostFixText)){
            mTimingPostFixText = "秒后重新获取";
        }
        mTimeEnableColor = ta.getColor(R.styleable.SuningVertifyCode_before_timing_text_color, Color.parseColor("#FF5500"));
        mTimeUnEnableColor = ta.getColor(R.styleable.SuningVertifyCode_timing_text_color,Color.parseColor("#CCCCCC"));

        // Recycling before building the content works because every attribute has already been
        // copied into a field.
        ta.recycle();
        initContentView(context);
    }

    private void initContentView(final Context context) {
        // Inflated without a parent, so the layout root's own params are ignored and replaced by
        // the MATCH_PARENT params at the end.
        View contentViewGroup = LayoutInflater.from(context).inflate(R.layout.cpt_vertifycode, null);
        mInput = (EditText) contentViewGroup.findViewById(R.id.et_vertify_code_input);
        FrameLayout codeFrameLayout = (FrameLayout) contentViewGroup.findViewById(R.id.frame_right_code);
        mLeftTextView = (TextView) contentViewGroup.findViewById(R.id.tv_vertify_left);
        mLeftTextView.setTextSize(mLeftTextSize);
        mInput.setTextSize(mInputTextSize);
        mLeftTextView.setText(leftText);
        if(rightType ==0) {
            mInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            mInput.setHint(TextUtils.isEmpty(mHint)?"请输入验证码":mHint);
            mCodeButton = new RegetCodeButton(context);
            mCodeButton.setBackgroundColor(Color.WHITE);
            mCodeButton.setTextSize(mRightTextSize);
            mCodeButton.setTextColor(mTimeEnableColor);
            mCodeButton.setText(mBeforeTimeText);
            mCodeButton.setSingleLine(true);

            // Passing every key keeps the attribute values, because setAttributeBundle resets any
            // key that is missing to its default.
            Bundle bundle = new Bundle();
            bundle.putString("mAfterTimeText",mAfterTimeText);
            bundle.putString("mTimingPostFixText",mTimingPostFixText);
            bundle.putInt("mTimeEnableColor",mTimeEnableColor);
            bundle.putInt("mTimeUnEnableColor",mTimeUnEnableColor);
            bundle.putInt("countTimes",countTimes);

            mCodeButton.setAttributeBundle(bundle);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            codeFrameLayout.addView(mCodeButton, layoutParams);
        } else {
            mInput.setInputType(InputType.TYPE_CLASS_TEXT);
            mInput.setHint(TextUtils.isEmpty(mHint)?"请输入右侧验证码":mHint);
            mInput.setTextSize(mRightTextSize);
            mImageCode = new ImageCodeView(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Each time the image view reports a refresh, the field is cleared so an answer typed
            // for the old image is not kept.
            mImageCode.setRefreshImageOk(new ImageCodeView.RefreshImageOkListener() {
                @Override
                public void onRefreshed() {
                    if(mInput!=null){
                        mInput.setText("");
                    }
                }
            });
            codeFrameLayout.addView(mImageCode, layoutParams);
        }

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(contentViewGroup, lp);
    }

    /**
     * The listener is called without a null check on every tick, so passing null fails at the
     * first tick, not here; in image mode the call is ignored.
     */
    public void setOnCountDownSwitcher(CountDownTickListener listener1){
        if(rightType ==0) {
            if (mCodeButton == null) {
                Log.e(TAG, "mCodeButton is null");
                return;
            }
            final CountDownTickListener listener = listener1;
            mCodeButton.setOnCountDownSwitcher(new RegetCodeButton.CountDownSwitcher() {
                @Override
                public void onCountDown(int remainTime) {
                   listener.onTick(remainTime);
                }
            });
        }
    }
    public void startCount() {
        if(rightType ==0) {
            if (mCodeButton == null) {
                Log.e(TAG, "mCodeButton is null");
                return;
            }
            // uptimeMillis does not jump with wall-clock changes. The stamp only moves on an
            // accepted call, so with one accepted at 5000, a call at 5800 is ignored and one at
            // 6001 restarts the countdown.
            long now = SystemClock.uptimeMillis();
            if ((now - mLastClickTime) > 1000) {
                mCodeButton.startCount();
                mLastClickTime = now;
            }
        }
    }

    public void stopCount() {
        if(rightType ==0) {
            if (mCodeButton == null) {
                Log.e(TAG, "mCodeButton is null");
                return;
            }
            // Cancels pending ticks and puts the button straight into its finished state with the
            // after text.
            mCodeButton.stopCount();
        }
    }

    /**
     * Each image-view callback is forwarded one to one; the given listener must be non-null, as it
     * is called without a check.
     */
    public void setOnRefreshStateListener(final ImageRefreshStateListener listener) {
        if(rightType !=0) {
            if (mImageCode == null) {
                Log.e(TAG, "mImageCode is null");
                return;
            }
            mImageCode.setmOnRefreshStateListenter(new ImageCodeView.RefreshStateListener() {
                @Override
                public void onNoNetwork() {
                    listener.onNoNetwork();
                }

                @Override
                public void onLoadStart() {
                    listener.onLoadStart();
                }

                @Override
                public void onLoadFail() {
                    listener.onLoadFail();
                }

                @Override
                public void onLoadSuccess() {
                    listener.onLoadSuccess();
                }
            });
        }
    }

    public void setRequestUrl(String url) {
        if(rightType !=0) {
            if (mImageCode == null) {
                Log.e(TAG, "mImageCode is null");
                return;
            }
            mImageCode.setRequestUrl(url);
        }
    }

    public void refreshCheckImg() {
        if(rightType !=0) {
            if (mImageCode == null) {
                Log.e(TAG, "mImageCode is null");
                return;
            }
            mImageCode.refreshCheckImg();
        }
    }

    public void autoAddData(boolean autoAdd) {
        if(rightType !=0) {
            if (mImageCode == null) {
                Log.e(TAG, "mImageCode is null");
                return;
            }
            mImageCode.autoAddData(autoAdd);
        }
    }

    public String getInputText() {
        // Returns an empty string instead of null when the content was never built.
        return mInput!=null?mInput.getText().toString():"";
    }

    /**
     * In countdown mode a click only forwards to the listener and does not start the countdown, so
     * the caller must call startCount. In image mode the listener runs first and the image is then
     * refreshed.
     */
    public void setOnRightClickListener(final RightClickListener listener) {
        if(rightType == 0){
            if(mCodeButton != null) {
                mCodeButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick();
                    }
                });
            }
        } else {
            if(mImageCode != null) {
                mImageCode.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick();
                        mImageCode.refreshCheckImg();
                    }
                });
            }
        }
    }
    /**
     * 获取输入的文本内容的控件
     */
    public EditText getEditText() {
        return mInput;
    }
    /**
     * Takes effect at the next startCount, since the button copies its count into remainTime only
     * there; 0 makes the button fall back to 60 seconds.
     */
    public void setTimes(int times){
        if(rightType ==0) {
            if (mCodeButton == null) {
                Log.e(TAG, "mCodeButton is null");
                return;
            }
            mCodeButton.setTime(times);
        }
    }
    
    public void setLeftText(String leftText) {
        if(mLeftTextView != null) {
            this.leftText = leftText;
            mLeftTextView.setText(this.leftText);
        }
    }
    
    /**
     * Shown at once; during a countdown the next tick overwrites it, and the countdown ends on the
     * after text, not this one.
     */
    public void setBeforeTimeText(String beforeTimeText) {
        if(rightType ==0) {
            if (mCodeButton == null) {
                Log.e(TAG, "mCodeButton is null");
                return;
            }
            this.mBeforeTimeText = beforeTimeText;
            mCodeButton.setText(this.mBeforeTimeText);
        }
    }
    
    /**
     * Stored on the button and shown only when a countdown reaches zero or stopCount runs.
     */
    public void setAfterTimeText(String afterTimeText) {
        if(rightType ==0) {
            if (mCodeButton == null) {
                Log.e(TAG, "mCodeButton is null");
                return;
            }
            this.mAfterTimeText = afterTimeText;
            mCodeButton.setAfterTimeText(this.mAfterTimeText);
        }
    }
    
    public void setTimingPostFixText(String postFix) {
        if(rightType ==0) {
            if (mCodeButton == null) {
                Log.e(TAG, "mCodeButton is null");
                return;
            }
            this.mTimingPostFixText = postFix;
            mCodeButton.setTimingPostFixText(this.mTimingPostFixText);
        }
    }
    
    /**
     * The button reads this only when it re-enables, so the colour currently shown stays until
     * then; 0 makes the button use its default colour.
     */
    public void setTimeEnableColor(int timeEnableColor) {
        if(rightType ==0) {
            if (mCodeButton == null) {
                Log.e(TAG, "mCodeButton is null");
                return;
            }
            this.mTimeEnableColor = timeEnableColor;
            mCodeButton.setTimeEnableColor(this.mTimeEnableColor);
        }
    }
    
    /**
     * Applied on the next countdown tick; 0 likewise falls back to the button's default.
     */
    public void setTimeUnEnableColor(int timeUnEnableColor) {
        if(rightType ==0) {
            if (mCodeButton == null) {
                Log.e(TAG, "mCodeButton is null");
                return;
            }
            this.mTimeUnEnableColor = timeUnEnableColor;
            mCodeButton.setTimeUnEnableColor(this.mTimeUnEnableColor);
        }
    }
    
    public void setHint(String hint) {
        if(mInput != null) {
            mInput.setHint(hint);
        }
    }
    /**
     * Sizes given here are in sp, as TextView.setTextSize(float) expects, unlike the pixel
     * dimensions the attribute constructor reads.
     */
    public void setLeftTextSize(float textSize){
        if(mLeftTextView != null) {
            mLeftTextSize = textSize;
            mLeftTextView.setTextSize(mLeftTextSize);
        }
    }
    public void setInputTextSize(float textSize){
        if(mInput != null) {
            mInputTextSize = textSize;
            mInput.setTextSize(mInputTextSize);
        }
    }
    /**
     * Only the countdown button is resized, so in image mode this does nothing.
     */
    public void setRightTextSize(float textSize){
        if(mCodeButton != null) {
            mRightTextSize = textSize;
            mCodeButton.setTextSize(mRightTextSize);
        }
    }

    public interface CountDownTickListener {
        public void onTick(int remainTime);
    }

    // 根据手机的字体缩放把px转成sp
    private int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds to nearest for non-negative values: 40px at scale
        // 3 is 13.33 + 0.5, giving 13.
        return (int) (pxValue / fontScale + 0.5f);
    }
    public int sp2px(Context context, float spValue){
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Same rounding in the other direction: 14sp at scale 2.75 is 38.5 + 0.5 = 39px.
        return (int) (spValue * scale + 0.5f);
    }

}
