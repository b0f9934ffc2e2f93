/*
 * Shows a product's images full screen in a swipeable pager and lets the user save the current one
 * as a PNG. Extras from the launching intent give the product code, image count, start page, shop
 * id, image version, product type and book flag; the adapter turns each page index into an
 * 800-size image URL. The page-change listener records the visible page in showingItem, and the
 * save path reads it: the save button or the long-press dialog builds imageUrl, storage permission
 * is checked or requested, then the bitmap is loaded and written to disk. Tapping an image closes
 * the activity.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.common.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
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
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.view.GoodsShareDialog;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;
import com.mivaro.service.ebuy.view.photoview.PhotoView;
import com.mivaro.service.ebuy.view.photoview.PhotoViewAttacher;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PinBuyDetailImageSwitcherActivity extends SuningBaseActivity implements View.OnClickListener{
    
    /**
     * Builds one PhotoView per page on demand and removes it when the pager discards it; the page
     * count is read from mImageNum on each call, so it must be set before the adapter is attached.
     */
    public class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageNum;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            String imageUrl = null;
            int index;
            
            if (position == 0 && !"2".equals(productType) && !isbook && mImageNum > 1) {
                index = 0;
            } else if (position == 1 && !"2".equals(productType) && !isbook && mImageNum > 1) {
                index = 1;
            } else {
                index = position;
            }

            // Image numbers passed to the URL builder are one-based, so page 0 asks for image 1.
            // With no shop id the plain product URL is used; otherwise the shop-specific one is
            // used. For example, page 2 asks for image 3 at size 800 with imgVersion.
            if (TextUtils.isEmpty(mShopId)) {
                imageUrl = ImageUrlBuilder.buildImgURI(productCode, index + 1, 800, imgVersion);
            } else {
                imageUrl = ImageUrlBuilder.buildImgMoreURI(productCode, mShopId, index + 1, 800, imgVersion);
            }
            SuningLog.i("TAGG", "imageUrl:" + imageUrl);
            // A URL is loaded into the view with the default background as placeholder; if none
            // was built, the default background is shown centred instead.
            if (!TextUtils.isEmpty(imageUrl)) {
                Meteor.with(PinBuyDetailImageSwitcherActivity.this).loadImage(imageUrl,
                        photoView, R.drawable.default_backgroud);
            } else {
                photoView.setImageResource(R.drawable.default_backgroud);
                photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }

            });

            // The share dialog is created once, on the first long press, and reused afterwards;
            // returning false leaves the long click unconsumed.
            photoView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View view) {
                    if (mGoodsShareDialog == null) {
                        mGoodsShareDialog = new GoodsShareDialog(PinBuyDetailImageSwitcherActivity.this, mUpdateHeaderImageListener);
                    }
                    mGoodsShareDialog.show();
                    return false;
                }
            });

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * Number of pages in the pager; it stays 0 when the intent carries no extras, which leaves the
     * pager empty.
     */
    private int mImageNum = 0; 
    String productCode;
    String mShopId;
    private String productType;
    String imgVersion;
    /**
     * URL of the image to save, set by the save-button listener and read later by savePicture,
     * possibly after the permission dialog returns.
     */
    String imageUrl;
    /**
     * Request code that ties the permission request to its result in onRequestPermissionsResult.
     */
    private final int REQUEST_PERMISSION_TO_SAVE = 9003;
    GoodsShareDialog mGoodsShareDialog;
    private ViewPager mViewPager;
    private TextView tvImageCount;
    /**
     * Zero-based index of the visible page, kept current by showImagePoint and used to pick the
     * image to save and to name its file.
     */
    int showingItem = 0;
    private int mPosition=0;
    private boolean isbook;

    /**
     * Shared by the activity's save button and the share dialog's buttons. Both save buttons
     * rebuild imageUrl for the page shown at that moment before the permission check, so the later
     * save uses that page.
     */
    View.OnClickListener mUpdateHeaderImageListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_commodity_save_picture_bt:
                case R.id.btn_save_picture_to_sd:
                    if (TextUtils.isEmpty(mShopId)) {
                        imageUrl = ImageUrlBuilder.buildImgURI(productCode, showingItem + 1, 800, imgVersion);
                    } else {
                        imageUrl = ImageUrlBuilder.buildImgMoreURI(productCode, mShopId, showingItem + 1, 800, imgVersion);
                    }
                    checkPermissionToSavePic();
                    break;
                case R.id.btn_picture_cancal:
                    mGoodsShareDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Loads the image asynchronously and saves the bitmap from the callback, naming it after the
     * product code and zero-based page index; for example, product 123 on page 2 gives 123_2.png.
     * A save started from the dialog closes the dialog when it succeeds; a missing URL or bitmap
     * shows the error toast.
     */
    private void savePicture() {
        if (!TextUtils.isEmpty(imageUrl)) {
            Meteor.with(PinBuyDetailImageSwitcherActivity.this).loadImage(imageUrl, new LoadListener() {
                @Override
                public void onLoadCompleted(View view, ImageInfo info) {
                    Bitmap bm = info.getBitmap();
                    if (bm != null) {
                        saveMyBitmap(productCode + "_" + showingItem, bm);
                        if (null != mGoodsShareDialog && mGoodsShareDialog.isShowing()) {
                            mGoodsShareDialog.dismiss();
                        }
                    } else {
                        displayToast(getString(R.string.act_goods_detail_save_pic_error));
                    }
                }
            });
        } else {
            displayToast(getString(R.string.act_goods_detail_save_pic_error));
        }
    }

    /**
     * Writes the bitmap as a PNG under a Photo folder in the storage root. Each failure step shows
     * a toast and returns early, so the success toast and media-scan broadcast are reached only
     * when the file was created, opened and fully compressed.
     */
    final void saveMyBitmap(String bitName, Bitmap mBitmap) {
        File f = new File(getSDPath() + "/Photo/" + bitName + ".png");
        // Creates the Photo folder only when it is missing; an existing folder is left alone.
        if ((!f.getParentFile().exists()) && (f.getParentFile().mkdirs())) {
            SuningLog.d("", "creat is success");
        }
        try {
            if (f.createNewFile())
                SuningLog.d("", "creat is success");
        } catch (IOException e1) {
            SuningLog.e(PinBuyDetailImageSwitcherActivity.this, e1.toString());
            displayToast(getResources().getString(R.string.act_goods_detail_save_pic_fail));
            return;
        }

        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            SuningLog.e(PinBuyDetailImageSwitcherActivity.this, e.toString());
            displayToast(getResources().getString(R.string.act_goods_detail_save_pic_error));
            return;
        }
        try {
            boolean isCompressed = mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
            // A failed compress still leaves the created file behind, so it is deleted before
            // reporting the error.
            if (!isCompressed) {
                f.delete();
                displayToast(getResources().getString(R.string.act_goods_detail_save_pic_error));
                return;
            }
        } catch (IOException e) {
            try {
                fOut.close();
            } catch (IOException e2) {
                SuningLog.e(PinBuyDetailImageSwitcherActivity.this, e2.toString());
            }
            displayToast(getResources().getString(R.string.act_goods_detail_save_pic_error));
            return;
        }

        displayToast(getResources().getString(R.string.act_goods_detail_save_pic_success));
        // Asks the media scanner to index the new file so it shows up in gallery apps.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(f));
        PinBuyDetailImageSwitcherActivity.this.sendBroadcast(intent);
    }

    /**
     * Uses external storage when it is mounted, otherwise the app's private files directory.
     */
    private String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
        }
        return sdDir != null ? sdDir.toString() : getFilesDir().getPath();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_commodity_image_layout);
        setSatelliteMenuVisible(false);

        // Order matters: initData fills mImageNum and mPosition before initChilds builds the
        // adapter and selects the start page, and findView must run first because showImagePoint
        // writes to tvImageCount.
        findView();
        initData();
        initChilds();
    }

    private void findView() {
        mViewPager = (ViewPager) findViewById(R.id.vp_commodity_big);
        tvImageCount = (TextView) findViewById(R.id.tv_image_count);
        findViewById(R.id.iv_commodity_save_picture_bt).setOnClickListener(mUpdateHeaderImageListener);
    }

    private void initData() {
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            productCode = bundle.getString("productCode");
            mImageNum = bundle.getInt("imageNum");
            mPosition=bundle.getInt("position");
            mShopId = bundle.getString("shopId");
            imgVersion = bundle.getString("imgVersion");
            productType = bundle.getString("productType");
            isbook = bundle.getBoolean("isbook");
        }
        
    }

    private void initChilds() {
        // Selecting the start page after attaching the listener may not fire onPageSelected, for
        // example when mPosition is 0. The counter is therefore set explicitly afterwards.
        mViewPager.setAdapter(new SamplePagerAdapter());
        mViewPager.addOnPageChangeListener(new BigImageOnPageChangeListener());
        mViewPager.setCurrentItem(mPosition);
        showImagePoint(mPosition);
    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag must hold an Integer page index. Tags at or beyond the page count
        // are ignored.
        int tag = (Integer) v.getTag();
        if (tag < mImageNum) {
            mViewPager.setCurrentItem(tag);
        }
    }
    
    private class BigImageOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            showImagePoint(position);
        }

    }
    
    @Override
    public String getStatisticsTitle() {
        return getString(R.string.act_goods_detail_big_pic_title)+productCode;
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData sd = super.getPageStatisticsData();
        String weiTitle = getStatisticsTitle();
        sd.setPageName(weiTitle);
        // The statistics title is reused with each hyphen replaced by a slash for layer 4. For
        // example, a title of A-B becomes A/B.
        String result = weiTitle.replaceAll("-", "/");
        sd.setLayer1("10008");
        sd.setLayer3("null/null");
        sd.setLayer4(result);
        sd.setLayer5(productCode);
        sd.setLayer6(mShopId);
        return sd;
    }
    
    /**
     * Updates the shared showingItem and the counter text, which shows the one-based page, a
     * separator string and the total; for example, position 0 of 5 shows 1, the separator, then 5.
     */
    private void showImagePoint(int position) {
        showingItem = position;
        tvImageCount.setText((position + 1) + getString(R.string.act_commodity_big_image_xie) + mImageNum);
    }
    
    final void checkPermissionToSavePic() {
        // 检查访问存储权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // 若应用未被授权，则请求用户授予权限
            ActivityCompat.requestPermissions(this, new String[] {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE }, REQUEST_PERMISSION_TO_SAVE);
        } else { // 若应用已被授权
            // Permission is already granted, so the save runs straight away. Otherwise it waits
            // for onRequestPermissionsResult.
            savePicture();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only this activity's own request is handled. The save runs only when exactly one result
        // comes back and it is granted; any other result shows a message saying the picture cannot
        // be saved.
        if(requestCode == REQUEST_PERMISSION_TO_SAVE){
            if(grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED){ // 用户同意了访问权限
                // 保存
                savePicture();
            }else{
                // 提示拒绝保存图片
                SuningToaster.showMessage(PinBuyDetailImageSwitcherActivity.this, getResources().getString(R.string.act_webview_permision_save_pic));
            }
        }
    }
}
