/*
 * Shows one book's detail screen. It reads the book id, category and limited-time price from the
 * launching intent, binds the layout's views, and sends several POST requests through xUtils
 * HttpUtils. Each request's callback object receives this activity. Taps are sorted by view id in
 * onClick, which either opens another screen with the book's fields as extras or sends a further
 * request. The state shared between the screen and its callbacks lives in fields: bookId, userId,
 * the paging offset, the cached lists and the one loading dialog. Stored request handles are
 * cancelled in onDestroy.
 */
package com.gallelor.reader.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.dialog.ShareBoardDialog;
import com.gallelor.reader.ui.adapter.CommentsAdapter;
import com.gallelor.reader.ui.adapter.PopMoreAdapter;
import com.gallelor.reader.ui.adapter.SimilarRecommAdapter;
import com.gallelor.reader.ui.bean.BookDetail;
import com.gallelor.reader.ui.bean.CommentInfo;
import com.gallelor.reader.ui.bean.FeeRecord;
import com.gallelor.reader.ui.bean.RepInfo;
import com.gallelor.reader.ui.bean.SerializableNovel;
import com.gallelor.reader.ui.custom.MarqueeText;
import com.gallelor.reader.ui.custom.MyChangeScrollView;
import com.gallelor.reader.ui.custom.MyListView;
import com.gallelor.reader.ui.custom.widget.CircleImageView;
import com.gallelor.reader.ui.database.BookDao;
import com.gallelor.reader.ui.dialog.CollectDialog;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.util.DensityUtil;
import com.gallelor.reader.util.FileStorage;
import com.gallelor.reader.util.ImageLoaderConfig;
import com.gallelor.reader.util.NetworkUtil;
import com.gallelor.reader.util.ReaderUtils;
import com.gallelor.reader.util.ShareHelper;
import com.gallelor.reader.util.SystemBarHelper;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Most views bound in initViews use this activity as their click listener, so one onClick switch
 * handles them all by view id.
 */
public class Novel_Detail_Act_two extends Activity implements View.OnClickListener
{

	/**
	 * onCollectClick passes this to requestCollectStatus, while onCreate passes the literal 0 (the
	 * LOAD_ACTION value). CollectionStatusCallback2 receives the value and can tell a first load
	 * from a user tap.
	 */
	public static final int COLLECT_ACTION = 1;

	public static final int LOAD_ACTION = 0;

	/**
	 * Static, so one value is shared by every instance of this activity and lasts beyond any
	 * single instance.
	 */
	public static int status = 0;

	/**
	 * Stays null until something assigns it. It is put under "novelObj" as it is, null included,
	 * when the reader, download or chapter-order screen is opened.
	 */
	private SerializableNovel novelData = null;
	/**
	 * Tracks the intro expand state. It starts true, which matches the content_extend icon that
	 * initViews sets.
	 */
	private Boolean shortIntroIsOne = true;

	private ImageView topLeftButton;

	private TextView titleText;

	ImageView coverBgImage;

	RelativeLayout detailLayout;

	MyListView commentListView;

	ImageView collectionImage;

	ImageView coverImage;

	TextView bookNameText;

	TextView bookIntroText;

	TextView authorText;

	TextView bookLabel;

	TextView bookType;

	private RelativeLayout directoryLayout;

	private ImageView bookIntroButton;

	TextView updateChapterText;

	private TextView priceWordsText;

	TextView priceNowText;

	TextView sizeText;

	TextView pointText;

	GridView similarHotGrid;

	GridView readerGrid;

	private MarqueeText updateTimeText;

	LinearLayout authorBookLayout;

	private LinearLayout userReadLayout;

	private LinearLayout similarHotLayout;

	/**
	 * The fields without an access modifier are package-visible, so code in the same package, such
	 * as the callbacks handed this activity, can reach them.
	 */
	ArrayList<CommentInfo> commentList = new ArrayList<CommentInfo>();

	ArrayList<BookDetail> hotBookList = new ArrayList<BookDetail>();

	ArrayList<BookDetail> readerList = new ArrayList<BookDetail>();

	ArrayList<BookDetail> similarList = new ArrayList<BookDetail>();

	CommentsAdapter commentAdapter;

	SimilarRecommAdapter readerAdapter;

	/**
	 * This is the offset that requestComments sends. Each tap on the_similar_hot_more_rl adds
	 * pageSize to it, so it goes 0, then 3, then 6.
	 */
	int pageOffset = 0;

	int pageSize = 3;

	String bookId;

	String authorId;

	private String userId;

	boolean showImages;

	/**
	 * Read once from the "isPromptColl" boolean preference in onCreate.
	 */
	private boolean promptCollection;

	/**
	 * All four load flags start false and are never reset in the code shown here.
	 */
	boolean hasLoadedDetail = false;

	boolean hasLoadedComments = false;

	boolean hasLoadedFans = false;

	boolean hasLoadedSimilar = false;

	/**
	 * Starts as "yes". When the download or order screen is opened, only the exact value "no"
	 * becomes isfav "0"; any other value, null included, becomes "1".
	 */
	private String favoriteFlag = "yes";

	View authorBookView;

	String bookPayType;

	HashMap<String, List<RepInfo>> replyMap = new HashMap<String, List<RepInfo>>();

	/**
	 * Request handles are kept so cancelRequests can stop any of them still in flight when the
	 * activity is destroyed. A request sent without keeping its handle is not reached by that
	 * cancellation.
	 */
	private HttpHandler<String> bookDetailHandler;
	private HttpHandler<String> similarBookHandler;
	private HttpHandler<String> commentHandler;
	private HttpHandler<String> userReadHandler;
	private HttpHandler<String> collectHandler;
	HttpHandler<String> recommendHandler;
	private HttpHandler<String> userCommentHandler;
	private HttpHandler<String> shareHandler;
	private HttpHandler<String> reserveHandler;

	TextView scoreText;

	private ImageView scoreStar1Image;
	private ImageView scoreStar2Image;
	private ImageView scoreStar3Image;
	private ImageView scoreStar4Image;
	private ImageView scoreStar5Image;

