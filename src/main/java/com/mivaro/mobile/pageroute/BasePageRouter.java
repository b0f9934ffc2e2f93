/*
 * Base for page routers that must make sure the user is logged in before acting. It registers
 * itself on the event bus when constructed. A login check either calls back at once or starts a
 * login. Listeners queued while a login is pending are called when a user event arrives, with 1 if
 * logged in and 3 if not. The queue is guarded by this instance's lock.
 */
package com.mivaro.mobile.pageroute;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.EventBusSubscriber;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePageRouter extends PageRouteHandler implements
		EventBusSubscriber {

	private List<LoginListener> mLoginListenerList;

	public BasePageRouter() {
		registerEventBus();
	}

	protected void registerEventBus() {
		if (!EventBusProvider.isRegistered(this)) {
			EventBusProvider.register(this);
		}
	}

	@Override
	public void onSuningEvent(UserEvent userEvent) {
		List<LoginListener> listeners;
		synchronized (this) {
			if (mLoginListenerList == null || mLoginListenerList.isEmpty()) {
				return;
			}
			// Copy and clear under the lock, so listeners run outside it and each queued listener
			// is called once for this event.
			listeners = new ArrayList<LoginListener>(mLoginListenerList);
			mLoginListenerList.clear();
		}
		// 1: 已登录, 3: 未登录
		int isLogin = isLogin() ? 1 : 3;
		for (LoginListener loginListener : listeners) {
			if (loginListener != null) {
				loginListener.onLoginResult(isLogin);
			}
		}
	}

	@Override
	public void onSuningEvent(ExitAppEvent exitAppEvent) {

	}

	/**
	 * 已登录时直接回调,否则先去登录再回调登录结果
	 * 
	 * @param context
	 * @param callback
	 * @return:void
	 */
	protected void pageSkipLogin(final Context context, LoginCallback callback) {

		if (isLogin()) {
			callback.invoke(1);
		} else {
			gotoLogin(context, new LoginListener() {
				@Override
				public void onLoginResult(int result) {
					callback.invoke(result);
				}
			}, null);
		}
	}

	public interface LoginCallback {
		/**
		 * @param login_result
		 *            :登录结果,已登录时为1
		 * @return:void
		 */
		public void invoke(int login_result);
	}

	/**
	 * 是否已登录
	 * 
	 * @return
	 */
	protected boolean isLogin() {
		UserService userService = BaseModule.getUserService();
		// A missing user service counts as logged out.
		return userService != null ? userService.isLogin() : false;
	}

	private synchronized void gotoLogin(Context activity,
			LoginListener listener, String loginId) {
		// This activity type handles the listener itself, so nothing is queued here.
		if (activity instanceof SuningBaseActivity) {
			((SuningBaseActivity) activity)
					.gotoLogin(listener, loginId, null);
		} else {
			if (mLoginListenerList == null) {
				mLoginListenerList = new ArrayList<LoginListener>();
			} else if (!mLoginListenerList.isEmpty()) {
				if (!mLoginListenerList.contains(listener)) {
					mLoginListenerList.add(listener);
				}

				return;
			}
			
			// Already logged in: reply 1 at once instead of queuing.
			if (!isLogin()) {
				mLoginListenerList.add(listener);
				Bundle bundle = new Bundle();
				if (!TextUtils.isEmpty(loginId)) {
					bundle.putString("loginId", loginId);
				}
				BaseModule.pageRouter(activity, 0, 1052, null);
			} else {
				if (listener != null) {
					listener.onLoginResult(1);
				}
			}
		}
	}

}
