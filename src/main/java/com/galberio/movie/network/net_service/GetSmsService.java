/*
 * Requests a verification code by posting the header map and name-value pairs to UrlUtil.get_sms.
 * The content string of NetUtil's reply is parsed with Gson into an SmsInfoEntity stored under key
 * smsInfoEntity.
 */
package com.galberio.movie.network.net_service;

import com.galberio.movie.entity.SmsInfoEntity;
import com.galberio.movie.tool.NetUtil;
import com.galberio.movie.tool.UrlUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * 获取验证码
 *
 */
public class GetSmsService {
	public Map<String,SmsInfoEntity> getSms(HashMap<String,String> headerMap,
			ArrayList<NameValuePair> nameValuePairList){
		Map<String, SmsInfoEntity> resultMap=new HashMap<String, SmsInfoEntity>();
		Map doPostJson = NetUtil.doPostJson(UrlUtil.get_sms, null, headerMap, nameValuePairList);
		String resultStr= (String) doPostJson.get("content");
		Gson gson=new Gson();
		// Null or empty content yields a null entity, still stored.
		SmsInfoEntity smsInfoEntity=gson.fromJson(resultStr, SmsInfoEntity.class);
		
		resultMap.put("smsInfoEntity",smsInfoEntity);
		return resultMap;
	}
}
