/*
 * Builds a horizontal row of one-digit numeric boxes for typing a verification code, sized and
 * styled from XML attributes. Each box takes one digit and moves focus to the next box. A delete
 * on an empty box moves focus back and clears the previous box. Typed digits are kept in a shared
 * StringBuilder. When the last box is filled, the finished listener gets the joined text, and the
 * first-box watcher hears when box 0 gains or loses input. The layout takes all touches itself, so
 * a tap shows the keyboard and focuses the first empty box. Each box's background is an underline
 * whose color and height depend on focus.
 */
package com.mivaro.mobile.ebuy.member.login.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.util.CommonParamsUtil;
import com.mivaro.mobile.ebuy.member.login.util.DetectDelEventEditText;
import com.mivaro.mobile.ebuy.member.login.util.LoginStrings;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.share.util.DimenUtils;

import java.lang.reflect.Field;

public class VertifyCodeView extends LinearLayout {

    private static final String TAG = "VertifyCodeView";

    /**
     * Holds the digits typed so far. A digit is appended when a box receives one, and removed at
     * the box's index when that box is emptied, so it matches box order only while boxes are
     * filled and emptied from the end.
     */
    private StringBuilder mStringBuilder;
    private InputFinishedListener mOnInputFinishedListener;
    private InputWatcher mTextWatcher;

    private final int DEFAULT_NUM = 4;//默认4个

    /**
     * These defaults are used as pixel counts, not dp, because getDimensionPixelSize returns its
     * default value unchanged.
     */
    private final int DEFAULT_ITEM_WIDTH = 60;//默认60

    private final int DEFAULT_ITEM_HEIGHT = 40;//默认40

    private final int DEFAULT_ITEM_MARGIN = 32;//默认32

    private final int DEFAULT_LINE_HEIGHT = 1;//默认1

    private int mNum;//一共显示几个item

    private int mItemWidth;//每个item的宽度

    private int mItemHeight;//每个item的高度

    private int mItemMargin;//每个item的间距

    private int mItemCursorDrawableRes;//每个item的光标资源

    private int mFocusLineHeight;//获得焦点时下划线的高度

    private int mFocusLineColor;//获得焦点时下划线的颜色

    private int mUnFocusLineHeight;//没有获得焦点时下划线的高度

    private int mUnFocusLineColor;//没有获得焦点时下划线的颜色

    private boolean isLittleSpace;//下划线下方是否留小空隙

    private boolean isFinshClearFocus;//完成时清除焦点

    /**
     * 输入完成监听事件
     */
    public interface InputFinishedListener {
        void onInputFinished(String content);

        void onInputChanged();
    }

    /**
     * 第一个输入框输入和删除的监听
     */
    public interface InputWatcher {
        void onFirstInputAdded();

        void onFirstInputRemoved();
    }

    /**
     * 设置输入完成监听
     *
     * @param listener
     */
    public void setOnInputFinishedListener(InputFinishedListener listener) {
        this.mOnInputFinishedListener = listener;
    }

    /**
     * 设置输入过程监听
     */
    public void addTextInputingListener(InputWatcher listener) {
        this.mTextWatcher = listener;
    }


    public VertifyCodeView(Context context) {
        this(context, null);
    }

