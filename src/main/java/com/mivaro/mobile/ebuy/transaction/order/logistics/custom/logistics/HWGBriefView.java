/*
 * Shows up to five logistics nodes in a single row of a five-column grid, each as a TextView whose
 * top icon is chosen by its position and by whether the node is lit. It also draws five dots in
 * each gap between neighbouring nodes. setList copies the nodes into the shared list, which the
 * inner adapter reads when binding, and shows or hides the view. onDraw later reads the laid-out
 * children's positions and icon sizes to place the dots, so it depends on binding having set each
 * icon and selected state.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.custom.logistics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.HwgNodeModel;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 海外购信息展示View
 */
public class HWGBriefView extends RecyclerView
{
    private HWGRecyclerAdapter adapter;
    /**
     * Radius in raw pixels, with no dp conversion.
     */
    private final int DEFAULT_POINT_RADIUS = 3;
    private final Paint mPaint = new Paint();
    /**
     * Index 0 colours dots before an unlit node, index 1 before a lit (selected) one.
     */
    private final int[] pointColors = {R.color.color_999999, R.color.color_ff5500};
    /**
     * Private copy shared with the adapter, so later changes to the caller's list do not reach the
     * view.
     */
    private final List<HwgNodeModel> list = new ArrayList<>();

    /**
     * Instantiates a new Hwg brief view.
     *
     * @param context the context
     */
    public HWGBriefView(Context context)
    {
        super(context);
        init();
    }

    /**
     * Instantiates a new Hwg brief view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public HWGBriefView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    /**
     * Instantiates a new Hwg brief view.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public HWGBriefView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Init.
     */
    private void init()
    {
        //初始化画笔。
        mPaint.setAntiAlias(false);
        mPaint.setStrokeWidth(DimenUtils.dip2px(getContext(), 6.0f));
        mPaint.setColor(ContextCompat.getColor(getContext(), pointColors[0]));
        // Five columns match the five-item cap, keeping every node in one row for the dot drawing.
        setLayoutManager(new GridLayoutManager(getContext(), 5));
        setAdapter(adapter = new HWGRecyclerAdapter());
        // Stays hidden until setList receives a non-empty list.
        setVisibility(GONE);
    }

    /**
     * 设置新的节点。
     *
     * @param list 要展示的节点
     */
    public void setList(List<HwgNodeModel> list)
    {
        // Cleared first so that a null or empty argument leaves nothing bound.
        this.list.clear();
        if (list == null || list.isEmpty())
        {
            setVisibility(GONE);
        } else
        {
            this.list.addAll(list);
            setVisibility(VISIBLE);
        }
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        drawBackgroundLine(canvas);
    }

    /**
     * 绘制背景线。
     *
     * @param canvas
     */
    private void drawBackgroundLine(Canvas canvas)
    {
        if (adapter == null || adapter.getItemCount() == 0)
        {
            return;
        }
        // Visits adjacent pairs (0,1), (1,2) and so on; three items give two gaps, and one item
        // gives none.
        for (int i = 0; i < adapter.getItemCount(); i++)
        {
            if (i + 1 < adapter.getItemCount())
            {
                drawBackgroundLine(canvas, i, i + 1);
            }
        }
    }

    private void drawBackgroundLine(Canvas canvas, int startIndex, int endIndex)
    {

        // The child index is taken as the adapter position, which holds only while every item is
        // an attached child in order.
        HWGRecyclerAdapter.BViewHolder startViewHolder = (HWGRecyclerAdapter.BViewHolder) getChildViewHolder(getChildAt(startIndex));
        HWGRecyclerAdapter.BViewHolder endViewHolder = (HWGRecyclerAdapter.BViewHolder) getChildViewHolder(getChildAt(endIndex));
        int left = startViewHolder.itemView.getLeft();
        int right = endViewHolder.itemView.getLeft();

        int y_top = startViewHolder.tv_ts_order_logistics_hwg_tips.getTop();
        int y_end = endViewHolder.tv_ts_order_logistics_hwg_tips.getTop();
        // Vertical midpoint of the two icon tops; the next step shifts it down by half their
        // average height. Tops 10 and 10 with icon heights 40 and 40 give y = 10 + 20 = 30, the
        // icons' centre.
        int y = (int) ((y_top + y_end) * 0.5f);

        Drawable startDrawable = getDrawableTop(startViewHolder.tv_ts_order_logistics_hwg_tips);
        Drawable endDrawable = getDrawableTop(endViewHolder.tv_ts_order_logistics_hwg_tips);
        y += (startDrawable.getIntrinsicHeight() + endDrawable.getIntrinsicHeight()) * 0.25f;

        // Right edge of the start icon centred in its cell. Left 0, width 100, icon 40 gives 70;
        // an end cell at left 100 gives endX 130.
        int startX = (int) (left + startViewHolder.itemView.getMeasuredWidth() * 0.5f + startDrawable.getIntrinsicWidth() * 0.5f);
        int endX = (int) (right + endViewHolder.itemView.getMeasuredWidth() * 0.5f - endDrawable.getIntrinsicWidth() * 0.5f);

        // A gap takes the colour of the node it leads into.
        int color = ContextCompat.getColor(getContext(), pointColors[endViewHolder.tv_ts_order_logistics_hwg_tips.isSelected() ? 1 : 0]);

        drawBackgroundPoint(canvas, color, startX, endX, y);
    }

