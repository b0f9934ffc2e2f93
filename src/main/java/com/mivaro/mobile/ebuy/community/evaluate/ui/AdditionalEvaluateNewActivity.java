/*
 * Screen for adding a follow-up review to an earlier evaluation. It shows the earlier text and up
 * to five of its thumbnails, and lets the user type or dictate up to 500 characters and attach
 * photos from the camera or the album. Each photo becomes an entry in picList marked "hide" while
 * it uploads. Upload results come back through onUploadResult as Messages to a main-looper
 * handler, which marks the entry "show" with its image id or removes it. Camera and voice actions
 * go through chained permission requests (camera or audio first, then storage). Submit sends the
 * encoded text plus the ids of finished uploads, and onNetResult closes the page on success.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.bean.community.EvaluateInfo;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.custom.pulltorefresh.WrapGridLayoutManager;
import com.mivaro.mobile.ebuy.community.collect.filter.StatisticUtil;
import com.mivaro.mobile.ebuy.community.collect.filter.StatusBarUtil;
import com.mivaro.mobile.ebuy.community.collect.filter.ToastUtil2;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.EvaluatePicAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.audio.callback.VoiceCallback;
import com.mivaro.mobile.ebuy.community.evaluate.audio.view.CMTVoiceView;
import com.mivaro.mobile.ebuy.community.evaluate.config.EvaluateConstant;
import com.mivaro.mobile.ebuy.community.evaluate.request.AdditionalReviewRequest;
import com.mivaro.mobile.ebuy.community.evaluate.custom.MyEditTextScrollView;
import com.mivaro.mobile.ebuy.community.evaluate.custom.MyTranLinearLayout;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaPicInfo;
import com.mivaro.mobile.ebuy.community.evaluate.util.BitmapUploadThread;
import com.mivaro.mobile.ebuy.community.evaluate.util.DragSortCallback;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateActivityHelper;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateUtils;
import com.mivaro.mobile.ebuy.community.evaluate.util.PathUploadThread;
import com.mivaro.mobile.ebuy.community.evaluate.util.SourcePickerDialog;
import com.mivaro.mobile.ebuy.community.evaluate.util.TextFormatUtils;
import com.mivaro.mobile.ebuy.community.evaluate.util.UploadDispatcher;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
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
import com.mivaro.mobile.util.FastClickUtil;
import com.mivaro.mobile.util.TranslucentBarUtil;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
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
 * 晒图追评页面
 */
public class AdditionalEvaluateNewActivity extends EditTextActivity {
    /**
     * NetTaskId
     */
    private final int netTaskId = 37120;

    /**
     * Read from the "mEvaluateInfo" extra and left null if that extra is absent. submitAdditional,
     * both upload parameter maps and onNetResult read its fields, so those paths need it set.
     */
    private EvaluateInfo evaluateInfo;

    /**
     * Read from the "isHasList" extra. After a successful submit it decides between returning a
     * result to the caller and opening the wait-evaluate list.
     */
    private boolean hasList;

    private MyEditTextScrollView scrollView;
    private RelativeLayout titleLayout;
    private MyTranLinearLayout rootView;
    private LinearLayout topLayout;
    private View statusBarView;
    private ImageView backgroundImage;
    private ImageView backImage;
    private TextView rightButton;
    private TextView titleText;

    private TextView numberText;
    private RelativeLayout uploadPicLayout;
    private EditText contentEdit;
    private CMTVoiceView voiceView;

    private RecyclerView picRecyclerView;
    private EvaluatePicAdapter picAdapter;


    private TextView contentText,timeText;
    private RelativeLayout mainContentLayout;
    private RelativeLayout picLayout;
    private ImageView picFirstView, picSecondView, picThirdView, picFourthView, picFifthView;

    /**
     * Created on first use by permissionService(), so every request and result forwarding goes
     * through the same instance.
     */
    private PermissionService permissionService;
    //拖拽排序
    private DragSortCallback itemDragCallback;

    /**
     * Dispatcher for the most recent album batch. A new batch replaces it, cancelUpload passes
     * failed indexes to it, and onDestroy destroys it.
     */
    private UploadDispatcher uploadTask;
    /**
     * 图片存储文件夹
     */
    private final String saveDir = Environment.getExternalStorageDirectory() + File.separator + "Suning" + File.separator;


    /**
     * Backing list shared with picAdapter, so each change is followed by refreshPicList to redraw
     * the grid. State "hide" means the upload is still running; onUploadSuccess switches it to
     * "show" and stores the image id that submitAdditional sends.
     */
    private final List<EvaPicInfo> picList = new ArrayList<>();
    /**
     * List positions removed by removePicture while other uploads were still running. adjustIndex
     * uses them to remap late upload results, and they are cleared once no entry is "hide".
     */
    private final List<Integer> pendingIndexes = new ArrayList<>();
    /**
     * Every single-file upload started by addUploadPicture, kept so cancelUpload can pass a failed
     * index to each of them.
     */
    private final List<PathUploadThread> uploadTasks = new ArrayList<>();
    /**
     * A single worker thread, so camera uploads run one after another in the order they were
     * submitted; onDestroy shuts it down.
     */
    private final ExecutorService uploadExecutor = Executors.newSingleThreadExecutor();

    /**
     * 选择图片Popup
     */
    private SourcePickerDialog photoPopup;

