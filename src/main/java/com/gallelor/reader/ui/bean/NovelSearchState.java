/*
 * One string with a getter and a setter; no trimming or empty check happens here.
 */
package com.gallelor.reader.ui.bean;

/**
 * A saved search keyword.
 */
public class NovelSearchState {

	private String keywords;

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
}
