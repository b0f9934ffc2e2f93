/*
 * Crops one image given by URI and writes the result to an output URI chosen by the caller.
 * onCreate reads the output target, size and format from the Intent extras and decodes the source
 * at reduced size so its longest side stays near MAX_IMAGE_SIDE. It then hands the bitmap and the
 * aspect ratio to an embedded CropView. The view keeps the crop rectangle in the decoded bitmap's
 * pixels and maps both drawing and touches through a fit-to-view scale, so save() can cut that
 * rectangle straight out of the same bitmap, optionally scale it and compress it into the output
 * stream. The activity and the view share the bitmap, and onDestroy recycles it.
 */
package com.mivaro.mobile.components.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.R;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 裁剪图片：参数同系统的裁剪（data为原图，aspectX/aspectY为裁剪框比例，outputX/outputY为输出大小，
 * MediaStore.EXTRA_OUTPUT为输出文件，outputFormat为输出格式）。拖动裁剪框移动，拖动右下角缩放；
 * 保存后以RESULT_OK返回输出地址，取消以RESULT_CANCELED返回。
 */
public class CropImageActivity extends SuningBaseActivity {

    private static final String TAG = "CropImageActivity";
    /** 读入的图片最长边不超过此值，过大的图按2的倍数缩小读入 */
    private static final int MAX_IMAGE_SIDE = 1280;

