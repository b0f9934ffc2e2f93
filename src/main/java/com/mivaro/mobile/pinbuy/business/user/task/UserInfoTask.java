/*
 * Sends a caller-built parameter list to one endpoint whose reply bundles several sub-responses.
 * Each sub-response sits under its own key as a JSON string. onNetResponse parses each string into
 * a JSONObject, which is left null on failure. Each one then goes to a getJson helper that writes
 * zero or more entries into one shared map. Every helper ignores a null input, so a missing or
 * broken sub-response only leaves its keys out of the map, and the result is successful whenever
 * the reply itself is non-null.
 */
package com.mivaro.mobile.pinbuy.business.user.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.user.model.UserInfoModel;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户信息
 */
public class UserInfoTask extends SuningJsonTask {
    /**
     * Stored by reference and returned as is by getRequestBody, so a null list is passed on
     * unchanged.
     */
    private List<NameValuePair> params = null;

    public UserInfoTask(List<NameValuePair> parms) {
        params = parms;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // 任务提交的URL
        return SuningUrl.APPAPI_SUNING_COM + "myebuy";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        // 组装请求返回的对象
        SuningLog.i("merge myebuy " + jsonObject);
        BasicNetResult result;
        if (jsonObject != null) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            JSONObject userInfo = null, taskRoutine = null, couponInfo = null, accountAuth = null, city = null;
            JSONObject objFavCount = null, objRegetSign = null, objRegetPoints = null;
            JSONObject objResGetQualiData = null, objResPopupInvitaion = null;
            try {
                // optString gives "" for a missing key, and parsing "" throws. An absent
                // sub-response therefore becomes null here, only a warning is logged, and parsing
                // goes on with the next block; each block below works the same way.
                userInfo = new JSONObject(jsonObject.optString("queryMemberBaseInfo"));
            } catch (JSONException e) {
                SuningLog.w("may", e);
            }
            try {
                taskRoutine = new JSONObject(jsonObject.optString("checkTaskRoutine"));
            } catch (JSONException e) {
                SuningLog.w("may", e);
            }
            try {
                couponInfo = new JSONObject(jsonObject.optString("getCouponList"));
            } catch (JSONException e) {
                SuningLog.w("may", e);
            }
            try {
                accountAuth = new JSONObject(jsonObject.optString("accountauth"));
            } catch (JSONException e) {
                SuningLog.w("may", e);
            }
            try {
                city = new JSONObject(jsonObject.optString("cityactamount"));
            } catch (JSONException e) {
                SuningLog.w("may", e);
            }
            try {
                objFavCount = new JSONObject(jsonObject.optString("myFavoritesCount"));
            } catch (JSONException e) {
                SuningLog.w("may", e);
            }
            try {
                objRegetSign = new JSONObject(jsonObject.optString("resRemindSign"));
            } catch (JSONException e) {
                SuningLog.w("may", e);
            }
            try {
                objRegetPoints = new JSONObject(jsonObject.optString("resGetPoints"));
            } catch (JSONException e) {
                SuningLog.w("may", e);
            }
            try {
                objResGetQualiData = new JSONObject(jsonObject.optString("resGetQualificationData"));
            } catch (JSONException e) {
                SuningLog.w("may", e);
            }
            try {
                objResPopupInvitaion = new JSONObject(jsonObject.optString("resPopupInvitaion"));
            } catch (JSONException e) {
                SuningLog.w("may", e);
            }
            // Each helper writes its own distinct keys, so the call order does not matter. Some
            // map keys differ from the reply keys, such as "reqGetPoints" for "resGetPoints".
            getJsonMember(userInfo, map);
            getJsonTaskRoutine(taskRoutine, map);
            getJsonCoupon(couponInfo, map);
            getJsonAuth(accountAuth, map);
            getJsonStore(city, map);
            getJsonFavCount(objFavCount, map);
            getJsonRemindSign(objRegetSign, map);
            getJsonGetPoints(objRegetPoints, map);
            getJsonNewPerson(objResGetQualiData, map);
            getJsonPopInvitation(objResPopupInvitaion, map);
            // Success does not depend on which helpers wrote anything, so callers must check each
            // key before use.
            result = new BasicNetResult(true, map);
        } else {
            result = new BasicNetResult(false);
        }
        return result;
    }

    private void getJsonMember(JSONObject userInfo, HashMap<String, Object> map) {
        if (userInfo != null) {
            JSONObject object = userInfo.optJSONObject("result");
            if (object != null) {
                // The account name comes from stored preferences and defaults to empty.
                String logonName = SuningSP.getInstance().getPreferencesVal("logonAccount", ""); // 用户账号
                UserInfoModel userInfoModel = new UserInfoModel(object, logonName);
                map.put("queryMemberBaseInfo", userInfoModel);
            }
        }
    }

    private void getJsonTaskRoutine(JSONObject taskRoutine, HashMap<String, Object> map) {
        if (taskRoutine != null) {
            // Stores a Boolean that is false when "result" is absent or cannot be read as a
            // boolean.
            map.put("checkTaskRoutine", (taskRoutine.has("result") ? taskRoutine.optBoolean("result") : false));
        }
    }

    private void getJsonCoupon(JSONObject couponInfo, HashMap<String, Object> map) {
        if (couponInfo != null) {
            Map<String, String> couponStatusListMap = new HashMap<String, String>();
            // Builds a status-to-count map from "couponStatusList"; a repeated status keeps the
            // last count seen.
            JSONArray couponStatusListArray = couponInfo.optJSONArray("couponStatusList");
            if (couponStatusListArray != null) {
                for (int i = 0; i < couponStatusListArray.length(); i++) {
                    JSONObject object = couponStatusListArray.optJSONObject(i);
                    couponStatusListMap.put(object.optString("couponStatus"), object.optString("couponNumber"));
                }
            }
            if (!couponStatusListMap.containsKey("2")) {
                couponStatusListMap.put("2", "0");
            } else if (!couponStatusListMap.containsKey("3")) {
                couponStatusListMap.put("3", "0");
            } else if (!couponStatusListMap.containsKey("4")) {
                couponStatusListMap.put("4", "0");
            } else if (!couponStatusListMap.containsKey("5")) {
                couponStatusListMap.put("5", "0");
            }
            // Only status "2" leaves this method, as a String, and the first branch above gives it
            // "0" when the list lacks it. Example: [{"couponStatus":"2","couponNumber":"5"}]
            // stores "5", and an empty list stores "0".
            map.put("getCouponList", couponStatusListMap.get("2"));
        }
    }

    private void getJsonAuth(JSONObject accountAuth, HashMap<String, Object> map) {
        if (accountAuth != null) {
            String accountState = accountAuth.optString("accountState");
            // The reply key is spelled "avaliableAmt". Both values are stored as strings, and each
            // is empty when missing.
            String availableAmount = accountAuth.optString("avaliableAmt");
            map.put("accountauth_status", accountState);
            map.put("accountauth_availableAmount", availableAmount);
        }
    }

    private void getJsonStore(JSONObject cityactamount, HashMap<String, Object> map) {
        // Needs code "0" and a "data" object; the stored Integer is 0 when "activityAmounts" is
        // absent.
        if (cityactamount != null && "0".equals(cityactamount.optString("code"))) {
            JSONObject cityactamountObject = cityactamount.optJSONObject("data");
            if (cityactamountObject != null) {
                map.put("cityactamount", cityactamountObject.has("activityAmounts") ? cityactamountObject.optInt("activityAmounts") : 0);
            }
        }
    }

    private void getJsonFavCount(JSONObject objFavCount, HashMap<String, Object> map) {
        if (objFavCount != null && "0".equals(objFavCount.optString("returnCode"))) {
            // -1 marks a count that is missing or not numeric, which keeps it apart from a real 0.
            int productFavoriteCount = objFavCount.optInt("productFavoriteCount", -1);
            int shopFavoriteCount = objFavCount.optInt("shopFavoriteCount", -1);
            map.put("productFavoriteCount", productFavoriteCount);
            map.put("shopFavoriteCount", shopFavoriteCount);
        }
    }

    private void getJsonRemindSign(JSONObject objRegetSign, HashMap<String, Object> map) {
        if (objRegetSign != null) {
            // "data" holds JSON text, or an object that optString turns back into text, so it is
            // parsed a second time. A parse failure is logged and nothing is stored.
            String dataBlock = objRegetSign.optString("data");
            if (!TextUtils.isEmpty(dataBlock)) {
                JSONObject objRemindSign = null;
                try {
                    objRemindSign = new JSONObject(dataBlock);
                } catch (JSONException e) {
                    SuningLog.e("getJsonRemindSign JSONException " + e);
                }
                if (objRemindSign != null) {
                    String remindSign = objRemindSign.optString("remindSignByTodayResult");
                    map.put("resRemindSign", remindSign);
                }
            }
        }
    }

    private void getJsonGetPoints(JSONObject objRegetPoints, HashMap<String, Object> map) {
        if (objRegetPoints != null) {
            String totalPoint = objRegetPoints.has("totalPoint") ? objRegetPoints.optString("totalPoint") : "";
            if (!TextUtils.isEmpty(totalPoint)) {
                // Drops the fractional part by text, not by number: "123.45" becomes "123" and
                // "80" stays "80". An absent or empty total stores nothing.
                if (totalPoint.contains(".")){
                    String[] split = totalPoint.split("\\.");
                    map.put("reqGetPoints", split[0]);
                }else {
                    map.put("reqGetPoints", totalPoint);
                }
            }
        }
    }

    private void getJsonNewPerson(JSONObject objResGetQualiData, HashMap<String, Object> map) {
        if (objResGetQualiData != null) {
            String onlineNewmember = objResGetQualiData.optString("onlineNewmember");
            // Only "0" maps to true; any other value, a missing field included, stores false.
            if ("0".equals(onlineNewmember)) {
                map.put("reqGetQualificationData", true);
            } else {
                map.put("reqGetQualificationData", false);
            }
        }
    }

    private void getJsonPopInvitation(JSONObject objResPopupInvitaion, HashMap<String, Object> map) {
        if (objResPopupInvitaion != null) {
            String dataBlock = objResPopupInvitaion.optString("data");
            if (!TextUtils.isEmpty(dataBlock)) {
                JSONObject objData = null;
                try {
                    objData = new JSONObject(dataBlock);
                } catch (JSONException e) {
                    SuningLog.e("getJsonPopInvitation JSONException " + e);
                    // After a parse failure objData stays null, so this false is the only value
                    // written.
                    map.put("resPopupInvitaion", false);// 解析出现异常时视为不弹出
                }
                if (objData != null) {
                    String popupFlag = objData.optString("popupFlag"); // 1:弹出
                    // Only popupFlag "1" stores true.
                    if ("1".equals(popupFlag)) {
                        map.put("resPopupInvitaion", true);
                    } else {
                        map.put("resPopupInvitaion", false);
                    }
                }
            } else {// 没有返回数据block时视为不弹出
                map.put("resPopupInvitaion", false);
            }
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The error is only logged; the result carries no error object.
        SuningLog.i("myyigou " + error);
        return new BasicNetResult(false);
    }
}
