/*
 * Uploads an avatar file to the user_pic URL with the given headers through NetUtil.doPostFile.
 * The returned text is parsed with Gson into a UserPicInfoEntity stored under "userPicInfoEntity".
 */
package com.galberio.movie.network.net_service;

import com.galberio.movie.entity.UserPicInfoEntity;
import com.galberio.movie.tool.NetUtil;
import com.galberio.movie.tool.UrlUtil;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 *ClassName:UserPicService
 *Function: 用户上传头像请求业务类
 */
public class UserPicService {
	/**
	 * 用户上传头像请求
	 * @param headers 请求头
	 * @param file 头像文件上传
	 * @return 根据请求结果封装的map集合对象
	 */
	public Map<String,UserPicInfoEntity> upLoadUserPic(HashMap<String,String> headers,File file){
		Map<String,UserPicInfoEntity> resultMap=new HashMap<String,UserPicInfoEntity>();
		
		String resultStr = null;
		try {
			resultStr = NetUtil.doPostFile(UrlUtil.user_pic, headers, null, file);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Gson gson = new Gson();
		UserPicInfoEntity userPicInfoEntity = gson.fromJson(resultStr, UserPicInfoEntity.class);
		resultMap.put("userPicInfoEntity", userPicInfoEntity);
		return resultMap;
	}
	
	
}
