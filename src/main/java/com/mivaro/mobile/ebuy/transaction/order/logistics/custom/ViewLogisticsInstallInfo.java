/*
 * Shows the installation service details of a delivery. The model is passed to the constructor,
 * and the layout is inflated and filled there once, so later changes to the model are not shown.
 * Date, order type and status are always set, while the engineer name and phone rows are hidden
 * when their values are empty.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.MyDeliveryInstallModel;

public class ViewLogisticsInstallInfo extends LinearLayout {
    /**
     * Must be non-null, since showInstallInfo reads it while the constructor runs.
     */
    private MyDeliveryInstallModel installInfo;

    public ViewLogisticsInstallInfo(Context context, MyDeliveryInstallModel installInfo, AttributeSet attrs) {
        super(context, attrs);
        this.installInfo = installInfo;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The inflated content fills this layout in both directions.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(showInstallInfo(inflater), params);
    }

    private View showInstallInfo(LayoutInflater inflater) {
        // Inflated without a parent; the constructor attaches it with the params built there.
        View installView = inflater.inflate(R.layout.view_logistics_install_view, null);
        TextView installDateText = (TextView) installView.findViewById(R.id.product_install_date);
        TextView installOrderTypeText = (TextView) installView.findViewById(R.id.product_install_order_type);
        TextView installServiceStatusText = (TextView) installView.findViewById(R.id.product_install_service_status);
        TextView installEngineerNameText = (TextView) installView.findViewById(R.id.product_install_engineer_name);
        TextView installEngineerPhoneText = (TextView) installView.findViewById(R.id.product_install_engineer_phone);
        LinearLayout layoutInstallPhone = (LinearLayout) installView.findViewById(R.id.layout_product_install_phone);
        LinearLayout layoutInstallEngineerName = (LinearLayout) installView.findViewById(R.id.layout_product_install_name);
        installDateText.setText(installInfo.getServiceDate());
        installOrderTypeText.setText(installInfo.getServiceOrderName());
        installServiceStatusText.setText(installInfo.getServiceStatus());
        // A null or empty name hides the whole row layout with GONE, not just the text, so no
        // blank row remains.
        if (TextUtils.isEmpty(installInfo.getWorkerName())) {
            layoutInstallEngineerName.setVisibility(GONE);
        } else {
            layoutInstallEngineerName.setVisibility(VISIBLE);
            installEngineerNameText.setText(installInfo.getWorkerName());
        }
        // The phone row follows the same rule as the name row.
        if (TextUtils.isEmpty(installInfo.getWorkerTel())) {
            layoutInstallPhone.setVisibility(GONE);
        } else {
            layoutInstallPhone.setVisibility(VISIBLE);
            installEngineerPhoneText.setText(installInfo.getWorkerTel());
        }
        return installView;
    }
}
