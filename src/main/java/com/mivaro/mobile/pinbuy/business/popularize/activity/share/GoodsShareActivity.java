/*
 * Builds the share screen for one group-buy product: it reads the product data passed in the
 * Intent, lets the user pick pictures and edit the share text, and sends the pictures and text to
 * the wx, wxpyq, qq and wb share targets or copies the text. Data loading in initData starts only
 * after the write-storage permission check grants access. Two network tasks run in parallel from
 * there: one fetches an applet code URL that decides whether the wxpyq entry is shown, and one
 * fetches a short link that fills the share text and the on-screen QR code. On a share click, the
 * permission is checked again, then the first selected picture is drawn into an off-screen layout,
 * snapshotted to a file and put first in the picture list handed to ShareUtils.
 */
package com.mivaro.mobile.pinbuy.business.popularize.activity.share;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.permission.PermissionResultModel;
import com.mivaro.mobile.permission.SNPermissionCallBack;
import com.mivaro.mobile.permission.SNPermissionHelper;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.common.task.AppletQrCodeTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.BannerBean;
import com.mivaro.mobile.pinbuy.business.popularize.adapter.SharePicAdapter;
import com.mivaro.mobile.pinbuy.business.popularize.task.CreatShortUrlTask;
import com.mivaro.mobile.pinbuy.business.popularize.utils.PinShareImageHelper;
import com.mivaro.mobile.pinbuy.business.utils.ImageUtil;
import com.mivaro.mobile.pinbuy.business.utils.ShopTypeUtil;
import com.mivaro.mobile.pinbuy.business.view.PinHorizontalListView;
import com.mivaro.mobile.share.util.ShareUtil;
import com.mivaro.mobile.share.util.ShareUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 拼购商详分享
 */
public class GoodsShareActivity extends BaseActivity {
    /**
     * Both codes are passed to the permission helper and checked again in onActivityResult, which
     * reruns the matching check, so each value must stay distinct.
     */
    private static final int REQUEST_PERMISSION_FOR_INIT = 9000;//初始化方法需要判断读写权限
    private static final int REQUEST_PERMISSION_TO_SHARE = 9001;//分享方法需要判断读写权限

    private PinHorizontalListView hLstPics;
    private LinearLayout layoutWX,//微信好友分享
            layoutWXPYQ,//微信朋友圈分享
            layoutQQ,//QQ分享
            layoutWB,//微博分享
            layoutCopy;//复制分享文案
    private EditText edtContent;
    private TextView txtSelectedNum,txtCreatorProdTitle,txtCreatorEbuyPrice,txtCreatorPinPrice;
    private ImageView mSelfIcon,mBaoyouIcon;

    private SharePicAdapter adapter;

    /**
     * Product fields are filled in initData from Intent extras; shareUrlFromServer holds either
     * the short link or, if that request fails, the original share URL.
     */
    private String prodTitle, ebuyPrice, pinPrice, mPath, shareUrlFromServer, itemCode, venderCode, actId;
    private String mAppletQrCodeUrl;//小程序码图片url
    /**
     * Grey span set once in onCreate and reused by combileShareContext each time the share text is
     * rebuilt.
     */
    private ForegroundColorSpan fcs;
    private ViewGroup layoutCreator;
    private ImageView imgCreatorMain, imgBarCode;
    private Bitmap bmProduct;
    private Bitmap bmAppletQrCode;//小程序码图片，需要先等待小程序码接口调用后从服务器获取到url，然后再下载图片，不能一起取。

    /**
     * Banner list from the Intent; may be null or empty, in which case no pictures are listed and
     * every share attempt ends with the choose-a-picture notice.
     */
    private List<BannerBean> mPicUrls;
    private LinearLayout layoutForAppletQrCode;
    private LinearLayout mSetCircleShowNormalLayout;
    /**
     * Static, so it is shared by all instances and read by CustomHandler when it builds the file
     * for message 1.
     */
    private static String fileName;
    private CustomHandler mHandler;

