/*
 * Checks for a new version by posting the name-value pairs to UrlUtil.check_version with null
 * headers. The content string of NetUtil's reply is parsed with Gson into a VersionInfoEntity
 * under key versionInfoEntity.
 */
package com.galberio.movie.network.net_service;

import com.galberio.movie.entity.VersionInfoEntity;
import com.galberio.movie.tool.NetUtil;
import com.galberio.movie.tool.UrlUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * 升级新版本
 * 
 */
public class CheckNewVersionService {
	/**
	 * The capitalised name must be given exactly as written when this method is invoked by name
	 * through DoNetWork.execute.
	 */
	public Map<String,VersionInfoEntity> CheckNewVersion(HashMap<String,String> headerMap,
			ArrayList<NameValuePair> nameValuePairList){
		Map<String, VersionInfoEntity> resultMap=new HashMap<String, VersionInfoEntity>();
		Map doPostJson = NetUtil.doPostJson(UrlUtil.check_version, null, null, nameValuePairList);
		String resultStr= (String) doPostJson.get("content");
		Gson gson=new Gson();
		VersionInfoEntity versionInfoEntity=gson.fromJson(resultStr, VersionInfoEntity.class);
		
		resultMap.put("versionInfoEntity",versionInfoEntity);
		return resultMap;
	}
}
