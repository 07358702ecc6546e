/*
 * Fetches a web page on a background thread, reads at most its first fifty lines, extracts the
 * title with Jsoup and delivers the result through a Handler to a ParseHtmlCallBack. startParse
 * stores the context, URL and callback on a shared singleton and starts GetHtmlNetWorkThread.
 * readHtmlTitle posts PARSE_SUCCESS with the title or PARSE_FAILED, and the Handler turns these
 * into callback calls. When keys is non-null the title is sent in a map under key 1001, otherwise
 * as a plain string with the URL. Since state lives on the single instance, a later startParse
 * replaces the URL and callback that a pending result will use.
 */
package com.melnovik.common.util.htmlparse;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.util.HashMap;
import java.util.Map;

/**
 * description:使用Jsoup解析页面
 */

public class ParseHtmlTitle {

	public static final String TAG = ParseHtmlTitle.class.getName();
    /**线程间通信常量*/
    public static final int PARSE_SUCCESS = 200;
    public static final int PARSE_FAILED = 500;
	
	/**
	 * Created lazily by getParseHtmlInstance, so every caller shares the same fields and Handler.
	 */
	private static ParseHtmlTitle pht = null;
	
	Context context;
	
	String url;
	
	ParseHtmlCallBack phcb;

	/** 需要回调的键（1001为页面标题），为null时按标题与链接回调 */
	int[] keys;
	
	public static ParseHtmlTitle getParseHtmlInstance(){
		if(pht==null){
			pht = new ParseHtmlTitle();
		}
		return pht;
	}
	
	public void startParse(Context context, String url ,ParseHtmlCallBack phcb) {
		this.context = context;
		this.url = url;
		this.phcb = phcb;
		// Reset so a plain call after a keyed one gets the plain callback; the four-argument
		// overload sets it after this returns.
		this.keys = null;
		
		// Checked after the fields are stored; on null input no thread starts and no callback
		// fires.
		if (context == null || url == null || phcb == null ) {
			Log.e(TAG, "context is null or url is null or ParseHtmlCallBack is null.");
			return;
		}
		
		new Thread(new GetHtmlNetWorkThread(url)).start();
	}

	/**
	 * 解析页面，结果以键值表回调parseSuccess(Map, url)，键1001为页面标题
	 */
	public void startParse(Context context, String url, ParseHtmlCallBack phcb, int[] keys) {
		// Assigned after the thread has started; the Handler reads it only when the result message
		// is handled.
		startParse(context, url, phcb);
		this.keys = keys;
	}

	private void readHtmlTitle(InputStream inputStream) {
		StringBuilder sb = new StringBuilder();
		int i = 50;
		BufferedInputStream bis = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		
		bis = new BufferedInputStream(inputStream);
		// No charset is given, so bytes are decoded with the platform default.
		isr = new InputStreamReader(bis);
		br = new BufferedReader(isr);
		
		String s = "";
		// 最多读取前50行
		try {
			while (i != 0) {
				if ((s = br.readLine()) != null) {
					// readLine drops line breaks, so the lines are joined without separators.
					sb.append(s);
				} else {
					break;
				}
				i--;
			}
		} catch (Exception e) {
			// Return skips parsing after the failure is posted; finally still closes the readers.
			handler.sendEmptyMessage(PARSE_FAILED);
			e.printStackTrace();
			return;
		} finally{
			try {
				br.close();
				isr.close();
				bis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		String html = sb.toString();
		Document doc = Jsoup.parse(html);
		String title = doc.title();
		// Jsoup yields an empty title when the page has none, which is treated as failure.
		if (title == null || "".equals(title)) {
			handler.sendEmptyMessage(PARSE_FAILED);
		} else {
			handler.obtainMessage(PARSE_SUCCESS, title).sendToTarget();
		}
	}
	
	/**
	 * Handler(Callback) binds to the Looper of the thread that constructs the instance, so
	 * callbacks run there, not on the network thread.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case PARSE_SUCCESS:
				String title = (String) msg.obj;
				if (keys != null) {
					Map<Integer, String> titleMap = new HashMap<Integer, String>();
					// The URL goes in the second argument, not an image address.
					titleMap.put(1001, title);
					phcb.parseSuccess(titleMap, url);
					break;
				}
				phcb.parseSuccess(title, url);
				break;
			case PARSE_FAILED:
				phcb.parseFail();
				break;
			}
			return false;
		}
	});

	/**
	 * 描述：处理网络请求，网络请求不能在主线程中进行，
	 * 由此开辟一个线程获取页面内容。
	 */
	@NBSInstrumented
	public class GetHtmlNetWorkThread implements Runnable {
		String turl;

		public GetHtmlNetWorkThread(String turl) {
			this.turl = turl;
		}

		@Override
		public void run() {
			HttpURLConnection conn = null;
			try {
			    int httpindex = turl.indexOf("http://");
			    int httpsindex = turl.indexOf("https://");
			    URL url = null;
			    if (httpindex == -1 && httpsindex == -1) {
                    url = new URL("http://" + turl);
                } else {
                    url = new URL(turl);
                }
				conn = (HttpURLConnection)NBSInstrumentation.openConnection(url.openConnection());
				conn.setRequestMethod("GET");
				conn.setRequestProperty("Charset", "UTF-8");
				conn.setRequestProperty("Content-Type","text/html; charset=UTF-8");
				// Only connecting is limited to ten seconds; reading uses the connection's
				// default.
				conn.setConnectTimeout(10 * 1000);
				// Any status other than 200 posts failure without reading the body.
				if (conn.getResponseCode() == 200) {
					InputStream inputStream = null;
					inputStream = conn.getInputStream();
					readHtmlTitle(inputStream);
				} else {
					handler.sendEmptyMessage(PARSE_FAILED);
				}

			} catch (Exception e) {
				handler.sendEmptyMessage(PARSE_FAILED);
				e.printStackTrace();
			} finally {
				// Safe to disconnect here because readHtmlTitle has already finished reading on
				// this thread.
				if (conn != null) {
					conn.disconnect();
				}
			}

		}
	}
}
