/*
 * Loads the user centre's orders by posting headers and parameters to the user_order_center URL.
 * The content of the reply is parsed by Gson into a UserOrderInfoEntity, returned under the key
 * "userOrderInfoEntity".
 */
package com.galberio.movie.network.net_service;

import com.galberio.movie.entity.UserOrderInfoEntity;
import com.galberio.movie.tool.NetUtil;
import com.galberio.movie.tool.UrlUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 *ClassName:UserOrderCenterService
 *Function: 获取用户中心订单信息业务类
 */
public class UserOrderCenterService {
	/**
	 * 用户订单信息请求业务
	 * @param headers 请求头
	 * @param params 请求参数
	 * @return 根据请求结果封装的map集合对象
	 */
	public Map<String,UserOrderInfoEntity> getUserOrderCenter(HashMap<String,String> headers,ArrayList<NameValuePair> params){
		Map<String,UserOrderInfoEntity> resultMap=new HashMap<String,UserOrderInfoEntity>();
		Map<String, String> doPostJson = NetUtil.doPostJson(UrlUtil.user_order_center, null, headers, params);
		String resultStr=doPostJson.get("content");
		Gson gson = new Gson();
		// The outcome of the request is not inspected here. A reply without a content entry yields
		// a null value in the map.
		UserOrderInfoEntity userOrderInfoEntity = gson.fromJson(resultStr, UserOrderInfoEntity.class);
		resultMap.put("userOrderInfoEntity", userOrderInfoEntity);
		return resultMap;
	}
}
