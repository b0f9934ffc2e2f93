/*
 * Builds a rounded-corner dialog fragment whose body is a vertical stack: a content view supplied
 * by the subclass, then an optional button row. onCreateView asks customContentModule for the
 * content and getBottomModule for the buttons. getBottomModule turns the main and secondary
 * BottomBuilder specs into one button, or into two equal-width buttons split by a spacer. onStart
 * then sets the window's width and centres it. By default only the main button exists, and
 * clicking it dismisses the dialog.
 */
package com.mivaro.mobile.components.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.R;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public abstract class GuideDialog extends SuningDialogFragment {

    private static final String NAME = "GuideDialog";
    private Context mGlobContext;
    private DialogInterface.OnDismissListener mOnDismissListener;
    /**
     * A width of zero means no width was set, so onStart falls back to 89% of the screen width.
     */
    private int mWidth;

    public GuideDialog setWidth(int width) {
        mWidth = width;
        return this;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so it is in place before the dialog itself is created.
        setStyle(STYLE_NO_FRAME, R.style.customdialog);
    }

    public GuideDialog setDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getBottomModule reads resources through this field, so it must run after this
        // assignment, as it does below.
        mGlobContext = getActivity().getApplicationContext();
        LinearLayout rootLayout = new LinearLayout(getActivity());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootLayout.setBackgroundDrawable(mGlobContext.getResources().getDrawable(R.drawable.bg_guide_dialog_round_corner));
        // dip2px example: 15dp at density 2.0 gives 15*2+0.5 = 30.5, truncated to 30px.
        int padding = dip2px(mGlobContext, 15);
        rootLayout.setPadding(padding, padding, padding, padding);
        View content = customContentModule();
        if (content != null) {
            rootLayout.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        View bottom = getBottomModule();
        if (bottom != null) {
            // The button row has a fixed height of 36dp and sits 24dp below the content.
            LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(mGlobContext, 36));
            bottomParams.setMargins(0, dip2px(mGlobContext, 24), 0, 0);
            rootLayout.addView(bottom, bottomParams);
        }
        return rootLayout;
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();

        if (window != null) {
            WindowManager wm = window.getWindowManager();
            Point outSize = new Point();
            wm.getDefaultDisplay().getSize(outSize);
            // Example: a 1080px-wide display gives 1080*0.89 = 961.2, cast to 961px. Any non-zero
            // value from setWidth is used as-is.
            window.getAttributes().width = mWidth == 0 ? (int) (outSize.x * 0.89f) : mWidth;
            window.getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void dismiss() {
        // Dismissing is skipped once the host activity is gone or finishing, so the framework
        // dismiss is never reached in that state.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        super.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The listener runs only after the fragment's own dismissal handling has finished.
        super.onDismiss(dialogInterface);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialogInterface);
        }
    }

    /**
     * Returns null when neither builder exists, which makes onCreateView add no button row. With
     * one builder it returns a single TextView, and with both it returns a horizontal row.
     */
    public View getBottomModule() {
        BottomBuilder main = mainBottomView();
        BottomBuilder sub = subBottomView();
        View res = null;
        if (main == null && sub == null) {
            return res;
        }
        // Only the main button exists: white text on the single-button main background, unless the
        // builder overrides them.
        if (sub == null) {
            res = new TextView(getActivity());
            updateBottomView((TextView) res, main, mGlobContext.getApplicationContext().getResources().getColor(R.color.white), mGlobContext.getApplicationContext().getResources().getDrawable(R.drawable.bg_main_single_button));
        } else if (main == null) {
            res = new TextView(getActivity());
            updateBottomView((TextView) res, sub, mGlobContext.getApplicationContext().getResources().getColor(R.color.text_666666), mGlobContext.getApplicationContext().getResources().getDrawable(R.drawable.bg_sub_single_button));
        } else {
            // With both buttons, the secondary goes on the left and the main on the right. Each
            // shares params p with weight 1 of a weight sum of 2, and a 3dp spacer sits between
            // them.
            TextView ml = new TextView(getActivity());
            updateBottomView(ml, main, mGlobContext.getApplicationContext().getResources().getColor(R.color.white), mGlobContext.getApplicationContext().getResources().getDrawable(R.drawable.bg_main_button));
            TextView sl = new TextView(getActivity());
            updateBottomView(sl, sub, mGlobContext.getApplicationContext().getResources().getColor(R.color.text_666666), mGlobContext.getApplicationContext().getResources().getDrawable(R.drawable.bg_sub_button));
            res = new LinearLayout(getActivity());
            ((LinearLayout) res).setOrientation(LinearLayout.HORIZONTAL);
            ((LinearLayout) res).setWeightSum(2.0f);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            p.gravity = Gravity.CENTER_VERTICAL;
            p.weight = 1;
            ((LinearLayout) res).addView(sl, p);
            View empty = new View(getActivity());
            empty.setBackgroundDrawable(mGlobContext.getApplicationContext().getResources().getDrawable(R.color.cpt_djh_color_transparent_100));
            ((LinearLayout) res).addView(empty, new LinearLayout.LayoutParams(dip2px(mGlobContext, 3), dip2px(mGlobContext, 1)));
            ((LinearLayout) res).addView(ml, p);
        }
        return res;
    }

    /**
     * A builder colour of 0 counts as unset and a null background falls back to the default, so
     * the builder cannot select colour 0 itself. A colour failure is only logged, and the text
     * size, gravity and click listener are still applied.
     */
    private void updateBottomView(TextView view, BottomBuilder b, int defaultTextColor, Drawable defaultBack) {
        view.setText(b.text);
        try {
            view.setTextColor(b.color != 0 ? b.color : defaultTextColor);
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(NAME, e.getMessage());
            }

        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setIncludeFontPadding(false);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundDrawable(b.background != null ? b.background : defaultBack);
        view.setOnClickListener(b.clickListener);
    }

    public abstract View customContentModule();

    /**
     * The default main button sets no text, and its click dismisses the dialog. Subclasses
     * override this method to customise it, or return null to drop it.
     */
    public BottomBuilder mainBottomView() {
        return new BottomBuilder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SuningLog.logEnabled) {
                    SuningLog.i(NAME, "main button click");
                }
                dismiss();
            }
        });
    }

    /**
     * Null means there is no secondary button, so by default a single main button is shown.
     */
    public BottomBuilder subBottomView() {
        return null;
    }


    private static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Inner, non-static class, so each instance is tied to a GuideDialog. updateBottomView reads
     * its private fields directly, and any field left unset falls back to the defaults chosen
     * there.
     */
    public class BottomBuilder {
        private View.OnClickListener clickListener;
        private String text;
        private Drawable background;
        private int color;

        public BottomBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public BottomBuilder setTextColor(int color) {
            this.color = color;
            return this;
        }

        public BottomBuilder setBackground(Drawable background) {
            this.background = background;
            return this;
        }

        public BottomBuilder setOnClickListener(View.OnClickListener listener) {
            this.clickListener = listener;
            return this;
        }
    }
}
