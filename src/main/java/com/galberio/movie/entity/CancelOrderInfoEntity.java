package com.galberio.movie.entity;

/**
 * 取消订单结果
 */
public class CancelOrderInfoEntity {

	private String status;

	public String getStatus() {
		return status;
	}
}
