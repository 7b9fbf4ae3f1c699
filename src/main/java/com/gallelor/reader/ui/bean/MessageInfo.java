/*
 * Four strings with getters and setters and no logic. The read flag and the time are kept as text,
 * so callers compare or parse them themselves.
 */
package com.gallelor.reader.ui.bean;

/**
 * A station message: id, text (con), time and read flag.
 */
public class MessageInfo {

	private String msgId;
	private String con;
	private String addtime;
	private String read;

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getCon() {
		return con;
	}

	public void setCon(String con) {
		this.con = con;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getRead() {
		return read;
	}

	public void setRead(String read) {
		this.read = read;
	}
}
