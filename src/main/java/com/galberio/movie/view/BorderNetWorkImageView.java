package com.galberio.movie.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * 带边框的网络图片
 */
public class BorderNetWorkImageView extends NetworkImageView {

	private int color = Color.GRAY;
	private int borderWidth;
	private Paint paint = new Paint();

	public BorderNetWorkImageView(Context context) {
		super(context);
	}

	public BorderNetWorkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 边框颜色
	 */
	public void setColor(int color) {
		this.color = color;
		invalidate();
	}

	/**
	 * 边框宽度(像素)
	 */
	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (borderWidth > 0) {
			// 沿控件四边画框
			paint.setColor(color);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(borderWidth);
			float half = borderWidth / 2f;
			canvas.drawRect(half, half, getWidth() - half, getHeight() - half, paint);
		}
	}
}
