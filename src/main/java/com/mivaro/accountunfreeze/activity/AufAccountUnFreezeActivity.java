/*
 * Drives a screen where the user picks one picture per required risk code, uploads the pictures
 * and then submits an unfreeze application that lists every file id. onCreate builds the rows from
 * the launching intent: either a fresh set of four codes, or only the codes of an earlier
 * application that still lack a file id. It then fetches file ids and the upload URL in parallel.
 * Picking a picture for every row brings remainingCount to zero and enables submit. Submit
 * compresses, signs and posts each file, and the upload responses are counted until every selected
 * code has answered. ActivityHandler then calls handleResult on the main thread, which sends the
 * application if all uploads succeeded or shows a retry dialog.
 */
package com.mivaro.accountunfreeze.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.accountunfreeze.AccountUnFreezeProxy;
import com.mivaro.accountunfreeze.R;
import com.mivaro.accountunfreeze.adapter.UnfreezeImageAdapter;
import com.mivaro.accountunfreeze.config.AccountUnFreezeSDKConfig;
import com.mivaro.accountunfreeze.model.PictureBean;
import com.mivaro.accountunfreeze.model.UploadItem;
import com.mivaro.accountunfreeze.network.MultipartRequest;
import com.mivaro.accountunfreeze.network.UnfreezeApi;
import com.mivaro.accountunfreeze.util.ActivityTracker;
import com.mivaro.accountunfreeze.util.ImagePickerHelper;
import com.mivaro.accountunfreeze.util.ImageUtil2;
import com.mivaro.accountunfreeze.util.ListViewUtil;
import com.mivaro.accountunfreeze.util.ResourceUtil;
import com.mivaro.accountunfreeze.util.SignUtil;
import com.mivaro.accountunfreeze.view.HotlineDialog;
import com.mivaro.accountunfreeze.view.PhotoPopupWindow;
import com.mivaro.mobile.ebuy.snsdk.permission.PermissionCallBack;
import com.mivaro.mobile.ebuy.snsdk.permission.PermissionRequest;
import com.mivaro.mobile.ebuy.snsdk.permission.PermissionService;
import com.mivaro.mobile.ebuy.snsdk.permission.SunnyPermissionImpl;
import com.mivaro.mobile.ebuy.snsdk.permission.policy.UIRejectPolicy;
import com.mivaro.mobile.ebuy.snsdk.permission.ui.UIConfig;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.kits.utils.FunctionUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.StatisticsProcessorUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the hotline number and the submit button; row clicks and
 * popup clicks go through separate listeners.
 */
public class AufAccountUnFreezeActivity extends AufBaseActivity implements View.OnClickListener {

    /**
     * Sends the file-id, upload-URL and final submit requests; it is created in initUploadTasks
     * and reused later by handleResult.
     */
    private UnfreezeApi uploader;
    private ImagePickerHelper helper;
    /**
     * Carries upload outcomes to handleResult: message 0 means every response is in, message 1
     * means a network error.
     */
    private AufAccountUnFreezeActivity.ActivityHandler handler;
    ListView imageListView;
    Uri photoUri;
    /**
     * Holds one entry per upload response, true only when the server's result field was "1". It is
     * cleared on each submit tap and compared with selectedRiskCodes.size() to tell when every
     * upload has answered.
     */
    List<Boolean> uploadResults;
    /**
     * Static, so the count is shared by every instance of this screen. It is reset in onCreate, in
     * onDestroy, on each submit tap and when the failure dialog is dismissed.
     */
    private static int successCount = 0;
    /**
     * Row whose photo area was tapped last; onActivityResult hands it to the picker helper so the
     * chosen picture lands on that row. It is static, like successCount.
     */
    private static int selectedIndex = 0;
    UnfreezeImageAdapter adapter;
    /**
     * Holds only the most recently queued upload, so a new submit tap cancels this one request
     * directly.
     */
    MultipartRequest uploadRequest;

