/*
 * Reads a text file from the app's assets as UTF-8 and returns its content, or an empty string if
 * opening or reading fails.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.utils;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class GoodsDetailGetSourceTool {

    /**
     * Each line is followed by "\n", including the last one. On an `IOException` the error is
     * logged and "" is returned, so callers cannot tell a failure apart from an empty file.
     */
    public static String readTextFile(Context context, String filename) {
        StringBuilder sb = new StringBuilder("");
        String text = "";
        try {
            InputStream in = context.getAssets().open(filename);
            if (null != in) {
                BufferedReader rd = new BufferedReader(new InputStreamReader(in, "utf-8"));
                // The loop runs while the reader reports data is available without blocking,
                // reading one line per pass.
                while (rd.ready()) {
                    sb.append(rd.readLine()).append("\n");
                }
                text = sb.toString();
                in.close();
            }
        } catch (IOException e) {
            SuningLog.e("error = " + e);
        }
        return text;
    }

}
