package com.mivaro.mobile.epa.report.util.detect;

import android.content.Context;

/**
 * 是否运行在多开(分身)环境: 数据目录不在本应用的正常位置
 */
public class CloneDetector {

    /**
     * @param packageName 本应用包名
     * @param dataDir     数据目录, 为 null 时取 context 的
     */
    public static boolean check(Context context, String packageName, String dataDir) {
        String dir = dataDir != null ? dataDir : context.getApplicationInfo().dataDir;
        if (dir == null || packageName == null) {
            return false;
        }
        return !dir.equals("/data/data/" + packageName) && !dir.equals("/data/user/0/" + packageName);
    }
}
