/*
 * Runs a four-step utility bill lookup in which each step is a ChargeService request whose
 * callback opens a pick-list dialog. Tapping the area view fetches cities, tapping the company
 * view fetches the companies for the chosen areaCode, the recharge button fetches payment modes,
 * and picking a usable mode runs the bill query. Later steps read the picks from fields (areaCode,
 * cityName, company, selectedMode), and empty checks keep the order city, company, mode, bill.
 * When entered with enterFlag 1, the intent extras stand in for the city and company picks. A
 * successful bill query packs the first bill and the chosen mode into extras for
 * PayConfirmActivity.
 */
package com.mivaro.epa_plugin.home_mobile_charge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.mobile_charge.api.ChargeService;
import com.mivaro.epa_plugin.mobile_charge.model.BillItem;
import com.mivaro.epa_plugin.mobile_charge.model.ChargeMode;
import com.mivaro.epa_plugin.mobile_charge.model.ExtraField;
import com.mivaro.epa_plugin.mobile_charge.model.PayTypeInfo;
import com.mivaro.epa_plugin.network.response.ApiResponse;
import com.mivaro.epa_plugin.utils.ActivityStateUtil;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.custom_view.LoadingManager2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 水电燃气缴费: 选城市与缴费单位, 填户号, 列出缴费方式后查询账单, 有欠费则去确认缴费.
 * paymentType 为 01 水费, 02 电费, 03 燃气费; enterFlag 为 1 时由首页带着历史账户的全部参数进入.
 */
public class WaterElectricityGasActivity extends EPAPluginBaseActivity {

    private ChargeService chargeService;
    /**
     * The payment type from the intent, sent with every request. It may be null when the extra is
     * absent, in which case the title falls back to water.
     */
    private String typeCode;
    private TextView areaView;
    private TextView companyView;
    private EditText accountEdit;

