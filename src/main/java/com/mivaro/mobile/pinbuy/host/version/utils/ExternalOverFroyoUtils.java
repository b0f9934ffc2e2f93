/*
 * Static helpers for picking and sizing disk cache locations and for turning a string key into a
 * file-safe name. The directory helpers prefer the external storage area under
 * Android/data/<package>/cache when storage is mounted, and otherwise use the app's internal cache
 * directory.
 */
package com.mivaro.mobile.pinbuy.host.version.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Class containing some static utility methods for disk access.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class ExternalOverFroyoUtils {
	public static boolean hasExternalStorage() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
    /**
     * Get the usable space on the filesystem in bytes.
     *
     * @param path Path in the filesystem.
     * @return  Filesystem usable space in bytes, or 0 when it cannot be read.
     */
    public static long getUsableSpace(File path) {
    	StatFs stats = null;
    	try {
			// StatFs can throw for a path that does not exist. The error is logged and the method
			// then reports 0 bytes.
			stats = new StatFs(path.getPath());
		} catch (Exception e) {
			SuningLog.e("getUsableSpace", e);
		}
    	long size = 0;
		if(null != stats){
			long blockSize = stats.getBlockSize(); 
			int availableBlocks = stats.getAvailableBlocks();
			// availableBlocks is widened to long before the multiply. For example, 1000 blocks of
			// 4096 bytes gives 4,096,000.
			size = availableBlocks * blockSize;
		}
        return size;
    }

	public static File getExternalCacheDir(Context context) {
		// The path is built by hand from the external storage root, so the directory is not
		// created here.
		String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
		return new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
	}
    
	public static boolean isExternalStorageRemovable() {
		// Because this always returns true, the branches below choose only on whether external
		// storage is mounted.
		return true;
	}

	public static String hashKeyForDisk(String key) {
		String cacheKey = null;
		try {
			final MessageDigest mDigest = MessageDigest.getInstance("MD5");
			mDigest.update(key.getBytes());
			// The MD5 digest gives 16 bytes, which become a 32-character hex name. If MD5 is
			// unavailable, the decimal String hashCode is used instead.
			cacheKey = bytesToHexString(mDigest.digest());
		} catch (NoSuchAlgorithmException e) {
			cacheKey = String.valueOf(key.hashCode());
		}
		return cacheKey;
	}

	private static String bytesToHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// Masking with 0xFF maps negative bytes to 0–255, so -1 becomes "ff". Single digits
			// are zero-padded, so 10 becomes "0a".
			String hex = Integer.toHexString(0xFF & b);
			if (hex.length() == 1) {
				sb.append('0');
			}
			sb.append(hex);
		}
		return sb.toString();
	}

	public static File getDiskCacheDir(Context context, String uniqueName) {
		File cacheDir = null;
		if ((android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !isExternalStorageRemovable())) {
	        // 如果有SD卡时，添加在SD卡上
			cacheDir = getExternalCacheDir(context);
	    } else {
	        // 否则则作为内部缓存被添加到系统image中
	    	cacheDir = context.getCacheDir();
	    }
		if(cacheDir != null){
			final String cachePath = cacheDir.getPath();
			cacheDir = new File(cachePath + File.separator + uniqueName);
		}
		return cacheDir;
	}

	public static File getSystemDiskCacheDir(Context context) {
		String cachePath = null;
		if ((android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !isExternalStorageRemovable())) {
	        // 如果有SD卡时，添加在SD卡上
			cachePath = getExternalCacheDir(context).getPath();
	    } else {
	        // 否则则作为内部缓存被添加到系统image中
	    	cachePath = context.getCacheDir().getPath();
	    }
		return new File(cachePath);
	}
}
