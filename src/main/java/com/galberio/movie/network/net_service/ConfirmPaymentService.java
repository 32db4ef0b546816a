/*
 * Confirms a payment by posting the header map and name-value pairs to UrlUtil.confirm_payment.
 * The content string is parsed with Gson into an A2aSourceEntity under key a2aSourceEntity, the
 * same type and key that A2aSourceService returns.
 */
package com.galberio.movie.network.net_service;

import com.galberio.movie.entity.A2aSourceEntity;
import com.galberio.movie.tool.NetUtil;
import com.galberio.movie.tool.UrlUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * 精锐通-确认付款
 *
 */
public class ConfirmPaymentService {
	public Map<String,A2aSourceEntity> confirmPayment(HashMap<String, String> headerMap,
			ArrayList<NameValuePair> nameValuePairList){
		Map<String, A2aSourceEntity> resultMap=new HashMap<String, A2aSourceEntity>();
		Map doPostJson = NetUtil.doPostJson(UrlUtil.confirm_payment, null, headerMap, nameValuePairList);
		String resultStr= (String) doPostJson.get("content");
		Gson gson=new Gson();
		A2aSourceEntity a2aSourceEntity=gson.fromJson(resultStr, A2aSourceEntity.class);
		
		resultMap.put("a2aSourceEntity", a2aSourceEntity);
		return resultMap;
	}
}
