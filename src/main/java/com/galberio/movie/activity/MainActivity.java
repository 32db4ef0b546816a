/*
 * Hosts the app's main screen. onCreate clears the first_time preference, loads the logged-in user
 * from the local user_info database into a static holder, and sets a default city. It then builds
 * four tabs and attaches one fragment to each tab's content area, with an indicator bar a quarter
 * of the screen wide sliding under the selected tab. The public static userInfoEntity, currentCity
 * and loginDb fields are read directly by other screens, so they are set here first. Results from
 * other activities refresh three of the fragments, and the back key exits only on a second press
 * within two seconds.
 */
package com.galberio.movie.activity;

import android.animation.ObjectAnimator;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.galberio.movie.R;
import com.galberio.movie.entity.CityInfoEntity;
import com.galberio.movie.entity.UserInfoEntity;
import com.galberio.movie.fragments.TabFragmentA;
import com.galberio.movie.fragments.TabFragmentB;
import com.galberio.movie.fragments.TabFragmentC;
import com.galberio.movie.fragments.TabFragmentD;
import com.galberio.movie.tool.VolleyTool;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalDb;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity {
	private TabHost tabHost; // 选项卡管理器
	private TabFragmentA fragmentA;
	private TabFragmentB fragmentB;
	private TabFragmentC fragmentC;
	private TabFragmentD fragmentD;
	/**
	 * Static, so it is shared across instances; it is true during the two-second window after the
	 * first back press and is cleared by the timer thread in exitBy2Click.
	 */
	private static Boolean isExit = false;
	/**
	 * Replaced with a fresh object on every onCreate; the order and VIP screens read it only when
	 * their own LOGIN_STATE preference is true, and its data stays unset when no user is logged
	 * in.
	 */
	public static UserInfoEntity userInfoEntity;// 登陆用户信息
	private TextView footbar; // 移动条
	private boolean LOGIN_STATE; // 登录状态
	public static CityInfoEntity.CityEntity currentCity; // 城市信息
	public static FinalDb loginDb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		// Written on every launch of this screen, not only the first, so once this has run the
		// flag reads false.
		editor.putBoolean("first_time", false);
		editor.commit();
		setContentView(R.layout.activity_layout_main);
		userInfoEntity = new UserInfoEntity();
		loginDb = FinalDb.create(this, "user_info");
		LOGIN_STATE = getSharedPreferences("userInfo", MODE_PRIVATE).getBoolean(
				"LOGIN_STATE", false);
		if (LOGIN_STATE) {
			// A true LOGIN_STATE assumes at least one stored UserEntity row; get(0) on an empty
			// result throws IndexOutOfBoundsException, and if several rows exist only the first is
			// used.
			List<UserInfoEntity.UserEntity> userEntityList =loginDb.findAll(UserInfoEntity.UserEntity.class);
			UserInfoEntity.UserEntity userEntity =userEntityList.get(0);
			userInfoEntity.setError("");
			userInfoEntity.setData(userEntity);
			userInfoEntity.setStatus("");
		}
		// 默认成都市
		currentCity = new CityInfoEntity.CityEntity();
		// Default city with id 20; being public static, it is reset to this default on each
		// onCreate.
		currentCity.setPi_id(20);
		currentCity.setPi_name("成都");
		initTabHost();
		initView();
	}

    @Override 
    protected void onRestart() {
        super.onRestart();  
    }




    /**
	 * 初始化四个选项卡
	 */
	private void initTabHost() {
		try {
			tabHost = (TabHost) findViewById(android.R.id.tabhost);
			tabHost.setup();

			tabHost.addTab(tabHost
					.newTabSpec("1")
					.setContent(R.id.layout_tab01)
					.setIndicator(
							"",
							getResources().getDrawable(
									R.drawable.tab_film_bg)));

			tabHost.addTab(tabHost
					.newTabSpec("2")
					.setContent(R.id.layout_tab02)
					.setIndicator(
							"",
							getResources().getDrawable(
									R.drawable.tab_cinema_bg)));

			tabHost.addTab(tabHost
					.newTabSpec("3")
					.setContent(R.id.layout_tab03)
					.setIndicator(
							"",
							getResources().getDrawable(
									R.drawable.tab_huodong_bg)));

			tabHost.addTab(tabHost
					.newTabSpec("4")
					.setContent(R.id.layout_tab04)
					.setIndicator(
							"",
							getResources().getDrawable(
									R.drawable.tab_mine_bg)));

			// The index range 0..3 matches the four tabs added above; getChildAt with a larger
			// index returns null and setBackgroundColor would then throw.
			for (int i = 0; i < 4; i++) {
				tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
				tabHost.getTabWidget().setStripEnabled(false);
			}
			tabHost.setCurrentTab(0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		int screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		footbar = (TextView) this.findViewById(R.id.tv_footbar);
		// Each tab gets a quarter of the width: on a 1080-pixel screen w is 270, so tab "3" moves
		// the bar to 540 and tab "4" to 810.
		final int w = screenWidth / 4;
		footbar.getLayoutParams().width = w;
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// Tab ids are the strings given to newTabSpec; an id outside "1".."4" leaves the
				// bar where it is. Each move animates translationX from its current value over 400
				// ms.
				if (tabId.equals("1")) {
					ObjectAnimator.ofFloat(footbar, "translationX", 0)
							.setDuration(400).start();
				} else if (tabId.equals("2")) {
					ObjectAnimator.ofFloat(footbar, "translationX", w)
							.setDuration(400).start();
				} else if (tabId.equals("3")) {
					ObjectAnimator.ofFloat(footbar, "translationX", w * 2)
							.setDuration(400).start();
				} else if (tabId.equals("4")) {
					ObjectAnimator.ofFloat(footbar, "translationX", w * 3)
							.setDuration(400).start();
				}
			}
		});

	}

	/**
	 * All four fragments are added in one transaction, each into the content container of its tab.
	 * A recreated activity keeps the four fragments restored from its saved state.
	 */
	private void initView() {
		FragmentManager fragmentManager = this.getFragmentManager();
		// Only tab01 is probed. If its fragment exists, the other three are assumed restored too
		// and no transaction runs, so recreation does not stack duplicate fragments.
		fragmentA = (TabFragmentA) fragmentManager.findFragmentById(R.id.layout_tab01);
		if (fragmentA != null) {
			fragmentB = (TabFragmentB) fragmentManager.findFragmentById(R.id.layout_tab02);
			fragmentC = (TabFragmentC) fragmentManager.findFragmentById(R.id.layout_tab03);
			fragmentD = (TabFragmentD) fragmentManager.findFragmentById(R.id.layout_tab04);
			return;
		}
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// 加载四个选项卡的fragment
		fragmentA = new TabFragmentA();
		fragmentB = new TabFragmentB();
		fragmentC = new TabFragmentC();
		fragmentD = new TabFragmentD();
		fragmentTransaction.add(R.id.layout_tab01, fragmentA);
		fragmentTransaction.add(R.id.layout_tab02, fragmentB);
		fragmentTransaction.add(R.id.layout_tab03, fragmentC);
		fragmentTransaction.add(R.id.layout_tab04, fragmentD);
		fragmentTransaction.commit();

	}

	// 其他activity返回结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		Log.d("onActivityResult", "onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 100 triggers a reload, and only fragments A, B and C are refreshed; D
		// is left as it is.
		if (resultCode == 100) {
			fragmentA.reflesh();
			fragmentB.reflesh();
			fragmentC.reflesh();
		}
	}

	// 取消本页面的网络请求
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels queued requests tagged with the string "MainActivity"; requests with other tags
		// keep running.
		VolleyTool.getInstance(this).getmRequestQueue()
				.cancelAll(MainActivity.class.getSimpleName());
	}

	// 返回键退出程序
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitBy2Click();
		}
		// Returns false for every key, including back, so this method never reports the event as
		// consumed.
		return false;
	}

	/**
	 * Two-press exit. The first press sets isExit and starts a one-shot Timer that clears it after
	 * 2000 ms; a second press before then finishes the activity and ends the process. For example,
	 * presses at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s each only show the toast.
	 */
	private void exitBy2Click() {
		Timer tExit = null;
		if (isExit == false) {
			isExit = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					// 取消退出
					isExit = false;
				}
			}, 2000); // 如果2秒钟内没有按下返回键,则放弃退出,启动timer进行取消
		} else {
			finish();
			System.exit(0);
		}
	}
}
