/*
 * Follows the app from a cold start. The application logs its start event and its map key result,
 * WelcomeActivity hands off to GuideActivity, and the last of the guide's four pages leads to
 * MainActivity. A second start passes through the guide straight to the main screen. launch waits
 * for WelcomeActivity's hand-off on the application, since it does not arrive during setup. start
 * checks an intent's target before building that activity from it. The main screen is then checked
 * for its tabs, city, gallery, footbar slide and back-key warning.
 */
package com.galberio.movie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.galberio.movie.R;
import com.galberio.movie.TestSupport;
import com.galberio.movie.application.MyApplication;
import com.galberio.movie.view.m_gallay.MyGallery;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	/** Launches WelcomeActivity and takes the guide intent it hands to the application. */
	private static Intent launch() {
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// The guide intent is started on the application rather than the activity, and only after
		// setup returns, so the test polls until it shows up.
		TestSupport.waitFor(() -> app.peekNextStartedActivity() != null);
		Intent guide = app.getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
		return guide;
	}

	private static <T extends Activity> T start(Intent intent, Class<T> type) {
		// Fails early if the intent targets another screen than the one the caller expects.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void firstStartGuidesToTheMainScreenLaterStartsGoStraightThere() {
		TestSupport.service();
		// MyApplication: the start event went to MTA, the map manager was refused its key
		assertTrue(ShadowLog.getLogsForTag("StatService").get(0).msg.contains("event onCreate"));
		assertNotNull(MyApplication.getInstance().mBMapManager);
		assertEquals("Key错误!", ShadowLog.getLogsForTag("百度key").get(0).msg);

		GuideActivity guide = start(launch(), GuideActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_main_viewpager);
		assertEquals(4, pager.getAdapter().getCount());
		// Page index 3 is the last of the four pages.
		pager.setCurrentItem(3);
		// Runs pending main-looper work so the pager lays out the page it moved to.
		shadowOf(Looper.getMainLooper()).idle();
		// The pager also keeps neighbouring pages as children, so only the child holding the
		// "点击进入" text is clicked.
		for (int i = 0; i < pager.getChildCount(); i++) {
			ArrayList<View> found = new ArrayList<View>();
			pager.getChildAt(i).findViewsWithText(found, "点击进入", View.FIND_VIEWS_WITH_TEXT);
			if (!found.isEmpty()) {
				pager.getChildAt(i).performClick();
			}
		}
		// The guide finishes itself once it has started the main screen.
		assertTrue(guide.isFinishing());
		MainActivity main = start(shadowOf(guide).getNextStartedActivity(), MainActivity.class);

		TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
		assertEquals(4, tabHost.getTabWidget().getTabCount());
		assertEquals("成都", ((TextView) main.findViewById(R.id.tab01_tv_city)).getText().toString());
		// The gallery is added only after the film list has loaded, so the test waits for it.
		TestSupport.waitFor(() -> main.findViewById(R.id.gallery) != null);
		assertEquals(4, ((MyGallery) main.findViewById(R.id.gallery)).getAdapter().getCount());
		TestSupport.waitFor(() -> "星河远航".equals(((TextView) main.findViewById(R.id.tab1_pager1_tv_film_name)).getText().toString()));

		// the footbar slides under the chosen tab
		View footbar = main.findViewById(R.id.tv_footbar);
		tabHost.getTabWidget().getChildTabViewAt(2).performClick();
		// Lets the footbar's slide run for 500 ms of main-looper time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(2, tabHost.getCurrentTab());
		// The footbar moves by its own width per tab: for tab 2, translationX is width × 2, within
		// half a pixel.
		assertEquals(footbar.getLayoutParams().width * 2, footbar.getTranslationX(), 0.5f);

		// back once only warns
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());

		// a later start skips the guide
		GuideActivity again = start(launch(), GuideActivity.class);
		// On the second start the guide sets no pager content and finishes at once, forwarding to
		// the main screen.
		assertNull(again.findViewById(R.id.guide_main_viewpager));
		assertTrue(again.isFinishing());
		start(shadowOf(again).getNextStartedActivity(), MainActivity.class);
	}
}
