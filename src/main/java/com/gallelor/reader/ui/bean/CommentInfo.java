/*
 * Holds one comment's author, book and count fields, all as text, with plain accessors. It is
 * Serializable and has only String fields, so the whole object can be put into a Bundle.
 * CommentInfo2 inherits this.
 */
package com.gallelor.reader.ui.bean;

import java.io.Serializable;

/**
 * A book comment with its author, book and counts, as the comment lists show it. Carried to the
 * comment detail screen in a bundle.
 */
public class CommentInfo implements Serializable {

	/**
	 * A fixed serialVersionUID keeps bundled instances readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * id and assessmentId are independent fields, and nothing here keeps them equal.
	 */
	private String id;
	private String assessmentId;
	private String uid;
	/**
	 * uname and username are a separate pair, as are usericon and avatar. Each getter returns only
	 * its own field.
	 */
	private String uname;
	private String username;
	private String usericon;
	private String avatar;
	private String lv;
	private String title;
	/**
	 * allcontent has a setter only and is separate from content.
	 */
	private String content;
	private String allcontent;
	/**
	 * addtime and comment_time are two separate text times, neither parsed here.
	 */
	private String addtime;
	private String comment_time;
	/**
	 * Counts are text, so callers parse them before doing arithmetic.
	 */
	private String praise_num;
	private String repcount;
	private String bookId;
	private String bookName;
	/**
	 * bookcover and authorName have setters but no getters in this class.
	 */
	private String bookcover;
	private String authorName;
	/**
	 * chapterId, chapter_name, comment_like, grade and isLiked have getters but no setters, so
	 * they stay null unless filled by reflection.
	 */
	private String chapterId;
	private String chapter_name;
	private String comment_like;
	private String grade;
	private String isLiked;
	private String source;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAssessmentId() {
		return assessmentId;
	}

	public void setAssessmentId(String assessmentId) {
		this.assessmentId = assessmentId;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUsericon() {
		return usericon;
	}

	public void setUsericon(String usericon) {
		this.usericon = usericon;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getLv() {
		return lv;
	}

	public void setLv(String lv) {
		this.lv = lv;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setAllcontent(String allcontent) {
		this.allcontent = allcontent;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getComment_time() {
		return comment_time;
	}

	public void setComment_time(String comment_time) {
		this.comment_time = comment_time;
	}

	public String getPraise_num() {
		return praise_num;
	}

	public void setPraise_num(String praise_num) {
		this.praise_num = praise_num;
	}

	public String getRepcount() {
		return repcount;
	}

	public void setRepcount(String repcount) {
		this.repcount = repcount;
	}

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public String getBookName() {
		return bookName;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public void setBookcover(String bookcover) {
		this.bookcover = bookcover;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public String getChapterId() {
		return chapterId;
	}

	public String getChapter_name() {
		return chapter_name;
	}

	public String getComment_like() {
		return comment_like;
	}

	public String getGrade() {
		return grade;
	}

	public String getIsLiked() {
		return isLiked;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
