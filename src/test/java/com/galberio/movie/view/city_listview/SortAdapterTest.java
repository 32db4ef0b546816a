/*
 * Checks SortAdapter's section lookup and its row views for a city list whose first row is a
 * header.
 */
package com.galberio.movie.view.city_listview;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.galberio.movie.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SortAdapterTest {
	@Test
	public void sectionIsTheFirstRowOfItsLetterOrMinusOne() {
		List<SortModel> list = new ArrayList<SortModel>();
		String[][] rows = { { "$成都", "当前城市" }, { "a北京", "B" }, { "a长沙", "C" }, { "a成都", "C" } };
		for (String[] row : rows) {
			SortModel m = new SortModel();
			m.setName(row[0]);
			m.setSortLetters(row[1]);
			list.add(m);
		}
		SortAdapter adapter = new SortAdapter(RuntimeEnvironment.getApplication(), list);
		// getPositionForSection gives the first row whose sort letter is the one asked for: 'C'
		// matches rows 2 and 3 and returns 2.
		assertEquals(1, adapter.getPositionForSection('B'));
		assertEquals(2, adapter.getPositionForSection('C'));
		// No row has 'Z', so the lookup reports -1.
		assertEquals(-1, adapter.getPositionForSection('Z'));

		// The group label shows on its first row only; the title drops the name's prefix.
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		View first = adapter.getView(2, null, parent);
		// Row 3 shares letter C with row 2, so its catalog label is hidden.
		View second = adapter.getView(3, null, parent);
		assertEquals(View.VISIBLE, first.findViewById(R.id.city_item_catalog).getVisibility());
		assertEquals(View.GONE, second.findViewById(R.id.city_item_catalog).getVisibility());
		// The title is the name without its first character: "a成都" shows "成都".
		assertEquals("成都", ((android.widget.TextView) second.findViewById(R.id.city_item_title)).getText().toString());
	}
}
