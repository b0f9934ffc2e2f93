/*
 * Shows a centered dialog with a title and a text the user can copy. A long press on the text
 * highlights it and opens a small popup whose button puts the text on the clipboard. The confirm
 * button runs the listener given to setButtonClickListener, while cancel just dismisses. When the
 * dialog is dismissed and setSource was given "CaptureActivity", the owning CaptureActivity
 * reopens its camera and restarts scanning.
 */
package com.mivaro.mobile.ebuy.barcode.custom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.barcode.BarcodeModule;
import com.mivaro.mobile.ebuy.barcode.CaptureActivity;
import com.mivaro.mobile.ebuy.barcode.R;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;

public class OuterNetDialog extends Dialog {
    
    private String title;
    private String copyText;
    private String source;
    private TextView featureView;
    private Context context;
    private Button copyButton;
    private PopupWindow popupWindow;
    private View.OnClickListener clickListener;
    
    /**
     * Sizes the window to three quarters of the shorter screen side, e.g. 1080 x 2340 gives 810 px
     * wide, with the height wrapping the content.
     */
    public OuterNetDialog(Context context, String title, String copyText) {
        super(context, R.style.dialog_near_store);
        this.title = title;
        this.copyText = copyText;
        this.context = context;
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            setCanceledOnTouchOutside(true);
            BarcodeModule.getInstance();
            DeviceInfoService deviceInfoService = (DeviceInfoService) Module.getService("device_info");
            int width = deviceInfoService.getScreenWidth(context);
            int height = deviceInfoService.getScreenHeight(context);
            width = width > height ? height : width;
            lp.width = width * 3 / 4;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.alpha = 1.0f;
            window.setAttributes(lp);
        }
        
        // Requesting the feature here keeps it ahead of setContentView in onCreate, which it must
        // precede.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
    
    /**
     * Must be called before the dialog is first shown, since onCreate attaches clickListener to
     * the confirm button only once.
     */
    public void setButtonClickListener(View.OnClickListener clickListener){
        
        this.clickListener = clickListener;
    }

    /**
     * Highlights the text before opening the popup; the popup's dismiss listener undoes this.
     */
    View.OnLongClickListener longClickListener = new View.OnLongClickListener(){

        @Override
        public boolean onLongClick(View v) {
            featureView.setBackgroundResource(R.color.pub_color_ten);
            featureView.setTextColor(Color.WHITE);
            showCopyPopup();
            return false;
        }
    };

    /**
     * Builds the popup once and reuses it; the copy and dismiss listeners are set again on every
     * call.
     */
    private void showCopyPopup(){
        if(popupWindow == null){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.layout_barcode_scan_copy, null);
            copyButton = (Button)view.findViewById(R.id.scan_copy_bt);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        BarcodeModule.getInstance();
        DeviceInfoService deviceInfoService = (DeviceInfoService) Module.getService("device_info");
        popupWindow.setFocusable(true);
        // Focusable and outside-touchable with a background drawable let a touch outside the popup
        // close it, which triggers the dismiss listener.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Places the popup near the text's horizontal middle and lifts it above the text by the
        // text's height plus a density-scaled offset.
        popupWindow.showAsDropDown(featureView, (int)featureView.getX()+featureView.getWidth()/2-32, -(int)(34.666666666666664*deviceInfoService.density)-featureView.getHeight());
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the constructor's copyText.
                cmb.setText(copyText);
                SuningToaster.showMessage(context, R.string.act_webview_copy_success);
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                featureView.setBackgroundResource(0);
                // Resets the highlight by clearing the background and setting the text back to a
                // fixed opaque grey.
                featureView.setTextColor(0xff707070);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_barcode_scan_outer_net_dialog);
        
        TextView titleView = (TextView) findViewById(R.id.scan_net_out_dialog_title);
        featureView = (TextView) findViewById(R.id.scan_net_out_dialog_feature);
        Button confirm = (Button) findViewById(R.id.button1);
        Button cancel = (Button) findViewById(R.id.button2);
        
        titleView.setText(title);
        featureView.setText(copyText);

        // A null clickListener leaves the confirm button without a handler.
        confirm.setOnClickListener(clickListener);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Only this source value resumes scanning, and then the context must be a
                // CaptureActivity or the cast fails.
                if ("CaptureActivity".equals(source)) {
                    Activity t = (CaptureActivity) context;
                    // 恢复扫描
                    ((CaptureActivity) t).openCamera(((CaptureActivity) t).surfaceHolder);
                    // captureHandler may be null; in that case only the camera is reopened.
                    if (((CaptureActivity) t).captureHandler != null) {
                        ((CaptureActivity) t).captureHandler.restartScan();
                    }
                    
                }
                
            }
        });
        featureView.setOnLongClickListener(longClickListener);
     
    }
    
    /**
     * Lets callers close the dialog without checking its state first.
     */
    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }
    
    /**
     * Read only when the dialog is dismissed, so it can be set any time before that.
     */
    public void setSource(String source) {
        this.source = source;
    }
}
