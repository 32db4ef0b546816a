package com.galberio.movie.entity;

/**
 * 意见反馈结果
 */
public class FeedBackInfoEntity {

	private String status;

	public String getStatus() {
		return status;
	}
}
