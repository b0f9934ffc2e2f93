/*
 * Static helpers that format and fill product-list views: price labels sized by their integer and
 * fractional parts, up to two promotion tags, an empty-list hint and a sold-out label. No state is
 * kept between calls; each method works only on the views and values passed in.
 */
package com.mivaro.mobile.cshop.util;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.cshop.R;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.List;

/**
 * <p>
 * 界面渲染工具类
 */
public class ShopViewUtils {

    /**
     * 填充多级字号的商品价格设置额外文本
     *
     * @param textView
     * @param price
     * @param priceSize
     * @param tvOthr
     */
    public static void setPriceText(TextView textView, String price, int priceSize, TextView tvOthr) {
        // A null or empty price, or one without a dot, takes the grey branch. With "12.50", start
        // is 2, so ".50" is drawn at priceSize dip and "12" keeps the view's size.
        if (!TextUtils.isEmpty(price) && price.contains(".")) {
            int start = price.indexOf(".");
            SpannableString ss = new SpannableString(price);
            ss.setSpan(new AbsoluteSizeSpan(priceSize, true), start, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            /* 设置价格文本，以及它的颜色等 */
            textView.setText(ss);
            // The price turns orange and the companion view dark only when the fraction is styled.
            // Otherwise both are set to the same grey.
            textView.setTextColor(0xFFFF5500);
            tvOthr.setTextColor(0xFF222222);
        } else {
            textView.setText(price);
            textView.setTextColor(0xFF999999);
            tvOthr.setTextColor(0xFF999999);
        }
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示商品标签
     * @param vg
     * @param tags
     */
    public static void showTags(ViewGroup vg, List<String> tags) {
        // Old tags are cleared first, so a reused container is left empty when the list is null or
        // empty.
        vg.removeAllViews();
        if(tags == null || tags.isEmpty()){
            return;
        }
        // 添加多个标签
        int i = 0;
        // All tags share this one params object, with a fixed right gap.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.rightMargin = 8;
        TextView tvTag;
        for (String promotion : tags) {
            tvTag = new TextView(vg.getContext());
            tvTag.setLayoutParams(params);
            tvTag.setGravity(Gravity.CENTER);
            tvTag.setMaxLines(1);
            tvTag.setPadding(10, 0, 10, 0);
            tvTag.setTextColor(ContextCompat.getColor(vg.getContext(), R.color.cshop_color_ff5500));
            tvTag.setTextSize(10);
            tvTag.setBackgroundResource(R.drawable.cshop_bg_shape_ff6600);
            tvTag.setEllipsize(TextUtils.TruncateAt.END);
            // Each tag is one line at most 80dp wide, and longer text is cut with an ellipsis at
            // the end.
            tvTag.setMaxWidth(DimenUtils.dip2px(vg.getContext(), 80));
            tvTag.setText(promotion);

            vg.addView(tvTag);
            i++;
            // The loop stops after the second tag, so a list of five shows only the first two.
            if (i >= 2) {
                //最多显示2个
                break;
            }
        }

    }


    /**
     * 显示空提示
     *
     * @param tvNoGoods
     * @param show
     * @param isSelf
     */
    public static void showEmptyHint(TextView tvNoGoods, boolean show,boolean isSelf) {
        if (show) {
            tvNoGoods.setVisibility(View.VISIBLE);
            // isSelf picks which of two string resources is shown.
            String noGoodsTxt = isSelf ? tvNoGoods.getContext().getString(R.string.cshop_no_goods) : tvNoGoods.getContext().getString(R.string.cshop_sshop_no_goods);
            tvNoGoods.setText(noGoodsTxt);
        } else {
            tvNoGoods.setVisibility(View.GONE);
        }
    }


    /**
     * 推荐商品、搜索商品 价格标签处设置价格或者售罄标签
     * @param textView
     * @param price
     */
    public static void setPriceOrSoldOut(TextView textView, String price) {
        // A null or empty price shows the sold-out text at 15sp in place of a price.
        if (TextUtils.isEmpty(price)) {
            textView.setText("售罄");
            textView.setTextSize(15);
        } else {
            try {
                textView.setTextSize(12);
                // With a one-character prefix and price "12.5", priceStr has length 5 and start is
                // 3. Indices 1 to 3 ("12") become 18dp, and the rest stays 12sp.
                String priceStr = textView.getContext().getString(R.string.cshop_txt_price_flag) + price;
                int start;
                if (priceStr.contains(".")) {
                    start = priceStr.indexOf(".");
                } else {
                    start = priceStr.length();
                }
                // Requiring start above 1 keeps the span range from 1 to start non-empty.
                if (start > 1) {
                    SpannableString ss = new SpannableString(priceStr);
                    ss.setSpan(new AbsoluteSizeSpan(18, true), 1, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(ss);
                } else {
                    textView.setText(priceStr);
                }
            } catch (Exception e) {
                // Failures are only logged, so the size may already be 12sp while the old text
                // remains.
                e.printStackTrace();
            }
        }
    }

}
