/*
 * Shows a shop's name and lets the user bookmark or un-bookmark it. onCreate reads the shop id and
 * starting status from the extras, shows the status label and requests shop info. onNetResult
 * sends the ShopInfoTask reply to the name label and CollectTask replies to onCollectResult.
 * Tapping the label logs in first if needed, then sends a CollectTask whose direction depends on
 * collectStatus; a successful reply updates the status from the returned flag. finish always
 * returns the current collectStatus to the caller.
 */
package com.mivaro.mobile.cshop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.cshop.model.collect.CollectBody;
import com.mivaro.mobile.cshop.cshop.model.collect.CollectResut;
import com.mivaro.mobile.cshop.cshop.request.CollectTask;
import com.mivaro.mobile.cshop.cshop.request.ShopInfoTask;
import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;
import com.mivaro.mobile.cshop.util.JsonParser;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import org.json.JSONObject;

/**
 * 店铺信息：展示店铺名称与收藏状态，可收藏/取消收藏；返回时带回收藏状态"collectStatus"（1未收藏，2已收藏，3礼貌收藏）
 */
public class CShopInfoActivity extends CShopBaseActivity implements View.OnClickListener {

    private String shopId;
    /**
     * Defaults to "1" (not bookmarked) when the caller passes no status.
     */
    private String collectStatus = "1";
    private TextView shopNameText;
    private TextView collectText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cshop_activity_shop_info);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            shopId = bundle.getString("shopId");
            // An empty or missing extra keeps the default "1".
            if (!TextUtils.isEmpty(bundle.getString("collectStatus"))) {
                collectStatus = bundle.getString("collectStatus");
            }
        }
        shopNameText = (TextView) findViewById(R.id.tv_shop_info_name);
        collectText = (TextView) findViewById(R.id.tv_shop_info_collect);
        collectText.setOnClickListener(this);
        // The label reflects the passed-in status right away, before any network reply.
        showCollectStatus();

        ShopInfoTask task = new ShopInfoTask();
        // Sent even when no shopId was passed, in which case it is null.
        task.setShopCode(shopId);
        executeNetTask(task);
    }

    @Override
    protected void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (task instanceof ShopInfoTask) {
            if (result.isSuccess() && result.getData() instanceof JSONObject) {
                JSONObject data = (JSONObject) result.getData();
                JSONObject body = data.optJSONObject("body");
                // The name is read from "body" when present, otherwise from the top level; a
                // missing key gives an empty string.
                String shopName = (body != null ? body : data).optString("shopName");
                shopNameText.setText(shopName);
            }
        } else if (task instanceof CollectTask) {
            onCollectResult(result);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_shop_info_collect) {
            // Not logged in: collect runs only after a login result of 1.
            if (isLogin()) {
                collect();
            } else {
                gotoLogin(new LoginListener() {
                    @Override
                    public void onLoginResult(int result) {
                        if (result == 1) {
                            collect();
                        }
                    }
                });
            }
        }
    }

    private void collect() {
        UserInfo userInfo = getUserInfo();
        // Without a customer number the request is not sent and an error toast is shown.
        if (userInfo == null || TextUtils.isEmpty(userInfo.custNum)) {
            SuningToaster.showMessage(this, R.string.cshop_shop_collect_error);
            return;
        }
        CollectTask task = new CollectTask();
        // 未收藏时收藏("1")，已收藏时取消收藏("0")
        task.setParams(shopId, "1".equals(collectStatus) ? "1" : "0", userInfo.custNum, "shopInfo");
        executeNetTask(task);
    }

    private void onCollectResult(SuningNetResult result) {
        CollectResut collectResut = null;
        // A non-null payload is parsed from its string form; a failed result leaves collectResut
        // null.
        if (result.isSuccess() && result.getData() != null) {
            collectResut = JsonParser.parse(result.getData().toString(), CollectResut.class);
        }
        // For any failure the server's message is shown if present, otherwise a generic network
        // toast; the status stays unchanged.
        if (collectResut == null || !"success".equalsIgnoreCase(collectResut.getResult())) {
            if (collectResut != null && !TextUtils.isEmpty(collectResut.getResultMsg())) {
                SuningToaster.showMessage(this, collectResut.getResultMsg());
            } else {
                SuningToaster.showMessage(this, R.string.cshop_network_error_hold_on_try);
            }
            return;
        }
        CollectBody body = collectResut.getBody();
        String bookmarkFlag = body == null ? null : body.getBookmarkFlag();
        // Flag "0" maps to status "1" (cancelled) and "1" to status "2" (bookmarked); e.g. a
        // starting status "1" whose reply returns "1" becomes "2".
        if ("0".equals(bookmarkFlag)) {
            collectStatus = "1";
            SuningToaster.showMessage(this, R.string.cshop_shop_collect_cancel_sucess);
        } else if ("1".equals(bookmarkFlag)) {
            collectStatus = "2";
            SuningToaster.showMessage(this, R.string.cshop_shop_collect_sucess);
        } else {
            // Any other flag, or a missing body, keeps the current status and shows a failure
            // toast.
            SuningToaster.showMessage(this, R.string.cshop_shop_collect_operate_fail);
        }
        showCollectStatus();
    }

    private void showCollectStatus() {
        // Only "1" shows the bookmark label; "2" and "3" both show the already-bookmarked label.
        collectText.setText("1".equals(collectStatus) ? R.string.cshop_shop_collect : R.string.cshop_shop_already_collect);
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra("collectStatus", collectStatus);
        // Sets RESULT_OK with the status on every exit, including when nothing changed.
        setResult(RESULT_OK, data);
        super.finish();
    }
}
