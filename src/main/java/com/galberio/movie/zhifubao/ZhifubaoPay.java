package com.galberio.movie.zhifubao;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.alipay.android.app.sdk.AliPay;
import com.galberio.movie.network.DoNetWork;
import com.galberio.movie.network.net_service.ConfirmPaymentService;
import com.galberio.movie.tool.SetHttpRequestParamsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 支付宝支付
 */
public class ZhifubaoPay {
	// 商户的合作者身份和卖家账号，需向支付宝申请后填入
	private static final String PARTNER = "YOUR_ALIPAY_PARTNER";
	private static final String SELLER = "YOUR_ALIPAY_SELLER";
	private static final int RQF_PAY = 1;
	// 支付结果码：9000 支付成功，6001 用户中途取消
	private static final String PAY_SUCCESS = "9000";
	private static final String PAY_CANCEL = "6001";

	private Activity activity;
	// 正在支付的订单号
	private String snid;

	// 在主线程显示支付结果
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == RQF_PAY) {
				String resultStatus = getResultValue((String) msg.obj, "resultStatus");
				if (PAY_SUCCESS.equals(resultStatus)) {
					confirmPayment(snid);
				} else if (PAY_CANCEL.equals(resultStatus)) {
					Toast.makeText(activity, "支付已取消，订单未付款", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, "支付失败，订单未付款", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	public ZhifubaoPay(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 支付
	 * 
	 * @param subject 商品名称
	 * @param body 商品详情，可为空
	 * @param snid 订单号
	 * @param price 金额
	 * @param releasetime 订单的有效时间
	 */
	public void pay(String subject, String body, String snid, String price, String releasetime) {
		this.snid = snid;
		final String orderInfo = getOrderInfo(subject, body, snid, price, releasetime);
		// 支付宝客户端会阻塞，不能在主线程调用
		new Thread() {
			@Override
			public void run() {
				AliPay alipay = new AliPay(activity, mHandler);
				String result = alipay.pay(orderInfo);
				Message msg = mHandler.obtainMessage(RQF_PAY, result);
				mHandler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * 订单信息
	 */
	private String getOrderInfo(String subject, String body, String snid, String price, String releasetime) {
		StringBuilder sb = new StringBuilder();
		sb.append("partner=\"").append(PARTNER);
		sb.append("\"&seller=\"").append(SELLER);
		sb.append("\"&out_trade_no=\"").append(snid);
		sb.append("\"&subject=\"").append(subject);
		sb.append("\"&body=\"").append(body == null ? subject : body);
		sb.append("\"&total_fee=\"").append(price);
		sb.append("\"&service=\"mobile.securitypay.pay");
		sb.append("\"&payment_type=\"1");
		sb.append("\"&_input_charset=\"utf-8");
		sb.append("\"&it_b_pay=\"").append(releasetime);
		sb.append("\"");
		return sb.toString();
	}

	/**
	 * 取出结果中 key={value} 的值
	 */
	private static String getResultValue(String result, String key) {
		if (result == null) {
			return null;
		}
		for (String part : result.split(";")) {
			if (part.startsWith(key + "={") && part.endsWith("}")) {
				return part.substring(key.length() + 2, part.length() - 1);
			}
		}
		return null;
	}

	/**
	 * 通知服务器订单已付款
	 */
	@SuppressWarnings("rawtypes")
	private void confirmPayment(String snid) {
		HashMap<String, String> setHeader = SetHttpRequestParamsUtil.setHeader(activity);
		ArrayList<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(new BasicNameValuePair("oi_snid", snid));
		new DoNetWork(activity, true, "订单确认中...").execute(new DoNetWork.Callback() {

			@Override
			public void onLoadingSuccess(Map map) {
				Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onLoadingfailed() {
				Toast.makeText(activity, "支付成功，订单确认失败，请联系客服", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onLoading() {
			}
		}, ConfirmPaymentService.class, "confirmPayment", setHeader, nameValuePairList);
	}
}
