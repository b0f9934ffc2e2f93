/*
 * Collects device, app, network, hardware and clock facts as strings from one singleton that keeps
 * two pieces of mutable state: a clock offset and the last sensor readings. Device identity falls
 * back in a chain, getDeviceId2 to getAndroidId to md5DeviceId, and each step moves on when its
 * value is null, empty or the text "null". Timestamps come from getServerTime, which uses the
 * offset only after setTimeOffset has stored a positive one, and formatTime then renders them. CPU
 * usage reads /proc/stat twice into one CpuStatus and compares the totals. The sensor setters must
 * run before getSensorValues, or each axis reports "0.0".
 */
package com.mivaro.mobile.epa.device.deviceinfo

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.SystemClock
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.text.format.Formatter
import android.util.Base64
import android.util.DisplayMetrics
import android.view.WindowManager

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.Inet6Address
import java.net.NetworkInterface
import java.security.MessageDigest
import java.util.Date
import java.util.Locale
import java.util.Scanner
import java.util.TimeZone

import org.json.JSONException
import org.json.JSONObject

object DeviceInfo {
    /**
     * Milliseconds added to elapsedRealtime to estimate wall-clock time. While it is 0 or
     * negative, getServerTime ignores it and uses System.currentTimeMillis.
     */
    private var timeOffset: Long = 0L
    /** 存放重力感应的三个分量 */
    private val sensorValues = mutableMapOf<String, String>()

    fun init(context: Context) {

    }

