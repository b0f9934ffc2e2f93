/*
 * Sends review media to the server as multipart POST requests. Voice files are read from disk as
 * raw bytes, while pictures are decoded, turned upright by their stored rotation and re-encoded as
 * PNG. Both upload methods build the same request: every parameter entry becomes a form field, the
 * bytes follow as the "file" part, and only the first response line is parsed as JSON. uploadType
 * picks the labels used in failure statistics. Voice uploads yield a voice id or an empty string,
 * and picture uploads yield a String array whose shape tells the outcome.
 */
package com.mivaro.mobile.ebuy.community.evaluate.util;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.filter.StatisticUtil;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.SuningHurlStack;
import com.mivaro.mobile.ebuy.snsdk.statistics.HttpUrlConnectionUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class MediaUploader {
	private static final String picUploadUrl = SuningUrl.REVIEW_LOADIMAGE_SUNING_COM+"uploadTotalImgServlet";
	private static final String voiceUploadUrl = SuningUrl.REVIEW_LOADIMAGE_SUNING_COM+"uploadVoiceServlet";

	// 上传语音
	public static String uploadVoice(String path, Map<String, String> param, int uploadType) {
		// If the file cannot be read, readFileBytes returns null. Writing those null bytes later
		// throws NullPointerException, which the matching catch reports and turns into "".
		byte[] fileBytes = readFileBytes(path);
		return uploadVoiceBytes(path, param, fileBytes, uploadType);
	}

	private static String uploadVoiceBytes(String filename, Map<String, String> param, byte[] fileBytes,int uploadType) {
		String actionName = "";
		String pageName = "";
		String statid = "";

		// Only 1 and 2 set the statistics labels. Any other uploadType leaves all three empty, and
		// failures are still reported, just with empty labels.
		switch (uploadType) {
			case 1:
				actionName = "appspfb_voice";
				pageName = "com.mivaro.mobile.ebuy.community.evaluate.ui.GoodsEvaluateActivitys";
				statid = "review-spfb-20013";
				break;
			case 2:
				actionName = "appxgpj_voice";
				pageName = "com.mivaro.mobile.ebuy.community.evaluate.ui.GoodsEvaluateActivitys";
				statid = "review-xgpj-20022";
				break;
			default:
				break;
		}

		DataOutputStream dos = null;
		String errorCode = "";
		try {
			String end = "\r\n";
			String twoHyphens = "--";
			String boundary = "******";
			URL endqueryUrl = new URL(voiceUploadUrl);
			HttpURLConnection mediaConn = null;
			// When a task URL filter is registered, the fixed voice URL is passed through it
			// first, and the connection opens to whatever it returns.
			SuningHurlStack.UrlFilter filter = SuningCaller.getInstance().getTaskUrlFilter();
			if (filter != null) {
				mediaConn = HttpUrlConnectionUtils.openConnection(filter.performFiltering(endqueryUrl));
			} else {
				mediaConn = HttpUrlConnectionUtils.openConnection(endqueryUrl);
			}
			mediaConn.setDoInput(true);
			mediaConn.setDoOutput(true);
			mediaConn.setUseCaches(false);
			// Connect and read each wait up to 60 000 ms, so a stalled server can block the
			// calling thread for about a minute per phase.
			mediaConn.setConnectTimeout(1000 * 60);
			mediaConn.setReadTimeout(1000 * 60);
			mediaConn.setRequestMethod("POST");
			mediaConn.setRequestProperty("User-agent", "Mozilla/5.0(Linux; U;SNEBUY-APP;Android " + Build.VERSION.RELEASE + ";" + Locale.getDefault().getLanguage() +
					"; " + Build.MODEL + ") AppleWebKit/533.0 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
			mediaConn.setRequestProperty("Connection", "Keep-Alive");
			mediaConn.setRequestProperty("Charset", "UTF-8");
			// The boundary declared here must match the "--" + boundary delimiter lines written
			// into the body below, or the parts cannot be split apart.
			mediaConn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
			dos = new DataOutputStream(mediaConn.getOutputStream());

			// 请求体数据
			for (Map.Entry<String, String> entry : param.entrySet()) {
				// Each entry becomes one part: a delimiter line, a Content-Disposition line with
				// the key, a blank line, then the value. A null value is written as the text
				// "null" by string concatenation.
				String key = entry.getKey();
				String value = param.get(key);
				dos.writeBytes(twoHyphens + boundary + end);
				dos.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"" + end);
				dos.writeBytes(end);
				dos.writeBytes(value + end);
			}
			dos.writeBytes(twoHyphens + boundary + end);
			// Only the last path segment is sent as the file name, URL-encoded, so "/sdcard/rec
			// 1.mp3" becomes "rec+1.mp3". A path without "/" gives lastIndexOf -1 and keeps the
			// whole string.
			dos.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + URLEncoder.encode(filename.substring(filename.lastIndexOf("/") + 1), "UTF-8") + "\"" + end);
			dos.writeBytes("Content-Type:audio/mp3" + end);
			dos.writeBytes(end);
			dos.write(fileBytes);
			dos.writeBytes(end);
			dos.writeBytes(twoHyphens + boundary + twoHyphens + end);
			dos.flush();
			// getResponseCode sends the buffered body and blocks until the status line arrives.
			int res = mediaConn.getResponseCode();
			if (res == 200) {
				InputStream is = mediaConn.getInputStream();
				InputStreamReader isr = new InputStreamReader(is, "utf-8");
				BufferedReader br = new BufferedReader(isr);
				String result = null;
				// Only the first line of the body is read, so the JSON reply has to arrive on one
				// line.
				result = br.readLine();
				is.close();

				if (TextUtils.isEmpty(result)) {
					return "";
				}
				JSONObject jsonObj = new JSONObject(result);
				String returnCode = jsonObj.optString("returnCode");
				String returnMsg = jsonObj.optString("returnMsg");
				// This is built before the success check, e.g. returnCode "0" with returnMsg
				// "busy" gives "0_busy", which is what a failure report carries.
				errorCode = returnCode + "_" + returnMsg;
				String voiceID = "";
				// Success means a returnCode of exactly "1". The voiceId field is then returned,
				// or "" when it is absent, since optString defaults to empty.
				if (TextUtils.equals("1", returnCode)) {
					voiceID = jsonObj.optString("voiceId");
					return voiceID;
				} else {
					StatisticUtil.reportFailWithMessage(actionName, pageName, voiceUploadUrl, statid, errorCode, null);
					return "";
				}
			} else {
				// A non-200 status gives "" without any statistics report.
				return "";
			}
		} catch (NullPointerException e) {
			// Failures inside the try report "-1_" plus the exception message and return "". This
			// includes JSON parse errors from the reply line.
			errorCode = "-1_" + e.getMessage();
			StatisticUtil.reportFailWithMessage(actionName, pageName, voiceUploadUrl, statid, errorCode, null);
			SuningLog.e("", e);
			return "";
		} catch (Exception e) {
			errorCode = "-1_" + e.getMessage();
			StatisticUtil.reportFailWithMessage(actionName, pageName, voiceUploadUrl, statid, errorCode, null);
			SuningLog.e("", e);
			return "";
		} finally {
			// The stream is closed whatever happened. A close failure is reported and logged, but
			// it does not change the value already being returned.
			if (dos != null) {
				try {
					dos.close();
				} catch (IOException e) {
					errorCode = "-1_" + e.getMessage();
					StatisticUtil.reportFailWithMessage(actionName, pageName, voiceUploadUrl, statid, errorCode, null);
					SuningLog.e("", e);
				}
			}
		}
	}

	// 编码图片
	public static byte[] encodeBitmapPng(String picPath) {
		// Loads the picture, rotates it when readPictureDegree gives a non-zero angle, and
		// compresses it losslessly as PNG. If loading yields null, the result is an empty byte
		// array.
		Bitmap bitmap = BitmapUtil2.loadBitmap(picPath);
		int degree = BitmapUtil2.readPictureDegree(picPath);
		if (degree != 0) {
			bitmap = BitmapUtil2.rotateBitmap(degree, bitmap);
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		if (bitmap != null) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		}
		// Recycling after compress frees the bitmap's pixel memory. The encoded bytes already live
		// in baos, so the returned array is unaffected.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		return baos.toByteArray();
	}

	// 上传图片
	public static String[] uploadPicture(String picPath, Map<String, String> param, int position,int uploadType) {
		// Encoding runs on the calling thread before the network request, so large pictures add
		// decode and PNG time to the upload.
		byte[] fileBytes = encodeBitmapPng(picPath);
		return uploadPictureBytes(picPath, param, position, fileBytes,uploadType);
	}

	// 上传图片
	public static String[] uploadPictureBytes(String filename, Map<String, String> param, int position, byte[] fileBytes,int uploadType) {

		// The result takes one of three shapes. It is {line} when the server answers 200, where
		// line is the raw first response line and null if the body is empty. It is {"", ""} for
		// any other status, and {"", message} with a localized resource string when an exception
		// is caught.
		String actionName = "";
		String pageName = "";
		String statid = "";

		// Values 1 to 3 choose the statistics labels, with 3 marked for follow-up review pictures.
		// Other values leave the labels empty.
		switch (uploadType) {
			case 1:
				actionName = "appspfb_pic";
				pageName = "com.mivaro.mobile.ebuy.community.evaluate.ui.GoodsEvaluateActivitys";
				statid = "review-spfb-20010";
				break;
			case 2:
				actionName = "appxgpj_pic";
				pageName = "com.mivaro.mobile.ebuy.community.evaluate.ui.GoodsEvaluateActivitys";
				statid = "review-xgpj-20019";
				break;
			case 3: //追评图片上传
				actionName = "appzjpj_pic";
				pageName = "com.mivaro.mobile.ebuy.community.evaluate.ui.AdditionalEvaluateNewActivity";
				statid = "review-zjpj-20025";
				break;
			default:
				break;
		}

		DataOutputStream dos = null;
		String errorCode = "";
		try {
			String end = "\r\n";
			String twoHyphens = "--";
			String boundary = "******";
			URL endqueryUrl = new URL(picUploadUrl);
			HttpURLConnection mediaConn = null;
			SuningHurlStack.UrlFilter filter = SuningCaller.getInstance().getTaskUrlFilter();
			if (filter != null) {
				mediaConn = HttpUrlConnectionUtils.openConnection(filter.performFiltering(endqueryUrl));
			} else {
				mediaConn = HttpUrlConnectionUtils.openConnection(endqueryUrl);
			}
			mediaConn.setDoInput(true);
			mediaConn.setDoOutput(true);
			mediaConn.setUseCaches(false);
			mediaConn.setConnectTimeout(1000 * 60);
			mediaConn.setReadTimeout(1000 * 60);
			mediaConn.setRequestMethod("POST");
			mediaConn.setRequestProperty("User-agent", "Mozilla/5.0(Linux; U;SNEBUY-APP;Android " + Build.VERSION.RELEASE + ";" + Locale.getDefault().getLanguage() +
					"; " + Build.MODEL + ") AppleWebKit/533.0 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
			mediaConn.setRequestProperty("Connection", "Keep-Alive");
			mediaConn.setRequestProperty("Charset", "UTF-8");
			mediaConn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
			dos = new DataOutputStream(mediaConn.getOutputStream());

			// 请求体数据
			for (Map.Entry<String, String> entry : param.entrySet()) {
				String key = entry.getKey();
				String value = param.get(key);
				dos.writeBytes(twoHyphens + boundary + end);
				dos.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"" + end);
				dos.writeBytes(end);
				dos.writeBytes(value + end);
			}
			dos.writeBytes(twoHyphens + boundary + end);
			dos.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + URLEncoder.encode(filename.substring(filename.lastIndexOf("/") + 1), "UTF-8") + "\"" + end);
			dos.writeBytes("Content-Type:image/pjpeg" + end);
			dos.writeBytes(end);
			dos.write(fileBytes);
			dos.writeBytes(end);
			dos.writeBytes(twoHyphens + boundary + twoHyphens + end);
			dos.flush();
			int res = 0;
			res = mediaConn.getResponseCode();
			if (res == 200) {
				InputStream is = mediaConn.getInputStream();
				InputStreamReader isr = new InputStreamReader(is, "utf-8");
				BufferedReader br = new BufferedReader(isr);
				String result = null;
				result = br.readLine();
				is.close();
				// The JSON is parsed only for reporting. A returnCode of "1" or "-4" is not
				// reported, and any other code is reported as code_message, e.g. "2_too large".
				if (!TextUtils.isEmpty(result)) {
					JSONObject jsonObj = new JSONObject(result);
					String returnCode = jsonObj.optString("returnCode");
					String returnMsg = jsonObj.optString("returnMsg");
					boolean isSucess = TextUtils.equals("1", returnCode);
					boolean isTearOff = TextUtils.equals("-4", returnCode);
					if (!isSucess) {
						if (!isTearOff) {
							errorCode = returnCode + "_" + returnMsg;
							StatisticUtil.reportFailWithMessage(actionName, pageName, picUploadUrl, statid, errorCode, null);
						}
					}
				}
				// The raw line is returned whatever returnCode says, so the caller must parse it
				// again to learn whether the upload succeeded.
				return new String[] { result };
			} else {
				return new String[] { "", "" };
			}
		} catch (NullPointerException e) {
			SuningLog.e("", e);
			// A NullPointerException, for example from null bytes or a null param map, is reported
			// and returned with the please_selectphoto string rather than the exception message.
			errorCode = "-1_" + StatisticUtil.getStringById(R.string.cmuty_eva_act_myebuy_evaluate_please_selectphoto);
			StatisticUtil.reportFailWithMessage(actionName, pageName, picUploadUrl, statid, errorCode, null);
			ModuleCommunity.getInstance();
			return new String[] { "", Module.getApplication().getResources().getString(R.string.cmuty_eva_act_myebuy_evaluate_please_selectphoto) };
		} catch (Exception e) {
			SuningLog.e("", e);
			// Every other exception, including JSON parse errors and IOExceptions, maps to the
			// uploadpic_error string, both in the report and in the returned second element.
			errorCode = "-1_" + StatisticUtil.getStringById(R.string.cmuty_eva_act_myebuy_evaluate_uploadpic_error);
			StatisticUtil.reportFailWithMessage(actionName, pageName, picUploadUrl, statid, errorCode, null);
			ModuleCommunity.getInstance();
			return new String[] { "", Module.getApplication().getResources().getString(R.string.cmuty_eva_act_myebuy_evaluate_uploadpic_error) };
		} finally {
			if (dos != null) {
				try {
					dos.close();
				} catch (IOException e) {
					errorCode = "-1_" + StatisticUtil.getStringById(R.string.cmuty_eva_act_myebuy_evaluate_uploadpic_error);
					StatisticUtil.reportFailWithMessage(actionName, pageName, picUploadUrl, statid, errorCode, null);
					SuningLog.e("", e);
				}
			}
		}
	}

	/**
	 * 通过文件路径，获取文件数据
	 */
	private static byte[] readFileBytes(String filePath) {
		// Reads the whole file into memory in 1000-byte chunks. On any IOException, such as a
		// missing file, it logs the message and returns null instead of throwing.
		byte[] fileBuf = null;
		SuningLog.i("FileUpLoad", "filePath:" + filePath);
		File f = new File(filePath);
		SuningLog.i("FileUpLoad", "f.getName:" + f.getName());
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(f);
			ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
			byte[] b = new byte[1000];
			int n;
			while ((n = fis.read(b)) != -1) {
				bos.write(b, 0, n);
			}
			fis.close();
			bos.close();
			SuningLog.i("FileUpLoad", bos.toString());
			fileBuf = bos.toByteArray();
		} catch (IOException e) {
			SuningLog.i("FileUpLoad", e.getMessage());
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					SuningLog.i("FileUpLoad", e.getMessage());
				}
			}
		}
		return fileBuf;
	}
}
