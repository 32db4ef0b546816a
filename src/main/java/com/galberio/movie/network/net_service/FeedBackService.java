/*
 * Sends feedback or a share link by passing a caller-built JSON string to the two-argument
 * NetUtil.doPostJson with UrlUtil.feed_back. The content string of the reply is parsed with Gson
 * into a FeedBackInfoEntity under key feedBackInfoEntity.
 */
package com.galberio.movie.network.net_service;

import com.galberio.movie.entity.FeedBackInfoEntity;
import com.galberio.movie.tool.NetUtil;
import com.galberio.movie.tool.UrlUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈、分享链接
 *
 */
public class FeedBackService {
	public Map<String,FeedBackInfoEntity> feedBack(String jsonStr){
		Map<String, FeedBackInfoEntity> resultMap=new HashMap<String, FeedBackInfoEntity>();
		Map doPostJson = NetUtil.doPostJson(UrlUtil.feed_back, jsonStr);
		String resultStr= (String) doPostJson.get("content");
		Gson gson=new Gson();
		FeedBackInfoEntity feedBackInfoEntity=gson.fromJson(resultStr, FeedBackInfoEntity.class);
		
		resultMap.put("feedBackInfoEntity", feedBackInfoEntity);
		return resultMap;
	}
}
