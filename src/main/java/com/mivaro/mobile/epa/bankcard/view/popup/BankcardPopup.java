/*
 * Creates a focusable, full-width popup from a layout, and the public constructor fills in the
 * message and confirm texts of the delete layout. One listener serves both the confirm and cancel
 * buttons, so it must tell them apart by view id, and nothing here dismisses the popup on a click.
 */
package com.mivaro.mobile.epa.bankcard.view.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.mobile.epa.bankcard.R;

/**
 * 底部弹出的确认框：提示文字、确认按钮(pop_btn_second)与取消按钮(pop_btn_cancel)，两个按钮都交给 listener
 */
public class BankcardPopup extends PopupWindow {

    public BankcardPopup(Activity activity, String message, String confirmText, View.OnClickListener listener) {
        this(activity, R.layout.bc_pop_win_delete, listener);
        ((TextView) getContentView().findViewById(R.id.pop_btn_first_txt)).setText(message);
        ((TextView) getContentView().findViewById(R.id.pop_btn_second_txt)).setText(confirmText);
    }

    /**
     * Package-private so subclasses can supply other layouts; any layout passed must contain
     * pop_btn_second and pop_btn_cancel, or setOnClickListener is called on null and throws.
     */
    BankcardPopup(Activity activity, int layoutId, View.OnClickListener listener) {
        super(activity.getLayoutInflater().inflate(layoutId, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that, with setOutsideTouchable, touches outside can
        // close the popup.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        getContentView().findViewById(R.id.pop_btn_second).setOnClickListener(listener);
        getContentView().findViewById(R.id.pop_btn_cancel).setOnClickListener(listener);
    }
}
