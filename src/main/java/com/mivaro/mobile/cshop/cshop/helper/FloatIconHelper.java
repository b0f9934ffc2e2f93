/*
 * Shows, hides and wires up a floating icon on a CShopBaseActivity screen, and lets the user drag
 * it within a container view. Both static entry points attach the same kind of click listener: it
 * reports an SPM click, then calls one FloatIconCallback method chosen by a type string.
 * showFloatIcon takes that type from the HomeFloat and shows the icon only when its flag is "1".
 * showAutoFloatIcon takes the type as an argument and shows the icon whenever the entity is
 * non-null. Each also attaches a touch listener that moves the view with the finger, clamps it
 * inside the container, and on release snaps it to the nearer side edge.
 */
package com.mivaro.mobile.cshop.cshop.helper;

import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.cshop.model.home.HomeFloat;
import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;
import com.mivaro.mobile.cshop.util.CshopUtils;
import com.mivaro.mobile.cshop.util.ImageHelper;

/**
 * 悬浮按钮帮助类
 * 
 */
public class FloatIconHelper {

    /**
     * A null entity hides the icon. Otherwise the flag decides: "1" shows the icon and attaches
     * its listeners, and any other value, including null, hides it.
     */
    public static void showFloatIcon(final CShopBaseActivity activity, final ImageView floatIconView, final HomeFloat floatEntity, final FloatIconCallback callback, String creATime, final View contentContainer) {
        if (floatEntity == null) {
            floatIconView.setVisibility(View.GONE);
        } else {
            // The listener is built before the flag is checked, but it is only attached on the
            // visible branch.
            final View.OnClickListener floatListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is reported with the three resource strings before any callback
                    // runs, so types that do not match a case are still reported.
                    CshopUtils.reportSpmClick(activity.getString(R.string.cshop_new_click_shp),
                            activity.getString(R.string.cshop_new_click_W51z),
                            activity.getString(R.string.cshop_new_click_1));

                    final String activityType = floatEntity.getActivityType();
                    // A null activity type becomes "", because a switch on a null String throws
                    // NullPointerException. Types other than "0", "8" and "52" trigger no
                    // callback.
                    switch (activityType == null ? "" : activityType) {
                        case "0":
                            callback.onTypedUrlOpened(floatEntity.getIconCustomUrlType(), floatEntity.getIconCustomUrl());
                            break;
                        case "8":
                            callback.onSimpleAction();
                            break;
                        case "52":
                            callback.onUrlOpened(floatEntity.getDrawUrl());
                            break;
                    }
                }
            };

