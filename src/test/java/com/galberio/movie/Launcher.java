package com.galberio.movie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.galberio.movie.activity.WelcomeActivity;
import com.galberio.movie.view.m_gallay.MyGallery;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command, not a test (surefire's default patterns leave it out): launches the app as
 * Android does, under Robolectric with the ticket service stand-in behind the proxy setting.
 * WelcomeActivity starts, each activity the app asks for is started in turn (the guide's last page
 * tapped, as a person does) until the main screen, and what that screen shows is printed.
 * mvn -q -o test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void launch() {
		TestSupport.service();
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Activity guide = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		ViewPager pages = (ViewPager) guide.findViewById(R.id.guide_main_viewpager);
		if (pages != null) {
			System.out.println("guide: " + pages.getAdapter().getCount() + " pages; the last one tapped");
			pages.setCurrentItem(pages.getAdapter().getCount() - 1);
			shadowOf(Looper.getMainLooper()).idle();
			ArrayList<View> last = new ArrayList<View>();
			pages.findViewsWithText(last, "点击进入", View.FIND_VIEWS_WITH_TEXT);
			((View) last.get(0).getParent()).performClick();
		}
		Activity main = start(shadowOf(guide).getNextStartedActivity());
		TestSupport.waitFor(() -> main.findViewById(R.id.gallery) != null
				&& ((ListView) main.findViewById(R.id.tab02_lv_cinemas)).getAdapter() != null
				&& ((ListView) main.findViewById(R.id.tab03_lv_a2a_info)).getAdapter() != null);

		TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
		System.out.println("tabs: " + tabHost.getTabWidget().getTabCount() + ", tab " + (tabHost.getCurrentTab() + 1) + " chosen");
		System.out.println("city: " + text(main, R.id.tab01_tv_city));
		System.out.println("films tab: " + ((MyGallery) main.findViewById(R.id.gallery)).getAdapter().getCount()
				+ " hot films, showing " + text(main, R.id.tab1_pager1_tv_film_name));
		System.out.println("cinemas tab: " + rows((ListView) main.findViewById(R.id.tab02_lv_cinemas), R.id.cinema_lv_item_tv_cinema_name));
		System.out.println("activities tab: " + rows((ListView) main.findViewById(R.id.tab03_lv_a2a_info), R.id.lv_item_a2a_title));
		System.out.println("mine tab: " + text(main, R.id.mine_unlogin_tv_top_user_name));
	}

	/** The host's part: start the activity the intent names. */
	private static Activity start(Intent intent) {
		System.out.println("start " + intent.getComponent().getShortClassName());
		try {
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String rows(ListView list, int id) {
		ListAdapter adapter = list.getAdapter();
		ArrayList<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			rows.add(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
		}
		return adapter.getCount() + " " + rows;
	}
}
