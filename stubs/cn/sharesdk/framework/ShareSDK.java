/*
 * Plain stand-in for the ShareSDK entry class, written for this app (the SDK is served by no
 * registry). It has nothing to set up and hands out a Platform by its name; nothing is sent
 * anywhere.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

public class ShareSDK {

	public static void initSDK(Context context) {
		Log.i("ShareSDK", "initSDK " + context.getPackageName());
	}

	public static Platform getPlatform(Context context, String name) {
		return new Platform(name);
	}
}
