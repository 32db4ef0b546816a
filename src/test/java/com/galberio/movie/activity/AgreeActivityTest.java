package com.galberio.movie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.galberio.movie.R;
import com.galberio.movie.tool.UrlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgreeActivityTest {
	@Test
	public void showsTheDisclaimerAndBackClosesIt() {
		AgreeActivity activity = Robolectric.setupActivity(AgreeActivity.class);
		WebView webView = (WebView) activity.findViewById(R.id.agree_wv);
		assertEquals(UrlUtil.mian_ze_sheng_ming, shadowOf(webView).getLastLoadedUrl());
		activity.findViewById(R.id.agree_iv_back).performClick();
		assertTrue(activity.isFinishing());
	}
}
