/*
 * Screen for creating or editing a receiver record for one of three delivery types (1 ship-to
 * address, 2 self pick, 3 center pick), chosen by the intent extras action_type and delivery_type.
 * initView shows only the fields of that type and prefills them from the delivery_info extra or
 * from the current location, and text watchers keep the save button enabled only while canSave
 * holds. Saving validates the input and sends a ModifyContactTask. On success the record is either
 * confirmed (when from is PINGO) or saved to the cart, and each result handler ends by finishing
 * with a result intent. mDeliveryInfo is the shared record that pickers, location lookups and
 * network replies all replace or update in place.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.components.view.BlockView;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.common.ui.TradeActivity;
import com.mivaro.mobile.ebuy.transaction.shopcart2.Cart2Manager;
import com.mivaro.mobile.ebuy.transaction.shopcart2.dialog.AddressDialog;
import com.mivaro.mobile.ebuy.transaction.shopcart2.dialog.AddressTagDialog;
import com.mivaro.mobile.ebuy.transaction.shopcart2.dialog.ErrorInfoDialog;
import com.mivaro.mobile.ebuy.transaction.shopcart2.dialog.InvalidProductsDialog;
import com.mivaro.mobile.ebuy.transaction.shopcart2.dialog.PoiSearchPopup;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Address;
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
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.SaveDeliveryTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.util.Cart2InputFilter;
import com.mivaro.mobile.ebuy.transaction.shopcart2.util.Cart2Util;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.view.DelImgView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Add or edit recevier info
 */
public class UpdateDeliveryInfoActivity extends TradeActivity implements View.OnLayoutChangeListener {
    /**
     * Ids put on network tasks so onNetResult can route each reply. They are only compared with
     * task.getId(), so sharing the values 3 and 4 with the request codes below causes no clash.
     */
    private static final int TASK_CREATE_ADDRESS = 1;
    private static final int TASK_UPDATE_ADDRESS = 2;
    private static final int TASK_DELETE_ADDRESS = 3;
    private static final int TASK_SAVE_DELIVERY_INFO = 4;
    private static final int TASK_CONF_DELIVERY_INFO = 6;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    private static final int REQUEST_SELECT_CONTACTS = 3;
    private static final int REQUEST_UPDATE_SELF_PICK_INFO = 4;

    private ViewHolder mViewHolder;
    /**
     * 1 means create (the default when the extra is missing) and 2 means edit. Edit mode adds a
     * delete action to the header, prefills the fields and sends operation "2" instead of "1" when
     * saving.
     */
    private int mActionType;
    /**
     * 1, 2 or 3 select ship, self pick or center pick. Any other value gets the ship layout in
     * initView, but no header title and an empty statistics title.
     */
    private int mDeliveryType;
    /**
     * Record being built. It comes from the intent, the location lookup, a picker or a server
     * reply. verifyReceiver passes only when the area or pick text is filled, and every path that
     * fills that text also sets this field, so saveAddress can write into it.
     */
    private Cart2DeliveryInfo mDeliveryInfo;
    /**
     * Optional cart context. Every use checks it for null and falls back to an empty cart number,
     * a toast or a plain exit.
     */
    private Cart2Info mCart2Info;
    /**
     * Set when the update_area extra is present. While true, the stored area is neither shown nor
     * preloaded into the pickers. Choosing an area or a pick site clears it.
     */
    private boolean mIsUpdateArea;
    private boolean mPickSupportCshop;
    /**
     * Read only when from is PINGO. It gates the receiver-name check in saveAddress, and
     * mPingGoAmount is passed to ConfDeliInfoTask, where it stays null in every other case.
     */
    private boolean mPingGoHwg;
    private String mPingGoAmount;
    private String mFrom;

    /**
     * Results of the chained location lookup: province, then city, then district. Once the
     * district matches, the three are combined into a new mDeliveryInfo.
     */
    private Cart2Area mProvince, mCity, mDistrict;
    /**
     * Null when the native map library fails to load. onDestroy and the address watcher both check
     * for that.
     */
    private SuggestionSearch mSuggestionSearch;
    /**
     * Created on the first suggestion result and reused afterwards. Later results only refresh its
     * list.
     */
    private PoiSearchPopup mPopupWindow;
    private AddressTagAdapter mAddressTagAdapter;

