/*
 * Shows the order result page after a payment, loading its content from two network tasks that run
 * one after the other. onCreate requires a logged-in user, then runs the statistics setup,
 * initView and initData. initData reads the order id from the intent and starts the detail
 * request; a detail result stored in cart4DetailModel fills the views and starts the red-packet
 * request. That second result is stored in cart4RedPkgModel and decides whether an H5 overlay or a
 * notification prompt is shown. initView must run before any result arrives, because every result
 * handler writes into the views it looks up.
 */
package com.mivaro.mobile.ebuy.transaction.pay.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.TransactionIntent;
import com.mivaro.mobile.ebuy.transaction.common.model.CartRecommendModel;
import com.mivaro.mobile.ebuy.transaction.pay.listener.OnRecyclerItemListener;
import com.mivaro.mobile.ebuy.transaction.pay.model.BackgroundModel;
import com.mivaro.mobile.ebuy.transaction.pay.model.cart4.Cart4DetailNewModel;
import com.mivaro.mobile.ebuy.transaction.pay.model.cart4.Cart4RedPkgModel;
import com.mivaro.mobile.ebuy.transaction.pay.task.cart4.Cart4DetailNewTask;
import com.mivaro.mobile.ebuy.transaction.pay.task.cart4.Cart4RedPkgTask;
import com.mivaro.mobile.ebuy.transaction.pay.util.BitmapUtil;
import com.mivaro.mobile.ebuy.transaction.pay.util.TsPayImageUtil;
import com.mivaro.mobile.ebuy.transaction.pay.view.CommonH5View;
import com.mivaro.mobile.ebuy.transaction.pay.view.PayEmptyView;
import com.mivaro.mobile.ebuy.transaction.pay.view.RecycleInfoView;
import com.mivaro.mobile.ebuy.transaction.pay.view.cart4.Cart4HeaderView;
import com.mivaro.mobile.ebuy.transaction.pay.view.cart4.Cart4ObservableScrollView;
import com.mivaro.mobile.ebuy.transaction.pay.view.cart4.Cart4PayResultView;
import com.mivaro.mobile.ebuy.transaction.pay.view.cart4.Cart4ReminderAndMemberView;
import com.mivaro.mobile.ebuy.transaction.pay.view.cart4.Cart4RewardView;
import com.mivaro.mobile.ebuy.transaction.pay.view.cart4.Cart4ShareView;
import com.mivaro.mobile.ebuy.transaction.pay.view.cart4.Cart4ShopView;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.util.TranslucentBarUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.transaction.modle.AddCartCallback;
import com.mivaro.service.ebuy.service.transaction.modle.ErrorInfo;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.view.RemindOpenNotifiDialog;

/**
 * Implements the network result listener itself, so both tasks call back into onResult, which
 * tells them apart by the id set on each task.
 */
public class Cart4NewActivity extends SuningBaseActivity implements SuningNetTask.OnResultListener {
    public static final String KEY_PAY_ORDERID = "pay_orderId";
    public static final String KEY_PAY_ADID = "adId";
    private final String FROM_ACTIVITY = "CART4_NEW";

    /**
     * 任务ID：获取订单信息
     */
    private final int CART4_DETAIL_TASK_ID = 1001;
    /**
     * 任务ID：获取订单红包信息
     */
    private final int CART4_RED_PKG_TASK_ID = 1002;

    private PayEmptyView pevTsPayCart4Empty;
    private Cart4HeaderView hvTsPayCart4Header;
    private Cart4ObservableScrollView nsvTsPayCart4Root;
    private Cart4ReminderAndMemberView ramvTsPayCart4Member;
    private Cart4PayResultView prvTsPayCart4Result;
    private RecycleInfoView rivTsPayCart4Recycle;
    private Cart4RewardView rvTsPayCart4Reward;
    private Cart4ReminderAndMemberView ramvTsPayCart4Reminder;
    private Cart4ShareView svTsPayCart4Share;
    private Cart4ShopView svTsPayCart4Shop;
    private TextView tvTsPayCart4Tips;
    private RelativeLayout rlTsCart4More;

