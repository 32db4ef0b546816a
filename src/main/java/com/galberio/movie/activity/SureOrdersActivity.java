/*
 * Shows a ticket order for confirmation and starts payment after the user accepts their purchase
 * limits. onCreate reads the login flag from the "userInfo" preferences, takes the user from
 * MainActivity.userInfoEntity when logged in, reads the "randomCode" extra, then initView fetches
 * the order. getOrder calls OrderService through DoNetWork, fills the text views from the returned
 * OrderEntity and keeps it for payment. The payment icons set payType and move a highlight marker;
 * the bottom button calls getDiscounting, which fetches limits, shows them in a dialog, and only
 * that dialog's confirm button calls pay.
 */
package com.galberio.movie.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galberio.movie.R;
import com.galberio.movie.entity.CaiFuTongParamsEntity;
import com.galberio.movie.entity.CityCinemaEntity;
import com.galberio.movie.entity.DiscountingEntity;
import com.galberio.movie.entity.FilmShowInfoEntity;
import com.galberio.movie.entity.OrderEntity;
import com.galberio.movie.entity.UserInfoEntity;
import com.galberio.movie.network.DoNetWork;
import com.galberio.movie.network.net_service.DiscountingService;
import com.galberio.movie.network.net_service.OrderService;
import com.galberio.movie.tool.DateUtil;
import com.galberio.movie.tool.UrlUtil;
import com.galberio.movie.view.MyDialog;
import com.galberio.movie.zhifubao.ZhifubaoPay;

import java.util.Map;

/**
 * 订单确认界面
 */
