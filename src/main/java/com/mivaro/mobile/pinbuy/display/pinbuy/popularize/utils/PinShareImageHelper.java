/*
 * Saves a Bitmap as a JPEG in a fixed folder on external storage and returns the file path, or an
 * empty string when nothing was written or reused. getImageName builds the file name from the
 * image URL, and isInsideDir must accept it before any write. One shared instance is created
 * lazily by getInstance.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.popularize.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 *分享保存图片的辅助类
 */
public class PinShareImageHelper {

    private static final String TAG = "PinShareImageHelper";
    private static PinShareImageHelper instance;

    public static PinShareImageHelper getInstance() {
        if(instance == null) {
            instance = new PinShareImageHelper();
        }
        return instance;
    }
    private PinShareImageHelper() {}

    /**
     * 保存bitmap到文件
     * @param canOversay 如果文件存在是否覆盖
     */
    public String saveBitmapFile(final Bitmap bmp, String url, final boolean canOversay) {
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "suning.ebuy/pin/share/";
        File dirFile = new File(dir);
        String filePath = "";
        try {
            if (!dirFile.exists()) dirFile.mkdirs();
            // The "barcode_" prefix means the two modes of canOversay name different files for the
            // same URL.
            File file = new File(dir + (canOversay ? "barcode_" : "") + getImageName(url));
            // Canonical paths resolve ".." segments, so a name that would leave the folder returns
            // an empty path instead of writing.
            if (!isInsideDir(dirFile, file)) {
                SuningLog.e(TAG, "illegal image name for url:" + url);
                return filePath;
            }
            if(file.exists()) {
                // Without overwrite, an existing file's path is returned and the bitmap is not
                // written.
                if (!canOversay) {
                    filePath = file.getPath();
                    SuningLog.e(TAG, "exist filePath = " + filePath);
                    return filePath;
                }

                if(file.delete()){
                    file.createNewFile();
                }
            } else {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            try {
                // Quality 100 is the highest JPEG setting; the finally block closes the stream
                // even if compress or flush throws.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                bos.close();
            }
            filePath = file.getPath();
            SuningLog.e(TAG, "created filePath = " + filePath);
        } catch (IOException ex) {
            SuningLog.e(TAG, ex);
        }
        return filePath;
    }

    private boolean isInsideDir(File dir, File file) throws IOException {
        // The trailing separator stops a sibling folder such as "share2" from matching the prefix
        // "share".
        String dirPath = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(dirPath);
    }

    private String getImageName(String imageUrl){
        String[] result = imageUrl.trim().split("/");
        String imageName = "";
        int len = result.length;
        if(len > 4) {
            imageName = new StringBuffer(result[len-3]).append("_").append(result[len-2]).append("_").append(result[len-1]).toString();
        } else if(len > 3) {
            imageName = new StringBuffer(result[len-2]).append("_").append(result[len-1]).toString();
        } else {
            imageName = imageUrl;
            SuningLog.e(TAG , "illegal url:" + imageUrl);
        }
        imageName =  imageName.toLowerCase(Locale.ENGLISH);
        int index = imageName.indexOf("?");

        // A query moves to the front, so "c.jpg?w=1" becomes "w=1_c.jpg" and keeps its extension
        // at the end; a "?" at index 0 is left alone.
        if(index>0){
            String _1 = imageName.substring(index+1);
            String _2 = imageName.substring(0, index);
            imageName = new StringBuffer(_1).append("_").append(_2).toString();
        }
        if(imageName.contains(" ")){
            imageName = imageName.replaceAll(" ","");
        }
        if(imageName.contains("\n")){
            imageName = imageName.replaceAll("\n","");
        }
        if(imageName.contains("\r")){
            imageName = imageName.replaceAll("\r","");
        }
        return imageName;
    }
}
