/*
 * Ten fields, each written through its own setter; no value is checked or derived here.
 */
package com.gallelor.reader.ui.bean;

/**
 * A signed-in account as the user table stores it.
 */
public class UserInfo {

	private String readerId;
	private String nickName;
	private String authorId;
	private String authorName;
	/**
	 * Boxed Double, so an unknown balance is null rather than 0. Reading it into a double unboxes
	 * it and throws NullPointerException when it is null.
	 */
	private Double balance;
	private String email;
	private String mobile;
	private String readergrade;
	/**
	 * Boxed Long, null until it is set; the unit of the number is whatever the writer used.
	 */
	private Long loginTime;
	private String token;

	public void setReaderId(String readerId) {
		this.readerId = readerId;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public void setBalance(Double balance) {
		this.balance = balance;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setReadergrade(String readergrade) {
		this.readergrade = readergrade;
	}

	public void setLoginTime(Long loginTime) {
		this.loginTime = loginTime;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
