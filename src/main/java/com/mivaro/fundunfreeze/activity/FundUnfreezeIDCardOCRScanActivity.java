/*
 * Runs a fund-unfreeze identity check with two paths that share one commit button and several mode
 * flags. In the scan path, a tap on either card side starts IDCardScanner, and its onSuccess shows
 * both images and uploads them. In the manual-audit path, entered through showManualAudit after a
 * review, the user takes a portrait with the system camera once the camera and storage permission
 * checks pass, and that photo is uploaded. Request callbacks fill in name, number and validity
 * dates and turn commit on or off. Non-empty response codes open a review, success or fail screen,
 * or hand 5015 to the login listener, and a return from request code 105, 106 or 107 finishes this
 * activity with RESULT_OK.
 */
package com.mivaro.fundunfreeze.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.fundunfreeze.FundUnfreezeManager;
import com.mivaro.fundunfreeze.R;
import com.mivaro.fundunfreeze.model.LoginTypes.LoginType;
import com.mivaro.fundunfreeze.request.CertInfoRequest;
import com.mivaro.fundunfreeze.request.IdCardOcrRequest;
import com.mivaro.fundunfreeze.request.IdCardVerifyRequest;
import com.mivaro.fundunfreeze.util.ActivityGuard;
import com.mivaro.fundunfreeze.util.ResourceUtil;
import com.mivaro.fundunfreeze.view.ConfirmDialog;
import com.mivaro.mobile.epa.NetworkKits.net.util.DateUtil;
import com.mivaro.mobile.epa.kits.utils.PermissionUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.upload.FileUploader;
import com.mivaro.mobile.faceid.FaceIdListener;
import com.mivaro.mobile.faceid.idcard.IDCardScanner;
import com.mivaro.mobile.faceid.util.BitmapUtil;
import com.mivaro.mobile.faceid.util.ImageFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FundUnfreezeIDCardOCRScanActivity extends BaseActivity2 implements View.OnClickListener,
        CertInfoRequest.CertInfoListener, IdCardOcrRequest.IdCardOcrListener, IdCardVerifyRequest.IdCardVerifyListener, FaceIdListener {

    /**
     * Request code that onRequestPermissionsResult matches for the camera prompt.
     */
    private final int cameraPermissionRequest = 666;
    /**
     * Request code that onRequestPermissionsResult matches for the storage prompt. A grant opens
     * the camera.
     */
    private final int storagePermissionRequest = 777;

    private TextView hintText;

    // 通过扫描
    private ImageView frontPhoto, backPhoto;
    private ImageView frontHintIcon, backHintIcon;
    private LinearLayout frontAddText, backAddText;
    private View nameContainer, idNoContainer;
    private TextView nameText, numberText;
    Button commitButton;

    // 以下在人工审核时展示
    private RelativeLayout manualStartTimeLayout;
    private TextView manualStartTime;
    private RelativeLayout manualEndTimeLayout;
    private TextView manualEndTime;
    private View manualAuditHeadPart;
    // 人工审核中的人像照相
    private RelativeLayout peopleContainerLayout;
    private ImageView peoplePhoto;
    private ImageView peopleHintIcon;
    private LinearLayout peopleAddText;

    /**
     * Set only in onSuccess from IDCardScanner. In manual audit, onResume needs both of these and
     * portraitBitmap before it enables commit.
     */
    private Bitmap frontBitmap, backBitmap;
    /**
     * certInfo from the last onCertInfoSuccess outside manual audit. The next commit sends it as
     * the card data in IdCardVerifyRequest, and it is null if that callback never ran.
     */
    private String idCardInfo;
    // 是否已进入人工审核
    boolean scanDone = false;
    boolean frontCaptured = false, backCaptured = false;

    private Date today = DateUtil.getCurrentDate();
    /**
     * Set by onReviewed. The commit that switches to manual audit shows it as a toast, and an
     * empty value shows no toast.
     */
    private String reviewMessage;

    /**
     * Decoded from the compressed camera photo in onActivityResult. Its bytes in portraitBytes are
     * what the portrait upload sends as ServerID3.
     */
    private Bitmap portraitBitmap;
    private byte[] portraitBytes = null;
    /**
     * Picks the upload payload in submitUnfreeze: true sends the portrait alone, false sends both
     * card sides. onSuccess sets it to false and the camera result sets it to true.
     */
    boolean usingScanImages = false;
    /**
     * Target file of the pending camera capture. It is set before the camera starts and cleared
     * when no camera app resolves or the capture is not OK, so a later result cannot read a stale
     * path.
     */
    private Uri photoFileUri;
    private Uri portraitUri;

    /**
     * Set by onReviewed outside manual audit. The next commit then shows the review message and
     * switches to manual audit instead of sending IdCardVerifyRequest.
     */
    private boolean reviewed;
    /**
     * Read from the launching intent's validateid extra and passed unchanged to
     * IdCardVerifyRequest.
     */
    private String validateId;
    private IdCardOcrRequest ocrRequest;
    CertInfoRequest certInfoRequest;
    /**
     * These are passed to IdCardOcrRequest. In manual audit, onCertInfoSuccess sets them and
     * enables commit only when all three are non-null.
     */
    String name, idNo, validDate;

    /**
     * Routes taps by view id. Card taps start the scanner only before manual audit. Commit checks
     * three modes in order: manual audit sends IdCardOcrRequest with the stored name, idNo and
     * validDate; after a review it shows the message and enters manual audit; otherwise it sends
     * IdCardVerifyRequest. The portrait tap starts the permission chain that ends in the camera.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.container_front || id == R.id.container_back) {
            if (!scanDone) {
                // This activity is passed as the FaceIdListener, so the finished scan arrives in
                // onSuccess. 103 is the request code handed to the scanner.
                IDCardScanner.startScan(this, this, 103);
            }
        } else if (id == R.id.idcard_ocr_commit) {
            if (scanDone) {
                ProgressViewDialog.getInstance().showProgressDialog(this);
                // The request reports back through this activity's listener methods, and the
                // progress dialog shown above is dismissed there.
                ocrRequest = new IdCardOcrRequest(this, this, name, idNo, validDate);
                ocrRequest.send();
            } else if (reviewed) {
                if (!TextUtils.isEmpty(reviewMessage)) {
                    ToastUtil.showMessage(reviewMessage);
                }

                // Sets scanDone, so later card taps are ignored and the next commit takes the
                // first branch.
                showManualAudit();
            } else {
                ProgressViewDialog.getInstance().showProgressDialog(this);
                // The empty first argument and the fixed "3" are passed as given. idCardInfo is
                // whatever the last onCertInfoSuccess stored outside manual audit.
                IdCardVerifyRequest idCardVerifyRequest = new IdCardVerifyRequest(this, this, "", idCardInfo, validateId, "3");
                idCardVerifyRequest.send();
            }
        } else if (id == R.id.container_people_rl) {
            // The camera check leads to the storage check, which opens the camera. Either step can
            // stop at a tip dialog or a denial toast.
            checkCameraPermission();
        }
    }

    /**
     * Resolves the URI to a file path through ImageFileUtil and decodes that file. A null URI
     * gives null, and BitmapFactory also returns null when the file cannot be decoded.
     */
    private Bitmap decodeBitmap(Uri uri) {
        if (uri != null) {
            return BitmapFactory.decodeFile(ImageFileUtil.getPath(this, uri));
        }
        return null;
    }

    private void setCommitEnabled(boolean enable) {
        commitButton.setEnabled(enable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fuf_activity_idcard_ocr);

        validateId = getIntent().getStringExtra("validateid");

        // Views must be bound first, because bindClickListeners dereferences the fields that
        // bindViews fills.
        bindViews();
        bindClickListeners();
    }

    /**
     * Looks up every view once. The manual-audit and portrait views are fetched here too and later
     * made visible by showManualAudit.
     */
    private void bindViews() {
        hintText = (TextView) findViewById(R.id.fundfreeze_text_hint);

        manualAuditHeadPart = findViewById(R.id.manual_audit_head_part);
        manualStartTimeLayout = (RelativeLayout) findViewById(R.id.manual_start_time_rl);
        manualStartTime = (TextView) findViewById(R.id.manual_start_time);
        manualEndTimeLayout = (RelativeLayout) findViewById(R.id.manual_end_time_rl);
        manualEndTime = (TextView) findViewById(R.id.manual_end_time);

        peopleContainerLayout = (RelativeLayout) findViewById(R.id.container_people_rl);
        peoplePhoto = (ImageView) findViewById(R.id.container_people);
        peopleHintIcon = (ImageView) findViewById(R.id.people_right_top_hint);
        peopleAddText = (LinearLayout) findViewById(R.id.people_circle_add_txt);

        commitButton = (Button) findViewById(R.id.idcard_ocr_commit);

        frontPhoto = (ImageView) findViewById(R.id.container_front);
        frontHintIcon = (ImageView) findViewById(R.id.front_right_top_hint);
        frontAddText = (LinearLayout) findViewById(R.id.front_circle_add_txt);
        backPhoto = (ImageView) findViewById(R.id.container_back);
        backHintIcon = (ImageView) findViewById(R.id.back_right_top_hint);
        backAddText = (LinearLayout) findViewById(R.id.back_circle_add_txt);

        nameText = (TextView) findViewById(R.id.name_on_idcard);
        numberText = (TextView) findViewById(R.id.number_on_idcard);
        nameContainer = findViewById(R.id.name_container_ll);
        idNoContainer = findViewById(R.id.idno_container_ll);
    }

    /**
     * Every tap goes through onClick, which tells the views apart by id.
     */
    private void bindClickListeners() {
        frontPhoto.setOnClickListener(this);
        backPhoto.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        manualStartTimeLayout.setOnClickListener(this);
        manualEndTimeLayout.setOnClickListener(this);
        peopleContainerLayout.setOnClickListener(this);
    }

    /**
     * Switches the screen to manual audit by hiding the scan results and hints and showing the
     * audit header and portrait area. Commit stays disabled until onCertInfoSuccess supplies all
     * three fields or onResume finds all three bitmaps. scanDone is set first so every later
     * callback takes its manual-audit branch.
     */
    private void showManualAudit() {
        scanDone = true;
        hintText.setVisibility(View.GONE);
        nameContainer.setVisibility(View.GONE);
        idNoContainer.setVisibility(View.GONE);
        frontHintIcon.setVisibility(View.GONE);
        backHintIcon.setVisibility(View.GONE);
        manualAuditHeadPart.setVisibility(View.VISIBLE);
        peopleContainerLayout.setVisibility(View.VISIBLE);
        commitButton.setEnabled(false);
    }

    /**
     * Handles the camera result (102) and the end of any follow-up screen. A successful capture is
     * compressed, decoded and uploaded at once, and a capture that is not OK only clears
     * photoFileUri. A return from 105, 106 or 107 finishes this activity with RESULT_OK whatever
     * its result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK && photoFileUri != null) {
                String portraitPath = ImageFileUtil.getPath(this, photoFileUri);
                File portraitFile = new File(portraitPath);
                // If the camera wrote no file at that path, nothing is uploaded and no message is
                // shown.
                if (portraitFile.exists()) {
                    try {
                        // The compressed copy, not the raw capture, is what gets decoded and
                        // uploaded.
                        File f = ImageFileUtil.compress(portraitFile);
                        portraitUri = Uri.fromFile(f);

                        portraitBitmap = decodeBitmap(portraitUri);
                        portraitBytes = bitmapToBytes(portraitBitmap);

                        usingScanImages = true;
                        // Commit stays off while the portrait upload runs. onResume may enable it
                        // again if both card bitmaps exist, because onActivityResult runs before
                        // onResume.
                        commitButton.setEnabled(false);
                        submitUnfreeze("");
                    } catch (Exception e) {
                        // Dismisses any dialog that submitUnfreeze already showed, then returns so
                        // the preview is not updated with a failed photo.
                        ProgressViewDialog.getInstance().dismissProgressDialog();
                        ToastUtil.showMessage("\u7167\u7247\u5904\u7406\u5931\u8d25");
                        return;
                    }

                    // Runs only when the try block completed.
                    peoplePhoto.setImageBitmap(portraitBitmap);
                    peopleHintIcon.setVisibility(View.VISIBLE);
                    peopleAddText.setVisibility(View.GONE);
                }
            } else {
                // The capture was not OK, so the target is dropped and a later result cannot reuse
                // it.
                photoFileUri = null;
            }
        }

        // Each of the three follow-up screens ends this activity once it returns.
        if (requestCode == 107 || requestCode == 105 || requestCode == 106) {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
    }

    /**
     * Converts through BitmapUtil. A null bitmap or any exception during conversion yields null
     * instead of throwing.
     */
    private byte[] bitmapToBytes(Bitmap b) {

        byte[] byteArray = null;
        try {
            byteArray = null;
            if (b != null) {
                byteArray = BitmapUtil.toByteArray(b);
            }

        } catch (Exception e) {

        }
        return byteArray;
    }

    /**
     * Shows progress, then uploads under the unFreeBalance key with one file name per part. The
     * portrait path sends ServerID3 with one name, and the card path sends ServerID1 and ServerID2
     * with two names, all unfreeze.jpg. The result reaches ocrCallback or ocrErrorCallback, and
     * both of them dismiss the progress dialog.
     */
    private void submitUnfreeze(String extraString) {
        ProgressViewDialog.getInstance().showProgressDialog(this);

        ArrayList<String> suningVerifyCodeParams = new ArrayList<>();
        HashMap multiPart = new HashMap<>();

        String filename;
        // True means the portrait from the camera, not the scanner images.
        if (usingScanImages) {
            filename = "unfreeze.jpg";
            suningVerifyCodeParams.add(filename);

            multiPart.put("ServerID3", portraitBytes);
        } else {
            filename = "unfreeze.jpg";
            suningVerifyCodeParams.add(filename);
            suningVerifyCodeParams.add(filename);

            // The card images come straight from IDCardScanner, which onSuccess has just loaded.
            multiPart.put("ServerID1", IDCardScanner.getFrontImageData());
            multiPart.put("ServerID2", IDCardScanner.getBackImageData());
        }

        FileUploader.getInstance().upload("unFreeBalance", suningVerifyCodeParams, multiPart, ocrCallback, ocrErrorCallback);
    }

    /**
     * Ignores results once ActivityGuard reports the activity invalid, and an empty response only
     * dismisses progress. For example, 0000 opens the under-review screen with 107; 5015 reports
     * NEED_LOGIN and finishes only when FundUnfreezeManager.listener is set; any other code, such
     * as 9999, opens the fail screen with 106.
     */
    private FileUploader.UploadListener ocrCallback = new FileUploader.UploadListener() {
        @Override
        public void onUploadResult(String responseString, Object object) {
            if (!ActivityGuard.isInvalid(FundUnfreezeIDCardOCRScanActivity.this)) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                if (!TextUtils.isEmpty(responseString)) {
                    if("0000".equals(responseString)) {
                        startActivityForResult(new Intent(FundUnfreezeIDCardOCRScanActivity.this, FundUnfreezeUnderReviewActivity.class), 107);

                    } else if("5015".equals(responseString)){
                        if (FundUnfreezeManager.listener != null) {
                            FundUnfreezeManager.listener.onResult(LoginType.NEED_LOGIN);
                            setResult(Activity.RESULT_OK, new Intent());
                            finish();
                        }
                    } else {
                        startActivityForResult(new Intent(FundUnfreezeIDCardOCRScanActivity.this,FundUnfreezeFailActivity.class),106);
                    }
                }
            }
        }
    };

    /**
     * Dismisses progress and toasts the message, and leaves the mode flags and button state as
     * they were.
     */
    private FileUploader.UploadErrorListener ocrErrorCallback = new FileUploader.UploadErrorListener() {
        @Override
        public void onUploadError(String errorMsg, String errorCode, Exception exception) {
            if (!ActivityGuard.isInvalid(FundUnfreezeIDCardOCRScanActivity.this)) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                ToastUtil.showMessage(errorMsg);
            }

        }
    };

    /**
     * Reads the first value in the map that PermissionUtil returns for the single CAMERA
     * permission, and a null map counts as denied. A grant moves on to the storage check. A denial
     * on API 23 or later with a pending rationale shows the rationale dialog; otherwise, including
     * below API 23, the settings tip dialog is shown.
     */
    private void checkCameraPermission() {
        Map<String, Boolean> result = PermissionUtil.checkAppPermissions(this, Manifest.permission.CAMERA);
        boolean isCameraPermissionGranted = result != null && (Boolean) result.values().toArray()[0];
        if (isCameraPermissionGranted) {
            checkStoragePermission();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            // 首次拒绝后，可继续弹系统授权框
            String constant = "\u5f53\u524d\u4e1a\u52a1\u60f3\u8bbf\u95ee\u60a8\u7684\u76f8\u673a\uff0c\u4e3a\u4e86\u5e2e\u60a8\u66f4\u4fbf\u6377\u7684\u5b8c\u6210\u9a8c\u8bc1";
            ConfirmDialog.showTipDialog(constant, "\u6211\u77e5\u9053\u4e86", "", new CameraRationaleDialogListener(this), null, getFragmentManager(), false);
        } else {
            // 二次拒绝后，提示去设置页打开权限
            String constant = "\u4e3a\u4e86\u5e2e\u60a8\u66f4\u4fbf\u6377\u7684\u5b8c\u6210\u9a8c\u8bc1\uff0c\u8bf7\u53bb\u8bbe\u7f6e\u6253\u5f00\u76f8\u673a\u8bbf\u95ee\u6743\u9650";
            ConfirmDialog.showTipDialog(constant, "\u6211\u77e5\u9053\u4e86", "", new CameraSettingsDialogListener(this), null, getFragmentManager(), false);
        }
    }

    /**
     * Matches request codes 666 and 777 and ignores any other code. Each proceeds only when
     * exactly one result came back and it was granted, and anything else shows a denial toast. A
     * camera grant leads to the storage check, and a storage grant opens the camera.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == cameraPermissionRequest) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //权限被用户授权时的处理
                checkStoragePermission();
            } else {
                //权限被用户拒绝时的处理
                ToastUtil.showMessage("\u6388\u6743\u5931\u8d25");
            }
        } else if (requestCode == storagePermissionRequest) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                //权限被用户拒绝时的处理
                ToastUtil.showMessage("\u6388\u6743\u5931\u8d25");
            }
        }
    }


    /**
     * Builds a timestamped file under external storage, creating the folder if it is missing. It
     * then asks a camera app to write the full-size photo there through EXTRA_OUTPUT.
     */
    private void openCamera() {
        // Formatted with DateFormat in the China locale, where hh is the 12-hour field.
        String pictureName = "camera_" + DateFormat.format("yyyyMMddhhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        String folderPath = Environment.getExternalStorageDirectory() + "//SNEPA/fundunfreeze/";
        File folderFile = new File(folderPath);
        if (!folderFile.exists()) {
            folderFile.mkdirs();
        }
        File file = new File(folderPath, pictureName);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // Kept in a field because onActivityResult never reads the result intent and finds the
        // photo only through this URI.
        photoFileUri = Uri.fromFile(file);

        // 指定照片存储的位置
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoFileUri);
        // With no camera app to resolve, the launch is skipped and the URI cleared, so no capture
        // is left pending.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 102);
        } else {
            Toast.makeText(FundUnfreezeIDCardOCRScanActivity.this, "\u672a\u68c0\u6d4b\u5230\u76f8\u673a\u8bbe\u5907", Toast.LENGTH_LONG).show();
            photoFileUri = null;
        }
    }

    /**
     * Follows the same flow as checkCameraPermission, but for READ_EXTERNAL_STORAGE, and a grant
     * opens the camera directly.
     */
    private void checkStoragePermission() {
        Map<String, Boolean> result = PermissionUtil.checkAppPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean isCameraPermissionGranted = result != null && (Boolean) result.values().toArray()[0];

        if (isCameraPermissionGranted) {
            openCamera();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // 首次拒绝后，可继续弹系统授权框
            String constant = "\u5f53\u524d\u4e1a\u52a1\u60f3\u8bbf\u95ee\u60a8\u7684\u8bbe\u5907\u5b58\u50a8\u8fdb\u884c\u56fe\u7247\u9884\u89c8\uff0c\u4e3a\u4e86\u5e2e\u60a8\u66f4\u4fbf\u6377\u7684\u5b8c\u6210\u9a8c\u8bc1";
            ConfirmDialog.showTipDialog(constant, "\u6211\u77e5\u9053\u4e86", "", new StorageRationaleDialogListener(this), null, getFragmentManager(), false);
        } else {
            // 二次拒绝后，提示去设置页打开权限
            String constant = "\u4e3a\u4e86\u5e2e\u60a8\u66f4\u4fbf\u6377\u7684\u5b8c\u6210\u9a8c\u8bc1\u9700\u8981\u8fdb\u884c\u56fe\u7247\u9884\u89c8\uff0c\u8bf7\u53bb\u8bbe\u7f6e\u6253\u5f00\u8bbe\u5907\u5b58\u50a8\u6743\u9650";
            ConfirmDialog.showTipDialog(constant, "\u6211\u77e5\u9053\u4e86", "", new StorageSettingsDialogListener(this), null, getFragmentManager(), false);
        }
    }

    /**
     * On scanner success, loads both card sides, shows them with their hint icons and uploads them
     * at once. usingScanImages is reset to false so submitUnfreeze sends the card images even
     * after an earlier portrait capture.
     */
    @Override
    public void onSuccess() {
        if (ActivityGuard.isInvalid(this)) {
            return;
        }

        IDCardScanner.loadImages(this);
        frontBitmap = IDCardScanner.getFrontBitmap();
        backBitmap = IDCardScanner.getBackBitmap();
        frontPhoto.setImageBitmap(frontBitmap);
        backPhoto.setImageBitmap(backBitmap);

        frontHintIcon.setVisibility(View.VISIBLE);
        backHintIcon.setVisibility(View.VISIBLE);

        backAddText.setVisibility(View.GONE);
        frontAddText.setVisibility(View.GONE);

        usingScanImages = false;

        // 具体的解冻接口
        submitUnfreeze("");
    }

    /**
     * 0000 opens the under-review screen with 107, and 5015 hands NEED_LOGIN to the manager
     * listener and finishes when that listener exists. Any other non-empty code opens the
     * under-review screen with 106, and onActivityResult finishes this activity for both codes. An
     * empty response only dismisses progress.
     */
    @Override
    public void onResponse(String responseString) {
        if (ActivityGuard.isInvalid(this)) {
            return;
        }

        ProgressViewDialog.getInstance().dismissProgressDialog();
        if (!TextUtils.isEmpty(responseString)) {
            if ("0000".equals(responseString)) {
                // 审核中提示框
                startActivityForResult(new Intent(this, FundUnfreezeUnderReviewActivity.class), 107);

            } else if("5015".equals(responseString)){
                if (FundUnfreezeManager.listener != null) {
                    FundUnfreezeManager.listener.onResult(LoginType.NEED_LOGIN);
                    setResult(Activity.RESULT_OK, new Intent());
                    finish();
                }
            } else {
                startActivityForResult(new Intent(this, FundUnfreezeUnderReviewActivity.class), 106);
            }
        }
    }

    // 身份证接口
    @Override
    public void onCertInfoSuccess(String name, String idNo, String validDateStart, String validDateEnd, String certInfo) {
        // Returns at once when the activity is invalid. The manual-audit branch keeps validDateEnd
        // as validDate, and the other branch stores certInfo and shows name and number.
        if (ActivityGuard.isInvalid(this)) {
            return;
        }

        ProgressViewDialog.getInstance().dismissProgressDialog();
        // 人工审核入口
        if (scanDone) {
            this.name = name;
            this.idNo = idNo;
            this.validDate = validDateEnd;
            manualStartTime.setText(validDateStart);
            manualEndTime.setText(validDateEnd);
            ProgressViewDialog.getInstance().dismissProgressDialog();
            // For example, a null validDateEnd leaves commit disabled even though name and idNo
            // arrived.
            if (this.validDate != null && this.name != null && this.idNo != null) {
                commitButton.setEnabled(true);
            }
        } else {
            this.idCardInfo = certInfo;

            manualStartTime.setText(validDateStart);
            manualEndTime.setText(validDateEnd);
            nameText.setText(name);
            numberText.setText(idNo);
            // Outside manual audit, commit is enabled whatever values arrived.
            commitButton.setEnabled(true);

            nameContainer.setVisibility(View.VISIBLE);
            idNoContainer.setVisibility(View.VISIBLE);
            ProgressViewDialog.getInstance().dismissProgressDialog();
        }

    }

    /**
     * Reports NEED_LOGIN and finishes with RESULT_OK. With no listener registered, only the
     * progress dialog closes and the screen stays.
     */
    @Override
    public void onNeedLogin() {
        if (ActivityGuard.isInvalid(this)) {
            return;
        }

        ProgressViewDialog.getInstance().dismissProgressDialog();
        if (FundUnfreezeManager.listener != null) {
            FundUnfreezeManager.listener.onResult(LoginType.NEED_LOGIN);
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
    }

    /**
     * Shows the message and leaves the buttons and mode flags unchanged.
     */
    @Override
    public void onError(String errorMessage) {
        if (ActivityGuard.isInvalid(this)) {
            return;
        }

        ProgressViewDialog.getInstance().dismissProgressDialog();
        ToastUtil.showMessage(errorMessage);
    }

    /**
     * Always stores the message for the next commit. Only outside manual audit does it set
     * reviewed, fill the fields and enable commit, so the next tap on commit enters manual audit;
     * in manual audit only the message is kept.
     */
    @Override
    public void onReviewed(String errorMessage, String name, String idNo, String validDateStart, String validDateEnd) {
        if (ActivityGuard.isInvalid(this)) {
            return;
        }

        ProgressViewDialog.getInstance().dismissProgressDialog();
        this.reviewMessage = errorMessage;
        if (!scanDone) {
            reviewed = true;

            manualStartTime.setText(validDateStart);
            manualEndTime.setText(validDateEnd);
            nameText.setText(name);
            numberText.setText(idNo);
            commitButton.setEnabled(true);

            nameContainer.setVisibility(View.VISIBLE);
            idNoContainer.setVisibility(View.VISIBLE);
        }
    }

    // 身份证接口
    @Override
    public void onFail(String errorMessage) {
        // Commit stays disabled until a later callback turns it on again: onCertInfoSuccess,
        // onReviewed, or onResume in manual audit.
        if (ActivityGuard.isInvalid(this)) {
            return;
        }

        commitButton.setEnabled(false);
        ProgressViewDialog.getInstance().dismissProgressDialog();
        ToastUtil.showMessage(errorMessage);
    }

    /**
     * Same as onFail, but shows the fixed fuf_idcard_info_fail string instead of the server
     * message.
     */
    @Override
    public void onIdCardInfoFail(String errorMessage) {
        if (ActivityGuard.isInvalid(this)) {
            return;
        }

        commitButton.setEnabled(false);
        ProgressViewDialog.getInstance().dismissProgressDialog();
        ToastUtil.showMessage(R.string.fuf_idcard_info_fail);
    }

    /**
     * 0000 toasts and opens the success screen (105), and 5015 goes to login as in onResponse. Any
     * other non-empty code opens the fail screen (106), and either screen ends this activity when
     * it returns.
     */
    @Override
    public void onUnfreezeResponse(String responseString) {
        if (ActivityGuard.isInvalid(this)) {
            return;
        }

        ProgressViewDialog.getInstance().dismissProgressDialog();
        if (!TextUtils.isEmpty(responseString)) {
            if ("0000".equals(responseString)) {
                // 成功提示框
                ToastUtil.showMessage("\u8d44\u91d1\u89e3\u51bb\u6210\u529f");
                startActivityForResult(new Intent(this, FundUnfreezeSuccessActivity.class), 105);

            } else if("5015".equals(responseString)){
                if (FundUnfreezeManager.listener != null) {
                    FundUnfreezeManager.listener.onResult(LoginType.NEED_LOGIN);
                    setResult(Activity.RESULT_OK, new Intent());
                    finish();
                }
            } else {
                // 失败提示框
                startActivityForResult(new Intent(this, FundUnfreezeFailActivity.class), 106);
            }
        }
    }

    /**
     * Unlike onFail, leaves the commit button as it is.
     */
    @Override
    public void onRequestError(String errorMessage) {
        if (ActivityGuard.isInvalid(this)) {
            return;
        }

        ToastUtil.showMessage(errorMessage);
        ProgressViewDialog.getInstance().dismissProgressDialog();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Runs on every resume, including the return from the camera. In manual audit, commit is
     * enabled only when both card bitmaps and the portrait exist. For example, manual audit
     * entered without a scan has a null frontBitmap, so onResume always disables commit then.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (scanDone) {
            if (frontBitmap != null && backBitmap != null && portraitBitmap != null) {
                setCommitEnabled(true);
            } else {
                setCommitEnabled(false);
            }

        }
    }

    /**
     * Asks for confirmation instead of closing at once. The listener is set on ConfirmDialog
     * before it is shown, and ExitConfirmListener decides what confirming does.
     */
    @Override
    public void onBackPressed() {
        Bundle data = new Bundle();
        data.putString("content", ResourceUtil.getString(R.string.fuf_exit));
        data.putString("leftBtnTxt", ResourceUtil.getString(R.string.fuf_ok));
        data.putString("rightBtnTxt", ResourceUtil.getString(R.string.fuf_cancel));

        ConfirmDialog.setListener(new ExitConfirmListener(this));
        ConfirmDialog.show(getFragmentManager(), data, false);
    }
}
