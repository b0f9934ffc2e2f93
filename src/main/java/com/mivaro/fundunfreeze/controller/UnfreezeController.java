/*
 * Only a holder for the callback interface; the class itself has no fields or methods.
 */
package com.mivaro.fundunfreeze.controller;

/**
 * 资金解冻提交的结果
 */
public class UnfreezeController {

    public interface UnfreezeCallback {

        /**
         * 请求失败, 参数为给用户看的提示
         */
        void onError(String errNo);

        /**
         * 服务器的返回码与说明
         */
        void onResult(String resultCode, String rspDesc);
    }
}
