/*
 * Holds one supporter's fields as text, with plain get and set pairs and no checks.
 */
package com.gallelor.reader.ui.bean;

/**
 * A reader who supported a book: uid, name, avatar, title and the amount given.
 */
public class FeeRecord {

	private String uid;
	private String username;
	private String avatar;
	private String title;
	/**
	 * The amount is text, so sums or sorting need the caller to parse it first.
	 */
	private String fee;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}
}
