/*
 * Builds a composite input row by inflating a layout into this FrameLayout and keeping its parts.
 * These are an optional note icon and text, a plain EditText and a SafeEditText of which one is
 * shown, a delete icon and an optional show icon. initView hides the optional parts, then walks
 * the CommEdit XML attributes in the order the TypedArray indexes them and applies each to the
 * matching children. edit_type picks the visible field, and the delete icon is bound to that field
 * once the walk ends. Input type, character mode and hint size reach the plain field only, while
 * length limit, hint, colors and text size go to both.
 */
package com.mivaro.mobile.epa.kits.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.R;
import com.mivaro.mobile.epa.kits.safekeyboard.SafeEditText;
import com.mivaro.mobile.epa.kits.utils.EditTextUtils;

public class CommEdit extends FrameLayout {
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // Constants
    ////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 输入类型---只能输入金额
     */
    private final String MONEY_NUM_STR = "0123456789.";
    /**
     * 输入类型---只能输入字母和数字
     */
    private final String NUM_AND_CHAR_STR = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLIMNOPQRSTUVWXYZ";
    /**
     * 输入类型---只能输入数字
     */
    private final String NUM_STR = "0123456789";
    /**
     * 输入类型---只能输入数字，x,X,空格
     */
    private final String IDCARD_NO_STR = "0123456789xX ";

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // Fields
    ////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 主布局
     */
    private LinearLayout mLayout;
    /**
     * 备注图片
     */
    private ImageView mNotiImg;
    /**
     * 备注文
     */
    private TextView mNotiTxt;
    /**
     * 删除image
     */
    private ImageView mEditDelImg;
    /**
     * 显示密码/验证码图片
     */
    private ImageView mShowImg;

