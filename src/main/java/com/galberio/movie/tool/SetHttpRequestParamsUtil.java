/*
 * Builds request pieces for Apache HttpClient calls: a header map that identifies the device, and
 * NameValuePair lists made from one or many BasicNameValuePair values.
 */
package com.galberio.movie.tool;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SetHttpRequestParamsUtil {
	/**
	 * 设置头信息
	 */
	public static HashMap<String, String> setHeader(Context context) {
		HashMap<String, String> header = new HashMap<String, String>();
		String comeFrom = "android:" + Build.MODEL;
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the READ_PHONE_STATE permission, and the id goes into the map exactly
		// as returned.
		String device = tm.getDeviceId();
		header.put("comeFrom", comeFrom);
		header.put("device", device);
		return header;
	}

	/**
	 * 设置单个请求参数
	 */
	public static List<NameValuePair> setParam(BasicNameValuePair basicNameValuePair) {
		// Each call returns a new list holding just this pair, so the caller may add more to it.
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(basicNameValuePair);
		return param;
	}

	/**
	 * 设置多个请求参数
	 * 
	 * @param basicNameValuePairList
	 *            参数列表
	 * @return 参数
	 */
	public static List<NameValuePair> setParams(List<BasicNameValuePair> basicNameValuePairList) {
		// Copied element by element because a List<BasicNameValuePair> is not assignable to
		// List<NameValuePair>. A null list throws, and an empty one gives an empty result.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		for (int i = 0; i < basicNameValuePairList.size(); i++) {
			params.add(basicNameValuePairList.get(i));
		}
		return params;
	}
}
