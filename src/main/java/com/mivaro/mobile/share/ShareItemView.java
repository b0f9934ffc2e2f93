/*
 * A 70dp-wide share menu entry that inflates the item layout and shows a ShareItem's title and
 * icon. When its inner layout is tapped, it reports the item's type code to an
 * OnShareItemClickListener. setData must run before a click, because onClick reads the type from
 * the stored item.
 */
package com.mivaro.mobile.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.R;
import com.mivaro.service.ebuy.utils.DimenUtils;

/**
 * <pre>
 * 功能：分享菜单对应布局类
 * </pre>
 */

public class ShareItemView extends LinearLayout implements View.OnClickListener {

    /**
     * Receives the tapped item's type code, for example 1 for WeChat friend in ShareActivity's
     * numbering.
     */
    public interface OnShareItemClickListener {
        public void onShareItemClick(int shareType);
    }

    /**
     * An overload of View.setOnClickListener that takes the share listener. Taps reach onClick
     * through the inner layout registered in initView.
     */
    public void setOnClickListener(OnShareItemClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    private ViewHolder viewHolder;
    private ShareItem model;
    private OnShareItemClickListener mOnClickListener;

    public ShareItemView(Context context) {
        super(context);
        // The width is fixed at 70dp, the same item width ShareActivity uses to centre five items
        // per row.
        LayoutParams params = new LinearLayout.LayoutParams(DimenUtils.dip2px(context, 70), LayoutParams.WRAP_CONTENT);
        addView(View.inflate(context, R.layout.item_share_gridview, null), params);
        initView();
    }

    public ShareItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutParams params = new LinearLayout.LayoutParams(DimenUtils.dip2px(context, 70), LayoutParams.WRAP_CONTENT);
        addView(View.inflate(context, R.layout.item_share_gridview, null), params);
        initView();
    }

    public ShareItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutParams params = new LinearLayout.LayoutParams(DimenUtils.dip2px(context, 70), LayoutParams.WRAP_CONTENT);
        addView(View.inflate(context, R.layout.item_share_gridview, null), params);
        initView();
    }

    private class ViewHolder {
        private LinearLayout parentLayout;
        private TextView titleText;
        private ImageView iconImage;

    }

    /**
     * Registers this view as the click listener of the inflated inner layout, so taps on it reach
     * onClick.
     */
    private void initView() {
        viewHolder = new ViewHolder();
        viewHolder.parentLayout = (LinearLayout) findViewById(R.id.item_parent_share_layout);
        viewHolder.titleText = (TextView) findViewById(R.id.item_share_text);
        viewHolder.iconImage = (ImageView) findViewById(R.id.item_share_image);
        viewHolder.parentLayout.setOnClickListener(this);
    }

    public void setData(ShareItem item) {
        model = item;
        viewHolder.titleText.setText(item.getTitle());
        viewHolder.iconImage.setImageResource(item.getIcon());
    }

    @Override
    public void onClick(View v) {
        // With no listener a tap does nothing. With a listener but no prior setData, model is null
        // and getType throws.
        if (mOnClickListener != null) {
            int type = model.getType();
            mOnClickListener.onShareItemClick(type);
        }
    }

}
