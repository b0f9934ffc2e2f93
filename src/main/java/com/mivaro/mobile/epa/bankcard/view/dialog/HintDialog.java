/*
 * Shows one hint dialog at a time, with a title, content text, optional images and up to two
 * buttons. Callers fill a Bundle with the static put helpers, register listeners with the static
 * setters, then call showDialog; showHintDialog does all of these steps. showDialog removes any
 * fragment tagged "my_hint_dialog", creates a frameless styled instance and keeps it in a static
 * field. View references and listeners are static and shared by every instance. bindViews uses
 * each listener once and then clears it, so listeners must be set again before each show.
 */
package com.mivaro.mobile.epa.bankcard.view.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.epa.bankcard.R;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

public class HintDialog extends DialogFragment {

    /**
     * Static, so they always point to the views of the most recently bound dialog.
     */
    private static Button leftBtn;
    private static Button rightBtn;
    private static TextView titleView;

    @SuppressWarnings("unused")
    private static Context context;
    /**
     * 该对话框实例
     */
    private static HintDialog instance;
    /**
     * One-shot listeners: bindViews attaches them to the buttons and then resets them to null, and
     * a null listener falls back to dismissing.
     */
    private static View.OnClickListener leftListener;
    private static View.OnClickListener rightListener;
    private ImageView bankIconView;

    /**
     * 弹出该提示对话框
     *
     * @param bundle
     * @param isCancelable 该对话框是否能被用户手动取消
     * @param manager
     */
    public static HintDialog showDialog(
            FragmentManager manager, Bundle bundle,
            boolean isCancelable) {
        FragmentTransaction ft = null;

        // An earlier dialog under the same tag is removed first, so only one stays on screen.
        HintDialog errorFragment = (HintDialog) manager.findFragmentByTag(
                "my_hint_dialog");
        try {
            // Pending transactions are run before the removal. An IllegalStateException from this
            // block is only logged, so the new dialog is still shown.
            manager.executePendingTransactions();
            if (errorFragment != null) {
                ft = manager.beginTransaction();
            }
            if (ft != null) {
                ft.remove(errorFragment).commitAllowingStateLoss();
            }
        } catch (IllegalStateException ise) {
            LogUtils.w(
                    "Double remove of bc_error dialog fragment: " + errorFragment);
        }

        // Overwrites the static reference, so dismissDialog always acts on the latest dialog only.
        instance = createInstance();
        instance.setArguments(bundle);
        instance.show(manager, "my_hint_dialog");
        instance.setCancelable(isCancelable);
        return instance;
    }

    /**
     * Does nothing if no dialog was ever shown. It allows state loss, so it can run after the host
     * saved its state.
     */
    public static void dismissDialog() {
        if (instance != null) {
            instance.dismissAllowingStateLoss();
        }
    }

