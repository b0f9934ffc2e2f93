/*
 * Builds the "my flash sale" list. It shows the user's booked flash-sale items and, on the first
 * page only, flash-sale products the user has not booked yet, plus title, spacer, empty and
 * no-more rows, each chosen by its model's type code. Page 1 chains three network requests (my
 * bookings, bookable products, their booking status) before publishing the list. Later pages
 * insert more booked items after the booked section, at the index kept in noticeProdsCount. Price
 * and batch-activity requests then patch the models in mDataList in place and refresh the list,
 * while one countdown forwards its ticks to every row timer registered in mBatchActCallbacks.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.flashsale.view.FlashSaleTimerView;
import com.mivaro.mobile.pinbuy.business.flashsale.view.PullRefreshLoadListView3;
import com.mivaro.mobile.pinbuy.business.flashsale.view.PullUpLoadListView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.subpageadapter.SubpageAdatper;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.FlashSaleMineActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model.FlashSaleBatchActivityModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model.FlashSaleGapLineModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model.FlashSaleNoMoreModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model.FlashSaleNoticeEmptyModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model.FlashSaleNoticeProdModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model.FlashSaleNoticeStatusModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model.FlashSaleNoticeTitleModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model.FlashSaleProductModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model.IFlashSaleBase;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.task.BatchActivityTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.task.FlashSaleCanNoticeTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.task.FlashSaleICPSPriceTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.task.FlashSaleMyNoticeTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.task.FlashSaleNoticeStatusTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.task.FlashSaleOperateNoticeTask;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.PriceBean;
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
 * 我的秒杀列表适配器
 */
public class FlashSaleMineAdapter extends SubpageAdatper<IFlashSaleBase> {

    /**
     * Log tag for the parse failures and paging messages below.
     */
    private static final String TAG = "FlashSaleMineAdapter";

    /**
     * The single live countdown; startPreBookCountDown cancels any previous instance before
     * creating a new one, so at most one drives the row timers.
     */
    private PinCountDownTimerUtils mCountDownTimer;

    /**
     * Owning screen; supplies the inflation context, strings, user and location services, toasts,
     * the loading view and the statistics title sent to the detail page.
     */
    FlashSaleMineActivity mActivity;

    /**
     * Pull list whose refresh is completed after each load and whose inner list footer is toggled
     * by reflection in hideFooter and showRetryFooter.
     */
    PullRefreshLoadListView3 mPullListView;

    /**
     * Server timestamp from the first page's bookings response; given to every row timer and used
     * to build the countdown in startPreBookCountDown. It stays 0 until that response succeeds.
     */
    long mServerTime;
    //判断是否有下一页，当前页请求数据的size
    int curPageSize = 0;
    /**
     * Number of leading rows that form the booked section (spacer, title and booked items, or the
     * single empty row). Later pages are inserted at this index and then add their own size.
     * Example: 5 booked items on page 1 give 5 + title + spacer = 7, so page 2 goes in at index 7,
     * ahead of the trailing 80-high spacer. Page 1 adds to it with +=, so reset() must run before
     * a fresh first-page load.
     */
    int noticeProdsCount;
    //会更新会场商品的倒计时callback，主要包含预约品、预约秒杀品
    final List<com.mivaro.mobile.pinbuy.business.flashsale.view.FlashSaleMineAdapter.CountDownCallback> mBatchActCallbacks = new ArrayList<>();

    /**
     * Passes the activity and 1 to the base subpage adapter; the pull list is kept for refresh and
     * footer control.
     */
    public FlashSaleMineAdapter(FlashSaleMineActivity activity, PullRefreshLoadListView3
            pullListView) {
        super(activity, 1);
        this.mActivity = activity;
        this.mPullListView = pullListView;
    }

