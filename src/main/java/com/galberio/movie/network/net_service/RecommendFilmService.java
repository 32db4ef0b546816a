/*
 * Fetches two film lists by posting the headers to the recommendFilm URL twice, once with type 0
 * and once with type 1. Gson parses the content of each response into a RecommendFilmEntity, and
 * only its data list is kept. The lists are returned under "recommendFilm0" and "recommendFilm1",
 * so each key's suffix matches the type that was sent.
 */
package com.galberio.movie.network.net_service;

import com.galberio.movie.entity.RecommendFilmEntity;
import com.galberio.movie.entity.RecommendFilmEntity.RecommendFilm;
import com.galberio.movie.tool.NetUtil;
import com.galberio.movie.tool.SetHttpRequestParamsUtil;
import com.galberio.movie.tool.UrlUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 *ClassName:RecommendFilmService
 * Function: 获取今日推荐和热度排行的业务类
 */
public class RecommendFilmService {
	/**
	 * 获取今日推荐和热度排行的电影信息
	 * @param headers 请求头
	 * @return 根据请求结果封装的map集合对象
	 */
	public Map<String, List<RecommendFilm>> getRecommendFilm(HashMap<String,String> headers){
		//为推荐类型封装数据
		ArrayList<NameValuePair> setParams0 = (ArrayList<NameValuePair>) SetHttpRequestParamsUtil.setParam(new BasicNameValuePair("type", "0"));
		ArrayList<NameValuePair> setParams1 = (ArrayList<NameValuePair>) SetHttpRequestParamsUtil.setParam(new BasicNameValuePair("type", "1"));
		//创建存储网络请求结果的对象map
		Map<String,List<RecommendFilm>> resultMap=new HashMap<String,List<RecommendFilm>>();
		//进行两次不同类型的网络请求
		Map<String, String> doPostJson0 = NetUtil.doPostJson(UrlUtil.recommendFilm, null, headers, setParams0);
		// The second request starts only after the first returns, and both run on the calling
		// thread.
		Map<String, String> doPostJson1 = NetUtil.doPostJson(UrlUtil.recommendFilm, null, headers, setParams1);
		//取出返回结果中的内容
		String conStr0=doPostJson0.get("content");
		String conStr1=doPostJson1.get("content");
		
		Gson gson = new Gson();
		RecommendFilmEntity recommendFilmEntity0 = gson.fromJson(conStr0, RecommendFilmEntity.class);
		RecommendFilmEntity recommendFilmEntity1 = gson.fromJson(conStr1, RecommendFilmEntity.class);
		
		// Both responses must carry content. A missing one parses to null, and the getData call
		// then throws a NullPointerException.
		List<RecommendFilm> recommendFilm0 = recommendFilmEntity0.getData();
		List<RecommendFilm> recommendFilm1 = recommendFilmEntity1.getData();
		//将解析后的两个列表放入结果存储的map中
		resultMap.put("recommendFilm0", recommendFilm0);
		resultMap.put("recommendFilm1", recommendFilm1);
		
		return resultMap;
	}
}
