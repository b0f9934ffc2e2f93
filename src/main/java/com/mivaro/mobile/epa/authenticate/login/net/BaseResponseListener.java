/*
 * Turns Volley callbacks into typed onSuccess and onFailure calls. A successful result goes to
 * handleResponse. It builds a fresh model of the subclass-supplied class by reflection, lets the
 * model parse the raw result, and dispatches on the model's own success flag. Transport errors go
 * straight to onFailure with a network code. The last model created is kept so that failure
 * handlers can read it through getModel.
 */
package com.mivaro.mobile.epa.authenticate.login.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.authenticate.login.response.BaseResponse2;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

public abstract class BaseResponseListener<T extends BaseResponse2> implements Response.ErrorListener, Response.Listener {
    private static final String TAG = BaseResponseListener.class.getSimpleName();
    /**
     * Set by each handleResponse call that gets past the null-bean check. A network error leaves
     * it unchanged, so it stays null if no response has been handled yet.
     */
    private T model;
    private Class<T> modelClass;

    @Override
    public void onResponse(Object o) {
        // Volley delivers an untyped object, and this cast assumes the request yields a
        // NetworkBean; any other type throws ClassCastException here.
        this.handleResponse((NetworkBean) o);
    }

    public abstract void onSuccess(T bean);//成功时回调

    public abstract void onFailure(String code, String msg);//失败时回调

    public BaseResponseListener(Class<T> clz) {
        modelClass = clz;
    }

    public void handleResponse(NetworkBean networkBean) {

        if (networkBean == null) {
            onFailure("UNKOWN_ERROR", "无法获取结果，请稍后再试");
            return;
        }

        LogUtils.e(TAG, "response:" + networkBean.result);

        // A new instance per response means fields from an earlier parse are never carried over.
        model = createModel();

        if (model == null) {
            onFailure("UNKOWN_ERROR", "can not create model!");
            return;
        }

        try {
            // Any exception thrown while parsing is reported as SERVER_ERROR, and the partly
            // filled model stays reachable through getModel.
            model.parse(networkBean.getResult());
        } catch (Exception e) {
            e.printStackTrace();
            onFailure("SERVER_ERROR", "数据格式转换异常");
            return;
        }

        if (model.isSuccess()) {
            onSuccess(model);
        } else {
            onFailure(model.getResponseCode(), model.getResponseMsg());
        }

    }

    private T createModel() {
        T result = null;

        if (modelClass != null) {
            try {
                // This needs an accessible no-argument constructor. If it fails, the error is only
                // printed and null is returned, which handleResponse reports as UNKOWN_ERROR.
                result = modelClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public T getModel() {
        return model;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        onFailure("NETWORK_ERROR", "网络异常，请检查网络是否连接");
    }
}
