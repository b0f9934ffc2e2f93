/*
 * Tracks the SDK's activities in a LIFO stack, along with a running count of pushes, a dash-joined
 * navigation path and a shared list of payment fragments, all held by one eagerly created
 * singleton. pushActivity raises the count but popActivity does not; the count falls only through
 * decrementActivityCount. finishAllActivities finishes and drops every activity, while
 * clearActivities only drops the references. clearOtherActivities finishes entries from the bottom
 * up until it reaches a given activity.
 */
package com.mivaro.mobile.paysdk.pay;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.pay.assist.singleclick.password.ScpHandlerFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayBaseFragment;
import com.mivaro.mobile.paysdk.pay.fastpay.ui.FastPayFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class PayActivityStack {
	private Stack<Activity> activityStack = new Stack<Activity>();

	private int activityCount;
	
	private StringBuffer navPath = new StringBuffer();
	
	private final static  PayActivityStack  instance = new PayActivityStack();
	
	/**
	 * Public and static, so other classes can read it directly. The add and remove overloads only
	 * restrict which fragment types go in.
	 */
	public static final List<Fragment> fragments = new ArrayList<Fragment>();
	
	private PayActivityStack(){
		
	}

	public static PayActivityStack getInstance(){
		return instance;
	}
	
	
	public  StringBuffer appendPath(String path){
			// Each segment is followed by a dash, so appending "a" and then "b" yields "a-b-".
			navPath.append(path).append("-");
			return navPath;
	}
	
	public  String getPath(){
		return  navPath.toString();
	}
	
	
	/**
	 * 添加Activity到堆栈
	 */
	public void pushActivity(Activity activity) {
			activityStack.push(activity);
			activityCount++;
	}

	/**
	 * 这里不计算activityCount的减法
	 */
	public void popActivity(Activity activity){
		try {
			// Pops only when the given activity is on top; an activity further down stays in the
			// stack.
			if (activityStack != null && !activityStack.isEmpty() && activityStack.lastElement() == activity) {
				LogUtil.debug("popActivty",activity+"");
				activityStack.pop();
			}
		}catch (Exception e){
			LogUtil.debug("popActivty",e.getMessage());
		}

	}

	/**
	 * activity计数减一
	 */
	public void decrementActivityCount() {
		activityCount--;
	}

	/**
	 * 返回activity计数
	 * @return
	 */
	public int getActivityCount() {
		return activityCount;
	}

	/**
	 * 结束所有Activity
	 */
	public void finishAllActivities() {
		while (activityStack != null && activityStack.size() > 0) {
			Activity activity = activityStack.pop();
			if (activity == null) {
				continue;
			}
			// Activities already finishing are only removed, not finished again.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		// The path and the fragment list are reset along with the stack, while activityCount is
		// left unchanged.
		navPath.setLength(0);
		fragments.clear();
	}

	/**
	 * 清空堆栈，不结束Activity
	 */
	public void clearActivities() {
		while (activityStack != null && activityStack.size() > 0) {
			activityStack.pop();
		}
		navPath.setLength(0);
		fragments.clear();
	}

	public void addFragment(NewPayBaseFragment fragment) {
		fragments.add(fragment);
	}
	
	
	public void removeFragment(NewPayBaseFragment fragment) {
		if (fragments == null || fragments.size() <= 0) {
			return;
		}
		fragments.remove(fragment);
	}
	
	public void addFragment(FastPayFragment fragment) {
		fragments.add(fragment);
	}
	
	
	public void addFragment(ScpHandlerFragment fragment) {
		fragments.add(fragment);
	}
	
	public void removeFragment(FastPayFragment fragment) {
		if (fragments == null || fragments.size() <= 0) {
			return;
		}
		fragments.remove(fragment);
	}
	
	
	public void removeFragment(ScpHandlerFragment fragment) {
		if (fragments == null || fragments.size() <= 0) {
			return;
		}
		fragments.remove(fragment);
	}

	/**
	 * 返回最后加入堆栈中的Activity
	 */
	public Activity getTopActivity() {
		if (activityStack != null && activityStack.size() > 0) {
			return activityStack.lastElement();
		} else {
			return null;
		}
	}
	
	/**
	 * 获得堆栈的大小
	 */
	public int getStackSize() {
		if (activityStack != null) {
			return activityStack.size();
		} else {
			return 0;
		}
	}

	/**
	 * 从栈底开始结束并移除Activity，直到遇到topActivity
	 * 
	 * @param topActivity
	 */
	public void clearOtherActivities(Activity topActivity) {
		 if (activityStack == null || activityStack.isEmpty()) {
		 return;
		 }
		 if (activityStack.size() <= 0) {
		 return;
		 }
		 while (activityStack != null && activityStack.size() > 0) {
		 // Works from index 0, the oldest entry. With a stack of [A, B, C] and topActivity B, A is
		 // finished and removed, then the loop stops at B, leaving [B, C]. If topActivity is not
		 // in the stack, every entry is finished.
		 Activity activity = activityStack.elementAt(0);
			 LogUtil.debug("clearOtherActs",activity+"");
			 if (activity == topActivity) {
		 			return;
		 	}
		 activity.finish();
		 activityStack.remove(0);
		 }

	}
}
