package com.galberio.movie.entity;

/**
 * 包月订单
 */
public class MonthlyOrderInfoEntity {

	private String ordername;
	private String price;
	private String snid;
	private String releasetime;

	public String getOrdername() {
		return ordername;
	}

	public String getPrice() {
		return price;
	}

	public String getSnid() {
		return snid;
	}

	public String getReleasetime() {
		return releasetime;
	}
}
