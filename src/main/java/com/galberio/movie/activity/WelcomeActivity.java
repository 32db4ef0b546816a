/*
 * Shows the welcome layout, then waits 500 ms on a background thread, starts GuideActivity through
 * the application context and finishes itself.
 */
package com.galberio.movie.activity;

import android.content.Intent;
import android.os.Bundle;

import com.galberio.movie.R;

/**
 * 欢迎界面
 *
 */
public class WelcomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_layout_welcome);
			Intent intent = new Intent(this, GuideActivity.class);
			// FLAG_ACTIVITY_NEW_TASK is needed because the start goes through the application
			// context, not through an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// 延时500毫秒后跳转到引导页面
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						Thread.sleep(500);
						getApplicationContext().startActivity(intent);
						finish();
					} catch (InterruptedException e) {
						// If the sleep is interrupted, neither the navigation nor finish happens
						// and the welcome screen stays.
						e.printStackTrace();
					}
				}
			}).start();
	}

}