            if ("1".equals(floatEntity.getFlag())) {
                floatIconView.setVisibility(View.VISIBLE);
                ImageHelper.load(activity, floatEntity.getIconPic(), floatIconView);
                // onFloatShown fires once, during setup, and only for type "8". This matches the
                // click branch that calls onSimpleAction.
                if ("8".equals(floatEntity.getActivityType())) {
                    callback.onFloatShown();
                }

                floatIconView.setOnClickListener(floatListener);
                DisplayMetrics dm = activity.getResources().getDisplayMetrics();
                // The limits live in one-element arrays so the anonymous listener can update them
                // while the captured references stay final. They start as the screen size in
                // pixels, and each ACTION_DOWN replaces them with the content container's current
                // size.
                final int[] xContainer = {dm.widthPixels};
                final int[] yContainer = {dm.heightPixels};
                floatIconView.setOnTouchListener(new View.OnTouchListener() {
                    // Per-listener state. lastX and lastY hold the touch-down point for the tap
                    // test. downX and downY are the reference point for drag deltas and move
                    // forward on every ACTION_MOVE. height is the icon height sampled at
                    // touch-down.
                    int lastX;
                    int lastY;
                    boolean isClick = false;
                    int downX;
                    int downY;
                    int height;

                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        int rawX;
                        int rawY;
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                isClick = false;
                                downX = (int) event.getRawX();
                                lastX = (int) event.getRawX();
                                downY = (int) event.getRawY();
                                lastY = (int) event.getRawY();

                                // Reading the size at every touch-down keeps the limits correct
                                // after layout or resize. If the container has not been laid out
                                // yet, both values read 0.
                                xContainer[0] = contentContainer.getWidth();
                                yContainer[0] = contentContainer.getHeight();
                                height = floatIconView.getHeight();
                                break;
                            case MotionEvent.ACTION_UP:
                                // Tap test against the down point. For example, down at x=100 and
                                // up at x=115 moves 15 px, which is not more than 20, so the
                                // method returns false and the click fires. Up at x=130 moves 30
                                // px, so it returns true and the click is swallowed.
                                if (Math.abs(event.getRawX() - lastX) > 20 || Math.abs(event.getRawY() - lastY) > 20) {
                                    isClick = true;
                                } else {
                                    isClick = false;
                                }
                                // 横向位移
                                rawX = (int) event.getRawX() - downX;
                                // 纵向位移
                                rawY = (int) event.getRawY() - downY;
                                // rawX is measured from the last MOVE position, not the original
                                // touch-down, so this is only the final small step of the drag.
                                int l = view.getLeft() + rawX;
                                int t = view.getTop() + rawY;
                                int r = view.getRight() + rawX;
                                int b = view.getBottom() + rawY;

                                // Snaps to whichever half holds the left edge, and uses the icon
                                // height from touch-down as the laid-out width. With a 1080 px
                                // container, a left edge of 300 is below 540, so the icon is
                                // placed at x=0. A left edge of 700 puts its right edge at 1080.
                                if (l < xContainer[0] / 2) {
                                    view.layout(0, t, height, b);
                                } else {
                                    view.layout(xContainer[0] - height, t, xContainer[0], b);
                                }
                                break;
                            case MotionEvent.ACTION_MOVE:
                                // Any move marks the gesture as a drag, and since MOVE returns
                                // true the view does not process these events itself.
                                isClick = true;
                                // 横向位移
                                rawX = (int) event.getRawX() - downX;
                                // 纵向位移
                                rawY = (int) event.getRawY() - downY;
                                // 相对与父布局需要移动的距离
                                int left = view.getLeft() + rawX;
                                int top = view.getTop() + rawY;
                                int right = view.getRight() + rawX;
                                int bottom = view.getBottom() + rawY;
                                // The horizontal clamps keep the view's width: a negative left
                                // becomes 0 with right equal to the width, and an overflowing
                                // right is pinned to the container width.
                                if (left < 0) {//移动到左侧
                                    right = view.getWidth();
                                    left = 0;
                                }
                                if (right > xContainer[0]) {//移动到右边
                                    right = xContainer[0];
                                    left = right - view.getWidth();
                                }
                                // The vertical range is fixed pixels: the top is at least 420 and
                                // the bottom at most the container height minus 140. For example,
                                // with a height of 1920 and a 150 px icon, the top stays between
                                // 420 and 1630. When the range is too small for both, the bottom
                                // clamp runs last and wins.
                                if (top < 420) {//移到顶端
                                    bottom = 420 + view.getHeight();
                                    top = 420;
                                }
                                if (bottom > yContainer[0] - 140) {//移到底端
                                    bottom = yContainer[0] - 140;
                                    top = bottom - view.getHeight();
                                }
                                view.layout(left, top, right, bottom);
                                // 重新设定初始坐标
                                downX = (int) event.getRawX();
                                downY = (int) event.getRawY();
                                break;
                            // Other actions, such as ACTION_CANCEL, return false and move nothing.
                            default:
                                isClick = false;
                                break;
                        }
                        return isClick;
                    }
                });
            } else {
                floatIconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Implemented by the host screen. Each type value selects one of these methods, and
     * onFloatShown is the only one called during setup rather than on click.
     */
    public interface FloatIconCallback {

        void onSimpleAction();

        void onTypedUrlOpened(String urlType, String url);

        void onUrlOpened(String url);

        void onFloatShown();
    }

    /**
     * 显示自动配置的悬浮图标
     * @param type 浮标的样式
     */
    public static void showAutoFloatIcon(final CShopBaseActivity activity, final ImageView floatIconView, final HomeFloat floatEntity,
                                         final FloatIconCallback callback, String creATime, final View contentContainer, final String type,
                                         final boolean isSynchBirthDay, final boolean isSynchMemeberDay) {
        // Unlike showFloatIcon, there is no flag check here: a non-null entity is always shown,
        // and type picks both the icon and the click action.
        if (floatEntity == null) {
            floatIconView.setVisibility(View.GONE);
        } else {
            final View.OnClickListener floatListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CshopUtils.reportSpmClick(activity.getString(R.string.cshop_new_click_shp),
                            activity.getString(R.string.cshop_new_click_W51z),
                            activity.getString(R.string.cshop_new_click_1));

                    // type must be non-null, because a switch on a null String throws
                    // NullPointerException. Values other than "3", "4" and "5" only report the
                    // click.
                    switch (type) {
                        case "3":
                            // Each type reads its own sub-object of getAutoFloatIcon(): daka for
                            // "3", draw for "4". That sub-object must be present for the type in
                            // use.
                            callback.onTypedUrlOpened(floatEntity.getAutoFloatIcon().getDaka().getUrlType(), floatEntity.getAutoFloatIcon().getDaka().getUrl());
                            break;
                        case "4":
                            callback.onUrlOpened(floatEntity.getAutoFloatIcon().getDraw().getUrl());
                            break;
                        case "5":
                            callback.onSimpleAction();
                            break;
                    }
                }
            };

            // The icon is made visible before its image is chosen. For types other than "3", "4"
            // or "5", no image is loaded, but the view is still shown and draggable.
            floatIconView.setVisibility(View.VISIBLE);
            if ("3".equals(type)) {
                ImageHelper.load(activity, floatEntity.getAutoFloatIcon().getDaka().getIcon(), floatIconView);
            } else if ("4".equals(type)) {
                ImageHelper.load(activity, floatEntity.getAutoFloatIcon().getDraw().getIcon(), floatIconView);
            } else if ("5".equals(type)) {
                // Icon choice for type "5": if both flags are set, the gift-bag icon is used.
                // Birthday alone gives the birthday icon. Member day alone, or neither flag, gives
                // the member-day icon.
                if (isSynchBirthDay && isSynchMemeberDay) {
                    ImageHelper.load(activity, floatEntity.getAutoFloatIcon().getGiftBag().getIcon(), floatIconView);
                } else if (isSynchBirthDay) {
                    ImageHelper.load(activity, floatEntity.getAutoFloatIcon().getBirthDay().getIcon(), floatIconView);
                } else if (isSynchMemeberDay) {
                    ImageHelper.load(activity, floatEntity.getAutoFloatIcon().getMemDay().getIcon(), floatIconView);
                } else {
                    ImageHelper.load(activity, floatEntity.getAutoFloatIcon().getMemDay().getIcon(), floatIconView);
                }
            }

            // Like type "8" in showFloatIcon, type "5" signals onFloatShown during setup and calls
            // onSimpleAction on click.
            if ("5".equals(type)) {
                callback.onFloatShown();
            }

            floatIconView.setOnClickListener(floatListener);
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            final int[] xContainer = {dm.widthPixels};
            final int[] yContainer = {dm.heightPixels};
            // This listener repeats the drag, clamp, snap and tap-threshold rules of the one in
            // showFloatIcon. It has its own per-gesture state and its own container-size arrays.
            floatIconView.setOnTouchListener(new View.OnTouchListener() {
                int lastX;
                int lastY;
                boolean isClick = false;
                int downX;
                int downY;
                int height;

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    int rawX;
                    int rawY;
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            isClick = false;
                            downX = (int) event.getRawX();
                            lastX = (int) event.getRawX();
                            downY = (int) event.getRawY();
                            lastY = (int) event.getRawY();

                            xContainer[0] = contentContainer.getWidth();
                            yContainer[0] = contentContainer.getHeight();
                            height = floatIconView.getHeight();
                            break;
                        case MotionEvent.ACTION_UP:
                            // The same 20 px tap threshold applies, measured from the touch-down
                            // point.
                            if (Math.abs(event.getRawX() - lastX) > 20 || Math.abs(event.getRawY() - lastY) > 20) {
                                isClick = true;
                            } else {
                                isClick = false;
                            }
                            // 横向位移
                            rawX = (int) event.getRawX() - downX;
                            // 纵向位移
                            rawY = (int) event.getRawY() - downY;
                            int l = view.getLeft() + rawX;
                            int t = view.getTop() + rawY;
                            int r = view.getRight() + rawX;
                            int b = view.getBottom() + rawY;

                            // The icon snaps to the left or right edge depending on which half of
                            // the container its left edge ends in.
                            if (l < xContainer[0] / 2) {
                                view.layout(0, t, height, b);
                            } else {
                                view.layout(xContainer[0] - height, t, xContainer[0], b);
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            isClick = true;
                            // 横向位移
                            rawX = (int) event.getRawX() - downX;
                            // 纵向位移
                            rawY = (int) event.getRawY() - downY;
                            // 相对与父布局需要移动的距离
                            int left = view.getLeft() + rawX;
                            int top = view.getTop() + rawY;
                            int right = view.getRight() + rawX;
                            int bottom = view.getBottom() + rawY;
                            if (left < 0) {//移动到左侧
                                right = view.getWidth();
                                left = 0;
                            }
                            if (right > xContainer[0]) {//移动到右边
                                right = xContainer[0];
                                left = right - view.getWidth();
                            }
                            // The same fixed 420 px top limit and 140 px bottom margin apply, in
                            // container pixels.
                            if (top < 420) {//移到顶端
                                bottom = 420 + view.getHeight();
                                top = 420;
                            }
                            if (bottom > yContainer[0] - 140) {//移到底端
                                bottom = yContainer[0] - 140;
                                top = bottom - view.getHeight();
                            }
                            view.layout(left, top, right, bottom);
                            // 重新设定初始坐标
                            downX = (int) event.getRawX();
                            downY = (int) event.getRawY();
                            break;
                        default:
                            isClick = false;
                            break;
                    }
                    return isClick;
                }
            });
        }
    }


}
