/*
 * Runs the client update check and starts the plugin update checks. httpGet stores a listener and
 * executes the request. onNetResponse turns the JSON reply into a success or failure result, and
 * the handler set in the constructor then builds an UpdateInfo (which also saves plugin download
 * data) and passes it to onSuccess, or calls onFail. getUrl packs the environment, channel, app
 * version and patch version into the path. The static checkPluginUpdate methods do not depend on
 * this request: they move any downloaded temp plugin into place before each plugin's new-version
 * check.
 */
package com.mivaro.mobile.pinbuy.host.version.request;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.pinbuy.host.version.plugin.PluginVersionUpdateControl;
import com.mivaro.mobile.pinbuy.host.version.plugin.bean.PluginUVideoUpgradeBean;
import com.mivaro.mobile.pinbuy.host.version.plugin.bean.PluginUpgradeBean;
import com.mivaro.mobile.pinbuy.host.version.plugin.bean.PluginJalnoliaUpgradeBean;
import com.mivaro.mobile.util.ChannelUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

public class CheckUpdate extends SuningJsonTask {

    private static final String CHECK_UPDATE_DOMAIN_NAME_SIT = "http://msit.shop.example/";
    private static final String CHECK_UPDATE_DOMAIN_NAME_PRE = "http://mpre.shop.example/";

    /**
     * Set by httpGet. The result handler calls it directly, and onNetResponse produces a result
     * only when it is set.
     */
    private UpdateListener mListener;

    public void httpGet(UpdateListener mListener) {
        this.mListener = mListener;
        execute();
    }

    public CheckUpdate() {
        setOnResultListener(new OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // Failed results, and successful ones without a data object, both end in onFail,
                // so the listener gets one callback per delivered result.
                if (result.isSuccess()) {
                    JSONObject object = (JSONObject) result.getData();
                    if (object != null) {
                        UpdateInfo updateInfo = new UpdateInfo(object);
                        mListener.onSuccess(updateInfo);
                    } else {
                        mListener.onFail();
                    }
                } else {
                    mListener.onFail();
                }
            }
        });
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningNetResult result = null;
        // A "code" of "0" yields a failed result. Any other code, including a missing one
        // (optString gives ""), yields success carrying the "data" object. That object may be
        // null, which leads to onFail in the handler. With no listener set, null is returned.
        String code = jsonObject.optString("code");
        if ("0".equals(code)) {
            result = new BasicNetResult(false, "");
        } else if (mListener != null) {
            JSONObject object = jsonObject.optJSONObject("data");
            result = new BasicNetResult(true, object);
        }
        return result;
    }


    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        // Transport errors become failed results carrying the error message.
        return new BasicNetResult(false, suningNetError.getMessage());
    }


    @Override
    public int getMethod() {
        // Request method code 0, the same value ConfirmGrayUpdate returns.
        return 0;
    }


    @Override
    public String getUrl() {
        StringBuilder builder = new StringBuilder();
        // "pre" and "sit" select the fixed hosts above; any other environment value uses the
        // shared URL constant that ConfirmGrayUpdate also uses.
        if ("pre".equals(SuningUrl.ENVIRONMENT)) {
            builder.append(CHECK_UPDATE_DOMAIN_NAME_PRE);
        } else if ("sit".equals(SuningUrl.ENVIRONMENT)) {
            builder.append(CHECK_UPDATE_DOMAIN_NAME_SIT);
        } else {
            builder.append(SuningUrl.VFAST_SUNING_COM);
        }
        // The segments are joined with "_": channel ID, 2, an empty city code, 1, version name,
        // patch version, then a trailing "_" before ".html". For example, channel 100, version
        // 9.0.0 and patch 3 end the path with _100_2__1_9.0.0_3_.html.
        builder.append("channelpack/queryClientPackNewB_20180403_");
        SuningApplication application = SuningApplication.getInstance();
        Context context = application.getApplicationContext();
        builder.append(ChannelUtils.getChannelId(context));
        builder.append("_");
        builder.append(2);
        builder.append("_");
        String cityCode = "";
        builder.append(cityCode);
        builder.append("_");
        builder.append(1);
        builder.append("_");
        builder.append(ChannelUtils.getVersionName(context));
        // The preference default is "0", and a stored empty string also falls back to "0", so this
        // segment is never empty.
        String patchVersion = SuningSP.getInstance().getPreferencesVal("patchversion", "0");
        if (!TextUtils.isEmpty(patchVersion)) {
            builder.append("_");
            builder.append(patchVersion);
        } else {
            builder.append("_");
            builder.append("0");
        }
        builder.append("_");
        builder.append(".html");
        return builder.toString();
    }


    @Override
    public List<NameValuePair> getRequestBody() {
        // No body; the URL carries every parameter.
        return null;
    }

    /**
     * Callbacks for httpGet; the result handler invokes one of the two for each result.
     */
    public interface UpdateListener {
        void onSuccess(UpdateInfo updateInfo);

        void onFail();
    }

    /**
     * 检查插件更新，由宿主检测云信和U视频插件的更新。
     */
    public static void checkPluginUpdate(Context context) {
        //云信插件
        SuningLog.i("Alex", "CheckUpdate----checkPluginUpdate----00---");
        // Each plugin gets its own bean and control, so their stored URLs, fail counts and version
        // codes stay separate.
        PluginUpgradeBean bean = new PluginJalnoliaUpgradeBean(context);
        checkPluginUpdate(bean, context);

        // U视频插件
        bean = new PluginUVideoUpgradeBean(context);
        checkPluginUpdate(bean, context);
    }

    /**
     * The version code is saved from the newly moved APK before checkUpdateNewVersion is called.
     * When nothing new was moved in, the saved code is left as it was.
     */
    private static void checkPluginUpdate(final PluginUpgradeBean bean, Context context) {
        final PluginVersionUpdateControl control = new PluginVersionUpdateControl(context, bean);
        control.transfTempToPluginIfExist(new PluginVersionUpdateControl.ITransfPluginTempListener() {
            @Override
            public void transfOver(boolean isNewVersion) {
                SuningLog.i("Alex", "CheckUpdate----checkPluginUpdate--transfOver--00---");
                if (isNewVersion) {
                    bean.savePluginVersionCode();
                }
                control.checkUpdateNewVersion();
            }
        });
    }

}
