/*
 * Unchecked exception with a fixed message; the constructor takes no details.
 */
package com.mivaro.mobile.ebuy.transaction.service.exception;

/**
 * 调用方来源不合法
 */
public class IllegalFuncException extends RuntimeException {
    public IllegalFuncException() {
        super("illegal caller of tsservice");
    }
}
