/*
 * Shows the electronic certificate codes for one order, using the order id and vendor code passed
 * in the launching intent. onCreate wires the views and keeps the content hidden, then initData
 * starts a QueryECertificateTask. onNetResult either stores the returned ElecCertificateInfo and
 * calls updateView, or shows the empty view with a retry that calls initData again. updateView
 * picks a single-product row or a horizontal image list by item count, and fills the store info
 * and code list for whichever product is selected. The code adapter's showDefault flag is shared
 * by updateCodeView, the toggle click and updateOperAndCloseOper, which keep the toggle row's
 * label, arrow and list rows in step with it.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.components.view.HorizontalListView;
import com.mivaro.mobile.ebuy.transaction.common.view.MyHeightListView;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.OrderEmptyView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.HouseDecorateCodeAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.HouseDecorateImageAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.OrderHomeInfoView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ElecCertificateInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.HouseDecorateCodeInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.HouseDecorateProductDetailInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.QueryECertificateTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.List;

/**
 * 家装电子券
 */
public class HouseDecorateElecConvertActivity extends SuningBaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys; onCreate reads both with getStringExtra and hands them unchecked to the
     * query task, so a missing extra arrives there as null.
     */
    public static final String ORDER_ID = "orderId";
    public static final String VENDOR_CODE = "vendorCode";
    private OrderEmptyView orderEmptyView;
    private ScrollView scrollView;
    private LinearLayout linearTotal;
    private TextView textShopName;
    private HorizontalListView listView;
    private TextView textEndTime;
    private MyHeightListView listCode;
    private String orderId;
    private String vendorCode;
    /**
     * Set only in onNetResult on a successful result, just before updateView reads it; the
     * single-product click handler also reads it.
     */
    private ElecCertificateInfo certificateInfo;
    private OrderHomeInfoView viewHomeInfo;
    /**
     * Created once in initView and reused for every product selection; only its data and
     * showDefault flag change.
     */
    private HouseDecorateCodeAdapter houseDecorateCodeAdapter;
    private TextView textOperCode;
    private LinearLayout linearOperCode;
    private ImageView imageProductIcon;
    private TextView textProductName;
    private TextView textProdcutPrice;
    private TextView textProdcutQuantity;
    private RelativeLayout relativeOneProduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra(ORDER_ID);
        vendorCode = getIntent().getStringExtra(VENDOR_CODE);
        // Layout must be set before initView, because every findViewById there depends on it.
        setContentView(R.layout.activity_house_decorate_elec_convert, true);
        setHeaderTitle(R.string.act_commodity_pick_up_ele_one);
        initView();
        initData();
    }

    private void initView() {
        orderEmptyView = (OrderEmptyView) findViewById(R.id.logistics_empty_view);
        // Content containers are hidden until a network result arrives, so no half-filled layout
        // is shown while the request runs.
        orderEmptyView.setVisibility(View.GONE);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        linearTotal = (LinearLayout) findViewById(R.id.linear_total);
        textShopName = (TextView) findViewById(R.id.text_shop_name);
        findViewById(R.id.linear_shop).setOnClickListener(this);
        imageProductIcon = (ImageView) findViewById(R.id.image_product_icon);
        textProductName = (TextView) findViewById(R.id.text_product_name);
        textProdcutPrice = (TextView) findViewById(R.id.text_prodcut_price);
        textProdcutQuantity = (TextView) findViewById(R.id.text_prodcut_quantity);
        relativeOneProduct = (RelativeLayout) findViewById(R.id.relative_one_product);
        relativeOneProduct.setOnClickListener(this);
        listView = (HorizontalListView) findViewById(R.id.list_view);
        textEndTime = (TextView) findViewById(R.id.text_end_time);
        listCode = (MyHeightListView) findViewById(R.id.list_code);
        textOperCode = (TextView) findViewById(R.id.text_oper_code);
        linearOperCode = (LinearLayout) findViewById(R.id.linear_oper_code);
        linearOperCode.setOnClickListener(this);
        viewHomeInfo = (OrderHomeInfoView) findViewById(R.id.view_home_info);
        linearTotal.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        houseDecorateCodeAdapter = new HouseDecorateCodeAdapter(this);
    }

    private void initData() {
        QueryECertificateTask queryECertificateTask = new QueryECertificateTask(HouseDecorateElecConvertActivity.class.getName(), this, orderId, vendorCode);
        // Also reached from both empty-view retry callbacks; each call builds and runs a new task.
        executeNetTask(queryECertificateTask);
    }

    private void updateView() {
        // Restores visibility explicitly, because an earlier failure or empty result may have left
        // the empty view showing and the content hidden.
        linearTotal.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
        orderEmptyView.setVisibility(View.GONE);
        textShopName.setText(certificateInfo.getVendorName());
        final List<HouseDecorateProductDetailInfo> itemList = certificateInfo.getItemList();
        // Exactly one item uses the fixed product row; two or more use the horizontal list; a null
        // or empty list falls to the empty view below.
        if (itemList != null && itemList.size() > 0) {
            if (itemList.size() == 1) {
                listView.setVisibility(View.GONE);
                relativeOneProduct.setVisibility(View.VISIBLE);
                updateOneView(itemList.get(0));
            } else {
                listView.setVisibility(View.VISIBLE);
                relativeOneProduct.setVisibility(View.GONE);
                // Declared final because the click listener captures it to move the highlighted
                // index; a new image adapter is built on each updateView call.
                final HouseDecorateImageAdapter houseDecorateImageAdapter = new HouseDecorateImageAdapter(this, vendorCode, itemList);
                listView.setAdapter(houseDecorateImageAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        StatisticsTools.setClickEvent("776014002");
                        StatisticsTools.setSPMClick("780", "014", "780014001", null, null);
                        // The item is read back from the list's adapter; a null item leaves the
                        // current selection and details unchanged.
                        HouseDecorateProductDetailInfo productDetailInfo = (HouseDecorateProductDetailInfo) parent.getAdapter().getItem(position);
                        if (productDetailInfo != null) {
                            houseDecorateImageAdapter.setCurrentIndex(position);
                            updateListInfo(productDetailInfo);
                            updateCodeView(productDetailInfo);
                        }
                    }
                });
            }
            // Before any click, the store info and codes shown are those of the first item, in
            // both the one-item and the many-item case.
            updateListInfo(itemList.get(0));
            updateCodeView(itemList.get(0));
        } else {
            linearTotal.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            orderEmptyView.setVisibility(View.VISIBLE);
            // A successful response with no items still ends here, showing the response's own
            // error message; this path passes 1 where the network-failure path passes 0.
            orderEmptyView.setDescAndBtnText(certificateInfo.getErrMsg(), 1, "", new OrderEmptyView.ClickLisener() {
                @Override
                public void onClick() {
                    initData();
                }
            });
        }
    }

    private void updateOneView(HouseDecorateProductDetailInfo productDetailInfo) {
        // Without an image URL, a URL is built from the vendor code and the product's part number.
        if (!TextUtils.isEmpty(productDetailInfo.getProductImgUrl())) {
            Meteor.with(this).loadImage(productDetailInfo.getProductImgUrl(), imageProductIcon, R.drawable.default_backgroud);
        } else {
            Meteor.with(this).loadImage(TSCommonUtil.getUrl(vendorCode, productDetailInfo.getPartNumber()), imageProductIcon, R.drawable.default_backgroud);
        }
        textProductName.setText(productDetailInfo.getProductName());
        // The formatted price is prefixed with the currency character, and the whole string is
        // sized by setPriceTextSize using 15sp converted to pixels.
        SpannableString price = TSCommonUtil.setPriceTextSize(getString(R.string.char_renminbi) + OrderCommUtils.formatPrice2(productDetailInfo.getPrice()), DimenUtils.sp2px(this, 15.0f));
        textProdcutPrice.setText(price);
        textProdcutQuantity.setText(getString(R.string.cart1_num_prefix_X_1, TSCommonUtil.formateNum(productDetailInfo.getQty())));
    }

    /**
     * The expiry text is cleared when absent, so a previously selected product's date does not
     * remain. A null or empty code list hides the toggle row and detaches the code adapter.
     */
    private void updateCodeView(HouseDecorateProductDetailInfo productDetailInfo) {
        if (!TextUtils.isEmpty(productDetailInfo.getExpireTime())) {
            textEndTime.setText(getString(R.string.cart1_coupon_date, productDetailInfo.getExpireTime()));
        } else {
            textEndTime.setText("");
        }
        List<HouseDecorateCodeInfo> codeList = productDetailInfo.getCodeList();
        if (codeList != null && codeList.size() > 0) {
            int codeNum = codeList.size();
            // The unused count comes from a string parsed by parserInt. The toggle row shows only
            // when there are more codes than unused ones: 5 codes with 3 unused gives 5 > 3, so it
            // shows; 3 codes with 3 unused hides it.
            int unUsedQty = TSCommonUtil.parserInt(productDetailInfo.getCodeUnusedQty());
            houseDecorateCodeAdapter.setData(codeList, unUsedQty);
            // Resetting the flag on every product change makes each newly selected product start
            // in the false state, whatever the previous product's toggle was.
            houseDecorateCodeAdapter.setShowDefault(false);
            if (codeNum > unUsedQty) {
                linearOperCode.setVisibility(View.VISIBLE);
                // Brings the label and arrow in line with the flag just reset to false.
                updateOperAndCloseOper();
            } else {
                linearOperCode.setVisibility(View.GONE);
            }
            // The shared adapter is attached again each time, so the list shows the data set just
            // above.
            listCode.setAdapter(houseDecorateCodeAdapter);
        } else {
            linearOperCode.setVisibility(View.GONE);
            listCode.setAdapter(null);
        }
    }

    private void updateListInfo(HouseDecorateProductDetailInfo productDetailInfo) {
        // Store details exist per product, so this is re-run on every selection to show or hide
        // the home info view.
        if (productDetailInfo.getStoreInfo() != null) {
            viewHomeInfo.setVisibility(View.VISIBLE);
            viewHomeInfo.updateView(productDetailInfo.getStoreInfo());
        } else {
            viewHomeInfo.setVisibility(View.GONE);
        }
    }

    private void updateOperAndCloseOper() {
        int drawbable;
        // A true flag shows the close text with the up arrow; a false flag shows the open text
        // with the down arrow.
        if (houseDecorateCodeAdapter.isShowDefault()) {
            textOperCode.setText(getString(R.string.close_already_use_coupon));
            drawbable = R.drawable.ts_order_arrow_up_normal;
        } else {
            textOperCode.setText(getString(R.string.open_already_use_coupon));
            drawbable = R.drawable.ts_order_arrow_down_normal;
        }
        Drawable drawable1 = ContextCompat.getDrawable(this, drawbable);
        // setCompoundDrawables draws with the bounds already set on the drawable, so they are
        // fixed here at 10dp wide by 5dp high in pixels.
        drawable1.setBounds(0, 0, DimenUtils.dip2px(this, 10), DimenUtils.dip2px(this, 5));
        textOperCode.setCompoundDrawables(null, null, drawable1, null);
        // Makes the code list redraw its rows under the current flag value.
        houseDecorateCodeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // The task is logged before the finishing check, so a result that arrives after the
        // activity is closing is still collected.
        CustomLogManager.get(this).collect(task, getString(R.string.cp_order), "");
        // No views are touched once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        if (result.isSuccess()) {
            // On success the task's data is taken to be an ElecCertificateInfo.
            certificateInfo = (ElecCertificateInfo) result.getData();
            updateView();
        } else {
            linearTotal.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            orderEmptyView.setVisibility(View.VISIBLE);
            // The retry re-runs the same query with the same orderId and vendorCode.
            orderEmptyView.setDescAndBtnText(result.getErrorMessage(), 0, "", new OrderEmptyView.ClickLisener() {
                @Override
                public void onClick() {
                    initData();
                }
            });
        }
    }

    @Override
    public String getStatisticsTitle() {
        // The page supplies no statistics title of its own.
        return null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each branch records its click and SPM statistics before acting.
        if (id == R.id.linear_shop) {
            StatisticsTools.setClickEvent("776014006");
            StatisticsTools.setSPMClick("780", "014", "780014003", null, null);
            Bundle bundle = new Bundle();
            bundle.putString("adId", vendorCode);
            Module.pageRouter(this, 0, "1115", bundle);
        } else if (id == R.id.relative_one_product) {
            StatisticsTools.setClickEvent("776014003");
            StatisticsTools.setSPMClick("780", "014", "780014002", null, null);
            Bundle bundle = new Bundle();
            bundle.putString("shopCode", vendorCode);
            // updateView makes this row visible only when the item list has exactly one entry, so
            // item 0 is the product it shows.
            bundle.putString("productCode", certificateInfo.getItemList().get(0).getPartNumber());
            bundle.putString("productType", "0");
            Module.pageRouter(this, 0, "252013", bundle);
        } else if (id == R.id.linear_oper_code) {
            // The event sent depends on the flag's value before it is flipped.
            if (houseDecorateCodeAdapter.isShowDefault()) {
                StatisticsTools.setClickEvent("776014005");
                StatisticsTools.setSPMClick("780", "014", "780014006", null, null);
            } else {
                StatisticsTools.setClickEvent("776014004");
                StatisticsTools.setSPMClick("780", "014", "780014005", null, null);
            }

            // Flip the flag first, then refresh the label, arrow and rows to match it.
            houseDecorateCodeAdapter.setShowDefault(!houseDecorateCodeAdapter.isShowDefault());
            updateOperAndCloseOper();
        }
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        // Starts from the base class's page data and overrides layers 1, 3 and 4 with fixed
        // values.
        StatisticsData statisticsData = super.getPageStatisticsData();
        statisticsData.setLayer1("10009");
        statisticsData.setLayer3(getString(R.string.layer3_null_null));
        statisticsData.setLayer4(getString(R.string.page_elec_decorate));
        return statisticsData;
    }
}
