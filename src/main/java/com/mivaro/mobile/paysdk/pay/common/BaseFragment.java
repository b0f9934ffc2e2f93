/*
 * Base class for SDK fragments that logs each lifecycle callback with the subclass's simple name
 * and forwards title-bar changes to the hosting activity. Every title helper first checks that the
 * host is a BaseActivity and otherwise does nothing, including when the fragment is detached and
 * getActivity returns null. On each resume the fragment's tag is appended to the shared
 * PayActivityStack path, so the tag given when the fragment was added is what appears there.
 */
package com.mivaro.mobile.paysdk.pay.common;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.pay.PayActivityStack;

public abstract class BaseFragment extends Fragment {
	private static final String TAG = "BaseFragment";
	/**
	 * Read from the runtime class when the instance is built, so log lines name the concrete
	 * subclass rather than BaseFragment.
	 */
	private String mClassName = getClass().getSimpleName();

	/**
	 * 消除页面中的title
	 */
	public void dismissHeadTitle() {
		FragmentActivity activity = getActivity();
		// instanceof is false for null, so calling this before attach or after detach has no
		// effect.
		if (activity instanceof BaseActivity) {
			((BaseActivity) activity).dismissHeadTitle();
		}	
	}
	
	/**
	 * 显示页面中的title
	 */
	public void displayHeadTitle() {
		FragmentActivity activity = getActivity();
		if (activity instanceof BaseActivity) {
			((BaseActivity) activity).displayHeadTitle();
		}	
	}
	
	/**
	 * 拦截控件点击响应
	 * 
	 * @param view
	 */
	public void interceptViewClickListener(View view) {
		// Replaces any listener already on the view with one that only logs, since a view holds
		// one OnClickListener at a time; taps then trigger nothing else.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {		
				LogUtil.log("onClick intercepted");
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogUtil.info(TAG,String.format("onActivityCreated %s", mClassName));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		LogUtil.info(TAG,String.format("onAttach %s", mClassName));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.info(TAG,String.format("onCreate %s", mClassName));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtil.info(TAG,String.format("onCreateView %s", mClassName));
		// Fragment's default returns null, so a subclass that has a layout must override this and
		// inflate its own view.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.info(TAG,String.format("onDestroy %s", mClassName));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtil.info(TAG,String.format("onDestroyView %s", mClassName));
	}

	@Override
	public void onDetach() {
		super.onDetach();
		LogUtil.info(TAG,String.format("onDetach %s", mClassName));
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtil.info(TAG,String.format("onPause %s", mClassName));
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.info(TAG,String.format("onResume %s", mClassName));

		// 记录当前Fragment
		PayActivityStack.getInstance().appendPath(getTag());
	}

	@Override
	public void onStart() {
		super.onStart();
		LogUtil.info(TAG,String.format("onStart %s", mClassName));
	}

	@Override
	public void onStop() {
		super.onStop();
		LogUtil.info(TAG,String.format("onStop %s", mClassName));
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		LogUtil.info(TAG,String.format("onViewCreated %s", mClassName));
	}
	
	/**
	 * 设置标题文字
	 * 
	 * @param resid
	 *            要设置的标题文字的资源号
	 */
	public void setHeadTitle(int resid) {
		FragmentActivity activity = getActivity();
		if (activity instanceof BaseActivity) {
			((BaseActivity) activity).setHeadTitle(resid);
		}
	}
	
	/**
	 * 设置标题文字
	 * 
	 * @param text
	 *            要设置的标题文字
	 */
	public void setHeadTitle(String text) {
		FragmentActivity activity = getActivity();
		if (activity instanceof BaseActivity) {
			((BaseActivity) activity).setHeadTitle(text);
		}
	}
	
	/**
	 * 设置左键文字
	 * 
	 * @param resid
	 *            要设置的左键文字的资源号
	 */
	public void setHeadLeftBtn(int resid, View.OnClickListener mOnClickListener) {
		// The resource id is passed through unresolved; the activity turns it into text and
		// installs the listener.
		FragmentActivity activity = getActivity();
		if (activity instanceof BaseActivity) {
			((BaseActivity) activity).setHeadLeftBtn(resid,mOnClickListener);
		}
	}
	
	/**
	 * 设置左键
	 * 
	 * @param mOnClickListener
	 *            左键的点击响应
	 */
	public void setHeadLeftBtn(View.OnClickListener mOnClickListener) {
		FragmentActivity activity = getActivity();
		if (activity instanceof BaseActivity) {
			((BaseActivity) activity).setHeadLeftBtn(mOnClickListener);
		}
	}
	
	/**
	 * 隐藏左键
	 * 
	 */
	public void dismissHeadLeftBtn(){
		FragmentActivity activity = getActivity();
		if (activity instanceof BaseActivity) {
			((BaseActivity) activity).dismissHeadLeftBtn();
		}
	}		
	
}
