/*
 * Shows the user's saved water, electricity and gas accounts in three lists and runs the pay flow
 * for a chosen account. Answers arrive through four callbacks that are registered on the shared
 * ChargeApi instance when the view is built and cleared when it is destroyed. The account adapters
 * share the handler. Message 1 carries an account and queries its pay modes; a mode whose need-ext
 * flag is 1 posts message 2, which queries bills, and the first bill opens an input, confirm or
 * transfer screen. Message 3 asks to delete a saved account, and the delete answer removes it by
 * the type and row index remembered at request time.
 */
package com.mivaro.epa_plugin.home_mobile_charge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.BaseFragment2;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.common.ActionChecker;
import com.mivaro.epa_plugin.network.response.ApiResponse;
import com.mivaro.epa_plugin.home_mobile_charge.adapter.AccountAdapter;
import com.mivaro.epa_plugin.home_mobile_charge.net.ChargeApi;
import com.mivaro.epa_plugin.home_mobile_charge.view.ListViewForScrollView;
import com.mivaro.epa_plugin.mobile_charge.model.AccountInfo;
import com.mivaro.epa_plugin.mobile_charge.model.BillItem;
import com.mivaro.epa_plugin.mobile_charge.model.ChargeMode;
import com.mivaro.epa_plugin.mobile_charge.model.ExtraField;
import com.mivaro.epa_plugin.utils.ActivityStateUtil;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.custom_view.AlertDialogHelper;
import com.mivaro.epa_plugin.utils.custom_view.LoadingManager2;
import com.mivaro.epa_plugin.utils.LogUtils2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 生活缴费首页
 */
public class HomeChargeFragment extends BaseFragment2 {

    private View rootView;
    private RelativeLayout waterLayout;
    private RelativeLayout electricityLayout;
    private RelativeLayout gasLayout;
    private LinearLayout rootLayout;

    private TextView addWaterButton;
    private TextView addElectricityButton;
    private TextView addGasButton;
    private TextView addWaterAccountText;
    private TextView addElectricityAccountText;
    private TextView addGasAccountText;

    private ListViewForScrollView waterList;
    private ListViewForScrollView electricityList;
    private ListViewForScrollView gasList;

    /**
     * Created in initAdapters and handed to the adapters. The history answer appends to these
     * lists, and a confirmed delete removes one entry by index.
     */
    private ArrayList<AccountInfo> waterAccounts;
    private ArrayList<AccountInfo> electricityAccounts;
    private ArrayList<AccountInfo> gasAccounts;
    /**
     * Ext fields of the chosen pay mode, set only when its need-ext flag is 1. A non-empty list
     * makes startPayment open the input screen instead of a confirm or transfer screen.
     */
    List<ExtraField> productExtFields;
    /**
     * First pay mode returned for selectedAccount. It is reset to null before each mode query, so
     * startPayment does nothing until a mode has arrived.
     */
    private ChargeMode selectedProduct;
    /**
     * Type code and row index captured when a delete is requested. The delete answer uses them to
     * pick the list and the entry to remove, so that list must not change between the request and
     * the answer.
     */
    private String accountType;
    private int selectedPosition;
    /**
     * Ext fields of the mode that had the yyyyMM date format and no value, after being filled with
     * the mode's date. They are passed on to the next screen, encoded, as ext1List.
     */
    private ArrayList<ExtraField> dateExtFields;

    private AccountAdapter waterAdapter;
    private AccountAdapter electricityAdapter;
    private AccountAdapter gasAdapter;

    /**
     * Set by message 1. Every later step of the pay flow reads it: the mode query, the bill query
     * and the extras for the next screen.
     */
    private AccountInfo selectedAccount;
    private AccountInfo pendingDeleteAccount;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this fragment. The
     * adapters receive it, and the mode callback posts to it.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    selectedAccount = (AccountInfo) msg.obj;
                    // This spinner is dismissed in ProductInfoCallback. Message 2 shows it again,
                    // and UserInfoCallback dismisses that one.
                    LoadingManager2.getInstance().show(getActivity());
                    queryProducts();
                    break;

                // Posted by ProductInfoCallback only after selectedProduct and the ext fields are
                // set, which requestPayInfo relies on.
                case 2:

                    LoadingManager2.getInstance().show(getActivity());
                    requestPayInfo();
                    break;

