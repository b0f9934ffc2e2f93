/*
 * Shows an order-page empty state made of an image, a tip text and a clickable button text; every
 * constructor inflates it once through initView. Callers configure it with setDescAndBtnText, and
 * a tap on the button reaches the registered ClickLisener only when one is set.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;

/**
 * 订单页空数据
 */

public class OrderEmptyView extends LinearLayout {

    // 图片
    private ImageView imageIcon;
    // 文案提示
    private TextView textTipDesc;
    // 点击提示
    private TextView textClick;

    private ClickLisener clickLisener;

    private Context mContext;


    /**
     * Image types for setDescAndBtnText. IMAGE_NO_NETWORK, and any value other than 0 to 2,
     * selects the network-error image.
     */
    public static final int IMAGE_FAIL = 0;
    public static final int IMAGE_NO_DATA = 1;
    public static final int IMAGE_NO_RESULT = 2;
    public static final int IMAGE_NO_NETWORK = 3;

    public OrderEmptyView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public OrderEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public OrderEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    /**
     * 初始化view
     */
    private void initView(){
        // Inflated without a parent, so the root's own layout params are dropped and the
        // MATCH_PARENT params given to addView apply instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_logistics_empty, null);
        imageIcon = (ImageView) view.findViewById(R.id.image_icon);
        textTipDesc = (TextView) view.findViewById(R.id.text_tip_desc);
        textClick = (TextView) view.findViewById(R.id.text_click);

        textClick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
              if(clickLisener != null){
                  clickLisener.onClick();
              }
            }
        });

        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 描述 按钮点击事件
     * @param desc 提示文案
     * @param imageType 图片类型
     * @param text 按钮文案
     * @param clickLisener 按钮点击回调
     */
    public void setDescAndBtnText(String desc, int imageType, String text, ClickLisener clickLisener){
        // An empty desc or text keeps whatever the layout or an earlier call set. The listener is
        // always replaced, so passing null makes the button do nothing.
        if (!TextUtils.isEmpty(desc)) {
            textTipDesc.setText(desc);
        }
        if(imageType == IMAGE_FAIL){
            imageIcon.setBackgroundResource(R.drawable.ts_order_fail);
        }else if(imageType == IMAGE_NO_DATA){
            imageIcon.setBackgroundResource(R.drawable.ts_order_no_data);
        }else if(imageType == IMAGE_NO_RESULT){
            imageIcon.setBackgroundResource(R.drawable.ts_order_search_no_result);
        }else {
            imageIcon.setBackgroundResource(R.drawable.my_coupon_net_error);
        }
        if (!TextUtils.isEmpty(text)) {
            textClick.setText(text);
        }
        this.clickLisener = clickLisener;
    }

    /**
     * 隐藏文字提示
     */
    public void setViewGone(){
        // Hides only the button text; the image and the tip stay visible.
        textClick.setVisibility(View.GONE);
    }

    public interface ClickLisener{
        void onClick();
    }
}
