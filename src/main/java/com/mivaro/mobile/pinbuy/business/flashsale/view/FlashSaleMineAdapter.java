/*
 * Feeds a paged list screen with two sections: products the user has already subscribed to, and
 * products still open for a notice subscription, plus title, gap, empty and end-of-list rows.
 * loadPageData drives the data: page 1 chains three network tasks (subscribed list, subscribable
 * list, subscription status) and hands the combined rows to preparedFirstLoadData, while later
 * pages splice more subscribed rows into the first section at index noticeProdsCount. Once rows
 * land, follow-up tasks fill in batch activity details and reference prices by changing the models
 * in mDataList and calling notifyDataSetChanged. getSPView renders each row by its getType value
 * and registers every bound timer view in mBatchActCallbacks, so the one countdown from
 * startPreBookCountDown can tick them all. noticeProdsCount and curPageSize only grow through
 * loads, so reset is what zeroes them before page 1 is fetched again.
 */
package com.mivaro.mobile.pinbuy.business.flashsale.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.subpageadapter.SubpageAdatper;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.flashsale.FlashSaleMineActivity;
import com.mivaro.mobile.pinbuy.business.flashsale.model.FlashSaleBatchActivityModel;
import com.mivaro.mobile.pinbuy.business.flashsale.model.FlashSaleGapLineModel;
import com.mivaro.mobile.pinbuy.business.flashsale.model.FlashSaleNoMoreModel;
import com.mivaro.mobile.pinbuy.business.flashsale.model.FlashSaleNoticeEmptyModel;
import com.mivaro.mobile.pinbuy.business.flashsale.model.FlashSaleNoticeProdModel;
import com.mivaro.mobile.pinbuy.business.flashsale.model.FlashSaleNoticeStatusModel;
import com.mivaro.mobile.pinbuy.business.flashsale.model.FlashSaleNoticeTitleModel;
import com.mivaro.mobile.pinbuy.business.flashsale.model.FlashSaleProductModel;
import com.mivaro.mobile.pinbuy.business.flashsale.model.IFlashSaleBase;
import com.mivaro.mobile.pinbuy.business.flashsale.task.BatchActivityTask;
import com.mivaro.mobile.pinbuy.business.flashsale.task.FlashSaleCanNoticeTask;
import com.mivaro.mobile.pinbuy.business.flashsale.task.FlashSaleICPSPriceTask;
import com.mivaro.mobile.pinbuy.business.flashsale.task.FlashSaleMyNoticeTask;
import com.mivaro.mobile.pinbuy.business.flashsale.task.FlashSaleNoticeStatusTask;
import com.mivaro.mobile.pinbuy.business.flashsale.task.FlashSaleOperateNoticeTask;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.business.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.PriceBean;
import com.mivaro.mobile.pinbuy.business.home.util.TextUtil;
import com.mivaro.mobile.pinbuy.business.utils.PinCountDownTimerUtils;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.SNAddress;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description 闲时抢我的adapter
 */
public class FlashSaleMineAdapter extends SubpageAdatper<IFlashSaleBase> {
    private static final String TAG = "FlashSaleMineAdapter";
    FlashSaleMineActivity mActivity;
    PullRefreshLoadListView3 mPullListView;
    private PinCountDownTimerUtils mCountDownTimer;
    /**
     * Server clock from the page-1 subscribed-list response; it seeds every timer view and the
     * shared countdown, and keeps its old value when that response fails.
     */
    long mServerTime;
    /**
     * Index in mDataList just past the last subscribed-product row, which is where later pages are
     * inserted. Example: 10 subscribed products on page 1 give gap + title + 10 = 12, so page 2
     * rows go in at 12, above the trailing 80-high gap and the subscribable section; an empty page
     * adds 1 for the placeholder row.
     */
    int noticeProdsCount;
    /**
     * Size of the most recent subscribed-products page; hasMore compares it with 10, and an empty
     * page sets it to 0.
     */
    int curPageSize = 0;

    /**
     * Every timer view currently bound to a type 3 or type 4 row; the countdown forwards each tick
     * to all of them. Entries are deduplicated on bind, and a recycled view stays registered
     * because its holder and timer view are reused.
     */
    final List<CountDownCallback> mBatchActCallbacks = new ArrayList<>();

    public FlashSaleMineAdapter(FlashSaleMineActivity activity, PullRefreshLoadListView3 listView) {
        super(activity, 1);
        mActivity = activity;
        mPullListView = listView;

    }

    @Override
    public int getSPCount() {
        return (mDataList != null) ? mDataList.size() : 0;
    }

    @Override
    public Object getSPItem(int position) {
        return null;
    }

    @Override
    public long getSPItemId(int position) {
        return 0;
    }

    @Override
    public View getSPView(final int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);

