/*
 * Collects a title, a message, left and right buttons (text, click listener and text color) and a
 * cancelable flag. create then builds the platform CustomDialog from them. The builder only stores
 * values and checks nothing, and each create call makes a new dialog from the current values.
 */
package com.mivaro.mobile.pinbuy.business.common.view;

import android.view.View;

import com.mivaro.mobile.components.dialog.CustomDialog;

/**
 * 拼购提示框：标题、内容、左右按钮，按钮文字颜色可指定。显示由平台的 {@link CustomDialog} 完成。
 */
public class PingoCustomDialog {

    public static class Builder {
        private CharSequence mTitle;
        private CharSequence mMessage;
        private CharSequence mLeftText;
        private View.OnClickListener mLeftListener;
        /**
         * Both button colors stay 0 unless set, and 0 is passed on as is.
         */
        private int mLeftColor;
        private CharSequence mRightText;
        private View.OnClickListener mRightListener;
        private int mRightColor;
        /**
         * Dialogs are cancelable unless setCancelable(false) is called.
         */
        private boolean mCancelable = true;

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setLeftButton(CharSequence text, View.OnClickListener listener) {
            mLeftText = text;
            mLeftListener = listener;
            return this;
        }

        public Builder setRightButton(CharSequence text, View.OnClickListener listener) {
            mRightText = text;
            mRightListener = listener;
            return this;
        }

        /**
         * @param color 左按钮文字颜色资源，0 为默认
         */
        public Builder setLetColor(int color) {
            mLeftColor = color;
            return this;
        }

        /**
         * @param color 右按钮文字颜色资源，0 为默认
         */
        public Builder setRightColor(int color) {
            mRightColor = color;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public CustomDialog create() {
            // Unset titles, texts and listeners are passed on as null. Each button also passes 0
            // as the third argument to the platform builder.
            return new CustomDialog.Builder()
                    .setTitle(mTitle)
                    .setMessage(mMessage)
                    .setLeftButton(mLeftText, mLeftColor, 0, mLeftListener)
                    .setRightButton(mRightText, mRightColor, 0, mRightListener)
                    .setCancelable(mCancelable)
                    .create();
        }
    }
}
