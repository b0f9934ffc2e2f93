/*
 * Shows review images full screen in a swipeable pager, with one SwitcherItemFragment per
 * EvaluateExtra and the reviewer's name, text and index in the header and bottom bars. onCreate
 * runs initViews and then initData, which reads the start position, an ImageSet and an optional
 * CmtyEvaListParam from the intent, builds the pages and wires up the pager, gesture and buy
 * listeners. Each page selection goes through showReviewAt, which fills the bars and, on the last
 * loaded page, calls loadNextPage. onNetResult passes the reply to appendEvaluates, which extends
 * reviewList, pageItems and evaluateList and raises reviewCount. A drag on the gesture view fades
 * the black background and can close the page, but only while the current photo is unzoomed.
 */
package com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.customadapter.FragmentStatePagerItemAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.customadapter.PagerItem;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.fragment.SwitcherItemFragment;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model.CmtyReview;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model.CmtyEvaListParam;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model.ImageSet;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.task.ReviewListTask;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.EvaluateExtra;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.ProductInfo;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.uinew.CommodityGestureView;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.uinew.CommodityViewPager;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateUtils;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.view.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价大图页（左滑右滑页）
 */
public class CmtySwitcherNewActivity extends SuningBaseActivity implements OnClickListener, OnPageChangeListener {
    private CommodityViewPager viewPager;
    private TextView numInfoText, evaContentText, evaContentNewText, titleText;
    private RelativeLayout guideLayout;
    /**
     * Page descriptors handed to pagerAdapter; setupPager replaces this list, and prepareEvaluates
     * later appends to whatever list setupPager last stored here.
     */
    private ArrayList<PagerItem> pageItems = new ArrayList<>();
    FragmentStatePagerItemAdapter pagerAdapter;
    /**
     * Flat list of image entries, one per pager page, in page order; it starts as the ImageSet's
     * list and grows as more pages load.
     */
    private ArrayList<EvaluateExtra> reviewList;
    /**
     * Index of the page last shown by showReviewAt; it stays -1 until the first selection, and
     * onPause and onDestroy check for that before touching a fragment.
     */
    private int currentPosition = -1;
    private RelativeLayout headerLayout;
    private RelativeLayout bottomLayout;
    private ReviewListTask evaluateTask;
    /**
     * Tags the next-page task so onNetResult can tell its reply apart from other tasks.
     */
    private final int requestId = 37121;
    private RelativeLayout blackBgLayout;
    private CommodityGestureView gestureView;
    private ImageView buyImage;
    private CmtyEvaListParam requestParam;
    /**
     * Number of entries in reviewList that may be shown; showReviewAt ignores positions at or
     * above it, and appendEvaluates resets it after each successful load.
     */
    private int reviewCount = 0;
    /**
     * Review groups loaded so far, taken from requestParam; its last element seeds the index
     * offset of the next batch.
     */
    private List<CmtyReview> evaluateList;
    /**
     * True from loadNextPage until onNetResult gets that task's reply, so repeated arrivals on the
     * last page don't stack requests.
     */
    private boolean isLoadingPage;

    // 下一组的序号偏移：本组图片数加本组偏移
    private int calcOffset(CmtyReview review) {
        // Example: a review with 3 images and offset 5 gives 8; a review with no image list keeps
        // its own offset, 5.
        return (review.getEvaInfoList() == null ? 0 : review.getEvaInfoList().size()) + review.getIndexOffset();
    }

    /**
     * Makes one SwitcherItemFragment page per given entry, passing it under the "mEvaInfo" key
     * with the cmuty_eva_wait string as title; like createPageItems, but for one batch instead of
     * all of reviewList.
     */
    private ArrayList<PagerItem> buildPageItems(ArrayList<EvaluateExtra> evaInfoList) {

        ArrayList<PagerItem> pageItems = new ArrayList<>();
        for (int i = 0; i < evaInfoList.size(); i++) {

            Bundle args = new Bundle();
            args.putSerializable("mEvaInfo", evaInfoList.get(i));
            ModuleCommunity.getInstance();
            pageItems.add(PagerItem
                    .create(this, Module.getApplication().getString(R.string.cmuty_eva_wait),
                            SwitcherItemFragment.class, args));
        }
        return pageItems;
    }

