/*
 * Placeholder layout for empty or failed states. initView inflates a fixed layout into this view
 * and keeps its icon, description and action text, and setDescAndBtnText later fills them and
 * supplies the click handler. The action text's own listener is attached once at inflation and
 * forwards to whatever listener was stored last, so the handler can be swapped without rebinding.
 */
package com.mivaro.mobile.ebuy.transaction.pay.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;

/**
 * 缺省页
 */
public class PayEmptyView extends LinearLayout {

    private Context mContext;

    private ImageView imageIcon;
    private TextView textTipDesc;
    private TextView textClick;
    /**
     * Set only through setDescAndBtnText; while it is null, taps on the action text do nothing.
     */
    private OnClickListener onClickListener;

    /**
     * Values for descType in setDescAndBtnText; IMAGE_FAIL, IMAGE_NO_NETWORK and any unknown value
     * all show the same network-error image.
     */
    public static final int IMAGE_FAIL = 0;
    public static final int IMAGE_NO_DATA = 1;
    public static final int IMAGE_NO_RESULT = 2;
    public static final int IMAGE_NO_NETWORK = 3;

    public PayEmptyView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public PayEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public PayEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout as its children, so the returned
        // view is this view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_ts_pay_empty, this);
        imageIcon = (ImageView) view.findViewById(R.id.image_icon);
        textTipDesc = (TextView) view.findViewById(R.id.text_tip_desc);
        textClick = (TextView) view.findViewById(R.id.text_click);
        textClick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * Empty or null text leaves the current description or button label as it was, from the layout
     * or an earlier call. The image and the listener are replaced on every call, so passing a null
     * listener makes the button do nothing.
     */
    public void setDescAndBtnText(String descTip, int descType, String btnText, OnClickListener listener) {
        if (!TextUtils.isEmpty(descTip)) {
            textTipDesc.setText(descTip);
        }
        switch (descType) {
            case IMAGE_FAIL:
                // This sets the icon view's background, not its image source.
                imageIcon.setBackgroundResource(R.drawable.image_ts_pay_net_error);
                break;
            case IMAGE_NO_DATA:
                imageIcon.setBackgroundResource(R.drawable.image_ts_pay_no_data);
                break;
            case IMAGE_NO_RESULT:
                imageIcon.setBackgroundResource(R.drawable.image_ts_pay_search_no_result);
                break;
            case IMAGE_NO_NETWORK:
                imageIcon.setBackgroundResource(R.drawable.image_ts_pay_net_error);
                break;
            default:
                imageIcon.setBackgroundResource(R.drawable.image_ts_pay_net_error);
                break;
        }
        if (!TextUtils.isEmpty(btnText)) {
            textClick.setText(btnText);
        }
        onClickListener = listener;
    }

}
