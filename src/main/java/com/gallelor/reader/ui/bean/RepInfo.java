/*
 * Holds one reply as twelve strings set through setters. There is a first group of uid, name,
 * avatar, content and time, and a reply_* group with its own id, name, avatar and content. Nothing
 * is parsed, checked or derived here, and a field that is never set stays null.
 */
package com.gallelor.reader.ui.bean;

import java.io.Serializable;

/**
 * A reply to a comment. Lists of replies travel to the comment detail screen in an intent.
 */
public class RepInfo implements Serializable {

	/**
	 * Pinned so that the stream's version stamp does not change when members are edited. A stamp
	 * that differs between writer and reader makes deserialization throw InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String uid;
	private String uname;
	private String avatar;
	private String content;
	private String addtime;
	/**
	 * Every field is a String, which is serializable, so the whole object goes into the stream; a
	 * null field is written as null and read back as null.
	 */
	private String replyId;
	private String reply_user_id;
	private String reply_username;
	private String reply_user_avatar;
	private String reply_content;
	private String recomm_num;
	private String recomm_time;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}

	public void setReply_user_id(String reply_user_id) {
		this.reply_user_id = reply_user_id;
	}

	public void setReply_username(String reply_username) {
		this.reply_username = reply_username;
	}

	public void setReply_user_avatar(String reply_user_avatar) {
		this.reply_user_avatar = reply_user_avatar;
	}

	public void setReply_content(String reply_content) {
		this.reply_content = reply_content;
	}

	public void setRecomm_num(String recomm_num) {
		this.recomm_num = recomm_num;
	}

	public void setRecomm_time(String recomm_time) {
		this.recomm_time = recomm_time;
	}
}
