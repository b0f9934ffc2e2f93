/*
 * Turns a File into a content Uri by delegating to EpaKitsFileProvider.getUriForFileAdaptAll.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.content.Context;
import android.net.Uri;

import com.mivaro.mobile.epa.kits.provider.EpaKitsFileProvider;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 文件的 content Uri (经 EpaKitsFileProvider)
     */
    public static Uri getUriForFile(Context context, File file) {
        return EpaKitsFileProvider.getUriForFileAdaptAll(context, file);
    }
}
