/*
 * Builds the payment code string and renders codes as images. getPayCode combines the formatted
 * server time, the stored key and the id in the native encoder. createCode128Bitmap and
 * createQrCodeBitmap turn text into black-on-white ARGB bitmaps with ZXing. mergeWithLogo draws a
 * logo centered over a code image, and scaleBitmap resizes a bitmap for screen density. Empty data
 * gives "" or null instead of a result.
 */
package com.mivaro.mobile.epa.paymentcode.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.text.TextUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.mivaro.mobile.epa.kits.EpaKitsApplication
import com.mivaro.mobile.epa.kits.utils.ResUtil
import com.mivaro.mobile.epa.paymentcode.R
import com.mivaro.mobile.epa.paymentcode.encode.PayCodeThreeJNI

object PaymentBitmapUtil {

    private const val TAG = "PaymentBitmapUtil"
    private const val LIGHT_GRAY = 0xf8f8f8
    private val backgroundColor = Color.WHITE
    private val foregroundColor = Color.BLACK

    private fun containsNonLatin1(text: CharSequence): Boolean {
        var hasNonLatin1 = false
        // Stops at the first char above 0xFF: "é" (0xE9) gives false, "€" (0x20AC) gives true.
        for (index in 0 until text.length) {
            if (text[index].toInt() > 0xFF) {
                hasNonLatin1 = true
                break
            }
        }
        return hasNonLatin1
    }

    /**
     * 获取付款码
     */
    fun getPayCode(id: String): String {
        // An empty or null id returns "" without calling the native encoder.
        return if (TextUtils.isEmpty(id)) {
            ""
        } else {
            var instance = PayCodeThreeJNI()
            val currentTime = ServerTimeUtil.formatCurrentTime()
            // Time and key are read fresh on every call, and the encoder's output is prefixed with
            // "8".
            val key = QrCodePayStore.getKeyData()
            "8" + instance.createpaycode(currentTime, id, key)
        }
    }

    /**
     * 创建条形码
     */
    fun createCode128Bitmap(data: String, width: Int, height: Int): Bitmap? {
        return if (TextUtils.isEmpty(data)) {
            null
        } else {
            val hints = HashMap<EncodeHintType, Any>()
            val needsUtf8 = containsNonLatin1(data)
            // Charset and error-correction hints are set only when a char above 0xFF appears;
            // otherwise ZXing's defaults apply.
            if (needsUtf8) {
                hints.put(EncodeHintType.CHARACTER_SET, "UTF-8")
                hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H)
            }

            // ZXing throws when the data can't be encoded, and the exception reaches the caller.
            var matrix: BitMatrix = MultiFormatWriter().encode(data,
                    BarcodeFormat.CODE_128, width, height, hints)
            // Pixels are stored row by row: (x, y) lands at y * width + x, so with width 300 the
            // cell (5, 2) is index 605. Only the first width × height matrix cells are read.
            val pixels = IntArray(width * height)
            for (y in 0 until height) {
                val offset = y * width
                for (x in 0 until width) {
                    pixels[offset + x] = if (matrix.get(x, y)) foregroundColor else backgroundColor
                }
            }

            val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            bitmap
        }

    }


    /**
     * 创建二维码
     */
    fun createQrCodeBitmap(data: String, width: Int, height: Int): Bitmap? {
        return if (TextUtils.isEmpty(data)) {
            null
        } else {
            val hints = HashMap<EncodeHintType, Any>()

            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8")
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H)
            // Margin 0 drops the quiet zone so the modules fill the bitmap. Level H tolerates the
            // most damage, which matters when mergeWithLogo covers the center.
            hints.put(EncodeHintType.MARGIN, 0)

            var matrix: BitMatrix = QRCodeWriter().encode(data,
                    BarcodeFormat.QR_CODE, width, height, hints)
            val pixels = IntArray(width * height)
            for (y in 0 until height) {
                val offset = y * width
                for (x in 0 until width) {
                    pixels[offset + x] = if (matrix.get(x, y)) foregroundColor else backgroundColor
                }
            }

            val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            bitmap
        }

    }

    /**
     * 置入中间logo
     * @param baseDrawable 背景二维码图
     * @param overlapDrawable 中间logo图
     */
    fun mergeWithLogo(baseDrawable: Bitmap?, overlapDrawable: Bitmap?): Bitmap? {
        if (baseDrawable == null || overlapDrawable == null) {//当相关图为null时返回null
            return null
        }
        val baseWidth = baseDrawable.width
        val baseHeight = baseDrawable.height
        val overlapWidth = overlapDrawable.width
        val overlapHeight = overlapDrawable.height

        // Drawn into a new bitmap the size of the base, leaving both inputs unchanged.
        val bitmap = Bitmap.createBitmap(baseWidth, baseHeight, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)
        val paint = Paint()

        paint.color = ResUtil.getColor(EpaKitsApplication.getInstance(),R.color.color_3399FF)

        canvas.drawBitmap(baseDrawable, 0f, 0f, paint)
        // Each size is halved with integer division before subtracting: a base of 300 and a logo
        // of 61 give 150 - 30 = 120. A logo larger than the base gives a negative offset and is
        // clipped at the edges.
        val left = ((baseWidth.div(2)) - (overlapWidth) / 2).toFloat()
        val top = ((baseHeight.div(2)) - ((overlapHeight) / 2)).toFloat()

        canvas.drawBitmap(overlapDrawable, left, top, paint)

        canvas.save(Canvas.ALL_SAVE_FLAG)
        canvas.restore()

        return bitmap
    }


    fun scaleBitmap(drawable: Bitmap?, targetWidth: Int, targetHeight: Int): Bitmap? {

        return if (drawable == null) {
            null
        } else {

            val baseWidth = drawable.width
            val baseHeight = drawable.height

            // For a source 200 pixels wide and a target of 400, widthScale is 2.0.
            val widthScale = targetWidth.toFloat().div(baseWidth.toFloat())

            val heightScale = targetHeight.toFloat().div(baseHeight.toFloat())

            //通过动态查询分辨率放大适配不同手机分辨率
            val densityTimesPlus = EpaKitsApplication.getInstance().resources.displayMetrics.density.div(3)

            val scaleFactorX = widthScale.times(densityTimesPlus)
            val scaleFactorY = heightScale.times(densityTimesPlus)

            val matrix = Matrix()
            matrix.postScale(scaleFactorX, scaleFactorY)
            // filter = true smooths the scaled pixels. When the scale is exactly 1 and the source
            // is immutable, Android returns the source itself.
            val newDrawable = Bitmap.createBitmap(drawable,
                    0,
                    0,
                    baseWidth,
                    baseHeight,
                    matrix, true)

            newDrawable
        }
    }
}
