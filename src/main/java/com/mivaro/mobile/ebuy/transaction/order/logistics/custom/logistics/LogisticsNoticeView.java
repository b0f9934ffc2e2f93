/*
 * Shows one of three kinds of logistics tip inside a single inflated layout, which stays hidden
 * until a caller picks a kind. Each set*Msg method makes the view visible, switches which child
 * views show through setMsgType, then fills that kind's text. The last chosen kind is kept in
 * mType so the close button knows whether to log its statistics events. Clicks go to an
 * OnNoticeListener: the close icon hides the view and calls toClose, and the notice text calls
 * toOpenNotice.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.custom.logistics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * description: 物流投诉,密码等信息提示
 */
public class LogisticsNoticeView extends RelativeLayout implements View.OnClickListener {

    /**
     * The values only need to be distinct; mType starts at 0, which matches none of them.
     */
    private static final int TYPE_MSG_NOTICE = 1001;    // 通知单提示
    private static final int TYPE_MSG_COMPLAIN = 1002;  // 投诉提示
    private static final int TYPE_MSG_SALES = 1003;     // 包裹运输提速

    private final Context mContext;
    private TextView tvTsOrderLogisticsMsgNoticeTips;
    private TextView tvTsOrderLogisticsMsgNotice;
    private TextView tvTsOrderLogisticsMsgComplain;
    private TextView tvTsOrderLogisticsMsgSales;
    private ImageView ivTsOrderLogisticsMsgSales;

    private OnNoticeListener mOnNoticeListener;
    private int mType;

    public LogisticsNoticeView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public LogisticsNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public LogisticsNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    public LogisticsNoticeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout's views as children, and inflate
        // returns this view itself, so the lookups below search those children.
        View viewMsg = LayoutInflater.from(mContext).inflate(R.layout.ts_order_logistics_details_notice, this);
        tvTsOrderLogisticsMsgNoticeTips = viewMsg.findViewById(R.id.tv_ts_order_logistics_msg_notice_tips);
        tvTsOrderLogisticsMsgNotice = viewMsg.findViewById(R.id.tv_ts_order_logistics_msg_notice);
        tvTsOrderLogisticsMsgNotice.setOnClickListener(this);
        tvTsOrderLogisticsMsgComplain = viewMsg.findViewById(R.id.tv_ts_order_logistics_msg_complain);
        tvTsOrderLogisticsMsgSales = viewMsg.findViewById(R.id.tv_ts_order_logistics_msg_sales);
        ivTsOrderLogisticsMsgSales = viewMsg.findViewById(R.id.iv_ts_order_logistics_msg_sales);
        viewMsg.findViewById(R.id.iv_ts_order_logistics_msg_close).setOnClickListener(this);
        // Starts hidden; only the set*Msg methods make it visible again.
        setVisibility(GONE);
    }

    private void setMsgType(int type) {
        // Exactly one kind's views end up visible. The notice kind shows both its tip text and its
        // clickable notice text, and the sales kind shows its text and its image.
        tvTsOrderLogisticsMsgNoticeTips.setVisibility(type == TYPE_MSG_NOTICE ? VISIBLE : GONE);
        tvTsOrderLogisticsMsgNotice.setVisibility(type == TYPE_MSG_NOTICE ? VISIBLE : GONE);
        tvTsOrderLogisticsMsgComplain.setVisibility(type == TYPE_MSG_COMPLAIN ? VISIBLE : GONE);
        tvTsOrderLogisticsMsgSales.setVisibility(type == TYPE_MSG_SALES ? VISIBLE : GONE);
        ivTsOrderLogisticsMsgSales.setVisibility(type == TYPE_MSG_SALES ? VISIBLE : GONE);
        this.mType = type;
    }

    public void close() {
        setVisibility(GONE);
    }

    /**
     * @param noticeMsg 通知单/物流密码提示
     */
    @Deprecated
    public void setNoticeMsg(String noticeMsg) {
        setVisibility(VISIBLE);
        setMsgType(TYPE_MSG_NOTICE);
        // The text goes to the tips view; the clickable notice view is not changed here.
        if (null != tvTsOrderLogisticsMsgNoticeTips) {
            tvTsOrderLogisticsMsgNoticeTips.setText(noticeMsg);
        }
    }

    /**
     * @param noticeMsg 投诉提示
     */
    public void setComplainMsg(String noticeMsg) {
        setVisibility(VISIBLE);
        setMsgType(TYPE_MSG_COMPLAIN);
        if (null != tvTsOrderLogisticsMsgComplain) {
            tvTsOrderLogisticsMsgComplain.setText(noticeMsg);
        }
    }

    /**
     * @param noticeMsg 运输提速
     */
    public void setSalesMsg(String noticeMsg) {
        setVisibility(VISIBLE);
        setMsgType(TYPE_MSG_SALES);
        if (null != tvTsOrderLogisticsMsgSales) {
            tvTsOrderLogisticsMsgSales.setText(noticeMsg);
        }
    }

    @Override
    public void onClick(View view) {
        // Only two views are given this listener: the close icon and the notice text.
        int i = view.getId();
        if (i == R.id.iv_ts_order_logistics_msg_close) {
            close();
            // Statistics are logged only when the sales tip is the one being closed.
            if (mType == TYPE_MSG_SALES) {
                StatisticsTools.setClickEvent("775002004");
                StatisticsTools.setSPMClick("775", "002", "775002004", null, null);
            }
            // toClose runs after the view has already been hidden.
            if (null != mOnNoticeListener) {
                mOnNoticeListener.toClose();
            }
        } else if (i == R.id.tv_ts_order_logistics_msg_notice) {
            if (null != mOnNoticeListener) {
                mOnNoticeListener.toOpenNotice();
            }
        }
    }

    public void setOnNoticeListener(OnNoticeListener listener) {
        this.mOnNoticeListener = listener;
    }

    interface OnNoticeListener {
        void toOpenNotice();

        void toClose();
    }
}
