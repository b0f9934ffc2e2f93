/*
 * Shows a popup with up to two tappable areas, left and right, each set up from resource ids given
 * to the constructor. A text id of -1 hides that side, and a background id of -1 keeps the
 * layout's own background. A tap calls the matching listener, if one is set, and then always
 * dismisses the popup. The listeners are read at tap time, so they can be set after construction.
 */
package com.mivaro.mobile.ebuy.community.collect.filter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;

public class CollectPopupWindow extends PopupWindow {

    private LeftClickListener leftListener;

    private RightClickListener rightListener;

    private final int leftTextId;

    private final int rightTextId;

    private final int leftBackgroundId;

    private final int rightBackgroundId;

    public CollectPopupWindow(Context context, int leftTextId, int rightTextId, int leftBackgroundId, int rightBackgroundId, int height, int width) {
        super(context);

        // A height or width of zero or less falls back to wrap content for height and match parent
        // for width.
        if (height > 0) {
            setHeight(height);
        } else {
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        if (width > 0) {
            setWidth(width);
        } else {
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        }
        setTouchable(true);
        // Focusable lets the popup take focus and key events while shown; the transparent drawable
        // gives it a background without any visible color.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        this.leftTextId = leftTextId;
        this.rightTextId = rightTextId;
        this.leftBackgroundId = leftBackgroundId;
        this.rightBackgroundId = rightBackgroundId;

        initView(context);
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.collect_layout_popup, null);
        View leftView = contentView.findViewById(R.id.ll_left);
        View rightView = contentView.findViewById(R.id.ll_right);

        TextView leftTextView = (TextView) contentView.findViewById(R.id.tv_left);
        TextView rightTextView = (TextView) contentView.findViewById(R.id.tv_right);

        // When a side is hidden, its background id is ignored and it gets no click listener.
        if (leftTextId == -1) {
            leftView.setVisibility(View.GONE);
        } else {
            leftTextView.setText(leftTextId);
            if (leftBackgroundId != -1) {
                leftView.setBackgroundResource(leftBackgroundId);
            }
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (leftListener != null) {
                        leftListener.onLeftClick();
                    }
                    // Runs even with no listener set, so every tap closes the popup.
                    dismiss();
                }
            });
        }

        if (rightTextId == -1) {
            rightView.setVisibility(View.GONE);

        } else {
            rightTextView.setText(rightTextId);
            if (rightBackgroundId != -1) {
                rightView.setBackgroundResource(rightBackgroundId);
            }
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (rightListener != null) {
                        rightListener.onRightClick();
                    }
                    dismiss();
                }
            });
        }

        setContentView(contentView);
    }

    public void setLeftListener(LeftClickListener leftListener) {
        this.leftListener = leftListener;
    }

    public void setRightListener(RightClickListener rightListener) {
        this.rightListener = rightListener;
    }

    public interface LeftClickListener {
        void onLeftClick();
    }

    public interface RightClickListener {
        void onRightClick();
    }
}
