/*
 * Reports whether a path is non-empty and names an existing file or directory; a null or empty
 * path gives false.
 */
package com.mivaro.mobile.ebuy.communitygoods.util;

import android.text.TextUtils;

import java.io.File;

public class FileChecker {

    public static boolean fileExists(String filePath) {
        return !TextUtils.isEmpty(filePath) && new File(filePath).exists();
    }

}
