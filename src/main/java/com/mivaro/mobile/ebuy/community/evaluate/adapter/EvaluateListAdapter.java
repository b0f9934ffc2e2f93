/*
 * Pages through the user's published reviews, with an optional notice row on top. The notice
 * counts as a row only when at least one review is loaded and either notice text is non-empty.
 * While it shows, getDataCount, getItemViewType and getDataView all shift review positions by one.
 * Pages are requested with ReviewedListTask and handed in through onLoadCompleted.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateItem;
import com.mivaro.mobile.ebuy.community.evaluate.task.ReviewedListTask;
import com.mivaro.mobile.ebuy.community.evaluate.ui.HasReviewDetailActivity;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;

import java.util.List;

/**
 * 待评价列表（旧版）的已评价页：有提示时第一行是提示，其后一行一条评价，点开看评价详情。
 * 页面的结果在 onNetResult 里按任务号 5004 交回
 */
public class EvaluateListAdapter extends PagedListAdapter<EvaluateItem> {

    private String noticeText;
    private String subNoticeText;

    public EvaluateListAdapter(SuningBaseActivity activity) {
        super(activity);
    }

    @Override
    protected void requestPage(int page) {
        ReviewedListTask task = new ReviewedListTask();
        task.setPageIndex(String.valueOf(page));
        task.setId(5004);
        task.setLoadingType(0);
        activity.executeNetTask(task);
    }

    /**
     * Returns true once the adapter is released, so the page can check it before handing over a
     * result.
     */
    public boolean isDestroyed() {
        return released();
    }

    /**
     * Setting the notice texts does not redraw the list; they appear on the next bind.
     */
    public void setNoticeText(String noticeText) {
        this.noticeText = noticeText;
    }

    public void setSubNoticeText(String subNoticeText) {
        this.subNoticeText = subNoticeText;
    }

    public void onLoadCompleted(boolean success, List<EvaluateItem> list) {
        deliver(success, list);
    }

    private boolean hasNotice() {
        // Example: with 0 reviews and a notice text there is no notice row, so an empty list stays
        // empty. With 5 reviews and only a sub notice there are 6 rows.
        return !items.isEmpty() && (!TextUtils.isEmpty(noticeText) || !TextUtils.isEmpty(subNoticeText));
    }

    @Override
    protected int getDataCount() {
        return super.getDataCount() + (hasNotice() ? 1 : 0);
    }

    @Override
    public int getViewTypeCount() {
        // Item view types must lie below this count, so a count of 3 leaves room for the notice
        // type 2.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (hasNotice() && position == 0) {
            return 2;
        }
        return super.getItemViewType(position);
    }

    @Override
    protected View getDataView(int position, View convertView, ViewGroup parent) {
        // ListView recycles views only within a view type, so a convertView here is always an
        // earlier notice view.
        if (hasNotice() && position == 0) {
            View notice = convertView != null ? convertView
                    : LayoutInflater.from(activity).inflate(R.layout.eva_has_evaluate_notice, parent, false);
            ((TextView) notice.findViewById(R.id.tv_notice)).setText(noticeText);
            ((TextView) notice.findViewById(R.id.tv_sub_notice)).setText(subNoticeText);
            return notice;
        }
        // While the notice shows, position 1 maps to items[0].
        final EvaluateItem item = items.get(hasNotice() ? position - 1 : position);
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.eva_has_evaluate_item, parent, false);
        ((TextView) view.findViewById(R.id.tv_goods_name)).setText(item.productName);
        ((TextView) view.findViewById(R.id.tv_content)).setText(item.content);
        ((TextView) view.findViewById(R.id.tv_time)).setText(item.publishTime);
        Meteor.with(activity).loadImage(item.imageUrl, (ImageView) view.findViewById(R.id.iv_goods));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, HasReviewDetailActivity.class);
                // The detail screen receives only the review id, under the key ReviewId.
                intent.putExtra("ReviewId", item.reviewId);
                activity.startActivity(intent);
            }
        });
        return view;
    }
}