    private String areaCode;
    private String cityName;
    /**
     * Null until the user picks a company; companyCode() and the companyId parameter then fall
     * back to accountExtras.
     */
    private PayTypeInfo company;
    private ChargeMode selectedMode;
    /**
     * Set only on an enterFlag 1 entry and null otherwise, so every read of it is guarded.
     */
    private Bundle accountExtras;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_electricity_gas);
        typeCode = getIntent().getStringExtra("paymentType");
        setHeadTitle(typeTitle(typeCode));
        setStatisticsPageName(getString(R.string.statisticsdata0053));

        areaView = (TextView) findViewById(R.id.area_name_value);
        companyView = (TextView) findViewById(R.id.company_name_value);
        accountEdit = (EditText) findViewById(R.id.payment_account_edit);

        chargeService = new ChargeService(this);
        // All four callbacks are registered before any request can be sent, so each response
        // reaches its handler, and each handler starts with failed().
        chargeService.setCityCallback(new ChargeService.ResultCallback() {
            @Override
            public void onResult(ApiResponse response) {
                onCityList(response);
            }
        });
        chargeService.setCompanyCallback(new ChargeService.ResultCallback() {
            @Override
            public void onResult(ApiResponse response) {
                onCompanyList(response);
            }
        });
        chargeService.setModeCallback(new ChargeService.ResultCallback() {
            @Override
            public void onResult(ApiResponse response) {
                onModeList(response);
            }
        });
        chargeService.setBillCallback(new ChargeService.ResultCallback() {
            @Override
            public void onResult(ApiResponse response) {
                onBillList(response);
            }
        });

        areaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading indicator shown here is dismissed in failed(), which every response
                // handler calls first.
                LoadingManager2.getInstance().show(activity);
                chargeService.requestCityList(typeCode);
            }
        });
        companyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Companies are listed per city, so a city must be picked, or come from history,
                // before this request is allowed.
                if (TextUtils.isEmpty(areaCode)) {
                    ToastHelper.showToast("请先选择城市");
                    return;
                }
                LoadingManager2.getInstance().show(activity);
                chargeService.requestCompanyList(typeCode, areaCode);
            }
        });
        findViewById(R.id.recharge_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryModes();
            }
        });

        // A history entry fills in the city, the company name and the account from the extras, but
        // leaves company null, so the company codes keep coming from accountExtras until a new
        // pick.
        if ("1".equals(getIntent().getStringExtra("enterFlag"))) {
            accountExtras = getIntent().getExtras();
            areaCode = accountExtras.getString("cityCode");
            cityName = accountExtras.getString("cityName");
            areaView.setText(cityName);
            companyView.setText(accountExtras.getString("payCompany"));
            accountEdit.setText(accountExtras.getString("chargeAccount"));
        }
    }

    /**
     * Any value other than 02 or 03, including 01 or null, gives the water title.
     */
    private String typeTitle(String type) {
        if ("02".equals(type)) {
            return "电费";
        } else if ("03".equals(type)) {
            return "燃气费";
        }
        return "水费";
    }

    /**
     * A picked company wins over the history extras. For example, after a history entry, picking
     * another company sends the new code. The result is null when neither exists.
     */
    private String companyCode() {
        if (company != null) {
            return company.getCompanyCode();
        }
        return accountExtras == null ? null : accountExtras.getString("companyCode");
    }

    /**
     * 先列出缴费方式, 选定后查询账单
     */
    private void queryModes() {
        // Both the city and a company code, picked or from history, are required before modes are
        // fetched.
        if (TextUtils.isEmpty(areaCode) || TextUtils.isEmpty(companyCode())) {
            ToastHelper.showToast("请选择城市和缴费单位");
            return;
        }
        // The account is trimmed, so input made only of spaces counts as empty.
        if (TextUtils.isEmpty(accountEdit.getText().toString().trim())) {
            ToastHelper.showToast("请输入户号");
            return;
        }
        LoadingManager2.getInstance().show(activity);
        chargeService.requestModeList(typeCode, companyCode(), areaCode);
    }

    /**
     * Returns true when the caller must stop: either the activity is no longer valid, so nothing
     * is shown, or the code is not "0000".
     */
    private boolean failed(ApiResponse response) {
        LoadingManager2.getInstance().dismiss();
        if (ActivityStateUtil.isActivityInvalid(activity)) {
            return true;
        }
        if (!"0000".equals(response.getResponseCode())) {
            // The toast prefers errorMessage, then responseMsg, then a generic busy text. For
            // example, code "9999" with an empty errorMessage and responseMsg "x" shows "x".
            String message = TextUtils.isEmpty(response.getErrorMessage()) ? response.getResponseMsg()
                    : response.getErrorMessage();
            ToastHelper.showToast(TextUtils.isEmpty(message) ? "系统繁忙，请稍后再试" : message);
            return true;
        }
        return false;
    }

    private void onCityList(ApiResponse response) {
        if (failed(response)) {
            return;
        }
        final JSONArray cities;
        try {
            // The city list arrives as raw JSON text with citys nested under responseData. A
            // missing level throws, which shows the JSON error toast.
            cities = new JSONObject((String) response.getResponseData()).getJSONObject("responseData")
                    .getJSONArray("citys");
        } catch (JSONException e) {
            ToastHelper.showToast(getString(R.string.jsonerror));
            return;
        }
        // The names are index-aligned with cities, so the dialog's which maps straight back to the
        // city object.
        String[] names = new String[cities.length()];
        for (int i = 0; i < cities.length(); i++) {
            names[i] = cities.optJSONObject(i).optString("cityName");
        }
        choose("选择城市", names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                JSONObject city = cities.optJSONObject(which);
                areaCode = city.optString("areaCode");
                cityName = city.optString("cityName");
                areaView.setText(cityName);
                // A new city clears the company so that a company from another city is not reused;
                // the history extras still supply a code until a new company is picked.
                company = null;
                companyView.setText("");
            }
        });
    }

    private void onCompanyList(ApiResponse response) {
        if (failed(response)) {
            return;
        }
        // Anything that is not a List, null included, is treated as a city with no companies.
        if (!(response.getResponseData() instanceof List)) {
            ToastHelper.showToast("该城市暂无缴费单位");
            return;
        }
        final List<PayTypeInfo> companies = response.getResponseData();
        String[] names = new String[companies.size()];
        for (int i = 0; i < companies.size(); i++) {
            names[i] = companies.get(i).getCompanyName();
        }
        choose("选择缴费单位", names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                company = companies.get(which);
                companyView.setText(company.getCompanyName());
            }
        });
    }

    private void onModeList(ApiResponse response) {
        if (failed(response)) {
            return;
        }
        final List<ChargeMode> modes = response.getResponseData();
        // A null or empty list means there is no way to pay, and the flow stops before any dialog.
        if (modes == null || modes.isEmpty()) {
            ToastHelper.showToast("现在无法缴费");
            return;
        }
        String[] names = new String[modes.size()];
        for (int i = 0; i < modes.size(); i++) {
            names[i] = modes.get(i).getModeName();
        }
        choose("选择缴费方式", names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ChargeMode mode = modes.get(which);
                // Only needExtFlag "1" proceeds. Other modes show their errorMsg or a fallback,
                // and selectedMode keeps its earlier value.
                if (!"1".equals(mode.getNeedExtFlag())) {
                    ToastHelper.showToast(TextUtils.isEmpty(mode.getErrorMsg()) ? "现在无法缴费" : mode.getErrorMsg());
                    return;
                }
                selectedMode = mode;
                queryBills();
            }
        });
    }

    /**
     * Builds the bill query from the picks. companyId comes from the picked company, else the
     * history extras, else null.
     */
    private void queryBills() {
        Map<String, String> params = new HashMap<>();
        params.put("typeCode", typeCode);
        params.put("companyCode", companyCode());
        params.put("companyId", company != null ? company.getCompanyId()
                : accountExtras == null ? null : accountExtras.getString("companyId"));
        params.put("chargeAccount", accountEdit.getText().toString().trim());
        params.put("modeCode", selectedMode.getModeCode());
        params.put("modelId", selectedMode.getModelId());
        params.put("productCode", selectedMode.getProductCode());
        // The parameter is left out when ChargeMode had no providerCode key, since that is the
        // only case in which it is null.
        if (selectedMode.getProviderCode() != null) {
            params.put("providerCode", selectedMode.getProviderCode());
        }
        // The extra fields go as one parameter built by ExtraField.encodeList, and only when the
        // mode has any.
        if (selectedMode.getExtFields() != null && selectedMode.getExtFields().size() > 0) {
            params.put("ext1List", ExtraField.encodeList(selectedMode.getExtFields()));
        }
        LoadingManager2.getInstance().show(activity);
        chargeService.requestBillQuery(params);
    }

    /**
     * Only the first bill is used. An empty result is reported as incomplete user information.
     */
    private void onBillList(ApiResponse response) {
        if (failed(response)) {
            return;
        }
        List<BillItem> bills = response.getResponseData();
        if (bills == null || bills.isEmpty()) {
            ToastHelper.showToast("用户信息不全");
            return;
        }
        BillItem bill = bills.get(0);
        Bundle bundle = new Bundle();
        bundle.putString("typeCode", typeCode);
        bundle.putString("chargeAccount", accountEdit.getText().toString().trim());
        bundle.putString("chargeUserName", bill.getUserName());
        bundle.putString("payableAmount", bill.getAmount());
        // Optional bill and rule values are added only when non-empty. The mode and location
        // values below are always set, even when null.
        if (!TextUtils.isEmpty(bill.getContractNo())) {
            bundle.putString("contractNo", bill.getContractNo());
        }
        if (!TextUtils.isEmpty(bill.getExtValue())) {
            bundle.putString("extValue", bill.getExtValue());
        }
        if (!TextUtils.isEmpty(bill.getExt1())) {
            bundle.putString("ext1", bill.getExt1());
        }
        if (!TextUtils.isEmpty(selectedMode.getPayAmountRule())) {
            bundle.putString("payAmountRule", selectedMode.getPayAmountRule());
        }
        if (!TextUtils.isEmpty(selectedMode.getPayAmountRuleMsg())) {
            bundle.putString("payAmountRuleMsg", selectedMode.getPayAmountRuleMsg());
        }
        bundle.putString("providerCode", selectedMode.getProviderCode());
        bundle.putString("modeCode", selectedMode.getModeCode());
        bundle.putString("modelId", selectedMode.getModelId());
        bundle.putString("cityName", cityName);
        bundle.putString("cityCode", areaCode);
        bundle.putString("companyCode", companyCode());
        // Takes the visible company text, which covers both a picked company and one that came
        // from history.
        bundle.putString("payCompany", companyView.getText().toString());
        Intent intent = new Intent(activity, PayConfirmActivity.class);
        intent.putExtras(bundle);
        launchActivity(intent);
    }

    /**
     * Shows a plain list dialog; the listener receives the index of the tapped name.
     */
    private void choose(String title, String[] names, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity).setTitle(title).setItems(names, listener).show();
    }
}
