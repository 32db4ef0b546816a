package com.galberio.movie.entity;

/**
 * 联通订购结果
 */
public class ReverseOrderInfoEntity {

	private String status;

	public String getStatus() {
		return status;
	}
}
