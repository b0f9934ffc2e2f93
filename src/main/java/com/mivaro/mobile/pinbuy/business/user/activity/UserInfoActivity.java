/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender and birthday, plus an
 * entry to delete profile data. onResume requests the basic info through executeNetTask, and
 * onNetResult routes each reply by task id into the labels and into mUserName, canUpdateBirth and
 * birthdayFromServer, which the click handlers later read. Changing the avatar goes through a
 * permission check, then a camera shot or gallery pick, a square crop into a cache file, and an
 * upload whose outcome comes back as a message on PicHandler. Two pick-and-crop paths exist,
 * chosen by swGetImageType, each with its own request codes. mCutImageFrom remembers the picture
 * source so that a cancelled crop can start it again.
 */
package com.mivaro.mobile.pinbuy.business.user.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.camera.CropImageActivity;
import com.mivaro.mobile.ebuy.member.myebuy.setting.dialog.SelectSexDialog;
import com.mivaro.mobile.ebuy.member.myebuy.setting.dialog.SelectBirthDialog;
import com.mivaro.mobile.ebuy.member.myebuy.util.CacheDirs;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.ebuy.transaction.pay.view.HeaderImageView;
import com.mivaro.mobile.pinbuy.business.user.model.UserInfoModel;
import com.mivaro.mobile.pinbuy.business.user.task.ModifyUserInfoTask;
import com.mivaro.mobile.pinbuy.business.user.task.UploadHeadTask;
import com.mivaro.mobile.pinbuy.business.user.task.UserBasicInfoTask;
import com.mivaro.mobile.ebuy.transaction.common.view.SelectPictureDialog;
import com.mivaro.mobile.epa.kits.utils.BitmapUtil;
import com.mivaro.mobile.pinbuy.business.user.util.CloudyUploadUtils;
import com.mivaro.mobile.pinbuy.business.user.view.DeleteUserInfoDialog;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.statistics.BusyStatistic;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UserInfoActivity extends BaseActivity implements OnClickListener {
    /**
     * Must match the authority of the FileProvider the app declares, or FileProvider.getUriForFile
     * throws; it is used for the content Uris handed to camera and crop apps on API 24+.
     */
    private static final String AUTHORITY = "com.mivaro.mobile.pinbuy.fileprovider";
    /**
     * Ids set on outgoing tasks and matched in onNetResult to tell the replies apart.
     */
    private final static int TASK_MEMBER_BASE_INFO = 200;
    private final static int TASK_MODIFY_SEX = 201;
    private final static int TASK_MODIFY_BIRTHDAY = 203;
    /**
     * Camera output and crop output names, both under getHeaderImageFilePath();
     * HEADER_PICTURE_ORIGINAL_NAME and HEADER_PICTURE_CUT_NAME hold the same two names, so both
     * pick paths read and write the same two files.
     */
    private static final String IMAGE_FILE_NAME = "headpic.jpg";
    private static final String CROP_IMAGE_FILE_NAME = "headpic200.jpg";
    /**
     * Cropped file being uploaded; set when a crop returns and read back in
     * onUploadUserHeaderImageResult to show it and then delete it.
     */
    private File mHeaderImageFile;
    /**
     * 裁剪头像的文件名
     */
    private static final String HEADER_PICTURE_CUT_NAME = "headpic200.jpg";
    /**
     * 相机原图文件名
     */
    private static final String HEADER_PICTURE_ORIGINAL_NAME = "headpic.jpg";
    private HeaderImageView mHeadView;
    private LinearLayout mLlMemberInfoHeader;
    private TextView mTvMemberNickname;
    private LinearLayout mLlMemberInfoNickname;
    private TextView mTvMemberSex;
    private LinearLayout mRlMemberSex;
    private TextView mTvMemberBirth;
    private LinearLayout mRlMemberBirth;
    private View vDelUserInfo;
    /**
     * 昵称
     */
    private String mUserName;
    /**
     * 修改照片使用
     */
    private SelectPictureDialog mUpdateHeaderDialog;
    /**
     * 选择性别用
     */
    private SelectSexDialog mSelectSexDialog;
    /**
     * Receives the upload outcome; created in initView, so it exists before any upload can start.
     */
    private PicHandler mHandler;
    /**
     * Permission request codes, passed to ActivityCompat.requestPermissions and also used as the
     * type argument of checkSelfPermission; they are kept apart from the activity request codes.
     */
    private static final int REQUEST_CAMERA = 0x1;
    private static final int REQUEST_IMAGE = 0x2;
    //标志变量，为true时按4.4方式（OPEN_DOCUMENT、FileProvider）处理
    private boolean shouldDealKITKAT = false;
    //旧方式相机、相册的请求码
    private final int REQUEST_CODE_CAMERA = 0xf2;
    /**
     * Activity request codes of the older pick path; the crop that path starts returns under 241
     * instead.
     */
    private final int REQUEST_CODE_IMAGE = 0xf3;
    /**
     * Display text of the gender just chosen; it is set before the modify request so the success
     * branch in onNetResult can write it to the label and the cached user info.
     */
    private String selectSex = "";
    /**
     * Taken from canModifyBirthday in each info reply; while false, tapping the birthday row only
     * shows a toast.
     */
    private boolean canUpdateBirth = false;
    /**
     * Last birthday known to be stored, as a year-month-day string; it seeds the birthday dialog
     * and is replaced by birthdayTemp only after a successful modify.
     */
    private String birthdayFromServer = "";
    private String birthdayTemp = "";
    /**
     * Read by checkSelfPermission and onRequestPermissionsResult: "1" leads to getPicFromCamera or
     * getPicFromGallery with request codes 1001 to 1003, any other value to getBitmapFromCamera or
     * getBitmapFromImageStorage.
     */
    private String swGetImageType = "1";//相机获取图片类型，1(默认):申请权限后，直接进入相机采集图片以及调用图库；其他：申请权限后走旧的相机、相册方式
    /**
     * Permission being checked for the gallery path, passed on to requestCameraPermission.
     */
    private String permissionName;
    //记录图片来源（相机或相册），取消裁剪后据此重新发起
    private int mCutImageFrom;

    /**
     * Static, so it holds no hidden reference to the activity; the WeakReference lets a finished
     * activity be collected while an upload is pending, and messages that arrive after that are
     * dropped.
     */
    private static class PicHandler extends Handler {
        WeakReference<UserInfoActivity> mmActivityReference;

        PicHandler(UserInfoActivity activity) {
            mmActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            UserInfoActivity thisActivity = mmActivityReference.get();
            if (thisActivity != null) {
                thisActivity.handleMessage(msg);
            }
        }
    }

    /**
     * Turns the upload outcome codes into a call to onUploadUserHeaderImageResult; any other what
     * value is ignored.
     */
    private void handleMessage(Message msg){
        switch (msg.what) {
            // 上传头像成功
            case 1701:
                onUploadUserHeaderImageResult(true);
                break;
            // 上传头像失败
            case 1702:
                onUploadUserHeaderImageResult(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info, true);
        setSatelliteMenuVisible(false);// 不显示卫星菜单
        // initView also creates mHandler, which has to exist before an upload is started.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume brings in changes made on other screens, such as a nickname
        // edited in ModifyUserNameActivity.
        initMemberInfo();
    }

    private void initMemberInfo(){
        //请求用户信息
        if (isLogin()) {
            UserBasicInfoTask memBaseInfoTask = new UserBasicInfoTask();
            memBaseInfoTask.setParam("1");
            memBaseInfoTask.setId(TASK_MEMBER_BASE_INFO);
            executeNetTask(memBaseInfoTask);
        }
    }

    private void initView(){
        setHeaderTitle(getString(R.string.user_info_title));
        mHeadView = (HeaderImageView) findViewById(R.id.head_view);
        mLlMemberInfoHeader = (LinearLayout) findViewById(R.id.ll_member_info_header);
        mTvMemberNickname = (TextView) findViewById(R.id.tv_member_nickname);
        mLlMemberInfoNickname = (LinearLayout) findViewById(R.id.ll_member_info_nickname);
        mTvMemberSex = (TextView) findViewById(R.id.tv_member_sex);
        mRlMemberSex = (LinearLayout) findViewById(R.id.rl_member_sex);
        mTvMemberBirth = (TextView) findViewById(R.id.tv_member_birth);
        mRlMemberBirth = (LinearLayout) findViewById(R.id.rl_member_birth);
        vDelUserInfo = findViewById(R.id.delete_userinfo);
        // All five rows share this activity as listener; onClick tells them apart by view id.
        mLlMemberInfoHeader.setOnClickListener(this);
        mLlMemberInfoNickname.setOnClickListener(this);
        mRlMemberSex.setOnClickListener(this);
        mRlMemberBirth.setOnClickListener(this);
        vDelUserInfo.setOnClickListener(this);
        mHandler = new PicHandler(UserInfoActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 上传用户头像
            case R.id.ll_member_info_header:
                // The dialog is created on first tap and reused afterwards.
                if (mUpdateHeaderDialog == null) {
                    mUpdateHeaderDialog = new SelectPictureDialog(this,
                            mUpdateHeaderImageListener);
                }
                mUpdateHeaderDialog.show();
                break;
            // 用户昵称
            case R.id.ll_member_info_nickname:
                Intent intent = new Intent();
                intent.setClass(UserInfoActivity.this,
                        ModifyUserNameActivity.class);
                // Nickname from the last info reply; null if no reply has arrived yet.
                intent.putExtra("nickName", mUserName);
                startActivity(intent);
                break;
            // 性别选择
            case R.id.rl_member_sex:
                if (mSelectSexDialog == null) {
                    mSelectSexDialog = new SelectSexDialog(
                            UserInfoActivity.this, mSelectSexListener);
                }
                mSelectSexDialog.show();
                break;
            // 生日
            case R.id.rl_member_birth:
                // canUpdateBirth stays false until an info reply allows changes, so taps before
                // the first reply are refused as well.
                if(!canUpdateBirth){
                    displayToast(com.mivaro.mobile.pinbuy.business.R.string.myebuy_meminfo_cannt_modify_birth);
                    break;
                }
                int year=0,month=0,day=0;
                if(!TextUtils.isEmpty(birthdayFromServer)){
                    // "1990-5-20" splits into three parts and gives 1990, 5 and 20; any other
                    // number of parts leaves all three at 0. Day is parsed last and year and month
                    // are reset on failure, so one bad part also leaves all three at 0 for the
                    // dialog.
                    String[] items = birthdayFromServer.split("-");
                    if(items.length==3){
                        try{
                            year=Integer.parseInt(items[0]);
                            month=Integer.parseInt(items[1]);
                            day=Integer.parseInt(items[2]);
                        }catch(NumberFormatException e){
                            month=0;
                            year=0;
                        }
                    }
                }
                SelectBirthDialog mSelectBirthDialog = new SelectBirthDialog(this,year,month,day);
                mSelectBirthDialog.setOnBirthDayFixedListener(new SelectBirthDialog.OnBirthDayFixedListener() {

                    @Override
                    public void onBirthDayFixed(int year, int month, int day) {
                        // Built without zero padding, so 1990, 5, 20 gives "1990-5-20"; it waits
                        // in birthdayTemp until onNetResult confirms the change.
                        birthdayTemp = year+"-"+month+"-"+day;
                        // The first argument selects the field being changed: 2 for birthday here,
                        // 0 for gender in mSelectSexListener.
                        ModifyUserInfoTask task = new ModifyUserInfoTask(
                                2, birthdayTemp);
                        task.setId(TASK_MODIFY_BIRTHDAY);
                        executeNetTask(task);
                    }
                });

                mSelectBirthDialog.show();
                break;
            case R.id.delete_userinfo:

                PinStatisticsUtil.setSPMClickForNormal("139","7","1390708");
                // The dialog is given the customer number from the user service.
                DeleteUserInfoDialog deleteUserInfoDialog = new DeleteUserInfoDialog(this,getUserService().getCustNum());
                // Requesting the info again when the dialog closes refreshes the screen whether or
                // not anything was deleted.
                deleteUserInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        initMemberInfo();
                    }
                });
                deleteUserInfoDialog.show();

                break;

            default:
                break;

        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // A null task is ignored, and each case also ignores a null result.
        if (task != null) {

            switch (task.getId()) {
                case TASK_MEMBER_BASE_INFO:
                    // 成功返回数据的处理
                    if (result != null) {
                        if (result.isSuccess()) {
                            onRequestMemberBasicInfoResult(true,
                                    (UserInfoModel) result.getData());
                        } else {
                            // 返回失败的处理
                            onRequestMemberBasicInfoResult(false, null);
                        }
                    }
                    break;
                case TASK_MODIFY_SEX:
                    if (result != null) {
                        if (result.isSuccess()) {
                            displayToast((String) result.getData());
                            //回更
                            if(getUserService().getUserInfo()!=null)
                            getUserService().getUserInfo().gender=selectSex;
                            mTvMemberSex.setText(selectSex);
                        } else {
                            displayToast(result.getErrorMessage());
                        }
                    }
                    break;
                case TASK_MODIFY_BIRTHDAY:
                    if (result != null) {
                        if (result.isSuccess()) {
                            displayToast((String) result.getData());
                            //回更
                            birthdayFromServer=birthdayTemp;
                            mTvMemberBirth.setText(birthdayFromServer);
                        } else {
                            displayToast(result.getErrorMessage());
                        }
                    }
                default:
                    break;
            }
        }
    }

    /* 请求我的个人信息结果码 */
    private void onRequestMemberBasicInfoResult(boolean isSuccess,
                                                UserInfoModel userInfo) {
        // A failed reply changes nothing on screen; on success userInfo is the reply's data.
        if (isSuccess) {
            // An empty image URL shows the default head drawable instead of loading.
            if(TextUtils.isEmpty(userInfo.headImageUrl)){
                mHeadView.setImageResource(R.drawable.myebuy_head);
            }else{
                // 加载头像
                Meteor.with(this.getApplicationContext()).loadImage(
                        userInfo.headImageUrl, mHeadView);
            }
            //昵称
            mUserName = userInfo.nickName;
            // A nickname of only spaces counts as unset and shows the prompt text.
            if (mUserName != null && !TextUtils.isEmpty(mUserName.trim())) {
                // 昵称设置值
                mTvMemberNickname.setText(mUserName);
            } else {
                mTvMemberNickname
                        .setText(com.mivaro.mobile.pinbuy.business.R.string.act_myebuy_set_nickname);
            }
            //性别
            if(TextUtils.isEmpty(userInfo.gender)){
                mTvMemberSex.setText(com.mivaro.mobile.pinbuy.business.R.string.act_myebuy_set_sex);
            }else{
                mTvMemberSex.setText(userInfo.gender);
            }
            //生日
            this.canUpdateBirth=userInfo.canModifyBirthday;
            // An empty birthday leaves birthdayFromServer at its earlier value, so the dialog
            // still opens on a date loaded before.
            if(TextUtils.isEmpty(userInfo.birthday)){
                mTvMemberBirth.setText(com.mivaro.mobile.pinbuy.business.R.string.act_myebuy_birthday_notice);
            }else{
                birthdayFromServer=userInfo.birthday;
                mTvMemberBirth.setText(userInfo.birthday);
            }
        }
    }

    /**
     * 性别选择点击事件
     */
    private OnClickListener mSelectSexListener = new OnClickListener() {

        /*
         * 用户选择性别
         */
        @Override
        public void onClick(View v) {
            // Any button other than male or female leaves gender empty, so no request is sent, but
            // the dialog is still closed.
            String gender = "";
            if (v.getId() == R.id.btn_male) {
                // The code string is what ModifyUserInfoTask sends; the localised label goes into
                // selectSex for display.
                gender = "124000000010";
                selectSex = getString(com.mivaro.mobile.pinbuy.business.R.string.act_myebuy_sex_male);
            } else if (v.getId() == R.id.btn_female) {
                gender = "124000000020";
                selectSex = getString(com.mivaro.mobile.pinbuy.business.R.string.act_myebuy_sex_female);
            }
            if (!gender.trim().equals("")) {
                ModifyUserInfoTask modifyUserInfo = new ModifyUserInfoTask(
                        0, gender);
                modifyUserInfo.setId(TASK_MODIFY_SEX);
                executeNetTask(modifyUserInfo);
            }

            if (mSelectSexDialog.isShowing()) {
                mSelectSexDialog.dismiss();
            }
        }
    };

    /*
         * 点击相机或者图片等设置用户头像
         */
    private OnClickListener mUpdateHeaderImageListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Both choices go through checkSelfPermission before any camera or gallery opens; the
            // dialog closes on any button.
            if (v.getId() == com.mivaro.mobile.pinbuy.business.R.id.btn_picture_selectfrom_camera) {
                checkSelfPermission(REQUEST_CAMERA);

            } else if (v.getId() == com.mivaro.mobile.pinbuy.business.R.id.btn_picture_selectfrom_storage) {
                checkSelfPermission(REQUEST_IMAGE);
            }
            if (mUpdateHeaderDialog.isShowing()) {
                mUpdateHeaderDialog.dismiss();
            }
        }
    };

    /**
     * 裁剪图片
     */
    public void startPhotoZoom(Uri uri) {
        // Recorded before the null check, so a null Uri is still counted but starts no crop.
        BusyStatistic.success(getString(com.mivaro.mobile.pinbuy.business.R.string.myebuy_image_upload), this,"","",null);
        if (uri == null) {
            return;
        }
        // System crop action; its result comes back under CROP_REQUEST_CODE.
        Intent intent = new Intent("com.android.camera.action.CROP");
        //自定义图片文件名称及路径
        File image = new File(getHeaderImageFilePath(), CROP_IMAGE_FILE_NAME);
        // On API 24+ the input is the FileProvider Uri built by the caller, and the grant flags
        // let the crop app read it and write its output.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri realUrl = Uri.fromFile(image);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, realUrl);//设置裁剪后图片的保存路径
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            Uri realUrl = Uri.fromFile(image);
            // On API 19–23 the picked Uri is resolved to a real path with BitmapUtil.getPath and handed
            // to the crop as a file Uri.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                String realPath = BitmapUtil.getPath(UserInfoActivity.this, uri);
                Uri photoUri = Uri.fromFile(new File(realPath));
                intent.setDataAndType(photoUri, "image/*");
            } else {
                intent.setDataAndType(uri, "image/*");
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, realUrl);
        }
        // Asks for a 1:1 crop scaled to 200 by 200 pixels and saved as JPEG.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 输出是X方向的比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results other than OK and CANCELED are ignored.
        if (resultCode == Activity.RESULT_OK) {
            File cropFile;
            Uri photoUri;
            switch (requestCode) {
                // The camera wrote to headpic.jpg, so the same path is rebuilt here; on API 24+ it
                // is wrapped in a FileProvider Uri because a file Uri may not be passed to another
                // app there.
                case CAMERA_REQUEST_CODE:
                    try {
                        // Storage is checked again, since it may have been unmounted while the
                        // camera was open.
                        if (hasSdcard()) {
                            File picture = new File(getHeaderImageFilePath(),
                                    HEADER_PICTURE_ORIGINAL_NAME);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                startPhotoZoom(FileProvider.getUriForFile(UserInfoActivity.this, AUTHORITY, picture));
                            } else {
                                startPhotoZoom(Uri.fromFile(picture));
                            }
                        } else {
                            displayToast(getString(R.string.myebuy_act_myebuy_sdcard_unabled));
                        }
                    } catch (Exception e) {
                        // Any failure shows a toast, reports a fixed failure code through
                        // CloudyUploadUtils and logs the exception.
                        displayToast(getString(R.string.myebuy_act_myebuy_device_error_nopic));
                        CloudyUploadUtils.getImageFailedCollection("msi-grxx-10006", this, shouldDealKITKAT);
                        SuningLog.e(this, e);
                    }
                    break;
                case GALLERY_REQUEST_CODE:
                    // A null intent, when no picture was returned, does nothing.
                    if (data != null) {
                        try {
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // On API 24+ the picked Uri is resolved to a file path and wrapped
                                // again as a FileProvider Uri; if the path cannot be resolved a
                                // toast is shown and no crop starts.
                                if (BitmapUtil.getPath(UserInfoActivity.this, data.getData()) != null) {
                                    Uri test = FileProvider.getUriForFile(UserInfoActivity.this, AUTHORITY, new File(BitmapUtil.getPath(UserInfoActivity.this, data.getData())));
                                    startPhotoZoom(test);
                                } else {
                                    displayToast(getString(R.string.myebuy_take_pic_url_is_null));
                                }
                            } else {
                                // Below API 24 the picked Uri goes straight to startPhotoZoom,
                                // which resolves it on API 19+.
                                startPhotoZoom(data.getData());
                            }
                        } catch (Exception e) {
                            displayToast(getString(R.string.myebuy_act_myebuy_device_error_nopic));
                            CloudyUploadUtils.getImageFailedCollection("msi-grxx-10006", this, shouldDealKITKAT);
                            SuningLog.e(this, e);
                        }
                    }
                    break;
                case CROP_REQUEST_CODE:
                    // The crop output is read from the fixed cache path, not from the result
                    // intent.
                    mHeaderImageFile = new File(getHeaderImageFilePath(), CROP_IMAGE_FILE_NAME);
                    updateHeaderPicture(mHeaderImageFile);
                    break;
                //以下是旧的相机、相册、裁剪方式
                case 241:
                    // 241 comes from gotoPictureCutting, whether the bundled CropImageActivity or
                    // the system crop ran, so both are handled alike.
                    mHeaderImageFile = new File(getHeaderImageFilePath(), CROP_IMAGE_FILE_NAME);
                    updateHeaderPicture(mHeaderImageFile);
                    break;
                case REQUEST_CODE_CAMERA:
                    try {
                        cropFile = new File(getHeaderImageFilePath(), IMAGE_FILE_NAME);
                        // shouldDealKITKAT decides between a FileProvider Uri with read grant and
                        // a plain file Uri for the photo.
                        if (shouldDealKITKAT) {
                            photoUri = FileProvider.getUriForFile(this, AUTHORITY, cropFile);
                            gotoPictureCutting(photoUri, 200, 200);
                        } else {
                            gotoPictureCutting(Uri.fromFile(cropFile), 200, 200);
                        }

                    } catch (Exception e) {
                        displayToast(getString(R.string.myebuy_act_myebuy_device_error_nopic));
                        CloudyUploadUtils.getImageFailedCollection("msi-grxx-10006", this, shouldDealKITKAT);
                        SuningLog.e(this, e);
                    }
                    break;

                case REQUEST_CODE_IMAGE:
                    // Without the KitKat handling the picked Uri is cropped as returned.
                    if (!shouldDealKITKAT) {
                        try {
                            gotoPictureCutting(data.getData(), 200, 200);
                        } catch (Exception e) {
                            displayToast(getString(R.string.myebuy_act_myebuy_device_error_nopic));
                            CloudyUploadUtils.getImageFailedCollection("msi-grxx-10006", this, shouldDealKITKAT);
                            SuningLog.e(this, e);
                        }
                        break;
                    }
                    if (data != null) {
                        Uri originalUri = data.getData();
                        // Resolves the document Uri to a file path; a null path shows a toast and
                        // reports the failure without cropping.
                        String realPath = BitmapUtil.getPath(getApplicationContext(), originalUri);
                        try {
                            if (realPath != null) {
                                File file = new File(realPath);
                                photoUri = FileProvider.getUriForFile(this, AUTHORITY, file);
                                gotoPictureCutting(photoUri, 200, 200);
                            } else {
                                displayToast(getString(R.string.myebuy_act_myebuy_device_error_nopic));
                                CloudyUploadUtils.getImageFailedCollection("msi-grxx-10006", this, shouldDealKITKAT);
                            }
                        } catch (Exception e) {
                            displayToast(getString(R.string.myebuy_act_myebuy_device_error_nopic));
                            CloudyUploadUtils.getImageFailedCollection("msi-grxx-10006", this, shouldDealKITKAT);
                            SuningLog.e(this, e);
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {// 取消后重新执行一次
            // Only a cancelled crop restarts the source: after a camera shot mCutImageFrom is
            // REQUEST_CODE_CAMERA, so checkSelfPermission(REQUEST_CAMERA) opens the camera again;
            // any other value reopens the gallery. Cancelling the camera or gallery itself does
            // nothing.
            if (requestCode == CROP_REQUEST_CODE || requestCode == 241) {
                if (mCutImageFrom == REQUEST_CODE_CAMERA) {
                    checkSelfPermission(REQUEST_CAMERA);
                } else {
                    checkSelfPermission(REQUEST_IMAGE);
                }
            }
        }
    }

    /**
     * The loading view stays up until the handler delivers the outcome to
     * onUploadUserHeaderImageResult.
     */
    private void updateHeaderPicture(File file) {
        showLoadingView();
        UploadHeadTask uploadHeadTask = new UploadHeadTask(
                mHandler);
        uploadHeadTask.updateHeaderImage(file);
    }

    @SuppressLint("NewApi")
    private void gotoPictureCutting(Uri uri, int cutW, int cutH) {
        // 华为 HUAWEI P6 | Nexus 4 | 酷派|360 使用CropImageActivity
        if (Build.MODEL.startsWith("HUAWEI P") || Build.DEVICE.startsWith("hwp")
                || Build.MODEL.equals("Nexus 4") || Build.DEVICE.equals("mako")
                || Build.MODEL.startsWith("Coolpad") || Build.MODEL.contains("360")) {
            Intent intent = new Intent(this, CropImageActivity.class);
            intent.setData(uri);
            intent.putExtra("aspectX", 1);// 输出是X方向的比例
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", cutW);
            intent.putExtra("outputY", cutH);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getHeaderImageFilePath(), CROP_IMAGE_FILE_NAME)));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, 241);
        } else {
            Intent intent = new Intent("com.android.camera.action.CROP");
            // The read grant lets the crop app open a FileProvider Uri, which it could not read
            // otherwise.
            if (shouldDealKITKAT) {
                // 授权裁剪程序读取该uri资源
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);// 输出是X方向的比例
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", cutW);
            intent.putExtra("outputY", cutH);
            intent.putExtra("scale", true);
            intent.putExtra("scaleUpIfNeeded", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(getHeaderImageFilePath(),
                            CROP_IMAGE_FILE_NAME)));
            startActivityForResult(intent, 241);
        }
    }

    /**
     * 调用相册
     */
    private void getBitmapFromImageStorage() {
        // Recorded before launch so that cancelling the later crop reopens the gallery.
        mCutImageFrom = REQUEST_CODE_IMAGE;
        Intent intent = new Intent();
        // ACTION_OPEN_DOCUMENT returns document Uris, which the REQUEST_CODE_IMAGE case resolves
        // to a file path.
        if (shouldDealKITKAT) {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_IMAGE);

    }

    /**
     * 调用相机
     */
    private void getBitmapFromCamera() {
        try {
            File dir = getHeaderImageFilePath();
            // If the cache directory is not writable only a toast is shown; an exception while
            // starting the camera shows the camera-unavailable toast.
            if (dir.canWrite()) {
                mCutImageFrom = REQUEST_CODE_CAMERA;
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, IMAGE_FILE_NAME)));
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            } else {
                displayToast(getString(com.mivaro.mobile.pinbuy.business.R.string.act_myebuy_sdcard_unabled));
            }
        } catch (Exception e) {
            displayToast(getString(com.mivaro.mobile.pinbuy.business.R.string.act_myebuy_camera_unabled));// 找不到相机
            SuningLog.e(this, e);
        }

    }

    /**
     * 头像图片缓存路径
     */
    private File getHeaderImageFilePath() {
        // Creates the directory if missing; a failed mkdirs is only logged and the directory is
        // returned anyway.
        File dir = CacheDirs.getCacheFile(this, "bitmap");
        if (!dir.exists()) {
            boolean success = dir.mkdirs();
            if (!success) {
                SuningLog.e("path file mkdirs fail");
            }
        }
        return dir;
    }

    // 上传头像结果
    private void onUploadUserHeaderImageResult(boolean isSuccess) {
        // Hidden first, for both outcomes.
        hideLoadingView();
        if (isSuccess) {
            if (mHeaderImageFile != null) {
                // Decoding the uploaded file shows the new avatar at once without a reload from
                // the server; if decoding fails the old image stays.
                Bitmap bitmap = BitmapFactory.decodeFile(mHeaderImageFile.getAbsolutePath());
                if (bitmap != null) {
                    mHeadView.setImageBitmap(bitmap);
                }
                // The file is deleted and the reference cleared after showing it; on failure both
                // are kept.
                if (!mHeaderImageFile.delete()) {
                    SuningLog.e("header image file delete fail");
                }
                mHeaderImageFile = null;
            }

        } else {
            displayToast(com.mivaro.mobile.pinbuy.business.R.string.set_head_pic_fail);
        }
    }

    @Override
    protected boolean onBackKeyPressed() {
        return super.onBackKeyPressed();
    }

    /**
     * Permissions of the camera path that are not yet granted; cleared on each check and reused.
     */
    private List<String> mPermissionList = new ArrayList<>();
    /**
     * Request codes of the default pick path: camera, gallery, and the crop started by
     * startPhotoZoom.
     */
    private final int CAMERA_REQUEST_CODE = 1001;
    private final int GALLERY_REQUEST_CODE = 1002;
    private final int CROP_REQUEST_CODE = 1003;
    /**
     * The camera path needs both permissions, since the photo is written to a file before
     * cropping.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 检查当前用户是否开启了权限
     */
    private void checkSelfPermission(int type) {
        // Example: only CAMERA missing puts one entry in mPermissionList, so one permission is
        // requested and onRequestPermissionsResult sees one result.
        if (type == REQUEST_CAMERA) {
            mPermissionList.clear();
            // 判断哪些权限未授予
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            // 全部已授予则直接获取图片，否则申请未授予的权限
            if (mPermissionList.isEmpty()) {
                if ("1".equals(swGetImageType)) {
                    getPicFromCamera();
                } else {
                    getBitmapFromCamera();
                }
            } else {
                ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), REQUEST_CAMERA);
            }
        } else if (type == REQUEST_IMAGE) {
            // The gallery path needs only storage permission.
            permissionName = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            if (ActivityCompat.checkSelfPermission(this, permissionName) != PackageManager.PERMISSION_GRANTED) {
                requestCameraPermission(permissionName);
            } else {
                if ("1".equals(swGetImageType)) {
                    getPicFromGallery();
                } else {
                    getBitmapFromImageStorage();
                }
            }
        }


    }

    /**
     * 判断是否需要用户授权，并向用户解释
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestCameraPermission(String permissionName) {
        // When the system says a rationale should be shown, this only shows a toast and requests
        // nothing, so the user has to tap again. checkSelfPermission is the only caller and passes
        // only the storage permission.
        if (permissionName.equals(Manifest.permission.CAMERA)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                displayToast(getString(R.string.myebuy_camera_open));
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            }
        } else if (permissionName.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                displayToast(getString(R.string.myebuy_gallery_open));
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_IMAGE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CAMERA) {
            // Accepts one or two results, matching how many permissions were missing, as long as
            // all are granted; a denial or an empty result shows a toast.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if ("1".equals(swGetImageType)) {
                    getPicFromCamera();
                } else {
                    getBitmapFromCamera();
                }
            } else if (grantResults.length == 2 && (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                if ("1".equals(swGetImageType)) {
                    getPicFromCamera();
                } else {
                    getBitmapFromCamera();
                }
            } else {
                displayToast(getString(R.string.myebuy_gallery_camera_open));
            }
        } else if (requestCode == REQUEST_IMAGE) {
            // The success toast is shown after the picker has been started.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if ("1".equals(swGetImageType)) {
                    getPicFromGallery();
                } else {
                    getBitmapFromImageStorage();
                }
                displayToast(getString(R.string.myebuy_permission_gallery_granted_success));

            } else {
                displayToast(getString(R.string.myebuy_gallery_open));
            }
        }
    }

    /**
     * 启动手机相机拍摄照片  */
    private void getPicFromCamera() {
        Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            if (hasSdcard()) {
                // Set before launch so that cancelling the later crop reopens the camera.
                mCutImageFrom = REQUEST_CODE_CAMERA;
                File file = new File(getHeaderImageFilePath(), HEADER_PICTURE_ORIGINAL_NAME);
                // The FileProvider Uri on API 24+ points at the same file the CAMERA_REQUEST_CODE
                // case reads back.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 与裁剪的方法保持一致
                    intent1.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, AUTHORITY, file));
                    intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent1.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                }
                startActivityForResult(intent1, CAMERA_REQUEST_CODE);
            } else {
                displayToast(getString(R.string.myebuy_act_myebuy_sdcard_unabled));
            }
        } catch (Exception e) {
            displayToast(getString(R.string.myebuy_act_myebuy_device_error_nopic));
            CloudyUploadUtils.getImageFailedCollection("msi-grxx-10006", this, shouldDealKITKAT);
            SuningLog.e(this, e);
        }

    }

    /**
     * 启动相册选择图片
     */
    private void getPicFromGallery() {
        mCutImageFrom = REQUEST_CODE_IMAGE;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // When no app can handle the pick, nothing is started and no message is shown.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, GALLERY_REQUEST_CODE);
        }
    }

    /**
     * 判断SD卡是否已挂载
     *
     * @return true 已挂载
     */
    public static boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts, so storage mounted read-only returns false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

}
