/*
 * Shows a share sheet whose text, links, image URLs and source code arrive as Intent extras, and
 * sends the chosen share through ShareUtil or the Tencent SDK. onCreate binds the views, creates
 * the Handler, reads the extras, fills in defaults and starts background loads for the product,
 * picture and avatar bitmaps, then builds a QR code and hooks up the buttons. For one shareFrom
 * value the timeline share draws a hidden picture layout into a bitmap and saves it on a worker
 * thread, and the Handler then posts the saved file on the main thread. Results from the QQ SDK or
 * the WX listener go back to the caller as a result Intent before the activity finishes.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.common.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.view.CircleImageView;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.pinbuy.display.pinbuy.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.ebuy.transaction.common.view.SquareImageView;
import com.mivaro.mobile.pinbuy.business.utils.ImageUtil;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.StringUtil;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.UrlUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.mobile.share.util.ShareUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

/**
 * Acts as the click listener for its own tappable views; onClick routes each tap by view id.
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mLlShareTop;
    private ImageView mIvShareIcon;
    private TextView mTvWeChat, mTvWeChatFriend;
    private Button mBtCancelShare;
    // Share_picture
    Bitmap mProductBitmap = null, mPicBitmap, mHeaderBitmap;
    /**
     * Source code from the "shareFrom" extra, 0 when absent. Only 4354, 4384 and 4385 change
     * behaviour (top icon and click statistics), and 4384 alone switches the timeline share to the
     * picture version.
     */
    private int shareFrom;
    private String shareTitle = "";
    private String groupId;
    private String shareContent;
    private String shareContentWithOutUrl;// 不含链接的分享内容
    private String specialTile4MsgAndSina;
    /**
     * getIntentData replaces this with the extra, then with a fallback URL when that is empty, so
     * this initial value is never what gets shared.
     */
    private String webpageUrl = "http://m.shop.example";
    private String barcodeUrl;
    private String barcodeTitle;
    private String shareWays;// 分享出去的渠道
    String imgUrl;
    /**
     * Drawable resource id used for the product bitmap when imgUrl is empty; 0 means none.
     */
    private int localUrl;
    /**
     * Only the value "2" can route the WX button to the mini-program share (see onClick).
     */
    private String shareWxSwitch;
    LinearLayout mLlPictureRoot;
    private ImageView mIvShare_barcode;
    private SquareImageView mIvShare_pic;
    private CircleImageView mIvHeaderView;
    private TextView mTvShare_content;
    private String pictureContent4GroupShare; // 拼团分享内容
    String pictureUrl;
    private String wxCircleTitleForWap;

    /**
     * Captured once after the first layout pass in initData; createViewBitmap produces nothing
     * while either value is still 0.
     */
    int mRootWidth, mRootHeigth; // 图片布局根布局的 宽度 高度
    /**
     * Path returned by ShareUtil.saveBitmap for the last saved picture, used in the media-scan
     * broadcast.
     */
    String mPath;
    /**
     * Created in onCreate before getIntentData, so the download threads started there can post to
     * it.
     */
    Handler mHandler;
    private String price;
    private String procuctName;
    private String origin;

    private Tencent mTencent;

    /**
     * Runs worker-thread messages on the thread that created it. Message 1 hands the saved picture
     * file to the timeline share, and message 2 hides the loading view once the picture download
     * ends. Because the class is static, it reaches the activity only through the references
     * passed in.
     */
    private static class CustomHandler extends Handler {

        private BaseActivity activity;
        private Context context;

        public CustomHandler(Context context, Activity activity)  {
            this.context = context;
            this.activity = (BaseActivity) activity;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Rebuilds the file path from the static fileName, which saveImage's worker
                    // thread sets just before sending message 1.
                    File tempFile = new File("/sdcard/suning.ebuy/image/share/", fileName);
                    ShareUtil.sharePicToTimeLine(context, tempFile, " ");
                    break;
                case 2:
                    activity.hideLoadingView();
                    break;

                default:
                    break;
            }


        }
    }

    /**
     * Name of the last picture written by saveImage, built from current milliseconds plus ".jpg",
     * e.g. 123456.jpg. It is static, so all instances share it.
     */
    static String fileName;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, since getIntentData and initData use the views it binds.
        // initData must follow getIntentData because it reads shareFrom and barcodeUrl from it.
        setContentView(R.layout.activity_share);
        initView();
        mHandler = new CustomHandler(this, this);
        getIntentData();
        initData();
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        // Adds this page's layer names on top of the base statistics data.
        StatisticsData statisticsData = super.getPageStatisticsData();
        statisticsData.setLayer1(getString(R.string.pin_statistic_layer1));
        statisticsData.setLayer3(getString(R.string.pin_statistic_layer3));
        statisticsData.setLayer4(getString(R.string.pin_page_title_share));
        return statisticsData;
    }

    private void initView() {
        mLlShareTop = (LinearLayout) findViewById(R.id.ll_share_top);
        mIvShareIcon = (ImageView) findViewById(R.id.iv_group_share_icon);
        mTvWeChat = (TextView) findViewById(R.id.tv_share_wechat);
        mTvWeChatFriend = (TextView) findViewById(R.id.tv_share_wechat_friend);
        mBtCancelShare = (Button) findViewById(R.id.bt_cancel_share);
        mLlPictureRoot = (LinearLayout) findViewById(R.id.ll_share_picture_root);
        mTvShare_content = (TextView) findViewById(R.id.tv_share_picture_content);
        mIvHeaderView = (CircleImageView) findViewById(R.id.iv_share_header);
        mIvShare_pic = (SquareImageView) findViewById(R.id.iv_share_picture_pic);
        mIvShare_barcode = (ImageView) findViewById(R.id.iv_share_picture_barcode);

        // These fields start null, so each bitmap gets the same placeholder image until a download
        // or local resource replaces it.
        if (mProductBitmap == null) {
            mProductBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.groupdetail_headerview);
        }
        if (mPicBitmap == null) {
            mPicBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.groupdetail_headerview);
        }
        if (mHeaderBitmap == null) {
            mHeaderBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.groupdetail_headerview);
        }
    }

    private void initData() {

        // Posted so it runs after layout, when the root has a real size. The size is kept for
        // createViewBitmap, and the root is then hidden, so the picture layout never shows on
        // screen but can still be drawn later.
        mLlPictureRoot.post(new Runnable() {
            @Override
            public void run() {
                mRootWidth = mLlPictureRoot.getWidth();
                mRootHeigth = mLlPictureRoot.getHeight();
                mLlPictureRoot.setVisibility(View.GONE);
            }
        });
        // 获取api
        ShareUtil.getWXapi(this);
        // SDK instance used by the QQ share and released in onDestroy.
        mTencent = Tencent.createInstance(ShareUtil.TECENT_APP_ID, this.getApplicationContext());
        // Only these three source codes touch the top icon: it is shown for 4384 and hidden for
        // 4354 and 4385. Any other value keeps the layout default.
        if (4384 == shareFrom) {
            setShareTopBgVisible(View.VISIBLE);
        }
        if (4354 == shareFrom) {
            setShareTopBgVisible(View.GONE);
        }
        if (4385 == shareFrom) {
            setShareTopBgVisible(View.GONE);
        }
        // 绑定事件
        mLlShareTop.setOnClickListener(this);
        mTvWeChat.setOnClickListener(this);
        mTvWeChatFriend.setOnClickListener(this);
        mBtCancelShare.setOnClickListener(this);

        // Runs last, after the listeners are bound and shareFrom is known.
        initPicShare();
    }

    /** 初始化图片版的数据 **/
    private void initPicShare() {
        // Returns null for a null or empty URL. If getIntentData took the finish branch,
        // barcodeUrl can still be null, and the barcode view is left unchanged.
        Bitmap bitmap = createQRCode(barcodeUrl);
        // 设置内容
        mTvShare_content.setText(pictureContent4GroupShare == null ? "" : StringUtil.ToDBC(pictureContent4GroupShare));

        if (bitmap != null) {
            mIvShare_barcode.setImageBitmap(bitmap);
            mIvShare_barcode.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // Hides the loading view shown in getIntentData. A pending picture download hides it again
        // through message 2.
        hideLoadingView();

    }

    /**
     * Reads every extra and finishes at once when the Intent carries none of the share data.
     * Otherwise it fills defaults, splits the share text and starts the bitmap loads.
     */
    private void getIntentData() {
        // Shown before any download starts; initPicShare and message 2 hide it.
        showLoadingView();
        Intent intent = getIntent();
        // Missing int extras read as 0 and missing strings as null, and the emptiness checks below
        // treat both as absent.
        shareFrom = intent.getIntExtra("shareFrom", 0);
        shareTitle = intent.getStringExtra("title");
        shareContent = intent.getStringExtra("content");
        webpageUrl = intent.getStringExtra("webpageUrl");
        barcodeUrl = intent.getStringExtra("barcodeUrl");
        shareWays = intent.getStringExtra("shareWays");
        imgUrl = intent.getStringExtra("imgUrl");
        localUrl = intent.getIntExtra("localUrl", 0);
        shareWxSwitch = intent.getStringExtra("shareWxSwitch");
        price = intent.getStringExtra("price");
        procuctName = intent.getStringExtra("productName");
        origin = intent.getStringExtra("origin");
        barcodeTitle = intent.getStringExtra("barcodeTitle");
        specialTile4MsgAndSina = intent.getStringExtra("specialTitle");
        pictureContent4GroupShare = intent.getStringExtra("pictureContent");
        pictureUrl = intent.getStringExtra("pictureUrl");
        groupId = intent.getStringExtra("groupId");
        // Only when no share field was supplied does the activity finish. finish() does not stop
        // onCreate, so initData still runs afterwards.
        if (shareFrom == 0 && TextUtils.isEmpty(shareTitle) && TextUtils.isEmpty(shareContent) && TextUtils.isEmpty(webpageUrl) && TextUtils.isEmpty(barcodeUrl) && TextUtils.isEmpty(shareWays) && TextUtils.isEmpty(imgUrl) && localUrl == 0 && TextUtils.isEmpty(barcodeTitle) && TextUtils.isEmpty(specialTile4MsgAndSina) && TextUtils.isEmpty(wxCircleTitleForWap)) {
            finish();
        } else {

            if (TextUtils.isEmpty(wxCircleTitleForWap)) {
                // Example: title "A" and content "B" give "A,B".
                wxCircleTitleForWap = shareTitle + "," + shareContent;
            }
            if (TextUtils.isEmpty(webpageUrl)) {
                webpageUrl = "http://c.m.shop.example";
            }
            if (TextUtils.isEmpty(barcodeUrl)) {
                barcodeUrl = "http://c.m.shop.example";
            }
            if (TextUtils.isEmpty(barcodeTitle)) {
                barcodeTitle = shareTitle;
            }

            // Must follow the webpageUrl default, because the content may get that URL appended.
            dealShareContent();

            if (!TextUtils.isEmpty(pictureUrl)) {
                // Downloads run on plain threads. Only this one reports back, with message 2 to
                // hide the loading view.
                new Thread(new Runnable() {
                    public void run() {
                        mPicBitmap = ImageUtil.returnBitmap(pictureUrl, false);
                        mHandler.sendEmptyMessage(2);
                    }
                }).start();
            }
            // Avatar for the picture layout, fetched through UrlUtil.switchUrlPrefix. With no user
            // info or no URL, the placeholder from initView stays.
            if (getUserService().getUserInfo() != null) {
                final String headImageUrl = getUserService().getUserInfo().headImageUrl;
                if (!TextUtils.isEmpty(headImageUrl)) {
                    new Thread(new Runnable() {
                        public void run() {
                            mHeaderBitmap = ImageUtil.returnBitmap(UrlUtil.switchUrlPrefix(headImageUrl), false);

                        }
                    }).start();
                }
            }

            // A remote imgUrl is loaded in the background. Otherwise a nonzero localUrl resource
            // replaces the placeholder on the main thread.
            if (!TextUtils.isEmpty(imgUrl)) {
                new Thread(new Runnable() {
                    public void run() {
                        mProductBitmap = ImageUtil.returnBitmap(imgUrl, false);
                    }
                }).start();
            } else {
                if (localUrl != 0) {
                    mProductBitmap = BitmapFactory.decodeResource(getResources(), localUrl);

                }
                if (mProductBitmap == null) {
                    mProductBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.square_lion_icon);
                }
            }
        }

    }

    /**
     * Changes only the top icon's visibility, not the top layout itself.
     */
    public void setShareTopBgVisible(int visibility) {
        mIvShareIcon.setVisibility(visibility);
    }

    private void dealShareContent() {
        if (!TextUtils.isEmpty(shareContent) && shareContent.contains("http")) {
            shareContentWithOutUrl = shareContent.substring(0, shareContent.indexOf("http"));
        } else {
            shareContentWithOutUrl = shareContent;
            shareContent = shareContent + " " + webpageUrl;
        }
        // Titles fall back in a chain: shareTitle to ShareUtil's default, then
        // specialTile4MsgAndSina to shareTitle.
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = ShareUtil.getShareTitle();
        }
        if (TextUtils.isEmpty(specialTile4MsgAndSina)) {
            specialTile4MsgAndSina = shareTitle;
        }
        SuningLog.d("NormalShareContent", "title:" + shareTitle + "; content:" + shareContent);
    }


    /**
     * Writes the bitmap on a worker thread, adds it to the media store, sends a media-scan
     * broadcast and then posts message 1, so the timeline share runs on the handler thread. A null
     * bitmap does nothing; createViewBitmap returns one before the layout size is known.
     */
    final void saveImage(final Bitmap bmp) {
        if (bmp != null) {
            new Thread(new Runnable() {
                public void run() {
                    // Set on the worker thread and read later by the handler, which finds the file
                    // by this name alone.
                    fileName = System.currentTimeMillis() + ".jpg";
                    mPath = ShareUtil.saveBitmap(bmp, fileName);
                    // A non-empty path means the save worked. If insertImage throws
                    // FileNotFoundException, the error is logged and no share message is sent.
                    if (!mPath.isEmpty()) {
                        try {
                            MediaStore.Images.Media.insertImage(getContentResolver(), "/sdcard/suning.ebuy/image/share" + "/" + fileName, fileName, null);
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + mPath));
                            sendBroadcast(intent);
                            mHandler.sendEmptyMessage(1);
                        } catch (FileNotFoundException e) {
                            SuningLog.e(this, e);
                        }

                    }
                }
            }).start();
        }

    }

    /**
     * Draws the view into an ARGB_8888 bitmap at the size captured in initData, not the view's
     * current size. Returns null while that size is still 0 x 0.
     */
    final Bitmap createViewBitmap(final View view) {
        Bitmap bitmap = null;
        if (mRootWidth > 0 && mRootHeigth > 0) {
            bitmap = Bitmap.createBitmap(mRootWidth, mRootHeigth, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
        }
        return bitmap;
    }

    // 生成二维码
    public Bitmap createQRCode(String str) {
        // The QR side is 500/960 of the first value from SystemUtils.getScreenW_H, using integer
        // division: 1080 gives 1080 * 500 / 960 = 562.
        int width = SystemUtils.getScreenW_H(this)[0] * 500 / 960;
        Bitmap bitmap = null;
        try {
            // Null or empty input yields no bitmap rather than an exception.
            if (str == null || "".equals(str) || str.length() < 1) {
                return null;
            }
            // 生成二维码
            HashMap<EncodeHintType, String> hst = new HashMap<EncodeHintType, String>();
            // The UTF-8 charset hint makes non-ASCII text in the string encode as UTF-8 bytes.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, width, width, hst);
            // Row-major pixel buffer: module (x, y) goes to index y * width + x, e.g. x = 3, y = 2
            // at width 562 is index 1127. Set modules become opaque black; the others are fully
            // transparent.
            int[] pixels = new int[width * width];
            for (int y = 0; y < width; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0x00ffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, width);
        } catch (WriterException e) {
            SuningLog.e(this, e);
        }

        return bitmap;
    }

    /** 分享到微信小程序 **/
    private void share2WXLittleApp() {

        // Fills the price and product-name extras into the mini-program description string.
        String isReachLabelString = String.format(getString(R.string.group_action_share_little_app), price, procuctName);
        // Result of isAppInstalled2: 1 shares, while 0, 2 and 3 each show their own toast. Any
        // other value does nothing, and the check is called again for each branch.
        if (ShareUtil.isAppInstalled2(ShareActivity.this, "com.tencent.mm") == 1) {
            // The mini-program path carries groupId as a query parameter, and webpageUrl is passed
            // alongside it.
            ShareUtil.shareMiniProgram(ShareActivity.this, "YOUR_MINI_PROGRAM_ID", "pages/senate/senate/senate?groupId=" + groupId, webpageUrl, getString(R.string.group_share_txt), isReachLabelString, R.drawable.icon, null);
            SuningLog.e("---sharewx---", "wx friend,title:" + shareTitle + ",webpageUrl:" + webpageUrl);
        } else if (ShareUtil.isAppInstalled2(ShareActivity.this, "com.tencent.mm") == 0) {
            displayToast(R.string.app_share_no_weixin);
        } else if (ShareUtil.isAppInstalled2(ShareActivity.this, "com.tencent.mm") == 2) {
            displayToast(R.string.app_share_huawei);
        } else if (ShareUtil.isAppInstalled2(ShareActivity.this, "com.tencent.mm") == 3) {
            displayToast(R.string.app_share_low_weixin);
        }
    }

    /** 分享到微信好友 **/
    private void share2WxFriend() {
        // Sends the title, the URL-free text, the product bitmap and webpageUrl to a chat, with
        // the same installed-result handling as the mini-program share.
        if (ShareUtil.isAppInstalled2(ShareActivity.this, "com.tencent.mm") == 1) {
            ShareUtil.shareToWeiXin(ShareActivity.this, shareTitle, shareContentWithOutUrl, mProductBitmap, webpageUrl, "1");
            SuningLog.e("---sharewx---", "wx friend,title:" + shareTitle + ",content:" + shareContentWithOutUrl);
        } else if (ShareUtil.isAppInstalled2(ShareActivity.this, "com.tencent.mm") == 0) {
            displayToast(R.string.app_share_no_weixin);
        } else if (ShareUtil.isAppInstalled2(ShareActivity.this, "com.tencent.mm") == 2) {
            displayToast(R.string.app_share_huawei);
        } else if (ShareUtil.isAppInstalled2(ShareActivity.this, "com.tencent.mm") == 3) {
            displayToast(R.string.app_share_low_weixin);
        }
    }

    /** 分享到朋友圈 **/
    private void share2WxCircle() {
        if (ShareUtil.isAppInstalled2(ShareActivity.this, "com.tencent.mm") == 1) {
            // Only source 4384 shares the rendered picture layout. Other sources send a link with
            // shareTitle as both title and text.
            if (4384 == shareFrom) {

                // The layout is filled at tap time, so mPicBitmap is still the placeholder if its
                // download has not finished.
                if (mPicBitmap != null) {
                    mIvShare_pic.setImageBitmap(mPicBitmap);
                }
                if (mHeaderBitmap == null) {
                    mHeaderBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.groupdetail_headerview);
                }
                mIvHeaderView.setImageBitmap(mHeaderBitmap);

                // Runs on a later main-thread pass, after the bitmaps above are set. Without write
                // permission, only a toast is shown and nothing is saved.
                mLlPictureRoot.post(new Runnable() {
                    @Override
                    public void run() {

                        if (ActivityCompat.checkSelfPermission(ShareActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            SuningToaster.showMessage(ShareActivity.this, getResources().getString(R.string.pin_goods_share_storage_permisstion));
                        } else {
                            saveImage(createViewBitmap(mLlPictureRoot));
                        }
                    }
                });
            } else {
                ShareUtil.shareToWeiXin(ShareActivity.this, shareTitle, shareTitle, mProductBitmap, webpageUrl, " ");
            }
            SuningLog.e("---share2wx---", "wx friend,title:" + shareTitle + ",content:" + wxCircleTitleForWap);
        } else if (ShareUtil.isAppInstalled2(ShareActivity.this, "com.tencent.mm") == 0) {
            displayToast(R.string.app_share_no_weixin);
        } else if (ShareUtil.isAppInstalled2(ShareActivity.this, "com.tencent.mm") == 2) {
            displayToast(R.string.app_share_huawei);
        } else if (ShareUtil.isAppInstalled2(ShareActivity.this, "com.tencent.mm") == 3) {
            displayToast(R.string.app_share_low_weixin);
        }

    }

    /** 分享qq好友 **/
    private void share2QQFriend() {

        // Uses the Tencent instance, and results arrive at QQUiListener. Unlike the WX checks, a
        // result of 3 shows nothing here.
        if (ShareUtil.isAppInstalled2(ShareActivity.this, "com.tencent.mobileqq") == 1) {
            ShareUtil.shareToQQfriends(ShareActivity.this, mTencent, shareTitle, shareContentWithOutUrl, imgUrl, mProductBitmap, webpageUrl, new QQUiListener());
        } else if (ShareUtil.isAppInstalled2(ShareActivity.this, "com.tencent.mobileqq") == 0) {
            displayToast(R.string.app_share_no_qq);
        } else if (ShareUtil.isAppInstalled2(ShareActivity.this, "com.tencent.mobileqq") == 2) {
            displayToast(R.string.app_share_huawei);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // QQ / QQ空间分享的请求码
        if ((requestCode == 10103 || requestCode == 10104) && null != mTencent) {
            Tencent.onActivityResultData(requestCode, resultCode, intent, new QQUiListener());
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the SDK and clears ShareUtil's WX listener, so it no longer points at this
        // activity's listener.
        if (null != mTencent) {
            mTencent.releaseResource();
        }
        ShareUtil.setWXLisener(null);
        super.onDestroy();
    }

    /**
     * Sends a click event code and a matching SPM event for each pair of shareFrom and button
     * type. Only 4354 and 4384 with btnType 0 to 4 are recorded, so other sources send nothing;
     * onClick uses types 0, 1 and 2.
     */
    private void setFromShareClick(int btnType) {

        if (shareFrom == 4354 && btnType == 0) {
            StatisticsTools.setClickEvent("162012");
            PinStatisticsUtil.setSPMClickForNormal("872", "20", "162012");
        } else if (shareFrom == 4354 && btnType == 1) {
            StatisticsTools.setClickEvent("162013");
            PinStatisticsUtil.setSPMClickForNormal("872", "20", "162013");
        } else if (shareFrom == 4354 && btnType == 2) {
            StatisticsTools.setClickEvent("162014");
            PinStatisticsUtil.setSPMClickForNormal("872", "20", "162014");
        } else if (shareFrom == 4354 && btnType == 3) {
            StatisticsTools.setClickEvent("162015");
            PinStatisticsUtil.setSPMClickForNormal("872", "20", "162015");
        } else if (shareFrom == 4354 && btnType == 4) {
            StatisticsTools.setClickEvent("162016");
            PinStatisticsUtil.setSPMClickForNormal("872", "20", "162016");
        } else if (shareFrom == 4384 && btnType == 0) {
            StatisticsTools.setClickEvent("162207");
            PinStatisticsUtil.setSPMClickForNormal("873", "22", "162207");
        } else if (shareFrom == 4384 && btnType == 1) {
            StatisticsTools.setClickEvent("162208");
            PinStatisticsUtil.setSPMClickForNormal("873", "22", "162208");
        } else if (shareFrom == 4384 && btnType == 2) {
            StatisticsTools.setClickEvent("162209");
            PinStatisticsUtil.setSPMClickForNormal("873", "22", "162209");
        } else if (shareFrom == 4384 && btnType == 3) {
            StatisticsTools.setClickEvent("162210");
            PinStatisticsUtil.setSPMClickForNormal("873", "22", "162210");
        } else if (shareFrom == 4384 && btnType == 4) {
            StatisticsTools.setClickEvent("162211");
            PinStatisticsUtil.setSPMClickForNormal("873", "22", "162211");
        }

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_share_top:
                setFromShareClick(0);
                finish();
                break;
            case R.id.tv_share_wechat:
                setFromShareClick(1);
                // With switch "2", goods whose origin GoodsDetailUtils flags by isHWGGoods or
                // isIndGoods still go to the chat share, and the rest go to the mini-program.
                if ("2".equals(shareWxSwitch) ){
                    if(GoodsDetailUtils.getInstance().isHWGGoods(origin)||GoodsDetailUtils.getInstance().isIndGoods(origin)){
                        share2WxFriend();
                    }else{
                        share2WXLittleApp();
                    }
                }else {
                    share2WxFriend();
                }
                // Lets ShareUtil report the result to wxShareLisener, which returns RESULT_OK to
                // the caller on success.
                ShareUtil.setWXLisener(wxShareLisener);
                break;
            case R.id.tv_share_wechat_friend:
                setFromShareClick(2);
                ShareUtil.setWXLisener(wxShareLisener);
                share2WxCircle();
                break;
            case R.id.bt_cancel_share:
                // Cancel is logged with the same type 0 as a tap on the top area.
                setFromShareClick(0);
                ShareUtil.setWXLisener(null);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Each outcome shows a toast, then sets RESULT_OK with extra "qq_share_result" ("1" on
     * success, "0" on error or cancel) and finishes.
     */
    public class QQUiListener implements IUiListener {

        @Override
        public void onError(UiError arg0) {
            SuningLog.i("share onError "+arg0.errorCode+"  "+arg0.errorMessage);
            displayToast(R.string.share_send_reject);
            finishShareAct(false);
        }

        @Override
        public void onComplete(Object arg0) {
           displayToast(R.string.share_send_success);
            SuningLog.i("TAGG","分享成功");
            finishShareAct(true);
        }

        @Override
        public void onCancel() {
            displayToast(R.string.share_send_cancel);
            finishShareAct(false);
        }

        private void finishShareAct(boolean isSuccess) {
            Intent intent = new Intent();
            if (isSuccess) {
                intent.putExtra("qq_share_result", "1");
            } else {
                intent.putExtra("qq_share_result", "0");
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /* 新浪微博监听类 */
    ShareUtil.SinaBlogShareLisener sinaLisener = new ShareUtil.SinaBlogShareLisener() {

        @Override
        public void onSinaBlogshareSuccess() {
            finishShareActivity();
        }

        @Override
        public void onSinaBlogShareFailed() {
            finishShareActivity();
        }

        @Override
        public void onSinaBlogShareReturn() {
            finishShareActivity();
        }

        // All three callbacks come here, clearing the registered listener before finishing.
        private void finishShareActivity() {
            ShareUtil.setSinaBlogLisener(null);
            finish();
        }
    };

    /**
     * Only success returns a result: RESULT_OK with "wx_share_result" set to "1", then finish. A
     * failure does nothing, and the sheet stays open.
     */
    public ShareUtil.WXShareLisener wxShareLisener = new ShareUtil.WXShareLisener() {

        @Override
        public void onWXshareSuccess() {
            Intent intent = new Intent();
            intent.putExtra("wx_share_result", "1");
            setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        public void onWXShareFailed() {

        }
    };

}
