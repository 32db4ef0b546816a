/*
 * Table of service endpoint URLs, each held as a public static String. None is final, so any code
 * can reassign one at runtime and every later reader sees the new value. Most share one host and
 * differ only in the last path segment.
 */
package com.galberio.movie.tool;

/**
 * 获取链接的工具类
 */
public class UrlUtil {
	public static String city_info = "http://service.ticket-app.example/city_info";
	public static String about_app = "http://service.ticket-app.example/about";
	public static String recommendFilm = "http://service.ticket-app.example/recommend_film";
	public static String filmInfo = "http://service.ticket-app.example/film_info";
	public static String city_cinema = "http://service.ticket-app.example/city_cinema";
	public static String film_comment = "http://service.ticket-app.example/film_comment";
	public static String pub_rev = "http://service.ticket-app.example/pub_rev";
	public static String user_reg = "http://service.ticket-app.example/user_reg";
	public static String get_sms = "http://service.ticket-app.example/get_sms";
	public static String check_mobile = "http://service.ticket-app.example/check_mobile";
	public static String user_login = "http://service.ticket-app.example/user_login";
	public static String a2a_source = "http://service.ticket-app.example/a2a_source";
	public static String cinema_film = "http://service.ticket-app.example/cinema_film";
	public static String film_show = "http://service.ticket-app.example/film_show";
	public static String user_reset = "http://service.ticket-app.example/user_reset";
	public static String user_password = "http://service.ticket-app.example/user_password";
	public static String check_version = "http://service.ticket-app.example/check_version";
	public static String feed_back = "http://service.ticket-app.example/feed_back";
	public static String user_order_center = "http://service.ticket-app.example/user_order_center";
	public static String reverse_order = "http://service.ticket-app.example/reverse_order";
	/**
	 * The field name and the path are spelled differently, so search for both.
	 */
	public static String app_recoment = "http://service.ticket-app.example/app_recomment";
	/**
	 * Uses a numeric host with an explicit port, so changing the shared host does not move this
	 * endpoint.
	 */
	public static String user_pic = "http://203.0.113.10:8989/service/user_pic";
	public static String user_modify = "http://service.ticket-app.example/user_modify";
	public static String order_confirm = "http://service.ticket-app.example/order_confirm";
	public static String cancel_order = "http://service.ticket-app.example/cancel_order";
	public static String order = "http://service.ticket-app.example/order";
	public static String confirm_payment = "http://service.ticket-app.example/confirm_payment";
	public static String discounting ="http://service.ticket-app.example/discounting";
	public static String monthly_order = "http://service.ticket-app.example/monthly_order";
	public static String msg_share ="http://service.ticket-app.example/msg_share";
	/**
	 * Points at an HTML page rather than a service path.
	 */
	public static String mian_ze_sheng_ming ="http://service.ticket-app.example/service.html";
	/**
	 * A query-string template: the four %@ placeholders stand one per query parameter, in order,
	 * and each must be replaced before the URL is requested.
	 */
	public static String cai_fu_tong = "http://pay.ticket-app.example/tenPayAppUrl?WIDout_trade_no=%@&WIDtotal_fee=%@&WIDsubject=%@&attach=%@";
}