        switch (type) {
            case 3:
                final ProductViewHolder holder;
                if (convertView == null) {
                    holder = new ProductViewHolder();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.pinbuy_flash_sale_product, null);
                    holder.layoutRoot = (ViewGroup) convertView.findViewById(R.id.layout_flash_sale_prod_root);
                    holder.imgProd = (ImageView) convertView.findViewById(R.id.img_flash_sale_prod);
                    holder.txtProd = (TextView) convertView.findViewById(R.id.txt_flash_sale_prod_name);
                    holder.txtPrice = (TextView) convertView.findViewById(R.id.txt_flash_sale_price);
                    holder.txtRefPrice = (TextView) convertView.findViewById(R.id.txt_flash_sale_refprice);
                    holder.txtCondition = (TextView) convertView.findViewById(R.id.txt_flash_sale_condition);
                    holder.txtOperation = (TextView) convertView.findViewById(R.id.txt_operation);
                    holder.timerView = (FlashSaleTimerView) convertView.findViewById(R.id.timer_falshsale_mine);
                    convertView.setTag(holder);
                } else {
                    holder = (ProductViewHolder) convertView.getTag();
                }
                final FlashSaleProductModel model = (FlashSaleProductModel) mDataList.get(position);
                // Both URLs are built from product and vendor code; the 200 variant is loaded into
                // imgProd and the 400 variant is handed to LoadOptions together with that view.
                String imgUrl = FlashSaleUtil.structWhiteBackgroudProdImage200(model.productCode, model.venderCode);
                String originImgUrl = FlashSaleUtil.structNormalProdImage400(model.productCode, model.venderCode);
                Meteor.with(mActivity).loadImage(imgUrl, LoadOptions.with(holder.imgProd, originImgUrl));
                String title = model.itemName;
                TextViewUtil.setListProdTitleRemark(mActivity, holder.txtProd, title, model.origin, model.venderCode);

                // An unparsable price string is logged and leaves dPrice at 0, which is then shown
                // as the price.
                double dPrice = 0;
                try {
                    dPrice = Double.parseDouble(model.price);
                } catch (NumberFormatException e) {
                    SuningLog.e(TAG, e);
                }

