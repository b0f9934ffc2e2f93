/*
 * Lets the user edit the name and phone of the person collecting a self-pickup order, prefilled
 * from two intent extras. onCreate reads the extras and sets page statistics before initView
 * builds the form. The save button runs verifyReceiver, which on success overwrites the two stored
 * strings with the trimmed input. saveReceiverInfo then posts them joined as "name#phone" in an
 * ID_UPDATE_RECEIVER event and closes the screen. A failed check only shows a toast and leaves the
 * screen open.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.ui;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.ui.TradeActivity;
import com.mivaro.mobile.ebuy.transaction.shopcart2.Cart2Event;
import com.mivaro.mobile.ebuy.transaction.shopcart2.util.Cart2InputFilter;
import com.mivaro.mobile.ebuy.transaction.shopcart2.util.Cart2Util;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.view.DelImgView;

/**
 * 更新自提收件人信息
 */
public class UpdateReceiverInfoActivity extends TradeActivity {
    /**
     * These start as the intent values, which may be null, and hold the validated trimmed values
     * once verifyReceiver succeeds. The phone's original value is what the unchanged-number branch
     * compares against.
     */
    private String mUriName;
    private String mUriPhone;
    private EditText edURIName;
    private EditText edURIPhone;

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.cart2_s_picksite_title_update_receiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart2_update_receiver_info, true);
        mUriName = getIntent().getStringExtra("cart2_self_pick_receiver_name");
        mUriPhone = getIntent().getStringExtra("cart2_self_pick_receiver_phone");
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3(getString(R.string.layer3_null_null));
        getPageStatisticsData().setLayer4(getString(R.string.layer4_trade_cart2_update_receiver));
        initView();
    }

    private void initView() {
        edURIName = (EditText) findViewById(R.id.et_cart2_uri_receiver_name);
        edURIPhone = (EditText) findViewById(R.id.et_cart2_uri_receiver_phone);
        Button btnURISave = (Button) findViewById(R.id.btn_cart2_uri_save_and_use);
        btnURISave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveReceiverInfo();
            }
        });
        if (!TextUtils.isEmpty(mUriName)) {
            edURIName.setText(mUriName);
        }
        if (!TextUtils.isEmpty(mUriPhone)) {
            edURIPhone.setText(mUriPhone);
        }
        // Filters run in array order, so the 20-character limit counts text that Cart2InputFilter
        // has already converted and stripped. The phone field gets no filter here.
        edURIName.setFilters(new InputFilter[]{new Cart2InputFilter(), new InputFilter.LengthFilter(20)});
        // The clear button starts hidden and is bound to the name field.
        DelImgView diURIName = (DelImgView) findViewById(R.id.di_cart2_uri_receiver_name);
        diURIName.setVisibility(View.GONE);
        diURIName.setOperEditText(edURIName);
    }

    @Override
    protected boolean onBackKeyPressed() {
        StatisticsTools.setClickEvent("772007004");
        return super.onBackKeyPressed();
    }

    /**
     * verifyReceiver is what copies the field text into mUriName and mUriPhone, so it must succeed
     * before posting; otherwise the event would carry the original intent values.
     */
    private void saveReceiverInfo() {
        StatisticsTools.setClickEvent("772007003");
        if (verifyReceiver()) {
            EventBusProvider.postEvent(new Cart2Event(Cart2Event.ID_UPDATE_RECEIVER, mUriName + "#" + mUriPhone));
            finish();
        }
    }

    /**
     * 核实用户在自提页面输入的取货人的姓名及电话号码是否有效
     */
    private boolean verifyReceiver() {
        // Checks run in a fixed order and only the first failure shows its toast: empty name,
        // empty phone, bad length, then the asterisk check.
        boolean ret = false;
        if (TextUtils.isEmpty(edURIName.getText())) {
            displayToast(R.string.shoppingcart_name_empty_prompt);
        } else if (TextUtils.isEmpty(edURIPhone.getText())) {
            displayToast(R.string.tel_is_null_message);
        } else if (!Cart2Util.isPhoneLength(edURIPhone.getText().toString().trim())) {//手机号长度验证
            displayToast(R.string.shoppingcart_phonenum_format_wrong_prompt);
        } else if (!TextUtils.isEmpty(mUriPhone) && mUriPhone.equals(edURIPhone.getText().toString().trim())) {      //与地址上的一致
            mUriName = edURIName.getText().toString().trim();
            mUriPhone = edURIPhone.getText().toString().trim();
            ret = true;
        } else if (Cart2Util.hasStarChar(edURIPhone.getText())) {  //检查手机号是否含有星号
            displayToast(R.string.shoppingcart_phonenum_format_wrong_prompt);
        } else {
            mUriName = edURIName.getText().toString().trim();
            mUriPhone = edURIPhone.getText().toString().trim();
            ret = true;
        }
        return ret;
    }

    @Override
    protected void onCreateHeader(HeaderBuilder builder) {
        // The header back arrow goes through onBackKeyPressed, so the same click event is
        // recorded. The activity finishes only when that call does not report the press as
        // handled.
        builder.setBackActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!onBackKeyPressed()) {
                    finish();
                }
            }
        });
        builder.setTitle(R.string.cart2_self_pick_update_receiver);
    }
}