    @Override
    public int getSPCount() {
        // Row count is the size of the shared data list, or 0 while that list is null.
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public Object getSPItem(int i) {
        // Items aren't exposed by position; getSPView reads mDataList directly.
        return null;
    }

    @Override
    public long getSPItemId(int i) {
        return 0;
    }

    @Override
    public int getSPItemViewType(int position) {
        // The view type is the model's own type code; the codes handled are 3 (product), 4 (booked
        // product), 5 (title), 6 (no bookings), 7 (spacer) and 8 (no more).
        return mDataList.get(position).getType();
    }

    @Override
    public int getSPViewTypeCount() {
        return 8;
    }

    /**
     * Works in two passes: the first switch either builds a holder for a new view and stores it as
     * the view's tag, or reads the holder back from a reused view; the second switch fills it by
     * type. Types 6 and 8 carry no views, so nothing is read back or bound for them.
     */
    @Override
    public View getSPView(final int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        ProductViewHolder productHolder = null;
        NoticeProdViewHolder noticeHolder = null;
        TitleViewHolder titleHolder = null;
        GapLineViewHolder gapLineHolder = null;
        if (convertView == null) {
            switch (viewType) {
                case 3: //秒杀品
                    // The holder caches every child view so rebinding a reused row skips the
                    // findViewById lookups.
                    productHolder = new ProductViewHolder();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout
                            .pinbuy_flash_sale_product, null);
                    productHolder.layoutRoot = (ViewGroup) convertView.findViewById(R.id
                            .layout_flash_sale_prod_root);
                    productHolder.imgProd = (ImageView) convertView.findViewById(R.id
                            .img_flash_sale_prod);
                    productHolder.txtProd = (TextView) convertView.findViewById(R.id
                            .txt_flash_sale_prod_name);
                    productHolder.txtPrice = (TextView) convertView.findViewById(R.id
                            .txt_flash_sale_price);
                    productHolder.txtRefPrice = (TextView) convertView.findViewById(R.id
                            .txt_flash_sale_refprice);
                    productHolder.txtCondition = (TextView) convertView.findViewById(R.id
                            .txt_flash_sale_condition);
                    productHolder.txtOperation = (TextView) convertView.findViewById(R.id
                            .txt_operation);
                    productHolder.timerView = (FlashSaleTimerView) convertView.findViewById(R.id
                            .timer_falshsale_mine);
                    convertView.setTag(productHolder);
                    break;
                case 4: //预约秒杀品
                    noticeHolder = new NoticeProdViewHolder();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.pinbuy_flash_sale_notice_product, null);
                    noticeHolder.layoutRoot = (ViewGroup) convertView.findViewById(R.id.layout_flash_sale_prod_root);
                    noticeHolder.imgProd = (ImageView) convertView.findViewById(R.id.img_flash_sale_prod);
                    noticeHolder.txtProd = (TextView) convertView.findViewById(R.id.txt_flash_sale_prod_name);
                    noticeHolder.txtPrice = (TextView) convertView.findViewById(R.id.txt_flash_sale_price);
                    noticeHolder.txtRefPrice = (TextView) convertView.findViewById(R.id.txt_flash_sale_refprice);
                    noticeHolder.txtCondition = (TextView) convertView.findViewById(R.id.txt_flash_sale_condition);
                    noticeHolder.txtOperation = (TextView) convertView.findViewById(R.id.txt_operation);
                    noticeHolder.txtSaledNum = (TextView) convertView.findViewById(R.id.txt_flash_sale_saled_num);
                    noticeHolder.timerView = (FlashSaleTimerView) convertView.findViewById(R.id.timer_falshsale_mine);
                    convertView.setTag(noticeHolder);
                    break;
                case 5: //标题
                    titleHolder = new TitleViewHolder();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.pinbuy_flash_sale_list_title, null);
                    titleHolder.txtTitle = (TextView) convertView.findViewById(R.id.txt_flash_sale_mine_title);
                    convertView.setTag(titleHolder);
                    break;
                case 6: //无预约
                    EmptyViewHolder emptyHolder = new EmptyViewHolder();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.pinbuy_flash_sale_no_notice, null);
                    convertView.setTag(emptyHolder);
                    break;
                case 7: //间隔
                    gapLineHolder = new GapLineViewHolder();
                    // The spacer is a bare TextView one pixel wide; its height is set from the gap
                    // model at bind time.
                    TextView gapView = new TextView(mActivity);
                    convertView = gapView;
                    gapView.setWidth(1);
                    gapLineHolder.txtGap = gapView;
                    convertView.setTag(gapLineHolder);
                    break;
                case 8: //没有更多
                    NoMoreViewHolder noMoreHolder = new NoMoreViewHolder();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.pinbuy_flashsale_list_footer, null);
                    convertView.setTag(noMoreHolder);
                    break;
            }
        } else {
            switch (viewType) {
                case 3:
                    productHolder = (ProductViewHolder) convertView.getTag();
                    break;
                case 4:
                    noticeHolder = (NoticeProdViewHolder) convertView.getTag();
                    break;
                case 5:
                    titleHolder = (TitleViewHolder) convertView.getTag();
                    break;
                case 6:
                    break;
                case 7:
                    gapLineHolder = (GapLineViewHolder) convertView.getTag();
                    break;
            }
        }

        switch (viewType) {
            case 3:
                // The model and holder are copied into finals because the timer listener and click
                // listeners below capture them.
                final FlashSaleProductModel model = (FlashSaleProductModel) mDataList.get(position);
                final ProductViewHolder prodHolder = productHolder;
                // A 200 white-background URL and a 400 URL are both built from product and vendor
                // code and passed together to the image loader.
                final String imgUrl200 = FlashSaleUtil.structWhiteBackgroudProdImage200(model
                        .productCode, model.venderCode);
                final String imgUrl400 = FlashSaleUtil.structNormalProdImage400(model.productCode, model.venderCode);
                Meteor.with(mActivity).loadImage(imgUrl200, LoadOptions.with(prodHolder
                        .imgProd, imgUrl400));
                String productName = model.itemName;
                TextViewUtil.setListProdTitleRemark(mActivity, prodHolder.txtProd, productName, model.origin,
                        model.venderCode);
                // A price string that fails to parse is logged and shown as 0.
                double salePrice = 0f;
                try {
                    salePrice = Double.parseDouble(model.price);
                } catch (NumberFormatException e) {
                    SuningLog.e(TAG, e);
                }
                TextUtil.appendPrice(mActivity, prodHolder.txtPrice, salePrice);
                // Strike-through is OR'ed into the current paint flags, so repeating it on a
                // reused view has no further effect. The text is cleared first so a reused row
                // never keeps the previous item's reference price.
                prodHolder.txtRefPrice.setPaintFlags(prodHolder.txtRefPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                prodHolder.txtRefPrice.setText("");
                PriceBean priceBean = model.priceBean;
                if (priceBean != null) {
                    String productPrice = priceBean.getmPrice();
                    // A missing or empty reference price leaves the field blank.
                    if (productPrice == null || productPrice.isEmpty()) {
                        prodHolder.txtRefPrice.setText("");
                    } else {
                        // A range price keeps only the part after the dash: "59.00-79.00" becomes
                        // "79.00".
                        if (productPrice.contains("-")) {
                            productPrice = productPrice.split("-")[1];
                        }
                        double priceOri = 0d;
                        try {
                            priceOri = Double.parseDouble(productPrice);
                        } catch (NumberFormatException e) {
                            SuningLog.e(this, e);
                        }
                        // The reference price shows only when it is above the sale price. Sale
                        // 49.9 against 79.00 prints the currency string followed by "79.00", while
                        // sale 89 against 79.00 leaves it empty. An unparseable reference stays 0,
                        // which hides it for any non-negative sale price.
                        if (salePrice >= priceOri) {
                            prodHolder.txtRefPrice.setText("");
                        } else {
                            String originPrice = mActivity.getResources().getString(R.string.global_yuan) + productPrice;
                            prodHolder.txtRefPrice.setText(originPrice);
                        }
                    }
                }
                // The condition line is the member count followed by its label string.
                prodHolder.txtCondition.setText(model.memberNum + mActivity.getString(R.string.pinbuy_flashsale_member_num));
                long startTime = model.activityStartTime;
                long endTime = model.activityEndTime;
                // The timer gets the adapter-wide server time, the item's own server time and the
                // activity window; its state callbacks decide what the operation button shows.
                prodHolder.timerView.setServerTime(mServerTime);
                prodHolder.timerView.setActivityServerTime(model.serverTime);
                prodHolder.timerView.setActionStartTime(startTime);
                prodHolder.timerView.setActionEndTime(endTime);
                // The listener is replaced on every bind, so a reused view reports to the current
                // row's model. Before the start the button offers a booking notice; while the sale
                // runs it opens the goods detail page.
                prodHolder.timerView.setCountdownListener(new FlashSaleTimerView.CountdownListener() {
                    @Override
                    public void onActionNotStart() {
                        displayGroupNotice(model, prodHolder.txtOperation);
                    }

                    @Override
                    public void onActionGoing() {
                        prodHolder.txtOperation.setText(R.string.pinbuy_flashsale_group_imme);
                        // Removes the leading icon that displayGroupNotice sets for the
                        // not-started state.
                        prodHolder.txtOperation.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        prodHolder.txtOperation.setBackgroundResource(R.drawable.pin_flashsale_notice_enable);
                        prodHolder.txtOperation.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toPinGoodsDetail(mActivity, model.actId);
                            }
                        });
                    }
                });
                // Registering the timer lets the shared countdown tick it; the contains check
                // keeps a reused view from being added twice.
                if (!mBatchActCallbacks.contains(prodHolder.timerView)) {
                    mBatchActCallbacks.add(prodHolder.timerView);
                }
                // Tapping anywhere on the row also opens the detail page by actId.
                prodHolder.layoutRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toPinGoodsDetail(mActivity, model.actId);
                    }
                });
                break;
            case 4:
                final FlashSaleNoticeProdModel noticeProdModel = (FlashSaleNoticeProdModel) mDataList.get(position);
                // A booked row shows data only after requestNoticedProdMemberNum has attached
                // batch activity data; until then the else branch blanks it.
                FlashSaleBatchActivityModel batchActivity = noticeProdModel.batchAct;
                if (noticeProdModel.batchAct != null) {
                    final String soonImgUrl200 = FlashSaleUtil.structWhiteBackgroudProdImage200(batchActivity.itemCode,
                            batchActivity.vendorCode);
                    final String soonImgUrl400 = FlashSaleUtil.structNormalProdImage400(batchActivity.itemCode, batchActivity.vendorCode);
                    Meteor.with(mActivity).loadImage(soonImgUrl200, LoadOptions.with(noticeHolder
                            .imgProd, soonImgUrl400));
                    String soonProductName = batchActivity.itemName;
                    TextViewUtil.setListProdTitleRemark(mActivity, noticeHolder.txtProd, soonProductName,
                            batchActivity.origin, batchActivity.vendorCode);
                    // The price here is already numeric on the batch model, unlike the string
                    // price of product rows.
                    double soonPrice = batchActivity.price;
                    TextUtil.appendPrice(mActivity, noticeHolder.txtPrice, soonPrice);
                    noticeHolder.txtRefPrice.setPaintFlags(noticeHolder.txtRefPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    noticeHolder.txtRefPrice.setText("");
                    PriceBean noticePriceBean = noticeProdModel.priceBean;
                    if (noticePriceBean != null) {
                        String productPrice = noticePriceBean.getmPrice();
                        if (productPrice == null || productPrice.isEmpty()) {
                            noticeHolder.txtRefPrice.setText("");
                        } else {
                            if (productPrice.contains("-")) {
                                productPrice = productPrice.split("-")[1];
                            }
                            // Same reference-price rule as product rows, but parsed as float. An
                            // unparseable value stays 0 and hides the reference price for any
                            // non-negative price.
                            float soonPriceOri = 0f;
                            try {
                                soonPriceOri = Float.parseFloat(productPrice);
                            } catch (NumberFormatException e) {
                                SuningLog.e(this, e);
                            }
                            if (soonPrice >= soonPriceOri) {
                                noticeHolder.txtRefPrice.setText("");
                            } else {
                                String soonOriginPrice = mActivity.getResources().getString(R.string.global_yuan) + productPrice;
                                noticeHolder.txtRefPrice.setText(soonOriginPrice);
                            }
                        }
                    }
                    noticeHolder.txtCondition.setText(batchActivity.memberNum + mActivity.getString(R.string.pinbuy_flashsale_member_num));
                    // Booked rows never show the operation button or the sold count; only the
                    // timer is visible.
                    noticeHolder.txtOperation.setVisibility(View.GONE);
                    noticeHolder.txtSaledNum.setVisibility(View.GONE);
                    noticeHolder.timerView.setVisibility(View.VISIBLE);
                    noticeHolder.timerView.setServerTime(mServerTime);
                    noticeHolder.timerView.setActivityServerTime(noticeProdModel.serverTime);
                    noticeHolder.timerView.setActionStartTime(batchActivity.startTime);
                    noticeHolder.timerView.setActionEndTime(batchActivity.endTime);
                    if (!mBatchActCallbacks.contains(noticeHolder.timerView)) {
                        mBatchActCallbacks.add(noticeHolder.timerView);
                    }
                } else {
                    // Without batch data the row is cleared so a reused view shows nothing stale.
                    // Its timer is also dropped from the tick list.
                    noticeHolder.imgProd.setImageDrawable(null);
                    noticeHolder.txtProd.setText("");
                    noticeHolder.txtPrice.setText("");
                    noticeHolder.txtRefPrice.setText("");
                    noticeHolder.txtCondition.setText("");
                    noticeHolder.timerView.setVisibility(View.GONE);
                    mBatchActCallbacks.remove(noticeHolder.timerView);
                }
                // The click is bound in both branches, so a blank booked row still opens its
                // detail page by activityId.
                noticeHolder.layoutRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toPinGoodsDetail(mActivity, noticeProdModel.activityId);
                    }
                });
                break;
            case 5:
                FlashSaleNoticeTitleModel titleModel = (FlashSaleNoticeTitleModel) mDataList.get(position);
                // The title text was filled in when the row was built in loadPageData.
                titleHolder.txtTitle.setText(titleModel.title);
                break;
            case 6:
                break;
            case 7:
                final FlashSaleGapLineModel gapModel = (FlashSaleGapLineModel) mDataList.get(position);
                // The height comes from the model: 20 above the booked title, 80 after the booked
                // items.
                gapLineHolder.txtGap.setHeight(gapModel.height);
                break;
            case 8:
                break;
        }
        return convertView;
    }

    /**
     * Child views of a product row, kept in the view tag for reuse.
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

        private ProductViewHolder() {
        }
    }

    /**
     * Child views of a booked row; it also has a sold-count view, which binding always hides.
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

    private class TitleViewHolder {
        private TextView txtTitle;
    }

    private class GapLineViewHolder {
        private TextView txtGap;
    }

    /**
     * Holders for row types with no bound content; they only mark a view as already built.
     */
    private class EmptyViewHolder {

    }

    private class NoMoreViewHolder {

    }

    /**
     * Opens goods detail for one activity id and passes the screen's statistics title as the sale
     * source. The class and start use the given activity, while the title always comes from
     * mActivity.
     */
    final void toPinGoodsDetail(Activity activity, String activityId) {
        Intent intent = new Intent();
        intent.setClass(activity, GoodsDetailActivity.class);
        intent.putExtra("actId", activityId);
        intent.putExtra("key_sale_source_for_goods_detail", mActivity.getStatisticsTitle());
        activity.startActivity(intent);
    }

    //非秒杀品，显示通知我
    final void displayGroupNotice(final FlashSaleProductModel model, final TextView txtOperation) {
        // Turns the operation button into a "notify me" control with a leading icon. On tap it
        // submits a booking for this product under the logged-in member number, or an empty one
        // when the user service is absent.
        txtOperation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pin_flashsale_notice_operate, 0, 0, 0);
        txtOperation.setBackgroundResource(R.drawable.pin_flashsale_notice_enable);
        txtOperation.setText(R.string.pinbuy_flashsale_group_notice);
        txtOperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String memberNo = "";
                if (mActivity.getUserService() != null) {
                    memberNo = mActivity.getUserService().getCustNum();
                }
                FlashSaleOperateNoticeTask task = new FlashSaleOperateNoticeTask();
                task.setParams(model, memberNo);
                task.setOnResultListener(new SuningNetTask.OnResultListener() {
                    @Override
                    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                        // On success the model's status is flipped to subscribed when it has one,
                        // a status broadcast is sent and a local notice is added for the start
                        // time; the button itself is not redrawn here. Any failure, including a
                        // null result, shows a toast.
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

    /**
     * Page 1 rebuilds the whole list through chained requests; any other page appends booked items
     * after the booked section.
     */
    @Override
    public void loadPageData(int loadPageNum) {
        SuningLog.e(TAG, "loadPageNum = " + loadPageNum);
        if (loadPageNum == 1) {//首次加载，我的预约秒杀，热销中秒杀品
            FlashSaleMyNoticeTask task = new FlashSaleMyNoticeTask();
            task.setParams(Integer.toString(loadPageNum));
            task.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    // Rows are built in this order: spacer(20), title 1, booked items, spacer(80),
                    // then, if there are any, title 2 with the unbooked products. When the
                    // bookings request fails this list stays empty and the chain still continues.
                    final List<IFlashSaleBase> firstDataList = new ArrayList<>();
                    List<FlashSaleNoticeProdModel> myNoticeProds = null;
                    if (result != null && result.isSuccess()) {//首次加载，预约秒杀品
                        HashMap<String, Object> params = (HashMap<String, Object>) result.getData();
                        // Stored first because startPreBookCountDown and every row timer read it.
                        mServerTime = (Long) params.get("key_my_notice_prod_server_time"); // 服务器时间倒计时时间戳
                        myNoticeProds = (List<FlashSaleNoticeProdModel>) (params
                                .get("key_my_notice_prod_list"));
                        if (myNoticeProds != null && myNoticeProds.size() > 0) {
                            // The size of the booked page drives hasMore. The title and the spacer
                            // are each inserted at index 0, so the spacer ends up above the title.
                            curPageSize = myNoticeProds.size();
                            firstDataList.addAll(myNoticeProds);
                            FlashSaleNoticeTitleModel titleModel = new FlashSaleNoticeTitleModel();
                            titleModel.title = mActivity.getString(R.string.pinbuy_flashsale_mine_list_label_1);
                            firstDataList.add(0, titleModel);//标头
                            FlashSaleGapLineModel gapModel = new FlashSaleGapLineModel();
                            gapModel.height = 20;
                            firstDataList.add(0, gapModel);//标头间隔
                            // Counted before the trailing spacer is added, so later pages are
                            // inserted ahead of it: 3 booked items give 3 + 2 = 5.
                            noticeProdsCount += firstDataList.size();
                            FlashSaleGapLineModel gapModelForList = new FlashSaleGapLineModel();
                            gapModelForList.height = 80;
                            firstDataList.add(gapModelForList);//尾部间隔
                        } else {
                            // With no bookings there is a single empty row, counted as 1, and no
                            // further pages because curPageSize is 0.
                            FlashSaleNoticeEmptyModel emptyModel = new FlashSaleNoticeEmptyModel();
                            firstDataList.add(emptyModel);
                            curPageSize = 0;
                            noticeProdsCount += firstDataList.size();
                        }
                    }
                    final List<FlashSaleNoticeProdModel> noticeProds = myNoticeProds;
                    // The second step runs whatever the first result was, so the page can still
                    // show bookable products.
                    FlashSaleCanNoticeTask canNoticeTask = new FlashSaleCanNoticeTask();
                    canNoticeTask.setOnResultListener(new SuningNetTask.OnResultListener() {
                        @Override
                        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                            final List<FlashSaleProductModel> list = new ArrayList();
                            if (result != null && result.isSuccess()) {
                                List<FlashSaleProductModel> tmpList = (List<FlashSaleProductModel>) result.getData();
                                if (tmpList != null && tmpList.size() > 0) {
                                    list.addAll(tmpList);
                                    FlashSaleNoticeStatusTask task1 = new FlashSaleNoticeStatusTask();
                                    task1.setParams(list);
                                    task1.setOnResultListener(new SuningNetTask.OnResultListener() {
                                        @Override
                                        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                                            List<FlashSaleProductModel> noticeList = new ArrayList();
                                            if (result != null && result.isSuccess()) {
                                                HashMap<String, FlashSaleNoticeStatusModel> statusMap =
                                                        (HashMap<String, FlashSaleNoticeStatusModel>) result
                                                                .getData();
                                                // Keeps only products whose status entry exists and
                                                // is not subscribed. Products missing from the map
                                                // are dropped, and an empty or null map leaves
                                                // nothing to append.
                                                if (!(statusMap == null || statusMap.isEmpty())) {
                                                    //只保留未预约的秒杀品
                                                    for (int i = 0; i < list.size(); i++) {
                                                        FlashSaleProductModel model = list.get(i);
                                                        FlashSaleNoticeStatusModel noticeModel = statusMap.get
                                                                (model.actId);
                                                        if (noticeModel != null) {
                                                            if (!noticeModel.subscribeFlag) {
                                                                noticeList.add(model);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            if (!noticeList.isEmpty()) {
                                                FlashSaleNoticeTitleModel titleModel = new FlashSaleNoticeTitleModel();
                                                titleModel.title = mActivity.getString(R.string.pinbuy_flashsale_mine_list_label_2);
                                                firstDataList.add(titleModel);
                                                firstDataList.addAll(noticeList);
                                            }
                                            // Every branch of this chain ends in
                                            // preparedFirstLoadData, so the list is published even
                                            // when a step fails.
                                            preparedFirstLoadData(firstDataList, noticeProds);
                                        }
                                    });
                                    task1.execute();
                                } else {
                                    preparedFirstLoadData(firstDataList, noticeProds);
                                }
                            } else {
                                preparedFirstLoadData(firstDataList, noticeProds);
                            }
                        }
                    });
                    canNoticeTask.execute();
                }
            });
            task.execute();
        } else {
            // A later page fetches only booked items.
            FlashSaleMyNoticeTask task = new FlashSaleMyNoticeTask();
            task.setParams(Integer.toString(loadPageNum));
            task.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    if (result != null && result.isSuccess()) {
                        HashMap<String, Object> params = (HashMap<String, Object>) result.getData();
                        List<FlashSaleNoticeProdModel> allProdList = (List<FlashSaleNoticeProdModel>)
                                params.get("key_my_notice_prod_list");
                        List<IFlashSaleBase> tmpDataList = new ArrayList<>();
                        if (allProdList != null && allProdList.size() > 0) {
                            tmpDataList.addAll(allProdList);
                            curPageSize = allProdList.size(); //这个是我的秒杀结果的个数
                        } else {
                            curPageSize = 0;
                        }

                        // New items go in at noticeProdsCount, after the booked rows and ahead of
                        // the trailing spacer and the product section. hasMore below uses the size
                        // just stored.
                        mDataList.addAll(noticeProdsCount, tmpDataList);
                        notifyDataSetChanged();
                        // A page of fewer than 10 items ends paging with a no-more row at the very
                        // end of the list.
                        if (!hasMore()) {
                            mDataList.add(new FlashSaleNoMoreModel());
                            notifyDataSetChanged();
                        }
                        //后续加载
                        mPullListView.completeRefresh();
                        // Advances the insertion point so the next page lands after this one.
                        noticeProdsCount += tmpDataList.size();
                        if (allProdList != null && !allProdList.isEmpty()) {
                            // Batch data and prices are requested only for the new items and
                            // patched into their models in mDataList.
                            requestNoticedProdMemberNum(allProdList);
                        }
                        if (tmpDataList.size() > 0) {
                            requestPriceAndNotice(tmpDataList);
                        }

                        hideFooter();
                    } else {
                        // A failure reports an empty failed load to the base class and shows the
                        // retry footer.
                        onLoadCompleted(false, null);
                        showRetryFooter();
                    }
                }

            });
            task.execute();
        }
    }

    /**
     * Calls two non-public methods of the inner list by reflection. Both are looked up before
     * either is invoked, so if either name is missing neither runs. getDeclaredMethod only sees
     * methods declared on the runtime class itself, not inherited ones. Errors are logged and
     * swallowed.
     */
    final void hideFooter() {
        PullUpLoadListView pullList = mPullListView.getContentView();
        Class clz = pullList.getClass();
        try {
            Method method2 = clz.getDeclaredMethod("hideUpLoadRetryView");
            method2.setAccessible(true);
            Method method3 = clz.getDeclaredMethod("hideFootLoadView");
            method3.setAccessible(true);
            method2.invoke(pullList);
            method3.invoke(pullList);
        } catch (NoSuchMethodException e) {
            SuningLog.e(this, e);
        } catch (IllegalAccessException e) {
            SuningLog.e(this, e);
        } catch (InvocationTargetException e) {
            SuningLog.e(this, e);
        }
    }

    /**
     * Shows the inner list's retry footer through a non-public method found by reflection; a
     * lookup or call failure is logged and ignored.
     */
    final void showRetryFooter() {
        PullUpLoadListView pullList = mPullListView.getContentView();
        Class clz = pullList.getClass();
        try {
            Method method = clz.getDeclaredMethod("showFooterRetryView");
            method.setAccessible(true);
            method.invoke(pullList);
        } catch (NoSuchMethodException e) {
            SuningLog.e(this, e);
        } catch (IllegalAccessException e) {
            SuningLog.e(this, e);
        } catch (InvocationTargetException e) {
            SuningLog.e(this, e);
        }
    }

    /**
     * Publishes a first page. It clears the old rows and appends a no-more row when the booked
     * page had fewer than 10 items. It then hands the list to the base class through
     * onLoadCompleted, restarts the countdown and requests batch data and prices for the new rows.
     * myNoticeProds is null when the bookings request failed.
     */
    final void preparedFirstLoadData(List<IFlashSaleBase> firstDataList, List<FlashSaleNoticeProdModel>
            myNoticeProds) {
        if (this.mDataList != null) {
            this.mDataList.clear();
        }
        if (!hasMore()) {
            firstDataList.add(new FlashSaleNoMoreModel());
        }
        onLoadCompleted(true, firstDataList);
        mPullListView.completeRefresh();
        // Batch data arrives later and is attached to booked rows by activityId.
        requestNoticedProdMemberNum(myNoticeProds);
        // Restarted here so the countdown uses the mServerTime just received.
        startPreBookCountDown();
        if (firstDataList.size() > 0) {
            requestPriceAndNotice(firstDataList);
        }
        mActivity.hideLoadingView();
    }

    @Override
    public boolean hasMore() {
        // A page counts as full at 10 or more items: 10 means another page may exist, 7 means the
        // end.
        boolean more = curPageSize >= 10;
        SuningLog.e(TAG, "hasMore = " + more);
        return more;
    }

    public void reset() {
        // Resets paging in the base class and zeroes the counters used by hasMore and page
        // insertion.
        resetLoadPage();
        noticeProdsCount = 0;
        curPageSize = 0;
    }

    /**
     * Sends price requests in batches of at most 10 product or booked rows, skipping titles,
     * spacers and other rows: 23 such rows give batches of 10, 10 and 3.
     */
    final void requestPriceAndNotice(List<IFlashSaleBase> firstDataList) {
        if (firstDataList == null || firstDataList.isEmpty()) {
            return;
        }
        List<IFlashSaleBase> tmpList = new ArrayList<>();
        for (int i = 0; i < firstDataList.size(); i++) {
            if (firstDataList.get(i).getType() == 3 ||
                    firstDataList.get(i).getType() == 4) {
                tmpList.add(firstDataList.get(i));
            }
            if (tmpList.size() == 10) {
                // A full batch is copied because tmpList is cleared and refilled afterwards; the
                // last partial batch is passed as is since it isn't reused.
                List<IFlashSaleBase> copyList = new ArrayList<>();
                copyList.addAll(tmpList);
                requestPrice(copyList);
                tmpList.clear();
            }
        }
        if (tmpList.size() > 0) {
            requestPrice(tmpList);
        }
    }

    /**
     * Needs a city code. It comes from the location service, otherwise from resolving that
     * service's current address, otherwise the fixed code "025". Without a location service no
     * price request is made.
     */
    private void requestPrice(final List<IFlashSaleBase> tmpList) {
        final LocationService locationService = mActivity.getLocationService();
        if (locationService != null) {
            if (!TextUtils.isEmpty(locationService.getCityPDCode())) {
                performPriceBusiness(tmpList, locationService.getCityPDCode());
            } else {
                locationService.correctAddress(locationService.getAddress(), new LocationService.QueryAddressCallback() {
                    @Override
                    public void onQueryResult(SNAddress address) {
                        if (address != null && !TextUtils.isEmpty(address.getCityPDCode())) {
                            performPriceBusiness(tmpList, address.getCityPDCode());
                        } else {
                            performPriceBusiness(tmpList, "025");
                        }
                    }
                });
            }
        }
    }

    /**
     * Fetches prices for the batch, then scans all of mDataList, not only the batch, and replaces
     * priceBean wherever the map has an entry. Product rows are keyed by productCode and booked
     * rows by partnumber; rows with no entry keep their old price. The list is refreshed only when
     * the map has entries.
     */
    final void performPriceBusiness(List<IFlashSaleBase> tmpList, String cityCode) {
        FlashSaleICPSPriceTask task = new FlashSaleICPSPriceTask();
        task.setParamsWithBase(tmpList, cityCode);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result != null && result.isSuccess()) {
                    HashMap<String, PriceBean> priceMap = (HashMap<String, PriceBean>) result.getData();
                    if (!(priceMap == null || priceMap.isEmpty()) && mDataList != null) {
                        for (int i = 0; i < mDataList.size(); i++) {
                            IFlashSaleBase base = mDataList.get(i);
                            if (base.getType() == 3) {
                                FlashSaleProductModel model = (FlashSaleProductModel) base;
                                PriceBean bean = priceMap.get(model.productCode);
                                if (bean != null) {
                                    model.priceBean = bean; //替换价格
                                }
                            } else if (base.getType() == 4) {
                                FlashSaleNoticeProdModel model = (FlashSaleNoticeProdModel) base;
                                PriceBean bean = priceMap.get(model.partnumber);
                                if (bean != null) {
                                    model.priceBean = bean;
                                }
                            }
                        }
                        notifyDataSetChanged();
                    }
                }
            }
        });
        task.execute();
    }

    //开始预约品倒计时 拿到的是服务器时间
    public void startPreBookCountDown() {
        // Any running countdown is cancelled first so two timers never tick the same views.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // Built from mServerTime with a step of 1000. Each tick is forwarded to every registered
        // row timer in list order, and onFinish does nothing.
        mCountDownTimer = new PinCountDownTimerUtils(mServerTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                for (int i = 0; i < mBatchActCallbacks.size(); i++) {
                    com.mivaro.mobile.pinbuy.business.flashsale.view.FlashSaleMineAdapter.CountDownCallback callback = mBatchActCallbacks.get(i);
                    callback.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    /**
     * Requests batch activity data for the given booked items and attaches each result to the
     * booked rows of mDataList with the same activityId. Rows without a match keep their current
     * batchAct, and a failed request changes nothing.
     */
    final void requestNoticedProdMemberNum(final List<FlashSaleNoticeProdModel> myNoticeProds) {
        BatchActivityTask task = new BatchActivityTask();
        task.setParams(myNoticeProds);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result != null && result.isSuccess()) {
                    HashMap<String, FlashSaleBatchActivityModel> batchMap = (HashMap<String, FlashSaleBatchActivityModel>)
                            result.getData();
                    for (int i = 0; i < mDataList.size(); i++) {
                        IFlashSaleBase base = mDataList.get(i);
                        if (base.getType() == 4) {
                            FlashSaleNoticeProdModel prodModel = (FlashSaleNoticeProdModel) base;
                            FlashSaleBatchActivityModel batchActivity = batchMap.get(prodModel.activityId);
                            if (batchActivity != null) {
                                prodModel.batchAct = batchActivity;
                            }
                        }
                    }
                    notifyDataSetChanged();
                }
            }
        });
        task.execute();
    }

    //停止预约秒杀品倒计时动画
    public void cancelCountDownTime() {
        // Stops the countdown; calling it again after it has been cleared does nothing.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Fetches booking status for the given products and stores each entry as noticeStatus on
     * product rows in mDataList, matched by actId. Rows are picked by instanceof rather than by
     * type code, and the list is refreshed only when the map has entries.
     */
    private void requestNoticeStatus(final List<FlashSaleProductModel> firstDataList) {
        FlashSaleNoticeStatusTask task = new FlashSaleNoticeStatusTask();
        task.setParams(firstDataList);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // 将预约状态返回
                if (result != null && result.isSuccess()) {
                    HashMap<String, FlashSaleNoticeStatusModel> statusMap = (HashMap<String, FlashSaleNoticeStatusModel>)
                            result.getData();
                    if (!(statusMap == null || statusMap.isEmpty()) && mDataList != null) {
                        for (int i = 0; i < mDataList.size(); i++) {
                            IFlashSaleBase base = mDataList.get(i);
                            if (base instanceof FlashSaleProductModel) {
                                FlashSaleProductModel model = (FlashSaleProductModel) base;
                                FlashSaleNoticeStatusModel tmpModel = statusMap.get(model.actId);
                                if (tmpModel != null) {
                                    model.noticeStatus = tmpModel;
                                }
                            }
                        }
                        notifyDataSetChanged();
                    }
                }
            }
        });
        task.execute();
    }

    public interface CountDownCallback {
        /**
         * Receives each countdown tick with the remaining time.
         */
        void onTick(long millisUntilFinished);
    }
}
