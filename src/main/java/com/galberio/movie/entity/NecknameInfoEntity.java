package com.galberio.movie.entity;

/**
 * 昵称检查结果
 */
public class NecknameInfoEntity {

	private String status;
	private String error;

	public String getStatus() {
		return status;
	}

	public String getError() {
		return error;
	}
}