	private RelativeLayout titleLayout;
	CircleImageView fansAvatar1;
	CircleImageView fansAvatar2;
	CircleImageView fansAvatar3;
	
	
	CircleImageView fansAvatar4;
	CircleImageView fansAvatar5;
	
	TextView fansNameText1;
	TextView fansNameText2;
	TextView fansNameText3;
	
	TextView fansNameText4;
	TextView fansNameText5;

	RelativeLayout fansMoreLayout;
	RelativeLayout fansEmptyLayout;
	RelativeLayout fansLayout1;
	RelativeLayout fansLayout2;
	RelativeLayout fansLayout3;
	RelativeLayout fansLayout4;
	RelativeLayout fansLayout5;
	private TextView allFansText;
	private MyChangeScrollView changeScrollView;
	private ScrollView rootScroll;
	private RelativeLayout buyLayout;
	private RelativeLayout shareRowLayout;
	private RelativeLayout praiseLayout;
	private LinearLayout rewardLayout;
	TextView praiseText;
	TextView rewardText;

	TextView animationText;
	Animation applaudAnimation;

	private Button startReadButton;
	private TextView allCommentText;
	private LinearLayout bookShareLayout;
	private LinearLayout moreCommentLayout;
	private RelativeLayout titleBarLayout;
	/**
	 * The five fans rows read entries 0 to 4 of this list by index.
	 */
	ArrayList<FeeRecord> fansList = new ArrayList<FeeRecord>();

	ImageLoader imageLoader;
	DisplayImageOptions imageOptions;
	String bookCover;
	String bookName;
	String authorName;
	String novelIntro;
	String bookPrice;
	String chapterCount;

	String extraText;

	private String categoryId;
	PopupWindow popupWindow;
	private View popupView;
	private PopMoreAdapter popupAdapter;
	private ListView popupListView;
	private BookDao detailHelper;

