/*
 * Shows one message banner in a window at the bottom centre of the activity. The banner is created
 * on the first showMsg call and reused afterwards, with later calls only changing its text. Its
 * close button hides it without removing it from the window. removeInviteView detaches it and
 * clears the reference, so the next showMsg builds a new one.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.common.manager;

import android.app.Activity;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;

public class InviteNewManager {

    View mView;
    private TextView mTvInviteMsg;
    private Activity mContext;
    private WindowManager mWindowManager;
    /**
     * Static, so every instance shares it; it is converted from dp only when the view is first
     * built, so setBottomMargin must run before that to have an effect.
     */
    private static float bottomMargin = 120;

    public InviteNewManager(Activity context, WindowManager windowManager) {
        this.mContext = context;
        this.mWindowManager = windowManager;
    }

    public void showMsg(String msg) {
        init(msg);
    }

    private void init(String msg) {
        // The view is built once; while mView is set, only the text changes and visibility is left
        // alone, so a banner the user closed stays hidden after a new message.
        if (mView == null) {
            mView = View.inflate(mContext, R.layout.pingou_invite_new_group, null);
            mTvInviteMsg = (TextView) mView.findViewById(R.id.tv_invite_msg);
            mTvInviteMsg.setText(msg);
            mView.setVisibility(View.VISIBLE);
            FrameLayout mLayoutClose = (FrameLayout) mView.findViewById(R.id.layout_close);
            mLayoutClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hiding keeps the view attached to the window, so removeInviteView still has
                    // to detach it.
                    mView.setVisibility(View.GONE);
                }
            });
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            //设置对话框类型
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            layoutParams.format = 1;
            // Not focusable and not touch-modal, so key input stays with the activity and touches
            // outside the banner reach the windows behind it.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;//设置窗口焦点及触摸

            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;//设置重心位置
            layoutParams.y = SystemUtils.dip2px(mContext, bottomMargin);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT ;

            // The add is skipped for a finishing activity, but mView is still kept, so later calls
            // on this instance only set the text.
            if (!mContext.isFinishing()) {
                mWindowManager.addView(mView, layoutParams);
            }
        } else {
            mTvInviteMsg = (TextView) mView.findViewById(R.id.tv_invite_msg);
            mTvInviteMsg.setText(msg);
        }
    }

    public static void setBottomMargin(float marginBottom) {
        InviteNewManager.bottomMargin = marginBottom;
    }

    public void removeInviteView() {
        if (mWindowManager != null && mView != null) {
            if (ViewCompat.isAttachedToWindow(mView)) {
                mWindowManager.removeViewImmediate(mView);
            }
            // Cleared even when the view was not attached, so the next showMsg inflates and adds a
            // fresh view.
            mView = null;
        }
    }
}
