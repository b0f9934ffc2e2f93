/*
 * Holds process-wide networking state as a lazily created singleton: the Application context,
 * display metrics, an image cache and an image loader. setContext has to run first, because the
 * cache and loader getters return null while no context is stored, and setEnv reads resources from
 * that context. The loader is sized from the longer screen side and is handed the same cache
 * object that getImageLruCache returns. Several deprecated members either have empty bodies or
 * delegate to their replacements.
 */
package com.mivaro.mobile.epa.NetworkKits.net;

import android.app.Application;
import android.util.DisplayMetrics;

import com.mivaro.mobile.epa.NetworkKits.net.basic.UserBean;
import com.mivaro.mobile.epa.NetworkKits.net.bidirectionauth.HttpClientSslHelper;
import com.mivaro.mobile.epa.NetworkKits.net.imagecache.ImageFetcher;
import com.mivaro.mobile.epa.NetworkKits.net.imagecache.ImageLruCache;
import com.mivaro.mobile.epa.NetworkKits.net.imagecache.ImageWorker;
import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;
import com.mivaro.mobile.epa.NetworkKits.net.other.NetkitConfig;
import com.mivaro.mobile.epa.NetworkKits.net.toolbox.CheckSignInterface;

/**
 * NetKit应用类
 */
public class NetKitApplication {

    public static final String NET_LOG_MODE = "NET_LOG_MODE";
    public static final String NET_SSL_MODE = "NET_SSL_MODE";

    private boolean mIsBiDirectionAuth = false;
    private String mIsPrd;

    private static final String SSL_PRD = "PRD";

    private DisplayMetrics mDisplayMetrics;

    private static Application mContext;

    public ImageLruCache mImageLruCache;

    private ImageWorker mImageLoader;

    /**
     * 应用入口实例
     */
    private static NetKitApplication instance;

    /**
     * NetKit应用类 构造方法私有化
     */
    private NetKitApplication() {
    }


    /**
     * Creates the shared instance on first call; the context itself lives in a static field and is
     * set separately through setContext.
     */
    public static NetKitApplication getInstance() {

        if (instance == null) {
            instance = new NetKitApplication();
        }
        return instance;
    }


    public DisplayMetrics getDisplayMetrics() {
        return mDisplayMetrics;
    }

    public synchronized ImageLruCache getImageLruCache() {

        // Without a context this returns null and attempts nothing; if creating the cache throws,
        // the exception is logged and the field stays null, so the next call tries again.
        if (mImageLruCache == null && mContext != null) {
            try {
                mImageLruCache = ImageLruCache.findOrCreateCache(mContext, "images");
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }

        return mImageLruCache;
    }

    public synchronized ImageWorker getImageLoader() {

        if (mImageLoader == null && mContext != null) {

            if (mDisplayMetrics == null) {
                mDisplayMetrics = mContext.getResources().getDisplayMetrics();
            }

            // Uses the longer screen side, so a 1080x1920 display gives 1920 whichever way it is
            // held.
            int size = mDisplayMetrics.heightPixels > mDisplayMetrics.widthPixels ? mDisplayMetrics.heightPixels : mDisplayMetrics.widthPixels;

            mImageLoader = new ImageFetcher(mContext, size);

            // Fills mImageLruCache through the getter so the loader and later getImageLruCache
            // callers share one cache; the value can still be null if creation failed.
            if (mImageLruCache == null) {
                getImageLruCache();
            }

            mImageLoader.setImageCache(mImageLruCache);
        }

        return mImageLoader;
    }

    /**
     * Only affects loaders created later; this setter does not pass the new cache to a loader that
     * already exists.
     */
    public synchronized void setImageLruCache(ImageLruCache mImageLruCache) {
        this.mImageLruCache = mImageLruCache;
    }

    /**
     * @param isClear 已废弃
     */
    @Deprecated
    public void resetUser(boolean isClear) {

    }

    @Deprecated
    public synchronized void setUser(UserBean user) {

    }

    @Deprecated
    public void clearCookies() {

    }

    @Deprecated
    public static synchronized Application getmContext() {
        return getContext();
    }

    public static synchronized Application getContext() {
        return mContext;
    }

    @Deprecated
    public synchronized void setmContext(Application mContext) {
        setContext(mContext);
    }


    /**
     * Only the first non-null context is kept and later calls are ignored; display metrics are
     * captured at that moment.
     */
    public synchronized void setContext(Application context) {
        if (context != null) {
            if (NetKitApplication.mContext == null) {
                NetKitApplication.mContext = context;
                if (NetKitApplication.mContext != null) {
                    mDisplayMetrics = NetKitApplication.mContext.getResources().getDisplayMetrics();
                }
            }
        }
    }

    public void setEnv(String env) {

        mIsPrd = env;

        // The SSL helper is initialised once, on the first setEnv call, and it reads resources
        // from the stored context.
        if (!mIsBiDirectionAuth) {
            HttpClientSslHelper.init(mContext.getResources());
            mIsBiDirectionAuth = true;
        }
    }

    public String getEnv() {
        return mIsPrd;
    }

    /**
     * 读取配置文件
     */
    public void readConfigFile() {
        LogUtils.d("NetKitApplication", "readConfigFile");
        // Delegates to a fresh CheckSignInterface each time; nothing is kept on this instance.
        CheckSignInterface checkSign = new CheckSignInterface();
        checkSign.readSignInterfaceConfig();
    }

    /**
     * 初始化回调
     *
     * @param callback
     */
    public static synchronized void initCallback(
            INetKitCallback callback) {
        // The callback is stored in the network config object rather than on this instance.
        NetkitConfig.getConfigNetwork().setNetKitCallback(callback);
    }

    /**
     * 网络框架需要的相关回调信息
     */
    public interface INetKitCallback {

        /**
         * Uom回调信息
         *
         * @param uomId
         * @param uomRes     uom操作结果码
         * @param uomCode    uom响应码
         * @param uomMsg     uom响应信息
         */
        void onUomUpdate(String uomId, String uomRes, String uomCode, String uomMsg, String uomCodeLocal, String uomMsgLocal);

        /**
         * 提示信息回调
         *
         * @param msg 提示信息
         */
        void onMsgUpdate(String modifyType, String msg);
    }
}
