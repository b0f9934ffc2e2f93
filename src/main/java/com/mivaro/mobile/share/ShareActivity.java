/*
 * Shows a bottom share panel and sends one piece of content, read from the launching intent, to
 * WeChat, QQ, Qzone, Weibo, a barcode page or the clipboard. onCreate sets the orientation, binds
 * views, then readIntentData fills the shared fields, fills in defaults, builds two rows of share
 * items from the comma-separated shareWays and registers a WeChat listener. A tap goes through
 * dispatchShare, which filters the URLs, rebuilds clipText and calls one share method. Results
 * come back through the WeChat listener and onResume, through onNewIntent and onResponse for
 * Weibo, or through onActivityResult and QqShareListener for QQ, and most paths end in finish().
 */
package com.mivaro.mobile.share;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.mivaro.mobile.R;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.SuningHurlStack;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.mobile.share.util.ShareUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <pre>
 * 功能：
 *    1：适配不同机型，
 *    2: wap专区分享内分享设置;
 *    3: 隐私空间内分享设置;
 *    4: 条码内分享设置
 *    5: 优惠券分享
 *    6: native界面内分享设置
 *
 * 接口：
 *       layout: activity_share_new
 * </pre>
 */
public class ShareActivity extends SuningBaseActivity implements IWeiboHandler.Response {
    /**
     * 标记
     **/
    private static String shareTag = "cutshare_B";
    /**
     * Text body passed to WeChat, QQ and Weibo; prepareShareContent sets it to the part of
     * shareContent before the first "http", or to the whole of shareContent when it has none.
     */
    private String shareText;
    private SsoHandler ssoHandler;
    /**
     * When non-empty, replaces webpageUrl for shareFrom 4354 and 4359 only.
     */
    private String shortUrl;//短域名
    /**
     * 朋友圈分享文案
     **/
    private String wxCircleTitle;
    /**
     * Set in dispatchShare just before a WeChat friend share, so the next onResume, after the user
     * comes back from WeChat, closes this screen.
     */
    private boolean wxFriendShared;
    /**
     * 分享来源
     **/
    private int shareFrom;
    /**
     * While true, onResume does not auto-close after a WeChat friend share; it starts as false.
     */
    boolean resultSet;
    //私有成员变量WXShareLisener 微信分享监听器
    private ShareUtil.WXShareLisener wxListener;
    private boolean ignoreSwitch;
    /**
     * One-shot flag: isShareShielded returns false once when it is set and clears it.
     */
    private boolean switchBypass;

