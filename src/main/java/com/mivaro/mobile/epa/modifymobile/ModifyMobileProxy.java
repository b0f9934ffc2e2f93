/*
 * Starts the flow that changes a user's bound mobile number and reports some outcomes through a
 * ModifyMobileCallback. startModifyMobile checks its inputs and starts a switch query whose
 * results go into ModifySession. It shows the shared loading dialog when given an Activity and
 * writes the caller's source, cookie, token, credentials and source type into ModifyConfig before
 * it initializes ModifySession. It then exchanges a random number, and that callback closes the
 * loading dialog and either opens MmMobileInfoActivity or reports FAIL or NEED_LOGON. The two
 * enums map between constants and the string labels used for results and source types.
 */
package com.mivaro.mobile.epa.modifymobile;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;
import com.mivaro.mobile.epa.kits.common.SourceConfig;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.modifymobile.activity.MmMobileInfoActivity;
import com.mivaro.mobile.epa.modifymobile.d.ModifyConfig;
import com.mivaro.mobile.epa.modifymobile.d.ModifySession;
import com.mivaro.mobile.epa.modifymobile.model.ModifyMobileParams;
import com.mivaro.mobile.epa.switchmodule.SwitchProxy;
import com.mivaro.mobile.epa.switchmodule.model.ModuleSwitchBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改验证手机号
 */
public class ModifyMobileProxy {

    /**
     * 修改绑定手机号码
     *
     * @param source        来源
     * @param sourceType    参见SourceType
     * @param params        参见ModifyMobileParams类
     * @param bizType       业务类型
     * @param context       上下文
     * @param cookie        cookie信息
     * @param modifyResult  参见ModifyMobileCallback
     * @param loginRequired 是否需要登录
     */
    public static void startModifyMobile(String source, SourceType sourceType, ModifyMobileParams params, String bizType, Context context, CookieStore cookie, ModifyMobileCallback modifyResult, boolean loginRequired) {
        // The arguments are reordered for the callee: bizType moves before params, and pageId is
        // passed as null.
        startModifyMobile(source, sourceType, bizType, params, context, cookie, null, modifyResult, loginRequired);
    }

