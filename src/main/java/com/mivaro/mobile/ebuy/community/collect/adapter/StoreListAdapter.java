/*
 * Binds store entries to list rows built from a fixed row layout, working with the base list
 * adapter through two bindView overloads. The two-argument overload looks up the row's child views
 * once and stores them in a holder as the view's tag. The three-argument overload reads that
 * holder back and fills it from one store entry, so it depends on the tag having been set first.
 * Along the way it formats fan counts, marks shops of type "1", and sets the labels, the
 * new-content badge and the expand arrows from the entry's flags.
 */
package com.mivaro.mobile.ebuy.community.collect.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.model.StoreModel;
import com.mivaro.mobile.ebuy.community.evaluate.util.TextFormatUtils;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;

import java.text.MessageFormat;
import java.util.List;

/**
 * 店铺Adapter
 *
 */
public class StoreListAdapter extends ListItemAdapter<StoreModel> {
    /**
     * Context passed in at construction; used for image loading, string resources and the
     * shop-name link text.
     */
    private Context mContext;

    public StoreListAdapter(Context context, List<StoreModel> orders, String storeLeverUrl, String enterpurchaseUrl) {
        super(context, orders);
        this.mContext = context;
    }

    /**
     * Turns a raw count string into display text. Negative numbers are clamped to 0. Values of
     * 10000 and above are shown in units of ten thousand with one truncated decimal plus a unit
     * string. For example, "123456" gives 123456 / 10000 = 12, then 123456 % 10000 = 3456 and 3456
     * / 1000 = 3, so "12.3" plus the unit; 19999 gives "1.9", not rounded. Null or empty input is
     * returned unchanged. A non-numeric string is logged and yields an empty string, which makes
     * the caller hide the fans view.
     */
    private String formatCount(String orgCount) {
        String count = orgCount;
        if (!TextUtils.isEmpty(orgCount)) {
            StringBuilder sbCount = new StringBuilder();
            try {
                int count1 = Integer.parseInt(orgCount);
                count1 = count1 < 0 ? 0 : count1;
                if (count1 >= 10000) {
                    ModuleCommunity.getInstance();
                    sbCount.append(count1 / 10000).append(".").append(count1 % 10000 / 1000).append(Module.getApplication().getResources().getString(R.string.cmuty_collect_eva_wan));
                } else {
                    sbCount.append(count1);
                }
            } catch (NumberFormatException e) {
                SuningLog.e(e.getMessage());
            }
            count = sbCount.toString();
        }
        return count;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eva_fragment_evaluate_store_list_item;
    }


    /**
     * Creates the row's view holder only when the view has no tag yet, so recycled rows reuse
     * their earlier lookups instead of calling findViewById again.
     */
    @Override
    protected void bindView(View convertView, int position) {
        if (convertView.getTag() == null) {
            StoreListViewHolder holder = new StoreListViewHolder();
            holder.logoView = (ImageView) convertView.findViewById(R.id.storeImage);//店铺logo
            holder.rightText = (TextView) convertView.findViewById(R.id.right_txt);
            holder.storeNameView = (TextView) convertView.findViewById(R.id.storeName);//店铺名
            holder.starView = (TextView) convertView.findViewById(R.id.storestar);//店铺评分
            holder.fansView = (TextView) convertView.findViewById(R.id.storefan);//粉丝
            holder.label1View = (TextView) convertView.findViewById(R.id.label_one);//标签1
            holder.label2View = (TextView) convertView.findViewById(R.id.label_two);//标签2
            holder.newTagView = (ImageView) convertView.findViewById(R.id.iv_new_tag);//是否更新
            holder.label4View = (TextView) convertView.findViewById(R.id.label_four);//是否活动
            holder.takeLayout = (LinearLayout) convertView.findViewById(R.id.take_layout);
            holder.arrowDownView = (ImageView) convertView.findViewById(R.id.right_img_down);
            holder.arrowUpView = (ImageView) convertView.findViewById(R.id.right_img_up);
            holder.picLayout = (LinearLayout) convertView.findViewById(R.id.pic_layout);
            holder.goodsImage1 = (ImageView) convertView.findViewById(R.id.goodsImage1);
            holder.price1 = (TextView) convertView.findViewById(R.id.price1);
            holder.goodsImage2 = (ImageView) convertView.findViewById(R.id.goodsImage2);
            holder.price2 = (TextView) convertView.findViewById(R.id.price2);
            holder.goodsImage3 = (ImageView) convertView.findViewById(R.id.goodsImage3);
            holder.price3 = (TextView) convertView.findViewById(R.id.price3);
            holder.moreView = (ImageView) convertView.findViewById(R.id.more);
            convertView.setTag(holder);
        }
    }


