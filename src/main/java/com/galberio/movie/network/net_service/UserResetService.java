/*
 * Sends a user reset request by posting headers and parameters to the user_reset URL. It then
 * parses the content of the reply with Gson into a UserInfoEntity returned under "userInfoEntity".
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
 *ClassName:UserResetService
 *Function: 用户重置请求业务类
 */
public class UserResetService {
	/**
	 * 用户重置请求
	 * @param headers 请求头
	 * @param params 请求参数
	 * @return 根据请求结果封装的map集合对象
	 */
	public Map<String,UserInfoEntity> UserReset(HashMap<String,String> headers,ArrayList<NameValuePair> params){
		Map<String,UserInfoEntity> resultMap=new HashMap<String,UserInfoEntity>();
		Map<String, String> doPostJson = NetUtil.doPostJson(UrlUtil.user_reset, null, headers, params);
		String resultStr=doPostJson.get("content");
		Gson gson = new Gson();
		// The reply shares UserInfoEntity with registration. A missing content entry yields null
		// under the key.
		UserInfoEntity userInfoEntity = gson.fromJson(resultStr, UserInfoEntity.class);
		resultMap.put("userInfoEntity", userInfoEntity);
		return resultMap;
	}
}
