/*
 * Shows a shop's full goods list in pages, with sort controls for sales, price and new arrivals.
 * Each sort tap records the sort and direction, then loadGoods throws away the current adapter and
 * builds a fresh AllGoodsAdapter that carries those two values. The list view asks that adapter
 * for pages; each page runs a GoodsAllTask and hands the JSON to SSGoodsTask for parsing into the
 * adapter. Data loading starts only when LazyFragment calls initData. The hosting activity, taken
 * from onAttach or setActivity, is needed for routing, user info and city code.
 */
package com.mivaro.mobile.cshop.cshop.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.cshop.adapter.GoodsListAdapter;
import com.mivaro.mobile.cshop.cshop.model.goods.GoodsEntity;
import com.mivaro.mobile.cshop.cshop.request.listing.GoodsAllTask;
import com.mivaro.mobile.cshop.cshop.request.listing.SSGoodsTask;
import com.mivaro.mobile.cshop.listener.CategoryItemListener;
import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;
import com.mivaro.mobile.cshop.ui.Base.LazyFragment;
import com.mivaro.mobile.cshop.ui.GoodsSearchHotWordActivity;
import com.mivaro.mobile.cshop.util.ShopManager;
import com.mivaro.mobile.cshop.widget.pullrefesh.PullUpLoadListView;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

import org.json.JSONObject;

/**
 * 店铺全部商品：按综合、销量、价格(再点切换升降序)或新品排序，两件商品一行，分页加载
 */
public class GoodsTabFragment extends LazyFragment implements View.OnClickListener {

    /** 排序方式：综合、销量、价格、新品 */
    private static final String SORT_DEFAULT = "0";
    private static final String SORT_SALES = "1";
    private static final String SORT_PRICE = "2";
    private static final String SORT_NEW = "3";
    /** 排序方向：降序、升序 */
    private static final String ORDER_DESC = "1";
    private static final String ORDER_ASC = "0";

    public TextView titleView;
    public RadioButton sortPriceButton;
    public RadioButton sortSalesButton;
    public RadioButton sortNewButton;
    public CheckBox filterCheckBox;
    public TextView filterText;
    public ImageView filterIcon;
    public int filterIndex;

    private CShopBaseActivity activity;
    private PullUpLoadListView listView;
    private GoodsListAdapter adapter;
    private String shopId;
    /**
     * sortType and orderType hold the sort last chosen; each new adapter copies them, so changing
     * these fields alone does not reload the list.
     */
    private String sortType = SORT_DEFAULT;
    private String orderType = ORDER_DESC;
    /**
     * Used when the back-to-first-tab button is tapped; may stay null, in which case the tap does
     * nothing.
     */
    private OnFirstTabListener firstTabListener;

    public static GoodsTabFragment newInstance() {
        return new GoodsTabFragment();
    }

    public interface OnFirstTabListener {
        void onBackToFirstTab();
    }

    public void setOnFirstTabListener(OnFirstTabListener listener) {
        this.firstTabListener = listener;
    }

