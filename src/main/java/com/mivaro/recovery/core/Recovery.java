/*
 * Installs itself as the default uncaught-exception handler. On a crash it records the time,
 * reports details to the callback, then either restarts mainPage in a cleared task and kills the
 * process or, with no main page, passes the crash to the earlier handler if there was one.
 * Settings are fluent setters on the single instance and are read at crash time, so they may be
 * set before or after init. The last two crash times are kept in SharedPreferences, and
 * getRecoveryMode compares them.
 */
package com.mivaro.recovery.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.mivaro.recovery.callback.RecoveryCallback;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 崩溃恢复：init后接管未捕获的异常，交给回调后重新打开主页面并结束崩溃的进程。
 * 恢复方式：上次崩溃后一分钟内又崩溃（连续崩溃）时为RESTART，否则为RECOVER_ACTIVITY_STACK。
 */
public final class Recovery {
    private static final String TAG = "Recovery";
    private static final String PREFS = "recovery_info";
    private static final String KEY_LAST_CRASH = "last_crash_time";
    private static final String KEY_PREVIOUS_CRASH = "previous_crash_time";
    private static final long CRASH_LOOP_MILLIS = 60 * 1000L;

    private static final Recovery instance = new Recovery();

    public enum SilentMode {
        RESTART, RECOVER_ACTIVITY_STACK
    }

    private boolean debug;
    private boolean recoverInBackground;
    private boolean recoverStack;
    private Class<? extends Activity> mainPage;
    private RecoveryCallback callback;
    private boolean silent;
    private SilentMode silentMode = SilentMode.RECOVER_ACTIVITY_STACK;
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private Recovery() {
    }

    public static Recovery getInstance() {
        return instance;
    }

    public Recovery debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public Recovery recoverInBackground(boolean recoverInBackground) {
        this.recoverInBackground = recoverInBackground;
        return this;
    }

    public Recovery recoverStack(boolean recoverStack) {
        this.recoverStack = recoverStack;
        return this;
    }

    public Recovery mainPage(Class<? extends Activity> mainPage) {
        this.mainPage = mainPage;
        return this;
    }

    public Recovery callback(RecoveryCallback callback) {
        this.callback = callback;
        return this;
    }

    public Recovery silent(boolean silent, SilentMode mode) {
        this.silent = silent;
        // A null mode falls back to the default rather than storing null.
        this.silentMode = mode == null ? SilentMode.RECOVER_ACTIVITY_STACK : mode;
        return this;
    }

    public SilentMode getRecoveryMode(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long last = prefs.getLong(KEY_LAST_CRASH, 0);
        long previous = prefs.getLong(KEY_PREVIOUS_CRASH, 0);
        // Both times must be set; e.g. crashes at 1,000,000 and 1,030,000 ms differ by 30,000 and
        // give RESTART, while after a first crash previous is still 0 and the result is
        // RECOVER_ACTIVITY_STACK.
        if (last > 0 && previous > 0 && last - previous < CRASH_LOOP_MILLIS) {
            return SilentMode.RESTART;
        }
        return SilentMode.RECOVER_ACTIVITY_STACK;
    }

    public void init(Context context) {
        // The application context is kept when available, so no Activity is held; it is used to
        // read preferences and to start mainPage.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        // The earlier handler is saved before being replaced, so a crash without mainPage can
        // still reach it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                handleException(thread, throwable);
            }
        });
    }

    void handleException(Thread thread, Throwable throwable) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Shifts the stored last time into previous, then writes now; commit writes synchronously,
        // so the times are on disk before the process is killed below.
        prefs.edit().putLong(KEY_PREVIOUS_CRASH, prefs.getLong(KEY_LAST_CRASH, 0))
                .putLong(KEY_LAST_CRASH, System.currentTimeMillis()).commit();
        if (callback != null) {
            // Any failure inside the callback is logged and swallowed so the restart below still
            // runs.
            try {
                StringWriter stack = new StringWriter();
                throwable.printStackTrace(new PrintWriter(stack));
                callback.stackTrace(stack.toString());
                Throwable cause = throwable;
                // Walks to the innermost cause; its message, which prints as "null" when absent,
                // and its top frame are what cause and exception report.
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                callback.cause(String.valueOf(cause.getMessage()));
                StackTraceElement[] elements = cause.getStackTrace();
                if (elements != null && elements.length > 0) {
                    callback.exception(cause.getClass().getName(), elements[0].getClassName(),
                            elements[0].getMethodName(), elements[0].getLineNumber());
                }
                // throwable receives the original exception, not the root cause.
                callback.throwable(throwable);
                callback.doSomething();
            } catch (Throwable t) {
                Log.e(TAG, "recovery callback failure", t);
            }
        }
        if (debug) {
            // debug only adds this log line; it changes nothing else.
            Log.e(TAG, "crash, mode " + silentMode, throwable);
        }
        // Without mainPage no restart happens and the crash is left to the earlier handler.
        if (mainPage == null) {
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, throwable);
            }
            return;
        }
        Intent intent = new Intent(context, mainPage);
        // NEW_TASK is needed when starting from a non-Activity context, and CLEAR_TASK drops the
        // crashed activity stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // The crashed process is ended right after the start request; System.exit with status 10
        // follows as a second stop.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }
}
