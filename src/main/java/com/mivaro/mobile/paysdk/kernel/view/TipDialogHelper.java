package com.mivaro.mobile.paysdk.kernel.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框：标题、内容和一个按钮，参数放在 Bundle 中
 */
public class TipDialogHelper extends DialogFragment {

    private static final String TAG = "TipDialogHelper";

    private static View.OnClickListener leftBtnListener;
    private static TipDialogHelper current;

    public static void setTitle(Bundle bundle, String title) {
        bundle.putString("title", title);
    }

    public static void setTitleBold(Bundle bundle, boolean bold) {
        bundle.putBoolean("titleBold", bold);
    }

    public static void setContent(Bundle bundle, String content) {
        bundle.putString("content", content);
    }

    public static void setContentGravity(Bundle bundle, int gravity) {
        bundle.putInt("contentGravity", gravity);
    }

    public static void setLeftBtnTxt(Bundle bundle, String text) {
        bundle.putString("leftBtnTxt", text);
    }

    public static void setDialogBackground(Bundle bundle, int resId) {
        bundle.putInt("background", resId);
    }

    public static void setLeftBtnListener(View.OnClickListener listener) {
        leftBtnListener = listener;
    }

    public static void show(FragmentManager fragmentManager, Bundle bundle) {
        dismissDialog();
        TipDialogHelper dialog = new TipDialogHelper();
        dialog.setArguments(bundle);
        current = dialog;
        fragmentManager.beginTransaction().add(dialog, TAG).commitAllowingStateLoss();
    }

    public static void dismissDialog() {
        if (current != null) {
            current.dismissAllowingStateLoss();
            current = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        if (args.getInt("background") != 0) {
            layout.setBackgroundResource(args.getInt("background"));
        }

        TextView title = new TextView(getActivity());
        title.setText(args.getString("title"));
        title.setGravity(Gravity.CENTER);
        if (args.getBoolean("titleBold")) {
            title.setTypeface(Typeface.DEFAULT_BOLD);
        }
        layout.addView(title);

        TextView content = new TextView(getActivity());
        content.setText(args.getString("content"));
        content.setGravity(args.getInt("contentGravity", Gravity.CENTER));
        content.setPadding(0, padding, 0, padding);
        layout.addView(content);

        Button left = new Button(getActivity());
        left.setText(args.getString("leftBtnTxt"));
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftBtnListener != null) {
                    leftBtnListener.onClick(v);
                } else {
                    dismissDialog();
                }
            }
        });
        layout.addView(left);
        return layout;
    }
}
