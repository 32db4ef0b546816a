/*
 * Shows the logged-in user's VIP level with its daily and monthly discount counts, and lets a user
 * whose account starts with one of seven fixed prefixes order one of three plans. The user comes
 * from MainActivity's static userInfoEntity, copied only when the "LOGIN_STATE" flag in the
 * "userInfo" preferences is true. initView styles the three order buttons from that level. onClick
 * checks the prefix and the level before getReverseOrder posts the order through DoNetWork and
 * toasts the status the server returns.
 */
package com.galberio.movie.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galberio.movie.R;
import com.galberio.movie.entity.ReverseOrderInfoEntity;
import com.galberio.movie.entity.UserInfoEntity;
import com.galberio.movie.network.DoNetWork;
import com.galberio.movie.network.net_service.ReverseOrderService;
import com.galberio.movie.tool.SetHttpRequestParamsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 联通VIP最低等级为普通会员VIP
 * 
 */
public class LiantongVipActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Return codes of getPhoneNumberType; only their equality with the result is ever tested.
	 */
	private final int LIANTONG_PHONE = 11;
	private final int OTHER_PHONE = 10;
	/**
	 * Plan codes compared with the user's numeric level: a plan button refuses the order when the
	 * level is greater than its code.
	 */
	private final int TYPE_MONTH = 1;
	private final int TYPE_HALF_YEAR = 2;
	private final int TYPE_YEAR = 3;
	
	/**
	 * Read from preferences once in onCreate and not refreshed while the screen stays open.
	 */
	private boolean LOGIN_STATE;
	private UserInfoEntity userInfoEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_mine_liantong_vip);
		SharedPreferences sp = getSharedPreferences("userInfo", MODE_PRIVATE);
		LOGIN_STATE = sp.getBoolean("LOGIN_STATE", false);
        if (LOGIN_STATE) {
            // Static reference that LoginActivity sets after a successful login.
            userInfoEntity = MainActivity.userInfoEntity;
        }
		initView();
	}

	private void initView() {
		ImageView backIv = (ImageView) findViewById(R.id.liantong_vip_iv_back);
		backIv.setOnClickListener(this);
		TextView liantongVipDis = (TextView) findViewById(R.id.liantong_vip_tv_liantong_vip_dis);
		TextView liantongVipLevelDis = (TextView) findViewById(R.id.liantong_vip_tv_liantong_vip_level);
		Button liantongVipDetailBtn = (Button) findViewById(R.id.liantong_vip_btn_vip_detail);
		Button liantongMonthBtn = (Button) findViewById(R.id.liantong_vip_btn_order_month);
		Button liantongHalfYearBtn = (Button) findViewById(R.id.liantong_vip_btn_order_half_year);
		Button liantongYearBtn = (Button) findViewById(R.id.liantong_vip_btn_order_year);
		liantongVipDetailBtn.setOnClickListener(this);
		liantongMonthBtn.setOnClickListener(this);
		liantongHalfYearBtn.setOnClickListener(this);
		liantongYearBtn.setOnClickListener(this);

		// Each level branch gives its own plan button the current-level drawable and makes it
		// unclickable, while the other two get the order drawable and stay clickable. A value
		// matching no branch leaves the layout defaults.
		if (userInfoEntity != null) {
			if ("0".equals(userInfoEntity.getData().getUi_type())) {
				liantongVipDis.setHint("每日优惠0张，每月优惠0张");
				liantongVipLevelDis.setText("普通会员");
			} else if ("1".equals(userInfoEntity.getData().getUi_level())) {
				liantongVipDis.setHint("每日优惠2张，每月优惠4张");
				liantongVipLevelDis.setText("黄金会员");
				liantongMonthBtn.setBackgroundResource(R.drawable.my_vip_dangqiandengji);
				liantongHalfYearBtn.setBackgroundResource(R.drawable.myvip_dinggou1);
				liantongYearBtn.setBackgroundResource(R.drawable.myvip_dinggou1);
				liantongMonthBtn.setClickable(false);
				liantongHalfYearBtn.setClickable(true);
				liantongYearBtn.setClickable(true);
			} else if ("2".equals(userInfoEntity.getData().getUi_level())) {
				liantongVipLevelDis.setText("白金会员");
				liantongVipDis.setHint("每日优惠3张，每月优惠6张");
				liantongHalfYearBtn.setBackgroundResource(R.drawable.my_vip_dangqiandengji);
				liantongMonthBtn.setBackgroundResource(R.drawable.myvip_dinggou1);
				liantongYearBtn.setBackgroundResource(R.drawable.myvip_dinggou1);
				liantongHalfYearBtn.setClickable(false);
				liantongMonthBtn.setClickable(true);
				liantongYearBtn.setClickable(true);
			} else if ("3".equals(userInfoEntity.getData().getUi_level())) {
				liantongVipLevelDis.setText("钻石会员");
				liantongVipDis.setHint("每日优惠3张，每月优惠12张");
				liantongYearBtn.setBackgroundResource(R.drawable.my_vip_dangqiandengji);
				liantongHalfYearBtn.setBackgroundResource(R.drawable.myvip_dinggou1);
				liantongMonthBtn.setBackgroundResource(R.drawable.myvip_dinggou1);
				liantongYearBtn.setClickable(false);
				liantongHalfYearBtn.setClickable(true);
				liantongMonthBtn.setClickable(true);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.liantong_vip_iv_back:
			finish();
			overridePendingTransition(R.anim.activity_exit_one, R.anim.activity_exit_two);
			break;
		case R.id.liantong_vip_btn_order_month:
			// Example: a user at level "2" tapping month gets 2 > 1, so only a toast is shown;
			// tapping half-year gives 2 > 2, false, so flag "2" is sent.
			if(getPhoneNumberType() == LIANTONG_PHONE){
				if (Integer.parseInt(userInfoEntity.getData().getUi_level()) > TYPE_MONTH) {
					Toast.makeText(this, "可升级更高等级VIP", 500).show();
					return;
				}
				if (userInfoEntity!=null) {
					getReverseOrder(userInfoEntity.getData().getUi_uuid(), "1");
				}
			}else{
				Toast.makeText(this, "非联通用户,请通过我的VIP升级", 500).show();
			}
			break;
		case R.id.liantong_vip_btn_order_half_year:
			if(getPhoneNumberType() == LIANTONG_PHONE){
				if (Integer.parseInt(userInfoEntity.getData().getUi_level()) > TYPE_HALF_YEAR) {
					Toast.makeText(this, "可升级更高等级VIP", 500).show();
					return;
				}
				if (userInfoEntity!=null) {
					getReverseOrder(userInfoEntity.getData().getUi_uuid(), "2");
				}
			}else{
				Toast.makeText(this, "非联通用户,请通过我的VIP升级", 500).show();
			}
			break;
		case R.id.liantong_vip_btn_order_year:
			if(getPhoneNumberType() == LIANTONG_PHONE){
				if (Integer.parseInt(userInfoEntity.getData().getUi_level()) > TYPE_YEAR) {
					Toast.makeText(this, "可升级更高等级VIP", 500).show();
					return;
				}
				if (userInfoEntity!=null) {
					getReverseOrder(userInfoEntity.getData().getUi_uuid(), "3");
				}
			}else{
				Toast.makeText(this, "非联通用户,请通过我的VIP升级", 500).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns OTHER_PHONE when there is no user. Otherwise it compares the first three characters
	 * of the account with seven prefixes; for example, an account beginning "186" matches and
	 * yields LIANTONG_PHONE.
	 */
	private int getPhoneNumberType() {
		int type = OTHER_PHONE;
		if (userInfoEntity == null) {
			return type;
		}
		String substring = userInfoEntity.getData().getUi_account().substring(0, 3);
		if ("130".equals(substring) || "131".equals(substring) || "132".equals(substring) || 
				"155".equals(substring) || "156".equals(substring) || "185".equals(substring) || 
				"186".equals(substring)) {
			type = LIANTONG_PHONE;
		}
		return type;
	}
	
	/**
	 * 提交联通用户订购请求
	 */
	private void getReverseOrder(String ui_uuid, String flag) {
		// Sends ui_uuid and the plan flag ("1" month, "2" half-year, "3" year, as chosen in
		// onClick) with the shared headers. DoNetWork receives ReverseOrderService.class and the
		// method name "getReverseOrder" along with them.
		HashMap<String, String> setHeader = SetHttpRequestParamsUtil.setHeader(this);
		List<BasicNameValuePair> basicNameValuePairList = new ArrayList<BasicNameValuePair>();
		BasicNameValuePair ui_uuidPair = new BasicNameValuePair("ui_uuid", ui_uuid);
		BasicNameValuePair flagPair = new BasicNameValuePair("flag", flag);
		basicNameValuePairList.add(ui_uuidPair);
		basicNameValuePairList.add(flagPair);
		List<NameValuePair> setParams = SetHttpRequestParamsUtil.setParams(basicNameValuePairList);
		new DoNetWork(this,false,"").execute(new DoNetWork.Callback() {
			@Override
			public void onLoadingSuccess(Map map) {
				if(map != null){
					// Only the status "OK" counts as success; any other status toasts a failure. A
					// null map or a missing entity shows nothing.
					ReverseOrderInfoEntity reverseOrderInfoEntity = (ReverseOrderInfoEntity) map.get("reverseOrderInfoEntity");
					if (reverseOrderInfoEntity != null) {
						if("OK".equals(reverseOrderInfoEntity.getStatus())){
							Toast.makeText(LiantongVipActivity.this, "请求成功，请注意接收短信!", 500).show();
						}else{
							Toast.makeText(LiantongVipActivity.this, "请求失败，请重新订购", 500).show();
						}
					}
				}
			}
			@Override
			public void onLoadingfailed() {
			}
			
			@Override
			public void onLoading() {
			}
		}, ReverseOrderService.class, "getReverseOrder", setHeader, setParams);
	}
}
