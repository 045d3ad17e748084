/*
 * Serializable article holder with image, title, article id, view and like counts and a time
 * value. Each has a plain getter and setter, and toString prints all six.
 */
package com.gm88.v2.bean;

import com.gm88.game.bean.BnBaseInfo;

import java.io.Serializable;

/**
 * Adds these six fields on top of whatever BnBaseInfo carries.
 */
public class InfoV2 extends BnBaseInfo implements Serializable {
	private String image;
	private String title;
	private String article_id;
	private String view_cnt;
	/**
	 * Time is a long, while the two counts are kept as strings, so nothing here parses or formats
	 * them.
	 */
	private long time;
	private String like_cnt;

	public String getArticle_id() {
		return article_id;
	}

	public String getImage() {
		return image;
	}

	public String getLike_cnt() {
		return like_cnt;
	}

	public long getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public String getView_cnt() {
		return view_cnt;
	}

	public void setArticle_id(String article_id) {
		this.article_id = article_id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setLike_cnt(String like_cnt) {
		this.like_cnt = like_cnt;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setView_cnt(String view_cnt) {
		this.view_cnt = view_cnt;
	}

	@Override
	public String toString() {
		return "InfoV2{image='" + image + "', title='" + title + "', article_id='"
				+ article_id + "', view_cnt='" + view_cnt + "', time=" + time
				+ ", like_cnt='" + like_cnt + "'}";
	}

}
