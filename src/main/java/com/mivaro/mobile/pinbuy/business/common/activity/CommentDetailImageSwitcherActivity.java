/*
 * Shows a list of images full screen in a swipeable pager and lets the user save the current one
 * as a PNG. onCreate binds the views, then reads the image count, start position and ImageInfoBean
 * list from the intent extras, then sets up the adapter and a page listener that keeps the counter
 * text current. A tap on an image closes the activity, and a long press opens a GoodsShareDialog
 * that is given the same click listener as the page's save button. A click on either save id
 * records the current page's URL in imgUrl, asks for write-storage permission and, once it is
 * granted, loads the image and writes it to a Photo folder. imgUrl is shared state, because the
 * adapter also overwrites it each time it builds a page.
 */
package com.mivaro.mobile.pinbuy.business.common.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.permission.PermissionResultModel;
import com.mivaro.mobile.permission.SNPermissionCallBack;
import com.mivaro.mobile.permission.SNPermissionHelper;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.view.GoodsShareDialog;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.ImageInfoBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.view.photoview.PhotoView;
import com.mivaro.service.ebuy.view.photoview.PhotoViewAttacher;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 类说明：大图显示Activity
 */
public class CommentDetailImageSwitcherActivity extends SuningBaseActivity implements View.OnClickListener {

    private ViewPager mViewPager;

    private TextView tvImageCount;

    /**
     * Number of pages the adapter reports. It comes from the "imageNum" extra and is also the
     * total in the counter and the upper bound checked in onClick.
     */
    private int mImageNum = 0;

    private int showingItem = 0;

    /**
     * Page opened first, taken from the "position" extra, 0 by default.
     */
    private int mPosition = 0;

    //获取存储权限请求码
    private final int REQUEST_PERMISSION_TO_SAVE = 9002;


    /**
     * Image entries from the "imgUrl" extra. The adapter and the save click read their url field
     * by pager position.
     */
    private List<ImageInfoBean> imgUrlList;
    /**
     * Created on the first long press and reused afterwards, so it stays null until then.
     */
    private GoodsShareDialog mGoodsShareDialog;

    /**
     * URL of the image to save. The save click sets it to the visible page's URL just before the
     * permission check, but the adapter also writes it whenever it builds a page, so it holds
     * whichever value was set last.
     */
    private String imgUrl;
    /**
     * An empty URL fails at once with an error toast. Otherwise the image is loaded asynchronously
     * through getEVURL(imgUrl, 100), and the file is written in the listener callback, after this
     * method has returned.
     */
    private void savePicture(){
        if (TextUtils.isEmpty(imgUrl)) {
            displayToast(getString(R.string.act_goods_detail_save_pic_error));
            return;
        }

        Meteor.with(this).loadImage(GoodsDetailUtils.getInstance().getEVURL(imgUrl,100), new LoadListener() {
            @Override
            public void onLoadCompleted(View view, ImageInfo imageInfo) {
                Bitmap bitmap = imageInfo.getBitmap();
                // A null bitmap means nothing was loaded, so the error toast is shown and no file
                // is written. On success the share dialog is closed if it is open.
                if (bitmap != null) {
                    // Example: with imgUrl "img/x:1.jpg" and showingItem 0, the name becomes
                    // "img_x_1.jpg_0", which is saved as "img_x_1.jpg_0.png".
                    saveMyBitmap(imgUrl.replaceAll("[^\\w.-]", "_") + "_" + showingItem, bitmap);
                    if (mGoodsShareDialog != null && mGoodsShareDialog.isShowing()) {
                        mGoodsShareDialog.dismiss();
                    }
                } else {
                    displayToast(getString(R.string.act_goods_detail_save_pic_error));
                }
            }
        });
    }

