/*
 * Returns a new empty map without any network request. Through DoNetWork this still counts as a
 * success, and the map then holds only the added connect entry.
 */
package com.galberio.movie.network.net_service;

import com.galberio.movie.entity.NecknameInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * 检查昵称是否注册
 *
 */
public class CheckNicknameService {
	public Map<String,NecknameInfoEntity> checkNickname(HashMap<String,String> headerMap,
			ArrayList<NameValuePair> nameValuePairList){
		Map<String, NecknameInfoEntity> resultMap=new HashMap<String, NecknameInfoEntity>();
		return resultMap;
	}
}
