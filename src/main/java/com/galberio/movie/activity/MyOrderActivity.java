/*
 * Shows the logged-in user's orders in one list and switches between unused and used orders with
 * two buttons. Each switch requests the full order list again through DoNetWork and
 * UserOrderCenterService, splits it locally by oi_changeflag, and shows one half with its own
 * adapter type. The user comes from the static MainActivity.userInfoEntity, read only when the
 * LOGIN_STATE preference is true; without it no request is made and the list stays empty.
 */
package com.galberio.movie.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.galberio.movie.R;
import com.galberio.movie.adapter.UserOrderAdapter;
import com.galberio.movie.adapter.UserOrderAdapter1;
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

public class MyOrderActivity extends BaseActivity implements View.OnClickListener {
	private Button noUseBtn;
	private Button usedBtn;
	private boolean LOGIN_STATE;
	private UserInfoEntity userInfoEntity;
	/**
	 * Rebuilt from scratch on every successful response, so these lists hold only the latest
	 * result.
	 */
	protected ArrayList<UserOrderInfoEntity.UserOrderEntity> noUseOrderList;
	protected ArrayList<UserOrderInfoEntity.UserOrderEntity> usedOrderList;
	private ListView myOrderLv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_mine_my_order);

		LOGIN_STATE = getSharedPreferences("userInfo", MODE_PRIVATE)
				.getBoolean("LOGIN_STATE", false);

		if (LOGIN_STATE) {
			userInfoEntity = MainActivity.userInfoEntity;
		}
		initView();
	}

	private void initView() {

		ImageView backIv = (ImageView) findViewById(R.id.my_order_iv_back);
		backIv.setOnClickListener(this);

		noUseBtn = (Button) findViewById(R.id.my_order_no_use);
		usedBtn = (Button) findViewById(R.id.my_order_used);
		noUseBtn.setOnClickListener(this);
		usedBtn.setOnClickListener(this);
		myOrderLv = (ListView) findViewById(R.id.my_order_lv);
		// Opens on the unused view, matching flag 0 in getUserOrder.
		getUserOrder(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_order_iv_back:
			finish();
			overridePendingTransition(R.anim.activity_exit_one, R.anim.activity_exit_two);
			break;
		case R.id.my_order_no_use:
			// The selected button gets the highlighted background and white text, and the other
			// gets the plain background and black text, before the reload.
			noUseBtn.setBackgroundResource(R.drawable.riqixuanzhongdedi);
			usedBtn.setBackgroundResource(R.drawable.riqidedi);
			noUseBtn.setTextColor(Color.WHITE);
			usedBtn.setTextColor(Color.BLACK);
			getUserOrder(0);
			break;
		case R.id.my_order_used:
			noUseBtn.setBackgroundResource(R.drawable.riqidedi);
			usedBtn.setBackgroundResource(R.drawable.riqixuanzhongdedi);
			noUseBtn.setTextColor(Color.BLACK);
			usedBtn.setTextColor(Color.WHITE);
			getUserOrder(1);
			break;
		default:
			break;
		}
	}

	/**
	 * flag picks which half is shown once loading ends: 0 for unused orders, 1 for used ones; any
	 * other value loads but sets no adapter. The request itself carries the user's ui_uuid and a
	 * flag parameter that is always "1", whatever this argument is.
	 */
	private void getUserOrder(final int flag) {
		if (userInfoEntity != null) {
			HashMap<String, String> setHeader = SetHttpRequestParamsUtil.setHeader(this);

			List<BasicNameValuePair> basicNameValuePairList = new ArrayList<BasicNameValuePair>();
			BasicNameValuePair valuePair1 = new BasicNameValuePair("ui_uuid",
					userInfoEntity.getData().getUi_uuid());
			BasicNameValuePair valuePair2 = new BasicNameValuePair("flag",
					"1");
			basicNameValuePairList.add(valuePair1);
			basicNameValuePairList.add(valuePair2);
			List<NameValuePair> setParams = SetHttpRequestParamsUtil
					.setParams(basicNameValuePairList);
			// The success callback receives a map whose "userOrderInfoEntity" entry holds the
			// parsed response. The loading and failure callbacks are empty, so on failure the list
			// keeps whatever adapter it had.
			new DoNetWork(this, true, "获取中...").execute(
					new DoNetWork.Callback() {
						private UserOrderAdapter1 orderAdapter1;

						@Override
						public void onLoading() {
						}

						@Override
						public void onLoadingfailed() {
						}

						@Override
						public void onLoadingSuccess(Map map) {
							if (map != null) {
								UserOrderInfoEntity userOrderInfoEntity = (UserOrderInfoEntity) map
										.get("userOrderInfoEntity");
								noUseOrderList = new ArrayList<UserOrderInfoEntity.UserOrderEntity>();
								usedOrderList = new ArrayList<UserOrderInfoEntity.UserOrderEntity>();
								if (userOrderInfoEntity != null) {
									ArrayList<UserOrderInfoEntity.UserOrderEntity> userOrderList = userOrderInfoEntity
											.getData();
									if (userOrderList != null) {
										for (int i = 0; i < userOrderList
												.size(); i++) {
											// Orders with oi_changeflag "0" go to the unused list
											// and those with "1" to the used list; any other
											// value, including null, is left out of both.
											if ("0".equals(userOrderList
													.get(i)
													.getOi_changeflag())) {
												noUseOrderList
														.add(userOrderList
																.get(i));
											} else if ("1"
													.equals(userOrderList
															.get(i)
															.getOi_changeflag())) {
												usedOrderList
														.add(userOrderList
																.get(i));
											}

										}
									}
								}
								if (flag == 0) {
									if (noUseOrderList != null) {
										orderAdapter = new UserOrderAdapter(MyOrderActivity.this, noUseOrderList);
										myOrderLv.setAdapter(orderAdapter);
									}
								} else if (flag == 1) {
									if (usedOrderList != null) {
										orderAdapter1 = new UserOrderAdapter1(MyOrderActivity.this, usedOrderList);
										myOrderLv.setAdapter(orderAdapter1);
									}
								}
							}
						}
					}, UserOrderCenterService.class, "getUserOrderCenter",
					setHeader, setParams);

		}
	}

	/**
	 * Adapter for the unused list, kept as a field, while the used-list adapter lives inside each
	 * callback object.
	 */
	private UserOrderAdapter orderAdapter;

}
