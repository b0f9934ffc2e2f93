/*
 * Edit box with suggestions that replaces the system paste with a filtered one: clipboard text is
 * accepted only when it is all digits and, joined to the existing text, gives at most 11
 * characters, which are then formatted as a phone number.
 */
package com.mivaro.epa_plugin.utils.custom_view;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import com.mivaro.epa_plugin.utils.PhoneFormatUtil;

/**
 * 禁止粘贴的编辑框
 */
public class NoPastedAutoCompleteTextView extends AutoCompleteTextView {

	public NoPastedAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NoPastedAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoPastedAutoCompleteTextView(Context context) {
		super(context);
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		// Paste always returns true here, so the default paste never runs; rejected, empty or
		// non-text clips leave the text unchanged.
		if (id == android.R.id.paste) {
			ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			if (cmb.hasPrimaryClip()) {
				CharSequence message = cmb.getPrimaryClip().getItemAt(0).getText();
				if (message == null) {
					return true;
				}
				String messageStr = message.toString().replaceAll(" ", "").replaceAll("\\n", "");
				String tmp = getText().toString().replaceAll(" ", "") + messageStr;
				// Only the clip is checked for digits; e.g. existing "138 1234" plus clip "5678"
				// gives 11 characters and is accepted, while one more digit would be dropped.
				if (tmp.length() > 11 || containsNonDigit(messageStr.toCharArray())) {
					// none to be done
				}
				else {
					setText(PhoneFormatUtil.formatPhoneNumber(tmp));
					setSelection(getText().length());
				}
			}
			return true;
		}
		return super.onTextContextMenuItem(id);
	}

	private boolean containsNonDigit(char[] array) {
		boolean result = false;

		for (int i = 0; i < array.length; i++) {
			if (!(array[i] >= '0' && array[i] <= '9')) {

				result = true;
				break;
			}
		}

		return result;
	}

	@Override
	public boolean enoughToFilter() {
		return true;
	}

}
