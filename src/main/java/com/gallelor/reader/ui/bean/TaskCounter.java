/*
 * Six int fields with getters and setters and no logic. An int starts at 0, so a value that was
 * never set reads the same as a real 0. What each number means is decided by the code that reads
 * it.
 */
package com.gallelor.reader.ui.bean;

/**
 * Task states of the sign-in page, filled by fastjson from the server "data" object: the sign-in
 * day count and one state per task.
 */
public class TaskCounter {

	private int sign;
	private int collect;
	private int free500;
	private int share;
	private int comment;
	private int vip4;

	public int getSign() {
		return sign;
	}

	public void setSign(int sign) {
		this.sign = sign;
	}

	public int getCollect() {
		return collect;
	}

	public void setCollect(int collect) {
		this.collect = collect;
	}

	public int getFree500() {
		return free500;
	}

	public void setFree500(int free500) {
		this.free500 = free500;
	}

	public int getShare() {
		return share;
	}

	public void setShare(int share) {
		this.share = share;
	}

	public int getComment() {
		return comment;
	}

	public void setComment(int comment) {
		this.comment = comment;
	}

	public int getVip4() {
		return vip4;
	}

	public void setVip4(int vip4) {
		this.vip4 = vip4;
	}
}
