/*
 * Backs a paged, pull-up list of product reviews. loadPage runs the one shared EvaluateListTask,
 * and its results come back through onDataLoaded, which gives each review's pictures a place in
 * one running index before passing the batch to the base adapter. createItemView inflates or
 * recycles a row. For the "install" review type it binds only the install view; for other types it
 * binds the text, video, picture grids, follow-up review, shop reply, satisfy button and voice
 * button. Per-row state lives outside the views: satisfyDataList is indexed by adapter position,
 * and voice playback is tracked through playingPosition, playingVoiceView and one lazily created
 * AudioPlayer, with voice files downloaded on a cached thread pool that reports through the
 * caller's handler.
 */
package com.mivaro.mobile.ebuy.communitygoods.adapter;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.commonview.CircleImageView;
import com.mivaro.mobile.components.media.view.VideoInfo;
import com.mivaro.mobile.components.view.EbuyGridView;
import com.mivaro.mobile.ebuy.communitygoods.R;
import com.mivaro.mobile.ebuy.communitygoods.custom.BasePullUpAdapter;
import com.mivaro.mobile.ebuy.communitygoods.model.EvaEachImageInfo;
import com.mivaro.mobile.ebuy.communitygoods.model.EvaInstallListItemInfo;
import com.mivaro.mobile.ebuy.communitygoods.model.EvaListItemInfo;
import com.mivaro.mobile.ebuy.communitygoods.model.EvaListRequestParam;
import com.mivaro.mobile.ebuy.communitygoods.model.EvaPptvVideoInfo;
import com.mivaro.mobile.ebuy.communitygoods.model.EvaSatisfyData;
import com.mivaro.mobile.ebuy.communitygoods.model.EvaluateProduct;
import com.mivaro.mobile.ebuy.communitygoods.model.ImageSwitcherInfo;
import com.mivaro.mobile.ebuy.communitygoods.task.AddUsefulTask;
import com.mivaro.mobile.ebuy.communitygoods.task.EvaGetVideoUrlTask;
import com.mivaro.mobile.ebuy.communitygoods.task.EvaluateListTask;
import com.mivaro.mobile.ebuy.communitygoods.task.UsefulReplyCountTask;
import com.mivaro.mobile.ebuy.communitygoods.ui.EvaImageSwitcherActivity;
import com.mivaro.mobile.ebuy.communitygoods.util.AudioPlayer;
import com.mivaro.mobile.ebuy.communitygoods.util.FileChecker;
import com.mivaro.mobile.ebuy.communitygoods.util.FileDownloadThread;
import com.mivaro.mobile.ebuy.communitygoods.util.ToastHelper;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.media.SuningVerticalVideoActivity;
import com.mivaro.mobile.util.FastClickUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The row model is EvaListItemInfo. The items list, getCurrentPage, getFirstPage and getDataCount
 * used throughout come from BasePullUpAdapter.
 */
public class EvaluateListAdapter extends BasePullUpAdapter<EvaListItemInfo> {
    private final SuningBaseActivity activity;
    private final String evaluateType;
    private EvaluateProduct product;
    /**
     * Passed to the list task, every praise task and every satisfy-count task, so their results
     * all arrive at the caller's listener.
     */
    private final SuningNetTask.OnResultListener resultListener;
    private final View loadingFooter;
    /**
     * One task instance serves every page. loadPage replaces its params before each execute.
     */
    private EvaluateListTask listTask;
    private final Handler handler;
    /**
     * Runs FileDownloadThread jobs so voice downloads stay off the UI thread. The pool grows as
     * needed and reuses idle threads.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Indexed by adapter position, not by review id. bindSatisfy fills it with pageSize
     * placeholders the first time it is found empty, and releaseSatisfyAndVoice sets it to null.
     */
    private List<EvaSatisfyData> satisfyDataList = new ArrayList<>();
    /**
     * Derived from pageSize in setPageSize and compared against the current page in hasMore.
     */
    private int pageCount = 0;
    private int pageSize = 0;
    /**
     * Flat list of every loaded review's pictures, in list order. Each review's picTotalPosition
     * is its offset into this list, and the whole list is handed to the image switcher.
     */
    private ArrayList<EvaEachImageInfo> allImages;
    private AudioPlayer voicePlayer;
    private EvaGetVideoUrlTask videoUrlTask;
    /**
     * Adapter position of the row whose voice was last tapped, or -1 before any tap. No code in
     * this class sets it back to -1.
     */
    private int playingPosition = -1;
    /**
     * Icon currently showing the voice animation, so that it can be reset to its static frame when
     * another row starts or playback ends.
     */
    private ImageView playingVoiceView;
    /**
     * Starts at -1. onDataLoaded sets it to the current page, and it goes to the image switcher as
     * the number of pages loaded so far.
     */
    private int loadedCount = -1;

