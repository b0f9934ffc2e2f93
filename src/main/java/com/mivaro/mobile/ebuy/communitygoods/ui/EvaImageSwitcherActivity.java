/*
 * Full-screen pager over the pictures of product evaluations, opened with a picture list, a start
 * page and optionally a request param for loading more evaluations. onCreate binds the views, then
 * parseIntent builds the adapter and the swipe listeners. Each page change runs showPosition,
 * which fills the texts and, on the last picture, starts a load-more request whose result goes
 * through onNetResult into onDataLoaded. Reporting asks for confirmation and a login if needed,
 * then marks the picture reported. A vertical swipe or a back press fades the page out and closes
 * it.
 */
package com.mivaro.mobile.ebuy.communitygoods.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.communitygoods.R;
import com.mivaro.mobile.ebuy.communitygoods.adapter.EvaImageViewPagerAdapter;
import com.mivaro.mobile.ebuy.communitygoods.custom.CMTYGestureView;
import com.mivaro.mobile.ebuy.communitygoods.custom.CMTYViewPager;
import com.mivaro.mobile.ebuy.communitygoods.model.EvaEachImageInfo;
import com.mivaro.mobile.ebuy.communitygoods.model.EvaListItemInfo;
import com.mivaro.mobile.ebuy.communitygoods.model.EvaListRequestParam;
import com.mivaro.mobile.ebuy.communitygoods.model.ImageSwitcherInfo;
import com.mivaro.mobile.ebuy.communitygoods.task.EvaluateListTask;
import com.mivaro.mobile.ebuy.communitygoods.task.EvaReportImageTask;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.view.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单张评论图片查看器
 * @ClassName EvaImageSwitcherActivity
 */
public class EvaImageSwitcherActivity extends SuningBaseActivity implements OnClickListener {
    
    private RelativeLayout headerLayout;
    
    private LinearLayout bottomLayout;
    
    private RelativeLayout blackBgLayout;

    private TextView titleView;

    private TextView numInfoView;

    private RatingBar ratingBar;

    private TextView contentView;
    
    private TextView contentNewView;
    
    private CMTYGestureView gestureView;

    private CMTYViewPager viewPager;

    private EvaImageViewPagerAdapter pagerAdapter;

    /**
     * Flat list of every picture shown, across all evaluations; the adapter pages over it, and
     * load-more and report results change it in place.
     */
    private ArrayList<EvaEachImageInfo> imageList;
    
    /**
     * Paging state for load-more; it stays null when the intent has no such extra, and then no
     * load-more is ever started.
     */
    private EvaListRequestParam requestParam;

    // 实际图片个数
    private int imageCount = 0;
    
    // 用户引导
    private RelativeLayout guideLayout;

