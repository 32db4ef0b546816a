/*
 * Plain billing stand-in for the Alipay client's AliPay, written for this app. pay(orderInfo)
 * blocks like the client (call it off the main thread) and answers in the client's form
 * resultStatus={..};memo={..};result={..}. No money moves here, so it always answers that the
 * user did not pay (6001, cancelled); only a test's own setPaidForTest(true) makes it answer
 * paid (9000), which no app code calls.
 */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {
	private static volatile boolean paidForTest;

	/**
	 * Both arguments are ignored; the Alipay client opens its pay screen from the activity.
	 */
	public AliPay(Activity activity, Handler handler) {
	}

	/** For tests only. */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	public String pay(String orderInfo) {
		if (paidForTest) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={操作已经取消。};result={}";
	}
}
