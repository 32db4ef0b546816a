/*
 * Publishes a user comment by posting the caller's headers and parameters to the pub_rev URL. The
 * content of the reply is parsed by Gson into a UserSendCommentInfoEntity, which comes back in a
 * one-entry map keyed "userSendCommentInfoEntity".
 */
package com.galberio.movie.network.net_service;

import com.galberio.movie.entity.UserSendCommentInfoEntity;
import com.galberio.movie.tool.NetUtil;
import com.galberio.movie.tool.UrlUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 *ClassName:SendUserCommentService
 *Function: 发表用户评论业务类
 */
public class SendUserCommentService {
	/**
	 * 发表用户评论服务
	 * @param headers 请求头
	 * @param params 请求参数
	 * @return 根据请求结果封装的map集合对象
	 */
	public Map<String,UserSendCommentInfoEntity> sendUserComment(HashMap<String,String> headers,ArrayList<NameValuePair> params){
		Map<String,UserSendCommentInfoEntity> resultMap=new HashMap<String,UserSendCommentInfoEntity>();
		Map<String, String> doPostJson = NetUtil.doPostJson(UrlUtil.pub_rev, null, headers, params);
		String resultStr=doPostJson.get("content");
		Gson gson = new Gson();
		// The comment itself travels in params. This method adds nothing to the request and only
		// parses the reply, which becomes null when content is missing.
		UserSendCommentInfoEntity userSendCommentInfoEntity = gson.fromJson(resultStr, UserSendCommentInfoEntity.class);
		resultMap.put("userSendCommentInfoEntity", userSendCommentInfoEntity);
		return resultMap;
	}
}
