/*
 * Implementers need only onResult; the default onLoginRequired forwards its type there unchanged.
 */
package com.mivaro.fundunfreeze.listener;

import com.mivaro.fundunfreeze.model.LoginTypes;

/**
 * 资金解冻流程结束时的回调
 */
public interface FundUnfreezeListener {

    void onResult(LoginTypes.LoginType type);

    /**
     * 流程中发现未登录
     */
    default void onLoginRequired(LoginTypes.LoginType type) {
        onResult(type);
    }
}
