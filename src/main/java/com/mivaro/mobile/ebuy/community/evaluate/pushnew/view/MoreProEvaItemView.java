/*
 * Builds one item card of a multi-product review form: a star rating with a hint and tags that
 * depend on the rating, a text box with voice input, an anonymity switch, and either a strip of
 * uploaded pictures or one uploaded video. The constructor takes its PublishWaitItem from the
 * activity by index and writes the user's input back into that item's config, so the activity
 * reads the form state from shared data and not from this view. Pictures go through one upload
 * task each. A video goes through the activity's upload manager and then a submit request, whose
 * reply this view handles in onResult. After content, picture and video changes, updateTipText
 * picks one of many builders that compose a reward tip from targets cached in fields by
 * loadConfig, and those builders also set the item's checked and selected flags.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pushnew.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ppupload.upload.UploadManager;
import com.ppupload.upload.bean.UploadInfo;
import com.mivaro.mobile.components.media.view.VideoInfo;
import com.mivaro.mobile.components.view.scaleround.RoundedImageView;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.filter.ToastUtil2;
import com.mivaro.mobile.ebuy.community.evaluate.audio.callback.VoiceCallback;
import com.mivaro.mobile.ebuy.community.evaluate.audio.view.CMTVoiceView;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateTagItem;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.activity.PublishMoreProEvaActivity;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.adapter.EvaTagAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.reviewcommodity.view.LabelFlowLayout;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.adapter.ProEvaAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.model.ExtraParam;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.model.PicItem;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.model.PublishWaitItem;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.task.ImageUploadTask;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.task.NetworkTask;
import com.mivaro.mobile.ebuy.community.evaluate.request.SubmitVideoReviewRequest;
import com.mivaro.mobile.ebuy.community.evaluate.util.DragSortCallback;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateUtils;
import com.mivaro.mobile.ebuy.community.evaluate.util.MediaFileUtils;
import com.mivaro.mobile.ebuy.community.evaluate.util.SourcePickerDialog;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.mobile.media.SuningVerticalVideoActivity;
import com.mivaro.mobile.util.FastClickUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class MoreProEvaItemView extends LinearLayout implements SuningNetTask.OnResultListener {

    /**
     * Id stamped on the video submit request in submitProduct; onResult compares the finished
     * task's id with it and ignores any other task reporting to this listener.
     */
    private final int requestId = 37137;
    /**
     * Cached references to the inflated card's child views, created once in the constructor and
     * used by every method below.
     */
    private EvaItemViewHolder views;
    /**
     * The element of the activity's publish list at itemIndex, not a copy: this view mutates its
     * config (content, anonymity, pictures, video fields, last rating), its tag objects and its
     * checked and selected flags in place.
     */
    private PublishWaitItem itemData;
    private PublishMoreProEvaActivity activity;
    /**
     * Horizontal picture adapter over the config's picture list; refreshPicList notifies it after
     * each change to that list.
     */
    private ProEvaAdapter picAdapter;
    /**
     * Drag-to-reorder callback for the picture strip; refreshPicList turns dragging off while any
     * picture still has display flag "hide", that is, while its upload has not yet reported
     * success.
     */
    private DragSortCallback dragCallback;

    /**
     * Handles each star change: keeps the rating at one star or more, updates the label and the
     * edit hint, records statistics, and shows or hides tags when the rating moves between the 1-3
     * and 4-5 bands.
     */
    private final RatingBar.OnRatingBarChangeListener ratingListener =
            new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating,
                                            boolean fromUser) {
                    // A rating below one, such as the bar dragged to zero, is pushed back to one
                    // star, so the label, statistics and hint below work with at least one star.
                    if (rating < 1) {
                        ratingBar.setRating(1);
                        rating = 1;
                    }
                    setRatingText(rating, views.starTypeText);
                    // Star count to statistics code by the switch below: 1 star sends "6", 2 sends
                    // "7", up to 5 sending "10"; a value outside 1 to 5 keeps the default "6".
                    String star = "6";
                    switch ((int) rating) {
                        case 1:
                            star = "6";
                            break;
                        case 2:
                            star = "7";
                            break;
                        case 3:
                            star = "8";
                            break;
                        case 4:
                            star = "9";
                            break;
                        case 5:
                            star = "10";
                            break;
                        default:
                            break;
                    }
                    StatisticsTools.setSPMClick("122", "7", star,
                            null, null);
                    StatisticsTools.setClickEvent("1080303");
                    // The config's word limit holds the rating from the previous call, written at
                    // the end of this method. Tags change only when the band changes: from 0-3 to
                    // 4 or 5 they are cleared and shown, from 4-5 to 1-3 setupTagsByType hides
                    // them. Example: 5 then 4 takes the empty branch, so checked tags survive; 2
                    // then 4 rebuilds them with every check cleared.
                    switch (itemData.getConfig().getWordLimit()) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            switch ((int) rating) {
                                case 4:
                                case 5:
                                    setupTagsByType((int) rating, itemData.getTagItems(), views);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 4:
                        case 5:
                            switch ((int) rating) {
                                case 4:
                                case 5:

                                    break;
                                default:
                                    setupTagsByType((int) rating, itemData.getTagItems(), views);
                                    break;
                            }
                            break;
                        default:
                            break;
                    }

                    // Stored so the next call can tell which band the rating came from; the cast
                    // drops any fraction, so 3.5 is remembered as 3.
                    itemData.getConfig().setWordLimit((int) rating);
                    // The hint follows the new rating's band through getRatingHint.
                    views.contentEdit.setHint(getRatingHint((int) rating));
                }
            };


    /**
     * Ties the view to the item at itemIndex and inflates the card into itself. The call order
     * matters: loadConfig fills the reward targets and phrase strings that setupViews reaches
     * through initAdapter, refreshPicList and updateTipText; if it ran later, the first tip would
     * be built from zero targets and string fields still null, which concatenation prints as
     * "null".
     */
    public MoreProEvaItemView(PublishMoreProEvaActivity activity, int itemIndex) {
        super(activity);
        // An index outside the activity's publish list throws here, before anything is inflated.
        itemData = activity.getEvaluateData().getPublishWaitItems().get(itemIndex);
        this.activity = activity;
        this.itemIndex = itemIndex;
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflating with this view as root attaches the layout to it and returns this view, which
        // the holder then searches for child ids.
        View container = inflater.inflate(R.layout.item_eva_more_evaluate, this);
        views = new EvaItemViewHolder(container);

        loadConfig();
        setupViews();
        bindListeners();
        applyInitialHint();
    }

    /**
     * Chooses the edit hint for a whole-star rating: 1 uses the item's bad tip, 2 or 3 the
     * middling tip, 4 or 5 the good tip, each only when non-empty; otherwise, and for any other
     * value, the generic hint resource. Example: rating 3 with an empty middling tip returns the
     * generic hint.
     */
    private String getRatingHint(int rating) {
        String hint = getResources().getString(R.string.cmuty_eva_edit_hint_submit);
        switch (rating) {
            case 1:
                if (!TextUtils.isEmpty(itemData.badTip)) {
                    hint = itemData.badTip;
                }
                break;
            case 2:
            case 3:
                if (!TextUtils.isEmpty(itemData.middlingTip)) {
                    hint = itemData.middlingTip;
                }
                break;
            case 4:
            case 5:
                if (!TextUtils.isEmpty(itemData.goodTip)) {
                    hint = itemData.goodTip;
                }
                break;
        }
        return hint;
    }

    /**
     * Closing phrases and unit strings for the tip line, all loaded from resources in loadConfig.
     * diamondUnit, couponUnit and luckyDrawUnit follow reward amounts; defaultYzText opens the tip
     * of setTotalTip.
     */
    String againObtainHintText,obtainHintText, gainHintText, diamondUnit, couponUnit,
            luckyDrawUnit,
            defaultYzText;

    /**
     * Composes the tip used when some text exists but no pictures or video: characters still
     * missing, then the superior picture target or the video-seconds target, then andText and the
     * reward suffix. type is the current content length, so with pointTarget 50 and 20 characters
     * typed the first number is 30.
     */
    private String buildTipText(int type, String andText) {
        String tip;
        tip = againAddText + (pointTarget - type) + ziPerText + addText + videoTarget + picPerText
                + orText + againPicTarget + videoPerText +andText +(bonusPoints > 0 ? bonusPoints+diamondUnit : "")
                + (bonusRate > 0 ? (int)bonusRate+couponUnit : ""
        ) + ( (TextUtils.isEmpty(bonusText)) ? "" : luckyDrawUnit);
        return tip;
    }

    /**
     * Joins prefix, one count, its unit and the closing phrase, then the superior reward suffix:
     * bonusPoints with diamondUnit when positive, the whole part of bonusRate with couponUnit when
     * positive (2.9 prints as 2), and luckyDrawUnit when bonusText is non-empty. With bonusPoints
     * 0, bonusRate 0 and empty bonusText only pre + count + pe + helpObtainText remain.
     */
    private String buildPicTip(String pre,int count, String pe,String helpObtainText){
        return pre + count + pe + helpObtainText + (bonusPoints > 0 ? bonusPoints+diamondUnit : "")
                + (bonusRate > 0 ? (int)bonusRate+couponUnit : ""
        ) + ( (TextUtils.isEmpty(bonusText)) ? "" : luckyDrawUnit);
    }

    /**
     * Same reward suffix as buildPicTip, but with two counts joined by tipMiddle: for example
     * missing characters and missing pictures joined by addText, or the picture target and the
     * video-seconds target joined by orText.
     */
    private String buildFullTip(String pre, int count, String pe, String tipMiddle, int count1,
                                String pe1, String helpObtainText){
        return pre + count + pe + tipMiddle + count1 + pe1 + helpObtainText + (bonusPoints > 0 ? bonusPoints+diamondUnit : "")
                + (bonusRate > 0 ? (int)bonusRate+couponUnit : ""
        ) + ( (TextUtils.isEmpty(bonusText)) ? "" : luckyDrawUnit);
    }

    /**
     * Sets the card's starting visibility, builds the picture strip and adds touch handling so a
     * long review can scroll inside the outer scroll container.
     */
    private void setupViews() {
        views.starTypeText.setVisibility(GONE);
        // With a special reward the whole picture and video area is hidden, and updateTipText then
        // shows only the special reward text.
        views.picVideoArea.setVisibility(itemData.hasSpecialReward() ? GONE : VISIBLE);
        //设置圆角大小
        views.videoShowView
                .setCornerRadius((float) ScreenAdapter.getInstance(activity).dpToPx(3));
        // The add button's label mentions video only when the activity's video menu is enabled.
        views.addPicText.setText(activity.videoMenuEnabled ?
                activity.getResources().getString(R.string.cmuty_eva_add_pic_video) :
                activity.getResources().getString(R.string.cmuty_eva_add_pic));

        // Must run before anything else calls refreshPicList, because it creates picAdapter and
        // dragCallback, which refreshPicList uses; it ends with the first refreshPicList call and
        // so the first tip.
        initAdapter();
        // Returning false keeps the EditText's own touch handling, such as cursor placement and
        // its inner scroll, running; the listener only changes whether the parent may intercept
        // the gesture.
        views.contentEdit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //解决EditText与ScrollView的滑动冲突
                //编辑框内容可滚动时，由编辑框自己处理touch滑动
                if (isEditTextScrollable(views.contentEdit)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true); // 请求父控件不要拦截Touch事件,让子控件自己处理
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false); // 允许父控件拦截该事件,让父控件处理
                            break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Shows the label for an exact whole rating from 1 to 5 and hides it for anything else; the
     * float comparisons are exact, so a rating of 3.5 hides the label.
     */
    private void setRatingText(float rating, TextView starType) {
        if (rating == 1) {
            starType.setText(R.string.cmuty_eva_very_bad);
            starType.setVisibility(VISIBLE);
        } else if (rating == 2) {
            starType.setText(R.string.cmuty_eva_bad);
            starType.setVisibility(VISIBLE);
        } else if (rating == 3) {
            starType.setText(R.string.cmuty_eva_soso);
            starType.setVisibility(VISIBLE);
        } else if (rating == 4) {
            starType.setText(R.string.cmuty_eva_good);
            starType.setVisibility(VISIBLE);
        } else if (rating == 5) {
            starType.setText(R.string.cmuty_eva_very_good);
            starType.setVisibility(VISIBLE);
        } else {
            starType.setVisibility(GONE);
        }
    }

    /**
     * Hides the tag block for 1 to 3 stars. For 4 or 5 stars it shows the given tags with every
     * check cleared, or hides the block when there are none. Any other value leaves the block as
     * it is.
     */
    private void setupTagsByType(int rating,
                                 final ArrayList<EvaluateTagItem> tags,
                                 MoreProEvaItemView.EvaItemViewHolder views) {
        switch (rating) {
            case 1:
            case 2:
            case 3:
                views.tagBlock.setVisibility(GONE);
                break;
            case 4:
            case 5:
                if (tags == null || tags.isEmpty()) {
                    views.tagBlock.setVisibility(GONE);
                } else {
                    //每次显示都清空标签
                    for(int i=0;i<tags.size();i++){
                        tags.get(i).setIsChecked(false);
                    }
                    setupTagList(tags, views);
                }
                break;
        }
    }

    /**
     * Position of this item in the activity's publish list; also passed to the activity's record,
     * capture, album and audio requests and used to derive per-item statistics codes.
     */
    private int itemIndex;

    /**
     * This is the single entry point for the tip line, and it runs after every content, picture
     * and video change. A special reward takes precedence over everything else. paramOne is the
     * content length, paramTwo is the picture count (including uploads still in progress),
     * paramThree tells whether a video is attached and paramFour is the video duration divided by 1000.
     */
    private void updateTipText(TextView tipText){
        // With a positive cloud diamond count that number fills the special rule format string; a
        // count of 0 or less shows the default rule text instead.
        if (itemData.hasSpecialReward()) {
            if(itemData.getSpecialReward().getCloudDiamond() > 0){
                tipText.setText(String.format(activity.getString(R.string.cmuty_eva_more_rule_cr),"" + itemData.getSpecialReward().getCloudDiamond()));
            }else{
                tipText.setText(defaultRuleText);
            }
        }else {
            // The text watcher stores the box's text on every edit, so this length follows the
            // user's typing.
            int paramOne = itemData.getConfig().getContent().length();
            int paramTwo = itemData.getConfig().getItems().size();
            boolean paramThree = !TextUtils.isEmpty(itemData.getConfig().getVideoPath());
            // Integer division truncates, so a 14 999 ms clip counts as 14 seconds; builders
            // compare this number with againPicTarget, the superior reward's video duration.
            int paramFour = itemData.getConfig().getVideoDuration() / 1000;
            // Dispatch by which reward tiers exist: both go to updateTipWithRating, basic only to
            // updateTipWithVideo, superior only to updateTipByRating, and neither shows the
            // default rule text.
            if (itemData.hasBasicReward() || itemData.hasSuperiorReward()) {
                if (itemData.hasBasicReward() && itemData.hasSuperiorReward()) {
                    updateTipWithRating(tipText, paramOne, paramTwo, paramThree,
                            paramFour);
                } else if (itemData.hasBasicReward()) {
                    updateTipWithVideo(tipText, paramOne, paramTwo, paramThree,
                            paramFour);
                } else {
                    updateTipByRating(tipText, paramOne, paramTwo, paramThree,
                            paramFour);
                }
            } else {
                setDefaultTip(tipText);
            }
        }
    }

    /**
     * Handles items with both tiers. When the superior reward has a word target, or a picture
     * target that is non-zero and differs from the basic picture limit, updateTipByRatingAndVideo
     * runs; otherwise only picture count and video seconds matter and updateTipByMode decides.
     * Example: pointTarget 0, videoTarget 3 and picLimit 3 take updateTipByMode.
     */
    private void updateTipWithRating(TextView textTip, int paramOne, int paramTwo,
                                     boolean paramThree, int paramFour) {
        if (pointTarget != 0 || (videoTarget != 0 && videoTarget != picLimit)) {
            updateTipByRatingAndVideo(textTip, paramOne, paramTwo, paramThree, paramFour);
        } else {
            updateTipByMode(textTip, paramTwo, paramFour);
        }
    }


    /**
     * Starting tip when neither pictures nor video exist. With both a superior picture target and
     * a video-seconds target it offers the basic picture limit or a video for baseCount diamonds;
     * with only one of them it uses the matching wording. When both targets are 0 the tip text is
     * left as it was.
     */
    private void updateUploadTip(TextView textTip) {
        if (videoTarget > 0 && againPicTarget > 0) {
            textTip.setText(uploadOnlyText + picLimit + picPerText + orText + videoText + gainHintText + baseCount + diamondUnit);
        } else if (videoTarget > 0) {
            textTip.setText(getTextUploadOnlyPic());
        }else if(againPicTarget > 0){
            textTip.setText(buildSuffixTip(uploadOnlyText, againPicTarget, videoPerText, gainHintText));
        }
    }

    /**
     * Reached from updateTipByFlags once a video exists or the basic picture limit is met, so it
     * marks the item selected first and then measures the superior tier. existApiCount is content
     * length, existPicCount the picture count and existVideoCount the video length in seconds;
     * every message closes with againObtainHintText, and the success text comes with
     * setChecked(true).
     */
    private void updateTipByPicAgain(TextView tipText, int existApiCount, int existPicCount,
                                     int existVideoCount) {
        itemData.setSelected(true);
        if (videoTarget > 0 && againPicTarget > 0) {
            // Success needs the word target plus either media target. Example: pointTarget 20,
            // videoTarget 3, againPicTarget 10, 25 characters and a 12-second video succeed with
            // no pictures.
            if (existApiCount >= pointTarget && (existVideoCount >= againPicTarget||existPicCount>=videoTarget)) {
                tipText.setText(successText);
                itemData.setChecked(true);
            } else if (existApiCount < pointTarget) {
                if (existPicCount == 0 && existVideoCount == 0) {
                    String textRemoveBonus = buildTipText(existApiCount, againObtainHintText);
                    tipText.setText(textRemoveBonus);
                } else if (existPicCount > 0 && existPicCount < videoTarget) {
                    tipText.setText(buildFullTip(againAddText, pointTarget - existApiCount,ziPerText, addText, videoTarget - existPicCount,
                            picPerText, againObtainHintText));
                } else if (existVideoCount > 0 && existVideoCount < againPicTarget) {
                    // A video exists but is shorter than the target: missing characters plus the
                    // full video-seconds target.
                    tipText.setText(buildAgainOnlyTip(existApiCount));
                } else {
                    // A medium already meets its target, so only the missing characters are asked
                    // for.
                    tipText.setText(buildAgainPicTip(existApiCount));
                }
            } else if (existPicCount == 0 && existVideoCount == 0) {
                String textRemoveBonus = buildFullTip(againOnlyText, videoTarget , picPerText,
                        orText, againPicTarget, videoPerText, againObtainHintText);
                tipText.setText(textRemoveBonus);
            } else if (existPicCount > 0 && existPicCount < videoTarget) {
                tipText.setText(buildAgainVideoTip(existPicCount));
            } else if (existVideoCount > 0 && existVideoCount < againPicTarget) {
                tipText.setText(getTextAgainUploadOnlyV());
            }
        } else if (videoTarget > 0) {
            if (existApiCount >= pointTarget && existPicCount >= videoTarget) {
                tipText.setText(successText);
                itemData.setChecked(true);
            } else if (existApiCount < pointTarget) {
                if (existPicCount < videoTarget) {
                    tipText.setText(buildFullTip(againAddText, pointTarget - existApiCount,ziPerText,addText, videoTarget - existPicCount,
                            picPerText, againObtainHintText));
                } else {
                    tipText.setText(buildAgainPicTip(existApiCount));
                }
            } else if (existPicCount < videoTarget) {
                tipText.setText(buildAgainVideoTip(existPicCount));
            }
        } else if (againPicTarget > 0) {
            if (existApiCount >= pointTarget && existVideoCount >= againPicTarget) {
                tipText.setText(successText);
                itemData.setChecked(true);
            } else if (existApiCount < pointTarget) {
                if (existVideoCount == 0) {
                    String textRemoveBonus = buildFullTip(againAddText, pointTarget - existApiCount,
                            ziPerText, addText, againPicTarget, videoPerText, againObtainHintText);
                    tipText.setText(textRemoveBonus);
                } else if (existVideoCount > 0 && existVideoCount < againPicTarget) {
                    String textRemoveBonus = buildAgainOnlyTip(existApiCount);
                    tipText.setText(textRemoveBonus);
                } else {
                    tipText.setText(buildAgainPicTip(existApiCount));
                }
            } else if (existVideoCount == 0) {
                String textRemoveBonus = buildPicTip(againOnlyText, againPicTarget,
                        videoPerText, againObtainHintText);
                tipText.setText(textRemoveBonus);
            } else if (existVideoCount > 0 && existVideoCount < againPicTarget) {
                tipText.setText(getTextAgainUploadOnlyV());
            }
        }

    }
    /**
     * Set from the basic reward's video flag in loadConfig.
     */
    boolean allowVideo = false;

    /**
     * Called after the submit request succeeds: turns the uploading thumbnail into a playable,
     * deletable video, binds the play and delete buttons, and refreshes the tip so the stored path
     * and duration count. It sets pictureRequired to true, which resetVideo sets back to false.
     */
    private void showVideoState() {

        itemData.getConfig().setPictureRequired(true);
        views.videoArea.setVisibility(VISIBLE);
        views.videoShowView.setVisibility(VISIBLE);
        views.videoProgress.setVisibility(GONE);
        views.videoPlayIcon.setVisibility(VISIBLE);
        views.deleteVideoIcon.setVisibility(VISIBLE);

        views.deleteVideoIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetVideo();
            }
        });
        views.videoPlayIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that FastClickUtil reports as too quick after the previous one is ignored,
                // so rapid taps do not open several players.
                if (!FastClickUtil.isFastClick()) {
                    StatisticsTools.setSPMClick("122", "7", "18", null, null);
                    // Plays the local file path stored in the config; the other constructor
                    // arguments are fixed values.
                    VideoInfo videoInfo = new VideoInfo(itemData.getConfig().getVideoPath(), "", 0,
                            true, false, false);
                    //执行视频播放的代码
                    Intent intent = new Intent(activity, SuningVerticalVideoActivity.class);
                    intent.putExtra("video_info", videoInfo);
                    activity.startActivity(intent);
                }
            }
        });
        updateTipText(views.activityText);
    }

    /**
     * Clears every video field in the config, including the upload channel ids and fid, so the tip
     * builders and any later submit see no video; then restores the add button, hides all video
     * controls and drops their click listeners. Used by the delete button, metadata failure,
     * upload failure and a failed submit.
     */
    private void resetVideo() {
        itemData.getConfig().setPictureRequired(false);
        itemData.getConfig().setVideoPath("");
        itemData.getConfig().setVideoHeight(0);
        itemData.getConfig().setVideoWidth(0);
        itemData.getConfig().setVideoDuration(0);
        itemData.getConfig().setChannelId("");
        itemData.getConfig().setChannelWebId("");
        itemData.getConfig().setFid("");

        views.addPicArea.setVisibility(VISIBLE);
        views.videoArea.setVisibility(GONE);
        views.videoShowView.setVisibility(GONE);
        views.videoProgress.setVisibility(GONE);
        views.videoPlayIcon.setVisibility(GONE);
        views.deleteVideoIcon.setVisibility(GONE);

        views.deleteVideoIcon.setOnClickListener(null);
        views.videoPlayIcon.setOnClickListener(null);
        updateTipText(views.activityText);
    }

    /**
     * Basic-reward-only tip: with the video menu enabled a stored video also meets the tier
     * through updateAgainTip, otherwise only the picture count against picLimit does. The content
     * length and video seconds are not used on this path.
     */
    private void updateTipWithVideo(TextView textTip, int count, int picCount,
                                    boolean isBoxChecked, int pos) {
        if (activity.videoMenuEnabled) {
            updateAgainTip(textTip, picCount, isBoxChecked ,obtainHintText);
        } else {
            updatePicCountTip(textTip, picCount,obtainHintText);
        }
    }

    /**
     * Removes every picture whose thumbnail key equals the given item's, then refreshes the strip,
     * drag state and tip. The key is the creation time plus path assigned when the picture was
     * added; TextUtils.equals treats two null keys as equal.
     */
    public void removePicItem(PicItem picItem) {
        Iterator<PicItem> iterator = itemData.getConfig().getItems().iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(iterator.next().getThumbnail(), picItem.getThumbnail())) {
                iterator.remove();
            }
        }
        refreshPicList();
    }

    /**
     * Superior tier with a word target and a video-seconds target but no picture target.
     * existApiCount is content length and existVideoCount the video length in seconds; success
     * needs both. The branches split first on whether there is no, some or enough text, then on
     * whether the video is absent, too short or long enough.
     */
    private void updateTipByRatingCount(TextView tipText, int existApiCount, int existVideoCount) {
        if (existApiCount >= pointTarget && existVideoCount >= againPicTarget) {
            tipText.setText(successText);
            itemData.setChecked(true);
        } else if (existApiCount == 0) {
            if (existVideoCount == 0) {
                StringBuilder text = new StringBuilder();
                text.append(pointTarget).append(ziPerText);
                text.append(addText).append(againPicTarget).append(videoPerText);
                text.append(gainHintText);
                text.append(bonusPoints > 0 ? bonusPoints + diamondUnit : "");
                text.append(bonusRate > 0 ? (int)bonusRate+couponUnit : "");
                text.append(TextUtils.isEmpty(bonusText) ? "" : luckyDrawUnit);
                tipText.setText(text.toString());
            } else if (existVideoCount > 0 && existVideoCount < againPicTarget) {
                StringBuilder text = new StringBuilder();
                text.append(againAddText).append(pointTarget).append(ziPerText);
                text.append(addText).append(videoAddOnlyText).append(againPicTarget)
                        .append(videoPerText);
                text.append(gainHintText);
                text.append(bonusPoints > 0 ? bonusPoints + diamondUnit : "");
                text.append(bonusRate > 0 ? (int)bonusRate+couponUnit : "");
                text.append(TextUtils.isEmpty(bonusText) ? "" : luckyDrawUnit);
                tipText.setText(text.toString());
            } else {
                String textRemoveBonus = buildPicTip(againAddText ,pointTarget,ziPerText, gainHintText);
                tipText.setText(textRemoveBonus);
            }
        } else if (existApiCount > 0 && existApiCount < pointTarget) {
            if (existVideoCount == 0) {
                tipText.setText(buildFullTip(againAddText, pointTarget - existApiCount,ziPerText,addText,againPicTarget,
                        videoPerText,gainHintText));
            } else if (existVideoCount > 0 && existVideoCount < againPicTarget) {
                String textRemoveBonus = buildAgainTip(existApiCount);
                tipText.setText(textRemoveBonus);
            } else {
                String textRemoveBonus = buildPicTip(againAddText,pointTarget - existApiCount,ziPerText,gainHintText);
                tipText.setText(textRemoveBonus);
            }
        } else {
            if (existVideoCount == 0) {
                String textRemoveBonus = buildPicTip(againOnlyText, againPicTarget,
                        videoPerText,gainHintText);
                tipText.setText(textRemoveBonus);
            } else if (existVideoCount > 0 && existVideoCount < againPicTarget) {
                String textRemoveBonus = buildPicTip(videoAddOnlyText, againPicTarget,
                        videoPerText,gainHintText);
                tipText.setText(textRemoveBonus);
            }
        }
    }


    /**
     * Finds the picture whose thumbnail key matches the finished upload's tag. Value "1" stores
     * the returned name as extra info and sets the display flag to "show", which lets
     * refreshPicList re-enable dragging once no picture is hidden. Any other value shows a toast,
     * a specific one for "-4" and a general one otherwise, and removes the picture from the list.
     */
    private void applyUploadResult(ExtraParam param, String uploadImageId) {
        for (int i=0;i<itemData.getConfig().getItems().size();i++) {
            if (TextUtils.equals(uploadImageId, itemData.getConfig().getItems().get(i).getThumbnail())) {
                if (TextUtils.equals(param.getValue(), "1")) {//上传图片成功
                    itemData.getConfig().getItems().get(i).setExtraInfo(param.getName());
                    itemData.getConfig().getItems().get(i).setDisplayFlag("show");
                    refreshPicList();
                } else {
                    if (TextUtils.equals("-4", param.getValue())) {
                        ToastUtil2.showToast(R.string.cmuty_eva_upload_pic);
                    } else {
                        ToastUtil2.showToast(R.string.cmuty_eva_act_myebuy_evaluate_uploadpic_error);
                    }
                    itemData.getConfig().getItems().remove(i);
                    refreshPicList();
                }
            }
        }
    }

    /**
     * Reads size and metadata from the recorded file and hands a video description to the
     * activity's upload manager, which reports start or failure to the upload listener registered
     * in bindListeners. Any exception while reading, including a missing metadata value
     * (Float.parseFloat(null) throws) or a non-numeric one, shows the video failure toast and
     * clears the video.
     */
    private void loadVideoInfo(String path) {
        long filesize = MediaFileUtils.getFileLength(path);
        MediaMetadataRetriever mmr = null;
        try {
            mmr = new MediaMetadataRetriever();
            mmr.setDataSource(path);
            UploadManager.VideoInfo info = new UploadManager.VideoInfo();
            info.path = path;
            // The name is the text after the last '/'; a path without one gives lastIndexOf -1, so
            // the whole path is used.
            info.name = path.substring(path.lastIndexOf("/") + 1, path.length());
            info.size = filesize;

            String value = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            // Values are parsed as float and then truncated, so "1920" and "1920.0" both give
            // 1920.
            info.width = (int) Float.parseFloat(value);
            value = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            info.height = (int) Float.parseFloat(value);
            value = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            info.bitrate = (int) Float.parseFloat(value);
            info.framerate = 0;
            value = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            info.duration = (int) Float.parseFloat(value);
            // The config keeps milliseconds, which submitProduct sends and updateTipText divides
            // by 1000; the upload description gets seconds. Example: "15480" stores 15480 in the
            // config and 15 in info.duration.
            itemData.getConfig().setVideoDuration(info.duration);
            info.duration = info.duration / 1000;
            activity.getUploadManager().addVideo(info);
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
            ToastUtil2.showToast(R.string.cmuty_eva_video_fail);
            resetVideo();
        } finally {
            if (mmr != null) {
                try {
                    mmr.release();
                } catch (Exception e) {
                    SuningLog.e(e.getMessage());
                }
            }
        }
    }

    /**
     * Joining words placed between two requirements: orText when either medium would do, addText
     * when a further requirement or reward part follows.
     */
    String orText, addText;

    /**
     * Prefixes, unit texts and the success and default texts placed around counts by the tip
     * builders; all are set in loadConfig before the first tip is built.
     */
    String ziPerText,
            videoText, videoPerText, picPerText, videoAddOnlyText, againAddText, uploadOnlyText,
            againOnlyText, successText,
            defaultRuleText;

    /**
     * Wires user input and activity callbacks to this card. The activity keeps the photo, album,
     * video, upload, audio, items-changed and destroy callbacks registered here; each card
     * registers its own set, and this view removes none of them.
     */
    private void bindListeners() {
        views.addPicArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens either the activity's own record flow or the source picker dialog; see
                // showPicSelector.
                showPicSelector(activity.videoMenuSwitch);
            }
        });
        views.starBar.setOnRatingBarChangeListener(ratingListener);
        // An empty listener makes the bottom tip area clickable, so taps on it are consumed there
        // instead of reaching the views beneath.
        views.bottomTipArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //拦截底部区域的点击
            }
        });
        views.anonymousBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Per-item statistics code itemIndex * 5 + 11, e.g. 11 for the first item and 16
                // for the second.
                StatisticsTools.setSPMClick("122", "14",
                        String.valueOf(itemIndex * 5 + 11)
                        , null, null);
                // The config keeps anonymity as the text "1" or "0".
                if (isChecked) {
                    itemData.getConfig().setAnonymous("1");
                } else {
                    itemData.getConfig().setAnonymous("0");
                }
            }
        });

        activity.addPhotoListener(new PublishMoreProEvaActivity.PhotoResultListener() {
            @Override
            public void onPhotoCaptured(int position, String path) {
                PicItem picItem = new PicItem();
                picItem.setStatus("");
                picItem.setImagePath(path);
                picItem.setDisplayFlag("hide");
                // The thumbnail doubles as the picture's key: current milliseconds followed by the
                // path. Upload results and removals find the picture by this key.
                picItem.setThumbnail(System.currentTimeMillis() + path);
                itemData.getConfig().getItems().add(picItem);
                // Refreshing before the upload starts shows the picture at once and disables
                // dragging while it is hidden.
                refreshPicList();
                uploadPicture(picItem);
            }
        });
        activity.addAlbumListener(new PublishMoreProEvaActivity.AlbumResultListener() {
            @Override
            public void onPhotosPicked(int position, ArrayList<String> paths) {
                // Each picked path becomes its own picture with its own upload task, and the strip
                // and tip are refreshed once after the loop. Pictures made in the same millisecond
                // still get distinct keys because their paths differ, unless the same path appears
                // twice.
                for (int i = 0; i < paths.size(); i++) {
                    PicItem picItem = new PicItem();
                    picItem.setStatus("");
                    picItem.setImagePath(paths.get(i));
                    picItem.setDisplayFlag("hide");
                    picItem.setThumbnail(System.currentTimeMillis() + paths.get(i));
                    itemData.getConfig().getItems().add(picItem);
                    uploadPicture(picItem);
                }
                refreshPicList();
            }
        });
        activity.addVideoListener(new PublishMoreProEvaActivity.VideoResultListener() {
            @Override
            public void onVideoRecorded(int position, String path, int width, int height) {
                // Only the path and size are stored here; showVideoThumbnail then shows the
                // preview with a progress bar and starts metadata reading and upload.
                itemData.getConfig().setVideoPath(path);
                itemData.getConfig().setVideoWidth(width);
                itemData.getConfig().setVideoHeight(height);
                showVideoThumbnail();

            }
        });

        activity.addUploadListener(new PublishMoreProEvaActivity.UploadListener() {
            @Override
            public void onUploadStarted(final UploadInfo info) {
                // Upload events are matched to this card by local path, so events for other cards'
                // videos leave it unchanged. The work is posted to the UI thread because it
                // updates views.
                if (TextUtils.equals(info.getLocalPath(),
                        itemData.getConfig().getVideoPath())) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The ids from the upload are stored and submitProduct sends them in
                            // the review video request; the delete button appears only after that
                            // request succeeds, in showVideoState.
                            itemData.getConfig().setChannelId(String.valueOf(info.getChannelId()));
                            itemData.getConfig().setChannelWebId(String.valueOf(info.getChannel_web_id()));
                            itemData.getConfig().setFid(String.valueOf(info.getFid()));
                            views.addPicArea.setVisibility(GONE);
                            views.videoArea.setVisibility(VISIBLE);
                            views.videoProgress.setVisibility(GONE);
                            submitProduct();
                        }
                    });
                }
            }

            @Override
            public void onUploadFailed(UploadInfo info) {
                // A failed upload for this card's video shows the failure toast and clears every
                // video field.
                if (TextUtils.equals(info.getLocalPath(),
                        itemData.getConfig().getVideoPath())) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil2.showToast( R.string.cmuty_eva_video_fail);
                            resetVideo();
                        }
                    });

                }
            }
        });

        views.contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit stores the current text in the config, as "" when the box is empty.
                if (TextUtils.isEmpty(s)) {
                    itemData.getConfig().setContent("");
                } else {
                    itemData.getConfig().setContent(String.valueOf(s));
                }
                // The tip is recomputed on every change, so word-target messages count down as the
                // user types; the voice view's buttons are refreshed for the new text.
                updateTipText(views.activityText);
                views.voiceView.updateButtons();
            }
        });

        VoiceCallback callback = new VoiceCallback() {
            @Override
            public void onVoiceClick() {
                // Statistics code itemIndex * 5 + 10. The activity handles the audio request for
                // this item; recording on this card starts in onAudioPermitted below.
                StatisticsTools.setSPMClick("122", "14",
                        String.valueOf(itemIndex * 5 + 10), null, null);
                activity.requestAudioRecord(itemIndex);
            }
        };
        // Binds the voice view to the content box; 12 dp is converted to pixels here, and 500 is
        // passed as given.
        views.voiceView.setup(views.contentEdit, (int) ScreenAdapter.getInstance(activity).dpToPx(12),
                callback, 500);
        // The outer scroll view is looked up through the activity by id.
        views.voiceView.setScrollView((ScrollView) activity.findViewById(R.id.scrv_root));
        // Only the first card calls setShoultFirst(true).
        if (itemIndex == 0) {
            views.voiceView.setShoultFirst(true);
        }
        // Registered by each card; when the activity calls it, this card's voice view starts.
        activity.addAudioCallback(new PublishMoreProEvaActivity.AudioCallback() {
            @Override
            public void onAudioPermitted() {
                views.voiceView.start();
            }
        });

        // A change to the activity's item list cancels any voice input in progress on this card.
        activity.addItemsChangedCallback(new PublishMoreProEvaActivity.ItemsChangedCallback() {
            @Override
            public void onItemsChanged() {
                views.voiceView.cancelVoice();
            }
        });

        // Releases this card's recognizer when the activity reports it is destroyed.
        activity.addDestroyCallback(new PublishMoreProEvaActivity.DestroyCallback() {
            @Override
            public void onDestroyed() {
                views.voiceView.releaseRecognizer();
            }
        });
    }

    /**
     * Loads the product picture and sets the starting hint. The item's shop type is mapped to a
     * code for the image loader: "107" to "1", "5", "501" or "502" to "2", "301" to "3", and
     * anything else, including null, to "0".
     */
    private void applyInitialHint() {
        String shopType = "0";
        if ("107".equals(itemData.shopType)) {
            shopType = "1";
        } else if ("5".equals(itemData.shopType) || "501".equals(itemData.shopType)
                || "502".equals(itemData.shopType)) {
            shopType = "2";
        } else if ("301".equals(itemData.shopType)) {
            shopType = "3";
        }


        EvaluateUtils.loadStoreImageOrDefault(activity, views.proPicView, itemData.partNumber,
                itemData.shopId, "", shopType, itemData.orderOnlineFlag, "10", "5",
                itemData.productImgUrl);

        views.contentEdit.setHint(getRatingHint(5)); //默认5星 提示
    }


    /**
     * Superior-tier-only tip. The four branches cover a zero or positive word target with zero or
     * positive media targets; a negative target can match none and leaves the text unchanged.
     * Example: pointTarget 30, no media targets and 10 characters go to updatePicTip, which reuses
     * the picture wording slots for characters and shows againAddText, 20 and ziPerText.
     */
    private void updateTipByRating(TextView tipText, int existApiCount, int existPicCount,
                                   boolean isBoxChecked, int pos) {
        if (pointTarget > 0 && (videoTarget > 0 || againPicTarget > 0)) {
            updateVideoTip(tipText, existApiCount, existPicCount, pos);
        } else if (pointTarget > 0 && videoTarget == 0 && againPicTarget == 0) {
            updatePicTip(tipText, existApiCount, pointTarget, ziPerText, againAddText);
        } else if (pointTarget == 0 && (videoTarget > 0 || againPicTarget > 0)) {
            updateTipByCounts(tipText, existPicCount, pos);
        } else if (pointTarget == 0 && videoTarget == 0 && againPicTarget == 0) {
            setTotalTip(tipText);
        }
    }


    private void setDefaultTip(TextView textTip) {
        textTip.setText(defaultRuleText);
    }

    /**
     * Both tiers, video menu off: only pictures count. Below the basic picture limit it asks for
     * the remainder with baseCount diamonds; at or above it updateVideoAndPicTip measures the
     * superior tier. Example: picLimit 3 with 1 picture shows againOnlyText, 2, picPerText,
     * gainHintText.
     */
    private void updateVideoTipOnly(TextView tipText, int existApiCount, int existPicCount) {
        if (existPicCount == 0) {
            String textRemoveBonus = buildSuffixTip(uploadOnlyText, picLimit, picPerText,
                    gainHintText);
            tipText.setText(textRemoveBonus);
        } else if (existPicCount >= picLimit) {
            updateVideoAndPicTip(tipText, existApiCount, existPicCount);
        } else if (existPicCount < picLimit) {
            String textRemoveBonus = buildSuffixTip(againOnlyText, picLimit - existPicCount,
                    picPerText, gainHintText);
            tipText.setText(textRemoveBonus);
        }
    }

    /**
     * The last argument is the video length in seconds. Picks the builder that matches the
     * superior tier's media targets; with neither target set the text is left unchanged.
     */
    private void updateTipByVideoAndPic(TextView tipText, int existApiCount, int existPicCount,
                                        int existVideoCount) {
        if (videoTarget > 0 && againPicTarget > 0) {
            updateTipByPicVideo(tipText, existApiCount, existPicCount, existVideoCount);
        } else if (videoTarget > 0) {
            updateTipByPic(tipText, existApiCount, existPicCount);
        } else if (againPicTarget > 0) {
            updateTipByRatingCount(tipText, existApiCount, existVideoCount);
        }
    }


    /**
     * Starts one image upload for the order item, tagged with the picture's key so the result can
     * find the picture again; setRetryTimes is given 0. Results arriving after the activity
     * started finishing are dropped. A failed result is turned into an ExtraParam with value "-1",
     * so applyUploadResult shows the general error toast and removes the picture.
     */
    private void uploadPicture(PicItem picItem) {
        ImageUploadTask task = new ImageUploadTask();
        File file = new File(picItem.getImagePath());
        task.setTag(picItem.getThumbnail());
        task.setImage(file, itemData.omsorderItemId);
        task.setRetryTimes(0);
        task.setResultCallback(new NetworkTask.ResultCallback() {
            @Override
            public void onResult(NetworkTask task, SuningNetResult result) {
                if (activity.isFinishing() || task == null || result == null) {
                    return;
                }
                if (result.isSuccess()) {
                    ExtraParam param = (ExtraParam) result.getData();
                    applyUploadResult(param, (String) task.getTag());
                } else {
                    ExtraParam param = new ExtraParam();
                    param.setValue("-1");
                    applyUploadResult(param, (String) task.getTag());
                }
            }
        });
        task.execute();
    }

    /**
     * Shows a 192 by 192 centre-cropped frame of the recorded video with a progress bar and no
     * delete button, then reads metadata and queues the upload. The delete button returns in
     * showVideoState once the submit request succeeds.
     */
    private void showVideoThumbnail() {
        Bitmap ThumbBitmap = null;
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(itemData.getConfig().getVideoPath(), 1);

        ThumbBitmap = ThumbnailUtils.extractThumbnail(bitmap, 192, 192);
        BitmapDrawable drawable = new BitmapDrawable(ThumbBitmap);
        drawable.setDither(true);
        views.addPicArea.setVisibility(GONE);
        views.videoArea.setVisibility(VISIBLE);
        views.deleteVideoIcon.setVisibility(GONE);
        views.videoProgress.setVisibility(VISIBLE);
        views.videoShowView.setVisibility(VISIBLE);
        views.videoShowView.setImageDrawable(drawable);
        loadVideoInfo(itemData.getConfig().getVideoPath());
    }

    /**
     * Both tiers without a word target, video menu on. With a video-seconds target
     * updateTipByVideoCount lets a video count; otherwise only pictures against the basic limit
     * do.
     */
    private void updateTipWithRate(TextView tipText, int picCount, int videoCount) {
        if (againPicTarget > 0) {
            updateTipByVideoCount(tipText, picCount, videoCount);
        } else {
            updatePicTipOnly(tipText, picCount);
        }
    }

    /**
     * Refresh after the picture list changes: swaps the add button for the strip when pictures
     * exist, notifies the adapter, scrolls to the newest picture, sets drag permission and
     * recomputes the tip. It needs picAdapter and dragCallback, which initAdapter creates.
     */
    private void refreshPicList() {
        final int picCount = itemData.getConfig().getItems().size();
        // Ends up true only when no picture has display flag "hide", and is then passed to
        // setDragEnabled.
        boolean isLoading = true;
        if (picCount > 0) {
            views.addPicArea.setVisibility(GONE);
            // The video area is hidden in both cases; pictures and the add button use the slot
            // instead.
            views.videoArea.setVisibility(GONE);
            views.picGrid.setVisibility(VISIBLE);
        } else {
            views.addPicArea.setVisibility(VISIBLE);
            views.videoArea.setVisibility(GONE);
            views.picGrid.setVisibility(GONE);
        }

        picAdapter.notifyDataSetChanged();
        // Activity.runOnUiThread runs at once when already on the UI thread and is queued
        // otherwise; picCount was captured earlier, so the check uses the count from this call.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (picCount > 0) {
                    views.picGrid.scrollToPosition(picAdapter.getItemCount() - 1);
                }
            }
        });

        // 有图片仍在上传时禁止拖动排序
        for (int i = 0; i < itemData.getConfig().getItems().size(); i++) {
            if (TextUtils.equals(itemData.getConfig().getItems().get(i)
                    .getDisplayFlag(), "hide")) {
                isLoading = false;
            }
        }
        dragCallback.setDragEnabled(isLoading);

        updateTipText(views.activityText);
    }

    /**
     * Superior tier with words and media targets: with the video menu on, pictures and video
     * seconds are both measured; with it off only the picture target matters, through
     * updateTipByCountTwo.
     */
    private void updateVideoTip(TextView tipText, int existApiCount, int existPicCount, int pos) {
        if (activity.videoMenuEnabled) {
            updateTipByVideoAndPic(tipText, existApiCount, existPicCount, pos);
        } else {
            updateTipByCountTwo(tipText, existApiCount, existPicCount);
        }
    }


    /**
     * Picture count and video seconds only, split by whether the video menu is enabled.
     */
    private void updateTipByMode(TextView tipText, int existPicCount, int pos) {
        if (activity.videoMenuEnabled) {
            updateTipWithRate(tipText, existPicCount, pos);
        } else {
            updateTipByCount(tipText, existPicCount);
        }
    }

    /**
     * Superior word target plus picture target; existApiCount is content length. Example:
     * pointTarget 40, videoTarget 2, 15 characters and 1 picture give againAddText, 25, ziPerText,
     * addText, 1, picPerText, gainHintText and the reward suffix.
     */
    private void updateTipByPic(TextView tipText, int existApiCount, int existPicCount) {
        if (existApiCount >= pointTarget && existPicCount >= videoTarget) {
            tipText.setText(successText);
            itemData.setChecked(true);
        } else if (existApiCount == 0) {
            if (existPicCount == 0) {
                StringBuilder text = new StringBuilder();
                text.append(pointTarget).append(ziPerText);
                text.append(addText).append(videoTarget).append(picPerText);
                text.append(gainHintText);
                text.append(bonusPoints > 0 ? bonusPoints + diamondUnit : "");
                text.append(bonusRate > 0 ? (int)bonusRate+couponUnit : "");
                text.append(TextUtils.isEmpty(bonusText) ? "" : luckyDrawUnit);
                tipText.setText(text.toString());
            } else if (existPicCount < videoTarget) {
                tipText.setText(buildFullTip(againAddText, pointTarget, ziPerText,addText,videoTarget - existPicCount,
                        picPerText, gainHintText));
            } else {
                String textRemoveBonus = buildPicTip(againAddText,pointTarget,ziPerText,gainHintText);
                tipText.setText(textRemoveBonus);
            }
        } else if (existApiCount > 0 && existApiCount < pointTarget) {
            if (existPicCount < videoTarget) {
                tipText.setText(buildFullTip(againAddText, pointTarget - existApiCount,ziPerText,addText, videoTarget - existPicCount,
                        picPerText, gainHintText));
            } else {
                String textRemoveBonus = buildPicTip(againAddText, pointTarget - existApiCount,
                        ziPerText,gainHintText);
                tipText.setText(textRemoveBonus);
            }
        } else {
            if (existPicCount < videoTarget) {
                String textRemoveBonus = buildPicTip(againOnlyText, videoTarget - existPicCount,
                        picPerText,gainHintText);
                tipText.setText(textRemoveBonus);
            }
        }
    }

    /**
     * Unlike buildPicTip, ends with the basic reward amount, baseCount followed by diamondUnit,
     * and adds no superior reward suffix.
     */
    private String buildSuffixTip(String prefix, int count, String pe, String suffix) {
        return prefix + count + pe + suffix + baseCount + diamondUnit;
    }


    /**
     * Pictures against the basic limit, with baseCount and bonusPoints shown as one number and the
     * coupon and lucky-draw parts each preceded by addText. Example: baseCount 5, bonusPoints 10,
     * picLimit 3 and 1 picture show againOnlyText, 2, picPerText, gainHintText, 15, diamondUnit.
     * Reaching the limit sets both flags.
     */
    private void updatePicTipOnly(TextView tipText, int picCount) {
        if (picCount == 0) {
            // The local shadows the field; this.baseCount is the basic amount alone.
            int baseCount = this.baseCount + bonusPoints;
            StringBuilder text = new StringBuilder();
            text.append(uploadOnlyText).append(picLimit).append(picPerText).append(gainHintText)
                    .append(baseCount).append(diamondUnit);
            if (bonusRate > 0) {
                text.append(addText).append((int)bonusRate+couponUnit);
            }
            if (!TextUtils.isEmpty(bonusText)) {
                text.append(addText).append(luckyDrawUnit);
            }
            tipText.setText(text.toString());
        } else if (picCount > 0 && picCount < picLimit) {
            int baseCount = this.baseCount + bonusPoints;//基础数据 基准积分加奖励的积分
            StringBuilder text = new StringBuilder();
            text.append(againOnlyText).append(picLimit - picCount).append(picPerText).append(gainHintText).append(baseCount)
                    .append(diamondUnit);
            if (bonusRate > 0) {
                text.append(addText).append((int)bonusRate+couponUnit);
            }
            if (!TextUtils.isEmpty(bonusText)) {
                text.append(addText).append(luckyDrawUnit);
            }
            tipText.setText(text.toString());
        } else if (picCount >= picLimit) {
            tipText.setText(successText);
            itemData.setChecked(true);
            itemData.setSelected(true);
        }
    }

    /**
     * Remaining-count tip used for pictures with picPerText and, by updateTipByRating, for
     * characters with ziPerText. A count of 0 uses uploadOnlyText with the full limit, even when
     * limit is 0; below the limit the given prefix with the remainder; at or above it the success
     * text and the checked flag.
     */
    private void updatePicTip(TextView tipText, int existPicCount, int limit,
                              String perText, String textAgain) {
        if (existPicCount == 0) {
            String textRemoveBonus = buildPicTip(uploadOnlyText, limit,
                    perText,gainHintText);
            tipText.setText(textRemoveBonus);
        } else if (existPicCount >= limit) {
            tipText.setText(successText);
            itemData.setChecked(true);
        } else if (existPicCount < limit) {
            String textRemoveBonus = buildPicTip(textAgain, limit - existPicCount, perText,gainHintText);
            tipText.setText(textRemoveBonus);
        }
    }

    /**
     * Basic-tier picture tip showing baseCount as the reward; meeting picLimit marks the item
     * selected, not checked.
     */
    private void updatePicCountTip(TextView tipText, int picCount,String helpObtainText) {
        if (picCount == 0) {
            tipText.setText(buildSuffixTip(uploadOnlyText, picLimit, picPerText, helpObtainText));
        } else if (picCount >= picLimit) {
            tipText.setText(successText);
            itemData.setSelected(true);
        } else if (picCount < picLimit) {
            String textRemoveBonus = buildSuffixTip(againOnlyText, picLimit - picCount, picPerText, helpObtainText);
            tipText.setText(textRemoveBonus);
        }
    }

    /**
     * Reached with the basic picture limit met, so the item is marked selected first. The superior
     * tier is then measured on words and pictures only; without a picture target success is
     * immediate.
     */
    private void updateVideoAndPicTip(TextView tipText, int existApiCount, int existPicCount) {
        itemData.setSelected(true);
        if (videoTarget > 0) {
            if (existApiCount >= pointTarget && existPicCount >= videoTarget) {
                tipText.setText(successText);
                itemData.setChecked(true);
            } else if (existApiCount < pointTarget) {
                if (existPicCount < videoTarget) {
                    String textRemoveBonus = buildFullTip(againAddText, pointTarget - existApiCount ,ziPerText,addText,videoTarget - existPicCount,
                            picPerText, againObtainHintText);
                    tipText.setText(textRemoveBonus);
                } else {
                    String textRemoveBonus = buildAgainPicTip(existApiCount);
                    tipText.setText(textRemoveBonus);
                }
            } else if (existPicCount < videoTarget) {
                String textRemoveBonus = buildAgainVideoTip(existPicCount);
                tipText.setText(textRemoveBonus);
            }
        } else {
            tipText.setText(successText);
            itemData.setChecked(true);
        }
    }

    /**
     * Used when the superior tier has no word or media targets: shows defaultYzText plus the
     * reward suffix and marks the item checked straight away.
     */
    private void setTotalTip(TextView textTip) {
        StringBuilder text = new StringBuilder();
        text.append(defaultYzText).append(bonusPoints > 0 ? bonusPoints+diamondUnit : "")
                .append(bonusRate > 0 ? (int)bonusRate+couponUnit :""
        ).append(TextUtils.isEmpty(bonusText) ? "" : luckyDrawUnit);
        textTip.setText(text.toString());
        itemData.setChecked(true);
    }

    /**
     * isBoxChecked is true when a video path is stored. With no video and no pictures it offers
     * picLimit pictures or a video; with no video and some pictures it shows the remainder; a
     * stored video or enough pictures gives success and marks the item selected. The reward shown
     * is baseCount.
     */
    private void updateAgainTip(TextView tipText, int picCount, boolean isBoxChecked, String obtainHintText) {
        if (picCount == 0 && !isBoxChecked) {
            String textRemoveBonus = uploadOnlyText + picLimit + picPerText + orText + videoText
                    + obtainHintText + baseCount + diamondUnit;
            tipText.setText(textRemoveBonus);
        } else if (!isBoxChecked && picCount < picLimit) {
            if (picCount < picLimit) {
                String textRemoveBonus = buildSuffixTip(againOnlyText, picLimit - picCount, picPerText, obtainHintText);
                tipText.setText(textRemoveBonus);
            }
        } else {
            tipText.setText(successText);
            itemData.setSelected(true);
        }
    }

    /**
     * Superior tier without a word target; pos is the video length in seconds. With both media
     * targets and the video menu on, either target alone succeeds. With the menu off, or with only
     * a picture target, updatePicTip measures pictures. With only a video target and the menu off,
     * the default rule text is shown and the item is checked.
     */
    private void updateTipByCounts(TextView tipText, int picCount, int pos) {

        if (videoTarget > 0 && againPicTarget > 0) {
            if (activity.videoMenuEnabled) {
                if (pos >= againPicTarget || picCount >= videoTarget) {
                    itemData.setChecked(true);
                    tipText.setText(successText);
                } else {
                    // No media yet: offers either medium. Example: videoTarget 3 and
                    // againPicTarget 10 show uploadOnlyText, 3, picPerText, orText, 10,
                    // videoPerText.
                    if (picCount == 0 && pos == 0) {
                        String textRemoveBonus = buildFullTip(uploadOnlyText, videoTarget, picPerText,
                                orText, againPicTarget, videoPerText, gainHintText);
                        tipText.setText(textRemoveBonus);
                    } else if (picCount > 0 && picCount < videoTarget) {
                        String textRemoveBonus = buildPicTip(againOnlyText,videoTarget - picCount, picPerText,gainHintText);
                        tipText.setText(textRemoveBonus);
                    } else if (pos > 0 && pos < againPicTarget) {
                        String textRemoveBonus = buildPicTip(videoAddOnlyText, againPicTarget, videoPerText,gainHintText);
                        tipText.setText(textRemoveBonus);
                    }
                }
            } else {
                updatePicTip(tipText, picCount, videoTarget, picPerText,againOnlyText);
            }
        } else if (videoTarget > 0) {
            updatePicTip(tipText, picCount, videoTarget,picPerText,againOnlyText);
        } else {
            if (activity.videoMenuEnabled) {
                if (pos == 0) {
                    String textRemoveBonus = buildPicTip(uploadOnlyText,
                             againPicTarget, videoPerText, gainHintText);
                    tipText.setText(textRemoveBonus);
                } else if (pos < againPicTarget) {
                    String textRemoveBonus = buildPicTip(videoAddOnlyText, againPicTarget, videoPerText,gainHintText);
                    tipText.setText(textRemoveBonus);
                } else {
                    tipText.setText(successText);
                    itemData.setChecked(true);
                }
            } else {
                tipText.setText("" + defaultRuleText);
                itemData.setChecked(true);
            }
        }

    }

    /**
     * Superior tier with all three targets and the video menu on. Success needs the word target
     * and either media target. Messages are chosen by text state (none, partial, enough) and then
     * by which medium is partly there; pictures are checked before video, so a card with both
     * reports the picture shortfall.
     */
    private void updateTipByPicVideo(TextView tipText, int existApiCount, int existPicCount,
                                     int existVideoCount) {
        if (existApiCount >= pointTarget && (existVideoCount >= againPicTarget || existPicCount >= videoTarget)) {
            tipText.setText(successText);
            itemData.setChecked(true);
        } else if (existApiCount == 0) {
            if (existPicCount == 0 && existVideoCount == 0) {
                StringBuilder text = new StringBuilder();
                text.append(pointTarget).append(ziPerText);
                text.append(addText).append(videoTarget).append(picPerText);
                text.append(orText).append(againPicTarget).append(videoPerText);
                text.append(gainHintText);
                text.append(bonusPoints > 0 ? bonusPoints + diamondUnit : "");
                text.append(bonusRate > 0 ? (int)bonusRate + couponUnit : "");
                text.append(TextUtils.isEmpty(bonusText) ? "" : luckyDrawUnit);
                tipText.setText(text.toString());
            } else if (existPicCount > 0 && existPicCount < videoTarget) {
                tipText.setText(buildFullTip(againAddText, pointTarget, ziPerText ,addText, videoTarget - existPicCount,
                        picPerText, gainHintText));
            } else if (existVideoCount > 0 && existVideoCount < againPicTarget) {
                StringBuilder text = new StringBuilder();
                text.append(againAddText).append(pointTarget).append(ziPerText);
                text.append(addText).append(videoAddOnlyText).append(againPicTarget).append(videoPerText);
                text.append(gainHintText);
                text.append(bonusPoints > 0 ? bonusPoints + diamondUnit : "");
                text.append(bonusRate > 0 ? (int)bonusRate + couponUnit : "");
                text.append(TextUtils.isEmpty(bonusText) ? "" : luckyDrawUnit);
                tipText.setText(text.toString());
            } else {
                String textRemoveBonus = buildPicTip(againAddText, pointTarget,ziPerText,gainHintText);
                tipText.setText(textRemoveBonus);
            }
        } else if (existApiCount > 0 && existApiCount < pointTarget) {
            if (existPicCount == 0 && existVideoCount == 0) {
                // Some text and no media: buildTipText shows the missing characters followed by
                // both media options.
                String textRemoveBonus = buildTipText(existApiCount, gainHintText);
                tipText.setText(textRemoveBonus);
            } else if (existPicCount > 0 && existPicCount < videoTarget) {
                tipText.setText(buildFullTip(againAddText, pointTarget - existApiCount,
                        ziPerText, addText, videoTarget - existPicCount,
                        picPerText, gainHintText));
            } else if (existVideoCount > 0 && existVideoCount < againPicTarget) {
                String textRemoveBonus = buildAgainTip(existApiCount);
                tipText.setText(textRemoveBonus);
            } else {
                String textRemoveBonus = buildPicTip(againAddText, pointTarget -existApiCount,
                        ziPerText,gainHintText);
                tipText.setText(textRemoveBonus);
            }
        } else {
            if (existPicCount == 0 && existVideoCount == 0) {
                tipText.setText(buildFullTip(againOnlyText, videoTarget, picPerText,
                        orText, againPicTarget, videoPerText, gainHintText));
            } else if (existPicCount > 0 && existPicCount < videoTarget) {
                String textRemoveBonus = buildPicTip(againOnlyText, videoTarget - existPicCount,
                        picPerText,gainHintText);
                tipText.setText(textRemoveBonus);
            } else if (existVideoCount > 0 && existVideoCount < againPicTarget) {
                String textRemoveBonus = buildPicTip(videoAddOnlyText, againPicTarget, videoPerText,gainHintText);
                tipText.setText(textRemoveBonus);
            }
        }
    }

    /**
     * Video menu off: the video-seconds target is ignored; without a picture target the default
     * rule text is shown and the item is checked.
     */
    private void updateTipByCountTwo(TextView tipText, int existApiCount, int existPicCount) {
        if (videoTarget > 0) {
            updateTipByPic(tipText, existApiCount, existPicCount);
        } else {
            tipText.setText(defaultRuleText);
            itemData.setChecked(true);
        }
    }

    /**
     * Both tiers where the basic picture limit exceeds the superior picture target (see
     * updateTipByRatingAndVideo). This builder keeps asking for basic-tier pictures after the
     * superior tier is met: in several branches the item is marked checked while the tip still
     * shows buildPicAgainTip, and selected only once picLimit pictures or a video exist. Sections
     * follow the superior targets: words with media, words alone, media alone.
     */
    private void updateFullTip(TextView tipText, int existApiCount, int existPicCount,
                               boolean isBoxChecked, int pos) {
        if (pointTarget > 0 && (videoTarget > 0 || againPicTarget > 0)) {
            // Video menu on: video seconds (pos) count toward the superior tier next to pictures.
            if (activity.videoMenuEnabled) {
                if (videoTarget > 0 && againPicTarget > 0) {
                    if (existApiCount >= pointTarget && (pos >= againPicTarget || existPicCount >= videoTarget)) {
                        itemData.setChecked(true);
                        // Superior tier met but not the basic one: e.g. picLimit 5 with 3 pictures
                        // and no video shows againOnlyText, 2, picPerText, againObtainHintText and
                        // baseCount diamonds.
                        if (existPicCount < picLimit && !isBoxChecked) {
                            String textRemoveBonus = buildPicAgainTip(existPicCount);
                            tipText.setText(textRemoveBonus);
                        } else {
                            tipText.setText(successText);
                            itemData.setSelected(true);
                        }
                    } else if (existApiCount == 0) {
                        if (existPicCount == 0 && pos == 0) {
                            StringBuilder text = new StringBuilder();
                            text.append(pointTarget).append(ziPerText);
                            text.append(addText).append(videoTarget).append(picPerText);
                            text.append(orText).append(againPicTarget).append(videoPerText);
                            text.append(gainHintText);
                            text.append(bonusPoints > 0 ? bonusPoints + diamondUnit : "");
                            text.append(bonusRate > 0 ? (int)bonusRate + couponUnit : "");
                            text.append(TextUtils.isEmpty(bonusText) ? "" : luckyDrawUnit);
                            tipText.setText(text.toString());
                        } else if (existPicCount > 0 && existPicCount < videoTarget) {
                            String textRemoveBonus = buildFullTip(againAddText, pointTarget,
                                    ziPerText, addText, videoTarget - existPicCount,
                                    picPerText, gainHintText);
                            tipText.setText(textRemoveBonus);
                        } else if (pos > 0 && pos < againPicTarget) {
                            StringBuilder text = new StringBuilder();
                            text.append(againAddText).append(pointTarget).append(ziPerText);
                            text.append(addText).append(videoAddOnlyText).append(againPicTarget).append(videoPerText);
                            text.append(gainHintText);
                            text.append(bonusPoints > 0 ? bonusPoints + diamondUnit : "");
                            text.append(bonusRate > 0 ? (int)bonusRate + couponUnit :"");
                            text.append(TextUtils.isEmpty(bonusText) ? "" : luckyDrawUnit);
                            tipText.setText(text.toString());
                        } else {
                            String textRemoveBonus = buildPicTip(againAddText, pointTarget,ziPerText,gainHintText);
                            tipText.setText(textRemoveBonus);
                        }
                    } else if (existApiCount > 0 && existApiCount < pointTarget) {
                        if (existPicCount == 0 && pos == 0) {
                            String textRemoveBonus = buildTipText(existApiCount, gainHintText);
                            tipText.setText(textRemoveBonus);
                        } else if (existPicCount > 0 && existPicCount < videoTarget) {
                            String textRemoveBonus = buildFullTip(againAddText, pointTarget - existApiCount,
                                    ziPerText, addText, videoTarget - existPicCount,
                                    picPerText, gainHintText);
                            tipText.setText(textRemoveBonus);
                        } else if (pos > 0 && pos < againPicTarget) {
                            String textRemoveBonus = buildAgainTip(existApiCount);
                            tipText.setText(textRemoveBonus);
                        } else {
                            String textRemoveBonus = buildPicTip(againAddText, pointTarget - existApiCount,
                                    ziPerText,gainHintText);
                            tipText.setText(textRemoveBonus);
                        }
                    } else {
                        if (existPicCount == 0 && pos == 0) {
                            String textRemoveBonus = buildFullTip(againOnlyText, videoTarget, picPerText,
                                    orText, againPicTarget, videoPerText,
                                    gainHintText);
                            tipText.setText(textRemoveBonus);
                        } else if (existPicCount > 0 && existPicCount < videoTarget) {
                            String textRemoveBonus = buildPicTip(againOnlyText, videoTarget - existPicCount,
                                    picPerText,gainHintText);
                            tipText.setText(textRemoveBonus);
                        } else if (pos > 0 && pos < againPicTarget) {
                            String textRemoveBonus = buildPicTip(videoAddOnlyText, againPicTarget, videoPerText,
                                    gainHintText);
                            tipText.setText(textRemoveBonus);
                        }
                    }
                } else if (videoTarget > 0) {
                    if (existApiCount >= pointTarget && existPicCount >= videoTarget) {
                        itemData.setChecked(true);
                        if (existPicCount < picLimit && !isBoxChecked) {
                            tipText.setText(buildPicAgainTip(existPicCount));
                        } else {
                            tipText.setText(successText);
                            itemData.setSelected(true);
                        }
                    } else if (existApiCount == 0) {
                        if (existPicCount == 0) {
                            StringBuilder text = new StringBuilder();
                            text.append(pointTarget).append(ziPerText);
                            text.append(addText).append(videoTarget).append(picPerText);
                            text.append(gainHintText);
                            text.append(bonusPoints > 0 ? bonusPoints + diamondUnit : "");
                            text.append(bonusRate > 0 ? (int)bonusRate + couponUnit : "");
                            text.append(TextUtils.isEmpty(bonusText) ? "" : luckyDrawUnit);
                            tipText.setText(text.toString());
                        } else if (existPicCount < videoTarget) {
                            tipText.setText(buildFullTip(againAddText, pointTarget ,
                                    ziPerText, addText ,videoTarget - existPicCount,
                                    picPerText, gainHintText));
                        } else {
                            tipText.setText(buildPicTip(againAddText, pointTarget,ziPerText,gainHintText));
                        }
                    } else if (existApiCount > 0 && existApiCount < pointTarget) {
                        if (existPicCount < videoTarget) {
                            tipText.setText(buildFullTip(againAddText, pointTarget - existApiCount,
                                    ziPerText, addText,videoTarget - existPicCount,
                                    picPerText, gainHintText));
                        } else {
                            tipText.setText(buildPicTip(againAddText, pointTarget - existApiCount,
                                    ziPerText,gainHintText));
                        }
                    } else if (existPicCount < videoTarget) {
                        tipText.setText(buildPicTip(againOnlyText, videoTarget - existPicCount,
                                picPerText,gainHintText));
                    }
                } else if (againPicTarget > 0) {
                    if (existApiCount >= pointTarget && pos >= againPicTarget) {
                        tipText.setText(successText);
                        itemData.setSelected(true);
                        itemData.setChecked(true);
                    } else if (existApiCount == 0) {
                        if (pos == 0) {
                            StringBuilder text = new StringBuilder();
                            text.append(pointTarget).append(ziPerText);
                            text.append(addText).append(againPicTarget).append(videoPerText);
                            text.append(gainHintText);
                            text.append(bonusPoints > 0 ? bonusPoints + diamondUnit : "");
                            text.append(bonusRate > 0 ? (int)bonusRate + couponUnit : "");
                            text.append(TextUtils.isEmpty(bonusText) ? "" : luckyDrawUnit);
                            tipText.setText(text.toString());
                        } else if (pos > 0 && pos < againPicTarget) {
                            StringBuilder text = new StringBuilder();
                            text.append(againAddText).append(pointTarget).append(ziPerText);
                            text.append(addText).append(videoAddOnlyText).append(againPicTarget).append(videoPerText);
                            text.append(gainHintText);
                            text.append(bonusPoints > 0 ? bonusPoints + diamondUnit : "");
                            text.append(bonusRate > 0 ? (int)bonusRate + couponUnit : "");
                            text.append(TextUtils.isEmpty(bonusText) ? "" : luckyDrawUnit);
                            tipText.setText(text.toString());
                        } else {
                            tipText.setText(buildPicTip(againAddText, pointTarget, ziPerText, gainHintText));
                        }
                    } else if (existApiCount > 0 && existApiCount < pointTarget) {
                        if (pos == 0) {
                            tipText.setText(buildFullTip(againAddText, pointTarget - existApiCount,
                                    ziPerText, addText, againPicTarget, videoPerText, gainHintText));
                        } else if (pos > 0 && pos < againPicTarget) {
                            tipText.setText(buildAgainTip(existApiCount));
                        } else {
                            tipText.setText(buildPicTip(againAddText, pointTarget - existApiCount,
                                    ziPerText, gainHintText));
                        }
                    } else if (pos == 0) {
                        tipText.setText(buildPicTip(againOnlyText, againPicTarget, videoPerText, gainHintText));
                    } else if (pos > 0 && pos < againPicTarget) {
                        tipText.setText(buildPicTip(videoAddOnlyText, againPicTarget, videoPerText, gainHintText));
                    }
                }
            } else if (videoTarget > 0) {
                if (existApiCount >= pointTarget && existPicCount >= videoTarget) {
                    itemData.setChecked(true);
                    if (existPicCount >= picLimit) {
                        tipText.setText(successText);
                        itemData.setSelected(true);
                    } else {
                        String textRemoveBonus = buildPicAgainTip(existPicCount);
                        tipText.setText(textRemoveBonus);
                    }
                } else if (existApiCount == 0) {
                    if (existPicCount == 0) {
                        StringBuilder text = new StringBuilder();
                        text.append(pointTarget).append(ziPerText);
                        text.append(addText).append(videoTarget).append(picPerText);
                        text.append(gainHintText);
                        text.append(bonusPoints > 0 ? bonusPoints + diamondUnit : "");
                        text.append(bonusRate > 0 ? (int)bonusRate + couponUnit : "");
                        text.append(TextUtils.isEmpty(bonusText) ? "" : luckyDrawUnit);
                        tipText.setText(text.toString());
                    } else if (existPicCount < videoTarget) {
                        tipText.setText(buildFullTip(againAddText, pointTarget ,
                                ziPerText, addText ,videoTarget - existPicCount,
                                picPerText, gainHintText));
                    } else {
                        tipText.setText(buildPicTip(againAddText, pointTarget,ziPerText,gainHintText));
                    }
                } else if (existApiCount > 0 && existApiCount < pointTarget) {
                    if (existPicCount < videoTarget) {
                        tipText.setText(buildFullTip(againAddText, pointTarget - existApiCount,
                                ziPerText, addText,videoTarget - existPicCount,
                                picPerText, gainHintText));
                    } else {
                        tipText.setText(buildPicTip(againAddText, pointTarget - existApiCount,
                                ziPerText,gainHintText));
                    }
                } else if (existPicCount < videoTarget) {
                    tipText.setText(buildPicTip(againOnlyText, videoTarget - existPicCount,
                            picPerText,gainHintText));
                }
            } else {
                itemData.setChecked(true);
                if (existPicCount == 0) {
                    tipText.setText(getTextUploadOnlyPic());
                } else if (existPicCount >= picLimit) {
                    tipText.setText(successText);
                    itemData.setSelected(true);
                } else if (existPicCount < picLimit) {
                    tipText.setText(buildPicAgainTip(existPicCount));
                }
            }
        } else if (pointTarget > 0 && againPicTarget == 0 && videoTarget == 0) {
            if (existApiCount == 0) {
                String textRemoveBonus = buildPicTip(uploadOnlyText, pointTarget, ziPerText,gainHintText);
                tipText.setText(textRemoveBonus);
            } else if (existApiCount < pointTarget) {
                String textRemoveBonus = buildPicTip(againAddText, pointTarget - existApiCount,
                        ziPerText,gainHintText);
                tipText.setText(textRemoveBonus);
            } else {
                itemData.setChecked(true);
                if (activity.videoMenuEnabled) {
                    updateAgainTip(tipText, existPicCount, isBoxChecked , againObtainHintText );
                } else {
                    updatePicCountTip(tipText, existPicCount,againObtainHintText);
                }
            }
        } else if (pointTarget == 0 && (videoTarget > 0 || againPicTarget > 0)) {
            if (videoTarget > 0 && againPicTarget > 0) {
                if (activity.videoMenuEnabled) {
                    // Neither medium has met its target yet.
                    if (pos < againPicTarget && existPicCount < videoTarget) {
                        if (existPicCount == 0 && pos == 0) {
                            String textRemoveBonus = buildFullTip(uploadOnlyText, videoTarget,
                                    picPerText, orText, againPicTarget, videoPerText, gainHintText);
                            tipText.setText(textRemoveBonus);
                        } else if (existPicCount > 0 && existPicCount < videoTarget) {
                            String textRemoveBonus = buildPicTip(againOnlyText, videoTarget - existPicCount,
                                    picPerText, gainHintText);
                            tipText.setText(textRemoveBonus);
                        } else if (pos > 0 && pos < againPicTarget) {
                            String textRemoveBonus = buildPicTip(videoAddOnlyText, againPicTarget, videoPerText,gainHintText);
                            tipText.setText(textRemoveBonus);
                        }
                    } else {
                        itemData.setChecked(true);
                        if (existPicCount < picLimit && !isBoxChecked) {
                            tipText.setText(buildPicAgainTip(existPicCount));
                        } else {
                            tipText.setText(successText);
                            itemData.setSelected(true);
                        }
                    }
                } else if (existPicCount == 0) {
                    tipText.setText(buildPicTip(uploadOnlyText, videoTarget, picPerText, gainHintText));
                } else if (existPicCount < videoTarget) {
                    tipText.setText(buildPicTip(againOnlyText, videoTarget - existPicCount, picPerText, gainHintText));
                } else {
                    itemData.setChecked(true);
                    if (existPicCount >= picLimit) {
                        tipText.setText(successText);
                        itemData.setSelected(true);
                    } else {
                        tipText.setText(buildPicAgainTip(existPicCount));
                    }
                }
            } else if (videoTarget > 0) {
                if (existPicCount == 0) {
                    tipText.setText(buildPicTip(uploadOnlyText, videoTarget, picPerText, gainHintText));
                } else if (existPicCount < videoTarget) {
                    tipText.setText(buildPicTip(againOnlyText, videoTarget - existPicCount, picPerText, gainHintText));
                } else {
                    itemData.setChecked(true);
                    if (existPicCount >= picLimit) {
                        tipText.setText(successText);
                        itemData.setSelected(true);
                    } else {
                        tipText.setText(buildPicAgainTip(existPicCount));
                    }
                }
            } else if (activity.videoMenuEnabled) {
                if (pos == 0) {
                    String textRemoveBonus = buildPicTip(uploadOnlyText,
                            againPicTarget, videoPerText, gainHintText);
                    tipText.setText(textRemoveBonus);
                } else if (pos < againPicTarget) {
                    String textRemoveBonus = buildPicTip(videoAddOnlyText, againPicTarget, videoPerText,gainHintText);
                    tipText.setText(textRemoveBonus);
                } else {
                    tipText.setText(successText);
                    itemData.setChecked(true);
                    itemData.setSelected(true);
                }
            } else {
                itemData.setChecked(true);
                if (existPicCount == 0) {
                    tipText.setText(getTextUploadOnlyPic());
                } else if (existPicCount >= picLimit) {
                    tipText.setText(successText);
                    itemData.setSelected(true);
                } else if (existPicCount < picLimit) {
                    tipText.setText(buildPicAgainTip(existPicCount));
                }
            }

        }
    }

    /**
     * Missing characters followed by the video-seconds target, closing with gainHintText and the
     * reward suffix. Example: pointTarget 50, 18 characters and againPicTarget 15 give
     * againAddText, 32, ziPerText, addText, videoAddOnlyText, 15, videoPerText.
     */
    private String buildAgainTip(int existApiCount) {
        StringBuilder text = new StringBuilder();
        text.append(againAddText).append(pointTarget - existApiCount).append(ziPerText);
        text.append(addText).append(videoAddOnlyText).append(againPicTarget).append(videoPerText);
        text.append(gainHintText);
        text.append(bonusPoints > 0 ? bonusPoints + diamondUnit : "");
        text.append(bonusRate > 0 ? (int)bonusRate + couponUnit : "");
        text.append(TextUtils.isEmpty(bonusText) ? "" : luckyDrawUnit);
        return text.toString();
    }

    /**
     * Same text as buildAgainTip but closing with againObtainHintText, the phrase used once the
     * basic tier is met.
     */
    private String buildAgainOnlyTip(int existApiCount) {
        StringBuilder text = new StringBuilder();
        text.append(againAddText).append(pointTarget - existApiCount).append(ziPerText);
        text.append(addText).append(videoAddOnlyText).append(againPicTarget).append(videoPerText);
        text.append(againObtainHintText);
        text.append(bonusPoints > 0 ? bonusPoints + diamondUnit : "");
        text.append(bonusRate > 0 ? (int)bonusRate + couponUnit : "");
        text.append(TextUtils.isEmpty(bonusText) ? "" :luckyDrawUnit);
        return text.toString();
    }
    /**
     * Pictures still missing for the superior picture target, with the superior reward suffix.
     */
    private String buildAgainVideoTip(int existPicCount) {
        return buildPicTip(againOnlyText, videoTarget - existPicCount, picPerText, againObtainHintText);
    }

    /**
     * Characters still missing for the word target, with the superior reward suffix.
     */
    private String buildAgainPicTip(int existApiCount) {
        return buildPicTip(againAddText, pointTarget - existApiCount, ziPerText, againObtainHintText);
    }


    /**
     * The full video-seconds target, with the superior reward suffix.
     */
    private String getTextAgainUploadOnlyV() {
        return buildPicTip(videoAddOnlyText, againPicTarget, videoPerText,
                againObtainHintText);
    }

    /**
     * The full basic picture limit, closing with baseCount diamonds.
     */
    private String getTextUploadOnlyPic() {
        return buildSuffixTip(uploadOnlyText, picLimit, picPerText, gainHintText);
    }

    /**
     * Pictures still missing for the basic limit; each caller first checks that existPicCount is
     * below picLimit, so the count shown is positive.
     */
    private String buildPicAgainTip(int existPicCount) {
        return buildSuffixTip(againOnlyText, picLimit - existPicCount, picPerText, againObtainHintText);
    }

    /**
     * Splits the both-tier case. When picLimit exceeds videoTarget, and the superior tier is not
     * words plus video seconds alone (videoTarget 0 with positive againPicTarget and pointTarget),
     * updateFullTip runs; otherwise updateTipForMode. Example: picLimit 3 and videoTarget 5 go to
     * updateTipForMode; picLimit 5 and videoTarget 2 to updateFullTip.
     */
    private void updateTipByRatingAndVideo(TextView tipText, int existApiCount, int existPicCount,
                                           boolean isBoxChecked, int pos) {

        if (picLimit > videoTarget && (videoTarget != 0 || againPicTarget <= 0 || pointTarget <= 0)) {
            updateFullTip(tipText, existApiCount, existPicCount, isBoxChecked, pos);
        } else {
            updateTipForMode(tipText, existApiCount, existPicCount, isBoxChecked, pos);
        }
    }

    /**
     * With the video menu on a stored video can meet the basic tier; with it off only pictures
     * can.
     */
    private void updateTipForMode(TextView tipText, int existApiCount, int existPicCount,
                                  boolean isBoxChecked, int pos) {
        if (activity.videoMenuEnabled) {
            updateTipByFlags(tipText, existApiCount, existPicCount, isBoxChecked, pos);
        } else {
            updateVideoTipOnly(tipText, existApiCount, existPicCount);
        }
    }

    /**
     * isBoxChecked is true when a video is stored and pos is its length in seconds. The basic tier
     * comes first: no media gives updateUploadTip, too few pictures without video the remainder;
     * once a video exists or picLimit is reached, updateTipByPicAgain measures the superior tier.
     */
    private void updateTipByFlags(TextView tipText, int existApiCount, int existPicCount, boolean isBoxChecked, int pos) {
        if (existPicCount == 0 && !isBoxChecked) {
            updateUploadTip(tipText);
        } else if (!isBoxChecked && existPicCount < picLimit) {
            String textRemoveBonus = buildSuffixTip(againOnlyText, picLimit - existPicCount,
                    picPerText, gainHintText);
            tipText.setText(textRemoveBonus);
        } else {
            updateTipByPicAgain(tipText, existApiCount, existPicCount, pos);
        }
    }

    /**
     * Video menu off, both tiers, no word target: a picture tip whose reward wording depends on
     * whether a superior video-seconds target exists.
     */
    private void updateTipByCount(TextView tipText, int picCount) {
        if (againPicTarget > 0) {
            updateVideoOnlyTip(tipText, picCount);
        } else {
            updatePicTipOnly(tipText, picCount);
        }
    }

    /**
     * Pictures against picLimit. baseCount plus bonusPoints, with coupon and lucky-draw parts, is
     * shown only when a superior picture target exists; otherwise baseCount alone. Example:
     * baseCount 5, bonusPoints 10 show 15 with videoTarget 2 and 5 with videoTarget 0. Reaching
     * picLimit sets both flags.
     */
    private void updateVideoOnlyTip(TextView tipText, int picCount) {
        if (picCount == 0) {
            StringBuilder text = new StringBuilder();
            if (videoTarget > 0) {
                int baseCount = this.baseCount + bonusPoints;
                text.append(uploadOnlyText).append(picLimit).append(picPerText).append(gainHintText).append(baseCount).append(diamondUnit);
                if (bonusRate > 0) {
                    text.append(addText).append((int)bonusRate+couponUnit);
                }
                if (!TextUtils.isEmpty(bonusText)) {
                    text.append(addText).append(luckyDrawUnit);
                }
            } else {
                // Here baseCount is the field, since the local is declared only inside the branch
                // above.
                text.append(uploadOnlyText).append(picLimit).append(picPerText).append(gainHintText).append(baseCount).append(diamondUnit);
            }
            tipText.setText(text.toString());
        } else if (picCount > 0 && picCount < picLimit) {
            StringBuilder text = new StringBuilder();

            if (videoTarget > 0) {
                int baseCount =
                        this.baseCount + bonusPoints;
                text.append(againOnlyText).append(picLimit - picCount).append(picPerText).append(gainHintText).append(baseCount).append(diamondUnit);
                if (bonusRate > 0) {
                    text.append(addText).append((int)bonusRate+couponUnit);
                }
                if (!TextUtils.isEmpty(bonusText)) {
                    text.append(addText).append(luckyDrawUnit);
                }
            } else {
                text.append(againOnlyText).append(picLimit - picCount).append(picPerText).append(gainHintText).append(baseCount).append(diamondUnit);
            }
            tipText.setText(text.toString());
        } else {
            tipText.setText(successText);
            itemData.setChecked(true);
            itemData.setSelected(true);
        }
    }

    /**
     * Video menu on, superior video-seconds target, no word target. Checks run in order: nothing
     * at all, a video shorter than againPicTarget seconds, fewer than picLimit pictures; whatever
     * passes all three counts as success and sets both flags. Example: picLimit 3, againPicTarget
     * 10, no pictures and a 12-second video reach success.
     */
    private void updateTipByVideoCount(TextView tipText, int picCount, int videoCount) {
        if (picCount == 0 && videoCount == 0) {
            int baseCount = this.baseCount + bonusPoints;
            StringBuilder text = new StringBuilder();
            text.append(uploadOnlyText).append(picLimit).append(picPerText).append(orText)
                    .append(againPicTarget).append(videoPerText).append(gainHintText).append(baseCount).append(diamondUnit);
            if (bonusRate > 0) {
                text.append(addText).append((int)bonusRate+couponUnit);
            }
            if (!TextUtils.isEmpty(bonusText)) {
                text.append(addText).append(luckyDrawUnit);
            }
            tipText.setText(text.toString());
        } else if (videoCount > 0 && videoCount < againPicTarget) {
            int baseCount = this.baseCount + bonusPoints;//基础数据 基准积分加奖励的积分

            StringBuilder text = new StringBuilder();
            text.append(videoAddOnlyText).append(againPicTarget).append(videoPerText)
                    .append(gainHintText).append(baseCount).append(diamondUnit);
            if (bonusRate > 0) {
                text.append(addText).append((int)bonusRate+couponUnit);
            }
            if (!TextUtils.isEmpty(bonusText)) {
                text.append(addText).append(luckyDrawUnit);
            }
            tipText.setText(text.toString());
        } else if (picCount > 0 && picCount < picLimit) {
            int baseCount = this.baseCount + bonusPoints;//基础数据 基准积分加奖励的积分

            StringBuilder text = new StringBuilder();
            text.append(againOnlyText).append(picLimit - picCount).append(picPerText).append(gainHintText).append(baseCount)
                    .append(diamondUnit);
            if (bonusRate > 0) {
                text.append(addText).append((int)bonusRate+couponUnit);
            }
            if (!TextUtils.isEmpty(bonusText)) {
                text.append(addText).append(luckyDrawUnit);
            }
            tipText.setText(text.toString());
        } else {
            tipText.setText(successText);
            itemData.setChecked(true);
            itemData.setSelected(true);
        }

    }

    /**
     * Word count of the basic reward, stored by loadConfig.
     */
    int mediaMode;
    /**
     * Reward targets from loadConfig. Basic reward: picLimit (picture count), extraCount (video
     * duration), baseCount (cloud diamonds). Superior reward: pointTarget (word count),
     * videoTarget (picture count), againPicTarget (video duration, compared with video seconds),
     * bonusPoints (cloud diamonds). An absent tier leaves its fields at 0.
     */
    int picLimit, extraCount, baseCount, pointTarget, videoTarget,
            againPicTarget, bonusPoints;


    /**
     * Reward counts of the basic and superior tiers; bonusRate's whole part is printed with
     * couponUnit when positive.
     */
    double ratio, bonusRate;
    /**
     * Gift names of the two tiers; a non-empty bonusText adds luckyDrawUnit to superior tips.
     */
    String extraText = "", bonusText = "";
    boolean videoEnabled;

    /**
     * Copies reward targets into fields and loads every phrase the tip builders use. It runs once,
     * from the constructor, so a later change to the item's rewards is not seen by this view.
     */
    private void loadConfig() {
        if (itemData.hasBasicReward() && itemData.getBasicReward() != null) {
            mediaMode = itemData.getBasicReward().getWordsCount();
            picLimit = itemData.getBasicReward().getPictureCount();
            allowVideo = itemData.getBasicReward().isVideo();
            extraCount = itemData.getBasicReward().getVideoDuration();
            baseCount = itemData.getBasicReward().getCloudDiamond();
            ratio = itemData.getBasicReward().getRewardCount();
            extraText = itemData.getBasicReward().getEvaluationGiftName();
        }
        if (itemData.hasSuperiorReward() && itemData.getSuperiorReward() != null) {
            pointTarget = itemData.getSuperiorReward().getWordsCount();
            videoTarget = itemData.getSuperiorReward().getPictureCount();
            videoEnabled = itemData.getSuperiorReward().isVideo();
            againPicTarget = itemData.getSuperiorReward().getVideoDuration();
            bonusPoints = itemData.getSuperiorReward().getCloudDiamond();
            bonusRate = itemData.getSuperiorReward().getRewardCount();
            bonusText = itemData.getSuperiorReward().getEvaluationGiftName();
        }

        defaultRuleText = activity.getString(R.string.cmuty_eva_more_rule_default);
        successText = activity.getString(R.string.cmuty_eva_more_rule_success);
        uploadOnlyText = activity.getString(R.string.cmuty_eva_more_rule_only_upload);
        againOnlyText = activity.getString(R.string.cmuty_eva_more_rule_only_again);
        againAddText = activity.getString(R.string.cmuty_eva_more_rule_againadd);
        videoAddOnlyText = activity.getString(R.string.cmuty_eva_more_rule_only_videoadd);
        picPerText = activity.getString(R.string.cmuty_eva_more_rule_pic_pe);
        videoText = activity.getString(R.string.cmuty_eva_more_rule_video);
        videoPerText = activity.getString(R.string.cmuty_eva_more_rule_video_pe);
        ziPerText = activity.getString(R.string.cmuty_eva_more_rule_zi_pe);
        orText = activity.getString(R.string.cmuty_eva_more_rule_huo);
        addText = activity.getString(R.string.cmuty_eva_more_rule_add);
        obtainHintText = activity.getString(R.string.cmuty_eva_more_rule_kede);
        gainHintText = activity.getString(R.string.cmuty_eva_more_rule_huode);
        againObtainHintText = activity.getString(R.string.cmuty_eva_more_rule_kede_again);
        diamondUnit= activity.getString(R.string.cmuty_eva_more_rule_yunzuan);
        couponUnit= activity.getString(R.string.cmuty_eva_more_rule_quan);
        luckyDrawUnit= activity.getString(R.string.cmuty_eva_more_rule_zp);
        defaultYzText= activity.getString(R.string.cmuty_eva_more_rule_yzdefault);
    }

    /**
     * Binds the tags to the flow layout, at most two lines, and toggles a tag's checked state on
     * click. The toggle changes the tag object in the item's own list, so the choice is kept in
     * the shared data.
     */
    private void setupTagList(final ArrayList<EvaluateTagItem> tags,
                              EvaItemViewHolder views) {
        if (tags == null || tags.isEmpty()) {
            views.tagBlock.setVisibility(GONE);
        } else {
            final EvaTagAdapter tagAdpater = new EvaTagAdapter(activity, tags);
            views.tagLayout.setAdapter(tagAdpater);
            views.tagLayout.setLimitLines(2);
            views.tagLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    EvaluateTagItem tagItem = tags.get(position);
                    tagItem.changeIsChecked();
                    tagAdpater.notifyDataSetChanged();
                }
            });
            views.tagBlock.setVisibility(VISIBLE);
        }
    }

    /**
     * Tells whether the text box can still scroll. The range is the text layout's height, the
     * extent the box height minus compound paddings. Example: layout 300 and extent 200 give a
     * difference of 100, so scrollY 0 returns true (0 < 99). Text that fits, with a difference of
     * 0 or below, returns false at scrollY 0.
     */
    private boolean isEditTextScrollable(EditText editText) {
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * Horizontal strip over the config's picture list itself, so list changes show after a notify,
     * with 5 dp spacing and drag-to-reorder; ends with the first refresh.
     */
    private void initAdapter() {
        picAdapter = new ProEvaAdapter(activity, itemData.getConfig().getItems(), this);
        views.picGrid.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        views.picGrid.addItemDecoration(new SpacingItemDecoration((int) ScreenAdapter.getInstance(activity).dpToPx(5)));
        views.picGrid.setAdapter(picAdapter);
        dragCallback = new DragSortCallback(picAdapter);
        ItemTouchHelper helper = new ItemTouchHelper(dragCallback);
        helper.attachToRecyclerView(views.picGrid);
        refreshPicList();
    }

    /**
     * Puts the spacing to the right of each picture except the one at adapter position 4, with no
     * top offset.
     */
    class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.right = spacing;
            outRect.top = 0;
            if (parent.getChildAdapterPosition(view) == 4) {
                outRect.right = 0;
            }
        }
    }

    /**
     * The picker dialog while it is shown; the click handler dismisses it and clears this field.
     */
    private SourcePickerDialog selectDialog;
    /**
     * With review video and the activity's player support both on, the activity's own record flow
     * opens: with the record switch on, photos are disabled when the item is picture-only; with it
     * off, they are disabled unless the item is video-only. Otherwise a bottom dialog offers
     * video, camera and album.
     */
    public void showPicSelector(boolean videoMenuSwitch) {
        if(EvaluateUtils.isReviewVideoEnabled(activity)
                &&activity.pptvSupported) {
            boolean disablePhoto = true;
            if (EvaluateUtils.isReviewRecordEnabled(activity)) {
                disablePhoto = itemData.isPictureOnly();
            } else {
                disablePhoto = !itemData.isVideoOnly();
            }
            activity.onRecordSelected(itemIndex, videoMenuSwitch, disablePhoto,itemData.getConfig().getItems());

        }else{
            // Statistics code itemIndex * 5 + 8, e.g. 13 for the second item, shared by the three
            // buttons.
            final int statCode = itemIndex * 5 + 8;
            // The dialog offers the video entry only when the activity reports player support.
            videoMenuSwitch = activity.pptvSupported ? videoMenuSwitch : false;
            //底部弹窗选择
            selectDialog = new SourcePickerDialog(activity,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each choice records the statistic, starts the activity's action for
                            // this item and moves focus to the content box.
                            if (v.getId() == R.id.btn_picture_selectfrom_video) {//录制
                                StatisticsTools.setSPMClick("122", "14",
                                        String.valueOf(statCode), null, null);
                                activity.requestVideoRecord(itemIndex);
                                views.contentEdit.setFocusable(true);
                                views.contentEdit.setFocusableInTouchMode(true);
                                views.contentEdit.requestFocus();
                                views.contentEdit.findFocus();
                            } else if (v.getId() == R.id.btn_picture_selectfrom_camera) {//相机拍摄
                                StatisticsTools.setSPMClick("122", "14",
                                        String.valueOf(statCode), null, null);
                                activity.requestCameraCapture(itemIndex);
                                views.contentEdit.setFocusable(true);
                                views.contentEdit.setFocusableInTouchMode(true);
                                views.contentEdit.requestFocus();
                                views.contentEdit.findFocus();
                            } else if (v.getId() == R.id.btn_picture_selectfrom_storage) {//存储空间
                                StatisticsTools.setSPMClick("122", "14",
                                        String.valueOf(statCode), null, null);
                                activity.onAlbumSelected(itemIndex, itemData.getConfig().getItems());
                                views.contentEdit.setFocusable(true);
                                views.contentEdit.setFocusableInTouchMode(true);
                                views.contentEdit.requestFocus();
                                views.contentEdit.findFocus();
                            }
                            // Every tap closes the dialog; clearing the field lets a later call
                            // build a fresh one.
                            if (selectDialog != null && selectDialog.isShowing()) {
                                selectDialog.dismiss();
                                selectDialog = null;
                            }
                        }
                    }, videoMenuSwitch);
            selectDialog.show();
        }
    }

    public PublishMoreProEvaActivity getActivity() {
        return activity;
    }

    /**
     * Looks up the card's child views once by id; voiceView is private but the enclosing class
     * reads it directly.
     */
    public static class EvaItemViewHolder {

        public View rootView;
        public ImageView proPicView;
        public RatingBar starBar;
        public TextView starTypeText;
        public LabelFlowLayout tagLayout;
        public RelativeLayout tagBlock;
        public TextView addPicText;
        public RelativeLayout addPicArea;
        public RelativeLayout picVideoArea;
        public RoundedImageView videoShowView;
        public ImageView videoPlayIcon;
        public ProgressBar videoProgress;
        public ImageView deleteVideoIcon;
        public RelativeLayout videoArea;
        public RelativeLayout bottomTipArea;
        public RecyclerView picGrid;
        public EditText contentEdit;
        public CheckBox anonymousBox;
        public TextView activityText;
        private CMTVoiceView voiceView;
        public EvaItemViewHolder(View container) {
            rootView = container;
            proPicView = (ImageView) container.findViewById(R.id.iv_pro_pic);
            starBar = (RatingBar) container.findViewById(R.id.rbar_pro_star);
            starTypeText = (TextView) container.findViewById(R.id.tv_pro_star_type);
            tagLayout = (LabelFlowLayout) container.findViewById(R.id.blockv_pro);
            tagBlock = (RelativeLayout) container.findViewById(R.id.rl_pro_blockview);
            addPicText = (TextView) container.findViewById(R.id.tv_addpic);
            addPicArea = (RelativeLayout) container.findViewById(R.id.rl_eva_add_pic);

            picVideoArea = (RelativeLayout) container.findViewById(R.id.rl_picandvideo);
            videoShowView = (RoundedImageView) container.findViewById(R.id.video_show);
            videoPlayIcon = (ImageView) container.findViewById(R.id.iv_video_play);
            videoProgress = (ProgressBar) container.findViewById(R.id.pb_video);
            deleteVideoIcon = (ImageView) container.findViewById(R.id.delete_video);
            videoArea = (RelativeLayout) container.findViewById(R.id.video_area);

            bottomTipArea = (RelativeLayout) container.findViewById(R.id.rl_tip_bottom);
            picGrid = (RecyclerView) container.findViewById(R.id.grid_view);
            contentEdit = (EditText) container.findViewById(R.id.edt_pro_content);
            anonymousBox = (CheckBox) container.findViewById(R.id.cb_noname);
            activityText = (TextView) container.findViewById(R.id.tv_pro_activity);
            voiceView = (CMTVoiceView) container.findViewById(R.id.cmtvoice);
        }
    }


    /**
     * Receives the submit request's reply. Replies after the activity started finishing are
     * ignored, and only the task whose id equals requestId is handled: success makes the video
     * playable and deletable, failure clears it.
     */
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if(activity.isFinishing()||task==null || result==null) return;
        int id = task.getId();
        if (id == requestId) {
            if (result.isSuccess()) {
                showVideoState();
            } else {
                ToastUtil2.showToast( R.string.cmuty_eva_video_fail);
                resetVideo();
            }
        }
    }

    /**
     * Sends the order item id with the upload's channel ids, fid and the duration in milliseconds;
     * the empty string and false are fixed values. The id and this view as listener route the
     * reply to onResult.
     */
    private void submitProduct() {
        SubmitVideoReviewRequest req = new SubmitVideoReviewRequest();
        req.setVideoParams(itemData.omsorderItemId,
                itemData.getConfig().getChannelId(),
                "",
                false,
                itemData.getConfig().getChannelWebId(),
                itemData.getConfig().getFid(),
                itemData.getConfig().getVideoDuration());
        req.setId(requestId);
        req.setPageName("appspfb_webchannelid");
        req.setLoadingType(0);
        req.setOnResultListener(this);
        req.sendRequest();
    }

}
