/*
 * Lists the user's orders. On create it reads a stored login flag. Only if that flag is set does
 * it take the user record held by MainActivity. It then asks UserOrderCenterService, through
 * DoNetWork, for that user's orders and binds the returned entries to a NoPayAdapter. When the
 * user is not logged in, no request is sent and the list stays empty.
 */
package com.galberio.movie.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.galberio.movie.R;
import com.galberio.movie.adapter.NoPayAdapter;
import com.galberio.movie.entity.UserInfoEntity;
import com.galberio.movie.entity.UserOrderInfoEntity;
import com.galberio.movie.network.DoNetWork;
import com.galberio.movie.network.net_service.UserOrderCenterService;
import com.galberio.movie.tool.SetHttpRequestParamsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @see 未支付订单
 */
public class NoPayOrderActivity extends BaseActivity implements View.OnClickListener {

	private ListView noPayLv;
	private NoPayAdapter noPayAdapter;
	private ArrayList<UserOrderInfoEntity.UserOrderEntity> userOrderList;
	private UserInfoEntity userInfoEntity;
	
	/**
	 * Copied from the "userInfo" preferences in onCreate; it decides whether userInfoEntity is
	 * filled from MainActivity.
	 */
	private boolean LOGIN_STATE;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_mine_no_pay_order);
		SharedPreferences sPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		LOGIN_STATE = sPreferences.getBoolean("LOGIN_STATE", false);
		if(LOGIN_STATE){
			// Shares the static reference held by MainActivity; if that reference is null despite
			// the flag, getUserOrder sends nothing.
			userInfoEntity = MainActivity.userInfoEntity;
		}
		initView();
	}

	private void initView() {
		ImageView backIv = (ImageView) findViewById(R.id.no_pay_order_iv_back);
		backIv.setOnClickListener(this);
		noPayLv = (ListView) findViewById(R.id.no_pay_order_lv);
		// Runs only after noPayLv is bound, because the success callback writes to it; the flag
		// sent here is 0.
		getUserOrder(0);
	}
	
	/**
	 * The flag goes out as its decimal string, so 0 becomes "0", next to the user's ui_uuid.
	 */
	private void getUserOrder(int flag) {
		if(userInfoEntity != null){
			HashMap<String, String> setHeader = SetHttpRequestParamsUtil.setHeader(this);
			List<BasicNameValuePair> basicNameValuePairList = new ArrayList<BasicNameValuePair>();
			BasicNameValuePair valuePair1 = new BasicNameValuePair("ui_uuid",userInfoEntity.getData().getUi_uuid());
			BasicNameValuePair valuePair2 = new BasicNameValuePair("flag",flag+"");
			basicNameValuePairList.add(valuePair1);
			basicNameValuePairList.add(valuePair2);
			List<NameValuePair> setParams = SetHttpRequestParamsUtil.setParams(basicNameValuePairList);
			// DoNetWork calls getUserOrderCenter on UserOrderCenterService with these headers and
			// params, shows the progress text, and reports back through the callback.
			new DoNetWork(this, true, "获取中...").execute(new DoNetWork.Callback() {
	
				@Override
				public void onLoadingSuccess(Map map) {
					if (map != null) {
						// The parsed entity is read under the key "userOrderInfoEntity"; a null
						// map or a missing entry leaves the list as it was.
						UserOrderInfoEntity userOrderInfoEntity = (UserOrderInfoEntity) map.get("userOrderInfoEntity");
						if(userOrderInfoEntity!=null){
							ArrayList<UserOrderInfoEntity.UserOrderEntity> userOrderList = userOrderInfoEntity.getData();
							noPayAdapter = new NoPayAdapter(NoPayOrderActivity.this, userOrderList);
							// The adapter is only attached when the data list is non-null, so a
							// reply without data keeps whatever the list showed before.
							if(userOrderList!=null){
								noPayLv.setAdapter(noPayAdapter);
								
							}
						}
					}
				}
	
				@Override
				public void onLoading() {
	
				}
	
				// A failed request does nothing here; the list keeps its previous contents.
				@Override
				public void onLoadingfailed() {
	
				}
			}, UserOrderCenterService.class, "getUserOrderCenter", setHeader,setParams);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_pay_order_iv_back:
			finish();
			overridePendingTransition(R.anim.activity_exit_one,R.anim.activity_exit_two);
			break;
		default:
			break;
		}
	}
}
