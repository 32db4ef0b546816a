/*
 * Fetches a film's description by posting the header map and name-value pairs to UrlUtil.filmInfo.
 * The content string of NetUtil's reply is parsed with Gson into a FilmInfoEntity stored under key
 * filmInfoEntity.
 */
package com.galberio.movie.network.net_service;

import com.galberio.movie.entity.FilmInfoEntity;
import com.galberio.movie.tool.NetUtil;
import com.galberio.movie.tool.UrlUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * 电影简介
 *
 */
public class FilmInfoService {
	public Map<String,FilmInfoEntity> getFilmInfo(HashMap<String, String> headerMap,
			ArrayList<NameValuePair> nameValuePairList){
		Map<String, FilmInfoEntity> filmInfoEntityMap=new HashMap<String, FilmInfoEntity>();
		Map jsonMap = NetUtil.doPostJson(UrlUtil.filmInfo, null, headerMap, nameValuePairList);
		String contentStr=(String) jsonMap.get("content");
		Gson gson=new Gson();
		// A null or empty content string parses to null.
		FilmInfoEntity filmInfoEntity = gson.fromJson(contentStr, FilmInfoEntity.class);
		filmInfoEntityMap.put("filmInfoEntity", filmInfoEntity);
		
		return filmInfoEntityMap;
	}
}
