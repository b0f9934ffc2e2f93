/*
 * Shows paged product reviews in a pull-up list and binds each row's avatar, rating, text,
 * pictures, follow-up review, reply, video, voice clip, "useful" button and an optional FAQ block.
 * loadPage sends a request through one reused list task, and results come back through the shared
 * listener passed to the constructor. onDataLoaded then gives every item an offset into one flat
 * picture list before handing the page to the base class. Voice downloads run on a thread pool,
 * and outside code reports progress back through updateVoiceState and refreshVoice. Useful counts
 * are requested once per row position and kept in satisfyDataList, which outside code reads and
 * fills through getSatisfyDataList.
 */
package com.mivaro.mobile.ebuy.communitygoods.adapter;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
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
import com.mivaro.mobile.ebuy.community.CommunityStatistics;
import com.mivaro.mobile.ebuy.communitygoods.R;
import com.mivaro.mobile.ebuy.communitygoods.custom.BasePullUpAdapter;
import com.mivaro.mobile.ebuy.communitygoods.custom.CommunityFAQNewContentView;
import com.mivaro.mobile.ebuy.communitygoods.model.CommunityFAQContent;
import com.mivaro.mobile.ebuy.communitygoods.model.CommunityFAQInfo;
import com.mivaro.mobile.ebuy.communitygoods.model.EvaEachImageInfo;
import com.mivaro.mobile.ebuy.communitygoods.model.EvaInstallListItemInfo;
import com.mivaro.mobile.ebuy.communitygoods.model.EvaListItemInfo;
import com.mivaro.mobile.ebuy.communitygoods.model.EvaPptvVideoInfo;
import com.mivaro.mobile.ebuy.communitygoods.model.EvaSatisfyData;
import com.mivaro.mobile.ebuy.communitygoods.model.EvaluateProduct;
import com.mivaro.mobile.ebuy.communitygoods.model.EveJuhelabel;
import com.mivaro.mobile.ebuy.communitygoods.model.ImageSwitcherInfo;
import com.mivaro.mobile.ebuy.communitygoods.task.AddUsefulTask;
import com.mivaro.mobile.ebuy.communitygoods.task.EvaGetVideoUrlTask;
import com.mivaro.mobile.ebuy.communitygoods.task.EvaluateClusterListTask;
import com.mivaro.mobile.ebuy.communitygoods.task.UsefulReplyCountTask;
import com.mivaro.mobile.ebuy.communitygoods.ui.EvaImageSwitcherActivity;
import com.mivaro.mobile.ebuy.communitygoods.util.AudioPlayer;
import com.mivaro.mobile.ebuy.communitygoods.util.FileChecker;
import com.mivaro.mobile.ebuy.communitygoods.util.FileDownloadThread;
import com.mivaro.mobile.ebuy.communitygoods.util.ReviewClickHelper;
import com.mivaro.mobile.ebuy.communitygoods.util.ToastHelper;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.media.SuningVerticalVideoActivity;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.statistics.ModuleStatistic;
import com.mivaro.mobile.util.FastClickUtil;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The list being shown is the inherited items field, and each request task gets a numeric id so
 * the one shared result listener can tell the results apart.
 */
public class EvaluateListAdapter2 extends BasePullUpAdapter<EvaListItemInfo> {
    private String statPageTag;
    private ModuleStatistic moduleStatistic;
    /**
     * A cached pool starts threads as needed, so several voice downloads can run at the same time.
     */
    private final ExecutorService executorService = Executors.newCachedThreadPool();

    /**
     * Indexed by adapter position, not by review id. It becomes null after releaseSatisfyAndVoice,
     * and the bind code checks for that.
     */
    private List<EvaSatisfyData> satisfyDataList = new ArrayList<EvaSatisfyData>();
    /**
     * Set by setPageSize as the label count divided by ten, rounded up. hasMore compares the
     * current page against it.
     */
    private int totalPages = 0;

    private int pageSize = 0;
    /**
     * Adapter position of the voice clip most recently chosen, or -1 before any tap. refreshVoice
     * plays a finished download only for this position.
     */
    private int playingPosition = -1; // 正在播放
    /**
     * After each onDataLoaded this holds the current page number.
     */
    private int lastListSize = -1;

    private CommunityFAQInfo faqInfo = new CommunityFAQInfo();
    private EvaluateProduct evaluateProduct;
    private boolean isCommodityPage;
    private EveJuhelabel juhelabel;
    /**
     * The voice button whose image was last switched to the animation, so resetVoiceIcon can
     * restore it on the next tap or when playback finishes.
     */
    private ImageView playingVoiceIcon;
    private final SuningNetTask.OnResultListener resultListener;
    private final Handler handler;
    private final View moreFootView;
    /**
     * Every loaded item's pictures in list order. Each item's picTotalPosition is the index of its
     * first picture here, which lets the image switcher open on the tapped picture across all
     * reviews.
     */
    private ArrayList<EvaEachImageInfo> allImages;
    private final SuningBaseActivity activity;
    /**
     * One task is reused for every page. loadPage only changes its parameters before running it
     * again.
     */
    private EvaluateClusterListTask evaluateListTask;
    private EvaGetVideoUrlTask videoUrlTask;
    /**
     * Set by setStatInfo and cleared by the next loadPage, so the module-start report is sent once
     * per setStatInfo call.
     */
    private boolean needReloadVideo = false;
    private AudioPlayer voicePlayer;
    private ReviewClickHelper itemListener;

