/*
 * Wraps an Android Dialog around a view inflated from a layout resource and offers several ways to
 * place, fade and animate it. The constructor reads the screen width and height once. set and
 * setnot change window attributes and can be called before any show. dismiss plays a shrink
 * animation and closes the dialog only when that animation ends.
 */
package com.galberio.movie.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class MyDialog {
	private Dialog mDialog;
	private LayoutInflater Inflater;
	private View view;
	private int width;
	private int height;
	/**
	 * Starting y offset, in pixels, of the slide-up animation in show(int, int, float).
	 */
	private float viewwidth = 800;
	private int BarHeight;


	public MyDialog(Context con,int xml,int style,String title) {
		mDialog = new Dialog(con,style);
		Inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = Inflater.inflate(xml, null);
		mDialog.setContentView(view);
		WindowManager wm = (WindowManager) con.getSystemService(Context.WINDOW_SERVICE);
		// Taken once at construction, so these values are not updated if the display later changes
		// size.
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
		if(title!=null)
		mDialog.setTitle(title);
	}

	

		/**
		 * x and y go straight into the window layout params. A width or height of 0 means keep the
		 * current size, so 0 cannot request a zero size. alpha sets the opacity of the whole
		 * window, from 0 to 1.
		 */
		public void set(int x, int y,int vwidth,int vheight,float alpha) {
			Window w = mDialog.getWindow();
			WindowManager.LayoutParams lp = w.getAttributes();
			lp.x = x;
			lp.y = y;
			if(vwidth!=0)
			lp.width = vwidth;
			if(vheight!=0)
			lp.height = vheight;
			lp.alpha = alpha;
			w.setAttributes(lp);
		}
		public void setnot() {

			Window window = mDialog.getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			params.dimAmount = 0; // 背景阴影强度, 0.0f为完全无阴影, 1.0f为最大阴影
			window.setAttributes(params);
	}
	public void show(){
		//show有放大动画
				ScaleAnimation s = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				
				// Grows from zero to full size around the view's centre over 300 ms. Fill-after
				// keeps the full size instead of snapping back.
				s.setDuration(300);
				s.setFillAfter(true);
				view.startAnimation(s);
				
				mDialog.show();
	}
	public void show(int x, int y,float alpha) {
		Window w = mDialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = x;
		lp.y = y;
		lp.alpha = alpha;
		w.setAttributes(lp);
		//show有底部动画
		TranslateAnimation animation= new TranslateAnimation(0.0f, 0.0f ,viewwidth, 0);
		animation.setDuration(300);
		animation.setFillAfter(true);// 保持当前状态
		AlphaAnimation  Alpha = new AlphaAnimation(0.1f, 1.0f);
		Alpha.setDuration(500);
		Alpha.setFillAfter(true);
		mDialog.show();
		// true makes both animations share one interpolator. They start together once the dialog
		// is showing.
		AnimationSet  mset=new AnimationSet(true);
		mset.addAnimation(animation);
		mset.addAnimation(Alpha);
		view.startAnimation(mset);
	}
	public void show(int x, int y) {
		Window w = mDialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		// Turns a screen point into an offset from the centred window. For example, with a 1080 px
		// width, x = 540 gives lp.x = 0, which is dead centre.
		lp.x = x-width/2;
		lp.y = y-height/2;
		lp.alpha = 1.0f;
		w.setAttributes(lp);
		mDialog.show();
	}
    /**
     * The dialog stays open while the 300 ms shrink plays and is closed from onAnimationEnd.
     */
    public void dismiss(){
    	ScaleAnimation s = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
    	s.setDuration(300);
		s.setFillAfter(true);
		s.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				mDialog.dismiss();
			}
		});
		view.startAnimation(s);
		

		
    }
    /**
     * Searches only inside the inflated content view, so only ids from the constructor's layout
     * are found.
     */
    public View findViewById(int id) {
        return view.findViewById(id);
    }
}
