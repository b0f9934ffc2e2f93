/*
 * Centered dialog that lists split packages in a ListView through LogisticsPkgItemAdapter and
 * closes from a text button or an outside tap. All setup happens in onCreate; the constructor only
 * stores the context, vendor code, package list and task flag for it to use.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.logistics.adapter.LogisticsPkgItemAdapter;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticsPkgBoxInfo;

import java.util.List;

/**
 * Describe:拆分包裹列表
 *
 */
public class LogisticsPkgGridDialog extends Dialog {

    private List<LogisticsPkgBoxInfo> infoList;
    private Context context;
    private String vendorCode;
    private String pageInfoTaskFlag;

    public LogisticsPkgGridDialog(Context context, String vendorCode, List<LogisticsPkgBoxInfo> infoList, String pageInfoTaskFlag) {
        super(context, R.style.dialog_float_up);
        this.context = context;
        this.vendorCode = vendorCode;
        this.infoList = infoList;
        this.pageInfoTaskFlag = pageInfoTaskFlag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is centered and wraps its content in both directions, unlike the
        // bottom-anchored LogisticsPkgDialog.
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.ts_order_dialog_logistics_pkg_grid);
        ListView listView = (ListView) findViewById(R.id.list_view);
        TextView textClose = (TextView) findViewById(R.id.text_close);
        // The task flag goes to the adapter unchanged, and infoList is handed over as given, with
        // no null or size check here.
        LogisticsPkgItemAdapter mLogisticsPkgItemAdapter = new LogisticsPkgItemAdapter(context, vendorCode, infoList, pageInfoTaskFlag);
        listView.setAdapter(mLogisticsPkgItemAdapter);
        textClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close text only dismisses the dialog and records no statistics.
                dismiss();
            }
        });
    }
}
