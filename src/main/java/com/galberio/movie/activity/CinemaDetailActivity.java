/*
 * Shows one cinema's details and a chosen film's showtimes for today and tomorrow, entered in one
 * of two modes picked by the intent action. onCreate reads the intent, then initTitleView
 * branches: "choseByFilm" binds the single film passed in and loads its showtimes, while
 * "choseByCinema" first fetches the cinema's films with getTodayFilms, then binds them and loads
 * the first film's showtimes. getFilmShow fills filmShowListToday and filmShowListTomo, which the
 * date buttons later read without any network call. Visibility is switched at two levels: the
 * whole page (loading, failed, content) and the showtime area inside it.
 */
package com.galberio.movie.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galberio.movie.R;
import com.galberio.movie.adapter.ChoseSeatAdapter;
import com.galberio.movie.application.MyApplication;
import com.galberio.movie.entity.CinemaFilmInfoEntity;
import com.galberio.movie.entity.CityCinemaEntity;
import com.galberio.movie.entity.FilmShowInfoEntity;
import com.galberio.movie.entity.RecommendFilmEntity;
import com.galberio.movie.network.DoNetWork;
import com.galberio.movie.network.net_service.CinemaFilmService;
import com.galberio.movie.network.net_service.FilmShowService;
import com.galberio.movie.tool.DateMillisConvert;
import com.galberio.movie.tool.DateUtil;
import com.galberio.movie.tool.MyComparator;
import com.galberio.movie.tool.SetHttpRequestParamsUtil;
import com.galberio.movie.view.MyListView;
import com.galberio.movie.view.horizontal_listview.HorizontalListView;
import com.galberio.movie.view.horizontal_listview.HorizontalListViewAdapter2;
import com.galberio.movie.view.horizontal_listview.HorizontalListViewAdapter3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 影院详情界面，用户所选择的影院的详细信息
 */
