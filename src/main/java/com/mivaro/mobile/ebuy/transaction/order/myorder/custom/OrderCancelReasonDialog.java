/*
 * Shows a bottom-anchored dialog listing order cancel reasons and hands the chosen reason's text
 * back through SubmitLisener. onCreate sets the layout, then initView wires the close and submit
 * buttons and the window position, then initData fills the tip text and builds the reason adapter.
 * Picking a row enables submit and tells the adapter which index is selected; submit asks the
 * adapter for the selected content. When pageFrom is "01" or "02" and a model is present, the
 * item, close and submit clicks each record a statistics event code for that source.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.OrderCancelReasonAdapter;
import com.mivaro.mobile.ebuy.transaction.pay.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderCancelReasonModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 取消原因弹窗
 */
public class OrderCancelReasonDialog extends Dialog {
    private Context mContext;
    private OrderCancelReasonModel orderCancelReasonModel;
    private ListView listView;
    private OrderCancelReasonAdapter orderCancelReasonAdapter;
    private SubmitLisener submitLisener;
    private TextView textTip;
    private TextView textSubmit;
    private String pageFrom;
    /**
     * Submit starts disabled in initData, so this listener is the only place that enables it. The
     * row is remembered only by the adapter's select index, and submit later reads the selection
     * back from the adapter.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if ("01".equals(pageFrom)&&orderCancelReasonModel!=null) {
                StatisticsTools.setClickEvent("778029001");
                StatisticsTools.setSPMClick("778","029","778029001",null,null);
            } else if("02".equals(pageFrom)&&orderCancelReasonModel!=null){
                StatisticsTools.setClickEvent("776044001");
                StatisticsTools.setSPMClick("776","044","776044001",null,null);
            }
            // The position is checked against daList's own size because daList is a separate list
            // from the reasons the adapter shows. A row beyond daList's end skips the spm click
            // but is still selected.
            if(orderCancelReasonModel!=null&&orderCancelReasonModel.getDaList()!=null&&position<orderCancelReasonModel.getDaList().size()){
                OrderCommUtils.setSpmClick(orderCancelReasonModel.getDaList().get(position));
            }
            textSubmit.setEnabled(true);
            orderCancelReasonAdapter.setSelectIndex(position);

        }
    };

    /**
     * initData reads the model without a null check, so callers must pass a non-null model. The
     * null checks in the click handlers only guard the statistics calls and the submit path.
     */
    public OrderCancelReasonDialog(Context context, OrderCancelReasonModel orderCancelReasonModel,
                                   SubmitLisener submitLisener,String pageFrom) {
        super(context, R.style.dialog_float_up);
        this.mContext = context;
        this.orderCancelReasonModel = orderCancelReasonModel;
        this.submitLisener = submitLisener;
        this.pageFrom = pageFrom;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must exist before initView looks up its views, and
        // initView must run before initData, which uses textTip, listView and textSubmit.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ts_order_dialog_cancel_reason);
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        textTip = (TextView) findViewById(R.id.text_tip);
        listView = (ListView) findViewById(R.id.list_view);
        textSubmit = (TextView) findViewById(R.id.text_submit);
        //关闭
        findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("01".equals(pageFrom)&&orderCancelReasonModel!=null) {
                    StatisticsTools.setClickEvent("778029003");
                    StatisticsTools.setSPMClick("778","029","778029003",null,null);
                } else if("02".equals(pageFrom)&&orderCancelReasonModel!=null){
                    StatisticsTools.setClickEvent("776044003");
                    StatisticsTools.setSPMClick("776","044","776044003",null,null);
                }
                dismiss();
            }
        });
        //提交
        textSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the model, adapter or listener is null, the submit click does nothing at all,
                // and the dialog stays open.
                if (orderCancelReasonModel != null && orderCancelReasonAdapter != null && submitLisener != null) {
                    if ("01".equals(pageFrom)&&orderCancelReasonModel!=null) {
                        StatisticsTools.setClickEvent("778029002");
                        StatisticsTools.setSPMClick("778","029","778029002",null,null);
                    } else if("02".equals(pageFrom)&&orderCancelReasonModel!=null){
                        StatisticsTools.setClickEvent("776044002");
                        StatisticsTools.setSPMClick("776","044","776044002",null,null);
                    }
                    // The dialog is dismissed before the callback runs, and the callback receives
                    // whatever getSelectContent returns for the current selection.
                    dismiss();
                    submitLisener.onSubmit(orderCancelReasonAdapter.getSelectContent());
                }
            }
        });
        Window window = getWindow();
        if (window != null) {
            // The window's attribute object is edited in place to pin the dialog to the bottom
            // edge and let its height follow its content.
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        setCanceledOnTouchOutside(true);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The tip line is two label strings, a space string and the remind content, joined
        // together. The whole string, the remind content and color_999999 are passed to
        // TSCommonUtil.setTextColor.
        TSCommonUtil.setTextColor(mContext.getString(R.string.wenxin_tip) + mContext.getString(R.string
                .rob_more_fuhao) + mContext.getString(R.string.act_white_space) + orderCancelReasonModel
                .getRemindContent(), textTip, orderCancelReasonModel.getRemindContent(), ContextCompat.getColor
                (mContext, R.color.color_999999));
        textSubmit.setEnabled(false);
        // The adapter shows the model's cancel reason list. When one of its buttons fires, the
        // dialog is dismissed and BaseModule.homeBtnForward opens that button's URL.
        orderCancelReasonAdapter = new OrderCancelReasonAdapter(mContext, orderCancelReasonModel
                .getCancelReasonList(), new CancelChangeToBtnLisener() {
            @Override
            public void btnClick(CommBtnModel btnModel) {
                dismiss();
                BaseModule.homeBtnForward(mContext, btnModel.getBtnUrl());
            }
        });
        listView.setAdapter(orderCancelReasonAdapter);
        listView.setOnItemClickListener(onItemClickListener);

    }

    /**
     * 提交回调
     */
    public interface SubmitLisener {
        void onSubmit(String content);
    }

    /**
     * 改变切换点击回调
     */
    public interface CancelChangeToBtnLisener {
        void btnClick(CommBtnModel btnModel);
    }
}
