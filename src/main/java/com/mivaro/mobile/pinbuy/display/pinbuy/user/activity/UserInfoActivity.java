/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex and birthday. Each resume
 * requests basic info and fills the views from the result. Tapping a row opens a picker dialog or
 * the nickname screen. Sex and birthday edits are sent as ModifyUserInfoTask requests, and their
 * results come back through onNetResult, routed by task id. The avatar flow is a chain of activity
 * results: a camera capture or gallery pick, then a 200x200 square crop written to a cache file,
 * then an upload whose outcome arrives as a Message on PicHandler. Between each request and its
 * result, selectSex, birthdayTemp and mHeaderImageFile hold the pending value.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.user.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.camera.CropImageActivity;
import com.mivaro.mobile.ebuy.member.myebuy.setting.dialog.SelectBirthDialog;
import com.mivaro.mobile.ebuy.member.myebuy.setting.dialog.SelectSexDialog;
import com.mivaro.mobile.ebuy.member.myebuy.util.CacheDirs;
import com.mivaro.mobile.ebuy.transaction.common.view.SelectPictureDialog;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.base.BaseActivity;
import com.mivaro.mobile.ebuy.transaction.pay.view.HeaderImageView;
import com.mivaro.mobile.pinbuy.business.user.model.UserInfoModel;
import com.mivaro.mobile.pinbuy.business.user.task.ModifyUserInfoTask;
import com.mivaro.mobile.pinbuy.business.user.task.UploadHeadTask;
import com.mivaro.mobile.pinbuy.business.user.task.UserBasicInfoTask;

