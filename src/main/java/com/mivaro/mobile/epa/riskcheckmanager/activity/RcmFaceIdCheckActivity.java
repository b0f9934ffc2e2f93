/*
 * Screen for a face-based identity check. onCreate sends the check button to
 * FaceIdCheckClickListener and the change-method and close controls to FaceIdPageClickListener. It
 * also creates a FaceIdCheckController and stores the manager's check session id and a
 * "sessionCheck" extra in package-visible fields. Back reports CHANGE to the RiskCheckManager
 * listener and finishes.
 */
package com.mivaro.mobile.epa.riskcheckmanager.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.epa.riskcheckmanager.R;
import com.mivaro.mobile.epa.riskcheckmanager.RiskCheckManager;
import com.mivaro.mobile.epa.riskcheckmanager.controller.FaceIdCheckController;

public class RcmFaceIdCheckActivity extends Activity {

    FaceIdCheckController faceIdController;
    String checkSessionId;
    String sessionCheck;

    @Override
    public void onBackPressed() {
        this.exitWithCancel();
    }

    /**
     * Sends CheckType.CHANGE with an empty payload to the registered listener, if there is one,
     * then closes the screen.
     */
    final void exitWithCancel() {
        RiskCheckManager.CheckResultListener checkResultListener = RiskCheckManager.getInstance().getCheckResultListener();
        if (checkResultListener != null) {
            checkResultListener.onResult(RiskCheckManager.CheckType.CHANGE, "");
        }
        this.finish();
    }

    FaceIdCheckController.FaceIdResultCallback faceIdCallback = new FaceIdCheckResultCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rcm_faceid_check);
        this.findViewById(R.id.faceid_check).setOnClickListener(new FaceIdCheckClickListener(this));

        // The change-method control is hidden when the manager says so. The close control is
        // always wired.
        if (RiskCheckManager.getInstance().isChangeCheckMethodHidden()) {
            this.findViewById(R.id.change_check_method).setVisibility(View.GONE);
        } else {
            this.findViewById(R.id.change_check_method).setOnClickListener(clickListener);
        }

        this.findViewById(R.id.latest_advanced_auth_close).setOnClickListener(clickListener);
        faceIdController = new FaceIdCheckController();
        checkSessionId = RiskCheckManager.getInstance().getCheckSessionId();

        // sessionCheck is never null: it falls back to an empty string both when there are no
        // extras and when the key is absent.
        Bundle bundle = this.getIntent().getExtras();

        if (bundle != null) {
            sessionCheck = bundle.getString("sessionCheck", "");
        } else {
            sessionCheck = "";
        }
    }

    private View.OnClickListener clickListener = new FaceIdPageClickListener(this);
}
