package com.gallelor.reader.ui.bean;

/**
 * A reward given to a book: who gave it, which book, the reward type and count, and when.
 */
public class ToolRecord {

	private String uid;
	private String username;
	private String avatar;
	private String bid;
	private String bookname;
	private String mesg;
	private String money;
	private String num;
	private String tooltype;
	private String toolcount;
	private String addtime;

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

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getBookname() {
		return bookname;
	}

	public void setBookname(String bookname) {
		this.bookname = bookname;
	}

	public void setMesg(String mesg) {
		this.mesg = mesg;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getTooltype() {
		return tooltype;
	}

	public void setTooltype(String tooltype) {
		this.tooltype = tooltype;
	}

	public String getToolcount() {
		return toolcount;
	}

	public void setToolcount(String toolcount) {
		this.toolcount = toolcount;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
}