public class SureOrdersActivity extends BaseActivity implements View.OnClickListener {
	private TextView nameTv;// 影片名称
	private TextView cinemaAddressTv;// 影院地址
	private TextView filmShowTimeTv;// 放映时间
	private TextView seatTv;// 座位
	private TextView ticketTotalPriceTv;// 总价
	private TextView ticketChargeTv;// 总手续费
	private TextView ticketNumberTv;// 票数量
	private TextView totalPayTv;// 总支付
	private TextView payInfoTv;// 支付信息
	private Button BottomBtn;// 下一步按钮
	/**
	 * Read once in onCreate from the saved preferences; not refreshed while the screen is open.
	 */
	private boolean LOGIN_STATE;// 登陆状态
	private CityCinemaEntity.CityCinema cityCinema;// 影院详情
	private FilmShowInfoEntity filmShowEntity;// 影片排片实体类
	/**
	 * Stays null unless the saved login flag is true; getOrder and getDiscounting read its uuid.
	 */
	private UserInfoEntity userInfoEntity;// 用户详情
	private String randomCode;// 随机码
	/**
	 * Starts at 1 to match initView highlighting the first marker; onClick keeps it between 1 and
	 * 3.
	 */
	private int payType = 1;// 支付方式,1 为支付宝
	/**
	 * Null until getOrder succeeds; pay requires it for types 1 and 2.
	 */
	protected OrderEntity orderEntity;// 订单实体
	protected MyDialog mDialog;
	private ImageView select1Iv;
	private ImageView select2Iv;
	private ImageView select3Iv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_sure_order);
		SharedPreferences preferencesInfo = getSharedPreferences("userInfo",
				MODE_PRIVATE);
		LOGIN_STATE = preferencesInfo.getBoolean("LOGIN_STATE", false);
		if (LOGIN_STATE) {
			userInfoEntity = MainActivity.userInfoEntity;
		}
		// Must run before initView, because initView ends with getOrder, which puts randomCode
		// into the URL.
		getIntentData();
		// 初始化布局控件
		initView();
	}

	/**
	 * 接收Intent传递的信息
	 */
	private void getIntentData() {
		randomCode = getIntent().getStringExtra("randomCode");
	}

	/** 初始化布局控件 */
	private void initView() {
		ImageView backIv = (ImageView) findViewById(R.id.sure_order_iv_back);
		backIv.setOnClickListener(this);
		nameTv = (TextView) findViewById(R.id.sure_order_tv_film_name);
		cinemaAddressTv = (TextView) findViewById(R.id.sure_order_tv_cinema_address);
		filmShowTimeTv = (TextView) findViewById(R.id.sure_order_tv_film_showtime);
		seatTv = (TextView) findViewById(R.id.sure_order_tv_seat);
		ticketTotalPriceTv = (TextView) findViewById(R.id.sure_order_tv_ticket_total_price);
		ticketChargeTv = (TextView) findViewById(R.id.sure_order_tv_ticket_charge);
		ticketNumberTv = (TextView) findViewById(R.id.sure_order_tv_ticket_number);
		totalPayTv = (TextView) findViewById(R.id.sure_order_tv_total_pay_money);
		payInfoTv = (TextView) findViewById(R.id.sure_order_tv_pay_info_show);
		BottomBtn = (Button) findViewById(R.id.sure_order_btn_bottom);
		select1Iv = (ImageView) findViewById(R.id.sure_order_iv_select1);
		select2Iv = (ImageView) findViewById(R.id.sure_order_iv_select2);
		select3Iv = (ImageView) findViewById(R.id.sure_order_iv_select3);
		// The initial highlight matches the default payType of 1.
		select1Iv.setBackgroundResource(R.drawable.select1);
		ImageView zhifubaoIv = (ImageView) findViewById(R.id.sure_order_iv_zhifubao);
		ImageView chaifutongIv = (ImageView) findViewById(R.id.sure_order_iv_chaifutong);
		ImageView yinlianIv = (ImageView) findViewById(R.id.sure_order_iv_yinlian);
		zhifubaoIv.setOnClickListener(this);
		chaifutongIv.setOnClickListener(this);
		yinlianIv.setOnClickListener(this);
		BottomBtn.setOnClickListener(this);
		getOrder();
	}

	/**
	 * 获取订单
	 */
	private void getOrder() {
		// Values are appended as they are; e.g. uuid "u1" and code "c1" give UrlUtil.order +
		// "?ui_uuid=u1&vcode=c1&banktype=1".
		String url = UrlUtil.order + "?" + "ui_uuid="
				+ userInfoEntity.getData().getUi_uuid() + "&" + "vcode="
				+ randomCode + "&" + "banktype=1";
		// Shows a progress dialog with the message; a failure or null result leaves the views with
		// their layout defaults.
		new DoNetWork(SureOrdersActivity.this, true, "订单获取中...")
				.execute(new DoNetWork.Callback() {
					@Override
					public void onLoadingSuccess(Map map) {
						if (null != map) {
							orderEntity = (OrderEntity) map.get("orderEntity");
							if (null != orderEntity) {
								nameTv.setText(orderEntity.getFi_name());
								cinemaAddressTv.setText("影院位置: "
										+ orderEntity.getCi_name());
								// The order date is shown as stored, followed by its time
								// formatted by DateUtil.dataFormat.
								filmShowTimeTv.setText("开场时间: "
										+ orderEntity.getOi_date()
										+ " "
										+ DateUtil.dataFormat(orderEntity
												.getOi_time()));
								seatTv.setText("座位: " + orderEntity.getOi_seats());
								ticketTotalPriceTv.setText("总票价:"
										+ orderEntity.getTotalPrice());
								ticketChargeTv.setText("手续费: "
										+ orderEntity.getTotalChargesPrice());
								ticketNumberTv.setText("票数: "
										+ orderEntity.getOi_seatnum() + "张");
								totalPayTv.setText("总价: "
										+ orderEntity.getPayTotalMoney());
								payInfoTv.setText("");
							}
						}

					}

					@Override
					public void onLoading() {
					}

					@Override
					public void onLoadingfailed() {
					}

				}, OrderService.class, "getOrder", url);

	}

	/**
	 * 调用不同的第三方支付接口，进行支付
	 * 
	 * @param type
	 */
	private void pay(int type) {
		// Only types 1 to 3 are handled; any other value does nothing. Types 2 and 3 both end in
		// the same notice dialog instead of a payment. Types 1 and 2 need the loaded order.
		if (type == 1 && orderEntity != null) {
			// 支付宝支付
			ZhifubaoPay zhifubaoPay = new ZhifubaoPay(this);
			// Passes the film name, date, order serial number and total, plus a fixed string as
			// the last argument.
			zhifubaoPay.pay(orderEntity.getFi_name(),
					orderEntity.getOi_date(), orderEntity.getOi_snid(),
					orderEntity.getPayTotalMoney(), "1200000");

		}
		if (type == 2 && orderEntity != null) {
			// 财付通支付
			CaiFuTongParamsEntity caiFuTongEntity = new CaiFuTongParamsEntity();
			// Maps the order onto the parameter entity: the serial becomes the trade number, the
			// film name both subject and attach, the total the fee.
			caiFuTongEntity.setWIDout_trade_no(orderEntity.getOi_snid());
			caiFuTongEntity.setWIDsubject(orderEntity.getFi_name());
			caiFuTongEntity.setWIDtotal_fee(orderEntity.getPayTotalMoney());
			caiFuTongEntity.setAttach(orderEntity.getFi_name());

			payChaifutong(caiFuTongEntity);
		}
		if (type == 3) {
			// 银联
			new AlertDialog.Builder(this)
					.setMessage("功能升级中，敬请期待")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}

							})

					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}

							}).show();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure_order_iv_back:
			finish();
			overridePendingTransition(R.anim.activity_exit_one,
					R.anim.activity_exit_two);
			break;
		case R.id.sure_order_iv_zhifubao:
			// Each selection case highlights exactly one marker, clears the other two with
			// resource 0 and sets payType, so the highlight and payType always agree.
			select1Iv.setBackgroundResource(R.drawable.select1);
			select2Iv.setBackgroundResource(0);
			select3Iv.setBackgroundResource(0);
			payType = 1;
			break;
		case R.id.sure_order_iv_chaifutong:
			select1Iv.setBackgroundResource(0);
			select2Iv.setBackgroundResource(R.drawable.select1);
			select3Iv.setBackgroundResource(0);
			payType = 2;
			break;
		case R.id.sure_order_iv_yinlian:
			select1Iv.setBackgroundResource(0);
			select2Iv.setBackgroundResource(0);
			select3Iv.setBackgroundResource(R.drawable.select1);
			payType = 3;
			break;
		case R.id.sure_order_btn_bottom:
			// Payment does not start here; it only starts from the limits dialog's confirm button.
			getDiscounting(payType);
			break;

		default:
			break;
		}

	}

	/**
	 * 财付通支付
	 * 
	 * @param caiFuTongEntity
	 */
	private void payChaifutong(CaiFuTongParamsEntity caiFuTongEntity) {
		// Both buttons only dismiss the dialog.
		new AlertDialog.Builder(this)
				.setMessage("功能升级中，敬请期待")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}

				})

				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}

				}).show();

	}
	/**
	 * 获取限购信息
	 */
	private void getDiscounting(final int type) {
		// The limits query carries only the user uuid; no progress dialog is shown for it.
		String url = UrlUtil.discounting + "?" + "ui_uuid="
				+ userInfoEntity.getData().getUi_uuid();
		new DoNetWork(SureOrdersActivity.this, false, "")
				.execute(new DoNetWork.Callback() {
					@Override
					public void onLoadingSuccess(Map map) {
						if (null != map) {
							// The value is looked up under the key "discountingEntity"; a missing
							// entry shows nothing and no payment starts.
							DiscountingEntity discountingEntity = (DiscountingEntity) map.get("discountingEntity");
							if (null != discountingEntity) {
								// The dialog body is built in code: a centered layout holding one
								// padded TextView with the monthly and daily limits, under a
								// centered custom title.
								LinearLayout layout=new LinearLayout(SureOrdersActivity.this);				
								TextView tv = new TextView(SureOrdersActivity.this);
								tv.setPadding(2, 30, 2, 30);
								tv.setText("当月可购数:  "
										+ discountingEntity.getLimited()
										+ "张\n"
										+ "当日可够数:  "
										+ discountingEntity
												.getDate_limited() + "张\n");								
								LinearLayout.LayoutParams pm=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
								layout.addView(tv,pm);
								layout.setGravity(Gravity.CENTER);
								TextView title=new TextView(SureOrdersActivity.this);
								title.setText("小八提醒");
								title.setTextSize(22.0f);
								title.setGravity(Gravity.CENTER);
								new AlertDialog.Builder(SureOrdersActivity.this)
										.setCustomTitle(title)
										.setView(layout)
										.setPositiveButton(
												"确定",
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														// type was captured when the button was pressed, so
														// changing the selection while the limits request is
														// pending does not change the payment method.
														pay(type);
														dialog.dismiss();
													}

												})

										.setNegativeButton(
												"取消",
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														// Cancelling leaves the order unpaid and sends no
														// request.
														dialog.dismiss();
													}

												}).show();
							}
						}

					}

					@Override
					public void onLoading() {
					}

					// A failed request shows no dialog, so payment cannot start from it.
					@Override
					public void onLoadingfailed() {
					}

				}, DiscountingService.class, "getDiscounting", url);
	}
}
