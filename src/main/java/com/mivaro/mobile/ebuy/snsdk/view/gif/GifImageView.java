/*
 * Shows GIF data as a looping frame-by-frame animation. setBytes stops any running animation,
 * decodes the bytes with Glide's StandardGifDecoder into an AnimationDrawable and shows it, but
 * does not start it; startAnimation has to follow. clear stops playback and removes the drawable.
 * Decoding copies every frame into its own bitmap, so the whole animation is held in memory at
 * once.
 */
package com.mivaro.mobile.ebuy.snsdk.view.gif;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

/**
 * 播放GIF的ImageView：setBytes给出GIF数据，startAnimation开始循环播放，clear停止并清空
 */
public class GifImageView extends ImageView {

    /**
     * Lower bound in milliseconds for each frame's delay; a GIF delay of 0 becomes 20, while 100
     * stays 100.
     */
    private static final int MIN_FRAME_DELAY = 20;

    /**
     * Null before any data, after clear, or when the last bytes could not be decoded;
     * startAnimation then does nothing.
     */
    private AnimationDrawable animation;

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBytes(byte[] bytes) {
        // Stop the old animation before replacing it so it does not keep running after it is no
        // longer shown.
        stopAnimation();
        animation = decodeAnimation(getResources(), bytes);
        // When decoding fails this is null and the view shows no image.
        setImageDrawable(animation);
    }

    public void startAnimation() {
        if (animation != null) {
            animation.start();
        }
    }

    private void stopAnimation() {
        if (animation != null) {
            animation.stop();
        }
    }

    public void clear() {
        stopAnimation();
        animation = null;
        setImageDrawable(null);
    }

    /**
     * 把GIF数据解成逐帧动画；数据无法解码时为null
     */
    public static AnimationDrawable decodeAnimation(Resources resources, byte[] bytes) {
        // Null or empty input returns null before any decoder is made.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        StandardGifDecoder decoder = new StandardGifDecoder(new SimpleBitmapProvider());
        // A read status other than STATUS_OK, or a file with no frames, gives null rather than an
        // empty animation.
        if (decoder.read(bytes) != GifDecoder.STATUS_OK || decoder.getFrameCount() == 0) {
            return null;
        }
        AnimationDrawable drawable = new AnimationDrawable();
        // The animation loops without end instead of stopping on the last frame.
        drawable.setOneShot(false);
        for (int i = 0; i < decoder.getFrameCount(); i++) {
            // advance must come before getNextDelay and getNextFrame, since it moves the decoder
            // onto the frame they read; the first call moves it to frame 0.
            decoder.advance();
            int delay = Math.max(decoder.getNextDelay(), MIN_FRAME_DELAY);
            Bitmap frame = decoder.getNextFrame();
            if (frame != null) {
                // Each frame is copied into its own ARGB_8888 bitmap so it does not depend on the
                // decoder's bitmaps, and the decoder is cleared below. Frames that come back null
                // are skipped.
                drawable.addFrame(new BitmapDrawable(resources, frame.copy(Bitmap.Config.ARGB_8888, false)), delay);
            }
        }
        decoder.clear();
        // If every frame came back null, the result is null rather than an animation with no
        // frames.
        return drawable.getNumberOfFrames() == 0 ? null : drawable;
    }

    /**
     * Allocates a new bitmap or array on every request, and its release methods do nothing, so
     * nothing is pooled or reused.
     */
    private static class SimpleBitmapProvider implements GifDecoder.BitmapProvider {

        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    }
}
