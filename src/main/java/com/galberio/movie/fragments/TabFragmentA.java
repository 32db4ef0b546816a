/*
 * Builds the first tab, which shows either the films now showing or the films coming soon, each as
 * a poster gallery or a plain list. On view creation it wires the title bar and starts one network
 * request. The request callbacks toggle the loading, failure and success panels, and on success
 * they store two film lists and draw the showing films in gallery mode. Every redraw goes through
 * initMiddleView, which empties the bottom container, inflates one of four layouts and records the
 * mode in STATE1 and STATE2. The click and selection handlers read STATE2 to decide which list a
 * position indexes.
 */
package com.galberio.movie.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galberio.movie.R;
import com.galberio.movie.activity.CityChoseActivity;
import com.galberio.movie.activity.FilmInfoActivity;
import com.galberio.movie.activity.MainActivity;
import com.galberio.movie.adapter.FilmAdapter;
import com.galberio.movie.adapter.FilmBottomGallayAdapter;
import com.galberio.movie.adapter.Tab01PagerAdapter;
import com.galberio.movie.entity.CityInfoEntity;
import com.galberio.movie.entity.RecommendFilmEntity;
import com.galberio.movie.network.DoNetWork;
import com.galberio.movie.network.net_service.RecommendFilmService;
import com.galberio.movie.tool.SetHttpRequestParamsUtil;
import com.galberio.movie.view.m_gallay.MyGallery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TabFragmentA extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
	private View mainView;
	private ImageView titleIv, changeBottomViewIv, filmTypeIv;
	
	private RelativeLayout bottomRl;
	private TextView filmNameTv, tab01CityTv;
	private LayoutInflater inflater;
	private ListView hotFilmLv, comingFilmLv;
	private ViewPager mMiddleVp;
	private MyGallery mGallery;
	
	private CityInfoEntity.CityEntity currentCity;//当前城市
	/**
	 * GALLERY and LIST are the values of STATE1, while HOT_FILM and COMING_FILM are the values of
	 * STATE2 and filmType; STATE1 and STATE2 stay 0 until the first successful load.
	 */
	private final int GALLERY = 1;
	private final int LIST = 2;
	private final int HOT_FILM = 3;
	private final int COMING_FILM = 4;
	private FilmBottomGallayAdapter bottomAdapter;
	private View mPopView;
	/**
	 * filmList0 holds the coming films and filmList1 the films now showing, both taken from the
	 * response map and null before it arrives.
	 */
	protected ArrayList<RecommendFilmEntity.RecommendFilm> filmList0;
	protected ArrayList<RecommendFilmEntity.RecommendFilm> filmList1;
	private int STATE1, STATE2;//影片Gallery、列表视图显示模式
	/**
	 * Names the section the title button will draw next, so it starts at COMING_FILM while the
	 * first load draws HOT_FILM.
	 */
	private int filmType = COMING_FILM;//即将上映、正在热映模块视图
	
	protected RelativeLayout onLoadingRl, onLoadingFailedRl, onLoadingSuccessRl;

