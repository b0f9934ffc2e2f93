/*
 * Sizes a view's layout params from a 720-unit design width, scaled to the activity's screen
 * width. Both width and height are measured against the screen width. An input of -1 means match
 * parent and -2 means wrap content. computeScaledSize turns these inputs into marker values (-0.5
 * and -1.5), and applyLayoutSize maps the markers to LayoutParams constants or pixel sizes.
 */
package com.mivaro.mobile.ebuy.community.evaluate.util;

import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.SuningBaseActivity;

/**
 * view宽高设置工具
 */
public class ViewScaleUtil {

    /**
     * @param activity：当前activity
     * @param view：需要设置宽高的view
     * @param width：根据屏幕宽度720，最终宽度所占的份数，若占据20份，则传递20即可，若设置为填充宽度,则传递-1;若设置为包裹内容宽度，则传递-2
     * @param height：同上
     */
    public static void scaleView(SuningBaseActivity activity, View view, float width, float height) {
        // A null view is ignored.
        if (view == null) {
            return;
        }
        computeScaledSize(activity, view, width, height);
    }

    private static void computeScaledSize(SuningBaseActivity activity, View view, float width, float height) {
        // Example: 360 gives 0.5 of the screen width. Inputs within 0.1 of -1 or -2 are swapped
        // for the marker values -0.5 and -1.5.
        float widthMultiple = width / 720;
        if ((width < -0.9f && width > -1.1f))// -1,填充
        {
            widthMultiple = -0.5f;
        } else if ((width < -1.9f && width > -2.1f))// -2,完成包裹内容
        {
            widthMultiple = -1.5f;
        }
        // Height is also divided by 720, so it scales with the screen width, not the screen
        // height.
        float heightMultiple = 1.0f * height / 720;
        if ((height < -0.9f && height > -1.1f))// -1,填充
        {
            heightMultiple = -0.5f;
        } else if ((height < -1.9f && height > -2.1f))// -2,完成包裹内容
        {
            heightMultiple = -1.5f;
        }
        applyLayoutSize(activity, view, widthMultiple, heightMultiple);
    }

    private static void applyLayoutSize(SuningBaseActivity activity, View view, float widthScale, float heightScale)
    {
        // -0.5 falls in the match-parent range, -1.5 in the wrap-content range, and non-negative
        // scales become pixels.
        if(widthScale < 0 && widthScale > -1.1f)// -1,填充
        {
            view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }else if(widthScale < -1.1f)// -2,完成包裹内容
        {
            view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }else {
            // Example: on a 1080px screen, scale 0.5 gives 540 + 0.5, which truncates to 540, so
            // the result is rounded.
            view.getLayoutParams().width = (int) ((activity.getScreenWidth()) * widthScale + 0.5f);
        }

        if(heightScale < 0 && heightScale > -1.1f)// -1,填充
        {
            view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }else if(heightScale < -1.1f)// -2,完成包裹内容
        {
            view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }else {
            // Example: a height input of 200 on a 1080px screen gives 200 / 720 × 1080 = 300px.
            view.getLayoutParams().height = (int) ((activity.getScreenWidth()) * heightScale + 0.5f);
        }

        // Setting the params back on the view makes it request a new layout with the changed
        // sizes.
        view.setLayoutParams(view.getLayoutParams());
    }

}
