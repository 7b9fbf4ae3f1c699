/*
 * Runs the reading screen for one novel, either an online book whose chapters are cached as
 * separate files or a single local file. onCreate reads the book from the launching Intent and
 * builds two page bitmaps that a BookPageRenderer draws and a PageView shows. A chapter is opened
 * from the novelcache or noveldown folder when a file exists there, and is otherwise fetched by a
 * POST to the chapter content URL. Position is tracked by the currentChapterId field together with
 * the "currentChapterId" preference and chapterList, which is filled from the directory JSON; seek
 * bars, buttons, volume keys and activity results all end in loadChapterAt, goNextChapter or
 * goPreviousChapter. Reader settings live in MyApp preferences and are reapplied by rebuilding and
 * redrawing the page. A speech synthesizer reads the current page aloud and posts an ongoing
 * notification whose buttons broadcast to batteryReceiver, and progress is written to the history
 * tables on pause and when switching books.
 */
package com.gallelor.reader.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.dialog.ShareBoardDialog;
import com.gallelor.reader.ui.adapter.ReadBgColorAdapter;
import com.gallelor.reader.ui.bean.BookDetail2;
import com.gallelor.reader.ui.bean.ChapterInfo;
import com.gallelor.reader.ui.bean.SerializableNovel;
import com.gallelor.reader.ui.custom.BookPageRenderer;
import com.gallelor.reader.ui.custom.MyHorizontalListView;
import com.gallelor.reader.ui.custom.PageView;
import com.gallelor.reader.ui.database.BookDao;
import com.gallelor.reader.ui.database.BookInfoDao;
import com.gallelor.reader.ui.database.NativeBookDao;
import com.gallelor.reader.ui.database.ReadHistoryDao;
import com.gallelor.reader.ui.dialog.ChoiceDialog;
import com.gallelor.reader.ui.dialog.CollectDialog;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.ui.speech.adapter.SounderAdapter;
import com.gallelor.reader.ui.speech.adapter.TimerTaskAdapter;
import com.gallelor.reader.ui.speech.bean.SounderBean;
import com.gallelor.reader.ui.speech.bean.TimerTaskItem;
import com.gallelor.reader.ui.speech.custom.SounderHorizontalScrollview;
import com.gallelor.reader.ui.speech.custom.TimerTaskHorizontalScrollview;
import com.gallelor.reader.util.DensityUtil;
import com.gallelor.reader.util.FileStorage;
import com.gallelor.reader.util.FileUtils;
import com.gallelor.reader.util.NetworkUtil;
import com.gallelor.reader.util.ShareHelper;
import com.gallelor.reader.util.SystemUtils;
import com.gallelor.reader.util.ToastUtils;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.Log;

import text.convert.chinese.ChineseConverter;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click, checked-change and seek-bar listener, so onClick,
 * onCheckedChanged, onProgressChanged and onStopTrackingTouch each switch on the view id of the
 * controls wired up in initViews and initSettingsFromPreference. Other callbacks are small helper
 * classes built with a reference to this activity.
 */
