/*
 * Shows a set of comment images in a swipeable pager with a "current / total" counter. The start
 * intent's extras supply the image count, start page and URL list. Each page is a zoomable photo
 * that closes the screen on tap. A long press opens a share dialog. Its save button, like the
 * header save button, records the visible page's URL, checks write-storage permission, then
 * reloads the image. It writes the image as a PNG under a Photo folder and asks the media scanner
 * to index it. The field imgUrl is shared by page loading, saving and the statistics title.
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
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.ImageInfoBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.view.photoview.PhotoView;
import com.mivaro.service.ebuy.view.photoview.PhotoViewAttacher;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Title:商品大图界面.
 * <p/>
 * Description:商品评论大图展示.
 */
public class CommentDetailImageSwitcherActivity extends SuningBaseActivity implements View.OnClickListener {
    /**
     * Page count taken from the "imageNum" extra; it drives getCount and the counter's
     * denominator, and the default 0 leaves the pager empty.
     */
    private int mImageNum = 0;
    private TextView tvImageCount;
    /**
     * Suffix appended after an underscore to every saved file name.
     */
    int showingItem = 0;
    private int mPosition = 0;
    /**
     * Request code matched in onRequestPermissionsResult to resume the save.
     */
    private final int REQUEST_PERMISSION_TO_SAVE = 9002;
    ViewPager mViewPager;
    /**
     * Written both by instantiateItem for each page it builds and by the save click for the page
     * being shown.
     */
    String imgUrl;
    List<ImageInfoBean> imgUrlList;
    /**
     * Created on the first long press and reused for later ones.
     */
    GoodsShareDialog mGoodsShareDialog;

