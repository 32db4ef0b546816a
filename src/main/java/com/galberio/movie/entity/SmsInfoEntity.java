package com.galberio.movie.entity;

/**
 * 短信验证码
 */
public class SmsInfoEntity {

	private String status;
	private String error;
	private String verifycode;

	public String getStatus() {
		return status;
	}

	public String getError() {
		return error;
	}

	public String getVerifycode() {
		return verifycode;
	}
}
