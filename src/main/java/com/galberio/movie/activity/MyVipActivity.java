/*
 * Shows the logged-in user's VIP tier and offers three order buttons (month, half year, year) that
 * open BuyVipActivity with a matching order_type. setVipData maps ui_type and ui_level to a tier
 * title, a discount hint, and which button is marked current and made unclickable. Before
 * ordering, onClick classifies the account by its first three characters, and accounts with a
 * listed prefix get a notice instead of the purchase screen. A button whose number is below the
 * user's level shows an upgrade hint instead.
 */
package com.galberio.movie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galberio.movie.R;
import com.galberio.movie.entity.UserInfoEntity;

public class MyVipActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Return values of getPhoneNumberType; callers only compare them for equality.
	 */
	private final int LIANTONG_PHONE = 11;
	private final int OTHER_PHONE = 10;
	/**
	 * Sent as the order_type extra to BuyVipActivity.
	 */
	private final int TYPE_MONTH = 1;
	private final int TYPE_HALF_YEAR = 2;
	private final int TYPE_YEAR = 3;
	private TextView myVipDis; // vip优惠描述
	private TextView myVipLevelDis; // vip等级称呼
	private Button monthBtn;
	private Button halfYearBtn;
	private Button yearBtn;
	private boolean LOGIN_STATE;
	private UserInfoEntity userInfoEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_mine_my_vip);
		LOGIN_STATE = getSharedPreferences("userInfo", MODE_PRIVATE)
				.getBoolean("LOGIN_STATE", false);
		if (LOGIN_STATE) {
			userInfoEntity = MainActivity.userInfoEntity;
		}
		initView();
	}

	private void initView() {
		ImageView backIv = (ImageView) findViewById(R.id.my_vip_iv_back);
		backIv.setOnClickListener(this);
		myVipDis = (TextView) findViewById(R.id.my_vip_tv_my_vip_dis);
		myVipLevelDis = (TextView) findViewById(R.id.my_vip_tv_my_vip_level);
		Button vipDetailBtn = (Button) findViewById(R.id.my_vip_btn_vip_detail);

		monthBtn = (Button) findViewById(R.id.my_vip_btn_order_month);
		halfYearBtn = (Button) findViewById(R.id.my_vip_btn_order_half_year);
		yearBtn = (Button) findViewById(R.id.my_vip_btn_order_year);
		vipDetailBtn.setOnClickListener(this);
		monthBtn.setOnClickListener(this);
		halfYearBtn.setOnClickListener(this);
		yearBtn.setOnClickListener(this);
		setVipData(userInfoEntity);
	}

	private void setVipData(UserInfoEntity userInfoEntity) {
		if (userInfoEntity != null) {
			// getData() must be non-null here, since only the entity itself is checked.
			String ui_type = userInfoEntity.getData().getUi_type();
			// ui_type为0时是普通会员，否则按ui_level显示vip等级
			if ("0".equals(ui_type)) {
				myVipDis.setHint("每日优惠0张，每月优惠0张");
				myVipLevelDis.setText("普通会员");
			} else {
				// Level "1" marks the month button as current, "2" the half-year one and "3" the
				// year one; the current button is made unclickable and the other two clickable.
				// Any other level with a non-"0" ui_type changes no button and sets no text.
				if ("1".equals(userInfoEntity.getData().getUi_level())) {
					myVipDis.setHint("每日优惠2张，每月优惠4张");
					myVipLevelDis.setText("黄金会员");
					monthBtn.setBackgroundResource(R.drawable.my_vip_dangqiandengji);
					halfYearBtn.setBackgroundResource(R.drawable.myvip_dinggou1);
					yearBtn.setBackgroundResource(R.drawable.myvip_dinggou1);
					monthBtn.setClickable(false);
					halfYearBtn.setClickable(true);
					yearBtn.setClickable(true);
				} else if ("2".equals(userInfoEntity.getData().getUi_level())) {
					monthBtn.setBackgroundResource(R.drawable.myvip_dinggou1);
					halfYearBtn
							.setBackgroundResource(R.drawable.my_vip_dangqiandengji);
					yearBtn.setBackgroundResource(R.drawable.myvip_dinggou1);
					halfYearBtn.setClickable(false);
					monthBtn.setClickable(true);
					yearBtn.setClickable(true);
					myVipDis.setHint("每日优惠3张，每月优惠6张");
					myVipLevelDis.setText("白金会员");

				} else if ("3".equals(userInfoEntity.getData().getUi_level())) {
					monthBtn.setBackgroundResource(R.drawable.myvip_dinggou1);
					halfYearBtn.setBackgroundResource(R.drawable.myvip_dinggou1);
					yearBtn.setBackgroundResource(R.drawable.my_vip_dangqiandengji);
					yearBtn.setClickable(false);
					halfYearBtn.setClickable(true);
					monthBtn.setClickable(true);
					myVipDis.setHint("每日优惠3张，每月优惠12张");
					myVipLevelDis.setText("钻石会员");
				}

			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_vip_iv_back:
			finish();
			overridePendingTransition(R.anim.activity_exit_one, R.anim.activity_exit_two);
			break;
		case R.id.my_vip_btn_order_month:
			if (getPhoneNumberType() == OTHER_PHONE) {
				// A month order is refused when ui_level is above 1, so level 2 or 3 gets the
				// upgrade hint and level 1 passes. parseInt throws NumberFormatException if
				// ui_level is not a whole number.
				if (Integer.parseInt(userInfoEntity.getData().getUi_level()) > 1) {
					Toast.makeText(MyVipActivity.this, "可升级更高等级VIP", 500)
							.show();
					break;
				}
				if (userInfoEntity != null) {
					Intent payIntent = new Intent(MyVipActivity.this, BuyVipActivity.class);
					// All three order types use the same "monthlyOrder" action; only the
					// order_type extra tells them apart.
					payIntent.setAction("monthlyOrder");
					payIntent.putExtra("order_type", TYPE_MONTH);
					startActivity(payIntent);
				}

			} else {
				Toast.makeText(MyVipActivity.this, "联通用户,请通过联通专享升级vip", 500)
						.show();
			}
			break;
		case R.id.my_vip_btn_order_half_year:
			if (getPhoneNumberType() == OTHER_PHONE) {
				// Half-year orders pass for levels up to 2; level 3 gets the upgrade hint.
				if (Integer.parseInt(userInfoEntity.getData().getUi_level()) > 2) {
					Toast.makeText(MyVipActivity.this, "可升级更高等级VIP", 500)
							.show();
					break;
				}
				if (userInfoEntity != null) {
					Intent payIntent = new Intent(MyVipActivity.this, BuyVipActivity.class);
					payIntent.setAction("monthlyOrder");
					payIntent.putExtra("order_type", TYPE_HALF_YEAR);
					startActivity(payIntent);
				}
			} else {
				Toast.makeText(MyVipActivity.this, "联通用户,请通过联通专享升级vip", 500)
						.show();
			}
			break;
		case R.id.my_vip_btn_order_year:
			if (getPhoneNumberType() == OTHER_PHONE) {
				// Year orders pass for levels 1 to 3; only a level above 3 shows the hint.
				if (Integer.parseInt(userInfoEntity.getData().getUi_level()) > 3) {
					Toast.makeText(MyVipActivity.this, "可升级更高等级VIP", 500)
							.show();
					break;
				}
				if (userInfoEntity != null) {
					Intent payIntent = new Intent(MyVipActivity.this, BuyVipActivity.class);
					payIntent.setAction("monthlyOrder");
					payIntent.putExtra("order_type", TYPE_YEAR);
					startActivity(payIntent);
				}
			} else {
				Toast.makeText(MyVipActivity.this, "联通用户,请通过联通专享升级vip", 500)
						.show();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Returns OTHER_PHONE unless the account's first three characters equal one of the seven
	 * listed prefixes. For example, "1861234" gives "186" and LIANTONG_PHONE, while "1391234"
	 * gives OTHER_PHONE. substring(0, 3) needs at least three characters and throws
	 * StringIndexOutOfBoundsException otherwise.
	 */
	private int getPhoneNumberType() {
		int result = OTHER_PHONE;
		String account = userInfoEntity.getData().getUi_account();
		account = account.substring(0, 3);

		if ("130".equals(account) || "131".equals(account)
				|| "132".equals(account) || "155".equals(account)
				|| "156".equals(account) || "185".equals(account)
				|| "186".equals(account)) {
			result = LIANTONG_PHONE;
		}

		return result;
	}
}
