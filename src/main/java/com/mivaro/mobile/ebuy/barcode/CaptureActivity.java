/*
 * Runs a barcode scanning screen. After the camera permission check, each onResume builds a
 * CameraManager and opens the camera once the preview surface exists, and a DecodeHandler starts
 * with an auto_focus message. A gallery photo takes a second path: its URI returns through
 * onActivityResult, is posted to a weak-referenced MessageHandler, is resolved to a file path, and
 * is decoded on a worker thread that posts either a result or a not-found message back. Each
 * non-empty result is either returned to the caller as the barCode extra or handed to a
 * ScanCodeAnalysis. onPause quits the handler before closing the camera driver, and onDestroy
 * releases the beep player and may record a failed scan.
 */
package com.mivaro.mobile.ebuy.barcode;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.ebuy.barcode.custom.ViewfinderView;
import com.mivaro.mobile.ebuy.barcode.tracking.BarcodePrefs;
import com.mivaro.mobile.ebuy.barcode.tracking.CameraUtils;
import com.mivaro.mobile.ebuy.barcode.ui.ScanCodeHistoryActivity;
import com.mivaro.mobile.ebuy.barcode.zxing.CameraManager;
import com.mivaro.mobile.ebuy.barcode.zxing.DecodeHandler;
import com.mivaro.mobile.ebuy.barcode.zxing.ImageDecoder;
import com.mivaro.mobile.ebuy.barcode.zxing.InactivityTimer;
import com.mivaro.mobile.ebuy.snsdk.statistics.BPSTools;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Vector;

public class CaptureActivity extends SuningBaseActivity implements SurfaceHolder.Callback, View.OnClickListener {
    /**
     * Created anew in every setupCamera call and set to null in onPause, so it is null while
     * paused and callers check it first.
     */
    public CameraManager cameraManager;
    /**
     * Created on the first successful openCamera, then quit and nulled in onPause, so the next
     * openCamera builds a fresh one.
     */
    public DecodeHandler captureHandler;
    public SurfaceHolder surfaceHolder;
    /**
     * 多次点击事件
     */
    private static long lastClickTime;
    /**
     * 控件类
     */
    private ViewfinderView viewfinderView;
    private TextView historyButton;
    private ImageView cancelButton; // 取消
    private TextView galleryButton;// 相册
    private ImageView flashLampButton;// 闪光灯
    private LinearLayout flashLampLayout;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed. setupCamera uses it to open the
     * camera at once or to wait for surfaceCreated.
     */
    private boolean hasSurface;
    /**
     * Reset to null on every resume and passed unchanged into the DecodeHandler constructor,
     * together with characterSet.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Recomputed on every resume. It is false when the ringer is not in normal mode, and then
     * neither a player is built nor a beep played.
     */
    private boolean playBeep;
    private boolean vibrate;
    /**
     * Written on the main thread by handlePickedImage and read by the worker thread that
     * decodeImageInBackground starts.
     */
    private String photoPath = "";
    private boolean fschx = false;//手电筒开关 false:关闭 true：打开
    public String lastStatus = "";//当前界面的生命周期状态
    private boolean cameraAvailable = true; //相机使用状态，用于控制手电筒是否可以点击
    private com.mivaro.mobile.ebuy.barcode.tracking.ScanCodeAnalysis historyManager;
    private Cursor cursor = null;
    /**
     * Loaded from preferences. A nonzero value means a camera denial was recorded by
     * onRequestPermissionsResult.
     */
    private int cameraDenyCount = 0;
    private int sdcardDenyCount = 0;
    private String resultText;
    private SuningDialogFragment cameraSettingDialog;
    private SuningDialogFragment cameraDeniedDialog;
    /**
     * Receives the picked image URI, decoded gallery results and not-found signals, all handled on
     * the thread that created the activity.
     */
    private final Handler messageHandler = new MessageHandler(this);
    private static final String IS_FROM_DELIVERY = "isFromDelivery";
    private static final String IS_FROM_ORDER_FILL_FORM = "returnBarcode";//回填
    private static final String IS_FROM_SHOPPING_CART_COPPON = "isFromShoppingCartCoppon";//二维码扫描领券
    /**
     * Cleared 3000 ms after onCreate. While it is still true, onDestroy records no failed scan.
     */
    private boolean startupPending = true;
    /**
     * Set by a non-empty decode or by opening history. onDestroy then skips the failure report.
     */
    private boolean scanCompleted = false;

