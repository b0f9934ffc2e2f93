/*
 * Builds the footer under a pending-review list. The Runnable is bound to either the goods view or
 * the courier view, and HasEvaluateCommentRunnable and SetterEvaluateCommentRunnable reuse the
 * static showFooter. showFooter shows or hides the empty hint and the go-home row according to
 * dataNone, then rebuilds the recommendation strip from scratch, so calling it again never
 * duplicates rows.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.CommentItem;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表到底后画出底部：没有数据时显示空页提示和“去逛逛”，下面列出推荐的商品
 * （两组推荐先后接在一起，没有推荐时不显示）
 */
class ShowCommentRunnable implements Runnable {

    private final WaitEvaluateView evaluateView;
    private final WaitCouriEvaluateView courierView;

    ShowCommentRunnable(WaitEvaluateView view) {
        this.evaluateView = view;
        this.courierView = null;
    }

    ShowCommentRunnable(WaitCouriEvaluateView view) {
        this.evaluateView = null;
        this.courierView = view;
    }

    @Override
    public void run() {
        // Exactly one view field is non-null, set by whichever constructor built the runnable.
        if (evaluateView != null) {
            showFooter(evaluateView.mActivity, evaluateView.isDataNone, evaluateView.textTv, evaluateView.ll_gohome,
                    evaluateView.ll_recommend, evaluateView.mCommentList, evaluateView.mChanggouCommentList);
        } else {
            showFooter(courierView.mActivity, courierView.isDataNone, courierView.textTv, courierView.ll_gohome,
                    courierView.ll_recommend, courierView.mCommentList, courierView.mChanggouCommentList);
        }
    }

    static void showFooter(SuningBaseActivity activity, boolean dataNone, TextView hintText, LinearLayout goHomeLayout,
                           LinearLayout recommendLayout, List<CommentItem> comments, List<CommentItem> changgouComments) {
        // Skips when the activity is finishing or the hint view is null, leaving every footer view
        // untouched.
        if (activity.isFinishing() || hintText == null) {
            return;
        }
        hintText.setVisibility(dataNone ? View.VISIBLE : View.GONE);
        goHomeLayout.setVisibility(dataNone ? View.VISIBLE : View.GONE);
        // Example: 3 items in comments and 2 in changgouComments give 5 rows, the first list's
        // items first; if both lists are null or empty, the strip stays empty and GONE.
        List<CommentItem> all = new ArrayList<>();
        if (comments != null) {
            all.addAll(comments);
        }
        if (changgouComments != null) {
            all.addAll(changgouComments);
        }
        recommendLayout.removeAllViews();
        recommendLayout.setVisibility(all.isEmpty() ? View.GONE : View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (CommentItem item : all) {
            // Inflating with attachToRoot set to false applies the strip's layout params without
            // adding the row; addView adds it once it is filled.
            View row = inflater.inflate(R.layout.eva_recommend_goods_item, recommendLayout, false);
            ((TextView) row.findViewById(R.id.tv_goods_name)).setText(item.productName);
            ((TextView) row.findViewById(R.id.tv_price)).setText(item.price);
            // An empty pictureUrl falls back to an address built by ImageUrlBuilder from
            // productCode and vendorCode.
            String url = !TextUtils.isEmpty(item.pictureUrl) ? item.pictureUrl
                    : ImageUrlBuilder.buildImgMoreURI(item.productCode, item.vendorCode, 1, 200);
            Meteor.with(activity).loadImage(url, (ImageView) row.findViewById(R.id.iv_goods));
            recommendLayout.addView(row);
        }
    }
}