    public VertifyCodeView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VertifyCodeView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VertifyCodeView);
        mNum = typedArray.getInteger(R.styleable.VertifyCodeView_vc_item_nums, DEFAULT_NUM);
        mItemWidth = typedArray.getDimensionPixelSize(R.styleable.VertifyCodeView_vc_item_width, DEFAULT_ITEM_WIDTH);
        mItemHeight = typedArray.getDimensionPixelSize(R.styleable.VertifyCodeView_vc_item_height, DEFAULT_ITEM_HEIGHT);
        mItemMargin = typedArray.getDimensionPixelSize(R.styleable.VertifyCodeView_vc_item_margin, DEFAULT_ITEM_MARGIN);
        mItemCursorDrawableRes = typedArray.getResourceId(R.styleable.VertifyCodeView_vc_textCursorDrawable, R.drawable.login_b_vertify_code_curse);
        mFocusLineHeight = typedArray.getDimensionPixelSize(R.styleable.VertifyCodeView_vc_focus_line_height, DEFAULT_LINE_HEIGHT);
        mFocusLineColor = typedArray.getColor(R.styleable.VertifyCodeView_vc_focus_line_color, Color.YELLOW);
        mUnFocusLineHeight = typedArray.getDimensionPixelSize(R.styleable.VertifyCodeView_vc_un_focus_line_height, DEFAULT_LINE_HEIGHT);
        mUnFocusLineColor = typedArray.getColor(R.styleable.VertifyCodeView_vc_un_focus_line_color, Color.GRAY);
        isLittleSpace = typedArray.getBoolean(R.styleable.VertifyCodeView_vc_is_little_space, false);
        isFinshClearFocus = typedArray.getBoolean(R.styleable.VertifyCodeView_vc_is_finsh_clear_focus,true);
        typedArray.recycle();

        // init must run after every attribute is read, because createItem takes the box count and
        // sizes from these fields.
        init();
    }

    private void init() {
        mStringBuilder = new StringBuilder();
        setOrientation(HORIZONTAL);
        createItem(mNum);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonParamsUtil.showSoftInput(getContext(), getItem(0));
                showCursor();
            }
        });
    }

    /**
     * Returning true sends every touch to this layout, so the boxes never receive taps directly.
     * The click listener set in init then picks the box to focus through showCursor, which keeps
     * entry in box order.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    /**
     * 创建并添加每个item
     *
     * @param num item的个数
     */
    private void createItem(int num) {
        // Only the first box has no left margin. With the defaults, 4 boxes of 60 px and 3 gaps of
        // 32 px span 336 px.
        LayoutParams params = new LayoutParams(mItemWidth, mItemHeight);
        LayoutParams mLastViewParams = new LayoutParams(mItemWidth, mItemHeight);
        mLastViewParams.leftMargin = mItemMargin;
        for (int i = 0; i < num; i++) {
            DetectDelEventEditText item = getInitedItem(i);
            this.addView(item, i == 0 ? params : mLastViewParams);
        }
    }

    /**
     * 生成并初始化每个item并添加事件
     *
     * @param index item的索引
     * @return 生成的item
     */
    private DetectDelEventEditText getInitedItem(int index) {
        final DetectDelEventEditText editText = new DetectDelEventEditText(getContext());
        setCursorColor(editText);
        editText.setMaxLines(1);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setGravity(Gravity.CENTER);
        editText.setCursorVisible(true);
        // Limiting each box to one character means afterTextChanged only ever sees a length of 0
        // or 1.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        // The tag holds the box index. The listeners below read it to tell which box fired and
        // where that box's digit sits in mStringBuilder.
        editText.setTag(index);
        editText.setContentDescription(LoginStrings.getString(R.string.login_b_des_phone_code));
        Drawable normalDrawable = createStateListDrawable();
        editText.setBackgroundDrawable(normalDrawable);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // An after value above zero means characters are about to be inserted. Only the
                // box tagged 0 reports this.
                if (after > 0) {
                    if (mTextWatcher != null && ((Integer) editText.getTag()).intValue() == 0) {
                        mTextWatcher.onFirstInputAdded();
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 1) {
                    // The digit is appended at the end rather than at this box's index, so the
                    // builder relies on boxes being filled left to right.
                    mStringBuilder.append(s.toString());
                    int index = 0;
                    index = ((Integer) editText.getTag()).intValue();
                    // Filling the last box finishes input. The early return skips the
                    // onInputChanged call below, so a completed code is reported only through
                    // onInputFinished.
                    if (index == getChildCount() - 1) {
                        if (null != mOnInputFinishedListener) {
                            mOnInputFinishedListener.onInputFinished(getText());
                        }
                        if(isFinshClearFocus){
                            getItem(mNum - 1).clearFocus();
                        }
                        return;
                    } else {
                        index++;
                        DetectDelEventEditText next = getItem(index);
                        if (null != next) next.requestFocus();
                    }
                } else if (s.length() == 0) {
                    if (mTextWatcher != null && ((Integer) editText.getTag()).intValue() == 0) {
                        mTextWatcher.onFirstInputRemoved();
                    }
                    // The length check avoids an out-of-range delete. For example, with "12"
                    // stored, emptying box 1 deletes index 1 and leaves "1", while emptying box 3
                    // changes nothing.
                    if (mStringBuilder != null && mStringBuilder.length() > ((Integer) editText.getTag()).intValue()) {
                        mStringBuilder.deleteCharAt((Integer) editText.getTag());
                    }
                }
                // This is reported on every change except when the builder holds exactly
                // mNum characters.
                if (mOnInputFinishedListener != null && mStringBuilder != null && mStringBuilder.length() != mNum) {
                    mOnInputFinishedListener.onInputChanged();
                }
            }

        });
        editText.setDelListener(new DetectDelEventEditText.DelListener() {
            @Override
            public boolean onDeleteKey() {
                // ignore delete events that come in too quickly after the previous one
                if (CommonParamsUtil.isFastClick(100)) {
                    return false;
                }
                if (editText.getText() == null) {
                    return false;
                }
                // Clearing a filled box goes through afterTextChanged, which removes its digit
                // from the builder. An empty box instead hands focus back and clears the previous
                // box, so repeated deletes walk leftward.
                if (editText.getText().length() == 1) {
                    editText.setText("");
                } else if (editText.getText().length() == 0) {
                    int index = (Integer) editText.getTag();
                    if (index != 0) {
                        DetectDelEventEditText beforeET = getItem(--index);
                        if (beforeET != null) {
                            beforeET.requestFocus();
                            beforeET.setText("");
                        }
                    }
                }
                return false;
            }
        });
        return editText;
    }

    /**
     * 为每个item设置cursor颜色
     *
     * @param editText
     */
    private void setCursorColor(DetectDelEventEditText editText) {
        try {
            // Reflection writes the cursor drawable resource into TextView's private field. If the
            // field is missing or inaccessible, the error is only logged and the box keeps its
            // default cursor.
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(editText, mItemCursorDrawableRes);
        } catch (NoSuchFieldException e) {
            SuningLog.e(e.getMessage());
        } catch (IllegalAccessException e) {
            SuningLog.e(e.getMessage());
        }
    }

    /**
     * 获取对应索引的item
     */
    public DetectDelEventEditText getItem(int i) {
        // An index past the last child gives null, which callers such as the next-box lookup check
        // before using the result.
        if (i > getChildCount() - 1) {
            return null;
        } else {
            return (DetectDelEventEditText) getChildAt(i);
        }
    }

    /**
     * 让item中的某一个获得焦点
     */
    private void showCursor() {
        // Focus goes to the first empty box. If every box is filled, it falls through to the last
        // box.
        for (int i = 0; i < mNum; i++) {
            if (TextUtils.isEmpty(getItem(i).getText())) {
                getItem(i).requestFocus();
                return;
            }
        }
        getItem(mNum - 1).requestFocus();
    }

    /**
     * 创建普通状态下背景
     */
    private Drawable createBackgroundDrawable(int lineColor, int lineHeight) {
        ColorDrawable background = new ColorDrawable(lineColor);
        background.setColor(lineColor);
        Drawable[] drawables = {background};
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        if (isLittleSpace) {
            int topDistance = DimenUtils.dip2px(getContext(),5f);
            layerDrawable.setLayerInset(0, 0, mItemHeight - lineHeight - topDistance, 0, topDistance);
        } else {
            layerDrawable.setLayerInset(0, 0, mItemHeight - lineHeight, 0, 0);
        }
        return layerDrawable;
    }

    /**
     * 创建不同状态下背景
     */
    private Drawable createStateListDrawable() {
        StateListDrawable stateListDrawable = new StateListDrawable();
        int[] focusedState = new int[]{android.R.attr.state_focused};
        int[] field = new int[]{};
        // The focused state must be added first. A StateListDrawable uses the first matching
        // entry, and the empty state set added next matches every state, so adding it first would
        // hide the focused underline.
        stateListDrawable.addState(focusedState, createBackgroundDrawable(mFocusLineColor, mFocusLineHeight));
        stateListDrawable.addState(field, createBackgroundDrawable(mUnFocusLineColor, mUnFocusLineHeight));
        return stateListDrawable;
    }

    /**
     * 获得已输入的字符串
     *
     * @return 已输入的字符串
     */
    public String getText() {
        if (mStringBuilder != null) {
            return mStringBuilder.toString();
        } else {
            // The builder is created in init, so this branch is reached only if getText runs
            // before init.
            throw (new RuntimeException("error: the StringBuilder is null"));
        }
    }

    /**
     * 请求在包含的item上获得焦点
     */
    public void requestItemFocus() {
        showCursor();
    }

    /**
     * 清除所有件输入框中的内容
     */
    public void clearInput() {
        if (mStringBuilder != null && mStringBuilder.length() != 0) {
            // Boxes are emptied from the last filled one backward, so each afterTextChanged
            // deletes the builder's last character while its index is still in range. For example,
            // "1234" shrinks to "123", then "12", and so on. Going forward would leave digits
            // behind.
            for (int i = mStringBuilder.length() - 1; i >= 0; i--) {
                getItem(i).setText("");
            }
            // Focus returns to box 0, so new input starts again from the left. Nothing happens at
            // all when the builder is already empty.
            getItem(0).requestFocus();
        }
    }
}