    /**
     * Creates the page task with id 1002 and gives it the caller's listener. The page count comes
     * from the label's review count, so juhelabel must not be null.
     */
    public EvaluateListAdapter2(final SuningBaseActivity activity, EveJuhelabel juhelabel,
                                EvaluateProduct evaluateProduct, SuningNetTask.OnResultListener resultListener,
                                Handler handler, View moreFootView, boolean isCommodityPage) {
        super(activity);
        this.evaluateProduct = evaluateProduct;
        this.activity = activity;
        this.juhelabel = juhelabel;
        this.isCommodityPage = isCommodityPage;
        this.moreFootView = moreFootView;
        this.resultListener = resultListener;
        this.handler = handler;
        // For example, a label count of 25 gives totalPages 3.
        setPageSize(juhelabel.getLabelCnt());
        evaluateListTask = new EvaluateClusterListTask();
        evaluateListTask.setId(1002);
        evaluateListTask.setOnResultListener(resultListener);
        satisfyDataList = new ArrayList<>();
    }

    /**
     * Returns the index just past this item's pictures in allImages. For example, an item starting
     * at 4 with 3 pictures gives 7, which is where the next item's pictures start. A null picture
     * list counts as zero.
     */
    private int countPicSlots(EvaListItemInfo item) {
        int slotCount = item.getEachImageList() == null ? 0 : item.getEachImageList().size();
        return item.getPicTotalPosition() + slotCount;
    }

    /**
     * Maps the level names V0 to V4 to their badge drawables. An empty or other name gives null,
     * which clears the badge from a recycled row. Bounds are set because
     * TextView.setCompoundDrawables draws a drawable only within the bounds it already has.
     */
    private Drawable getLevelIcon(String level) {
        Drawable levelDrawable = null;
        if (!TextUtils.isEmpty(level)) {
            if ("V0".equals(level)) {
                levelDrawable = activity.getResources().getDrawable(
                        R.drawable.evaluate_v0);
            } else if ("V1".equals(level)) {
                levelDrawable = activity.getResources().getDrawable(
                        R.drawable.evaluate_v1);
            } else if ("V2".equals(level)) {
                levelDrawable = activity.getResources().getDrawable(
                        R.drawable.evaluate_v2);
            } else if ("V3".equals(level)) {
                levelDrawable = activity.getResources().getDrawable(
                        R.drawable.evaluate_v3);
            } else if ("V4".equals(level)) {
                levelDrawable = activity.getResources().getDrawable(
                        R.drawable.evaluate_v4);
            }
        }
        if (levelDrawable != null) {
            levelDrawable.setBounds(0, 0, levelDrawable.getIntrinsicWidth(), levelDrawable.getIntrinsicHeight());
        }
        return levelDrawable;
    }

    /**
     * Gives each new item the running picture offset and appends its pictures to allImages in the
     * same order. This must run before super.onDataLoaded adds the page, because the first new
     * item continues after the last item already in items. For example, if the last existing item
     * starts at 5 with 2 pictures, the first new item starts at 7; if that one has 3 pictures, the
     * next starts at 10. A null list skips the loop and null is returned.
     */
    private List<EvaListItemInfo> assignPicPositions(List<EvaListItemInfo> list) {
        if (allImages == null) {
            allImages = new ArrayList();
        }
        int insertPosition;
        int listCount = list == null ? 0 : list.size();
        for (int i = 0; i < listCount; i++) {
            int currentItemCount = this.items.size();
            // On the first page, onDataLoaded has already cleared items, so the first item starts
            // at offset 0.
            if (i == 0) {
                if (currentItemCount == 0) {
                    insertPosition = 0;
                } else {
                    insertPosition = countPicSlots(items.get(currentItemCount - 1));
                }
            } else {
                insertPosition = countPicSlots(list.get(i - 1));
            }
            list.get(i).setPicTotalPosition(insertPosition);
            SuningLog.i("EvalistAdapter", "update" + i + "_" + insertPosition);
            if (list.get(i).getEachImageList() != null) {
                allImages.addAll(list.get(i).getEachImageList());
            }
        }
        return list;
    }