    /**
     * Fills one row from a store entry, using the holder stored as the view's tag; a null entry
     * leaves the recycled row's previous content as it was. Most conditions set their views in
     * both branches so a reused row does not keep a state from another entry.
     */
    @Override
    protected void bindView(View convertView, StoreModel data, int position) {
        StoreListViewHolder holder = (StoreListViewHolder) convertView.getTag();
        if (data != null) {
            Meteor.with(mContext).loadImage(data.getLogoUrl(), holder.logoView, R.drawable.collect_no_img);
            String shopType = data.getShopType();
            // Shop type "1" gets the name decorated with a fixed label and icon through
            // buildLinkText; any other type, including null or empty, shows the plain name.
            if (TextUtils.isEmpty(shopType) || !"1".equals(shopType)) {
                holder.storeNameView.setText(data.getShopName());
            } else {
                ModuleCommunity.getInstance();
                holder.storeNameView.setText(TextFormatUtils.buildLinkText(mContext, data.getShopName(), Module.getApplication().getString(R.string.cmuty_collect_user_feel_shop_name), R.mipmap.icon_suningzy));
            }
            // A score of zero or below hides the score view; a positive score is formatted by
            // formatDouble and put into the score template's placeholder.
            if (data.getShopStar() > 0) {
                holder.starView.setVisibility(View.VISIBLE);
                holder.starView.setText(MessageFormat.format(mContext.getResources().getString(R.string.cmuty_collect_star_count), TextFormatUtils.formatDouble(data.getShopStar())));
            } else {
                holder.starView.setVisibility(View.GONE);
            }
            // An empty result from formatCount, which comes from empty or non-numeric input, hides
            // the fans line.
            String cntStr = formatCount(data.getShopCustCnt());
            if (!TextUtils.isEmpty(cntStr)) {
                holder.fansView.setVisibility(View.VISIBLE);
                holder.fansView.setText(MessageFormat.format(mContext.getResources().getString(R.string.cmuty_collect_fans_num), cntStr));//数量
            } else {
                holder.fansView.setVisibility(View.GONE);
            }
            List<String> flags = data.getFlags();
            // Only whether the flag list has entries matters; its contents are not read, and any
            // non-empty list shows the same gift label.
            if (flags != null && !flags.isEmpty()) {
                holder.label1View.setText(R.string.cmuty_collect_gift);
                holder.label1View.setVisibility(View.VISIBLE);
            } else {
                holder.label1View.setVisibility(View.GONE);
                holder.label2View.setVisibility(View.GONE);
            }
            // Both branches make the right-hand text and the take layout INVISIBLE, which keeps
            // their space in the layout; only the new-content badge depends on the flag.
            if ("1".equals(data.getHasNew())) {
                holder.rightText.setVisibility(View.INVISIBLE);
                holder.takeLayout.setVisibility(View.INVISIBLE);
                holder.newTagView.setVisibility(View.VISIBLE);
            } else {
                holder.rightText.setVisibility(View.INVISIBLE);
                holder.takeLayout.setVisibility(View.INVISIBLE);
                holder.newTagView.setVisibility(View.GONE);
            }
            //活动
            if ("1".equals(data.getHasActFlag())) {
                holder.label4View.setText(R.string.cmuty_collect_activity_tag);
                holder.label4View.setVisibility(View.VISIBLE);
            } else {
                holder.label4View.setVisibility(View.GONE);
            }

            // The expanded state comes from the model, so expanding a row means changing the entry
            // and rebinding; it swaps which arrow is shown and shows or hides the picture strip.
            if(data.isExpand()){
                holder.arrowDownView.setVisibility(View.GONE);
                holder.arrowUpView.setVisibility(View.VISIBLE);
                holder.picLayout.setVisibility(View.VISIBLE);
            }else{
                holder.arrowDownView.setVisibility(View.VISIBLE);
                holder.arrowUpView.setVisibility(View.GONE);
                holder.picLayout.setVisibility(View.GONE);
            }


        }
    }


    /**
     * Caches one row's child views; it is created once per inflated row by the two-argument
     * bindView and stored as the view's tag.
     */
    private class StoreListViewHolder {
        private ImageView logoView;
        private TextView storeNameView;
        private TextView starView;
        private TextView fansView;
        private TextView label1View;
        private TextView label2View;
        private ImageView newTagView;
        private TextView label4View;
        private TextView rightText;
        private LinearLayout takeLayout;
        private ImageView arrowDownView;
        private ImageView arrowUpView;
        private LinearLayout picLayout;
        private ImageView goodsImage1;
        private TextView price1 ;
        private ImageView goodsImage2;
        private TextView price2;
        private ImageView goodsImage3;
        private TextView price3;
        private ImageView moreView;
    }
}
