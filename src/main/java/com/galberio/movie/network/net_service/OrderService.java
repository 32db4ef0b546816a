/*
 * Loads movie product order data with a plain GET on a caller-supplied URL, sending no headers or
 * parameters. The raw response body is parsed with Gson into an OrderEntity stored under
 * "orderEntity".
 */
package com.galberio.movie.network.net_service;

import com.galberio.movie.entity.OrderEntity;
import com.galberio.movie.tool.NetUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * @项目包名:com.galberio.movie.network.net_service
 * @项目名称:Movie
 * @文件名:OrderService.java
 * @ClassName:OrderService
 * @功能说明:订单业务
 */
public class OrderService {
	/**
	 * @方法名称: getOrder
	 * @方法功能: 得到电影产品订单数据
	 * @param url
	 * @return
	 * Map<String,OrderEntity>
	 */
	public Map<String,OrderEntity> getOrder(String url){
		Map<String,OrderEntity> resultMap=new HashMap<String,OrderEntity>();
		String doGet = NetUtil.doGet(url);
		Gson gson = new Gson();
		// Unlike the POST services, this parses the whole response text, not a "content" field.
		OrderEntity orderEntity = gson.fromJson(doGet, OrderEntity.class);
		resultMap.put("orderEntity", orderEntity);
		return resultMap;
	}
}
