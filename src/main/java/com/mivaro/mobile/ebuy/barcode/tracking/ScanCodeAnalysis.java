/*
 * Routes a scanned code's text to the right action. Results holding adTypeCode go to a page router
 * with their query parameters. Sugs and short links are resolved by following HTTP redirects on a
 * background task and then checked again. Other URLs open in a web view, directly for the listed
 * domains or switch-configured prefixes and after a confirm dialog otherwise. Results with only
 * adId, and non-URL text, show a toast. When isRecode is true, opened links are saved to scan
 * history, and a toast result posts a 2-second delayed message that reopens the CaptureActivity
 * camera.
 */
package com.mivaro.mobile.ebuy.barcode.tracking;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.barcode.BarcodeModule;
import com.mivaro.mobile.ebuy.barcode.CaptureActivity;
import com.mivaro.mobile.ebuy.barcode.R;
import com.mivaro.mobile.ebuy.barcode.custom.dialog.OuterNetDialog;
import com.mivaro.mobile.ebuy.barcode.history.ScanHistoryManager;
import com.mivaro.mobile.ebuy.barcode.model.ScanHistory;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.util.UrlParams;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;

import java.lang.ref.WeakReference;

import org.apache.http.HttpHost;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;

/**
 * 扫描二维码后解析
 */
public class ScanCodeAnalysis {
    private SuningBaseActivity activity;
    /**
     * The no-argument Handler constructor binds to the current thread's Looper, so this object
     * must be created on a thread that has one, usually the UI thread. Only a weak reference is
     * held, so a pending delayed message does not keep this analysis reachable.
     */
    private final Handler handler = new WeakHandler(this);

    private static class WeakHandler extends Handler {
        private final WeakReference<ScanCodeAnalysis> ref;

        public WeakHandler(ScanCodeAnalysis analysis) {
            super();
            ref = new WeakReference<>(analysis);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops the message once the analysis has been collected or its activity cleared, so a
            // late delayed message does nothing.
            if (ref.get() == null || ref.get().activity == null) {
                return;
            }
            switch (msg.what) {
                case 10215:// 上报完广告后2秒hander
                    // Assumes the activity is a CaptureActivity. A failed cast or camera error
                    // lands in the catch and is only logged.
                    try {
                        ((CaptureActivity) ref.get().activity).openCamera(
                                ((CaptureActivity) ref.get().activity).surfaceHolder);
                        if (((CaptureActivity) ref.get().activity).captureHandler != null) {
                            ((CaptureActivity) ref.get().activity).captureHandler.restartScan();
                        }
                    } catch (Exception e) {
                        SuningLog.e(this, e);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public ScanCodeAnalysis(SuningBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 解析扫描结果
     */
    public void analyze(String reault, final boolean isRecode) {
        // Throws on a null argument. Text that is empty after trimming is ignored without any
        // toast.
        String result = reault.trim();
        if (!TextUtils.isEmpty(result)) {
            activity.getSaleService().setOneLevelSource(activity.getString(R.string.one_level_source_barcode));
            String resultUrl = "";
            boolean canDrectAnalysis = canDrectAnalysis(result, isRecode);
            // A true result means canDrectAnalysis already acted on the text, either routing the
            // ad or showing the toast. Because this check comes first, a short link that contains
            // adTypeCode is handled directly and never resolved.
            if (canDrectAnalysis) {
                SuningLog.d("ScanCodeAnalysis", resultUrl);
                return;
            } else if (isSugsLink(result)) {
                resolveRedirect(result, isRecode, true);
            } else if (isShortLink(result)) {
                resolveRedirect(result, isRecode, false);
            } else {
                handleUnknownCode(result, isRecode);
            }
        }
    }

    private boolean canDrectAnalysis(String result, boolean isRecode) {
        boolean isvalueUrl;
        // Plain substring tests, not parsed parameters. For example, "...?x=1&adTypeCode=1019"
        // takes the ad branch, while "...?adId=5" without adTypeCode only shows the toast.
        if (result.contains("adTypeCode")) {// 查看是否包含核心参数adTypeCode
            handleAdBundle(result, isRecode);
            isvalueUrl = true;
        } else if (!result.contains("adTypeCode") && result.contains("adId")) {// contain oldparam adId
            activity.displayToast(activity.getString(R.string.barcode_activity_over));
            sendTimeoutMessage(isRecode);
            isvalueUrl = true;
        } else {
            isvalueUrl = false;
        }
        SuningLog.i("canDrectAnalysis", result + "\n" + isvalueUrl);
        return isvalueUrl;
    }

    private void handleUnknownCode(final String result, final boolean isRecode) {
        // The URL test is loose: any text containing "www", "http" or "wap" passes.
        if (isUrl(result)) {
            BarcodeModule module = BarcodeModule.getInstance();
            SwitchConfigManager manager = SwitchConfigManager.getInstance(Module.getApplication());
            String ofoUrl = manager.getSwitchValue("sp_ofo_url");
            // The prefix list is used only when sp_ofo_enable is exactly "1" and sp_ofo_url is
            // non-empty. For a value "p1,p2", a result starting with "p1" opens straight away,
            // with no history entry and no domain check.
            if (TextUtils.equals(manager.getSwitchValue("sp_ofo_enable"), "1") && !TextUtils.isEmpty(ofoUrl)) {
                String[] split = ofoUrl.split(",");
                for (int i = 0; i < split.length; i++) {
                    if (result.startsWith(split[i])) {
                        openWebView("", result);
                        return;
                    }
                }
            }
            // Listed domains open without asking and are recorded. Every other URL needs the
            // user's confirmation.
            if (result != null && isSuningHost(result)) {
                openWebView("", result);
                if (isRecode) {
                    recordScanHistory(result, "");
                }
            } else {
                // Posted to the UI thread because this path is also reached from resolveRedirect's
                // background thread, where a dialog cannot be shown.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showConfirmDialog(result, isRecode);
                    }
                });
            }
        } else {
            // Text that is not a URL ends here: toast, then a camera restart when isRecode is
            // true.
            activity.displayToast(activity.getString(R.string.barcode_activity_over));
            sendTimeoutMessage(isRecode);
        }
    }

    /**
     * 链接的域名是否属于苏宁域名
     */
    private static boolean isSuningHost(String url) {
        String target = Uri.parse(url).getScheme() == null ? "http://" + url : url;
        String host = Uri.parse(target).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // Lower-cased so that "M.MIVARO.COM" still matches.
        host = host.toLowerCase();
        String[] domains = {"mivaro.com", "suning.cn", "cnsuning.com", "cnsuning.cn"};
        for (String domain : domains) {
            // Only an exact domain or a real subdomain matches. "a.mivaro.com" passes, but
            // "notsuning.com" fails because it lacks ".mivaro.com".
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    private void showConfirmDialog(final String url, final boolean isRecode) {
        String tittle = activity.getString(R.string.act_barcode_history_context_name);
        final OuterNetDialog dialog = new OuterNetDialog(
                activity, tittle, url);
        if (isRecode) {
            dialog.setSource("CaptureActivity");
        }
        dialog.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only button1 opens and records the link. Any click closes the dialog.
                if (v.getId() == R.id.button1) {
                    openWebView("", url);
                    if (isRecode) {
                        recordScanHistory(url, "");// 结果也不是标准的URL，可以外网打开
                    }
                }
                dialog.dismissIfShowing();
            }
        });
        dialog.show();
    }


