/*
 * Shows the detail page of one posted product review. onCreate reads the review id from the
 * launching intent and requests the detail, going through login first when needed. onNetResult
 * stores the returned review in reviewInfo, and bindReviewData fills each section from it:
 * reviewer, rating, tags, voice clip, text, video, photos, follow-up review, product and replies.
 * A video tap either uses a URL already cached in reviewInfo or fetches one with a second network
 * task; both paths post message 4097 to messageHandler, which opens the vertical video screen. A
 * voice tap plays a local copy if one is ready, otherwise it downloads the clip and voiceHandler
 * starts playback. One lazily created player is shared and is released in onDestroy.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.commonview.CircleImageView;
import com.mivaro.mobile.components.media.view.VideoInfo;
import com.mivaro.mobile.components.view.BlockView;
import com.mivaro.mobile.components.view.EbuyGridView;
import com.mivaro.mobile.components.view.scaleround.RoundedImageView;
import com.mivaro.mobile.ebuy.community.CommunityStatistics;
import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.filter.StatusBarUtil;
import com.mivaro.mobile.ebuy.community.collect.filter.ToastUtil2;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.adapter.EvaTagAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.EvaluateHasReplyAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.HasEvaPicsAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.request.ReviewDetailRequest;
import com.mivaro.mobile.ebuy.community.evaluate.custom.MyListView;
import com.mivaro.mobile.ebuy.community.evaluate.model.WaitHasDetailEvaInfo;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateUtils;
import com.mivaro.mobile.ebuy.community.evaluate.util.MediaFileUtils;
import com.mivaro.mobile.ebuy.community.evaluate.util.SafeMediaPlayer;
import com.mivaro.mobile.ebuy.community.evaluate.util.TextFormatUtils;
import com.mivaro.mobile.ebuy.community.evaluate.util.VoiceDownloadTask;
import com.mivaro.mobile.ebuy.communitygoods.model.EvaEachImageInfo;
import com.mivaro.mobile.ebuy.communitygoods.model.EvaPptvVideoInfo;
import com.mivaro.mobile.ebuy.communitygoods.model.ImageSwitcherInfo;
import com.mivaro.mobile.ebuy.communitygoods.task.EvaGetVideoUrlTask;
import com.mivaro.mobile.ebuy.communitygoods.ui.EvaImageSwitcherActivity;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.mobile.media.SuningVerticalVideoActivity;
import com.mivaro.mobile.util.TranslucentBarUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.text.MessageFormat;
import java.util.ArrayList;

public class HasReviewDetailActivity extends SuningBaseActivity {

    /**
     * Id set on the review detail request; onNetResult switches on it to send that response to
     * bindReviewData.
     */
    private final static int detailTaskId = 0x9100;

    /**
     * Id set on the video URL request, so onNetResult can tell its response apart from the detail
     * response.
     */
    private final static int videoTaskId = 0x9101;
    private String reviewId;
    private LinearLayout rootView;
    private LinearLayout topLayout;
    private View statusBarView;
    private ImageView dacuImage;
    private RelativeLayout titleLayout;
    private ImageView backImage;
    private TextView titleText;
    private CircleImageView userHeadImage;
    private TextView userNameText;
    private ImageView vipImage;
    private ImageView bestReviewImage;
    private RatingBar ratingBar;
    private TextView publishTimeText;
    private BlockView tagsBlockView;
    private RelativeLayout tagsLayout;
    private ImageView playVoiceImage;
    private LinearLayout contentLayout;
    private TextView contentText;
    private EbuyGridView photoGrid;
    private RoundedImageView videoCoverImage;
    private ImageView videoPlayImage;
    private RelativeLayout videoLayout;
    private TextView additionalTimeText;
    private TextView additionalContentText;
    private EbuyGridView additionalPhotoGrid;
    private LinearLayout additionalLayout;
    private ImageView productImage;
    private TextView productNameText;
    private TextView productPriceText;
    private RelativeLayout productLayout;
    private TextView zanText;
    private TextView replyCountText;
    private MyListView replyListView;
    private LinearLayout replyLayout;

    /**
     * Frame animation of the VIP badge, started in bindReviewData when the reviewer is a VIP.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Review returned by the detail request. It is null until that request succeeds, and the click
     * listeners and both handlers read it.
     */
    private WaitHasDetailEvaInfo reviewInfo;
    /**
     * Latest video URL request. It is cancelled before a new one is built, so at most one is in
     * flight from this screen.
     */
    private EvaGetVideoUrlTask videoUrlTask;
    /**
     * Voice clip player. playVoice creates it on first use and reuses it after that; onDestroy
     * releases it and nulls it.
     */
    private SafeMediaPlayer voicePlayer;

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.cmuty_eva_statistic_title_wait_list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eva_hasreview, true);
        // Views are looked up before anything else, because setupStatusBar (called at the end of
        // initViews) and the later binding both use the fields.
        initViews();
        setSatelliteMenuVisible(false);
        setHeaderVisibility(View.GONE);
        // The id must be read before requestReviewDetail, because that request sends it.
        readReviewIdFromIntent();
        requestReviewDetail();

        // page statistics
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("100052/null");
        getPageStatisticsData().setLayer4(getString(R.string.cmuty_eva_page_eva_wait_has_detail));
    }

    /**
     * Drops any queued video-start message and releases the voice player. voiceHandler is not
     * cleared here; it checks isFinishing itself.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        messageHandler.removeCallbacksAndMessages(null);
        // Playback is paused before release, and the field is nulled so a late click cannot reuse
        // a released player.
        if (null != voicePlayer) {
            voicePlayer.pauseIfPlaying();
            voicePlayer.release();
            voicePlayer = null;
        }
    }

    /**
     * Supports two launch paths. An explicit "ReviewId" extra wins. Otherwise the lowercase
     * "reviewId" extra is used, but only when "isPush" is exactly the string "1". If neither
     * applies, reviewId stays null and the request is sent without an id.
     */
    private void readReviewIdFromIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            if (intent.hasExtra("ReviewId")) {
                reviewId = getIntent().getStringExtra("ReviewId");
            } else if ("1".equals(intent.getStringExtra("isPush"))) {
                reviewId = intent.getStringExtra("reviewId");
            }
        }
    }

    /**
     * Attached only to the video play icon in bindReviewData, so reviewInfo is already set when it
     * fires. It logs the click with the channel web id, then plays only when the network is
     * available; otherwise it shows a toast.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CommunityStatistics.trackClickWithElement("122", "13", "2",
                    "video", "videoid", reviewInfo.getChannelWebId());
            if (isNetworkAvailable()) {
                playVideo(reviewInfo.getChannelWebId());
            } else {
                displayToast(R.string.cmuty_eva_cannot_get_one_eva_content);
            }
        }
    };

    /**
     * position indexes the combined list of main and follow-up images in imageSwitcherInfo. The
     * new screen scales up from the centre of the tapped cell. If starting with those options
     * throws IllegalArgumentException, it falls back to a plain start with the browser enter
     * animation.
     */
    private void openImageSwitcher(ImageSwitcherInfo imageSwitcherInfo, int position, View view) {
        Intent intent = new Intent();
        intent.setClass(this, EvaImageSwitcherActivity.class);
        intent.putExtra("mImageSwitcherInfo", imageSwitcherInfo);
        intent.putExtra("picPosition", position);

        ActivityOptionsCompat options = ActivityOptionsCompat.
                makeScaleUpAnimation(view, view.getWidth() / 2, view.getHeight() / 2, 0, 0);
        try {
            ActivityCompat.startActivity(this, intent, options.toBundle());
        } catch (IllegalArgumentException e) {
            startActivity(intent);
            overridePendingTransition(R.anim.browser_enter_anim, 0);
        }
    }


    /**
     * True for any non-null string of length above zero, so a string of only spaces counts as
     * non-empty.
     */
    private boolean isNotEmpty(String str) {
        if (str != null && !"".equals(str)) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing while reviewInfo is null. Otherwise it shows or hides each section according to
     * which fields the review carries, and wires the click listeners that read reviewInfo later.
     */
    private void bindReviewData() {
        if (null != reviewInfo) {
            if (!TextUtils.isEmpty(reviewInfo.getUser_imgUrl())) {
                Meteor.with(this).loadImage(reviewInfo.getUser_imgUrl(), userHeadImage);
            }
            userNameText.setText(reviewInfo.getUser_nickName());
            if (reviewInfo.isUser_isVip()) {
                vipImage.setVisibility(View.VISIBLE);
                vipImage.setBackgroundResource(R.drawable.community_eva_animation_supervip);
                // The cast relies on the VIP background resource being a frame animation.
                // setOneShot(false) makes it loop.
                animationDrawable = (AnimationDrawable) vipImage.getBackground();
                if (animationDrawable != null) {
                    animationDrawable.setOneShot(false);
                    animationDrawable.start();
                }
            } else {
                vipImage.setVisibility(View.GONE);
            }
            productNameText.setText(reviewInfo.commodityName);
            productPriceText.setText(TextFormatUtils.formatPriceWithCount("" + reviewInfo.getCommoditypayMoney(), 1.0f, 0.75f, true, "" + reviewInfo.getCommodityQuantity()));
            // Counts above 99 are capped in the text; for example, 150 useful marks show as "99+",
            // while 42 is formatted by MessageFormat as 42. The reply count below follows the same
            // rule.
            zanText.setText(MessageFormat.format(getResources().getString(R.string.cmuty_eva_has_zan_count), reviewInfo.getUsefulCnt() > 99 ? "99+" : reviewInfo.getUsefulCnt()));
            replyCountText.setText(MessageFormat.format(getResources().getString(R.string.cmuty_eva_has_reply_count), reviewInfo.getReplyCnt() > 99 ? "99+" : reviewInfo.getReplyCnt()));

            // A star rating of zero or less hides the bar instead of showing empty stars.
            if (reviewInfo.qualityStar > 0) {
                ratingBar.setRating(reviewInfo.qualityStar);
            } else {
                ratingBar.setVisibility(View.GONE);
            }

            // The best-review badge is shown only when bestTag equals "500"; it is never hidden
            // here, so the layout's default covers the other case.
            if (!TextUtils.isEmpty(reviewInfo.bestTag) && "500".equals(reviewInfo.bestTag)) {
                bestReviewImage.setVisibility(View.VISIBLE);
            }

            // Maps the raw shop type to a code from 0 to 3: "107" gives 1; "5", "501" or "502"
            // give 2; "301" gives 3; anything else, including null, stays 0. The same code goes to
            // both the product image binding and the product click.
            String shopType = "0";
            if ("107".equals(reviewInfo.getShopType())) {
                shopType = "1";
            } else if ("5".equals(reviewInfo.getShopType()) || "501".equals(reviewInfo.getShopType()) || "502".equals(reviewInfo.getShopType())) {
                shopType = "2";
            } else if ("301".equals(reviewInfo.getShopType())) {
                shopType = "3";
            }

            EvaluateUtils.bindStoreImageAndClick(this, productImage, reviewInfo.commodityCode, reviewInfo.getShopId(),"", shopType, reviewInfo.getOrderType(), "13", "1", reviewInfo.getProductImgUrl());
            // Copied into a final local so the anonymous click listener can capture it.
            final String finalShopType = shopType;
            productLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EvaluateUtils.handleEvaluateClick(HasReviewDetailActivity.this, reviewInfo.commodityCode, reviewInfo.getShopId(), reviewInfo.getOrderType(),"", finalShopType, "13", "1");
                }
            });
            // Old tag views are cleared before rebinding. Tags are limited to two lines, laid out
            // across the screen width minus 48 scaled units.
            tagsBlockView.setMaxLine(2);
            tagsBlockView.removeAllViews();
            if (null != reviewInfo.evaluateTagItemList && reviewInfo.evaluateTagItemList.size() > 0) {
                EvaTagAdapter tagAdapter = new EvaTagAdapter(this, reviewInfo.evaluateTagItemList);
                tagsBlockView.setAdapterAndWidth(tagAdapter, getScreenWidth() - (int) ScreenAdapter.getInstance(this).scaleWidth(48.0));
                tagsBlockView.setVisibility(View.VISIBLE);
                tagsLayout.setVisibility(View.VISIBLE);
            } else {
                tagsBlockView.setVisibility(View.GONE);
                tagsLayout.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(reviewInfo.getVoiceId())) {
                playVoiceImage.setVisibility(View.VISIBLE);
                playVoiceImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StatisticsTools.setClickEvent("1220709");
                        // Toggles playback. A tap while playing stops the animation and pauses.
                        // Any other tap starts the animation and tries the local file; if that
                        // cannot play, a download starts and voiceHandler receives the outcome.
                        if (null != voicePlayer && voicePlayer.isPlaying()) {
                            stopVoiceAnimation();
                            voicePlayer.pauseIfPlaying();
                        } else {
                            startVoiceAnimation();
                            if (!canPlayLocalVoice()) {
                                new VoiceDownloadTask(voiceHandler, 0, reviewInfo.getVoiceUrl(), reviewInfo.getVoicePath()).start();
                                // State 0 marks a download in progress; voiceHandler later sets 1
                                // on success or -1 on failure. Only state 1 lets canPlayLocalVoice
                                // skip the download.
                                reviewInfo.setVoiceState(0);
                            }
                        }

                    }
                });
            } else {
                playVoiceImage.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(reviewInfo.contentStr)) {
                contentLayout.setVisibility(View.VISIBLE);
                contentText.setText(reviewInfo.contentStr);
            } else {
                contentLayout.setVisibility(View.GONE);
            }

            if (reviewInfo.smallVideoFlag) {
                videoLayout.setVisibility(View.VISIBLE);
                Meteor.with(this).loadImage(reviewInfo.getScreenShot(), videoCoverImage, R.drawable.video_default);
                // The video cover is sized to 230 by 230 scaled units, with a 4dp corner radius
                // and a 1dp grey border.
                ScreenAdapter.getInstance(this).setHeight(videoCoverImage, 230.0);
                ScreenAdapter.getInstance(this).setWidth(videoCoverImage, 230.0);
                videoCoverImage.setCornerRadius((float) ScreenAdapter.getInstance(this).dpToPx(4.0));
                videoCoverImage.setBorderWidth((float) ScreenAdapter.getInstance(this).dpToPx(1.0));
                videoCoverImage.setBorderColor(ModuleCommunity.getInstance().getApplication().getResources().getColor(R.color.color_cccccc));
                videoPlayImage.setOnClickListener(clickListener);
            } else {
                videoLayout.setVisibility(View.GONE);
            }
            // Each grid gets its own adapter, built from the big and small URL lists of the main
            // images or of the follow-up images.
            photoGrid.setAdapter(new HasEvaPicsAdapter(this, R.layout.item_eva_haseva_pics, new ImageSwitcherInfo(reviewInfo.getImageUrlBig(), reviewInfo.getImageUrlSmall()), false));
            additionalPhotoGrid.setAdapter(new HasEvaPicsAdapter(this, R.layout.item_eva_haseva_pics, new ImageSwitcherInfo(reviewInfo.getAgainUrlBig(), reviewInfo.getAgainUrlSmall()), false));
            // The list joins the main big images first and then the follow-up ones, and offset is
            // the number of main images. For example, with 3 main and 2 follow-up images, tapping
            // the second follow-up cell (position 1) opens index 3 + 1 = 4 in the viewer, labelled
            // "5/5".
            final ArrayList<String> list = new ArrayList<>();
            int offset = 0;
            if (null != reviewInfo.getImageUrlBig()) {
                list.addAll(reviewInfo.getImageUrlBig());
                offset = reviewInfo.getImageUrlBig().size();
                photoGrid.setVisibility(View.VISIBLE);
            } else {
                photoGrid.setVisibility(View.GONE);
            }
            if (null != reviewInfo.getAgainUrlBig()) {
                list.addAll(reviewInfo.getAgainUrlBig());
                additionalPhotoGrid.setVisibility(View.VISIBLE);
            } else {
                additionalPhotoGrid.setVisibility(View.GONE);
            }

            // Each viewer entry repeats the reviewer name, review id, star rating and text,
            // together with its own URL and an "n/total" counter.
            ArrayList<EvaEachImageInfo> imageList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                imageList.add(new EvaEachImageInfo(reviewInfo.getUser_nickName(), reviewInfo.commodityReviewId,
                        reviewInfo.qualityStar, reviewInfo.contentStr, "", list.get(i), "",
                        (i + 1) + "/" + list.size()));
            }
            // Only the per-image list is passed in; the big and small URL lists are null for the
            // viewer.
            final ImageSwitcherInfo imageInfo = new ImageSwitcherInfo(null, null, imageList);
            final int finalOffset = offset;
            photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Guards against opening the viewer when the review has no images at all.
                    if (!list.isEmpty()) {
                        StatisticsTools.setSPMClick("122", "13", "2", null, null);
                        openImageSwitcher(imageInfo, position, view);
                    }
                }
            });
            additionalPhotoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (!list.isEmpty()) {
                        StatisticsTools.setSPMClick("122", "13", "2", null, null);
                        openImageSwitcher(imageInfo, finalOffset + position, view);
                    }
                }
            });

            // Replies are shown only when the list is non-null and non-empty; otherwise the whole
            // reply section is hidden.
            if (null != reviewInfo.getEvaluateHasReplyItems() && !reviewInfo.getEvaluateHasReplyItems().isEmpty()) {
                replyLayout.setVisibility(View.VISIBLE);
                EvaluateHasReplyAdapter replyAdapter = new EvaluateHasReplyAdapter(this);
                replyListView.setAdapter(replyAdapter);
                replyAdapter.setReplyItems(reviewInfo.getEvaluateHasReplyItems());
            } else {
                replyLayout.setVisibility(View.GONE);
            }
            // The follow-up section needs both its text and its time to be non-empty. "<br/>" tags
            // in the text are turned into spaces because the text view shows plain text.
            if (isNotEmpty(reviewInfo.getAgainReviewContent()) && isNotEmpty(reviewInfo.getAgainReviewTime())) {
                additionalTimeText.setText(reviewInfo.getAgainReviewTime());
                additionalContentText.setText(reviewInfo.getAgainReviewContent().replace("<br/>", " "));
                additionalLayout.setVisibility(View.VISIBLE);
            } else {
                additionalLayout.setVisibility(View.GONE);
            }

            // Only the part before the first space is shown, so a value holding a date and a time
            // keeps only the date. A value with no space is shown whole.
            String[] times = reviewInfo.getPublishTime().split(" ");
            publishTimeText.setText(times[0]);
        }
    }

    /**
     * Built with the default constructor during activity construction, so it runs on the main
     * thread. Only message 4097 is acted on: it opens the player using the video URL cached in
     * reviewInfo. Both playVideo and onNetResult post 4097 only after confirming that URL is
     * non-empty, and onDestroy drops any queued message.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4097:
                    VideoInfo videoInfo = new VideoInfo(reviewInfo.getPptv_video_url(), "", 0, true, false, false);
                    startVideoPlayer(videoInfo, reviewInfo.getScreenShot());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * With a cached video URL it posts 4097 at once. Otherwise it cancels any pending URL request
     * and fetches one by channel web id. onNetResult stores the answer in reviewInfo, so later
     * taps skip the request.
     */
    private void playVideo(String channelWebId) {
        if (reviewInfo != null && !TextUtils.isEmpty(reviewInfo.getPptv_video_url())) {
            Message message = messageHandler.obtainMessage();
            message.what = 4097;
            messageHandler.sendMessage(message);
        } else {
            if (videoUrlTask != null) {
                videoUrlTask.cancel();
            }
            videoUrlTask = new EvaGetVideoUrlTask();
            videoUrlTask.setParams(channelWebId);
            videoUrlTask.setErrCode("review-pjxq-20026");
            videoUrlTask.setActivityName(HasReviewDetailActivity.class.getName());
            videoUrlTask.setModuleName("apppjxq_spbf");
            videoUrlTask.setId(videoTaskId);
            executeNetTask(videoUrlTask);
        }
    }

    /**
     * When the user is not logged in, it opens login. On success it calls itself again, which
     * repeats the login check before sending; any other result closes the screen. When logged in,
     * it sends the detail request, whose response arrives in onNetResult under detailTaskId.
     */
    private void requestReviewDetail() {
        if (!isLogin()) {
            gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int result) {
                    if (result == LoginListener.SUCCESS) {
                        requestReviewDetail();
                    } else {
                        finish();
                    }
                }
            });
        } else {
            ReviewDetailRequest reviewDetailRequest = new ReviewDetailRequest();
            reviewDetailRequest.setReviewId(reviewId);
            reviewDetailRequest.setId(detailTaskId);
            executeNetTask(reviewDetailRequest);
        }
    }

    /**
     * Bound to the main looper, so download results from VoiceDownloadTask are handled on the UI
     * thread. Messages arriving after finish are ignored, and message codes other than 1 and 3 are
     * ignored too.
     */
    private final Handler voiceHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                // voice file downloaded
                case 1: {
                    // Marks the clip as downloaded, so later taps play the local file through
                    // canPlayLocalVoice without downloading again.
                    reviewInfo.setVoiceState(1);
                    playVoice(reviewInfo.getVoicePath());
                    break;
                }
                // voice download failed
                case 3: {
                    reviewInfo.setVoiceState(-1);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Returns false without touching the player when the file is missing. Otherwise it creates the
     * player if needed and resets it, so a reused player can take a new source. It then plays the
     * file and returns true. The completion listener puts the idle icon back when the clip ends.
     */
    private boolean playVoice(String audioFile) {
        boolean result = false;
        if (MediaFileUtils.fileExists(audioFile)) {
            if (null == voicePlayer) {
                voicePlayer = new SafeMediaPlayer(this);
            }
            voicePlayer.reset();
            voicePlayer.playFile(audioFile);
            voicePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    stopVoiceAnimation();
                }
            });
            result = true;
        }
        return result;
    }

    /**
     * Finds every view once. Only the back button is wired here; the other listeners are set in
     * bindReviewData once data arrives.
     */
    private void initViews() {
        rootView = (LinearLayout) findViewById(R.id.root_view);
        topLayout = (LinearLayout) findViewById(R.id.ll_top);
        statusBarView = findViewById(R.id.v_status);
        dacuImage = (ImageView) findViewById(R.id.iv_dacu);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        backImage = (ImageView) findViewById(R.id.iv_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleText = (TextView) findViewById(R.id.tv_title);

        userHeadImage = (CircleImageView) findViewById(R.id.riv_hasdetail_userhead);
        userNameText = (TextView) findViewById(R.id.tv_hasdetail_username);
        vipImage = (ImageView) findViewById(R.id.iv_hasdetail_user_vip);
        bestReviewImage = (ImageView) findViewById(R.id.bestReivewIcon_hasdetail);
        ratingBar = (RatingBar) findViewById(R.id.rb_hasdetail_hasstar);
        publishTimeText = (TextView) findViewById(R.id.tv_hasdetail_time);
        tagsBlockView = (BlockView) findViewById(R.id.bl_hasevadetail_tags);
        tagsLayout = (RelativeLayout) findViewById(R.id.rl_hasdetail_blockview);
        playVoiceImage = (ImageView) findViewById(R.id.playVoiceIv);
        contentText = (TextView) findViewById(R.id.tv_hasevadetail_content);
        contentLayout = (LinearLayout) findViewById(R.id.ll_hasevadetail_content);
        photoGrid = (EbuyGridView) findViewById(R.id.egv_hasevadetail_photo);
        videoCoverImage = (RoundedImageView) findViewById(R.id.video_img);
        videoPlayImage = (ImageView) findViewById(R.id.video_play);
        videoLayout = (RelativeLayout) findViewById(R.id.video_layout);
        additionalTimeText = (TextView) findViewById(R.id.additionalTimeTv);
        additionalContentText = (TextView) findViewById(R.id.additional_content_tv);
        additionalPhotoGrid = (EbuyGridView) findViewById(R.id.gridViewAdd);
        additionalLayout = (LinearLayout) findViewById(R.id.additional_layout);
        productImage = (ImageView) findViewById(R.id.iv_hasevadetail_proimg);
        productNameText = (TextView) findViewById(R.id.tv_hasevadetail_proname);
        productPriceText = (TextView) findViewById(R.id.tv_hasevadetail_proprice);
        productLayout = (RelativeLayout) findViewById(R.id.rl_hasevadetail_product);
        zanText = (TextView) findViewById(R.id.tv_zan);
        replyCountText = (TextView) findViewById(R.id.tv_reply);
        replyListView = (MyListView) findViewById(R.id.lv_reply);
        replyLayout = (LinearLayout) findViewById(R.id.evaluate_reply_layout);
        setupStatusBar();
    }

    /**
     * The custom header image is applied only when a header picture URL is configured; otherwise
     * the default title bar stays.
     */
    private void setupStatusBar() {
        String headPicUrl = EvaluateUtils.getHeadPicUrl();
        if (!TextUtils.isEmpty(headPicUrl)) {
            loadTitleBackground();
        }
    }

    /**
     * Makes the status bar translucent and sizes the header image to cover both the status bar and
     * the title bar. On Lollipop and later, with a positive status bar offset, the placeholder
     * view gets that height and it is added to the 48dp title height. For example, a 144px title
     * and a 72px status bar give a 216px image. The title turns transparent, with a white back
     * icon and white text, only after the image drawable loads, so a failed load leaves the
     * default look.
     */
    private void loadTitleBackground() {
        StatusBarUtil.setTranslucentStatusBar(this, true);
        int statusBarHeight = TranslucentBarUtil.getStatusBarOffsetPx(this);
        int rlTitleHeight = (int) ScreenAdapter.getInstance(this).dpToPx(48.0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (statusBarHeight > 0) {
                ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
                layoutParams.height = statusBarHeight;
                statusBarView.setLayoutParams(layoutParams);
                rlTitleHeight = rlTitleHeight + statusBarHeight;
            }
        }
        ViewGroup.LayoutParams layoutParams = dacuImage.getLayoutParams();
        layoutParams.height = rlTitleHeight;
        dacuImage.setLayoutParams(layoutParams);
        Meteor.with(this).loadImage(ImageUrlBuilder.getCMSImgPrefixURI() + EvaluateUtils.getHeadPicUrl(), new LoadListener() {
            @Override
            public void onLoadCompleted(View view, ImageInfo imageInfo) {
                if (null != imageInfo.getDrawable()) {
                    dacuImage.setImageDrawable(imageInfo.getDrawable());
                    titleLayout.setBackgroundResource(R.color.trans_color);
                    backImage.setImageResource(R.drawable.cmty_back_white);
                    titleText.setTextColor(0xffffffff);
                }
            }
        });
    }

    /**
     * Resets to the idle state first, then sets a fresh copy of the playing drawable. The cast
     * needs that resource to be a frame animation.
     */
    private void startVoiceAnimation() {
        stopVoiceAnimation();
        playVoiceImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.eva_voice_play));
        AnimationDrawable animationDrawable = (AnimationDrawable) playVoiceImage.getDrawable();
        animationDrawable.start();
    }

    /**
     * Shows the static idle frame. It is called from both the voice click and the player's
     * completion listener.
     */
    private void stopVoiceAnimation() {
        if (playVoiceImage != null) {
            playVoiceImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.eva_voice_play3));
        }
    }

    /**
     * Short-circuits, so playVoice runs only when the state is 1. If the local file has since
     * disappeared, playVoice returns false and the caller downloads the clip again.
     */
    private boolean canPlayLocalVoice() {
        return reviewInfo.getVoiceState() == 1 && playVoice(reviewInfo.getVoicePath());
    }


    /**
     * Responses that arrive after the screen starts finishing are dropped. A failed detail request
     * shows nothing, leaving the views unbound.
     */
    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (isFinishing()) {
            return;
        }
        switch (task.getId()) {
            case detailTaskId:
                if (result.isSuccess()) {
                    reviewInfo = (WaitHasDetailEvaInfo) result.getData();
                    bindReviewData();
                }
                break;
            case videoTaskId:
                // A successful response with a non-empty URL is cached in reviewInfo and starts
                // playback through 4097. A successful response without a URL shows the generic
                // video error.
                if (result.isSuccess()) {
                    EvaPptvVideoInfo evaPptvVideoInfo = (EvaPptvVideoInfo) result.getData();
                    if (evaPptvVideoInfo != null && !TextUtils.isEmpty(evaPptvVideoInfo.getUrl())) {
                        reviewInfo.setPptv_video_url(evaPptvVideoInfo.getUrl());
                        Message message = messageHandler.obtainMessage();
                        message.what = 4097;
                        messageHandler.sendMessage(message);
                    } else {
                        ToastUtil2.showToast(R.string.cmuty_eva_video_error);
                    }
                } else {
                    // On failure the server's message is shown when it has one; otherwise the
                    // generic video error is shown.
                    String errMsg = result.getErrorMessage();
                    if (!TextUtils.isEmpty(errMsg)) {
                        displayToast(errMsg);
                    } else {
                        ToastUtil2.showToast(R.string.cmuty_eva_video_error);
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Passes the video description and the cover image URL to the vertical video screen as extras.
     */
    public void startVideoPlayer(VideoInfo videoInfo, String demoImgPath) {
        Intent intent = new Intent(this, SuningVerticalVideoActivity.class);
        intent.putExtra("video_info", videoInfo);
        intent.putExtra("imgCoverUrl", demoImgPath);
        startActivity(intent);
    }
}
