/*
 * Handles photo selection for one row of a ListView backed by an UnfreezeImageAdapter.
 * performCamera and performGallery launch the system camera or picker with request codes 1 and 2.
 * onActivityResult then checks the returned file's type and size before handing it to the adapter
 * at targetIndex. setup must run before a result arrives, because picker, listView and targetIndex
 * are set only there and the result path uses them. The remaining methods show HotlineDialog
 * prompts for errors, for the hotline call and for leaving the screen.
 */
package com.mivaro.accountunfreeze.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.mivaro.accountunfreeze.R;
import com.mivaro.accountunfreeze.adapter.UnfreezeImageAdapter;
import com.mivaro.accountunfreeze.view.HotlineDialog;
import com.mivaro.mobile.epa.kits.utils.BitmapUtil;
import com.mivaro.mobile.epa.kits.utils.FileUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;

import java.io.File;

/**
 * 图片选择的帮助类
 */
public class ImagePickerHelper {

    /**
     * 适配器
     */
    private UnfreezeImageAdapter picker;
    private ListView listView;
    /**
     * 需要更改UI的位置
     */
    private int targetIndex = 0;
    /**
     * File Uri of the photo the camera writes; the camera branch of onActivityResult reads it
     * back, so it has to persist from performCamera until the result arrives.
     */
    private Uri imageUri;


