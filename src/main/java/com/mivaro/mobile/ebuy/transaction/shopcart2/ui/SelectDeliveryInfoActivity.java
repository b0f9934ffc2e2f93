/*
 * Lets the user pick the delivery or pick-up address for an order, then saves or confirms that
 * choice with the server and returns it to the calling screen. The address list comes from the
 * launching intent or from a contacts query. It is split by isShip, isPick and isCenterPick into
 * groups and shown in a pinned-header expandable list. Tasks run through executeNetTask carry an
 * id from the TASK_ constants, and onNetResult dispatches their results by that id. For pick-up, a
 * site near the selected address can be found by geocoding that address and querying stores; it is
 * then inserted as the first pick-up entry. mShipList, mPickList and mCenterPickList are the
 * shared state read by the limit checks, the recommendation and every later adapter refresh.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.ui.TradeActivity;
import com.mivaro.mobile.ebuy.transaction.shopcart2.Cart2Event;
import com.mivaro.mobile.ebuy.transaction.shopcart2.Cart2Manager;
import com.mivaro.mobile.ebuy.transaction.shopcart2.custom.PinnedGrpHeaderExpandableListView;
import com.mivaro.mobile.ebuy.transaction.shopcart2.dialog.ErrorInfoDialog;
import com.mivaro.mobile.ebuy.transaction.shopcart2.dialog.InvalidProductsDialog;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Address;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2AddressGroup;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Area;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2DeliveryInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2ErrorInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Info;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2PickUpSite;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Product;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.QueryAreaCallback;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.SaveDeliveryResult;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.ConfDeliInfoTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.ModifyContactTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.QueryContactsTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.SaveContactInfoTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.SaveDeliveryTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.util.Cart2Util;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择配送地址，属于提交订单模块
 */
public class SelectDeliveryInfoActivity extends TradeActivity implements AdapterView.OnItemLongClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, PinnedGrpHeaderExpandableListView.OnHeaderUpdateListener, SelectDeliveryInfoAdapter.OnItemEditClickListener {

    /**
     * Task ids set on each task run through executeNetTask; onNetResult switches on them to choose
     * the result handler.
     */
    private static final int TASK_SAVE_DELIVERY_INFO = 1;
    private static final int TASK_DELETE_ADDRESS = 2;
    private static final int TASK_UPDATE_ADDRESS = 3;
    private static final int TASK_QUERY_ADDRESS = 4;
    /**
     * 确认地址信息
     */
    private static final int TASK_CONF_DELIVERY_INFO = 5;
    /**
     * 提货推荐提货点
     */
    private static final int TASK_RECOM_SITE_DELIVERY_INFO = 6;

    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell the edit
     * screen's result from the self-pick site list's result.
     */
    private static final int REQUEST_UPDATE_DELIVERY = 1;
    /**
     * 推荐自提点
     */
    private static final int REQUEST_TO_NEAR_SITE = 2;
    /**
     * Address currently in use, read from the delivery_info extra. It is highlighted in the list
     * and is the base for pick-up site recommendation. It stays null when the extra is absent, and
     * then no recommendation is made.
     */
    private Cart2DeliveryInfo mSelectDeliveryInfo;
    private PinnedGrpHeaderExpandableListView mLvReceiver;
    private SelectDeliveryInfoAdapter mReceiverAdapter;
    private Button mBtnAddPick;
    private View mEmptyLayout;
    private Cart2Info mCart2Info;
    /**
     * 来源页面标识
     */
    private String mFrom;
    /**
     * Entries of the last shown list, split by kind. The limit checks and every later adapter
     * refresh read these, and mPickList may start with a recommended site entry. mAddressList is
     * only the list passed in by the launching intent.
     */
    private List<Cart2DeliveryInfo> mShipList, mPickList, mCenterPickList, mAddressList;
    /**
     * mPickSupport and mPickSupportCshop come from the intent; mSupportCenterPick comes from
     * mCart2Info. Together they decide whether pick-up and center pick-up entries can be chosen
     * and whether their add buttons show.
     */
    private boolean mPickSupport, mSupportCenterPick, mPickSupportCshop;
    /**
     * 是否显示自提说明图标
     */
    private boolean needSPickDescIcon;
    private Button mBtnAddCenterPick;