    /**
     * 保存bitmap 到内存卡
     */
    private void saveMyBitmap(String bitName, Bitmap mBitmap) {
        // The name is imgUrl plus "_" plus showingItem, with every character other than letters,
        // digits, "_", "." and "-" turned into "_", so the file lands directly under Photo.
        File f = new File(getSDPath() + "/Photo/" + bitName + ".png");
        try {
            // Canonical paths resolve ".", ".." and links, so this check confirms that the target
            // sits inside the Photo folder before anything is created. If it does not, a fail
            // toast is shown and nothing is written.
            String photoDir = new File(getSDPath(), "Photo").getCanonicalPath() + File.separator;
            if (!f.getCanonicalPath().startsWith(photoDir)) {
                displayToast(getResources().getString(R.string.act_goods_detail_save_pic_fail));
                return;
            }
        } catch (IOException e) {
            SuningLog.e(this, e.toString());
            displayToast(getResources().getString(R.string.act_goods_detail_save_pic_fail));
            return;
        }
        // Creates the Photo folder when it is absent. A failed mkdirs is not reported here, and it
        // shows up next when createNewFile throws because the parent folder is missing.
        if (!f.getParentFile().exists() && f.getParentFile().mkdirs()) {
            SuningLog.d("", "creat is success");
        }
        try {
            // createNewFile returns false when the file already exists. That is not an error,
            // because the stream opened below overwrites the old content.
            if (f.createNewFile()) {
                SuningLog.d("", "creat is success");
            }
        } catch (IOException e) {
            SuningLog.e(this, e.toString());
            displayToast(getResources().getString(R.string.act_goods_detail_save_pic_fail));
            return;
        }

        FileOutputStream fOut;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            SuningLog.e(this, e.toString());
            displayToast(getResources().getString(R.string.act_goods_detail_save_pic_error));
            return;
        }

        try {
            // PNG is lossless, so the quality value 100 has no effect. If compress returns false,
            // the partly written file is deleted.
            boolean isCompressed = mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
            if (!isCompressed) {
                f.delete();
                displayToast(getResources().getString(R.string.act_goods_detail_save_pic_error));
                return;
            }
        } catch (IOException e) {
            // On the failure path the stream is closed here too, and a second failure while
            // closing is only logged.
            try {
                fOut.close();
            } catch (IOException e2) {
                SuningLog.e(this, e2.toString());
            }
            displayToast(getResources().getString(R.string.act_goods_detail_save_pic_error));
            return;
        }

        displayToast(getResources().getString(R.string.act_goods_detail_save_pic_success));

