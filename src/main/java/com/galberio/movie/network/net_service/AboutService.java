/*
 * Fetches about information with a GET on UrlUtil.about_app and parses the reply with Gson into an
 * AboutInfoEntity under key aboutInfoEntity. The method takes no arguments, so DoNetWork.execute
 * calls it with no params.
 */
package com.galberio.movie.network.net_service;

import com.galberio.movie.entity.AboutInfoEntity;
import com.galberio.movie.tool.NetUtil;
import com.galberio.movie.tool.UrlUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class AboutService {
	public Map<String,AboutInfoEntity> getAbout(){
		Map<String,AboutInfoEntity> resultMap=new HashMap<String, AboutInfoEntity>();
		String doGet = NetUtil.doGet(UrlUtil.about_app);
		Gson gson=new Gson();
		AboutInfoEntity aboutInfoEntity=gson.fromJson(doGet, AboutInfoEntity.class);
		resultMap.put("aboutInfoEntity", aboutInfoEntity);
		return resultMap;
	}
}