    /**
     * Decoded source image, in the same pixel space as CropView's crop rectangle; null until
     * decoded and again after onDestroy recycles it.
     */
    private Bitmap bitmap;
    private CropView cropView;
    /**
     * Where the cropped image is written; when it is null, save() cancels instead of writing.
     */
    private Uri outputUri;
    /**
     * Requested output size. The crop is scaled only when both outputX and outputY are positive;
     * otherwise it is written at its own pixel size.
     */
    private int outputX;
    private int outputY;
    /**
     * Stays in use when the outputFormat extra is absent or does not name a CompressFormat
     * constant.
     */
    private Bitmap.CompressFormat outputFormat = Bitmap.CompressFormat.JPEG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cpt_crop_image);
        setSatelliteMenuVisible(false);
        Intent intent = getIntent();
        outputUri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Missing extras leave outputX and outputY at 0, which means no scaling.
        outputX = intent.getIntExtra("outputX", 0);
        outputY = intent.getIntExtra("outputY", 0);
        String format = intent.getStringExtra("outputFormat");
        if (format != null) {
            try {
                // valueOf needs the exact enum constant name, such as "PNG" or "WEBP"; any other
                // string throws, and the JPEG default is kept.
                outputFormat = Bitmap.CompressFormat.valueOf(format);
            } catch (IllegalArgumentException e) {
                SuningLog.e(TAG, e);
            }
        }
        // A null or unreadable data URI gives null, and the activity then ends with
        // RESULT_CANCELED before any view is built.
        bitmap = decode(intent.getData());
        if (bitmap == null) {
            SuningToaster.showMessage(this, R.string.cpt_crop_load_failed);
            setResult(Activity.RESULT_CANCELED);
            finish();
            // finish() does not stop this method, so the return keeps the crop view from being
            // built around a null bitmap.
            return;
        }
        cropView = new CropView(this);
        // The aspect extras default to 0, which CropView treats as a free crop that starts as the
        // whole image.
        cropView.setImage(bitmap, intent.getIntExtra("aspectX", 0), intent.getIntExtra("aspectY", 0));
        ((ViewGroup) findViewById(R.id.cpt_crop_container)).addView(cropView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        findViewById(R.id.cpt_crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.cpt_crop_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * Decodes in two passes over the URI: the first reads only the bounds, and the second decodes
     * the pixels with a power-of-two inSampleSize. Returns null for a null URI or when opening or
     * reading fails.
     */
    private Bitmap decode(Uri uri) {
        if (uri == null) {
            return null;
        }
        InputStream in = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            // The bounds pass consumes the stream, so it is closed here and the URI is opened
            // again for the pixel pass.
            in.close();
            int sampleSize = 1;
            // Doubles until the longest side divided by the sample size is at most MAX_IMAGE_SIDE.
            // For a 4000x3000 image: 4000/1 and 4000/2 are too large, 4000/4 = 1000 fits, so
            // sampleSize = 4 and about 1000x750 is decoded.
            while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_IMAGE_SIDE) {
                sampleSize *= 2;
            }
            // Fresh options, so inJustDecodeBounds from the first pass is not carried over.
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            in = getContentResolver().openInputStream(uri);
            // BitmapFactory returns null when the data is not a decodable image, and onCreate
            // handles that like a read failure.
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            SuningLog.e(TAG, e);
            return null;
        } finally {
            // Closes the second stream, or the first one if the failure came before it was
            // replaced.
            close(in);
        }
    }

    /**
     * Cuts the crop rectangle out of the decoded bitmap, scales it when both output dimensions are
     * set, and compresses it at quality 90 into the output URI. On a write failure the screen
     * stays open with a toast. On success the caller gets RESULT_OK with the output URI as the
     * Intent data.
     */
    private void save() {
        if (outputUri == null) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        Rect rect = cropView.getCropRect();
        // The rectangle is in the decoded bitmap's pixels, which can be smaller than the source.
        // For example, a 200x100 crop of an image read at sampleSize 4 covers 800x400 of the
        // original.
        Bitmap cropped = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
        if (outputX > 0 && outputY > 0) {
            // Scales to exactly outputX by outputY, so a crop whose ratio differs from
            // outputX:outputY is stretched.
            cropped = Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
        }
        OutputStream out = null;
        try {
            out = getContentResolver().openOutputStream(outputUri);
            // A null stream and a false compress result are both turned into an IOException, so
            // they share the failure path below.
            if (out == null || !cropped.compress(outputFormat, 90, out)) {
                throw new IOException("cannot write " + outputUri);
            }
        } catch (IOException | SecurityException e) {
            SuningLog.e(TAG, e);
            SuningToaster.showMessage(this, R.string.cpt_crop_save_failed);
            // Returns without finishing, so the crop screen stays open after the failure toast.
            return;
        } finally {
            // Also runs on the early return, so the stream is closed on both success and failure.
            close(out);
        }
        setResult(Activity.RESULT_OK, new Intent().setData(outputUri));
        finish();
    }

    /**
     * Closes quietly; an IOException from close is ignored.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // 已关闭
            }
        }
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.cpt_crop_title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmap != null) {
            // Frees the decoded source bitmap, which CropView also references.
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * 显示图片与裁剪框；裁剪框以图片的像素为单位
     */
    static class CropView extends View {
        /**
         * Touch radius around the bottom-right corner that starts a resize, in dp; it is converted
         * to image pixels on each touch.
         */
        private static final float HANDLE_DP = 24;
        /**
         * Smallest crop width and height, in image pixels, while resizing.
         */
        private static final int MIN_CROP = 32;

        private final Paint maskPaint = new Paint();
        private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Where the scaled image was last drawn, in view coordinates; reused each frame rather
         * than allocated.
         */
        private final RectF imageBounds = new RectF();
        private Bitmap image;
        private int aspectX;
        private int aspectY;
        /**
         * Crop rectangle in image pixels; setImage, moveBy and resizeTo keep it inside the image.
         */
        private final Rect crop = new Rect();
        private float lastX;
        private float lastY;
        /**
         * Which gesture the current touch started. Set on ACTION_DOWN and cleared on UP or CANCEL;
         * at most one is true.
         */
        private boolean resizing;
        private boolean dragging;

        CropView(Context context) {
            super(context);
            maskPaint.setColor(0x99000000);
            framePaint.setColor(Color.WHITE);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        }

        /**
         * 初始裁剪框为图片中居中、符合比例的最大框；比例不全时为整张图
         */
        void setImage(Bitmap image, int aspectX, int aspectY) {
            this.image = image;
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            int width = image.getWidth();
            int height = image.getHeight();
            int cropWidth = width;
            int cropHeight = height;
            if (aspectX > 0 && aspectY > 0) {
                // Compares width:height with aspectX:aspectY by cross-multiplying in long so large
                // sizes cannot overflow. For a 1000x500 image at 1:1, 1000 > 500 means the image
                // is wider, so cropWidth = 500 and the crop is 500x500 at left 250.
                if ((long) width * aspectY > (long) height * aspectX) {
                    cropWidth = (int) ((long) height * aspectX / aspectY);
                } else {
                    cropHeight = (int) ((long) width * aspectY / aspectX);
                }
            }
            // Centers the crop; integer division puts any odd leftover pixel on the right or
            // bottom.
            int left = (width - cropWidth) / 2;
            int top = (height - cropHeight) / 2;
            crop.set(left, top, left + cropWidth, top + cropHeight);
            invalidate();
        }

        Rect getCropRect() {
            // Returns a copy, so callers cannot move the live crop rectangle.
            return new Rect(crop);
        }

        /**
         * Fit-inside scale from image pixels to view pixels, taken as the smaller of the two axis
         * ratios; 1 before layout or without an image. For example, a 1000x750 image in a 500x500
         * view gives min(0.5, 0.667) = 0.5.
         */
        private float scale() {
            if (image == null || getWidth() == 0 || getHeight() == 0) {
                return 1f;
            }
            return Math.min((float) getWidth() / image.getWidth(), (float) getHeight() / image.getHeight());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (image == null) {
                return;
            }
            float scale = scale();
            // Centers the scaled image, which leaves empty bands on the axis with room to spare.
            float left = (getWidth() - image.getWidth() * scale) / 2;
            float top = (getHeight() - image.getHeight() * scale) / 2;
            imageBounds.set(left, top, left + image.getWidth() * scale, top + image.getHeight() * scale);
            canvas.drawBitmap(image, null, imageBounds, null);
            float cl = left + crop.left * scale;
            float ct = top + crop.top * scale;
            float cr = left + crop.right * scale;
            float cb = top + crop.bottom * scale;
            // Four mask strips: full-width bands above and below the crop, then side pieces
            // between them, so no area is darkened twice.
            canvas.drawRect(imageBounds.left, imageBounds.top, imageBounds.right, ct, maskPaint);
            canvas.drawRect(imageBounds.left, cb, imageBounds.right, imageBounds.bottom, maskPaint);
            canvas.drawRect(imageBounds.left, ct, cl, cb, maskPaint);
            canvas.drawRect(cr, ct, imageBounds.right, cb, maskPaint);
            canvas.drawRect(cl, ct, cr, cb, framePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (image == null) {
                return false;
            }
            float scale = scale();
            // Uses the same offset math as onDraw; the two must stay in step or touches will miss
            // the drawn frame.
            float left = (getWidth() - image.getWidth() * scale) / 2;
            float top = (getHeight() - image.getHeight() * scale) / 2;
            // 触点换算为图片像素
            float x = (event.getX() - left) / scale;
            float y = (event.getY() - top) / scale;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Converts the handle radius from dp to image pixels, so it keeps the same
                    // finger size on screen at any scale.
                    float handle = HANDLE_DP * getResources().getDisplayMetrics().density / scale;
                    // A touch near the bottom-right corner resizes, even slightly outside the
                    // crop; otherwise a touch inside the crop drags it.
                    resizing = Math.abs(x - crop.right) < handle && Math.abs(y - crop.bottom) < handle;
                    dragging = !resizing && crop.contains((int) x, (int) y);
                    lastX = x;
                    lastY = y;
                    // Returning false for touches outside both areas means this view gets no
                    // further events for that gesture.
                    return resizing || dragging;
                case MotionEvent.ACTION_MOVE:
                    if (resizing) {
                        resizeTo(x, y);
                    } else if (dragging) {
                        // Moves by the rounded change since the last event; lastX and lastY are
                        // then set to the raw position.
                        moveBy(Math.round(x - lastX), Math.round(y - lastY));
                    }
                    lastX = x;
                    lastY = y;
                    invalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    resizing = false;
                    dragging = false;
                    return true;
                default:
                    return false;
            }
        }

        /**
         * Shifts the crop without changing its size, clamping left to 0..imageWidth-cropWidth and
         * top likewise. In a 1000-wide image, a 400-wide crop at left 550 moved by +100 stops at
         * left 600.
         */
        private void moveBy(int dx, int dy) {
            int newLeft = Math.max(0, Math.min(crop.left + dx, image.getWidth() - crop.width()));
            int newTop = Math.max(0, Math.min(crop.top + dy, image.getHeight() - crop.height()));
            crop.offsetTo(newLeft, newTop);
        }

        /**
         * 右下角拖到(x, y)：保持比例，不小于最小框，不超出图片
         */
        private void resizeTo(float x, float y) {
            // New size runs from the fixed top-left corner to the touch, capped at the image edge
            // and at least MIN_CROP.
            int width = (int) Math.max(MIN_CROP, Math.min(x, image.getWidth()) - crop.left);
            int height = (int) Math.max(MIN_CROP, Math.min(y, image.getHeight()) - crop.top);
            if (aspectX > 0 && aspectY > 0) {
                // Shortens whichever side is too long for the ratio. At 4:3, a drag to 400x400
                // gives a height for the width of 300, which is at most 400, so the crop becomes
                // 400x300.
                int heightForWidth = (int) ((long) width * aspectY / aspectX);
                if (heightForWidth <= height) {
                    height = heightForWidth;
                } else {
                    width = (int) ((long) height * aspectX / aspectY);
                }
                // A ratio-correct size that would cross the image edge is dropped, and the crop
                // stays unchanged for this move.
                if (crop.top + height > image.getHeight() || crop.left + width > image.getWidth()) {
                    return;
                }
            }
            // Without a ratio, clipping here keeps the crop inside the image even when MIN_CROP
            // pushed the size past the edge.
            crop.right = Math.min(crop.left + width, image.getWidth());
            crop.bottom = Math.min(crop.top + height, image.getHeight());
        }
    }
}
