/*
 * Hands out ImageLoaderBooster instances according to the caller's lifecycle. A Context is
 * unwrapped to its Activity on the main thread. Each main-thread Activity gets a booster held by a
 * headless BoosterFragment under FRAGMENT_TAG. Background-thread and application callers share one
 * application booster, null or destroyed callers get a shared error booster, and Fragments are
 * served through their hosting activity. A main-looper Handler removes entries from
 * pendingBoosterFragments once the add transaction has been queued.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.manager;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bumptech.glide.util.Util;
import com.mivaro.mobile.ebuy.snsdk.meteor.Booster;
import com.mivaro.mobile.ebuy.snsdk.meteor.booster.BoosterFragment;
import com.mivaro.mobile.ebuy.snsdk.meteor.booster.ErrorBooster;
import com.mivaro.mobile.ebuy.snsdk.meteor.booster.ImageLoaderBooster;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Manager class for request image resource
 */
public class ImageLoaderManager implements Handler.Callback, BoosterManager {

    private final static String TAG = "ImageLoaderManager";

    private final static String FRAGMENT_TAG = "meteor.manager.ImageLoaderManager";
    private final static int ID_REMOVE_FRAGMENT_MANAGER = 1;
    /**
     * Bridges the gap between committing a fragment and its becoming visible to findFragmentByTag,
     * so repeated calls in that window reuse one fragment. It is filled and drained only on the
     * main thread.
     */
    final Map<FragmentManager, BoosterFragment> pendingBoosterFragments = new HashMap<FragmentManager, BoosterFragment>();

    private final Handler handler;
    private Booster errorBooster;
    private Booster applicationBooster;
    private int defaultPlaceHolderResId = -1;

    public ImageLoaderManager(int placeHolderResId) {
        this.defaultPlaceHolderResId = placeHolderResId;
        // Main looper, so handleMessage runs on the thread that fills the pending map.
        handler = new Handler(Looper.getMainLooper(), this /* Callback */);
    }

    public void setDefaultPlaceHolderResId(int placeHolderResId) {
        this.defaultPlaceHolderResId = placeHolderResId;
    }

    @Override
    public Booster getBooster(Context context) {
        if (null == context) {
            return getErrorBooster();
        } else if (Util.isOnMainThread() && !(context instanceof Application)) {
            if (context instanceof Activity) {
                return getBooster((Activity) context);
            } else if (context instanceof ContextWrapper) {
                return getBooster(((ContextWrapper) context).getBaseContext());
            }
        }
        return getApplicationBooster(context);
    }

    @Override
    public Booster getBooster(Activity activity) {
        if (null == activity) {
            return getErrorBooster();
        } else {
            // On API 17 and above only a destroyed activity is rejected; isFinishing is checked
            // only below API 17, where isDestroyed is unavailable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed()) {
                    return getErrorBooster();
                }
            } else if (activity.isFinishing()) {
                return getErrorBooster();
            }

            if (Util.isOnBackgroundThread()) {
                // Off the main thread no fragment transaction is made; the application context is
                // not an Activity, so getBooster(Context) ends at the application booster.
                return getBooster(activity.getApplicationContext());
            } else {
                android.app.FragmentManager fm = activity.getFragmentManager();
                // Lookup order is the attached fragment, then the pending entry, then a newly
                // created fragment carrying a new booster.
                BoosterFragment current = (BoosterFragment) fm.findFragmentByTag(FRAGMENT_TAG);
                Booster booster = null;
                if (null == current) {
                    current = pendingBoosterFragments.get(fm);
                    if (null == current) {
                        current = new BoosterFragment();
                        booster = new ImageLoaderBooster(activity, defaultPlaceHolderResId);
                        current.setBooster(booster);
                        pendingBoosterFragments.put(fm, current);
                        try {
                            // If the commit throws, the pending entry is removed so a later call
                            // can try again, and the error booster is returned.
                            fm.beginTransaction().add(current, FRAGMENT_TAG).commitAllowingStateLoss();
                        } catch (IllegalStateException e) {
                            pendingBoosterFragments.remove(fm);
                            return getErrorBooster();
                        }
                        // Queued after the commit on the main looper; when it is handled, the
                        // fragment is expected to be findable by tag, so the pending entry is
                        // removed.
                        handler.obtainMessage(ID_REMOVE_FRAGMENT_MANAGER, fm).sendToTarget();

                        if (SuningLog.logEnabled) {
                            SuningLog.d(TAG, "create booster " + activity.toString());
                        }
                    } else {
                        booster = current.getBooster();
                    }
                } else {
                    booster = current.getBooster();
                }
                // A found fragment with no booster set falls back to the shared application
                // booster.
                if (booster == null) {
                    if (SuningLog.logEnabled) {
                        SuningLog.w(TAG, "No Booster found in " + activity + ", use application's.");
                    }
                    booster = getApplicationBooster(activity.getApplicationContext());
                }
                return booster;
            }
        }
    }

    @Override
    public Booster getBooster(Fragment fragment) {
        if (null == fragment) {
            return getErrorBooster();
        } else {
            // The fragment is served as its hosting activity, so a fragment with no activity
            // reaches the null check there and gets the error booster.
            return getBooster(fragment.getActivity());
        }
    }

    @Override
    public Booster getApplicationBooster(Context context) {
        // Built from the application context on first use; the inner null check keeps concurrent
        // first calls from creating two.
        if (null == applicationBooster) {
            synchronized (this) {
                if (null == applicationBooster) {
                    applicationBooster = new ImageLoaderBooster(context.getApplicationContext(), defaultPlaceHolderResId);
                }
            }
        }
        if (SuningLog.logEnabled) {
            SuningLog.w(TAG, "Get application booster " + context.toString());
        }
        return applicationBooster;
    }

    /**
     * Created lazily and shared by every rejected caller and failed commit.
     */
    private Booster getErrorBooster() {
        if (null == errorBooster) {
            errorBooster = new ErrorBooster();
        }
        return errorBooster;
    }

    @Override
    public boolean handleMessage(Message message) {
        boolean handled = true;
        Object removed = null;
        FragmentManager key = null;
        // ID_REMOVE_FRAGMENT_MANAGER is the only id handled; any other id returns false, so the
        // Handler's own handleMessage runs.
        switch(message.what) {
            case ID_REMOVE_FRAGMENT_MANAGER:
                key = (FragmentManager) message.obj;
                removed = pendingBoosterFragments.remove(key);
                break;
            default:
                handled = false;
                break;
        }
        if (handled && removed == null && SuningLog.logEnabled) {
            SuningLog.w(TAG, "Failed to remove expected request manager fragment, manager: " + key);
        }
        return handled;
    }

}
