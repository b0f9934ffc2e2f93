/*
 * Shows a message banner in its own window over an activity, placed at the bottom center and
 * lifted by a shared dip margin. The first showMsg inflates the layout, wires its close button and
 * adds the view to the window manager; later calls only swap the text. Hide and show toggle
 * visibility of the existing view. removeInviteView detaches the view and drops the reference, so
 * the next showMsg builds a fresh one.
 */
package com.mivaro.mobile.pinbuy.business.common.manager;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;

public class InviteNewManager {
    /**
     * This is static, so one value applies to every instance. It is read only when a view is first
     * built, so changing it does not move a banner that is already shown.
     */
    private static float bottomMargin = 120;
    private Activity mContext;
    private WindowManager mWindowManager;
    private TextView mTvInviteMsg;
    private View mView;

    public InviteNewManager(Activity context, WindowManager mWindowManager) {
        mContext = context;
        this.mWindowManager = mWindowManager;
    }

    public void showMsg(String msg) {
        init(msg);
    }

    private void init(final String msg) {
        if (null == mView) {
            mView = View.inflate(mContext, R.layout.pingou_invite_new_group, null);
            mTvInviteMsg = (TextView) mView.findViewById(R.id.tv_invite_msg);
            mTvInviteMsg.setText(msg);
            mView.setVisibility(View.VISIBLE);
            FrameLayout layoutClose = (FrameLayout) mView.findViewById(R.id.layout_close);
            layoutClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mView.setVisibility(View.GONE);
                }
            });
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            layoutParams.format = PixelFormat.RGBA_8888;
            // These flags let touches outside the banner reach the activity below, and they keep
            // the banner from taking key focus.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams.y = SystemUtils.dip2px(mContext, bottomMargin);
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Adding is skipped when the activity is finishing, but mView is still kept, so later
            // calls only update text on a view that was never attached.
            if (!mContext.isFinishing()) {
                mWindowManager.addView(mView, layoutParams);
            }
        } else {
            mTvInviteMsg = (TextView) mView.findViewById(R.id.tv_invite_msg);
            mTvInviteMsg.setText(msg);

        }
    }

    public static void setBottomMargin(float bottomMargin) {
        InviteNewManager.bottomMargin = bottomMargin;
    }

    public void setManageHide() {
        if (mView != null) {
            mView.setVisibility(View.GONE);
        }
    }

    public void setManageShow() {
        if (mView != null) {
            mView.setVisibility(View.VISIBLE);
        }
    }

    public void removeInviteView() {
        if (mWindowManager != null && mView != null) {
            if (ViewCompat.isAttachedToWindow(mView)) {
                mWindowManager.removeViewImmediate(mView);
            }
            mView = null;
        }
    }
}
