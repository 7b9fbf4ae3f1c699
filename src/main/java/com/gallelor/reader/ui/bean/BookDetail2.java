/*
 * Holds one novel's detail record as a serializable bag of values. Every value except the Integer
 * code is kept as a String exactly as set, with no parsing or checking. The long constructor fills
 * the second block of fields, from code to favoriteDate, in one call. readProgress, the category,
 * first-chapter, update, role and download fields and isHandUpdate stay null unless their setters
 * are called afterwards. Getters return whatever was last stored, so null or empty values pass
 * straight through to callers.
 */
package com.gallelor.reader.ui.bean;

/**
 * Serializable lets the whole object go through standard Java serialization, since every field is
 * a String or an Integer. A field of a non-serializable type added here would make that throw
 * NotSerializableException.
 */
public class BookDetail2 implements java.io.Serializable {

	/**
	 * readProgress is a separate field from readProcess further down. Neither is derived from or
	 * kept in step with the other, so a caller must read the one it actually set.
	 */
	private String readProgress;
	
	
	/**
	 * The category id and name are independent strings and nothing keeps them consistent, so code
	 * that changes one must also change the other.
	 */
	private String cate_id;
	private String cate_name;
	private String firstChapterId;
	/**
	 * hasUpdate, isDownload and the other flag-like fields are free Strings. Any text can be
	 * stored, and a caller must compare the string itself, for example with "1".equals(...), which
	 * also copes with null.
	 */
	private String hasUpdate;
	private String type_id;
	private String protagonist;//主角	
	private String costar;//配角	
	private String other;//其他角色	
	private String isDownload;
	
	
	
	public String getReadProgress() {
		return readProgress;
	}

	public void setReadProgress(String readProgress) {
		this.readProgress = readProgress;
	}

	public String getCate_id() {
		return cate_id;
	}

	public void setCate_id(String cate_id) {
		this.cate_id = cate_id;
	}

