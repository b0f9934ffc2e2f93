/*
 * Bottom popup that lists protocols. setAdapterAndUrl turns each DealInfo into a row map holding
 * its name and url, shows the names in a one-line ListView and hands the same rows to
 * SdkProtocolsPopItemClickListener. showPopWindow then anchors the popup at the bottom.
 */
package com.mivaro.mobile.paysdk.pay.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.mivaro.mobile.paysdk.pay.qpayfirst.model.DealInfo;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 底部弹出的协议列表，点一项在收银台网页中打开该协议
 */
public class SdkProtocolsPop extends PopupWindow {

    private final Activity activity;

    public SdkProtocolsPop(Activity activity, int width, int height) {
        super(width, height);
        this.activity = activity;
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setAdapterAndUrl(Context context, List<DealInfo> dealInfos) {
        LinkedList<HashMap<String, String>> data = new LinkedList<>();
        // A null list gives an empty ListView rather than an error.
        if (dealInfos != null) {
            for (DealInfo deal : dealInfos) {
                HashMap<String, String> row = new HashMap<>();
                row.put("name", deal.getDealName());
                row.put("url", deal.getDealURL());
                data.add(row);
            }
        }
        ListView listView = new ListView(activity);
        listView.setAdapter(new SimpleAdapter(context, data, android.R.layout.simple_list_item_1,
                new String[]{"name"}, new int[]{android.R.id.text1}));
        // The listener gets the same list the adapter shows, so a clicked position indexes the
        // matching row.
        listView.setOnItemClickListener(new SdkProtocolsPopItemClickListener(this, data, context));
        setContentView(listView);
    }

    public void showPopWindow(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void dismissPop() {
        dismiss();
    }
}
