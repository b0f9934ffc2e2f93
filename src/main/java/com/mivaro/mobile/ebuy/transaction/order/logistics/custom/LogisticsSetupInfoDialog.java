/*
 * Dialog showing installation details for one delivery item: install type, expected install time,
 * service status, and the engineer's name and phone number. onCreate looks up the five text views
 * and the close button, then initView copies the model's fields into them.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.DeliveryDetailModel;

/**
 * Describe:安装信息
 */
public class LogisticsSetupInfoDialog extends Dialog {

    private DeliveryDetailModel deliveryDetailModel;
    private TextView textOrderType;
    private TextView textExpInstallTime;
    private TextView textServiceStatus;
    private TextView textEngineerName;
    private TextView textEngineerPhone;

    public LogisticsSetupInfoDialog(Context context, DeliveryDetailModel model) {
        super(context, R.style.dialog_float_up);
        // The model may be null, in which case initView leaves the layout's default texts in
        // place.
        this.deliveryDetailModel = model;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_logistics_setup_info);
        ImageView imageClose = (ImageView) findViewById(R.id.image_close);
        textOrderType = (TextView) findViewById(R.id.text_order_type);
        textExpInstallTime = (TextView) findViewById(R.id.text_exp_install_time);
        textServiceStatus = (TextView) findViewById(R.id.text_service_status);
        textEngineerName = (TextView) findViewById(R.id.text_engineer_name);
        textEngineerPhone = (TextView) findViewById(R.id.text_engineer_phone);
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The back key can dismiss the dialog, and so can the close image.
        setCancelable(true);
        // This must run after the findViewById calls above, because it writes into the fields they
        // set.
        initView();
    }

    private void initView() {
        if (deliveryDetailModel != null) {
            // Each getter's value is set as-is with no empty check, so a null or empty value
            // blanks that line.
            textOrderType.setText(deliveryDetailModel.getInstallType());
            textExpInstallTime.setText(deliveryDetailModel.getInstallTime());
            textServiceStatus.setText(deliveryDetailModel.getInstallStatus());
            textEngineerName.setText(deliveryDetailModel.getWorkerName());
            textEngineerPhone.setText(deliveryDetailModel.getWorkerPhoneNo());
        }
    }


}
