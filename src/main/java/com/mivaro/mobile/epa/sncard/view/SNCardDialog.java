/*
 * Builds a title-less dialog whose content layout, window size, gravity, vertical offset,
 * cancelability and background dimming are gathered by the nested Builder and applied in build().
 * The Builder only stores values until build() runs, so its setters can be called in any order.
 * build() creates the dialog, sets the content view and then rewrites the window attributes.
 * Callers reach views of the built layout through findView.
 */
package com.mivaro.mobile.epa.sncard.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 苏宁卡弹窗：布局、宽度、位置由Builder设置
 */
public class SNCardDialog extends Dialog {

    /**
     * Private so that dialogs come only from Builder.build(); the no-title feature is requested
     * here, before build() calls setContentView, because Android rejects window features requested
     * after content is set.
     */
    private SNCardDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public View findView(int id) {
        return findViewById(id);
    }

    public static class Builder {
        private final Context context;
        private int layoutId;
        /**
         * Width and height default to wrap content; fullScreen() is the only setter that changes
         * height, and a width() call after it still overrides the full-screen width.
         */
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        private int gravity = Gravity.CENTER;
        /**
         * Becomes the window's y offset: with center gravity it shifts the dialog from the center,
         * and with bottom gravity it lifts the dialog from the bottom edge.
         */
        private int offsetY;
        private boolean cancelable = true;
        private boolean dimBehind = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder layout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder center() {
            return gravity(Gravity.CENTER);
        }

        public Builder bottom() {
            return gravity(Gravity.BOTTOM);
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder offsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder dimBehind(boolean dimBehind) {
            this.dimBehind = dimBehind;
            return this;
        }

        public Builder fullScreen() {
            this.width = WindowManager.LayoutParams.MATCH_PARENT;
            this.height = WindowManager.LayoutParams.MATCH_PARENT;
            return this;
        }

        public SNCardDialog build() {
            SNCardDialog dialog = new SNCardDialog(context);
            // layout() is expected before build(), because layoutId is otherwise 0.
            dialog.setContentView(layoutId);
            dialog.setCancelable(cancelable);
            Window window = dialog.getWindow();
            if (window != null) {
                // The transparent window background lets the layout's own shape and corners show
                // instead of the default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = width;
                lp.height = height;
                lp.gravity = gravity;
                lp.y = offsetY;
                window.setAttributes(lp);
                // A dialog window dims what is behind it by default, so only the off case needs a
                // change.
                if (!dimBehind) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
            }
            return dialog;
        }
    }
}