        // Asks the media scanner to index the new file so that gallery apps can list it.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(f);
        intent.setData(uri);
        sendBroadcast(intent);
    }

    /**
     * 获得sd卡路径
     */
    private String getSDPath() {
        File sdDir = null;
        // Returns the external storage root when it is mounted. In any other state sdDir stays
        // null and the app's private files folder is used, so saving still has a target.
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
        }
        if (null != sdDir) {
            return sdDir.toString();
        } else {
            return getFilesDir().getPath();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // findView and initData must both run before initChilds. initChilds needs the bound pager
        // and counter views, and it also needs the count and start position read from the extras.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_commodity_image_layout);
        setSatelliteMenuVisible(false);
        findView();
        initData();
        initChilds();
    }

    private void findView() {
        mViewPager = (ViewPager) findViewById(R.id.vp_commodity_big);
        tvImageCount = (TextView) findViewById(R.id.tv_image_count);
        // The page's save button shares this listener with the share dialog.
        findViewById(R.id.iv_commodity_save_picture_bt).setOnClickListener(mUpdateHeaderImageListener);
    }


    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the count stays 0, so the pager shows no pages and imgUrlList stays null.
        if (bundle != null) {
            mImageNum = bundle.getInt("imageNum", 0);
            mPosition = bundle.getInt("position", 0);
            // The adapter reads this list by page position up to imageNum - 1, so it needs at
            // least imageNum entries.
            imgUrlList = (List<ImageInfoBean>) bundle.getSerializable("imgUrl");

        }
    }

    private void initChilds() {
        mViewPager.setAdapter(new SamplePagerAdapter());
        CommentDetailImageSwitcherActivity.BigImageOnPageChangeListener bigImagePageChangeListener
                = new CommentDetailImageSwitcherActivity.BigImageOnPageChangeListener();
        mViewPager.addOnPageChangeListener(bigImagePageChangeListener);
        mViewPager.setCurrentItem(mPosition);
        // The counter is set directly because the page listener does not fire when the start
        // position is page 0, which is already current.
        showImagePoint(mPosition);
    }

    @Override
    public void onClick(View v) {
        // Expects each clicked view to carry an Integer page index as its tag. Indexes at or above
        // mImageNum are ignored.
        int currentPageIndex = (Integer) v.getTag();
        if (currentPageIndex < mImageNum) {
            mViewPager.setCurrentItem(currentPageIndex);
        }
    }

    @Override
    public String getStatisticsTitle() {
        // Appends imgUrl, so the title depends on whichever page the adapter built or the save
        // click chose last.
        return getString(R.string.act_goods_detail_big_pic_title) + imgUrl;
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData statisticsData = super.getPageStatisticsData();
        String title = getStatisticsTitle();
        statisticsData.setPageName(title);
        // Example: the title "A-B" becomes "A/B" for layer 4, while the page name set above keeps
        // the hyphens.
        title = title.replaceAll("-", "/");
        statisticsData.setLayer1("10008");
        statisticsData.setLayer3("null/null");
        statisticsData.setLayer4(title);
        return statisticsData;
    }

    private class BigImageOnPageChangeListener implements
            ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            showImagePoint(arg0);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

    /**
     * 显示当前图片的位置
     *
     * @param index 大图的下标
     */
    private void showImagePoint(int index) {
        // The counter is 1-based: index 2 with mImageNum 5 shows "3", then the separator string,
        // then "5".
        tvImageCount.setText((index + 1) + getString(R.string.act_commodity_big_image_xie) + mImageNum);
    }

    /**
     * 保存图片与取消弹窗的点击事件
     */
    private View.OnClickListener mUpdateHeaderImageListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_commodity_save_picture_bt || id == R.id.btn_save_picture_to_sd) {
                // Both save ids take the URL of the page currently shown rather than trusting
                // imgUrl, because the pager builds neighbouring pages ahead of time and each build
                // overwrites imgUrl.
                imgUrl=imgUrlList.get(mViewPager.getCurrentItem()).url;
                checkPermissionToSavePic();
            } else if (id == R.id.btn_picture_cancal) {
                mGoodsShareDialog.dismiss();
            }
        }
    };

    /**
     * 适配类
     */
    public class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count comes from the extra, not from the size of imgUrlList.
            return mImageNum;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photo_view = new PhotoView(container.getContext());
            // Overwrites the shared imgUrl with this page's URL, even for pages built off screen.
            imgUrl = imgUrlList.get(position).url;
            SuningLog.i("TAGG", "imageUrl:" + imgUrl);
            if (!TextUtils.isEmpty(imgUrl)) {
                // Non-empty URLs load through getEVURL with 400 into the PhotoView, with a
                // placeholder drawable shown while loading. The saved copy uses 100 instead.
                Meteor.with(CommentDetailImageSwitcherActivity.this).loadImage(GoodsDetailUtils.getInstance().getEVURL(imgUrl,400),photo_view, R.drawable.default_background_small);
            } else {
                photo_view.setImageResource(R.drawable.default_backgroud);
                //列表显示采用，到详情页不拉伸采用，居中显示
                photo_view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }

            container.addView(photo_view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            photo_view.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // A single tap anywhere on the photo closes the viewer.
                    finish();
                }
            });

            photo_view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mGoodsShareDialog == null) {
                        mGoodsShareDialog = new GoodsShareDialog(CommentDetailImageSwitcherActivity.this, mUpdateHeaderImageListener);
                    }
                    mGoodsShareDialog.show();
                    // Returning false leaves the long press unconsumed, so other handlers can
                    // still react to it.
                    return false;
                }
            });
            return photo_view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are built new in instantiateItem and removed here, so no view is reused.
            // isViewFromObject can compare by identity because the page view itself is the key
            // object.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * 申请动态权限
     */
    private void checkPermissionToSavePic() {
        SNPermissionHelper permissionHelper = new SNPermissionHelper(this);
        try {
            String[] permissions = new String[1];
            permissions[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            // Checks only WRITE_EXTERNAL_STORAGE, using request code 36. Saving starts only in
            // this callback, never directly from the click.
            permissionHelper.startCheckPermission(permissions, 36, new SNPermissionCallBack() {
                @Override
                public void onPermissionResult(List<PermissionResultModel> list) {
                    // A null or empty result list saves nothing, and otherwise every entry must be
                    // granted. Example: the results [granted, denied] leave successFlag false, so
                    // there is no save.
                    if (list != null && !list.isEmpty()) {
                        boolean successFlag = true;
                        for (int i = 0; i < list.size(); i++) {
                            successFlag = successFlag && list.get(i).isGrant();
                        }
                        if (successFlag) {
                            savePicture();
                        }
                    }
                }

                @Override
                public void onDialogAgreeResult(boolean b) {
                    // When onDialogAgreeResult reports false, a toast about the storage permission
                    // is shown and nothing is saved.
                    if (!b) {
                        displayToast(R.string.pin_goods_share_storage_permisstion);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

}
