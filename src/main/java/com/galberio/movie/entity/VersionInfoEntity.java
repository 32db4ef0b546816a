package com.galberio.movie.entity;

/**
 * 最新版本：版本号和安装包地址
 */
public class VersionInfoEntity {

	private int versionCode;
	private String url;

	public int getVersionCode() {
		return versionCode;
	}

	public String getUrl() {
		return url;
	}
}
