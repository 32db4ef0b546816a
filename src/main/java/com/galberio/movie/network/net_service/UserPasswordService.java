/*
 * Changes the login password by posting the caller's headers and parameters to the user_password
 * URL. It then parses the content of the reply with Gson into a UserInfoEntity kept under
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
 *ClassName:UserPasswordService
 * Function:用户更改密码请求业务类
 */
public class UserPasswordService {
	/**
	 * 更改登陆密码
	 * @param headers 请求头
	 * @param params 请求参数
	 * @return 根据请求结果封装的map集合对象
	 */
	public Map<String,UserInfoEntity> updateUserPassword(HashMap<String, String> headers,ArrayList<NameValuePair> params){
		Map<String,UserInfoEntity> resultMap=new HashMap<String,UserInfoEntity>();
		Map<String, String> doPostJson = NetUtil.doPostJson(UrlUtil.user_password, null, headers, params);
		String resultStr=doPostJson.get("content");
		Gson gson = new Gson();
		// The password values arrive already packed in params, and nothing is added or checked
		// here. Missing content gives a null entity.
		UserInfoEntity userInfoEntity = gson.fromJson(resultStr, UserInfoEntity.class);
		resultMap.put("userInfoEntity", userInfoEntity);
		return resultMap;
	}
	
	
}
