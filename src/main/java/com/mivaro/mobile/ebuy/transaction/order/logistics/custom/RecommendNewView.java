/*
 * Shows a titled grid of recommended products. It starts hidden; setParams picks the title by
 * source and runs OrderRecommendTask. Only a successful, non-empty result makes it visible and
 * installs a RecomendNewAdapter built with that source and the current listeners. The listeners
 * are read when the result arrives, so they must be set before then to take effect.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.view.EbuyGridView;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.model.CartRecommendModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.task.OrderRecommendTask;

import java.util.List;

public class RecommendNewView extends LinearLayout {
    private TextView textRecommand;
    private EbuyGridView gridView;
    private LinearLayout linearRecommend;
    private List<String> codeList;
    /**
     * Forwarded to both the task and the adapter, where it chooses the statistics tags and event
     * ids.
     */
    private int source = 0;
    private AddResultListener addResultListener;
    private AddCartListener addCartListener;

    public RecommendNewView(Context context) {
        super(context);
        addView(initView());
    }

    public RecommendNewView(Context context, AttributeSet attrs){
        super(context,attrs);
        addView(initView());
    }
    public RecommendNewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addView(initView());
    }

    private View initView() {
        // Each constructor calls this once and adds the returned tree as this layout's child; the
        // fields keep references into it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_new_recommend, null);
        textRecommand = (TextView) view.findViewById(R.id.text_recommand);
        gridView = (EbuyGridView) view.findViewById(R.id.grid_view);
        linearRecommend = (LinearLayout) view.findViewById(R.id.linear_recommend);
        return view;
    }

    public void setParams(int source,List<String> codeList) {
        // Hiding first means a failed request leaves the view gone, since the failure branch of
        // the callback changes nothing.
        this.setVisibility(GONE);
        this.codeList = codeList;
        this.source = source;
        // Sources 0 and 6 get the order hint; every other value gets the logistics hint.
        if (0 == this.source || 6 == this.source) {
            textRecommand.setText(R.string.act_order_recommend_hint);
        } else {
            textRecommand.setText(R.string.act_logistics_recommend_hint);
        }
        excuteRecommend();
    }

    private void excuteRecommend() {
        OrderRecommendTask orderRecommendTask = new OrderRecommendTask(getContext(), codeList, source);
        orderRecommendTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result.isSuccess()) {
                    // The result data is cast unchecked to a list of CartRecommendModel; a success
                    // with a null or empty list hides the view.
                    List<CartRecommendModel> list = (List<CartRecommendModel>) result.getData();
                    if (list != null && list.size() > 0) {
                        setVisibility(VISIBLE);
                        // A new adapter is made for each result, so exposure statistics are logged
                        // again each time a request succeeds.
                        RecomendNewAdapter recomendNewAdapter = new RecomendNewAdapter(getContext(), list, source, addResultListener, addCartListener);
                        gridView.setAdapter(recomendNewAdapter);
                    } else {
                        setVisibility(GONE);
                    }
                }
            }
        });
        orderRecommendTask.execute();
    }

    public void setAddResultListener(AddResultListener listener) {
        this.addResultListener = listener;
    }

    public void setAddCartListener(AddCartListener l) {
        this.addCartListener = l;
    }

    public interface AddResultListener {
        void onResult(String sugResult);
    }

    /**
     * Lets the host handle add-cart clicks itself; it receives the clicked view, the product and
     * the event id, which may be empty.
     */
    public interface AddCartListener {
        void onResult(View v, CartRecommendModel model, String event);
    }
}
