/*
 * Turns a string into an ARGB bitmap of a CODE_128 barcode or a QR code using ZXing. Each static
 * factory packs the content and format into Intent extras, and the constructor reads them back
 * through parseIntent into format, content and offColor. The matching build method then asks a
 * ZXing writer for a bit matrix and paints set modules black and the others in a background
 * colour. Both factories return null for empty content. A WriterException shows a toast and also
 * yields null.
 */
package com.mivaro.mobile.epa.sncard.support;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;

import java.util.EnumMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * 编码工具，用于编码条形码和二维码
 * 
 */
public class QrCodeEncoder {

    private static final String logTag = QrCodeEncoder.class.getSimpleName();

    // 编码格式
    private BarcodeFormat format;

    // barcode content
    private String content;

    // 背景色
    private int offColor = 0xFFFFFFFF;

    /**
     * Output size in pixels, also passed to the writer as the requested matrix size.
     */
    private final int width;
    private final int height;

    public QrCodeEncoder(Intent intent, int width, int height) {

        this.width = width;
        this.height = height;
        parseIntent(intent);
    }

    /**
     * An unknown ENCODE_FORMAT name is logged and leaves format null. A null or QR format then
     * requires a non-empty ENCODE_TYPE; otherwise the method returns false before content is read,
     * and both build methods return null. The constructor ignores the return value.
     */
    private boolean parseIntent(Intent intent) {

        String format = intent.getStringExtra("ENCODE_FORMAT");
        if (format != null) {
            try {
                this.format = BarcodeFormat.valueOf(format);
            } catch (IllegalArgumentException e) {
                LogUtils.e(e);
            }
        }
        if (this.format == null || this.format == BarcodeFormat.QR_CODE) {
            String type = intent.getStringExtra("ENCODE_TYPE");
            if (TextUtils.isEmpty(type)) {
                return false;
            }
            // buildQrCode paints its own fixed black and white, so this background only affects
            // buildBarcode.
            offColor = 0xf8f8f8;
            this.format = BarcodeFormat.QR_CODE;
        }
        String data = intent.getStringExtra("ENCODE_DATA");
        if (!TextUtils.isEmpty(data)) {
            content = data;
        }
        return !TextUtils.isEmpty(content);
    }

    /**
     * 生成条形码
     */
    public static Bitmap createCode128Bitmap(String content, int width, int height) {

        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(content)) {
            // The intent is only a carrier for extras into the constructor; it is never started.
            final String ACTION = "com.google.zxing.client.android.ENCODE";
            final String TYPE = "ENCODE_TYPE";
            final String DATA = "ENCODE_DATA";
            final String FORMAT = "ENCODE_FORMAT";

            Intent intent = new Intent(ACTION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            intent.putExtra(TYPE, "TEXT_TYPE");
            intent.putExtra(DATA, content);
            intent.putExtra(FORMAT, BarcodeFormat.CODE_128.toString());
            QrCodeEncoder encoder = new QrCodeEncoder(intent, width, height);
            try {
                // A WriterException shows a toast and leaves bitmap null; an unsupported format is
                // handled inside buildBarcode and returns null without a toast.
                bitmap = encoder.buildBarcode();
            } catch (WriterException e) {
                ToastUtil.showMessage("barcode wrong");
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    private Bitmap buildBarcode() throws WriterException {

        if (content == null) {
            return null;
        }
        String contentsToEncode = content;

        // 含有Latin-1以外的字符时使用UTF-8编码
        String encoding = pickCharset(contentsToEncode);
        // Hints stay null when every char fits in Latin-1, which leaves the charset choice to
        // ZXing.
        Map<EncodeHintType, Object> hints = null;
        if (encoding != null) {
            hints = new EnumMap<EncodeHintType, Object>(
                    EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }
        BitMatrix result;
        try {
            // IllegalArgumentException from the writer returns null after a debug log, without a
            // toast.
            result = new MultiFormatWriter().encode(contentsToEncode, format, width, height,
                    hints);
        } catch (IllegalArgumentException iae) {
            // Unsupported format
            LogUtils.d(logTag, "Unsupported format");
            return null;
        }
        int width = this.width;
        int height = this.height;
        // Row-major buffer: pixel (x, y) sits at y*width + x, so x=3, y=2 in a 100-wide image is
        // index 203.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // Set modules are opaque black; all others take offColor.
                pixels[offset + x] = result.get(x, y) ? 0xFF000000 : offColor;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    public static Bitmap createQrCodeBitmap(String content, int width, int height) {

        final String ACTION = "com.google.zxing.client.android.ENCODE";
        final String TYPE = "ENCODE_TYPE";
        final String DATA = "ENCODE_DATA";
        final String FORMAT = "ENCODE_FORMAT";

        Intent intent = new Intent(ACTION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        intent.putExtra(TYPE, "TEXT_TYPE");
        intent.putExtra(DATA, content);
        intent.putExtra(FORMAT, BarcodeFormat.QR_CODE.toString());
        QrCodeEncoder encoder = new QrCodeEncoder(intent, width, height);
        Bitmap bitmap = null;
        try {
            bitmap = encoder.buildQrCode();
        } catch (WriterException e) {
            ToastUtil.showMessage("QRcode wrong");
            LogUtils.e(e);
        }
        return bitmap;

    }

    /**
     * Always encodes as UTF-8 with QRCodeWriter and paints opaque black on opaque white, ignoring
     * format and offColor. A WriterException propagates to createQrCodeBitmap.
     */
    private Bitmap buildQrCode() throws WriterException {

        if (TextUtils.isEmpty(content)) {
            return null;
        }
        String contentsToEncode = content;

        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        QRCodeWriter writer = new QRCodeWriter();
        BitMatrix matrix = writer.encode(contentsToEncode, BarcodeFormat.QR_CODE, width, height, hints);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                }
                else {
                    pixels[y * width + x] = 0xffffffff;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;

    }

    /**
     * Returns "UTF-8" as soon as one char is above 255, outside Latin-1, and otherwise null. For
     * example, "abc" gives null, while any CJK character gives UTF-8.
     */
    private static String pickCharset(CharSequence content) {

        String encoding = null;
        for (int i = 0; i < content.length(); i++) {
            if (content.charAt(i) > 255) {
                encoding = "UTF-8";
                break;
            }
        }
        return encoding;
    }

}
