/*
 * Requests a token for the goods detail activity and reports success or failure to ITokenView as a
 * boolean. requestToken delegates to TokenModelImpl, which sends the request itself rather than
 * through this presenter's ViewTaskManager.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.presenter;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.model.ITokenModel;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.model.TokenModelImpl;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.view.ITokenView;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.NetResultListener;
import com.mivaro.mobile.pinbuy.business.task.ViewTaskManager;

public class TokenPresenter implements NetResultListener {

    private ITokenModel tokenModel;
    private ITokenView tokenView;
    private ViewTaskManager mTaskManager;
    private Context context;

    public TokenPresenter(Context context, ITokenView tokenView) {
        mTaskManager = ViewTaskManager.newInstance(context);
        mTaskManager.setResultListener(this);
        this.context = context;
        this.tokenView = tokenView;
        tokenModel = new TokenModelImpl();
    }

    public void requestToken(GoodsDetailActivity context) {
        // The activity passed here, not the constructor's context, is what the token task
        // receives.
        tokenModel.addToken(context);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // No task id check: every result delivered to this listener becomes addToken(true) or
        // addToken(false) from isSuccess alone.
        if (result.isSuccess()) {
            tokenView.addToken(true);
        }else{
            tokenView.addToken(false);
        }
    }
}
