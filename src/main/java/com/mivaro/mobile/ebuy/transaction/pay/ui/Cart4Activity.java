/*
 * Shows the page reached after paying for an order. It reads an order id from the launching intent
 * and requests that order's details. On success it fills the header, the logistics banner, a
 * draggable prize button and a two-column product grid. It then requests recommended products and
 * shows either a full-screen web overlay or a notification prompt. Every network task reports to
 * one shared result listener, which dispatches on the task id and ignores results once the
 * activity is finishing. The detail model it stores is the shared state that the later helpers and
 * the drag listener read.
 */
package com.mivaro.mobile.ebuy.transaction.pay.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.TransactionIntent;
import com.mivaro.mobile.ebuy.transaction.pay.adapter.Cart4RecyleAdapter;
import com.mivaro.mobile.ebuy.transaction.pay.model.Cart4DetailModel;
import com.mivaro.mobile.ebuy.transaction.pay.task.Cart4DetailTask;
import com.mivaro.mobile.ebuy.transaction.pay.task.QueryRecomTask;
import com.mivaro.mobile.ebuy.transaction.pay.view.CommonH5View;
import com.mivaro.mobile.ebuy.transaction.pay.view.MyRedPackageView;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.view.RemindOpenNotifiDialog;

import java.util.ArrayList;
import java.util.List;

public class Cart4Activity extends SuningBaseActivity {
    /**
     * Task ids that the shared result listener switches on; each task is tagged with one of these
     * before it executes.
     */
    private static final int TASK_QUERY_RECOM = 1;
    public static final int CART4_DETAIL_TASK_ID = 1001;
    public static final int TASK_QUERY_RED_PACKAGE = 1002;
    /**
     * Intent extra key under which the caller passes the order id that is sent with the detail
     * request.
     */
    public static final String KEY_PAY_ORDERID = "pay_orderId";
    /**
     * Logistics tip banner and its parts, looked up in initView and filled or hidden by
     * updateTopTip.
     */
    View llLogistics;
    TextView tvLogisticsMsg;
    View ivLogisticsClose;

    // 推荐商品
    private RecyclerView mRecyclerView;
    /**
     * Product codes taken from the detail model and sent with the recommendation request.
     */
    protected ArrayList<String> mShopProductCodeList;

    /**
     * Set only by a successful detail result. Every helper that reads it runs after that point,
     * including the prize button's drag listener, since the button is wired up only once the model
     * exists.
     */
    private Cart4DetailModel cart4DetailModel;
    private Cart4RecyleAdapter cart4RecyleAdapter;
    private String mOrderId;
    private ImageView mBtnLuckyPrize;
    /**
     * Red packet address from the red packet result; showRedPackageView checks it, and
     * enterRedPackage passes it on as the ad id.
     */
    protected String mPayRPUrl;
    /**
     * Created on first use and reused on later shows.
     */
    private MyRedPackageView mRedPackageView;

