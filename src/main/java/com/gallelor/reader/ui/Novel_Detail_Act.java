/*
 * Displays the detail screen for one book. It reads the book id, category id and limited-time
 * price from the launching Intent, binds its views, then sends several independent POST requests
 * through xUtils HttpUtils. Their callbacks fill the header, the similar-book grid, the readers'
 * grid, the comments, the collection icon and the fan list. The callbacks write shared fields
 * (recommendNum, chapterList1/2, commentList, repliesMap, fansList) that the click handlers later
 * read to build Intents for the purchase, reader, directory, comment, fan and share screens.
 * Several requests share one loadingDialog field, and whichever callback dismisses it first also
 * nulls it. Requests whose HttpHandler is stored in a field are cancelled in onDestroy.
 */
package com.gallelor.reader.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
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
import com.gallelor.reader.Buy_all_Activity;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.dialog.ShareBoardDialog;
import com.gallelor.reader.ui.adapter.BookGridAdapter;
import com.gallelor.reader.ui.adapter.CommentListAdapter;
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
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The activity registers itself as the click listener for most of its views in initViews, so those
 * taps arrive at onClick, which dispatches on the view id.
 */
@SuppressLint("SimpleDateFormat")
public class Novel_Detail_Act extends Activity implements View.OnClickListener {

	public static final int ACTION_REMOVE = 0;

	public static final int ACTION_ADD = 1;
	private ImageView topLeftBtn;
	ImageView collectionIv;
	private TextView titleTv;

	LinearLayout authorBookLayout;
	View authorBookView;
	private LinearLayout similarHotLayout;
	private LinearLayout userReadedLayout;
	
	/**
	 * Recommendation count kept as a decimal string. requestPraise and sendChapterLike parse it,
	 * add one and store it back, treating a null or empty value as "0". For example, "12" becomes
	 * "13". The updated value is what the more-comments screen receives as recomm_num.
	 */
	TextView pointTv;
	String recommendNum;
	TextView scoreTv;
	private ImageView scoreStar1, scoreStar2, scoreStar3, scoreStar4, scoreStar5;

	private TextView allFansTv;
	CircleImageView fansAvatar1, fansAvatar2, fansAvatar3, fansAvatar4, fansAvatar5;
	TextView fansName1, fansName2, fansName3, fansName4, fansName5;
	RelativeLayout fansMoreLayout;
	RelativeLayout fansEmptyLayout;
	RelativeLayout fansLayout1, fansLayout2, fansLayout3, fansLayout4, fansLayout5;

	ImageView bookCoverImg;
	/**
	 * Raw string under the "books" key of the book-extra response, stored by loadBookExtra. It
	 * stays unset if that request fails or the key is absent, because both errors are swallowed.
	 */
	String bookExtraInfo;
	private RelativeLayout bookDirectoryLayout;
	TextView bookNameTv;
	TextView kzLabelTv;
	TextView dsLabelTv;
	TextView bookAuthorTv,bookTypeTv;
	TextView bookLabelTv;
	TextView bookSizeTv;
	TextView bookIntroTv;
	private ImageView introToggleBtn;
	private BookDao bookActionHelper;
	private RelativeLayout updateLayout;
	/**
	 * Book id taken from the "bid" extra. It is sent as the bid parameter of the book-level
	 * requests, forwarded to most child screens, and used to build the reader's cache folder path
	 * and as a preference key in startNovelPager.
	 */
	String bookId;
	/**
	 * Holds only the latest page from loadComments, because it is cleared before each refill.
	 * Positions in commentListView index straight into this list.
	 */
	ArrayList<CommentInfo> commentList=new ArrayList<>();
	String latestChapterName;

	TextView updateChapterTv;
	private LinearLayout bookShareLayout;
	private RelativeLayout bottomLayout;
	
	private LinearLayout rewardLayout;
	Animation applaudAnim;
	TextView praiseAnimTv;
	private RelativeLayout praiseLayout;
	private TextView allCommentTv;
	private LinearLayout moreCommentLayout;
	private RelativeLayout shareLayout;

	/**
	 * Chapter id the reader opens at and the one passed to the purchase screens and CollectDialog.
	 * It is forwarded as is, null included.
	 */
	String firstChapterId;
	String bookPayType;
	/**
	 * Chapter id sent as cid by sendChapterLike and addShelf.
	 */
	String currentChapterId;

	/**
	 * Handles of in-flight requests, kept so that cancelRequests can stop them. Each field holds
	 * only the most recent request of its kind, so an earlier handle overwritten here can no
	 * longer be cancelled through the field.
	 */
	private HttpHandler<String> bookDetailHandler;
	private HttpHandler<String> similarHotHandler;
	private HttpHandler<String> commentHandler;
	private HttpHandler<String> replyHandler;
	private HttpHandler<String> collectionHandler;
	HttpHandler<String> recommendHandler;
	private HttpHandler<String> readedHandler;
	private HttpHandler<String> directoryHandler;
	private HttpHandler<String> rewardHandler;

	RelativeLayout novelDetailLayout;
	private MyChangeScrollView changeScrollView;
	private RelativeLayout titleLayout;
	
	private ScrollView scrollView;
	/**
	 * Completion markers. loadSimilarHot sets loadingFlag2 on failure, or on success only when
	 * books came back. loadComments sets loadingFlag3 and loadReadRecords sets loadingFlag4
	 * whether their requests succeed or fail.
	 */
	boolean loadingFlag1=false;
	boolean loadingFlag2=false;
	boolean loadingFlag3=false;
	boolean loadingFlag4=false;

	/**
	 * Cached login id, read in onCreate and again in onResume so a login made on another screen is
	 * picked up on return. Several handlers instead read the uid preference directly at click
	 * time.
	 */
	private String userId;
	LoadingAnimDialog loadingDialog;

	TextView bookPriceNowTv;
	private TextView bookPriceWordsTv;
	/**
	 * Compared with "0" in onCreate to decide whether the struck-through per-thousand-words price
	 * stays visible.
	 */
	String limitTimePrice;
	String bookSource;
	private String cateId;
	private RelativeLayout buyBtnLayout;
	private Button startReadBtn;
	private View morePopupView;
	PopupWindow morePopup;

	MyListView commentListView;
	CommentListAdapter commentReplyAdapter;
	CommentsAdapter commentsAdapter;
	RotateAnimation rotateAnim;

	ImageView bookCoverBgImg;

	/**
	 * chapterList1 backs similarHotGrid and chapterList2 backs readerGrid. Item clicks on each
	 * grid index the matching list by position.
	 */
	ArrayList<BookDetail> chapterList1=new ArrayList<>(),chapterList2=new ArrayList<>();
	BookGridAdapter bookGridAdapter;
	SimilarRecommAdapter similarAdapter;
	GridView similarHotGrid,readerGrid;
	/**
	 * Compared with "1" in the buy handler to choose the whole-book purchase screen. It is also
	 * forwarded as iSbuy to the directory and the reader.
	 */
	String isBought;

	boolean showImageEnabled;

	String firstChapterName;

	private boolean promptCollectEnabled;

	/**
	 * Paging for loadComments: both values are sent as strings. The similar-more click adds
	 * pageSize to pageOffset, so successive offsets run 0, 3, 6.
	 */
	int pageOffset=0;
	int pageSize=3;

	private ListView popupListView;
	private PopMoreAdapter popupAdapter;
	/**
	 * Boxed state of the intro toggle. It starts true, which matches the content_extend icon that
	 * initViews sets.
	 */
	private Boolean introExpanded=true;

	String pendingKey;