    /**
     * Loads the image asynchronously at size argument 100 and saves the bitmap in the callback,
     * then closes the dialog if it is open; an empty URL or a null bitmap only shows the error
     * toast.
     */
    private void savePicture() {
        if (!TextUtils.isEmpty(imgUrl)) {
            Meteor.with(this).loadImage(GoodsDetailUtils.getInstance().getEVURL(imgUrl, 100), new LoadListener() {
                @Override
                public void onLoadCompleted(View view, ImageInfo imageInfo) {
                    Bitmap bitmap = imageInfo.getBitmap();
                    if (bitmap != null) {
                        // Every character other than a word character, dot or hyphen becomes an
                        // underscore, so "a/b c.jpg" with showingItem 0 becomes "a_b_c.jpg_0".
                        saveMyBitmap(imgUrl.replaceAll("[^\\w.-]", "_") + "_" + showingItem, bitmap);
                        if (mGoodsShareDialog != null && mGoodsShareDialog.isShowing()) {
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

    View.OnClickListener mUpdateHeaderImageListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Both save buttons take the same path.
            switch (v.getId()) {
                case R.id.iv_commodity_save_picture_bt:
                case R.id.btn_save_picture_to_sd:
                    // The URL is read from the page currently shown, because instantiateItem also
                    // builds neighbouring pages and leaves imgUrl pointing at whichever page it
                    // built last.
                    int pos = mViewPager.getCurrentItem();
                    imgUrl = imgUrlList.get(pos).url;
                    checkPermissionToSavePic();
                    break;
                case R.id.btn_picture_cancal:
                    mGoodsShareDialog.dismiss();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Writes the bitmap to <root>/Photo/<bitName>.png, where the root comes from getSDPath. A
     * failed file creation, stream opening or compression shows a toast and returns early. Only
     * full success shows the success toast and sends the scan broadcast.
     */
    final void saveMyBitmap(String bitName, Bitmap bitmap) {
        File f = new File(getSDPath() + "/Photo/" + bitName + ".png");
        // The result of mkdirs is only logged; if the folder cannot be made, the createNewFile
        // call below fails and reports it.
        if (!f.getParentFile().exists()) {
            boolean isSuccess = f.getParentFile().mkdirs();
            if (isSuccess) {
                SuningLog.d("", "creat is success");
            }

        }
        try {
            // False here just means the file already exists; the stream below then overwrites it.
            boolean isCreat = f.createNewFile();
            if (isCreat) {
                SuningLog.d("", "creat is success");
            }

        } catch (IOException e1) {
            SuningLog.e(this, e1.toString());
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
            // PNG is lossless, so the quality value 100 has no effect on the output.
            boolean isCompressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
            // A failed compression removes the partly written file so no broken image is left
            // behind.
            if (!isCompressed) {
                f.delete();
                displayToast(getResources().getString(R.string.act_goods_detail_save_pic_error));
                return;
            }
        } catch (IOException e) {
            try {
                fOut.close();
            } catch (IOException e2) {
                SuningLog.e(this, e2.toString());
            }
            displayToast(getResources().getString(R.string.act_goods_detail_save_pic_error));
            return;
        }
        displayToast(getResources().getString(R.string.act_goods_detail_save_pic_success));
        // Without this broadcast, gallery apps would not list the new file until the next media
        // scan.
        Intent intent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(f);
        intent.setData(uri);
        this.sendBroadcast(intent);
    }

    /**
     * Uses the external storage root when it is mounted, otherwise the app's private files
     * directory.
     */
    private String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
        }
        if (sdDir != null) {
            return sdDir.toString();
        } else {
            return getFilesDir().getPath();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: initChilds needs the views from findView and the count, position and
        // list from initData.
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
        findViewById(R.id.iv_commodity_save_picture_bt).setOnClickListener(mUpdateHeaderImageListener);
    }

    private void initData() {
        Bundle mBundle = getIntent().getExtras();
        // Without extras, the count and position stay 0 and the list stays null.
        if (mBundle != null) {
            mImageNum = mBundle.getInt("imageNum", 0);
            mPosition = mBundle.getInt("position", 0);
            // The list must hold at least mImageNum entries, because the adapter indexes it by
            // page position.
            imgUrlList = (List<ImageInfoBean>) mBundle.getSerializable("imgUrl");
        }
    }

    private void initChilds() {
        mViewPager.setAdapter(new SamplePagerAdapter());
        mViewPager.addOnPageChangeListener(new BigImageOnPageChangeListener());
        // The counter is set directly so it shows the start page even when the pager does not
        // report a page change, as for position 0.
        mViewPager.setCurrentItem(mPosition);
        showImagePoint(mPosition);
    }

    @Override
    public void onClick(View v) {
        // Expects the clicked view to carry an Integer tag with the target page; indexes not below
        // mImageNum are ignored.
        int index = (Integer) v.getTag();
        if (index < mImageNum) {
            mViewPager.setCurrentItem(index);
        }
    }

    @Override
    public String getStatisticsTitle() {
        // The title embeds the current imgUrl, which is whatever page or save action last set it.
        return getString(R.string.act_goods_detail_big_pic_title) + imgUrl;
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData statisticsData = super.getPageStatisticsData();
        String title = getStatisticsTitle();
        statisticsData.setPageName(title);
        // Only the layer4 value has dashes turned into slashes; the page name keeps the raw title.
        title = title.replaceAll("-", "/");
        statisticsData.setLayer1("10008");
        statisticsData.setLayer3("null/null");
        statisticsData.setLayer4(title);
        return statisticsData;
    }

    private void showImagePoint(int position) {
        // For example, position 2 with five images shows "3", then the separator string, then "5".
        tvImageCount.setText(position + 1 + getString(R.string.act_commodity_big_image_xie) + mImageNum);
    }

    /**
     * Only page selection is handled; it keeps the counter in step with swiping.
     */
    private class BigImageOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            showImagePoint(position);

        }
    }

    /**
     * Builds one PhotoView per page on demand and removes it when the pager discards that page.
     */
    public class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageNum;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            // The URL of the page being built is also stored in the shared field.
            imgUrl = imgUrlList.get(position).url;
            SuningLog.i("TAGG", "imageUrl:" + imgUrl);
            if (!TextUtils.isEmpty(imgUrl)) {
                // Pages load at size argument 400, with a small placeholder shown until the image
                // arrives.
                Meteor.with(CommentDetailImageSwitcherActivity.this).loadImage(GoodsDetailUtils.getInstance().getEVURL(imgUrl, 400), photoView, R.drawable.default_background_small);
            } else {
                // A page with no URL shows a centred default image instead of loading anything.
                photoView.setImageResource(R.drawable.default_backgroud);
                photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            // The view itself is returned as the page key, which isViewFromObject matches by
            // identity.
            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                @Override
                public void onPhotoTap(View view, float x, float y) {
                    CommentDetailImageSwitcherActivity.this.finish();
                }
            });
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mGoodsShareDialog == null) {
                        mGoodsShareDialog = new GoodsShareDialog(CommentDetailImageSwitcherActivity.this, mUpdateHeaderImageListener);
                    }
                    mGoodsShareDialog.show();
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
            return photoView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Saves at once when write permission is held; otherwise it asks for it, and the save resumes
     * in onRequestPermissionsResult.
     */
    final void checkPermissionToSavePic() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_PERMISSION_TO_SAVE);
        } else {
            savePicture();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION_TO_SAVE) {
            // Saves only when exactly one result came back and it is a grant; a denial shows a
            // permission message instead.
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                savePicture();
            } else {
                SuningToaster.showMessage(CommentDetailImageSwitcherActivity.this, getResources().getString(R.string.act_webview_permision_save_pic));
            }
        }
    }
}