    /**
     * Passed to the adapter, and chooses which remaining-count text the submit button shows; it is
     * false when the intent lacks the extra.
     */
    boolean isReject;
    private Button submitButton;
    private TextView callNumberView;
    private TextView logonIdView;
    private PhotoPopupWindow popupWindow;
    private PermissionService permissionService;

    private String userNo;

    // 追踪需要上传的图片
    private HashMap<Integer, File> pictureFiles = new HashMap<Integer, File>();
    // 相机请求码
    private int cameraRequestCode = 100;
    // 本地存储请求码
    private int storageRequestCode = 101;
    // 上传的图片id
    private Map<String, String> uploadFileIds = new HashMap<String, String>();
    // 已经选择的风险code
    List<String> selectedRiskCodes = new ArrayList<String>();
    // 图片服务器链接
    private String uploadFileUrl = "";
    // 已经提交的图片
    private ArrayList<PictureBean> uploadedBeans = new ArrayList<PictureBean>();
    // 待提交的图片
    private ArrayList<PictureBean> pendingBeans = new ArrayList<PictureBean>();
    /**
     * Rows shown in the list. It stays null when the tag is neither "normal" nor "need_add", or
     * when beanList is missing, and onCreate then finishes the screen.
     */
    List<UploadItem> itemList;

    /**
     * Pictures still to pick. It starts at itemList.size() and drops by one the first time each
     * row index receives a file. Example: with three rows, picking row 1 twice leaves 2, not 1.
     */
    int remainingCount;
    /**
     * Launch mode from the intent: "normal" builds a full code set and "need_add" completes an
     * earlier application. It also decides the added flag and the statistics page name.
     */
    private String tag = "";
    /**
     * Set once the application request is sent, so a later message 0 cannot submit twice; each
     * submit tap resets it.
     */
    boolean isSubmitted;

