/*
 * Fetches app recommendations with a GET on UrlUtil.app_recoment and parses the reply with Gson
 * into an AppRecomentInfoEntity stored under key appRecomentInfoEntity.
 */
package com.galberio.movie.network.net_service;

import com.galberio.movie.entity.AppRecomentInfoEntity;
import com.galberio.movie.tool.NetUtil;
import com.galberio.movie.tool.UrlUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用推荐
 *
 */
public class AppRecomentService {
	public Map<String,AppRecomentInfoEntity> getAppRecoment(HashMap<String, String> headerMap){
		Map<String,AppRecomentInfoEntity> resultMap=new HashMap<String, AppRecomentInfoEntity>();
		String doGet = NetUtil.doGet(UrlUtil.app_recoment);
		Gson gson=new Gson();
		// A null or empty reply parses to null, and that null is still put in the returned map.
		AppRecomentInfoEntity appRecomentInfoEntity=gson.fromJson(doGet, AppRecomentInfoEntity.class);
		resultMap.put("appRecomentInfoEntity", appRecomentInfoEntity);
		return resultMap;
	}
}
