/*
 * Shows one hint dialog under the tag my_hint_dialog, configured by a Bundle of text, color and
 * flag keys. showHintDialog removes any dialog already under that tag, then creates and commits a
 * fresh instance. onCreateView later runs bindContent, which consumes the static click listeners
 * once, resets them, and falls back to dismiss-on-click. The latest instance and its views are
 * held statically, so only one dialog is tracked at a time.
 */
package com.mivaro.mobile.epa.modifymobile.view;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.epa.modifymobile.d.ResourceUtil;
import com.mivaro.mobile.epa.riskcheckmanager.R;

public class HintDialogFragment extends DialogFragment {
	private static Button leftButton, rightButton;
	private static View.OnClickListener leftClickListener;
	private static View.OnClickListener rightClickListener;
	private static HintDialogFragment instance;
	private static TextView titleView;

	public static HintDialogFragment showHintDialog(FragmentManager fmgr, Bundle args) {
		return showHintDialog(fmgr, args, true);
	}

	public static HintDialogFragment showHintDialog(FragmentManager fmgr, Bundle args, boolean cancelable) {

		FragmentTransaction ft = null;
		HintDialogFragment dlgFragment = (HintDialogFragment) fmgr
				.findFragmentByTag("my_hint_dialog");
		try
		{
			// Queued transactions are flushed before the old dialog is removed. An
			// IllegalStateException, thrown when the manager is already executing transactions,
			// skips the removal but still shows the new dialog.
			fmgr.executePendingTransactions();
			if (dlgFragment != null)
			{
				ft = fmgr.beginTransaction();
			}
			if (ft != null)
			{
				ft.remove(dlgFragment).commitAllowingStateLoss();
			}
		}
		catch (IllegalStateException e)
		{
		}
		
		instance = createInstance();
		instance.setArguments(args);
		instance.show(fmgr, "my_hint_dialog");
		// The add is committed asynchronously, so this flag is set before the dialog's window is
		// built.
		instance.setCancelable(cancelable);

		return instance;
	}

	public static void dismissHintDialog() {
		// Only the most recently shown instance is dismissed, and state loss is allowed so this
		// also works after onSaveInstanceState.
		if (instance != null) {
			instance.dismissAllowingStateLoss();
		}
	}

	/**
	 * 给左边的按钮设置监听事件
	 */
	public static void setLeftClickListener(View.OnClickListener listener){
		// Applies only to the next dialog whose view is created, because bindContent clears it
		// afterwards.
		leftClickListener=listener;
	}

	/**
	 * 给右边的按钮设置监听事件
	 */
	public static void setRightClickListener(View.OnClickListener listener){
		rightClickListener=listener;
	}
	
