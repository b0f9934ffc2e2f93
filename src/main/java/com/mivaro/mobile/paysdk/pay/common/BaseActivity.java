/*
 * Sets a shared layout with a header and a fragment container, and keeps the support fragment
 * manager. It offers header helpers plus add and replace of fragments in that container. The
 * header helpers look their views up on every call and do nothing when a view is absent from the
 * layout.
 */
package com.mivaro.mobile.paysdk.pay.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.pay.R;

/**
 * 收银台页面基类：标题栏和放置 Fragment 的容器
 */
public abstract class BaseActivity extends RootActivity {

	/**
	 * Set in onCreate; the fragment methods need it, so they cannot run before then.
	 */
	protected FragmentManager mFragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paysdk_activity_base);
		mFragmentManager = getSupportFragmentManager();
		// This runs after setContentView so the back button exists; it shows the button and sends
		// clicks to onBackPressed.
		setHeadLeftBtn(null);
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T getView(int id) {
		// The cast is unchecked: a wrong type argument fails with ClassCastException at the call
		// site, not here.
		return (T) findViewById(id);
	}

	private TextView headTitle() {
		return (TextView) findViewById(R.id.title);
	}

	private Button headLeftBtn() {
		return (Button) findViewById(R.id.btn_back);
	}

	public void setHeadTitle(int resid) {
		if (headTitle() != null) {
			headTitle().setText(resid);
		}
	}

	public void setHeadTitle(String text) {
		if (headTitle() != null) {
			headTitle().setText(text);
		}
	}

	public void dismissHeadTitle() {
		View head = findViewById(R.id.paysdk_head_layout);
		if (head != null) {
			head.setVisibility(View.GONE);
		}
	}

	public void displayHeadTitle() {
		View head = findViewById(R.id.paysdk_head_layout);
		if (head != null) {
			head.setVisibility(View.VISIBLE);
		}
	}

	public void setHeadBackground(int colorRes) {
		View head = findViewById(R.id.paysdk_head_layout);
		if (head != null) {
			head.setBackgroundResource(colorRes);
		}
	}

	/**
	 * 设置左键；listener 为空时点击即返回
	 */
	public void setHeadLeftBtn(View.OnClickListener listener) {
		Button btn = headLeftBtn();
		if (btn == null) {
			return;
		}
		btn.setVisibility(View.VISIBLE);
		// A null listener makes the button act as the system back.
		btn.setOnClickListener(listener != null ? listener : new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	public void setHeadLeftBtn(int resid, View.OnClickListener listener) {
		// The listener is set first, then the text replaces the button's label.
		setHeadLeftBtn(listener);
		if (headLeftBtn() != null) {
			headLeftBtn().setText(resid);
		}
	}

	public void dismissHeadLeftBtn() {
		if (headLeftBtn() != null) {
			headLeftBtn().setVisibility(View.GONE);
		}
	}

	public void hideHeadRightBtn() {
		View btn = findViewById(R.id.btn_right);
		if (btn != null) {
			btn.setVisibility(View.GONE);
		}
	}

	public void initFragment(Fragment fragment) {
		// The tag defaults to the fragment's simple class name.
		initFragment(fragment, fragment.getClass().getSimpleName());
	}

	public void initFragment(Fragment fragment, String tag) {
		// Initial fragments replace whatever is in the container and are not added to the back
		// stack.
		replaceFragment(fragment, tag, false);
	}

	public void addFragment(Fragment fragment, String tag, boolean addToBackStack) {
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		transaction.add(R.id.layout_frament, fragment, tag);
		if (addToBackStack) {
			// Entries are added with a null name, so they can be popped only in order, not by
			// name.
			transaction.addToBackStack(null);
		}
		// Allowing state loss lets the commit run after state has been saved, but the change can
		// be lost if the activity is recreated.
		transaction.commitAllowingStateLoss();
	}

	public void replaceFragment(Fragment fragment, String tag, boolean addToBackStack) {
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		// Replacing removes every fragment currently in the container, unlike add, which stacks on
		// top.
		transaction.replace(R.id.layout_frament, fragment, tag);
		if (addToBackStack) {
			transaction.addToBackStack(null);
		}
		transaction.commitAllowingStateLoss();
	}
}
