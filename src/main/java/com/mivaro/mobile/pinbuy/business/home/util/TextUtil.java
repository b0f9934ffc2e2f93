/*
 * Formats prices for display: appendPrice puts a yen-prefixed, two-decimal price on a TextView,
 * and formatPrice turns a price string into a two-decimal string.
 */
package com.mivaro.mobile.pinbuy.business.home.util;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.R;

import java.text.DecimalFormat;

public class TextUtil {

    public static void appendPrice(Activity act, TextView txtv, double price) {
        DecimalFormat df = new DecimalFormat("##0.00");
        String priceStr = df.format(price);
        SpannableString ofObj = new SpannableString("\u00a5" + priceStr);
        ofObj.setSpan(new ForegroundColorSpan(act.getResources().getColor(
                R.color.color_eb272a)), 0, 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ofObj.setSpan(new AbsoluteSizeSpan(36), 0, 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtv.setText(ofObj);

    }

    /**
     * 格式化价格
     */
    public static String formatPrice(String price) {
        // Null, empty, unparsable and zero inputs all return "0" rather than "0.00"; "3.456" gives
        // "3.46".
        String pri = "0";
        if (null != price && !"".equals(price)) {

            double nprice = 0D;
            try {
                nprice = Double.parseDouble(price);
            } catch (NumberFormatException e) {
                SuningLog.e("error", "java.lang.NumberFormatException");
                nprice = 0D;
            }
            if (nprice != 0) {
                DecimalFormat df = new DecimalFormat("##0.00");
                try {
                    nprice = Double.parseDouble(price);
                    pri = df.format(nprice);
                } catch (NumberFormatException e) {
                    SuningLog.e("TextUtil", e);
                }
            }
        }
        return pri;
    }
}