/*************************生命周期回调方法**************************/
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		
		// The layout is inflated into mainView first because initTitleView looks up every title
		// view through it.
		mainView = inflater.inflate(R.layout.layout_tab1, container, false);
		
		initTitleView();
		
		return mainView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

	}
	
	private void initTitleView(){
		// Kept for initPager1 and initPager2, which inflate their layout with it.
		inflater = LayoutInflater.from(getActivity());
		titleIv = (ImageView) mainView.findViewById(R.id.tab01_iv_change_film);
		titleIv.setOnClickListener(this);
		
		// Reads the city held in MainActivity, which must be non-null before this view is created,
		// since its name is read right after.
		currentCity = MainActivity.currentCity;
		tab01CityTv = (TextView) mainView.findViewById(R.id.tab01_tv_city);
		tab01CityTv.setOnClickListener(this);
		tab01CityTv.setText(currentCity.getPi_name());
		
		changeBottomViewIv = (ImageView)mainView.findViewById(R.id.tab01_iv_change_bottom_view);
		changeBottomViewIv.setOnClickListener(this);
		
		//获取滑动摄影图和影片简介的根布局
		bottomRl = (RelativeLayout) mainView.findViewById(R.id.tab01_rl_bottom_view);
		
		//获取标题页的网络异常加载视图
		onLoadingFailedRl = (RelativeLayout)mainView.findViewById(R.id.tab01_network_loading_rl_failed);
		// Uses the same id as bottomRl, so making the success panel visible reveals whatever
		// initMiddleView last put in the bottom container.
		onLoadingSuccessRl = (RelativeLayout)mainView.findViewById(R.id.tab01_rl_bottom_view);
		onLoadingRl = (RelativeLayout)mainView.findViewById(R.id.tab01_network_loading_rl_now);
		// The request starts only after the three panels are found, because its callbacks toggle
		// them.
		getRecommendFilm();
	}
	
	//初始状化页面下方所有图片填充视图或列表视图
	private void initMiddleView(int STATE1 , int STATE2){
			
		// Clears the previous mode's views so the container holds only one child layout at a time.
		bottomRl.removeAllViews();
		switch (STATE1) {
		case GALLERY:
			switch (STATE2) {
			case HOT_FILM:
				initPager1();
				break;
			case COMING_FILM:
				initPager2();
				break;
			default:
				break;
			}
			break;
		case LIST:
			switch (STATE2) {
			case HOT_FILM:
				initPager3();
				break;
			case COMING_FILM:
				initPager4();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		
		// The new mode is recorded after the pager is built; the listeners attached there read
		// STATE2 only later, when the user scrolls or taps, so they see the new value.
		this.STATE1 =STATE1;
		this.STATE2 =STATE2;
		
	}
	//初始化第一个Pager
	private void initPager1(){
		
		View childView = inflater.inflate(R.layout.layout_tab1_pager1, null);
		
		bottomRl.addView(childView);
		//设置底部滑动电影名称
		filmNameTv = (TextView)childView.findViewById(R.id.tab1_pager1_tv_film_name);
		//设置底部滑动电影海报列表
		mGallery = (MyGallery)childView.findViewById(R.id.gallery);
		// The adapter is built even for a null list, but it is attached only when the list exists,
		// so the gallery stays empty before data arrives.
		bottomAdapter = new FilmBottomGallayAdapter(getActivity(), filmList1);
		if(filmList1 != null){

			mGallery.setAdapter(bottomAdapter);
		}
		//在底部滑动图片中设置拖动监听器
		mGallery.setOnItemSelectedListener(this);
		
		mMiddleVp = (ViewPager)childView.findViewById(R.id.tab1_pager1_vp_middle);
		final Tab01PagerAdapter pAdapter = new Tab01PagerAdapter(getActivity(), filmList1);
		
		if(filmList1 != null){
			mMiddleVp.setAdapter(pAdapter);
		}
		// The pager and the gallery keep each other in step: selecting page 3 here sets the title
		// to film 3 of the section and moves the gallery to 3, and onItemSelected does the same in
		// the other direction.
		mMiddleVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Called with false on every scroll frame, whatever the offset.
				pAdapter.setOnScrolling(false);
				
			}
			@Override
			public void onPageSelected(int position) {
				switch (STATE2) {
				case HOT_FILM:
					if(filmNameTv != null && filmList1 != null){
						filmNameTv.setText(filmList1.get(position).getFi_cn());
					}	
					break;
				case COMING_FILM:
					if(filmNameTv != null && filmList0 != null){
						filmNameTv.setText(filmList0.get(position).getFi_cn());
					}	
					break;
				default:
					break;
				}
				
				mMiddleVp.setCurrentItem(position);
				mGallery.setSelection(position);
				
				
			}
		});
	}
	//初始化第二个Pager
		private void initPager2(){
			
			// Same layout and wiring as initPager1, but fed with the coming films in filmList0.
			View childView = inflater.inflate(R.layout.layout_tab1_pager1, null);
			
			bottomRl.addView(childView);
			//设置底部滑动电影名称
			filmNameTv = (TextView)childView.findViewById(R.id.tab1_pager1_tv_film_name);
			//设置底部滑动电影海报列表
			mGallery = (MyGallery)childView.findViewById(R.id.gallery);
			bottomAdapter = new FilmBottomGallayAdapter(getActivity(), filmList0);
			if(filmList0 != null){
				mGallery.setAdapter(bottomAdapter);
			}
			//在底部滑动图片中设置拖动监听器
			mGallery.setOnItemSelectedListener(this);
			
			mMiddleVp = (ViewPager)childView.findViewById(R.id.tab1_pager1_vp_middle);
			final Tab01PagerAdapter pAdapter = new Tab01PagerAdapter(getActivity(), filmList0);
			if(filmList0 != null){
				mMiddleVp.setAdapter(pAdapter);
			}	
			mMiddleVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
				@Override
				public void onPageScrollStateChanged(int state) {
					
				}
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					pAdapter.setOnScrolling(false);
					
				}
				@Override
				public void onPageSelected(int position) {
					switch (STATE2) {
					case HOT_FILM:
						if(filmNameTv != null && filmList1 != null){
							filmNameTv.setText(filmList1.get(position).getFi_cn());
						}	
						break;
					case COMING_FILM:
						if(filmNameTv != null && filmList0 != null){
							filmNameTv.setText(filmList0.get(position).getFi_cn());
						}	
						break;
					default:
						break;
					}
					mMiddleVp.setCurrentItem(position);
					mGallery.setSelection(position);
				}
			});
		}	
	//初始化第三个Pager
	private void initPager3(){
		// The list layout is inflated with the activity's inflater and added to the container
		// first, because the ListView is then looked up through the activity's whole view tree,
		// which finds it only once it is attached.
		View childView = getActivity().getLayoutInflater().inflate(R.layout.layout_tab1_pager2, null);
		bottomRl.addView(childView);
		hotFilmLv = (ListView)getActivity().findViewById(R.id.tab01_pager2_lv_hot_film);
		// The list adapter holds filmList1, so a row position is also an index into filmList1 in
		// onItemClick.
		FilmAdapter adapter = new FilmAdapter(getActivity(), filmList1);
		if(filmList1 != null){
			hotFilmLv.setAdapter(adapter);
		}	
		hotFilmLv.setOnItemClickListener(this);
	}
	//初始化第四个Pager
	private void initPager4(){
		// Same steps as initPager3, but for the coming films in filmList0, with their own layout
		// and list id.
		View childView = getActivity().getLayoutInflater().inflate(R.layout.layout_tab1_pager3, null);
		bottomRl.addView(childView);
		comingFilmLv = (ListView)getActivity().findViewById(R.id.tab01_pager3_lv_coming_film);
		FilmAdapter comingAdapter = new FilmAdapter(getActivity(), filmList0);
		if(filmList0 != null){
			comingFilmLv.setAdapter(comingAdapter);
		}	
		comingFilmLv.setOnItemClickListener(this);
	}
