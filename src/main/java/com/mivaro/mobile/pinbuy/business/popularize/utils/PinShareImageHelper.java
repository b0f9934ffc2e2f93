/*
 * Saves a share bitmap as a JPEG in a fixed folder under external storage and returns its path,
 * with the file named from the last segments of the image URL. getImageName flattens the URL into
 * a lowercase file name, and saveBitmapFile adds a barcode_ prefix for barcode images, reuses an
 * existing non-barcode file, or otherwise writes the bitmap. Failures to create the folder or
 * file, and IOExceptions, yield an empty path.
 */
package com.mivaro.mobile.pinbuy.business.popularize.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * @desc 分享的商品图与二维码图生成在SD中的路径（文件）管理类
 */
public class PinShareImageHelper {

    private static final String TAG = "PinShareImageHelper";

    /**
     * Created lazily by getInstance; the class keeps no other state.
     */
    private static PinShareImageHelper instance;

    private PinShareImageHelper() {
    }

    public static PinShareImageHelper getInstance() {
        if (instance == null) {
            instance = new PinShareImageHelper();
        }
        return instance;
    }

    /**
     * 保存图片到本地
     * @param url 图片的网络地址
     * @param isBarcode 是否是二维码图片 ture为二维码图片 false不是二维码图片
     * @return 保存后的文件路径，失败时为空串
     */
    public String saveBitmapFile(Bitmap mBitmap,
                                 String url,
                                 boolean isBarcode) {
        String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Built by string concatenation, so dir ends with a slash and the image name is appended
        // to it directly.
        String dir = sdPath + File.separator + "suning.ebuy/pin/share/";
        File pathFile = new File(dir);
        File f;
        String imgSavePath = "";
        try {
            if (!pathFile.exists()) {
                boolean fileMkdirFlag = pathFile.mkdirs();
                if(!fileMkdirFlag){
                    return imgSavePath;
                }
            }
            String imgName = getImageName(url);
            if (isBarcode) {
                imgName = "barcode_" + imgName;
            }
            f = new File((dir + imgName));
            // An existing non-barcode file is returned without writing. An existing barcode file
            // is deleted and recreated so the new bitmap replaces it; if the delete fails, the
            // stream below still writes over the old file.
            if (f.exists()) {
                if(!isBarcode){
                    imgSavePath = f.getPath();
                    SuningLog.e(TAG, "exist filePath = " + imgSavePath);
                    return imgSavePath;
                }else{
                    boolean delFlag = f.delete();
                    if(delFlag){
                        boolean crtFlag = f.createNewFile();
                        if (!crtFlag) {
                            return imgSavePath;
                        }
                    }
                }
            } else {
                boolean crtFlag = f.createNewFile();
                if (!crtFlag) {
                    return imgSavePath;
                }
            }

            BufferedOutputStream outputStream = null;
            outputStream = new BufferedOutputStream(new FileOutputStream
                    (f));
            try {
                // Always encoded as JPEG at quality 100, whatever extension the name has; closing
                // in finally releases the file even if compress or flush throws.
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }

            imgSavePath = f.getPath();
            if(imgSavePath != null){
                SuningLog.e(TAG, "created filePath = " + imgSavePath);
            }

        } catch (IOException ex) {
            SuningLog.e(TAG, ex);
        }
        return imgSavePath;
    }

    /**
     * 获取通过大小图片拼接后的图片名字
     */
    private String getImageName(String url) {
        String tempStr = url;
        String[] tempStrs = tempStr.trim().split("/");
        int tempStrsLength = tempStrs.length;
        if (tempStrsLength > 4) {
            tempStr = new StringBuffer(tempStrs[tempStrsLength - 3]).
                    append("_").append(tempStrs[tempStrsLength - 2]).append("_").append(tempStrs[tempStrsLength - 1]).toString();
        } else if (tempStrsLength > 3) {
            tempStr = new StringBuffer(tempStrs[tempStrsLength - 2]).
                    append("_").append(tempStrs[tempStrsLength - 1]).toString();
        } else {
            SuningLog.e(TAG, "illegal url:" + url);
        }
        tempStr = tempStr.toLowerCase(Locale.ENGLISH);
        int s = tempStr.indexOf("?");
        // Moves the query in front of the path part, so a_b_c.jpg?x=1 becomes x=1_a_b_c.jpg; a ?
        // at index 0 is left in place.
        if (s > 0) {
            String subfix = tempStr.substring(s + 1);
            String prefix = tempStr.substring(0, s);
            tempStr = new StringBuffer(subfix).append("_").append(prefix).toString();
        }
        // Only the first .jpg moves, for example x_a.jpg_b becomes x_a_b.jpg. A name starting with
        // .jpg stays unchanged, and .png is checked only when no .jpg is present.
        if (tempStr.contains(".jpg")) {
            int index = tempStr.indexOf(".jpg");
            if (index > 0) {
                // Moves the first .jpg to the end. replaceFirst takes a regex, so the '.' is escaped
                // to match only a literal dot before "jpg".
                String temp = tempStr.replaceFirst("\\.jpg", "");
                tempStr = temp + ".jpg";
            }
        } else if (tempStr.contains(".png")) {
            int index = tempStr.indexOf(".png");
            if (index > 0) {
                String temp = tempStr.replaceFirst("\\.png", "");
                tempStr = temp + ".png";
            }
        } else {
            SuningLog.w(TAG, "illegal image name:" + tempStr);
        }

        // Stripped after the reordering, so whitespace from the query part is removed too.
        if (tempStr.contains(" ")) {
            tempStr = tempStr.replaceAll(" ", "");
        }

        if (tempStr.contains("\n")) {
            tempStr = tempStr.replaceAll("\n", "");
        }

        if (tempStr.contains("\r")) {
            tempStr = tempStr.replaceAll("\r", "");
        }

        return tempStr;
    }

}
