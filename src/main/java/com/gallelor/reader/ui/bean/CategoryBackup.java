/*
 * Holds a saved category's id, name and save time as text, with plain get and set pairs.
 */
package com.gallelor.reader.ui.bean;

/**
 * A category row of the local category table: its id, name and the time it was saved.
 */
public class CategoryBackup {

	private String cateid;
	private String cateName;
	/**
	 * The time is stored as given, with no format check or parsing.
	 */
	private String backUpTime;

	public String getCateid() {
		return cateid;
	}

	public void setCateid(String cateid) {
		this.cateid = cateid;
	}

	public String getCateName() {
		return cateName;
	}

	public void setCateName(String cateName) {
		this.cateName = cateName;
	}

	public String getBackUpTime() {
		return backUpTime;
	}

	public void setBackUpTime(String backUpTime) {
		this.backUpTime = backUpTime;
	}
}
