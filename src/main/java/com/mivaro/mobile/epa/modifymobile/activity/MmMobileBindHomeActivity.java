/*
 * Lets the user say whether the old number is still usable and asks MobileApplyApi how the change
 * must proceed. Module switches from ModifySession hide or block each choice. Both choices call
 * updateMobileNoSupportTypes with bindHomeCallback, whose outcome opens one of three pages: the
 * no-bind page, the verification-method list, or the new-number page with a session that needs no
 * check. When any of those pages returns RESULT_OK, this page also returns RESULT_OK and finishes.
 */
package com.mivaro.mobile.epa.modifymobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.StatisticsProcessorUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.modifymobile.R;
import com.mivaro.mobile.epa.modifymobile.net.MobileApplyApi;
import com.mivaro.mobile.epa.modifymobile.d.ModifySession;
import com.mivaro.mobile.epa.modifymobile.d.ResourceUtil;
import com.mivaro.mobile.epa.modifymobile.model.CheckMethodsResult;
import com.mivaro.mobile.epa.modifymobile.model.MmCheckMethodModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MmMobileBindHomeActivity extends MmBaseActivity implements View.OnClickListener {

    private MobileApplyApi modifyMobileService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mm_sdk_activity_change_mobile_binded);
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        TextView mobileUse = (TextView) findViewById(R.id.mobile_use);
        TextView mobileNoUse = (TextView) findViewById(R.id.mobile_nouse);

        // A closed ModifyTel switch hides the old-number-unusable choice; a missing switch leaves
        // it visible.
        if (ModifySession.getModuleSwitch("ModifyTel") != null && "close".equals(ModifySession.getModuleSwitch("ModifyTel").getModuleStatus())) {
            //普通换绑关闭后，隐藏该换绑按钮
            mobileNoUse.setVisibility(View.GONE);
        } else {
            mobileNoUse.setVisibility(View.VISIBLE);
        }
        mobileUse.setOnClickListener(this);
        mobileNoUse.setOnClickListener(this);
        modifyMobileService = new MobileApplyApi();
    }

    private MobileApplyApi.ApplyInfoListener bindHomeCallback = new MobileApplyApi.ApplyInfoListener() {
        @Override
        public void onSuccess() {
            ProgressViewDialog.getInstance().dismissProgressDialog();
            Intent intent = new Intent();
            intent.setClass(MmMobileBindHomeActivity.this, MmMobileNoBindActivity.class);
            // Request code 10050; like the other child pages, its RESULT_OK is handled in
            // onActivityResult.
            startActivityForResult(intent, 10050);
        }

        @Override
        public void onResult(CheckMethodsResult result) {
            //返回校验方式
            if (ActivityLifeCycleUtil.isActivityDestory(MmMobileBindHomeActivity.this)) return;
            ProgressViewDialog.getInstance().dismissProgressDialog();
            // After the destroyed-page check above, needCheck chooses the path: the method list
            // when verification is required, otherwise the new-number page directly.
            if (result.needCheck) {
                openCheckMethods(result.checkMethods);
            } else {
                // Without a check, the new-number page receives a session JSON holding only the
                // code "000000".
                JSONObject object = new JSONObject();
                try {
                    object.put("code", "000000");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(MmMobileBindHomeActivity.this, MmMobileBindNewAcitivity.class);
                intent.putExtra("sessionJson", object.toString());
                startActivityForResult(intent, 10039);
            }
        }

        @Override
        public void onFailure(String errorMsg) {
            ProgressViewDialog.getInstance().dismissProgressDialog();
            ToastUtil.showMessage(errorMsg);
        }
    };

    /**
     * Hands the method list over under the key MmCheckMethodsActivity reads, with request code
     * 203.
     */
    private void openCheckMethods(ArrayList<MmCheckMethodModel> methods) {
        //打开验证方式页面
        Intent intent = new Intent();
        intent.setClass(this, MmCheckMethodsActivity.class);
        intent.putParcelableArrayListExtra("checkmethods", methods);
        startActivityForResult(intent, 203);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes are not compared, so RESULT_OK from any child page (no-bind, method list
        // or new-number) closes this page with RESULT_OK. Any other result is left to the default
        // handling.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.mobile_use) {//如果原手机尚可用

            // A closed ModifyTelSource switch blocks the old-number-usable path with a reminder
            // toast instead of hiding it; a missing switch lets it proceed.
            if (ModifySession.getModuleSwitch("ModifyTelSource") != null && "close".equals(ModifySession.getModuleSwitch("ModifyTelSource").getModuleStatus())) {
                //原手机号换绑开关关闭时，提示用户
                ToastUtil.showMessage(ResourceUtil.getStringById(R.string.mm_sdk_change_mobile_bind_remind));
                return;
            }

            // set.no 手机尚可用
            LogUtils.d("clickno", ResourceUtil.getStringById(R.string.mm_sdk_statistics_account_mobile_available));
            ProgressViewDialog.getInstance().showProgressDialog(this);
            // Both choices send "0" as the first argument and differ only in the second: "0" for
            // the usable-number choice here, "1" for the other.
            modifyMobileService.updateMobileNoSupportTypes("0", "0", bindHomeCallback);
        } else if (id == R.id.mobile_nouse) {//如果原手机号不可用

            // set.no 手机拟不可用
            LogUtils.d("clickno", ResourceUtil.getStringById(R.string.mm_sdk_statistics_account_mobile_unavailable));
            ProgressViewDialog.getInstance().showProgressDialog(this);
            modifyMobileService.updateMobileNoSupportTypes("0", "1", bindHomeCallback);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Statistics for this page are paired on pause and resume.
        StatisticsProcessorUtil.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsProcessorUtil.onResume(this, ResourceUtil.getStringById(R.string.mm_sdk_person_info_mobile_modify));
    }
}
