/*
 * Runs a two-stage SMS verification dialog. In stage one, the right button requests an SMS code.
 * When the reply carries error code "1001", stage one's container is hidden and stage two's is
 * shown. On the first send, stage two also scales in, binds a three-card pager and starts a
 * 60-second resend countdown. Stage two's left button resends and restarts the countdown, while
 * other codes go to HandleSMSResponse, which shows toasts and enables or disables the resend
 * button. Arguments are read in onCreateView, views are bound in initView before initData uses
 * them, and the timer and the last request are cancelled in onDestroyView.
 */
package com.mivaro.mobile.ebuy.transaction.service.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.FragmentManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean.SMSModel;
import com.mivaro.mobile.ebuy.transaction.service.model.VerifyImageBean;
import com.mivaro.mobile.ebuy.transaction.service.task.CouponVerifySmsCodeTask;
import com.mivaro.mobile.ebuy.transaction.service.util.CouponCommonUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.service.view.cardview.CardViewPager;
import com.mivaro.mobile.ebuy.transaction.service.view.cardview.CouponVerifyHandler;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

public class CouponVerifyDialog extends SuningDialogFragment implements View.OnClickListener {


	private String msg;
	private String callerId;
	private String modeClassName;
	private TextView verifyTip;
	/**
	 * Captured in onCreateView and used to show and hide the loading view around each SMS request.
	 */
	private Activity activity;
	/**
	 * The running resend countdown; showCountdown replaces it, and onDestroyView cancels it and
	 * sets it to null.
	 */
	private TimeCount mTimeCount;
	private String mobileNum;
	private TextView no1StepText;
	private TextView no2StepText;
	private TextView no3StepText;
	private View mContentView;
	private OnDialogClick onDialogClick;
	private TextView textMobileNum;
	private TextView textSmsSendTip;
	private TextView step2DialogLeftBtn;
	private TextView smsVerifyTipText;
	private RelativeLayout dialog1Container;
	private RelativeLayout step2DialogContainer;
	private CardViewPager viewPager;
	/**
	 * Holds only the most recent request, so onDestroyView cancels just that one.
	 */
	private CouponVerifySmsCodeTask task;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, R.style.customdialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mContentView == null) {
			mContentView = inflater.inflate(R.layout.ts_coupon_phone_verification, container);
		} else if (mContentView.getParent() instanceof ViewGroup) {
			((ViewGroup) mContentView.getParent()).removeView(mContentView);
		}
		// Arguments are read again on every view creation; missing keys leave the fields null, and
		// initData then shows empty text for them.
		Bundle args = getArguments();
		if(args != null){
			msg = args.getString("msg");
			mobileNum = args.getString("mobileNum");
			modeClassName = args.getString("modeClassName");
			callerId = args.getString("callerId");
		}
		activity = getActivity();
		return mContentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
		initData();
		getDialog().setCanceledOnTouchOutside(false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if(mTimeCount != null){
			mTimeCount.cancel();
			mTimeCount = null;
		}
		cancelTask(task);
	}

	@Override
	public void onStart() {
		// The window is sized here, before super.onStart shows the dialog, so the new attributes
		// take effect when it appears.
		Window dialogWindow = getDialog().getWindow();
		if (dialogWindow != null) {
			//获取屏幕尺寸
			WindowManager windowManager = dialogWindow.getWindowManager();
			Point point = new Point();
			windowManager.getDefaultDisplay().getSize(point);
			//设置对话框窗口大小
			dialogWindow.getAttributes().width = (int)(point.x*0.9f);
			dialogWindow.getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			//设置对话框显示位置
			dialogWindow.setGravity(Gravity.CENTER);
		}
		super.onStart();
	}

	@Override
	public String getName() {
		return "CouponVerifyDialog";
	}

	private void initView(){
		step2DialogContainer = (RelativeLayout) mContentView.findViewById(R.id.step_2_dialog_container);
		dialog1Container = (RelativeLayout) mContentView.findViewById(R.id.dialog1_container);
		RelativeLayout rlClose = (RelativeLayout) mContentView.findViewById(R.id.rl_close);
		viewPager = (CardViewPager) mContentView.findViewById(R.id.verify_view_page);
		no1StepText = (TextView) mContentView.findViewById(R.id.no_1_step_text);
		no2StepText = (TextView) mContentView.findViewById(R.id.no_2_step_text);
		no3StepText = (TextView) mContentView.findViewById(R.id.no_3_step_text);
		step2DialogLeftBtn = (TextView) mContentView.findViewById(R.id.step2_btn_dialog_left);
		Button step2DialogRightBtn = (Button) mContentView.findViewById(R.id.step2_btn_dialog_right);
		Button step1DialogLeftBtn = (Button) mContentView.findViewById(R.id.step1_btn_dialog_left);
		Button step1DialogRightBtn = (Button) mContentView.findViewById(R.id.step1_btn_dialog_right);
		verifyTip = (TextView) mContentView.findViewById(R.id.verify_tip);
		TextView changeMobileNum = (TextView) mContentView.findViewById(R.id.change_mobile_text);
		step1DialogRightBtn.setOnClickListener(this);
		step1DialogLeftBtn.setOnClickListener(this);
		step2DialogRightBtn.setOnClickListener(this);
		step2DialogLeftBtn.setOnClickListener(this);
		changeMobileNum.setOnClickListener(this);
		rlClose.setOnClickListener(this);
		smsVerifyTipText = (TextView) mContentView.findViewById(R.id.sms_verify_tip_text);
		textMobileNum = (TextView) mContentView.findViewById(R.id.text_mobile_num);
		textSmsSendTip = (TextView) mContentView.findViewById(R.id.sms_send_tip);
	}
	private void initData(){
		smsVerifyTipText.setText(!CouponCommonUtil.isEmpty(msg) ? msg : "");
		textMobileNum.setText(!CouponCommonUtil.isEmpty(mobileNum) ?
				 CouponCommonUtil.setHighLightText(getActivity(),R.string.coupon_send_mobile_num,
						 mobileNum,R.color.coupon_color_ff6600) : "");
		// Index i of textViews and of steparray matches pager position i. onPageSelected indexes
		// both arrays by position, so the pager must not have more than three pages.
		TextView[] textViews ={no1StepText,no2StepText,no3StepText};
		int[] steparray = {R.string.coupon_step_1_text,R.string.coupon_step_2_text,R.string.coupon_step_3_text};
		verifyTip.setText(TSCommonUtil.getString(steparray[0]));
		for (int i = 0 ; i<textViews.length ; i++) {
			// Tapping indicator i jumps the pager to page i, which in turn triggers
			// onPageSelected.
			setIndicatorClickListener(textViews[i],i);
		}
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				for (TextView textView : textViews) {
					// Only the indicator at the selected position gets the clicked background; the
					// other two are reset.
					textView.setBackgroundResource(textViews[position] == textView ? R.drawable.shape_round_number_clicked_background
							: R.drawable.shape_round_number_background);
					verifyTip.setText(TSCommonUtil.getString(steparray[position]));
				}

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		// The first send passes true, so a "1001" reply also animates stage two in and starts the
		// countdown. The listener runs right away, before any reply arrives.
		if (i == R.id.step1_btn_dialog_right) {
			sendVerifySmsCode(true);
			if (onDialogClick != null) {
				onDialogClick.step1RightClickListener();
			}
		} else if (i == R.id.step1_btn_dialog_left || i == R.id.step2_btn_dialog_right || i == R.id.rl_close) {
			if (i == R.id.step2_btn_dialog_right) {
				if (onDialogClick != null) {
					onDialogClick.step2RightClickListener();
				}
				SuningToaster.showMessage(getActivity(), TSCommonUtil.getString(R.string.coupon_send_tip));
			}
			getDialog().dismiss();
			this.dismiss();

		} else if (i == R.id.step2_btn_dialog_left) {
			// The resend passes false, so the countdown starts here immediately, whatever the
			// reply turns out to be.
			sendVerifySmsCode(false);
			showCountdown();
			if (onDialogClick != null) {
				onDialogClick.step2LeftClickListener();
			}

		} else if (i == R.id.change_mobile_text) {
			if (getActivity() != null) {
				// Opens a web page for changing the phone number; nothing happens if the fragment
				// is no longer attached.
				String toUrl = SuningUrl.AQ_SUNING_COM + "asc/wap/mobile/check_1.do";
				CouponCommonUtil.toWebView(getActivity(), toUrl);
			}
		}
	}
	/**
	 * Callbacks fire when the buttons are clicked, not when the SMS request completes.
	 */
	public interface OnDialogClick{
		void step1RightClickListener();
		void step2LeftClickListener();
		void step2RightClickListener();
	}

	public void setOnDialogClick(OnDialogClick onDialogClick) {
		this.onDialogClick = onDialogClick;
	}

	private void showStepTwoDialog(){
		// stage two's container grows vertically from 30% to full height over 300 ms.
		ObjectAnimator anim = ObjectAnimator.ofFloat(step2DialogContainer,"scaleY",0.3f,1.0f);
		anim.setDuration(300);
		AnimatorSet animSet = new AnimatorSet();
		animSet.play(anim);
		animSet.start();
		// The listener is added after start, but it still gets the end event because the 300 ms
		// animation finishes on later frames.
		animSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// The fragment may have been removed while the animation ran, and then there is
				// nothing to bind.
				if (!isAdded() || getActivity() == null) {
					return;
				}
				List<VerifyImageBean> cardItemList = new ArrayList<>();
				cardItemList.add(new VerifyImageBean().setImageId(R.drawable.ts_verify_step_1));
				cardItemList.add(new VerifyImageBean().setImageId(R.drawable.ts_verify_step_2));
				cardItemList.add(new VerifyImageBean().setImageId(R.drawable.ts_verify_step_3));
				// The pager is bound only on API 17 and later; on older versions it stays empty,
				// but the countdown still starts.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && getChildFragmentManager() != null) {
					viewPager.bind(getChildFragmentManager() ,new CouponVerifyHandler(getActivity()) ,cardItemList);
				}
				showCountdown();
			}
		});

	}
	private void showCountdown(){
		// Cancelling the previous timer stops two timers from driving the same button.
		if(mTimeCount != null) mTimeCount.cancel();
		step2DialogLeftBtn.setEnabled(false);
		// Counts down 60 s and ticks every 1 s; the button stays disabled until onFinish.
		mTimeCount = new TimeCount(60000,1000);
		mTimeCount.start();
	}

	/**
	 * showStopTwoDialog is true only for the first send from stage one.
	 */
	private void sendVerifySmsCode(final boolean showStopTwoDialog){
		task = new CouponVerifySmsCodeTask();
		task.setCallerId(callerId);
		if (getActivity() != null) {
			// The statistics module class is set only while attached to an activity.
			task.setModuleClass(TSStatisticTool.ModuleTypeEnum.COUPON,modeClassName,"cpf-api-20029" ,"");
		}
		task.setOnResultListener(new SuningNetTask.OnResultListener() {
			@Override
			public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult result) {
				// A null result changes nothing, and the loading view is not hidden in that case.
				if(result != null){
					if (activity != null && activity instanceof SuningBaseActivity) {
						((SuningBaseActivity) activity).hideLoadingView();
					}
					SMSModel sendSmsModel = (SMSModel) result.getData();
					if(sendSmsModel != null){

						// Code "1001" switches the panels and shows the highlighted number. Any
						// other code, including null, goes to HandleSMSResponse.
						if("1001".equals(sendSmsModel.getErrcode())){
							dialog1Container.setVisibility(View.GONE);
							step2DialogContainer.setVisibility(View.VISIBLE);
							textSmsSendTip.setText(!CouponCommonUtil.isEmpty(mobileNum) ?
									CouponCommonUtil.setHighLightText(getActivity(),R.string.coupon_send_sms_success,
											mobileNum ,R.color.coupon_color_ff6600) : "");
							if(showStopTwoDialog){
								showStepTwoDialog();
							}
						}else{
							HandleSMSResponse((SMSModel) result.getData());
						}

					}
				}
			}
		});
		// The loading view is shown before execute, and the result listener hides it again.
		if (activity != null && activity instanceof SuningBaseActivity) {
			((SuningBaseActivity) activity).showLoadingView();
		}
		task.execute();
		
	}

	/**
	 * Code "1104" or "1106" shows a toast and re-enables resend. "01001" disables resend and shows
	 * a toast. "01002" only shows a toast. Other codes, null or empty codes, and a detached
	 * fragment change nothing.
	 */
	private void HandleSMSResponse(SMSModel result){
		if(result != null){
			String errorCode = result.getErrcode();
			if (errorCode!=null && !errorCode.isEmpty() && isAdded() && getActivity() != null){
				if ("1104".equals(errorCode) || "1106".equals(errorCode)) {
					SuningToaster.showMessage(getActivity(), getString(R.string.coupon_center_sms_code_error));
					step2DialogLeftBtn.setEnabled(true);
				} else if ("01001".equals(errorCode)) {
					step2DialogLeftBtn.setEnabled(false);
					SuningToaster.showMessage(getActivity(), getString(R.string.coupon_center_sms_out_use));

				} else if ("01002".equals(errorCode)) {
					SuningToaster.showMessage(getActivity(), getString(R.string.coupon_center_sms_interval_in));
				}
			}
		}
	}

	/**
	 * A task that is null or already cancelled is left alone.
	 */
	private void cancelTask(SuningJsonTask task) {
		if (task != null && !task.isCanceled()) {
			task.cancel();
		}
	}
	/**
	 * i is final so the anonymous listener can capture each indicator's own page index.
	 */
	private void setIndicatorClickListener(TextView textView, final int i){
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(i);
			}
		});
	}
	/**
	 * An inner class, so it updates this fragment's resend button directly. Each callback first
	 * checks that the fragment is still attached.
	 */
	class TimeCount extends CountDownTimer{

		TimeCount(long millisInFuture,long countDownInterval){
			super(millisInFuture,countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if(isAdded() && getActivity() != null){
				// Shows whole seconds left, truncated by integer division; for example 59400 ms
				// gives "59".
				step2DialogLeftBtn.setText(String.format(getString(R.string.coupon_center_sms_resend_tick)
						, String.valueOf(millisUntilFinished / 1000)));
			}
		}

		@Override
		public void onFinish() {
			if(isAdded() && getActivity() != null){
				step2DialogLeftBtn.setEnabled(true);
				step2DialogLeftBtn.setText(getString(R.string.coupon_center_sms_resend));
			}
		}
	}

	public void show(FragmentManager fragmentManager) {
		if (fragmentManager == null) {
			SuningLog.e("CouponVerifyDialog", "show error : fragment manager is null.");
		} else {
			// Uses a normal show, so calling it after the activity has saved its state throws
			// IllegalStateException, unlike showAllowingStateLoss.
			this.show(fragmentManager, getName());
		}
	}
}