    /**
     * Handles message 10212, which decodeImageInBackground posts with a Result. Gallery results
     * carry no bitmap.
     */
    private void handleDecodeMessage(Message message) {
        handleDecodeResult((Result) message.obj, null);
    }

    /**
     * A null URI only clears photoPath. Otherwise the path must be stored before the background
     * decode starts, because that thread reads photoPath.
     */
    private void handlePickedImage(Message message) {
        Uri uri = (Uri) message.obj;
        if (null == uri) {
            photoPath = "";
        } else {
            photoPath = getImagePath(this, uri);
            decodeImageInBackground();
        }
    }

    /**
     * content URIs use the data column lookup, unless isGooglePhotosUri matches, in which case the
     * last path segment is used. file URIs give their path, and any other or null scheme returns
     * null.
     */
    public static String getImagePath(Context context, Uri uri) {
        String filePath = null;
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            if (isGooglePhotosUri(uri)) {
                filePath = uri.getLastPathSegment();
            } else {
                filePath = queryDataColumn(context, uri, null, null);
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            filePath = uri.getPath();
        }
        return filePath;
    }

    /**
     * Projects only the DATA column and returns its first-row value, or null when there is no
     * cursor or no row. The finally block closes the cursor on every path, including when
     * getColumnIndexOrThrow throws.
     */
    public static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        final String column = MediaStore.Images.ImageColumns.DATA;
        final String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(columnIndex);
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Compares the URI authority with a fixed string; a null authority gives false.
     */
    public static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    /**
     * Shown for message 10214, which is posted when the picked image yields no barcode.
     */
    private void showNotFoundDialog() {
        displayDialog(null, getString(R.string.act_search_barcode_not_find_barcode), null, null, getString(R.string.pub_confirm),null);
    }