    /**
     * The listener is set again on every bind because rows are recycled, and the position and info
     * it captures must match the row now shown. Without a voice id the button is hidden.
     */
    private void bindVoiceClick(final int position, final EvaListItemInfo info, final ViewHolder holder) {
        if (!TextUtils.isEmpty(info.getVoiceId())) {
            holder.voiceButton.setVisibility(View.VISIBLE);
            holder.voiceButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    StatisticsTools.setClickEvent("1220709");
                    playVoiceItem(info, position, holder);
                }
            });
        } else {
            holder.voiceButton.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the "useful" vote with id 1003. The row position goes with the request, so the shared
     * result listener can match the reply to a row.
     */
    private void submitSatisfy(int position, String commodityReviewId) {
        AddUsefulTask addUsefulTask = new AddUsefulTask();
        addUsefulTask.initParams(commodityReviewId, position, "apppjjh_dz");
        addUsefulTask.setId(1003);
        addUsefulTask.setOnResultListener(resultListener);
        addUsefulTask.execute();

    }
    /**
     * Restores the previous icon first, so only one row animates at a time. The cast works only if
     * eva_voice_play is an animation resource.
     */
    private void startVoiceAnimation(ImageView playButton) {
        resetVoiceIcon();
        playButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.eva_voice_play));
        playingVoiceIcon = playButton;
        AnimationDrawable drawable = (AnimationDrawable) playButton.getDrawable();
        drawable.start();
    }

    /**
     * Opens the activity with a scale-up that starts from the tapped view's centre. If the compat
     * call throws IllegalArgumentException, it falls back to a plain start with the browser enter
     * animation.
     */
    private static void startActivityWithAnim(SuningBaseActivity activity, View v, Intent intent) {
        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeScaleUpAnimation(v, v.getWidth() / 2, v.getHeight() / 2, 0, 0);
        try {
            ActivityCompat.startActivity(activity, intent, optionsCompat.toBundle());
        } catch (IllegalArgumentException e) {
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.browser_enter_anim, 0);
        }
    }

    /**
     * Without a network it shows a toast and stops. A logged-out user is sent to login, and the
     * vote is submitted from the login callback. Only the logged-in path is guarded against fast
     * repeated clicks.
     */
    private void handleSatisfyClick(final EvaListItemInfo info, final int position) {
        if (!activity.isNetworkAvailable()) {
            activity.displayToast(activity.getResources().getString(R.string.network_withoutnet));
            return;
        }
        if (!activity.isLogin()) {
            activity.gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int result) {
                    submitSatisfy(position, info.getCommodityReviewId());
                }
            });
        } else if (!FastClickUtil.isFastClick()) {
            submitSatisfy(position, info.getCommodityReviewId());
        }
    }
    /**
     * Tapping the playing row pauses playback if the clip is playing. Otherwise it restarts the
     * animation and calls isVoiceReady, which plays the file if it has been downloaded. Tapping
     * another row makes that row the playing one. When its file is ready, prepareVoiceFile resets
     * the shared player, which stops the old clip. If the same row is tapped before any player
     * exists, nothing happens.
     */
    private void playVoiceItem(EvaListItemInfo info, int position, ViewHolder holder) {
        if (playingPosition == position) {
            if (voicePlayer != null) {
                if (voicePlayer.isPlaying()) {
                    resetVoiceIcon();
                    voicePlayer.pausePlayback();
                } else {
                    startVoiceAnimation(holder.voiceButton);
                    if (!isVoiceReady(position)) {
                        // A missing or unfinished file starts a download on the pool. The thread
                        // gets the handler and the row position, and the item is marked as
                        // downloading.
                        executorService.execute(new FileDownloadThread(handler, position, info.getVoiceUrl(), info.getVoicePath()));
                        // 267: 开始下载
                        info.setVoiceState(267);
                    }
                }
            }
        } else {
            playingPosition = position;
            startVoiceAnimation(holder.voiceButton);
            if (!isVoiceReady(position)) {
                executorService.execute(new FileDownloadThread(handler, position, info.getVoiceUrl(), info.getVoicePath()));
                // 267: 开始下载
                info.setVoiceState(267);
            }
        }
    }

    /**
     * Opens the picture viewer on the tapped picture by turning the grid index into an index into
     * allImages. For example, with picTotalPosition 7, a tap on index 2 of the main grid gives 9.
     * With againMinPosition 3, a tap on index 1 of the follow-up grid gives 11.
     */
    private void openImageSwitcher(EvaListItemInfo info, int position, boolean isAgain, View v) {
        if (items.size() == 0) {
            return;
        }
        StatisticsTools.setSPMClick("122", "11", "9", null, null);
        Intent intent = new Intent();
        intent.setClass(activity, EvaImageSwitcherActivity.class);
        intent.putExtra("mImageSwitcherInfo", new ImageSwitcherInfo(info, true, allImages));
        if (isAgain) {
            intent.putExtra("picPosition", info.getPicTotalPosition() + info.getAgainMinPosition() + position);
        } else {
            intent.putExtra("picPosition", info.getPicTotalPosition() + position);
        }
        startActivityWithAnim(activity, v, intent);
    }

    /**
     * Shows the reply only when both its text and its author name exist. The title string is
     * chosen by whether the reviewer has a nickname, and its two placeholders take the reply
     * author and the parent nickname. "<br/>" is turned into a space because the TextView shows
     * plain text.
     */
    private void bindReplyView(EvaListItemInfo info, ViewHolder holder) {
        if (!TextUtils.isEmpty(info.getReplyListText())
                && !TextUtils.isEmpty(info.getReplyListUserName())) {
            Object[] args = {info.getReplyListUserName(), info.getParentNickname()};
            int replySource = TextUtils.isEmpty(info.getNickName()) ? R.string.cmuty_eva_act_myebuy_evaluate_reply_title
                    : R.string.cmuty_eva_act_myebuy_evaluate_reply_title2;
            String title = MessageFormat.format(activity.getResources().getString(replySource), args);
            holder.replyUserNameText.setText(title);
            String content = info.getReplyListText();
            holder.replyContentText.setText(content.replace("<br/>", " "));
            holder.replyLayout.setVisibility(View.VISIBLE);
        } else {
            holder.replyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * On first bind, fills satisfyDataList with pageSize empty entries, indexed by adapter
     * position. Positions at or beyond pageSize have no entry, so their button stays disabled.
     * After releaseSatisfyAndVoice the list is null and nothing is filled.
     */
    private void bindSatisfyView(final int position, final EvaListItemInfo info, final ViewHolder holder) {
        // The list is filled only while it is empty, so entries that have already loaded counts
        // are kept on later binds.
        if (satisfyDataList != null && satisfyDataList.isEmpty()) {
            for (int i = 0; i < pageSize; i++) {
                EvaSatisfyData data = new EvaSatisfyData();
                satisfyDataList.add(data);
            }
        }
        updateSatisfyButton(position, info, holder);
        // The vote is handled by handleSatisfyClick, which checks the network and login before
        // submitting.
        holder.satisfyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setSPMClick("122", "11", "10", null, null);
                handleSatisfyClick(info, position);
            }
        });
    }

    /**
     * Requests the count for a position once. The isrequest flag stops later binds of the same row
     * from sending it again. Positions past the list size are never requested. The count task uses
     * id 1004 and the shared listener. This is called only after updateSatisfyButton has checked
     * that the list is not null.
     */
    private void requestSatisfyData(EvaListItemInfo info, int position) {
        if (position < satisfyDataList.size() && !satisfyDataList.get(position).getIsrequest()) {
            UsefulReplyCountTask usefulReplyCountTask = new UsefulReplyCountTask();
            usefulReplyCountTask.initParams(position, info.getCommodityReviewId(), "apppjjh_yynum");
            usefulReplyCountTask.setId(1004);
            usefulReplyCountTask.setOnResultListener(resultListener);
            usefulReplyCountTask.execute();
            satisfyDataList.get(position).setIsrequest(true);
        }
    }

    /**
     * The follow-up section and its divider are shown only when both the content and the time
     * exist. Otherwise both are hidden so a recycled row shows nothing stale.
     */
    private void bindAgainReview(EvaListItemInfo info, ViewHolder holder) {
        if (!TextUtils.isEmpty(info.getAgainReviewContent()) && !TextUtils.isEmpty(info.getAgainReviewTime())) {
            holder.additionalTimeText.setText(activity.getString(R.string.cmuty_eva_mao, info.getAgainReviewTime()));
            holder.additionalContentText.setText(info.getAgainReviewContent().replace("<br/>", " "));
            holder.additionalLine.setVisibility(View.VISIBLE);
            holder.additionalLayout.setVisibility(View.VISIBLE);
        } else {
            holder.additionalLine.setVisibility(View.GONE);
            holder.additionalLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true and starts playing if the file exists. The player is created once and reset
     * before each file. Its completion callback restores the icon. A missing file returns false
     * and leaves the player as it is.
     */
    private boolean prepareVoiceFile(String voiceFile) {
        boolean hasFile;
        if (FileChecker.fileExists(voiceFile)) {
            if (voicePlayer == null) {
                voicePlayer = new AudioPlayer(activity);
            }
            voicePlayer.reset();
            voicePlayer.playFile(voiceFile);
            voicePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    resetVoiceIcon();
                }
            });
            hasFile = true;
        } else {
            hasFile = false;
        }

        return hasFile;
    }

    /**
     * The first inflation stores a ViewHolder in the view's tag, and recycled views reuse it. Each
     * bind step must therefore set the visibility of its own part, or views would keep content
     * from an earlier row.
     */
    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        final EvaListItemInfo info = items.get(position);
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.activity_goodsdetail_evaluate_item_cunew, parent, false);
            holder.headImage = (CircleImageView) convertView
                    .findViewById(R.id.riv_head);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.evaluater_name_tv);
            holder.vipIcon = (ImageView) convertView
                    .findViewById(R.id.iv_evaluater_vip);
            holder.ratingBar = (RatingBar) convertView
                    .findViewById(R.id.evaluater_ratingBar);
            holder.satisfyButton = (Button) convertView
                    .findViewById(R.id.evaluate_satisfied_btn);
            holder.contentText = (TextView) convertView
                    .findViewById(R.id.evaluate_content_tv);
            holder.timeText = (TextView) convertView
                    .findViewById(R.id.evaluate_time_tv);
            holder.supplierNameText = (TextView) convertView
                    .findViewById(R.id.supplier_name_tv);
            holder.supplierLayout = (RelativeLayout) convertView
                    .findViewById(R.id.evaluate_supplier_layout);
            // 追评
            holder.additionalLine = (TextView) convertView
                    .findViewById(R.id.addLineTv);
            holder.additionalLayout = (LinearLayout) convertView
                    .findViewById(R.id.additional_layout);
            holder.additionalContentText = (TextView) convertView
                    .findViewById(R.id.additional_content_tv);
            holder.additionalTimeText = (TextView) convertView
                    .findViewById(R.id.additional_time_tv);
            // 商家回复
            holder.replyLayout = (RelativeLayout) convertView
                    .findViewById(R.id.shoper_response_layout);
            holder.replyUserNameText = (TextView) convertView
                    .findViewById(R.id.shoper_user_name_tv);
            holder.replyContentText = (TextView) convertView
                    .findViewById(R.id.response_content_tv);

            holder.bestIcon = (ImageView) convertView.findViewById(R.id.bestReivewIcon);
            holder.mainContentLayout = (RelativeLayout) convertView.findViewById(R.id.main_content_layout);
            holder.picGrid = (EbuyGridView) convertView.findViewById(R.id.gridView);
            holder.addPicGrid = (EbuyGridView) convertView.findViewById(R.id.gridViewAdd);
            holder.voiceButton = (ImageView) convertView.findViewById(R.id.playVoiceIv);
            // 视频上传
            holder.videoLayout = (RelativeLayout) convertView.findViewById(R.id.video_layout);
            holder.videoImage = (ImageView) convertView.findViewById(R.id.video_img);
            holder.videoPlayButton = (ImageView) convertView.findViewById(R.id.video_play);

            holder.faqLayout = (LinearLayout) convertView.findViewById(R.id.ll_faq_layout);
            holder.faqArrowText = (TextView) convertView.findViewById(R.id.tv_faq_arrow);
            holder.faqItemParent = (LinearLayout) convertView.findViewById(R.id.communitygoods_faq_item_parent_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Install reviews come with a label whose search parameter is "install" and whose type is
        // "default". They take their fields from the nested install record and skip the media,
        // reply and vote sections.
        if (TextUtils.equals("install", juhelabel.getSearchParam()) &&
                TextUtils.equals("default", juhelabel.getType())) {//安装评价引导精选
            bindInstallItem(info, holder);
        } else {
            bindCommonItem(info, holder);
            // 增加视频上传
            bindVideo(info, holder);
            //绑定图片
            bindPicGrids(info, holder);
            //绑定追评数据
            bindAgainReview(info, holder);
            //客服回复信息
            bindReplyView(info, holder);
            //有用大拇指
            bindSatisfyView(position, info, holder);
            //绑定语音点击
            bindVoiceClick(position,info,holder);
        }

        //juhe实现QA
        bindFaq(info, holder);
        //圈子的统计
        if (itemListener != null) {
            itemListener.bindClickListener(info, holder.timeText);
        }
        return convertView;
    }

    /**
     * Both grid adapters are rebuilt on each bind from the current item. The main grid shows the
     * original pictures and the second grid shows the follow-up pictures. Their click handlers
     * pass the matching flag to openImageSwitcher so the picture index is offset correctly.
     */
    private void bindPicGrids(final EvaListItemInfo info, ViewHolder holder) {
        holder.picGrid.setAdapter(new EvaluatePicAdapter(activity,
                R.layout.eva_pic_list_item, new ImageSwitcherInfo(info, false), holder.picGrid));
        holder.addPicGrid.setAdapter(new EvaluatePicAdapter(activity,
                R.layout.eva_pic_list_item, new ImageSwitcherInfo(info, true), holder.addPicGrid));
        holder.picGrid
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        openImageSwitcher(info, position, false, view);
                    }
                });
        holder.addPicGrid
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        openImageSwitcher(info, position, true, view);
                    }
                });
    }

    /**
     * Shows a screenshot with a play button. A tap plays the stored video address if there is one.
     * If not, it fetches the address, first cancelling any earlier fetch so only the latest tap
     * gets an answer. A fetched address is saved on the item, so later taps skip the request.
     * Results that arrive after the activity is finishing are ignored.
     */
    private void bindVideo(final EvaListItemInfo info, ViewHolder holder) {
        if (info.isSmallVideoFlag()) {
            holder.videoLayout.setVisibility(View.VISIBLE);
            Meteor.with(activity).loadImage(info.getScreenShot(), holder.videoImage, R.drawable.video_default);

            holder.videoPlayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommunityStatistics.trackClickWithElement("122", "11", "12", "video", "videoid", info.getChannelWebId());
                    if (activity.isNetworkAvailable()) {
                        if (!TextUtils.isEmpty(info.getPptv_video_url())) {
                            VideoInfo videoInfo = new VideoInfo(info.getPptv_video_url(), "", 0, true, false, false);
                            startVideoActivity(activity, videoInfo, info.getScreenShot());
                        } else {
                            if (videoUrlTask != null) {
                                videoUrlTask.cancel();
                            }
                            videoUrlTask = new EvaGetVideoUrlTask();
                            videoUrlTask.setParams(info.getChannelWebId());
                            videoUrlTask.setErrCode("review-pjjh-20046");
                            videoUrlTask.setActivityName("com.mivaro.mobile.ebuy.community.evaluate.ui.WaitEvaluateListNewActivity");
                            videoUrlTask.setModuleName("apppjjh_spbf");
                            videoUrlTask.setLoadingType(1);
                            videoUrlTask.setOnResultListener(new SuningNetTask.OnResultListener() {
                                @Override
                                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                                    // A failed result shows the server's message if there is one,
                                    // and the generic video error otherwise.
                                    if (!activity.isFinishing()) {
                                        if (result.isSuccess() && result.getData() instanceof EvaPptvVideoInfo) {
                                            EvaPptvVideoInfo pptvVideoInfo = (EvaPptvVideoInfo) result.getData();
                                            if (!TextUtils.isEmpty(pptvVideoInfo.getUrl())) {
                                                info.setPptv_video_url(pptvVideoInfo.getUrl());
                                                VideoInfo videoInfo = new VideoInfo(pptvVideoInfo.getUrl(), "", 0, true, false, false);
                                                startVideoActivity(activity, videoInfo, info.getScreenShot());
                                            } else {
                                                ToastHelper.showToast(activity, R.string.cmuty_eva_video_error);
                                            }

                                        } else {
                                            String errorMessage = result.getErrorMessage();
                                            if (!TextUtils.isEmpty(errorMessage)) {
                                                ToastHelper.showToast(activity, errorMessage);
                                            } else {
                                                ToastHelper.showToast(activity, R.string.cmuty_eva_video_error);
                                            }
                                        }
                                    }
                                }
                            });
                            videoUrlTask.execute();
                        }

                    } else {
                        activity.displayToast(R.string.cmuty_eva_cannot_get_one_eva_content);
                    }
                }
            });
        } else {
            holder.videoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the fields every ordinary review has. The best badge shows only when the tag is "500".
     * An empty avatar URL clears the image, so a recycled row does not show the previous
     * reviewer's picture.
     */
    private void bindCommonItem(final EvaListItemInfo info, ViewHolder holder) {
        // 公共的绑定
        holder.mainContentLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(info.getBestTag()) && "500".equals(info.getBestTag())) {
            holder.bestIcon.setVisibility(View.VISIBLE);
        } else {
            holder.bestIcon.setVisibility(View.GONE);
        }
        // 绑定头像

        if (!TextUtils.isEmpty(info.getImgUrl())) {
            Meteor.with(activity).loadImage(info.getImgUrl(), holder.headImage);
        } else {
            holder.headImage.setImageDrawable(null);
        }
        if (info.getScore() > 0) {
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.ratingBar.setRating(info.getScore());
        } else {
            holder.ratingBar.setVisibility(View.GONE);
        }
        holder.nameText.setText(TextUtils.isEmpty(info.getNickName()) ? activity.getResources()
                .getString(R.string.cmuty_eva_act_myebuy_evaluate_no_name) : info.getNickName());
        holder.nameText.setCompoundDrawables(null, null, getLevelIcon(info.getLevelName()), null);
        holder.vipIcon.setVisibility(TextUtils.equals("true", info.getIsVip()) ? View.VISIBLE : View.GONE);

        // A non-empty publish time must have at least ten characters, because only the first ten
        // are shown.
        holder.timeText.setText(TextUtils.isEmpty(info.getPublishTime())?"":
                info.getPublishTime().substring(0, 10));
        holder.contentText.setText(TextUtils.isEmpty(info.getContentStr())?"":info.getContentStr().replace(
                "<br/>", " ").trim());

        holder.supplierNameText.setText(TextUtils.isEmpty(info.getColor_version_supplier_Name())?""
                :info.getColor_version_supplier_Name());
    }

    /**
     * Uses the nested install record's avatar, star count, name, level, VIP flag, creation time
     * and content. It hides the sections install reviews do not have. When the record is null, the
     * row is left as it was bound before.
     */
    private void bindInstallItem(final EvaListItemInfo info, ViewHolder holder) {
        //juhe丢过来的安装评价的数据
        if (info.getEvaInstallListItemInfo() != null) {
            EvaInstallListItemInfo installInfo = info.getEvaInstallListItemInfo();
            holder.mainContentLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(installInfo.getImgUrl())) {
                Meteor.with(activity).loadImage(installInfo.getImgUrl(), holder.headImage);
            } else {
                holder.headImage.setImageDrawable(null);
            }
            if (installInfo.getQualityStar() > 0) {
                holder.ratingBar.setVisibility(View.VISIBLE);
                holder.ratingBar.setRating(installInfo.getQualityStar());
            } else {
                holder.ratingBar.setVisibility(View.GONE);
            }
            holder.nameText.setText(TextUtils.isEmpty(installInfo.getNickName()) ? activity
                    .getResources().getString(R.string.cmuty_eva_act_myebuy_evaluate_no_name)
                    : installInfo.getNickName());
            holder.nameText.setCompoundDrawables(null, null, getLevelIcon(installInfo.getLevelName()), null);
            if (TextUtils.equals("true",installInfo.getIsVip())) {
                holder.vipIcon.setVisibility(View.VISIBLE);
            } else {
                holder.vipIcon.setVisibility(View.GONE);
            }
            holder.timeText.setText(TextUtils.isEmpty(installInfo.getCreateTime()) ? ""
                    : installInfo.getCreateTime().substring(0, 10));
            holder.contentText.setText(TextUtils.isEmpty(installInfo.getInstallContent()) ? "" : installInfo
                    .getInstallContent().replace("<br/>", " ").trim());

            holder.bestIcon.setVisibility(View.GONE);
            holder.supplierLayout.setVisibility(View.GONE);
            holder.videoLayout.setVisibility(View.GONE);
            holder.additionalLine.setVisibility(View.GONE);
            holder.additionalLayout.setVisibility(View.GONE);
            holder.replyLayout.setVisibility(View.GONE);
            holder.voiceButton.setVisibility(View.GONE);
        }
    }

    /**
     * The block is rebuilt on each bind, and removeAllViews stops a recycled row from piling up
     * earlier questions. A tap opens a page whose query parameters come from the product given to
     * the constructor, with the product name URL-encoded.
     */
    private void bindFaq(EvaListItemInfo info, ViewHolder holder) {
        CommunityFAQInfo faqInfo = info.getCommunityFAQInfo();
        if (faqInfo != null && !faqInfo.getFaqContents().isEmpty()) {
            int faqCount = faqInfo.getFaqContents().size();
            holder.faqLayout.setVisibility(View.VISIBLE);
            holder.faqArrowText.setText(MessageFormat.format(activity.getResources().getString(R.string.cmuty_eva_commoditygoods_faq_totalnumber), faqInfo.getFaqNumber()));
            holder.faqItemParent.removeAllViews();
            for (int i = 0; i < faqCount; i++) {
                CommunityFAQContent content = faqInfo.getFaqContents().get(i);
                CommunityFAQNewContentView faqView = new CommunityFAQNewContentView(activity, content);
                holder.faqItemParent.addView(faqView);
            }
            holder.faqLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = SuningUrl.M_SUNING_COM + "?adTypeCode=1221&productCode=" +
                            evaluateProduct.getProductCode() + "&shopCode=" +
                            evaluateProduct.getFaqShopCode() + "&productTitle="
                            + Uri.encode(evaluateProduct.getProductName()) + "&goodsType=" + evaluateProduct.getGoodsType() + "&vendorCode="
                            + evaluateProduct.getSupplierCode() + "&productType=0";
                    BaseModule.homeBtnForward(activity, url);
                }
            });
        } else {
            holder.faqLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only state 268 counts as downloaded. In that case it also starts playback through
     * prepareVoiceFile. If the downloaded file is missing, it returns false and the caller
     * downloads again.
     */
    private boolean isVoiceReady(int position) {
        boolean isReady = false;
        EvaListItemInfo info = items.get(position);
        // 268: 下载完成
        if (info.getVoiceState() == 268) {
            isReady = prepareVoiceFile(info.getVoicePath());
        }
        return isReady;
    }

    /**
     * Swapping in the still image replaces the running animation drawable, so the animation stops
     * showing on that button.
     */
    private void resetVoiceIcon() {
        if (playingVoiceIcon != null) {
            playingVoiceIcon.setImageDrawable((ContextCompat.getDrawable(activity, R.drawable.eva_voice_play3)));
        }
    }

    /**
     * Returns the live list, not a copy, so entries changed by outside code show on the next bind.
     * It returns null after releaseSatisfyAndVoice.
     */
    public List<EvaSatisfyData> getSatisfyDataList(){
        return satisfyDataList;
    }

    /**
     * Hides the footer while loading and shows the loading view only for page 1. The list task is
     * reused with the new page number. The module-start report is sent only when setStatInfo ran
     * since the last load.
     */
    @Override
    public void loadPage(int page) {
        moreFootView.setVisibility(View.GONE);
        evaluateListTask.setParams(evaluateProduct,juhelabel, isCommodityPage, page,"");
        if(page == 1){
            activity.showLoadingView();
        }
        if (needReloadVideo) {
            evaluateListTask.reportModuleStart(statPageTag,moduleStatistic);
        }
        needReloadVideo = false;
        evaluateListTask.executeR();
    }

    /**
     * Called with a download thread's state for a row. Positions beyond the loaded items are
     * ignored, for example after a first-page reload has replaced a longer list.
     */
    public void updateVoiceState(int position, int threadState) {
        if (position < items.size()) {
            items.get(position).setVoiceState(threadState);
        }
    }

    /**
     * Passes the video and the cover screenshot URL to the vertical video player.
     */
    public void startVideoActivity(SuningBaseActivity context, VideoInfo info, String screenShot) {
        Intent mIntent = new Intent(context, SuningVerticalVideoActivity.class);
        mIntent.putExtra("video_info", info);
        mIntent.putExtra("imgCoverUrl", screenShot);
        context.startActivity(mIntent);
    }

    /**
     * 统计用，设置item监听
     *
     * @param listener item的监听器
     */
    public void setItemListener(ReviewClickHelper listener) {
        this.itemListener = listener;
    }

    /**
     * Attaches the FAQ block the same way the first page does: to the 10th item, or to the last
     * item when pageSize or the item count is under 10. It then redraws the list. With no items,
     * only the field is stored, and onDataLoaded uses it later.
     */
    public void setFaqInfo(CommunityFAQInfo faqInfo) {
        this.faqInfo = faqInfo;
        if (items.size() >= 1) {
            if (pageSize < 10 || items.size() < 10) {
                items.get(items.size() - 1).setCommunityFAQInfo(faqInfo);
            } else {
                items.get(9).setCommunityFAQInfo(faqInfo);
            }
            // Asks the base class to show the changed items.
            applyPendingData();
        }

    }

    /**
     * Stores the statistics tags for the next loadPage and marks that a module-start report is
     * due.
     */
    public void setStatInfo(String pageStatisticsTag, ModuleStatistic tag) {
        statPageTag = pageStatisticsTag;
        moduleStatistic = tag;
        needReloadVideo = true;
    }

    /**
     * On the first page it clears items and allImages and attaches the FAQ before the page is
     * added. For example, a 6-item list gets it on index 5, and a 20-item list gets it on index 9.
     * Picture offsets are then assigned, the base class takes the list, and after 500 ms the
     * footer is shown only when no pages remain and some data exists.
     */
    @Override
    public void onDataLoaded(boolean hasError, List<EvaListItemInfo> list) {
        int page = getCurrentPage();
        if (page == getFirstPage()) {
            items.clear();
            if (allImages != null) {
                allImages.clear();
            }
            //在第一页数据请求时添加FAQ
            if (list != null && !list.isEmpty() && faqInfo != null && !faqInfo.getFaqContents().isEmpty()) {
                if (list.size() < 10) {
                    list.get(list.size() - 1).setCommunityFAQInfo(faqInfo);
                } else {
                    list.get(9).setCommunityFAQInfo(faqInfo);
                }
            }
        }
        // The next assignment always sets the value to the current page, whatever this comparison
        // decides.
        if (page > lastListSize) {
            lastListSize = page;
        }
        lastListSize = getCurrentPage();
        list = assignPicPositions(list);

        //设置回调
        super.onDataLoaded(hasError, list);

        SuningLog.e("yinzl", "mDataList:" + items.size());

        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    if (!hasMore() && getDataCount() > 0) {
                        moreFootView.setVisibility(View.VISIBLE);
                    } else {
                        moreFootView.setVisibility(View.GONE);
                    }
                }
            }, 500);
        }
    }

    /**
     * Divides by ten and rounds up. For example, 25 gives 3, 30 gives 3, and 0 gives 0.
     */
    public void setPageSize(int dataCount) {
        this.pageSize = dataCount;
        if (pageSize % 10 == 0) {
            totalPages = pageSize / 10;
        } else {
            totalPages = pageSize / 10 + 1;
        }
    }

    /**
     * The button starts disabled and is enabled only when the row's count has loaded. If the user
     * has already voted, the shown number is the stored count plus one, with the highlighted icon
     * and colour. For example, a count of 4 shows "5". Without loaded data the text is blank and a
     * request is sent. A null or empty list leaves the button disabled with whatever text it had.
     */
    private void updateSatisfyButton(final int position, final EvaListItemInfo info, final ViewHolder holder) {
        holder.satisfyButton.setEnabled(false);
        if (satisfyDataList != null && !satisfyDataList.isEmpty()) {
            if (position < satisfyDataList.size() &&
                    satisfyDataList.get(position).getisDataReady()) {
                holder.satisfyButton.setEnabled(true);
                if (satisfyDataList.get(position).getisUserSatisfy()) {
                    int num = satisfyDataList.get(position).getSatisfyNum() + 1;
                    holder.satisfyButton.setText(String.valueOf(num));
                    Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.consult_up_on);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        holder.satisfyButton.setCompoundDrawables(drawable, null, null, null);
                    }
                    holder.satisfyButton.setTextColor(ContextCompat.getColor(activity, R.color.pub_color_twenty_one));
                } else {
                    holder.satisfyButton.setText(String.valueOf(satisfyDataList.get(position).getSatisfyNum()));
                    Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.consult_up);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        holder.satisfyButton.setCompoundDrawables(drawable, null, null, null);
                    }
                    holder.satisfyButton.setTextColor(ContextCompat.getColor(activity, R.color.evaluate_content_color));
                }
            } else {
                holder.satisfyButton.setText(" ");
                requestSatisfyData(info, position);
            }
        }
    }

    /**
     * More pages exist while the current page is not above totalPages. For example, with
     * totalPages 3, page 3 still returns true.
     */
    @Override
    public boolean hasMore() {
        return getCurrentPage() <= totalPages;
    }

    /**
     * Called when a download finishes. The file plays only if its row is still the chosen one, so
     * finished downloads for rows the user has left stay silent.
     */
    public void refreshVoice(int position){
        if(position == playingPosition ){
            prepareVoiceFile(items.get(position).getVoicePath());
        }
    }

    /**
     * 判断当前页是否为第一页
     */
    public boolean isAllLoaded() {
        return getFirstPage() == (getCurrentPage());
    }

    /**
     * After this, satisfyDataList is null, getSatisfyDataList returns null, and satisfy buttons
     * stay disabled. The player is released and dropped whenever it exists.
     */
    public void releaseSatisfyAndVoice() {
        // Clearing before nulling empties the list for any outside code that still holds the
        // instance from getSatisfyDataList.
        if(satisfyDataList!=null) {
            satisfyDataList.clear();
            satisfyDataList = null;
        }
        if(voicePlayer!=null){
            voicePlayer.release();
            voicePlayer= null;
        }
    }

    /**
     * One holder per inflated row, stored in the view's tag, so recycled rows skip the
     * findViewById lookups.
     */
    private static class ViewHolder { //普通评价的信息
        private CircleImageView headImage;
        private TextView nameText;
        private ImageView vipIcon;
        private RatingBar ratingBar;
        private Button satisfyButton;
        private TextView contentText, timeText;
        //1.评价图片
        private EbuyGridView picGrid, addPicGrid;
        private ImageView voiceButton;
        private ImageView bestIcon;
        //购买商品
        private RelativeLayout supplierLayout;
        private TextView supplierNameText;
        //追评
        private TextView additionalLine; //追评的分割标思
        private LinearLayout additionalLayout;
        private TextView additionalContentText, additionalTimeText;
        //商家回复
        private RelativeLayout replyLayout;
        private TextView replyUserNameText, replyContentText;
        //将以上的评价信息放到同一个布局
        private RelativeLayout mainContentLayout;
        //视频
        private RelativeLayout videoLayout;
        private ImageView videoImage;
        private ImageView videoPlayButton;
        //问答
        private LinearLayout faqLayout;
        private TextView faqArrowText;
        private LinearLayout faqItemParent;
    }


}