    /**
     * Package-private, unlike the other views, and getEditText returns it whether or not it is the
     * visible field.
     */
    EditText mEditText;
    /**
     * 安全输入框
     */
    private SafeEditText mSafeEditText;
    /**
     * Holds the InputType last passed to setInputType. It stays -1 until an inputType attribute
     * maps to a value, and an unmapped value leaves it as it was.
     */
    int mInputType = -1;

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // Constructors
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    public CommEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context, attrs);
    }

    public CommEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context, attrs);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // Private Methods
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    private void initView(Context context, AttributeSet attrs) {
        // Inflating with this as root attaches the layout's views as children, and the returned
        // view is this layout, so the lookups below search the inflated tree.
        View view = inflate(context, R.layout.kits_comm_input_edit_layout, this);
        mLayout = (LinearLayout) view.findViewById(R.id.comm_input_edit_layout);
        mNotiImg = (ImageView) view.findViewById(R.id.comm_noti_img);
        mNotiTxt = (TextView) view.findViewById(R.id.comm_noti_input_txt);

        //两个输入框
        mEditText = (EditText) view.findViewById(R.id.comm_input_txt);
        mSafeEditText = (SafeEditText) view.findViewById(R.id.comm_safe_input_txt);

        mEditDelImg = (ImageView) view.findViewById(R.id.comm_del_input_img);
        mShowImg = (ImageView) view.findViewById(R.id.comm_show_img);

        // Start with only the plain field showing; attributes in the loop may turn on the note
        // parts, the show icon or the safe field.
        mNotiImg.setVisibility(View.GONE);
        mNotiTxt.setVisibility(View.GONE);

        mEditText.setVisibility(View.VISIBLE);
        mSafeEditText.setVisibility(View.GONE);

        mEditDelImg.setVisibility(View.GONE);
        mShowImg.setVisibility(View.GONE);

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.CommEdit);

        int n = mTypedArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = mTypedArray.getIndex(i);

            // The attribute's value is ignored; its presence alone sets the fixed delete drawable.
            if (attr == R.styleable.CommEdit_del_img_type) {
                mEditDelImg.setBackgroundResource(R.drawable.kits_logon_del_edit_input);
            } else if (attr == R.styleable.CommEdit_layout_bg) {
                mLayout.setBackgroundDrawable(mTypedArray.getDrawable(attr));
            } else if (attr == R.styleable.CommEdit_noti_img) {
                mNotiImg.setBackgroundDrawable(mTypedArray.getDrawable(attr));
                mNotiImg.setVisibility(View.VISIBLE);
            } else if (attr == R.styleable.CommEdit_noti_txt) {
                mNotiTxt.setText(mTypedArray.getString(attr));
                mNotiTxt.setVisibility(View.VISIBLE);
            } else if (attr == R.styleable.CommEdit_noti_txt_size) {
                // setTextSize(float) takes scaled pixels, so the 16 fallback means 16sp.
                mNotiTxt.setTextSize(mTypedArray.getInt(attr, 16));
            } else if (attr == R.styleable.CommEdit_noti_txt_color) {
                // Color.parseColor needs a string such as "#RRGGBB" or a known color name, and
                // throws IllegalArgumentException for anything it can't read.
                mNotiTxt.setTextColor(Color.parseColor(mTypedArray.getString(attr)));
            } else if (attr == R.styleable.CommEdit_hint_txt) {
                mEditText.setHint(mTypedArray.getString(attr));
                // Both fields get the same hint so it survives whichever one edit_type leaves
                // visible.
                mSafeEditText.setHint(mTypedArray.getString(attr));

            } else if (attr == R.styleable.CommEdit_sn_textColor) {

                // An attribute with no value is skipped; any color set here or through
                // textHintColor, white included, is applied.
                if (mTypedArray.hasValue(attr)) {
                    mEditText.setTextColor(mTypedArray.getColor(attr, -1));
                    mSafeEditText.setTextColor(mTypedArray.getColor(attr, -1));
                }

            } else if (attr == R.styleable.CommEdit_textHintColor) {

                if (mTypedArray.hasValue(attr)) {
                    mEditText.setHintTextColor(mTypedArray.getColor(attr, -1));
                    mSafeEditText.setHintTextColor(mTypedArray.getColor(attr, -1));
                }

            } else if (attr == R.styleable.CommEdit_textHintSize) {
                // Only the plain field gets a sized hint. The span wraps whatever hint mEditText
                // holds when this attribute comes up in the loop, so a hint_txt indexed after it
                // replaces the sized hint with an unsized one.
                SpannableString ss = new SpannableString(mEditText.getHint()
                        .toString());
                // The true flag makes the size dip-based, so 16 means 16dp.
                AbsoluteSizeSpan ass = new AbsoluteSizeSpan(mTypedArray.getInt(attr, 16), true);
                ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mEditText.setHint(new SpannedString(ss));

            } else if (attr == R.styleable.CommEdit_text_color_type) {

                // Only value 2 applies the blue-background hint and text colors to both fields.
                // Whether these or sn_textColor/textHintColor win depends on which attribute the
                // loop reaches last.
                int textColorType = mTypedArray.getInt(attr, 1);
                if (textColorType == 2) {

                    mEditText.setHintTextColor((getResources().getColor(R.color.kits_comm_edit_blue_bg_hint_txt_color)));
                    mEditText.setTextColor(getResources().getColor(R.color.kits_comm_edit_blue_bg_txt_color));

                    mSafeEditText.setHintTextColor((getResources().getColor(R.color.kits_comm_edit_blue_bg_hint_txt_color)));
                    mSafeEditText.setTextColor(getResources().getColor(R.color.kits_comm_edit_blue_bg_txt_color));
                }
            } else if (attr == R.styleable.CommEdit_maxLenth) {
                // The 32 fallback is used only if the attribute holds no integer. The call
                // replaces the filters on both fields.
                int lenth = mTypedArray.getInteger(attr, 32);
                setInputMaxlenth(lenth);
            } else if (attr == R.styleable.CommEdit_edit_type) {
                int editType = mTypedArray.getInt(attr, 1);

                // Value 1 shows the plain field; any other value, 2 for example, hides it and
                // shows the safe field.
                if (editType == 1) {
                    mEditText.setVisibility(View.VISIBLE);
                    mSafeEditText.setVisibility(View.GONE);
                } else {
                    mEditText.setVisibility(View.GONE);
                    mSafeEditText.setVisibility(View.VISIBLE);
                }
            } else if (attr == R.styleable.CommEdit_inputType) {
                // 输入类型
                int inputTypeNow = mTypedArray.getInt(attr, 0);
                // The value is read twice with the same default. Negative values are skipped,
                // while values above 4 still reach setEditTextInputType, which then applies
                // whatever mInputType already holds.
                inputTypeNow = mTypedArray.getInt(attr, 0);
                if (inputTypeNow >= 0) {
                    setEditTextInputType(mEditText, inputTypeNow);
                }
            } else if (attr == R.styleable.CommEdit_digits) {
                // 输入内容过滤类型
                int inputTypeNow = mTypedArray.getInt(attr, 0);
                // The second read uses -1 as its fallback, so a value that can't be read as an int
                // is skipped. setEditTextDigits also ignores anything outside 1 to 4.
                inputTypeNow = mTypedArray.getInt(attr, -1);
                if (inputTypeNow >= 0) {
                    setEditTextDigits(mEditText, inputTypeNow);
                }
            } else if (attr == R.styleable.CommEdit_show_img) {
                mShowImg.setImageDrawable(mTypedArray.getDrawable(attr));
                mShowImg.setVisibility(View.VISIBLE);
            } else if (attr == R.styleable.CommEdit_text_Size) {
                mEditText.setTextSize(mTypedArray.getInt(attr, 16));
                mSafeEditText.setTextSize(mTypedArray.getInt(attr, 16));
            }
        }
        mTypedArray.recycle();

        // The delete icon is bound once, to whichever field edit_type left visible. Changing
        // visibility later does not rebind it.
        if (mEditText.getVisibility() == View.VISIBLE) {
            EditTextUtils.bindDelImg(mEditText, mEditDelImg);
        } else {
            EditTextUtils.bindDelImg(mSafeEditText, mEditDelImg);
        }
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // Public Methods
    ////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 设置备注文
     *
     * @param txt void
     */
    public void setNotiTxt(String txt) {
        mNotiTxt.setText(txt);
        // The note text is made visible even when txt is empty.
        mNotiTxt.setVisibility(View.VISIBLE);
    }

    /**
     * 获取输入框
     *
     * @return EditText
     */
    public EditText getEditText() {
        return mEditText;
    }

    public SafeEditText getSafeEditText() {
        return mSafeEditText;
    }

    /**
     * 获取显示密码/验证码图片
     *
     * @return
     */
    public ImageView getShowImg() {
        return mShowImg;
    }

    /**
     * 获取删除图片
     *
     * @return
     */
    public ImageView getEditDelImg() {
        return mEditDelImg;
    }

    /**
     * 获取备注图片
     *
     * @return
     */
    public ImageView getNotiImg() {
        return mNotiImg;
    }

    /**
     * 计算子串在字符串中出现的次数
     *
     * @param P_StrData
     * @param P_StrInit
     * @return int
     */
    final int countStr(String P_StrData, String P_StrInit) {
        // Counts non-overlapping matches by finding the first one, cutting the string just past it
        // and recursing on the rest. For example, "aaaa" with "aa" matches at 0, so j = 2 and it
        // recurses on "aa". That recursion finds one more match and recurses on "", which returns
        // 0, so the result is 2.
        int Rtn = 0;
        if (P_StrData.indexOf(P_StrInit) != -1) {
            int j = P_StrData.indexOf(P_StrInit) + P_StrInit.length();
            Rtn = countStr(P_StrData.substring(j), P_StrInit) + 1;
        }
        return Rtn;
    }

    /**
     * 设置输入框模式(只能数字，只能输入金额，只能数字和字母)
     *
     * @param editText
     * @param type     void
     */
    private void setEditTextDigits(EditText editText, int type) {
        // Only modes 1 to 4 are handled; any other mode returns before either listener is touched.
        if (type < 1 || type > 4) {
            return;
        }
        if (type == 3) {
            // addTextChangedListener adds rather than replaces, so each mode-3 call stacks another
            // DigitsTextWatcher. setKeyListener below replaces the previous key listener.
            editText.addTextChangedListener(new DigitsTextWatcher(this));
        }
        editText.setKeyListener(new DigitsKeyListener(this, type));
    }

    /**
     * 设置输入框的输入类型
     *
     * @param inputType void
     */
    private void setEditTextInputType(EditText editText, int inputType) {
        // 0 gives plain text, 1 a decimal number, 2 hidden password text, 3 visible password text
        // and 4 a phone number. Any other value falls through with mInputType unchanged, and that
        // value is still applied below.
        switch (inputType) {
            case 0:
                mInputType = InputType.TYPE_CLASS_TEXT;
                break;
            case 1:
                // 带小数点的数字
                mInputType = InputType.TYPE_NUMBER_FLAG_DECIMAL
                        | InputType.TYPE_CLASS_NUMBER;
                break;
            case 2:
                // password
                mInputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
                        | InputType.TYPE_CLASS_TEXT;
                break;
            case 3:
                // 可见密码
                mInputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        | InputType.TYPE_CLASS_TEXT;
                break;
            case 4:
                mInputType = InputType.TYPE_CLASS_PHONE;
                break;
        }
        editText.setInputType(mInputType);
    }

    /**
     * 设置输入字符长度
     *
     * @param maxLenth
     */
    public void setInputMaxlenth(int maxLenth) {
        // setFilters replaces any filters already on a field. Each field gets its own freshly
        // built array, so the two never share filter instances.
        mEditText.setFilters(getEditTextFilter(maxLenth));
        mSafeEditText.setFilters(getEditTextFilter(maxLenth));
    }

    /**
     * param for maxLenth 获取输入最大长度过滤器<br>
     * 主要作用：1.过滤输入长度<br>
     * 2.过滤复制粘贴输入不符合类型内容<br>
     * return: InputFilter[] 返回所有过滤器
     */
    private InputFilter[] getEditTextFilter(int maxLenth) {
        // TextView runs filters in array order, so the length filter sees input before the
        // character filter. Both are built around this view.
        return new InputFilter[]{new MaxLengthFilter(this, maxLenth),
                new InputCharFilter(this)};
    }

}
