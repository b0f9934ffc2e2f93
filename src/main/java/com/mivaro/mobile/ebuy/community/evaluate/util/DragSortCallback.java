/*
 * Lets an ItemTouchHelper reorder RecyclerView items by long-press drag in all four directions,
 * while items of view type 1 stay fixed and swiping is off. Dragging is disabled until
 * setDragEnabled(true) is called. After that, the listener gets onDragStart when an item is picked
 * up, onItemMoved for each accepted move, and onDragEnd when the dragged view is cleared.
 */
package com.mivaro.mobile.ebuy.community.evaluate.util;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 列表项拖拽回调实现
 */
public class DragSortCallback extends ItemTouchHelper.Callback {

    private ItemDragListener listener;
    /**
     * Read by isLongPressDragEnabled, so toggling it takes effect on the next long press.
     */
    private boolean dragEnabled = false;

    public DragSortCallback(ItemDragListener listener) {
        this.listener = listener;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }


    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // When clearView runs during a layout pass, the drag-end callback is skipped, not
        // deferred.
        if (!recyclerView.isComputingLayout()) {
            listener.onDragEnd(viewHolder);
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Fixed items get no drag flags, so they can't be picked up at all.
        boolean fixedPos = (viewHolder.getItemViewType() == 1);
        if (fixedPos) {
            return makeMovementFlags(0, 0);
        } else {
            int dragFlags =  ItemTouchHelper.UP | ItemTouchHelper.DOWN
                             | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, 0);
        }
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnabled;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder src,
                          RecyclerView.ViewHolder dest) {
        // Both the source and target types are checked, so no item is moved onto a fixed item's
        // position.
        boolean moved = (src.getItemViewType() != 1 && dest.getItemViewType() != 1);
        if (moved) {
            listener.onItemMoved(src, dest);
        }
        return moved;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // With swipe disabled, any non-idle state reaching here is a drag.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder.getItemViewType() != 1) {
            listener.onDragStart(viewHolder);
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) { }
}
