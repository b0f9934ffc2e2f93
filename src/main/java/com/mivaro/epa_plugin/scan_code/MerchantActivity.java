/*
 * Runs the pay-by-code screen for one scanned merchant: it shows the shop, collects or fixes an
 * amount, creates an order through ReceivablesRequestManager, and hands that order to the SNPay
 * cashier. Control moves from the pay button to OrderCreateCallback, which stores orderNo and
 * calls startPay. A cashier SUCCESS then triggers queryPaymentResult, and handleValidLinkResult
 * either opens a returned link in CommonH5Activity or finishes with orderNo. orderNo is shared
 * state: it is written only when order creation succeeds, and the payment query and every finish
 * path read it afterwards.
 */
package com.mivaro.epa_plugin.scan_code;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.network.ResponseCallback;
import com.mivaro.epa_plugin.network.response.ApiResponse;
import com.mivaro.epa_plugin.utils.ActivityStateUtil;
import com.mivaro.epa_plugin.utils.ButtonUtil;
import com.mivaro.epa_plugin.utils.EditTextClearHelper;
import com.mivaro.epa_plugin.utils.LogUtils2;
import com.mivaro.epa_plugin.utils.MoneyUtil;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.base_classes.h5.CommonH5Activity;
import com.mivaro.epa_plugin.utils.custom_view.LoadingManager2;
import com.mivaro.mobile.paysdk.pay.CashierInterface;
import com.mivaro.mobile.paysdk.pay.SNPay;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MerchantActivity extends EPAPluginBaseActivity {
    private EditText amountEdit;
    private Button payButton;
    private MerchantData merchantData;
    String amount;
    /**
     * Taken from merchantData; "1" means the user types the amount and "2" means the amount is
     * fixed by merchantData.goodsAmount.
     */
    String codeType;
    /**
     * Holds the pasOrderNo returned by a successful order creation; it is empty if that field was
     * missing from the response.
     */
    private String orderNo;
    private ReceivablesRequestManager receivablesRequester;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epaplugin_activity_merchant_consume);

        setHeadTitle("自助买单");
        setStatisticsPageName(getString(R.string.statisticsdata10057));
        setStatisticsPageName(getString(R.string.statisticsdata10057));

        // The launching intent must carry this extra; without it merchantData is null and the next
        // line throws.
        merchantData = getIntent().getParcelableExtra("merchantData");
        codeType = merchantData.codeType;
        initViews();
    }

    protected void initViews() {
        receivablesRequester = new ReceivablesRequestManager();
        receivablesRequester.setReceivablesCallback(new OrderCreateCallback());
        ((TextView) findViewById(R.id.merchant_name_tv)).setText(merchantData.merchantShopName);
        Button amountDeleteBtn = (Button) findViewById(R.id.merchant_amount_delete);
        amountEdit = (EditText) findViewById(R.id.consume_money_edit);
        amountEdit.addTextChangedListener(new AmountTextWatcher());
        EditTextClearHelper.bindClearButton(amountEdit, amountDeleteBtn);
        payButton = (Button) findViewById(R.id.payment_conform_btn);
        // For code type "1" this read only captures the initial text; the click handler reads the
        // field again before building the order.
        if ("1".equals(codeType)) {
            amount = amountEdit.getText().toString();
        } else if ("2".equals(codeType)) {//固定金额
            amount = merchantData.goodsAmount;
            // setText fires AmountTextWatcher, which runs refreshPayButton, so the button is
            // enabled explicitly only after that.
            amountEdit.setText(amount);
            amountEdit.setClickable(false);
            amountEdit.setFocusable(false);
            amountEdit.setTextColor(Color.RED);
            ButtonUtil.setButtonEnabled(payButton, true);

        }
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This loading dialog is dismissed in OrderCreateCallback.onResult, not on this
                // path.
                LoadingManager2.getInstance().show(activity);
                if ("1".equals(codeType)) {
                    amount = amountEdit.getText().toString();
                }
                // The typed or fixed amount text is converted by MoneyUtil.yuanToFen and stored on
                // merchantData, which is then sent as the order's orderAmount parameter.
                merchantData.orderAmount = MoneyUtil.yuanToFen(amount);
                receivablesRequester.createReceivablesOrder(merchantData);
            }
        });
    }

    /**
     * Enabled state and selected state always move together, and both follow whether the field has
     * any text.
     */
    private void refreshPayButton() {
        if (hasAmountInput()) {
            ButtonUtil.setButtonEnabled(payButton, true);
            payButton.setSelected(true);
        } else {
            ButtonUtil.setButtonEnabled(payButton, false);
            payButton.setSelected(false);
        }
    }

    /**
     * The text is not trimmed, so a field holding only spaces counts as input.
     */
    private boolean hasAmountInput() {
        return !TextUtils.isEmpty(amountEdit.getText().toString());
    }

    /**
     * The caller receives RESULT_OK with the order number under the "orderNo" extra.
     */
    private void finishWithOrderNo(String orderId) {
        Intent data = new Intent();
        data.putExtra("orderNo", orderId);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    /**
     * Expects top-level "state" and "url" keys, so "<url>" with state "1" opens
     * "<url>?channelCode=01&acqId=<orderNo>&acqType=01". If either key is missing, the
     * JSONException is only logged and the screen stays open.
     */
    private void handleValidLinkResult(String result) {
        try {
            JSONObject object = new JSONObject(result);
            String state = object.getString("state");
            if (state.equals("1")) {//状态为 1 时打开返回的链接
                String extUrl = object.getString("url") + "?channelCode=01&acqId=" + orderNo + "&acqType=01";
                Intent Intent = new Intent(activity, CommonH5Activity.class);
                Intent.putExtra("url", extUrl);
                // Request code 1 is the value onActivityResult checks before it closes this
                // screen.
                launchActivityForResult(Intent, 1);
            } else {//其他状态直接返回orderID
                finishWithOrderNo(orderNo);
            }
        } catch (JSONException e) {
            LogUtils2.logErrorThrowable(e);
        }
    }

    /**
     * 调起收银台支付该订单
     */
    public void startPay(String outOrderNo, String tradeNo) {
        // The listener is installed before pay() so the cashier's outcome reaches this screen, and
        // it is ignored once the activity is finishing.
        SNPay.getInstance().setCashierInterface(new CashierInterface() {
            @Override
            public void onCashierUpdate(SNPay.SDKResult sdkResult, Map<String, Object> map) {
                if (!isFinishing()) {
                    switch (sdkResult) {
                        case SUCCESS:
                            // Only a SUCCESS result leads on to the server-side payment check;
                            // every other outcome leaves the screen open.
                            queryPaymentResult();
                            break;
                        case ABORT:
                            ToastHelper.showToast(getString(R.string.operation_has_been_cancelled));
                            break;
                        case ERROR:
                            // A non-empty payErrorMsg from the SDK map is shown as is; otherwise a
                            // generic error string is used.
                            if (map != null && map.containsKey("payErrorMsg")
                                    && !TextUtils.isEmpty((String) map.get("payErrorMsg")))  {
                                ToastHelper.showToast("" + map.get("payErrorMsg"));
                            } else {
                                ToastHelper.showToast(getString(R.string.paysdk_errorhint));
                            }
                            break;
                        case NEEDLOGON:
                            toLogin();
                            break;
                        case FAILURE:
                            ToastHelper.showToast(getString(R.string.payment_failure));
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        Bundle bundle = new Bundle();
        // The order number from order creation is sent as the only entry of merchantOrderIds.
        bundle.putStringArray("merchantOrderIds", new String[]{tradeNo});
        SNPay.getInstance().pay(bundle, activity);
    }


    /**
     * 查询订单的支付状态，查询成功则处理返回的链接，否则直接返回订单号
     */
    private void queryPaymentResult() {
        // The loading dialog is dismissed in both the success listener and the error listener.
        LoadingManager2.getInstance().show(activity);
        receivablesRequester.queryPaySuccess(orderNo, new Response.Listener<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse response) {
                LoadingManager2.getInstance().dismiss();
                // On "0000" the whole response JSON goes to handleValidLinkResult. Any other code,
                // or a network error, finishes the screen with orderNo instead.
                if ("0000".equals(response.getResponseCode())) {
                    handleValidLinkResult(response.getResponseJson().toString());
                } else {
                    finishWithOrderNo(orderNo);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoadingManager2.getInstance().dismiss();
                // 获取支付状态失败时返回
                finishWithOrderNo(orderNo);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from the H5 page, whatever its resultCode, closes this screen with RESULT_OK
        // and no orderNo extra.
        if (requestCode == 1) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    private class AmountTextWatcher implements TextWatcher {
        private int beforeTextLength = 0;
        private int afterTextLength = 0;

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            afterTextLength = s.length();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            beforeTextLength = s.length();
        }

        /**
         * Worked through: "1234" gets a 6-character filter, which allows a fifth digit or a dot.
         * "123456" is cut to "12345" by setTextKeepState, which fires this method again and
         * reaches the 6-character branch. Text with a dot, such as "12345." or "12.34", gets an
         * 8-character filter.
         */
        @Override
        public void afterTextChanged(Editable s) {
            // 整数部分最多5位，含小数点时总长度最多8位
            String text = amountEdit.getText().toString().trim();// 获得输入的String
            if (text.contains(".")) {
                amountEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
            } else if (text.length() >= 6) {
                if (text.endsWith(".")) {
                    amountEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
                } else {
                    amountEdit.setTextKeepState(text.substring(0,5));
                }
            } else {
                amountEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
            }
            // Runs after every edit, including the programmatic ones above, so the button state
            // always matches the final text.
            refreshPayButton();
        }
    }

    private class OrderCreateCallback implements ResponseCallback<ApiResponse> {

        @Override
        public void onResult(ApiResponse response) {
            LoadingManager2.getInstance().dismiss();
            // The loading dialog is dismissed first, so it does not stay up when the activity is
            // already gone.
            if (ActivityStateUtil.isActivityInvalid(activity)) {
                return;
            }
            // The order number stays "" if responseData or pasOrderNo is absent or the JSON cannot
            // be read; parse errors are swallowed.
            String orderNoTemp = "";
            try{
                JSONObject object = response.getResponseJson();
                if (object.has("responseData")) {
                    JSONObject responseData = object.getJSONObject("responseData");
                    if(responseData.has("pasOrderNo")){
                        orderNoTemp = responseData.getString("pasOrderNo");
                    }
                }
            }catch(JSONException e){}

                if ("0000".equals(response.getResponseCode())) {
                    orderNo =orderNoTemp;
                    startPay("merchantOrderIds", orderNo);

                } else {
                    // On a non-"0000" code the server message, if any, is shown and the user can
                    // press pay again.
                    if (!TextUtils.isEmpty(response.getResponseMsg())) {
                        ToastHelper.showToast(response.getResponseMsg());
                    }
                }
        }
    }
}
