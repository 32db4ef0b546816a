/*
 * Holds the response of a points-based ticket purchase as six string fields: user_type, limited,
 * date_limited, buy_month, buy_date and order_in, with getters and setters.
 */
package com.galberio.movie.entity;

/**
 *  积分购票返回参数实体类
 */
public class DiscountingEntity {

	private String user_type;
	/**
	 * Limits and dates are all strings, so any comparison or date arithmetic needs parsing by the
	 * caller.
	 */
	private String limited;
	private String date_limited;
	private String buy_month;
	private String buy_date;
	private String order_in;

	public String getUser_type() {
		return user_type;
	}
	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}
	public String getLimited() {
		return limited;
	}
	public void setLimited(String limited) {
		this.limited = limited;
	}
	public String getDate_limited() {
		return date_limited;
	}
	public void setDate_limited(String date_limited) {
		this.date_limited = date_limited;
	}
	public String getBuy_month() {
		return buy_month;
	}
	public void setBuy_month(String buy_month) {
		this.buy_month = buy_month;
	}
	public String getBuy_date() {
		return buy_date;
	}
	public void setBuy_date(String buy_date) {
		this.buy_date = buy_date;
	}
	public String getOrder_in() {
		return order_in;
	}
	public void setOrder_in(String order_in) {
		this.order_in = order_in;
	}

}