    /**
     * Handles the three add buttons of the empty layout. Each opens the edit screen for a new
     * entry: delivery type 2 for pick-up, 1 for shipping and 3 for center pick-up.
     */
    private View.OnClickListener mAddNewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_cart2_sa_empty_add_pick) {
                StatisticsTools.setClickEvent("1212808");
                toUpdateDelivery(null, 2);
            } else if (v.getId() == R.id.btn_cart2_sa_empty_add_ship) {
                StatisticsTools.setClickEvent("1190501");
                toUpdateDelivery(null, 1);
            } else if (v.getId() == R.id.btn_cart2_sa_empty_add_center_pick) {
                StatisticsTools.setClickEvent("772003004");
                toUpdateDelivery(null, 3);
            }
        }
    };
    /**
     * Created in onRecomPickList and released in onDestroy. It is null when recommendation never
     * started or when creation failed.
     */
    private GeoCoder mGeoCoder = null;
    /**
     * 自提点列表
     */
    private List<Cart2PickUpSite> mPickUpSitesList;
    /**
     * Set only when the source is PINGO. mPingGoHwg depends on whether an extra is present.
     * mPingGoAmount holds the minimum count as text and is "1" when that extra is missing.
     */
    private boolean mPingGoHwg;
    private String mPingGoAmount;
    /**
     * Fare amount from the intent, 0 when absent; it is handed to the adapter once, in initView.
     */
    private double transportFee;
    /**
     * Coordinates from a successful geocode of the selected address. Both stay 0 until then, and
     * reqRecomSPickSites queries only when both are above 0.
     */
    private double mLatitude;
    private double mLongitude;

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.shoppingcart_address_list_title);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // Base handling runs first. Tasks with ids not listed here fall into default and are
        // ignored.
        super.onNetResult(task, result);
        switch (task.getId()) {
            case TASK_SAVE_DELIVERY_INFO:
                onSaveDeliveryInfoResult((SaveDeliveryTask) task, result);
                // After the handler has run, save results are also passed to the custom log
                // collector.
                CustomLogManager.get(this).collect(task, getString(R.string.cp_cart2), "");
                break;
            case TASK_DELETE_ADDRESS:
                onDeleteAddressResult(result);
                break;
            case TASK_UPDATE_ADDRESS:
                onUpdateAddressResult(result);
                break;
            case TASK_QUERY_ADDRESS:
                onQueryAddressResult(result);
                break;
            case TASK_CONF_DELIVERY_INFO:
                // The task tag holds the entry set in confDeliveryInfo, so the handler knows which
                // entry was confirmed.
                onConDeliveryInfoResult(result, (Cart2DeliveryInfo) task.getTag());
                break;
            case TASK_RECOM_SITE_DELIVERY_INFO:
                onSaveContactInfoResult((SaveContactInfoTask) task, result);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart2_select_address, true);
        setSatelliteMenuVisible(false);
        setHeaderTitle(R.string.change_receive_address);
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3(getString(R.string.layer3_null_null));
        getPageStatisticsData().setLayer4(getString(R.string.layer4_trade_recevier_list));
        // The source tag must be read before init, because getIntentData and showDeliverList
        // branch on it. The value "PINGO" switches selection to confirmation; "cart2" turns on
        // pick-up groups and recommendation.
        mFrom = getIntent().getStringExtra("from");
        init();
    }

    @Override
    protected void onDestroy() {
        // Releases the geocoder created for recommendation; the null check covers screens where it
        // was never created.
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
            mGeoCoder = null;
        }
        super.onDestroy();
    }

    private void init() {
        // Intent data must be read before initView, because the adapter is built with
        // transportFee.
        getIntentData();
        initView();
        // A list passed in by the caller is shown as it is. Only without one is the server
        // queried, and that result reaches showDeliverList through onQueryAddressResult.
        if (mAddressList == null) {
            queryAddressList();
        } else {
            showDeliverList(mAddressList);
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent.hasExtra("delivery_info")) {
            mSelectDeliveryInfo = intent.getParcelableExtra("delivery_info");
        }
        // These two flags depend only on whether the extra exists, not on its value.
        mPickSupport = intent.hasExtra("pick_support");
        mPickSupportCshop = intent.hasExtra("pick_support_cshop");
        if (intent.hasExtra("cart2_contact_list")) {
            mAddressList = intent.getParcelableArrayListExtra("cart2_contact_list");
        }
        if ("PINGO".equals(mFrom)) {
            mPingGoHwg = intent.hasExtra("pingou_haiwaigou_product");
            mPingGoAmount = String.valueOf(intent.getIntExtra("pingou_sale_min_count", 1));
        }
        transportFee = intent.getDoubleExtra("cart2_fare_amount", 0);
        // mSupportCenterPick is copied only when cart info is present. Otherwise it keeps false,
        // and center pick-up entries cannot be selected in onChildClick.
        if (mCart2Info != null) {
            mSupportCenterPick = mCart2Info.localFields.supportCenterPcik;
        }
    }


    private void initView() {
        mLvReceiver = (PinnedGrpHeaderExpandableListView) findViewById(R.id.lv_cart2_sa);
        mReceiverAdapter = new SelectDeliveryInfoAdapter(this, transportFee);
        mLvReceiver.setAdapter(mReceiverAdapter);
        mReceiverAdapter.setOnItemEditClickListener(this);
        mLvReceiver.setOnGroupClickListener(this, true);
        mLvReceiver.setOnChildClickListener(this);
        // Long clicks open the default/delete dialog in onItemLongClick, which reads group and
        // child positions from tags on the row view.
        mLvReceiver.setOnItemLongClickListener(this);
        mEmptyLayout = findViewById(R.id.ll_cart2_sa_empty);
        mEmptyLayout.findViewById(R.id.btn_cart2_sa_empty_add_ship).setOnClickListener(mAddNewListener);
        mBtnAddPick = (Button) mEmptyLayout.findViewById(R.id.btn_cart2_sa_empty_add_pick);
        mBtnAddPick.setOnClickListener(mAddNewListener);
        mBtnAddCenterPick = (Button) mEmptyLayout.findViewById(R.id.btn_cart2_sa_empty_add_center_pick);
        mBtnAddCenterPick.setOnClickListener(mAddNewListener);
        // Hidden until onReceiverListNotify finds every list empty.
        mEmptyLayout.setVisibility(View.GONE);
    }

    /**
     * 调后台查是否超级会员，修改自提icon
     */
    private void checkCustLevelTask() {
        // Runs only while the icon flag is false; once needSPickDescIcon is true, later refreshes
        // skip both branches. With no pick-up entries the icon is turned on at once. Otherwise the
        // user info query decides, and a failed query leaves the flag false so the next refresh
        // tries again.
        if (mPickSupport && !needSPickDescIcon) {
            if (mPickList.isEmpty()) {
                needSPickDescIcon = true;
                mReceiverAdapter.setNeedSPickDescIcon(needSPickDescIcon);
            } else {
                getUserService().queryUserInfo(false, new UserService.QueryUserInfoCallback() {
                    @Override
                    public void onQuerySuccess(UserInfo info) {
                        if (info != null && !TextUtils.isEmpty(info.custLevelNum)) {
                            // The flag is true only for the two listed level values; any other
                            // non-empty value sets it back to false.
                            needSPickDescIcon = "161000000100".equals(info.custLevelNum) || "161000000110".equals(info.custLevelNum);
                            mReceiverAdapter.setNeedSPickDescIcon(needSPickDescIcon);
                        }
                    }

                    @Override
                    public void onQueryFail(int errorType, String msg) {

                    }
                });
            }
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes group clicks, so groups do not collapse. expandAllGroup keeps
        // them expanded after each refresh.
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Cart2DeliveryInfo deliveryInfo = mReceiverAdapter.getChild(groupPosition, childPosition);
        // && binds tighter than ||, so the click is ignored in two cases: a pick entry when
        // pick-up is unsupported, or a center pick entry when center pick-up is unsupported.
        if (deliveryInfo.isPick() && !mPickSupport || deliveryInfo.isCenterPick() && !mSupportCenterPick) {//不支持自提的商品
            return false;
        }
        // Ordinary entries are saved or confirmed directly. The recommended site entry is first
        // saved as a new contact, and onSaveContactInfoResult then saves it as the delivery.
        if (!deliveryInfo.isRecomPickUpSites) {
            if (deliveryInfo.isPick()) {
                Cart2Util.setSPMClick("30", "772030006");
                Cart2Util.setSPMClick("6", "772006004");
            } else if (deliveryInfo.isShip()) {
                Cart2Util.setSPMClick("30", "772030005");
            }
            // For PINGO the entry is checked in this order: missing receiver, incomplete address,
            // then an illegal receiver name when mPingGoHwg is set. Only an entry that passes all
            // three is sent for confirmation.
            if ("PINGO".equals(mFrom)) {
                if (deliveryInfo.isReceiverEmpty()) {
                    displayToast(R.string.pinbuy_addr_receiver_check);
                } else if (deliveryInfo.isEmpty()) {//收货地址不完整，弹框友好提示
                    displayUpdateAreaDialog(deliveryInfo);
                } else if (mPingGoHwg && Cart2Util.isReceiverIllegal(deliveryInfo.receiverName)) {
                    //收货人不合法时提示
                    displayToast(R.string.pinbuy_addr_haiwaigou_notice);
                } else {
                    confDeliveryInfo(deliveryInfo);
                }
            } else {
                // Other sources save the entry against the order; the result arrives in
                // onSaveDeliveryInfoResult.
                saveDeliveryInfo(deliveryInfo);
            }
            // Runs for every ordinary entry, whatever the outcome of the checks above. It is
            // started with execute, not executeNetTask, so its result never reaches onNetResult.
            modifyDelivery(deliveryInfo);
        } else {
            StatisticsTools.setClickEvent("772006001");
            Cart2Util.setSPMClick("6", "772006005");
            saveContactInfoTask(deliveryInfo);
        }
        return false;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The returned flag tells the list whether the long click was consumed. It is false only
        // for entries that cannot be selected; header rows also return true.
        boolean flag = true;
        // The row view carries its group and child positions as tags under these two ids. A child
        // position of -1 marks a group header row, which gets no dialog.
        int groupPosition = (int) view.getTag(R.id.tv_address_name);
        int childPosition = (int) view.getTag(R.id.tv_address_phone);
        if (childPosition != -1) {
            final Cart2DeliveryInfo deliveryInfo = mReceiverAdapter.getChild(groupPosition, childPosition);
            if (deliveryInfo.isPick() && !mPickSupport || deliveryInfo.isCenterPick() && !mSupportCenterPick) {//不支持自提的商品
                flag = false;
            } else {
                // Right button: deletes the entry, and onDeleteAddressResult reloads the list on
                // success.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (deliveryInfo.isPick()) {
                            Cart2Util.setSPMClick("6", "772006002");
                        } else if (deliveryInfo.isShip()) {
                            Cart2Util.setSPMClick("30", "772030004");
                        }
                        deleteAddress(deliveryInfo);
                    }
                };

                // Left button: toggles the default mark for shipping entries only. For other kinds
                // its label is the cancel text and the listener does nothing.
                View.OnClickListener leftListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (deliveryInfo.isShip()) {
                            if (deliveryInfo.isDefault()) {
                                StatisticsTools.setClickEvent("772021016");
                                Cart2Util.setSPMClick("21", "772021016");
                                // The entry is changed locally before the update task is built, so
                                // the request carries the new default state.
                                deliveryInfo.cancelDefault();
                            } else {
                                Cart2Util.setSPMClick("21", "772021015");
                                StatisticsTools.setClickEvent("772021015");
                                deliveryInfo.setDefault();
                            }
                            updateAddress(deliveryInfo);
                        }
                    }
                };
                // The label matches what the left button will do: cancel default when the entry is
                // default, set default otherwise.
                String btn1 = "";
                if (deliveryInfo.isShip()) {
                    btn1 = deliveryInfo.isDefault() ? getString(R.string.act_cart2_delivery_cancel_default) : getString(R.string.cart2_address_operate_set_default);
                } else {
                    btn1 = getString(R.string.pub_cancel);
                }
                displayDialog("", getString(R.string.cart2_address_operate), true
                        , btn1, leftListener
                        , getString(R.string.cart2_address_operate_delete), listener);
            }
        }
        return flag;
    }

    /**
     * 修改地址默认状态
     *
     * @param deliveryInfo
     */
    private void updateAddress(Cart2DeliveryInfo deliveryInfo) {
        // Mode "2" is the same one used by modifyDelivery; deleteAddress uses "3". The result goes
        // to onUpdateAddressResult.
        ModifyContactTask task = new ModifyContactTask("2");
        task.setParam(deliveryInfo);
        task.setId(TASK_UPDATE_ADDRESS);
        executeNetTask(task);
    }

    /**
     * 修改地址默认状态结果处理
     * @param result
     */
    private void onUpdateAddressResult(SuningNetResult result) {
        // On success the whole list is queried again, so the default mark shown comes from the
        // server.
        if (result.isSuccess()) {
            displayToast(R.string.cart2_address_update_default_suc);
            queryAddressList();
        } else {
            displayToast(R.string.cart2_address_update_default_failure);
        }
    }

    @Override
    public void onItemEditClick(int deliveryType, int groupPosition, int childPosition) {
        final Cart2DeliveryInfo deliveryInfo = mReceiverAdapter.getChild(groupPosition, childPosition);
        // A recommended site opens the self-pick site list instead of the edit screen. It passes
        // the geocoded coordinates, the sites from the last store query and the current
        // recommended entry. The chosen site comes back in onActivityResult under
        // REQUEST_TO_NEAR_SITE.
        if (!deliveryInfo.isRecomPickUpSites) {
            if (deliveryInfo.isPick()) {
                Cart2Util.setSPMClick("6", "772006001");
            } else if (deliveryInfo.isShip()) {//地址列表编辑--编辑
                Cart2Util.setSPMClick("30", "772030003");
            }
            toUpdateDelivery(deliveryInfo, deliveryType);
        } else {
            StatisticsTools.setClickEvent("772006003");
            Intent intent = new Intent(SelectDeliveryInfoActivity.this, SelfPickAddressListActivity.class);
            // Without cart info, cart2_no and cart2_show_pick_flag are not put at all.
            if (mCart2Info != null) {
                intent.putExtra("cart2_no", mCart2Info.getCart2No());
                if (mCart2Info.basicInfo != null) {
                    intent.putExtra("cart2_show_pick_flag", mCart2Info.basicInfo.showPoolPick());
                } else {
                    intent.putExtra("cart2_show_pick_flag", false);
                }
            }
            intent.putExtra("cart2_self_pick_latitude", mLatitude);
            intent.putExtra("cart2_self_pick_longitude", mLongitude);
            intent.putExtra("cart2_pick_support_cshop", mPickSupportCshop);//跨境支持标识
            intent.putExtra("cart2_to_pick_address_list", 1);
            intent.putExtra("cart2_selected_spick_code", deliveryInfo.selfTakeLocaleCode);
            intent.putExtra("cart2_recom_self_pick_address", deliveryInfo);
            intent.putParcelableArrayListExtra("cart2_self_pick_address_list", (ArrayList) mPickUpSitesList);
            startActivityForResult(intent, REQUEST_TO_NEAR_SITE);
        }
    }

    @Override
    public void OnAddPickAddress(boolean hasAddress, int type) {
        // Each type checks its own limit before opening the editor for a new entry. When a limit
        // is reached, an alert is shown and the method stops here.
        if (type == 1) {//配送地址
            if (hasAddress) {//地址管理-新增配送地址
                StatisticsTools.setClickEvent("1190501");
            } else {
                StatisticsTools.setClickEvent("1190504");
            }
            Cart2Util.setSPMClick("30", "772030007");
            if (overDliveryLimit()) {
                return;
            }
        } else if (type == 2) {//自提地址
            if (hasAddress) {//地址管理-新增自提地址
                StatisticsTools.setClickEvent("1212808");
            } else {
                StatisticsTools.setClickEvent("1210602");
            }
            Cart2Util.setSPMClick("6", "772006003");
            // A new pick-up entry must fit both the pick-up limit and the combined shipping plus
            // pick-up limit.
            if (overPickUpLimit() || overDliveryLimit()) {
                return;
            }
        } else if (type == 3) {//商圈自提
            StatisticsTools.setClickEvent("772003004");
            Cart2Util.setSPMClick("6", "772006007");
            if (overCenterPickUpLimit()) {
                return;
            }
        }
        toUpdateDelivery(null, type);
    }

    /**
     * 自提地址个数到达上限
     * @return
     */
    private boolean overPickUpLimit() {
        // Compares the current pick-up count with the limit from cart info. For example, 5 entries
        // with a limit of 5 gives the alert and true. Without mPickList or cart info it returns
        // false, and adding goes ahead.
        if (mPickList != null && mCart2Info != null && mPickList.size() == mCart2Info.deliveryInfo.getPickUpLimit()) {
            //达到上限
            displayAlertMessag(getString(R.string.act_cart2_address_limit_pick, mCart2Info.deliveryInfo.pickUpLimit));
            return true;
        }
        return false;
    }

    /**
     * 商圈自提地址个数到达上限
     * @return
     */
    private boolean overCenterPickUpLimit() {
        // An empty centerPickUpLimit text means no limit check is made.
        if (mCart2Info != null && !TextUtils.isEmpty(mCart2Info.deliveryInfo.centerPickUpLimit)) {
            if (mCenterPickList != null && mCenterPickList.size() == mCart2Info.deliveryInfo.getCenterPickUpLimit()) {
                //达到上限
                displayAlertMessag(getString(R.string.act_cart2_address_limit_center_pick, mCart2Info.deliveryInfo.centerPickUpLimit));
                return true;
            }
        }
        return false;
    }

    /**
     * 到达上限
     * @return
     */
    private boolean overDliveryLimit() {

        // Counts shipping and pick-up entries together, leaving center pick-up out. For example, 3
        // shipping plus 2 pick-up with a limit of 5 shows the alert. If any of the three is null,
        // adding goes ahead.
        if (mShipList != null && mPickList != null && mCart2Info != null && (mShipList.size() + mPickList.size()) == mCart2Info.deliveryInfo.getRecDeliveryLimit()) {//达到上限
            displayAlertMessag(getString(R.string.act_cart2_address_limit_all, mCart2Info.deliveryInfo.recDeliveryLimit));
            return true;
        }
        return false;
    }

    /**
     * 删除地址
     * @param deliveryInfo
     */
    private void deleteAddress(Cart2DeliveryInfo deliveryInfo) {
        // Mode "3" with the entry as parameter; the result goes to onDeleteAddressResult.
        ModifyContactTask task = new ModifyContactTask("3");
        task.setParam(deliveryInfo);
        task.setId(TASK_DELETE_ADDRESS);
        executeNetTask(task);
    }

    /**
     * 删除地址结果处理
     * @param result
     */
    private void onDeleteAddressResult(SuningNetResult result) {
        // A successful delete triggers a fresh query, so the lists and the limit counts follow the
        // server.
        if (result.isSuccess()) {
            displayToast(R.string.shoppingcart_delete_address_success);
            queryAddressList();
        } else {
            displayToast(R.string.shoppingcart_delete_address_fail);
        }
    }

    /**
     * 跳转到地址编辑
     * @param deliveryInfo
     * @param deliveryType
     */
    private void toUpdateDelivery(Cart2DeliveryInfo deliveryInfo, int deliveryType) {
        startActivityForResult(getToUpdateDeliveryIntent(deliveryInfo, deliveryType), REQUEST_UPDATE_DELIVERY);
    }

    private void toUpdateDelivery(Cart2DeliveryInfo deliveryInfo) {
        // Shipping entries open as type 1 and every other kind as type 2, center pick-up included.
        // This overload is used only by displayUpdateAreaDialog, so the update_area flag reaches
        // the editor only from those prompts.
        Intent toUpdateDeliveryIntent = getToUpdateDeliveryIntent(deliveryInfo, deliveryInfo.isShip() ? 1 : 2);
        toUpdateDeliveryIntent.putExtra("update_area", true);
        startActivityForResult(toUpdateDeliveryIntent, REQUEST_UPDATE_DELIVERY);
    }

    /**
     * 获取地址编辑intent
     * @param deliveryInfo
     * @param deliveryType
     * @return
     */
    private Intent getToUpdateDeliveryIntent(Cart2DeliveryInfo deliveryInfo, int deliveryType) {
        // action_type is 1 for a new entry (null info) and 2 for editing. The PINGO extras and the
        // pick_support_cshop flag are forwarded only when they apply here.
        Intent intent = new Intent(this, UpdateDeliveryInfoActivity.class);
        intent.putExtra("from", mFrom);
        if ("PINGO".equals(mFrom)) {
            if (mPingGoHwg) {
                intent.putExtra("pingou_haiwaigou_product", true);
            }
            intent.putExtra("pingou_sale_min_count", mPingGoAmount);
        }
        intent.putExtra("delivery_info", deliveryInfo);
        intent.putExtra("action_type", deliveryInfo == null ? 1 : 2);
        intent.putExtra("delivery_type", deliveryType);
        if (mPickSupportCshop) {
            intent.putExtra("pick_support_cshop", true);
        }
        return intent;
    }

    /**
     * 查询地址列表
     */
    private void queryAddressList() {
        // With cart info, its centerPickUpSwitch is sent along; without it, an empty string is
        // sent. The result comes back in onQueryAddressResult.
        QueryContactsTask task = new QueryContactsTask("0", mCart2Info == null ? "" : mCart2Info.basicInfo.centerPickUpSwitch);
        task.setLoadingType(1);
        task.setId(TASK_QUERY_ADDRESS);
        executeNetTask(task);
    }

    /**
     * 查询地址结果处理
     * @param result
     */
    private void onQueryAddressResult(SuningNetResult result) {
        if (result.isSuccess()) {
            // On failure the server message is shown, or a default text when that message is
            // empty.
            showDeliverList((List<Cart2DeliveryInfo>) result.getData());
        } else {
            if (TextUtils.isEmpty(result.getErrorMessage())) {
                displayToast(R.string.act_cart2_error_default);
            } else {
                displayToast(result.getErrorMessage());
            }
        }
    }

    /**
     * 显示详情列表
     * @param deliveryList
     */
    private void showDeliverList(List<Cart2DeliveryInfo> deliveryList) {
        // Entries are split in their incoming order. One that is none of shipping, pick-up or
        // center pick-up is dropped.
        List<Cart2DeliveryInfo> shipList = new ArrayList<>();
        List<Cart2DeliveryInfo> pickList = new ArrayList<>();
        List<Cart2DeliveryInfo> centerPickList = new ArrayList<>();
        for (Cart2DeliveryInfo deliveryInfo : deliveryList) {
            if (deliveryInfo.isShip()) {
                shipList.add(deliveryInfo);
            } else if (deliveryInfo.isPick()) {
                pickList.add(deliveryInfo);
            } else if (deliveryInfo.isCenterPick()) {
                centerPickList.add(deliveryInfo);
            }
        }
        // Only the "cart2" source shows pick-up groups, recommends sites and checks the icon.
        // Other sources show shipping entries alone, though all three lists are still kept for the
        // limit checks.
        if ("cart2".equals(mFrom)) {
            onReceiverListNotify(shipList, pickList, centerPickList);
            // Recommendation is tried only with pick-up support, fewer than 5 pick-up entries, and
            // cart info that allows it.
            if (mPickSupport && pickList.size() < 5 && mCart2Info != null && mCart2Info.basicInfo != null && mCart2Info.basicInfo.canRecomSPickSite()) {
                onRecomPickList(shipList, pickList);
            }
            // checkCustLevelTask reads mPickList, so these assignments must come before it. The
            // geocode callback that leads to reqRecomSPickSites also reads these fields later.
            mShipList = shipList;
            mPickList = pickList;
            mCenterPickList = centerPickList;
            checkCustLevelTask();
        } else {
            onReceiverListNotify(shipList);
            mShipList = shipList;
            mPickList = pickList;
            mCenterPickList = centerPickList;
        }
    }

    /**
     * 推荐自提点结果
     */
    private void onGetGeoCodeResult() {
        // Registers the geocode listener and then starts geocoding the selected address. The
        // listener is set first so the result has a receiver.
        if (mGeoCoder != null) {
            mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                    // Only an error-free result with a location stores the coordinates and asks
                    // for nearby sites. Any other result ends the recommendation without a
                    // message.
                    if (geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR && geoCodeResult.getLocation() != null) {
                        mLatitude = geoCodeResult.getLocation().latitude;
                        mLongitude = geoCodeResult.getLocation().longitude;
                        reqRecomSPickSites();
                    }
                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

                }
            });
            // Geocoding needs both the city name and the detail address. Without them no request
            // is made and no site is recommended.
            if (mSelectDeliveryInfo != null && !TextUtils.isEmpty(mSelectDeliveryInfo.cityName) && !TextUtils.isEmpty(mSelectDeliveryInfo.detailAddress)) {
                mGeoCoder.geocode(new GeoCodeOption().city(mSelectDeliveryInfo.cityName)
                        .address(mSelectDeliveryInfo.detailAddress));
            }
        }
    }

    private void onRecomPickList(List<Cart2DeliveryInfo> shipList, List<Cart2DeliveryInfo> pickList) {
        // Any failure creating the geocoder is logged and ends recommendation for this refresh.
        try {
            mGeoCoder = GeoCoder.newInstance();
        } catch (Exception e) {
            SuningLog.e(e.toString());
            return;
        }
        // Finds the shipping entry that matches the selected address. An equal non-empty aId wins
        // at once; otherwise all six text fields must be equal.
        if (mSelectDeliveryInfo != null && mPickSupport && shipList != null && !shipList.isEmpty()) {
            Cart2DeliveryInfo weatherDeliveryEmpty = null;
            for (Cart2DeliveryInfo iterDelivery : shipList) {
                if (iterDelivery == null) {
                    continue;
                }
                //地址编码优先
                if (!TextUtils.isEmpty(mSelectDeliveryInfo.aId) && mSelectDeliveryInfo.aId.equals(iterDelivery.aId)) {
                    weatherDeliveryEmpty = iterDelivery;
                    break;
                }
                //地址文字比较
                if (iterDelivery.provinceName.equals(mSelectDeliveryInfo.provinceName) &&
                        iterDelivery.cityName.equals(mSelectDeliveryInfo.cityName) &&
                        iterDelivery.districtName.equals(mSelectDeliveryInfo.districtName) &&
                        iterDelivery.townName.equals(mSelectDeliveryInfo.townName) &&
                        iterDelivery.receiverName.equals(mSelectDeliveryInfo.receiverName) &&
                        iterDelivery.receiverMobile.equals(mSelectDeliveryInfo.receiverMobile)) {
                    weatherDeliveryEmpty = iterDelivery;
                    break;
                }
            }
            // A pick-up entry in the same province, city and district as that address is moved to
            // the front. Only when none exists is a nearby site looked up.
            if (weatherDeliveryEmpty != null) {
                boolean targetFound = false;
                if (pickList != null && !pickList.isEmpty()) {
                    for (Cart2DeliveryInfo pickInfo : pickList) {
                        if (pickInfo != null) {
                            if (pickInfo.provinceName.equals(weatherDeliveryEmpty.provinceName) &&
                                    pickInfo.cityName.equals(weatherDeliveryEmpty.cityName) &&
                                    pickInfo.districtName.equals(weatherDeliveryEmpty.districtName)) {
                                // Remove and re-add change the list inside the for-each loop. The
                                // break right after them stops the iterator from failing on its
                                // next step.
                                pickList.remove(pickInfo);
                                pickList.add(0, pickInfo);
                                targetFound = true;
                                break;
                            }
                        }
                    }
                }
                // The cart info check is needed because reqRecomSPickSites reads mCart2Info
                // without checking it.
                if (!targetFound && mCart2Info != null) {
                    onGetGeoCodeResult();
                }
            }
        }
    }

    private void reqRecomSPickSites() {
        // Both coordinates must be above 0. The zero defaults mean no geocode has succeeded, so
        // nothing is queried.
        if (mLatitude > 0 && mLongitude > 0) {
            Cart2Manager.getInstance().queryStore(mCart2Info.getCart2No()
                    , mSelectDeliveryInfo.provinceCode, mSelectDeliveryInfo.cityCode
                    , mSelectDeliveryInfo.districtCode, mPickSupportCshop
                    , mCart2Info.basicInfo != null ? mCart2Info.basicInfo.showPoolPick() : false
                    , "", true
                    , mLatitude, mLongitude
                    , new QueryAreaCallback() {
                @Override
                public void onQueryResult(boolean success, List<Cart2Area> areaList) {
                    // The callback may arrive after the screen has started finishing; in that case
                    // it does nothing.
                    if (isFinishing()) {
                        return;
                    }
                    if (success && areaList != null && !areaList.isEmpty()) {
                        // Every returned area is kept as a pick-up site for the site list opened
                        // from onItemEditClick, and each one is cast to Cart2PickUpSite.
                        mPickUpSitesList = new ArrayList<>();
                        for (Cart2Area cart2Area : areaList) {
                            mPickUpSitesList.add((Cart2PickUpSite) cart2Area);
                        }
                        Cart2PickUpSite recomSite = (Cart2PickUpSite) areaList.get(0);
                        // Only the first site is a candidate, and only at a distance of 3000 or
                        // less. A farther first site leaves the list unchanged, though
                        // mPickUpSitesList is still replaced.
                        if (recomSite.distance <= 3000) {//优化：距离太远不推荐
                            Cart2Address address_province = new Cart2Address(1, mSelectDeliveryInfo.provinceCode, mSelectDeliveryInfo.provinceName);
                            Cart2Address address_city = new Cart2Address(2, mSelectDeliveryInfo.cityCode, mSelectDeliveryInfo.cityName);
                            Cart2Address address_district = new Cart2Address(3, mSelectDeliveryInfo.districtCode, mSelectDeliveryInfo.districtName);
                            // The recommended entry takes province, city and district from the
                            // selected address, plus its receiver and the site, and keeps the
                            // selected aId.
                            Cart2DeliveryInfo recomSiteInfo = new Cart2DeliveryInfo(address_province, address_city, address_district
                                    , mSelectDeliveryInfo.receiverName, mSelectDeliveryInfo.receiverMobile, recomSite);
                            recomSiteInfo.aId = mSelectDeliveryInfo.aId;
                            List<Cart2DeliveryInfo> newPickList = new ArrayList<Cart2DeliveryInfo>();
                            newPickList.add(0, recomSiteInfo);
                            // A recommended entry from an earlier query is dropped first, so the
                            // new one replaces it instead of stacking.
                            if (!mPickList.isEmpty() && mPickList.get(0).isRecomPickUpSites) {
                                mPickList.remove(0);
                            }
                            newPickList.addAll(mPickList);
                            mPickList = newPickList;
                            mReceiverAdapter.notify(mShipList, mPickList, mCenterPickList, mPickSupport, mSupportCenterPick);
                            Cart2Util.setSPMClick("4", "772004009");
                        }
                    }
                }
            });
        }
    }

    private void expandAllGroup() {
        // Expands each group the adapter now has; it is called right after a refresh so new groups
        // open too.
        for (int i = 0; i < mReceiverAdapter.getGroupCount(); i++) {
            mLvReceiver.expandGroup(i);
        }
    }

    private void onReceiverListNotify(List<Cart2DeliveryInfo> shipList) {
        // Null pick-up lists count as empty below, so only the shipping list decides whether the
        // empty layout shows.
        onReceiverListNotify(shipList, null, null);
    }

    /**
     * 配送，自提分类并总体显示
     * @param shipList
     * @param pickList
     * @param centerPickList
     */
    private void onReceiverListNotify(List<Cart2DeliveryInfo> shipList, List<Cart2DeliveryInfo> pickList, List<Cart2DeliveryInfo> centerPickList) {
        // When all three are empty or null, the empty layout shows, with the pick-up and center
        // pick-up add buttons only where supported. The adapter is not refreshed in this branch.
        if ((shipList == null || shipList.isEmpty()) && (pickList == null || pickList.isEmpty()) && (centerPickList == null || centerPickList.isEmpty())) {
            mBtnAddPick.setVisibility(mPickSupport ? View.VISIBLE : View.GONE);
            mBtnAddCenterPick.setVisibility(mSupportCenterPick ? View.VISIBLE : View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            mLvReceiver.setOnHeaderUpdateListener(this);
            mReceiverAdapter.notify(shipList, pickList, centerPickList, mPickSupport, mSupportCenterPick);
            expandAllGroup();
        }
        // Highlighting of the selected address is applied in both branches.
        if (mSelectDeliveryInfo != null) {
            mReceiverAdapter.setShowSelectAddress(mSelectDeliveryInfo);
        }
    }

    @Override
    public void showNetworkErrorToast() {
        SuningToaster.showMessage(this, R.string.request_error_no_connection);
    }

    /**
     * 确认地址
     * @param deliveryInfo
     */
    private void confDeliveryInfo(Cart2DeliveryInfo deliveryInfo) {
        // Confirms the entry with its city code, region code, detail address and the PINGO minimum
        // count. The entry goes along as the tag for onConDeliveryInfoResult.
        ConfDeliInfoTask task = new ConfDeliInfoTask(deliveryInfo.cityCode, deliveryInfo.deliverRegionCode, deliveryInfo.detailAddress, mPingGoAmount);
        task.setParams(deliveryInfo);
        task.setId(TASK_CONF_DELIVERY_INFO);
        task.setTag(deliveryInfo);
        executeNetTask(task);
    }

    /**
     * 确认店铺地址返回
     * @param result
     * @param deliveryInfo
     */
    private void onConDeliveryInfoResult(SuningNetResult result, Cart2DeliveryInfo deliveryInfo) {
        if (result.isSuccess()) {
            // On success the choice is synced to the address stores. It is then returned with the
            // raw confirmation data as text, and the screen closes.
            synchronizeAddress(deliveryInfo);
            Intent intent = new Intent();
            intent.putExtra("delivery_info", deliveryInfo.getDeliveryInfo());
            intent.putExtra("pin_confDeliInfo_data", result.getData().toString());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // A failure with no message shows nothing.
            if (!TextUtils.isEmpty(result.getErrorMessage())) {
                displayToast(result.getErrorMessage());
            }
        }
    }

    /**
     * 修改地址
     * @param deliveryInfo
     */
    private void modifyDelivery(Cart2DeliveryInfo deliveryInfo) {
        // No id is set and executeNetTask is not used, so no handler here sees the result. Address
        // sync is switched off for this task.
        ModifyContactTask task = new ModifyContactTask("2");
        task.setParam(deliveryInfo);
        task.setIsSyncAddress(false);
        task.execute();
    }

    /**
     * 保存联系人任务
     * @param deliveryInfo
     */
    private void saveContactInfoTask(Cart2DeliveryInfo deliveryInfo) {//推荐自提点
        // Saves the recommended site as a contact. On success the entry from its result is then
        // saved as the delivery.
        SaveContactInfoTask task = new SaveContactInfoTask();
        task.setParam(deliveryInfo);
        task.setId(TASK_RECOM_SITE_DELIVERY_INFO);
        task.setIsSyncAddress(false);
        executeNetTask(task);
    }

    /**
     * 保存联系人信息结果处理
     * @param task
     * @param result
     */
    private void onSaveContactInfoResult(SaveContactInfoTask task, SuningNetResult result) {
        if (result.isSuccess()) {
            // A successful call still has three outcomes decided by the task: saved, address limit
            // reached, or another failure shown with the task message or a default text.
            if (task.isSuccess() && result.getData() != null) {
                Cart2DeliveryInfo deliveryInfo = (Cart2DeliveryInfo) result.getData();
                // The entry from the result, not the one that was clicked, is saved and then
                // modified.
                saveDeliveryInfo(deliveryInfo);
                modifyDelivery(deliveryInfo);
            } else if (task.isMax() && result.getData() != null) {
                showAddressMaxDialog(task.getMsg());
            } else {
                if (TextUtils.isEmpty(task.getMsg())) {
                    displayToast(R.string.shoppingcart_new_address_fail);
                } else {
                    displayToast(task.getMsg());
                }
            }
        } else {
            if (TextUtils.isEmpty(result.getErrorMessage())) {
                displayToast(R.string.shoppingcart_new_address_fail);
            } else {
                displayToast(result.getErrorMessage());
            }
        }
    }

    /**
     * 达到最大值提示
     * @param msg
     */
    private void showAddressMaxDialog(String msg) {
        // The confirm button only closes the alert; its listener does nothing.
        View.OnClickListener okListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        displayAlertMessag(msg, getString(R.string.pub_confirm), okListener);
    }

    /**
     * 存地址
     * @param deliveryInfo
     */
    private void saveDeliveryInfo(Cart2DeliveryInfo deliveryInfo) {

        SaveDeliveryTask task = new SaveDeliveryTask();
        task.setAreaName(deliveryInfo.getAreaName());
        // Without cart info an empty order number is sent. The entry is kept as the tag for
        // onSaveDeliveryInfoResult.
        task.setParams(mCart2Info == null ? "" : mCart2Info.getCart2No(), deliveryInfo);
        task.setId(TASK_SAVE_DELIVERY_INFO);
        task.setTag(deliveryInfo);
        executeNetTask(task);
    }

    /**
     * 存地址结果处理
     * @param task
     * @param result
     */
    private void onSaveDeliveryInfoResult(SaveDeliveryTask task, SuningNetResult result) {
        Cart2DeliveryInfo deliveryInfo = (Cart2DeliveryInfo) task.getTag();
        if (result.isSuccess()) {
            SaveDeliveryResult saveResult = (SaveDeliveryResult) result.getData();
            // A successful call can still carry a failed save. On success the address is synced; a
            // price change then asks the user before closing.
            if (saveResult.isSuccess()) {
                synchronizeAddress(deliveryInfo);
                if (saveResult.isPriceChanged()) {
                    displayContinueBuyDialog();
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            } else {
                // Error entries are scanned in order, and the first one of a known kind decides
                // the outcome and returns. Only when none matches is the general message shown.
                if (saveResult.errorInfos != null && !saveResult.errorInfos.isEmpty()) {
                    for (Cart2ErrorInfo errorInfo : saveResult.errorInfos) {
                        if (errorInfo.isCart2NoEmpty()) {//验证cart2no 为空
                            displayExitCart2Dialog();
                            return;
                        } else if (errorInfo.needUpdate()) {//重新选地址
                            displayUpdateAreaDialog(deliveryInfo);
                            return;
                        } else if (errorInfo.needDelete()) {
                            if (mCart2Info == null) {
                                displayToast(R.string.act_cart2_delivery_nostock);
                                return;
                            }
                            mCart2Info.errorInfoList = saveResult.errorInfos;
                            // The error list is stored in the cart info before asking it for the
                            // affected products.
                            List<Cart2Product> errorProducts = mCart2Info.getErrorProducts();
                            displayErrorInfoDialog(errorProducts, deliveryInfo);
                            //上报无货商品信息
                            if (!errorProducts.isEmpty()) {
                                // Product codes are joined with a trailing comma; for example,
                                // codes A and B give "A,B,". They are reported with the error's
                                // code and message.
                                StringBuilder productIds = new StringBuilder();
                                for (Cart2Product product : errorProducts) {
                                    productIds.append(product.getCmmdtyCode()).append(",");
                                }
                                task.sendFailReport(errorInfo.errorCode, errorInfo.errorMessage, productIds.toString());
                            }
                            return;
                        } else if (errorInfo.isServeItemValid()) {//有售后服务失效
                            displayInvalidItemDialog(saveResult.errorInfos);
                            return;
                        }
                    }
                    String msg = saveResult.getErrorMessage();
                    if (TextUtils.isEmpty(msg)) {
                        displayToast(R.string.act_cart2_error_default);
                    } else {
                        displayToast(msg);
                    }
                } else {
                    displayToast(R.string.act_cart2_error_default);
                }
            }
        } else {
            if (TextUtils.isEmpty(result.getErrorMessage())) {
                displayToast(R.string.act_cart2_error_default);
            } else {
                displayToast(result.getErrorMessage());
            }
        }
    }

    /**
     * 显示服务失效商品弹窗
     * @param errorInfos
     */
    private void displayInvalidItemDialog(List<Cart2ErrorInfo> errorInfos) {
        // errorInfos is never empty here, because the only caller is inside the loop over a
        // non-empty list. Without cart info, the first message is shown instead.
        if (mCart2Info == null) {
            displayToast(errorInfos.get(0).errorMessage);
            return;
        }
        mCart2Info.errorInfoList = errorInfos;
        Map<String, String> errorMap = mCart2Info.getServeErrors();
        List<Cart2Product> products = mCart2Info.getServeProducts(errorMap);
        if (products == null || products.isEmpty()) {
            displayToast(errorInfos.get(0).errorMessage);
        } else {
            // Confirming the dialog closes this screen.
            new InvalidProductsDialog(this, products, new InvalidProductsDialog.DialogClickListener() {
                @Override
                public void onClick() {
                    finish();
                }
            }, errorMap).show();
        }
    }

    /**
     * 显示更新地址弹窗
     * @param deliveryInfo
     */
    private void displayUpdateAreaDialog(final Cart2DeliveryInfo deliveryInfo) {

        // Confirming opens the editor for this entry with update_area set; the close button has no
        // listener.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toUpdateDelivery(deliveryInfo);
            }
        };
        Cart2Util.displayDialog(this, null, getString(R.string.act_cart2_update_area_title), getString(R.string.act_shopping_cart2_close)
                , null, getString(R.string.act_cart2_update_area_confirm), listener);
    }

    /**
     * 显示退出订单弹窗
     */
    private void displayExitCart2Dialog() {
        // The exit button returns RESULT_OK with exit_cart2 set and closes this screen.
        Cart2Util.displayDialog(this, null, getString(R.string.act_cart2_dialog_cart2no_empty_msg), null
                , null, getString(R.string.act_cart2_btn_exit_cart2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("exit_cart2", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 显示继续购买弹窗
     */
    private void displayContinueBuyDialog() {
        View.OnClickListener okListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continuing returns RESULT_OK without data and closes the screen.
                setResult(RESULT_OK);
                finish();
            }
        };

        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back opens the shopping cart; this screen is not finished here.
                new SuningBaseIntent(SelectDeliveryInfoActivity.this).toShopcart();
            }
        };
        displayDialog(null, getString(R.string.shoppingcart_price_change_tips), getString(R.string.shoppingcart_go_back)
                , cancelListener, getString(R.string.shoppingcart_continue_buy), okListener);
    }

    /**
     * 显示无货商品弹窗
     * @param products
     * @param deliveryInfo
     */
    private void displayErrorInfoDialog(List<Cart2Product> products, final Cart2DeliveryInfo deliveryInfo) {
        // An empty product list gets only a no-stock toast.
        if (products.isEmpty()) {
            displayToast(R.string.act_cart2_delivery_nostock);
        } else {
            ErrorInfoDialog errorInfoDialog = new ErrorInfoDialog(this, products, mCart2Info);
            errorInfoDialog.setBtnLeftClickListener(new ErrorInfoDialog.OnBtnLeftClickListener() {
                @Override
                public void onBtnLeftClick(boolean notValid) {
                    // notValid closes the screen. Otherwise the same entry is saved again, and
                    // onSaveDeliveryInfoResult runs again.
                    if (notValid) {
                        finish();
                    } else {
                        saveDeliveryInfo(deliveryInfo);
                    }
                }
            });
            errorInfoDialog.show();
        }
    }

    @Override
    protected boolean onBackKeyPressed() {
        Cart2Util.setSPMClick("30", "772030002");
        // Which click event is logged depends on whether the list shows any group.
        if (mReceiverAdapter != null && mReceiverAdapter.getGroupCount() > 0) {
            StatisticsTools.setClickEvent("1190509");
        } else {
            StatisticsTools.setClickEvent("1190502");
        }
        // The cancel result is set before the base back handling runs.
        setResult(RESULT_CANCELED);
        return super.onBackKeyPressed();
    }

    /**
     * 同步地址到地址管理
     * @param deliveryInfo
     */
    private void synchronizeAddress(Cart2DeliveryInfo deliveryInfo) {
        // Shipping entries update the user's receiver by aId. Every other kind goes to the
        // location service as an address.
        if (deliveryInfo.isShip()) {
            getUserService().updateReceiver(deliveryInfo.aId);
        } else {
            getLocationService().updateAddress(deliveryInfo.getSnAddress());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case REQUEST_UPDATE_DELIVERY:
                // A child result carrying to_cart2 or exit_cart2 is forwarded as it is and this
                // screen closes, whatever the result code. Otherwise only RESULT_OK reloads the
                // list.
                if (data != null && (data.hasExtra("to_cart2") || data.hasExtra("exit_cart2"))) {
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    if (resultCode == RESULT_OK) {
                        queryAddressList();
                    }
                }
                break;
            case REQUEST_TO_NEAR_SITE:
                // The chosen site replaces any recommended head of the pick-up list and the list
                // is refreshed. The site is then saved as a contact, which continues just as a
                // click on it would.
                if (resultCode == RESULT_OK && data != null && data.hasExtra("cart2_recom_self_pick_address")) {
                    Cart2DeliveryInfo recomSiteDelivery = data.getParcelableExtra("cart2_recom_self_pick_address");
                    List<Cart2DeliveryInfo> newPickList = new ArrayList<Cart2DeliveryInfo>();
                    newPickList.add(0, recomSiteDelivery);
                    if (!mPickList.isEmpty() && mPickList.get(0).isRecomPickUpSites) {
                        mPickList.remove(0);
                    }
                    newPickList.addAll(mPickList);
                    mPickList = newPickList;
                    mReceiverAdapter.notify(mShipList, mPickList, mCenterPickList, mPickSupport, mSupportCenterPick);

                    saveContactInfoTask(recomSiteDelivery);
                }
                break;
        }

    }

    /**
     * 苏宁EventBus接收事件
     * @param event
     */
    public void onSuningEvent(Cart2Event event) {
        // Only the receiver update event is handled, and its data has the form "name#mobile". For
        // example, "a#b" splits into two parts and updates the recommended head entry. "a#b#c"
        // gives three parts and "a#" gives one, since split drops trailing empty parts; both are
        // ignored.
        if (event != null) {
            if (event.id == Cart2Event.ID_UPDATE_RECEIVER) {
                String receiverName = (String) event.data;
                if (!TextUtils.isEmpty(receiverName)) {
                    String[] receiversArr = receiverName.split("#");
                    if (receiversArr.length == 2 && !mPickList.isEmpty() && mPickList.get(0).isRecomPickUpSites) {
                        mPickList.get(0).receiverName = receiversArr[0];
                        mPickList.get(0).receiverMobile = receiversArr[1];
                        mReceiverAdapter.notify(mShipList, mPickList, mCenterPickList, mPickSupport, mSupportCenterPick);
                    }
                }
            }
        }
    }

    @Override
    public View getPinnedHeader() {
        // Inflates the group title layout, adds it to the sticky header container and hides that
        // container. The returned view is the one updatePinnedHeader later fills.
        View v = getLayoutInflater().inflate(R.layout.cart2_address_group_pick_title, mLvReceiver, false);
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll_sticky_header);
        ll.addView(v);
        ll.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(layoutParams);
        return v;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        // -1 means no group is visible, so the header is left as it is.
        if (firstVisibleGroupPos == -1) {
            return;
        }
        Cart2AddressGroup group = mReceiverAdapter.getGroup(firstVisibleGroupPos);
        if (group != null) {
            TextView pickAddressName = (TextView) headerView.findViewById(R.id.pick_address_name);
            TextView pickAddressAdd = (TextView) headerView.findViewById(R.id.pick_address_add);
            // The free-ship text and info icon are hidden in the pinned copy; the title and add
            // texts come from the group.
            headerView.findViewById(R.id.tv_free_ship).setVisibility(View.GONE);
            headerView.findViewById(R.id.iv_address_info).setVisibility(View.GONE);
            pickAddressName.setText(group.groupAddressTitle);
            pickAddressAdd.setText(group.groupAddressAdd);
            // The empty listeners make both texts clickable without doing anything.
            pickAddressName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            pickAddressAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    @Override
    public void GroupClickListenerHeader(int groupNum) {

        // Header taps are matched to a group by index, and an index past the end is ignored.
        if (mReceiverAdapter.getGroupCount() > groupNum) {
            boolean hasAddress = mReceiverAdapter.getChildrenCount(groupNum) > 0;
            // Only group 0 titled with the shipping address text counts as shipping. Every other
            // group is treated as pick-up, type 2.
            boolean showShipHeader = (groupNum == 0 && mReceiverAdapter.getGroup(groupNum).groupAddressTitle.equals(getString(R.string.cart2_ship_address)));
            OnAddPickAddress(hasAddress, showShipHeader ? 1 : 2);
        }
    }
}
