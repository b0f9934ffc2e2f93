/*
 * Loads bank logo PNGs from the app's assets and converts or rescales them between Bitmap and
 * Drawable. A lazily built singleton stores the application's AssetManager in a static field,
 * which bankIconDrawable and its fallback both read. For that reason getInstance must run before
 * any icon is loaded. The static scaling and conversion helpers need only the application
 * resources.
 */
package com.mivaro.mobile.paysdk.pay.common.utils;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.pay.CashierApplication;

import java.io.IOException;
import java.io.InputStream;

public class BanksIconManager {
    private static BanksIconManager mInstance;
    /**
     * Static, but set only by the constructor, so it stays null until the first getInstance call.
     */
    private static AssetManager mAssetManager;

    private BanksIconManager() {
        mAssetManager = CashierApplication.getInstance().getAssets();
    }

    /**
     * Synchronized so that concurrent first calls build a single instance.
     */
    public synchronized static BanksIconManager getInstance() {
        if (mInstance == null) {
            mInstance = new BanksIconManager();
        }
        return mInstance;
    }

    public Drawable bankIconDrawable(String bankType) {
        InputStream bankDrawable = null;
        Bitmap iconBitmap = null;
        try {
            // The type follows a fixed "BANK_0" prefix, so "3" opens bankicon/BANK_03.png and "12"
            // opens bankicon/BANK_012.png.
            bankDrawable = mAssetManager.open("bankicon/" + "BANK_0" + bankType + ".png");
            iconBitmap = BitmapFactory.decodeStream(bankDrawable);
            bankDrawable.close();
        } catch (IOException e) {
            LogUtil.log(e);
            e.printStackTrace();
        }
        // A failed open and a decode that returns null both switch to BANK_01.png.
        if (iconBitmap != null)
            return bitmap2Drawable(iconBitmap);
        else {
            return bitmap2Drawable(defualtBankIcon());
        }
    }

    private static Bitmap defualtBankIcon() {
        Bitmap iconBitmap = null;
        InputStream bankDrawable;
        try {
            bankDrawable = mAssetManager.open("bankicon/BANK_01.png");
            iconBitmap = BitmapFactory.decodeStream(bankDrawable);
            bankDrawable.close();
        } catch (IOException e) {
            LogUtil.log(e);
            e.printStackTrace();
        }
        return iconBitmap;
    }

    public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Each axis is scaled by target over source size, so 200x100 to 50x50 gives 0.25 and 0.5,
        // and the aspect ratio is not kept.
        float scaleWidht = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidht, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
        return newbmp;
    }

    public static Drawable zoomDrawable(Drawable drawable, int w, int h) {
        // The drawable is first rendered into a bitmap at its intrinsic size, then scaled as in
        // zoomBitmap.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap oldbmp = drawable2Bitmap(drawable);
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height,
                matrix, true);
        return bitmap2Drawable(newbmp);
    }

    public static Drawable bitmap2Drawable(Bitmap bitmap) {
        return new BitmapDrawable(CashierApplication.getInstance().getResources(), bitmap);
    }

    public static Bitmap drawable2Bitmap(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // Opaque drawables use RGB_565; anything with transparency gets ARGB_8888 so that alpha
        // survives.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        Canvas canvas = new Canvas(bitmap);
        // Bounds are set to the full bitmap size before drawing, so the drawable fills the canvas
        // rather than drawing at its earlier bounds.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
