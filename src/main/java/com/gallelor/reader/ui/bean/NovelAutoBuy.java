/*
 * Pairs a novel id with its auto-buy flag. Both are stored as Strings as given, with no checks.
 */
package com.gallelor.reader.ui.bean;

public class NovelAutoBuy {


	private String novelId;
	private String isAutoBuy;
	
	public NovelAutoBuy() {
		super();
	}
	
	/**
	 * Sets both values in one call. The no-argument constructor leaves both null.
	 */
	public NovelAutoBuy(String novelId, String isAutoBuy) {
		super();
		this.novelId = novelId;
		this.isAutoBuy = isAutoBuy;
	}



	public String getNovelId() {
		return novelId;
	}
	public void setNovelId(String novelId) {
		this.novelId = novelId;
	}


	public String getIsAutoBuy() {
		return isAutoBuy;
	}
	public void setIsAutoBuy(String isAutoBuy) {
		this.isAutoBuy = isAutoBuy;
	}
	
	
	
	
}
