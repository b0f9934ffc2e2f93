/*
 * Static helpers for the search screens. They copy search parameters, read user, device, location
 * and network details through Module services, pad keywords, start a URL request and size list
 * items. The helpers that use Module call AppBootstrap.getInstance() first. Most of them return an
 * empty string or a fixed default when a service or value is missing.
 */
package com.mivaro.mobile.ebuy.pingousearch.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mivaro.mobile.ebuy.AppBootstrap;
import com.mivaro.mobile.ebuy.pingousearch.model.PinSearchParam;
import com.mivaro.mobile.ebuy.pingousearch.request.UrlJsonTask;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.user.UserService;

public class SearchUtils {

    /**
     * Copies these six fields from source onto desc and leaves desc's other fields unchanged. It
     * does nothing when either argument is null.
     */
    public static void copySearchParam(PinSearchParam source, PinSearchParam desc) {
        if (null != source && null != desc) {
            desc.mKeyWord = source.mKeyWord;
            desc.morigin = source.morigin;
            desc.mIv = source.mIv;
            desc.mCi = source.mCi;
            desc.mCf = source.mCf;
            desc.myj = source.myj;
        }
    }

    /**
     * 乐语统计顾客编码
     */
    public static String getStatId() {
        AppBootstrap.getInstance();
        UserService userService = (UserService) Module.getService("user");
        // Returns an empty string when the user service or its user info is missing.
        if (userService!=null && userService.getUserInfo()!=null) {
            return userService.getUserInfo().custNum;//乐语取顾客编码
        }
        return "";

    }


    /**
     * 获取ANDROID_ID
     */
    public static String getPageName() {
        AppBootstrap.getInstance();
        // Reads "android_id" through Settings.System and maps null to an empty string.
        String pageName = Settings.System.getString(Module.getApplication().getContentResolver(), "android_id");
        if (pageName == null) {
            pageName = "";
        }
        return pageName;
    }

    /**
     * 获取MAC地址
     */
    public static String getMacAddress() {
        AppBootstrap.getInstance();
        String macAdress = null;
        WifiManager wifi = (WifiManager) Module.getApplication().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        // Both a missing connection info and a null address give an empty string.
        WifiInfo info = wifi.getConnectionInfo();

        if (info != null) {
            macAdress = info.getMacAddress();
        } else {
            macAdress = "";
        }
        return macAdress == null ? "" : macAdress;
    }

    /**
     * 获取设备ID
     */
    public static String getDeviceId() {
        AppBootstrap.getInstance();
        DeviceInfoService service = Module.getDeviceInfoService();
        String deviceId = "";
        if (service != null) {
            // Stays empty when the service is missing or its deviceId is null or empty.
            deviceId = service.deviceId;
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = "";
            }
        }
        return deviceId;
    }

    public static String getCityPdCode() {
        AppBootstrap.getInstance();
        LocationService locationService = (LocationService) Module.getService("location");
        // Falls back to the fixed code "025" when the location service is missing or reports an
        // empty code.
        if (locationService != null && !TextUtils.isEmpty(locationService.getCityPDCode())) {
            return locationService.getCityPDCode();
        } else {
            return "025";
        }
    }

    public static String getProvinceCode() {
        AppBootstrap.getInstance();
        // Unlike getCityPdCode, this does not check the service for null. Only a null address
        // gives an empty string.
        SNAddress snAddress = ((LocationService) Module.getService("location")).getAddress();
        return snAddress == null ? "" : snAddress.getProvinceB2CCode();
    }


    /**
     * 隐藏键盘
     */
    public static void hideSoftInput(Context activity, View view) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Only activity is checked, so view must be non-null. Flag 0 means no extra hide
            // flags.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 不足18位自动补零
     *
     * @param keyWord 任意字符串
     * @return 18位字符串
     */
    public static String padTo18(String keyWord) {
        String padString = "";
        if (!TextUtils.isEmpty(keyWord)) {
            padString = keyWord;
            int len = keyWord.length();
            // Left-pads with zeros. For "123" the three characters are inserted at index 15 of
            // eighteen zeros, and the first 18 characters are kept, giving fifteen zeros then
            // "123". Keys of 18 or more characters are returned unchanged, and null or empty input
            // gives an empty string.
            if (len < 18) {
                StringBuilder builder = new StringBuilder("000000000000000000");
                builder.insert(18 - len, keyWord);
                padString = builder.substring(0, 18);
            }
        }

        return padString;
    }

    /**
     * 发起网络请求的方法
     */
    public static void sendRequest(String rootUrl) {
        if (!TextUtils.isEmpty(rootUrl)) {
            // An empty or null URL starts no request, and a non-empty one runs through
            // UrlJsonTask.execute.
            UrlJsonTask task = new UrlJsonTask(rootUrl);
            task.execute();
        }
    }

    public static boolean isNetworkAvailable() {
        AppBootstrap.getInstance();
        NetConnectService connectService = (NetConnectService) Module.getService("net_connect");
        if (connectService != null && connectService.isNetworkAvailable()) {
            return true;
        }

        return false;
    }

    public static void setSquareSize(View itemView, Context context) {
        // Makes the item a square half the screen wide. The view must already have layout params,
        // and requestLayout applies the new size.
        int width = getScreenWidth() / 2;

        itemView.getLayoutParams().width = width;
        itemView.getLayoutParams().height = width;
        itemView.requestLayout();
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth() {
        AppBootstrap.getInstance();
        DeviceInfoService deviceInfoService = (DeviceInfoService) Module.getService("device_info");
        if (null == deviceInfoService) {
            // Returns 720 when the device info service is missing.
            return 720;
        }

        AppBootstrap.getInstance();
        return deviceInfoService.getScreenWidth(Module.getApplication());
    }
}
