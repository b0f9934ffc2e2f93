package com.mivaro.service.ebuy.service.statistics.custom;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.util.ChannelUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The custom log: while enabled (a server switch), each net task a page reports is sent to the
 * log server with the module and interface it belongs to.
 */
public class CustomLogManager {

    private static CustomLogManager sInstance;

    private final Context mContext;
    private volatile boolean mEnable;

    private CustomLogManager(Context context) {
        mContext = context;
    }

    public static synchronized CustomLogManager get(Context context) {
        if (sInstance == null) {
            Context app = context.getApplicationContext();
            sInstance = new CustomLogManager(app == null ? context : app);
        }
        return sInstance;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    /**
     * Logs a net task that a page ran (usually one that failed): its url with the module name and
     * the interface description. Nothing is sent while the log is disabled.
     */
    public <T> void collect(SuningNetTask<T> task, CharSequence moduleName, CharSequence interfaceDesc) {
        if (!mEnable || task == null) {
            return;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("module", String.valueOf(moduleName)));
        params.add(new BasicNameValuePair("interface", String.valueOf(interfaceDesc)));
        params.add(new BasicNameValuePair("url", task.getUrl()));
        params.add(new BasicNameValuePair("version", ChannelUtils.getVersionName(mContext)));
        params.add(new BasicNameValuePair("time", String.valueOf(System.currentTimeMillis())));
        new LogTask(params).execute();
    }

    private static class LogTask extends SuningJsonTask {

        private final List<NameValuePair> mParams;

        LogTask(List<NameValuePair> params) {
            mParams = params;
        }

        @Override
        public String getUrl() {
            return SuningUrl.TRACE_SUNING_COM + "log/customLog.do";
        }

        @Override
        public int getMethod() {
            return METHOD_POST;
        }

        @Override
        public List<NameValuePair> getRequestBody() {
            return mParams;
        }

        @Override
        public SuningNetResult onNetResponse(JSONObject response) {
            return new BasicNetResult(true);
        }

        @Override
        public SuningNetResult onNetErrorResponse(SuningNetError error) {
            return new BasicNetResult(false);
        }
    }
}
