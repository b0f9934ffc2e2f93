/*
 * Shows a full-width pop-up menu with up to two buttons. Each button's text, optional icon and
 * optional fixed height come in as resource ids in the constructor. A text id of -1 hides that
 * button entirely, while -1 for an icon or the height keeps the layout's default. The content view
 * is built once in the constructor, but the click listeners are read only at click time, so they
 * can be set any time after construction. Each button click calls its listener if one is set, then
 * dismisses the pop-up.
 */
package com.mivaro.mobile.ebuy.community.history.d;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;

/**
 * 优惠券项菜单
 *
 */
public class CouponPopup extends PopupWindow {

    /**
     * Resource ids kept for initContent; -1 in any of them means not set.
     */
    private final int leftTextRes;
    private final int rightTextRes;
    private final int leftIconRes;
    private final int rightIconRes;
    private final int buttonHeightRes;

    /**
     * May be null; a click then only dismisses the pop-up.
     */
    private OnLeftClickListener leftListener;
    private OnRightClickListener rightListener;

    /**
     * 优惠券项菜单
     *
     * @param context
     * @param leftTextRes    左边按钮文字
     * @param rightTextRes   右边按钮文字
     * @param leftIconRes    左边按钮图标
     * @param rightIconRes   右边按钮图标
     * @param buttonHeightRes 按钮布局高度
     */
    public CouponPopup(Context context, int leftTextRes, int rightTextRes, int leftIconRes,
                       int rightIconRes, int buttonHeightRes) {
        super(context);
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout constants, giving full width and
        // the content's height.
        this.setWidth(-1);
        this.setHeight(-2);
        setTouchable(true);
        // Focusable so the pop-up takes input focus while it is shown.
        setFocusable(true);
        // A fully transparent drawable, so only the inflated layout is visible.
        ColorDrawable bg = new ColorDrawable(0x0);
        this.setBackgroundDrawable(bg);
        this.leftTextRes = leftTextRes;
        this.rightTextRes = rightTextRes;
        this.leftIconRes = leftIconRes;
        this.rightIconRes = rightIconRes;
        this.buttonHeightRes = buttonHeightRes;
        // Must run after the fields are assigned, because initContent reads them.
        initContent(context);
    }

    private void initContent(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.history_layout_popup_coupon, null);
        // 左按钮容器
        View ll_left = view.findViewById(R.id.ll_left);
        // 右按钮容器
        View ll_right = view.findViewById(R.id.ll_right);
        // 左文字
        TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
        ImageView iv_left = (ImageView) view.findViewById(R.id.iv_left);
        TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
        ImageView iv_right = (ImageView) view.findViewById(R.id.iv_right);

        // A text id of -1 hides the whole left container and skips its icon, height and click
        // setup.
        if (leftTextRes == -1) {
            ll_left.setVisibility(View.GONE);
        } else {
            tv_left.setText(leftTextRes);
            if (leftIconRes != -1) {
                iv_left.setImageResource(leftIconRes);
            }
            // One dimension resource sets the height of both buttons, converted to pixels; the
            // width stays wrap-content.
            if (buttonHeightRes != -1) {
                ll_left.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, context.getResources()
                        .getDimensionPixelSize(buttonHeightRes)));
            }
            ll_left.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener runs before dismiss, so it still sees the pop-up as showing.
                    if (leftListener != null) {
                        leftListener.onLeftClick();
                    }
                    // 关闭弹出框
                    CouponPopup.this.dismiss();
                }
            });
        }

        // The right button mirrors the left one, with the same -1 rules and the same shared
        // height.
        if (rightTextRes == -1) {
            ll_right.setVisibility(View.GONE);
        } else {
            tv_right.setText(rightTextRes);
            if (rightIconRes != -1) {
                iv_right.setImageResource(rightIconRes);
            }
            if (buttonHeightRes != -1) {
                ll_right.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, context.getResources()
                        .getDimensionPixelSize(buttonHeightRes)));
            }
            ll_right.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (rightListener != null) {
                        rightListener.onRightClick();
                    }
                    // 关闭弹出框
                    CouponPopup.this.dismiss();
                }
            });
        }

        // Set only after both buttons are configured, so the pop-up never holds a half-built view.
        setContentView(view);
    }

    /**
     * 设置左按钮的点击事件
     *
     * @param leftListener
     */
    public void setLeftListener(OnLeftClickListener leftListener) {
        this.leftListener = leftListener;
    }

    /**
     * 设置右按钮的点击事件
     *
     * @param rightListener
     */
    public void setRightListener(OnRightClickListener rightListener) {
        this.rightListener = rightListener;
    }

    /**
     * 左边按钮接口
     */
    public interface OnLeftClickListener {
        void onLeftClick();
    }

    /**
     * 右边按钮接口
     */
    public interface OnRightClickListener {
        void onRightClick();
    }
}