    /**
     * Taken from the pay_orderId extra, or from the adId bundle value when that extra is empty; it
     * is sent to both tasks and to the footer buttons.
     */
    private String mOrderId;
    /**
     * Set only by a successful detail result; setStartCartOrRedPkgUI does nothing while it is
     * still null.
     */
    private Cart4DetailNewModel cart4DetailModel;
    /**
     * Stays null if the red-packet request fails; the reward click listener reads this field at
     * click time rather than a copy.
     */
    private Cart4RedPkgModel cart4RedPkgModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart4_new2, false);
        TranslucentBarUtil.setTranslucentBar(this, true);
        setSatelliteMenuVisible(false);
        // Both branches run the same three initialisers in the same order. After a login attempt,
        // only a result of 1 continues; any other result closes the page.
        if (!isLogin()) {
            gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int result) {
                    if (result == 1) {
                        initSaleService();
                        initView();
                        initData();
                    } else {
                        finish();
                    }
                }
            });
        } else {
            initSaleService();
            initView();
            initData();
        }
    }

    /**
     * Runs from the one-shot layout listener, so the view sizes read here are already measured.
     * The header image is scaled to screen width by header item height, and the result backdrop is
     * scaled to the result view's own size.
     */
    private void initHeadImage() {
        BackgroundModel backgroundModel = TsPayImageUtil.getCart4ImagesUrl();
        if (backgroundModel != null) {
            final int headHeight = hvTsPayCart4Header.getItemHeight();
            final int headWidth = getScreenWidth();
            // A zero size would make the scaled bitmap meaningless, so the header image is simply
            // not requested in that case.
            if (headHeight > 0 && headWidth > 0) {
                Meteor.with(this).loadImage(backgroundModel.titleImageUrl, new LoadListener() {
                    @Override
                    public void onLoadCompleted(View view, ImageInfo imageInfo) {
                        if (imageInfo != null) {
                            // Scaling happens in the callback because the source bitmap size is
                            // unknown until loading completes.
                            Bitmap bitmap = BitmapUtil.scaleBitmap(imageInfo.getBitmap(), headWidth, headHeight);
                            hvTsPayCart4Header.getFloatBackground().setBackgroundDrawable(new BitmapDrawable(bitmap));
                        }
                    }
                });
            }

            final int bgHeight = prvTsPayCart4Result.getHeight();
            final int bgWidth = prvTsPayCart4Result.getWidth();
            // This early return skips only the backdrop image; the header image above may already
            // be loading.
            if (bgHeight <= 0 || bgWidth <= 0) {
                return;
            }
            Meteor.with(this).loadImage(backgroundModel.topImageUrl, new LoadListener() {
                @Override
                public void onLoadCompleted(View view, ImageInfo imageInfo) {
                    if (imageInfo != null) {
                        Bitmap bitmap = BitmapUtil.scaleBitmap(imageInfo.getBitmap(), bgWidth, bgHeight);
                        prvTsPayCart4Result.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    }
                }
            });
        }
    }

    /**
     * Also used as the retry action of the empty view, so a retry re-reads the same intent and
     * sends the detail request again.
     */
    private void initData() {
        Intent intent = getIntent();
        // Without an intent or extras there is no order to show, so the user is told of a parse
        // error and sent to the order list instead.
        if (intent == null) {
            displayToast(R.string.network_parser_error);
            TransactionIntent.toOrder(this);
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            displayToast(R.string.network_parser_error);
            TransactionIntent.toOrder(this);
            return;
        }
        mOrderId = intent.getStringExtra(KEY_PAY_ORDERID);
        // Example: if pay_orderId is absent but adId holds an id, that value becomes mOrderId.
        if (TextUtils.isEmpty(mOrderId)) {
            mOrderId = bundle.getString(KEY_PAY_ADID);
        }
        // The loading view shown next is hidden by onResult on every result path, whether success
        // or failure.
        requestCart4DetailInfo();//请求详情UI
        showLoadingView(false);
    }

    private void requestAlwaysBuyInfo() {
        // TODO 经常购买请求接口
    }

    private void requestRecommendInfo() {
        // TODO 猜你喜欢请求接口
    }

    /**
     * Started only from the detail branch of onResult, so red-packet data is never requested
     * before the order detail has arrived.
     */
    private void requestCart4RedPkgInfo() {
        Cart4RedPkgTask task = new Cart4RedPkgTask("com.mivaro.mobile.ebuy.transaction.pay.ui.Cart4NewActivity", this);
        task.setOrderIds(mOrderId);
        task.setOnResultListener(this);
        // The id routes the result to the red-packet branch of onResult.
        task.setId(CART4_RED_PKG_TASK_ID);
        task.execute();
    }

    /**
     * Its result goes to the CART4_DETAIL_TASK_ID branch of onResult, which decides between the
     * empty view and filling the page.
     */
    private void requestCart4DetailInfo() {
        Cart4DetailNewTask task = new Cart4DetailNewTask("com.mivaro.mobile.ebuy.transaction.pay.ui.Cart4NewActivity", this);
        task.setOrderIds(mOrderId);
        task.setOnResultListener(this);
        task.setId(CART4_DETAIL_TASK_ID);
        task.execute();
    }

    private void initView() {
        pevTsPayCart4Empty = (PayEmptyView) findViewById(R.id.pev_ts_pay_cart4_empty);
        hvTsPayCart4Header = (Cart4HeaderView) findViewById(R.id.hv_ts_pay_cart4_header);
        // The header starts fully opaque with a fixed title while data loads; updateDetailUI later
        // replaces both the alpha and the title.
        hvTsPayCart4Header.setBackgroundAlpha(1.0f);
        hvTsPayCart4Header.setHeadTitle(getString(R.string.ts_cart4_pay_title));
        // A tap anywhere on the header goes the same way as the back key, which opens the shopping
        // cart.
        hvTsPayCart4Header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackKeyPressed();
            }
        });
        nsvTsPayCart4Root = (Cart4ObservableScrollView) findViewById(R.id.nsv_ts_pay_cart4_root);
        ramvTsPayCart4Member = (Cart4ReminderAndMemberView) findViewById(R.id.ramv_ts_pay_cart4_member);
        prvTsPayCart4Result = (Cart4PayResultView) findViewById(R.id.prv_ts_pay_cart4_result);
        // The status bar is made translucent in onCreate, so the result view is padded by the
        // status bar height to keep its content below it.
        prvTsPayCart4Result.setPaddingTop(TranslucentBarUtil.getStatusBarOffsetPx(this));
        rivTsPayCart4Recycle = (RecycleInfoView) findViewById(R.id.riv_ts_pay_cart4_recycle);
        rvTsPayCart4Reward = (Cart4RewardView) findViewById(R.id.rv_ts_pay_cart4_reward);
        ramvTsPayCart4Reminder = (Cart4ReminderAndMemberView) findViewById(R.id.ramv_ts_pay_cart4_reminder);
        svTsPayCart4Share = (Cart4ShareView) findViewById(R.id.sv_ts_pay_cart4_share);
        svTsPayCart4Shop = (Cart4ShopView) findViewById(R.id.sv_ts_pay_cart4_shop);
        tvTsPayCart4Tips = (TextView) findViewById(R.id.tv_ts_pay_cart4_tips);
        rlTsCart4More = (RelativeLayout) findViewById(R.id.rl_ts_cart4_more);

        nsvTsPayCart4Root.setmOnReboundScrollListener(new Cart4ObservableScrollView.OnReboundScrollListener() {
            @Override
            public void onScrollProgress(int currentY, int maxY) {
                // The header alpha falls linearly with scroll progress; for example, currentY 150
                // of maxY 300 gives 1 - 0.5 = 0.5.
                float alpha = 1 - (currentY * 1.0f / maxY);
                hvTsPayCart4Header.setBackgroundAlpha(alpha);
            }
        });
    }

    /**
     * When visible, the message comes from the failed result and the button retries through
     * initData. When hidden, the text and listener are cleared so the old retry action is
     * released.
     */
    private void showEmptyView(boolean isVisible, String msg) {
        if (isVisible) {
            pevTsPayCart4Empty.setVisibility(View.VISIBLE);
            pevTsPayCart4Empty.setDescAndBtnText(msg, 1, "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initData();
                }
            });
        } else {
            pevTsPayCart4Empty.setVisibility(View.GONE);
            pevTsPayCart4Empty.setDescAndBtnText(null, 0, "", null);
        }
    }

    /**
     * Image sizes are only known after layout, so initHeadImage is deferred to the first global
     * layout. The listener removes itself after that first call, so each call here loads the
     * images once.
     */
    private void setTopImageHeight() {
        prvTsPayCart4Result.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                initHeadImage();

                prvTsPayCart4Result.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Sets the page statistics fields; getStatisticsTitle supplies the page name, so both report
     * the same title.
     */
    private void initSaleService() {
        getSaleService().setOneLevelSource(getString(R.string.one_level_source_shopcart));
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3(getString(R.string.layer3_10085_null));
        getPageStatisticsData().setLayer4(getString(R.string.layer4_trade_cart4_new));
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.cart4_new_statistics_title);
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // Results that arrive after the page started finishing are dropped, so no view is touched
        // on a closing page.
        if (isFinishing()) {
            return;
        }
        switch (task.getId()) {
            case CART4_DETAIL_TASK_ID:
                // A failed request and a success with null data are handled the same way: the
                // empty view shows the result's error message.
                if (!result.isSuccess()) {
                    showEmptyView(true, result.getErrorMessage());
                    hideLoadingView();
                    return;
                }
                cart4DetailModel = (Cart4DetailNewModel) result.getData();
                if (cart4DetailModel == null) {
                    showEmptyView(true, result.getErrorMessage());
                    hideLoadingView();
                    return;
                }
                // Chaining the request here keeps the order detail, then red packets;
                // setStartCartOrRedPkgUI relies on cart4DetailModel being set by then.
                requestCart4RedPkgInfo();

                // TODO 经常购买和猜你喜欢接口请求开启位置
                requestRecommendInfo();
                requestAlwaysBuyInfo();

                // The empty view is hidden first so a successful retry replaces an earlier error
                // screen.
                showEmptyView(false, null);
                updateDetailUI();
                setTopImageHeight();
                break;
            case CART4_RED_PKG_TASK_ID:
                // A red-packet failure still calls setStartCartOrRedPkgUI, so the star-card
                // overlay or the notification prompt appears even without red-packet data.
                if (!result.isSuccess()) {
                    hideLoadingView();
                    setStartCartOrRedPkgUI();
                    return;
                }
                cart4RedPkgModel = (Cart4RedPkgModel) result.getData();
                if (cart4RedPkgModel == null) {
                    hideLoadingView();
                    setStartCartOrRedPkgUI();
                    return;
                }
                updateRedPkgUI();
                setStartCartOrRedPkgUI();
                break;
        }
        // Reached only by the two success paths; each failure path hides the loading view itself
        // before returning.
        hideLoadingView();
    }

    /**
     * Picks the URL for the overlay: the star-card URL from the detail wins, otherwise the
     * red-packet box URL. For example, an empty star-card URL and a non-empty box URL shows the
     * box page; if both are empty, url stays null and the notification check runs instead.
     */
    private void setStartCartOrRedPkgUI() {
        if (cart4DetailModel == null) {
            return;
        }

        String url = null;
        if (!TextUtils.isEmpty(cart4DetailModel.getStarCardUrl())) {
            url = cart4DetailModel.getStarCardUrl();
        } else if (cart4RedPkgModel != null) {
            if (!TextUtils.isEmpty(cart4RedPkgModel.getRedPkgBoxUrl())) {
                url = cart4RedPkgModel.getRedPkgBoxUrl();
            }
        }
        showCouponBackDialog(url);
    }

    /**
     * With a URL, it records the click statistics and adds a transparent, full-screen H5 view
     * without a close button on top of the activity's content frame. Each call adds a new view.
     */
    private void showCouponBackDialog(String url) {
        if (!TextUtils.isEmpty(url)) {
            StatisticsTools.setClickEvent("777001002");
            StatisticsTools.setSPMClick("777", "006", "777006002", null, null);
            FrameLayout rootView = (FrameLayout) this.findViewById(android.R.id.content);
            CommonH5View h5View = new CommonH5View(this);
            h5View.setCloseBtnVisible(false);

            FrameLayout.LayoutParams layoutViewparams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            layoutViewparams.gravity = Gravity.CENTER;
            h5View.setBackgroundColor(Color.TRANSPARENT);
            h5View.loadUrlIns(null, url);
            rootView.addView(h5View, layoutViewparams);
        } else {
            checkNotifyStatus();
        }
    }

    /**
     * Only statuses 2 and 5 show the logistics-notification dialog, and both show the same dialog
     * with the same click statistics; any other status shows nothing. The status is queried again
     * for the second comparison.
     */
    private void checkNotifyStatus() {
        if (RemindOpenNotifiDialog.checkAppNofityStatus(this) == 2) {

            // The bitmap is taken from a drawable resource, which works only while that resource
            // is a bitmap drawable.
            Bitmap bitmap = ((BitmapDrawable) ContextCompat.getDrawable(this, R.drawable.car4_wuliu)).getBitmap();
            RemindOpenNotifiDialog remindOpenNotifiDialog = new RemindOpenNotifiDialog(this, bitmap, getString(R.string.open_push_know_new_logistics));
            remindOpenNotifiDialog.setLsnOpen(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsTools.setClickEvent("1391503");
                }
            });

            remindOpenNotifiDialog.setLsnCloseButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsTools.setClickEvent("1391501");

                }
            });
            remindOpenNotifiDialog.show();
        } else if (RemindOpenNotifiDialog.checkAppNofityStatus(this) == 5) {
            Bitmap bitmap = ((BitmapDrawable) ContextCompat.getDrawable(this, R.drawable.car4_wuliu)).getBitmap();
            RemindOpenNotifiDialog remindOpenNotifiDialog = new RemindOpenNotifiDialog(this, bitmap, getString(R.string.open_push_know_new_logistics));
            remindOpenNotifiDialog.setLsnOpen(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsTools.setClickEvent("1391503");
                }
            });

            remindOpenNotifiDialog.setLsnCloseButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsTools.setClickEvent("1391501");
                }
            });
            remindOpenNotifiDialog.show();
        }
    }

    /**
     * The header becomes transparent and takes the page title from the detail; the scroll listener
     * changes the alpha again on the next scroll.
     */
    private void updateDetailUI() {
        if (cart4DetailModel != null) {
            hvTsPayCart4Header.setBackgroundAlpha(0.0f);
            hvTsPayCart4Header.setHeadTitle(cart4DetailModel.getPageTitle());
            prvTsPayCart4Result.setPayResult(cart4DetailModel.getPageTitle(),
                    cart4DetailModel.getOrderMoney(),
                    cart4DetailModel.getPromotionInfo(),
                    cart4DetailModel.getEsInfoHint(),
                    cart4DetailModel.getPayResult(),
                    cart4DetailModel.getPayMethod(),
                    cart4DetailModel.getDeliverTime(),
                    cart4DetailModel.getTelePay(),
                    cart4DetailModel.getLeaseInfo());
            // The order id is passed with the model so the footer buttons can act on this order.
            prvTsPayCart4Result.setBtnList(mOrderId, cart4DetailModel);//添加页脚的控件

            ramvTsPayCart4Member.setMemberData(cart4DetailModel.getSuperBackContent(), cart4DetailModel.getShiyongIdentiUrl());
            rivTsPayCart4Recycle.refreshUI(cart4DetailModel.getRecycleInfo());

            // An empty logistics tip is passed on as null rather than as an empty string.
            if (!TextUtils.isEmpty(cart4DetailModel.getCshopLogisticTip())) {
                ramvTsPayCart4Reminder.setReminderData(cart4DetailModel.getCshopLogisticTip());
            } else {
                ramvTsPayCart4Reminder.setReminderData(null);
            }
            svTsPayCart4Shop.setData(cart4DetailModel.getCshopInfo());
            // The tips text view is shown only when there is notice content, and is hidden
            // otherwise so no stale text remains.
            if (!TextUtils.isEmpty(cart4DetailModel.getNoticeContent())) {
                tvTsPayCart4Tips.setVisibility(View.VISIBLE);
                tvTsPayCart4Tips.setText(cart4DetailModel.getNoticeContent());
            } else {
                tvTsPayCart4Tips.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each reward item click looks up the clicked entry in the current model by position, opens
     * its bonus link, then logs a statistics click for its bonus type.
     */
    private void updateRedPkgUI() {
        if (cart4RedPkgModel != null) {
            rvTsPayCart4Reward.setDataList(cart4RedPkgModel.getOrderRedPkgList(), new OnRecyclerItemListener() {
                @Override
                public void onItemClick(View view, int position) {

                    //点击order cart4_new 页面中奖励信息中的红包进入详情页面
                    String linkUrl = cart4RedPkgModel.getOrderRedPkgList().get(position).getBonusLinkUrl();
                    BaseModule.homeBtnForward(Cart4NewActivity.this, linkUrl);

                    // The click statistics are recorded after the navigation call, using the same
                    // list entry.
                    String bonusType = cart4RedPkgModel.getOrderRedPkgList().get(position).getBonusType();
                    setRewardSPMClick(bonusType);     //设置红包SPM点击

                }
            });
        }
    }

    private void setShareSPMClick(String shareType) {
        if (!TextUtils.isEmpty(shareType)) {
            switch (shareType) {
                case "1"://个人中心
                    StatisticsTools.setSPMClick("775", "051", "777051019", null, null);
                    break;
                case "2"://推荐有奖
                    StatisticsTools.setSPMClick("775", "051", "777051022", null, null);
                    break;
                case "3"://购物车
                    StatisticsTools.setSPMClick("775", "051", "777051021", null, null);
                    break;
                case "4"://微信朋友圈
                    StatisticsTools.setSPMClick("775", "051", "777051020", null, null);
                    break;
            }
        }
    }

    /**
     * Maps the bonus type of a clicked reward to its statistics click id; an empty type or one not
     * in the switch logs nothing.
     */
    private void setRewardSPMClick(String bounsType) {
        if (!TextUtils.isEmpty(bounsType)) {
            switch (bounsType) {
                case "1"://优惠券
                    StatisticsTools.setSPMClick("775", "051", "777051016", null, null);
                    break;
                case "2"://金豆
                    StatisticsTools.setSPMClick("775", "051", "777051015", null, null);
                    break;
                case "3"://全返券
                    StatisticsTools.setSPMClick("775", "051", "777051017", null, null);
                    break;
                case "8"://评价晒单送金豆5
                    StatisticsTools.setSPMClick("775", "051", "777051018", null, null);
                    break;
                case "10"://使用银行卡查看金豆
                    StatisticsTools.setSPMClick("775", "051", "777051014", null, null);
                    break;
            }
        }
    }

    private void addShopCart(CartRecommendModel model) {
        TransactionService transactionService = (TransactionService) getService("shop_cart");
        if (null != transactionService) {
            transactionService.add(this, model.getShopCode(), model.getProductCode(), new AddCartCallback() {
                @Override
                public boolean result(boolean success, String msg, ErrorInfo errotInfo) {
                    if (success) {
                        SuningToaster.showMessage(Cart4NewActivity.this, R.string.act_goods_detail_added_cart_similarity);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Logs the back click, then opens the shopping cart through the base intent instead of
     * returning to the previous screen; this method does not finish the activity itself.
     */
    @Override
    protected boolean onBackKeyPressed() {
        StatisticsTools.setClickEvent("777001009");
        StatisticsTools.setSPMClick("777", "051", "777051001", null, null);
        SuningBaseIntent suningBaseIntent = new SuningBaseIntent(this);
        suningBaseIntent.toShopcart();
        return true;
    }
}
