package com.galberio.movie.entity;

/**
 * 发表评论结果
 */
public class UserSendCommentInfoEntity {

	private String status;
	private String error;

	public String getStatus() {
		return status;
	}

	public String getError() {
		return error;
	}
}
