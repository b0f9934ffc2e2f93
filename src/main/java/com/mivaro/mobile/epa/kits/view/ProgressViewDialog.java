/*
 * Shows and hides one app-wide loading dialog, a frameless DialogFragment that shows a progress
 * layout with an optional line of text. Callers get the shared instance and call a
 * showProgressDialog overload, and every overload ends in the five-argument version. That version
 * closes any dialog already open and removes a leftover fragment with the same tag. It then builds
 * a new ProgressDialog, passes the message text through its arguments Bundle and adds it with a
 * commit that tolerates state loss. The static mDialog holds the one live dialog, so
 * dismissProgressDialog closes whatever the latest show call opened, whoever made that call.
 */
package com.mivaro.mobile.epa.kits.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.R;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ResUtil;

public class ProgressViewDialog {
    /**
     * Tag used both to add the fragment and to find a leftover one in removeIfExist; it is also
     * the log tag.
     */
    private static final String NAME = "ProgressDialog";
    
    /**
     * Bundle key that carries the resolved message text from showProgressDialog to onCreateView.
     */
    private static final String CONTENT = "dialog_progress_content";
    
    /**
     * Static, so only one loading dialog is tracked at a time and each new show replaces the
     * reference.
     */
    private static ProgressDialog mDialog;
    
    private ProgressViewDialog() {
        
    }
    
    private static ProgressViewDialog mInstance;
    
    //获取Progress实例
    public static synchronized ProgressViewDialog getInstance() {
        if (mInstance == null) {
            mInstance = new ProgressViewDialog();
        }
        return mInstance;
    }
    
    @Deprecated
    public void setCannotDissmis(){
    }
    
    @Deprecated
    public void dismissErrorLayout(){
        
    }
    
