/*
 * Builds and shows a small drop-down menu under an anchor view: the hide item is always added, and
 * the delete item only when the constructor's flag allows it. Each item dismisses the popup first
 * and then calls its listener if one is set, so listeners may be set before or after show. Every
 * show call builds a fresh PopupWindow and layout, so nothing is kept between showings.
 */
package com.mivaro.mobile.ebuy.community.evaluate.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;

/**
 * 已评价商品的操作菜单：从列表中删除，好评（4、5 星）还可删除评价本身
 */
public class ActionPopup {

    public interface OnEditClickListener {
        void onClick();
    }

    public interface OnDeleteClickListener {
        void onClick();
    }

    private final Context context;
    /**
     * Fixed at construction; show checks it to decide whether the delete item is added.
     */
    private final boolean canDeleteReview;
    private OnEditClickListener editClickListener;
    private OnDeleteClickListener deleteClickListener;

    public ActionPopup(Context context, boolean canDeleteReview) {
        this.context = context;
        this.canDeleteReview = canDeleteReview;
    }

    public void setOnEditClickListener(OnEditClickListener listener) {
        editClickListener = listener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        deleteClickListener = listener;
    }

    /**
     * The passed context builds the container, while the item TextViews use the constructor's
     * context.
     */
    public void show(Context context, View anchor) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // Sized to wrap its items, and the last argument makes it focusable, so it takes input
        // focus while open.
        final PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        addItem(content, popup, R.string.cmuty_eva_action_hide, new Runnable() {
            @Override
            public void run() {
                if (editClickListener != null) {
                    editClickListener.onClick();
                }
            }
        });
        if (canDeleteReview) {
            addItem(content, popup, R.string.cmuty_eva_action_delete, new Runnable() {
                @Override
                public void run() {
                    if (deleteClickListener != null) {
                        deleteClickListener.onClick();
                    }
                }
            });
        }
        // A background drawable is set so that, together with setOutsideTouchable, a touch outside
        // the menu can dismiss it.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor, 0, 0, Gravity.END);
    }

    private void addItem(LinearLayout content, final PopupWindow popup, int textId, final Runnable action) {
        TextView item = new TextView(context);
        // Converts 12 dp to pixels, e.g. 36 px at density 3.0; the horizontal padding is twice
        // that.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        item.setPadding(padding * 2, padding, padding * 2, padding);
        item.setTextColor(Color.DKGRAY);
        item.setText(textId);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the action runs means the menu is gone even if the listener
                // opens another view or throws.
                popup.dismiss();
                action.run();
            }
        });
        content.addView(item);
    }
}