    @Override
    public String getStatisticsTitle() {
        return getResources().getString(R.string.act_search_barcode_zing);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SuningLog.i("CaptureActivity", "onCreate");
        setContentView(R.layout.activity_barcode);
        lastStatus = "onCreate";
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        surfaceHolder = surfaceView.getHolder();
        cancelButton = (ImageView) findViewById(R.id.scan_cancel_btn);
        cancelButton.setOnClickListener(this);
        historyButton = (TextView) findViewById(R.id.scan_history_time);
        galleryButton = (TextView) findViewById(R.id.scan_gallery_choce);
        flashLampButton = (ImageView) findViewById(R.id.scan_flash_lamp);
        flashLampLayout = (LinearLayout) findViewById(R.id.layout_scan_flash_lamp);
        historyButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        flashLampButton.setOnClickListener(this);
        flashLampLayout.setOnClickListener(this);
        // Starts false, so the first setupCamera registers the surface callback and waits for
        // surfaceCreated.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        // Runs before the first onResume. setupCamera still builds a CameraManager even when
        // permission is missing.
        checkCameraPermission();
        // Closing the screen within these first 3000 ms is therefore not counted as a failed scan.
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startupPending = false;
            }
        }, 3000L);
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer4("\u626b\u7801\u9875");
    }

    /**
     * If a denial was recorded and no rationale should be shown, it offers the settings screen and
     * finishes on confirm. Otherwise it shows an explanation whose button requests the permission.
     */
    private void checkCameraPermission() {
        if (!CameraUtils.hasCameraPermission()) {
            cameraDenyCount = BarcodePrefs.getInstance().getInt("camera_permission_count", 0);
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA) && cameraDenyCount != 0) {
                cameraSettingDialog = createConfirmDialog("",
                        getString(R.string.permission_no_camera_to_setting), null, null,
                        getString(R.string.to_setting),new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                               openAppSettings();
                                finish();
                           }
                       });
                showDialog(cameraSettingDialog);
            } else {
                if (!CameraUtils.hasCameraPermission()) {
                    // Makes the flash button show a toast instead of toggling until permission is
                    // granted.
                    cameraAvailable = false;
                    cameraDeniedDialog = createConfirmDialog("",
                            getString(R.string.permission_no_camera), null, null,
                            getString(R.string.product_dialog_dismiss),new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestCameraPermission();
                                }
                            });
                    showDialog(cameraDeniedDialog);
                }
            }
        } else {
            cameraAvailable = true;
        }
    }

    /**
     * The request code must match the check in onRequestPermissionsResult.
     */
    private void requestCameraPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA}, 1048577);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // On a grant, the flash toggle is re-enabled after CameraUtils confirms the permission. On
        // a denial, count 1 is stored so later checks go straight to the settings dialog, and that
        // dialog is shown now.
        if (requestCode == 1048577) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                cameraAvailable = true;
                if (!CameraUtils.hasCameraPermission()) {
                    cameraAvailable = false;
                }
            } else {
                cameraAvailable = false;
                BarcodePrefs.getInstance().putInt("camera_permission_count", 1);
                cameraSettingDialog = createConfirmDialog("",
                        getString(R.string.permission_no_camera_to_setting), null, null,
                        getString(R.string.to_setting),new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openAppSettings();
                            finish();
                        }
                    });
                showDialog(cameraSettingDialog);
            }
        }
        // Result of requestStoragePermission. A grant opens the picker at once; a denial records
        // the count and offers settings without finishing.
        if (requestCode == 12) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImageFromGallery();
            } else {
                BarcodePrefs.getInstance().putInt("sdcard_permission_count", 1);
                displayDialog("", getString(R.string.permission_no_sdcard_to_setting),null, null,
                        getString(R.string.to_setting),new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openAppSettings();
                       }
                    });
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private SuningDialogFragment createConfirmDialog(CharSequence title, CharSequence message, CharSequence leftBtnText,
            View.OnClickListener leftBtnListener, CharSequence rightBtnText, View.OnClickListener rightBtnListener) {
        return new CustomDialog.Builder().setTitle(title).setMessage(message).setLeftButton(leftBtnText, leftBtnListener)
                .setRightButton(rightBtnText, rightBtnListener).setCancelable(false).create();
    }

    /**
     * Opens the general system settings screen, with NEW_TASK so it starts in its own task.
     */
    private void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // Replaces the stored intent so shouldReturnResult reads the latest launch's extras, since
        // CaptureRouter reuses an existing instance via SINGLE_TOP.
        setIntent(newIntent);
        SuningLog.i("CaptureActivity", "onNewIntent");
    }

    @Override
    protected void onResume() {
        super.onResume();
        SuningLog.i("CaptureActivity", "onResume");
        // When permission now exists, for example after returning from settings, any permission
        // dialog still shown is dismissed before the camera is set up.
        if (CameraUtils.hasCameraPermission()) {
            if (cameraDeniedDialog != null && cameraDeniedDialog.isVisible()) {
                cameraDeniedDialog.dismiss();
            }
            if (cameraSettingDialog != null && cameraSettingDialog.isVisible()) {
                cameraSettingDialog.dismiss();
            }
        }
        setupCamera();
    }

    /**
     * Runs on every resume and builds a new CameraManager each time, because onPause discards the
     * old one.
     */
    private void setupCamera() {
        cameraManager = new CameraManager(this);
        lastStatus = "onResume";
        if (hasSurface) {
            openCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // The player is built only once, so later resumes reuse it.
        initBeepSound();
        vibrate = true;
        if (viewfinderView != null) {
            viewfinderView.drawViewfinder();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        lastStatus = "onPause";
        // The flash icon and fschx are reset, so the first toggle after resuming turns the lamp
        // on.
        flashLampButton.setImageResource(R.drawable.led_lamp_close);
        fschx = false;
        // The manager is marked as releasing and the handler is quit synchronously before
        // closeDriver. Nulling captureHandler makes the next openCamera create a new one.
        if (captureHandler != null) {
            if (cameraManager != null) {
                cameraManager.setReleasing(true);
            }
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        if (cameraManager != null) {
            cameraManager.closeDriver();
        }
        cameraManager = null;
    }

    /**
     * Resets the inactivity timer and beeps and vibrates before checking the text. Only non-empty
     * text marks the scan complete, records the success events and is then returned or analyzed.
     * The bitmap parameter is not read.
     */
    public void handleDecodeResult(Result result, Bitmap barcode) {
        SuningLog.e("statusActivity=" + lastStatus);
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        resultText = result.getText();
        SuningLog.d(this,"---barcode---" + this.resultText);
        if (!TextUtils.isEmpty(resultText)){
            scanCompleted = true;
            BPSTools.start(this,getString(R.string.scan_barcode));
            BPSTools.success(this,getString(R.string.scan_barcode),0L);
            // Callers from the cart coupon, delivery or order-fill flows get the text as the
            // barCode extra with RESULT_OK, and the screen closes.
            if (shouldReturnResult()) {
                Intent intent = new Intent();
                intent.putExtra("barCode", this.resultText);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                if (resultText.contains("")) {
                }
                // The analyzer is created lazily and kept for later scans on this instance.
                if (historyManager == null) {
                    historyManager = new com.mivaro.mobile.ebuy.barcode.tracking.ScanCodeAnalysis(this);
                }
                historyManager.analyze(this.resultText, true);

            }
        }
    }

    /**
     * Two flags come from getBooleanExtra and the order-fill flag from the extras bundle. Missing
     * extras count as false, and any true flag selects returning the result.
     */
    private boolean shouldReturnResult() {
        boolean shopCartCouponExtra = getIntent().getBooleanExtra(IS_FROM_SHOPPING_CART_COPPON,false);
        boolean isFromDelivery = getIntent().getBooleanExtra(IS_FROM_DELIVERY,false);
        Bundle bundle = getIntent().getExtras();
        return shopCartCouponExtra || isFromDelivery || (bundle != null && bundle.getBoolean(IS_FROM_ORDER_FILL_FORM,false));
    }

    /**
     * Does nothing while cameraManager is null, for example on surfaceCreated after onPause. If
     * openDriver throws, the error is only logged and no decoding starts; otherwise the handler is
     * created once and sent auto_focus.
     */
    public void openCamera(SurfaceHolder surfaceHolder) {
        if (cameraManager != null) {
            try {
                cameraManager.openDriver(surfaceHolder);
            } catch (IOException ioe) {
                SuningLog.e(this,ioe);
                return;
            } catch (RuntimeException e) {
                SuningLog.e(this,e);
                return;
            }
            if (captureHandler == null) {
                captureHandler = new DecodeHandler(this, decodeFormats, characterSet);
            }
            captureHandler.sendEmptyMessage(R.id.auto_focus);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opens the camera only on the first creation after each surfaceDestroyed. Later resumes
        // open directly through setupCamera while the surface lives.
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is not closed here; onPause does that.
        hasSurface = false;
    }

    /**
     * Returns null while paused or before the camera has opened.
     */
    public Handler getHandler() {
        return captureHandler;
    }

    public void onPreviewStart() {

    }

    /**
     * Loads the raw beep at volume 0.1 on the music stream, and the volume keys now control that
     * stream on this screen. If loading throws, the player is released and left null, so
     * playBeepAndVibrate stays silent.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepCompletionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.didi);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(0.1f, 0.1f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                SuningLog.e(this,e);
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    /**
     * Vibrates for 200 ms on every result, since each resume sets vibrate to true.
     */
    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        }
    }

    /**
     * Debounces through the static lastClickTime, shared by all instances. For example, after a
     * click accepted at t=5000, one at 5600 gives 600 and is rejected without moving the time,
     * while one at 6100 gives 1100 and is accepted, storing 6100. A zero or negative difference is
     * accepted.
     */
    private boolean isRapidRescan() {
        boolean flag = false;
        long current = System.currentTimeMillis();
        long timeD = current - lastClickTime;
        if (0 < timeD && timeD < 1000) {
            flag = true;
        } else {
            flag = false;
            lastClickTime = current;
        }
        return flag;
    }

    private void closeScanner() {
        this.finish();
    }

    @Override
    public void onClick(View v) {
        if (!isRapidRescan()) {
            int id = v.getId();
            if (id == R.id.scan_history_time) {
                StatisticsTools.setClickEvent("2018031203");
                // Marking completion before leaving keeps onDestroy from recording a failed scan.
                scanCompleted = true;
                startActivity(new Intent(CaptureActivity.this,
                        ScanCodeHistoryActivity.class));
                finish();
            } else if (id == R.id.scan_gallery_choce) {
                StatisticsTools.setClickEvent("2018031204");
                checkGalleryPermission();
            } else if (id == R.id.scan_flash_lamp || id == R.id.layout_scan_flash_lamp) {
                StatisticsTools.setClickEvent("2018031205");
                // Without camera permission, only a toast appears and fschx stays unchanged.
                if (!cameraAvailable) {
                    displayToast(R.string.camera_open);
                } else {
                    if (fschx) {
                        flashLampButton.setImageResource(R.drawable.led_lamp_close);
                        if (cameraManager != null) {
                            cameraManager.turnOffFlash(); //关闭闪光灯
                        }
                    } else {
                        flashLampButton.setImageResource(R.drawable.led_lamp_open);
                        if (cameraManager != null) {
                            cameraManager.turnOnFlash(); //打开闪光灯
                        }
                    }
                    // Flips even when cameraManager is null, so the flag always matches the icon
                    // just set.
                    fschx = !fschx;
                }
            } else if (id == R.id.scan_cancel_btn) {
                closeScanner();
            }
        }
    }

    /**
     * Follows the same flow as checkCameraPermission for READ_EXTERNAL_STORAGE, but neither dialog
     * finishes the activity. If permission is already held, the picker opens directly.
     */
    private void checkGalleryPermission() {
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            sdcardDenyCount = BarcodePrefs.getInstance().getInt("sdcard_permission_count", 0);
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) && sdcardDenyCount != 0) {
                displayDialog("",getString(R.string.permission_no_sdcard_to_setting),
                        null, null, getString(R.string.to_setting), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                   openAppSettings();
                                }
                        });
            } else {
                if (ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    displayDialog("", getString(R.string.permission_no_sdcard_2),null,
                            null, getString(R.string.product_dialog_dismiss),new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestStoragePermission();
                                }
                            });
                }
            }
        } else {
            pickImageFromGallery();
        }
    }

    /**
     * Code 12 is matched in onRequestPermissionsResult.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 12);
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for picker code 1016 with non-null data is handled. The URI is posted
        // with a 500 ms delay, and a null URI ends in handlePickedImage clearing photoPath.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1016) {
                if (data != null) {
                    Uri uri = data.getData();
                    Message message = new Message();
                    message.what = 10213;
                    message.obj = uri;
                    messageHandler.sendMessageDelayed(message, 500);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A close after the startup window with neither a decode nor a history visit is recorded
        // as a failed scan.
        if (!startupPending && !scanCompleted){
            BPSTools.start(this,getString(R.string.scan_barcode));
            BPSTools.fail(this,getString(R.string.scan_barcode),"","","");
            SuningLog.d("CaptureActivity", "CaptureActivity onDestroy() called with: BPSTools fail");
        } else {
            SuningLog.d("CaptureActivity", "CaptureActivity onDestroy() called with: BPSTools no");
        }
        lastStatus = "onDestroy";
        if (viewfinderView != null) {
            viewfinderView.releaseBitmap();
        }

        // Stops the timer created in onCreate. The player is then released and nulled.
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (cursor != null) {
            if (!cursor.isClosed()) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    SuningLog.e(this,e);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event finishes the screen. Repeats and other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            closeScanner();
            return true;
        }
        return false || super.onKeyDown(keyCode, event);
    }

    /**
     * Picks from external image media; the result returns to onActivityResult under code 1016. If
     * no app can handle the intent, the error is only logged.
     */
    private void pickImageFromGallery() {
        Intent innerIntent = null;
        try {
            innerIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            innerIntent.setType("image/*");
            startActivityForResult(innerIntent, 1016);
        } catch (ActivityNotFoundException e) {
            SuningLog.e(this,e);
        }
    }

    /**
     * Rewinds the player after each play so the next start plays the beep from its beginning.
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    /**
     * Holds the activity weakly, so delayed messages do not keep it reachable, and drops any
     * message once it is gone or finishing. 10212 carries a decoded Result, 10213 a picked URI,
     * and 10214 signals that no barcode was found.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<CaptureActivity> activityRef;

        public MessageHandler(CaptureActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get() == null || activityRef.get().isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 10212:
                    activityRef.get().handleDecodeMessage(msg);
                    break;
                case 10213:
                    activityRef.get().handlePickedImage(msg);
                    break;
                case 10214:
                    activityRef.get().showNotFoundDialog();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Decodes off the main thread and posts the outcome back to messageHandler, so dialogs and
     * results are handled on its thread. The catch covers only creating and starting the thread,
     * not failures inside run.
     */
    private void decodeImageInBackground() {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ImageDecoder imageDecoder = new ImageDecoder();
                    Result rawResult = imageDecoder.decode(photoPath);
                    if (rawResult == null) {
                        messageHandler.sendEmptyMessage(10214);
                    } else {
                        Message message = new Message();
                        message.obj = rawResult;
                        message.what = 10212;
                        messageHandler.sendMessage(message);
                    }
                }
            }).start();
        } catch (Exception e) {
            SuningLog.e(this,e);
            displayToast(R.string.do_not_get_SDCard);
        }
    }
}