    private void sendTimeoutMessage(boolean isRecode) {
        if (isRecode) {
            // Message 10215 makes WeakHandler reopen the camera and restart scanning 2000 ms
            // later. Without isRecode, nothing is posted.
            handler.sendEmptyMessageDelayed(10215, 2000);
        }
    }

    /**
     * 是否是URL
     */
    private boolean isUrl(String reault) {
        return !TextUtils.isEmpty(reault)
                && (reault.contains("www") || reault.contains("http") || reault
                .contains("wap"));
    }

    /**
     * 记录扫描历史，保存提取结果title、url、商品编号
     *
     * @param url     扫码地址/广告地址
     * @param adImgId 商品code、ID
     */
    private void recordScanHistory(String url, String adImgId) {
        // Any stored entry for this url is removed first, so a re-scan is saved again with the
        // current time.
        ScanHistoryManager.getInstance().removeByUrl(url);
        // 获取时间，title，url记录到历史记录表
        String name = activity.getString(R.string.act_barcode_history_context_name);
        // Seconds since the epoch, stored as a decimal string in the tims column.
        int currentTime = (int) (System.currentTimeMillis() / 1000);
        if (url.toLowerCase().contains("suning")) {
            name = activity.getString(R.string.act_barcode_history_suning_name);
        }
        // The product code is kept only for urls containing "1013" anywhere. For example, adImgId
        // "12345_678" stores "12345". Non-ad callers pass "", which stores "".
        if (url.contains("1013")) {
            ScanHistoryManager.getInstance().saveHistory(
                    new ScanHistory(name, url, extractCodePrefix(adImgId), String.valueOf(currentTime)));
        } else {
            ScanHistoryManager.getInstance().saveHistory(
                    new ScanHistory(name, url, "", String.valueOf(currentTime)));
        }
    }

