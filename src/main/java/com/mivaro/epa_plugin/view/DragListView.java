/*
 * A ListView that reorders rows by long press and release. A long press records the pressed row,
 * and the touch events after it are consumed until the finger lifts. The row under the lift point
 * is then reported to OnDropListener together with the start row. The listener itself has to move
 * the data.
 */
package com.mivaro.epa_plugin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 可拖动排序的列表: 长按一行后拖到另一行松开, 交给 OnDropListener 移动
 */
public class DragListView extends ListView {

    public interface OnDropListener {
        void onDrop(int from, int to);
    }

    private OnDropListener dropListener;
    /**
     * Row chosen by the last long press, or INVALID_POSITION when no drag is active.
     */
    private int dragPosition = INVALID_POSITION;

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                dragPosition = position;
                view.setPressed(true);
                // Returning true consumes the long press, so no item click follows.
                return true;
            }
        });
    }

    public void setDropViewListener(OnDropListener listener) {
        this.dropListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragPosition != INVALID_POSITION) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP) {
                // e.g. pressed on row 2 and released over row 5 gives onDrop(2, 5); a release
                // outside any row or on the same row reports nothing.
                int to = pointToPosition((int) event.getX(), (int) event.getY());
                int from = dragPosition;
                dragPosition = INVALID_POSITION;
                if (to != INVALID_POSITION && to != from && dropListener != null) {
                    dropListener.onDrop(from, to);
                }
                return true;
            } else if (action == MotionEvent.ACTION_CANCEL) {
                dragPosition = INVALID_POSITION;
                return true;
            } else if (action == MotionEvent.ACTION_MOVE) {
                // Moves are consumed so the list does not scroll during a drag.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
