/*
 * Screen for writing a new product review or editing an existing one, with star ratings,
 * selectable tags, typed or dictated text, up to five pictures or one recorded video, and
 * submission. At start-up a new review first loads the order details; then the tag list and either
 * an eligibility check or the stored review are requested, and refreshIfReady builds the form once
 * both have answered. Each picture is inserted as a "hide" placeholder and uploaded in the
 * background. Upload results come back as messages on mainHandler, which flip entries to "show" or
 * drop them, while removedPositions realigns result indexes after deletions made during an upload.
 * A video passes through UploadManager callbacks, a cover upload and a linking request. Submit
 * uploads any voice recording on a worker thread before the review request is sent.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ppupload.upload.UploadManager;
import com.ppupload.upload.bean.UploadInfo;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.components.media.view.VideoInfo;
import com.mivaro.mobile.components.view.BlockView;
import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.custom.pulltorefresh.WrapGridLayoutManager;
import com.mivaro.mobile.ebuy.community.collect.filter.StatisticUtil;
import com.mivaro.mobile.ebuy.community.collect.filter.StatusBarUtil;
import com.mivaro.mobile.ebuy.community.collect.filter.ToastUtil2;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.EvaPicGridAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.GoodsTagAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.audio.callback.VoiceCallback;
import com.mivaro.mobile.ebuy.community.evaluate.audio.view.CMTVoiceView;
import com.mivaro.mobile.ebuy.community.evaluate.config.EvaluateConstant;
import com.mivaro.mobile.ebuy.community.evaluate.custom.ExitConfirmDialog;
import com.mivaro.mobile.ebuy.community.evaluate.custom.MyEditTextScrollView;
import com.mivaro.mobile.ebuy.community.evaluate.custom.MyTranLinearLayout;
import com.mivaro.mobile.ebuy.community.evaluate.model.AdListInfo;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaImageTagInfo;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaPicInfo;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaSomeInfo;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluatePrepareInfo;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateReviewPublish;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateTagItem;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateTagListModel;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateTagMoreItem;
import com.mivaro.mobile.ebuy.community.evaluate.model.PublishEvaluateParam;
import com.mivaro.mobile.ebuy.community.evaluate.model.PublishNewModel;
import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaOrderItemListItem;
import com.mivaro.mobile.ebuy.community.evaluate.pptv.edit.upload.FileUploader;
import com.mivaro.mobile.ebuy.community.evaluate.pptv.edit.upload.PptvUploadCallback;
import com.mivaro.mobile.ebuy.community.evaluate.pptv.ui.RecordActivity;
import com.mivaro.mobile.ebuy.community.evaluate.request.EvaluateTagListRequest;
import com.mivaro.mobile.ebuy.community.evaluate.request.ModifyReviewRequest;
import com.mivaro.mobile.ebuy.community.evaluate.request.MoreItemsPropertyRequest;
import com.mivaro.mobile.ebuy.community.evaluate.request.OrderItemDetailRequest;
import com.mivaro.mobile.ebuy.community.evaluate.request.PublishReviewRequest;
import com.mivaro.mobile.ebuy.community.evaluate.request.ReviewDetailTask;
import com.mivaro.mobile.ebuy.community.evaluate.request.SomeJudgeResultTask;
import com.mivaro.mobile.ebuy.community.evaluate.request.SubmitVideoReviewRequest;
import com.mivaro.mobile.ebuy.community.evaluate.request.UpdateServiceReviewRequest;
import com.mivaro.mobile.ebuy.community.evaluate.util.BitmapUploadThread;
import com.mivaro.mobile.ebuy.community.evaluate.util.DragSortCallback;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateActivityHelper;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateUtils;
import com.mivaro.mobile.ebuy.community.evaluate.util.MediaFileUtils;
import com.mivaro.mobile.ebuy.community.evaluate.util.MediaUploader;
import com.mivaro.mobile.ebuy.community.evaluate.util.PathUploadThread;
import com.mivaro.mobile.ebuy.community.evaluate.util.SourcePickerDialog;
import com.mivaro.mobile.ebuy.community.evaluate.util.UploadDispatcher;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.permission.PermissionCallBack;
import com.mivaro.mobile.ebuy.snsdk.permission.PermissionRequest;
import com.mivaro.mobile.ebuy.snsdk.permission.PermissionResult;
import com.mivaro.mobile.ebuy.snsdk.permission.PermissionService;
import com.mivaro.mobile.ebuy.snsdk.permission.SunnyPermissionImpl;
import com.mivaro.mobile.ebuy.snsdk.permission.policy.UIRejectPolicy;
import com.mivaro.mobile.ebuy.snsdk.permission.ui.UIConfig;
import com.mivaro.mobile.ebuy.snsdk.statistics.BPSTools;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.mobile.media.SuningVerticalVideoActivity;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.util.ChannelUtils;
import com.mivaro.mobile.util.FastClickUtil;
import com.mivaro.mobile.util.TranslucentBarUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.switchs.task.SwitchConfigTask;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;
import com.mivaro.service.ebuy.utils.Mp3RecorderJni;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品评价主界面
 *
 */