    private Handler mainHandler = new Handler();
    /**
     * Posted one second after a submit tap, so the button becomes usable again even while uploads
     * are still running.
     */
    private Runnable enableSubmitTask = new Runnable() {
        @Override
        public void run() {
            submitButton.setEnabled(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auf_sdk_activity_unfreeze_home);

        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Created here on the main thread, so the messages it receives run handleResult on that
        // thread.
        handler = new AufAccountUnFreezeActivity.ActivityHandler(this);
        helper = new ImagePickerHelper();

        // Clears any count left in the static field by an earlier instance of the screen.
        successCount = 0;
        initViews();
        // initViews leaves itemList null for an unknown tag or a missing beanList, and nothing can
        // be uploaded then.
        if (itemList == null) {
            finish();
            return;
        }
        // Only reached once the item list is built, since requestFileId is asked for
        // itemList.size() ids.
        initUploadTasks();
    }

    // 生成上传项
    private Map<String, String> buildUploadItem(String riskCode, String fileId) {
        // Builds one entry of the application request from a code and its file id, together with
        // an added flag.
        Map<String, String> uploadItem = new HashMap<String, String>();
        // Outside need_add the flag is always "0". In need_add it is "1" for a code picked on this
        // screen, "0" for one of the eight standard codes already on file, and "1" for any other
        // code already on file. Example in need_add with SFZ0 pending and YHK0 and XYZ already
        // uploaded: SFZ0 gives "1", YHK0 gives "0" and XYZ gives "1".
        String fileAdded = "need_add".equals(tag) ? (selectedRiskCodes.contains(riskCode) ? "1" : ("SFZ0".equals(riskCode)
                || "SFZ1".equals(riskCode) || "YHK0".equals(riskCode) || "WY".equals(riskCode) || "YSFZ0".equals(riskCode) || "YSFZ1".equals(
                riskCode) || "YYHK0".equals(riskCode) || "WYJT".equals(riskCode) ? "0" : "1")) : "0";
        uploadItem.put("code", riskCode);
        uploadItem.put("file", fileId);
        uploadItem.put("added", fileAdded);

        return uploadItem;
    }

    // 压缩图片
    private File compressPicture(File originFile) throws Exception {
        // The angle read here is used below to rotate the decoded bitmap, so that the uploaded
        // picture follows the stored orientation.
        int degree = ImageUtil2.readPictureDegree(originFile.getAbsolutePath());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions, which lets calculateInSampleSize pick a
        // subsample factor for a 480 by 800 target before the real decode allocates pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(originFile.getAbsolutePath(), options);
        options.inSampleSize = ImageUtil2.calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        bitmap = BitmapFactory.decodeFile(originFile.getAbsolutePath(), options);
        // abs also catches negative angles; a zero angle keeps the decoded bitmap as it is.
        if (Math.abs(degree) > 0) {
            bitmap = ImageUtil2.rotaingImageView(degree, bitmap);
        }

        File compressFile = null;
        // Output goes to an EPA folder in the app cache under the source file's name, so
        // compressing a file with the same name again overwrites the earlier copy.
        File dirs = new File(getCacheDir(), "EPA");
        if (!dirs.exists()) {
            dirs.mkdirs();
        }

        compressFile = new File(dirs, originFile.getName());

        FileOutputStream fos = new FileOutputStream(compressFile);
        try {
            float size = ImageUtil2.getBitmapSize(bitmap);
            // The getBitmapSize value is divided by 1024 twice. Above 1, the JPEG quality is 100
            // divided by that figure: 2.5 gives 40, 4 gives 25 and 1.25 gives 80. At or below 1
            // the quality is a fixed 80.
            float mbSize = size / 1024 / 1024;
            if (mbSize > 1) {
                int percent = (int) (100 / mbSize);
                bitmap.compress(Bitmap.CompressFormat.JPEG, percent, fos);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            }

            if (bitmap != null) {
                bitmap.recycle();
            }
        } finally {
            // The stream is closed even when compress throws; the exception still reaches
            // uploadPictures, which then skips that file.
            fos.close();
        }
        return compressFile;
    }

    /**
     * Shows a one-button dialog. Passing true closes the screen, which is how setup failures are
     * handled. Passing false keeps the screen open for another try and resets successCount.
     */
    private void showTipDialog(final boolean shouldFinish, String tip) {
        final Bundle dataBundle = new Bundle();
        dataBundle.putString("content", tip);
        dataBundle.putString("leftBtnTxt", ResourceUtil.getStringRes(R.string.auf_sdk_ok));
        HotlineDialog.show(getFragmentManager(), dataBundle);
        HotlineDialog.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HotlineDialog.dismissDialog();
                if (shouldFinish) {
                    finish();
                } else {
                    // 清空成功上传计数
                    successCount = 0;
                }
            }
        });
    }

    private void initViews() {
        this.logonIdView = (TextView) this.findViewById(R.id.logonId);
        this.callNumberView = (TextView) this.findViewById(R.id.call_number);
        this.submitButton = (Button) this.findViewById(R.id.submit_btn);
        this.callNumberView.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        // Intent extras read here are tag, isReject, userNo and logonId; riskType and, for
        // need_add, beanList are read below.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            tag = bundle.getString("tag");
            if (bundle.containsKey("isReject")) {
                this.isReject = bundle.getBoolean("isReject");
            } else {
                this.isReject = false;
            }

            userNo = bundle.getString("userNo");
            String logonId = bundle.getString("logonId");
            if (!TextUtils.isEmpty(logonId)) {
                logonIdView.setText(FunctionUtil.getFormatLogonId(logonId));
            }
        }
        uploadResults = new ArrayList<Boolean>();
        List<String> riskTypeList = (ArrayList) bundle.getSerializable("riskType");
        String riskType = "";
        // riskType is a serializable list, and CARD_CHEAT wins when both values appear. Example:
        // [ACCOUNT_CHEAT, CARD_CHEAT] gives CARD_CHEAT.
        if (riskTypeList != null && riskTypeList.contains("CARD_CHEAT")) {
            riskType = "CARD_CHEAT";
        } else if (riskTypeList != null && riskTypeList.contains("ACCOUNT_CHEAT")) {
            riskType = "ACCOUNT_CHEAT";
        }
        if ("normal".equals(tag)) {
            // A normal application needs at least one risk type; an empty or missing list finishes
            // the screen before itemList is built.
            if (riskTypeList == null || riskTypeList.size() == 0) {
                ToastUtil.showMessage("\u672a\u77e5\u98ce\u9669\u7c7b\u578b\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01");
                finish();
                return;
            }
            // Each risk type maps to four codes; a list holding neither value leaves
            // selectedRiskCodes and itemList empty.
            if ("CARD_CHEAT".equals(riskType)) {
                selectedRiskCodes.add("SFZ0");
                selectedRiskCodes.add("SFZ1");
                selectedRiskCodes.add("YHK0");
                selectedRiskCodes.add("WY");
            } else if ("ACCOUNT_CHEAT".equals(riskType)) {
                selectedRiskCodes.add("YSFZ0");
                selectedRiskCodes.add("YSFZ1");
                selectedRiskCodes.add("YYHK0");
                selectedRiskCodes.add("WYJT");
            }

            // itemList, selectedRiskCodes and pendingBeans are filled in the same order, so a row
            // position also indexes pendingBeans in uploadPictures.
            itemList = new ArrayList<UploadItem>();
            for (int i = 0; i < selectedRiskCodes.size(); i++) {
                UploadItem uploadItem = new UploadItem();
                uploadItem.setNormalApply(true);
                uploadItem.setEditable(true);
                uploadItem.setRiskType(riskType);
                uploadItem.setCode(selectedRiskCodes.get(i));
                itemList.add(uploadItem);
                pendingBeans.add(new PictureBean(selectedRiskCodes.get(i), "", ""));
            }
        } else if ("need_add".equals(tag)) {
            List<PictureBean> originalBeans = (ArrayList<PictureBean>) bundle.get("beanList");
            if (originalBeans == null) {
                return;
            }
            // 如果原始图片未上传，需要生成图片项
            itemList = new ArrayList<UploadItem>();
            // Beans without a file id still need a picture and become rows. Beans that already
            // have one are only carried into the application request unchanged.
            for (int i = 0; i < originalBeans.size(); i++) {
                PictureBean bean = originalBeans.get(i);
                if (TextUtils.isEmpty(bean.getFileId())) {
                    pendingBeans.add(bean);
                    selectedRiskCodes.add(bean.getCode());
                    UploadItem uploadItem = new UploadItem();
                    uploadItem.setNormalApply(false);
                    uploadItem.setEditable(true);
                    uploadItem.setRiskType(riskType);
                    uploadItem.setDescription(bean.getDescription());
                    uploadItem.setCode(bean.getCode());
                    itemList.add(uploadItem);
                } else {
                    uploadedBeans.add(bean);
                }
            }
        }

        imageListView = (ListView) this.findViewById(R.id.image_list_view);
        // The submit button stays in counting mode until this reaches zero.
        remainingCount = itemList.size();
        adapter = new UnfreezeImageAdapter(AufAccountUnFreezeActivity.this, itemList, isReject);
        imageListView.setAdapter(adapter);
        adapter.setPhotoListener(new UnfreezeImageAdapter.PhotoListener() {
            @Override
            public void onPhotoClick(int index) {
                // The tapped row is stored so that the picture coming back from the camera or
                // gallery can be matched to it.
                AufAccountUnFreezeActivity.this.showPopup();
                selectedIndex = index;
            }

            @Override
            public void onPhotoSelected(int index, File picFile) {
                // Called by the adapter once a file exists for the row; the count and the file map
                // are updated there.
                AufAccountUnFreezeActivity.this.onPictureSelected(index, picFile);
            }
        });
        ListViewUtil.fitListViewHeight(imageListView);
        // Sets the initial button text from remainingCount.
        this.updateSubmitButton();
    }

    private void initUploadTasks() {
        // One progress dialog covers both setup requests, and whichever success callback arrives
        // dismisses it.
        ProgressViewDialog.getInstance().showProgressDialog(this);
        uploader = new UnfreezeApi();

        // Asks for one id per row. The returned ids object is copied key by key into
        // uploadFileIds, whose keys uploadPictures reads as "id" plus the list position.
        uploader.requestFileId(itemList.size(), new UnfreezeApi.FileIdCallback() {
            @Override
            public void onFailure(String error) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                ToastUtil.showMessage(error);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    ProgressViewDialog.getInstance().dismissProgressDialog();
                    if ("0000".equals(jsonObject.getString("responseCode"))) {
                        JSONObject idObject = jsonObject.getJSONObject("ids");
                        Iterator<String> iterator = idObject.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            uploadFileIds.put(key, idObject.getString(key));
                        }
                    } else {
                        // A code other than "0000" leaves the screen without upload parameters, so
                        // the tip dialog finishes it.
                        showTipDialog(true, "\u83b7\u53d6\u4e0a\u4f20\u6587\u4ef6\u53c2\u6570\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        uploader.requestUploadUrl(new UnfreezeApi.UploadUrlCallback() {
            @Override
            public void onFailure(String error) {
                ToastUtil.showMessage(error);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                try {
                    if ("0000".equals(jsonObject.getString("responseCode"))) {
                        // uploadFileUrl keeps its empty default unless the response carries a
                        // non-empty value.
                        if (jsonObject.has("uploadFileUrl") && !TextUtils.isEmpty(jsonObject.getString("uploadFileUrl"))) {
                            uploadFileUrl = jsonObject.getString("uploadFileUrl");
                            LogUtils.i("jone", "uploadFileUrl===" + uploadFileUrl);
                        }
                    } else {
                        showTipDialog(true, "\u83b7\u53d6\u4e0a\u4f20\u6587\u4ef6\u53c2\u6570\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void onUploadFinished(int msgId) {
        // Called once per upload response, with 0 for success and 1 for failure. The lock guards
        // the count and the size check together. Example with four codes: the fourth response
        // sends message 0 whether or not the first three succeeded.
        synchronized (this) {
            LogUtils.i("jone", "successCountBerore " + successCount);
            if (msgId == 0) {
                successCount++;
            }
            LogUtils.i("jone", "successCountAfter " + successCount);
            // Waits until every selected risk code has a response; handleResult then checks
            // whether any of them failed.
            if (uploadResults.size() == selectedRiskCodes.size()) {
                // 上传完毕
                ProgressViewDialog.getInstance().dismissProgressDialog();
                LogUtils.i("jone", "successCountAfterSend  " + successCount);
                Message msg = new Message();
                msg.what = 0;
                handler.sendMessage(msg);
            }
        }
    }

    private void updateSubmitButton() {
        // While pictures are missing the text shows the remaining count. Once none remain and rows
        // exist, it switches to the submit text and enables the button. With zero rows nothing
        // changes.
        if (remainingCount > 0) {
            if (isReject) {
                this.submitButton.setText(String.format(ResourceUtil.getStringRes(R.string.auf_sdk_pic_reload), remainingCount));
            } else {
                this.submitButton.setText(String.format(ResourceUtil.getStringRes(R.string.auf_sdk_pic_load_info), remainingCount));
            }
        } else if (itemList != null && itemList.size() > 0) {
            this.submitButton.setText(R.string.auf_sdk_submit_pic);
            this.submitButton.setEnabled(true);
        }
    }

    private void showPopup() {
        // The popup's buttons are handled by popupClickListener; the caller stores the tapped row
        // in selectedIndex.
        popupWindow = new PhotoPopupWindow(this, this.popupClickListener);
        // 显示窗口
        popupWindow.showAtLocation((View) findViewById(R.id.unfreeze_layout),
                Gravity.CENTER, 0, 0);
    }

    /**
     * Uploads every picked file in row order. Each request carries fileType, bizType, accountNo
     * and a sign, which is the MD5 of the compressed file's MD5 followed by the SDK salt. The file
     * name sent is the id stored under "id" plus the loop position, with the picture type
     * appended. The same name is written onto the pending bean at that position for the
     * application request.
     */
    private void uploadPictures() {
        // 保持图片顺序
        List<Map.Entry<Integer, File>> list = new ArrayList<Map.Entry<Integer, File>>(pictureFiles.entrySet());
        // HashMap order is arbitrary; sorting by row index keeps position k matched to row k when
        // every row has a file.
        Collections.sort(list, new Comparator() {
            public int compare(Object o1, Object o2) {
                Map.Entry entry1 = (Map.Entry) o1;
                Map.Entry entry2 = (Map.Entry) o2;
                return ((Integer) entry1.getKey()).compareTo((Integer) entry2.getKey());
            }
        });

        for (int index = 0; index < list.size(); ++index) {
            try {
                File file = list.get(index).getValue();
                Map<String, String> pictureMaps = new HashMap<String, String>();
                String pictureType = ImageUtil2.getBitmapType(file);
                pictureMaps.put("fileType", pictureType);
                pictureMaps.put("bizType", "UP_UNFREEZE_APPLICATION");
                pictureMaps.put("accountNo", userNo);

                //压缩图片
                File compressFile = compressPicture(file);
                pictureMaps.put("sign", SignUtil.getMD5Str(SignUtil.getFileMD5(compressFile) + AccountUnFreezeSDKConfig.getSignSalt()));

                String pictureId = uploadFileIds.get("id" + index) + "." + pictureType;
                pendingBeans.get(index).setFileId(pictureId);
                uploadRequest = new MultipartRequest(uploadFileUrl, errorListener, responseListener, "file", compressFile, pictureMaps, pictureId,
                        "application/octet-stream");

                // All requests are queued at once without caching, and their replies arrive later
                // at responseListener or errorListener.
                VolleyRequestController.getInstance().addToRequestQueueWithoutCache(uploadRequest, this);
            } catch (Exception e) {
                // A failure here, for example while compressing, skips only this file and the loop
                // moves on to the next.
                e.printStackTrace();
            }
        }
    }

    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            ProgressViewDialog.getInstance().dismissProgressDialog();
            LogUtils.d("" + volleyError);
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    };

    private Response.Listener responseListener = new Response.Listener() {
        @Override
        public void onResponse(Object response) {
            LogUtils.d("uploadResponse", "" + response);
            try {
                if (response != null) {
                    JSONObject uploadJson = new JSONObject((String) response);
                    String responseCode = uploadJson.getString("result");

                    if ("1".equals(responseCode)) {
                        uploadResults.add(true);
                        onUploadFinished(0);
                    } else if ("2".equals(responseCode)) {
                        uploadResults.add(false);
                        onUploadFinished(1);
                    } else {
                        uploadResults.add(false);
                        onUploadFinished(1);
                    }
                }

                // The progress dialog is dismissed after every response, not only after the last
                // one.
                ProgressViewDialog.getInstance().dismissProgressDialog();
            } catch (Exception e) {
                // For an unparseable response the count is reset and nothing is added to
                // uploadResults.
                LogUtils.e(e);
                successCount = 0;
                ProgressViewDialog.getInstance().dismissProgressDialog();
            }
        }
    };

    public PermissionService getPermissionService() {
        // Created lazily and then kept, so onRequestPermissionsResult reaches the same service
        // that issued the request.
        if (permissionService == null) permissionService = new SunnyPermissionImpl();
        return permissionService;
    }

    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is dismissed first. The camera and gallery buttons each ask for their
            // permission and launch the picker only when it is granted, and the picture returns
            // through onActivityResult.
            int id = v.getId();
            popupWindow.dismiss();
            // 拍照
            if (id == R.id.pop_btn_first) {
                getPermissionService().executePermissionRequest(new PermissionRequest(AufAccountUnFreezeActivity.this)
                        .permission(Manifest.permission.CAMERA).requestCode(10012)
                        .withRejectPolicy(new UIRejectPolicy())
                        .withUIConfig(new UIConfig().setOutsideCancelable(false)
                                .withRejectExplainTip(R.string.auf_sdk_permission_camera_tip)
                                .withRejectExplain(R.string.auf_sdk_permission_camera_explain)
                                .withRejectExplainCompletely(R.string.auf_sdk_permission_camera_explain_rejection))
                        .callBack(new PermissionCallBack() {
                            @Override
                            public void onPermissionGranted(int requestCode) {
                                // 拍照
                                helper.performCamera(AufAccountUnFreezeActivity.this);
                            }
                        }));
            } else if (id == R.id.pop_btn_second) {
                getPermissionService().executePermissionRequest(new PermissionRequest(AufAccountUnFreezeActivity.this)
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE).requestCode(10011)
                        .withRejectPolicy(new UIRejectPolicy())
                        .withUIConfig(new UIConfig().setOutsideCancelable(false)
                                .withRejectExplainTip(R.string.auf_sdk_permission_storage_tip)
                                .withRejectExplain(R.string.auf_sdk_permission_storage_explain)
                                .withRejectExplainCompletely(R.string.auf_sdk_permission_storage_explain_rejection))
                        .callBack(new PermissionCallBack() {
                            @Override
                            public void onPermissionGranted(int requestCode) {
                                // 本地存储调用
                                helper.performGallery(AufAccountUnFreezeActivity.this); // 本地相册
                            }
                        }));
            } else if (id == R.id.pop_btn_cancel) {
                popupWindow.dismiss();
            }
        }
    };

    public void onPictureSelected(int index, File picFile) {
        // 增加计数
        if (!pictureFiles.containsKey(index)) {
            remainingCount--;
            this.updateSubmitButton();
        }
        this.pictureFiles.put(index, picFile);
    }

    public void handleResult(Message msg) {
        // Message 0 submits only when all responses are in, nothing was submitted yet and
        // successCount equals the response count. Otherwise, if any response failed, the retry
        // dialog appears. Example: four codes with three successes give 3 against 4, so the retry
        // dialog is shown.
        ProgressViewDialog.getInstance().showProgressDialog(this);
        ProgressViewDialog.getInstance().setCannotDissmis();
        switch (msg.what) {
            case 0:
                if (uploadResults != null && uploadResults.size() == selectedRiskCodes.size()) {
                    if (!isSubmitted) { // 防止多次提交
                        if (successCount == uploadResults.size()) {
                            List<Map<String, String>> uploadItems = new ArrayList<Map<String, String>>();
                            // 构造上传请求项
                            for (int i = 0; i < pendingBeans.size(); i++) {
                                PictureBean bean = pendingBeans.get(i);
                                Map<String, String> item = this.buildUploadItem(bean.getCode(), bean.getFileId());
                                uploadItems.add(item);
                            }
                            for (int i = 0; i < uploadedBeans.size(); i++) {
                                PictureBean bean = uploadedBeans.get(i);
                                Map<String, String> item = this.buildUploadItem(bean.getCode(), bean.getFileId());
                                uploadItems.add(item);
                            }

                            uploader.submitUnfreezeApp(uploadItems, userNo, new UnfreezeApi.SubmitCallback() {
                                @Override
                                public void onSessionInvalid() {
                                    ProgressViewDialog.getInstance().dismissProgressDialog();
                                    showTipDialog(false, ResourceUtil.getStringRes(R.string.auf_sdk_refuse));
                                }

                                @Override
                                public void onFailure(String errorWrapper) {
                                    ProgressViewDialog.getInstance().dismissProgressDialog();
                                    ToastUtil.showMessage(errorWrapper);
                                }

                                @Override
                                public void onSuccess(JSONObject jsonObject) {
                                    ProgressViewDialog.getInstance().dismissProgressDialog();
                                    try {
                                        if ("0000".equals(jsonObject.getString("responseCode"))) {
                                            // SUCCESS is recorded in ActivityTracker before the
                                            // success screen is opened with request code 1000.
                                            ActivityTracker.result = AccountUnFreezeProxy.AccountUnFreezeResult.SUCCESS;
                                            Intent intent = new Intent(AufAccountUnFreezeActivity.this, AufSubmitSuccessActivity.class);
                                            startActivityForResult(intent, 1000);
                                        } else {
                                            ToastUtil.showMessage(TextUtils.isEmpty(jsonObject.getString("responseMsg")) ? ResourceUtil.getStringRes(R.string.auf_sdk_server_busy) :
                                                    jsonObject.getString("responseMsg"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            // Set right after sending and before any callback, so a repeated
                            // message 0 cannot send the request again.
                            isSubmitted = true;
                        } else {
                            if (uploadResults.contains(false)) {
                                ProgressViewDialog.getInstance().dismissProgressDialog();
                                showTipDialog(false, "\u56fe\u7247\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u4e0a\u4f20");
                            }
                        }
                    }
                }
                break;
            case 1:
                // A network error on any single upload is enough to show the retry dialog.
                ProgressViewDialog.getInstance().dismissProgressDialog();
                showTipDialog(false, "\u56fe\u7247\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u4e0a\u4f20");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including the success screen's 1000, goes to the helper together with the
        // adapter, the list, the row index and photoUri.
        helper.setup(adapter, imageListView, selectedIndex, photoUri);
        helper.onActivityResult(requestCode, resultCode, data, this);
    }

    @Override
    public void onBackPressed() {
        ProgressViewDialog.getInstance().dismissProgressDialog();
        // With no picture picked yet the screen closes directly; otherwise the helper's exit
        // dialog is shown first.
        if (remainingCount == itemList.size()) {
            super.onBackPressed();
            return;
        }
        helper.showExitDialog(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.call_number) {
            helper.showCallDialog(this);
        } else if (id == R.id.submit_btn) {
            // The button is disabled at once, and enableSubmitTask turns it back on after 1000 ms.
            submitButton.setEnabled(false);
            ProgressViewDialog.getInstance().showProgressDialog(this, R.string.auf_sdk_image_uploading);
            ProgressViewDialog.getInstance().setCannotDissmis();

            //清除上次请求数据
            isSubmitted = false;
            // Results and counts from an earlier attempt are cleared here, or they would count
            // toward this attempt's totals.
            uploadResults.clear();
            successCount = 0;
            if (uploadRequest != null) {
                uploadRequest.cancel();
            }
            if (uploader != null) {
                uploader.cancelRequests();
            }

            // 一秒后恢复提交按钮
            mainHandler.postDelayed(enableSubmitTask, 1000);

            // 开启上传任务
            this.uploadPictures();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending requests, handler messages and the delayed re-enable are dropped so none of them
        // run after destruction; the static count is reset for the next instance.
        if (uploader != null) {
            uploader.cancelRequests();
        }
        if (handler != null) {
            handler.removeMessages(0);
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacks(enableSubmitTask);
        }
        successCount = 0;

        handler.removeCallbacks(null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the StatisticsProcessorUtil.onResume call in onResume.
        StatisticsProcessorUtil.onPause(this);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded so the permission service can run the granted callback or its reject policy.
        this.getPermissionService().handleRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The statistics page name depends on the tag: need_add gets its own name, and every other
        // tag shares the unfreeze name.
        if ("need_add".equals(tag)) {
            StatisticsProcessorUtil.onResume(this, ResourceUtil.getStringRes(R.string.auf_sdk_account_unfreeze_add));
        } else {
            StatisticsProcessorUtil.onResume(this, ResourceUtil.getStringRes(R.string.auf_sdk_account_unfreeze_unfreeze));
        }
    }

    /**
     * Holds the activity only weakly, so queued messages do not keep a closed screen in memory.
     * Messages are dropped once the activity is finishing.
     */
    public static class ActivityHandler extends Handler {
        private WeakReference<AufAccountUnFreezeActivity> activityRef;

        public ActivityHandler(AufAccountUnFreezeActivity activity) {
            this.activityRef = new WeakReference<AufAccountUnFreezeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AufAccountUnFreezeActivity activity = this.activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.handleResult(msg);
            }
        }
    }
}
