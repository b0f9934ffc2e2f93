/*
 * Plays a "fly" animation: a temporary ImageView is put on the activity's content frame at a
 * source view and moved toward a target view, then removed. startFlyAnimation computes start and
 * end points relative to the content frame and adds the view. It animates at once with a ready
 * bitmap, or first loads the image by URL and animates in the load callback. runFlyAnimation sets
 * the image, falling back to a default drawable, runs translation, rotation and scaling, then
 * notifies the listener and removes the view.
 */
package com.mivaro.mobile.ebuy.community.collect.ui.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

public class FlyAnimationHelper {
    /**
     * Holds the flying image's URL built by ImageUrlBuilder from the image URL and product code;
     * an empty product code is replaced with a fixed code.
     */
    public static final class ImageSource {
        private String url;
        private Bitmap bitmap;
        public ImageSource(String imgUrl, String productCode) {
            String code;
            if (TextUtils.isEmpty(productCode)) {
                code = "0000000000";
            } else {
                code = productCode;
            }
            this.url = ImageUrlBuilder.buildImgMoreURI(imgUrl, code, 1, 400);
        }
    }

    /**
     * 进行动画播放的帮助方法
     *
     * @param srcImage    动画起点视图
     * @param targetImage 动画终点视图
     * @param imageSource 飞行图片来源
     * @param endListener 动画结束回调，可为空
     */
    public static void startFlyAnimation(final View srcImage, final View targetImage,
                                         final ImageSource imageSource, final OnAnimationEndListener endListener) {
        // Without an Activity context nothing happens, since the app bar and content frame are
        // found through that activity.
        if (!(targetImage.getContext() instanceof Activity)) {
            return;
        }
        AppBarLayout appBarLayout = (AppBarLayout) (
                (Activity) targetImage.getContext()).findViewById(R.id.abl_activity_collect);
        // Expands the collect screen's app bar immediately, without animation, before positions
        // are read.
        appBarLayout.setExpanded(true, false);
        // 把飞行视图直接加在Activity的内容布局上进行动画播放
        final FrameLayout contentLayout = (FrameLayout) ((Activity) targetImage.getContext())
                .findViewById(android.R.id.content);
        // 对于绘制View来说它的X / Y属性对应的是左上角的坐标
        // 源位置
        final int[] sourceLoc = new int[2];
        // 目标位置
        int[] targetLoc = new int[2];
        srcImage.getLocationInWindow(sourceLoc);
        targetImage.getLocationInWindow(targetLoc);
        // 计算相对父级偏移值
        final int[] contentLoc = new int[2];
        contentLayout.getLocationInWindow(contentLoc);
        int[] srcLoc = new int[2];
        srcImage.getLocationInWindow(srcLoc);
        int[] targetLoc2 = new int[2];
        targetImage.getLocationInWindow(targetLoc2);
        // Start is the source's centre in content-frame coordinates: source at window x 300,
        // content at x 0, width 200 gives startX 400. The end is one-fifth into the target's width
        // at its top, e.g. target at x 900, width 100 gives endX 920.
        final int startX = srcLoc[0] - contentLoc[0] + srcImage.getWidth() / 2;
        final int startY = srcLoc[1] - contentLoc[1] + srcImage.getHeight() / 2;
        final int endX = targetLoc2[0] - contentLoc[0] + targetImage.getWidth() / 5;
        final int endY = targetLoc2[1] - contentLoc[1];
        // 创建视图
        final ImageView flyImage = new ImageView(srcImage.getContext());
        flyImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // 大小与源视图一致
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The flying view takes the source's measured size, and its top-left corner is placed at
        // the source's centre.
        lp.width = srcImage.getMeasuredWidth();
        lp.height = srcImage.getMeasuredHeight();
        flyImage.setX(startX);
        flyImage.setY(startY);
        contentLayout.addView(flyImage, lp);
        // Offsets for translationBy; with the numbers above dx is 920 - 400 = 520.
        final float dx = endX - startX;
        final float dy = endY - startY;
        if (imageSource.bitmap != null) {
            runFlyAnimation(contentLayout, flyImage, imageSource.bitmap, dx, dy, endListener);
        } else {
            // Without a bitmap and with an empty URL, nothing is loaded or animated.
            if (!TextUtils.isEmpty(imageSource.url)) {
                Meteor.with(srcImage.getContext()).
                        loadImage(imageSource.url, flyImage, R.drawable.eva_default_backgroud,
                                new LoadListener() {
                                    @Override
                                    public void onLoadCompleted(View view,
                                                                ImageInfo imageInfo) {
                                        // The animation starts only once the image loader reports
                                        // completion; meanwhile the loader shows the default
                                        // drawable.
                                        runFlyAnimation(contentLayout, flyImage,
                                                imageInfo.getBitmap(), dx, dy, endListener);
                                    }
                                });
            }
        }
    }

    private static void runFlyAnimation(final FrameLayout contentLayout, final ImageView flyImage,
                                        Bitmap flyBitmap, final float dx, final float dy, final OnAnimationEndListener
                                                mAnimationEndListener) {
        if (flyBitmap != null) {
            flyImage.setImageBitmap(flyBitmap);
        } else {
            flyImage.setImageResource(R.drawable.eva_default_backgroud);
        }
        // Rotation grows with vertical distance: 8280 * dy / content height, so dy of half the
        // height gives 4140 degrees. The move waits 150 ms, lasts 400 ms, shrinks to 0.8 scale and
        // decelerates.
        ViewCompat.animate(flyImage).
                translationXBy(dx)
                .translationYBy(dy).
                rotationBy(8280.0f * dy / contentLayout.getMeasuredHeight()).setStartDelay(150).setDuration(400).
                scaleX(0.8f).scaleY(0.8f).
                setInterpolator(new DecelerateInterpolator()).
                withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (mAnimationEndListener != null) {
                            mAnimationEndListener.onAnimationEnd();
                        }
                        // The listener runs first and then the temporary view is removed from the
                        // content frame.
                        contentLayout.removeView(flyImage);
                    }
                }).
                start();

    }


    /**
     * Optional callback run when the flight ends; startFlyAnimation accepts null.
     */
    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }
}