    @Deprecated
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }
    
    
    /**
     * 显示LoadingView
     */
    public void showProgressDialog(Activity activity) {
        // -1 fails the contentId > 0 check later, so no arguments are set and only the progress
        // layout shows, without text.
        showProgressDialog(activity, -1);
    }

    public void showProgressDialog(Activity activity, int contentId) {
        showProgressDialog(activity, null, contentId);
    }
    
    public void showProgressDialog(Activity activity, boolean isCancelable) {
        showProgressDialog(activity, -1, isCancelable);
    }
    
    public void showProgressDialog(Activity activity, int contentId, boolean isCancelable) {
        // No listener is passed, so canceling this dialog triggers no callback.
        showProgressDialog(activity, null, contentId, isCancelable,null);
    }

    
    public void showProgressDialog(Activity activity, Context context, int contentId) {
        // This overload always makes the dialog cancelable and attaches no cancel listener.
        showProgressDialog(activity, context, contentId, true,null);
    }
    
    
    /**
     * 显示LoadingView
     */
    public void showProgressDialog(Activity activity, Context context, int contentId,boolean isCancelable,DialogCancelListener cancelListener) {
        // A destroyed activity can't host a fragment, so nothing is shown; any earlier dialog
        // stays open and mDialog is unchanged.
        if (ActivityLifeCycleUtil.isActivityDestory(activity)) {
            return;
        }
        // Closing the previous dialog first keeps mDialog pointing only at the dialog about to be
        // created.
        dismissProgressDialog();
        FragmentManager fm = activity.getFragmentManager();
        // Also drops a fragment tagged NAME that mDialog no longer tracks, so two loading dialogs
        // don't stack in this manager.
        removeIfExist(fm);

        mDialog = new ProgressDialog();
        if (context != null) {
            mDialog.setContext(context);
        }
        mDialog.setCancelable(isCancelable);
        if(isCancelable){
            mDialog.setCancelListener(cancelListener);
        }
        
        // Only positive ids are resolved; if the string is empty, no arguments are set and the
        // text stays hidden.
        if (contentId > 0) {
            if (context != null) {
                mDialog.setContext(context);
            }
            String content = ResUtil.getString(activity, contentId);
            if (!TextUtils.isEmpty(content)) {
                Bundle args = new Bundle();
                args.putString(CONTENT, content);
                mDialog.setArguments(args);
            }
        }
        //采用此方法show
        mDialog.show(fm, NAME);
    }
    
    
    /**
     * 隐藏LoadingView
     */
    public void dismissProgressDialog() {
        if (mDialog != null) {
            try {
                // Allowing state loss lets this run after the activity saved its state; mDialog is
                // cleared only if the call returns normally, and an exception is only logged.
                mDialog.dismissAllowingStateLoss();
                mDialog = null;
            } catch(Exception e) {
                LogUtils.logException(e);
            }
        }
    }
    
    private static void removeIfExist(FragmentManager fm) {
        Fragment oldFragment = fm.findFragmentByTag(NAME);
        if (null != oldFragment) {
            // The commit is queued rather than applied at once, so it runs before the add
            // transaction that show queues next.
            fm.beginTransaction().remove(oldFragment).commitAllowingStateLoss();
        }
    }
    
    /**
     * 进度条实现类
     *
     */
    public static class ProgressDialog extends DialogFragment {
        
        /**
         * Optional context whose inflater onCreateView uses first; when null, the fragment's
         * inflater is used.
         */
        private Context mContext;
        
        /**
         * Set only for cancelable dialogs; onCancel calls it.
         */
        private DialogCancelListener mCancelListener;

        public ProgressDialog() {
            // Set in the constructor so the frameless style and the kit theme apply before the
            // Dialog is created.
            setStyle(STYLE_NO_FRAME, R.style.kit_progress_dialog);
        }
        
        public void setContext(Context context){
            mContext = context;
        }


        public void setCancelListener(DialogCancelListener cancelListener){
            mCancelListener = cancelListener;
        }
        
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            Dialog dialog = getDialog();
            LogUtils.i(NAME, "dialog== null 1:" + (dialog == null));
            // getLayoutInflater exists on the framework Fragment only from API 26, hence the
            // version check; its return value is ignored.
            if (dialog == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getLayoutInflater();
            }
            // With showsDialog false, super.onActivityCreated doesn't try to set a content view on
            // a Dialog that is missing.
            if (dialog == null) {
                LogUtils.i(NAME, "dialog== null 2:" + (dialog == null));
                setShowsDialog(false);
            }
            super.onActivityCreated(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = null;
            // Inflater order: the explicit context first, then the fragment's inflater, and if
            // that throws NotFoundException for the layout, the application's inflater.
            if (mContext != null) {
                rootView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.kits_dialog_progress, container, false);
            } else {
                try {
                    rootView = inflater.inflate(R.layout.kits_dialog_progress, container, false);
                } catch (Resources.NotFoundException nfe) {
                    rootView = ((LayoutInflater) EpaKitsApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                            R.layout.kits_dialog_progress, container, false);
                }
            }
            TextView text = (TextView) rootView.findViewById(R.id.progress_txt);
            // Hidden by default; shown only when the arguments carry non-empty text.
            text.setVisibility(View.GONE);
            if (getArguments() != null) {
                Bundle args = getArguments();
                String content = args.getString(CONTENT);
                if (!TextUtils.isEmpty(content)) {
                    text.setVisibility(View.VISIBLE);
                    text.setText(content);
                }
            }

            return rootView;
        }



        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            // onCancel runs when the user cancels the dialog, not when dismissProgressDialog
            // closes it, so the listener reports only user cancels.
            if(mCancelListener!=null) {
                mCancelListener.onCancelDialog();
            }
        }


        @Override
        public void show(FragmentManager fm, String tag) {
            try {
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(this, tag);
                ft.commitAllowingStateLoss();
            } catch (Exception ex) {
                LogUtils.e(ex.getMessage());
            }
        }

        
    }

    /**
     * Implemented by callers that want to know when the user canceled a cancelable loading dialog.
     */
    public interface DialogCancelListener{
        void onCancelDialog();
    }
}
