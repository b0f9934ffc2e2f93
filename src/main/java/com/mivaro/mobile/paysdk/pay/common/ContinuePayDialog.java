/*
 * Shows a payment dialog offering a recommended method, another way, or cancel, with one live
 * instance kept in the static mDialog. show removes any fragment already tagged NAME, builds a
 * fresh instance from the given arguments and adds it allowing state loss. onCreateView then
 * copies those arguments into text, colours and visibility and attaches the three click listeners
 * held in static fields, so the setters must run before the view is created. setPaying locks the
 * buttons and shows the paying text, while reset unlocks them and restores the bank name from the
 * saved arguments.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.kernel.utils.ResUtil2;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;

public class ContinuePayDialog extends DialogFragment {

	/**
	 * Tag used both to find an earlier dialog in show and to add the new one.
	 */
	public static final String NAME = "ContinuePayDialog";

	/**
	 * The instance that getInstance returns; setPaying and reset work on this instance's view, not
	 * on the instance they are called on.
	 */
	private static ContinuePayDialog mDialog;

	/**
	 * Static, so they outlive any one dialog; they are read only in onCreateView, so a change made
	 * after a dialog's view exists does not reach that dialog.
	 */
	private static View.OnClickListener recommendBtnListener;

	private static View.OnClickListener otherWayBtnListener;
	
	private static View.OnClickListener cancelBtnListener;
	
	private FrameLayout rootView;
	
	/**
	 * Arguments of the dialog whose view was created last; reset reads "bankName" from them.
	 */
	private static Bundle bundle;
	
	/**
	 * Shared by all instances: set true by setPaying, cleared by reset and dismissDialog.
	 */
	private static boolean isPaying = false;
	
	public boolean getPayStatus(){
		return isPaying;
	}

	public static void setRecommendBtnListener(View.OnClickListener listener) {
		recommendBtnListener = listener;
	}

	public static void setOtherWayBtnListener(View.OnClickListener listener) {
		otherWayBtnListener = listener;
	}
	
	public static void setCancelBtnListener(View.OnClickListener listener) {
		cancelBtnListener = listener;
	}

	/**
	 * The finally block clears mDialog even when dismissing throws, so getInstance returns null
	 * afterwards either way.
	 */
	public void dismissDialog() {
		if (mDialog != null) {
			try {
				isPaying = false;
				mDialog.dismissAllowingStateLoss();
			} catch (Exception e) {
				LogUtil.error(e);
			}finally{
				mDialog = null;
			}
		}

	}

	public static ContinuePayDialog show(FragmentManager fm, Bundle args) {
		try {
			// Running pending transactions first lets findFragmentByTag see a dialog whose add was
			// committed but not yet executed.
			fm.executePendingTransactions();
			ContinuePayDialog old = (ContinuePayDialog) fm.findFragmentByTag(NAME);
			FragmentTransaction ft = null;
			if (old != null) {
				ft = fm.beginTransaction();
			}
			// The old dialog's removal is committed before the new one is added, so at most one
			// fragment tagged NAME remains.
			if (ft != null) {
				ft.remove(old).commitAllowingStateLoss();
			}

			mDialog = newInstance();
			// Defaults to false when the key is absent, so back press and outside touch do not
			// close the dialog unless asked.
			boolean cancelable = args.getBoolean("isCancelable",false);			
			mDialog.setCancelable(cancelable);
			mDialog.setArguments(args);
			mDialog.show(fm, NAME);			

		}catch (IllegalStateException e) {
			LogUtil.error("Double remove of error dialog fragment: ");
		}catch (Exception e) {
			LogUtil.error(e);
		}

		return mDialog;
	}

	/**
	 * Commits allowing state loss, so showing after the host's state was saved does not throw as a
	 * plain commit would.
	 */
	@Override
	public void show(FragmentManager fm, String tag) {
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(this, tag);
		ft.commitAllowingStateLoss();
	}

	private static ContinuePayDialog newInstance() {
		ContinuePayDialog f = new ContinuePayDialog();

		f.setStyle(STYLE_NO_FRAME, R.style.paysdk_dialog);

		return f;
	}

	public static ContinuePayDialog getInstance() {
		return mDialog;
	}
	
	/**
	 * Expects mDialog to exist with its view already created; it disables all three controls,
	 * grays the two buttons and hides the bank mark.
	 */
	public void setPaying(){
		View v = mDialog.getView();
		isPaying = true;
        LinearLayout btn = (LinearLayout) v.findViewById(R.id.continue_pay_dialog_recommend);
        btn.setEnabled(false);
        
        TextView bank = (TextView) v.findViewById(R.id.continue_pay_dialog_bank);
        bank.setText(ResUtil2.getString(R.string.paysdk_paying));
        bank.setTextColor(ResUtil2.getColor(R.color.paysdk_color_little_black));
        
        Button otherWay = (Button) v.findViewById(R.id.continue_pay_dialog_otherway);
        otherWay.setTextColor(ResUtil2.getColor(R.color.paysdk2_textColor_hint));
        otherWay.setEnabled(false);
        
        Button cancel = (Button) v.findViewById(R.id.continue_pay_dialog_cancel);
        cancel.setTextColor(ResUtil2.getColor(R.color.paysdk2_textColor_hint));
        cancel.setEnabled(false);
        
        ImageView mark = (ImageView) v.findViewById(R.id.continue_pay_dialog_mark);
		mark.setVisibility(View.GONE);
	}
	
	/**
	 * Does nothing when the view is not there yet; the colours it restores are fixed blue ones,
	 * not the colours passed in the arguments.
	 */
	public void reset() {
		View v = mDialog.getView();
		if(v != null){
			isPaying = false;
	        LinearLayout btn = (LinearLayout) v.findViewById(R.id.continue_pay_dialog_recommend);
	        btn.setEnabled(true);
	        
	        TextView bank = (TextView) v.findViewById(R.id.continue_pay_dialog_bank);
	        bank.setText(StringUtil.getBundleString(bundle, "bankName", ""));
	        bank.setTextColor(ResUtil2.getColor(R.color.paysdk_text_color_blue));
	        
	        Button otherWay = (Button) v.findViewById(R.id.continue_pay_dialog_otherway);
	        otherWay.setTextColor(ResUtil2.getColor(R.color.paysdk_text_color_blue));
	        otherWay.setEnabled(true);
	        
	        Button cancel = (Button) v.findViewById(R.id.continue_pay_dialog_cancel);
	        cancel.setTextColor(ResUtil2.getColor(R.color.paysdk_text_color_blue));
	        cancel.setEnabled(true);
	        
	        ImageView mark = (ImageView) v.findViewById(R.id.continue_pay_dialog_mark);
			mark.setVisibility(View.VISIBLE);	
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.paysdk_continue_pay_dialog, container, false);
		// Kept in the static field so reset can later reread the bank name.
		bundle = getArguments();

		String title = null;
		String bankName = null;
		// -1 marks "no colour given", so a passed colour of exactly -1 (opaque white, 0xFFFFFFFF)
		// is treated as absent and ignored.
		int bankNamColor = -1;
		boolean markShow = false;
		
		boolean priceShow = false;
		String priceTxt = null;
		
		boolean otherWayShow = false;		
		String otherWay = null;
		int otherWayColor = -1;
		
		String cancelTxt = null;
		int cancelTxtColor = -1;

		if (bundle != null) {
			if (bundle.containsKey("title")) {
				title = bundle.getString("title");
			}
			if (bundle.containsKey("bankName")) {
				bankName = bundle.getString("bankName");
			}
			if (bundle.containsKey("bankNameColor")) {
				bankNamColor = bundle.getInt("bankNameColor");
			}
			if (bundle.containsKey("markShow")) {
				markShow= bundle.getBoolean("markShow");
			}
			if (bundle.containsKey("priceShow")) {
				priceShow= bundle.getBoolean("priceShow");
			}
			if (bundle.containsKey("priceTxt")) {
				priceTxt= bundle.getString("priceTxt");
			}
			if (bundle.containsKey("otherWayShow")) {
				otherWayShow= bundle.getBoolean("otherWayShow");
			}			
			if (bundle.containsKey("otherWay")) {
				otherWay = bundle.getString("otherWay");
			}
			if (bundle.containsKey("otherWayColor")) {
				otherWayColor = bundle.getInt("otherWayColor");
			}
			if (bundle.containsKey("cancelTxt")) {
				cancelTxt = bundle.getString("cancelTxt");
			}
			if (bundle.containsKey("cancelTxtColor")) {
				cancelTxtColor = bundle.getInt("cancelTxtColor");
			}
		}

		rootView = (FrameLayout)view.findViewById(R.id.custon_dialog);
		TextView dialogTitle = (TextView) view.findViewById(R.id.continue_pay_dialog_title);
        LinearLayout recommendBtn = (LinearLayout) view.findViewById(R.id.continue_pay_dialog_recommend);
        TextView dialogBank = (TextView) view.findViewById(R.id.continue_pay_dialog_bank);
        ImageView dialogBankMark = (ImageView) view.findViewById(R.id.continue_pay_dialog_mark);
        LinearLayout dialogPriceLayout = (LinearLayout) view.findViewById(R.id.continue_pay_dialog_price_layout);
        TextView dialogPrice = (TextView) view.findViewById(R.id.continue_pay_dialog_price);
        Button otherWayBtn = (Button) view.findViewById(R.id.continue_pay_dialog_otherway);
        Button cancelBtn = (Button) view.findViewById(R.id.continue_pay_dialog_cancel);

        // Empty or missing strings leave the layout's own text in place.
        if (!TextUtils.isEmpty(title)){
        	dialogTitle.setText(title);
        }
        if (!TextUtils.isEmpty(bankName)){
        	dialogBank.setText(bankName);
        }
        if (-1 != bankNamColor) {
        	dialogBank.setTextColor(bankNamColor);
        }
        // The three visibility flags default to false, so the mark, price row and other-way button
        // are hidden unless their key is true.
        if (markShow) {
        	dialogBankMark.setVisibility(View.VISIBLE);
        } else{
        	dialogBankMark.setVisibility(View.GONE);
        }
        if (priceShow) {
        	dialogPriceLayout.setVisibility(View.VISIBLE);
        } else{
        	dialogPriceLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(priceTxt)){
        	dialogPrice.setText(priceTxt);
        }
        if (otherWayShow) {
        	otherWayBtn.setVisibility(View.VISIBLE);
        } else{
        	otherWayBtn.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(otherWay)) {
			otherWayBtn.setText(otherWay);
		}
		if (-1 != otherWayColor) {
			otherWayBtn.setTextColor(otherWayColor);
		}
		if (!TextUtils.isEmpty(cancelTxt)) {
			cancelBtn.setText(cancelTxt);
		}
		if (-1 != cancelTxtColor) {
			cancelBtn.setTextColor(cancelTxtColor);
		}
        // A listener left null means that control gets no click handler.
        if (recommendBtn != null && recommendBtnListener != null) {
        	recommendBtn.setOnClickListener(recommendBtnListener);
        }
        if (otherWayBtn != null && otherWayBtnListener != null) {
        	otherWayBtn.setOnClickListener(otherWayBtnListener);
        }
        if (cancelBtn != null && cancelBtnListener != null) {
        	cancelBtn.setOnClickListener(cancelBtnListener);
        }

		return view;
	}
	
	@Override
	public void onDestroy() {
		// When the activity is only being recreated rather than finishing, the listeners stay set
		// and a rebuilt dialog view picks them up again.
		super.onDestroy();
		// The listeners hold the host screen, so they are dropped when that screen is finishing.
		if (getActivity() != null && getActivity().isFinishing()) {
			recommendBtnListener = null;
			otherWayBtnListener = null;
			cancelBtnListener = null;
		}
	}

	/**
	 * Null until onCreateView has run.
	 */
	public ViewGroup getRootView(){
		return rootView;
	}
	
	
}