    /**
     * Calls super first, drops cancelled tasks, then dispatches on the task id. A CONF task
     * carries its delivery record as the tag, so the handler gets the exact record that was sent.
     */
    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        super.onNetResult(task, result);
        if (task.isCanceled()) {
            return;
        }
        switch (task.getId()) {
            case TASK_CREATE_ADDRESS:
                onCreateAddressResult((ModifyContactTask) task, result);
                break;
            case TASK_UPDATE_ADDRESS:
                onUpdateAddressResult(result);
                break;
            case TASK_DELETE_ADDRESS:
                onDeleteAddressResult(result);
                break;
            case TASK_SAVE_DELIVERY_INFO:
                onSaveDeliveryInfoResult((SaveDeliveryTask) task, result);
                // Logged after the result has been handled, for both success and failure.
                CustomLogManager.get(this).collect(task, getString(R.string.cp_cart2), "");
                break;
            case TASK_CONF_DELIVERY_INFO:
                onConDeliveryInfoResult(result, (Cart2DeliveryInfo) task.getTag());
                break;
        }
    }

    /**
     * mFrom must be read before initIntentData, which reads the PINGO-only extras based on it. A
     * "cart2" origin finishes at once, before any layout or listener is created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFrom = getIntent().getStringExtra("from");
        if ("cart2".equals(mFrom)) {
            finish();
            return;
        }
        initIntentData();
        setContentView(R.layout.activity_cart2_edit_address, true);
        setSatelliteMenuVisible(false);

        // setHeadTitle runs before initView and depends only on the intent fields set above.
        setHeadTitle();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets onLayoutChange spot the root view growing when the soft keyboard closes.
        mViewHolder.activityRootView.addOnLayoutChangeListener(this);
        // Only a new record puts the cursor in the name field. Edit mode keeps the default focus.
        if (mActionType == 1) {
            mViewHolder.etReceiverName.requestFocus();
        }
    }
    @Override
    public String getStatisticsTitle() {
        // Edit mode always gets the edit title whatever the delivery type. Create mode picks a
        // title by type, and an unknown type yields an empty string.
        return mActionType == 2 ? getString(R.string.shoppingcart_address_edit_page_title) :
                mDeliveryType == 1 ? getString(R.string.shoppingcart_new_address_title) :
                mDeliveryType == 2 ? getString(R.string.shoppingcart_new_pick_address_title) :
                mDeliveryType == 3 ? getString(R.string.cart2_statistics_title_create_center_pick) : "";
    }
    /**
     * Header text and the layer4 statistics value come from the same type-by-action matrix. For a
     * type other than 1 to 3, both are left unset, while the page name and the layer1 and layer3
     * values are always set.
     */
    private void setHeadTitle() {
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3(getString(R.string.layer3_null_null));
        if (mDeliveryType == 2) {
            if (mActionType == 2) {
                setHeaderTitle(R.string.edit_pick_address);
                getPageStatisticsData().setLayer4(getString(R.string.layer4_trade_recevier_modify_pick));
            } else {
                setHeaderTitle(R.string.new_pick_address);
                getPageStatisticsData().setLayer4(getString(R.string.layer4_trade_recevier_create_pick));
            }
        } else if (mDeliveryType == 1) {
            if (mActionType == 2) {
                setHeaderTitle(R.string.edit_address);
                getPageStatisticsData().setLayer4(getString(R.string.layer4_trade_recevier_modify));
            } else {
                setHeaderTitle(R.string.new_address);
                getPageStatisticsData().setLayer4(getString(R.string.layer4_trade_recevier_create));
            }
        } else if (mDeliveryType == 3) {
            if (mActionType == 2) {
                setHeaderTitle(R.string.act_cart2_delivery_center_pick_edit);
                getPageStatisticsData().setLayer4(getString(R.string.layer4_trade_recevier_modify_center_pick));
            } else {
                setHeaderTitle(R.string.act_cart2_delivery_center_pick_create);
                getPageStatisticsData().setLayer4(getString(R.string.layer4_trade_recevier_create_center_pick));
            }
        }
    }

    /**
     * The flags use hasExtra, so the mere presence of pick_support_cshop, update_area or
     * pingou_haiwaigou_product turns them on, whatever value was put. Ends by setting up the
     * suggestion search that the address watcher uses.
     */
    private void initIntentData() {
        Intent intent = getIntent();
        mActionType = intent.getIntExtra("action_type", 1);
        mDeliveryType = intent.getIntExtra("delivery_type", 1);
        mPickSupportCshop = intent.hasExtra("pick_support_cshop");
        mIsUpdateArea = intent.hasExtra("update_area");
        mDeliveryInfo = intent.getParcelableExtra("delivery_info");
        if ("PINGO".equals(mFrom)) {
            mPingGoHwg = intent.hasExtra("pingou_haiwaigou_product");
            mPingGoAmount = intent.getStringExtra("pingou_sale_min_count");
        }
        initSuggestionSearch();
    }

    private void initSuggestionSearch() {
        // If newInstance throws, mSuggestionSearch stays null and the listener is never attached.
        try {
            mSuggestionSearch = SuggestionSearch.newInstance();
            mSuggestionSearch.setOnGetSuggestionResultListener(listener);
        }catch(UnsatisfiedLinkError e){
            // Map native library unavailable; address suggestions stay disabled
        }
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy so no suggestion callback targets a destroyed screen.
        if (mSuggestionSearch != null) {
            mSuggestionSearch.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreateHeader(HeaderBuilder headerBuilder) {
        super.onCreateHeader(headerBuilder);
        // The delete action exists only when editing, because a new record has nothing on the
        // server to delete.
        if (mActionType == 2) {
            View.OnClickListener deleteListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog();
                }
            };
            TextView textView = headerBuilder.addTextAction(R.string.shoppingcart_product_delete, deleteListener);
            textView.setTextColor(ContextCompat.getColor(this, R.color.cart2_coupon_shop_name_color));
            textView.setTextSize(16);
        }
    }

    /**
     * Handles the reply to saveAddress, which tags both create and edit requests with
     * TASK_CREATE_ADDRESS. The order is: request failure gives a toast; task success with data
     * continues to the confirm or save step; the max-count reply with data shows a confirm dialog;
     * anything else toasts the task message or a default.
     */
    private void onCreateAddressResult(ModifyContactTask task, SuningNetResult result) {
        if (!result.isSuccess()) {
            if (TextUtils.isEmpty(result.getErrorMessage())) {
                displayToast(R.string.shoppingcart_new_address_fail);
            } else {
                displayToast(result.getErrorMessage());
            }
        } else if (task.isSuccess()&&result.getData()!=null) {
            // The server's copy replaces the local record, so the following confirm or save step
            // sends the record as returned.
            mDeliveryInfo = (Cart2DeliveryInfo) result.getData();
            if ("PINGO".equals(mFrom)) {
                confDeliveryInfo(mDeliveryInfo);
            } else {
                saveDeliveryInfo();
            }
        } else if(task.isMax()&&result.getData()!=null){
            // On this path mDeliveryInfo is not replaced, so confirming the dialog continues with
            // the locally edited record.
            showAddressMaxDialog(task.getMsg());
        } else {
            if (TextUtils.isEmpty(task.getMsg())) {
                displayToast(R.string.shoppingcart_new_address_fail);
            } else {
                displayToast(task.getMsg());
            }
        }
    }

    private void showAddressMaxDialog(String errorMsg) {
        // Confirming takes the same follow-up as a successful create: confirm for PINGO, otherwise
        // save to the cart.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("PINGO".equals(mFrom)) {
                    confDeliveryInfo(mDeliveryInfo);
                } else {
                    saveDeliveryInfo();
                }
            }
        };
        displayAlertMessag(errorMsg, getString(R.string.pub_confirm), listener);
    }


    /**
     * Same follow-up as a successful create, without the max-count branch. A failure toasts the
     * server message or the default modify-failed text and keeps the screen open.
     */
    private void onUpdateAddressResult(SuningNetResult result) {
        if (result.isSuccess()) {
            mDeliveryInfo = (Cart2DeliveryInfo) result.getData();
            if ("PINGO".equals(mFrom)) {
                confDeliveryInfo(mDeliveryInfo);
            } else {
                saveDeliveryInfo();
            }
        } else {
            if (TextUtils.isEmpty(result.getErrorMessage())) {
                displayToast(R.string.shoppingcart_modify_address_fail);
            } else {
                displayToast(result.getErrorMessage());
            }
        }
    }

    private void deleteAddress() {
        // Operation "3" sends the current record for deletion. The reply goes to
        // onDeleteAddressResult.
        ModifyContactTask task = new ModifyContactTask("3");
        task.setParam(mDeliveryInfo);
        task.setId(TASK_DELETE_ADDRESS);
        executeNetTask(task);
    }

    private void onDeleteAddressResult(SuningNetResult result) {
        if (result.isSuccess()) {
            displayToast(R.string.shoppingcart_delete_address_success);
            // RESULT_OK without data tells the caller the list changed. On failure the screen
            // stays open for a retry.
            setResult(RESULT_OK);
            finish();
        } else {
            if (TextUtils.isEmpty(result.getErrorMessage())) {
                displayToast(R.string.shoppingcart_delete_address_fail);
            } else {
                displayToast(result.getErrorMessage());
            }
        }
    }

    private void confDeliveryInfo(Cart2DeliveryInfo deliveryInfo) {
        // The task is built from the record's city code, region code and detail address plus
        // mPingGoAmount. The tag lets onConDeliveryInfoResult read the record that was actually
        // sent.
        ConfDeliInfoTask task = new ConfDeliInfoTask(deliveryInfo.cityCode, deliveryInfo.deliverRegionCode, deliveryInfo.detailAddress, mPingGoAmount);
        task.setParams(deliveryInfo);
        task.setId(TASK_CONF_DELIVERY_INFO);
        task.setTag(deliveryInfo);
        executeNetTask(task);
    }

    /**
     * On success the result intent carries the record's delivery info, the confirm reply as a
     * string and to_cart2. On failure the message is shown if present, and exit() still returns
     * RESULT_OK with no extras.
     */
    private void onConDeliveryInfoResult(SuningNetResult result,Cart2DeliveryInfo deliveryInfo) {
        if (result.isSuccess()) {
            synchronizeAddress(mDeliveryInfo);
            Intent intent = new Intent();
            intent.putExtra("delivery_info", deliveryInfo.getDeliveryInfo());
            intent.putExtra("pin_confDeliInfo_data", result.getData().toString());
            intent.putExtra("to_cart2", true);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            if (!TextUtils.isEmpty(result.getErrorMessage())) {
                displayToast(result.getErrorMessage());
            }
            exit();
        }
    }

    private void saveDeliveryInfo() {
        // With no cart info the cart number is sent as an empty string. The area name is set
        // separately from the other parameters.
        SaveDeliveryTask task = new SaveDeliveryTask();
        task.setAreaName(mDeliveryInfo.getAreaName());
        task.setParams(mCart2Info == null ? "" : mCart2Info.getCart2No(), mDeliveryInfo);
        task.setId(TASK_SAVE_DELIVERY_INFO);
        executeNetTask(task);
    }

    /**
     * Runs after a save to the cart. Transport failure toasts and exits. Otherwise the record is
     * synced first, and then the save result decides between returning to the cart, an error
     * dialog and a toast.
     */
    private void onSaveDeliveryInfoResult(SaveDeliveryTask task, SuningNetResult result) {
        if (result.isSuccess()) {
            // Sync happens as soon as the request succeeds, even when the save result then reports
            // errors.
            synchronizeAddress(mDeliveryInfo);
            SaveDeliveryResult saveDeliveryResult = (SaveDeliveryResult) result.getData();
            if (saveDeliveryResult.isSuccess()) {
                toCart2();
            } else {
                // The loop below needs at least one error entry. An empty or missing list goes
                // straight to a default toast and exit.
                if (saveDeliveryResult.errorInfos == null || saveDeliveryResult.errorInfos.isEmpty()) {
                    displayToast(R.string.act_cart2_error_default);
                    exit();
                    return;
                }
                // Entries are checked in list order. For each entry the checks run in this order:
                // empty cart number, items to delete, then invalid service items. The first match
                // shows its dialog and returns. For example, with [no-match, needDelete] the
                // second entry opens the error dialog.
                for (Cart2ErrorInfo errorInfo : saveDeliveryResult.errorInfos) {
                    if (errorInfo.isCart2NoEmpty()) {
                        displayExitCart2Dialog();
                        return;
                    }
                    if (errorInfo.needDelete()) {
                        // Without cart context the affected products can't be looked up, so only a
                        // no-stock toast is shown and the screen stays open.
                        if (mCart2Info == null) {
                            displayToast(R.string.act_cart2_delivery_nostock);
                            return;
                        }
                        // The whole error list is stored on the cart info because getErrorProducts
                        // derives the affected products from it.
                        mCart2Info.errorInfoList = saveDeliveryResult.errorInfos;
                        List<Cart2Product> errorProducts = mCart2Info.getErrorProducts();
                        displayErrorInfoDialog(errorProducts);

                        if (!errorProducts.isEmpty()) {
                            // Builds a comma-separated code list with a trailing comma, for
                            // example "A,B,". The failure report is sent only when at least one
                            // product matched.
                            StringBuilder skuIds = new StringBuilder();
                            for (Cart2Product product : errorProducts) {
                                skuIds.append(product.getCmmdtyCode()).append(",");
                            }
                            task.sendFailReport(errorInfo.errorCode, errorInfo.errorMessage, skuIds.toString());
                        }
                        return;
                    }
                    if (errorInfo.isServeItemValid()) {
                        displayInvalidItemDialog(saveDeliveryResult.errorInfos);
                        return;
                    }
                }
                // No entry matched a dialog case, so the summary message or a default is toasted
                // and the screen exits.
                String errorMsg = saveDeliveryResult.getErrorMessage();
                if (TextUtils.isEmpty(errorMsg)) {
                    displayToast(R.string.act_cart2_error_default);
                } else {
                    displayToast(errorMsg);
                }
                exit();
            }
        } else {
            if (TextUtils.isEmpty(result.getErrorMessage())) {
                displayToast(R.string.act_cart2_error_default);
            } else {
                displayToast(result.getErrorMessage());
            }
            exit();
        }
    }

    private void toCart2() {
        // to_cart2 tells the caller to go on to the cart step. exit() returns RESULT_OK without
        // it.
        Intent intent = new Intent();
        intent.putExtra("to_cart2", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void exit() {
        // RESULT_OK with no extras. Callers tell the outcomes apart by the extras, and the back
        // key returns RESULT_CANCELED instead.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * errorInfoList is non-empty here because onSaveDeliveryInfoResult returns earlier on an empty
     * list. With no cart info, or no matching products, only the first entry's message is shown
     * and the screen stays open.
     */
    private void displayInvalidItemDialog(List<Cart2ErrorInfo> errorInfoList) {
        if (mCart2Info == null) {
            displayToast(errorInfoList.get(0).errorMessage);
            return;
        }
        // Stored on the cart info so getServeErrors can build the error map and getServeProducts
        // can pick the products that match it.
        mCart2Info.errorInfoList = errorInfoList;
        Map<String, String> serveErrors = mCart2Info.getServeErrors();
        List<Cart2Product> disposalProducts = mCart2Info.getServeProducts(serveErrors);
        if (disposalProducts != null && !disposalProducts.isEmpty()) {
            InvalidProductsDialog dialog = new InvalidProductsDialog(this, disposalProducts, new InvalidProductsDialog.DialogClickListener() {
                @Override
                public void onClick() {
                    // Closing the invalid-products dialog leaves this screen with a plain
                    // RESULT_OK.
                    exit();
                }
            }, serveErrors);
            dialog.show();
        } else {
            displayToast(errorInfoList.get(0).errorMessage);
        }
    }

    private void displayExitCart2Dialog() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // exit_cart2 tells the caller to leave the cart flow, because the cart number came
                // back empty.
                Intent intent = new Intent();
                intent.putExtra("exit_cart2", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        };
        Cart2Util.displayDialog(this, null, getString(R.string.act_cart2_dialog_cart2no_empty_msg),
                null, null, getString(R.string.act_cart2_btn_exit_cart2), listener);
    }

    /**
     * The left button exits when isConfirmed is true. Otherwise it saves the same record again.
     * With no products only the no-stock toast is shown.
     */
    private void displayErrorInfoDialog(List<Cart2Product> errorProducts) {
        if (errorProducts != null && !errorProducts.isEmpty()) {
            ErrorInfoDialog errorInfoDialog = new ErrorInfoDialog(this, errorProducts, mCart2Info);
            errorInfoDialog.setBtnLeftClickListener(new ErrorInfoDialog.OnBtnLeftClickListener() {
                @Override
                public void onBtnLeftClick(boolean isConfirmed) {
                    if (isConfirmed) {
                        exit();
                    } else {
                        saveDeliveryInfo();
                    }
                }
            });
            errorInfoDialog.show();
        } else {
            displayToast(R.string.act_cart2_delivery_nostock);
        }
    }

    /**
     * Opens the area picker preloaded with the known province, city and district, unless
     * update_area asked for a fresh choice. Each part is preloaded only when its own isXOk check
     * passes.
     */
    private void selectShipAddress() {
        if (mActionType == 2) {
            StatisticsTools.setClickEvent("1210905");
        } else {
            StatisticsTools.setClickEvent("1190705");
            if (mDeliveryType == 1) {
                Cart2Util.setSPMClick("7", "772007005");
            }
        }
        AddressDialog.OnAreaSelectedListener listener = new AddressDialog.OnAreaSelectedListener() {
            @Override
            public void onAreaSelected(Cart2Area province, Cart2Area city, Cart2Area district, Cart2Area address, Cart2Area pickUpSite) {
                // Only the address argument is used. pickUpSite is ignored on the ship path.
                onSelectAddressResult(province, city, district, (Cart2Address) address);
            }
        };
        AddressDialog.Builder builder = new AddressDialog.Builder();

        if (mDeliveryInfo != null && !mIsUpdateArea) {
            if (mDeliveryInfo.isProvinceOk()) {
                builder.setProvicne(new Cart2Address(1, mDeliveryInfo.provinceCode, mDeliveryInfo.provinceName));
            }
            if (mDeliveryInfo.isCityOk()) {
                builder.setCity(new Cart2Address(2, mDeliveryInfo.cityCode, mDeliveryInfo.cityName));
            }
            if (mDeliveryInfo.isDistrictOk()) {
                builder.setDistrict(new Cart2Address(3, mDeliveryInfo.districtCode, mDeliveryInfo.districtName));
            }
        }
        builder.setAreaType(3);
        builder.setOnAreaSelectedListener(listener);
        builder.show(getFragmentManager());
    }

    /**
     * When the cart recommends pick sites, the site list screen opens for a result. Otherwise the
     * area dialog is used in store mode, preloaded like the ship picker and also with the detail
     * address.
     */
    private void selectPickAddress() {
        if (mActionType == 2) {
            StatisticsTools.setClickEvent("1211004");
            Cart2Util.setSPMClick("8", "772008004");
        } else {
            StatisticsTools.setClickEvent("1210804");
            Cart2Util.setSPMClick("11", "772011004");
        }

        if (canRecomSPickSite()) {
            Intent intent = new Intent(this, SelfPickAddressListActivity.class);
            if (mCart2Info != null) {
                intent.putExtra("cart2_no", mCart2Info.getCart2No());
                boolean showPoolPick = mCart2Info.basicInfo != null && mCart2Info.basicInfo.showPoolPick();
                intent.putExtra("cart2_show_pick_flag", showPoolPick);
            }
            // 3 when editing and 2 when creating, read by the list screen. choose_center_pick is
            // "1" only for type 3.
            intent.putExtra("cart2_to_pick_address_list", mActionType == 2 ? 3 : 2);
            intent.putExtra("cart2_pick_support_cshop", mPickSupportCshop);
            intent.putExtra("choose_center_pick", mDeliveryType == 3 ? "1" : "");
            if (mDeliveryInfo != null) {
                // Passes the current site code and record so the list can mark the selection.
                intent.putExtra("cart2_selected_spick_code", mDeliveryInfo.selfTakeLocaleCode);
                intent.putExtra("cart2_recom_self_pick_address", mDeliveryInfo);
            }
            startActivityForResult(intent, REQUEST_UPDATE_SELF_PICK_INFO);
        } else {
            AddressDialog.OnAreaSelectedListener listener = new AddressDialog.OnAreaSelectedListener() {
                @Override
                public void onAreaSelected(Cart2Area province, Cart2Area city, Cart2Area district, Cart2Area address, Cart2Area pickUpSite) {
                    onSelectPickStoreResult(province, city, district, (Cart2PickUpSite) pickUpSite);
                }
            };
            AddressDialog.Builder builder = new AddressDialog.Builder();
            builder.setCart2No(mCart2Info == null ? "" : mCart2Info.getCart2No());
            builder.setStoreSupportCShop(mPickSupportCshop);
            builder.setShowPickFlag(mCart2Info != null && mCart2Info.basicInfo != null && mCart2Info.basicInfo.showPoolPick());
            builder.setChooseCenterPick(mDeliveryType == 3 ? "1" : "");
            if (mDeliveryInfo != null && !mIsUpdateArea) {
                if (mDeliveryInfo.isProvinceOk()) {
                    builder.setProvicne(new Cart2Address(1, mDeliveryInfo.provinceCode, mDeliveryInfo.provinceName));
                }
                if (mDeliveryInfo.isCityOk()) {
                    builder.setCity(new Cart2Address(2, mDeliveryInfo.cityCode, mDeliveryInfo.cityName));
                }
                if (mDeliveryInfo.isDistrictOk()) {
                    builder.setDistrict(new Cart2Address(3, mDeliveryInfo.districtCode, mDeliveryInfo.districtName));
                }
                if (mDeliveryInfo.isDetailOk()) {
                    builder.setDetail(mDeliveryInfo.detailAddress);
                }
            }
            builder.setAreaType(4);
            builder.setOnAreaSelectedListener(listener);
            builder.setOnBtnShipClickListener(new AddressDialog.OnBtnShipClickListener() {
                @Override
                public void onBtnShipClicked() {
                    // The dialog's ship button closes this screen without setting a result.
                    finish();
                }
            });
            builder.show(getFragmentManager());
        }
    }

    /**
     * Logs the click, checks the network, validates, applies the extra name check, copies the
     * fields into mDeliveryInfo by type, and then sends the create or edit request.
     */
    private void saveAddress() {
        boolean isShip = mDeliveryType == 1;
        boolean isSelfPick = mDeliveryType == 2;
        boolean isCenterPick = mDeliveryType == 3;
        if (isShip) {
            if (mActionType == 2) {
                StatisticsTools.setClickEvent("1211005");
            } else {
                StatisticsTools.setClickEvent("1210805");
                Cart2Util.setSPMClick("7", "772007009");
            }
        } else if (isSelfPick) {
            if (mActionType == 2) {
                StatisticsTools.setClickEvent("1210909");
                Cart2Util.setSPMClick("8", "772008005");
            } else {
                StatisticsTools.setClickEvent("1190709");
                Cart2Util.setSPMClick("11", "772011005");
            }
        } else if (isCenterPick) {
            StatisticsTools.setClickEvent("772003005");
            Cart2Util.setSPMClick("6", "772006008");
        }
        if (!isNetworkAvailable()) {
            displayToast(R.string.request_error_no_connection);
            return;
        } else if (!verifyReceiver(isShip, isSelfPick, isCenterPick)) {
            return;
        }
        String name = mViewHolder.etReceiverName.getText().toString().trim();
        // Applies only when mPingGoHwg is set, and after the general validation has passed.
        if (mPingGoHwg && Cart2Util.isReceiverIllegal(name)) {
            displayToast(R.string.pinbuy_addr_haiwaigou_notice);
            return;
        }
        String phone = mViewHolder.etReceiverPhone.getText().toString().trim();
        String backupPhone = mViewHolder.etReceiverPhoneBak.getText().toString().trim();
        String idNumber = mViewHolder.etIdNumber.getText().toString().trim();
        String address = mViewHolder.etAddressDetail.getText().toString().trim();
        boolean isDefaultAddress = mViewHolder.cbDefaultAddress.isChecked();
        if (isCenterPick) {
            // Center pick sets a fixed point type and sends an empty backup phone. Self pick sends
            // an empty id number. Only the ship type stores the address, default flag and tag.
            mDeliveryInfo.cntctPointType = "143000000100";
            mDeliveryInfo.updateReceiver(name, phone, "", idNumber);
        } else if (isSelfPick) {
            mDeliveryInfo.updateReceiver(name, phone, backupPhone, "");
        } else {
            mDeliveryInfo.update(name, phone, backupPhone, address, isDefaultAddress);
            // The tag adapter exists only for the ship layout, so other types keep their current
            // addrTag.
            if (mAddressTagAdapter != null) {
                mDeliveryInfo.addrTag = mAddressTagAdapter.getSelectedItem();
            }
        }

        // Operation "2" edits and "1" creates. Both use TASK_CREATE_ADDRESS, so the reply always
        // reaches onCreateAddressResult.
        ModifyContactTask task = new ModifyContactTask(mActionType == 2 ?
                "2" : "1");
        task.setParam(mDeliveryInfo);
        task.setId(TASK_CREATE_ADDRESS);
        executeNetTask(task);
    }

    @Override
    public void showNetworkErrorToast() {
        // Overrides the base network error toast with the no-connection message.
        SuningToaster.showMessage(this, R.string.request_error_no_connection);
    }

    private void selectContacts() {
        if (mActionType == 2) {
            StatisticsTools.setClickEvent("1210902");
        } else {
            StatisticsTools.setClickEvent("1190702");
            if (mDeliveryType == 1) {
                Cart2Util.setSPMClick("7", "772007002");
            }
        }
        // Without READ_CONTACTS the picker waits for onRequestPermissionsResult. Request code 0 is
        // never checked there.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 0);
        } else {
            toContacts();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // An empty grantResults array means the request was interrupted, and it takes the refusal
        // path.
        if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            toContacts();
        } else {
            SuningToaster.showMessage(this, R.string.act_cart2_need_permission);
        }
    }

    /**
     * Picks a phone row from the contacts provider. If starting the picker throws, for example
     * when no app handles ACTION_PICK, the error is only logged.
     */
    private void toContacts() {
        try {
            startActivityForResult(
                    new Intent(
                            Intent.ACTION_PICK,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI),
                    REQUEST_SELECT_CONTACTS);
        } catch (Exception e) {
            SuningLog.e(this, e);
        }
    }

    private void setAddressTagAdapter() {
        // Called again after every tag change so the block view rebuilds from the adapter's
        // current data.
        mViewHolder.bvAddressTag.setAdapterAndWidth(mAddressTagAdapter, getResources().getDimensionPixelSize(R.dimen.ios_public_space_500px));
    }

    private void showDeleteDialog() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked when the user confirms, not when the dialog opens.
                if (!isNetworkAvailable()) {
                    displayToast(R.string.request_error_no_connection);
                    return;
                }
                deleteAddress();
            }
        };
        displayDialog(null, getString(R.string.shoppingcart_delete_address_or_not),
                getString(R.string.pub_cancel), null, getString(R.string.pub_confirm), listener);
    }

    /**
     * Binds every view whatever the type, then shows the sections for mDeliveryType and prefills.
     * The save button and the text watchers are set up only after prefilling. Otherwise a prefill
     * setText would call canSave before btnSaveAndUse exists, or request address suggestions.
     */
    private void initView() {
        mViewHolder = new ViewHolder();
        mViewHolder.activityRootView = findViewById(R.id.root_layout);
        mViewHolder.llReceiver = findViewById(R.id.ll_receiver);

        mViewHolder.rgCenterPick = findViewById(R.id.rg_center_pick);
        mViewHolder.rbCenterPickPerson = findViewById(R.id.rb_center_pick_person);
        mViewHolder.rbCenterPickProxy = findViewById(R.id.rb_center_pick_proxy);
        mViewHolder.rgCenterPick.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_center_pick_person) {
                    StatisticsTools.setClickEvent("772003006");
                    Cart2Util.setSPMClick("6", "772006009");
                    mViewHolder.rbCenterPickPerson.setTextColor(ContextCompat.getColor(UpdateDeliveryInfoActivity.this, R.color.cart1_text_ff6600));
                    mViewHolder.rbCenterPickProxy.setTextColor(ContextCompat.getColor(UpdateDeliveryInfoActivity.this, R.color.color_333333));
                    mViewHolder.tvCenterPickHint.setText(getString(R.string.act_cart2_delivery_center_pick_person_hint));
                } else {
                    StatisticsTools.setClickEvent("772003007");
                    Cart2Util.setSPMClick("6", "772006010");
                    mViewHolder.rbCenterPickPerson.setTextColor(ContextCompat.getColor(UpdateDeliveryInfoActivity.this, R.color.color_333333));
                    mViewHolder.rbCenterPickProxy.setTextColor(ContextCompat.getColor(UpdateDeliveryInfoActivity.this, R.color.cart1_text_ff6600));
                    // The proxy hint comes from the cart's basic info and is empty without it.
                    mViewHolder.tvCenterPickHint.setText(mCart2Info != null && mCart2Info.basicInfo != null ? mCart2Info.basicInfo.centerPickUpTip : "");
                }
            }
        });

        mViewHolder.llIdNumber = findViewById(R.id.ll_center_pick_id_number);
        mViewHolder.etIdNumber = findViewById(R.id.et_center_pick_id_number);
        mViewHolder.tvCenterPickHint = findViewById(R.id.tv_center_pick_hint);

        mViewHolder.tvReceiverNameLabel = findViewById(R.id.tv_cart2_ea_receiver_name);
        mViewHolder.etReceiverName = findViewById(R.id.et_cart2_ea_receiver_name);
        DelImgView delReceiverName = findViewById(R.id.di_cart2_ea_receiver_name);
        // The clear icon starts hidden and is bound to the name field.
        delReceiverName.setVisibility(View.GONE);
        delReceiverName.setOperEditText(mViewHolder.etReceiverName);
        findViewById(R.id.iv_cart2_ea_select_receiver_name).setOnClickListener(mClickListener);

        mViewHolder.etReceiverPhone = findViewById(R.id.et_cart2_ea_receiver_phone);
        // Touching a phone field clears a starred value (see mOnTouchListener).
        mViewHolder.etReceiverPhone.setOnTouchListener(mOnTouchListener);
        mViewHolder.etReceiverPhoneBak = findViewById(R.id.et_cart2_ea_receiver_mobile_bak);
        mViewHolder.etReceiverPhoneBak.setOnTouchListener(mOnTouchListener);

        mViewHolder.tvAddress = findViewById(R.id.tv_cart2_ea_address);
        mViewHolder.rlArea = findViewById(R.id.rl_cart2_select_area);
        mViewHolder.rlArea.setOnClickListener(mClickListener);

        mViewHolder.pickAddressLayout = findViewById(R.id.rl_cart2_ea_pick_address);
        mViewHolder.pickAddressLayout.setOnClickListener(mClickListener);
        mViewHolder.tvPickAddressContent = findViewById(R.id.tv_cart2_ea_pick_address_content);

        mViewHolder.addressDetailLayout = findViewById(R.id.ll_cart2_ea_address_content);
        mViewHolder.etAddressDetail = findViewById(R.id.et_cart2_ea_address_content);
        mViewHolder.llAddressTag = findViewById(R.id.ll_address_tag);
        mViewHolder.bvAddressTag = findViewById(R.id.bv_address_tag);
        mViewHolder.tvAddAddressTag = findViewById(R.id.tv_add_address_tag);

        mViewHolder.cbDefaultAddress = findViewById(R.id.cb_cart2_ea_set_default);
        mViewHolder.cbDefaultAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                boolean isShip = mDeliveryType == 1;
                if (mActionType == 2) {
                    if (isShip) {
                        StatisticsTools.setClickEvent("1210908");
                    }
                } else {
                    if (isShip) {
                        StatisticsTools.setClickEvent("1190708");
                        Cart2Util.setSPMClick("7", "772007008");
                    }
                }
            }
        });

        // Self pick shows only the pick site row and hides the area, detail, default and tag
        // sections and the center pick controls.
        if (mDeliveryType == 2) {
            mViewHolder.pickAddressLayout.setVisibility(View.VISIBLE);
            mViewHolder.rgCenterPick.setVisibility(View.GONE);
            mViewHolder.llIdNumber.setVisibility(View.GONE);
            mViewHolder.tvCenterPickHint.setVisibility(View.GONE);

            mViewHolder.rlArea.setVisibility(View.GONE);
            mViewHolder.addressDetailLayout.setVisibility(View.GONE);
            findViewById(R.id.ll_set_default).setVisibility(View.GONE);
            mViewHolder.llAddressTag.setVisibility(View.GONE);
        } else if (mDeliveryType == 3) {
            mViewHolder.pickAddressLayout.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_pick_address_text)).setText(R.string.act_cart2_delivery_center_pick);
            mViewHolder.tvReceiverNameLabel.setText(R.string.act_cart2_delivery_center_pick_name_label);
            mViewHolder.rgCenterPick.setVisibility(View.VISIBLE);
            mViewHolder.llIdNumber.setVisibility(View.VISIBLE);
            mViewHolder.tvCenterPickHint.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_receiver_mobile_bak).setVisibility(View.GONE);

            mViewHolder.rlArea.setVisibility(View.GONE);
            mViewHolder.addressDetailLayout.setVisibility(View.GONE);
            findViewById(R.id.ll_set_default).setVisibility(View.GONE);
            mViewHolder.llAddressTag.setVisibility(View.GONE);

            if (mDeliveryInfo != null) {
                mViewHolder.etIdNumber.setText(mDeliveryInfo.idNumber);
            }
        } else {
            mViewHolder.rgCenterPick.setVisibility(View.GONE);
            mViewHolder.llIdNumber.setVisibility(View.GONE);
            mViewHolder.tvCenterPickHint.setVisibility(View.GONE);

            mViewHolder.pickAddressLayout.setVisibility(View.GONE);
            mViewHolder.rlArea.setVisibility(View.VISIBLE);
            mViewHolder.addressDetailLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_set_default).setVisibility(View.VISIBLE);
            mViewHolder.llAddressTag.setVisibility(View.VISIBLE);
            // Starts with the record's tag selected. getAddressTags gives 3 fixed tags plus at
            // most one custom tag.
            mAddressTagAdapter = new AddressTagAdapter(LayoutInflater.from(this), mDeliveryInfo == null ? "" : mDeliveryInfo.addrTag, getAddressTags(), mTagClickListener);
            setAddressTagAdapter();
            // With 4 tags (3 fixed plus a custom one) the add button is hidden and no click
            // listener is set. Otherwise it opens the add-tag dialog.
            if (mAddressTagAdapter.getDataSize() == 4) {
                mViewHolder.tvAddAddressTag.setVisibility(View.GONE);
            } else {
                mViewHolder.tvAddAddressTag.setOnClickListener(mClickListener);
            }
        }

        // Editing prefills the receiver fields. Pick types show the site text unless update_area
        // is set, and open the store dialog at once when the cart can't recommend sites. The ship
        // type opens the area picker at once when update_area is set, otherwise it shows the
        // stored area.
        if (mActionType == 2 && mDeliveryInfo != null) {
            mViewHolder.etReceiverName.setText(mDeliveryInfo.receiverName);
            mViewHolder.etReceiverPhone.setText(mDeliveryInfo.receiverMobile);
            mViewHolder.etReceiverPhoneBak.setText(mDeliveryInfo.receiverBakMobile);
            if (mDeliveryType == 2 || mDeliveryType == 3) {
                if (!mIsUpdateArea) {
                    mViewHolder.tvPickAddressContent.setText(mDeliveryInfo.getTotalAddress());
                }
                if (!canRecomSPickSite()) {
                    selectPickAddress();
                }
            } else {
                if (mIsUpdateArea) {
                    selectShipAddress();
                } else {
                    mViewHolder.tvAddress.setText(mDeliveryInfo.getArea());
                }
                mViewHolder.etAddressDetail.setText(mDeliveryInfo.detailAddress);
                mViewHolder.cbDefaultAddress.setChecked(mDeliveryInfo.isDefault());
            }
        } else {
            // A new record, or an edit without a record, starts the location lookup. The default
            // box is checked when the cart says no default address exists yet.
            getLocationAddress();
            if (mCart2Info != null && !mCart2Info.localFields.hasDefault) {
                mViewHolder.cbDefaultAddress.setChecked(true);
            }
        }

        mViewHolder.btnSaveAndUse = findViewById(R.id.btn_cart2_ea_save_and_use);
        mViewHolder.btnSaveAndUse.setOnClickListener(mClickListener);
        // The watchers are not attached yet, so the starting enabled state is set here once.
        mViewHolder.btnSaveAndUse.setEnabled(canSave());

        mViewHolder.etReceiverName.setOnFocusChangeListener(mFocusChange);
        mViewHolder.etReceiverPhone.setOnFocusChangeListener(mFocusChange);
        mViewHolder.etAddressDetail.setOnFocusChangeListener(mFocusChange);

        mViewHolder.etReceiverName.addTextChangedListener(mTextWatcher);
        mViewHolder.etReceiverPhone.addTextChangedListener(mPhoneTextWatcher);
        mViewHolder.etReceiverPhoneBak.addTextChangedListener(mPhoneBakTextWatcher);
        mViewHolder.etAddressDetail.addTextChangedListener(mAddressTextWatcher);

        // The keyboard-close threshold is a quarter of the screen height. For example, 1920 px
        // gives 480 px.
        keyHeight = getDeviceInfoService().getScreenHeight(this) / 4;
        setInputFilter();
    }

    /**
     * Home, company and school always come first. The record's own tag is added as a fourth entry
     * only when it is non-empty and not already among them.
     */
    private List<String> getAddressTags() {
        List<String> tags = new ArrayList<>();
        tags.add(getString(R.string.act_cart2_delivery_tag_home));
        tags.add(getString(R.string.act_cart2_delivery_tag_company));
        tags.add(getString(R.string.act_cart2_delivery_tag_school));
        if (mDeliveryInfo != null && !TextUtils.isEmpty(mDeliveryInfo.addrTag) && !tags.contains(mDeliveryInfo.addrTag)) {
            tags.add(mDeliveryInfo.addrTag);
        }
        return tags;
    }

    private void setInputFilter() {
        // Cart2InputFilter runs first, then the length caps: 20 characters for the name and 50 for
        // the detail address.
        mViewHolder.etReceiverName.setFilters(new InputFilter[]{new Cart2InputFilter(), new InputFilter.LengthFilter(20)});
        mViewHolder.etAddressDetail.setFilters(new InputFilter[]{new Cart2InputFilter(), new InputFilter.LengthFilter(50)});
    }

    /**
     * Logs the back click by type and action, then returns RESULT_CANCELED so callers can tell it
     * from exit().
     */
    @Override
    protected boolean onBackKeyPressed() {
        boolean isPickAddress = mDeliveryType == 2;
        boolean isShipAddress = mDeliveryType == 1;
        if (mActionType == 2) {
            if (isPickAddress) {
                StatisticsTools.setClickEvent("1211001");
                Cart2Util.setSPMClick("8", "772008001");
            } else if (isShipAddress) {
                StatisticsTools.setClickEvent("1210901");
                Cart2Util.setSPMClick("7", "772007001");
            }
        } else {
            if (isPickAddress) {
                StatisticsTools.setClickEvent("1190701");
                Cart2Util.setSPMClick("11", "772011001");
            } else if (isShipAddress) {
                StatisticsTools.setClickEvent("1210801");
            }
        }
        setResult(RESULT_CANCELED);
        return super.onBackKeyPressed();
    }

    /**
     * Runs the checks in a fixed order. The first failure shows its toast and returns false, and
     * only when all checks pass is the result true.
     */
    private boolean verifyReceiver(boolean isShip, boolean isSelfPick, boolean isCenterPick) {
        boolean result = false;
        String idNumber = mViewHolder.etIdNumber.getText().toString().trim();
        // Only center pick checks the id. Creating needs a non-empty id that passes
        // isIDCardLength. Editing also accepts an id equal to the stored mDeliveryInfo.idNumber
        // without the length check, so an unchanged stored value passes even if it fails that
        // check.
        boolean isIdNumberInvalid = isCenterPick ? (mActionType == 1 ? (TextUtils.isEmpty(mViewHolder.etIdNumber.getText()) || !Cart2Util.isIDCardLength(idNumber))
                : (TextUtils.isEmpty(mViewHolder.etIdNumber.getText()) || (!idNumber.equals(mDeliveryInfo.idNumber) && !Cart2Util.isIDCardLength(idNumber))))
                : false;
        if (TextUtils.isEmpty(mViewHolder.etReceiverName.getText())) {
            displayToast(R.string.shoppingcart_name_empty_prompt);
        } else if (TextUtils.isEmpty(mViewHolder.etReceiverPhone.getText())) {
            displayToast(R.string.tel_is_null_message);
        } else if (!Cart2Util.isPhoneLength(mViewHolder.etReceiverPhone.getText().toString().trim())) {
            displayToast(R.string.shoppingcart_phonenum_format_wrong_prompt);
        } else if ((isShip || isSelfPick) && !Cart2Util.isBakPhone(mViewHolder.etReceiverPhoneBak.getText().toString().trim())) {
            displayToast(R.string.shoppingcart_phonebak_wrong_prompt);
        } else if (isIdNumberInvalid) {
            displayToast(R.string.act_cart2_delivery_id_number_valid_prompt);
        } else if (isShip && TextUtils.isEmpty(mViewHolder.tvAddress.getText())) {
            displayToast(R.string.shoppingcart_choose_ssqx_prompt);
        } else if (isShip && TextUtils.isEmpty(mViewHolder.etAddressDetail.getText())) {
            displayToast(getResources().getString(R.string.address_is_null_message));
        } else if ((isSelfPick || isCenterPick) && TextUtils.isEmpty(mViewHolder.tvPickAddressContent.getText())) {
            displayToast(isCenterPick ? R.string.act_cart2_center_pickup_choose_prompt : R.string.shoppingcart_self_pickup_choose_prompt);
        } else {
            result = true;
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers and null data are ignored, so the current record stays as it was.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        switch (requestCode) {
            case REQUEST_SELECT_CONTACTS:
                onSelectContactsResult(data);
                break;
            case REQUEST_UPDATE_SELF_PICK_INFO:
                // A returned site record replaces mDeliveryInfo and clears mIsUpdateArea. In edit
                // mode the old aId is copied onto it, because the returned object does not keep
                // the edited record's aId.
                if (data.hasExtra("cart2_recom_self_pick_address")) {
                    mIsUpdateArea = false;
                    if (mActionType == 2) {
                        String aId = mDeliveryInfo.aId;
                        mDeliveryInfo = data.getParcelableExtra("cart2_recom_self_pick_address");
                        mDeliveryInfo.aId = aId;
                    } else {
                        mDeliveryInfo = data.getParcelableExtra("cart2_recom_self_pick_address");
                    }
                    mViewHolder.tvPickAddressContent.setVisibility(View.VISIBLE);
                    mViewHolder.tvPickAddressContent.setText(mDeliveryInfo.getTotalAddress());
                    mViewHolder.btnSaveAndUse.setEnabled(canSave());
                } else if (data.hasExtra("to_delivery_addr")) {
                    finish();
                }
                break;
        }
    }

    /**
     * Clears mIsUpdateArea, creates or updates the record, shows the area and refreshes the save
     * button. It warns when the chosen address is flagged unSurportToVillage and has a name, then
     * moves focus and the caret to the end of the detail field.
     */
    private void onSelectAddressResult(Cart2Area province, Cart2Area city, Cart2Area district, Cart2Address address) {
        mIsUpdateArea = false;
        if (mDeliveryInfo == null) {
            mDeliveryInfo = new Cart2DeliveryInfo(province, city, district, address);
        } else {
            mDeliveryInfo.update(province, city, district, address);
        }
        mViewHolder.tvAddress.setText(mDeliveryInfo.getArea());
        mViewHolder.btnSaveAndUse.setEnabled(canSave());
        if (address.unSurportToVillage() && !TextUtils.isEmpty(address.getName())) {
            displayToast(getString(R.string.shoppingcart_choose_town_prompt, address.getName()));
        }

        mViewHolder.etAddressDetail.requestFocus();
        String addressDetail = mViewHolder.etAddressDetail.getText().toString();
        if (!TextUtils.isEmpty(addressDetail)) {
            // setSelection can throw IndexOutOfBoundsException. It is only logged, so the area
            // choice still stands.
            try {
                mViewHolder.etAddressDetail.setSelection(addressDetail.length());
            } catch (IndexOutOfBoundsException e) {
                SuningLog.e("etAddressDetail.setSelection", e);
            }
        }
    }

    /**
     * Same flow as the ship picker, but it stores a pick site and shows the record's full address.
     */
    private void onSelectPickStoreResult(Cart2Area province, Cart2Area city, Cart2Area district, Cart2PickUpSite pickupStore) {
        mIsUpdateArea = false;
        if (mDeliveryInfo == null) {
            mDeliveryInfo = new Cart2DeliveryInfo(province, city, district, pickupStore);
        } else {
            mDeliveryInfo.update(province, city, district, pickupStore);
        }
        mViewHolder.tvPickAddressContent.setVisibility(View.VISIBLE);
        mViewHolder.tvPickAddressContent.setText(mDeliveryInfo.getTotalAddress());
        mViewHolder.btnSaveAndUse.setEnabled(canSave());
    }

    /**
     * Reads the first row of the picked contact. The name is used only when non-empty. The number
     * is filtered and used only if it passes isPhoneLength, with a warning when it equals the
     * backup phone. The cursor is closed whether or not a row was found.
     */
    private void onSelectContactsResult(Intent data) {
        Uri contactUri = data.getData();
        if (contactUri == null) {
            displayToast(R.string.act_cart2_select_contact_hint);
            return;
        }
        Cursor cursor = getContentResolver().query(contactUri, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
            if (!TextUtils.isEmpty(name)) {
                mViewHolder.etReceiverName.setText(name);
            }
            String mobile = Cart2Util.filterPurePhoneNumber(cursor.getString(cursor.getColumnIndex
                    (ContactsContract.CommonDataKinds.Phone.NUMBER)));
            if (Cart2Util.isPhoneLength(mobile)) {
                mViewHolder.etReceiverPhone.setText(mobile);
                if (mobile.equals(mViewHolder.etReceiverPhoneBak.getText().toString())) {
                    displayToast(R.string.act_cart2_delivery_bakphone_hint);
                }
            }
        } else {
            displayToast(R.string.act_cart2_select_contact_hint);
        }

        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Prefills province, city and district from the current location.
     */
    private void getLocationAddress() {
        // Uses only the location service's current location. With none nothing happens, and even a
        // full match only creates mDeliveryInfo, without writing the area text.
        LocationService locationService = TransactionApplication.getLocationService();
        EBuyLocation location = locationService.getLocation();
        if (location != null) {
            getProvinceByName(location);
        }
    }

    /**
     * Matches when either name contains the other. For example, "Hubei Province" contains "Hubei".
     * The first match in list order wins and starts the city lookup.
     */
    private void getProvinceByName(final EBuyLocation location) {
        if (!TextUtils.isEmpty(location.province)) {
            Cart2Manager.getInstance().queryProvince(new QueryAreaCallback() {
                @Override
                public void onQueryResult(boolean result, List<Cart2Area> areas) {
                    if (result) {
                        for (Cart2Area area : areas) {
                            if (location.province.contains(area.getName())
                                    || area.getName().contains(location.province)) {
                                mProvince = area;
                                getCityByName(area.getCode(), location);
                                break;
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Same two-way contains match against the cities of the matched province. A missing city name
     * ends the chain here.
     */
    private void getCityByName(String provinceCode, final EBuyLocation location) {
        if (!TextUtils.isEmpty(location.cityName)) {
            Cart2Manager.getInstance().queryCity(provinceCode, new QueryAreaCallback() {
                @Override
                public void onQueryResult(boolean result, List<Cart2Area> areas) {
                    if (result) {
                        for (Cart2Area area : areas) {
                            if (location.cityName.contains(area.getName())
                                    || area.getName().contains(location.cityName)) {
                                mCity = area;
                                getmDistrictByName(mCity.getCode(), location);
                                break;
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Only builds a record when none exists, so a choice the user made while the queries ran is
     * not overwritten.
     */
    private void getmDistrictByName(String cityCode, final EBuyLocation location) {
        if (!TextUtils.isEmpty(location.district)) {
            Cart2Manager.getInstance().queryDistrict(cityCode, new QueryAreaCallback() {
                @Override
                public void onQueryResult(boolean result, List<Cart2Area> areas) {
                    if (result) {
                        for (Cart2Area area : areas) {
                            if (location.district.contains(area.getName()) ||
                                    area.getName().contains(location.district)) {
                                mDistrict = area;
                                if (mDeliveryInfo == null) {
                                    mDeliveryInfo = new Cart2DeliveryInfo(mProvince, mCity, mDistrict);
                                }
                                break;
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Null when there is no record. The address watcher then requests no suggestions.
     */
    private String getCity() {
        return mDeliveryInfo != null ? mDeliveryInfo.cityName : null;
    }

    /**
     * Name and phone are always required. Ship also needs the area text and the detail address,
     * and the other types need the pick site text. For example, type 2 with name, phone and a
     * chosen site is enabled even while the detail field is empty.
     */
    private boolean canSave() {
        boolean enable = !TextUtils.isEmpty(mViewHolder.etReceiverName.getText().toString())
                && !TextUtils.isEmpty(mViewHolder.etReceiverPhone.getText().toString())
                && (mDeliveryType == 1 ? (!TextUtils.isEmpty(mViewHolder.tvAddress.getText().toString())
                && !TextUtils.isEmpty(mViewHolder.etAddressDetail.getText().toString())) : !TextUtils.isEmpty(mViewHolder.tvPickAddressContent.getText().toString()));
        return enable;
    }

    /**
     * The first call creates the popup, later calls refresh its list. Showing is posted to the
     * decor view and skipped if the activity has stopped running by then.
     */
    private void showPop(final List<String> addressInfos) {
        if (mPopupWindow == null) {
            mPopupWindow = new PoiSearchPopup(this, addressInfos);
            mPopupWindow.setListener(new PoiSearchPopup.PopupClickListener() {
                @Override
                public void onItemClick(String address) {
                    StatisticsTools.setClickEvent("1232011");
                    Cart2Util.setSPMClick("7", "772007010");
                    // Cleared so the setText below doesn't start a new suggestion request from the
                    // address watcher.
                    mSuggestOnTextChange = false;
                    mViewHolder.etAddressDetail.setText(address);
                    mViewHolder.etAddressDetail.setSelection(mViewHolder.etAddressDetail.length());
                    // The receiver section, hidden while suggestions show, comes back once one is
                    // picked.
                    mViewHolder.llReceiver.setVisibility(View.VISIBLE);
                }
            });
        } else {
            mPopupWindow.notify(addressInfos);
        }
        if (!mPopupWindow.isShowing()) {
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    if (Cart2Util.isActivityRunning(UpdateDeliveryInfoActivity.this)) {
                        mPopupWindow.showAsDropDown(mViewHolder.addressDetailLayout);
                    }
                }
            });
        }
    }

    // False right after a suggestion was picked, so the resulting text change requests no new suggestions
    private boolean mSuggestOnTextChange = true;

    /**
     * A result can arrive after the field was cleared, so an empty field or null results just
     * dismiss the popup. Otherwise the receiver section is hidden and the non-empty keys are
     * listed.
     */
    private OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
        public void onGetSuggestionResult(SuggestionResult res) {
            if (TextUtils.isEmpty(mViewHolder.etAddressDetail.getText())) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                return;
            }
            if (res == null || res.getAllSuggestions() == null) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                return;
            }
            mViewHolder.llReceiver.setVisibility(View.GONE);
            List<SuggestionResult.SuggestionInfo> infos = res.getAllSuggestions();
            List<String> addressInfos = new ArrayList<>();
            for (SuggestionResult.SuggestionInfo info : infos) {
                if (!TextUtils.isEmpty(info.key)) {
                    addressInfos.add(info.key);
                }
            }

            showPop(addressInfos);
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only refreshes the save button after each name edit.
            mViewHolder.btnSaveAndUse.setEnabled(canSave());

        }
    };

    private TextWatcher mPhoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Also warns when the main phone equals a non-empty backup phone.
            mViewHolder.btnSaveAndUse.setEnabled(canSave());
            if (!TextUtils.isEmpty(s)) {
                if (s.toString().equals(mViewHolder.etReceiverPhoneBak.getText().toString())) {
                    displayToast(R.string.act_cart2_delivery_bakphone_hint);
                }
            }
        }
    };

    private TextWatcher mPhoneBakTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The backup phone is not part of canSave, so this watcher only warns about a
            // duplicate number.
            if (!TextUtils.isEmpty(s)) {
                if (s.toString().equals(mViewHolder.etReceiverPhone.getText().toString())) {
                    displayToast(R.string.act_cart2_delivery_bakphone_hint);
                }
            }
        }
    };

    private TextWatcher mAddressTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Order matters: refresh the button, stop without a search client or city, dismiss on
            // blank text, skip once after a picked suggestion, then request. Text of only spaces,
            // such as "  ", counts as blank.
            mViewHolder.btnSaveAndUse.setEnabled(canSave());
            if (mSuggestionSearch == null) {
                return;
            }
            if (TextUtils.isEmpty(getCity())) {
                return;
            }
            if (TextUtils.isEmpty(s.toString()) || TextUtils.isEmpty(s.toString().replace(" ", ""))) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                return;
            }
            if (!mSuggestOnTextChange) {
                // Resets the flag so the next real edit requests suggestions again.
                mSuggestOnTextChange = true;
                return;
            }
            mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                    .keyword(s.toString())
                    .city(getCity()));
        }
    };

    private AddressTagAdapter.TagClickListener mTagClickListener = new AddressTagAdapter.TagClickListener() {
        @Override
        public void onItemClicked(String tag) {
            // Redraws after a tag is selected, using the adapter's new selection.
            setAddressTagAdapter();
        }

        @Override
        public void onItemEditClicked(String tag) {
            // Edits the tag in place. Clearing it to empty makes the add button visible again.
            new AddressTagDialog(UpdateDeliveryInfoActivity.this, tag, new AddressTagDialog.AddressTagInputListener() {
                @Override
                public void input(String tag) {
                    mAddressTagAdapter.updateAddressTag(tag);
                    setAddressTagAdapter();
                    if (TextUtils.isEmpty(tag)) {
                        mViewHolder.tvAddAddressTag.setVisibility(View.VISIBLE);
                    }
                }
            }).show();
        }
    };

    // Minimum height gain that counts as the soft keyboard closing
    private int keyHeight = 0;

    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight,
                               int oldBottom) {
        // Zero bottoms come from layouts without a prior size and are ignored. Only a rise larger
        // than keyHeight counts.
        if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            // Dismisses the suggestion popup and restores the receiver section. For example, with
            // keyHeight 480 a bottom rising from 1100 to 1920 (+820) counts.
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            mViewHolder.llReceiver.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One dispatcher for the area row, pick row, save button, contacts icon and add-tag button,
     * matched by view id.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.rl_cart2_select_area) {
                selectShipAddress();
            } else if (id == R.id.rl_cart2_ea_pick_address) {
                selectPickAddress();
            } else if (id == R.id.btn_cart2_ea_save_and_use) {
                saveAddress();
            } else if (id == R.id.iv_cart2_ea_select_receiver_name) {
                selectContacts();
            } else if (id == R.id.tv_add_address_tag) {
                new AddressTagDialog(UpdateDeliveryInfoActivity.this, "", new AddressTagDialog.AddressTagInputListener() {
                    @Override
                    public void input(String tag) {
                        // Empty input adds nothing. After the fourth tag the add button is hidden.
                        if (!TextUtils.isEmpty(tag)) {
                            mAddressTagAdapter.addAddressTag(tag);
                            setAddressTagAdapter();
                            if (mAddressTagAdapter.getDataSize() == 4) {
                                mViewHolder.tvAddAddressTag.setVisibility(View.GONE);
                            }
                        }
                    }
                }).show();
            }
        }
    };


    /**
     * Only logs statistics events when a field gains focus, and never changes the form.
     */
    private View.OnFocusChangeListener mFocusChange = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            boolean isPickAddress = mDeliveryType == 2;
            boolean isShipAddress = mDeliveryType == 1;
            if (hasFocus) {
                int id = v.getId();
                if (id == R.id.et_cart2_ea_receiver_name) {
                    if (mActionType == 2) {
                        if (isPickAddress) {
                            StatisticsTools.setClickEvent("1211002");
                            Cart2Util.setSPMClick("8", "772008002");
                        } else if (isShipAddress) {
                            StatisticsTools.setClickEvent("1210903");
                        }
                    } else {
                        if (isPickAddress) {
                            StatisticsTools.setClickEvent("1210802");
                            Cart2Util.setSPMClick("11", "772011002");
                        } else if (isShipAddress) {
                            StatisticsTools.setClickEvent("1190703");
                            Cart2Util.setSPMClick("7", "772007003");
                        }
                    }
                } else if (id == R.id.et_cart2_ea_receiver_phone) {
                    if (mActionType == 2) {
                        if (isPickAddress) {
                            StatisticsTools.setClickEvent("1211003");
                            Cart2Util.setSPMClick("8", "772008003");
                        } else if (isShipAddress) {
                            StatisticsTools.setClickEvent("1210904");
                        }
                    } else {
                        if (isPickAddress) {
                            StatisticsTools.setClickEvent("1210803");
                            Cart2Util.setSPMClick("11", "772011003");
                        } else if (isShipAddress) {
                            StatisticsTools.setClickEvent("1190704");
                            Cart2Util.setSPMClick("7", "772007004");
                        }
                    }
                } else if (id == R.id.et_cart2_ea_address_content) {
                    if (mActionType == 2) {
                        StatisticsTools.setClickEvent("1210906");
                    } else {
                        StatisticsTools.setClickEvent("1190706");
                        if (mDeliveryType == 1) {
                            Cart2Util.setSPMClick("7", "772007006");
                        }
                    }
                }
            }
        }
    };

    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int id = v.getId();
            if (id == R.id.et_cart2_ea_receiver_phone) {
                // A value containing a star character is cleared on touch so the user types a full
                // number.
                if (Cart2Util.hasStarChar(mViewHolder.etReceiverPhone.getText())) {
                    mViewHolder.etReceiverPhone.setText("");
                }
            } else if (id == R.id.et_cart2_ea_receiver_mobile_bak) {
                if (mActionType == 2) {
                    StatisticsTools.setClickEvent("1210999");
                } else {
                    StatisticsTools.setClickEvent("1210899");
                    Cart2Util.setSPMClick("7", "772007011");
                }
                if (Cart2Util.hasStarChar(mViewHolder.etReceiverPhoneBak.getText())) {
                    mViewHolder.etReceiverPhoneBak.setText("");
                }
            }
            // Returns false so the normal touch handling, such as caret placement and the
            // keyboard, still runs.
            return false;
        }
    };

    /**
     * False whenever the cart info or its basic info is missing.
     */
    private boolean canRecomSPickSite() {
        return mCart2Info != null && mCart2Info.basicInfo != null && mCart2Info.basicInfo.canRecomSPickSite();
    }

    private void synchronizeAddress(Cart2DeliveryInfo deliveryInfo) {
        // Only non-ship records are pushed to the location service. Ship addresses are left out.
        if (!deliveryInfo.isShip()) {
            getLocationService().updateAddress(deliveryInfo.getSnAddress());
        }
    }

    /**
     * Filled once in initView. Every reference is set for every type, so hidden sections can still
     * be read without null checks.
     */
    private static class ViewHolder {

        private View activityRootView;
        private LinearLayout llReceiver;

        private RadioGroup rgCenterPick;
        private RadioButton rbCenterPickPerson;
        private RadioButton rbCenterPickProxy;
        private View llIdNumber;
        private EditText etIdNumber;
        private TextView tvCenterPickHint;

        private TextView tvReceiverNameLabel;
        private EditText etReceiverName;
        private EditText etReceiverPhone;
        private EditText etReceiverPhoneBak;

        private View rlArea;
        private TextView tvAddress;

        private View pickAddressLayout;
        private TextView tvPickAddressContent;

        private View addressDetailLayout;
        private EditText etAddressDetail;

        private View llAddressTag;
        private BlockView bvAddressTag;
        private View tvAddAddressTag;

        private CheckBox cbDefaultAddress;
        private View btnSaveAndUse;

    }
}
