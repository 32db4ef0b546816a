/*
 * Checks the unpaid and paid order lists, using BuyTicketsTest helpers to log in, pick seats and
 * confirm orders. The first test lists one unpaid order, opens payment from its row, cancels the
 * AliPay step, then cancels the order and expects a freshly built NoPayOrderActivity to list
 * nothing. The second test pays through the confirmation dialog with AliPay's test flag set, then
 * checks the row in MyOrderActivity, the SMS intent that row starts, and that the used tab empties
 * the list. alipayUnpaid resets that flag after every test so a paid setting cannot carry into the
 * next one.
 */
package com.galberio.movie.activity;

import static com.galberio.movie.activity.BuyTicketsTest.dialogAfter;
import static com.galberio.movie.activity.BuyTicketsTest.positive;
import static com.galberio.movie.activity.BuyTicketsTest.texts;
import static com.galberio.movie.activity.BuyTicketsTest.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alipay.android.app.sdk.AliPay;
import com.galberio.movie.R;
import com.galberio.movie.TestSupport;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

	@After
	public void alipayUnpaid() {
		AliPay.setPaidForTest(false);
	}

	/** The list once the screen has loaded it. */
	static ListView rows(Activity a, int id) {
		ListView lv = (ListView) a.findViewById(id);
		// The wait ends only once every adapter row also has a child view, so getChildAt reaches
		// every row; a list with fewer children than rows would leave rows unreadable.
		TestSupport.waitFor(() -> lv.getAdapter() != null && lv.getChildCount() == lv.getAdapter().getCount());
		return lv;
	}

	/**
	 * Joins the texts of the given views, each followed by "|", so a whole row compares as one
	 * string; for example, views showing "A" and "B" give "A|B|".
	 */
	static String row(View row, int... ids) {
		String s = "";
		for (int id : ids) {
			s += texts(row.findViewById(id)) + "|";
		}
		return s;
	}

	@Test
	public void unpaidOrdersAreListedCancelledAtTheServiceOrPaidWithAlipay() throws Exception {
		BuyTicketsTest.login("13700190002");
		BuyTicketsTest.pickSeats("2:1");
		NoPayOrderActivity noPay = Robolectric.buildActivity(NoPayOrderActivity.class).setup().get();
		ListView lv = rows(noPay, R.id.no_pay_order_lv);
		assertEquals(1, lv.getChildCount());
		// The show is expected tomorrow at 00:10, so the date is built from
		// LocalDate.now().plusDays(1) rather than written as a fixed value.
		assertEquals("星河远航|影院: 锦城影城(春熙店)|1号厅 2排1|上映时间: " + LocalDate.now().plusDays(1) + "  00:10|总价: 62.00|",
				row(lv.getChildAt(0), R.id.lv_item_nopay_tv_film_name, R.id.lv_item_nopay_tv_cinema_name, R.id.lv_item_nopay_tv_hall,
						R.id.lv_item_nopay_tv_show_time, R.id.lv_item_nopay_tv_total_money));

		// The row's confirm button starts payment with the "noPayOrder" action, and that intent is
		// then used to build BuyVipActivity.
		lv.getChildAt(0).findViewById(R.id.lv_item_nopay_btn_sure).performClick();
		Intent pay = shadowOf(noPay).getNextStartedActivity();
		assertEquals("noPayOrder", pay.getAction());
		BuyVipActivity buy = Robolectric.buildActivity(BuyVipActivity.class, pay).setup().get();
		// With the paid flag false, pressing the AliPay icon ends in a cancelled payment and the
		// order stays unpaid.
		assertEquals("支付已取消，订单未付款", toastAfter(buy.findViewById(R.id.buy_vip_iv_zhifubao)));

		// the stored login flag gone meanwhile: the cancel still reaches the service
		noPay.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putBoolean("LOGIN_STATE", false).commit();
		assertEquals("取消成功", toastAfter(lv.getChildAt(0).findViewById(R.id.lv_item_nopay_btn_canel)));
		noPay.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putBoolean("LOGIN_STATE", true).commit();
		// A new NoPayOrderActivity is built so the list is loaded again after the cancel, rather
		// than reusing the rows already shown.
		assertEquals(0, rows(Robolectric.buildActivity(NoPayOrderActivity.class).setup().get(), R.id.no_pay_order_lv).getChildCount());
	}

	@Test
	public void anOrderPaidWithAlipayIsConfirmedAndListedUnusedWithItsSmsText() throws Exception {
		BuyTicketsTest.login("13700190003");
		SureOrdersActivity order = BuyTicketsTest.sureOrder("3:1");
		// dialogAfter opens the confirmation dialog. The paid flag is set before positive()
		// confirms it, so the confirm takes the paid path.
		dialogAfter(order.findViewById(R.id.sure_order_btn_bottom));
		AliPay.setPaidForTest(true);
		assertEquals("支付成功", toastAfter(positive()));

		MyOrderActivity mine = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		ListView lv = rows(mine, R.id.my_order_lv);
		assertEquals(1, lv.getChildCount());
		String text = row(lv.getChildAt(0), R.id.lv_item_tv_film_name, R.id.lv_item_tv_cinema_name, R.id.lv_item_tv_hall, R.id.lv_item_tv_seat,
				R.id.lv_item_tv_show_time, R.id.lv_item_tv_ticket_number, R.id.lv_item_tv_ticket_price, R.id.lv_item_tv_oi_changepass);
		// A pattern is used because the redemption code is eight digits that change each time;
		// parentheses and pipes are escaped. Passing text as the message shows the real row if the
		// match fails.
		assertTrue(text, text.matches("星河远航\\|锦城影城\\(春熙店\\)\\|1号厅\\|座位: 3排1\\|开场时间: " + LocalDate.now().plusDays(1)
				+ "  00:10\\|票数: 1 张\\|票价: 62.00\\|兑换码: \\d{8}\\|"));
		lv.getChildAt(0).findViewById(R.id.lv_item_btn).performClick();
		Intent sms = shadowOf(mine).getNextStartedActivity();
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		// Only the start of the SMS body is fixed, because the order time that follows it changes
		// from run to run.
		assertTrue(sms.getStringExtra("sms_body").startsWith("电影名: 星河远航   ,:1号厅   ,座位:3排1   ,订购时间: "));

		mine.findViewById(R.id.my_order_used).performClick();
		// The order is unused, so switching to the used tab must bring the adapter's count down to
		// zero.
		TestSupport.waitFor(() -> lv.getAdapter().getCount() == 0);
	}
}
