/*
 * Saves one member profile field, either gender, nickname or birthday, chosen by a type code given
 * to the constructor. The constructor stores the value in the field that matches the type.
 * getRequestBody sends only that field, together with an MD5 sign of its parameter name, its value
 * and the member key. onNetResponse starts from a failure message for that type. It replaces this
 * with a success message when status is "success", and otherwise with the server's msg or a
 * message mapped from the error code. A type outside the three constants sends an empty body and
 * ends with an empty message.
 */
package com.mivaro.mobile.pinbuy.business.user.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.util.StringUtil;
import com.mivaro.mobile.util.Jni;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 修改个人信息
 */
public class ModifyUserInfoTask extends SuningJsonTask {

	// 修改类型:性别
	public static final int TYPE_GENDER = 0;
	// 修改类型:昵称
	public static final int TYPE_NICKNAME = 1;
	// 修改类型:生日
	public static final int TYPE_BIRTHDAY = 2;
	
	// 性别:男
	public static final String GENDER_MALE = "124000000010";
	// 性别:女
	public static final String GENDER_FEMALE = "124000000020";
	// 性别:保密
	public static final String GENDER_SECRET = "124000000030";

	// 寄存修改类型
	private int mType;
	
	/**
	 * Each instance sets at most one of these, matching mType, and the others stay null.
	 */
	private String gender;
	private String nick;
	private String birthday;

	public ModifyUserInfoTask(int type, String value) {
		super();
		mType = type;
		// A type that matches none of the constants leaves all three value fields null.
		if (mType == TYPE_GENDER) {
			gender = value;
		} else if (mType == TYPE_NICKNAME) {
			nick = value;
		} else if (mType == TYPE_BIRTHDAY) {
			birthday = value;
		}
	}

	@Override
	public int getMethod() {
		return 0;
	}

	@Override
	public String getUrl() {
		StringBuilder urlBuilder = new StringBuilder();
		// The path gets an extra prefix only when the environment is "sit", compared ignoring
		// case.
		if ("sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
			urlBuilder.append(SuningUrl.MY_API_SUNING_COM).append("msi-web/api/member/saveMemberBaseInfo.do");	
		} else {
			urlBuilder.append(SuningUrl.MY_API_SUNING_COM).append("api/member/saveMemberBaseInfo.do");
		}		
		return urlBuilder.toString();
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		if (mType == TYPE_GENDER) {
			String key = "gender";
			// The sign input is the parameter name, then the value, then the member key, with no
			// separators; for a male gender it is "gender" + "124000000010" + key.
			String sign = SNEncryptionUtil.getMD5Str(key + gender + new Jni().getMemberKey());

			// 保存修改的性别
			params.add(new BasicNameValuePair("gender", gender));
			params.add(new BasicNameValuePair("sign", sign));
		} else if (mType == TYPE_NICKNAME) {
			String key = "nick";
			String sign = SNEncryptionUtil.getMD5Str(key + nick + new Jni().getMemberKey());
			
			// 保存修改的昵称
			params.add(new BasicNameValuePair("nick", nick));
			params.add(new BasicNameValuePair("sign", sign));
		} else if (mType == TYPE_BIRTHDAY) {
			// The parameter name "birthDay", with a capital D, is used both in the sign and as the
			// request key, so the two must stay identical.
			String key = "birthDay";
			String sign = SNEncryptionUtil.getMD5Str(key + birthday + new Jni().getMemberKey());
			
			// 保存修改的生日
			params.add(new BasicNameValuePair("birthDay", birthday));
			params.add(new BasicNameValuePair("sign", sign));
		}		
		return params;
	}

	@Override
	public SuningNetResult onNetResponse(JSONObject jsonObj) {
		String message = "";
		if (mType == TYPE_GENDER) {
			message = StringUtil.getString(R.string.myebuy_save_meminfo_gender_failed);
		} else if (mType == TYPE_NICKNAME) {
			message = StringUtil.getString(R.string.myebuy_save_meminfo_nickname_failed);
		} else if (mType == TYPE_BIRTHDAY) {
			message = StringUtil.getString(R.string.myebuy_save_meminfo_birthday_failed);
		}
		String info = "";

		if (jsonObj != null) {
			// 返回状态,success表示成功,其余表示失败
			info = jsonObj.has("status") ? jsonObj.optString("status") : "";
			if ("success".equals(info)) {
				// 修改成功
				if (mType == TYPE_GENDER) {
					message = StringUtil.getString(R.string.myebuy_save_meminfo_gender_success);
					// 将修改的性别保存到sp中
					SuningSP.getInstance().putPreferencesVal("sp_gender", gender);
				} else if (mType == TYPE_NICKNAME) {
					message = StringUtil.getString(R.string.myebuy_save_meminfo_nickname_success);
				} else if (mType == TYPE_BIRTHDAY) {
					message = StringUtil.getString(R.string.myebuy_save_meminfo_birthday_success);
				}

				return new BasicNetResult(true, message);
			} else {
				// 错误代码
				String code = jsonObj.optString("code");
				// 错误消息
				info = jsonObj.optString("msg");
				// The server's own msg takes precedence over the code mapping. If msg is empty and
				// the code is not listed, the type-specific failure message set at the start
				// remains.
				if (!TextUtils.isEmpty(info)) {
					message = info;
				} else if ("HOST_ILLEGAL".equals(code)) {
					message = StringUtil.getString(R.string.myebuy_save_meminfo_err_host_illegal);
				} else if ("WRONG_CUSTNUM".equals(code)) {
					message = StringUtil.getString(R.string.myebuy_save_meminfo_err_wrong_custnum);
				} else if ("COMMON_ERROR".equals(code)) {
					message = StringUtil.getString(R.string.myebuy_save_meminfo_err_common_error);
				} else if ("WRR_GENDER".equals(code)) {
					message = StringUtil.getString(R.string.myebuy_save_meminfo_err_wrr_gender);
				} else if ("WRR_NICK".equals(code)) {
					message = StringUtil.getString(R.string.myebuy_save_meminfo_err_wrr_nick);
				} else if ("WRR_NICK_EXIST".equals(code)) {
					message = StringUtil.getString(R.string.myebuy_save_meminfo_err_wrr_nick_exist);
				} else if ("WRR_BIRTHDAY".equals(code)) {
					message = StringUtil.getString(R.string.myebuy_save_meminfo_err_wrr_birthday);
				} else if ("WRR_BIRTHDAY_CANNOT_MODIFY".equals(code)) {
					message = StringUtil.getString(R.string.myebuy_save_meminfo_err_wrr_birthday_cannot_modify);
				} else if ("WRR_CUSTINFO_SAVE_FAILED".equals(code)) {
					message = StringUtil.getString(R.string.myebuy_save_meminfo_err_wrr_custinfo_save_failed);
				}
			}

		}
		// This path is reached for a null reply and for every failure branch, and it builds the
		// result from the message alone, without the explicit flag used elsewhere.
		return new BasicNetResult(message);
	}

	@Override
	public SuningNetResult onNetErrorResponse(SuningNetError error) {
		String message = "";
		if (mType == TYPE_GENDER) {
			message = StringUtil.getString(R.string.myebuy_save_meminfo_gender_failed);
		} else if (mType == TYPE_NICKNAME) {
			message = StringUtil.getString(R.string.myebuy_save_meminfo_nickname_failed);
		} else if (mType == TYPE_BIRTHDAY) {
			message = StringUtil.getString(R.string.myebuy_save_meminfo_birthday_failed);
		}
		// Network errors reuse the same type-specific failure message; for an unknown type the
		// message is empty.
		return new BasicNetResult(false, message);
	}
}