    /**
     * 获取Android设备 IMEI
     *
     * @param context Context
     * @return 设备 IMEI
     */
    fun getDeviceId2(context: Context): String {
        // Returns the telephony device id, or the Android ID path when that id is null, empty or
        // "null". Any exception from either step gives "", for example a SecurityException when
        // phone-state permission is missing.
        var deviceId = ""
        try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            deviceId = tm.getDeviceId() ?: ""
            if (null == deviceId || "" == deviceId || "null" == deviceId) {
                deviceId = getAndroidId(context)
            }
        } catch (ex: Exception) {
            deviceId = ""
        }
        return deviceId
    }

    /**
     * 获取Android ID
     *
     * @return Android ID
     */
    fun getAndroidId(context: Context): String {
        // A blank ANDROID_ID, or one equal to the text "null", is replaced by the hashed composite
        // from md5DeviceId.
        val androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
        return if (androidId == null || "" == androidId || "null" == androidId) {
            md5DeviceId(context)
        } else androidId
    }

    /**
     * Exceptions here, such as a missing telephony permission, are not caught locally. Only
     * getDeviceId2 wraps this path in a try.
     */
    private fun md5DeviceId(context: Context): String {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // Prefixing "" turns a null return into the text "null", so the concatenation below cannot
        // fail on null parts.
        val tmDevice = "" + tm.getDeviceId()
        val tmSerial = "" + tm.getSimSerialNumber()
        val androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID)
        // Build.SERIAL is read only above API 8. Older releases contribute an empty string.
        val SERIAL = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            Build.SERIAL
        } else {
            ""
        }
        // The order of the parts matters: changing it changes the hash and so the identifier
        // stored anywhere for this device.
        val deviceId = tmDevice + tmSerial + androidId + SERIAL + buildHardwareSignature()
        var messageDigest: MessageDigest? = null
        try {
            messageDigest = MessageDigest.getInstance("MD5")
        } catch (e: java.security.NoSuchAlgorithmException) {
            e.printStackTrace()
        }

        // If MD5 is unavailable, the caller gets a NullPointerException rather than an empty id.
        if (messageDigest == null) {
            throw NullPointerException()
        }
        messageDigest.update(deviceId.toByteArray(), 0, deviceId.length)
        val md5Data = messageDigest.digest()

        var result = ""
        // Each byte is masked to 0..255, and values up to 0xF get a leading zero so every byte
        // yields two hex digits. For example, 0x0A gives "0a" and 0xC3 gives "c3". The 16 digest
        // bytes therefore give 32 characters, which are upper-cased at the end.
        for (aMd5Data in md5Data) {
            val b = aMd5Data.toInt() and 0xFF
            if (b <= 0xF) {
                result += "0"
            }
            result += Integer.toHexString(b)
        }
        return result.uppercase()
    }

    private fun buildHardwareSignature(): String {
        // Each of the thirteen Build fields adds its length modulo 10, so each term is 0..9 and
        // the sum is 0..117. The sum is appended as decimal text to "35". A sum of 42 gives "3542"
        // and a sum of 5 gives "355", so the result is 3 to 5 characters long.
        return ("35" +
                (Build.BOARD.length % 10 + Build.BRAND.length % 10 +
                Build.CPU_ABI.length % 10 + Build.DEVICE.length % 10 +
                Build.DISPLAY.length % 10 + Build.HOST.length % 10 +
                Build.ID.length % 10 + Build.MANUFACTURER.length % 10 +
                Build.MODEL.length % 10 + Build.PRODUCT.length % 10 +
                Build.TAGS.length % 10 + Build.TYPE.length % 10 +
                Build.USER.length % 10))
    }

    /**
     * 获取设备的时区和默认locale
     *
     * @param context 上下文
     * @return 时区,locale
     */
    fun getTimeZoneAndLocale(context: Context): String {
        // The short zone name and the locale are joined by a comma, for example "CST,zh_CN".
        return getTimeZoneName() + "," + getLocale(context)
    }

    /**
     * 名称缩写:北美太平洋时间(PDT)
     */
    fun getTimeZoneName(): String {
        val tz = TimeZone.getDefault()
        // Passing false selects the standard-time abbreviation rather than the daylight-saving
        // one, whatever the current date.
        return tz.getDisplayName(false, TimeZone.SHORT)
    }

    /**
     * 获取系统当前的Locale设置
     */
    fun getLocale(mContext: Context): String {
        // The result is language and country joined by an underscore. A locale with no country
        // gives a trailing underscore, such as "en_".
        val res = mContext.getResources()
        val config = res.getConfiguration()
        val locale = config.locale
        val languageCode = locale.language
        val countryCode = locale.country
        return languageCode + "_" + countryCode
    }

    /**
     * 获取开机时间
     *
     * @return 开机时间
     */
    fun getBootTime(): String {
        // The boot moment is computed as current time minus uptime. From API 22, uptime is
        // elapsedRealtime.
        var uptime: Long = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            uptime = SystemClock.elapsedRealtime()
        } else {
            // Older devices read the "btime" line of /proc/stat (boot time in epoch seconds) and
            // set uptime = now − btime×1000. The return value then comes back to about btime×1000.
            // If the line is missing or the read fails, uptime stays 0 and the current time is
            // returned.
            try {
                val reader = BufferedReader(
                        InputStreamReader(FileInputStream("/proc/stat")), 1000)
                var line = reader.readLine()
                while (line != null) {
                    if (line.contains("btime")) {
                        uptime = getServerTime() - java.lang.Long.parseLong(line.replace("btime", "").trim()) * 1000
                        break
                    }
                    line = reader.readLine()
                }
                reader.close()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }

        }
        return formatTimeDefault(getServerTime() - uptime)
    }

    /**
     * 判断设备是否root
     *
     * @return true 已 ，false 未
     */
    fun isRooted(): Boolean {
        // Only these two fixed su paths are checked. A binary elsewhere is not detected.
        return File("/system/bin/su").exists() || File("/system/xbin/su").exists()
    }

    /**
     * 获取包名
     *
     * @param context
     * @return 包名
     */
    fun getPackageName(context: Context): String {
        return context.packageName
    }

    /**
     * 获取APP名称
     *
     * @param context
     * @return APP名称
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getAppName(context: Context): String {
        val packageManager = context.packageManager
        val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
        // labelRes is resolved as a string resource. An app whose label is a literal rather than a
        // resource has labelRes 0, and getString throws Resources.NotFoundException.
        return context.resources.getString(packageInfo.applicationInfo!!.labelRes)
    }

    /**
     * 获取APP版本号
     *
     * @param context
     * @return APP版本号
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getVersionName(context: Context): String {
        // A null versionName becomes "".
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    /**
     * 获取版本号
     *
     * @param context
     * @return 版本号
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getVersionCode(context: Context): Int {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    }

    /**
     * 获取运营商名称
     *
     * @param context
     * @return 运营商名称
     */
    fun getOperatorName(context: Context): String {
        // The value from getSimOperator is compared against four literal codes, and two of them
        // map to the same carrier name. Any other code, a null value or an empty value yields "".
        var simOperator: String? = ""
        val operatorName: String
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        simOperator = telephonyManager.getSimOperator()
        if (simOperator != null) {
            if (simOperator == "46000" || simOperator == "46002") {
                operatorName = "中国移动"
            } else if (simOperator == "46001") {
                operatorName = "中国联通"
            } else if (simOperator == "46003") {
                operatorName = "中国电信"
            } else {
                operatorName = ""
            }
        } else {
            operatorName = ""
        }
        return operatorName
    }

    /**
     * 获取系统版本
     *
     * @return 系统版本
     */
    fun getOsVersion(): String {
        // For example, RELEASE "11" gives "Android 11".
        return "Android " + Build.VERSION.RELEASE
    }

    /**
     * 获取系统总内存
     *
     * @param context
     * @return 系统总内存
     */
    fun getTotalMemory(context: Context): String {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        am.getMemoryInfo(memoryInfo)
        // formatFileSize produces human-readable text with units, for example "3.65 GB", not a
        // byte count.
        return Formatter.formatFileSize(context, memoryInfo.totalMem)
    }

    /**
     * 获取当前可用内存
     *
     * @param context
     * @return 可用内存
     */
    fun getAvailableMemory(context: Context): String {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        am.getMemoryInfo(memoryInfo)
        return Formatter.formatFileSize(context, memoryInfo.availMem)
    }

    /**
     * 获取外部存储总空间
     *
     * @param context
     * @return 外部存储总空间
     */
    fun getTotalStorage(context: Context): String {
        // Below API 9, "" is returned. Otherwise the size of the primary external storage volume
        // is reported.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return ""
        } else {
            val file = Environment.getExternalStorageDirectory()
            val totalSize = file.getTotalSpace()
            return Formatter.formatFileSize(context, totalSize)
        }
    }

    /**
     * 获取外部存储可用空间
     *
     * @param context
     * @return 外部存储可用空间
     */
    fun getFreeStorage(context: Context): String {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return ""
        } else {
            val file = Environment.getExternalStorageDirectory()
            // getFreeSpace counts unallocated bytes on the volume, which can exceed the space this
            // app may actually use.
            val freeSize = file.getFreeSpace()
            return Formatter.formatFileSize(context, freeSize)
        }
    }

    /**
     * 获取设备CPU型号
     *
     * @return cpu型号
     */
    fun getCpuModel(): String {
        // The text after the first colon of the first line containing "Hardware" is returned,
        // including its leading space: "Hardware\t: XYZ" gives " XYZ". If no line matches, or on
        // an IOException, the result is "".
        try {
            val cpuinfo = "/proc/cpuinfo"
            var cpuModel = ""
            val br = BufferedReader(FileReader(cpuinfo))
            var str = br.readLine()
            while (str != null) {
                if (str.contains("Hardware")) {
                    cpuModel = str.split(":")[1]
                    break
                }
                str = br.readLine()
            }
            br.close()
            return cpuModel
        } catch (ex: IOException) {
            ex.printStackTrace()
        }

        return ""
    }

    /**
     * 获取设备CPU总占用率
     *
     * @return 占用率
     */
    fun getCpuUsage(): String {
        // Two samples are taken 30 ms apart into the same CpuStatus. busy = total − idle, and
        // usage = (busy2 − busy1)×100 / (total2 − total1), using integer division.
        var cpuUsage: Long = 0
        try {
            val status = CpuStatus()
            val begin = readCpuStatus(status)
            // userTime1 must be taken before the second read, because that read overwrites
            // status.idle.
            val userTime1 = begin - status.idle
            Thread.sleep(30)
            val end = readCpuStatus(status)
            // Worked example: begin 1000 with idle 800 gives busy 200, and end 1010 with idle 806
            // gives busy 204. (204−200)×100/10 = 40, so the result is "40%". Any exception leaves
            // 0, giving "0%".
            cpuUsage = ((end - status.idle - userTime1) * 100 / (end - begin))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return cpuUsage.toString() + "%"
    }

    /**
     * 读取CPU运行状态
     *
     * @param stat 当前状态
     * @return 总运行时间
     */
    fun readCpuStatus(stat: CpuStatus): Long {
        var cpuInfos: Array<String>? = null
        try {
            val reader = BufferedReader(
                    InputStreamReader(FileInputStream("/proc/stat")), 1000)
            // Only the first line is read, which is the aggregate "cpu" line.
            val load = reader.readLine()
            reader.close()
            // That line starts "cpu" followed by two spaces, so splitting on a single space leaves
            // an empty element at index 1. This is why the counters are read from indices 2 to 8.
            cpuInfos = load.split(" ").dropLastWhile { it.isEmpty() }.toTypedArray()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // When the line is unreadable or has too few fields, stat keeps its previous values, and a
        // fresh CpuStatus returns a total of 0.
        if (null != cpuInfos && cpuInfos.size > 8) {
            stat.user = java.lang.Long.parseLong(cpuInfos[2])
            stat.nice = java.lang.Long.parseLong(cpuInfos[3])
            stat.system = java.lang.Long.parseLong(cpuInfos[4])
            stat.idle = java.lang.Long.parseLong(cpuInfos[5])
            stat.iowait = java.lang.Long.parseLong(cpuInfos[6])
            stat.irq = java.lang.Long.parseLong(cpuInfos[7])
            stat.softirq = java.lang.Long.parseLong(cpuInfos[8])
        }
        return stat.total
    }

    /**
     * 获取设备CPU最大频率
     *
     * @return CPU最大频率
     */
    fun getCpuMaxFreq(): String {
        try {
            // The integer in cpu0's cpuinfo_max_freq is divided by 1024×1024 and shown with two
            // decimals: 2000000 gives "1.91GHZ". The default locale may use a comma as the decimal
            // mark. Any failure gives "0GHZ".
            val process = ProcessBuilder(arrayListOf("/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))
                    .start()
            val input = process.getInputStream()
            // The finally block closes the stream and destroys the process even when reading
            // throws.
            val ret = try { readStream(input) } finally { input.close(); process.destroy() }
            return String.format("%.2f", (ret.toInt().toDouble() * 1.0 / 1024 / 1024)) + "GHZ"
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return "0GHZ"
    }

    /**
     * 读取最大频率的结果
     * @param stream
     */
    @Throws(IOException::class)
    private fun readStream(stream: InputStream): String {
        // Lines are concatenated with no separator between them.
        val sb = StringBuilder()
        val cin = Scanner(stream)
        while (cin.hasNextLine()) {
            sb.append(cin.nextLine())
        }
        return sb.toString()
    }

    /**
     * 获取剩余电量
     *
     * @param context
     */
    fun getBatteryLevel(context: Context): String {
        // Registering a null receiver returns the last sticky ACTION_BATTERY_CHANGED intent
        // without keeping a registration.
        val batteryReceiver = context.getApplicationContext()
                .registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))

        val level = batteryReceiver!!.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
        val scale = batteryReceiver.getIntExtra(BatteryManager.EXTRA_SCALE, 0)
        // Integer percentage: level 57 with scale 100 gives "57%", and level 3 with scale 5 gives
        // "60%".
        return (level * 100 / scale).toString() + "%"
    }

    /**
     * 获取手机屏幕分辨率
     *
     * @param context
     * @return 分辨率
     */
    fun getScreenResolution(context: Context): String {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        // Height comes first, so a portrait screen reads like "2400x1080". Both values follow the
        // current orientation.
        return "" + dm.heightPixels + "x" + dm.widthPixels
    }

    /**
     * 获取当前连接的Wi-Fi的SSID
     *
     * @param context
     * @return wi-fi SSID
     */
    fun getWifiSsid(context: Context): String {
        val ssid: String
        val wifiManager = context.getApplicationContext().getSystemService(Context.WIFI_SERVICE) as WifiManager
        // The SSID as the platform reports it, including any surrounding quotes, is Base64-encoded
        // on a single line. An empty SSID gives "".
        if (!TextUtils.isEmpty(wifiManager.getConnectionInfo().getSSID())) {
            ssid = Base64.encodeToString(
                    wifiManager.getConnectionInfo().getSSID().toByteArray(),
                    Base64.NO_WRAP)
        } else {
            ssid = ""
        }
        return ssid
    }

    /**
     * 获取当前连接的Wi-Fi的BSSID
     *
     * @param context
     * @return wi-fi BSSID
     */
    fun getWifiBssid(context: Context): String? {
        val wifiManager = context.getApplicationContext().getSystemService(Context.WIFI_SERVICE) as WifiManager
        // The value can be null when no access point is associated, hence the nullable return
        // type.
        val bssid = wifiManager.getConnectionInfo().getBSSID()
        return bssid
    }

    /**
     * 获取设备型号
     *
     * @return 设备型号
     */
    fun getDeviceModel(): String {
        // Brand and model are joined with no separator: brand "abc" and model "X1" give "abcX1".
        return Build.BRAND + Build.MODEL
    }

    /**
     * 获取设备的重力感应参数
     *
     * @return 手机重力感应xyz三个分量
     */
    fun getSensorValues(): String {
        // Each axis falls back to "0.0" when its value is missing or empty. If only X is "9.8",
        // the result is "9.8,0.0,0.0".
        val result = (if (TextUtils.isEmpty(sensorValues["sensorX"])) "0.0" else sensorValues["sensorX"]) + "," +
                (if (TextUtils.isEmpty(sensorValues["sensorY"])) "0.0" else sensorValues["sensorY"]) + "," +
                if (TextUtils.isEmpty(sensorValues["sensorZ"])) "0.0" else sensorValues["sensorZ"]
        return result
    }

    /**
     * 渠道id
     *
     * @param context
     * @return 渠道id
     */
    fun getChannelId(context: Context): String? {

        val info: ApplicationInfo
        var channelId: String? = null
        try {
            info = context.getPackageManager().getApplicationInfo(getPackageName(context),
                    PackageManager.GET_META_DATA)
            // The manifest meta-data is tried first. Bundle.getString returns null for a
            // non-String value, such as a purely numeric meta-data entry, and that null sends
            // control to the asset fallback.
            channelId = info.metaData?.getString("CHANNEL_ID")
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // 防止清单文件没有配置渠道id，再次从assets文件获取渠道id
        if (TextUtils.isEmpty(channelId)) {
            try {
                val jsonStr = AssetReader.readAsset(context, "config_channel.txt")
                // The asset must hold a JSON object with a CHANNEL_ID string, for example
                // {"CHANNEL_ID":"abc"}. A JSONException leaves channelId as it was, so the result
                // may be null or empty.
                channelId = JSONObject(jsonStr).getString("CHANNEL_ID")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
        return channelId
    }

    /**
     * 格式化时间
     *
     * @param time 时间戳
     * @param format 格式
     * @return 格式化时间
     */
    fun formatTime(time: Long, format: String): String {
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // threads. The default time zone applies.
        val sdf = java.text.SimpleDateFormat(format, Locale.CHINA)
        val nowTime = Date(time)
        return sdf.format(nowTime)
    }

    /**
     * 格式化时间
     *
     * @param changedTime 时间戳
     * @return 格式化时间
     */
    fun formatTimeDefault(changedTime: Long): String {
        // The output is 17 digits, from the year down to milliseconds, with no separators.
        return formatTime(changedTime, "yyyyMMddHHmmssSSS")
    }

    /**
     * 获取当前时间戳
     *
     * @return 当前时间戳
     */
    fun getNowTimestamp(): String {
        // This uses the offset-corrected clock when setTimeOffset has supplied a positive offset.
        val nowTime = getServerTime()
        return formatTime(nowTime, "yyyyMMddHHmmssSSS")
    }

    /**
     * 获取服务器时间
     *
     * @return 服务器时间
     */
    fun getServerTime(): Long {
        // With an offset set, the time advances with elapsedRealtime, which keeps counting through
        // deep sleep and ignores later changes to the device clock.
        val times = if (timeOffset > 0) {
            timeOffset + SystemClock.elapsedRealtime()
        } else {
            System.currentTimeMillis()
        }
        return times
    }

    /**
     * 获取网络类型
     *
     * @return 网络类型
     */
    fun getNetworkType(context: Context): String {
        // The result is "WIFI", "2G", "3G", "4G", a raw mobile subtype name, or "" when there is
        // no active or available network or the type is neither Wi-Fi nor mobile.
        var strNetworkType = ""
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            val connManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connManager.getActiveNetworkInfo()
            if (networkInfo != null && networkInfo.isAvailable()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    strNetworkType = "WIFI"
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    val _strSubTypeName = networkInfo.getSubtypeName()
                    val networkType = networkInfo.getSubtype()
                    when (networkType) {
                        TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN ->
                            strNetworkType = "2G"
                        TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP -> strNetworkType = "3G"
                        TelephonyManager.NETWORK_TYPE_LTE -> strNetworkType = "4G"
                        else -> if (_strSubTypeName.equals("TD-SCDMA", ignoreCase = true) || _strSubTypeName.equals("WCDMA", ignoreCase = true) || _strSubTypeName.equals("CDMA2000", ignoreCase = true)) {
                            strNetworkType = "3G"
                        } else {
                            strNetworkType = _strSubTypeName
                        }
                    }
                }
            }

        }
        return strNetworkType
    }

    /**
     * 获取ip地址
     *
     * @return ip地址
     */
    fun getIpAddress(): String {
        var mIPAddress = "127.0.0.1"
        try {
            val en = NetworkInterface.getNetworkInterfaces()
            loop@ while (en.hasMoreElements()) {
                val intf = en.nextElement()
                val enumIpAddr = intf.inetAddresses
                while (enumIpAddr.hasMoreElements()) {
                    val inetAddress = enumIpAddr.nextElement()
                    if (inetAddress is Inet6Address) {
                        continue
                    }
                    if (mIPAddress == inetAddress.hostAddress) {
                        continue
                    }
                    mIPAddress = inetAddress.hostAddress
                    // The labelled break leaves both loops at the first match.
                    break@loop
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return mIPAddress
    }

    fun isAppInForeground(context: Context): Boolean {
        val activityManager = context
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A null process list counts as not in the foreground.
        val appProcesses = activityManager.runningAppProcesses ?: return false
        for (appProcess in appProcesses) {
            // Only a process whose name equals the package name counts, so secondary processes
            // such as ":remote" never match.
            if (appProcess.processName == context.packageName
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true
            }
        }
        return false
    }

    /**
     * 从服务器获取时间后，和手机时间做一次对比同步
     */
    fun setTimeOffset(serverTime: Long) {
        // Stores serverTime − elapsedRealtime so that getServerTime = serverTime + time elapsed
        // since this call. For example, serverTime 5,000,000 at elapsed 2,000 gives offset
        // 4,998,000, and 500 ms later getServerTime returns 5,000,500. A non-positive serverTime
        // anchors the offset to the device clock at this moment instead.
        timeOffset = if (serverTime > 0) {
            serverTime - SystemClock.elapsedRealtime()
        } else {
            System.currentTimeMillis() - SystemClock.elapsedRealtime()
        }
    }

    fun setSensorX(x: String) {
        // Values are stored as given, without validation, and the latest call wins.
        sensorValues["sensorX"] = x
    }

    fun setSensorY(y: String) {
        sensorValues["sensorY"] = y
    }

    fun setSensorZ(z: String) {
        sensorValues["sensorZ"] = z
    }

    /**
     * readCpuStatus overwrites the fields on each call, so one instance holds only the latest
     * sample. The total sums just these seven counters.
     */
    class CpuStatus internal constructor() {
        //cpu用户模式运行的时间
        var user: Long = 0
        //低优先级运行的时间
        var nice: Long = 0
        //系统模式运行的时间
        var system: Long = 0
        //处于空闲状态的时间,系统不可能一直处于绝对的空闲状态,至少有idle的进程在运行
        var idle: Long = 0
        //I/O等待的运行时间
        var iowait: Long = 0
        //硬中断时间
        var irq: Long = 0
        //软中断时间
        var softirq: Long = 0

        //总的运行时间
        val total: Long
            get() = user + nice + system + idle + iowait + irq + softirq
    }
}
