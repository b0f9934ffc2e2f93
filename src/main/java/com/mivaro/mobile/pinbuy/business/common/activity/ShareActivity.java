/*
 * Shows a share panel and sends a product or group-buy share to WeChat friends, a WeChat mini
 * program, WeChat Moments, QQ, Weibo or the in-app PinGou circle, using values passed in the
 * launching Intent. onCreate binds the views, creates the Handler, reads and normalises the Intent
 * extras, then decides which channels are visible and renders a QR code. Images for sharing are
 * fetched on plain background threads into fields, with bundled drawables as defaults, so a share
 * uses whatever has arrived by the time the user taps. For Moments image shares, a hidden layout
 * is filled and drawn to a Bitmap after a storage-permission check, saved to external storage, and
 * then handed to ShareUtil through message 1 of the Handler. Results come back through ShareUtil
 * listeners, the QQ and Weibo callbacks, onActivityResult and onNewIntent; many of them close the
 * page, and some first set a result extra.
 */
package com.mivaro.mobile.pinbuy.business.common.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.permission.PermissionResultModel;
import com.mivaro.mobile.permission.SNPermissionCallBack;
import com.mivaro.mobile.permission.SNPermissionHelper;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.common.task.SharePurchaseTask;
import com.mivaro.mobile.pinbuy.business.common.view.PinGouCircleDialog;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.ebuy.transaction.pay.view.HeaderImageView;
import com.mivaro.mobile.ebuy.transaction.common.view.SquareImageView;
import com.mivaro.mobile.pinbuy.business.utils.Constants;
import com.mivaro.mobile.pinbuy.business.utils.ImageUtil;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.StringUtil;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.UrlUtil;
import com.mivaro.mobile.share.util.ShareUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

