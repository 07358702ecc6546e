/*
 * Sends one HTTP or HTTPS request per call and returns the response body as a string, or null on
 * any failure. getHttpsConnectionSimple opens a connection that is not yet connected. doPost and
 * doGet each configure that connection, send the request, read the whole body and keep it only
 * when the status is 200. Both disconnect in a finally block. The methods share no state, so a
 * fresh or reused HttpUtils behaves the same.
 */
package com.bridenia.sdk.ad.util;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Http 请求工具类
 */
@NBSInstrumented
public class HttpUtils {
	/**
	 * 简单的https请求判断, 根据所传url判断是否https请求, 基础https请求方式实现
	 * 
	 * @param url
	 *            请求链接
	 * @return HttpURLConnection
	 */
	public static HttpURLConnection getHttpsConnectionSimple(String url) {
		// Stays null, and is returned as null after logging, when opening throws inside the try: a
		// null or malformed url, or a url whose connection is not an HttpURLConnection so the cast
		// fails. The returned connection is unconnected, so callers can still set the method and
		// properties.
		HttpURLConnection httpURLConnection = null;
		try {
			if (url.startsWith("https")) {
				httpURLConnection = (HttpsURLConnection) NBSInstrumentation.openConnection(new URL(url).openConnection());
			} else {
				httpURLConnection = (HttpURLConnection) NBSInstrumentation.openConnection(new URL(url).openConnection());
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.d(SDKSettings.TAG, "getHttpsConnectionSimple exception : " + e.toString());
		}
		LogUtils.d(SDKSettings.TAG, "getHttpsConnectionSimple(" + url + ")  :  " + (httpURLConnection == null ? " httpURLConnection is null" : "httpURLConnection get success"));
		return httpURLConnection;
	}

	/**
	 * Post请求
	 * @param strUrl 请求地址
	 * @param data post的数据
	 * @return 响应数据
	 */
	public String doPost(String strUrl, String data) {
		LogUtils.d(SDKSettings.TAG, "doPost(" + strUrl +"   ,   "+ data + ")");
		String result = null;
		// 根据url判断https请求方式
		HttpURLConnection httpURLConnection = getHttpsConnectionSimple(strUrl);
		// Without a connection no request is made and the method returns null, the same result as
		// a failed request.
		if (httpURLConnection != null) {
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);
			httpURLConnection.setUseCaches(false);
			// Asks for the connection to be closed after this one exchange, matching the
			// disconnect in finally.
			httpURLConnection.setRequestProperty("connection", "close");
			httpURLConnection.setRequestProperty("Charset", SDKSettings.SYS_CHARSETNAME);
			// Connecting and reading are each bounded by HTTP_TIME_OUT (10000 ms).
			httpURLConnection.setConnectTimeout(SDKSettings.HTTP_TIME_OUT);
			httpURLConnection.setReadTimeout(SDKSettings.HTTP_TIME_OUT);

			InputStream inputStream = null;
			// The method must be set before getOutputStream, because that call connects and the
			// request method can no longer change afterwards. A null data throws inside this try
			// and ends in a null result.
			try {
				// 请求方式
				httpURLConnection.setRequestMethod("POST");
				// 向服务端写[二进制的数据]
				OutputStream outputStream = httpURLConnection.getOutputStream();
				// 写消息体
				outputStream.write(data.getBytes(SDKSettings.SYS_CHARSETNAME));
				// 刷新缓冲区
				outputStream.flush();
				// 释放资源
				outputStream.close();

				// 读取返回内容
				inputStream = httpURLConnection.getInputStream();
				// 处理响应流
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(inputStream));
				// 声明缓存
				StringBuilder builder = new StringBuilder();
				// The body is read in 256-char chunks until read returns -1. The reader decodes
				// with the platform default charset, not SYS_CHARSETNAME.
				char[] buffer = new char[256];
				int temp;
				while ((temp = reader.read(buffer)) > 0) {
					builder.append(buffer, 0, temp);
				}
				// The status is checked only after the body is read. For error statuses
				// getInputStream has already thrown, so the catch leaves result null. Other
				// non-200 statuses have their body read and discarded. A 200 with an empty body
				// yields "", not null.
				int code = httpURLConnection.getResponseCode();
				LogUtils.d(SDKSettings.TAG, "httpURLConnection ResponseCode is : " +code);
				if (code == HttpURLConnection.HTTP_OK) {
					LogUtils.d(SDKSettings.TAG, "httpURLConnection.getResponse : " + builder.toString().trim());
					result = builder.toString().trim();
				}
			} catch (Exception e) {
				// Any failure, including a timeout, leaves result null and is only logged.
				LogUtils.d(SDKSettings.TAG, e.toString());
			} finally {
				// 关闭资源
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						// ignore
					}
				}
				// Runs on every path once a connection exists, including after an exception.
				httpURLConnection.disconnect();
			}
		}
		return result;
	}

	/**
	 * GET 请求
	 * 
	 * @param strUrl 请求地址
	 * @return result
	 */
	public String doGet(String strUrl) {
		LogUtils.d(SDKSettings.TAG, "doPost(" + strUrl +")");
		String result = null;
		// 根据url判断https请求方式
		HttpURLConnection httpURLConnection = getHttpsConnectionSimple(strUrl);
		if (httpURLConnection != null) {
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(false);
			httpURLConnection.setUseCaches(false);
			httpURLConnection.setRequestProperty("connection", "close");
			httpURLConnection.setRequestProperty("Charset", SDKSettings.SYS_CHARSETNAME);
			httpURLConnection.setConnectTimeout(SDKSettings.HTTP_TIME_OUT);
			httpURLConnection.setReadTimeout(SDKSettings.HTTP_TIME_OUT);
				
			InputStream inputStream = null;
			try {
				// 读取返回内容
				httpURLConnection.setRequestMethod("GET");
				// With doOutput false nothing is written first, so this call both connects and
				// sends the GET. It follows the same steps as doPost, just without a body.
				inputStream = httpURLConnection.getInputStream();
				// 处理响应流
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
				// 声明缓存
				StringBuilder builder = new StringBuilder();
				char[] buffer = new char[256];
				int temp;
				while ((temp = reader.read(buffer)) > 0) {
					builder.append(buffer, 0, temp);
				}
				// As in doPost, only a 200 keeps the trimmed body. Error statuses throw from
				// getInputStream and end in the catch with a null result.
				int code = httpURLConnection.getResponseCode();
				LogUtils.d(SDKSettings.TAG,"httpURLConnection ResponseCode is : " + code);
				if (code == HttpURLConnection.HTTP_OK) {
					LogUtils.d(SDKSettings.TAG,"httpURLConnection.getResponse : "+ builder.toString().trim());
					result = builder.toString().trim();
				}
			} catch (Exception e) {
				LogUtils.d(SDKSettings.TAG, "request false" + strUrl);
			} finally {
				// 关闭资源
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						// ignore
					}
				}
				httpURLConnection.disconnect();
			}
		}
		return result;
	}
}
