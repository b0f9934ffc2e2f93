/*
 * An activity that hosts one fragment, chosen by the class name passed in the launching intent's
 * "fragment" extra. launch packs the caller's bundle and that name into an intent and starts this
 * activity for a result. onCreate registers an exit broadcast receiver, resets the resource
 * configuration, inflates the layout, and then lets initFragment bind the title views and place a
 * reflectively created fragment in the container. Activity results and back presses are then
 * handed to whichever fragment sits in that container.
 */
package com.mivaro.mobile.epa.sncard.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.sncard.R;
import com.mivaro.mobile.epa.sncard.dialog.AbstractFragment;

public class ContainerActivity extends FragmentActivity {
	private static final String TAG = "ContainerActivity";
	/**
	 * Any broadcast with the exit action finishes this activity. It is registered in onCreate and
	 * unregistered in onDestroy, so those two calls must stay paired.
	 */
	private BroadcastReceiver exitReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void finalize() throws Throwable {
		LogUtils.i(TAG, String.format("finalize %s", TAG));
		super.finalize();
	}

	protected View getRootView() {
		return findViewById(R.id.activity_base_root);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.i(TAG, String.format("onCreate %s", TAG));
		registerReceiver(exitReceiver,
				new IntentFilter("com.mivaro.mobile.epa.intent.action.EXIT"));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Resources res = getResources();
		// Applying a fresh Configuration set to defaults replaces the current resource
		// configuration before setContentView inflates the layout.
		Configuration conf = new Configuration();
		conf.setToDefaults();
		res.updateConfiguration(conf, res.getDisplayMetrics());
		// This must come before initContent and initFragment, because both look up views by id in
		// the inflated layout.
		setContentView(getLayoutId());
		initContent();
		initFragment();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (getRootView() != null) {
			// Clears the root's background and detaches all its children before requesting a
			// garbage collection.
			recycleView(getRootView());
		}
		LogUtils.i(TAG, String.format("onDestroy %s", TAG));
		unregisterReceiver(exitReceiver);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtils.i(TAG, String.format("onNewIntent %s", TAG));
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtils.i(TAG, String.format("onPause %s", TAG));
	}

	@Override
	public void onRestart() {
		super.onRestart();
		LogUtils.i(TAG, String.format("onRestart %s", TAG));
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtils.i(TAG, String.format("onResume %s", TAG));
	}

	@Override
	public void onStart() {
		super.onStart();
		LogUtils.i(TAG, String.format("onStart %s", TAG));
	}

	@Override
	public void onStop() {
		super.onStop();
		LogUtils.i(TAG, String.format("onStop %s", TAG));
	}

	private void recycleView(View v) {
		if (null != v) {
			v.setBackgroundDrawable(null);
		}
		if (v instanceof ViewGroup) {
			((ViewGroup) v).removeAllViews();
		}
		System.gc();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (null == outState) {
			outState = new Bundle();
		}
		Intent it = this.getIntent();
		if (it != null && it.getExtras() != null) {
			// Copies the launch extras, including the "fragment" class name, into the saved state.
			outState.putAll(this.getIntent().getExtras());
		}
		outState.putBoolean("UnRestoreFragmentsState", true);
		super.onSaveInstanceState(outState);
	}

	protected int getLayoutId() {
		return R.layout.sncard_activity_base;
	}

	protected void initContent() {
	}

	/**
	 * initTitleViews must run here because the title setters below dereference fields that stay
	 * null until it assigns them.
	 */
	protected void initFragment() {
		initTitleViews();
		replaceFragment(getIntent().getStringExtra("fragment"),
				getIntent().getExtras(), null, false);
	}

	private View titleLayout;

	private TextView titleText;
	private Button titleLeftButton;
	private Button titleRightButton;
	private ImageView titleRightImage;

	private void initTitleViews() {
		titleLayout = findViewById(R.id.activity_title_root);
		titleText = (TextView) findViewById(R.id.activity_title_text);
		titleRightImage = (ImageView) findViewById(R.id.activity_title_right_img);
		titleRightButton = (Button) findViewById(R.id.activity_title_right_btn);
		titleLeftButton = (Button) findViewById(R.id.activity_title_left_btn);
	}

	public void setTitleText(int resid) {
		titleText.setText(resid);
	}

	/*
	 * 设置左侧按钮监听器
	 */
	public void setLeftClickListener(View.OnClickListener listener) {
		titleLeftButton.setOnClickListener(listener);
	}

	public void setRightImage(int resId, View.OnClickListener listener) {
		// The right-hand button is hidden so that the image takes its place, with the listener
		// attached to the image.
		titleRightButton.setVisibility(View.GONE);
		titleRightImage.setVisibility(View.VISIBLE);
		titleRightImage.setImageResource(resId);
		titleRightImage.setOnClickListener(listener);
	}

	protected void startFragment(Class fragment, Bundle bundle) {
		// Never adds the fragment to the back stack, so a back press does not return to the
		// previous fragment.
		replaceFragment(fragment.getName(), bundle, null, false);
	}

	// Instantiates the fragment class by name and shows it in the container.
	private void replaceFragment(String fragmentClass, Bundle bundle,
			String tag, boolean addToStack) {
		// A null class name does nothing, which leaves the container empty.
		if (null != fragmentClass) {
			try {
				// newInstance needs a public no-argument constructor. Instantiation, access and
				// class-lookup failures are only printed, and the container stays unchanged.
				Fragment fragment = (Fragment) getClassLoader().loadClass(
						fragmentClass).newInstance();
				if (null != fragment) {
					if (null != bundle) {
						fragment.setArguments(bundle);
					}
					FragmentManager fm = getSupportFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();
					ft.replace(R.id.activity_base_container, fragment, tag);
					if (addToStack) {
						ft.addToBackStack(null);
					}
					// Committing while allowing state loss lets the replacement go through even
					// after the state has been saved, at the cost of the transaction possibly
					// being lost on restore.
					ft.commitAllowingStateLoss();
				} else {
					finish();
				}
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	public static void launch(Activity activity, Class fragment, Bundle bundle,
			int requestCode) {
		Intent i = new Intent(activity, ContainerActivity.class);
		if (null != bundle) {
			i.putExtras(bundle);
		}
		// The fragment class name travels in the same extras as the caller's bundle, so a bundle
		// key named "fragment" would be overwritten.
		i.putExtra("fragment", fragment.getName());
		activity.startActivityForResult(i, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		FragmentManager fm = this.getSupportFragmentManager();
		// Only the fragment currently in the container receives the result, after the activity's
		// own handling.
		Fragment fg = fm.findFragmentById(R.id.activity_base_container);
		if (fg != null) {
			fg.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		FragmentManager fm = getSupportFragmentManager();
		Fragment fg = fm.findFragmentById(R.id.activity_base_container);
		// super.onBackPressed is never called, so the activity closes only if the fragment's
		// onBack makes it close. Fragments that are not AbstractFragment get no back handling at
		// all.
		if (fg != null && fg instanceof AbstractFragment) {
			AbstractFragment fragment = (AbstractFragment) fg;
			fragment.onBack();
		}
	}

}