    private String extractCodePrefix(String code) {
        // split drops trailing empty strings, so "_".split("_") gives a zero-length array. The
        // length check then returns "". "abc" has no separator and gives "abc".
        String[] split = code.trim().split("_");
        String pre = "";
        if (split.length > 0) {
            pre = split[0];
        }
        return pre;
    }

    private void openWebView(String title, String url) {
        SuningBaseIntent intent = new SuningBaseIntent(activity);
        intent.toWebView(url);
    }

    private void analyzeWebLink(final String url, boolean needCompleteUrl, final boolean isRecode) {
        // Repeats the adTypeCode/adId check on a resolved url, otherwise falls through to
        // handleUnknownCode. The short-link and sugs tests are skipped, so a resolved link is
        // never resolved again.
        if (!canDrectAnalysis(url, isRecode)) {
            handleUnknownCode(url, isRecode);
        }
    }

    /**
     * 广告统计
     *
     * @param adType      广告类型
     * @param adId        广告id
     * @param store       店铺号
     * @param channelType 渠道类型
     * @param qcodeType   二维码类型
     */
    private void reportAdStatistics(String adType, String adId, String store,
                                    String channelType, String qcodeType) {
        // Builds five fields joined by "$@$" in the order named by the event key, with empty
        // values written as "null". For example, adType "1019", adId "", store "7", channelType ""
        // and qcodeType "01" give "1019$@$null$@$7$@$null$@$01".
        StringBuilder codeData = new StringBuilder();
        if (TextUtils.isEmpty(adType)) {
            codeData.append("null");
        } else {
            codeData.append(adType);
        }
        codeData.append("$@$");
        if (TextUtils.isEmpty(adId)) {
            codeData.append("null");
        } else {
            codeData.append(adId);
        }
        codeData.append("$@$");
        if (TextUtils.isEmpty(store)) {
            codeData.append("null");
        } else {
            codeData.append(store);
        }
        codeData.append("$@$");
        if (TextUtils.isEmpty(channelType)) {
            codeData.append("null");
        } else {
            codeData.append(channelType);
        }
        codeData.append("$@$");
        if (TextUtils.isEmpty(qcodeType)) {
            codeData.append("null");
        } else {
            codeData.append(qcodeType);
        }
        StatisticsTools.customEvent("qrcode",
                "adtype$@$adid$@$storeid$@$channeltype$@$codetype", codeData.toString());
    }

    /**
     * 是否是当前环境下的短链接
     */
    public static boolean isShortLink(String url) {
        // The host set follows SuningUrl.ENVIRONMENT: "sit" and "pre" have their own hosts, and
        // any other value uses the third set. Matching on "//host/" accepts both http and https.
        if (SuningUrl.ENVIRONMENT.equals("sit")) {
            return url.contains("//tsit.cnsuning.com/") || url.contains("//t.cn/") || url.contains("//dwz.cn/")
                    || url.contains("//msit.cnsuning.com/dl/") || url.contains("//msit.cnsuning.com/t/")
                    || url.contains("//masit.cnsuning.com/") || url.contains("//codesit.cnsuning.cn/") || url.contains("//codesit.cnsuning.com/");
        } else if (SuningUrl.ENVIRONMENT.equals("pre")) {
            return url.contains("//tpre.cnsuning.com/") || url.contains("//t.cn/") || url.contains("//dwz.cn/")
                    || url.contains("//mpre.cnsuning.com/dl/") || url.contains("//mpre.cnsuning.com/t/")
                    || url.contains("//mapre.cnsuning.com/") || url.contains("//codepre.cnsuning.cn/") || url.contains("//codepre.cnsuning.com/");
        } else {
            return url.contains("//t.suning.cn/") || url.contains("//t.cn/") || url.contains("//dwz.cn/")
                    || url.contains("//m.mivaro.com/dl/") || url.contains("//m.mivaro.com/t/")
                    || url.contains("//ma.mivaro.com/") || url.contains("//code.mivaro.com/") || url.contains("//code.suning.cn/");
        }
    }

    /**
     * 是否是sugs链接
     */
    private static boolean isSugsLink(String url) {
        // Matches the sugs hosts of all three environments, whatever ENVIRONMENT is.
        return url.contains("//sugssit.cnsuning.com/") || url.contains("//sugspre.cnsuning.com/")
                || url.contains("//sugs.mivaro.com/");
    }

