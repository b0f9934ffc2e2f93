/*
 * Bottom sheet that offers up to three map apps for navigating to a fixed coordinate. The
 * constructor stores the latitude, longitude and one flag per app, and onCreate hides each entry
 * whose flag is false. Each remaining entry records an SPM click, dismisses the dialog and hands
 * the coordinates, together with that app's package name, to OrderCommUtils.navigationByMapKey. A
 * cancel tap, an outside tap or the back key only closes the dialog.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class MapNavigationDialog extends Dialog {

    private Context mContext;
    private double latPoint;
    private double lonPoint;
    private boolean showBaidu;
    private boolean showGaode;
    private boolean showTengxun;

    /**
     * Latitude and longitude are stored unchanged and passed as-is to every navigation call.
     */
    public MapNavigationDialog(Context context, double latPoint, double lonPoint, boolean showBaidu, boolean showGaode, boolean showTengxun) {
        super(context, R.style.dialog_float_up);
        mContext = context;
        this.latPoint = latPoint;
        this.lonPoint = lonPoint;
        this.showBaidu = showBaidu;
        this.showGaode = showGaode;
        this.showTengxun = showTengxun;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        setContentView(R.layout.ts_order_map_navigation_dialog);
        TextView textBaidu = (TextView) findViewById(R.id.text_baidu);
        View viewBaidu = findViewById(R.id.view_baidu);
        TextView textGaode = (TextView) findViewById(R.id.text_gaode);
        View viewGaode = findViewById(R.id.view_gaode);
        TextView textTengxun = (TextView) findViewById(R.id.text_tengxun);
        TextView textCancel = (TextView) findViewById(R.id.text_cancel);
        // Baidu and Gaode each hide their text and a paired view, while Tengxun has only its text
        // to hide. With all three flags false, only the cancel entry remains.
        if (!showBaidu) {
            textBaidu.setVisibility(View.GONE);
            viewBaidu.setVisibility(View.GONE);
        }
        if (!showGaode) {
            textGaode.setVisibility(View.GONE);
            viewGaode.setVisibility(View.GONE);
        }
        if (!showTengxun) {
            textTengxun.setVisibility(View.GONE);
        }
        textBaidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each entry sends its own SPM code with the same first two arguments: 775012002,
                // 775012003 and 775012004 in order.
                StatisticsTools.setSPMClick("775","012","775012002",null,null);
                // The dialog is dismissed before navigationByMapKey runs, so it is already closing
                // when navigation starts.
                dismiss();
                naviByBaidu();
            }
        });
        textGaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsTools.setSPMClick("775","012","775012003",null,null);
                dismiss();
                naviByGaode();
            }
        });
        textTengxun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsTools.setSPMClick("775","012","775012004",null,null);
                dismiss();
                naviByTengxun();
            }
        });
        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Touching outside or pressing back closes the dialog without recording a click, unlike
        // the three app entries.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }


    /**
     * 百度地图导航
     **/
    private void naviByBaidu() {
        // Only the package name string differs among the three navigation methods; all of them use
        // the stored coordinates.
        OrderCommUtils.navigationByMapKey(mContext, "com.baidu.BaiduMap", latPoint, lonPoint);
    }

    /**
     * 高德导航
     **/
    private void naviByGaode() {
        OrderCommUtils.navigationByMapKey(mContext, "com.autonavi.minimap", latPoint, lonPoint);
    }

    /**
     * 腾讯地图导航
     **/
    private void naviByTengxun() {
        OrderCommUtils.navigationByMapKey(mContext, "com.tencent.map", latPoint, lonPoint);
    }
}
