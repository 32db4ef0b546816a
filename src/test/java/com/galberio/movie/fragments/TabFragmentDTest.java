/*
 * Checks the "mine" panel of the fourth tab. Logged out, it shows the unlogged header and sends
 * every personal entry to the login screen. Logged in, it shows the user's name, score and type
 * and opens each entry's own screen. opened clicks every entry in ENTRIES order and records the
 * simple name of the activity each click started. The share entry is tested on its own: it offers
 * platforms in a dialog, reports the share result in a second dialog, and shows nothing when the
 * result comes after the tab has been removed.
 */
package com.galberio.movie.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galberio.movie.R;
import com.galberio.movie.TestSupport;
import com.galberio.movie.activity.AppRecomentActivity;
import com.galberio.movie.activity.LiantongVipActivity;
import com.galberio.movie.activity.LoginActivity;
import com.galberio.movie.activity.LoginActivityTest;
import com.galberio.movie.activity.MainActivity;
import com.galberio.movie.activity.MyOrderActivity;
import com.galberio.movie.activity.MyVipActivity;
import com.galberio.movie.activity.NoPayOrderActivity;
import com.galberio.movie.activity.PersonalSettingActivity;
import com.galberio.movie.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TabFragmentDTest {
	/**
	 * The order here fixes the order of the expected names in the test.
	 */
	private static final int[] ENTRIES = { R.id.mine_iv_my_order, R.id.mine_iv_nopay_order, R.id.mine_iv_vip_upgrade,
			R.id.mine_iv_liantong_exclusive, R.id.mine_iv_share_friends, R.id.mine_iv_personal_setting,
			R.id.mine_ib_setting, R.id.mine_iv_app_recommended };

	/** The screen each entry opens, in the order of ENTRIES; null where none opens. */
	private static String[] opened(MainActivity main) {
		String[] names = new String[ENTRIES.length];
		for (int i = 0; i < ENTRIES.length; i++) {
			main.findViewById(ENTRIES[i]).performClick();
			// getNextStartedActivity consumes the intent, so each click is read on its own and an
			// entry that starts nothing yields null.
			android.content.Intent next = shadowOf(main).getNextStartedActivity();
			// The regex strips everything up to the last dot, e.g. ".activity.MyOrderActivity"
			// becomes "MyOrderActivity".
			names[i] = next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", "");
		}
		return names;
	}

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	@Test
	public void loggedOutEntriesLeadToLoginAndLoggedInTheyOpenTheirScreens() {
		TestSupport.service();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		assertEquals(View.VISIBLE, main.findViewById(R.id.mine_rl_top_unlogin).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.mine_rl_top_logined).getVisibility());
		assertEquals("(未登录)", text(main, R.id.mine_unlogin_tv_top_user_name));
		String login = LoginActivity.class.getSimpleName();
		// Logged out, the first six entries go to login, while settings and app recommendations
		// open regardless.
		assertEquals(String.join(",", login, login, login, login, login, login, SettingActivity.class.getSimpleName(),
				AppRecomentActivity.class.getSimpleName()), String.join(",", opened(main)));

		main = LoginActivityTest.loggedInMain().get();
		assertEquals(View.VISIBLE, main.findViewById(R.id.mine_rl_top_logined).getVisibility());
		// The nickname comes from the static user info held on MainActivity after login.
		assertEquals(MainActivity.userInfoEntity.getData().getUi_nickname() + "(已登录)", text(main, R.id.mine_tv_top_user_name));
		assertEquals("积分: 0 分", text(main, R.id.mine_tv_top_user_score));
		assertEquals("注册会员", text(main, R.id.mine_tv_top_user_type));
		String[] names = opened(main);
		// String.join writes a null element as "null", so the share entry's null from opened
		// matches the null given here.
		assertEquals(String.join(",", MyOrderActivity.class.getSimpleName(), NoPayOrderActivity.class.getSimpleName(),
				MyVipActivity.class.getSimpleName(), LiantongVipActivity.class.getSimpleName(), null,
				PersonalSettingActivity.class.getSimpleName(), SettingActivity.class.getSimpleName(),
				AppRecomentActivity.class.getSimpleName()), String.join(",", names));
	}

	@Test
	public void shareHandsTheChosenPlatformsTextToShareSdkAndShowsItsResult() throws Exception {
		MainActivity main = LoginActivityTest.loggedInMain().get();
		TabFragmentD tab = (TabFragmentD) main.getFragmentManager().findFragmentById(R.id.layout_tab04);
		// The share texts arrive asynchronously, and the share entry needs them before it is
		// clicked.
		TestSupport.waitFor(() -> tab.msgShareInfoList != null);
		main.findViewById(R.id.mine_iv_share_friends).performClick();
		AlertDialog platforms = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("微信好友", shadowOf(platforms).getItems()[1].toString());
		// Item 1 is the WeChat friends entry checked just above.
		shadowOf(platforms).clickOnItem(1);
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != platforms);
		// The result message carries a trailing space.
		assertEquals("分享成功 ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		String shared = ShadowLog.getLogsForTag("ShareSDK").get(ShadowLog.getLogsForTag("ShareSDK").size() - 1).msg;
		// The last ShareSDK log line must carry item 1's template text and URL joined by one
		// space.
		assertTrue(shared, shared.contains(tab.msgShareInfoList.get(1).getMs_temp() + " " + tab.msgShareInfoList.get(1).getMs_url()));

		// a result that arrives once the tab has left the screen shows no dialog
		main.findViewById(R.id.mine_iv_share_friends).performClick();
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(shown).clickOnItem(1);
		// commitNow removes the tab synchronously, before the share result comes back.
		main.getFragmentManager().beginTransaction().remove(tab).commitNow();
		// Two onComplete log lines mean both shares have finished, the earlier one included.
		TestSupport.waitFor(() -> ShadowLog.getLogsForTag("onComplete------------------>").size() == 2);
		// Gives anything posted after the log line time to be queued before the main looper is
		// idled.
		Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();
		// The platform chooser is still the latest dialog, so no result dialog appeared.
		assertEquals(shown, ShadowAlertDialog.getLatestAlertDialog());
	}
}
