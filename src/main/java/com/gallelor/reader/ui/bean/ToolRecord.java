/*
 * Adds eight string fields, each set through a setter, to those FeeRecord holds. Nothing is
 * parsed: num, toolcount and money are text, so any sum or comparison needs the caller to convert
 * them first. A value that is never set stays null.
 */
package com.gallelor.reader.ui.bean;

/**
 * A reward given to a book: who gave it (FeeRecord's uid, name, avatar), which book, the reward
 * type and count, and when.
 */
public class ToolRecord extends FeeRecord {

	private String bid;
	private String bookname;
	private String mesg;
	private String money;
	private String num;
	private String tooltype;
	private String toolcount;
	private String addtime;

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
