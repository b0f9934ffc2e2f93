/*
 * Bottom sheet that lists split packages through LogisticsPkgItemAdapter. The constructor only
 * stores its inputs. onCreate positions the window, inflates the layout, wires two dismiss paths
 * and calls updateView, which picks one of two list views by item count.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.view.MyHeightListView;
import com.mivaro.mobile.ebuy.transaction.order.logistics.adapter.LogisticsPkgItemAdapter;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticsPkgBoxInfo;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.List;

/**
 * Describe:拆分包裹列表
 */
public class LogisticsPkgDialog extends Dialog {

    private List<LogisticsPkgBoxInfo> infoList;
    private Context context;
    private String vendorCode;
    /**
     * These three view fields are public but stay null until onCreate runs.
     */
    public ListView listView;
    public MyHeightListView listViewMy;
    public ImageView imageClose;

    public LogisticsPkgDialog(Context context, String vendorCode, List<LogisticsPkgBoxInfo> infoList) {
        super(context, R.style.dialog_float_up);
        this.vendorCode = vendorCode;
        this.context = context;
        this.infoList = infoList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anchors the dialog to the bottom of the screen with a height that wraps its content.
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_logistics_pkg);
        RelativeLayout relativeTotal = (RelativeLayout) findViewById(R.id.relative_total);
        // A tap on the outer layout closes the dialog, alongside setCanceledOnTouchOutside above.
        relativeTotal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        imageClose = (ImageView) findViewById(R.id.image_close);
        listViewMy = (MyHeightListView) findViewById(R.id.list_view_my);
        listView = (ListView) findViewById(R.id.list_view);
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close button records a click event and an SPM click before dismissing;
                // tapping the outer layout dismisses without recording anything.
                StatisticsTools.setClickEvent("775005001");
                StatisticsTools.setSPMClick("775","005","775005001",null,null);
                dismiss();
            }
        });
        updateView();
    }

    private void updateView() {
        // An empty string is passed as the adapter's last argument, where LogisticsPkgGridDialog
        // passes its pageInfoTaskFlag.
        LogisticsPkgItemAdapter mLogisticsPkgItemAdapter = new LogisticsPkgItemAdapter(context, vendorCode, infoList, "");
        // Three or fewer packages go into MyHeightListView and four or more into the plain
        // ListView. The other list is hidden, so exactly one shows. infoList must be non-null.
        if (infoList.size() <= 3) {
            listViewMy.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            listViewMy.setAdapter(mLogisticsPkgItemAdapter);
        } else {
            listViewMy.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listView.setAdapter(mLogisticsPkgItemAdapter);
        }
    }
}
