/*
 * Logs a user in by posting the header map and name-value pairs to UrlUtil.user_login. The content
 * string of NetUtil's reply is parsed with Gson into a UserInfoEntity stored under key
 * userInfoEntity.
 */
package com.galberio.movie.network.net_service;

import com.galberio.movie.entity.UserInfoEntity;
import com.galberio.movie.tool.NetUtil;
import com.galberio.movie.tool.UrlUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * 登录
 *
 */
public class LoginService {
	public Map<String,UserInfoEntity> login(HashMap<String,String> headerMap,
			ArrayList<NameValuePair> nameValuePairList){
		Map<String, UserInfoEntity> resultMap=new HashMap<String, UserInfoEntity>();
		Map doPostJson = NetUtil.doPostJson(UrlUtil.user_login, null, headerMap, nameValuePairList);
		String resultStr= (String) doPostJson.get("content");
		Gson gson=new Gson();
		// A null or empty reply gives a null entity, which still reaches the caller as a success.
		UserInfoEntity userInfoEntity=gson.fromJson(resultStr, UserInfoEntity.class);
		
		resultMap.put("userInfoEntity",userInfoEntity);
		return resultMap;
	}
}
