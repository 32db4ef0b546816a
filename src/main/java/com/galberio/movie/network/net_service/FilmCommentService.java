/*
 * Fetches film comments by posting the header map and name-value pairs to UrlUtil.film_comment.
 * The content string of NetUtil's reply is parsed with Gson into a FilmCommentEntity stored under
 * key filmCommentEntity.
 */
package com.galberio.movie.network.net_service;

import com.galberio.movie.entity.FilmCommentEntity;
import com.galberio.movie.tool.NetUtil;
import com.galberio.movie.tool.UrlUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * 电影评论
 *
 */
public class FilmCommentService {
	public Map<String,FilmCommentEntity> getFilmComment(HashMap<String,String> headerMap,
			ArrayList<NameValuePair> nameValuePairList){
		Map<String, FilmCommentEntity> resultMap=new HashMap<String, FilmCommentEntity>();
		Map doPostJson = NetUtil.doPostJson(UrlUtil.film_comment, null, headerMap, nameValuePairList);
		String resultStr= (String) doPostJson.get("content");
		Gson gson=new Gson();
		// Null or empty content gives a null entity, which is still stored.
		FilmCommentEntity filmCommentEntity=gson.fromJson(resultStr, FilmCommentEntity.class);
		
		resultMap.put("filmCommentEntity", filmCommentEntity);
		return resultMap;
	}
}
