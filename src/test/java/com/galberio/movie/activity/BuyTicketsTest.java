/*
 * Walks a ticket purchase end to end: a user is registered and logged in, tomorrow's first show at
 * the first cinema is chosen, and the seat web page is played by fetching its URL and replaying
 * the redirect to the page's client. The confirmation screen this produces is then checked for its
 * totals, its payment options and a load that never arrived. The static helpers build on each
 * other in order, each using the intent or screen the previous one produced, and other tests call
 * them too.
 */
package com.galberio.movie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galberio.movie.R;
import com.galberio.movie.TestSupport;
import com.galberio.movie.tool.NetUtil;
import com.galberio.movie.tool.UrlUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BuyTicketsTest {

	/** Registers the number at the service and logs it in from the Mine tab's login button. */
	static void login(String phone) {
		// The service must be up before the registration post below, which goes straight through
		// NetUtil rather than through a screen.
		TestSupport.service();
		List<NameValuePair> p = new ArrayList<NameValuePair>();
		p.add(new BasicNameValuePair("useraccount", phone));
		p.add(new BasicNameValuePair("password", "pw"));
		NetUtil.doPostJson(UrlUtil.user_reg, null, null, p);
		// The login screen finishing is taken as the sign that the login was accepted.
		TestSupport.waitFor(LoginActivityTest.logIn(LoginActivityTest.openLogin(), phone, "pw")::isFinishing);
	}

	/** The "choose seat" of tomorrow's first show at the first cinema: the intent it starts. */
	static Intent chooseSeat() {
		CinemaDetailActivity cinema = Robolectric.buildActivity(CinemaDetailActivity.class, CinemasTabTest.cinemaFromTab(0)).setup().get();
		// The first wait lets today's load end before the tomorrow tap, so the second wait sees
		// tomorrow's rows. Tomorrow lists every show whatever the time of day.
		CinemaDetailActivityTest.shows(cinema);
		cinema.findViewById(R.id.cinema_detail_btn_tomorrow).performClick();
		CinemaDetailActivityTest.shows(cinema);
		ListView lv = (ListView) cinema.findViewById(R.id.cinema_detail_lv_film_chose_seat);
		// Row 0 is tomorrow's earliest show, the 00:10 one the confirmation later reports.
		lv.getChildAt(0).findViewById(R.id.film_show_item_btn_chose).performClick();
		return shadowOf(cinema).getNextStartedActivity();
	}

	/** Plays the browser on the seat page: picks the seats, and tells the page's client where the page sent it. */
	static Intent pickSeats(String seats) throws Exception {
		WanDaChoseSeatActivity page = Robolectric.buildActivity(WanDaChoseSeatActivity.class, chooseSeat()).setup().get();
		WebView web = (WebView) page.findViewById(R.id.chose_seat_web_view);
		// The seats go on as one more query parameter, so the last loaded URL must already carry a
		// query string.
		HttpURLConnection conn = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl() + "&seats=" + seats).openConnection();
		// With redirects not followed, the 302 and its Location header stay visible instead of
		// being fetched.
		conn.setInstanceFollowRedirects(false);
		assertEquals(302, conn.getResponseCode());
		// Handing the Location to onPageStarted makes the activity's client react as it would to a
		// real navigation, and that reaction starts the next screen.
		shadowOf(web).getWebViewClient().onPageStarted(web, conn.getHeaderField("Location"), null);
		return shadowOf(page).getNextStartedActivity();
	}

	/** A new order for the seats, on its confirmation screen once loaded. */
	static SureOrdersActivity sureOrder(String seats) throws Exception {
		SureOrdersActivity order = Robolectric.buildActivity(SureOrdersActivity.class, pickSeats(seats)).setup().get();
		// The film name is filled only once the order has loaded, so an empty name means the
		// screen is still waiting.
		TestSupport.waitFor(() -> text(order, R.id.sure_order_tv_film_name).length() > 0);
		return order;
	}

	static String text(Activity a, int id) {
		return texts(a.findViewById(id));
	}

	static String texts(View v) {
		// A TextView, which includes buttons and edit fields, gives its own text and its children
		// are not visited. Any other group joins its children's texts depth first, and a plain
		// view gives an empty string.
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		String s = "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			s += texts(((ViewGroup) v).getChildAt(i));
		}
		return s;
	}

	/** Clicks and waits for a new dialog: its custom view's text or its message. */
	static String dialogAfter(View button) {
		// The dialog shown before the click is kept so that the wait detects a new one by
		// identity, even when its text is the same.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		button.performClick();
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return shadowOf(d).getView() == null ? shadowOf(d).getMessage().toString() : texts(shadowOf(d).getView());
	}

	static View positive() {
		return ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE);
	}

	/** Clicks and waits for a new toast: its text. */
	static String toastAfter(View button) {
		// Counting toasts rather than comparing text means a toast that repeats the previous text
		// still counts as new.
		int shown = ShadowToast.shownToastCount();
		button.performClick();
		TestSupport.waitFor(() -> ShadowToast.shownToastCount() > shown);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void chooseSeatOpensTheSeatPageWhosePayPageConfirmsTheOrderAndAlipayAnswersUnpaid() throws Exception {
		login("13700190001");
		assertEquals(WanDaChoseSeatActivity.class.getName(), chooseSeat().getComponent().getClassName());
		SureOrdersActivity order = sureOrder("1:1,1:2");
		// The total of 124.00 is the 120.00 ticket price plus the 4.00 charge. The seats given as
		// 1:1,1:2 appear separated by a space.
		assertEquals("星河远航|影院位置: 锦城影城(春熙店)|座位: 1:1 1:2|总票价:120.00|手续费: 4.00|票数: 2张|总价: 124.00",
				text(order, R.id.sure_order_tv_film_name) + "|" + text(order, R.id.sure_order_tv_cinema_address) + "|"
						+ text(order, R.id.sure_order_tv_seat) + "|" + text(order, R.id.sure_order_tv_ticket_total_price) + "|"
						+ text(order, R.id.sure_order_tv_ticket_charge) + "|" + text(order, R.id.sure_order_tv_ticket_number) + "|"
						+ text(order, R.id.sure_order_tv_total_pay_money));
		assertEquals("开场时间: " + LocalDate.now().plusDays(1) + " 00:10", text(order, R.id.sure_order_tv_film_showtime));

		// the limits of an ordinary member, then Alipay, which (stand-in) answers unpaid
		assertEquals("当月可购数:  0张\n当日可够数:  0张\n", dialogAfter(order.findViewById(R.id.sure_order_btn_bottom)));
		assertEquals("支付已取消，订单未付款", toastAfter(positive()));

		// CaiFuTong and UnionPay: the selector moves, and they say "coming"
		int[][] ways = { { R.id.sure_order_iv_chaifutong, R.id.sure_order_iv_select2 }, { R.id.sure_order_iv_yinlian, R.id.sure_order_iv_select3 } };
		for (int[] way : ways) {
			order.findViewById(way[0]).performClick();
			// The tapped option's selector must take the select1 drawable while the first option's
			// selector loses its background.
			assertEquals(R.drawable.select1, shadowOf(order.findViewById(way[1]).getBackground()).getCreatedFromResId());
			assertNull(order.findViewById(R.id.sure_order_iv_select1).getBackground());
			// The first dialog shows the purchase limits; its positive button opens the second
			// dialog, whose message is checked.
			dialogAfter(order.findViewById(R.id.sure_order_btn_bottom));
			assertEquals("功能升级中，敬请期待", dialogAfter(positive()));
		}

		// the order stands unpaid: the seat page sends the person to the unpaid orders
		assertEquals(NoPayOrderActivity.class.getName(), pickSeats("1:3").getComponent().getClassName());

		// a confirmation whose order did not load: confirming the limits starts no payment and does not crash
		SureOrdersActivity none = Robolectric.buildActivity(SureOrdersActivity.class, new Intent().putExtra("randomCode", "none")).setup().get();
		// The latest dialog right after setup is taken as the loading indicator, and its hiding
		// marks the end of the failed load.
		Dialog loading = ShadowDialog.getLatestDialog();
		TestSupport.waitFor(() -> !loading.isShowing());
		dialogAfter(none.findViewById(R.id.sure_order_btn_bottom));
		positive().performClick();
		// Idling the main looper runs any work the positive click posted, so a crash there would
		// surface before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", text(none, R.id.sure_order_tv_film_name));
	}
}
