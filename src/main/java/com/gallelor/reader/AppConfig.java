package com.gallelor.reader;

public class AppConfig
{
	/**
	 * This is a compile-time constant, so checks against it are fixed at compile time.
	 */
	public static final boolean DEBUG = true;

	/** Rank lists opened in Rank_More_Act: each is the URL that screen requests. */
	public String bestSellingRankFlag = url("rank/hot-sale");
	public String editorRankFlag = url("rank/editor");
	public String finishedFlag = url("rank/finished");
	public String finishedRankFlag = url("rank/finished");
	public String ghostRankFlag = url("rank/ghost");
	public String godWorksFlag = url("rank/god-works");
	public String heavyRecommendFlag = url("rank/heavy-recommend");
	public String hotRankFlag = url("rank/hot-sale");
	public String hotRecommendFlag = url("rank/hot-recommend");
	public String hotSaleFlag = url("rank/hot-sale");
	public String hotSaleRankFlag = url("rank/hot-sale");
	public String selectedRankFlag = url("rank/selected");

	/** An address of the app's server: the base setting R.string.api_base_url plus path. */
	static String url(String path) {
		return MyApp.appContext.getString(R.string.api_base_url) + path;
	}
}
