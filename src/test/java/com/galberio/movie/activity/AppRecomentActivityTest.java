package com.galberio.movie.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galberio.movie.R;
import com.galberio.movie.TestSupport;
import com.galberio.movie.view.BorderNetWorkImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppRecomentActivityTest {
	@Test
	public void listsTheServicesAppsAndATapShowsTheAppsPage() {
		TestSupport.service();
		AppRecomentActivity activity = Robolectric.setupActivity(AppRecomentActivity.class);
		ListView list = (ListView) activity.findViewById(R.id.app_recoment_lv_apps);
		TestSupport.waitFor(() -> list.getChildCount() == 2);
		View row = list.getChildAt(1);
		assertEquals("周末去哪儿", ((TextView) row.findViewById(R.id.lv_item_app_recoment_tv_name)).getText().toString());
		assertEquals("发现身边的好去处", ((TextView) row.findViewById(R.id.lv_item_app_recoment_tv_content)).getText().toString());
		BorderNetWorkImageView image = (BorderNetWorkImageView) row.findViewById(R.id.lv_item_app_recoment_img);
		// The image loader hands its replies over in batches, 100 ms apart.
		TestSupport.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return image.getDrawable() != null;
		});

		list.performItemClick(row, 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		AppActivity app = Robolectric.buildActivity(AppActivity.class, intent).setup().get();
		WebView webView = (WebView) app.findViewById(R.id.recomment_app_wv);
		assertEquals("http://apps.ticket-app.example/android/zhoumo", shadowOf(webView).getLastLoadedUrl());
	}
}
