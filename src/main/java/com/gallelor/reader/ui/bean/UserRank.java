package com.gallelor.reader.ui.bean;

/**
 * A user of the rich list: uid, name, avatar, score, level and VIP flag.
 */
public class UserRank {

	private String uid;
	private String username;
	private String avatar;
	private String score;
	private String lv;
	private String vip;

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

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setLv(String lv) {
		this.lv = lv;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}
}
