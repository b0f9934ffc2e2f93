/*
 * Builds the rows of a paged list of orders awaiting evaluation and requests each page through one
 * reused WaitEvaluateNewTask. The first constructor marks the adapter as the wait-evaluation page,
 * which sends the task through the hosting activity. The second constructor sends the task
 * directly and routes its results to the caller's listener. getSPView turns each entry of the
 * inherited mDataList into one order card: a header unless the previous entry has the same
 * OrderId, then one product row per goods item with an image, a progress style, reward tags and a
 * tap that opens the goods detail. hasMore reports the flag that callers set through setHasMore.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.components.view.BlockView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.subpageadapter.SubpageAdatper;
import com.mivaro.mobile.ebuy.transaction.order.myorder.alwaysbuy.model.WaitEvaOrderItemListItem;
import com.mivaro.mobile.ebuy.transaction.order.myorder.alwaysbuy.model.WaitEvaOrderListItem;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.ProgressView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.TSOrderProductTagItem;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.WaitEvaluateNewTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.mobile.module.Module;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单页：未评价状态 订单 商品信息item列表
 *
 * @ClassName: WaitEvaluateListNewAdapter
 */
public class WaitEvaluateListNewAdapter extends SubpageAdatper<WaitEvaOrderListItem> {
    /**
     * Cast to SuningBaseActivity in loadPageData on the wait-evaluation page, and in getSPView
     * whenever reward tags are shown, so in those cases it must be one.
     */
    private final Context mContext;
    /**
     * Last page sent, starting at 0, so loadPageData(0) sends nothing until another page has been
     * requested; e.g. loadPageData(1) sends and stores 1, and a second loadPageData(1) is ignored.
     */
    private int mPage;
    /**
     * Task id given to the request by the wait-evaluation constructor.
     */
    int EVA_TASK_WAITEVA = 5001;
    /**
     * Starts true and changes only through setHasMore.
     */
    private boolean mIsMore = true;
    /**
     * One task instance serves every page; its params are reset before each send.
     */
    private final WaitEvaluateNewTask mWaitEvaluateProcessor;
    /**
     * Sent as the request's order type, and in getSPView it picks the order type passed to the
     * image lookup and goods detail, where "2" lets an item's orderOnlineFlag replace it.
     */
    private final String orderType;
    /**
     * Fixed by the constructor; it selects how loadPageData sends the task and which p1 code
     * getSPView passes.
     */
    private final boolean isWaitEvaPage;

    /**
     * 待评价页
     */
    public WaitEvaluateListNewAdapter(Context context, String orderType) {
        super(context, 1);
        isWaitEvaPage = true;
        this.mContext = context;
        this.orderType = orderType;
        mWaitEvaluateProcessor = new WaitEvaluateNewTask();
        // Unlike the other constructor, no result listener is set on the task here.
        mWaitEvaluateProcessor.setId(EVA_TASK_WAITEVA);
    }

    /**
     * 非待评价页，请求结果由传入的监听处理
     */
    public WaitEvaluateListNewAdapter(Context context, String orderType, int taskCode, int requestID, SuningNetTask.OnResultListener onResultListener) {
        super(context);
        isWaitEvaPage = false;
        this.mContext = context;
        this.orderType = orderType;
        mWaitEvaluateProcessor = new WaitEvaluateNewTask();
        // Results go to the caller's listener, and the caller's taskCode becomes the task id.
        mWaitEvaluateProcessor.setOnResultListener(onResultListener);
        mWaitEvaluateProcessor.setId(taskCode);
    }

    @Override
    public void loadPageData(int page) {
        // Skips a request for the page already sent, so repeated calls for one page issue one
        // request.
        if (mPage != page) {
            mWaitEvaluateProcessor.setParams(orderType, page + "");
            if (isWaitEvaPage) {
                ((SuningBaseActivity) mContext).executeNetTask(mWaitEvaluateProcessor);
            } else {
                mWaitEvaluateProcessor.execute();
            }
            // Stored after sending whether or not the request succeeds, so a repeat call for the
            // same page does not resend it.
            mPage = page;
        }
    }

    public void setTotalPageNum(int totalPageNum) {
    }

    @Override
    public boolean hasMore() {
        return mIsMore;
    }

