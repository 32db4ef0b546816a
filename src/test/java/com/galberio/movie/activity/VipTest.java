/*
 * Drives the VIP upgrade screens under Robolectric. An ordinary member sees their level, picks a
 * plan and pays through Alipay's test switch, and after logging in again the new level shows. A
 * Liantong number is turned away from My VIP and orders on the Liantong screen by SMS instead.
 * plan opens My VIP, presses a plan button and starts the payment screen from the intent that
 * press fired. The paid flag lives in AliPay and outlasts a test, so it is cleared after each one.
 */
package com.galberio.movie.activity;

import static com.galberio.movie.activity.BuyTicketsTest.login;
import static com.galberio.movie.activity.BuyTicketsTest.text;
import static com.galberio.movie.activity.BuyTicketsTest.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.galberio.movie.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VipTest {

	@After
	public void alipayUnpaid() {
		// Without this reset, a test that switched payment on would leave later tests paying
		// successfully.
		AliPay.setPaidForTest(false);
	}

	/** My VIP's plan button: the payment screen it opens. */
	static BuyVipActivity plan(int button) {
		MyVipActivity vip = Robolectric.buildActivity(MyVipActivity.class).setup().get();
		vip.findViewById(button).performClick();
		// Consumes the intent the plan button started; a button that starts nothing leaves this
		// null and the next line fails.
		Intent pay = shadowOf(vip).getNextStartedActivity();
		// Both the monthly and the half-year button are expected to send this same action.
		assertEquals("monthlyOrder", pay.getAction());
		return Robolectric.buildActivity(BuyVipActivity.class, pay).setup().get();
	}

	@Test
	public void aPlanIsOrderedAndPaidWithAlipayAndItsLevelShown() {
		login("13700190004");
		MyVipActivity vip = Robolectric.buildActivity(MyVipActivity.class).setup().get();
		assertEquals("普通会员", text(vip, R.id.my_vip_tv_my_vip_level));
		assertEquals("每日优惠0张，每月优惠0张", ((TextView) vip.findViewById(R.id.my_vip_tv_my_vip_dis)).getHint().toString());
		// plan order confirmed, monthly order fetched, then Alipay: unpaid
		assertEquals("支付已取消，订单未付款", toastAfter(plan(R.id.my_vip_btn_order_month).findViewById(R.id.buy_vip_iv_zhifubao)));

		AliPay.setPaidForTest(true);
		assertEquals("支付成功", toastAfter(plan(R.id.my_vip_btn_order_half_year).findViewById(R.id.buy_vip_iv_zhifubao)));
		// Logs in again before the screen is rebuilt, so the level read next is the one after
		// payment.
		login("13700190004");
		vip = Robolectric.buildActivity(MyVipActivity.class).setup().get();
		assertEquals("白金会员", text(vip, R.id.my_vip_tv_my_vip_level));
		// A member already at this level is refused the monthly plan with a toast instead of a new
		// order.
		assertEquals("可升级更高等级VIP", toastAfter(vip.findViewById(R.id.my_vip_btn_order_month)));
		assertEquals("非联通用户,请通过我的VIP升级",
				toastAfter(Robolectric.buildActivity(LiantongVipActivity.class).setup().get().findViewById(R.id.liantong_vip_btn_order_year)));
	}

	@Test
	public void liantongNumbersOrderOnTheLiantongScreenBySms() {
		login("18600190005");
		MyVipActivity vip = Robolectric.buildActivity(MyVipActivity.class).setup().get();
		assertEquals("联通用户,请通过联通专享升级vip", toastAfter(vip.findViewById(R.id.my_vip_btn_order_year)));
		LiantongVipActivity liantong = Robolectric.buildActivity(LiantongVipActivity.class).setup().get();
		assertEquals("普通会员", text(liantong, R.id.liantong_vip_tv_liantong_vip_level));
		assertEquals("请求成功，请注意接收短信!", toastAfter(liantong.findViewById(R.id.liantong_vip_btn_order_month)));
	}
}
