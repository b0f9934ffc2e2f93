/*
 * Fills a LinearLayout with five star icons for a grade code. "1" gives four full stars and one
 * half star, "2" gives four full and one empty, "3" gives three full, one half and one empty, and
 * "4" gives three full and two empty. Every icon is an ImageView sized from 9 dip with a 1 dip
 * right margin, appended left to right. The layout is not cleared first, so two calls on the same
 * layout leave ten icons.
 */
package com.mivaro.mobile.cshop.util;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;
import com.mivaro.service.ebuy.utils.DimenUtils;

/**
 * <p>
 * 评分星级处理工具类
 */
public class StarRatingHelper {

    /**
     * 评分星级填充
     * @param grade
     * @param llStars
     * @param activity
     */
    public static void fillStarRating(String grade,LinearLayout llStars,CShopBaseActivity activity){
        // Reused for each icon, but a new ImageView and LayoutParams are created every time,
        // because a view already in a parent cannot be added again and each icon needs its own
        // params.
        ImageView imageView;
        LayoutParams layoutParams;
        // Switching on a String throws NullPointerException for a null grade. Any value other than
        // "1" to "4", such as "5" or "", adds nothing.
        switch (grade) {
            case "1":
                for (int i = 0; i < 4; i++) {
                    imageView = new ImageView(activity);
                    imageView.setAdjustViewBounds(true);
                    imageView.setImageResource(R.drawable.cshop_icon_all_star);
                    // The view is added before its LayoutParams are set. The later setLayoutParams
                    // replaces the defaults the layout gave it, so the fixed size still applies.
                    llStars.addView(imageView);
                    layoutParams = new LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The fixed height and width override the WRAP_CONTENT given to the
                    // constructor, so every star gets the same box whatever its drawable size. The
                    // right margin spaces it from the next star.
                    layoutParams.setMargins(0, 0, DimenUtils.dip2px(activity, 1), 0);
                    layoutParams.height = DimenUtils.dip2px(activity, 9);
                    layoutParams.width = DimenUtils.dip2px(activity, 9);
                    imageView.setLayoutParams(layoutParams);
                }
                // Fifth icon for grade "1": a half star after the four full ones.
                imageView = new ImageView(activity);
                imageView.setAdjustViewBounds(true);
                imageView.setImageResource(R.drawable.cshop_icon_half_star);
                llStars.addView(imageView);
                layoutParams = new LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, DimenUtils.dip2px(activity, 1), 0);
                layoutParams.height = DimenUtils.dip2px(activity, 9);
                layoutParams.width = DimenUtils.dip2px(activity, 9);
                imageView.setLayoutParams(layoutParams);
                break;
            case "2":
                for (int i = 0; i < 4; i++) {
                    imageView = new ImageView(activity);
                    imageView.setAdjustViewBounds(true);
                    imageView.setImageResource(R.drawable.cshop_icon_all_star);
                    llStars.addView(imageView);
                    layoutParams = new LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, DimenUtils.dip2px(activity, 1), 0);
                    layoutParams.height = DimenUtils.dip2px(activity, 9);
                    layoutParams.width = DimenUtils.dip2px(activity, 9);
                    imageView.setLayoutParams(layoutParams);
                }

                // Fifth icon for grade "2": an empty star, so this grade shows four full stars
                // where "1" shows four and a half.
                imageView = new ImageView(activity);
                imageView.setAdjustViewBounds(true);
                imageView.setImageResource(R.drawable.cshop_icon_nothing_star);
                llStars.addView(imageView);
                layoutParams = new LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, DimenUtils.dip2px(activity, 1), 0);
                layoutParams.height = DimenUtils.dip2px(activity, 9);
                layoutParams.width = DimenUtils.dip2px(activity, 9);
                imageView.setLayoutParams(layoutParams);
                break;
            case "3":
                // Grade "3" starts with three full stars.
                for (int i = 0; i < 3; i++) {
                    imageView = new ImageView(activity);
                    imageView.setAdjustViewBounds(true);
                    imageView.setImageResource(R.drawable.cshop_icon_all_star);
                    llStars.addView(imageView);
                    layoutParams = new LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, DimenUtils.dip2px(activity, 1), 0);
                    layoutParams.height = DimenUtils.dip2px(activity, 9);
                    layoutParams.width = DimenUtils.dip2px(activity, 9);
                    imageView.setLayoutParams(layoutParams);
                }
                // Fourth icon: a half star.
                imageView = new ImageView(activity);
                imageView.setAdjustViewBounds(true);
                imageView.setImageResource(R.drawable.cshop_icon_half_star);
                llStars.addView(imageView);
                layoutParams = new LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, DimenUtils.dip2px(activity, 1), 0);
                layoutParams.height = DimenUtils.dip2px(activity, 9);
                layoutParams.width = DimenUtils.dip2px(activity, 9);
                imageView.setLayoutParams(layoutParams);

                // Fifth icon: an empty star, completing the row of five.
                imageView = new ImageView(activity);
                imageView.setAdjustViewBounds(true);
                imageView.setImageResource(R.drawable.cshop_icon_nothing_star);
                llStars.addView(imageView);
                layoutParams = new LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, DimenUtils.dip2px(activity, 1), 0);
                layoutParams.height = DimenUtils.dip2px(activity, 9);
                layoutParams.width = DimenUtils.dip2px(activity, 9);
                imageView.setLayoutParams(layoutParams);
                break;
            case "4":
                // Grade "4": three full stars, followed by two empty ones from the second loop.
                for (int i = 0; i < 3; i++) {
                    imageView = new ImageView(activity);
                    imageView.setAdjustViewBounds(true);
                    imageView.setImageResource(R.drawable.cshop_icon_all_star);
                    llStars.addView(imageView);
                    layoutParams = new LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, DimenUtils.dip2px(activity, 1), 0);
                    layoutParams.height = DimenUtils.dip2px(activity, 9);
                    layoutParams.width = DimenUtils.dip2px(activity, 9);
                    imageView.setLayoutParams(layoutParams);
                }

                // Two empty stars complete the row of five.
                for (int i = 0; i < 2; i++) {
                    imageView = new ImageView(activity);
                    imageView.setAdjustViewBounds(true);
                    imageView.setImageResource(R.drawable.cshop_icon_nothing_star);
                    llStars.addView(imageView);
                    layoutParams = new LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, DimenUtils.dip2px(activity, 1), 0);
                    layoutParams.height = DimenUtils.dip2px(activity, 9);
                    layoutParams.width = DimenUtils.dip2px(activity, 9);
                    imageView.setLayoutParams(layoutParams);
                }
                break;
        }
    }

}
