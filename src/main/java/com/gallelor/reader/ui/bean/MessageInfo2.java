/*
 * Two strings with getters and setters; the book id stays text, and nothing checks that it is
 * present.
 */
package com.gallelor.reader.ui.bean;

/**
 * A headline of the home pages: the text and the book it opens.
 */
public class MessageInfo2 {

	private String bid;
	private String msg;

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
