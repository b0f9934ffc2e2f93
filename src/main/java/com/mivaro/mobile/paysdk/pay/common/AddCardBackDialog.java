/*
 * Shows a two-button dialog built from a Bundle of optional texts and a colour, with click
 * listeners held in static fields. Callers fill the Bundle through the static setters, register
 * listeners, then call show(FragmentManager, Bundle). That call removes any fragment already under
 * the NAME tag before adding a new instance. The last created instance is kept statically so
 * dismissDialog and getInstance can reach it from anywhere. Listeners are read only in
 * onCreateView, so setting them after the view exists does not rewire the buttons.
 */
package com.mivaro.mobile.paysdk.pay.common;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.kernel.utils.ResUtil2;
import com.mivaro.mobile.paysdk.pay.R;

/**
 * 自定义Dialog类
 * 
 */
public class AddCardBackDialog extends DialogFragment {

	/**
	 * Fragment tag used both to add the dialog and to find a previous one to remove.
	 */
	public static final String NAME = "AddCardBackDialog";
	
	/**
	 * Set by show and never cleared here, so getInstance keeps returning the last instance even
	 * after it has been dismissed.
	 */
	private static AddCardBackDialog mDialog;
	
	/**
	 * Static, so it is shared by every instance and kept across shows until replaced.
	 */
	private static View.OnClickListener leftBtnListener;

	private static View.OnClickListener rightBtnListener;	
	
	/**
	 * Dismissing with state loss allowed lets this run after the activity saved its state without
	 * throwing; it does nothing if show was never called.
	 */
	public static void dismissDialog() {
		if (mDialog != null) {
			try {
				mDialog.dismissAllowingStateLoss();
			} catch (Exception e) {
				LogUtil.error(e);
			}
		}

	}
	
	public static AddCardBackDialog show(FragmentManager fm, Bundle args) {
		try {
			// Queued commits are flushed first so a dialog added by an earlier show is findable by
			// tag and removed instead of stacking a second one.
			fm.executePendingTransactions();
			AddCardBackDialog old = (AddCardBackDialog) fm.findFragmentByTag(NAME);
			FragmentTransaction ft = null;
			if (old != null) {
				ft = fm.beginTransaction();
			}
			if (ft != null) {
				ft.remove(old).commitAllowingStateLoss();
			}

			mDialog = newInstance();
			// A missing "isCancelable" key yields false, so Back and outside taps do not close the
			// dialog unless the caller opts in.
			boolean cancelable = args.getBoolean("isCancelable",false);
			mDialog.setCancelable(cancelable);
			mDialog.setArguments(args);
			mDialog.show(fm, NAME);

		}catch (IllegalStateException e) {
			LogUtil.error("Double remove of error dialog fragment: ");
		} catch (Exception e) {
			LogUtil.error(e);
		}

		return mDialog;
	}
	
	@Override
	public void show(FragmentManager fm, String tag) {
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(this, tag);
		ft.commitAllowingStateLoss();		
	}
	
	public static AddCardBackDialog getInstance(){
		return mDialog;
	}
	
	private static AddCardBackDialog newInstance() {
		AddCardBackDialog f = new AddCardBackDialog();

		f.setStyle(STYLE_NO_FRAME, R.style.paysdk_dialog);

		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.paysdk_add_card_dialog, container, false);
		Bundle args = getArguments();
		
		String title = null;
		String content = null;
		String promotion = null;
		String leftBtnTxt = null;
		String rightBtnTxt = null;
		// -1 means no colour was given; opaque white also has the int value -1, so passing it
		// leaves the layout's text colour.
		int leftBtnColor = -1;
		
		if(args != null){
			if (args.containsKey("title")) {
				title = args.getString("title");
			}
			if (args.containsKey("content")) {
				content = args.getString("content");
			}
			if (args.containsKey("promotion")) {
				promotion = args.getString("promotion");
			}
			if (args.containsKey("leftBtnTxt")) {
				leftBtnTxt = args.getString("leftBtnTxt");
			}
			if (args.containsKey("rightBtnTxt")) {
				rightBtnTxt = args.getString("rightBtnTxt");
			}
			
			if (args.containsKey("leftBtnColor")) {
				leftBtnColor = args.getInt("leftBtnColor");
			}

		}
		
		// The title, content and promotion views keep their layout visibility unless a non-empty
		// string is supplied; only then are they made visible and filled.
		if (!TextUtils.isEmpty(title)) {
			TextView titleTextView = (TextView) view.findViewById(R.id.dialog_title);
			titleTextView.setVisibility(View.VISIBLE);
			titleTextView.setText(title);
		}
		if (!TextUtils.isEmpty(content)) {
			TextView contentTextView = (TextView) view.findViewById(R.id.dialog_content);
			contentTextView.setVisibility(View.VISIBLE);
			contentTextView.setText(content);
		}
		if (!TextUtils.isEmpty(promotion)) {
			TextView promotionTextView = (TextView) view.findViewById(R.id.dialog_promotion);
			promotionTextView.setVisibility(View.VISIBLE);
			promotionTextView.setText(promotion);
		}
		
		// Button labels keep the layout text when the Bundle text is missing or empty.
		Button leftBtn = (Button) view.findViewById(R.id.dd_left);
		Button rightBtn = (Button) view.findViewById(R.id.dd_right);
		if(-1 != leftBtnColor)
			leftBtn.setTextColor(leftBtnColor);	
		if(!TextUtils.isEmpty(leftBtnTxt))
			leftBtn.setText(leftBtnTxt);
		if(leftBtnListener != null)
			leftBtn.setOnClickListener(leftBtnListener);
		if(!TextUtils.isEmpty(rightBtnTxt))
			rightBtn.setText(rightBtnTxt);
		if(rightBtnListener != null)
			rightBtn.setOnClickListener(rightBtnListener);
		
		return view;
	}
	
	/**
	 * The setters only write keys into the caller's Bundle; the int overloads resolve the resource
	 * at call time, so the stored value is the resolved text.
	 */
	public static void setContent(Bundle args, int id){
		args.putString("content", ResUtil2.getString(id));
	}
	
	public static void setContent(Bundle args, String content){
		args.putString("content", content);
	}	
	
	public static void setLeftBtnListener(View.OnClickListener listener){
		leftBtnListener = listener;
	}
	
	public static void setLeftBtnTxt(Bundle args, String text){
		args.putString("leftBtnTxt", text);
	}
	
	public static void setLeftBtnTxt(Bundle args, int id){
		args.putString("leftBtnTxt", ResUtil2.getString(id));
	}
	
	/**
	 * Stores the resolved colour int, not the resource id, because onCreateView passes the stored
	 * value straight to setTextColor.
	 */
	public static void setLeftBtnColor(Bundle args, int id){
		args.putInt("leftBtnColor", ResUtil2.getColor(id));
	}

	public static void setRightBtnListener(View.OnClickListener listener){
		rightBtnListener = listener;
	}
	
	public static void setRightBtnTxt(Bundle args, String text){
		args.putString("rightBtnTxt", text);
	}

	public static void setRightBtnTxt(Bundle args, int id){
		args.putString("rightBtnTxt", ResUtil2.getString(id));
	}
	
	public static void setTitle(Bundle args, int id){
		args.putString("title", ResUtil2.getString(id));
	}
	
	public static void setTitle(Bundle args, String title){
		args.putString("title", title);
	}	
}
