/*
 * Fetches film showings by posting the header map and name-value pairs to UrlUtil.film_show. The
 * content is parsed by hand as a JSON object whose every key maps to an array of showing objects,
 * and the result maps each key to a list of FilmShowEntity built from those objects.
 */
package com.galberio.movie.network.net_service;

import com.galberio.movie.entity.FilmShowInfoEntity;
import com.galberio.movie.tool.NetUtil;
import com.galberio.movie.tool.UrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 影片场次时间
 *
 */
public class FilmShowService {
	public Map< String, ArrayList<FilmShowInfoEntity.FilmShowEntity> > getFilmShow(HashMap<String, String> headerMap,
			ArrayList<NameValuePair> nameValuePairList){
		Map doPostJson = NetUtil.doPostJson(UrlUtil.film_show, null, headerMap, nameValuePairList);
		String resultStr= (String) doPostJson.get("content");
		Map<String, ArrayList<FilmShowInfoEntity.FilmShowEntity>> resultMap = new HashMap<String, ArrayList<FilmShowInfoEntity.FilmShowEntity>>();
		try {
			// Content {"a":[{..},{..}],"b":[]} gives a map with "a" holding two entities and "b"
			// holding an empty list; the result is a HashMap, so the server's key order is not
			// kept.
			JSONObject  jsonObject = new JSONObject(resultStr);
			Iterator<String> keyIter = jsonObject.keys();
			while (keyIter.hasNext()) {
				ArrayList<FilmShowInfoEntity.FilmShowEntity> filmShowList = new ArrayList<FilmShowInfoEntity.FilmShowEntity>();
				String key = keyIter.next();
				// A value that is not an array throws JSONException; keys already added stay in
				// the map, which is returned after the catch.
				JSONArray array = jsonObject.getJSONArray(key);
				for (int i = 0; i < array.length(); i++) {
					// An element that is not an object throws ClassCastException, which the
					// JSONException catch does not handle, so it propagates to the caller.
					JSONObject joo = (JSONObject) array.get(i);
					FilmShowInfoEntity.FilmShowEntity filmShow = new FilmShowInfoEntity.FilmShowEntity();
					// optString gives "" for a missing field, so absent fields become empty
					// strings, not nulls.
					filmShow.setCsi_carrier(joo.optString("csi_carrier"));
					filmShow.setCsi_date(joo.optString("csi_date"));
					filmShow.setCsi_dimensional(joo
							.optString("csi_dimensional"));
					filmShow.setCsi_lang(joo.optString("csi_lang"));
					filmShow.setCsi_price(joo.optString("csi_price"));
					filmShow.setCsi_time(joo.optString("csi_time"));
					filmShow.setFilmcode(joo.optString("filmcode"));
					filmShow.setFilmPK(joo.optString("filmPK"));
					filmShow.setHall(joo.optString("hall"));
					filmShow.setId(joo.optString("id"));
					filmShow.setShowPK(joo.optString("showPK"));
					filmShowList.add(filmShow);
				}
				resultMap.put(key, filmShowList);
			}
			return resultMap;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultMap;
	}
}
