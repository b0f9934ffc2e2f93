/*
 * Renders the invoice section of an order detail screen from an OrderDetailModel and its
 * InvoiceInfoModel. The host calls updateViewByData, which stores the model and rebuilds every
 * row: an optional notice banner, an arrow link for applying for or viewing an invoice, title and
 * type lines, a progress line with an optional reason dialog, an extra tip and one action button.
 * Child views are looked up once at construction, so updates only toggle visibility, text,
 * drawables and listeners. Taps on the action button go to a RightBtnLisener registered through
 * setRightBtnLisener. That listener is read at click time, so it can be set before or after data
 * arrives.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.pay.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.InvoiceInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.DimenUtils;

/**
 * 订单详情发票信息
 */
public class OrderDetailInvoiceView extends LinearLayout {
    /**
     * Last model passed to updateViewByData; showInvoiceInfo reads it, so it must be set before
     * that method runs.
     */
    private OrderDetailModel orderDetailModel;
    private TextView textSuperTip;//超级节点
    private View viewSuper;
    private TextView textInvoiceHead;
    private TextView textInvoiceType;
    private TextView textInvoiceProgress;//提示
    private View viewBottom;
    private TextView textInvoiceExtendDesc;//申请成功信息
    private TextView textInvoiceArrow;//申请发票，开票中...，查看发票
    private Button btnRight;
    /**
     * Read when the button is tapped, not when its click listener is built, so a later
     * setRightBtnLisener call still takes effect; null means taps are ignored.
     */
    private RightBtnLisener rightBtnLisener;

    public OrderDetailInvoiceView(Context context) {
        super(context);
        initView();
    }

