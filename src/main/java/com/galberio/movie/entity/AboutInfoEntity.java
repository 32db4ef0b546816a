package com.galberio.movie.entity;

/**
 * 关于页面地址
 */
public class AboutInfoEntity {

	private String url;

	public String getUrl() {
		return url;
	}
}
