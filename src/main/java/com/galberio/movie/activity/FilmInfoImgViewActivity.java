/*
 * Shows every still of a film in a grid, built from the image list the detail screen passes as
 * "imgDataList". Tapping a cell opens the enlarged pager with the same list and the tapped index;
 * the back arrow finishes with the exit animation.
 */
package com.galberio.movie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;

import com.galberio.movie.R;
import com.galberio.movie.adapter.FilmImgGridviewAdapter;
import com.galberio.movie.entity.FilmInfoEntity;
import com.galberio.movie.entity.FilmInfoEntity.ImgData;

import java.util.ArrayList;

/**
 * 电影图片网格小图模式
 * 
 */
public class FilmInfoImgViewActivity extends BaseActivity implements OnClickListener, OnItemClickListener {

	private ArrayList<FilmInfoEntity.ImgData> imgDataList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_film_info_grid);
		getIntentData();
		initView();

	}

	/**
	 * 获取从之前界面传过来的数据
	 */
	private void getIntentData() {
		imgDataList = (ArrayList<ImgData>) getIntent().getSerializableExtra("imgDataList");
	}

	private void initView() {
		ImageView backIv = (ImageView) findViewById(R.id.file_detail_iv_back);
		backIv.setOnClickListener(this);
		GridView imgGv = (GridView) findViewById(R.id.file_detail_gv_imgs);
		FilmImgGridviewAdapter gvAdapter = new FilmImgGridviewAdapter(FilmInfoImgViewActivity.this, imgDataList);

		// With no list in the intent, the grid gets no adapter and shows nothing.
		if (imgDataList != null) {
			imgGv.setAdapter(gvAdapter);
		}

		imgGv.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.file_detail_iv_back:
				finish();
				overridePendingTransition(R.anim.activity_exit_one, R.anim.activity_exit_two);
				break;

			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int arg2, long id) {
		// 打开放大图片界面
		Intent intent = new Intent(this, FilmInfoImgViewBigActivity.class);
		intent.putExtra("imgDataList", imgDataList);
		// The index goes under "arg2", the key the enlarged view reads, so it opens on the tapped
		// picture.
		intent.putExtra("arg2", arg2);
		startActivity(intent);
	}
}
