/*
 * Exercises the first tab of the main screen. Hot and coming films show either as a poster pager
 * kept in step with a gallery strip or as lists, and taps open FilmInfoActivity with the chosen
 * film. The tests also cover a retry panel after a failed load, and a recreation that happens
 * while loads are pending. Failures are forced by pointing the HTTP proxy port at a port nothing
 * listens on. name idles the main looper before reading the shown film name, and film checks a
 * started intent's target and pulls out the film it carries.
 */
package com.galberio.movie.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galberio.movie.R;
import com.galberio.movie.TestSupport;
import com.galberio.movie.activity.FilmInfoActivity;
import com.galberio.movie.activity.MainActivity;
import com.galberio.movie.entity.RecommendFilmEntity.RecommendFilm;
import com.galberio.movie.view.m_gallay.MyGallery;

import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TabFragmentATest {

	@Test
	public void hotAndComingFilmsInGalleryOrListATapOpensTheFilm() {
		TestSupport.service();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.waitFor(() -> main.findViewById(R.id.gallery) != null);
		MyGallery gallery = (MyGallery) main.findViewById(R.id.gallery);
		ViewPager pager = (ViewPager) main.findViewById(R.id.tab1_pager1_vp_middle);
		assertEquals(4, gallery.getAdapter().getCount());
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals("星河远航", name(main));
		// 海报与底部图片条同步，片名跟随
		pager.setCurrentItem(2);
		// Paging the poster pager moves the gallery selection at once.
		assertEquals(2, gallery.getSelectedItemPosition());
		assertEquals("深海谜踪", name(main));
		gallery.setSelection(3);
		// The other direction is not immediate: selecting in the gallery moves the pager only
		// later, so the test polls.
		TestSupport.waitFor(() -> pager.getCurrentItem() == 3);
		assertEquals("小熊回家", name(main));
		// 点海报打开该影片
		pager.setCurrentItem(0, false);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Of the pages the pager keeps, only the one whose left edge equals scrollX is on
			// screen, so only it is clicked.
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				pager.getChildAt(i).performClick();
			}
		}
		assertEquals("星河远航", film(shadowOf(main).getNextStartedActivity()).getFi_cn());

		// 即将上映，再切回正在热映
		main.findViewById(R.id.tab01_iv_change_film).performClick();
		// The coming list has three films, against four hot ones.
		assertEquals(3, ((MyGallery) main.findViewById(R.id.gallery)).getAdapter().getCount());
		assertEquals("雪山之巅", name(main));
		// 列表模式，再切回图片模式
		main.findViewById(R.id.tab01_iv_change_bottom_view).performClick();
		ListView coming = (ListView) main.findViewById(R.id.tab01_pager3_lv_coming_film);
		assertEquals(3, coming.getAdapter().getCount());
		// Position and id 1 select the second coming film.
		coming.performItemClick(null, 1, 1);
		assertEquals("机械之心", film(shadowOf(main).getNextStartedActivity()).getFi_cn());
		// Switching back to hot films while the list is shown still updates the poster title.
		main.findViewById(R.id.tab01_iv_change_film).performClick();
		assertEquals("星河远航", name(main));
		main.findViewById(R.id.tab01_iv_change_bottom_view).performClick();
		assertEquals(4, ((ListView) main.findViewById(R.id.tab01_pager2_lv_hot_film)).getAdapter().getCount());
		main.findViewById(R.id.tab01_iv_change_bottom_view).performClick();
		assertEquals(4, ((MyGallery) main.findViewById(R.id.gallery)).getAdapter().getCount());
	}

	@Test
	public void aFailedLoadShowsTheRetryPanelWhoseButtonLoadsAgain() throws Exception {
		TestSupport.service();
		// Binding port 0 gets a free port; the try closes the socket, so nothing listens there
		// afterwards.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View failed = main.findViewById(R.id.tab01_network_loading_rl_failed);
		// The load fails off the main thread, so the test polls until the retry panel shows.
		TestSupport.waitFor(() -> failed.getVisibility() == View.VISIBLE);
		// While the retry panel shows, the bottom view stays hidden.
		assertEquals(View.GONE, main.findViewById(R.id.tab01_rl_bottom_view).getVisibility());

		// service is called again before the retry so that this load can succeed.
		TestSupport.service();
		main.findViewById(R.id.tab01_network_loading_btn_reflesh).performClick();
		TestSupport.waitFor(() -> main.findViewById(R.id.gallery) != null);
		// A successful retry hides the retry panel again.
		assertEquals(View.GONE, failed.getVisibility());
		assertEquals("星河远航", name(main));
	}

	@Test
	public void aMainScreenRecreatedWhileLoadingKeepsOneFragmentPerTabAndTheOldOnesIgnoreTheirFailedLoads() throws Exception {
		TestSupport.service();
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		// the tabs' loads wait until the screen has been recreated (a rotation), then fail
		CountDownLatch rotated = new CountDownLatch(1);
		// The serial executor runs one task at a time, so this blocker holds back every task
		// queued after it until the latch opens.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				rotated.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		try {
			controller.recreate();
		} finally {
			// Opening the latch in finally frees the executor even if recreate throws, so no
			// queued task stays blocked for later tests.
			rotated.countDown();
		}
		MainActivity main = controller.get();
		for (int tab : new int[] { R.id.layout_tab01, R.id.layout_tab02, R.id.layout_tab03, R.id.layout_tab04 }) {
			// One child per tab container shows that the recreated screen added no second fragment
			// on top of the restored one.
			assertEquals(1, ((ViewGroup) main.findViewById(tab)).getChildCount());
		}
		// The test waits on tab02's failure panel and then expects tab01's to show as well,
		// without a further wait.
		TestSupport.waitFor(() -> main.findViewById(R.id.tab02_network_loading_rl_failed).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, main.findViewById(R.id.tab01_network_loading_rl_failed).getVisibility());
	}

	private static String name(MainActivity main) {
		// Posted title updates land only when the main looper runs, so it is idled before reading.
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) main.findViewById(R.id.tab1_pager1_tv_film_name)).getText().toString();
	}

	private static RecommendFilm film(Intent intent) {
		assertEquals(FilmInfoActivity.class.getName(), intent.getComponent().getClassName());
		return (RecommendFilm) intent.getSerializableExtra("recommendFilm");
	}
}
