package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui.manager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.task.ReceiveAddrSetDefaultTask;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.view.SelectAreaDialog;
import com.mivaro.service.ebuy.service.location.view.SelectAddressDialog;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 新增（edit_state 0）或编辑（edit_state 1，editing_receiver为原地址）收货地址；保存成功以RESULT_OK返回
 */
public class ReceiveAddrEditNewActivity extends SuningBaseActivity implements View.OnClickListener {

    private SNReceiver receiver;
    private SNAddress area;
    private EditText nameView;
    private EditText phoneView;
    private EditText detailView;
    private TextView areaView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit_new, true);
        boolean editing = getIntent().getIntExtra("edit_state", 0) == 1;
        setHeaderTitle(editing ? R.string.address_edit_title : R.string.address_add_title);
        nameView = (EditText) findViewById(R.id.et_address_name);
        phoneView = (EditText) findViewById(R.id.et_address_phone);
        detailView = (EditText) findViewById(R.id.et_address_detail);
        areaView = (TextView) findViewById(R.id.tv_address_area);
        areaView.setOnClickListener(this);
        findViewById(R.id.btn_address_save).setOnClickListener(this);
        if (editing) {
            receiver = getIntent().getParcelableExtra("editing_receiver");
        }
        if (receiver != null) {
            nameView.setText(receiver.getReceiverName());
            phoneView.setText(receiver.getReceiverPhone());
            detailView.setText(receiver.getAddressContent());
            showArea(receiver.getAddress());
        }
    }

    private void showArea(SNAddress address) {
        area = address;
        if (address != null) {
            // 只选到区县时没有乡镇
            String town = address.getTownName() == null ? "" : address.getTownName();
            areaView.setText(address.getProvinceName() + address.getCityName() + address.getDistrictName() + town);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_address_area) {
            new SelectAddressDialog.Builder().setSelectFromStart(true).setAddress(area)
                    .setOnAreaSelectedListener(new SelectAreaDialog.OnAreaSelectedListener() {
                        @Override
                        public void onAreaSelected(SNAddress address) {
                            showArea(address);
                        }
                    }).show(getFragmentManager());
        } else if (v.getId() == R.id.btn_address_save) {
            save();
        }
    }

    private void save() {
        String name = nameView.getText().toString().trim();
        String phone = phoneView.getText().toString().trim();
        String detail = detailView.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(detail) || area == null
                || TextUtils.isEmpty(area.getDistrictB2CCode())) {
            displayToast(R.string.address_edit_incomplete);
            return;
        }
        List<NameValuePair> list = new ArrayList<>();
        if (receiver != null) {
            list.add(new BasicNameValuePair("addrNum", receiver.getAddressNo()));
            list.add(new BasicNameValuePair("preferFlag", receiver.getPreferFlag()));
        }
        list.add(new BasicNameValuePair("cntctPointType", "143000000030"));
        list.add(new BasicNameValuePair("type", receiver == null ? "add" : "update"));
        list.add(new BasicNameValuePair("receiverName", name));
        list.add(new BasicNameValuePair("receiverPhone", phone));
        list.add(new BasicNameValuePair("addressContent", detail));
        list.add(new BasicNameValuePair("provinceB2CCode", area.getProvinceB2CCode()));
        list.add(new BasicNameValuePair("cityB2CCode", area.getCityB2CCode()));
        list.add(new BasicNameValuePair("districtB2CCode", area.getDistrictB2CCode()));
        list.add(new BasicNameValuePair("townB2CCode", area.getTownB2CCode()));
        list.add(new BasicNameValuePair("custNum", getUserService().getCustNum()));
        Collections.sort(list, new Comparator<NameValuePair>() {
            @Override
            public int compare(NameValuePair lhs, NameValuePair rhs) {
                return lhs.getName().compareTo(rhs.getName());
            }
        });
        StringBuilder builder = new StringBuilder();
        for (NameValuePair pair : list) {
            builder.append(pair.getName()).append(pair.getValue());
        }
        list.add(new BasicNameValuePair("sign", SNEncryptionUtil.getMD5Str(builder.toString() + "SIGN_SECRET_PLACEHOLDER")));
        ReceiveAddrSetDefaultTask task = new ReceiveAddrSetDefaultTask();
        task.setParams(list);
        task.setLoadingType(1);
        executeNetTask(task);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (result != null && result.isSuccess()) {
            setResult(RESULT_OK);
            finish();
        } else if (result != null && result.getErrorCode() == UserService.ERROR_NOT_LOGIN) {
            gotoLogin();
        } else if (result != null && !TextUtils.isEmpty(result.getErrorMessage())) {
            displayToast(result.getErrorMessage());
        } else {
            displayToast(R.string.address_save_fail);
        }
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.address_edit_title);
    }
}
