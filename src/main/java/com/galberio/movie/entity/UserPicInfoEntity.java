package com.galberio.movie.entity;

/**
 * 上传头像结果
 */
public class UserPicInfoEntity {

	private String status;
	private String error;
	private String path;

	public String getStatus() {
		return status;
	}

	public String getError() {
		return error;
	}

	public String getPath() {
		return path;
	}
}
