/*
 * Sends the token request straight from an AddTokenTask on the given activity, bypassing
 * ViewTaskManager, so no task id or page name is assigned here.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.model;

import com.mivaro.mobile.pinbuy.business.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.business.goodsdetail.task.AddTokenTask;

public class TokenModelImpl implements ITokenModel {
    @Override
    public void addToken(GoodsDetailActivity context) {
        AddTokenTask addTokenTask = new AddTokenTask(context);
        addTokenTask.sendRequest();
    }
}
