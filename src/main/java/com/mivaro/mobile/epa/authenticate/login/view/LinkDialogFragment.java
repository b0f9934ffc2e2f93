/*
 * Shows a bottom-anchored dialog with three link buttons and a cancel button, and hands each tap
 * to one registered OnLinkClickListener. Callers get the shared fragment from getInstance,
 * register a listener with setListener and show it. onCreateDialog builds the window, onCreateView
 * inflates and wires the buttons, and onStart resizes the window once it exists. Only the cancel
 * button dismisses the dialog itself; the link buttons only notify the listener.
 */
package com.mivaro.mobile.epa.authenticate.login.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.mivaro.mobile.epa.authenticate.login.R;

/**
 * 底部选择框
 * 
 */
public class LinkDialogFragment extends DialogFragment implements View.OnClickListener{
	/**
	 * One fragment is shared by every getInstance caller, so a listener set by one caller stays in
	 * place for the next.
	 */
	private static LinkDialogFragment instance;
	
	Button link1Btn;
	Button link2Btn;
	Button link3Btn;
	Button cancelBtn;
	
	private OnLinkClickListener listener;
	
	/**
	 * Creates the shared fragment on the first call and returns that same object afterwards.
	 */
	public static LinkDialogFragment getInstance(){
		if(instance == null){
			instance = new LinkDialogFragment();
		}
		
		return instance;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.authenticate_login_layout_pop_link, container,   
                false);  
		
		link1Btn = (Button) layout.findViewById(R.id.link1_btn);
		link2Btn = (Button) layout.findViewById(R.id.link2_btn);
		link3Btn = (Button) layout.findViewById(R.id.link3_btn);
		cancelBtn = (Button) layout.findViewById(R.id.cancel_btn);
		
		// All four buttons route to onClick, which tells them apart by view id.
		link1Btn.setOnClickListener(this);
		link2Btn.setOnClickListener(this);
		link3Btn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		
        return layout;  
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping the view references lets the old views be collected while the shared fragment
		// itself lives on.
		link1Btn = null;
		link2Btn = null;
		link3Btn = null;
		cancelBtn = null;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置成可以自动取消
		setCancelable(true);
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), R.style.authenticate_login_layout_pop);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.authenticate_login_layout_pop_link);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Anchors the window at the bottom of the screen at full width; onStart later narrows the
		// width.
		lp.gravity = Gravity.BOTTOM;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		
		window.setAttributes(lp);
		return dialog;
	}
	
	@Override
	public void onStart() {
		super.onStart();

		Dialog dialog = getDialog();
		if (dialog != null) {
			DisplayMetrics outMetrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
			// Width is 92 percent of the display width, truncated, so a 1080-pixel screen gives
			// 993 pixels; height follows the content.
			int width = (int)(outMetrics.widthPixels*0.92);
			int height = ViewGroup.LayoutParams.WRAP_CONTENT;
			dialog.getWindow().setLayout(width, height);
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.link1_btn){
			if(listener != null){
				listener.onLink1Click();
			}
		} else if(id == R.id.link2_btn){
			if(listener != null){
				listener.onLink2Click();
			}
		} else if(id == R.id.link3_btn){
			if(listener != null){
				listener.onLink3Click();
			}
		} else if(id == R.id.cancel_btn){
            // Cancel notifies the listener first and then closes the dialog; a null listener only
            // skips the callback.
            if (listener != null) {
                listener.onCancelClick();
            }
            dismiss();
		}
	}
	
	public void setListener(OnLinkClickListener listener) {
		this.listener = listener;
	}
	
	public static interface OnLinkClickListener{
		void onLink1Click();
		void onLink2Click();
		void onLink3Click();
		void onCancelClick();
	}
}
