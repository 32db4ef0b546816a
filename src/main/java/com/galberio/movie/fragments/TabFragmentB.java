/*
 * Builds the second tab, a list of the cinemas in the current city. View creation fills the title
 * from MainActivity's city and then requests that city's cinemas. The callback toggles the
 * loading, failed and success panels, and on success it swaps in the new list and rebuilds the
 * ListView adapter. reflesh repeats the request after the user picks another city, and tapping a
 * row opens that cinema's detail screen.
 */
package com.galberio.movie.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galberio.movie.R;
import com.galberio.movie.activity.CinemaDetailActivity;
import com.galberio.movie.activity.CityChoseActivity;
import com.galberio.movie.activity.MainActivity;
import com.galberio.movie.adapter.CinemaListAdapter;
import com.galberio.movie.entity.CityCinemaEntity;
import com.galberio.movie.entity.CityInfoEntity;
import com.galberio.movie.network.DoNetWork;
import com.galberio.movie.network.net_service.CityCinemaService;
import com.galberio.movie.tool.SetHttpRequestParamsUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TabFragmentB extends Fragment implements View.OnClickListener {
	private TextView tab02CityTv;
	private CityInfoEntity.CityEntity currentCity;//当前城市

	private CinemaListAdapter cinemaAdapter;
	
	/**
	 * Starts as an empty list but is replaced by whatever the response map holds, which may be
	 * null.
	 */
	private ArrayList<CityCinemaEntity.CityCinema> cityCinemaList = new ArrayList<>();
	private RelativeLayout onLoadingRl;
	protected RelativeLayout onLoadingSuccessRl;
	protected RelativeLayout onLoadingFailedRl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View layoutView = inflater.inflate(R.layout.layout_tab2, container, false);
		// initTitle must run first, because getCityCinemas reads currentCity for its request
		// parameter.
		initTitle(layoutView);
		getCityCinemas();
		return layoutView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

	}
	private void initTitle(View layoutView){
		tab02CityTv = (TextView) layoutView.findViewById(R.id.tab02_tv_city);
		tab02CityTv.setOnClickListener(this);
		currentCity = MainActivity.currentCity;
		// MainActivity.currentCity must be non-null when the view is created.
		tab02CityTv.setText(currentCity.getPi_name());
		onLoadingRl = (RelativeLayout)layoutView.findViewById(R.id.tab02_network_loading_rl_now);
		onLoadingFailedRl = (RelativeLayout)layoutView.findViewById(R.id.tab02_network_loading_rl_failed);
		onLoadingSuccessRl = (RelativeLayout)layoutView.findViewById(R.id.tab02_rl_bottom_view);
	}
	private void initBottomView(){
		// A new adapter is made on each load over the current list, and the list view is found
		// through the activity, so the tab's layout must already be attached.
		cinemaAdapter = new CinemaListAdapter(getActivity(), cityCinemaList);
		ListView cinemaLv = (ListView) getActivity().findViewById(R.id.tab02_lv_cinemas);
		// Without a list the earlier city's rows are cleared.
		if(cityCinemaList != null){
			cinemaLv.setAdapter(cinemaAdapter);
		}else{
			cinemaLv.setAdapter(null);
		}
		// The click handler reads the field at click time, so a row position indexes the list from
		// the latest load.
		cinemaLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(getActivity(),CinemaDetailActivity.class);
				intent.setAction("choseByCinema");
				// The cinema is passed as a Serializable extra, and the intent carries the action
				// choseByCinema.
				intent.putExtra("cityCinema", (Serializable) cityCinemaList.get(position));
				startActivity(intent);
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent cityChoseIntent2;
		switch (v.getId()) {
		case R.id.tab02_tv_city:
			cityChoseIntent2 = new Intent(getActivity(), CityChoseActivity.class);
			// As in the first tab, the result for code 200 goes to the activity.
			getActivity().startActivityForResult(cityChoseIntent2, 200);
			getActivity().overridePendingTransition(R.anim.activity_enter_one, R.anim.activity_enter_two);
			break;

		default:
			break;
		}
		
	}
	//获取城市电影院信息
	private void getCityCinemas() {
		HashMap<String, String> setHeader = SetHttpRequestParamsUtil
				.setHeader(getActivity());
			List<NameValuePair> setParams = SetHttpRequestParamsUtil
				.setParam(new BasicNameValuePair("pi_id", currentCity.getPi_id() + ""));
			
			
			// The service class, method name, headers and parameters go to DoNetWork together with
			// the callback.
			new DoNetWork(getActivity(), false, "").
			execute(new DoNetWork.Callback() {
				
				@Override
				public void onLoadingSuccess(@SuppressWarnings("rawtypes") Map map) {
					// A null map changes nothing, so the loading panel stays up. Once the fragment
					// is detached there is no screen to fill.
					if (map != null && getActivity() != null) {
						onLoadingRl.setVisibility(View.GONE);
						onLoadingSuccessRl.setVisibility(View.VISIBLE);
						onLoadingFailedRl.setVisibility(View.GONE);
						// The map's cityCinemaList entry replaces the field, possibly with null, a
						// case that initBottomView handles.
						cityCinemaList = (ArrayList<CityCinemaEntity.CityCinema>)map.get("cityCinemaList");
						initBottomView();	
					}
				}
				@Override
				public void onLoading() {
					onLoadingRl.setVisibility(View.VISIBLE);
					onLoadingSuccessRl.setVisibility(View.GONE);
					onLoadingFailedRl.setVisibility(View.GONE);
				}
				@Override
				public void onLoadingfailed() { 
					if (getActivity() == null) {
						return;
					}
					onLoadingRl.setVisibility(View.GONE);
					onLoadingSuccessRl.setVisibility(View.GONE);
					onLoadingFailedRl.setVisibility(View.VISIBLE);
					// Each failure installs a new retry listener on the button found through the
					// activity; a tap reruns the request for the current city.
					getActivity().findViewById(R.id.tab02_network_loading_btn_reflesh)
					.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							getCityCinemas();
							
						}
					});
					
					
				}
			}, CityCinemaService.class, "getCityCinema", setHeader, setParams);		
	}

	//选择不同城市时调用该方法重新加载电影信息
	public void reflesh() {
		// Unlike the first tab, this also reloads the cinema list for the new city.
		currentCity = MainActivity.currentCity;
		tab02CityTv.setText(currentCity.getPi_name());
		getCityCinemas();
		
	}
	

}
