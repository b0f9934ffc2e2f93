/*
 * Reuses BankcardPopup with the selection layout, where the inherited confirm button means closing
 * all, and lists one row per card item from the response.
 */
package com.mivaro.mobile.epa.bankcard.view.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mivaro.mobile.epa.bankcard.R;
import com.mivaro.mobile.epa.bankcard.model.CardListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 大额签约有多条时选择要关闭的一条，或全部关闭(pop_btn_second)
 */
public class CardSelectPopup extends BankcardPopup {

    public CardSelectPopup(Activity activity, CardListResponse cards, View.OnClickListener selectAllListener,
                           AdapterView.OnItemClickListener itemClickListener) {
        super(activity, R.layout.bc_popup_window_select, selectAllListener);
        List<String> names = new ArrayList<String>();
        for (CardListResponse.CardItem item : cards.getCardList()) {
            // Uses the saler user name, falling back to the business type name when it is null or
            // empty; rows keep getCardList order, so the item listener's position indexes that
            // list.
            names.add(TextUtils.isEmpty(item.salerUserName) ? item.businessTypeName : item.salerUserName);
        }
        ListView listView = (ListView) getContentView().findViewById(R.id.pop_linear_layout);
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
        // Row taps go to itemClickListener, while both buttons go to selectAllListener.
        listView.setOnItemClickListener(itemClickListener);
    }
}
