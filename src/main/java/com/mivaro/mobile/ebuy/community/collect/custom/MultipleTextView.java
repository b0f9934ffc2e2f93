/*
 * Lays out tag labels in wrapped rows inside a RelativeLayout, placing each label by its left and
 * top margins. The constructor reads text size and item padding from styled attributes and picks
 * different defaults on screens 720 px wide or narrower. It derives the usable row width from
 * layout_width minus two horizontal margins. setDataSource builds one TextView per tag, measures
 * it and starts a new row when it would pass that width; setPress restyles the labels to mark one
 * index as selected. setOnClickListener stores a listener for each label rather than for this
 * view, so it must be set before setDataSource.
 */
package com.mivaro.mobile.ebuy.community.collect.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.model.StoreTagModel;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 标签分层自动换行布局
 *
 */

public class MultipleTextView extends RelativeLayout {
    private final Context context;
    private final float textSize;

    private final int horizontalSpacing;
    private final int verticalSpacing;
    /**
     * Width in pixels a row may fill before wrapping; the end of the constructor subtracts two
     * margins from it.
     */
    private int maxWidth;
    private final int itemPaddingLeft;
    private final int itemPaddingRight;
    private final int itemPaddingTop;
    private final int itemPaddingBottom;
    private final List<TextView> itemViews;
    /**
     * Listener given to each label; it takes the place of this view's own click listener.
     */
    private View.OnClickListener itemClickListener;
    /**
     * Position in the list last passed to setDataSource; applied when labels are built and by
     * setPress.
     */
    private int selectedIndex;

    public MultipleTextView(Context context) {
        this(context, null);
    }

