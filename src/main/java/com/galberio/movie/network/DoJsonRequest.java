/*
 * Sends a POST through Volley's shared request queue and hands the parsed JSON object reply to a
 * caller-supplied callback. The URL is finished at send time by appending the id as a pi_id query
 * parameter. Each request also carries headers naming the device model and the telephony device
 * id, which are read through the Context kept from construction.
 */
package com.galberio.movie.network;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.galberio.movie.activity.MainActivity;
import com.galberio.movie.tool.VolleyTool;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * json请求工具类
 *
 */
public class DoJsonRequest {
	private Context context;
	public DoJsonRequest(Context context){
		this.context=context;
	}
	public void doJsonRequest(final String requestUrl,final String id,final JsonCallback responseCallback){
		JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST,requestUrl, null,new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				responseCallback.getResult(response);
			}
		},new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Failures are only logged here; responseCallback is not invoked, so a caller
				// waiting on getResult gets no signal.
				Log.d("json响应", "faild请求失败"+error.toString());
			}
		}){
			/**
			 * Passing some request headers
			 */
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				String comeFrom="android:"+Build.MODEL;
				TelephonyManager tm =(TelephonyManager) DoJsonRequest.this.context.getSystemService(Context.TELEPHONY_SERVICE);
				String device=tm.getDeviceId();
				headers.put("comeFrom", comeFrom);
				headers.put("device", device); 

				return headers;
			}
			@Override
			public String getUrl() {
				// Volley asks for the URL when it sends, so the query string is added here: a
				// requestUrl of .../list with id 7 is sent as .../list?pi_id=7.
				String url=requestUrl+"?pi_id="+id;
				return url;
			}
		};
		// The tag lets the queue cancel this request, together with others sharing the tag, by
		// MainActivity's simple name.
		jsonObjectRequest.setTag(MainActivity.class.getSimpleName());
		VolleyTool.getInstance(context).getmRequestQueue().add(jsonObjectRequest);
	}
	/**
	 * Json响应
	 *
	 */
	public interface JsonCallback{
		void getResult(JSONObject response);
	}
}
