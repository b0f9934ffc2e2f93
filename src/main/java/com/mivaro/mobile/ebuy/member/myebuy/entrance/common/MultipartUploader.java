/*
 * Builds a multipart/form-data POST request, sends it and returns the response status code and
 * body. The constructor resolves the target URL and passes it through the caller's task URL filter
 * when one is set. addFile registers files by field name. execute opens the connection, then
 * writes all file parts, all text parts and the closing boundary before reading the response. The
 * connection and output stream live in fields that execute reassigns on each call.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.common;

import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.SuningHurlStack;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class MultipartUploader {
	/**
	 * Each part starts with "--" plus this value. The same field is put in the Content-Type
	 * header, so the server splits parts on it.
	 */
	private String boundary = "--------X23JKJF0ASUF940H9023HF0H2QW93FH293023DF2F2FAGFSDF-------";
	private URL url;
	private HttpURLConnection connection;
	private Map<String,String> textParams;
	private Map<String,File> fileParams;
	private DataOutputStream outputStream;
	public MultipartUploader(String urlString) throws Exception {
		url = new URL(urlString);

		/* 按任务 URL 过滤器重新处理地址 */
		SuningHurlStack.UrlFilter urlFilter = SuningCaller.getInstance().getTaskUrlFilter();
		if(urlFilter != null) {
			url = urlFilter.performFiltering(url);
		}

		textParams = new HashMap<String, String>();
		fileParams = new HashMap<String, File>();
	}

	public void addFile(String name,File file) {
		// Adding the same name again replaces the earlier file. HashMap iteration means parts go
		// out in no fixed order.
		fileParams.put(name, file);
	}
	
	public HashMap<String, Object> execute()throws Exception {
		HashMap<String, Object> result;
		openConnection();
		try{
			connection.connect();
		}catch(SocketTimeoutException e){
			throw e;
		}
		try {
		outputStream = new DataOutputStream(connection.getOutputStream());
		writeFileParts();
		writeTextParts();
		writeEnd();
		
		// Asking for the status code completes the request, so the full body must be written
		// before this line.
		int resultCode = connection.getResponseCode();
		InputStream inputStream = connection.getInputStream();	
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int b;
		while ((b = inputStream.read()) != -1){
		     baos.write(b);
		}
		result = new HashMap<String, Object>();
		result.put("rspCode", resultCode);
		// The body bytes are decoded with the platform default charset.
		result.put("jsonStr", new String(baos.toByteArray()));
		inputStream.close();
		baos.close();
		return result;
		} finally {
			// Disconnect runs even when writing or reading throws.
			connection.disconnect();
		}
	}
	
	private void openConnection()throws Exception {
		connection = (HttpURLConnection) url.openConnection();
		connection.setDoOutput(true);
		connection.setUseCaches(false);
		// Only the connect timeout is set; reads keep the connection's default timeout.
		connection.setConnectTimeout(10000);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type","multipart/form-data; boundary="+ boundary);
	}
	
	private void writeTextParts()throws Exception {
		for(String name : textParams.keySet()) {
			String paramValue = textParams.get(name);
			outputStream.writeBytes("--" + boundary + "\r\n");
			outputStream.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"\r\n");
			outputStream.writeBytes("\r\n");
			// Values are URL-encoded, so "a b" is sent as "a+b" and the server must decode it.
			outputStream.writeBytes(urlEncode(paramValue) + "\r\n");
		}
	}
	
	private void writeFileParts()throws Exception {		
		for(String name : fileParams.keySet()) {
			File file = fileParams.get(name);
			outputStream.writeBytes("--" + boundary + "\r\n");
			outputStream.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + urlEncode(file.getName()) + "\"\r\n");
			outputStream.writeBytes("Content-Type: " + getContentType(file) + "\r\n");
			outputStream.writeBytes("\r\n");
			// The whole file is read into memory before it is written.
			outputStream.write(readFileBytes(file));
			outputStream.writeBytes("\r\n");
		}
	}
	
	private String getContentType(File file)throws Exception {
		return "application/octet-stream";
	}
	
	private byte[] readFileBytes(File file)throws Exception {
		FileInputStream inputStream = new FileInputStream(file);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		while((len = inputStream.read(buffer)) != -1){
			baos.write(buffer, 0, len);
		}
		inputStream.close();
		return baos.toByteArray();
	}
	
	private void writeEnd()throws Exception {
		// The final delimiter ends with an extra "--" to mark the end of the body.
		outputStream.writeBytes("--" + boundary + "--\r\n");
		outputStream.writeBytes("\r\n");
	}
	
	private String urlEncode(String value)throws Exception {	
		return URLEncoder.encode(value, "UTF-8");	    
	}
}
