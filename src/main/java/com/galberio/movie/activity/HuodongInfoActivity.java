package com.galberio.movie.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galberio.movie.R;

/**
 * 活动详情
 *
 */
public class HuodongInfoActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_huodong_info);
		initView();
	}

	private void initView() {
		ImageView backIv = (ImageView) findViewById(R.id.huodong_iv_back);
		backIv.setOnClickListener(this);
		// 活动页传来的活动内容
		TextView contentTv = (TextView) findViewById(R.id.huodong_tv_content);
		contentTv.setText(getIntent().getStringExtra("huodong_info"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.huodong_iv_back:
			finish();
			overridePendingTransition(R.anim.activity_exit_one, R.anim.activity_exit_two);
			break;

		default:
			break;
		}
	}
}
