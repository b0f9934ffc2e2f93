/*
 * ID-number step screen. The entered number, with spaces removed, goes with the current order id
 * to IdCheckHelper, which calls checkRiskIdNo. A progress dialog spans the request. Success passes
 * the server result to RiskCheckManager.next and closes the host activity, and failure toasts the
 * message.
 */
package com.mivaro.mobile.epa.riskcheckmanager.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.CommEdit;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.riskcheckmanager.R;
import com.mivaro.mobile.epa.riskcheckmanager.RiskCheckManager;
import com.mivaro.mobile.epa.riskcheckmanager.helper.IdCheckHelper;

import org.json.JSONObject;

/**
 * 证件号验证: 输入证件号, 服务端核对通过后进入下一步
 */
public class IdNoCheckFragment extends Fragment {

    private EditText idNoEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rcm_fragment_idno_check, container, false);
        idNoEdit = ((CommEdit) view.findViewById(R.id.rcm_idno_input)).getEditText();
        view.findViewById(R.id.rcm_idno_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkIdNo();
            }
        });
        return view;
    }

    private void checkIdNo() {
        // All spaces are removed, so "1101 0519" is sent as "11010519", and input made only of
        // spaces counts as empty.
        String idNo = idNoEdit.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(idNo)) {
            ToastUtil.showMessage(getString(R.string.rcm_sdk_input_idno));
            return;
        }
        ProgressViewDialog.getInstance().showProgressDialog(getActivity());
        new IdCheckHelper().check(idNo, RiskCheckManager.getInstance().getOrderId(), new IdCheckHelper.IdCheckCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                // Covers a response that arrives after the fragment has left its activity; the
                // dialog has already been dismissed above.
                if (getActivity() != null) {
                    RiskCheckManager.getInstance().next(getActivity(), result);
                    getActivity().finish();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                ToastUtil.showMessage(errorMsg);
            }
        });
    }
}
