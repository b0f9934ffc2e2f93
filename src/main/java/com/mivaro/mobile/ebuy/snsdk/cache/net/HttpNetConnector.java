/*
 * Fetches a URL over HTTP and returns its status code, content type, elapsed time and body bytes
 * as a NetResponse. connect opens a connection through getConnection, follows 301/302 redirects up
 * to five times, returns a code-only response for non-2xx codes, and reads the body with
 * getByteArray. An IOException, other Exception, OutOfMemoryError or NoClassDefFoundError makes it
 * return null, and finally closes the stream and the last connection.
 */
package com.mivaro.mobile.ebuy.snsdk.cache.net;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络请求，使用HttpURLConnection来实现
 * 
 *
 */
public class HttpNetConnector implements NetConnector {

	private static final String TAG = "BaseNetConnector";

	/** redirect时，最大的请求次数 */
	private static final int MAX_REDIRECT_COUNT = 5;

	/** 设置超时时间（单位：毫秒） */
	private static final int TIME_OUT = 10 * 1000;

	@Override
	public NetResponse connect(String url) {
		NetResponse response = null;
		HttpURLConnection urlConnection = null;
		InputStream in = null;
		try {
			long time = System.currentTimeMillis();
			urlConnection = getConnection(url);

			int resultCode = urlConnection.getResponseCode();
			int count = 0;
			// After five followed redirects the loop stops, so a sixth 301/302 falls through to
			// the range check and comes back as a code-only NetResponse.
			while ((resultCode == HttpURLConnection.HTTP_MOVED_TEMP || resultCode == HttpURLConnection.HTTP_MOVED_PERM)
					&& count < MAX_REDIRECT_COUNT) {
				String location = urlConnection.getHeaderField("Location");
				if (TextUtils.isEmpty(location)) {
					// 重定向的URL没有找到的话，就退出循环
					break;
				}
				// The previous hop must be disconnected here, because finally only disconnects
				// whichever connection urlConnection holds at the end.
				urlConnection.disconnect();
				urlConnection = getConnection(location);
				resultCode = urlConnection.getResponseCode();
				count++;
			}

			// For example, a 304 or 404 yields a NetResponse holding just the code, with no body
			// or content type.
			if (resultCode < HttpURLConnection.HTTP_OK
					|| resultCode > 299) {
				if(SuningLog.logEnabled)
				SuningLog.e(TAG, "connect error, responseCode : " + resultCode);
				return new NetResponse(resultCode);
			}
			in = urlConnection.getInputStream();
			String contentType = urlConnection.getHeaderField("Content-Type");
			byte[] data = getByteArray(in);
			// The measured time spans connecting, every redirect hop and reading the whole body.
			time = System.currentTimeMillis() - time;
			response = new NetResponse(resultCode, contentType, time, data);

		} catch (IOException e) {
			if(SuningLog.logEnabled)
			SuningLog.w(TAG, e);
			return null;
		} catch (Exception e) {
			if(SuningLog.logEnabled)
			SuningLog.e(TAG, e);
			return null;
		} catch (OutOfMemoryError e) {
			if(SuningLog.logEnabled)
			SuningLog.e(TAG, e);
			System.gc();
			return null;
		} catch (NoClassDefFoundError e) {
			if(SuningLog.logEnabled)
				SuningLog.e(TAG, e);
			return null;
		} 
		finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					if(SuningLog.logEnabled)
					SuningLog.w(TAG, e);
				}
			}
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return response;
	}

	private byte[] getByteArray(InputStream in) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The whole body is buffered in memory, which is why connect also catches
		// OutOfMemoryError.
		byte buffer[] = new byte[8196];
		int readLen = 0;
		while ((readLen = in.read(buffer)) != -1) {
			baos.write(buffer, 0, readLen);
		}
		baos.flush();
		baos.close();
		return baos.toByteArray();
	}

	private HttpURLConnection getConnection(String url) throws IOException {
		URL imgUrl = new URL(url);
		HttpURLConnection conn = createConnection(imgUrl);
		// Both timeouts apply per hop, so a redirect chain can wait longer than ten seconds in
		// total.
		conn.setConnectTimeout(TIME_OUT);
		conn.setReadTimeout(TIME_OUT);
		conn.setDoInput(true);
		conn.connect();
		return conn;
	}
	
	/**
	 * Subclasses can override this to supply their own connection, while getConnection still
	 * applies the timeouts and connects.
	 */
	protected HttpURLConnection createConnection(URL url) throws IOException {
		return (HttpURLConnection) url.openConnection();
	}

}
