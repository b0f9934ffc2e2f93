/*
 * Lets the user attach two to four photos to an order, upload each one as soon as it is chosen,
 * and then submit the stored server paths together with the order data from the launching intent.
 * Tapping a slot records its index in seletedPic and opens a picker dialog. A permission check
 * then leads to the camera or a gallery page, and onActivityResult sets mPicPath and posts
 * UPLOAD_PIC_START to MyHandler. The handler starts a worker thread that sends the image as a
 * multipart POST. A file over the size limit triggers a PIC_COMPRESS round trip that re-encodes it
 * in memory and uploads again. seletedPic, mPicPath, uploadFile, mBmpBytes and picZoomed are
 * shared between the main thread and the upload thread, so one pick must finish before the next
 * begins.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.SuningHurlStack;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.statistics.HttpUrlConnectionUtils;
import com.mivaro.mobile.ebuy.snsdk.util.NetUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.view.SelectPictureDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.ESInfoSubmitTask;
import com.mivaro.mobile.components.utils.MediaUtils;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.mobile.permission.PermissionResultModel;
import com.mivaro.mobile.permission.SNPermissionCallBack;
import com.mivaro.mobile.permission.SNPermissionHelper;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ESInfomationPicActivity extends SuningBaseActivity implements View.OnClickListener {

    /**
     * Log tag used by the directory-creation message in getHeaderImageFilePath.
     */
    private static final String TAG = ESInfomationPicActivity.class.getSimpleName();
    /**
     * Click handler for the picker dialog's buttons, built in the instance initializer near the
     * end of the class so it exists before selectPicture first creates the dialog.
     */
    private View.OnClickListener selectListener;
    private ViewHolder holder;
    /**
     * Decoded previews per slot, filled by saveFileFromBitmap when called with an index from 1 to
     * 4 and shown by showUploadPic.
     */
    private Bitmap picOneBitmap, picTwoBitmap, picThreeBitmap, picFourBitmap;
    /**
     * Message codes for MyHandler.handleMessage, sent from the upload thread or the main thread;
     * the values only need to be distinct from one another.
     */
    private final static int PIC_DOWNLOAD_FAILURE = 249;
    private static final int PIC_DOWNLOAD_WRITE_FAILURE = 3856;
    private static final int CHECK_NET_WORKING = 246;
    private static final int UPLOAD_PIC_TYPE_ERROR = 247;
    private static final int UPLOAD_PIC_SIZE_ERROR = 248;
    private static final int UPLOAD_PIC_START = 244;
    private static final int UPLOAD_PIC_SUCC = 245;
    /**
     * Task id checked in onResultListener so that only the submit task's result reaches
     * disposeESInfoSubmitResult.
     */
    private static final int ES_INFO_SUBMIT_TASK_ID = 10001;
    /**
     * 5 * 1024 * 1024 bytes; a raw file above this is re-encoded in memory before upload rather
     * than streamed from disk.
     */
    private static final long BITMAP_SIZE_UPLOAD_PIC = 5242880L;
    /**
     * Filename sent in the multipart part header for every upload, whatever the source file is
     * called.
     */
    private static final String HEADER_PICTURE_ORIGINAL_NAME = "certpic.jpg";

    /**
     * Request codes for the capture intent and the gallery page; onActivityResult switches on
     * them, and mCutImageFrom holds one of them to pick a retry path.
     */
    private final int REQUEST_CODE_CAMERA = 242;
    private final int REQUEST_CODE_IMAGE = 243;
    /**
     * File streamed by uploadstart when no re-encoded bytes are pending; set by copyFile and
     * cleared on a successful upload.
     */
    private File uploadFile;
    /**
     * Slot (1 to 4) the current pick belongs to; it is sent as the upload index and later read to
     * place the result URL, preview and failure hint, so it must not change during an upload.
     */
    private int seletedPic = 0;
    /**
     * Path of the image being processed; the upload reads its extension and the re-encoding steps
     * decode it.
     */
    private String mPicPath = "";
    /**
     * Server paths returned for slots one to four; checkPicUrlEmpty requires the first certPicNum
     * of them before submitting.
     */
    private String urlOne, urlTwo, urlThree, urlFour;
    private SelectPictureDialog pictureDialog;

    /**
     * Order fields read from the launching intent in getData and passed unchanged to the submit
     * task.
     */
    private String orderId;
    private String phoneNum;
    private String certCode;
    private String certType;
    private int certPicNum;
    private String certPicName;
    /**
     * Intent extra keys that a caller must use to pass the order data read by getData.
     */
    public static final String ES_ORDER_ID = "ORDERID";
    public static final String ES_PHONE_NUMBER = "PHONENUM";
    public static final String ES_CERT_CODE = "CERTCODE";
    public static final String ES_CERT_TYPE = "CERTTYPE";
    public static final String ES_CERT_PIC_NUM = "CERTPICNUM";
    public static final String ES_CERT_PIC_NAME = "CERTPICNAME";
    public static final String ES_UPLOAD_SWITCH = "uploadSwitch";

    /**
     * "1" selects the first upload endpoint in initLocalUrl; any other value, including null,
     * selects the second.
     */
    private String uploadSwitch;
    /**
     * Request codes handed to the permission helper; only PERMISSION_WRITE_CAMERA is checked back
     * in onActivityResult.
     */
    private static final int PERMISSION_CAMERA = 100;
    private static final int PERMISSION_WRITE = 101;
    private static final int PERMISSION_READ = 102;
    private static final int PERMISSION_WRITE_CAMERA = 103;
    /**
     * Upload endpoint, fixed once in onCreate; uploadstart appends orderId and index query
     * parameters to it.
     */
    private String LOCAL_URL;
    private SNPermissionHelper permissionService;

    /**
     * Message sent when the raw file is too large, asking the main thread to re-encode the image
     * before retrying.
     */
    private static final int PIC_COMPRESS = 3872;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of the calls below matters: getData must run first because initLocalUrl,
        // showPicSelecter and showTxtHint all read the intent fields, and initActivity must bind
        // the views before they are changed.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_es_infomation_pic, true);
        setHeaderTitle(R.string.es_activity_page_title);
        holder = new ViewHolder();

        getData();

        initLocalUrl();

        initActivity();

        // Slots one and two are always shown; three and four start hidden and are revealed by
        // showPicSelecter when certPicNum asks for them.
        holder.layoutImgOne.setVisibility(View.VISIBLE);
        holder.layoutImgTwo.setVisibility(View.VISIBLE);
        holder.layoutImgThree.setVisibility(View.GONE);
        holder.layoutImgFour.setVisibility(View.GONE);
        showPicSelecter();

        showTxtHint();
    }

    private void initLocalUrl() {
        // Picks the endpoint by the upload switch; the comparison is on the constant so a null
        // switch falls through to the else branch.
        if ("1".equals(uploadSwitch)) {
            LOCAL_URL = SuningUrl.ORDER_SUNING_COM + "mobile/v1/jnbt/jnbtUploadImgInfo.do";
        } else {
            LOCAL_URL = SuningUrl.MFS_SUNING_COM + "mfs-web/energySave/private/inner/uploadEnergySavePic.do";
        }
    }

    private void showTxtHint() {
        // certType "1" to "5" each select their own hint text; any other value, including null,
        // "6" and "7", gets the final default text.
        if ("1".equals(certType)) {
            holder.viewCertTypeTxtHint.setText(getResources().getString(R.string.es_information_user_id_remind));
        } else if ("2".equals(certType)) {
            holder.viewCertTypeTxtHint.setText(getResources().getString(R.string.es_information_user_juzhuzheng_remind));
        } else if ("3".equals(certType)) {
            holder.viewCertTypeTxtHint.setText(getResources().getString(R.string.es_information_user_zanzhuzheng_remind));
        } else if ("4".equals(certType)) {
            holder.viewCertTypeTxtHint.setText(getResources().getString(R.string.es_information_user_jingguanzheng_remind));
        } else if ("5".equals(certType)) {
            holder.viewCertTypeTxtHint.setText(getResources().getString(R.string.es_information_user_junguanzheng_remind));
        } else {
            holder.viewCertTypeTxtHint.setText(getResources().getString(R.string.es_information_user_juminzheng_remind));
        }
    }

    private void showPicSelecter() {
        // certPicNum defaults to 2 in getData; values other than 3 or 4 keep only the first two
        // slots, and the name label is set only on slots that are shown.
        switch (certPicNum) {
            case 2:
                holder.layoutImgThree.setVisibility(View.GONE);
                holder.layoutImgFour.setVisibility(View.GONE);
                break;
            case 3:
                holder.layoutImgThree.setVisibility(View.VISIBLE);
                holder.layoutImgFour.setVisibility(View.GONE);
                holder.viewImgThreeName.setText(certPicName);
                break;
            case 4:
                holder.layoutImgThree.setVisibility(View.VISIBLE);
                holder.layoutImgFour.setVisibility(View.VISIBLE);
                holder.viewImgThreeName.setText(certPicName);
                holder.viewImgFourName.setText(certPicName);
                break;
            default:
                break;
        }
        // Placeholder artwork is applied after visibility so the slot backgrounds match the chosen
        // type.
        showPicHint(certType, certPicNum);
    }

    private void showPicHint(String certType, int certPicNum) {
        // Only slots three and four get type-specific backgrounds; with two slots, or a type not
        // listed for the chosen count (such as "6" with three slots), the layout's default
        // background stays.
        if (3 == certPicNum) {
            if ("2".equals(certType)) {
                holder.viewImgThree.setBackgroundResource(R.drawable.ju_zhu_zheng_1);
            } else if ("3".equals(certType)) {
                holder.viewImgThree.setBackgroundResource(R.drawable.zan_zhu_zheng);
            } else if ("4".equals(certType)) {
                holder.viewImgThree.setBackgroundResource(R.drawable.jing_guan_zheng_1);
            } else if ("5".equals(certType)) {
                holder.viewImgThree.setBackgroundResource(R.drawable.jun_guan_zhyeng);
            }
        } else if (4 == certPicNum) {
            if ("2".equals(certType)) {
                holder.viewImgThree.setBackgroundResource(R.drawable.ju_zhu_zheng_1);
                holder.viewImgFour.setBackgroundResource(R.drawable.ju_zhu_zheng_2);
            } else if ("3".equals(certType)) {
                holder.viewImgThree.setBackgroundResource(R.drawable.zan_zhu_zheng);
                holder.viewImgFour.setBackgroundResource(R.drawable.zan_zhu_zheng);
            } else if ("4".equals(certType)) {
                holder.viewImgThree.setBackgroundResource(R.drawable.jing_guan_zheng_1);
                holder.viewImgFour.setBackgroundResource(R.drawable.jing_guan_zheng_2);
            } else if ("5".equals(certType)) {
                holder.viewImgThree.setBackgroundResource(R.drawable.jun_guan_zhyeng);
                holder.viewImgFour.setBackgroundResource(R.drawable.jun_guan_zhyeng);
            } else if ("6".equals(certType)) {
                holder.viewImgThree.setBackgroundResource(R.drawable.ju_min_zheng_1);
                holder.viewImgFour.setBackgroundResource(R.drawable.ju_min_zheng_2);
            } else if ("7".equals(certType)) {
                holder.viewImgThree.setBackgroundResource(R.drawable.bj_ju_zhu_zheng_1);
                holder.viewImgFour.setBackgroundResource(R.drawable.bj_ju_zhu_zheng_2);
            }
        }
    }

    private void getData() {
        // A missing ESCERTPICNUM extra means two photos; the string extras may be null, and the
        // code after this compares them with constant.equals to tolerate that.
        certPicNum = getIntent().getIntExtra(ES_CERT_PIC_NUM, 2);
        certPicName = getIntent().getStringExtra(ES_CERT_PIC_NAME);
        phoneNum = getIntent().getStringExtra(ES_PHONE_NUMBER);
        certCode = getIntent().getStringExtra(ES_CERT_CODE);
        certType = getIntent().getStringExtra(ES_CERT_TYPE);
        orderId = getIntent().getStringExtra(ES_ORDER_ID);
        uploadSwitch = getIntent().getStringExtra(ES_UPLOAD_SWITCH);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Slot taps record which slot the picked image will fill, and the submit button starts the
        // final submission; other ids are ignored.
        if (id == R.id.layout_es_info_img_one) {
            selectPicture(1);
        } else if (id == R.id.layout_es_info_img_two) {
            selectPicture(2);
        } else if (id == R.id.layout_es_info_img_three) {
            selectPicture(3);
        } else if (id == R.id.layout_es_info_img_four) {
            selectPicture(4);
        } else if (id == R.id.btn_es_info_submit) {
            submitESInfo();
        }
    }

    private void initActivity() {
        holder.layoutImgOne = (FrameLayout) findViewById(R.id.layout_es_info_img_one);
        holder.layoutImgTwo = (FrameLayout) findViewById(R.id.layout_es_info_img_two);
        holder.layoutImgThree = (FrameLayout) findViewById(R.id.layout_es_info_img_three);
        holder.layoutImgFour = (FrameLayout) findViewById(R.id.layout_es_info_img_four);
        holder.layoutTxtOne = (LinearLayout) findViewById(R.id.layout_es_info_text_hint_one);
        holder.layoutTxtTwo = (LinearLayout) findViewById(R.id.layout_es_info_text_hint_two);
        holder.layoutTxtThree = (LinearLayout) findViewById(R.id.layout_es_info_text_hint_three);
        holder.layoutTxtFour = (LinearLayout) findViewById(R.id.layout_es_info_text_hint_four);
        holder.viewImgOne = (ImageView) findViewById(R.id.view_es_info_img_one);
        holder.viewImgTwo = (ImageView) findViewById(R.id.view_es_info_img_two);
        holder.viewImgThree = (ImageView) findViewById(R.id.view_es_info_img_three);
        holder.viewImgFour = (ImageView) findViewById(R.id.view_es_info_img_four);
        holder.viewImgAddOne = (ImageView) findViewById(R.id.view_es_info_img_add_one);
        holder.viewImgAddTwo = (ImageView) findViewById(R.id.view_es_info_img_add_two);
        holder.viewImgAddThree = (ImageView) findViewById(R.id.view_es_info_img_add_three);
        holder.viewImgAddFour = (ImageView) findViewById(R.id.view_es_info_img_add_four);
        holder.viewCertTypeTxtHint = (TextView) findViewById(R.id.view_es_info_cert_type_txt_hint);
        holder.viewUploadFailHintOne = (TextView) findViewById(R.id.view_es_info_upload_failure_hinttxt_one);
        holder.viewUploadFailHintTwo = (TextView) findViewById(R.id.view_es_info_upload_failure_hinttxt_two);
        holder.viewUploadFailHintThree = (TextView) findViewById(R.id.view_es_info_upload_failure_hinttxt_three);
        holder.viewUploadFailHintFour = (TextView) findViewById(R.id.view_es_info_upload_failure_hinttxt_four);
        holder.viewImgThreeName = (TextView) findViewById(R.id.view_es_info_cert_type_hint_name_three);
        holder.viewImgFourName = (TextView) findViewById(R.id.view_es_info_cert_type_hint_name_four);
        // The submit control is a TextView used as a button; all five listeners route to onClick
        // above.
        holder.btnSubmit = (TextView) findViewById(R.id.btn_es_info_submit);
        holder.layoutImgOne.setOnClickListener(this);
        holder.layoutImgTwo.setOnClickListener(this);
        holder.layoutImgThree.setOnClickListener(this);
        holder.layoutImgFour.setOnClickListener(this);
        holder.btnSubmit.setOnClickListener(this);
    }

    private void selectPicture(int seletedPic) {
        // The slot index is stored before the dialog opens so it is already set when the camera or
        // gallery result comes back.
        this.seletedPic = seletedPic;
        // The dialog is created once and reused; a second tap while it is showing closes it
        // instead of opening it again.
        if (pictureDialog == null) {
            pictureDialog = new SelectPictureDialog(this, selectListener);
        }
        if (pictureDialog.isShowing()) {
            pictureDialog.dismiss();
        } else {
            pictureDialog.show();
        }
    }

    /**
     * 通过camera获取bitmap
     */
    private void getBitmapFromCamera() {
        try {
            // The capture output goes to certpic.jpg in the cache "bitmap" directory;
            // onActivityResult rebuilds the same path, so the two names must stay in step.
            File dir = getHeaderImageFilePath();
            // Records the source so a cancelled result with request code 241 can retry the
            // matching permission flow.
            mCutImageFrom = REQUEST_CODE_CAMERA;
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            Uri uri = Uri.fromFile(new File(dir, "certpic.jpg"));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } catch (Exception e) {
            displayToast(getString(R.string.act_myebuy_camera_unabled));
        }
    }

    /**
     * 通过image gallery获取bitmap
     */
    private void getBitmapFromImageStorage() {
        mCutImageFrom = REQUEST_CODE_IMAGE;
        // Asks the routed picker page for a single picture and passes the request code it should
        // answer with; the result arrives in onActivityResult under REQUEST_CODE_IMAGE.
        Bundle mBundle = new Bundle();
        mBundle.putInt("picnum", 1);
        mBundle.putInt("requestCode", REQUEST_CODE_IMAGE);
        com.mivaro.mobile.module.Module.pageRouter(this, 0, 301122, mBundle);
    }

    /**
     * 获取文件保存路径
     */
    private File getHeaderImageFilePath() {
        // Ensures the cache subdirectory exists; a failed mkdirs is only logged, and the File is
        // returned either way.
        File file = TSCommonUtil.getDiskCacheDir(this, "bitmap");
        if (!file.exists() && !file.mkdirs()) {
            SuningLog.d(TAG, "mkdirs fail");
        }
        return file;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A return from the write-and-camera permission flow re-runs the same check, which opens
        // the camera only if every permission is now granted.
        if (requestCode == PERMISSION_WRITE_CAMERA) {
            getCameraStorageAuto();
            return;
        }
        // Besides RESULT_OK, result code 4354 is treated as success, so both lead to the upload
        // path.
        if (resultCode == RESULT_OK || resultCode == 4354) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    // 通过camera获取bitmap
                    mPicPath = new File(getHeaderImageFilePath(), "certpic.jpg").getPath();
                    copyFile(new File(mPicPath));
                    break;
                case REQUEST_CODE_IMAGE:
                    // 通过image gallery获取bitmap
                    optImgSucc(data);
                    break;
                default:
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            // Only a cancellation with request code 241 retries; it reopens the permission flow
            // for whichever source mCutImageFrom recorded.
            if (resultCode == RESULT_CANCELED && requestCode == 241) {
                if (mCutImageFrom == REQUEST_CODE_CAMERA) {
                    getCameraAuto();
                } else {
                    getStorageAuto();
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void optImgSucc(Intent data) {
        // Reads the picker's "selected" set of paths; mPicPath ends up as the last element the
        // iterator yields, since the loop overwrites it on each pass.
        Set<String> set = (HashSet<String>) data
                .getSerializableExtra("selected");
        Iterator<String> iter = set.iterator();
        while (iter.hasNext()) {
            mPicPath = iter.next();
        }
        if (TextUtils.isEmpty(mPicPath)) {
            displayToast(R.string.es_activity_cert_upload_pic_path_error);
            return;
        }
        // The extension is taken from the path, so a file with no dot passes its whole path to the
        // media type lookup.
        String fileType = getFileFormat(mPicPath);
        // Only types the helper classifies as "photo" continue; otherwise the path is cleared so
        // later steps do not reuse it.
        if (!"photo".equals(MediaUtils.getContentType(fileType))) {
            displayToast(R.string.please_select_photos);
            mPicPath = "";
            return;
        }
        copyFile(new File(mPicPath));
    }

    private void uploadPic() {
        // The upload runs off the main thread because uploadstart performs blocking network and
        // file I/O; nothing happens when the file is missing.
        if (uploadFile != null && uploadFile.exists()) {
            new Thread() {

                @Override
                public void run() {
                    uploadstart();
                }

            }.start();
        }
    }

    private String getFileFormat(String path) {
        // Returns the text after the last dot, for example "/a/b/pic.jpg" gives "jpg"; for a path
        // without a dot lastIndexOf gives -1, so the whole path is returned.
        return TSCommonUtil.isBlank(path) ? "" : path.substring(path.lastIndexOf('.') + 1);
    }

    private void uploadstart() {

        // Runs on the worker thread, so every outcome is reported through myHandler or showUiToast
        // rather than by touching views directly.
        if (NetUtils.getActiveNetwork(this) == null) {
            myHandler.sendEmptyMessage(CHECK_NET_WORKING);
            return;
        }

        TSStatisticTool.start(getString(R.string.es_activity_page_title), this, TSStatisticTool.ModuleTypeEnum.ORDER);

        long sendTime = SystemClock.uptimeMillis();
        StringBuilder url = new StringBuilder(LOCAL_URL);
        url.append("?orderId=").append(orderId);
        // The slot index tells the server which photo position this upload fills.
        url.append("&index=").append(seletedPic);
        // The extension test is case-sensitive: "JPG", "jpg", "jpeg" and "bmp" upload, while for
        // example "JPEG" or "png" send UPLOAD_PIC_TYPE_ERROR.
        String xxx = mPicPath.substring(mPicPath.lastIndexOf(".") + 1, mPicPath.length());
        if ("JPG".equals(xxx) || "jpg".equals(xxx) || "jpeg".equals(xxx) || "bmp".equals(xxx)) {

            String BOUNDARY = "******";// 分割符
            HttpURLConnection conn;

            DataOutputStream dos = null;
            FileInputStream fis = null;
            byte[] buffer = new byte[10240];

            try {
                URL mURL = new URL(url.toString());
                // An optional filter from the shared caller may rewrite the URL before the
                // connection is opened.
                SuningHurlStack.UrlFilter urlFilter = SuningCaller.getInstance().getTaskUrlFilter();
                if (null != urlFilter) {
                    mURL = urlFilter.performFiltering(mURL);
                }
                SuningLog.d("carter", "multipart url: " + url.toString());
                conn = HttpUrlConnectionUtils.openConnection(mURL);

                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setRequestMethod("POST");
                conn.setReadTimeout(60 * 1000);
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("Charset", "UTF-8");
                conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
                // Cookies are attached only when the network is available, using the shared
                // caller's cookie list rebuilt by showCookie.
                if (isNetworkAvailable()) {
                    conn.setRequestProperty("Cookie",
                            showCookie(SuningCaller.getInstance().getCookies()));
                }
                dos = new DataOutputStream(conn.getOutputStream());
                // Writes one multipart part: the boundary line, a Content-Disposition header with
                // the fixed filename, then a blank line before the raw bytes.
                dos.writeBytes("--" + BOUNDARY + "\r\n");
                dos.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\""
                        + HEADER_PICTURE_ORIGINAL_NAME + "\"" + "\r\n");
                dos.writeBytes("\r\n");
                // num为标识 表示读取了多少数据
                int num;
                // 按缓冲区大小批量读取
                if (mBmpBytes != null && mBmpBytes.length > 0 && picZoomed) {
                    ByteArrayInputStream bais = new ByteArrayInputStream(mBmpBytes);
                    while ((num = bais.read(buffer)) != -1) {
                        dos.write(buffer, 0, num);
                    }
                    bais.close();
                    mBmpBytes = null;
                    picZoomed = false;
                } else {
                    fis = new FileInputStream(uploadFile);
                    // The remaining byte count is used as the file size; for example 6,000,000
                    // bytes exceeds 5,242,880, so the first pass asks for compression, and a file
                    // still too large after re-encoding reports a size error.
                    if (fis.available() > BITMAP_SIZE_UPLOAD_PIC) {
                        if (picZoomed) {
                            myHandler.sendEmptyMessage(UPLOAD_PIC_SIZE_ERROR);
                        } else {
                            myHandler.sendEmptyMessage(PIC_COMPRESS);
                        }
                        // This return still runs the finally block, which closes the file and
                        // output streams; no response is read on this path.
                        return;
                    }

                    // Cleared here so a direct file upload does not leave the flag set from an
                    // earlier pick.
                    picZoomed = false;
                    while ((num = fis.read(buffer)) != -1) {
                        dos.write(buffer, 0, num);
                    }
                }

                // Ends the part with CRLF and the closing boundary (the boundary plus "--") that
                // ends the multipart body.
                dos.writeBytes("\r\n");
                dos.writeBytes("--" + BOUNDARY + "--" + "\r\n");
                dos.flush();

                // Only the first line of the response body is read and parsed as JSON; for status
                // codes of 400 and above HttpURLConnection.getInputStream throws, so those cases
                // end in the catch block.
                int res = conn.getResponseCode();
                InputStream input = conn.getInputStream();
                InputStreamReader isr = new InputStreamReader(input, "utf-8");
                BufferedReader br = new BufferedReader(isr);
                String result = br.readLine();
                input.close();
                // On 200 the elapsed time since sendTime is reported to statistics before the body
                // is parsed; other codes are reported with the status in the error code and show a
                // failure hint.
                if (res == 200) {
                    SuningLog.d("carter", "multipart 返回信息result为: " + result);
                    TSStatisticTool.success(getString(R.string.ts_order_jnbt_page),
                            "com.mivaro.mobile.ebuy.transaction.order.myorder.ESInfomationPicActivity", url.toString(),
                            SystemClock.uptimeMillis() - sendTime + "", null,
                            TSStatisticTool.ModuleTypeEnum.ORDER);
                    parceUploadResponse(result);
                } else {
                    TSStatisticTool
                            .fail(getString(R.string.ts_order_jnbt_page),
                                    "com.mivaro.mobile.ebuy.transaction.order.myorder.ESInfomationPicActivity",
                                    url.toString(),
                                    "ofs-jnbt-20032_" + res,
                                    getString(R.string.ts_order_jnbt_pic_uploa_sys_or_net_error) + "#" + result,
                                    null, TSStatisticTool.ModuleTypeEnum.ORDER);
                    myHandler.sendEmptyMessage(PIC_DOWNLOAD_FAILURE);
                }
            } catch (Exception e) {
                SuningLog.e(this, e);
                SuningLog.d("carter", "multipart 网络异常。。。。。。。");
                TSStatisticTool.fail(getString(R.string.ts_order_jnbt_page),
                        "com.mivaro.mobile.ebuy.transaction.order.myorder.ESInfomationPicActivity",
                        LOCAL_URL, "ofs-jnbt-20032_Exception",
                        getString(R.string.ts_order_jnbt_pic_uploa_sys_or_net_error) + "#" + e.toString(), null,
                        TSStatisticTool.ModuleTypeEnum.ORDER);
                myHandler.sendEmptyMessage(PIC_DOWNLOAD_WRITE_FAILURE);
            } finally {
                // Each stream is closed in its own try so a failure closing one still lets the
                // other close; close errors are only reported to statistics.
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {
                    TSStatisticTool.fail(getString(R.string.ts_order_jnbt_page),
                            "com.mivaro.mobile.ebuy.transaction.order.myorder.ESInfomationPicActivity",
                            LOCAL_URL,
                            "ofs-jnbt-20032_fis_IOException",
                            getString(R.string.ts_order_jnbt_pic_uploa_sys_or_net_error) + "#" + e.toString(), null,
                            TSStatisticTool.ModuleTypeEnum.ORDER);
                }
                try {
                    if (dos != null) {
                        dos.close();
                    }
                } catch (IOException e) {
                    TSStatisticTool.fail(getString(R.string.ts_order_jnbt_page),
                            "com.mivaro.mobile.ebuy.transaction.order.myorder.ESInfomationPicActivity",
                            LOCAL_URL,
                            "ofs-jnbt-20032_dos_IOException",
                            getString(R.string.ts_order_jnbt_pic_uploa_sys_or_net_error) + "#" + e.toString(), null,
                            TSStatisticTool.ModuleTypeEnum.ORDER);
                }
            }
        } else {
            // Unsupported extensions never open a connection.
            myHandler.sendEmptyMessage(UPLOAD_PIC_TYPE_ERROR);
        }

    }

    private void disposePictureZoom() {
        // Runs on the main thread from the handler; index 0 makes saveFileFromBitmap return the
        // encoded bytes without storing a slot preview.
        mBmpBytes = saveFileFromBitmap(0);
        if (mBmpBytes != null) {
            // The flag tells the next uploadstart pass to send mBmpBytes and to report a size
            // error instead of asking for compression again.
            picZoomed = true;
            myHandler.sendEmptyMessage(UPLOAD_PIC_START);
        } else {
            // Null means the file was missing or decoding failed, which is reported as a size
            // error.
            showUiToast(R.string.es_activity_cert_upload_pic_size_error);
        }
    }

    /**
     * Called from the upload thread, so the loading view is hidden and the toast shown on the UI
     * thread.
     */
    private void showUiToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingView();
                displayToast(msg);
            }
        });
    }

    /**
     * Like the String variant, this one also hides the loading view, because it is used to end
     * an upload that failed after the loading view was shown.
     */
    private void showUiToast(final int msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingView();
                displayToast(msg);
            }
        });
    }

    /**
     * Re-encoded image bytes waiting for upload; set by disposePictureZoom and cleared after they
     * are sent.
     */
    private byte[] mBmpBytes;
    /**
     * Holds REQUEST_CODE_CAMERA or REQUEST_CODE_IMAGE for the last source started, and decides
     * which permission flow a cancelled result re-runs.
     */
    private int mCutImageFrom;
    private boolean picZoomed = false;

    /**
     * Runs on the upload thread: a "success" status passes srcPath to the handler, which stores it
     * for the current slot; any other status shows the server's errorMsg, or a network message
     * when it is empty.
     */
    private void parceUploadResponse(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.optString("status");
            if ("success".equals(status)) {
                String srcPath = jsonObject.optString("srcPath");
                Message msg = myHandler.obtainMessage();
                msg.what = UPLOAD_PIC_SUCC;
                msg.obj = srcPath;
                myHandler.sendMessage(msg);
            } else {
                String errorMsg = jsonObject.optString("errorMsg");
                if (!TextUtils.isEmpty(errorMsg)) {
                    showUiToast(errorMsg);
                } else {
                    showUiToast(R.string.returngoods_check_up_network);
                }
            }
        } catch (JSONException e) {
            showUiToast(R.string.ts_order_pic_download_success_but_json_error);
        }
    }

    /**
     * Joins the cookies as "name=value" pairs separated by "; ", skipping any cookie named cityId
     * in any case, then always appends cityId from the location service; for example [a=1,
     * cityId=9, b=2] gives "a=1; b=2; cityId=" followed by the city code.
     */
    private String showCookie(List<HttpCookie> netCookies) {
        int n = netCookies.size();
        StringBuilder cookie = new StringBuilder();
        for (int i = 0; i < n; i++) {
            HttpCookie netCookie = netCookies.get(i);
            if ("cityId".equalsIgnoreCase(netCookie.getName())) {
                continue;
            }
            cookie.append(netCookie.getName()).append("=").append(netCookie.getValue());
            if (i < n - 1) {
                cookie.append("; ");
            }
        }
        cookie.append("; ").append("cityId").append("=")
                .append(getLocationService().getCityPDCode());
        return cookie.toString();
    }

    private void submitESInfo() {
        // Submission needs a server path for every visible slot; the loading view is shown only
        // after the check passes.
        if (checkPicUrlEmpty(certPicNum)) {
            displayToast(getString(R.string.es_activity_cert_upload_pic_num_error));
            return;
        }
        showLoadingView();
        ESInfoSubmitTask esInfoSubmitTask = new ESInfoSubmitTask(
                "com.mivaro.mobile.ebuy.transaction.order.myorder.ESInfomationPicActivity", ESInfomationPicActivity.this);
        esInfoSubmitTask.setId(ES_INFO_SUBMIT_TASK_ID);
        esInfoSubmitTask.setOnResultListener(onResultListener);
        // All four URLs are passed even when fewer slots are used, so unused ones go as null.
        esInfoSubmitTask.setParams(orderId, phoneNum, certType, certCode, urlOne, urlTwo, urlThree, urlFour);
        esInfoSubmitTask.execute();
    }

    private SuningNetTask.OnResultListener onResultListener = new SuningNetTask.OnResultListener() {

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            // Results are matched by task id; other tasks that use this listener are ignored.
            switch (task.getId()) {
                case ES_INFO_SUBMIT_TASK_ID:
                    CustomLogManager.get(ESInfomationPicActivity.this).collect(task, getString(R.string.cp_order), "");
                    disposeESInfoSubmitResult(result);
                    break;
            }
        }
    };


    private void disposeESInfoSubmitResult(SuningNetResult result) {
        // The loading view is hidden before each branch, so none of them leaves it showing.
        hideLoadingView();
        if (result.isSuccess()) {
            displayToast(R.string.es_activity_upload_submit_succ);
            gotoOrderList();
        } else {
            // Error code 3 sends the user to log in; other failures show the result data as a
            // String in an alert, and only when it is non-empty.
            if (result.getErrorCode() == 3) {
                gotoLogin();
                return;
            }
            String message = (String) result.getData();
            if (!TextUtils.isEmpty(message)) {
                displayAlertMessag(message);
            }
        }
    }

    private boolean checkPicUrlEmpty(int certPicNum) {
        // Only counts 2, 3 and 4 require URLs; any other count returns false, so no slot is
        // checked.
        boolean isEmpty = false;
        switch (certPicNum) {
            case 2:
                if (TextUtils.isEmpty(urlOne) || TextUtils.isEmpty(urlTwo)) {
                    isEmpty = true;
                }
                break;
            case 3:
                if (TextUtils.isEmpty(urlOne) || TextUtils.isEmpty(urlTwo) || TextUtils.isEmpty(urlThree)) {
                    isEmpty = true;
                }
                break;
            case 4:
                if (TextUtils.isEmpty(urlOne) || TextUtils.isEmpty(urlTwo) || TextUtils.isEmpty(urlThree) || TextUtils.isEmpty(urlFour)) {
                    isEmpty = true;
                }
                break;
            default:
                break;
        }
        return isEmpty;
    }

    /**
     * Holds the views bound in initActivity; the slot fields come in groups of four, one per slot,
     * indexed by seletedPic in the methods that update them.
     */
    class ViewHolder {

        private FrameLayout layoutImgOne;
        private FrameLayout layoutImgTwo;
        private FrameLayout layoutImgThree;
        private FrameLayout layoutImgFour;
        private LinearLayout layoutTxtOne;
        private LinearLayout layoutTxtTwo;
        private LinearLayout layoutTxtThree;
        private LinearLayout layoutTxtFour;
        private ImageView viewImgOne;
        private ImageView viewImgTwo;
        private ImageView viewImgThree;
        private ImageView viewImgFour;
        private ImageView viewImgAddOne;
        private ImageView viewImgAddTwo;
        private ImageView viewImgAddThree;
        private ImageView viewImgAddFour;
        private TextView viewCertTypeTxtHint;
        private TextView viewUploadFailHintOne;
        private TextView viewUploadFailHintTwo;
        private TextView viewUploadFailHintThree;
        private TextView viewUploadFailHintFour;
        private TextView viewImgThreeName;
        private TextView viewImgFourName;
        private TextView btnSubmit;
    }

    /**
     * Does not copy: it records the chosen file as the upload source and posts UPLOAD_PIC_START,
     * and the handler then shows the loading view and starts the worker thread.
     */
    private void copyFile(File file) {
        uploadFile = file;
        myHandler.sendEmptyMessage(UPLOAD_PIC_START);
    }

    /**
     * Swaps the selected slot's instruction text for its failure text; an index outside 1 to 4
     * changes nothing.
     */
    private void showFailureHint() {
        if (1 == seletedPic) {
            holder.layoutTxtOne.setVisibility(View.GONE);
            holder.viewUploadFailHintOne.setVisibility(View.VISIBLE);
        } else if (2 == seletedPic) {
            holder.layoutTxtTwo.setVisibility(View.GONE);
            holder.viewUploadFailHintTwo.setVisibility(View.VISIBLE);
        } else if (3 == seletedPic) {
            holder.layoutTxtThree.setVisibility(View.GONE);
            holder.viewUploadFailHintThree.setVisibility(View.VISIBLE);
        } else if (4 == seletedPic) {
            holder.layoutTxtFour.setVisibility(View.GONE);
            holder.viewUploadFailHintFour.setVisibility(View.VISIBLE);
        }
    }

    private void gotoOrderList() {
        Intent mIntent = new Intent();
        mIntent.putExtra("enter_from_flag", 0);
        mIntent.setClass(this, TSOrderListActivity.class);
        mIntent.putExtra("updateAgain", true);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing order list in this task to the front and
        // finishes the activities above it, this one included; the extras ask it to refresh.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mIntent);
    }

    private void showUploadPic(String url) {
        // Decodes mPicPath again to fill the slot's bitmap field, so mPicPath must still point at
        // the uploaded image when UPLOAD_PIC_SUCC is handled.
        getSelectBitMap();
        if (1 == seletedPic) {
            // Stores the server path, shows the preview on a transparent background, and hides the
            // add icon, instruction text and failure hint for the slot.
            urlOne = url;
            holder.viewImgOne.setImageBitmap(picOneBitmap);
            holder.viewImgOne.setBackgroundColor(ContextCompat.getColor(this,  R.color.transparent));
            holder.layoutTxtOne.setVisibility(View.GONE);
            holder.viewImgAddOne.setVisibility(View.GONE);
            holder.viewUploadFailHintOne.setVisibility(View.GONE);
        } else if (2 == seletedPic) {
            urlTwo = url;
            holder.viewImgTwo.setImageBitmap(picTwoBitmap);
            holder.viewImgTwo.setBackgroundColor(ContextCompat.getColor(this,  R.color.transparent));
            holder.layoutTxtTwo.setVisibility(View.GONE);
            holder.viewImgAddTwo.setVisibility(View.GONE);
            holder.viewUploadFailHintTwo.setVisibility(View.GONE);
        } else if (3 == seletedPic) {
            urlThree = url;
            holder.viewImgThree.setImageBitmap(picThreeBitmap);
            holder.viewImgThree.setBackgroundColor(ContextCompat.getColor(this,  R.color.transparent));
            holder.layoutTxtThree.setVisibility(View.GONE);
            holder.viewImgAddThree.setVisibility(View.GONE);
            holder.viewUploadFailHintThree.setVisibility(View.GONE);
        } else if (4 == seletedPic) {
            urlFour = url;
            holder.viewImgFour.setImageBitmap(picFourBitmap);
            holder.viewImgFour.setBackgroundColor(ContextCompat.getColor(this,  R.color.transparent));
            holder.layoutTxtFour.setVisibility(View.GONE);
            holder.viewImgAddFour.setVisibility(View.GONE);
            holder.viewUploadFailHintFour.setVisibility(View.GONE);
        }
    }

    /**
     * The byte result is discarded; only the side effect of storing the bitmap for seletedPic is
     * used.
     */
    private void getSelectBitMap() {
        saveFileFromBitmap(seletedPic);
    }

    /**
     * Decodes the file at reduced size, rotates it upright from its EXIF tag, and encodes it as
     * PNG at quality 100; any exception is swallowed, so the result is null for a missing or
     * undecodable file.
     */
    private byte[] saveFileFromBitmap(int picIndex) {
        byte[] bytes = null;
        try {
            File file = new File(mPicPath);
            if (file.exists()) {
                Bitmap bitmap = getBitmapShowFromSd(mPicPath);
                int angle = readPictureDegree(mPicPath);
                if (angle != 0) {
                    bitmap = rotaingImageView(angle, bitmap);
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                bytes = baos.toByteArray();
                // Only indexes 1 to 4 keep the bitmap; the compression path passes 0 and uses just
                // the returned bytes.
                if (1 == picIndex) {
                    picOneBitmap = bitmap;
                } else if (2 == picIndex) {
                    picTwoBitmap = bitmap;
                } else if (3 == picIndex) {
                    picThreeBitmap = bitmap;
                } else if (4 == picIndex) {
                    picFourBitmap = bitmap;
                }
            }
        } catch (Exception e) {
        }
        return bytes;
    }

    /**
     * Decodes with a sample size chosen from the file size, then imageZoom limits the sides and
     * re-encodes; an exception is logged and null returned.
     */
    private Bitmap getBitmapShowFromSd(String mPicPath2) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The sample size comes from the file length alone, not from the image dimensions.
            int simpleSize = getSimpleSize(mPicPath2);
            options.inSampleSize = simpleSize;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(mPicPath2, options);
            bitmap = imageZoom(bitmap);
        } catch (Exception e) {
            SuningLog.e("Exception", e.getMessage());
        }
        return bitmap;
    }

    /**
     * 照片旋转角度
     *
     * @param degree
     * @param bitmap
     * @return Bitmap
     */
    private Bitmap rotaingImageView(int degree, Bitmap bitmap) {
        // Builds a bitmap rotated by the given degrees using a filtered transform.
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The source bitmap is recycled, so callers must use only the returned bitmap afterwards.
        bitmap.recycle();
        return resizedBitmap;
    }

    private int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, 1);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            SuningLog.e(this, e);
        }
        return degree;
    }

    /**
     * 图片按比例缩放
     *
     * @param bitmap
     * @param width
     * @param height
     */
    private Bitmap zoomImage(Bitmap bitmap, double width, double height) {
        // Scales by target size over current size on each axis; for example 4000x3000 scaled to
        // 500x375 uses factors 0.125 and 0.125.
        float originWidth = bitmap.getWidth();
        float originHeight = bitmap.getHeight();

        Matrix matrix = new Matrix();
        (matrix).postScale((float) width / originWidth, (float) height / originHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, (int) originWidth, (int) originHeight, matrix, true);
    }

    private int getSimpleSize(String strPath) {
        // Maps file size in KB to a decode sample size from 1 to 6; for example a 3,000 KB file is
        // over 2700, giving 4, which decodes at a quarter of each side.
        int size = 0;
        File file = new File(strPath);
        long fileSize = file.length() / 1024;
        if (fileSize > 7500) {
            size = 6;
        } else if (fileSize > 4800) {
            size = 5;
        } else if (fileSize > 2700) {
            size = 4;
        } else if (fileSize > 1200) {
            size = 3;
        } else if (fileSize > 300) {
            size = 2;
        } else {
            size = 1;
        }
        return size;
    }

    private Bitmap imageZoom(Bitmap bitmap) {
        int maxSideLength = 500;// 长或着高的最大长度 单位像素/PX
        // Shrinks so the longer side is 500 px while keeping the aspect ratio; for example
        // 1200x800 becomes 500x333.33, and the matrix scaling rounds the result to whole pixels.
        if (bitmap.getWidth() > maxSideLength || bitmap.getHeight() > maxSideLength) {

            if (bitmap.getWidth() > bitmap.getHeight()) {
                double i = maxSideLength / (double) bitmap.getWidth();
                bitmap = zoomImage(bitmap, maxSideLength, bitmap.getHeight() * i);
            } else {
                double i = maxSideLength / (double) bitmap.getHeight();
                bitmap = zoomImage(bitmap, bitmap.getWidth() * i, maxSideLength);
            }
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // A first JPEG pass at quality 100 measures the size, which then picks a starting quality
        // for the loop below.
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        int loop = baos.toByteArray().length;
        boolean finish = false;

        // Starting qualities by JPEG size: over 4100 KB starts at 6, over 3000 KB at 10, over 2500
        // KB at 30, over 1880 KB at 40, over 600 KB at 80 and over 200 KB at 100; 200 KB or less
        // keeps the first pass.
        if (loop > 1024 * 4100) {
            options = 6;
            finish = false;
        } else if (loop > 1024 * 3000) {
            options = 10;
            finish = false;
        } else if (loop > 1024 * 2500) {
            options = 30;
            finish = false;
        } else if (loop > 1024 * 1880) {
            options = 40;
            finish = false;
        } else if (loop > 1024 * 600) {
            options = 80;
            finish = false;
        } else if (loop > 1024 * 200) {
            options = 100;
            finish = false;
        } else {
            options = 100;
            finish = true;
        }
        if (!finish) {
            // Re-encodes until the output is at most 200 KB, lowering quality by 10 while above 10
            // and by 2 after that; for example a 700 KB image tries 80, then 70, and so on, and
            // the kept bytes are from the last quality tried.
            do {
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                loop = baos.toByteArray().length;
                if (options > 10) {
                    options -= 10;
                } else {
                    options -= 2;
                }
            } while (loop > 200 * 1024);
        }
        // The reduced JPEG bytes are decoded back into a Bitmap, so callers get an image already
        // shrunk and recompressed.
        Bitmap bm = BitmapFactory.decodeStream(
                new ByteArrayInputStream(baos.toByteArray()), null,
                null);
        return bm;
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.order_energy_pic_statistic);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        // 统计
        StatisticsData staData = super.getPageStatisticsData();
        // Page statistics fields for this screen, filled on top of the base activity's data.
        staData.setPageName("");
        staData.setLayer1("10009");
        staData.setLayer3(getString(R.string.layer3_null_null));
        staData.setLayer4(getString(R.string.page_jieneng_butie_point_pic));
        return staData;
    }

    {
        // Instance initializer, so it runs before onCreate. The camera button needs storage and
        // camera permission and the storage button needs read permission. Every tap, cancel
        // included, ends with the dialog dismissed.
        selectListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btn_picture_selectfrom_camera) {
                    getCameraStorageAuto();
                } else if (v.getId() == R.id.btn_picture_selectfrom_storage) {
                    getStorageAuto();
                } else if (v.getId() == R.id.btn_picture_select_cancel) {
                    if (pictureDialog != null && pictureDialog.isShowing()) {
                        pictureDialog.dismiss();
                    }
                }
                if (pictureDialog != null && pictureDialog.isShowing()) {
                    pictureDialog.dismiss();
                }
            }
        };
    }

    /**
     * Created with the activity; it runs on the main thread's looper because the activity is
     * constructed there.
     */
    private MyHandler myHandler = new MyHandler(this);

    /**
     * Static with a weak reference, so pending messages from the upload thread do not keep a
     * finished activity alive; messages that arrive after it is collected are dropped.
     */
    private static class MyHandler extends Handler {

        private WeakReference<ESInfomationPicActivity> esInfomationPicActivityWeakReference;

        public MyHandler(ESInfomationPicActivity activity) {
            esInfomationPicActivityWeakReference = new WeakReference<>
                    (activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ESInfomationPicActivity activity = esInfomationPicActivityWeakReference.get();
            if (activity == null) {
                return;
            }
            // Every message first hides the loading view; UPLOAD_PIC_START then shows it again for
            // the new upload.
            activity.hideLoadingView();
            switch (msg.what) {
                case UPLOAD_PIC_START:
                    activity.showLoadingView(false);
                    activity.uploadPic();
                    break;
                case UPLOAD_PIC_SUCC:
                    // Clearing the file marks the upload done before the slot is updated from the
                    // returned path.
                    activity.uploadFile = null;
                    activity.displayToast(R.string.es_activity_upload_pic_succ);
                    activity.showUploadPic((String) msg.obj);
                    break;
                case CHECK_NET_WORKING:
                    activity.displayToast(R.string.returngoods_check_up_network);
                    break;
                case UPLOAD_PIC_TYPE_ERROR:
                    activity.displayToast(R.string.returngoods_check_up_pic);
                    break;
                case UPLOAD_PIC_SIZE_ERROR:
                    activity.displayToast(R.string.es_activity_cert_upload_pic_size_error);
                    break;
                case PIC_COMPRESS:
                    // Starts the in-memory re-encode; on success it posts UPLOAD_PIC_START again,
                    // giving a second upload pass.
                    activity.disposePictureZoom();
                    break;
                case PIC_DOWNLOAD_FAILURE:
                    activity.displayToast(R.string.ts_order_pic_download_fail);
                    activity.showFailureHint();
                    break;
                case PIC_DOWNLOAD_WRITE_FAILURE:
                    activity.displayToast(R.string.ts_order_pic_write_fail);
                    activity.showFailureHint();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Requests storage and camera together, because the capture intent writes its output into the
     * app's cache directory.
     */
    private void getCameraStorageAuto() {
        try {
            // All requested permissions must be granted. A single denial, or an empty or null
            // result, ends silently without opening the camera. Request code
            // PERMISSION_WRITE_CAMERA is handled in onActivityResult.
            getPermissionService().startCheckPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 30, PERMISSION_WRITE_CAMERA, new SNPermissionCallBack() {
                @Override
                public void onPermissionResult(List<PermissionResultModel> listPermissionChecks) {
                    if (listPermissionChecks == null || listPermissionChecks.isEmpty()){
                        return;
                    }
                    for (int i = 0; i < listPermissionChecks.size(); i++) {
                        PermissionResultModel item = listPermissionChecks.get(i);
                        if (!item.isGrant()){
                            return;
                        }
                    }
                    getBitmapFromCamera();
                }

                @Override
                public void onDialogAgreeResult(boolean agree) {

                }
            });
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
        }
    }

    /**
     * Only the camera permission is checked here, and the callback has the same all-granted rule
     * as the combined check above.
     */
    private void getCameraAuto() {
        try {
            // Camera-only check used when retrying after a cancelled camera flow; its request code
            // is PERMISSION_CAMERA.
            getPermissionService().startCheckPermission(new String[]{Manifest.permission.CAMERA}, 30, PERMISSION_CAMERA, new SNPermissionCallBack() {
                @Override
                public void onPermissionResult(List<PermissionResultModel> listPermissionChecks) {
                    if (listPermissionChecks == null || listPermissionChecks.isEmpty()){
                        return;
                    }
                    for (int i = 0; i < listPermissionChecks.size(); i++) {
                        PermissionResultModel item = listPermissionChecks.get(i);
                        if (!item.isGrant()){
                            return;
                        }
                    }

                    getBitmapFromCamera();
                }

                @Override
                public void onDialogAgreeResult(boolean agree) {

                }
            });
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
        }
    }

    private void getStorageAuto() {
        try {
            // The request code is PERMISSION_READ. A denial leaves the picker closed with no
            // message.
            getPermissionService().startCheckPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 30, PERMISSION_READ, new SNPermissionCallBack() {
                @Override
                public void onPermissionResult(List<PermissionResultModel> listPermissionChecks) {
                    if (listPermissionChecks == null || listPermissionChecks.isEmpty()){
                        return;
                    }
                    for (int i = 0; i < listPermissionChecks.size(); i++) {
                        PermissionResultModel item = listPermissionChecks.get(i);
                        if (!item.isGrant()){
                            return;
                        }
                    }
                    getBitmapFromImageStorage();
                }

                @Override
                public void onDialogAgreeResult(boolean agree) {

                }
            });
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
        }

    }

    /**
     * Created lazily and reused by all three permission checks.
     */
    private SNPermissionHelper getPermissionService(){
        if(permissionService == null) {
            permissionService = new SNPermissionHelper(this);
        }
        return permissionService;
    }

}
