/*
 * Shows a contract-phone order's network-entry details as up to four text rows inflated from one
 * layout: the chosen number, the plan name, the plan details and the first-month expenses. Each
 * constructor calls initView, which inflates the layout and caches the four rows, so updateView
 * can be called at any time after construction and again with new data. updateView shows a row
 * only when its field is non-empty. It builds a label, colon and value string for that row and
 * hands it, with the value part and a color, to TSCommonUtil.setTextColor. A null or empty field
 * hides its row.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderContractPhoneInfo;

/**
 * 自定义入网信息
 *
 */
public class ContractPhoneView extends LinearLayout {


    /**
     * Row for the selected number. The other three fields follow the same pattern, and each is
     * looked up once in initView.
     */
    private TextView textContractPhoneNum;

    private TextView textContractName;

    private TextView textContractDetail;

    private TextView textContractExpenses;

    public ContractPhoneView(Context context) {
        super(context);
        initView();
    }

    public ContractPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ContractPhoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates with this view as the root, so the layout's children become children of this
     * LinearLayout, and then caches the rows. Every constructor calls it, so all four fields are
     * set before updateView can run.
     */
    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.ts_order_contract_phone_view,this);
        textContractPhoneNum = findViewById(R.id.text_contract_phone_num);
        textContractName = findViewById(R.id.text_contract_name);
        textContractDetail = findViewById(R.id.text_contract_detail);
        textContractExpenses = findViewById(R.id.text_contract_expenses);

    }

    /**
     * info itself must not be null, but any of its fields may be null or empty. For example, a
     * selectedNum of "123" gives the phone-number label, then the Chinese colon, then "123", and
     * "123" is passed as the part to color. An empty selectedNum sets the row to GONE, so it takes
     * no space.
     */
    public void updateView(OrderContractPhoneInfo info){
        String phoneNum = info.selectedNum;
        if(!TextUtils.isEmpty(phoneNum)){
            textContractPhoneNum.setVisibility(VISIBLE);
            String messageStr = getContext().getString(R.string.ts_order_phone_num)
                    + getContext().getString(R.string.maohao_china) + phoneNum;
            int messageColor = ContextCompat.getColor(getContext(), R.color.color_333333);
            TSCommonUtil.setTextColor(messageStr, textContractPhoneNum, phoneNum, messageColor);
        }else{
            textContractPhoneNum.setVisibility(GONE);
        }
        String contractName =  info.setMealName;
        if(!TextUtils.isEmpty(contractName)){
            textContractName.setVisibility(VISIBLE);
            String messageStr = getContext().getString(R.string.ts_order_contract_name)
                    + getContext().getString(R.string.maohao_china) + contractName;
            int messageColor = ContextCompat.getColor(getContext(), R.color.color_333333);
            TSCommonUtil.setTextColor(messageStr, textContractName, contractName, messageColor);
        }else {
            textContractName.setVisibility(GONE);
        }

        String contractDetail =  info.setMealInfo;
        if(!TextUtils.isEmpty(contractDetail)){
            textContractDetail.setVisibility(VISIBLE);
            String messageStr = getContext().getString(R.string.ts_order_contract_detail)
                    + getContext().getString(R.string.maohao_china) + contractDetail;
            int messageColor = ContextCompat.getColor(getContext(), R.color.color_333333);
            TSCommonUtil.setTextColor(messageStr, textContractDetail, contractDetail, messageColor);
        }else {
            textContractDetail.setVisibility(GONE);
        }

        String contractExpenses =  info.monthlyFeeName;
        if(!TextUtils.isEmpty(contractExpenses)){
            textContractExpenses.setVisibility(VISIBLE);
            String messageStr = getContext().getString(R.string.ts_order_first_expenses)
                    + getContext().getString(R.string.maohao_china) + contractExpenses;
            int messageColor = ContextCompat.getColor(getContext(), R.color.color_333333);
            TSCommonUtil.setTextColor(messageStr, textContractExpenses, contractExpenses, messageColor);
        }else {
            textContractExpenses.setVisibility(GONE);
        }
    }


}
