/*
 * Fetches order confirmation data by posting the caller's headers and parameters to the
 * order_confirm URL. The content text of the reply is parsed by Gson into an
 * OrderConfirmInfoEntity, which is returned in a one-entry map keyed "orderConfirmInfoEntity".
 */
package com.galberio.movie.network.net_service;

import com.galberio.movie.entity.OrderConfirmInfoEntity;
import com.galberio.movie.tool.NetUtil;
import com.galberio.movie.tool.UrlUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 *ClassName:OrderConfirmService
 *Function: 获取订单确认信息业务类
 */
public class OrderConfirmService {
	/**
	 * 获取订单确认信息
	 * @param headers 请求头
	 * @param params 请求参数
	 * @return 根据请求结果封装的map集合对象
	 */
	public Map<String,OrderConfirmInfoEntity> orderConfirm(HashMap<String,String> headers,ArrayList<NameValuePair> params){
		Map<String,OrderConfirmInfoEntity> resultMap=new HashMap<String,OrderConfirmInfoEntity>();
		Map<String, String> doPostJson = NetUtil.doPostJson(UrlUtil.order_confirm, null, headers, params);
		String resultStr=doPostJson.get("content");
		Gson gson = new Gson();
		// A missing content entry gives a null string, which Gson turns into null, so callers must
		// null-check the map value.
		OrderConfirmInfoEntity orderConfirmInfoEntity = gson.fromJson(resultStr, OrderConfirmInfoEntity.class);
		resultMap.put("orderConfirmInfoEntity", orderConfirmInfoEntity);
		return resultMap;
	}
}