    // 举报
    private final int reportTaskId = 37120;
    /**
     * Only opens the confirmation dialog; the report request waits until the user confirms.
     */
    private final OnClickListener reportClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            showReportDialog();
        }
    };
    
    // 加载更多
    private EvaluateListTask loadMoreTask;
    
    /**
     * Final with a literal initializer, so it is a constant expression and can serve, like
     * reportTaskId, as a case label in onNetResult to tell the two task results apart.
     */
    private final int loadMoreTaskId = 37121;
    
    /**
     * Evaluations loaded so far, taken from the request param; its last entry anchors the picture
     * positions of the next loaded batch.
     */
    private List<EvaListItemInfo> dataList;

    /**
     * Empty; each clickable view in this page gets its own listener instead.
     */
    @Override
    public void onClick(View v) {
    }
    
    /**
     * 计算该评论图片的结束位置
     */
    private int getEndPosition(EvaListItemInfo itemInfo) {
        // End is start plus picture count: an evaluation starting at 5 with 3 pictures ends at 8,
        // where the next one starts. A null picture list counts as 0.
        List<EvaEachImageInfo> eachImageList = itemInfo.getEachImageList();
        return (eachImageList == null ? 0 : eachImageList.size()) + itemInfo.getPicTotalPosition();
    }

    private void showPosition(int position) {
        // Positions at or past imageCount are ignored, so nothing is read beyond the loaded
        // pictures.
        if (position < imageCount) {
            EvaEachImageInfo itemInfo = imageList.get(position);
            titleView.setText(itemInfo.nickName);
            ratingBar.setRating(itemInfo.score);
            contentView.setText(itemInfo.contentStr);
            contentNewView.setText(itemInfo.contentStr);
            numInfoView.setText(itemInfo.index);
            // 判断加载更多
            if (position == imageCount -1 && requestParam != null && requestParam.canRequestMore()) {
                loadMoreEvaluations();
            }
        }
    }
    
    /**
     * Runs only on a successful load-more. fillPositions must run before the new items join
     * dataList, because it reads dataList's last entry as the end of the earlier batch. A null
     * list still bumps the page number and adds no pictures.
     */
    private void onDataLoaded(List<EvaListItemInfo> evaluationGoodsList) {
        // 请求页数加1
        requestParam.loadedPageNum++;
        // 更新位置信息
        fillPositions(evaluationGoodsList);
        if (evaluationGoodsList != null) {
            dataList.addAll(evaluationGoodsList);
        }
        pagerAdapter.setData(imageList);
        // After the adapter sees the longer list, imageCount is refreshed so showPosition accepts
        // the new positions.
        pagerAdapter.notifyDataSetChanged();
        // 重新设置图片数量
        imageCount = imageList.size();
    }
    
    /**
     * 设置每条评论的图片起始位置，并收集其图片
     */
    private List<EvaListItemInfo> fillPositions(List<EvaListItemInfo> evaluationGoodsList) {
        // Created here if the intent carried no picture list, so the loop below has a list to
        // append to.
        if (imageList == null) {
            imageList = new ArrayList<EvaEachImageInfo>();
        }
        int size = evaluationGoodsList == null ? 0 : evaluationGoodsList.size();
        for (int i = 0; i < size; i++) {
            int lastSize = dataList.size();
            // Each new evaluation starts where the one before it ends: the first uses the last
            // loaded evaluation (0 when there is none), later ones use the previous item of this
            // batch, whose start was set in the pass before. Example: the last loaded one ends at
            // 8 and the new items have 2 and 4 pictures, so they start at 8 and 10.
            int lastTotal =  i == 0 ? (lastSize == 0 ? 0 : getEndPosition(dataList.get(lastSize - 1))) : 
                getEndPosition(evaluationGoodsList.get(i - 1));
            evaluationGoodsList.get(i).setPicTotalPosition(lastTotal);
            SuningLog.i("EvalistAdapter", "update" + i + "_" + lastTotal);
            // Pictures are appended in the same order in which the start positions are assigned.
            if (evaluationGoodsList.get(i).getEachImageList() != null) {
                imageList.addAll(evaluationGoodsList.get(i).getEachImageList());
            }
        }
        return evaluationGoodsList;
        
    }

    private void initViews() {

        guideLayout = (RelativeLayout) findViewById(R.id.rl_switcher_guide);
        guideLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                guideLayout.setVisibility(View.GONE);

            }
        });

        // The guide shows only on the first opening: the flag defaults to true and is set to false
        // at once; tapping the guide hides it.
        if (SuningSP.getInstance().getPreferencesVal("evaswitcherfirst", true)) {
            SuningSP.getInstance().putPreferencesVal("evaswitcherfirst", false);
            guideLayout.setVisibility(View.VISIBLE);
        }

        headerLayout = (RelativeLayout) findViewById(R.id.header);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        
        gestureView = (CMTYGestureView) findViewById(R.id.mnGestureView);
        blackBgLayout = (RelativeLayout) findViewById(R.id.rl_black_bg);
        viewPager = (CMTYViewPager) findViewById(R.id.view_pager);

        titleView = (TextView) findViewById(R.id.titleTv);
        numInfoView = (TextView) findViewById(R.id.numInfoTv);
        ratingBar = (RatingBar) findViewById(R.id.evaRb);
        contentView = (TextView) findViewById(R.id.evaContentTv);
        contentNewView = (TextView) findViewById(R.id.evaContentNewTv);
        // 设置举报
        TextView reportNewTv = (TextView) findViewById(R.id.reportNewTv);
        reportNewTv.setOnClickListener(reportClickListener);

        findViewById(R.id.backIv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    
    private void requestReport() {
        EvaReportImageTask task = new EvaReportImageTask();
        // Sends the current picture with its page index; onNetResult reads the result data as that
        // index to mark the right picture, even if the page changed meanwhile.
        task.setParams(imageList.get(viewPager.getCurrentItem()), viewPager.getCurrentItem());
        task.setId(reportTaskId);
        executeNetTask(task);
    }

    private void parseIntent() {

        Intent intent = getIntent();

        // Start page, 0 when the extra is missing.
        int position = intent.getIntExtra("picPosition", 0);

        ImageSwitcherInfo imageSwitcherInfo = (ImageSwitcherInfo) intent
                .getSerializableExtra("mImageSwitcherInfo");
        
        // Without this extra, dataList and requestParam stay null and showPosition never starts
        // paging.
        if (intent.hasExtra("mEvaListRequestParam")) {
            requestParam =(EvaListRequestParam) intent.getSerializableExtra("mEvaListRequestParam");
            dataList = requestParam.getmDataList();
        }

        // Without the picture info or its list, no adapter or gesture listeners are set and the
        // pager stays empty.
        if (imageSwitcherInfo != null) {
            imageList =  imageSwitcherInfo.getEachImageList();
            if (imageList != null) {
                imageCount = imageList.size();
                pagerAdapter = new EvaImageViewPagerAdapter(this, imageList);
                viewPager.setAdapter(pagerAdapter);
                viewPager.setOnPageChangeListener(new PageChangeListener());
                viewPager.setCurrentItem(position);
                // The texts for the start page are filled here directly rather than left to the
                // page listener.
                showPosition(position);
                gestureView.setOnGestureListener(new CMTYGestureView.OnCanSwipeListener() {
                    
                    @Override
                    public boolean canSwipe() {
                        // Swipe-to-close is allowed only while the visible photo's scale is
                        // exactly 1.0, i.e. it is not zoomed.
                        PhotoView currentImageView = (PhotoView) pagerAdapter.getPrimaryItem().findViewById(
                                R.id.imageView);
                        return currentImageView.getScale() == 1.0f;
                    }
                });
                
                gestureView.setOnSwipeListener(new CMTYGestureView.OnSwipeListener() {
                    
                    @Override
                    public void onSwipeComplete() {
                        exitPage();
                    }
                    
                    @Override
                    public void onSwiping(float distance) {
                        headerLayout.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                        // The background fades with drag distance, clamped to 0.3–1: 250 gives
                        // 0.5, 400 gives 0.2 raised to 0.3, and -100 gives 1.2 cut to 1.
                        float alpha = 1 - distance / 500;
                        if (alpha < 0.3) {
                            alpha = 0.3f;
                        }
                        if (alpha > 1) {
                            alpha = 1f;
                        }
                        blackBgLayout.setAlpha(alpha);
                    }
                    
                    @Override
                    public void onSwipeCancel() {
                        // The bars come back only when there are pictures to describe; the
                        // background always returns to opaque.
                        if (!imageList.isEmpty()) {
                            headerLayout.setVisibility(View.VISIBLE);
                            bottomLayout.setVisibility(View.VISIBLE);
                        }
                        blackBgLayout.setAlpha(1);
                    }
                });
            }
        }
    }
    
    /**
     * 加载更多评论数据
     */
    private void loadMoreEvaluations() {
        // A new task instance is made for each load-more request and given the current request
        // param. No request starts while another is still pending.
        if (loadMoreTask != null) {
            return;
        }
        // Cleared again in onNetResult when the result arrives, whatever the outcome, which lets
        // the next request start.
        loadMoreTask = new EvaluateListTask();
        loadMoreTask.setRequestParam(requestParam);
        loadMoreTask.setId(loadMoreTaskId);
        executeNetTask(loadMoreTask);
    }
    
    /**
     * 显示举报对话框
     */
    private void showReportDialog() {
        String message = getResources().getString(R.string.cmuty_eva_courier_report_title);
        // The click statistic is recorded when the dialog opens, before the user confirms.
        StatisticsTools.setClickEvent("1221209");
        OnClickListener confirmListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 未举报过时，判断是否登录
                EvaEachImageInfo imageInfo = imageList.get(viewPager.getCurrentItem());
                // The picture is read at confirm time; one already marked reported makes the click
                // do nothing. When logged out, the report runs only after a successful login.
                if (!imageInfo.isReport()) {
                    if (isLogin()) {
                        requestReport();
                    } else {
                        gotoLogin(new LoginListener() {
                            @Override
                            public void onLoginResult(int result) {
                                if(result == LoginListener.SUCCESS)
                                    requestReport();
                            }
                        });
                    }
                }
            }
        };
        OnClickListener cancelListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                
            }
        };
        displayDialog(null, message, getResources().getString(R.string.cmuty_eva_upomp_bypay_affirm), confirmListener,
                getResources().getString(R.string.cmuty_eva_cancel), cancelListener);
    }

    /**
     * Only page selection is handled: it refreshes the texts and may start a load-more.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            showPosition(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.cmuty_eva_page_eva_juhe_pic_title);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eva_image_switcher, false);
        setSatelliteMenuVisible(false);
        // initViews must run before parseIntent, which uses the pager, gesture view and text views
        // it binds.
        initViews();
        parseIntent();
        
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("100052/null");
        getPageStatisticsData().setLayer4(getString(R.string.cmuty_eva_page_eva_juhe_pic));

    }
    
    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // Results arriving once the page is finishing are dropped.
        if (isFinishing()) {
            return;
        }

        switch (task.getId()) {
        case reportTaskId:
            if (result.isSuccess()) {
                displayToast(R.string.cmuty_eva_act_myebuy_report_image_success);
                // The result data holds the index of the reported picture; its texts are redrawn
                // only if that page is still shown.
                int position = (Integer) result.getData();
                imageList.get(position).setReport(true);
                // 刷新当前页信息
                if (viewPager.getCurrentItem() == position) {
                    showPosition(position);
                }
            } else {
                // On failure the data is read as an error text, shown only when non-empty.
                String errorMsg = (String) result.getData();
                if (errorMsg != null && !"".equals(errorMsg)) {
                    displayToast(errorMsg);
                }
            }
            break;
            
        case loadMoreTaskId:
            // Reset before the outcome is checked, so a failed load can be tried again when the
            // last picture is selected later.
            loadMoreTask = null;
            if (result.isSuccess()) {
                List<EvaListItemInfo> list = (List<EvaListItemInfo>) result.getData();
                onDataLoaded(list);
            }
            break;
            
        default:
            break;
        }
    }
    
    @Override
    public void onBackPressed() {
        // Back uses the same fade-out exit as a completed swipe.
        exitPage();
    }
    
    private void exitPage() {
        headerLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        // Bars are hidden and the black background made fully transparent before finishing; the
        // transition is overridden after finish() with no enter animation and a custom exit
        // animation.
        blackBgLayout.setAlpha(0);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        finish();
        overridePendingTransition(0, R.anim.browser_exit_anim);
    }
    
    /**
     * Bottom bar visibility decides the state, and header and bottom bar always change together.
     */
    public void toggleBars() {
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            headerLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

}
