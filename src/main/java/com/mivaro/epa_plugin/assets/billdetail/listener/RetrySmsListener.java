package com.mivaro.epa_plugin.assets.billdetail.listener;

import com.android.volley.Response;
import com.mivaro.epa_plugin.network.response.ApiResponse;

/**
 * 重新获取短信验证码的返回
 */
public interface RetrySmsListener extends Response.Listener<ApiResponse> {
}
