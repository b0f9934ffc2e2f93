/*
 * Hosts a screen where the user reviews one order item, plus any further items the server returns,
 * and sends every reviewed item in one submit request. Creation reads the video switches, clears
 * stored upload records and parses the intent. It then requests the item's details and, after
 * that, the list of further items; each item then gets its own MoreProEvaItemView. Item views
 * register listeners and call the public request methods with their index. The activity stores
 * that index, chains camera, storage and audio permission requests, launches a capture or picker
 * screen, and hands the result to the listener at that index. Video uploads go through the shared
 * UploadManager, whose callbacks resume pending uploads, upload a cover image and notify
 * UploadListeners; leaving the screen cancels queued uploads and deletes the capture files.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pushnew.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ppupload.upload.UploadManager;
import com.ppupload.upload.bean.UploadInfo;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.filter.StatisticUtil;
import com.mivaro.mobile.ebuy.community.collect.filter.StatusBarUtil;
import com.mivaro.mobile.ebuy.community.collect.filter.ToastUtil2;
import com.mivaro.mobile.ebuy.community.evaluate.config.EvaluateConstant;
import com.mivaro.mobile.ebuy.community.evaluate.custom.MyEditTextScrollView;
import com.mivaro.mobile.ebuy.community.evaluate.custom.MyTranLinearLayout;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluatePrepareInfo;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateTagItem;
import com.mivaro.mobile.ebuy.community.evaluate.pptv.edit.upload.FileUploader;
import com.mivaro.mobile.ebuy.community.evaluate.pptv.edit.upload.PptvUploadCallback;
import com.mivaro.mobile.ebuy.community.evaluate.pptv.ui.RecordActivity;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.task.OrderDetailTask;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.task.OrderDetailsTask;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.task.PublishEvaluationTask;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.model.PicItem;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.model.PublishConfig;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.model.PublishData;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.model.PublishWaitItem;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.model.SubmitParams;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.model.SubmitResult;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.view.MoreProEvaItemView;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.view.MoreServeView;
import com.mivaro.mobile.ebuy.community.evaluate.record.activity.CommunityRecordActivity;
import com.mivaro.mobile.ebuy.community.evaluate.ui.CommunityPhotoAlbumActivity;
import com.mivaro.mobile.ebuy.community.evaluate.ui.EditTextActivity;
import com.mivaro.mobile.ebuy.community.evaluate.ui.GoodsEvaluateSuccessActivitys;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateActivityHelper;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateUtils;
import com.mivaro.mobile.ebuy.community.evaluate.util.MediaFileUtils;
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
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.mobile.util.ChannelUtils;
import com.mivaro.mobile.util.TranslucentBarUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.task.SwitchConfigTask;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.io.File;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Receives UploadManager callbacks on behalf of all item views. It relies on inherited helpers
 * such as displayDialog, displayToast, executeNetTask and onNetResult, which are not declared
 * here.
 */
public class PublishMoreProEvaActivity extends EditTextActivity implements UploadManager.UpLoadManagerListener {

    private MyTranLinearLayout rootView;
    private LinearLayout topLayout;
    private View statusBarView;
    private ImageView headerImage;
    private RelativeLayout titleLayout;
    private ImageView backButton;
    private TextView rightButton;
    private TextView titleView;

    private LinearLayout itemsLayout;
    private MyEditTextScrollView scrollView;

    /**
     * Ids that route responses in onNetResult. Because they are final and have constant
     * initializers, they can be used as case labels there, so making them non-final would stop
     * that switch from compiling.
     */
    private final int evaluateInfoTaskId = 37120;
    private final int evaluateListTaskId = 37121;
    private final int switchConfigTaskId = 37138;
    private final int submitTaskId = 37139;

    /**
     * Holds the prepare info and the ordered list of items waiting for a review. Item views reach
     * it through getEvaluateData, so their indices refer to positions in this list.
     */
    private PublishData evaluateData = new PublishData();
    /**
     * Rebuilt from scratch on every submitEvaluate call, so a failed or aborted attempt leaves
     * nothing behind for the next one.
     */
    private ArrayList<PublishWaitItem> selectedItems = new ArrayList<>();

    /**
     * Item index saved by the public request methods before the permission chain starts.
     * onActivityResult reads it back to pick the listener that should receive the result.
     */
    private int photoIndex, recordIndex, albumIndex, recordListIndex;

    /**
     * Folder where camera shots are written. clearTempFiles deletes the files in it when the
     * screen is destroyed.
     */
    private final String saveDir = Environment
            .getExternalStorageDirectory()
            + File.separator
            + "ShopApp" + File.separator;
    /**
     * Timestamped name of the pending camera shot. onActivityResult joins it to saveDir to find
     * the captured file.
     */
    private String photoFileName = "";// 相机
    /**
     * Listener lists are looked up by position using the item index each caller passed, so the
     * order of registration must match those indices.
     */
    private ArrayList<PhotoResultListener> photoListeners = new ArrayList<>();
    private ArrayList<AlbumResultListener> albumListeners = new ArrayList<>();
    private ArrayList<VideoResultListener> videoListeners = new ArrayList<>();
    // 开始晒状图片索引、结束索引
    private int startIndex = 0, endIndex = 0;
    /**
     * 已选照片
     */
    private final List<PicItem> selectedPhotos = new ArrayList<>();

    //音频召回位置
    private int audioIndex;
    /**
     * Created on the thread that builds the activity, so uploadPendingFiles runs there. Message
     * 4097 is posted one second after UploadManager reports state 0 in onAddUploadTask.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4097:
                    uploadPendingFiles();
                    break;
                default:
                    break;

            }
        }
    };

    private UploadManager uploadManager;

    /**
     * Replaced by the result of whichever of the resume, delete or cancel tasks finished last.
     */
    private List<UploadInfo> uploadInfos = new ArrayList<>();

    private ArrayList<UploadListener> uploadListeners = new ArrayList<>();

    /**
     * Picture upload address taken from the state 0 callback. While it is empty, onUploadSuccess
     * skips the cover upload and listeners are not told.
     */
    private String uploadUrl;

    /**
     * Cover size from the last recording result. onUploadSuccess falls back to 400 by 400 when
     * either value is still zero.
     */
    private int coverWidth, coverHeight;

    /**
     * Once set, the reward reminder dialog in submitEvaluate is never shown again on this screen,
     * even for a different item.
     */
    private boolean permissionTipShown;

    private PermissionService permissionService;

    /**
     * Passed unchanged to the record-and-pick screen opened by startCommunityRecord, and set by
     * onRecordSelected.
     */
    private boolean showCamera;
    private boolean recordTag;

    /**
     * videoMenuEnabled is videoMenuSwitch AND pptvSupported. It is first set from the switch alone
     * and narrowed later, once the device blacklist has been read from the cache or the server.
     */
    public boolean pptvSupported = true, videoMenuEnabled, videoMenuSwitch;
    private String pptvSwitchKey;

