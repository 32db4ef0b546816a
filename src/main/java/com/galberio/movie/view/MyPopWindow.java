/*
 * Builds and shows a PopupWindow with a given content view, placed at the top or bottom of the
 * parent view's window. Every show call creates a fresh PopupWindow and replaces mPopupWindow, so
 * dismiss closes only the latest one and throws if no show has run yet. All three show methods
 * apply the same setup: the given size, outside touches enabled, focus, no background and an
 * animation style from resources.
 */
package com.galberio.movie.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.galberio.movie.R;

/**
 * 该类用于自定义PopupWindow
 */
public class MyPopWindow {
	
	/**
	 * Returns null until one of the show methods has run.
	 */
	public PopupWindow getmPopupWindow() {
		return mPopupWindow;
	}

	public void setmPopupWindow(PopupWindow mPopupWindow) {
		this.mPopupWindow = mPopupWindow;
	}

	/**
	 * 上下文
	 */
	private Context mContext;
	
	/**
	 * PopView
	 */
	private View mPopView;
	
	/**
	 * ParentView
	 */
	private View mParentView;
	
	/**
	 * 高度
	 */
	private int popHeight;

	/**
	 * PopupWindow
	 */
	private PopupWindow mPopupWindow;
	
	/**
	 * popWidth
	 */
	private int popWidth;
	
	public MyPopWindow(Context mContext, View mPopView, View mParentView, int popHeight, int popWidth) {
		this.mContext = mContext;
		this.mPopView = mPopView;
		this.mParentView = mParentView;
		this.popHeight = popHeight;
		this.popWidth = popWidth;
	}
	
	/**
	 * 关闭popupWindow
	 */
	public void dismiss() {
		mPopupWindow.dismiss();
	}
	
	/**
	 * 显示在顶部
	 */
	public void showPopWindowAtTop() {
		mPopupWindow = new PopupWindow(mContext);
		mPopupWindow.setContentView(mPopView);
		mPopupWindow.setWidth(popWidth);
		mPopupWindow.setHeight(popHeight);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(null);
		// This style is replaced two lines down, so the top popup animates with pop_windows_menu.
		mPopupWindow.setAnimationStyle(R.style.home_frame_layout);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setAnimationStyle(R.style.pop_windows_menu);
		// mParentView only supplies the window to attach to; with zero offsets the popup sits
		// flush against the top edge.
		mPopupWindow.showAtLocation(mParentView, Gravity.TOP,0,0);
	}
	
	/**
	 * 显示在底部
	 */
	public void showPopWindowAtBottom() {
		mPopupWindow = new PopupWindow(mContext);
		mPopupWindow.setContentView(mPopView);
		mPopupWindow.setWidth(popWidth);
		mPopupWindow.setHeight(popHeight);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(null);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setAnimationStyle(R.style.pop_windows_menu);
		mPopupWindow.showAtLocation(mParentView, Gravity.BOTTOM,0,0);
	}
	
	/**
	 * 显示在底部，高度为十分之四
	 */
	public void showPopWindowAtBottomQuarter() {
		mPopupWindow = new PopupWindow(mContext);
		mPopupWindow.setContentView(mPopView);
		mPopupWindow.setWidth(popWidth);
		// Multiplied before dividing, so 1000 gives 400 and 5 gives 2 (20 / 10).
		mPopupWindow.setHeight(popHeight *4/10);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(null);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setAnimationStyle(R.style.pop_windows_menu_quar);
		mPopupWindow.showAtLocation(mParentView, Gravity.BOTTOM,0,0);
	}
	
}
