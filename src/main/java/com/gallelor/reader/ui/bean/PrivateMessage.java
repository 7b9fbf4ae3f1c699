/*
 * Five strings set through setters, with no parsing or checks, so addtime and the ids stay the
 * text they were given. Each field starts null until its setter runs, so a missing value reads as
 * null rather than as empty.
 */
package com.gallelor.reader.ui.bean;

/**
 * A private message left to the user.
 */
public class PrivateMessage {

	private String msgid;
	private String content;
	private String from_username;
	private String addtime;
	private String touid;

	public String getMsgid() {
		return msgid;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFrom_username() {
		return from_username;
	}

	public void setFrom_username(String from_username) {
		this.from_username = from_username;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public void setTouid(String touid) {
		this.touid = touid;
	}
}
