/*
 * Builds a single menu row. A layout holding left and right text views, plus a long and a short
 * divider line at both top and bottom, is inflated and added to this LinearLayout. The constructor
 * reads the styleable attributes once in initView to set margins, text sizes, colors, compound
 * drawables and which divider lines show; the public setters later change single parts of the
 * inflated views. Per-side attributes fall back to shared ones when left at 0. The line type
 * fields decide which divider a later visibility call shows.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class CommonMenuOptionView extends LinearLayout {

    private TextView leftView;
    private TextView rightView;

    /**
     * One long and one short line are inflated for each edge; at most one of each pair is visible,
     * chosen by the matching type field.
     */
    private View headerLineShort;
    private View headerLineLong;
    private View bottomLineShort;
    private View bottomLineLong;
    /**
     * Line type: 0 selects the long line and 1 the short one; any other value hides both lines
     * whenever visibility is applied.
     */
    private int headerLineType = 0;
    private int bottomLineType = 0;

    /**
     * Kept for the drawable setters, which resolve resource ids after construction.
     */
    private Context context;
    /**
     * Only this two-argument constructor is declared, the one used when inflating from a layout.
     */
    public CommonMenuOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflated with no parent, so the root's layout params from XML are not generated; the
        // margins below are set on mainView instead.
        View rootView = View.inflate(context,R.layout.view_common_menu_option,null);

        RelativeLayout mainView = (RelativeLayout) rootView.findViewById(R.id.common_menu_option_main_layout);
        leftView = (TextView) rootView.findViewById(R.id.common_menu_option_left);
        rightView = (TextView) rootView.findViewById(R.id.common_menu_option_right);
        headerLineLong = rootView.findViewById(R.id.common_menu_option_header_line_long);
        headerLineShort = rootView.findViewById(R.id.common_menu_option_header_line_short);
        bottomLineLong = rootView.findViewById(R.id.common_menu_option_bottom_line_long);
        bottomLineShort = rootView.findViewById(R.id.common_menu_option_bottom_line_short);

        //读取属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonMenuOptionView);

        // These "padding" values are applied as margins of mainView, not as padding of this view.
        int paddingLeft = a.getDimensionPixelSize(R.styleable.CommonMenuOptionView_optionPaddingLeft,0);
        int paddingRight = a.getDimensionPixelSize(R.styleable.CommonMenuOptionView_optionPaddingRight, 0);
        int paddingTop = a.getDimensionPixelSize(R.styleable.CommonMenuOptionView_optionPaddingTop, 0);
        int paddingBottom = a.getDimensionPixelSize(R.styleable.CommonMenuOptionView_optionPaddingBottom, 0);


        int drawablePadding = a.getDimensionPixelSize(R.styleable.CommonMenuOptionView_optionDrawablePadding, 0);
        int drawablePaddingLeft = a.getDimensionPixelSize(R.styleable.CommonMenuOptionView_optionDrawableLeftPadding,0);
        int drawablePaddingRight = a.getDimensionPixelSize(R.styleable.CommonMenuOptionView_optionDrawableRightPadding,0);

        int drawableRIdLeft = a.getResourceId(R.styleable.CommonMenuOptionView_optionDrawableLeft,0);
        int drawableRIdRight = a.getResourceId(R.styleable.CommonMenuOptionView_optionDrawableRight,0);

        // The shared text size defaults to a dimension resource; a per-side size of 0 counts as
        // unset and falls back to it.
        float textSize = a.getDimensionPixelSize(R.styleable.CommonMenuOptionView_optionTextSize, context.getResources().getDimensionPixelSize(R.dimen.common_menu_option_text_size));
        float textLeftSize = a.getDimensionPixelSize(R.styleable.CommonMenuOptionView_optionLeftTextSize, 0);
        float textRightSize = a.getDimensionPixelSize(R.styleable.CommonMenuOptionView_optionRightTextSize, 0);

        int textColor = a.getColor(R.styleable.CommonMenuOptionView_optionTextColor,ContextCompat.getColor(context, R.color.common_menu_option_text_color));
        // 0 counts as unset, so a fully transparent per-side color falls back to the shared color.
        int textLeftColor = a.getColor(R.styleable.CommonMenuOptionView_optionLeftTextColor, 0);
        int textRightColor = a.getColor(R.styleable.CommonMenuOptionView_optionRightTextColor, 0);

        // Lines show only when this reads 0; the default of 1 keeps them hidden.
        int isHeaderLineVisible = a.getInt(R.styleable.CommonMenuOptionView_optionHeaderLineVisible, 1);
        int isBottomLineVisible = a.getInt(R.styleable.CommonMenuOptionView_optionBottomLineVisible, 1);

        headerLineType = a.getInt(R.styleable.CommonMenuOptionView_optionHeaderLineType, 0);
        bottomLineType = a.getInt(R.styleable.CommonMenuOptionView_optionBottomLineType, 0);

        String leftText = a.getString(R.styleable.CommonMenuOptionView_optionLeftText);
        String rightText = a.getString(R.styleable.CommonMenuOptionView_optionRightText);
        // Recycled once every value has been read; the TypedArray must not be used after this.
        a.recycle();

        //设置内边距
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(paddingLeft, paddingTop, paddingRight, paddingBottom);
        mainView.setLayoutParams(layoutParams);

        //设置左边TextView
        leftView.setTextColor(textLeftColor == 0 ? textColor : textLeftColor);
        // A non-zero shared drawable padding wins; only at 0 does the per-side padding apply.
        leftView.setCompoundDrawablePadding(drawablePadding == 0 ? drawablePaddingLeft : drawablePadding);
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(textLeftSize == 0 ? textSize : textLeftSize));

        Drawable leftDrawable = null;
        // Two checks: a missing resource id, or an id that resolves to null. In either case no
        // drawable is set here, only a debug log line is written.
        if(drawableRIdLeft == 0) {
            SuningLog.d("leftView drawable is empty");
        } else {
            leftDrawable = ContextCompat.getDrawable(context, drawableRIdLeft);
        }
        if(leftDrawable == null) {
            SuningLog.d("leftView drawable is empty");
        } else {
            // setCompoundDrawables needs explicit bounds; a 48x48 px minimum-size icon gets bounds
            // (0, 0, 48, 48).
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            leftView.setCompoundDrawables(leftDrawable, null, null, null);
        }
        leftView.setText(leftText);

        //设置右边TextView
        rightView.setTextColor(textRightColor == 0 ? textColor : textRightColor);
        rightView.setCompoundDrawablePadding(drawablePadding == 0 ? drawablePaddingRight : drawablePadding);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (textRightSize == 0 ? textSize : textRightSize));

        Drawable rightDrawable = null;
        if(drawableRIdRight == 0) {
            SuningLog.d("rightView drawable is empty");
        } else {
            rightDrawable = ContextCompat.getDrawable(context, drawableRIdRight);
        }
        if(rightDrawable == null) {
            SuningLog.d("rightView drawable is empty");
        } else {
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            // The right view carries its drawable in the end (right) position.
            rightView.setCompoundDrawables(null, null, rightDrawable, null);
        }

        rightView.setText(rightText);

        //设置头部线条
        headerLineLong.setVisibility((isHeaderLineVisible == 0 && headerLineType == 0) ? VISIBLE : View.GONE);
        headerLineShort.setVisibility((isHeaderLineVisible == 0 && headerLineType == 1) ? VISIBLE : View.GONE);

        //设置底部线条
        bottomLineLong.setVisibility((isBottomLineVisible == 0 && bottomLineType == 0) ? VISIBLE : View.GONE);
        bottomLineShort.setVisibility((isBottomLineVisible == 0 && bottomLineType == 1) ? VISIBLE : View.GONE);

        addView(rootView);
    }

    public void setMenuOptionLeftDrawable(int drawableR) {

        // Guard that throws NullPointerException when its checked view reference is null.
        checkLeftViewAlive();

        // Unlike initView, a resource that resolves to null throws here instead of being logged.
        Drawable drawable = ContextCompat.getDrawable(context, drawableR);
        if (drawable == null) {
            throw new NullPointerException("drawable is null, check if your drawableID is correct");
        }

        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        leftView.setCompoundDrawables(drawable,null,null,null);
    }


    public void setMenuOptionLeftTextSize(float textSize){
        checkLeftViewAlive();

        // This single-argument overload takes sp, whereas initView sets pixels.
        leftView.setTextSize(textSize);
    }

    public void setMenuOptionLeftTextColor(int color){
        checkLeftViewAlive();
        leftView.setTextColor(color);
    }

    public void setMenuOptionRightDrawable(int drawableR) {
        checkRightViewAlive();

        Drawable drawable = ContextCompat.getDrawable(context, drawableR);
        if (drawable == null) {
            throw new NullPointerException("drawable is null, check if your drawableID is correct");
        }

        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightView.setCompoundDrawables(null,null,drawable,null);
    }

    public void setMenuOptionRightTextSize(int textSize){
        checkLeftViewAlive();
        // The int is widened to float and taken as sp.
        rightView.setTextSize(textSize);
    }

    public void setMenuOptionRightTextColor(int color){
        checkRightViewAlive();
        rightView.setTextColor(color);
    }

    /**
     * Applies one padding to both sides, replacing any per-side value from the attributes.
     */
    public void setMenuOptionDrawablePadding(int padding) {
        checkLeftViewAlive();
        checkRightViewAlive();
        leftView.setCompoundDrawablePadding(padding);
        rightView.setCompoundDrawablePadding(padding);
    }

    public void setMenuOptionLeftDrawablePadding(int padding) {
        checkLeftViewAlive();
        leftView.setCompoundDrawablePadding(padding);
    }

    public void setMenuOptionRightDrawablePadding(int padding) {
        checkRightViewAlive();
        rightView.setCompoundDrawablePadding(padding);
    }

     public void setMenuOptionleftText(String leftText){
         checkLeftViewAlive();
         leftView.setText(leftText);
     }

    public void setMenuOptionRightText(String rightText){
        checkLeftViewAlive();
        rightView.setText(rightText);
    }

    public void setMenuOptionLeftOnClickListener(OnClickListener onClickListener) {
        checkLeftViewAlive();
        // Enabled and focusable are set so the text view takes clicks and key focus.
        leftView.setEnabled(true);
        leftView.setFocusable(true);
        leftView.setOnClickListener(onClickListener);
    }

    public void setMenuOptionRightOnClickListener(OnClickListener onClickListener) {
        checkRightViewAlive();
        rightView.setEnabled(true);
        rightView.setFocusable(true);
        rightView.setOnClickListener(onClickListener);
    }

    /**
     * Only stores the type; the lines change at the next setHeaderLineVisibility call, so call
     * this first.
     */
    public void setHeaderLineType(int t){
        this.headerLineType = t;
    }

    public void setHeaderLineVisibility(int t){
        // Unlike the XML attribute, the argument here is a View visibility constant: VISIBLE (0)
        // shows the line matching the type, and any other value hides both.
        headerLineShort.setVisibility((t ==  VISIBLE && headerLineType == 1) ? VISIBLE : View.GONE);
        headerLineLong.setVisibility((t ==  VISIBLE && headerLineType == 0) ? VISIBLE : View.GONE);
    }

    /**
     * Only stores the type; call it before setBottomLineVisibility for it to take effect.
     */
    public void setBottomLineType(int t){
        this.bottomLineType = t;
    }

    public void setBottomLineVisibility(int t){
        bottomLineShort.setVisibility((t ==  VISIBLE && bottomLineType == 1) ? VISIBLE : View.GONE);
        bottomLineLong.setVisibility((t ==  VISIBLE && bottomLineType == 0) ? VISIBLE : View.GONE);
    }

    /**
     * Throws NullPointerException if rightView is null; otherwise returns without effect.
     */
    private void checkLeftViewAlive() {
        if (rightView == null) {
            throw new NullPointerException("rightView is null, check if ids.xml has been defined");
        }
    }

    /**
     * Same check as the left guard: throws when rightView is null.
     */
    private void checkRightViewAlive() {
        if (rightView == null) {
            throw new NullPointerException("rightView is null, check if ids.xml has been defined");
        }
    }

}