@SuppressLint("WrongCall")
public class NovelPager_Act extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

	/**
	 * Intent extra key for the book location. For an online book it is a folder prefix to which a
	 * chapter id and FileStorage.FILE_SUFFIX are appended; for a local book it is the path of the
	 * file itself.
	 */
	public static final String FILE_PATH = "filePath";
	private static final String SOUND_PLAY_TIMES = "sound_play_times";
	private static final String SOUND_PLAY_DURATION_TIMES = "sound_play_duration_times";
	private static final int REQUEST_NONE = 0;
	private static final String ACTION_CONTROL_SOUND_START = "com.jjwxc.action.ControlSoundStart";
	private static final String ACTION_CONTROL_SOUND_STATUS = "com.jjwxc.action.ControlSoundStatus";
	private static final String ACTION_BOOKMARK = "com.jjwxc.action.novelpager.bookMark";
	/**
	 * Set to System.currentTimeMillis() whenever speech starts without an error code. Because it
	 * is static, the value is kept across instances of this activity.
	 */
	private static long lastSoundStartTime = 0;
	/**
	 * Static, so one list is shared by all instances. initTimerTaskList clears it and refills it
	 * with one unselected item per timerOptions entry, and onCheckedChanged searches it for the
	 * first selected item.
	 */
	private final static List<TimerTaskItem> timerTaskList = new ArrayList<TimerTaskItem>();

	private RelativeLayout lightChangeRl, progressChangeRl, directionChangeRl,
			catalogueChangeRl;
	private LinearLayout potraitLightNightLl;
	private Animation bottomAnimation;
	/** 亮度调节seekbar */
	private SeekBar mlightSeekBar;
	/** 日间/夜间模式radiobutton */
	private RadioButton radioDayRb, radioNightRb;
	/** 字体调节 */
	private LinearLayout potraitFontChangeNightLl;
	private LinearLayout potraitChapterChangeNightLl;
	/**
	 * Height in pixels used as the top margin of the top bar in updateTopLayoutParams. It stays 0
	 * if the reflective lookup in readStatusBarHeight fails.
	 */
	private int statusBarHeight;
	private BookInfoDao novelDbHelper;
	private String chapterId;
	/**
	 * Id of the chapter being shown. goNextChapter and goPreviousChapter start from the
	 * "currentChapterId" preference rather than from this field, so code that changes one of them
	 * also writes the other.
	 */
	int currentChapterId;
	String bookName;
	String coverUrl;
	String authorName;
	String novelIntro;
	LoadingAnimDialog loadingDialog;
	private SeekBar fontSizeSeekBar, lineSpaceSeekBar, pageGapSeekBar;
	private ImageButton btnTopRight1;
	/**
	 * Text position taken from the Intent or from result 300. It is parsed with Integer.valueOf,
	 * so it must hold digits when it is not null.
	 */
	private String bookmarkIndex;
	private String needPosition;
	private ImageView readCoverBgIv;
	HttpHandler<String> contentHttpHandler;
	private HttpHandler<String> cacheHttpHandler;
	ImageView commentIv;
	ImageView readpageShareIv;
	ImageView dayNightIv;
	private RelativeLayout advanceOptionRl;
	private RelativeLayout fontFtChangeRl;
	private TextView fontChangeTv;
	private ImageView fontFtChangeIv;
	Button contentRefreshBt;
	private TextView topNovelNameTv;
	TextView topNowTimeTv;
	private ImageView batteryIv;
	private BroadcastReceiver batteryReceiver;
	private ImageButton btnTopRight2;
	private LinearLayout potraitLightDayLl;
	private RadioButton radioDayRbDay, radioNightRbDay;
	private SeekBar mlightDaySeekBar;
	private ImageView fontAddIv, fontMinusIv;
	private TextView fontSizeTv;
	private ImageView lineSpacingAIv, lineSpacingBIv, lineSpacingCIv,
			lineSpacingDIv;
	private TextView goNextChapterIv, goLastChapterIv;
	SeekBar chapterProgressSeekBar;
	private TextView chapterNumTv;
	/**
	 * Chapter count kept as text. It is sent as page_size for the directory request, used as the
	 * chapter seek bar maximum, and parsed as the upper bound in goNextChapter and in the progress
	 * ratios.
	 */
	String chapterCounts;
	private ImageView backToStartIv;
	private ImageButton btnTopRight3;
	private int fontSize;
	private int lineSpace;
	private int pageGap;
	/**
	 * 1-based seek-bar position that the back-to-start button returns to. onStopTrackingTouch
	 * moves the previous position here when a new chapter is chosen.
	 */
	private int startChapterProgress;
	/**
	 * RGB_565 bitmap the renderer draws into through canvasA. PageView is given it as both of its
	 * bitmaps, and it is recreated only when the orientation changes.
	 */
	Bitmap bitmapA;
	private LinearLayout soundBarLl;
	private SeekBar soundSpeedSeekBar; // 语速
	private RelativeLayout finishReadNovelRl;
	SounderHorizontalScrollview sounderScrollView;
	TimerTaskHorizontalScrollview timerTaskScrollView; // 听书定时器,睡眠时间滚动条
	SounderAdapter sounderAdapter;
	private TextView soundSpeedTv;
	LinearLayout soundInstallLl;
	private LinearLayout customBgColorLl;
	private TextView downloadXfTv;
	private LinearLayout timeTaskLl;
	private ImageButton soundBookmarkIv;
	private NotificationCompat.Builder notificationBuilder;
	// 语音合成对象
	SpeechSynthesizer speechSynthesizer;
	private RelativeLayout turnScreenRl;
	private TextView turnScreenTv;
	private ReadHistoryDao readPositionDao;
	RelativeLayout blockRl;
	private ImageView systemLightIv, systemLightDayIv;
	private TextView systemLightDayTv, systemLightTv; // 系统亮度
	/**
	 * Chapter marks of a local book. moveSoundChapter indexes it with localChapterIndex - 1, and
	 * updateBookmarkPosition scans it from the end, comparing each getChapterPos with the read
	 * offset.
	 */
	List<ChapterInfo> bookmarkList;
	private NativeBookDao readHistoryDao;
	Bitmap bitmapB;
	private TextView defineBgColorTv;
	private View defineFontColorView, defineBgColorView;
	private TextView colorValueTv;
	private MyHorizontalListView dayCustomListView;
	private Context context;
	ReadBgColorAdapter customColorAdapter;
	int lastChapterId;
	private int firstChapterId;
	/**
	 * Used by goNextChapter for the prefetch. It is set from getChapterProgressIndex, which is
	 * 1-based, and then used as a 0-based index into chapterList. That lands on the entry after
	 * the current chapter: a current chapter at list index 4 gives 5, and chapterList.get(5) is
	 * the next chapter.
	 */
	private int chapterIndex;
	private String userId;
	private int unusedIndex;
	String itemChapterId;
	String bookType;
	private String chapterIdText;
	private ImageButton btnTopRight4;
	private LinearLayout popLayout;
	private RelativeLayout bookDetailRl, bookShareRl, bookDirRl;
	private ImageView advanceSettingPointIv;
	TextView timeNoticeTv;
	TimerTask timerTask;
	TimerTaskAdapter timerTaskAdapter;
	CheckBox userTimerTaskCb;
	CheckBox skipWordsCb;
	private HttpHandler<String> chapterHttpHandler;
	private TextView defineFontColorTv;
	Canvas canvasA;
	Canvas canvasB;
	BookPageRenderer pageFactory;
	PageView pageView;
	String novelFilePath;
	private String novelDownloadPath;
	String novelId;
	private String isBuy;
	private Intent intent;
	// 第一次从本地阅读的时候的文件路径
	private String chapterFilePath;
	private String chapterDownloadPath;
	RelativeLayout readpageTopLineRl;
	private RelativeLayout bottomLineRl;
	private LinearLayout novelPageLl;
	private RelativeLayout middleRl;
	private ImageButton btnTopLeft;
	private TextView titleNovelNameTv;
	private RelativeLayout fontChangeRl;
	private RelativeLayout settingRl1;

	boolean isDestroyed = false;
	boolean isFirstIn = true;
	long lastClickTime = 0;
	/**
	 * True while the top bar, bottom bar and sound bar are hidden. toggleControlPanel and the menu
	 * key read it to decide between showControlPanel and hideControlPanel.
	 */
	boolean isPanelHidden = true;
	private boolean isPortrait = true;
	/**
	 * Whatever the name says, true goes with the night look. The night radio buttons and the
	 * day/night icon set it to true while applying nightBg and the grey battery icons, and it is
	 * saved under the "isDay" preference and passed to the renderer.
	 */
	boolean isDay = false;
	private int lastChapterProgress = 0;
	/**
	 * For online books this is a 1-based position in chapterList, as returned by
	 * getChapterProgressIndex. For local files it is the raw seek-bar value that
	 * onStopTrackingTouch passes to turnToPage.
	 */
	int chapterProgress = 0;
	private int fontSizeTemp = 7;
	private String favStatus = "yes";
	SerializableNovel novelObj = null;
	boolean sizeChanged = true;
	private boolean isFontStyleFt = false; // 繁简转换
	private boolean notUseSoundKey = false; // 设置中是否允许音量键翻页
	int leftRightFingerMode = 0;// 单左右手模式
	private int screenOffMode = 0;
	private int screenOffTime = 0;
	int batteryLevel = 0;// 电量 0~100
	/**
	 * Page-turn style from 0 to 3, passed to PageView.setTurnPageStyle. lastTunPageMode keeps the
	 * applied value so onActivityResult re-applies the style only when it changes.
	 */
	private int tunPageMode = 0;
	private int lastTunPageMode = 0;
	ActivityAnimationListener activityAnimListener = null;
	/** 是否全屏 */
	private boolean readFullScreen = false;
	/**
	 * Full-screen setting that was last applied. onActivityResult compares it with the new setting
	 * before changing MyApp.screenHeight and rebuilding the page, so the height is swapped once
	 * per change.
	 */
	private boolean lastFullScreen = false;
	private boolean isMeiZu = false;
	private boolean autoBrightnessRestore = false;

	private final int NOTIFY_SOUND_ID_A = 11;
	private final int NOTIFY_SOUND_ID_B = 12;
	private final int NOTIFY_SOUND_ID_C = 13;
	private final int SOUND_MESSAGE_A = 15;
	private final int SOUND_MESSAGE_B = 16;
	boolean isSoundStarted = false;
	boolean startSoundOnResume = false;
	boolean isLocalFile = false;
	int totalChapterCount = 1;// 总章数
	/**
	 * 1-based index into bookmarkList for local files. moveSoundChapter moves it and
	 * updateBookmarkPosition recomputes it, and saveReadProgress stores it as both the chapter id
	 * and the count of a local book.
	 */
	int localChapterIndex = 1;
	private boolean sdCardExists = true;
	boolean isSpeaking = false;
	/**
	 * While true, refreshSoundPlayback restarts speech after each page shown by turnToPage or
	 * showNetworkErrorPage. loadChapterByType sets it so reading carries on into the next book,
	 * and stopSoundAndClose clears it.
	 */
	boolean isSpeakingPending = false;
	private List<SounderBean> sounderList = new ArrayList<SounderBean>();
	private String defaultVoiceName = "xiaoyan";
	private String engineType = "cloud"; // 引擎类型

	private final String NOTIFY_STOP_ACTION = "notification_sound_stop"; // 播放/暂停
	private final String NOTIFY_PRE_ACTION = "notification_sound_pre"; // 上一章
	private final String NOTIFY_NEXT_ACTION = "notification_sound_next"; // 下一章
	private final String NOTIFY_BOOKMARK_ACTION = "notification_sound_bookmark"; // 书签
	private final String SOUND_CANCEL_ACTION = "sound_cancel";

	private NotificationManager notificationManager = null;
	private Notification soundNotification = null;
	/**
	 * Makes showSoundNotification register batteryReceiver for the notification actions on its
	 * first call only. The receiver is unregistered once, in onDestroy.
	 */
	private boolean soundActionsRegistered = false;
	boolean isSoundPaused = false;
	/**
	 * Number of leading characters getSpeechText removes from the page text. After the text is
	 * built it is set to the length of the renderer's getDeleteSoundStr, and resetSkipCharCount
	 * puts it back to 0 before a restart from the top of a page.
	 */
	private int skipCharCount = 0;
	/**
	 * Set by loadChapterByType. The next refreshSoundPlayback speaks a loading announcement that
	 * includes the book name before the page text, and then clears it.
	 */
	private boolean isFirstLoadSound = false;
	private boolean isWidgetPlay = false;
	private String customFontStyle = "系统字体";
	// 听书定时
	private String[] timerOptions = new String[] { "15分钟", "30分钟", "60分钟",
			"90分钟" };
	Timer timer = null;
	long timerDuration = 0;
	boolean skipWordsActive = false; // 是否正在跳过作者有话要说
	// 1为背景颜色，2为字体颜色
	private int colorTarget = 1;
	ArrayList<ChapterInfo> chapterList = new ArrayList<ChapterInfo>();
	/**
	 * Text drawn on the first page by initPageViewOnline and initPageViewLocal before a chapter is
	 * ready. Result 1001 replaces it with the initial content of a local book.
	 */
	private String loadingContent = "正在加载章节内容···";
	private UMSocialService shareService = UMServiceFactory
			.getUMSocialService("com.gallelor.reader");// 友盟分享
	Handler soundHandler;
	SynthesizerListener synthesizerListener;
	private InitListener initListener;

	/**
	 * The handler, the synthesizer listener and the init listener are created in the constructor
	 * so they exist before onCreate calls initSpeech, which hands initListener to the synthesizer.
	 * Each of them keeps a reference to this activity.
	 */
	public NovelPager_Act() {
		soundHandler = new NovelPagerHandler(this);
		synthesizerListener = new SpeechSynthesizerCallback(this);
		initListener = new SpeechInitListener(this);
	}

	/**
	 * Starts the reader. The calls depend on one another in order: window flags come before
	 * setContentView, views are bound before settings are read into them, settings come before the
	 * page bitmaps are built, and the bitmaps exist before the first chapter is opened. The first
	 * chapter position is the bookmark index if one was passed, otherwise the saved history
	 * position when needPostion is set, otherwise the chapter start.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no extras there is no book to show, so the main screen is opened and this activity
		// finishes before any view is built.
		if (this.getIntent().getExtras() == null) {
			startActivity(new Intent(NovelPager_Act.this, MainActivity.class));
			finish();
			return;
		} else {
			userId = MyApp.getPreference("uid");
			// The home launcher is opened, but creation carries on, so the reader is still built
			// in the background.
			if (getIntent().getExtras().getBoolean("isBackHome")) {
				goHome();
			}
			if (getIntent().getExtras().getString("widget_action") != null) {
				isWidgetPlay = true;
			}

			// Must run before setContentView, because it calls requestWindowFeature and creates
			// the pageView that initViews later adds to the layout.
			this.applyScreenSettings();
			setContentView(com.gallelor.reader.R.layout.activity_readpageh);
			// Marks the reader as open. onDestroy sets it back to false.
			MyApp.putPreference("pager_exist", true);

			bindLightViews();

			sdCardExists = FileStorage.getInstance().ExistSDCard();
			// On the first launch only, a cover overlay is shown that the user taps away. On API
			// 23 and above the app's system settings page is also opened so storage access can be
			// granted.
			if (!MyApp.getBPreference("isReadPagerFirstIn")) {
				readCoverBgIv = (ImageView) this
						.findViewById(com.gallelor.reader.R.id.read_cover_bg_iv);
				readCoverBgIv.setVisibility(View.VISIBLE);
				readCoverBgIv.setOnClickListener(this);
				MyApp.putPreference("isReadPagerFirstIn", true);
				if (Build.VERSION.SDK_INT >= 23) {
					Intent intent = new Intent();
					intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					Uri uri = Uri.parse("package:" + getPackageName());
					intent.setData(uri);
					startActivity(intent);
					Toast toast = Toast.makeText(
							getBaseContext(),
							"首次使用,请打开存储权限.否则无法加载章节内容.",
							Toast.LENGTH_LONG);
					toast.show();
				}
			}

			// 初始化各种分享平台
			ShareHelper.initController(this);

			isLocalFile = getIntent().getExtras().getBoolean("isReadLocalFile",
					false);
			novelFilePath = getIntent().getExtras().getString(FILE_PATH);
			// The download folder is derived from the cache folder by replacing the folder name,
			// for example ".../novelcache/123/" becomes ".../noveldown/123/". It is created if
			// missing, and any exception, such as a null path, is only printed.
			if (!isLocalFile) {
				try {
					novelDownloadPath = novelFilePath.replaceAll("novelcache/",
							"noveldown/");
					File file = new File(novelDownloadPath);
					if (!file.exists()) {
						file.mkdirs();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			isBuy = this.getIntent().getExtras().getString("iSbuy");

			novelId = this.getIntent().getExtras().getString("novelId");
			bookName = this.getIntent().getExtras().getString("bookName");
			needPosition = this.getIntent().getExtras().getString("needPostion");
			bookmarkIndex = this.getIntent().getExtras()
					.getString("bookmarkIndex");
			novelObj = (SerializableNovel) this.getIntent().getSerializableExtra(
					"novelObj");
			coverUrl = this.getIntent().getExtras().getString("cover");
			authorName = this.getIntent().getExtras().getString("authorname");
			novelIntro = this.getIntent().getExtras().getString("novelintro");
			chapterCounts = this.getIntent().getExtras()
					.getString("chapterCounts");
			chapterId = this.getIntent().getExtras().getString("chapterId");
			// The chapter id is stored as text. String.valueOf turns a missing extra into the text
			// "null", which goNextChapter and goPreviousChapter read back later.
			MyApp.putPreference("currentChapterId", String.valueOf(chapterId));
			chapterIdText = chapterId;
			// 获取目录
			loadDirectory();

			try {
				// A chapter id that is not a number, for example for a local file, leaves
				// currentChapterId at 0.
				currentChapterId = Integer.valueOf(chapterId);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			// Reads font size, spacing, page gap and the toggles that initViews and
			// initPageViewOnline depend on. It calls findViewById, so it needs the layout set
			// above.
			initSettingsFromPreference();

			loadingDialog = new LoadingAnimDialog(this,
					com.gallelor.reader.R.style.Dialog, "正在加载");
			/** 备用的文件路径 */
			if (!isLocalFile) {
				this.chapterFilePath = novelFilePath + chapterId
						+ FileStorage.FILE_SUFFIX;
				this.chapterDownloadPath = novelDownloadPath + chapterId
						+ FileStorage.FILE_SUFFIX;
			} else {
				this.chapterFilePath = novelFilePath;
				this.chapterDownloadPath = novelFilePath;
			}

			initViews(bookName);
			/**听书定时任务列表初始化*/
			initTimerTaskList();

			// If chapterList is still empty this gives 1, the value getChapterProgressIndex
			// returns when an id is not found.
			startChapterProgress = getChapterProgressIndex(currentChapterId);
			lastChapterProgress = startChapterProgress;

			// Builds bitmapA, bitmapB and the renderer, and shows loadingContent until a chapter
			// is opened below.
			initPageViewOnline();
			novelDbHelper = new BookInfoDao(this);
			readPositionDao = new ReadHistoryDao(this);

			// 跳转到对应位置
			if (bookmarkIndex != null) {
				loadChapterAt(currentChapterId,
						Integer.valueOf(bookmarkIndex), false);
			} else if(needPosition != null){
				restoreReadPosition(false);
			}else {
				loadChapterAt(currentChapterId, 0, false);
			}

			// The synthesizer is created after the first page is requested. Before that,
			// speechSynthesizer is null, which refreshSoundPlayback would reach only if
			// isSpeakingPending were set.
			initSpeech();

			// Online books look up the favourite status. Local books hide the two purchase buttons
			// and count their chapters on a background thread.
			if (!isLocalFile) {
				favStatus = this.novelDbHelper.queryFavStatus(novelId);
				if (favStatus == null) {
					AppContext.getAppConfig().getToken();
				}
				if (isChapterBought(currentChapterId)) {
					unusedHook(false, false);
				}
			} else {
				btnTopRight2.setVisibility(View.GONE);
				btnTopRight1.setVisibility(View.GONE);
				loadChapterContentAsync();
			}
		}
	}

	/**
	 * 初始化听书定时任务选择列表数据
	 */
	private void initTimerTaskList() {
		timerTaskList.clear();
		for (int i = 0; i < timerOptions.length; i++) {
			TimerTaskItem timerTaskItem = new TimerTaskItem();
			timerTaskItem.setSelect(false);
			timerTaskItem.setTimeName(timerOptions[i]);
			timerTaskList.add(timerTaskItem);
		}
		
		timerTaskAdapter = new TimerTaskAdapter(NovelPager_Act.this,
				timerTaskList, new SpeechFeedBackListener(this));
		timerTaskScrollView.setAdapter(this, timerTaskAdapter);
	}
	
	/**
	 * 获取系统睡眠定时器间隔时长
	 * @param position 定时器选项位置
	 * @return time 返回时长,单位秒
	 */
	protected long getTimerDurationAndShowText(int position) {
		long time = 0;
		if(position == 0) {
			time = 15*60;
			timeNoticeTv.setText("00:15");
		}else if(position == 1) {
			time = 30*60;
			timeNoticeTv.setText("00:30");
		}else if(position == 2) {
			time = 60*60;
			timeNoticeTv.setText("01:00");
		}else if(position == 3) {
			time = 90*60;
			timeNoticeTv.setText("01:30");
		}else if(position == 4) {
			timeNoticeTv.setText("00:00");
		}
		
		return time;
	}

	/**
	 * Only when the launching Intent carries widget_action "play" does this mark speech to start
	 * and post message 15 to soundHandler. turnToPage calls it once, after the first page is
	 * drawn.
	 */
	private void checkWidgetAction() {
		String widgetAction = this.getIntent().getExtras()
				.getString("widget_action");
		if (widgetAction != null && "play".equals(widgetAction)) {
			startSoundOnResume = true;
			this.sendWidgetPlayMessage();
		}
	}

	/**
	 * Reopens a book at the position stored in ReadHistoryDao. A stored chapter replaces
	 * currentChapterId, and for local books it also becomes localChapterIndex. A stored offset
	 * then opens that chapter at that offset. With no stored row the book opens at offset 0: for
	 * fromReadHistory, a novelId containing "." is treated as a local file, and otherwise
	 * isLocalFile decides.
	 */
	private void restoreReadPosition(boolean fromReadHistory) {
		BookDetail2 readPosition = readPositionDao.queryReadPosition(novelId);
		if (readPosition != null) {
			if (readPosition.getReadProcess() != null
					&& !"null".equals(readPosition.getReadProcess())) {
				currentChapterId = Integer
						.valueOf(readPosition.getReadProcess());
				chapterIdText = String.valueOf(currentChapterId);
				// When switching books, an online book with a stored chapter 0 falls back to the
				// chapterId field, which loadChapterByType has just set to "1".
				if (fromReadHistory && !this.isLocalFile) {
					if (currentChapterId == 0) {
						currentChapterId = Integer.valueOf(chapterId);
					}
				}
				if (isLocalFile && readPosition.getNovelChapterCount() != null) {
					if (sdCardExists) {
						localChapterIndex = Integer.parseInt(readPosition
								.getReadProcess());
					}
				}
			}
			if (readPosition.getReadPosition() != null) {
				// The history row is written again before the jump, using the chapterId field
				// rather than the restored chapter.
				saveReadProgress(this.novelId, this.bookName, this.authorName,
						this.coverUrl, this.novelIntro, String.valueOf(this.chapterId),
						this.chapterCounts);
				if (!isLocalFile) {
					loadChapterAt(currentChapterId,
							Integer.valueOf(readPosition.getReadPosition()), false);
				} else {
					if (sdCardExists) {
						openLocalChapter(novelFilePath, Integer.valueOf(readPosition
								.getReadPosition()), 1);
					}
				}
			}
		} else {
			if (fromReadHistory) {
				this.saveReadProgress(this.novelId, this.bookName,
						this.authorName, this.coverUrl, this.novelIntro,
						String.valueOf(this.currentChapterId), this.chapterCounts);
				if (novelId.contains(".")) {
					if (sdCardExists) {
						openLocalChapter(novelFilePath, 0, 1);
					}
				} else {
					loadChapterAt(currentChapterId, 0, false);
				}

			} else {
				if (isLocalFile) {
					openLocalChapter(novelFilePath, 0, 1);
				} else {
					loadChapterAt(currentChapterId, 0, false);
				}
			}
		}
	}

	/**
	 * setLocalEngine runs first so that setSpeechParameters later selects the local engine.
	 * loadSounderNames(true) reads the voice data without parsing it, so the voice list stays
	 * empty until the control panel or onResume loads it again.
	 */
	private void initSpeech() {
		setLocalEngine();
		this.speechSynthesizer = SpeechSynthesizer.createSynthesizer(this, initListener);
		loadSounderNames(true);
		this.initSounderList(false);
	}

	/**
	 * On the first call it only creates the adapter. On later calls it refreshes the adapter, and
	 * unless isForListView is set, it also restarts speech from the top of the current page and
	 * reposts the notification. The voice_name parameter is cleared before that restart.
	 */
	private void initSounderList(boolean isForListView) {
		if (this.sounderAdapter == null) {
			this.sounderAdapter = new SounderAdapter(this, sounderList,
					new SounderFeedBackListener(this));
			sounderScrollView.setAdapter(this, sounderAdapter);
		} else {
			this.sounderAdapter.setDate(sounderList);
			sounderScrollView.setAdapter(this, sounderAdapter);
			if (!isForListView) {
				this.speechSynthesizer.setParameter("voice_name", "");
				this.resetSkipCharCount();
				this.speechSynthesizer.stopSpeaking();
				this.speechSynthesizer.startSpeaking(this.getSpeechText(true),
						this.synthesizerListener);
				this.showSoundNotification();
			}
		}
	}

	/**
	 * The utility's "all" parameter is fetched in every case but parsed only when isForDefault is
	 * false.
	 */
	private void loadSounderNames(boolean isForDefault) {
		String result = SpeechUtility.getUtility().getParameter("all");
		if (!isForDefault) {
			parseSounderJson(result);
		}
	}

	/**
	 * Fills sounderList from result.tts in the JSON. A voice whose "selected" is "1" is saved as
	 * soundplayername, so if several are marked, the last one wins. A trailing "more" entry marked
	 * "2" is always added, so a parse failure leaves a list of exactly one item, which
	 * showControlPanel checks for.
	 */
	private void parseSounderJson(String json) {
		sounderList.clear();
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.getString("result") != null) {
				JSONObject resObject = jsonObject.getJSONObject("result");
				JSONArray ttsArray = resObject.getJSONArray("tts");
				if (ttsArray != null && ttsArray.length() > 0) {
					for (int i = 0; i < ttsArray.length(); i++) {
						SounderBean sounderBean = new SounderBean();
						JSONObject itemObject = ttsArray.getJSONObject(i);
						sounderBean.setSounderName(itemObject.getString("name"));
						sounderBean.setSounderNickName(itemObject
								.getString("nickname"));
						String isSelected = itemObject.getString("selected");
						if ("1".equals(isSelected)) {
							MyApp.putPreference("soundplayername",
									itemObject.getString("name"));
						}
						sounderBean.setSounderSelected(isSelected);
						sounderList.add(sounderBean);
					}
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		SounderBean moreSounderBean = new SounderBean();
		moreSounderBean.setSounderName("");
		moreSounderBean.setSounderNickName("更多");
		moreSounderBean.setSounderSelected("2");
		sounderList.add(moreSounderBean);
	}

	/**
	 * Same list shape as parseSounderJson, but the selection follows the stored soundplayername.
	 * Only when nothing is stored is the JSON flag used, and that choice is saved. The trailing
	 * "more" entry is added here too.
	 */
	private void parseSounderJsonWithSelection(String json) {
		sounderList.clear();
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.getString("result") != null) {
				JSONObject resObject = jsonObject.getJSONObject("result");
				JSONArray ttsArray = resObject.getJSONArray("tts");
				if (ttsArray != null && ttsArray.length() > 0) {
					for (int i = 0; i < ttsArray.length(); i++) {
						SounderBean sounderBean = new SounderBean();
						JSONObject itemObject = ttsArray.getJSONObject(i);
						sounderBean.setSounderName(itemObject.getString("name"));
						sounderBean.setSounderNickName(itemObject
								.getString("nickname"));
						if ("".equals(MyApp.getStringPreference(
								"soundplayername", ""))) {
							if ("1".equals(itemObject.getString("selected"))) {
								sounderBean.setSounderSelected("1");
								MyApp.putPreference("soundplayername",
										itemObject.getString("name"));
							} else {
								sounderBean.setSounderSelected("0");
							}
						} else {
							if (MyApp.getStringPreference("soundplayername", "")
									.equals(itemObject.getString("name"))) {
								sounderBean.setSounderSelected("1");
							} else {
								sounderBean.setSounderSelected("0");
							}
						}
						sounderList.add(sounderBean);
					}
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		SounderBean moreSounderBean = new SounderBean();
		moreSounderBean.setSounderName("");
		moreSounderBean.setSounderNickName("更多");
		moreSounderBean.setSounderSelected("2");
		sounderList.add(moreSounderBean);
	}

	/**
	 * Starts ChapterCountTask on a new thread. It is used for local books after opening, after
	 * jumps, and after result 6001.
	 */
	private void loadChapterContentAsync() {
		new Thread(new ChapterCountTask(this)).start();
	}

	/**
	 * The same receiver object later also handles the notification actions registered in
	 * showSoundNotification.
	 */
	private void registerBatteryReceiver() {
		batteryReceiver = new NovelPagerReceiver(this);
		this.registerBoradcastReceiver();
	}

	/**
	 * On the first chapter of the directory this moves to the previous book on the shelf.
	 * Otherwise it steps back one chapter from the top of that chapter's first page. Any
	 * exception, such as an empty chapterList, also moves to the previous book.
	 */
	final void onPreviousChapterClick() {
		try {
			if (currentChapterId == chapterList.get(0).getChapterId()) {
				this.loadChapterByType(2); // 2 表示上一章
			} else {
				resetSkipCharCount();
				goPreviousChapter(false);
			}
		} catch (Exception e) {
			this.loadChapterByType(2); // 2 表示上一章
			e.printStackTrace();
		}
	}

	/**
	 * chapterCounts - 1 is used as an index into chapterList. A current id at or beyond that
	 * entry's id switches to the next book on the shelf.
	 */
	final void onNextChapterClick() {
		try {
			int itemChapterId = Integer.valueOf(chapterList.get(
					Integer.valueOf(chapterCounts) - 1).getChapterId());
			if (currentChapterId >= itemChapterId) {
				this.loadChapterByType(1); // 1 表示下一章
			} else {
				resetSkipCharCount();
				goNextChapter();
			}
		} catch (NumberFormatException e) {
			this.loadChapterByType(1); // 1 表示下一章
			e.printStackTrace();
		}
	}

	/**
	 * Registers batteryReceiver for battery changes, the finish broadcast and ACTION_BOOKMARK.
	 * onDestroy unregisters it.
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("android.intent.action.BATTERY_CHANGED");
		myIntentFilter.addAction("com.jjwxc.finishActivityBroad");
		myIntentFilter.addAction(ACTION_BOOKMARK);
		this.registerReceiver(batteryReceiver, myIntentFilter);
	}

	/**
	 * Binds the system-brightness toggles. It runs before initViews, which sets their backgrounds
	 * from the isUserSystemLight preference.
	 */
	private void bindLightViews() {
		systemLightIv = (ImageView) findViewById(com.gallelor.reader.R.id.system_light_iv);
		systemLightDayIv = (ImageView) findViewById(com.gallelor.reader.R.id.system_light_day_iv);
		systemLightIv.setOnClickListener(this);
		systemLightDayIv.setOnClickListener(this);
		systemLightDayTv = (TextView) findViewById(com.gallelor.reader.R.id.system_light_day_tv);
		systemLightTv = (TextView) findViewById(com.gallelor.reader.R.id.system_light_tv);
		systemLightTv.setOnClickListener(this);
		systemLightDayTv.setOnClickListener(this);
	}

	/**
	 * Reads the system's current screen timeout before applying the mode the user chose, so
	 * onPause can put the original value back. If speech should be running but the synthesizer is
	 * idle, the voice list is reloaded and speech restarts.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		this.screenOffTime = SystemUtils.getScreenOffTime(this);
		this.screenOffMode = MyApp.getIntPreference("screenOverMode", 0);
		this.applyScreenOffMode(this.screenOffMode);
		if (isSpeaking && speechSynthesizer != null && !speechSynthesizer.isSpeaking()) {
			this.loadSounderNames(false);
			this.initSounderList(false);
		}
	}

	/**
	 * Undoes what the reader changed on the system: automatic brightness if autoBrightnessRestore
	 * was set, and the stored screen timeout when it was read as a positive value. Reading
	 * progress is then saved, and the play state is broadcast as 2 while speaking and 1 otherwise.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if (autoBrightnessRestore) {
			autoBrightnessRestore = false;
			SystemUtils.startAutoBrightness(this);
		}
		if (screenOffTime > 0) {
			SystemUtils.setScreenOffTime(this.screenOffTime, this);
		}
		this.saveReadProgress(this.novelId, this.bookName, this.authorName,
				this.coverUrl, this.novelIntro, String.valueOf(this.currentChapterId),
				this.chapterCounts);
		if (this.speechSynthesizer != null && this.speechSynthesizer.isSpeaking()) {
			this.sendPlayStatusBroadcast(2);
		} else {
			this.sendPlayStatusBroadcast(1);
		}
	}

	/**
	 * Tells a listener outside this activity the book name, two spaces, the current chapter name
	 * and the play status. A null bookName is replaced by "" first. pageFactory must already
	 * exist.
	 */
	void sendPlayStatusBroadcast(int playStatus) {
		Intent intent = new Intent("com.jjwxc.action.CustomControlSoundStatus");
		if (bookName == null) {
			bookName = "";
		}
		String chapterName = pageFactory.getChapterName();
		intent.putExtra("novelinfos", bookName + "  " + chapterName);
		intent.putExtra("playStatus", playStatus);
		this.sendBroadcast(intent);
	}

	/**
	 * Binds the four setting seek bars and sets them from preferences before attaching listeners,
	 * so the initial setProgress calls do not run the listener code. The defaults are font 17,
	 * line spacing 3 and page gap 1, and the page-turn mode defaults to 1.
	 */
	private void initSettingsFromPreference() {
		isDay = MyApp.getBPreference("isDay");

		fontSize = 17;
		fontSizeSeekBar = (SeekBar) findViewById(com.gallelor.reader.R.id.fontsize_change_seekbar);
		lineSpaceSeekBar = (SeekBar) findViewById(com.gallelor.reader.R.id.linemargine_change_seekbar);
		pageGapSeekBar = (SeekBar) findViewById(com.gallelor.reader.R.id.pagemargine_change_seekbar);
		chapterProgressSeekBar = (SeekBar) findViewById(com.gallelor.reader.R.id.chapterProcess_change_seekbar);
		// Without a known chapter count, the count is loaded on a background thread and the seek
		// bar keeps its default maximum for now.
		if (chapterCounts != null && !"".equals(chapterCounts)) {
			chapterProgressSeekBar.setMax(Integer.valueOf(chapterCounts));
		} else {
			loadChapterListAsync();
		}
		chapterProgress = getChapterProgressIndex(currentChapterId);
		chapterProgressSeekBar.setProgress(chapterProgress);

		// The fallback "17" means the else branch only runs if an empty string was stored.
		String savedFontSize = MyApp.getStringPreference("fontSize", "17");
		if (!"".equals(savedFontSize)) {
			int firstInFontSize = Integer.parseInt(savedFontSize);
			fontSizeSeekBar.setProgress(firstInFontSize);
			this.fontSize = firstInFontSize;
		} else {
			fontSizeSeekBar.setProgress(this.fontSize);
		}
		String savedlineSpace = MyApp.getStringPreference("lineSpace", "");
		if (!"".equals(savedlineSpace)) {
			int firstLineSpace = Integer.parseInt(savedlineSpace);
			lineSpaceSeekBar.setProgress(firstLineSpace);
			this.lineSpace = firstLineSpace;
		} else {
			this.lineSpace = 3;
			lineSpaceSeekBar.setProgress(3);
		}

		String savedPageGap = MyApp.getStringPreference("pageGap", "");
		if (!"".equals(savedPageGap)) {
			int firstPageGap = Integer.parseInt(savedPageGap);
			pageGapSeekBar.setProgress(firstPageGap);
			this.pageGap = firstPageGap;
		} else {
			this.pageGap = 1;
			pageGapSeekBar.setProgress(1);
		}
		fontSizeSeekBar.setOnSeekBarChangeListener(this);
		lineSpaceSeekBar.setOnSeekBarChangeListener(this);
		pageGapSeekBar.setOnSeekBarChangeListener(this);
		chapterProgressSeekBar.setOnSeekBarChangeListener(this);
		isFontStyleFt = MyApp.getBPreference("isFontStyleFt");
		notUseSoundKey = MyApp.getBPreference("notUseSoundKey");
		leftRightFingerMode = MyApp.getIntPreference("leftRightFingerMode", 0);
		tunPageMode = MyApp.getIntPreference("tunPageMode", 1);
		lastTunPageMode = tunPageMode;
	}

	/**
	 * 获取章节滑块进度
	 * 
	 * @param chapterId
	 *            现在的章节序号
	 * @return 章节在目录中的位置（从1开始），找不到时返回1
	 */
	private int getChapterProgressIndex(int chapterId) {
		// Linear search that returns a 1-based position. For example, with chapter ids [5, 6, 9],
		// id 9 gives 3, and an id not in the list gives 1, the same as the first chapter.
		for (int i = 0; i < chapterList.size(); i++) {
			if (chapterId == (chapterList.get(i).getChapterId())) {
				return i + 1;
			}
		}
		return 1;
	}

	/**
	 * Counts chapters on a background thread when chapterCounts was not passed in.
	 */
	private void loadChapterListAsync() {
		new Thread(new ChapterCountTask2(this)).start();
	}

	/**
	 * 加载本地文件
	 * 
	 * @param fileName
	 */
	void openLocalChapter(String fileName, int position, int index) {
		sizeChanged = true;
		int savedW = MyApp.getIntPreference("android_screen_w",
				MyApp.screenWidth);
		int savedH = MyApp.getIntPreference("android_screen_h",
				MyApp.screenHeight);
		int w;
		int h;
		// In landscape the stored width and height are swapped, so the renderer is always sized to
		// the screen as currently held.
		if (isPortrait) {
			w = MyApp.getIntPreference("android_screen_w", MyApp.screenWidth);
			h = MyApp.getIntPreference("android_screen_h", MyApp.screenHeight);
		} else {
			w = MyApp.getIntPreference("android_screen_h", MyApp.screenHeight);
			h = MyApp.getIntPreference("android_screen_w", MyApp.screenWidth);
		}
		pageFactory = new BookPageRenderer(w, h, this, isDay);
		pageFactory.setFontSize(fontSize);
		pageFactory.setCustomFont();
		int savedFontColor = MyApp.getIntPreference("fontColor", -13421773);
		setFontColorValue(savedFontColor);
		int savedBgColor = MyApp.getIntPreference("bgColor", -789517);
		applyBackground(savedBgColor);
		// Seven stored background values are shown with the page_read_bg1 to page_read_bg7 images.
		// Any other value is painted as a flat colour.
		if (savedBgColor == -527369) {
			setBgDrawable(com.gallelor.reader.R.drawable.page_read_bg1);
		} else if (savedBgColor == -2175059) {
			setBgDrawable(com.gallelor.reader.R.drawable.page_read_bg2);
		} else if (savedBgColor == -2757177) {
			setBgDrawable(com.gallelor.reader.R.drawable.page_read_bg3);
		} else if (savedBgColor == -1576741) {
			setBgDrawable(com.gallelor.reader.R.drawable.page_read_bg4);
		} else if (savedBgColor == -665633) {
			setBgDrawable(com.gallelor.reader.R.drawable.page_read_bg5);
		} else if (savedBgColor == -14269352) {
			setBgDrawable(com.gallelor.reader.R.drawable.page_read_bg6);
		} else if (savedBgColor == -12242382) {
			setBgDrawable(com.gallelor.reader.R.drawable.page_read_bg7);
		} else {
			setBgColorValue(savedBgColor);
		}

		// An empty stored line spacing means the default of 3. Otherwise the stored text must
		// parse as an integer.
		if ("".equals(MyApp.getStringPreference("lineSpace", ""))) {
			setLineSpacing(3);
		} else {
			setLineSpacing(Integer.valueOf(MyApp.getStringPreference(
					"lineSpace", "")));
		}
		if ("".equals(MyApp.getStringPreference("pageGap", ""))) {
			setPageGap(1);
		} else {
			setPageGap(Integer.valueOf(MyApp.getStringPreference("pageGap", "")));
		}

		try {
			pageFactory.openbookForResult(fileName, isLocalFile);
			if (position < 0) {
				if (position != -1) {
					position = 0;
				}
			}
			this.turnToPage(position);
			contentRefreshBt.setVisibility(View.GONE);
			chapterNumTv
					.setText(pageFactory.getChapterNameForNovelPager().trim());
		} catch (IOException e) {
			e.printStackTrace();
			ToastUtils.show(this, "小说不存在", Toast.LENGTH_SHORT);
		}
	}
	
	/**
	 * Moves the renderer to position, draws it into bitmapA, and redraws the view. -1 stands for
	 * the chapter end: when getFileMaxLength is over 200, the renderer goes to that length and
	 * then steps back one page so a full last page shows; a shorter file opens at 0. Afterwards it
	 * handles a pending widget play request once and restarts speech if reading is pending.
	 */
	private void turnToPage(int position) {
		boolean lastPage = false;
		if (position == -1) {
			try {
				if (pageFactory.getFileMaxLength() > 200) {
					position = pageFactory.getFileMaxLength();
					lastPage = true;
				} else {
					position = 0;
				}
			} catch (RuntimeException e1) {
				e1.printStackTrace();
			}
		}
		try {
			pageFactory.turnPage(position);
		} catch (IOException e) {
			e.printStackTrace();
		}
		pageFactory.onDraw(canvasA);
		pageView.invalidate();
		pageView.setBitmaps(bitmapA, bitmapA);
		if (lastPage) {
			try {
				pageFactory.prePage();
				pageView.invalidate();
				pageFactory.onDraw(canvasA);
				pageView.setBitmaps(bitmapA, bitmapA);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (isFirstLoadSound) {
			this.resetSkipCharCount();
		}
		if (isWidgetPlay) {
			isWidgetPlay = false;
			this.checkWidgetAction();
		}
		this.refreshSoundPlayback();  //翻页后，刷新朗读
	}

	/**
	 * Restarts speech on the newly shown page when reading is pending. After loadChapterByType the
	 * first restart is prefixed with a loading announcement that includes the book name.
	 */
	private void refreshSoundPlayback() {  // 翻页后，刷新朗读
		if (isSpeakingPending) {
			speechSynthesizer.stopSpeaking();
			if (isFirstLoadSound) {
				isFirstLoadSound = false;
				speechSynthesizer.startSpeaking("正在为您载入小说.." + bookName
						+ "..请稍等.." + this.getSpeechText(false),
						synthesizerListener);
			} else {
				speechSynthesizer.startSpeaking(this.getSpeechText(false),
						synthesizerListener);
			}
			this.showSoundNotification();
		}
	}
	
	/**
	 * 显示提示信息页（如网络连接错误）
	 * 
	 * @param filePath
	 * @param position
	 * @param msg
	 */
	final void showNetworkErrorPage(String filePath, int position, int chapterIndex,
			String msg, String chapterName) {
		sizeChanged = true;
		int savedW = MyApp.getIntPreference("android_screen_w",
				MyApp.screenWidth);
		int savedH = MyApp.getIntPreference("android_screen_h",
				MyApp.screenHeight);
		int w;
		int h;
		if (isPortrait) {
			w = MyApp.getIntPreference("android_screen_w", MyApp.screenWidth);
			h = MyApp.getIntPreference("android_screen_h", MyApp.screenHeight);
		} else {
			w = MyApp.getIntPreference("android_screen_h", MyApp.screenHeight);
			h = MyApp.getIntPreference("android_screen_w", MyApp.screenWidth);
		}
		pageFactory = new BookPageRenderer(w, h, this, isDay);
		pageFactory.setFontSize(fontSize);
		int savedFontColor = MyApp.getIntPreference("fontColor", -13421773);
		setFontColorValue(savedFontColor);
		int savedBgColor = MyApp.getIntPreference("bgColor", -789517);
		applyBackground(savedBgColor);
		if (savedBgColor == -527369) {
			setBgDrawable(com.gallelor.reader.R.drawable.page_read_bg1);
		} else if (savedBgColor == -2175059) {
			setBgDrawable(com.gallelor.reader.R.drawable.page_read_bg2);
		} else if (savedBgColor == -2757177) {
			setBgDrawable(com.gallelor.reader.R.drawable.page_read_bg3);
		} else if (savedBgColor == -1576741) {
			setBgDrawable(com.gallelor.reader.R.drawable.page_read_bg4);
		} else if (savedBgColor == -665633) {
			setBgDrawable(com.gallelor.reader.R.drawable.page_read_bg5);
		} else if (savedBgColor == -14269352) {
			setBgDrawable(com.gallelor.reader.R.drawable.page_read_bg6);
		} else if (savedBgColor == -12242382) {
			setBgDrawable(com.gallelor.reader.R.drawable.page_read_bg7);
		} else {
			setBgColorValue(savedBgColor);
		}
		if ("".equals(MyApp.getStringPreference("lineSpace", ""))) {
			setLineSpacing(3);
		} else {
			setLineSpacing(Integer.valueOf(MyApp.getStringPreference(
					"lineSpace", "")));
		}
		if ("".equals(MyApp.getStringPreference("pageGap", ""))) {
			setPageGap(1);
		} else {
			setPageGap(Integer.valueOf(MyApp.getStringPreference("pageGap", "")));
		}

		try {
			pageFactory.showMsgResult(msg);
			if (position < 0) {
				if (position != -1) {
					position = 0;
				}
			}
			if (position == -1) {
				while (!pageFactory.islastPage()) {
					pageFactory.nextPage();
				}
			} else if (position > 0) {
				if (position == 1) {
					pageFactory.nextPage();
					pageFactory.nextPage();
					pageFactory.setCurPageIndex(1);
				} else {
					int pageIndex = 0;
					while (!pageFactory.islastPage() && pageIndex <= position) {
						pageIndex++;
						pageFactory.nextPage();
					}
					pageFactory.setCurPageIndex(position);
				}
			}
			pageFactory.onDraw(canvasA);
			pageView.invalidate();
			chapterNumTv.setText(chapterName);
			if (msg != null && msg.contains("检查网络连接")) {
				contentRefreshBt
						.setText(this
								.getString(com.gallelor.reader.R.string.pager_refresh_btn_label));
				contentRefreshBt.setVisibility(View.VISIBLE);
			}
			this.refreshSoundPlayback();   // 章节刷新后，刷新朗读
		} catch (IOException e) {
			e.printStackTrace();
			ToastUtils.show(this, "小说不存在", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Sets one of the seven preset images when the value matches, and in every case passes the raw
	 * value to pageView.setCurrentBg. Callers paint a flat colour themselves for values that are
	 * not presets.
	 */
	private void applyBackground(int savedBgColor) {

		if (savedBgColor == -527369) {
			setBgDrawable(com.gallelor.reader.R.drawable.page_read_bg1);
		} else if (savedBgColor == -2175059) {
			setBgDrawable(com.gallelor.reader.R.drawable.page_read_bg2);
		} else if (savedBgColor == -2757177) {
			setBgDrawable(com.gallelor.reader.R.drawable.page_read_bg3);
		} else if (savedBgColor == -1576741) {
			setBgDrawable(com.gallelor.reader.R.drawable.page_read_bg4);
		} else if (savedBgColor == -665633) {
			setBgDrawable(com.gallelor.reader.R.drawable.page_read_bg5);
		} else if (savedBgColor == -14269352) {
			setBgDrawable(com.gallelor.reader.R.drawable.page_read_bg6);
		} else if (savedBgColor == -12242382) {
			setBgDrawable(com.gallelor.reader.R.drawable.page_read_bg7);
		}

		pageView.setCurrentBg(savedBgColor);
	}

	/**
	 * Same setup as initPageViewOnline, but sized without regard to orientation and drawing
	 * loadingContent from a loaded local book. It is run on result 1001 and attaches no touch
	 * listener, so the listener set at startup stays on pageView.
	 */
	private void initPageViewLocal() {
		int w = MyApp.getIntPreference("android_screen_w", MyApp.screenWidth);
		int h = MyApp.getIntPreference("android_screen_h", MyApp.screenHeight);
		bitmapA = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
		bitmapB = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
		canvasA = new Canvas(bitmapA);
		canvasB = new Canvas(bitmapB);

		pageFactory = new BookPageRenderer(w, h, this, isDay);
		pageFactory.setFontSize(fontSize);

		int savedFontColor = MyApp.getIntPreference("fontColor", 0xff000000);
		setFontColorValue(savedFontColor);
		int savedBgColor = MyApp.getIntPreference("bgColor", -789517);
		applyBackground(savedBgColor);

		if (savedBgColor == -527369) {
			setBgDrawable(com.gallelor.reader.R.drawable.page_read_bg1);
		} else if (savedBgColor == -2175059) {
			setBgDrawable(com.gallelor.reader.R.drawable.page_read_bg2);
		} else if (savedBgColor == -2757177) {
			setBgDrawable(com.gallelor.reader.R.drawable.page_read_bg3);
		} else if (savedBgColor == -1576741) {
			setBgDrawable(com.gallelor.reader.R.drawable.page_read_bg4);
		} else if (savedBgColor == -665633) {
			setBgDrawable(com.gallelor.reader.R.drawable.page_read_bg5);
		} else if (savedBgColor == -14269352) {
			setBgDrawable(com.gallelor.reader.R.drawable.page_read_bg6);
		} else if (savedBgColor == -12242382) {
			setBgDrawable(com.gallelor.reader.R.drawable.page_read_bg7);
		} else {
			setBgColorValue(savedBgColor);
		}

		setLineSpacing(this.lineSpace);
		setPageGap(this.pageGap);
		try {
			pageFactory.showMsgResult(this.loadingContent);
			pageFactory.onDraw(canvasA);
		} catch (Exception e) {
			e.printStackTrace();
		}
		pageView.setBitmaps(bitmapA, bitmapA);
		pageView.setTurnPageStyle(tunPageMode);
	}

	/**
	 * Creates both bitmaps at the stored screen size, a renderer on them, the stored colours and
	 * spacing, and a first page showing loadingContent. PageTouchListener is attached here to
	 * handle page turns.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void initPageViewOnline() {
		int w = MyApp.getIntPreference("android_screen_w", MyApp.screenWidth);
		int h = MyApp.getIntPreference("android_screen_h", MyApp.screenHeight);
		bitmapA = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
		bitmapB = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
		canvasA = new Canvas(bitmapA);
		canvasB = new Canvas(bitmapB);
		pageFactory = new BookPageRenderer(w, h, this, isDay);
		pageFactory.setFontSize(fontSize);

		int savedFontColor = MyApp.getIntPreference("fontColor", 0xff000000);
		setFontColorValue(savedFontColor);
		int savedBgColor = MyApp.getIntPreference("bgColor", -789517);
		applyBackground(savedBgColor);

		// At this point only two of the stored preset values use an image (fugu_read_bg and
		// yanpizhi); the other values are painted as flat colours.
		if (savedBgColor == -527369) {
			setBgDrawable(com.gallelor.reader.R.drawable.fugu_read_bg);
		} else if (savedBgColor == -2175059) {
			setBgDrawable(com.gallelor.reader.R.drawable.yanpizhi);
		} else {
			setBgColorValue(savedBgColor);
		}
		setLineSpacing(this.lineSpace);
		setPageGap(this.pageGap);
		try {
			pageFactory.showMsgResult(this.loadingContent);
			pageFactory.onDraw(canvasA);
		} catch (Exception e) {
			e.printStackTrace();
		}
		pageView.setBitmaps(bitmapA, bitmapA);
		pageView.setTurnPageStyle(tunPageMode);
		pageView.setOnTouchListener(new PageTouchListener(this));
	}

	/**
	 * Loads the cached screen sizes into MyApp. In full-screen reading the height is replaced by a
	 * stored alternate value: the android_screen_meizu_h value when the isMeiZu flag is set,
	 * otherwise android_screen_temp_h. The window flags are set before setContentView, as
	 * requestWindowFeature requires. The pageView is created here, with a software layer on API 14
	 * and above.
	 */
	@SuppressLint("NewApi")
	private void applyScreenSettings() {
		MyApp.screenWidth = MyApp.getIntPreference("android_screen_w",
				MyApp.screenWidth);
		MyApp.screenHeight = MyApp.getIntPreference("android_screen_h",
				MyApp.screenHeight);
		MyApp.navBarHeight = MyApp.getIntPreference("android_screen_temp_h",
				MyApp.navBarHeight);
		MyApp.statusBarHeight = MyApp.getIntPreference(
				"android_screen_meizu_h", MyApp.statusBarHeight);
		readFullScreen = MyApp.getBPreference("readpagefullsreeen");

		isMeiZu = MyApp.getBPreference("isMeiZu");
		lastFullScreen = readFullScreen;
		// The renderer and the middle tap area are sized later from MyApp.screenHeight, so this
		// choice decides the page height for the whole session.
		if (readFullScreen) {
			if (isMeiZu) {
				MyApp.screenHeight = MyApp.statusBarHeight;
			} else {
				MyApp.screenHeight = MyApp.navBarHeight;
			}
		}

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		readStatusBarHeight();

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		// With full-screen reading enabled, the FULLSCREEN flag set just above is cleared again;
		// setFullScreenFlag later re-adds it only when the setting is off.
		if (readFullScreen) {
			clearFullScreenFlag();
		}
		pageView = new PageView(this);
		if (Integer.parseInt(Build.VERSION.SDK) >= 14) {
			pageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	/**
	 * 读取状态栏高度
	 */
	private void readStatusBarHeight() {
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int temp = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = getResources().getDimensionPixelSize(temp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Binds every control, adds pageView to the page container, and sets initial states from
	 * preferences before attaching most listeners. Because the day/night radio buttons are checked
	 * before their listeners are attached, onCheckedChanged does not run at startup. skipWordsCb
	 * gets its listener first, so restoring its checked state writes the same preference back.
	 */
	private void initViews(String title) {
		btnTopRight4 = (ImageButton) this
				.findViewById(com.gallelor.reader.R.id.btn_top_right4);
		btnTopRight4.setOnClickListener(this);
		novelPageLl = (LinearLayout) findViewById(com.gallelor.reader.R.id.novel_page_ll);
		novelPageLl.addView(pageView);
		readpageTopLineRl = (RelativeLayout) this
				.findViewById(com.gallelor.reader.R.id.readpage_top_line_rl);
		bottomLineRl = (RelativeLayout) findViewById(com.gallelor.reader.R.id.readpage_bottom_line_rl);
		middleRl = (RelativeLayout) this
				.findViewById(com.gallelor.reader.R.id.middle_rl);
		// middleRl is needed here, so this call has to follow its lookup.
		resetMiddleLayoutSize();
		btnTopLeft = (ImageButton) findViewById(com.gallelor.reader.R.id.btn_top_lefta);
		titleNovelNameTv = (TextView) findViewById(com.gallelor.reader.R.id.title_novel_name_tv);
		contentRefreshBt = (Button) findViewById(com.gallelor.reader.R.id.content_refresh_bt);
		contentRefreshBt.setOnClickListener(this);
		fontChangeRl = (RelativeLayout) findViewById(com.gallelor.reader.R.id.font_change_rl);
		settingRl1 = (RelativeLayout) findViewById(com.gallelor.reader.R.id.setting_rl);
		lightChangeRl = (RelativeLayout) findViewById(com.gallelor.reader.R.id.light_change_rl);
		progressChangeRl = (RelativeLayout) findViewById(com.gallelor.reader.R.id.progress_change_rl);
		directionChangeRl = (RelativeLayout) findViewById(com.gallelor.reader.R.id.direction_change_rl);
		catalogueChangeRl = (RelativeLayout) findViewById(com.gallelor.reader.R.id.catalogu_change_rl);
		potraitLightNightLl = (LinearLayout) findViewById(com.gallelor.reader.R.id.potrait_light_change_night_ll);
		potraitFontChangeNightLl = (LinearLayout) findViewById(com.gallelor.reader.R.id.potrait_font_change_night_ll);
		potraitChapterChangeNightLl = (LinearLayout) findViewById(com.gallelor.reader.R.id.potrait_chapter_change_night_ll);
		goLastChapterIv = (TextView) findViewById(com.gallelor.reader.R.id.goTo_lastChapter_iv);
		goNextChapterIv = (TextView) findViewById(com.gallelor.reader.R.id.goTo_nestChapter_iv);
		chapterNumTv = (TextView) findViewById(com.gallelor.reader.R.id.chapter_num_tv);

		lineSpacingAIv = (ImageView) findViewById(com.gallelor.reader.R.id.linespacing_a_iv);
		lineSpacingBIv = (ImageView) findViewById(com.gallelor.reader.R.id.linespacing_b_iv);
		lineSpacingCIv = (ImageView) findViewById(com.gallelor.reader.R.id.linespacing_c_iv);
		lineSpacingDIv = (ImageView) findViewById(com.gallelor.reader.R.id.linespacing_d_iv);
		lineSpacingAIv.setOnClickListener(this);
		lineSpacingBIv.setOnClickListener(this);
		lineSpacingCIv.setOnClickListener(this);
		lineSpacingDIv.setOnClickListener(this);

		fontAddIv = (ImageView) findViewById(com.gallelor.reader.R.id.font_add_iv);
		fontMinusIv = (ImageView) findViewById(com.gallelor.reader.R.id.font_jian_iv);
		fontSizeTv = (TextView) findViewById(com.gallelor.reader.R.id.font_size_tv);
		fontAddIv.setOnClickListener(this);
		fontMinusIv.setOnClickListener(this);
		goNextChapterIv.setOnClickListener(this);
		goLastChapterIv.setOnClickListener(this);
		potraitLightDayLl = (LinearLayout) findViewById(com.gallelor.reader.R.id.potrait_light_change_day_ll);

		radioNightRbDay = (RadioButton) findViewById(com.gallelor.reader.R.id.radio_night_rb_day);
		radioDayRbDay = (RadioButton) findViewById(com.gallelor.reader.R.id.radio_day_rb_day);
		batteryIv = (ImageView) findViewById(com.gallelor.reader.R.id.battery_iv);

		timeNoticeTv = (TextView) findViewById(com.gallelor.reader.R.id.time_notice_tv);
		userTimerTaskCb = (CheckBox) findViewById(com.gallelor.reader.R.id.user_timer_task_cb);
		skipWordsCb = (CheckBox) findViewById(com.gallelor.reader.R.id.skip_words_cb);

		radioDayRb = (RadioButton) findViewById(com.gallelor.reader.R.id.radio_day_rb);
		radioNightRb = (RadioButton) findViewById(com.gallelor.reader.R.id.radio_night_rb);

		btnTopRight1 = (ImageButton) this
				.findViewById(com.gallelor.reader.R.id.btn_top_right1);
		btnTopRight2 = (ImageButton) this
				.findViewById(com.gallelor.reader.R.id.btn_top_right2);
		btnTopRight3 = (ImageButton) this
				.findViewById(com.gallelor.reader.R.id.btn_top_right3);
		backToStartIv = (ImageView) findViewById(com.gallelor.reader.R.id.backToStart_iv);
		timeTaskLl = (LinearLayout) findViewById(com.gallelor.reader.R.id.time_task_ll);

		commentIv = (ImageView) findViewById(com.gallelor.reader.R.id.pager_comment_iv);
		readpageShareIv = (ImageView) findViewById(com.gallelor.reader.R.id.pager_share_iv);

		dayNightIv = (ImageView) findViewById(com.gallelor.reader.R.id.read_model_day_night_iv);

		popLayout = (LinearLayout) findViewById(com.gallelor.reader.R.id.novelpager_pop_ll);
		bookDetailRl = (RelativeLayout) findViewById(com.gallelor.reader.R.id.book_deatil_rl);
		bookShareRl = (RelativeLayout) findViewById(com.gallelor.reader.R.id.book_share_rl);
		bookDirRl = (RelativeLayout) findViewById(com.gallelor.reader.R.id.book_dir_rl);

		advanceOptionRl = (RelativeLayout) findViewById(com.gallelor.reader.R.id.advance_option_rl);
		fontFtChangeRl = (RelativeLayout) findViewById(com.gallelor.reader.R.id.font_ft_change_rl);
		fontChangeTv = (TextView) findViewById(com.gallelor.reader.R.id.font_change_tv);
		fontChangeTv.setOnClickListener(this);
		fontFtChangeIv = (ImageView) findViewById(com.gallelor.reader.R.id.font_ft_change_iv);

		topNovelNameTv = (TextView) findViewById(com.gallelor.reader.R.id.top_novelName_tv);
		topNowTimeTv = (TextView) findViewById(com.gallelor.reader.R.id.top_nowTime_tv);
		topNowTimeTv.setText(SystemUtils.getCurrentTime());
		blockRl = (RelativeLayout) findViewById(com.gallelor.reader.R.id.block_rl);

		bookDetailRl.setOnClickListener(this);
		bookShareRl.setOnClickListener(this);
		bookDirRl.setOnClickListener(this);

		advanceSettingPointIv = (ImageView) findViewById(com.gallelor.reader.R.id.advance_setting_point_iv);
		soundBarLl = (LinearLayout) findViewById(com.gallelor.reader.R.id.sound_bar_ll);

		soundSpeedSeekBar = (SeekBar) findViewById(com.gallelor.reader.R.id.sound_speed_seekbar);

		finishReadNovelRl = (RelativeLayout) findViewById(com.gallelor.reader.R.id.finish_read_novel_rl);
		sounderScrollView = (SounderHorizontalScrollview) findViewById(com.gallelor.reader.R.id.sounder_scrollView);
		timerTaskScrollView = (TimerTaskHorizontalScrollview) findViewById(com.gallelor.reader.R.id.timer_task_hrlv);
		soundSpeedTv = (TextView) findViewById(com.gallelor.reader.R.id.sound_speed_tv);
		soundInstallLl = (LinearLayout) findViewById(com.gallelor.reader.R.id.sound_install_ll);

		customBgColorLl = (LinearLayout) findViewById(com.gallelor.reader.R.id.custom_bg_color_ll);

		downloadXfTv = (TextView) findViewById(com.gallelor.reader.R.id.download_xf_tv);

		turnScreenRl = (RelativeLayout) findViewById(com.gallelor.reader.R.id.turn_screen_rl);
		turnScreenTv = (TextView) findViewById(com.gallelor.reader.R.id.turn_screen_tv);
		turnScreenTv.setOnClickListener(this);
		soundBookmarkIv = (ImageButton) findViewById(com.gallelor.reader.R.id.sound_bookmark_iv);

		defineFontColorTv = (TextView) findViewById(com.gallelor.reader.R.id.define_font_color_tv);
		defineBgColorTv = (TextView) findViewById(com.gallelor.reader.R.id.define_bg_color_tv);

		colorValueTv = (TextView) findViewById(com.gallelor.reader.R.id.color_bg_color_tv);
		defineFontColorView = findViewById(com.gallelor.reader.R.id.define_font_color_view);
		defineBgColorView = findViewById(com.gallelor.reader.R.id.define_bg_color_view);
		dayCustomListView = (MyHorizontalListView) findViewById(com.gallelor.reader.R.id.day_custom_hrlv);
		customColorAdapter = new ReadBgColorAdapter(this, false);
		dayCustomListView.setAdapter(customColorAdapter);
		dayCustomListView
				.setOnItemClickListener(new NovelPagerItemClickListener(this));

		colorValueTv.setOnClickListener(this);
		defineBgColorTv.setOnClickListener(this);
		defineFontColorTv.setOnClickListener(this);
		downloadXfTv.setOnClickListener(this);
		blockRl.setOnClickListener(this);
		soundSpeedSeekBar.setOnSeekBarChangeListener(this);

		finishReadNovelRl.setOnClickListener(this);

		turnScreenRl.setOnClickListener(this);
		soundBookmarkIv.setOnClickListener(this);

		// The stored speech speed sets the seek bar before its listener is attached, so the
		// synthesizer is not restarted.
		soundSpeedSeekBar.setProgress(Integer.valueOf(MyApp
				.getStringPreference("speed_preference", "50")));
		if (isFontStyleFt) {
			fontFtChangeIv
					.setBackgroundResource(com.gallelor.reader.R.drawable.complex_style_btn);
		}
		soundSpeedTv.setText(MyApp.getStringPreference("speed_preference",
				"50"));

		this.refreshTitleDisplay();

		// isDay false means the day look here: the day radio button is checked and the day edge
		// colour is used for the top texts.
		if (!isDay) {
			radioDayRb.setChecked(false);
			radioDayRbDay.setChecked(true);
			topNovelNameTv.setTextColor(getResources().getColor(
					com.gallelor.reader.R.color.read_page_edge_day));
			topNowTimeTv.setTextColor(getResources().getColor(
					com.gallelor.reader.R.color.read_page_edge_day));
		} else {
			radioNightRb.setChecked(true);
			radioDayRbDay.setChecked(false);
			topNovelNameTv.setTextColor(getResources().getColor(
					com.gallelor.reader.R.color.read_page_edge_night));
			topNowTimeTv.setTextColor(getResources().getColor(
					com.gallelor.reader.R.color.read_page_edge_night));
		}
		MyApp.getBPreference("isFirstUserSound");

		boolean hadShowTips2 = MyApp.getBPreference("readpage_advance_tips");
		if (!hadShowTips2) {
			advanceSettingPointIv.setVisibility(View.GONE);
		} else {
			advanceSettingPointIv.setVisibility(View.GONE);
		}

		mlightSeekBar = (SeekBar) findViewById(com.gallelor.reader.R.id.mlight_seekbar);
		mlightDaySeekBar = (SeekBar) findViewById(com.gallelor.reader.R.id.mlight_day_seekbar);
		this.customFontStyle = MyApp.getStringPreference("customfontStyle",
				"系统字体");

		// When the system brightness is in use, both seek bars show it. Otherwise the stored
		// brightness, default 100, is applied to the window; a stored 0 falls back to the current
		// system value.
		if (MyApp.getBPreference("isUserSystemLight")) {
			systemLightIv
					.setBackgroundResource(com.gallelor.reader.R.drawable.read_sys_btn_checked);
			systemLightDayIv
					.setBackgroundResource(com.gallelor.reader.R.drawable.read_sys_btn_checked);

			mlightSeekBar.setProgress(SystemUtils.getScreenBrightness(this));
			mlightDaySeekBar.setProgress(SystemUtils.getScreenBrightness(this));
		} else {
			systemLightIv
					.setBackgroundResource(com.gallelor.reader.R.drawable.read_sys_btn_normal);
			systemLightDayIv
					.setBackgroundResource(com.gallelor.reader.R.drawable.read_sys_btn_normal);

			int brightNess = MyApp.getIntPreference("brightNess", 100);
			if (brightNess != 0) {
				mlightSeekBar.setProgress(brightNess);
				mlightDaySeekBar.setProgress(brightNess);
				SystemUtils.setBrightness(this, brightNess);
			} else {
				mlightSeekBar.setProgress(SystemUtils.getScreenBrightness(this));
				mlightDaySeekBar.setProgress(SystemUtils
						.getScreenBrightness(this));
				SystemUtils.setBrightness(this,
						SystemUtils.getScreenBrightness(this));
			}
		}

		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// activity.
		this.registerBatteryReceiver();
		btnTopRight1.setOnClickListener(this);
		btnTopRight2.setOnClickListener(this);
		btnTopRight3.setOnClickListener(this);

		commentIv.setOnClickListener(this);
		readpageShareIv.setOnClickListener(this);
		dayNightIv.setOnClickListener(this);
		timeTaskLl.setOnClickListener(this);
		backToStartIv.setOnClickListener(this);
		btnTopLeft.setOnClickListener(this);
		middleRl.setOnClickListener(this);
		fontChangeRl.setOnClickListener(this);
		settingRl1.setOnClickListener(this);
		lightChangeRl.setOnClickListener(this);
		progressChangeRl.setOnClickListener(this);
		directionChangeRl.setOnClickListener(this);
		catalogueChangeRl.setOnClickListener(this);
		radioDayRbDay.setOnCheckedChangeListener(this);
		radioNightRbDay.setOnCheckedChangeListener(this);

		radioDayRb.setOnCheckedChangeListener(this);
		radioNightRb.setOnCheckedChangeListener(this);

		mlightSeekBar.setOnSeekBarChangeListener(this);
		mlightDaySeekBar.setOnSeekBarChangeListener(this);
		userTimerTaskCb.setOnCheckedChangeListener(this);
		skipWordsCb.setOnCheckedChangeListener(this);
		skipWordsCb.setChecked(MyApp.getBPreference("isPagerSkipWords"));
		advanceOptionRl.setOnClickListener(this);
		fontFtChangeRl.setOnClickListener(this);
		titleNovelNameTv.setText(title);
	}

	/**
	 * 根据用户选取调取主题
	 * 
	 * @param isNight 是否夜间模式
	 * @param index 主题位置
	 */
	protected void applyThemeByIndex(boolean isNight, int index) {
		// Each index has a day background and a night background with the same font colour. index
		// 0 to 6 covers the seven presets, and any other index does nothing.
		switch (index) {
		case 0:
			if (isNight) {
				saveBgAndFontColor(-15460832, -14277082, isNight);
				break;
			}
			saveBgAndFontColor(-527369, -14277082, isNight);
			break;
		case 1:
			if (isNight) {
				saveBgAndFontColor(-12432560, -13225429, isNight);
				break;
			}
			saveBgAndFontColor(-2175059, -13225429, isNight);
			break;
		case 2:
			if (isNight) {
				saveBgAndFontColor(-13619152, -13212826, isNight);
				break;
			}
			saveBgAndFontColor(-2757177, -13212826, isNight);
			break;
		case 3:
			if (isNight) {
				saveBgAndFontColor(-12360346, -13223628, isNight);
				break;
			}
			saveBgAndFontColor(-1576741, -13223628, isNight);
			break;
		case 4:
			if (isNight) {
				saveBgAndFontColor(-11509651, -7770250, isNight);
				break;
			}
			saveBgAndFontColor(-665633, -7770250, isNight);
			break;
		case 5:
			if (isNight) {
				saveBgAndFontColor(-11509651, -6245183, isNight);
				break;
			}
			saveBgAndFontColor(-14269352, -6245183, isNight);
			break;
		case 6:
			if (isNight) {
				saveBgAndFontColor(-14269352, -5468016, isNight);
				break;
			}
			saveBgAndFontColor(-12242382, -5468016, isNight);
			break;
		default:
			break;
		}

	}

	/**
	 * Saves the background and font colour under the day or night keys and makes the background
	 * the active one. The active fontColor preference and the renderer get the fixed value
	 * -13421773; the fontColor argument is kept only under the day or night key.
	 */
	private void saveBgAndFontColor(int bgColor, int fontColor, boolean isNight) {
		if (isNight) {
			MyApp.putIntPreference("nightBg", bgColor);
			MyApp.putIntPreference("nightFontColor", fontColor);
		} else {
			MyApp.putIntPreference("dayBg", bgColor);
			MyApp.putIntPreference("dayFontColor", fontColor);
		}
		MyApp.putIntPreference("bgColor", bgColor);
		MyApp.putIntPreference("fontColor", -13421773);
		setFontColorValue(-13421773);
		if (bgColor == -527369) {
			setBgDrawable(com.gallelor.reader.R.drawable.page_read_bg1);
		} else if (bgColor == -2175059) {
			setBgDrawable(com.gallelor.reader.R.drawable.page_read_bg2);
		} else if (bgColor == -2757177) {
			setBgDrawable(com.gallelor.reader.R.drawable.page_read_bg3);
		} else if (bgColor == -1576741) {
			setBgDrawable(com.gallelor.reader.R.drawable.page_read_bg4);
		} else if (bgColor == -665633) {
			setBgDrawable(com.gallelor.reader.R.drawable.page_read_bg5);
		} else if (bgColor == -14269352) {
			setBgDrawable(com.gallelor.reader.R.drawable.page_read_bg6);
		} else if (bgColor == -12242382) {
			setBgDrawable(com.gallelor.reader.R.drawable.page_read_bg7);
		}
		applyBackground(bgColor);
	}

	/**
	 * Names longer than 16 characters are cut to their first 14. For example, a 20-character name
	 * shows characters 0 to 13, and 15- or 16-character names are shown whole.
	 */
	private void refreshTitleDisplay() {
		if (bookName != null) {
			if (isFontStyleFt) {
				this.convertChineseText(isFontStyleFt, bookName);
			}
			if (bookName.length() > 16) {
				topNovelNameTv.setText(bookName.substring(0, 14));
			} else {
				topNovelNameTv.setText(bookName);
			}
		}
	}

	/**
	 * 设置听书睡眠时长（定时器每分钟执行一次）
	 * @param time 时长单位:秒
	 */
	void setTimerTask(long time) {
		if (time == 4 && timerTask != null) {
			this.timerTask.cancel();
			timerTask = null;
			timer = null;
		} else {
			timerDuration = time;
			if (timerTask != null) {
				this.timerTask.cancel();
			}
			timer = new Timer();
			timerTask = new ActiveTimeTask(this);
			timer.schedule(timerTask, 60*1000, 60*1000);
		}
	}

	protected void onSoundTimerTick(int position, long timerDuration) {}

	/**
	 * Shrinks the tap area that opens the panel to half the screen width and a third of its
	 * height. On a 1080 x 1920 screen that is 540 x 640 pixels.
	 */
	final void resetMiddleLayoutSize() {
		RelativeLayout.LayoutParams layoutRL = (RelativeLayout.LayoutParams) middleRl
				.getLayoutParams();
		layoutRL.width = MyApp.screenWidth / 2;
		layoutRL.height = MyApp.screenHeight / 3;
		middleRl.setLayoutParams(layoutRL);
	}

	/**
	 * While the panel is open the tap area covers the whole screen, so a tap anywhere reaches
	 * middle_rl and closes the panel.
	 */
	private void setFullMiddleLayoutSize() {
		RelativeLayout.LayoutParams layoutRL = (RelativeLayout.LayoutParams) middleRl
				.getLayoutParams();
		layoutRL.width = MyApp.screenWidth;
		layoutRL.height = MyApp.screenHeight;
		middleRl.setLayoutParams(layoutRL);
	}

	/**
	 * Marks the activity destroyed first so late callbacks can check isDestroyed. It then cancels
	 * both pending requests, unregisters the receiver, asks the shelf to refresh its history
	 * (local or online as isFreshLocal), shuts down the synthesizer and clears notifications.
	 * super.onDestroy runs last.
	 */
	@Override
	protected void onDestroy() {
		isDestroyed = true;
		if (contentHttpHandler != null) {
			contentHttpHandler.cancel(true);
		}
		if (this.chapterHttpHandler != null) {
			chapterHttpHandler.cancel(true);
		}
		if (batteryReceiver != null) {
			this.unregisterReceiver(batteryReceiver);
		}
		
		Intent intent = new Intent("NoticeBoookShelfToRefreshHistory");
		if (!isLocalFile) {
			intent.putExtra("isFreshLocal", false);
		} else {
			intent.putExtra("isFreshLocal", true);
		}
		this.sendBroadcast(intent);
		if (this.speechSynthesizer != null) {
			this.speechSynthesizer.stopSpeaking();
			this.speechSynthesizer.destroy();

		}
		cancelAllNotifications();
		MyApp.putPreference("pager_exist", false);
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/** 处理章节请求返回的错误码 */
	protected void handleChapterError(String filename, int chapterId, String strResult) {
		try {
			JSONObject jsonObject = new JSONObject(strResult);
			String error_code = jsonObject.getString("code");
			if ("1059".equals(error_code)) {
				String fileContent = this.buildChapterHeader(chapterId,
						jsonObject.getString("chapterName"),
						jsonObject.getString("message"));
				showNetworkErrorPage(this.novelFilePath, 0, chapterId, fileContent,
						jsonObject.getString("chapterName"));
				FileStorage.getInstance().deleteTheNovelCache(filename);
			} else if ("1044".equals(error_code)) { // 小说被锁
				String fileContent = this.buildChapterHeader(chapterId,
						jsonObject.getString("chapterName"),
						jsonObject.getString("message"));
				showNetworkErrorPage(this.novelFilePath, 0, chapterId, fileContent,
						jsonObject.getString("chapterName"));
				this.updateChapterLock(error_code, chapterId);
			} else if ("1049".equals(error_code)) {
				String fileContent = this.buildChapterHeader(chapterId,
						jsonObject.getString("chapterName"),
						jsonObject.getString("message"));
				showNetworkErrorPage(this.novelFilePath, 0, chapterId, fileContent,
						jsonObject.getString("chapterName"));
				String localNovelFilePath = FileStorage.getInstance()
						.getDownloadFile() + "noveldown/" + filename + "/" + chapterId + FileStorage.FILE_SUFFIX;
				String networkNovelFilePath = FileStorage.getInstance()
						.getDownloadFile() + "novelcache/" + filename + "/" + chapterId + FileStorage.FILE_SUFFIX;
				FileStorage.getInstance().deleteLocalFile(localNovelFilePath);
				FileStorage.getInstance()
						.deleteLocalFile(networkNovelFilePath);
			} else if ("1025".equals(error_code)) { // 章节被锁
				if (jsonObject.has("islock")
						&& !"0".equals(jsonObject.getString("islock"))) {
					String fileContent = this.buildChapterHeader(chapterId,
							jsonObject.getString("chapterName"),
							jsonObject.getString("message"));
					showNetworkErrorPage(this.novelFilePath, 0, chapterId,fileContent,
							jsonObject.getString("chapterName"));
					this.updateChapterLock(error_code, chapterId);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes {"novel_lock", "chapter_lock"} to novelcache/<novelId>/<novelId>.cp. chapter_lock is
	 * a comma-separated list of chapter ids, and this file is the only lock state
	 * updateChapterLock reads.
	 */
	private void saveChapterLock(String novelLock, String chapterLock) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("novel_lock", novelLock);
			jsonObject.put("chapter_lock", chapterLock);
			FileUtils.wafSaveStrToFile(jsonObject.toString(),
					FileStorage.getInstance().getDownloadFile() + "novelcache/"
							+ this.novelId, this.novelId + ".cp");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Updates or checks the .cp lock file for the given code. 1044 sets novel_lock to "1". 1025
	 * adds the chapter to chapter_lock. 1008080 removes it. 1008081 shows a locked page for this
	 * chapter if the novel or the chapter is locked. A missing file reads as "", which 1044 and
	 * 1025 treat as no locks yet.
	 */
	void updateChapterLock(String error_code, int itemChapterId) {
		try {
			if ("1044".equals(error_code)) { // 小说锁定
				String novel_chapter_lock = FileUtils.wafGetSaveStrFromFile(
						FileStorage.getInstance().getDownloadFile()
								+ "novelcache/" + this.novelId, this.novelId
								+ ".cp");
				// Only a stored "0" is turned into "1" and the chapter list is kept. A file whose
				// novel_lock is already "1" is left alone.
				if (!"".equals(novel_chapter_lock)) {
					JSONObject jsonObject1 = new JSONObject(novel_chapter_lock);
					if (jsonObject1.has("novel_lock")) { // 小说锁
						if ("0".equals(jsonObject1.getString("novel_lock"))) {
							this.saveChapterLock("1", jsonObject1
									.getString("chapter_lock"));
						}
					}
				} else {
					this.saveChapterLock("1", "");
				}
			} else if ("1025".equals(error_code)) { // 章节锁定
				String novel_chapter_lock = FileUtils.wafGetSaveStrFromFile(
						FileStorage.getInstance().getDownloadFile()
								+ "novelcache/" + this.novelId, this.novelId
								+ ".cp");
				if (!"".equals(novel_chapter_lock)) {
					JSONObject jsonObject1 = new JSONObject(novel_chapter_lock);
					if (jsonObject1.has("chapter_lock")) { // 章节锁
						// Example: the stored list "3,7" with chapter 9 builds "3,7," and then
						// "3,7,9", saved with novel_lock "0". If 9 is already in the list, the
						// method returns without writing, so ids stay unique.
						String[] chapter_lock_index = jsonObject1.getString(
								"chapter_lock").split(",");
						// 累加锁定章节
						StringBuilder stringBuilder = new StringBuilder();
						for (int i = 0; i < chapter_lock_index.length; i++) {
							if (String.valueOf(itemChapterId).equals(
									chapter_lock_index[i])) {
								return;
							}
							if (!"".equals(chapter_lock_index[i])) {
								stringBuilder
										.append(chapter_lock_index[i] + ",");
							}
						}
						stringBuilder.append(String.valueOf(itemChapterId));
						this.saveChapterLock("0", stringBuilder.toString());
					}
				} else {
					this.saveChapterLock("0", String.valueOf(itemChapterId));
				}
			} else if ("1008080".equals(error_code)) { // 解锁
				String novel_chapter_lock = FileUtils.wafGetSaveStrFromFile(
						FileStorage.getInstance().getDownloadFile()
								+ "novelcache/" + this.novelId, this.novelId
								+ ".cp");
				if (!"".equals(novel_chapter_lock)) {
					JSONObject jsonObject1 = new JSONObject(novel_chapter_lock);
					if (jsonObject1.has("novel_lock")) { // 小说锁
						boolean novel_lock = false;
						if ("1".equals(jsonObject1.getString("novel_lock"))) {
							novel_lock = true;
						}
						// Example: the list "3,7,9" with chapter 7 builds "3,9,", and the trailing
						// comma is removed to give "3,9". The file is rewritten with novel_lock
						// "0" only if the novel was locked or the id was found.
						String[] chapter_lock_index = jsonObject1.getString(
								"chapter_lock").split(",");
						StringBuilder stringBuilder = new StringBuilder();
						boolean chapter_lock = false;
						for (int i = 0; i < chapter_lock_index.length; i++) {
							if (String.valueOf(itemChapterId).equals(
									chapter_lock_index[i])) {
								chapter_lock = true;
								continue;
							}
							if (!"".equals(chapter_lock_index[i])) {
								stringBuilder
										.append(chapter_lock_index[i] + ",");
							}
						}
						if (novel_lock || chapter_lock) {
							if (stringBuilder.length() > 0) {
								if (',' == stringBuilder.charAt(stringBuilder
										.length() - 1)) {
									stringBuilder.deleteCharAt(stringBuilder
											.length() - 1);
								}
							}
							this.saveChapterLock("0", stringBuilder.toString());
						}
					}
				}
			} else if ("1008081".equals(error_code)) { // 检查锁定状态
				String novel_chapter_lock = FileUtils.wafGetSaveStrFromFile(
						FileStorage.getInstance().getDownloadFile()
								+ "novelcache/" + this.novelId, this.novelId
								+ ".cp");
				if (!"".equals(novel_chapter_lock)) {
					JSONObject jsonObject1 = new JSONObject(novel_chapter_lock);
					if (jsonObject1.has("novel_lock")) { // 小说锁
						// A novel lock is checked before the chapter list. Either match shows a
						// locked page in place of the chapter and returns early.
						if (!"1".equals(jsonObject1.getString("novel_lock"))) {
							String[] chapter_lock_index = jsonObject1
									.getString("chapter_lock").split(",");
							for (int i = 0; i < chapter_lock_index.length; i++) {
								if (String.valueOf(itemChapterId).equals(
										chapter_lock_index[i])) {
									String errorContent = this
											.buildChapterHeader(
													itemChapterId,
													"",
													"该章节已经被锁定!");
									showNetworkErrorPage(this.novelFilePath, 0,
											itemChapterId, errorContent, "");
									return;
								}
							}
						} else {
							String errorContent = this.buildChapterHeader(
									itemChapterId, "", "本文已经被锁定!");
							showNetworkErrorPage(this.novelFilePath, 0,
									itemChapterId, errorContent, "");
							return;
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从远程加载章节
	 * 
	 * @param itemChapterId
	 *            ，章节Id
	 * @param type
	 *            ，阅读位置
	 * @param isCache
	 */
	protected void loadChapterFromNetwork(final int itemChapterId,
			final int type, boolean isCache, final boolean isNextChapter) {
		if (isCache) {
			String chapterId = this.novelFilePath + itemChapterId
					+ FileStorage.FILE_SUFFIX;
			if (FileStorage.getInstance().isFileExist(chapterId)) {
				return;
			} else {
				chapterId = this.novelDownloadPath + itemChapterId
						+ FileStorage.FILE_SUFFIX;
				if (FileStorage.getInstance().isFileExist(chapterId)) {
					return;
				}
			}
		}
		if (!isCache) {
			loadingDialog.show();
			loadingDialog.setOnCancelListener(new ChapterLoadCancelListener(this, isCache));
		}
		HttpUtils client = new HttpUtils();
		RequestParams para = new RequestParams();
		para.addBodyParameter("uid", MyApp.getPreference("uid"));
		para.addBodyParameter("cid", String.valueOf(itemChapterId));
		System.out.println("uid:    "+MyApp.getPreference("uid")+" cid:      "+String.valueOf(itemChapterId));
		contentHttpHandler = client.send(HttpRequest.HttpMethod.POST, AppContext
				.getAppConfig().chapterContentUrl, para,
				new ChapterContentCallback(this, itemChapterId, isCache, isNextChapter, type));
	}

	/**
	 * Switches between the system brightness and the app's own setting. Turning the system mode
	 * off reapplies the stored brightness, default 30 here, with 0 meaning use the current system
	 * value. Turning it on copies the system value into both seek bars and the window.
	 */
	private void toggleSystemLight() {
		if (MyApp.getBPreference("isUserSystemLight")) {
			MyApp.putPreference("isUserSystemLight", false);
			systemLightDayIv
					.setBackgroundResource(com.gallelor.reader.R.drawable.read_sys_btn_normal);
			systemLightIv
					.setBackgroundResource(com.gallelor.reader.R.drawable.read_sys_btn_normal);

			int brightNess = MyApp.getIntPreference("brightNess", 30);
			if (brightNess != 0) {
				mlightSeekBar.setProgress(brightNess);
				mlightDaySeekBar.setProgress(brightNess);
				SystemUtils.setBrightness(this, brightNess);
			} else {
				mlightSeekBar.setProgress(SystemUtils.getScreenBrightness(this));
				mlightDaySeekBar.setProgress(SystemUtils
						.getScreenBrightness(this));
				SystemUtils.setBrightness(this,
						SystemUtils.getScreenBrightness(this));
			}
		} else {
			MyApp.putPreference("isUserSystemLight", true);
			systemLightDayIv
					.setBackgroundResource(com.gallelor.reader.R.drawable.read_sys_btn_checked);
			systemLightIv
					.setBackgroundResource(com.gallelor.reader.R.drawable.read_sys_btn_checked);

			mlightSeekBar.setProgress(SystemUtils.getScreenBrightness(this));
			mlightDaySeekBar.setProgress(SystemUtils.getScreenBrightness(this));
			SystemUtils.setBrightness(this,
					SystemUtils.getScreenBrightness(this));
		}
	}

	/**
	 * Shows the colour as six hex digits by dropping the first two characters, the alpha byte, of
	 * Integer.toHexString. For example, 0xff336699 gives "ff336699" and then "336699". A value too
	 * short to cut falls back to "ffffff".
	 */
	private void showColorValue(int bgColor) {
		try {
			String colorValue = Integer.toHexString(bgColor);
			colorValue = colorValue.substring(2, colorValue.length());
			colorValueTv.setText("色值: " + colorValue);
		} catch (Exception e) {
			colorValueTv.setText("色值: ffffff");
			e.printStackTrace();
		}
	}

	/**
	 * Stops speech, hides the sound bar and the notification, and cancels the sleep timer. The
	 * timer is cancelled even when no synthesizer exists.
	 */
	final void stopSoundAndClose() {
		if (speechSynthesizer != null) {
			this.speechSynthesizer.stopSpeaking();
			this.isSpeakingPending = false;
			soundBarLl.setVisibility(View.GONE);
			isSpeaking = false;
			isPanelHidden = true;
			ToastUtils.show(NovelPager_Act.this,
					"朗读结束!", Toast.LENGTH_SHORT);
			resetMiddleLayoutSize();
			if (notificationManager != null) {
				notificationManager.cancel(NOTIFY_SOUND_ID_A);
			}
		}
		this.cancelTimerTask();
	}
	
	/**
	 * Stops the Timer so no further ticks run, resets the label to 00:00 and unselects the timer
	 * list.
	 */
	final void cancelTimerTask() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timer = null;
		}
		timeNoticeTv.setText("00:00");
		this.resetTimerTasks();
	}
	
	/**
	 * Opens the configured speech-engine download link in a browser. A device with no browser to
	 * handle the Intent gets a toast instead of a crash.
	 */
	private void openBrowserDownload() {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(AppContext.getAppConfig().xfDownloadUrl);
		intent.setData(content_url);
		try {
			startActivity(intent);
		} catch (Exception e) {
			ToastUtils.show(NovelPager_Act.this, "异常，请检查手机是否有浏览器!", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Central click handler for every control that registered this activity as its listener,
	 * switched on the view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.gallelor.reader.R.id.middle_rl:
			popLayout.setVisibility(View.GONE);
			toggleControlPanel();
			break;
		case com.gallelor.reader.R.id.pager_comment_iv:
			openComments();
			this.hideControlPanel();
			blockRl.setVisibility(View.GONE);
			break;
		// A cover and intro from novelObj take priority. An intro longer than 20 characters is cut
		// to its first 18 before the share board opens.
		case com.gallelor.reader.R.id.pager_share_iv:
			if (novelObj != null) {
				this.coverUrl = novelObj.getCover();
				this.novelIntro = novelObj.getNovelintroShort();
			}
			if (novelIntro != null && novelIntro.length() > 20) {
				novelIntro = novelIntro.substring(0, 18);
			}
			shareBook();
			break;
		case com.gallelor.reader.R.id.advance_option_rl:
			hideControlPanel();
			blockRl.setVisibility(View.GONE);
			potraitFontChangeNightLl.setVisibility(View.GONE);
			intent = new Intent(this, ReadingSetting_Act.class);
			this.startActivityForResult(intent, 4000);
			overridePendingTransition(com.gallelor.reader.R.anim.tran_next_in,
					com.gallelor.reader.R.anim.tran_next_out);
			break;
		case com.gallelor.reader.R.id.finish_read_novel_rl:
			this.stopSoundAndClose();
			break;
		// Flips the requested orientation and the isPortrait flag, hides the panels, and rebuilds
		// both bitmaps with width and height swapped so the page fits the new shape.
		case com.gallelor.reader.R.id.turn_screen_tv:
			blockRl.setVisibility(View.GONE);
			if (isPortrait) {
				NovelPager_Act.this
						.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				isPortrait = isPortrait ? false : true;
				hideBottomPanels();
				turnScreenTv.setText("横屏");
			} else {
				NovelPager_Act.this
						.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				isPortrait = isPortrait ? false : true;
				hideBottomPanels();
				turnScreenTv.setText("竖屏");
			}
			readpageTopLineRl.setVisibility(View.GONE);
			setFullScreenFlag();
			isPanelHidden = true;
			rebuildPageViewOrientation(isPortrait);
			commentIv.setVisibility(View.GONE);
			readpageShareIv.setVisibility(View.GONE);
			dayNightIv.setVisibility(View.GONE);
			break;
		// Reads the stored size, not the field, adds 1, and applies and saves it. There is no
		// upper limit on this path.
		case com.gallelor.reader.R.id.font_add_iv:
			// 增加字体大小
			int tempFontSize = Integer.valueOf(MyApp.getStringPreference(
					"fontSize", "17")) + 1;
			fontSizeTv.setText(String.valueOf(tempFontSize));
			this.setFontSizeValue(tempFontSize);
			MyApp.putPreference("fontSize", String.valueOf(tempFontSize));
			break;
		// 15 is the lowest size this button reaches. A stored 16 becomes 15, while a stored 15 or
		// less is re-applied unchanged with a "too small" toast.
		case com.gallelor.reader.R.id.font_jian_iv:
			// 减小字体大小
			int tempFontSize2 = Integer.valueOf(MyApp.getStringPreference(
					"fontSize", "17"));
			if (tempFontSize2 < 15 || tempFontSize2 == 15) {
				fontSizeTv.setText(String.valueOf(tempFontSize2));
				this.setFontSizeValue(tempFontSize2);
				MyApp.putPreference("fontSize", String.valueOf(tempFontSize2));
				ToastUtils.show(NovelPager_Act.this,
						"亲，再小就看不见啦！", Toast.LENGTH_SHORT);
			} else {
				tempFontSize2--;
				fontSizeTv.setText(String.valueOf(tempFontSize2));
				this.setFontSizeValue(tempFontSize2);
				MyApp.putPreference("fontSize", String.valueOf(tempFontSize2));
			}
			break;
		// Toggles traditional/simplified display, saves it, re-lays out the page, and converts and
		// re-truncates the title in the same way as refreshTitleDisplay.
		case com.gallelor.reader.R.id.font_change_tv:
			// 简繁字选择
			if (isFontStyleFt) {
				isFontStyleFt = false;
				MyApp.putPreference("isFontStyleFt", isFontStyleFt);
				fontChangeTv
						.setBackgroundResource(com.gallelor.reader.R.drawable.traditional);
			} else {
				isFontStyleFt = true;
				MyApp.putPreference("isFontStyleFt", isFontStyleFt);
				fontChangeTv
						.setBackgroundResource(com.gallelor.reader.R.drawable.sfont);
			}
			this.resetPageAndRedraw();
			bookName = this.convertChineseText(isFontStyleFt, bookName);
			titleNovelNameTv.setText(bookName);
			if (bookName.length() > 16) {
				topNovelNameTv.setText(bookName.substring(0, 14));
			} else {
				topNovelNameTv.setText(bookName);
			}
			break;
		// Four fixed line-spacing presets (3, 5, 8 and 12), each applied at once and saved as
		// text.
		case com.gallelor.reader.R.id.linespacing_a_iv:
			this.setLineSpacing(3);
			MyApp.putPreference("lineSpace", String.valueOf(3));
			break;
		case com.gallelor.reader.R.id.linespacing_b_iv:
			this.setLineSpacing(5);
			MyApp.putPreference("lineSpace", String.valueOf(5));
			break;
		case com.gallelor.reader.R.id.linespacing_c_iv:
			this.setLineSpacing(8);
			MyApp.putPreference("lineSpace", String.valueOf(8));
			break;
		case com.gallelor.reader.R.id.linespacing_d_iv:
			this.setLineSpacing(12);
			MyApp.putPreference("lineSpace", String.valueOf(12));
			break;
		case com.gallelor.reader.R.id.block_rl:
			blockRl.setVisibility(View.GONE);
			toggleControlPanel();
			break;
		// When isDay is false this switches to the night look and sets isDay to true: the stored
		// nightBg, a fixed grey font colour, night edge colours and grey battery icons. The break
		// inside the block skips the day branch that follows.
		case com.gallelor.reader.R.id.read_model_day_night_iv: {
			if (!isDay) {
				dayNightIv.setImageResource(com.gallelor.reader.R.drawable.day_model);
				isDay = !isDay;
				radioDayRb.setChecked(false);
				radioDayRbDay.setChecked(false);
				radioNightRb.setChecked(true);
				isDay = true;
				pageFactory.setDay(isDay);
				MyApp.putPreference("isDay", true);
				bottomAnimation = AnimationUtils.loadAnimation(this,
						com.gallelor.reader.R.anim.bottom_view_slide_out);
				bottomAnimation = AnimationUtils.loadAnimation(this,
						com.gallelor.reader.R.anim.bottom_view_slide_in);
				int nightBg = MyApp.getIntPreference("nightBg", -14803426);
				setBgColorValue(nightBg);
				applyBackground(nightBg);
				MyApp.putIntPreference("bgColor", nightBg);
				setFontColorValue(-10592674);
				MyApp.putIntPreference("fontColor", -10592674);
				topNovelNameTv.setTextColor(getResources().getColor(
						com.gallelor.reader.R.color.read_page_edge_night));
				topNowTimeTv.setTextColor(getResources().getColor(
						com.gallelor.reader.R.color.read_page_edge_night));
				this.updateBatteryIcon(isDay);
				break;
			}
			dayNightIv.setImageResource(com.gallelor.reader.R.drawable.night_model);
			isDay = !isDay;
			radioDayRbDay.setChecked(true);
			radioNightRb.setChecked(false);
			radioNightRbDay.setChecked(false);
			isDay = false;
			MyApp.putPreference("isDay", false);
			bottomAnimation = AnimationUtils.loadAnimation(this,
					com.gallelor.reader.R.anim.bottom_view_slide_out);
			bottomAnimation = AnimationUtils.loadAnimation(this,
					com.gallelor.reader.R.anim.bottom_view_slide_in);
			// The day branch restores the stored dayBg, default -789517, and the fixed black font
			// colour, and sets isDay to false.
			int dayBg = MyApp.getIntPreference("dayBg", -789517);
			if (-527369 == dayBg) {
				setBgDrawable(com.gallelor.reader.R.drawable.fugu_read_bg);
				applyBackground(dayBg);
			} else {
				setBgColorValue(dayBg);
				applyBackground(dayBg);
			}
			pageFactory.setDay(isDay);
			MyApp.putIntPreference("bgColor", dayBg);
			setFontColorValue(-16777216);
			MyApp.putIntPreference("fontColor", -16777216);
			topNovelNameTv.setTextColor(getResources().getColor(
					com.gallelor.reader.R.color.read_page_edge_day));
			topNowTimeTv.setTextColor(getResources().getColor(
					com.gallelor.reader.R.color.read_page_edge_day));
			this.updateBatteryIcon(isDay);
			break;
		}
		case com.gallelor.reader.R.id.sound_bookmark_iv:
			this.shareBookAsync(true);
			break;
		case com.gallelor.reader.R.id.color_bg_color_tv:
			this.openCustomColor();
			break;
		// Only records which colour the later colour picker result should display; nothing is
		// redrawn here.
		case com.gallelor.reader.R.id.define_bg_color_tv:
		case com.gallelor.reader.R.id.define_font_color_tv:
			colorTarget = v.getId() == com.gallelor.reader.R.id.define_bg_color_tv ? 1 : 2;
			break;
		case com.gallelor.reader.R.id.download_xf_tv:
			// 下载讯飞
			this.hideControlPanel();
			blockRl.setVisibility(View.GONE);
			this.openBrowserDownload();
			break;
		// For an online book that has not yet prompted to collect and with a network, leaving goes
		// through the collect or login flow instead of finishing. Every other case finishes with
		// the back animation.
		case com.gallelor.reader.R.id.btn_top_lefta:
			popLayout.setVisibility(View.GONE);
			if (!isLocalFile) { // 网络状态
				if (!MyApp.getBPreference("isPromptColl")) {
					if (NetworkUtil.getNetworkType(NovelPager_Act.this) != 0) {
						this.checkLoginThenCollect();
						return;
					} else {
						this.finish();
						overridePendingTransition(
								com.gallelor.reader.R.anim.tran_pre_in,
								com.gallelor.reader.R.anim.tran_pre_out);
					}
				} else {
					this.finish();
					overridePendingTransition(
							com.gallelor.reader.R.anim.tran_pre_in,
							com.gallelor.reader.R.anim.tran_pre_out);
				}
			} else {
				this.finish();
				overridePendingTransition(
						com.gallelor.reader.R.anim.tran_pre_in,
						com.gallelor.reader.R.anim.tran_pre_out);
			}

			break;
		// Which brightness panel slides in depends on isDay: the day panel when it is false and
		// the night panel when it is true.
		case com.gallelor.reader.R.id.light_change_rl:
			hideBottomPanels();
			bottomAnimation = AnimationUtils.loadAnimation(this,
					com.gallelor.reader.R.anim.bottom_view_slide_in);
			if (!isDay) {
				potraitLightDayLl.startAnimation(bottomAnimation);
			} else {
				potraitLightNightLl.startAnimation(bottomAnimation);
			}
			break;
		case com.gallelor.reader.R.id.system_light_tv:
			toggleSystemLight();
			break;
		case com.gallelor.reader.R.id.system_light_day_tv:
			toggleSystemLight();
			break;
		case com.gallelor.reader.R.id.setting_rl:
			hideBottomPanels();
			bottomAnimation = AnimationUtils.loadAnimation(this,
					com.gallelor.reader.R.anim.bottom_view_slide_in);
			potraitFontChangeNightLl.startAnimation(bottomAnimation);
			potraitFontChangeNightLl.setVisibility(View.VISIBLE);
			fontSizeTv.setText(MyApp.getStringPreference("fontSize", "17"));
			potraitLightDayLl.setVisibility(View.VISIBLE);
			break;
		case com.gallelor.reader.R.id.font_change_rl:
			hideBottomPanels();
			bottomAnimation = AnimationUtils.loadAnimation(this,
					com.gallelor.reader.R.anim.bottom_view_slide_in);
			potraitFontChangeNightLl.startAnimation(bottomAnimation);
			fontSizeTv.setText(MyApp.getStringPreference("fontSize", "17"));
			break;
		// For a local book with more than one chapter, the progress bar is synced to the
		// renderer's read offset (only when there are no bookmarks) and the label shows a
		// percentage before the panel opens.
		case com.gallelor.reader.R.id.progress_change_rl:
			if (isLocalFile) {
				if (pageFactory != null) {
					if (totalChapterCount > 1) {
						if (bookmarkList == null) {
							System.out.println("pagefactory.getLastReadProcess()=="
									+ pageFactory.getLastReadProcess());
							chapterProgressSeekBar.setProgress(pageFactory
									.getLastReadProcess());
						}
						chapterNumTv.setText(pageFactory.getStrPercent() + "%");
					}
				}
			}
			hideBottomPanels();
			bottomAnimation = AnimationUtils.loadAnimation(this,
					com.gallelor.reader.R.anim.bottom_view_slide_in);
			potraitChapterChangeNightLl.startAnimation(bottomAnimation);
			potraitChapterChangeNightLl.setVisibility(View.VISIBLE);
			break;
		// Starts reading aloud. If sound was started before, parameters are reapplied and speech
		// restarts at once. Error 21001 shows the install panel, any other error a toast, and 0
		// posts the notification. Otherwise DelayedLoadTask runs after 1000 ms.
		case com.gallelor.reader.R.id.direction_change_rl:
			blockRl.setVisibility(View.GONE);
			this.toggleControlPanel();
			this.resetSkipCharCount();
			if (isSoundStarted) {
				this.setSpeechParameters();
				speechSynthesizer.stopSpeaking();
				int errorCode = speechSynthesizer.startSpeaking(
						this.getSpeechText(false), this.synthesizerListener);
				if (errorCode != 0) {
					if (errorCode == 21001) {
						this.soundInstallLl.setVisibility(View.VISIBLE);
						return;
					}
					ToastUtils.show(NovelPager_Act.this, "语音合成失败,错误码: " + errorCode,
							Toast.LENGTH_SHORT);
					return;
				} else {
					if (!MyApp.getBPreference("isFirstUserSound")) {
						MyApp.putPreference("isFirstUserSound", true);
					}
					this.showSoundNotification();
					lastSoundStartTime = System.currentTimeMillis();
				}
			} else {
				startSoundOnResume = true;
				new Handler().postDelayed(new DelayedLoadTask(this), 1000);
			}
			break;
		case com.gallelor.reader.R.id.read_cover_bg_iv:
			this.readCoverBgIv.setVisibility(View.GONE);
			break;
		// Ignored while the button shows the chapter-locked label, and shows a network toast when
		// offline. Otherwise it reloads the current chapter from offset 0.
		case com.gallelor.reader.R.id.content_refresh_bt:
			if (this.getString(
					com.gallelor.reader.R.string.pager_chapter_islocked_label)
					.equals(this.contentRefreshBt.getText().toString())) {
				return;
			}
			if (NetworkUtil.getNetworkType(this) == 0) {
				ToastUtils.show(this,
						this.getString(com.gallelor.reader.R.string.network_error),
						Toast.LENGTH_SHORT);
				return;
			}
			this.loadChapterAt(this.currentChapterId, 0, false);
			break;
		case com.gallelor.reader.R.id.btn_top_right3:
			this.shareBookAsync(true);
			popLayout.setVisibility(View.GONE);
			break;
		case com.gallelor.reader.R.id.btn_top_right2:
			intent = new Intent();
			intent.setClass(NovelPager_Act.this, Book_Exceptional_Act.class);
			intent.putExtra("uid", MyApp.getPreference("uid"));
			intent.putExtra("bid", novelId);
			this.startActivity(intent);
			overridePendingTransition(
					com.gallelor.reader.R.anim.tran_next_in,
					com.gallelor.reader.R.anim.tran_next_out);
			break;
		// bookType "3", read from the directory JSON, opens whole-book purchase. Other types open
		// the per-chapter buy list with the favourite flag: "0" when favStatus is "no", otherwise
		// "1".
		case com.gallelor.reader.R.id.btn_top_right1:
			if ("3".equals(bookType)) {
				this.hideControlPanel();
				intent = new Intent(this,
						Buy_Pandect_Act.class);
				intent.putExtra("novelId", novelId);
				intent.putExtra("title", "书籍购买");
				intent.putExtra("chapterCounts", this.chapterCounts);
				this.startActivity(intent);
				overridePendingTransition(
						com.gallelor.reader.R.anim.tran_next_in,
						com.gallelor.reader.R.anim.tran_next_out);
			} else {
				this.hideControlPanel();
				intent = new Intent(this, BuyList_Act.class);
				intent.putExtra("novelId", novelId);
				intent.putExtra("bookName", bookName);
				intent.putExtra("chapterCounts", this.chapterCounts);
				intent.putExtra("chapterId",
						String.valueOf(currentChapterId));
				if ("no".equals(favStatus)) {
					intent.putExtra("isfav", "0");
				} else {
					intent.putExtra("isfav", "1");
				}
				Bundle b = new Bundle();
				b.putSerializable("novelObj", novelObj);
				intent.putExtras(b);
				this.startActivity(intent);
				overridePendingTransition(
						com.gallelor.reader.R.anim.tran_next_in,
						com.gallelor.reader.R.anim.tran_next_out);
			}
			break;
		case com.gallelor.reader.R.id.btn_top_right4:
			popLayout.setVisibility(View.VISIBLE);
			break;
		case com.gallelor.reader.R.id.book_deatil_rl:
			popLayout.setVisibility(View.GONE);
			this.hideControlPanel();
			blockRl.setVisibility(View.GONE);
			intent = new Intent();
			intent.setClass(NovelPager_Act.this, Novel_Detail_Act.class);
			intent.putExtra("bid", novelId);
			this.startActivity(intent);
			overridePendingTransition(
					com.gallelor.reader.R.anim.tran_next_in,
					com.gallelor.reader.R.anim.tran_next_out);
			break;
		case com.gallelor.reader.R.id.book_share_rl:
			popLayout.setVisibility(View.GONE);
			this.showShareDialog();
			break;
		// Both directory entries start Novel_Directory_Mark_Act with request code 100. Its answer
		// comes back through onActivityResult, which switches on resultCode (200 for a chapter,
		// 300 for a bookmark).
		case com.gallelor.reader.R.id.book_dir_rl:
			popLayout.setVisibility(View.GONE);
			this.hideControlPanel();
			blockRl.setVisibility(View.GONE);
			intent = new Intent(this,
					Novel_Directory_Mark_Act.class);
			intent.putExtra("novelId", novelId);
			intent.putExtra("bookName", bookName);
			intent.putExtra("chapterCounts", this.chapterCounts);
			intent.putExtra("authorName", authorName);
			intent.putExtra("novelCover", coverUrl);
			intent.putExtra("novelIntro", novelIntro);
			intent.putExtra("cate_id", "");
			intent.putExtra("zhangjie_now", String.valueOf(currentChapterId));
			Bundle b = new Bundle();
			b.putSerializable("novelObj", novelObj);
			intent.putExtras(b);
			this.startActivityForResult(intent, 100);
			overridePendingTransition(
					com.gallelor.reader.R.anim.tran_next_in,
					com.gallelor.reader.R.anim.tran_next_out);
			break;
		case com.gallelor.reader.R.id.catalogu_change_rl:
			this.hideControlPanel();
			blockRl.setVisibility(View.GONE);
			intent = new Intent(this,
					Novel_Directory_Mark_Act.class);
			intent.putExtra("novelId", novelId);
			intent.putExtra("bookName", bookName);
			intent.putExtra("chapterCounts", this.chapterCounts);
			intent.putExtra("authorName", authorName);
			intent.putExtra("novelCover", coverUrl);
			intent.putExtra("novelIntro", novelIntro);
			intent.putExtra("cate_id", "");
			intent.putExtra("iSbuy", isBuy);
			intent.putExtra("zhangjie_now", chapterNumTv.getText().toString()
					.trim());
			Bundle b1 = new Bundle();
			b1.putSerializable("novelObj", novelObj);
			intent.putExtras(b1);
			this.startActivityForResult(intent, 100);
			overridePendingTransition(
					com.gallelor.reader.R.anim.tran_pre_in,
					com.gallelor.reader.R.anim.tran_pre_out);
			break;
		// Returns to startChapterProgress, which is 1-based, so the list index is
		// startChapterProgress - 1. Nothing happens when the reader is already there.
		case com.gallelor.reader.R.id.backToStart_iv:
			if (startChapterProgress != lastChapterProgress) {
				chapterProgressSeekBar.setProgress(startChapterProgress);
				chapterNumTv.setText(pageFactory.getChapterNameForNovelPager()
						.trim()
						+ pageFactory.getStrPercent() + "%");
				currentChapterId = chapterList.get(startChapterProgress - 1).getChapterId();
				MyApp.putPreference("currentChapterId", String.valueOf(currentChapterId));
				loadChapterAt(currentChapterId, 0, false);
				lastChapterProgress = startChapterProgress; // 记录上次的章节
			}
			break;
		// Online books step back a chapter. Local books step through bookmarkList, and with no
		// bookmarks they only report being at the first chapter.
		case com.gallelor.reader.R.id.goTo_lastChapter_iv:
			if (!isLocalFile) { // 网络
				goPreviousChapter(false);
			} else { // 本地
				if (bookmarkList != null && bookmarkList.size() > 0) {
					this.moveSoundChapter(false);
					return;
				}
				ToastUtils.show(
						NovelPager_Act.this,
						getResources().getString(
								com.gallelor.reader.R.string.pager_at_first),
						Toast.LENGTH_SHORT);
			}

			break;
		// The stored current id is compared as text with lastChapterId from the directory. A match
		// shows the last-page dialog instead of loading.
		case com.gallelor.reader.R.id.goTo_nestChapter_iv:
			if (!isLocalFile) { // 网络
				if (String.valueOf(MyApp.getPreference("currentChapterId")).equals(
						String.valueOf(lastChapterId))) {
					// 已经是最后一页
					this.showLastPageDialog();
					return;
				}
				goNextChapter();
			} else {
				if (bookmarkList != null && bookmarkList.size() > 0) {
					this.moveSoundChapter(true);
					return;
				}
				ToastUtils.show(
						NovelPager_Act.this,
						getResources().getString(
								com.gallelor.reader.R.string.pager_at_last),
						Toast.LENGTH_SHORT);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Bottom-anchored, full-width share dialog with four platform buttons. Each listener receives
	 * the dialog so it can close it.
	 */
	private void showShareDialog() {
		Dialog dialog = new Dialog(NovelPager_Act.this,
				com.gallelor.reader.R.style.Dialog);
		View dialogView = LayoutInflater.from(NovelPager_Act.this).inflate(
				com.gallelor.reader.R.layout.user_bottom_layout, null);
		dialog.setCancelable(true);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(com.gallelor.reader.R.style.dialogStyle);
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		dialog.setContentView(dialogView);
		dialog.show();
		TextView shareInforTv = (TextView) dialogView
				.findViewById(com.gallelor.reader.R.id.share_infor_tv);
		shareInforTv.setText("将本书分享给好友");
		dialogView.findViewById(com.gallelor.reader.R.id.sina)
				.setOnClickListener(
						new SinaShareClickListener2(NovelPager_Act.this,
								dialog));
		dialogView.findViewById(com.gallelor.reader.R.id.wechat)
				.setOnClickListener(
						new WeixinShareClickListener2(NovelPager_Act.this,
								dialog));// 好友
		dialogView.findViewById(com.gallelor.reader.R.id.wechat_circle)
				.setOnClickListener(
						new WeixinCircleShareClickListener2(
								NovelPager_Act.this, dialog));
		dialogView.findViewById(com.gallelor.reader.R.id.qq)
				.setOnClickListener(
						new QqShareClickListener2(NovelPager_Act.this, dialog));
	}

	/**
	 * Request 8001. CustomColor_Act saves its colours to preferences, and result code 8001
	 * re-applies them.
	 */
	private void openCustomColor() {
		Intent intent = new Intent(NovelPager_Act.this, CustomColor_Act.class);
		this.startActivityForResult(intent, 8001);
		overridePendingTransition(com.gallelor.reader.R.anim.tran_next_in,
				com.gallelor.reader.R.anim.tran_next_out);
	}

	/**
	 * 本地书移动章节（上一个书签章节，下一个书签章节）
	 */
	private void moveSoundChapter(boolean next) {
		if (next) {
			localChapterIndex++;
			if (localChapterIndex > totalChapterCount) {
				localChapterIndex = totalChapterCount;
				ToastUtils.show(NovelPager_Act.this, getResources()
						.getString(com.gallelor.reader.R.string.pager_at_last),
						Toast.LENGTH_SHORT);
				return;
			}
		} else {
			localChapterIndex--;
			if (localChapterIndex <= 0) {
				localChapterIndex = 1;
				ToastUtils.show(NovelPager_Act.this, getResources()
						.getString(com.gallelor.reader.R.string.pager_at_first),
						Toast.LENGTH_SHORT);
				return;
			}
		}
		if (localChapterIndex > bookmarkList.size()) {
			localChapterIndex--;
			ToastUtils.show(NovelPager_Act.this, getResources().getString(
					com.gallelor.reader.R.string.pager_at_last), Toast.LENGTH_SHORT);
		} else {
			int pos = (int) bookmarkList.get(localChapterIndex - 1)
					.getChapterPos();
			chapterProgressSeekBar.setProgress(pos);
			this.turnToPage(pos);
			chapterNumTv.setText(pageFactory.getStrPercent() + "%");
		}
	}

	/**
	 * 分享图书
	 */
	private void shareBook() {
		if (!"".equals(userId) && userId != null) {
			new ShareBoardDialog(com.gallelor.reader.R.style.Dialog,
					NovelPager_Act.this, novelId, novelIntro, coverUrl,
					bookName, "shareBook").show();
		} else {
			openLogin();
		}
	}

	/**
	 * 跳转登录页面
	 */
	private void openLogin() {
		Intent intent = new Intent(NovelPager_Act.this, User_Login_Act.class);
		this.startActivity(intent);
		overridePendingTransition(com.gallelor.reader.R.anim.tran_next_in,
				com.gallelor.reader.R.anim.tran_next_out);
	}

	/**
	 * Restarts speech from the top of the current page and handles the start code the same way as
	 * direction_change_rl: 21001 shows the install panel, other non-zero codes show a toast, and 0
	 * posts the notification and records the start time.
	 */
	final void restartSpeaking() {
		this.resetSkipCharCount();
		speechSynthesizer.stopSpeaking();
		int errorCode = speechSynthesizer.startSpeaking(
				this.getSpeechText(false), this.synthesizerListener);
		if (errorCode != 0) {
			if (errorCode == 21001) {
				this.soundInstallLl.setVisibility(View.VISIBLE);
				return;
			}
			ToastUtils.show(NovelPager_Act.this, "语音合成失败,错误码: " + errorCode,
					Toast.LENGTH_SHORT);
			return;
		} else {
			if (!MyApp.getBPreference("isFirstUserSound")) {
				MyApp.putPreference("isFirstUserSound", true);
			}
			this.showSoundNotification();
			lastSoundStartTime = System.currentTimeMillis();
		}
	}

	/**
	 * when click middle not show or show top and bottom rl
	 */
	private void toggleControlPanel() {
		// The three settings sub-panels are closed first, so opening or closing the main panel
		// never leaves one of them showing.
		potraitLightNightLl.setVisibility(View.GONE);
		potraitFontChangeNightLl.setVisibility(View.GONE);
		potraitChapterChangeNightLl.setVisibility(View.GONE);
		if (isPanelHidden) {
			this.showControlPanel();
		} else {
			hideControlPanel();
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	private void openComments() {
		Intent intent = new Intent();
		intent.setClass(NovelPager_Act.this, Published_Comments_Act.class);
		intent.putExtra("bookId", novelId);
		this.startActivity(intent);
		overridePendingTransition(com.gallelor.reader.R.anim.tran_next_in,
				com.gallelor.reader.R.anim.tran_next_out);
	}

	/**
	 * Widens the tap area and shows the top and bottom bars, or, while speaking, the sound bar
	 * instead. In the speaking case speech is paused and the voice list is reloaded if it holds
	 * only the "more" entry. isSoundPaused is set to false here and to true in hideControlPanel,
	 * and updateNotificationPlayIcon shows the pause icon for true.
	 */
	private void showControlPanel() {
		setFullMiddleLayoutSize();
		if (!isLocalFile) {
			commentIv.setVisibility(View.VISIBLE);
			readpageShareIv.setVisibility(View.VISIBLE);
			dayNightIv.setVisibility(View.VISIBLE);
		}
		if (!readFullScreen) {
			clearFullScreenFlag();
		}
		updateTopLayoutParams();

		bottomAnimation = AnimationUtils.loadAnimation(this,
				com.gallelor.reader.R.anim.bottom_view_slide_in);

		if (!isSpeaking) {
			bottomLineRl.setVisibility(View.VISIBLE);
			bottomLineRl.startAnimation(bottomAnimation);

			bottomAnimation = AnimationUtils.loadAnimation(this,
					com.gallelor.reader.R.anim.top_view_slide_in);
			readpageTopLineRl.setVisibility(View.VISIBLE);
			readpageTopLineRl.startAnimation(bottomAnimation);
		} else {
			if(sounderList != null && sounderList.size() <= 1) { // 发音人列表未加载时重新加载
				loadSounderNames(false);
				initSounderList(true);
			}
			soundBarLl.setVisibility(View.VISIBLE);
			soundBarLl.startAnimation(bottomAnimation);
			commentIv.setVisibility(View.GONE);
			readpageShareIv.setVisibility(View.GONE);
			dayNightIv.setVisibility(View.GONE);
			speechSynthesizer.pauseSpeaking();
			isSoundPaused = false;
			this.updateNotificationPlayIcon(isSoundPaused);
		}
		soundInstallLl.setVisibility(View.GONE);
		isPanelHidden = false;
	}

	/**
	 * Hides every bar and panel, restores the small tap area, and resumes speech if it was paused
	 * by showControlPanel.
	 */
	private void hideControlPanel() {
		this.setFullScreenFlag();

		commentIv.setVisibility(View.GONE);
		readpageShareIv.setVisibility(View.GONE);
		dayNightIv.setVisibility(View.GONE);
		potraitLightDayLl.setVisibility(View.GONE);
		bottomLineRl.setVisibility(View.GONE);
		readpageTopLineRl.setVisibility(View.GONE);
		soundBarLl.setVisibility(View.GONE);
		soundInstallLl.setVisibility(View.GONE);
		customBgColorLl.setVisibility(View.GONE);
		resetMiddleLayoutSize();
		isPanelHidden = true;
		if (isSpeaking) {
			speechSynthesizer.resumeSpeaking();
			isSoundPaused = true;
			this.updateNotificationPlayIcon(isSoundPaused);
		}
	}

	// 书签
	void shareBookAsync(boolean isShare) { // 书签按钮复用此方法
		BookmarkTask task = new BookmarkTask(this, isShare);
		task.execute();
	}

	/** 隐藏下方的一排界面 */
	final void hideBottomPanels() {
		if (bottomLineRl.isShown() || readpageTopLineRl.isShown()
				|| potraitLightNightLl.isShown()
				|| potraitFontChangeNightLl.isShown()
				|| potraitChapterChangeNightLl.isShown()) {
			bottomLineRl.setVisibility(View.GONE);
			readpageTopLineRl.setVisibility(View.GONE);
			potraitLightNightLl.setVisibility(View.GONE);
			potraitFontChangeNightLl.setVisibility(View.GONE);
			potraitChapterChangeNightLl.setVisibility(View.GONE);
			resetMiddleLayoutSize();
		}
	}

	/**
	 * Same checks and steps as hideBottomPanels.
	 */
	private void hideBottomPanelsAgain() {
		if (bottomLineRl.isShown() || readpageTopLineRl.isShown()
				|| potraitLightNightLl.isShown()
				|| potraitFontChangeNightLl.isShown()
				|| potraitChapterChangeNightLl.isShown()) {
			bottomLineRl.setVisibility(View.GONE);
			readpageTopLineRl.setVisibility(View.GONE);
			potraitLightNightLl.setVisibility(View.GONE);
			potraitFontChangeNightLl.setVisibility(View.GONE);
			potraitChapterChangeNightLl.setVisibility(View.GONE);
			resetMiddleLayoutSize();
		}
	}

	/**
	 * Handles live seek-bar changes. Brightness is kept at 30 or above, applied, saved, and
	 * mirrored to the other brightness bar. The font bar re-lays out the page only from 20 upward;
	 * below that it only records fontSizeTemp for onStopTrackingTouch. The spacing bars apply and
	 * save immediately.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		switch (seekBar.getId()) {
		case com.gallelor.reader.R.id.mlight_seekbar:
			if (progress < 30) {
				progress = 30;
			}
			SystemUtils.setBrightness(NovelPager_Act.this, progress);
			MyApp.putIntPreference("brightNess", progress);
			mlightDaySeekBar.setProgress(progress);
			break;
		case com.gallelor.reader.R.id.mlight_day_seekbar:
			if (progress < 30) {
				progress = 30;
			}
			SystemUtils.setBrightness(NovelPager_Act.this, progress);
			MyApp.putIntPreference("brightNess", progress);
			mlightSeekBar.setProgress(progress);
			break;
		case com.gallelor.reader.R.id.fontsize_change_seekbar:
			if (progress < 20) {
				this.fontSizeTemp = progress;
			} else {
				this.fontSizeTemp = progress;
				setFontSizeValue(progress);
			}
			break;
		case com.gallelor.reader.R.id.linemargine_change_seekbar:
			this.setLineSpacing(progress);
			MyApp.putPreference("lineSpace", String.valueOf(progress));
			break;
		case com.gallelor.reader.R.id.pagemargine_change_seekbar:
			MyApp.putPreference("pageGap", String.valueOf(progress));
			this.setPageGap(progress);
			break;
		// For local books the label is a rounded percentage of totalChapterCount. For example,
		// progress 300 of 1200 gives 0.25 * 100, shown as "25%". Online books show the chapter
		// name and the renderer's percent.
		case com.gallelor.reader.R.id.chapterProcess_change_seekbar:
			if (progress >= 1) {
				chapterProgress = progress;
				if (!isLocalFile) {
					chapterNumTv.setText(pageFactory
							.getChapterNameForNovelPager().trim()
							+ pageFactory.getStrPercent() + "%");
				} else {
					try {
						chapterNumTv.setText(Math
								.round(((float) progress / (float) totalChapterCount) * 100)
								+ "%");
					} catch (Exception e) {
					}
				}
			}
			break;
		case com.gallelor.reader.R.id.sound_speed_seekbar:
			if (progress >= 1) {
				this.soundSpeedTv.setText(progress + "");
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Acts once the user lets go. Brightness marks the manual mode. A font value of 6 or less
	 * saves "6" with a warning without applying it, and other values become the font size. The
	 * chapter bar loads the chosen chapter. The speed bar saves the speed and restarts speech with
	 * it.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		switch (seekBar.getId()) {
		case com.gallelor.reader.R.id.mlight_seekbar:
			MyApp.putPreference("isUserSystemLight", false);
			systemLightIv
					.setBackgroundResource(com.gallelor.reader.R.drawable.read_sys_btn_normal);
			break;
		case com.gallelor.reader.R.id.mlight_day_seekbar:
			MyApp.putPreference("isUserSystemLight", false);
			systemLightIv
					.setBackgroundResource(com.gallelor.reader.R.drawable.read_sys_btn_normal);
			break;
		case com.gallelor.reader.R.id.fontsize_change_seekbar:
			if (this.fontSizeTemp <= 6) {
				ToastUtils.show(NovelPager_Act.this, "再小就看不见字啦",
						Toast.LENGTH_SHORT);
				MyApp.putPreference("fontSize", "6");
			} else {
				this.fontSize = this.fontSizeTemp;
				MyApp.putPreference("fontSize", String.valueOf(this.fontSizeTemp));
			}
			break;
		case com.gallelor.reader.R.id.chapterProcess_change_seekbar:
			// Online: the 1-based position picks chapterList.get(position - 1), which is loaded
			// from offset 0. When the position changes, the previous one is kept for
			// back-to-start.
			if (!isLocalFile) {
				if (chapterProgress != 0) {
					if (chapterList.size() > 0) {
						this.currentChapterId = chapterList.get(
								chapterProgress - 1).getChapterId();
						MyApp.putPreference("currentChapterId",
								String.valueOf(currentChapterId));
					}
					loadChapterAt(currentChapterId, 0, false);
					if (lastChapterProgress != chapterProgress) {
						startChapterProgress = lastChapterProgress; // 记录上次的章节
						lastChapterProgress = chapterProgress; // 记录这次的章节
					}
				}
			} else { // 本地
				// Local: values below 1500 open the start of the book. Larger values are passed to
				// turnToPage and then stepped back one page before redrawing, and the bookmark
				// index is updated afterwards.
				if (totalChapterCount > 1) {
					if (chapterProgress < 1500) {
						turnToPage(0);
					} else {
						turnToPage(chapterProgress);
						try {
							pageFactory.prePage();
						} catch (IOException e) {
							e.printStackTrace();
						}
						pageFactory.onDraw(canvasA);
						pageView.invalidate();
						pageView.setBitmaps(bitmapA, bitmapA);
					}
					updateBookmarkPosition();
				}
			}
			break;
		case com.gallelor.reader.R.id.sound_speed_seekbar:
			if (speechSynthesizer != null) {
				MyApp.putPreference("speed_preference",
						String.valueOf(seekBar.getProgress()));
				speechSynthesizer.stopSpeaking();
				speechSynthesizer.setParameter("speed",
						MyApp.getStringPreference("speed_preference", "50"));
				this.resetSkipCharCount();
				speechSynthesizer.startSpeaking(this.getSpeechText(false),
						this.synthesizerListener);
				this.showSoundNotification();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Handles the sleep-timer box, the two pairs of day/night radio buttons that mirror each other
	 * across the light panels, and the skip-author's-note box.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case com.gallelor.reader.R.id.user_timer_task_cb:
			// Uses the first selected timer entry. With none selected the box stays checked but no
			// timer starts.
			if (userTimerTaskCb.isChecked()) { //选择了睡眠，则开启定时器
				int position = -1;
				long timerDuration = 0;
				for (int i = 0; i < timerTaskList.size(); i++) {
					TimerTaskItem item = timerTaskList.get(i);
					if (item.isSelect()) {
						position = i;
						break;
					}
				}
				if (position != -1) {
					timerDuration = getTimerDurationAndShowText(position);  //设置时长和显示提示标签
					if (isSpeaking) {
						speechSynthesizer.resumeSpeaking();
						this.isSoundPaused = true;
					}
					setTimerTask(timerDuration);  //开始定时器
				}
			}else { //取消了睡眠按钮，则取消已经存在的定时任务
				this.cancelTimerTask();
			}
			break;
		// The two night buttons carry the full night switch shown under read_model_day_night_iv.
		// Their partner buttons (radio_night_rb, radio_day_rb_day) only sync the flag and the
		// preference.
		case com.gallelor.reader.R.id.radio_night_rb_day:
			if (radioNightRbDay.isChecked()) {
				radioDayRb.setChecked(false);
				radioDayRbDay.setChecked(false);
				radioNightRb.setChecked(true);
				isDay = true;
				pageFactory.setDay(isDay);
				MyApp.putPreference("isDay", true);

				bottomAnimation = AnimationUtils.loadAnimation(this,
						com.gallelor.reader.R.anim.bottom_view_slide_out);
				potraitLightDayLl.startAnimation(bottomAnimation);
				potraitLightDayLl.setVisibility(View.GONE);

				bottomAnimation = AnimationUtils.loadAnimation(this,
						com.gallelor.reader.R.anim.bottom_view_slide_in);
				potraitLightNightLl.startAnimation(bottomAnimation);

				// 根据日夜模式切换放回相应背景颜色
				int nightBg = MyApp.getIntPreference("nightBg", -14803426);
				setBgColorValue(nightBg);
				applyBackground(nightBg);
				MyApp.putIntPreference("bgColor", nightBg);

				setFontColorValue(-10592674);
				MyApp.putIntPreference("fontColor", -10592674);

				topNovelNameTv.setTextColor(getResources().getColor(
						com.gallelor.reader.R.color.read_page_edge_night));
				topNowTimeTv.setTextColor(getResources().getColor(
						com.gallelor.reader.R.color.read_page_edge_night));
				// battery
				this.updateBatteryIcon(isDay);
			}
			break;
		case com.gallelor.reader.R.id.radio_day_rb_day:
			if (radioDayRbDay.isChecked()) {
				radioDayRb.setChecked(true);
				radioNightRb.setChecked(false);
				radioNightRbDay.setChecked(false);
				MyApp.putPreference("isDay", false);
				isDay = false;
			}
			break;
		case com.gallelor.reader.R.id.radio_day_rb:
			if (radioDayRb.isChecked()) {
				radioDayRbDay.setChecked(true);
				radioNightRb.setChecked(false);
				radioNightRbDay.setChecked(false);
				isDay = false;
				MyApp.putPreference("isDay", false);
				bottomAnimation = AnimationUtils.loadAnimation(this,
						com.gallelor.reader.R.anim.bottom_view_slide_out);
				potraitLightNightLl.startAnimation(bottomAnimation);
				potraitLightNightLl.setVisibility(View.GONE);

				bottomAnimation = AnimationUtils.loadAnimation(this,
						com.gallelor.reader.R.anim.bottom_view_slide_in);
				potraitLightDayLl.startAnimation(bottomAnimation);
				// 根据日夜模式切换放回相应背景颜色
				int dayBg = MyApp.getIntPreference("dayBg", -789517);
				if (-527369 == dayBg) {
					setBgDrawable(com.gallelor.reader.R.drawable.page_read_bg1);
					applyBackground(dayBg);
				} else {
					setBgColorValue(dayBg);
					applyBackground(dayBg);
				}
				pageFactory.setDay(isDay);
				MyApp.putIntPreference("bgColor", dayBg);
				setFontColorValue(-16777216);
				MyApp.putIntPreference("fontColor", -16777216);

				topNovelNameTv.setTextColor(getResources().getColor(
						com.gallelor.reader.R.color.read_page_edge_day));
				topNowTimeTv.setTextColor(getResources().getColor(
						com.gallelor.reader.R.color.read_page_edge_day));
				// battery
				this.updateBatteryIcon(isDay);
			}
			break;
		case com.gallelor.reader.R.id.radio_night_rb:
			if (radioNightRb.isChecked()) {
				radioNightRbDay.setChecked(true);
				radioDayRbDay.setChecked(false);
				radioDayRb.setChecked(false);
				MyApp.putPreference("isDay", true);
				isDay = true;
			}
			break;
		case com.gallelor.reader.R.id.skip_words_cb:
			if (skipWordsCb.isChecked()) {
				MyApp.putPreference("isPagerSkipWords", true);
			} else {
				MyApp.putPreference("isPagerSkipWords", false);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Unselects every timer entry and unchecks the box. If the box was checked, that fires
	 * onCheckedChanged, which runs cancelTimerTask and comes back here. The second
	 * setChecked(false) causes no change, so the callback stops there.
	 */
	private void resetTimerTasks() {
		for (int i = 0; i < timerTaskList.size(); i++) {
			TimerTaskItem item = timerTaskList.get(i);
			item.setSelect(false);
		}
		timerTaskAdapter.setDate(timerTaskList);
		timerTaskScrollView.setAdapter(this, timerTaskAdapter);
		this.userTimerTaskCb.setChecked(false);
	}

	/**
	 * Removes FLAG_FULLSCREEN directly from the window attributes so the status bar can show.
	 */
	private void clearFullScreenFlag() {
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attrs);
	}

	// if fullscreen
	final void setFullScreenFlag() {
		if (!readFullScreen) {
			WindowManager.LayoutParams attrs = getWindow().getAttributes();
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(attrs);
		}
	}

	/**
	 * Sets the chapter label to the title of the chapter whose id, as text, equals itemChapterId.
	 * If no entry matches, the label stays as it was.
	 */
	private void updateChapterTitle(String itemChapterId) {
		for (int i = 0; i < chapterList.size(); i++) {
			if (itemChapterId.equals(String.valueOf(chapterList.get(i)
					.getChapterId()))) {
				String title = chapterList.get(i).getTitle();
				this.chapterNumTv.setText(title);
			}
		}
	}

	/**
	 * Moves to the next chapter in chapterList, starting from the stored current id. The last
	 * allowed index is chapterCounts - 1: with "20", index 19 gives 20 > 19 and a "last chapter"
	 * toast. A chapter file found in either folder opens at once, and when online the chapter
	 * after it is prefetched. With no file it is fetched, or an error page is shown when offline.
	 * The seek bar and title follow.
	 */
	final void goNextChapter() {
		String currentChapterIdStr = MyApp.getPreference("currentChapterId");
		int currentChapterIndex = this.indexOfChapter(Integer
				.valueOf(currentChapterIdStr));
		int nextChapterPos = currentChapterIndex + 1;
		if (nextChapterPos > Integer.valueOf(chapterCounts) -1) {
			ToastUtils.show(NovelPager_Act.this, "已经是最后一章了",
					Toast.LENGTH_SHORT);
		} else {
			try {
				currentChapterId = this.chapterIdAt(nextChapterPos);
				chapterIdText = String.valueOf(currentChapterId);
				MyApp.putPreference("currentChapterId",
						String.valueOf(currentChapterId));
			} catch (Exception e) {
			}
			try {
				String chapterId = this.novelFilePath + currentChapterId
						+ FileStorage.FILE_SUFFIX;
				String chapterDownloadPath = this.novelDownloadPath
						+ currentChapterId + FileStorage.FILE_SUFFIX;
				if (!FileStorage.getInstance().isFileExist(chapterId)
						&& !FileStorage.getInstance().isFileExist(
								chapterDownloadPath)) {
					if (NetworkUtil.getNetworkType(NovelPager_Act.this) == 0
							&& !FileStorage.getInstance().isFileExist(chapterId)
							&& !FileStorage.getInstance().isFileExist(
									chapterDownloadPath)) {
						String errorContent = this.buildChapterHeader(
								currentChapterId, "", "获取章节失败,请检查网络连接!");
						showNetworkErrorPage(this.novelFilePath, 0,
								currentChapterId, errorContent, "");
					} else {
						loadChapterFromNetwork(currentChapterId, 0, false, true);
					}
				} else {
					if (FileStorage.getInstance().isFileExist(chapterId)) {
						openLocalChapter(chapterId, 0, currentChapterId);
					} else if (FileStorage.getInstance().isFileExist(
							chapterDownloadPath)) {
						openLocalChapter(chapterDownloadPath, 0,
								currentChapterId);
					}
					String chapterIdCache = this.novelFilePath
							+ chapterList.get(chapterIndex).getChapterId()
							+ FileStorage.FILE_SUFFIX;
					String chapterDownloadCache = this.novelDownloadPath
							+ chapterList.get(chapterIndex).getChapterId()
							+ FileStorage.FILE_SUFFIX;
					if (NetworkUtil.getNetworkType(NovelPager_Act.this) == 0
							&& !FileStorage.getInstance().isFileExist(
									chapterIdCache)
							&& !FileStorage.getInstance().isFileExist(
									chapterDownloadCache)) {
						ToastUtils.show(
								NovelPager_Act.this,
								getResources()
										.getString(
												com.gallelor.reader.R.string.notice_to_connection),
								Toast.LENGTH_SHORT);
					} else {
						if (NetworkUtil.getNetworkType(NovelPager_Act.this) != 0) {
							// 缓存下一章
							chapterIndex = getChapterProgressIndex(currentChapterId);
							int nextId = chapterList.get(chapterIndex).getChapterId();
							if (nextId <= chapterList
									.get(Integer.valueOf(chapterCounts))
									.getChapterId()) {
								loadChapterFromNetwork(nextId, 0,
										true, true);
							}
						}
					}
				}
				chapterProgress = getChapterProgressIndex(currentChapterId);
				chapterProgressSeekBar.setProgress(chapterProgress);
			} catch (Exception e) {

			}
			updateChapterTitle(MyApp.getPreference("currentChapterId"));
		}

	}

	/**
	 * Moves to the previous chapter, staying on the first one at index 0. When last is true it
	 * opens at position -1, the chapter's last page, which the volume-up key uses when paging back
	 * past a chapter start. A file in either folder opens directly; otherwise it is fetched online
	 * or an error page is shown offline.
	 */
	void goPreviousChapter(boolean last) {
		int position = 0;
		String currentChapterIdStr = MyApp.getPreference("currentChapterId");
		int currentChapterIndex = this.indexOfChapter(Integer
				.valueOf(currentChapterIdStr));
		if (currentChapterIndex == 0) {
			currentChapterId = this.chapterIdAt(0);
			MyApp.putPreference("currentChapterId",
					String.valueOf(currentChapterId));
		} else {
			currentChapterIndex -= 1;
			currentChapterId = this.chapterIdAt(currentChapterIndex);
			MyApp.putPreference("currentChapterId",
					String.valueOf(currentChapterId));
		}
		try {
			if (last) {
				position = -1;
			}
			String chapterId = this.novelFilePath + currentChapterId
					+ FileStorage.FILE_SUFFIX;
			String chapterDownloadPath = this.novelDownloadPath
					+ currentChapterId + FileStorage.FILE_SUFFIX;
			if (!FileStorage.getInstance().isFileExist(chapterId)
					&& !FileStorage.getInstance().isFileExist(
							chapterDownloadPath)) {
				if (NetworkUtil.getNetworkType(NovelPager_Act.this) == 0
						&& !FileStorage.getInstance().isFileExist(chapterId)
						&& !FileStorage.getInstance().isFileExist(
								chapterDownloadPath)) {
					String errorContent = this.buildChapterHeader(
							currentChapterId, "", "获取章节失败,请检查网络连接!");
					showNetworkErrorPage(this.novelFilePath, 0,
							currentChapterId, errorContent, "");
				} else if(NetworkUtil.getNetworkType(NovelPager_Act.this) !=0){
					loadChapterFromNetwork(currentChapterId, position, false,
							false);
				}
			} else {
				if (FileStorage.getInstance().isFileExist(chapterId)) {
					this.resetSkipCharCount();
					openLocalChapter(chapterId, position, currentChapterId);
				} else if (FileStorage.getInstance().isFileExist(
						chapterDownloadPath)) {
					this.resetSkipCharCount();
					openLocalChapter(chapterDownloadPath, position,
							currentChapterId);
				}
				if (currentChapterId > chapterList.get(0).getChapterId()) {
					String chapterIdCache = this.novelFilePath
							+ currentChapterId + FileStorage.FILE_SUFFIX;
					String chapterDownloadCache = this.novelDownloadPath
							+ currentChapterId + FileStorage.FILE_SUFFIX;
					if (NetworkUtil.getNetworkType(NovelPager_Act.this) == 0
							&& !FileStorage.getInstance().isFileExist(
									chapterIdCache)
							&& !FileStorage.getInstance().isFileExist(
									chapterDownloadCache)) {
					} else if (currentChapterId >= chapterList.get(0).getChapterId()) {
						if (NetworkUtil.getNetworkType(NovelPager_Act.this) != 0
								&& !FileStorage.getInstance().isFileExist(
										chapterIdCache)) {
							loadChapterFromNetwork(currentChapterId, 0, true,
									false);
						}
					}
				}
			}
			chapterProgress = getChapterProgressIndex(currentChapterId);
			chapterProgressSeekBar.setProgress(chapterProgress);

		} catch (Exception e) {

		}
		updateChapterTitle(MyApp.getPreference("currentChapterId"));
	}

	/**
	 * Opens itemChapterId at position from the cache folder, then the download folder, and
	 * requests it from the network only when neither file exists. The seek bar is then moved to
	 * the chapter's 1-based place. Exceptions are swallowed, so a failure leaves the previous page
	 * on screen.
	 */
	final void loadChapterAt(int itemChapterId, int position, boolean isCache) {
		try {
			String chapterId = this.novelFilePath + itemChapterId
					+ FileStorage.FILE_SUFFIX;
			String chapterDownloadPath = this.novelDownloadPath + itemChapterId
					+ FileStorage.FILE_SUFFIX;
			if (!FileStorage.getInstance().isFileExist(chapterId)
					&& !FileStorage.getInstance().isFileExist(
							chapterDownloadPath)) {
				// 本地不存在时从网络请求
				loadChapterFromNetwork(itemChapterId, position, false, true);
			} else {
				if (FileStorage.getInstance().isFileExist(chapterId)) {
					openLocalChapter(chapterId, position, itemChapterId);
				} else if (FileStorage.getInstance().isFileExist(
						chapterDownloadPath)) {
					openLocalChapter(chapterDownloadPath, position,
							itemChapterId);
				}
			}
			chapterProgress = getChapterProgressIndex(itemChapterId);
			chapterProgressSeekBar.setProgress(chapterProgress);
		} catch (Exception e) {

		}

	}

	/**
	 * Places the top bar below the status bar, using statusBarHeight as its top margin, and fixes
	 * its height at 48 dp converted to pixels.
	 */
	private void updateTopLayoutParams() {
		RelativeLayout.LayoutParams topLayout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		topLayout.topMargin = statusBarHeight;
		readpageTopLineRl.setLayoutParams(topLayout);

		RelativeLayout.LayoutParams layoutRL = (RelativeLayout.LayoutParams) readpageTopLineRl
				.getLayoutParams();
		layoutRL.height = DensityUtil.dip2px(NovelPager_Act.this, 48.0F);
		readpageTopLineRl.setLayoutParams(layoutRL);
	}

	/**
	 * Each setter below first calls rebuildPageView so the renderer matches the current screen
	 * size, then applies its one value, re-lays out the page and redraws bitmapA.
	 */
	private void setLineSpacing(int progress) {
		rebuildPageView(isPortrait);
		pageFactory.setLineSpace(progress);
		try {
			pageFactory.resetPage();
		} catch (Exception e) {
			e.printStackTrace();
		}
		pageFactory.onDraw(canvasA);
		pageView.invalidate();
	}

	private void setPageGap(int alpha) {
		rebuildPageView(isPortrait);
		pageFactory.setPageMargin(alpha);
		try {
			pageFactory.resetPage();
		} catch (Exception e) {
			e.printStackTrace();
		}
		pageFactory.onDraw(canvasA);
		pageView.invalidate();
	}

	/**
	 * Also updates the fontSize field, so later renderers built by openLocalChapter use the new
	 * size.
	 */
	private void setFontSizeValue(int fontSize) {
		rebuildPageView(isPortrait);
		pageFactory.setFontSize(fontSize);
		try {
			pageFactory.resetPage();
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.fontSize = fontSize;
		pageFactory.onDraw(canvasA);
		pageView.invalidate();
	}

	/**
	 * Switches the renderer from an image background to a flat colour. A null pageFactory is
	 * skipped inside the check, but rebuildPageView above still uses it.
	 */
	private void setBgColorValue(int color) {
		rebuildPageView(isPortrait);
		if (pageFactory != null) {
			pageFactory.setBgColor(color);
			pageFactory.setIsCurUseImgBg(false);
			if (pageView != null) {
				pageFactory.onDraw(canvasA);
				pageView.invalidate();
			}
		}
	}

	private void setFontColorValue(int color) {
		rebuildPageView(isPortrait);
		if (pageFactory != null) {
			pageFactory.setFontColor(color);
			pageFactory.onDraw(canvasA);
			pageView.invalidate();
		}
	}

	/**
	 * Decodes the resource and hands it to the renderer as the background image. A decode
	 * exception leaves bgBitmap null, and that null is still passed on.
	 */
	private void setBgDrawable(int resId) {
		rebuildPageView(isPortrait);
		if (pageFactory != null) {
			Bitmap bgBitmap = null;
			try {
				bgBitmap = BitmapFactory.decodeResource(this.getResources(),
						resId);
			} catch (Exception e) {
			}
			pageFactory.setBgBitmap(bgBitmap);
			pageFactory.setIsCurUseImgBg(true);
			if (pageView != null) {
				pageFactory.onDraw(canvasA);
				pageView.invalidate();
			}
		}
	}

	/**
	 * Draws into both canvases, unlike the other redraws, which only refresh canvasA.
	 */
	private void resetPageAndRedraw() {
		pageFactory.resetPage();
		pageFactory.onDraw(canvasA);
		pageFactory.onDraw(canvasB);
		pageView.invalidate();
	}

	/**
	 * Resizes the renderer and view for the orientation given while reusing the existing bitmaps:
	 * width and height are swapped when not portrait. New canvases are made on the same bitmaps,
	 * then the page is re-laid out and redrawn.
	 */
	private void rebuildPageView(boolean isPortrait) {
		int savedW = MyApp.screenWidth;
		int savedH = MyApp.screenHeight;
		int w;
		int h;
		if (isPortrait) {
			w = MyApp.screenWidth;
			h = MyApp.screenHeight;
		} else {
			w = MyApp.screenHeight;
			h = MyApp.screenWidth;
		}
		canvasA = new Canvas(bitmapA);
		canvasB = new Canvas(bitmapB);
		pageFactory.setWidthHeight(w, h);
		pageView.setBitmaps(bitmapA, bitmapA);
		pageView.setPageWidthHeight(w, h);
		try {
			pageFactory.resetPage();
		} catch (Exception e) {
			e.printStackTrace();
		}
		pageFactory.onDraw(canvasA);
		pageView.invalidate();
	}

	/**
	 * Like rebuildPageView, but first allocates new bitmaps at the swapped size. If allocation
	 * throws, the old bitmap is kept, so the canvases are still built.
	 */
	private void rebuildPageViewOrientation(boolean isPortrait) {
		int savedW = MyApp.screenWidth;
		int savedH = MyApp.screenHeight;
		int w;
		int h;
		if (isPortrait) {
			w = MyApp.screenWidth;
			h = MyApp.screenHeight;
		} else {
			w = MyApp.screenHeight;
			h = MyApp.screenWidth;
		}
		try {
			bitmapA = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
		} catch (Exception e) {
		}
		try {
			bitmapB = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
		} catch (Exception e) {
		}
		canvasA = new Canvas(bitmapA);
		canvasB = new Canvas(bitmapB);
		pageFactory.setWidthHeight(w, h);
		pageView.setBitmaps(bitmapA, bitmapA);
		pageView.setPageWidthHeight(w, h);
		try {
			pageFactory.resetPage();
		} catch (Exception e) {
			e.printStackTrace();
		}
		pageFactory.onDraw(canvasA);
		pageView.invalidate();
	}

	/**
	 * Writes a history row with the current time and the renderer's read offset. Author, cover and
	 * intro come from novelObj when it exists. The chapter id is read from the "currentChapterId"
	 * preference, not from itemChapterId. Local books store localChapterIndex as both chapter and
	 * count. Online books also update the shelf tables through saveHistoryProgress.
	 */
	private void saveReadProgress(String novelId, String bookName,
			String authorName, String coverUrl, String novelintro,
			String itemChapterId, String chapterCounts) {
		String savedChapterId = MyApp.getPreference("currentChapterId");
		if (novelObj != null) {
			authorName = novelObj.getAuthorName();
			coverUrl = novelObj.getCover();
			novelintro = novelObj.getNovelIntro();
		}
		if (isLocalFile) {
			chapterCounts = String.valueOf(localChapterIndex);
			savedChapterId = String.valueOf(localChapterIndex);
		}

		ReadHistoryDao dao = new ReadHistoryDao(this);
		String readDate = String.valueOf(new Date().getTime());
		dao.insert(novelId, bookName, authorName, coverUrl, novelintro,
				savedChapterId, chapterCounts, readDate,
				String.valueOf(pageFactory.getLastReadProcess()));

		if (!isLocalFile) { // 网络
			this.saveHistoryProgress(savedChapterId, novelId);
		} else { // 本地
			if (readHistoryDao == null) {
				readHistoryDao = new NativeBookDao(this);
				readHistoryDao.updateHistoryReadProcess(
						pageFactory.getStrPercent(), novelId, readDate);
			}
		}
	}

	/**
	 * Works out a percentage from the 0-based index of the stored chapter. For example, index 4
	 * with chapterCounts "20" gives 4 / 20 = 0.2 and "20.00%". That text is written to both shelf
	 * tables and to the preference novelId + "readProgress", and the index is stored under
	 * novelId.
	 */
	private void saveHistoryProgress(String itemChapterId, String novelId) {
		BookInfoDao dao = new BookInfoDao(this);
		String readDate = String.valueOf(new Date().getTime());
		String status = null;
		if (this.isChapterBought(this.currentChapterId)) {
			status = "0";
		} else {
			status = null;
		}
		int currentCIndex = indexOfChapter(Integer.valueOf(MyApp
				.getPreference("currentChapterId")));
		float ratio = (float) currentCIndex
				/ Integer.valueOf(chapterCounts);
		DecimalFormat fnum = new DecimalFormat("0.00");
		String readProgressN = fnum.format(ratio * 100) + "%";

		dao.updateHistoryReadProcess(itemChapterId, novelId, readDate,
				chapterCounts, status);

		BookDao dao2 = new BookDao(this);
		dao2.updateHistoryReadProcess(itemChapterId, novelId, readDate,
				chapterCounts, readProgressN);

		MyApp.putPreference(novelId + "readProgress", readProgressN);
		MyApp.putPreference(novelId, String.valueOf(currentCIndex));
	}

	/**
	 * Switches on resultCode, not requestCode. 200 jumps to a chosen chapter, 300 to a bookmark,
	 * 4000 applies the reading settings, 5001 and 7001 reload a chapter, 6001 recounts local
	 * chapters, 8001 re-applies custom colours and 1001 sets up a loaded local book. Any other
	 * code is handed to the share SDK's single sign-on handler for that request code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 200) { // 选择章节
			if (!isLocalFile) {
				chapterId = data.getStringExtra("chapterId");
				currentChapterId = Integer.valueOf(chapterId);
				loadChapterAt(currentChapterId, 0, false);

				chapterProgress = getChapterProgressIndex(currentChapterId);
				chapterProgressSeekBar.setProgress(chapterProgress);
				System.out.println("33333333333333333  " + chapterIdText
						+ "    " + chapterId);
				chapterIdText = chapterId;
				MyApp.putPreference("currentChapterId", chapterIdText);
				System.out.println("4444444444444444444  " + chapterIdText
						+ "    " + chapterId);

			} else {
				// For local books the result carries a text position and a 1-based bookmark index.
				// The page jumps first, and then the seek bar maximum is set to totalChapterCount.
				int type = data.getIntExtra("readPosition", 0);
				this.localChapterIndex = data.getIntExtra("chapterId", 1);
				turnToPage(type);
				chapterProgressSeekBar.setProgress(this.localChapterIndex);
				chapterNumTv.setText(pageFactory.getStrPercent() + "%");
				chapterProgressSeekBar.setMax(totalChapterCount);
				this.loadChapterContentAsync();
				this.updateBookmarkPosition();
			}
		} else if (resultCode == 300) {// 书签
			this.bookmarkIndex = data.getStringExtra("bookmarkIndex");
			if (isLocalFile) {
				this.localChapterIndex = Integer.valueOf(data
						.getStringExtra("chapterId"));
				this.chapterProgressSeekBar.setProgress(this.localChapterIndex);
				this.turnToPage(Integer.parseInt(this.bookmarkIndex));
				this.loadChapterContentAsync();
				this.updateBookmarkPosition();
			} else {
				chapterId = data.getStringExtra("chapterId");
				currentChapterId = Integer.valueOf(chapterId);
				if (bookmarkIndex != null) {
					loadChapterAt(currentChapterId,
							Integer.valueOf(bookmarkIndex), false);
				}
				chapterProgressSeekBar.setProgress(currentChapterId);
			}
		} else if (resultCode == 4000) {
			notUseSoundKey = data
					.getBooleanExtra("notUseSoundKey", false);
			readFullScreen = data
					.getBooleanExtra("readpagefullsreeen", false);

			tunPageMode = data.getIntExtra("tunPageMode", 0);
			// When the full-screen setting changes with a page-turn mode other than 2 and the
			// isMeiZu preference set, the page height switches between the two stored values and
			// the page is rebuilt. lastFullScreen makes that happen once per change.
			if (!readFullScreen) {
				this.setFullScreenFlag();
				if (tunPageMode != 2) {
					if (MyApp.getBPreference("isMeiZu")) {
						if (lastFullScreen != readFullScreen) {
							MyApp.screenHeight = MyApp.navBarHeight;
							rebuildPageView(isPortrait);
							lastFullScreen = readFullScreen;
						}
					}
				}
			} else {
				clearFullScreenFlag();
				if (tunPageMode != 2) {
					if (MyApp.getBPreference("isMeiZu")) {
						if (lastFullScreen != readFullScreen) {
							MyApp.screenHeight = MyApp.statusBarHeight;
							rebuildPageView(isPortrait);
							lastFullScreen = readFullScreen;
						}
					}
				}
			}
			leftRightFingerMode = data.getIntExtra(
					"leftRightFingerMode", 0);
			// The four branches do the same thing for modes 1, 2, 3 and 0: apply the new style and
			// make the page and tap area visible. Nothing is done when the mode is unchanged.
			if (lastTunPageMode != tunPageMode && tunPageMode == 1) {
				lastTunPageMode = tunPageMode;
				pageView.setTurnPageStyle(tunPageMode);
				pageView.setVisibility(View.VISIBLE);
				this.middleRl.setVisibility(View.VISIBLE);
			} else if (lastTunPageMode != tunPageMode && tunPageMode == 2) {
				lastTunPageMode = tunPageMode;
				pageView.setTurnPageStyle(tunPageMode);
				pageView.setVisibility(View.VISIBLE);
				this.middleRl.setVisibility(View.VISIBLE);
			} else if (lastTunPageMode != tunPageMode && tunPageMode == 3) {
				lastTunPageMode = tunPageMode;
				pageView.setTurnPageStyle(tunPageMode);
				pageView.setVisibility(View.VISIBLE);
				this.middleRl.setVisibility(View.VISIBLE);
			} else if (lastTunPageMode != tunPageMode && tunPageMode == 0) {
				lastTunPageMode = tunPageMode;
				pageView.setTurnPageStyle(tunPageMode);
				pageView.setVisibility(View.VISIBLE);
				this.middleRl.setVisibility(View.VISIBLE);
			}

		} else if (resultCode == 5001) {
			String itemChapterIdInt = data
					.getStringExtra("itemChapterIdInt");
			chapterId = itemChapterIdInt;
			currentChapterId = Integer.valueOf(chapterId);
			loadChapterAt(currentChapterId, 0, false);
			chapterProgressSeekBar.setProgress(currentChapterId);
		} else if (resultCode == 6001) { // 本地章节阅读
			this.loadChapterContentAsync();
		} else if (resultCode == 7001) { // 登陆后返回
			loadChapterAt(this.currentChapterId, 0, false);
		} else if (resultCode == 8001) { // 自定义背景颜色
			int savedFontColor = MyApp.getIntPreference("fontColor", -13421773);
			int savedBgColor = MyApp.getIntPreference("bgColor", -789517);
			setFontColorValue(savedFontColor);
			applyBackground(savedBgColor);
			if (savedBgColor == -527369) {
				setBgDrawable(com.gallelor.reader.R.drawable.page_read_bg1);
			} else if (savedBgColor == -2175059) {
				setBgDrawable(com.gallelor.reader.R.drawable.page_read_bg2);
			} else {
				setBgColorValue(savedBgColor);
			}
			// colorTarget, set by the define_* buttons, chooses which of the two stored colours is
			// shown as hex.
			if (colorTarget == 1) {
				this.showColorValue(savedBgColor);
			} else {
				this.showColorValue(savedFontColor);
			}
		} else if (resultCode == 1001) {// 本地小说加载完成
			loadingContent = data.getStringExtra("initContent");
			chapterId = data.getStringExtra("currentChapterId");
			chapterNumTv.setText(data.getStringExtra("chapterTitle"));

			MyApp.putPreference("currentChapterId",
					String.valueOf(chapterId));
			initPageViewLocal();
		} else {
			UMSsoHandler ssoHandler = ShareHelper
					.getShareController().getConfig()
					.getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Modes 0 to 4 set the system screen timeout in milliseconds; for example, mode 1 is 900000,
	 * which is 15 minutes. Mode 5 keeps the screen on through a window flag, and other values
	 * change nothing.
	 */
	private void applyScreenOffMode(int mode) {
		if (mode == 0) { // 3分钟
			SystemUtils.setScreenOffTime(180000, this);
		} else if (mode == 1) { // 15分钟
			SystemUtils.setScreenOffTime(900000, this);
		} else if (mode == 2) { // 30分钟
			SystemUtils.setScreenOffTime(1800000, this);
		} else if (mode == 3) { // 1小时
			SystemUtils.setScreenOffTime(3600000, this);
		} else if (mode == 4) { // 2小时
			SystemUtils.setScreenOffTime(7200000, this);
		} else if (mode == 5) { // 常亮
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	/**
	 * Volume down and up turn pages unless disabled in settings or speech is running. At a chapter
	 * edge they move to the next or previous chapter online, or show a toast for local books. Back
	 * closes the innermost open panel or speech before leaving. The final return true consumes
	 * every event not handled earlier, so no key reaches the default handling.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN
				&& event.getAction() != KeyEvent.ACTION_UP && !notUseSoundKey) {
			if (isSpeaking) {
				return false;
			}
			try {
				pageFactory.nextPage();
				if (sizeChanged) {
					pageFactory.onDraw(canvasA);
				} else {
					pageFactory.onDraw(canvasA);
				}
				pageView.invalidate();
				pageView.setBitmaps(bitmapA, bitmapA);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			if (pageFactory.islastPage()) {
				if (isLocalFile) {
					ToastUtils.show(
							NovelPager_Act.this,
							getResources()
									.getString(
											com.gallelor.reader.R.string.pager_at_last),
							Toast.LENGTH_SHORT);
				} else {
					// The chapter id is compared with the chapter count here, so this check is
					// correct only when ids run from 1 up to the count.
					if (currentChapterId >= Integer.parseInt(chapterCounts)) {
						this.showLastPageDialog();
					} else {
						this.goNextChapter();
					}
					topNowTimeTv.setText(SystemUtils.getCurrentTime());
				}
			}
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP
				&& event.getAction() != KeyEvent.ACTION_UP && !notUseSoundKey) {
			if (isSpeaking) {
				return false;
			}
			try {
				pageFactory.prePage();
				if (sizeChanged) {
					pageFactory.onDraw(canvasA);
				} else {
					pageFactory.onDraw(canvasA);
				}
				pageView.invalidate();
				pageView.setBitmaps(bitmapA, bitmapA);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			if (pageFactory.isfirstPage()) {
				if (isLocalFile) {
					ToastUtils.show(
							NovelPager_Act.this,
							getResources().getString(
									com.gallelor.reader.R.string.pager_at_first),
							Toast.LENGTH_SHORT);
				} else {
					if (currentChapterId == chapterList.get(0).getChapterId()) {
						ToastUtils
								.show(NovelPager_Act.this,
										getResources()
												.getString(
														com.gallelor.reader.R.string.pager_at_first),
										Toast.LENGTH_SHORT);
					} else {
						this.goPreviousChapter(true);
					}
					topNowTimeTv.setText(SystemUtils.getCurrentTime());
				}
			}
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU
				&& event.getAction() != KeyEvent.ACTION_UP) {
			if (isPanelHidden) {
				this.showControlPanel();
			} else {
				hideControlPanel();
			}
		}
		// Back works in layers: the install panel, then the sound bar (resuming speech), then
		// active speech, then any open panel. Only after those does it leave, through the same
		// collect-or-finish rules as the top-left button.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0
				&& event.getAction() != KeyEvent.ACTION_UP) {
			popLayout.setVisibility(View.GONE);
			if (soundInstallLl.isShown()) {
				soundInstallLl.setVisibility(View.GONE);
				resetMiddleLayoutSize();
				blockRl.setVisibility(View.GONE);
				isPanelHidden = true;
				setFullScreenFlag();
				return true;
			}
			if (soundBarLl.isShown()) {
				soundBarLl.setVisibility(View.GONE);
				resetMiddleLayoutSize();
				blockRl.setVisibility(View.GONE);
				isPanelHidden = true;
				setFullScreenFlag();
				speechSynthesizer.resumeSpeaking();
				return true;
			}
			if (isSpeaking) {
				this.stopSoundAndClose();
				return true;
			}
			if (bottomLineRl.isShown() || readpageTopLineRl.isShown()
					|| potraitLightNightLl.isShown()
					|| potraitFontChangeNightLl.isShown()
					|| potraitChapterChangeNightLl.isShown()
					|| potraitLightDayLl.isShown()
					|| customBgColorLl.isShown()) {
				customBgColorLl.setVisibility(View.GONE);
				bottomLineRl.setVisibility(View.GONE);
				readpageTopLineRl.setVisibility(View.GONE);
				potraitLightNightLl.setVisibility(View.GONE);
				potraitFontChangeNightLl.setVisibility(View.GONE);
				potraitChapterChangeNightLl.setVisibility(View.GONE);
				potraitLightDayLl.setVisibility(View.GONE);
				resetMiddleLayoutSize();
				blockRl.setVisibility(View.GONE);
				isPanelHidden = true;
				setFullScreenFlag();
				commentIv.setVisibility(View.GONE);
				readpageShareIv.setVisibility(View.GONE);
				dayNightIv.setVisibility(View.GONE);
				return false;
			}

			if (!isLocalFile) {
				if (!MyApp.getBPreference("isPromptColl")) {
					if (NetworkUtil.getNetworkType(NovelPager_Act.this) != 0) {// 网络状态
						this.checkLoginThenCollect();
						return true;
					} else {
						finish();
						overridePendingTransition(
								com.gallelor.reader.R.anim.tran_pre_in,
								com.gallelor.reader.R.anim.tran_pre_out);
					}
				} else {
					finish();
					overridePendingTransition(
							com.gallelor.reader.R.anim.tran_pre_in,
							com.gallelor.reader.R.anim.tran_pre_out);
				}
			} else {
				finish();
				overridePendingTransition(
						com.gallelor.reader.R.anim.tran_pre_in,
						com.gallelor.reader.R.anim.tran_pre_out);
			}
			return true;
		}
		if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
			Log.i("11", "KeyEvent.KEYCODE_HOME");
		}
		return true;
	}

	/**
	 * s2t when isF is true and t2s otherwise. If the converter fails to load or to convert, the
	 * input text is returned unchanged.
	 */
	private String convertChineseText(boolean isF, String content) {
		ChineseConverter converter = null;
		try {
			converter = ChineseConverter.getInstance();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			if (isF) {
				content = converter.s2t(content);
			} else {
				content = converter.t2s(content);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	// battery
	void updateBatteryIcon(boolean useGrey) {
		if (batteryLevel >= 0 && batteryLevel <= 10) {
			if (!useGrey) {
				batteryIv
						.setBackgroundResource(com.gallelor.reader.R.drawable.battery_10);
			} else {
				batteryIv
						.setBackgroundResource(com.gallelor.reader.R.drawable.greybattery_10);
			}
		} else if (11 <= batteryLevel && batteryLevel <= 20) {
			if (!useGrey) {
				batteryIv
						.setBackgroundResource(com.gallelor.reader.R.drawable.battery_09);
			} else {
				batteryIv
						.setBackgroundResource(com.gallelor.reader.R.drawable.greybattery_09);
			}
		} else if (21 <= batteryLevel && batteryLevel <= 30) {
			if (!useGrey) {
				batteryIv
						.setBackgroundResource(com.gallelor.reader.R.drawable.battery_08);
			} else {
				batteryIv
						.setBackgroundResource(com.gallelor.reader.R.drawable.greybattery_08);
			}
		} else if (31 <= batteryLevel && batteryLevel <= 40) {
			if (!useGrey) {
				batteryIv
						.setBackgroundResource(com.gallelor.reader.R.drawable.battery_07);
			} else {
				batteryIv
						.setBackgroundResource(com.gallelor.reader.R.drawable.greybattery_07);
			}
		} else if (41 <= batteryLevel && batteryLevel <= 50) {
			if (!useGrey) {
				batteryIv
						.setBackgroundResource(com.gallelor.reader.R.drawable.battery_06);
			} else {
				batteryIv
						.setBackgroundResource(com.gallelor.reader.R.drawable.greybattery_06);
			}
		} else if (51 <= batteryLevel && batteryLevel <= 60) {
			if (!useGrey) {
				batteryIv
						.setBackgroundResource(com.gallelor.reader.R.drawable.battery_05);
			} else {
				batteryIv
						.setBackgroundResource(com.gallelor.reader.R.drawable.greybattery_05);
			}
		} else if (61 <= batteryLevel && batteryLevel <= 70) {
			if (!useGrey) {
				batteryIv
						.setBackgroundResource(com.gallelor.reader.R.drawable.battery_04);
			} else {
				batteryIv
						.setBackgroundResource(com.gallelor.reader.R.drawable.greybattery_04);
			}
		} else if (71 <= batteryLevel && batteryLevel <= 80) {
			if (!useGrey) {
				batteryIv
						.setBackgroundResource(com.gallelor.reader.R.drawable.battery_03);
			} else {
				batteryIv
						.setBackgroundResource(com.gallelor.reader.R.drawable.greybattery_03);
			}
		} else if (81 <= batteryLevel && batteryLevel <= 90) {
			if (!useGrey) {
				batteryIv
						.setBackgroundResource(com.gallelor.reader.R.drawable.battery_02);
			} else {
				batteryIv
						.setBackgroundResource(com.gallelor.reader.R.drawable.greybattery_02);
			}
		} else if (91 <= batteryLevel && batteryLevel <= 99) {
			if (!useGrey) {
				batteryIv
						.setBackgroundResource(com.gallelor.reader.R.drawable.battery_01);
			} else {
				batteryIv
						.setBackgroundResource(com.gallelor.reader.R.drawable.greybattery_01);
			}
		} else {
			if (!useGrey) {
				batteryIv
						.setBackgroundResource(com.gallelor.reader.R.drawable.battery_full);
			} else {
				batteryIv
						.setBackgroundResource(com.gallelor.reader.R.drawable.greybattery_full);
			}
		}
	}

	final boolean isChapterBought(int itemChapterId) {
		return false;
	}

	void unusedHook(boolean isBought, boolean isLocal) {
	}

	/** 读到最后一页时的提示框 */
	final void showLastPageDialog() {
		ChoiceDialog mPrompDialog = new ChoiceDialog(NovelPager_Act.this,
				com.gallelor.reader.R.style.Dialog, "已经到最后一页了!",
				"去看评论", "查看更新", new ChoiceCallback(this));
		mPrompDialog
				.setContentView(com.gallelor.reader.R.layout.dialog_delete_bookmark);
		mPrompDialog.show();
	}

	/**
	 * Posts the book id to the buy-info URL. The reply goes to CommentInfoCallback.
	 */
	final void requestBuyInfo() {
		HttpUtils client = new HttpUtils();
		RequestParams para = new RequestParams();
		para.addBodyParameter("bid", novelId);
		client.send(HttpRequest.HttpMethod.POST,
				AppContext.getAppConfig().buyInfoUrl, para,
				new CommentInfoCallback(this));
	}

	// 构造章节提示内容
	String buildChapterHeader(int itemChapterId, String title,
			String errorMsg) {
		return "第" + itemChapterId + "章      " + title + "\r\n\r\n" + errorMsg
				+ "\r\n\r\n\r\n\r\n\r\n";
	}

	/** 根据当前阅读位置更新书签章节索引 */
	final void updateBookmarkPosition() {
		if (bookmarkList != null && bookmarkList.size() > 0) {
			for (int i = bookmarkList.size() - 1; i >= 0; i--) {
				if (this.pageFactory.getLastReadProcess() > bookmarkList.get(i)
						.getChapterPos()) {
					localChapterIndex = bookmarkList.get(i).getChapterId();
					return;
				}
				localChapterIndex = 1;
			}
		}
	}

	/**
	 * Joins at most the first two page-info entries with two spaces and trims the result. A null
	 * renderer gives "".
	 */
	final String getPageInfoText() {
		StringBuilder pageInfoBuilder = new StringBuilder();
		if (pageFactory != null) {
			Vector<String> pageInfoList = pageFactory.getPageInfos();
			for (int i = 0; i < pageInfoList.size(); i++) {
				if (i != 2) {
					pageInfoBuilder
							.append(pageInfoList.get(i)).append("  ");
				} else {
					break;
				}
			}
		}
		return pageInfoBuilder.toString().trim();
	}

	/**
	 * Builds the text to speak from the page at the renderer's read offset, minus skipCharCount
	 * leading characters. With skip-words checked, text is cut at the author's-note marker. On a
	 * chapter's first page the chapter name is joined with the text from the separator line,
	 * paging forward to find it if needed. An exception returns the text built so far without
	 * updating skipCharCount.
	 */
	String getSpeechText(boolean isFirst) {
		String pageContent = null;
		try {
			pageContent = pageFactory.getCurrPageContent(pageFactory
					.getLastReadProcess());
			if (skipCharCount > 0) {
				pageContent = pageContent.substring(skipCharCount,
						pageContent.length());
			}
			if (skipWordsCb.isChecked()) { // 选中时跳过作者有话要说
				if (pageContent.contains("作者有话要说:")) {
					if (pageFactory.getLastReadProcess() != 0) { // 不是章节首页
						skipWordsActive = true;
						pageContent = pageContent.substring(0, pageContent.indexOf("作者有话要说:"));
						// The synthesizer is given a single space instead of an empty string when
						// the whole page was the author's note.
						if ("".equals(pageContent)) { //无正文时用一个空格代替
							pageContent = " ";
						}
					} else {  // 章节首页
						skipWordsActive = false;
						String chapterNameTmp = pageFactory.getChapterName();
						if (!pageContent.contains("-----------------------")) {
							pageContent = getNextPageWithTitle(pageContent);
							pageContent = chapterNameTmp + pageContent;
						} else { // 在当前页面找到了章节分割字段：-----------------------
							String tempStr = pageContent.substring(pageContent.indexOf("-----------------------"), pageContent.length());
							if (tempStr.contains("作者有话要说:")) {
								pageContent = pageContent.substring(0, pageContent.indexOf("作者有话要说:"));
							} else {
								pageContent = chapterNameTmp + tempStr;
							}
						}
					}
				} else {
					skipWordsActive = false;
				}
			}
		} catch (Exception e) {
			return pageContent;
		}
		try {
			// Records how much of the next page was already spoken, so the next call can skip it.
			// Any failure leaves the old count.
			skipCharCount = pageFactory.getDeleteSoundStr().length();
		} catch (Exception e) {
		}
		return pageContent;
	}

    /**
     * 向后翻页直到出现章节分割线
     * @param oldPageContent 当前页内容
     * @return 分割线之后的内容
     */
	private String getNextPageWithTitle(String oldPageContent) {
		String newPageContent = oldPageContent;
		try {
			while (!pageFactory.islastPage()) {
				pageFactory.nextPage();
				newPageContent = pageFactory.getCurrPageContent(pageFactory.getLastReadProcess());
				if (newPageContent.contains("-----------------------")) {
					newPageContent = newPageContent.substring(newPageContent.indexOf("-----------------------"), newPageContent.length());
					break;
				}
			}
			pageFactory.onDraw(canvasA);
			pageView.invalidate();
			pageView.setBitmaps(bitmapA, bitmapA);
			return newPageContent;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newPageContent;
	}

	/**
	 * 语音合成参数设置
	 */
	final void setSpeechParameters() {
		// 清空参数
		speechSynthesizer.setParameter("params", null);

		// 根据合成引擎设置相应参数
		if (engineType.equals("cloud")) {
			speechSynthesizer.setParameter("engine_type", "cloud");
			// 设置在线合成发音人
			speechSynthesizer.setParameter("voice_name", defaultVoiceName);
		} else {
			speechSynthesizer.setParameter("engine_type", "local");
			// 设置本地合成发音人
			speechSynthesizer.setParameter("voice_name",
					MyApp.getStringPreference("soundplayername", ""));
		}
		// 设置合成语速
		speechSynthesizer.setParameter("speed",
				MyApp.getStringPreference("speed_preference", "50"));
		// 设置合成音调
		speechSynthesizer.setParameter("pitch",
				MyApp.getStringPreference("pitch_preference", "50"));
		// 设置合成音量
		speechSynthesizer.setParameter("volume",
				MyApp.getStringPreference("volume_preference", "50"));
		// 设置播放器音频流类型
		speechSynthesizer.setParameter("stream_type",
				MyApp.getStringPreference("stream_preference", "3"));
		speechSynthesizer.setParameter("request_audio_focus", "true");
	}

	/**
	 * 设置引擎为本地
	 */
	private void setLocalEngine() {
		this.engineType = "local";
	}

	/** 切换到书架中的上一本或下一本书 */
	protected void loadChapterByType(int type) {
		this.saveReadProgress(this.novelId, this.bookName, this.authorName,
				this.coverUrl, this.novelIntro, String.valueOf(this.currentChapterId),
				this.chapterCounts);
		this.isFirstLoadSound = true;
		this.isSpeakingPending = true;
		boolean isShowLocalBook = MyApp.getBPreference("isShowNativeBook");
		List<BookDetail2> nativeList = null;
		// A "." in the novel id marks a local file. Such books are listed from NativeBookDao and
		// opened from their id as the file path.
		if (novelId.contains(".")) {
			if (readHistoryDao == null) {
				readHistoryDao = new NativeBookDao(this);
			}
			nativeList = readHistoryDao.queryAll(1, false);
		} else {
			if (novelDbHelper == null) {
				novelDbHelper = new BookInfoDao(this);
			}
			String classname = novelDbHelper.queryClassNameByNovelId(novelId);
			if (classname != null) {
				nativeList = novelDbHelper.query(classname, 1, isShowLocalBook);
			}
		}

		if (nativeList != null && nativeList.size() > 0) {
			if (novelId == null) {
				return;
			}
			int position = -10;
			for (int i = 0; i < nativeList.size(); i++) {
				if (novelId.equals(nativeList.get(i).getNovelId())) {
					position = i;
					break;
				}
			}
			if (type == 1) {
				position++;
			} else if (type == 2 && position > 0) {
				position--;
			}
			if (position >= 0 && position < nativeList.size()) {
				BookDetail2 bookDetail2 = nativeList.get(position);
				// Each switched-to book starts from chapter "1", and restoreReadPosition(true)
				// then replaces that with the saved position if one exists.
				this.chapterId = "1";
				this.currentChapterId = Integer.valueOf(chapterId);
				this.novelId = bookDetail2.getNovelId();
				this.bookName = bookDetail2.getNovelName();
				titleNovelNameTv.setText(bookName);
				this.refreshTitleDisplay();
				if (bookDetail2.getNovelId().contains(".")) {
					this.chapterCounts = "1";
					this.isLocalFile = true;
					this.novelFilePath = novelId;
				} else {
					this.novelFilePath = FileStorage.getInstance()
							.getDownloadFile() + "novelcache/" + novelId + "/";
					this.novelDownloadPath = novelFilePath.replaceAll(
							"novelcache/", "noveldown/");
					this.isLocalFile = false;
					this.chapterCounts = bookDetail2.getNovelChapterCount();
					// The old directory is cleared before loadDirectory, because parseChapterList
					// appends to chapterList.
					chapterList.clear();
					loadDirectory();
				}
				this.coverUrl = bookDetail2.getCover();
				this.authorName = bookDetail2.getAuthorName();
				this.novelIntro = bookDetail2.getNovelIntro();
				this.restoreReadPosition(true);
			}
		}
	}

	/**
	 * Restarts speech from the top of the current page after a page change, but only while
	 * speaking is on and a synthesizer exists.
	 */
	final void resumeSpeakingText() {
		if (isSpeaking) {
			if (speechSynthesizer != null) {
				speechSynthesizer.stopSpeaking();
				this.resetSkipCharCount();
				speechSynthesizer.startSpeaking(this.getSpeechText(false),
						this.synthesizerListener);
				this.showSoundNotification();
			}
		}
	}

	final void stopSpeakingIfActive() {
		if (isSpeaking) {
			if (speechSynthesizer != null) {
				speechSynthesizer.stopSpeaking();
			}
		}
	}

	final void showSoundNotification() {
		// Builds a fresh notification on each call and registers batteryReceiver for the five
		// notification actions once. All PendingIntents use request code 0 but different actions, so
		// they stay distinct. FLAG_NO_CLEAR stops it being swiped away; stopSoundAndClose cancels
		// it.
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		soundNotification = new Notification();
		soundNotification.icon = com.gallelor.reader.R.drawable.ic_launcher;
		soundNotification.contentView = new RemoteViews(getPackageName(),
				com.gallelor.reader.R.layout.notification_sound_bar);

		IntentFilter myIntentFilter2 = new IntentFilter();
		myIntentFilter2.addAction(NOTIFY_STOP_ACTION);
		myIntentFilter2.addAction(SOUND_CANCEL_ACTION);
		myIntentFilter2.addAction(NOTIFY_PRE_ACTION);
		myIntentFilter2.addAction(NOTIFY_NEXT_ACTION);
		myIntentFilter2.addAction(NOTIFY_BOOKMARK_ACTION);

		if (!soundActionsRegistered) {
			this.registerReceiver(batteryReceiver, myIntentFilter2);
			soundActionsRegistered = true;
		}
		Intent pauseSoundIntent = new Intent(NOTIFY_STOP_ACTION);
		Intent cancelSoundIntent = new Intent(SOUND_CANCEL_ACTION);
		Intent preSoundIntent = new Intent(NOTIFY_PRE_ACTION);
		Intent nextSoundIntent = new Intent(NOTIFY_NEXT_ACTION);
		Intent bookmarkSoundIntent = new Intent(NOTIFY_BOOKMARK_ACTION);

		PendingIntent pendingPauseIntent = PendingIntent.getBroadcast(this, 0,
				pauseSoundIntent, 0);
		PendingIntent cancelPauseIntent = PendingIntent.getBroadcast(this, 0,
				cancelSoundIntent, 0);
		PendingIntent prePauseIntent = PendingIntent.getBroadcast(this, 0,
				preSoundIntent, 0);
		PendingIntent nextPauseIntent = PendingIntent.getBroadcast(this, 0,
				nextSoundIntent, 0);
		PendingIntent bookmarkPauseIntent = PendingIntent.getBroadcast(this, 0,
				bookmarkSoundIntent, 0);

		soundNotification.contentView.setOnClickPendingIntent(
				com.gallelor.reader.R.id.sound_stop_tv, pendingPauseIntent);
		soundNotification.contentView.setOnClickPendingIntent(
				com.gallelor.reader.R.id.sound_cancle_tv, cancelPauseIntent);
		soundNotification.contentView.setOnClickPendingIntent(
				com.gallelor.reader.R.id.sound_pre_tv, prePauseIntent);
		soundNotification.contentView.setOnClickPendingIntent(
				com.gallelor.reader.R.id.sound_next_tv, nextPauseIntent);
		soundNotification.contentView.setOnClickPendingIntent(
				com.gallelor.reader.R.id.sound_bookmark_tv,
				bookmarkPauseIntent);

		// Tapping the notification body reopens this activity.
		soundNotification.contentIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, NovelPager_Act.class), 0);
		soundNotification.contentView.setTextViewText(
				com.gallelor.reader.R.id.notification_soundbar_title, bookName);

		soundNotification.contentView.setTextViewText(
				com.gallelor.reader.R.id.notification_chaptername,
				pageFactory.getChapterName());

		soundNotification.flags = Notification.FLAG_NO_CLEAR;
		// Posting again under NOTIFY_SOUND_ID_A replaces the earlier sound notification rather
		// than adding a second one.
		notificationManager.notify(NOTIFY_SOUND_ID_A, soundNotification);
	}

	/**
	 * cancelAll also removes the bookmark notice (id 23), not only the sound notification.
	 */
	final void cancelSoundNotification() {
		try {
			if (notificationManager != null) {
				notificationManager.cancelAll();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Fetches the notification manager if this activity never posted a notification, then cancels
	 * everything.
	 */
	private void cancelAllNotifications() {
		try {
			if (notificationManager != null) {
				notificationManager.cancelAll();
			} else {
				notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				cancelSoundNotification();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * true shows the pause icon and false the play icon. The same notification object is reposted
	 * under the same id so the icon changes in place.
	 */
	void updateNotificationPlayIcon(boolean isPlaying) {
		if (soundNotification != null) {
			if (notificationManager != null) {
				if (isPlaying) {
					soundNotification.contentView.setImageViewResource(
							com.gallelor.reader.R.id.sound_stop_tv,
							com.gallelor.reader.R.drawable.widget_pause_icon);
					notificationManager.notify(NOTIFY_SOUND_ID_A,
							soundNotification);
				} else {
					soundNotification.contentView.setImageViewResource(
							com.gallelor.reader.R.id.sound_stop_tv,
							com.gallelor.reader.R.drawable.widget_play_icon);
					notificationManager.notify(NOTIFY_SOUND_ID_A,
							soundNotification);
				}
			}
		}
	}

	/** 重新加载后重置当前跳过索引为0 */
	final void resetSkipCharCount() {
		skipCharCount = 0;
	}

	/**
	 * Opens the launcher with ACTION_MAIN and CATEGORY_HOME. This activity is not finished.
	 */
	private void goHome() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		this.startActivity(intent);
	}

	/**
	 * what 15 is the same value as SOUND_MESSAGE_A. NovelPagerHandler receives it on the main
	 * thread.
	 */
	final void sendWidgetPlayMessage() {
		Message msg = Message.obtain();
		msg.what = 15;
		soundHandler.sendMessage(msg);
	}

	/**
	 * Posts a one-off notice under id 23, separate from the sound notification, so both can be
	 * shown. Operation 1 reports a bookmark added, 2 a bookmark removed, and anything else a
	 * failure. It clears itself when tapped.
	 */
	final void showBookmarkNotification(int operationType) {
		if (notificationManager == null) {
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		}
		notificationBuilder = new NotificationCompat.Builder(this);
		notificationBuilder.setAutoCancel(true);
		String showInfoStr = "";
		if (operationType == 1) {
			showInfoStr = "成功加入书签";
		} else if (operationType == 2) {
			showInfoStr = "成功删除书签";
		} else {
			showInfoStr = "书签操作失败";
		}
		notificationBuilder.setContentTitle("书签管理").setContentText(showInfoStr)
				.setSmallIcon(com.gallelor.reader.R.drawable.ic_launcher);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, NovelPager_Act.class), 0);
		notificationBuilder.setContentIntent(pendingIntent);
		notificationManager.notify(23, notificationBuilder.build());
	}

	/** 请求目录 */
	private void loadDirectory() {
		if (NetworkUtil.getNetworkType(NovelPager_Act.this) != 0) {
			this.loadDirectoryOnline();
		} else {
			this.loadDirectoryLocal();
		}
	}

	/**
	 * Reads noveldirectory/<novelId>.nd. An empty result means no saved directory, and chapterList
	 * is left as it is.
	 */
	private void loadDirectoryLocal() {
		String content = FileUtils.wafGetSaveStrFromFile(FileStorage
				.getInstance().getDownloadFile() + "noveldirectory/",
				this.novelId + ".nd");
		if (!"".equals(content)) {
			parseChapterList(content);
		}
	}

	/**
	 * Requests the whole directory in one page, sending offset 0 and chapterCounts as page_size in
	 * ascending order. NovelDirectoryCallback handles the reply.
	 */
	private void loadDirectoryOnline() {
		HttpUtils client = new HttpUtils();
		RequestParams para = new RequestParams();
		para.addBodyParameter("uid", MyApp.getPreference("uid"));
		para.addBodyParameter("bid", novelId);
		para.addBodyParameter("offset", "0");
		para.addBodyParameter("page_size", chapterCounts);
		para.addBodyParameter("order", "asc");
		para.addBodyParameter("tag", "1");

		client.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig()
				.directoryUrl, para, new NovelDirectoryCallback(this));
	}

	/** 加入收藏 */
	private void checkLoginThenCollect() {
		if (!"".equals(MyApp.getPreference("uid"))
				&& MyApp.getPreference("uid") != null) {
			collectNovel();
		} else {
			showLoginDialog();
		}
	}

	/**
	 * Posts uid and book id to the favourite URL. ShelfStatusCallback handles the reply.
	 */
	private void collectNovel() {
		HttpUtils client = new HttpUtils();
		RequestParams para = new RequestParams();
		para.addBodyParameter("uid", MyApp.getPreference("uid"));
		para.addBodyParameter("bid", novelId);
		client.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig()
				.favoriteUrl, para, new ShelfStatusCallback(this));
	}

	protected void showLoginDialog() {
		CollectDialog dialog = new CollectDialog(this,
				com.gallelor.reader.R.style.Dialog, novelId, userId,
				String.valueOf(currentChapterId), new ExitPromptCallback(this));
		dialog.show();
	}

	/**
	 * Inserts a single shelf entry with the same percentage as saveHistoryProgress, computed from
	 * the stored chapter's 0-based index over chapterCounts. Category and author id fields are
	 * left empty.
	 */
	final void saveShelfEntry() {
		BookDao dao = new BookDao(this);
		List<BookDetail2> list = new ArrayList<BookDetail2>();
		BookDetail2 item = new BookDetail2();
		item.setNovelId(novelId);
		item.setNovelName(bookName);
		item.setNovelIntro(novelIntro);
		item.setCover(coverUrl);
		item.setCate_id("");
		item.setCate_name("");
		item.setAuthorId("");
		item.setNovelChapterCount(chapterCounts);
		item.setAuthorName(authorName);
		int currentCIndex1 = indexOfChapter(Integer.valueOf(MyApp
				.getPreference("currentChapterId")));
		float ratio = (float) currentCIndex1
				/ Integer.valueOf(chapterCounts);
		DecimalFormat fnum = new DecimalFormat("0.00");
		String readProgressN = fnum.format(ratio * 100) + "%";
		item.setReadProgress(readProgressN);
		list.add(item);
		dao.insertBatch(list);
	}

	/**
	 * Broadcasts "BOOKSHELF" with bookshelf=refresh so the shelf screen reloads.
	 */
	final void refreshBookshelf() {
		Intent intent = new Intent("BOOKSHELF");
		intent.putExtra("bookshelf", "refresh");
		sendBroadcast(intent);
	}

	/**
	 * Appends one ChapterInfo per chapter_list entry and records the first and last ids. It does
	 * not clear the list, so callers that reload must clear it first. book_type is kept for the
	 * purchase button in onClick.
	 */
	protected void parseChapterList(String s) {
		try {
			JSONObject object = new JSONObject(s);
			if (object.has("book_type")) {
				this.bookType = object.getString("book_type");
			}
			if (object.has("chapter_list")) {
				JSONArray array = object.getJSONArray("chapter_list");
				if (array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						ChapterInfo chapterInfo = new ChapterInfo();
						JSONObject jsonObject = array.getJSONObject(i);
						chapterInfo.setChapterId(Integer
								.valueOf(jsonObject.getString("id")));
						chapterInfo.setIsfree(jsonObject.getString("free"));
						chapterInfo.setTitle(jsonObject.getString("title"));
						chapterInfo.setBuy(String.valueOf(jsonObject
								.getInt("buy")));
						chapterList.add(chapterInfo);
					}
					this.lastChapterId = chapterList
							.get(Integer.valueOf(chapterList.size() - 1))
							.getChapterId();
					this.firstChapterId = chapterList.get(0).getChapterId();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the 0-based index of the last entry whose id matches, comparing as text. For
	 * example, ids [5, 6, 9] with 6 give 1. An id that is not found also gives 0, the same as the
	 * first chapter.
	 */
	final int indexOfChapter(int currentChapterId) {
		int index = 0;
		for (int i = 0; i < chapterList.size(); i++) {
			if (String.valueOf(currentChapterId).equals(
					String.valueOf(chapterList.get(i).getChapterId()))) {
				index = i;
			}
		}
		return index;
	}

	/**
	 * Throws IndexOutOfBoundsException for pos outside chapterList. Its shown callers reach that
	 * inside try blocks, apart from goPreviousChapter when the list is empty.
	 */
	final int chapterIdAt(int pos) {
		return chapterList.get(pos).getChapterId();
	}

	void shareToMedia(SHARE_MEDIA platform) {
		shareContent(platform);
	}

	/**
	 * Builds the share link from the book id and sets cover, intro, link and title through
	 * ShareHelper. A false return means something was missing, and a toast is shown instead of
	 * posting.
	 */
	private void shareContent(SHARE_MEDIA platform) {
		String targetUrl = "http://books.example/book/" + novelId;
		if (ShareHelper.setShareContent(this.coverUrl,
				this.novelIntro, targetUrl, bookName, "shareBook")) {
			postShare(platform);
		} else {
			ToastUtils.show(NovelPager_Act.this, "参数丢失,无法分享", Toast.LENGTH_SHORT);
		}

	}

	/**
	 * Posts through the share service. ShareResultListener2 receives the result.
	 */
	private void postShare(SHARE_MEDIA platform) {
		shareService.postShare(this, platform, new ShareResultListener2(this));
	}

	/**
	 * Callback type for the activityAnimListener field, which starts out null.
	 */
	public interface ActivityAnimationListener {
		public void animationEnd();
	}
}
