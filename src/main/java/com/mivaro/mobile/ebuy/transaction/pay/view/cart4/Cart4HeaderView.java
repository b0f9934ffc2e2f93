/*
 * Inflates a header made of a background image, a back icon and a title, and sizes it once at
 * construction so that it covers the status bar plus a 48dp bar. On Lollipop and later, the status
 * bar offset is added to the background's height and also used as the inner container's top
 * margin. As a result the background reaches under the status bar while the icon and title sit
 * below it. Callers then set the title, fade the background and title together, and read the
 * computed height through getItemHeight.
 */
package com.mivaro.mobile.ebuy.transaction.pay.view.cart4;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.util.TranslucentBarUtil;
import com.mivaro.service.ebuy.utils.DimenUtils;

public class Cart4HeaderView extends RelativeLayout {

    private RelativeLayout rlPayRlCart4Header;
    private ImageView tsPayIvCart4Background;
    private ImageView tsPayIvCart4Back;
    private TextView tsPayTvCart4Title;

    /**
     * Total header height in pixels (status bar offset plus 48dp), fixed at construction and not
     * recomputed later.
     */
    private int itemHeight;

    public Cart4HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public Cart4HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        int hh = (int) DimenUtils.dip2px(context,48);
        LayoutInflater.from(context).inflate(R.layout.layout_ts_pay_cart4_header, this);
        rlPayRlCart4Header = (RelativeLayout) findViewById(R.id.rl_pay_rl_cart4_header);
        tsPayIvCart4Background = (ImageView) findViewById(R.id.ts_pay_iv_cart4_background);
        tsPayIvCart4Back = (ImageView) findViewById(R.id.ts_pay_iv_cart4_back);
        tsPayTvCart4Title = (TextView) findViewById(R.id.ts_pay_tv_cart4_title);

        //调整headerItem的高度
        int statusBarOffsetPx = 0;
        // Below Lollipop the offset stays 0, so itemHeight is just 48dp. Example: a 72px offset
        // plus 48dp at density 3 (144px) gives itemHeight 216px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusBarOffsetPx = TranslucentBarUtil.getStatusBarOffsetPx(getContext());
        }
        itemHeight = statusBarOffsetPx + hh;

        ViewGroup.LayoutParams layoutParams = tsPayIvCart4Background.getLayoutParams();
        layoutParams.height = itemHeight;
        tsPayIvCart4Background.setLayoutParams(layoutParams);

        // The cast assumes the container carries RelativeLayout layout params; any other type
        // would throw ClassCastException.
        LayoutParams relativeParams = (LayoutParams) rlPayRlCart4Header.getLayoutParams();
        relativeParams.topMargin = statusBarOffsetPx;
        rlPayRlCart4Header.setLayoutParams(relativeParams);
    }

    public void setHeadTitle(String title){
        tsPayTvCart4Title.setText(title);
    }

    /**
     * The back icon is left at full opacity; only the background and the title fade.
     */
    public void setBackgroundAlpha(float alpha){
        tsPayIvCart4Background.setAlpha(alpha);
        tsPayTvCart4Title.setAlpha(alpha);
    }

    /**
     * Routes clicks only to the back icon; the header itself gets no listener through this
     * override.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        tsPayIvCart4Back.setOnClickListener(l);
    }

    public int getItemHeight() {
        return itemHeight;
    }
    public ImageView getFloatBackground() {
        return tsPayIvCart4Background;
    }
}
