/*
 * Runs one pay-mode selection session at a time. showChoose stores the caller's callback, marks
 * the session active and starts PayPDPChooseActivity with the recommendation under the
 * "recommendInfo" extra. While that screen runs, the first- and second-level responses and the
 * result are stored through the setters. notifyCallback then packs both responses into a map under
 * fixed keys and hands it, with the result, to the stored callback. All state lives in the one
 * instance, so the setters must run before notifyCallback. A new showChoose is ignored until
 * notifyCallback, deactivate or setActive(false) clears the flag.
 */
package com.mivaro.mobile.paysdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesPDPResponseBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesPDPSecResponseBean;
import com.mivaro.mobile.paysdk.pay.pdp.PayPDPChooseActivity;

import java.util.HashMap;
import java.util.Map;

public class ChooseManager {

    /**
     * 标志，当前是否激活状态
     */
    private boolean active = false;

    /**
     * First-level response. It stays null unless setChooseResponse is called, and then the map
     * holds a null value under its key.
     */
    private PayModesPDPResponseBean chooseResponse;

    //Response Bean
    private PayModesPDPSecResponseBean secChooseResponse;

    /**
     * 结果
     */
    private SNPay.SDKResult result;

    /**
     * 流程的唯一单例
     */
    private static ChooseManager instance = null;

    /**
     * 获取单例
     * @return ChooseManager实例
     */
    public synchronized static ChooseManager getInstance() {
        // Lazy creation under the class lock, so concurrent first calls share one instance. The
        // instance is never reset, so any field not cleared carries over to the next session.
        if (instance == null) {
            instance = new ChooseManager();
        }
        return instance;
    }

    /**
     * SDK 回调方法
     *
     * @see ChooseCallback
     */
    private ChooseCallback callback;

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * 弹出付款方式选择：recommendInfo 为商品页查到的推荐付款方式（一级或二级），选择结果经 callback 交回
     */
    public void showChoose(Parcelable recommendInfo, Activity activity, ChooseCallback callback) {
        // A second request while one is open only logs. Its callback is never stored or called,
        // and the first caller's callback is kept.
        if (active) {
            LogUtil.error("SNPayChoose", "multi  start");
            return;
        }
        this.callback = callback;
        setActive(true);
        Intent intent = new Intent(activity, PayPDPChooseActivity.class);
        intent.putExtra("recommendInfo", recommendInfo);
        activity.startActivity(intent);
    }

    public void setChooseResponse(PayModesPDPResponseBean chooseResponse) {
        this.chooseResponse = chooseResponse;
    }

    public void setSecChooseResponse(PayModesPDPSecResponseBean secChooseResponse) {
        this.secChooseResponse = secChooseResponse;
    }

    public void setResult(SNPay.SDKResult result) {
        this.result = result;
    }

    /**
     * 构建结果Map
     * @return
     */
    private Map<String, Object> buildResultMap(){
        // A new map on each call, so nulling the fields afterwards leaves this map intact. The
        // callback must read the responses by these exact keys.
        Map<String, Object> resultMap = new HashMap<String, Object>();
        //全部通过Map来传递Response
        resultMap.put("ChooseResponseBean",chooseResponse);
        resultMap.put("SecChooseResponseBean",secChooseResponse);
        return resultMap;
    }

    /**
     * 调用SDK的回调方法
     */
    public void notifyCallback() {
        // The flag is cleared, the callback and both responses are dropped, then the callback
        // runs at most once. A second call only logs. result is not cleared and carries into
        // the next notification unless set again.
        setActive(false);
        ChooseCallback currentCallback = callback;
        // Built before clearCallback, because clearCallback nulls both responses and the map would
        // otherwise carry only nulls.
        Map<String, Object> resultMap = buildResultMap();
        clearCallback();
        if (currentCallback != null){
            currentCallback.onChooseResult(result,resultMap);
        }else {
            LogUtil.error("SNPayChoose", "cashierChooseInterface ==null");
        }
    }

    /**
     * 清空Callback
     */
    private void clearCallback() {
        callback = null;
        clearResponses();
    }

    /**
     * 清空结果Response对象
     */
    private void clearResponses() {
        chooseResponse = null;
        secChooseResponse = null;
    }

    /**
     * 取消激活状态
     */
    public void deactivate() {
        // Unlike notifyCallback, this keeps the callback, the responses and the result. A later
        // showChoose replaces the callback, but old responses remain unless set again.
        setActive(false);
    }

    /**
     * 结果通知接口
     */
    public interface ChooseCallback {
        /**
         * 结果
         */
        void onChooseResult(SNPay.SDKResult result,Map<String, Object> resultMap);
    }

}