    /**
     * setPageSize runs here so that pageCount is ready before the first hasMore check.
     */
    public EvaluateListAdapter(SuningBaseActivity activity2, String evaluateType2, EvaluateProduct product2, int pageSize2, SuningNetTask.OnResultListener resultListener2, Handler handler2, View loadingFooter2) {
        super(activity2);
        this.product = product2;
        this.activity = activity2;
        this.evaluateType = evaluateType2;
        this.loadingFooter = loadingFooter2;
        this.resultListener = resultListener2;
        this.handler = handler2;
        setPageSize(pageSize2);
        this.listTask = new EvaluateListTask();
        // Ids 1002, 1003 and 1004 go to the list, praise and satisfy-count tasks respectively. The
        // shared resultListener receives all three kinds.
        this.listTask.setId(1002);
        this.listTask.setOnResultListener(this.resultListener);
        this.satisfyDataList = new ArrayList<>();
    }

    /**
     * Index just past this review's pictures in allImages. A null list counts as zero pictures, so
     * a review with offset 5 and two pictures ends at 7, and one with offset 5 and no list ends at
     * 5.
     */
    private int getImageEndPosition(EvaListItemInfo item) {
        return (item.getEachImageList() == null ? 0 : item.getEachImageList().size()) + item.getPicTotalPosition();
    }

