package com.mivaro.mobile.ebuy.snsdk.meteor;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.mivaro.mobile.ebuy.snsdk.meteor.manager.BoosterManager;
import com.mivaro.mobile.ebuy.snsdk.meteor.manager.GlideManager;
import com.mivaro.mobile.ebuy.snsdk.meteor.manager.ImageLoaderManager;

/**
 * 图片加载的入口：Meteor.with(...)给出跟随该页面的Booster。
 * init决定用snsdk的ImageLoader还是Glide。
 */
public class Meteor {

    private static final Meteor INSTANCE = new Meteor();

    private volatile BoosterManager boosterManager;

    public static Meteor get() {
        return INSTANCE;
    }

    public synchronized void init(boolean useSnsdkImageLoader, int placeHolderResId) {
        boosterManager = useSnsdkImageLoader ? new ImageLoaderManager(placeHolderResId)
                : new GlideManager(placeHolderResId);
    }

    private BoosterManager manager() {
        if (boosterManager == null) {
            synchronized (this) {
                if (boosterManager == null) {
                    boosterManager = new ImageLoaderManager(-1);
                }
            }
        }
        return boosterManager;
    }

    public static Booster with(Context context) {
        return get().manager().getBooster(context);
    }

    public static Booster with(Activity activity) {
        return get().manager().getBooster(activity);
    }

    public static Booster with(android.app.Fragment fragment) {
        return get().manager().getBooster(fragment);
    }

    public static Booster with(android.support.v4.app.Fragment fragment) {
        return get().manager().getBooster(fragment.getActivity());
    }

    public static Booster with(View view) {
        return get().manager().getBooster(view.getContext());
    }
}
