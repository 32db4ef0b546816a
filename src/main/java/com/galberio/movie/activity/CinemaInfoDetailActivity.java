/*
 * Shows the contact, address, transit, parking and discount details of the cinema passed in the
 * "cityCinema" extra. Tapping the phone row asks for confirmation before calling, and tapping the
 * address row opens BaiduActivity with the cinema's map point and address.
 */
package com.galberio.movie.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galberio.movie.R;
import com.galberio.movie.entity.CityCinemaEntity;

/**
 * 影院信息详情界面，显示影院的电话号码，地址，交通，停车和优惠信息
 */
public class CinemaInfoDetailActivity extends BaseActivity implements View.OnClickListener{

	//当前影院对象
	private CityCinemaEntity.CityCinema cityCinema;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_cinema_detail_info);
		// Same extra key that CinemaDetailActivity uses when it starts this screen.
		cityCinema = (CityCinemaEntity.CityCinema) getIntent().getSerializableExtra("cityCinema");
		initView();
	}
	
	private void initView(){
		
		ImageView backIv = (ImageView) findViewById(R.id.cinema_detail_info_iv_back);
		backIv.setOnClickListener(this);
		
		TextView telTv = (TextView) findViewById(R.id.cinema_detail_info_tv_tel_show);
		// Each field is shown as given; an empty value leaves its row blank.
		telTv.setText(cityCinema.getCi_tel());
		RelativeLayout telRL = (RelativeLayout) findViewById(R.id.cinema_detail_info_rl_2);
		telRL.setOnClickListener(this);
		
		TextView addressTv = (TextView) findViewById(R.id.cinema_detail_info_tv_address_show);
		addressTv.setText(cityCinema.getCi_address());
		RelativeLayout addressRl = (RelativeLayout) findViewById(R.id.cinema_detail_info_rl_3);
		addressRl.setOnClickListener(this);
		
		TextView busTv = (TextView) findViewById(R.id.cinema_detail_info_tv_bus_show);
		busTv.setText(cityCinema.getCi_businfo());
		
		TextView parkTv = (TextView) findViewById(R.id.cinema_detail_info_tv_park_show);
		parkTv.setText(cityCinema.getCi_park());
		
		TextView detailInfoTv = (TextView) findViewById(R.id.cinema_detail_info_tv_youhui_show);
		detailInfoTv.setText(cityCinema.getCi_rebate());
		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cinema_detail_info_iv_back:
			CinemaInfoDetailActivity.this.finish();
			overridePendingTransition(R.anim.activity_exit_one, R.anim.activity_exit_two);
			break;
		// Shows the number in a dialog first, so the call starts only after the user confirms.
		case R.id.cinema_detail_info_rl_2:	//电话点击监听事件
			AlertDialog.Builder builder = new AlertDialog.Builder(CinemaInfoDetailActivity.this);
			builder.setMessage(cityCinema.getCi_tel());
			builder.setPositiveButton("拨打",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					//电话号码不为空时拨号
					if(cityCinema.getCi_tel().trim().length()!=0){
						// ACTION_CALL places the call directly instead of opening the dialer, and it
						// needs the CALL_PHONE permission.
						Intent phoneIntent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+cityCinema.getCi_tel()));
						startActivity(phoneIntent);
					}
					// Dismissed whether or not a call was started.
					dialog.dismiss();
				}
			});
			builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.show();
			break;
		case R.id.cinema_detail_info_rl_3:	//使用百度地图显示影院的位置
			Intent checkPositionIntent = new Intent(CinemaInfoDetailActivity.this,BaiduActivity.class);
			// The ci_map text is split on commas, e.g. "a,b" becomes the two-element array
			// {"a","b"}, sent as "locationPoint" with the address under "str".
			String[] locationPoint = cityCinema.getCi_map().split(",");
			String address = cityCinema.getCi_address();
			checkPositionIntent.putExtra("locationPoint", locationPoint);
			checkPositionIntent.putExtra("str", address);
			startActivity(checkPositionIntent);
			break;
		default:
			break;
		}
	}

}
