/*
 * Shows the change-password guide screen and reports the user's choice back through
 * ChangeGuideManager. Tapping submit runs a PayPwdController flow and maps its result to SUCCESS
 * or ABORT. Tapping cancel first sends a record request built from the host activity's intent
 * extras, then reports FAILURE. Page statistics are started in onResume and ended in onPause under
 * the same string resource, so each visible period is reported as one page view.
 */
package com.mivaro.mobile.paysdk.kernel.password.change_guide;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.base.BaseFragment;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.password.flow.ChangeGuideListener;
import com.mivaro.mobile.paysdk.kernel.password.flow.PayPwdController;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityActionUtil;
import com.mivaro.mobile.paysdk.kernel.utils.PageStatUtil;
import com.mivaro.mobile.paysdk.kernel.utils.ResUtil2;

public class ChangeGuideFragment extends BaseFragment {

    public static final String TAG = ChangeGuideFragment.class.getSimpleName();
    /**
     * Replaced with a new instance on every cancel tap, so it only refers to the most recent
     * record request.
     */
    public ChangeGuideRecordApi recordApi;
    private View rootView;
    private ImageView iconView;
    private TextView tipsView;
    private Button submitButton;
    private TextView cancelView;
    /**
     * Stays null until onCreateView runs. The submit listener reads this field at click time, not
     * when the listener is created.
     */
    private Activity activity = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the view is not attached here; the framework attaches the
        // view this method returns.
        rootView = inflater.inflate(R.layout.paysdk2_fragment_change_pwd, null);
        bindViews();

        // Assigned after bindViews, but the listeners only read it on a click, by which point it
        // is set.
        activity = getActivity();

        return rootView;
    }

    private void bindViews() {
        iconView = (ImageView) rootView.findViewById(R.id.paysdk_change_pwd_icon);
        tipsView = (TextView) rootView.findViewById(R.id.paysdk_change_pwd_tips);
        submitButton = (Button) rootView.findViewById(R.id.paysdk_change_pwd_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayPwdController controller = new PayPwdController();
                controller.runActivityAction(activity, new ActivityActionUtil.ResultCallback() {

                    @Override
                    public void callBack(KernelConfig.SDKResult result) {
                        switch (result) {
                            case SUCCESS:
                                ChangeGuideManager.getInstance().notifyResult(KernelConfig.SDKResult.SUCCESS);
                                break;
                            // FAILURE, ABORT and any other value all collapse to ABORT, so the
                            // caller only ever sees FAILURE from the cancel path.
                            case FAILURE:
                            case ABORT:
                            default:
                                ChangeGuideManager.getInstance().notifyResult(KernelConfig.SDKResult.ABORT);
                                break;
                        }
                    }
                });
            }
        });
        cancelView = (TextView) rootView.findViewById(R.id.paysdk_change_pwd_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Queues the record request before notifyResult ends the kernel session; the
                // request itself completes later, asynchronously.
                recordGuideShown();
                ChangeGuideManager.getInstance().notifyResult(KernelConfig.SDKResult.FAILURE);
            }
        });
    }

    /**
     * Reads the extras that ChangeGuideManager.startChangeGuide copied into the host intent, so
     * operationTokenNo comes from the caller's bundle. getActivity() must be non-null, meaning the
     * fragment must still be attached.
     */
    public void recordGuideShown() {

        Bundle bundle = this.getActivity().getIntent().getExtras();

        recordApi = new ChangeGuideRecordApi();
        recordApi.setCallback(new ChangeGuideListener() {
            // Success needs no user feedback. On failure, the server message or the generic
            // request-failure text is shown as a toast.
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(String failMsg) {
                ToastUtil.showMessage(failMsg);
            }
        });
        recordApi.recordOperation(bundle);

    }

    /**
     * A true flag starts the page statistic and false ends it; the end call also passes TAG. Both
     * read the page name from the same resource id.
     */
    private void showTip(boolean isPageName, int pageNameId) {
        if (isPageName) {
            PageStatUtil.onPageStart(getActivity(), ResUtil2.getString(pageNameId));
        } else {
            PageStatUtil.onPageEnd(getActivity(), ResUtil2.getString(pageNameId), TAG);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        showTip(false, R.string.sdk_static_pay_change_pwdguide);
    }

    @Override
    public void onResume() {
        super.onResume();
        showTip(true, R.string.sdk_static_pay_change_pwdguide);
    }

}