/*******************************事件监听***********************************/
	@Override
	public void onClick(View v) {
		
		Intent cityChoseIntent1;
		switch (v.getId()) {
		//点击城市名称跳转到选择城市页面
		case R.id.tab01_tv_city:
			cityChoseIntent1 = new Intent(getActivity(), CityChoseActivity.class);
			// Started from the activity, so the result for request code 200 goes to the activity's
			// onActivityResult rather than to this fragment.
			getActivity().startActivityForResult(cityChoseIntent1, 200);
			getActivity().overridePendingTransition(R.anim.activity_enter_one, R.anim.activity_enter_two);
			break;
		//点击顶部切换影片展示值按钮
		case R.id.tab01_iv_change_film:
			// Shows the section filmType names, then flips filmType to the other section. The
			// gallery mode is always used here, so STATE1 goes back to GALLERY and the mode button
			// shows the gallery icon.
			changeBottomViewIv.setBackgroundResource(R.drawable.tab01_menu);
			// Example: after the first load the showing films are on screen and filmType is
			// COMING_FILM; one tap draws the coming films and sets filmType to HOT_FILM, and the
			// next tap draws the showing films again.
			if(filmType == COMING_FILM){
				titleIv.setBackgroundResource(R.drawable.jijiangshangying);
				initMiddleView(GALLERY, COMING_FILM);
				filmType = HOT_FILM;
			}else if(filmType == HOT_FILM){
				titleIv.setBackgroundResource(R.drawable.zhengzaireying);
				initMiddleView(GALLERY, HOT_FILM);
				filmType = COMING_FILM;
			}
			break;
		//切换电影摄影空间与电影列表模式
		case R.id.tab01_iv_change_bottom_view:
			// Toggles STATE1 for the section on screen. While STATE2 is
			// still 0 before loading, nothing happens.
			switch (STATE2) {
			// tab01_look marks list mode and tab01_menu marks gallery mode, the same icon the
			// title button restores when it returns to the gallery.
			case HOT_FILM:
				if(STATE1 == GALLERY){
					changeBottomViewIv.setBackgroundResource(R.drawable.tab01_look);
					initMiddleView(LIST, HOT_FILM);
				}else if(STATE1 == LIST){
					changeBottomViewIv.setBackgroundResource(R.drawable.tab01_menu);
					initMiddleView(GALLERY, HOT_FILM);
				}
				break;
			case COMING_FILM:
				if(STATE1 == GALLERY){
					changeBottomViewIv.setBackgroundResource(R.drawable.tab01_look);
					initMiddleView(LIST, COMING_FILM);
				}else if(STATE1 == LIST){
					changeBottomViewIv.setBackgroundResource(R.drawable.tab01_menu);
					initMiddleView(GALLERY, COMING_FILM);
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
	
	//列表中点击每一部影片跳转到详情界面
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped position indexes the list of the section on screen; rows exist only when that
		// list was non-null and attached, so the lookup has data behind it.
		switch (STATE2) {
		case HOT_FILM:
			RecommendFilmEntity.RecommendFilm recommendFilm1 = filmList1.get(position);
			Intent intent1 = new Intent(getActivity(), FilmInfoActivity.class);
			intent1.putExtra("recommendFilm", recommendFilm1);
			startActivity(intent1);
			break;
		case COMING_FILM:
			RecommendFilmEntity.RecommendFilm recommendFilm0 = filmList0.get(position);
			Intent intent = new Intent(getActivity(), FilmInfoActivity.class);
			intent.putExtra("recommendFilm", recommendFilm0);
			startActivity(intent);
			break;
		default:
			break;
		}
		// Applies the enter animation after the switch; when STATE2 is still 0 no screen is
		// started, but this call still runs.
		getActivity().overridePendingTransition(R.anim.activity_enter_one, R.anim.activity_enter_two);
	}
	
	//底部滑动图片条滑动时改变上下滑动与列表中显示的电影信息
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Fires as the gallery settles on a poster and updates the film name for the section on
		// screen.
		switch (STATE2) {
		case HOT_FILM:
			if(filmNameTv != null && filmList1 != null){
				filmNameTv.setText(filmList1.get(position).getFi_cn());
			}	
			break;
		case COMING_FILM:
			if(filmNameTv != null && filmList0 != null){
				filmNameTv.setText(filmList0.get(position).getFi_cn());
			}	
			break;
		default:
			break;
		}
		// mMiddleVp is the pager built together with this gallery, since initPager1 and initPager2
		// set both fields in the same pass.
		mMiddleVp.setCurrentItem(position);
		mGallery.setSelection(position);
		
	}
	//没有影片被选中
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
/***************************自定义方法*******************************/
	//获取正在热映和即将上映的影片信息
	private void getRecommendFilm() {
		
		// Builds the request headers from the activity, so this runs only while the fragment is
		// attached.
		HashMap<String, String> setHeader = SetHttpRequestParamsUtil.setHeader(getActivity());
		
		// The service class, its method name and the headers are handed to DoNetWork along with
		// the callback, whose methods drive the three panels.
		new DoNetWork(getActivity(), false, "").
		execute(new DoNetWork.Callback() {
			
			@Override
			public void onLoadingSuccess(@SuppressWarnings("rawtypes") Map map) {
				// A null map changes nothing, so the loading panel shown by onLoading stays up. Once
				// the fragment is detached there is no screen to fill.
				if (map != null && getActivity() != null) {
					onLoadingSuccessRl.setVisibility(View.VISIBLE);
					onLoadingRl.setVisibility(View.GONE);
					onLoadingFailedRl.setVisibility(View.GONE);
				// The response map carries the coming films under recommendFilm0 and the showing
				// films under recommendFilm1.
				filmList0 = (ArrayList<RecommendFilmEntity.RecommendFilm>) map.get("recommendFilm0");
				filmList1 = (ArrayList<RecommendFilmEntity.RecommendFilm>) map.get("recommendFilm1");
				
				// Each successful load, including a retry, redraws the showing films in gallery
				// mode, whatever mode was on screen before.
				initMiddleView(GALLERY, HOT_FILM);			
				}
			}
			@Override
			public void onLoading() {
				// Shows only the loading panel while the request runs.
				onLoadingRl.setVisibility(View.VISIBLE);
				onLoadingSuccessRl.setVisibility(View.GONE);
				onLoadingFailedRl.setVisibility(View.GONE);
			}
			@Override
			public void onLoadingfailed() { 
				if (getActivity() == null) {
					return;
				}
				onLoadingFailedRl.setVisibility(View.VISIBLE);
				onLoadingSuccessRl.setVisibility(View.GONE);
				onLoadingRl.setVisibility(View.GONE);
				
				
				// The retry button is looked up through the activity; each failure sets a fresh
				// listener that replaces the earlier one, and a tap simply starts getRecommendFilm
				// again.
				getActivity().findViewById(R.id.tab01_network_loading_btn_reflesh)
				.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						getRecommendFilm();
					}
				});
			}
		}, RecommendFilmService.class, "getRecommendFilm", setHeader);
	}

	/**
	 * Only updates the city label; the film lists are not reloaded for the new city.
	 */
	public void reflesh() {
		currentCity = MainActivity.currentCity;
		tab01CityTv.setText(currentCity.getPi_name());
	}
}