    /**
     * Shared by the back arrow. The hardware back key also reaches showExitDialog, through
     * onKeyDown.
     */
    private final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StatisticsTools.setSPMClick("122", "7", "1", null, null);
            showExitDialog();
        }
    };
    /**
     * Called back by index (audioCallbacks, through audioIndex) or broadcast to every entry (the
     * other two lists).
     */
    private ArrayList<AudioCallback> audioCallbacks = new ArrayList<>();
    private ArrayList<ItemsChangedCallback> itemsChangedCallbacks = new ArrayList<>();
    private ArrayList<DestroyCallback> destroyCallbacks = new ArrayList<>();


    /**
     * parseIntent may call finish, and finish does not stop this method, so the isFinishing check
     * is what keeps requestEvaluateInfo from reading prepare info that is null or has an empty id.
     */
    private void initViews() {
        setSatelliteMenuVisible(false);
        setHeaderVisibility(View.GONE);
        rootView = (MyTranLinearLayout) findViewById(R.id.root_view);
        rootView.setFitsSystemWindows(true);
        topLayout = (LinearLayout) findViewById(R.id.ll_top);
        statusBarView = findViewById(R.id.v_status);
        headerImage = (ImageView) findViewById(R.id.iv_dacu);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(backClickListener);
        titleView = (TextView) findViewById(R.id.tv_title);
        rightButton = (TextView) findViewById(R.id.tv_right_btn);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setSPMClick("122", "14", "4", null, null);
                submitEvaluate();
            }
        });
        scrollView = (MyEditTextScrollView) findViewById(R.id.scrv_root);
        itemsLayout = (LinearLayout) findViewById(R.id.ll_items);

        initHeader();

        parseIntent();
        if (!isFinishing()) {
            initData();
        }
    }

    /**
     * Turns on the image header only when a header picture address is configured; otherwise the
     * layout's plain title bar stays.
     */
    private void initHeader() {
        if (!TextUtils.isEmpty(EvaluateUtils.getHeadPicUrl())) {
            loadHeaderBackground();
        }
    }

    /**
     * The header image is sized to cover both the title bar and the status bar. For example, if
     * dpToPx(48) returns 144 and the status bar offset is 72 on Lollipop or later, the image
     * becomes 216 px tall and the status bar spacer 72 px.
     */
    private void loadHeaderBackground() {
        StatusBarUtil.setTranslucentStatusBar(this, true);
        int statusBarHeight = TranslucentBarUtil.getStatusBarOffsetPx(this);
        int titleHeight = (int) ScreenAdapter.getInstance(this).dpToPx(48.0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && statusBarHeight > 0) {
            ViewGroup.LayoutParams statusParams = statusBarView.getLayoutParams();
            statusParams.height = statusBarHeight;
            statusBarView.setLayoutParams(statusParams);
            titleHeight += statusBarHeight;
        }

        ViewGroup.LayoutParams params = headerImage.getLayoutParams();
        params.height = titleHeight;
        headerImage.setLayoutParams(params);

        Meteor.with(this).loadImage(ImageUrlBuilder.getCMSImgPrefixURI() + EvaluateUtils.getHeadPicUrl(), new LoadListener() {
            @Override
            public void onLoadCompleted(View view, ImageInfo imageInfo) {
                // The title bar is made transparent and white only once a drawable has arrived, so
                // a failed load keeps the default look.
                if (imageInfo.getDrawable() != null) {
                    headerImage.setImageDrawable(imageInfo.getDrawable());
                    titleLayout.setBackgroundResource(R.color.trans_color);
                    backButton.setImageResource(R.drawable.cmty_back_white);
                    rightButton.setBackgroundResource(R.drawable.community_shape_24_tran_bg);
                    titleView.setTextColor(Color.WHITE);
                }
            }
        });


    }

    /**
     * 申请相机权限
     *
     * @param codeNum 请求码
     */
    private void requestCameraPermission(int codeNum) {
        // First link of the capture chains. Photo: 10010, then storage 10011, then openCamera.
        // Video: 10013, then 10014, then audio 10015, then startVideoRecord. Record-and-pick:
        // 10018, then 10019, then audio 10020, then startCommunityRecord. Any other code leaves
        // reasonId at 0.
        int reasonId = 0;
        switch (codeNum) {
            case 10010:
                reasonId = R.string.cmuty_eva_permission_error_camera;
                break;
            case 10013:
            case 10018:
                reasonId = R.string.cmuty_eva_permission_error_record;
                break;
            default:
                break;
        }
        getPermissionService().executePermissionRequest(new PermissionRequest(this).permission(Manifest.permission.CAMERA).requestCode(codeNum).withRejectPolicy(new UIRejectPolicy())
                .withUIConfig(new UIConfig().setOutsideCancelable(false).withRejectExplainTip(reasonId)
                        .withRejectExplain(R.string.cmuty_eva_permission_camera_tip).withRejectExplainCompletely(R.string.cmuty_eva_permission_camera_errorresult))
                .callBack(new PermissionCallBack() {
                    @Override
                    public void onPermissionResult(PermissionResult result) {
                        // The chain moves on only when the result code equals 10010; any other
                        // result ends it quietly.
                        switch (result.resultCode) {
                            case 10010:
                                if (10010 == codeNum) {
                                    requestStoragePermission(10011);
                                } else if (10013 == codeNum) {
                                    requestStoragePermission(10014);
                                } else if (10018 == codeNum) {
                                    requestStoragePermission(10019);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }));
    }

    /**
     * Prepare info comes either as one serialized extra or as eight required string extras, with
     * productName and shopType optional and defaulting to "". If any of the eight is missing,
     * nothing is set and the check at the end finishes the screen.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        if (intent.hasExtra("evaluatePrepareInfo")) {
            evaluateData.setPrepareInfo((EvaluatePrepareInfo) intent
                    .getSerializableExtra("evaluatePrepareInfo"));
        } else {
            if ((intent.hasExtra("orderId")) && (intent.hasExtra("orderItemId"))
                    && (intent.hasExtra("omsOrderId")) && (intent.hasExtra("omsOrderItemId"))
                    && (intent.hasExtra("productCode")) && (intent.hasExtra("orderType"))
                    && (intent.hasExtra("cloudDiamond")) && (intent.hasExtra("shopId"))) {
                String productName = "";
                if (intent.hasExtra("productName")) {
                    productName = intent.getStringExtra("productName");
                }
                String shopType = "";
                if (intent.hasExtra("shopType")) {
                    shopType = intent.getStringExtra("shopType");
                }
                evaluateData.setPrepareInfo(new EvaluatePrepareInfo(intent
                        .getStringExtra("orderId"),
                        intent.getStringExtra("orderItemId"),
                        intent.getStringExtra("omsOrderId"),
                        intent.getStringExtra("omsOrderItemId"),
                        intent.getStringExtra("productCode"),
                        intent.getStringExtra("orderType"),
                        parseIntSafe(intent.getStringExtra("cloudDiamond")),
                        intent.getStringExtra("shopId"),
                        productName,
                        shopType));
            }
        }

        // The detail request sends omsOrderItemId, so without it the screen cannot load. finish
        // only marks the activity, and callers must check isFinishing.
        if ((evaluateData.getPrepareInfo() == null) || (TextUtils.isEmpty(evaluateData.getPrepareInfo().omsOrderItemId))) {
            finish();
        }
    }


    /**
     * 申请存储权限
     *
     * @param codeNum 请求码
     */
    private void requestStoragePermission(int codeNum) {
        // Also the first step of the album flow (10012, then openPhotoAlbum) and the second step
        // of the audio flow (audio 10016, then storage 10017, then the AudioCallback).
        int reasonId = 0;
        switch (codeNum) {
            case 10011:
                reasonId = R.string.cmuty_eva_permission_error_camera;
                break;
            case 10012:
                reasonId = R.string.cmuty_eva_permission_error_storage;
                break;
            case 10014:
            case 10019:
                reasonId = R.string.cmuty_eva_permission_error_record;
                break;
            case 10017:
                reasonId = R.string.cmuty_eva_permission_error_audio;
                break;
            default:
                break;
        }

        getPermissionService().executePermissionRequest(new PermissionRequest(this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).requestCode(codeNum).withRejectPolicy(new UIRejectPolicy())
                .withUIConfig(new UIConfig().setOutsideCancelable(false).withRejectExplainTip(reasonId)
                        .withRejectExplain(R.string.cmuty_eva_permission_storage_tip).withRejectExplainCompletely(R.string.cmuty_eva_permission_storage_errorresult))
                .callBack(new PermissionCallBack() {
                    @Override
                    public void onPermissionResult(PermissionResult result) {
                        switch (result.resultCode) {
                            case 10010:
                                if (10011 == codeNum) {
                                    openCamera();
                                } else if (10012 == codeNum) {
                                    openPhotoAlbum();
                                } else if (10014 == codeNum) {
                                    requestAudioPermission(10015);
                                } else if (10017 == codeNum) {
                                    // audioIndex comes from a caller, so it is checked against the
                                    // list size before use. Items are refreshed before the
                                    // callback runs.
                                    if (audioIndex < audioCallbacks.size() && audioCallbacks.get(audioIndex) != null) {
                                        notifyItemsChanged();
                                        audioCallbacks.get(audioIndex).onAudioPermitted();
                                    }
                                } else if (10019 == codeNum) {
                                    requestAudioPermission(10020);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }));


    }

    /**
     * Only the first request is made here; onNetResult chains the list request and the view
     * building.
     */
    private void initData() {
        requestEvaluateInfo();
    }

    /**
     * 申请录制权限
     */
    private void requestAudioPermission(int codeNum) {
        // 10016 starts the audio flow from requestAudioRecord; 10015 and 10020 end the two video
        // chains.
        int reasonId = 0;
        switch (codeNum) {
            case 10015:
            case 10020:
                reasonId = R.string.cmuty_eva_permission_error_record;
                break;
            case 10016:
                reasonId = R.string.cmuty_eva_permission_error_audio;
                break;
            default:
                break;

        }
        getPermissionService().executePermissionRequest(new PermissionRequest(this).permission(Manifest.permission.RECORD_AUDIO).requestCode(codeNum).withRejectPolicy(new UIRejectPolicy())
                .withUIConfig(new UIConfig().setOutsideCancelable(false).withRejectExplainTip(reasonId)
                        .withRejectExplain(R.string.cmuty_eva_permission_audio_tip).withRejectExplainCompletely(R.string.cmuty_eva_permission_audio_errorresult))
                .callBack(new PermissionCallBack() {
                    @Override
                    public void onPermissionResult(PermissionResult result) {
                        switch (result.resultCode) {
                            case 10010:
                                if (10015 == codeNum) {
                                    startVideoRecord();
                                } else if (10020 == codeNum) {
                                    startCommunityRecord();
                                } else if (10016 == codeNum) {
                                    requestStoragePermission(10017);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }));
    }


    /**
     * 文案
     */
    private String buildRuleText(int index) {
        String zp = getString(R.string.cmuty_eva_more_rule_zp);
        String yunzuan = getString(R.string.cmuty_eva_more_rule_yunzuan);
        String quan = getString(R.string.cmuty_eva_more_publish_quan);
        String add = getString(R.string.cmuty_eva_more_rule_add);
        String huode = getString(R.string.cmuty_eva_more_publish_huode);
        String o = getString(R.string.cmuty_eva_more_publish_o);

        int diamond = 0;
        double value = 0;
        String huoquzp = "";
        String result = "";
        if (index < evaluateData.getPublishWaitItems().size()) {
            PublishWaitItem publishWaitItem = evaluateData.getPublishWaitItems().get(index);
            if (publishWaitItem.hasBasicReward()) {
                diamond = diamond + publishWaitItem.getBasicReward().getCloudDiamond();
                value = value + publishWaitItem.getBasicReward().getRewardCount();
                if (!TextUtils.isEmpty(publishWaitItem.getBasicReward().getEvaluationGiftName())) {
                    huoquzp = zp;
                }
            }
            if (publishWaitItem.hasSuperiorReward()) {
                diamond = diamond + publishWaitItem.getSuperiorReward().getCloudDiamond();
                value = value + publishWaitItem.getSuperiorReward().getRewardCount();
                if (!TextUtils.isEmpty(publishWaitItem.getSuperiorReward().getEvaluationGiftName())) {
                    huoquzp = zp;
                }
            }
        }
        ArrayList<String> list = new ArrayList<>();
        if (diamond > 0) {
            list.add(add + diamond + yunzuan);
        }
        if (value > 0) {
            list.add(add + (int) value + quan);
        }
        if (!TextUtils.isEmpty(huoquzp)) {
            list.add(add + huoquzp);
        }
        StringBuffer stringBuffer = new StringBuffer();
        if (!list.isEmpty()) {
            stringBuffer.append(huode);
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    // Only the first piece is trimmed by one character, so the add text joins the
                    // later pieces but does not open the sentence.
                    stringBuffer.append(list.get(i).substring(1));
                } else {
                    stringBuffer.append(list.get(i));
                }
            }
            stringBuffer.append(o);
            result = stringBuffer.toString();
        }
        return result;
    }

    /**
     * Each item view gets its position as its index, which is also the child index that
     * submitEvaluate scrolls to. The service view is appended after all item views, so it does not
     * change those positions.
     */
    private void addItemViews() {
        if (!evaluateData.getPublishWaitItems().isEmpty()) {
            for (int i = 0, size = evaluateData.getPublishWaitItems().size(); i < size; i++) {
                MoreProEvaItemView itemView = new MoreProEvaItemView(this, i);
                itemsLayout.addView(itemView);
            }

            // Only the first item's serviceReviewFlag decides whether the service section is
            // shown.
            if (TextUtils.equals("0", evaluateData.getPublishWaitItems().get(0).serviceReviewFlag)) {
                MoreServeView serveView = new MoreServeView(this);
                itemsLayout.addView(serveView);
                setStartIndex(5);
                setEndIndex(5);
            }
        }
    }

    /**
     * mkdir creates only the last folder of the path and its result is ignored; an existing folder
     * is simply returned.
     */
    private File createDir(String dirPath) {
        File file = new File(dirPath);
        file.mkdir();
        return file;
    }

    /**
     * Writes the shot to saveDir under a timestamp name and returns through request code 1. The
     * name has one-second precision.
     */
    private void openCamera() {
        //检测相机有效性
        if (!EvaluateUtils.checkCameraAvailable()) {
            ToastUtil2.showToast(getResources().getString(R.string.cmuty_eva_gallery_camera_open));
        } else {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    createDir(saveDir);
                    Date date = new Date();
                    photoFileName = simpleDateFormat.format(date);
                    photoFileName = photoFileName + ".jpg";
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {  //7.0
                        Uri uri = FileProvider.getUriForFile(PublishMoreProEvaActivity.this, "com.mivaro.mobile.ebuy.fileprovider", new File(saveDir, photoFileName));
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(saveDir, photoFileName)));
                    }
                    startActivityForResult(intent, 1);
                } else {
                    displayToast(R.string.cmuty_eva_insert_sdcard);
                }
            } catch (Exception e) {
                SuningLog.e(this, e);
                ToastUtil2.showToast(R.string.cmuty_eva_camera_is_not_available);
            }
        }
    }

    /**
     * Allowed picks: 5 when nothing is held, 5 minus the count for 1 to 5 held, and 0 above that.
     * For example, 3 already held gives 2. The result comes back through request code 0 with
     * result code 4354.
     */
    private void openPhotoAlbum() {
        Intent intent = new Intent(this, CommunityPhotoAlbumActivity.class);
        int selectedCount = selectedPhotos.size();
        int maxSelectCount;
        if (selectedCount < 1) {
            maxSelectCount = 5;
        } else if (selectedCount >= 1 && selectedCount <= 5) {
            maxSelectCount = 5 - selectedCount;
        } else {
            maxSelectCount = 0;
        }

        final ArrayList<String> alreadySelected = new ArrayList<>();
        for (int i = 0; i < selectedPhotos.size(); i++) {
            String path = selectedPhotos.get(i).getImagePath();
            if (!TextUtils.isEmpty(path)) {
                alreadySelected.add(path);
            }
        }

        intent.putExtra("picnum", maxSelectCount);
        if (!alreadySelected.isEmpty()) {
            intent.putStringArrayListExtra("pathlist", alreadySelected);
        }
        startActivityForResult(intent, 0);
    }

    /**
     * Opens the recorder under request code 22; onActivityResult expects result code 23 with a
     * filePath extra.
     */
    private void startVideoRecord() {
        if (!EvaluateUtils.checkCameraAvailable()) {
            ToastUtil2.showToast(getResources().getString(R.string.cmuty_eva_video_record_open));
            return;
        }

        StatisticsTools.setClickEvent("1221229");
        Intent intentRecord = new Intent(PublishMoreProEvaActivity.this, RecordActivity.class);
        PublishMoreProEvaActivity.this.startActivityForResult(intentRecord, 22);
    }


    /**
     * The pick limit uses selectedPhotos, but the already-picked paths are collected from every
     * item's config. The result comes back under request code 110, where 4354 carries photos and
     * 23 carries a video.
     */
    private void startCommunityRecord() {
        //检测相机有效性
        if (!EvaluateUtils.checkCameraAvailable()) {
            ToastUtil2.showToast(getResources().getString(R.string.cmuty_eva_video_record_open));
            return;
        }

        int selectedCount = selectedPhotos.size();
        int maxSelectCount;
        if (selectedCount < 1) {
            maxSelectCount = 5;
        } else if (selectedCount >= 1 && selectedCount <= 5) {
            maxSelectCount = 5 - selectedCount;
        } else {
            maxSelectCount = 0;
        }

        final ArrayList<String> alreadySelected = new ArrayList<>();

        if (!evaluateData.getPublishWaitItems().isEmpty()) {
            for (int i = 0; i < evaluateData.getPublishWaitItems().size(); i++) {
                PublishWaitItem publishWaitItem = evaluateData.getPublishWaitItems().get(i);
                if (publishWaitItem.getConfig() == null || publishWaitItem.getConfig().getItems() == null || publishWaitItem.getConfig().getItems().isEmpty()) {
                    continue;
                }
                for (int j = 0; j < publishWaitItem.getConfig().getItems().size(); j++) {
                    String path = publishWaitItem.getConfig().getItems().get(j).getImagePath();
                    if (!TextUtils.isEmpty(path)) {
                        alreadySelected.add(path);
                    }
                }
            }
        }

        Intent intent = new Intent(this, CommunityRecordActivity.class);
        intent.putExtra("picnum", maxSelectCount);
        if (!alreadySelected.isEmpty()) {
            intent.putStringArrayListExtra("pathlist", alreadySelected);
        }
        intent.putExtra("recordTag", recordTag);
        intent.putExtra("showCamera", showCamera);
        ActivityCompat.startActivityForResult(this, intent, 110, ActivityOptionsCompat.makeCustomAnimation(this, R.anim.activity_community_slide_right_in, 0).toBundle());
    }

    /**
     * Loads the single item named by omsOrderItemId. Its result, under evaluateInfoTaskId,
     * rebuilds the prepare info and then triggers requestMoreEvaList.
     */
    private void requestEvaluateInfo() {
        OrderDetailTask task = new OrderDetailTask();
        task.setOrderItemId(evaluateData.getPrepareInfo().omsOrderItemId);
        task.setId(evaluateInfoTaskId);
        task.setLoadingType(0);
        task.trackStart();
        executeNetTask(task);
    }

    /**
     * Loads the other items of the same order. Its result is appended after the first item, and
     * the item views are built then.
     */
    private void requestMoreEvaList() {
        OrderDetailsTask task = new OrderDetailsTask();
        task.setOrderIds(evaluateData.getPrepareInfo().omsOrderId, evaluateData.getPrepareInfo().omsOrderItemId);
        task.setId(evaluateListTaskId);
        task.setLoadingType(0);
        task.trackStart();
        executeNetTask(task);
    }


    /**
     * 初始化视频上传监听
     */
    private void initUpload() {
        // The switch key is specific to the distribution channel. The video menu switch defaults
        // to "0", which means off.
        pptvSwitchKey = "pptvswitchname_" + ChannelUtils.getChannelCode(this);
        videoMenuSwitch = TextUtils.equals("1", SwitchManager.getInstance(this).getSwitchValue("review_videomenu", "0"));
        videoMenuEnabled = videoMenuSwitch;
        loadSwitchConfig();
        uploadManager = UploadManager.getInstance();
        String cookie = "";
        // If the cookie cannot be read, the error is logged and the upload manager starts with an
        // empty cookie.
        try {
            URI uri = new URI(EvaluateConstant.URL_PPTV_GET_TOKEN);
            cookie = SuningCaller.getInstance().getCookiesString(uri);
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
        }

        uploadManager.init(this, this, EvaluateConstant.URL_PPTV_GET_TOKEN, cookie);
        // Removes every stored upload record left from earlier sessions, so stale entries are not
        // resumed by UploadResumeTask.
        UploadDeleteTask uploadDeleteTask = new UploadDeleteTask();
        uploadDeleteTask.execute();
    }

    private void uploadPendingFiles() {
        final UploadResumeTask uploadResumeTask = new UploadResumeTask();
        uploadResumeTask.execute();
    }

    @Override
    public void onAddUploadTask(final UploadInfo uploadInfo, int state) {
        if (this.isFinishing()) {
            return;
        }
        switch (state) {
            case 0:
                uploadUrl = uploadInfo.getPic_upload_url();
                Message msg = handler.obtainMessage();
                msg.what = 4097;
                handler.sendMessageDelayed(msg, 1000);
                break;
            case 1:
                SuningLog.e("jdoe", "VIDEO_UPLOAD_STATE_FAIL");
                notifyUploadFailed(uploadInfo);
                break;
            case 2:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (uploadInfo.getState() != 6) {
                            onUploadDone(uploadInfo);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onStateChange(UploadInfo uploadInfo) {

    }

    /**
     * A cached blacklist is applied right away. Otherwise the server is asked, and onNetResult
     * caches the answer, storing "empty" when there is none, so the next launch takes the cached
     * path.
     */
    private void loadSwitchConfig() {
        SuningLog.e("jdoe", "model:" + Build.MODEL + "+++++++device:" + Build.DEVICE);
        String switchValue = SwitchConfigManager.getInstance(this).getSwitchValue(pptvSwitchKey, "");
        if (!TextUtils.isEmpty(switchValue)) {
            pptvSupported = checkDeviceSupported(switchValue);
            videoMenuEnabled = videoMenuSwitch && pptvSupported;
        } else {
            SwitchConfigTask task = new SwitchConfigTask("pjzx_pptvrecord");
            task.setId(switchConfigTaskId);
            task.setLoadingType(0);
            executeNetTask(task);
        }
    }

    /**
     * 检验设备是否在黑名单内
     */
    private boolean checkDeviceSupported(String switchValue) {
        // A missing blacklist or the "empty" marker means every device is supported.
        if (TextUtils.isEmpty(switchValue) || TextUtils.equals("empty", switchValue)) {
            return true;
        }
        // Entries are separated by "#@#", and each entry is model@#@device. "ABC@#@abc" blocks a
        // device whose Build.MODEL contains "ABC" and whose Build.DEVICE is exactly "abc". Entries
        // without the inner separator are ignored.
        String blackList[] = switchValue.split("#@#");
        for (String model : blackList) {
            String device[] = model.split("@#@");
            if (device.length > 1 && Build.MODEL.contains(device[0]) && TextUtils.equals(Build.DEVICE, device[1])) {
                return false;
            }

        }
        return true;
    }

    /**
     * Behaviour depends on each item's word limit. With 0, the item must have no text, no media
     * and no required flag, or submission stops with a toast. Values 1 to 5 are included. Any
     * other value is left out without a message.
     */
    private void submitEvaluate() {
        ArrayList<PublishWaitItem> items = evaluateData.getPublishWaitItems();
        if (items.isEmpty() || !validateSubmit()) {
            return;
        }
        selectedItems.clear();
        for (int i = 0; i < items.size(); i++) {
            PublishWaitItem publishWaitItem = items.get(i);
            PublishConfig publishConfig = publishWaitItem.getConfig();

            switch (publishConfig.getWordLimit()) {
                case 0:
                    if (!TextUtils.isEmpty(publishConfig.getContent())) {
                        ToastUtil2.showToast(R.string.cmuty_eva_more_tip_nostar);
                        return;
                    }
                    if (publishConfig.isPictureRequired()) {
                        ToastUtil2.showToast(R.string.cmuty_eva_more_tip_nostar);
                        return;
                    }
                    if (!publishConfig.getItems().isEmpty()) {
                        ToastUtil2.showToast(R.string.cmuty_eva_more_tip_nostar);
                        return;
                    }
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    // The first time an item has an unclaimed basic or superior reward, a reminder
                    // is shown instead of submitting. Its confirm button calls this method again;
                    // permissionTipShown is then true, so every item is added straight away.
                    if (!permissionTipShown && ((publishWaitItem.hasBasicReward() && !publishWaitItem.isSelected()) || (publishWaitItem.hasSuperiorReward() && !publishWaitItem.isChecked()))) {
                        if (publishWaitItem.isSelected() && publishWaitItem.isChecked()) {
                            selectedItems.add(publishWaitItem);
                        } else {
                            final int index = i;
                            permissionTipShown = true;
                            if (!TextUtils.isEmpty(buildRuleText(i))) {
                                showConfirmSubmitDialog(buildRuleText(i), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        StatisticsTools.setSPMClick("122", "14", "5", null, null);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Works because the item views were added in item
                                                // order, so child index equals item index.
                                                scrollView.scrollTo(0, itemsLayout.getChildAt(index).getTop());
                                            }
                                        });
                                    }
                                });
                                return;
                            }
                            // With no reward text there is nothing to remind about, so the item is
                            // taken without a dialog.
                            selectedItems.add(publishWaitItem);
                        }
                    } else {
                        selectedItems.add(publishWaitItem);
                    }
                    break;
                default:
                    break;
            }
        }

        // Reached when every item had word limit 0 or an unknown value.
        if (selectedItems.isEmpty()) {
            ToastUtil2.showToast(R.string.cmuty_eva_more_tip_noonlystar);
            return;
        }

        PublishEvaluationTask task = new PublishEvaluationTask();
        task.setEvaluations(buildEvaluateItems(selectedItems, startIndex, endIndex));
        task.setId(submitTaskId);
        task.trackStart();
        executeNetTask(task);
    }

    /**
     * Listeners hear about a start only after the video, and where possible its cover, have been
     * handled in onUploadSuccess or the state 2 callback.
     */
    private void onUploadDone(UploadInfo uploadInfo) {
        notifyUploadStarted(uploadInfo);
    }

    /**
     * Deletes only plain files directly in saveDir. Folders that still hold files fail to delete,
     * and the failure is ignored.
     */
    private void clearTempFiles() {
        createDir(saveDir);
        File dir = new File(saveDir);
        if (dir.listFiles() != null) {
            File[] files = dir.listFiles();
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Builds one request entry per selected item. The text is cleaned, stripped of links and
     * Base64 URL encoded, and empty text becomes "". Tags go only with word limits 4 and 5. The
     * media field is set only when some picture has extra info.
     */
    private ArrayList<SubmitParams> buildEvaluateItems(ArrayList<PublishWaitItem> items, int startIndex, int endIndex) {
        ArrayList<SubmitParams> result = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            PublishWaitItem publishWaitItem = items.get(i);
            SubmitParams params = new SubmitParams();
            params.setShopId(publishWaitItem.sourceOrderId);
            params.setOmsorderId(publishWaitItem.sourceOrderItemId);
            params.setOmsorderItemId(publishWaitItem.omsorderId);
            params.setPartNumber(publishWaitItem.omsorderItemId);
            params.setSourceOrderId(TextUtils.isEmpty(publishWaitItem.getConfig().getContent()) ? "" : EvaluateUtils.encodeBase64Url(EvaluateUtils.stripUrls(EvaluateUtils.filterValidChars(publishWaitItem.getConfig().getContent()))));
            params.setOrderOnlineFlag(String.valueOf(publishWaitItem.getConfig().getWordLimit()));
            // The service indices are sent once, on the first entry, and only when above zero.
            if (i == 0) {
                if (startIndex > 0) {
                    params.setShopType(String.valueOf(startIndex));
                }
                if (endIndex > 0) {
                    params.setProductImgUrl(String.valueOf(endIndex));
                }
            }
            params.setServiceReviewFlag(publishWaitItem.orderOnlineFlag);
            params.setRemark(publishWaitItem.getConfig().getAnonymous());
            switch (publishWaitItem.getConfig().getWordLimit()) {
                case 4:
                case 5:
                    String tags = buildTagString(publishWaitItem.getTagItems());
                    if (!TextUtils.isEmpty(tags)) {
                        params.setBadTip(tags);
                    }
                    break;
                default:
                    break;
            }
            String imagenames = buildImageNames((ArrayList<PicItem>) publishWaitItem.getConfig().getItems());
            if (!TextUtils.isEmpty(imagenames)) {
                params.setMiddlingTip(imagenames);
            }

            if (publishWaitItem.getConfig().isPictureRequired()) {
                params.setGoodTip(publishWaitItem.getConfig().getChannelId());
            }
            result.add(params);
        }
        return result;
    }

    /**
     * Joins the checked tags as 0_id_name with commas. Checked tags (12, "A") and (15, "B") give
     * "0_12_A,0_15_B". With none checked, the builder stays empty and "" is returned.
     */
    private String buildTagString(ArrayList<EvaluateTagItem> tags) {
        String result = "";
        if (tags == null || tags.isEmpty()) {
            return result;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0, count = tags.size(); i < count; i++) {
            EvaluateTagItem tagItem = tags.get(i);
            if (tagItem.getIsChecked()) {
                sb.append(",").append("0_" + tagItem.getLabelId()).append("_").append(tagItem.getLabelName());
            }
        }
        if (sb.length() > 1) {
            result = sb.substring(1);
        }
        return result;
    }

    /**
     * Joins the non-empty extra info values with commas. For ["x", "", "y"] the result is "x,y".
     * Pictures without extra info are skipped.
     */
    private String buildImageNames(ArrayList<PicItem> attchments) {
        String result = "";
        if (attchments == null || attchments.isEmpty()) {
            return result;
        }
        final StringBuilder builder = new StringBuilder();
        int count = attchments.size();
        for (int i = 0; i < count; i++) {
            PicItem attachment = attchments.get(i);
            if (TextUtils.isEmpty(attachment.getExtraInfo())) {
                continue;
            }
            builder.append(",").append(attachment.getExtraInfo());
        }
        if (builder.length() > 1) {
            result = builder.substring(1);
        }
        return result;
    }

    /**
     * 展示提示窗
     */
    private void showConfirmSubmitDialog(String dialogMsg, View.OnClickListener listener) {
        displayDialog(null, dialogMsg, getResources().getString(R.string.cmuty_eva_more_confirmsubmit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setSPMClick("122", "14", "6", null, null);
                submitEvaluate();
            }
        }, getResources().getString(R.string.cmuty_eva_more_continueedit), listener);
    }


    /**
     * 判断图片文件是否非法
     */
    private boolean validateSubmit() {
        // Submission stops if any picture carries the status "hide", or if an item has a video
        // path but its required flag is not set. Both cases show the same file toast.
        for (int x = 0; x < evaluateData.getPublishWaitItems().size(); x++) {
            for (int y = 0; y < evaluateData.getPublishWaitItems().get(x).getConfig().getItems().size(); y++) {
                if (TextUtils.equals(evaluateData.getPublishWaitItems().get(x).getConfig().getItems().get(y).getStatus(), "hide")) {
                    displayToast(getResources().getString(R.string.cmuty_eva_file));
                    return false;
                }
            }
        }
        for (int i = 0; i < evaluateData.getPublishWaitItems().size(); i++) {
            if (!TextUtils.isEmpty(evaluateData.getPublishWaitItems().get(i).getConfig().getVideoPath()) && !evaluateData.getPublishWaitItems().get(i).getConfig().isPictureRequired()) {
                displayToast(getResources().getString(R.string.cmuty_eva_file));
                return false;
            }
        }
        return true;
    }

    /**
     * @param response 网络请求返回数据
     */
    private void handleSubmitResult(SuningNetResult response) {
        // When the data is null, the loading view is hidden and the user stays on the screen with
        // no message.
        hideLoadingView();
        SubmitResult result = (SubmitResult) response.getData();
        if (result != null) {
            openSuccessPage(result);
        }
    }

    /**
     * Clears the media folder before leaving, then finishes this screen so back does not return to
     * a form that has already been sent.
     */
    private void openSuccessPage(SubmitResult result) {
        MediaFileUtils.clearMediaFolder(this);
        Intent intent = new Intent(this, GoodsEvaluateSuccessActivitys.class);
        intent.putExtra("evaluatePrepareInfo", evaluateData.getPrepareInfo());
        intent.putExtra("isNewSubmit", true);
        intent.putExtra("strNewJiangli", result.getSuccessDoc());
        startActivity(intent);
        finish();
    }

    /**
     * 提交失败
     *
     * @param errorMsg 显示的错误信息文字
     */
    private void handleError(String errorMsg) {
        // The generic text is used when the network is down or the message is exactly ""; any
        // other message is shown as given.
        hideLoadingView();
        if (!isNetworkAvailable() || "".equals(errorMsg)) {
            displayToast(getResources().getString(R.string.cmuty_eva_illegal));
        } else {
            displayToast(errorMsg);
        }
    }

    /**
     * 安全解析int
     *
     * @param value 源字符串
     * @return 结果int
     */
    private int parseIntSafe(String value) {
        // "12.7" gives 12, because the part before the dot is parsed. ".5" leaves "" to parse,
        // which throws, so the result is 0. null, "" and non-numbers also give 0.
        int result = 0;
        if (!TextUtils.isEmpty(value)) {
            try {
                if (!value.contains(".")) {
                    result = Integer.parseInt(value);
                } else {
                    result = Integer.parseInt(value.substring(0, value.indexOf(".")));
                }
            } catch (NumberFormatException e) {
                SuningLog.e(this, e);
            }
        }
        return result;
    }

    /**
     * 强行退出提示
     */
    private void showExitDialog() {
        // Confirming cancels all queued uploads before finishing. Continuing only records a click.
        StatisticsTools.setSPMClick("122", "14", "1", null, null);
        displayDialog(null, buildExitText(), getResources().getString(R.string.cmuty_eva_more_confirmexit), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StatisticsTools.setSPMClick("122", "14", "3", null, null);
                        new UploadCancelTask().execute();
                        StatisticsTools.setSPMClick("122", "7", "2", null, null);
                        finish();
                    }
                }, getResources().getString(R.string.cmuty_eva_more_continueeva),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StatisticsTools.setSPMClick("122", "14", "2", null, null);
                    }
                });

    }

    /**
     * 文案
     */
    private String buildExitText() {
        // Same build as buildRuleText, but summed over every item, with special reward diamonds
        // also counted. When nothing is earned, the default exit text is returned instead of an
        // empty string.
        String zp = getString(R.string.cmuty_eva_more_rule_zp);
        String yunzuan = getString(R.string.cmuty_eva_more_rule_yunzuan);
        String quan = getString(R.string.cmuty_eva_more_publish_quan);
        String add = getString(R.string.cmuty_eva_more_rule_add);
        String exit = getString(R.string.cmuty_eva_more_publish_exit_default);
        String he = getString(R.string.cmuty_eva_more_publish_exit_he);
        String exitEnd = getString(R.string.cmuty_eva_more_publish_exit);

        int diamond = 0;
        double value = 0;
        String huoquzp = "";
        String result = "";
        for (int i = 0; i < evaluateData.getPublishWaitItems().size(); i++) {
            PublishWaitItem publishWaitItem = evaluateData.getPublishWaitItems().get(i);
            if (publishWaitItem.hasBasicReward()) {
                diamond = diamond + publishWaitItem.getBasicReward().getCloudDiamond();
                value = value + publishWaitItem.getBasicReward().getRewardCount();
                if (!TextUtils.isEmpty(publishWaitItem.getBasicReward().getEvaluationGiftName())) {
                    huoquzp = zp;
                }
            }
            if (publishWaitItem.hasSuperiorReward()) {
                diamond = diamond + publishWaitItem.getSuperiorReward().getCloudDiamond();
                value = value + publishWaitItem.getSuperiorReward().getRewardCount();
                if (!TextUtils.isEmpty(publishWaitItem.getSuperiorReward().getEvaluationGiftName())) {
                    huoquzp = zp;
                }
            }
            if (publishWaitItem.hasSpecialReward()) {
                diamond = diamond + publishWaitItem.getSpecialReward().getCloudDiamond();
            }
        }
        ArrayList<String> list = new ArrayList<>();
        if (diamond > 0) {
            list.add(add + diamond + yunzuan);
        }
        if (value > 0) {
            list.add(add + (int) value + quan);
        }
        if (!TextUtils.isEmpty(huoquzp)) {
            list.add(add + huoquzp);
        }
        StringBuffer stringBuffer = new StringBuffer();
        if (!list.isEmpty()) {
            stringBuffer.append(he);
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    stringBuffer.append(list.get(i).substring(1));
                } else {
                    stringBuffer.append(list.get(i));
                }
            }
            stringBuffer.append(exitEnd);
            result = stringBuffer.toString();
        } else {
            result = exit;
        }
        return result;
    }

    /**
     * Broadcast to every registered view. The keyboard listener and the audio permission result
     * both use it.
     */
    private void notifyItemsChanged() {
        for (int i = 0, count = itemsChangedCallbacks.size(); i < count; i++) {
            itemsChangedCallbacks.get(i).onItemsChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera result: the listener is called only if a file name was set and the file really
        // exists in saveDir.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            try {
                if (!TextUtils.isEmpty(photoFileName)) {
                    final String imagePath = saveDir + photoFileName;
                    if (new File(imagePath).exists()) {
                        if (photoIndex < photoListeners.size() && photoListeners.get(photoIndex) != null) {
                            photoListeners.get(photoIndex).onPhotoCaptured(photoIndex, imagePath);
                        }
                    }
                }
            } catch (Exception e) {
                SuningLog.e(this, e);
                displayToast(R.string.cmuty_eva_do_not_get_SDCard);
            }
        } else if (resultCode == 4354 && requestCode == 0) {
            final ArrayList<String> selectedImages = data.getStringArrayListExtra("selected");
            if (selectedImages == null || selectedImages.isEmpty() || albumIndex >= albumListeners.size() || albumListeners.get(albumIndex) == null) {
                return;
            }
            albumListeners.get(albumIndex).onPhotosPicked(albumIndex, selectedImages);
        } else if (resultCode == 23 && requestCode == 22 && data != null && recordIndex < videoListeners.size() && videoListeners.get(recordIndex) != null) {
            if (data.hasExtra("filePath") && !TextUtils.isEmpty(data.getStringExtra("filePath"))) {
                final String videoPath = data.getStringExtra("filePath");
                coverWidth = data.getIntExtra("coverwidth", 400);
                coverHeight = data.getIntExtra("coverheigth", 400);
                videoListeners.get(recordIndex).onVideoRecorded(recordIndex, videoPath, coverWidth, coverHeight);
            } else {
                ToastUtil2.showToast(R.string.cmuty_eva_video_fail);
            }

        } else if (requestCode == 110) {
            if (resultCode == 4354) {
                final ArrayList<String> selectedImages = data.getStringArrayListExtra("selected");
                if (selectedImages == null || selectedImages.isEmpty() || recordListIndex >= albumListeners.size() || albumListeners.get(recordListIndex) == null) {
                    return;
                }
                albumListeners.get(recordListIndex).onPhotosPicked(recordListIndex, selectedImages);
                SuningLog.e("jdoe", "result");
            } else if (resultCode == 23) {
                if (data != null) {
                    if (recordListIndex < videoListeners.size() && videoListeners.get(recordListIndex) != null) {
                        if (!TextUtils.isEmpty(data.getStringExtra("filePath"))) {
                            final String videoPath = data.getStringExtra("filePath");
                            coverWidth = data.getIntExtra("coverwidth", 400);
                            coverHeight = data.getIntExtra("coverheigth", 400);
                            videoListeners.get(recordListIndex).onVideoRecorded(recordListIndex, videoPath, coverWidth, coverHeight);
                        } else {
                            ToastUtil2.showToast(R.string.cmuty_eva_video_fail);
                        }
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Created lazily, so a permission request and the framework's result callback share one
     * instance.
     */
    public PermissionService getPermissionService() {
        if (permissionService == null) {
            permissionService = new SunnyPermissionImpl();
        }
        return permissionService;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getPermissionService().handleRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    /**
     * Copies the view's current pictures for the pick limit, stores the index for the result, then
     * starts the storage-only album chain 10012.
     */
    public void onAlbumSelected(int index, List<PicItem> alreadySelectedItems) {
        selectedPhotos.clear();
        selectedPhotos.addAll(alreadySelectedItems);
        albumIndex = index;
        StatisticsTools.setSPMClick("122", "7", "16", null, null);
        requestStoragePermission(10012);
    }

    /**
     * writebar and showCamera are kept and passed to the record-and-pick screen once permissions
     * 10018, 10019 and 10020 have been granted.
     */
    public void onRecordSelected(int index, boolean writebar, boolean showCamera, List<PicItem> alreadySelectedItems) {
        selectedPhotos.clear();
        selectedPhotos.addAll(alreadySelectedItems);
        recordListIndex = index;
        this.recordTag = writebar;
        this.showCamera = showCamera;
        requestCameraPermission(10018);
    }

    public void addPhotoListener(PhotoResultListener listener) {
        photoListeners.add(listener);
    }

    public void addAlbumListener(AlbumResultListener listener) {
        albumListeners.add(listener);
    }

    public void addVideoListener(VideoResultListener listener) {
        videoListeners.add(listener);
    }

    public void addUploadListener(UploadListener listener) {
        uploadListeners.add(listener);
    }

    public void addItemsChangedCallback(ItemsChangedCallback callback) {
        itemsChangedCallbacks.add(callback);
    }

    public void addDestroyCallback(DestroyCallback callback) {
        destroyCallbacks.add(callback);
    }

    public void addAudioCallback(AudioCallback callback) {
        audioCallbacks.add(callback);
    }

    public PublishData getEvaluateData() {
        return evaluateData;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    @Override
    public String getStatisticsTitle() {
        return getResources().getString(R.string.cmuty_eva_page_eva_wait_more_eva_title);
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eva_publish_more, true);
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("100052/null");
        getPageStatisticsData().setLayer4(getResources().getString(R.string.cmuty_eva_page_eva_wait_more_eva));
        initUpload();
        initViews();
        checkEnvironment();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rootView != null) {
            rootView.setFitsSystemWindows(false);
        }
        final UploadCancelTask uploadCancelTask = new UploadCancelTask();
        uploadCancelTask.execute();
        clearTempFiles();
        handler.removeCallbacksAndMessages(null);
        UploadManager.getInstance().onDestory();
        for (int i = 0, count = destroyCallbacks.size(); i < count; i++) {
            destroyCallbacks.get(i).onDestroyed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            showExitDialog();
            return true;
        }
        return false;
    }

    /**
     * 加载网络数据返回后处理
     *
     * @param task     已执行任务
     * @param response 网络请求返回数据
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult response) {
        // Responses are ignored once the screen is finishing. The inherited handler still runs
        // after the switch for every other response.
        if (isFinishing() || task == null || response == null) {
            return;
        }
        switch (task.getId()) {
            case evaluateInfoTaskId:
                if (response.isSuccess()) {
                    PublishWaitItem waitEvaluateItem = (PublishWaitItem) response.getData();
                    if (waitEvaluateItem != null) {
                        final String shopId = waitEvaluateItem.shopId;
                        final String shopType = waitEvaluateItem.shopType;
                        final String omsOrderId = waitEvaluateItem.omsorderId;
                        final String omsOrderItemId = waitEvaluateItem.omsorderItemId;
                        final String productCode = waitEvaluateItem.partNumber;
                        final String productName = waitEvaluateItem.catentryName.trim();
                        final String orderId = waitEvaluateItem.sourceOrderId;
                        final String orderItemId = waitEvaluateItem.sourceOrderItemId;
                        final String orderType = waitEvaluateItem.orderOnlineFlag;
                        // Maps the server shop type to the prepare info form: "107" becomes "1",
                        // "5", "501" and "502" become "2", "301" becomes "3", and anything else
                        // becomes "0".
                        String openShopType = "0";
                        if ("107".equals(shopType)) {
                            openShopType = "1";
                        } else if ("5".equals(shopType)
                                || "501".equals(shopType)
                                || "502".equals(shopType)) {
                            openShopType = "2";
                        } else if ("301".equals(shopType)) {
                            openShopType = "3";
                        }
                        evaluateData.setPrepareInfo(new EvaluatePrepareInfo(orderId, orderItemId, omsOrderId, omsOrderItemId, productCode, orderType,
                                0, shopId, productName, openShopType, waitEvaluateItem.productImgUrl));
                        //清空原来的待评项并添加到评价列表中
                        evaluateData.getPublishWaitItems().clear();
                        evaluateData.getPublishWaitItems().add(waitEvaluateItem);
                        requestMoreEvaList();
                        break;
                    }
                    // A success with no item is handled like a failure: toast and finish.
                    hideLoadingView();
                    displayToast(R.string.cmuty_eva_evaluate_info_err);
                    finish();
                    break;
                }
                hideLoadingView();
                if (TextUtils.isEmpty(response.getErrorMessage())) {
                    displayToast(R.string.cmuty_eva_evaluate_info_err);
                } else {
                    displayToast(response.getErrorMessage());
                }
                finish();
                break;
            case evaluateListTaskId:
                if (response.isSuccess()) {
                    ArrayList<PublishWaitItem> otherItems = (ArrayList<PublishWaitItem>) response.getData();
                    if (otherItems != null && !otherItems.isEmpty()) {
                        evaluateData.getPublishWaitItems().addAll(otherItems);
                    }
                }
                // Views are built even when the list request fails, so the first item can still be
                // reviewed.
                addItemViews();
                break;
            //添加商品评价
            case submitTaskId:
                if (response.isSuccess()) {
                    handleSubmitResult(response);
                } else {
                    handleError(response.getErrorMessage());
                }
                break;
            case switchConfigTaskId:
                JSONObject switchConfig = (JSONObject) response.getData();
                if (switchConfig != null) {
                    SwitchConfigManager configManager = SwitchConfigManager.getInstance(this);
                    String value = switchConfig.optString(pptvSwitchKey);
                    // An empty answer is stored as "empty" so loadSwitchConfig treats the device
                    // as supported and skips the server next time.
                    value = !TextUtils.isEmpty(value) ? value : "empty";
                    configManager.putString(pptvSwitchKey, value);
                    configManager.saveSwitchConfigPreference();
                    pptvSupported = checkDeviceSupported(value);
                    videoMenuEnabled = videoMenuSwitch && pptvSupported;
                }
                break;
            default:
                break;
        }

        super.onNetResult(task, response);

    }

    @Override
    public void onUploadSuccess(final UploadInfo uploadInfo) {
        if (this.isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (uploadInfo.getState() != 6 && !TextUtils.isEmpty(uploadUrl)) {
                    if (coverWidth == 0 || coverHeight == 0) {
                        coverWidth = 400;
                        coverHeight = 400;
                    }
                    String cover = MediaFileUtils.getVideoThumbnail(uploadInfo.getLocalPath(), coverWidth, coverHeight, "" + uploadInfo.getChannelId());
                    SuningLog.e("jdoe", "uploadInfo.getLocalPath():" + uploadInfo.getLocalPath() + "---------uploadInfo.getPic_upload_url():" + uploadInfo.getPic_upload_url());
                    FileUploader.getInstance().uploadFile(uploadUrl, cover, uploadInfo.getToken(), new PptvUploadCallback() {
                        @Override
                        public void onSuccess(Object post) {
                            onError((String) post);
                        }

                        @Override
                        public void onFailure(String post) {
                            onUploadDone(uploadInfo);
                        }

                        public void onError(String error) {
                            onUploadDone(uploadInfo);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onUploadError(UploadInfo uploadInfo) {
        if (this.isFinishing()) {
            return;
        }

        StatisticUtil.reportFail("appspfb_video", "com.mivaro.mobile.ebuy.community.evaluate.pushnew.activity.PublishMoreProEvaActivity", null, "review-spfb-20012", R.string.cmuty_eva_err_submit_uploadvideo, null);

        notifyUploadFailed(uploadInfo);

    }

    private void notifyUploadStarted(UploadInfo uploadInfo) {
        for (int i = 0; i < uploadListeners.size(); i++) {
            uploadListeners.get(i).onUploadStarted(uploadInfo);
        }
    }

    private void notifyUploadFailed(UploadInfo uploadInfo) {
        for (int i = 0, count = uploadListeners.size(); i < count; i++) {
            uploadListeners.get(i).onUploadFailed(uploadInfo);
        }
    }

    /**
     * Refreshes item views whenever the soft keyboard appears; hiding it triggers nothing.
     */
    private void checkEnvironment() {
        EvaluateActivityHelper.addKeyboardListener(this, new EvaluateActivityHelper.EvaluateHelperCallback() {

            @Override
            public void onKeyboardShow(int status) {
                notifyItemsChanged();
            }

            @Override
            public void onKeyboardHide(int status) {
            }
        });
    }

    /**
     * Stores the index for the AudioCallback and starts the audio flow at code 10016.
     */
    public void requestAudioRecord(int index) {
        audioIndex = index;
        requestAudioPermission(10016);
    }

    /**
     * Stores the index for the photo listener, then starts the camera chain at 10010.
     */
    public void requestCameraCapture(int index) {
        photoIndex = index;
        StatisticsTools.setSPMClick("122", "7", "14", null, null);
        requestCameraPermission(10010);
    }

    /**
     * Stores the index for the video listener, then starts the video chain at 10013.
     */
    public void requestVideoRecord(int index) {
        recordIndex = index;
        StatisticsTools.setSPMClick("122", "7", "15", null, null);
        requestCameraPermission(10013);
    }

    public UploadManager getUploadManager() {
        return uploadManager;
    }

    /**
     * Reads all stored uploads off the main thread, then on the main thread restarts those in
     * state 2 by setting state 1 and uploading again.
     */
    private class UploadResumeTask extends AsyncTask {
        protected List<UploadInfo> queryUploads(Object... object) {
            return uploadManager.searchAllUploads();
        }

        protected void resumeUploads(List<UploadInfo> infos) {
            super.onPostExecute(infos);
            uploadInfos = infos;
            if (uploadInfos != null && !uploadInfos.isEmpty()) {
                SuningLog.e("mData size = " + uploadInfos.size());
                for (UploadInfo upload : uploadInfos) {
                    if (upload.getState() == 2) {
                        upload.setState(1);
                        uploadManager.uploadFile(upload);
                        uploadManager.updateUpload(upload);
                    }
                }
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return queryUploads(objects);
        }

        @Override
        protected void onPostExecute(Object object) {
            resumeUploads((List<UploadInfo>) object);
        }
    }

    // 异步删除视频
    private class UploadDeleteTask extends AsyncTask {

        protected List<UploadInfo> queryUploads(Object... object) {
            return uploadManager.searchAllUploads();
        }

        protected void deleteUploads(List<UploadInfo> result) {
            super.onPostExecute(result);
            uploadInfos = result;
            if (uploadInfos == null || uploadInfos.isEmpty()) {
                return;
            }
            SuningLog.e("mData size = " + uploadInfos.size());
            for (UploadInfo upload : uploadInfos) {

                uploadManager.deleteUploadById((int) upload.getId());

            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {

            return queryUploads(objects);
        }

        protected void onPostExecute(Object result) {

            deleteUploads((List<UploadInfo>) result);
        }
    }

    /**
     * Marks every stored upload with state 6 and a stop flag, in the running thread and in the
     * store. The upload callbacks check for state 6 and skip such records.
     */
    class UploadCancelTask extends AsyncTask {
        protected List<UploadInfo> queryUploads(Object... object) {
            return UploadManager.getInstance().searchAllUploads();
        }

        protected void cancelUploads(List<UploadInfo> result) {
            super.onPostExecute(result);
            uploadInfos = result;
            if (uploadInfos == null || uploadInfos.size() <= 0) {
                return;
            }
            for (UploadInfo upload : uploadInfos) {
                upload.setState(6);
                upload.setStop(true);
                UploadManager.getInstance().updateUploadThread(upload);
                UploadManager.getInstance().updateUpload(upload);
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return queryUploads(objects);
        }

        protected void onPostExecute(Object result) {
            cancelUploads((List<UploadInfo>) result);
        }
    }

    /**
     * Given the item index and the full path of the captured photo.
     */
    public interface PhotoResultListener {
        void onPhotoCaptured(int index, String imagePath);
    }

    /**
     * Used both by the album picker (albumIndex) and by the record-and-pick screen's photo result
     * (recordListIndex).
     */
    public interface AlbumResultListener {
        void onPhotosPicked(int index, ArrayList<String> pickedImages);
    }

    /**
     * Gets the item index, the video path and the cover size, which defaults to 400 by 400 when
     * the recorder sends none.
     */
    public interface VideoResultListener {
        void onVideoRecorded(int index, String imagePath, int cover_width, int cover_heigth);
    }

    /**
     * Told when an upload starts and when it fails, either from UploadManager states or from
     * onUploadError.
     */
    public interface UploadListener {
        void onUploadStarted(UploadInfo uploadInfo);

        void onUploadFailed(UploadInfo uploadInfo);
    }

    /**
     * Called only after both the audio and the storage permissions of the 10016 and 10017 chain
     * have passed.
     */
    public interface AudioCallback {
        void onAudioPermitted();
    }

    public interface ItemsChangedCallback {
        void onItemsChanged();
    }

    public interface DestroyCallback {
        void onDestroyed();
    }

}
