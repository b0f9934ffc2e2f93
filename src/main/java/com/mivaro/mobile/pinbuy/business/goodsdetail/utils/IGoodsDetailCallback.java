package com.mivaro.mobile.pinbuy.business.goodsdetail.utils;

import android.os.Bundle;

/**
 * GoodsDetailUtils 回调商品详情页，type 区分事件（如 1001），bundle 带参数，可为 null
 */
public interface IGoodsDetailCallback {
    void onCallBackListener(int type, Bundle bundle);
}