import java.io.File;
import java.lang.ref.WeakReference;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Receives the upload outcome. It is created in initView during onCreate, so it exists before
     * any upload can be started.
     */
    private PicHandler mHandler;

    // 获取用户基本信息
    private static final int TASK_MEMBER_BASE_INFO = 0xc8;
    /**
     * Task ids set on each request and compared with task.getId() in onNetResult to decide which
     * branch handles a result.
     */
    private static final int TASK_MODIFY_SEX = 0xc9;
    private static final int TASK_MODIFY_BIRTHDAY = 0xcb;

    private final static int REQUEST_CODE_STOCKHOLDER_MAIN = 0xf4;
    private final static int REQUEST_CODE_STOCKHOLDER_RESULT = 0xf5;

    /**
     * Authority for FileProvider.getUriForFile. It must match a provider declared in the manifest,
     * or getUriForFile throws; every call site catches that exception and shows a toast.
     */
    private static final String AUTHORITY = "com.mivaro.mobile.ebuy.fileprovider";
    /**
     * When true, picking and cropping use content URIs (ACTION_OPEN_DOCUMENT, FileProvider URIs, a
     * read grant on the crop intent). When false, file URIs and GET_CONTENT are used.
     */
    private boolean shouldDealKITKAT = false;
    /**
     * Request code of the source (camera or gallery) that fed the current crop, so a cancelled
     * crop can reopen that same source. While still 0 it falls to the gallery branch.
     */
    private int mCutImageFrom;
    private final int REQUEST_CODE_CAMERA = 0xf2;
    private final int REQUEST_CODE_IMAGE = 0xf3;

    /**
     * The camera writes its full-size shot here. The crop output goes to the second name, and that
     * cropped file is the one uploaded.
     */
    private static final String HEADER_PICTURE_ORIGINAL_NAME = "headpic.jpg";
    private static final String HEADER_PICTURE_CUT_NAME = "headpic200.jpg";
    /**
     * Set just before the upload starts. Read and cleared only when a successful upload result
     * arrives.
     */
    private File mHeaderImageFile;

    /**
     * Label of the sex picked in the dialog. It is shown and stored in cached user info only after
     * the server reports success.
     */
    String selectSex = "";

    private TextView mTvMemberInfoHeaderTitle;
    private HeaderImageView mHeadView;
    private TextView mTvMemberNickname;
    private TextView mTvMemberSex;
    private TextView mTvMemberBirth;
    private LinearLayout mRlMemberBirth;
    private LinearLayout mRlMemberSex;
    private LinearLayout mLlMemberInfoHeader;
    private LinearLayout mLlMemberInfoNickname;

    SelectSexDialog mSelectSexDialog;
    SelectPictureDialog mUpdateHeaderDialog;

    private String mUserName;
    /**
     * Copied from the server's canModifyBirthday. While false, tapping the birthday row only shows
     * a toast.
     */
    private boolean canUpdateBirth = false;
    /**
     * Last confirmed birthday as "year-month-day". It is parsed to preset the date dialog.
     */
    private String birthdayFromServer = "";
    /**
     * Birthday waiting for the server's answer. It is copied to birthdayFromServer only on
     * success, so a failed request leaves the old value in place.
     */
    String birthdayTemp = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info, true);
        setSatelliteMenuVisible(false);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first. This also refreshes the nickname after
        // returning from ModifyUserNameActivity.
        initMemberInfo();
    }

    private void initMemberInfo() {
        // When not logged in, no request is made and the views keep their layout defaults.
        if (isLogin()) {
            UserBasicInfoTask task = new UserBasicInfoTask();
            task.setParam("1");
            task.setId(TASK_MEMBER_BASE_INFO);
            executeNetTask(task);
        }

    }

    private void initView() {
        setHeaderTitle(getString(R.string.user_info_title));
        mTvMemberInfoHeaderTitle = (TextView) findViewById(R.id.tv_member_info_header_title);
        mHeadView = (HeaderImageView) findViewById(R.id.head_view);
        mLlMemberInfoHeader = (LinearLayout) findViewById(R.id.ll_member_info_header);
        mTvMemberNickname = (TextView) findViewById(R.id.tv_member_nickname);
        mLlMemberInfoNickname = (LinearLayout) findViewById(R.id.ll_member_info_nickname);
        mTvMemberSex = (TextView) findViewById(R.id.tv_member_sex);
        mRlMemberSex = (LinearLayout) findViewById(R.id.rl_member_sex);
        mTvMemberBirth = (TextView) findViewById(R.id.tv_member_birth);
        mRlMemberBirth = (LinearLayout) findViewById(R.id.rl_member_birth);

        mTvMemberInfoHeaderTitle.setOnClickListener(this);
        mHeadView.setOnClickListener(this);
        mLlMemberInfoHeader.setOnClickListener(this);
        mLlMemberInfoNickname.setOnClickListener(this);
        mRlMemberSex.setOnClickListener(this);
        mRlMemberBirth.setOnClickListener(this);
        // The handler keeps only a weak reference to this activity. See PicHandler.
        mHandler = new PicHandler(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_member_info_header:
                // Created lazily on the first tap and reused afterwards. Its listener dismisses it
                // after a choice.
                if (mUpdateHeaderDialog == null) {
                    mUpdateHeaderDialog = new SelectPictureDialog(this, mUpdateHeaderImageListener);
                }
                mUpdateHeaderDialog.show();
                break;
            case R.id.ll_member_info_nickname:
                Intent intent = new Intent();
                intent.setClass(this, ModifyUserNameActivity.class);
                // Passes the nickname from the last info load. This is null if no load has
                // succeeded yet.
                intent.putExtra("nickName", mUserName);
                startActivity(intent);
                break;
            case R.id.rl_member_sex:
                if (mSelectSexDialog == null) {
                    mSelectSexDialog = new SelectSexDialog(this, mSelectSexListener);
                }
                mSelectSexDialog.show();
                break;
            case R.id.rl_member_birth:
                // The dialog opens only when the server allowed changes. Zeros are passed when no
                // usable stored birthday exists.
                if (canUpdateBirth) {
                    int year = 0;
                    int month = 0;
                    int day = 0;
                    // "1990-05-20" splits into three parts and gives 1990, 5, 20. A value without
                    // exactly three dash-separated parts leaves all three at 0.
                    if (!TextUtils.isEmpty(birthdayFromServer)) {
                        String[] str = birthdayFromServer.split("-");
                        if (str.length == 3) {
                            try {
                                year = Integer.parseInt(str[0]);
                                month = Integer.parseInt(str[1]);
                                day = Integer.parseInt(str[2]);
                            } catch (NumberFormatException e) {
                                year = 0;
                                month = 0;
                            }
                        }
                    }
                    SelectBirthDialog birthDialog = new SelectBirthDialog(UserInfoActivity.this, year, month, day);
                    birthDialog.setOnBirthDayFixedListener(new SelectBirthDialog.OnBirthDayFixedListener() {

                        @Override
                        public void onBirthDayFixed(int year, int month,
                                                    int dayOfMonth) {
                            // The text is built without padding, so 1990, 5, 20 becomes
                            // "1990-5-20". That string is sent, and it is shown once the request
                            // succeeds.
                            birthdayTemp = year + "-" + month + "-" + dayOfMonth;
                            ModifyUserInfoTask task = new ModifyUserInfoTask(2, birthdayTemp);
                            // The reply comes back in onNetResult under TASK_MODIFY_BIRTHDAY,
                            // which reads birthdayTemp.
                            task.setId(TASK_MODIFY_BIRTHDAY);
                            executeNetTask(task);
                        }
                    });
                    birthDialog.show();
                } else {
                    displayToast(R.string.myebuy_meminfo_cannt_modify_birth);
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // A null task cannot be routed, so it is ignored.
        if (task == null) {
            return;
        }
        switch (task.getId()) {
            case TASK_MEMBER_BASE_INFO:
                // In every branch, a null result is ignored and the views stay as they were.
                if (null != result) {
                    if (result.isSuccess()) {
                        onRequestMemberBasicInfoResult(true, (UserInfoModel) result.getData());
                    } else {
                        onRequestMemberBasicInfoResult(false, null);
                    }
                }
                break;

            case TASK_MODIFY_SEX:
                if (null != result) {
                    if (result.isSuccess()) {
                        // On success the data is treated as a message string and shown as a toast.
                        displayToast((String) result.getData());
                        // 更新用户信息中的性别
                        if (getUserService().getUserInfo() != null) {
                            getUserService().getUserInfo().gender = selectSex;
                        }
                        mTvMemberSex.setText(selectSex);
                    } else {
                       displayToast(result.getErrorMessage());
                    }
                }
                break;
            case TASK_MODIFY_BIRTHDAY:
                if (null != result) {
                    if (result.isSuccess()) {
                        displayToast((String) result.getData());
                        // The pending value becomes the confirmed one, and the next dialog opens
                        // preset to it.
                        birthdayFromServer = birthdayTemp;
                        mTvMemberBirth.setText(birthdayFromServer);
                    } else {
                        displayToast(result.getErrorMessage());
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * res is read only when success is true. On failure nothing changes, including canUpdateBirth.
     */
    private void onRequestMemberBasicInfoResult(boolean success, UserInfoModel res) {
        if (success) {
            // An empty image URL shows the bundled default avatar. Otherwise the image is loaded
            // from the URL into the view.
            if (TextUtils.isEmpty(res.headImageUrl)) {
                mHeadView.setImageResource(R.drawable.myebuy_head);
            } else {
                Meteor.with(getApplicationContext()).loadImage(res.headImageUrl, mHeadView);
            }

            mUserName = res.nickName;
            // A null, empty or whitespace-only nickname shows the "set nickname" prompt. mUserName
            // still keeps the raw value for the nickname screen.
            if (mUserName != null && !TextUtils.isEmpty(mUserName.trim())) {
                mTvMemberNickname.setText(mUserName);
            } else {
                mTvMemberNickname.setText(R.string.act_myebuy_set_nickname);
            }
            // 性别
            if (TextUtils.isEmpty(res.gender)) {
                mTvMemberSex.setText(R.string.act_myebuy_set_sex);
            } else {
                mTvMemberSex.setText(res.gender);
            }

            canUpdateBirth = res.canModifyBirthday;
            // An empty birthday shows a prompt and leaves birthdayFromServer unchanged.
            if (TextUtils.isEmpty(res.birthday)) {
                mTvMemberBirth.setText(R.string.act_myebuy_birthday_notice);
            } else {
                birthdayFromServer = res.birthday;
                mTvMemberBirth.setText(res.birthday);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than OK or CANCELED are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    try {
                        // getBitmapFromCamera told the camera to write to this file through
                        // EXTRA_OUTPUT, so the returned intent is not needed here.
                        File temp = new File(getHeaderImageFilePath(), HEADER_PICTURE_ORIGINAL_NAME);
                        if (shouldDealKITKAT) {
                            // Both branches request a 200x200 crop. They differ only in whether
                            // the file is wrapped as a content URI or a file URI.
                            gotoPictureCutting(FileProvider.getUriForFile(UserInfoActivity.this, AUTHORITY, temp), 200, 200);
                        } else {
                            gotoPictureCutting(Uri.fromFile(temp), 200, 200);
                        }
                    } catch (Exception e) {
                        displayToast(getString(R.string.act_myebuy_device_error_nopic));
                        SuningLog.e(this, e);
                    }
                    break;
                case REQUEST_CODE_IMAGE:
                    if (shouldDealKITKAT) {
                        if (data != null) {
                            String path = null;
                            Uri uri = data.getData();
                            Cursor cursor = null;
                            try {
                                // Before KitKat, the picked URI is queried directly for its DATA
                                // column to get a filesystem path.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                    String[] proj = {MediaStore.Images.Media.DATA};
                                    cursor = getContentResolver().query(uri, proj, null, null, null);
                                    if (cursor != null) {
                                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                                        cursor.moveToFirst();
                                        path = cursor.getString(columnIndex);
                                    }
                                } else {
                                    // 4.4及以上系统通过文档ID查询
                                    String wholeID = DocumentsContract.getDocumentId(uri);
                                    // 使用':'分割
                                    String id = wholeID.split(":")[1];
                                    // The part after ':' in the document id is used as the image
                                    // _ID. For example, "image:42" looks up _ID "42" among
                                    // external images.
                                    String[] column = {MediaStore.Images.Media.DATA};
                                    // where id=???
                                    String sel = MediaStore.Images.Media._ID + "=?";
                                    cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, sel, new String[]{id}, null);
                                    int columnIndex;
                                    if (cursor != null) {
                                        columnIndex = cursor.getColumnIndex(column[0]);
                                        // If no row matches, path stays null.
                                        if (cursor.moveToFirst()) {
                                            path = cursor.getString(columnIndex);
                                        }
                                    }
                                }
                                // 此时拿到图片真实路径了
                                if (path != null) {
                                    // The real path is turned into a FileProvider URI for the crop
                                    // step. When path is null, nothing happens and no toast is
                                    // shown.
                                    gotoPictureCutting(FileProvider.getUriForFile(UserInfoActivity.this, AUTHORITY, new File(path)), 200, 200);
                                }
                            } catch (Exception e) {
                                displayToast(getString(R.string.act_myebuy_device_error_nopic));
                                SuningLog.e(this, e);
                            } finally {
                                // The cursor is closed in both the success and exception paths.
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        }
                    } else {
                        try {
                            // data.getData() here may be a gallery content URI and is passed
                            // straight to cropping. A null data intent throws, which is caught and
                            // shown as a toast.
                            gotoPictureCutting(data.getData(), 200, 200);
                        } catch (Exception e) {
                            displayToast(getString(R.string.act_myebuy_device_error_nopic));
                            SuningLog.e(this, e);
                        }
                    }
                    break;

                // 0xf1 is the request code gotoPictureCutting uses for both crop paths. The crop
                // wrote its output to the cut file, which is uploaded now.
                case 0x00f1:
                    mHeaderImageFile = new File(getHeaderImageFilePath(), HEADER_PICTURE_CUT_NAME);
                    updateHeaderPicture(mHeaderImageFile);
                    break;
                default:
                    break;

            }
        } else if (resultCode == RESULT_CANCELED) {
            // A cancelled crop reopens the picture source that fed it, so the user can pick or
            // shoot again. Cancelling the camera or gallery itself does nothing.
            if (requestCode == 0x00f1) {
                if (mCutImageFrom == REQUEST_CODE_CAMERA) {
                    getBitmapFromCamera();
                } else {
                    getBitmapFromImageStorage();
                }
            }
        }
    }

    /**
     * The result is not returned here. It arrives later as a Message on mHandler and is handled in
     * handleMessage.
     */
    private void updateHeaderPicture(File headerImageFile) {
        showLoadingView();
        UploadHeadTask uploadHeadTask = new UploadHeadTask(mHandler);
        uploadHeadTask.updateHeaderImage(headerImageFile);
    }

    private void gotoPictureCutting(Uri uri, int outputX, int outputY) {
        // The device models matched by these Build.MODEL and Build.DEVICE tests use the bundled
        // CropImageActivity. All other devices use the system crop action.
        if (Build.MODEL.startsWith("HUAWEI P") || Build.DEVICE.startsWith("hwp") || Build.MODEL.equals("Nexus 4") || Build.DEVICE.equals("mako") || Build.MODEL.startsWith("Coolpad")
                || Build.MODEL.contains("360")) {
            Intent intent = new Intent(this, CropImageActivity.class);
            intent.setData(uri);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
            // Both crop paths write to the same cut file in the cache directory, and the 0x00f1
            // result branch reads it.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getHeaderImageFilePath(), HEADER_PICTURE_CUT_NAME)));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, 0xf1);
        } else {
            Intent intent = new Intent("com.android.camera.action.CROP");
            if (shouldDealKITKAT) {
                // With content URIs, the crop app needs a read grant to open the image.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
            intent.putExtra("scale", true);
            intent.putExtra("scaleUpIfNeeded", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getHeaderImageFilePath(), HEADER_PICTURE_CUT_NAME)));
            startActivityForResult(intent, 0x00f1);
        }
    }

    final void getBitmapFromImageStorage() {
        // Recorded before launching, so a cancelled crop can return here.
        mCutImageFrom = REQUEST_CODE_IMAGE;
        Intent intent = new Intent();
        if (shouldDealKITKAT) {
            // ACTION_OPEN_DOCUMENT goes with the branch that resolves document ids in
            // onActivityResult. GET_CONTENT goes with the branch that passes the URI to cropping
            // as is.
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        } else {
            intent.setAction("android.intent.action.GET_CONTENT");
        }
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_IMAGE);
    }

    final void getBitmapFromCamera() {
        try {
            File file = getHeaderImageFilePath();
            // If the cache directory cannot be written, a toast is shown and the camera is not
            // opened.
            if (file.canWrite()) {
                mCutImageFrom = REQUEST_CODE_CAMERA;
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The capture is written straight to headpic.jpg. The REQUEST_CODE_CAMERA result
                // branch then reads that file back.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(file, HEADER_PICTURE_ORIGINAL_NAME)));
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            } else {
                displayToast(getString(R.string.act_myebuy_sdcard_unabled));
            }
        } catch (Exception e) {
            displayToast(getString(R.string.act_myebuy_camera_unabled));
            SuningLog.e(this, e);
        }
    }

    /**
     * Returns the "bitmap" cache directory and creates it if it is missing. A failed mkdirs is
     * only logged, so callers still get the path, and later file use can fail there.
     */
    private File getHeaderImageFilePath() {
        File path = CacheDirs.getCacheFile(this, "bitmap");
        if (!path.exists()) {
            boolean mkdirs = path.mkdirs();
            if (!mkdirs) {
                SuningLog.e("path file mkdirs fail");
            }
        }
        return path;
    }
    /**
     *点击选择性别
     */
    private View.OnClickListener mSelectSexListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // If the view is neither button, sexFormate stays empty and no request is sent. The
            // dialog is still dismissed.
            String sexFormate = "";
            if (v.getId() == R.id.btn_male) {
                // The code string is sent with the request as is. The matching label is kept so
                // that onNetResult can display it on success.
                sexFormate = "124000000010";
                selectSex = getString(R.string.act_myebuy_sex_male);

            } else if (v.getId() == R.id.btn_female) {
                sexFormate = "124000000020";
                selectSex = getString(R.string.act_myebuy_sex_female);

            }
            if (!sexFormate.trim().equals("")) {
                // The reply comes back in onNetResult under TASK_MODIFY_SEX.
                ModifyUserInfoTask modifyUserTask = new ModifyUserInfoTask(0,sexFormate);
                modifyUserTask.setId(TASK_MODIFY_SEX);
                executeNetTask(modifyUserTask);
            }
            if (mSelectSexDialog.isShowing()) {
                mSelectSexDialog.dismiss();
            }
        }
    };
    /**
     * 点击选择头像来源
     */
    private View.OnClickListener mUpdateHeaderImageListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Either choice records its source in mCutImageFrom and launches an activity for
            // result. The dialog is closed in both cases.
            if(v.getId() == R.id.btn_picture_selectfrom_camera){
                getBitmapFromCamera();
            }else if(v.getId() == R.id.btn_picture_selectfrom_storage){
                getBitmapFromImageStorage();
            }
            if (mUpdateHeaderDialog.isShowing()) {
                mUpdateHeaderDialog.dismiss();
            }
        }
    };
    /**
     * Being static and holding only a weak reference, the handler does not keep the activity alive
     * while messages are queued. A message that arrives after the activity has been collected is
     * dropped.
     */
    private static class PicHandler extends Handler {

        WeakReference<UserInfoActivity> mmActivityReference;

        PicHandler(UserInfoActivity activity) {
            mmActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            UserInfoActivity activity = mmActivityReference.get();
            if (activity != null) {
                activity.handleMessage(msg);
            }
        }
    }
    /**
     * 1701 means the upload succeeded and 1702 means it failed. Any other code is ignored.
     */
    private void handleMessage(Message msg) {
        switch (msg.what) {
            case 1701:
                onUploadUserHeaderImageResult(true);
                break;
            case 1702:
                onUploadUserHeaderImageResult(false);
                break;
            default:
                break;
        }
    }
    private void onUploadUserHeaderImageResult(boolean isSuccess) {
        if (isSuccess) {
            // After success, the local cropped file is decoded and shown instead of reloading from
            // the server. The file is then deleted and the field cleared. After a failure, the
            // file and field are left as they are.
            if (mHeaderImageFile != null) {
                Bitmap decodeFile = BitmapFactory.decodeFile(mHeaderImageFile.getAbsolutePath());
                if (decodeFile != null) {
                    mHeadView.setImageBitmap(decodeFile);
                }
                // A failed delete is only logged. The next crop writes to the same file name
                // anyway.
                boolean delete = mHeaderImageFile.delete();
                if (!delete) {
                    SuningLog.e("header image file delete fail");
                }
                mHeaderImageFile = null;
            }
        } else {
            displayToast(R.string.set_head_pic_fail);
        }
    }
    @Override
    protected boolean onBackKeyPressed() {
        return super.onBackKeyPressed();
    }
}