    private static HintDialog createInstance() {
        HintDialog dialog = new HintDialog();
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.bc_dialog);
        return dialog;
    }

    public static void putContentImage(Bundle bundle, int contentImage) {
        bundle.putInt("contentImage", contentImage);
    }

    public static void putTitle(Bundle bundle, String title) {
        bundle.putString("title", title);
    }

    /**
     * 没调用Bundle.putString("leftBtnTxt", btnTxt)左边按钮不显示
     *
     * @param l
     */
    public static void setLeftListener(View.OnClickListener l) {
        HintDialog.leftListener = l;
    }

    private void bindViews(View view) {

        // Arguments must be set; getInt returns 0 for a missing key, so 0 means no image.
        Bundle bundle = getArguments();

        String content = bundle.getString("content");
        String leftBtnTxt = bundle.getString("leftBtnTxt");
        String rightBtnTxt = bundle.getString("rightBtnTxt");
        String title = bundle.getString("title");
        int mtitleImage = bundle.getInt("titleImage");
        int mcontentImage = bundle.getInt("contentImage");

        // 内容区域
        if (!TextUtils.isEmpty(content)) {
            TextView tview = (TextView) view.findViewById(R.id.dialog_myhint_content);
            tview.setText(content);
        }

        leftBtn = (Button) view.findViewById(R.id.dialog_leftbtn);
        rightBtn = (Button) view.findViewById(R.id.dialog_rightbtn);
        titleView = (TextView) view.findViewById(R.id.dialog_myhint_title);
        bankIconView = (ImageView) view.findViewById(R.id.image_bank_icon);

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        // The title image is drawn above the title text as its top compound drawable.
        if (bundle.getInt("titleImage") != 0) {
            Drawable drawableLeft = getActivity().getResources().getDrawable(mtitleImage);
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, drawableLeft, null, null);
        }

        if (bundle.getInt("contentImage") != 0) {
            bankIconView.setImageResource(mcontentImage);
        }

        // 按钮区域
        if (!TextUtils.isEmpty(leftBtnTxt)) {
            leftBtn.setText(leftBtnTxt);
            leftBtn.setVisibility(View.VISIBLE);
        } else {
            leftBtn.setVisibility(View.GONE);
        }
        // This tests whether the key is present, not whether the text is empty. showHintDialog
        // always puts both keys, even as null, so these two branches never run for it.
        if (!bundle.containsKey("rightBtnTxt")) {
            // 处理背景样式
            leftBtn.setBackgroundResource(R.drawable.bc_dialog_btn);
        }

        if (!bundle.containsKey("leftBtnTxt")) {
            // 处理背景样式
            rightBtn.setBackgroundResource(R.drawable.bc_dialog_btn);
        }
        // A button with no listener of its own just dismisses the dialog.
        if (leftListener != null) {
            leftBtn.setOnClickListener(leftListener);
        } else {
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                }
            });
        }
        leftListener = null;

        if (!TextUtils.isEmpty(rightBtnTxt)) {
            rightBtn.setText(rightBtnTxt);
            rightBtn.setVisibility(View.VISIBLE);
            // A lone right button gets the full-width background; beside a visible left button it
            // gets the right-side one.
            if (leftBtn.getVisibility() == View.GONE) {
                rightBtn.setBackgroundResource(R.drawable.bc_dialog_btn);
            } else {
                rightBtn.setBackgroundResource(R.drawable.bc_dialog_btn_right);
            }
        } else {
            rightBtn.setVisibility(View.GONE);
        }

        if (rightListener != null) {
            rightBtn.setOnClickListener(rightListener);
        } else {
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                }
            });
        }
        rightListener = null;
    }

    /**
     * Builds the bundle and listeners in one call and always shows a cancelable dialog. A null or
     * empty button text hides that button, and a contentImage of 0 leaves the icon as laid out.
     */
    public static void showHintDialog(String title, int contentImage, String content, String leftBtnText, String rightBtnText,
                                      View.OnClickListener leftListener, View.OnClickListener rightListener, FragmentManager manager) {


        Bundle bundle = new Bundle();
        HintDialog.putRightBtnText(bundle, rightBtnText);
        HintDialog.putLeftBtnText(bundle, leftBtnText);
        HintDialog.putContent(bundle, content);
        HintDialog.setRightListener(rightListener);
        HintDialog.setLeftListener(leftListener);
        HintDialog.putTitle(bundle, title);
        HintDialog.putContentImage(bundle, contentImage);
        HintDialog.showDialog(manager, bundle, true);
    }


    public static void putContent(Bundle bundle, String content) {
        bundle.putString("content", content);
    }

    /**
     * 没调用Bundle.putString("rightBtnTxt", btnTxt)右边按钮不显示
     *
     * @param l
     */
    public static void setRightListener(View.OnClickListener l) {
        HintDialog.rightListener = l;
    }

    public static void putLeftBtnText(Bundle bundle, String btnTxt) {
        bundle.putString("leftBtnTxt", btnTxt);
    }

    public static void putRightBtnText(Bundle bundle, String btnTxt) {
        bundle.putString("rightBtnTxt", btnTxt);
    }

    /**
     * Writes a static field; onCreateView passes the application instance.
     */
    public void setContext(Context context) {
        HintDialog.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.bc_dialog_bank_manager_expalin, container,
                false);
        bindViews(view);
        setContext(EpaKitsApplication.getInstance());
        return view;
    }

    @Override
    public void show(FragmentManager fragmentManager, String s) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(this, s);
        fragmentTransaction.commitAllowingStateLoss();
    }
}