    public MultipleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemViews = new ArrayList<>();
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultipleView);
        // 文字大小
        textSize = typedArray.getDimensionPixelSize(R.styleable.MultipleView_MultipleTextSize,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
        int defaultItemPaddingLeft = 23;
        int defaultItemPaddingRight = 23;
        int defaultItemPaddingTop = 16;
        int defaultItemPaddingBottom = 16;
        int defaultHorizontalMargin = 16;
        // 标签之间横向间距
        float defaultHorizontalSpacing = 14f;
        //标签之间纵向间距
        float defaultVerticalSpacing = 14f;
        // Screens 720 px wide or less get smaller side padding, larger top and bottom padding and
        // margins (pixel defaults), and 12 dp spacing instead of 14 dp.
        if (getResources().getDisplayMetrics().widthPixels <= 720) {
            defaultItemPaddingLeft = 15;
            defaultItemPaddingRight = 15;
            defaultItemPaddingTop = 20;
            defaultItemPaddingBottom = 20;
            defaultHorizontalMargin = 20;

            defaultHorizontalSpacing = 12f;
            defaultVerticalSpacing = 12f;
        }
        // 标签之间横向间距
        horizontalSpacing = EvaluateUtils.dpToPx(context, defaultHorizontalSpacing);
        //标签之间纵向间距
        verticalSpacing = EvaluateUtils.dpToPx(context, defaultVerticalSpacing);
        itemPaddingLeft = typedArray.getDimensionPixelSize(R.styleable.MultipleView_MultipleTextPaddingLeft, defaultItemPaddingLeft);
        itemPaddingRight = typedArray.getDimensionPixelSize(R.styleable.MultipleView_MultipleTextPaddingRight, defaultItemPaddingRight);
        itemPaddingTop = typedArray.getDimensionPixelSize(R.styleable.MultipleView_MultipleTextPaddingTop, defaultItemPaddingTop);
        itemPaddingBottom = typedArray.getDimensionPixelSize(R.styleable.MultipleView_MultipleTextPaddingBottom, defaultItemPaddingBottom);
        typedArray.recycle();
        // A second lookup of platform attributes; index 2 of this array is layout_width.
        typedArray = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.id, android.R.attr.background, android.R.attr.layout_width, android.R.attr.layout_height, android.R.attr.layout_marginLeft, android.R.attr.layout_marginRight});
        try {
            // getDimensionPixelSize throws when layout_width holds a non-dimension value such as
            // match_parent, and the screen width is used instead; an absent attribute yields -1.
            maxWidth = typedArray.getDimensionPixelSize(2, -1);
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
            maxWidth = getResources().getDisplayMetrics().widthPixels;
        }
        // Example: a 1080 px width with each margin converting to 48 px leaves 984 px per row.
        maxWidth = maxWidth - EvaluateUtils.dpToPx(context, defaultHorizontalMargin) - EvaluateUtils.dpToPx(context, defaultHorizontalMargin);
        typedArray.recycle();
    }

    private int getItemWidth(View view) {
        return view.getMeasuredWidth();
    }

    /**
     * 设置标签
     */
    public void setDataSource(List<StoreTagModel> tagNames) {
        if (tagNames == null || tagNames.isEmpty()) {
            return;
        }
        // Rebuilds from scratch by dropping the old labels and clearing itemViews.
        removeAllViews();
        itemViews.clear();
        int pageToItem = 0;
        // Groups labels by row index; the rows are added in order afterwards, so children go row
        // by row, left to right.
        Map<Integer, List<View>> pageItem = new HashMap<>();
        List<View> itemView = new ArrayList<>();
        pageItem.put(pageToItem, itemView);
        int top = 0;
        int left = 0;
        for (int i = 0; i < tagNames.size(); i++) {
            final TextView tagTv = new TextView(context);
            // Every tag gets an entry in itemViews, even one skipped for a null name, so setPress
            // positions line up with tagNames. The list is cleared at the start of each call.
            itemViews.add(tagTv);
            CharSequence titile = tagNames.get(i).getShopTagName();
            // A tag without a name gets no view in the layout but keeps its slot in itemViews.
            if (titile == null) {
                continue;
            }
            tagTv.setText(titile);
            tagTv.setTag(tagNames.get(i));
            tagTv.setGravity(Gravity.CENTER);
            tagTv.setBackgroundResource(R.drawable.eva_collect_page_bg);
            tagTv.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
            tagTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tagTv.setPadding(itemPaddingLeft, itemPaddingTop, itemPaddingRight, itemPaddingBottom);
            if (itemClickListener != null) {
                // The selected label is highlighted here only when a click listener is set;
                // otherwise every label starts unselected.
                if (selectedIndex == i) {
                    tagTv.setBackgroundResource(R.drawable.eva_collect_selected_page_bg);
                    tagTv.setTextColor(ContextCompat.getColor(context, R.color.activity_desc_bg));
                }
                tagTv.setOnClickListener(itemClickListener);
            }
            //获得这个view的宽度和高度
            tagTv.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Measured with unspecified specs, so the label's natural unwrapped size decides where
            // it goes.
            int height = tagTv.getMeasuredHeight();
            int width = getItemWidth(tagTv);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Example with maxWidth 984 and spacing 42: three 300 px labels sit at left 0, 342 and
            // 684. left then reaches 1026, and 1026 + 300 passes 984, so a fourth label moves to
            // left 0 on the next row with top = height + spacing.
            if (left + width > maxWidth) {//当文本长度大于屏幕宽度，另起一行
                top += (verticalSpacing + height);
                ++pageToItem;
                pageItem.put(pageToItem, new ArrayList<View>());
                left = 0;
            }
            params.leftMargin = left;
            params.topMargin = top;
            // Spacing is added after every label, so the trailing space counts toward the next
            // wrap test.
            left += (width + horizontalSpacing);
            tagTv.setLayoutParams(params);
            pageItem.get(pageToItem).add(tagTv);
        }
        for (int i = 0; i <= pageToItem; i++) {
            for (int j = 0; j < pageItem.get(i).size(); j++) {
                TextView textView = (TextView) pageItem.get(i).get(j);
                textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(), textView.getPaddingBottom());
                addView(textView);
            }
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        itemClickListener = listener;

    }

    /**
     * Restyles every tracked label, including placeholders for unnamed tags. Padding is reapplied
     * because setBackgroundResource can replace it with the drawable's padding; an index outside
     * the list leaves every label unselected.
     */
    public void setPress(int index) {
        selectedIndex = index;
        for (int i = 0; i < itemViews.size(); i++) {
            final TextView tagTv = itemViews.get(i);
            if (index == i) {
                tagTv.setBackgroundResource(R.drawable.eva_collect_selected_page_bg);
                tagTv.setTextColor(ContextCompat.getColor(context, R.color.activity_desc_bg));
            } else {
                tagTv.setBackgroundResource(R.drawable.eva_collect_page_bg);
                tagTv.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
            }
            tagTv.setPadding(itemPaddingLeft, itemPaddingTop, itemPaddingRight, itemPaddingBottom);
        }
    }
}