    /**
     * Single callback for the detail, recommendation and red packet tasks. The id set on each task
     * decides which case handles its result.
     */
    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {
        @SuppressWarnings("unchecked")
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (!isFinishing()) {
                // Only paths that reach the break call hideLoadingView. A detail request that fails
                // or has a null model also reaches it. An empty red packet URL returns early and
                // leaves the loading view on screen.
                switch (task.getId()) {
                    case TASK_QUERY_RECOM:
                        onRequestRecommendResult(result);
                        break;
                    case CART4_DETAIL_TASK_ID:
                        if (result.isSuccess()) {
                            cart4DetailModel = (Cart4DetailModel) result.getData();
                            if (cart4DetailModel != null) {
                                updateTopTip();
                                disposeLuckPrizeResult();
                                //添加标题，去后台获取
                                setHeaderTitle(cart4DetailModel.getPageTitle());
                                //添加商品
                                mShopProductCodeList = (ArrayList<String>) cart4DetailModel.getProductCodeList();
                                // Each grid cell takes half the screen width after a 4dp gap. For
                                // example, a 1080px screen where 4dp is 12px gives (1080 - 12) / 2
                                // = 534px per cell.
                                int width = (getScreenWidth() - DimenUtils.dip2px(Cart4Activity.this, 4f)) / 2;
                                cart4RecyleAdapter = null;
                                cart4RecyleAdapter = new Cart4RecyleAdapter(Cart4Activity.this, width, cart4DetailModel);
                                // The adapter must exist before sendRecommendRequest runs, because
                                // onRequestRecommendResult writes into it.
                                mRecyclerView.setAdapter(cart4RecyleAdapter);
                                sendRecommendRequest();
                                showCouponBackDialog();
                                break;
                            }
                        }
                        break;
                    case TASK_QUERY_RED_PACKAGE:
                        // An empty or missing address returns below without showing the red packet
                        // view.
                        mPayRPUrl = (String) result.getData();
                        if (!TextUtils.isEmpty(mPayRPUrl)) {
                            //有红包，弹出红包框
                            showRedPackageView();
                        } else {
                            return;
                        }
                        break;
                    default:
                        break;
                }
                hideLoadingView();
            }
        }
    };
    /**
     * Lets the user drag the prize button inside the area below the header, then snaps it to the
     * nearer side edge on release. Screen and button sizes are cached on the first touch. The
     * visible frame is re-read on every event, because the status bar height may differ.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        int mScreenWidth = 0;
        int mScreenHeight = 0;
        int mWidth = 0; //imageView 宽度
        int mHeight = 0; //imageView 高度
        // Worked example: a 1920px screen with a 60px status bar and a 144px header gives 1716px.
        int mDisplayHeight = 0; //显示区域高度，用屏幕高度减居顶部高度，除去状态栏高

        // currentX/Y hold the press point and are compared with upX/Y to detect a tap. lastX/Y
        // hold the previous move point and give the per-move offset.
        int currentX = 0;
        int currentY = 0;
        int lastX = 0;
        int lastY = 0;
        int upX = 0;
        int upY = 0;
        int topMargin = 0;
        int leftMargin = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (mScreenWidth == 0) {
                DisplayMetrics dm = v.getContext().getResources().getDisplayMetrics();
                mScreenWidth = dm.widthPixels;
                mScreenHeight = dm.heightPixels;
            }
            if (mWidth == 0) {
                mWidth = v.getWidth();
            }

            if (mHeight == 0) {
                mHeight = v.getHeight();
            }
            Rect frame = new Rect();
            Activity act = (Activity) v.getContext();
            act.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            mDisplayHeight = mScreenHeight - statusBarHeight - getHeaderTitleHeight();
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //获取当前点击的点坐标
                currentX = (int) event.getRawX();
                currentY = (int) event.getRawY();
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();

                leftMargin = v.getLeft();
                topMargin = v.getTop();

                break;
            case MotionEvent.ACTION_MOVE:
                //获取移动时的坐标
                int nowX = (int) event.getRawX();
                int nowY = (int) event.getRawY();
                //获取与上次位置的偏移量
                int offX = nowX - lastX;
                int offY = nowY - lastY;
                int left = v.getLeft() + offX;
                int right = v.getRight() + offX;
                int top = v.getTop() + offY;
                int bottom = v.getBottom() + offY;


                // Clamping keeps the button fully on screen. For example, with a 150px button and
                // left = -20, the result is left 0, right 150. With left = 1000 on a 1080px
                // screen, right is 1150, which clamps to left 930, right 1080.
                if (left < 0) {
                    left = 0;
                    right = mWidth;
                }

                if (right > mScreenWidth) {
                    left = mScreenWidth - mWidth;
                    right = mScreenWidth;
                }

                if (top < 0) {
                    top = 0;
                    bottom = mHeight;
                }
                if (bottom > mDisplayHeight) {
                    top = mDisplayHeight - mHeight;
                    bottom = mDisplayHeight;
                }


                topMargin = top;
                leftMargin = left;
                // The margins are written into fresh RelativeLayout params, so the parent is
                // assumed to be a RelativeLayout.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = top;
                params.leftMargin = left;
                v.setLayoutParams(params);
                //重新给上次移动的X,Y赋值
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                upX = (int) event.getRawX();
                upY = (int) event.getRawY();
                // The button's centre decides the edge. With a 1080px screen and a 150px button,
                // leftMargin 400 puts the centre at 475 < 540 and snaps it to 0. leftMargin 700
                // puts the centre at 775 and snaps it to 930.
                if (leftMargin + mWidth / 2 > mScreenWidth / 2) {
                    leftMargin = mScreenWidth - mWidth;
                } else {
                    leftMargin = 0;
                }

                // Only the horizontal margin changes on release; the top margin stays where the
                // drag left it.
                PrizeTranslateAnimation animation = new PrizeTranslateAnimation(v, leftMargin, topMargin);
                animation.setDuration(200);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Clearing the animation when it ends keeps a finished animation from
                        // lingering on the view.
                        v.clearAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                v.startAnimation(animation);

                // The gesture counts as a tap when both axes moved less than 3px between down
                // and up. The button still snaps to an edge first.
                if (Math.abs(upX - currentX) < 3 && Math.abs(upY - currentY) < 3) {
                    if (!TextUtils.isEmpty(cart4DetailModel.getLotUrl())) {
                        // 奖品icon点击埋点
                        StatisticsTools.setClickEvent("1232005");
                        StatisticsTools.setSPMClick("777", "006", "777006003", null, null);
                        new SuningBaseIntent(Cart4Activity.this).toWebView(cart4DetailModel.getLotUrl());
                    }
                }
                break;
            default:
                break;
            }

            // Returning false leaves the event to the view's own handling. The empty click
            // listener set in disposeLuckPrizeResult makes the view clickable, so it takes the
            // press and later move and up events still arrive here.
            return false;
        }
    };
    /**
     * Handles the two buttons of the red packet view. Closing only dismisses it; getting it opens
     * the red packet page, which also dismisses it.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.btn_close_red_package) {
                StatisticsTools.setClickEvent("1220915");
                mRedPackageView.dismiss();

            } else if (i == R.id.btn_get_red_package) {
                StatisticsTools.setClickEvent("1220916");
                enterRedPackage();

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Statistics page data is set before initView and initData, so the page name and layers
        // are in place before any request starts.
        setContentView(R.layout.activity_cart4, true);
        // 隐藏卫星菜单
        setSatelliteMenuVisible(false);
        setHeaderBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackKeyPressed();
            }
        });
        getSaleService().setOneLevelSource(getString(R.string.one_level_source_shopcart));
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3(getString(R.string.layer3_null_null));
        getPageStatisticsData().setLayer4(getString(R.string.layer4_trade_cart4));
        initView(); //初始化界面
        initData(); //初始化数据
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.view_cart4_recyclerview);
        mBtnLuckyPrize = (ImageView) findViewById(R.id.btn_cart4_prize);
        mRecyclerView.addItemDecoration(new GridItemDecoration(DimenUtils.dip2px(this, 4f)));
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        llLogistics = findViewById(R.id.ll_logistics);
        llLogistics.setVisibility(View.GONE);
        tvLogisticsMsg = (TextView) llLogistics.findViewById(R.id.tv_promotion_notice_show);
        ivLogisticsClose = llLogistics.findViewById(R.id.iv_promotion_notice_close);
    }

    /**
     * Without an intent or its extras, no order id can be read. The page shows an error toast,
     * routes to the order page and starts no request.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            displayToast(R.string.network_parser_error);
            TransactionIntent.toOrder(this);
            return;
        } else if (intent.getExtras() == null) {
            displayToast(R.string.network_parser_error);
            TransactionIntent.toOrder(this);
            return;
        }
        mOrderId = getIntent().getStringExtra(KEY_PAY_ORDERID);
        requestCart4DetailInfo();
        // The loading view stays up until the shared result listener calls hideLoadingView.
        showLoadingView(false);
    }


    /**
     * Shows the banner only when the model has a logistics tip. The close icon just hides the
     * banner for the current view.
     */
    private void updateTopTip() {
        if (TextUtils.isEmpty(cart4DetailModel.getcshopLogisitcTip())) {
            llLogistics.setVisibility(View.GONE);
        } else {
            llLogistics.setVisibility(View.VISIBLE);
            tvLogisticsMsg.setText(cart4DetailModel.getcshopLogisitcTip());
            tvLogisticsMsg.setTextColor(ContextCompat.getColor(this, R.color.color_ff0000));
            ivLogisticsClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    llLogistics.setVisibility(View.GONE);
                }
            });
        }
    }

    private void requestCart4DetailInfo() {
        Cart4DetailTask task = new Cart4DetailTask(Cart4Activity.class.getName(), this);
        task.setOrderIds(mOrderId);
        task.setOnResultListener(resultListener);
        task.setId(CART4_DETAIL_TASK_ID);
        task.execute();
    }

    /**
     * 推荐商品
     */
    private void sendRecommendRequest() {
        // Both callbacks build the same recommendation task; when the user lookup fails, the
        // customer number is sent as an empty string.
        getUserService().queryUserInfo(false, new UserService.QueryUserInfoCallback() {
            @Override
            public void onQuerySuccess(UserInfo userInfo) {
                QueryRecomTask task = new QueryRecomTask(mShopProductCodeList, getDeviceInfoService().deviceId, userInfo.custNum, getLocationService().getCityPDCode());
                task.setId(TASK_QUERY_RECOM);
                task.setOnResultListener(resultListener);
                task.execute();
            }

            @Override
            public void onQueryFail(int errorType, String msg) {
                QueryRecomTask task = new QueryRecomTask(mShopProductCodeList, getDeviceInfoService().deviceId, "", getLocationService().getCityPDCode());
                task.setId(TASK_QUERY_RECOM);
                task.setOnResultListener(resultListener);
                task.execute();
            }
        });
    }

    /**
     * A successful result fills the grid's recommendation list. Any failure instead calls
     * setRealNameFlag on the adapter.
     */
    private void onRequestRecommendResult(SuningNetResult result) {
        if (result.isSuccess()) {
            cart4RecyleAdapter.setRecommandList((List) result.getData());
        } else {
            cart4RecyleAdapter.setRealNameFlag();
        }
    }

    @Override
    protected boolean onBackKeyPressed() {
        StatisticsTools.setClickEvent("777001009");
        StatisticsTools.setSPMClick("777", "001", "777001009", null, null);
        toShopCart();
        return true;
    }

    private void toShopCart() {
        new SuningBaseIntent(this).toShopcart();
    }

    /**
     * The star card address wins. The order red packet address is used only when the star card
     * address is empty, the flag is exactly "1" and that address is non-empty. If no address
     * results, the notification prompt is checked instead, so the two never show together.
     */
    private void showCouponBackDialog() {
        String starCardUrl = cart4DetailModel.getStarCardUrl();
        if (TextUtils.isEmpty(starCardUrl) && "1".equals(cart4DetailModel.getOrderRedPkgFlag()) && !TextUtils.isEmpty(cart4DetailModel.getOrderRedPkgUrl())) {//红包
            starCardUrl = cart4DetailModel.getOrderRedPkgUrl();
        }
        if (!TextUtils.isEmpty(starCardUrl)) {
            // 星卡弹窗点击埋点
            StatisticsTools.setClickEvent("777001002");
            StatisticsTools.setSPMClick("777", "006", "777006002", null, null);
            // The web view is added over the whole content area with a transparent background and
            // no close button, so only the loaded page can close or cover it.
            FrameLayout root = (FrameLayout) findViewById(android.R.id.content);
            CommonH5View h5View = new CommonH5View(this);
            h5View.setCloseBtnVisible(false);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            h5View.setBackgroundColor(Color.TRANSPARENT);
            h5View.loadUrlIns(null,starCardUrl);
            root.addView(h5View, lp);
        } else {
            checkNofityStatus();
        }

    }

    /**
     * The same logistics notification dialog, with the same click events, is shown when the status
     * check returns 2 or equals IMPORTANCE_MAX. Any other status shows nothing.
     */
    private void checkNofityStatus() {
        if (RemindOpenNotifiDialog.checkAppNofityStatus(this) == 2) {
            Bitmap bitmap = ((BitmapDrawable) ContextCompat.getDrawable(Cart4Activity.this, R.drawable.car4_wuliu)).getBitmap();
            RemindOpenNotifiDialog dialog = new RemindOpenNotifiDialog(this, bitmap, getString(R.string.open_push_know_new_logistics));
            dialog.setLsnOpen(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsTools.setClickEvent("1391503");
                }
            });
            dialog.setLsnCloseButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsTools.setClickEvent("1391501");
                }
            });
            dialog.show();
        } else if (RemindOpenNotifiDialog.checkAppNofityStatus(this) == NotificationManagerCompat.IMPORTANCE_MAX) {
            Bitmap bitmap = ((BitmapDrawable) ContextCompat.getDrawable(Cart4Activity.this, R.drawable.car4_wuliu)).getBitmap();
            RemindOpenNotifiDialog dialog = new RemindOpenNotifiDialog(this, bitmap, getString(R.string.open_push_know_new_logistics));
            dialog.setLsnOpen(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsTools.setClickEvent("1391503");
                }
            });
            dialog.setLsnCloseButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsTools.setClickEvent("1391501");
                }
            });
            dialog.show();
        }
    }

    /**
     * Shows the prize button only when the model has a prize address. The drag listener handles
     * both dragging and the tap that opens that address.
     */
    private void disposeLuckPrizeResult() {
        if (!TextUtils.isEmpty(cart4DetailModel.getLotUrl())){
            mBtnLuckyPrize.setVisibility(View.VISIBLE);
            // 奖品按钮拖动
            mBtnLuckyPrize.setOnTouchListener(touchListener);
            mBtnLuckyPrize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            mBtnLuckyPrize.setVisibility(View.GONE);
        }
    }



    @Override
    public String getStatisticsTitle() {
        return getString(R.string.cart4_statistics_title);
    }


    /**
     * 弹出红包弹窗
     */
    private void showRedPackageView() {
        // The view is created once with the shared click listener; later calls show the same
        // instance.
        if (!TextUtils.isEmpty(mPayRPUrl)) {
            if (mRedPackageView == null) {
                mRedPackageView = new MyRedPackageView(this, mClickListener);
            }
            mRedPackageView.show();
        }
    }

    /**
     * 跳转到红包页面
     */
    private void enterRedPackage() {
        // The bundle carries this activity's class name for the return trip and the red packet
        // address as the ad id before the page router opens the target page.
        Bundle bundle = new Bundle();
        bundle.putString("activity_name_on_back", Cart4Activity.class.getName());
        bundle.putString("adId", mPayRPUrl);
        BaseModule.pageRouter(BaseModule.getApplication(), 6, "100004", bundle);
        mRedPackageView.dismiss();
    }
}