	private void bindContent(View view) {
		// Missing keys read as null, 0 or false, and a 0 color keeps the layout's color. A null
		// Bundle throws NullPointerException.
		Bundle args = getArguments();
		String content = args.getString("content");
		int contentColor = args.getInt("contentColor");
		String leftBtnTxt = args.getString("leftBtnTxt");
		String rightBtnTxt = args.getString("rightBtnTxt");

		String titleForDialog = args.getString("title");
		int titleColor = args.getInt("titleColor");
		int titleImage = args.getInt("titleImage");
		boolean setTitleBold = args.getBoolean("titleBold", false);
		boolean setTitleBlack = args.getBoolean("titleBlack", false);
		boolean setLeftGray = args.getBoolean("leftGray", false);
		
		if (!TextUtils.isEmpty(content)) {
			((TextView) view.findViewById(R.id.dialog_myhint_content)).setText(content);
			if (contentColor != 0) {
				((TextView) view.findViewById(R.id.dialog_myhint_content)).setTextColor(contentColor);
			}
		}

		leftButton = (Button) view.findViewById(R.id.dialog_leftbtn);
		rightButton = (Button) view.findViewById(R.id.dialog_rightbtn);

		titleView = (TextView) view.findViewById(R.id.dialog_myhint_title);
		if (!TextUtils.isEmpty(titleForDialog)) {
			titleView.setText(titleForDialog);
			titleView.setVisibility(View.VISIBLE);
			// A custom title color also makes the title bold; otherwise the rcm_sdk_colorprotocal
			// resource is used.
			if (titleColor != 0) {
				titleView.setTextColor(titleColor);
				titleView.getPaint().setFakeBoldText(true);
			}else
				titleView.setTextColor(ResourceUtil.getColorById(R.color.rcm_sdk_colorprotocal));
		} else {
			titleView.setVisibility(View.GONE);
		}
		// The drawable goes above the title text and is set even when the title is hidden.
		if (args.getInt("titleImage") != 0) {
			titleView.setCompoundDrawablesWithIntrinsicBounds(null, getActivity().getResources().getDrawable(titleImage), null, null);
		}

		if (!TextUtils.isEmpty(leftBtnTxt)) {
			leftButton.setText(leftBtnTxt);
			leftButton.setVisibility(View.VISIBLE);
		} else {
			leftButton.setVisibility(View.GONE);
		}
		// Key presence, not text, decides these backgrounds, so a key holding an empty string
		// still counts as present.
		if (!args.containsKey("rightBtnTxt")) {
			leftButton.setBackgroundResource(R.drawable.rcm_sdk_dialog_btn);
		}
		if (!args.containsKey("leftBtnTxt")) {
			rightButton.setBackgroundResource(R.drawable.rcm_sdk_dialog_btn);
		}
		if (leftClickListener != null) {
			leftButton.setOnClickListener(leftClickListener);
		} else {
			leftButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismissHintDialog();
				}
			});
		}
		// Cleared so a later dialog falls back to dismissing unless a new listener is set first.
		leftClickListener = null;

		if (!TextUtils.isEmpty(rightBtnTxt)) {
			rightButton.setText(rightBtnTxt);
			rightButton.setVisibility(View.VISIBLE);
			// Depends on the left button's visibility set above, so the left button must be bound
			// first. When right text is present, this overrides the background chosen at the
			// leftBtnTxt key check.
			if (leftButton.getVisibility() == View.GONE) {
				rightButton.setBackgroundResource(R.drawable.rcm_sdk_dialog_btn);
			} else {
				rightButton.setBackgroundResource(R.drawable.rcm_sdk_dialog_btn_right);
			}
		} else {
			rightButton.setVisibility(View.GONE);
		}
		if (rightClickListener != null) {
			rightButton.setOnClickListener(rightClickListener);
		} else {
			rightButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismissHintDialog();
				}
			});
		}
		rightClickListener = null;
		
		// These flags are applied last, so titleBlack overrides any titleColor and titleBold
		// applies whatever the color.
		if(setLeftGray){
			leftButton.setTextColor(ResourceUtil.getColorById(R.color.rcm_sdk_color_353D44));
		}
		
		if(setTitleBlack){
			titleView.setTextColor(ResourceUtil.getColorById(R.color.rcm_sdk_black));
		}
		
		if(setTitleBold){
			titleView.getPaint().setFakeBoldText(true);
		}
	}

	private static HintDialogFragment createInstance() {
		HintDialogFragment dialogFragment=new HintDialogFragment();
		dialogFragment.setStyle(STYLE_NO_FRAME, R.style.rcm_sdk_dialog);
		return dialogFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.rcm_sdk_dialog_hot_line, container, false);
		bindContent(view);
		return view;
	}

	public void show(FragmentManager manager, String tag) {
		// Overrides DialogFragment.show to commit with state loss allowed, so showing after
		// onSaveInstanceState does not throw, though the dialog may be lost on restore.
		FragmentTransaction ft = manager.beginTransaction();
		ft.add(this, tag);
		ft.commitAllowingStateLoss();
	}
}
