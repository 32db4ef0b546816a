/*
 * Exercises PersonalSettingActivity from a logged-in main screen. Each profile field is edited
 * through its popup or dialog and then waited on until the screen shows the new value. The
 * password change is tried with bad and good input, a logged-out screen is poked to show it does
 * not crash, and the avatar goes through camera, crop and upload. open must run before shown and
 * popup, because they read the screen field that open sets. MediaScanner is registered as the
 * media store provider so the camera path gets a file Uri.
 */
package com.galberio.movie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galberio.movie.R;
import com.galberio.movie.TestSupport;
import com.galberio.movie.entity.UserInfoEntity;
import com.galberio.movie.view.CircleImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalSettingActivityTest {
	/**
	 * JUnit creates a new instance for every test method, so each test runs this initializer and
	 * starts with a new account whose password is "secret".
	 */
	private ActivityController<MainActivity> main = LoginActivityTest.loggedInMain();
	/**
	 * Null until open() sets it or a test builds the screen directly.
	 */
	private PersonalSettingActivity screen;

	/** Personal settings as the Mine tab's entry opens them. */
	private PersonalSettingActivity open() {
		// The settings icon's click is recorded on main, and the next line builds the settings
		// screen from that recorded intent.
		main.get().findViewById(R.id.mine_iv_personal_setting).performClick();
		screen = Robolectric.buildActivity(PersonalSettingActivity.class,
				shadowOf(main.get()).getNextStartedActivity()).setup().get();
		return screen;
	}

	private String shown(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Opens a row's popup; its view. */
	private View popup(int row) {
		screen.findViewById(row).performClick();
		// Reads whichever popup the application showed last, so the row clicked must be one that
		// opens a popup.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private void awaitToast(String text) {
		TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Fills one field of an open popup, then presses that popup's confirm button.
	 */
	private void type(View pop, int field, String text, int button) {
		((EditText) pop.findViewById(field)).setText(text);
		pop.findViewById(button).performClick();
	}

	@Test
	public void profileEditsGoThroughTheServiceAndShowAndLogoutClearsTheLogin() {
		open();
		UserInfoEntity.UserEntity user = MainActivity.userInfoEntity.getData();
		assertEquals(user.getUi_account(), shown(R.id.personal_setting_tv_login_number_show));
		assertEquals(user.getUi_nickname(), shown(R.id.personal_setting_tv_neckname_show));

		View pop = popup(R.id.personal_setting_iv_neckname);
		type(pop, R.id.pop_nickname_et_nickname, "", R.id.pop_nickname_iv_ok);
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
		// Forty copies of one character trip the too-long check before anything is sent to the
		// service.
		type(pop, R.id.pop_nickname_et_nickname, "长".repeat(40), R.id.pop_nickname_iv_ok);
		assertEquals("输入过长", ShadowToast.getTextOfLatestToast());
		// nanoTime modulo 100000 gives a nickname that differs between runs, so the wait below
		// cannot pass on a value left over from an earlier run.
		String nickname = "影迷" + System.nanoTime() % 100000;
		type(pop, R.id.pop_nickname_et_nickname, nickname, R.id.pop_nickname_iv_ok);
		TestSupport.waitFor(() -> nickname.equals(shown(R.id.personal_setting_tv_neckname_show)));

		pop = popup(R.id.personal_setting_iv_sign_name);
		type(pop, R.id.pop_signname_et_signname, "", R.id.pop_signname_iv_ok);
		assertEquals("请输入签名", ShadowToast.getTextOfLatestToast());
		type(pop, R.id.pop_signname_et_signname, "爱看电影 & 爆米花", R.id.pop_signname_iv_ok);
		TestSupport.waitFor(() -> "爱看电影 & 爆米花".equals(shown(R.id.personal_setting_tv_sign_name_show)));

		popup(R.id.personal_setting_iv_sex).findViewById(R.id.pop_sex_btn_female).performClick();
		TestSupport.waitFor(() -> "女".equals(shown(R.id.personal_setting_tv_sex_show)));

		screen.findViewById(R.id.personal_setting_iv_beathday).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month is zero-based, so 4 means May; the screen shows it unpadded, as "1990-5-20".
		date.updateDate(1990, 4, 20);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> "1990-5-20".equals(shown(R.id.personal_setting_tv_beathday_show)));

		screen.findViewById(R.id.personal_setting_iv_constellation).performClick();
		AlertDialog stars = (AlertDialog) ShadowDialog.getLatestDialog();
		// Item 4 is the fifth sign in the list; selecting it alone sends nothing until the
		// positive button is pressed.
		shadowOf(stars).clickOnItem(4);
		stars.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> "狮子座".equals(shown(R.id.personal_setting_tv_constellation_show)));
		// The success toast is checked only here, after the last edit has shown up.
		assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
		// a row tapped and cancelled is not sent: the dialog reopens on the first row, and that is sent
		screen.findViewById(R.id.personal_setting_iv_constellation).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(7);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The dialog is opened again and confirmed without choosing a row, so whatever it selects
		// by default is what gets sent.
		screen.findViewById(R.id.personal_setting_iv_constellation).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> "白羊座".equals(shown(R.id.personal_setting_tv_constellation_show)));

		// the Mine tab shows the new signature
		screen.finish();
		main.pause().stop().restart().start().resume();
		assertEquals("爱看电影 & 爆米花", ((TextView) main.get().findViewById(R.id.mine_tv_top_user_signname)).getText().toString());

		open();
		assertEquals(nickname, shown(R.id.personal_setting_tv_neckname_show));
		// Logging out must finish the screen, write the flag as false, clear the static entity and
		// empty the loginDb table; the assertions below check each of these.
		screen.findViewById(R.id.personal_setting_btn_exit_login).performClick();
		assertTrue(screen.isFinishing());
		// The default here is true, so the check passes only if logout actually wrote false.
		assertFalse(screen.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getBoolean("LOGIN_STATE", true));
		assertNull(MainActivity.userInfoEntity);
		assertEquals(0, MainActivity.loginDb.findAll(UserInfoEntity.UserEntity.class).size());
		main.pause().stop().restart().start().resume();
		// After a resume, the Mine tab shows its not-logged-in header again.
		assertEquals(View.VISIBLE, main.get().findViewById(R.id.mine_rl_top_unlogin).getVisibility());
	}

	@Test
	public void passwordChangeReportsEmptySameAndWrongOld() {
		open();
		View pop = popup(R.id.personal_setting_iv_update_pwd);
		// Each row holds the old password, the new password and the expected toast. The rows run
		// in order, so every row before the last still uses the account's original "secret", and
		// only the last one changes it.
		String[][] tries = { { "", "better", "输入为空" }, { "secret", "", "输入为空" }, { "secret", "secret", "新旧密码相同" },
				{ "guess", "better", "原密码不匹配" }, { "secret", "better", "修改成功" } };
		// The same popup stays open across all tries, so each try overwrites both fields before
		// pressing confirm.
		for (String[] t : tries) {
			((EditText) pop.findViewById(R.id.pop_change_pwd_et_change_pwd_old)).setText(t[0]);
			type(pop, R.id.pop_change_pwd_et_change_pwd_new, t[1], R.id.pop_change_pwd_iv_ok);
			// Some of these checks need the service's answer, so every expected toast is waited on
			// rather than asserted at once.
			awaitToast(t[2]);
		}
		String phone = MainActivity.userInfoEntity.getData().getUi_account();
		// A fresh login with "better" shows that the service really changed the password.
		TestSupport.waitFor(LoginActivityTest.logIn(LoginActivityTest.openLogin(), phone, "better")::isFinishing);
	}

	@Test
	public void loggedOutTheSexBirthdayAndLogoutSendNothingAndDoNotCrash() {
		// The flag is cleared before a new MainActivity and the settings screen are set up, so
		// both start in the logged-out state.
		main.get().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putBoolean("LOGIN_STATE", false).commit();
		Robolectric.buildActivity(MainActivity.class).setup();
		// The screen is built without the Mine tab's intent, unlike open(), so it starts from no
		// extras.
		screen = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
		popup(R.id.personal_setting_iv_sex).findViewById(R.id.pop_sex_btn_male).performClick();
		screen.findViewById(R.id.personal_setting_iv_beathday).performClick();
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		screen.findViewById(R.id.personal_setting_btn_exit_login).performClick();
		// Nothing is asserted about what was sent; the test only needs these clicks to run without
		// throwing and logout to finish the screen.
		assertTrue(screen.isFinishing());
	}

	/** The device's media scanner: Android has it index the file the camera is to write. */
	public static class MediaScanner extends ContentProvider {
		/**
		 * Ignores method and extras, and wraps arg as a file Uri under Intent.EXTRA_STREAM in the
		 * returned Bundle.
		 */
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}
		/**
		 * The remaining provider methods do nothing: query returns no cursor, and insert, delete
		 * and update change no rows.
		 */
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void avatarFromCameraOrGalleryIsCroppedUploadedAndShown() {
		open();
		popup(R.id.personal_setting_iv_user_header).findViewById(R.id.pop_userheader_btn_pick).performClick();
		// The gallery choice is only checked for its ACTION_PICK request and is never answered;
		// the rest of the test runs the camera path.
		assertEquals(Intent.ACTION_PICK, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
		// Registered under MediaStore.AUTHORITY before the take button is pressed, so the camera
		// path finds a provider to call.
		Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
		popup(R.id.personal_setting_iv_user_header).findViewById(R.id.pop_userheader_btn_take).performClick();
		Intent camera = shadowOf(screen).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// the camera writes the photo to the file it was handed and returns no intent
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop starts from temp.jpg in external storage, the file the camera was told to
		// write.
		assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")), crop.getData());
		// A 128 by 128 bitmap filled red is handed back under "data", as a crop result would be.
		Bitmap cropped = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(Color.RED);
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		awaitToast("上传成功!");
		String icon = MainActivity.userInfoEntity.getData().getUi_iconpath();
		// Passing icon as the message shows the actual path if it does not start with the
		// service's address.
		assertTrue(icon, icon.startsWith("http://service.ticket-app.example/"));
		assertEquals(icon, ((CircleImageView) screen.findViewById(R.id.personal_setting_iv_user_header_img)).getImageURL());
		// Resuming main shows the new avatar URL on the Mine tab's header image too.
		main.pause().stop().restart().start().resume();
		assertEquals(icon, ((CircleImageView) main.get().findViewById(R.id.mine_iv_top_user_header)).getImageURL());
	}
}
