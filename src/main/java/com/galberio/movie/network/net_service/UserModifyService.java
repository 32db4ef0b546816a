/*
 * Submits a change of user information by posting headers and parameters to the user_modify URL.
 * The content of the reply is parsed with Gson into a UserInfoEntity under the key
 * "userInfoEntity".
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
 *ClassName:UserModifyService
 *Function: 用户修改信息业务类
 */
public class UserModifyService {
	/**
	 * 用户修改信息请求业务
	 * @param headers 请求头
	 * @param params 请求参数
	 * @return 根据请求结果封装的map集合对象
	 */
	public Map<String,UserInfoEntity> userModify(HashMap<String,String> headers,ArrayList<NameValuePair> params){
		Map<String,UserInfoEntity> resultMap=new HashMap<String,UserInfoEntity>();
		Map<String, String> doPostJson = NetUtil.doPostJson(UrlUtil.user_modify, null, headers, params);
		String resultStr=doPostJson.get("content");
		Gson gson = new Gson();
		// This uses the same entity and key as the password, registration and reset services, so
		// callers can read all four results the same way.
		UserInfoEntity userInfoEntity = gson.fromJson(resultStr, UserInfoEntity.class);
		resultMap.put("userInfoEntity", userInfoEntity);
		return resultMap;
	}

}
