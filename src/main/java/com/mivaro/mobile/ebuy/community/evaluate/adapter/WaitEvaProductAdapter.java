/*
 * Binds products awaiting review into list rows and groups adjacent items that share an order id
 * under one order header. getView inflates or reuses a row and compares each item's order id with
 * its neighbours to set header visibility, background and top margin. It then fills the
 * description, score state and reward tags, and wires the clicks. Tapping evaluate on an item
 * whose review flag is "0" builds an EvaluatePrepareInfo and starts a publish screen for result.
 * setItems must be called before the list is shown, and pageType and sourceType, fixed at
 * construction, steer the statistics codes and the online flag that is passed on.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.components.view.BlockView;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.custom.ProgressView;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluatePrepareInfo;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateProductTagItem;
import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaProductItemListItem;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.activity.PublishMoreProEvaActivity;
import com.mivaro.mobile.ebuy.community.evaluate.ui.GoodsEvaluateActivitys;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价Adapter
 */
public class WaitEvaProductAdapter extends BaseAdapter {

    /**
     * Used for inflation, resources and screen width, and as the context that starts the publish
     * screen and receives its result.
     */
    private SuningBaseActivity activity;
    /**
     * Grouping under one header only works when items of the same order sit next to each other in
     * this list.
     */
    private List<WaitEvaProductItemListItem> items;
    /**
     * Set to the list size whenever getCount sees a non-empty list, and otherwise left as it was.
     */
    private int count;
    /**
     * Default online flag for every item; when it is "2", a non-null orderOnlineFlag on the item
     * replaces it.
     */
    private String sourceType;
    // 页面类型，决定统计参数
    private String pageType = "4";

    /**
     * pageType replaces the default "4"; with "4" the statistics positions become "1" and "2", and
     * any other value gives "5" and "6".
     */
    public WaitEvaProductAdapter(SuningBaseActivity myActivity, String sourceType, String pageType) {
        activity = myActivity;
        this.sourceType = sourceType;
        this.pageType = pageType;
    }

    /**
     * Row views are looked up once at inflation; the holder is stored as the row tag at the end of
     * getView so recycled rows skip findViewById.
     */
    static class WaitEvaProductViewHolder {
        private RelativeLayout orderTitleLayout;
        private TextView orderNumberTv;
        private TextView orderTimeTv;
        private LinearLayout orderLayout;
        private LinearLayout productLayout;

        private RoundImageView goodsImage;
        private TextView goodsDescTv;
        private TextView supplierNameTv;
        private ProgressView progressView;

        private ImageView giftImage;
        private TextView evaluateBtn;
        private TextView interceptLineTv;
        private TextView rewardContentTv;
        private TextView marginHeightView;
        private BlockView productTagsView;
    }

    /**
     * GoodsEvaluateActivitys is chosen when EvaluateUtils reports the review feature disabled,
     * PublishMoreProEvaActivity otherwise; the hosting activity gets the result with request code
     * 260. rewardName travels under the "rewardCount" extra key.
     */
    private void startEvaluateActivity(final EvaluatePrepareInfo evaluatePrepareInfo, String isActivity,
                                      String ruleDesc, String rewardType, String rewardName) {
        Intent intent = new Intent();
        if(com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateUtils.isReviewFeatureDisabled(activity)) {
            intent.setClass(activity, GoodsEvaluateActivitys.class);
        } else {
            intent.setClass(activity, PublishMoreProEvaActivity.class);
        }
        intent.putExtra("evaluatePrepareInfo", evaluatePrepareInfo);
        intent.putExtra("comment", true);
        // Only "1" marks an activity product; null or any other value sends isActivity false and
        // no reward extras.
        if("1".equals(isActivity)){
            intent.putExtra("isActivity", true);
            intent.putExtra("ruleDesc", ruleDesc);
            intent.putExtra("rewardType", rewardType);
            intent.putExtra("rewardCount", rewardName);
        }else{
            intent.putExtra("isActivity", false);
        }
        activity.startActivityForResult(intent, 260);
    }


