/*
 * Plain stand-in for ShareSDK's Platform, written for this app. A share runs on its own thread,
 * as the SDK's does, and reports to the listener: onComplete when the params carry a text,
 * onError when they carry none. It logs what it would share and sends nothing.
 */
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.HashMap;

public class Platform {
	public static final int SHARE_TEXT = 1;
	public static final int SHARE_WEBPAGE = 4;
	public static final int ACTION_SHARE = 9;

	private final String name;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(final ShareParams params) {
		new Thread() {
			@Override
			public void run() {
				if (params.text == null || params.text.length() == 0) {
					if (listener != null) {
						listener.onError(Platform.this, ACTION_SHARE, new IllegalArgumentException("nothing to share on " + name));
					}
					return;
				}
				// Only logs: imageData is never read and shareType changes nothing, whereas
				// ShareSDK sends the text, image or web page to the platform as the type says.
				Log.i("ShareSDK", name + " shares type " + params.shareType + ": " + params.title + " " + params.text + " " + params.url);
				if (listener != null) {
					HashMap<String, Object> res = new HashMap<String, Object>();
					res.put("text", params.text);
					listener.onComplete(Platform.this, ACTION_SHARE, res);
				}
			}
		}.start();
	}

	public static class ShareParams {
		int shareType = SHARE_TEXT;
		String text;
		String title;
		Bitmap imageData;
		String url;

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setImageData(Bitmap imageData) {
			this.imageData = imageData;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
