/*
 * Handles taps on rows of the protocol pop-up list: a row whose HashMap has a non-empty "url"
 * entry opens that address in WapViewActivity and closes the pop-up, and any other row shows a
 * toast saying the link is empty.
 */
package com.mivaro.mobile.paysdk.pay.common.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.pay.wapview.WapViewActivity;

import java.util.HashMap;
import java.util.LinkedList;

class SdkProtocolsPopItemClickListener implements AdapterView.OnItemClickListener {
	final SdkProtocolsPop pop;
	/**
	 * Indexed by the clicked position; each entry is cast to a raw HashMap and only its "url" key
	 * is read.
	 */
	final LinkedList adapterData;
	final Context context;

	SdkProtocolsPopItemClickListener(SdkProtocolsPop pop, LinkedList list, Context context){
		this.pop = pop;
		this.adapterData = list;
		this.context = context;
	}

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position <= adapterData
                .size() && !TextUtils.isEmpty((CharSequence) ((HashMap) adapterData.get(position)).get("url"))) {
            Intent intent = new Intent(context, WapViewActivity.class);
            intent.putExtra("url", (String) ((HashMap) adapterData.get(position)).get("url"));
            context.startActivity(intent);
            // The pop-up is closed only after the page launch has been requested, and it stays
            // open when the toast branch runs.
            pop.dismissPop();
        } else {
            ToastUtil.showMessage("协议链接地址为空");
        }
    }
}