    private void drawBackgroundPoint(Canvas canvas, int color, int startX, int endX, int y)
    {
        //计算每个点的xy坐标。
        float x;
        // Splits the span into six steps and draws five dots, centring them in the gap. For 70 and
        // 130: distance 11, first x 78, dots at 78, 89, 100, 111 and 122, with the middle one at
        // 100.
        float distance = (endX - startX + 6) * 1.0f / 6;
        x = startX + distance - 3;

        float radius = DEFAULT_POINT_RADIUS;

        //初始化画笔颜色
        mPaint.setColor(color);
        //绘制点
        for (int i = 0; i < 5; i++)
        {
            canvas.drawCircle(x, y, radius, mPaint);
            x += distance;
        }
    }

    private Drawable getDrawableTop(TextView tv)
    {
        // Compound drawables are ordered left, top, right, bottom, so index 1 is the icon set by
        // setDrawableTop.
        return tv == null ? null : tv.getCompoundDrawables()[1];
    }

    class HWGRecyclerAdapter extends RecyclerView.Adapter<HWGRecyclerAdapter.BViewHolder>
    {
        /**
         * Five icons per state, one per position; the five-item cap keeps position in range.
         */
        private final int[] imageIdNormal = {R.drawable.ts_order_logistics_00, R.drawable.ts_order_logistics_10,
                R.drawable.ts_order_logistics_20, R.drawable.ts_order_logistics_30,
                R.drawable.ts_order_logistics_40};
        private final int[] imageIdSelect = {R.drawable.ts_order_logistics_01, R.drawable.ts_order_logistics_11,
                R.drawable.ts_order_logistics_21, R.drawable.ts_order_logistics_31,
                R.drawable.ts_order_logistics_41};

        @Override
        public HWGRecyclerAdapter.BViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return new BViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ts_order_logistics_hwg, parent, false));
        }

        @Override
        public void onBindViewHolder(HWGRecyclerAdapter.BViewHolder holder, int position)
        {
            HwgNodeModel model = list.get(position);
            // Only the exact flag "1" counts as lit; anything else, null included, is unlit. The
            // selected state set here decides dot colour in onDraw.
            if ("1".equals(model.getLightFlag()))
            {//点亮了。
                setDrawableTop(holder.tv_ts_order_logistics_hwg_tips, imageIdSelect[position]);
                holder.tv_ts_order_logistics_hwg_tips.setSelected(true);
            } else
            {
                setDrawableTop(holder.tv_ts_order_logistics_hwg_tips, imageIdNormal[position]);
                holder.tv_ts_order_logistics_hwg_tips.setSelected(false);
            }
            holder.tv_ts_order_logistics_hwg_tips.setText(model.getNodeContent());
        }

        @Override
        public int getItemCount()
        {
            // Caps the count at five, matching the icon arrays and the grid width.
            return list.size() <= 5 ? list.size() : 5;
        }

        private void setDrawableTop(TextView tv, int resId)
        {
            if (tv != null)
            {
                // Intrinsic bounds make the drawn icon size equal to the intrinsic size that the
                // dot layout reads.
                tv.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
            }
        }

        class BViewHolder extends RecyclerView.ViewHolder
        {
            final TextView tv_ts_order_logistics_hwg_tips;

            public BViewHolder(View itemView)
            {
                super(itemView);
                tv_ts_order_logistics_hwg_tips = (TextView) itemView.findViewById(R.id.tv_ts_order_logistics_hwg_tips);
            }
        }
    }
}