/*
 * 自定义分享页
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener, IWeiboHandler.Response {
    public static final String BUNDLE_IS_SHARE_GOODS_SN_SELF = "pin_share_is_goods_sn_self";// 是否是自营的商品
    public static final String BUNDLE_APPLET_QR_CODE_URL = "pin_share_applet_qr_code_url";// 图片(二维码)的地址
    public static final String BUNDLE_APPLET_GOODS_PIC = "pin_share_applet_goods_pic";// 图片(图片内容)
    public static final String BUNDLE_APPLET_EBUY_PRICE = "pin_share_applet_ebuy_price";// 易购价
    private Tencent mTencent;
    private SsoHandler mSsoHandler;
    private String mPath;
    // 本地或者网络的产品图片
    private Bitmap mProductBitmap = null;
    /**
     * The initial value does not survive: getIntentData reads the "webpageUrl" extra
     * unconditionally, so a missing extra makes this null until the empty-check fallback assigns
     * its own default.
     */
    private String webpageUrl = "http://m.shop.example";// 深链的链接
    private String itemName;// 商品的名称
    private String origin;// 商品来源类型
    /**
     * Also overwritten by getIntentData; when it ends up empty, dealShareContent replaces it with
     * ShareUtil.getShareTitle().
     */
    private String shareTitle = "";// 分享传递的
    private String shareContent;// 分享传递的
    /**
     * Filled by dealShareContent: the share text cut before its first "http", or the whole text
     * when it has no link. QQ and WeChat friend shares use it as the description.
     */
    private String shareContentWithOutUrl;// 分享传递的没有链接
    private String shareWays;// 分享的方式
    private String imgUrl;// 分享的图片网址
    private String littleImgUrl;// 分享到微信bar小程序的图片网址
    private String actId;// 活动id
    private String actType;// 活动类型
    private String productCode;
    private String vendorCode;
    private String channelType;//渠道来源
    private String pictureUrl;// 分享到拼购圈的商品图片
    private String messageId;// 消息id
    private String price;// 商品价格
    private String procuctName;// 商品名称
    private String barcodeTitle;// 二维码名称
    private String barcodeUrl;// 二维码url
    private String specialTile4MsgAndSina;// 短信和新浪微博的title
    /**
     * Nothing in this class reads it from the Intent, so getIntentData always builds it as title +
     * "," + content.
     */
    private String wxCircleTitleForWap;// 微信朋友圈分享文案（wap）
    private String pictureContent4GroupShare;// 拼购朋友圈（商品外带的文字）
    private String ebuyPrice;// 易购价
    private String groupId;
    private String mAppletQrCodeUrl;//小程序二维码地址
    private boolean isSNSelf;// 是否是自营商品

    /**
     * Drawable resource id of a bundled image; 0 means none was passed and is part of the "nothing
     * to share" check.
     */
    private int localUrl;// 分享的本地图片资源
    private String shareWxSwitch;
    /**
     * Read from the "shareFrom" extra with default 0. It selects the top icon visibility, the mini
     * program path, the Moments image branch and the click-statistics codes.
     */
    private int shareFrom;// 分享来源
    private boolean isPinGouCircle;// 是否开启拼购圈
    /**
     * Static so the save thread and the static CustomHandler can both see it: saveImage sets it on
     * its worker thread before sending message 1, and the handler rebuilds the file path from it.
     */
    static private String fileName;
    /**
     * Starts as a bundled placeholder from initView and is replaced by the pictureUrl download
     * thread. share2WxCircle copies it into the hidden picture layout.
     */
    private Bitmap mPicBitmap;
    /**
     * Same placeholder in initView, then replaced by the user-avatar download. It is used in both
     * generated Moments images.
     */
    private Bitmap mHeaderBitmap;
    /**
     * Width and height of the hidden picture layout, captured once in the post() run by initData.
     * They stay 0 until that first layout pass, and createViewBitmap returns null while either is
     * 0.
     */
    private int mRootWidth;
    private int mRootHeigth;
    /**
     * UI相关
     */
    private LinearLayout mLlShareTop;// 分享时候空白地方
    private ImageView mIvShareIcon;// 分享上拉图标
    private TextView mTvWeChat; // 分享到微信
    private FrameLayout mWXCircleLayout;
    private FrameLayout mCircleFadeLayout;
    private TextView mTvWeChatFriend; // 分享到朋友圈
    private TextView mTvQQ;// 分享到QQ
    private TextView mTvSina;// 分享到新浪
    private TextView mSharePinGouCircleTv;// 分享拼购圈
    private Button mBtCancelShare;
    // 图文
    private TextView mTvShare_content;// 分享的内容
    private HeaderImageView mIvHeaderView;// 用户头像
    private ImageView mIvShare_barcode;// 商品二维码
    private SquareImageView mIvShare_pic;// 商品主图
    private Bitmap bmAppletQrCode;//小程序二维码图片
    private Bitmap bmAppletGoodsPic;//小程序商品主图
    private LinearLayout mLlPictureRoot;
    /*
    * 新浪微博客户端分享 回调
    */
    ShareUtil.SinaBlogShareLisener sinaLisener = new ShareUtil.SinaBlogShareLisener() {

        @Override
        public void onSinaBlogshareSuccess() {
            // Success, failure and return from the Weibo client all close the page the same way;
            // no result Intent is set on this path.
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

        // Clears the static listener in ShareUtil before finishing, so ShareUtil no longer calls
        // back into this closed Activity.
        private void finishShareActivity() {
            ShareUtil.setSinaBlogLisener(null);
            ShareActivity.this.finish();
        }
    };


    /**
     * 微信分享的回调
     */
    public ShareUtil.WXShareLisener wxShareLisener = new ShareUtil.WXShareLisener() {

        @Override
        public void onWXshareSuccess() {
            // Only success reports back: the caller receives RESULT_OK with "wx_share_result" =
            // "1". onWXShareFailed does nothing and leaves the panel open.
            Intent intent = new Intent();
            intent.putExtra("wx_share_result", "1");
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        @Override
        public void onWXShareFailed() {
        }
    };

    /**
     * The order matters. initView binds views and decodes placeholder bitmaps. The Handler must
     * exist before getIntentData, whose download thread sends it message 2. initData needs the
     * extras already read to choose visibility and to draw the QR code from barcodeUrl.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        initView();// 实例化
        mHandler = new CustomHandler(this, this);
        getIntentData();// 获得传递过来的数据
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Weibo returns to this already running Activity through a new Intent; handleWeiboResponse
        // parses it and reports the outcome to onResponse below.
        super.onNewIntent(intent);
        // 从当前应用唤起微博并进行分享后，返回到当前应用时，需要我们添加此代码以接受微博返回的数据。
        ShareUtil.mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        // Adds this page's layer 1, 3 and 4 names, taken from string resources, to the base
        // statistics data.
        StatisticsData pageStatisticsData = super.getPageStatisticsData();
        pageStatisticsData.setLayer1(getString(R.string.pin_statistic_layer1));
        pageStatisticsData.setLayer3(getString(R.string.pin_statistic_layer3));
        pageStatisticsData.setLayer4(getString(R.string.pin_page_title_share));
        return pageStatisticsData;
    }

    /**
     * 实例化
     */
    private void initView() {
        // Binds every view the panel uses. Only the PinGou circle button gets its click listener
        // here; initData attaches the rest.
        mLlShareTop = (LinearLayout) findViewById(R.id.ll_share_top);
        mIvShareIcon = (ImageView) findViewById(R.id.iv_group_share_icon);
        mTvWeChat = (TextView) findViewById(R.id.tv_share_wechat);
        mWXCircleLayout = (FrameLayout) findViewById(R.id.layout_wx_circle);
        mCircleFadeLayout = (FrameLayout) findViewById(R.id.layout_circle_fade);
        mTvWeChatFriend = (TextView) findViewById(R.id.tv_share_wechat_friend);
        mTvQQ = (TextView) findViewById(R.id.tv_share_qq);
        mTvSina = (TextView) findViewById(R.id.tv_share_sina);
        mSharePinGouCircleTv = (TextView) findViewById(R.id.tv_share_pingou_circle);
        mSharePinGouCircleTv.setOnClickListener(this);
        mBtCancelShare = (Button) findViewById(R.id.bt_cancel_share);
        mLlPictureRoot = (LinearLayout) findViewById(R.id.ll_share_picture_root);
        mTvShare_content = (TextView) findViewById(R.id.tv_share_picture_content);
        mIvHeaderView = (HeaderImageView) findViewById(R.id.iv_share_header);
        mIvShare_pic = (SquareImageView) findViewById(R.id.iv_share_picture_pic);
        mIvShare_barcode = (ImageView) findViewById(R.id.iv_share_picture_barcode);
        // mProductBitmap is still null at this point, so all three bitmaps begin as the same
        // bundled image and can be shared even if no download finishes.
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
        // An applet QR code URL always shows the Moments entry and its overlay. Without one, the
        // remote switch decides: "0" shows them, and any other value, including the default "1",
        // hides them.
        if (!TextUtils.isEmpty(mAppletQrCodeUrl)) {
            mWXCircleLayout.setVisibility(View.VISIBLE);
            mCircleFadeLayout.setVisibility(View.VISIBLE);
        } else {
            if ("0".equals(SwitchManager.getInstance(this).getSwitchValue("PgsShareSwitch", "1"))) {
                ShareActivity.this.mWXCircleLayout.setVisibility(View.VISIBLE);
                ShareActivity.this.mCircleFadeLayout.setVisibility(View.VISIBLE);
            } else {
                ShareActivity.this.mWXCircleLayout.setVisibility(View.GONE);
                ShareActivity.this.mCircleFadeLayout.setVisibility(View.GONE);
            }
        }

        // The PinGou circle button appears only when the switch value is "0" and the caller passed
        // isPinGouCircle = true; every other combination hides it.
        if ("0".equals(SwitchManager.getInstance(this).getSwitchValue("PgsSnqzSwitch", "1"))) {
            if (isPinGouCircle) {
                mSharePinGouCircleTv.setVisibility(View.VISIBLE);
            } else {
                mSharePinGouCircleTv.setVisibility(View.GONE);
            }
        } else {
            mSharePinGouCircleTv.setVisibility(View.GONE);
        }
        // Runs after the first layout pass, so the picture root has its real size. The size is
        // stored for createViewBitmap, then the root is hidden from the user.
        mLlPictureRoot.post(new Runnable() {

            @Override
            public void run() {
                mRootWidth = mLlPictureRoot.getWidth();
                mRootHeigth = mLlPictureRoot.getHeight();
                mLlPictureRoot.setVisibility(View.GONE);
            }
        });
        // Prepares the WeChat API through ShareUtil and creates the QQ Tencent instance that
        // share2QQFriend and onActivityResult later use.
        ShareUtil.getWXapi(this);
        mTencent = Tencent.createInstance(ShareUtil.TECENT_APP_ID, getApplicationContext());
        // The group-detail source shows the pull-up icon; the 4354 source and the channel source
        // hide it. Other sources keep whatever the layout sets.
        if ((Constants.SHAER_FROM_GROUP_DETAIL == shareFrom)) {
            //显示头上分享提示图标
            setShareTopBgVisible(View.VISIBLE);
        }

        if ((4354 == shareFrom)) {
            //去掉头上分享提示图标
            setShareTopBgVisible(View.GONE);
        }

        if ((Constants.SHAER_FROM_CHANNEL == shareFrom)) {
            //去掉头上分享提示图标
            setShareTopBgVisible(View.GONE);
        }

        mLlShareTop.setOnClickListener(this);
        mTvWeChat.setOnClickListener(this);
        mTvWeChatFriend.setOnClickListener(this);
        mTvQQ.setOnClickListener(this);
        mTvSina.setOnClickListener(this);
        mBtCancelShare.setOnClickListener(this);
        initPicShare();
    }

    private void initPicShare() {

        // barcodeUrl already has a fallback from getIntentData, so it is empty only when that step
        // was skipped. An empty value makes createQRCode return null, and the barcode view keeps
        // its layout image.
        Bitmap bm = createQRCode(barcodeUrl);
        // Sets the text shown above the generated picture after StringUtil.ToDBC converts it; a
        // null extra becomes an empty string.
        mTvShare_content.setText(this.pictureContent4GroupShare == null ? "" : StringUtil.ToDBC(this.pictureContent4GroupShare));
        if (bm != null) {
            mIvShare_barcode.setImageBitmap(bm);
            mIvShare_barcode.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // Hides the loader that getIntentData showed. A later message 2 from the picture download
        // hides it again.
        hideLoadingView();
    }

    /**
     * 获取上个界面传递过来的值
     */
    private void getIntentData() {
        // Shown before any extra is read; initPicShare and Handler message 2 both hide it.
        showLoadingView();//显示加载样式
        Intent intent = getIntent();
        // 根据分享来源区分
        shareFrom = intent.getIntExtra("shareFrom", 0);
        // 标题
        shareTitle = intent.getStringExtra("title");
        // 内容
        shareContent = intent.getStringExtra("content");
        // 网址
        webpageUrl = intent.getStringExtra("webpageUrl");
        // 二维码的链接
        barcodeUrl = intent.getStringExtra("barcodeUrl");
        // 分享的方式
        shareWays = intent.getStringExtra("shareWays");
        // 分享的文件的网址
        imgUrl = intent.getStringExtra("imgUrl");
        // 分享的本地文件
        localUrl = intent.getIntExtra("localUrl", 0);
        // 分享微信bar的
        shareWxSwitch = intent.getStringExtra("shareWxSwitch");
        // 分享微信bar的图片
        littleImgUrl = intent.getStringExtra("littleImgUrl");
        actId = intent.getStringExtra("actId");
        actType = intent.getStringExtra("actType");
        productCode = intent.getStringExtra("productCode");
        vendorCode = intent.getStringExtra("vendorCode");
        channelType = intent.getStringExtra("channelType");
        messageId = intent.getStringExtra("messageId");
        isPinGouCircle = intent.getBooleanExtra("isPinGouCircle", false);
        // A picture URL without the "http" prefix, such as one starting with two slashes, gets
        // "http:" put in front so the image loader can fetch it. Empty values are left alone.
        if (!TextUtils.isEmpty(littleImgUrl) && !littleImgUrl.startsWith("http")) {
            littleImgUrl = "http:" + littleImgUrl;
        }
        price = intent.getStringExtra("price");
        ebuyPrice = intent.getStringExtra(BUNDLE_APPLET_EBUY_PRICE);
        procuctName = intent.getStringExtra("productName");
        itemName = intent.getStringExtra("itemName");
        origin = intent.getStringExtra("origin");
        barcodeTitle = intent.getStringExtra("barcodeTitle");
        specialTile4MsgAndSina = intent.getStringExtra("specialTitle");
        pictureContent4GroupShare = intent.getStringExtra("pictureContent");
        pictureUrl = intent.getStringExtra("pictureUrl");
        // Same prefix rule as littleImgUrl, applied to the PinGou circle picture.
        if (!TextUtils.isEmpty(pictureUrl) && !pictureUrl.startsWith("http")) {
            pictureUrl = "http:" + pictureUrl;
        }
        groupId = intent.getStringExtra("groupId");
        mAppletQrCodeUrl = intent.getStringExtra(BUNDLE_APPLET_QR_CODE_URL);
        isSNSelf = intent.getBooleanExtra(BUNDLE_IS_SHARE_GOODS_SN_SELF, false);

        // When no source, text, link, QR value, share mode, image URL, local image, QR title or
        // special title was passed, there is nothing to share and the page closes.
        if (shareFrom == 0 && TextUtils.isEmpty(shareTitle) && TextUtils.isEmpty(shareContent) && TextUtils.isEmpty(webpageUrl) && TextUtils.isEmpty(barcodeUrl) && TextUtils.isEmpty(shareWays) && TextUtils.isEmpty(imgUrl)
                && localUrl == 0 && TextUtils.isEmpty(barcodeTitle) && TextUtils.isEmpty(specialTile4MsgAndSina) && TextUtils.isEmpty(wxCircleTitleForWap)) {
            finish();
        } else {
            if (TextUtils.isEmpty(wxCircleTitleForWap)) {// 微信朋友圈文案为空时
                // For example, title "T" and content "C" give "T,C".
                wxCircleTitleForWap = shareTitle + "," + shareContent;// 拼接title和content
            }
            // Empty deep link and QR link both fall back to the same fixed page, so
            // dealShareContent and the QR code always have a link to work with.
            if (TextUtils.isEmpty(webpageUrl)) {// 深链为null
                webpageUrl = "http://c.m.shop.example";
            }
            if (TextUtils.isEmpty(barcodeUrl)) {// 二维码链接为null
                barcodeUrl = "http://c.m.shop.example";
            }
            if (TextUtils.isEmpty(barcodeTitle)) {// 二维码标题为null
                barcodeTitle = shareTitle;
            }
            // Runs after the fallbacks so that a content string without a link gets the final
            // webpageUrl appended.
            dealShareContent();
            if (!TextUtils.isEmpty(pictureUrl)) {// 拼购朋友圈分享图片链接不为空时,下载用于分享的产品图片
                // Downloads the PinGou circle picture off the main thread and then sends message 2
                // so the Handler hides the loading view. The result is read later by
                // share2WxCircle.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mPicBitmap = ImageUtil.returnBitmap(pictureUrl, false);
                        mHandler.sendEmptyMessage(2);// 下载完毕,隐藏加载样式
                    }
                }).start();
            }
            // Fetches the avatar only when a user is logged in with a non-empty avatar URL;
            // otherwise mHeaderBitmap keeps the placeholder from initView.
            if (getUserService().getUserInfo() != null) {
                final String headImageUrl = getUserService().getUserInfo().headImageUrl;
                if (!TextUtils.isEmpty(headImageUrl)) {
                    // 下载用于分享的用户头像
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHeaderBitmap = ImageUtil.returnBitmap(UrlUtil.switchUrlPrefix(headImageUrl), false);
                        }
                    }).start();
                }
            }
            // The applet QR code and goods picture are needed only by the applet Moments branch.
            // If the QR code is still null when the user taps Moments, share2WxCircle shows a "not
            // downloaded" toast instead of sharing.
            if (!TextUtils.isEmpty(mAppletQrCodeUrl)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        bmAppletQrCode = ImageUtil.returnBitmap(UrlUtil.switchUrlPrefix(mAppletQrCodeUrl), false);
                    }
                }).start();
            }
            final String appletGoodsPic = intent.getStringExtra(BUNDLE_APPLET_GOODS_PIC);
            if (!TextUtils.isEmpty(appletGoodsPic)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        bmAppletGoodsPic = ImageUtil.returnBitmap(UrlUtil.switchUrlPrefix(appletGoodsPic), false);
                    }
                }).start();
            }
            // The product image comes from the network when imgUrl is set. Otherwise it comes from
            // the localUrl resource, and if that is 0 or fails to decode, from the bundled square
            // icon.
            if (!TextUtils.isEmpty(imgUrl)) {// 如果分享产品的图片网址不为空,则下载
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mProductBitmap = ImageUtil.returnBitmap(imgUrl, false);
                    }
                }).start();
            } else {
                if (localUrl != 0) {
                    mProductBitmap = BitmapFactory.decodeResource(getResources(), localUrl);
                }
                if (mProductBitmap == null) {// 如果还是为null
                    mProductBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.square_lion_icon);// 使用本地默认图标
                }
            }
        }
    }

    //设置上拉图标显示与否
    public void setShareTopBgVisible(int visibility) {
        mIvShareIcon.setVisibility(visibility);
    }

    /**
     * 组装分享文案
     */
    private void dealShareContent() {
        // Without a link in the text, the text itself becomes the link-free version and " " +
        // webpageUrl is appended; for example "Hello" with link L becomes "Hello L". With a link,
        // everything before the first "http" is kept, so "Buy now http..." yields "Buy now "
        // including the trailing space.
        if (TextUtils.isEmpty(shareContent) || (!TextUtils.isEmpty(shareContent) && !shareContent.contains("http"))) {
            shareContentWithOutUrl = shareContent;
            shareContent += " " + webpageUrl;
        } else {
            shareContentWithOutUrl = shareContent.substring(0, shareContent.indexOf("http"));
        }

        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = ShareUtil.getShareTitle();
        }
        // SMS and Weibo use this title when the caller sent no special one.
        if (TextUtils.isEmpty(specialTile4MsgAndSina)) {
            specialTile4MsgAndSina = shareTitle;
        }

        SuningLog.d("NormalShareContent", "title:" + shareTitle + "; content:" + shareContent);
    }

    /**
     * 保存图片
     *
     * @param bmp
     */
    private void saveImage(final Bitmap bmp) {
        // A null bitmap does nothing, which covers createViewBitmap before the layout size is
        // known. Saving, gallery insertion and the scan broadcast run on a new thread; message 1
        // then shares the file from the main thread.
        if (bmp != null) {
            new Thread(new Runnable() {
                public void run() {
                    // Named "<current millis>.jpg", so each save gets a new file; the name is also
                    // stored for the handler.
                    fileName = System.currentTimeMillis() + ".jpg";
                    mPath = ShareUtil.saveBitmap(bmp, fileName);
                    // Continues only when ShareUtil.saveBitmap returns a non-empty path. Gallery
                    // insertion and the handler both rebuild the path from the fixed share
                    // directory plus fileName, so that directory must be where saveBitmap writes.
                    if (!mPath.isEmpty()) {
                        try {
                            MediaStore.Images.Media.insertImage(getContentResolver(), "/sdcard/suning.ebuy/image/share/" + fileName, fileName, null);
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + mPath));
                            sendBroadcast(intent);
                            mHandler.sendEmptyMessage(1);
                        } catch (FileNotFoundException e) {
                            SuningLog.e(this, e.getMessage());
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Draws the view onto a new ARGB_8888 canvas using the size captured in initData, not the
     * view's current size. If either captured size is 0, it returns null.
     */
    private Bitmap createViewBitmap(View v) {
        Bitmap bitmap = null;
        if (mRootWidth > 0 && mRootHeigth > 0) {
            bitmap = Bitmap.createBitmap(mRootWidth, mRootHeigth, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            v.draw(canvas);
        }
        return bitmap;
    }

    /**
     * Static so it holds no implicit reference to the outer instance. It gets the Activity both as
     * Context, used for the Moments file share, and as BaseActivity, used to hide the loader.
     */
    private static class CustomHandler extends Handler {
        private BaseActivity activity;
        private Context context;

        public CustomHandler(Context context, Activity act) {
            this.context = context;
            this.activity = (BaseActivity) act;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Message 1 follows a successful saveImage and shares the saved JPEG to
                    // Moments with a single space as text. Message 2 follows the picture download.
                    File file = new File("/sdcard/suning.ebuy/image/share/", fileName);
                    ShareUtil.sharePicToTimeLine(context, file, " ");
                    break;
                case 2:
                    activity.hideLoadingView();
                    break;
            }
        }
    }

    private Handler mHandler;

    /**
     * 获取二维码图片
     */
    public Bitmap createQRCode(String url) {
        // The side is the screen's first dimension scaled by 500/960 with integer division; for
        // example 1080 gives 540000 / 960 = 562 pixels, used for both width and height.
        int imageSide = (SystemUtils.getScreenW_H(this)[0])*500/960;
        int width = imageSide;// 图像宽度
        int height = imageSide;// 图像高度
        Bitmap bitmap = null;
        try {
            // Null or empty URLs return null before any encoding; any encoder or bitmap error is
            // logged and also ends with a null result.
            if (url == null || "".equals(url) || url.length() < 1) {
                return null;
            }
            // 创建EncodeHints
            HashMap<EncodeHintType, String> hst = new HashMap<EncodeHintType, String>();
            // 指定字符编码为“utf-8”
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter mQRCodeWriter = new QRCodeWriter();
            BitMatrix bitMatrix = mQRCodeWriter.encode(url, BarcodeFormat.QR_CODE, width, height, hst);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Set modules become opaque black and unset ones fully transparent, so the
                    // code shows whatever is behind the ImageView.
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0x00ffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (Exception e) {
            SuningLog.e(this, e);
        }
        return bitmap;
    }

    /**
     * 分享到微信客小程序
     */
    private void share2WXLittleApp(Bitmap bitmap) {
        // The card title formats price and product name into the string resource. The mini program
        // path carries actId for the 4354 source and groupId for every other source.
        String littleTitle = String.format(this.getString(R.string.pin_group_action_share_little_app), price, procuctName);
        // Returns only when WeChat is usable (1). Codes 0 and 3 show the not-installed and
        // low-version toasts, code 2 shows a third message, and any other value does nothing. Each
        // branch queries ShareUtil again.
        if (ShareUtil.isAppInstalled2(ShareActivity.this, "com.tencent.mm") == 1) {
            if (shareFrom == 4354) {
                ShareUtil.shareMiniProgram(ShareActivity.this, "MINI_PROGRAM_ID", "pages/fourth/fourth/fourth?actId=" + actId, webpageUrl, procuctName, littleTitle, bitmap);
            } else {
                ShareUtil.shareMiniProgram(ShareActivity.this, "MINI_PROGRAM_ID", "pages/senate/senate/senate?groupId=" + groupId, webpageUrl, procuctName, littleTitle, bitmap);
            }
            SuningLog.e("---sharewx---", "wx friend," + "title:" + shareTitle + "," + "webpageUrl:" + webpageUrl);
        } else if (ShareUtil.isAppInstalled2(ShareActivity.this, "com.tencent.mm") == 0) {
            displayToast(R.string.app_share_no_weixin);
            return;
        } else if (ShareUtil.isAppInstalled2(ShareActivity.this, "com.tencent.mm") == 2) {
            displayToast(R.string.app_share_huawei);
            return;
        } else if (ShareUtil.isAppInstalled2(ShareActivity.this, "com.tencent.mm") == 3) {
            displayToast(R.string.app_share_low_weixin);
            return;
        }
    }

    /**
     * 分享到微信小程序(先通过URL获取到bitmap)
     */
    public void shareLittleApp(final String url) {
        // A one-element array lets the anonymous Runnable assign the result, because a captured
        // local must be effectively final.
        final Bitmap bitmap[] = new Bitmap[1];
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Fetch, decode and share all run on this worker thread, so share2WXLittleApp
                    // is called off the main thread. A stream that does not decode to an image
                    // shows the share-failed toast; an I/O error shows the file-not-found toast.
                    URL myFileUrl = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    bitmap[0] = BitmapFactory.decodeStream(is);
                    if (bitmap[0] != null) {
                        share2WXLittleApp(bitmap[0]);
                    } else {
                        SuningToaster.showMessage(ShareActivity.this, getString(R.string.pin_share_fail_txt));
                    }
                    is.close();
                } catch (MalformedURLException e) {
                    SuningLog.e("ShareActivity", e.getMessage());
                } catch (IOException e) {
                    SuningToaster.showMessage(ShareActivity.this, getString(R.string.pin_share_file_not_exception));
                    return;
                }
            }
        }).start();
    }

    /**
     * 分享到微信好友
     */
    private void share2WxFriend() {
        // Sends the link-free text together with the product image and deep link; the other return
        // codes are handled as in share2WXLittleApp.
        if (ShareUtil.isAppInstalled2(ShareActivity.this, "com.tencent.mm") == 1) {// 微信客户端安装并可用
            ShareUtil.shareToWeiXin(ShareActivity.this, shareTitle, shareContentWithOutUrl, mProductBitmap, webpageUrl, "1");
            SuningLog.e("---sharewx---", "wx friend," + "title:" + shareTitle + "," + "content:" + shareContentWithOutUrl);
        } else if (ShareUtil.isAppInstalled2(ShareActivity.this, "com.tencent.mm") == 0) {
            displayToast(R.string.app_share_no_weixin);
            return;
        } else if (ShareUtil.isAppInstalled2(ShareActivity.this, "com.tencent.mm") == 2) {
            displayToast(R.string.app_share_huawei);
            return;
        } else if (ShareUtil.isAppInstalled2(ShareActivity.this, "com.tencent.mm") == 3) {
            displayToast(R.string.app_share_low_weixin);
            return;
        }
    }

    /**
     * 分享到微信朋友圈
     */
    private void share2WxCircle() {
        // Picks one of three shares: an applet card image when an applet QR URL was passed; a
        // group-detail picture image when shareFrom is the group-detail source; otherwise a plain
        // web-page share.
        if (ShareUtil.isAppInstalled2(ShareActivity.this, "com.tencent.mm") == 1) {// 微信客户端安装并可用
            if (!TextUtils.isEmpty(mAppletQrCodeUrl)) {
                // The QR bitmap comes from a background download started in getIntentData; until
                // it arrives, tapping only shows a toast.
                if (bmAppletQrCode == null){
                    SuningToaster.showMessage(this, R.string.pin_wxapp_for_circle_pic_not_download);
                } else {
                    boolean isYearStyle = false;
                    // Switch "0" uses the normal card layout and "1" the year-style layout. Any
                    // other value leaves the layout null, so it is filled with null and no image
                    // is saved.
                    String type = SwitchManager.getInstance(this).
                            getSwitchValue("PgsShareCards", "0");
                    ViewGroup layoutWxappForCircle = null;
                    if ("0".equals(type)) {
                        layoutWxappForCircle = (ViewGroup) findViewById(R.id.layout_wxapp_for_circle_normal);
                        isYearStyle = false;
                    } else if ("1".equals(type)) {
                        layoutWxappForCircle = (ViewGroup) findViewById(R.id.layout_wxapp_for_circle_year);
                        isYearStyle = true;
                    }
                    // Fills the chosen layout with the goods picture, avatar, applet QR code,
                    // title and prices; shareFrom, origin and actType are passed through to
                    // ImageUtil.
                    ImageUtil.newFillAppletWXAppCircleCreator(isYearStyle, this,layoutWxappForCircle, bmAppletGoodsPic, mHeaderBitmap, bmAppletQrCode, shareTitle, price, ebuyPrice, shareFrom, origin, actType);
                    if (layoutWxappForCircle != null){
                        final ViewGroup viewGroup = layoutWxappForCircle;
                        // Posting waits until the filled layout has been laid out before it is
                        // turned into a bitmap, so the captured image reflects the new content.
                        layoutWxappForCircle.post(new Runnable(){
                            @Override
                            public void run() {
                                SNPermissionHelper permissionHelper = new SNPermissionHelper(ShareActivity.this);
                                try {
                                    permissionHelper.startCheckPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            37, new SNPermissionCallBack() {
                                                @Override
                                                public void onPermissionResult(List<PermissionResultModel> list) {
                                                    // An empty or null result list does nothing.
                                                    // Otherwise every entry must be granted: once one
                                                    // fails, isAllPass stays false; for example granted,
                                                    // denied, granted gives false.
                                                    if (list == null || list.isEmpty()) {
                                                        return;
                                                    }
                                                    boolean isAllPass = true;
                                                    for (int x = 0; x < list.size(); x++) {
                                                        if (isAllPass && list.get(x).isGrant()) {
                                                            isAllPass = true;
                                                        } else {
                                                            isAllPass = false;
                                                        }
                                                    }
                                                    if (isAllPass) {
                                                        saveImage(ImageUtil.loadBitmapFromView(viewGroup));
                                                    }
                                                }

                                                @Override
                                                public void onDialogAgreeResult(boolean b) {
                                                    if (!b) {
                                                        displayToast(R.string.pin_goods_share_storage_permisstion);
                                                    }
                                                }
                                            });
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                }
            } else if (Constants.SHAER_FROM_GROUP_DETAIL == shareFrom) {// 拼购朋友圈分享时,先在本地生成一张图片
                // The downloaded picture and the avatar, or the placeholder if the avatar is null,
                // are put into the hidden picture root before it is drawn.
                if (mPicBitmap != null) {
                    mIvShare_pic.setImageBitmap(mPicBitmap);
                }
                if (mHeaderBitmap == null) {
                    mHeaderBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.groupdetail_headerview);
                }
                mIvHeaderView.setImageBitmap(mHeaderBitmap);
                mLlPictureRoot.post(new Runnable() {
                    @Override
                    public void run() {
                        SNPermissionHelper permissionHelper = new SNPermissionHelper(ShareActivity.this);
                        try {
                            permissionHelper.startCheckPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    37, new SNPermissionCallBack() {
                                        @Override
                                        public void onPermissionResult(List<PermissionResultModel> list) {
                                            if (list == null || list.isEmpty()) {
                                                return;
                                            }
                                            boolean isAllPass = true;
                                            for (int x = 0; x < list.size(); x++) {
                                                if (isAllPass && list.get(x).isGrant()) {
                                                    isAllPass = true;
                                                } else {
                                                    isAllPass = false;
                                                }
                                            }
                                            if (isAllPass) {
                                                // Draws the hidden root at the size captured in
                                                // initData; if that size is still 0,
                                                // createViewBitmap returns null and saveImage does
                                                // nothing.
                                                saveImage(createViewBitmap(mLlPictureRoot));
                                            }
                                        }

                                        @Override
                                        public void onDialogAgreeResult(boolean b) {
                                            if (!b) {
                                                displayToast(R.string.pin_goods_share_storage_permisstion);
                                            }
                                        }
                                    });
                        } catch (Exception e) {
                        }
                    }
                });
            } else {// 普通分享
                // The title is used as both title and description here, with a single space as the
                // last argument, where the friend share passes "1".
                ShareUtil.shareToWeiXin(ShareActivity.this, shareTitle, shareTitle, mProductBitmap, webpageUrl, " ");
            }
            SuningLog.e("---share2wx---", "wx friend," + "title:" + shareTitle + "," + "content:" + wxCircleTitleForWap);
        } else if (ShareUtil.isAppInstalled2(ShareActivity.this, "com.tencent.mm") == 0) {
            displayToast(R.string.app_share_no_weixin);
            return;
        } else if (ShareUtil.isAppInstalled2(ShareActivity.this, "com.tencent.mm") == 2) {
            displayToast(R.string.app_share_huawei);
            return;
        } else if (ShareUtil.isAppInstalled2(ShareActivity.this, "com.tencent.mm") == 3) {
            displayToast(R.string.app_share_low_weixin);
        }
    }

    /**
     * 分享到QQ好友
     */
    private void share2QQFriend() {
        // Passes the image both as URL and as bitmap; QQUiListener receives the outcome. Only
        // return codes 1, 0 and 2 are handled, and any other code does nothing.
        if (ShareUtil.isAppInstalled2(ShareActivity.this, "com.tencent.mobileqq") == 1) {// QQ客户端安装并能分享时
            ShareUtil.shareToQQfriends(ShareActivity.this, mTencent, shareTitle, shareContentWithOutUrl, imgUrl, mProductBitmap, webpageUrl, new QQUiListener());
        } else if (ShareUtil.isAppInstalled2(ShareActivity.this, "com.tencent.mobileqq") == 0) {
            displayToast(R.string.app_share_no_qq);
            return;
        } else if (ShareUtil.isAppInstalled2(ShareActivity.this, "com.tencent.mobileqq") == 2) {
            displayToast(R.string.app_share_huawei);
            return;
        }
    }

    /**
     * 分享到新浪微博
     */
    private void share2Sina() {
        // 获取微博授权处理器
        mSsoHandler = ShareUtil.mSsoHandler;
        // 注册微博分享消息回调
        ShareUtil.setSinaBlogLisener(sinaLisener);
        // The listener is set in ShareUtil before sharing so the Weibo callbacks can close this
        // page. The current Intent is also passed to the Weibo API, which may call onResponse.
        ShareUtil.mWeiboShareAPI.handleWeiboResponse(this.getIntent(), this);

        // Title and link are joined with no separator; for example "Title" and link L give
        // "TitleL".
        ShareUtil.shareToSinaBlog(ShareActivity.this, specialTile4MsgAndSina + this.webpageUrl, mProductBitmap);
    }

    /**
     * 分享到QQ的回调
     */
    public class QQUiListener implements IUiListener {

        @Override
        public void onError(UiError uiError) {
            SuningLog.i("share onError " + uiError.errorCode + "  " + uiError.errorMessage);
            ShareActivity.this.displayToast(R.string.share_send_reject);
            finishShareAct(false);
        }

        @Override
        public void onComplete(Object o) {
            ShareActivity.this.displayToast(R.string.share_send_success);
            SuningLog.i("TAGG", "分享成功");
            finishShareAct(true);
        }

        @Override
        public void onCancel() {
            ShareActivity.this.displayToast(R.string.share_send_cancel);
            finishShareAct(false);
        }

        /**
         * Every QQ outcome ends the page with RESULT_OK. Only onComplete stores "1" in
         * "qq_share_result"; errors and cancel store "0".
         */
        private void finishShareAct(boolean flag) {
            Intent intent = new Intent();
            if (flag) {
                intent.putExtra("qq_share_result", "1");
            } else {
                intent.putExtra("qq_share_result", "0");
            }
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mSsoHandler is set only by share2Sina and may be null before that.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        // QQ好友 / QQ空间分享的请求码
        if ((requestCode == 10103 || requestCode == 10104) && mTencent != null) {
            // QQ delivers its result through onActivityResult, so the data is forwarded to a new
            // QQUiListener, which shows the toast, sets the result and finishes.
            Tencent.onActivityResultData(requestCode, resultCode, data, new QQUiListener());
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the QQ instance and clears the static SSO handler and WeChat listener in
        // ShareUtil, so they stop referring to this Activity.
        if (mTencent != null) {
            mTencent.releaseResource();
        }
        ShareUtil.mSsoHandler = null;
        ShareUtil.setWXLisener(null);
        super.onDestroy();
        // Only the two applet bitmaps are recycled here; a download still running on its thread
        // may assign one of them after this point.
        if (bmAppletQrCode != null){
            bmAppletQrCode.recycle();
        }
        if (bmAppletGoodsPic != null){
            bmAppletGoodsPic.recycle();
        }
    }

    private void setFromShareClick(int type) {
        // Only the 4354 and group-detail sources record clicks, with type 0 for close or cancel, 1
        // WeChat, 2 Moments, 3 QQ and 4 Weibo. For example, source 4354 with type 2 sends event
        // "162014". Type 5, the PinGou circle, and every other source record nothing.
        if (4354 == shareFrom && type == 0) {// 活动
            StatisticsTools.setClickEvent("162012");
            PinStatisticsUtil.setSPMClickForNormal("872", "20", "162012");

        } else if (4354 == shareFrom && type == 1) {// 微信
            StatisticsTools.setClickEvent("162013");
            PinStatisticsUtil.setSPMClickForNormal("872", "20", "162013");

        } else if (4354 == shareFrom && type == 2) {// 朋友圈
            StatisticsTools.setClickEvent("162014");
            PinStatisticsUtil.setSPMClickForNormal("872", "20", "162014");

        } else if (4354 == shareFrom && type == 3) {// qq
            StatisticsTools.setClickEvent("162015");
            PinStatisticsUtil.setSPMClickForNormal("872", "20", "162015");

        } else if (4354 == shareFrom && type == 4) {// 新浪
            StatisticsTools.setClickEvent("162016");
            PinStatisticsUtil.setSPMClickForNormal("872", "20", "162016");

        } else if (Constants.SHAER_FROM_GROUP_DETAIL == shareFrom && type == 0) {//优惠券
            StatisticsTools.setClickEvent("162207");
            PinStatisticsUtil.setSPMClickForNormal("873", "22", "162207");

        } else if (Constants.SHAER_FROM_GROUP_DETAIL == shareFrom && type == 1) {// 微信
            StatisticsTools.setClickEvent("162208");
            PinStatisticsUtil.setSPMClickForNormal("873", "22", "162208");

        } else if (Constants.SHAER_FROM_GROUP_DETAIL == shareFrom && type == 2) {// 朋友圈
            StatisticsTools.setClickEvent("162209");
            PinStatisticsUtil.setSPMClickForNormal("873", "22", "162209");

        } else if (Constants.SHAER_FROM_GROUP_DETAIL == shareFrom && type == 3) {// qq
            StatisticsTools.setClickEvent("162210");
            PinStatisticsUtil.setSPMClickForNormal("873", "22", "162210");

        } else if (Constants.SHAER_FROM_GROUP_DETAIL == shareFrom && type == 4) {// 新浪
            StatisticsTools.setClickEvent("162211");
            PinStatisticsUtil.setSPMClickForNormal("873", "22", "162211");

        }
    }

    @Override
    public void onClick(View v) {
        // Both the blank top area and the cancel button count as type 0 and close the page; cancel
        // also clears the WeChat listener.
        int id = v.getId();
        if (id == R.id.ll_share_top) {
            // 点击到上方空白处
            setFromShareClick(0);
            finish();
        } else if (id == R.id.bt_cancel_share) {
            // 取消按钮点击事件
            setFromShareClick(0);
            ShareUtil.setWXLisener(null);
            finish();
        } else if (id == R.id.tv_share_wechat) {
            // 分享到微信
            setFromShareClick(1);
            // Share mode "2" asks for a mini program share unless origin is one of the three goods
            // kinds checked by GoodsDetailUtils; those kinds, and every other mode, use the plain
            // friend share.
            if ("2".equals(shareWxSwitch)) {// 是否需要小程序分享
                if (GoodsDetailUtils.getInstance().isHWGGoods(origin) || GoodsDetailUtils.getInstance().isIndGoods(origin) || GoodsDetailUtils.getInstance().isVirtualGoods(origin)) {// 海外购和产服商品
                    share2WxFriend();
                } else {
                    // The mini program path first asks for storage permission and, only if it is
                    // granted, downloads littleImgUrl in shareLittleApp before sharing.
                    SNPermissionHelper permissionHelper = new SNPermissionHelper(this);
                    try {
                        permissionHelper.startCheckPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                37, new SNPermissionCallBack() {
                                    @Override
                                    public void onPermissionResult(List<PermissionResultModel> list) {
                                        if (list == null || list.isEmpty()) {
                                            return;
                                        }
                                        boolean isAllPass = true;
                                        for (int x = 0; x < list.size(); x++) {
                                            if (isAllPass && list.get(x).isGrant()) {
                                                isAllPass = true;
                                            } else {
                                                isAllPass = false;
                                            }
                                        }
                                        if (isAllPass) {
                                            shareLittleApp(littleImgUrl);
                                        }
                                    }

                                    @Override
                                    public void onDialogAgreeResult(boolean b) {
                                        if (!b) {
                                            displayToast(R.string.pin_goods_share_storage_permisstion);
                                        }
                                    }
                                });
                    } catch (Exception e) {
                    }
                }
            } else {// 不用小程序分享
                share2WxFriend();
            }
            // The listener is set after the share call. The mini program share itself happens
            // later, on the download thread.
            ShareUtil.setWXLisener(wxShareLisener);
        } else if (id == R.id.tv_share_wechat_friend) {
            // 分享到微信朋友圈
            setFromShareClick(2);
            // Here the listener is set before share2WxCircle, so a success callback can return
            // "wx_share_result" and finish.
            ShareUtil.setWXLisener(wxShareLisener);
            share2WxCircle();
        } else if (id == R.id.tv_share_qq) {
            // 分享到QQ
            setFromShareClick(3);
            share2QQFriend();
        } else if (id == R.id.tv_share_sina) {
            // 分享到新浪
            setFromShareClick(4);
            share2Sina();
        } else if (id == R.id.tv_share_pingou_circle) {
            // 分享到拼购圈
            setFromShareClick(5);
            // Type 5 is passed to setFromShareClick, which records no event for it.
            share2PinGouCircle();
        }
    }

    /***
     * 分享到拼购圈
     */
    private void share2PinGouCircle() {
        // Sends the picture, item, product, vendor, channel, origin and message id to the server
        // and reacts when the request completes.
        SharePurchaseTask mSharePurchaseTask = new SharePurchaseTask(pictureUrl, itemName, productCode, vendorCode, channelType, origin, messageId);
        mSharePurchaseTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result != null && result.isSuccess()) {
                    // The result data must be an Integer. Code -6 opens login, a positive code
                    // shows the success dialog, and 0, other negatives and any failed or null
                    // result show the failure toast.
                    int code = (Integer) result.getData();
                    if (code == -6) {
                        gotoLogin();
                    } else if (code > 0) {
                        new PinGouCircleDialog(ShareActivity.this).show();
                    } else {
                        SuningToaster.showMessage(ShareActivity.this, getString(R.string.pin_pingou_circle_dialog_fail));
                    }
                } else {
                    SuningToaster.showMessage(ShareActivity.this, getString(R.string.pin_pingou_circle_dialog_fail));
                }
            }
        });
        mSharePurchaseTask.execute();
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        // A null response is ignored. Code 0 shows success and returns "weibo_share_result" = "1".
        // Code 1 shows cancel and finishes without a result. Code 2 returns "0" without a toast.
        // Other codes leave the page open.
        if (baseResp != null) {
            Intent intent = new Intent();
            switch (baseResp.errCode) {
                case 0:// 成功
                    this.displayToast(R.string.share_send_success);
                    intent.putExtra("weibo_share_result", "1");
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
                case 1:// 取消
                    this.displayToast(R.string.share_send_cancel);
                    finish();
                    break;
                case 2:// 失败
                    intent.putExtra("weibo_share_result", "0");
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    }
}
