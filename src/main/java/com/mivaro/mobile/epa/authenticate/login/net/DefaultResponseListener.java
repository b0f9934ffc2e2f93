/*
 * Supplies default handlers so callers override only what they need: success does nothing, and
 * failure logs the code and message.
 */
package com.mivaro.mobile.epa.authenticate.login.net;

import android.text.TextUtils;

import com.mivaro.mobile.epa.authenticate.login.response.BaseResponse2;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;

public class DefaultResponseListener<T extends BaseResponse2> extends BaseResponseListener<T> {
    private static final String TAG2 = DefaultResponseListener.class.getSimpleName();

    public DefaultResponseListener(Class<T> clz) {
        super(clz);
    }

    @Override
    public void onSuccess(T model) {


    }

    @Override
    public void onFailure(String code, String msg) {
        LogUtils.e(TAG2, "error:code:" + code + " msg:" + msg);
        // A toast appears only when the code is empty; non-empty codes such as NETWORK_ERROR are
        // left for the subclass to show.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showMessage("暂时无法访问，请稍后再试");
        }
    }
}