    /**
     * Fills the bars for the page at position and records it as current, skipping positions not
     * yet in reviewList. evaContentText always gets the plain content, while evaContentNewText
     * also gets the follow-up review after a label when one exists.
     */
    private void showReviewAt(int position) {
        currentPosition = position;
        if (position < reviewCount) {
            EvaluateExtra evaInfo = reviewList.get(position);

            titleText.setText(evaInfo.nickName);
            evaContentText.setText(evaInfo.contentStr);
            evaContentNewText.setText(evaInfo.contentStr);
            if (!TextUtils.isEmpty(evaInfo.againReviewContent)) {//追加点评
                evaContentNewText.setText(evaInfo.contentStr + "\n" + getResources().getString(R.string.cmuty_eva_imageswitch) + evaInfo.againReviewContent);
            }
            numInfoText.setText(evaInfo.index);
            // Reaching the last loaded page asks for the next one. Every arrival there with
            // hasMore true and no load in progress sends a request, until a success raises reviewCount.
            if (position == reviewCount - 1 && requestParam != null)
            {
                if (requestParam.hasMore() && !isLoadingPage) {
                    loadNextPage();
                }
            }
        }
    }

    /**
     * 直接购买
     *
     */
    private void reportEvaluation(String partNumber, String publishid, String memnerType) {
        // Maps member type codes to a user type: "107" gives "1", "5", "501" or "502" give "2",
        // "301" gives "3", and anything else, null included, stays "0".
        String userType = "0";
        if ("107".equals(memnerType)) {
            userType = "1";
        } else if ("5".equals(memnerType) || "501".equals(memnerType) || "502".equals(memnerType)) {
            userType = "2";
        } else if ("301".equals(memnerType)) {
            userType = "3";
        }
        EvaluateUtils.handleEvaluateClick(this, partNumber, publishid, "", "", userType, "13", "1");
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Runs after a successful page load and advances loadedPageNum so the next request asks for
     * the following page. prepareEvaluates must run before the new reviews join evaluateList,
     * because it reads the first new review's offset from the last element of evaluateList; adding
     * them first would make it read the batch's own last review. reviewCount rises only after the
     * adapter is notified.
     */
    private void appendEvaluates(List<CmtyReview> evaList) {
        requestParam.loadedPageNum++;
        prepareEvaluates(evaList);
        if (evaList != null) {
            evaluateList.addAll(evaList);
        }
        pagerAdapter.notifyDataSetChanged();
        reviewCount = reviewList.size();
    }

    /**
     * 加载数据到reviewList
     */
    private List<CmtyReview> prepareEvaluates(List<CmtyReview> evaList) {
        // reviewList is created only when the ImageSet gave none; evaluateList must already be
        // non-null whenever the batch is non-empty, since its size is read for each review.
        if (reviewList == null) {
            reviewList = new ArrayList<>();
        }
        int evaSize = evaList == null ? 0 : evaList.size();
        for (int i = 0; i < evaSize; i++) {
            int offset;
            int listSize = evaluateList.size();
            // Offsets chain across batches. The first new review continues from the last one
            // already loaded, and each later one from its predecessor. Example: a previous last
            // review with offset 5 and 3 images gives 8; if that review has 2 images, the next
            // gets 10. An empty evaluateList starts at 0.
            if (i == 0) {
                offset = listSize == 0 ? 0 : calcOffset(evaluateList.get(listSize - 1));
            } else {
                offset = calcOffset(evaList.get(i - 1));
            }
            evaList.get(i).setIndexOffset(offset);
            // Reviews without an image list still get an offset but add no pages.
            if (evaList.get(i).getEvaInfoList() != null) {
                reviewList.addAll(evaList.get(i).getEvaInfoList());
                pageItems.addAll(buildPageItems(evaList.get(i).getEvaInfoList()));
            }
        }
        return evaList;
    }

    private void initViews() {
        guideLayout = (RelativeLayout) findViewById(R.id.rl_switcher_guide);
        guideLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                guideLayout.setVisibility(View.GONE);
            }
        });
        // The guide overlay shows only on the first opening; the flag is cleared as soon as it is
        // read, so later openings skip it even if the guide was never tapped.
        boolean isFirst = SuningSP.getInstance().getPreferencesVal(
                "evaswitcherfirst", true);
        if (isFirst) {
            SuningSP.getInstance().putPreferencesVal("evaswitcherfirst", false);
            guideLayout.setVisibility(View.VISIBLE);
        }
        headerLayout = (RelativeLayout) findViewById(R.id.header);
        bottomLayout = (RelativeLayout) findViewById(R.id.ll_bottom);
        buyImage = (ImageView) findViewById(R.id.commodity_switch_buy);
        gestureView = (CommodityGestureView) findViewById(R.id.mnGestureView);

        blackBgLayout = (RelativeLayout) findViewById(R.id.rl_black_bg);

        viewPager = (CommodityViewPager) findViewById(R.id.view_pager);
        viewPager.setOffscreenPageLimit(2);

        titleText = (TextView) findViewById(R.id.titleTv);
        numInfoText = (TextView) findViewById(R.id.numInfoTv);
        evaContentText = (TextView) findViewById(R.id.evaContentTv);
        evaContentNewText = (TextView) findViewById(R.id.evaContentNewTv);

        TextView reportTv = (TextView) findViewById(R.id.reportNewTv);
        findViewById(R.id.backIv).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }

    /**
     * The start page comes from "picPosition", default 0. Without an ImageSet or its entry list,
     * no adapter or listeners are set up.
     */
    private void initData() {
        Intent intent = getIntent();
        int pointPosition = intent.getIntExtra("picPosition", 0);
        ImageSet imgInfo = (ImageSet) intent.getSerializableExtra("mImageSwitcherInfo");

        // Without this extra, requestParam stays null and showReviewAt never asks for more pages.
        if (intent.hasExtra("mEvaListRequestParam")) {
            requestParam = (CmtyEvaListParam) intent.getSerializableExtra("mEvaListRequestParam");
            evaluateList = requestParam.getEvaluateList();
        }
        if (imgInfo != null) {
            reviewList = imgInfo.getEvaInfoList();
            if (reviewList != null) {
                reviewCount = reviewList.size();
                pagerAdapter = new FragmentStatePagerItemAdapter(getFragmentManager(), null);
                setupPager();
                viewPager.setAdapter(pagerAdapter);
                // The listener is attached before setCurrentItem so that moving to a nonzero start
                // reports onPageSelected.
                viewPager.setOnPageChangeListener(this);
                viewPager.setCurrentItem(pointPosition);
                // ViewPager starts at item 0 and reports a selection only when the item changes,
                // so a start at 0 is shown by calling onPageSelected directly.
                if (pointPosition == 0) {
                    onPageSelected(pointPosition);
                }

                gestureView.setOnGestureListener(new CommodityGestureView.CanSwipeListener() {

                    @Override
                    public boolean canSwipe() {
                        // Swipe-to-close is allowed only when the current page's photo is at scale
                        // 1; while it is zoomed, a drag doesn't close the page.
                        SwitcherItemFragment itemFragment = (SwitcherItemFragment) pagerAdapter.getPage(currentPosition);
                        PhotoView photoView = (PhotoView) itemFragment.getRootView().findViewById(R.id.imageView);
                        return photoView.getScale() == 1;
                    }
                });

                gestureView.setOnSwipeListener(new CommodityGestureView.SwipeListener() {

                    @Override
                    public void onSwipeExit() {
                        closeSwitcher();
                    }

                    @Override
                    public void onSwiping(float proportion) {
                        headerLayout.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                        // Fades the background with the drag, kept between 0.3 and 1: proportion
                        // 200 gives 0.6, 400 would give 0.2 and is raised to 0.3, and a negative
                        // value gives more than 1 and is cut to 1.
                        float alpha = 1 - (proportion / 500f);
                        if (alpha < 0.3) {
                            alpha = 0.3f;
                        }
                        if (alpha > 1) {
                            alpha = 1;
                        }
                        blackBgLayout.setAlpha(alpha);
                    }

                    @Override
                    public void onSwipeCancel() {
                        // The bars come back only if there is a review to describe.
                        if (!reviewList.isEmpty()) {
                            headerLayout.setVisibility(View.VISIBLE);
                            bottomLayout.setVisibility(View.VISIBLE);
                        }
                        blackBgLayout.setAlpha(1.0f);
                    }
                });

                buyImage.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The click is logged before the product check, so it counts even when the
                        // toast is shown.
                        StatisticsTools.setSPMClick("122", "16", "1", null, null);
                        if (requestParam != null && requestParam.mEvaluateProduct != null) {
                            ProductInfo product = requestParam.mEvaluateProduct;
                            // All three product fields must be non-empty; the goods type is passed
                            // where reportEvaluation expects the member type, and the shop code as
                            // publishid.
                            if (!TextUtils.isEmpty(product.getShopCode()) && !TextUtils.isEmpty(product.getPartNumber()) && !TextUtils.isEmpty(product.getGoodsType())) {
                                reportEvaluation(product.getPartNumber(), product.getShopCode(), product.getGoodsType());
                            } else {
                                displayToast(R.string.commodity_shop_param_no);
                            }
                        } else {
                            displayToast(R.string.commodity_shop_param_no);
                        }
                    }
                });
            }
        }
    }

    /**
     * Replaces pageItems with fresh pages for all of reviewList and gives that list to the
     * adapter; later batches append to the same field list.
     */
    private void setupPager() {
        pageItems = createPageItems();
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter.setItems(pageItems);
    }

    /**
     * Reuses one ReviewListTask and asks for the page after loadedPageNum. appendEvaluates
     * advances that number only on success, so a failed request is retried with the same page
     * number the next time the last page is shown.
     */
    private void loadNextPage() {
        if (evaluateTask == null) {
            evaluateTask = new ReviewListTask();
        }
        evaluateTask.setRequestParams(requestParam.mEvaluateProduct, requestParam.eveJuhelabel, requestParam.isCu, requestParam.loadedPageNum + 1, "", false, false);
        evaluateTask.setId(requestId);
        // Set before executing so the flag is already up if the last page is selected again before
        // the reply arrives.
        isLoadingPage = true;
        executeNetTask(evaluateTask);
    }

    /**
     * 关闭大图页
     */
    private void closeSwitcher() {
        headerLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        blackBgLayout.setAlpha(0);
        // Leaves full-screen mode before finishing; the transition override after finish replaces
        // the default exit animation with browser_exit_anim and no enter animation.
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        finish();
        overridePendingTransition(0, R.anim.browser_exit_anim);
    }

    /**
     * One page per entry of reviewList, each with the entry under "mEvaInfo"; reviewList must be
     * non-null here.
     */
    private ArrayList<PagerItem> createPageItems() {
        ArrayList<PagerItem> pageItems = new ArrayList<>();
        for (int i = 0; i < reviewList.size(); i++) {

            Bundle args = new Bundle();
            args.putSerializable("mEvaInfo", reviewList.get(i));
            ModuleCommunity.getInstance();
            pageItems.add(PagerItem
                    .create(this, Module.getApplication().getString(R.string.cmuty_eva_wait),
                            SwitcherItemFragment.class, args));
        }
        return pageItems;
    }

    /**
     * The bottom bar's visibility decides the new state of both bars, so the header follows it
     * even if the two had differed.
     */
    public void toggleChrome() {
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            headerLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.cmuty_eva_page_eva_juhe_new_pic_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commodity_image_switcher, false);
        setSatelliteMenuVisible(false);
        // initViews must run before initData, which uses the pager, gesture view and bars that
        // initViews looks up.
        initViews();
        initData();
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("100052/null");
        getPageStatisticsData().setLayer4(getString(R.string.cmuty_eva_page_eva_juhe_new_pic));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bounds check keeps -1, before any selection, and any index past the adapter's count
        // from being looked up.
        if (currentPosition != -1 && pagerAdapter != null && currentPosition < pagerAdapter.getCount()) {
            SwitcherItemFragment itemFragment = (SwitcherItemFragment) pagerAdapter.getPage(currentPosition);
            if (itemFragment != null) {
                itemFragment.pauseVideo();
                itemFragment.pauseVideo();
            }
        }
    }

    @Override
    public void onBackPressed() {
        closeSwitcher();
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // Replies that arrive while the page is closing are dropped.
        if (isFinishing()) {
            return;
        }
        switch (task.getId()) {
            case requestId:
                // The flag clears on failure too, so a later visit to the last page can retry.
                isLoadingPage = false;
                if (result.isSuccess()) {
                    // A null list in the reply still advances loadedPageNum and refreshes the
                    // adapter, but adds no pages.
                    appendEvaluates((List<CmtyReview>) result.getData());

                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Every page selection reaches the bars and the next-page check through this call.
        showReviewAt(position);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses video on the visible page when the activity leaves the foreground, with the same
        // bounds checks as onDestroy.
        if (currentPosition != -1 && pagerAdapter != null && currentPosition < pagerAdapter.getCount()) {
            SwitcherItemFragment itemFragment = (SwitcherItemFragment) pagerAdapter.getPage(currentPosition);
            if (itemFragment != null) {
                itemFragment.pauseVideo();
                itemFragment.pauseVideo();
            }
        }
    }
}
