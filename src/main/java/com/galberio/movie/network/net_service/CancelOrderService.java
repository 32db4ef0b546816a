/*
 * Cancels an order by posting the header map and name-value pairs to UrlUtil.cancel_order. It then
 * parses the content string of NetUtil's reply map with Gson into a CancelOrderInfoEntity stored
 * under key cancelOrderInfoEntity.
 */
package com.galberio.movie.network.net_service;

import com.galberio.movie.entity.CancelOrderInfoEntity;
import com.galberio.movie.tool.NetUtil;
import com.galberio.movie.tool.UrlUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * 关闭订单
 *
 */
public class CancelOrderService {
	public Map<String,CancelOrderInfoEntity> cancelOrder(HashMap<String,String> headerMap,
			ArrayList<NameValuePair> nameValuePairList){
		Map<String, CancelOrderInfoEntity> resultMap=new HashMap<String, CancelOrderInfoEntity>();
		Map doPostJson = NetUtil.doPostJson(UrlUtil.cancel_order, null, headerMap, nameValuePairList);
		// The cast expects content to be a String; any other type throws ClassCastException, which
		// DoNetWork turns into onLoadingfailed.
		String resultStr= (String) doPostJson.get("content");
		Gson gson=new Gson();
		CancelOrderInfoEntity cancelOrderInfoEntity=gson.fromJson(resultStr, CancelOrderInfoEntity.class);
		
		resultMap.put("cancelOrderInfoEntity",cancelOrderInfoEntity);
		return resultMap;
	}
}
