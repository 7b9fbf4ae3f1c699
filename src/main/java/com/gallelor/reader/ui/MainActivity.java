package com.gallelor.reader.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.briviren.lib.widget.StackCardsView;
import com.gallelor.reader.AppContext;
import com.gallelor.reader.CategoryActivity;
import com.gallelor.reader.MallActivity;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.NewpaihangActivity;
import com.gallelor.reader.R;
import com.gallelor.reader.RankActivity;
import com.gallelor.reader.ReadCardActivity;
import com.gallelor.reader.SignInActivity;
import com.gallelor.reader.YinsiActivity;
import com.gallelor.reader.dialog.ShareBoardDialog;
import com.gallelor.reader.ui.adapter.BookGroupAdapter;
import com.gallelor.reader.ui.adapter.BookshelfGridAdapter;
import com.gallelor.reader.ui.adapter.ChannelListAdapter;
import com.gallelor.reader.ui.adapter.SearchTypeAdapter;
import com.gallelor.reader.ui.bean.BookDetail;
import com.gallelor.reader.ui.bean.BookDetail2;
import com.gallelor.reader.ui.bean.MessageInfo2;
import com.gallelor.reader.ui.bean.CategoryInfo;
import com.gallelor.reader.ui.bean.FindBook;
import com.gallelor.reader.ui.bean.UserRank;
import com.gallelor.reader.ui.custom.IndexViewPager;
import com.gallelor.reader.ui.custom.MyListView;
import com.gallelor.reader.ui.custom.MyNonScrollGridView;
import com.gallelor.reader.ui.custom.VerticalScrollTextView;
import com.gallelor.reader.ui.custom.WaveAnimator;
import com.gallelor.reader.ui.custom.WaveView;
import com.gallelor.reader.ui.custom.XhYdGallery;
import com.gallelor.reader.ui.custom.widget.CircleImageView;
import com.gallelor.reader.ui.database.BookDao;
import com.gallelor.reader.ui.database.NativeBookDao;
import com.gallelor.reader.ui.database.ReadHistoryDao;
import com.gallelor.reader.ui.dialog.AvatarSourceDialog;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.ui.dialog.UpgradeDialog;
import com.gallelor.reader.ui.fragment.FourFragment;
import com.gallelor.reader.ui.fragment.OneFragment;
import com.gallelor.reader.ui.fragment.ThreeFragment;
import com.gallelor.reader.ui.fragment.TwoFragment;
import com.gallelor.reader.util.DensityUtil;
import com.gallelor.reader.util.FileStorage;
import com.gallelor.reader.util.ImageLoaderConfig;
import com.gallelor.reader.util.NetworkUtil;
import com.gallelor.reader.util.ShareHelper;
import com.gallelor.reader.util.SystemBarHelper;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.message.PushAgent;
import com.umeng.message.common.UmengMessageDeviceConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click, item-click, card-swipe and Handler.Callback listener, so onClick,
 * onItemClick, onCardDismiss, onCardScrolled and handleMessage each tell their sources apart by
 * comparing the view, the parent AdapterView, the view id or the message code.
 */
