/*
 * Custom ViewGroup that stores the context from whichever constructor runs, so that onLayout can
 * build a TextView with it.
 */
package com.galberio.movie.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

public class ClickShowMore extends ViewGroup {

	/**
	 * 上下文
	 */
	private Context mContext;
	
	/**
	 * View
	 */
	private TextView mTextView;

	public ClickShowMore(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public ClickShowMore(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public ClickShowMore(Context context) {
		super(context);
		mContext = context;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// A new TextView replaces mTextView on every layout pass.
		mTextView = new TextView(mContext);
		mTextView.setText("1111");
		
	}

}