    public OrderDetailInvoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OrderDetailInvoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Inflating with this view as the root attaches the layout's children to this
        // LinearLayout, which the findViewById lookups below depend on.
        LayoutInflater.from(getContext()).inflate(R.layout.view_order_detail_invoice, this);
        textSuperTip = (TextView) findViewById(R.id.text_super_tip);
        viewSuper = findViewById(R.id.view_super);
        textInvoiceHead = (TextView) findViewById(R.id.text_invoice_head);
        textInvoiceType = (TextView) findViewById(R.id.text_invoice_type);
        textInvoiceProgress = (TextView) findViewById(R.id.text_invoice_progress);
        viewBottom = findViewById(R.id.view_bottom);
        textInvoiceExtendDesc = (TextView) findViewById(R.id.text_invoice_extend_desc);
        textInvoiceArrow = (TextView) findViewById(R.id.text_invoice_arrow);
        btnRight = (Button) findViewById(R.id.btn_right);
        // Hidden until rightBtnView finds a button to show, so a view that has not been given data
        // shows no action.
        btnRight.setVisibility(GONE);
    }

    /**
     * 设置数据
     *
     * @param orderDetailModel
     */
    public void updateViewByData(OrderDetailModel orderDetailModel) {
        // Both the order model and its invoice info must be non-null, since showInvoiceInfo
        // dereferences them directly. This may be called again with new data, because each branch
        // below resets the state it touches.
        this.orderDetailModel = orderDetailModel;
        showInvoiceInfo();
    }

    /**
     * 设置发票信息
     */
    private void showInvoiceInfo() {
        // The banner text and its companion view are shown or hidden together.
        if (!TextUtils.isEmpty(orderDetailModel.getSuperBackContent())) {
            textSuperTip.setVisibility(VISIBLE);
            viewSuper.setVisibility(VISIBLE);
            textSuperTip.setText(orderDetailModel.getSuperBackContent());
        } else {
            textSuperTip.setVisibility(GONE);
            viewSuper.setVisibility(GONE);
        }
        final InvoiceInfoModel invoiceInfoModel = orderDetailModel.getInvoiceInfo();
        //申请发票
        CommBtnModel commBtnModel = invoiceInfoModel.getComBtnByType(206);
        // Bounds of 5 by 10 dp are set by hand because setCompoundDrawables, unlike the
        // WithIntrinsicBounds variant, draws nothing without bounds.
        Drawable rightDrawable = ContextCompat.getDrawable(getContext(), R.drawable.category_first_arrow);
        rightDrawable.setBounds(0, 0, DimenUtils.dip2px(getContext(), 5)
                , DimenUtils.dip2px(getContext(), 10));
        // A button of type 206 takes the arrow link, and rightBtnView hides the right button for
        // that same type, so the action does not appear twice. With no such button, the link
        // appears only when the invoice type code is "2" and the order's flag is "1". A non-empty
        // in-progress text is then shown without the arrow; otherwise a detail label is shown with
        // the arrow.
        if (commBtnModel != null) {
            textInvoiceArrow.setCompoundDrawables(null, null, rightDrawable, null);
            textInvoiceArrow.setVisibility(VISIBLE);
            textInvoiceArrow.setText(commBtnModel.getBtnName());
        } else {
            //电子发票处理
            if ("2".equals(invoiceInfoModel.getInvoiceTypeCode()) && "1".equals(orderDetailModel.getElecInvoiceFlag())) {
                textInvoiceArrow.setVisibility(VISIBLE);
                if (!TextUtils.isEmpty(invoiceInfoModel.getElecInvoiceing())) {
                    textInvoiceArrow.setCompoundDrawables(null, null, null, null);
                    textInvoiceArrow.setText(invoiceInfoModel.getElecInvoiceing());
                } else {
                    textInvoiceArrow.setCompoundDrawables(null, null, rightDrawable, null);
                    textInvoiceArrow.setText(R.string.act_goods_look_detail);
                }
            } else {
                textInvoiceArrow.setVisibility(GONE);
            }
        }
        //发票抬头
        String invoiceTitle = invoiceInfoModel.getInvoiceTitle();
        //发票类型
        String invoiceTypeName = invoiceInfoModel.getInvoiceTypeName();
        //发票抬头
        if (!TextUtils.isEmpty(invoiceTitle)) {
            // The line is built from the label, the space resource and the title, and the title
            // and the 333333 colour are also passed separately to TSCommonUtil.setTextColor; the
            // type line below follows the same pattern.
            textInvoiceHead.setVisibility(VISIBLE);
            TSCommonUtil.setTextColor(getContext().getString(R.string.invoice_head_tip) + getContext().getString(R.string
                    .act_white_space) + invoiceInfoModel.getInvoiceTitle(), textInvoiceHead, invoiceInfoModel.getInvoiceTitle(),
                    ContextCompat.getColor(getContext(), R.color.color_333333));
        } else {
            textInvoiceHead.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(invoiceTypeName)) {
            textInvoiceType.setVisibility(VISIBLE);
            TSCommonUtil.setTextColor(getContext().getString(R.string.invoice_type_tip) + getContext().getString(R.string
                    .act_white_space) + invoiceInfoModel.getInvoiceTypeName(), textInvoiceType, invoiceInfoModel.getInvoiceTypeName(),
                    ContextCompat.getColor(getContext(), R.color.color_333333));
        } else {
            textInvoiceType.setVisibility(GONE);
        }
        // The tip icon and click handler go on the progress line. When the progress text is empty,
        // that line is hidden further down, so the icon is not visible even if a reason exists.
        if (!TextUtils.isEmpty(invoiceInfoModel.getCustNotVATReason())) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ts_order_detail_tips_icon);
            drawable.setBounds(0, 0, DimenUtils.dip2px(getContext(), 11), DimenUtils.dip2px
                    (getContext(), 11));
            textInvoiceProgress.setCompoundDrawables(null, null, drawable, null);
            // A tap logs a click event and opens a dialog with the reason and an acknowledgement
            // button, whose tap logs two more events. The cast requires the hosting context to be
            // a SuningBaseActivity.
            textInvoiceProgress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsTools.setClickEvent("776015007");
                    OrderCommUtils.displayDialog((SuningBaseActivity) OrderDetailInvoiceView.this.getContext(), null,
                            invoiceInfoModel.getCustNotVATReason(), null, null, OrderDetailInvoiceView.this.getContext().
                                    getString(R.string.act_push_show_noticed), new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    StatisticsTools.setClickEvent("776015008");
                                    StatisticsTools.setSPMClick("776","023","776023007",null,null);
                                }
                            });
                }
            });
        } else {
            // Clearing the icon and listener stops a reason from a previous update from lingering.
            textInvoiceProgress.setCompoundDrawables(null, null, null, null);
            textInvoiceProgress.setOnClickListener(null);
        }
        if (!TextUtils.isEmpty(invoiceInfoModel.getInvoiceProgress())) {
            String invoiceProgressText = getContext().getString(R.string.invoice_progress) + getContext().getString(R.string
                    .act_white_space) + invoiceInfoModel.getInvoiceProgress();
            textInvoiceProgress.setVisibility(VISIBLE);
            TSCommonUtil.setTextColor(invoiceProgressText, textInvoiceProgress, invoiceInfoModel.getInvoiceProgress(),
                    ContextCompat.getColor(getContext(), R.color.color_333333));
        } else {
            textInvoiceProgress.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(invoiceInfoModel.getInvoiceTip())) {
            // The bottom spacer is 4 dp when the extra tip follows it and 14 dp when it does not.
            viewBottom.getLayoutParams().height = DimenUtils.dip2px(getContext(), 4);
            textInvoiceExtendDesc.setVisibility(VISIBLE);
            textInvoiceExtendDesc.setText(invoiceInfoModel.getInvoiceTip());
        } else {
            viewBottom.getLayoutParams().height = DimenUtils.dip2px(getContext(), 14);
            textInvoiceExtendDesc.setVisibility(GONE);
        }
        //操作按钮
        rightBtnView(invoiceInfoModel);
    }

    /**
     * 操作按钮点击回调
     */
    public interface RightBtnLisener {
        /**
         * btnType is the button's parsed type plus 200, the same value rightBtnView branches on.
         */
        void onClick(CommBtnModel btnModel, int btnType);
    }

    /**
     * 设置操作按钮
     */
    private void rightBtnView(InvoiceInfoModel invoiceInfoModel) {
        // Only the first entry of the button list is used; a null or empty list, or a null first
        // entry, hides the button.
        if (invoiceInfoModel.getInvoiceBtnList() != null && invoiceInfoModel.getInvoiceBtnList().size() > 0) {
            final CommBtnModel commBtnModel = invoiceInfoModel.getInvoiceBtnList().get(0);
            if (commBtnModel != null) {
                // For example, a btnType of "4" becomes 204, which shows the button disabled with
                // grey text. A value of 206 hides it, and any other value shows it enabled with
                // dark text.
                final int type = TSCommonUtil.parserInt(commBtnModel.getBtnType()) + 200;
                if (type == 206) {
                    btnRight.setVisibility(GONE);
                } else {
                    btnRight.setText(commBtnModel.getBtnName());
                    btnRight.setVisibility(VISIBLE);
                    if (type == 204) {
                        btnRight.setEnabled(false);
                        btnRight.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
                    } else {
                        btnRight.setEnabled(true);
                        btnRight.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                    }
                    // The listener captures this model and type, so each update replaces it with
                    // one for the new data.
                    btnRight.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (rightBtnLisener != null) {
                                rightBtnLisener.onClick(commBtnModel, type);
                            }
                        }
                    });
                }
            } else {
                btnRight.setVisibility(GONE);
            }
        } else {
            btnRight.setVisibility(GONE);
        }
    }

    /**
     * 设置操作按钮点击回调
     *
     * @param rightBtnLisener
     */
    public void setRightBtnLisener(RightBtnLisener rightBtnLisener) {
        // May be null, which stops taps from being forwarded.
        this.rightBtnLisener = rightBtnLisener;
    }
}