    /**
     * sinaListener is built here so it already exists when shareToSinaBlog registers it.
     */
    public ShareActivity() {
        wxListener = null;
        ignoreSwitch = false;
        switchBypass = false;
        sinaListener = new SinaShareListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //横竖屏
        Intent intent = getIntent();
        // The orientation is requested before super.onCreate and setContentView, so the layout is
        // inflated in the requested mode.
        if (intent != null) {
            int orientationType = 1;
            try {
                // The default 1 matches SCREEN_ORIENTATION_PORTRAIT, so a missing extra or a
                // failed read gives portrait, and any other value gives landscape.
                orientationType = intent.getIntExtra("orientation", 1);
            } catch (Exception e) {
                SuningLog.e(this, e);
            }
            if (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT == orientationType) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_new);
        //隐藏抽屉组件
        setSatelliteMenuVisible(false);
        // Makes the window fill the screen, so taps above the panel land in this activity and
        // onTouchEvent can close it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Must run before readIntentData, which shows the tip views and adds item views to the
        // containers found here.
        bindViews();

        readIntentData(); //获取intent传递进来的数据，必须在设置content部分之后调用

        // Sets up the WeChat API and the Weibo handlers up front; shareToSinaBlog later reads
        // ShareUtil.mSsoHandler and mWeiboShareAPI without creating them.
        ShareUtil.getWXapi(this);

        // 初始化新浪分享SSOHandler和shareWeiboApi
        ShareUtil.regToSina(this);

        // 创建QQ 鉴权认证类
        tencent = Tencent.createInstance(ShareUtil.TECENT_APP_ID, getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 仅当分享到微信好友时提供 分享后自动关闭
        if (wxFriendShared && !resultSet) {
            finish(); //分享完成后，直接退出。如果用户没操作，下次进来还需点击share按钮
        }
    }

    /**
     * 此Activity不统计
     */
    @Override
    public boolean isPagerStatisticsEnable() {
        return false;
    }


    //////////////////////////////////////////////////////////////分享布局相关变量 - BGN///////////////////////////////////////////////////////////////////////

    /**
     * 分享第一行区域
     **/
    private HorizontalScrollView layoutOneScroll;
    /**
     * 分享第二行区域
     **/
    private HorizontalScrollView layoutTwoScroll;

    private LinearLayout layoutOneContainer;
    private LinearLayout layoutTwoContainer;
    private List<ShareItem> itemListOne;
    private List<ShareItem> itemListTwo;
    /**
     * 分享提示语相关UI控件
     **/
    private TextView tipTitleView;
    private TextView tipContentView;
    private RelativeLayout tipLayout;
    /**
     * These values are the numbers used in shareWays and also index share_texts and share_imgs_new
     * at value minus one; loadShareItems places type 5 in neither row.
     */
    private final int typeWeixinFriend = 1; // 分享到微信好友
    private final int typeWeixinCircle = 2; // 分享到微信朋友圈
    private final int typeQqFriend = 3; // 分享到QQ好友
    private final int typeQzone = 4; // 分享到Q空间
    private final int typeReserved = 5; // 保留
    private final int typeSinaBlog = 6; // 新浪微博
    private final int typeBarcode = 7; // 二维码
    private final int typeClipboard = 8; // 复制分享文本

    //////////////////////////////////////////////////////////////分享布局相关变量 - END///////////////////////////////////////////////////////////////////////

    /**
     * 初始化视图控件
     **/
    private void bindViews() {
        // The two scroll views are shown or hidden as whole rows, while item views are added to
        // the inner linear layouts.
        layoutOneScroll = (HorizontalScrollView) findViewById(R.id.share_layout_one_hsv);
        layoutTwoScroll = (HorizontalScrollView) findViewById(R.id.share_layout_two_hsv);
        layoutOneContainer = (LinearLayout) findViewById(R.id.share_layout_one_ll);
        layoutTwoContainer = (LinearLayout) findViewById(R.id.share_layout_two_ll);

        tipTitleView = (TextView) findViewById(R.id.share_tip_title);
        tipContentView = (TextView) findViewById(R.id.share_tip_content);
        tipLayout = (RelativeLayout) findViewById(R.id.share_title_ll);
        findViewById(R.id.cancel_share_btn).setOnClickListener(new CancelShareClickListener());

        // Both lists start empty here and loadShareItems only appends, so the rows are built once
        // per activity instance.
        itemListOne = new ArrayList<ShareItem>();
        itemListTwo = new ArrayList<ShareItem>();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Weibo returns to this activity with a new intent; passing it to handleWeiboResponse
        // leads to onResponse.
        super.onNewIntent(intent);
        // 从当前应用唤起微博并进行分享后，返回到当前应用时，需要在此处调用该函数来接收微博客户端返回的数据
        // 执行成功，会在onResponse 方法中返回结果
        ShareUtil.mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    @Override
    public String getStatisticsTitle() {
        return getResources().getString(R.string.app_share_title);
    }

    /**
     * Network image address; dispatchShare rewrites it through the URL filter and it is passed
     * as-is to the QQ share calls.
     */
    String imgUrl;
    /**
     * Filled from the localUrl resource or the default icon, unless imgUrl is set, in which case
     * ShareImageLoader is started instead.
     */
    Bitmap shareImage = null;
    /**
     * The initializer is overwritten in readIntentData by the extra, which may be null until the
     * defaults are applied.
     */
    private String webpageUrl = "http://m.mivaro.com";

    private String webpageUrlForQq = "http://m.mivaro.com";
    private String shareContent;
    private String shareTitle = "";
    private String specialTitle;
    private String clipText;

    /**
     * Type of the most recent tap, kept so isShareShielded can pick the WeChat or the QQ switch.
     */
    int shareType;

    /**
     * 读取从外部传入的参数；如果没有传入，则是原生控件对外分享
     */
    private void readIntentData() {
        // All extras are read in one try block, so an exception keeps the values read before it
        // and leaves the later fields at their previous values.
        Intent intent = getIntent();
        int localUrlRes = 0;
        try {
            shareFrom = intent.getIntExtra("shareFrom", 0);
            shareTitle = intent.getStringExtra("title");
            shareContent = intent.getStringExtra("content");
            webpageUrl = intent.getStringExtra("webpageUrl");
            // Reads the same "webpageUrl" extra as the line above, so both fields start equal.
            webpageUrlForQq = intent.getStringExtra("webpageUrl");
            barcodeUrl = intent.getStringExtra("barcodeUrl");
            shareWays = intent.getStringExtra("shareWays");
            imgUrl = intent.getStringExtra("imgUrl");
            localUrlRes = intent.getIntExtra("localUrl", 0);
            barcodeTitle = intent.getStringExtra("barcodeTitle");
            specialTitle = intent.getStringExtra("specialTitle");
            wxCircleTitle = intent.getStringExtra("wxCircleTitleForWap"); //单独分享到朋友圈的文案
            tipTitle = intent.getStringExtra("tipTitle");
            tipContent = intent.getStringExtra("tipContent");
            filePaths = intent.getStringArrayListExtra("filePath");
            shortUrl = intent.getStringExtra("shortUrl");
            secretCode = intent.getStringExtra("secretCode");
            secretCodeUrl = intent.getStringExtra("secretCodeUrl");
        } catch (Exception e) {
            SuningLog.e(this, e);
        }

        // The tip area depends only on tipContent; tipTitle may be empty or null and is still set.
        if (!TextUtils.isEmpty(tipContent)) {
            tipLayout.setVisibility(View.VISIBLE);
            tipTitleView.setText(tipTitle);
            tipContentView.setText(tipContent);
        } else {
            tipLayout.setVisibility(View.GONE);
        }

        // filePaths, tipContent, shortUrl and the secret-code extras are not part of this check,
        // so an intent carrying only those still closes the screen.
        if (shareFrom == 0 && TextUtils.isEmpty(shareTitle) && TextUtils.isEmpty(shareContent) && TextUtils.isEmpty(webpageUrl)
                && TextUtils.isEmpty(barcodeUrl) && TextUtils.isEmpty(shareWays) && TextUtils.isEmpty(imgUrl)
                && localUrlRes == 0 && TextUtils.isEmpty(barcodeTitle) && TextUtils.isEmpty(specialTitle)
                && TextUtils.isEmpty(wxCircleTitle)) { //分享相关信息都为空，直接结束当前界面，此处仅做容错
            finish();
        } else {

            // Default Moments text, for example title "Sale" and content "50% off" give "Sale,50%
            // off"; a null part is written as "null" by string concatenation. Only shareFrom 1000
            // uses it.
            if (TextUtils.isEmpty(wxCircleTitle)) {
                wxCircleTitle = shareTitle + "," + shareContent;
            }

            // For shareFrom 4354 and 4359, the short URL replaces the page URL and
            // prepareShareContent runs before the rows are built, and no URL defaults are applied.
            // Other sources get defaults and run prepareShareContent later, so each path runs it
            // once.
            if (shareFrom == 4354) {
                if (!TextUtils.isEmpty(shortUrl)) {
                    webpageUrl = shortUrl;
                }
                prepareShareContent();
            } else if (shareFrom == 4359) {
                if (!TextUtils.isEmpty(shortUrl)) {
                    webpageUrl = shortUrl;
                }
                prepareShareContent();
            } else {
                if (TextUtils.isEmpty(webpageUrl)) {
                    webpageUrl = "http://m.mivaro.com";
                }

                if (TextUtils.isEmpty(webpageUrlForQq)) {
                    webpageUrlForQq = "http://m.mivaro.com";
                }

                if (TextUtils.isEmpty(barcodeUrl)) {
                    barcodeUrl = "http://m.mivaro.com";
                }
            }

            // With the default "1,2,3,4,5,6,8", row one gets 1, 2, 3, 4 and 6, row two gets 8, and
            // 5 is dropped.
            if (TextUtils.isEmpty(shareWays)) {
                shareWays = "1,2,3,4,5,6,8";
            }

            // For sources other than 4354 and 4359 this copies the title before
            // prepareShareContent can replace an empty title with ShareUtil's default.
            if (TextUtils.isEmpty(barcodeTitle)) {
                barcodeTitle = shareTitle;
            }

            initShareItemViews();
            if (shareFrom != 4354 && shareFrom != 4359) {
                prepareShareContent();
            }
            // Registered after the content is ready; the WeChat friend share clears it again for
            // shareFrom 4358.
            registerWxListener();

            //注意：imgUrl 和 localUrlRes 优先级
            if (!TextUtils.isEmpty(imgUrl)) { // 分享的图片地址为网络url，则开启线程获取网络图片
                // In this branch the localUrl resource and the default icon are skipped; the image
                // is left to ShareImageLoader on its own thread.
                new Thread(new ShareImageLoader(this)).start();
            } else {
                if (localUrlRes != 0) {
                    // decodeResource gives null when the resource cannot be decoded, which falls
                    // through to the default icon below.
                    shareImage = BitmapFactory.decodeResource(this.getResources(), localUrlRes);
                }

                if (shareImage == null) {
                    shareImage = BitmapFactory.decodeResource(this.getResources(),
                            R.drawable.square_lion_icon);
                }
            }
        }
    }

    /**
     * 功能：注册微信监听器 <br>
     * 参数：无 <br>
     * 返回值：无
     */
    private void registerWxListener() {
        wxListener = new WxShareListener(this); //微信监听事件
        ShareUtil.setWXLisener(wxListener);
    }

    /**
     * 准备分享内容
     */
    private void prepareShareContent() {
        if (!TextUtils.isEmpty(shareContent) && shareContent.contains("http")) {
            shareText = shareContent.substring(0, shareContent.indexOf("http"));
        } else {
            shareText = shareContent;
            shareContent = TextUtils.isEmpty(shareContent) ? webpageUrl : shareContent + " " + webpageUrl;
        }

        if (TextUtils.isEmpty(shareTitle)) { // 如未设置，title设置默认值，且不需要拼接主地址
            shareTitle = ShareUtil.getShareTitle();
        }

        // specialTitle falls back to the final shareTitle and later starts clipText.
        if (TextUtils.isEmpty(specialTitle)) {
            specialTitle = shareTitle;
        }
        SuningLog.d("NormalShareContent", "title:" + shareTitle + "; content:" + shareContent);
    }

    //////////////////////////////////////////////////////////////分享布局相关方法 - BGN///////////////////////////////////////////////////////////////////////

    /**
     * 初始化分享菜单项布局
     */
    private void initShareItemViews() {
        // Each row is shown only when loadShareItems gave it at least one item; otherwise its
        // whole scroll view is hidden.
        loadShareItems();
        if (itemListOne.size() > 0) {
            layoutOneScroll.setVisibility(View.VISIBLE);
            for (int i = 0; i < itemListOne.size(); i++) {
                ShareItemView itemView = new ShareItemView(this);
                itemView.setData(itemListOne.get(i));
                itemView.setOnClickListener(new ShareRowOneClickListener());
                layoutOneContainer.addView(itemView);
            }

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            //计算距离左右边的距离
            int margin = (this.getResources().getDisplayMetrics().widthPixels - DimenUtils.dip2px(this, 70) * 5) / 2;
            params.setMargins(margin > 0 ? margin : 0, 0, margin > 0 ? margin : 0, 0);
            params.gravity = Gravity.TOP;
            layoutOneContainer.setLayoutParams(params);
        } else {
            layoutOneScroll.setVisibility(View.GONE);
        }


        if (itemListTwo.size() > 0) {
            layoutTwoScroll.setVisibility(View.VISIBLE);
            for (int i = 0; i < itemListTwo.size(); i++) {
                ShareItemView itemView = new ShareItemView(this);
                itemView.setData(itemListTwo.get(i));
                itemView.setOnClickListener(new ShareRowTwoClickListener());
                layoutTwoContainer.addView(itemView);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            //计算距离左右边的距离
            int margin = (this.getResources().getDisplayMetrics().widthPixels - DimenUtils.dip2px(this, 70) * 5) / 2;
            //第一行有分享项时，第二行增加上边距
            if (itemListOne.size() > 0) {
                // The 25dp top gap is added only when row one is visible, so a lone second row
                // sits flush at the top.
                params.setMargins(margin > 0 ? margin : 0, DimenUtils.dip2px(this, 25), margin > 0 ? margin : 0, 0);
            } else {
                params.setMargins(margin > 0 ? margin : 0, 0, margin > 0 ? margin : 0, 0);
            }
            params.gravity = Gravity.TOP;
            layoutTwoContainer.setLayoutParams(params);
        } else {
            layoutTwoScroll.setVisibility(View.GONE);
        }

    }

    /**
     * 根据shareWays加载两行分享菜单项
     */
    private void loadShareItems() {
        // Titles and icons are looked up by type minus one, so each number in shareWays must lie
        // within both resource arrays or the lookup throws.
        Resources res = this.getResources();
        String[] textArray = res.getStringArray(R.array.share_texts);
        TypedArray array = res.obtainTypedArray(R.array.share_imgs_new);
        int[] imgArray = new int[array.length()];
        for (int i = 0; i < array.length(); i += 1) {
            imgArray[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        // Every piece must parse as an integer; a blank or spaced entry such as " 2" makes
        // parseInt throw. Duplicate numbers give duplicate items.
        String[] shareWaysArray = shareWays.split(",");
        int itemCount = shareWaysArray.length;
        int[] itemTypes = new int[itemCount]; //所有的分享类型
        String[] itemTitles = new String[itemCount]; //所有的分享标题
        int[] itemIcons = new int[itemCount]; //所有的分享Icon

        for (int i = 0; i < itemCount; i++) {
            itemTypes[i] = Integer.parseInt(shareWaysArray[i]);
        }
        // Sorting makes the on-screen order ascend by type, whatever order the caller listed them
        // in.
        Arrays.sort(itemTypes);

        for (int i = 0; i < itemCount; i++) {
            itemTitles[i] = textArray[itemTypes[i] - 1];
            itemIcons[i] = imgArray[itemTypes[i] - 1];
            if (itemTypes[i] == typeWeixinFriend || itemTypes[i] == typeWeixinCircle || itemTypes[i] == typeQqFriend
                    || itemTypes[i] == typeQzone || itemTypes[i] == typeSinaBlog) {
                ShareItem item = new ShareItem();
                item.setTitle(itemTitles[i]);
                item.setIcon(itemIcons[i]);
                item.setType(itemTypes[i]);
                itemListOne.add(item);
            } else if (itemTypes[i] == typeBarcode || itemTypes[i] == typeClipboard || itemTypes[i] == 9) {
                ShareItem item = new ShareItem();
                item.setTitle(itemTitles[i]);
                item.setIcon(itemIcons[i]);
                item.setType(itemTypes[i]);
                itemListTwo.add(item);
            }
        }
    }

    //////////////////////////////////////////////////////////////分享布局相关方法 - END///////////////////////////////////////////////////////////////////////

    private class ShareRowTwoClickListener implements ShareItemView.OnShareItemClickListener {
        /**
         * Both row listeners forward the tapped type to dispatchShare in the same way.
         */
        @Override
        public void onShareItemClick(int type) {
            dispatchShare(type);
        }
    }

    private class ShareRowOneClickListener implements ShareItemView.OnShareItemClickListener {
        @Override
        public void onShareItemClick(int type) {
            dispatchShare(type);
        }
    }

    private class CancelShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    /**
     * 功能：分发分享 <br>
     * 参数：分享类型 <br>
     * 返回值：无
     */
    private void dispatchShare(int shareType) {
        // Stored so that isShareShielded, called from the share methods, sees the tapped type.
        this.shareType = shareType;
        SuningHurlStack.UrlFilter taskUrlFilter = SuningCaller.getInstance().getTaskUrlFilter();
        // The filter rewrites the fields in place on every tap, so a second tap filters already
        // filtered URLs. A malformed URL throws and skips the remaining filters, and
        // webpageUrlForQq is never filtered.
        if (taskUrlFilter != null) {
            try {
                if (!TextUtils.isEmpty(webpageUrl)) {
                    webpageUrl = taskUrlFilter.performFiltering(new URL(webpageUrl)).toString();
                }

                if (!TextUtils.isEmpty(barcodeUrl)) {
                    barcodeUrl = taskUrlFilter.performFiltering(new URL(barcodeUrl)).toString();
                }

                if (!TextUtils.isEmpty(imgUrl)) {
                    imgUrl = taskUrlFilter.performFiltering(new URL(imgUrl)).toString();
                }
            } catch (Exception e) {
                SuningLog.e(TAG, e);
            }
        }

        clipText = specialTitle + "\t\t" + webpageUrl;
        // Reset on every tap so it is true only while a Weibo share is in progress.
        sinaShareFlag = false;

        switch (shareType) {
            case typeWeixinFriend: //微信朋友
                wxFriendShared = true;
                shareToWeixinFriend();
                break;
            case typeWeixinCircle: //微信朋友圈
                shareToWeixinCircle();
                break;
            case typeQqFriend: //qq好友
                shareToQqFriend();
                break;
            case typeQzone: //qq空间
                shareToQzone();
                break;
            case typeSinaBlog: //新浪微博
                sinaShareFlag = true;
                shareToSinaBlog();
                break;
            case typeBarcode: //条码分享
                shareAsBarcode();
                break;
            case typeClipboard: //复制分享
                copyShareText();
                break;
        }
    }


    /**
     * 功能：使用微信好友进行分享 <br>
     * 参数：无 <br>
     * 返回值：无
     */
    private void shareToWeixinFriend() {
        // Logs a general click event and, for shareFrom 4360 or 4361, a second source-specific
        // event.
        StatisticsTools.setClickEvent("121405"); //微信好友
        if (shareFrom == 4360) {
            StatisticsTools.setClickEvent("1340301");
        } else if (shareFrom == 4361) {
            StatisticsTools.setClickEvent("1300722");
        }
        // isAppInstalled2 returns 1 when WeChat can be used; 0, 2 and 3 each pick a toast below,
        // and any other value shows nothing.
        if (ShareUtil.isAppInstalled2(this, "com.tencent.mm") == 1) { //已安装微信
            if (shareFrom == 4358) {
                // Clearing both listener references means no callback comes back, so the check
                // below finishes the screen right away.
                ShareUtil.setWXLisener(null);
                wxListener = null;
                ShareUtil.shareToWeiXin(this, shareTitle, shareText, shareImage, webpageUrl, "1");
            } else if (shareFrom == 4354 && isShareShielded()) { // 分享被屏蔽时，弹出安全码提示框
                shareSecretCode();
            } else if (shareFrom == 4369) { // 通过微信好友分享文件...
                FileShareHelper.shareFilesToWeixinFriend(this, filePaths);
                finish();
            } else {
                ShareUtil.shareToWeiXin(this, shareTitle, shareText, shareImage, webpageUrl, "1");
                SuningLog.e("---sharewx---", "wx friend,title:" + shareTitle + ",content:" + shareText);
            }
            //分享完成后，直接退出。如果用户没操作，下次进来还需点击share按钮
            if (wxListener == null && !isShareShielded()) { // 确定自己无回调
                finish();
            }
        } else { //未安装微信，给出提示
            // isAppInstalled2 is called a second time to pick which failure message to show.
            int installed = ShareUtil.isAppInstalled2(this, "com.tencent.mm");
            if (installed == 0) {
                displayToast(R.string.app_share_no_weixin); //未安装 微信客户端
            } else if (installed == 2) {
                displayToast(R.string.app_share_huawei); //微信分享 手机错误提示
            } else if (installed == 3) {
                displayToast(R.string.app_share_low_weixin); //微信版本过低
            }
        }
    }

    /**
     * 功能：弹出安全码分享提示框 <br>
     * 参数：无 <br>
     * 返回值：无
     */
    private String secretCode;
    private String secretCodeUrl;
    /**
     * Holds the most recently created secret-code dialog.
     */
    Dialog secretCodeDialog;

    /**
     * Used by every WeChat and QQ share method when shareFrom is 4354 and the matching switch is
     * on.
     */
    private void shareSecretCode() {
        showSecretCodeDialog(secretCode);
    }

    /**
     * 功能：使用微信朋友圈进行分享 <br>
     * 参数：无 <br>
     * 返回值：无
     */
    private void shareToWeixinCircle() {
        // For WeChat Moments the text depends on the source: wxCircleTitle for 1000, shareText for
        // 4359, and shareTitle for both title and text otherwise.
        StatisticsTools.setClickEvent("121406");
        if (shareFrom == 4360) {
            StatisticsTools.setClickEvent("1340302");
        } else if (shareFrom == 4361) {
            StatisticsTools.setClickEvent("1300723");
        }
        if (ShareUtil.isAppInstalled2(this, "com.tencent.mm") == 1) { //已安装微信
            if (shareFrom == 4354 && isShareShielded()) { // 分享被屏蔽时，弹出安全码提示框
                shareSecretCode();
            } else if (shareFrom == 4369) { // 通过微信朋友圈分享文件...
                FileShareHelper.shareFilesToWeixinCircle(this, "", filePaths);
                finish();
            } else if (shareFrom == 1000) {
                ShareUtil.shareToWeiXin(this, shareTitle, wxCircleTitle, shareImage, webpageUrl, "");
                SuningLog.e("---share2wx---", "wx friend,title:" + shareTitle + ",content:" + wxCircleTitle);
            } else if (shareFrom == 4359) {
                ShareUtil.shareToWeiXin(this, shareTitle, shareText, shareImage, webpageUrl, "");
            } else {
                ShareUtil.shareToWeiXin(this, shareTitle, shareTitle, shareImage, webpageUrl, "");
            }
            //分享完成后，直接退出。如果用户没操作，下次进来还需点击share按钮
            if (wxListener == null && !isShareShielded()) { // 确定自己无回调
                finish();
            }
        } else { //未安装微信，给出提示
            int installed = ShareUtil.isAppInstalled2(this, "com.tencent.mm");
            if (installed == 0) {
                displayToast(R.string.app_share_no_weixin); //未安装 微信客户端
            } else if (installed == 2) {
                displayToast(R.string.app_share_huawei); //微信分享 手机错误提示
            } else if (installed == 3) {
                displayToast(R.string.app_share_low_weixin); //微信版本过低
            }
        }
    }

    /**
     * QQ results arrive through onActivityResult and QqShareListener, which finish the screen;
     * status 3 shows no toast here.
     */
    private void shareToQqFriend() {
        if (shareFrom == 4360) {
            StatisticsTools.setClickEvent("1340303");
        }

        if (ShareUtil.isAppInstalled2(this, "com.tencent.mobileqq") == 1) { //已安装qq客户端
            if (shareFrom == 4354 && isShareShielded()) { // 分享被屏蔽时，弹出安全码提示框
                shareSecretCode();
            } else if (shareFrom == 4359) {
                // Only shareFrom 4359 sends webpageUrlForQq; the default branch below sends the
                // filtered webpageUrl.
                ShareUtil.shareToQQfriends(this, tencent, shareTitle, shareText, imgUrl, shareImage, webpageUrlForQq, new QqShareListener());
            } else if (shareFrom == 4369) { // 通过QQ好友分享文件...
                FileShareHelper.shareFilesToQq(this, filePaths);
                finish();
            } else {
                ShareUtil.shareToQQfriends(this, tencent, shareTitle, shareText, imgUrl, shareImage, webpageUrl, new QqShareListener());
            }
        } else {
            int installed = ShareUtil.isAppInstalled2(this, "com.tencent.mobileqq");
            if (installed == 0) {
                displayToast(R.string.app_share_no_qq_client);
            } else if (installed == 2) {
                displayToast(R.string.app_share_huawei); //QQ分享 手机错误提示
            }
        }
    }

    /**
     * Both non-shielded branches make the same call with webpageUrlForQq, whatever the source.
     */
    private void shareToQzone() {
        if (shareFrom == 4360) {
            StatisticsTools.setClickEvent("1340304");
        }
        if (ShareUtil.isAppInstalled2(this, "com.tencent.mobileqq") == 1) { //已安装qq客户端
            if (shareFrom == 4354 && isShareShielded()) { // 分享被屏蔽时，弹出安全码提示框
                shareSecretCode();
            } else if (shareFrom == 4359) {
                ShareUtil.shareToQzone(this, tencent, shareTitle, shareText, imgUrl, shareImage, webpageUrlForQq, new QqShareListener());
            } else {
                ShareUtil.shareToQzone(this, tencent, shareTitle, shareText, imgUrl, shareImage, webpageUrlForQq, new QqShareListener());
            }
        } else {
            int installed = ShareUtil.isAppInstalled2(this, "com.tencent.mobileqq");
            if (installed == 0) {
                displayToast(R.string.app_share_no_qq_client);
            } else if (installed == 2) {
                displayToast(R.string.app_share_huawei); //QQ分享 手机错误提示
            }
        }
    }

    ShareUtil.SinaBlogShareLisener sinaListener;
    private boolean sinaShareFlag = false;

    /**
     * Registers the listener and passes the current intent to the Weibo response handler before
     * sending anything.
     */
    private void shareToSinaBlog() {
        StatisticsTools.setClickEvent("121407");
        ssoHandler = ShareUtil.mSsoHandler; //ssoHandler已预初始化-sina微博
        ShareUtil.setSinaBlogLisener(sinaListener);
        ShareUtil.mWeiboShareAPI.handleWeiboResponse(getIntent(), this);

        if (FileShareHelper.isSinaInstalled(this)) {
            // The Weibo text is shareText plus the URL for shareFrom 4359, and clipText (title,
            // two tabs, URL) otherwise.
            if (shareFrom == 4359) {
                // 分享文本和图片2微博
                ShareUtil.shareToSinaBlog(this, shareText + webpageUrl, shareImage);
            } else if (shareFrom == 4369) {
                // The flag is cleared for file sharing because the screen finishes right away.
                sinaShareFlag = false;
                FileShareHelper.shareFilesToSina(this, "", filePaths);
                finish();
            } else {
                // 分享文本和图片2微博
                ShareUtil.shareToSinaBlog(this, clipText, shareImage);
            }
        } else {
            // 没有新浪微博
            displayToast(R.string.app_share_no_weibo);
        }
    }

    //条码分享
    private String barcodeUrl;
    /**
     * 分享放哪种类型的内容选择集合
     **/
    private String shareWays;
    /**
     * 条码显示的标题
     **/
    private String barcodeTitle;
    /**
     * 分享提示语
     **/
    private String tipTitle;
    private String tipContent;

    /**
     * 功能：跳到条码分享页 <br>
     * 参数：无 <br>
     * 返回值：无
     */
    private void shareAsBarcode() {
        // Opens the barcode page with the barcode URL, title and shareContent as description, then
        // closes this panel.
        StatisticsTools.setClickEvent("121411");
        Intent intent = new Intent(this, BarCodeShareActivity.class);
        intent.putExtra("url", barcodeUrl);
        intent.putExtra("title", barcodeTitle);
        intent.putExtra("desc", shareContent);
        // shareFrom 4354 also passes the product image URL and marks the barcode page with source
        // 101.
        if (shareFrom == 4354) {
            intent.putExtra("productUrl", imgUrl);
            intent.putExtra("shareFrom", 101);
        }
        startActivity(intent);
        SuningLog.e("barcode_share", barcodeUrl);
        finish();
    }

    /**
     * 功能：分享消息到剪切板 <br>
     * 参数：无 <br>
     * 返回值：无
     */
    private void copyShareText() {
        // Copies clipText as built by dispatchShare, shows a confirmation toast and closes.
        if (shareFrom == 4360) {
            StatisticsTools.setClickEvent("1340306");
        }
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("sn", clipText));
        displayToast(R.string.act_shake_cloudbox_copy_toast);
        StatisticsTools.setClickEvent("121410");
        SuningLog.e("clipboard_content", clipText);
        finish();
    }

    /**
     * 是否屏蔽重要或敏感信息分享
     *
     * @return true 表示被屏蔽
     */
    private boolean isShareShielded() {
        // Switch values default to "0", and only exactly "1" shields, so a missing switch never
        // blocks a share.
        boolean shieldResult = false;
        if (switchBypass) {
            switchBypass = false; //重置一次性跳过标记
        } else {
            String qqShield = SwitchManager.getInstance(getApplication()).getSwitchValue("CIFQQShield", "0");
            String wcShield = SwitchManager.getInstance(getApplication()).getSwitchValue("CIFWCShield", "0"); //微信
            // This compares the shareType field, which dispatchShare sets from its argument. Types other
            // than the four WeChat and QQ ones are never shielded.
            if (shareType == typeWeixinFriend || shareType == typeWeixinCircle) {
                shieldResult = "1".equals(wcShield);
            } else if (shareType == typeQqFriend || shareType == typeQzone) {
                shieldResult = "1".equals(qqShield);
            }
        }
        return shieldResult;
    }

    /**
     * 功能 写入系统剪切板 <br>
     * 参数：剪切的文本内容 <br>
     * 返回值：无
     */
    private void copyToClipboard(String clipText) {
        // Empty text and a missing clipboard service are both skipped without error.
        if (!TextUtils.isEmpty(clipText)) {
            ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb != null) {
                cmb.setPrimaryClip(ClipData.newPlainText("sn", clipText));
            }
        }
    }

    /**
     * 功能：弹出安全码提示框 <br>
     * 参数：安全码 <br>
     * 返回值：无
     */
    private void showSecretCodeDialog(String secretCode) {
        // Builds a new dialog on each call showing the code, with cancel and copy buttons wired to
        // their listeners.
        View dialogView = View.inflate(this, R.layout.dialog_secret_code_created, null);
        TextView contentTv = (TextView) dialogView.findViewById(R.id.tv_cdialog_content);
        contentTv.setText(secretCode);
        Button cancelBtn = (Button) dialogView.findViewById(R.id.btn_cdialog_left);
        Button okBtn = (Button) dialogView.findViewById(R.id.btn_cdialog_right);
        cancelBtn.setOnClickListener(new SecretCodeCancelListener(this));
        okBtn.setOnClickListener(new SecretCodeCopyListener(this, secretCode));
        secretCodeDialog = new Dialog(this, R.style.Activity_MyDialog);
        secretCodeDialog.setContentView(dialogView);
        secretCodeDialog.show();
    }

    /**
     * A null response is ignored and the screen stays open.
     */
    @Override
    public void onResponse(BaseResponse baseResp) {
        if (baseResp != null) {
            Intent intent = new Intent();
            // Code 0 toasts success and returns "1"; code 1 toasts cancel and finishes without
            // setting a result; code 2 returns "0" without a toast; any other code leaves the
            // screen open.
            switch (baseResp.errCode) {
                case 0: // 成功
                    displayToast(R.string.act_share_send_success);
                    intent.putExtra("weibo_share_result", "1");
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case 1: // 取消
                    displayToast(R.string.act_share_send_cancel);
                    finish();
                    break;
                case 2: // 失败
                    intent.putExtra("weibo_share_result", "0");
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    }

    /**
     * Forwards activity results to the Weibo SSO handler and to the QQ SDK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 为了接收SSO onActivityResult
        if (ssoHandler != null && shareFrom != 4369) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        // 为了接收qq分享  返回结果
        if (requestCode == 10103 || requestCode == 10104) {
            if (tencent != null) {
                Tencent.onActivityResultData(requestCode, resultCode, data, new QqShareListener());
            }
        }
    }


    ////////////////////////////////////////////////////////////////////////////////
    //事件监听
    ////////////////////////////////////////////////////////////////////////////////

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A touch released above the top of pop_layout closes the panel; touches below fall
        // through to the default handling.
        LinearLayout ll_popup = (LinearLayout) findViewById(R.id.pop_layout);
        int height = ll_popup.getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                finish();
            }
        }


        return super.onTouchEvent(event);
    }

    /**
     * QQ分享监听
     */
    public class QqShareListener implements IUiListener {

        @Override
        public void onError(UiError arg0) {

            // Logs the SDK error code and message before reporting failure.
            SuningLog.i("share onError " + arg0.errorCode + "  " + arg0.errorMessage);
            displayToast(R.string.act_share_send_reject);
            setResultAndFinish(false);
        }

        @Override
        public void onComplete(Object arg0) {
            displayToast(R.string.act_share_send_success);
            setResultAndFinish(true);
        }

        @Override
        public void onCancel() {
            displayToast(R.string.act_share_send_cancel);
            setResultAndFinish(false);
        }

        private void setResultAndFinish(boolean isSuccess) {
            Intent intent = new Intent();
            if (!isSuccess) {
                intent.putExtra("qq_share_result", "0");
            } else {
                intent.putExtra("qq_share_result", "1");
            }

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 批量分享文件，目前仅支持微信好友、朋友圈、QQ好友、新浪微博
     **/
    private ArrayList<String> filePaths; // 分享文件地址列表
    private boolean pendingFlag = false;
    private String extraText = "";
    /**
     * qq分享对象...
     */
    private Tencent tencent;

    /**
     * Releases the QQ instance and clears the WeChat listener held in ShareUtil, so no callback
     * reaches this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (tencent != null) {
            tencent.releaseResource();
        }
        ShareUtil.setWXLisener(null);
        super.onDestroy();
    }
}
