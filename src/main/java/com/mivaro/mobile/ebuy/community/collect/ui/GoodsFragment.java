/*
 * Shows favorited goods in a ListView. onCreateView inflates the shared list layout, builds a row
 * adapter with no items, and sends a single first-page product request tagged by getTab().
 * onNetResult replaces the rows and chooses the hint text. Subclasses change only the tab value
 * and the empty text through the two protected hooks, while the request and binding stay here.
 */
package com.mivaro.mobile.ebuy.community.collect.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseFragment;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.adapter.ListItemAdapter;
import com.mivaro.mobile.ebuy.community.collect.model.GoodsCollect;
import com.mivaro.mobile.ebuy.community.collect.request.ProductListTask;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的商品：按标签请求收藏商品的第一页，没有商品或加载失败时显示提示
 */
public class GoodsFragment extends SuningBaseFragment {

    private TextView emptyText;
    private ListItemAdapter<GoodsCollect> adapter;

    public static GoodsFragment newInstance() {
        return new GoodsFragment();
    }

    /**
     * 收藏列表的标签，与收藏页商品标签的取值相同
     */
    protected String getTab() {
        return "all";
    }

    /**
     * A hook for subclasses. SalesFragment returns the price-reduction empty text here.
     */
    protected int getEmptyTextId() {
        return R.string.cmuty_collect_good_adapter_collect_empty;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.collect_fragment_list, container, false);
        emptyText = (TextView) view.findViewById(R.id.empty_hint_text);
        // The adapter starts with null items and is filled only in onNetResult.
        adapter = new ListItemAdapter<GoodsCollect>(getActivity(), null) {
            @Override
            protected int getLayoutId() {
                return R.layout.collect_goods_list_item;
            }

            // The position-only overload is left empty. Rows are drawn by the overload that
            // receives the GoodsCollect item.
            @Override
            protected void bindView(View itemView, int position) {
            }

            @Override
            protected void bindView(View itemView, GoodsCollect goods, int position) {
                ((TextView) itemView.findViewById(R.id.tv_collect_goods_name)).setText(goods.getCatentryName());
                ((TextView) itemView.findViewById(R.id.tv_collect_goods_price)).setText(
                        MessageFormat.format(getString(R.string.cmuty_collect_good_price), goods.getPrice()));
            }
        };
        ((ListView) view.findViewById(R.id.list)).setAdapter(adapter);

        // The request is sent from onCreateView, so every recreation of the view sends it again.
        // Only page 1 with 20 items is fetched, and no later pages are requested here.
        ProductListTask task = new ProductListTask((SuningBaseActivity) getActivity());
        task.setQuery(new ProductListTask.ProductListParams().withTab(getTab()).withCurrentPage(1)
                .withPageSize(20).withSecondTab(""));
        task.setLoadingType(0);
        executeNetTask(task);
        return view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // The cast assumes the task puts a List<GoodsCollect> in the result data. On failure an
        // empty list replaces the rows, so stale items from an earlier result are cleared.
        List<GoodsCollect> goods = result.isSuccess() ? (List<GoodsCollect>) result.getData() : new ArrayList<GoodsCollect>();
        adapter.setItems(goods);
        // A successful empty result shows the subclass's empty text, while a failure shows the
        // load-failure text. Because failure always yields an empty list, that failure text is
        // always visible.
        emptyText.setText(result.isSuccess() ? getEmptyTextId() : R.string.cmuty_collect_good_adapter_empty_falure);
        emptyText.setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