	/**
	 * Created when the activity object is built, before onCreate runs. postShare uses it to send
	 * shares.
	 */
	private UMSocialService socialService = UMServiceFactory
			.getUMSocialService("com.gallelor.reader");
	RotateAnimation rotateAnimation;
	String chapterId;
	String currentChapterId;
	String limitTimePrice;
	String bookGenre;
	private RelativeLayout bookTop;
	int pendingCount;
	String extraId;
	/**
	 * Holds one dialog reference, shared by showLoadingDialog and requestRecommendBook. A new call
	 * replaces the reference, and both dismiss methods set it back to null.
	 */
	LoadingAnimDialog loadingDialog;
	String bookCommentNum;
	String exceptionalNum;
	String recommendNum;
	String ratingText;
	String bookFinish;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The content view has to be set before initViews, because findViewById searches this
		// layout.
		setContentView(R.layout.activity_novel_detail_layout);
		SystemBarHelper.initSystemBar(this, R.color.app_title_user_color);
		// initViews must run before the price branch below, because that branch writes to
		// priceWordsText and priceNowText.
		initViews();
		userId = MyApp.getPreference("uid");
		showImages = MyApp.getBPreference("isShowImage");
		promptCollection = MyApp.getBPreference("isPromptColl");
		// The launching intent must carry extras. If getExtras returns null, the calls that follow
		// throw.
		bookId = getIntent().getExtras().getString("bid");
		categoryId = getIntent().getExtras().getString("cate_id");
		limitTimePrice = getIntent().getExtras().getString("limit_time_price");
		// The literal goes first, so a missing extra (null) takes the else branch: the
		// struck-through price label is hidden and the current price turns white.
		if ("0".equals(limitTimePrice))
		{
			priceWordsText.setText("5分/千字");
		}
		else
		{
			priceWordsText.setVisibility(View.GONE);
			priceNowText.setTextColor(Color.WHITE);
		}
		// A network type of 0 skips all four requests and shows the network error toast. The
		// requests that are sent run at the same time, so their callbacks can arrive in any order.
		if (NetworkUtil.getNetworkType(this) != 0)
		{
			getBookDetailReq();
			requestBookStats();
			requestSimilarBooks();
			requestCollectStatus(0);
		}
		else
		{
			ToastUtils.show(this, R.string.network_error, 0);
		}
		// The item listeners are attached whatever the network state, so list taps work once data
		// arrives through a later refresh.
		setItemClickListeners();
		ShareHelper.initController(Novel_Detail_Act_two.this);
		// The list and grids sit inside a scroll view. Turning off their focus keeps them from
		// taking focus when they fill, which would scroll the page to them.
		commentListView.setFocusable(false);
		similarHotGrid.setFocusable(false);
		readerGrid.setFocusable(false);
	}

	/**
	 * Posts only the book id. The handle is not stored, so cancelRequests cannot stop this
	 * request.
	 */
	private void requestBookStats()
	{
		HttpUtils http = new HttpUtils();
		RequestParams parms = new RequestParams();
		parms.addBodyParameter("bid", bookId);
		http.send(HttpMethod.POST, AppContext.getAppConfig().bookStatsUrl, parms,
				new AvatarListCallback(this));
	}

	/**
	 * Uses the userId field, which onResume refreshes, so a login made on another screen is
	 * included when the user taps collect.
	 */
	private void requestCollectStatus(int action)
	{
		HttpUtils http = new HttpUtils();
		RequestParams parms = new RequestParams();
		parms.addBodyParameter("uid", userId);
		parms.addBodyParameter("bid", bookId);
		collectHandler = http.send(HttpMethod.POST,
				AppContext.getAppConfig().collectStatusUrl, parms,
				new CollectionStatusCallback2(this, action));
	}

	/**
	 * Shares the collectHandler field with requestCollectStatus. Whichever of the two was sent
	 * last is the one cancelRequests can cancel.
	 */
	private void requestPraise()
	{
		HttpUtils http = new HttpUtils();
		RequestParams parms = new RequestParams();
		parms.addBodyParameter("uid", userId);
		parms.addBodyParameter("bid", bookId);
		collectHandler = http.send(HttpMethod.POST,
				AppContext.getAppConfig().praiseUrl, parms, new GiftSendCallback(this));
	}
	/**
	 * Empties the comment, hot, reader and reply collections before a reload. similarList and
	 * fansList keep their contents.
	 */
	private void clearCachedLists()
	{
		if (commentList != null)
		{
			commentList.clear();
		}

		if (hotBookList != null)
		{
			hotBookList.clear();
		}

		if (readerList != null)
		{
			readerList.clear();
		}

		if (commentList != null)
		{
			commentList.clear();
		}

		if (replyMap != null)
		{
			replyMap.clear();
		}
	}

	/**
	 * Each handle is checked for null first, because a request that was never sent leaves its
	 * field unset.
	 */
	private void cancelRequests()
	{

		if (bookDetailHandler != null)
		{
			bookDetailHandler.cancel();
		}

		if (similarBookHandler != null)
		{
			similarBookHandler.cancel();
		}

		if (commentHandler != null)
		{
			commentHandler.cancel();
		}

		if (userReadHandler != null)
		{
			userReadHandler.cancel();
		}

		if (collectHandler != null)
		{
			collectHandler.cancel();
		}

		if (recommendHandler != null)
		{
			recommendHandler.cancel();
		}

		if (userCommentHandler != null)
		{
			userCommentHandler.cancel();
		}

		if (shareHandler != null)
		{
			shareHandler.cancel();
		}

		if (reserveHandler != null)
		{
			reserveHandler.cancel();
		}

	}

	/**
	 * Each item listener is given this activity so it can read the lists and fields held here.
	 */
	private void setItemClickListeners()
	{

		similarHotGrid
				.setOnItemClickListener(new RecommendItemClickListener(this));
		readerGrid.setOnItemClickListener(new SimilarItemClickListener(this));
		commentListView
				.setOnItemClickListener(new CommentItemClickListener2(this));
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		// The user id is read again on every resume, so later requests that use userId carry the
		// current login.
		userId = MyApp.getPreference("uid");
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Paired with MobclickAgent.onResume for session tracking in the analytics library.
		MobclickAgent.onPause(this);
	}

	/**
	 * 初始化控件
	 */

	private void initViews()
	{
		// The shared image loader and display options are fetched before any view binding.
		imageLoader = ImageLoaderConfig.getImageLoader();
		imageOptions = ImageLoaderConfig.getOptions();
		topLeftButton = (ImageView) findViewById(R.id.btn_top_left);
		coverBgImage = (ImageView) findViewById(R.id.book_cover_bg_img);
		collectionImage = (ImageView) findViewById(R.id.book_collection_iv);
		coverImage = (ImageView) findViewById(R.id.book_cover_img);
		directoryLayout = (RelativeLayout) findViewById(R.id.book_directory_rl);
		bookNameText = (TextView) findViewById(R.id.book_name_tv);
		bookIntroText = (TextView) findViewById(R.id.book_intro_tv);
		praiseText = (TextView) findViewById(R.id.kzTv);
		rewardText = (TextView) findViewById(R.id.dsTv);
		authorText = (TextView) findViewById(R.id.book_author_tv);
		bookLabel = (TextView) findViewById(R.id.book_lable_tv);
		bookType = (TextView) findViewById(R.id.book_type_tv);
		bookIntroButton = (ImageView) findViewById(R.id.book_intro_btn);
		updateChapterText = (TextView) findViewById(R.id.update_chapter_tv);
		commentListView = (MyListView) findViewById(R.id.comment_listview);
		commentListView.setFooterDividersEnabled(false);
		detailLayout = (RelativeLayout) findViewById(R.id.novel_detail_rl);
		priceWordsText = (TextView) findViewById(R.id.book_price_words_tv);
		priceNowText = (TextView) findViewById(R.id.book_price_now_tv);
		// Sets the strike-through paint flag, so the text given to this label is drawn crossed
		// out.
		priceWordsText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		priceWordsText.setText("6分/千字");
		sizeText = (TextView) findViewById(R.id.book_size_tv);
		pointText = (TextView) findViewById(R.id.point);
		similarHotGrid = (GridView) findViewById(R.id.the_similar_hot_gridview);
		readerGrid = (GridView) findViewById(R.id.the_reader_gridview);
		updateTimeText = (MarqueeText) findViewById(R.id.book_newupdate_time_tv);
		authorBookLayout = (LinearLayout) findViewById(R.id.author_book_ll);
		userReadLayout = (LinearLayout) findViewById(R.id.user_readed_ll);
		similarHotLayout = (LinearLayout) findViewById(R.id.similar_hot_ll);
		authorBookView = findViewById(R.id.author_book_view);
		allFansText = (TextView) findViewById(R.id.all_fans_tv);
		scoreText = (TextView) findViewById(R.id.book_score_tv);
		titleLayout = (RelativeLayout) findViewById(R.id.myalal);
		changeScrollView = (MyChangeScrollView) findViewById(R.id.myscroll);
		// The custom scroll view is given the title bar and the cover background view to work
		// with.
		changeScrollView.setupTitleView(titleLayout);
		changeScrollView.setupByWhichView(coverBgImage);
		// 星星的初始化
		scoreStar1Image = (ImageView) findViewById(R.id.score_1_iv);
		scoreStar2Image = (ImageView) findViewById(R.id.score_2_iv);
		scoreStar3Image = (ImageView) findViewById(R.id.score_3_iv);
		scoreStar4Image = (ImageView) findViewById(R.id.score_4_iv);
		scoreStar5Image = (ImageView) findViewById(R.id.score_5_iv);
		// 作者粉丝的一系列控件
		fansAvatar1 = (CircleImageView) findViewById(R.id.fans_1_iv);
		fansAvatar2 = (CircleImageView) findViewById(R.id.fans_2_iv);
		fansAvatar3 = (CircleImageView) findViewById(R.id.fans_3_iv);
		
		fansAvatar4 = (CircleImageView) findViewById(R.id.fans_4_iv);
		fansAvatar5 = (CircleImageView) findViewById(R.id.fans_5_iv);
		fansNameText1 = (TextView) findViewById(R.id.fans_1_tv);
		fansNameText2 = (TextView) findViewById(R.id.fans_2_tv);
		fansNameText3 = (TextView) findViewById(R.id.fans_3_tv);
		
		fansNameText4 = (TextView) findViewById(R.id.fans_4_tv);
		fansNameText5 = (TextView) findViewById(R.id.fans_5_tv);
		fansMoreLayout = (RelativeLayout) findViewById(R.id.fsb_more);
		fansMoreLayout.setOnClickListener(this);
		fansEmptyLayout = (RelativeLayout) findViewById(R.id.fsb_nullRl);
		fansLayout1 = (RelativeLayout) findViewById(R.id.fans_1_rl);
		fansLayout2 = (RelativeLayout) findViewById(R.id.fans_2_rl);
		fansLayout3 = (RelativeLayout) findViewById(R.id.fans_3_rl);
		fansLayout4 = (RelativeLayout) findViewById(R.id.fans_4_rl);
		fansLayout5 = (RelativeLayout) findViewById(R.id.fans_5_rl);
		// 分享的控件的初始化
		bookShareLayout = (LinearLayout) findViewById(R.id.book_share_ll);
		shareRowLayout = (RelativeLayout) findViewById(R.id.share_rl);
		bookShareLayout.setOnClickListener(this);
		shareRowLayout.setOnClickListener(this);
		// 打赏的按钮
		rewardLayout = (LinearLayout) findViewById(R.id.dashang_btn);
		// 点赞的效果
		applaudAnimation = AnimationUtils.loadAnimation(this,
				R.anim.applaud_animation);
		animationText = (TextView) findViewById(R.id.animation);
		buyLayout = (RelativeLayout) findViewById(R.id.buy_btn);
		praiseLayout = (RelativeLayout) findViewById(R.id.kuzan_ll);
		startReadButton = (Button) findViewById(R.id.start_read_btn);
		allCommentText = (TextView) findViewById(R.id.all_comment_tv);
		// 点击查看更多详情
		moreCommentLayout = (LinearLayout) findViewById(R.id.morecom_ll);
		rewardLayout.setOnClickListener(this);
		buyLayout.setOnClickListener(this);
		startReadButton.setOnClickListener(this);
		allCommentText.setOnClickListener(this);
		moreCommentLayout.setOnClickListener(this);
		// 作者粉丝中点击详情的控件
		fansLayout1.setOnClickListener(this);
		fansLayout2.setOnClickListener(this);
		fansLayout3.setOnClickListener(this);
		
		fansLayout4.setOnClickListener(this);
		fansLayout5.setOnClickListener(this);
		praiseLayout.setOnClickListener(this);
		topLeftButton.setOnClickListener(this);
		allFansText.setOnClickListener(this);
		detailLayout.setOnClickListener(this);
		directoryLayout.setOnClickListener(this);
		bookIntroButton.setOnClickListener(this);
		// The initial icon matches shortIntroIsOne being true, as the toggle in onClick expects.
		bookIntroButton.setImageResource(R.drawable.content_extend);
		bookIntroText.setOnClickListener(this);
		collectionImage.setOnClickListener(this);

	}

	/**
	 * 点击事件的集成
	 */

	@Override
	public void onClick(View v)
	{
		// This one Intent serves the cases that call setClass on it. The other cases build their
		// own Intent.
		Intent intent = new Intent();
		switch (v.getId())
		{
		case R.id.dashang_btn:
			intent.setClass(this, Book_Exceptional_Act.class);
			// authorId is null until something sets it, and the extra is sent whatever its value.
			intent.putExtra("uid", authorId);
			intent.putExtra("bid", bookId);
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in,
					R.anim.tran_next_out);
			break;
		case R.id.book_share_ll:
		case R.id.share_rl:
			showShareDialog();
			break;
		case R.id.book_intro_tv:
			// The first tap sets end ellipsis and calls setSingleLine(false), because the flag has
			// already been flipped, and shows the contract icon. The next tap limits the text to
			// four lines and shows the extend icon again.
			if (shortIntroIsOne)
			{
				shortIntroIsOne = false;
				bookIntroText.setEllipsize(TextUtils.TruncateAt.END);
				bookIntroText.setSingleLine(shortIntroIsOne);
				bookIntroButton.setImageResource(R.drawable.content_contract);
			}
			else
			{
				shortIntroIsOne = true;
				bookIntroText.setMaxLines(4);
				bookIntroButton.setImageResource(R.drawable.content_extend);
			}
			System.out.println("33");
			break;
		case R.id.btn_top_left:
			// finish runs first, then the reverse slide transition is applied to this exit.
			finish();
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		case R.id.start_read_btn:
			if (NetworkUtil.getNetworkType(this) != 0)
			{
				// Opens the reader at chapterId, which is whatever value the field holds at this
				// moment, without asking for a stored position. The visit counter is recorded with
				// 2.
				openNovelReader(chapterId, false);
				ReaderUtils.recordActVisitCount(2);
			}
			else
			{
				ToastUtils.show(this, getResources().getString(R.string.network_error), 0);
			}
			break;
		case R.id.book_directory_rl:
			intent.setClass(this, Novel_Directory_Act.class);
			intent.putExtra("bid", bookId);
			intent.putExtra("chapterNum", chapterCount);
			intent.putExtra("novelName", bookName);
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in,
					R.anim.tran_next_out);
			break;
		case R.id.buy_btn:
			Intent bIntent = new Intent(this, BuyList_Act.class);
			bIntent.putExtra("novelId", bookId);
			bIntent.putExtra("bookName", bookName);
			bIntent.putExtra("chapterId", chapterId);
			bIntent.putExtra("chapterCounts", chapterCount);
			startActivity(bIntent);
			overridePendingTransition(R.anim.tran_next_in,
					R.anim.tran_next_out);
			break;
		case R.id.kuzan_ll:
			// Liking requires a login. Both an empty and a null uid show the toast instead of
			// sending requestPraise.
			if ("".equals(MyApp.getPreference("uid"))
					|| MyApp.getPreference("uid") == null)
			{
				ToastUtils.show(this, "请先登录后方可点赞", 1);
			}
			else
			{
				requestPraise();
			}
			break;
		// Each fans row reads a fixed index, row 1 to index 0 through row 5 to index 4. fansList
		// must hold at least that many entries when the row is tapped.
		case R.id.fans_1_rl:
			Intent intent1 = new Intent();
			intent1.setClass(this, User_Detail_Act.class);
			intent1.putExtra("uid", fansList.get(0).getUid());
			intent1.putExtra("uname", fansList.get(0).getUsername());
			intent1.putExtra("headimg", fansList.get(0).getAvatar());
			startActivity(intent1);
			overridePendingTransition(R.anim.tran_next_in,
					R.anim.tran_next_out);
			break;
		case R.id.fans_2_rl:
			Intent intent2 = new Intent();
			intent2.setClass(this, User_Detail_Act.class);
			intent2.putExtra("uid", fansList.get(1).getUid());
			intent2.putExtra("uname", fansList.get(1).getUsername());
			intent2.putExtra("headimg", fansList.get(1).getAvatar());
			startActivity(intent2);
			overridePendingTransition(R.anim.tran_next_in,
					R.anim.tran_next_out);
			break;
		case R.id.fans_3_rl:
			Intent intent3 = new Intent();
			intent3.setClass(this, User_Detail_Act.class);
			intent3.putExtra("uid", fansList.get(2).getUid());
			intent3.putExtra("uname", fansList.get(2).getUsername());
			intent3.putExtra("headimg", fansList.get(2).getAvatar());
			startActivity(intent3);
			overridePendingTransition(R.anim.tran_next_in,
					R.anim.tran_next_out);
			break;
		case R.id.fans_4_rl:
			Intent intent4 = new Intent();
			intent4.setClass(this, User_Detail_Act.class);
			intent4.putExtra("uid", fansList.get(3).getUid());
			intent4.putExtra("uname", fansList.get(3).getUsername());
			intent4.putExtra("headimg", fansList.get(3).getAvatar());
			startActivity(intent4);
			overridePendingTransition(R.anim.tran_next_in,
					R.anim.tran_next_out);
			break;
		case R.id.fans_5_rl:
			Intent intent5 = new Intent();
			intent5.setClass(this, User_Detail_Act.class);
			intent5.putExtra("uid", fansList.get(4).getUid());
			intent5.putExtra("uname", fansList.get(4).getUsername());
			intent5.putExtra("headimg", fansList.get(4).getAvatar());
			startActivity(intent5);
			overridePendingTransition(R.anim.tran_next_in,
					R.anim.tran_next_out);
			break;
		case R.id.fsb_more:
			intent.setClass(this, Book_Fans_Act.class);
			intent.putExtra("bid", bookId);
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in,
					R.anim.tran_next_out);
			break;
		case R.id.all_comment_tv:
			intent.setClass(this, Published_Comments_Act.class);
			intent.putExtra("bookId", bookId);
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in,
					R.anim.tran_next_out);
			break;
		case R.id.morecom_ll:
			intent.setClass(this, Whole_Comment_Act.class);
			intent.putExtra("bid", bookId);
			intent.putExtra("authorName", authorName);
			intent.putExtra("bookName", bookName);
			intent.putExtra("bookCover", bookCover);
			intent.putExtra("recomm_num", recommendNum);
			intent.putExtra("exceptional_num", exceptionalNum);
			intent.putExtra("authorId", authorId);
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in,
					R.anim.tran_next_out);
			break;
		case R.id.book_collection_iv:
			// The login check and the request happen in onCollectClick.
			onCollectClick();
			break;

		// This case and the others below use ids that initViews does not register. They fire only
		// when such a view has this activity as its click listener.
		case R.id.recharge_exceptional_btn:
			intent.setClass(this, Recharge_Act.class);
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in,
					R.anim.tran_next_out);
			break;

		case R.id.network_refresh:
			if (NetworkUtil.getNetworkType(this) != 0)
			{
				// Refresh clears the cached lists first, so reloaded data is not added after stale
				// entries. It then requests the detail and the similar books again.
				clearCachedLists();
				getBookDetailReq();
				requestSimilarBooks();

			}
			else
			{
				ToastUtils.show(this, R.string.network_error, 0);
			}
			break;

		case R.id.down_ll:
			// Pay type "3" opens the whole-book purchase screen with a download title. Any other
			// value, null included, opens the download screen with the favourite state and
			// novelData.
			if ("3".equals(bookPayType))
			{
				Intent bAll = new Intent(this, Buy_Pandect_Act.class);
				bAll.putExtra("title", "书籍下载");
				bAll.putExtra("novelId", bookId);
				bAll.putExtra("chapterCounts", chapterCount);
				bAll.putExtra("bookName", bookName);
				bAll.putExtra("cover", bookCover);
				bAll.putExtra("authorname", authorName);
				bAll.putExtra("novelintro", novelIntro);
				startActivity(bAll);
				overridePendingTransition(R.anim.tran_next_in,
						R.anim.tran_next_out);
			}
			else
			{
				Intent dIntent = new Intent(this, DownLoad_Act.class);
				dIntent.putExtra("novelId", bookId);
				dIntent.putExtra("bookName", bookName);
				dIntent.putExtra("chapterCounts", chapterCount);
				if ("no".equals(favoriteFlag))
				{
					dIntent.putExtra("isfav", "0");
				}
				else
				{
					dIntent.putExtra("isfav", "1");
				}
				Bundle bundle = new Bundle();
				bundle.putSerializable("novelObj", novelData);
				dIntent.putExtras(bundle);
				startActivity(dIntent);
				overridePendingTransition(R.anim.tran_next_in,
						R.anim.tran_next_out);
			}
			break;

		case R.id.order_ll:
			// Follows the same split as down_ll: pay type "3" opens the whole-book purchase screen
			// with a subscribe title, and any other value opens chapter ordering.
			if ("3".equals(bookPayType))
			{
				Intent bAll = new Intent(this, Buy_Pandect_Act.class);
				bAll.putExtra("title", "书籍订阅");
				bAll.putExtra("novelId", bookId);
				bAll.putExtra("chapterCounts", chapterCount);
				bAll.putExtra("bookName", bookName);
				bAll.putExtra("cover", bookCover);
				bAll.putExtra("authorname", authorName);
				bAll.putExtra("novelintro", novelIntro);
				startActivity(bAll);
				overridePendingTransition(R.anim.tran_next_in,R.anim.tran_next_out);
			}
			else
			{
				Intent oIntent = new Intent(this, Order_Chapter_Act.class);
				oIntent.putExtra("novelId", bookId);
				oIntent.putExtra("bookName", bookName);
				oIntent.putExtra("chapterCounts", chapterCount);
				if ("no".equals(favoriteFlag))
				{
					oIntent.putExtra("isfav", "0");
				}
				else
				{
					oIntent.putExtra("isfav", "1");
				}
				Bundle bundle = new Bundle();
				bundle.putSerializable("novelObj", novelData);
				oIntent.putExtras(bundle);
				startActivity(oIntent);
				overridePendingTransition(R.anim.tran_next_in,
						R.anim.tran_next_out);
			}
			break;

		case R.id.load_error_btn:
			// Retries the same two requests as network_refresh, but leaves the cached lists as
			// they are.
			if (NetworkUtil.getNetworkType(this) != 0)
			{
				getBookDetailReq();
				requestSimilarBooks();
			}
			else
			{
				ToastUtils.show(this, R.string.network_error, 0);
			}
			break;

		case R.id.book_recommend_ll:
			// Only an empty uid opens the login screen here. A null uid goes on to
			// requestRecommendBook.
			if (!"".equals(MyApp.getPreference("uid")))
			{
				requestRecommendBook();
			}
			else
			{
				openLogin();
			}
			break;

		case R.id.comment_top_rl:
			openAllComments();
			break;

		case R.id.the_similar_hot_more_rl:
			if (NetworkUtil.getNetworkType(this) != 0)
			{
				// With pageSize 3, the offset goes from 0 to 3 on the first tap and to 6 on the
				// second. The hot list is emptied, and the next requestComments call uses the new
				// offset.
				pageOffset += pageSize;
				if (hotBookList != null)
				{
					hotBookList.clear();
				}
			}
			else
			{
				ToastUtils.show(this, R.string.network_error, 0);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Posts to the same collect-status endpoint as requestCollectStatus. It reads uid from
	 * preferences when sent, uses AddToShelfCallback, and does not store its handle.
	 */
	private void requestCollectState()
	{
		HttpUtils http = new HttpUtils();
		RequestParams parms = new RequestParams();
		parms.addBodyParameter("uid", MyApp.getPreference("uid"));
		parms.addBodyParameter("bid", bookId);
		http.send(HttpMethod.POST, AppContext.getAppConfig().collectStatusUrl, parms,
				new AddToShelfCallback(this));
	}

	/**
	 * Sends the given uid with bookId and currentChapterId. currentChapterId must be set before
	 * the call, or it is posted as it stands.
	 */
	void submitBookChapter(String uid)
	{
		HttpUtils http = new HttpUtils();
		RequestParams parms = new RequestParams();
		parms.addBodyParameter("uid", uid);
		parms.addBodyParameter("bid", bookId);
		parms.addBodyParameter("cid", currentChapterId);
		http.send(HttpMethod.POST, AppContext.getAppConfig().bookChapterSubmitUrl, parms,
				new CollectCallback(this));
	}

	/**
	 * Opens the same comments screen as a tap on all_comment_tv.
	 */
	protected void openAllComments()
	{
		Intent intent = new Intent();
		intent.setClass(this, Published_Comments_Act.class);
		intent.putExtra("bookId", bookId);
		startActivity(intent);
		overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
	}

	private void showShareDialog()
	{
		// Builds a dialog anchored to the bottom. Zero decor padding together with a MATCH_PARENT
		// width makes it span the full screen width. The attributes are applied before
		// setContentView and show.
		final Dialog dialog = new Dialog(Novel_Detail_Act_two.this,
				R.style.Dialog);
		LayoutInflater inflater = LayoutInflater
				.from(Novel_Detail_Act_two.this);
		View v = inflater.inflate(R.layout.user_bottom_layout, null);
		dialog.setCancelable(true);
		Window win = dialog.getWindow();
		win.setGravity(Gravity.BOTTOM);
		win.setWindowAnimations(R.style.dialogStyle);
		win.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		win.setAttributes(lp);
		dialog.setContentView(v);
		dialog.show();
		TextView title = (TextView) v.findViewById(R.id.share_infor_tv);
		title.setText("将本书分享给好友");

		// Each of the four platform buttons gets its own listener, and every listener receives
		// this dialog instance.
		v.findViewById(R.id.sina).setOnClickListener(
				new ShareDialogClickListener(this, dialog));
		v.findViewById(R.id.wechat).setOnClickListener(
				new ShareWeixinClickListener2(this, dialog));
		v.findViewById(R.id.wechat_circle).setOnClickListener(
				new ShareWeixinCircleClickListener2(this, dialog));
		v.findViewById(R.id.qq).setOnClickListener(
				new ShareQqClickListener2(this, dialog));
	}

	/**
	 * Asks for one directory entry from offset 0 in ascending order, which is the book's first
	 * chapter in list order. num is passed through to BookTypeCallback2.
	 */
	public void getNovelDirectoryReq(int num)
	{
		HttpUtils http = new HttpUtils();
		RequestParams parms = new RequestParams();

		parms.addBodyParameter("bid", bookId);
		parms.addBodyParameter("offset", "0");
		parms.addBodyParameter("page_size", "1");
		parms.addBodyParameter("order", "asc");

		http.send(HttpMethod.POST, AppContext.getAppConfig().novelDirectoryUrl, parms,
				new BookTypeCallback2(this, num));

	}

	private void requestRecommendBook()
	{

		// Shows a loading dialog whose cancel listener is given this activity. The request handle
		// is kept in recommendHandler so cancelRequests can stop it.
		loadingDialog = new LoadingAnimDialog(this, R.style.Dialog,
				"正在加载中");
		loadingDialog.show();
		loadingDialog.setOnCancelListener(new DialogCancelListener(this));
		HttpUtils http = new HttpUtils();
		RequestParams parms = new RequestParams();
		parms.addBodyParameter("uid", userId);
		parms.addBodyParameter("bid", bookId);

		recommendHandler = http.send(HttpMethod.POST,
				AppContext.getAppConfig().recommendBookUrl, parms, new SubmitResultCallback(
						this));
	}

	/**
	 * open read interface
	 * 
	 * @param chapterId
	 * @param isFetchData
	 */

	private void openNovelReader(String chapterId, boolean isFetchData)
	{
		String rootPath = FileStorage.getInstance().getDownloadFile();
		String filesPath = rootPath + "novelcache/";
		String novelPath = filesPath + String.valueOf(bookId);
		Intent intent = new Intent(this, NovelPager_Act.class);
		intent.putExtra("filePath", novelPath + "/");
		intent.putExtra("novelId", bookId);
		intent.putExtra("bookName", bookName);
		intent.putExtra("chapterId", chapterId);
		intent.putExtra("cover", bookCover);
		intent.putExtra("authorname", authorName);
		intent.putExtra("novelintro", novelIntro);
		if (isFetchData)
		{
			// The "needPostion" extra is added only when isFetchData is true. start_read_btn
			// passes false, so it never adds it.
			intent.putExtra("needPostion", "true");
		}
		intent.putExtra("novelshortintro", novelIntro);
		intent.putExtra("chapterCounts", chapterCount);

		Bundle bundle = new Bundle();
		bundle.putSerializable("novelObj", novelData);
		intent.putExtras(bundle);

		MyApp.putPreference(bookId, categoryId);
		startActivity(intent);
		overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
	}

	private void openLogin()
	{
		Intent intent = new Intent();
		intent.setClass(this, User_Login_Act.class);
		startActivity(intent);
		overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
	}

	private void openShareBookDialog()
	{
		// Sharing needs a non-empty, non-null uid. Otherwise the login toast is shown.
		if (!"".equals(MyApp.getPreference("uid"))
				&& MyApp.getPreference("uid") != null)
		{
			ShareBoardDialog sDialog = new ShareBoardDialog(R.style.Dialog,
					Novel_Detail_Act_two.this, bookId, novelIntro, bookCover,
					bookName, "shareBook");
			sDialog.show();
		}
		else
		{
			ToastUtils.show(this, getResources().getString(R.string.login_toast), 0);
		}

	}

	protected void showMorePopup(View view)
	{
		// The popup, its list and its adapter are built only on the first call and reused after
		// that. The width is one third of the display width, for example 360 px on a 1080 px
		// screen.
		if (popupWindow == null)
		{
			popupView = LayoutInflater.from(this).inflate(
					R.layout.pop_more_layout, null);
			popupListView = (ListView) popupView.findViewById(R.id.pop_lv);
			ArrayList<String> list = new ArrayList<String>();
			list.add("签 到");
			popupAdapter = new PopMoreAdapter(this, list);
			popupListView.setAdapter(popupAdapter);
			popupWindow = new PopupWindow(popupView,
					getWindowManager().getDefaultDisplay().getWidth() / 3,
					LayoutParams.WRAP_CONTENT);
		}

		// A background drawable is needed on older Android versions for touches outside the popup
		// and the back key to dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);

		// The popup drops 8 dp below the anchor view. dip2px converts that to pixels for the
		// current density.
		popupWindow.showAsDropDown(view, 0,
				DensityUtil.dip2px(Novel_Detail_Act_two.this, 8.0F));
		popupWindow.setOnDismissListener(new PopupDismissListener3(this));
		popupListView.setOnItemClickListener(new PopupItemClickListener2(this));
	}

	protected void handleCommentAction()
	{

		// Checks the network first, then the login. Only a user who is online and logged in
		// reaches onPendingAction.
		if (NetworkUtil.getNetworkType(this) != 0)
		{
			if ("".equals(MyApp.getPreference("uid"))
					|| MyApp.getPreference("uid") == null)
			{
				openLogin();
			}
			else
			{
				onPendingAction();
			}
		}
		else
		{
			ToastUtils.show(this, getResources().getString(R.string.network_error), 0);
		}
	}

	private void onPendingAction()
	{
	}

	public void getBookDetailReq()
	{
		// The loading dialog is shown before the request is sent, and each call creates a new
		// dialog.
		showLoadingDialog();
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("bid", bookId);
		bookDetailHandler = http.send(HttpMethod.POST,
				AppContext.getAppConfig().bookDetailUrl, params,
				new BookDetailCallback2(this));
	}

	private void loadCoverImage()
	{
		// bookCover is read when the call is made, so it must be set before this runs. The image
		// loads on a new thread, away from the UI thread.
		String url = bookCover;
		new Thread(new CoverLoader(this, url)).start();
	}

	protected void setScoreStars(String score)
	{
		// Double.valueOf throws on null or non-numeric text. Only exact whole values from 0 to 5
		// change the stars. For example, "3" fills three stars, while "3.5" or "6" leaves the
		// stars as they were.
		double s = Double.valueOf(score);

		if (s == 0)
		{
			scoreStar1Image.setBackgroundResource(R.drawable.star_unselected);
			scoreStar2Image.setBackgroundResource(R.drawable.star_unselected);
			scoreStar3Image.setBackgroundResource(R.drawable.star_unselected);
			scoreStar4Image.setBackgroundResource(R.drawable.star_unselected);
			scoreStar5Image.setBackgroundResource(R.drawable.star_unselected);

		}
		else if (s == 1)
		{
			scoreStar1Image.setBackgroundResource(R.drawable.star_selected);
			scoreStar2Image.setBackgroundResource(R.drawable.star_unselected);
			scoreStar3Image.setBackgroundResource(R.drawable.star_unselected);
			scoreStar4Image.setBackgroundResource(R.drawable.star_unselected);
			scoreStar5Image.setBackgroundResource(R.drawable.star_unselected);

		}
		else if (s == 2)
		{
			scoreStar1Image.setBackgroundResource(R.drawable.star_selected);
			scoreStar2Image.setBackgroundResource(R.drawable.star_selected);
			scoreStar3Image.setBackgroundResource(R.drawable.star_unselected);
			scoreStar4Image.setBackgroundResource(R.drawable.star_unselected);
			scoreStar5Image.setBackgroundResource(R.drawable.star_unselected);

		}
		else if (s == 3)
		{
			scoreStar1Image.setBackgroundResource(R.drawable.star_selected);
			scoreStar2Image.setBackgroundResource(R.drawable.star_selected);
			scoreStar3Image.setBackgroundResource(R.drawable.star_selected);
			scoreStar4Image.setBackgroundResource(R.drawable.star_unselected);
			scoreStar5Image.setBackgroundResource(R.drawable.star_unselected);

		}
		else if (s == 4)
		{
			scoreStar1Image.setBackgroundResource(R.drawable.star_selected);
			scoreStar2Image.setBackgroundResource(R.drawable.star_selected);
			scoreStar3Image.setBackgroundResource(R.drawable.star_selected);
			scoreStar4Image.setBackgroundResource(R.drawable.star_selected);
			scoreStar5Image.setBackgroundResource(R.drawable.star_unselected);

		}
		else if (s == 5)
		{
			scoreStar1Image.setBackgroundResource(R.drawable.star_selected);
			scoreStar2Image.setBackgroundResource(R.drawable.star_selected);
			scoreStar3Image.setBackgroundResource(R.drawable.star_selected);
			scoreStar4Image.setBackgroundResource(R.drawable.star_selected);
			scoreStar5Image.setBackgroundResource(R.drawable.star_selected);

		}
	}

	private void showLoadingDialog()
	{
		// Setting cancelable lets the back key close the dialog while the detail request is still
		// running.
		loadingDialog = new LoadingAnimDialog(this, R.style.Dialog,
				"正在加载中");
		loadingDialog.show();
		loadingDialog.setCancelable(true);
	}

	final void dismissLoadingDialog()
	{
		// Skips dismissal while the activity is finishing, and then the reference is kept.
		// Otherwise it dismisses the dialog and clears the field, so a second call does nothing.
		if (loadingDialog != null && !this.isFinishing())
		{
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	final void forceDismissLoadingDialog()
	{
		// Dismisses the dialog whatever the activity's finishing state, and clears the field the
		// same way.
		if (loadingDialog != null)
		{
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	private void requestSimilarBooks()
	{
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		// Asks for the first three items from offset 0. The handle is kept in similarBookHandler.
		params.addBodyParameter("bid", this.bookId);
		params.addBodyParameter("offset", "0");
		params.addBodyParameter("page_size", "3");
		this.similarBookHandler = http.send(HttpMethod.POST,
				AppContext.getAppConfig().similarBooksUrl, params, new CommentsCallback(
						this));
	}

	void requestComments(boolean b, String chapterId)
	{
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		// Pages by the shared pageOffset and pageSize fields. The flag b is passed to
		// BookListCallback2.
		params.addBodyParameter("cid", chapterId);
		params.addBodyParameter("offset", String.valueOf(this.pageOffset));
		params.addBodyParameter("page_size", String.valueOf(this.pageSize));
		this.commentHandler = http.send(HttpMethod.POST,
				AppContext.getAppConfig().commentsUrl, params, new BookListCallback2(
						this, b));
	}

	final void requestUserReads(boolean b, String uid)
	{
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		// Posts a fixed first page of three with type "1" for the given uid. The flag b is passed
		// to RecommendListCallback.
		params.addBodyParameter("page_size", "3");
		params.addBodyParameter("offset", "0");
		params.addBodyParameter("type", "1");
		this.userReadHandler = http.send(HttpMethod.POST,
				AppContext.getAppConfig().userReadsUrl, params, new RecommendListCallback(
						this, b));
	}

	void requestFansList(String aId)
	{
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		// Sends aId as the uid parameter, asking for offset 0 and page size 3.
		params.addBodyParameter("uid", aId);
		params.addBodyParameter("offset", "0");
		params.addBodyParameter("page_size", "3");
		this.userCommentHandler = http.send(HttpMethod.POST,
				AppContext.getAppConfig().fansListUrl, params,
				new RelatedBooksCallback(this));
	}

	@Override
	protected void onDestroy()
	{
		// In-flight requests are cancelled before the framework tears the activity down.
		cancelRequests();
		super.onDestroy();
	}

	private void onCollectClick()
	{
		// Login is checked against the stored preference. A logged-out user gets a toast and no
		// request is sent.
		if (!"".equals(MyApp.getPreference("uid"))
				&& MyApp.getPreference("uid") != null)
		{
			requestCollectStatus(COLLECT_ACTION);
		}
		else
		{
			ToastUtils.show(this, "请先登录", 0);
		}
	}

	final void showBuyDialog()
	{

		// The dialog is given the book, user and chapter ids, plus a listener that receives this
		// activity.
		CollectDialog collectDialog = new CollectDialog(this,
				R.style.Dialog, bookId, userId, chapterId,
				new CollectionChangeListener(this));
		collectDialog.show();
	}

	final void sendBookshelfRefresh()
	{
		// Broadcasts action "BOOKSHELF" with bookshelf=refresh. Any receiver registered for that
		// action gets it.
		Intent fav_intent = new Intent("BOOKSHELF");
		fav_intent.putExtra("bookshelf", "refresh");
		sendBroadcast(fav_intent);
	}

	/**
	 * Delegates to prepareShare, which fills in the share content before posting.
	 */
	void doShare(SHARE_MEDIA platform)
	{
		prepareShare(platform);
	}

	private void prepareShare(SHARE_MEDIA platform)
	{
		String cover = this.bookCover;
		String intro = this.novelIntro;
		// The book id is appended to the share link, so each book gets its own URL.
		String url = "http://wap.bookapp.example/book/" + this.bookId;
		String pub_title = this.bookName;
		String name = "shareBook";
		boolean isSucceed = ShareHelper.setShareContent(cover, intro, url,
				pub_title, name);
		// The share is posted only if ShareHelper accepts the content. Otherwise a toast tells the
		// user the data is missing.
		if (isSucceed)
		{
			postShare(platform);
		}
		else
		{
			ToastUtils.show(this, "参数丢失,无法分享", 0);
		}
	}

	private void postShare(SHARE_MEDIA platform)
	{
		this.socialService.postShare(this, platform,
				new ShareResultListener4(this));
	}

	/**
	 * Reads uid from preferences when sent rather than from userId. The handle is not stored, so
	 * cancelRequests cannot stop this request.
	 */
	final void requestUserBalance()
	{
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", MyApp.getPreference("uid"));
		http.send(HttpMethod.POST, AppContext.getAppConfig().userBalanceUrl, params,
				new ReportResponseCallback(this));
	}

}
