/*
 * Opens the first cinema's info page from its detail screen and checks the fields it shows. It
 * also checks that the phone row asks before starting a call, and that the address row starts the
 * map page with the cinema's point and address.
 */
package com.galberio.movie.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.galberio.movie.R;
import com.galberio.movie.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CinemaInfoDetailActivityTest {

	@Test
	public void infoShowsTheCinemaThePhoneRowCallsTheAddressRowOpensTheMap() {
		CinemaDetailActivity detail = Robolectric.buildActivity(CinemaDetailActivity.class, CinemasTabTest.cinemaFromTab(0)).setup().get();
		// The info icon is tapped only after the detail's scroll view shows, that is, once the
		// cinema has loaded.
		TestSupport.waitFor(() -> detail.findViewById(R.id.cinema_detail_sv).getVisibility() == View.VISIBLE);
		detail.findViewById(R.id.cinema_detail_iv_cinema_detail_info).performClick();
		CinemaInfoDetailActivity info = Robolectric.buildActivity(CinemaInfoDetailActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		View root = info.getWindow().getDecorView();
		assertEquals("028-86000101", CinemasTabTest.text(root, R.id.cinema_detail_info_tv_tel_show));
		assertEquals("公交3路、16路春熙路站下车", CinemasTabTest.text(root, R.id.cinema_detail_info_tv_bus_show));
		assertEquals("商场地下停车场，观影免费停车3小时", CinemasTabTest.text(root, R.id.cinema_detail_info_tv_park_show));
		assertEquals("周二半价；会员购票每张优惠5元", CinemasTabTest.text(root, R.id.cinema_detail_info_tv_youhui_show));

		info.findViewById(R.id.cinema_detail_info_rl_2).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("028-86000101", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The call intent is there only after idling the main looper, which runs anything the
		// positive click posted.
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The number from the dialog becomes a tel: URI started with ACTION_CALL, which places the
		// call directly rather than opening a dialer.
		assertEquals("tel:028-86000101", call.getDataString());

		info.findViewById(R.id.cinema_detail_info_rl_3).performClick();
		Intent map = shadowOf(info).getNextStartedActivity();
		assertEquals(BaiduActivity.class.getName(), map.getComponent().getClassName());
		// The point is passed as strings, longitude first and latitude second, which the map page
		// turns into its centre.
		assertArrayEquals(new String[] { "104.0810", "30.6570" }, map.getStringArrayExtra("locationPoint"));
		assertEquals("成都市锦江区春熙路88号6楼", map.getStringExtra("str"));
		assertEquals("成都市锦江区春熙路88号6楼", CinemasTabTest.text(root, R.id.cinema_detail_info_tv_address_show));
	}
}
