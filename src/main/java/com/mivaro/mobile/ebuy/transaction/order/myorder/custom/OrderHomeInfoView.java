/*
 * A LinearLayout that inflates a store-information layout into itself and fills five text rows
 * from an OrderStoreInfo. Each constructor calls initView, which caches the row TextViews, so
 * updateView can run any number of times afterwards to refresh the text.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderStoreInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;

public class OrderHomeInfoView extends LinearLayout {
    private TextView textStoreTip;
    private TextView textStoreName;
    private TextView textStoreAddr;
    private TextView textContactPhone;
    private TextView textOfficeHours;

    public OrderHomeInfoView(Context context) {
        super(context);
        addView(initView());

    }

    public OrderHomeInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(initView());
    }

    public OrderHomeInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addView(initView());
    }

    /**
     * 初始化视图
     *
     * @return view对象
     */
    private View initView() {
        // With a null root the XML root's layout params are not applied; the constructors then
        // attach the view with addView, which uses default LinearLayout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_order_home_info, null);
        textStoreTip = (TextView) view.findViewById(R.id.text_store_tip);
        textStoreName = (TextView) view.findViewById(R.id.text_store_name);
        textStoreAddr = (TextView) view.findViewById(R.id.text_store_addr);
        textContactPhone = (TextView) view.findViewById(R.id.text_contact_phone);
        textOfficeHours = (TextView) view.findViewById(R.id.text_office_hours);
        return view;
    }


    /**
     * 更新数据
     *
     * @param info 门店信息
     */
    public void updateView(OrderStoreInfo info) {
        // The tip row keeps its previous or layout-default text when the store info name is empty
        // or null, while the other four rows are rewritten on every call.
        if (!TextUtils.isEmpty(info.getStoreInfoName())) {
            textStoreTip.setText(info.getStoreInfoName());
        }
        // Each row's text is a localized label followed by the value, and
        // TSCommonUtil.setTextColor receives the full text, the target view, the value part on its
        // own and the resolved color int.
        TSCommonUtil.setTextColor(getContext().getString(R.string.store_name_) + info.getStoreName(), textStoreName, info.getStoreName(), ContextCompat.getColor(getContext(), R.color.color_333333));
        TSCommonUtil.setTextColor(getContext().getString(R.string.store_addr_) + info.getStoreAddr(), textStoreAddr, info.getStoreAddr(), ContextCompat.getColor(getContext(), R.color.color_333333));
        // The phone row goes through OrderCommUtils.setPhoneNumClick instead, which gets the color
        // as a resource id rather than a resolved color, plus the literal "3" and a null argument.
        OrderCommUtils.setPhoneNumClick(getContext(), getContext().getString(R.string.contact_phone_) + info.getStoreTel(), textContactPhone, R.color.color_ff6600, "3", null);
        TSCommonUtil.setTextColor(getContext().getString(R.string.office_hours_) + info.getStoreHours(), textOfficeHours, info.getStoreHours(), ContextCompat.getColor(getContext(), R.color.color_333333));


    }
}
