/*
 * Plain stand-in for Tencent MTA's StatService, written for this app: a custom event is
 * written to the log, nothing is sent.
 */
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class StatService {

	public static void trackCustomEvent(Context context, String eventId, String... args) {
		Log.i("StatService", context.getPackageName() + " event " + eventId + " " + Arrays.toString(args));
	}
}
