/*
 * Covers SettingActivity's rows: cache size and clearing, the feedback popup, the service phone
 * and market rating, the version check with a good and a failed download, and the about page.
 * setUp builds a fresh activity for each test after TestSupport.service(), and tests that change
 * files or package settings build another one. Feedback, the version check, downloads and page
 * loads finish later, so their results are waited on through TestSupport.waitFor.
 */
package com.galberio.movie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galberio.movie.R;
import com.galberio.movie.TestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	private SettingActivity activity;

	@Before
	public void setUp() {
		TestSupport.service();
		// setupActivity creates, starts and resumes the activity, so its views and their first
		// values are ready.
		activity = Robolectric.setupActivity(SettingActivity.class);
	}

	/**
	 * Writes size zero bytes and creates the folders first; only the file's length matters to the
	 * cache size.
	 */
	private static void write(File dir, String name, int size) throws Exception {
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name));
		out.write(new byte[size]);
		out.close();
	}

	private void waitForToast(String text) {
		TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Waits for a dialog shown after the one given. */
	private AlertDialog waitForDialog(AlertDialog before) {
		// Compares by reference with an earlier dialog, so passing null accepts any dialog at all.
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void showsTheSizeOfBothCacheFoldersAndClearsThem() throws Exception {
		TextView size = (TextView) activity.findViewById(R.id.setting_tv_cache_size);
		// With no cached files, the size label reads "0M".
		assertEquals("0M", size.getText().toString());
		File volley = new File(activity.getCacheDir(), "volley");
		File sd = new File(Environment.getExternalStorageDirectory(), "piao_piao_ba");
		// The file sits in a subfolder, so the size counts nested files. Both folders together
		// hold 1024 + 512 = 1536 bytes, which the screen shows as "1.50K".
		write(new File(volley, "sub"), "a", 1024);
		write(sd, "b.jpg", 512);
		// The activity is set up again so the label reflects the files written after setUp.
		activity = Robolectric.setupActivity(SettingActivity.class);
		size = (TextView) activity.findViewById(R.id.setting_tv_cache_size);
		assertEquals("1.50K", size.getText().toString());
		activity.findViewById(R.id.setting_iv_release_cache).performClick();
		// Clearing updates the label at once and removes both folders, the one under the cache
		// directory and the one on external storage.
		assertEquals("0M", size.getText().toString());
		assertEquals("缓存已清空", ShadowToast.getTextOfLatestToast());
		assertFalse(volley.exists() || sd.exists());
	}

	@Test
	public void feedbackRefusesEmptyTextAndSendsTheRest() {
		activity.findViewById(R.id.setting_iv_suggest).performClick();
		PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		View view = popup.getContentView();
		// Empty feedback is refused with a toast, and the popup stays open for a second try.
		view.findViewById(R.id.pop_suggest_iv_ok).performClick();
		assertEquals("请输入建议", ShadowToast.getTextOfLatestToast());
		((EditText) view.findViewById(R.id.pop_suggest_et_suggest)).setText("座位 再宽一点");
		view.findViewById(R.id.pop_suggest_iv_ok).performClick();
		// The popup closes as soon as text is sent; the success toast comes only after the service
		// answers.
		assertFalse(popup.isShowing());
		waitForToast("提交成功!");
	}

	@Test
	public void servicePhoneCallsAndRatingOpensTheMarketOrSaysThereIsNone() {
		activity.findViewById(R.id.setting_iv_service_tel).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's message is the same number the call intent dials below.
		assertEquals("116114", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the button posted to the main looper, so the call intent has been started
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(Uri.parse("tel:116114"), call.getData());

		// checkActivities(true) makes starting an intent that nothing resolves fail, so the first
		// rating click finds no market and shows the toast.
		shadowOf(activity.getApplication()).checkActivities(true);
		activity.findViewById(R.id.setting_iv_score).performClick();
		assertEquals("您还没有安装安卓市场", ShadowToast.getTextOfLatestToast());
		Uri market = Uri.parse("market://details?id=com.galberio.movie");
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "market.app";
		info.activityInfo.name = "market.app.Details";
		// Registers a handler for the VIEW intent on the market Uri, so the second click can start
		// it.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, market), info);
		activity.findViewById(R.id.setting_iv_score).performClick();
		assertEquals(market, shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
		activity.findViewById(R.id.setting_iv_check_new).performClick();
		AlertDialog offer = waitForDialog(null);
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// peek leaves the intent in place, so the next line can still take it.
		TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		byte[] apk = Files.readAllBytes(new File(install.getData().getPath()).toPath());
		// An APK is a zip file, and zip files begin with the bytes "PK"; ISO-8859-1 maps each byte
		// to one character for this check.
		assertEquals("PK", new String(apk, 0, 2, "ISO-8859-1"));
	}

	@Test
	public void aFailedDownloadIsReportedAndTheLatestVersionSaysSo() throws Exception {
		activity.findViewById(R.id.setting_iv_check_new).performClick();
		AlertDialog offer = waitForDialog(null);
		// Port 0 asks for any free port, which is closed again at once, so nothing listens on it
		// when http.proxyPort is aimed there.
		ServerSocket socket = new ServerSocket(0);
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "" + socket.getLocalPort());
		socket.close();
		try {
			offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			waitForToast("下载新版本失败");
		} finally {
			// The earlier proxy port is put back even if the wait throws, so other tests do not
			// inherit the closed port.
			System.setProperty("http.proxyPort", port);
		}
		// Raising the installed versionCode to 2 makes the check answer that this is already the
		// latest version.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 2;
		activity.findViewById(R.id.setting_iv_check_new).performClick();
		waitForToast("已经是最新版本");
		// No new dialog was shown: the latest one is still the first offer.
		assertEquals(offer, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aboutShowsTheServicesPage() {
		activity.findViewById(R.id.setting_iv_about).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class, intent).setup().get();
		WebView webView = (WebView) about.findViewById(R.id.about_wv);
		// The WebView must end up loading the service's about page; the URL is read from the
		// shadow once loading has been started.
		TestSupport.waitFor(() -> "http://service.ticket-app.example/about.html"
				.equals(shadowOf(webView).getLastLoadedUrl()));
	}
}