    public void setHasMore(boolean b) {
        mIsMore = b;
    }

    @Override
    public View getSPView(int position, View convertView, ViewGroup parent) {
        final WaitEvaOrderListItem orderModel = mDataList.get(position);
        final String orderId = orderModel.OrderId;
        final List<WaitEvaOrderItemListItem> goodslist = orderModel.orderItemList;
        // convertView is ignored and a fresh row is inflated on every call, so product rows
        // appended to layorders never pile up on a reused view.
        convertView = LayoutInflater.from(mContext).inflate(
                R.layout.activity_orders_list_items, parent, false);
        LinearLayout layconmts = (LinearLayout) convertView.findViewById(R.id.layorders);
        RelativeLayout orderTitle = (RelativeLayout) convertView.findViewById(R.id.order_title);
        TextView margin = (TextView) convertView.findViewById(R.id.tv_margin_height);
        // A row past index 0 with the same OrderId as the row before it shares that row's header.
        // Its title is hidden and the gap shrinks from 10dp to 6dp.
        if (position > 0 && orderId.equals(mDataList.get(position - 1).OrderId)) {
            orderTitle.setVisibility(View.GONE);
            margin.setHeight((int) mContext.getResources().getDimension(R.dimen.android_public_space_6dp));

        } else {
            // Only the text before the first space is shown; a value with no space is shown whole.
            String[] temp = orderModel.orderTime.split(" ");
            orderTitle.setVisibility(View.VISIBLE);
            TextView orderNumber = (TextView) convertView.findViewById(R.id.order_number);
            TextView orderTime = (TextView) convertView.findViewById(R.id.order_time);
            orderNumber.setText(orderId);
            orderTime.setText(temp[0]);
            margin.setHeight((int) mContext.getResources().getDimension(R.dimen.android_public_space_10dp));
        }
        // With a null or empty goods list, the card keeps only its header and margin.
        if (goodslist != null && !goodslist.isEmpty()) {
            final int size = goodslist.size();
            //订单中商品的item 循环加载
            for (int i = 0; i < size; i++) {
                final WaitEvaOrderItemListItem goodsListModel = goodslist.get(i);
                final String isGiftOfReviewActivity = goodsListModel.isGiftOfReviewActivity;
                final String shopId = goodsListModel.shopId;
                final String partNumber = goodsListModel.partNumber;
                final Double score = goodsListModel.score;
                final String ruleDesc = goodsListModel.ruleDesc;
                final String shopType = goodsListModel.shopType;
                final Double rewardCount = goodsListModel.rewardCount;
                final String rewardType = goodsListModel.rewardType;
                // Null numbers become 0 and are truncated, e.g. a score of 2.7 gives scoreValue 2.
                final int orderShowScore = goodsListModel.orderShowScore != null ? goodsListModel.orderShowScore.intValue() : 0;
                final int scoreValue = score != null ? score.intValue() : 0;
                final String omsorderId = goodsListModel.omsorderId;
                final String omsorderItemId = goodsListModel.omsorderItemId;
                final String prodId = partNumber;
                String prodName = goodsListModel.catentryName.trim();
                final String orderItemId = goodsListModel.orderItemId;
                final String supplyShopName = goodsListModel.supplierName;
                String reviewFlag = goodsListModel.reviewFlag;
                String realOrderType = orderType;
                // E.g. orderType "2" with orderOnlineFlag "1" gives realOrderType "1" for this
                // item's image lookup and detail tap; other order types keep their value.
                if ("2".equals(orderType) && null != goodsListModel.orderOnlineFlag) {
                    realOrderType = goodsListModel.orderOnlineFlag;
                }
                // Final copies are needed because the click listener captures them.
                final String finalOrderType = realOrderType;
                final String isGiftOfReviewActivity1 = isGiftOfReviewActivity;
                View structureView = LayoutInflater.from(mContext).inflate(
                        R.layout.list_item_order_detail, layconmts, false);
                RoundImageView detailGoodsImage = (RoundImageView) structureView.findViewById(R.id.detail_goods_image);
                TextView detailGoodsDesc = (TextView) structureView.findViewById(R.id.detail_goods_desc);
                TextView supplierNameTv = (TextView) structureView.findViewById(R.id.supplier_name_tv);
                TextView ts_order_product_edit_tv = (TextView) structureView.findViewById(R.id.ts_order_tv_reward_content);
                BlockView ts_order_flowLayout = (BlockView) structureView.findViewById(R.id.bl_ts_order_product_tags);
                ProgressView progressView = (ProgressView) structureView.findViewById(R.id.progress);
                TextView interceptLine = (TextView) structureView.findViewById(R.id.interceptLine);
                ImageView giftIv = (ImageView) structureView.findViewById(R.id.giftIv);
                detailGoodsImage.setRoundRadius((float) ScreenAdapter.getInstance(mContext).dpToPx(8.0));
                // Gift items take the "gift" progress style, counting rewardCount only when
                // rewardType is "10" and 0 otherwise; other items hide the gift icon.
                if ("1".equals(isGiftOfReviewActivity)) {
                    if ("10".equals(rewardType)) {
                        progressView.setProgressType("gift", rewardCount.intValue());
                    } else {
                        progressView.setProgressType("gift", 0);
                    }
                } else {
                    giftIv.setVisibility(View.GONE);
                }
                //有剩余评价天数时显示天数，否则按积分决定进度样式
                if ("".equals(goodsListModel.leftReviewTime) || goodsListModel.leftReviewTime == null) {
                    if (scoreValue > 0) {
                        supplierNameTv.setVisibility(View.GONE);
                    } else {
                        if (supplyShopName != null && !("1".equals(isGiftOfReviewActivity))) {
                            supplierNameTv.setVisibility(View.GONE);
                            progressView.setProgressType("noCloudDiamond", scoreValue + orderShowScore);
                            supplierNameTv.setText(supplyShopName);
                        }
                    }
                } else {
                    // A non-empty leftReviewTime must parse as an integer; the remaining days are
                    // formatted into new_evaluate_time and shown in place of the supplier name.
                    supplierNameTv.setVisibility(View.VISIBLE);
                    int leftTime = Integer.valueOf(goodsListModel.leftReviewTime);
                    supplierNameTv.setText(MessageFormat.format(mContext.getResources().getString(R.string.new_evaluate_time), leftTime));
                }
                detailGoodsDesc.setText(prodName);
                // Non-gift items pick the style from the truncated score, and both styles show
                // scoreValue + orderShowScore; e.g. score 3.0 and orderShowScore 2 give
                // "cloudDiamond" with 5, and score 0 with orderShowScore 2 gives "noCloudDiamond"
                // with 2.
                if (!"1".equals(isGiftOfReviewActivity)) {
                    if (scoreValue > 0) {
                        progressView.setProgressType("cloudDiamond", scoreValue + orderShowScore);
                    } else {
                        progressView.setProgressType("noCloudDiamond", scoreValue + orderShowScore);
                    }
                }
                // p1 and paramsShopType feed the image lookup below; paramsShopType is also passed
                // to the goods-detail tap.
                String p1 = isWaitEvaPage ? "1221207" : "1220703";
                String paramsShopType = "0";
                // "107" maps to "1"; "5", "501" and "502" map to "2"; "301" maps to "3"; any other
                // value, null included, stays "0".
                if ("107".equals(shopType)) {
                    paramsShopType = "1";
                } else if ("5".equals(shopType) || "501".equals(shopType) || "502".equals(shopType)) {
                    paramsShopType = "2";
                } else if ("301".equals(shopType)) {
                    paramsShopType = "3";
                }
                // A non-empty productImgUrl is loaded directly with a default placeholder;
                // otherwise OrderCommUtils looks the image up from part number, shop and the codes
                // above.
                if(!TextUtils.isEmpty(goodsListModel.productImgUrl)){
                    Meteor.with(mContext).loadImage(goodsListModel.productImgUrl,detailGoodsImage,R.drawable.default_background_small);
                }else{
                    OrderCommUtils.handleGoodMoreImage(mContext, detailGoodsImage,partNumber, shopId, p1, paramsShopType, finalOrderType);
                }
                String finalParamsShopType = paramsShopType;
                structureView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the goods detail with the item's resolved order type and an empty
                        // string as the fourth argument.
                        OrderCommUtils.gotoGoodsDetail(finalOrderType, mContext, partNumber, shopId, "", finalParamsShopType);
                    }
                });
                // Only the last product row of a card gets the bottom background, which closes the
                // card.
                if (i == size - 1) {
                    structureView.setBackgroundResource(R.drawable.ts_order_bottom_bg);
                }
                // Tags are added in a fixed order: reward content (type "0"), cloud diamonds (type
                // "1", count cast to int), return amount (type "2"), gift name (type "1").
                List<TSOrderProductTagItem> mProductTags = new ArrayList<>();
                if (!TextUtils.isEmpty(goodsListModel.rewardContent)) {
                    TSOrderProductTagItem tagItem = new TSOrderProductTagItem();
                    tagItem.setLabelName(goodsListModel.rewardContent);
                    tagItem.setType("0");
                    mProductTags.add(tagItem);
                }
                if (goodsListModel.cloudDiamond > 0) {
                    TSOrderProductTagItem tagItem5 = new TSOrderProductTagItem();
                    tagItem5.setLabelName(MessageFormat.format(mContext.getResources().getString(R.string.act_order_order_evaluate_reward_zuan), (int) goodsListModel.cloudDiamond));
                    tagItem5.setType("1");
                    mProductTags.add(tagItem5);
                }
                if (!TextUtils.isEmpty(goodsListModel.returnAmount)) {
                    TSOrderProductTagItem tagItem5 = new TSOrderProductTagItem();
                    tagItem5.setLabelName(MessageFormat.format(mContext.getResources().getString(R.string.act_order_order_evaluate_reward_quan), goodsListModel.returnAmount));
                    tagItem5.setType("2");
                    mProductTags.add(tagItem5);
                }
                if (!TextUtils.isEmpty(goodsListModel.evaluationGiftName)) {
                    TSOrderProductTagItem tagItem5 = new TSOrderProductTagItem();
                    tagItem5.setLabelName(MessageFormat.format(mContext.getResources().getString(R.string.act_order_order_evaluate_reward_gift), goodsListModel.evaluationGiftName));
                    tagItem5.setType("1");
                    mProductTags.add(tagItem5);
                }
                // The strip is shown only when rewardContent is non-empty, so tags from the other
                // fields alone stay hidden; e.g. cloudDiamond 5 with empty rewardContent builds
                // one tag but hides the strip.
                if (mProductTags != null && !mProductTags.isEmpty() && !TextUtils.isEmpty(goodsListModel.rewardContent)) {
                    ts_order_flowLayout.setMaxLine(2);
                    ts_order_flowLayout.removeAllViews();
                    // The strip is limited to two lines and is laid out in the screen width minus
                    // 153dp.
                    ts_order_flowLayout.setAdapterAndWidth(
                            new WaitProductEvaTagAdapter(mContext, mProductTags),
                            ((SuningBaseActivity) mContext).getScreenWidth() - (int) ScreenAdapter.getInstance(mContext).dpToPx(153.0));
                    ts_order_flowLayout.setVisibility(View.VISIBLE);
                    // The reward-content text view is hidden in both branches; the tags carry that
                    // content instead.
                    ts_order_product_edit_tv.setVisibility(View.GONE);
                } else {
                    ts_order_flowLayout.setVisibility(View.GONE);
                    ts_order_product_edit_tv.setVisibility(View.GONE);
                }
                // Rows are appended in goods-list order under the header.
                layconmts.addView(structureView);
            }
        }
        return convertView;
    }

    /**
     * 发表评价跳转
     */
    private void skipToEvaluate(String omsorderId, String omsorderItemId, String prodId, String orderItemId, String reviewFlag, String orderType, int shopType, String supplyShopName, String isGiftOfReviewActivity1) {
        StringBuilder builder = new StringBuilder();
        builder.append(omsorderId).append("_").append(omsorderItemId).append("_").append(prodId).append("_").append(orderItemId).append("_");
        builder.append(reviewFlag).append("_").append(orderType).append("_").append(shopType).append("_");
        builder.append(supplyShopName + "_").append(isGiftOfReviewActivity1);
        Bundle bundle = new Bundle();
        bundle.putString("adId", builder.toString());
        Module.pageRouter(mContext, 0, "1105", bundle);
    }
}
