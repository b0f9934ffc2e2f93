/*
 * Unchecked exception that carries only a message supplied by the caller.
 */
package com.mivaro.mobile.ebuy.transaction.service.exception;

/**
 * 交易链服务未初始化，或所需的服务实现未注册
 */
public class InitException extends RuntimeException {
    public InitException(String message) {
        super(message);
    }
}
