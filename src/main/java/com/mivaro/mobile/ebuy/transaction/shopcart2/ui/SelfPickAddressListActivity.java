/*
 * Lets the user pick a self-pickup site for a cart and returns the choice to the calling screen as
 * a Cart2DeliveryInfo result. onCreate reads the intent extras, then sets the header title and
 * statistics from the origin page, wires the views, presets the AddressFragment from the
 * recommended delivery info and queries sites through Cart2Manager.queryStore. A query also runs
 * each time the fragment reports a full province, city and district, and its result fills the list
 * adapter. Picking a site, directly or through SelfPickAddressDetailActivity, ends in
 * OnSelectSPickSite, which sets the result and finishes. The receiver-editing screen's result,
 * when it carries a routing extra, is passed straight back to the caller.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.common.ui.TradeActivity;
import com.mivaro.mobile.ebuy.transaction.shopcart2.Cart2Event;
import com.mivaro.mobile.ebuy.transaction.shopcart2.Cart2Manager;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Address;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Area;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2DeliveryInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2PickUpSite;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.QueryAreaCallback;
import com.mivaro.mobile.ebuy.transaction.shopcart2.util.Cart2Util;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * [自提地址列表页面]<br>
 */
public class SelfPickAddressListActivity extends TradeActivity implements SelfPickAddressListAdapter.OnSelectSiteListener {

    /**
     * Intent extra key read into chooseCenterPick. The code only compares that value with "1",
     * which switches titles and statistics to the central-pickup variants; the raw value is also
     * forwarded to queryStore.
     */
    public static final String KEY_CHOOSE_CENTER_PICK = "choose_center_pick";

    /**
     * 来自“推荐地址”，自提点列表页面
     */
    public static final int RECOM_TO_SPICKLIST = 1;
    /**
     * 来自“新增自提地址”，自提点列表页面
     */
    public static final int NEW_TO_SPICKLIST = 2;
    /**
     * 来自“编辑自提地址”，自提点列表页面
     */
    public static final int EDIT_TO_SPICKLIST = 3;

    /**
     * Request codes that onActivityResult uses to tell the two child screens apart, so they must
     * differ. Equal values to RECOM_TO_SPICKLIST and NEW_TO_SPICKLIST are a coincidence; the two
     * sets are unrelated.
     */
    private static final int REQUEST_UPDATE_RECEIVER_INFO = 1;

    private static final int REQUEST_TO_SPICK_DETAIL = 2;

    /**
     * Seeded by resetAddress from the recommended delivery info and replaced when the fragment
     * reports a complete selection. A level whose recommended value is not ok keeps its earlier
     * value, null at first. All three go into the returned Cart2DeliveryInfo.
     */
    private Cart2Area mProvince;//省级
    private Cart2Area mCity;//地级市
    private Cart2Area mDistrict;//区县级

    private ListView mListView;
    private TextView tvReceiverInfo;
    private View llEmptyStore;
    private String receiverName;//当前交易收货人姓名
    private String receiverMobile;//当前交易收货人手机号码
    private String chooseCenterPick;//是否是选择中央自提点
    private SelfPickAddressListAdapter mSPickAddressAdapter;

    private String mCart2No;
    private boolean isShowPick;
    private boolean isPickSupportCShop;
    /**
     * Starts as the intent extra, possibly null, and is replaced by each successful query. It is
     * forwarded to the detail screen, and the ArrayList cast there holds because both sources
     * yield an ArrayList or null.
     */
    private List<Cart2PickUpSite> mPickUpSitesList;//自提点列表
    /**
     * updateReceiverInfo writes the edited name and mobile back into this object, so later detail
     * launches carry the edited receiver. Its aId is copied into the recommended-mode result.
     */
    private Cart2DeliveryInfo mRecomDeliveryInfo;//接口返回收货信息,需要给与PICK页面回传
    private AddressFragment addressFragment;
    private String selfTakeLocaleCode;//当前选中的自提点编码
    /**
     * 0 when the extra is absent, which matches none of the three origin constants. The header
     * title is then left unset, the statistics title uses the "choose" string, and click handlers
     * take their final else branch.
     */
    private int fromPage = 0;
    /**
     * 0 means there is no reference location. hasRefTargetLoc needs both coordinates to be
     * strictly positive.
     */
    private double mLatitude = 0;
    private double mLongitude = 0;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Cart2SPickFromPage {
    }

