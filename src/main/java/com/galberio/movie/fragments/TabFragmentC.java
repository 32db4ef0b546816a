/*
 * Shows the activity tab: a city label in the title bar and a list of activities fetched over the
 * network, with three panels (loading, failed, content) that the network callback switches
 * between. onCreateView inflates the layout, binds the title and panels through initTitleView,
 * then requests the list with flag 1. reflesh rereads the shared current city from MainActivity
 * and requests again. Tapping the city label opens the city chooser, and tapping a list row opens
 * a detail screen with that row's content.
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
import com.galberio.movie.activity.CityChoseActivity;
import com.galberio.movie.activity.HuodongInfoActivity;
import com.galberio.movie.activity.MainActivity;
import com.galberio.movie.adapter.A2aAdapter;
import com.galberio.movie.entity.A2aSourceEntity;
import com.galberio.movie.entity.CityInfoEntity;
import com.galberio.movie.network.DoNetWork;
import com.galberio.movie.network.net_service.A2aSourceService;
import com.galberio.movie.tool.SetHttpRequestParamsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 活动页
 * 
 */
public class TabFragmentC extends Fragment implements View.OnClickListener {

	private RelativeLayout onLoadingRl;
	protected RelativeLayout onLoadingFailedRl;
	protected RelativeLayout onLoadingSuccessRl;
	private TextView tab03CityTv;
	/**
	 * Copy of MainActivity.currentCity taken in initTitleView and again in reflesh; both call
	 * getPi_name on it directly, so it must be non-null at those moments.
	 */
	private CityInfoEntity.CityEntity currentCity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layoutView = inflater.inflate(R.layout.layout_tab3, container, false);
		initTitleView(layoutView);
		// Runs after initTitleView because the network callbacks switch panels held in fields that
		// initTitleView assigns.
		getA2aSource(1);
		return layoutView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	private void initTitleView(View layoutView){
		tab03CityTv = (TextView)layoutView.findViewById(R.id.tab03_tv_city);
		tab03CityTv.setOnClickListener(this);
		currentCity = MainActivity.currentCity;
		tab03CityTv.setText(currentCity.getPi_name());
		
		onLoadingRl = (RelativeLayout)layoutView.findViewById(R.id.tab03_network_loading_rl_now);
		onLoadingFailedRl =(RelativeLayout)layoutView.findViewById(R.id.tab03_network_loading_rl_failed);
		onLoadingSuccessRl = (RelativeLayout)layoutView.findViewById(R.id.tab03_rl_bottom_view);// 正常的时候显示部分
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab03_tv_city:
			Intent cityChoseIntent3 = new Intent(getActivity(), CityChoseActivity.class);
			// Started through the host activity with request code 200, so the result goes to the
			// activity's onActivityResult rather than to this fragment.
			getActivity().startActivityForResult(cityChoseIntent3, 200);
			getActivity().overridePendingTransition(R.anim.activity_enter_one, R.anim.activity_enter_two);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取a2a活动资源
	 */
	private void getA2aSource(int type) {
		HashMap<String, String> setHeader = SetHttpRequestParamsUtil.setHeader(getActivity());
		// The int flag is sent as decimal text, so type 1 becomes the pair flag=1.
		List<NameValuePair> setParams = SetHttpRequestParamsUtil.setParam(new BasicNameValuePair("flag", type + ""));

		@SuppressWarnings("rawtypes")
		DoNetWork.Callback callback = new DoNetWork.Callback() {

			@SuppressWarnings({ "unchecked", "rawtypes" })
			@Override
			public void onLoadingSuccess(Map map) {
				if (map != null && getActivity() != null) {
					// The entity is read under the key "a2aSourceEntity". A null map or a missing
					// entry changes no panel, so the loading panel stays up, as does a detached
					// fragment.
					final A2aSourceEntity a2aSourceEntity = (A2aSourceEntity) map.get("a2aSourceEntity");
					if (a2aSourceEntity != null) {
						onLoadingRl.setVisibility(View.GONE);
						onLoadingSuccessRl.setVisibility(View.VISIBLE);
						onLoadingFailedRl.setVisibility(View.GONE);
						// The list view is found through the activity's view tree, not the
						// inflated layout, so this works only while the fragment's view is
						// attached. The click listener captures this response's a2aList.
						final ArrayList<A2aSourceEntity.A2aEntity> a2aList = a2aSourceEntity.getData();

						//显示活动列表
						ListView a2aLv = (ListView) getActivity().findViewById(R.id.tab03_lv_a2a_info);
						a2aLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								Intent intent = new Intent(getActivity(), HuodongInfoActivity.class);
								// position indexes a2aList directly; the adapter set below is
								// built from the same list.
								intent.putExtra("huodong_info", a2aList.get(position).getContent());
								startActivity(intent);
							}
						});
						A2aAdapter a2aAdapter = new A2aAdapter(getActivity(), a2aList);
						// With a null list the earlier rows are cleared.
						if (a2aList != null) {
							a2aLv.setAdapter(a2aAdapter);
						} else {
							a2aLv.setAdapter(null);
						}
					}
				}
			}

			@Override
			public void onLoadingfailed() {
				if (getActivity() == null) {
					return;
				}
				onLoadingRl.setVisibility(View.GONE);
				onLoadingSuccessRl.setVisibility(View.GONE);
				onLoadingFailedRl.setVisibility(View.VISIBLE);
				
				// The retry listener is set again on each failure; pressing it repeats the request
				// with flag 1, and onLoading then brings the loading panel back.
				getActivity().findViewById(R.id.tab03_network_loading_btn_reflesh).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						getA2aSource(1);
					}
				});
			}

			@Override
			public void onLoading() {
				onLoadingRl.setVisibility(View.VISIBLE);
				onLoadingSuccessRl.setVisibility(View.GONE);
				onLoadingFailedRl.setVisibility(View.GONE);
			}
		};
		new DoNetWork(getActivity(), false, "").execute(callback, A2aSourceService.class, "getA2aSource", setHeader, setParams);
	}

	/**
	 * Needs onCreateView to have run first, since tab03CityTv is assigned there; it rereads
	 * MainActivity.currentCity before reloading the list.
	 */
	public void reflesh() {
		currentCity = MainActivity.currentCity;
		tab03CityTv.setText(currentCity.getPi_name());
		getA2aSource(1);
	}
}
