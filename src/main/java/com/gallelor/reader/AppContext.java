/*
 * Holds every server endpoint as a public string field, each the result of url() on a path, so
 * callers read a field instead of building addresses. The fields are instance fields, so each new
 * AppContext runs url() for every path again; getAppConfig caches one lazily created instance for
 * callers that want to share it. Several fields hold the same path under different names.
 */
package com.gallelor.reader;

/**
 * The app's server addresses, all built from the one base setting (see AppConfig.url).
 */
public class AppContext extends AppConfig
{
	/**
	 * Null until the first getAppConfig call; the instance built then is returned afterwards.
	 */
	private static AppContext appConfig;

	/**
	 * Creates the instance on first call and returns the same one afterwards; MallDetailActivity
	 * builds its own with new AppContext() instead, so the two do not share an object.
	 */
	public static AppContext getAppConfig() {
		if (appConfig == null) {
			appConfig = new AppContext();
		}
		return appConfig;
	}

	/** The token the server gave at login, sent as app_uid. */
	public String getToken() {
		// Reads the one preferences file through MyApp, so it returns "" when no token is stored,
		// and it needs MyApp.onCreate to have run.
		return MyApp.getPreference("xhyd_token");
	}

	/**
	 * Field initializers run in declaration order after the AppConfig constructor finishes, so
	 * url() sees whatever state that constructor set up; the fields are listed in case-insensitive
	 * alphabetical order, which scatters related paths.
	 */
	public String aa = url("user/consume/rewards"); // consume record: rewards
	/**
	 * addAttentionUrl, cancelAttentionUrl and checkAttentionUrl cover user/follow, user/unfollow
	 * and user/follow/state; attentionListUrl lists followings.
	 */
	public String addAttentionUrl = url("user/follow");
	public String addShelfUrl = url("shelf/add");
	public String af = url("comment/praise"); // praise a comment
	public String AFTER_BOOK_URL = url("user/after-books"); // books the user follows
	public String ag = url("comment/reply"); // reply to a comment
	/**
	 * an and buyChapterUrl sit on chapter/buy and chapter/buy/account; ap and chapterDownloadUrl
	 * sit on chapter/download and its group path.
	 */
	public String an = url("chapter/buy"); // buy chapters
	public String ap = url("chapter/download"); // download bought chapters
	public String appConfigUrl = url("app/start-config");
	public String attentionListUrl = url("user/followings");
	public String au = url("user/consume/purchases"); // consume record: purchases
	public String avatarUploadUrl = url("user/avatar/upload");
	public String aX = url("channel/published/new-bestsellers"); // published channel: new bestsellers
	public String bA = url("message/rank/leave"); // rank page: leave messages
	public String bannerConfigUrl = url("free/banner-config");
	public String bannerListUrl = url("shelf/banner-books");
	/**
	 * bannerUrl, bannerListUrl and bannerConfigUrl sit under home, shelf and free; free also holds
	 * girlConfigUrl, godConfigUrl and hotConfigUrl.
	 */
	public String bannerUrl = url("home/banner");
	public String bd = url("channel/published/hot"); // published channel: hot
	public String bf = url("channel/boy/new-bestsellers"); // boy channel: new bestsellers
	public String bg = url("channel/boy/editor"); // boy channel: editor picks
	public String bh = url("channel/published/quality"); // published channel: quality picks
	/**
	 * bi and fansListUrl hold the same user/fans path.
	 */
	public String bi = url("user/fans"); // fans of a user
	public String bl = url("channel/published/editor"); // published channel: editor picks
	public String BOOK_TOP_URL = url("shelf/top");
	public String bookChapterSubmitUrl = url("book/chapter/submit");
	public String bookDetailUrl = url("book/detail");
	public String bookExtraUrl = url("book/extra");
	public String bookListUrl = url("home/book-list");
	public String bookStatsUrl = url("book/readers");
	public String booksUrl = url("free/books");
	public String bp = url("user/edit/avatar"); // edit profile: avatar
	public String br = url("user/edit/info"); // edit profile: info
	public String bT = url("channel/hot-categories"); // channel: hot categories
	public String bt = url("comment/book-comments"); // comments of a book
	public String bU = url("category/books"); // books of a category
	public String bu = url("message/rank/comments"); // rank page: comments
	public String buyAllExchangeUrl = url("buy-all/exchange");
	public String buyAllInfoUrl = url("buy-all/info");
	public String buyChapterUrl = url("chapter/buy/account");
	public String buyInfoUrl = url("book/buy-info");
	public String buyOrderUrl = url("vip/buy-order");
	public String cancelAttentionUrl = url("user/unfollow");
	public String cardBooksUrl = url("shelf/card-books");
	public String categoryBooksUrl = url("home/category-books");
	public String categoryListUrl = url("category/list");
	/**
	 * cb, E and D point at the pay paths of the two payment services; payOrderUrl and payStatusUrl
	 * use the generic pay paths.
	 */
	public String cb = url("pay/wechat/order"); // WeChat pay order
	public String cd = url("message/rank/replies"); // rank page: replies
	public String ch = url("user/sent-comments"); // comments the user sent
	public String changeBookUrl = url("home/change-books");
	/**
	 * changePasswordUrl, resetPasswordUrl and z are the three user/password paths.
	 */
	public String changePasswordUrl = url("user/password/change");
	public String chapterContentUrl = url("chapter/content");
	public String chapterDownloadUrl = url("chapter/download/group");
	public String chapterLikeUrl = url("chapter/like");
	/**
	 * chapterListUrl, directoryUrl, novelDirectoryUrl and Y all build from the same book/chapters
	 * path, so a change to that path must be made in all four fields, or the screens using them
	 * will disagree.
	 */
	public String chapterListUrl = url("book/chapters");
	public String checkAttentionUrl = url("user/follow/state");
	public String CLOSE_ACT_ACTION = url("book/search"); // search results
	/**
	 * closeAutoBuyUrl and openAutoBuyUrl are a pair under chapter/auto-buy.
	 */
	public String closeAutoBuyUrl = url("chapter/auto-buy/close");
	/**
	 * collectBookUrl, collectStatusUrl, favoriteUrl and shelfCheckUrl share the shelf/check path;
	 * collectUrl and addShelfUrl share shelf/add; collectionUrl alone uses shelf/toggle.
	 */
	public String collectBookUrl = url("shelf/check");
	public String collectionUrl = url("shelf/toggle");
	public String collectStatusUrl = url("shelf/check");
	public String collectUrl = url("shelf/add");
	public String commentListUrl = url("comment/list");
	public String commentPraiseUrl = url("comment/like");
	/**
	 * Each signin/claim field names one reward kind under the same prefix, with signInUrl on the
	 * bare signin/claim path and signInfoUrl on signin/status.
	 */
	public String commentRewardUrl = url("signin/claim/comment");
	public String commentsUrl = url("book/chapter-comments");
	public String commentUrl = url("comment/publish");
	public String coverBookUrl = url("home/cover-books");
	public String D = url("pay/alipay/order"); // Alipay order
	public String dailyRewardUrl = url("signin/claim/daily");
	/**
	 * DELETE_BOOK_URL and deleteBookUrl hold the same shelf/delete path.
	 */
	public String DELETE_BOOK_URL = url("shelf/delete");
	public String deleteBookUrl = url("shelf/delete");
	public String deleteMessageUrl = url("message/delete");
	public String directoryUrl = url("book/chapters");
	public String E = url("pay/wechat/result"); // WeChat pay result
	public String editorBooksUrl = url("home/editor-books");
	public String editorPicksUrl = url("home/editor-picks");
	/**
	 * emailRegisterUrl, phoneRegisterUrl and verificationCodeUrl share the user/register prefix.
	 */
	public String emailRegisterUrl = url("user/register/email");
	public String everydayHotUrl = url("book/everyday-hot");
	public String exchangeRecordsUrl = url("mall/exchange-records");
	public String fansListUrl = url("user/fans");
	public String fansRankUrl = url("book/fans-rank");
	public String favoriteUrl = url("shelf/check");
	public String feedbackUrl = url("app/feedback");
	public String feedUrl = url("home/feed");
	/**
	 * The fenlei fields are the five category rank paths; RankActivity sends four of them, leaving
	 * out fenleiQianliUrl, and adds the praise, collect and reward rank paths.
	 */
	public String fenleiDianjiUrl = url("category/rank/clicks");
	public String fenleiQianliUrl = url("category/rank/potential");
	public String fenleiRexiaoUrl = url("category/rank/hot-sale");
	public String fenleiWanjieUrl = url("category/rank/finished");
	public String fenleiXinshuUrl = url("category/rank/new");
	/**
	 * The seven list/tabN fields are numbered by word, from firstTabListUrl for tab1 to
	 * seventhTabListUrl for tab7, so the alphabetical order scatters them.
	 */
	public String fifthTabListUrl = url("list/tab5");
	public String findDataUrl = url("find/channel-books");
	public String firstTabListUrl = url("list/tab1");
	public String fourthTabListUrl = url("list/tab4");
	public String freeBooksUrl = url("home/free-books");
	public String freePicksUrl = url("shelf/free-picks");
	public String girlConfigUrl = url("free/girl-config");
	public String godBooksUrl = url("shelf/god-books");
	public String godConfigUrl = url("free/god-config");
	public String goodBooksUrl = url("home/good-books");
	public String headlinesUrl = url("home/headlines");
	public String homeConfigUrl = url("home/config");
	public String homeDataUrl = url("home/data");
	public String hotBooksUrl = url("home/hot-books");
	public String hotCategoryUrl = url("category/hot");
	public String hotConfigUrl = url("free/hot-config");
	public String hotRecommendUrl = url("home/hot-recommend");
	public String hotWordsUrl = url("search/hot-words");
	public String integralRecordUrl = url("mall/integral-records");
	public String invitationLogUrl = url("mall/invitation-log");
	public String inviteCodeUrl = url("signin/invite-code");
	public String labelListUrl = url("label/list");
	public String latestBooksUrl = url("home/latest-books");
	public String latestUrl = url("home/latest");
	/**
	 * LEAVE_MSG_URL, MY_COMMENT_URL and STATION_MSG_URL are the three message/center paths;
	 * leaveMessageUrl is on message/leave, and bA, bu and cd are on the message/rank paths.
	 */
	public String LEAVE_MSG_URL = url("message/center/leave");
	public String leaveMessageUrl = url("message/leave");
	public String likeCommentUrl = url("comment/list/like");
	public String limitFreeUrl = url("home/limit-free");
	public String limitTimePriceUrl = url("book/limit-time-price");
	public String loginUrl = url("user/login"); // account (phone, email or name) and password
	/**
	 * MallDetailActivity posts uid and value to this path through its own new AppContext.
	 */
	public String mallExchangeUrl = url("mall/exchange"); // exchange a mall good for points
	public String messageListUrl = url("message/list");
	public String messageRecordUrl = url("message/records");
	public String MY_COMMENT_URL = url("message/center/comments");
	public String newBooksUrl = url("home/new-books");
	public String novelDirectoryUrl = url("book/chapters");
	public String offsetBooksUrl = url("home/offset-books");
	public String openAutoBuyUrl = url("chapter/auto-buy/open");
	public String orderRecordUrl = url("user/order-records");
	public String pagedBooksUrl = url("home/paged-books");
	public String payOrderUrl = url("pay/order");
	public String payStatusUrl = url("pay/status");
	public String phoneRegisterUrl = url("user/register/phone");
	public String praiseUrl = url("book/praise");
	public String publishCommentUrl = url("comment/publish/book");
	public String publishedBooksUrl = url("home/published-books");
	public String rankCollectUrl = url("category/rank/collect"); // RankActivity: most collected
	public String rankPraiseUrl = url("category/rank/praise"); // RankActivity: best rated
	public String rankRewardUrl = url("category/rank/reward"); // RankActivity: most rewarded
	/**
	 * readCardBooksUrl and readCardExchangeUrl are the read-card pair.
	 */
	public String readCardBooksUrl = url("read-card/books");
	public String readCardExchangeUrl = url("read-card/exchange");
	public String readMessageUrl = url("message/read");
	public String readRecordUrl = url("user/read-records");
	public String readRewardUrl = url("signin/claim/reading");
	public String rechargeRecordUrl = url("user/recharge-records");
	public String rechargeUrl = url("pay/recharge");
	public String recommendBooksUrl = url("home/recommend-books");
	public String recommendBookUrl = url("book/recommend/submit");
	public String recommendUrl = url("book/recommend");
	public String replyListUrl = url("user/replies");
	public String resetPasswordUrl = url("user/password/reset");
	/**
	 * rewardUrl and rewardRankUrl are book paths; rewardRecordUrl and rewardStateUrl are user
	 * paths.
	 */
	public String rewardRankUrl = url("book/reward-rank");
	public String rewardRecordUrl = url("user/reward-records");
	public String rewardStateUrl = url("user/reward-state");
	public String rewardUrl = url("book/reward");
	public String secondTabListUrl = url("list/tab2");
	public String setUserBgUrl = url("user/background/set");
	public String seventhTabListUrl = url("list/tab7");
	public String shareRewardUrl = url("signin/claim/share");
	public String shelfCheckUrl = url("shelf/check");
	public String shelfListUrl = url("shelf/list");
	public String signatureUpdateUrl = url("user/signature");
	public String signInfoUrl = url("signin/status");
	public String signInUrl = url("signin/claim");
	public String similarBooksUrl = url("book/similar-comments");
	public String similarHotUrl = url("book/similar-hot");
	public String sixthTabListUrl = url("list/tab6");
	public String STATION_MSG_URL = url("message/center/station");
	public String submitCommentUrl = url("comment/reply/submit");
	public String thirdLoginUrl = url("user/login/third"); // QQ or WeChat sign-in
	public String thirdTabListUrl = url("list/tab3");
	public String topBooksUrl = url("home/top-books");
	public String topRanksUrl = url("home/top-ranks");
	public String userBalanceUrl = url("user/balance");
	public String userBgListUrl = url("user/background/list");
	public String userBookListUrl = url("user/books");
	public String userInfoUrl = url("user/info");
	public String userReadsUrl = url("user/reads");
	public String verificationCodeUrl = url("user/register/code");
	public String versionCheckUrl = url("app/version");
	public String vipRewardUrl = url("signin/claim/vip");
	public String xfDownloadUrl = url("download/speech-plugin");
	public String Y = url("book/chapters"); // chapter list of a book
	public String z = url("user/password/code"); // verification code for a forgotten password
}
