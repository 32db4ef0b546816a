package com.galberio.movie.tool;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期工具类：今天、明天的日期（"12-15"）
 */
public class DateMillisConvert {

	public static String getTodayData() {
		return new SimpleDateFormat("MM-dd").format(Calendar.getInstance().getTime());
	}

	public static String getTomoData() {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		return new SimpleDateFormat("MM-dd").format(calendar.getTime());
	}
}
