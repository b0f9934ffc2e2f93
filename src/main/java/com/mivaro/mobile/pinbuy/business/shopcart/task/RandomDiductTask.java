/*
 * Requests real-name guidance text for an order from a private cart endpoint. setParams stores the
 * order amount, pay amount, vendor code and origin, and getRequestBody sends them alongside a
 * fixed channel value. The whole reply, not just a data section, is parsed into an
 * EPPRandomDiductModel.
 */
package com.mivaro.mobile.pinbuy.business.shopcart.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.bean.EPPRandomDiductModel;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RandomDiductTask extends SuningJsonTask {
	
	private  static final String CHANNEL = "ANDROID";
	
	private String mOrderAmt;
	private String mPayAmt;
	private String mVendorCode;
	private String mOrigin;
	
	/**
	 * Values are stored as given, without checks. Until this runs, all four fields are null when
	 * the body is built.
	 */
	public void setParams(String mOrderAmt, String mPayAmt, String mVendorCode, String origin) {
		this.mOrderAmt = mOrderAmt;
		this.mPayAmt = mPayAmt;
		this.mVendorCode = mVendorCode;
		this.mOrigin = origin;
	}

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PIN_BUY_URL + "pgs/cart/private/queryRealNameGuideDoc.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
    	List<NameValuePair> mList = new ArrayList<NameValuePair>();
    	// The channel is constant, so only the four values from setParams change between requests.
    	mList.add(new BasicNameValuePair("channel", CHANNEL));
    	mList.add(new BasicNameValuePair("orderAmt", mOrderAmt));
    	mList.add(new BasicNameValuePair("payAmt", mPayAmt));
    	mList.add(new BasicNameValuePair("vendorCode", mVendorCode));
    	mList.add(new BasicNameValuePair("origin", mOrigin));
		return mList;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
    	// Writes the complete reply to the log at error level on every response.
    	SuningLog.e("---RDTask---", "response = " + response);
    	BasicNetResult result = null;
        // Unlike the other cart tasks, no code field is checked. Any non-null reply counts as
        // success, so the caller must inspect the parsed model itself.
        if (response != null){
        	EPPRandomDiductModel bMode2 = SystemUtils.parseJsonToObject(response.toString(), EPPRandomDiductModel.class);
			result = new BasicNetResult(true, bMode2);
        }else {
        	result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // A transport failure yields a failed result with no payload.
        return new BasicNetResult(false);
    }

}
