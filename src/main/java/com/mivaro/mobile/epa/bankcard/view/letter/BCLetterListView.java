/*
 * Builds in code a ListView, a vertical letter bar on the right and a centered overlay for the
 * chosen letter. The bar holds an optional header symbol, A to Z and an optional footer symbol,
 * each taking an equal share of the bar's height. A touch on the bar maps its Y position to a
 * child index, and selectLetter then moves the list with the LetterIndexAdapter given to
 * setAdapter. The overlay shows only for A to Z when the adapter enables it, and hides when the
 * finger lifts or the touch is cancelled.
 */
package com.mivaro.mobile.epa.bankcard.view.letter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 列表右侧带A-Z字母栏，点击字母跳到该字母开头的第一项
 */
public class BCLetterListView extends FrameLayout {

    /**
     * Header symbol; selecting it scrolls to position 0.
     */
    private static final String HEADER = "\u2191";
    /**
     * Footer symbol; selecting it scrolls to the last item.
     */
    private static final String FOOTER = "#";

    private ListView listView;
    private LinearLayout letterBar;
    private TextView positionView;
    private LetterIndexAdapter adapter;
    /**
     * Both start enabled, so the bar begins with 28 entries.
     */
    private boolean headerEnable = true;
    private boolean footerEnable = true;

    public BCLetterListView(Context context) {
        this(context, null);
    }

    public BCLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        letterBar = new LinearLayout(context);
        letterBar.setOrientation(LinearLayout.VERTICAL);
        letterBar.setGravity(Gravity.CENTER_HORIZONTAL);
        // Added after the list, so it draws over the list's right edge.
        addView(letterBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        // The bar as a whole takes touches rather than each letter view, so dragging along it
        // keeps selecting.
        letterBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onLetterTouch(event);
            }
        });

        positionView = new TextView(context);
        positionView.setTextSize(40);
        positionView.setTextColor(Color.WHITE);
        positionView.setBackgroundColor(0x99000000);
        positionView.setGravity(Gravity.CENTER);
        positionView.setVisibility(View.GONE);
        // 80dp in pixels, for example 160 px at density 2.0.
        int size = (int) (80 * context.getResources().getDisplayMetrics().density);
        // Added last, so it draws above both the list and the bar.
        addView(positionView, new LayoutParams(size, size, Gravity.CENTER));
        buildLetterBar();
    }

    public void setAdapter(LetterIndexAdapter adapter) {
        this.adapter = adapter;
        // The list shows rows from this same adapter, so the positions from getPositionForLetter
        // index the visible rows.
        listView.setAdapter(adapter);
    }

    public void setLetterBarVisibility(int visibility) {
        letterBar.setVisibility(visibility);
    }

    public void setLetterHeaderEnable(boolean enable) {
        // Each toggle removes and recreates every letter view.
        headerEnable = enable;
        buildLetterBar();
    }

    public void setLetterFooterEnable(boolean enable) {
        footerEnable = enable;
        buildLetterBar();
    }

    private void buildLetterBar() {
        letterBar.removeAllViews();
        if (headerEnable) {
            addLetter(HEADER);
        }
        for (char c = 'A'; c <= 'Z'; c++) {
            addLetter(String.valueOf(c));
        }
        if (footerEnable) {
            addLetter(FOOTER);
        }
    }

    private void addLetter(String letter) {
        TextView letterView = new TextView(getContext());
        letterView.setText(letter);
        letterView.setTextSize(11);
        letterView.setTextColor(0xFF3399FF);
        letterView.setGravity(Gravity.CENTER);
        letterView.setPadding(8, 0, 8, 0);
        // Zero height with weight 1 splits the bar evenly among its children, which the index
        // calculation in onLetterTouch relies on.
        letterBar.addView(letterView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1));
    }

    private boolean onLetterTouch(MotionEvent event) {
        int count = letterBar.getChildCount();
        // Before layout the height is 0, and dividing by it would give no usable index; returning
        // false lets the touch pass on.
        if (count == 0 || letterBar.getHeight() == 0) {
            return false;
        }
        int action = event.getAction();
        // Only UP and CANCEL hide the overlay; every other action, including DOWN and MOVE,
        // selects a letter.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            positionView.setVisibility(View.GONE);
            return true;
        }
        // Example: bar height 560 with 28 entries and a touch at y=110 gives 110 / 560 * 28 = 5.5,
        // truncated to 5, which is E after the header.
        int index = (int) (event.getY() / letterBar.getHeight() * count);
        // Indices beyond either end, as when a drag leaves the bar, are consumed without
        // selecting; small negative values truncate to 0 and select the first entry.
        if (index < 0 || index >= count) {
            return true;
        }
        // Every child is a TextView made by addLetter, so the cast holds.
        selectLetter(((TextView) letterBar.getChildAt(index)).getText().toString());
        return true;
    }

    /**
     * 跳到该字母开头的第一项；字母没有对应项时列表不动
     */
    void selectLetter(String letter) {
        // Without an adapter, touches do nothing.
        if (adapter == null) {
            return;
        }
        if (HEADER.equals(letter)) {
            listView.setSelection(0);
            return;
        }
        if (FOOTER.equals(letter)) {
            // The last row, or 0 when the list is empty.
            listView.setSelection(Math.max(adapter.getCount() - 1, 0));
            return;
        }
        // Header and footer return earlier, so the overlay appears only for A to Z.
        if (adapter.isIndexEnabled()) {
            positionView.setText(letter);
            positionView.setVisibility(View.VISIBLE);
        }
        // Only the first character is used.
        int position = adapter.getPositionForLetter(letter.charAt(0));
        if (position >= 0) {
            listView.setSelection(position);
        }
    }
}
