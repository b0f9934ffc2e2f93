/*
 * A dialog anchored to the bottom of the screen that offers camera, storage and, optionally, video
 * as picture sources. All three source buttons share the caller's click listener, so the caller
 * tells them apart by view id, and dismissing after a source click is left to that listener. Only
 * cancel is handled here: it sends a statistics click and dismisses the dialog.
 */
package com.mivaro.mobile.ebuy.community.evaluate.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class SourcePickerDialog extends Dialog {
    private Context context;
    private View.OnClickListener clickListener;
    private boolean showVideoOption;
    private Button videoButton;
    private View divider;
    /**
     * Holds 1 when the dialog is built with the three-argument constructor and 2 with the
     * two-argument one; it only chooses which statistics click cancel sends.
     */
    private int pageType = 1; //仅仅用于打点
    public SourcePickerDialog(Context context, View.OnClickListener clickListener, boolean showVideoOption) {
        this(context, clickListener);
        this.showVideoOption = showVideoOption;
        // This runs after the delegated constructor, which stores 2, so this path ends with 1.
        pageType = 1;
    }

    public SourcePickerDialog(Context context, View.OnClickListener clickListener) {
        super(context, R.style.dialog_float_up);
        this.context = context;
        this.clickListener = clickListener;
        pageType = 2;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.eva_dialog_select_picture, null, false);

        videoButton = (Button) view.findViewById(R.id.btn_picture_selectfrom_video);
        divider = view.findViewById(R.id.line);
        // The video button and its divider are made visible only when requested; otherwise they
        // keep the visibility the layout gives them, but the click listener is still attached.
        if (showVideoOption) {
            videoButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
        videoButton.setOnClickListener(clickListener);

        View mCamera = view.findViewById(R.id.btn_picture_selectfrom_camera);
        mCamera.setOnClickListener(clickListener);

        View mPhoto = view.findViewById(R.id.btn_picture_selectfrom_storage);
        mPhoto.setOnClickListener(clickListener);

        View mCancel = view.findViewById(R.id.btn_picture_select_cancel);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(pageType == 1){
                    StatisticsTools.setSPMClick("122", "7", "17",  null, null);
                }else if(pageType == 2){
                    StatisticsTools.setSPMClick("122", "9", "8",  null, null);
                }
                SourcePickerDialog.this.dismiss();
            }
        });

        setContentView(view);
        // The window's own attributes object is edited to pin the dialog to the bottom and size it
        // to its content.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        setCanceledOnTouchOutside(true);
    }
}
