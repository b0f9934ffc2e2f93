/*
 * Base activity for the SDK's screens, which logs each lifecycle step under one tag and keeps
 * PayActivityStack in step with the screens. Each instance is pushed in onCreate, popped in finish
 * and counted down in onDestroy, and its class name is appended to the stack's path on every
 * resume. It also fixes the font scale by applying a default configuration, routes key presses
 * through ProgressView, and offers subclasses a reflective orientation reset for translucent
 * screens.
 */
package com.mivaro.mobile.paysdk.pay.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.pay.PayActivityStack;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;

import java.lang.reflect.Field;

public abstract class RootActivity extends FragmentActivity {
	private static final String TAG = "main";
	/**
	 * Simple name of the runtime subclass, used in every log line.
	 */
	private String mClassName = getClass().getSimpleName();

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void finalize() throws Throwable {
		LogUtil.info(TAG,String.format("finalize %s", mClassName));
		super.finalize();
	}

	/**
	 * 获取顶级视图
	 */
	protected View getTopView() {
		// Subclasses return their root view to have its background and children released in
		// onDestroy; null skips that.
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.info(TAG,String.format("onCreate %s", mClassName));

		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 设置字体大小，不随系统字体变化
		Resources resources = getResources();
		// setToDefaults sets fontScale to 1, and applying it to this activity's Resources keeps
		// text sizes independent of the system setting.
		Configuration configuration = new Configuration();
		configuration.setToDefaults();
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		// Removal happens in finish through popActivity, while onDestroy only decrements the
		// activity count.
		PayActivityStack.getInstance().pushActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (getTopView() != null) {
			unbindDrawables(getTopView());
		}
		PayActivityStack.getInstance().decrementActivityCount();
		LogUtil.debug(TAG,String.format("onDestroy %s %d %d", mClassName, PayActivityStack.getInstance().getStackSize(),
				PayActivityStack.getInstance().getActivityCount()));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtil.info(TAG,String.format("onNewIntent %s", mClassName));
	}

	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.info(TAG,String.format("onPause %s", mClassName));
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		LogUtil.info(TAG,String.format("onRestart %s", mClassName));
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.info(TAG,String.format("onResume %s", mClassName));

		// Runs on every resume, so returning to a screen appends its name to the path again.
		PayActivityStack.getInstance().appendPath(getClass().getSimpleName());
	}

	@Override
	protected void onStart() {
		super.onStart();
		LogUtil.info(TAG,String.format("onStart %s", mClassName));
	}

	@Override
	protected void onStop() {
		super.onStop();
		LogUtil.info(TAG,String.format("onStop %s", mClassName));
	}

	private void unbindDrawables(View view) {
		if (view != null) {
			// Resource id 0 removes the background drawable.
			view.setBackgroundResource(0);
		}

		if (view instanceof ViewGroup) {
			// 移除容器中的所有子视图
			((ViewGroup) view).removeAllViews();
		}
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Default key handling runs only when ProgressView returns true; otherwise the event is
        // reported as not handled and super is never called, so for example back does nothing.
        if (ProgressView.getInstance().onKeyDown(keyCode, event)) {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }	

	@Override
	public void finish() {
		// Popped before super.finish, while the activity is still in its normal state.
		PayActivityStack.getInstance().popActivity(this);
		super.finish();
	}

	protected void fitTranslucent() {
		// Applies only when the app targets an SDK above O and the device runs O or newer.
		if (getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.O && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			changeTranslucentOrient();
		}
	}

	private void changeTranslucentOrient() {
		try {
			// Reads Activity's private mActivityInfo by reflection and sets this screen's
			// orientation to unspecified; any failure is printed and otherwise ignored.
			Field field = Activity.class.getDeclaredField("mActivityInfo");
			field.setAccessible(true);
			ActivityInfo info = (ActivityInfo) field.get(this);
			info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
			field.setAccessible(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
