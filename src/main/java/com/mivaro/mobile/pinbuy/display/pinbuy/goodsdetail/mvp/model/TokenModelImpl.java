/*
 * Sends the token request directly through AddTokenTask.sendRequest. It uses no ViewTaskManager
 * and sets no task id, unlike the other models here.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.model;

import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.task.AddTokenTask;

public class TokenModelImpl implements ITokenModel{
    @Override
    public void addToken(GoodsDetailActivity activity) {
        new AddTokenTask(activity).sendRequest();
    }
}
