/*
 * Two blocking HTTP helpers, so Android will not let them run on the main thread. Each returns the
 * whole response body as one String with the line breaks dropped, or null on any exception. Error
 * status codes also yield null, because getInputStream throws for them. Both disconnect in
 * finally.
 */
package com.galberio.movie.tool;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class NetWorkUtil {
	public static String doGet(String urlStr) {
		String str = null;
		HttpURLConnection urlConn = null;
		try {
			URL url = new URL(urlStr);
			urlConn = (HttpURLConnection) url.openConnection();
			InputStreamReader isr = new InputStreamReader(urlConn.getInputStream());
			BufferedReader br = new BufferedReader(isr);
			String line = null;
			// Set to "" only once the stream is open, so an empty body returns "" and a failure
			// returns null.
			str = "";
			while ((line = br.readLine()) != null) {
				str += line;
			}
			isr.close();
		} catch (Exception e) {
			e.printStackTrace();
			str = null;
		} finally {
			if (urlConn != null) {
				urlConn.disconnect();
			}
		}
		return str;
	}

	/**
	 * Sends only the first two name/value pairs as a form body, and arrays shorter than two make
	 * it return null. Values are URL-encoded as UTF-8 and names are not; since writeBytes keeps
	 * only each char's low byte, names must be ASCII.
	 */
	public static String doPost(String urlStr, String[] paramName, String[] params) {
		String str = null;
		HttpURLConnection urlConn = null;
		try {
			URL url = new URL(urlStr);
			urlConn = (HttpURLConnection) url.openConnection();
			urlConn.setDoInput(true);
			urlConn.setDoOutput(true);
			urlConn.setRequestMethod("POST");
			urlConn.setUseCaches(false);
			urlConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			urlConn.setRequestProperty("Charset", "utf-8");
			urlConn.connect();
			DataOutputStream dop = new DataOutputStream(urlConn.getOutputStream());
			dop.writeBytes(paramName[0] + "=" + URLEncoder.encode(params[0], "utf-8"));
			dop.writeBytes("&" + paramName[1] + "=" + URLEncoder.encode(params[1], "utf-8"));
			dop.flush();
			dop.close();
			// The response is decoded with the platform default charset.
			BufferedReader br = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
			String line = null;
			str = "";
			while ((line = br.readLine()) != null) {
				str += line;
			}
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
			str = null;
		} finally {
			if (urlConn != null) {
				urlConn.disconnect();
			}
		}
		return str;
	}
}
