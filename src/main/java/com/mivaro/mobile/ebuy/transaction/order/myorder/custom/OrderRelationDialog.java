/*
 * A bottom-anchored dialog that lists related orders from an OrderRelationModel and offers a pay
 * action. The constructor only stores the context, model and page source, and onCreate builds the
 * views, so the model and its order list must be non-null before show(). The pay button dismisses
 * the dialog and passes the model's order ids and pay method to the GoPayLisener set through
 * setLisener, if any.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.OrderRelationAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderRelationModel;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class OrderRelationDialog extends Dialog {
    private OrderRelationModel orderRelationModel;
    private Context context;
    private String pageFrom;
    private GoPayLisener lisener;
    /**
     * Pay callback; receives the model's order ids and pay method strings as they are.
     */
    public interface GoPayLisener{
        void onPay(String orderIds, String payMethod);
    }
    public OrderRelationDialog(Context context,OrderRelationModel orderRelationModel,String pageFrom) {
        super(context, R.style.dialog_float_up);
        this.context = context;
        this.orderRelationModel = orderRelationModel;
        this.pageFrom = pageFrom;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ts_order_relation_dialog);

        Window window = getWindow();
        if (window!=null){
            WindowManager.LayoutParams params = window.getAttributes();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
        }

        setCanceledOnTouchOutside(true);
        final TextView textTopTip = (TextView) findViewById(R.id.text_top_tip);
        ListView listView = (ListView) findViewById(R.id.list_view);
        TextView textPay = (TextView) findViewById(R.id.text_pay);

        textTopTip.setText(orderRelationModel.getHeadMsg());
        // With an empty list the ListView stays in the layout as INVISIBLE and keeps its space;
        // otherwise an adapter over the list is attached.
        if (orderRelationModel.getOrderList().size() > 0){
            OrderRelationAdapter relationAdapter = new OrderRelationAdapter(context,orderRelationModel.getOrderList());
            listView.setAdapter(relationAdapter);
        }else {
            listView.setVisibility(View.INVISIBLE);
        }

        textTopTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page source picks the statistics IDs: "01" and "02" each send a click event
                // and an SPM click, any other value sends nothing, and the dialog is dismissed in
                // every case.
                if ("01".equals(pageFrom)){
                    StatisticsTools.setClickEvent("778030002");
                    StatisticsTools.setSPMClick("778","030","778030002", null,null);
                }else  if ("02".equals(pageFrom)){
                    StatisticsTools.setClickEvent("776049002");
                    StatisticsTools.setSPMClick("776","049","776049002", null,null);
                }
                dismiss();
            }
        });

        textPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss runs before the callback, so the listener is called while the dialog is
                // already closing.
                dismiss();
                if (lisener!=null) {
                    lisener.onPay(orderRelationModel.getOrderIds(),orderRelationModel.getPayMethod());
                }
            }
        });

    }

    public void setLisener(GoPayLisener lisener) {
        this.lisener = lisener;
    }
}
