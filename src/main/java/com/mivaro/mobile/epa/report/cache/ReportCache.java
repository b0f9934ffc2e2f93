/*
 * Creates the epa_report folder under the app's private files directory if it is not there yet.
 */
package com.mivaro.mobile.epa.report.cache;

import android.content.Context;

import java.io.File;

/**
 * 上报记录的缓存目录
 */
public class ReportCache {

    public ReportCache(Context context) {
        File dir = new File(context.getFilesDir(), "epa_report");
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
