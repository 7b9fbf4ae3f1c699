/*
 * Holds three strings with getters and setters and no other logic; every value starts null and is
 * kept exactly as given, with no check on its format.
 */
package com.gallelor.reader.ui.bean;

/**
 * A followed user or a fan: uid, name and avatar.
 */
public class FriendInfo {

	private String uid;
	private String fusername;
	private String avatar;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getFusername() {
		return fusername;
	}

	public void setFusername(String fusername) {
		this.fusername = fusername;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
