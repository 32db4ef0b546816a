/*
 * Opens the main screen's third tab and checks that its list loads three entries, with the
 * expected title on the second. A tap on that entry is then followed into HuodongInfoActivity,
 * which must show the entry's body text and finish when its back icon is pressed.
 */
package com.galberio.movie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.galberio.movie.R;
import com.galberio.movie.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HuodongInfoActivityTest {

	@Test
	public void activitiesTabListsTheActivitiesAndATapShowsItsText() {
		TestSupport.service();
		// setup() runs the whole create, start and resume cycle, so the tab host and the lists
		// inside it exist before a tab is clicked.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
		ListView list = (ListView) main.findViewById(R.id.tab03_lv_a2a_info);
		TestSupport.waitFor(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		TextView title = (TextView) list.getChildAt(1).findViewById(R.id.lv_item_a2a_title);
		assertEquals("新用户注册送积分", title.getText().toString());

		// Position and id are both 1, the same child whose title was just checked. The click only
		// records the intent it starts; shadowOf(main) hands that intent back so the detail screen
		// can be built from it.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent intent = shadowOf(main).getNextStartedActivity();
		HuodongInfoActivity info = Robolectric.buildActivity(HuodongInfoActivity.class, intent).setup().get();
		assertEquals("活动期间新注册用户即送100积分，积分可在购票时抵扣。",
				((TextView) info.findViewById(R.id.huodong_tv_content)).getText().toString());
		info.findViewById(R.id.huodong_iv_back).performClick();
		assertTrue(info.isFinishing());
	}
}