	/**
	 * Defaults to "yes". Only the exact value "no" makes the download and order screens receive
	 * isfav "0"; any other value sends "1".
	 */
	private String isFavorite = "yes";
	ArrayList<BookDetail> chapterList3 = new ArrayList<>();
	/**
	 * Static, so it is shared by every instance of this screen, including the instances stacked
	 * when a similar book is opened from the grids.
	 */
	public static int sActivityCount = 0;
	/**
	 * Created when the activity object is constructed, before onCreate runs. postShare sends
	 * shares through it.
	 */
	private UMSocialService socialService = UMServiceFactory
			.getUMSocialService("com.gallelor.reader");
	/**
	 * Reply lists keyed by comment assessment id. loadUserComments fills it, and the comment click
	 * reads the list size as replyCount.
	 */
	HashMap<String, List<RepInfo>> repliesMap = new HashMap<>();

	ImageLoader imageLoader;
	DisplayImageOptions imageOptions;

	String bookCoverUrl;
	String bookName;
	String bookIntro;
	private MarqueeText newUpdateTimeTv;
	/**
	 * Fan records. The five fan slots read fixed indexes 0 to 4 of this list when tapped.
	 */
	ArrayList<FeeRecord> fansList = new ArrayList<>();

	String authorName;
	String authorId;
	String chapterCounts;
	String exceptionalNum;
	String finishState;
	int scrollY;
	String bookSubtitle;
	String shareLink;
	/**
	 * Starts null and is passed as the serializable novelObj extra to the reader, download and
	 * order screens.
	 */
	private SerializableNovel novelBean = null;
	String latestChapterId;
	int totalCount;

	@Override
	@SuppressLint("SimpleDateFormat")
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here. setContentView must come before initViews, because findViewById
		// searches that layout. initViews must come before the price lines and the setFocusable
		// calls, because they use the views it binds.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_novel_detail_layout);
		SystemBarHelper.initSystemBar(this, R.color.app_title_user_color);
		initViews();
		// The three preferences are read once here. Only uid is re-read later, in onResume.
		userId = MyApp.getPreference("uid");
		showImageEnabled = MyApp.getBPreference("isShowImage");
		promptCollectEnabled = MyApp.getBPreference("isPromptColl");