    private int whichShareWayID = 0;//需要储存，再判断了权限回调时需要用到。

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_share, true);
        setHeaderTitle(R.string.pin_tui_share_title);
        setSatelliteMenuVisible(false);
        //初始化Adapter
        adapter = new SharePicAdapter(this);
        // Resolved once here so each rebuild of the share text reuses the same span object.
        fcs = new ForegroundColorSpan(getResources().getColor(R.color.color_999999));
        //创建 handler
        mHandler = new CustomHandler(this);

        initWidget();
        checkPermissionForInit();

    }

    /**
     * Static nested class holding only a WeakReference, so queued messages do not keep a destroyed
     * activity strongly reachable.
     */
    private static class CustomHandler extends Handler {

        private WeakReference<GoodsShareActivity> weakReference;

        public CustomHandler(GoodsShareActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The reference is read once per message; the activity can already be collected when
            // the message arrives.
            GoodsShareActivity mActivity = weakReference.get();
            switch (msg.what) {
                case 1:
                    // Message 1 shares the image named by the static fileName from the fixed share
                    // folder through ShareUtil, with a single space as the text.
                    ShareUtil.sharePicToTimeLine(mActivity, new File("/sdcard/suning.ebuy/image/share/", fileName), " ");
                    break;
                case 2:
                    mActivity.hideLoadingView();
                    break;
            }
        }
    }

    /**
     * Looks up every view the rest of the class writes to and binds all five share or copy entries
     * to one listener, which tells them apart by view id.
     */
    private void initWidget() {
        txtSelectedNum = (TextView) findViewById(R.id.tv_pic_choose_num);
        hLstPics = (PinHorizontalListView) findViewById(R.id.hlst_pin_share_items);
        edtContent = (EditText) findViewById(R.id.tv_goods_share_detail);
        layoutWX = (LinearLayout) findViewById(R.id.pin_ll_wx);
        layoutWXPYQ = (LinearLayout) findViewById(R.id.pin_ll_wxpyq);
        layoutQQ = (LinearLayout) findViewById(R.id.pin_ll_qq);
        layoutWB = (LinearLayout) findViewById(R.id.pin_ll_wb);
        layoutCopy = (LinearLayout) findViewById(R.id.pin_ll_copy);

        layoutCreator = (ViewGroup) findViewById(R.id.layout_pic_creator);
        imgCreatorMain = (ImageView) findViewById(R.id.img_pin_share_main);
        txtCreatorProdTitle = (TextView) findViewById(R.id.txt_creator_prod_title);
        txtCreatorEbuyPrice = (TextView) findViewById(R.id.txt_creator_ebuy_price);
        txtCreatorPinPrice = (TextView) findViewById(R.id.txt_creator_pin_price);
        imgBarCode = (ImageView) findViewById(R.id.img_pin_share_barcode);
        mSelfIcon = (ImageView) findViewById(R.id.pin_iv_self);
        mBaoyouIcon = (ImageView) findViewById(R.id.pin_iv_baoyou);

        layoutForAppletQrCode = (LinearLayout) findViewById(R.id.layout_wxapp_for_circle);
        mSetCircleShowNormalLayout = (LinearLayout) findViewById(R.id.layout_set_circle_normal);

        layoutWX.setOnClickListener(lsnMenuClick);
        layoutWXPYQ.setOnClickListener(lsnMenuClick);
        layoutQQ.setOnClickListener(lsnMenuClick);
        layoutWB.setOnClickListener(lsnMenuClick);
        layoutCopy.setOnClickListener(lsnMenuClick);
        // When the text box has more content than fits, its parent is told not to intercept
        // touches, so a drag scrolls the text rather than the page; the block is lifted on
        // ACTION_UP.
        edtContent.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if ((v.getId() == R.id.tv_goods_share_detail) && canVerticalScroll(edtContent)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false lets the EditText still handle the touch itself for cursor
                // placement and scrolling.
                return false;
            }
        });
    }

    /**
     * Compares the laid-out text height with the visible height inside the compound padding.
     * Example: text height 600, view height 300, padding 20 and 20 gives an extent of 260 and a
     * difference of 340; at scrollY 0 the test 0 < 339 is true.
     */
    private boolean canVerticalScroll(EditText editText) {
        int scrollY = editText.getScrollY(); // 滚动的距离
        int scrollRange = editText.getLayout().getHeight(); // 控件内容的总高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();// 控件可以显示的高度

        int scrollDifference = scrollRange - scrollExtent;

        // A difference of exactly zero means the text fits exactly, so no scrolling is possible.
        if (scrollDifference == 0) {
            return false;
        }
        // When the text is shorter than the box, the difference is negative, so scrollY 0 fails
        // both tests and the method returns false. Any positive scrollY returns true.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * Called only from the init permission callback once every requested permission is granted; it
     * fills the fields, starts the two network tasks and the background bitmap loads, and
     * populates the picture list and the poster views.
     */
    private void initData() {
        actId = getIntent().getStringExtra("actId");
        itemCode = getIntent().getStringExtra("itemCode");
        venderCode = getIntent().getStringExtra("venderCode");
        mPicUrls = (List<BannerBean>) getIntent().getSerializableExtra("picList");
        prodTitle = getIntent().getStringExtra("itemName");
        ebuyPrice = getIntent().getStringExtra("singlebuy_price");
        // The price arrives as a double and is kept as text with two decimals, for example 19.9
        // becomes "19.90"; a missing extra defaults to 0 and gives "0.00".
        pinPrice = String.format("%.2f", getIntent().getDoubleExtra("pingou_price", 0));

        final String originShareUrl = getIntent().getStringExtra("pingou_share_url");

        // The first banner is downloaded on a plain background thread into bmProduct; nothing here
        // waits for that download to finish.
        if (mPicUrls != null && !mPicUrls.isEmpty()) {
            final String picUrl = mPicUrls.get(0).bannerimageUrl;
            if (!TextUtils.isEmpty(picUrl)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        bmProduct = ImageUtil.returnBitmap(picUrl, false);
                    }
                }).start();

            }
        }

        // The two loading views shown here and below are each hidden by their own task callback.
        showLoadingView();

        //查询是否能分享朋友圈
        AppletQrCodeTask task = new AppletQrCodeTask();
        task.setPageName(getClass().getName());
        task.setParams("0", actId);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // Hiding happens before the result check, so the spinner goes away on failure too.
                hideLoadingView();
                if (result != null && result.isSuccess()) {
                    mAppletQrCodeUrl = (String) result.getData();

                }
                //下载小程序码图片
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // This download starts whether or not the request succeeded, so
                        // mAppletQrCodeUrl may still be unset at this point; jumpToShare later
                        // checks bmAppletQrCode for null before using it.
                        bmAppletQrCode = ImageUtil.returnBitmap(mAppletQrCodeUrl, false);
                    }
                }).start();

                // The wxpyq entry is shown when an applet code URL came back, or when the
                // PgsShareSwitch value is "0"; the switch defaults to "1" when it is absent, which
                // hides the entry.
                if (!TextUtils.isEmpty(mAppletQrCodeUrl)) {
                    layoutWXPYQ.setVisibility(View.VISIBLE);
                    mSetCircleShowNormalLayout.setVisibility(View.VISIBLE);
                } else if ("0".equals(
                        SwitchManager.getInstance(GoodsShareActivity.this).getSwitchValue("PgsShareSwitch", "1"))) {
                    layoutWXPYQ.setVisibility(View.VISIBLE);
                    mSetCircleShowNormalLayout.setVisibility(View.VISIBLE);
                } else {
                    layoutWXPYQ.setVisibility(View.GONE);
                    mSetCircleShowNormalLayout.setVisibility(View.GONE);
                }
            }
        });
        task.execute();

        // The count starts at 0 and is raised to 1 only if the first banner produces a list item.
        setSelectedCount(0);
        if (mPicUrls != null && !mPicUrls.isEmpty()) {
            List<SharePicAdapter.PinSharePicItem> picItems = new ArrayList<>();
            for (int i = 0; i < mPicUrls.size(); i++) {
                BannerBean item = mPicUrls.get(i);
                // Null banners and banners with empty URLs are skipped, so the list can be shorter
                // than mPicUrls.
                if (item == null || TextUtils.isEmpty(item.bannerimageUrl)) {
                    continue;
                }
                SharePicAdapter.PinSharePicItem pinPicItem = new SharePicAdapter.PinSharePicItem();
                pinPicItem.picUrl = item.bannerimageUrl;
                // Only index 0 is pre-checked. If the first banner was skipped, no picture starts
                // selected and the count stays at 0.
                if (i == 0) {
                    pinPicItem.isChecked = true;
                    setSelectedCount(1);
                }
                picItems.add(pinPicItem);
            }
            adapter.setPicUrls(picItems);
            hLstPics.setAdapter(adapter);
        }

        // The self icon is shown only when venderCode is exactly this string; a null venderCode
        // hides it.
        if ("0000000000".equals(venderCode)) {
            mSelfIcon.setVisibility(View.VISIBLE);
        } else {
            mSelfIcon.setVisibility(View.GONE);
        }
        txtCreatorProdTitle.setText(prodTitle);
        // The single-buy price is drawn struck through, next to the group-buy price, on the poster
        // layout that jumpToShare snapshots.
        txtCreatorEbuyPrice.setPaintFlags(txtCreatorEbuyPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        txtCreatorEbuyPrice.setText(getString(R.string.global_yuan) + ebuyPrice);
        txtCreatorPinPrice.setText(getString(R.string.global_yuan) + pinPrice);


        // Short-link request: it runs alongside the applet code task, and its callback fills the
        // share text and the QR code.
        showLoadingView();
        //调用短链生成
        CreatShortUrlTask task1 = new CreatShortUrlTask(originShareUrl);
        task1.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                hideLoadingView();
                // On failure the original share URL is used, so the text and the QR code still
                // carry a link whenever the Intent supplied one.
                if (result.isSuccess()) {
                    shareUrlFromServer = (String) result.getData();
                } else {
                    shareUrlFromServer = originShareUrl;
                }
                // The share text must be rebuilt here, because shareUrlFromServer is only known
                // once this callback runs.
                combileShareContext();
                Bitmap bmQRCode = createQRCode(shareUrlFromServer);
                imgBarCode.setImageBitmap(bmQRCode);
            }
        });
        task1.execute();
    }

    /**
     * Fills the count into the selected-count resource template as a string argument.
     */
    public void setSelectedCount(int count) {
        txtSelectedNum.setText(String.format(getString(R.string.pin_tui_share_pic_selected_count), Integer.toString(count)));
    }

    /**
     * Builds the share text as title, then the original price line, the group price line and, if a
     * link is known, the target line, each starting with a newline. A null title becomes empty.
     */
    private void combileShareContext() {
        String title = prodTitle == null ? "" : prodTitle;
        String strEbuyPrice =
                "\n" + String.format(getString(R.string.pin_tui_share_origin_price), ebuyPrice);
        String strPinPrice = "\n" + String.format(getString(R.string.pin_tui_share_pin_price), pinPrice);
        String strTarget = "";
        // When no link is known, the target line is left out entirely instead of formatting an
        // empty URL.
        if (!TextUtils.isEmpty(shareUrlFromServer)) {
            strTarget = "\n" + String.format(getString(R.string.pin_tui_share_target), shareUrlFromServer);
        }
        StringBuffer shareContext = new StringBuffer();
        shareContext.append(title).append(strEbuyPrice).append(strPinPrice).append(strTarget);

        SpannableString spStr = SpannableString.valueOf(shareContext.toString());
        // The grey span runs from the end of the title to the end of the text. With title "Cup" it
        // covers index 3 onward, so only the title keeps the default color.
        spStr.setSpan(fcs, title.length(), shareContext.toString().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        edtContent.setText(spStr);
    }

    private View.OnClickListener lsnMenuClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The four share entries go through the storage permission check before anything is
            // written; the copy entry does not need it.
            int id = v.getId();
            if (id == R.id.pin_ll_wx
                    || id == R.id.pin_ll_wxpyq
                    || id == R.id.pin_ll_qq
                    || id == R.id.pin_ll_wb) {//微博
                checkPermissionToShare(v.getId());
            } else if (id == R.id.pin_ll_copy) {//复制分享文案
                // The copied text is whatever the EditText holds now, including user edits; any
                // exception during the copy shows the failure toast instead of the success one.
                try {
                    String content = edtContent.getText().toString();
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    if (cmb != null) {
                        cmb.setText(content);
                    }
                    SuningToaster.showMessage(GoodsShareActivity.this, R.string.pin_tui_share_copy_success);
                } catch (Exception e) {
                    SuningToaster.showMessage(GoodsShareActivity.this, R.string.pin_tui_share_copy_failed);
                }
            }
        }
    };

    /**
     * Runs after the share permission is granted, with the id of the tapped entry. wxpyq with an
     * applet code URL takes the applet poster path; all other cases build the regular poster.
     */
    private void jumpToShare(final int viewID) {
        //先分享小程序码图片到朋友圈
        if (viewID == R.id.pin_ll_wxpyq && !TextUtils.isEmpty(mAppletQrCodeUrl)) {
            // The applet code bitmap comes from a background download, so a tap that comes before
            // the download finishes only shows a notice and shares nothing.
            if (bmAppletQrCode == null) {
                SuningToaster.showMessage(this, R.string.pin_wxapp_for_circle_pic_not_download);
            } else {
                shareWXAppletPicToWXCircle();
            }
            return;
        }
        // The selected items come from the adapter, and the first one becomes the poster.
        showLoadingView();
        final List<SharePicAdapter.PinSharePicItem> selectedPicPaths = adapter.getSelectedPicItems();
        final List<String> paths = new ArrayList<String>();
        if (selectedPicPaths.size() > 0) {
            final SharePicAdapter.PinSharePicItem itemFirst = selectedPicPaths.get(0);

            //先填充layoutCreator布局，而后获取bitmap对象,保存图片
            Meteor.with(GoodsShareActivity.this).
                    loadImage(itemFirst.fileInSDCard, imgCreatorMain, R.drawable.pingou_default_backgroud, new LoadListener() {
                        // The snapshot must be taken in this callback, after the picture is set;
                        // taking it earlier would capture the placeholder drawable.
                        @Override
                        public void onLoadCompleted(View view, ImageInfo imageInfo) {
                            Bitmap bitmap = imageInfo.getBitmap();
                            if (bitmap != null) {
                                ((ImageView) view).setImageBitmap(bitmap);
                            }


                            // Renders layoutCreator, holding the product picture, title, prices
                            // and QR code, into a bitmap and saves it to a file keyed by the first
                            // item's picUrl.
                            Bitmap viewBitmap = ImageUtil.loadBitmapFromView(layoutCreator);
                            if(viewBitmap != null){
                                String bmpPath = PinShareImageHelper.getInstance().saveBitmapFile(viewBitmap, itemFirst.picUrl, true);
                                // The poster goes to index 0, ahead of the others. If the snapshot
                                // fails, the first selected picture is left out and only the
                                // others are shared.
                                paths.add(0, bmpPath);

                            }
                            // The loop starts at 1 because the first selected picture is already
                            // shown through the poster; the rest are passed as their local files.
                            for (int i = 1; i < selectedPicPaths.size(); i++) {
                                SharePicAdapter.PinSharePicItem item = selectedPicPaths.get(i);
                                paths.add(item.fileInSDCard);

                            }

                            final String content = edtContent.getText().toString();
                            // Only the wxpyq and wb targets receive the share text; the wx and qq
                            // targets get the pictures alone.
                            if (viewID == R.id.pin_ll_wx) {
                                ShareUtils.shareMutiPicsToWXFriend(GoodsShareActivity.this, paths);
                            } else if (viewID == R.id.pin_ll_wxpyq) {
                                ShareUtils.shareMutiPicsToWXCircle(GoodsShareActivity.this, content, paths);
                            } else if (viewID == R.id.pin_ll_qq) {
                                ShareUtils.shareMutiPicsToQQ(GoodsShareActivity.this, paths);
                            } else if (viewID == R.id.pin_ll_wb) {
                                ShareUtils.shareMutiPicsToWeiBo(GoodsShareActivity.this, content, paths);
                            }
                            hideLoadingView();
                        }
                    });

        } else {
            // With nothing selected, the spinner shown above is hidden again before the notice.
            hideLoadingView();
            SuningToaster.showMessage(this, getString(R.string.pin_tui_share_choose_notice));
        }
    }


    /**
     * Same flow as jumpToShare, but the first picture is drawn into layoutForAppletQrCode together
     * with the downloaded applet code, and the result always goes to the wxpyq target.
     */
    private void shareWXAppletPicToWXCircle() {

        showLoadingView();
        final List<SharePicAdapter.PinSharePicItem> selectedPicPaths = adapter.getSelectedPicItems();
        final List<String> paths = new ArrayList<String>();

        if (selectedPicPaths.size() > 0) {
            final SharePicAdapter.PinSharePicItem itemFirst = selectedPicPaths.get(0);

            //先填充layoutForAppletQrCode布局，而后获取bitmap对象,保存图片

            ImageView imgAppletProd = (ImageView) layoutForAppletQrCode.findViewById(R.id.img_wxapp_for_circle_prod);
            // The first selected picture is loaded into the applet layout's product image; the
            // poster is built in the callback once that load finishes.
            Meteor.with(GoodsShareActivity.this).
                    loadImage(itemFirst.fileInSDCard, imgAppletProd, R.drawable.pingou_default_backgroud, new LoadListener() {
                        @Override
                        public void onLoadCompleted(View view, ImageInfo imageInfo) {
                            Bitmap bitmap = imageInfo.getBitmap();
                            // This formatted title, with price and product name, is drawn on the
                            // poster; the text sent with the share is read separately from the
                            // EditText below.
                            String content = String.format(getString(R.string.pin_share_goodsdetail_title), pinPrice, prodTitle);
                            // Passes the loaded picture, the applet code bitmap, both prices, the
                            // constant 4354 and the ShopTypeUtil result for venderCode to fill the
                            // applet layout before the snapshot.
                            ImageUtil.fillAppletWXAppCircleCreator(GoodsShareActivity.this, layoutForAppletQrCode,
                                    bitmap, null, bmAppletQrCode, content,
                                    pinPrice, ebuyPrice, 4354, ShopTypeUtil.isSuningSelf(venderCode));

                            // Snapshotted after the fill, so the saved file holds the finished
                            // applet poster at index 0 of the paths.
                            Bitmap viewBitmap = ImageUtil.loadBitmapFromView(layoutForAppletQrCode);
                            if(viewBitmap != null){
                                String bmpPath = PinShareImageHelper.getInstance().saveBitmapFile(viewBitmap, itemFirst.picUrl, true);
                                paths.add(0, bmpPath);

                            }

                            for (int i = 1; i < selectedPicPaths.size(); i++) {
                                SharePicAdapter.PinSharePicItem item = selectedPicPaths.get(i);
                                paths.add(item.fileInSDCard);

                            }

                            // The share text is whatever the user left in the EditText, not the
                            // poster title above.
                            final String content2 = edtContent.getText().toString();

                            ShareUtils.shareMutiPicsToWXCircle(GoodsShareActivity.this, content2, paths);
                            hideLoadingView();
                        }
                    });

        } else {
            hideLoadingView();
            SuningToaster.showMessage(this, getString(R.string.pin_tui_share_choose_notice));
        }


    }


    @Override
    public String getStatisticsTitle() {
        // The page title fills actId, itemCode and venderCode into the statistics template, in
        // that order.
        return String.format(getString(R.string.pin_tui_share_statistic_title), actId, itemCode, venderCode);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        // Starts from the base activity's data and overrides layers 1, 3 and 4 from resources and
        // layers 5 and 6 with the item and vendor codes.
        StatisticsData data = super.getPageStatisticsData();
        data.setLayer1(getString(R.string.pin_statistic_layer1));
        data.setLayer3(getString(R.string.pin_statistic_layer3));
        data.setLayer4(getString(R.string.pin_page_title_tuike_share));
        data.setLayer5(itemCode);
        data.setLayer6(venderCode);
        return data;
    }

    private Bitmap createQRCode(String content) {
        Bitmap mBitmap = null;
        // The QR side length scales with the screen width at 500/960 in integer math; a 1080 px
        // wide screen gives 540000 / 960 = 562 px.
        int size = getScreenWidth() * 500 / 960;
        try {
            // A null or empty link returns null, which leaves imgBarCode without an image.
            if (content == null || "".equals(content) || content.length() < 1) {
                return null;
            }

            HashMap<EncodeHintType, String> hints = new HashMap<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // One ARGB int per module, stored row by row at y * size + x; 562 px gives 315844
            // entries.
            int[] pixels = new int[size * size];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Set modules become opaque black.
                    if (bitMatrix.get(x, y)) {
                        pixels[y * size + x] = 0xff000000;
                    } else {
                        // Unset modules get alpha 0, so they are transparent and whatever lies
                        // behind the image shows through.
                        pixels[y * size + x] = 0x00ffffff;
                    }
                }
            }

            // 生成二维码图片的格式，使用ARGB_8888
            mBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            // A failure in encoding or bitmap creation is logged, and null is returned.
            mBitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        } catch (Exception e) {
            SuningLog.e(this, e);
        }
        return mBitmap;
    }

    /**
     * Asks for write-storage access before loading any data; initData runs only if every returned
     * result is granted.
     */
    private void checkPermissionForInit() {
        SNPermissionHelper sNPermissionHelper = new SNPermissionHelper(this);
        try {
            // REQUEST_PERMISSION_FOR_INIT is the request code that onActivityResult uses to rerun
            // this check.
            sNPermissionHelper.startCheckPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 37,
                    REQUEST_PERMISSION_FOR_INIT, new SNPermissionCallBack() {
                        @Override
                        public void onPermissionResult(List<PermissionResultModel> permissions) {
                            // A null or empty result list counts as not granted, so the screen
                            // stays without data.
                            if (permissions == null || permissions.isEmpty())
                                return;
                            boolean blAllPermiited = true;
                            for (int index = 0; index < permissions.size(); index++) {
                                // Every result is ANDed in, so a single refusal blocks initData.
                                blAllPermiited = blAllPermiited && permissions.get(index).isGrant();
                            }
                            if (blAllPermiited) {
                                initData();
                            }
                        }

                        @Override
                        public void onDialogAgreeResult(boolean status) {
                            // Declining the helper's dialog shows the storage notice and closes
                            // the screen.
                            if (!status) {
                                SuningToaster.showMessage(GoodsShareActivity.this, R.string.pin_goods_share_storage_permisstion);
                                GoodsShareActivity.this.finish();
                            }
                        }
                    });
        } catch (Exception e) {
            SuningLog.e(TAG, "initData method request permission exception");
        }
    }

    /**
     * 分享前的存储权限判断逻辑。
     *
     * @param viewID 点击的分享入口的id
     */
    private void checkPermissionToShare(final int viewID) {
        whichShareWayID = viewID;//需要先保存这个ID，而后在回调的方法中使用。
        SNPermissionHelper sNPermissionHelper = new SNPermissionHelper(this);
        try {
            sNPermissionHelper.startCheckPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 37,
                    REQUEST_PERMISSION_TO_SHARE, new SNPermissionCallBack() {
                        @Override
                        public void onPermissionResult(List<PermissionResultModel> permissions) {
                            SuningLog.e(TAG, "line 523");
                            // Uses the same all-granted rule as the init check; only then does the
                            // share go ahead for the tapped entry.
                            if (permissions == null || permissions.isEmpty())
                                return;
                            boolean blAllPermiited = true;
                            for (int index = 0; index < permissions.size(); index++) {
                                blAllPermiited = blAllPermiited && permissions.get(index).isGrant();
                            }
                            if (blAllPermiited) {
                                // viewID is captured from this call; whichShareWayID keeps the
                                // same id for the recheck that onActivityResult starts.
                                jumpToShare(viewID);
                            }
                        }

                        @Override
                        public void onDialogAgreeResult(boolean status) {
                            if (!status) {
                                SuningToaster.showMessage(GoodsShareActivity.this, R.string.pin_goods_share_storage_permisstion);
                                GoodsShareActivity.this.finish();
                            }
                        }
                    });
        } catch (Exception e) {
            SuningLog.e(TAG, "checkPermissionToShare method request permission exception");
        }

    }


    @Override
    protected void onDestroy() {
        // Frees the picture list and recycles the two bitmaps loaded by the background threads
        // started in initData.
        super.onDestroy();
        if (hLstPics != null) {
            hLstPics.finishView();
        }
        // Only these two background-loaded bitmaps are recycled here; the poster snapshots and the
        // QR bitmap are not released.
        if (bmProduct != null) {
            bmProduct.recycle();
        }
        if (bmAppletQrCode != null) {
            bmAppletQrCode.recycle();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from the permission flow, the request code picks which check to rerun; the
        // share check reuses the stored whichShareWayID.
        if (requestCode == REQUEST_PERMISSION_FOR_INIT) {
            checkPermissionForInit();
        } else if (requestCode == REQUEST_PERMISSION_TO_SHARE) {
            checkPermissionToShare(whichShareWayID);
        }
    }
}
