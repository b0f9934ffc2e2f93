/*
 * Shows one recommended article (a FindRecommendModel) in the collection list with the same row
 * layout as saved articles, but with the review count hidden and no long-press action. Every bind
 * reports an exposure statistic, and a tap reports click statistics and then opens the article
 * through PageRouter. Card backgrounds follow the adapter's promotion range instead of the header
 * range. Like the saved-article holder, it requires a CollectActivity context.
 */
package com.mivaro.mobile.ebuy.community.collect.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.view.scaleround.RoundedImageView;
import com.mivaro.mobile.ebuy.community.CommunityStatistics;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.adapter.MultipleItemAdapter;
import com.mivaro.mobile.ebuy.community.collect.filter.FormatUtil;
import com.mivaro.mobile.ebuy.community.collect.filter.PageRouter;
import com.mivaro.mobile.ebuy.community.collect.model.FindRecommendModel;
import com.mivaro.mobile.ebuy.community.collect.model.MultipleItem;
import com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class FindRecommendHolder extends BaseHolder{
    private final CollectActivity activity;
    private RelativeLayout listInfo;
    private View bottomLine;
    private View topView;
    private RoundedImageView picView;
    private ImageView videoIcon;
    private TextView titleView;
    private TextView authorView;
    private TextView reviewView;
    /**
     * Provides the promotion range used to shape the card.
     */
    private final MultipleItemAdapter adapter;

    public FindRecommendHolder(ViewGroup parent,MultipleItemAdapter adapter) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_collect_find_item, parent, false));
        listInfo = (RelativeLayout) itemView.findViewById(R.id.list_info);
        bottomLine = itemView.findViewById(R.id.view_bottom_line);
        topView = itemView.findViewById(R.id.view_top);
        picView = (RoundedImageView) itemView.findViewById(R.id.iv_find_pic);
        videoIcon = (ImageView) itemView.findViewById(R.id.iv_find_video);
        titleView = (TextView) itemView.findViewById(R.id.tv_find_title);
        authorView = (TextView) itemView.findViewById(R.id.tv_find_author);
        reviewView = (TextView) itemView.findViewById(R.id.tv_find_review);
        activity = (CollectActivity) itemView.getContext();
        // Rounds the picture corners to 6dp converted to pixels for the current screen.
        picView.setCornerRadius((float) ScreenAdapter.getInstance(activity).dpToPx(6.0));
        this.adapter = adapter;
    }

    /**
     * Builds the exposure value from underscore-separated fields: fixed tokens, "1-" plus the
     * model's position+1, vendor code, product code, handwork and find id, with "none" for each
     * empty field. The handwork value fills four slots, so its placeholder has four none parts.
     * Example: position 0, vendor "V", product "P", no handwork and id "9" give
     * rmsca_rechhjx_1-1_V_P_none_none_none_none_9.
     */
    private void trackExposure(FindRecommendModel model) {
        StringBuilder expvalue = new StringBuilder();
        expvalue.append("rmsca")
                .append("_")
                .append("rechhjx")
                .append("_")
                .append("1-")
                .append(model.getPosition()+1)
                .append("_")
                .append(TextUtils.isEmpty(model.getVenderCode())? "none" : model.getVenderCode())
                .append("_")
                .append(TextUtils.isEmpty(model.getProductCode())? "none" : model.getProductCode())
                .append("_")
                .append(TextUtils.isEmpty(model.getHandwork())? "none_none_none_none" : model.getHandwork())
                .append("_")
                .append(TextUtils.isEmpty(model.getFindId())? "none" : model.getFindId());
        SuningLog.e("devtag",expvalue.toString());
        StatisticsTools.customEvent("exposure", "expvalue", expvalue.toString());
    }

    /**
     * Builds the recommendation click value in a different field order from exposure. The find id
     * comes second, a fixed "p" follows the position, and handwork comes last with the same
     * four-part "none" placeholder.
     */
    private void trackClick(FindRecommendModel model) {
        StringBuilder recvalue = new StringBuilder();
        recvalue.append("hhpd")
                .append("_")
                .append(TextUtils.isEmpty(model.getFindId())? "none" : model.getFindId())
                .append("_")
                .append("rechhjx")
                .append("_")
                .append("1-")
                .append(model.getPosition()+1)
                .append("_")
                .append("p")//上报固定字段
                .append("_")
                .append(TextUtils.isEmpty(model.getVenderCode())? "none" : model.getVenderCode())
                .append("_")
                .append(TextUtils.isEmpty(model.getProductCode())? "none" : model.getProductCode())
                .append("_")
                .append(TextUtils.isEmpty(model.getHandwork())? "none_none_none_none" : model.getHandwork());
        SuningLog.e("devtag",recvalue.toString());
        StatisticsTools.customEvent("recommendation", "recvalue", recvalue.toString());
    }

    @Override
    public void bind(MultipleItem item, final int position) {
        final FindRecommendModel model = (FindRecommendModel) item;
        Meteor.with(activity).loadImage(model.getFindImgUrl(), picView, R.drawable.eva_default_backgroud);
        videoIcon.setVisibility(model.getFindType() == 12 || model.getFindType() == 13 ? View.VISIBLE : View.GONE);
        titleView.setText(model.getFindTitle());

        if (TextUtils.isEmpty(model.getFindAuthor())) {
            authorView.setVisibility(View.GONE);
        } else {
            authorView.setText(model.getFindAuthor());
            authorView.setVisibility(View.VISIBLE);
        }

        // Recommended rows never show a review count.
        reviewView.setVisibility(View.GONE);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("18000076");
                // Positions in these statistics come from model.getPosition() rather than the
                // adapter position, and recvalue falls back to "rec" when handwork is empty.
                CommunityStatistics.trackClickWithPair("ScN5",
                        "65", FormatUtil.formatFourDigits(model.getPosition() + 1),
                        "article", "contentid", model.getFindId(),
                        "recvalue", TextUtils.isEmpty(model.getHandwork())? "rec" : model.getHandwork());
                PageRouter.routeByType(activity, model.getFindId(), "8", activity.getString(R.string.cmuty_collect_find_sourcename), model.getFindType(), model.getFindTag());
                trackClick(model);
            }
        });

        // Runs on every bind, so a row that is rebound after scrolling back into view is reported
        // again.
        trackExposure(model);
        {
            final RelativeLayout.LayoutParams params = new  RelativeLayout.LayoutParams(listInfo.getLayoutParams());
            // Margins are reset to zero here, and no branch below adds a top gap for the first
            // item.
            params.setMargins((int)ScreenAdapter.getInstance(activity).dpToPx(0.0),(int)ScreenAdapter.getInstance(activity).dpToPx(0.0),(int)ScreenAdapter.getInstance(activity).dpToPx(0.0),0);
            listInfo.setLayoutParams(params);
            // Chooses the card shape from the promotion bounds. A lone item gets the all-round
            // background, the last item is rounded at the bottom without a divider, the first is
            // rounded at the top with a divider, and the others are plain white with a divider.
            if (position == adapter.getPromotionStart() && position == adapter.getPromotionEnd()) {
                listInfo.setBackgroundResource(R.drawable.collect_pro_only_bg);
                bottomLine.setVisibility(View.GONE);
            } else if(position == adapter.getPromotionEnd()) {
                listInfo.setBackgroundResource(R.drawable.collect_pro_bottom_bg);
                bottomLine.setVisibility(View.GONE);
            } else if(position == adapter.getPromotionStart()) {
                listInfo.setBackgroundResource(R.drawable.collect_pro_top_bg);
                bottomLine.setVisibility(View.VISIBLE);
            } else {
                listInfo.setBackgroundResource(R.color.white);
                bottomLine.setVisibility(View.VISIBLE);
            }
        }

    }
}
