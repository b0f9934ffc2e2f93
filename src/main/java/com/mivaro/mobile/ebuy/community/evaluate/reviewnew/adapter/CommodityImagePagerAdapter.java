/*
 * Builds one swipeable page per review entry: a video page with a cover image when the entry has a
 * channel id, otherwise a zoomable photo page. When a page becomes primary and shows its video
 * view, playVideo stops whichever video view was held before, keeps the new one in the videoView
 * field and fetches its play URL asynchronously. The result callback acts only if that same view
 * is still held, so late results for pages already left are dropped. destroyItem stops and
 * releases the held video when its page is removed, and getCount and createItemView both read the
 * current reviews list.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.adapter;

import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivaro.mobile.components.media.ppvideo.SuningVideoView;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.CommoditySwitcherActivity;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.EvaluateExtra;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.PlayUrlInfo;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.task.PlayUrlTask;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.view.photoview.PhotoView;
import com.mivaro.service.ebuy.view.photoview.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommodityImagePagerAdapter extends PagerAdapter {

    /**
     * Obtained from the module registry under "net_connect"; its network type is one of the two
     * conditions that let a fetched video start playing on its own.
     */
    NetConnectService netService;
    private final CommoditySwitcherActivity activity;
    private ArrayList<EvaluateExtra> reviews;
    private LayoutInflater inflater;
    /**
     * Last object passed to setPrimaryItem, which compares against it so the same page reported
     * again does not restart playback.
     */
    private View primaryView;
    private Map<Integer, String> captions;
    /**
     * The single video view that owns playback, or null when none does; playVideo, its callback
     * and destroyItem all read and reset it.
     */
    SuningVideoView videoView;

    public CommodityImagePagerAdapter(CommoditySwitcherActivity activity, ArrayList<EvaluateExtra> reviews) {
        this.activity = activity;
        this.reviews = reviews;
        inflater = LayoutInflater.from(activity);
        captions = new HashMap<Integer, String>();
        netService = (NetConnectService) BaseModule.getService("net_connect");
    }

    /**
     * Replaces only the list reference; getCount and createItemView read whichever list is held at
     * the time they run.
     */
    public void setImageInfos(ArrayList<EvaluateExtra> reviews) {
        this.reviews = reviews;
    }


    /**
     * If a different video view is already held, it is paused and stopped. The given view is then
     * kept and its play URL is fetched asynchronously.
     */
    private void playVideo(final SuningVideoView videoView, EvaluateExtra ex) {
        // Asking again for the view already held does nothing, so no second URL request is made
        // for the same page.
        if (this.videoView != videoView) {
            if (this.videoView != null) {
                this.videoView.pause();
                this.videoView.stop(true);
            }
            // Stored before the request starts so the callback can tell whether this view is still
            // the current one.
            this.videoView = videoView;
            PlayUrlTask urlTask = new PlayUrlTask();
            urlTask.setChannelId(ex.channelWebId);
            urlTask.setPageKey("review-pjjh-20046");

            urlTask.setActionName("com.mivaro.mobile.ebuy.community.evaluate.reviewnew.CommoditySwitcherActivity");
            urlTask.setPageName("apppjjh_spbf");
            urlTask.setLoadingType(1);
            urlTask.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    // By the time the result arrives the user may have swiped on, leaving the
                    // field on another view or null; the result is then ignored.
                    if (CommodityImagePagerAdapter.this.videoView != videoView) {
                        return;
                    }
                    if (result.isSuccess() && result.getData() instanceof PlayUrlInfo) {
                        PlayUrlInfo playUrl = (PlayUrlInfo) result.getData();
                        if (!TextUtils.isEmpty(playUrl.getPlayUrl())) {
                            CommodityImagePagerAdapter.this.videoView.setLoopPlay(true);
                            CommodityImagePagerAdapter.this.videoView.setVideoURI(Uri.parse(playUrl.getPlayUrl()));
                            // The preference defaults to "1", so this is true only when the stored
                            // value is exactly "0".
                            boolean shouldFreeFlow = "0".equals(SuningSP.getInstance().getPreferencesVal("free_flow_flag_sp", "1"));
                            // When neither condition holds, the URI and loop mode are still set
                            // but playback is not started.
                            if (shouldFreeFlow || netService.getNetworkType() == 3) {
                                CommodityImagePagerAdapter.this.videoView.startPlay();
                            }

                        } else {
                            SuningToaster.showMessage(activity,R.string.cmuty_eva_video_error);
                        }
                    } else {
                        // Failure path: the server's error text is shown when present, otherwise
                        // the same generic video error string as an empty URL.
                        String errMsg = result.getErrorMessage();
                        if (!TextUtils.isEmpty(errMsg)) {
                            SuningToaster.showMessage(activity,errMsg);
                        } else {
                            SuningToaster.showMessage(activity,R.string.cmuty_eva_video_error);
                        }
                    }

                }
            });
            urlTask.execute();
        }
    }


    public View getPrimaryView() {
        return primaryView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View card = (View) object;
        // Only the held video is stopped; clearing the field lets playVideo accept a recreated
        // page's view later.
        if (this.videoView != null && card.findViewById(R.id.switcher_video) == this.videoView) {
            this.videoView.pause();
            this.videoView.stop(true);
            this.videoView = null;
        }
        container.removeView(card);
    }

    @Override
    public int getCount() {
        // The list must be non-null; a null list throws here.
        return reviews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createItemView(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the page view itself, as returned by createItemView.
        return view == object;
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager can report the same page as primary many times, and this check keeps those
        // repeats from reaching playVideo.
        if (object != null && object != primaryView) {
            SuningVideoView pageVideo = (SuningVideoView) ((View) object).findViewById(R.id.switcher_video);
            // Photo pages have their video view set to GONE in createItemView, so only video pages
            // pass this check.
            if (pageVideo != null && pageVideo.getVisibility() == View.VISIBLE) {
                this.playVideo(pageVideo, reviews.get(position));
            }
        }
        // Updated on every call, including when object is null.
        primaryView = (View) object;
    }

    /**
     * Adds the page to the container itself before returning it, so instantiateItem just passes
     * the result through.
     */
    public View createItemView(ViewGroup container, int position) {

        View card = inflater.inflate(R.layout.commodity_switcher_item, container, false);

        PhotoView imageView = (PhotoView) card.findViewById(R.id.imageView);
        SuningVideoView videoView = (SuningVideoView) card.findViewById(R.id.switcher_video);
        videoView.setBottomControlEnable(false);
        // Playback is requested when the page becomes primary, not when it is created, so pages
        // the pager builds ahead of time do not call playVideo.
        if (!TextUtils.isEmpty(reviews.get(position).channelWebId)) {
            // A non-empty channelWebId marks a video page; this visibility is what setPrimaryItem
            // tests before playing.
            videoView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);

            String url = reviews.get(position).videoPic;
            if (!TextUtils.isEmpty(url)) {
                videoView.showCoverImage(url);
            }

        } else {
            videoView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);

            String url = reviews.get(position).imageBigUrl;
            // A watermark parameter is appended only when the large image URL is non-empty and the
            // score is strictly between 0 and 4; the build environment string picks which
            // parameter.
            if (!TextUtils.isEmpty(url) && reviews.get(position).score > 0 && reviews.get(position).score < 4) {
                if (TextUtils.equals(SuningUrl.ENVIRONMENT, "pre")) {
                    url = url + "&watermark=dHlwZT0xJm9iamVjdD1aUi9zaGFyZV9vcmRlci8xNTM2NzIzMjQxMTM0NzY2ODYuanBnJng9MCZ5PTAmcD01";
                } else if (TextUtils.equals(SuningUrl.ENVIRONMENT, "prexg")) {
                    url = url + "&watermark=dHlwZT0xJm9iamVjdD1aUi9zaGFyZV9vcmRlci8xNTM2NzIyNjAzMDQ3NDM0NjEuanBnJng9MCZ5PTAmcD01";
                } else {
                    url = url + "&watermark=dHlwZT0xJm9iamVjdD1aUi9zaGFyZV9vcmRlci8xNTM2NjUwNDA1Mjk2MDEzNzguanBnJng9MCZ5PTAmcD01";
                }
            }
            // With no URL the default drawable is shown instead of loading.
            if (!TextUtils.isEmpty(url)) {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Meteor.with(activity).loadImage(url, imageView, R.drawable.default_backgroud);
            } else {
                imageView.setImageResource(R.drawable.default_backgroud);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            // Tapping a photo toggles the activity's controls; video pages get no tap listener.
            imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    activity.toggleControls();
                }
            });
        }
        container.addView(card);
        return card;
    }

    public void setReviews(ArrayList<EvaluateExtra> reviews) {
        this.reviews = reviews;
    }
}
