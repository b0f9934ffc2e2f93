/*
 * Static helpers for the order screens: they build QR bitmaps, open PDFs, make phone numbers in a
 * TextView tappable, copy text, read feature switches, format prices, show dialogs and start
 * logistics, product, courier, receipt-confirmation and map-navigation screens. setPhoneNumClick
 * relies on the two nested span classes, one for each number and one for the text between numbers.
 * addShopCart sends the add request to the cart service; only on success does it run
 * updateShopcartNum and then showAnimationAddCart. The map routes for the second and third map
 * keys first pass the point through bd09_To_Gcj02. Several methods cast the given Context to the
 * base activity type, so they need such an activity and not a plain Context.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.utils;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.logistics.LogisticsDetailNewInfo2Activity;
import com.mivaro.mobile.ebuy.transaction.order.logistics.LogisticsDetailNewInfoActivity;
import com.mivaro.mobile.ebuy.transaction.order.logistics.LogisticsListActivity;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.PhoneCallAndCopyDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.ConfirmReceiptSuccessActivity;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.transaction.modle.AddCartCallback;
import com.mivaro.service.ebuy.service.transaction.modle.ErrorInfo;
import com.mivaro.service.ebuy.service.transaction.modle.ProductParam;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.PatternSyntaxException;

/**
 * Holds no instance state; the only shared state is the public static fields, and the non-final
 * ones can be reassigned by any caller.
 */
public class OrderCommUtils {

    public static final String ORDER_REVIEW_GIFT_PRODUCT_ICON_FLAG = "review_gift";

    public static final int GET_ONE_EVALUATED_CONTENT_TASK_ID = 10004;
    public static final int PUBLISHEVALUATE_SUCESS_BACK = 10001;
    public static int ALWAYS_REDUCE_WIDTH = 108;
    public static int ALWAYS_REDUCE_HEIGHT = 160;
    public static int SEND_LOGON = 0x100;
    /**
     * Worked out once when the class is initialised: 0x100 + 0x003 = 0x103 (259). Reassigning
     * SEND_LOGON later does not change this value.
     */
    public static int NO_SHOPSCONTENT_MSG = SEND_LOGON + 0x003;
    public static final String PAY_WX = "08";
    public static final String PAY_ALIPAY = "13";

    /**
     * Joined with the base address once, at class initialisation.
     */
    public static String favoriteGoods = SuningUrl.FAVORITE_SUNING_COM
            + "favorite/ajax/getProductFavoritesClientJsonp.do";

    /**
     * Strings shorter than 6 characters are ignored. Otherwise characters 0–2 and 3–5 become the
     * first two arguments and the whole string the third. For example, "123456789" gives "123",
     * "456" and "123456789".
     */
    public static void setSpmClick(String spm) {
        if (!TextUtils.isEmpty(spm) && spm.length() >= 6) {
            StatisticsTools.setSPMClick(spm.substring(0, 3), spm.substring(3,
                    6), spm, null, null);
        }
    }

