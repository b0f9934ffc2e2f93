/*
 * Connects a token view to the network layer. The constructor creates a task manager and registers
 * this presenter as its result listener, so results that manager delivers come back through
 * onNetResult. requestToken passes the activity to the model. onNetResult reduces each result to a
 * success flag for the view.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.presenter;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.model.ITokenModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.model.TokenModelImpl;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.view.ITokenView;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.NetResultListener;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.ViewTaskManager;

public class TokenPresenter implements NetResultListener {

    private Context context;
    private ViewTaskManager mTaskManager;
    private ITokenModel tokenModel;
    private ITokenView tokenView;



    public TokenPresenter(Context context, ITokenView view) {
        mTaskManager = ViewTaskManager.newInstance(context);
        // Registering before any request is made lets results from tasks run by this manager reach
        // onNetResult.
        mTaskManager.setResultListener(this);
        this.context = context;
        this.tokenView = view;

        // The model is created here and never replaced, so every requestToken call goes to the
        // same TokenModelImpl.
        tokenModel = new TokenModelImpl();
    }


    public void requestToken(GoodsDetailActivity mActivity) {
        tokenModel.addToken(mActivity);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // Only the success flag is forwarded to the view; any payload or error message in the
        // result is dropped.
        if (result.isSuccess()) {
            tokenView.addToken(true);
        } else {
            tokenView.addToken(false);
        }

    }
}
