package com.galberio.movie.entity;

/**
 * 包月订单确认结果
 */
public class OrderConfirmInfoEntity {

	private String status;

	public String getStatus() {
		return status;
	}
}
