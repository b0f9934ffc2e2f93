package com.mivaro.mobile.epa.sncard.contract;

import com.mivaro.mobile.epa.sncard.model.CardCalculateModel;

import java.util.List;

/**
 * 金额计算接口
 */
public interface CalculateContract {

    /**
     * 金额计算Presenter
     */
    interface PayPresenter {
        /**
         * isCalculate true: 按系统规则计算; false: 按已选卡号计算
         */
        void pollCalculate(String scanOrderNo, boolean isCalculate, List<String> cardList);

        void cancelRequest();
    }

    /**
     * 金额计算结果回调; model is null when the request failed
     */
    interface CardCallback {
        void onCardCalculated(CardCalculateModel model, String errorCode, String errorMsg, boolean isCalculate);
    }
}
