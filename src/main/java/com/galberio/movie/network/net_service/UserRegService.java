/*
 * Registers a user by posting headers and parameters to the user_reg URL. The content of the reply
 * is parsed with Gson into a UserInfoEntity, returned in a one-entry map keyed "userInfoEntity".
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
 *ClassName:UserRegService
 *Function: 用户注册请求业务类
 */
public class UserRegService {
	/**
	 * 用户注册请求
	 * @param headers 请求头
	 * @param params 请求参数
	 * @return 根据请求结果封装的map集合对象
	 */
	public Map<String,UserInfoEntity> UserReg(HashMap<String,String> headers,ArrayList<NameValuePair> params){
		Map<String,UserInfoEntity> resultMap=new HashMap<String,UserInfoEntity>();
		Map<String, String> doPostJson = NetUtil.doPostJson(UrlUtil.user_reg, null, headers, params);
		String resultStr=doPostJson.get("content");
		Gson gson = new Gson();
		// A reply without content parses to null, so the map can hold null under the key.
		UserInfoEntity userInfoEntity = gson.fromJson(resultStr, UserInfoEntity.class);
		resultMap.put("userInfoEntity", userInfoEntity);
		return resultMap;
	}
	
	
}
