/*
 * Requests an order cancellation by posting the caller's headers and parameters to the
 * reverse_order URL. The content of the reply is parsed by Gson into a ReverseOrderInfoEntity,
 * which is returned in a one-entry map keyed "reverseOrderInfoEntity".
 */
package com.galberio.movie.network.net_service;

import com.galberio.movie.entity.ReverseOrderInfoEntity;
import com.galberio.movie.tool.NetUtil;
import com.galberio.movie.tool.UrlUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 *ClassName:ReverseOrderService
 *Function: 取消订单信息请求业务类
 */
public class ReverseOrderService {
	/**
	 * 获取取消订单信息
	 * @param headers 请求头
	 * @param params 请求参数
	 * @return 根据请求结果封装的map集合对象
	 */
	public Map<String,ReverseOrderInfoEntity> getReverseOrder(HashMap<String,String> headers,ArrayList<NameValuePair> params){
		Map<String,ReverseOrderInfoEntity> resultMap=new HashMap<String,ReverseOrderInfoEntity>();
		Map<String, String> doPostJson = NetUtil.doPostJson(UrlUtil.reverse_order, null, headers, params);
		String resultStr=doPostJson.get("content");
		Gson gson = new Gson();
		ReverseOrderInfoEntity reverseOrderEntity = gson.fromJson(resultStr, ReverseOrderInfoEntity.class);
		// Callers read the result back by this key, so it must stay in step with them. A reply
		// without content leaves null here.
		resultMap.put("reverseOrderInfoEntity", reverseOrderEntity);
		return resultMap;
	}
}