    /**
     * 返回监听器
     */
    private final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            exitPage();

        }

    };

    /**
     * File name the camera app was told to write into saveDir. openCamera sets it and
     * onActivityResult reads it back for request code 1.
     */
    private String cameraFileName = "";

    /**
     * Bound to the main looper, so upload results posted by onUploadResult can touch views and
     * picList here. arg1 carries the list index and obj the image id or error text. Messages that
     * arrive after finish() are ignored.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {

            if (AdditionalEvaluateNewActivity.this.isFinishing()) {
                return;
            }
            switch (msg.what) {


                case EvaluateConstant.UPLOAD_IMAGE_FILED:

                    onUploadFailed(msg);
                    break;
                // Duplicate-image reply: every entry still "hide" whose key is not "original" is
                // dropped, and the server text is shown. The loop walks backwards so each removal
                // does not shift the indexes still to be visited.
                case EvaluateConstant.UPLOAD_IMAGE_REPEAT:
                    int size = picList.size();
                    int index = msg.arg1;
                    if (size > 0 && index <= size - 1) {
                        for (int i = picList.size() - 1; i >= 0; i--) {
                            String key = picList.get(i).getFile_key();
                            String state = picList.get(i).getFile_state();
                            if ("hide".equals(state) && !"original".equals(key)) {
                                picList.remove(i);
                                refreshPicList();
                            }
                        }
                    }

                    ToastUtil2.showToast((String) msg.obj);
                    hideLoadingView();
                    break;

                case EvaluateConstant.UPLOAD_IMAGE_SUCCESS:
                    onUploadSuccess(msg);
                    break;

                // Any other message only tries to clear pendingIndexes, which happens only once no
                // entry is still uploading.
                default:
                    clearPendingIndexes();
                    break;
            }
        }
    };

    /**
     * 选择图片PopupItem点击监听器
     */
    private final View.OnClickListener popupClickListener = new View.OnClickListener() {

        // The camera button asks for the camera permission first (10010), then storage (10011),
        // then opens the camera. The album button asks for storage only (10012). Any other view
        // just closes the dialog.
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_picture_selectfrom_camera) {//相机
                StatisticsTools.setSPMClick("122", "9", "6", null, null);
                requestCameraPermission(10010);

            } else if (v.getId() == R.id.btn_picture_selectfrom_storage) {//相册
                StatisticsTools.setSPMClick("122", "9", "7", null, null);
                requestStoragePermission(10012);

            } else {
                if (photoPopup.isShowing()) {
                    photoPopup.dismiss();
                }
            }
        }

    };

    /**
     * 上传按钮点击监听器
     */
    private final View.OnClickListener uploadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StatisticsTools.setSPMClick("122", "9", "5", null, null);
            showPhotoPopup();
        }

    };

    /**
     * 评价内容输入框监听器
     */
    private final TextWatcher textWatcher = new TextWatcher() {

        // The counter uses the trimmed length, so "  ab " shows "2/500". The voice view's buttons
        // are refreshed on every change.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            String number = contentEdit.getText().toString().trim();// 获取输入框内容
            String numberText = number.length() + "/500";
            AdditionalEvaluateNewActivity.this.numberText.setText(numberText);
            voiceView.updateButtons();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            StatisticsTools.setClickEvent("1221216");
        }

    };

    /**
     * 提交按钮点击监听器
     */
    private final View.OnClickListener submitClickListener = new View.OnClickListener() {

        // Checks run in this order: network, then validateContent (which shows its own toast),
        // then the fast-click guard, so a quick double tap sends at most one request.
        @Override
        public void onClick(View v) {
            StatisticsTools.setClickEvent("1221217");
            StatisticsTools.setSPMClick("122", "9", "2", null, null);
            if (!isNetworkAvailable()) {
                displayToast(R.string.cmuty_eva_cannot_get_one_eva_content);
            } else if (validateContent()) {
                if (!FastClickUtil.isFastClick()) {
                    submitAdditional();
                }
            }
        }

    };

    /**
     * 卖啥拖啥短评地址
     */
    private String getShareImageUrl(String picName, int imgSize) {
        // Builds a square thumbnail URL from the picture name, for example name "abc" with size
        // 100 ends in "abc_100x100.jpg?from=mobile". A null or empty name gives "".
        if (null != picName && !"".equals(picName)) {
            return SuningUrl.IMAGE_SUNING_CN_EVA + "uimg/ZR/share_order/" + picName + "_" + imgSize + "x" + imgSize + ".jpg?from=mobile";
        } else {
            return "";
        }
    }

    /**
     * 显示网站图片
     */
    private void showEvaPicture(int i, ArrayList<String> largeList, ArrayList<String> smallList) {
        // Maps slot 0–4 onto the five fixed ImageViews and makes the chosen one visible; any other
        // slot does nothing. Only the small-size URL is loaded.
        ImageView mImageView = null;
        switch (i) {
            case 0:
                mImageView = picFirstView;
                break;

            case 1:
                mImageView = picSecondView;
                break;

            case 2:
                mImageView = picThirdView;
                break;

            case 3:
                mImageView = picFourthView;
                break;

            case 4:
                mImageView = picFifthView;
                break;

            default:
                break;
        }

        if (null != mImageView) {
            mImageView.setVisibility(View.VISIBLE);
            // 显示网络图片
            Meteor.with(this).loadImage(smallList.get(i), mImageView);
        }
    }


    /**
     * Handles album results. It appends an entry for each selected path whose file exists, then
     * gives all selected paths, with the same parameters addUploadPicture uses, to a new
     * UploadDispatcher that reports back through onUploadResult.
     */
    private void uploadSelectedPhotos(Intent data) {
        ArrayList<String> selectedPics = data.getStringArrayListExtra("selected");
        if (selectedPics != null && !selectedPics.isEmpty()) {
            Map<String, String> uploadParams = new HashMap<>();
            uploadParams.put("omsOrderItemId", evaluateInfo.omsOrderItemId);
            uploadParams.put("deviceType", "5");
            uploadParams.put("againImgFlag", "y");
            uploadParams.put("versionFlag", "1");

            // Taken before anything is appended, so it is the list index of the first new entry;
            // with two pictures already present it is 2.
            final int startIndex = picList.size();
            for (String picPath : selectedPics) {
                try {
                    File f = new File(picPath);
                    if (f.exists()) {
                        addLocalPicture(picPath);
                    }
                } catch (Exception ex) {
                    SuningLog.e(this, ex);
                    displayToast(R.string.cmuty_eva_do_not_get_SDCard);
                }
            }
            uploadTask = new UploadDispatcher(handler, selectedPics, uploadParams, startIndex, new BitmapUploadThread.UploadCallback() {
                @Override
                public void onUploadResult(String[] results, int position) {
                    AdditionalEvaluateNewActivity.this.onUploadResult(results, position);
                }
            }, 3);
            uploadTask.run();
            hideLoadingView();
        }
    }

    /**
     * Called before a failure message is posted. If the failed entry's key is not "original", its
     * index goes to every path upload and to the dispatcher, matching the removal onUploadFailed
     * will make. An index outside the list does nothing.
     */
    private void cancelUpload(Message msg) {
        int size = picList.size();
        int index = msg.arg1;
        if (size > 0 && index <= size - 1) {
            String key = picList.get(index).getFile_key();
            if (!"original".equals(key)) {
                if (!uploadTasks.isEmpty()) {
                    for (int i = 0; i < uploadTasks.size(); i++) {
                        uploadTasks.get(i).adjustPosition(index);
                    }
                }
                if (uploadTask != null) {
                    uploadTask.notifyTaskState(index);
                }
            }
        }
    }

    /**
     * Adds one picture and uploads it on uploadExecutor. An index of -1 means append at the end.
     * When needQueue is true no entry is inserted and only the upload starts. Without a network
     * connection it only shows a toast and adds nothing.
     */
    private void addUploadPicture(String picPath, boolean needQueue, int index) {
        if (isNetworkAvailable()) {
            if (index == -1) {
                index = picList.size();
            }
            if (!needQueue) {
                EvaPicInfo evaPicInfo = new EvaPicInfo();
                evaPicInfo.setFile_key("");
                evaPicInfo.setFile_path(picPath);
                evaPicInfo.setFile_state("hide");
                picList.add(index, evaPicInfo);
                // A removal recorded earlier at this same index would make adjustIndex discard the
                // new entry's result, so that record is cleared.
                removePendingIndex(index);
            }
            refreshPicList();
            Map<String, String> uploadParams = new HashMap<>();
            uploadParams.put("omsOrderItemId", evaluateInfo.omsOrderItemId);
            uploadParams.put("deviceType", "5");
            uploadParams.put("againImgFlag", "y");
            uploadParams.put("versionFlag", "1");
            PathUploadThread uploadThd = new PathUploadThread(picPath, uploadParams, index, new BitmapUploadThread.UploadCallback() {
                @Override
                public void onUploadResult(String[] results, int position) {
                    AdditionalEvaluateNewActivity.this.onUploadResult(results, position);
                }
            }, 3);
            uploadTasks.add(uploadThd);
            uploadExecutor.execute(uploadThd);
        } else {
            displayToast(R.string.cmuty_eva_no_net_when_pic_upload);
        }
    }


    /**
     * Only the CJK unified, compatibility and extension-A ideograph blocks count, so Latin
     * letters, digits, punctuation and emoji all return false.
     */
    private static boolean isChineseChar(char c) {
        final Character.UnicodeBlock block = Character.UnicodeBlock.of(c);

        return (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A);
    }

    /**
     * scrollRange is how far the text layout is taller than the visible text area. Example: layout
     * 600 px, view 300 px, paddings 20 and 20 gives 340. Text shorter than the box gives a
     * negative range and false. Any range of 2 or more returns true whatever the scroll position,
     * because scrollY is then either above 0 or below range - 1.
     */
    private boolean canScrollText(EditText editText) {
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight() - (editText.getHeight()
                - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (scrollRange == 0) {
            return false;
        } else {
            return (scrollY > 0 || scrollY < scrollRange - 1);
        }
    }

    /**
     * Stops at the first CJK character. An empty string returns false.
     */
    private static boolean containsChinese(String s) {
        boolean b = false;
        char c;
        for (int i = 0, len = s.length(); i < len; i++) {
            c = s.charAt(i);
            b = isChineseChar(c);
            if (b) {
                break;
            }
        }

        return b;
    }

    /**
     * mkdir creates only the last path level and its result is not checked, so the returned File
     * may not exist.
     */
    private File ensureDirectory(String pathName) {
        File f = new File(pathName);
        f.mkdir();
        return f;
    }

    /**
     * Removes every copy of the index. It walks backwards so a removal never skips the next
     * element.
     */
    private void removePendingIndex(int index) {
        for (int i = pendingIndexes.size() - 1; i >= 0; i--) {
            if (pendingIndexes.get(i) == index) {
                pendingIndexes.remove(i);
            }
        }
    }

    /**
     * Shows the server text if there is one, otherwise the generic network error. Then it drops
     * the failed entry unless its key is "original".
     */
    private void onUploadFailed(Message msg) {
        hideLoadingView();
        String errorText = (String) msg.obj;
        if (errorText != null && !TextUtils.isEmpty(errorText)) {
            displayToast(errorText);
        } else {
            displayToast(R.string.cmuty_eva_network_neterror);
        }
        int size = picList.size();
        int index = msg.arg1;
        if (size > 0 && index <= size - 1) {
            String key = picList.get(index).getFile_key();
            if (!"original".equals(key)) {
                picList.remove(index);
                refreshPicList();
            }
        }
    }

    /**
     * Maps an upload's original position to its current one. A position that was itself removed
     * becomes -1, and every removed position below it shifts it down by one. Example:
     * pendingIndexes [1] turns 3 into 2 and 1 into -1. A -1 stays -1 because stored positions are
     * never negative.
     */
    private int adjustIndex(int index) {
        int resultIndex = index;
        int size = pendingIndexes.size();
        for (int i = 0; i < size; i++) {
            resultIndex = resultIndex == pendingIndexes.get(i) ? -1 : resultIndex;
        }
        for (int i = 0; i < size; i++) {
            resultIndex = resultIndex > pendingIndexes.get(i) ? resultIndex - 1 : resultIndex;
        }

        return resultIndex;
    }

    /**
     * Clears only when no entry is "hide". While uploads are still running, their results still
     * need the recorded removals to be remapped.
     */
    private void clearPendingIndexes() {
        boolean isUploadFinished = true;
        for (int i = 0; i < picList.size(); i++) {
            String state = picList.get(i).getFile_state();
            if (TextUtils.equals(state, "hide")) {
                isUploadFinished = false;
            }
        }
        if (isUploadFinished) {
            pendingIndexes.clear();
        }
    }

    /**
     * @Description: 图片上传成功回传
     */
    private void onUploadSuccess(Message msg) {
        hideLoadingView();
        String imgId = (String) msg.obj;
        int index = msg.arg1;
        // The index check covers entries removed after the upload began. Setting "show" plus the
        // id is what lets submitAdditional include the picture and lets refreshPicList re-enable
        // dragging.
        if (imgId != null && !TextUtils.isEmpty(imgId) && index < picList.size()) {
            picList.get(index).setFile_state("show");
            picList.get(index).setFile_resId(imgId);
            refreshPicList();
        }
    }


    /**
     * @Description: 添加照片摄影
     */
    private void addLocalPicture(String picPath) {
        // Appends an entry without starting an upload. The album batch uses it, and its dispatcher
        // does the uploading. The grid is shown and the placeholder hidden straight away.
        int lastIndex = picList.size();
        EvaPicInfo evaPicInfo = new EvaPicInfo();
        evaPicInfo.setFile_key("");
        evaPicInfo.setFile_path(picPath);
        evaPicInfo.setFile_state("hide");
        picList.add(lastIndex, evaPicInfo);
        removePendingIndex(lastIndex);
        picRecyclerView.setVisibility(View.VISIBLE);
        uploadPicLayout.setVisibility(View.GONE);
        refreshPicList();
    }

    /**
     * Must run after initViews because it hides views found there. canUploadImg defaults to true,
     * so only an explicit false hides the placeholder and the grid.
     */
    private void initIntentData() {
        Intent intent = getIntent();
        if (intent.hasExtra("mEvaluateInfo")) {
            evaluateInfo = (EvaluateInfo) intent.getSerializableExtra("mEvaluateInfo");
        }
        hasList = intent.getBooleanExtra("isHasList", false);
        if (!intent.getBooleanExtra("canUploadImg", true)) {
            uploadPicLayout.setVisibility(View.GONE);
            picRecyclerView.setVisibility(View.GONE);

        }
    }

    private void requestCameraPermission(int requestCode) {
        int rejectExplianTipId = 0;
        switch (requestCode) {
            case 10010:
                rejectExplianTipId = R.string.cmuty_eva_permission_error_camera;
                break;
        }
        // The chain continues only when the result code is 10010, and then asks for storage with
        // 10011. The reject tip is picked by request code and stays 0 for any other code.
        PermissionRequest request = new PermissionRequest(this).permission(Manifest.permission
                .CAMERA).requestCode(requestCode)
                .withRejectPolicy(new UIRejectPolicy())
                .withUIConfig(new UIConfig()
                        .setOutsideCancelable(false)
                        .withRejectExplainTip(rejectExplianTipId)
                        .withRejectExplain(R.string.cmuty_eva_permission_camera_tip)
                        .withRejectExplainCompletely(R.string.cmuty_eva_permission_camera_errorresult))
                .callBack(new PermissionCallBack() {
                    @Override
                    public void onPermissionResult(PermissionResult result) {
                        switch (result.resultCode) {
                            case 10010:
                                if (10010 == requestCode) {
                                    requestStoragePermission(10011);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
        permissionService().executePermissionRequest(request);
    }


    /**
     * initPicGrid runs after uploadPicLayout is found because its refreshPicList toggles that
     * layout. checkBackgroundImage runs last because it resizes the status and background views
     * found above.
     */
    private void initViews() {
        scrollView = findViewById(R.id.whole_scoll_view);
        rootView = findViewById(R.id.root_view);
        rootView.setFitsSystemWindows(true);
        topLayout = findViewById(R.id.ll_top);
        statusBarView = findViewById(R.id.v_status);
        backgroundImage = findViewById(R.id.iv_dacu);
        titleLayout = findViewById(R.id.rl_title);
        backImage = findViewById(R.id.iv_back);
        backImage.setOnClickListener(backClickListener);
        titleText = findViewById(R.id.tv_title);
        rightButton = findViewById(R.id.tv_right_btn);
        rightButton.setOnClickListener(submitClickListener);

        numberText = findViewById(R.id.textNumTv);

        uploadPicLayout = findViewById(R.id.new_upload_pic);
        ImageView uploadImg = findViewById(R.id.upload);
        contentEdit = findViewById(R.id.evau_goods_text);
        // While the input can scroll, the outer scroll view is stopped from taking the drag, and
        // it is released on ACTION_UP. Returning false lets the EditText still handle the touch
        // itself.
        contentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (canScrollText(contentEdit)) {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        scrollView.requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
        contentEdit.addTextChangedListener(textWatcher);
        uploadImg.setOnClickListener(uploadClickListener);

        initPicGrid();
        initEvaluateViews();

        voiceView = findViewById(R.id.cmtvoice);
        VoiceCallback voiceCallback = new VoiceCallback() {
            @Override
            public void onVoiceClick() {
                StatisticsTools.setSPMClick("122", "9", "3", null, null);
                requestAudioPermission(10016);
            }
        };
        // The voice view gets the input box, a 14 dp text size and the same 500-character cap as
        // the counter. Tapping voice asks for the audio permission (10016).
        double defaultTextSize = ScreenAdapter.getInstance(this).dpToPx(14.0);
        voiceView.setup(contentEdit, (int) defaultTextSize, voiceCallback, 500);
        voiceView.setScrollView(scrollView);

        // Showing the keyboard cancels any voice input in progress; hiding it does nothing.
        EvaluateActivityHelper.addKeyboardListener(this, new EvaluateActivityHelper.EvaluateHelperCallback() {
            @Override
            public void onKeyboardShow(int height) {
                voiceView.cancelVoice();
            }

            @Override
            public void onKeyboardHide(int height) {
            }
        });

        checkBackgroundImage();
    }

    private void requestStoragePermission(int requestCode) {
        int rejectExplianTipId = 0;
        switch (requestCode) {
            case 10011:
                rejectExplianTipId = R.string.cmuty_eva_permission_error_camera;
                break;
            case 10012:
                rejectExplianTipId = R.string.cmuty_eva_permission_error_storage;
                break;
            case 10017:
                rejectExplianTipId = R.string.cmuty_eva_permission_error_audio;
                break;

        }
        // Request 10011 leads to openCamera, 10012 to openAlbum and 10017 to starting voice input,
        // each only when the result code is 10010.
        PermissionRequest request = new PermissionRequest(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).requestCode(requestCode)
                .withRejectPolicy(new UIRejectPolicy())
                .withUIConfig(new UIConfig()
                        .setOutsideCancelable(false)
                        .withRejectExplainTip(rejectExplianTipId)
                        .withRejectExplain(R.string.cmuty_eva_permission_storage_tip)
                        .withRejectExplainCompletely(R.string.cmuty_eva_permission_storage_errorresult))
                .callBack(new PermissionCallBack() {
                    @Override
                    public void onPermissionResult(PermissionResult result) {
                        switch (result.resultCode) {
                            case 10010:
                                if (10011 == requestCode) {
                                    openCamera();
                                } else if (10012 == requestCode) {
                                    openAlbum();
                                } else if (10017 == requestCode) {
                                    voiceView.start();
                                }

                                break;
                            default:
                                break;
                        }
                    }
                });
        permissionService().executePermissionRequest(request);
    }

    private void checkBackgroundImage() {
        // The translucent header is applied only when a head picture URL is set; otherwise the
        // default title bar stays.
        if (!TextUtils.isEmpty(EvaluateUtils.getHeadPicUrl())) {
            applyTranslucentHeader();
        }
    }

    private void requestAudioPermission(int requestCode) {
        int rejectExplianTipId = 0;
        switch (requestCode) {
            case 10016:
                rejectExplianTipId = R.string.cmuty_eva_permission_error_audio;
                break;
        }
        // A result code of 10010 for request 10016 leads on to the storage request 10017, whose
        // callback starts the voice view.
        PermissionRequest request = new PermissionRequest(this)
                .permission(Manifest.permission.RECORD_AUDIO).requestCode(requestCode)
                .withRejectPolicy(new UIRejectPolicy())
                .withUIConfig(new UIConfig()
                        .setOutsideCancelable(false)
                        .withRejectExplainTip(rejectExplianTipId)
                        .withRejectExplain(R.string.cmuty_eva_permission_audio_tip)
                        .withRejectExplainCompletely(R.string.cmuty_eva_permission_audio_errorresult))
                .callBack(new PermissionCallBack() {
                    @Override
                    public void onPermissionResult(PermissionResult result) {
                        switch (result.resultCode) {
                            case 10010:
                                if (10016 == requestCode) {
                                    requestStoragePermission(10017);
                                }

                                break;
                            default:
                                break;
                        }
                    }
                });
        permissionService().executePermissionRequest(request);
    }

    private void applyTranslucentHeader() {
        StatusBarUtil.setTranslucentStatusBar(this, true);
        int statusHeight = TranslucentBarUtil.getStatusBarOffsetPx(this);
        // The header is 48 dp tall, plus the status-bar height on Lollipop and above when that
        // height is positive; the status placeholder view is resized to match. Example: a 72 px
        // status bar with 48 dp = 144 px gives 216 px.
        int height = (int) ScreenAdapter.getInstance(this).dpToPx(48.0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (statusHeight > 0) {
                ViewGroup.LayoutParams lp1 = statusBarView.getLayoutParams();
                lp1.height = statusHeight;
                statusBarView.setLayoutParams(lp1);
                height += statusHeight;
            }
        }
        ViewGroup.LayoutParams lp = backgroundImage.getLayoutParams();
        lp.height = height;
        backgroundImage.setLayoutParams(lp);

        String headPicPath = ImageUrlBuilder.getCMSImgPrefixURI() + EvaluateUtils.getHeadPicUrl();
        // Only a loaded drawable switches the title bar to a transparent background with a white
        // back icon and white title. A failed load leaves the default look.
        LoadListener imageLoadListener = new LoadListener() {
            @Override
            public void onLoadCompleted(View view, ImageInfo imageInfo) {
                if (imageInfo.getDrawable() != null) {
                    backgroundImage.setImageDrawable(imageInfo.getDrawable());
                    titleLayout.setBackgroundResource(R.color.trans_color);
                    backImage.setImageResource(R.drawable.cmty_back_white);
                    rightButton.setBackgroundResource(R.drawable.community_shape_24_tran_bg);
                    titleText.setTextColor(Color.WHITE);
                }
            }

        };

        Meteor.with(this).loadImage(headPicPath, imageLoadListener);
    }


    private void initEvaluateViews() {
        contentText = findViewById(R.id.evaContentTextView);
        mainContentLayout = findViewById(R.id.mainContentLayout);
        timeText = findViewById(R.id.evaTimeTextView);
        picLayout = findViewById(R.id.evaPicLayout);
        picFirstView = findViewById(R.id.evaPicFirstShow);
        picSecondView = findViewById(R.id.evaPicSecondShow);
        picThirdView = findViewById(R.id.evaPicThirdShow);
        picFourthView = findViewById(R.id.evaPicFourthShow);
        picFifthView = findViewById(R.id.evaPicFifthShow);

        // Both sections start hidden; showEvaluateContent reveals them only when there is earlier
        // text to show.
        mainContentLayout.setVisibility(View.GONE);
        picLayout.setVisibility(View.GONE);
    }

    /**
     * 显示评价内容
     */
    private void showEvaluateContent() {

        // With no review or empty earlier text, nothing is shown, including the pictures.
        if (evaluateInfo == null || TextUtils.isEmpty(evaluateInfo.evaContent)) {
            return;
        }
        contentText.setText(evaluateInfo.evaContent);
        mainContentLayout.setVisibility(View.VISIBLE);
        if (evaluateInfo.productReviewTime != null && !"".equals(evaluateInfo.productReviewTime)) {
            // Needs at least 10 characters. Characters 0–3, 5–6 and 8–9 are joined with hyphens,
            // so whatever sits at positions 4 and 7 becomes '-'.
            String time = evaluateInfo.productReviewTime.substring(0, 4) + "-" +
                    evaluateInfo.productReviewTime.substring(5, 7) + "-" +
                    evaluateInfo.productReviewTime.substring(8, 10);
            timeText.setText(time);
        }
        if (evaluateInfo.evaPicPath != null && evaluateInfo.evaPicPath.length >= 1) {
            picLayout.setVisibility(View.VISIBLE);
            ArrayList<String> largeList = new ArrayList<String>();
            ArrayList<String> smallList = new ArrayList<String>();


            // Builds a 640-pixel and a 100-pixel URL for each earlier picture.
            for (int i = 0; i < evaluateInfo.evaPicPath.length; i++) {
                largeList.add(getShareImageUrl(evaluateInfo.evaPicPath[i], 640));
                smallList.add(getShareImageUrl(evaluateInfo.evaPicPath[i], 100));
            }


            // At most five thumbnails are shown, one per fixed slot.
            for (int i = 0; i < smallList.size() && i < 5; i++) {
                showEvaPicture(i, largeList, smallList);
            }
        }
    }

    private void initPicGrid() {
        picRecyclerView = findViewById(R.id.grid_view);
        picAdapter = new EvaluatePicAdapter(this, picList);
        // The grid has four columns. The drag callback is created before refreshPicList runs,
        // since that method sets whether dragging is enabled.
        WrapGridLayoutManager layoutManager = new WrapGridLayoutManager(this, 4);
        picRecyclerView.setLayoutManager(layoutManager);

        SpacingItemDecoration gridDecoration = new SpacingItemDecoration((int) ScreenAdapter.getInstance(this).dpToPx(5.0));
        picRecyclerView.addItemDecoration(gridDecoration);
        picRecyclerView.setAdapter(picAdapter);
        itemDragCallback = new DragSortCallback(picAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragCallback);
        itemTouchHelper.attachToRecyclerView(picRecyclerView);
        refreshPicList();
    }

    /**
     * Puts a gap on the right of every cell except adapter position 3, the end of the first row of
     * four. Cells after position 3 also get a gap on top, which separates the rows.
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
            if (parent.getChildAdapterPosition(view) == 3) {
                outRect.right = 0;
            }
            if (parent.getChildAdapterPosition(view) > 3) {
                outRect.top = spacing;
            }
        }
    }


    private void submitAdditional() {
        // Without a review id, nothing is sent and no feedback is shown.
        if (evaluateInfo.productReviewId == null || "".equals(evaluateInfo.productReviewId)) {
            return;
        }
        showLoadingView(false);
        AdditionalReviewRequest addEvalRequest = new AdditionalReviewRequest();
        // Only entries that have an image id are sent, so pictures still uploading or failed are
        // left out.
        ArrayList<String> piclist = new ArrayList<>();
        int count = picList.size();
        for (int i = 0; i < count; i++) {
            EvaPicInfo evaPicInfo = picList.get(i);
            if (!TextUtils.isEmpty(evaPicInfo.getFile_resId())) {
                piclist.add(evaPicInfo.getFile_resId());
            }
        }
        addEvalRequest.setParams(this.encodeEvaContent(), evaluateInfo.productReviewId, piclist);
        // This id is what onNetResult matches (37120) to recognise the reply.
        addEvalRequest.setId(netTaskId);
        executeNetTask(addEvalRequest);
    }

    /**
     * The trimmed text has URLs stripped and characters filtered, then is turned into UTF-8 bytes,
     * Base64 without line breaks, and URL-encoding. Example: "好" is bytes E5 A5 BD, which becomes
     * "5aW9". Any '+', '/' or '=' from Base64 is escaped by the URL encoding. Returns null only if
     * UTF-8 is unsupported, which every Java platform has to support.
     */
    private String encodeEvaContent() {
        String contentStr = contentEdit.getText().toString().trim();
        contentStr = EvaluateUtils.stripUrls(contentStr);
        contentStr = EvaluateUtils.filterValidChars(contentStr);
        String content = null;
        try {
            content = URLEncoder.encode(new String(
                    Base64.encode(contentStr.getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            SuningLog.e(this, e);
        }
        return content;
    }

    /**
     * Rules run in this order: not blank, at most 500 trimmed characters, and at least one CJK
     * ideograph. The first and last failures are also reported to statistics. Example: "ok 123"
     * fails the CJK rule.
     */
    private boolean validateContent() {
        String content = contentEdit.getText().toString().trim();
        int contentLength = content.length();
        if ("".equals(content)) {
            contentEdit.setFocusable(true);
            displayToast(R.string.cmuty_eva_evalute_use_tips);
            StatisticUtil.reportFailWithMessage("appzjpj_nodata",
                    "com.mivaro.mobile.ebuy.community.evaluate.ui.AdditionalEvaluateNewActivity", null,
                    "review-zjpj-20028", StatisticUtil.getStringById(R.string.cmuty_eva_err_addition_nocontent),
                    null);
            return false;
        } else if (contentLength < 1 || contentLength > 500) {
            contentEdit.setFocusable(true);
            displayToast(R.string.cmuty_eva_evalute_use_length);
            return false;
        } else if (!containsChinese(content)) {
            contentEdit.setFocusable(true);
            displayToast(R.string.cmuty_eva_act_myebuy_content_add);
            StatisticUtil.reportFailWithMessage("appzjpj_noChinese",
                    "com.mivaro.mobile.ebuy.community.evaluate.ui.AdditionalEvaluateNewActivity", null,
                    "review-zjpj-20029", StatisticUtil.getStringById(R.string.cmuty_eva_err_addition_nohancontent),
                    null);
            return false;
        }
        return true;
    }

    /**
     * Deletes every file directly inside saveDir, including photos taken on this screen.
     * Subfolders are only deleted when empty.
     */
    private void clearCacheFiles() {
        this.ensureDirectory(saveDir);
        File dir = new File(saveDir);
        if (dir.listFiles() != null && dir.listFiles().length > 0) {
            File[] expireFiles = dir.listFiles();
            for (File expireFile : expireFiles) {
                expireFile.delete();
            }
        }

    }

    /**
     * The back icon and the back key both come here, so both log the same events before finishing.
     */
    private void exitPage() {
        StatisticsTools.setClickEvent("1221215");
        StatisticsTools.setSPMClick("122", "9", "1", null, null);
        finish();
    }

    private void openCamera() {
        // The dialog is dismissed and dropped, so showPhotoPopup builds a fresh one next time.
        if (photoPopup != null) {
            photoPopup.dismiss();
            photoPopup = null;
        }
        if (!EvaluateUtils.checkCameraAvailable()) {
            ToastUtil2.showToast(getResources().getString(R.string.cmuty_eva_gallery_camera_open));
            return;
        }

        try {
            // The file name is the current time in yyyyMMddHHmmss form, 14 digits, plus ".jpg".
            // Two shots within one second would get the same name.
            String DATE_FORMAT = "yyyyMMddHHmmss";
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            String storageState = Environment.getExternalStorageState();
            if (storageState.equals(Environment.MEDIA_MOUNTED)) {
                ensureDirectory(saveDir);
                cameraFileName = sdf.format(new Date()) + ".jpg";
                // From Android N on, file URIs passed to another app are rejected, so a
                // FileProvider content URI with read and write grants is used instead.
                if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.N) {
                    Uri uri = FileProvider.getUriForFile(this, "com.mivaro.mobile.ebuy.fileprovider", new File(saveDir, cameraFileName));
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(saveDir, cameraFileName)));
                }
                startActivityForResult(intent, 1);
            } else {
                displayToast(R.string.cmuty_eva_insert_sdcard);
                picRecyclerView.setFocusable(true);
            }
        } catch (Exception ex) {
            SuningLog.e(this, ex);
            displayToast(R.string.cmuty_eva_camera_is_not_available);
        }
    }

    /**
     * Asks the album screen for the remaining slots out of five. Example: with 2 pictures picnum
     * is 3, with 0 it is 5, and with more than 5 it is 0. Existing paths are passed as "pathlist".
     */
    private void openAlbum() {
        Intent intent = new Intent(AdditionalEvaluateNewActivity.this,
                CommunityPhotoAlbumActivity.class);
        int currentListSize = picList.size();
        int picnum = 0;
        if (currentListSize < 1) {
            picnum = 5;
        } else if (currentListSize >= 1 && currentListSize <= 5) {
            picnum = 5 - currentListSize;
        }
        List<String> selectedPics = new ArrayList<String>();
        for (int i = 0; i < picList.size(); i++) {
            String address = picList.get(i).getFile_path();
            if (!TextUtils.isEmpty(address)) {
                selectedPics.add(address);
            }
        }

        intent.putExtra("picnum", picnum);
        if (!selectedPics.isEmpty()) {
            intent.putStringArrayListExtra("pathlist", (ArrayList<String>) selectedPics);
        }
        startActivityForResult(intent, 0);
        photoPopup.dismiss();

    }

    /**
     * Shows the placeholder when the list is empty and the grid otherwise, then redraws.
     */
    private void refreshPicList() {
        int size = picList.size();
        if (size > 0) {
            uploadPicLayout.setVisibility(View.GONE);
            picRecyclerView.setVisibility(View.VISIBLE);
        } else {
            uploadPicLayout.setVisibility(View.VISIBLE);
            picRecyclerView.setVisibility(View.GONE);
        }
        picAdapter.notifyDataSetChanged();

        boolean allUploadFinished = true;
        for (int i = 0; i < picList.size(); i++) {
            String state = picList.get(i).getFile_state();
            if (TextUtils.equals(state, "hide")) {
                allUploadFinished = false;
            }
        }
        // Dragging is allowed only when nothing is uploading. Upload results find their entry by
        // list index, so moving entries mid-upload would attach ids to the wrong pictures.
        itemDragCallback.setDragEnabled(allUploadFinished);
    }

    /**
     * 显示选择图片Popup
     */
    public void showPhotoPopup() {
        // The dialog is reused until openCamera drops it.
        if (photoPopup == null) {
            photoPopup = new SourcePickerDialog(this, popupClickListener);
        }
        photoPopup.show();
    }

    /**
     * The position is recorded only when some upload is still "hide". Results still on their way
     * then get shifted by adjustIndex instead of landing on the wrong entry.
     */
    public void removePicture(int position) {
        picList.remove(position);
        refreshPicList();
        boolean bool = false;
        for (int i = 0; i < picList.size(); i++) {
            String state = picList.get(i).getFile_state();
            if (TextUtils.equals(state, "hide")) {
                bool = true;
                break;
            }
        }
        if (bool) {
            pendingIndexes.add(position);
        }
    }

    public void onUploadResult(String[] results, int position) {
        // A result whose entry was removed maps to -1 and is ignored.
        position = adjustIndex(position);
        if (position != -1) {
            try {
                // results[0] is the JSON reply. returnCode "1" is a success carrying imgId, "-4"
                // is the duplicate case, and anything else is a failure. An empty reply counts as
                // a failure, with results[1] used as the error text when present.
                if (results[0] != null && !TextUtils.isEmpty(results[0])) {
                    JSONObject ret = new JSONObject(results[0]);
                    Message msg = new Message();
                    String returnCode = ret.getString("returnCode");
                    msg.arg1 = position;
                    if ("1".equals(returnCode)) {
                        msg.obj = ret.getString("imgId");
                        msg.what = EvaluateConstant.UPLOAD_IMAGE_SUCCESS;
                    } else if ("-4".equals(returnCode)) {
                        msg.obj = getResources().getString(R.string.cmuty_eva_upload_pic);
                        msg.what = EvaluateConstant.UPLOAD_IMAGE_REPEAT;
                    } else {
                        msg.what = EvaluateConstant.UPLOAD_IMAGE_FILED;
                        // cancelUpload runs before the Message is posted, so the upload tasks
                        // learn of the index while the entry is still in the list.
                        cancelUpload(msg);
                    }
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = EvaluateConstant.UPLOAD_IMAGE_FILED;
                    msg.arg1 = position;
                    if (results.length > 1 && results[1] != null && !TextUtils.isEmpty(results[1])) {
                        msg.obj = results[1];
                    }
                    cancelUpload(msg);
                    handler.sendMessage(msg);
                }
            } catch (JSONException e) {
                SuningLog.e(this, e);
                Message msg = new Message();
                msg.what = EvaluateConstant.UPLOAD_IMAGE_FILED;
                msg.arg1 = position;
                cancelUpload(msg);
                handler.sendMessage(msg);
            }
        }
    }


    public PermissionService permissionService() {
        if (permissionService == null) {
            permissionService = new SunnyPermissionImpl();
        }
        return permissionService;
    }

    @Override
    public String getStatisticsTitle() {
        return getResources().getString(R.string.cmuty_eva_good_additional_publish_statistic);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 is the camera. The photo is added and uploaded only if the camera app actually
        // wrote the file.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            try {
                if (cameraFileName != null && !"".equals(cameraFileName)) {
                    String filePath = saveDir + cameraFileName;
                    File f = new File(filePath);
                    if (f.exists()) {
                        addUploadPicture(filePath, false, -1);
                    }
                }
            } catch (Exception ex) {
                SuningLog.e(this, ex);
                displayToast(R.string.cmuty_eva_do_not_get_SDCard);
            }
        } else if (resultCode == 4354
                && requestCode == 0) {
            // Request 0 is the album screen, which reports a selection with result code 4354.
            uploadSelectedPhotos(data);
        } else if (requestCode == 0x8001 && resultCode == 0x8001 && data != null) {
            String voiceResult = data.getStringExtra("voice_result_string");
            if (!TextUtils.isEmpty(voiceResult)) {
                String result = contentEdit.getText().toString() + voiceResult;
                if (contentEdit.getText().toString().length() < 500) {
                    contentEdit.setText(result);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_eva_additional_evaluate_new, true);
        setSatelliteMenuVisible(false);
        setHeaderVisibility(View.GONE);

        // initViews must come before initIntentData and showEvaluateContent, since both touch
        // views it finds.
        initViews();
        initIntentData();
        showEvaluateContent();
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("100052/null");
        getPageStatisticsData().setLayer4(getString(R.string
                .cmuty_eva_page_eva_wait_add_eva));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rootView != null) {
            rootView.setFitsSystemWindows(false);
        }
        // The photo folder is emptied and the batch dispatcher destroyed on every destroy.
        this.clearCacheFiles();
        if (uploadTask != null) {
            uploadTask.destroy();
        }
        // shutdown stops new submissions, but uploads already queued still run.
        uploadExecutor.shutdown();

        voiceView.releaseRecognizer();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press of a held key exits; every other key returns false without
        // reaching super.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                event.getRepeatCount() == 0) {
            exitPage();
            return true;
        }
        return false;
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (isFinishing()) {
            return;
        }
        switch (task.getId()) {
            // Matches the id set in submitAdditional.
            case 37120:
                if (result.isSuccess()) {

                    hideLoadingView();
                    displayToast(R.string.cmuty_eva_additional_success_toast);
                    Intent intent = new Intent();
                    // Without a list behind this screen, the caller gets RESULT_OK and the order
                    // item id. Otherwise the wait-evaluate list is opened before finishing.
                    if (!hasList) {
                        intent.putExtra("omsOrderItemId", evaluateInfo.omsOrderItemId);
                        setResult(Activity.RESULT_OK, intent);
                    } else {
                        EvaluateUtils.startWaitEvaluateList(AdditionalEvaluateNewActivity.this,"mine","AdditionalEvaluateNewActivity", true);
                    }
                    finish();
                } else {
                    hideLoadingView();
                    String failMsg = result.getErrorMessage();
                    // The server message is shown only when online and not blank; otherwise the
                    // failure only hides the loading view.
                    if (isNetworkAvailable() && !TextFormatUtils.isBlank(failMsg)) {
                        displayToast(failMsg);
                    }
                }
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result so the callbacks registered on each PermissionRequest can
        // fire.
        permissionService().handleRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
