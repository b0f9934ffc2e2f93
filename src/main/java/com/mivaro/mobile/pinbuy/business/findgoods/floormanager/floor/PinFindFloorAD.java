/*
 * Endless banner carousel for the top of the discovery page. bindData hands the ad list to
 * ImageAdapter, which pads it with a copy of the last ad in front and a copy of the first at the
 * end; the page listener silently jumps off those copies onto the matching real page and moves the
 * indicator dots. A Handler-driven task advances one page every delayTime milliseconds while the
 * view is attached, and each page opens its ad link when tapped.
 */
package com.mivaro.mobile.pinbuy.business.findgoods.floormanager.floor;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.findgoods.bean.AdvtsBean;
import com.mivaro.mobile.pinbuy.business.findgoods.floormanager.bean.FloorItemBean;
import com.mivaro.mobile.pinbuy.business.utils.ImageUtil;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.UrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现频道顶部广告
 *
 */
public class PinFindFloorAD extends PinFindBaseView {

    private LinearLayout indicatorContainer;

    private int currentItem;
    private Handler handler = new Handler();
    /**
     * Set by startAutoPlay and cleared by pauseAutoPlay, both of which also remove any pending
     * post of the task.
     */
    private boolean isAutoPlay = true;
    // ViewPager
    private ViewPager mViewPager;

    // ViewPager适配器
    private ImageAdapter adapter;

    /**
     * Auto-play period in milliseconds; also the retry delay while no data is bound.
     */
    private int delayTime = 2000;
    private RelativeLayout mContainer;

    public PinFindFloorAD(Context context) {
        super(context);
    }

