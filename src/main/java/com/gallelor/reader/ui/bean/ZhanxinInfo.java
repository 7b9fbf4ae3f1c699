/*
 * Two strings with getters and setters; the time stays text and is not parsed here.
 */
package com.gallelor.reader.ui.bean;

/**
 * A system notice: text and time.
 */
public class ZhanxinInfo {

	private String msg;
	private String addtime;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
}