    @Override
    public String getStatisticsTitle() {
        // Any value other than 1 or 2, both 3 and 0 included, yields the "choose" title.
        return fromPage == RECOM_TO_SPICKLIST ? getString(R.string.cart2_s_picksite_title_near) :
                fromPage == NEW_TO_SPICKLIST ? getString(R.string.cart2_s_picksite_title_new) : getString(R.string.cart2_s_picksite_title_choose);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart2_self_pick_address_list, true);
        // Must run before the page name and the switch, because getStatisticsTitle and the titles
        // read fromPage and chooseCenterPick.
        getIntents();

        //设置购物车卫星按钮不可见
        setSatelliteMenuVisible(false);
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3(getString(R.string.layer3_null_null));
        // The central-pickup variants exist only for the new and edit origins. For the recommended
        // origin, chooseCenterPick does not affect the title.
        switch (fromPage) {
            case RECOM_TO_SPICKLIST:
                setHeaderTitle(R.string.cart2_self_pick_address_near);//附近自提点
                getPageStatisticsData().setLayer4(getString(R.string.layer4_trade_cart2_spick_site_recom));//订单确认页选中自提点_附近自提
                break;
            case NEW_TO_SPICKLIST:
                if ("1".equals(chooseCenterPick)) {
                    setHeaderTitle(R.string.act_cart2_center_pick_address_new);//新增中央自提点
                    getPageStatisticsData().setLayer4(getString(R.string.layer4_trade_cart2_certer_pick_site_new));//订单确认页选中中央自提_新增
                } else {
                    setHeaderTitle(R.string.cart2_self_pick_address_new);//新增自提点
                    getPageStatisticsData().setLayer4(getString(R.string.layer4_trade_cart2_spick_site_new));//订单确认页选中自提点_新增
                }

                break;
            case EDIT_TO_SPICKLIST:
                if ("1".equals(chooseCenterPick)) {
                    setHeaderTitle(R.string.act_cart2_center_pick_address_edit);//选择中央自提点
                    getPageStatisticsData().setLayer4(getString(R.string.layer4_trade_cart2_center_pick_site_choose));//订单确认页选中中央自提_选择
                } else {
                    setHeaderTitle(R.string.cart2_self_pick_address_edit);//选择自提点
                    getPageStatisticsData().setLayer4(getString(R.string.layer4_trade_cart2_spick_site_choose));//订单确认页选中自提点_选择
                }
                break;
            default:
                break;
        }

