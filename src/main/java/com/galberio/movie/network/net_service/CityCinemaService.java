/*
 * Fetches a city's cinemas by posting the header map and name-value pairs to UrlUtil.city_cinema.
 * The content string is parsed with Gson into a CityCinemaEntity, and only its data list is
 * returned, under key cityCinemaList.
 */
package com.galberio.movie.network.net_service;

import com.galberio.movie.entity.CityCinemaEntity;
import com.galberio.movie.tool.NetUtil;
import com.galberio.movie.tool.UrlUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class CityCinemaService {
	public Map<String,List<CityCinemaEntity.CityCinema>> getCityCinema(HashMap<String, String> headerMap,
			ArrayList<NameValuePair> nameValuePairList){
		Map<String, List<CityCinemaEntity.CityCinema>> resultMap=new HashMap<String, List<CityCinemaEntity.CityCinema>>();
		Map doPostJson = NetUtil.doPostJson(UrlUtil.city_cinema, null, headerMap, nameValuePairList);
		String resultStr= (String) doPostJson.get("content");
		Gson gson=new Gson();
		CityCinemaEntity fromJson = gson.fromJson(resultStr, CityCinemaEntity.class);
		// If content is null or empty, fromJson returns null and this call throws
		// NullPointerException; under DoNetWork that ends in onLoadingfailed.
		List<CityCinemaEntity.CityCinema> cityCinemaList = fromJson.getData();
		resultMap.put("cityCinemaList", cityCinemaList);
		return resultMap;
	}
}
