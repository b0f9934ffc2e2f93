/*
 * Gives each RecyclerView item its spacing by view type. Every item starts with a 20-pixel top gap
 * and no side insets. Type 1 drops the top gap. Type 3 items in a staggered grid get mirrored side
 * insets by column. Type 6 keeps the top gap only at adapter position 1.
 */
package com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.View;

/**
 * 列表项间距
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {


    /**
     * Given in dp and converted to pixels on each getItemOffsets call; the other insets are raw
     * pixel values.
     */
    private int spacing; //间距距离
    private Context context;
    private String type = "1";

    public ItemSpacingDecoration(Context context, int spacing) {
        this.context = context;
        this.spacing = spacing;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // These defaults stand for any view type the switch does not list.
        outRect.top = 20;
        outRect.left = 0;
        outRect.right = 0;
        RecyclerView.ViewHolder vh = parent.getChildViewHolder(view);
        switch (vh.getItemViewType()) {
            case 1:
                outRect.top = 0;
                break;
            case 3:
                // The cast requires the RecyclerView to use a StaggeredGridLayoutManager; other
                // layout params throw ClassCastException.
                StaggeredGridLayoutManager.LayoutParams sp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();

                int spanIndex = sp.getSpanIndex();
                // For example, spacing 5 at density 2.0 gives px = 10.
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) spacing, context.getResources().getDisplayMetrics());
                // Spans 0, 2, … get 20 px on the left and px on the right; odd spans get the
                // mirror image.
                if (spanIndex % 2 == 0) {
                    outRect.left = 20;
                    outRect.right = px;
                } else {
                    outRect.left = px;
                    outRect.right = 20;
                }
                break;
            case 6:
                // Only the type-6 item at adapter position 1 keeps the 20-pixel top gap.
                outRect.top = vh.getAdapterPosition() == 1 ? 20 : 0;
                break;


        }
    }
}