                case 3:
                    pendingDeleteAccount = (AccountInfo) msg.obj;
                    accountType = pendingDeleteAccount.getTypeCode();
                    // arg1 is the row index within the account's own type list.
                    // DeleteAccountCallback later removes that index.
                    selectedPosition = msg.arg1;
                    AlertDialogHelper.show("是否删除此条历史账号？",
                            getString(R.string.dialog_cancel),
                            getString(R.string.dialog_confirm2), null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Sends the delete before closing the dialog. The result comes
                                    // back later in DeleteAccountCallback.
                                    deleteSelectedAccount();
                                    AlertDialogHelper.dismiss();
                                }
                            }, getActivity().getFragmentManager());
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Each of the three entry rows opens the input screen with payment type 01, 02 or 03 and enter
     * flag 0. startPayment opens the same screen with enter flag 1 and the account's details.
     */
    private View.OnClickListener entryClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.rl_water) {
                Intent intent = new Intent(mContext,
                        WaterElectricityGasActivity.class);
                intent.putExtra("paymentType", "01");
                intent.putExtra("enterFlag", "0");
                launchActivity(intent);
            } else if (viewId == R.id.rl_electricity) {
                Intent intent = new Intent(mContext,
                        WaterElectricityGasActivity.class);
                intent.putExtra("paymentType", "02");
                intent.putExtra("enterFlag", "0");
                launchActivity(intent);
            } else if (viewId == R.id.rl_gas) {
                Intent intent = new Intent(mContext,
                        WaterElectricityGasActivity.class);
                intent.putExtra("paymentType", "03");
                intent.putExtra("enterFlag", "0");
                launchActivity(intent);
            } else if (viewId == R.id.ll_root) {
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Not attached here; the fragment returns the view and the framework attaches it.
        rootView = inflater.inflate(R.layout.fragment_life_charge_home,
                container, false);
        // The order matters. The view fields must exist before listeners and adapters use them,
        // and the lists must exist before loadInitialData can trigger a history answer that adds
        // to them.
        bindViews(rootView);
        bindClickListeners();
        initAdapters();
        loadInitialData();
        initRegionListener();

        // The views and callbacks are still set up when the user is logged out, so the login
        // listener can load the history after sign-in.
        if (!ActionChecker.loggedIn) {
            toLogin();
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Pending answers are cancelled first; ChargeApi calls the bill, mode and delete
        // callbacks without a null check.
        ChargeApi.instance.cancelRequests();
        // The callbacks are non-static inner classes that hold this fragment. Clearing them on the
        // singleton stops it from keeping a reference to the destroyed fragment.
        ChargeApi.instance.setHistoryCallback(null);
        ChargeApi.instance.setBillCallback(null);
        ChargeApi.instance.setModeCallback(null);
        ChargeApi.instance.setDeleteCallback(null);
        super.onDestroyView();
    }

    private void initRegionListener() {

        setLoginListener(new ActionChecker.LoginStateListener() {

            @Override
            public void onLoginResult(boolean loginState) {
                // A login result may arrive after the host activity has gone, so nothing is done
                // then.
                if (ActivityStateUtil.isActivityInvalid(getActivity()) || isDetached()) {
                    return;
                }

                if (loginState) {
                    ChargeApi.instance.queryHistory("01"); // 查询历史账号
                }

            }
        });
    }

    /**
     * 初始化数据显示的适配器
     */
    private void initAdapters() {
        // New empty lists on each onCreateView. A recreated view therefore starts empty until the
        // history answer fills it again.
        waterAccounts = new ArrayList<AccountInfo>();
        electricityAccounts = new ArrayList<AccountInfo>();
        gasAccounts = new ArrayList<AccountInfo>();

        // Each adapter gets the shared handler, so messages 1 and 3 arrive for any of the three
        // lists.
        waterAdapter = new AccountAdapter(getActivity(), waterAccounts, handler);
        electricityAdapter = new AccountAdapter(getActivity(), electricityAccounts, handler);
        gasAdapter = new AccountAdapter(getActivity(), gasAccounts, handler);

        waterList.setAdapter(waterAdapter);
        electricityList.setAdapter(electricityAdapter);
        gasList.setAdapter(gasAdapter);

        setStatisticsPageName(getString(R.string.statisticsdata0053));
        setStatisticsPageCode(getString(R.string.statisticsdata0053));
    }

    /**
     * 绑定布局到View
     */
    private void bindViews(View containerView) {

        waterLayout = (RelativeLayout) containerView
                .findViewById(R.id.rl_water);
        electricityLayout = (RelativeLayout) containerView
                .findViewById(R.id.rl_electricity);
        gasLayout = (RelativeLayout) containerView.findViewById(R.id.rl_gas);

        waterList = (ListViewForScrollView) containerView
                .findViewById(R.id.list_water);
        electricityList = (ListViewForScrollView) containerView
                .findViewById(R.id.list_elec);
        gasList = (ListViewForScrollView) containerView
                .findViewById(R.id.list_gas);

        addWaterAccountText = (TextView) containerView
                .findViewById(R.id.tv_add_water_account);
        addElectricityAccountText = (TextView) containerView
                .findViewById(R.id.tv_add_elec_account);
        addGasAccountText = (TextView) containerView
                .findViewById(R.id.tv_add_gas_account);

        addWaterButton = (TextView) containerView
                .findViewById(R.id.tv_add_water);
        addElectricityButton = (TextView) containerView
                .findViewById(R.id.tv_add_elec);
        addGasButton = (TextView) containerView.findViewById(R.id.tv_add_gas);
        rootLayout = (LinearLayout) containerView.findViewById(R.id.ll_root);

    }

    private void bindClickListeners() {
        waterLayout.setOnClickListener(entryClickListener);
        electricityLayout.setOnClickListener(entryClickListener);
        gasLayout.setOnClickListener(entryClickListener);
        rootLayout.setOnClickListener(entryClickListener);
    }

    /**
     * 加载数据
     */
    private void loadInitialData() {


        // 设置各种callback
        ChargeApi.instance.setHistoryCallback(new AccountListCallback());
        // The callbacks are registered before queryHistory, so the history answer always finds its
        // callback.
        ChargeApi.instance.setBillCallback(new UserInfoCallback());
        ChargeApi.instance.setModeCallback(new ProductInfoCallback());
        ChargeApi.instance.setDeleteCallback(new DeleteAccountCallback());

        // When the user is logged out, the query waits for the login listener from
        // initRegionListener.
        if (ActionChecker.loggedIn) {
            ChargeApi.instance.queryHistory("01");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * 查询方式
     */
    private void queryProducts() {
        // Clears the previous account's mode data. A failed or unusable mode answer then cannot
        // let startPayment reuse stale values.
        dateExtFields = null;
        productExtFields = null;
        selectedProduct = null;
        // The answer goes to ProductInfoCallback, which dismisses the spinner shown by message 1.
        ChargeApi.instance.queryModes(selectedAccount.getTypeCode(),
                selectedAccount.getCompanyCode(), selectedAccount.getAreaCode());
    }

    /**
     * 删除历史账号
     */
    private void deleteSelectedAccount() {

        // Only a non-empty type code and a pending account lead to a request. Otherwise no spinner
        // is shown and nothing is sent.
        if (pendingDeleteAccount != null && !accountType.equals("") && accountType != null) {
            LoadingManager2.getInstance().show(getActivity());
            ChargeApi.instance.deleteHistory(pendingDeleteAccount.getHistoryId(), pendingDeleteAccount.getOrderNo());
        }
    }

    /**
     * Needs selectedAccount from message 1 and selectedProduct from ProductInfoCallback. Both are
     * set before message 2 is posted.
     */
    private void requestPayInfo() {
        // 查询用户信息需要参数
        Map<String, String> params = new HashMap<String, String>();

        params.put("typeCode", selectedAccount.getTypeCode());
        params.put("areaCode", selectedAccount.getAreaCode());
        params.put("companyId", selectedAccount.getCompanyId());
        params.put("companyCode", selectedAccount.getCompanyCode());
        params.put("chargeAccount", selectedAccount.getChargeAccount());
        params.put("modeCode", selectedAccount.getModeCode());
        params.put("modelId", selectedAccount.getModelId());
        // The product code comes from the chosen mode, while every other key comes from the saved
        // account.
        params.put("productCode", selectedProduct.getProductCode());
        // providerCode is left out of the map entirely when the mode has none.
        if (selectedProduct.getProviderCode() != null) {
            params.put("providerCode", selectedProduct.getProviderCode());
        }
        // The check is on the mode's own ext fields, and productExtFields holds that same list.
        // The date values that fillDateExtFields wrote into it are therefore part of the encoded
        // ext1List.
        if (selectedProduct.getExtFields() != null
                && selectedProduct.getExtFields().size() > 0) {
            params.put("ext1List", ExtraField.encodeList(productExtFields));
        }
        ChargeApi.instance.queryBills(params);
    }

    private void refreshAccountLists() {
        // For each type, a non-empty list shows the list and the add button and hides the
        // add-account hint; an empty list does the reverse. After the last account of a type is
        // deleted, that list is hidden rather than redrawn.
        if (waterAccounts != null && waterAccounts.size() > 0) {

            waterAdapter.notifyDataSetChanged();
            waterList.setVisibility(View.VISIBLE);
            addWaterAccountText.setVisibility(View.GONE);
            addWaterButton.setVisibility(View.VISIBLE);
        } else {
            addWaterAccountText.setVisibility(View.VISIBLE);
            addWaterButton.setVisibility(View.GONE);
            waterList.setVisibility(View.GONE);
        }

        if (electricityAccounts != null && electricityAccounts.size() > 0) {


            electricityAdapter.notifyDataSetChanged();
            electricityList.setVisibility(View.VISIBLE);
            addElectricityAccountText.setVisibility(View.GONE);
            addElectricityButton.setVisibility(View.VISIBLE);


        } else {
            electricityList.setVisibility(View.GONE);
            addElectricityAccountText.setVisibility(View.VISIBLE);
            addElectricityButton.setVisibility(View.GONE);
        }

        if (gasAccounts != null && gasAccounts.size() > 0) {

            gasAdapter.notifyDataSetChanged();
            gasList.setVisibility(View.VISIBLE);
            addGasAccountText.setVisibility(View.GONE);
            addGasButton.setVisibility(View.VISIBLE);

        } else {
            gasList.setVisibility(View.GONE);
            addGasAccountText.setVisibility(View.VISIBLE);
            addGasButton.setVisibility(View.GONE);
        }


    }

    /**
     * Only the first bill is used. With no selectedProduct, nothing happens and no screen opens.
     */
    private void startPayment(List<BillItem> bills) {
        // 跳转下一个流程
        if (selectedProduct != null) {

            Bundle bundle = new Bundle();
            bundle.putString("chargeAccount",
                    selectedAccount.getChargeAccount());
            bundle.putString("typeCode", selectedAccount.getTypeCode());
            BillItem billItem = bills.get(0);
            bundle.putString("chargeUserName", billItem.getUserName());
            String payableAmount = billItem.getAmount();
            bundle.putString("payableAmount", billItem.getAmount());
            if (!TextUtils.isEmpty(billItem.getContractNo())) {
                bundle.putString("contractNo", billItem.getContractNo());
            }
            if (!TextUtils.isEmpty(selectedProduct.getPayAmountRule())) {//交易限额
                bundle.putString("payAmountRule",
                        selectedProduct.getPayAmountRule());
            }
            if (!TextUtils.isEmpty(selectedProduct.getPayAmountRuleMsg())) {
                bundle.putString("payAmountRuleMsg",
                        selectedProduct.getPayAmountRuleMsg());//交易限额说明
            }
            if (!TextUtils.isEmpty(billItem.getExtValue())) {
                bundle.putString("extValue", billItem.getExtValue());
            }
            if (!TextUtils.isEmpty(billItem.getExt1())) {
                bundle.putString("ext1", billItem.getExt1());
            }
            bundle.putString("providerCode", selectedProduct.getProviderCode());
            bundle.putString("cityName", selectedAccount.getCityName());
            bundle.putString("payCompany", selectedAccount.getPayCompany());
            bundle.putString("modeCode", selectedAccount.getModeCode());
            bundle.putString("modelId", selectedProduct.getModelId());
            // encodeExtList is called only with a non-empty list, which it needs to trim its last
            // separator.
            if (dateExtFields != null && dateExtFields.size() > 0) {
                bundle.putString("ext1List", encodeExtList(dateExtFields));
            }
            bundle.putString("cityCode", selectedAccount.getAreaCode());
            bundle.putString("companyCode", selectedAccount.getCompanyCode());
            // When the mode has ext fields, the user goes to the input screen with enter flag 1
            // and the collected extras. The amount is not checked on this path.
            if (productExtFields != null && productExtFields.size() > 0) {
                Intent intent = new Intent(
                        mContext,
                        WaterElectricityGasActivity.class);
                intent.putExtra("paymentType",
                        selectedAccount.getTypeCode());
                intent.putExtra("enterFlag", "1");
                intent.putExtras(bundle);
                launchActivity(intent);
            } else {
                // payableAmount must be a whole-number string, because parseInt throws otherwise.
                // For example, "1500" opens the confirm screen and "0" opens the transfer screen.
                if (Integer.parseInt(payableAmount) > 0) {
                    Intent intent = new Intent(
                            mContext,
                            PayConfirmActivity.class);
                    intent.putExtras(bundle);
                    launchActivity(intent);
                } else {
                    Intent intent = new Intent(
                            mContext,
                            TransferChargeActivity.class);

                    // The transfer screen is started without the bundle.
                    launchActivity(intent);
                }
            }
        }
    }

    /**
     * Sorts each returned account into the list for its type code: 01 water, 02 electricity, 03
     * gas. Other codes are dropped.
     */
    private class AccountListCallback implements ChargeApi.ResultCallback {

        @Override
        public void onResult(ApiResponse response) {

            // A late answer after the activity is gone or the fragment is detached is ignored.
            if (ActivityStateUtil.isActivityInvalid(getActivity()) || isDetached()) {
                return;
            }

            if (null != response) {
                if ("0000".equals(response.getResponseCode())) {
                    List<AccountInfo> dataList = (List<AccountInfo>) response.getData();
                    if (null != dataList && dataList.size() != 0) {
                        for (int i = 0; i < dataList.size(); i++) {

                            if (dataList.get(i).getTypeCode().equals("01")) {
                                waterAccounts.add(dataList.get(i));
                            } else if (dataList.get(i).getTypeCode().equals("02")) {
                                electricityAccounts.add(dataList.get(i));
                            } else if (dataList.get(i).getTypeCode().equals("03")) {
                                gasAccounts.add(dataList.get(i));
                            }

                        }
                        // The views refresh only when the answer has at least one account. An
                        // empty answer leaves the lists as they were.
                        refreshAccountLists();
                    }

                } else {
                    // A failed answer shows only the server message, and nothing when that message
                    // is empty.
                    if (!TextUtils.isEmpty(response.getResponseMsg())) {
                        ToastHelper.showToast(response.getResponseMsg());
                    }
                }
            }
        }
    }

    /**
     * Takes the first returned pay mode. Only a mode whose need-ext flag is 1 continues to the
     * bill query; any other flag ends the flow with the mode's error text or a fixed message.
     */
    private class ProductInfoCallback implements ChargeApi.ResultCallback {

        @Override
        public void onResult(ApiResponse response) {
            // The spinner is dismissed before the screen check, so it closes even when the rest is
            // skipped.
            LoadingManager2.getInstance().dismiss();

            if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
                return;
            }


            if ("0000".equals(response.getResponseCode())) {
                List<ChargeMode> typeList = (ArrayList<ChargeMode>) response
                        .getData();
                if (typeList != null && typeList.size() > 0) {
                    String needExtFlag = typeList.get(0).getNeedExtFlag();
                    // Set before the flag check, so a mode that cannot be paid still becomes
                    // selectedProduct.
                    selectedProduct = typeList.get(0);
                    if ("1".equals(needExtFlag)) {
                        productExtFields = typeList.get(0).getExtFields();
                        // Date fields are filled only when the mode lists ext fields. Otherwise
                        // dateExtFields stays null from queryProducts.
                        if (null != productExtFields && productExtFields.size() > 0) {
                            fillDateExtFields(productExtFields, typeList.get(0));
                        }
                        // Goes through the handler instead of calling requestPayInfo directly, so
                        // the bill query runs as a later message on the handler's thread.
                        handler.sendEmptyMessage(2);
                    } else {
                        if (TextUtils.isEmpty(typeList.get(0).getErrorMsg())) {
                            ToastHelper.showToast("现在无法缴费");
                        } else {
                            ToastHelper.showToast(typeList.get(0).getErrorMsg());
                        }
                    }
                }
            }
        }
    }

    /**
     * 对参数进行编码处理
     */
    public String encodeExtList(ArrayList<ExtraField> fields) {
        // Joins the UTF-8 URL-encoded toString of each field with "|" and trims the last
        // separator. For example, fields whose toString gives "x y" and "z" produce "x+y|z".
        StringBuffer strBuffer = new StringBuffer();
        for (ExtraField field : fields) {
            try {
                strBuffer.append(URLEncoder.encode(field.toString(), "utf-8"));
                strBuffer.append("|");
            } catch (UnsupportedEncodingException e) {
                LogUtils2.logWarning(e.getMessage());
            }
        }

        // Trims the trailing "|". This needs at least one appended field, because a zero length
        // gives substring(0, -1), which throws.
        return strBuffer.toString().substring(0,
                strBuffer.length() - 1);
    }

    /**
     * Handles the bill query. Success with at least one bill starts payment. Code 5015 goes to
     * login, code C002 opens the transfer screen, and any other failure shows the server message
     * or a fixed busy text.
     */
    private class UserInfoCallback implements ChargeApi.ResultCallback {
        @Override
        public void onResult(ApiResponse response) {
            // Closes the spinner shown by message 2 before the screen check.
            LoadingManager2.getInstance().dismiss();

            if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
                return;
            }

            if (null != response) {
                // 如果查询成功

                if ("0000".equals(response.getResponseCode())) {
                    List<BillItem> bills = (ArrayList<BillItem>) response
                            .getData();
                    if (bills != null && bills.size() > 0) {
                        startPayment(bills);
                    } else {
                        ToastHelper.showToast("用户信息不全");
                    }
                } else {
                    if (!TextUtils.isEmpty(response.getResponseCode())) {
                        // The code checks return early, so no toast follows a redirect.
                        if (response.getResponseCode().equals("5015")) {
                            toLogin();
                            return;
                        }
                        if (response.getResponseCode().equals("C002")) {
                            Intent intent = new Intent(mContext,
                                    TransferChargeActivity.class);
                            launchActivity(intent);
                            return;
                        }
                        // When a failure carries no message, a fixed busy text is shown instead.
                        if (!TextUtils.isEmpty(response.getResponseMsg())) {
                            ToastHelper.showToast(response.getResponseMsg());
                        } else {
                            ToastHelper.showToast("系统繁忙，请稍后再试");
                        }
                    } else {
                        ToastHelper.showToast("系统繁忙，请稍后再试");
                    }
                }
            }
        }
    }

    /**
     * On success, removes the row at selectedPosition from the list for accountType and redraws.
     * Both were recorded by message 3.
     */
    private class DeleteAccountCallback implements ChargeApi.ResultCallback {

        @Override
        public void onResult(ApiResponse response) {
            // Closes the spinner shown by deleteSelectedAccount before the screen check.
            LoadingManager2.getInstance().dismiss();
            if (ActivityStateUtil.isActivityInvalid(getActivity()) || isDetached()) {
                return;
            }

            if (null != response) {
                if ("0000".equals(response.getResponseCode())) {

                    ToastHelper.showToast(getString(R.string.delete_success));

                    // An accountType outside 01, 02 and 03 removes nothing, but the views are
                    // still refreshed.
                    if ("01".equals(accountType)) {
                        waterAccounts.remove(selectedPosition);
                    } else if ("02".equals(accountType)) {
                        electricityAccounts.remove(selectedPosition);
                    } else if ("03".equals(accountType)) {
                        gasAccounts.remove(selectedPosition);
                    }

                    refreshAccountLists();

                } else {
                    if (!TextUtils.isEmpty(response.getResponseMsg())) {
                        ToastHelper.showToast(response.getResponseMsg());
                    }

                }
            }

        }

    }

    /**
     * 填充日期格式的附加字段
     */
    private void fillDateExtFields(List<ExtraField> ext1, ChargeMode product) {
        // Rebuilt on each call. Only fields with no value and the yyyyMM date format are
        // collected, and each one gets the mode's date value written into the caller's list.
        dateExtFields = new ArrayList<ExtraField>();
        for (int i = 0; i < ext1.size(); i++) {
            ExtraField field = ext1.get(i);
            // Null entries and fields that already have a value are left untouched. For example,
            // with fields A (empty, date:yyyyMM) and B (value "123"), only A is collected and
            // filled.
            if (field == null || !TextUtils.isEmpty(field.getValue())) {
                continue;
            }
            if ("date:yyyyMM".equals(field.getFormat())) {
                dateExtFields.add(field);
                field.setValue(product.getDateValue());
                // Stores the same object back at its index. The change is already visible through
                // the caller's list, so the list keeps its size and order.
                ext1.set(i, field);
            }
        }
    }

}
