/*
 * Shows a film's stills one page at a time in a ViewPager, starting at the index passed by the
 * grid. A title counter in "current/total" form follows each swipe. The image list and start index
 * both come from intent extras, and the back arrow finishes with the exit animation.
 */
package com.galberio.movie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.galberio.movie.R;
import com.galberio.movie.adapter.FilmInfoPagerAdapter;
import com.galberio.movie.entity.FilmInfoEntity;
import com.galberio.movie.entity.FilmInfoEntity.ImgData;

import java.util.ArrayList;

/**
 * 放大模式查看电影图片
 * 
 */
public class FilmInfoImgViewBigActivity extends BaseActivity implements OnClickListener {

	private ArrayList<FilmInfoEntity.ImgData> imgDataList;
	private TextView titleTv;
	/**
	 * Zero-based index of the first picture shown; 0 when the intent has no "arg2".
	 */
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_film_info_big_img);
		getIntentData();
		initView();
	}

	private void getIntentData() {

		Intent intent = getIntent();
		imgDataList = (ArrayList<ImgData>) intent.getSerializableExtra("imgDataList");
		position = intent.getIntExtra("arg2", 0);
	}

	/**
	 * 初始化布局
	 */
	private void initView() {
		ImageView backIv = (ImageView) findViewById(R.id.film_info_big_img_iv_back);
		backIv.setOnClickListener(this);

		titleTv = (TextView) findViewById(R.id.film_info_big_img_tv_title);
		// The counter is one-based: index 2 of 5 pictures reads "3/5".
		titleTv.setText((position + 1) + "/" + imgDataList.size());
		ViewPager bigImgVp = (ViewPager) findViewById(R.id.film_info_big_img_vp_big_img);

		FilmInfoPagerAdapter bigImgAdapter = new FilmInfoPagerAdapter(FilmInfoImgViewBigActivity.this, imgDataList);

		if (imgDataList != null) {
			bigImgVp.setAdapter(bigImgAdapter);
			// Must follow setAdapter, since with no adapter the ViewPager has no pages to select.
			bigImgVp.setCurrentItem(position);
		}

		bigImgVp.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Redraws the counter for the newly selected page in the same one-based form.
				titleTv.setText((arg0 + 1) + "/" + imgDataList.size());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.film_info_big_img_iv_back:
				finish();
				overridePendingTransition(R.anim.activity_exit_one, R.anim.activity_exit_two);
				break;

			default:
				break;
		}
	}

}