                TextUtil.appendPrice(mActivity, holder.txtPrice, dPrice);
                // The reference price is struck through and cleared before anything else, so a
                // recycled row never keeps the previous product's value while priceBean is still
                // missing.
                holder.txtRefPrice.setPaintFlags(holder.txtRefPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.txtRefPrice.setText("");
                PriceBean pi = model.priceBean;
                if (pi != null) {
                    String price = pi.getmPrice();
                    if (price == null || price.isEmpty()) {
                        holder.txtRefPrice.setText("");
                    } else {
                        // A range such as "59.9-79.9" keeps only the part after the dash, "79.9",
                        // so the upper bound is what gets compared and shown.
                        if (price.contains("-")) {
                            price = price.split("-")[1];
                        }

                        double price2 = 0;
                        try {
                            price2 = Double.parseDouble(price);
                        } catch (NumberFormatException e) {
                            SuningLog.e(this, e);
                        }
                        // Shown only when above the sale price: sale 49.9 against 79.9 shows the
                        // currency sign plus "79.9". A failed parse leaves price2 at 0, which
                        // hides it for any non-negative sale price.
                        if (dPrice >= price2) {
                            holder.txtRefPrice.setText("");
                        } else {
                            holder.txtRefPrice.setText(mActivity.getResources().getString(R.string.global_yuan) + price);
                        }
                    }
                }


                // The condition line is the member count followed by a fixed suffix string.
                holder.txtCondition.setText(model.memberNum + mActivity.getString(R.string.pinbuy_flashsale_member_num));

                // The timer gets the list-wide server time, this row's own server time and the
                // activity window; its listener then switches txtOperation between the notice
                // button before the start and a join button once the activity is running.
                long acctionStartTime = model.activityStartTime;
                long actionEndTime = model.activityEndTime;
                holder.timerView.setServerTime(mServerTime);
                holder.timerView.setActivityServerTime(model.serverTime);
                holder.timerView.setActionStartTime(acctionStartTime);
                holder.timerView.setActionEndTime(actionEndTime);
                holder.timerView.setCountdownListener(new FlashSaleTimerView.CountdownListener() {
                    @Override
                    public void onActionNotStart() {
                        displayGroupNotice(model, holder.txtOperation);
                    }

                    @Override
                    public void onActionGoing() {
                        // Once running, the button drops the notice icon and opens the goods
                        // detail instead of subscribing, replacing the listener set by
                        // displayGroupNotice.
                        holder.txtOperation.setText(R.string.pinbuy_flashsale_group_imme);
                        holder.txtOperation.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        holder.txtOperation.setBackgroundResource(R.drawable.pin_flashsale_notice_enable);
                        holder.txtOperation.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toPinGoodsDetail(mActivity, model.actId);
                            }
                        });
                    }
                });
                // Registering here lets the shared countdown reach this view; the contains check
                // keeps a recycled view from being added, and ticked, twice.
                if (!mBatchActCallbacks.contains(holder.timerView)) {
                    mBatchActCallbacks.add(holder.timerView);
                }
                // The whole row opens the goods detail for this activity whatever the timer state
                // is.
                holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toPinGoodsDetail(mActivity, model.actId);
                    }
                });
                break;
            case 4:
                final NoticeProdViewHolder noticeProdViewHolder;
                if (convertView == null) {
                    noticeProdViewHolder = new NoticeProdViewHolder();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.pinbuy_flash_sale_notice_product, null);
                    noticeProdViewHolder.layoutRoot = (ViewGroup) convertView.findViewById(R.id.layout_flash_sale_prod_root);
                    noticeProdViewHolder.imgProd = (ImageView) convertView.findViewById(R.id.img_flash_sale_prod);
                    noticeProdViewHolder.txtProd = (TextView) convertView.findViewById(R.id.txt_flash_sale_prod_name);
                    noticeProdViewHolder.txtPrice = (TextView) convertView.findViewById(R.id.txt_flash_sale_price);
                    noticeProdViewHolder.txtRefPrice = (TextView) convertView.findViewById(R.id.txt_flash_sale_refprice);
                    noticeProdViewHolder.txtCondition = (TextView) convertView.findViewById(R.id.txt_flash_sale_condition);
                    noticeProdViewHolder.txtOperation = (TextView) convertView.findViewById(R.id.txt_operation);
                    noticeProdViewHolder.txtSaledNum = (TextView) convertView.findViewById(R.id.txt_flash_sale_saled_num);
                    noticeProdViewHolder.timerView = (FlashSaleTimerView) convertView.findViewById(R.id.timer_falshsale_mine);
                    convertView.setTag(noticeProdViewHolder);
                } else {
                    noticeProdViewHolder = (NoticeProdViewHolder) convertView.getTag();
                }

                final FlashSaleNoticeProdModel noticeProdModel = (FlashSaleNoticeProdModel) mDataList.get(position);
                FlashSaleBatchActivityModel batchActModel = noticeProdModel.batchAct;
                // batchAct is filled in later by requestNoticedProdMemberNum. Until it arrives,
                // the row is cleared and only the row click is bound here.
                if (batchActModel != null) {
                    // Image, title, current price and member count come from batchAct, while the
                    // reference price still comes from the row's own priceBean set by
                    // performPriceBusiness.
                    String prodImageUrl = FlashSaleUtil.structWhiteBackgroudProdImage200(batchActModel.itemCode, batchActModel.vendorCode);
                    String normalImageUrl = FlashSaleUtil.structNormalProdImage400(batchActModel.itemCode, batchActModel.vendorCode);
                    Meteor.with(mActivity).loadImage(prodImageUrl, LoadOptions.with(noticeProdViewHolder.imgProd, normalImageUrl));
                    String prodName = batchActModel.itemName;
                    TextViewUtil.setListProdTitleRemark(mActivity, noticeProdViewHolder.txtProd, prodName, batchActModel.origin, batchActModel.vendorCode);
                    double price = batchActModel.price;
                    TextUtil.appendPrice(mActivity, noticeProdViewHolder.txtPrice, price);
                    noticeProdViewHolder.txtRefPrice.setPaintFlags(noticeProdViewHolder.txtRefPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    noticeProdViewHolder.txtRefPrice.setText("");
                    PriceBean priceBean = noticeProdModel.priceBean;
                    if (priceBean != null) {
                        String oPrice = priceBean.getmPrice();
                        if (oPrice == null || oPrice.isEmpty()) {
                            noticeProdViewHolder.txtRefPrice.setText("");
                        } else {
                            if (oPrice.contains("-")) {
                                oPrice = oPrice.split("-")[1];
                            }
                            // Same range handling as the type 3 row, but parsed as a float and
                            // compared with the double price from batchAct; an unparsable value is
                            // logged and leaves 0, hiding the reference price for a non-negative
                            // price.
                            float oPrice2 = 0;
                            try {
                                oPrice2 = Float.parseFloat(oPrice);
                            } catch (NumberFormatException e) {
                                SuningLog.e(this, e);
                            }
                            if (price >= oPrice2) {
                                noticeProdViewHolder.txtRefPrice.setText("");
                            } else {
                                noticeProdViewHolder.txtRefPrice.setText(mActivity.getResources().getString(R.string.global_yuan) + oPrice);
                            }
                        }
                    }
                    noticeProdViewHolder.txtCondition.setText(batchActModel.memberNum + mActivity.getString(R.string.pinbuy_flashsale_member_num));
                    // Subscribed rows show no operation button and no sold count; the timer is
                    // made visible again here because the branch below hides it on recycled views.
                    noticeProdViewHolder.txtOperation.setVisibility(View.GONE);
                    noticeProdViewHolder.txtSaledNum.setVisibility(View.GONE);
                    noticeProdViewHolder.timerView.setVisibility(View.VISIBLE);
                    noticeProdViewHolder.timerView.setServerTime(mServerTime);
                    noticeProdViewHolder.timerView.setActivityServerTime(noticeProdModel.serverTime);
                    noticeProdViewHolder.timerView.setActionStartTime(batchActModel.startTime);
                    noticeProdViewHolder.timerView.setActionEndTime(batchActModel.endTime);
                    if (!mBatchActCallbacks.contains(noticeProdViewHolder.timerView)) {
                        mBatchActCallbacks.add(noticeProdViewHolder.timerView);
                    }
                } else {
                    noticeProdViewHolder.imgProd.setImageDrawable(null);
                    noticeProdViewHolder.txtProd.setText("");
                    noticeProdViewHolder.txtPrice.setText("");
                    noticeProdViewHolder.txtRefPrice.setText("");
                    noticeProdViewHolder.txtCondition.setText("");
                    noticeProdViewHolder.timerView.setVisibility(View.GONE);
                    // A row without batchAct drops its timer from the tick list, so a recycled
                    // view stops counting for a product it no longer shows.
                    mBatchActCallbacks.remove(noticeProdViewHolder.timerView);
                }
                // The click uses the model's own activityId, which is available even while
                // batchAct is still missing.
                noticeProdViewHolder.layoutRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toPinGoodsDetail(mActivity, noticeProdModel.activityId);
                    }
                });
                break;
            case 6:
                // Empty and end-of-list rows carry no data, so their views are reused exactly as
                // inflated and the tag holders are empty markers.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.pinbuy_flash_sale_no_notice, null);
                    convertView.setTag(new EmptyViewHolder());
                }
                break;
            case 8:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.pinbuy_flashsale_list_footer, null);
                    convertView.setTag(new NoMoreViewHolder());
                }
                break;
            case 7:
                GapLineViewHolder gapLineViewHolder;
                if (convertView == null) {
                    gapLineViewHolder = new GapLineViewHolder();
                    // The gap row is a bare TextView built in code with width 1; setHeight takes
                    // the model height in pixels, 20 or 80 when built by loadPageData.
                    TextView gapView = new TextView(mActivity);
                    convertView = gapView;
                    gapView.setWidth(1);
                    gapLineViewHolder.txtGap = gapView;
                    convertView.setTag(gapLineViewHolder);
                } else {
                    gapLineViewHolder = (GapLineViewHolder) convertView.getTag();
                }
                FlashSaleGapLineModel gapLineModel = (FlashSaleGapLineModel) mDataList.get(position);
                gapLineViewHolder.txtGap.setHeight(gapLineModel.height);
                break;
            case 5:
                TitleViewHolder titleViewHolder;
                if (convertView == null) {
                    titleViewHolder = new TitleViewHolder();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.pinbuy_flash_sale_list_title, null);
                    titleViewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txt_flash_sale_mine_title);
                    convertView.setTag(titleViewHolder);
                } else {
                    titleViewHolder = (TitleViewHolder) convertView.getTag();
                }
                FlashSaleNoticeTitleModel titleModel = (FlashSaleNoticeTitleModel) mDataList.get(position);
                titleViewHolder.txtTitle.setText(titleModel.title);
                break;
        }
        return convertView;
    }

    /**
     * Opens the goods detail screen for one activity id and passes the host activity's statistics
     * title under key_sale_source_for_goods_detail; these are the only two extras set.
     */
    final void toPinGoodsDetail(Activity activity, String actId) {
        Intent intent = new Intent();
        intent.setClass(activity, GoodsDetailActivity.class);
        intent.putExtra("actId", actId);
        intent.putExtra("key_sale_source_for_goods_detail", mActivity.getStatisticsTitle());
        activity.startActivity(intent);
    }

    /**
     * Turns the operation button into the notice button used before an activity starts. A tap
     * sends the subscribe request with the customer number, or an empty string when the activity
     * has no user service. On success it marks the model's noticeStatus as subscribed when one
     * exists, sends the status broadcast and records a notice with the activity's start time; a
     * null or failed result only shows a toast.
     */
    final void displayGroupNotice(final FlashSaleProductModel model, final TextView operView) {
        operView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pin_flashsale_notice_operate, 0, 0, 0);
        operView.setBackgroundResource(R.drawable.pin_flashsale_notice_enable);
        operView.setText(R.string.pinbuy_flashsale_group_notice);
        operView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String custNum = mActivity.getUserService() != null ? mActivity.getUserService().getCustNum() : "";
                final FlashSaleOperateNoticeTask task = new FlashSaleOperateNoticeTask();
                task.setParams(model, custNum);
                task.setOnResultListener(new SuningNetTask.OnResultListener() {
                    @Override
                    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                        if (result != null && result.isSuccess()) {
                            if (model.noticeStatus != null) {
                                model.noticeStatus.subscribeFlag = true;
                            }

                            FlashSaleUtil.sendBroadCaseOfStatus(mActivity);

                            FlashSaleUtil.addNotice(mActivity, model.actId, model.itemName, model.activityStartTime);
                        } else {
                            mActivity.displayToast(R.string.pinbuy_flashsale_notice_task_failed);
                        }
                    }
                });
                task.execute();
            }
        });
    }

    @Override
    public int getSPItemViewType(int position) {
        // The row type comes straight from the model, so every item put into mDataList has to
        // return one of the values getSPView handles.
        return mDataList.get(position).getType();
    }

    @Override
    public int getSPViewTypeCount() {
        return 8;
    }

    @Override
    public void loadPageData(int loadPageNum) {
        SuningLog.e(TAG, "loadPageNum = " + loadPageNum);
        if (loadPageNum == 1) {
            final FlashSaleMyNoticeTask myNoticeTask = new FlashSaleMyNoticeTask();
            myNoticeTask.setParams(Integer.toString(loadPageNum));
            myNoticeTask.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    // Collects rows in display order; it is final so the nested callbacks further
                    // down can keep appending to the same list.
                    final List noticeList = new ArrayList();
                    final List noticeProdList;

                    // On failure noticeList stays empty and noticeProdList null, yet the chain
                    // still goes on to the subscribable list, so that section can appear on its
                    // own.
                    if (result != null && result.isSuccess()) {
                        HashMap map = (HashMap) result.getData();
                        mServerTime = (long) map.get("key_my_notice_prod_server_time");
                        noticeProdList = (List) map.get("key_my_notice_prod_list");

                        if (noticeProdList != null && noticeProdList.size() > 0) {
                            curPageSize = noticeProdList.size();
                            noticeList.addAll(noticeProdList);
                            // A non-empty page ends up as gap 20, title label_1, the products,
                            // then gap 80; both inserts go to index 0, so the gap added second
                            // lands above the title.
                            FlashSaleNoticeTitleModel titleModel = new FlashSaleNoticeTitleModel();
                            titleModel.title = mActivity.getString(R.string.pinbuy_flashsale_mine_list_label_1);
                            noticeList.add(0, titleModel);

                            FlashSaleGapLineModel gapLineModel = new FlashSaleGapLineModel();
                            gapLineModel.height = 20;
                            noticeList.add(0, gapLineModel);

                            // Counted before the trailing gap is appended, so noticeProdsCount
                            // points at that gap and later pages go in above it; 10 products give
                            // 12.
                            noticeProdsCount = noticeProdsCount + noticeList.size();
                            FlashSaleGapLineModel gapLineModel2 = new FlashSaleGapLineModel();
                            gapLineModel2.height = 80;
                            noticeList.add(gapLineModel2);
                        } else {
                            // An empty first page shows the placeholder row instead, and
                            // curPageSize 0 makes hasMore false.
                            noticeList.add(new FlashSaleNoticeEmptyModel());
                            curPageSize = 0;
                            noticeProdsCount = noticeProdsCount + noticeList.size();
                        }
                    } else {
                        noticeProdList = null;
                    }

                    // The subscribable list is fetched whether or not the subscribed-list task
                    // succeeded.
                    final FlashSaleCanNoticeTask canNoticeTask = new FlashSaleCanNoticeTask();
                    canNoticeTask.setOnResultListener(new SuningNetTask.OnResultListener() {
                        @Override
                        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                            final List canNoticeList = new ArrayList();
                            if (result != null && result.isSuccess()) {
                                List cnList = (List) result.getData();
                                if (cnList != null && cnList.size() > 0) {
                                    canNoticeList.addAll(cnList);
                                    // Status is looked up only for a non-empty list; an empty or
                                    // failed response goes straight to preparedFirstLoadData with
                                    // just the subscribed section.
                                    FlashSaleNoticeStatusTask statusTask = new FlashSaleNoticeStatusTask();
                                    statusTask.setParams(canNoticeList);
                                    statusTask.setOnResultListener(new SuningNetTask.OnResultListener() {
                                        @Override
                                        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                                            List realCannoticeList = new ArrayList();
                                            if (result != null && result.isSuccess()) {
                                                HashMap resultMap = (HashMap) result.getData();
                                                if (resultMap != null && !resultMap.isEmpty()) {
                                                    // Keeps only products whose status entry, keyed by
                                                    // actId, exists and has subscribeFlag false;
                                                    // products with no entry or already subscribed are
                                                    // dropped, and an empty or failed status response
                                                    // drops them all.
                                                    for (int i = 0; i < canNoticeList.size(); i++) {
                                                        FlashSaleProductModel model = (FlashSaleProductModel) canNoticeList.get(i);
                                                        FlashSaleNoticeStatusModel statusModel = (FlashSaleNoticeStatusModel) resultMap.get(model.actId);
                                                        if (statusModel != null) {
                                                            if (!statusModel.subscribeFlag) {
                                                                realCannoticeList.add(model);
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            // The second title is added only when at least one
                                            // product survives the filter, so the section never
                                            // shows a bare heading.
                                            if (!realCannoticeList.isEmpty()) {
                                                FlashSaleNoticeTitleModel model = new FlashSaleNoticeTitleModel();
                                                model.title = mActivity.getString(R.string.pinbuy_flashsale_mine_list_label_2);
                                                noticeList.add(model);
                                                noticeList.addAll(realCannoticeList);
                                            }
                                            preparedFirstLoadData(noticeList, noticeProdList);
                                        }
                                    });
                                    statusTask.execute();
                                } else {
                                    preparedFirstLoadData(noticeList, noticeProdList);
                                }
                            } else {
                                preparedFirstLoadData(noticeList, noticeProdList);
                            }
                        }
                    });
                    canNoticeTask.execute();

                }
            });
            myNoticeTask.execute();
        } else {
            FlashSaleMyNoticeTask myNoticeTask = new FlashSaleMyNoticeTask();
            myNoticeTask.setParams(Integer.toString(loadPageNum));

            myNoticeTask.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    // A later page touches mDataList only on success; the failure branch leaves
                    // existing rows in place.
                    if (result != null && result.isSuccess()) {
                        HashMap noticeMap = (HashMap) result.getData();
                        List<FlashSaleNoticeProdModel> noticeList = (List) noticeMap.get("key_my_notice_prod_list");
                        List noticeModelList = new ArrayList();

                        if (noticeList != null && noticeList.size() > 0) {
                            noticeModelList.addAll(noticeList);
                            curPageSize = noticeList.size();
                        } else {
                            curPageSize = 0;
                        }

                        // Inserted at noticeProdsCount, right after the last subscribed product,
                        // so the trailing gap and the subscribable section stay below the new
                        // rows.
                        mDataList.addAll(noticeProdsCount, noticeModelList);
                        notifyDataSetChanged();
                        // Once a page comes back with fewer than 10 products, the end-of-list row
                        // is appended at the very end, after the subscribable section.
                        if (!hasMore()) {
                            mDataList.add(new FlashSaleNoMoreModel());
                            notifyDataSetChanged();
                        }
                        mPullListView.completeRefresh();
                        // The index moves past the inserted rows only after the insert, which
                        // keeps the next page's position correct.
                        noticeProdsCount = noticeProdsCount + noticeModelList.size();

                        // Batch details and prices are requested only for the rows of this page;
                        // earlier rows keep what they already have.
                        if (noticeList != null && !noticeList.isEmpty()) {
                            requestNoticedProdMemberNum(noticeList);
                        }
                        if (noticeModelList.size() > 0) {
                            requestPriceAndNotice(noticeModelList);
                        }
                        hideFooter();
                    } else {
                        // A failed page reports completion with no rows and swaps the footer for
                        // its retry view.
                        onLoadCompleted(false, null);
                        showRetryFooter();
                    }
                }
            });

            myNoticeTask.execute();
        }
    }

    /**
     * Hides both the retry view and the loading view of the pull-up list by calling those methods
     * reflectively. getDeclaredMethod only finds methods declared on the runtime class itself, and
     * both lookups happen before either call, so if either lookup fails neither method runs; every
     * failure is only logged.
     */
    final void hideFooter() {
        PullUpLoadListView view = mPullListView.getContentView();
        Class cls = view.getClass();
        Method footViewMethod = null;
        Method retryFootViewMethod = null;
        try {
            retryFootViewMethod = cls.getDeclaredMethod("hideUpLoadRetryView");
            retryFootViewMethod.setAccessible(true);

            footViewMethod = cls.getDeclaredMethod("hideFootLoadView");
            footViewMethod.setAccessible(true);
            retryFootViewMethod.invoke(view);
            footViewMethod.invoke(view);
        } catch (NoSuchMethodException e) {
            SuningLog.e(this, e);
        } catch (IllegalAccessException e) {
            SuningLog.e(this, e);
        } catch (InvocationTargetException e) {
            SuningLog.e(this, e);
        }
    }

    /**
     * Shows the pull-up list's retry footer through the same reflective lookup; a failed lookup or
     * call is only logged and the footer stays as it is.
     */
    final void showRetryFooter() {
        PullUpLoadListView view = mPullListView.getContentView();
        Class cls = view.getClass();
        Method footViewMethod = null;
        try {
            footViewMethod = cls.getDeclaredMethod("showFooterRetryView");
            footViewMethod.setAccessible(true);
            footViewMethod.invoke(view);
        } catch (NoSuchMethodException e) {
            SuningLog.e(this, e);
        } catch (IllegalAccessException e) {
            SuningLog.e(this, e);
        } catch (InvocationTargetException e) {
            SuningLog.e(this, e);
        }
    }

    /**
     * Final step of page 1: replaces the list contents with the assembled rows and starts the work
     * that depends on them. mDataList is cleared and the rows handed to onLoadCompleted before the
     * member-number and price requests go out, since their callbacks update models by walking
     * mDataList. The countdown restarts with the mServerTime just received, and the loading view
     * is hidden last. The end-of-list row is added when the subscribed page held fewer than 10
     * products.
     */
    final void preparedFirstLoadData(List<IFlashSaleBase> noticeList, List<FlashSaleNoticeProdModel> noticeProList) {
        if (mDataList != null) {
            mDataList.clear();
        }
        if (!hasMore()) {
            noticeList.add(new FlashSaleNoMoreModel());
        }
        onLoadCompleted(true, noticeList);
        mPullListView.completeRefresh();
        requestNoticedProdMemberNum(noticeProList);

        startPreBookCountDown();
        if (noticeList.size() > 0) {
            requestPriceAndNotice(noticeList);
        }
        mActivity.hideLoadingView();
    }

    @Override
    public boolean hasMore() {
        // A full page is 10 subscribed products: exactly 10 means another page may exist, while 9
        // or fewer ends paging.
        boolean hasMore = curPageSize >= 10;
        SuningLog.e(TAG, "hasMore = " + hasMore);
        return hasMore;
    }

    /**
     * Child views of a type 3 row, kept in the row view's tag so recycled rows skip findViewById.
     */
    class ProductViewHolder {
        private ViewGroup layoutRoot;
        private ImageView imgProd;
        private TextView txtProd;
        private TextView txtPrice;
        private TextView txtRefPrice;
        private TextView txtCondition;
        TextView txtOperation;
        private FlashSaleTimerView timerView;
    }

    private class GapLineViewHolder {
        private TextView txtGap;
    }

    private class TitleViewHolder {
        private TextView txtTitle;
    }

    private class EmptyViewHolder {
    }

    private class NoMoreViewHolder {

    }

    /**
     * Child views of a type 4 row; getSPView only hides txtOperation and txtSaledNum and never
     * fills them.
     */
    private class NoticeProdViewHolder {
        private ViewGroup layoutRoot;
        private ImageView imgProd;
        private TextView txtProd;
        private TextView txtPrice;
        private TextView txtRefPrice;
        private TextView txtCondition;
        private TextView txtOperation;
        private TextView txtSaledNum;
        private FlashSaleTimerView timerView;
    }

    /**
     * Rewinds paging, the insertion index and the page size; page 1 adds to noticeProdsCount
     * rather than assigning it, so this has to run before a reload. The timer list and server time
     * are left as they are.
     */
    public void reset() {
        resetLoadPage();
        noticeProdsCount = 0;
        curPageSize = 0;
    }


    /**
     * Sends price requests for product rows only (types 3 and 4) in batches of at most 10,
     * skipping titles, gaps and placeholders. A full batch is copied before prodList is cleared so
     * the pending request keeps its own list; 23 product rows give requests of 10, 10 and 3, and
     * the last partial batch is passed without a copy.
     */
    final void requestPriceAndNotice(List<IFlashSaleBase> dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            List<IFlashSaleBase> prodList = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getType() == 3 || dataList.get(i).getType() == 4) {
                    prodList.add(dataList.get(i));
                }
                if (prodList.size() == 10) {
                    List<IFlashSaleBase> modelList = new ArrayList<>();
                    modelList.addAll(prodList);
                    requestPrice(modelList);
                    prodList.clear();
                }
            }
            if (prodList.size() > 0) {
                requestPrice(prodList);
            }
        }
    }

    /**
     * Needs a city code for the price request: the location service's current code when set,
     * otherwise one resolved asynchronously from the stored address, with a fixed code when that
     * yields none. No request is sent when the activity has no location service.
     */
    private void requestPrice(final List<IFlashSaleBase> list) {
        final LocationService locationService = mActivity.getLocationService();
        if (locationService != null) {
            if (!TextUtils.isEmpty(locationService.getCityPDCode())) {
                performPriceBusiness(list, locationService.getCityPDCode());
            } else {
                locationService.correctAddress(locationService.getAddress(), new LocationService.QueryAddressCallback() {
                    @Override
                    public void onQueryResult(SNAddress address) {
                        if (address != null && !TextUtils.isEmpty(address.getCityPDCode())) {
                            // 获得定位的城市pdCode
                            String code = address.getCityPDCode();
                            performPriceBusiness(list, code);
                        } else {
                            // 未获得定位的城市pdCode，使用默认值
                            performPriceBusiness(list, "025");
                        }
                    }
                });
            }
        }
    }

    /**
     * Prices come back as a map of PriceBean keyed by product code for type 3 rows and by
     * partnumber for type 4 rows. The callback walks the whole of mDataList rather than just this
     * batch, so any row whose key is in the map gets its priceBean replaced and others keep
     * theirs; one notifyDataSetChanged then redraws the reference prices.
     */
    final void performPriceBusiness(final List<IFlashSaleBase> list, String cityPDCode) {
        FlashSaleICPSPriceTask task = new FlashSaleICPSPriceTask();
        task.setParamsWithBase(list, cityPDCode);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result != null && result.isSuccess()) {
                    HashMap map = (HashMap) result.getData();
                    if (map != null && !map.isEmpty()) {
                        if (mDataList != null) {
                            for (int i = 0; i < mDataList.size(); i++) {
                                IFlashSaleBase model = mDataList.get(i);
                                if (model.getType() == 3) {
                                    FlashSaleProductModel m = (FlashSaleProductModel) model;
                                    PriceBean pb = (PriceBean) map.get(m.productCode);
                                    if (pb != null) {
                                        m.priceBean = pb;
                                    }
                                } else if (model.getType() == 4) {
                                    FlashSaleNoticeProdModel np = (FlashSaleNoticeProdModel) model;
                                    PriceBean pb = (PriceBean) map.get(np.partnumber);
                                    if (pb != null) {
                                        np.priceBean = pb;
                                    }
                                }
                            }
                            notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        task.execute();
    }

    /**
     * Cancels any running countdown first so two timers never drive the views at once, then starts
     * a new one with mServerTime and 1000 as its arguments. Each tick is forwarded in order to
     * every entry in mBatchActCallbacks, read at tick time, so views registered after the start
     * are included; onFinish does nothing.
     */
    public void startPreBookCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        mCountDownTimer = new PinCountDownTimerUtils(mServerTime, 1000l) {
            @Override
            public void onTick(long time) {
                for (int i = 0; i < mBatchActCallbacks.size(); i++) {
                    mBatchActCallbacks.get(i).onTick(time);
                }
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    /**
     * Receives each tick value from the shared countdown; timer views are stored in
     * mBatchActCallbacks as this type.
     */
    public interface CountDownCallback {
        void onTick(long time);
    }

    /**
     * Fetches batch activity details for subscribed products and attaches each one, keyed by
     * activityId, to the matching type 4 row as batchAct; rows without a match keep their current
     * value. Until this answers, getSPView shows those rows blank with no timer, and the redraw
     * after the update fills them and registers their timers.
     */
    final void requestNoticedProdMemberNum(final List<FlashSaleNoticeProdModel> data) {
        BatchActivityTask task = new BatchActivityTask();
        task.setParams(data);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result != null && result.isSuccess()) {
                    HashMap resultMap = (HashMap) result.getData();
                    for (int i = 0; i < mDataList.size(); i++) {
                        IFlashSaleBase model = mDataList.get(i);
                        if (model.getType() == 4) {
                            FlashSaleNoticeProdModel noticeModel = (FlashSaleNoticeProdModel) model;
                            FlashSaleBatchActivityModel m = (FlashSaleBatchActivityModel) resultMap.get(noticeModel.activityId);
                            if (m != null) {
                                noticeModel.batchAct = m;
                            }
                        }
                    }
                    notifyDataSetChanged();
                }
            }
        });
        task.execute();
    }

    /**
     * Stops and drops the shared countdown so no further ticks reach the timer views; a later
     * startPreBookCountDown creates a new one.
     */
    public void cancelCountDownTime() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Looks up subscription status for the given products and stores it, keyed by actId, on every
     * FlashSaleProductModel row in mDataList that has an entry; the list is redrawn only when the
     * status map is non-empty.
     */
    private void requestNoticeStatus(List<FlashSaleProductModel> canNotice) {
        final FlashSaleNoticeStatusTask statusTask = new FlashSaleNoticeStatusTask();
        statusTask.setParams(canNotice);
        statusTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result != null && result.isSuccess()) {
                    HashMap resultMap = (HashMap) result.getData();
                    if (resultMap != null && !resultMap.isEmpty()) {
                        if (mDataList != null) {
                            for (int i = 0; i < mDataList.size(); i++) {
                                IFlashSaleBase dataModel = mDataList.get(i);
                                if (dataModel instanceof FlashSaleProductModel) {
                                    FlashSaleProductModel canModel = (FlashSaleProductModel) dataModel;
                                    FlashSaleNoticeStatusModel model = (FlashSaleNoticeStatusModel) resultMap.get(canModel.actId);
                                    if (model != null) {
                                        canModel.noticeStatus = model;
                                    }
                                }
                            }
                            notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        statusTask.execute();
    }
}
