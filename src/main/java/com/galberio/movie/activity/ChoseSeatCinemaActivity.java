/*
 * Shows the cinemas of the current city and sends the picked cinema, together with the film passed
 * in by the launching screen, on to the cinema detail screen. onCreate reads the film, binds the
 * views and the city, then starts the network request. Its callbacks switch between three panels
 * (loading, failed, list) so that one of them shows at a time. A successful reply replaces the
 * cinema list and builds the list view over it, while a failure shows a refresh button that
 * repeats the whole request.
 */
package com.galberio.movie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.galberio.movie.R;
import com.galberio.movie.adapter.CinemaListAdapter;
import com.galberio.movie.entity.CityCinemaEntity;
import com.galberio.movie.entity.CityInfoEntity;
import com.galberio.movie.entity.RecommendFilmEntity;
import com.galberio.movie.network.DoNetWork;
import com.galberio.movie.network.net_service.CityCinemaService;
import com.galberio.movie.tool.SetHttpRequestParamsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 选座影院列表。显示当前城市的影院，点击进入影院详情
 */
public class ChoseSeatCinemaActivity extends BaseActivity implements View.OnClickListener {
   
	/**
	 * Copied from MainActivity.currentCity in initTitle; getCityCinemas needs it to be non-null
	 * for the city id.
	 */
	private CityInfoEntity.CityEntity currentCity;
	/**
	 * Starts empty but is replaced by the list from the reply, so the adapter and click handler
	 * read whatever list was stored last.
	 */
	private ArrayList<CityCinemaEntity.CityCinema> cityCinemaList = new ArrayList<CityCinemaEntity.CityCinema>();
	private CinemaListAdapter cinemaAdapter;
	protected RelativeLayout onLoadingSuccessRl;
	protected RelativeLayout onLoadingFailedRl;
	private RelativeLayout onLoadingRl;
	private RecommendFilmEntity.RecommendFilm recommendFilm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_layout_chose_seat_cinema);
		
		recommendFilm = (RecommendFilmEntity.RecommendFilm) getIntent().getSerializableExtra("recommendFilm");
		
		// Must come before getCityCinemas: it sets currentCity and the three panels that the
		// request and its callbacks use.
		initTitle();
		
		getCityCinemas();
	}

	private void initTitle(){
		ImageView backIv = (ImageView) findViewById(R.id.chose_seat_cinema_iv_back);
		backIv.setOnClickListener(this);
		currentCity = MainActivity.currentCity;
		
		onLoadingRl = (RelativeLayout) findViewById(R.id.chose_seat_cinema_network_loading_rl_now);
		onLoadingFailedRl = (RelativeLayout) findViewById(R.id.chose_seat_cinema_network_loading_rl_failed);
		onLoadingSuccessRl = (RelativeLayout) findViewById(R.id.chose_seat_cinema_rl_bottom_view);
	}
	
	private void initBottomView() {
		// A new adapter is built on each successful load, so a retry rebinds the list view to the
		// newest list instead of updating the old one.
		this.cinemaAdapter=new CinemaListAdapter(this, this.cityCinemaList);
		ListView cinemaLv = (ListView) findViewById(R.id.chose_seat_cinema_lv_cinemas);
		if (cityCinemaList != null) {
			cinemaLv.setAdapter(cinemaAdapter);
		}
		cinemaLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				Intent intent = new Intent(ChoseSeatCinemaActivity.this,
						CinemaDetailActivity.class);
				intent.setAction("choseByFilm");
				intent.putExtra("recommendFilm",recommendFilm);
				// The clicked row's position indexes the same list the adapter shows, so row 2
				// sends cityCinemaList.get(2).
				intent.putExtra("cityCinema", cityCinemaList.get(arg2));
				startActivity(intent);
			}
		});
	}

	private void getCityCinemas() {
		HashMap<String, String> innerHeaders = SetHttpRequestParamsUtil
				.setHeader(this);
		List<NameValuePair> params = SetHttpRequestParamsUtil.setParam(
				new BasicNameValuePair("pi_id", currentCity.getPi_id() + ""));
		new DoNetWork(this, false, "获取中...").execute(new DoNetWork.Callback() {
			@SuppressWarnings("unchecked")
			public void onLoadingSuccess(Map data) {
				// When data is null, no panel visibility changes and the list is left as it was.
				if (data != null) {
					onLoadingRl.setVisibility(View.GONE);
					onLoadingSuccessRl.setVisibility(View.VISIBLE);
					onLoadingFailedRl.setVisibility(View.GONE);
					
					cityCinemaList = (ArrayList<CityCinemaEntity.CityCinema>) data.get("cityCinemaList");
					
					if(cityCinemaList != null){
						initBottomView();
					}
				}
			}

			public void onLoading() {
				onLoadingRl.setVisibility(View.VISIBLE);
				onLoadingSuccessRl.setVisibility(View.GONE);
				onLoadingFailedRl.setVisibility(View.GONE);
			}

			public void onLoadingfailed() {
				onLoadingRl.setVisibility(View.GONE);
				onLoadingSuccessRl.setVisibility(View.GONE);
				onLoadingFailedRl.setVisibility(View.VISIBLE);
				// The refresh button is only wired up here, after a failure, and each press runs
				// the whole request again.
				findViewById(R.id.chose_seat_cinema_network_loading_btn_reflesh)
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								getCityCinemas();
							}
						});
			}
		}, CityCinemaService.class, "getCityCinema", innerHeaders, params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chose_seat_cinema_iv_back:
			// Closes the screen and plays the exit animation in place of the default transition.
			finish();
			overridePendingTransition(R.anim.activity_exit_one, R.anim.activity_exit_two);
			break;
	    default:break;
		}
	}
	
}
