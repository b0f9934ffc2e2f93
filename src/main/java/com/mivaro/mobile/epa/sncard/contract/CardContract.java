/*
 * Declares the presenter and view pair for a card payment flow. On the presenter side, every
 * request except paging carries the outer order number and trade type. On the view side, the
 * presenter sends back card lists, deduction amounts, messages and a loading state.
 */
package com.mivaro.mobile.epa.sncard.contract;

import com.mivaro.mobile.epa.sncard.model.CardCalculateModel;
import com.mivaro.mobile.epa.sncard.model.CardUsableModel;
import com.mivaro.mobile.epa.sncard.model.PayOrderModel;
import com.mivaro.mobile.epa.sncard.model.ScanCardModel;

import java.util.List;

/**
 * 卡接口
 */
public interface CardContract {

    /**
     * 卡Presenter
     */
    interface CardPresenter {
        /*
        请求卡列表
         */
        void requestCardList(String outOrderNo, String tradeType);

        /**
         * Paging values are passed as strings. Unlike the other presenter calls, this one is not
         * tied to an order number or trade type.
         */
        void refreshCards(String currentPage, String pageSize);

        /*
        执行管制校验
         */
        void queryCardInfo(CardUsableModel usableModel, String outOrderNo, String tradeType);

        /*
        预计算
         */
        void calculateCards(CardCalculateModel calculateModel, String outOrderNo, String tradeType);

        /*
        下单
         */
        void allocateCards(PayOrderModel orderModel, String outOrderNo, String tradeType);

        /*
        执行预下单
         */
        void deductCards(ScanCardModel scanCardModel, String outOrderNo, String tradeType);

        /*
        执行支付确认
         */
        void confirmCards(String outOrderNo, String tradeType);

        /*
        执行支付取消
         */
        void cancelCards(String outOrderNo, String tradeType);

    }

    /**
     * View callbacks. Each message method takes a single text, except showMessage, which also
     * takes a title.
     */
    interface CardView2 {

        /**
         * The outer order number is passed together with a list of order numbers.
         */
        void showCardList(String outOrderNo, List<String> orderNoList);

        void updateAmount(String outOrderNo, String deductAmount, boolean ignorePolling);

        void showNotice(String error);

        void showError(String error);

        void showTip(String error);

        void showToast(String error);

        void showLoading();

        void showMessage(String title, String message);
    }

}
