/*
 * Provides login helpers that other tests reuse, and checks the login flow from start to finish.
 * newUser registers a random phone by calling UserRegService directly. openLogin and loggedInMain
 * reach LoginActivity the way the Mine tab's button does. logIn only fills the two fields and
 * presses login, so callers must wait on isFinishing or on a toast themselves. The test tries
 * empty, wrong and right credentials, then checks that the login is kept in the "userInfo"
 * preferences, in the static MainActivity.userInfoEntity and in the loginDb table, and that a
 * restarted or newly built main screen shows the user as logged in.
 */
package com.galberio.movie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galberio.movie.R;
import com.galberio.movie.TestSupport;
import com.galberio.movie.entity.UserInfoEntity;
import com.galberio.movie.network.net_service.UserRegService;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	/** A new account on the stand-in, made through the app's register service; its phone. */
	public static String newUser(String pwd) {
		TestSupport.service();
		// The number comes from RegActivityTest.newPhone, so repeated runs rarely pick an account
		// that already exists.
		String phone = RegActivityTest.newPhone();
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("useraccount", phone));
		params.add(new BasicNameValuePair("password", pwd));
		// The return value is not read; a registration that did not go through only shows up
		// later, when logging in with this phone fails.
		new UserRegService().UserReg(new HashMap<String, String>(), params);
		return phone;
	}

	/** The login screen as the Mine tab's login button opens it. */
	public static LoginActivity openLogin() {
		TestSupport.service();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.mine_unlogin_btn_to_login).performClick();
		// getNextStartedActivity takes the intent the button click recorded, so LoginActivity
		// starts with whatever that intent carries.
		return Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** Fills in the login screen and presses login. */
	public static LoginActivity logIn(LoginActivity login, String phone, String pwd) {
		((EditText) login.findViewById(R.id.login_et_username)).setText(phone);
		((EditText) login.findViewById(R.id.login_et_pwd)).setText(pwd);
		// No wait happens here, because a real login answer arrives later; callers wait on
		// isFinishing for success or on a toast for an error.
		login.findViewById(R.id.login_btn_login).performClick();
		return login;
	}

	/** Logs a new account in from the Mine tab's login button; the main screen after it. */
	public static ActivityController<MainActivity> loggedInMain() {
		String phone = newUser("secret");
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().findViewById(R.id.mine_unlogin_btn_to_login).performClick();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
				shadowOf(main.get()).getNextStartedActivity()).setup().get();
		// logIn returns the activity, so its isFinishing can be handed over as the wait condition;
		// the login screen finishing marks a successful login.
		TestSupport.waitFor(logIn(login, phone, "secret")::isFinishing);
		// Cycling main through pause, stop, restart, start and resume matches a return from the
		// login screen, after which the Mine tab shows the logged-in user.
		return main.pause().stop().restart().start().resume();
	}

	/**
	 * Casts the view to TextView, so the id passed in must belong to a TextView on the main
	 * screen.
	 */
	static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	@Test
	public void loginStoresTheUserAndTheMineTabShowsItAlsoAfterARestart() {
		String phone = newUser("right");
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("(未登录)", text(main.get(), R.id.mine_unlogin_tv_top_user_name));
		main.get().findViewById(R.id.mine_unlogin_btn_to_login).performClick();
		Intent toLogin = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		// Empty fields are rejected without a round trip, so the toast is checked at once instead
		// of being waited on.
		logIn(login, "", "");
		assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
		logIn(login, phone, "wrong");
		// A wrong password needs the service's answer, so this check is waited on rather than
		// asserted straight away.
		TestSupport.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		logIn(login, phone, "right");
		TestSupport.waitFor(login::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		// The default of false means the assertion passes only if the login actually wrote true
		// under LOGIN_STATE.
		assertTrue(login.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getBoolean("LOGIN_STATE", false));
		assertEquals(phone, MainActivity.userInfoEntity.getData().getUi_account());
		// get(0) reads the first stored UserEntity row; after a single login that row must belong
		// to the new phone.
		assertEquals(phone, MainActivity.loginDb.findAll(UserInfoEntity.UserEntity.class).get(0).getUi_account());

		main.pause().stop().restart().start().resume();
		// The header text is the nickname the login stored, followed by the logged-in suffix.
		String shown = MainActivity.userInfoEntity.getData().getUi_nickname() + "(已登录)";
		assertEquals(shown, text(main.get(), R.id.mine_tv_top_user_name));
		// Destroying main and building a new MainActivity shows that the logged-in header survives
		// into a fresh instance of the screen, not only a resumed one.
		main.pause().stop().destroy();
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(shown, text(again, R.id.mine_tv_top_user_name));
		// With a user logged in, the not-logged-in header block is hidden completely (GONE).
		assertEquals(View.GONE, again.findViewById(R.id.mine_rl_top_unlogin).getVisibility());
	}
}
