/*
 * Collects share message text by posting the same headers to the msg_share URL once for each
 * ms_type value from 1 to 4. The requests run one after another on the calling thread. Gson parses
 * the content of each response into a MsgShareInfoEntity. The four results go into one map, and
 * each key's suffix matches the ms_type that was sent.
 */
package com.galberio.movie.network.net_service;

import com.galberio.movie.entity.MsgShareInfoEntity;
import com.galberio.movie.tool.NetUtil;
import com.galberio.movie.tool.SetHttpRequestParamsUtil;
import com.galberio.movie.tool.UrlUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 *ClassName:MsgShareService
 *Function: 获取分享短信内容业务类
 */
public class MsgShareService {
	/**
	 * 获取分享的短信内容
	 * @param headers 请求头
	 * @return 根据请求结果封装的map集合对象
	 */
	public Map<String,MsgShareInfoEntity> msgShare(HashMap<String,String> headers){
		//为分享类型封装数据
		ArrayList<NameValuePair> setParams1 = (ArrayList<NameValuePair>) SetHttpRequestParamsUtil.setParam(new BasicNameValuePair("ms_type", "1"));
		// Like the line above, each cast relies on setParam returning an ArrayList. Any other List
		// type throws a ClassCastException before any request is sent.
		ArrayList<NameValuePair> setParams2 = (ArrayList<NameValuePair>) SetHttpRequestParamsUtil.setParam(new BasicNameValuePair("ms_type", "2"));
		ArrayList<NameValuePair> setParams3 = (ArrayList<NameValuePair>) SetHttpRequestParamsUtil.setParam(new BasicNameValuePair("ms_type", "3"));
		ArrayList<NameValuePair> setParams4 = (ArrayList<NameValuePair>) SetHttpRequestParamsUtil.setParam(new BasicNameValuePair("ms_type", "4"));
		//创建存储网络请求结果的对象map
		Map<String,MsgShareInfoEntity> resultMap=new HashMap<String,MsgShareInfoEntity>();
		//进行四次不同描述的网络请求
		Map<String, String> doPostJson1 = NetUtil.doPostJson(UrlUtil.msg_share, null, headers, setParams1);
		// The method blocks for all four round trips in turn. If any call throws, the results
		// already fetched are lost, because nothing is returned until the end.
		Map<String, String> doPostJson2 = NetUtil.doPostJson(UrlUtil.msg_share, null, headers, setParams2);
		Map<String, String> doPostJson3 = NetUtil.doPostJson(UrlUtil.msg_share, null, headers, setParams3);
		Map<String, String> doPostJson4 = NetUtil.doPostJson(UrlUtil.msg_share, null, headers, setParams4);
		//取出返回结果中的内容
		String resultStr1=doPostJson1.get("content");
		String resultStr2=doPostJson2.get("content");
		String resultStr3=doPostJson3.get("content");
		String resultStr4=doPostJson4.get("content");
		Gson gson = new Gson();
		MsgShareInfoEntity msgShareInfoEntity1 = gson.fromJson(resultStr1, MsgShareInfoEntity.class);
		MsgShareInfoEntity msgShareInfoEntity2 = gson.fromJson(resultStr2, MsgShareInfoEntity.class);
		MsgShareInfoEntity msgShareInfoEntity3 = gson.fromJson(resultStr3, MsgShareInfoEntity.class);
		MsgShareInfoEntity msgShareInfoEntity4 = gson.fromJson(resultStr4, MsgShareInfoEntity.class);
		//将解析后的四个对象放入结果存储的map中
		resultMap.put("msgShareInfoEntity1", msgShareInfoEntity1);
		// Keys follow the request order; for example, the reply for ms_type 3 ends up under
		// "msgShareInfoEntity3". A response without content leaves null under its key.
		resultMap.put("msgShareInfoEntity2", msgShareInfoEntity2);
		resultMap.put("msgShareInfoEntity3", msgShareInfoEntity3);
		resultMap.put("msgShareInfoEntity4", msgShareInfoEntity4);
		return resultMap;
	}
}
