/*
 * Shows the detail page for the film passed in the launching intent. It sends two requests, one
 * for the film's details and one for the first page of its user comments. The details callbacks
 * switch among the loading, failed and content layouts. On success they bind the middle views
 * (initMiddleView) and then fill them (setData). The comments callback fills the comment list on
 * its own, so the two replies may land in either order. Clicks open the trailer, the stills grid
 * or seat choice, or open a comment popup if the saved login flag is set and the login screen if
 * not.
 */
package com.galberio.movie.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.galberio.movie.R;
import com.galberio.movie.adapter.UserCommentListAdapter;
import com.galberio.movie.entity.CityCinemaEntity;
import com.galberio.movie.entity.FilmCommentEntity;
import com.galberio.movie.entity.FilmInfoEntity;
import com.galberio.movie.entity.FilmInfoEntity.ImgData;
import com.galberio.movie.entity.FilmInfoEntity.VideoData;
import com.galberio.movie.entity.RecommendFilmEntity;
import com.galberio.movie.entity.RecommendFilmEntity.RecommendFilm;
import com.galberio.movie.entity.UserInfoEntity;
import com.galberio.movie.entity.UserSendCommentInfoEntity;
import com.galberio.movie.network.DoNetWork;
import com.galberio.movie.network.DoNetWork.Callback;
import com.galberio.movie.network.net_service.FilmCommentService;
import com.galberio.movie.network.net_service.FilmInfoService;
import com.galberio.movie.network.net_service.SendUserCommentService;
import com.galberio.movie.tool.SetHttpRequestParamsUtil;
import com.galberio.movie.tool.VolleyTool;
import com.galberio.movie.view.ClearEditText;
import com.galberio.movie.view.MyListView;
import com.galberio.movie.view.MyPopWindow;
import com.galberio.movie.view.MyVideoImageView;
import com.galberio.movie.view.Utility;
import com.galberio.movie.view.horizontal_listview.HorizontalListView;
import com.galberio.movie.view.horizontal_listview.HorizontalListViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 电影详情界面
 * 
 */
public class FilmInfoActivity extends BaseActivity implements OnClickListener {

	/**
	 * Login flag read from the "userInfo" preferences in onCreate and again in onRestart, so
	 * coming back from the login screen refreshes it before the comment button is tapped again.
	 */
	private boolean LOGIN_STATE;
	/**
	 * True while the description is shown shortened; each click on the "add more" text flips it
	 * and picks between the full text and a shortened cut.
	 */
	private boolean isShowMore = true;

	private ImageView threeDIv;
	private MyVideoImageView filmIconIv;
	private TextView filmName, filmDerector, filmStar, filmType, filmArea, filmPlayTime, filmShowTime, filmDescBeforeTv, addMoreTv,
			userCommentNumberTv, imgNumberTv;
	private HorizontalListView imgHlv;
	private MyListView userCommentLv;
	private HorizontalListViewAdapter hlvAdapter;

	/**
	 * Film chosen on the previous screen; its fi_uuid, filmPK and image URL drive every request
	 * here, and it is forwarded to seat choice. getFilmInfos dereferences it without a null check,
	 * so the intent must carry it.
	 */
	private RecommendFilmEntity.RecommendFilm recommendFilm;
	private CityCinemaEntity.CityCinema currentCityCinema;
	/**
	 * Stored by setData from the details reply and handed as an intent extra to the stills grid;
	 * it stays null until details arrive.
	 */
	private ArrayList<FilmInfoEntity.ImgData> imgDataList;
	private ArrayList<FilmInfoEntity.VideoData> videoDataList;
	/**
	 * Set only by the comments callback; initMiddleView attaches an adapter only if this is
	 * already non-null at that moment.
	 */
	private ArrayList<FilmCommentEntity.CommentData> commentDataList;

	private UserCommentListAdapter commentAdapter;
	private ScrollView successSv;

