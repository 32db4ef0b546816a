package com.galberio.movie.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * Volley的请求队列和图片加载器，整个应用只有一个
 */
public class VolleyTool {
	private static VolleyTool mInstance;
	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;

	private VolleyTool(Context context) {
		mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
		// 图片缓存在内存中，最多8M
		final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
		mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
			@Override
			public Bitmap getBitmap(String url) {
				return cache.get(url);
			}

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				cache.put(url, bitmap);
			}
		});
	}

	public static synchronized VolleyTool getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new VolleyTool(context);
		}
		return mInstance;
	}

	public RequestQueue getmRequestQueue() {
		return mRequestQueue;
	}

	public ImageLoader getmImageLoader() {
		return mImageLoader;
	}
}
