/*
 * Home-page helpers for sizing views from a 720-wide design, reading the channel id, wrapping a
 * Bitmap for an ImageView, building the version string used in request paths, and testing URLs
 * against known short-link hosts. Sizing runs init720pDimens, then initXDimens, which turns design
 * values into fractions or sentinel codes, then initWidgetDimens, which writes those into the
 * view's layout params. getAppVersion supplies the version segment of the home version request
 * URL.
 */
package com.mivaro.mobile.pinbuy.display.home.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.cache.SuningDrawable;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.manager.abtest.ABTestManager;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.util.ChannelUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;

public class SuningFunctionUtils {
    /**
     * @param activity      上下文
     * @param view          需要自适应屏幕的view
     * @param widthDpValue  view的宽度，基于720宽度的设计值（-1 为 match parent，-2 为 wrap content）
     * @param heightDpValue view的高度，基于720宽度的设计值（-1 为 match parent，-2 为 wrap content）
     */
    public static void init720pDimens(SuningBaseActivity activity, View view,
                                      float widthDpValue, float heightDpValue) {
        // A null view is ignored; a non-null view must already have layout params, because
        // initWidgetDimens writes into getLayoutParams directly.
        if (view != null) {
            initXDimens(activity, view, widthDpValue, heightDpValue);
        }
    }

    private static void initXDimens(SuningBaseActivity activity, View view,
                                    float widthDpValue, float heightDpValue) {
        float widthDensity;
        float heightDensity;

        // The narrow ranges around -1 and -2 absorb float imprecision. They map to -0.5 and -1.5
        // so the next step can tell them apart from ordinary fractions. Any other value becomes a
        // fraction of 720; for example 360 gives 0.5.
        if (widthDpValue < -0.9f && widthDpValue > -1.1f) {
            widthDensity = -0.5f;
        } else if (widthDpValue < -1.9f && widthDpValue > -2.1f) {
            widthDensity = -1.5f;
        } else {
            widthDensity = widthDpValue / 720;
        }

        if (heightDpValue < -0.9f && heightDpValue > -1.1f) {
            heightDensity = -0.5f;
        } else if (heightDpValue < -1.9f && heightDpValue > -2.1f) {
            heightDensity = -1.5f;
        } else {
            heightDensity = heightDpValue / 720;
        }

        initWidgetDimens(activity, view, widthDensity, heightDensity);
    }

    private static void initWidgetDimens(SuningBaseActivity act, View v,
                                         float widthDensity, float heightDensity) {
        // -0.5 lies in (-1.1, 0) and selects match parent; -1.5 is below -1.1 and selects wrap
        // content. Any fraction in those ranges is read the same way, not only the sentinels.
        if (widthDensity < 0.0f && widthDensity > -1.1f) {
            // -1时 ，match parent
            v.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (widthDensity < -1.1f) {
            // wrap content
            v.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            // Pixels are screen width times the fraction, rounded by adding 0.5 before truncating;
            // on a 1080 px wide screen a design width of 360 gives 540.
            v.getLayoutParams().width = (int) ((act.getScreenWidth() * widthDensity) + 0.5f);
        }

        if (heightDensity < 0.0f && heightDensity > -1.1f) {
            v.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (heightDensity < -1.1f) {
            v.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            // Height also scales by screen width, which keeps the design's aspect ratio: a design
            // height of 144 on a 1080 px screen gives 1080 * 0.2 + 0.5, truncated to 216.
            v.getLayoutParams().height = (int) ((act.getScreenWidth() * heightDensity) + 0.5f);
        }

        // Setting the same params object again makes the view apply the new width and height.
        v.setLayoutParams(v.getLayoutParams());
    }

    public static String getChannelId() {
        DeviceInfoService deviceInfoService = (DeviceInfoService) SuningApplication
                .getInstance().getService("device_info");
        String channelID = "";
        // An empty string is returned when the device info service is unavailable.
        if (deviceInfoService != null)
            channelID = deviceInfoService.channelID;
        return channelID;
    }

    public static void setImageViewBitmap(Bitmap bitmap, ImageView imageview) {
        // A null bitmap or null view leaves the view untouched.
        if (bitmap != null && imageview != null) {
            SuningDrawable sugaredDrawable = new SuningDrawable(
                    imageview.getResources(), bitmap);
            imageview.setImageDrawable(sugaredDrawable);
        }
    }
    /**
     *  @return 版本号，AB测试开关为"1"时追加"a"
     */
    public static String getAppVersion() {
        String version = ChannelUtils.getAppVersionName(SuningApplication.getInstance());
        String abTest = ABTestManager.getInstance().getValue(SuningApplication.getInstance().getApplicationContext(), "switchnewhpage", "1");
        SuningLog.i("abTest------SP_HOME_A_AB_TEST------>" + abTest);
        // Only the exact value "1" appends a: version 5.0 becomes 5.0a, and any other switch value
        // leaves 5.0.
        if ("1".equals(abTest)) {
            version = version + "a";
        }
        return version;
    }
    public static boolean isShortUrl(String url) {

        boolean iswrongurl = false;
        // The host list depends on the build environment: "sit" and "pre" check their own test
        // hosts, and any other value checks the production hosts. Two public short-link hosts are
        // checked in all three. url must not be null, since contains is called on it directly.
        if (SuningUrl.ENVIRONMENT.equals("sit")) {
            iswrongurl = url.contains("//tsit.shoptest.example/")
                    || (url.contains("//t.cn/"))
                    || (url.contains("//dwz.cn/"))
                    || (url.contains("//msit.shoptest.example/dl/"))
                    || (url.contains("//msit.shoptest.example/t/"))
                    || (url.contains("//masit.shoptest.example/"))
                    || (url.contains("//codesit.shoptest-cn.example/"))
                    || (url.contains("//codesit.shoptest.example/"));
        } else if (SuningUrl.ENVIRONMENT.equals("pre")) {
            iswrongurl = url.contains("//tpre.shoptest.example/")
                    || (url.contains("//t.cn/"))
                    || (url.contains("//dwz.cn/"))
                    || (url.contains("//mpre.shoptest.example/dl/"))
                    || (url.contains("//mpre.shoptest.example/t/"))
                    || (url.contains("//mapre.shoptest.example/"))
                    || (url.contains("//codepre.shoptest-cn.example/"))
                    || (url.contains("//codepre.shoptest.example/"));
        } else {
            iswrongurl = (url.contains("//t.shop-cn.example/"))
                    || (url.contains("//t.cn/"))
                    || (url.contains("//dwz.cn/"))
                    || (url.contains("//m.shop.example/dl/"))
                    || (url.contains("//m.shop.example/t/"))
                    || (url.contains("//ma.shop.example/"))
                    || (url.contains("//code.shop.example/"))
                    || (url.contains("//code.shop-cn.example/"));
        }

        // True when the URL contains any listed host or host-and-path fragment anywhere in the
        // string, since matching is by substring.
        return iswrongurl;

    }

}