	/**
	 * Toggled by the details callbacks so that one state is visible at a time: loading, failed, or
	 * content (scroll view plus bottom button bar).
	 */
	private RelativeLayout onLoadingRl, loadingFailedRl, buttonRl;
	/**
	 * Root view kept so the comment popup can anchor to it and size itself from its height and
	 * width.
	 */
	private View mainView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated by hand, rather than set by layout id, so the root view reference is at hand
		// for the popup later.
		mainView = LayoutInflater.from(this).inflate(R.layout.activity_layout_film_info, null);
		setContentView(mainView);
		// Must run before initTitleView, which starts the requests that read recommendFilm.
		getIntents();
		SharedPreferences sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		LOGIN_STATE = sp.getBoolean("LOGIN_STATE", false);
		initTitleView();
	}

	/**
	 * 获取从上一个界面得到的数据
	 */
	private void getIntents() {
		recommendFilm = (RecommendFilm) getIntent().getSerializableExtra("recommendFilm");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SharedPreferences sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		LOGIN_STATE = sp.getBoolean("LOGIN_STATE", false);
	}

	/**
	 * Binds only the parts present in every state (state overlays, seat button, back arrow) and
	 * then starts loading; the content views are bound later by initMiddleView once details
	 * succeed.
	 */
	private void initTitleView() {
		successSv = (ScrollView) findViewById(R.id.film_info_sv);
		buttonRl = (RelativeLayout) findViewById(R.id.film_info_rl_bottom_view);
		loadingFailedRl = (RelativeLayout) findViewById(R.id.film_info_network_loading_rl_failed);
		onLoadingRl = (RelativeLayout) findViewById(R.id.film_info_network_loading_rl_now);
		Button choseSeatBtn = (Button) findViewById(R.id.film_info_btn_chose_seat);
		choseSeatBtn.setOnClickListener(this);

		ImageView FilmDetailBackIv = (ImageView) findViewById(R.id.film_info_iv_back);
		FilmDetailBackIv.setOnClickListener(this);

		getFilmInfos();
	}

	/**
	 * Called from the details success callback on every success, so a retry after failure binds
	 * the views and listeners again. It also loads the poster from recommendFilm's image URL
	 * through the shared Volley image loader.
	 */
	private void initMiddleView() {

		addMoreTv = (TextView) findViewById(R.id.film_info_tv_add_more);
		addMoreTv.setOnClickListener(this);

		ImageView iWantCommentIv = (ImageView) findViewById(R.id.film_info_iv_i_want_comment);
		iWantCommentIv.setOnClickListener(this);

		threeDIv = (ImageView) findViewById(R.id.film_info_iv_three_d);
		filmIconIv = (MyVideoImageView) findViewById(R.id.film_info_iv_film_img);
		filmIconIv.setOnClickListener(this);
		filmName = (TextView) findViewById(R.id.film_info_tv_film_name);
		filmDerector = (TextView) findViewById(R.id.film_info_tv_film_derector);
		filmStar = (TextView) findViewById(R.id.film_info_tv_film_star);
		filmType = (TextView) findViewById(R.id.film_info_tv_film_type);
		filmArea = (TextView) findViewById(R.id.film_info_tv_film_area);
		filmPlayTime = (TextView) findViewById(R.id.film_info_tv_film_playtime);
		filmShowTime = (TextView) findViewById(R.id.film_info_tv_film_showtime);
		filmDescBeforeTv = (TextView) findViewById(R.id.film_info_tv_film_desc_before);
		imgNumberTv = (TextView) findViewById(R.id.film_info_tv_film_img_number);
		imgNumberTv.setOnClickListener(this);
		imgHlv = (HorizontalListView) findViewById(R.id.film_info_hl_film_img);

		// Any thumbnail opens the whole stills grid; the tapped position is not passed on.
		imgHlv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent imgIntent = new Intent(FilmInfoActivity.this, FilmInfoImgViewActivity.class);
				imgIntent.putExtra("imgDataList", imgDataList);
				FilmInfoActivity.this.startActivity(imgIntent);
			}
		});

		filmIconIv.setImageUrl(recommendFilm.getFi_img(), VolleyTool.getInstance(this).getmImageLoader());
		userCommentNumberTv = (TextView) findViewById(R.id.film_info_tv_user_comment_number);
		userCommentLv = (MyListView) findViewById(R.id.film_info_lv_user_comment);
		commentAdapter = new UserCommentListAdapter(this, commentDataList);

		// If the comments arrived first, they are attached here; otherwise the comments callback
		// sets its own adapter when they come.
		if (commentDataList != null) {
			userCommentLv.setAdapter(commentAdapter);
		}
	}

	/**
	 * 通过网络请求得到电影详情实体类
	 */
	private void getFilmInfos() {

		// 获取电影的详细信息
		HashMap<String, String> setHeader = SetHttpRequestParamsUtil.setHeader(this);
		// Details are looked up by fi_uuid, while the comments request below is keyed by filmPK.
		List<NameValuePair> setParams = SetHttpRequestParamsUtil.setParam(new BasicNameValuePair("fi_uuid", recommendFilm
				.getFi_uuid()));
		DoNetWork dnw = new DoNetWork(this, false, "");
		// The success map is read under the key "filmInfoEntity"; the service class and method
		// name are passed after the callback.
		dnw.execute(new Callback() {

					@Override
					public void onLoadingSuccess(Map map) {
						if (map != null) {
							FilmInfoEntity filmInfoEntity = (FilmInfoEntity) map.get("filmInfoEntity");
							// A null map or a missing entity leaves the loading overlay on screen
							// and shows no failure state.
							if (filmInfoEntity != null) {
								// 得到实体类，设置布局可见
								buttonRl.setVisibility(View.VISIBLE);
								successSv.setVisibility(View.VISIBLE);
								loadingFailedRl.setVisibility(View.GONE);
								onLoadingRl.setVisibility(View.GONE);
								// initMiddleView must come before setData, since setData writes to
								// the text views it looks up.
								initMiddleView();
								setData(filmInfoEntity);
							}
						}
					}

					@Override
					public void onLoading() {
						buttonRl.setVisibility(View.GONE);
						successSv.setVisibility(View.GONE);
						loadingFailedRl.setVisibility(View.GONE);
						onLoadingRl.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingfailed() {

						loadingFailedRl.setVisibility(View.VISIBLE);
						successSv.setVisibility(View.GONE);
						buttonRl.setVisibility(View.GONE);
						onLoadingRl.setVisibility(View.GONE);

						// Each failure sets a new listener on the same button, replacing the
						// earlier one. A retry calls getFilmInfos, which sends both the details
						// and the comments requests again.
						Button refleshBtn = (Button) loadingFailedRl.findViewById(R.id.film_info_network_loading_btn_reflesh);
						refleshBtn.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// 刷新
								getFilmInfos();
							}
						});
					}
				}, FilmInfoService.class, "getFilmInfo", setHeader, setParams);

		// 获取电影评论信息
		List<BasicNameValuePair> basicNameValuePairList = new ArrayList<BasicNameValuePair>();
		// Comments are asked for page "1" only; no later page is fetched here.
		BasicNameValuePair valuePair1 = new BasicNameValuePair("filmPK", recommendFilm.getFilmPK());
		BasicNameValuePair valuePair2 = new BasicNameValuePair("page", "1");

		basicNameValuePairList.add(valuePair1);
		basicNameValuePairList.add(valuePair2);
		List<NameValuePair> setfilmCommentParams = SetHttpRequestParamsUtil.setParams(basicNameValuePairList);
		DoNetWork dnw2 = new DoNetWork(this, false, "");
		dnw2.execute(new Callback() {

					@Override
					public void onLoadingSuccess(Map map) {
						if (map != null) {
							FilmCommentEntity filmCommentEntity = (FilmCommentEntity) map.get("filmCommentEntity");
							if (filmCommentEntity != null) {
								commentDataList = filmCommentEntity.getCommentData();
								if (commentDataList != null) {
									// A local lookup that shadows the field, so this callback does
									// not depend on initMiddleView having run.
									final ListView userCommentLv = (ListView) findViewById(R.id.film_info_lv_user_comment);
									userCommentLv.setBackgroundResource(R.drawable.juqingdedi);
									commentAdapter = new UserCommentListAdapter(FilmInfoActivity.this, commentDataList);
									// The adapter is rebuilt here, replacing any set by
									// initMiddleView, and the list height is then fitted to its
									// rows.
									userCommentLv.setAdapter(commentAdapter);
									// 修改ListView的大小
									Utility.setListViewHeightBasedOnChildren(userCommentLv);
									// Looked up here as well, since the comments can arrive before
									// the film info request has run initMiddleView.
									userCommentNumberTv = (TextView) findViewById(R.id.film_info_tv_user_comment_number);
									// An empty list shows the "no comments" text; otherwise the
									// count is shown, so 3 comments read "用户评论(3条)".
									if (commentDataList.isEmpty()) {
										if (userCommentNumberTv != null) {
											userCommentNumberTv.setText("暂无评论");
										}
									} else {
										if (userCommentNumberTv != null) {
											userCommentNumberTv.setText("用户评论(" + commentDataList.size() + "条)");
										}
									}
								}
							}
						}
					}

					// Comment loading and failure are silent; the state overlays follow the
					// details request alone.
					@Override
					public void onLoading() {
					}

					@Override
					public void onLoadingfailed() {
					}
				}, FilmCommentService.class, "getFilmComment", setHeader, setfilmCommentParams);
	}

	/**
	 * Full description with "<br/>" removed, kept so the expand and collapse clicks can redraw it.
	 */
	private String fi_desc;

	/**
	 * Fills the text views with labelled values and stores the image and video lists for later
	 * clicks. It needs initMiddleView to have run and getFi_desc to return non-null.
	 */
	private void setData(FilmInfoEntity filmInfoEntity) {

		String fi_cn = filmInfoEntity.getFi_cn();
		String fi_director = filmInfoEntity.getFi_director();
		String fi_area = filmInfoEntity.getFi_area();
		String fi_playtime = filmInfoEntity.getFi_playtime();
		String fi_type = filmInfoEntity.getFi_type();
		String fi_star = filmInfoEntity.getFi_star();
		String fi_showTime = filmInfoEntity.getFi_showTime();

		fi_desc = filmInfoEntity.getFi_desc();
		// Only the exact text "<br/>" is removed; other forms such as "<br>" remain.
		fi_desc = fi_desc.replace("<br/>", "");
		imgDataList = (ArrayList<ImgData>) filmInfoEntity.getImgData();
		videoDataList = (ArrayList<VideoData>) filmInfoEntity.getVideoData();

		filmName.setText("电影名: " + fi_cn);
		filmDerector.setText("导演: " + fi_director);
		filmStar.setText("演员: " + fi_star);
		filmType.setText("类型: " + fi_type);
		filmArea.setText("地区: " + fi_area);
		filmPlayTime.setText("时长: " + fi_playtime + "分钟");
		filmShowTime.setText("上映时间: " + fi_showTime);
		// The first display shows at most 60 characters: a 100-character description shows
		// characters 0 to 59, a 40-character one shows all 40.
		if (fi_desc.length() > 60) {
			filmDescBeforeTv.setText("  " + fi_desc.substring(0, 60));
		} else {
			filmDescBeforeTv.setText("  " + fi_desc.substring(0, fi_desc.length()));
		}

		/**
		 * 设置图片ListView
		 */
		if (imgDataList != null) {
			// The picture count goes into the hint, not the text, so it shows while the view's
			// text is empty.
			imgNumberTv.setHint(imgDataList.size() + "");
			hlvAdapter = new HorizontalListViewAdapter(this, imgDataList);
			if (imgDataList != null) {
				imgHlv.setAdapter(hlvAdapter);
			}
		}
	}

	/**
	 * One handler for every view registered with this listener, chosen by view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.film_info_iv_back:
				finish();
				overridePendingTransition(R.anim.activity_exit_one, R.anim.activity_exit_two);
				break;

			case R.id.film_info_btn_chose_seat: // 选座按钮
				Intent filmIntent = new Intent(FilmInfoActivity.this, ChoseSeatCinemaActivity.class);
				filmIntent.putExtra("recommendFilm", recommendFilm);
				startActivity(filmIntent);
				overridePendingTransition(R.anim.activity_enter_one, R.anim.activity_enter_two);
				break;

			case R.id.film_info_iv_film_img:
				// The poster becomes clickable in initMiddleView, just before setData stores the
				// video list, so a tap sends the list from the current details reply.
				Intent intent = new Intent(this, FilmVideoPreviewActivity.class);
				intent.putExtra("videoData", videoDataList);
				intent.putExtra("videoIconPath", recommendFilm.getFi_img());
				startActivity(intent);
				break;

			case R.id.film_info_tv_film_img_number: // 查看电影剧照
				Intent imgIntent = new Intent(FilmInfoActivity.this, FilmInfoImgViewActivity.class);
				imgIntent.putExtra("imgDataList", imgDataList);
				startActivity(imgIntent);
				break;

			case R.id.film_info_tv_add_more: // 更多按钮
				// Collapsing cuts to 45 characters, not the 60 of the first display: a
				// 100-character description opens with 60 shown, and after expand and collapse
				// shows 45.
				if (isShowMore) { // 展开，全部显示
					filmDescBeforeTv.setText("  " + fi_desc);
					addMoreTv.setText("收起");
				} else { // 收起
					filmDescBeforeTv.setText("  " + (fi_desc.length() > 45 ? fi_desc.substring(0, 45) : fi_desc));
					addMoreTv.setText("展开");
				}
				isShowMore = isShowMore ? false : true;
				break;

			case R.id.film_info_iv_i_want_comment: // 弹出窗口填写评论
				// Uses the flag as last read from preferences, in onCreate or onRestart.
				if (LOGIN_STATE) {
					// 已经登陆
					View popRecommView = LayoutInflater.from(this).inflate(R.layout.pop_recomment, null);

					// 后面的参数是用于设置pop的大小的
					final MyPopWindow recommPopWindow = new MyPopWindow(this, popRecommView, mainView, mainView.getHeight(), mainView
							.getWidth());
					recommPopWindow.showPopWindowAtBottom();

					final ClearEditText popRecommEt = (ClearEditText) popRecommView.findViewById(R.id.pop_recomment_et_recomment);

					popRecommView.findViewById(R.id.pop_recomment_iv_back).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// 退出评论界面
							recommPopWindow.dismiss();
						}
					});
					popRecommView.findViewById(R.id.pop_recomment_iv_ok).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// 判断非空
							String commentContent = popRecommEt.getText().toString();
							// Only a fully empty text is rejected; whitespace-only text is sent.
							if ("".equals(commentContent)) {
								Toast.makeText(FilmInfoActivity.this, "请输入评论内容", 1000).show();
							} else {
								if (recommendFilm != null) {
									sendComment(commentContent, recommendFilm);
									// The popup closes right after the request starts, without
									// waiting for the reply; the result arrives later as a toast.
									recommPopWindow.dismiss();
								}
							}
						}
					});

				} else {
					// 打开登陆界面
					Intent loginIntent = new Intent(FilmInfoActivity.this, LoginActivity.class);
					startActivity(loginIntent);
					overridePendingTransition(R.anim.activity_enter_one, R.anim.activity_enter_two);
				}
				break;

			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (data != null) {
			data.getStringExtra("commentContent");
		}
	}

	/**
	 * 将用户的评论提交到服务器
	 * 
	 * @param commentContent 评论内容
	 * @param recommFilmEntity 被评论的电影
	 */
	private void sendComment(String commentContent, RecommendFilm recommFilmEntity) {
		// Reached only from the popup shown when LOGIN_STATE is true. The user's uuid and nickname
		// come from MainActivity's static userInfoEntity, used without null checks.
		UserInfoEntity userInfoEntity = MainActivity.userInfoEntity;
		HashMap<String, String> setHeader = SetHttpRequestParamsUtil.setHeader(FilmInfoActivity.this);
		final List<BasicNameValuePair> basicNameValuePairList = new ArrayList<BasicNameValuePair>();
		String filmPK = recommFilmEntity.getFilmPK();
		BasicNameValuePair valuePair1 = new BasicNameValuePair("filmPK", filmPK);
		BasicNameValuePair valuePair2 = new BasicNameValuePair("ui_uuid", userInfoEntity.getData().getUi_uuid());
		BasicNameValuePair valuePair3 = new BasicNameValuePair("ui_nackname", userInfoEntity.getData().getUi_nickname());
		BasicNameValuePair valuePair4 = new BasicNameValuePair("content", commentContent);
		basicNameValuePairList.add(valuePair1);
		basicNameValuePairList.add(valuePair2);
		basicNameValuePairList.add(valuePair3);
		basicNameValuePairList.add(valuePair4);

		List<NameValuePair> setfilmCommentParams = SetHttpRequestParamsUtil.setParams(basicNameValuePairList);

		// Unlike the loading requests, this one is built with true and the text "提交中...".
		DoNetWork dnw3 = new DoNetWork(FilmInfoActivity.this, true, "提交中...");
		dnw3.execute(new Callback() {

					@Override
					public void onLoadingSuccess(Map map) {
						if (map != null) {
							UserSendCommentInfoEntity userSendCommentInfoEntity = (UserSendCommentInfoEntity) map
									.get("userSendCommentInfoEntity");
							// Status "0" means the post succeeded. Otherwise the error code "0",
							// "1" or "2" picks the message, and any other code shows nothing. For
							// example, status "1" with error "1" shows "用户不能为空".
							if ("0".equals(userSendCommentInfoEntity.getStatus())) {
								Toast.makeText(FilmInfoActivity.this, "发表成功!", 1000).show();
							} else {
								if ("0".equals(userSendCommentInfoEntity.getError())) {
									Toast.makeText(FilmInfoActivity.this, "影片标识为空", 1000).show();
								}
								if ("1".equals(userSendCommentInfoEntity.getError())) {
									Toast.makeText(FilmInfoActivity.this, "用户不能为空", 1000).show();
								}
								if ("2".equals(userSendCommentInfoEntity.getError())) {
									Toast.makeText(FilmInfoActivity.this, "发表失败", 1000).show();
								}
							}
						}
					}

					@Override
					public void onLoading() {
					}

					@Override
					public void onLoadingfailed() {
					}
				}, SendUserCommentService.class, "sendUserComment", setHeader, setfilmCommentParams);

	}

}
