/*
 * Shows a city picker filled from a network request and, on a tap, stores the chosen city in
 * MainActivity.currentCity and finishes with result code 100. onCreate copies the current city and
 * wires the title views. getCityFromNet then switches between the loading, failed and content
 * panels through DoNetWork callbacks. On success it merges the per-letter lists, and
 * initMiddleView wires the side bar and item clicks. setCitys then builds the rows in this order:
 * current city, hot city, an all-cities header, then the sorted cities.
 */
package com.galberio.movie.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galberio.movie.R;
import com.galberio.movie.entity.CityInfoEntity;
import com.galberio.movie.network.DoNetWork;
import com.galberio.movie.network.net_service.CityService;
import com.galberio.movie.tool.SetHttpRequestParamsUtil;
import com.galberio.movie.view.city_listview.CharacterParser;
import com.galberio.movie.view.city_listview.PinyinComparator;
import com.galberio.movie.view.city_listview.SideBar;
import com.galberio.movie.view.city_listview.SortAdapter;
import com.galberio.movie.view.city_listview.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityChoseActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backIv;
	private CharacterParser characterParser;
	private List<SortModel> dataList;
	private PinyinComparator pinyinComparator;
	private ListView cityListView;
	private SideBar sideBar;
	private TextView dialog;
	private SortAdapter adapter;
	private FrameLayout cityFl;
	private RelativeLayout onLoadingRl;
	private RelativeLayout loadingFailedRl;
	/**
	 * Copied from MainActivity.currentCity in onCreate, and setCitys dereferences it, so it must
	 * be non-null by the time the city data arrives.
	 */
	private CityInfoEntity.CityEntity currentCity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before the request starts, because setCitys uses this copy to build the first row.
		currentCity = MainActivity.currentCity;
		setContentView(R.layout.activity_layout_chose_city);
		initTitleView();
	}

	private void initTitleView() {
		cityFl = (FrameLayout) findViewById(R.id.chose_city_fl);
		onLoadingRl = (RelativeLayout) findViewById(R.id.chose_city_network_loading_rl_now);
		loadingFailedRl = (RelativeLayout) findViewById(R.id.chose_city_network_loading_rl_failed);
		backIv = (ImageView) findViewById(R.id.chose_city_iv_back);
		backIv.setOnClickListener(this);
		cityListView = (ListView) findViewById(R.id.chose_city_lv_city_chose);
		// The list is only filled once the request succeeds, so the side bar and item listeners
		// are not wired until then.
		getCityFromNet();
	}

	private void initMiddleView() {
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();

		sideBar = (SideBar) findViewById(R.id.chose_city_lv_sb_letters);
		dialog = (TextView) findViewById(R.id.chose_city_tv_letter_show);
		sideBar.setTextView(dialog);
		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// The adapter stays null until setCitys has run, so touches on the side bar before
				// the data loads are ignored.
				if (adapter != null) {
					// 该字母首次出现的位置
					int position = adapter.getPositionForSection(s.charAt(0));
					// A value of -1 means no row starts with that letter, so the list is left
					// where it is.
					if (position != -1) {
						cityListView.setSelection(position);
					}

				}

			}
		});

		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row 2 is the all-cities header because setCitys adds exactly one current-city
				// row (0) and one hot-city row (1) before it; adding hot cities would move the
				// header and require changing this index.
				if (position != 2) {// 全部城市标签不能点击
					if (adapter != null) {
						// Every clickable name carries a one-character prefix, so substring(1)
						// recovers the plain name, e.g. "a北京" gives "北京" and "@成都" gives "成都".
						String pi_name = ((SortModel) adapter.getItem(position)).getName().substring(1);
						int pi_id = ((SortModel) adapter.getItem(position)).getPi_id();
						CityInfoEntity.CityEntity cityEntity = new CityInfoEntity.CityEntity();
						cityEntity.setPi_id(pi_id);
						cityEntity.setPi_name(pi_name);
						MainActivity.currentCity = cityEntity;
					}
					// Result 100 is set even when the adapter is null, so the caller is told a
					// choice was made whether or not currentCity changed.
					setResult(100);
					finish();
					overridePendingTransition(R.anim.activity_exit_one, R.anim.activity_exit_two);
				}
			}
		});
	}

	/**
	 * 为ListView填充数据
	 */
	private List<SortModel> filledData(List<CityInfoEntity.CityEntity> list) {
		// Makes one SortModel per entity in input order; the first character of the name's pinyin
		// chooses its section label.
		List<SortModel> mSortList = new ArrayList<SortModel>();

		for (int i = 0; i < list.size(); i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(list.get(i).getPi_name());
			sortModel.setPi_id(list.get(i).getPi_id());
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(list.get(i).getPi_name());
			// The converted name must have at least one character, since substring(0, 1) needs it.
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 根据首字符判断分组，英文字母按字母分组
			if (sortString.matches("[$]")) {
				sortModel.setName(list.get(i).getPi_name());
				sortModel.setSortLetters("当前城市");
			} else if (sortString.matches("[@]")) {
				sortModel.setName(list.get(i).getPi_name());
				sortModel.setSortLetters("热门城市");
			} else if (sortString.matches("[*]")) {
				sortModel.setName(list.get(i).getPi_name());
				sortModel.setSortLetters("所有城市");
			} else if (sortString.matches("[A-Z]")) {
				// Letter rows get an "a" prefix so that they, like the marker rows, have one
				// character for the click handler to strip.
				sortModel.setName("a" + list.get(i).getPi_name());// 加前缀，点击时再将第一个字符截取掉
				sortModel.setSortLetters(sortString.toUpperCase());
			}

			mSortList.add(sortModel);
		}
		return mSortList;

	}

	/**
	 * 所有城市
	 * 
	 * @param all_citys
	 */
	public void setCitys(List<CityInfoEntity.CityEntity> all_citys) {
		// The current city row reuses the "$" marker so filledData files it under the current-city
		// section.
		List<CityInfoEntity.CityEntity> current_city_tags = new ArrayList<>();
		CityInfoEntity.CityEntity c1 = new CityInfoEntity.CityEntity();
		c1.setPi_name("$" + currentCity.getPi_name());// 加前缀，点击时再将第一个字符截取掉
		c1.setPi_id(currentCity.getPi_id());
		current_city_tags.add(c1);
		List<SortModel> current_city_models = filledData(current_city_tags);

		List<CityInfoEntity.CityEntity> icons_tags = new ArrayList<>();
		CityInfoEntity.CityEntity c = new CityInfoEntity.CityEntity();
		// A bare "*" with no id produces the non-clickable all-cities header row.
		c.setPi_name("*");
		icons_tags.add(c);
		List<SortModel> icons_models = filledData(icons_tags);

		List<CityInfoEntity.CityEntity> hot_citys_tags = new ArrayList<>();
		CityInfoEntity.CityEntity c2 = new CityInfoEntity.CityEntity();
		// The hot-city list is fixed to a single entry, which the position check in the click
		// handler relies on.
		c2.setPi_name("@成都");
		c2.setPi_id(20);
		hot_citys_tags.add(c2);

		List<SortModel> hot_citys_models = filledData(hot_citys_tags);

		List<SortModel> SourceDateList = filledData(all_citys);

		// 根据a-z进行排序源数据
		if (all_citys != null) {
			// Only the fetched cities are sorted, so the current, hot and header rows stay at the
			// top in their fixed order.
			Collections.sort(SourceDateList, pinyinComparator);
		}

		dataList = new ArrayList<>();
		dataList.add(current_city_models.get(0));
		for (int i = 0; i < hot_citys_models.size(); i++) {
			dataList.add(hot_citys_models.get(i));
		}

		dataList.add(icons_models.get(0));
		for (int i = 0; i < SourceDateList.size(); i++) {
			dataList.add(SourceDateList.get(i));
		}

		// A new adapter is created on every call, replacing any earlier list contents.
		adapter = new SortAdapter(CityChoseActivity.this, dataList);
		cityListView.setAdapter(adapter);

	}

	/**
	 * 从网络获取城市列表
	 */
	private void getCityFromNet() {
		HashMap<String, String> setHeader = SetHttpRequestParamsUtil.setHeader(this);
		// DoNetWork invokes CityService's getCitys method with these headers; onLoading hides the
		// list and shows the spinner panel.
		new DoNetWork(this, false, "获取中...").execute(new DoNetWork.Callback() {

			@Override
			public void onLoading() {
				cityFl.setVisibility(View.GONE);
				onLoadingRl.setVisibility(View.VISIBLE);
				loadingFailedRl.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingSuccess(Map map) {
				List<CityInfoEntity.CityEntity> all_citys = new ArrayList<>();
				// If the map is null, none of the panels is changed, so the loading panel stays
				// visible.
				if (map != null) {
					cityFl.setVisibility(View.VISIBLE);
					onLoadingRl.setVisibility(View.GONE);
					loadingFailedRl.setVisibility(View.GONE);
					CityInfoEntity cityInfoEntity = (CityInfoEntity) map.get("cityInfoEntity");
					if (cityInfoEntity != null) {
						// 数据集合的拼接
						if (cityInfoEntity.getA() != null) {
							all_citys.addAll(cityInfoEntity.getA());
						}
						if (cityInfoEntity.getB() != null) {
							all_citys.addAll(cityInfoEntity.getB());
						}
						if (cityInfoEntity.getC() != null) {
							all_citys.addAll(cityInfoEntity.getC());
						}
						if (cityInfoEntity.getD() != null) {
							all_citys.addAll(cityInfoEntity.getD());
						}
						if (cityInfoEntity.getE() != null) {
							all_citys.addAll(cityInfoEntity.getE());
						}
						if (cityInfoEntity.getF() != null) {
							all_citys.addAll(cityInfoEntity.getF());
						}
						if (cityInfoEntity.getG() != null) {
							all_citys.addAll(cityInfoEntity.getG());
						}
						if (cityInfoEntity.getH() != null) {
							all_citys.addAll(cityInfoEntity.getH());
						}
						if (cityInfoEntity.getI() != null) {
							all_citys.addAll(cityInfoEntity.getI());
						}
						if (cityInfoEntity.getJ() != null) {
							all_citys.addAll(cityInfoEntity.getJ());
						}
						if (cityInfoEntity.getK() != null) {
							all_citys.addAll(cityInfoEntity.getK());
						}
						if (cityInfoEntity.getL() != null) {
							all_citys.addAll(cityInfoEntity.getL());
						}
						if (cityInfoEntity.getM() != null) {
							all_citys.addAll(cityInfoEntity.getM());
						}
						if (cityInfoEntity.getN() != null) {
							all_citys.addAll(cityInfoEntity.getN());
						}
						if (cityInfoEntity.getO() != null) {
							all_citys.addAll(cityInfoEntity.getO());
						}
						if (cityInfoEntity.getP() != null) {
							all_citys.addAll(cityInfoEntity.getP());
						}
						if (cityInfoEntity.getQ() != null) {
							all_citys.addAll(cityInfoEntity.getQ());
						}
						if (cityInfoEntity.getR() != null) {
							all_citys.addAll(cityInfoEntity.getR());
						}
						if (cityInfoEntity.getS() != null) {
							all_citys.addAll(cityInfoEntity.getS());
						}
						if (cityInfoEntity.getT() != null) {
							all_citys.addAll(cityInfoEntity.getT());
						}
						if (cityInfoEntity.getU() != null) {
							all_citys.addAll(cityInfoEntity.getU());
						}
						if (cityInfoEntity.getV() != null) {
							all_citys.addAll(cityInfoEntity.getV());
						}
						if (cityInfoEntity.getW() != null) {
							all_citys.addAll(cityInfoEntity.getW());
						}
						if (cityInfoEntity.getX() != null) {
							all_citys.addAll(cityInfoEntity.getX());
						}
						if (cityInfoEntity.getY() != null) {
							all_citys.addAll(cityInfoEntity.getY());
						}
						if (cityInfoEntity.getZ() != null) {
							all_citys.addAll(cityInfoEntity.getZ());
						}
					}
					// initMiddleView must run before setCitys, because filledData and the sort use
					// the parser and comparator it creates.
					initMiddleView();
					setCitys(all_citys);
				}
			}

			@Override
			public void onLoadingfailed() {
				cityFl.setVisibility(View.GONE);
				onLoadingRl.setVisibility(View.GONE);
				loadingFailedRl.setVisibility(View.VISIBLE);
				// Tapping retry re-runs the whole request; each failure sets this listener again
				// on the same button.
				Button refleshBtn = (Button) loadingFailedRl.findViewById(R.id.chose_city_network_loading_btn_reflesh);
				refleshBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getCityFromNet();
					}
				}); 
			}

		}, CityService.class, "getCitys", setHeader);

	}

	@Override
	public void onClick(View v) {
		// Only the back icon registers this listener, so any other id falls through without
		// action.
		switch (v.getId()) {
		case R.id.chose_city_iv_back:
			finish();
			overridePendingTransition(R.anim.activity_exit_one, R.anim.activity_exit_two);
			break;
		}
	}

}
