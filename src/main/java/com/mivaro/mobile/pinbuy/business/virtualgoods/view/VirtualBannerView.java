/*
 * Shows up to six ad images in an auto-advancing gallery with one indicator dot per image, and
 * opens an ad's target URL when it is tapped. setData trims the list, configures the adapter and
 * indicators, starts a 5-second timer and attaches the adapter. The timer posts a runnable that
 * messages MyHandler, which advances the selection by one and reposts itself. When more than one
 * image is shown, each selection change restarts the timer, so a manual swipe delays the next
 * automatic step. mRealNum is the shared count used to fold gallery positions back to an ad index
 * and a dot.
 */
package com.mivaro.mobile.pinbuy.business.virtualgoods.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivaro.mobile.components.view.GalleryFlow;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.business.virtualgoods.adapter.VirtualFloatImageAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VirtualBannerView extends LinearLayout {
    /**
     * Must equal GALLERY_IND.length, because the indicator loops index mGalleryInd up to this
     * count.
     */
    private static final int MAX_IMAGE_COUNT = 6;
    private static final float IMAGE_ASPECT_RATIO = 0.48666668F;
    private static final int GALLERY_REFRESH_MESSAGE = 0;
    private static final int EIGHT_PICTURE_REFRESH = 5000;
    public static final int[] GALLERY_IND = {R.id.gallery_ind_0, R.id.gallery_ind_1,
            R.id.gallery_ind_2, R.id.gallery_ind_3, R.id.gallery_ind_4, R.id.gallery_ind_5};
    private List<HomeBean.AdsBean> mDatas;
    private GalleryFlow mGalleryFlow;
    private ImageView[] mGalleryInd;
    private VirtualFloatImageAdapter mImgAdapter;
    /**
     * Number of ads shown, capped at MAX_IMAGE_COUNT. It is never 0, because it starts at 6 and is
     * only assigned from a non-empty list, so the modulo in the click and indicator code cannot
     * divide by zero.
     */
    private int mRealNum = MAX_IMAGE_COUNT;
    /**
     * Gallery position last selected; the handler increments it to advance.
     */
    private int mEightPictureCount = 0;
    private MyHandler mHandler = new MyHandler(this);

    private RelativeLayout vBannerLayout;

    public VirtualBannerView(Context context) {
        super(context);
        initView();
    }

    public VirtualBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VirtualBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        View view = inflate(this.getContext(), R.layout.virtual_banner, this);
        vBannerLayout = (RelativeLayout) view.findViewById(R.id.virtual_banner_rl);
        mGalleryFlow = (GalleryFlow) view.findViewById(R.id.virtual_banner_gallery);
        // All dots start hidden until data decides how many are shown.
        mGalleryInd = new ImageView[GALLERY_IND.length];
        for (int i = 0, len = GALLERY_IND.length; i < len; i++) {
            mGalleryInd[i] = (ImageView) view.findViewById(GALLERY_IND[i]);
            mGalleryInd[i].setVisibility(View.GONE);
        }
    }

    private void initMainGallery() {
        mGalleryFlow.setOnItemClickListener(onItemClickListener);
        // Dots appear only for two to six images; a single image shows none.
        if (mRealNum <= MAX_IMAGE_COUNT && mRealNum > 1) {
            for (int i = 0; i < mRealNum; i++) {
                mGalleryInd[i].setVisibility(View.VISIBLE);
            }
        }

        for (int i = mRealNum; i < MAX_IMAGE_COUNT; i++) {
            mGalleryInd[i].setVisibility(View.GONE);
        }
        if (mRealNum == 1) {
            mGalleryInd[0].setVisibility(View.GONE);
        }
        if (mRealNum > 1) {
            mGalleryFlow.setCallbackDuringFling(false);
            mGalleryFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {
                    // Position 0 is moved to mRealNum, which maps to the same dot because mRealNum
                    // % mRealNum is 0; for example, with four ads, selecting 0 jumps to 4.
                    int pos = position;
                    if (pos == 0) {
                        pos = mRealNum;
                    }
                    updateGalleryEightIndicator(pos);
                    mGalleryFlow.setSelection(pos);
                    mEightPictureCount = pos;
                    // Restarting the timer here puts the next auto-advance a full interval after
                    // any selection.
                    controlPicScrolling();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    SuningLog.i(this, "-------onNothingSelected------");
                }

            });
        } else {
            mGalleryFlow.setOnItemSelectedListener(null);
        }
    }


    private void controlPicScrolling() {
        // Removing first keeps at most one pending run, so repeated calls do not stack timers.
        mHandler.removeCallbacks(mEightRefreshRun);
        mHandler.postDelayed(mEightRefreshRun, EIGHT_PICTURE_REFRESH);
    }

    private Runnable mEightRefreshRun = new Runnable() {
        @Override
        public void run() {
            // The work is routed through the handler so that it runs only while the weak reference
            // still resolves to this view.
            mHandler.sendEmptyMessage(GALLERY_REFRESH_MESSAGE);
        }
    };

    public static class MyHandler extends Handler {
        /**
         * Held weakly so that pending messages do not keep a discarded view alive.
         */
        WeakReference<VirtualBannerView> mActivityReference;

        public MyHandler(VirtualBannerView view) {
            mActivityReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            VirtualBannerView view = mActivityReference.get();
            if (view != null && msg.what == GALLERY_REFRESH_MESSAGE) {
                try {
                    // With one item or fewer, nothing advances and the run is not reposted, which
                    // ends the cycle. An exception, such as a missing adapter, is logged and also
                    // ends it until the timer is restarted.
                    if (view.mGalleryFlow.getAdapter().getCount() > 1) {
                        view.mEightPictureCount = view.mEightPictureCount + 1;
                        view.mGalleryFlow.setSelection(view.mEightPictureCount);
                        postDelayed(view.mEightRefreshRun, EIGHT_PICTURE_REFRESH);
                    }
                } catch (Exception e) {
                    SuningLog.e("VirtualBannerView", "VirtualBannerView fail");
                }
            }
        }
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Maps a gallery position back to an ad; for example, with four ads, position 9 gives
            // index 1 and the statistics code "00102". mDatas may hold more than six ads, but pos
            // is always below mRealNum, so only the first six are reachable.
            int pos = position % mRealNum;
            if (mDatas == null || mDatas.isEmpty()) {
                return;
            }
            HomeBean.AdsBean bean = mDatas.get(pos);
            ShowSysMgr.toWebViewActivity(getContext(), bean.getTargetUrl());
            PinStatisticsUtil.setSPMClickForProd("CZ01", "001", "0010" + (pos + 1), null, null);
        }
    };

    private void updateGalleryEightIndicator(int position) {
        // Java's % keeps the sign, so the range check also rejects negative positions.
        int realPos = position % mRealNum;
        if (realPos < 0 || realPos >= MAX_IMAGE_COUNT) {
            return;
        }
        for (int i = 0; i < MAX_IMAGE_COUNT; i++) {
            mGalleryInd[i].setImageResource(R.drawable.index_gray_icon);
            mGalleryInd[i].setScaleType(ImageView.ScaleType.FIT_XY);
        }
        mGalleryInd[realPos].setImageResource(R.drawable.index_white_icon);
    }

    public void setData(List<HomeBean.AdsBean> datas) {
        if (datas == null || datas.isEmpty()) {
            // An empty list only hides the banner; previous data and any running timer are kept.
            vBannerLayout.setVisibility(GONE);
            return;
        } else {
            mDatas = datas;
            // The adapter must exist before initMainGalleryAdsNum, which configures it, and it is
            // attached only after that call.
            mImgAdapter = new VirtualFloatImageAdapter(getContext());
            initMainGalleryAdsNum(datas);
            controlPicScrolling();
            mGalleryFlow.clearAnimation();
            mGalleryFlow.setAdapter(mImgAdapter);
            mImgAdapter.notifyDataSetChanged();
        }
    }

    private void initMainGalleryAdsNum(List<HomeBean.AdsBean> eightPictures) {
        List<HomeBean.AdsBean> temList = new ArrayList<>();
        if (eightPictures.size() <= 0) {
            vBannerLayout.setVisibility(GONE);
        } else {
            vBannerLayout.setVisibility(VISIBLE);
            mRealNum = eightPictures.size();
            // Only the first six ads are handed to the adapter, while mDatas still holds the full
            // list.
            if (mRealNum > MAX_IMAGE_COUNT) {
                mRealNum = MAX_IMAGE_COUNT;
                for (int i = 0; i < mRealNum; i++) {
                    temList.add(eightPictures.get(i));
                }
                eightPictures = temList;
            }
            mImgAdapter.setItemNum(mRealNum);
            mImgAdapter.setImageUrlList(eightPictures);
            initMainGallery();
            mGalleryFlow.setSelection(0);
        }
    }

    public void closeHandler() {
        if (mHandler != null) {
            // Passing null clears every pending run and message, which stops auto-advance.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

}
