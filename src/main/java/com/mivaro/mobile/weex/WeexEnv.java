/*
 * Holds one process-wide release flag, true until setReleaseMode changes it, read through
 * isReleaseMode.
 */
package com.mivaro.mobile.weex;

/**
 * weex运行环境：发布模式下不输出调试信息
 */
public class WeexEnv {

    private static boolean releaseMode = true;

    public static void setReleaseMode(boolean release) {
        releaseMode = release;
    }

    public static boolean isReleaseMode() {
        return releaseMode;
    }
}
