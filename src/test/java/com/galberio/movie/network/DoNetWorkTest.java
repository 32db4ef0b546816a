/*
 * Tests DoNetWork, which runs a named method of a service class and reports through a callback.
 * The tests cover a progress dialog when one is asked for, a method found only by the exact
 * classes of its arguments, a successful result, a load on Wi-Fi alone, and onLoadingfailed when
 * nothing answers. run hands a Result to execute and polls until either callback has set its
 * value.
 */
package com.galberio.movie.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.galberio.movie.R;
import com.galberio.movie.TestSupport;
import com.galberio.movie.network.net_service.CheckNicknameService;
import com.galberio.movie.network.net_service.RecommendFilmService;
import com.galberio.movie.view.CustomProgressDialog;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DoNetWorkTest {
	/**
	 * JUnit makes a new instance per test, so each test gets its own plain activity.
	 */
	private final Activity activity = Robolectric.setupActivity(Activity.class);

	/** Records what DoNetWork reports: the map on success, "failed" on failure. */
	private static class Result implements DoNetWork.Callback {
		/**
		 * Stays null until a callback fires, which is what run polls on.
		 */
		Object value;
		public void onLoadingSuccess(Map resultMap) { value = resultMap; }
		public void onLoadingfailed() { value = "failed"; }
		public void onLoading() {}
	}

	private Object run(DoNetWork doNetWork, Class service, String method, Object... params) {
		final Result result = new Result();
		doNetWork.execute(result, service, method, params);
		TestSupport.waitFor(() -> result.value != null);
		return result.value;
	}

	@Test
	public void findsTheMethodByExactArgumentClassesAndAddsConnect() throws Exception {
		DoNetWork doNetWork = new DoNetWork(activity, true, "检查中...");
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Passing true shows a CustomProgressDialog at once, with the given message.
		assertTrue(dialog instanceof CustomProgressDialog && dialog.isShowing());
		assertEquals("检查中...", ((TextView) dialog.findViewById(R.id.id_tv_loadingmsg)).getText().toString());
		Map map = (Map) run(doNetWork, CheckNicknameService.class, "checkNickname",
				new HashMap<String, String>(), new ArrayList<Object>());
		// A successful call leaves "connected" under "connect" and has closed the dialog by the
		// time the result is seen.
		assertEquals("connected", map.get("connect"));
		assertFalse(dialog.isShowing());
		// A LinkedList is no ArrayList: no such method, so the load fails.
		assertEquals("failed", run(new DoNetWork(activity, false, ""), CheckNicknameService.class,
				"checkNickname", new HashMap<String, String>(), new LinkedList<Object>()));
	}

	@Test
	public void aWifiOnlyDeviceLoads() {
		TestSupport.service();
		ConnectivityManager cm = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Removing mobile network info while Wi-Fi is active checks that loading does not need a
		// mobile network.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		Map map = (Map) run(new DoNetWork(activity, false, ""), RecommendFilmService.class, "getRecommendFilm", new HashMap<String, String>());
		assertEquals(4, ((List) map.get("recommendFilm1")).size());
	}

	@Test
	public void aRequestNobodyAnswersEndsInOnLoadingfailed() throws Exception {
		// Port 0 picks a free port; closing the socket leaves that port with no listener.
		ServerSocket socket = new ServerSocket(0);
		int closedPort = socket.getLocalPort();
		socket.close();
		// Both properties are saved first because system properties are shared by the whole JVM
		// and the tests that follow.
		String host = System.getProperty("http.proxyHost"), port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + closedPort);
		try {
			assertEquals("failed", run(new DoNetWork(activity, false, ""), RecommendFilmService.class,
					"getRecommendFilm", new HashMap<String, String>()));
		} finally {
			restore("http.proxyHost", host);
			restore("http.proxyPort", port);
		}
	}

	static void restore(String key, String value) {
		// System.setProperty throws on a null value, so a property that was absent is cleared
		// instead.
		if (value == null) {
			System.clearProperty(key);
		} else {
			System.setProperty(key, value);
		}
	}
}
