/*
 * Adds three strings to FeeRecord's fields, each set through a setter. score stays text, so
 * ranking users by it needs parsing.
 */
package com.gallelor.reader.ui.bean;

/**
 * A user of the rich list: uid, name and avatar (FeeRecord's), score, level and VIP flag.
 */
public class UserRank extends FeeRecord {

	private String score;
	private String lv;
	private String vip;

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
