package com.galberio.movie.tool;

import com.galberio.movie.entity.FilmShowInfoEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * 时间处理工具类
 */
public class DateUtil {

	/**
	 * 时间格式化："19:30:00" 为 "19:30"
	 */
	public static String dataFormat(String time) {
		return format(time, "HH:mm");
	}

	/**
	 * 时间只取数字："19:30:00" 为 "1930"，用于排序
	 */
	public static String dataFormats(String time) {
		return format(time, "HHmm");
	}

	private static String format(String time, String pattern) {
		try {
			return new SimpleDateFormat(pattern).format(new SimpleDateFormat("HH:mm:ss").parse(time));
		} catch (Exception e) {
			return time;
		}
	}

	/**
	 * 去除已经过时的放映计划（csi_date + csi_time 早于现在）
	 */
	public static void delPassTime(ArrayList<FilmShowInfoEntity.FilmShowEntity> filmShowList) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date now = new Date();
		Iterator<FilmShowInfoEntity.FilmShowEntity> it = filmShowList.iterator();
		while (it.hasNext()) {
			FilmShowInfoEntity.FilmShowEntity filmShow = it.next();
			try {
				if (sdf.parse(filmShow.getCsi_date() + " " + filmShow.getCsi_time()).before(now)) {
					it.remove();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
