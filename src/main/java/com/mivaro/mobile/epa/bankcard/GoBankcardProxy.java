/*
 * Opens the bankcard screens after setting up the shared BankcardConfig state. jumpToBankcard
 * checks the session inputs, then sends a module-switch query whose listener stores the
 * BM_applyingcreditcard switch in BankcardConfig. It then shows a progress dialog, stores the
 * caller's settings and card info in BankcardConfig, and requests a random-number exchange. On
 * success that exchange stores the returned interface and starts either the shortcut add-card
 * screen or the card manager screen. On FAIL it reports CANCEL through ProxyCallback.
 */
package com.mivaro.mobile.epa.bankcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mivaro.mobile.epa.bankcard.common.BankcardConfig;
import com.mivaro.mobile.epa.bankcard.view.activity.BCAddShortCutCardActivity;
import com.mivaro.mobile.epa.bankcard.view.activity.BCBankCardManagerActivity;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;
import com.mivaro.mobile.epa.kits.common.SourceConfig;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.switchmodule.SwitchProxy;
import com.mivaro.mobile.epa.switchmodule.model.ModuleSwitchBean;

import java.util.List;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoBankcardProxy {
    /**
     * 业务类型，取现极速版
     */
    public final static String BUSINESSTYPE_WITHDRAW = "withdraw";
    /**
     * 从哪个业务类型跳转到登录
     */
    public static enum JumpResult {
        /**
         * toString returns the stored string, so TOH5 prints as "h5" wherever the constant is
         * joined into text.
         */
        TOADVANCED("toAdvanced"), TOH5("h5");
        private String result = "";

        private JumpResult(String results) {
            result = results;
        }

        public String getResult() {
            return result;
        }

        @Override
        public String toString() {
            return this.result;
        }

    }

    /**
     * 业务处理回调
     */
    public static interface ProxyCallback {
        /**
         * Within this class it is called only with CANCEL, when the random-number exchange fails,
         * and the exchange's errorMsg is passed through.
         */
        public void onBankCardResult(BankCardResult result, String errorMsg);

        public void onJumpResult(JumpResult result, String errorMsg);
    }

    public static enum BankCardResult {
        /**
         * Like JumpResult, toString gives the wire string rather than the constant name, so FAIL
         * prints as "fail".
         */
        SUCCESS("success"), FAIL("fail"), NEED_LOGON("5015"), CANCEL("cancel");
        private String result = "";

        private BankCardResult(String results) {
            result = results;
        }

        public String getResult() {
            return result;
        }

        @Override
        public String toString() {
            return this.result;
        }
    }

    /**
     * 从首页跳转自己，必须配置的信息，从哪个服务跳转，跳转后的登录信息，如何跳转，跳转后的业务回调 和本机添加银行卡业务
     */
    public static void jumpToBankcard(final String appKey, final SourceConfig.SourceType sourceName,
                                      final String sessionId, final Context context, final CookieStore cookieStore,
                                      final boolean isShortCut, final String businessType, final ProxyCallback callback, JSONObject bankcardInfo) {
        // An empty sessionId, a null context or a null source ends the call at once: no dialog, no
        // request and no callback.
        if (!TextUtils.isEmpty(sessionId) && context != null && sourceName != null) {
            //查询开关
            JSONArray params = new JSONArray();
            JSONObject jo = new JSONObject();
            try {
                jo.put("functionKey", "BankManager");
                jo.put("functionVersion", "1.0.0");
                params.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The source enum is converted through its string form into the switch module's type.
            // This query's result never gates the jump, because the exchange below is started
            // without waiting for it.
            SwitchProxy.queryModuleSwitchWithVersion(appKey, SourceConfig.SourceType.fromString(sourceName.getResult()), sessionId, params, context, cookieStore, new SwitchProxy.NewQueryModuleSwitchListener() {
                @Override
                public void callBack(SwitchProxy.QuerySwitchResult result, Map<String, List<ModuleSwitchBean>> switchResultMap, String errorMsg) {
                    switch (result) {

                        case SUCCESS:
                            // Each entry keyed BM_applyingcreditcard is stored, so if there are
                            // duplicates the last one wins. Any result other than SUCCESS leaves
                            // the stored switch as it was.
                            List<ModuleSwitchBean> bankmanager = switchResultMap.get("BankManager");
                            if (bankmanager.size() > 0) {
                                for(int i=0;i<bankmanager.size();i++){
                                    if(bankmanager.get(i).getModuleKey().equals("BM_applyingcreditcard")){
                                        BankcardConfig.setModuleSwitch(bankmanager.get(i));
                                    }
                                }

                            }
                            break;
                        default:
                            break;
                    }

                }
            });

            // The dialog needs an Activity to attach to, so a plain Context gets no dialog.
            if (context instanceof Activity) {
                ProgressViewDialog.getInstance().showProgressDialog((Activity) context);
            }
            // The config is filled before the exchange starts, so the screen launched from its
            // callback can read the appKey, session, shortcut flag and callback.
            BankcardConfig.init(appKey, sourceName, sessionId, isShortCut, businessType, callback);
            BankcardConfig.setBankcardInfo(bankcardInfo);

            ExchangeRmdNumUtil.exchangeRmdNum(appKey, ExchangeRmdNumUtil.SourceType.fromString(sourceName.getResult()), sessionId, "", context, cookieStore, new ExchangeRmdNumUtil.ExchangeRmdNumListener() {
                        @Override
                        public void callBack(ExchangeRmdNumUtil.ExchangeRmdNumResult exchangeRmdNumResult, ExchangeRmdNumInterface exchangeRmdNumInterface, String errorMsg) {
                            // The dialog is dismissed first, so it closes for every exchange
                            // result, including the unhandled ones.
                            ProgressViewDialog.getInstance().dismissProgressDialog();
                            switch (exchangeRmdNumResult) {
                                case SUCCESS:
                                    // If the context has been destroyed, nothing is launched and
                                    // the callback is not told.
                                    if (!ActivityLifeCycleUtil.isActivityDestory(context)) {
                                        // 赋值密码控件的实例
                                        BankcardConfig.setRmdNumService(exchangeRmdNumInterface);
                                        // 跳转
                                        Intent intent = new Intent();
                                        // isShortCut picks the screen. For example, a shortcut
                                        // call with businessType "withdraw" opens
                                        // BCAddShortCutCardActivity with that extra, while any
                                        // other businessType opens it without one.
                                        if (isShortCut) {
                                            intent.setClass(context, BCAddShortCutCardActivity.class);
                                            if(businessType.equals(BUSINESSTYPE_WITHDRAW)){
                                                intent.putExtra("businessType",businessType);
                                            }

                                        } else {
                                            intent.setClass(context, BCBankCardManagerActivity.class);
                                        }
                                        // Starting an activity from a non-Activity context
                                        // requires FLAG_ACTIVITY_NEW_TASK.
                                        if (!(context instanceof Activity)) {
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        }
                                        context.startActivity(intent);
                                    }
                                    break;
                                // A failed exchange is reported as CANCEL, not FAIL.
                                case FAIL:
                                    LogUtils.e("GoBankcardProxy", "ExchangeRmdNumListener FAIL");
                                    if (callback != null) {
                                        callback.onBankCardResult(BankCardResult.CANCEL, errorMsg);
                                    }
                                    break;
                                // Other results only close the dialog and notify no one.
                                default:
                                    break;
                            }
                        }
                    }
            );
        }
    }
}