    /**
     * Lets a host set the activity directly; onAttach overwrites it whenever the attaching context
     * is a CShopBaseActivity.
     */
    public void setActivity(CShopBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads are kept so the activity is captured whichever one the platform
        // calls.
        if (context instanceof CShopBaseActivity) {
            activity = (CShopBaseActivity) context;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof CShopBaseActivity) {
            this.activity = (CShopBaseActivity) activity;
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cshop_fragment_goods_tab, container, false);
        titleView = (TextView) view.findViewById(R.id.tv_search);
        sortSalesButton = (RadioButton) view.findViewById(R.id.rb_sort_sales);
        sortPriceButton = (RadioButton) view.findViewById(R.id.rb_sort_price);
        sortNewButton = (RadioButton) view.findViewById(R.id.rb_sort_new);
        filterCheckBox = (CheckBox) view.findViewById(R.id.cb_goods_filter);
        filterText = (TextView) view.findViewById(R.id.tv_goods_filter);
        filterIcon = (ImageView) view.findViewById(R.id.iv_goods_filter);
        listView = (PullUpLoadListView) view.findViewById(R.id.lv_all_goods);
        titleView.setOnClickListener(this);
        sortSalesButton.setOnClickListener(this);
        sortPriceButton.setOnClickListener(this);
        sortNewButton.setOnClickListener(this);
        // The empty-state button shares this fragment's click handler; see onClick for how its id
        // is routed.
        listView.getmEmptyBtn().setOnClickListener(this);
        return view;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            // Without arguments shopId stays null and is passed as such to the goods request and
            // product routing.
            shopId = getArguments().getString("shopId");
        }
        loadGoods();
    }

    /**
     * 按当前排序从第一页重新加载
     */
    private void loadGoods() {
        // The old adapter is destroyed before being replaced so it is cleaned up before the new
        // sort starts loading from page one.
        if (adapter != null) {
            adapter.destroy();
        }
        // The adapter copies sortType and orderType at construction, so a later sort change needs
        // a new adapter, not a refresh.
        adapter = new AllGoodsAdapter(sortType, orderType);
        adapter.setClickListener(new CategoryItemListener() {
            @Override
            public <T> void onItemClick(View v, int position, T goods) {
                ShopManager.routeToProduct(activity, shopId, ((GoodsEntity) goods).getPcode());
            }
        });
        listView.setEmptyMessage(R.string.cshop_no_goods);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_search) {
            Bundle bundle = new Bundle();
            bundle.putString("shopId", shopId);
            activity.launchActivity(GoodsSearchHotWordActivity.class, bundle);
        } else if (id == R.id.btn_goto_all_goods) {
            if (firstTabListener != null) {
                firstTabListener.onBackToFirstTab();
            }
        } else {
            // Any id that is not search, back-to-first-tab, sales or price falls through to the
            // new-goods sort.
            String sort = id == R.id.rb_sort_sales ? SORT_SALES : id == R.id.rb_sort_price ? SORT_PRICE : SORT_NEW;
            // 再次点价格切换升降序，其余排序都按降序
            orderType = SORT_PRICE.equals(sort) && SORT_PRICE.equals(sortType) && ORDER_DESC.equals(orderType)
                    ? ORDER_ASC : ORDER_DESC;
            // Price toggle trace: from default sort, price tap gives sort "2", order "1"; tap
            // price again, order becomes "0"; a third tap goes back to "1"; a sales tap after that
            // resets to "1".
            sortType = sort;
            loadGoods();
        }
    }

    @Override
    public View getScrollableView() {
        // Null until the content view exists, so callers must handle null.
        return listView == null ? null : listView.getListView();
    }

    @Override
    public void onDestroy() {
        // The live adapter is destroyed with the fragment so it is not left running after the
        // screen goes away.
        if (adapter != null) {
            adapter.destroy();
        }
        super.onDestroy();
    }

    /**
     * 每页用 GoodsAllTask 请求，结果按店铺商品列表的格式解析
     */
    private class AllGoodsAdapter extends GoodsListAdapter {

        /**
         * Fixed per adapter instance; they describe the sort this adapter's pages were requested
         * with.
         */
        private final String sort;
        private final String order;

        AllGoodsAdapter(String sort, String order) {
            super(activity, 0, true, null, null);
            this.sort = sort;
            this.order = order;
        }

        @Override
        public void loadPage(int pageIndex) {
            // A guest user sends an empty customer number rather than null.
            String custNum = activity.getUserInfo() == null ? "" : activity.getUserInfo().custNum;
            // An empty or null city code is sent as "".
            String cityCode = ShopManager.getCityPdCode(activity);
            GoodsAllTask task = new GoodsAllTask();
            task.setParams(shopId, "1", sort, order, TextUtils.isEmpty(cityCode) ? "" : cityCode,
                    String.valueOf(pageIndex), "", "", custNum);
            task.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    // Only a JSONObject payload is parsed; SSGoodsTask writes the parsed goods
                    // into this adapter.
                    if (result.isSuccess() && result.getData() instanceof JSONObject) {
                        new SSGoodsTask(AllGoodsAdapter.this).parseResponse((JSONObject) result.getData());
                    } else {
                        // Any failed or non-object result reports a failed page with no data to
                        // the adapter.
                        setGoodsData(false, null);
                    }
                }
            });
            task.execute();
        }
    }
}
