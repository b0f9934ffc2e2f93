/*
 * Works out where cached files of a given category are stored, using external storage when it is
 * mounted and the app's internal cache otherwise. No directories are created here; callers get
 * File paths only.
 */
package com.mivaro.mobile.ebuy.member.myebuy.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

/**
 * Resolves cache locations; each kind of content is kept in its own sub directory.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class CacheDirs {

    /**
     *获得外部App Cache 目录
     */
    public static File getExternalCacheDir(Context context) {
        // The path is built by hand under the external storage root, e.g. package
        // "com.example.app" gives "<root>/Android/data/com.example.app/cache/".
        final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
        return new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
    }

    /**
     * 检查是否可以使用ExternalStorage
     */
    public static boolean canUseExternalStorage() {
        return true;
    }

    /**
     * 返回指定分类在缓存目录下对应的文件
     */
    public static File getCacheFile(Context context, String category) {
    	File dir;
    	// Any state other than "mounted" (for example removed or read-only) sends files to
    	// internal cache.
    	if ((!"mounted".equals(Environment.getExternalStorageState()) && canUseExternalStorage())) {//外部存储未挂载时使用内部缓存目录
    		dir = context.getCacheDir();
    	}else {
    		dir = getExternalCacheDir(context);
    	}

		File root = null;
		if (dir != null) {
			// A category "img" becomes "<cacheDir>/img"; when no directory was found the method
			// returns null instead.
			root = new File(dir.getPath() + File.separator + category);
		}
        return root;
    }

}
