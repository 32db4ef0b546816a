/*
 * Fetches the monthly order information by posting the caller's headers and parameters to the
 * monthly_order URL. The content text of the reply is parsed with Gson into a
 * MonthlyOrderInfoEntity, which is returned in a one-entry map keyed "monthlyOrderInfoEntity".
 */
package com.galberio.movie.network.net_service;

import com.galberio.movie.entity.MonthlyOrderInfoEntity;
import com.galberio.movie.tool.NetUtil;
import com.galberio.movie.tool.UrlUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 *ClassName:MonthlyOrderService
 *Function: 获取包月订单业务类
 */
public class MonthlyOrderService {
	/**
	 * 获取订单信息
	 * @param headers 请求头
	 * @param params 请求参数
	 * @return 根据请求结果封装的map集合对象
	 */
	public Map<String,MonthlyOrderInfoEntity> monthlyOrder(HashMap<String,String> headers,ArrayList<NameValuePair> params){
		Map<String,MonthlyOrderInfoEntity> resultMap=new HashMap<String,MonthlyOrderInfoEntity>();
		Map<String, String> doPostJson = NetUtil.doPostJson(UrlUtil.monthly_order, null, headers, params);
		// If the response map has no "content" entry, this is null. Gson then returns null, and
		// the map stores a null value under the key.
		String resultStr=doPostJson.get("content");
		Gson gson = new Gson();
		MonthlyOrderInfoEntity monthlyOrderInfoEntity = gson.fromJson(resultStr, MonthlyOrderInfoEntity.class);
		resultMap.put("monthlyOrderInfoEntity", monthlyOrderInfoEntity);
		return resultMap;
	}

}