@SuppressLint({ "InflateParams", "HandlerLeak" })
public class MainActivity extends FragmentActivity implements Handler.Callback,
		View.OnClickListener, AdapterView.OnItemClickListener,
		StackCardsView.OnCardSwipedListener {

	public final static int STATE_LOADED = 1;
	public final static int STATE_IDLE = 0;
	// Milliseconds within which a second back press closes the screen; onKeyDown compares the gap
	// since lastBackPressTime with it.
	private static final long EXIT_INTERVAL = 2000;
	// Codes for handleMessage. MSG_LOAD_BOOKS and MSG_STOP_CARDS are sent to loaderHandler, so
	// their work runs on the loader thread, while MSG_APPEND_CARDS is cleared from
	// loaderReplyHandler, the handler on the main looper.
	private static final int MSG_LOAD_BOOKS = 1;
	private static final int MSG_APPEND_CARDS = 2;
	private static final int MSG_STOP_CARDS = 3;
	// Limit used by buildCardItems: a batch ends at index min(cardCount + 150, size - 1). With
	// cardCount 0 and 100 books the end is 99; with cardCount 100 and 400 books it is 250.
	private static final int CARD_BATCH_SIZE = 150;
	// The one type handleRefreshState acts on. finishRefresh with any other value only resets
	// currentTabIndex and leaves the pull-to-refresh spinner as it is.
	private static final int MSG_REFRESH_DONE = 0x04;
	// Static, so it is shared by every instance of this screen; finishRefresh sets it back to 0 on
	// each call.
	public static int currentTabIndex = 0;
	// Directory that saveAvatarBitmap creates and writes head.jpg into; uploadAvatar later reads
	// the stored path back from the iconbackground preference.
	private static String AVATAR_DIR = "/sdcard/myHead/";

	RelativeLayout orderRow, settingRow, feedbackRow;
	LoadingAnimDialog loadingDialog;
	BookshelfGridAdapter bookshelfAdapter;
	View bookstoreView;
	View freeView;
	LinearLayout indicatorLayout;
	LinearLayout bookstoreChangeLayout;
	LinearLayout freeChangeLayout;
	Dialog contentDialog;
	View userView;
	AvatarSourceDialog choiceDialog;
	int listIndex;
	RelativeLayout topLayout;
	private TextView freeTabText, findTabText, userTabText;
	private ImageView signInIcon;
	private TextView topLeftText, topCenterText;
	TextView emptyShelfText;
	private TextView categoryText;
	private RelativeLayout searchLayout;
	private View popupView;
	private SearchTypeAdapter popupAdapter;
	PopupWindow popupMenu;
	private ListView popupList;
	BookDao readRecordDao;
	private NativeBookDao bookshelfDao;
	MyNonScrollGridView shelfGrid;
	private ListView bookstoreList;
	private ListView sideList;
	MyNonScrollGridView thousandGrid, thousandGridFree;
	private MyListView bestSellingList, boyGoodsList, commentDownList,
			goodBookList;
	// Time of the last back press that showed the exit toast. It starts at 0, so the first press
	// always finds a gap far over EXIT_INTERVAL and only shows the toast.
	private long lastBackPressTime;
	IndexViewPager mainPager;
	private PagerAdapter mainPagerAdapter;
	private LinearLayout bookshelfTab, bookstoreTab, freeTab, friendTab,
			settingsTab;
	private ImageView bookshelfIcon, bookstoreIcon, freeIcon, findIcon,
			settingsIcon;
	private ImageView userSignInIcon;
	private TextView agreementText, privacyText;
	private TextView bookshelfTabText, bookstoreTabText;
	RelativeLayout topShuchengLayout;
	private MyNonScrollGridView godGrid, godGridFree;
	MyNonScrollGridView limitFreeGrid, limitFreeGridFree;
	private RelativeLayout goodBookRow;
	private ViewPager commentPager;
	private ImageView[] imgPoint;
	private GridView categoryGrid;
	int imgIndex;
	private MyNonScrollGridView hotUpGrid;
	private RelativeLayout hotRecommendRow;
	private MyNonScrollGridView hotDownGrid;
	private SwipeRefreshLayout refreshLayout;
	private ListView userList;
	TextView loginText, pointsText, balanceText, usernameText;
	private TextView moneyText;
	private ImageView shareIcon;
	ImageView vipRankIcon;
	private ImageView profileEditIcon;
	private LinearLayout attentionLayout;
	TextView attentionCountText;
	private LinearLayout fansLayout;
	TextView fansCountText;
	String featuredBookId;
	private RelativeLayout editorRow, latestRow, thousandRow;
	private TextView limitTimeText;
	private RelativeLayout godRow;
	RelativeLayout readCardRow;
	ImageView messageRedDot;
	private ImageView guideShelfImage, guideFindImage;
	UpgradeDialog sheetDialog;
	private AppContext appConfig;
	private Animation cursorAnimation;
	private Interpolator interpolator;
	MyNonScrollGridView editorGrid, editorGridFree, featuredGrid,
			featuredGridFree;
	private RelativeLayout boyRankRow, girlRankRow;
	private LinearLayout messageLayout;
	TextView messageCountText;
	CircleImageView avatarImage;
	ImageLoader imageLoader;
	DisplayImageOptions options;
	private TextView limitFreeText, recommendText, rankText,
			categoryTitleText;
	Bitmap headBitmap;
	// Handles returned by HttpUtils.send, kept so the cancel helpers and onDestroy can stop the
	// requests. requestBannerData and requestHeadlines both assign bookstoreRequest, so it holds
	// whichever of the two was sent last.
	private HttpHandler<String> shelfRequest, bookstoreRequest,
			headlineRequest, freeRequest, findRequest;
	private String userId;
	LinearLayout networkErrorLayout;
	private Button retryButton;
	private boolean isShowImage;
	RelativeLayout serviceRow;
	private long countdownHours, countdownMinutes, countdownSeconds;
	TextView countdownText;
	// Milliseconds left until the countdown's fixed end, set from the clock by showCountdown.
	// updateCountdownDisplay only splits this value and does not change it, so whatever ticks the
	// display must lower it between calls.
	long countdownMillis;
	private long countdownDays;
	private PushAgent pushAgent;
	private PushInfoReceiver pushInfoReceiver;
	private WaveAnimator mWaveAnimator;
	private StackCardsView cardStack;
	private com.briviren.widget.CardAdapter cardAdapter;
	// Background thread for the card loader; loaderHandler runs on its looper and onDestroy quits
	// it.
	private HandlerThread loaderThread;
	private Handler loaderHandler;
	Handler loaderReplyHandler;
	// Number of ImageCardItem entries appended since the last page request, read by buildCardItems
	// as the base of its limit. It is written in handleMessage and reset in onCardDismiss;
	// volatile makes each write visible to reads on other threads.
	volatile int cardCount;
	private ImageButton cardLeftButton, cardRightButton;
	private RelativeLayout publishedRankRow, rankRow;
	ImageView shelfCoverImage;
	TextView shelfBookNameText, featuredNameText, featuredIntroText,
			featuredFinishText, featuredAuthorText, featuredCategoryText,
			featuredNameTextFree, featuredIntroTextFree,
			featuredFinishTextFree, featuredAuthorTextFree,
			featuredCategoryTextFree, shelfChapterCountText,
			chapterProgressText, continueReadText;
	private ImageButton shelfRightButton;
	VerticalScrollTextView headlineText, headlineTextFree;
	int headlineIndex, headlineIndexFree;
	RelativeLayout unreadLayout;
	RelativeLayout topSearchLayout;
	private ImageButton cardUpButton, cardDownButton;
	private ViewPager categoryPager;
	private ImageView tabCursor;
	private TextView tabFeaturedText, tabBoyText, tabGirlText,
			tabPublishedText;
	private List<Fragment> fragments;
	private int tabCursorWidth;
	ImageView featuredCoverImage, featuredCoverImageFree;
	private RelativeLayout featuredRow, featuredRowFree;
	private LoginCallback loginCallback;
	LinearLayout bookstoreLayout;
	Runnable scrollTask;
	int scrollIndex;
	XhYdGallery bookstoreGallery;
	LinearLayout bannerIndicator;
	Runnable bannerTask;
	int gallerySlot;
	RelativeLayout consumeRecordRow, welfareRow, inviteRow, pointsRow,
			messageRow, rechargeRow, exceptionalRow;
	// Root views of the five main pages in tab order 0 to 4. The indices used by chooseBtn,
	// slidePage and showTopView refer to this order, so a new page must be added at the matching
	// position.
	List<View> pageViews = new ArrayList<View>();
	int currentTab = 0;
	int scrollCount = 0;
	Handler scrollHandler = new Handler();
	int bannerIndex = 0;
	Handler bannerHandler = new Handler();
	// Number of indicator dots that addIndicatorDots creates under the gallery.
	int indicatorCount = 3;
	// Delay in milliseconds before the first AutoScrollTask run that startBannerLoop posts.
	int bannerInterval = 5000;
	private ArrayList<BookDetail> selectedBooks = new ArrayList<BookDetail>();
	public List<BookDetail2> shelfList = new ArrayList<BookDetail2>();
	List<BookDetail2> pendingBooks = new ArrayList<BookDetail2>();
	// Entries the shelf grid shows, indexed by the position that onItemClick and
	// deleteNovelFromShelf receive. An empty shelf is shown as one placeholder entry whose pic is
	// "default_book_cover", which onItemClick treats as a jump to the bookstore.
	ArrayList<BookDetail> shelfItems = new ArrayList<BookDetail>();
	ArrayList<BookDetail> delList = new ArrayList<BookDetail>();
	ArrayList<BookDetail> editorBooks = new ArrayList<BookDetail>();
	ArrayList<BookDetail> editorBooksFree = new ArrayList<BookDetail>();
	ArrayList<BookDetail> featuredBooks = new ArrayList<BookDetail>();
	ArrayList<BookDetail> featuredBooksFree = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> recommendBooks = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> bestSellingBooks = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> boyGoodBooks = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> godBooksFree = new ArrayList<BookDetail>();
	ArrayList<BookDetail> thousandBooks = new ArrayList<BookDetail>();
	ArrayList<BookDetail> thousandBooksFree = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> commentDownBooks = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> goodBooks = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> latestBooks = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> hotDownBooks = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> rankBooks = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> freeBooks = new ArrayList<BookDetail>();
	private ArrayList<CategoryInfo> categoryList = new ArrayList<CategoryInfo>();
	private ArrayList<BookDetail> hotUpBooks = new ArrayList<BookDetail>();
	ArrayList<BookDetail> limitFreeBooks = new ArrayList<BookDetail>();
	ArrayList<BookDetail> limitFreeBooksFree = new ArrayList<BookDetail>();
	ArrayList<CategoryInfo> categoryListA = new ArrayList<CategoryInfo>();
	ArrayList<CategoryInfo> categoryListB = new ArrayList<CategoryInfo>();
	ArrayList<CategoryInfo> categoryListC = new ArrayList<CategoryInfo>();
	ArrayList<UserRank> userRanksA = new ArrayList<UserRank>();
	ArrayList<UserRank> userRanksB = new ArrayList<UserRank>();
	ArrayList<UserRank> userRanksC = new ArrayList<UserRank>();
	boolean loggedIn = false;
	// Offset sent by requestShelfList; reloadShelf puts it back to 0 before a fresh sync.
	private int shelfOffset = 0;
	boolean firstLoadDone = false;
	private boolean needReload = false;
	boolean shelfLoaded = false;
	boolean findLoaded = false;
	boolean settingsLoaded = false;
	private boolean alreadyRefreshed = false;
	private ArrayList<BookDetail> bannerSourceBooks = new ArrayList<BookDetail>();
	ArrayList<BookDetail> bannerBooks = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> findBooks = new ArrayList<BookDetail>();
	private boolean initStatus = false;
	public final int FIRST_PAGE = 1;
	public final int MAX_LIST_SIZE = 20;
	private final int maxRetry = 10;
	private final int topBookCount = 9;
	private final int maxSearchResults = 100;
	// Guide progress. Taps on the guide images in onClick move the shelf guide from step 1 to 2 to
	// 3 and the find guide from 3 to 4. The preferences g_one to g_four record finished steps, so
	// showShelfGuide and showFindGuide resume where the user stopped.
	private int shelfGuideStep = 1;
	private int findGuideStep = 3;
	private List<BookDetail2> readHistory = new ArrayList<BookDetail2>();
	Handler delayHandler = new Handler();
	List<MessageInfo2> headlines = new ArrayList<MessageInfo2>();
	List<MessageInfo2> headlinesFree = new ArrayList<MessageInfo2>();
	private UMSocialService shareService = UMServiceFactory
			.getUMSocialService("com.gallelor.reader");
	// Sent to uiHandler one second after start by initCountdown.
	private final int MSG_LAUNCH_COUNTDOWN = 99;
	private int mBorderColor = Color.parseColor("#44FFFFFF");
	private int mBorderWidth = 0;
	// Receives the numbered messages sent throughout this class (1, 9, 10, 20, 100 and
	// MSG_LAUNCH_COUNTDOWN); MainActivityHandler decides what each number does.
	Handler uiHandler = new MainActivityHandler(this);
	boolean firstIn = true;
	boolean isBookshelfShowingProgress = false;
	private int tabCursorOffset = 0;
	private int tabCursorIndex = 0;
	int pageIndex = 0;
	int moveCount = 0;
	// Books behind the discovery cards. cardIndex selects the one on top, and onCardDismiss,
	// onCardScrolled and the down button read the list at that index.
	List<FindBook> cardBooks = new ArrayList<FindBook>();
	// Registered in every onResume for the LOGIN, BOOKSHELF and BOOKSHELF_find actions, and
	// unregistered in onDestroy.
	private BroadcastReceiver loginReceiver = new LoginReceiver(this);
	Runnable pollTask = new MessageTickerTask(this);
	Runnable rotateTask = new SecondaryMessageTickerTask(this);
	// A direction-2 dismissal turns this off while its book is being collected, so later ones
	// collect nothing until the answer: added, already on the shelf, or the login prompt.
	boolean cardSwipeEnabled = true;
	// Index into cardBooks of the card on top. It returns to 0 when a new page's books arrive.
	int cardIndex = 0;
	// Id and book of the card dismissed last, written by onCardDismiss and read by requestCollect
	// and addCurrentBookToShelf, which therefore act on that card even after cardIndex has moved
	// on.
	private String currentCardBookId = "";
	private FindBook currentCardBook;
	// Page counter sent by requestCardBooks; onCardDismiss raises it by one before each further
	// load.
	private int cardPage = 0;
	// Set once the detail screen opens during a downward drag; cleared when the drag returns to
	// rest or the card is dismissed.
	private boolean cardDetailOpened = false;

	// Setup order matters here. loadPreferences binds the views and builds the pages, and only
	// after that can showOfflineState, setupShelfLongClick and initCountdown reach shelfGrid,
	// countdownText and the other fields, which are null until then.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		SystemBarHelper.initSystemBar(this, R.color.app_e8_color);//状态栏改变
		firstIn = MyApp.getBPreference("isReadPagerFirstIn");
		appConfig = new AppContext();
		loadPreferences();
		showOfflineState();
		// Fetches the headlines for the free page at once; the bookstore's own list is fetched by
		// requestBannerData from onItemClick.
		requestHeadlines();
		ShareHelper.initController(this);

		setupShelfLongClick();

		initCountdown();
		// Each broadcast of this action reaches PushInfoReceiver, which calls logDeviceInfo.
		pushInfoReceiver = new PushInfoReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.umeng.message.example.action.UPDATE_STATUS");
		registerReceiver(pushInfoReceiver, intentFilter);
		pushAgent = PushAgent.getInstance(this);
		// Lets the push library record the app start; logDeviceInfo reads the agent again for the
		// registration id.
		pushAgent.onAppStart();
		setListener(loginCallback);

	}

	// Shows the countdown once right away, then queues MSG_LAUNCH_COUNTDOWN on uiHandler 1000 ms
	// later; any later ticking depends on how uiHandler handles that code.
	private void initCountdown() {
		showCountdown();
		// 一秒后开始刷新倒计时
		Message message = uiHandler.obtainMessage(MSG_LAUNCH_COUNTDOWN);
		uiHandler.sendMessageDelayed(message, 1000);
	}

	// Works out the time left in two steps. It formats the current date and parses it back with
	// the same pattern, which drops the milliseconds, then subtracts it from a fixed end moment.
	// Whole days, hours, minutes and seconds come from integer division of what remains at each
	// step. Any parse error or other exception is swallowed and leaves the text as it was.
	private void showCountdown() {
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
		try {
			// The parser is lenient by default, so hour 24 is taken as midnight at the start of
			// the following day.
			Date endDate = format.parse("2017-4-4 24:00:00");
			Date curDate = format.parse(currentTime);
			countdownMillis = endDate.getTime() - curDate.getTime();
			// Worked example: 90,061,000 ms gives 1 day (86,400,000 ms), leaving 3,661,000 ms for
			// 1 hour, 61,000 ms for 1 minute and 1,000 ms for 1 second. Once the end has passed
			// the difference is negative, and each part comes out zero or negative because Java
			// division truncates toward zero.
			countdownDays = countdownMillis / (24 * 60 * 60 * 1000);
			countdownHours = (countdownMillis - countdownDays * (24 * 60 * 60 * 1000))
					/ (60 * 60 * 1000);
			countdownMinutes = (countdownMillis - countdownDays
					* (24 * 60 * 60 * 1000) - countdownHours * (60 * 60 * 1000))
					/ (60 * 1000);
			countdownSeconds = (countdownMillis - countdownDays
					* (24 * 60 * 60 * 1000) - countdownHours * (60 * 60 * 1000) - countdownMinutes
					* (60 * 1000))
					/ 1000;

			// The text shows the four numbers with day, hour, minute and second units after each.
			countdownText.setText(countdownDays + "天" + countdownHours + "小时"
					+ countdownMinutes + "分" + countdownSeconds + "秒");
		} catch (Exception ex) {
		}

	}

	// Recomputes the same four parts as showCountdown from the stored countdownMillis, without
	// reading the clock and without a try block, so countdownText must already be bound.
	final void updateCountdownDisplay() {
		countdownDays = countdownMillis / (24 * 60 * 60 * 1000);
		countdownHours = (countdownMillis - countdownDays * (24 * 60 * 60 * 1000))
				/ (60 * 60 * 1000);
		countdownMinutes = (countdownMillis - countdownDays
				* (24 * 60 * 60 * 1000) - countdownHours * (60 * 60 * 1000))
				/ (60 * 1000);
		countdownSeconds = (countdownMillis - countdownDays
				* (24 * 60 * 60 * 1000) - countdownHours * (60 * 60 * 1000) - countdownMinutes
				* (60 * 1000))
				/ 1000;

		countdownText.setText(countdownDays + "天" + countdownHours + "小时"
				+ countdownMinutes + "分" + countdownSeconds + "秒");
	}

	// Posts to the home configuration URL with no parameters; AppUpdateCheckCallback receives the
	// answer along with this activity.
	private void loadHomeContent() {
		new HttpUtils().send(HttpRequest.HttpMethod.POST,
				AppContext.getAppConfig().homeConfigUrl,
				new AppUpdateCheckCallback(this));
	}

	// Long presses on shelf items go to BookShelfLongClickListener. shelfGrid is bound in
	// initTabViews, so this must run after loadPreferences.
	private void setupShelfLongClick() {
		shelfGrid
				.setOnItemLongClickListener(new BookShelfLongClickListener(this));
	}

	// Shows the first guide step whose preference is not yet set, checked from g_one to g_four, so
	// once both shelf steps are done the shelf tab shows the find guides. When all four are set
	// nothing appears. The step fields are updated so the next tap in onClick continues from that
	// step.
	private void showShelfGuide() {

		if (!MyApp.getBPreference("g_one")) {
			showShelfGuideStep(1);
		} else if (!MyApp.getBPreference("g_two")) {
			shelfGuideStep = 2;
			showShelfGuideStep(shelfGuideStep);
		} else if (!MyApp.getBPreference("g_three")) {
			showFindGuideStep(3);
		} else if (!MyApp.getBPreference("g_four")) {
			findGuideStep = 4;
			showFindGuideStep(findGuideStep);
		}
	}

	// Works like showShelfGuide but only for steps 3 and 4 of the find page.
	private void showFindGuide() {

		if (!MyApp.getBPreference("g_three")) {
			showFindGuideStep(3);
		} else if (!MyApp.getBPreference("g_four")) {
			findGuideStep = 4;
			showFindGuideStep(findGuideStep);
		}
	}

	// bindTopViews must come before initTabViews, because initTabViews sets the adapter on
	// mainPager and selects a tab through views that bindTopViews finds.
	private void loadPreferences() {
		userId = MyApp.getPreference("uid");
		isShowImage = MyApp.getBPreference("isShowImage");
		bindTopViews();
		initTabViews();
		setupPagerListener();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Each branch reads the list that feeds the tapped grid at the given position, so every
		// list must stay in step with the adapter showing it, or get() throws
		// IndexOutOfBoundsException.
		if (parent == shelfGrid) {
			// Taps on the shelf are ignored while isBookshelfShowingProgress is true.
			if (!isBookshelfShowingProgress) {

				// The placeholder cover switches to the bookstore and fetches its headlines. Local
				// imports, marked by the "local_novel_default_img" pic, open through
				// openNovelPager, and all other books open through openBookReader.
				if ("default_book_cover".equals(shelfItems.get(position)
						.getPic())) {
					selectBookstoreTab();
					requestBannerData();
					// While shelfLoaded is false, pending shelf and find requests are cancelled;
					// cancelPendingRequests only does this when a network is present.
					if (!shelfLoaded) {
						cancelPendingRequests();
					}
					// Type 2 is not MSG_REFRESH_DONE, so this call only resets currentTabIndex.
					finishRefresh(2);
				} else if ("local_novel_default_img".equals(shelfItems.get(
						position).getPic())) {
					openNovelPager(shelfItems.get(position));
				} else {
					openBookReader(shelfItems.get(position));
				}

			}

		} else if (parent == bookstoreGallery) {

			// Banner and grid taps open the detail screen with the book's bid and cate_id, taken
			// from the list behind the tapped view.
			Intent intent = new Intent();
			intent.setClass(MainActivity.this, Novel_Detail_Act.class);
			intent.putExtra("bid", bannerBooks.get(position).getBid());
			intent.putExtra("cate_id", bannerBooks.get(position).getCate_id());
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);

		} else if (parent == hotUpGrid) {

			Intent intent = new Intent();
			intent.setClass(MainActivity.this, Novel_Detail_Act.class);
			intent.putExtra("bid", hotUpBooks.get(position).getBid());
			intent.putExtra("cate_id", hotUpBooks.get(position).getCate_id());
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);

		} else if (parent == hotDownGrid) {

			// The lower hot grid lists categories, not books: it opens the category book list with
			// the category's name and id.
			Intent intent = new Intent();
			intent.setClass(MainActivity.this, Category_BookList_Act.class);
			intent.putExtra("TITLE", categoryList.get(position).getCatename());
			intent.putExtra("CID", categoryList.get(position).getId());
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);

		} else if (parent == featuredGrid) {

			Intent intent = new Intent();
			intent.setClass(MainActivity.this, Novel_Detail_Act.class);
			intent.putExtra("bid", featuredBooks.get(position).getBid());
			intent.putExtra("cate_id", featuredBooks.get(position).getCate_id());
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);

		} else if (parent == featuredGridFree) {

			Intent intent = new Intent();
			intent.setClass(MainActivity.this, Novel_Detail_Act.class);
			intent.putExtra("bid", featuredBooksFree.get(position).getBid());
			intent.putExtra("cate_id", featuredBooksFree.get(position)
					.getCate_id());
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);

		}

		else if (parent == thousandGrid) {

			Intent intent = new Intent();
			intent.setClass(MainActivity.this, Novel_Detail_Act.class);
			intent.putExtra("bid", thousandBooks.get(position).getBid());
			intent.putExtra("cate_id", thousandBooks.get(position).getCate_id());
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);

		} else if (parent == thousandGridFree) {

			Intent intent = new Intent();
			intent.setClass(MainActivity.this, Novel_Detail_Act.class);
			intent.putExtra("bid", thousandBooksFree.get(position).getBid());
			intent.putExtra("cate_id", thousandBooksFree.get(position).getCate_id());
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);

		}
		else if (parent == bestSellingList) {

			Intent intent = new Intent();
			intent.setClass(MainActivity.this, Novel_Detail_Act.class);
			intent.putExtra("bid", bestSellingBooks.get(position).getBid());
			intent.putExtra("cate_id", bestSellingBooks.get(position)
					.getCate_id());
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);

		} else if (parent == boyGoodsList) {

			Intent intent = new Intent();
			intent.setClass(MainActivity.this, Novel_Detail_Act.class);

			intent.putExtra("bid", boyGoodBooks.get(position).getBid());
			intent.putExtra("cate_id", boyGoodBooks.get(position).getCate_id());
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);

		} else if (parent == commentDownList) {

			Intent intent = new Intent();
			intent.setClass(MainActivity.this, Novel_Detail_Act.class);
			intent.putExtra("bid", commentDownBooks.get(position).getBid());
			intent.putExtra("cate_id", commentDownBooks.get(position)
					.getCate_id());
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);

		} else if (parent == goodBookList) {

			Intent intent = new Intent();
			intent.setClass(MainActivity.this, Novel_Detail_Act.class);
			intent.putExtra("bid", goodBooks.get(position).getBid());
			intent.putExtra("cate_id", goodBooks.get(position).getCate_id());
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);

		} else if (parent == editorGrid) {

			Intent intent = new Intent();
			intent.setClass(MainActivity.this, Novel_Detail_Act.class);
			intent.putExtra("bid", editorBooks.get(position).getBid());
			intent.putExtra("cate_id", editorBooks.get(position).getCate_id());
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
		} else if (parent == editorGridFree) {

			Intent intent = new Intent();
			intent.setClass(MainActivity.this, Novel_Detail_Act.class);
			intent.putExtra("bid", editorBooksFree.get(position).getBid());
			intent.putExtra("cate_id", editorBooksFree.get(position).getCate_id());
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
		}

		else if (parent == limitFreeGrid) {

			Intent intent = new Intent();
			intent.setClass(MainActivity.this, Novel_Detail_Act.class);
			intent.putExtra("bid", limitFreeBooks.get(position).getBid());
			intent.putExtra("cate_id", limitFreeBooks.get(position).getCate_id());
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
		} else if (parent == limitFreeGridFree) {

			Intent intent = new Intent();
			intent.setClass(MainActivity.this, Novel_Detail_Act.class);
			intent.putExtra("bid", limitFreeBooksFree.get(position).getBid());
			intent.putExtra("cate_id", limitFreeBooksFree.get(position).getCate_id());
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
		} else if (parent == godGrid) {

			// The god grids send only the bid, with no cate_id extra.
			Intent intent = new Intent();
			intent.setClass(MainActivity.this, Novel_Detail_Act.class);
			intent.putExtra("bid", boyGoodBooks.get(position).getBid());
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
		} else if (parent == godGridFree) {

			Intent intent = new Intent();
			intent.setClass(MainActivity.this, Novel_Detail_Act.class);
			intent.putExtra("bid", godBooksFree.get(position).getBid());
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
		}
	}

	// Builds a bottom sheet that fills the screen width and slides with dialogStyle; the Dialog
	// here is a local variable, separate from the contentDialog field. A null book still shows the
	// sheet, with the default cover and placeholder text. The three rows pass the book to their
	// listeners, and the delete row also passes the shelf position and the dialog.
	public void showBookInforDialog(BookDetail book, int shelfPosition) {

		Dialog contentDialog = new Dialog(MainActivity.this, R.style.Dialog);

		View contentView = LayoutInflater.from(MainActivity.this).inflate(
				R.layout.activity_book_infor_dialog_layout, null);

		contentDialog.setCancelable(true);
		Window win = contentDialog.getWindow();
		win.setGravity(Gravity.BOTTOM);
		win.setWindowAnimations(R.style.dialogStyle);
		win.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		win.setAttributes(lp);
		contentDialog.setContentView(contentView);
		contentDialog.show();

		ImageView bookCover = (ImageView) contentView
				.findViewById(R.id.book_cover_pop_iv);
		TextView bookName = (TextView) contentView
				.findViewById(R.id.book_name_pop_tv);
		TextView bookAuthor = (TextView) contentView
				.findViewById(R.id.book_author_pop_tv);
		LinearLayout bookDetail = (LinearLayout) contentView
				.findViewById(R.id.book_detail_ll);
		LinearLayout bookDelete = (LinearLayout) contentView
				.findViewById(R.id.book_delete_ll);
		LinearLayout bookShare = (LinearLayout) contentView
				.findViewById(R.id.book_share_ll);

		if (book != null) {
			// The cover is loaded through ImageLoader only for a non-empty pic; otherwise the
			// default shelf drawable is used.
			if (book.getPic() != null && !"".equals(book.getPic())) {
				imageLoader.displayImage(book.getPic(), bookCover, options);
			} else {
				bookCover.setImageResource(R.drawable.bookshelf_new_icon);
			}
			bookName.setText(book.getBookname());
			bookAuthor.setText(book.getWname());
		} else {
			bookCover.setImageResource(R.drawable.bookshelf_new_icon);
			bookName.setText("内容缺失");
			bookAuthor.setText("内容缺失");
		}

		bookDetail.setOnClickListener(new NovelDetailClickListener(this, book,
				contentDialog));

		bookDelete.setOnClickListener(new DeleteBookClickListener(this, book,
				shelfPosition, contentDialog));
		bookShare.setOnClickListener(new BookItemClickListener(this, book));

	}

	// Package-level static bridge so code outside this class can reach the private
	// showShareBookDialog.
	static void shareBookOf(MainActivity activity, BookDetail book) {
		activity.showShareBookDialog(book);
	}

	// Sharing needs a stored uid. With one, the share board gets the book's bid, intro, pic and
	// name with the "shareBook" type; without one, the login toast is shown. The null test comes
	// second but still covers null, because "".equals(null) is false.
	private void showShareBookDialog(BookDetail book) {

		if (!"".equals(MyApp.getPreference("uid"))
				&& MyApp.getPreference("uid") != null) {

			new ShareBoardDialog(R.style.Dialog, MainActivity.this, book
					.getBid(), book.getIntro(), book.getPic(), book.getBookname(),
					"shareBook").show();

		} else {
			ToastUtils.show(MainActivity.this,
					getResources().getString(R.string.login_toast),
					Toast.LENGTH_SHORT);
		}
	}

	// Deletes the book from the local shelf table and counts success only when exactly one row is
	// removed; any other count shows the failure toast. On success the entry at shelfPosition
	// leaves shelfItems, so that position must still point at the same book, and messages 1 and 20
	// are sent to uiHandler. The sheet is dismissed in both cases.
	final void deleteNovelFromShelf(String novelID, int shelfPosition, Dialog d) {

		// The DAO is created on first use, here and in loadShelfList.
		if (bookshelfDao == null)
			bookshelfDao = new NativeBookDao(MainActivity.this);
		if (bookshelfDao.deleteByNovelId(novelID) == 1) {
			ToastUtils.show(MainActivity.this, "删除成功", Toast.LENGTH_SHORT);
			shelfItems.remove(shelfPosition);

			uiHandler.sendEmptyMessage(1);
			uiHandler.sendEmptyMessage(20);
			d.dismiss();
		} else {
			ToastUtils.show(MainActivity.this, "删除失败", Toast.LENGTH_SHORT);
			d.dismiss();
		}
	}

	// Shows a progress dialog that cannot be cancelled. DeleteNovelCallback receives the id, the
	// sheet and the shelf position.
	public void deleteBook(String novelID, int shelfPosition, Dialog dialog) {

		// setCancelable(false) keeps the user from closing the dialog while the delete request is
		// in flight.
		loadingDialog = new LoadingAnimDialog(this, R.style.Dialog, "正在删除书籍···");
		loadingDialog.show();
		loadingDialog.setCancelable(false);

		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", MyApp.getPreference("uid"));
		params.addBodyParameter("bid", novelID);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				AppContext.getAppConfig().deleteBookUrl, params,
				new DeleteNovelCallback(this, novelID, dialog, shelfPosition));

	}

	// Online, fetches the shelf from the server. Offline, it flips needReload on each call, loads
	// the local shelf on a new thread with type 1, shows the network toast and calls
	// finishRefresh(1), which only resets currentTabIndex.
	public void getBookShelfListReq() {

		if (NetworkUtil.getNetworkType(MainActivity.this) != 0) {

			requestShelfList();

		} else {

			needReload = !needReload;
			loadShelfAsync(1);
			ToastUtils.show(MainActivity.this, R.string.network_error,
					Toast.LENGTH_SHORT);
			finishRefresh(1);
		}
	}

	// uid and isShowImage are read again so that values stored while another screen was on top are
	// used. The receiver is registered on every resume, and read history is reloaded on the main
	// thread before the shelf thread starts. The wave animation started here is cancelled in
	// onPause.
	@Override
	protected void onResume() {

		userId = MyApp.getPreference("uid");
		isShowImage = MyApp.getBPreference("isShowImage");

		this.registerBoradcastReceiver();

		loadReadHistory();
		loadShelfAsync(2);
		mWaveAnimator.start();

		super.onResume();
	}

	@Override
	protected void onPause() {
		mWaveAnimator.cancel();
		super.onPause();
	}

	// Replaces the shelf with the single "default_book_cover" placeholder and sends uiHandler the
	// same refresh messages, 1 and 20, that a delete sends.
	private void showDefaultShelfCover() {
		if (shelfItems != null) {
			shelfItems.clear();
		}
		BookDetail bd = new BookDetail();
		bd.setPic("default_book_cover");
		shelfItems.add(bd);

		uiHandler.sendEmptyMessage(1);
		uiHandler.sendEmptyMessage(20);

	}

	// Static bridge so code outside this class can start a shelf load.
	static void loadShelfOf(MainActivity activity, int type) {
		activity.loadShelfAsync(type);
	}

	// Starts a new thread on each call, so quick repeated calls can run BookshelfLoadTask
	// instances at the same time; the type is passed through unchanged.
	void loadShelfAsync(int type) {

		new Thread(new BookshelfLoadTask(this, type)).start();

	}

	// Replaces readHistory with everything the read-history table holds; openBookReader searches
	// this list.
	private void loadReadHistory() {
		readHistory = new ReadHistoryDao(this).queryReadHistoryAll();
	}

	// Opens the reader for a locally imported book. The bid is passed as both filePath and
	// novelId, reading starts at chapter "1" with isReadLocalFile set, and cover and intro are
	// empty.
	private void openNovelPager(BookDetail book) {

		Intent intent = new Intent();

		intent = new Intent(MainActivity.this, NovelPager_Act.class);
		intent.putExtra("filePath", book.getBid());
		intent.putExtra("novelId", book.getBid());
		intent.putExtra("bookName", book.getBookname());

		intent.putExtra("chapterCounts", book.getChapterCount());
		intent.putExtra("cover", "");
		intent.putExtra("novelintro", "");

		intent.putExtra("authorname", book.getWid());
		intent.putExtra("chapterId", "1");
		intent.putExtra("readPosition", book.getReadPosition());
		intent.putExtra("needPostion", "true");
		intent.putExtra("isReadLocalFile", true);
		startActivity(intent);
		overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);

	}

	void openBookReader(BookDetail book) {

		// With history present, the loop keeps the last entry whose novelId equals the bid, since
		// it does not stop at the first match. A missing entry or the text "null" falls back to
		// the first chapter id. A null bid throws NullPointerException at the comparison.
		if (readHistory.size() > 0) {

			String readProcess = null;
			for (int i = 0; i < readHistory.size(); i++) {

				if (book.getBid().equals(readHistory.get(i).getNovelId())) {
					readProcess = readHistory.get(i).getReadProcess();

				}
			}
			if (readProcess == null || "null".equals(readProcess)) {
				readProcess = book.getFirst_chapter_id();
			}

			FileStorage fileStorage = FileStorage.getInstance();
			// The cache folder is the download directory plus "novelcache/" and the bid, and a
			// trailing slash is added in the extra; for bid 123 the path ends in
			// "novelcache/123/".
			String path = fileStorage.getDownloadFile() + "novelcache/"
					+ String.valueOf(book.getBid());

			Intent intent = new Intent();

			intent = new Intent(MainActivity.this, NovelPager_Act.class);
			intent.putExtra("filePath", path + "/");
			intent.putExtra("novelId", book.getBid());
			intent.putExtra("bookName", book.getBookname());
			intent.putExtra("chapterCounts", book.getChapterCount());
			intent.putExtra("cover", book.getPic());
			intent.putExtra("chapterId", readProcess);
			intent.putExtra("authorname", book.getWid());
			intent.putExtra("novelintro", book.getIntro());
			intent.putExtra("readPosition", book.getReadPosition());
			intent.putExtra("needPostion", "true");
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);

		} else {

			// Without any history, the book opens at its first chapter id; the other extras match
			// the branch above.
			FileStorage fileStorage = FileStorage.getInstance();
			String path = fileStorage.getDownloadFile() + "novelcache/"
					+ String.valueOf(book.getBid());

			Intent intent = new Intent();

			intent = new Intent(MainActivity.this, NovelPager_Act.class);
			intent.putExtra("filePath", path + "/");
			intent.putExtra("novelId", book.getBid());
			intent.putExtra("bookName", book.getBookname());

			intent.putExtra("chapterCounts", book.getChapterCount());
			intent.putExtra("cover", book.getPic());
			intent.putExtra("chapterId", book.getFirst_chapter_id());

			intent.putExtra("authorname", book.getWid());
			intent.putExtra("novelintro", book.getIntro());
			intent.putExtra("readPosition", book.getReadPosition());
			intent.putExtra("needPostion", "true");
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);

		}
	}

	// Adds the dots, lets IndicatorSelectedListener follow the gallery selection and posts
	// AutoScrollTask after bannerInterval; cancelDelayedTasks removes it again through the
	// bannerTask reference.
	private void startBannerLoop() {
		addIndicatorDots();
		bookstoreGallery.setOnItemSelectedListener(new IndicatorSelectedListener(this));

		bannerTask = new AutoScrollTask(this);
		bannerHandler.postDelayed(bannerTask, bannerInterval);

	}

	// Creates indicatorCount dots with the first one filled. Each dot takes weight 1.0 and margins
	// of 5 and 10 given in raw pixels, not dp.
	private void addIndicatorDots() {

		for (int i = 0; i < indicatorCount; i++) {
			ImageView dot = new ImageView(MainActivity.this);
			if (i == 0) {
				dot.setBackgroundResource(R.drawable.yuandian_point);

			} else {
				dot.setBackgroundResource(R.drawable.yuandian_empty);
			}
			bannerIndicator.addView(dot);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
			params.setMargins(5, 10, 5, 10);
			dot.setLayoutParams(params);

		}
	}

	// Clears the bookstore headlines before the request so BannerFirstCallback starts from an
	// empty list; requestHeadlines does the same for the free page, with BannerSecondCallback on
	// the same URL.
	private void requestBannerData() {
		if (headlines != null) {
			headlines.clear();
		}

		bookstoreRequest = new HttpUtils()
				.send(HttpRequest.HttpMethod.POST,
						AppContext.getAppConfig().headlinesUrl,
						new BannerFirstCallback(this));

	}

	private void requestHeadlines() {
		if (headlinesFree != null) {
			headlinesFree.clear();
		}

		bookstoreRequest = new HttpUtils()
				.send(HttpRequest.HttpMethod.POST,
						AppContext.getAppConfig().headlinesUrl,
						new BannerSecondCallback(this));

	}

	// Requests up to 100 shelf books from shelfOffset with type 1. The handle is kept so
	// cancelShelfRequest can stop it when another tab's data is fetched.
	private void requestShelfList() {

		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", MyApp.getPreference("uid"));
		params.addBodyParameter("offset", String.valueOf(shelfOffset));
		params.addBodyParameter("page_size", "100");
		params.addBodyParameter("type", "1");

		shelfRequest = httpUtils.send(HttpRequest.HttpMethod.POST,
				AppContext.getAppConfig().shelfListUrl, params,
				new BookListSyncCallback(this));

	}

	// Reads the sort choice stored under shelfBookSort, 0 when unset, and replaces the public
	// shelfList field with the query result before returning that same list.
	protected List<BookDetail2> loadShelfList() {

		int shelfSortByUpdate = MyApp.getIntPreference("shelfBookSort", 0);

		if (bookshelfDao == null)
			bookshelfDao = new NativeBookDao(MainActivity.this);

		shelfList = bookshelfDao.queryAll(shelfSortByUpdate, false);

		return shelfList;
	}

	// Binds the views that live outside the pages and sends their clicks to onClick. searchLayout
	// and topSearchLayout are found by the same id, so both fields refer to one view.
	private void bindTopViews() {

		imageLoader = ImageLoaderConfig.getImageLoader();
		options = ImageLoaderConfig.getOptions();

		topLayout = (RelativeLayout) findViewById(R.id.top_layout_rl);
		topShuchengLayout = (RelativeLayout) findViewById(R.id.top_shucheng);
		topSearchLayout = (RelativeLayout) findViewById(R.id.searchrl);

		mainPager = (IndexViewPager) findViewById(R.id.id_viewpage);
		bookshelfTab = (LinearLayout) findViewById(R.id.mbookshelf_layout);
		bookstoreTab = (LinearLayout) findViewById(R.id.mbookstore_layout);
		freeTab = (LinearLayout) findViewById(R.id.mfree_layout);
		friendTab = (LinearLayout) findViewById(R.id.id_tab_frd);
		settingsTab = (LinearLayout) findViewById(R.id.id_tab_settings);
		bookshelfIcon = (ImageView) findViewById(R.id.bookshelfImg);
		bookstoreIcon = (ImageView) findViewById(R.id.bookstoreImg);
		freeIcon = (ImageView) findViewById(R.id.freeImg);
		findIcon = (ImageView) findViewById(R.id.id_tab_frd_img);
		settingsIcon = (ImageView) findViewById(R.id.id_tab_settings_img);
		signInIcon = (ImageView) findViewById(R.id.top_signin_img);
		topLeftText = (TextView) findViewById(R.id.top_left_tv);
		topCenterText = (TextView) findViewById(R.id.top_center_tv);
		topCenterText.setOnClickListener(this);
		searchLayout = (RelativeLayout) findViewById(R.id.searchrl);
		categoryText = (TextView) findViewById(R.id.fenlei);
		guideShelfImage = (ImageView) findViewById(R.id.guide_iv);
		guideShelfImage.setOnClickListener(this);
		guideFindImage = (ImageView) findViewById(R.id.guide_iv_find);
		guideFindImage.setOnClickListener(this);
		bookshelfTab.setOnClickListener(this);
		bookstoreTab.setOnClickListener(this);
		freeTab.setOnClickListener(this);
		friendTab.setOnClickListener(this);
		settingsTab.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		signInIcon.setOnClickListener(this);
		categoryText.setOnClickListener(this);

	}

	private void setupPagerListener() {
		mainPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	// Records the page as currentTab and sets only the pressed image for it; resetting the other
	// icons is left to updateTabColors.
	public void slidePage(int position) {
		currentTab = position;
		if (position == 0) {
			bookshelfIcon.setImageResource(R.drawable.tab_weixin_pressed);

		} else if (position == 1) {
			bookstoreIcon.setImageResource(R.drawable.tab_address_pressed);

		} else if (position == 2) {
			freeIcon.setImageResource(R.drawable.free_red);
		} else if (position == 3) {

			findIcon
					.setImageResource(R.drawable.tab_find_frd_pressed);

		} else if (position == 4) {

			settingsIcon
					.setImageResource(R.drawable.tab_settings_pressed);
		}

	}

	// Cancels only when a shelf request has been sent at least once.
	final void cancelShelfRequest() {
		if (shelfRequest != null) {
			shelfRequest.cancel();
		}
	}

	// Both handles are cancelled together whenever the shelf or find data is fetched.
	final void cancelFreeRequests() {
		if (freeRequest != null) {
			freeRequest.cancel();
		}
		if (headlineRequest != null) {
			headlineRequest.cancel();
		}

	}

	private void cancelFindRequest() {
		if (findRequest != null) {
			findRequest.cancel();
		}
	}

	@SuppressLint("InflateParams")
	private void initTabViews() {
		LayoutInflater inflater = LayoutInflater.from(this);
		// The five pages are inflated without a parent and added in tab order, which mainPager and
		// chooseBtn rely on.
		View shelfPageView = inflater.inflate(R.layout.tab_bookshelf, null);
		View categoryFragmentView = inflater.inflate(R.layout.tab_fragment, null);
		View freePageView = inflater.inflate(R.layout.tab_free, null);
		View findPageView = inflater.inflate(R.layout.tab_find, null);
		View userPageView = inflater.inflate(R.layout.tab_user, null);
		pageViews.add(shelfPageView);
		pageViews.add(categoryFragmentView);
		pageViews.add(freePageView);
		pageViews.add(findPageView);
		pageViews.add(userPageView);

		mainPagerAdapter = new ViewPagerAdapter(this);

		bookshelfTabText = (TextView) findViewById(R.id.tab_bookshelf_text);
		bookstoreTabText = (TextView) findViewById(R.id.tab_bookstore_text);
		freeTabText = (TextView) findViewById(R.id.tab_free_text);
		findTabText = (TextView) findViewById(R.id.tab_find_text);
		userTabText = (TextView) findViewById(R.id.tab_user_text);

		shelfGrid = (MyNonScrollGridView) shelfPageView
				.findViewById(R.id.bookshelf_gridview_gv);
		emptyShelfText = (TextView) shelfPageView.findViewById(R.id.nulldong);
		shelfCoverImage = (ImageView) shelfPageView
				.findViewById(R.id.book_cover_iv_shelf);
		shelfBookNameText = (TextView) shelfPageView
				.findViewById(R.id.bookshelf_book_name_tv);
		shelfChapterCountText = (TextView) shelfPageView
				.findViewById(R.id.bookshelf_book_chaptercount_tv);
		chapterProgressText = (TextView) shelfPageView
				.findViewById(R.id.book_chapter_progress_tv);
		continueReadText = (TextView) shelfPageView
				.findViewById(R.id.bookshelf_continue_read_tv);
		shelfRightButton = (ImageButton) shelfPageView
				.findViewById(R.id.bookshelf_right_ib);
		unreadLayout = (RelativeLayout) shelfPageView
				.findViewById(R.id.bookshelf_unread_rl);

		shelfRightButton.setOnClickListener(this);
		continueReadText.setOnClickListener(this);
		shelfCoverImage.setOnClickListener(this);
		emptyShelfText.setOnClickListener(this);

		tabCursor = (ImageView) categoryFragmentView.findViewById(R.id.cursor);
		// The cursor width is taken from the decoded drawable's bitmap.
		tabCursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.aa).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		//获取游标移动偏移量
		tabCursorOffset = ((dm.widthPixels / 4) - tabCursorWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(tabCursorOffset, 0);
		tabCursor.setImageMatrix(matrix);

		int width = getWindowManager().getDefaultDisplay().getWidth();

		// A fixed translation of a quarter width, kept after the animation ends, places the cursor
		// under the second tab to match the category pager opening on item 1.
		Animation animation = new TranslateAnimation(width / 4, width / 4, 0, 0);
		animation.setFillAfter(true);//True:图片停在动画结束位置
		animation.setDuration(300);

		tabCursor.startAnimation(animation);

		tabFeaturedText = (TextView) categoryFragmentView.findViewById(R.id.tab_1);
		tabBoyText = (TextView) categoryFragmentView.findViewById(R.id.tab_2);
		tabGirlText = (TextView) categoryFragmentView.findViewById(R.id.tab_3);
		tabPublishedText = (TextView) categoryFragmentView.findViewById(R.id.tab_4);

		// The second tab starts at 17 in black and the others at 13, the same sizes onPageSelected
		// gives position 1.
		tabFeaturedText.setTextSize(13);
		tabBoyText.setTextColor(Color.parseColor("#000000"));

		tabGirlText.setTextSize(13);
		tabBoyText.setTextSize(17);
		tabPublishedText.setTextSize(13);
		tabFeaturedText.setText("精选");
		tabBoyText.setText("男生");
		tabGirlText.setText("女生");
		tabPublishedText.setText("出版");

		tabFeaturedText.setOnClickListener(new TabClickListener(0));
		tabBoyText.setOnClickListener(new TabClickListener(1));
		tabGirlText.setOnClickListener(new TabClickListener(2));
		tabPublishedText.setOnClickListener(new TabClickListener(3));

		categoryPager = (ViewPager) categoryFragmentView.findViewById(R.id.vPageraa);
		fragments = new ArrayList<Fragment>();

		// Fragment i in this list is the page for tab i; the strings passed to newInstance are
		// used as given.
		fragments.add(FourFragment.newInstance("3"));
		fragments.add(TwoFragment.newInstance("1"));
		fragments.add(OneFragment.newInstance("0"));
		fragments.add(ThreeFragment.newInstance("2"));

		categoryPager.setAdapter(new CategoryPagerAdapter(getSupportFragmentManager(), fragments));
		categoryPager.setCurrentItem(1);
		// A limit of 3 keeps all four category fragments alive, alongside CategoryPagerAdapter's
		// empty destroyItem.
		categoryPager.setOffscreenPageLimit(3);
		// MyOnPageChangeListener computes its cursor step when it is constructed, so it must be
		// created after tabCursorOffset and tabCursorWidth are set above.
		categoryPager.setOnPageChangeListener(new MyOnPageChangeListener());

		// The bookstore and free layouts are inflated separately; freeView later becomes the
		// header of the free page's list.
		bookstoreView = getLayoutInflater().inflate(
				R.layout.bookstore_layout, null);
		bookstoreLayout = (LinearLayout) bookstoreView
				.findViewById(R.id.bookstore_lin);
		commentPager = (ViewPager) bookstoreView
				.findViewById(R.id.comment_viewpager);
		indicatorLayout = (LinearLayout) bookstoreView
				.findViewById(R.id.layout_circle);
		featuredGrid = (MyNonScrollGridView) bookstoreView
				.findViewById(R.id.xk_gridview);
		featuredNameText = (TextView) bookstoreView
				.findViewById(R.id.xk_name_tv);
		featuredCoverImage = (ImageView) bookstoreView
				.findViewById(R.id.xk_cover_img);
		featuredRow = (RelativeLayout) bookstoreView
				.findViewById(R.id.rl_xk);
		featuredRow.setOnClickListener(this);
		featuredIntroText = (TextView) bookstoreView
				.findViewById(R.id.xk_intro_tv);
		featuredAuthorText = (TextView) bookstoreView
				.findViewById(R.id.xk_author_tv);
		featuredFinishText = (TextView) bookstoreView
				.findViewById(R.id.xk_isfinish_tv);
		featuredCategoryText = (TextView) bookstoreView
				.findViewById(R.id.xkcatetv);
		thousandGrid = (MyNonScrollGridView) bookstoreView
				.findViewById(R.id.the_thousand_listview);
		boyGoodsList = (MyListView) bookstoreView
				.findViewById(R.id.boy_goods_listview);
		goodBookList = (MyListView) bookstoreView
				.findViewById(R.id.goodbook_listview);
		commentDownList = (MyListView) bookstoreView
				.findViewById(R.id.comment_down_listview);
		bestSellingList = (MyListView) bookstoreView
				.findViewById(R.id.bestselling_listview);
		editorRow = (RelativeLayout) bookstoreView
				.findViewById(R.id.editor_rl);
		latestRow = (RelativeLayout) bookstoreView
				.findViewById(R.id.thelatest_rl);
		thousandRow = (RelativeLayout) bookstoreView
				.findViewById(R.id.thousands_rl);
		limitTimeText = (TextView) bookstoreView
				.findViewById(R.id.limit_time_price_tv);
		godRow = (RelativeLayout) bookstoreView
				.findViewById(R.id.the_god_rl);
		goodBookRow = (RelativeLayout) bookstoreView
				.findViewById(R.id.goodbook_rl);
		bookstoreGallery = (XhYdGallery) bookstoreView
				.findViewById(R.id.bookstore_bottom_gallery);
		bannerIndicator = (LinearLayout) bookstoreView
				.findViewById(R.id.bookstore_bottom_lin);
		hotUpGrid = (MyNonScrollGridView) bookstoreView
				.findViewById(R.id.bookstore_hot_up_recomment_gridview);
		hotRecommendRow = (RelativeLayout) bookstoreView
				.findViewById(R.id.hot_recomment_rl);
		hotDownGrid = (MyNonScrollGridView) bookstoreView
				.findViewById(R.id.bookstore_hot_down_recomment_gridview);
		countdownText = (TextView) bookstoreView
				.findViewById(R.id.book_limit_time_tv);
		editorGrid = (MyNonScrollGridView) bookstoreView
				.findViewById(R.id.editor_gridview);
		godGrid = (MyNonScrollGridView) bookstoreView
				.findViewById(R.id.the_god_gridview);
		limitFreeGrid = (MyNonScrollGridView) bookstoreView
				.findViewById(R.id.limit_free_gridview);
		editorGrid.setOnItemClickListener(this);
		godGrid.setOnItemClickListener(this);
		limitFreeGrid.setOnItemClickListener(this);

		headlineText = (VerticalScrollTextView) bookstoreView
				.findViewById(R.id.bookstore_everyday_headlines_tv);
		headlineText.setOnClickListener(this);

		boyRankRow = (RelativeLayout) bookstoreView
				.findViewById(R.id.boy_rank_ll);
		girlRankRow = (RelativeLayout) bookstoreView
				.findViewById(R.id.girl_rank_ll);
		publishedRankRow = (RelativeLayout) bookstoreView
				.findViewById(R.id.published_rank_ll);
		rankRow = (RelativeLayout) bookstoreView
				.findViewById(R.id.rank_rank_ll);
		bookstoreChangeLayout = (LinearLayout) bookstoreView.findViewById(R.id.changell);
		bookstoreChangeLayout.setOnClickListener(this);

		boyRankRow.setOnClickListener(this);
		girlRankRow.setOnClickListener(this);
		publishedRankRow.setOnClickListener(this);
		rankRow.setOnClickListener(this);

		freeView = getLayoutInflater().inflate(
				R.layout.free_layout, null);
		limitFreeGridFree = (MyNonScrollGridView) freeView
				.findViewById(R.id.limit_free_gridview_F);
		limitFreeGridFree.setOnItemClickListener(this);
		featuredGridFree = (MyNonScrollGridView) freeView
				.findViewById(R.id.xk_gridview_f);
		featuredNameTextFree = (TextView) freeView
				.findViewById(R.id.xk_name_tv_f);
		featuredCoverImageFree = (ImageView) freeView
				.findViewById(R.id.xk_cover_img_f);
		featuredRowFree = (RelativeLayout) freeView
				.findViewById(R.id.rl_xk_f);
		featuredRowFree.setOnClickListener(this);
		featuredIntroTextFree = (TextView) freeView
				.findViewById(R.id.xk_intro_tv_f);
		featuredAuthorTextFree = (TextView) freeView
				.findViewById(R.id.xk_author_tv_f);
		featuredFinishTextFree = (TextView) freeView
				.findViewById(R.id.xk_isfinish_tv_f);
		featuredCategoryTextFree = (TextView) freeView
				.findViewById(R.id.xkcatetv_f);
		thousandGridFree = (MyNonScrollGridView) freeView
				.findViewById(R.id.the_thousand_listview_f);
		editorGridFree = (MyNonScrollGridView) freeView
				.findViewById(R.id.editor_gridview_F);
		godGridFree = (MyNonScrollGridView) freeView
				.findViewById(R.id.the_god_gridview_F);
		editorGridFree.setOnItemClickListener(this);
		godGridFree.setOnItemClickListener(this);

		headlineTextFree = (VerticalScrollTextView) freeView
				.findViewById(R.id.bookstore_everyday_headlines_tv_F);
		headlineTextFree.setOnClickListener(this);
		freeChangeLayout = (LinearLayout) freeView.findViewById(R.id.changell_F);
		freeChangeLayout.setOnClickListener(this);

		cardLeftButton = (ImageButton) findPageView.findViewById(R.id.leftaa);
		cardRightButton = (ImageButton) findPageView.findViewById(R.id.rightaa);
		cardUpButton = (ImageButton) findPageView.findViewById(R.id.upaa);
		cardDownButton = (ImageButton) findPageView.findViewById(R.id.downaa);

		cardLeftButton.setOnClickListener(this);
		cardRightButton.setOnClickListener(this);
		cardUpButton.setOnClickListener(this);
		cardDownButton.setOnClickListener(this);
		cardStack = (StackCardsView) findPageView.findViewById(R.id.cards);
		cardStack.addOnCardSwipedListener(this);

		cardAdapter = new com.briviren.widget.CardAdapter();
		cardStack.setAdapter(cardAdapter);

		// 卡片数据在后台线程加载，结果回到主线程
		loaderReplyHandler = new Handler(this);
		// loaderHandler runs on the HandlerThread and loaderReplyHandler on the main looper, and
		// both deliver to handleMessage. The MSG_LOAD_BOOKS queued at the end therefore calls
		// requestCardBooks(0) on the loader thread as soon as it starts.
		loaderThread = new HandlerThread("data_loader");
		loaderThread.start();
		loaderHandler = new Handler(loaderThread.getLooper(), this);
		loaderHandler.obtainMessage(MSG_LOAD_BOOKS).sendToTarget();

		// userView becomes the header of the user page's list below.
		userView = getLayoutInflater().inflate(R.layout.user_layout, null);
		consumeRecordRow = (RelativeLayout) userView.findViewById(R.id.rl_2);
		messageRow = (RelativeLayout) userView.findViewById(R.id.rl_3);
		readCardRow = (RelativeLayout) userView.findViewById(R.id.rl_4);
		readCardRow.setOnClickListener(this);

		serviceRow = (RelativeLayout) userView.findViewById(R.id.rl_kefu);
		serviceRow.setOnClickListener(this);

		userSignInIcon = (ImageView) userView.findViewById(R.id.siginin);
		userSignInIcon.setOnClickListener(this);

		agreementText = (TextView) userView.findViewById(R.id.yinsia);
		privacyText = (TextView) userView.findViewById(R.id.xieyia);

		agreementText.setOnClickListener(this);
		privacyText.setOnClickListener(this);

		// The wave view gets a square shape, the default colours and a border of width
		// mBorderWidth; mWaveAnimator drives it between onResume and onPause.
		WaveView waveView = (WaveView) userView.findViewById(R.id.wave);
		waveView.setBorder(mBorderWidth, mBorderColor);
		waveView.setShapeType(WaveView.ShapeType.SQUARE);
		waveView.setWaveColor(WaveView.DEFAULT_FRONT_COLOR, WaveView.DEFAULT_BEHIND_COLOR);
		mBorderColor = Color.parseColor("#44FFFFFF");
		waveView.setBorder(mBorderWidth, mBorderColor);
		mWaveAnimator = new WaveAnimator(waveView);

		welfareRow = (RelativeLayout) userView.findViewById(R.id.rl_fuli);
		inviteRow = (RelativeLayout) userView.findViewById(R.id.rl_yaoqing);
		welfareRow.setOnClickListener(this);
		pointsRow = (RelativeLayout) userView.findViewById(R.id.rl_jifen);
		pointsRow.setOnClickListener(this);
		inviteRow.setOnClickListener(this);
		rechargeRow = (RelativeLayout) userView.findViewById(R.id.rl_5);
		exceptionalRow = (RelativeLayout) userView.findViewById(R.id.rl_8);
		orderRow = (RelativeLayout) userView.findViewById(R.id.rl_9);
		settingRow = (RelativeLayout) userView.findViewById(R.id.rl_11);
		feedbackRow = (RelativeLayout) userView.findViewById(R.id.rl_12);
		avatarImage = (CircleImageView) userView
				.findViewById(R.id.user_head_img);
		shareIcon = (ImageView) userView.findViewById(R.id.user_share_iv);
		profileEditIcon = (ImageView) userView
				.findViewById(R.id.user_center_iv);
		shareIcon.setOnClickListener(this);
		profileEditIcon.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
		messageRedDot = (ImageView) userView
				.findViewById(R.id.message_center_red_point_iv);
		loginText = (TextView) userView.findViewById(R.id.user_login_tv);
		usernameText = (TextView) userView
				.findViewById(R.id.user_username_tv);
		vipRankIcon = (ImageView) userView.findViewById(R.id.viprankImg);
		balanceText = (TextView) userView
				.findViewById(R.id.balance);
		pointsText = (TextView) userView
				.findViewById(R.id.integral);

		attentionLayout = (LinearLayout) userView
				.findViewById(R.id.user_attention_ll);
		attentionCountText = (TextView) userView
				.findViewById(R.id.user_attention_tv);
		fansLayout = (LinearLayout) userView
				.findViewById(R.id.user_fans_ll);
		fansCountText = (TextView) userView.findViewById(R.id.user_fans_tv);
		messageLayout = (LinearLayout) userView
				.findViewById(R.id.user_msg_ll);
		messageCountText = (TextView) userView
				.findViewById(R.id.user_msg_tv);
		moneyText = (TextView) userView.findViewById(R.id.user_money_tv);

		attentionLayout.setOnClickListener(this);
		fansLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		loginText.setOnClickListener(this);
		avatarImage.setOnClickListener(this);

		editorRow.setOnClickListener(this);
		latestRow.setOnClickListener(this);
		thousandRow.setOnClickListener(this);
		godRow.setOnClickListener(this);
		goodBookRow.setOnClickListener(this);
		limitTimeText.setOnClickListener(this);
		hotRecommendRow.setOnClickListener(this);

		consumeRecordRow.setOnClickListener(this);
		messageRow.setOnClickListener(this);
		rechargeRow.setOnClickListener(this);
		exceptionalRow.setOnClickListener(this);
		orderRow.setOnClickListener(this);
		settingRow.setOnClickListener(this);
		feedbackRow.setOnClickListener(this);

		sideList = (ListView) freePageView.findViewById(R.id.free_listview);
		// Headers are added before setAdapter, which ListView requires on older Android versions.
		sideList.addHeaderView(freeView);
		ChannelListAdapter freeAdapter = new ChannelListAdapter(MainActivity.this);
		sideList.setAdapter(freeAdapter);
		userList = (ListView) userPageView.findViewById(R.id.user_listview);
		userList.addHeaderView(userView);
		ChannelListAdapter adapter = new ChannelListAdapter(MainActivity.this);
		userList.setAdapter(adapter);

		refreshLayout = (SwipeRefreshLayout) userPageView.findViewById(R.id.user_swiperefreshlayout);
		refreshLayout.setColorSchemeResources(R.color.button_color, R.color.button_color, R.color.button_color, R.color.button_color);
		// A pull on the user page goes to RefreshListener; the spinner stops only through
		// finishRefresh with MSG_REFRESH_DONE.
		refreshLayout.setOnRefreshListener(new RefreshListener(this));

		mainPager.setAdapter(mainPagerAdapter);
		// The screen opens on the bookstore page, index 1, and selectBookstoreTab styles the bar
		// and header to match.
		mainPager.setCurrentItem(1);
		selectBookstoreTab();

		shelfGrid.setOnItemClickListener(this);

		bookstoreGallery.setOnItemClickListener(this);
		hotUpGrid.setOnItemClickListener(this);
		hotDownGrid.setOnItemClickListener(this);
		featuredGrid.setOnItemClickListener(this);
		featuredGridFree.setOnItemClickListener(this);
		thousandGrid.setOnItemClickListener(this);
		thousandGridFree.setOnItemClickListener(this);
		bestSellingList.setOnItemClickListener(this);
		boyGoodsList.setOnItemClickListener(this);
		commentDownList.setOnItemClickListener(this);
		goodBookList.setOnItemClickListener(this);

	}

	// Copies the bid, name and pic of the first topBookCount (9) entries of thousandBooks into new
	// objects; fewer than 9 entries throws IndexOutOfBoundsException.
	private List<BookDetail> copyTopBooks() {
		List<BookDetail> shelfTopBooks = new ArrayList<BookDetail>();
		for (int i = 0; i < topBookCount; i++) {
			BookDetail book = new BookDetail();

			book.setBid(thousandBooks.get(i).getBid());
			book.setBookname(thousandBooks.get(i).getBookname());
			book.setPic(thousandBooks.get(i).getPic());

			shelfTopBooks.add(book);
		}
		return shelfTopBooks;
	}

	// Builds a three-column grid for one page of books. categoryGrid is reassigned on each call,
	// so it refers to the grid built last.
	private View createBookGrid(Context context, List<BookDetail> bookItems) {
		categoryGrid = new GridView(context);
		categoryGrid.setNumColumns(3);
		categoryGrid.setSelector(R.drawable.bg_alibuymenu_states);
		BookGroupAdapter bookGroupAdapter = new BookGroupAdapter(this,
				bookItems);
		categoryGrid.setAdapter(bookGroupAdapter);
		categoryGrid.setOnItemClickListener(new ShelfItemClickListener(this));
		return categoryGrid;
	}

	// Splits the given list into pages of three: page i takes whichever of indices 3i to 3i + 2
	// exist. With 7 books and 3 pages, the pages hold 0–2, 3–5 and 6. The page count comes from
	// countBookPages, which measures copyTopBooks, not this list.
	private List<View> createBookPages(Context context,
			List<BookDetail> shelfItems) {
		List<View> gvs = new ArrayList<View>();
		int pageSize = countBookPages(shelfItems);
		int count = 3;
		for (int i = 0; i < pageSize; i++) {
			List<BookDetail> bookItems = new ArrayList<BookDetail>();
			for (int j = i * count; j < (i + 1) * count; j++) {
				if (j < shelfItems.size()) {
					bookItems.add(shelfItems.get(j));
				}
			}
			View categoryItem = createBookGrid(context, bookItems);
			gvs.add(categoryItem);

		}

		return gvs;
	}

	// Rounds the book count up to whole pages of three. 9 gives 3 with no remainder; 7 gives 2
	// plus 1 for the remainder; 2 gives 0, raised to 1; an empty list gives 0.
	private int countBookPages(List<BookDetail> shelfItems) {

		List<BookDetail> shelfTopBooks = copyTopBooks();
		int shelfPageSize = 0;
		if (!shelfTopBooks.isEmpty()) {
			int MAX_COUNT = 3;
			shelfPageSize = shelfTopBooks.size() / MAX_COUNT;
			int extraBooks = shelfTopBooks.size() % MAX_COUNT;
			if (shelfPageSize == 0 && extraBooks > 0) {
				shelfPageSize = 1;
			} else if (shelfPageSize > 0 && extraBooks == 0) {
			} else {
				shelfPageSize = shelfPageSize + 1;
			}

		}
		return shelfPageSize;
	}

	// Resets currentTabIndex, and stops the refresh spinner only for type MSG_REFRESH_DONE.
	protected void finishRefresh(int type) {
		currentTabIndex = 0;
		handleRefreshState(type);
	}

	private void handleRefreshState(int type) {

		switch (type) {

		case MSG_REFRESH_DONE:
			if (refreshLayout != null) {
				// setEnabled(true) lets the user pull to refresh again.
				refreshLayout.setRefreshing(false);
				refreshLayout.setEnabled(true);

			}

			break;
		default:
			break;
		}
	}

	// Offline, shows the cached profile, stops the spinner and shows the network toast. Online
	// with a uid, it fetches the profile and unread messages; without one, it stops the spinner
	// and opens the login screen.
	final void refreshUserInfo() {

		if (NetworkUtil.getNetworkType(MainActivity.this) == 0) {
			bindUserInfo();
			finishRefresh(MSG_REFRESH_DONE);
			ToastUtils.show(
					MainActivity.this,
					getResources().getString(R.string.network_error),
					Toast.LENGTH_SHORT);
		} else {
			if (!"".equals(MyApp.getPreference("uid"))
					&& MyApp.getPreference("uid") != null) {
				requestProfile();
				requestReadStatus();
			} else {
				finishRefresh(MSG_REFRESH_DONE);
				login();
			}

		}

	}

	// Unlike refreshUserInfo, a missing uid only binds the stored values, which shows the login
	// text, and opens no screen; online, it fetches the profile alone.
	private void checkUserRefresh() {
		if (!"".equals(MyApp.getPreference("uid"))
				&& MyApp.getPreference("uid") != null) {

			if (NetworkUtil.getNetworkType(MainActivity.this) == 0) {
				bindUserInfo();
				finishRefresh(MSG_REFRESH_DONE);
				ToastUtils
						.show(MainActivity.this, getResources().getString(R.string.network_error),
								Toast.LENGTH_SHORT);
			} else {
				requestProfile();

			}
		} else {
			bindUserInfo();
		}

	}

	// The logged-in layout is chosen when the username preference is non-empty. vip_rank goes
	// through Integer.parseInt, so a missing or non-numeric value throws NumberFormatException.
	// Ranks 0 to 9 pick badges v0 to v9, and any other number leaves the previous badge.
	@SuppressLint("WrongConstant")
	final void bindUserInfo() {

		if (!"".equals(MyApp.getPreference("username"))
				&& MyApp.getPreference("username") != null) {
			userView.invalidate();
			loginText.setVisibility(View.GONE);
			usernameText.setVisibility(View.VISIBLE);
			usernameText.setText(MyApp.getPreference("username"));
			balanceText.setText(MyApp.getPreference("money"));
			pointsText.setText(MyApp.getPreference("score"));
			vipRankIcon.setVisibility(View.VISIBLE);
			int rank = Integer.parseInt(MyApp.getPreference("vip_rank"));
			if (rank == 1) {
				vipRankIcon.setBackgroundResource(R.drawable.v1);
			} else if (rank == 2) {
				vipRankIcon.setBackgroundResource(R.drawable.v2);
			} else if (rank == 3) {
				vipRankIcon.setBackgroundResource(R.drawable.v3);
			} else if (rank == 4) {
				vipRankIcon.setBackgroundResource(R.drawable.v4);
			} else if (rank == 5) {
				vipRankIcon.setBackgroundResource(R.drawable.v5);
			} else if (rank == 6) {
				vipRankIcon.setBackgroundResource(R.drawable.v6);
			}
			else if (rank == 7) {
				vipRankIcon.setBackgroundResource(R.drawable.v7);
			}
			else if (rank == 8) {
				vipRankIcon.setBackgroundResource(R.drawable.v8);
			}
			else if (rank == 9) {
				vipRankIcon.setBackgroundResource(R.drawable.v9);
			}
			else if (rank == 0) {
				vipRankIcon.setBackgroundResource(R.drawable.v0);
			}
			attentionCountText.setText(MyApp.getPreference("follow"));
			fansCountText.setText(MyApp.getPreference("fensi"));
			messageCountText.setText(MyApp.getPreference("sixin"));
			moneyText.setText(MyApp.getPreference("money") + "喜阅币");

		} else {
			usernameText.setVisibility(View.GONE);
			loginText.setVisibility(View.VISIBLE);
			moneyText.setText("0喜阅币");
		}
		// Avatars whose address contains .jpg or .png are loaded through ImageLoader; any other
		// non-empty value sends message 100 to uiHandler.
		if (!"".equals(MyApp.getPreference("avatar"))
				&& MyApp.getPreference("avatar") != null) {
			if (MyApp.getPreference("avatar").contains(".jpg")
					|| MyApp.getPreference("avatar").contains(".png")) {
				imageLoader.displayImage(MyApp.getPreference("avatar"),
						avatarImage, options);
			} else {
				uiHandler.sendEmptyMessage(100);
			}
		}

	}

	// Cancels shelf and find requests only when a network is present.
	private void cancelPendingRequests() {
		if (NetworkUtil.getNetworkType(MainActivity.this) != 0) {
			cancelShelfRequest();
			cancelFindRequest();
		}
	}

	// Offline, shows the error layout when it has been assigned, plus the network toast.
	private void showOfflineState() {

		if (NetworkUtil.getNetworkType(MainActivity.this) == 0) {
			if (networkErrorLayout != null) {
				networkErrorLayout.setVisibility(View.VISIBLE);
			}
			ToastUtils.show(MainActivity.this, R.string.network_error,
					Toast.LENGTH_SHORT);
		}

	}

	private void selectShelfTab() {
		showTopView(0);
		chooseBtn(0);
		currentTab = 0;
	}

	private void selectBookstoreTab() {
		showTopView(1);
		chooseBtn(1);
		currentTab = 1;
	}

	private void selectFreeTab() {
		showTopView(2);
		chooseBtn(2);
		currentTab = 2;
	}

	private void selectFindTab() {
		showTopView(3);
		chooseBtn(3);
		currentTab = 3;
	}

	// The spinner is started before switching, and the tab click then ends it with
	// finishRefresh(MSG_REFRESH_DONE).
	private void selectSettingsTab() {
		refreshLayout.setRefreshing(true);
		showTopView(4);
		chooseBtn(4);
		currentTab = 4;
	}

	// Also used before a server sync, so the grid refills from empty.
	private void clearShelfBooks() {
		if (shelfItems != null) {
			shelfItems.clear();
		}

	}

	// Uses the userId field from the last onCreate or onResume. Online, it cancels the free and
	// find requests, resets the offset, clears the shelf and syncs. Offline, it shows the toast
	// and loads the local shelf with type 2. Without a user, it shows the placeholder.
	private void reloadShelf() {
		if (!"".equals(userId) && userId != null) {
			if (NetworkUtil.getNetworkType(MainActivity.this) != 0) {
				cancelFreeRequests();
				cancelFindRequest();
				shelfOffset = 0;
				clearShelfBooks();
				getBookShelfListReq();
			} else {
				ToastUtils.show(MainActivity.this, R.string.network_error,
						Toast.LENGTH_SHORT);
				loadShelfAsync(2);
			}
		} else {
			showDefaultShelfCover();
		}
	}

	@Override
	public void onClick(View v) {

		// Card buttons are checked first by identity, and their ids match no case below, so the
		// switch does nothing for them. Left, right and up dismiss with codes 1, 2 and 4, the same
		// codes onCardDismiss receives, so the right button also starts a collect.
		if (v == cardLeftButton) {
			cardStack.removeCover(1);
		} else if (v == cardRightButton) {
			cardStack.removeCover(2);
		} else if (v == cardUpButton) {
			cardStack.removeCover(4);
		} else if (v == cardDownButton) {
			// The down button opens the top card's details without removing the card.
			Intent detailIntent = new Intent();
			detailIntent.setClass(MainActivity.this, Novel_Detail_Act.class);
			detailIntent.putExtra("bid", cardBooks.get(cardIndex).getId());
			startActivity(detailIntent);
			overridePendingTransition(R.anim.tran_next_in,
					R.anim.tran_next_out);
		}

		// One Intent is shared by the cases; the cases that build intent1 use their own instead.
		Intent intent = new Intent();
		switch (v.getId()) {

		case R.id.rl_1:
			if (loggedIn) {

				intent.setClass(MainActivity.this, User_Infor_Act.class);
				startActivity(intent);
				overridePendingTransition(R.anim.tran_next_in,
						R.anim.tran_next_out);

			} else {

				ToastUtils.show(MainActivity.this,
						getResources().getString(R.string.login_toast),
						Toast.LENGTH_SHORT);

			}

			break;
		case R.id.limit_free_rl:
			intent.setClass(this, Rank_More_Act.class);
			intent.putExtra("TITLE", "限时免费");
			intent.putExtra("FLAG", "");
			intent.putExtra("ISTYPE", "YES");
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in,
					R.anim.tran_next_out);
			break;
		case R.id.top_center_tv:
			// Resets pageIndex, the offset that the two change buttons advance.
			pageIndex = 0;

			break;
		case R.id.guide_iv:
			// A tap on the shelf guide moves from step 1 to 2 and saves g_one; from step 2 it
			// hides the image and saves g_two.
			if (shelfGuideStep == 1) {
				shelfGuideStep = 2;
				MyApp.putPreference("g_one", true);
				showShelfGuideStep(shelfGuideStep);
			} else if (shelfGuideStep == 2) {
				guideShelfImage.setVisibility(View.GONE);
				MyApp.putPreference("g_two", true);
				shelfGuideStep = 3;

			}
			break;

		case R.id.guide_iv_find:
			if (findGuideStep == 3) {
				findGuideStep = 4;
				MyApp.putPreference("g_three", true);
				showFindGuideStep(findGuideStep);
			} else if (findGuideStep == 4) {
				guideFindImage.setVisibility(View.GONE);
				MyApp.putPreference("g_four", true);

			}
			break;
		case R.id.user_attention_ll:
			if (loggedIn) {

				intent.setClass(MainActivity.this, User_Attention_Act.class);

				intent.putExtra("userID", MyApp.getPreference("uid"));
				intent.putExtra("listType", 1);
				startActivity(intent);
				overridePendingTransition(R.anim.tran_next_in,
						R.anim.tran_next_out);

			} else {
				ToastUtils.show(MainActivity.this,
						getResources().getString(R.string.login_toast),
						Toast.LENGTH_SHORT);
			}

			break;
		case R.id.user_fans_ll:
			if (loggedIn) {

				intent.setClass(MainActivity.this, User_Attention_Act.class);

				intent.putExtra("userID", MyApp.getPreference("uid"));
				intent.putExtra("listType", 2);
				startActivity(intent);
				overridePendingTransition(R.anim.tran_next_in,
						R.anim.tran_next_out);

			} else {
				ToastUtils.show(MainActivity.this,
						getResources().getString(R.string.login_toast),
						Toast.LENGTH_SHORT);
			}

			break;

		// On the shelf page this button opens the sort popup; on the bookstore and free pages it
		// opens search.
		case R.id.bookshelf_right_ib:
			if (currentTab == 0) {
				showSortPopup(v);
			} else if (currentTab == 1) {
				intent.setClass(MainActivity.this, Search_Act.class);
				startActivity(intent);
				overridePendingTransition(R.anim.tran_next_in,
						R.anim.tran_next_out);
			} else if (currentTab == 2) {
				intent.setClass(MainActivity.this, Search_Act.class);
				startActivity(intent);
				overridePendingTransition(R.anim.tran_next_in,
						R.anim.tran_next_out);
			}

			break;
		case R.id.girl_rank_ll:
			intent.setClass(this, NewpaihangActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in,
					R.anim.tran_next_out);
			break;

		case R.id.rank_rank_ll:
			intent.setClass(this, Rank_More_Act.class);
			intent.putExtra("TITLE", "完结精品");
			intent.putExtra("FLAG", appConfig.finishedRankFlag);
			intent.putExtra("sex", "0");
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in,
					R.anim.tran_next_out);
			break;

		case R.id.published_rank_ll:
			intent.setClass(this, RankActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in,
					R.anim.tran_next_out);
			break;
		case R.id.boy_rank_ll:
			intent.setClass(this, CategoryActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in,
					R.anim.tran_next_out);
			break;

		case R.id.limit_time_price_tv:

			intent.setClass(MainActivity.this, Limit_Time_Price_Act.class);
			intent.putExtra("sex", "0");
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in,
					R.anim.tran_next_out);

			break;

		case R.id.changell:

			// Clears limitFreeBooks, moves the offset on by the page size of 3 and asks for the
			// next editor picks. pageIndex is shared with changell_F, so taps on both pages
			// advance one counter: 0, 3, 6.
			limitFreeBooks.clear();
			pageIndex += 3;
			requestEditorPicks();
			break;

		case R.id.bookstore_everyday_headlines_tv:

			// The empty check returns before the modulo, which would otherwise divide by zero.
			// headlineIndex may grow past the list size; with 5 headlines, index 7 % 5 picks item
			// 2.
			if (headlines.isEmpty()) {
				break;
			}
			intent.setClass(MainActivity.this, Novel_Detail_Act.class);
			intent.putExtra("bid",
					headlines.get(headlineIndex % headlines.size()).getBid());
			intent.putExtra("cate_id", "");
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in,
					R.anim.tran_next_out);

			break;
		case R.id.editor_rl:

			intent.setClass(this, Rank_More_Act.class);
			intent.putExtra("TITLE", "主编力荐");
			intent.putExtra("sex", "0");
			intent.putExtra("FLAG", AppContext.getAppConfig().editorRankFlag);
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in,
					R.anim.tran_next_out);

			break;

		case R.id.thelatest_rl:

			intent.setClass(this, Rank_More_Act.class);
			intent.putExtra("TITLE", "小酷精选");
			intent.putExtra("FLAG", AppContext.getAppConfig().selectedRankFlag);
			intent.putExtra("ISTYPE", "YES");
			intent.putExtra("sex", "0");
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in,
					R.anim.tran_next_out);

			break;

		case R.id.rl_xk: {

			Intent intent1 = new Intent();

			intent1.setClass(MainActivity.this, Novel_Detail_Act.class);
			// featuredBooks must hold at least one book, or get(0) throws
			// IndexOutOfBoundsException.
			intent1.putExtra("bid", featuredBooks.get(0).getBid());
			intent1.putExtra("cate_id", featuredBooks.get(0).getCate_id());
			startActivity(intent1);
			overridePendingTransition(R.anim.tran_next_in,
					R.anim.tran_next_out);

			break;
		}
		case R.id.thousands_rl:

			intent.setClass(this, Rank_More_Act.class);
			intent.putExtra("TITLE", "重磅推荐");
			intent.putExtra("FLAG", AppContext.getAppConfig().heavyRecommendFlag);
			intent.putExtra("ISTYPE", "YES");
			intent.putExtra("sex", "0");
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in,
					R.anim.tran_next_out);

			break;
		case R.id.hot_recomment_rl:

			intent.setClass(this, Rank_More_Act.class);
			intent.putExtra("TITLE", "火爆推荐");
			intent.putExtra("sex", "0");
			intent.putExtra("FLAG", AppContext.getAppConfig().hotRecommendFlag);
			intent.putExtra("ISTYPE", "NO");
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in,
					R.anim.tran_next_out);

			break;
		case R.id.the_god_rl:

			intent.setClass(this, Rank_More_Act.class);
			intent.putExtra("TITLE", "大神作品");
			intent.putExtra("sex", "0");
			intent.putExtra("FLAG", AppContext.getAppConfig().godWorksFlag);
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in,
					R.anim.tran_next_out);

			break;
		case R.id.goodbook_rl:

			intent.setClass(this, Rank_More_Act.class);
			intent.putExtra("TITLE", "夜半有鬼");
			intent.putExtra("sex", "0");
			intent.putExtra("FLAG", AppContext.getAppConfig().ghostRankFlag);
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in,
					R.anim.tran_next_out);

			break;

		// The shelf tab shows any pending guide, posts message 10 and switches tabs, then syncs
		// the shelf for a stored uid or shows the placeholder.
		case R.id.mbookshelf_layout:
			showShelfGuide();
			uiHandler.sendEmptyMessage(10);

			selectShelfTab();
			if (!"".equals(MyApp.getPreference("uid"))
					&& MyApp.getPreference("uid") != null) {
				reloadShelf();
			} else {
				showDefaultShelfCover();
			}
			finishRefresh(1);

			break;
		case R.id.mbookstore_layout:
			uiHandler.sendEmptyMessage(9);
			selectBookstoreTab();
			finishRefresh(2);
			break;
		case R.id.mfree_layout:
			uiHandler.sendEmptyMessage(9);
			selectFreeTab();
			// The free page's headlines and free list are fetched only while shelfLoaded is false,
			// after showOfflineState reports any missing network.
			if (!shelfLoaded) {
				showOfflineState();
				requestHeadlines();
				requestLimitFree();
			}

			finishRefresh(2);
			break;
		case R.id.id_tab_frd:
			showFindGuide();
			uiHandler.sendEmptyMessage(9);
			selectFindTab();
			// The find data is fetched while findLoaded is false.
			if (!findLoaded) {
				findAction();
			}
			finishRefresh(3);
			break;
		case R.id.id_tab_settings:
			uiHandler.sendEmptyMessage(10);
			selectSettingsTab();
			// The profile is checked while settingsLoaded is false; for a stored uid, the unread
			// messages are fetched on every visit.
			if (!settingsLoaded) {
				checkUserRefresh();
			}
			if (!"".equals(MyApp.getPreference("uid")) && MyApp.getPreference("uid") != null) {
				requestReadStatus();
			}
			finishRefresh(MSG_REFRESH_DONE);
			break;

		case R.id.changell_F:

			limitFreeBooksFree.clear();
			pageIndex += 3;
			requestFreePicks();
			break;

		case R.id.bookstore_everyday_headlines_tv_F:

			if (headlinesFree.isEmpty()) {
				break;
			}
			intent.setClass(this, Novel_Detail_Act.class);
			intent.putExtra("bid", headlinesFree.get(
					headlineIndexFree % headlinesFree.size()).getBid());
			intent.putExtra("cate_id", "");
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in,
					R.anim.tran_next_out);

			break;
		case R.id.rl_xk_f: {

			Intent intent1 = new Intent();

			intent1.setClass(MainActivity.this, Novel_Detail_Act.class);
			// The free featured row takes its bid from featuredBookId and its cate_id from the
			// first entry of featuredBooksFree, which must not be empty.
			intent1.putExtra("bid", featuredBookId);
			intent1.putExtra("cate_id", featuredBooksFree.get(0).getCate_id());
			startActivity(intent1);
			overridePendingTransition(R.anim.tran_next_in,
					R.anim.tran_next_out);

			break;
		}
		case R.id.book_cover_iv_shelf:
			// The cover opens the first shelf book only when more than one entry is present.
			if (shelfItems.size() > 1) {
				openBookReader(shelfItems.get(0));

			}
			break;

		case R.id.nulldong:
			uiHandler.sendEmptyMessage(9);
			selectBookstoreTab();
			finishRefresh(2);

			break;
		case R.id.searchrl:
			if (currentTab == 1) {
				intent.setClass(MainActivity.this, Search_Act.class);
				startActivity(intent);
				overridePendingTransition(R.anim.tran_next_in,
						R.anim.tran_next_out);
			} else if (currentTab == 2) {
				intent.setClass(MainActivity.this, Search_Act.class);
				startActivity(intent);
				overridePendingTransition(R.anim.tran_next_in,
						R.anim.tran_next_out);
			}

			break;

		case R.id.fenlei:
			intent.setClass(MainActivity.this, CategoryActivity.class);
			startActivity(intent);
			break;
		case R.id.siginin:
			if (loggedIn) {
				intent.setClass(MainActivity.this, SignInActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.tran_next_in,
						R.anim.tran_next_out);
			} else {
				ToastUtils.show(MainActivity.this,
						getResources().getString(R.string.login_toast),
						Toast.LENGTH_SHORT);
			}

			break;
		case R.id.user_center_iv:

			if (loggedIn) {
				intent.setClass(MainActivity.this, User_Edit_Infor_Act.class);
				startActivity(intent);
				overridePendingTransition(R.anim.tran_next_in,
						R.anim.tran_next_out);
			} else {
				ToastUtils.show(MainActivity.this,
						getResources().getString(R.string.login_toast),
						Toast.LENGTH_SHORT);
			}
			break;
		case R.id.user_share_iv:
			if (loggedIn) {
				showShareSheet();
			} else {
				ToastUtils.show(MainActivity.this,
						getResources().getString(R.string.login_toast),
						Toast.LENGTH_SHORT);
			}
			break;
		case R.id.user_login_tv:

			login();
			break;
		case R.id.user_msg_ll:
			if (loggedIn) {

				intent.setClass(MainActivity.this, Message_Center_Act.class);
				intent.putExtra("listType", 2);
				startActivity(intent);
				overridePendingTransition(R.anim.tran_next_in,
						R.anim.tran_next_out);

			} else {

				ToastUtils.show(MainActivity.this,
						getResources().getString(R.string.login_toast),
						Toast.LENGTH_SHORT);
			}
			break;

		case R.id.rl_5:
			if (loggedIn) {

				intent.setClass(MainActivity.this, Recharge_Act.class);
				startActivity(intent);
				overridePendingTransition(R.anim.tran_next_in,
						R.anim.tran_next_out);

			} else {

				ToastUtils.show(MainActivity.this,
						getResources().getString(R.string.login_toast),
						Toast.LENGTH_SHORT);
			}
			break;

		case R.id.rl_2:
			if (loggedIn) {

				intent.setClass(MainActivity.this, Consume_Record_Act.class);
				startActivity(intent);
				overridePendingTransition(R.anim.tran_next_in,
						R.anim.tran_next_out);

			} else {

				ToastUtils.show(MainActivity.this,
						getResources().getString(R.string.login_toast),
						Toast.LENGTH_SHORT);
			}
			break;

		case R.id.rl_fuli:
			if (loggedIn) {
				intent.setClass(MainActivity.this, SignInActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.tran_next_in,
						R.anim.tran_next_out);
			} else {
				ToastUtils.show(MainActivity.this,
						getResources().getString(R.string.login_toast),
						Toast.LENGTH_SHORT);
			}

			break;
		case R.id.rl_jifen:
			if (loggedIn) {
				intent.setClass(MainActivity.this, MallActivity.class);
				intent.putExtra("name", usernameText.getText().toString());
				intent.putExtra("score", pointsText.getText().toString().trim());
				startActivity(intent);
				overridePendingTransition(R.anim.tran_next_in,
						R.anim.tran_next_out);
			} else {
				ToastUtils.show(MainActivity.this,
						getResources().getString(R.string.login_toast),
						Toast.LENGTH_SHORT);
			}

			break;
		case R.id.rl_yaoqing:
			if (loggedIn) {
				intent.setClass(MainActivity.this, SignInActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.tran_next_in,
						R.anim.tran_next_out);
			} else {
				ToastUtils.show(MainActivity.this,
						getResources().getString(R.string.login_toast),
						Toast.LENGTH_SHORT);
			}

			break;
		case R.id.rl_kefu:

			// When the chat app with this package is installed, a VIEW intent with its chat URI is
			// started; otherwise a toast says the app is not installed.
			if (isPackageInstalled(MainActivity.this, "com.tencent.mobileqq")) {
				// 开启QQ聊天界面
				startActivity(new Intent("android.intent.action.VIEW", Uri
						.parse("mqqwpa://im/chat?chat_type=wpa&uin=100000000&version=1")));
			} else {
				Toast.makeText(this, "本机未安装QQ应用", Toast.LENGTH_SHORT).show();
			}

			break;

		case R.id.rl_4:
			if (loggedIn) {
				intent.setClass(MainActivity.this, ReadCardActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.tran_next_in,
						R.anim.tran_next_out);
			} else {
				ToastUtils.show(MainActivity.this,
						getResources().getString(R.string.login_toast),
						Toast.LENGTH_SHORT);
			}

			break;

		case R.id.rl_3:
			if (loggedIn) {

				intent.setClass(MainActivity.this, Message_Center_Act.class);
				intent.putExtra("listType", 0);
				// The red dot is hidden before the message centre opens.
				messageRedDot.setVisibility(View.GONE);
				startActivity(intent);
				overridePendingTransition(R.anim.tran_next_in,
						R.anim.tran_next_out);

			} else {

				ToastUtils.show(MainActivity.this,
						getResources().getString(R.string.login_toast),
						Toast.LENGTH_SHORT);
			}
			break;

		case R.id.rl_8:
			if (loggedIn) {
				intent.setClass(MainActivity.this, Exceptional_Record_Act.class);
				startActivity(intent);
				overridePendingTransition(R.anim.tran_next_in,
						R.anim.tran_next_out);

			} else {

				ToastUtils.show(MainActivity.this,
						getResources().getString(R.string.login_toast),
						Toast.LENGTH_SHORT);
			}

			break;

		case R.id.rl_9:
			if (loggedIn) {

				intent.setClass(MainActivity.this, Order_Record_Act.class);
				startActivity(intent);
				overridePendingTransition(R.anim.tran_next_in,
						R.anim.tran_next_out);

			} else {

				ToastUtils.show(MainActivity.this,
						getResources().getString(R.string.login_toast),
						Toast.LENGTH_SHORT);
			}

			break;

		case R.id.rl_10:
			if (loggedIn) {

				intent.setClass(MainActivity.this, Sign_In_Act.class);
				startActivity(intent);
				overridePendingTransition(R.anim.tran_next_in,
						R.anim.tran_next_out);

			} else {

				ToastUtils.show(MainActivity.this,
						getResources().getString(R.string.login_toast),
						Toast.LENGTH_SHORT);
			}

			break;

		case R.id.rl_11:

			intent.setClass(MainActivity.this, Setting_Act.class);
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in,
					R.anim.tran_next_out);

			break;
		case R.id.rl_12:
			if (loggedIn) {

				intent.setClass(MainActivity.this, FeedBack_Act.class);
				startActivity(intent);
				overridePendingTransition(R.anim.tran_next_in,
						R.anim.tran_next_out);

			} else {

				ToastUtils.show(MainActivity.this,
						getResources().getString(R.string.login_toast),
						Toast.LENGTH_SHORT);
			}
			break;

		case R.id.yinsia: {
			Intent intent1 = new Intent(MainActivity.this, YinsiActivity.class);
			intent1.putExtra("yinsixieyi", "1");
			startActivity(intent1);
			break;
		}
		case R.id.xieyia: {
			Intent intent1 = new Intent(MainActivity.this, YinsiActivity.class);
			intent1.putExtra("yinsixieyi", "2");
			startActivity(intent1);
			break;
		}
		default:
			break;
		}
	}

	// getApplicationInfo throws NameNotFoundException for a missing package, which is turned into
	// false; a null or empty name also gives false without a lookup.
	private boolean isPackageInstalled(Context context, String pkName) {
		boolean installed = false;
		if (pkName != null && !"".equals(pkName)) {
			try {
				context.getPackageManager().getApplicationInfo(pkName,
						PackageManager.GET_UNINSTALLED_PACKAGES);
				installed = true;
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return installed;
	}

	// Posts the new signature with the uid behind a loading dialog that cannot be cancelled;
	// SignInCallback receives the answer.
	protected void requestSignatureUpdate(String content) {
		loadingDialog = new LoadingAnimDialog(this, R.style.Dialog,
				"修改中···");
		loadingDialog.show();
		loadingDialog.setCancelable(false);

		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", MyApp.getPreference("uid"));
		params.addBodyParameter("signature", content);
		httpUtils.send(HttpRequest.HttpMethod.POST, appConfig.signatureUpdateUrl,
				params, new SignInCallback(this));
	}

	// Asks for three picks starting at pageIndex, the counter the change button raises by 3.
	private void requestEditorPicks() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("sex", "0");

		params.addBodyParameter("offset", pageIndex + "");
		params.addBodyParameter("page_size", "3");

		httpUtils.send(HttpRequest.HttpMethod.POST,
				AppContext.getAppConfig().editorPicksUrl,
				params, new RecommendBookCallback(this));

	}

	// Works like requestEditorPicks for the free page; RecommendBookRetryCallback receives the
	// answer.
	final void requestFreePicks() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("sex", "0");

		params.addBodyParameter("offset", pageIndex + "");
		params.addBodyParameter("page_size", "3");
		httpUtils.send(HttpRequest.HttpMethod.POST,
				AppContext.getAppConfig().freePicksUrl,
				params, new RecommendBookRetryCallback(this));

	}

	// The following fetches differ only in URL, in whether sex "0" is sent, and in the callback
	// that receives the answer.
	private void requestGodBooks() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("sex", "0");

		httpUtils.send(HttpRequest.HttpMethod.POST,
				AppContext.getAppConfig().godBooksUrl,
				params, new RankBookCallback(this));

	}

	private void requestBannerList() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();

		httpUtils.send(HttpRequest.HttpMethod.POST,
				AppContext.getAppConfig().bannerListUrl,
				params, new FreeBookCallback(this));

	}

	private void requestRecommendBooks() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("sex", "0");

		httpUtils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().recommendBooksUrl,
				params, new BookDetailCallback(this));

	}

	private void requestCategoryList() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();

		httpUtils.send(HttpRequest.HttpMethod.POST,
				AppContext.getAppConfig().categoryListUrl,
				params, new SecondBookDetailCallback(this));

	}

	private void requestNewBooks() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("sex", "0");

		httpUtils.send(
				HttpRequest.HttpMethod.POST,
				AppContext.getAppConfig().newBooksUrl, params,
				new BookListAdapterCallback(this));

	}

	private void requestLimitFree() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();

		httpUtils.send(
				HttpRequest.HttpMethod.POST,
				AppContext.getAppConfig().limitFreeUrl, params,
				new BookShelfListCallback(this));

	}

	// Steps other than 1 and 2 leave the image unchanged.
	private void showShelfGuideStep(int step) {
		if (step == 1) {
			guideShelfImage.setBackgroundResource(R.drawable.edit_bookshelg);
			guideShelfImage.setVisibility(View.VISIBLE);
		} else if (step == 2) {
			guideShelfImage.setBackgroundResource(R.drawable.addbook_bookshelf);
			guideShelfImage.setVisibility(View.VISIBLE);
		}
	}

	private void showFindGuideStep(int step) {
		if (step == 3) {
			guideFindImage.setBackgroundResource(R.drawable.discover_guideone);
			guideFindImage.setVisibility(View.VISIBLE);
		} else if (step == 4) {
			guideFindImage.setBackgroundResource(R.drawable.discover_guidetwo);
			guideFindImage.setVisibility(View.VISIBLE);
		}
	}

	// Builds the same full-width bottom sheet as showBookInforDialog, with four share buttons;
	// each listener gets the dialog along with this activity.
	private void showShareSheet() {
		Dialog contentDialog = new Dialog(MainActivity.this,
				R.style.Dialog);

		View contentView = LayoutInflater.from(MainActivity.this).inflate(
				R.layout.user_bottom_layout, null);

		contentDialog.setCancelable(true);
		Window win = contentDialog.getWindow();
		win.setGravity(Gravity.BOTTOM);
		win.setWindowAnimations(R.style.dialogStyle);
		win.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		win.setAttributes(lp);
		contentDialog.setContentView(contentView);
		contentDialog.show();

		contentView.findViewById(R.id.sina).setOnClickListener(
				new SinaShareClickListener(this, contentDialog));
		contentView.findViewById(R.id.wechat).setOnClickListener(
				new WeixinShareClickListener(this, contentDialog));
		contentView.findViewById(R.id.wechat_circle).setOnClickListener(
				new WeixinCircleShareClickListener(this, contentDialog));
		contentView.findViewById(R.id.qq).setOnClickListener(
				new QqShareClickListener(this, contentDialog));
	}

	// AvatarSourceCallback receives the choice made in the avatar source dialog.
	protected void showChoiceDialog() {
		choiceDialog = new AvatarSourceDialog(this, R.style.Dialog, new AvatarSourceCallback(this));
		choiceDialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: 1 is a gallery pick, 2 a camera shot saved as head.jpg on external
		// storage, 3 the cropped result and 5 a shelf reload. resultCode -1 is Activity.RESULT_OK.
		switch (requestCode) {
		// 如果是直接从相册获取
		case 1:
			if (resultCode == -1) {
				cropPhoto(data.getData());
			}
			break;
		// 如果是调用相机拍照时
		case 2:
			if (resultCode == -1) {
				cropPhoto(Uri.fromFile(new File(
						Environment.getExternalStorageDirectory() + "/head.jpg")));
			}
			break;
		// 取得裁剪后的图片
		case 3:
			// The crop screen returns a small bitmap in the "data" extra because cropPhoto asks
			// for return-data. The bitmap is saved and its path stored under iconbackground; a uid
			// other than the empty string leads to the upload, otherwise the login screen opens.
			if (data != null && data.getExtras() != null) {
				headBitmap = (Bitmap) data.getExtras().getParcelable("data");

				if (headBitmap != null) {
					MyApp.putPreference("iconbackground", saveAvatarBitmap(headBitmap));

					if (!"".equals(MyApp.getPreference("uid"))) {
						uploadAvatar();
						break;
					}
					login();

				}
			}
			break;
		case 5:
			// Code 5 returns to the shelf and syncs it.
			selectShelfTab();
			reloadShelf();
			finishRefresh(1);
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// Uploads the file whose path saveAvatarBitmap stored under iconbackground, together with the
	// userId field. This dialog can be cancelled, unlike the delete and signature ones.
	private void uploadAvatar() {

		loadingDialog = new LoadingAnimDialog(this, R.style.Dialog, "正在上传头像中");
		loadingDialog.show();
		loadingDialog.setCancelable(true);

		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();

		params.addBodyParameter("uid", userId);
		String fileUrl = MyApp.getPreference("iconbackground");
		params.addBodyParameter("pic", new File(fileUrl));
		httpUtils.send(HttpRequest.HttpMethod.POST,
				AppContext.getAppConfig().avatarUploadUrl, params,
				new AvatarUploadCallback(this));

	}

	// Sends a LOGIN broadcast, one of the actions loginReceiver is registered for, so this screen
	// also receives it while registered.
	final void sendUpdateBroadcast() {
		Intent intent = new Intent("LOGIN");
		intent.putExtra("LoginBroadcastReceiver", "updateUserInfor");
		sendBroadcast(intent);

	}

	// Asks the system crop screen for a 1:1 crop scaled to 150 × 150 pixels, returned as data
	// under request code 3.
	public void cropPhoto(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");

		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	// Returns "" when external storage is not mounted. Otherwise it writes a JPEG at quality 100
	// to AVATAR_DIR/head.jpg and returns that path, even when opening the file failed and only a
	// stack trace was printed.
	private String saveAvatarBitmap(Bitmap bitmap) {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return "";
		}

		new File(AVATAR_DIR).mkdirs();
		String fileName = AVATAR_DIR + "head.jpg";

		FileOutputStream outStream = null;
		try {
			outStream = new FileOutputStream(fileName);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (outStream != null) {
				try {
					outStream.flush();
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return fileName;

	}

	// 选择按钮
	public void chooseBtn(int mIndex) {

		// Moves the main pager, resets every tab to its normal look and then marks the chosen one.
		// For the bookstore, when MyApp.loginType (the last category page selected) is not 0, the
		// cursor animates for 100 ms from tabCursorIndex to that slot; with a 270 px step and
		// loginType 2 it ends at x = 540.
		mainPager.setCurrentItem(mIndex);

		updateTabColors(mIndex);

		if (mIndex == 0) {

			bookshelfIcon.setImageResource(R.drawable.tab_weixin_pressed);

		} else if (mIndex == 1) {
			if (MyApp.loginType != 0) {

				int offset = tabCursorOffset * 2 + tabCursorWidth;
				Animation animation = new TranslateAnimation(
						tabCursorIndex * offset, offset * MyApp.loginType, 0, 0);
				animation.setFillAfter(true);//True:图片停在动画结束位置
				animation.setDuration(100);
				tabCursor.startAnimation(animation);

			}
			bookstoreIcon.setImageResource(R.drawable.tab_address_pressed);

		} else if (mIndex == 2) {
			freeIcon.setImageResource(R.drawable.free_red);
		} else if (mIndex == 3) {
			findIcon.setImageResource(R.drawable.tab_find_frd_pressed);
		} else if (mIndex == 4) {
			settingsIcon
					.setImageResource(R.drawable.tab_settings_pressed);
		}
	}

	// Resets every icon and label to normal, then marks the given index; an index outside 0 to 4
	// leaves all tabs normal.
	private void updateTabColors(int mIndex) {
		bookshelfIcon.setImageResource(R.drawable.tab_weixin_normal);
		bookstoreIcon.setImageResource(R.drawable.tab_address_normal);
		freeIcon.setImageResource(R.drawable.free_grey);
		findIcon.setImageResource(R.drawable.tab_find_frd_normal);
		settingsIcon.setImageResource(R.drawable.tab_settings_normal);
		bookshelfTabText.setTextColor(getResources().getColor(
				R.color.app_tab_normal_color));
		bookstoreTabText.setTextColor(getResources().getColor(
				R.color.app_tab_normal_color));
		freeTabText.setTextColor(getResources().getColor(
				R.color.app_tab_normal_color));
		findTabText.setTextColor(getResources().getColor(
				R.color.app_tab_normal_color));
		userTabText.setTextColor(getResources().getColor(
				R.color.app_tab_normal_color));

		if (mIndex == 0) {
			bookshelfTabText.setTextColor(getResources().getColor(
					R.color.app_tab_press_color));
			bookshelfIcon.setImageResource(R.drawable.tab_weixin_pressed);
		} else if (mIndex == 1) {
			bookstoreTabText.setTextColor(getResources().getColor(
					R.color.app_tab_press_color));
			bookstoreIcon.setImageResource(R.drawable.tab_address_pressed);
		} else if (mIndex == 2) {
			freeTabText.setTextColor(getResources().getColor(
					R.color.app_tab_press_color));
			freeIcon.setImageResource(R.drawable.free_red);
		} else if (mIndex == 3) {
			findTabText.setTextColor(getResources().getColor(
					R.color.app_tab_press_color));
			findIcon.setImageResource(R.drawable.tab_find_frd_pressed);
		} else if (mIndex == 4) {
			userTabText.setTextColor(getResources().getColor(
					R.color.app_tab_press_color));
			settingsIcon.setImageResource(R.drawable.tab_settings_pressed);
		}

	}

	// Starts with the plain header shown and the bookstore header hidden. Pages 0 and 4 then hide
	// the plain header, page 1 shows the bookstore header with its rounded search box, and page 3
	// retitles the plain header and hides its search box. Page 2 keeps the plain header as it was.
	public void showTopView(int mIndex) {

		topLayout.setVisibility(View.VISIBLE);
		topShuchengLayout.setVisibility(View.GONE);

		if (mIndex == 0) {
			signInIcon.setVisibility(View.VISIBLE);
			topLeftText.setVisibility(View.VISIBLE);
			topLeftText
					.setText(getResources().getString(R.string.bookstore_signin));
			topCenterText.setText(getResources().getString(
					R.string.bookstore_mybooksotre));
			searchLayout.setBackgroundResource(R.drawable.dowm_pop);
			topLayout.setVisibility(View.GONE);
			topCenterText.setBackgroundDrawable(null);
			topShuchengLayout.setVisibility(View.GONE);
		} else if (mIndex == 1) {
			topLayout.setVisibility(View.GONE);
			topShuchengLayout.setVisibility(View.VISIBLE);
			topSearchLayout.setVisibility(View.VISIBLE);
			topSearchLayout.setBackground(getResources().getDrawable(
					R.drawable.yuanju));
		} else if (mIndex == 3) {
			signInIcon.setVisibility(View.GONE);
			topLeftText.setVisibility(View.GONE);
			topCenterText.setText("发现");
			searchLayout.setVisibility(View.GONE);
			topShuchengLayout.setVisibility(View.GONE);
			topCenterText.setBackgroundDrawable(null);

		} else if (mIndex == 4) {

			topLayout.setVisibility(View.GONE);
			topShuchengLayout.setVisibility(View.GONE);
		}

	}

	// Opens the login screen with the app's forward transition.
	public void login() {
		Intent intent = new Intent();
		intent.setClass(MainActivity.this, User_Login_Act.class);
		startActivity(intent);
		overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
	}

	// The popup and its two-item list are built on first use and then reused, at a third of the
	// screen width. A background drawable is set so touches outside close it, and it drops 8 dp
	// below the anchor. The dismiss and item listeners are attached again on each show.
	protected void showSortPopup(View v) {

		if (popupMenu == null) {
			popupView = LayoutInflater.from(this).inflate(
					R.layout.popup_alert_unlogin, null);

			popupList = (ListView) popupView.findViewById(R.id.lv_group);
			ArrayList<String> popList = new ArrayList<String>();
			popList.add("导入书籍");
			popList.add("管理书架");
			popupAdapter = new SearchTypeAdapter(this, popList, 0);
			popupList.setAdapter(popupAdapter);

			popupMenu = new PopupWindow(popupView, getWindowManager()
					.getDefaultDisplay().getWidth() / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// 需要设置一下此参数，点击外边可消失
		popupMenu.setBackgroundDrawable(new BitmapDrawable());
		// 设置点击窗口外边窗口消失
		popupMenu.setFocusable(true);
		popupMenu.showAsDropDown(v, 0, DensityUtil.dip2px(this, 8));
		popupMenu.setOnDismissListener(new PopupDismissListener(this));
		popupList
				.setOnItemClickListener(new MainMenuItemClickListener(
						this));
	}

	// Empties the bookstore container, the banner dots and every bookstore list, so the next fetch
	// starts from nothing.
	private void clearBookLists() {
		bookstoreLayout.removeAllViews();

		bannerIndicator.removeAllViews();
		if (editorBooks != null) {
			editorBooks.clear();
		}
		if (featuredBooks != null) {
			featuredBooks.clear();
		}
		if (recommendBooks != null) {
			recommendBooks.clear();
		}
		if (bestSellingBooks != null) {
			bestSellingBooks.clear();
		}
		if (boyGoodBooks != null) {
			boyGoodBooks.clear();
		}
		if (thousandBooks != null) {
			thousandBooks.clear();
		}
		if (goodBooks != null) {
			goodBooks.clear();
		}
		if (commentDownBooks != null) {
			commentDownBooks.clear();
		}
		if (latestBooks != null) {
			latestBooks.clear();
		}
		if (hotDownBooks != null) {
			hotDownBooks.clear();
		}
		if (rankBooks != null) {
			rankBooks.clear();
		}
		if (freeBooks != null) {
			freeBooks.clear();
		}
		if (categoryList != null) {
			categoryList.clear();
		}
		if (hotUpBooks != null) {
			hotUpBooks.clear();
		}
		if (bannerSourceBooks != null) {
			bannerSourceBooks.clear();
		}
		if (bannerBooks != null) {
			bannerBooks.clear();
		}

	}

	private void clearFindLists() {
		if (userRanksA != null) {
			userRanksA.clear();
		}
		if (categoryListB != null) {
			categoryListB.clear();
		}
		if (categoryListA != null) {
			categoryListA.clear();
		}
		if (categoryListC != null) {
			categoryListC.clear();
		}
		if (findBooks != null) {
			findBooks.clear();
		}

	}

	// Online, cancels the shelf and free requests, clears the find lists and fetches again;
	// offline, it only shows the network toast.
	public void findAction() {

		if (NetworkUtil.getNetworkType(MainActivity.this) != 0) {

			cancelShelfRequest();
			cancelFreeRequests();
			clearFindLists();
			requestFindData();

		} else {
			ToastUtils.show(MainActivity.this, R.string.network_error,
					Toast.LENGTH_SHORT);
		}
	}

	// Type "2" selects the data for the find page; the handle is kept for cancelFindRequest.
	private void requestFindData() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", "2");

		findRequest = httpUtils.send(HttpRequest.HttpMethod.POST,
				AppContext.getAppConfig().findDataUrl, params,
				new CateListCallback(this));

	}

	// BookShelfCallback receives the profile answer.
	final void requestProfile() {

		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", MyApp.getPreference("uid"));

		httpUtils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().userInfoUrl,
				params, new BookShelfCallback(this));

	}

	// offset carries cardPage, a page counter that advances by one per load, with a page size of
	// 100.
	private void requestCardBooks(int offset) {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", MyApp.getPreference("uid"));
		params.addBodyParameter("page_size", "100");
		params.addBodyParameter("offset", String.valueOf(offset));
		httpUtils.send(HttpRequest.HttpMethod.POST,
				AppContext.getAppConfig().cardBooksUrl, params,
				new SearchResultCallback(this));
	}

	static void parseUserInfoOf(MainActivity activity, String json) {
		activity.parseUserInfo(json);
	}

	// A JSONException is printed and bindUserInfo is skipped, so the views keep their earlier
	// values.
	void parseUserInfo(String json) {
		try {
			storeUserInfo(json);
			bindUserInfo();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** Stores the answer's "userinfo" under the keys the screens read back (the login screen too). */
	static void storeUserInfo(String json) throws JSONException {
		// getString throws JSONException for a missing key. Keys are stored in order, so a failure
		// leaves the earlier values already saved.
		JSONObject userInfo = new JSONObject(json).getJSONObject("userinfo");
		MyApp.putPreference("uid", userInfo.getString("uid"));
		MyApp.putPreference("username", userInfo.getString("username"));
		MyApp.putPreference("score", userInfo.getString("score"));
		MyApp.putPreference("money", userInfo.getString("money"));
		MyApp.putPreference("vip_rank_name", userInfo.getString("vip_rank_name"));
		MyApp.putPreference("vip_rank", userInfo.getString("vip_rank"));
		MyApp.putPreference("support_num", userInfo.getString("support_num"));
		MyApp.putPreference("email", userInfo.getString("email"));
		MyApp.putPreference("mobile", userInfo.getString("mobile"));
		MyApp.putPreference("score_rank_name", userInfo.getString("score_rank_name"));
		MyApp.putPreference("signature", userInfo.getString("signature"));
		MyApp.putPreference("avatar", userInfo.getString("avatar"));
		MyApp.putPreference("follow", userInfo.getString("follow"));
		MyApp.putPreference("fensi", userInfo.getString("fensi"));
		MyApp.putPreference("sixin", userInfo.getString("sixin"));
		MyApp.putPreference("sex", userInfo.getString("sex"));
		MyApp.putPreference("sign", userInfo.getString("sign"));
		MyApp.putPreference("ranklv", userInfo.getString("ranklv"));
		MyApp.putPreference("readpoint", userInfo.getString("readpoint"));
		MyApp.putPreference("month_sign", userInfo.getString("month_sign"));
		MyApp.putPreference("sign_count", userInfo.getString("sign_count"));
	}

	// Fetches one unread message (page size 1, offset 0, read 0) with the xhyd_token preference as
	// app_uid; SystemMessageCallback receives it.
	final void requestReadStatus() {

		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", MyApp.getPreference("uid"));
		params.addBodyParameter("app_uid", MyApp.getPreference("xhyd_token"));
		params.addBodyParameter("page_size", "1");
		params.addBodyParameter("offset", "0");
		params.addBodyParameter("read", "0");

		httpUtils.send(HttpRequest.HttpMethod.POST,
				AppContext.getAppConfig().messageListUrl,
				params, new SystemMessageCallback(this));

	}

	// Every back press is consumed. A press at 10,000 ms shows the toast; a press at 11,500 ms is
	// 1,500 ms later, within 2,000, and finishes the screen, while one at 13,000 ms would be 3,000
	// ms later and show the toast again. Other keys go to the default handling.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {

		boolean mIsExit;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((System.currentTimeMillis() - lastBackPressTime) > EXIT_INTERVAL) {
				ToastUtils.showExitApp(MainActivity.this, "再按一次退出喜阅阅读", Toast.LENGTH_SHORT);
				lastBackPressTime = System.currentTimeMillis();
			} else {
				finish();
				overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			}
			mIsExit = true;
		} else {
			mIsExit = super.onKeyDown(keyCode, keyEvent);
		}
		return mIsExit;
	}

	// Removes the scroll and banner runnables by reference, if they were ever created.
	private void cancelDelayedTasks() {
		if (scrollHandler != null && scrollTask != null) {
			scrollHandler.removeCallbacks(scrollTask);
		}
		if (bannerHandler != null && bannerTask != null) {
			bannerHandler.removeCallbacks(bannerTask);
		}
	}

	private void releaseResources() {
	}

	// The bookstore loading dialog can be cancelled, which runs CancelListener; showShelfLoading
	// does the same with CancelRestoreListener.
	private void showStoreLoading() {
		loadingDialog = new LoadingAnimDialog(MainActivity.this, R.style.Dialog,
				"书城书籍获取中···");
		loadingDialog.show();

		loadingDialog.setCancelable(true);
		loadingDialog.setOnCancelListener(new CancelListener(this));
	}

	private void showShelfLoading() {

		loadingDialog = new LoadingAnimDialog(MainActivity.this, R.style.Dialog,
				"书架书籍获取中···");
		loadingDialog.show();
		loadingDialog.setCancelable(true);
		loadingDialog.setOnCancelListener(new CancelRestoreListener(this));
	}

	// Dismisses the dialog only while the screen is not finishing, then in every case sets
	// needReload and calls finishRefresh(1).
	final void finishLoading() {
		if (loadingDialog != null && !MainActivity.this.isFinishing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		needReload = true;
		finishRefresh(1);
	}

	// Dismisses without the finishing check.
	final void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	// Opens the share board with the site address, slogan and app name under the "shareApp" type.
	final void shareApp() {

		new ShareBoardDialog(R.style.Dialog, this, "http://www.reader.example/",
				"喜阅阅读|喜阅阅读小说网|免费小说阅读,精彩小说在线阅读尽在喜阅阅读网",
				"http://www.reader.example/", "喜阅阅读APP",
				"shareApp").show();

	}

	@Override
	protected void onDestroy() {
		// Teardown cancels requests and delayed runnables, unregisters the login receiver,
		// detaches the swipe listener and quits the loader thread, then removes the queued card
		// messages and resets cardCount.
		if (bookstoreRequest != null) {
			bookstoreRequest.cancel();
		}

		cancelDelayedTasks();
		releaseResources();
		cancelShelfRequest();
		cancelFreeRequests();
		cancelFindRequest();
		if (loginReceiver != null) {
			System.out.println("注销了 guangbo");
			// LoginReceiver unregisters itself on each broadcast it receives.
			try {
				unregisterReceiver(loginReceiver);
			} catch (IllegalArgumentException alreadyUnregistered) {
			}
		}

		cardStack.removeOnCardSwipedListener(this);

		// quit() discards the loader looper's pending messages; the removeMessages calls after it
		// also clear MSG_APPEND_CARDS from the main-thread handler.
		loaderThread.quit();
		loaderHandler.removeMessages(MSG_LOAD_BOOKS);
		loaderReplyHandler.removeMessages(MSG_APPEND_CARDS);
		loaderHandler.removeMessages(MSG_STOP_CARDS);
		cardCount = 0;
		super.onDestroy();
	}

	// Registers loginReceiver for LOGIN, BOOKSHELF and BOOKSHELF_find; onResume calls this on
	// every resume.
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("LOGIN");
		myIntentFilter.addAction("BOOKSHELF");
		myIntentFilter.addAction("BOOKSHELF_find");
		// 注册广播
		this.registerReceiver(loginReceiver, myIntentFilter);
	}

	// Stores the callback; onCreate passes the field's own current value.
	public void setListener(LoginCallback listener) {
		loginCallback = listener;
	}

	// Static bridge so code outside this class can start a share to a platform.
	static void shareToPlatformOf(MainActivity activity, SHARE_MEDIA platform) {
		activity.shareToPlatform(platform);
	}

	void shareToPlatform(SHARE_MEDIA platform) {

		shareAppContent(platform);
	}

	// ShareHelper.setShareContent reports whether the content was set. On false, a toast says
	// parameters are missing and nothing is posted.
	private void shareAppContent(SHARE_MEDIA platform) {

		if (ShareHelper.setShareContent(
				"http://www.reader.example/favicon.ico",
				"喜阅阅读|喜阅阅读小说网|免费小说阅读,精彩小说在线阅读尽在喜阅阅读网",
				"http://wap.reader.example/book/", "喜阅阅读APP",
				"shareApp")) {
			postShareResult(platform);
		} else {
			ToastUtils.show(MainActivity.this, "参数丢失,无法分享",
					Toast.LENGTH_SHORT);
		}
	}

	// Posts through the social service; ShareResultListener receives the outcome.
	private void postShareResult(SHARE_MEDIA platform) {
		shareService.postShare(this, platform, new ShareResultListener(this));
	}

	// Each call resets the resources' configuration to the defaults, font scale 1 among them, so
	// text sizes do not follow the system font setting. Every getString and getColor call in this
	// class goes through it.
	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	// Builds a text from the package name, the push registration id, a fixed SDK version and the
	// app's version code and name, and passes it to updatelog.
	private void logDeviceInfo() {
		updatelog("应用包名:" + getApplicationContext().getPackageName() + "\n"
				+ String.format("DeviceToken:%s\nSdkVersion:%s\nAppVersionCode:%s\nAppVersionName:%s",
						pushAgent.getRegistrationId(), "3.1.5a", UmengMessageDeviceConfig.getAppVersionCode(this),
						UmengMessageDeviceConfig.getAppVersionName(this)));

	}

	public void updatelog(String text) {
	}

	// Direction codes match removeCover and onCardScrolled: 1, 2, 4 and 8. A dismissal in
	// direction 2 while swiping is enabled asks the loader thread to stop and collect. The card is
	// read before the message is sent and before cardIndex advances, so currentCardBookId and
	// currentCardBook are the card just dismissed.
	@Override
	public void onCardDismiss(int direction) {
		// cardIndex must be below cardBooks.size(). The adapter's first item is removed below, so
		// the adapter and cardIndex move together.
		currentCardBook = cardBooks.get(cardIndex);
		currentCardBookId = currentCardBook.getId();
		switch (direction) {
		case 2:
			if (cardSwipeEnabled) {
				loaderHandler.obtainMessage(MSG_STOP_CARDS).sendToTarget();
			}
			break;
		default:
			break;
		}
		Log.e("sssssssss", ", pagenumber=" + cardIndex + ",novelId=" + currentCardBookId);
		cardIndex++;
		cardDetailOpened = false;
		cardAdapter.remove(0);
		// 剩余卡片不足时加载下一页
		if (cardAdapter.getCount() < 3 && !loaderHandler.hasMessages(MSG_LOAD_BOOKS)) {
			// When fewer than 3 cards remain and no load is queued, cardCount restarts at 0 and
			// the next page is requested; hasMessages keeps fast dismissals from queuing it twice.
			// For example, with 3 cards one dismissal leaves 2, and cardPage 0 becomes 1.
			cardCount = 0;
			cardPage++;
			loaderHandler.obtainMessage(MSG_LOAD_BOOKS).sendToTarget();
		}
	}

	@Override
	public void onCardScrolled(View view, float progress, int direction) {
		Object tag = view.getTag();
		if (tag instanceof com.briviren.widget.ImageCardItem.ViewHolder) {
			com.briviren.widget.ImageCardItem.ViewHolder holder = (com.briviren.widget.ImageCardItem.ViewHolder) tag;
			if (progress > 0.0F) {
				switch (direction) {
				case 1:
					holder.leftView.setAlpha(progress);
					holder.rightView.setAlpha(0.0F);
					holder.upView.setAlpha(0.0F);
					holder.downView.setAlpha(0.0F);
					break;
				case 2:
					holder.rightView.setAlpha(progress);
					holder.leftView.setAlpha(0.0F);
					holder.upView.setAlpha(0.0F);
					holder.downView.setAlpha(0.0F);
					break;
				case 4:
					holder.upView.setAlpha(progress);
					holder.leftView.setAlpha(0.0F);
					holder.rightView.setAlpha(0.0F);
					holder.downView.setAlpha(0.0F);
					break;
				case 8: {
					if (!cardDetailOpened) {
						cardDetailOpened = true;
						Intent intent = new Intent();
						intent.setClass(MainActivity.this, Novel_Detail_Act.class);
						intent.putExtra("bid", cardBooks.get(cardIndex).getId());
						startActivity(intent);
						overridePendingTransition(R.anim.tran_next_in,
								R.anim.tran_next_out);
					}
					break;
				}
				default:
					break;
				}
			} else {
				cardDetailOpened = false;
				holder.leftView.setAlpha(0.0F);
				holder.rightView.setAlpha(0.0F);
				holder.upView.setAlpha(0.0F);
				holder.downView.setAlpha(0.0F);
			}
		}
	}

	@Override
	public boolean handleMessage(Message message) {
		switch (message.what) {
		case MSG_LOAD_BOOKS:
			requestCardBooks(cardPage);
			break;
		case MSG_APPEND_CARDS: {
			// The batch is appended, and cardCount grows by its ImageCardItem count: 10 before
			// plus 100 image items gives 110.
			List items = (List) message.obj;
			cardAdapter.appendItems(items);
			int count = this.cardCount;
			this.cardCount = countCardItems(items) + count;
			break;
		}
		case MSG_STOP_CARDS:
			cardSwipeEnabled = false;
			collectCurrentBook();
			break;
		default:
			break;
		}
		return true;
	}

	// Counts only ImageCardItem entries; a null list gives 0.
	private int countCardItems(List<com.briviren.widget.BaseAdapterItem> items) {
		int count = 0;
		if (items != null) {
			count = 0;
			for (com.briviren.widget.BaseAdapterItem item : items) {
				if (item instanceof com.briviren.widget.ImageCardItem) {
					count++;
				}
			}
			return count;
		}
		return count;
	}

	static List buildCardItemsOf(MainActivity activity, int start, List books) {
		return activity.buildCardItems(start, books);
	}

	// Builds cards from start to min(cardCount + CARD_BATCH_SIZE, size - 1) inclusive, and returns
	// null when start is past the end of the list. With start 5, cardCount 100 and 400 books, the
	// end is 250, so 246 items. If the end falls below start, as with start 200, cardCount 0 and
	// 300 books (end 150), the negative capacity makes ArrayList throw IllegalArgumentException.
	private List<com.briviren.widget.BaseAdapterItem> buildCardItems(int start, List<FindBook> books) {
		if (start < books.size()) {
			int end = Math.min(cardCount + CARD_BATCH_SIZE, books.size() - 1);
			List<com.briviren.widget.BaseAdapterItem> items = new ArrayList<com.briviren.widget.BaseAdapterItem>(end - start + 1);
			for (; start <= end; start++) {
				com.briviren.widget.ImageCardItem item = new com.briviren.widget.ImageCardItem(this, books.get(start).getCover(),
						books.get(start).getBookname(), books.get(start).getWname(), books.get(start).getSize(),
						books.get(start).getFinish());
				// 15 is 1 + 2 + 4 + 8, the four direction codes handled in this class.
				item.dismissDirection = 15;
				item.fastDismissAllowed = true;
				items.add(item);
			}
			return items;
		}
		return null;
	}

	// With a stored uid, the collect request goes out. Without one, the toast and login screen
	// appear and swiping is enabled again at once.
	private void collectCurrentBook() {
		if (!"".equals(MyApp.getPreference("uid"))
				&& MyApp.getPreference("uid") != null) {
			requestCollect();
		} else {
			ToastUtils.show(MainActivity.this, "请先登录才能收藏哦!", Toast.LENGTH_SHORT);
			cardSwipeEnabled = true;
			login();
		}
	}

	// Sends the userId field and the dismissed card's id; InShelfCheckCallback handles the answer.
	private void requestCollect() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", userId);
		params.addBodyParameter("bid", currentCardBookId);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				AppContext.getAppConfig().collectBookUrl, params,
				new InShelfCheckCallback(this));
	}

	// Broadcasts BOOKSHELF_find with a refresh extra; loginReceiver also listens for that action.
	final void sendShelfRefreshBroadcast() {
		Intent intent = new Intent("BOOKSHELF_find");
		intent.putExtra("bookshelf_find", "refresh_find");
		sendBroadcast(intent);
	}

	// Adds the dismissed card's book on the server and records it locally as one entry with
	// placeholder intro, author id and chapter count and category "0". Progress "未读" is stored
	// both in the preference named after the id and in the history row, which also gets the
	// current time in milliseconds. currentCardBook must have been set by onCardDismiss, or this
	// throws NullPointerException.
	final void addCurrentBookToShelf() {
		requestAddShelf(MyApp.getPreference("uid"), currentCardBookId);
		if (readRecordDao == null) {
			readRecordDao = new BookDao(this);
		}
		List<BookDetail2> books = new ArrayList<BookDetail2>();
		BookDetail2 book = new BookDetail2();
		book.setNovelId(currentCardBookId);
		book.setNovelName(currentCardBook.getBookname());
		book.setNovelIntro(" ");
		book.setCover(currentCardBook.getCover());
		book.setCate_id("0");
		book.setCate_name("Cate_name");
		book.setAuthorId(" ");
		book.setNovelChapterCount(" ");
		book.setAuthorName(currentCardBook.getWname());
		book.setReadProgress("未读");
		books.add(book);
		MyApp.putPreference(currentCardBookId + "readProgress", "未读");
		readRecordDao.insertBatch(books);
		String time = String.valueOf(new Date().getTime());
		readRecordDao.updateHistoryReadProcess("0", currentCardBookId, time, "", "未读");
	}

	// AddFavoriteCallback receives the answer.
	private void requestAddShelf(String uid, String bookId) {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("bid", bookId);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				AppContext.getAppConfig().addShelfUrl, params,
				new AddFavoriteCallback(this));
	}

	// A listener whose three methods do nothing.
	class EmptyAnimationListener implements Animation.AnimationListener {

		@Override
		public void onAnimationEnd(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

	}

	// One-method callback held in loginCallback through setListener.
	public interface LoginCallback {

		void loginsuccess(Context c, Intent i);

	}

	// Serves the category fragments by position and returns null when the list is null or empty.
	// destroyItem is empty, so the base class does not detach pages that leave the offscreen
	// range.
	class CategoryPagerAdapter extends FragmentPagerAdapter {

		private List<Fragment> fragments;

		public CategoryPagerAdapter(FragmentManager fm,
				List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			if (fragments == null || fragments.size() == 0) {
				return null;
			}
			return fragments.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return null;
		}

		@Override
		public int getCount() {
			return fragments == null ? 0 : fragments.size();
		}

		@Override
		public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

		}
	}

	// Styles the chosen tab at 17 in black and the others at 13 in grey, then moves categoryPager,
	// whose onPageSelected applies the same styling again and moves the cursor.
	private class TabClickListener implements View.OnClickListener {
		private int position = 0;

		public TabClickListener(int i) {
			position = i;
		}

		@Override
		public void onClick(View v) {
			switch (position) {
			case 0:
				tabFeaturedText.setTextSize(17);
				tabFeaturedText.setTextColor(Color.parseColor("#000000"));
				tabBoyText.setTextSize(13);
				tabGirlText.setTextSize(13);
				tabPublishedText.setTextSize(13);
				tabBoyText.setTextColor(Color.parseColor("#808080"));
				tabGirlText.setTextColor(Color.parseColor("#808080"));
				tabPublishedText.setTextColor(Color.parseColor("#808080"));
				break;
			case 1:
				tabBoyText.setTextSize(17);
				tabBoyText.setTextColor(Color.parseColor("#000000"));
				tabFeaturedText.setTextSize(13);
				tabGirlText.setTextSize(13);
				tabFeaturedText.setTextColor(Color.parseColor("#808080"));
				tabGirlText.setTextColor(Color.parseColor("#808080"));
				tabPublishedText.setTextColor(Color.parseColor("#808080"));
				break;
			case 2:
				tabGirlText.setTextSize(17);
				tabGirlText.setTextColor(Color.parseColor("#000000"));
				tabFeaturedText.setTextSize(13);
				tabBoyText.setTextSize(13);
				tabFeaturedText.setTextColor(Color.parseColor("#808080"));
				tabBoyText.setTextColor(Color.parseColor("#808080"));
				tabPublishedText.setTextColor(Color.parseColor("#808080"));
				break;
			case 3:
				tabPublishedText.setTextSize(17);
				tabPublishedText.setTextColor(Color.parseColor("#000000"));
				tabGirlText.setTextSize(13);
				tabFeaturedText.setTextSize(13);
				tabBoyText.setTextSize(13);
				tabFeaturedText.setTextColor(Color.parseColor("#808080"));
				tabBoyText.setTextColor(Color.parseColor("#808080"));
				tabGirlText.setTextColor(Color.parseColor("#808080"));
				break;
			default:
				break;
			}
			categoryPager.setCurrentItem(position);
		}
	}

	// cursorStep is one tab width, fixed at construction. onPageSelected stores the page in
	// MyApp.loginType, which chooseBtn reads, and animates the cursor for 300 ms from the old slot
	// to the new one; with a 270 px step, going from page 1 to 3 moves it from 270 to 810.
	// tabCursorIndex is updated before the animation starts, so the next move begins from the new
	// slot.
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		int cursorStep = tabCursorOffset * 2 + tabCursorWidth;

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {

			MyApp.loginType = position;

			Animation animation = new TranslateAnimation(cursorStep
					* tabCursorIndex, cursorStep * position, 0, 0);
			tabCursorIndex = position;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			tabCursor.startAnimation(animation);

			switch (position) {
			case 0:
				tabFeaturedText.setTextSize(17);
				tabFeaturedText.setTextColor(Color.parseColor("#000000"));
				tabBoyText.setTextSize(13);
				tabGirlText.setTextSize(13);
				tabPublishedText.setTextSize(13);
				tabBoyText.setTextColor(Color.parseColor("#808080"));
				tabGirlText.setTextColor(Color.parseColor("#808080"));
				tabPublishedText.setTextColor(Color.parseColor("#808080"));
				break;
			case 1:
				tabBoyText.setTextSize(17);
				tabBoyText.setTextColor(Color.parseColor("#000000"));
				tabFeaturedText.setTextSize(13);
				tabGirlText.setTextSize(13);
				tabFeaturedText.setTextColor(Color.parseColor("#808080"));
				tabGirlText.setTextColor(Color.parseColor("#808080"));
				tabPublishedText.setTextColor(Color.parseColor("#808080"));
				break;
			case 2:
				tabGirlText.setTextSize(17);
				tabGirlText.setTextColor(Color.parseColor("#000000"));
				tabFeaturedText.setTextSize(13);
				tabBoyText.setTextSize(13);
				tabFeaturedText.setTextColor(Color.parseColor("#808080"));
				tabBoyText.setTextColor(Color.parseColor("#808080"));
				tabPublishedText.setTextColor(Color.parseColor("#808080"));
				break;
			case 3:
				tabPublishedText.setTextSize(17);
				tabPublishedText.setTextColor(Color.parseColor("#000000"));
				tabGirlText.setTextSize(13);
				tabFeaturedText.setTextSize(13);
				tabBoyText.setTextSize(13);
				tabFeaturedText.setTextColor(Color.parseColor("#808080"));
				tabBoyText.setTextColor(Color.parseColor("#808080"));
				tabGirlText.setTextColor(Color.parseColor("#808080"));
				break;
			default:
				break;
			}
		}

	}

	// Pages a fixed view list. instantiateItem adds the view at child index 0 and returns the view
	// itself as the key, so isViewFromObject is a plain identity test, and destroyItem removes the
	// view from the container.
	public class MyPagersAdapter extends PagerAdapter {

		public List<View> views;

		public MyPagersAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);

			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View container, Object object) {
			return container == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;

		}

		@Override
		public void startUpdate(View container) {
		}

	}

	// Receiver for the push status action registered in onCreate; each broadcast logs the device
	// info.
	class PushInfoReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent info) {
			logDeviceInfo();
		}
	}

	// Raw AsyncTask. doInBackground opens the first argument as a URL, waits 5 s on the worker
	// thread, then decodes the stream; any exception is printed and gives a null bitmap.
	// onPostExecute puts the result, null included, into avatarImage on the main thread.
	class AvatarLoadTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {
			return loadBitmap((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			showBitmap((Bitmap) result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected Bitmap loadBitmap(String... urls) {
			String url = urls[0];
			Bitmap bitmap = null;
			try {
				InputStream inputStream = new URL(url).openConnection().getInputStream();
				Thread.sleep(5000);
				BufferedInputStream stream = new BufferedInputStream(inputStream);
				bitmap = BitmapFactory.decodeStream(stream);
				inputStream.close();
				stream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		protected void showBitmap(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			avatarImage.setImageBitmap(bitmap);
		}
	}
}
