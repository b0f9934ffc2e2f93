/*
 * Serves as the base fragment for the bankcard screens. Action bar changes (title, icon button,
 * right text, back button) are passed to the host activity only when it is a BaseBankcardActivity;
 * otherwise they are ignored. Each lifecycle callback is logged under the concrete subclass's
 * name. Page visibility is reported to StatisticsProcessorUtil from resume/pause and from
 * hide/show, unless ActivityLifeCycleUtil reports the activity as destroyed.
 */
package com.mivaro.mobile.epa.bankcard.view;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.mivaro.mobile.epa.bankcard.R;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.StatisticsProcessorUtil;

public class BankcardBaseFragment extends Fragment {
    /**
     * Taken from the runtime class, so a subclass named PayFragment logs lines such as "onStart
     * PayFragment" rather than the base class name.
     */
    private String tag = getClass().getSimpleName();
    /**
     * Unlike tag, this includes the package; it is the page name given to
     * StatisticsProcessorUtil.onResume.
     */
    public String getClassName() {
        return this.getClass().getName();
    }

    /**
     * 设置Actionbar text标题
     * @param resId
     */
    public void setTitleRes(int resId){
        Activity activity = getActivity();
        // instanceof is also false when getActivity() returns null, so calls made before attach or
        // after detach do nothing.
        if (activity instanceof BaseBankcardActivity){
            ((BaseBankcardActivity) activity).setTitleRes(resId);
        }
    }

    /**
     * 设置Actionbar 业务按钮
     * @param resId 图片text
     * @param clickListener
     */
    public void setButton(int resId, View.OnClickListener clickListener) {
        Activity activity = getActivity();
        if (activity instanceof BaseBankcardActivity){
            ((BaseBankcardActivity) activity).setHelpIcon(resId, clickListener);
        }
    }

    /**
     * 设置Actionbar 右text
     * @param clickListener
     * @param rightText
     */
    public void setRightText(View.OnClickListener clickListener, String rightText) {
        Activity activity = getActivity();
        if (activity instanceof BaseBankcardActivity){
            // The button is looked up in the activity's layout, not the fragment's view, so it is
            // shared by every fragment of that activity. The text and listener set here stay until
            // another call replaces them.
            Button rightButton = (Button) activity.findViewById(R.id.btn_right);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(rightText);
            rightButton.setOnClickListener(clickListener);
        }
    }

    /**
     * 设置Actionbar text标题
     * @param text
     */
    public void setTitle(String text){
        Activity activity = getActivity();
        if (activity instanceof BaseBankcardActivity){
            ((BaseBankcardActivity) activity).setTitleText(text);
        }
    }

    /**
     * 显示返回按钮
     */
    public void showBackButton() {
        Activity activity = getActivity();
        if (activity instanceof BaseBankcardActivity){
            ((BaseBankcardActivity) activity).setBackButton(R.drawable.bc_btn_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //返回按钮，只有在最底层的Fragment上finish当前Activity
                    if (getFragmentManager().getBackStackEntryCount() == 0) {
                        getActivity().finish();
                    } else {
                        getFragmentManager().popBackStack();
                    }
                }
            },null);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.i("BCBaseFragment", String.format("onActivityCreated %s", tag));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtils.i("BCBaseFragment", String.format("onAttach %s", tag));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i("BCBaseFragment", String.format("onCreate %s", tag));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.i("BCBaseFragment", String.format("onCreateView %s", tag));
        // The platform Fragment returns no view here, so subclasses must override this to supply
        // their layout; the base only adds logging.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i("BCBaseFragment", String.format("onDestroy %s", tag));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.i("BCBaseFragment", String.format("onDestroyView %s", tag));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.i("BCBaseFragment", String.format("onDetach %s", tag));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide through fragment transactions do not call onResume/onPause. This path
        // therefore counts showing as a resume and hiding as a pause, so hidden fragments stop
        // being reported as visible.
        if(!ActivityLifeCycleUtil.isActivityDestory(getActivity())) {
            if (!hidden) {
                StatisticsProcessorUtil.onResume(getActivity(), getClassName());
            } else {
                StatisticsProcessorUtil.onPause(getActivity());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.i("BCBaseFragment", String.format("onPause %s", tag));
        // The same destroyed-activity check as onHiddenChanged; it keeps pause reports from being
        // sent for an activity that is already gone.
        if(!ActivityLifeCycleUtil.isActivityDestory(getActivity())) {
            StatisticsProcessorUtil.onPause(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i("BCBaseFragment", String.format("onResume %s", tag));
        if(!ActivityLifeCycleUtil.isActivityDestory(getActivity())) {
            // Pairs with the onPause report above, using the full class name so each subclass is
            // tracked as its own page.
            StatisticsProcessorUtil.onResume(getActivity(), getClassName());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.i("BCBaseFragment", String.format("onStart %s", tag));
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.i("BCBaseFragment", String.format("onStop %s", tag));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.i("BCBaseFragment", String.format("onViewCreated %s", tag));
    }
}
