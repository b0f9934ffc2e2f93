/*
 * Shows one group-buy activity whose id arrives in the intent, as a header with picture, badges,
 * name and price, above a two-column grid of other activities. onCreate sends a single request,
 * and its answer fills the header and the adapter. It then starts up to four more requests: price
 * and sub-code, stock, sold count, and a presenter price request for products that isIndGoods
 * marks. Each of these callbacks merges its answer into its own HashMap and refreshes the grid.
 * onBindViewHolder reads those maps at bind time, so rows show partial data until every answer has
 * arrived. The header's struck-through price is written by whichever price answer arrives last.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.common.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.home.utils.SuningFunctionUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.bean.PriceDisplayHelpBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.task.SoldOutRecTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model.FlashSaleSellCountModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.task.FlashSaleSellCountTask;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.DataDetailBasicBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.PriceAndSubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.PriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.ProductBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.task.PriceAndSubCodeTask;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.presenter.IndPricePresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.view.IIndPriceView;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.task.StockTask;
import com.mivaro.mobile.pinbuy.business.home.util.TextUtil;
import com.mivaro.mobile.pinbuy.business.home.util.Util;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.PinGouProductConfigTask;
import com.mivaro.mobile.pinbuy.business.utils.ImageUtil;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.StringUtil;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.view.DividerGridItemDecoration;
import com.mivaro.mobile.pinbuy.display.pinbuy.view.FullyGridLayoutManager;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 拼购--已下架页面
 */
public class SoldOutRecActivity extends BaseActivity implements IIndPriceView {

    /**
     * Intent extra key for the activity id; initData reads it and sends it as the only parameter
     * of the first request.
     */
    public static final String KEY_ACT_ID = "actID";
    /**
     * Id set on the first request so that the shared resultListener's switch picks its branch; any
     * other id falls to default and does nothing.
     */
    public static final int TASK_ID_SOLD_OUT_REC = 100;

    /**
     * Header widgets, bound in initWidget. txtDelPrice holds the struck-through reference price
     * and is cleared whenever the deal price is not lower.
     */
    ImageView imgProd;
    TextView txtProdName;
    TextView txtPrice;
    TextView txtDelPrice;

    /**
     * Divider above the grid, made invisible when the first answer has no other activities.
     */
    View vMoreProdsSpliter;
    private RecyclerView rvMoreProds;

    /**
     * Activity shown in the header, taken from the "act" entry of the first answer. It stays null
     * until then, and every callback checks it before writing to the header.
     */
    DataDetailBasicBean actBean;

    /**
     * Price and status for each product code, filled by the price/sub-code request and read at
     * bind time for rows that are not isIndGoods.
     */
    HashMap<String, PriceBean> mPriceICPSMap = new HashMap<>();
    /**
     * Sub-code for each product code; the whole map is handed to the detail page when a row is
     * tapped.
     */
    protected HashMap<String, SubCodeBean> mSubCodeMap = new HashMap<>();

    /**
     * Remaining stock for each activity id; a value of 0 shows the sold-out overlay on that row.
     */
    HashMap<String, Integer> stockMap = new HashMap<>();//库存键值对
    /**
     * Sold count for each product code; when a row's code is missing, its sold-count text stays
     * blank.
     */
    HashMap<String, Integer> mSoldNumMap = new HashMap<>();

    MoreProdsAdapter adapter;