        // initView must come first: initData attaches the adapter to mListView, and a fast query
        // result would use llEmptyStore.
        initView();
        initData();

    }

    @Override
    protected void onCreateHeader(HeaderBuilder builder) {
        super.onCreateHeader(builder);
        //右侧去地图选自提点
        builder.addTextAction(R.string.cart2_self_pick_address_go_map, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onHeaderRightClick();
            }
        }).setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean onBackKeyPressed() {
        // Records a click event chosen by origin page, then lets the base class handle the back
        // press.
        if (fromPage == RECOM_TO_SPICKLIST) {
            StatisticsTools.setClickEvent("772009003");//更换自提点_自提点列表_返回
            Cart2Util.setSPMClick("9", "772009003");
        } else if (fromPage == NEW_TO_SPICKLIST) {
            StatisticsTools.setClickEvent("772008003");//新增自提点_自提点列表_返回
            Cart2Util.setSPMClick("5", "772005004");
        } else {
            StatisticsTools.setClickEvent("772005004");//编辑自提点_自提点列表_返回
        }
        return super.onBackKeyPressed();
    }

    /**
     * Missing extras give false and 0 for the primitives and null for the strings, the parcelable
     * and the list.
     */
    private void getIntents() {
        mCart2No = this.getIntent().getStringExtra("cart2_no");
        isShowPick = getIntent().getBooleanExtra("cart2_show_pick_flag", false);
        isPickSupportCShop = getIntent().getBooleanExtra("cart2_pick_support_cshop", false);
        chooseCenterPick = getIntent().getStringExtra(KEY_CHOOSE_CENTER_PICK);
        selfTakeLocaleCode = getIntent().getStringExtra("cart2_selected_spick_code");
        fromPage = getIntent().getIntExtra("cart2_to_pick_address_list", 0);
        mRecomDeliveryInfo = getIntent().getParcelableExtra("cart2_recom_self_pick_address");
        mPickUpSitesList = getIntent().getParcelableArrayListExtra("cart2_self_pick_address_list");
        mLatitude = getIntent().getDoubleExtra("cart2_self_pick_latitude", 0);
        mLongitude = getIntent().getDoubleExtra("cart2_self_pick_longitude", 0);
    }

    private void onHeaderRightClick() {
        if (fromPage == RECOM_TO_SPICKLIST) {
            StatisticsTools.setClickEvent("772009001");//更换自提点_自提点列表_去地图选自提点
            Cart2Util.setSPMClick("9", "772009001");
        } else if (fromPage == NEW_TO_SPICKLIST) {
            StatisticsTools.setClickEvent("772008001");//新增自提点_自提点列表_去地图选自提点
            Cart2Util.setSPMClick("5", "772005002");
        } else {
            StatisticsTools.setClickEvent("772005002");//编辑自提点_自提点列表_去地图选自提点
        }
        // No site is selected here; toSelfPickDetail sends the same extras plus the tapped site
        // and its checked state.
        Intent intent = new Intent(this, SelfPickAddressDetailActivity.class);
        intent.putParcelableArrayListExtra("cart2_self_pick_address_list", (ArrayList<? extends Parcelable>) mPickUpSitesList);
        intent.putExtra("cart2_recom_self_pick_address", mRecomDeliveryInfo);
        intent.putExtra("cart2_to_pick_address_list", fromPage);
        intent.putExtra("cart2_self_pick_latitude", mLatitude);
        intent.putExtra("cart2_self_pick_longitude", mLongitude);
        startActivityForResult(intent, REQUEST_TO_SPICK_DETAIL);
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.lv_self_pick_address);
        View rlReceiverInfo = findViewById(R.id.rl_receiver_info_view);
        tvReceiverInfo = (TextView) findViewById(R.id.tv_receiver_info);
        llEmptyStore = findViewById(R.id.ll_store_empty);
        llEmptyStore.setVisibility(View.GONE);

        //推荐页直接关闭，其余回传去收货地址列表页
        findViewById(R.id.btn_ship).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In recommended mode it finishes without setResult, so the caller gets the
                // default RESULT_CANCELED. Other modes return "to_delivery_addr" = "0" with
                // RESULT_OK.
                if (fromPage == RECOM_TO_SPICKLIST) {
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("to_delivery_addr", "0");
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // The receiver row appears only in recommended mode and only with recommended info
        // present. That is also the only path that fills receiverName and receiverMobile at start.
        if (mRecomDeliveryInfo != null && fromPage == RECOM_TO_SPICKLIST) {
            rlReceiverInfo.setVisibility(View.VISIBLE);
            updateReceiverInfo(mRecomDeliveryInfo.receiverName, mRecomDeliveryInfo.receiverMobile);
            rlReceiverInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsTools.setClickEvent("772005001");//自提点列表_修改收货人信息
                    Cart2Util.setSPMClick("5", "772005001");
                    // The editor's result is handled under REQUEST_UPDATE_RECEIVER_INFO in
                    // onActivityResult.
                    Intent intent = new Intent(SelfPickAddressListActivity.this, UpdateReceiverInfoActivity.class);
                    intent.putExtra("cart2_self_pick_receiver_name", mRecomDeliveryInfo.receiverName);
                    intent.putExtra("cart2_self_pick_receiver_phone", mRecomDeliveryInfo.receiverMobile);
                    startActivityForResult(intent, REQUEST_UPDATE_RECEIVER_INFO);
                }
            });
        } else {
            rlReceiverInfo.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // Only for the new-site origin, the current device location overrides the intent
        // coordinates when one is available; otherwise the intent values stay.
        if (fromPage == NEW_TO_SPICKLIST) {
            LocationService locationService = TransactionApplication.getLocationService();
            if (locationService.getLocation() != null) {
                mLatitude = locationService.getLocation().latitude;
                mLongitude = locationService.getLocation().longitude;
            }
        }
        // hasRefTargetLoc is evaluated after that override, so the adapter sees the final
        // coordinates. The selected code marks the current site.
        mSPickAddressAdapter = new SelfPickAddressListAdapter(this, selfTakeLocaleCode, hasRefTargetLoc());
        mSPickAddressAdapter.setOnSelectSiteListener(this);
        mListView.setAdapter(mSPickAddressAdapter);

        // The fragment is preset before the first query. That query runs only if the recommended
        // info has all three levels.
        initAddressView(); //初始化地址信息
        queryPickSitesTask();
    }

    private boolean hasRefTargetLoc() {
        return mLongitude > 0 && mLatitude > 0;
    }

    private void initAddressView() {
        addressFragment = (AddressFragment) getFragmentManager().findFragmentById(R.id.s_pick_address_fragment);
        resetAddress();
        addressFragment.setOnAreaSelectedListener(new AddressFragment.OnAreaSelectedListener() {
            @Override
            public void onAreaSelected(Cart2Area province, Cart2Area city, Cart2Area district) {
                // A partial selection reverts the fields and the fragment to the recommended
                // address instead of querying.
                if (province == null || city == null || district == null) {
                    // 地址未选全，重置地址显示
                    resetAddress();
                } else {
                    mProvince = province;
                    mCity = city;
                    mDistrict = district;
                    // A complete selection always starts a new query with the chosen codes,
                    // whether or not they changed.
                    doQueryTask(mProvince.getCode(), mCity.getCode(), mDistrict.getCode());
                }
            }
        });
    }

    /**
     * 重置地址显示
     */
    private void resetAddress() {
        // Separate Cart2Address instances go to the fields and to the fragment. Levels that fail
        // their ok check are left untouched in both.
        if (mRecomDeliveryInfo != null) {
            if (mRecomDeliveryInfo.isProvinceOk()) {
                mProvince = new Cart2Address(1, mRecomDeliveryInfo.provinceCode, mRecomDeliveryInfo.provinceName);
                addressFragment.setProvince(new Cart2Address(1, mRecomDeliveryInfo.provinceCode, mRecomDeliveryInfo.provinceName));
            }
            if (mRecomDeliveryInfo.isCityOk()) {
                mCity = new Cart2Address(2, mRecomDeliveryInfo.cityCode, mRecomDeliveryInfo.cityName);
                addressFragment.setCity(new Cart2Address(2, mRecomDeliveryInfo.cityCode, mRecomDeliveryInfo.cityName));
            }
            if (mRecomDeliveryInfo.isDistrictOk()) {
                mDistrict = new Cart2Address(3, mRecomDeliveryInfo.districtCode, mRecomDeliveryInfo.districtName);
                addressFragment.setDistrict(new Cart2Address(3, mRecomDeliveryInfo.districtCode, mRecomDeliveryInfo.districtName));
            }
        }
        // Called even when there is no recommended info, so the fragment is initialized in every
        // case.
        addressFragment.initArguments(true);
    }

    /**
     * Expects "name#phone". For example, "Ann#123" updates the receiver. "a#b#c" gives three parts
     * and is ignored. "Ann#" also splits to a single element, since split drops trailing empty
     * strings, and is ignored.
     */
    public void onSuningEvent(Cart2Event event) {
        if (event != null && event.id == Cart2Event.ID_UPDATE_RECEIVER) {
            String data = (String) event.data;
            if (!TextUtils.isEmpty(data)) {
                String[] array = data.split("#");
                if (array.length == 2) {
                    updateReceiverInfo(array[0], array[1]);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_UPDATE_RECEIVER_INFO://编辑收货人信息
                // resultCode is not checked. The editor's data is relayed to this screen's caller
                // only when it carries a routing extra; otherwise this screen stays open.
                if (data != null && (data.hasExtra("to_cart2") || data.hasExtra("to_delivery_addr"))) {
                    setResult(RESULT_OK, data);
                    finish();

                }
                break;
            case REQUEST_TO_SPICK_DETAIL://自提点详情页面跳转的
                // A site returned from the detail screen takes the same path as a tap in the list,
                // including its statistics, and finishes this screen.
                if (data != null && data.hasExtra("cart2_recom_self_pick_address")) {
                    Cart2PickUpSite cart2PickUpSite = data.getParcelableExtra("cart2_recom_self_pick_address");
                    OnSelectSPickSite(cart2PickUpSite);
                }
                break;
            default:
                break;
        }

    }

    private void updateReceiverInfo(String name, String phone) {
        // These events fire on every call, including the initial fill from initView.
        StatisticsTools.setClickEvent("772009004");
        Cart2Util.setSPMClick("9", "772009004");
        this.receiverName = name;
        this.receiverMobile = phone;
        if (mRecomDeliveryInfo != null) {
            mRecomDeliveryInfo.receiverName = receiverName;
            mRecomDeliveryInfo.receiverMobile = receiverMobile;
        }
        tvReceiverInfo.setText(getString(R.string.cart2_self_pick_receiver, name, phone));
    }

    private void queryPickSitesTask() {
        // Without a complete recommended address, no query runs. The list stays empty and the
        // empty view stays hidden until the user picks an area.
        if (mRecomDeliveryInfo != null && mRecomDeliveryInfo.isProvinceOk() && mRecomDeliveryInfo.isCityOk()
                && mRecomDeliveryInfo.isDistrictOk()) {
            doQueryTask(mRecomDeliveryInfo.provinceCode, mRecomDeliveryInfo.cityCode, mRecomDeliveryInfo.districtCode);
        }
    }

    private void doQueryTask(String provinceCode, String cityCode, String districtCode) {
        showLoadingView();
        Cart2Manager.getInstance().queryStore(mCart2No, provinceCode, cityCode, districtCode, isPickSupportCShop,
                isShowPick, chooseCenterPick, hasRefTargetLoc(), mLatitude, mLongitude, new QueryAreaCallback() {
                    @Override
                    public void onQueryResult(boolean success, List<Cart2Area> list) {
                        // The callback can arrive after the activity is finishing, and then view
                        // updates are skipped.
                        if (isFinishing()) {
                            return;
                        }
                        hideLoadingView();
                        // On failure only the loading view is hidden. The previous list and the
                        // visible state stay as they were.
                        if (success) {
                            mPickUpSitesList = new ArrayList<>();
                            if (list != null && !list.isEmpty()) {
                                for (Cart2Area cart2Area : list) {
                                    // Each Cart2Area from this query is cast to Cart2PickUpSite. A
                                    // null or empty list yields an empty list and the empty view.
                                    mPickUpSitesList.add((Cart2PickUpSite) cart2Area);
                                }
                            }
                            updateData();
                        }
                    }
                });
    }

    private void updateData() {
        if (mPickUpSitesList == null || mPickUpSitesList.isEmpty()) {
            llEmptyStore.setVisibility(View.VISIBLE);
            // Passes a fresh empty list instead of null, so the adapter is always given a list.
            this.mSPickAddressAdapter.notify(new ArrayList<Cart2PickUpSite>(), fromPage);
        } else {
            llEmptyStore.setVisibility(View.GONE);
            this.mSPickAddressAdapter.notify(mPickUpSitesList, fromPage);
        }
    }

    @Override
    public void OnSelectSPickSite(Cart2PickUpSite cart2PickUpSite) {
        if (fromPage == RECOM_TO_SPICKLIST) {
            StatisticsTools.setClickEvent("772009005");//更换自提点_自提点列表_自提点列表项选中
            Cart2Util.setSPMClick("9", "772009005");
        } else if (fromPage == NEW_TO_SPICKLIST) {
            StatisticsTools.setClickEvent("772008004");//新增自提点_自提点列表_自提点列表项选中
            Cart2Util.setSPMClick("5", "772005005");
        } else {
            StatisticsTools.setClickEvent("772005005");//编辑自提点_自提点列表_自提点列表项选中
        }

        // Recommended mode returns receiver name and mobile, the recommended aId and the
        // isRecomPickUpSites flag. Other modes return only the area and the site. receiverName can
        // be null here if the receiver row was never filled.
        if (fromPage == RECOM_TO_SPICKLIST) {
            Cart2DeliveryInfo cart2DeliveryInfo = new Cart2DeliveryInfo(mProvince, mCity, mDistrict, receiverName,
                    receiverMobile, cart2PickUpSite);
            cart2DeliveryInfo.isRecomPickUpSites = true;
            if (mRecomDeliveryInfo != null) {
                cart2DeliveryInfo.aId = mRecomDeliveryInfo.aId;
            }
            Intent intent = new Intent();
            intent.putExtra("cart2_recom_self_pick_address", cart2DeliveryInfo);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("cart2_recom_self_pick_address", new Cart2DeliveryInfo(mProvince, mCity, mDistrict, cart2PickUpSite));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void toSelfPickDetail(Cart2PickUpSite cart2PickUpSite, boolean isChecked) {
        if (fromPage == RECOM_TO_SPICKLIST) {
            StatisticsTools.setClickEvent("772009002");//更换自提点_自提点列表_自提点列表项地址详情
            Cart2Util.setSPMClick("9", "772009002");
        } else if (fromPage == NEW_TO_SPICKLIST) {
            StatisticsTools.setClickEvent("772008002");//新增自提点_自提点列表_自提点列表项地址详情
            Cart2Util.setSPMClick("5", "772005003");
        } else {
            StatisticsTools.setClickEvent("772005003");//编辑自提点_自提点列表_自提点列表项地址详情
        }
        Intent intent = new Intent(this, SelfPickAddressDetailActivity.class);
        intent.putExtra("cart2_self_pick_address_info", cart2PickUpSite);
        intent.putParcelableArrayListExtra("cart2_self_pick_address_list", (ArrayList<? extends Parcelable>) mPickUpSitesList);
        intent.putExtra("cart2_recom_self_pick_address", mRecomDeliveryInfo);
        intent.putExtra("cart2_to_pick_address_list", fromPage);
        intent.putExtra("cart2_self_pick_latitude", mLatitude);
        intent.putExtra("cart2_self_pick_longitude", mLongitude);
        intent.putExtra("cart2_self_pick_is_checked", isChecked);
        startActivityForResult(intent, REQUEST_TO_SPICK_DETAIL);
    }
}
