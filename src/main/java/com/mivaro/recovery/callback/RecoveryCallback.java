/*
 * Called from Recovery.handleException in the declared order; exception is skipped when the root
 * cause has no stack frames.
 */
package com.mivaro.recovery.callback;

/**
 * 崩溃时依次得到堆栈、原因、抛出位置和异常本身，最后doSomething，之后应用才恢复。
 */
public interface RecoveryCallback {

    void stackTrace(String stackTrace);

    void cause(String cause);

    void exception(String throwExceptionType, String throwClassName, String throwMethodName, int throwLineNumber);

    void throwable(Throwable throwable);

    void doSomething();
}
