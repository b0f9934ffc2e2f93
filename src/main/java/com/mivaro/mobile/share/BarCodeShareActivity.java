/*
 * Shows a QR code built from the starting Intent's "url" extra, in one of two layouts chosen by
 * the "shareFrom" extra. A value of 101 gives a dialog layout with an optional product image, a
 * subtitle and three share buttons; any other value gives a share view sized to 80% of the screen
 * width. onCreate sets the layout first, then initViews fills the title, the close button and the
 * QR image, and then a Tencent instance is created. requestStoragePermission and
 * onRequestPermissionsResult gate write access, and a stored preference remembers a denial.
 * shareQrCode snapshots the share_root view and saves it on a background thread, while Tencent
 * results come back through onActivityResult to ShareUiListener, which posts messages to a handler
 * that onDestroy clears.
 */
package com.mivaro.mobile.share;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mivaro.mobile.R;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.share.util.ShareUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:自定义分享
 */
public class BarCodeShareActivity extends SuningBaseActivity {
    //分享商品或者店铺
    private int shareFrom;
    private TextView productNameView;
    private String title;
    private String desc;
    /**
     * Window width in the share-view path, 80% of the screen width; it stays 0 in the dialog path.
     */
    private int qrSize;

    Tencent tencent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to 102; the layout must be set here before initViews, which
        // looks up its views in it.
        shareFrom = getIntent().getIntExtra("shareFrom", 102);
        if(shareFrom == 101) {
            setupDialogView();
        }else{
            setupShareView();
        }
        initViews();
        tencent = Tencent.createInstance(ShareUtil.TECENT_APP_ID, getApplicationContext());
    }

    private void setupShareView() {
        setContentView(R.layout.bar_code_share_layout);
        setSatelliteMenuVisible(false);
        //分享框大小为屏幕的80%
        int screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        // Example: a 1080-pixel-wide screen gives qrSize 864, so the window is 864 wide and wraps
        // its content in height.
        qrSize = (int)(screenWidth * 0.8);
        getWindow().setLayout(qrSize, ViewGroup.LayoutParams.WRAP_CONTENT);
        productNameView = (TextView) findViewById(R.id.product_share_name);
        desc = getIntent().getStringExtra("desc");
        productNameView.setText(desc);
        SuningLog.i("mProductNameDesc======", desc);
    }

    private void setupDialogView() {
        setContentView(R.layout.barcode_share_dialog);
        setSatelliteMenuVisible(false);
        String productUrl = getIntent().getStringExtra("productUrl");
        // The product image is loaded only when a "productUrl" extra is present and non-empty.
        if(!TextUtils.isEmpty(productUrl)){
            ImageView imageView = (ImageView) findViewById(R.id.share_img);
            Meteor.with(this).loadImage(productUrl, imageView);
        }
        desc = getIntent().getStringExtra("desc");
        if (!TextUtils.isEmpty(desc)) {
            TextView tv = (TextView) findViewById(R.id.product_sub_title);
            tv.setText(desc);
            findViewById(R.id.product_sub_title).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.product_sub_title).setVisibility(View.GONE);
        }
        findViewById(R.id.barcode_weixin_shareBtn).setOnClickListener(new WeixinShareListener(this));
        findViewById(R.id.barcode_weixin_friend_shareBtn).setOnClickListener(new WeixinFriendShareListener(this));
        findViewById(R.id.barcode_qq_shareBtn).setOnClickListener(new QqShareListener(this));
    }

    final void requestStoragePermission(){
        // Nothing happens when the permission is already held.
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            sdcardPermissionCount = SuningSP.getInstance().getPreferencesVal("sdcard_permission_count", 0);
            // shouldShowRequestPermissionRationale is false both before the first request and
            // after the user chose not to be asked again; the stored count, set to 1 on a denial,
            // tells these apart, so only a recorded denial leads to the settings dialog.
            if(!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && 0 != sdcardPermissionCount){
                displayDialog("", getString(R.string.permission_no_sdcard_to_setting), null, null, getString(R.string.to_setting), new SettingsPermissionListener(this));
            }else {
                if(ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                    displayDialog("", getString(R.string.permission_no_sdcard), null, null, getString(R.string.product_dialog_dismiss), new PermissionCancelListener(this));
                }
            }
        }
    }

    /**
     * Request code that links requestWritePermission to the matching branch in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_STORAGE_MANAGE_PERMISSION = 12;
    /**
     * Incremented on each denial and reset to 0 by openAppSettings.
     */
    private int permissionDenyCount = 0;

    /**
     * Copy of the persisted "sdcard_permission_count" preference, refreshed in
     * requestStoragePermission.
     */
    private int sdcardPermissionCount = 0;


    final void openAppSettings(){
        Intent intent = new Intent();
        // ACTION_SETTINGS opens the top-level system Settings screen, and NEW_TASK starts it in
        // its own task.
        intent.setAction(android.provider.Settings.ACTION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        permissionDenyCount = 0;
    }

    final void requestWritePermission(){
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_MANAGE_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(REQUEST_STORAGE_MANAGE_PERMISSION == requestCode){
            // Only a single granted result counts as success; an empty array, as from an
            // interrupted request, is treated as a denial.
            if(grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                shareQrCode();
            }else {
                permissionDenyCount ++;
                // Persists 1 so the next requestStoragePermission call can tell a prior denial
                // from a first request.
                SuningSP.getInstance().putPreferencesVal("sdcard_permission_count", 1);
                displayDialog("", getString(R.string.permission_no_sdcard_to_setting), null, null, getString(R.string.to_setting), new PermissionSettingsListener(this));
            }
        }
    }
    final void shareQrCode(){
        showLoadingView();
        // share_root must already be laid out, since captureView sizes its bitmap from the view's
        // current width and height.
        RelativeLayout r = (RelativeLayout) findViewById(R.id.share_root);
        Bitmap bitmap = captureView(r);
        saveBitmap(bitmap, R.id.barcode_qq_shareBtn);
        hideLoadingView();
    }

    private void initViews() {
        productNameView = (TextView) findViewById(R.id.product_share_name);
        title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            productNameView.setText(title);
            productNameView.setVisibility(View.VISIBLE);
        } else {
            productNameView.setVisibility(View.GONE);
        }
        SuningLog.i("mProductNameDesc======", title);

        ImageView close = (ImageView) findViewById(R.id.share_close);
        ImageView barCodeIv = (ImageView) findViewById(R.id.share_barcode);

        close.setOnClickListener(new CloseClickListener(this));

        // 分享URL,生成二维码
        String barCodeUrl = getIntent().getStringExtra("url");
        SuningLog.i("mBarCodeUrl======", barCodeUrl);
        Bitmap bitmapQrCode = createQrCode(barCodeUrl);
        if (bitmapQrCode != null) {
            barCodeIv.setImageBitmap(bitmapQrCode);
            // Only the 102 share view shrinks the image to 80% of qrSize; with qrSize 864 that is
            // 691 by 691, since the cast truncates 691.2.
            if(shareFrom == 102){
                barCodeIv.setLayoutParams(new LinearLayout.LayoutParams((int)(qrSize * 0.8),(int)(qrSize * 0.8)));
            }
            barCodeIv.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    /**
     * Draws the view onto an ARGB_8888 bitmap of its current size; Bitmap.createBitmap throws
     * IllegalArgumentException when either size is 0, as for a view not yet laid out.
     */
    private Bitmap captureView(View view) {
        Bitmap screenshot;
        screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screenshot);
        view.draw(c);
        return screenshot;
    }

    /**
     * Each call starts a new thread running SaveImageTask with the bitmap and the given view id.
     */
    final void saveBitmap(Bitmap bm, int id) {
        new Thread(new SaveImageTask(this, id, bm)).start();

    }



    @Override
    public String getStatisticsTitle() {
        return getResources().getString(R.string.barcode_share_title);
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return false;
    }

    public Bitmap createQrCode(String url) {
        // Side length in pixels, computed with integer math: a 1080-pixel screen gives 1080 * 500
        // / 960 = 562, with the fraction dropped.
        int width = getScreenWidth() * 500 / 960;
        Bitmap bitmap = null;
        try {
            if (null == url || "".equals(url) || url.length() < 1) {
                return null;
            }
            Map<EncodeHintType, String> hints = new HashMap<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, width, hints);
            // Row-major pixel buffer: module (x, y) lands at y * width + x, so with width 562 the
            // module at x 3, y 2 is index 1127.
            int[] pixels = new int[width * width];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < width; y++) {
                for (int x = 0; x < width; x++) {
                    // Set modules become opaque black and unset ones fully transparent, so the
                    // view's background shows between modules.
                    if (bitMatrix.get(x, y))
                        pixels[y * width + x] = 0xff000000;
                    else
                        pixels[y * width + x] = 0x00ffffff;
                }
            }
            // 生成二维码图片的格式，使用ARGB_8888
            bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, width);
        } catch (WriterException e) {
            SuningLog.e(this, e);
        }
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these two request codes are forwarded to Tencent, and only once the instance
        // exists; each forward gets a new ShareUiListener.
        if ((requestCode == 10103
                || requestCode == 10104)
                && tencent!=null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new ShareUiListener());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending outcome messages are dropped and the handler released after the base class has
        // run its teardown.
        if(null != handler){
            handler.removeMessages(65537);
            handler.removeMessages(65538);
            handler = null;
        }
    }

    /**
     * Created when the activity object is constructed, before onCreate, with a reference to this
     * activity.
     */
    private Handler handler = new ShareHandler(this);

    /**
     * Maps Tencent callbacks to two messages: completion sends 65537, while error and cancel both
     * send 65538, so the handler cannot tell those two apart.
     */
    public class ShareUiListener implements IUiListener {
        @Override
        public void onError(UiError arg0) {
            handler.sendEmptyMessage(65538);
        }

        @Override
        public void onComplete(Object arg0) {
            handler.sendEmptyMessage(65537);
        }

        @Override
        public void onCancel() {
            handler.sendEmptyMessage(65538);
        }

    }
}