    /**
     * Prices for isIndGoods products, merged in by onIndPriceResult and read at bind time.
     */
    private HashMap<String, IndPriceBean> mIndPriceMap = new HashMap<>();
    /**
     * Two decimals and at least one integer digit, so 5 is shown as 5.00 and 0.5 as 0.50.
     */
    DecimalFormat decimalFormat = new DecimalFormat("##0.00");
    /**
     * Created in onCreate with this activity as its view, so its answers come back through
     * onIndPriceResult.
     */
    IndPricePresenter mIndPricePresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pin_activity_sold_out_rec, true);
        setSatelliteMenuVisible(false);

        // The presenter has to exist before initData, because the first answer may call
        // requestIndPrice on it; the widgets must also be bound before any callback writes to
        // them.
        mIndPricePresenter = new IndPricePresenter(this, this);

        initWidget();
        initData();
    }

    /**
     * Replaces the text title with an inflated image view and sizes it to 90 by 40 dp, converted
     * to pixels, before the base class builds the header.
     */
    @Override
    protected void onCreateHeader(HeaderBuilder headerBuilder) {
        ImageView titleView = (ImageView) LayoutInflater.from(this).inflate(R.layout.pinbuy_header_image, null);
        headerBuilder.setTitleView(titleView);

        titleView.getLayoutParams().width = (int) Util.dp2Px(SoldOutRecActivity.this, 90);
        titleView.getLayoutParams().height = (int) Util.dp2Px(SoldOutRecActivity.this, 40);
        super.onCreateHeader(headerBuilder);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        // Adds this plugin's layer names and the page title to the base statistics data, so the
        // page is reported under its own label.
        StatisticsData pageStatisticsData = super.getPageStatisticsData();
        pageStatisticsData.setLayer1(getString(R.string.pin_statistic_layer1));
        pageStatisticsData.setLayer3(getString(R.string.pin_statistic_layer3));
        pageStatisticsData.setLayer4(getString(R.string.pin_page_title_soldout));
        return pageStatisticsData;
    }

    private void initWidget() {
        imgProd = (ImageView) findViewById(R.id.img_pin_prod);
        txtProdName = (TextView) findViewById(R.id.txt_prod_name);
        txtPrice = (TextView) findViewById(R.id.txt_price);
        txtDelPrice = (TextView) findViewById(R.id.txt_del_price);

        // ORing the flag adds a strike-through line and keeps every paint flag already set.
        txtDelPrice.setPaintFlags(txtDelPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        vMoreProdsSpliter = findViewById(R.id.layout_more_product_split);
        rvMoreProds = (RecyclerView) findViewById(R.id.rv_more_product);
        // Two columns. The divider decoration draws the grid lines between cells.
        rvMoreProds.setLayoutManager(new FullyGridLayoutManager(SoldOutRecActivity.this, 2));
        rvMoreProds.addItemDecoration(new DividerGridItemDecoration(SoldOutRecActivity.this));

        // The adapter starts with no list, so getItemCount returns 0 until the first answer calls
        // setData.
        adapter = new MoreProdsAdapter();
        rvMoreProds.setAdapter(adapter);
    }

    private void initData() {
        String actId = getIntent().getStringExtra(KEY_ACT_ID);

        // Only the TASK_ID_SOLD_OUT_REC branch hides the loading view. It is hidden whether the
        // request succeeds or fails, but not when the early null check returns.
        showLoadingView();
        SoldOutRecTask task = new SoldOutRecTask();
        task.setParams(actId);
        task.setOnResultListener(resultListener);
        task.setId(TASK_ID_SOLD_OUT_REC);
        task.execute();
    }

    /**
     * Handles only the first request; each follow-up request has its own listener. A null task or
     * result returns at once.
     */
    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (task == null || result == null) {
                return;
            }
            switch (task.getId()) {
                case TASK_ID_SOLD_OUT_REC:
                    hideLoadingView();
                    if (result.isSuccess()) {
                        // The answer is a map with string keys: "act" holds the header activity
                        // and "enrolls_list" holds the other activities.
                        HashMap<String, Object> data = (HashMap<String, Object>) result.getData();

                        actBean = (DataDetailBasicBean) data.get("act");
                        if (actBean != null) {
                            // 头部图片和文字等信息
                            String urlWhiteBg = FlashSaleUtil.structWhiteBackgroudProdImage400(actBean.itemCode, actBean.vendorCode);
                            // The white-background picture is requested first, and the normal
                            // picture is passed in the load options for the same image view.
                            String urlNormal = FlashSaleUtil.structNormalProdImage400(actBean.itemCode, actBean.vendorCode);
                            Meteor.with(SoldOutRecActivity.this).loadImage(urlWhiteBg, LoadOptions.with(imgProd, urlNormal));

                            // Badge list for the name. An extra leading badge is added when
                            // actType is 3, one badge is always added, and a trailing one is added
                            // for goods that isHWGGoods marks. For example, actType 3 on an
                            // ordinary product gives two badges.
                            List<Integer> resIds = new ArrayList<>();
                            if (actBean.actType == 3) {
                                // 邀新团
                                resIds.add(R.drawable.pin_remark_invite_new);
                            }
                            resIds.add(R.drawable.pin_remark_translate_free);
                            if (GoodsDetailUtils.getInstance().isHWGGoods(actBean.origin)) {
                                // 海外购
                                resIds.add(R.drawable.pin_remark_tax_free);
                            }
                            // Copied into an int array because setImageRemark takes the badge ids
                            // in that form.
                            int[] resArray = new int[resIds.size()];
                            for (int i = 0; i < resIds.size(); i++) {
                                resArray[i] = resIds.get(i);
                            }
                            TextViewUtil.setImageRemark(SoldOutRecActivity.this, txtProdName, actBean.itemName,
                                    resArray);

                            // Currency sign followed by the formatted price; for example, a price
                            // of 19.9 is shown as 19.90.
                            txtPrice.setText("\uffe5" + decimalFormat.format(actBean.price));
                        }

                        // 更多商品
                        List<HomeBean.EnrollsBean> dataList = (List<HomeBean.EnrollsBean>) data.get("enrolls_list");
                        // A missing or empty list only hides the divider. setData still receives
                        // it, null included, and the grid then shows no rows.
                        if (dataList == null || dataList.isEmpty()) {
                            // 分割线不可见
                            vMoreProdsSpliter.setVisibility(View.INVISIBLE);
                        } else {
                            // Removes the first entry whose actId matches the header activity, so
                            // that activity is not listed under itself. The break ends the loop
                            // right after the removal, so the index shift it causes is never used.
                            for (int i = 0; i < dataList.size(); i++) {
                                String actId = dataList.get(i).getActId();
                                if (actId != null && actBean != null && actId.equals(actBean.actId)) {
                                    dataList.remove(dataList.get(i));
                                    break;
                                }
                            }
                        }
                        // The adapter holds this same list, so the removal above is what the grid
                        // shows.
                        adapter.setData(dataList);
                        adapter.notifyDataSetChanged();

                        // Splits products by isIndGoods: those are sent to the presenter, and the
                        // rest go to the price/sub-code request.
                        List<ProductBean> productList = new ArrayList<>();
                        List<ProductBean> indProducts = new ArrayList<>();

                        if (actBean != null) {
                            if (GoodsDetailUtils.getInstance().isIndGoods(actBean.origin)) {
                                indProducts.add(new ProductBean(actBean.itemCode, actBean.vendorCode));
                            } else {
                                productList.add(new ProductBean(actBean.itemCode, actBean.vendorCode));
                            }
                        }

                        // Every code gets a leading dash, and replaceFirst removes the first one.
                        // So codes A and B give "A-B", one code gives just "A", and an empty list
                        // gives an empty string.
                        StringBuffer sbSoldCodes = new StringBuffer();
                        if (dataList != null && !dataList.isEmpty()) {
                            for (int i = 0; i < dataList.size(); i++) {
                                HomeBean.EnrollsBean enrollsBean = dataList.get(i);
                                if (enrollsBean != null) {
                                    if (GoodsDetailUtils.getInstance().isIndGoods(enrollsBean.getOrigin())) {
                                        indProducts.add(new ProductBean(enrollsBean.getProductCode(), enrollsBean.getVenderCode()));

                                    } else {
                                        productList.add(new ProductBean(enrollsBean.getProductCode(), enrollsBean.getVenderCode()));
                                    }

                                    sbSoldCodes.append("-");
                                    sbSoldCodes.append(enrollsBean.getProductCode());
                                }
                            }
                        }

                        String strSoldCodes = sbSoldCodes.toString().replaceFirst("-", "");

                        // The header product is added whatever its origin, so the price/sub-code
                        // answer can always set the header's struck-through price. An isIndGoods
                        // header product therefore also sits in indProducts.
                        if (actBean != null) {
                            productList.add(new ProductBean(actBean.itemCode, actBean.vendorCode));
                        }

                        // These requests run independently. Each callback merges into its own map
                        // and refreshes the grid, so the order in which they finish does not
                        // change the final rows.
                        requestPriceAndSubCode(productList);
                        requestStock(dataList);
                        accessSoldNum(strSoldCodes);

                        // The presenter is called only when at least one product is isIndGoods,
                        // including the header product.
                        if (!indProducts.isEmpty()) {
                            mIndPricePresenter.requestIndPrice(indProducts, getLocationService(), "1");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Takes the city code from the location service. When it is empty, correctAddress is asked to
     * resolve the current address and its city code is used, and a fixed default code is used when
     * that also fails. In that case the price request starts later, inside the callback.
     */
    final void requestPriceAndSubCode(final List<ProductBean> requestProductBeanList) {
        LocationService locationService = getLocationService();
        if (!TextUtils.isEmpty(locationService.getCityPDCode())) {
            execPriceAndSubCode(locationService.getCityPDCode(), requestProductBeanList);
        } else {
            //没定位！
            locationService.correctAddress(locationService.getAddress(), new LocationService.QueryAddressCallback() {
                @Override
                public void onQueryResult(SNAddress loadLoc) {
                    if (loadLoc != null && !TextUtils.isEmpty(loadLoc.getCityPDCode())) {
                        execPriceAndSubCode(loadLoc.getCityPDCode(), requestProductBeanList);
                    } else {
                        //定位失败！
                        execPriceAndSubCode("025", requestProductBeanList);
                    }
                }
            });
        }
    }

    /**
     * Sends the product list with the chosen city code. The answer holds a price list and a
     * sub-code list, and both are merged into the activity's maps.
     */
    final void execPriceAndSubCode(String cityPDCode, List<ProductBean> requestProductBeanList) {
        PriceAndSubCodeTask task = new PriceAndSubCodeTask();
        task.setParams(requestProductBeanList, cityPDCode);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // The instanceof check also rejects null data, so a failed or empty answer changes
                // nothing.
                if (result != null && result.isSuccess() && result.getData() instanceof PriceAndSubCodeBean) {
                    PriceAndSubCodeBean priceAndSubCodeBean = (PriceAndSubCodeBean) result.getData();
                    List<PriceBean> list = priceAndSubCodeBean.priceBeens;
                    HashMap<String, PriceBean> map = new HashMap<>();
                    for (PriceBean priceBean : list) {
                        map.put(priceBean.getmCmmdtyCode(), priceBean);
                    }
                    // putAll merges into the map, so codes from earlier answers stay, and a code
                    // returned again is overwritten.
                    mPriceICPSMap.putAll(map);
                    if (actBean != null) {
                        PriceBean bean = map.get(actBean.itemCode);
                        if (bean != null && !TextUtils.isEmpty(bean.getmPrice())) {
                            // The reference price is shown only when the deal price is strictly
                            // lower. For example, a deal of 29.9 against 39.9 shows the 39.9,
                            // while 39.9 against 39.9 clears the text.
                            float oldPrice = Float.valueOf(bean.getmPrice());
                            if (actBean.price < oldPrice) {
                                txtDelPrice.setText(getString(R.string.global_yuan) + TextUtil.formatPrice(bean.getmPrice()));
                            } else {
                                txtDelPrice.setText("");
                            }
                        } else {
                            txtDelPrice.setText("");
                        }
                    }

                    // Sub-codes are keyed by product code, the same key the price map uses.
                    List<SubCodeBean> subCodeBeens = priceAndSubCodeBean.subCodeBeens;
                    HashMap<String, SubCodeBean> codeBeanMap = new HashMap<>();
                    for (SubCodeBean bean : subCodeBeens) {
                        codeBeanMap.put(bean.getProductCode(), bean);
                    }
                    mSubCodeMap.putAll(codeBeanMap);
                    // A single refresh after both maps are merged, so rows bind once with both
                    // prices and sub-codes.
                    adapter.notifyDataSetChanged();
                }
            }
        });
        task.execute();
    }

    /**
     * Merges the presenter's prices for the grid first, then applies the same strictly-lower rule
     * as the price/sub-code callback to the header, using snPrice as the reference.
     */
    @Override
    public void onIndPriceResult(HashMap<String, IndPriceBean> priceMap) {
        mIndPriceMap.putAll(priceMap);
        adapter.notifyDataSetChanged();
        if (actBean != null) {
            IndPriceBean bean = priceMap.get(actBean.itemCode);
            if (bean != null && !TextUtils.isEmpty(bean.snPrice)) {
                float oldPrice = Float.valueOf(bean.snPrice);
                if (actBean.price < oldPrice) {
                    txtDelPrice.setText(getString(R.string.global_yuan) + TextUtil.formatPrice(bean.snPrice));
                } else {
                    txtDelPrice.setText("");
                }
            } else {
                txtDelPrice.setText("");
            }
        }
    }

    /**
     * 获取已售数量
     */
    final void accessSoldNum(String productsStr) {
        // Sends the dash-joined code string. The answer maps each product code to a model whose
        // saledStore becomes that row's sold count.
        FlashSaleSellCountTask task = new FlashSaleSellCountTask();
        task.setParams(productsStr);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result != null && result.isSuccess()) {

                    HashMap<String, FlashSaleSellCountModel> bean = (HashMap<String, FlashSaleSellCountModel>) result.getData();
                    // A missing or empty map leaves the counts unchanged, so rows keep a blank
                    // sold-count text.
                    if (bean != null && !bean.isEmpty()) {
                        HashMap<String, Integer> map = new HashMap<>();
                        Set<String> keys = bean.keySet();
                        for (String key : keys) {
                            map.put(key, bean.get(key).saledStore);
                        }
                        mSoldNumMap.putAll(map);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        task.execute();
    }

    /**
     * 查询团是否下架
     */
    final void requestStock(List<HomeBean.EnrollsBean> beanList) {
        // Builds two parallel lists, activity ids and minimum group sizes, in list order; nothing
        // is sent for a null or empty list.
        if (beanList != null && !beanList.isEmpty()) {
            int size = beanList.size();
            final List<String> actIdList = new ArrayList<>();
            final List<Integer> teamSizeList = new ArrayList<>();
            HomeBean.EnrollsBean bean;
            for (int i = 0; i < size; i++) {
                bean = beanList.get(i);
                actIdList.add(bean.getActId());
                teamSizeList.add(bean.getMinAmount());
            }
            StockTask task = new StockTask(actIdList, teamSizeList);
            task.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    if (result.isSuccess()) {
                        int size = actIdList.size();
                        List<Integer> stockList = (List<Integer>) result.getData();
                        // The stock list is matched to activity ids by position. If the lengths
                        // differ, the whole answer is dropped, because positions could not be
                        // paired.
                        if (stockList != null && stockList.size() == size) {
                            HashMap<String, Integer> map = new HashMap<>();
                            for (int i = 0; i < size; i++) {
                                map.put(actIdList.get(i), stockList.get(i));
                            }
                            stockMap.putAll(map);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
            task.execute();
        }
    }

    /**
     * Binds one grid row from an activity entry and from the prices, stock and sold counts the
     * activity has gathered so far.
     */
    class MoreProdsAdapter extends RecyclerView.Adapter<MoreProdsAdapter.MoreProdViewHolder> {

        private List<HomeBean.EnrollsBean> data;

        private MoreProdsAdapter() {
        }

        /**
         * Keeps the given list itself. The caller calls notifyDataSetChanged afterwards, as
         * resultListener does.
         */
        public void setData(List<HomeBean.EnrollsBean> list) {
            data = list;
        }

        @Override
        public MoreProdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View vItem = getLayoutInflater().inflate(R.layout.pin_more_products_item, null);
            return new MoreProdViewHolder(vItem);
        }

        @Override
        public void onBindViewHolder(MoreProdViewHolder holder, int position) {
            // Reads the holder's current adapter position to pick the entry.
            final HomeBean.EnrollsBean bean = data.get(holder.getAdapterPosition());

            // Sizes the picture from a 260 by 260 design size, then loads the white-background
            // picture with the normal picture as the other source, chosen by whiteBgPicFlag.
            SuningFunctionUtils.init720pDimens(SoldOutRecActivity.this, holder.imgItem, 260, 260);
            String urlWhiteBg = FlashSaleUtil.structWhiteBackgroudProdImage400(bean.getProductCode(), bean.getVenderCode());
            String urlNormal = FlashSaleUtil.structNormalProdImage400(bean.getProductCode(), bean.getVenderCode());
            ImageUtil.loadPictureForList(SoldOutRecActivity.this, holder.imgItem, urlWhiteBg, urlNormal, bean.whiteBgPicFlag);

            String itemName = bean.getItemName();
            TextViewUtil.setListProdTitleRemark(SoldOutRecActivity.this, holder.txtItemName, itemName, bean.getOrigin(), bean.getVenderCode());

            // Holders are reused, so the strike-through, the sold-out overlay and the see-other
            // link are reset on every bind. Without this, a recycled row would keep the previous
            // item's overlay.
            boolean isSoldOut = false;
            holder.txtItemDelPrice.setPaintFlags(holder.txtItemDelPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.imgItemSoldout.setVisibility(View.GONE);
            holder.txtItemSeeOther.setVisibility(View.GONE);
            // Stays null unless a price status is found below; the stock statistic is sent only
            // when it is set.
            String priceBeanStatus = null;

            // For isIndGoods rows, displayIndPrice fills the price texts and reports the sold-out
            // flag and status through the helper bean.
            if (GoodsDetailUtils.getInstance().isIndGoods(bean.getOrigin())) {

                IndPriceBean indPriceBean = mIndPriceMap.get(bean.getProductCode());

                PriceDisplayHelpBean priceDisplayBean = new PriceDisplayHelpBean();
                TextViewUtil.displayIndPrice(SoldOutRecActivity.this, priceDisplayBean, indPriceBean, holder.txtItemPrice,
                        holder.txtItemDelPrice, holder.txtItemMemberCount, getString(R.string.global_yuan),
                        getString(R.string.pin_group_member_condition), bean.getActId(), bean.getVenderCode(), bean.getProductCode());
                isSoldOut = priceDisplayBean.isSoldOut;
                priceBeanStatus = priceDisplayBean.priceBeanStatus;
                if (isSoldOut) {
                    holder.imgItemSoldout.setVisibility(View.VISIBLE);
                    holder.txtItemSeeOther.setVisibility(View.VISIBLE);
                }

            } else {
                // For other rows, the row is sold out when the status is "2" or when the deal
                // price is not below the reference price. For example, a deal of 49 against 39
                // marks the row sold out and clears the reference text.
                TextViewUtil.showPriceForNormal(SoldOutRecActivity.this, holder.txtItemPrice, bean.getPrice());
                PriceBean priceBean = mPriceICPSMap.get(bean.getProductCode());
                if (priceBean != null) {
                    priceBeanStatus = priceBean.status;
                    if ("2".equals(priceBean.status)) {
                        isSoldOut = true;
                        holder.imgItemSoldout.setVisibility(View.VISIBLE);
                        holder.txtItemSeeOther.setVisibility(View.VISIBLE);
                    }

                    if (!TextUtils.isEmpty(priceBean.getmPrice())) {
                        double oldPrice = Double.valueOf(priceBean.getmPrice());
                        if (bean.getPrice() < oldPrice) {
                            holder.txtItemDelPrice.setText(getString(R.string.global_yuan) + TextUtil.formatPrice(priceBean.getmPrice()));
                        } else {
                            isSoldOut = true;
                            holder.txtItemDelPrice.setText("");
                            holder.imgItemSoldout.setVisibility(View.VISIBLE);
                            holder.txtItemSeeOther.setVisibility(View.VISIBLE);
                            // 统计：价格倒挂
                            if (!"0000000000".equals(bean.getVenderCode())) {
                                PinStatisticsUtil.statisticPriceReversed(bean.getActId(), bean.getVenderCode(),
                                        bean.getProductCode(), priceBean.getmPrice(), Double.toString(bean.getPrice()));
                            }
                        }
                    } else {
                        holder.txtItemDelPrice.setText("");
                    }
                } else {
                    holder.txtItemDelPrice.setText("");
                }

                // Member count followed by the condition text from resources.
                String memberNum = Integer.toString(bean.getMemberNum());
                holder.txtItemMemberCount.setText(memberNum + String.format(getString(R.string.pin_group_member_condition)));
            }


            // A remaining stock of 0 shows the overlay even when the price checks passed. It does
            // not set isSoldOut, so a tap still follows the price result.
            if (stockMap != null) {
                Integer remaining = stockMap.get(bean.getActId());
                if (remaining != null && remaining == 0) {
                    holder.imgItemSoldout.setVisibility(View.VISIBLE);
                    holder.txtItemSeeOther.setVisibility(View.VISIBLE);
                }

                // 统计：库存倒挂
                if (priceBeanStatus != null
                        && remaining != null
                        && !"0000000000".equals(bean.getVenderCode())) {
                    PinStatisticsUtil.statisticStockReverse(bean.getActId(), bean.getVenderCode(),
                            bean.getProductCode(), priceBeanStatus, remaining.toString());
                }
            }


            // A known count is first passed through convertSoldNumToTenThousand, then inserted
            // into the sold-number format string.
            Integer soldNum = mSoldNumMap.get(bean.getProductCode());
            if (soldNum == null) {
                holder.txtItemSoldNum.setText("");
            } else {
                String strSoldNum = soldNum.toString();
                strSoldNum = StringUtil.convertSoldNumToTenThousand(SoldOutRecActivity.this, strSoldNum);
                strSoldNum = String.format(getString(R.string.pin_home_daily_rc_sold_num), strSoldNum);

                holder.txtItemSoldNum.setText(strSoldNum);
            }


            // Captured as final for the click listener. A sold-out row calls toSoldOutPage with
            // its activity id; any other row first fetches the product config, then opens the
            // detail page with mSubCodeMap.
            final boolean finalIsSoldOut = isSoldOut;
            holder.vItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalIsSoldOut) {
                        toSoldOutPage(bean.getActId());
                    } else {
                        PinGouProductConfigTask pinGouProductConfigTask = new PinGouProductConfigTask(SoldOutRecActivity.this);
                        pinGouProductConfigTask.getPgProductConfig(new PinGouProductConfigTask.IPgProductConfig() {
                            @Override
                            public void onResult(String pgProductConfig) {
                                ShowSysMgr.startToGoodsDetailPage(SoldOutRecActivity.this, bean.getActId(),
                                        pgProductConfig, bean.getProductCode(), bean.getVenderCode(), mSubCodeMap,
                                        getString(R.string.pin_statistic_main_activity), bean.getOrigin());
                            }
                        });
                    }
                }
            });

            // 查看其他
            holder.txtItemSeeOther.setOnClickListener(new View.OnClickListener() {
                // The see-other link always calls toSoldOutPage; it is visible only when a
                // sold-out check above has turned it on.
                @Override
                public void onClick(View v) {
                    toSoldOutPage(bean.getActId());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 while no list has been set, so binding never reads a null list.
            int size = 0;
            if (data != null) {
                size = data.size();
            }
            return size;
        }

        /**
         * Holds the row's child views, looked up once per inflated row so that each bind avoids
         * repeated findViewById calls.
         */
        public class MoreProdViewHolder extends RecyclerView.ViewHolder {

            private View vItem;
            private ImageView imgItem;
            private ImageView imgItemSoldout;
            private TextView txtItemSeeOther;
            private TextView txtItemName;
            private TextView txtItemMemberCount;
            private TextView txtItemSoldNum;
            private TextView txtItemPrice;
            private TextView txtItemDelPrice;

            public MoreProdViewHolder(View vGroup) {
                super(vGroup);
                // The whole row is kept as vItem, so the click listener covers the entire cell.
                vItem = vGroup;

                imgItem = (ImageView) vGroup.findViewById(R.id.img_more_prods);
                imgItemSoldout = (ImageView) vGroup.findViewById(R.id.img_more_prods_sold_out);
                txtItemSeeOther = (TextView) vGroup.findViewById(R.id.txt_more_prods_see_other);
                txtItemName = (TextView) vGroup.findViewById(R.id.txt_more_prods_name);
                txtItemMemberCount = (TextView) vGroup.findViewById(R.id.txt_more_prods_group_cond);
                txtItemSoldNum = (TextView) vGroup.findViewById(R.id.txt_more_prods_sold_num);
                txtItemPrice = (TextView) vGroup.findViewById(R.id.txt_more_prods_goods_price);
                txtItemDelPrice = (TextView) vGroup.findViewById(R.id.txt_more_prods_origin_price);
            }
        }

    }

}
