/*
 * Shows a frameless dialog with a cancel button, a confirm button and a background picked by one
 * boolean argument. The content view is inflated once and reused when the view is created again.
 * Arguments are read in initView, after the view exists. Confirm opens a web page and leaves the
 * dialog open, while cancel closes it. The dialog is shown through show(FragmentManager), which
 * logs and does nothing when the manager is null.
 */
package com.mivaro.mobile.ebuy.transaction.service.view;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.util.CouponCommonUtil;
import com.mivaro.service.ebuy.config.SuningUrl;

public class CouponSuperMemberDialog extends SuningDialogFragment implements View.OnClickListener {

    /**
     * Argument key read in initView; when the key or the whole Bundle is absent the flag stays
     * false and the default background is used.
     */
    public static String SHOW_FORMAL_MEMBER_TIP = "show_formal_member_tip";
    private View mContentView;
    private boolean showFormalMemberTip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.customdialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent, so a reused view is detached from its old container
        // before it is returned again.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.ts_sdk_view_coupon_super_member, container);
        } else if (mContentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Only touches outside the window are blocked from closing the dialog; the back key is not
        // affected by this call.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public String getName() {
        return "CouponSuperMemberDialog";
    }

    private void initView() {
        Bundle args = getArguments();
        if (args != null) {
            showFormalMemberTip = args.getBoolean(SHOW_FORMAL_MEMBER_TIP);
        }
        Button btnCancel = (Button) mContentView.findViewById(R.id.btn_cancel);
        Button btnConfirm = (Button) mContentView.findViewById(R.id.btn_confirm);
        RelativeLayout rlContent = (RelativeLayout) mContentView.findViewById(R.id.rl_content);
        // true picks the formal-member drawable, false the default background.
        rlContent.setBackgroundResource(showFormalMemberTip ? R.drawable.ts_coupon_formal_member : R.drawable.ts_coupon_super_bg);

        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_cancel) {
            getDialog().dismiss();
            dismissAllowingStateLoss();
        } else if (i == R.id.btn_confirm) {
            String toUrl = SuningUrl.SUPERVIP_SUNING_COM + "snprime-web/m/toIndex.do";
            CouponCommonUtil.toWebView(getActivity(), toUrl);

        }
    }

    public void show(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            SuningLog.e("CouponSuperMemberDialog", "show error : fragment manager is null.");
        } else {
            // Allowing state loss lets the commit go through even after the activity has saved its
            // state, instead of throwing.
            this.showAllowingStateLoss(fragmentManager, getName());
        }
    }
}
