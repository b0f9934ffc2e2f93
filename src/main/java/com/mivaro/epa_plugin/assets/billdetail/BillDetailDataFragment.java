/*
 * Shows one trade order's detail by requesting it from the server and filling the inherited header
 * and info rows with the parsed result. loadData runs right after the base class has bound its
 * views. It takes the order id from the hosting activity's intent and sends a
 * TradeOrderDetailRequest that replies to responseListener. On reply the listener hides the shared
 * loading indicator. It stops if the fragment is gone or the body carries a non-"0000" code;
 * otherwise it parses responseResult into a BillDetailInfo and writes the title, state, signed
 * amount, info rows and icon.
 */
package com.mivaro.epa_plugin.assets.billdetail;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.assets.model.BillDetailInfo;
import com.mivaro.epa_plugin.assets.payment.ImageHelper;
import com.mivaro.epa_plugin.assets.payment.TradeOrderDetailRequest;
import com.mivaro.epa_plugin.network.response.ApiResponse;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.custom_view.LoadingManager2;

import org.json.JSONException;
import org.json.JSONObject;

public class BillDetailDataFragment extends BillDetailFragment {

    private TradeOrderDetailRequest tradeOrderRequest;
    private BillDetailInfo detailData;

    /**
     * Receives the detail reply; views are touched only after the activity and attachment checks,
     * because the reply can arrive after the user has left the screen.
     */
    private Response.Listener<ApiResponse> responseListener =
        new Response.Listener<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse response) {
                handleResponse(response);
            }

            public void handleResponse(ApiResponse response) {
                // Hidden first so that every path clears the indicator, including each early
                // return below.
                LoadingManager2.getInstance().hideLoading();
                if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
                    return;
                }
                if (response == null) {
                    return;
                }

                final JSONObject json = response.getJsonObject();
                // hasResponseError has already shown the server's responseMsg as a toast when it
                // returns true, so nothing more is shown here.
                if (json == null || hasResponseError(json).booleanValue()) {
                    return;
                }

                detailData = new BillDetailInfo();
                JSONObject responseResult = json.optJSONObject("responseResult");


                // A reply with code "0000" but no responseResult still stops here, after a toast
                // asking the user to go back to the bill list.
                if (responseResult == null) {
                    ToastHelper.showToast("数据还没加载出来，请返回账单列表查看");
                    return;
                }

                detailData.parse(responseResult);


                String title = detailData.getTitle();
                typeText.setText(title);

                if (!TextUtils.isEmpty(detailData.getStateColor())) {
                    stateText.setTextColor(Color.parseColor(detailData.getStateColor()));
                }
                stateText.setText(detailData.getStateText());
                // Only trade type "EX" counts as money out: an amount of "12.50" shows as
                // "-12.50", while any other type, including null, shows "+12.50".
                if ("EX".equals(detailData.getTradeType())) {
                    moneyText.setText("-" + detailData.getAmount());
                } else {
                    moneyText.setText("+" + detailData.getAmount());
                }

                // The discount divider is hidden for every reply this screen shows.
                discountLine.setVisibility(View.GONE);

                View infoItem;
                // Each item is turned into a row by addInfoRow and appended in list order; rows
                // whose content is empty or "--" are still added but stay hidden.
                for (BillDetailInfo.InfoItem infoBean : detailData.getInfoItems()) {
                    switch (infoBean.title) {
                        case "支付方式":
                            infoItem = addInfoRow(infoBean.title, infoBean.content);
                            break;
                        default:
                            infoItem = addInfoRow(infoBean.title, infoBean.content);
                            break;
                    }
                    infosLayout.addView(infoItem);
                }

                // Without an icon URL the placeholder set in loadData stays.
                if (!TextUtils.isEmpty(detailData.iconUrl)) {
                    ImageHelper.loadImage(titleIcon, detailData.iconUrl, R.drawable.my_bill_detail_all_new);
                }

            }
        };

    @Override
    protected void loadData() {
        tradeOrderRequest = new TradeOrderDetailRequest();
        //设置默认图片
        titleIcon.setImageDrawable(getResources().getDrawable(R.drawable.my_bill_detail_all_new));

        // The launching activity must pass the order number under the "orderId" extra; the
        // merchant order id is sent as null.
        String orderno = getActivity().getIntent().getStringExtra("orderId");

        tradeOrderRequest.queryTradeOrderDetail(orderno, null, responseListener);
    }

    /**
     * Returns true only when responseCode is present and differs from "0000". A missing code
     * throws inside, is printed, and counts as no error, so the caller goes on to read
     * responseResult.
     */
    private Boolean hasResponseError(JSONObject json) {
        Boolean hasError = false;

        try {
            if (!"0000".equals(json.getString("responseCode"))) {
                if (json.has("responseMsg")) {
                    ToastHelper.showToast(json.getString("responseMsg"));
                }
                hasError = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return hasError;
    }
    @Override
    public void onResume() {
        super.onResume();
    }
}