public class GoodsEvaluateActivitys extends EditTextActivity implements UploadManager.UpLoadManagerListener {
    /**
     * Request ids given to each network task through setId. onNetResult picks its branch by
     * comparing task.getId() with these values, so each value must stay distinct within this
     * screen.
     */
    private final int TASK_ORDER_INFO = 0x9100;// 调用订单详情接口
    private final int TASK_ADD_PUBLISH = 0x9101;// 是否可发表
    private final int TASK_TAG_LIST = 0x9102;// 标签接口（包括对应分数的文案） 查询评论标签属性列表
    private final int TASK_TAG_MORE = 0x9103;// 查询商品的商品属性请求
    private final int TASK_MODIFY_INFO = 0x9104;// 商品涵图文接口
    private final int TASK_MODIFY_PUBLISH_ID = 0x9105;// 发表评价
    private final int TASK_IMAGE_TAG = 0x9106;// 修改评价
    private final int TASK_RATING = 0x9107;// 服务评分请求
    private final int TASK_WEB_CHANNEL = 0x9111;//视频回传服务器
    private final int TASK_SWITCH = 0x9112;// pptv视频云摄按钮开关
    /**
     * Folder on external storage where camera shots are written. onDestroy deletes every file
     * directly inside it through clearTempDir.
     */
    private final String picSaveDir = Environment.getExternalStorageDirectory() + File.separator + "Suning"
            + File.separator;
    /**
     * Picture entries backing the grid adapter, in display order. State "hide" marks an upload in
     * progress and "show" a finished one whose server id sits in file_resId. Key "hasReviewed"
     * marks pictures restored from a stored review. The failure and repeat handlers skip entries
     * keyed "original".
     */
    private final List<EvaPicInfo> picList = new ArrayList<>();
    /**
     * Indexes the user deleted while some picture was still uploading. adjustIndexAfterRemoval
     * maps later upload results through this list, and clearRemovedIfAllShown empties it once
     * nothing is pending.
     */
    private final List<Integer> removedPositions = new ArrayList<>();
    /**
     * Single-picture upload jobs started by addPicture. cancelPicUpload passes every failing index
     * to each of them.
     */
    private final List<PathUploadThread> picUploadTasks = new ArrayList<>();
    /**
     * A single worker thread, so camera pictures upload one at a time in the order they were
     * taken. onDestroy shuts it down.
     */
    private final ExecutorService uploadExecutor = Executors.newSingleThreadExecutor();
    /**
     * Extra product attribute groups for the "more" screen. TASK_TAG_MORE fills the list, the
     * picker result with request code 12 replaces it, and submitNewReview turns its checked
     * options into individuation strings.
     */
    private final ArrayList<EvaluateTagMoreItem> moreTagList = new ArrayList<>();
    /**
     * The anonymous checkbox only logs statistics here. Its checked state is read when a request
     * is built, giving anonFlag "1" or "0".
     */
    private final View.OnClickListener anonymousClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StatisticsTools.setSPMClick("122", "7", "30", null, null);
            StatisticsTools.setClickEvent("1221213");
        }
    };
    /**
     * Asks audio permission with source 10016, the same chain the voice widget's mic button uses:
     * audio, then storage with 10017, then voice input starts.
     */
    private final View.OnClickListener helpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StatisticsTools.setSPMClick("122", "7", "11", null, null);
            requestAudioPermission(10016);
        }
    };
    /**
     * One listener serves all three rating bars, which it tells apart by view id. A rating below
     * one is pushed back to one, so every bar keeps at least one star. The label text and a click
     * statistic follow each change.
     */
    private final RatingBar.OnRatingBarChangeListener ratingChangeListener = new RatingBar.OnRatingBarChangeListener() {
        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean b) {
            if (rating < 1) {
                ratingBar.setRating(1);
                rating = 1;
            }
            // For the quality bar the tag block is rebuilt only when the score moves to another
            // tier, {4,5}, {2,3} or {1}, matching the label sets in updateTagsByScore. Example:
            // from lastScore 5, a rating of 4 keeps the tags, while a rating of 3 rebuilds them
            // with the mixed good and bad set.
            if (ratingBar.getId() == qualityRatingBar.getId()) {
                setRatingLabel(rating, qualityText);
                // The statistic position is 5 plus the star count, so three stars reports "8". The
                // service bar uses 19 plus stars and the delivery bar 24 plus stars.
                StatisticsTools.setSPMClick("122", "7", String.valueOf(5 + (int) rating), null, null);
                StatisticsTools.setClickEvent("1080303");
                refreshHint();

                // hasLabelData is set only when updateTagsByScore has seen the score-dependent
                // label format, so the old single label list never changes with the score.
                if (hasLabelData) {
                    switch (lastScore) {
                        case 4:
                        case 5:
                            if (rating != 4 && rating != 5) {
                                updateTagsByScore((int) qualityRatingBar.getRating());
                                // Passing false keeps stored review tags from being checked again.
                                // updateTagsByScore has already unchecked every tag, so earlier
                                // choices are lost on a tier change.
                                refreshTagBlock(false);
                            }
                            break;
                        case 1:
                            if (rating != 1) {
                                updateTagsByScore((int) qualityRatingBar.getRating());
                                refreshTagBlock(false);
                            }
                            break;
                        case 2:
                        case 3:
                            if (rating != 2 && rating != 3) {
                                updateTagsByScore((int) qualityRatingBar.getRating());
                                refreshTagBlock(false);
                            }
                            break;
                    }
                }
                // The rating is stored after the tier check, so the next change is compared
                // against this value.
                lastScore = (int) rating;
            } else if (ratingBar.getId() == serviceRatingBar.getId()) {
                setRatingLabel(rating, serviceText);
                StatisticsTools.setSPMClick("122","7",String.valueOf(19+(int)rating),null,null);
                StatisticsTools.setClickEvent("1080404");
            } else if (ratingBar.getId() == deliverySpeedBar.getId()) {
                setRatingLabel(rating, consistentText);
                StatisticsTools.setSPMClick("122", "7", String.valueOf(24 + (int) rating), null, null);
                StatisticsTools.setClickEvent("1080505");
            }
        }
    };
    private RatingBar qualityRatingBar;
    private TextView qualityText;
    private RatingBar deliverySpeedBar;
    private TextView serviceText;
    private RatingBar serviceRatingBar;
    private TextView consistentText;
    private LinearLayout topLayout;
    private RelativeLayout titleLayout;
    private ImageView goodsImage;
    private TextView textNumView;
    private View statusBarView;
    private ImageView headerBgImage;
    private ImageView backImage;
    private TextView rightBtn;
    private TextView titleText;
    private EditText contentEdit;
    private CMTVoiceView voiceView;
    private CheckBox anonymousCheck;
    private RelativeLayout serviceLayout;
    private RecyclerView picRecycler;
    private EvaPicGridAdapter picAdapter;
    private RelativeLayout newUploadLayout;
    private RelativeLayout picLayout;
    private RelativeLayout videoArea;
    private ImageView videoShowImage;
    private ImageView videoPlayImage;
    private ProgressBar videoProgress;
    private ImageView deleteVideoImage;
    private ImageView uploadButton;
    private ImageView uploadNoticeImage;
    private TextView newUploadText;
    private MyTranLinearLayout rootLayout;
    /**
     * True when service and delivery ratings apply to this order. It comes from the eligibility
     * response and is forced true if that request fails. It decides whether the service block
     * shows, which bars validateSubmit checks and whether submitNewReview sends those stars.
     */
    private boolean isServiceRated = false;
    /**
     * Whether video upload is offered. onCreate starts it from the remote menu switch, and the
     * per-device block list in initSwitchConfig or the TASK_SWITCH result can turn it off.
     */
    private boolean videoEnabled;
    /**
     * Key for the device block list, built from the app channel in onCreate. It is used both to
     * read the cached value and to store the fetched one.
     */
    private String switchName;
    private int coverWidth;
    private int coverHeight;
    /**
     * Video length in milliseconds, read from the file metadata. The uploader receives the length
     * in seconds, but the linking request in submitWithWebChannel gets this millisecond value.
     */
    private int videoDuration;
    /**
     * Timestamp file name of the last photo requested from the camera. onActivityResult with
     * request code 1 joins it to picSaveDir to find the file.
     */
    private String cameraFileName = "";
    /**
     * Routes the source picker buttons into permission chains. Recording a video asks camera, then
     * storage, then audio. Taking a photo asks camera, then storage. The album asks storage only.
     * Any other view just closes the picker.
     */
    private final View.OnClickListener popupClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (v.getId() == R.id.btn_picture_selectfrom_video) {
                //录视频
                StatisticsTools.setSPMClick("122", "7", "15", null, null);
                requestCameraPermission(10013);
            } else if (v.getId() == R.id.btn_picture_selectfrom_camera) {
                //相机拍摄
                StatisticsTools.setSPMClick("122", "7", "14", null, null);
                requestCameraPermission(10010);
            } else if (v.getId() == R.id.btn_picture_selectfrom_storage) {
                //从手机相册选择
                StatisticsTools.setSPMClick("122", "7", "16", null, null);
                requestStoragePermission(10012);
            } else {
                if (popupDialog != null && popupDialog.isShowing()) {
                    popupDialog.dismiss();
                    popupDialog = null;
                }
            }
        }
    };
    /**
     * Local path of the recorded video. The play button opens it, and it feeds the metadata and
     * thumbnail reads.
     */
    private String videoPath;
    private String videoId;
    private String uploadFid;
    private String channelWebId;
    private ImageView activityImage;
    private String overseasAdImage;
    /**
     * Value from the eligibility check, set only when its rtn cloud code is 0 or 1. goToSuccess
     * passes it to the success screen.
     */
    private int rtnCloud;
    /**
     * True when a saved ad record was parsed in readIntentExtras. New reviews pass it to the
     * success screen together with adInfo.
     */
    private boolean hasAddCloud;
    private RelativeLayout tagBlockLayout;
    private BlockView tagBlockView;
    private ArrayList<EvaluateTagItem> tagItems;
    /**
     * Removing the video brings the picture area back, resets the video views and deletes the
     * local media folder.
     */
    private final View.OnClickListener deleteVideoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            StatisticsTools.setSPMClick("122", "7", "19", null, null);
            picLayout.setVisibility(View.VISIBLE);
            uploadNoticeImage.setVisibility((videoEnabled && !isGiftActivity) ? View.VISIBLE : View.GONE);
            hideVideoArea();
            MediaFileUtils.clearMediaFolder(GoodsEvaluateActivitys.this);
        }
    };
    /**
     * True only after a tag list with data has loaded. refreshTagBlock shows the tag row only
     * while it is true and tagItems exists.
     */
    private boolean hasTagData = false;
    /**
     * Whether the text reached the length goal, 30 characters in gift mode and 50 otherwise. Only
     * the text watcher updates it.
     */
    private boolean contentEnoughFlag = false;
    private boolean isGiftActivity = false;
    private String giftRuleDesc = "";
    private String giftRewardType = "";
    private String giftRewardCount = "";
    private AdListInfo adInfo;

    /**
     * True for new, non-gift reviews whose order has a positive cloudDiamond. goToSuccess passes
     * it on only when the review carries a video.
     */
    private boolean yunZuanFlag;

    /**
     * Quality rating seen by the previous listener call, used to spot tier changes. The edit flow
     * overwrites it with the stored star count.
     */
    private int lastScore = 5;
    private EvaluatePrepareInfo prepareInfo;
    private EvaluateTagListModel tagListModel;
    private EvaluateReviewPublish reviewPublishPage;
    private EvaImageTagInfo imageTagInfo;
    /**
     * Watches the review text and shows the trimmed length over a fixed 500, so "  hello " shows
     * "5/500". The watcher only displays the count and never cuts the text.
     */
    private final TextWatcher contentWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //输入内容限制计数
            String inputStr = contentEdit.getText().toString().trim();
            int strLen = inputStr.length();
            String textNumStr = strLen + "/500";
            textNumView.setText(textNumStr);
            // Gift reviews need 30 characters for the flag and other reviews 50. For example, 40
            // characters set the flag in gift mode but clear it otherwise.
            if (isGiftActivity) {
                if (strLen >= 30) {
                    if (!contentEnoughFlag) {
                        contentEnoughFlag = true;
                    }
                } else {
                    contentEnoughFlag = false;
                }
            } else {
                if (strLen >= 50) {
                    if (!contentEnoughFlag) {
                        contentEnoughFlag = true;
                    }
                } else {
                    contentEnoughFlag = false;
                }
            }
            // The voice widget refreshes its buttons after every edit.
            voiceView.updateButtons();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every change, so the statistic is logged per keystroke or paste.
            StatisticsTools.setClickEvent("1221210");
        }
    };
    private PublishEvaluateParam publishParam;
    private String productImgUrl;
    private int reCloudDrill;
    private String uploadUrl;

    /**
     * Whether pictures and video may be attached, true by default. The order details or the stored
     * review overwrite it, and hideVideoIfDisabled acts on a false value.
     */
    private boolean canUploadImg = true;
    private GoodsTagAdapter tagAdapter;
    private MyEditTextScrollView scrollView;

    /**
     * Counts start-up responses: the tag list plus either the eligibility check or the stored
     * review. The extra-attribute request does not count.
     */
    private int loadCounter = 0;

    /**
     * Wording above the upload area. It comes from the eligibility response, from the gift text,
     * or from a default string when neither gives any.
     */
    private String tipText = "";
    /**
     * Last speech recognition result. isContentUnchanged compares the whole text with it to decide
     * whether the recorded voice file goes with the review.
     */
    private String voiceText = "";
    private Double score;
    private String activityFlag;
    private String overseasAdLink;
    /**
     * Uploader for the last album batch. cancelPicUpload notifies it of failures, and onDestroy
     * destroys it.
     */
    private UploadDispatcher batchUploadTask;

    /**
     * Shop type sent with the eligibility check. It defaults to "1" and is replaced by the intent
     * extra or by the order details.
     */
    private String shopType = "1";
    private DragSortCallback itemTouchCallback;
    /**
     * The back arrow goes through the same exit confirmation as the hardware back key.
     */
    private final View.OnClickListener backClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            StatisticsTools.setSPMClick("122","7","1",null,null);
            showExitDialog();
        }
    };
    /**
     * Created at field initialisation, so it is bound to the thread that builds the activity.
     * Message 4097 is posted one second after UploadManager reports destination 0 and triggers a
     * retry of the stored uploads.
     */
    private Handler uploadHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4097:
                    startUploadRetry();
                    break;
            }
        }
    };
    /**
     * Holds the last list read by whichever upload AsyncTask finished most recently.
     */
    private List<UploadInfo> uploadInfos = new ArrayList<>();
    /**
     * Receives picture upload results and the voice upload outcome from background threads on the
     * main looper. Every message is ignored once the activity is finishing.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case EvaluateConstant.UPLOAD_IMAGE_SUCCESS:
                    onUploadSuccessMsg(msg);
                    break;
                case EvaluateConstant.UPLOAD_IMAGE_FILED:
                    onUploadFailed(msg);
                    break;
                case EvaluateConstant.UPLOAD_VOICE_SUCCESS:
                    // The voice step always posts this message, with an empty id when no recording
                    // was uploaded, so both submit paths continue from here.
                    if (prepareInfo.isModifyCmmdtyReview()) {
                        submitModifyReview((String) msg.obj);
                    } else {
                        submitNewReview((String) msg.obj);
                    }
                    break;
                // The server reported a repeated picture. Every pending entry not keyed "original"
                // is removed, scanning from the end so each removal leaves the indexes still to
                // visit unchanged. The guard needs arg1 to be a valid index; with 3 pictures it
                // must be 0 to 2.
                case EvaluateConstant.UPLOAD_IMAGE_REPEAT:
                    int totalSize = picList.size();
                    int indexToCheck = msg.arg1;
                    if (totalSize > 0 && indexToCheck <= --totalSize) {
                        for (int i = picList.size() - 1; i >= 0; i--) {
                            String fileKey = picList.get(i).getFile_key();
                            if ("hide".equals(picList.get(i).getFile_state()) && !"original".equals(fileKey)) {
                                picList.remove(i);
                                refreshPicList();
                            }
                        }
                    }
                    ToastUtil2.showToast((String) msg.obj);
                    hideLoadingView();
                    break;
                // Any other message code only clears removedPositions, and only when no picture is
                // pending.
                default:
                    clearRemovedIfAllShown();
                    break;
            }
        }
    };
    /**
     * Set when the tag model carries score-dependent label lists, which makes the rating listener
     * rebuild tags on tier changes.
     */
    private boolean hasLabelData;
    /**
     * True from choosing a video until its upload ends or fails. validateSubmit refuses to submit
     * while it is set.
     */
    private boolean isUploadingVideo = false;
    private PermissionService permissionService;
    private SourcePickerDialog popupDialog;
    private RelativeLayout moreEvaLayout;
    /**
     * Fixed temp paths for a recorded voice. On submit the PCM file is converted to the MP3 path,
     * which is then uploaded.
     */
    private static final String SECRET_PCM_PATH = Environment.getExternalStorageDirectory().getPath() + "/suning/audio/voice_util_temp.pcm";
    private static final String SECRET_MP3_PATH = Environment.getExternalStorageDirectory().getPath() + "/suning/audio/voice_util_temp.mp3";
    /**
     * Set when the new-review request starts. onSubmitNewResult reports the elapsed time to
     * BPSTools.
     */
    private long publishStartTime = 0;
    /**
     * FastClickUtil stops rapid taps from opening the player twice. The local file is played, not
     * the uploaded copy.
     */
    private final View.OnClickListener playVideoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!FastClickUtil.isFastClick()) {
                StatisticsTools.setSPMClick("122", "7", "18", null, null);
                VideoInfo videoInfo = new VideoInfo(videoPath, "", 0, true, false, false);
                openVideoPlayer(videoInfo);
            }
        }
    };
    /**
     * Submit button. It checks the network and the form, ignores double clicks, then builds the
     * voice upload parameters: operatorType "modify" plus the review id for edits, "add"
     * otherwise. The loading view stays up until a result or error handler hides it.
     */
    private final View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            StatisticsTools.setClickEvent("1221214");
            StatisticsTools.setSPMClick("122", "7", "4", null, null);
            if (isNetworkAvailable()) {
                if (validateSubmit() && !FastClickUtil.isDoubleClick()) {
                    showLoadingView(false);
                    final Map<String, String> cookieParams = new HashMap<>();
                    cookieParams.put("omsOrderItemId", prepareInfo.omsOrderItemId);
                    cookieParams.put("deviceType", "5");
                    if (prepareInfo.isModifyCmmdtyReview()) {
                        cookieParams.put("operatorType", "modify");
                        cookieParams.put("reviewId", prepareInfo.getReviewId());
                    } else {
                        cookieParams.put("operatorType", "add");
                    }
                    // Worker thread, because the PCM to MP3 conversion and the voice upload block.
                    // The file is converted, closed and uploaded only when the text still equals
                    // the last speech result and the PCM file exists, with mode 2 for edits and 1
                    // for new reviews. Otherwise fileId stays empty.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String fileId = "";
                            // 提交发表前要判断语音文件是否存在
                            if (isContentUnchanged() && fileExists(SECRET_PCM_PATH)) {
                                Mp3RecorderJni.pcmToMp3(SECRET_PCM_PATH, SECRET_MP3_PATH);
                                Mp3RecorderJni.close();
                                if (fileExists(SECRET_MP3_PATH)) {
                                    fileId = MediaUploader.uploadVoice(SECRET_MP3_PATH, cookieParams, prepareInfo.isModifyCmmdtyReview() ? 2 : 1);
                                }
                            }
                            // Hands control back to mainHandler, which sends either the modify
                            // request or the new-review request with this file id.
                            Message message = mainHandler.obtainMessage();
                            message.what = EvaluateConstant.UPLOAD_VOICE_SUCCESS;
                            message.obj = fileId;
                            mainHandler.sendMessage(message);
                        }
                    }).start();
                }
            } else {
                displayToast(R.string.cmuty_eva_cannot_get_one_eva_content);
            }
        }
    };
    /**
     * Opens the source picker. The video option is offered only when video is enabled and this is
     * not a gift review.
     */
    private final View.OnClickListener uploadClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            StatisticsTools.setSPMClick("122", "7", "13", null, null);
            showVoicePanel(videoEnabled && !isGiftActivity);
        }
    };

    /**
     * 导航初始化
     */
    private void initHeader() {
        // Sizes the header image to 48dp plus the status bar height. At 3x density that is 144px,
        // plus a 72px status bar, giving 216px. The status bar spacer is resized only on Lollipop
        // and later, and only when a height is known.
        StatusBarUtil.setTranslucentStatusBar(this, true);
        int statusHeight = TranslucentBarUtil.getStatusBarOffsetPx(this);
        int headerPx = (int) ScreenAdapter.getInstance(this).dpToPx(48.0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && statusHeight > 0) {
            ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
            params.height = statusHeight;
            statusBarView.setLayoutParams(params);

            headerPx += statusHeight;
        }

        ViewGroup.LayoutParams layoutParams = headerBgImage.getLayoutParams();
        layoutParams.height = headerPx;
        headerBgImage.setLayoutParams(layoutParams);
        // The title bar turns transparent with white controls only when the image loads with a
        // drawable. If loading fails, the default look stays.
        Meteor.with(this).loadImage(ImageUrlBuilder.getCMSImgPrefixURI() + EvaluateUtils.getHeadPicUrl(), new LoadListener() {
            @Override
            public void onLoadCompleted(View view, ImageInfo imageInfo) {
                //设置background
                if (imageInfo.getDrawable() != null) {
                    headerBgImage.setImageDrawable(imageInfo.getDrawable());
                    titleLayout.setBackgroundResource(R.color.trans_color);
                    backImage.setImageResource(R.drawable.cmty_back_white);
                    rightBtn.setBackgroundResource(R.drawable.community_shape_24_tran_bg);
                    titleText.setTextColor(Color.WHITE);
                }
            }
        });
    }

    /**
     * 有头图时初始化导航
     */
    private void initHeaderIfNeeded() {
        // The custom header is applied only when a head picture url is configured.
        if (!TextUtils.isEmpty(EvaluateUtils.getHeadPicUrl())) {
            initHeader();
        }
    }

    /**
     * 更新Pic列表
     */
    private void initPicGrid() {
        // init the grid
        picAdapter = new EvaPicGridAdapter(this, picList);
        // Four-column grid whose adapter reads picList directly, so every list change must be
        // followed by refreshPicList to redraw. DragSortCallback allows drag reordering, which
        // refreshPicList switches on and off.
        picRecycler.setLayoutManager(new WrapGridLayoutManager(this, 4));
        picRecycler.addItemDecoration(new GridSpacingDecoration((int) ScreenAdapter.getInstance(this).dpToPx(5.0)));
        picRecycler.setAdapter(picAdapter);
        itemTouchCallback = new DragSortCallback(picAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(picRecycler);

        refreshPicList();
    }

    /**
     * 显示提交错误提示
     */
    private void showSubmitError(String errorMessage) {
        // Hides the loading view first. An empty server message, or no network, falls back to the
        // generic error text.
        hideLoadingView();
        if (isNetworkAvailable() && !"".equals(errorMessage)) {
            displayToast(errorMessage);
        } else {
            displayToast(getResources().getString(
                    R.string.cmuty_eva_illegal));
        }

    }

    /**
     * 刷新订单商品显示
     */
    private void refreshHeader() {
        // show the goods image
        EvaluateUtils.bindStoreImageAndClick(this, goodsImage, prepareInfo.productCode, prepareInfo.shopId, "", prepareInfo.shopType, prepareInfo.orderType, "10", "5", prepareInfo.getProductImgUrl());

        // Called after the order details rebuild prepareInfo, so the product image and the hint
        // follow the new data.
        refreshHint();

    }

    /**
     * 跳转
     */
    private void goToSuccess(String productImgUrl) {
        // The success screen gets the review context, the reward values and the checked tags. New
        // reviews also carry score, activity flag and ad data; edits carry isModify. This activity
        // finishes afterwards.
        Intent intent = new Intent(GoodsEvaluateActivitys.this, GoodsEvaluateSuccessActivitys.class);
        intent.putExtra("evaluatePrepareInfo", prepareInfo);
        intent.putExtra("productImgUrl", productImgUrl);
        intent.putExtra("shopType", shopType);
        intent.putExtra("rtnCloud", rtnCloud);
        intent.putExtra("ShareScore", reCloudDrill);
        // The quality rating is truncated to whole stars, so 4.0 becomes 4.
        int intScore = (int) qualityRatingBar.getRating();
        intent.putExtra("qualitystar", intScore);
        ArrayList<EvaluateTagItem> chooseList = new ArrayList<>();
        if (tagItems != null && !tagItems.isEmpty()) {
            for (int i = 0; i < tagItems.size(); i++) {
                if (tagItems.get(i).getIsChecked()) {
                    chooseList.add(tagItems.get(i));
                }
            }
            intent.putExtra("label", chooseList);
        }
        // The play icon is visible only after a video upload has finished (showUploadedState), so
        // it marks that the review includes a video. The local media folder is cleared at that
        // point.
        if (videoPlayImage.getVisibility() == View.VISIBLE) {
            intent.putExtra("isYunZuan", yunZuanFlag);
            intent.putExtra("isVideo", true);
            MediaFileUtils.clearMediaFolder(GoodsEvaluateActivitys.this);
        }
        if (!prepareInfo.isModifyCmmdtyReview()) {
            intent.putExtra("success_score", score);
            intent.putExtra("success_activityFlag", activityFlag);
            intent.putExtra("isAddCloud", hasAddCloud);
            intent.putExtra("mADInfo", adInfo);
        } else {
            intent.putExtra("isModify", true);
        }
        startActivity(intent);
        finish();
    }

    private void refreshHint() {
        // The hint follows the quality tier. Gift mode then overrides it with the rule text, or
        // with a default gift hint when the rule text is empty.
        String hint = getHintByScore(((int) qualityRatingBar.getRating()));
        contentEdit.setHint(hint);

        if (isGiftActivity) {
            if (!TextUtils.isEmpty(giftRuleDesc)) {
                contentEdit.setHint(giftRuleDesc);
            } else {
                contentEdit.setHint(R.string.cmuty_eva_gift_hint);
            }
        }

    }

    /**
     * 添加视频到上传池
     *
     * @param videoPath 视频路径
     */
    private void addVideoToUploader(String videoPath) {
        // Reads width, height, bitrate and duration. MediaMetadataRetriever returns them as
        // strings, which are parsed as floats and truncated. Any read or parse error, such as a
        // missing key returning null, reaches the catch and reports a video failure. The finally
        // block always releases the retriever.
        long length = MediaFileUtils.getFileLength(videoPath);
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            retr.setDataSource(videoPath);
            UploadManager.VideoInfo videoInfo = new UploadManager.VideoInfo();
            //视频地址
            videoInfo.path = videoPath;
            //视频名
            videoInfo.name = videoPath.substring(videoPath.lastIndexOf("/") + 1, videoPath.length());
            //视频大小
            videoInfo.size = length;
            //视频宽
            videoInfo.width = (int) Float.parseFloat(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            //视频高
            videoInfo.height = (int) Float.parseFloat(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            //视频码率
            videoInfo.bitrate = (int) Float.parseFloat(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            //视频帧率
            videoInfo.framerate = 0;
            //视频时长
            videoInfo.duration = (int) Float.parseFloat(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            // Milliseconds are kept for the linking request, then converted for the uploader:
            // 15300 ms becomes 15 s.
            videoDuration = videoInfo.duration;
            videoInfo.duration = videoInfo.duration / 1000;
            UploadManager.getInstance().addVideo(videoInfo);

        } catch (Exception ignore) {
            SuningLog.e(ignore.getMessage());
            onVideoFailed();
        } finally {
            try {
                retr.release();
            } catch (Exception e) {
                SuningLog.e(e.getMessage());
            }
        }
    }

    /**
     * Builds the form once start-up data is in. The service block shows when service rating
     * applies or when editing. New reviews get the upload tip, or the gift or overseas-ad variant.
     * Edits restore stored ratings, pictures and tags.
     */
    private void updateUi() {
        if (isServiceRated || prepareInfo.isModifyCmmdtyReview()) {
            serviceLayout.setVisibility(View.VISIBLE);
        } else {
            serviceLayout.setVisibility(View.GONE);
        }
        uploadButton.setImageResource(videoEnabled && !isGiftActivity ? R.drawable.eva_upload_video_btn : R.drawable.eva_upload_camera_btn);
        uploadNoticeImage.setVisibility(videoEnabled && !isGiftActivity ? View.VISIBLE : View.GONE);
        if (!prepareInfo.isModifyCmmdtyReview()) {
            if (TextUtils.isEmpty(tipText)) {
                tipText = getString(R.string.cmuty_eva_evaluate_pics_tip);
            }
            if (isGiftActivity) {
                newUploadText.setText(tipText);

                yunZuanFlag = false;
                newUploadText.setVisibility(View.VISIBLE);
                activityImage.setVisibility(View.GONE);
            } else {
                // Unless the tip is the plain "add video" text, fixed character ranges are
                // coloured orange; flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. With video, a tip longer
                // than 14 characters gets characters 2-5 and 7-12 coloured. Without video, a tip
                // longer than 9 characters gets characters 2-7 coloured.
                if (getResources().getString(R.string.cmuty_eva_add_video).equals(tipText)) {
                    newUploadText.setText(tipText);
                } else {
                    String target = tipText;
                    SpannableStringBuilder s = new SpannableStringBuilder();
                    s.append(target);
                    if (videoEnabled) {
                        if (target.length() > 14) {
                            s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_ff6600)), 2, 6, 33);
                            s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_ff6600)), 7, 13, 33);
                        }
                    } else {
                        if (target.length() > 9) {
                            s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_ff6600)), 2, 8, 33);
                        }
                    }
                    newUploadText.setText(s);
                }

                // True when the order carries a positive cloudDiamond. Gift reviews always leave
                // it false.
                yunZuanFlag = prepareInfo.cloudDiamond > 0;
                // 境外活动
                if (!TextUtils.isEmpty(overseasAdImage) && !TextUtils.isEmpty(overseasAdLink)) {
                    newUploadText.setVisibility(View.GONE);
                    activityImage.setVisibility(View.VISIBLE);
                    Meteor.with(GoodsEvaluateActivitys.this).loadImage(overseasAdImage, activityImage);
                    activityImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new SuningBaseIntent(GoodsEvaluateActivitys.this).toWebView(overseasAdLink);
                        }
                    });
                } else {
                    newUploadText.setVisibility(View.VISIBLE);
                    activityImage.setVisibility(View.GONE);
                }
            }
        }

        // 涵图文部分内容回显
        if (prepareInfo.isModifyCmmdtyReview() && null != imageTagInfo) {
            newUploadText.setText(videoEnabled ? getString(R.string.cmuty_eva_evaluate_adds_video_pics) : getString(R.string.cmuty_eva_evaluate_adds_pics));
            newUploadText.setVisibility(View.VISIBLE);
            activityImage.setVisibility(View.GONE);

            if (imageTagInfo.qualityStar > 0) {
                qualityRatingBar.setRating(imageTagInfo.qualityStar);
                lastScore = imageTagInfo.qualityStar;
            }
            if (imageTagInfo.serviceAttribute > 0) {
                serviceRatingBar.setRating(imageTagInfo.serviceAttribute);
            }
            if (imageTagInfo.delieveAttribute > 0) {
                deliverySpeedBar.setRating(imageTagInfo.delieveAttribute);
            }
            if (imageTagInfo.imageIdList != null) {
                for (int i = 0; i < imageTagInfo.imageIdList.size() && i < 5; i++) {
                    String file_path = imageTagInfo.imageIdList.get(i);
                    EvaPicInfo picInfo = new EvaPicInfo();
                    picInfo.setFile_key("hasReviewed");
                    picInfo.setFile_path(file_path);
                    picInfo.setFile_state("show");
                    picInfo.setFile_resId(file_path);

                    picList.add(picInfo);
                }
            }
        }

        // Order matters: tags are built first, then the grid adapter is created from the filled
        // picList. Last, hideVideoIfDisabled may clear everything when uploads are not allowed.
        refreshTagBlock(true);
        initPicGrid();

        hideVideoIfDisabled();
    }

    /**
     * Album result. A "hide" placeholder is added for each existing file. All selected paths then
     * go to an UploadDispatcher whose indexes start at the previous list size, so results line up
     * with the new placeholders.
     */
    private void onPicsSelected(Intent data) {
        ArrayList<String> selectedPics = data.getStringArrayListExtra("selected");
        if (selectedPics == null || selectedPics.isEmpty()) {
            return;
        }

        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("omsOrderItemId", prepareInfo.omsOrderItemId);
        extraParams.put("deviceType", "5");
        extraParams.put("versionFlag", "1");
        int beforeSize = picList.size();

        for (String path : selectedPics) {
            try {
                File file = new File(path);
                if (file.exists()) {
                    addLocalPic(path);
                }
            } catch (Exception e) {
                SuningLog.e(e.getMessage());
                displayToast(R.string.cmuty_eva_do_not_get_SDCard);
            }
        }
        // This callback repeats onUploadResult. It maps the index through removedPositions, drops
        // results for deleted items and turns the JSON reply into a success, repeat or failure
        // message. returnCode "1" carries imgId, "-4" means a repeated picture, and anything else
        // is a failure.
        batchUploadTask = new UploadDispatcher(mainHandler, selectedPics, extraParams, beforeSize,
                new BitmapUploadThread.UploadCallback() {
                    @Override
                    public void onUploadResult(String[] result, int position) {
                        position = adjustIndexAfterRemoval(position);
                        if (position == -1) {
                            return;
                        }
                        try {
                            if (result[0] == null || TextUtils.isEmpty(result[0])) {
                                Message msg = new Message();
                                msg.what = EvaluateConstant.UPLOAD_IMAGE_FILED;
                                msg.arg1 = position;

                                if (result.length > 1 && result[1] != null && !TextUtils.isEmpty(result[1])) {
                                    msg.obj = result[1];
                                }
                                cancelPicUpload(msg);
                                mainHandler.sendMessage(msg);
                                return;
                            }
                            JSONObject resultJson = new JSONObject(result[0]);
                            Message msg = new Message();
                            String returnCode = resultJson.optString("returnCode");
                            msg.arg1 = position;
                            if ("1".equals(returnCode)) {
                                msg.obj = resultJson.optString("imgId");
                                msg.what = EvaluateConstant.UPLOAD_IMAGE_SUCCESS;
                            } else if ("-4".equals(returnCode)) {
                                msg.obj = getResources().getString(R.string.cmuty_eva_upload_pic);
                                msg.what = EvaluateConstant.UPLOAD_IMAGE_REPEAT;
                            } else {
                                msg.what = EvaluateConstant.UPLOAD_IMAGE_FILED;
                                cancelPicUpload(msg);
                            }
                            mainHandler.sendMessage(msg);
                        } catch (JSONException e) {
                            SuningLog.e(this, e);
                            Message msg = new Message();
                            msg.what = EvaluateConstant.UPLOAD_IMAGE_FILED;
                            msg.arg1 = position;
                            cancelPicUpload(msg);
                            mainHandler.sendMessage(msg);
                        }
                    }
                }, prepareInfo.isModifyCmmdtyReview() ? 2 : 1);
        // run() is called directly on the dispatcher object; the loading view is hidden right
        // after.
        batchUploadTask.run();
        hideLoadingView();
    }

    /**
     * Passes a failing index to every single-picture job and to the batch dispatcher. Out-of-range
     * indexes and entries keyed "original" are left alone.
     */
    private void cancelPicUpload(Message msg) {
        int position = msg.arg1;
        int totalSize = picList.size();
        if (totalSize > 0 && position <= --totalSize) {
            if (!"original".equals(picList.get(position).getFile_key())) {
                if (!picUploadTasks.isEmpty()) {
                    for (int i = 0; i < picUploadTasks.size(); i++) {
                        picUploadTasks.get(i).adjustPosition(position);
                    }
                }
                if (batchUploadTask != null) {
                    batchUploadTask.notifyTaskState(position);
                }
            }
        }
    }

    /**
     * Result handler for single-picture uploads. result[0] is the raw JSON reply and result[1] an
     * optional error text. Example: a reply with returnCode "1" for position 2 while
     * removedPositions holds [0] posts a success for index 1.
     */
    public void onUploadResult(String[] result, int position) {
        position = adjustIndexAfterRemoval(position);
        if (position == -1) {
            return;
        }
        try {
            // An empty reply counts as a failure, and result[1], when present, becomes the toast
            // text.
            if (result[0] == null || TextUtils.isEmpty(result[0])) {
                Message msg = new Message();
                msg.what = EvaluateConstant.UPLOAD_IMAGE_FILED;
                msg.arg1 = position;

                if (result.length > 1 && result[1] != null && !TextUtils.isEmpty(result[1])) {
                    msg.obj = result[1];
                }
                cancelPicUpload(msg);
                mainHandler.sendMessage(msg);
                return;
            }
            // A malformed JSON reply is handled in the catch block below the same way as an empty
            // one.
            JSONObject resultJson = new JSONObject(result[0]);
            Message msg = new Message();
            String returnCode = resultJson.optString("returnCode");
            msg.arg1 = position;
            if ("1".equals(returnCode)) {
                msg.obj = resultJson.optString("imgId");
                msg.what = EvaluateConstant.UPLOAD_IMAGE_SUCCESS;
            } else if ("-4".equals(returnCode)) {
                msg.obj = getResources().getString(R.string.cmuty_eva_upload_pic);
                msg.what = EvaluateConstant.UPLOAD_IMAGE_REPEAT;
            } else {
                msg.what = EvaluateConstant.UPLOAD_IMAGE_FILED;
                cancelPicUpload(msg);
            }
            mainHandler.sendMessage(msg);
        } catch (JSONException e) {
            SuningLog.e(this, e);
            Message msg = new Message();
            msg.what = EvaluateConstant.UPLOAD_IMAGE_FILED;
            msg.arg1 = position;
            cancelPicUpload(msg);
            mainHandler.sendMessage(msg);
        }
    }

    /**
     * Marks the entry finished with its server id. Empty ids and indexes past the end of the list
     * are ignored.
     */
    private void onUploadSuccessMsg(Message msg) {
        hideLoadingView();
        String imgId = (String) msg.obj;
        int msgIndex = msg.arg1;
        if (imgId == null || TextUtils.isEmpty(imgId) || msgIndex >= picList.size()) {
            return;
        }
        picList.get(msgIndex).setFile_state("show");
        picList.get(msgIndex).setFile_resId(imgId);
        refreshPicList();
    }

    /**
     * Shows the server text or a network error, then removes the failed placeholder unless it is
     * keyed "original".
     */
    private void onUploadFailed(Message msg) {
        hideLoadingView();
        String errorMsg = (String) msg.obj;
        if (errorMsg == null || TextUtils.isEmpty(errorMsg)) {
            displayToast(R.string.cmuty_eva_network_neterror);
        } else {
            displayToast(errorMsg);
        }
        int totalSize = picList.size();
        int indexToCheck = msg.arg1;
        // --totalSize turns the size into the last valid index, so arg1 must be between 0 and
        // size-1.
        if (totalSize > 0 && indexToCheck <= --totalSize) {
            if (!"original".equals(picList.get(indexToCheck).getFile_key())) {
                picList.remove(indexToCheck);
                refreshPicList();
            }

        }
    }

    /**
     * Stores the channel ids and file id from the finished upload, then sends the linking request
     * marked as an edit or a new review.
     */
    private void onVideoUploaded(UploadInfo uploadInfo) {
        MediaFileUtils.clearThumbnailCache();
        videoId = String.valueOf(uploadInfo.getChannelId());
        channelWebId = String.valueOf(uploadInfo.getChannel_web_id());
        uploadFid = String.valueOf(uploadInfo.getFid());
        if (prepareInfo.isModifyCmmdtyReview()) {
            submitWithWebChannel(true);
        } else {
            submitWithWebChannel(false);
        }
    }

    /**
     * Resets the upload area back to pictures. The view work goes through runOnUiThread, so
     * callers on any thread may use it.
     */
    private void onVideoFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                picLayout.setVisibility(View.VISIBLE);
                uploadNoticeImage.setVisibility((videoEnabled && !isGiftActivity) ? View.VISIBLE : View.GONE);
                hideVideoArea();
                ToastUtil2.showToast(R.string.cmuty_eva_video_fail);
                MediaFileUtils.clearMediaFolder(GoodsEvaluateActivitys.this);
            }
        });

    }

    /**
     * Shows the playable video and hides picture upload. From here on, submit includes the video
     * id.
     */
    private void onVideoSuccess() {
        showUploadedState();
        picLayout.setVisibility(View.GONE);
        uploadNoticeImage.setVisibility(View.GONE);

        ToastUtil2.showToast(R.string.cmuty_eva_video_success);
    }

    /**
     * Progress state: no play or delete control while uploading, and the flag blocks submit.
     */
    private void showUploadingState() {
        isUploadingVideo = true;
        videoArea.setVisibility(View.VISIBLE);
        videoShowImage.setVisibility(View.VISIBLE);
        videoProgress.setVisibility(View.VISIBLE);
        videoPlayImage.setVisibility(View.GONE);
        deleteVideoImage.setVisibility(View.GONE);
        videoShowImage.setOnClickListener(null);
    }

    /**
     * Finished state: the preview becomes tappable for playback and the video can be deleted.
     */
    private void showUploadedState() {
        isUploadingVideo = false;
        videoArea.setVisibility(View.VISIBLE);
        videoShowImage.setVisibility(View.VISIBLE);
        videoProgress.setVisibility(View.GONE);
        videoPlayImage.setVisibility(View.VISIBLE);
        deleteVideoImage.setVisibility(View.VISIBLE);
        videoShowImage.setOnClickListener(playVideoClickListener);
    }

    /**
     * Hides every video view and clears the uploading flag, which unblocks submit.
     */
    private void hideVideoArea() {
        isUploadingVideo = false;
        videoArea.setVisibility(View.GONE);
        videoShowImage.setVisibility(View.GONE);
        videoProgress.setVisibility(View.GONE);
        videoPlayImage.setVisibility(View.GONE);
        deleteVideoImage.setVisibility(View.GONE);
        videoShowImage.setOnClickListener(null);
    }

    /**
     * 不允许上传图片时隐藏图片和视频区域
     */
    private void hideVideoIfDisabled() {
        // When uploads are not allowed, both areas are hidden and any restored pictures are
        // dropped, so none are submitted.
        if (!canUploadImg) {
            picLayout.setVisibility(View.GONE);
            videoArea.setVisibility(View.GONE);
            uploadNoticeImage.setVisibility(View.GONE);
            newUploadText.setVisibility(View.GONE);
            activityImage.setVisibility(View.GONE);
            picList.clear();
        }
    }

    /**
     * Video stays on only if the remote switch is on and the device is not in the cached block
     * list for this channel. Without a cached value the list is fetched. The TASK_SWITCH result
     * stores it, or "empty", and recomputes videoEnabled, so later launches use the cache.
     */
    private void initSwitchConfig() {
        SuningLog.e("devuser", "model:" + Build.MODEL + "+++++++device:" + Build.DEVICE);
        String switchValue = SwitchConfigManager.getInstance(this).getSwitchValue(switchName, "");
        if (!TextUtils.isEmpty(switchValue)) {
            videoEnabled = videoSwitchOn && isDeviceBlocked(switchValue);
        } else {
            SwitchConfigTask switchTask = new SwitchConfigTask("pjzx_pptvrecord");
            switchTask.setId(TASK_SWITCH);
            switchTask.setLoadingType(0);
            executeNetTask(switchTask);
        }
    }

    /**
     * pptv dynamic switch control
     */
    private boolean videoSwitchOn;

    private boolean isDeviceBlocked(String switchValue) {
        if (!TextUtils.isEmpty(switchValue) && !TextUtils.equals("empty", switchValue)) {
            // entries are separated by "#@#", each entry is "model@#@device"
            String[] values = switchValue.split("#@#");
            // Model uses contains and device uses exact equality.
            for (String value : values) {
                String[] splitValues = value.split("@#@");
                if (splitValues.length > 1 && Build.MODEL.contains(splitValues[0]) && TextUtils.equals(Build.DEVICE, splitValues[1])) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * Binds views and listeners. It must run after readIntentExtras, because it reads prepareInfo
     * for the title, the hint and the product image.
     */
    private void initViews() {
        rootLayout = (MyTranLinearLayout) findViewById(R.id.root_view);
        rootLayout.setFitsSystemWindows(true);

        topLayout = (LinearLayout) findViewById(R.id.ll_top);
        statusBarView = findViewById(R.id.v_status);
        headerBgImage = (ImageView) findViewById(R.id.iv_dacu);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        backImage = (ImageView) findViewById(R.id.iv_back);
        backImage.setOnClickListener(backClickListener);
        titleText = (TextView) findViewById(R.id.tv_title);
        rightBtn = (TextView) findViewById(R.id.tv_right_btn);
        rightBtn.setOnClickListener(submitClickListener);

        uploadButton = (ImageView) findViewById(R.id.upload);

        scrollView = (MyEditTextScrollView) findViewById(R.id.whole_scoll_view);
        picRecycler = (RecyclerView) findViewById(R.id.grid_view);//图片
        newUploadLayout = (RelativeLayout) findViewById(R.id.new_upload_pic);
        picLayout = (RelativeLayout) findViewById(R.id.picLayout);


        videoArea = (RelativeLayout) findViewById(R.id.video_area);
        videoShowImage = (ImageView) findViewById(R.id.video_Show);
        videoPlayImage = (ImageView) findViewById(R.id.iv_video_play);
        videoProgress = (ProgressBar) findViewById(R.id.pb_video);
        deleteVideoImage = (ImageView) findViewById(R.id.delete_video);

        LinearLayout labelCheckbox = (LinearLayout) findViewById(R.id.checkBoxLl);//选项

        goodsImage = (ImageView) findViewById(R.id.goodImageIv);//图片
        textNumView = (TextView) findViewById(R.id.textNumTv);

        tagBlockView = (BlockView) findViewById(R.id.goods_detial_eva_label_layout);
        tagBlockLayout = (RelativeLayout) findViewById(R.id.rl_blockview);
        qualityRatingBar = (RatingBar) findViewById(R.id.evau_ratingbar);

        qualityText = (TextView) findViewById(R.id.evau_txt);
        serviceText = (TextView) findViewById(R.id.evasell_txt);
        consistentText = (TextView) findViewById(R.id.evaconsistent_txt);
        uploadNoticeImage = (ImageView) findViewById(R.id.upload_notice);
        newUploadText = (TextView) findViewById(R.id.new_upload_txt);
        activityImage = (ImageView) findViewById(R.id.iv_activity);
        ScreenAdapter.getInstance(this).setHeight(activityImage, 226.0);

        contentEdit = (EditText) findViewById(R.id.evau_goods_text);
        voiceView = (CMTVoiceView) findViewById(R.id.cmtvoice);
        serviceRatingBar = (RatingBar) findViewById(R.id.seller_ratingbar);

        anonymousCheck = (CheckBox) findViewById(R.id.evau_noname);
        serviceLayout = (RelativeLayout) findViewById(R.id.evau_service);
        deliverySpeedBar = (RatingBar) findViewById(R.id.goods_consistent_bar);

        moreEvaLayout = (RelativeLayout) findViewById(R.id.rl_more_eva);

        // The tag block is limited to two rows.
        tagBlockView.setMaxLine(2);
        contentEdit.addTextChangedListener(contentWatcher);

        anonymousCheck.setOnClickListener(anonymousClickListener);

        qualityRatingBar.setOnRatingBarChangeListener(ratingChangeListener);
        serviceRatingBar.setOnRatingBarChangeListener(ratingChangeListener);
        deliverySpeedBar.setOnRatingBarChangeListener(ratingChangeListener);

        uploadButton.setOnClickListener(uploadClickListener);
        deleteVideoImage.setOnClickListener(deleteVideoClickListener);


        // Both branches show the label row; only the title differs, and edit mode also sets the
        // first hint.
        if (prepareInfo.isModifyCmmdtyReview()) {
            labelCheckbox.setVisibility(View.VISIBLE);
            titleText.setText(getResources().getString(R.string.cmuty_eva_modify_eva_title));
            contentEdit.setHint(getHintByScore((int) qualityRatingBar.getRating()));
        } else {
            labelCheckbox.setVisibility(View.VISIBLE);
            titleText.setText(getResources().getString(R.string.cmuty_eva_new_evalute_title));
        }

        // Lets the text box scroll itself. While its content can scroll, the outer scroll view is
        // told not to intercept touches until the finger lifts. Returning false keeps normal
        // EditText handling.
        contentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (isTextScrollable(contentEdit)) {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        scrollView.requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
        // show the goods image
        EvaluateUtils.bindStoreImageAndClick(this, goodsImage, prepareInfo.productCode, prepareInfo.shopId, "", prepareInfo.shopType, prepareInfo.orderType, "10", "5", prepareInfo.getProductImgUrl());
        // Opens the attribute picker with the current groups. The choices come back with request
        // code 12.
        moreEvaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoodsEvaluateActivitys.this, GoodsEvaluateMoreChooseActivitys.class);
                intent.putExtra("list_more_tag", moreTagList);
                startActivityForResult(intent, 12);
            }
        });
        // Looks up the same activity image view again; the field keeps the same reference.
        activityImage = (ImageView) findViewById(R.id.iv_activity);
        VoiceCallback callback = new VoiceCallback() {
            @Override
            public void onVoiceClick() {
                StatisticsTools.setSPMClick("122", "9", "3", null, null);
                requestAudioPermission(10016);
            }
        };
        // Binds the voice widget to the text box with a 14dp size value and a 500 limit value. Its
        // mic callback starts the audio permission chain with 10016.
        voiceView.setup(contentEdit, (int) ScreenAdapter.getInstance(this).dpToPx(14.0), callback, 500);
        voiceView.setScrollView(scrollView);
        // Showing the keyboard cancels any running voice input.
        EvaluateActivityHelper.addKeyboardListener(this, new EvaluateActivityHelper.EvaluateHelperCallback() {


            @Override
            public void onKeyboardShow(int result) {
                voiceView.cancelVoice();
            }

            @Override
            public void onKeyboardHide(int result) {

            }
        });
        initHeaderIfNeeded();
    }

    /**
     * Plays a local video full screen through the vertical video activity.
     */
    public void openVideoPlayer(VideoInfo videoInfo) {
        Intent intent = new Intent(this, SuningVerticalVideoActivity.class);
        intent.putExtra("video_info", videoInfo);
        startActivity(intent);
    }

    /**
     * The picker is built once and reused while the field holds it, so the video option is fixed
     * at creation. Handlers null the field after dismissing it, so the next call builds a fresh
     * picker.
     */
    public void showVoicePanel(boolean showVideo) {
        if (popupDialog == null) {
            popupDialog = new SourcePickerDialog(this, popupClickListener, showVideo);
        }
        popupDialog.show();
    }

    /**
     * 初始化提示语
     *
     * @param score 分值
     * @return 对应分值的提示语
     */
    private String getHintByScore(int score) {
        // Starts from the submit hint. Server tips apply per tier (4-5 top, 2-3 middling, 1 bad)
        // when present; otherwise edits get the modify hint. A score outside 1 to 5 keeps the
        // default.
        String hint;
        hint = getResources().getString(R.string.cmuty_eva_edit_hint_submit);
        if (reviewPublishPage != null && reviewPublishPage.hasData()) {
            switch (score) {
                case 5:
                    hint = reviewPublishPage.getTopTip();
                    break;
                case 4:
                    hint = reviewPublishPage.getTopTip();
                    break;
                case 3:
                    hint = reviewPublishPage.getMiddlingTip();
                    break;
                case 2:
                    hint = reviewPublishPage.getMiddlingTip();
                    break;
                case 1:
                    hint = reviewPublishPage.getBadTip();
                    break;
            }
        } else if (prepareInfo.isModifyCmmdtyReview()) {
            hint = getResources().getString(R.string.cmuty_eva_edit_hint_modify);
        }
        return hint;
    }

    /**
     * Deletes a picture. If another picture is still uploading, the index is remembered so that
     * pending results for later items shift down. Example: pictures 0-2 with 2 pending; deleting 0
     * records 0, and the result for 2 then lands on 1.
     */
    public void removePicAt(int position) {
        if (position < picList.size()) {
            picList.remove(position);
            refreshPicList();
            for (int i = 0; i < picList.size(); i++) { //如果正在上传图片时删除，记录删除位置便于上传之后调整
                if (TextUtils.equals(picList.get(i).getFile_state(), "hide")) {
                    removedPositions.add(position);
                    break;
                }
            }
            popupDialog = null;
        }

    }


    /**
     * First step for photos (10010) and video (10013): asks camera permission. Only resultCode
     * 10010 continues, to storage with 10011 for a photo or 10014 for a video. The source code
     * also picks the denial explanation text.
     */
    private void requestCameraPermission(final int permissionSource) {
        int permissionUI = 0;
        switch (permissionSource) {
            case 10010:
                permissionUI = R.string.cmuty_eva_permission_error_camera;
                break;
            case 10013:
                permissionUI = R.string.cmuty_eva_permission_error_record;
                break;

        }
        PermissionRequest request = new PermissionRequest(this)
                .permission("android.permission.CAMERA")
                .requestCode(permissionSource)
                .withRejectPolicy(new UIRejectPolicy())
                .withUIConfig(new UIConfig()
                                .setOutsideCancelable(false)
                                .withRejectExplainTip(permissionUI)
                                .withRejectExplain(R.string.cmuty_eva_permission_camera_tip)
                                .withRejectExplainCompletely(R.string.cmuty_eva_permission_camera_errorresult)
                )
                .callBack(new PermissionCallBack() {
                    public void onPermissionResult(PermissionResult permissionResult) {
                        switch (permissionResult.resultCode) {
                            case 10010:
                                if (10010 == permissionSource) {
                                    requestStoragePermission(10011);
                                } else if (10013 == permissionSource) {
                                    requestStoragePermission(10014);
                                }
                                break;
                        }
                    }
                });
        getPermissionService().executePermissionRequest(request);
    }

    /**
     * Storage step. Source 10011 opens the camera, 10012 the album, 10014 goes on to audio
     * permission with 10015, and 10017 starts voice input.
     */
    private void requestStoragePermission(final int permissionSource) {
        int permissionUI = 0;
        switch (permissionSource) {
            case 10011:
                permissionUI = R.string.cmuty_eva_permission_error_camera;
                break;
            case 10012:
                permissionUI = R.string.cmuty_eva_permission_error_storage;
                break;
            case 10014:
                permissionUI = R.string.cmuty_eva_permission_error_record;
                break;
            case 10017:
                permissionUI = R.string.cmuty_eva_permission_error_audio;
                break;

        }
        PermissionRequest request = new PermissionRequest(this)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .requestCode(permissionSource)
                .withRejectPolicy(new UIRejectPolicy())
                .withUIConfig(new UIConfig()
                        .setOutsideCancelable(false)
                        .withRejectExplainTip(permissionUI)
                        .withRejectExplain(R.string.cmuty_eva_permission_storage_tip)
                        .withRejectExplainCompletely(R.string.cmuty_eva_permission_storage_errorresult))
                .callBack(new PermissionCallBack() {
                    public void onPermissionResult(PermissionResult permissionResult) {
                        switch (permissionResult.resultCode) {
                            case 10010:
                                if (10011 == permissionSource) {
                                    //打开系统照相机
                                    openCamera();
                                } else if (10012 == permissionSource) {
                                    //打开相册
                                    openAlbum();
                                } else if (10014 == permissionSource) {
                                    requestAudioPermission(10015);
                                } else if (10017 == permissionSource) {
                                    //语音
                                    voiceView.start();
                                }
                                break;
                        }
                    }
                });
        getPermissionService().executePermissionRequest(request);
    }

    /**
     * Audio step. Source 10015 opens the video recorder. Source 10016 goes on to storage with
     * 10017, which then starts voice input.
     */
    private void requestAudioPermission(final int permissionSource) {
        int permissionUI = 0;
        switch (permissionSource) {
            case 10015:
                permissionUI = R.string.cmuty_eva_permission_error_record;
                break;
            case 10016:
                permissionUI = R.string.cmuty_eva_permission_error_audio;
                break;

        }
        PermissionRequest request = new PermissionRequest(this)
                .permission("android.permission.RECORD_AUDIO")
                .requestCode(permissionSource)
                .withRejectPolicy(new UIRejectPolicy())
                .withUIConfig(new UIConfig()
                                .setOutsideCancelable(false)
                                .withRejectExplainTip(permissionUI)
                                .withRejectExplain(R.string.cmuty_eva_permission_audio_tip)
                                .withRejectExplainCompletely(R.string.cmuty_eva_permission_audio_errorresult))
                .callBack(new PermissionCallBack() {
                    public void onPermissionResult(PermissionResult permissionResult) {
                        switch (permissionResult.resultCode) {
                            case 10010:
                                if (10015 == permissionSource) {
                                    openVideoRecorder();
                                } else if (10016 == permissionSource) {
                                    //音频
                                    requestStoragePermission(10017);
                                }
                                break;
                        }
                    }
                });
        getPermissionService().executePermissionRequest(request);
    }

    /**
     * 相机拍摄
     */
    private void openCamera() {
        // Closes the picker, then checks the camera and whether external storage is mounted.
        // Without storage the user is asked to insert a card and nothing opens.
        if (popupDialog != null) {
            popupDialog.dismiss();
            popupDialog = null;
        }
        if (!EvaluateUtils.checkCameraAvailable()) {
            ToastUtil2.showToast(getResources().getString(R.string.cmuty_eva_gallery_camera_open));
        } else {
            try {
                Intent intent;

                // The file is named from the current time to the second plus ".jpg", so two shots
                // in the same second share a name.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

                final String state = Environment.getExternalStorageState();
                if (state.equals(Environment.MEDIA_MOUNTED)) {// 有SD卡
                    createDir(picSaveDir);
                    cameraFileName = sdf.format(new Date()) + ".jpg";
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // From Android 7 a file uri cannot be handed to another app, so a FileProvider
                    // content uri with read and write grants is used. Older versions get a file
                    // uri. The result arrives with request code 1.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri contentUri = FileProvider.getUriForFile(
                                GoodsEvaluateActivitys.this,
                                "com.mivaro.mobile.ebuy.fileprovider",
                                new File(picSaveDir, cameraFileName));
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(picSaveDir, cameraFileName)));
                    }
                    startActivityForResult(intent, 1);
                } else {
                    displayToast(R.string.cmuty_eva_insert_sdcard);
                    picRecycler.setFocusable(true);
                }
            } catch (Exception e) {
                SuningLog.e(this, e);
                displayToast(R.string.cmuty_eva_camera_is_not_available);
            }
        }
    }

    /**
     * 从相册选取
     */
    private void openAlbum() {
        // The album may add 5 minus the current count: 0 pictures allow 5, 2 allow 3, more than 5
        // allow 0. Existing paths are passed along; restored pictures carry their id as path.
        Intent intent = new Intent(this, CommunityPhotoAlbumActivity.class);
        int totalSize = picList.size();
        int picNum;
        if (totalSize < 1) {
            picNum = 5;
        } else if (totalSize >= 1 && totalSize <= 5) {
            picNum = 5 - totalSize;
        } else {
            picNum = 0;
        }
        ArrayList<String> pathList = new ArrayList<>();
        for (int i = 0; i < picList.size(); i++) {
            String filePath = picList.get(i).getFile_path();
            if (!TextUtils.isEmpty(filePath)) {
                pathList.add(filePath);
            }
        }
        intent.putExtra("picnum", picNum);
        if (!pathList.isEmpty()) {
            intent.putStringArrayListExtra("pathlist", pathList);
        }
        startActivityForResult(intent, 0);
        if (popupDialog != null) {
            popupDialog.dismiss();
            popupDialog = null;
        }
    }

    /**
     * pptv摄像
     */
    private void openVideoRecorder() {
        // Opens the recorder with request code 22 after the camera check; if the check fails, a
        // toast is shown instead.
        if (popupDialog != null) {
            popupDialog.dismiss();
            popupDialog = null;
        }
        if (!EvaluateUtils.checkCameraAvailable()) {
            ToastUtil2.showToast(getResources().getString(R.string.cmuty_eva_video_record_open));
        } else {
            StatisticsTools.setClickEvent("1221229");
            Intent intent = new Intent(this, RecordActivity.class);
            startActivityForResult(intent, 22);
        }
    }

    /**
     * Switches between the empty-state layout and the grid, then redraws. Dragging is allowed only
     * when no picture is pending, so positions stay the ones pending uploads will report back.
     */
    private void refreshPicList() {
        if (picList.size() > 0) {
            newUploadLayout.setVisibility(View.GONE);
            uploadNoticeImage.setVisibility(View.GONE);
            picRecycler.setVisibility(View.VISIBLE);
        } else {
            newUploadLayout.setVisibility(View.VISIBLE);
            uploadNoticeImage.setVisibility((videoEnabled && !isGiftActivity) ? View.VISIBLE : View.GONE);
            picRecycler.setVisibility(View.GONE);
        }
        picAdapter.notifyDataSetChanged();

        boolean isAllComplete = true;
        for (int i = 0; i < picList.size(); i++) {
            if (TextUtils.equals(picList.get(i).getFile_state(), "hide")) {
                isAllComplete = false;
            }
        }
        itemTouchCallback.setDragEnabled(isAllComplete);
    }

    /**
     * Clears removedPositions once nothing is pending, since no later result can need shifting.
     */
    private void clearRemovedIfAllShown() {
        boolean isAllComplete = true;
        for (int i = 0; i < picList.size(); i++) {
            if (TextUtils.equals(picList.get(i).getFile_state(), "hide")) {
                isAllComplete = false;
            }
        }
        if (isAllComplete) {
            removedPositions.clear();
        }
    }

    /**
     * Maps an index taken at upload start onto the current list. It returns -1 if that position
     * was deleted, otherwise subtracts one for each deleted position below it. Example: with
     * [1,2], index 2 gives -1, and index 4 becomes 3, then 2. The equality pass finishes before
     * any shifting.
     */
    private int adjustIndexAfterRemoval(int index) {
        int removedSize = removedPositions.size();
        for (int i = 0; i < removedSize; i++) {
            index = index == removedPositions.get(i).intValue() ? -1 : index;
        }
        for (int i = 0; i < removedSize; i++) {
            index = index > removedPositions.get(i).intValue() ? index - 1 : index;
        }
        return index;
    }

    /**
     * mkdir creates only the last folder level, and its result is not checked.
     */
    private File createDir(String dirPath) {
        File file = new File(dirPath);
        file.mkdir();
        return file;
    }

    /**
     * Appends a pending placeholder at the end. The end index is dropped from removedPositions, so
     * a new picture in a slot freed by a deletion is not taken for the deleted one.
     */
    private void addLocalPic(String path) {
        int beforeSize = picList.size();
        EvaPicInfo evaPicInfo = new EvaPicInfo();
        evaPicInfo.setFile_key("");
        evaPicInfo.setFile_path(path);
        evaPicInfo.setFile_state("hide");
        picList.add(beforeSize, evaPicInfo);
        removeRemovedPosition(beforeSize);
        picRecycler.setVisibility(View.VISIBLE);
        newUploadLayout.setVisibility(View.GONE);
        refreshPicList();
    }

    /**
     * Camera picture. Position -1 means append, and putExtra true reuses the entry at position
     * instead of inserting one. The upload runs on the single-thread executor and reports through
     * onUploadResult. With no network nothing is added.
     */
    private void addPicture(String path, boolean putExtra, int position) {
        if (isNetworkAvailable()) {
            if (position == -1) {
                position = picList.size();
            }
            if (!putExtra) {
                EvaPicInfo evaPicInfo = new EvaPicInfo();
                evaPicInfo.setFile_key("");
                evaPicInfo.setFile_path(path);
                evaPicInfo.setFile_state("hide");
                picList.add(position, evaPicInfo);
                removeRemovedPosition(position);
            }
            refreshPicList();

            Map<String, String> params = new HashMap<String, String>();
            params.put("omsOrderItemId", prepareInfo.omsOrderItemId);
            params.put("deviceType", "5");
            params.put("versionFlag", "1");
            PathUploadThread uploadThread = new PathUploadThread(path, params, position, new BitmapUploadThread.UploadCallback() {
                @Override
                public void onUploadResult(String[] result, int index) {
                    GoodsEvaluateActivitys.this.onUploadResult(result, index);
                }
            }, prepareInfo.isModifyCmmdtyReview() ? 2 : 1);
            picUploadTasks.add(uploadThread);
            uploadExecutor.execute(uploadThread);
        } else {
            displayToast(R.string.cmuty_eva_no_net_when_pic_upload);
        }
    }

    /**
     * Rebuilds the tag view from tagItems, and in edit mode showTags true checks the stored tags
     * again. The usable width is the screen width minus 32 scaled units.
     */
    private void refreshTagBlock(boolean showTags) {
        tagBlockView.removeAllViews();
        if (hasTagData && tagItems != null) {
            if (prepareInfo.isModifyCmmdtyReview() && showTags) {
                checkSelectedTags();
            }

            tagAdapter = new GoodsTagAdapter(this, tagItems);
            int screenWidth = getScreenWidth();
            ModuleCommunity.getInstance();
            tagBlockView.setAdapterAndWidth(
                    tagAdapter,
                    screenWidth - (int) ScreenAdapter.getInstance(Module.getApplication()).scaleWidth(32.0));
            tagBlockLayout.setVisibility(View.VISIBLE);
        } else {
            tagBlockLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Checks every current tag whose label id appears in the stored review, comparing every pair
     * of tags.
     */
    private void checkSelectedTags() {
        if (null != imageTagInfo && tagItems != null) {
            List<EvaluateTagItem> imageTags = imageTagInfo.tagList;
            int listSize = imageTags == null ? 0 : imageTags.size();
            if (listSize == 0) {
                return;
            }
            int tagItemSize = tagItems.size();
            for (int i = 0; i < tagItemSize; i++) {
                for (int j = 0; j < listSize; j++) {
                    if (tagItems.get(i).getLabelId() == imageTags.get(j).getLabelId()) {
                        tagItems.get(i).setIsChecked(true);
                    }
                }
            }
        }
    }

    /**
     * A character counts as Chinese when it lies in CJK Unified Ideographs, Extension A or CJK
     * Compatibility Ideographs. Characters are checked one UTF-16 unit at a time, so
     * supplementary-plane ideographs do not match.
     */
    private static boolean isChineseChar(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A;
    }

    /**
     * scrollRange is how far the text layout exceeds the visible inner height. Example: layout
     * 600px, view 300px, paddings 20+20, so 260 visible, range 340, max 339; scrollY 0 gives true.
     * Text that fits gives a range of 0 or less, and the result is false.
     */
    private boolean isTextScrollable(EditText myEditText) {
        int scrollY = myEditText.getScrollY();
        int scrollRange = myEditText.getLayout().getHeight() - (myEditText.getHeight() - myEditText.getCompoundPaddingTop() - myEditText.getCompoundPaddingBottom());
        int scrollMax = scrollRange == 0 ? 0 : scrollRange - 1;
        return scrollRange != 0 && (scrollY > 0 || scrollY < scrollMax);
    }

    /**
     * Removes every copy of position, scanning backwards so removals do not shift unvisited items.
     */
    private void removeRemovedPosition(int position) {
        for (int i = removedPositions.size() - 1; i >= 0; i--) {
            if (removedPositions.get(i).intValue() == position) {
                removedPositions.remove(i);
            }
        }
    }

    /**
     * Checks in order: no picture or video still uploading; non-empty text with at least one
     * Chinese character; then ratings. Edits need four or more stars on all three bars. New
     * reviews with service rating need all three above zero; others need only quality. Each
     * failure shows a toast and returns false.
     */
    private boolean validateSubmit() {
        boolean isAllComplete = true;
        for (int i = 0; i < picList.size(); i++) {
            if (TextUtils.equals(picList.get(i).getFile_state(), "hide")) {
                isAllComplete = false;
            }
        }
        if (!isAllComplete || isUploadingVideo) {
            displayToast(getResources().getString(R.string.cmuty_eva_file));
            return false;
        } else {
            String inputStr = contentEdit.getText().toString().trim();
            boolean isModifyReview = prepareInfo.isModifyCmmdtyReview();
            if (TextUtils.isEmpty(inputStr)) {
                contentEdit.setFocusable(true);
                displayToast(R.string.cmuty_eva_act_myebuy_content_notice);
                StatisticUtil.reportFailWithMessage(isModifyReview ? "appxgpj_nodata" : "appspfb_nodata",
                        "com.mivaro.mobile.ebuy.community.evaluate.ui.GoodsEvaluateActivitys", null,
                        isModifyReview ? "review-xgpj-20023" : "review-spfb-20014",
                        StatisticUtil.getStringById(isModifyReview ? R.string.cmuty_eva_err_modify_nocontent : R.string.cmuty_eva_err_submit_nocontent), null);
                return false;
            } else if (!containsChinese(inputStr)) {
                contentEdit.setFocusable(true);
                displayToast(R.string.cmuty_eva_act_myebuy_content_notice2);
                StatisticUtil.reportFailWithMessage(isModifyReview ? "appxgpj_noChinese" : "appspfb_noChinese",
                        "com.mivaro.mobile.ebuy.community.evaluate.ui.GoodsEvaluateActivitys", null,
                        isModifyReview ? "review-xgpj-20024" : "review-spfb-20015",
                        StatisticUtil.getStringById(isModifyReview ? R.string.cmuty_eva_err_modify_nohancontent : R.string.cmuty_eva_err_submit_nohancontent), null);
                return false;
            }
            // The modify limit checks the service bars as well, even though edits send those stars
            // in a separate request.
            if (prepareInfo.isModifyCmmdtyReview()) {
                if (qualityRatingBar.getRating() < 4 || serviceRatingBar.getRating() < 4 || deliverySpeedBar.getRating() < 4) {
                    displayToast(R.string.cmuty_eva_modify_service);
                    return false;
                }
            } else if (isServiceRated) {
                if (qualityRatingBar.getRating() <= 0 || serviceRatingBar.getRating() <= 0 || deliverySpeedBar.getRating() <= 0) {
                    displayToast(R.string.cmuty_eva_act_myebuy_evaluate_satisfy_limit);
                    return false;
                }
            } else {
                if (qualityRatingBar.getRating() <= 0) {
                    displayToast(R.string.cmuty_eva_act_myebuy_evaluate_satisfy_limit);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Makes sure the folder exists, then deletes the files directly inside it. listFiles returns
     * null when the folder cannot be read.
     */
    private void clearTempDir() {
        createDir(picSaveDir);
        File file = new File(picSaveDir);
        if (file.listFiles() != null) {
            File[] fileList = file.listFiles();
            for (File fList : fileList) {
                fList.delete();
            }
        }
    }

    /**
     * Editing leaves at once after stopping uploads. New reviews ask for confirmation, naming the
     * reward at stake.
     */
    private void showExitDialog() {
        if (prepareInfo.isModifyCmmdtyReview()) {
            new ClearUploadsTask().execute();
            finish();
        } else {
            String text;
            if (isGiftActivity) {
                if ("10".equals(giftRewardType) && !TextUtils.isEmpty(giftRewardCount)) {
                    String giftRewardStr = giftRewardCount;
                    String amount = String.valueOf(parseIntSafe(giftRewardStr));
                    String tips = MessageFormat.format(getResources().getString(R.string.cmuty_eva_act_myebuy_evaluate_exit_notice), amount);
                    text = tips;
                } else {
                    text = getResources().getString(R.string.cmuty_eva_act_myebuy_evaluate_exit_gift_notice);
                }
            } else {
                // Reward shown for normal reviews: cloudDiamond, plus 50 when pictures are
                // allowed, so 20 becomes 70. Gift rewards of type "10" show the count parsed by
                // parseIntSafe instead.
                if (prepareInfo.cloudDiamond > 0) {
                    int cloudNumber = prepareInfo.cloudDiamond;
                    if (canUploadImg) {
                        cloudNumber += 50;
                    }
                    String tips = MessageFormat.format(getResources().getString(R.string.cmuty_eva_act_myebuy_evaluate_exit_notice), Integer.valueOf(cloudNumber));
                    text = tips;
                } else {
                    text = getResources().getString(R.string.cmuty_eva_act_myebuy_evaluate_no_clound_exit_notice);
                }
            }
            StatisticsTools.setClickEvent("1221209");
            View.OnClickListener leftClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ClearUploadsTask().execute();
                    StatisticsTools.setSPMClick("122", "7", "2", null, null);
                    GoodsEvaluateActivitys.this.finish();
                }
            };
            View.OnClickListener rightClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsTools.setSPMClick("122", "7", "3", null, null);
                }
            };
            ExitConfirmDialog exitDialog = new ExitConfirmDialog(
                    this, text,
                    getResources().getString(R.string.cmuty_eva_act_myebuy_evaluate_exit_continue),
                    getResources().getString(R.string.cmuty_eva_act_myebuy_evaluate_exit_giveup),
                    rightClick, leftClick
            );
            exitDialog.setMessageTextSize(16.0F);
            exitDialog.show();
        }
    }

    /**
     * Returns the integer part of a decimal string: "12" gives 12, "12.9" gives 12, "-3.7" gives
     * -3. Null, empty, ".5" or "abc" give 0, and parse errors are logged.
     */
    private int parseIntSafe(String intStr) {
        int result = 0;
        // Converts a numeric string to int, dropping any decimal part
        if (!TextUtils.isEmpty(intStr)) {
            try {
                if (!intStr.contains(".")) {
                    result = Integer.parseInt(intStr);
                } else {
                    result = Integer.parseInt(intStr.substring(0, intStr.indexOf(".")));
                }
            } catch (NumberFormatException e) {
                SuningLog.e(this, e);
            }
        }
        return result;
    }

    /**
     * Returns true at the first Chinese character.
     */
    private static boolean containsChinese(String str) {
        boolean isContainChinese = false;
        char[] charArr = str.toCharArray();
        for (char c : charArr) {
            if (isChineseChar(c)) {
                isContainChinese = true;
                break;
            }
        }
        return isContainChinese;
    }

    /**
     * True only when the whole text equals the last speech result, as after dictating into an
     * empty box. Any edit, or text typed before dictating, gives false, and then no voice file is
     * uploaded.
     */
    private boolean isContentUnchanged() {
        return !"".equals(voiceText) && contentEdit.getText().toString().equals(voiceText);
    }

    /**
     * The retry reads the stored uploads off the main thread through an AsyncTask.
     */
    private void startUploadRetry() {
        new RetryUploadsTask().execute();
    }

    /**
     * doInBackground reads all stored uploads. onPostExecute then restarts and saves each one in
     * state 2, setting it to state 1. A null or empty list is treated as a video failure.
     */
    private class RetryUploadsTask extends AsyncTask {
        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            uploadInfos = (List<UploadInfo>) o;
            if (uploadInfos != null && !uploadInfos.isEmpty()) {
                for (UploadInfo uploadInfo : uploadInfos) {
                    if (uploadInfo.getState() == 2) {
                        uploadInfo.setState(1);
                        UploadManager.getInstance().uploadFile(uploadInfo);
                        UploadManager.getInstance().updateUpload(uploadInfo);
                    }
                }
            } else {
                onVideoFailed();
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return UploadManager.getInstance().searchAllUploads();
        }

    }


    /**
     * Used by onCreate: deletes every stored upload record by its id.
     */
    private class DeleteUploadsTask extends AsyncTask {
        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            uploadInfos = (List<UploadInfo>) o;
            if (uploadInfos != null && !uploadInfos.isEmpty()) {
                for (UploadInfo uploadInfo : uploadInfos) {
                    UploadManager.getInstance().deleteUploadById((int) uploadInfo.getId());
                }
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return UploadManager.getInstance().searchAllUploads();
        }

    }


    /**
     * Marks every stored upload with state 6 and the stop flag, and saves it. The state 6 checks
     * in onAddUploadTask and onUploadSuccess then ignore these uploads.
     */
    class ClearUploadsTask extends AsyncTask {
        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            uploadInfos = (List<UploadInfo>) o;
            if (uploadInfos != null && uploadInfos.size() > 0) {
                for (UploadInfo uploadInfo : uploadInfos) {
                    uploadInfo.setState(6);
                    uploadInfo.setStop(true);
                    UploadManager.getInstance().updateUploadThread(uploadInfo);
                    UploadManager.getInstance().updateUpload(uploadInfo);
                }
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return UploadManager.getInstance().searchAllUploads();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 12 replaces the attribute groups only when the picker returns a non-empty list.
        if (requestCode == 12 && data != null) {
            // 更多标签属性选择 返回数据处理
            ArrayList<EvaluateTagMoreItem> listMoreTag = (ArrayList<EvaluateTagMoreItem>) data.getSerializableExtra("more_tag");
            if (listMoreTag != null && !listMoreTag.isEmpty()) {
                moreTagList.clear();
                moreTagList.addAll(listMoreTag);
            }
        } else if (resultCode == RESULT_OK && requestCode == 1) {//拍照
            try {
                if (cameraFileName != null && !"".equals(cameraFileName)) {
                    String picPath = picSaveDir + cameraFileName;
                    File file = new File(picPath);
                    if (file.exists()) {
                        addPicture(picPath, false, -1);
                    }
                }
            } catch (Exception e) {
                SuningLog.e(this, e);
                displayToast(R.string.cmuty_eva_do_not_get_SDCard);
            }
        } else if (resultCode == 4354 && requestCode == 0) {
            onPicsSelected(data);

        } else if (resultCode == 23 && requestCode == 22 && data != null) {
            if (data.hasExtra("filePath") && !TextUtils.isEmpty(data.getStringExtra("filePath"))) {
                videoPath = data.getStringExtra("filePath");
                coverWidth = data.getIntExtra("coverwidth", 400);
                coverHeight = data.getIntExtra("coverheigth", 400);
                Bitmap coverBitmap = ThumbnailUtils.extractThumbnail(ThumbnailUtils.createVideoThumbnail(videoPath,
                        MediaStore.Images.Thumbnails.MINI_KIND), 192, 192);
                BitmapDrawable drawable = new BitmapDrawable(coverBitmap);
                drawable.setDither(true);
                videoShowImage.setBackgroundDrawable(drawable);
                addVideoToUploader(videoPath);
                picLayout.setVisibility(View.GONE);
                uploadNoticeImage.setVisibility(View.GONE);
                showUploadingState();
            } else {
                hideVideoArea();
                ToastUtil2.showToast(R.string.cmuty_eva_video_fail);
            }
        } else if (requestCode == 32769 && resultCode == 32769 && data != null) {
            String text = data.getStringExtra("voice_result_string");
            if (!TextUtils.isEmpty(text)) {
                voiceText = text;
                String summary = contentEdit.getText().toString() + voiceText;
                int currentLength = contentEdit.getText().toString().length();
                if (currentLength < 500) {
                    contentEdit.setText(summary);
                }
            }
        }
    }

    /**
     * UploadManager callback. Destination 0 records the picture url used for the cover and
     * schedules a retry in one second. Destination 1 is a failure. Destination 2 completes the
     * video on the UI thread unless the upload was stopped (state 6).
     */
    @Override
    public void onAddUploadTask(final UploadInfo uploadInfo, int destType) {
        if (isFinishing()) {
            return;
        }
        switch (destType) {
            case 0:
                uploadUrl = uploadInfo.getPic_upload_url();
                Message msg = uploadHandler.obtainMessage();
                msg.what = 4097;
                uploadHandler.sendMessageDelayed(msg, 1000L);
                break;
            case 1:
                onVideoFailed();
                break;
            case 2:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (uploadInfo.getState() != 6) {
                            onVideoUploaded(uploadInfo);
                        }
                    }

                });
                break;
        }
    }

    /**
     * The title differs for edits and serves as both page name and statistics title.
     */
    private String getPageTitle() {
        return prepareInfo != null && prepareInfo.isModifyCmmdtyReview() ? getString(R.string.cmuty_eva_statistic_title_modify): getString(R.string.cmuty_eva_statistic_title_eva);
    }

    /**
     * Page statistics use the edit or new-review wording for layer 4.
     */
    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData statisticsData = super.getPageStatisticsData();
        statisticsData.setPageName(getPageTitle());
        statisticsData.setLayer1("10009");
        statisticsData.setLayer3("100052/null");
        if (prepareInfo != null && prepareInfo.isModifyCmmdtyReview()) {
            statisticsData.setLayer4(getString(R.string.cmuty_eva_page_eva_wait_has_add_modify));
        } else {
            statisticsData.setLayer4(getResources().getString(R.string.cmuty_eva_page_eva_wait_eva));
        }
        return statisticsData;
    }

    @Override
    public String getStatisticsTitle() {
        return getPageTitle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Switch values are read before the intent, so videoEnabled is known before any view is
        // built.
        switchName = "pptvswitchname_" + ChannelUtils.getChannel(this);
        // video switch
        videoSwitchOn = TextUtils.equals("1", SwitchManager.getInstance(GoodsEvaluateActivitys.this).getSwitchValue("review_videomenu", "0"));
        videoEnabled = videoSwitchOn;
        initSwitchConfig();
        readIntentExtras();
        // Without prepareInfo the screen toasts and finishes. New reviews load the order details
        // first; edits go straight to loadFullInfo. With no network a retry dialog appears.
        if (prepareInfo == null) {
            displayToast(R.string.cmuty_eva_try_other_way_to_eva);
            finish();
        } else {
            setContentView(R.layout.activity_eva_order_evaluate, true);
            setSatelliteMenuVisible(false);
            setHeaderVisibility(View.GONE);

            initViews();
            if (isNetworkAvailable()) {
                if (prepareInfo.isModifyCmmdtyReview()) {
                    loadFullInfo();
                } else {
                    showLoadingView(false);
                    loadEvaInfo();
                }
            } else {
                showNetErrorDialog();
            }
        }

        // Runs in both branches. The uploader is initialised with cookies for the token url, and
        // on error the cookie string stays empty. Stored upload records are then deleted.
        String cookieStr = "";
        try {
            URI uri = new URI(EvaluateConstant.URL_PPTV_GET_TOKEN);
            cookieStr = SuningCaller.getInstance().getCookiesString(uri);
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
        }
        UploadManager.getInstance().init(this, this, EvaluateConstant.URL_PPTV_GET_TOKEN, cookieStr);
        new DeleteUploadsTask().execute();
    }

    /**
     * Two ways in: a complete EvaluatePrepareInfo with optional gift extras, or eight separate
     * extras from which one is built, with cloudDiamond parsed by parseIntSafe. Otherwise
     * prepareInfo stays null and onCreate finishes. A saved ad JSON string sets adInfo and
     * hasAddCloud.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else if (intent.hasExtra("evaluatePrepareInfo")) {
            prepareInfo = (EvaluatePrepareInfo) intent.getSerializableExtra("evaluatePrepareInfo");
            isGiftActivity = intent.getBooleanExtra("isActivity", false);
            if (isGiftActivity) {
                giftRuleDesc = intent.getStringExtra("ruleDesc");
                giftRewardType = intent.getStringExtra("rewardType");
                giftRewardCount = intent.getStringExtra("rewardCount");
            }
            String adsInfo = SuningSP.getInstance().getPreferencesVal("yunzhuan", "");
            adInfo = TextUtils.isEmpty(adsInfo) ? null : JSON.parseObject(adsInfo, AdListInfo.class);
            if (adInfo != null)
                hasAddCloud = true;
            if (intent.hasExtra("shopType")) {
                shopType = intent.getStringExtra("shopType");
            }
        } else if (intent.hasExtra("orderId") && intent.hasExtra("orderItemId")
                && intent.hasExtra("omsOrderId") && intent.hasExtra("omsOrderItemId")
                && intent.hasExtra("productCode") && intent.hasExtra("orderType")
                && intent.hasExtra("cloudDiamond") && intent.hasExtra("shopId")) {
            String productName = intent.hasExtra("productName") ? intent.getStringExtra("productName") : "";
            // This local shopType only feeds the constructor; the field keeps its default.
            String shopType = intent.hasExtra("shopType") ? intent.getStringExtra("shopType") : "";
            prepareInfo = new EvaluatePrepareInfo(intent.getStringExtra("orderId"),
                    intent.getStringExtra("orderItemId"),
                    intent.getStringExtra("omsOrderId"),
                    intent.getStringExtra("omsOrderItemId"),
                    intent.getStringExtra("productCode"),
                    intent.getStringExtra("orderType"),
                    parseIntSafe(intent.getStringExtra("cloudDiamond")),
                    intent.getStringExtra("shopId"),
                    productName,
                    shopType);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After super, temp photos are deleted, the batch uploader destroyed and the executor shut
        // down. Already queued jobs still run. Pending handler messages are dropped, then the
        // uploader and the recognizer are released.
        if (rootLayout != null) {
            rootLayout.setFitsSystemWindows(false);
        }
        clearTempDir();
        if (batchUploadTask != null) {
            batchUploadTask.destroy();
        }
        uploadExecutor.shutdown();
        //避免handler内存泄漏，remove
        mainHandler.removeCallbacksAndMessages(null);
        uploadHandler.removeCallbacksAndMessages(null);
        UploadManager.getInstance().onDestory();
        if (voiceView != null) {
            voiceView.releaseRecognizer();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press, not key repeats, goes through the exit dialog and is consumed;
        // other keys return false.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            StatisticsTools.setSPMClick("122", "7", "1", null, null);
            showExitDialog();
            return true;
        }
        return false;
    }

    private void loadEvaInfo() {
        // New reviews only. The order-detail handler rebuilds prepareInfo and then calls
        // loadFullInfo.
        OrderItemDetailRequest orderDetail = new OrderItemDetailRequest();
        orderDetail.setOrderItemId(prepareInfo.omsOrderItemId);
        orderDetail.setId(TASK_ORDER_INFO);
        orderDetail.setLoadingType(0);
        orderDetail.trackStart();
        executeNetTask(orderDetail);
    }

    private void loadFullInfo() {
        // Starts the two counted requests: the tag list, plus the stored review for edits or the
        // eligibility check for new reviews.
        showLoadingView(false);
        loadTagList();
        if (prepareInfo.isModifyCmmdtyReview()) {
            submitModifyTask();
        } else {
            submitNewTask();
        }
    }

    private void loadTagList() {
        // The page name and review flag differ by mode. New reviews also fetch extra attributes,
        // which do not count toward loadCounter.
        EvaluateTagListRequest tagRequest = new EvaluateTagListRequest();
        tagRequest.setGoodsId(prepareInfo.productCode);
        tagRequest.setId(TASK_TAG_LIST);
        tagRequest.setLoadingType(0);
        tagRequest.setPageName(prepareInfo.isModifyCmmdtyReview() ? "appxgpj_label" : "appspfb_label");
        tagRequest.setReviewFlag(prepareInfo.isModifyCmmdtyReview());
        executeNetTask(tagRequest);
        if (!prepareInfo.isModifyCmmdtyReview()) {
            loadMoreTags();
        }
    }

    private void loadMoreTags() {
        MoreItemsPropertyRequest moreTagRequest = new MoreItemsPropertyRequest();
        moreTagRequest.setParams(prepareInfo.productCode, prepareInfo.shopId);
        moreTagRequest.setId(TASK_TAG_MORE);
        moreTagRequest.setLoadingType(0);
        executeNetTask(moreTagRequest);
    }

    private void submitNewTask() {
        // Eligibility check for a new review. Its result sets service rating, tip text and
        // rtnCloud, or finishes when the item is already reviewed.
        SomeJudgeResultTask judgeRequest = new SomeJudgeResultTask();
        judgeRequest.setParams(prepareInfo.omsOrderItemId,
                prepareInfo.orderItemId,
                shopType,
                prepareInfo.shopId,
                prepareInfo.orderType,
                prepareInfo.orderId,
                prepareInfo.omsOrderId);
        judgeRequest.setId(TASK_ADD_PUBLISH);
        judgeRequest.setLoadingType(0);
        executeNetTask(judgeRequest);
    }

    private void submitModifyTask() {
        // Loads the stored review for editing: ratings, pictures, tags and canUploadImg.
        ReviewDetailTask imageTagRequest = new ReviewDetailTask();
        imageTagRequest.setReviewId(prepareInfo.getReviewId());
        imageTagRequest.setId(TASK_MODIFY_INFO);
        imageTagRequest.setLoadingType(0);
        executeNetTask(imageTagRequest);
    }

    private void submitWithWebChannel(boolean isModified) {
        // Links the uploaded video through channel ids, file id and the millisecond duration. The
        // page name tells edits from new reviews.
        SubmitVideoReviewRequest submitVideoRequest = new SubmitVideoReviewRequest();
        submitVideoRequest.setVideoParams(prepareInfo.omsOrderItemId, videoId, prepareInfo.getReviewId(), isModified, channelWebId, uploadFid, videoDuration);
        submitVideoRequest.setId(TASK_WEB_CHANNEL);
        submitVideoRequest.setPageName(isModified ? "appxgpj_webchannelid " : "appspfb_webchannelid");
        submitVideoRequest.setLoadingType(0);
        executeNetTask(submitVideoRequest);
    }

    private void submitNewReview(String fileId) {
        // Builds the new-review request and starts timing for BPSTools.
        BPSTools.start(this, getString(R.string.cmuty_eva_cp_evaluate_publish_name));
        publishStartTime = System.currentTimeMillis();
        PublishReviewRequest publishRequest = new PublishReviewRequest();
        publishRequest.setId(TASK_MODIFY_PUBLISH_ID);
        publishRequest.setLoadingType(1);
        String anonyFlag = anonymousCheck.isChecked() ? "1" : "0";
        publishParam = new PublishEvaluateParam();
        if (tagAdapter != null)
            publishParam.setTagList(tagAdapter.getSelectedTags());
        String tempContent;
        ArrayList<String> tempIndividuations = new ArrayList<>();
        // Each checked option becomes "2_<property id>_<property name>_<option id>_<option name>".
        // For example, property 7 "Size" with option 3 "Large" gives "2_7_Size_3_Large".
        if (!moreTagList.isEmpty()) {
            int size = moreTagList.size();
            for (int i = 0; i < size; i++) {
                int n = moreTagList.get(i).getOptions().size();
                for (int j = 0; j < n; j++) {
                    EvaluateTagMoreItem.options childItem = moreTagList.get(i).getOptions().get(j);
                    if (childItem.isChecked()) {
                        tempIndividuations.add("2_" + moreTagList.get(i).getProptyId() + "_" +
                                moreTagList.get(i).getProptyName() + "_" +
                                childItem.getOptionId() + "_" + childItem.getOptionName());
                    }
                }
            }
        }
        if (!tempIndividuations.isEmpty())
            publishParam.setIndividuations(tempIndividuations);

        // URLs are stripped and characters filtered from the untrimmed text, which is then
        // encoded.
        String inputStr = EvaluateUtils.filterValidChars(EvaluateUtils.stripUrls(contentEdit.getText().toString()));
        tempContent = encodeContent(inputStr);
        publishParam.setContent(tempContent);

        publishParam.setOrderId(prepareInfo.orderId);
        publishParam.setOrderItemId(prepareInfo.orderItemId);
        publishParam.setPartNumber(prepareInfo.productCode);
        publishParam.setOmsOrderId(prepareInfo.omsOrderId);
        publishParam.setOmsOrderItemId(prepareInfo.omsOrderItemId);
        publishParam.setShopCode(prepareInfo.shopId);
        publishParam.setAnonFlag(anonyFlag);
        publishParam.setBestFlag("0");
        publishParam.setQualityStar(String.valueOf((int) qualityRatingBar.getRating()));
        // Service and delivery stars are sent only when service rating applies.
        if (isServiceRated){
            publishParam.setAttitudeStar(String.valueOf((int) serviceRatingBar.getRating()));
            publishParam.setDlvrSpeedStar(String.valueOf((int) deliverySpeedBar.getRating()));
        }

        // Only pictures with a server id are sent, and validateSubmit has already made sure none
        // is pending.
        ArrayList<String> idList = new ArrayList<String>();
        int size = picList.size();
        for (int i = 0; i < size; i++) {
            EvaPicInfo pic = picList.get(i);
            if (!TextUtils.isEmpty(pic.getFile_resId())) {
                idList.add(pic.getFile_resId());
            }
        }
        publishParam.setmResIdList(idList);
        publishParam.setOrderOnlineFlag(prepareInfo.orderType);
        publishParam.setVoiceId(fileId);
        // The video id is sent only when the video upload has finished.
        if (videoPlayImage.getVisibility() == View.VISIBLE) {
            publishParam.setVideoId(videoId);
        }
        publishRequest.setEvaluateParam(publishParam);
        publishRequest.trackStart();
        executeNetTask(publishRequest);
    }

    private void submitModifyReview(String fileId) {
        // Edit request. Only quality stars go here; service and delivery follow in
        // submitServiceRating after success.
        ModifyReviewRequest modifyReviewRequest = new ModifyReviewRequest();
        modifyReviewRequest.setId(TASK_IMAGE_TAG);
        modifyReviewRequest.setLoadingType(1);
        String anonyFlag = anonymousCheck.isChecked() ? "1" : "0";
        publishParam = new PublishEvaluateParam();
        publishParam.setCommodityReviewId(prepareInfo.getReviewId());
        publishParam.setBestFlag("0");
        // Unlike the new-review path, the text is trimmed before filtering and encoding.
        String inputStr = EvaluateUtils.filterValidChars(EvaluateUtils.stripUrls(contentEdit.getText().toString().trim()));
        String tempContent = encodeContent(inputStr);
        publishParam.setContent(tempContent);
        publishParam.setQualityStar(String.valueOf((int) qualityRatingBar.getRating()));
        publishParam.setAnonFlag(anonyFlag);
        if (tagAdapter != null)
            publishParam.setTagList(tagAdapter.getSelectedTags());

        ArrayList<String> idList = new ArrayList<String>();
        int size = picList.size();
        for (int i = 0; i < size; i++) {
            EvaPicInfo pic = picList.get(i);
            if (!TextUtils.isEmpty(pic.getFile_resId())) {
                idList.add(pic.getFile_resId());
            }
        }
        publishParam.setmResIdList(idList);
        publishParam.setVoiceId(fileId);
        if (videoPlayImage.getVisibility() == View.VISIBLE) {
            publishParam.setVideoId(videoId);
        }
        modifyReviewRequest.setEvaluateParam(publishParam);
        modifyReviewRequest.trackStart();
        executeNetTask(modifyReviewRequest);
    }

    private void showNetErrorDialog() {
        // Retry runs the start-up again, and shows this dialog again while still offline. Cancel
        // finishes the screen.
        View.OnClickListener confirmOnclick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    if (prepareInfo.isModifyCmmdtyReview()) {
                        loadFullInfo();
                    } else {
                        showLoadingView(false);
                        loadEvaInfo();
                    }
                } else {
                    showNetErrorDialog();
                }
            }
        };
        View.OnClickListener cancelOnclick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };

        String title = null;
        String message = getResources().getString(
                R.string.cmuty_eva_act_myebuy_eva_net_error);
        String confirm = getResources().getString(
                R.string.cmuty_eva_act_myebuy_eva_retry);
        String cancel = getResources().getString(
                R.string.cmuty_eva_act_myebuy_eva_cancel);
        displayDialog(title, message, confirm, confirmOnclick, cancel, cancelOnclick);
    }

    private void updateTagsByScore(int score) {
        // Rebuilds tagItems in place. New format: 4-5 stars give all good labels, 2-3 the first
        // three good plus the first two bad, 1 all bad. subList needs at least three good and two
        // bad labels, or it throws IndexOutOfBoundsException. The old format gives the full list
        // whatever the score.
        if (tagListModel == null)
            return;

        if (tagItems != null)
            tagItems.clear();
        else
            tagItems = new ArrayList<>();

        if (tagListModel.HasNewData()) {

            hasLabelData = true;
            switch (score) {
                case 5:
                    tagItems.addAll(tagListModel.getNewLabelsGood());
                    break;
                case 4:
                    tagItems.addAll(tagListModel.getNewLabelsGood());
                    break;
                case 3:
                    tagItems.addAll(tagListModel.getNewLabelsGood().subList(0, 3));
                    tagItems.addAll(tagListModel.getNewLabelsBad().subList(0, 2));
                    break;
                case 2:
                    tagItems.addAll(tagListModel.getNewLabelsGood().subList(0, 3));
                    tagItems.addAll(tagListModel.getNewLabelsBad().subList(0, 2));
                    break;
                case 1:
                    tagItems.addAll(tagListModel.getNewLabelsBad());
                    break;
            }
        } else if (tagListModel.HasOldData()) {
            tagItems.addAll(tagListModel.getLabels());
        }

        // Every tag starts unchecked after a rebuild.
        for (int i = 0; i < tagItems.size(); i++) {
            tagItems.get(i).setIsChecked(false);
        }
    }

    /**
     * 内容 Base64 编码后再做 URL 编码
     */
    private String encodeContent(String inputStr) {
        // Encodes UTF-8 bytes as Base64 without line breaks, then URL-encodes the result. "好"
        // gives "5aW9", and '+', '/', '=' become %2B, %2F, %3D. An unsupported encoding yields
        // null.
        String tempContent;
        try {
            tempContent = URLEncoder.encode(new String(Base64.encode(inputStr.getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            SuningLog.e(this, e);
            tempContent = null;
        }
        return tempContent;
    }

    private boolean fileExists(String secretPcmPath) {
        // Any exception while checking the file counts as the file being absent.
        boolean b = false;
        try {
            File f = new File(secretPcmPath);
            if (f.exists()) {
                b = true;
            }
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
        }
        return b;
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {

        // All request results arrive here. Nothing happens once the activity is finishing, or for
        // a null task or result.
        if (isFinishing() || task == null || result == null) {
            return;
        }
        if (task.getId() == TASK_ORDER_INFO) {

            if (result.isSuccess()) {
                WaitEvaOrderItemListItem detail = (WaitEvaOrderItemListItem) result
                        .getData();
                if (detail != null) {
                    //礼品活动
                    String isActivityStr = detail.isGiftOfReviewActivity;
                    // Upload permission and gift settings come from the order; gift mode applies
                    // only for the value "1".
                    canUploadImg = detail.canUploadImg;
                    if (TextUtils.equals("1", isActivityStr)) {
                        isGiftActivity = true;
                        giftRuleDesc = detail.ruleDesc;
                        giftRewardType = detail.rewardType;
                        giftRewardCount = String.valueOf(detail.rewardCount);
                    }

                    String merchantId = detail.shopId;
                    Double scoreN = detail.score;
                    shopType = detail.shopType;
                    // The score is truncated, so 35.8 becomes 35.
                    int score = scoreN.intValue();
                    String omsorderId = detail.omsorderId;
                    String omsorderItemId = detail.omsorderItemId;
                    String partNumber = detail.partNumber;
                    String catentryName = detail.catentryName
                            .trim();
                    String orderItemId = detail.orderItemId;
                    String orderOnlineFlag = detail.orderOnlineFlag;
                    // The shop type maps to an order type code: "107" to "1"; "5", "501" and "502"
                    // to "2"; "301" to "3"; anything else to "0".
                    String mOrderTypeCode = "0";
                    if ("107".equals(shopType)) {
                        mOrderTypeCode = "1";
                    } else if ("5".equals(shopType)
                            || "501".equals(shopType)
                            || "502".equals(shopType)) {
                        mOrderTypeCode = "2";
                    } else if ("301".equals(shopType)) {
                        mOrderTypeCode = "3";
                    }
                    // prepareInfo is rebuilt around the intent's orderId. The header is refreshed,
                    // then the counted start-up requests begin.
                    prepareInfo = new EvaluatePrepareInfo(
                            prepareInfo.orderId, orderItemId, omsorderId,
                            omsorderItemId, partNumber, orderOnlineFlag,
                            score, merchantId, catentryName, mOrderTypeCode, detail.productImgUrl);
                    overseasAdImage = detail.overseasADImageurl;
                    overseasAdLink = detail.overseasADLinkurl;
                    refreshHeader();
                    loadFullInfo();
                } else {
                    hideLoadingView();
                    displayToast(R.string.cmuty_eva_evaluate_info_err);
                    finish();
                }
            } else {
                hideLoadingView();
                displayToast(R.string.cmuty_eva_evaluate_info_err);
                finish();
            }
        } else if (task.getId() == TASK_ADD_PUBLISH) {
            if (result.isSuccess()) {
                // Review flag 1 means the item is already reviewed: toast and finish, with nothing
                // counted.
                EvaSomeInfo evaSomeData = (EvaSomeInfo) result.getData();
                int serviceReviewFlag = 0;
                int orderReviewFlag = evaSomeData.getReviewFlag();

                if (orderReviewFlag == 1) {
                    displayToast(R.string.cmuty_eva_comment_done);
                    finish();
                } else {
                    // The service flag is read only when the service code is "1". Otherwise it
                    // stays 0, which shows service rating.
                    if (TextUtils.equals("1", evaSomeData.getServiceCode())) {
                        serviceReviewFlag = evaSomeData.getServiceReviewFlag();
                    }
                    // Tip text and rtnCloud are taken only for rtn cloud code 0 or 1, using the
                    // video text when video is on.
                    if (evaSomeData.getRtnCloudCode() == 0 || evaSomeData.getRtnCloudCode() == 1) {
                        tipText = videoEnabled ? evaSomeData.getRtnVideoCloudText() : evaSomeData.getRtnCloudText();
                        rtnCloud = evaSomeData.getIsRtnCloud();
                    }

                    onEvaInfoLoaded(serviceReviewFlag, tipText);
                }
            } else {
                // A failure still counts toward start-up and shows service rating.
                disPlayReviewFlag();
            }
        } else if (task.getId() == TASK_TAG_LIST) {
            if (result.isSuccess()) {
                EvaluateTagListModel tagModel = (EvaluateTagListModel) result
                        .getData();
                onTagListLoaded(tagModel);
            } else {
                disPlayTagList();
            }
        } else if (task.getId() == TASK_TAG_MORE) {
            if (result.isSuccess()) {
                // 普通商品的更多标签属性数据请求成功
                ArrayList<EvaluateTagMoreItem> moreTagstemp = (ArrayList<EvaluateTagMoreItem>) result.getData();
                // Attribute groups are appended, and the "more" row is shown only when there are
                // any.
                if (moreTagstemp != null && !moreTagstemp.isEmpty()) {
                    moreEvaLayout.setVisibility(View.VISIBLE); // 设置为可见
                    moreTagList.addAll(moreTagstemp);
                } else {
                    moreEvaLayout.setVisibility(View.GONE);
                }
            } else {
                moreEvaLayout.setVisibility(View.GONE);
            }
        } else if (task.getId() == TASK_MODIFY_INFO) {
            if (result.isSuccess()) {
                EvaImageTagInfo evaImageTagInfo = (EvaImageTagInfo) result.getData();
                onImageTagLoaded(evaImageTagInfo);
            } else {
                disPlayImageTag();
            }
        } else if (task.getId() == TASK_MODIFY_PUBLISH_ID) {
            if (result.isSuccess()) {
                onSubmitNewResult(result);
            } else {

                showSubmitError(result.getErrorMessage());
            }

            // The submit attempt is logged whatever its outcome.
            CustomLogManager.get(this).collect(task, getResources().getString(R.string.cmuty_eva_submit_task), "");
        } else if (task.getId() == TASK_RATING) {
            showSuccessPage();
        } else if (task.getId() == TASK_IMAGE_TAG) {
            if (result.isSuccess()) {
                onPublishModifyResult(result);
            } else {
                showSubmitError(result.getErrorMessage());
            }
        } else if (task.getId() == TASK_WEB_CHANNEL) {
            if (result.isSuccess()) {
                onVideoSuccess();
            } else {
                onVideoFailed();
            }
        } else if (task.getId() == TASK_SWITCH) {
            // The fetched block list is stored under switchName, or "empty" when missing, and
            // videoEnabled is recomputed.
            JSONObject data = (JSONObject) result.getData();
            if (null != data) {
                SwitchConfigManager switchConfigManager = SwitchConfigManager.getInstance(this);
                String switchValue = data.optString(switchName);
                switchConfigManager.putString(switchName, !TextUtils.isEmpty(switchValue) ? switchValue : "empty");
                switchConfigManager.saveSwitchConfigPreference();
                videoEnabled = videoSwitchOn && isDeviceBlocked(switchValue);
            }
        }
    }

    /**
     * 促使评价页完整布局显示
     */
    private void disPlayReviewFlag() {

        // Failure of the eligibility check: service rating is shown and start-up continues.
        isServiceRated = true;
        refreshIfReady();
    }

    /**
     * 标签请求失败后处理
     */
    private void disPlayTagList() {

        // Failure of the tag list: the tag row stays hidden and start-up continues.
        hasTagData = false;
        refreshIfReady();
    }

    /**
     * 商品涵图文请求失败后处理
     */
    private void disPlayImageTag() {

        // Failure of the stored-review request: start-up continues without restored data.
        refreshIfReady();
    }

    /**
     * 是否可发表请求成功后的处理
     */
    private void onEvaInfoLoaded(int servicereviewflag, String tipString) {

        // Service flag 1 hides service rating. Gift mode replaces the server tip with the gift
        // text, and an empty server tip falls back to the default.
        isServiceRated = servicereviewflag != 1;

        if (isGiftActivity) {
            tipText = getResources().getString(R.string.cmuty_eva_ups_gift);
        } else {

            tipText = TextUtils.isEmpty(tipString) ? getString(R.string.cmuty_eva_evaluate_pics_tip) : tipString;
        }
        refreshIfReady();

    }

    private void refreshIfReady() {
        // Every counted response adds one. From the second on, the loading view is hidden and
        // updateUi runs.
        loadCounter++;
        if (loadCounter >= 2) {
            hideLoadingView();
            updateUi();
        }
    }

    /**
     * 图片标签任务执行后处理
     */
    private void onImageTagLoaded(EvaImageTagInfo tagInfo) {

        // The stored review decides whether uploads are allowed while editing.
        imageTagInfo = tagInfo;
        canUploadImg = tagInfo.canUploadImg;
        refreshIfReady();
    }

    /**
     * 标签任务执行后的处理
     */
    private void onTagListLoaded(EvaluateTagListModel tagModel) {

        // Page tips update the hint. Tags are built for the current quality rating only when the
        // model has data.
        if (tagModel != null) {
            tagListModel = tagModel;
            if (tagListModel.getReviewPublishPage() != null) {
                reviewPublishPage = tagListModel.getReviewPublishPage();
                refreshHint();
            }
            if (tagListModel.HasData()) {
                updateTagsByScore((int) qualityRatingBar.getRating());
                hasTagData = true;
            } else {
                hasTagData = false;
            }
        } else {
            hasTagData = false;
        }
        refreshIfReady();
    }

    /**
     * 处理商品发表完成后请求的战果
     */
    private void onSubmitNewResult(SuningNetResult result) {

        // New reviews read score, activity flag, image url and cloud reward for the success
        // screen.
        if (!prepareInfo.isModifyCmmdtyReview()) {
            PublishNewModel data = (PublishNewModel) result.getData();
            if (data != null) {
                score = data.getScore();
                activityFlag = data.getActivityFlag();
                productImgUrl = data.getProductImgUrl();
                reCloudDrill = data.getReCloudDrill();
            }

        }


        hideLoadingView();
        // Publish time is measured from submitNewReview to this result.
        long publishEndTime = System.currentTimeMillis();
        BPSTools.success(this, getResources().getString(R.string.cmuty_eva_cp_evaluate_publish_name), publishEndTime - publishStartTime);
        goToSuccess(productImgUrl);
    }


    /**
     * 修改评价提交后的处理
     */
    private void onPublishModifyResult(SuningNetResult result) {
        // Edit result: the image url and reward are stored, then the success screen opens.
        PublishNewModel data = (PublishNewModel) result.getData();
        if (data != null) {
            productImgUrl = data.getProductImgUrl();
            reCloudDrill = data.getReCloudDrill();

        }
        hideLoadingView();
        goToSuccess(productImgUrl);
        // goToSuccess has already finished the activity, and onNetResult returns once finishing,
        // so the result of this service request is not handled.
        if (prepareInfo.isModifyCmmdtyReview()) {
            submitServiceRating();
        }
    }

    private void submitServiceRating() {
        // Sends service and delivery stars as whole numbers; no task id is set on this request.
        UpdateServiceReviewRequest updateServiceRequest = new UpdateServiceReviewRequest();
        String serviceStar = String.valueOf((int) serviceRatingBar.getRating());
        String delverySpeed = String.valueOf((int) deliverySpeedBar.getRating());
        updateServiceRequest.setParams(prepareInfo.orderId, prepareInfo.omsOrderId, serviceStar, delverySpeed);
        updateServiceRequest.setLoadingType(0);
        executeNetTask(updateServiceRequest);
    }

    private void showSuccessPage() {
        // Hides the loading view and opens the success screen with the stored image url.
        hideLoadingView();
        goToSuccess(productImgUrl);
    }

    /**
     * 评价星级显示
     */
    private void setRatingLabel(float rating, TextView textView) {

        // Only whole-star values change the label; other values leave the text as it was.
        if (rating == 1) {
            textView.setText(R.string.cmuty_eva_very_bad);
        } else if (rating == 2) {
            textView.setText(R.string.cmuty_eva_bad);
        } else if (rating == 3) {
            textView.setText(R.string.cmuty_eva_soso);
        } else if (rating == 4) {
            textView.setText(R.string.cmuty_eva_good);
        } else if (rating == 5) {
            textView.setText(R.string.cmuty_eva_very_good);
        }
    }

    @Override
    public void onStateChange(UploadInfo taskInfo) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Forwards the system result to the permission service, which invokes the callbacks set in
        // the request methods.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getPermissionService().handleRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    public PermissionService getPermissionService() {
        // Created lazily on first use and kept for the rest of the activity.
        if (permissionService == null) {
            permissionService = new SunnyPermissionImpl();
        }
        return permissionService;
    }

    @Override
    public void onUploadError(UploadInfo uploadInfo) {
        if (isFinishing()) {
            return;
        }
        // Reports the video failure under the edit or new-review statistic, then resets the upload
        // area.
        if (prepareInfo.isModifyCmmdtyReview()) {
            StatisticUtil.reportFail("appxgpj_video", "com.mivaro.mobile.ebuy.community.evaluate.ui.GoodsEvaluateActivitys", null, "review-xgpj-20021", R.string.cmuty_eva_err_modify_uploadvideo, null);
        } else {
            StatisticUtil.reportFail("appspfb_video", "com.mivaro.mobile.ebuy.community.evaluate.ui.GoodsEvaluateActivitys", null, "review-spfb-20012", R.string.cmuty_eva_err_submit_uploadvideo, null);
        }
        onVideoFailed();

    }

    @Override
    public void onUploadSuccess(final UploadInfo uploadInfo) {
        if (isFinishing()) {
            return;
        }
        // Cover upload. It runs only if the upload was not stopped and a picture url is known;
        // otherwise nothing happens here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (uploadInfo.getState() != 6 && !TextUtils.isEmpty(uploadUrl)) {
                    // A missing cover size falls back to 400x400.
                    if (coverWidth == 0 || coverHeight == 0) {
                        coverWidth = 400;
                        coverHeight = 400;
                    }
                    String thumbnailPath = MediaFileUtils.getVideoThumbnail(uploadInfo.getLocalPath(), coverWidth, coverHeight, "" + uploadInfo.getChannelId());
                    // Success and failure of the cover upload both go on to onVideoUploaded, so a
                    // failed cover does not block the video.
                    FileUploader.getInstance().uploadFile(uploadUrl, thumbnailPath, uploadInfo.getToken(), new PptvUploadCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            handleResult((String) data);
                        }

                        @Override
                        public void onFailure(String s) {
                            onVideoUploaded(uploadInfo);
                        }

                        public void handleResult(String s) {
                            onVideoUploaded(uploadInfo);
                        }
                    });
                }
            }
        });
    }

    class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        /**
         * Gap in pixels, set from 5dp by initPicGrid.
         */
        public GridSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Each item gets a right gap except adapter position 3, the end of the first row of
            // four, and items after position 3 also get a top gap. At 3x density the 5dp gap is
            // 15px.
            outRect.right = spacing;
            outRect.top = 0;
            if (parent.getChildAdapterPosition(view) == 3) {
                outRect.right = 0;
            }
            if (parent.getChildAdapterPosition(view) > 3) {
                outRect.top = spacing;
            }
        }

    }
}