    /**
     * The tag block is capped at two lines and rebuilt from scratch because a recycled row may
     * still hold old tags. Its width is the screen width minus 153 dp; for example, a 1080 px
     * screen at density 3 gives 1080 - 459 = 621 px.
     */
    private void showProductTags(List<EvaluateProductTagItem> labelList , WaitEvaProductViewHolder holder){
        if (labelList != null && !labelList.isEmpty()) {
            List<EvaluateProductTagItem> datas = labelList;
            holder.productTagsView.setMaxLine(2);
            holder.productTagsView.removeAllViews();
            EvaluateProductTagAdapter tagAdapter = new EvaluateProductTagAdapter(activity, datas);
            holder.productTagsView.setAdapterAndWidth(tagAdapter, activity.getScreenWidth() - (int) ScreenAdapter.getInstance(activity).dpToPx(153.0));
            holder.productTagsView.setVisibility(View.VISIBLE);
        } else {
            holder.productTagsView.setVisibility(View.GONE);
        }
    }

    /**
     * Only the reference is replaced; the caller must call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setItems(List<WaitEvaProductItemListItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null or empty list reports 0 rows, so getView is never asked to read items then.
        return (items == null || items.isEmpty()) ? 0 : (count = items.size());
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the list element, so callers must index items
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final WaitEvaProductViewHolder holder;
        if (convertView == null) {
            holder = new WaitEvaProductViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_eva_wait_product, parent, false);
            holder.orderNumberTv = (TextView) convertView.findViewById(R.id.order_number);
            holder.orderTimeTv = (TextView) convertView.findViewById(R.id.order_time);
            holder.orderLayout = (LinearLayout) convertView.findViewById(R.id.layorders);
            holder.productLayout = (LinearLayout) convertView.findViewById(R.id.eva_ll_product);
            holder.orderTitleLayout = (RelativeLayout) convertView.findViewById(R.id.order_title);

            holder.goodsImage = (RoundImageView) convertView.findViewById(R.id.detail_goods_image);
            holder.goodsDescTv = (TextView) convertView.findViewById(R.id.detail_goods_desc);
            holder.supplierNameTv = (TextView) convertView.findViewById(R.id.supplier_name_tv);
            holder.progressView = (ProgressView) convertView.findViewById(R.id.progress);

            holder.giftImage = (ImageView) convertView.findViewById(R.id.giftIv);
            holder.evaluateBtn = (TextView) convertView.findViewById(R.id.btn_evaluate);
            holder.interceptLineTv = (TextView) convertView.findViewById(R.id.interceptLine);
            holder.rewardContentTv = (TextView) convertView.findViewById(R.id.eva_tv_reward_content);
            holder.marginHeightView = (TextView) convertView.findViewById(R.id.tv_margin_height);
            holder.productTagsView = (BlockView) convertView.findViewById(R.id.bl_eva_product_tags);
        } else {
            holder = (WaitEvaProductViewHolder) convertView.getTag();
        }

        // orderId1 holds the next item's order id, or "" for the last row, so the last row always
        // closes its order group.
        final WaitEvaProductItemListItem item = items.get(position);
        final String orderId = item.getOrderId();
        String orderId1 = "";
        if (position < items.size() -1) {
            orderId1 = items.get(position+1).getOrderId();
        }

        // orderId must be non-null here. Example for ids A, A, B: row 0 shows header A on a white
        // background because the next id is A. Row 1 hides the header and gets the bottom
        // background and a 6 dp margin because the next id is B. Row 2 shows header B with the
        // bottom background and a 10 dp margin.
        if (position > 0 && orderId.equals(items.get(position - 1).getOrderId())) {
            holder.orderTitleLayout.setVisibility(View.GONE);
            if (!orderId.equals(orderId1)) {
                holder.productLayout.setBackgroundResource(R.drawable.collect_pro_bottom_bg);
            } else {
                holder.productLayout.setBackgroundResource(R.color.white);
            }
            holder.marginHeightView.setHeight((int) ScreenAdapter.getInstance(activity).dpToPx(6));
        } else {
            // Only the text before the first space of the order time is shown; if the time has no
            // space, the whole string is shown.
            String[] ss = item.getOrderTime().split(" ");
            holder.orderTitleLayout.setVisibility(View.VISIBLE);
            holder.orderNumberTv.setText(orderId);
            holder.orderTimeTv.setText(ss[0]);
            if (!orderId.equals(orderId1)) {
                holder.productLayout.setBackgroundResource(R.drawable.collect_pro_bottom_bg);
            } else {
                holder.productLayout.setBackgroundResource(R.color.white);
            }
            holder.marginHeightView.setHeight((int) ScreenAdapter.getInstance(activity).dpToPx(10));
        }

        // 活动评价标识
        final String isActivity = item.isGiftOfReviewActivity; //活动标示 1为活动商品
        final String shopId = item.shopId;
        final Double score = item.score; //云钻
        final String ruleDesc = item.ruleDesc;
        final String shopType = item.shopType;
        final Double rewardCount = item.rewardCount;
        final String rewardType = item.rewardType;
        final String productImgUrl = item.productImgUrl;
        // orderShowScore and score are unboxed here and must be non-null.
        final int orderShowScore = item.orderShowScore.intValue();
        final int scoreValue = score.intValue();
        final String omsorderId = item.omsorderId;
        final String omsorderItemId = item.omsorderItemId;
        final String partNumber = item.partNumber;
        // catentryName must be non-null, and it is trimmed before display and before being passed
        // to the publish screen.
        final String catentryName = item.catentryName.trim();
        final String orderItemId = item.orderItemId;
        final String supplierName = item.supplierName;
        final String reviewFlag = item.reviewFlag;// 0 可评价
        // The effective online flag is decided once per bind and captured by both click listeners
        // and the image binding.
        String orderOnlineFlag = sourceType;
        if(TextUtils.equals("2", sourceType)){
            String tempFlag = item.orderOnlineFlag;
            if(tempFlag != null){
                orderOnlineFlag = tempFlag;
            }
        }
        final String onlineFlag = orderOnlineFlag;

        // The "gift" promotion carries the reward count only when rewardType is "10", otherwise 0;
        // intValue truncates, so a count of 3.7 shows 3.
        if ("1".equals(isActivity)) {//活动商品
            if("10".equals(rewardType)){
                holder.progressView.setPromotion("gift", rewardCount.intValue());
            } else {
                holder.progressView.setPromotion("gift", 0);
            }
            holder.evaluateBtn.setText(R.string.cmuty_eva_order_item_evaluate);
        } else {
            // The gift image is hidden only for non-activity rows; activity rows leave its
            // visibility as inflated or recycled.
            holder.giftImage.setVisibility(View.GONE);
            holder.evaluateBtn.setText(R.string.cmuty_eva_order_item_evaluate);
        }

        // With no remaining review time, the supplier line shows only for items with a zero or
        // negative score that are not activity items and have a supplier name. Otherwise it shows
        // the remaining time, which must parse as a decimal integer.
        if (TextUtils.isEmpty(item.leftReviewTime)) {//允许追评的时间为空
            if (scoreValue > 0) {
                holder.supplierNameTv.setVisibility(View.GONE);
            } else if (supplierName != null && ! "1".equals(isActivity)) {
                holder.supplierNameTv.setVisibility(View.VISIBLE);
                holder.progressView.setPromotion("noCloudDiamond", (scoreValue + orderShowScore));
                holder.supplierNameTv.setText(supplierName);
            } else {
                holder.supplierNameTv.setVisibility(View.GONE);
            }
        } else {//允许追评的时间不为空
            holder.supplierNameTv.setVisibility(View.VISIBLE);
            final int leftReviewTime = Integer.valueOf(item.leftReviewTime);
            holder.supplierNameTv.setText(MessageFormat.format(activity.getResources().getString(R.string.cmuty_eva_new_evaluate_time), leftReviewTime));
        }

        holder.goodsDescTv.setText(catentryName);
        // Non-activity rows pick the "cloudDiamond" state for a positive score and
        // "noCloudDiamond" otherwise, each with the sum of both scores; for example, 5 and 20 give
        // 25.
        if (!"1".equals(isActivity)) {
            if (scoreValue > 0) {
                holder.progressView.setPromotion("cloudDiamond", (orderShowScore + scoreValue));
            }else{
                holder.progressView.setPromotion("noCloudDiamond", (orderShowScore + scoreValue));
            }
        }

        // 按店铺类型换算统计用的类型码
        String traceShopType = "0";
        // Shop type 107 maps to 1; 5, 501 and 502 map to 2; 301 maps to 3; anything else, null
        // included, stays 0.
        if ("107".equals(shopType)) {
            traceShopType = "1";
        }else if ("5".equals(shopType) || "501".equals(shopType) || "502".equals(shopType)) {
            traceShopType = "2";
        }else if("301".equals(shopType)) {
            traceShopType = "3";
        }
        final String finalShopCode = traceShopType;
        // The product image gets its picture and click through EvaluateUtils with click code
        // "1221207", passing position "1" when pageType is "4" and "5" otherwise.
        com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateUtils.bindStoreImageAndClick(activity , holder.goodsImage  , partNumber , shopId ,"1221207" , traceShopType,onlineFlag,pageType,TextUtils.equals("4",pageType) ? "1" : "5" ,productImgUrl);
        // Tapping anywhere in the order layout opens the product through EvaluateUtils with an
        // empty fifth argument.
        holder.orderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateUtils.handleEvaluateClick(activity, partNumber, shopId, onlineFlag, "", finalShopCode, pageType,TextUtils.equals("4",pageType) ? "1" : "5");
            }
        });

        holder.evaluateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any review flag other than "0", null included, makes the button do nothing, with
                // no statistics recorded.
                if ("0".equals(reviewFlag)) {
                    StatisticsTools.setClickEvent("1220913");
                    StatisticsTools.setSPMClick("122", pageType, TextUtils.equals("4", pageType) ? "2" : "6", null, null);
                    EvaluatePrepareInfo evaluatePrepareInfo = new EvaluatePrepareInfo(orderId, orderItemId,
                            omsorderId, omsorderItemId, partNumber, onlineFlag, scoreValue, shopId, catentryName, finalShopCode, productImgUrl);
                    // rewardCount is converted with String.valueOf, so 2.0 becomes "2.0" and null
                    // becomes "null".
                    startEvaluateActivity(evaluatePrepareInfo, isActivity,ruleDesc,rewardType,String.valueOf(rewardCount));
                }

            }
        });

        // The corner radius of 8 dp is reapplied on every bind.
        holder.goodsImage.setRoundRadius((float) ScreenAdapter.getInstance(activity).dpToPx(8));

        // Tags are added in a fixed order: reward content (type "0"), cloud diamonds (type "1"),
        // return amount (type "2") and gift name (type "1"). The two amounts are cast to int, so
        // 12.9 shows as 12.
        List<EvaluateProductTagItem> labelList = new ArrayList<>();
        if (!TextUtils.isEmpty(item.rewardContent)){
            EvaluateProductTagItem productTagItem = new EvaluateProductTagItem();
            productTagItem.setLabelName(item.rewardContent);
            productTagItem.setType("0");
            labelList.add(productTagItem);
        }
        if (item.cloudDiamond > 0){
            EvaluateProductTagItem productTagItem = new EvaluateProductTagItem();
            productTagItem.setLabelName(MessageFormat.format(activity.getResources().getString(R.string.cmuty_eva_evaluate_reward_zuan), (int)item.cloudDiamond));
            productTagItem.setType("1");
            labelList.add(productTagItem);
        }
        if (item.returnAmount > 0) {
            EvaluateProductTagItem productTagItem = new EvaluateProductTagItem();
            productTagItem.setLabelName(MessageFormat.format(activity.getResources().getString(R.string.cmuty_eva_evaluate_reward_quan), (int)item.returnAmount));
            productTagItem.setType("2");
            labelList.add(productTagItem);
        }
        if (!TextUtils.isEmpty(item.evaluationGiftName)){
            EvaluateProductTagItem productTagItem = new EvaluateProductTagItem();
            productTagItem.setLabelName(MessageFormat.format(activity.getResources().getString(R.string.cmuty_eva_evaluate_reward_gift), item.evaluationGiftName));
            productTagItem.setType("1");
            labelList.add(productTagItem);
        }

        // Tags appear only when rewardContent is non-empty, which also guarantees the list is
        // non-empty, so diamond, return or gift tags alone stay hidden. The reward text view is
        // hidden in both branches and only its text is updated.
        if (!labelList.isEmpty() && !TextUtils.isEmpty(item.rewardContent)){
            holder.rewardContentTv.setVisibility(View.GONE);
            holder.rewardContentTv.setText(item.rewardContent);
            showProductTags(labelList,holder);
        } else {
            holder.rewardContentTv.setVisibility(View.GONE);
            holder.productTagsView.setVisibility(View.GONE);
        }

        // Stored after every bind, so recycled rows get their holder back from getTag on the next
        // call.
        convertView.setTag(holder);
        return convertView;
    }
}
