/*
 * Fetches one free coupon from the getRedPacketAct.do endpoint under the coupon base URL and wraps
 * the first entry of the reply in a Cart4CouponModel. The constructor registers statistics details
 * for the PAY module under the given page name. The stored Context supplies the error text used
 * there and again when the reply cannot be used. The request mixes fixed values with the city code
 * from the location service and the app version number.
 */
package com.mivaro.mobile.ebuy.transaction.pay.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.pay.model.Cart4CouponModel;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.mobile.util.ChannelUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 说明：获取红包
 *
 */
public class GetRedPacketTask extends CartBaseTask {

	/**
	 * Kept so onNetResponse can load the coupon error string; it must not be null, because the
	 * constructor already calls getString on it.
	 */
	private Context context;

	public GetRedPacketTask(String pageName, Context context) {
		super(R.string.ts_pay_cart4);
		this.context = context;
		setModuleClass(TSStatisticTool.ModuleTypeEnum.PAY, pageName, "ofs-cart4-20029", context.getString(R.string.ts_pay_cart4_coupon_sys_or_net_error));
	}

	@Override
	public int getMethod() {
		return 0;
	}

	@Override
	public String getUrl() {
		StringBuilder sb = new StringBuilder(SuningUrl.QUAN_SUNING_COM);
		sb.append("getRedPacketAct.do");
		return sb.toString();
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("channel", "2"));
		params.add(new BasicNameValuePair("sceneIds", "15-4"));
		// count asks for one coupon, and onNetResponse reads only the first element of
		// freeCouponList in any case.
		params.add(new BasicNameValuePair("count", "1"));
		params.add(new BasicNameValuePair("couponFlag", "1"));
		params.add(new BasicNameValuePair("sourceId", "9143"));
		params.add(new BasicNameValuePair("cityId", TransactionApplication.getLocationService().getCityPDCode()));
		params.add(new BasicNameValuePair("versionNo", ChannelUtils.getVersionNo(TransactionApplication.getApplication())));
		params.add(new BasicNameValuePair("clientType", "android"));
		return params;
	}

	@Override
	public SuningNetResult onNetResponse(JSONObject json) {
		SuningNetResult result;
		String isSuccess = json.optString("isSuccess");
		if ("1".equals(isSuccess)) {
			JSONArray couponArray = json.optJSONArray("freeCouponList");
			// A missing or empty list, or a first element that is not an object, falls through to
			// the shared failure path below.
			if (couponArray != null && couponArray.length() > 0) {
				JSONObject couponJson = couponArray.optJSONObject(0);
				if (couponJson != null) {
					onResponsSuccess();
					Cart4CouponModel couponModel = new Cart4CouponModel(couponJson);
					result = new BasicNetResult(true, couponModel);
					return result;
				}
			}
		}
		// Every non-success path reports code "0" with the same local error text, so any error
		// detail in the reply is not passed on.
		onResponsFail("0", context.getString(R.string.ts_pay_cart4_coupon_sys_or_net_error));
		result = new BasicNetResult(false);
		return result;
	}

}
