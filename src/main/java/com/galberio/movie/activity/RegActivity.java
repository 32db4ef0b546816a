/*
 * Runs a three-page phone-number flow shared by registration and password reset, selected by the
 * Intent action "reg" or "reset". Each page's layout is inflated into bottomRl, replacing the
 * previous page, and its init method then binds that page's views. View fields such as smsCodeEt
 * and pwdEt therefore stay null until their page is shown. Page one checks the number and requests
 * an SMS code, keeping the code the server returns. Page two compares the typed code against it,
 * and page three checks that the passwords match before calling reg() or userReset(), both of
 * which close the screen on success.
 */
package com.galberio.movie.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galberio.movie.R;
import com.galberio.movie.entity.SmsInfoEntity;
import com.galberio.movie.entity.UserInfoEntity;
import com.galberio.movie.network.DoNetWork;
import com.galberio.movie.network.net_service.GetSmsService;
import com.galberio.movie.network.net_service.UserRegService;
import com.galberio.movie.network.net_service.UserResetService;
import com.galberio.movie.tool.SetHttpRequestParamsUtil;
import com.galberio.movie.view.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RegActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout bottomRl;

	private ImageView backIv;
	/**
	 * Read once in onCreate. It picks the title, the command sent with the SMS request and the
	 * final network call; any other value leaves the finish button doing nothing after its checks
	 * pass.
	 */
	private String action;

	/**
	 * Starts false and is flipped on every tap of agreeIb, after the icon and button state have
	 * been set from the old value.
	 */
	private boolean isAgree;// 标记是否同意使用免责声明
	private ImageButton agreeIb;// 同意图标标记
	private Button getValidateBtn;// 获取验证码按钮

	private ClearEditText userPhoneNumberEt;
	private String userPhoneNumber;// 注册手机号

	private ClearEditText smsCodeEt;
	private String smsCode;// 验证码

	private ClearEditText pwdEt;// 用户设置密码
	private ClearEditText surePwdEt;// 确认密码
	private String pwd;// 用户设置的密码
	private String surePwd;// 用户设置的确认密码
	
	//记录短信验证码
	protected String verifycode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_reg);

		Intent intent = getIntent();
		// May be null if the launching Intent carries no action; every comparison calls equals on
		// the literal, so a null action never throws.
		action = intent.getAction();

		initView();
	}

	private void initView() {

		backIv = (ImageView) findViewById(R.id.reg_iv_back);
		backIv.setOnClickListener(this);

		TextView tv = (TextView) findViewById(R.id.reg_tv_title);
		if ("reg".equals(action)) {// 这个表示注册
			tv.setText("注册");
		} else if ("reset".equals(action)) {// 这个表示找回密码
			tv.setText("找回密码");
		}

		bottomRl = (RelativeLayout) findViewById(R.id.reg_rl_bottom);
		// Inflated without a parent and then added to bottomRl; the activity's findViewById only
		// finds the page's views after this addView.
		View view1 = getLayoutInflater().inflate(R.layout.layout_reg_pager1,
				null);
		bottomRl.addView(view1);
		// Must follow addView, otherwise the page ids are not yet in the hierarchy and the lookups
		// return null.
		initView1();

	}

	private void initView1() {

		TextView mianzeTv = (TextView) findViewById(R.id.reg_pag1_tv_agree);
		mianzeTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mianzeTv.setOnClickListener(this);

		userPhoneNumberEt = (ClearEditText) findViewById(R.id.reg_pag1_et_phone_number);

		getValidateBtn = (Button) findViewById(R.id.reg_pag1_btn_get_validate);
		getValidateBtn.setOnClickListener(this);

		agreeIb = (ImageButton) findViewById(R.id.reg_pag1_iv_chose);
		agreeIb.setOnClickListener(this);

	}

	private void initView2() {

		Button nextStepBtn = (Button) findViewById(R.id.reg_pag2_btn_next_step);
		nextStepBtn.setOnClickListener(this);

		smsCodeEt = (ClearEditText) findViewById(R.id.reg_pag2_et_validate);

	}

	private void initView3() {

		pwdEt = (ClearEditText) findViewById(R.id.reg_pag3_et_pwd);
		// Sets the padding from the measured width on every pre-draw pass, since the listener is
		// never removed. For a width of 320 the left padding is 80 + 10 = 90 and the right is 5;
		// returning true lets the frame draw.
		ViewTreeObserver vto = pwdEt.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				int width = pwdEt.getMeasuredWidth();
				pwdEt.setPadding(width / 4 + width / 32, 0, width / 64, 0);

				return true;
			}

		});

		surePwdEt = (ClearEditText) findViewById(R.id.reg_pag3_et_sure_pwd);

		// Same padding rule for the confirmation field, so the two fields line up.
		ViewTreeObserver vto2 = surePwdEt.getViewTreeObserver();
		vto2.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				int width = surePwdEt.getMeasuredWidth();
				surePwdEt.setPadding(width / 4 + width / 32, 0, width / 64, 0);

				return true;
			}

		});

		Button regFinishBtn = (Button) findViewById(R.id.reg_pag3_btn_finish);
		regFinishBtn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// 根据id来区分各个button和textview的点击事件

		switch (v.getId()) {
		case R.id.reg_iv_back:
			finish();
			overridePendingTransition(R.anim.activity_exit_one,R.anim.activity_exit_two);
			break;
		case R.id.reg_pag1_tv_agree:

			// 跳转到免责声明页面
			Intent mianzeIntent = new Intent(this, AgreeActivity.class);
			startActivity(mianzeIntent);
			
			overridePendingTransition(R.anim.activity_enter_one,R.anim.activity_enter_two);
			
			break;
		case R.id.reg_pag1_iv_chose:
			// Trace: on the first tap isAgree is false, so the else branch shows choice1, greys
			// out the get-code button and makes it unclickable, then isAgree becomes true. The
			// next tap shows choice2, makes the button clickable again and sets isAgree back to
			// false.
			if (isAgree) {
				agreeIb.setBackgroundResource(R.drawable.choice2);
				getValidateBtn
						.setBackgroundResource(R.drawable.reg_btn_validate);
				getValidateBtn.setClickable(true);
			} else {
				agreeIb.setBackgroundResource(R.drawable.choice1);
				getValidateBtn
						.setBackgroundResource(R.drawable.reg_get_validate2);
				getValidateBtn.setClickable(false);
			}
			isAgree = !isAgree;
			break;
		case R.id.reg_pag1_btn_get_validate:

			userPhoneNumber = userPhoneNumberEt.getText().toString();

			// The empty check has to come first, because the pattern below also accepts an empty
			// string.
			if ("".equals(userPhoneNumber)) {
				Toast.makeText(this, "手机号为空", 1000).show();
				return;
			} else if (!userPhoneNumber.matches("[0-9]{0,13}")) {
				Toast.makeText(this, "手机号错误", 1000).show();
				return;
			} else {

				// 获取验证码

				HashMap<String, String> setHeader = SetHttpRequestParamsUtil
						.setHeader(this);
				List<BasicNameValuePair> basicNameValuePairList = new ArrayList<BasicNameValuePair>();
				BasicNameValuePair valuePair = new BasicNameValuePair(
						"ui_account", userPhoneNumber);
				basicNameValuePairList.add(valuePair);
				// The command pair depends on the action; if the action is neither value, only
				// ui_account is sent.
				if ("reg".equals(action)) {
					BasicNameValuePair valuePair2 = new BasicNameValuePair(
							"command", "reg");
					basicNameValuePairList.add(valuePair2);
				} else if ("reset".equals(action)) {
					BasicNameValuePair valuePair2 = new BasicNameValuePair(
							"command", "find");
					basicNameValuePairList.add(valuePair2);
				}

				List<NameValuePair> setParams = SetHttpRequestParamsUtil.setParams(basicNameValuePairList);

				new DoNetWork(this, true, "获取中,请稍候..").execute(new DoNetWork.Callback() {

					@Override
					public void onLoadingSuccess(Map map) {

						// The code is stored before the status is checked, so an error reply that
						// carries a code still replaces verifycode.
						SmsInfoEntity smsInfoEntity = (SmsInfoEntity) map.get("smsInfoEntity");
						if (smsInfoEntity != null) {
							//记录系统给的验证码
							verifycode = smsInfoEntity.getVerifycode();
							
							// Status "0" moves on to page two. Status "1" turns error codes 0 to 3
							// into toasts and stays on page one; any other status shows nothing.
							if ("0".equals(smsInfoEntity.getStatus())) {// 0:成功
								Toast.makeText(RegActivity.this, "获取成功!",
										500).show();
								
								// 提示无错误,则请求数据成功跳转到下一个页面
								bottomRl.removeAllViews();
								View view2 = getLayoutInflater().inflate(
										R.layout.layout_reg_pager2, null);
								bottomRl.addView(view2);
								initView2();
							} else if ("1".equals(smsInfoEntity.getStatus())) {// 1:错误
								if ("0".equals(smsInfoEntity.getError())) {
									Toast.makeText(RegActivity.this, "账户不能为空!",
											500).show();
								} else if ("1".equals(smsInfoEntity.getError())) {
									Toast.makeText(RegActivity.this, "无效手机账号!",
											500).show();
								} else if ("2".equals(smsInfoEntity.getError())) {
									Toast.makeText(RegActivity.this, "非注册用户!",
											500).show();
								} else if ("3".equals(smsInfoEntity.getError())) {
									Toast.makeText(RegActivity.this,
											"已有的定制用户!", 500).show();
									
								}
							}
						}
						
						
					}

					@Override
					public void onLoading() {

					}

					// A failed SMS request shows nothing and leaves page one in place for another
					// try.
					@Override
					public void onLoadingfailed() {



					}
				}, GetSmsService.class, "getSms", setHeader, setParams);

			}
			break;
		case R.id.reg_pag2_btn_next_step:
			// The next-step button only exists after a successful SMS reply has shown page two and
			// initView2 has bound smsCodeEt.
			smsCode = smsCodeEt.getText().toString();
			if ("".equals(smsCode)) {
				Toast.makeText(this, "验证码不能为空", 500).show();
				return;
			} else{
				// An exact, case-sensitive comparison with no trimming, so a trailing space counts
				// as a mismatch.
				if(!smsCode.equals(verifycode)){
					Toast.makeText(this, "验证码错误,请重新输入", 500).show();
					return;
				}
				bottomRl.removeAllViews();
				View view3 = getLayoutInflater().inflate(
						R.layout.layout_reg_pager3, null);
				bottomRl.addView(view3);
				initView3();
			}

			break;
		case R.id.reg_pag3_btn_finish:

			pwd = pwdEt.getText().toString();
			surePwd = surePwdEt.getText().toString();
			// Both fields must be non-empty and equal, which is why only surePwd is sent in the
			// requests below.
			if ("".equals(pwd) || "".equals(surePwd)) {
				Toast.makeText(this, "请输入密码", 500).show();
				return;
			} else if (!surePwd.equals(pwd)) {
				Toast.makeText(this, "两次密码输入不一致", 500).show();
				return;
			} else {
				if ("reg".equals(action)) {

					// 请求网络注册
					reg();

				} else if ("reset".equals(action)) {

					// 请求网络重置密码

					userReset();
				}
			}

			break;
		default:
			break;
		}
	}

	/**
	 * @see 请求网络找回密码
	 */
	@SuppressWarnings("unused") 
	public void userReset() {

		// Sends ui_account and newpass to UserReset through UserResetService. The pair list goes
		// in directly, without the setParams step that the SMS request uses.
		HashMap<String, String> setHeader = SetHttpRequestParamsUtil 
				.setHeader(this);
		List<BasicNameValuePair> basicNameValuePairList = new ArrayList<BasicNameValuePair>();
		BasicNameValuePair valuePair1 = new BasicNameValuePair("ui_account",
				userPhoneNumber);
		BasicNameValuePair valuePair2 = new BasicNameValuePair("newpass", surePwd);

		basicNameValuePairList.add(valuePair1);
		basicNameValuePairList.add(valuePair2);
		new DoNetWork(this, true, "重置中,请稍候...").execute(new DoNetWork.Callback() {

			@Override
			public void onLoadingSuccess(Map map) {
				if (map != null) {
					UserInfoEntity userInfoEntity = (UserInfoEntity) map
							.get("userInfoEntity");
					if (userInfoEntity != null) {
						// Status "0" shows a toast and closes the screen with the exit animation.
						// Status "1" with error 0 to 2 shows a matching toast; any other value
						// shows nothing.
						if ("0".equals(userInfoEntity.getStatus())) {// 0:成功
							Toast.makeText(RegActivity.this, "重置密码成功", 500)
							.show();
							
							finish();
							overridePendingTransition(R.anim.activity_exit_one,R.anim.activity_exit_two);
							
						} else if ("1".equals(userInfoEntity.getStatus())) {// 1:失败
							if ("0".equals(userInfoEntity.getError())) {
								Toast.makeText(RegActivity.this, "账户不能为空", 500)
										.show();
							} else if ("1".equals(userInfoEntity.getError())) {
								Toast.makeText(RegActivity.this, "密码不能为空", 500)
										.show();
							} else if ("2".equals(userInfoEntity.getError())) {
								Toast.makeText(RegActivity.this, "系统原因重置失败", 500)
										.show();
							}

						}

					}
				}

			}

			@Override
			public void onLoading() {

			}

			@Override
			public void onLoadingfailed() {

			}
		}, UserResetService.class, "UserReset", setHeader, basicNameValuePairList);

	}

	/**
	 * @see 请求网络注册
	 */
	@SuppressWarnings("unused")
	private void reg() {

		// Sends useraccount and password to UserReg through UserRegService; these keys differ from
		// the ones the reset request uses.
		HashMap<String, String> setHeader = SetHttpRequestParamsUtil
				.setHeader(this);
		List<BasicNameValuePair> basicNameValuePairList = new ArrayList<BasicNameValuePair>();
		BasicNameValuePair valuePair1 = new BasicNameValuePair("useraccount",
				userPhoneNumber);
		BasicNameValuePair valuePair2 = new BasicNameValuePair("password", surePwd);

		basicNameValuePairList.add(valuePair1);
		basicNameValuePairList.add(valuePair2);
		new DoNetWork(this, true, "正在注册，请稍候...").execute(new DoNetWork.Callback() {

			@Override
			public void onLoadingSuccess(Map map) {
				if (map != null) {
					UserInfoEntity userInfoEntity = (UserInfoEntity) map
							.get("userInfoEntity");
					// Success closes the activity, so the user returns to whatever screen launched
					// it.
					if ("0".equals(userInfoEntity.getStatus())) {// 0:注册成功
						Toast.makeText(RegActivity.this, "注册成功", 500).show();

						finish();
						overridePendingTransition(R.anim.activity_exit_one,R.anim.activity_exit_two);
						
					} else if ("1".equals(userInfoEntity.getStatus())) {// 1:注册失败
						if ("0".equals(userInfoEntity.getError())) {
							Toast.makeText(RegActivity.this, "已存在的账户", 500)
									.show();
						} else if ("1".equals(userInfoEntity.getError())) {
							Toast.makeText(RegActivity.this, "已存在的昵称", 500)
									.show();
						} else if ("2".equals(userInfoEntity.getError())) {
							Toast.makeText(RegActivity.this, "账户不能为空及违反规则", 500)
									.show();
						}
						// Codes 3 to 5 are checked as separate ifs; for a single error value, at
						// most one of the codes 0 to 5 produces a toast.
						if ("3".equals(userInfoEntity.getError())) {
							Toast.makeText(RegActivity.this, "密码不能为空及违反规则", 500)
									.show();
						}
						if ("4".equals(userInfoEntity.getError())) {
							Toast.makeText(RegActivity.this, "昵称不能为空",
									500).show();
						}
						if ("5".equals(userInfoEntity.getError())) {
							Toast.makeText(RegActivity.this, "密码包含特殊字符",
									500).show();
						}

					}
				}

			}

			@Override
			public void onLoading() {

			}

			@Override
			public void onLoadingfailed() {

			}
		}, UserRegService.class, "UserReg", setHeader, basicNameValuePairList);
	}

}
