/*
 * Loads a novel's full chapter list from the server and lets the user select all chapters or none.
 * Paid selections go through login and a purchase dialog, and free selections are downloaded in
 * batches of twenty chapter IDs. The adapter holds the selection state: the selected chapter IDs
 * and the sequence numbers that need purchase. The running totals sit in the static
 * MyApp.unreadCount and MyApp.downloadedCount, which several methods reset. startDownload splits
 * the selection into numbered batches and submitChapterBatch posts one batch. onBatchFinished,
 * given the batch just completed, posts the next one or ends the run by optionally notifying and
 * opening the reader.
 */
package com.gallelor.reader.ui;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.DownloadChapterAdapter2;
import com.gallelor.reader.ui.bean.ChapterInfo;
import com.gallelor.reader.ui.bean.SerializableNovel;
import com.gallelor.reader.ui.database.BookInfoDao;
import com.gallelor.reader.ui.database.DbOpenHelper;
import com.gallelor.reader.ui.dialog.BuyChapterDialog;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.util.FileStorage;
import com.gallelor.reader.util.NetworkUtil;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 客户端下载小说类，可以选择章节和排序选择不同的小说章节集合下载到本地
 * 下载的章节在底层缓存起来
 */

public class BuyList_Act extends Activity implements View.OnClickListener {
	/**
	 * Passed to BuyChapterDialog along with the selection, so the dialog is told which screen
	 * opened it.
	 */
	public static String TAG = "BuyList_Act";
    /**
     * onActivityResult compares these codes against resultCode, not requestCode, so the called
     * screens must return them as their result codes.
     */
    private static final int LOGIN_REQUEST_CODE = 33;
    private static final int BUY_ACTION_REQUEST_CODE = 35;
    private static final int DOWNLOAD_REQUEST_CODE = 51;
	private SerializableNovel novel;
	/**
	 * Taken from the "isfav" extra. Any value other than "0", including a missing extra that
	 * leaves it null, makes startDownload mark the book as downloaded in the local book table.
	 */
	private String isFavorite = "0";
	private Button selectAllButton;
    private ImageButton topLeftButton;
	LinearLayout buyOrDownloadLayout;
	Button buyOrDownloadButton;
	private TextView freeChaptersText;
	private Intent loginIntent;
	
	ExpandableListView chapterListView;
	DownloadChapterAdapter2 chapterAdapter;
	
	private LoadingAnimDialog loadingDialog;
	Button priceButton;
	private RelativeLayout downloadProcessLayout;
	private Button backgroundTasksButton;
	private TextView downloadInfoText;
	
	/**
	 * True while the next tap on the select-all button selects everything. The button handler
	 * flips it on each toggle, and resetSelection flips it as well.
	 */
	private boolean isSelectingAll = true;
	private String bookName;
	LinearLayout loadErrorLayout;
	
	private HttpHandler<String> refreshHandler;
	private String chapterCounts;

	private DbOpenHelper downloadHelper;
	String novelId;
	HttpHandler<String> chapterListHandler;
	private HttpHandler<String> cidListHandler;
	/**
	 * Full chapter list walked by select-all. This class only reads it.
	 */
	List<ChapterInfo> chapterInfos = new ArrayList<ChapterInfo>();
	/**
	 * Rebuilt for each batch by submitChapterBatch, holding only that batch's chapter IDs.
	 */
	List<ChapterInfo> downloadChapters = new ArrayList<ChapterInfo>();
	/**
	 * Maps batch number, starting at 1, to up to 20 selected chapter IDs. onBatchFinished compares
	 * the batch number with the map's size to detect the last batch.
	 */
	private TreeMap<Integer, ArrayList<Integer>> chapterBatches;
	private boolean isBusy = false;
	private String listSelectPosition;

	private boolean isLoaded = false;

	private String cover;

	private String authorName;

	private String novelIntro;

	String chapterId;

	public static final String batchDeleteBookAction = "BatchDeleteBookBroadReciverAction";