    /**
     * 跟随重定向取得真实地址后再解析
     */
    @SuppressLint("StaticFieldLeak")
    private void resolveRedirect(final String url, final boolean isRecode, final boolean needCompleteUrl) {
        new AsyncTask<Void, Integer, String>() {

            @Override
            protected String doInBackground(Void... params) {
                // Redirects are followed, circular ones included, with 2000 ms limits for both
                // connecting and reading.
                BasicHttpParams httpParameters = new BasicHttpParams();

                HttpClientParams.setRedirecting(httpParameters, true);
                httpParameters.setParameter("http.protocol.allow-circular-redirects", true);
                int timeoutConnection = 2000;
                HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                int timeoutSocket = 2000;
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
                DefaultHttpClient getClient = new DefaultHttpClient(httpParameters);
                BasicHttpContext httpContext = new BasicHttpContext();
                HttpGet getHttp = new HttpGet(url);

                String realPath = "";
                try {
                    getClient.execute(getHttp, httpContext);
                    // After execute, the context holds the last request sent and its target host,
                    // which describe the final redirect hop.
                    HttpHost target = (HttpHost) httpContext.getAttribute(ExecutionContext.HTTP_TARGET_HOST);
                    HttpUriRequest req = (HttpUriRequest) httpContext.getAttribute(ExecutionContext.HTTP_REQUEST);
                    if (req.getURI().isAbsolute()) {// 结果是否绝对路径，是否包含域名
                        realPath = req.getURI().toString();
                    } else {
                        realPath = target.toURI() + req.getURI();
                    }
                    // If the final address is still a short link, the original url is analyzed
                    // instead.
                    if (!isShortLink(realPath)) {
                        if (needCompleteUrl) {
                            CampaignTracker.reportUrlCampaign(realPath);
                        }
                        analyzeWebLink(realPath, false, isRecode);
                    } else {
                        analyzeWebLink(url, true, isRecode);
                    }
                } catch (Exception e) {
                    SuningLog.e(this, e);
                    // Any network or parsing failure also falls back to analyzing the original
                    // url.
                    analyzeWebLink(url, true, isRecode);
                } finally {
                    // Releases the client's connections on every path.
                    getClient.getConnectionManager().shutdown();
                }
                return realPath;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
            }
        }.execute();
    }

    /**
     * 扫描结果包含adTypeCode参数，处理广告逻辑
     */
    private void handleAdBundle(String result, boolean isRecode) {
        String adType = "", adId = "", activityTitle = "", activityRule = "", store = "",
                fromAds = "", mts = "", channelType = "";
        // Every lookup below depends on this parse; a null bundle skips routing, statistics and
        // history altogether.
        Bundle bundle = UrlParams.parse(result);
        if (bundle != null) {
            // adTypeCode wins over utm_term, and adId wins over utm_content.
            if (bundle.containsKey("adTypeCode")) {
                adType = bundle.getString("adTypeCode");
            } else if (bundle.containsKey("utm_term")) {
                adType = bundle.getString("utm_term");
            }
            if (bundle.containsKey("adId")) {
                adId = bundle.getString("adId");
            } else if (bundle.containsKey("utm_content")) {
                adId = bundle.getString("utm_content");
            }
            if (bundle.containsKey("qiangId")) {
                activityTitle = bundle.getString("qiangId");
            }
            if (bundle.containsKey("chanId")) {
                activityRule = bundle.getString("chanId");
            }
            // The store and channeltype values are also pushed into the sale service as soon as
            // they are read.
            if (bundle.containsKey("store")) {
                store = bundle.getString("store");
                activity.getSaleService().setStoreId(store);
            }
            if (bundle.containsKey("channeltype")) {
                channelType = bundle.getString("channeltype");
                activity.getSaleService().setChannelType(channelType);
            }
            if (bundle.containsKey("utm_medium")) {
                fromAds = bundle.getString("utm_medium");
            }
            if (bundle.containsKey("mtsid")) {
                mts = bundle.getString("mtsid");
            }
            if ("1019".equals(adType) || "1020".equals(adType) || "1050".equals(adType)) {
                if (TextUtils.isEmpty(mts) && TextUtils.isEmpty(adId)) {
                    String url = result.substring(0, result.indexOf("?"));
                    openWebView("", url);
                    if (isRecode) {
                        recordScanHistory(url, "");
                    }
                    return;
                } else if (!TextUtils.isEmpty(adId)) {
                    SuningLog.d("", "");
                } else {
                    adId = mts;
                }
            }
            bundle.putString("activityTitle", activityTitle);
            bundle.putString("activityRule", activityRule);
            bundle.putString("store", store);
            // The bundle's channeltype entry is set to the utm_medium value. The channeltype read
            // earlier still goes to the sale service and to the statistics below.
            bundle.putString("channeltype", fromAds);
            bundle.putString("adId", adId);
            BaseModule.pageRouter(activity, 4, adType, bundle);
            if (isRecode) {
                // Reports qcodeType "01" with the unchanged channelType. The full scanned text is
                // then saved with adId, so a product code is stored when the text contains "1013".
                reportAdStatistics(adType, adId, store, channelType, "01");
                recordScanHistory(result, adId);
            }
        }
    }
}
