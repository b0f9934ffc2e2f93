/*
 * Sends a login result that needs further verification to the verify screen: for either of two
 * result codes it stores ticket or serialNo in LoginHelper.LoginParams, packs a verify type and
 * that value (plus the display phone for the first code) into a Bundle and calls
 * VerifyRouter.startVerify. It returns true only when it routed, so the caller handles every other
 * code.
 */
package com.mivaro.mobile.epa.authenticate.login.helper;

import android.content.Context;
import android.os.Bundle;

import com.mivaro.mobile.epa.authenticate.login.constants.AuthFields;
import com.mivaro.mobile.epa.authenticate.login.session.LoginHelper;

public class VerifyJumper {

	public static boolean startVerify(Context context, String resultCode, String type,
									  String ticket, String displayPhone, String tokenKey, String serialNo){
		boolean jumped = false;
		// A null resultCode matches neither code and returns false.
		if (ViewUtil.isEqual("LC00010", resultCode)) {
			// Stored in LoginParams before routing, so it is already set when the verify screen
			// opens.
			LoginHelper.LoginParams.smsLoginTicket = ticket;
			Bundle bundle = new Bundle();
			bundle.putString("VERIFY_TYPE", "PHONE");
			bundle.putString(AuthFields.PHONE, displayPhone);
			bundle.putString("TICKET", ticket);
			VerifyRouter.startVerify(context, bundle);
			jumped = true;
		} else if (ViewUtil.isEqual("LC00011", resultCode)) {
			LoginHelper.LoginParams.idCardLoginTicket = serialNo;
			Bundle bundle = new Bundle();
			bundle.putString("VERIFY_TYPE", "131000000010");
			bundle.putString("TICKET", serialNo);
			VerifyRouter.startVerify(context, bundle);
			jumped = true;
		}
		return jumped;
	}
}