public class CinemaDetailActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

    /**
     * The four showtime-area states (has shows, no shows, failed, loading); handlers hide the
     * others before revealing one.
     */
    private RelativeLayout hasFilmShowRl,noFilmShowRl,filmShowFailedRl,filmShowLoadingRl;
	//今天,明天的按钮
	private Button toDayBtn,tomoBtn;
	//影院信息,影院名，影院电话，影院地址
	private TextView cinemaNameTv,cinemaTelTv,cinemaAddressTv;
	//用以显示当前选择的电影的名称
	private TextView filmNameTv;
	//需要选择看电影的电影名列表
	private HorizontalListView imgHlv;
	//选择看电影的时间，座位等信息
	private MyListView choseSeatLv;
	//今日放映计划
	private ArrayList<FilmShowInfoEntity.FilmShowEntity> filmShowListToday;
	//明日放映计划
	private ArrayList<FilmShowInfoEntity.FilmShowEntity> filmShowListTomo;
	//电影院影片信息
	private ArrayList<CinemaFilmInfoEntity.CinemaFilmEntity> cinemaFilmList;
	//放映计划适配器
	private ChoseSeatAdapter choseAdapter;
	//影院影片列表适配器
	private HorizontalListViewAdapter2 hlvAdapter2;
	//当前的action
	private String action;
	/**
	 * Kept so initTitleView can read the film extra after getIntentData has stored the action.
	 */
	private Intent intent;
	//当前选择的电影pk，放映计划只显示它的
	private String filmPK;
	//获取选择的影院信息
	private CityCinemaEntity.CityCinema cityCinema;
	//影院详情布局
	private ScrollView successSv;
	//加载详细影院信息失败布局
	private RelativeLayout loadingFailedRl;
	//加载详细影院信息进度条布局
	private RelativeLayout onLoadingRl;
	/**
	 * The application object, used here only to hold the selected cinema.
	 */
	private MyApplication mApp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below.
		setContentView(R.layout.activity_layout_cinema_detail);
		// Must run before initTitleView, which branches on action and reads cityCinema.
		getIntentData();
		initTitleView();
	}

	private void getIntentData() {
		intent = getIntent();
		action = intent.getAction();
		cityCinema = (CityCinemaEntity.CityCinema) intent.getSerializableExtra("cityCinema");
		mApp = (MyApplication)getApplication();
		// Publishes the selected cinema on the shared application object.
		mApp.setCityCinema(cityCinema);
	}
	
	private void initTitleView(){
		
		//返回按钮
		ImageView backIv = (ImageView) findViewById(R.id.cinema_detail_iv_back);
		backIv.setOnClickListener(this);
		//正常显示布局,成功布局,布局可见条件是下载电影院详情信息成功
		successSv = (ScrollView) findViewById(R.id.cinema_detail_sv);
		//加载失败布局，在影院信息加载失败情况下会激活
		loadingFailedRl = (RelativeLayout) findViewById(R.id.cinema_detail_network_loading_rl_failed);
		//进度条布局,加载数据时会显示
		onLoadingRl = (RelativeLayout) findViewById(R.id.cinema_detail_network_loading_rl_now);
		// If the action is neither value, nothing is loaded and only the title views are wired.
		if ("choseByFilm".equals(action)){
			// 根据推荐影片列表中的一个影片点击进入的界面的影院信息
			RecommendFilmEntity.RecommendFilm chosedFilm = (RecommendFilmEntity.RecommendFilm) intent.getSerializableExtra("recommendFilm");
			String chosedFilmPK = chosedFilm.getFilmPK();
			// Must come before the next lines, since it assigns imgHlv, filmNameTv and the
			// showtime views they use.
			initChosedFilmMiddleView();
			List<RecommendFilmEntity.RecommendFilm> chosedFilmList = new ArrayList<RecommendFilmEntity.RecommendFilm>();
			chosedFilmList.add(chosedFilm);
			// A one-item list; no item click listener is registered in this mode, so the film
			// cannot be changed here.
			HorizontalListViewAdapter3 hlvAdapter3 = new HorizontalListViewAdapter3(this,chosedFilmList);
			imgHlv.setAdapter(hlvAdapter3);
			filmNameTv.setText(chosedFilm.getFi_cn());
			// Loads the showtimes right away, because this mode needs no film list request.
			getFilmShow(chosedFilmPK);
			
		}else if ("choseByCinema".equals(action)) {
			// 根据影院列表中的一个电影点击进入的界面的影院信息
			getTodayFilms();
		}
	}
	
	/**
	 * 根据电影进入影院选择时，初始化影院详情界面中部，
	 * 对应影片的放映计划在getFilmShow方法中加载
	 */
	private void initChosedFilmMiddleView(){
		//今日放映计划布局，如果有计划显示为可见
		hasFilmShowRl = (RelativeLayout) findViewById(R.id.cinema_detail_rl5);
		//未加载到数据的布局，可见为没有选到时间
		noFilmShowRl = (RelativeLayout) findViewById(R.id.cinema_detail_rl_hide);
		//正在加载放映计划失败时显示
		filmShowFailedRl = (RelativeLayout) findViewById(R.id.cinema_detail_rl_loading_failed);
		//放映计划正在加载过程中显示进度条
		filmShowLoadingRl = (RelativeLayout) findViewById(R.id.cinema_detail_rl_onloading);
		//今天
		toDayBtn = (Button) findViewById(R.id.cinema_detail_btn_today);
		//明天
		tomoBtn = (Button) findViewById(R.id.cinema_detail_btn_tomorrow);
		//默认选择toDayBtn
		toDayBtn.setTextSize(14.0f);
		// White text marks today as the selected date from the start.
		toDayBtn.setTextColor(Color.WHITE);
		toDayBtn.setOnClickListener(this);
		tomoBtn.setOnClickListener(this);
		//默认选择显示"今天"
		toDayBtn.setText("今天:"+ DateMillisConvert.getTodayData());
		tomoBtn.setText("明天:"+ DateMillisConvert.getTomoData());
		ImageView detailIv = (ImageView) findViewById(R.id.cinema_detail_iv_cinema_detail_info);
		//影院信息，点击显示影院详情界面
		detailIv.setOnClickListener(this);
		//影院名
		cinemaNameTv = (TextView) findViewById(R.id.cinema_detail_tv_cinema_name);
		cinemaTelTv = (TextView) findViewById(R.id.cinema_detail_tv_cinema_tel);
		cinemaAddressTv = (TextView) findViewById(R.id.cinema_detail_tv_cinema_address);
		// Name is set as text, while phone and address go in as hints, which a TextView shows only
		// while its text is empty.
		cinemaNameTv.setText(cityCinema.getCi_name());
		cinemaTelTv.setHint("电话: "+cityCinema.getCi_tel());
		cinemaAddressTv.setHint("地址:"+cityCinema.getCi_address());
		//显示选择的电影名
		filmNameTv = (TextView) findViewById(R.id.cinema_detail_tv_film_name);
		//影院正在上映的所有的电影列表，水平显示,横向滚动条
		imgHlv = (HorizontalListView) findViewById(R.id.cinema_detail_hlv_films);
		//放映计划列表
		choseSeatLv = (MyListView) findViewById(R.id.cinema_detail_lv_film_chose_seat);
		//显示影院详情布局
		successSv.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 初始化影院详情界面中部，需要加载电影栏，等
	 */
	private void initMiddleView(){
		//今日放映计划布局，如果有计划显示为可见
		hasFilmShowRl = (RelativeLayout) findViewById(R.id.cinema_detail_rl5);
		//未加载到数据的布局，可见为没有选到时间
		noFilmShowRl = (RelativeLayout) findViewById(R.id.cinema_detail_rl_hide);
		//正在加载放映计划失败时显示
		filmShowFailedRl = (RelativeLayout) findViewById(R.id.cinema_detail_rl_loading_failed);
		//放映计划正在加载过程中显示进度条
		filmShowLoadingRl = (RelativeLayout) findViewById(R.id.cinema_detail_rl_onloading);
		//今天
		toDayBtn = (Button) findViewById(R.id.cinema_detail_btn_today);
		//明天
		tomoBtn = (Button) findViewById(R.id.cinema_detail_btn_tomorrow);
		//默认选择toDayBtn
		toDayBtn.setTextSize(14.0f);
		// Same default today selection as in the film mode.
		toDayBtn.setTextColor(Color.WHITE);
		toDayBtn.setOnClickListener(this);
		tomoBtn.setOnClickListener(this);
		//默认选择显示"今天"
		toDayBtn.setText("今天:"+ DateMillisConvert.getTodayData());
		tomoBtn.setText("明天:"+ DateMillisConvert.getTomoData());
		ImageView detailIv = (ImageView) findViewById(R.id.cinema_detail_iv_cinema_detail_info);
		//影院信息，点击显示影院详情界面
		detailIv.setOnClickListener(this);
		//影院名
		cinemaNameTv = (TextView) findViewById(R.id.cinema_detail_tv_cinema_name);
		cinemaTelTv = (TextView) findViewById(R.id.cinema_detail_tv_cinema_tel);
		cinemaAddressTv = (TextView) findViewById(R.id.cinema_detail_tv_cinema_address);
		// Needs cityCinema, so getIntentData must already have run.
		cinemaNameTv.setText(cityCinema.getCi_name());
		cinemaTelTv.setHint("电话: "+cityCinema.getCi_tel());
		cinemaAddressTv.setHint("地址:"+cityCinema.getCi_address());
		//显示选择的电影名
		filmNameTv = (TextView) findViewById(R.id.cinema_detail_tv_film_name);
		//影院正在上映的所有的电影列表，水平显示,横向滚动条
		imgHlv = (HorizontalListView) findViewById(R.id.cinema_detail_hlv_films);
		
		// Only this setup path registers item clicks, so onItemClick fires only in cinema mode
		// after the film list has loaded.
		imgHlv.setOnItemClickListener(this);
		//放映计划列表
		choseSeatLv = (MyListView) findViewById(R.id.cinema_detail_lv_film_chose_seat);
	}
	/**
	 * 获取今天正在上映的所有电影，以便做放映计划
	 * 调用该方法，获取到正在放映的所有电影后，交给initMiddleView显示
	 * 然后点击电影列表的时候，响应点击事件，显示对应的点击放映计划
	 */
	private void getTodayFilms(){
		//设置头文件，参数
		HashMap<String,String> setHeader = SetHttpRequestParamsUtil.setHeader(this);
		// The cinema id is turned into a string by concatenation, so a numeric id goes over the
		// wire as text.
		List<NameValuePair> setParams = SetHttpRequestParamsUtil.setParam(new BasicNameValuePair("ci_id",cityCinema.getCi_id()+""));
		// DoNetWork invokes getCinemaFilm on CinemaFilmService with these headers and params, and
		// reports through the callback below.
		new DoNetWork(this, false, "获取中...").execute(new DoNetWork.Callback() {
			
			@Override
			public void onLoadingSuccess(Map map) {
				// If the map or the entity is missing, nothing here changes, so the progress
				// layout set by onLoading stays visible.
				if(map!=null){
					CinemaFilmInfoEntity cinemaFilmInfoEntity = (CinemaFilmInfoEntity) map.get("cinemaFilmInfoEntity");
					if(cinemaFilmInfoEntity!=null){
						successSv.setVisibility(View.VISIBLE);
						loadingFailedRl.setVisibility(View.GONE);
						onLoadingRl.setVisibility(View.GONE);
						//初始化Hlv
						cinemaFilmList = cinemaFilmInfoEntity.getData();
						// With an empty list the page is shown, but the middle view is not set up
						// and no showtimes are requested.
						if(cinemaFilmList!= null&&cinemaFilmList.size()>0){
							//显示正在上映的电影
							initMiddleView();
							hlvAdapter2 = new HorizontalListViewAdapter2(CinemaDetailActivity.this,cinemaFilmList);
							imgHlv.setAdapter(hlvAdapter2);
							//显示首部电影的名称
							filmNameTv.setText(cinemaFilmList.get(0).getFi_cn());
							//获取首部电影的放映计划
							getFilmShow(cinemaFilmList.get(0).getFilmPK());
						}
					}
				}
			}
			
			// Hides the page and the failure layout while the film list request runs.
			@Override
			public void onLoading() {
				//进度条加载
				successSv.setVisibility(View.GONE);
				loadingFailedRl.setVisibility(View.GONE);
				onLoadingRl.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onLoadingfailed() {
				//加载失败
				loadingFailedRl.setVisibility(View.VISIBLE);
				successSv.setVisibility(View.GONE);
				onLoadingRl.setVisibility(View.GONE);
				//点击刷新重新加载
				Button refleshBtn = (Button) loadingFailedRl.findViewById(R.id.cinema_detail_network_loading_btn_reflesh);
				// The retry repeats the whole flow; each failure sets a fresh listener on the same
				// button.
				refleshBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Recursion through the callback, not direct: a new request starts only
						// when the button is tapped.
						getTodayFilms();
					}
			});
			}
		},CinemaFilmService.class,"getCinemaFilm",setHeader,setParams);
	}
	/**
	 * @param filmPK 电影的ID
	 * 获取一个电影的放映计划
	 */
	private void getFilmShow(final String filmPK){
		//记录最后选择的影片，先发出的请求晚到时不覆盖它的放映计划
		this.filmPK = filmPK;
		// A new header map is built per request.
		HashMap<String,String> setHeaders = SetHttpRequestParamsUtil.setHeader(this);
		List<BasicNameValuePair> basicNameValuePairList = new ArrayList<BasicNameValuePair>();
		basicNameValuePairList.add(new BasicNameValuePair("ci_id",cityCinema.getCi_id()+""));
		// Both the cinema id and the film key are sent, so the showtimes are specific to this
		// cinema.
		basicNameValuePairList.add(new BasicNameValuePair("filmPK",filmPK));
		List<NameValuePair> setParams = SetHttpRequestParamsUtil.setParams(basicNameValuePairList);
		// An empty message string is passed here, unlike the film list request.
		new DoNetWork(this, false, "").execute(new DoNetWork.Callback() {
			
			// Fields of this callback instance, so each request starts with empty date and show
			// lists.
			ArrayList<String> filmDateList = new ArrayList<String>();//放映计划的日期列表
			ArrayList<ArrayList<FilmShowInfoEntity.FilmShowEntity>> filmShowList = new ArrayList<ArrayList<FilmShowInfoEntity.FilmShowEntity>>();
			@Override
			public void onLoadingSuccess(Map map) {
				// Example: the user taps film A, then film B; if A's response arrives last,
				// this.filmPK is already B's key, so A's result is dropped.
				if(map!=null && filmPK.equals(CinemaDetailActivity.this.filmPK)){
					// Removes the "connect" entry so the remaining entries are date keys mapped to
					// show lists.
					map.remove("connect");
					Iterator<?> it = map.entrySet().iterator();
					Map<String,ArrayList<FilmShowInfoEntity.FilmShowEntity>> filmShowMap = new HashMap<String, ArrayList<FilmShowInfoEntity.FilmShowEntity>>();
					if(filmShowMap != null){
						filmShowFailedRl.setVisibility(View.GONE);
						filmShowLoadingRl.setVisibility(View.GONE);
						//清除上一部影片的放映计划
						filmShowListToday = null;
						filmShowListTomo = null;
						while(it.hasNext()){
							Map.Entry entry = (Map.Entry) it.next();
							String key = (String) entry.getKey();
							filmDateList.add(key);
							// Unchecked cast: each remaining value is assumed to be a list of
							// FilmShowEntity.
							ArrayList<FilmShowInfoEntity.FilmShowEntity> value =(ArrayList<FilmShowInfoEntity.FilmShowEntity>) entry.getValue();
							filmShowMap.put(key, value);
						}
						Collections.sort(filmDateList);//HashMap不保序，日期排序后今天在前
						//根据取到的长度,获取map的key值,依次取的是今天,明天；只有一天且是明天时今天没有计划
						if(filmDateList.size()==1 && filmDateList.get(0).endsWith(DateMillisConvert.getTomoData())){
							filmShowListTomo = filmShowMap.get(filmDateList.get(0));
							// Each kept list goes through DateUtil.delPassTime and is then ordered
							// with MyComparator.
							DateUtil.delPassTime(filmShowListTomo);
							Collections.sort(filmShowListTomo,new MyComparator());
						}else if(filmDateList.size()==1){
							filmShowListToday = filmShowMap.get(filmDateList.get(0));
							Log.d("1---------------------",""+filmShowListToday.size());
							//去除已经过时的放映计划
							DateUtil.delPassTime(filmShowListToday);
							Collections.sort(filmShowListToday,new MyComparator());
						}else if(filmDateList.size()==2){
							filmShowListToday = filmShowMap.get(filmDateList.get(0));
							DateUtil.delPassTime(filmShowListToday);
							Collections.sort(filmShowListToday,new MyComparator());
							filmShowListTomo = filmShowMap.get(filmDateList.get(1));
							DateUtil.delPassTime(filmShowListTomo);
							Collections.sort(filmShowListTomo,new MyComparator());
						}
						//新的放映计划先显示今天，日期按钮随之选中今天
						toDayBtn.setBackgroundResource(R.drawable.riqixuanzhongdedi);
						toDayBtn.setTextColor(Color.WHITE);
						tomoBtn.setBackgroundResource(R.drawable.riqidedi);
						tomoBtn.setTextColor(Color.BLACK);
						// Today is shown first; the tomorrow list is only displayed when its
						// button is tapped.
						if(filmShowListToday!=null && !filmShowListToday.isEmpty()){
							hasFilmShowRl.setVisibility(View.VISIBLE);
							noFilmShowRl.setVisibility(View.GONE);
							choseAdapter = new ChoseSeatAdapter(CinemaDetailActivity.this,filmShowListToday);
							choseSeatLv.setAdapter(choseAdapter);
						}else{
							hasFilmShowRl.setVisibility(View.GONE);
							noFilmShowRl.setVisibility(View.VISIBLE);
						}
					}
				}
			}
			
			// These two callbacks touch only the showtime area, not the whole page.
			@Override
			public void onLoading() {
				filmShowFailedRl.setVisibility(View.GONE);
				filmShowLoadingRl.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onLoadingfailed() {
				filmShowFailedRl.setVisibility(View.VISIBLE);
				filmShowLoadingRl.setVisibility(View.GONE);
			}
		},FilmShowService.class,"getFilmShow",setHeaders,setParams);
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches on the view id, since this one listener serves the back image, the info image
		// and both date buttons.
		switch (v.getId()) {
		case R.id.cinema_detail_iv_back:
			CinemaDetailActivity.this.finish();
			//返回动画
			overridePendingTransition(R.anim.activity_exit_one, R.anim.activity_exit_two);
			break;
		// The cinema is passed under the "cityCinema" key, which CinemaInfoDetailActivity reads
		// back.
		case R.id.cinema_detail_iv_cinema_detail_info:
			//点击进入影院详情表
			Intent detailInfo = new Intent(CinemaDetailActivity.this,CinemaInfoDetailActivity.class);
			detailInfo.putExtra("cityCinema", cityCinema);
			startActivity(detailInfo);
			break;
		// Switches to today's cached list from the last getFilmShow result, with no request; all
		// four area layouts are hidden first so exactly one is shown afterwards.
		case R.id.cinema_detail_btn_today:
			filmShowFailedRl.setVisibility(View.GONE);
			filmShowLoadingRl.setVisibility(View.GONE);
			hasFilmShowRl.setVisibility(View.GONE);
			noFilmShowRl.setVisibility(View.GONE);
			toDayBtn.setBackgroundResource(R.drawable.riqixuanzhongdedi);
			toDayBtn.setTextSize(14.0f);
			toDayBtn.setTextColor(Color.WHITE);
			tomoBtn.setTextSize(14.0f);
			tomoBtn.setTextColor(Color.BLACK);
			tomoBtn.setBackgroundResource(R.drawable.riqidedi);
			
			if(filmShowListToday!=null && !filmShowListToday.isEmpty()){
				// Sorts again before display; the list was already sorted when it loaded.
				Collections.sort(filmShowListToday,new MyComparator());
				hasFilmShowRl.setVisibility(View.VISIBLE);
				noFilmShowRl.setVisibility(View.GONE);
				choseAdapter = new ChoseSeatAdapter(CinemaDetailActivity.this,filmShowListToday);
				choseSeatLv.setAdapter(choseAdapter);
			}else{
				hasFilmShowRl.setVisibility(View.GONE);
				noFilmShowRl.setVisibility(View.VISIBLE);
			}
			break;
		// Mirror of the today case using filmShowListTomo, without the extra sort.
		case R.id.cinema_detail_btn_tomorrow:
			filmShowFailedRl.setVisibility(View.GONE);
			filmShowLoadingRl.setVisibility(View.GONE);
			hasFilmShowRl.setVisibility(View.GONE);
			noFilmShowRl.setVisibility(View.GONE);
			tomoBtn.setBackgroundResource(R.drawable.riqixuanzhongdedi);
			tomoBtn.setTextSize(14.0f);
			tomoBtn.setTextColor(Color.WHITE);
			toDayBtn.setTextSize(14.0f);
			toDayBtn.setTextColor(Color.BLACK);
			toDayBtn.setBackgroundResource(R.drawable.riqidedi);
			
			if(filmShowListTomo!=null && !filmShowListTomo.isEmpty()){
				hasFilmShowRl.setVisibility(View.VISIBLE);
				noFilmShowRl.setVisibility(View.GONE);
				choseAdapter = new ChoseSeatAdapter(CinemaDetailActivity.this,filmShowListTomo);
				choseSeatLv.setAdapter(choseAdapter);
			}else{
				hasFilmShowRl.setVisibility(View.GONE);
				noFilmShowRl.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// In film mode this list stays null; here the position indexes the same list that backs
		// hlvAdapter2.
		if(cinemaFilmList!=null){
			hasFilmShowRl.setVisibility(View.GONE);
			noFilmShowRl.setVisibility(View.GONE);
			filmShowFailedRl.setVisibility(View.GONE);
			filmShowLoadingRl.setVisibility(View.GONE);
			// The name updates at once while the showtimes load; a later tap supersedes this
			// request through the filmPK check.
			getFilmShow(cinemaFilmList.get(position).getFilmPK());
			filmNameTv.setText(cinemaFilmList.get(position).getFi_cn());
		}
	}
	
}
