/*
 * Fetches a discount ratio with a GET on a URL the caller supplies and parses the reply with Gson
 * into a DiscountingEntity stored under key discountingEntity.
 */
package com.galberio.movie.network.net_service;

import com.galberio.movie.entity.DiscountingEntity;
import com.galberio.movie.tool.NetUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取贴现比率
 */
public class DiscountingService {
	public Map<String,DiscountingEntity> getDiscounting(String url){
		Map<String, DiscountingEntity> resultMap=new HashMap<String, DiscountingEntity>();
		String doGet = NetUtil.doGet(url);
		Gson gson=new Gson();
		DiscountingEntity discountingEntity=gson.fromJson(doGet, DiscountingEntity.class);
		resultMap.put("discountingEntity", discountingEntity);
		return resultMap;
	}
}
