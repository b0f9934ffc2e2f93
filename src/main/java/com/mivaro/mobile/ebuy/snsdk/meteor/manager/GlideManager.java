/*
 * Hands out Booster objects for image loading with Glide, choosing one according to the caller's
 * lifecycle. Context, Activity and Fragment requests are narrowed step by step. Null, finishing or
 * destroyed callers get a shared error booster. Background-thread and application callers get one
 * shared application booster. Main-thread activity or fragment callers get a booster stored in a
 * headless BoosterFragment attached to their FragmentManager. A main-looper Handler, with this
 * class as its callback, clears the pendingBoosterFragments entry after the fragment transaction
 * is queued, while the application RequestManager and application booster are created lazily and
 * then reused.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.util.Util;
import com.mivaro.mobile.ebuy.snsdk.meteor.Booster;
import com.mivaro.mobile.ebuy.snsdk.meteor.booster.BoosterFragment;
import com.mivaro.mobile.ebuy.snsdk.meteor.booster.ErrorBooster;
import com.mivaro.mobile.ebuy.snsdk.meteor.booster.GlideBooster;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.HashMap;
import java.util.Map;

public class GlideManager implements Handler.Callback, BoosterManager {

    private final static String TAG = "GlideManager";

    /**
     * Tag under which the booster fragment is added and looked up; it differs from the
     * image-loader manager's tag, so both kinds of fragment can sit in one FragmentManager.
     */
    private final static String FRAGMENT_TAG = "meteor.manager.GlideManager";
    private final static int ID_REMOVE_FRAGMENT_MANAGER = 1;
    /**
     * Fragments whose add transaction was committed but may not have run yet; findFragmentByTag
     * cannot see them until then, so this map stops a second fragment being created for the same
     * FragmentManager in between. It is filled and drained only on the main thread.
     */
    final Map<FragmentManager, BoosterFragment> pendingBoosterFragments = new HashMap<FragmentManager, BoosterFragment>();

    private final Handler handler;
    private RequestManager applicationRequestManager;
    private Booster errorBooster;
    private Booster applicationBooster;
    /**
     * Passed to each new GlideBooster at construction, so changing it later only affects boosters
     * created afterwards.
     */
    private int defaultPlaceHolderResId = -1;

    public GlideManager(int placeHolderResId) {
        this.defaultPlaceHolderResId = placeHolderResId;
        // Bound to the main looper, so handleMessage, and with it removal from the pending map,
        // runs on the same thread that fills the map.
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
        if (null == activity || activity.isFinishing()) {
            return getErrorBooster();
        } else {
            // isDestroyed exists only from API 17, so older versions fall back to the finishing
            // check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed()) {
                    return getErrorBooster();
                }
            } else if (activity.isFinishing()) {
                return getErrorBooster();
            }
            // When Util.isOnBackgroundThread() holds, no fragment is used and the call goes
            // through the application context path.
            if (Util.isOnBackgroundThread()) {
                return getBooster(activity.getApplication());
            } else {
                return getBooster(activity, activity.getFragmentManager(), Glide.with(activity));
            }
        }
    }

    @Override
    public Booster getBooster(Fragment fragment) {
        if (null == fragment || null == fragment.getActivity() || fragment.getActivity().isFinishing()) {
            return getErrorBooster();
        } else {
            if (Util.isOnBackgroundThread()) {
                return getBooster(fragment.getActivity().getApplication());
            } else {
                // getChildFragmentManager exists only from API 17; below that, the fragment is
                // served as its hosting activity and shares that activity's booster.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    return getBooster(fragment.getActivity(), fragment.getChildFragmentManager(), Glide.with(fragment));
                } else {
                    return getBooster(fragment.getActivity());
                }
            }
        }
    }

    /**
     * Returns the booster tied to fm, creating and attaching a BoosterFragment on first use. It
     * looks first for the attached fragment by tag, then in the pending map, and only then creates
     * a new fragment. A found fragment without a booster falls back to the application booster.
     */
    private Booster getBooster(Context context, FragmentManager fm,
                                                   RequestManager parentHint) {
        ensureApplicationRequestManager(context);
        // A null hint, or one equal to the application-wide RequestManager, has no lifecycle to
        // follow, so no fragment is added.
        if (null == parentHint || applicationRequestManager.equals(parentHint)) {
            return getApplicationBooster(context);
        } else {
            BoosterFragment current = (BoosterFragment) fm.findFragmentByTag(FRAGMENT_TAG);
            Booster booster = null;
            if (null == current) {
                current = pendingBoosterFragments.get(fm);
                if (null == current) {
                    current = new BoosterFragment();
                    booster = new GlideBooster(context, parentHint, handler, defaultPlaceHolderResId);
                    current.setBooster(booster);
                    pendingBoosterFragments.put(fm, current);
                    try {
                        // If the commit throws IllegalStateException, the pending entry is undone
                        // so a later call can retry, and the error booster is returned.
                        fm.beginTransaction().add(current, FRAGMENT_TAG).commitAllowingStateLoss();
                    } catch (IllegalStateException e) {
                        pendingBoosterFragments.remove(fm);
                        return getErrorBooster();
                    }
                    // Queued behind the commit on the main looper, so by the time this message is
                    // handled the fragment is expected to be findable by tag and the pending entry
                    // can be dropped.
                    handler.obtainMessage(ID_REMOVE_FRAGMENT_MANAGER, fm).sendToTarget();

                    if (SuningLog.logEnabled) {
                        SuningLog.d(TAG, "create booster " + context.toString());
                    }
                } else {
                    booster = current.getBooster();
                }
            } else {
                booster = current.getBooster();
            }
            if (booster == null) {
                if (SuningLog.logEnabled) {
                    SuningLog.w(TAG, "No Booster found in " + context + ", use application's.");
                }
                booster = getApplicationBooster(context);
            }
            return booster;
        }
    }

    /**
     * The lock is taken only while the manager is still missing, and the inner check keeps two
     * first callers from both creating it. The application context keeps the manager independent
     * of any activity.
     */
    private void ensureApplicationRequestManager(Context context) {
        if (null == applicationRequestManager) {
            synchronized (this) {
                if (null == applicationRequestManager) {
                    applicationRequestManager = Glide.with(context.getApplicationContext());
                }
            }
        }
    }

    /**
     * Shared booster for callers without a usable lifecycle. The application RequestManager is
     * ensured first because the GlideBooster constructor is given it.
     */
    @Override
    public Booster getApplicationBooster(Context context) {
        ensureApplicationRequestManager(context);
        if (null == applicationBooster) {
            synchronized (this) {
                if (null == applicationBooster) {
                    applicationBooster = new GlideBooster(context, applicationRequestManager, handler, defaultPlaceHolderResId);
                }
            }
        }
        if (SuningLog.logEnabled) {
            SuningLog.w(TAG, "Get application booster " + context.toString());
        }
        return applicationBooster;
    }

    /**
     * Created lazily and reused for every null, finishing or destroyed caller and for every failed
     * fragment commit.
     */
    private Booster getErrorBooster() {
        if (null == errorBooster) {
            errorBooster = new ErrorBooster();
        }
        return errorBooster;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Returns false for any other message id, so the Handler falls back to its own
        // handleMessage. A null removal for ID_REMOVE_FRAGMENT_MANAGER means the entry was already
        // gone, and it is only logged.
        boolean handled = true;
        Object removed = null;
        FragmentManager key = null;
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
