/*
 * Provides a quantity stepper made of a prefix label, a hint label, minus and plus icons and an
 * editable count, kept between miniCount and maxCount (1 and 99 by default). Clicks and typing
 * both end in the TextWatcher, which updates the icons through setEditingCount and restarts a 900
 * ms delay. Only once edits pause does delayRun clamp the text, strip leading zeros and report the
 * value to OnEditEndListener. Because delayRun writes back into the field, one edit can lead to a
 * second scheduled run that reports the corrected value. Disabling an icon only swaps its image;
 * the click handlers check the bounds themselves.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;

public class PinMultiItemView extends RelativeLayout {

    private static final String TAG = "PinMultiItemView";

    private Context mContext;

    /**
     * 前缀描述
     */
    private TextView txtPrefix;

    /**
     * 括号内的提示信息
     */
    private TextView txtLeastCount;

    /**
     * 减号按钮
     */
    private ImageView imgMinus;

    /**
     * 数量填写框
     */
    EditText edtCount;

    /**
     * 加号按钮
     */
    private ImageView imgAdd;

    /**
     * 最小数量
     */
    int miniCount = 1;
    /**
     * 最大数量
     */
    int maxCount = 99;

    /**
     * 在editcountView编辑结束以后的数量监听器
     */
    OnEditEndListener mOnEditEndListener;

    /**
     * When true, an emptied field is refilled with miniCount after the delay instead of being
     * reported while still empty.
     */
    boolean isSpaceNeedChange = false;

    public PinMultiItemView(Context context) {
        super(context);
        init(context);
    }

    public PinMultiItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public PinMultiItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // handler and delayRun are declared further down, but field initializers run right after
        // the super constructor, so both are set before init registers any listener.
        mContext = context;
        View findView = LayoutInflater.from(mContext).inflate(R.layout.pin_multi_goods_count_view, null);
        addView(findView);
        txtPrefix = (TextView) findViewById(R.id.txt_pin_count_prefix);
        txtLeastCount = (TextView) findViewById(R.id.txt_pin_least_count);
        imgMinus = (ImageView) findViewById(R.id.img_pin_minus);
        edtCount = (EditText) findViewById(R.id.edt_pin_multi_goods_count);
        imgAdd = (ImageView) findViewById(R.id.img_pin_add);

        imgMinus.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // When the count is already at or below the minimum, the click only greys the
                // minus icon. Otherwise the count drops by one with the cursor at the end, and
                // setText also fires the watcher, which restarts the delayed report.
                int num = getSelectedCount();

                if (num <= miniCount) {
                    disableMinus();
                } else {
                    num--;
                    edtCount.setText(Integer.toString(num));
                    edtCount.setSelection(Integer.toString(num).length());
                    if (num <= miniCount) {
                        disableMinus();
                    }
                }

                // Refreshes the plus icon, since stepping down from maxCount makes adding possible
                // again.
                if (num >= maxCount) {
                    disableAdd();
                } else {
                    enableAdd();
                }

            }
        });

        imgAdd.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                int num = getSelectedCount();

                if (num >= maxCount) {
                    disableAdd();
                } else {
                    num++;
                    edtCount.setText(Integer.toString(num));
                    edtCount.setSelection(Integer.toString(num).length());
                    if (num >= maxCount) {
                        disableAdd();
                    }
                }

                // Re-enables minus once the count has moved above miniCount, for example from 1 to
                // 2 with the default minimum.
                if (num <= miniCount) {
                    disableMinus();
                } else {
                    enableMinus();
                }

            }

        });

        edtCount.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The emptied field keeps its empty text; only the icons and the delayed run are
                // updated as if miniCount had been entered.
                if (s == null || "".equals(s.toString().trim())) {

                    //为空时，设置为mini值
                    setEditingCount(miniCount);
                } else {

                    int count = s.toString().length();

                    // More than two characters are replaced by maxCount at once, so "150" becomes
                    // "99" with the defaults; that setText runs this watcher again.
                    if (count > 2) {

                        String maxCountStr = Integer.toString(maxCount);

                        edtCount.setText(maxCountStr);
                        edtCount.setSelection(maxCountStr.length());

                    } else {
                        // Unparsable text falls back to miniCount for the icon state.
                        int countInt = miniCount;
                        try {
                            countInt = Integer.parseInt(s.toString());
                        } catch (NumberFormatException e) {
                            SuningLog.e(TAG,e);
                        }
                        setEditingCount(countInt);
                    }

                }

            }

        });

    }

    final void disableMinus() {
        imgMinus.setImageResource(R.drawable.pin_multi_goods_minus_disable);
    }

    final void enableMinus() {
        imgMinus.setImageResource(R.drawable.pin_multi_goods_minus_enable);
    }

    final void disableAdd() {
        imgAdd.setImageResource(R.drawable.pin_multi_goods_add_disable);
    }

    final void enableAdd() {
        imgAdd.setImageResource(R.drawable.pin_multi_goods_add_enable);
    }

    final void setEditingCount(int count) {
        // Updates both icons for count and restarts the 0.9 s timer, so a burst of edits produces
        // a single delayed run after the last one.
        if (count <= miniCount) {
            disableMinus();

        } else {
            enableMinus();
        }

        if (count >= maxCount) {
            disableAdd();
        } else {
            enableAdd();
        }

        if (delayRun != null) {
            handler.removeCallbacks(delayRun);
        }

        handler.postDelayed(delayRun, 900);//延迟0.9s后执行
    }

    public void setMiniCount(int count) {
        // Raises the shown count to the new minimum when it is below it; that setText fires the
        // watcher and therefore a delayed report.
        miniCount = count;
        if (getSelectedCount() < miniCount) {
            edtCount.setText(Integer.toString(count));
        }
        if (getSelectedCount() <= miniCount) {
            disableMinus();
        } else {
            enableMinus();
        }
    }

    public void setMaxCount(int count) {
        // Lowers the shown count only when it exceeds the new maximum; a count equal to it just
        // disables the plus icon.
        maxCount = count;
        if (getSelectedCount() >= maxCount) {
            if (getSelectedCount() > maxCount) {
                edtCount.setText(Integer.toString(maxCount));
            }
            disableAdd();
        } else {
            enableAdd();
        }
    }

    public void setPrefixTxtGraySize24() {
        // Turns both labels gray but resizes only the hint label, to 13sp; the prefix label keeps
        // its size.
        int grayColor = Color.rgb(0x99, 0x99, 0x99);
        txtPrefix.setTextColor(grayColor);
        txtLeastCount.setTextColor(grayColor);
        txtLeastCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    }

    public void setPrefixTxtBlackSize20() {
        // Turns both labels dark gray but resizes only the hint label, to 11sp.
        int blackColor = Color.rgb(0x33, 0x33, 0x33);
        txtPrefix.setTextColor(blackColor);
        txtLeastCount.setTextColor(blackColor);
        txtLeastCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
    }

    /**
     * Created on the thread that builds the view, so delayRun executes on that thread's looper.
     */
    private Handler handler = new Handler();

    /**
     * Runs 0.9 s after the last edit. Out-of-range values are rewritten to the nearest bound and
     * leading zeros are dropped, so "05" becomes "5"; each rewrite fires the watcher and schedules
     * another run. Traced with the default minimum: typing "0" disables minus, the run sets "1"
     * and reports nothing because 0 was out of range, and the next run reports 1.
     */
    private Runnable delayRun = new Runnable() {

        @Override
        public void run() {
            String originStr = edtCount.getText
                    ().toString();
            int originNum = miniCount;
            try {
                originNum = Integer.parseInt(originStr);
            } catch (NumberFormatException e) {
                SuningLog.e(TAG,e);
            }
            if (originNum > maxCount) {

                edtCount.setText(Integer
                        .toString(maxCount));
                edtCount.setSelection(Integer.toString(maxCount).length());

            } else if (originNum < miniCount) {

                edtCount.setText(
                        Integer.toString
                                (miniCount));
                edtCount.setSelection(Integer.toString(miniCount).length());
            } else {

                if (originStr.startsWith("0") ||
                        (
                                TextUtils.isEmpty(originStr) && isSpaceNeedChange
                        )
                        ) {//如果数字的开始是0，则消除0；或者数字是空的且empty时，先设为miniCount进行传递

                    edtCount.setText(Integer.toString(originNum));//(消除数字开始的0)
                    edtCount.setSelection(Integer.toString(originNum).length());//(消除数字开始的0后，设置光标在尾部)

                }
            }

            // Reports only values that were already in range when this run began. Empty text is
            // reported as miniCount through getSelectedCount unless isSpaceNeedChange is set; in
            // that case the refill above leads to a report on the next run.
            if (!TextUtils.isEmpty(originStr)) {
                if (originNum >= miniCount && originNum <= maxCount) {
                    if (mOnEditEndListener != null) {
                        mOnEditEndListener.onEditEnd(getSelectedCount());
                    }
                }
            } else {
                if (!isSpaceNeedChange) {
                    if (mOnEditEndListener != null) {
                        mOnEditEndListener.onEditEnd(getSelectedCount());
                    }
                }
            }

        }
    };

    public int getSelectedCount() {
        // Empty or unparsable text reads as miniCount, so callers never see a parse error.
        int num = miniCount;

        String numStr = edtCount.getText().toString();

        if (!TextUtils.isEmpty(numStr)) {
            try {
                num = Integer.parseInt(numStr);
            } catch (Exception e) {
                SuningLog.e(TAG,e);
            }
        }

        return num;

    }

    public void setSelectedCount(int count) {


        // Writes the value without clamping; the watcher and delayRun then bring it into range and
        // report it.
        edtCount.setText(Integer
                .toString(count));
    }

    public void setOnEditEndListener(OnEditEndListener listener) {
        mOnEditEndListener = listener;
    }

    public interface OnEditEndListener {
        public void onEditEnd(int count);
    }

    public void setAttentionMsg(String attention) {
        // Wraps the hint in parentheses; null or empty input leaves the previous hint in place.
        if (!TextUtils.isEmpty(attention)) {
            txtLeastCount.setText("(" + attention + ")");
        }
    }

    public void setSpaceNeedChange(boolean spaceNeedChange) {
        isSpaceNeedChange = spaceNeedChange;
    }
}
