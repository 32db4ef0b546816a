/*
 * Fetches the films a cinema shows by posting the header map and name-value pairs to
 * UrlUtil.cinema_film. The content string of NetUtil's reply is parsed with Gson into a
 * CinemaFilmInfoEntity stored under key cinemaFilmInfoEntity.
 */
package com.galberio.movie.network.net_service;

import com.galberio.movie.entity.CinemaFilmInfoEntity;
import com.galberio.movie.tool.NetUtil;
import com.galberio.movie.tool.UrlUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * 影院播放的电影
 *
 */
public class CinemaFilmService {
	public Map<String,CinemaFilmInfoEntity> getCinemaFilm(HashMap<String, String> headerMap,
			ArrayList<NameValuePair> nameValuePairList){
		Map<String, CinemaFilmInfoEntity> resultMap=new HashMap<String, CinemaFilmInfoEntity>();
		Map doPostJson = NetUtil.doPostJson(UrlUtil.cinema_film, null, headerMap, nameValuePairList);
		String resultStr= (String) doPostJson.get("content");
		Gson gson=new Gson();
		// Null or empty content yields a null entity, stored as is.
		CinemaFilmInfoEntity cinemaFilmInfoEntity=gson.fromJson(resultStr, CinemaFilmInfoEntity.class);
		
		resultMap.put("cinemaFilmInfoEntity", cinemaFilmInfoEntity);
		return resultMap;
	}
}
