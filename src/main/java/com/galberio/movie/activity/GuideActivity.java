package com.galberio.movie.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galberio.movie.R;

import java.util.ArrayList;

/**
 * 引导页面
 *
 */
public class GuideActivity extends BaseActivity {

	private ArrayList<View> pageViews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// MainActivity每次启动都把first_time置为false，之后不再显示引导页
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		if (!prefs.getBoolean("first_time", true)) {
			toMain();
			return;
		}
		setContentView(R.layout.activity_layout_guide_main);
		initViewPager();
	}

	// 初始化四个引导页
	private void initViewPager() {
		LayoutInflater inflater = getLayoutInflater();
		pageViews = new ArrayList<View>();
		pageViews.add(inflater.inflate(R.layout.activity_layout_guide_pager1, null));
		pageViews.add(inflater.inflate(R.layout.activity_layout_guide_pager2, null));
		pageViews.add(inflater.inflate(R.layout.activity_layout_guide_pager3, null));
		pageViews.add(inflater.inflate(R.layout.activity_layout_guide_pager4, null));
		// 点击最后一页进入主页面
		pageViews.get(3).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toMain();
			}
		});
		ViewPager guideVp = (ViewPager) findViewById(R.id.guide_main_viewpager);
		guideVp.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return pageViews.size();
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pageViews.get(position));
				return pageViews.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	// 跳转到主页面
	private void toMain() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