    /**
     * 修改绑定手机号码
     *
     * @param source        来源
     * @param sourceType    参见SourceType
     * @param bizType       业务类型
     * @param params        参见ModifyMobileParams类
     * @param context       上下文
     * @param cookie        cookie信息
     * @param pageId        页面id
     * @param modifyResult  参见ModifyMobileCallback
     * @param loginRequired 是否需要登录
     */
    public static void startModifyMobile(String source, SourceType sourceType, String bizType, ModifyMobileParams params, Context context, CookieStore cookie, String pageId, ModifyMobileCallback modifyResult, boolean loginRequired) {

        // A missing bizType, context or sourceType ends the call silently, with no loading dialog
        // and no callback.
        if (TextUtils.isEmpty(bizType) || context == null || sourceType == null) {
            return;
        }
        // Holds the application context, which outlives an Activity passed in as context.
        AppContextHolder.setApplication((Application) context.getApplicationContext());
        //查询绑定手机开关
        JSONArray jsonArray = new JSONArray();
        // Request payload: a one-element array that asks for the BindPhoneSwitch function at
        // version 1.1.0.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("functionKey", "BindPhoneSwitch");
            jsonObject.put("functionVersion", "1.1.0");
            jsonArray.put(jsonObject);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Source type is converted between enums by label; for example SDK_ANDROID gives
        // "SDK_ANDROID", which is looked up in SourceConfig's enum.
        SwitchProxy.queryModuleSwitchWithVersion(source, SourceConfig.SourceType.fromString(sourceType.getResult()), bizType, jsonArray, context, cookie, new SwitchProxy.NewQueryModuleSwitchListener() {
            @Override
            public void callBack(SwitchProxy.QuerySwitchResult result, Map<String, List<ModuleSwitchBean>> data, String message) {
                switch (result) {
                    case SUCCESS:
                        // Every value list is added to ModifySession and the map keys are ignored;
                        // any result other than SUCCESS leaves the session switches unchanged.
                        if (!data.isEmpty()) {
                            for (Map.Entry<String, List<ModuleSwitchBean>> dataMap : data.entrySet()) {
                                ModifySession.putModuleSwitches(dataMap.getValue());
                            }
                        }
                        break;
                    default:
                        break;
                }

            }
        });
        //显示loading
        if (context instanceof Activity) {
            // Only an Activity can host the fragment-based dialog, so any other context gets no
            // loading indicator.
            ProgressViewDialog.getInstance().showProgressDialog(((Activity) context));
        }
        //设置配置项,源信息为上游传递
        ModifyConfig.setLoginSource(source);
        ModifyConfig.setCookieStore(cookie);
        // Values are passed as written: bizType goes into both setBizType and setUserId.
        ModifyConfig.setBizType(bizType);
        ModifyConfig.setToken(params.getToken());
        // The five credentials are passed in fixed order, first to fifth.
        ModifyConfig.setAppCredentials(params.getFirstAppCredential(), params.getSecondAppCredential(), params.getThirdAppCredential(), params.getFourthAppCredential(), params.getFifthAppCredential());
        if (sourceType != null) {
            ModifyConfig.setSourceType(sourceType.getResult());
        } else {
            ModifyConfig.setSourceType(null);
        }
        ModifyConfig.setUserId(bizType);

        //初始化session
        ModifySession.initSession(source, sourceType, bizType, modifyResult, loginRequired);
        //交换随机数，成功后进入修改手机号页面
        ExchangeRmdNumUtil.exchangeRmdNum(source, ExchangeRmdNumUtil.SourceType.fromString(sourceType.getResult()), bizType, pageId, context, cookie, new ExchangeRmdNumUtil.ExchangeRmdNumListener() {
            @Override
            public void callBack(ExchangeRmdNumUtil.ExchangeRmdNumResult result, ExchangeRmdNumInterface data, String message) {
                //关闭loading
                ProgressViewDialog.getInstance().dismissProgressDialog();
                // The loading dialog is already closed for every result, but results other than
                // these three reach no callback.
                switch (result) {
                    case SUCCESS:
                        //跳转mm
                        Intent intent = new Intent(context, MmMobileInfoActivity.class);
                        if (!(context instanceof Activity)) {
                            intent.setFlags(Intent.FLAG_RECEIVER_FOREGROUND);
                        }
                        // On SUCCESS nothing is reported to modifyResult here; the flow continues
                        // in MmMobileInfoActivity.
                        context.startActivity(intent);
                        break;
                    case FAIL:
                        //返回修改手机号失败信息
                        LogUtils.e("ModifyMobileProxy", "ExchangeRmdNumListener FAIL");
                        if (modifyResult != null) {
                            // The loginRequired flag is read back from ModifySession rather than
                            // taken from the parameter.
                            modifyResult.onResult(ModifyMobileResult.FAIL, ModifySession.getLoginRequired(), message);
                        }
                        break;
                    case NEED_LOGON:
                        //返回需要登录信息
                        LogUtils.d("ModifyMobileProxy", "ExchangeRmdNumListener NEED_LOGON");
                        if (modifyResult != null) {
                            // NEED_LOGON is reported with a null message, unlike FAIL, which
                            // forwards the exchange message.
                            modifyResult.onResult(ModifyMobileResult.NEED_LOGON, ModifySession.getLoginRequired(), null);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * 修改手机号返回类型
     */
    public enum ModifyMobileResult {
        /**
         * Each label is what getResult and toString return; NEED_LOGON uses the code "5015"
         * instead of a word.
         */
        SUCCESS("success"),
        EMAIL_ACCOUNT_SUCCESS("emailaccountsuccess"),
        FAIL("fail"),
        CANCEL("cancel"),
        FORCE_LOGOUT("forcelogout"),
        NEED_LOGON("5015");

        private String label;

        ModifyMobileResult(String label) {
            this.label = label;
        }

        public String getResult() {
            return label;
        }

        @Override
        public String toString() {
            return this.label;
        }
    }

    /**
     * 操作来源，操作系统类型
     */
    public enum SourceType {
        SDK_ANDROID("SDK_ANDROID"),
        EPP_ANDROID("EPP_ANDROID"),
        SN_ANDROID("SN_ANDROID"),
        OTHER_ANDROID("OTHER_ANDROID");

        private String label;

        SourceType(String label) {
            this.label = label;
        }

        /**
         * Filled once, when the enum class loads; fromString returns null for any name that is not
         * one of the four labels.
         */
        private static final Map<String, SourceType> typeByName = new HashMap<String, SourceType>();

        static {
            SourceType[] types = values();
            for (SourceType type : types) {
                // toString returns the label, so the keys are labels such as "EPP_ANDROID", not
                // constant names.
                typeByName.put(type.toString(), type);
            }
        }

        public static SourceType fromString(String name) {
            return typeByName.get(name);
        }

        public String getResult() {
            return label;
        }

        @Override
        public String toString() {
            return this.label;
        }
    }

    /**
     * 回调接口
     */
    public interface ModifyMobileCallback {
        /**
         * From this class, message carries the exchange message on FAIL and is null on NEED_LOGON.
         */
        void onResult(ModifyMobileResult result, boolean loginRequired, String message);
    }

}
