/*
 * Loads a remote seat-selection and ticket-purchase page in a WebView for one chosen show, then
 * hands off to native screens when that page navigates to one of two result pages. onCreate first
 * calls getIntentData, which fills the shared fields: the cinema from the application object, the
 * login flag from the "userInfo" preferences, the user from MainActivity's static field, and the
 * show from the intent. Only when a user entity exists does initView build the page. initView sets
 * randomCode before loading the URL, so the code sent in the remark parameter is the same one
 * later passed to SureOrdersActivity.
 */
package com.galberio.movie.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.galberio.movie.R;
import com.galberio.movie.application.MyApplication;
import com.galberio.movie.entity.CityCinemaEntity;
import com.galberio.movie.entity.FilmShowInfoEntity;
import com.galberio.movie.entity.UserInfoEntity;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * 万达选座页面
 *
 */
public class WanDaChoseSeatActivity extends BaseActivity implements View.OnClickListener{

	// 万达选座界面Webview
	private WebView wanDaWv;
	// 影院信息实体对象
	private CityCinemaEntity.CityCinema cityCinema;
	// 影片场次信息实体对象
	private FilmShowInfoEntity.FilmShowEntity filmShowEntity;
	// 随机生成的6位验证码
	private String randomCode;
	// 用户是否登录
	private boolean LOGIN_STATE;
	// 用户登录信息
	private UserInfoEntity userInfoEntity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_layout_wan_da_chose_seat);
		
		getIntentData();
		// userInfoEntity is set only when LOGIN_STATE is true, so a logged-out user gets the bare
		// layout with no WebView page and no listener on the back image.
		if(userInfoEntity!=null){
			initView();
		}
	}
	
	/**
	 * 获取用户是否登录信息以及登录实体
	 */
	private void getIntentData() {
		
		MyApplication loginApplication = (MyApplication) this.getApplication();
		// 获取影院
		cityCinema = loginApplication.getCityCinema();
		SharedPreferences userInfoSp = getSharedPreferences("userInfo", MODE_PRIVATE);
		LOGIN_STATE = userInfoSp.getBoolean("LOGIN_STATE", false);
		// The user entity is taken from a static field on MainActivity rather than from the
		// intent, so it depends on MainActivity having filled that field first.
		if(LOGIN_STATE){
			userInfoEntity = MainActivity.userInfoEntity;
		}
		
		// 获取选择的某个场次
		Intent intent = getIntent();
		// initView dereferences filmShowEntity without a null check, so any caller must put a
		// serializable show under the key "filmShowEntity".
		filmShowEntity = (FilmShowInfoEntity.FilmShowEntity) intent.getSerializableExtra("filmShowEntity");
		// 获取影院
		cityCinema = loginApplication.getCityCinema();
	}
	
	/**  
	 * 生成订单随机码
	 * @return 当前时间与随机数拼接后截取的6位字符
	 */
	private String getRandomCode(){  
	    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMddHHmmss");  
	    Date date = new Date();  
	    String str = simpleDateFormat.format(date);  
	    Random random = new SecureRandom();  
	    int rannum = random.nextInt();  
	    // The date and the random int are joined and characters 1 to 6 are kept; for example
	    // "0615143005" followed by "-42" gives "615143".
	    return (str + rannum).substring(1,7);  
	}  
	
	/**
	 * 生成指定位数的字母数字串
	 * @param length 长度
	 * @return 字母和数字组成的字符串
	 */
	public String getCharAndNumr(int length) {
		// Each position independently picks a letter or a digit with equal odds, and a letter is
		// then upper or lower case with equal odds, so length 3 could give "a7Q"; a length of zero
		// or less returns the empty string.
		String val = "";
		Random random = new SecureRandom();
		for (int i = 0; i < length; i++) {
			// nextInt(2) already yields only 0 or 1, so the "% 2" leaves the value unchanged.
			String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num"; // 输出字母还是数字
			if ("char".equalsIgnoreCase(charOrNum)) { // 字符串
				int choice = random.nextInt(2) % 2 == 0 ? 65 : 97; // 取得大写字母还是小写字母
				// 65 and 97 are the character codes of 'A' and 'a'; adding 0 to 25 lands on one of
				// 26 letters of that case.
				val += (char) (choice + random.nextInt(26));
			} else if ("num".equalsIgnoreCase(charOrNum)) { // 数字
				val += String.valueOf(random.nextInt(10));
			}
		}
		return val;
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		
		ImageView backIv = (ImageView) findViewById(R.id.chose_seat_iv_back);
		backIv.setOnClickListener(this);
		wanDaWv = (WebView) findViewById(R.id.chose_seat_web_view);
		// onPageStarted compares each full URL by exact string equality, so a URL with extra query
		// text or a different scheme will not match. On a match it stops the load and opens the
		// next screen without finishing this activity, so going back returns here.
		wanDaWv.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				if(url.equals("http://service.ticketshop.example/noOrder.jsp")){
					view.stopLoading();
					Intent intent = new Intent(WanDaChoseSeatActivity.this, NoPayOrderActivity.class);
					startActivity(intent);
				}else if(url.equals("http://service.ticketshop.example/appPay.jsp")){
					view.stopLoading();
					Intent intent = new Intent(WanDaChoseSeatActivity.this, SureOrdersActivity.class);
					// SureOrdersActivity receives the same randomCode that was embedded in the
					// remark, which links the native screen to the order placed on the page.
					intent.putExtra("randomCode", randomCode);
					startActivity(intent);
				}
			}
		});
		// 启用JavaScript
		wanDaWv.getSettings().setJavaScriptEnabled(true);
		// 生成6位随机码
		randomCode = getCharAndNumr(6);
		
		// 第三方平台账号
		String thirdPartyCode = "YOUR_THIRD_PARTY_CODE";
		// 用户名
		String userCode = userInfoEntity.getData().getUi_account();
		// 电影院ID
		String cinemaId = cityCinema.getCi_id()+"";
		// 场次时间
		String showDate = filmShowEntity.getCsi_date();
		// 电影ID
		String filmPK = filmShowEntity.getFilmPK();
		// 场次ID
		String showId = filmShowEntity.getShowPK();
		// 订单ID
		String remark = userInfoEntity.getData().getUi_uuid()+"_"+randomCode+"_"+filmShowEntity.getId()+"_"+"android";
		// 支付成功后页面
		String payUrl = "http://service.ticketshop.example/temp_order";
		// 下单失败后页面
		String ovUrl = "http://service.ticketshop.example/noOrder.jsp";
		
		// Each parameter value passes through Uri.encode, so characters such as '&', '=' or '/'
		// inside a value, including the two return URLs, cannot split the query string.
		String wan_da_chose_seat = "http://m.wandafilm.com/wdapi/buyTicket.do?thirdPartyCode="+
				Uri.encode(thirdPartyCode)+"&userCode="+Uri.encode(userCode)+"&cinemaId="+Uri.encode(cinemaId)+"&showDate="+
				Uri.encode(showDate)+"&filmPK="+Uri.encode(filmPK)+"&showId="+Uri.encode(showId)+"&remark="+Uri.encode(remark)+"&payUrl="+
				Uri.encode(payUrl)+"&ovUrl="+Uri.encode(ovUrl);
		
		
		// Any exception from loadUrl is only printed, leaving the screen open with an empty
		// WebView.
		try {
			wanDaWv.loadUrl(wan_da_chose_seat);  
        } catch (Exception ex) {  
            ex.printStackTrace();  
        }  
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chose_seat_iv_back:
			finish();
			// The exit animation is applied right after finish so that it is used for this
			// activity's closing transition.
			this.overridePendingTransition(R.anim.activity_exit_one, R.anim.activity_exit_two);
			break;
		default:
			break;
		}

	}
	
}
