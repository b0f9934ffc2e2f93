/*
 * Builds a dialog in code from keys in its argument bundle. Static setters write those keys, show
 * adds the dialog under one tag and records it as current, and onCreateView lays out a title, one
 * kind of content and up to two buttons. Button listeners and the custom view sit in static
 * fields, so they must be set before the view is built and stay until changed. Text keys accept a
 * string or a resource id stored under the key plus Res.
 */
package com.mivaro.mobile.paysdk.pay.common;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 收银台对话框：标题、内容（文字、图片、列表或自定义视图）和一到两个按钮；
 * 参数放在 Bundle 中，按钮监听和自定义视图为静态，同一时间只显示一个
 */
public class CustomDialog extends DialogFragment {

    /**
     * The same tag is used to add the dialog and to find it again in dismiss.
     */
    private static final String TAG = "CustomDialog";

    /**
     * listType 取此值时，listContent 中的每一行显示为优惠说明
     */
    public static final String DIALOG_LIST_PROMOTION = "listPromotion";

    /**
     * Static, so a listener set for one dialog stays in place for later ones until it is replaced
     * or set to null.
     */
    private static View.OnClickListener leftBtnListener;
    private static View.OnClickListener rightBtnListener;
    private static View contentLayoutView;
    /**
     * The dialog most recently shown; dismissDialog clears it, and so does dismiss when it finds
     * this same dialog.
     */
    private static CustomDialog current;

    private Button leftBtn;
    private Button rightBtn;
    /**
     * Kept apart from the button views, which may not exist yet when loading is set.
     */
    private boolean rightBtnDisabled;

    public static void setTitle(Bundle bundle, String title) {
        // A resource id stored under titleRes takes precedence over this text.
        bundle.putCharSequence("title", title);
    }

    public static void setTitle(Bundle bundle, int resId) {
        bundle.putInt("titleRes", resId);
    }

    public static void setTitleBold(Bundle bundle, boolean bold) {
        bundle.putBoolean("titleBold", bold);
    }

    public static void setTitleColor(Bundle bundle, int colorRes) {
        bundle.putInt("titleColor", colorRes);
    }

    public static void setContent(Bundle bundle, CharSequence content) {
        bundle.putCharSequence("content", content);
    }

    public static void setContent(Bundle bundle, int resId) {
        bundle.putInt("contentRes", resId);
    }

    public static void setImgContent(Bundle bundle, int imgRes) {
        bundle.putInt("imgContent", imgRes);
    }

    /**
     * 警示对话框：内容以醒目颜色显示
     */
    public static void setWarning(Bundle bundle, boolean warning) {
        bundle.putBoolean("warning", warning);
    }

    public static void setDialogBackground(Bundle bundle, int resId) {
        bundle.putInt("background", resId);
    }

    public static void setLeftBtnTxt(Bundle bundle, String text) {
        bundle.putCharSequence("leftBtnTxt", text);
    }

    public static void setLeftBtnTxt(Bundle bundle, int resId) {
        bundle.putInt("leftBtnTxtRes", resId);
    }

    public static void setLeftBtnColor(Bundle bundle, int colorRes) {
        bundle.putInt("leftBtnColor", colorRes);
    }

    public static void setRightBtnTxt(Bundle bundle, String text) {
        bundle.putCharSequence("rightBtnTxt", text);
    }

    public static void setRightBtnTxt(Bundle bundle, int resId) {
        bundle.putInt("rightBtnTxtRes", resId);
    }

    public static void setLeftBtnListener(View.OnClickListener listener) {
        leftBtnListener = listener;
    }

    public static void setRightBtnListener(View.OnClickListener listener) {
        rightBtnListener = listener;
    }

    /**
     * 以自定义视图代替内容文字，只用于下一次显示
     */
    public static void setContentLayoutView(View view) {
        contentLayoutView = view;
    }

    /**
     * Returns null when nothing has been shown or after a dismiss.
     */
    public static CustomDialog getInstance() {
        return current;
    }

    /**
     * 关闭已显示的对话框后显示新的对话框；bundle 中 isCancelable 为 false 时不能取消
     */
    public static CustomDialog show(FragmentManager fragmentManager, Bundle bundle) {
        // Any dialog still tracked as current is closed first, so show never leaves two of these
        // dialogs open.
        dismissDialog();
        CustomDialog dialog = new CustomDialog();
        dialog.setArguments(bundle);
        // bundle must not be null; the dialog is cancelable unless isCancelable is false.
        dialog.setCancelable(bundle.getBoolean("isCancelable", true));
        current = dialog;
        // Committed with state loss allowed, so the call does not fail after the activity has
        // saved its state.
        fragmentManager.beginTransaction().add(dialog, TAG).commitAllowingStateLoss();
        return dialog;
    }

    public static void dismissDialog() {
        if (current != null) {
            // Clearing current makes a second call do nothing.
            current.dismissAllowingStateLoss();
            current = null;
        }
    }

    /**
     * 关闭该 FragmentManager 中显示的对话框
     */
    public static void dismiss(FragmentManager fragmentManager) {
        // Looks up by tag in the given manager, so it also closes a dialog there that is no longer
        // current.
        if (fragmentManager != null && fragmentManager.findFragmentByTag(TAG) instanceof CustomDialog) {
            CustomDialog dialog = (CustomDialog) fragmentManager.findFragmentByTag(TAG);
            dialog.dismissAllowingStateLoss();
            // current is left alone when the closed dialog is a different one.
            if (dialog == current) {
                current = null;
            }
        }
    }

