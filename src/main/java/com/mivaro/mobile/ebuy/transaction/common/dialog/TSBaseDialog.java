/*
 * Abstract base for dialog fragments whose subclasses supply the content view and size through
 * three abstract methods. onCreateView delegates to getCurrentView, and onCreate sets the
 * frameless custom style. onStart writes the subclass width and height into the window's layout
 * params, with 0 meaning wrap content, and centres the window. show(activity) adds the fragment
 * only for a live activity.
 */
package com.mivaro.mobile.ebuy.transaction.common.dialog;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;

/**
 * 自定义弹窗抽象类
 */
public abstract class TSBaseDialog extends SuningDialogFragment {

    private static final String NAME = "RBBaseDialog";

    private boolean needShowAnim;
    /**
     * Shorthands for subclasses to return from getDialogWeith or getDialogHeight.
     */
    protected int WRAP_CONTENT = WindowManager.LayoutParams.WRAP_CONTENT;
    protected int MATCH_PARENT = WindowManager.LayoutParams.MATCH_PARENT;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return getCurrentView(inflater, container);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置使用样式
        setStyle(STYLE_NO_FRAME, R.style.customdialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        if (getDialog() != null) {
            Window dialogWindow = getDialog().getWindow();
            if (dialogWindow != null) {
                WindowManager windowManager = dialogWindow.getWindowManager();
                android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                Point size = new Point();
                Display d = windowManager.getDefaultDisplay();
                d.getSize(size);
                // A subclass returning 0 gets WRAP_CONTENT; any other value, including
                // MATCH_PARENT, is used as is.
                lp.width = getDialogWeith() == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : getDialogWeith();
                lp.height = getDialogHeight() == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : getDialogHeight();
                dialogWindow.setGravity(Gravity.CENTER);
            }
        }
        super.onStart();
    }

    /**
     * Returns a width in pixels or a LayoutParams constant; 0 means wrap content.
     */
    protected abstract int getDialogWeith();

    protected abstract int getDialogHeight();

    protected abstract View getCurrentView(LayoutInflater inflater, ViewGroup container);

    @Override
    public String getName() {
        return NAME;
    }

    public void show(SuningBaseActivity activity) {
        // Logs and skips when the activity is null or finishing; otherwise it uses the activity's
        // FragmentManager with getName() as the tag.
        if (activity != null && !activity.isFinishing()) {
            FragmentManager fragmentManager = activity.getFragmentManager();
            if (fragmentManager == null) {
                SuningLog.e(NAME, "show error : fragment manager is null ");
                return;
            }
            showAllowingStateLoss(fragmentManager, getName());
        } else {
            SuningLog.e(NAME, "show error : activity is null or activity isFinishing.");
        }
    }

}
