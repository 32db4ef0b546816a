package com.galberio.movie.view.m_gallay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 电影页底部的海报滑动条
 */
public class MyGallery extends Gallery {

	public MyGallery(Context context) {
		super(context);
	}

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
