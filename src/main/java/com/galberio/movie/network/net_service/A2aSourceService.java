/*
 * Fetches source data by posting the header map and name-value pairs to UrlUtil.a2a_source. It
 * then reads the content string from the map NetUtil returns and parses it with Gson into an
 * A2aSourceEntity stored under key a2aSourceEntity.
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
 * 精锐通-源数据信息
 *
 */
public class A2aSourceService {
	public Map<String,A2aSourceEntity> getA2aSource(HashMap<String, String> headerMap,
			ArrayList<NameValuePair> nameValuePairList){
		Map<String, A2aSourceEntity> resultMap=new HashMap<String, A2aSourceEntity>();
		Map doPostJson = NetUtil.doPostJson(UrlUtil.a2a_source, null, headerMap, nameValuePairList);
		String resultStr= (String) doPostJson.get("content");
		Gson gson=new Gson();
		// Gson yields null for null or empty content, so the map can hold a null entity.
		A2aSourceEntity a2aSourceEntity=gson.fromJson(resultStr, A2aSourceEntity.class);
		
		resultMap.put("a2aSourceEntity", a2aSourceEntity);
		return resultMap;
	}
}