    /**
     * Maps the level names "V0" to "V4" to their badges. Any other value, empty string or null
     * gives null, which leaves the name without a badge.
     */
    private Drawable getLevelDrawable(String levelName) {
        Drawable drawable = null;
        if (!TextUtils.isEmpty(levelName)) {
            if ("V0".equals(levelName)) {
                drawable = this.activity.getResources().getDrawable(R.drawable.evaluate_v0);
            } else if ("V1".equals(levelName)) {
                drawable = this.activity.getResources().getDrawable(R.drawable.evaluate_v1);
            } else if ("V2".equals(levelName)) {
                drawable = this.activity.getResources().getDrawable(R.drawable.evaluate_v2);
            } else if ("V3".equals(levelName)) {
                drawable = this.activity.getResources().getDrawable(R.drawable.evaluate_v3);
            } else if ("V4".equals(levelName)) {
                drawable = this.activity.getResources().getDrawable(R.drawable.evaluate_v4);
            }
        }
        if (drawable != null) {
            // setCompoundDrawables draws only within a drawable's bounds, so the bounds are set
            // here to the intrinsic size before returning.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }

    /**
     * Gives each new review its starting offset into allImages and appends its pictures there. The
     * offset continues from the last review already in items, or from the previous review in this
     * batch. For example, if the last old item has offset 3 and two pictures, and the batch has 1,
     * 0 and 4 pictures, the offsets become 5, 6 and 6.
     */
    private List<EvaListItemInfo> assignPicPositions(List<EvaListItemInfo> data) {
        if (this.allImages == null) {
            this.allImages = new ArrayList<>();
        }
        int size = data == null ? 0 : data.size();
        for (int i = 0; i < size; i++) {
            // Read before the batch is passed to super.onDataLoaded, so items still holds only the
            // reviews from earlier pages. On the first page onDataLoaded has just cleared it, so
            // the offset starts at 0.
            int pos = this.items.size();
            if (i == 0) {
                if (pos != 0) {
                    pos = getImageEndPosition(this.items.get(pos - 1));
                }
            } else {
                // Depends on the offset set for data[i-1] in the previous iteration, so the loop
                // must run in order.
                pos = getImageEndPosition(data.get(i - 1));
            }
            data.get(i).setPicTotalPosition(pos);
            SuningLog.i("EvalistAdapter", "update" + i + "_" + pos);
            if (data.get(i).getEachImageList() != null) {
                this.allImages.addAll(data.get(i).getEachImageList());
            }
        }
        return data;
    }

    /**
     * The listener closes over this bind's position and item. A recycled row gets a new listener
     * on every bind, and rows without a voice id hide the icon.
     */
    private void bindVoiceButton(final int position, final EvaListItemInfo item, final EvaluateViewHolder holder) {
        if (!TextUtils.isEmpty(item.getVoiceId())) {
            holder.playVoiceIcon.setVisibility(View.VISIBLE);
            holder.playVoiceIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsTools.setClickEvent("1220709");
                    EvaluateListAdapter.this.toggleVoice(item, position, holder);
                }
            });
            return;
        }
        holder.playVoiceIcon.setVisibility(View.GONE);
    }

    /**
     * Caches the views of one inflated row. createItemView stores it as the row's tag so that
     * recycled rows skip findViewById.
     */
    private static class EvaluateViewHolder {
        private TextView additionalContentView;
        private LinearLayout additionalLayout;
        private TextView additionalTimeView;
        private EbuyGridView addPicGrid;
        private TextView addLineView;
        private CircleImageView avatarView;
        private ImageView bestIcon;
        private TextView contentView;
        private ImageView vipIcon;
        private RelativeLayout mainLayout;
        private TextView nameView;
        private EbuyGridView picGrid;
        private ImageView playVoiceIcon;
        private TextView replyContentView;
        private RelativeLayout replyLayout;
        private TextView replyUserNameView;
        private RatingBar ratingBar;
        private Button satisfyButton;
        private RelativeLayout supplierLayout;
        private TextView supplierNameView;
        private TextView timeView;
        private ImageView videoImage;
        private RelativeLayout videoLayout;
        private ImageView videoPlayIcon;

        private EvaluateViewHolder() {
        }
    }

    /**
     * Returns the live list, not a copy, so changes made by callers are seen by the next bind. It
     * returns null after releaseSatisfyAndVoice.
     */
    public List<EvaSatisfyData> getSatisfyDataList() {
        return this.satisfyDataList;
    }

    @Override
    public void loadPage(int page) {
        this.loadingFooter.setVisibility(View.GONE);
        if (page == 1) {
            // The full loading view appears only for the first page. Later pages rely on the
            // pull-up footer.
            this.activity.showLoadingView();
        }
        this.listTask.setParams(this.product, this.evaluateType, page);
        this.listTask.execute();
    }

    /**
     * Lets outside code, such as a download callback, store a voice state on the item at a given
     * adapter position.
     */
    public void setVoiceState(int pos, int state) {
        this.items.get(pos).setVoiceState(state);
    }

    /**
     * Launches the vertical video player with the video info and the cover image URL as extras.
     */
    public void openVideoPlayer(SuningBaseActivity activity2, VideoInfo vi, String coverImgUrl) {
        Intent intent = new Intent(activity2, SuningVerticalVideoActivity.class);
        intent.putExtra("video_info", vi);
        intent.putExtra("imgCoverUrl", coverImgUrl);
        activity2.startActivity(intent);
    }

    @Override
    public void onDataLoaded(boolean reset, List<EvaListItemInfo> data) {
        int page = getCurrentPage();
        if (page == getFirstPage()) {
            this.items.clear();
            this.allImages = null;
        }
        if (page > this.loadedCount) {
            this.loadedCount = page;
        }
        // Whatever the earlier comparison did, loadedCount ends equal to the current page.
        this.loadedCount = getCurrentPage();
        super.onDataLoaded(reset, assignPicPositions(data));
        if (this.handler != null) {
            // Waits 500 ms and skips the update if the activity is finishing. The footer appears
            // only when hasMore is false and at least one row exists, so an empty list never shows
            // it.
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (EvaluateListAdapter.this.activity != null && !EvaluateListAdapter.this.activity.isFinishing()) {
                        if (!EvaluateListAdapter.this.hasMore() && EvaluateListAdapter.this.getDataCount() > 0) {
                            EvaluateListAdapter.this.loadingFooter.setVisibility(View.VISIBLE);
                        } else {
                            EvaluateListAdapter.this.loadingFooter.setVisibility(View.GONE);
                        }
                    }
                }
            }, 500L);
        }
    }

    /**
     * Sets pageCount to pageSize divided by 10, rounded up. For example, 20 gives 2, 25 gives 3
     * and 0 gives 0. pageSize is also the number of placeholders bindSatisfy creates.
     */
    public void setPageSize(int pageSize2) {
        this.pageSize = pageSize2;
        if (this.pageSize % 10 == 0) {
            this.pageCount = this.pageSize / 10;
        } else {
            this.pageCount = (this.pageSize / 10) + 1;
        }
    }

    @Override
    public boolean hasMore() {
        return getCurrentPage() <= this.pageCount;
    }

    /**
     * Does nothing unless position is still playingPosition, so only the row tapped last can start
     * playing. Playback still requires the file to exist.
     */
    public void replayVoice(int position) {
        if (position == this.playingPosition) {
            startVoicePlayback(this.items.get(position).getVoicePath());
        }
    }

    /**
     * True only when the current page equals the base adapter's first page.
     */
    public boolean isAllLoaded() {
        return getFirstPage() == getCurrentPage();
    }

    /**
     * Scales the new activity up from the centre of the tapped view.
     */
    private static void startActivityWithScaleAnim(SuningBaseActivity activity2, View v, Intent intent) {
        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(v, v.getWidth() / 2, v.getHeight() / 2, 0, 0);
        try {
            ActivityCompat.startActivity(activity2, intent, options.toBundle());
        } catch (IllegalArgumentException e) {
            SuningLog.e(e.getMessage());
            activity2.startActivity(intent);
            activity2.overridePendingTransition(R.anim.browser_enter_anim, 0);
        }
    }

    /**
     * A null list, after releaseSatisfyAndVoice, skips the placeholder fill. updateSatisfyButton
     * then does no more than disable the button, but the click listener is still attached.
     */
    private void bindSatisfy(final int position, final EvaListItemInfo item, EvaluateViewHolder holder) {
        if (this.satisfyDataList != null && this.satisfyDataList.isEmpty()) {
            for (int i = 0; i < this.pageSize; i++) {
                this.satisfyDataList.add(new EvaSatisfyData());
            }
        }
        updateSatisfyButton(position, item, holder);
        holder.satisfyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setSPMClick("122", "11", "10", null, null);
                EvaluateListAdapter.this.clickPraise(item, position);
            }
        });
    }

    /**
     * Sends a praise for one review. The position goes with the request, and the result goes to
     * the shared listener under id 1003.
     */
    private void submitPraise(int position, String reviewId) {
        AddUsefulTask task = new AddUsefulTask();
        task.initParams(reviewId, position, "apppjjh_dz");
        task.setId(1003);
        task.setOnResultListener(this.resultListener);
        task.execute();
    }

    /**
     * Fires at most once per position, because the placeholder's isrequest flag is set right after
     * execute. Positions at or beyond the list's size send no request.
     */
    private void requestSatisfyCount(EvaListItemInfo item, int position) {
        if (position < this.satisfyDataList.size() && !this.satisfyDataList.get(position).getIsrequest()) {
            UsefulReplyCountTask task = new UsefulReplyCountTask();
            task.initParams(position, item.getCommodityReviewId(), "apppjjh_yynum");
            task.setId(1004);
            task.setOnResultListener(this.resultListener);
            task.execute();
            this.satisfyDataList.get(position).setIsrequest(true);
        }
    }

    /**
     * Checks are done in order: no network shows a toast; not logged in sends the user to login
     * and submits from the login callback; otherwise FastClickUtil throttles repeat taps before
     * the praise is sent.
     */
    private void clickPraise(final EvaListItemInfo item, final int position) {
        if (!this.activity.isNetworkAvailable()) {
            this.activity.displayToast(this.activity.getResources().getString(R.string.network_withoutnet));
        } else if (!this.activity.isLogin()) {
            this.activity.gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int resultCode) {
                    EvaluateListAdapter.this.submitPraise(position, item.getCommodityReviewId());
                }
            });
        } else if (!FastClickUtil.isFastClick()) {
            submitPraise(position, item.getCommodityReviewId());
        }
    }

    /**
     * Tapping a new row moves playingPosition and its animation there. Tapping the same row pauses
     * if it is playing, otherwise it resumes. In both start cases, if prepareVoice cannot play
     * yet, the file is downloaded and the item's state is set to 267.
     */
    private void toggleVoice(EvaListItemInfo item, int position, EvaluateViewHolder holder) {
        if (this.playingPosition != position) {
            this.playingPosition = position;
            playVoiceAnimation(holder.playVoiceIcon);
            // Tries to play straight away. The download job reports to the caller's handler with
            // this position.
            if (!prepareVoice(position)) {
                this.executor.execute(new FileDownloadThread(this.handler, position, item.getVoiceUrl(), item.getVoicePath()));
                item.setVoiceState(267);
            }
        } else if (this.voicePlayer == null) {
        } else {
            // Pausing also resets the icon, so the animation stops together with the audio.
            if (this.voicePlayer.isPlaying()) {
                resetPlayingIcon();
                this.voicePlayer.pausePlayback();
                return;
            }
            playVoiceAnimation(holder.playVoiceIcon);
            if (!prepareVoice(position)) {
                this.executor.execute(new FileDownloadThread(this.handler, position, item.getVoiceUrl(), item.getVoicePath()));
                item.setVoiceState(267);
            }
        }
    }

    /**
     * Plays only when the item's voice state is 268 and the file exists. Any other state returns
     * false without touching the player.
     */
    private boolean prepareVoice(int position) {
        EvaListItemInfo item = this.items.get(position);
        return item.getVoiceState() == 268 && startVoicePlayback(item.getVoicePath());
    }

    /**
     * Opens the full-screen viewer at the tapped picture's index in allImages. An empty list does
     * nothing.
     */
    private void openImageSwitcher(EvaListItemInfo item, int position, boolean fromAddPic, View view) {
        if (this.items.size() != 0) {
            StatisticsTools.setSPMClick("122", "11", "9", null, null);
            Intent intent = new Intent();
            intent.setClass(this.activity, EvaImageSwitcherActivity.class);
            intent.putExtra("mImageSwitcherInfo", new ImageSwitcherInfo(item, true, this.allImages));
            // Only the picture-filtered list passes its paging state and loaded items, which gives
            // the viewer what it needs to continue from the pages already loaded.
            if (TextUtils.equals(this.evaluateType, "picFlag")) {
                intent.putExtra("mEvaListRequestParam", new EvaListRequestParam(this.loadedCount, this.pageCount, this.product, this.evaluateType, this.items));
            }
            // Follow-up pictures sit after the review's first pictures. With offset 5 and
            // againMinPosition 3, follow-up tap 0 opens index 8, while first-grid tap 1 opens
            // index 6.
            if (fromAddPic) {
                intent.putExtra("picPosition", item.getPicTotalPosition() + item.getAgainMinPosition() + position);
            } else {
                intent.putExtra("picPosition", item.getPicTotalPosition() + position);
            }
            startActivityWithScaleAnim(this.activity, view, intent);
        }
    }

    /**
     * Each bind creates new grid adapters and listeners for the current item. The two
     * ImageSwitcherInfo flags separate the first pictures from the follow-up pictures.
     */
    private void bindPicGrids(final EvaListItemInfo item, EvaluateViewHolder holder) {
        holder.picGrid.setAdapter(new EvaluatePicAdapter(this.activity, R.layout.eva_pic_list_item, new ImageSwitcherInfo(item, false), holder.picGrid));
        holder.addPicGrid.setAdapter(new EvaluatePicAdapter(this.activity, R.layout.eva_pic_list_item, new ImageSwitcherInfo(item, true), holder.addPicGrid));
        holder.picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
                EvaluateListAdapter.this.openImageSwitcher(item, position, false, v);
            }
        });
        holder.addPicGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
                EvaluateListAdapter.this.openImageSwitcher(item, position, true, v);
            }
        });
    }

    /**
     * Returns false without creating a player when the file is not on disk. The caller uses that
     * result to start a download instead.
     */
    private boolean startVoicePlayback(String voicePath) {
        if (!FileChecker.fileExists(voicePath)) {
            return false;
        }
        if (this.voicePlayer == null) {
            this.voicePlayer = new AudioPlayer(this.activity);
        }
        // Resets the shared player before loading the new file, so any earlier clip stops before
        // this one starts.
        this.voicePlayer.reset();
        this.voicePlayer.playFile(voicePath);
        // When the clip ends, the row icon goes back to its static frame.
        this.voicePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                EvaluateListAdapter.this.resetPlayingIcon();
            }
        });
        return true;
    }

    /**
     * A small-video review shows a screenshot with a play button, and other reviews hide the video
     * area. A tap opens the stored stream URL or fetches it first. With no network it shows a
     * toast.
     */
    private void bindVideo(final EvaListItemInfo item, EvaluateViewHolder holder) {
        if (item.isSmallVideoFlag()) {
            holder.videoLayout.setVisibility(View.VISIBLE);
            Meteor.with(this.activity).loadImage(item.getScreenShot(), holder.videoImage, R.drawable.video_default);
            holder.videoPlayIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsTools.setSPMClick("122", "11", "9", null, null);
                    if (EvaluateListAdapter.this.activity.isNetworkAvailable()) {
                        if (!TextUtils.isEmpty(item.getPptv_video_url())) {
                            EvaluateListAdapter.this.openVideoPlayer(EvaluateListAdapter.this.activity, new VideoInfo(item.getPptv_video_url(), "", 0, true, false, false), item.getScreenShot());
                            return;
                        }
                        // Only one URL request runs at a time. A tap on any row cancels the
                        // earlier request before a new one starts.
                        if (EvaluateListAdapter.this.videoUrlTask != null) {
                            EvaluateListAdapter.this.videoUrlTask.cancel();
                        }
                        EvaluateListAdapter.this.videoUrlTask = new EvaGetVideoUrlTask();
                        EvaluateListAdapter.this.videoUrlTask.setParams(item.getChannelWebId());
                        EvaluateListAdapter.this.videoUrlTask.setErrCode("review-pjjh-20046");
                        EvaluateListAdapter.this.videoUrlTask.setActivityName("com.mivaro.mobile.ebuy.community.evaluate.ui.WaitEvaluateListNewActivity");
                        EvaluateListAdapter.this.videoUrlTask.setModuleName("apppjjh_spbf");
                        EvaluateListAdapter.this.videoUrlTask.setLoadingType(1);
                        EvaluateListAdapter.this.videoUrlTask.setOnResultListener(new SuningNetTask.OnResultListener() {
                            @Override
                            public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult result) {
                                if (!EvaluateListAdapter.this.activity.isFinishing()) {
                                    if (result.isSuccess() && (result.getData() instanceof EvaPptvVideoInfo)) {
                                        EvaPptvVideoInfo pptvInfo = (EvaPptvVideoInfo) result.getData();
                                        if (!TextUtils.isEmpty(pptvInfo.getUrl())) {
                                            // Stores the URL on the item, so later taps on this
                                            // review open the player without another request.
                                            item.setPptv_video_url(pptvInfo.getUrl());
                                            EvaluateListAdapter.this.openVideoPlayer(EvaluateListAdapter.this.activity, new VideoInfo(pptvInfo.getUrl(), "", 0, true, false, false), item.getScreenShot());
                                            return;
                                        }
                                        ToastHelper.showToast(EvaluateListAdapter.this.activity, R.string.cmuty_eva_video_error);
                                    } else if (!TextUtils.isEmpty(result.getErrorMessage())) {
                                        ToastHelper.showToast(EvaluateListAdapter.this.activity, result.getErrorMessage());
                                    } else {
                                        ToastHelper.showToast(EvaluateListAdapter.this.activity, R.string.cmuty_eva_video_error);
                                    }
                                }
                            }
                        });
                        EvaluateListAdapter.this.videoUrlTask.execute();
                        return;
                    }
                    EvaluateListAdapter.this.activity.displayToast(R.string.cmuty_eva_cannot_get_one_eva_content);
                }
            });
            return;
        }
        holder.videoLayout.setVisibility(View.GONE);
    }

    /**
     * The follow-up block needs both content and time. If either is empty, the divider and the
     * block are hidden together.
     */
    private void bindAgainReview(EvaListItemInfo item, EvaluateViewHolder holder) {
        if (TextUtils.isEmpty(item.getAgainReviewContent()) || TextUtils.isEmpty(item.getAgainReviewTime())) {
            holder.addLineView.setVisibility(View.GONE);
            holder.additionalLayout.setVisibility(View.GONE);
            return;
        }
        holder.additionalTimeView.setText(this.activity.getString(R.string.cmuty_eva_mao, item.getAgainReviewTime()));
        // The server sends line breaks as <br/>. Each one is shown as a space.
        holder.additionalContentView.setText(item.getAgainReviewContent().replace("<br/>", " "));
        holder.addLineView.setVisibility(View.VISIBLE);
        holder.additionalLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hidden unless both the reply text and the reply user name are present.
     */
    private void bindReply(EvaListItemInfo item, EvaluateViewHolder holder) {
        if (TextUtils.isEmpty(item.getReplyListText()) || TextUtils.isEmpty(item.getReplyListUserName())) {
            holder.replyLayout.setVisibility(View.GONE);
            return;
        }
        // When the reviewer has no nickname, a different title resource is used. Both formats get
        // the reply user name as argument 0 and the parent nickname as argument 1.
        String replyUserName = MessageFormat.format(this.activity.getResources().getString(TextUtils.isEmpty(item.getNickName()) ? R.string.cmuty_eva_act_myebuy_evaluate_reply_title : R.string.cmuty_eva_act_myebuy_evaluate_reply_title2), item.getReplyListUserName(), item.getParentNickname());
        holder.replyUserNameView.setText(replyUserName);
        holder.replyContentView.setText(item.getReplyListText().replace("<br/>", " "));
        holder.replyLayout.setVisibility(View.VISIBLE);
    }

    private void updateSatisfyButton(int position, EvaListItemInfo item, EvaluateViewHolder holder) {
        // Disabled until the count for this position has arrived. A null or empty list leaves the
        // button disabled with its previous text.
        holder.satisfyButton.setEnabled(false);
        if (this.satisfyDataList != null && !this.satisfyDataList.isEmpty()) {
            // If the count is missing, the text is blanked and the count is requested. A later
            // bind after the data arrives shows it.
            if (position >= this.satisfyDataList.size() || !this.satisfyDataList.get(position).getisDataReady()) {
                holder.satisfyButton.setText(" ");
                requestSatisfyCount(item, position);
                return;
            }
            holder.satisfyButton.setEnabled(true);
            if (this.satisfyDataList.get(position).getisUserSatisfy()) {
                // When the user has already marked the review satisfied, the shown count is the
                // stored number plus one, drawn with the highlighted icon and colour.
                holder.satisfyButton.setText(String.valueOf(this.satisfyDataList.get(position).getSatisfyNum() + 1));
                Drawable satisfyIcon = ContextCompat.getDrawable(this.activity, R.drawable.consult_up_on);
                if (satisfyIcon != null) {
                    satisfyIcon.setBounds(0, 0, satisfyIcon.getMinimumWidth(), satisfyIcon.getMinimumHeight());
                    holder.satisfyButton.setCompoundDrawables(satisfyIcon, null, null, null);
                }
                holder.satisfyButton.setTextColor(ContextCompat.getColor(this.activity, R.color.pub_color_twenty_one));
                return;
            }
            holder.satisfyButton.setText(String.valueOf(this.satisfyDataList.get(position).getSatisfyNum()));
            Drawable satisfyIcon2 = ContextCompat.getDrawable(this.activity, R.drawable.consult_up);
            if (satisfyIcon2 != null) {
                satisfyIcon2.setBounds(0, 0, satisfyIcon2.getMinimumWidth(), satisfyIcon2.getMinimumHeight());
                holder.satisfyButton.setCompoundDrawables(satisfyIcon2, null, null, null);
            }
            holder.satisfyButton.setTextColor(ContextCompat.getColor(this.activity, R.color.evaluate_content_color));
        }
    }

    /**
     * Fills the shared row views from a normal review. Each view is set on every bind, either
     * filled or cleared or hidden, so a recycled row shows nothing from the earlier item.
     */
    private void bindMainContent(EvaListItemInfo item, EvaluateViewHolder holder) {
        holder.mainLayout.setVisibility(View.VISIBLE);
        // The best-review badge appears only when bestTag is exactly "500".
        if (TextUtils.isEmpty(item.getBestTag()) || !"500".equals(item.getBestTag())) {
            holder.bestIcon.setVisibility(View.GONE);
        } else {
            holder.bestIcon.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(item.getImgUrl())) {
            Meteor.with(this.activity).loadImage(item.getImgUrl(), holder.avatarView);
        } else {
            holder.avatarView.setImageDrawable(null);
        }
        if (item.getScore() > 0) {
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.ratingBar.setRating(item.getScore());
        } else {
            holder.ratingBar.setVisibility(View.GONE);
        }
        holder.nameView.setText(TextUtils.isEmpty(item.getNickName()) ? this.activity.getResources().getString(R.string.cmuty_eva_act_myebuy_evaluate_no_name) : item.getNickName());
        holder.nameView.setCompoundDrawables(null, null, getLevelDrawable(item.getLevelName()), null);
        // 0 and 8 are View.VISIBLE and View.GONE. The flag must be the string "true".
        holder.vipIcon.setVisibility(TextUtils.equals("true", item.getIsVip()) ? 0 : 8);
        // Keeps only the first ten characters of the publish time.
        holder.timeView.setText(TextUtils.isEmpty(item.getPublishTime()) ? "" : item.getPublishTime().substring(0, 10));
        holder.contentView.setText(TextUtils.isEmpty(item.getContentStr()) ? "" : item.getContentStr().replace("<br/>", " ").trim());
        holder.supplierNameView.setText(TextUtils.isEmpty(item.getColor_version_supplier_Name()) ? "" : item.getColor_version_supplier_Name());
    }

    /**
     * Fills the row from the item's install info. It shows the quality stars and install content,
     * and hides the sections install reviews lack. An item without install info leaves the row as
     * it was.
     */
    private void bindInstallItem(EvaListItemInfo item, EvaluateViewHolder holder) {
        if (item.getEvaInstallListItemInfo() != null) {
            EvaInstallListItemInfo evaInstallListItemInfo = item.getEvaInstallListItemInfo();
            holder.mainLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(evaInstallListItemInfo.getImgUrl())) {
                Meteor.with(this.activity).loadImage(evaInstallListItemInfo.getImgUrl(), holder.avatarView);
            } else {
                holder.avatarView.setImageDrawable(null);
            }
            if (evaInstallListItemInfo.getQualityStar() > 0) {
                holder.ratingBar.setVisibility(View.VISIBLE);
                holder.ratingBar.setRating(evaInstallListItemInfo.getQualityStar());
            } else {
                holder.ratingBar.setVisibility(View.GONE);
            }
            holder.nameView.setText(TextUtils.isEmpty(evaInstallListItemInfo.getNickName()) ? this.activity.getResources().getString(R.string.cmuty_eva_act_myebuy_evaluate_no_name) : evaInstallListItemInfo.getNickName());
            holder.nameView.setCompoundDrawables(null, null, getLevelDrawable(evaInstallListItemInfo.getLevelName()), null);
            if (TextUtils.equals("true", evaInstallListItemInfo.getIsVip())) {
                holder.vipIcon.setVisibility(View.VISIBLE);
            } else {
                holder.vipIcon.setVisibility(View.GONE);
            }
            holder.timeView.setText(TextUtils.isEmpty(evaInstallListItemInfo.getCreateTime()) ? "" : evaInstallListItemInfo.getCreateTime().substring(0, 10));
            holder.contentView.setText(TextUtils.isEmpty(evaInstallListItemInfo.getInstallContent()) ? "" : evaInstallListItemInfo.getInstallContent().replace("<br/>", " ").trim());
            holder.bestIcon.setVisibility(View.GONE);
            holder.supplierLayout.setVisibility(View.GONE);
            holder.videoLayout.setVisibility(View.GONE);
            holder.addLineView.setVisibility(View.GONE);
            holder.additionalLayout.setVisibility(View.GONE);
            holder.replyLayout.setVisibility(View.GONE);
            holder.playVoiceIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the static voice frame back on the last animated icon, if there is one.
     */
    private void resetPlayingIcon() {
        if (this.playingVoiceView != null) {
            this.playingVoiceView.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.eva_voice_play3));
        }
    }

    /**
     * Resets the earlier icon, then gives this view the animated drawable and remembers it. The
     * cast below requires eva_voice_play to be an AnimationDrawable.
     */
    private void playVoiceAnimation(ImageView imageView) {
        resetPlayingIcon();
        imageView.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.eva_voice_play));
        this.playingVoiceView = imageView;
        ((AnimationDrawable) imageView.getDrawable()).start();
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        EvaListItemInfo item = this.items.get(position);
        EvaluateViewHolder holder = null;
        if (convertView == null) {
            holder = new EvaluateViewHolder();
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.activity_goodsdetail_evaluate_item_cunew, parent, false);
            holder.avatarView = (CircleImageView) convertView.findViewById(R.id.riv_head);
            holder.nameView = (TextView) convertView.findViewById(R.id.evaluater_name_tv);
            holder.vipIcon = (ImageView) convertView.findViewById(R.id.iv_evaluater_vip);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.evaluater_ratingBar);
            holder.satisfyButton = (Button) convertView.findViewById(R.id.evaluate_satisfied_btn);
            holder.contentView = (TextView) convertView.findViewById(R.id.evaluate_content_tv);
            holder.timeView = (TextView) convertView.findViewById(R.id.evaluate_time_tv);
            holder.supplierNameView = (TextView) convertView.findViewById(R.id.supplier_name_tv);
            holder.supplierLayout = (RelativeLayout) convertView.findViewById(R.id.evaluate_supplier_layout);
            holder.addLineView = (TextView) convertView.findViewById(R.id.addLineTv);
            holder.additionalLayout = (LinearLayout) convertView.findViewById(R.id.additional_layout);
            holder.additionalContentView = (TextView) convertView.findViewById(R.id.additional_content_tv);
            holder.additionalTimeView = (TextView) convertView.findViewById(R.id.additional_time_tv);
            holder.replyLayout = (RelativeLayout) convertView.findViewById(R.id.shoper_response_layout);
            holder.replyUserNameView = (TextView) convertView.findViewById(R.id.shoper_user_name_tv);
            holder.replyContentView = (TextView) convertView.findViewById(R.id.response_content_tv);
            holder.bestIcon = (ImageView) convertView.findViewById(R.id.bestReivewIcon);
            holder.mainLayout = (RelativeLayout) convertView.findViewById(R.id.main_content_layout);
            holder.picGrid = (EbuyGridView) convertView.findViewById(R.id.gridView);
            holder.addPicGrid = (EbuyGridView) convertView.findViewById(R.id.gridViewAdd);
            holder.playVoiceIcon = (ImageView) convertView.findViewById(R.id.playVoiceIv);
            holder.videoLayout = (RelativeLayout) convertView.findViewById(R.id.video_layout);
            holder.videoImage = (ImageView) convertView.findViewById(R.id.video_img);
            holder.videoPlayIcon = (ImageView) convertView.findViewById(R.id.video_play);
        } else {
            // Recycled rows get the holder set by an earlier call to this method.
            holder = (EvaluateViewHolder) convertView.getTag();
        }
        // The type is fixed when the adapter is built, so every row in one list uses the same
        // branch.
        if (TextUtils.equals("install", this.evaluateType)) {
            bindInstallItem(item, holder);
        } else {
            bindMainContent(item, holder);
            bindVideo(item, holder);
            bindPicGrids(item, holder);
            bindAgainReview(item, holder);
            bindReply(item, holder);
            bindSatisfy(position, item, holder);
            bindVoiceButton(position, item, holder);
        }
        // The tag is set again on recycled rows too, which keeps holder and view paired.
        convertView.setTag(holder);
        return convertView;
    }

    /**
     * After this, satisfyDataList is null, so later binds skip the satisfy button entirely. The
     * player is released and dropped whenever it exists.
     */
    public void releaseSatisfyAndVoice() {
        if (this.satisfyDataList != null) {
            this.satisfyDataList.clear();
            this.satisfyDataList = null;
        }
        if (this.voicePlayer != null) {
            this.voicePlayer.release();
            this.voicePlayer = null;
        }
    }
}
