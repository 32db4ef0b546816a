/*
 * Common base for the screens: it removes the title bar and keeps the soft keyboard hidden with
 * pan adjustment. Subclasses call super.onCreate before setContentView, which requestWindowFeature
 * needs.
 */
package com.galberio.movie.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

public class BaseActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/* 隐藏软键盘 */
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // setSoftInputMode replaces the mode set just above rather than adding to it, so these
        // combined flags are what take effect.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}
}
