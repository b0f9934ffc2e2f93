/*
 * Static helpers for shop membership, each of which builds a network task, sets its parameters and
 * listener, then executes it. showJoinDialog fetches the shop's member rule list, maps each entry
 * to QueryMemRuleModule and opens the join-protocol dialog with the caller's confirm listener.
 * requestJoin sends the join request for the current customer number and passes the raw result to
 * the caller's listener. showWelfare claims the given welfare types and picks a result dialog from
 * how many prizes come back. Both dialog paths end in the same network-error toast when nothing
 * usable is parsed, and no state is kept between calls.
 */
package com.mivaro.mobile.cshop.cshop.helper;

import android.view.View;

import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.cshop.model.promotion.EnterShopPrizeList;
import com.mivaro.mobile.cshop.cshop.model.promotion.ShopMemberWelfare;
import com.mivaro.mobile.cshop.cshop.model.vipgift.QueryMemRuleModule;
import com.mivaro.mobile.cshop.cshop.request.QueryMemRuleTask;
import com.mivaro.mobile.cshop.cshop.request.ShopMemberTask;
import com.mivaro.mobile.cshop.cshop.request.ShopWelfareTask;
import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;
import com.mivaro.mobile.cshop.util.DialogHelper;
import com.mivaro.mobile.cshop.util.JsonParser;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺会员：入会协议(会员等级规则)、入会请求与会员福利领取
 */
public class MemberHelper {

    /**
     * 查询店铺的会员等级规则并显示入会协议，confirmListener 为确认入会
     */
    public static void showJoinDialog(final CShopBaseActivity activity, String shopId, final View.OnClickListener confirmListener) {
        QueryMemRuleTask task = new QueryMemRuleTask();
        task.setShopCode(shopId);
        // Runs when the rule query finishes; rules stays null unless parsing gets at least as far
        // as creating the list, so null is the one signal for the error toast.
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                List<QueryMemRuleModule> rules = null;
                try {
                    if (result.isSuccess()) {
                        JSONObject data = (JSONObject) result.getData();
                        JSONArray ruleList = data.optJSONArray("memRuleList");
                        // The list is built only when the body's result equals success ignoring
                        // case and memRuleList has at least one entry; an empty or missing list
                        // falls through to the toast just like a failed request.
                        if ("success".equalsIgnoreCase(data.optString("result")) && ruleList != null && ruleList.length() > 0) {
                            rules = new ArrayList<>();
                            for (int i = 0; i < ruleList.length(); i++) {
                                // Each entry is turned back into a string so the generic parser
                                // can map it to the model; if an entry throws part way, rules
                                // keeps the entries parsed so far and those are what the dialog
                                // receives.
                                rules.add(JsonParser.parse(ruleList.getJSONObject(i).toString(), QueryMemRuleModule.class));
                            }
                        }
                    }
                } catch (Exception e) {
                    // A cast failure, a null data object or a parse error is only logged here;
                    // what the user sees depends solely on whether rules was assigned.
                    e.printStackTrace();
                }
                if (rules == null) {
                    SuningToaster.showMessage(activity, R.string.cshop_network_error_hold_on_try);
                } else {
                    DialogHelper.showJoinVipProtocolDialog(activity, rules, confirmListener);
                }
            }
        });
        task.execute();
    }

    /**
     * 以当前用户入会，结果交给 listener
     */
    public static void requestJoin(CShopBaseActivity activity, String shopId, SuningNetTask.OnResultListener listener) {
        ShopMemberTask task = new ShopMemberTask();
        // The customer number is read from the activity's user service at call time, not cached by
        // this helper.
        task.setParams(shopId, activity.getUserService().getCustNum());
        // The caller's listener gets the raw result; no parsing or toast happens on this path.
        task.setOnResultListener(listener);
        task.execute();
    }

    /**
     * 领取 welTypes 中的会员福利：两份福利时显示生日礼与节日礼的积分，一份时显示祝福与积分
     */
    public static void showWelfare(final CShopBaseActivity activity, String shopId, String welTypes,
                                   final View.OnClickListener dismissListener) {
        ShopWelfareTask task = new ShopWelfareTask();
        task.setParams(shopId, activity.getUserService().getCustNum(), welTypes);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // Same pattern as the rule query: prizes stays null on any failure, and null
                // decides the toast.
                List<EnterShopPrizeList> prizes = null;
                try {
                    if (result.isSuccess()) {
                        // The whole data value is stringified and mapped to ShopMemberWelfare; a
                        // null data value throws here and is caught below.
                        ShopMemberWelfare welfare = JsonParser.parse(result.getData().toString(), ShopMemberWelfare.class);
                        prizes = welfare.getEnterShopPrizeList();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A missing list and an empty list are treated alike, both ending in the error
                // toast.
                if (prizes == null || prizes.isEmpty()) {
                    SuningToaster.showMessage(activity, R.string.cshop_network_error_hold_on_try);
                } else if (prizes.size() == 1) {
                    // One prize: the dialog gets the true flag, the blessing string as its first
                    // text and that prize's reward value as the second, with dismissListener
                    // passed for both listener slots.
                    DialogHelper.showReceiveResultDialog(activity, true, activity.getString(R.string.cshop_txt_welfare_blessing),
                            prizes.get(0).getRwdVal(), dismissListener, dismissListener);
                } else {
                    // Two or more prizes: the false flag is used, the second prize's reward value
                    // goes first and the first prize's second, and entries past the second are not
                    // shown; e.g. prizes [A with 10, B with 20] pass texts 20 and 10.
                    DialogHelper.showReceiveResultDialog(activity, false, prizes.get(1).getRwdVal(),
                            prizes.get(0).getRwdVal(), dismissListener, dismissListener);
                }
            }
        });
        task.execute();
    }
}