    public PinFindFloorAD(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinFindFloorAD(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 加载小圆点
     *
     * @param count
     */
    private void initIndicator(int count) {
        // Rebuilds the dots from scratch, so repeated binds do not stack them; dot 0 starts
        // selected to match the first real page that bindData shows.
        indicatorContainer.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());

            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(SystemUtils.dip2px(getContext(), 2), SystemUtils.dip2px(getContext(), 6), SystemUtils.dip2px(getContext(), 2), SystemUtils.dip2px(getContext(), 6));
            layoutParams.gravity = Gravity.CENTER;

            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.pinbuy_find_good_banner_selected);
                imageView.setEnabled(true);
            } else {
                imageView.setBackgroundResource(R.drawable.pinbuy_find_good_banner_default);
                imageView.setEnabled(false);
            }
            imageView.setLayoutParams(layoutParams);
            indicatorContainer.addView(imageView);
        }
        // A single ad needs no dots, so fewer than two hides the row.
        if (indicatorContainer.getChildCount() < 2) {
            indicatorContainer.setVisibility(GONE);
        } else {
            indicatorContainer.setVisibility(VISIBLE);
        }
    }


    @Override
    public void bindData(FloorItemBean bean) {
        if (bean != null) {
            List<AdvtsBean> datas = bean.getAdvts();
            if (datas != null && datas.size() > 0) {
                initIndicator(datas.size());
                adapter = new ImageAdapter(getContext());
                // setData runs after setAdapter, so its notifyDataSetChanged is observed by the
                // pager; position 1 is then selected because it holds the first real ad, while
                // position 0 holds the copy of the last.
                mViewPager.setAdapter(adapter);
                adapter.setData(datas);
                mViewPager.setCurrentItem(1);
            }
        }
    }


    @Override
    public int getLayoutResId() {
        return R.layout.pin_find_floor_ad;
    }


    @Override
    public void findViews() {
        indicatorContainer = (LinearLayout) findViewById(R.id.indicatorContainer);
        mContainer = (RelativeLayout) findViewById(R.id.pin_find_banner_container);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(final int position) {
                final int size = adapter.getAdvtss().size();
                // 小圆点选中情况
                if (position == 0 || position == size - 1) {
                    // On a padding page the jump is delayed 100 ms and made without animation,
                    // letting the swipe settle first; Math.abs(size - position - 2) maps the front
                    // copy to the last real page and the end copy to the first. With 3 ads, size
                    // is 5, position 0 goes to 3 and position 4 goes to 1.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mViewPager.setCurrentItem(Math.abs(size - position - 2), false);
                        }
                    }, 100);
                }
                if (adapter.getAdvtss().size() > 0) {
                    int index = 0;
                    // The dot index is the real ad number: on a padding page it is the jump target
                    // minus one (position 0 of 5 gives dot 2, position 4 gives dot 0), otherwise
                    // position minus one.
                    if (position == 0 || position == size - 1) {
                        index = Math.abs(size - position - 2) - 1;
                    } else {
                        index = position - 1;
                    }
                    // The dot at index is enabled and drawn with the selected background; every
                    // other dot is disabled and given the default one.
                    int count = indicatorContainer.getChildCount();
                    for (int i = 0; i < count; i++) {
                        if (index == i) {
                            indicatorContainer.getChildAt(i).setEnabled(true);
                            indicatorContainer.getChildAt(i).setBackgroundResource(R.drawable.pinbuy_find_good_banner_selected);
                        } else {
                            indicatorContainer.getChildAt(i).setEnabled(false);
                            indicatorContainer.getChildAt(i).setBackgroundResource(R.drawable.pinbuy_find_good_banner_default);
                        }
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }


    @Override
    public void uiMeasure() {
        Context context = getContext();
        // Sizing applies only when the view was created with a BaseActivity context; otherwise the
        // layout's own dimensions stay. ImageUtil gets -1 for width and 210 and 150 for the
        // container and pager heights.
        if (context instanceof BaseActivity) {
            ImageUtil.init720pDimens((BaseActivity) context, mContainer, -1f, 210f);
            ImageUtil.init720pDimens((BaseActivity) context, mViewPager, -1f, 150f);
        }
    }

    @Override
    public void onInitFinish() {

    }


    /**
     * 新建一个类继承PagerAdapter
     *
     */
    public class ImageAdapter extends PagerAdapter {

        private Context mContext;
        // 装入图片的list
        private List<AdvtsBean> realDatas = new ArrayList<AdvtsBean>();
        /**
         * mAdvts is what the pager shows: for ads A, B, C it holds C, A, B, C, A, so for non-empty
         * data its size is the real count plus two.
         */
        private List<AdvtsBean> mAdvts = new ArrayList<AdvtsBean>();//处理两边的数据

        public ImageAdapter(Context context) {
            mContext = context;
        }

        public void setData(List<AdvtsBean> data) {
            realDatas.clear();
            mAdvts.clear();
            // An empty or null list leaves both lists empty and getCount zero, which the auto-play
            // task treats as nothing to show yet.
            if (data != null && data.size() > 0) {
                realDatas.addAll(data);
                mAdvts.add(realDatas.get(realDatas.size() - 1));
                mAdvts.addAll(realDatas);
                mAdvts.add(realDatas.get(0));
            }
            notifyDataSetChanged();
        }

        public List<AdvtsBean> getRealDatas() {
            return realDatas;
        }

        public List<AdvtsBean> getAdvtss() {
            return mAdvts;
        }

        @Override
        public int getCount() {
            return mAdvts.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are the image views themselves, so instantiateItem returns the view as its key
            // and this identity check matches it.
            return arg0 == arg1;
        }


        /**
         * 从viewpager中移除一个旧的view
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * 将一个新的view加入到viewpager中
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final RoundImageView imageView = new RoundImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setRoundRadius(SystemUtils.dip2px(mContext, 10));
            String imgUrl = "";
            String url = "";
            // Missing image or link values stay as empty strings, and an empty link leaves the tap
            // with only the statistics call.
            if (mAdvts != null && mAdvts.size() > 0 && mAdvts.get(position) != null) {
                if (!TextUtils.isEmpty(mAdvts.get(position).getAdvtsImg())) {
                    imgUrl = mAdvts.get(position).getAdvtsImg().trim();
                }
                if (!TextUtils.isEmpty(mAdvts.get(position).getGotoApp())) {
                    url = mAdvts.get(position).getGotoApp().trim();
                }
            }
            final String finalTargteUrl = url;
            // Uses the same mapping as the dot index, so a tap on a padding copy counts as its
            // real ad; with 3 ads, position 0 gives 2 and position 4 gives 0.
            final int realPosition = position == 0 || position == getCount() - 1 ? Math.abs(getCount() - position - 2) - 1 : position - 1;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //统计广告点击
                	try {
						// The id is 883002001 plus the real index plus ten times the fragment's
						// first-level position, so real index 1 at position 2 gives "883002022";
						// any exception here is swallowed so the link is still opened.
						PinStatisticsUtil.setSPMClickForProd("883",
								"883002", String.valueOf(883002001+realPosition+10*mFragment.getPosition_dir1()), "prd", "");
					} catch (Exception e) {
					}
                    if (!TextUtils.isEmpty(finalTargteUrl)) {
                        // Same routing as the bottom floor: a non-empty adTypeCode query value
                        // sends the parameters to page router code 390004, and anything else opens
                        // the link in a web view.
                        if (finalTargteUrl.contains("adTypeCode")) {
                            Bundle bundle = UrlUtil.getParamsInBundle(finalTargteUrl);
                            if (!TextUtils.isEmpty(bundle.getString("adTypeCode"))) {
                                BaseModule.pageRouter(getContext(), 0, 390004, bundle);
                            } else {
                                ShowSysMgr.toWebViewActivity(getContext(), finalTargteUrl);
                            }
                        } else {
                            ShowSysMgr.toWebViewActivity(getContext(), finalTargteUrl);
                        }
                    }
                }
            });
            Meteor.with(getContext()).loadImage(imgUrl, imageView, R.drawable.pin_default_backgroud);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }
    }

    /**
     * Auto-play runs only while attached; detaching cancels the pending post so no scheduled run
     * stays queued on the Handler.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pauseAutoPlay();
    }

    private void startAutoPlay() {
        isAutoPlay = true;
        // Removing before posting keeps at most one pending run, even if the view is attached
        // twice.
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayTime);
    }

    public void pauseAutoPlay() {
        isAutoPlay = false;
        handler.removeCallbacks(task);
    }

    /**
     * 轮播
     */
    private final Runnable task = new Runnable() {

        @Override
        public void run() {
            // With no data the task keeps polling every delayTime, so ads bound after attaching
            // start rotating without another start call.
            if (adapter == null || adapter.getCount() == 0) {
                handler.postDelayed(this, delayTime);
                return;
            }
            if (isAutoPlay) {
                currentItem = mViewPager.getCurrentItem();
                currentItem++;
                // A step onto the end copy is redirected: with count 5, current page 3 becomes 4,
                // which equals count - 1, so the target is abs(5 - 4 - 2) = 1, the first real ad.
                if (currentItem == 0 || currentItem == adapter.getCount() - 1) {
                    currentItem = Math.abs(adapter.getCount() - currentItem - 2);
                }
                mViewPager.setCurrentItem(currentItem);
                handler.postDelayed(this, delayTime);
            } else {
                handler.postDelayed(this, delayTime);
            }
        }
    };

}
