/*
 * Fetches the city list by posting only the header map, with null pairs, to UrlUtil.city_info. The
 * content string is parsed with Gson into a CityInfoEntity stored under key cityInfoEntity.
 */
package com.galberio.movie.network.net_service;

import com.galberio.movie.entity.CityInfoEntity;
import com.galberio.movie.tool.NetUtil;
import com.galberio.movie.tool.UrlUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class CityService {
	public Map<String,CityInfoEntity> getCitys(HashMap<String, String> headerMap){
		Map<String, CityInfoEntity> resultMap=new HashMap<String, CityInfoEntity>();
		Map doPostJson = NetUtil.doPostJson(UrlUtil.city_info, null, headerMap, null);
		String resultStr= (String) doPostJson.get("content");
		Gson gson=new Gson();
		CityInfoEntity cityInfoEntity=gson.fromJson(resultStr, CityInfoEntity.class);
		resultMap.put("cityInfoEntity", cityInfoEntity);
		return resultMap;
	}
}
