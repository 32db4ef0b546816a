/*
 * Tests RegActivity, which runs both registration and password reset as three pages on one screen,
 * with the mode chosen by the intent that opens it. newPhone, open, type, click and steps are
 * helpers; steps walks the normal path using the code the activity keeps in its verifycode field.
 * The registration test covers each page's input checks, the agree mark and its link, a login with
 * the new account, and the refusal of a number that is already taken. The reset test covers an
 * unknown number, then shows that only the new password logs in.
 */
package com.galberio.movie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.galberio.movie.R;
import com.galberio.movie.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegActivityTest {

	static String newPhone() {
		// Math.random() times 1e8 truncates to a number from 0 to 99999999, padded to eight digits
		// after "139". For example, 0.0000123 gives 1230, which becomes "13900001230".
		return String.format("139%08d", (long) (Math.random() * 1e8));
	}

	static RegActivity open(String action) {
		TestSupport.service();
		// The action string chooses the mode: "reg" opens registration, as its title shows in the
		// test below.
		return Robolectric.buildActivity(RegActivity.class, new Intent(action)).setup().get();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Page 1 with the phone, page 2 with the stand-in's code, page 3 with the password twice. */
	static void steps(RegActivity a, String phone, String pwd) {
		type(a, R.id.reg_pag1_et_phone_number, phone);
		click(a, R.id.reg_pag1_btn_get_validate);
		// The page-two field is looked up until it exists, which happens only after the code
		// request has been answered.
		TestSupport.waitFor(() -> a.findViewById(R.id.reg_pag2_et_validate) != null);
		// Types the code the activity holds in verifycode, so the right code is always entered.
		type(a, R.id.reg_pag2_et_validate, a.verifycode);
		click(a, R.id.reg_pag2_btn_next_step);
		type(a, R.id.reg_pag3_et_pwd, pwd);
		type(a, R.id.reg_pag3_et_sure_pwd, pwd);
		// No wait happens here; callers wait on isFinishing and then on the result toast.
		click(a, R.id.reg_pag3_btn_finish);
	}

	@Test
	public void registersThroughTheThreePages() {
		RegActivity a = open("reg");
		assertEquals("注册", ((TextView) a.findViewById(R.id.reg_tv_title)).getText().toString());
		click(a, R.id.reg_pag1_btn_get_validate);
		assertEquals("手机号为空", ShadowToast.getTextOfLatestToast());
		// A number with a dash and too few digits passes the empty check but fails the format
		// check.
		type(a, R.id.reg_pag1_et_phone_number, "139-0000");
		click(a, R.id.reg_pag1_btn_get_validate);
		assertEquals("手机号错误", ShadowToast.getTextOfLatestToast());
		// the agree mark takes the get-code button away and gives it back
		click(a, R.id.reg_pag1_iv_chose);
		assertFalse(a.findViewById(R.id.reg_pag1_btn_get_validate).isClickable());
		click(a, R.id.reg_pag1_iv_chose);
		assertTrue(a.findViewById(R.id.reg_pag1_btn_get_validate).isClickable());
		click(a, R.id.reg_pag1_tv_agree);
		// Only the started intent's target class is checked; AgreeActivity itself is never built.
		assertEquals(AgreeActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		String phone = newPhone();
		type(a, R.id.reg_pag1_et_phone_number, phone);
		click(a, R.id.reg_pag1_btn_get_validate);
		TestSupport.waitFor(() -> a.findViewById(R.id.reg_pag2_et_validate) != null);
		assertEquals("获取成功!", ShadowToast.getTextOfLatestToast());
		// The "x" prefix guarantees a mismatch with the held code, so the screen stays on page
		// two.
		type(a, R.id.reg_pag2_et_validate, "x" + a.verifycode);
		click(a, R.id.reg_pag2_btn_next_step);
		assertEquals("验证码错误,请重新输入", ShadowToast.getTextOfLatestToast());
		type(a, R.id.reg_pag2_et_validate, a.verifycode);
		click(a, R.id.reg_pag2_btn_next_step);
		type(a, R.id.reg_pag3_et_pwd, "pw1");
		type(a, R.id.reg_pag3_et_sure_pwd, "pw2");
		click(a, R.id.reg_pag3_btn_finish);
		assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
		type(a, R.id.reg_pag3_et_sure_pwd, "pw1");
		click(a, R.id.reg_pag3_btn_finish);
		TestSupport.waitFor(a::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		// Logging in with "pw1" shows that the account was really created with the password from
		// page three.
		TestSupport.waitFor(LoginActivityTest.logIn(LoginActivityTest.openLogin(), phone, "pw1")::isFinishing);
		// the number is taken now
		RegActivity again = open("reg");
		type(again, R.id.reg_pag1_et_phone_number, phone);
		click(again, R.id.reg_pag1_btn_get_validate);
		// A taken number is refused only after the service answers, so the toast is waited on.
		TestSupport.waitFor(() -> "已有的定制用户!".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void forgotPasswordSetsANewOneThatLogsIn() {
		String phone = LoginActivityTest.newUser("old");
		LoginActivity login = LoginActivityTest.openLogin();
		click(login, R.id.login_tv_forget_pwd);
		// The forgot link's intent opens RegActivity in reset mode, which the title check below
		// confirms.
		RegActivity a = Robolectric.buildActivity(RegActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		assertEquals("找回密码", ((TextView) a.findViewById(R.id.reg_tv_title)).getText().toString());
		// A fresh random number has no account, so the reset is refused on page one.
		type(a, R.id.reg_pag1_et_phone_number, newPhone());
		click(a, R.id.reg_pag1_btn_get_validate);
		TestSupport.waitFor(() -> "非注册用户!".equals(ShadowToast.getTextOfLatestToast()));
		// steps reuses the same screen, which is still on page one after the refusal.
		steps(a, phone, "new");
		TestSupport.waitFor(a::isFinishing);
		assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
		// The old password must now fail, so this waits for the wrong-credentials toast, not for
		// the screen to finish.
		LoginActivityTest.logIn(login, phone, "old");
		TestSupport.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		TestSupport.waitFor(LoginActivityTest.logIn(login, phone, "new")::isFinishing);
	}
}
