/*
 * Checks the film detail screen reached from the films tab: its fields, the collapsible
 * description, stills, trailers, comments, the choose-seat hand-off and the login needed to
 * comment. Each test reaches the screen through fromFilmsTab and open, which wait for the tab and
 * then for the loaded page. row builds a row view straight from a list's adapter, so rows not laid
 * out can still be read.
 */
package com.galberio.movie.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galberio.movie.R;
import com.galberio.movie.TestSupport;
import com.galberio.movie.entity.RecommendFilmEntity.RecommendFilm;
import com.galberio.movie.view.horizontal_listview.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FilmInfoActivityTest {

	@Test
	public void filmDetailShowsFieldsDescriptionStillsCommentsAndChoosesSeat() {
		FilmInfoActivity info = open(Robolectric.buildActivity(FilmInfoActivity.class, fromFilmsTab(0))).get();
		assertEquals("电影名: 星河远航", text(info, R.id.film_info_tv_film_name));
		assertEquals("导演: 陈远", text(info, R.id.film_info_tv_film_derector));
		assertEquals("演员: 林晓峰 / 苏雨晴 / 高山", text(info, R.id.film_info_tv_film_star));
		assertEquals("类型: 科幻 / 冒险", text(info, R.id.film_info_tv_film_type));
		assertEquals("地区: 中国大陆", text(info, R.id.film_info_tv_film_area));
		assertEquals("时长: 128分钟", text(info, R.id.film_info_tv_film_playtime));
		assertEquals("上映时间: 2014-07-18", text(info, R.id.film_info_tv_film_showtime));
		// 简介：先显示60字，展开全部（去掉<br/>），收起45字
		String desc = "一艘载着最后希望的飞船驶向星河深处，船员们在未知的星系中寻找新的家园，同时也要面对彼此之间的猜疑与信任。"
				+ "当飞船的能源即将耗尽，年轻的领航员必须做出一个改变所有人命运的抉择。";
		// The description text starts with two spaces, and the 60 and 45 characters are counted
		// after them.
		assertEquals("  " + desc.substring(0, 60), text(info, R.id.film_info_tv_film_desc_before));
		info.findViewById(R.id.film_info_tv_add_more).performClick();
		assertEquals("  " + desc, text(info, R.id.film_info_tv_film_desc_before));
		assertEquals("收起", text(info, R.id.film_info_tv_add_more));
		info.findViewById(R.id.film_info_tv_add_more).performClick();
		assertEquals("  " + desc.substring(0, 45), text(info, R.id.film_info_tv_film_desc_before));
		assertEquals("展开", text(info, R.id.film_info_tv_add_more));
		// 剧照数与剧照条
		assertEquals("3", ((TextView) info.findViewById(R.id.film_info_tv_film_img_number)).getHint().toString());
		assertEquals(3, ((HorizontalListView) info.findViewById(R.id.film_info_hl_film_img)).getAdapter().getCount());
		// 评论：最新在前，空昵称显示默认名
		assertEquals("用户评论(2条)", text(info, R.id.film_info_tv_user_comment_number));
		ListView comments = (ListView) info.findViewById(R.id.film_info_lv_user_comment);
		assertEquals("特效很震撼，IMAX值得一看！", row(comments, 0, R.id.user_comment_tv_user_comment_content));
		// The default name for an empty nickname is the view's hint, so getText would give
		// nothing.
		assertEquals("小八影迷", ((TextView) comments.getAdapter().getView(1, null, comments)
				.findViewById(R.id.user_comment_tv_user_neckname)).getHint().toString());

		info.findViewById(R.id.film_info_btn_chose_seat).performClick();
		Intent seat = shadowOf(info).getNextStartedActivity();
		assertEquals(ChoseSeatCinemaActivity.class.getName(), seat.getComponent().getClassName());
		// The whole film goes on as a serializable extra; 1001 is the key of the hot list's first
		// film.
		assertEquals("1001", ((RecommendFilm) seat.getSerializableExtra("recommendFilm")).getFilmPK());
	}

	@Test
	public void stillsGridOpensTheLargePagerWhoseTitleFollowsThePage() {
		FilmInfoActivity info = open(Robolectric.buildActivity(FilmInfoActivity.class, fromFilmsTab(0))).get();
		info.findViewById(R.id.film_info_tv_film_img_number).performClick();
		FilmInfoImgViewActivity grid = Robolectric.buildActivity(FilmInfoImgViewActivity.class,
				shadowOf(info).getNextStartedActivity()).setup().get();
		GridView gv = (GridView) grid.findViewById(R.id.file_detail_gv_imgs);
		assertEquals(3, gv.getAdapter().getCount());
		gv.performItemClick(null, 1, 1);
		FilmInfoImgViewBigActivity big = Robolectric.buildActivity(FilmInfoImgViewBigActivity.class,
				shadowOf(grid).getNextStartedActivity()).setup().get();
		ViewPager pager = (ViewPager) big.findViewById(R.id.film_info_big_img_vp_big_img);
		// The pager opens on the tapped still, and the title is the page counted from 1 over the
		// count: item 1 of 3 reads 2/3.
		assertEquals(1, pager.getCurrentItem());
		assertEquals("2/3", text(big, R.id.film_info_big_img_tv_title));
		// Changing pages must update the title, here to 3/3 for item 2.
		pager.setCurrentItem(2);
		assertEquals("3/3", text(big, R.id.film_info_big_img_tv_title));
		pager.setCurrentItem(0);
		assertEquals("1/3", text(big, R.id.film_info_big_img_tv_title));
	}

	@Test
	public void posterOpensTrailersAndARowHandsItsMp4ToAPlayer() {
		FilmInfoActivity info = open(Robolectric.buildActivity(FilmInfoActivity.class, fromFilmsTab(0))).get();
		info.findViewById(R.id.film_info_iv_film_img).performClick();
		FilmVideoPreviewActivity trailers = Robolectric.buildActivity(FilmVideoPreviewActivity.class,
				shadowOf(info).getNextStartedActivity()).setup().get();
		ListView list = (ListView) trailers.findViewById(R.id.film_video_preview_lv_content);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("幕后花絮", row(list, 1, R.id.video_preview_tv_video_title));
		list.performItemClick(null, 1, 1);
		Intent play = shadowOf(trailers).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("http://video.ticket-app.example/f1001-making.mp4", play.getDataString());
		assertEquals("video/*", play.getType());
	}

	@Test
	public void commentNeedsLoginThenEmptyTextIsRefusedAndSentTextIsListed() {
		Intent film = fromFilmsTab(2);
		ActivityController<FilmInfoActivity> controller = open(Robolectric.buildActivity(FilmInfoActivity.class, film));
		FilmInfoActivity info = controller.get();
		// Row 2 of the hot list has no comments yet, so the comment sent below is its only one.
		assertEquals("暂无评论", text(info, R.id.film_info_tv_user_comment_number));
		info.findViewById(R.id.film_info_iv_i_want_comment).performClick();
		Intent toLogin = shadowOf(info).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
		// The login uses films6 as the password, the same string given to newUser.
		String phone = LoginActivityTest.newUser("films6");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		TestSupport.waitFor(LoginActivityTest.logIn(login, phone, "films6")::isFinishing);
		// These lifecycle steps mimic returning from the login screen, so the page can notice the
		// new login when it resumes.
		controller.pause().stop().restart().start().resume();

		info.findViewById(R.id.film_info_iv_i_want_comment).performClick();
		// The comment form opens as a popup window, reached through the application's latest
		// popup.
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		pop.findViewById(R.id.pop_recomment_iv_ok).performClick();
		// The empty-text check answers at once: its toast is there right after the click, with no
		// wait.
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		((EditText) pop.findViewById(R.id.pop_recomment_et_recomment)).setText("深海的镜头很美");
		pop.findViewById(R.id.pop_recomment_iv_ok).performClick();
		// Sending takes time, so the test waits for the success toast.
		TestSupport.waitFor(() -> "发表成功!".equals(ShadowToast.getTextOfLatestToast()));

		// A newly opened page loads the comments again, which shows the comment was stored and not
		// only displayed.
		FilmInfoActivity again = open(Robolectric.buildActivity(FilmInfoActivity.class, film)).get();
		assertEquals("用户评论(1条)", text(again, R.id.film_info_tv_user_comment_number));
		assertEquals("深海的镜头很美", row((ListView) again.findViewById(R.id.film_info_lv_user_comment), 0,
				R.id.user_comment_tv_user_comment_content));
	}

	/** The films tab's hot list, as a person taps it: the intent that opens that film. */
	static Intent fromFilmsTab(int position) {
		TestSupport.service();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.waitFor(() -> main.findViewById(R.id.gallery) != null);
		// The bottom-view toggle is tapped only once the gallery view exists; the hot list is then
		// tapped by position with no child view.
		main.findViewById(R.id.tab01_iv_change_bottom_view).performClick();
		((ListView) main.findViewById(R.id.tab01_pager2_lv_hot_film)).performItemClick(null, position, position);
		return shadowOf(main).getNextStartedActivity();
	}

	static ActivityController<FilmInfoActivity> open(ActivityController<FilmInfoActivity> controller) {
		FilmInfoActivity info = controller.setup().get();
		// Both conditions are awaited, so callers can read fields and comments alike without
		// waiting again.
		TestSupport.waitFor(() -> info.findViewById(R.id.film_info_sv).getVisibility() == View.VISIBLE
				&& ((ListView) info.findViewById(R.id.film_info_lv_user_comment)).getAdapter() != null);
		return controller;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String row(ListView list, int row, int id) {
		// getView with a null convert view inflates a fresh row, so rows off screen can be read
		// without depending on layout.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}
}