    /**
     * 生成二维码bitmap
     *
     * @param contents 二维码图片信息
     * @return 二维码bitmap，内容为空时返回null
     */
    public static Bitmap createQRCode(String contents) {
        // Stays null, and is returned as null, when encoding throws WriterException. Other
        // exceptions are not caught.
        Bitmap bitmap = null;
        try {
            if (contents == null || "".equals(contents)
                    || contents.length() < 1) {
                return null;
            }

            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();

            // Asks the encoder to use UTF-8 so that non-ASCII content encodes as UTF-8 bytes.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter writer = new QRCodeWriter();

            // 参数顺序分别为：编码内容，编码类型，生成图像宽度，生成图像高度，设置参数
            BitMatrix matrix = writer.encode(contents, BarcodeFormat.QR_CODE,
                    150, 150, hst);

            // Must match the size passed to encode above, because the loops read the matrix at
            // every x and y in this range.
            int width = 150;
            int height = 150;

            // Row-major ARGB buffer. Pixel (x, y) sits at y * width + x, so (2, 1) is index 152.
            int[] pixels = new int[width * height];
            // 从行开始迭代二维码图像像素数据 next to run the iterative algorithm on the line->column QR code image pixel data
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // A set module becomes opaque black.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        // An unset module has alpha 0, so it draws as transparent and the
                        // background shows through.
                        pixels[y * width + x] = 0x00ffffff;
                    }

                }

            }

            bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);

            // Stride equals width because the buffer has no padding between rows.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException e) {
            SuningLog.e("devname", "createQRCode" + e);
        }

        return bitmap;
    }

    /**
     * Does nothing if no file exists at the path. The new-task flag lets the viewer start as its
     * own task.
     */
    public static void openPdf(SuningBaseActivity mContext, String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            Uri path = Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(path, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Runs when no installed app can handle the PDF type, so the user gets a message
                // instead of a crash.
                mContext.displayToast(mContext.getString(R.string.this_file_need_app));
            }
        }
    }

    /**
     * Only changes the view's spans when the text it holds after setText is Spannable and already
     * has URLSpans. In that case each URLSpan is swapped for a MyURLSpan over the same range, and
     * the text between numbers gets an OtherSpan that forwards taps to listenerView.
     */
    public static void setPhoneNumClick(Context context, String phone, TextView tv, int color, String pageFrom, View.OnClickListener listenerView) {
        tv.setText(phone);
        // MyURLSpan draws with the paint's link color, so this sets the number color.
        tv.setLinkTextColor(ContextCompat.getColor(context, color));
        CharSequence htmlText = tv.getText();
        Spannable sp = null;
        SpannableStringBuilder style = null;
        if (htmlText instanceof Spannable) {
            int end = htmlText.length();
            sp = (Spannable) htmlText;
            URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
            int urlLength = urlSpans.length;
            if (urlLength > 0) {
                style = new SpannableStringBuilder(htmlText);
                // Removes the original URLSpans so that tapping uses the dialog span, not the
                // default link handling.
                style.clearSpans();
                String s = "";
                // Also joins the stripped numbers with "|" into a regex alternation. For example,
                // "tel:400123" and "tel:95177" give "400123|95177".
                for (int i = 0; i < urlLength; i++) {//更换新的URLSpan
                    MyURLSpan mspan = new MyURLSpan(urlSpans[i].getURL(), context, pageFrom);
                    style.setSpan(mspan, sp.getSpanStart(urlSpans[i]), sp.getSpanEnd(urlSpans[i]), 0);
                    if (i != urlLength - 1) {
                        s = s + mspan.url + "|";
                    } else {
                        s = s + mspan.url;
                    }
                }
                if (null != listenerView && !TextUtils.isEmpty(s)) {
                    try {
                        // Splitting on that alternation leaves only the text between numbers. For
                        // example, "Call 400123 or 95177" splits into "Call " and " or ".
                        String[] ss = String.valueOf(htmlText).split(s);
                        if (ss != null) {
                            for (String nums : ss) {
                                // indexOf gives the first place each piece occurs. A piece
                                // repeated later in the text gets a span only at its first
                                // position.
                                int start = String.valueOf(htmlText).indexOf(nums);
                                style.setSpan(new OtherSpan(listenerView), start, start + nums.length(), 0);
                            }
                        }
                    } catch (PatternSyntaxException e) {
                        // 号码无法作为正则拆分时，其余文字不设置点击
                    }


                }
                tv.setText(style);
            }
        }
    }

    /**
     * Clickable span for text that is not a number. It keeps the text color but removes the
     * underline, and does nothing on tap when no listener was given.
     */
    private static class OtherSpan extends ClickableSpan {

        private View.OnClickListener listenerView;

        OtherSpan(View.OnClickListener listener) {
            listenerView = listener;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            if (null != ds) {
                ds.setUnderlineText(false);
            }
        }

        @Override
        public void onClick(View widget) {
            if (null != listenerView) {
                listenerView.onClick(widget);
            }
        }
    }

    /**
     * Span for one phone number. Tapping it opens a dialog offering to call or copy that number.
     */
    private static class MyURLSpan extends ClickableSpan {
        private Context mContext;
        private String pageFrom;
        public String url;

        MyURLSpan(String url, Context mContext, String pageFrom) {
            this.mContext = mContext;
            this.pageFrom = pageFrom;
            if (!TextUtils.isEmpty(url)) {
                // Removes the "tel:" prefix so that the dialog and the split pattern work with the
                // bare number. If the given url is empty, the field stays null and taps are
                // ignored.
                if (url.contains("tel:")) {
                    this.url = url.replace("tel:", "");
                } else {
                    this.url = url;
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            if (null != ds) {
                // Uses the link color set on the TextView, so all numbers share that color.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }

        @Override
        public void onClick(View widget) {
            if (!TextUtils.isEmpty(url)) {
                new PhoneCallAndCopyDialog(mContext, url, pageFrom).show();
            }
        }
    }

    /**
     * 复制到剪贴板 copy to clipboard
     *
     * @param mContext
     * @param str
     */
    public static void copyClipboard(SuningBaseActivity mContext, String str) {
        // Empty or null text is neither copied nor reported. The clip label is null.
        if (!TextUtils.isEmpty(str)) {
            ClipboardManager cmb = (ClipboardManager) mContext
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText(null, str));
            mContext.displayToast(mContext.getResources().getString(R.string.order_logistics_copy_success));
        }
    }

    /**
     * With more than one product and outside order review, this opens the logistics list.
     * Otherwise it opens a single-item detail screen. For example, productCount "3" with
     * isOrderReview false opens the list; "3" with true, or "1", opens the detail.
     */
    public static void jumpToNewLogistics(Context context, String productCount, String status, String orderId, String omsOrderId,
                                          String vendorCode, String omsItemId, String expNo, boolean isOrderReview, boolean isHideMore) {
        if (TSCommonUtil.parserInt(productCount) > 1 && !isOrderReview) {// 有多个商品跳转物流列表
            Intent intent = new Intent();
            intent.putExtra("orderId", orderId);
            intent.putExtra("omsOrderId", omsOrderId);
            intent.putExtra("vendorCode", vendorCode);
            intent.putExtra("orderType", status);
            intent.setClass(context, LogisticsListActivity.class);
            context.startActivity(intent);
        } else {// 只有一个商品跳转物流详情
            Intent intent = new Intent();
            intent.putExtra("orderId", orderId);
            // The detail screen gets omsOrderId only when status is "1".
            if ("1".equals(status)) {
                intent.putExtra("omsOrderId", omsOrderId);
            }
            intent.putExtra("vendorCode", vendorCode);
            intent.putExtra("omsItemId", omsItemId);
            intent.putExtra("expNo", expNo);
            // isHideMore chooses between the two detail screen variants. Both get the same extras.
            if (isHideMore) {
                intent.setClass(context, LogisticsDetailNewInfo2Activity.class);
            } else {
                intent.setClass(context, LogisticsDetailNewInfoActivity.class);
            }
            context.startActivity(intent);
        }
    }

    /**
     * 判断所要安装的应用是否存在
     *
     * @param context         上下文
     * @param appPackageName 应用包名
     * @return 是/否
     */
    public static boolean isAppInstalled(Context context, String appPackageName) {
        // Builds the list of names of every installed package and checks it with a linear search.
        // It returns false when the package manager returns null.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        List<String> pName = new ArrayList<>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                pName.add(pinfo.get(i).packageName);
            }
        }
        return pName.contains(appPackageName);
    }

    public static final String MAP_BAIDU_KEY = "com.baidu.BaiduMap";
    public static final String MAP_AUTONAVI_KEY = "com.autonavi.minimap";
    public static final String MAP_TENCENT_KEY = "com.tencent.map";

    /**
     * map must not be null because equals is called on it. Each key fills the intent with its own
     * URI scheme. The first key uses lat and lon as given; the other two convert them with
     * bd09_To_Gcj02 first.
     */
    public static void navigationByMapKey(Context context, String map, double lat, double lon) {
        Intent intent = new Intent();

        // ************************** baidu map - start *****************************//
        if (map.equals(MAP_BAIDU_KEY)) {
            String url = "baidumap://map/direction?destination=name:{0}|latlng:{1},{2}&mode={3}&sy=0&src=com.mivaro.mobile.ebuy";
            String mode = "walking";
            // Coordinates go in as BigDecimal plain strings. A raw double in MessageFormat would
            // get the default number format, which rounds to three decimals (31.234567 becomes
            // "31.235") and may add grouping separators.
            intent.setData(Uri
                    .parse(MessageFormat.format(url, context.getString(R.string.ts_order_destination), BigDecimal.valueOf(lat).toPlainString(), BigDecimal.valueOf(lon).toPlainString(), mode)));
        }
        // ************************** baidu map - end *****************************//

        // ************************** auto navi map - start ***********************************//
        if (map.equals(MAP_AUTONAVI_KEY)) {
            // The array holds the converted point as {latitude, longitude}.
            double[] bd09 = bd09_To_Gcj02(lat, lon);

            String url = "amapuri://route/plan/?dlat={0}&dlon={1}&sname={2}&dname={3}&dev=0&t=2";

            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setData(Uri.parse(MessageFormat.format(url, BigDecimal.valueOf(bd09[0]).toPlainString(), BigDecimal.valueOf(bd09[1]).toPlainString(), context.getString(R.string.cart2_self_pick_my_loc), context.getString(R.string.ts_order_destination))));
        }

        // ************************** auto navi map - end *****************************//

        // ************************ tencent map - start ****************************//
        if (map.equals(MAP_TENCENT_KEY)) {
            double[] bd09 = bd09_To_Gcj02(lat, lon);

            String url = "qqmap://map/routeplan?from={0}&type={1}&to={2}&tocoord={3},{4}";

            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setData(Uri.parse(MessageFormat.format(url, context.getString(R.string.cart2_self_pick_my_loc), "walk", context.getString(R.string.ts_order_destination), BigDecimal.valueOf(bd09[0]).toPlainString(), BigDecimal.valueOf(bd09[1]).toPlainString())));
        }

        // ************************ tencent map - end ****************************//

        context.startActivity(intent);
    }

    /**
     * Subtracts fixed offsets from longitude and latitude. It then converts to radius and angle,
     * applies small sine and cosine corrections to both, and converts back. The result is
     * {latitude, longitude}, the reverse of the argument order.
     */
    private static double[] bd09_To_Gcj02(double bb_lat, double bb_lon) {
        double x_pi = 3.14159265358979324;
        double x = bb_lon - 0.0065;
        double y = bb_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(x_pi * y * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi * 3000.0 / 180.0);
        double gb_lon = z * Math.cos(theta);
        double gb_lat = z * Math.sin(theta);

        return new double[]{gb_lat, gb_lon};
    }

    /**
     * 物流帮助开关
     *
     * @param context
     * @return
     */
    public static boolean isLogisticsHelp(Context context) {
        // True only when the switch value is "1". A missing switch falls back to "0" and gives
        // false.
        return "1".equals(SwitchManager.getInstance(context).getSwitchValue("Switch_LogisticsProb", "0"));
    }

    public static boolean isComfirmEva(Context context) {
        // True when the switch value is "0" or missing, because the default is "0". Any other
        // value gives false.
        return "0".equals(SwitchManager.getInstance(context).getSwitchValue("Confirm_receipt", "0"));
    }

    /**
     * 动画加入购物车
     *
     * @param context
     * @param view                      添加购物车按钮View
     * @param imageAlwaysBuyShopcartPop 显示的商品图片
     * @param rlCartLayout              购物车checkout布局View
     */
    public static void addShopCart(final Context context,final View view, final ImageView imageAlwaysBuyShopcartPop,
                                   final View rlCartLayout, final TextView tvCartNum, final String spm, String shopCode,
                                   String cmmdtyCode, final String urlImg) {

        if (!TextUtils.isEmpty(spm)) {
            setSpmClick(spm);
        }

        // context must be the base activity, or this cast throws ClassCastException. If the cart
        // service is missing, nothing happens at all.
        SuningBaseActivity suningBaseActivity = (SuningBaseActivity) context;
        TransactionService service = (TransactionService) suningBaseActivity.getService("shop_cart");
        if (service != null) {
            // 需要两个参数 shopCode cmmdtyCode
            ProductParam param = new ProductParam();
            param.shopCode = shopCode;
            param.cmmdtyCode = cmmdtyCode;
            // Only the shop code and product code are set on the request.
            service.addCartV3((SuningBaseActivity) context, param, new AddCartCallback() {
                @Override
                public boolean result(boolean result, String cartNum, ErrorInfo errorInfo) {
                    // Only a successful add loads the product image into the flying view,
                    // refreshes the badge and plays the animation. The callback returns the same
                    // boolean it received.
                    if (result) {
                        // 加载商品图片
                        Meteor.with(context).loadImage(urlImg, imageAlwaysBuyShopcartPop, R.drawable.default_background);
                        updateShopcartNum(context, tvCartNum);
                        showAnimationAddCart(context, view, imageAlwaysBuyShopcartPop, rlCartLayout);
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
    }
    /**
     * 动画加入购物车
     */
    private static void showAnimationAddCart(Context context,View mClickedView, final ImageView mImageViewFlyPoint, View mCartLayout) {

        int[] pos = new int[2];
        // A result of (0, 0) is treated as no position yet, so the top-left of the view's visible
        // rectangle is used instead.
        mClickedView.getLocationOnScreen(pos);
        if (pos[0] == 0 && pos[1] == 0) {
            Rect frame = new Rect();
            mClickedView.getGlobalVisibleRect(frame);
            pos[0] = frame.left;
            pos[1] = frame.top;
        }
        AnimationSet animationSet = new AnimationSet(false);
        TranslateAnimation translateAnimation;
        int[] cartPos = new int[2];
        if (mCartLayout != null) {
            mCartLayout.getLocationOnScreen(cartPos);
            // 计算坐标
            translateAnimation = new TranslateAnimation(0.0f,cartPos[0] - pos[0], 0.0f, (cartPos[1] - pos[1]) - ((SuningBaseActivity) context).getHeaderTitleHeight()- 100);
        } else {
            // 购物车未展示，飞向封顶高度上的一点
            translateAnimation = new TranslateAnimation(pos[0], ((SuningBaseActivity)context).getScreenWidth() - 100,pos[1], 0);
        }

        // The fly image's parent must be a RelativeLayout, or this cast fails. The top margin
        // removes the same header height and 100 px as the dy above.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageViewFlyPoint.getLayoutParams();
        params.setMargins(pos[0], pos[1] - ((SuningBaseActivity) context).getHeaderTitleHeight() - 100, 0, 0);
        mImageViewFlyPoint.setLayoutParams(params);
        translateAnimation.setDuration(1500);
        // A factor of 2 makes the image slow down more sharply near the cart than the default of
        // 1.
        translateAnimation.setInterpolator(new DecelerateInterpolator(2F));
        animationSet.addAnimation(translateAnimation);


        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding is posted to the view's queue, so it runs after the animation callback
                // returns rather than inside it.
                mImageViewFlyPoint.post(new Runnable() {
                    @Override
                    public void run() {
                        mImageViewFlyPoint.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mImageViewFlyPoint.startAnimation(animationSet);
        mImageViewFlyPoint.setVisibility(View.VISIBLE);
    }

    /**
     * 购物车刷新购物车数量
     *
     * @param context
     */
    private static void updateShopcartNum(Context context, TextView textView) {
        // Needs the base activity, like addShopCart. Without a cart service the badge is left
        // unchanged.
        SuningBaseActivity suningBaseActivity = (SuningBaseActivity) context;

        TransactionService service = (TransactionService) suningBaseActivity.getService("shop_cart");
        if (service != null) {
            int num = service.getCartNum();
            if (num > 0) {
                textView.setVisibility(View.VISIBLE);
                // Counts above 99 show "99+". For example, 120 gives "99+", 42 gives "42", and 0
                // or less hides the badge.
                if (num > 99) {
                    textView.setText(String.valueOf("99+"));
                } else {
                    textView.setText(String.valueOf(num));
                }
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    /*
    * 到确认收货成功页面
    * */
    public static void toConfirmReceiptSuccessActivity(Context context, String omsOrderItemIds) {
        // With no item IDs, no screen is opened.
        if (!TextUtils.isEmpty(omsOrderItemIds)) {
            Intent intent = new Intent();
            intent.putExtra("omsOrderItemIds", omsOrderItemIds);
            intent.setClass(context, ConfirmReceiptSuccessActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 加载商品图片，并设置点击跳转商品详情。
     */
    public static void handleGoodMoreImage(final Context context, ImageView imageView, final String productCode,
                                           String shopCode, final String pageName, String productType, final String orderType) {


        // Empty shop codes become ten zeros, and 8-character codes get "00" in front. For example,
        // "12345678" becomes "0012345678". Codes of other lengths are left as they are.
        if (TextUtils.isEmpty(shopCode)) {
            shopCode = "0000000000";
        }
        if (shopCode.length() == 8) {
            shopCode = "00" + shopCode;
        }

        // A final copy is needed so that the click listener below can use the adjusted code.
        final String paramShopCode = shopCode;

        //orderType为1时加载默认门店图片，否则加载商品图片
        if (TextUtils.equals(orderType, "1")) {
            String reviewConstant = SuningUrl.REVIEW_LOADIMAGE_SUNING_COM + "project/review/images/storeReview/defaultStore.png";
            Meteor.with(context).loadImage(reviewConstant, imageView, R.drawable.default_background_small);
        } else {
            String imgUrl = "";
            // The image size is 200, or 400 when high-quality images are on.
            int size = 200;
            if (TSCommonUtil.isGetHighQuality()) {
                size = 400; // 图片高清
            }
            imgUrl = ImageUrlBuilder.buildImgMoreURI(productCode, shopCode, 1, size);
            Meteor.with(context).loadImage(imgUrl, imageView,
                    R.drawable.default_background_small);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageName != null && !"".equals(pageName)) {
                    StatisticsTools.setClickEvent(pageName);
                }
                if (TextUtils.equals(orderType, "1")) {
                    ((SuningBaseActivity) context).displayToast(R.string.this_product_unsupport_detail);
                } else {
                    // Product type "3" goes to a separate route whose single "adId" value is
                    // shopCode_productCode. Every other type gets the three separate values.
                    if ("3".equals(productType)) {//productType为3时单独处理
                        Bundle bundle = new Bundle();
                        String adId = paramShopCode + "_" + productCode;
                        bundle.putString("adId", adId);
                        Module.pageRouter(context, 0, "1214", bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("shopCode", paramShopCode);
                        bundle.putString("productCode", productCode);
                        bundle.putString("productType", productType);
                        Module.pageRouter(context, 0, "252013", bundle);
                    }
                }

            }
        });
    }

    /**
     * The route gets one value, the delivery code with "_2" appended.
     */
    public static void startCourierMainPageActivity(Context context, String deliveryCode) {
        Bundle bundle = new Bundle();
        String adId = deliveryCode + "_2";
        bundle.putString("adId", adId);
        Module.pageRouter(context, 0, 300005, bundle);
    }

    /**
     * 跳转商品详情
     */
    public static void gotoGoodsDetail(final String orderType, final Context context, final String productCode,
                                       String shopCode, final String pageName, String productType) {
        // Only an empty code is replaced here. An 8-character code goes through unpadded, unlike
        // in handleGoodMoreImage.
        if (TextUtils.isEmpty(shopCode)) {
            shopCode = "0000000000";
        }
        final String paramShopCode = shopCode;

        if (pageName != null && !"".equals(pageName)) {
            StatisticsTools.setClickEvent(pageName);
        }

        // The same branches and bundles as the click handler in handleGoodMoreImage, but they run
        // immediately rather than on a tap.
        if (TextUtils.equals(orderType, "1")) {
            ((SuningBaseActivity) context).displayToast(R.string.this_product_unsupport_detail);
        } else {
            //productType为3时单独处理
            if ("3".equals(productType)) {
                Bundle bundle = new Bundle();
                String adId = paramShopCode + "_" + productCode;
                bundle.putString("adId", adId);
                Module.pageRouter(context, 0, "1214", bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("shopCode", paramShopCode);
                bundle.putString("productCode", productCode);
                bundle.putString("productType", productType);
                Module.pageRouter(context, 0, "252013", bundle);
            }
        }
    }

    /**
     * 获取物流帮助 url
     */
    public static String getLogisticsHelpUrl() {
        String url = null;
        // Chosen by the environment string. Any value other than the three named ones gets the
        // last address.
        if ("pre".equals(SuningUrl.ENVIRONMENT)) {
            url = "https://preres.shop.example/project/sucas/wap/myServiceStation/show-program-5.html";
        } else if ("sit".equals(SuningUrl.ENVIRONMENT)) {
            url = "https://sitres.shop.example/project/sucas/wap/myServiceStation/show-program-5.html";
        } else if ("prexg".equals(SuningUrl.ENVIRONMENT)) {
            url = "https://resprexg.shop.example/project/sucas/wap/myServiceStation/show-program-5.html";
        } else {
            url = "https://res.shop.example/project/sucas/wap/myServiceStation/show-program-5.html";
        }
        return url;
    }

    /**
     * 使用##0.00来格式化 Format using ##0.00
     */
    public static String formatPrice2(String price) {
        // Stays null only until finally sets it to "". Return values from inside try are not
        // affected by finally.
        String tmpS = null;

        try {
            if (price != null && !"".equals(price)) {
                // Always shows two decimals and at least one integer digit. For example, "12.5"
                // gives "12.50" and ".5" gives "0.50".
                DecimalFormat df = new DecimalFormat("##0.00");
                return df.format(Double.parseDouble(price));
            }
        } catch (NumberFormatException e) {
            // Text that is not a number is returned unchanged, so "N/A" stays "N/A".
            return price == null ? "" : price;
        } catch (Throwable e) {
            tmpS = "";
        } finally {
            tmpS = tmpS == null ? "" : tmpS;
        }
        return tmpS;
    }

    /**
     * The dialog cannot be cancelled, so it closes only through its buttons. The right button gets
     * its own text and background colors. The activity's showDialog displays it.
     */
    public static void displayDialog(SuningBaseActivity mCont, CharSequence title, CharSequence msg, CharSequence btnLeft, View.OnClickListener listenerLeft, CharSequence btnRight, View.OnClickListener listener){
        CustomDialog alertDialog = null;
        CustomDialog.Builder builder = new CustomDialog.Builder();
        alertDialog = builder.setTitle(title).setMessage(msg)
                .setLeftButton(btnLeft, listenerLeft)
                .setRightButton(btnRight, R.color.color_ff5500,R.color.white,listener).setCancelable(false).create();
        mCont.showDialog(alertDialog);
    }
}
