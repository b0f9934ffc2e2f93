/*
 * Serves as the base for payment fragments: it logs every lifecycle callback under the concrete
 * subclass name. It registers the fragment with PayActivityStack on attach, removes it on detach,
 * and appends the fragment's tag to the stack's path on every resume. On attach it keeps the host
 * either as a PayBaseSheetActivity or, failing that, as a BaseActivity, and subclasses use
 * whichever field was set. Back handling comes in through the final FragmentBackHandler method,
 * which delegates to the overridable interceptBackPressed, whose default is false.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.pay.PayActivityStack;
import com.mivaro.mobile.paysdk.pay.cashierpay.PayBaseSheetActivity;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.utils.fragmentBackManager.FragmentBackHandler;

/**
 * 支付通用的Fragment
 */
public class NewPayBaseFragment extends Fragment implements FragmentBackHandler {
	private static final String TAG = "BaseFragment";
	/**
	 * getClass() runs on the instance, so this holds the runtime subclass name, for example
	 * "NewPayChannelFragment", not "NewPayBaseFragment".
	 */
	private String mClassName = getClass().getSimpleName();

    /**
     * 阻止视图点击
     *
     */
    public void interceptViewClickListener(View view) {
        // A no-op listener makes the view clickable, so clicks on it are consumed here and logged
        // instead of reaching views underneath.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.info("onClick intercepted");
            }
        });
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogUtil.debug(TAG, String.format("onActivityCreated %s", mClassName));
	}

	/**
	 * onAttach sets one of these two fields, depending on the host's type.
	 */
	protected PayBaseSheetActivity baseSheetActivity;
	protected BaseActivity directBaseActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof PayBaseSheetActivity) {
			baseSheetActivity = (PayBaseSheetActivity) activity;
		} else {
			// A host that is not a PayBaseSheetActivity must be a BaseActivity, or this cast
			// throws ClassCastException.
			directBaseActivity = (BaseActivity) activity;
		}
		// Paired with removeFragment in onDetach, so the stack holds the fragment only while it is
		// attached.
		PayActivityStack.getInstance().addFragment(this);
		LogUtil.debug(TAG, String.format("onAttach %s", mClassName));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.debug(TAG, String.format("onCreate %s", mClassName));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtil.debug(TAG, String.format("onCreateView %s", mClassName));
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.debug(TAG, String.format("onDestroy %s", mClassName));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtil.debug(TAG, String.format("onDestroyView %s", mClassName));
	}

	@Override
	public void onDetach() {
		super.onDetach();
		PayActivityStack.getInstance().removeFragment(this);
		LogUtil.debug(TAG, String.format("onDetach %s", mClassName));
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtil.debug(TAG, String.format("onPause %s", mClassName));
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.debug(TAG, String.format("onResume %s", mClassName));
		// Runs on every resume, not just the first, and uses the tag the fragment was added with,
		// such as "NewPayBaseFragment" for the single-click pages.
		PayActivityStack.getInstance().appendPath(getTag());
	}

	@Override
	public void onStart() {
		super.onStart();
		LogUtil.debug(TAG, String.format("onStart %s", mClassName));
	}

	@Override
	public void onStop() {
		super.onStop();
		LogUtil.debug(TAG, String.format("onStop %s", mClassName));
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		LogUtil.debug(TAG, String.format("onViewCreated %s", mClassName));
	}

	/**
	 * 获取根布局的View
	 *
	 * @param v 根布局
	 * @param viewId 控件id
	 * @param <T> 控件类型
	 * @return 找到的控件
	 */
	protected final <T extends View> T getView(View v, int viewId) {
		// The cast is unchecked and T is inferred from the assignment target, so a wrong type
		// fails with ClassCastException at the caller's assignment.
		return (T) v.findViewById(viewId);
	}

    @Override
    public final boolean onBackPressed() {
        // Returning true tells the host that this fragment consumed the back press.
        return interceptBackPressed();
    }
    
    /**
     * 是否拦截back按钮
     * 子类需要时重写
     * 默认不拦截
     * @return 是否拦截
     */
    public boolean interceptBackPressed() {
        return false;
    }
}
