/*
 * Supplies list rows for services the user has already evaluated, one WaitEvaHasEvaServeInfo per
 * row. The list comes from setServeInfoList, and a jump URL is fixed at construction. getView
 * inflates or reuses a row, then runs five binders: star rating and date, up to two lines of tags,
 * the comment text, the service name, type and picture, and a gift line. Each binder shows or
 * hides its views for every item, because recycled rows would otherwise keep the previous item's
 * content. Tapping the gift line opens the URL in a web view.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.components.view.BlockView;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaHasEvaServeInfo;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.adapter.EvaTagAdapter;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.text.MessageFormat;
import java.util.List;

public class HasEvaluateServeAdapter extends BaseAdapter {
    private SuningBaseActivity activity;
    private List<WaitEvaHasEvaServeInfo> serveInfoList;
    /**
     * Mirrors the size getCount last saw when the list was non-empty; it is not reset when the
     * list empties.
     */
    private int count;
    /**
     * Page opened by the gift line; when it is empty, taps on that line do nothing.
     */
    private String url;

    /**
     * 构造方法
     *
     * @param activity
     * @param url      界面跳转URL
     */
    public HasEvaluateServeAdapter(SuningBaseActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    /**
     * 绑定评分和时间
     *
     * @param waitEvaHasEvaServeInfo
     * @param serveViewHolder
     */
    private void bindRating(WaitEvaHasEvaServeInfo waitEvaHasEvaServeInfo, ServeViewHolder serveViewHolder) {
        // A zero or negative star value shows a full five-star rating rather than an empty bar.
        if (waitEvaHasEvaServeInfo.getQualityStar() > 0) {
            serveViewHolder.ratingBar.setRating(waitEvaHasEvaServeInfo.getQualityStar());
        } else {
            serveViewHolder.ratingBar.setRating(5f);
        }
        // split keeps only the text before the first space, and a value with no space is shown
        // whole.
        if (!TextUtils.isEmpty(waitEvaHasEvaServeInfo.getPublishTime())) {
            serveViewHolder.publishTimeView.setVisibility(View.VISIBLE);
            //2017-01-10 10:15:00转成2017-01-10
            String temp = waitEvaHasEvaServeInfo.getPublishTime().split(" ")[0];
            serveViewHolder.publishTimeView.setText(temp);
        } else {
            serveViewHolder.publishTimeView.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定服务头像
     *
     * @param serveType
     * @param imgUrl
     * @param serveImageView
     */
    private void bindServeImage(String serveType, String imgUrl, RoundImageView serveImageView) {
        // The corner radius is 4 dp converted to pixels for the current screen.
        serveImageView.setRoundRadius((float) ScreenAdapter.getInstance(activity).dpToPx(4.0));
        // The serve type code picks the fallback drawable, and any code not matched below,
        // including null, keeps the generic background. The fallback is the placeholder while a
        // URL loads and the whole image when the URL is empty.
        int defaultId = R.drawable.eva_default_backgroud;
        if (TextUtils.equals("4", serveType) || TextUtils.equals("10", serveType)) {
            defaultId = R.drawable.community_eva_icon_mendian;
        } else if (TextUtils.equals("3", serveType)) {
            defaultId = R.drawable.community_eva_icon_setter;
        } else if (TextUtils.equals("2", serveType)) {
            defaultId = R.drawable.community_eva_icon_kuaidi;
        } else if (TextUtils.equals("5", serveType)) {
            defaultId = R.drawable.community_eva_icon_daogou;
        } else if (TextUtils.equals("6", serveType)) {
            defaultId = R.drawable.community_eva_icon_shouyin;
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            Meteor.with(activity).loadImage(imgUrl, serveImageView, defaultId);
        } else {
            serveImageView.setImageResource(defaultId);
        }
    }

    /**
     * 绑定服务标签
     *
     * @param waitEvaHasEvaServeInfo
     * @param serveViewHolder
     */
    private void bindTags(WaitEvaHasEvaServeInfo waitEvaHasEvaServeInfo, ServeViewHolder serveViewHolder) {
        if (waitEvaHasEvaServeInfo.getEvaluateTagItemList() != null && waitEvaHasEvaServeInfo.getEvaluateTagItemList().size() > 0) {
            // Tags are capped at two lines. Old tag views are removed first, because a recycled
            // row would still hold the previous item's tags.
            serveViewHolder.tagBlockView.setMaxLine(2);
            serveViewHolder.tagBlockView.removeAllViews();
            EvaTagAdapter evaTagAdapter = new EvaTagAdapter(activity, waitEvaHasEvaServeInfo.getEvaluateTagItemList());
            // Tags lay out within the screen width less 40 scaled units.
            serveViewHolder.tagBlockView.setAdapterAndWidth(evaTagAdapter, activity.getScreenWidth() - (int) ScreenAdapter.getInstance(activity).scaleWidth(40.0));
            serveViewHolder.tagBlockView.setVisibility(View.VISIBLE);
            serveViewHolder.tagContainer.setVisibility(View.VISIBLE);
        } else {
            serveViewHolder.tagBlockView.setVisibility(View.GONE);
            serveViewHolder.tagContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定服务评语
     *
     * @param waitEvaHasEvaServeInfo
     * @param serveViewHolder
     */
    private void bindContent(WaitEvaHasEvaServeInfo waitEvaHasEvaServeInfo, ServeViewHolder serveViewHolder) {
        if (!TextUtils.isEmpty(waitEvaHasEvaServeInfo.getContentStr())) {
            serveViewHolder.contentView.setText(waitEvaHasEvaServeInfo.getContentStr());
            serveViewHolder.contentView.setVisibility(View.VISIBLE);
        } else {
            serveViewHolder.contentView.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定服务的名字、类型
     *
     * @param waitEvaHasEvaServeInfo
     * @param serveViewHolder
     */
    private void bindServeInfo(WaitEvaHasEvaServeInfo waitEvaHasEvaServeInfo, ServeViewHolder serveViewHolder) {
        serveViewHolder.serveNameView.setText(waitEvaHasEvaServeInfo.getTargetName());
        if (!TextUtils.isEmpty(waitEvaHasEvaServeInfo.getServeTypeName())) {
            serveViewHolder.serveTypeView.setVisibility(View.VISIBLE);
            serveViewHolder.serveTypeView.setText(waitEvaHasEvaServeInfo.getServeTypeName());
        } else {
            serveViewHolder.serveTypeView.setVisibility(View.GONE);
        }
        bindServeImage(waitEvaHasEvaServeInfo.getServeType(), waitEvaHasEvaServeInfo.getServicePersonUrl(), serveViewHolder.serveImageView);
    }

    /**
     * 绑定钻石奖励
     *
     * @param waitEvaHasEvaServeInfo
     * @param serveViewHolder
     */
    private void bindGift(final WaitEvaHasEvaServeInfo waitEvaHasEvaServeInfo, ServeViewHolder serveViewHolder) {
        if (waitEvaHasEvaServeInfo.getScore() > 0) {
            // The score fills the string resource pattern through MessageFormat, which groups
            // numbers by locale, so 1234 may read as 1,234.
            serveViewHolder.giftStatusView.setText(MessageFormat.format(activity.getResources().getString(R.string.cmuty_eva_hasreviewlist_giftzuan), waitEvaHasEvaServeInfo.getScore()));
            serveViewHolder.giftStatusView.setVisibility(View.VISIBLE);
        } else {
            serveViewHolder.giftStatusView.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, replacing the one left from a recycled row. The
        // click rechecks the score and the URL, so a hidden line or a missing URL does nothing;
        // otherwise it records a statistics click before opening the web view.
        serveViewHolder.giftStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (waitEvaHasEvaServeInfo.getScore() > 0 && !TextUtils.isEmpty(url)) {
                    StatisticsTools.setSPMClick("122", "6", "5", null, null);
                    new SuningBaseIntent(activity).toWebView(url);
                }
            }
        });
    }

    /**
     * Only stores the list; the caller must call notifyDataSetChanged for the view to pick it up.
     */
    public void setServeInfoList(List<WaitEvaHasEvaServeInfo> serveInfoList) {
        this.serveInfoList = serveInfoList;
    }

    @Override
    public int getCount() {
        // Null and empty lists both give 0, so the list view asks for no rows when there is no
        // data.
        int count;
        if (serveInfoList != null && !serveInfoList.isEmpty()) {
            this.count = serveInfoList.size();
            count = this.count;
        } else {
            count = 0;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the info object at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = null;
        ServeViewHolder serveViewHolder = null;
        // A fresh row gets a holder that looks up its child views once. A reused row takes its
        // holder from the tag set at the end of the previous bind.
        if (convertView == null) {
            itemView = LayoutInflater.from(activity).inflate(R.layout.item_eva_haseva_serve, parent, false);
            serveViewHolder = new ServeViewHolder(itemView);
        } else {
            itemView = convertView;
            serveViewHolder = (ServeViewHolder) itemView.getTag();
        }
        final WaitEvaHasEvaServeInfo waitEvaHasEvaServeInfo = serveInfoList.get(position);
        //绑定评分和时间
        bindRating(waitEvaHasEvaServeInfo, serveViewHolder);
        //绑定标签
        bindTags(waitEvaHasEvaServeInfo, serveViewHolder);
        //绑定评价
        bindContent(waitEvaHasEvaServeInfo, serveViewHolder);
        //绑定服务
        bindServeInfo(waitEvaHasEvaServeInfo, serveViewHolder);
        //赠送有礼
        bindGift(waitEvaHasEvaServeInfo, serveViewHolder);
        // Tagging after binding covers both paths; for a reused row it stores the same holder
        // again.
        itemView.setTag(serveViewHolder);
        return itemView;
    }

    /**
     * Holds the child views of the item_eva_haseva_serve layout, which the constructor finds once
     * per inflated row.
     */
    public static class ServeViewHolder {
        private View itemView;
        private RatingBar ratingBar;
        private TextView publishTimeView;
        private BlockView tagBlockView;
        private RelativeLayout tagContainer;
        private TextView contentView;
        private RoundImageView serveImageView;
        private TextView serveNameView;
        private TextView serveTypeView;
        private LinearLayout serveContainer;
        private TextView giftStatusView;

        public ServeViewHolder(View itemView) {
            this.itemView = itemView;
            ratingBar = (RatingBar) itemView.findViewById(R.id.rb_hasstar_serveitem);
            publishTimeView = (TextView) itemView.findViewById(R.id.tv_has_serveitem_time);
            tagBlockView = (BlockView) itemView.findViewById(R.id.bl_haseva_serveitem_tags);
            tagContainer = (RelativeLayout) itemView.findViewById(R.id.rl_serveitem_blockview);
            contentView = (TextView) itemView.findViewById(R.id.tv_haseva_content);
            serveImageView = (RoundImageView) itemView.findViewById(R.id.iv_haseva_serveimg);
            serveTypeView = (TextView) itemView.findViewById(R.id.tv_serve_type);
            serveNameView = (TextView) itemView.findViewById(R.id.tv_serve_name);
            serveContainer = (LinearLayout) itemView.findViewById(R.id.rl_haseva_serve);
            giftStatusView = (TextView) itemView.findViewById(R.id.tv_haseva_serveitem_giftstatus);
        }
    }

}