	/**
	 * Sequence numbers of the selected chapters, captured just before a download starts. Only its
	 * first and last entries are read, to show a chapter range.
	 */
	List<Integer> sortList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_layout);
		
		initViews();
		Intent intent = getIntent();
		novelId = intent.getStringExtra("novelId");
		bookName = intent.getStringExtra("bookName");
		chapterId = intent.getStringExtra("chapterId");
		chapterCounts = intent.getStringExtra("chapterCounts");
		isFavorite = intent.getStringExtra("isfav");
		listSelectPosition = intent.getStringExtra("listselectpos");
		
		// The serialized novel may be absent. In that case cover, author and intro come from plain
		// extras, and all of them are later forwarded to the reader.
		novel = (SerializableNovel)getIntent().getSerializableExtra("novelObj");
		if (novel == null) {
			cover = intent.getStringExtra("cover");
			authorName = intent.getStringExtra("authorname");
			novelIntro = intent.getStringExtra("novelintro");
		}
		
		chapterListView = (ExpandableListView) findViewById(R.id.exp_list_ev); 
		// Passing the chapter count as page_size with offset 0 asks for the whole list in one
		// request.
		loadChapterList(chapterCounts);
		
	}

	private void initViews() {
		selectAllButton = (Button) findViewById(R.id.select_all_bt);
        topLeftButton = (ImageButton) findViewById(R.id.btn_top_left);
		selectAllButton.setOnClickListener(this);
        topLeftButton.setOnClickListener(this);
		buyOrDownloadLayout = (LinearLayout) findViewById(R.id.buy_or_down_ll);
		priceButton = (Button) findViewById(R.id.price_bt);
		buyOrDownloadButton = (Button) findViewById(R.id.buyload_bt);
		loadErrorLayout = (LinearLayout) findViewById(R.id.load_error);
		freeChaptersText = (TextView) findViewById(R.id.free_chapters_tv);
		freeChaptersText.setVisibility(View.GONE);
		priceButton.setOnClickListener(this);
		buyOrDownloadButton.setOnClickListener(this);
		
		initDownloadViews();
	}
	
	/**
	 * 初始化后台下载系统信息框
	 */
	private void initDownloadViews() {
		downloadProcessLayout = (RelativeLayout) findViewById(R.id.download_process_detail);
		downloadInfoText = (TextView) findViewById(R.id.download_info_tv);
		backgroundTasksButton = (Button) findViewById(R.id.backgroud_tasks_bt);
		
		backgroundTasksButton.setOnClickListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 打开登录或者注册界面
	 */
	protected void openLoginForRecharge() {
		loginIntent=new Intent(this, User_Login_Act.class);
		loginIntent.putExtra("isRecharge", "no");

		startActivity(loginIntent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_top_left:
			finish();
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		case R.id.select_all_bt:
			// Select all: each chapter whose point value is above zero has its sequence number
			// recorded as needing purchase, and its point and original price are added to the
			// static totals. Every chapter ID, free or not, goes into the select list. Example:
			// points 0, 5, 5 give unreadCount 10 and a 购买 button, while all zeros give 0 and 下载.
			// Points must be numeric strings, or parseInt throws.
			if (isSelectingAll) {
				if (chapterAdapter != null) {
					List<Integer> mList = chapterAdapter.getTmpNeedBuyList();
					// Both lists are cleared first, so a repeated select-all does not add
					// duplicates.
					chapterAdapter.getSelectList().clear();
					mList.clear();
					MyApp.unreadCount = 0;
					MyApp.downloadedCount = 0;
					if(chapterAdapter!=null){
						for (ChapterInfo mo : chapterInfos) {
							if(Integer.parseInt(mo.getPoint())>0){
								mList.add(mo.getSort());
								MyApp.unreadCount +=Integer.valueOf(mo.getPoint()).intValue();
								MyApp.downloadedCount +=Integer.valueOf(mo.getOriginalPrice()).intValue();
							}
							chapterAdapter.getSelectList().add(mo.getChapterId());
						}
					}
					selectAllButton.setText("取消");
					chapterAdapter.btSelectAll();
					chapterAdapter.notifyDataSetChanged();
					isSelectingAll = !isSelectingAll;
					buyOrDownloadLayout.setVisibility(View.VISIBLE);
					priceButton.setText("共计: "+MyApp.unreadCount+"阅点");
					if(MyApp.unreadCount > 0){
						buyOrDownloadButton.setText("购买");
					} else {
						buyOrDownloadButton.setText("下载");
					}
				}
			} else{				
				// Deselect: totals are zeroed and both adapter lists are emptied, so the buy
				// button falls through to the free-download branch.
				MyApp.unreadCount = 0;
				MyApp.downloadedCount = 0;
				selectAllButton.setText("全选");
				chapterAdapter.btCanelAll();
				chapterAdapter.notifyDataSetChanged();
				isSelectingAll = !isSelectingAll;
				priceButton.setText("免费");
				buyOrDownloadButton.setText("下载");
				chapterAdapter.getSelectList().clear();
				chapterAdapter.getTmpNeedBuyList().clear();
			}
			break;
		case R.id.buyload_bt:
			if(MyApp.unreadCount > 0){//选中了需要付费的章节，未登录先登录，否则弹出购买框
				// The login screen is started for a result, and its reply is handled in
				// onActivityResult.
				if("".equals(MyApp.getPreference("uid"))){				
					Intent intent = new Intent(this, User_Login_Act.class);
					intent.putExtra("isRecharge", "toDownloadAct");
					startActivityForResult(intent, LOGIN_REQUEST_CODE);
					overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
				} else{
					ArrayList<Integer> tmpNeedBuyList = chapterAdapter.getTmpNeedBuyList();//需要购买的章节序号
					ArrayList<Integer> tmpNeedBuyListChapterId = chapterAdapter.getTmpNeedBuyListChapterId();//需要购买的章节ID
					BuyChapterDialog buyChapterDialog = new BuyChapterDialog(BuyList_Act.this, R.style.Dialog, bookName, novelId, chapterCounts, novel, tmpNeedBuyList, tmpNeedBuyListChapterId, TAG, new BuyListFinishListener(this));
					buyChapterDialog.show();
				}
			}else{//选中的章节都免费，直接下载
				// sortList must be captured before startDownload, because submitChapterBatch reads
				// its first and last entries.
				sortList = chapterAdapter.getSelectListSort();
				if(chapterAdapter.getSelectList().size() > 0){
					startDownload(0);
				}else{
					ToastUtils.show(this, getResources().getString(R.string.empty_download_chapter), 0);
				}
			}
			break;
		case R.id.network_refresh://网络重连的时候
			// Network type 0 is treated as offline and shows the error layout. Otherwise any
			// pending requests are cancelled, so only one list load runs, and the list is
			// reloaded.
			if(NetworkUtil.getNetworkType(BuyList_Act.this) == 0){
				loadErrorLayout.setVisibility(View.VISIBLE);
				ToastUtils.show(BuyList_Act.this, getResources().getString(R.string.network_error), 0);
			}else{
				loadErrorLayout.setVisibility(View.GONE);
				if (refreshHandler != null) {
					refreshHandler.cancel();
				}
				if (chapterListHandler != null) {
					chapterListHandler.cancel();
				}
				loadChapterList(chapterCounts);
			}
			break;		
		case R.id.backgroud_tasks_bt://退出之后直接在后台执行
			finish();
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		default:
			break;
		}
	}

	/**
	 * 显示加载界面dialog
	 */
	public void showDialog() {
		loadingDialog = new LoadingAnimDialog(BuyList_Act.this, R.style.Dialog, "正在加载章节列表");
		loadingDialog.show();
		// The cancel listener is attached after show(), so backing out of the dialog is handled by
		// BuyListCancelListener.
		loadingDialog.setOnCancelListener(new BuyListCancelListener(this));
	}

	private void startDownload(int openReader) {
		if(!"0".equals(isFavorite)){
		BookInfoDao bookInfoDao = new BookInfoDao(this);
		if (bookInfoDao.queryNovelName(novelId) != null) {
			bookInfoDao.updateIsDownload("1", novelId);
		}
	}

	// The progress panel is shown before the first batch. Batch keys start at 1, so batch 1 is
	// posted first.
	downloadProcessLayout.setVisibility(View.VISIBLE);
	splitSelectedIntoBatches();
	submitChapterBatch(1, openReader);
}

	/**
	 * Groups the selected IDs in order, 20 per batch. Example: 45 IDs give batches 1 and 2 of 20
	 * and batch 3 of 5. 40 IDs give exactly two batches, because the tail is stored only when
	 * non-empty. An empty selection yields an empty map.
	 */
	private void splitSelectedIntoBatches() {
		ArrayList<Integer> selectedChapters = chapterAdapter.getSelectList();
		ArrayList<Integer> curitem = new ArrayList<Integer>();
		chapterBatches = new TreeMap<Integer, ArrayList<Integer>>();
		int cursor = 1;

		for (int i = 0; i < selectedChapters.size(); i++) {
			curitem.add(selectedChapters.get(i));
			if (curitem.size() >= 20) {
				chapterBatches.put(cursor, curitem);
				curitem = new ArrayList<Integer>();
				cursor++;
			}
		}
		if (curitem.size() > 0) {
			chapterBatches.put(cursor, curitem);
		}
	}

	/**
	 * Shows the loading dialog, then keeps the request handler so refresh and onDestroy can cancel
	 * it.
	 */
	protected void loadChapterList(String charptercount) {
		showDialog();

		HttpUtils httpUtils=new HttpUtils();
		RequestParams params=new RequestParams();
		params.addBodyParameter("uid", MyApp.getPreference("uid"));
		params.addBodyParameter("bid", novelId);
		params.addBodyParameter("offset", "0");
		params.addBodyParameter("page_size", charptercount);
		params.addBodyParameter("order", "asc");
		params.addBodyParameter("tag", "1");
		chapterListHandler = httpUtils.send(HttpRequest.HttpMethod.POST,AppContext.getAppConfig().Y, 
				params, new BuyListChapterCallback(this));
	}
	protected void openLogin() {
		Intent intent=new Intent();
		intent.setClass(this, User_Login_Act.class);
		startActivity(intent);
		overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
	}
	
	/**
	 * errorCode sets how much is reset. 1 marks the items free and clears both lists and all
	 * checks. 0 clears the selection and checks but leaves the items' prices. Any other value,
	 * such as the 2 from onActivityResult, marks the items free and keeps the selection. Every
	 * path zeroes the totals, clears the purchase list and sets the button labels. Exceptions are
	 * caught and printed, so they do not propagate.
	 */
	protected void resetSelection(int errorCode){
		try {
			if (chapterAdapter != null) {
				MyApp.unreadCount = 0;
				MyApp.downloadedCount = 0;
				selectAllButton.setText("全选");
				isSelectingAll = !isSelectingAll;
				priceButton.setText("已购买");
				buyOrDownloadButton.setText("购买");
				if(errorCode == 1){
					if(chapterAdapter != null){		
						chapterAdapter.setItemFree();
						if (chapterAdapter.getSelectList() != null) {
							chapterAdapter.getSelectList().clear();
						}
						if (chapterAdapter.getTmpNeedBuyList() != null) {
							chapterAdapter.getTmpNeedBuyList().clear();
						}
						chapterAdapter.btCanelAll();
					}
				} else {
					if(errorCode == 0){
						if (chapterAdapter.getSelectList() != null) {
							chapterAdapter.getSelectList().clear();
						}
						chapterAdapter.btCanelAll();
					} else {
						chapterAdapter.setItemFree();
					}
					if (chapterAdapter.getTmpNeedBuyList() != null) {
						chapterAdapter.getTmpNeedBuyList().clear();
					}
				}
				chapterAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The text gives the first chapter number, or the first-last range from sortList when more
	 * than one chapter is selected. Tapping opens NovelPager_Act on the cache directory at the
	 * first selected chapter. Notification id 0 means a later one replaces it, and
	 * FLAG_UPDATE_CURRENT refreshes the extras of an existing pending intent with request code 0.
	 */
	private void showDownloadNotification(String filePath,String chapterCount) {
        NotificationManager mNotificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        CharSequence tickerText = "《" + bookName + "》";
        long when = System.currentTimeMillis();
        Notification notification = new Notification(R.drawable.app_icon, tickerText, when);
        Context context = getApplicationContext();
        CharSequence contentTitle = "《" + bookName + "》";
        CharSequence contentText = "";
        if(chapterAdapter.getSelectList().size()==1){
        	contentText = "第"+String.valueOf(sortList.get(0))+"章已经购买完成,点击阅读。";
        }else{
        	contentText = "第"+String.valueOf(sortList.get(0))+"-"+String.valueOf(sortList.get(sortList.size()-1))+"章已经购买完成,点击阅读。";
        }
        Intent notificationIntent = new Intent(BuyList_Act.this, NovelPager_Act.class);
        notificationIntent.putExtra("filePath", filePath + "/");
        notificationIntent.putExtra("novelId", novelId);
        notificationIntent.putExtra("bookName", bookName);
        notificationIntent.putExtra("chapterCounts", chapterCount);
        notificationIntent.putExtra("chapterId", String.valueOf(chapterAdapter.getSelectList().get(0)));
        Bundle bundle=new Bundle();
        bundle.putSerializable("novelObj", novel);
        notificationIntent.putExtras(bundle);
        notificationIntent.putExtra("cover", cover);
        notificationIntent.putExtra("authorname", authorName);
        notificationIntent.putExtra("novelintro", novelIntro);
        PendingIntent contentIntent = PendingIntent.getActivity(BuyList_Act.this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        mNotificationManager.notify(0, notification);
    }
	
	/**
	 * 在新线程中执行后台任务
	 */
	protected void runInBackground() {
		// BuyListClearRunnable receives this activity and runs on a new thread rather than the UI
		// thread.
		Thread clearThread = new Thread(new BuyListClearRunnable(this));
		clearThread.start();
	}

	/**
	 * 取消加载菜单dialog
	 */
	public void closeDialog() {
		if (loadingDialog != null) {
			// While the activity is finishing, dismiss is skipped and the dialog reference stays
			// set.
			if (!BuyList_Act.this.isFinishing()) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		}
	}
	@Override
	protected void onDestroy() {
		// The static totals are zeroed so they do not carry into another screen. All three pending
		// requests are cancelled before super.onDestroy().
		MyApp.unreadCount = 0;
		MyApp.downloadedCount = 0;
		if (chapterListHandler != null) {
			chapterListHandler.cancel();
		}
		if (refreshHandler != null) {
			refreshHandler.cancel();
		}
		if(cidListHandler != null){
			cidListHandler.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A login result resets the total and reloads the list with the new uid. A download result
		// either downloads the selection and opens the reader (openReader 1) or marks items free.
		// A buy result resets the selection with the returned isBuyAction code, which defaults to
		// 0.
		if(resultCode == LOGIN_REQUEST_CODE){
			MyApp.unreadCount = 0;
			priceButton.setText("共计: "+MyApp.unreadCount+"阅点");
			loadChapterList(chapterCounts);
		} else if(resultCode == DOWNLOAD_REQUEST_CODE){
			if(data.getExtras().getBoolean("isNeedDownload", false)){
				sortList = chapterAdapter.getSelectListSort();
				startDownload(1);
			} else{
				resetSelection(2);
			}
		} else if(resultCode == BUY_ACTION_REQUEST_CODE){
			int errorCode = data.getExtras().getInt("isBuyAction", 0);
			resetSelection(errorCode);
		}
	}

	/**
	 * Looks up batch number what and rebuilds downloadChapters from its IDs. The label shows the
	 * whole selection's range from sortList, not just this batch's. The IDs are posted as a
	 * comma-joined cid_list.
	 */
	private void submitChapterBatch(int what, int openReader){
		ArrayList<Integer> chapterCids = chapterBatches.get(what);
		downloadChapters.clear();

		for (int i = 0; i < chapterCids.size(); i++) {
			ChapterInfo c = new ChapterInfo();
			c.setChapterId(chapterCids.get(i));
			downloadChapters.add(c);
		}
		downloadInfoText.setVisibility(View.VISIBLE);
		if (chapterCids.size() == 1) {
			downloadInfoText.setText(""+String.valueOf(sortList.get(0)));
		} else {
			downloadInfoText.setText(String.valueOf(sortList.get(0))+ "-"+String.valueOf(sortList.get(sortList.size() - 1)));
		}

		// Example: IDs 101, 102 and 103 become "101,102,103". deleteCharAt removes the trailing
		// comma, which requires a non-empty batch.
		StringBuilder sb = new StringBuilder();
		for (int index = 0; index < downloadChapters.size(); index++) {
			sb.append(downloadChapters.get(index).getChapterId()+ ",");
		}
		sb.deleteCharAt(sb.length() - 1);
		HttpUtils httpUtils=new HttpUtils();
		RequestParams params=new RequestParams();
		params.addBodyParameter("bid", novelId);
		params.addBodyParameter("cid_list", sb.toString());
		System.out.println(sb.toString());
		// The callback receives the batch number and openReader so it can carry the chain forward.
		cidListHandler = httpUtils.send(HttpRequest.HttpMethod.POST,AppContext.getAppConfig().ap, 
				params, new BuyListDownloadCallback(this, what, openReader));
	}

	/**
	 * Opens the reader on novelcache/<novelId> under the download root at the first selected
	 * chapter, then finishes this screen.
	 */
	private void openReaderFromCache() {
		FileStorage fileStorage=FileStorage.getInstance();
		String rootDir=fileStorage.getDownloadFile();
		String filePath = rootDir + "novelcache/"
		+ novelId;
		Intent intent = new Intent(BuyList_Act.this,
				NovelPager_Act.class);
		intent.putExtra("filePath", filePath + "/");
		intent.putExtra("novelId", novelId);
		intent.putExtra("bookName", bookName);
		intent.putExtra("chapterCounts", chapterCounts);
		intent.putExtra("chapterId", String.valueOf(chapterAdapter.getSelectList().get(0)));
		Bundle bundle=new Bundle();
		bundle.putSerializable("novelObj", novel);
		intent.putExtras(bundle);
		intent.putExtra("cover", cover);
		intent.putExtra("authorname", authorName);
		intent.putExtra("novelintro", novelIntro);
		startActivity(intent);
		overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
		finish();
	}

	final void onBatchFinished(int batchId, int errorCode, int openReader) {
		// Batch keys run from 1 to size, so batchId + 1 above size means the last batch is done.
		// Example: with 3 batches, finishing batch 3 gives 4 > 3 and ends the chain, while
		// finishing batch 2 posts batch 3.
		if (batchId + 1 > chapterBatches.size()) {
			downloadProcessLayout.setVisibility(View.GONE);
			downloadInfoText.setVisibility(View.GONE);
			ToastUtils.show(BuyList_Act.this, getResources().getString(R.string.download_succ), 0);
			// Only the openReader value 1 posts a notification and moves on to the reader. Either
			// way, the selection is reset afterwards.
			if (openReader == 1) {
				FileStorage fileStorage = FileStorage.getInstance();
				String rootDir = fileStorage.getDownloadFile();
				String filePath = rootDir + "novelcache/"
				+ novelId;
				showDownloadNotification(filePath, chapterCounts);
				openReaderFromCache();
			}
			resetSelection(errorCode);
		} else {
			submitChapterBatch((batchId + 1), errorCode);
		}
	}

}