		// getExtras() is dereferenced directly, so this screen must be started with a Bundle. The
		// grid click handlers below supply the same three keys (bid, cate_id, limit_time_price)
		// when they reopen this screen for another book.
		bookId = getIntent().getExtras().getString("bid");
		cateId = getIntent().getExtras().getString("cate_id");
		limitTimePrice = getIntent().getExtras().getString("limit_time_price");
		// With a limit price of "0", the struck-through original price gets its text. Any other
		// value, null included, hides that text and turns the current price white.
		if ("0".equals(limitTimePrice)) bookPriceWordsTv.setText("5分/千字");
		else {bookPriceWordsTv.setVisibility(View.GONE);bookPriceNowTv.setTextColor(Color.WHITE); }
		// A network type of 0 gets the network-error toast instead of the loads. Otherwise five
		// requests start together and may complete in any order. Only getBookDetailReq opens the
		// loading dialog.
		if(NetworkUtil.getNetworkType(this) != 0){
			getBookDetailReq();
			loadBookExtra();
			loadSimilarHot();
			loadCollectionState();
			loadFans();
		}else{
			ToastUtils.show(this,R.string.network_error,0);
		}
		// The listeners are attached even when offline, so the grids and list are ready if a later
		// reload fills them.
		setItemClickListeners();
		ShareHelper.initController(this);
		// The embedded list and grids are made non-focusable so they do not take focus when their
		// adapters fill, which inside a scroll view can jump the page to them.
		commentListView.setFocusable(false);
		similarHotGrid.setFocusable(false);
		readerGrid.setFocusable(false);
		
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());
		
		try {
			Date beginTime;
			beginTime = new SimpleDateFormat("yy-MM-dd").parse("2021-2-1");
			Date endTime = new SimpleDateFormat("yy-MM-dd").parse("2029-1-1");
			isEffectiveDate(curDate, beginTime, endTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Returns true when nowTime equals either bound to the millisecond; otherwise it returns true
	 * only when nowTime lies strictly between the bounds. Example with instants 10, 15 and 20 ms:
	 * now 10 passes the equality check, now 15 passes the range test, and now 25 fails both. If
	 * startTime is after endTime, the range test can never pass and only the equality matches
	 * remain.
	 */
	public static boolean isEffectiveDate(Date nowTime, Date startTime, Date endTime) {
		if (nowTime.getTime() == startTime.getTime() || nowTime.getTime() == endTime.getTime()) return true;
		Calendar date = Calendar.getInstance();
		date.setTime(nowTime);
		Calendar begin = Calendar.getInstance();
		begin.setTime(startTime);
		Calendar end = Calendar.getInstance();
		end.setTime(endTime);
		return date.after(begin) && date.before(end);
	}

	/**
	 * The request handle is not stored, so cancelRequests cannot reach it. Both a failed request
	 * and malformed JSON leave bookExtraInfo unchanged.
	 */
	private void loadBookExtra() {
		HttpUtils http=new HttpUtils();
		RequestParams params=new RequestParams();
		params.addBodyParameter("bid", bookId);
		http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().bookExtraUrl,params,new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException e, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				 // A null response is skipped. A body without the "books" key throws
				 // JSONException, which is swallowed.
				 if (responseInfo != null) {
					try {
						JSONObject jo=new JSONObject(responseInfo.result);
						bookExtraInfo=jo.getString("books");
					} catch (JSONException e) {
					}
				}					
			}
			
		});
	}

	/**
	 * Posts uid and bid to collectionUrl and reads the reply as a toggle result. A result of 1
	 * with one exact msg string shows the collected icon, and with another exact string shows the
	 * uncollected icon. toggleCollection passes i = 1, which enables the toast for any other msg.
	 */
	private void requestCollection(int i) {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", userId);
		params.addBodyParameter("bid", bookId);
		collectionHandler=http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().collectionUrl,
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject jo=new JSONObject(responseInfo.result);
							// The branches are tested in order. The error-msg toast runs only when
							// neither toggle case matched, and the last branch needs i == 1. A
							// missing result or msg key throws JSONException, so the icon is left
							// as it was.
							if(jo.getInt("result") == 1&&"移除收藏".equals(jo.getString("msg")))
								collectionIv.setImageResource(R.drawable.collected_yellow);
							else if(jo.getInt("result") == 1&&"收藏".equals(jo.getString("msg")))
								collectionIv.setImageResource(R.drawable.uncollected_yellow);
							else if(jo.getString("msg").equals("异常"))
								ToastUtils.show(Novel_Detail_Act.this, "未知错误", 0);
							else if(i==1)ToastUtils.show(Novel_Detail_Act.this, jo.getString("msg"), 0);
						} catch (JSONException e) {
							e.printStackTrace(); 
						}
					}

				});

	}
	
	
	/**
	 * Posts uid and bid to praiseUrl. On any successful HTTP response it bumps the local
	 * recommendNum and plays the +1 animation without reading the body. The handle is stored in
	 * collectionHandler, so cancelRequests reaches this request through that field.
	 */
	private void requestPraise() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", userId);
		params.addBodyParameter("bid", bookId);
		collectionHandler=http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().praiseUrl,
				params, new RequestCallBack<String>() {
					
					@Override
					public void onFailure(HttpException error, String msg) {
					}
					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							// If recommendNum is not numeric, parseInt throws before the text and
							// animation lines, so neither the count nor the +1 changes.
							if (TextUtils.isEmpty(recommendNum)) recommendNum = "0";
							recommendNum = String.valueOf(Integer.parseInt(recommendNum) + 1);
							praiseAnimTv.setText("+1");
							praiseAnimTv.startAnimation(applaudAnim);
						} catch (NumberFormatException e) {
						}
					}
					
				});
		
	}
	
	/**
	 * Empties the comment, similar-book and reader lists and the reply map, so the reload that
	 * network_refresh starts next fills them from empty. These are the same list objects the
	 * adapters were built on.
	 */
	private void clearLists() {
		if (commentList != null)
			commentList.clear();
		

		if (chapterList1 != null)
			chapterList1.clear();

		if (chapterList2 != null)
			chapterList2.clear();

		if(commentList!=null)
			commentList.clear();
		
		if(repliesMap!=null)
			repliesMap.clear();
		
	}
	
	/**
	 * Cancels each handler field that is set. Requests sent without keeping a handle are not
	 * reached: book extra, collection state, fans, chapter like, directory, reward status,
	 * addShelf and reading records beyond the last one stored.
	 */
	private void cancelRequests() {
		if(bookDetailHandler!=null)bookDetailHandler.cancel();
		if(similarHotHandler!=null)similarHotHandler.cancel();
		if(commentHandler!=null)commentHandler.cancel();
		if(replyHandler!=null)replyHandler.cancel();
		if(collectionHandler!=null)collectionHandler.cancel();
		if(recommendHandler!=null)recommendHandler.cancel();
		if(readedHandler!=null)readedHandler.cancel();
		if(directoryHandler!=null)directoryHandler.cancel();
		if(rewardHandler!=null)rewardHandler.cancel();
	}

	/**
	 * Both grids reopen this same activity for the tapped book, passing the three extras that
	 * onCreate requires. Browsing from book to book therefore stacks new instances of this screen.
	 */
	private void setItemClickListeners() {
		similarHotGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// The adapter set in loadSimilarHot wraps this same list, so positions line up
				// while the list is not cleared.
				BookDetail chapter = chapterList1.get(pos);
				Intent intent = new Intent(Novel_Detail_Act.this, Novel_Detail_Act.class);
				Bundle bd=new Bundle();
				bd.putString("bid", chapter.getBook_id());
				bd.putString("cate_id", chapter.getCat_id());
				bd.putString("limit_time_price", chapter.getLimit_time_price());
				intent.putExtras(bd);
				startActivity(intent);
				overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
			}
		});

		readerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// Indexes chapterList2, the list that loadReadRecords wraps in bookGridAdapter.
				BookDetail chapter = chapterList2.get(pos);
				Intent intent = new Intent(Novel_Detail_Act.this, Novel_Detail_Act.class);
				Bundle bd=new Bundle();
				bd.putString("bid", chapter.getBook_id());
				bd.putString("cate_id", chapter.getCat_id());
				bd.putString("limit_time_price", chapter.getLimit_time_price());
				intent.putExtras(bd);
				startActivity(intent);
				overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
			}
		});
		
		commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// Looks up replies by the comment's assessment id. replyCount is "0" when no list
				// is stored yet, for example while that comment's reply request is still in
				// flight.
				CommentInfo ci = commentList.get(pos);
				List<RepInfo> list = repliesMap.get(ci.getAssessmentId());
				Intent intent=new Intent(Novel_Detail_Act.this,Comment_Reply_Act.class);
				intent.putExtra("bookName", bookName);
				intent.putExtra("bookCover", bookCoverUrl);
				intent.putExtra("chapterId", ci.getChapterId());
				intent.putExtra("chapterName", ci.getChapter_name());
				intent.putExtra("commentIcon", ci.getUsericon());
				intent.putExtra("commentName", ci.getUsername());
				intent.putExtra("comment_time", ci.getComment_time());
				intent.putExtra("commentLike", ci.getComment_like());
				intent.putExtra("commentContent", ci.getContent());
				intent.putExtra("gradeNum", ci.getGrade());
				intent.putExtra("replyCount",String.valueOf(list == null ? 0 : list.size()));
				intent.putExtra("isLiked", ci.getIsLiked());
				intent.putExtra("assessmentId", ci.getAssessmentId());
				intent.putExtra("uid", ci.getUid());
				startActivity(intent);
				overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
			}
		});
	}
	
	
    /**
     * Re-reading uid keeps userId current after a login made on another screen. The analytics
     * agent's onResume and onPause calls are paired across these two lifecycle methods.
     */
    @Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); 
		userId = MyApp.getPreference("uid");
	}
	@Override
	protected void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	} 

	/**
	 * Binds every view field and registers this activity as the click listener for the ones that
	 * react to taps. Every request callback writes into these fields, so this must run before any
	 * request is sent.
	 */
	private void initViews() {
		// The shared loader and display options. loadCoverInBackground reuses imageOptions for its
		// synchronous load.
		imageLoader = ImageLoaderConfig.getImageLoader();
		imageOptions=ImageLoaderConfig.getOptions();
	
		topLeftBtn = (ImageView) findViewById(R.id.btn_top_left);
		
		
		bookCoverBgImg = (ImageView) findViewById(R.id.book_cover_bg_img);
		collectionIv = (ImageView) findViewById(R.id.book_collection_iv);
		
		bookDirectoryLayout = (RelativeLayout) findViewById(R.id.book_directory_rl);
		bookCoverImg = (ImageView) findViewById(R.id.book_cover_img);
		bookLabelTv = (TextView) findViewById(R.id.book_lable_tv);
		bookTypeTv = (TextView) findViewById(R.id.book_type_tv);
		bookNameTv = (TextView) findViewById(R.id.book_name_tv);
		dsLabelTv = (TextView) findViewById(R.id.dsTv);
		kzLabelTv = (TextView) findViewById(R.id.kzTv);
		bookAuthorTv = (TextView) findViewById(R.id.book_author_tv);
		bookSizeTv = (TextView) findViewById(R.id.book_size_tv);
		

		novelDetailLayout = (RelativeLayout) findViewById(R.id.novel_detail_rl);
		bookPriceWordsTv = (TextView) findViewById(R.id.book_price_words_tv);
		bookPriceNowTv = (TextView) findViewById(R.id.book_price_now_tv);
		// The struck-through text marks an original price. onCreate keeps this text or hides the
		// view depending on limit_time_price.
		bookPriceWordsTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		bookPriceWordsTv.setText("6分/千字");
		bookIntroTv = (TextView) findViewById(R.id.book_intro_tv);
		introToggleBtn=(ImageView) findViewById(R.id.book_intro_btn);
		updateChapterTv = (TextView) findViewById(R.id.update_chapter_tv);
		commentListView = (MyListView) findViewById(R.id.comment_listview);
		commentListView.setFooterDividersEnabled(false);
		
		pointTv = (TextView) findViewById(R.id.point);
		similarHotGrid = (GridView) findViewById(R.id.the_similar_hot_gridview);
		readerGrid = (GridView) findViewById(R.id.the_reader_gridview);
		newUpdateTimeTv = (MarqueeText) findViewById(R.id.book_newupdate_time_tv);

		authorBookLayout = (LinearLayout) findViewById(R.id.author_book_ll);
		userReadedLayout=(LinearLayout) findViewById(R.id.user_readed_ll);
		similarHotLayout=(LinearLayout) findViewById(R.id.similar_hot_ll);
		authorBookView=findViewById(R.id.author_book_view);

		allFansTv = (TextView) findViewById(R.id.all_fans_tv);
		scoreTv = (TextView) findViewById(R.id.book_score_tv);
		
		titleLayout = (RelativeLayout) findViewById(R.id.myalal);
		// Both the title bar and the cover background image are handed to the custom scroll view,
		// so they must be bound before these calls.
		changeScrollView = (MyChangeScrollView) findViewById(R.id.myscroll);
		changeScrollView.setupTitleView(titleLayout);
		changeScrollView.setupByWhichView(bookCoverBgImg);
		

		scoreStar1 = (ImageView) findViewById(R.id.score_1_iv);
		scoreStar2 = (ImageView) findViewById(R.id.score_2_iv);
		scoreStar3 = (ImageView) findViewById(R.id.score_3_iv);
		scoreStar4 = (ImageView) findViewById(R.id.score_4_iv);
		scoreStar5 = (ImageView) findViewById(R.id.score_5_iv);

		fansAvatar1 = (CircleImageView) findViewById(R.id.fans_1_iv);
		fansAvatar2 = (CircleImageView) findViewById(R.id.fans_2_iv);
		fansAvatar3 = (CircleImageView) findViewById(R.id.fans_3_iv);
		fansAvatar4 = (CircleImageView) findViewById(R.id.fans_4_iv);
		fansAvatar5 = (CircleImageView) findViewById(R.id.fans_5_iv);
		fansName1 = (TextView) findViewById(R.id.fans_1_tv);
		fansName2 = (TextView) findViewById(R.id.fans_2_tv);
		fansName3 = (TextView) findViewById(R.id.fans_3_tv);
		fansName4 = (TextView) findViewById(R.id.fans_4_tv);
		fansName5 = (TextView) findViewById(R.id.fans_5_tv);
		
		// The "more fans" row gets its own listener here, while the five fan rows are registered
		// further down.
		fansMoreLayout = (RelativeLayout) findViewById(R.id.fsb_more);
		fansMoreLayout.setOnClickListener(this);
		fansEmptyLayout = (RelativeLayout) findViewById(R.id.fsb_nullRl);
		fansLayout1 = (RelativeLayout) findViewById(R.id.fans_1_rl);
		fansLayout2 = (RelativeLayout) findViewById(R.id.fans_2_rl);
		fansLayout3 = (RelativeLayout) findViewById(R.id.fans_3_rl);
		fansLayout4 = (RelativeLayout) findViewById(R.id.fans_4_rl);
		fansLayout5 = (RelativeLayout) findViewById(R.id.fans_5_rl);

		bookShareLayout = (LinearLayout) findViewById(R.id.book_share_ll);
		shareLayout = (RelativeLayout) findViewById(R.id.share_rl);

		bookShareLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);

		rewardLayout=(LinearLayout) findViewById(R.id.dashang_btn);
		// Loaded once and reused, so each praise or chapter like restarts the same animation on
		// praiseAnimTv.
		applaudAnim=AnimationUtils.loadAnimation(this, R.anim.applaud_animation);
		praiseAnimTv=(TextView) findViewById(R.id.animation);
		
		buyBtnLayout = (RelativeLayout) findViewById(R.id.buy_btn);
		praiseLayout = (RelativeLayout) findViewById(R.id.kuzan_ll);
		startReadBtn=(Button) findViewById(R.id.start_read_btn);

		allCommentTv = (TextView) findViewById(R.id.all_comment_tv);
		moreCommentLayout = (LinearLayout) findViewById(R.id.morecom_ll);
		
		rewardLayout.setOnClickListener(this);
		buyBtnLayout.setOnClickListener(this);startReadBtn.setOnClickListener(this);
		allCommentTv.setOnClickListener(this);moreCommentLayout.setOnClickListener(this);
		fansLayout1.setOnClickListener(this);
		fansLayout2.setOnClickListener(this);
		fansLayout3.setOnClickListener(this);
		fansLayout4.setOnClickListener(this);
		fansLayout5.setOnClickListener(this);
		praiseLayout.setOnClickListener(this);

		topLeftBtn.setOnClickListener(this);
		allFansTv.setOnClickListener(this);
		novelDetailLayout.setOnClickListener(this);
		bookDirectoryLayout.setOnClickListener(this);
		// The initial extend icon matches introExpanded starting as true.
		introToggleBtn.setOnClickListener(this);introToggleBtn.setImageResource(R.drawable.content_extend);
		bookIntroTv.setOnClickListener(this);
		collectionIv.setOnClickListener(this);
	}

	/**
	 * A single switch on the view id. Most cases fill the shared intent; some build their own.
	 * Cases that return early (the login redirect, whole-book purchase, and the pay-type-3
	 * screens) have already started their target activity before returning.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.dashang_btn:
			intent.setClass(Novel_Detail_Act.this, Book_Exceptional_Act.class);
			intent.putExtra("uid", authorId);
			intent.putExtra("bid", bookId);
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
			break;
		case R.id.book_share_ll:
			showShareDialog();
			break;

		// When the flag is true, it is flipped first and the END ellipsis and contract icon are
		// applied, so setSingleLine receives the new value, false. The next tap sets the flag
		// back, caps the intro at four lines and restores the extend icon.
		case R.id.book_intro_tv:
			if(introExpanded){
				introExpanded=false;
				bookIntroTv.setEllipsize(TextUtils.TruncateAt.END);
				bookIntroTv.setSingleLine(introExpanded.booleanValue());
				introToggleBtn.setImageResource(R.drawable.content_contract);
			}else{
				introExpanded=true;
				bookIntroTv.setMaxLines(4);
				introToggleBtn.setImageResource(R.drawable.content_extend);
			}
			break;

		case R.id.btn_top_left:
			finish();
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
			
		// Opens the reader at firstChapterId and records a visit through ReaderUtils. With no
		// network, only the network-error toast is shown.
		case R.id.start_read_btn:
			if(NetworkUtil.getNetworkType(this) != 0){
				startNovelPager(firstChapterId,false);
				ReaderUtils.recordActVisitCount(2);
			}else{
				ToastUtils.show(this,getResources().getString(R.string.network_error),0);
			}

			break;

		// chapterCounts, bookName and isBought are forwarded as they stand and may be null if no
		// value has been assigned yet.
		case R.id.book_directory_rl:
			intent.setClass(Novel_Detail_Act.this, Novel_Directory_Act.class);
			intent.putExtra("bid", bookId);
			intent.putExtra("chapterNum", chapterCounts);
			intent.putExtra("novelName", bookName);
			intent.putExtra("iSbuy", isBought);
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
			break;

		case R.id.buy_btn:
			
            if ("".equals(MyApp.getPreference("uid"))) {
                Intent intent1 = new Intent(this, User_Login_Act.class);
                intent1.putExtra("isRecharge", "toDownloadAct");
                startActivity(intent1);
                overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
                return;
            }

            if ("1".equals(isBought) && MyApp.getPreference("uid") != null) {
                Intent intent1 = new Intent(this, Buy_all_Activity.class);
                intent1.putExtra("bid", bookId);
                intent1.putExtra("bookName", bookName);
                intent1.putExtra("chapterId", firstChapterId);
                intent1.putExtra("chapterCounts", chapterCounts);
                startActivity(intent1);
                overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
                return;
            }
			Intent intent1 = new Intent(this, BuyList_Act.class);
			intent1.putExtra("novelId", bookId);
			intent1.putExtra("bookName", bookName);
			intent1.putExtra("chapterId", firstChapterId);
			intent1.putExtra("chapterCounts", chapterCounts);
			startActivity(intent1);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);

			break;
		// Both an empty and a null uid count as logged out here, and only a logged-in user reaches
		// requestPraise.
		case R.id.kuzan_ll:
			if ("".equals(MyApp.getPreference("uid")) || MyApp.getPreference("uid") == null) {
				ToastUtils.show(this, "请先登录后方可点赞", 1);
			}else requestPraise();

			break;

		case R.id.share_rl:
			showShareDialog();
			break;

		// Slot n reads fansList.get(n - 1), so a tap is valid only when the list has at least n
		// entries. With fewer, get throws IndexOutOfBoundsException.
		case R.id.fans_1_rl:
			intent.setClass(Novel_Detail_Act.this, User_Detail_Act.class);
			intent.putExtra("uid", fansList.get(0).getUid());
			intent.putExtra("uname", fansList.get(0).getUsername());
			intent.putExtra("headimg", fansList.get(0).getAvatar());
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
			break;
		case R.id.fans_2_rl:
			intent.setClass(Novel_Detail_Act.this, User_Detail_Act.class);
			intent.putExtra("uid", fansList.get(1).getUid());
			intent.putExtra("uname", fansList.get(1).getUsername());
			intent.putExtra("headimg", fansList.get(1).getAvatar());
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
			break;
		case R.id.fans_3_rl:
			intent.setClass(Novel_Detail_Act.this, User_Detail_Act.class);
			intent.putExtra("uid", fansList.get(2).getUid());
			intent.putExtra("uname", fansList.get(2).getUsername());
			intent.putExtra("headimg", fansList.get(2).getAvatar());
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
			break;
		case R.id.fans_4_rl:
			intent.setClass(Novel_Detail_Act.this, User_Detail_Act.class);
			intent.putExtra("uid", fansList.get(3).getUid());
			intent.putExtra("uname", fansList.get(3).getUsername());
			intent.putExtra("headimg", fansList.get(3).getAvatar());
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
			break;
		case R.id.fans_5_rl:
			intent.setClass(Novel_Detail_Act.this, User_Detail_Act.class);
			intent.putExtra("uid", fansList.get(4).getUid());
			intent.putExtra("uname", fansList.get(4).getUsername());
			intent.putExtra("headimg", fansList.get(4).getAvatar());
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
			break;
		case R.id.fsb_more:
			intent.setClass(Novel_Detail_Act.this, Book_Fans_Act.class);
			intent.putExtra("bid", bookId);
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
			break;

		case R.id.all_comment_tv:
			intent.setClass(Novel_Detail_Act.this, Published_Comments_Act.class);
			intent.putExtra("bookId", bookId);
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
			break;

		// recommendNum is forwarded as it stands, including any local +1 from praises or chapter
		// likes made on this screen.
		case R.id.morecom_ll:
			intent.setClass(Novel_Detail_Act.this, Whole_Comment_Act.class);
			intent.putExtra("bid", bookId);
			intent.putExtra("authorName", authorName);
			intent.putExtra("bookName", bookName);
			intent.putExtra("bookCover", bookCoverUrl);
			intent.putExtra("recomm_num", recommendNum);
			intent.putExtra("exceptional_num", exceptionalNum);
			intent.putExtra("authorId", authorId);
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
			break;

		case R.id.book_collection_iv:
			toggleCollection();
			break;

		case R.id.recharge_exceptional_btn:
			intent.setClass(Novel_Detail_Act.this, Recharge_Act.class);
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
			break;

		// A refresh clears the lists first and then resends only the detail and similar-book
		// requests. Book extra, collection state and fans are not requested again.
		case R.id.network_refresh:
			if(NetworkUtil.getNetworkType(this) != 0){
				clearLists();
				getBookDetailReq();
				loadSimilarHot();
			}else{
				ToastUtils.show(this,R.string.network_error,0);
			}
			break;

		// A pay type of "3" opens the package-purchase screen titled for download. Any other pay
		// type, null included, opens the download screen with the novel object and an isfav flag
		// derived from isFavorite.
		case R.id.down_ll:
			if ("3".equals(bookPayType)) {
                Intent intent3 = new Intent(this, Buy_Pandect_Act.class);
                intent3.putExtra("title", "书籍下载");
                intent3.putExtra("novelId", bookId);
                intent3.putExtra("chapterCounts", chapterCounts);
                intent3.putExtra("bookName", bookName);
                intent3.putExtra("cover", bookCoverUrl);
                intent3.putExtra("authorname", authorName);
                intent3.putExtra("novelintro", bookIntro);
                startActivity(intent3);
                overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
				return;
			}
			Intent intent4 = new Intent(this, DownLoad_Act.class);
			intent4.putExtra("novelId", bookId);
			intent4.putExtra("bookName", bookName);
			intent4.putExtra("chapterCounts", chapterCounts);
			if("no".equals(isFavorite)){
			 intent4.putExtra("isfav", "0");
			}else intent4.putExtra("isfav", "1");
			Bundle bd = new Bundle();
			bd.putSerializable("novelObj",  novelBean);
			intent4.putExtras(bd);
			startActivity(intent4);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
			break;
		// Same routing as down_ll, but the pay-type-3 screen gets the subscription title and other
		// types go to chapter ordering.
		case R.id.order_ll:
            if ("3".equals(bookPayType)) {
                Intent intent3 = new Intent(this, Buy_Pandect_Act.class);
                intent3.putExtra("title", "书籍订阅");
                intent3.putExtra("novelId", bookId);
                intent3.putExtra("chapterCounts", chapterCounts);
                intent3.putExtra("bookName", bookName);
                intent3.putExtra("cover", bookCoverUrl);
                intent3.putExtra("authorname", authorName);
                intent3.putExtra("novelintro", bookIntro);
                startActivity(intent3);
                overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
                return;
            }
			Intent intent3 = new Intent(this, Order_Chapter_Act.class);
			intent3.putExtra("novelId", bookId);
			intent3.putExtra("bookName", bookName);
			intent3.putExtra("chapterCounts", chapterCounts);
			if("no".equals(isFavorite)){
				 intent3.putExtra("isfav", "0");
				}else intent3.putExtra("isfav", "1");
			Bundle bd6 = new Bundle();
			bd6.putSerializable("novelObj",  novelBean);
			intent3.putExtras(bd6);
			startActivity(intent3);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
			break;

		// Sends the same two requests as network_refresh without clearing the lists first.
		// loadSimilarHot clears chapterList1 itself when it succeeds.
		case R.id.load_error_btn:
			if(NetworkUtil.getNetworkType(this) != 0){
				getBookDetailReq();
				loadSimilarHot();
			}else{
				ToastUtils.show(this,R.string.network_error,0);
			}
			
			break;

		// Only the empty string counts as logged out here, so a null uid preference goes on to
		// requestRecommendBook.
		case R.id.book_recommend_ll:
			if(!"".equals(MyApp.getPreference("uid"))){
				requestRecommendBook();
			}else{
				gotoLogin();
			}
			break;
		
			
		case R.id.comment_top_rl:
			openComments();
			break;
			
			// Advances the shared pageOffset by pageSize and empties chapterList1. With pageSize
			// 3, the first tap moves the offset from 0 to 3. The same offset is what loadComments
			// sends.
			case R.id.the_similar_hot_more_rl:
				if(NetworkUtil.getNetworkType(this) != 0){
					pageOffset += pageSize;
					if (chapterList1!= null) chapterList1.clear();
				}else{
					ToastUtils.show(this,R.string.network_error,0);
				}
				break;
				
		default:
			break;
		}
	}
	
	/**
	 * Sets the initial collection icon. With result 1, a msg equal to the string "null" means not
	 * collected and any other msg means collected. Other results, failures and JSON errors leave
	 * the icon as the layout set it. The handle is not stored.
	 */
	private void loadCollectionState() {
		HttpUtils http = new HttpUtils();

		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", MyApp.getPreference("uid"));
		params.addBodyParameter("bid", bookId);
		http.send(HttpRequest.HttpMethod.POST,
                AppContext.getAppConfig().collectStatusUrl, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (responseInfo.result != null) {
							try {
								JSONObject jo=new JSONObject(responseInfo.result);
								// The else belongs to the inner msg test, not to result == 1.
								if(jo.getInt("result")==1)
									if("null".equals(jo.getString("msg"))){
                                        collectionIv.setImageResource(R.drawable.uncollected_yellow);
									}else{
                                        collectionIv.setImageResource(R.drawable.collected_yellow);
									}
								
							} catch (JSONException e) {
							}
						}
					}

				});
	}
	
	/**
	 * Posts a like for currentChapterId. The reply's status field is itself a JSON string, so it
	 * is parsed a second time to reach s_msg. Only one exact s_msg value plays the +1 and bumps
	 * recommendNum.
	 */
	private void sendChapterLike(final String uid) {
		HttpUtils http = new HttpUtils();

		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("bid", bookId);
		params.addBodyParameter("cid", currentChapterId);
		http.send(HttpRequest.HttpMethod.POST,
                AppContext.getAppConfig().chapterLikeUrl, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject jo = new JSONObject(responseInfo.result);
							 
                            jo = new JSONObject(jo.getString("status"));
                            if (jo.getString("s_msg").equals("赞相加")) {
                                praiseAnimTv.setText("+1");
                                praiseAnimTv.startAnimation(applaudAnim);
                                int recom_num;
                                // A null or empty count restarts from "0", so the first like makes
                                // it "1".
                                if (TextUtils.isEmpty(recommendNum))
                                    recommendNum = "0";
                                recom_num = Integer.parseInt(recommendNum) + 1;
                                recommendNum = String.valueOf(recom_num);
                            }
                        } catch (JSONException e) {
                        } catch (NumberFormatException e) {
                        }
					}
				});
	}
	
	/**
	 * Opens the same published-comments screen as the all_comment_tv case.
	 */
	protected void openComments(){
		Intent intent = new Intent();
		intent.setClass(Novel_Detail_Act.this, Published_Comments_Act.class);
		intent.putExtra("bookId", bookId);
		startActivity(intent);
		overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
	}

	/**
	 * Builds a bottom-anchored, full-width share sheet. Its window attributes are applied before
	 * setContentView and show. The four buttons are looked up in the inflated contentView, and
	 * each one shares and then cancels the dialog.
	 */
	private void showShareDialog() {
		Dialog shareDialog = new Dialog(this, R.style.Dialog);
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.user_bottom_layout, null);
		boolean cancelable = true;
		shareDialog.setCancelable(cancelable);
		Window window = shareDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogStyle);
		// Zero decor padding lets the MATCH_PARENT width reach the screen edges.
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		shareDialog.setContentView(contentView);
		shareDialog.show();

		TextView shareInforTv = (TextView) contentView.findViewById(R.id.share_infor_tv);
		shareInforTv.setText("将本书分享给好友");

		contentView.findViewById(R.id.sina).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareTo(SHARE_MEDIA.SINA);
						shareDialog.cancel();
					}
				});

		contentView.findViewById(R.id.wechat).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareTo(SHARE_MEDIA.WEIXIN);
						shareDialog.cancel();
					}
				});

		contentView.findViewById(R.id.wechat_circle).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
						shareDialog.cancel();
					}
				});

		// This button posts to SHARE_MEDIA.QZONE.
		contentView.findViewById(R.id.qq).setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareTo(SHARE_MEDIA.QZONE);
                        shareDialog.cancel();
                    }
                });
	}
	
	
	/**
	 * Asks for one chapter at offset 0 in ascending order, i.e. the book's first chapter. Each
	 * callback dismisses the shared loading dialog, and the handle is not kept.
	 */
	public void getNovelDirectoryReq(final int dirTag){
		HttpUtils http=new HttpUtils();
		RequestParams params=new RequestParams();
		params.addBodyParameter("bid", bookId);
		params.addBodyParameter("offset", "0");
		params.addBodyParameter("page_size", "1");
		params.addBodyParameter("order", "asc");
		http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().directoryUrl,params,new RequestCallBack<String>(){

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissLoadingDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dismissLoadingDialog();
			}
		});
	}

	/**
	 * Replaces the loadingDialog reference with its own dialog. Cancelling that dialog cancels
	 * recommendHandler. On success, the server's msg is shown in a toast exactly as received; a
	 * missing msg key shows nothing.
	 */
	private void requestRecommendBook() {
		loadingDialog = new LoadingAnimDialog(this, R.style.Dialog, "正在加载中");
		loadingDialog.show();
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (recommendHandler != null) recommendHandler.cancel();
			}
		});
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", userId);
		params.addBodyParameter("bid", bookId);
		recommendHandler = http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().recommendUrl, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLoadingDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dismissLoadingDialog();
				try {
					JSONObject jo = new JSONObject(responseInfo.result);
					ToastUtils.show(Novel_Detail_Act.this, jo.getString("msg"), 0);
				} catch (JSONException e) {
				}
			}
		});
	}
	
	/**
	 * Builds the cache folder as the download directory plus "novelcache/" plus bookId, and passes
	 * it with a trailing slash. For example, bookId 42 gives ".../novelcache/42/".
	 */
	private void startNovelPager(String chapterId,boolean flag) {
        String folderName = FileStorage.getInstance().getDownloadFile() + "novelcache/" + bookId;
        Intent intent = new Intent(this, NovelPager_Act.class);
        intent.putExtra("filePath", folderName + "/");
        intent.putExtra("novelId", bookId);
        intent.putExtra("bookName", bookName);
        
		intent.putExtra("chapterId", chapterId);
		intent.putExtra("cover", bookCoverUrl);
        intent.putExtra("authorname", authorName);
		intent.putExtra("iSbuy",isBought);
        intent.putExtra("novelintro", bookIntro);
		// needPostion is added only when flag is true. start_read_btn passes false, so its
		// launches never carry it.
		if(flag)
			intent.putExtra("needPostion", "true");
        // The short-intro extra carries the same bookIntro as novelintro.
        intent.putExtra("novelshortintro", bookIntro);
		intent.putExtra("chapterCounts", chapterCounts);
		Bundle bd = new Bundle();
		bd.putSerializable("novelObj",novelBean);
		intent.putExtras(bd);
		// Stores cateId in preferences under the book id as the key before the reader starts.
		MyApp.putPreference(bookId, cateId);
		startActivity(intent);
		overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
	}
	
			private void gotoLogin() {
				Intent intent=new Intent();
				intent.setClass(this, User_Login_Act.class);
				startActivity(intent);
				overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
		}

	/**
	 * Requires a uid preference that is neither empty nor null. Otherwise it shows the login toast
	 * instead of the dialog.
	 */
	private void showShareBookDialog(){
		if(!"".equals(MyApp.getPreference("uid")) && MyApp.getPreference("uid")!=null)
		new ShareBoardDialog(R.style.Dialog,this,bookId,bookIntro, bookCoverUrl ,bookName,"shareBook").show();
		else ToastUtils.show(this,getResources().getString(R.string.login_toast), 0);
	}
	
	/**
	 * The popup and its list are built once and then reused. Width is one third of the display
	 * width, for example 1080 px gives 360 px. The background, focus and both listeners are set
	 * again on every call.
	 */
	protected void showMorePopup(View parentView) {
		if (morePopup == null) {
			morePopupView = LayoutInflater.from(this).inflate(R.layout.pop_more_layout,null);
			
			popupListView = (ListView) morePopupView.findViewById(R.id.pop_lv);
			
			ArrayList<String> popList=new ArrayList<String>();
			popList.add("签 到");
			
			popupAdapter=new PopMoreAdapter(this,popList);
			popupListView.setAdapter(popupAdapter);
			
			morePopup = new PopupWindow(morePopupView,getWindowManager().getDefaultDisplay().getWidth()/3, WindowManager.LayoutParams.WRAP_CONTENT);
		}
		// A non-null background together with focus lets outside touches and the back key dismiss
		// the popup.
		morePopup.setBackgroundDrawable(new BitmapDrawable());
		morePopup.setFocusable(true);
		// Drops the popup 8 dp below its anchor, converted to pixels for the current density.
		morePopup.showAsDropDown(parentView, 0, DensityUtil.dip2px(this, 8.0F));
		morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
        });
		
		popupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The popup is dismissed before the item runs. Position 0, the only item, goes
				// through handleRecommendClick.
				morePopup.dismiss();
				if (position == 0) {
					handleRecommendClick();
				}
			}
        });

	}
	
	/**
	 * Checks the network first, then login. An empty or null uid opens login instead.
	 */
	protected void handleRecommendClick() {
		if(NetworkUtil.getNetworkType(this) != 0){
			if(!"".equals(MyApp.getPreference("uid")) && MyApp.getPreference("uid")!=null){
				performSignIn();
			}else{
				gotoLogin();
			}
		}else{
			ToastUtils.show(this, getResources().getString(R.string.network_error),0);
		}
	}

	private void performSignIn() {}

	/**
	 * Shows the shared loading dialog and then posts bid with a NovelDetailCallback built on this
	 * activity. The handle is kept so onDestroy can cancel it. Each call creates a new dialog and
	 * overwrites the reference to any earlier one.
	 */
	public void getBookDetailReq() {
		showLoadingDialog();
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("bid", bookId);
		bookDetailHandler=http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().bookDetailUrl, params, new NovelDetailCallback(this));
    }

	private void loadCoverInBackground() {

        // Copies bookCoverUrl into a local so the thread uses the value at call time even if the
        // field changes later.
        final String imgUrl = bookCoverUrl;
        new Thread(new Runnable() {

            @Override
            public void run() {
                // loadImageSync blocks until the image is loaded, so it runs on a new thread. The
                // result is applied through bookCoverImg.post, because views may only be changed
                // on the UI thread.
                Bitmap bookBitmap = ImageLoader.getInstance().loadImageSync(imgUrl, imageOptions);
                // A failed load ends the thread without showing the cover. For a 300 × 450 bitmap,
                // integer division picks pixel x = 100, y = 75.
                if (bookBitmap == null) return;
                // sample a pixel of the cover to tint the header background
                final int color = bookBitmap.getPixel(bookBitmap.getWidth() / 3, bookBitmap.getHeight() / 6);
                bookCoverImg.post(new Runnable() {
                    @Override
                    public void run() {
                        bookCoverImg.setVisibility(View.VISIBLE);
                        bookCoverBgImg.setBackgroundColor(color);
                    }
                });
            }
        }).start();

    }

	/**
	 * Maps a numeric score string to five star backgrounds, but only exact whole values from 0 to
	 * 5 match. A value such as 3.5 or 6 leaves every star as it was. Double.valueOf throws
	 * NumberFormatException for non-numeric text and NullPointerException for null, and this
	 * method catches neither.
	 */
	protected void setScore(String score) {
		double scoreValue =Double.valueOf(score).doubleValue();
		if(scoreValue == 0.0){
				scoreStar1.setBackgroundResource(R.drawable.star_unselected);
				scoreStar2.setBackgroundResource(R.drawable.star_unselected);
				scoreStar3.setBackgroundResource(R.drawable.star_unselected);
				scoreStar4.setBackgroundResource(R.drawable.star_unselected);
				scoreStar5.setBackgroundResource(R.drawable.star_unselected);
		}else if(scoreValue == 1.0){
				scoreStar1.setBackgroundResource(R.drawable.star_selected);
				scoreStar2.setBackgroundResource(R.drawable.star_unselected);
				scoreStar3.setBackgroundResource(R.drawable.star_unselected);
				scoreStar4.setBackgroundResource(R.drawable.star_unselected);
				scoreStar5.setBackgroundResource(R.drawable.star_unselected);
		}else if(scoreValue == 2.0){
				scoreStar1.setBackgroundResource(R.drawable.star_selected);
				scoreStar2.setBackgroundResource(R.drawable.star_selected);
				scoreStar3.setBackgroundResource(R.drawable.star_unselected);
				scoreStar4.setBackgroundResource(R.drawable.star_unselected);
				scoreStar5.setBackgroundResource(R.drawable.star_unselected);
		}else if(scoreValue == 3.0){
				scoreStar1.setBackgroundResource(R.drawable.star_selected);
				scoreStar2.setBackgroundResource(R.drawable.star_selected);
				scoreStar3.setBackgroundResource(R.drawable.star_selected);
				scoreStar4.setBackgroundResource(R.drawable.star_unselected);
				scoreStar5.setBackgroundResource(R.drawable.star_unselected);
		}else if(scoreValue == 4.0){
				scoreStar1.setBackgroundResource(R.drawable.star_selected);
				scoreStar2.setBackgroundResource(R.drawable.star_selected);
				scoreStar3.setBackgroundResource(R.drawable.star_selected);
				scoreStar4.setBackgroundResource(R.drawable.star_selected);
				scoreStar5.setBackgroundResource(R.drawable.star_unselected);
		}else if(scoreValue == 5.0){
				scoreStar1.setBackgroundResource(R.drawable.star_selected);
				scoreStar2.setBackgroundResource(R.drawable.star_selected);
				scoreStar3.setBackgroundResource(R.drawable.star_selected);
				scoreStar4.setBackgroundResource(R.drawable.star_selected);
				scoreStar5.setBackgroundResource(R.drawable.star_selected);
		}
		
		
	}

	/**
	 * Creates a new cancellable dialog on every call and overwrites loadingDialog, so only the
	 * newest dialog can be dismissed through the field.
	 */
	private void showLoadingDialog(){
		loadingDialog = new LoadingAnimDialog(this, R.style.Dialog,"正在加载中");
		loadingDialog.show();
		loadingDialog.setCancelable(true);
		
	}
	
	/**
	 * Does nothing once the activity is finishing, and leaves the field set. Nulling the field
	 * after a dismiss turns later calls from other callbacks into no-ops, so the first callback to
	 * finish closes the dialog.
	 */
	final void dismissLoadingDialog(){
		if(loadingDialog !=null && !Novel_Detail_Act.this.isFinishing()){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Same as dismissLoadingDialog, but it dismisses even while the activity is finishing.
	 */
	final void forceDismissLoading(){
		if(loadingDialog !=null){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Posts bid to bookStatsUrl and hands the response to a ReaderListCallback built on this
	 * activity. The handle is not stored.
	 */
	private void loadFans() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("bid", bookId);
		http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().bookStatsUrl, params, new ReaderListCallback(this));
	}

	/**
	 * Fetches three similar books from offset 0. The parameters are fixed strings, so pageOffset
	 * does not affect this request. optString turns missing keys into empty strings rather than
	 * errors. A JSON error partway through the array keeps the books already parsed, because the
	 * empty check runs after the catch.
	 */
	private void loadSimilarHot() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("bid", bookId);
		params.addBodyParameter("offset", "0");
		params.addBodyParameter("page_size", "3");
		similarHotHandler=http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().similarHotUrl,params,new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				loadingFlag2=true;
				similarHotLayout.setVisibility(View.GONE);
            }

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				chapterList1.clear();
				try {
					JSONArray ja = new JSONObject(responseInfo.result).getJSONArray("list");
					for (int k = 0; k < ja.length(); k++) {
						JSONObject item = ja.getJSONObject(k);
						BookDetail book = new BookDetail();
						book.setBook_id(item.optString("book_id"));
						book.setCat_id(item.optString("cat_id"));
						book.setLimit_time_price(item.optString("limit_time_price"));
						book.setBook_name(item.optString("book_name"));
						book.setCatory_pic(item.optString("catory_pic"));
						chapterList1.add(book);
					}
				} catch (JSONException e) {
				}
				if (!chapterList1.isEmpty()) {
					// Each success builds a new adapter over chapterList1, held only by the grid.
					// The bookGridAdapter field belongs to the reader grid.
					BookGridAdapter bookGridAdapter2 = new BookGridAdapter(Novel_Detail_Act.this, chapterList1);
					similarHotGrid.setAdapter(bookGridAdapter2);
					loadingFlag2=true;
					similarHotLayout.setVisibility(View.VISIBLE);
				} else {
					similarHotLayout.setVisibility(View.GONE);
				}
				// May be the callback that closes the dialog opened by getBookDetailReq, depending
				// on which response arrives first.
				dismissLoadingDialog();
			}
		});
	}

	/**
	 * Loads one page of comments for chapter_id using pageOffset and pageSize; offset 3 with page
	 * size 3 asks for the second page. A first page, or a missing adapter, creates a new
	 * CommentListAdapter. Otherwise the existing adapter, which wraps this same commentList, is
	 * notified.
	 */
	void loadComments(final boolean isFirstPage, String chapter_id) {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("cid", chapter_id);
		params.addBodyParameter("offset", String.valueOf(pageOffset));
		params.addBodyParameter("page_size", String.valueOf(pageSize));
		commentHandler=http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().commentListUrl,params,new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				loadingFlag3=true;
				allCommentTv.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				 // loadingFlag3 is set and the dialog dismissed even when responseInfo is null.
				 if(responseInfo!=null){
					 commentList.clear();
					 try {
						 JSONArray ja = new JSONObject(responseInfo.result).getJSONArray("list");
						 for (int k = 0; k < ja.length(); k++) {
							 JSONObject item = ja.getJSONObject(k);
							 CommentInfo info = new CommentInfo();
							 info.setAssessmentId(item.optString("assessmentId"));
							 info.setUid(item.optString("uid"));
							 info.setUsername(item.optString("username"));
							 info.setUsericon(item.optString("usericon"));
							 info.setContent(item.optString("content"));
							 info.setComment_time(item.optString("comment_time"));
							 commentList.add(info);
						 }
					 } catch (JSONException e) {
					 }
					 if (!commentList.isEmpty()) {
						 commentListView.setVisibility(View.VISIBLE);
						 // Stale replies from the previous page are dropped before one reply
						 // request per comment is sent, each keyed by that comment's assessment
						 // id.
						 repliesMap.clear();
						 if (isFirstPage || commentReplyAdapter == null) {
                             commentReplyAdapter = new CommentListAdapter(Novel_Detail_Act.this, commentList );
                             commentListView.setAdapter(commentReplyAdapter);
                         } else {
                             commentReplyAdapter.notifyDataSetChanged();
                         }
						 
						 for (CommentInfo ci : commentList) {
							 loadUserComments(true,ci.getAssessmentId());
						 }
					 } else {
						 // An empty page, or one that failed to parse, hides both the list and the
						 // all-comments link.
						 commentListView.setVisibility(View.GONE);
						 allCommentTv.setVisibility(View.GONE);
					 }
				 }	
				 loadingFlag3=true;
				 dismissLoadingDialog();
			}
		});
	}
	
	/**
	 * The uid parameter is used both as the request's uid and as the repliesMap key. loadComments
	 * passes an assessment id here. With isFirstPage true, an existing list for that key is
	 * emptied before replies are appended; with false, replies are appended. Each call overwrites
	 * replyHandler.
	 */
	final void loadUserComments(final boolean isFirstPage,String uid) {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("page_size", "3");
		params.addBodyParameter("offset", "0");
		params.addBodyParameter("type", "1");
		replyHandler=http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().replyListUrl,params,new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
			if (responseInfo != null ) {
				try {
					JSONObject jo = new JSONObject(responseInfo.result);
					 // Both data and list arrive as JSON strings, so each is parsed a second time.
					 jo = new JSONObject(jo.getString("data"));

					 JSONArray ja = new JSONArray(jo.getString("list"));
					 List<RepInfo> l = repliesMap.get(uid);
					 if (l == null) {
						 l = new ArrayList<>();
						 repliesMap.put(uid, l);
					 } else if (isFirstPage){
						 l.clear();
					 }
					 for (int i = 0; i < ja.length(); i++) {
						 RepInfo ri = new RepInfo();
						 // getString throws on any missing field, which stops the loop and keeps
						 // only the replies added before it.
						 jo = ja.getJSONObject(i);
						 ri.setRecomm_num(jo.getString("recomm_num"));
						 ri.setReply_content(jo.getString("reply_content"));
						 ri.setRecomm_time(jo.getString("reply_time"));
						 ri.setReply_user_avatar(jo.getString("reply_user_headimg"));
						 ri.setReply_user_id(jo.getString("reply_user_id"));
						 ri.setReply_username(jo.getString("reply_user_name"));
						 ri.setReplyId(jo.getString("replyId"));
						 l.add(ri);
					 }
				} catch (JSONException e) {
				}
			}
        }
    });
}
	
	/**
	 * Fetches up to three books for the given uid at offset 0 into chapterList2 for the reader
	 * grid. loadingFlag4 is set on both failure and success, and the section is shown only when at
	 * least one book parsed.
	 */
	void loadReadRecords(String uid) {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("offset", "0");
		params.addBodyParameter("page_size", "3");
		readedHandler=http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().readRecordUrl,params,new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				loadingFlag4=true;
				userReadedLayout.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				chapterList2.clear();
				try {
					JSONArray ja = new JSONObject(responseInfo.result).getJSONArray("list");
					for (int k = 0; k < ja.length(); k++) {
						JSONObject item = ja.getJSONObject(k);
						BookDetail book = new BookDetail();
						book.setBook_id(item.optString("book_id"));
						book.setCat_id(item.optString("cat_id"));
						book.setLimit_time_price(item.optString("limit_time_price"));
						book.setBook_name(item.optString("book_name"));
						book.setCatory_pic(item.optString("catory_pic"));
						chapterList2.add(book);
					}
				} catch (JSONException e) {
				}
				if (!chapterList2.isEmpty()) {
					bookGridAdapter = new BookGridAdapter(Novel_Detail_Act.this, chapterList2);
					readerGrid.setAdapter(bookGridAdapter);
					userReadedLayout.setVisibility(View.VISIBLE);
				} else
					userReadedLayout.setVisibility(View.GONE);
				loadingFlag4=true;

			}
		});
	}

	@Override
	protected void onDestroy() {
		// Cancels pending requests before the framework tears down the activity, so callbacks for
		// stored handles do not run against a finished screen.
		cancelRequests();
		super.onDestroy();
	}

	/**
	 * Requires a uid preference that is neither empty nor null. It passes 1, so any unexpected msg
	 * in the reply is shown as a toast.
	 */
	private void toggleCollection(){
		if(!"".equals(MyApp.getPreference("uid")) && MyApp.getPreference("uid")!=null){
			requestCollection(1);
		}else{ToastUtils.show(this,"请先登录",0);}
	}

	/**
	 * Adds the book to the user's shelf at the current chapter; FavoriteCallback reports the result.
	 */
	final void addShelf(String uid) {
		// currentChapterId is sent as cid, null included. The handle is not stored, so
		// cancelRequests does not cover this request.
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("bid", bookId);
		params.addBodyParameter("cid", currentChapterId);
		http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().bookChapterSubmitUrl, params, new FavoriteCallback(this));
	}

	/**
	 * Uses the cached userId and firstChapterId. The dialog reports back through a
	 * ShelfStatusListener built on this activity.
	 */
	final void showChapterBuyDialog() {
		new CollectDialog(this, R.style.Dialog,bookId,userId,firstChapterId,new ShelfStatusListener(this)).show();
	}

	/**
	 * Sends a broadcast with action BOOKSHELF and the extra bookshelf = refresh, which any
	 * receiver registered for that action gets.
	 */
	final void notifyBookshelfRefresh(){
		Intent intent = new Intent("BOOKSHELF");
		intent.putExtra("bookshelf", "refresh");
		sendBroadcast(intent);
	}

	/**
	 * Single entry point used by the four share-sheet buttons.
	 */
	void shareTo(SHARE_MEDIA media) {
		shareContent(media);
	}

	private void shareContent(SHARE_MEDIA media) {
        // The share link is a fixed base followed by bookId. A false return from
        // ShareHelper.setShareContent shows a toast instead of posting.
        if (ShareHelper.setShareContent(bookCoverUrl,bookIntro, "http://wap.reader.example/book/"+bookId,bookName,"shareBook")){
            postShare(media);
        }else{
            ToastUtils.show(this, "参数丢失,无法分享", 0);
		}
		}
	
	
	private void postShare(SHARE_MEDIA media) {
		// Posts through the socialService created at construction, with this activity as the
		// context.
		socialService.postShare(this, media, new SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
			}
		});
	}

	/**
	 * Hides the reward button when data.state equals 1. Other states, failures and JSON errors
	 * leave the button visible. data is a nested JSON string that is parsed a second time, and the
	 * handle is not stored.
	 */
	final void loadRewardStatus(){
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", MyApp.getPreference("uid"));
		http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().rewardStateUrl,params,new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				JSONObject jo;
				try {
					jo = new JSONObject(responseInfo.result);
					JSONObject joa = new JSONObject(jo.getString("data"));
					final int SYSTEM_AWARD = 1;
					if (joa.getInt("state") == SYSTEM_AWARD) {
						rewardLayout.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
				}
					
			}
		});
	}

}
