/*
 * Adds spacing only to RecyclerView items whose adapter view type is 2: each gets bottom padding,
 * and items at odd adapter positions also get right padding.
 */
package com.mivaro.mobile.ebuy.transaction.pay.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridItemDecoration extends RecyclerView.ItemDecoration {



    private int padding = 0;


    public GridItemDecoration(int padding){

        this.padding = padding;
    }



    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        int type = parent.getAdapter().getItemViewType(position);
        if (type == 2) {
            // With padding 8, position 4 gets offsets (0,0,0,8) and position 5 gets (0,0,8,8).
            if(position % 2 ==0){
                outRect.set(0,0,0,padding);
            }else {
                outRect.set(0,0,padding,padding);
            }
        }
    }

}
