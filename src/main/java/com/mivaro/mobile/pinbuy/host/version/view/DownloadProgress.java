/*
 * Shows a full-width dialog that the user cannot cancel, with a progress bar, a percent label and
 * a megabyte label. init must run first, because it creates the dialog and looks up the views that
 * show, setProgress and the listener setter use. dismiss is the only method that allows a missing
 * dialog. setProgress pushes one max/progress pair to all three views together.
 */
package com.mivaro.mobile.pinbuy.host.version.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.R;

import java.math.BigDecimal;
import java.text.NumberFormat;

public class DownloadProgress {

	private ProgressBar mBar;
	private TextView mTvPercent;
	private TextView mTvProgress;
	private Dialog mProgressDialog;

	public void init(Context context) {
		mProgressDialog = new Dialog(context, R.style.catedialog);
		LinearLayout llyDialog = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
		mTvPercent = (TextView) llyDialog.findViewById(R.id.percent);
		mTvProgress = (TextView) llyDialog.findViewById(R.id.progress);
		mBar = (ProgressBar) llyDialog.findViewById(R.id.progressBar1);
		TextView tvTitle = (TextView) llyDialog.findViewById(R.id.title);
		mProgressDialog.setContentView(llyDialog);
		tvTitle.setText(R.string.act_update_download_downloading);
		// The dialog is widened to the display width, and cancelling is turned off, only when the
		// dialog has a window.
		if (mProgressDialog.getWindow() != null) {
			Display display = mProgressDialog.getWindow().getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams lyprams = mProgressDialog.getWindow().getAttributes();
			lyprams.width = display.getWidth();
			mProgressDialog.getWindow().setAttributes(lyprams);
			mProgressDialog.setCancelable(false);
		}
	}

	public void show() {
		mProgressDialog.show();
	}

	public boolean isShowing() {
		return mProgressDialog.isShowing();
	}

	public void dismiss() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		mProgressDialog.setOnDismissListener(listener);
	}

	public void setProgress(int max, int progress) {

		// A pair with progress below zero or above max is dropped, and the views keep their last
		// values.
		if (0 <= progress && progress <= max) {
			mBar.setMax(max);
			mBar.setProgress(progress);
			mTvPercent.setText(getPercent(max, progress));
			mTvProgress.setText(getProgress(max, progress));
		}
	}

	/**
	 * Uses float division and the default-locale formatter with up to two fraction digits, so
	 * progress 1 of max 3 gives 33.33%.
	 */
	private String getPercent(int max, int progress) {

		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMaximumFractionDigits(2);
		float f = (float) progress / max;
		String result = numberFormat.format(f * 100.0f) + "%";

		return result;
	}

	/**
	 * Turns bytes into megabytes rounded half up to two places, so 1572864 of 3145728 gives
	 * 1.50M/3.00M.
	 */
	private String getProgress(int max, int progress) {

		return new StringBuffer().append(String.valueOf(new BigDecimal((double)progress / (1024*1024))
				.setScale(2, BigDecimal.ROUND_HALF_UP))).append("M/")
				.append(String.valueOf(new BigDecimal((double)max / (1024*1024)).setScale(2,
						BigDecimal.ROUND_HALF_UP))).append("M").toString();
	}
}
