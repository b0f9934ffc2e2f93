/*
 * Click handler on a row's video area that drives the adapter's single shared player,
 * mSNVideoView. Tapping a new row stops the old one and starts this row's video in its container.
 * Tapping the playing row toggles pause and play. Correctness relies on the shared
 * curVideoViewPosition always naming the row that owns the player.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivaro.mobile.ebuy.snsdk.util.NetUtils;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.activity.ShowFragment;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

class HomeAdapter$13 implements View.OnClickListener {
    final HomeAdapter this$0;
    final HomeBean.EnrollsBean val$enrollsBean;
    final ViewGroup val$layoutVideoPic;
    final int val$position;
    final ImageView val$tagLogoView;
    final FrameLayout val$videoContainer;

    HomeAdapter$13(HomeAdapter adapter, int position, FrameLayout videoContainer, HomeBean.EnrollsBean enrollsBean, ImageView tagLogoView, ViewGroup layoutVideoPic) {
        this.this$0 = adapter;
        this.val$position = position;
        this.val$videoContainer = videoContainer;
        this.val$enrollsBean = enrollsBean;
        this.val$tagLogoView = tagLogoView;
        this.val$layoutVideoPic = layoutVideoPic;
    }

    public void onClick(View view) {
        // If the floating video view is up, hide it and call proceedWith with its inner video view
        // before deciding what this tap means.
        if (this.this$0.mFlowVideoView.isShowing()) {
            this.this$0.mFlowVideoView.setVisibility(8);
            this.this$0.mSNVideoView.proceedWith(this.this$0.mFlowVideoView.getVideoView());
        }
        // A different row than the one holding the player, so start this row's video from the
        // beginning.
        if (this.this$0.curVideoViewPosition != this.val$position) {
            // The ids shift with row position minus mNodeIndex: position 5 with mNodeIndex 2 logs
            // 871040004 here and 1621004 for SPM.
            StatisticsTools.setClickEvent(Integer.toString((this.val$position + 871040001) - this.this$0.mNodeIndex));
            PinStatisticsUtil.setSPMClickForNormal("16", "21", Integer.toString((this.val$position + 1621001) - this.this$0.mNodeIndex));
            // Tear down the previous row and reset the position before reusing the shared player,
            // so the state never names a stale row.
            this.this$0.removeVideoAndShowPic(true);
            this.this$0.curVideoViewPosition = -1;
            // Order matters: init the player, attach it to this container, record the position,
            // then set the path and start.
            this.this$0.initMainVideoView();
            this.val$videoContainer.addView(this.this$0.mSNVideoView);
            this.this$0.curVideoViewPosition = this.val$position;
            this.this$0.mSNVideoView.setVideoPath(this.val$enrollsBean.videoUrl);
            this.this$0.mSNVideoView.start();
            // The tag logo becomes INVISIBLE and keeps its space, the video container becomes
            // VISIBLE, and the picture layout becomes GONE.
            this.val$tagLogoView.setVisibility(4);
            this.val$videoContainer.setVisibility(0);
            this.val$layoutVideoPic.setVisibility(8);
            // The cast requires the floating view's parent to be a RelativeLayout. Its top margin
            // is reset to 0.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.this$0.mFlowVideoView.getLayoutParams();
            params.topMargin = 0;
            this.this$0.mFlowVideoView.setLayoutParams(params);
            // Off Wi-Fi, the video notice toast shows once. The flag is a static on ShowFragment,
            // so it is shared by every adapter.
            if (!NetUtils.isWifi(this.this$0.mActivity) && !ShowFragment.hasNoticeVideoNet) {
                this.this$0.mActivity.displayToast(R.string.pin_home_video_notice);
                ShowFragment.hasNoticeVideoNet = true;
                return;
            }
            return;
        }
        // Same row tapped again. If the container no longer holds the player, call
        // removeVideoAndShowPic(false) and re-add the player before toggling.
        if (this.val$videoContainer.getChildCount() < 1) {
            this.this$0.removeVideoAndShowPic(false);
            this.val$videoContainer.addView(this.this$0.mSNVideoView);
        }
        this.val$videoContainer.setVisibility(0);
        // Playing pauses; otherwise playback resumes and the picture layout is hidden so the video
        // shows.
        if (this.this$0.mSNVideoView.isPlaying()) {
            this.this$0.mSNVideoView.pause();
        } else {
            this.this$0.mSNVideoView.start();
            this.val$layoutVideoPic.setVisibility(8);
        }
    }
}