    /**
     * 左按钮点击后置为处理中：两个按钮都不可点，右按钮记为已禁用，直到 reset
     */
    public void setleftBtnLoading() {
        if (leftBtn != null) {
            leftBtn.setEnabled(false);
        }
        if (rightBtn != null) {
            rightBtn.setEnabled(false);
        }
        // The flag is set even when no right button exists, so isRightBtnDisabled reports true
        // until reset.
        rightBtnDisabled = true;
    }

    /**
     * Reports the flag, not the enabled state of the button view.
     */
    public boolean isRightBtnDisabled() {
        return rightBtnDisabled;
    }

    /**
     * 恢复按钮可点
     */
    public void reset() {
        if (leftBtn != null) {
            leftBtn.setEnabled(true);
        }
        if (rightBtn != null) {
            rightBtn.setEnabled(true);
        }
        rightBtnDisabled = false;
    }

    private CharSequence text(Bundle args, String key) {
        // A nonzero id under the key plus Res wins. With both titleRes and title set, the resource
        // string shows; with neither set, null comes back and the caller skips that part.
        if (args.getInt(key + "Res") != 0) {
            return getString(args.getInt(key + "Res"));
        }
        return args.getCharSequence(key);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels: at density 2.0 this gives 32 px, used for the layout padding
        // and the vertical padding of text content.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        // Zero means unset for every int key here, because getInt returns 0 for a missing key.
        if (args.getInt("background") != 0) {
            layout.setBackgroundResource(args.getInt("background"));
        }

        CharSequence titleText = text(args, "title");
        if (titleText != null) {
            TextView title = new TextView(getActivity());
            title.setText(titleText);
            title.setGravity(Gravity.CENTER);
            if (args.getBoolean("titleBold")) {
                title.setTypeface(Typeface.DEFAULT_BOLD);
            }
            if (args.getInt("titleColor") != 0) {
                // titleColor holds a color resource id, which ContextCompat resolves, not a color
                // value.
                title.setTextColor(ContextCompat.getColor(getActivity(), args.getInt("titleColor")));
            }
            layout.addView(title);
        }

        // Content kinds are exclusive and checked in this order: custom view, image, promotion
        // list, then text.
        if (contentLayoutView != null) {
            // A view that still has a parent cannot be added again, so it is detached first.
            if (contentLayoutView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentLayoutView.getParent()).removeView(contentLayoutView);
            }
            layout.addView(contentLayoutView);
            // It is cleared at view creation, so a view set after show but before this runs still
            // goes into this dialog.
            contentLayoutView = null;
        } else if (args.getInt("imgContent") != 0) {
            ImageView image = new ImageView(getActivity());
            image.setImageResource(args.getInt("imgContent"));
            layout.addView(image);
        } else if (DIALOG_LIST_PROMOTION.equals(args.getString("listType"))) {
            LinearLayout list = new LinearLayout(getActivity());
            list.setOrientation(LinearLayout.VERTICAL);
            // A missing list leaves the list container empty.
            ArrayList<String> lines = args.getStringArrayList("listContent");
            if (lines != null) {
                for (String line : lines) {
                    TextView item = new TextView(getActivity());
                    item.setText(line);
                    list.addView(item);
                }
            }
            layout.addView(list);
        } else {
            // With no content key set, text returns null and the view shows nothing.
            TextView content = new TextView(getActivity());
            content.setText(text(args, "content"));
            content.setGravity(Gravity.CENTER);
            content.setPadding(0, padding, 0, padding);
            // warning only recolors text content, not a custom view, image or list.
            if (args.getBoolean("warning")) {
                content.setTextColor(Color.RED);
            }
            layout.addView(content);
        }

        LinearLayout buttons = new LinearLayout(getActivity());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        CharSequence leftText = text(args, "leftBtnTxt");
        // A button is created only when its text is set; with neither text, the button row is
        // added empty.
        if (leftText != null) {
            leftBtn = new Button(getActivity());
            leftBtn.setText(leftText);
            if (args.getInt("leftBtnColor") != 0) {
                leftBtn.setTextColor(ContextCompat.getColor(getActivity(), args.getInt("leftBtnColor")));
            }
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one changed after showing still takes
                    // effect.
                    if (leftBtnListener != null) {
                        leftBtnListener.onClick(v);
                    } else {
                        // Without a listener the click closes current, which is this dialog when
                        // it was the last one shown.
                        dismissDialog();
                    }
                }
            });
            // Each button has weight 1, so two buttons split the row evenly and a single one fills
            // it.
            buttons.addView(leftBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        CharSequence rightText = text(args, "rightBtnTxt");
        if (rightText != null) {
            rightBtn = new Button(getActivity());
            rightBtn.setText(rightText);
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightBtnListener != null) {
                        rightBtnListener.onClick(v);
                    } else {
                        dismissDialog();
                    }
                }
            });
            buttons.addView(rightBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        layout.addView(buttons);
        return layout;
    }
}
