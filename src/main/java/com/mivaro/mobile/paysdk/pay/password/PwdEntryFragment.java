/*
 * Shows the entry screen of the password setup flow and sets the header title. Tapping the open
 * button replaces this screen with PwdSetFragment, passing on the same argument Bundle and tagging
 * it with PwdSetFragment's simple class name so MobilePayPwdActivity.onKeyDown can find it.
 */
package com.mivaro.mobile.paysdk.pay.password;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;

public class PwdEntryFragment extends BaseFragment {
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.paysdk_mobile_pwd_entery, null);
        interceptViewClickListener(rootView);
        ((MobilePayPwdActivity) getActivity()).setHeadTitle(ResUtil.getString(R.string.paysdk_mobile_pwd_title_yfb));
        
        rootView.findViewById(R.id.paysdk_pwd_open_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                PwdSetFragment fragment = new PwdSetFragment();
                // The set step adds the password to these arguments, next to payOrderId and uuid,
                // before the register request reads them.
                fragment.setArguments(getArguments());
                ((MobilePayPwdActivity) getActivity()).replaceFragment(fragment, PwdSetFragment.class.getSimpleName(), true);
            }
        });
        
        return rootView;
    }
}
