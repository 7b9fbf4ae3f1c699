/*
 * Shows a book's chapter list for subscription, where the user can select or clear all chapters,
 * buy the paid ones through a purchase dialog and download the selection. onCreate reads the book
 * details from the Intent and calls loadChapters, which passes the reply to
 * OrderChapterLoadCallback. The select-all toggle fills the adapter's selection and to-buy lists
 * and totals MyApp.unreadCount and MyApp.downloadedCount. The buy/download button reads
 * unreadCount to choose between buying, with a login first if no uid is stored, and downloading.
 * Downloading splits the selection into groups of 20 chapter ids and requests one group at a time,
 * and onGroupDownloaded moves to the next group or resets the view after the last.
 */
package com.gallelor.reader.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.DownloadChapterAdapter;
import com.gallelor.reader.ui.bean.ChapterInfo;
import com.gallelor.reader.ui.bean.SerializableNovel;
import com.gallelor.reader.ui.database.BookInfoDao;
import com.gallelor.reader.ui.database.DbOpenHelper;
import com.gallelor.reader.ui.dialog.BuyChapterDialog;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.util.FileStorage;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

// 订阅
public class Order_Chapter_Act extends MainBaseActivity{
	
	
	public static final String TAG = "Order_Chapter_Act";
	ExpandableListView expListView;
	DownloadChapterAdapter adapter;
	Button buyLoadButton,priceButton;
	LinearLayout buyOrDownLayout;
	LinearLayout loadErrorLayout;
	private TextView freeChaptersText; // 免费章节行
	/**
	 * True means the next select_all_bt click selects everything; each toggle flips it, and
	 * resetAfterBuy flips it as well.
	 */
	private boolean isSelectAll = true;
	private Button backgroundTasksButton;
	private DbOpenHelper dbHelper;
	/**
	 * Keys run 1, 2, 3… in selection order, and each value holds at most 20 chapter ids;
	 * groupSelectedChapters builds it and downloadGroup reads it.
	 */
	private TreeMap<Integer,ArrayList<Integer>>chapterGroups;// 章节组
	private RelativeLayout downloadProcessLayout;
	private TextView downloadInfoText;
	private HttpHandler<String> downloadHandler;
	private String bookName;
	private Button selectAllButton;
	/**
	 * Snapshot of the adapter's selected sort numbers, taken before a manual download; its first
	 * and last entries label the progress text and the notification.
	 */
	List<Integer> selectListSort;
	/**
	 * Reused for every group: downloadGroup clears it and refills it with the current group's ids.
	 */
	List<ChapterInfo> downloadChapters = new ArrayList<ChapterInfo>(); // 可下载的章节列表
	public static final String BATCH_DELETE_ACTION = "BatchDeleteBookBroadReciverAction";
	private SerializableNovel novel;
	private String coverUrl;
	private String authorName;
	private String novelIntro;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_chapter_layout);
		
		// getExtras() returns null when the Intent has no extras. The id read here is replaced
		// below by the "novelId" extra.
		novelId = getIntent().getExtras().getString("bid");
		initTitleBar();
		initViews();
        final Intent intent = getIntent(); 
        novelId = intent.getStringExtra("novelId");
        bookName = intent.getStringExtra("bookName");
        chapterCounts = intent.getStringExtra("chapterCounts");
        isFav = intent.getStringExtra("isfav");
        listSelectPos = intent.getStringExtra("listselectpos");
		novel = (SerializableNovel) this.getIntent().getSerializableExtra("novelObj");
        // The cover, author and intro extras are read only when no SerializableNovel was passed;
        // they are forwarded to the reader and notification intents.
        if (novel == null) {
        	 coverUrl = intent.getStringExtra("cover"); // 图片地址
            authorName = intent.getStringExtra("authorname"); // 作者
             novelIntro = intent.getStringExtra("novelintro"); // 简介
		}
		expListView = (ExpandableListView) findViewById(R.id.exp_list_ev);
		// chapterCounts is sent as page_size with offset 0, so a single request asks for the whole
		// chapter list.
		loadChapters(chapterCounts);
		
		
	}
	
	private void initViews() {
		selectAllButton = (Button) findViewById(R.id.select_all_bt);
		selectAllButton.setOnClickListener(this);
		buyOrDownLayout = (LinearLayout) findViewById(R.id.buy_or_down_ll);
		priceButton = (Button) findViewById(R.id.price_bt);
		buyLoadButton = (Button) findViewById(R.id.buyload_bt);
		loadErrorLayout = (LinearLayout) findViewById(R.id.load_error);
		freeChaptersText = (TextView) findViewById(R.id.free_chapters_tv);
		freeChaptersText.setVisibility(View.GONE);
		priceButton.setOnClickListener(this);
		buyLoadButton.setOnClickListener(this);
		initDownloadViews();
	}
	private void initTitleBar() {
		initTitleViews();
		setMiddleTitle("订阅");
		setRightButtonVisible(true);
		setRightTitleVisible(false);
		setRightTitle("全选/反选");
		setRightTitleVisible(true);
		setLeftClickListener(new OrderChapterBackClick(
				Order_Chapter_Act.this));
	}
	private void initDownloadViews() {		
		downloadProcessLayout= (RelativeLayout) findViewById(R.id.download_process_detail);
		downloadInfoText = (TextView) findViewById(R.id.download_info_tv);
		backgroundTasksButton = (Button) findViewById(R.id.backgroud_tasks_bt);
		backgroundTasksButton.setOnClickListener(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	/**
	 * Opens the login screen with isRecharge set to "no".
	 */
	protected void initImageOptions() {
		loginIntent = new Intent(this,User_Login_Act.class);
		loginIntent.putExtra("isRecharge", "no");
		startActivity(loginIntent);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_all_bt: // 全选or反选
			
			// Select-all branch. With no adapter yet (the list hasn't loaded), the click returns
			// early and super.onClick is skipped.
			if (isSelectAll) {
				if (adapter != null) {
					
					// 设置初始状态,解决部分所选,点击全选后状态的改变
					List<Integer> list =adapter.getTmpNeedBuyList();
					adapter.getSelectList().clear();
					list.clear();
					MyApp.unreadCount = 0;
					MyApp.downloadedCount = 0;
					if (adapter != null) {
						// Paid chapters (point > 0) add their sort number to the to-buy list,
						// their points to unreadCount and their original price to downloadedCount,
						// and every chapter id joins the selection. For points 0, 5, 5,
						// unreadCount is 10 and the to-buy list holds two sorts. A non-numeric
						// point throws NumberFormatException.
						for(ChapterInfo chapter : chapters){
							if (Integer.parseInt(chapter.getPoint())>0) {
								list.add(chapter.getSort());
								MyApp.unreadCount += Integer.valueOf(chapter.getPoint());
								MyApp.downloadedCount += Integer.valueOf(chapter.getOriginalPrice());
							}
							adapter.getSelectList().add(chapter.getChapterId());
						}
					}
					
					selectAllButton.setText("取消");
					adapter.btSelectAll();
					adapter.notifyDataSetChanged();

					isSelectAll = !isSelectAll;
					buyOrDownLayout.setVisibility(View.VISIBLE);
					// Sums getPrice over chapters whose isfree is "0". For prices 3 and 4 on two
					// such chapters, the button reads "需要7酷读币".
					int price = 0;
					for(int i= 0;i<chapters.size();i++){
						if ("0".equals(chapters.get(i).getIsfree())) {
							price += chapters.get(i).getPrice();
						}
						System.out.println("-----"+price);
					}
					System.out.println("--需要---"+price);
					priceButton.setText("需要"+ price+"酷读币");
					// A positive point total means the button leads to buying; otherwise it leads
					// to downloading.
					if (MyApp.unreadCount>0) {
						buyLoadButton.setText("点击订阅");
					}else {
						buyLoadButton.setText("订阅");
					}
				} else {
					return;
				}
			} else {
				// Deselect branch: it zeroes the shared counters and empties both adapter lists,
				// so the next buy/download click takes the download path and finds nothing
				// selected.
				MyApp.unreadCount = 0;
				MyApp.downloadedCount = 0;
				selectAllButton.setText("全选");
				adapter.btCanelAll();
				adapter.notifyDataSetChanged();
				isSelectAll = !isSelectAll;
				priceButton.setText("免费");
				buyLoadButton.setText("订阅");
				adapter.getSelectList().clear();
				adapter.getTmpNeedBuyList().clear();
			}
			break;
		case R.id.buyload_bt: // 购买or下载按钮
			
			// Any selected paid points send the user through purchase before any download.
			if (MyApp.unreadCount>0) {
				if ("".equals(MyApp.getPreference("uid"))) {
					Intent it = new Intent(this,User_Login_Act.class);
					it.putExtra("isRecharge", "toDownloadAct");// 区分进入登录并跳转到购买下载的标志参数
					startActivityForResult(it, REQUEST_LOGIN_CODE);
					overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
					return;
				} else {
					// The dialog gets both the sort numbers and the chapter ids of the chapters
					// still to buy; OrderChapterDialogListener receives its outcome.
					ArrayList<Integer> chapterSort = adapter.getTmpNeedBuyList();
					ArrayList<Integer> chapterIds = adapter.getTmpNeedBuyListChapterId();
					BuyChapterDialog buyChapterDialog = new BuyChapterDialog(
							this,R.style.Dialog, bookName, novelId,
							chapterCounts, novel,chapterSort,chapterIds,"Order_Chapter_Act",new OrderChapterDialogListener(this));
					buyChapterDialog.show();
				}
			}else {
				// The sort list is captured before startDownload(0), because the progress label
				// and the notification read its first and last entries.
				selectListSort = adapter.getSelectListSort();
				if (adapter.getSelectList().size()>0) {
					
					startDownload(0);
				}else {
					ToastUtils.show(this, getResources().getString(R.string.empty_download_chapter), 0);
				}
				
			}
			
			break;
		case R.id.network_refresh: // 网络重新加载
			if (!isNetworkAvailable()) {
				loadErrorLayout.setVisibility(View.VISIBLE);
				ToastUtils.show(this, getResources().getString(R.string.network_error), 0);
			}else {
				loadErrorLayout.setVisibility(View.GONE);
				// Both pending chapter requests are cancelled before reloading, so a stale reply
				// can't arrive after the new one.
				if (chapterHandler != null) {
					chapterHandler.cancel();
				}
				if (chapterHandlerRef != null) {
					chapterHandlerRef.cancel();
				}
				loadChapters(chapterCounts);
				
			}
			
			break;
		case R.id.backgroud_tasks_bt:
			finish();
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;

		default:
			break;
		}
		// Runs for every click except the two early returns above.
		super.onClick(v);
	}
	
	/**
	 * 标记书籍已下载，对所选章节分组，然后开始分组下载
	 * @param downloadMode
	 *            0:手动选择下载; 1:点击订阅自动下载
	 */
	private void startDownload(int downloadMode) {
		// The local book record is marked downloaded only when isFav is not "0" and BookInfoDao
		// already has the book.
		if (!"0".equals(isFav)) {
			BookInfoDao bookDao = new BookInfoDao(this);
			if (bookDao.queryNovelName(novelId) != null) {
				bookDao.updateIsDownload("1", novelId);
			}
		}
		downloadProcessLayout.setVisibility(View.VISIBLE);
		
		groupSelectedChapters();	// 重组数据
		
		// Groups are keyed from 1, so the chain starts at group 1.
		downloadGroup(1, downloadMode);
	}
	/**
	 * 对选择的章节进行重新分组。每组20章
	 */
	private void groupSelectedChapters() {
		// Example: 45 selected ids give groups 1 and 2 with 20 ids each and group 3 with 5;
		// exactly 40 give two full groups and no remainder group.
		ArrayList<Integer> selectedData = adapter.getSelectList();
		ArrayList<Integer> tmpGroup = new ArrayList<Integer>();
		chapterGroups = new TreeMap<Integer, ArrayList<Integer>>();
		int index = 1;
		for (int i = 0; i < selectedData.size(); i++) {
			tmpGroup.add(selectedData.get(i));
			if (tmpGroup.size() >= 20) {
				chapterGroups.put(index, tmpGroup);
				index++;
				tmpGroup = new ArrayList<Integer>();
			}
		}
		
		// Keeps the final partial group. An empty selection leaves the map empty.
		if (tmpGroup.size() > 0) {
			chapterGroups.put(index, tmpGroup);
		}
	}
	
	
	
	// 章节列表请求
	protected void loadChapters(String pageSize) {
		// The loading dialog opens before the request.
		showDialog();
		HttpUtils http = new HttpUtils();
		RequestParams ps = new RequestParams();
		ps.addBodyParameter("uid", MyApp.getPreference("uid"));
		ps.addBodyParameter("app_id", AppContext.getAppConfig().getToken());
		ps.addBodyParameter("bid", novelId);
		ps.addBodyParameter("offset", "0");
		// page_size is the chapter count the caller passes in, so the page covers the whole book
		// when given chapterCounts.
		ps.addBodyParameter("page_size", pageSize);
		ps.addBodyParameter("order", "asc");
		ps.addBodyParameter("tag", "1");
		// The handler is kept so onDestroy and the network-refresh button can cancel it.
		chapterHandlerRef = http.send(
				HttpRequest.HttpMethod.POST,
				AppContext.getAppConfig().chapterListUrl, ps,
				new OrderChapterLoadCallback(this));
	}
	
	
	
	
	protected void openLogin() {
		Intent it = new Intent();
		it.setClass(this, User_Login_Act.class);
		startActivity(it);
		overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
	}
	/**
	 * 购买成功后对View的重新设置
	 * @param buyAction 用来区分是否单独下载
	 */
	protected void resetAfterBuy(int buyAction) {
		// buyAction 1 marks items free and clears the selection, to-buy list and checks. 0 clears
		// the selection and checks without marking items free. Any other value, such as the 2 from
		// onActivityResult, marks items free but keeps the selection. Every path empties the
		// to-buy list, and any exception is printed and swallowed.
		try {
			if (adapter!=null) {
				MyApp.unreadCount = 0;
				MyApp.downloadedCount = 0;
				selectAllButton.setText("全选");
				isSelectAll = !isSelectAll;
				priceButton.setText("已购买");
				buyLoadButton.setText("下载");
				
					if (buyAction == 1) {
					if (adapter !=null) {
						adapter.setItemFree();
						if (adapter.getSelectList() !=null) {
							adapter.getSelectList().clear();
						}
						if (adapter.getTmpNeedBuyList() != null) {
							adapter.getTmpNeedBuyList().clear();
						}
						adapter.btCanelAll();
					}
				}else {
					if (buyAction == 0) {
						if (adapter.getSelectList() !=null) {
							adapter.getSelectList().clear();
						}
						adapter.btCanelAll();
					}else {
						adapter.setItemFree();
					}
					if (adapter.getTmpNeedBuyList() !=null) {
						adapter.getTmpNeedBuyList().clear();
					}
				}
				
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 订阅完成后显示通知，点击后进入阅读
	 * @param downloadPath
	 * @param chapterCountsText
	 */
	private void showDownloadNotification(String downloadPath,String chapterCountsText) {
		// Builds the notification with the Notification constructor and setLatestEventInfo, then
		// posts it under id 0, which replaces this app's earlier notification with the same id.
		NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		CharSequence tickerText = "《"+bookName+"》";
		long when = System.currentTimeMillis();
		Notification notification = new Notification(R.drawable.app_icon,tickerText,when);
		Context context = getApplicationContext();
		CharSequence contentTitle = "《"+bookName+"》";
		// With one selected chapter the text names its sort number; otherwise it gives the range,
		// e.g. sorts [3, 4, 7] give "第3-7章". selectListSort must already hold the snapshot.
		CharSequence contentText = adapter.getSelectList().size()==1?"第"+selectListSort.get(0)+"章已经订阅完成,点击阅读。":"第"+selectListSort.get(0)+"-"+selectListSort.get(selectListSort.size()-1)+"章已经订阅完成,点击阅读。";
		Intent notificationIntent = new Intent(this, NovelPager_Act.class);
		notificationIntent.putExtra("filePath", downloadPath+"/");
		notificationIntent.putExtra("novelId", novelId);
		notificationIntent.putExtra("bookName", bookName);
		notificationIntent.putExtra("chapterCounts", chapterCountsText);
		notificationIntent.putExtra("chapterId", String.valueOf(adapter.getSelectList().get(0)));// 所选的第一个章节
		Bundle bundle = new Bundle();
		bundle.putSerializable("novelObj", novel);
		notificationIntent.putExtras(bundle);
		notificationIntent.putExtra("cover", coverUrl);
		notificationIntent.putExtra("authorname", authorName);
		notificationIntent.putExtra("novelintro", novelIntro);
		// FLAG_UPDATE_CURRENT puts these extras on an existing pending intent with request code 0.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(0, notification);
		overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
	}
	
	protected void startLoadThread() {
		// ClearChapterCacheTask runs on a new plain thread, off the UI thread.
		Thread thread = new Thread(new ClearChapterCacheTask(this));
		thread.start();
	}
	
	
	private LoadingAnimDialog loadingDialog;
	/**
	 * Each call creates a new dialog and overwrites the reference, so closeDialog can dismiss only
	 * the latest one.
	 */
	public void showDialog() {
		loadingDialog = new LoadingAnimDialog(this, R.style.Dialog, "正在加载章节");
		loadingDialog.show();
		loadingDialog.setOnCancelListener(new OrderChapterCancelListener(this));
	}
	public void closeDialog() {
		// Skips the dismiss while the activity is finishing.
		if (loadingDialog != null && !this.isFinishing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	@Override
	protected void onDestroy() {
		// The counters are fields on MyApp rather than on this activity, so they are zeroed here
		// before the pending requests are cancelled.
		MyApp.unreadCount = 0;
		MyApp.downloadedCount = 0;
		if (chapterHandlerRef != null) {
			chapterHandlerRef.cancel();
		}
		if (chapterHandler != null) {
			chapterHandler.cancel();
		}
		if (downloadHandler != null) {
			downloadHandler.cancel();
		}
		super.onDestroy();
	}
	/**
	 * onActivityResult compares the returning screen's result code, not the request code, against
	 * these constants.
	 */
	static final private int REQUEST_LOGIN_CODE = 33;// 请求登录
	static final private int REQUEST_BUY_CODE = 35;// 请求购买
	private Intent loginIntent;
	HttpHandler<String> chapterHandlerRef;
	private static final int REQUEST_DOWNLOAD_CODE = 51;
	private HttpHandler<String> chapterHandler;
	String listSelectPos;
	
	
	String novelId;
	private String chapterCounts;
	private boolean isBuying = false;
	private boolean isBuyPending = false;
	
	
	/**
	 * "0" means not a favourite; onCreate overwrites it from the "isfav" extra, and startDownload
	 * skips the database update for "0".
	 */
	private String isFav = "0"; // 默认未收藏.
	List<ChapterInfo> chapters = new ArrayList<ChapterInfo>();
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After login the point total is zeroed and the chapter list is fetched again, since
		// purchase state may differ for the logged-in user.
		if (resultCode == REQUEST_LOGIN_CODE) { //登录订阅返回
			MyApp.unreadCount = 0;
			priceButton.setText("需要"+ MyApp.unreadCount+"酷读币");
			loadChapters(chapterCounts); // 重新拉取数据.
			
		}else if (resultCode == REQUEST_DOWNLOAD_CODE) { // 登录下载返回
			// data must carry extras. isNeedDownload starts an automatic download (mode 1);
			// otherwise resetAfterBuy(2) marks the chapters free without clearing the selection.
			if (data.getExtras().getBoolean("isNeedDownload", false)) {
				startDownload(1);
			}else {
				resetAfterBuy(2);
			}
			
		}else if (resultCode == REQUEST_BUY_CODE) { // 主动点击去购买
			// A missing isBuyAction defaults to 0, which clears the selection.
			resetAfterBuy(data.getExtras().getInt("isBuyAction",0));
		}
	}
	
	/**
	 * 章节分组下载。通过调用上一个分组完成后再次调用下载方法。<br>
	 * @param downloadMode 下载模式。手动下载or自动下载。
	 * @param groupIndex 组Id
	 */
	private void downloadGroup(final int groupIndex,final int downloadMode){
		// groupIndex must be a key in chapterGroups; for an index that isn't, get returns null.
		ArrayList<Integer> group = chapterGroups.get(groupIndex);
		downloadChapters.clear();

		for (int j = 0; j < group.size(); j++) {
			ChapterInfo chapter = new ChapterInfo();
			chapter.setChapterId(group.get(j));
			downloadChapters.add(chapter);
		}
		downloadInfoText.setVisibility(View.VISIBLE);
		// The label uses the first and last sort of the whole selection, not of this group, so it
		// stays the same across groups.
		if (group.size() == 1) {
			downloadInfoText.setText(""+selectListSort.get(0));
		}else {
			downloadInfoText.setText(selectListSort.get(0)+"-"+selectListSort.get(selectListSort.size() - 1));
		}
		StringBuilder cids = new StringBuilder();
		for (int i = 0; i < downloadChapters.size(); i++) {

			cids.append(downloadChapters.get(i).getChapterId() + ",");
		}
		cids.substring(0, cids.lastIndexOf(","));
		// Drops the trailing comma the loop leaves, so "11,12,13," becomes "11,12,13".
		cids.deleteCharAt(cids.length() - 1);
		
		HttpUtils http = new HttpUtils();
		
		RequestParams ps = new RequestParams();
		ps.addBodyParameter("bid", novelId);
		ps.addBodyParameter("cid_list", cids.toString());
		// Only the latest group's handler is kept, and onDestroy cancels that one. The group index
		// and mode go to ChapterDownloadCallback.
		downloadHandler = http.send(
				HttpRequest.HttpMethod.POST,
				AppContext.getAppConfig().chapterDownloadUrl, ps,
				new ChapterDownloadCallback(
						this,groupIndex,downloadMode));
	}
	/**
	 * 下一组数据下载。
	 * @param groupIndex
	 * @param downloadMode 手动下载 or 自动下载
	 */
	final void onGroupDownloaded(int groupIndex,int downloadMode,int buyAction){
		// Keys run 1 to n with no gaps, so groupIndex + 1 > size means the last group is done;
		// with 3 groups, finishing group 3 gives 4 > 3.
		if ((groupIndex+1) > chapterGroups.size()) {
			downloadProcessLayout.setVisibility(View.GONE);
			downloadInfoText.setVisibility(View.GONE);
			ToastUtils.show(this, getResources().getString(R.string.download_succ), 0);
			// buyAction 1 posts the completion notification and opens the reader at the first
			// selected chapter.
			if (buyAction == 1) {
				FileStorage instance = FileStorage.getInstance();
				String path = instance.getDownloadFile() + "novelcache/" + this.novelId;
				showDownloadNotification(path,chapterCounts);
				openReader();
			}
			// The download mode is passed as the resetAfterBuy action, so a manual download (0)
			// clears the selection and an automatic one (1) marks items free.
			resetAfterBuy(downloadMode);
		}else {
			downloadGroup(groupIndex+1, downloadMode);
		}
	}
	/**
	 * Uses the same novelcache/<novelId> path as the notification and opens the reader at the
	 * first selected chapter id.
	 */
	private void openReader(){
		FileStorage instance = FileStorage.getInstance();
		String path = instance.getDownloadFile() + "novelcache/" + this.novelId;
		Intent it = new Intent(this, NovelPager_Act.class);
		it.putExtra("filePath", path+"/");
		it.putExtra("novelId", novelId);
		it.putExtra("bookName", bookName);
		it.putExtra("chapterCounts", chapterCounts);
		it.putExtra("chapterId", String.valueOf(adapter.getSelectList().get(0)));// 所选的第一个章节
		Bundle bundle = new Bundle();
		bundle.putSerializable("novelObj", novel);
		it.putExtras(bundle);
		it.putExtra("cover", coverUrl);
		it.putExtra("authorname", authorName);
		it.putExtra("novelintro", novelIntro);
		startActivity(it);
	}
}
