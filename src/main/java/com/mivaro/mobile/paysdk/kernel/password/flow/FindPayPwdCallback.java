/*
 * Handles the server's answer on how a pay password can be retrieved. If the activity is still
 * usable and the code is "0000", it starts RetrievePayPwdActivity for result with the order ids,
 * card data and flags it needs; otherwise it shows the server's message as a toast. The flag
 * chosen at construction decides whether the screen runs as mobile pay password or pay password
 * retrieval.
 */
package com.mivaro.mobile.paysdk.kernel.password.flow;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.password.model.FindPayPwdMethodBean;
import com.mivaro.mobile.paysdk.kernel.password.retrieve_paypwd.RetrievePayPwdActivity;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityStateUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;

public class FindPayPwdCallback implements ResponseCallback {

    @Override
    public void onUpdate(Object source) {
        // The source is cast without a type check, so anything other than a FindPayPwdMethodBean
        // fails here with a ClassCastException.
        FindPayPwdMethodBean findPayPwdMethodBean = (FindPayPwdMethodBean)source;
        handleFindResult(findPayPwdMethodBean);

    }

    private FragmentActivity activity = null;
    private boolean mobilePwdFlow = false;
    private String payOrderId;
    private String[] merchantOrderIds;

    public FindPayPwdCallback(FragmentActivity activity, boolean mobilePwdFlow, String payOrderId, String[] merchantOrderIds) {

        this.activity = activity;
        this.mobilePwdFlow = mobilePwdFlow;
        this.payOrderId = payOrderId;
        this.merchantOrderIds = merchantOrderIds;
    }

    public void handleFindResult(FindPayPwdMethodBean result) {
        // 若activity已被系统回收  不作处理  直接返回
        if(ActivityStateUtil.isActivityInvalid(activity))
            return ;
        String responseCode = result.getResponseCode();
        if ("0000".equals(responseCode)) {
            Intent intent = new Intent(activity, RetrievePayPwdActivity.class);
            if (TextUtils.isEmpty(String.valueOf(result.getIsQuickCard())) || TextUtils.isEmpty(String.valueOf(result.getIsSendSMS()))) {
                // The toast does not stop the flow; the intent is still filled and started below.
                ToastUtil.showMessage("服务器忙，请稍后再试");
            }
            intent.putExtra("payOrderId", payOrderId);

            // The card list is only passed when the account is a quick-card one and the list is
            // non-null.
            if (result.getIsQuickCard() && result.getCardBinItemList() != null) {
                // 传递储蓄卡信息
                intent.putExtra("cardList", result.getCardBinItemList());
            }
            if (merchantOrderIds != null) {
                intent.putExtra("merchantOrderIds", merchantOrderIds);
            }

            if (mobilePwdFlow) {
                intent.putExtra("findType", "MobilePayPwd");
            } else {
                intent.putExtra("findType", "PayPwd");
            }
            intent.putExtra("isQuickCard", result.getIsQuickCard());
            intent.putExtra("isSendSMS", result.getIsSendSMS());
            // Request code 11 is what the calling activity sees in its onActivityResult for this
            // screen.
            activity.startActivityForResult(intent, 11);
        } else {
            String responseMsg = result.getResponseMsg();
            ToastUtil.showMessage(responseMsg);
        }
    }
}
