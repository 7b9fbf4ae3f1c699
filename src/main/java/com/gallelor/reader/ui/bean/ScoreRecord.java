/*
 * Holds one score record with score, time added, id, a free value and a type. Every value is an
 * unparsed String returned exactly as set.
 */
package com.gallelor.reader.ui.bean;

public class ScoreRecord {

	private String score;
	private String addTime;
	private String id;
	private String free;
	private String type;

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	/**
	 * The add-time accessor is spelled addtime, so mapping by accessor name must use that
	 * spelling, not the field name addTime.
	 */
	public String getAddtime() {
		return addTime;
	}

	public void setAddtime(String addTime) {
		this.addTime = addTime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFree() {
		return free;
	}

	public void setFree(String free) {
		this.free = free;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
