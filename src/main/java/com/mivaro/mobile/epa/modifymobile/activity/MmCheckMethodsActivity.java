/*
 * Shows the verification methods handed over by the bind-home page and starts a risk check for the
 * one the user taps. The list arrives as a parcelable extra and is kept across recreation through
 * onSaveInstanceState. It drives setupList, which shows either a manual-review placeholder for an
 * empty list or a list backed by CheckMethodAdapter. A tap parses the method's binary code,
 * configures the RiskCheckManager singleton from ModifyConfig and passes riskListener. On success
 * that listener opens MmMobileBindNewAcitivity and returns RESULT_OK, so the calling page closes
 * too.
 */
package com.mivaro.mobile.epa.modifymobile.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.modifymobile.R;
import com.mivaro.mobile.epa.modifymobile.adapter.CheckMethodAdapter;
import com.mivaro.mobile.epa.modifymobile.d.ModifyConfig;
import com.mivaro.mobile.epa.modifymobile.model.MmCheckMethodModel;
import com.mivaro.mobile.epa.riskcheckmanager.RiskCheckManager;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 列出可用的验证方式，选择后发起安全验证
 */
public class MmCheckMethodsActivity extends MmBaseActivity {

    ArrayList<MmCheckMethodModel> checkMethods;
    ListView methodList;
    /**
     * Single-bit values equal to the codes the click handler's switch logs for; a code with more
     * than one bit set matches none of them.
     */
    public final int flag32 = 0x20;
    public final int flag16 = 0x10;
    public final int flag8 = 0x08;
    public final int flag4 = 0x04;
    public final int flag2 = 0x02;
    public final int flag1 = 0x01;

    /**
     * Parsed value of the last tapped code, -2 until a tap parses successfully; the raw text
     * beside it is what gets sent to the risk check.
     */
    public int selectedCode = -2;
    public String selectedCodeText = "";

    private void setupList() {
        methodList = (ListView) findViewById(R.id.check_methods);
        // An empty list hides the ListView and offers the manual-review entry instead, which only
        // shows a toast.
        if (checkMethods.size() == 0) {
            methodList.setVisibility(View.GONE);
            final TextView rengong = (TextView) findViewById(R.id.rengong);
            rengong.setVisibility(View.VISIBLE);
            rengong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //暂未开通人工审核功能
                    ToastUtil.showMessage("暂未开通人工审核功能，烦请到www.wallet.example进行操作");
                }
            });
        } else {
            methodList.setVisibility(View.VISIBLE);
            findViewById(R.id.rengong).setVisibility(View.GONE);
            methodList.setAdapter(new CheckMethodAdapter(this, checkMethods));
            methodList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        // Codes are binary strings: "100000" parses to 32 and "000001" to 1. A
                        // null or non-binary code throws, which shows a toast and returns before
                        // any risk check starts.
                        selectedCode = Integer.parseInt(checkMethods.get(i).code, 2);
                        selectedCodeText = checkMethods.get(i).code;
                    } catch (Exception e) {
                        //验证方式code非法
                        ToastUtil.showMessage("验证方式code非法");
                        return;
                    }
                    // The manager is a shared singleton, so device values are set again from
                    // ModifyConfig on every tap before the check starts; riskListener receives its
                    // outcome.
                    RiskCheckManager manager = RiskCheckManager.getInstance();
                    manager.setDeviceValues(ModifyConfig.getAppKey(), ModifyConfig.getAppSecret(),
                            ModifyConfig.getChannelId(), ModifyConfig.getPartnerId(), ModifyConfig.getMerchantId(),
                            ModifyConfig.getToken(), ModifyConfig.getBindPhoneClientCode(), ModifyConfig.getTerminalType());
                    manager.riskModifyMobileCheck(ModifyConfig.getSourceType(), ModifyConfig.getUserId(), MmCheckMethodsActivity.this, riskListener,
                            null, null, selectedCodeText, false);
                    // Logs a click number for the chosen single-bit code; a combined code such as
                    // "110000" (48) falls to default and logs nothing.
                    switch (selectedCode) {
                        case 32:
                            LogUtils.d("clickno", "170302");
                            break;
                        case 16:
                            LogUtils.d("clickno", "170303");
                            break;
                        case 8:
                            LogUtils.d("clickno", "170304");
                            break;
                        case 4:
                            LogUtils.d("clickno", "170305");
                            break;
                        case 2:
                            LogUtils.d("clickno", "170306");
                            break;
                        case 1:
                            LogUtils.d("clickno", "170307");
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    private RiskCheckManager.RiskCheckListener riskListener = new RiskCheckManager.RiskCheckListener() {
        @Override
        public void onCallBackExecute(String result) {
            // 安全验证执行结果
            try {
                // Missing keys come through as empty strings from optString(). RESULT_OK also
                // makes MmMobileBindHomeActivity finish, leaving the new-mobile page that the
                // verified session opens.
                JSONObject object = new JSONObject(result);
                Intent bindNew = new Intent(MmCheckMethodsActivity.this, MmMobileBindNewAcitivity.class);
                bindNew.putExtra("sessionJson", result);
                startActivity(bindNew);
                Intent data = new Intent();
                data.putExtra("result", object.optString("result"));
                data.putExtra("resultCode", object.optString("resultCode"));
                setResult(RESULT_OK, data);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailExecute(String errorResult) {

        }

        // Cancelling the verification dialog closes this page without setting a result, so the
        // calling page's onActivityResult takes the non-OK branch and it stays open.
        @Override
        public void onDialogCancelListener(DialogInterface dialog) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mm_sdk_layout_check_method);
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The intent extra is the normal source; the saved bundle is read only when the extra is
        // missing.
        checkMethods = getIntent().getParcelableArrayListExtra("checkmethods");
        if (checkMethods == null && savedInstanceState != null) {
            checkMethods = savedInstanceState.getParcelableArrayList("checkmethods");
        }
        // Without a list there is nothing to show, so the page closes at once and setupList is
        // never reached.
        if (checkMethods == null) {
            finish();//should not happened
        } else {
            setupList();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the list under the same key that onCreate reads back from the saved bundle.
        outState.putParcelableArrayList("checkmethods", checkMethods);
        super.onSaveInstanceState(outState);
    }
}
