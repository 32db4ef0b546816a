/*
 * Plain stand-in for the Baidu map SDK's BMapManager, written for this app. It holds no key and
 * its key check refuses every key: init reports that through onGetPermissionState (300, the
 * code the app reads as a wrong key). The map views draw their placeholder all the same.
 */
package com.baidu.mapapi;

import android.content.Context;
import android.util.Log;

public class BMapManager {
	/** 授权Key错误 */
	public static final int PERMISSION_KEY_REFUSED = 300;

	public BMapManager(Context context) {
	}

	public boolean init(String strKey, MKGeneralListener listener) {
		Log.i("BMapManager", "key refused: " + strKey);
		if (listener != null) {
			listener.onGetPermissionState(PERMISSION_KEY_REFUSED);
		}
		return false;
	}

	/**
	 * Only logs; the SDK's start, stop and destroy run and free its map engine.
	 */
	public void start() {
		Log.i("BMapManager", "start");
	}

	public void stop() {
		Log.i("BMapManager", "stop");
	}

	public void destroy() {
		Log.i("BMapManager", "destroy");
	}
}
