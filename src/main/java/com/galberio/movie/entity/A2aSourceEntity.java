package com.galberio.movie.entity;

import java.util.ArrayList;

/**
 * 精锐通活动列表
 */
public class A2aSourceEntity {

	private ArrayList<A2aEntity> data;

	public ArrayList<A2aEntity> getData() {
		return data;
	}

	/**
	 * 活动：标题、图片、内容
	 */
	public static class A2aEntity {
		private String title;
		private String img;
		private String content;

		public String getTitle() {
			return title;
		}

		public String getImg() {
			return img;
		}

		public String getContent() {
			return content;
		}
	}
}
