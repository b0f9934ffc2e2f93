/*
 * Runs a product share screen that takes the product's title, prices, vendor and activity codes,
 * picture list and share URL from the launching intent. The user picks pictures and edits the
 * share text. Write access to external storage is checked before setup and again before each
 * share. The request code handed to the permission dialog decides whether a grant continues with
 * initData or with jumpToShare, and a refusal closes the screen. initData asks a task to shorten
 * the share URL, and its callback builds the text and QR code from whichever URL it ends up with.
 * Sharing draws a poster view containing the first selected picture into a bitmap, saves it, and
 * passes it with the other selected picture files to the share helper for the tapped button.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.popularize.activity.share;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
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
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.pinbuy.display.pinbuy.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.BannerBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.popularize.adapter.SharePicAdapter;
import com.mivaro.mobile.pinbuy.display.pinbuy.popularize.utils.PinShareImageHelper;
import com.mivaro.mobile.pinbuy.display.pinbuy.view.PinHorizontalListView;
import com.mivaro.mobile.pinbuy.host.share.task.CreatShortUrlTask;
import com.mivaro.mobile.share.util.ShareUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsShareActivity extends BaseActivity {

    /**
     * Request codes passed to the permission dialog; onRequestPermissionsResult compares against
     * them to resume either setup or the pending share.
     */
    private static final int REQUEST_PERMISSION_FOR_INIT = 9000;
    private static final int REQUEST_PERMISSION_TO_SHARE = 9001;
    // 微信好友，微信朋友圈，QQ，复制
    private LinearLayout layoutWX, layoutWXPYQ, layoutQQ, layoutCopy;

    // 选中的微商图片个数
    private TextView txtSelectedNum;
    // 横向图片选择框
    private PinHorizontalListView hLstPics;
    // 显示分享信息的编辑框
    EditText edtContent;
    /**
     * Poster container that loadBitmapFromView draws at share time; the creator views below are
     * filled by initData and jumpToShare before it is drawn.
     */
    ViewGroup layoutCreator;
    private ImageView imgCreatorMain, mSelfIcon, mBaoyouIcon;
    private TextView txtCreatorProdTitle, txtCreatorEbuyPrice, txtCreatorPinPrice;
    ImageView imgBarCode;

    private SharePicAdapter adapter;
    private String pinPrice, ebuyPrice, actId, itemCode, prodTitle, venderCode;
    /**
     * Link used in the share text and QR code, set only in the short-URL callback to either the
     * task's result or the intent's default URL.
     */
    String shareUrlFromServer;

    /**
     * One gray span, reused every time combileShareContext rebuilds the text.
     */
    private ForegroundColorSpan fcs;

    private List<BannerBean> mPicUrls;
    /**
     * Button id of the share waiting on the permission dialog, kept because the permission
     * callback carries only the request code.
     */
    private int whichShareWayID = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_share, true);
        setHeaderTitle(R.string.pin_tui_share_title);
        setSatelliteMenuVisible(false);
        adapter = new SharePicAdapter(this);
        fcs = new ForegroundColorSpan(getResources().getColor(R.color.color_999999));

        // Views must be bound before checkPermissionForInit, since with permission already granted
        // initData runs at once and writes to them.
        initWidget();
        checkPermissionForInit();
    }

    private void initWidget() {
        txtSelectedNum = (TextView) findViewById(R.id.tv_pic_choose_num);
        hLstPics = (PinHorizontalListView) findViewById(R.id.hlst_pin_share_items);
        edtContent = (EditText) findViewById(R.id.tv_goods_share_detail);
        layoutWX = (LinearLayout) findViewById(R.id.pin_ll_wx);
        layoutWXPYQ = (LinearLayout) findViewById(R.id.pin_ll_wxpyq);
        layoutQQ = (LinearLayout) findViewById(R.id.pin_ll_qq);
        layoutCopy = (LinearLayout) findViewById(R.id.pin_ll_copy);
        layoutCreator = (ViewGroup) findViewById(R.id.layout_pic_creator);
        imgCreatorMain = (ImageView) findViewById(R.id.img_pin_share_main);
        txtCreatorProdTitle = (TextView) findViewById(R.id.txt_creator_prod_title);
        txtCreatorEbuyPrice = (TextView) findViewById(R.id.txt_creator_ebuy_price);
        txtCreatorPinPrice = (TextView) findViewById(R.id.txt_creator_pin_price);
        imgBarCode = (ImageView) findViewById(R.id.img_pin_share_barcode);
        mSelfIcon = (ImageView) findViewById(R.id.pin_iv_self);
        mBaoyouIcon = (ImageView) findViewById(R.id.pin_iv_baoyou);

        layoutWX.setOnClickListener(lsnMenuClick);
        layoutWXPYQ.setOnClickListener(lsnMenuClick);
        layoutQQ.setOnClickListener(lsnMenuClick);
        layoutCopy.setOnClickListener(lsnMenuClick);

        edtContent.setOnTouchListener(new View.OnTouchListener() {
            int x = 0;
            int y = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.tv_goods_share_detail) {
                    if (canVerticalScroll(edtContent))//判断所触摸的点是否在输入框中以及输入框是否可滚动
                    {
                        // Keeps the enclosing scroll container from taking the gesture so the text
                        // box scrolls itself; the flag is cleared on ACTION_UP so the parent can
                        // intercept the next gesture again.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                // Returning false leaves the event to the text box's own handling, such as cursor
                // placement and selection.
                return false;
            }
        });
    }

    /**
     * The scroll range is the text layout height minus the visible content height: a 600px layout
     * in a 400px box with 20px top and bottom padding gives 600 - 360 = 240.
     */
    final boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //计算可滚动的范围
        int scrollRange = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        // Zero range means the text exactly fills the box, so the parent keeps the gesture.
        if (scrollRange == 0) {
            return false;
        } else {
            //滚动距离大于0或小于scrollRange - 1即认为可滚动
            return ((scrollY > 0) || (scrollY < scrollRange - 1));
        }
    }

    private void initData() {
        actId = getIntent().getStringExtra("actId");
        itemCode = getIntent().getStringExtra("itemCode");
        venderCode = getIntent().getStringExtra("venderCode");

        mPicUrls = (List<BannerBean>) getIntent().getSerializableExtra("picList");
        prodTitle = getIntent().getStringExtra("itemName");
        ebuyPrice = getIntent().getStringExtra("singlebuy_price");
        // Always two decimals: a price of 12.5 becomes "12.50", and a missing extra becomes
        // "0.00".
        pinPrice = String.format("%.2f", getIntent().getDoubleExtra("pingou_price", 0));
        final String defaultShareUrl = getIntent().getStringExtra("pingou_share_url");

        // The counter rises to one only if list entry 0 is usable, because only index 0 is
        // pre-checked; if that entry is null or has an empty URL, no picture starts checked.
        setSelectedCount(0);

        if (mPicUrls != null && !mPicUrls.isEmpty()) {
            List<SharePicAdapter.PinSharePicItem> picUrls = new ArrayList<>();
            for (int i = 0; i < mPicUrls.size(); i++) {
                BannerBean item = mPicUrls.get(i);
                // Null entries and entries with empty URLs are skipped, so adapter positions can
                // differ from indexes in mPicUrls.
                if (item != null && !TextUtils.isEmpty(item.bannerimageUrl)) {
                    SharePicAdapter.PinSharePicItem picItem = new SharePicAdapter.PinSharePicItem();
                    picItem.picUrl = item.bannerimageUrl;
                    if (i == 0) {
                        picItem.isChecked = true;
                        setSelectedCount(1);
                    }
                    picUrls.add(picItem);
                }
            }
            adapter.setPicUrls(picUrls);
            hLstPics.setAdapter(adapter);
        }

        // The self icon shows only when the vendor code equals this exact string; a null code
        // hides it.
        if ("0000000000".equals(venderCode)) {
            mSelfIcon.setVisibility(View.VISIBLE);
        } else {
            mSelfIcon.setVisibility(View.GONE);
        }


        txtCreatorProdTitle.setText(prodTitle);
        // Adds strike-through to the existing paint flags instead of replacing them, so the
        // single-buy price is crossed out next to the group price.
        txtCreatorEbuyPrice.setPaintFlags(txtCreatorEbuyPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        txtCreatorEbuyPrice.setText(getString(R.string.global_yuan) + ebuyPrice);
        txtCreatorPinPrice.setText(getString(R.string.global_yuan) + pinPrice);

        // Hidden again inside the task callback, on success and failure alike.
        showLoadingView();
        CreatShortUrlTask task = new CreatShortUrlTask(defaultShareUrl);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
                hideLoadingView();

                if (suningNetResult.isSuccess()) {
                    shareUrlFromServer = (String) suningNetResult.getData();
                } else {
                    // On failure the intent's default URL is used, so the text and QR code are
                    // still built.
                    shareUrlFromServer = defaultShareUrl;
                }

                // Must run after shareUrlFromServer is set, because the link line and QR code both
                // read it.
                combileShareContext();

                // An empty URL makes createQRCode return null, which clears the QR image.
                Bitmap result = createQRCode(shareUrlFromServer);
                imgBarCode.setImageBitmap(result);
            }
        });
        task.execute();
    }

    public void setSelectedCount(int cnt) {
        // The count is passed as a string into the format resource.
        txtSelectedNum.setText(String.format(getString(R.string.pin_tui_share_pic_selected_count), Integer.toString(cnt)));
    }

    final void combileShareContext() {
        String prodTitle = this.prodTitle;
        // Each part after the title carries its own leading newline, so omitted parts leave no
        // blank lines.
        String originPrice = "\n" + String.format(getString(R.string.pin_tui_share_origin_price), ebuyPrice);
        String fixedPrice = "\n" + String.format(getString(R.string.pin_tui_share_pin_price), pinPrice);
        String destUrl = TextUtils.isEmpty(shareUrlFromServer) ? "" : "\n" + String.format(getString(R.string.pin_tui_share_target), shareUrlFromServer);

        // A null title is swapped for an empty string so the span start below is zero rather than
        // a null dereference.
        if (prodTitle == null) {
            prodTitle = "";
        }

        StringBuffer sbStr = new StringBuffer();
        sbStr.append(prodTitle)
                .append(originPrice)
                .append(fixedPrice)
                .append(destUrl);

        SpannableString sStr = SpannableString.valueOf(sbStr.toString());
        // The span starts at the end of the title, so only the price lines and link are gray: with
        // title "Pen", characters from index 3 to the end take the gray color.
        sStr.setSpan(fcs, prodTitle.length(), sbStr.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        edtContent.setText(sStr);
    }

    private View.OnClickListener lsnMenuClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The share buttons pass through the storage permission check first; copy acts at once
            // without it.
            switch (v.getId()) {
                case R.id.pin_ll_wx:
                case R.id.pin_ll_wxpyq:
                        checkPermissionToShare(v.getId());
                    break;
                case R.id.pin_ll_qq:
                    checkPermissionToShare(v.getId());
                    break;
                case R.id.pin_ll_copy:
                    // Any exception while reading the text or using the clipboard shows the
                    // failure toast instead of the success toast.
                    try {
                        String copyStr = edtContent.getText().toString();
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(copyStr);
                        SuningToaster.showMessage(GoodsShareActivity.this, R.string.pin_tui_share_copy_success);
                    } catch (Exception ex) {
                        SuningToaster.showMessage(GoodsShareActivity.this, R.string.pin_tui_share_copy_failed);
                    }
                    break;
            }
        }
    };

    /**
     * Builds the list of picture files to share and sends it to the helper for the clicked button
     * id.
     */
    private void jumpToShare(final int whichToShare) {
        showLoadingView();

        final List<SharePicAdapter.PinSharePicItem> picItems = adapter.getSelectedPicItems();

        final ArrayList<String> picsForShare = new ArrayList<>();

        // With nothing selected, the loading view is hidden at once and a notice asks the user to
        // choose.
        if (picItems.size() > 0) {
            final SharePicAdapter.PinSharePicItem creator = picItems.get(0);
            // The first selected picture is loaded from its local file into the poster image, and
            // the poster is drawn only in the completion callback so that the bitmap includes it.
            Meteor.with(this).loadImage(creator.fileInSDCard, imgCreatorMain, R.drawable.pingou_default_backgroud, new LoadListener() {
                @Override
                public void onLoadCompleted(View view, ImageInfo imageInfo) {
                    Bitmap bm = imageInfo.getBitmap();
                    // If the loader returns no bitmap, the view keeps whatever the loader already
                    // set, such as the placeholder.
                    if (bm != null) {
                        ((ImageView) view).setImageBitmap(bm);
                    }
                    Bitmap creatorBitmap = loadBitmapFromView(layoutCreator);
                    if (creatorBitmap != null) {
                        // The saved poster path goes at index 0, and the raw first picture is not
                        // shared itself, because the poster replaces it.
                        String creatorImg = PinShareImageHelper.getInstance().saveBitmapFile(creatorBitmap, creator.picUrl, true);
                        picsForShare.add(0, creatorImg);
                    }

                    // Starts at 1 because entry 0 is already represented by the poster.
                    for (int i = 1; i < picItems.size(); i++) {
                        SharePicAdapter.PinSharePicItem pic = picItems.get(i);
                        picsForShare.add(pic.fileInSDCard);
                    }
                    String shareText = edtContent.getText().toString();

                    // Only the pin_ll_wxpyq target receives the share text; the other two get
                    // pictures only.
                    switch (whichToShare) {
                        case R.id.pin_ll_wx:
                            ShareUtils.shareMutiPicsToWXFriend(GoodsShareActivity.this, picsForShare);
                            break;
                        case R.id.pin_ll_wxpyq:
                            ShareUtils.shareMutiPicsToWXCircle(GoodsShareActivity.this, shareText, picsForShare);
                            break;
                        case R.id.pin_ll_qq:
                            ShareUtils.shareMutiPicsToQQ(GoodsShareActivity.this, picsForShare);
                            break;
                    }

                    hideLoadingView();
                }
            });
        } else {
            hideLoadingView();
            SuningToaster.showMessage(this, getString(R.string.pin_tui_share_choose_notice));
        }
    }

    /**
     * Measuring with UNSPECIFIED gives the view its natural size regardless of the screen, and it
     * is laid out at the origin so drawing starts at the bitmap's top-left.
     */
    final Bitmap loadBitmapFromView(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        // A white fill first makes transparent areas, including the QR code's light modules,
        // appear white in the saved image.
        c.drawColor(Color.WHITE);
        view.layout(0, 0, w, h);
        view.draw(c);
        return bitmap;
    }

    @Override
    public String getStatisticsTitle() {
        // Fills actId, itemCode and venderCode in that order into the title format.
        return String.format(getString(R.string.pin_tui_share_statistic_title), actId, itemCode, venderCode);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        // Keeps the base class data and overrides layers 1, 3, 4, 5 and 6 with page strings and
        // product codes.
        StatisticsData statisticsData = super.getPageStatisticsData();
        statisticsData.setLayer1(getString(R.string.pin_statistic_layer1));
        statisticsData.setLayer3(getString(R.string.pin_statistic_layer3));
        statisticsData.setLayer4(getString(R.string.pin_page_title_tuike_share));
        statisticsData.setLayer5(itemCode);
        statisticsData.setLayer6(venderCode);
        return statisticsData;
    }

    final Bitmap createQRCode(String text) {
        // Side length scales with screen width, with the multiplication done before the integer
        // division: a 1080px screen gives 500 * 1080 / 960 = 562.
        int size = 500 * this.getScreenWidth() / 960;
        Bitmap bitmap = null;
        try {
            // A null or empty text returns null before any encoding work.
            if (text == null || "".equals(text) || text.length() < 1) {
                return null;
            }
            QRCodeWriter writer = new QRCodeWriter();
            Map<EncodeHintType, String> hints = new HashMap<EncodeHintType, String>();
            // UTF-8 lets non-ASCII characters in the link encode correctly.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix encode = writer.encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (encode.get(x, y)) {
                        // Dark modules are opaque black; light modules are fully transparent
                        // white, so the view background shows through them.
                        pixels[y * size + x] = 0xff000000;
                    } else {
                        pixels[y * size + x] = 0x00ffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        } catch (WriterException e) {
            SuningLog.e(this, e);
        }
        return bitmap;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // initData sets the adapter only when pictures exist, so returning to this screen with an
        // empty adapter reruns the permission check, setup and short-URL request; with pictures
        // present, the earlier state is kept.
        if (adapter != null && adapter.getCount() < 1) {
            checkPermissionForInit();
        }
    }

    private void checkPermissionForInit() {
        // Without the permission, setup waits for the dialog result; with it, initData runs
        // immediately.
        if (ActivityCompat.checkSelfPermission(GoodsShareActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            requestPermission(REQUEST_PERMISSION_FOR_INIT);
        } else {
            initData();
        }
    }

    final void checkPermissionToShare(int whichReqBtnId) {
        // Stored before the check so the button id is still known if the permission dialog answers
        // later.
        whichShareWayID = whichReqBtnId;
        // get permission to write external storage
        if (ActivityCompat.checkSelfPermission(GoodsShareActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            requestPermission(REQUEST_PERMISSION_TO_SHARE);
        } else {
            jumpToShare(whichReqBtnId);
        }
    }

    private void requestPermission(int requestCode) {
        ActivityCompat.requestPermissions(GoodsShareActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION_FOR_INIT) {
            // A grant needs exactly one result and it must be granted; an empty result, as when
            // the dialog is dismissed, counts as refusal and closes the screen.
            if ((grantResults.length == 1) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                initData();
            } else {
                SuningToaster.showMessage(GoodsShareActivity.this, getResources().getString(R.string.pin_goods_share_storage_permisstion));
                finish();
            }
        } else if (requestCode == REQUEST_PERMISSION_TO_SHARE) {
            // Resumes the share that was waiting, using the button id saved in
            // checkPermissionToShare.
            if ((grantResults.length == 1) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                jumpToShare(whichShareWayID);
            } else {
                SuningToaster.showMessage(GoodsShareActivity.this, getResources().getString(R.string.pin_goods_share_storage_permisstion));
                finish();
            }
        }
    }

}