	public String getCate_name() {
		return cate_name;
	}

	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}

	public String getFirstChapterId() {
		return firstChapterId;
	}

	public void setFirstChapterId(String firstChapterId) {
		this.firstChapterId = firstChapterId;
	}

	public String getHasUpdate() {
		return hasUpdate;
	}

	public void setHasUpdate(String hasUpdate) {
		this.hasUpdate = hasUpdate;
	}

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public String getProtagonist() {
		return protagonist;
	}

	public void setProtagonist(String protagonist) {
		this.protagonist = protagonist;
	}

	public String getCostar() {
		return costar;
	}

	public void setCostar(String costar) {
		this.costar = costar;
	}

	public String getOther() {
		return other;
	}

	public void setOther(String other) {
		this.other = other;
	}

	public String getIsDownload() {
		return isDownload;
	}

	public void setIsDownload(String isDownload) {
		this.isDownload = isDownload;
	}

	/**
	 * Leaves every field null, for code that fills the object one setter at a time.
	 */
	public BookDetail2() {
	}

	/**
	 * Copies the 35 arguments into fields in parameter order, matching the declarations from code
	 * to favoriteDate. Many adjacent parameters are Strings, so swapping two arguments still
	 * compiles and quietly stores each value in the other's field.
	 */
	public BookDetail2(Integer code, String message, String novelId,
			String novelName, String authorId, String authorName,
			String novelClass, String novelTags, String cover,
			String novelStep, String novelIntro, String novelIntroShort,
			String isVip, String isPackage, String novelSize,
			String novelChapterCount, String renewDate,
			String renewChapterId, String renewChapterName,
			String novelScore, String islock, String novelStyle,
			String series, String isFav, String className,
			String readProcess, String type, String payTime, String dateTime,
			String isAutoBuy, String readPosition, String novelStepWords,
			String updateCounts, String verticalProcess, String favoriteDate) {
		super();
		this.code = code;
		this.message = message;
		this.novelId = novelId;
		this.novelName = novelName;
		this.authorId = authorId;
		this.authorName = authorName;
		this.novelClass = novelClass;
		this.novelTags = novelTags;
		this.cover = cover;
		this.novelStep = novelStep;
		this.novelIntro = novelIntro;
		this.novelIntroShort = novelIntroShort;
		this.isVip = isVip;
		this.isPackage = isPackage;
		this.novelSize = novelSize;
		this.novelChapterCount = novelChapterCount;
		this.renewDate = renewDate;
		this.renewChapterId = renewChapterId;
		this.renewChapterName = renewChapterName;
		this.novelScore = novelScore;
		this.islock = islock;
		this.novelStyle = novelStyle;
		this.series = series;
		this.isFav = isFav;
		this.className = className;
		this.readProcess = readProcess;
		this.type = type;
		this.payTime = payTime;
		this.dateTime = dateTime;
		this.isAutoBuy = isAutoBuy;
		this.readPosition = readPosition;
		this.novelStepWords = novelStepWords;
		this.updateCounts = updateCounts;
		this.verticalProcess = verticalProcess;
		this.favoriteDate = favoriteDate;
	}

	/**
	 * isHandUpdate is declared with the constructor's block of fields but is not a constructor
	 * parameter, so it can only be set through this setter.
	 */
	public String getIsHandUpdate() {
		return isHandUpdate;
	}

	public void setIsHandUpdate(String isHandUpdate) {
		this.isHandUpdate = isHandUpdate;
	}

	/**
	 * code is the only field held as a boxed Integer. It is null until set, so unboxing it into an
	 * int or comparing it with a primitive throws NullPointerException.
	 */
	private Integer code;
	private String message;
	private String novelId;//小说id
	private String novelName;//小说名称
	private String authorId;//作者Id
	private String authorName;//作者名称
	private String novelClass;//小说类型
	private String novelTags;//小说关键字
	private String cover;
	private String novelStep;//连载状态
	private String novelIntro;//小说简介
	private String novelIntroShort;//小说短简介
	private String isVip;
	private String isPackage;
	/**
	 * Sizes and counts are Strings too. Arithmetic on them needs Integer.parseInt or similar,
	 * which throws NumberFormatException on null, empty or non-numeric text.
	 */
	private String novelSize;
	private String novelChapterCount;//总章节数
	private String renewDate;//时间
	private String renewChapterId;//最新章节id
	private String renewChapterName;//最新章节标题
	private String novelScore;//小说评分
	private String islock;//是否锁定
	private String novelStyle;//风格
	private String series;
	private String isFav;//是否已经收藏
	private String className;
	/**
	 * readProcess, readPosition and verticalProcess are three unrelated strings with their own
	 * accessors. Setting one does not update the others.
	 */
	private String readProcess;
	private String type;//类型
	private String payTime;
	private String dateTime;//时间
	private String isAutoBuy;
	private String readPosition;//阅读位置
	private String novelStepWords;
	private String updateCounts;
	private String verticalProcess;
	private String favoriteDate;
	/**
	 * isHandUpdate, like every other field here, defaults to null rather than an empty string, so
	 * callers must null-check before calling string methods.
	 */
	private String isHandUpdate;
	


	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getNovelId() {
		return novelId;
	}

	public void setNovelId(String novelId) {
		this.novelId = novelId;
	}

	public String getNovelName() {
		return novelName;
	}

	public void setNovelName(String novelName) {
		this.novelName = novelName;
	}

	public String getAuthorId() {
		return authorId;
	}

	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}

	public String getAuthorName() {
		return authorName;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public String getNovelClass() {
		return novelClass;
	}

	public void setNovelClass(String novelClass) {
		this.novelClass = novelClass;
	}

	public String getNovelTags() {
		return novelTags;
	}

	public void setNovelTags(String novelTags) {
		this.novelTags = novelTags;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getNovelStep() {
		return novelStep;
	}

	public void setNovelStep(String novelStep) {
		this.novelStep = novelStep;
	}

	public String getNovelIntro() {
		return novelIntro;
	}

	public void setNovelIntro(String novelIntro) {
		this.novelIntro = novelIntro;
	}

	/**
	 * The accessor pair spells "intro" with a lower-case i, unlike the field. Bean or JSON mapping
	 * that goes by accessor name therefore sees the property as novelintroShort, not
	 * novelIntroShort.
	 */
	public String getNovelintroShort() {
		return novelIntroShort;
	}

	public void setNovelintroShort(String novelIntroShort) {
		this.novelIntroShort = novelIntroShort;
	}

	public String getIsVip() {
		return isVip;
	}

	public void setIsVip(String isVip) {
		this.isVip = isVip;
	}

	public String getIsPackage() {
		return isPackage;
	}

	public void setIsPackage(String isPackage) {
		this.isPackage = isPackage;
	}

	public String getNovelSize() {
		return novelSize;
	}

	public void setNovelSize(String novelSize) {
		this.novelSize = novelSize;
	}

	public String getNovelChapterCount() {
		return novelChapterCount;
	}

	public void setNovelChapterCount(String novelChapterCount) {
		this.novelChapterCount = novelChapterCount;
	}

	public String getRenewDate() {
		return renewDate;
	}

	public void setRenewDate(String renewDate) {
		this.renewDate = renewDate;
	}

	public String getRenewChapterId() {
		return renewChapterId;
	}

	public void setRenewChapterId(String renewChapterId) {
		this.renewChapterId = renewChapterId;
	}

	public String getRenewChapterName() {
		return renewChapterName;
	}

	public void setRenewChapterName(String renewChapterName) {
		this.renewChapterName = renewChapterName;
	}

	public String getNovelScore() {
		return novelScore;
	}

	public void setNovelScore(String novelScore) {
		this.novelScore = novelScore;
	}

	public String getIslock() {
		return islock;
	}

	public void setIslock(String islock) {
		this.islock = islock;
	}

	public String getNovelStyle() {
		return novelStyle;
	}

	public void setNovelStyle(String novelStyle) {
		this.novelStyle = novelStyle;
	}

	public String getSeries() {
		return series;
	}

	public void setSeries(String series) {
		this.series = series;
	}

	public String getIsFav() {
		return isFav;
	}

	public void setIsFav(String isFav) {
		this.isFav = isFav;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getReadProcess() {
		return readProcess;
	}

	public void setReadProcess(String readProcess) {
		this.readProcess = readProcess;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public String getIsAutoBuy() {
		return isAutoBuy;
	}

	public void setIsAutoBuy(String isAutoBuy) {
		this.isAutoBuy = isAutoBuy;
	}

	public String getReadPosition() {
		return readPosition;
	}

	public void setReadPosition(String readPosition) {
		this.readPosition = readPosition;
	}

	public String getNovelStepWords() {
		return novelStepWords;
	}

	public void setNovelStepWords(String novelStepWords) {
		this.novelStepWords = novelStepWords;
	}

	public String getUpdateCounts() {
		return updateCounts;
	}

	public void setUpdateCounts(String updateCounts) {
		this.updateCounts = updateCounts;
	}

	public String getVerticalProcess() {
		return verticalProcess;
	}

	public void setVerticalProcess(String verticalProcess) {
		this.verticalProcess = verticalProcess;
	}

	public String getFavoriteDate() {
		return favoriteDate;
	}

	public void setFavoriteDate(String favoriteDate) {
		this.favoriteDate = favoriteDate;
	}
	
}
