/*
 * Collects menu items in insertion order. Each show() builds a fresh vertical list of text rows
 * inside a focusable PopupWindow dropped below the anchor. Tapping a row dismisses the popup and
 * then passes the item to the listener, if one is set. Only the most recent window is kept, and
 * isShowing() and dismiss() act on it.
 */
package com.mivaro.mobile.components.view.header;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题栏下拉菜单，按添加顺序列出菜单项
 */
public class PopupMenu {

    private final Activity mActivity;
    private final List<MenuItem> mItems = new ArrayList<MenuItem>();
    private OnItemSelectedListener mListener;
    private PopupWindow mPopupWindow;

    public PopupMenu(Activity activity) {
        mActivity = activity;
    }

    /**
     * Icon resource 0 means no icon.
     */
    public MenuItem add(int itemId, int titleRes) {
        return add(itemId, titleRes, 0);
    }

    public MenuItem add(int itemId, int titleRes, int iconRes) {
        return add(itemId, mActivity.getText(titleRes), iconRes);
    }

    /**
     * Duplicate ids are accepted. Each call adds a new row and returns the item, so a drawable
     * icon can be attached before show().
     */
    public MenuItem add(int itemId, CharSequence title, int iconRes) {
        MenuItem item = new MenuItem(itemId, title, iconRes);
        mItems.add(item);
        return item;
    }

    /**
     * Returns the live list, not a copy.
     */
    List<MenuItem> getItems() {
        return mItems;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * 在anchor下方显示；没有菜单项时不显示
     */
    public void show(View anchor) {
        // No window is created for an empty menu, a null anchor or a finishing activity.
        if (mItems.isEmpty() || anchor == null || mActivity.isFinishing()) {
            return;
        }
        LinearLayout list = new LinearLayout(mActivity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.parseColor("#F2333333"));
        int padding = dp(12);
        for (final MenuItem item : mItems) {
            TextView itemView = new TextView(mActivity);
            itemView.setText(item.getTitle());
            itemView.setTextColor(Color.WHITE);
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            itemView.setGravity(Gravity.CENTER_VERTICAL);
            // Rows are padded 12dp on three sides and 24dp on the right. An icon, when present,
            // sits left of the text with a 12dp gap.
            itemView.setPadding(padding, padding, padding * 2, padding);
            // A drawable set on the item wins. Otherwise a nonzero resource id is used; with
            // neither, the row is text only.
            if (item.getIcon() != null) {
                itemView.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
                itemView.setCompoundDrawablePadding(padding);
            } else if (item.getIconRes() != 0) {
                itemView.setCompoundDrawablesWithIntrinsicBounds(item.getIconRes(), 0, 0, 0);
                itemView.setCompoundDrawablePadding(padding);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first means the listener runs with this popup already closed.
                    dismiss();
                    if (mListener != null) {
                        mListener.onItemSelected(item);
                    }
                }
            });
            list.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The last argument makes the popup focusable. With the transparent background and outside
        // touches enabled, a tap outside closes it.
        mPopupWindow = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAsDropDown(anchor);
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Truncating dp-to-pixel conversion; for example, 12dp at density 2 gives 24px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mActivity.getResources().getDisplayMetrics());
    }

    public interface OnItemSelectedListener {
        void onItemSelected(MenuItem item);
    }
}
