/*
 * Shows a share card for a product review and sends a snapshot of it to WeChat or QQ. At creation,
 * product image, title, subtitle, rating, tags, the masked user name and a QR code built from the
 * "url" extra are filled in from the intent. The WeChat buttons draw the share_root view into a
 * bitmap and hand it to ShareUtil on a worker thread. The QQ button first checks that QQ is
 * installed, then asks for storage permission through a lazily created PermissionService. Only
 * once that is granted is the bitmap saved and shared. QQ's outcome returns through
 * onActivityResult, then QQShareListener, then messageHandler, which sets the result and closes
 * the screen.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.commonview.CircleImageView;
import com.mivaro.mobile.components.view.BlockView;
import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.ShareTagAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateTagItem;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.permission.PermissionCallBack;
import com.mivaro.mobile.ebuy.snsdk.permission.PermissionRequest;
import com.mivaro.mobile.ebuy.snsdk.permission.PermissionResult;
import com.mivaro.mobile.ebuy.snsdk.permission.PermissionService;
import com.mivaro.mobile.ebuy.snsdk.permission.SunnyPermissionImpl;
import com.mivaro.mobile.ebuy.snsdk.permission.policy.UIRejectPolicy;
import com.mivaro.mobile.ebuy.snsdk.permission.ui.UIConfig;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.share.util.ShareUtil;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.HashMap;

public class BarCodeShareForEvaActivity extends SuningBaseActivity {
    private CircleImageView avatarView;
    private TextView nicknameView;
    private PermissionService permissionService;
    private Tencent tencentApi;
    /**
     * Built during construction on the main thread, so QQ callbacks posted here run their toast,
     * setResult and finish there. 0x10001 means success and 0x10002 means cancel or error.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x10001:
                    //QQ分享成功
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 0x10002:
                    //QQ分享取消或失败
                    displayToast(R.string.cmuty_eva_act_share_send_reject);
                    finish();
                    break;
            }
        }
    };

    /**
     * Renders the view at its current laid-out size. A view that has not been laid out has width
     * or height 0, and Bitmap.createBitmap throws for that.
     */
    private Bitmap captureView(View view) {
        Bitmap mBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mBitmap);
        view.draw(canvas);
        return mBitmap;
    }

    private void requestStoragePermission(final int requestCode) {
        // Stays 0 for any request code other than 10012, so only the QQ request gets a specific
        // rejection tip.
        int errorCode = 0;
        switch (requestCode) {
            // QQ分享的请求码
            case 10012:
                errorCode = R.string.cmuty_eva_permission_error_qqstorage;
                break;
        }
        // The same service instance later receives onRequestPermissionsResult, which is what fires
        // this callback.
        getPermissionService().executePermissionRequest(new PermissionRequest(this)
                .permission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .requestCode(requestCode)
                .withRejectPolicy(new UIRejectPolicy())
                .withUIConfig(new UIConfig()
                        .setOutsideCancelable(false)
                        .withRejectExplainTip(errorCode)
                        .withRejectExplain(R.string.cmuty_eva_permission_storage_tip)
                        .withRejectExplainCompletely(R.string.cmuty_eva_permission_storage_errorresult))
                .callBack(new PermissionCallBack() {
                    @Override
                    public void onPermissionResult(PermissionResult result) {
                        switch (result.resultCode) {
                            // 已授权
                            case 10010:
                                // Only a granted result for the QQ request code continues to
                                // sharing. Any other result code does nothing here.
                                if (10012 == requestCode) {
                                    shareToQQ();
                                }
                                break;
                        }
                    }
                }));
    }

    /**
     * Runs the share off the UI thread. Both WeChat branches save "isWxResult" as true and finish
     * immediately; they differ only in the flag passed to sharePicToWX. The QQ branch does not
     * finish here, because QQShareListener closes the screen later.
     */
    private void shareBitmap(final Bitmap bitmap, final int resId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (resId == R.id.barcode_weixin_shareBtn) {
                    ShareUtil.sharePicToWX(BarCodeShareForEvaActivity.this, bitmap, "1");
                    SuningSP.getInstance().putPreferencesVal("isWxResult", true);
                    finish();
                } else if (resId == R.id.barcode_weixin_friend_shareBtn) {
                    ShareUtil.sharePicToWX(BarCodeShareForEvaActivity.this, bitmap, "");
                    SuningSP.getInstance().putPreferencesVal("isWxResult", true);
                    finish();
                } else if (resId == R.id.barcode_qq_shareBtn) {
                    // The file name is the current millisecond count plus ".jpg", so shares made
                    // at different moments do not reuse a name.
                    String qqShareImagePath = System.currentTimeMillis() + ".jpg";
                    String path = ShareUtil.saveBitmap(bitmap, qqShareImagePath);
                    ShareUtil.sharePicToQQ(BarCodeShareForEvaActivity.this, tencentApi, path, new QQShareListener());
                }
            }
        }).start();
    }

    private void bindUserInfo(UserInfo userInfo) {
        // Uses the first non-empty field in this order: nickname, user name, mobile number, email.
        // If all are empty, an empty name is shown.
        String nickName = "";
        if (!TextUtils.isEmpty(userInfo.nickName)) {
            nickName = userInfo.nickName;
        } else if (!TextUtils.isEmpty(userInfo.userName)) {
            nickName = userInfo.userName;
        } else if (!TextUtils.isEmpty(userInfo.mobileNum)) {
            nickName = userInfo.mobileNum;
        } else if (!TextUtils.isEmpty(userInfo.email)) {
            nickName = userInfo.email;
        }
        nicknameView.setText(maskName(nickName));
        //判断是否是付费会员
        if (userInfo.isPayMember()) {
            Drawable drawable = getResources().getDrawable(
                    R.drawable.eva_share_vip);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//此为必须写的代码，否则图片不会显示
            nicknameView.setCompoundDrawables(drawable, null, null, null);
        } else {
            nicknameView.setCompoundDrawables(null, null, null, null);
        }
        // With no avatar URL, the image the layout already has is left in place.
        if (!TextUtils.isEmpty(userInfo.headImageUrl)) {
            Meteor.with(this).loadImage(userInfo.headImageUrl, avatarView, R.drawable.myebuy_head);
        }
    }

    /**
     * Keeps the first and last characters and hides the rest. "alice" becomes "a***e" and "abc"
     * becomes "a***c", while "ab" or an empty string is returned unchanged.
     */
    private String maskName(String name) {
        if (name.length() >= 3) {
            return String.valueOf(name.charAt(0)) + "***" + name.charAt(name.length() - 1);
        }
        return name;
    }

    private void initViews() {
        setContentView(R.layout.barcode_eva_share_dialog);
        setSatelliteMenuVisible(false);
        String productUrl = getIntent().getStringExtra("productUrl");
        String orderType = getIntent().getStringExtra("orderType");
        ImageView shareImageView = (ImageView) findViewById(R.id.share_img);
        // An orderType of "1" loads with the store placeholder image; any other value loads with
        // none.
        if (TextUtils.equals("1", orderType)) {
            Meteor.with(this).loadImage(productUrl, shareImageView, R.drawable.community_default_store);
        } else {
            Meteor.with(this).loadImage(productUrl, shareImageView);
        }
        String subTitle = getIntent().getStringExtra("desc");
        if (!TextUtils.isEmpty(subTitle)) {
            ((TextView) findViewById(R.id.product_sub_title)).setText(subTitle);
            findViewById(R.id.product_sub_title).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.product_sub_title).setVisibility(View.GONE);
        }
        findViewById(R.id.barcode_weixin_shareBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading view is hidden as soon as the worker thread starts, not when the
                // share finishes.
                showLoadingView();
                RelativeLayout shareRootView = (RelativeLayout) findViewById(R.id.share_root);
                Bitmap bitmap = captureView(shareRootView);
                shareBitmap(bitmap, R.id.barcode_weixin_shareBtn);
                hideLoadingView();
            }
        });
        findViewById(R.id.barcode_weixin_friend_shareBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();
                RelativeLayout shareRootView = (RelativeLayout) findViewById(R.id.share_root);
                Bitmap bitmap = captureView(shareRootView);
                shareBitmap(bitmap, R.id.barcode_weixin_friend_shareBtn);
                hideLoadingView();
            }
        });
        findViewById(R.id.barcode_qq_shareBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A result of 0 is treated as QQ not installed: a toast is shown and the screen
                // closes without sharing.
                if (ShareUtil.isAppInstalled2(BarCodeShareForEvaActivity.this, "com.tencent.mobileqq") == 0) {
                    displayToast(R.string.cmuty_eva_app_share_no_qq);
                    finish();
                } else {
                    requestStoragePermission(10012);
                }
            }
        });
        // Must run after setContentView above, because it looks up views in the inflated layout.
        initUserAndLabels();
    }

    private void initUserAndLabels() {
        avatarView = (CircleImageView) findViewById(R.id.riv_head);
        nicknameView = (TextView) findViewById(R.id.share_nickname_tv);
        if (isLogin()) {
            UserInfo userInfo = getUserService().getUserInfo();
            if (userInfo != null) {
                bindUserInfo(userInfo);
            }
        }
        RatingBar ratingBar = (RatingBar) findViewById(R.id.share_ratingbar);
        BlockView labelLayout = (BlockView) findViewById(R.id.labelLayout);
        labelLayout.setMaxLine(1);
        labelLayout.removeAllViews();
        ShareTagAdapter mAdapter = new ShareTagAdapter(this, null);
        // Defaults to 5 stars when the intent has no "qualitystar" extra.
        ratingBar.setRating(getIntent().getIntExtra("qualitystar", 5));
        ArrayList<EvaluateTagItem> labels = (ArrayList<EvaluateTagItem>) getIntent().getSerializableExtra("label");
        // With no tag list, or an empty one, the tag row is hidden.
        if (labels == null || labels.isEmpty()) {
            labelLayout.setVisibility(View.GONE);
        } else {
            mAdapter.setItems(labels);
            int screenWidth = getScreenWidth();
            // Called before Module.getApplication() is used for the scaled width on the next line.
            ModuleCommunity.ensureInitialized();
            // The tag row is laid out in one line within the screen width minus the adapter-scaled
            // 300.
            labelLayout.setAdapterAndWidth(mAdapter, screenWidth - (int) ScreenAdapter.getInstance(Module.getApplication()).scaleWidth(300d));
            labelLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initProductInfo() {
        TextView productNameView = (TextView) findViewById(R.id.product_share_name);
        String productNameStr = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(productNameStr)) {
            productNameView.setText(productNameStr);
            productNameView.setVisibility(View.VISIBLE);
        } else {
            productNameView.setVisibility(View.GONE);
        }
        SuningLog.i("mProductNameDesc======", productNameStr);
        ImageView btnClose = (ImageView) findViewById(R.id.share_close);
        ImageView ivBarcode = (ImageView) findViewById(R.id.share_barcode);
        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String barCodeUrl = getIntent().getStringExtra("url");
        SuningLog.i("mBarCodeUrl======", barCodeUrl);
        // Returns null for a missing or empty "url", in which case the barcode view keeps its
        // layout image.
        final Bitmap qrBitmap = createQrCode(barCodeUrl);
        if (qrBitmap != null) {
            ivBarcode.setImageBitmap(qrBitmap);
            ivBarcode.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    /**
     * Reached only from the granted-permission callback, so the storage write in shareBitmap
     * happens after permission is given.
     */
    private void shareToQQ() {
        showLoadingView();
        RelativeLayout shareRootView = (RelativeLayout) findViewById(R.id.share_root);
        Bitmap bitmap = captureView(shareRootView);
        shareBitmap(bitmap, R.id.barcode_qq_shareBtn);
        hideLoadingView();
    }

    /**
     * Builds a square QR image whose side is the screen width times 500/960, using integer
     * division. A 1080 px screen gives 540000 / 960 = 562 px. Encoding failures are logged and
     * give null.
     */
    public Bitmap createQrCode(String data) {
        String content = data;
        int width = getScreenWidth() * 500 / 960;
        int height = width;
        Bitmap bitmap = null;
        try {
            if ((TextUtils.isEmpty(content)) || (content.length() < 1)) {
                return null;
            }
            HashMap<EncodeHintType, String> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);

            // Pixels are stored row by row at index y * width + x. For width 562, the point (3, 2)
            // lands at 2 * 562 + 3 = 1127.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[(y * width + x)] = -16777216;
                    } else {
                        pixels[(y * width + x)] = 16777215;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException e) {
            SuningLog.e(this, e);
        }
        return bitmap;
    }

    /**
     * Created on first use and then reused, so the request and the permission result go through
     * one instance.
     */
    public PermissionService getPermissionService() {
        if (permissionService == null) {
            permissionService = new SunnyPermissionImpl();
        }
        return permissionService;
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return false;
    }

    /**
     * QQ and Qzone results are handed to the Tencent SDK, which reports to a fresh QQShareListener
     * and so to messageHandler.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ分享、QQ空间分享的回调请求码
        if (requestCode == 10103 || requestCode == 10104) {
            if (tencentApi != null) {
                Tencent.onActivityResultData(requestCode, resultCode, data, new QQShareListener());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareUtil.getWXapi(this);
        initViews();
        initProductInfo();
        tencentApi = Tencent.createInstance(ShareUtil.TECENT_APP_ID, getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        // Frees the Tencent SDK resources created in onCreate.
        if (tencentApi != null) {
            tencentApi.releaseResource();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the permission service match the result to its request code and run the callback
        // set in requestStoragePermission.
        getPermissionService().handleRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Converts the SDK callbacks into messageHandler codes: completion counts as success, while
     * cancel and error are both treated as rejection.
     */
    public class QQShareListener implements IUiListener {
        @Override
        public void onCancel() {
            messageHandler.sendEmptyMessage(0x10002);
        }

        @Override
        public void onComplete(Object arg0) {
            messageHandler.sendEmptyMessage(0x10001);
        }

        @Override
        public void onError(UiError e) {
            messageHandler.sendEmptyMessage(0x10002);
        }
    }
}
