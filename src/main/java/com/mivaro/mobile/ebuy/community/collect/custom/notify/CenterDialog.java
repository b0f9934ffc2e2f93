/*
 * Dialog that holds a view supplied by the caller, centered on screen inside a rounded container
 * from its own layout. The constructor inflates that layout and routes each dismissal to the
 * replaceable DismissListener. setCenterContent swaps in the content. onCreate, which runs when
 * the dialog is first shown, installs the layout, makes the window background transparent and
 * creates the DetectHandler that every touch goes through first.
 */
package com.mivaro.mobile.ebuy.community.collect.custom.notify;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivaro.detect.service.DetectHandler;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * 居中Dialog
 */
public class CenterDialog extends Dialog {

    private final Context context;

    private View contentView;

    private LinearLayout container;

    /**
     * Optional; while it is null, dismissals are not reported to anyone.
     */
    private DismissListener listener;

    private DetectHandler detectHandler;

    public CenterDialog(Context context) {
        super(context, R.style.community_center_dialog);
        this.context = context;
        initContent();
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismissed();
                }
            }
        });
    }

    private void initContent() {
        contentView = LayoutInflater.from(context).inflate(R.layout.community_center_dialog_layout, null, false);
        container = (LinearLayout) contentView.findViewById(R.id.ll_popupwindow_centerview);
    }

    /**
     * A null view is ignored; otherwise it replaces any earlier content. The height is applied to
     * the container and the width wraps its content.
     */
    public void setCenterContent(View view, int height) {
        if (view == null) return;

        container.removeAllViews();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, height);
        // Centers the container inside its RelativeLayout parent.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.setLayoutParams(params);
        container.setBackgroundResource(R.drawable.community_collect_center_dialog_round_bg);

        container.addView(view, LinearLayout.LayoutParams.WRAP_CONTENT
                , LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public void setDismissListener(DismissListener listener) {
        this.listener = listener;
    }

    /**
     * Each touch goes to detectHandler before normal dispatch. Any exception from either call is
     * logged and the event is reported as not handled.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            detectHandler.invoke(ev);
            return super.dispatchTouchEvent(ev);
        } catch (Exception t) {
            //异常不处理
            SuningLog.e("dispatchTouchEvent exception" , t);
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (null != window) {
            // A transparent window background leaves only the container's rounded background
            // visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        setContentView(contentView);

        detectHandler = new DetectHandler(context);

        // Changes the window attributes in place: centered gravity and wrap-content height.
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // Taps outside the content do not dismiss the dialog.
        setCanceledOnTouchOutside(false);
    }

    public interface DismissListener {
        void onDismissed();
    }
}