    /**
     * One-button notice whose OK button only dismisses the dialog.
     */
    private void showMessageDialog(int contentResId, final Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("content", ResourceUtil.getStringRes(contentResId));
        bundle.putString("rightBtnTxt", ResourceUtil.getStringRes(R.string.auf_sdk_btn_ok));
        HotlineDialog.show(activity.getFragmentManager(), bundle);
        HotlineDialog.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HotlineDialog.dismiss();
            }
        });
    }

    /**
     * onActivityResult事件处理，图片的显示
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        // Request code 1000 with result 200 closes the host activity; the method does not return
        // here, but neither later branch can match that request code.
        if (requestCode == 1000 && resultCode == 200) {
            activity.finish();
        }

        // 照相机拍照处理
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

            // imageUri is null when no camera launch set it and setup supplied none, so there is
            // no file to read.
            if (null == imageUri) {
                ToastUtil.showMessage("图片处理异常，请再试一次");
                return;
            }

            String photoFile = BitmapUtil.getPath(activity, imageUri);
            File mImageFile = new File(photoFile);
            // Broadcasts a media scan for the new photo so it is added to the device's media
            // store.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(mImageFile);
            mediaScanIntent.setData(contentUri);
            activity.sendBroadcast(mediaScanIntent);

            // 判断图片类型
            if (!BitmapUtil.checkBitmapType(mImageFile)) {
                showMessageDialog(R.string.auf_sdk_image_type_not_pass, activity);
                return;
            }

            // 判断图片大小
            if (!ImageUtil2.checkFileSize(mImageFile, 5)) {
                showMessageDialog(R.string.auf_sdk_photo_not_pass, activity);
                return;
            }

            // 更改UI
            picker.updatePhoto(listView, targetIndex, mImageFile);
        }

        // 图库图片选择处理
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {

            // A picker result without data or a data Uri gets a toast, and nothing else changes.
            if (null == data || null == data.getData()) {
                ToastUtil.showMessage("选择图片文件出错");
                return;
            }

            final Uri imagePathUri = data.getData();
            File mImageFile = null;
            // Unlike the camera branch, path resolution and the checks run inside try, so any
            // exception here ends in the shot-error dialog instead of propagating, for instance
            // the NullPointerException that File throws for a null path.
            try {
                String photoFile = BitmapUtil.getPath(activity, imagePathUri);
                mImageFile = new File(photoFile);

                // 判断图片类型
                if (!BitmapUtil.checkBitmapType(mImageFile)) {
                    showMessageDialog(R.string.auf_sdk_image_type_not_pass, activity);
                    return;
                }

                // 判断图片大小
                if (!ImageUtil2.checkFileSize(mImageFile, 5)) {
                    showMessageDialog(R.string.auf_sdk_photo_not_pass, activity);
                    return;
                }

                // Passes the picker's content Uri along with the file, whereas the camera branch
                // passes only the file.
                picker.updatePhotoWithUri(listView, targetIndex, mImageFile, imagePathUri);

            } catch (Exception e) {
                LogUtils.e("Exception", e.getMessage());
                showMessageDialog(R.string.auf_sdk_photo_shot_error, activity);
            }

        }
    }

    public void showCallDialog(final Activity activity) {
        Bundle bundle = new Bundle();
        String content = ResourceUtil.getStringRes(R.string.auf_sdk_settingsrexianNumber);
        bundle.putString("content", content);
        bundle.putString("leftBtnTxt", ResourceUtil.getStringRes(R.string.auf_sdk_dialog_cancel));
        bundle.putString("rightBtnTxt", ResourceUtil.getStringRes(R.string.auf_sdk_dialog_call));
        HotlineDialog.show(activity.getFragmentManager(), bundle);
        HotlineDialog.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the same number string the dialog shows; ACTION_DIAL opens the dialer with
                // the number filled in rather than placing the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + ResourceUtil.getStringRes(R.string.auf_sdk_settingsrexianNumber)));
                // 判断intent是否可用
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                }
                // The dialog is dismissed whether or not a dialer app was found.
                HotlineDialog.dismiss();
            }
        });
    }

    /**
     * A null imageUri keeps the value already stored, so a later call without a Uri does not drop
     * a pending camera file.
     */
    public void setup(UnfreezeImageAdapter picker, ListView listView, int targetIndex, Uri imageUri) {
        this.picker = picker;
        this.listView = listView;
        this.targetIndex = targetIndex;
        if (imageUri != null) {
            this.imageUri = imageUri;
        }
    }

    public void showExitDialog(final Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("title", ResourceUtil.getStringRes(R.string.auf_sdk_go_back_title));
        bundle.putInt("titleColor", ResourceUtil.getColorRes(R.color.auf_sdk_broken_money_title_color));
        bundle.putString("content", ResourceUtil.getStringRes(R.string.auf_sdk_go_back_info));
        bundle.putInt("leftBtnTxtColor", ResourceUtil.getColorRes(R.color.auf_sdk_broken_money_title_color));
        bundle.putString("leftBtnTxt", ResourceUtil.getStringRes(R.string.auf_sdk_cancel));
        bundle.putString("rightBtnTxt", ResourceUtil.getStringRes(R.string.auf_sdk_ok));
        bundle.putBoolean("leftGray", true);
        HotlineDialog.show(activity.getFragmentManager(), bundle);
        // The left button only dismisses the dialog; the right button dismisses it and then
        // finishes the activity.
        HotlineDialog.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HotlineDialog.dismiss();
            }
        });
        HotlineDialog.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HotlineDialog.dismiss();
                activity.finish();
            }
        });
    }

    /**
     * 拍照, 照片存到应用缓存目录, 结果以请求码1返回
     */
    public void performCamera(Activity activity) {
        // Prefers the external cache and falls back to the internal cache when getExternalCacheDir
        // returns null; photos go in its EPA subfolder.
        File dir = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(), "EPA");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The millisecond timestamp gives each capture its own name, auf_<millis>.jpg.
        imageUri = Uri.fromFile(new File(dir, "auf_" + System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app receives the Uri from FileUtil.getUriForFile for the same file, while
        // imageUri keeps the plain file Uri that onActivityResult later resolves to a path.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getUriForFile(activity, new File(imageUri.getPath())));
        // Lets the receiving camera app write to the output Uri it is given.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // When no app can handle the capture intent, a toast is shown instead of launching.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, 1);
        } else {
            ToastUtil.showMessage(ResourceUtil.getStringRes(R.string.auf_sdk_photo_shot_error));
        }
    }

    /**
     * 从相册选图, 结果以请求码2返回
     */
    public void performGallery(Activity activity) {
        // The picker returns the chosen image's content Uri in the result data, which
        // onActivityResult reads under request code 2.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 2);
    }
}
