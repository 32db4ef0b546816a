package com.galberio.movie.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;
import com.galberio.movie.R;

/**
 * 电影海报，中间画一个播放标志，点击打开预告片
 */
public class MyVideoImageView extends NetworkImageView {

	private Drawable playDrawable;

	public MyVideoImageView(Context context) {
		this(context, null);
	}

	public MyVideoImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		playDrawable = context.getResources().getDrawable(R.drawable.video_play_btn_small_nor);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 播放标志居中
		int w = playDrawable.getIntrinsicWidth();
		int h = playDrawable.getIntrinsicHeight();
		int left = (getWidth() - w) / 2;
		int top = (getHeight() - h) / 2;
		playDrawable.setBounds(left, top, left + w, top + h);
		playDrawable.draw(canvas);
	}
}
