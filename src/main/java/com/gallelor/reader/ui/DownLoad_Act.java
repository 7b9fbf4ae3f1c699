/*
 * Lets the user choose chapters of one novel, pay for the locked ones through a purchase dialog,
 * and download the chosen chapters in batches. onCreate reads the novel from the launching intent
 * and requests the whole chapter list behind a loading dialog, with DownLoadChapterCallback
 * handling the reply. The select-all button fills the adapter's selection and to-buy lists and
 * keeps the coin total in MyApp.unreadCount. The buy/download button reads that total to decide
 * between the purchase dialog and a plain download. A download splits the selection into batches
 * of 20 held in batchMap and requests them one at a time through onBatchFinished, then resets the
 * purchase state.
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
import android.widget.Toast;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.ChapterDownloadAdapter;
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

public class DownLoad_Act extends MainBaseActivity {

    private static final int REQUEST_LOGIN_BUY = 0x21;
    private static final int REQUEST_BUY_ACTION = 0x23;//购买请求
    private static final int REQUEST_DOWNLOAD_CONFIRM = 0x33;

    public static String TAG = "DownLoad_Act";
    private DbOpenHelper readRecordStore;
    private HttpHandler<String> loadHandler;
    /**
     * Holds the request for the batch being downloaded; batches run one after another, so only one
     * is in flight, and onDestroy cancels it.
     */
    private HttpHandler<String> chapterBuyHandler;
    private SerializableNovel novel;
    private LoadingAnimDialog loadingDialog;
    ExpandableListView expandableList;
    Button buyOrDownloadButton, priceButton;
    /**
     * 购买下载layout
     */
    LinearLayout buyOrDownLayout;
    private Button selectAllButton;
    /**
     * 小说免费章节数TextView
     */
    private TextView freeChaptersText;
    private RelativeLayout processDetailLayout;
    private String cover;
    private String authorName;
    private String novelIntro;
    private TextView downloadInfoText;
    private String selectPosition;
    private String chapterCount;
    private String bookName;
    String novelId;
    String chapterId;
    /**
     * True means the next select-all click selects every chapter; false means it cancels the
     * selection.
     */
    private boolean selectAllState = true;//全选状态
    private Button backgroundTasksButton;
    /**
     * 全部章节的数据列表
     */
    List<ChapterInfo> chapters = new ArrayList<ChapterInfo>();
    /**
     * Rebuilt for every batch in downloadBatch, holding ChapterInfo objects that carry only a
     * chapter id.
     */
    List<ChapterInfo> selectedChapters = new ArrayList<ChapterInfo>();
    private Intent loginIntent;
    /**
     * Any value other than "0", including null when the intent has no "isfav" extra, makes
     * startDownload mark the book as downloaded in the local book table.
     */
    private String favoriteFlag = "0";
    private boolean pendingFlag = false;
    private boolean isDownloading = false;
    private int pendingCount = 0;
    /**
     * 下载服务之章节批量数据
     */
    private TreeMap<Integer, ArrayList<Integer>> batchMap;

    public static final String BATCH_DELETE_ACTION = "BatchDeleteBookBroadReciverAction";
    ChapterDownloadAdapter chapterAdapter;
    HttpHandler<String> chapterListHandler;
    /**
     * Sort numbers of the selected chapters, captured from the adapter before a download starts;
     * its first and last entries feed the progress text and the notification.
     */
    List<Integer> selectedSortList;

    int[] chapterSorts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_l);
        initTitleBar();
        bindButtons();
        Intent intent = getIntent();
        novelId = intent.getStringExtra("novelId");
        bookName = intent.getStringExtra("bookName");
        chapterCount = intent.getStringExtra("chapterCounts");
        chapterId = intent.getStringExtra("chapterId");
        favoriteFlag = intent.getStringExtra("isfav");
        selectPosition = intent.getStringExtra("listselectpos");
        // When no serialized novel is passed, cover, author and intro come from separate extras;
        // both kinds are forwarded to the reader later.
        novel = (SerializableNovel) getIntent().getSerializableExtra("novelObj");
        if (novel == null) {
            cover = intent.getStringExtra("cover");
            authorName = intent.getStringExtra("authorname");
            novelIntro = intent.getStringExtra("novelintro");
        }
        expandableList = (ExpandableListView) findViewById(R.id.exp_list_ev);
        // The chapter count doubles as the page size so one request returns every chapter;
        // Integer.valueOf throws NumberFormatException if the extra is missing or not numeric.
        loadChapterList(Integer.valueOf(chapterCount));
    }

    private void bindButtons() {
        selectAllButton = (Button) findViewById(R.id.select_all_bt);
        selectAllButton.setOnClickListener(this);
        buyOrDownLayout = (LinearLayout) findViewById(R.id.buy_or_down_ll);
        priceButton = (Button) findViewById(R.id.price_bt);
        buyOrDownloadButton = (Button) findViewById(R.id.buyload_bt);
        freeChaptersText = (TextView) findViewById(R.id.free_chapters_tv);
        freeChaptersText.setVisibility(View.GONE);
        priceButton.setOnClickListener(this);
        buyOrDownloadButton.setOnClickListener(this);
        bindDownloadViews();
    }

    private void initTitleBar() {
        initTitleViews();
        setMiddleTitle("书籍下载");
        setRightButtonVisible(true);
        setRightTitleVisible(false);
        setRightTitle("全选/反选");
        setRightTitleVisible(true);
        setLeftClickListener(new DownLoadBackClickListener(this));
    }

    private void bindDownloadViews() {
        processDetailLayout = (RelativeLayout) this.findViewById(R.id.download_process_detail);
        downloadInfoText = (TextView) this.findViewById(R.id.download_info_tv);
        backgroundTasksButton = (Button) this.findViewById(R.id.backgroud_tasks_bt);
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

    protected void initImageOptions() {
        // Starts the login screen with isRecharge set to "no" and does not wait for a result.
        loginIntent = new Intent(this, User_Login_Act.class);
        loginIntent.putExtra("isRecharge", "no");
        startActivity(loginIntent);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.select_all_bt:
                // Both adapter lists and the shared counters are reset first, so repeated
                // select-all clicks do not add the same chapters twice.
                if (selectAllState) {
                    if (chapterAdapter != null) {
                        List<Integer> tmpList = chapterAdapter.getTmpNeedBuyList();
                        chapterAdapter.getSelectList().clear();
                        tmpList.clear();//清空数据，重置
                        MyApp.unreadCount = 0;
                        MyApp.downloadedCount = 0;
                        if (chapterAdapter != null) {
                            for (ChapterInfo ci : chapters) {
                                // 付费且未解锁的章节加入待购买列表
                                if (Integer.parseInt(ci.getPoint()) > 0 && ci.getIsLock() == 0) {
                                    tmpList.add(ci.getSort());//本次需要购买的章节列表
                                    // Example: chapters with point 5, 0 and 8, all with isLock 0,
                                    // give unreadCount 13, with the first and third sorts in
                                    // tmpList; downloadedCount adds up their original prices the
                                    // same way.
                                    MyApp.unreadCount += Integer.valueOf(ci
                                            .getPoint());
                                    MyApp.downloadedCount += Integer
                                            .valueOf(ci.getOriginalPrice());
                                }
                                chapterAdapter.getSelectList()
                                        .add(ci.getChapterId());//将所有章节添加到全选列表中。
                            }
                        }
                        selectAllButton.setText("取消");
                        chapterAdapter.btSelectAll();
                        chapterAdapter.notifyDataSetChanged();
                        // Flipping here sends the next click of this button to the cancel branch.
                        selectAllState = !selectAllState;
                        buyOrDownLayout.setVisibility(View.VISIBLE);
                        priceButton.setText("需要" + MyApp.unreadCount + "酷读币");
                        if (MyApp.unreadCount > 0) {
                            buyOrDownloadButton.setText("点击购买");
                        } else {
                            buyOrDownloadButton.setText("下载");
                        }
                    } else {
                        // Before the chapter list has arrived there is no adapter, so the click is
                        // ignored and selectAllState is left unchanged.
                        return;
                    }
                } else {
                    MyApp.unreadCount = 0;
                    MyApp.downloadedCount = 0;
                    selectAllButton.setText("全选");
                    chapterAdapter.btCanelAll();
                    chapterAdapter.notifyDataSetChanged();
                    selectAllState = !selectAllState ? true : false;
                    priceButton.setText("免费");
                    buyOrDownloadButton.setText("下载");
                    chapterAdapter.getSelectList().clear();
                    chapterAdapter.getTmpNeedBuyList().clear();
                }
                break;
            case R.id.buyload_bt:
                if (MyApp.unreadCount > 0) {
                    // An empty uid means no user is signed in; the login screen is opened for a
                    // result, and onActivityResult then reloads the chapter list.
                    String userId = MyApp.getPreference("uid");
                    if ("".equals(userId)) {
                        Intent intent = new Intent(DownLoad_Act.this, User_Login_Act.class);
                        intent.putExtra("isRecharge", "toDownloadAct");
                        startActivityForResult(intent, REQUEST_LOGIN_BUY);
                        overridePendingTransition(R.anim.tran_next_in,
                                R.anim.tran_next_out);
                        return;
                    } else {
                        // The dialog gets the sort numbers and chapter ids of the chapters still
                        // to buy; DownLoadStateListener receives what happens next.
                        ArrayList<Integer> tempList = chapterAdapter.getTmpNeedBuyList();
                        //加上章节id
                        ArrayList<Integer> temchapterID = chapterAdapter.getTmpNeedBuyListChapterId();

                        BuyChapterDialog personal_chapter_dialog = new BuyChapterDialog(
                                DownLoad_Act.this,
                                R.style.Dialog, bookName, novelId, chapterCount,
                                novel, tempList, temchapterID, TAG,
                                new DownLoadStateListener(this)
                        );
                        personal_chapter_dialog.show();
                    }
                } else {
                    // The sort list must be captured before startDownload, because downloadBatch
                    // builds the progress text from it.
                    selectedSortList = chapterAdapter.getSelectListSort();
                    if (chapterAdapter.getSelectList().size() <= 0) {
                        ToastUtils.show(DownLoad_Act.this, getResources().getString(R.string.empty_download_chapter), Toast.LENGTH_SHORT);
                    } else {
                        // buyMode 0 is carried to applyBuyResult after the last batch, where it
                        // clears the selection.
                        startDownload(0);
                    }
                }

                break;
            case R.id.network_refresh:
                if (!this.isNetworkAvailable()) {
                    ToastUtils.show(DownLoad_Act.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
                } else {
                    // In-flight requests are cancelled before reloading so that an older
                    // chapter-list reply cannot arrive after the new one.
                    if (loadHandler != null) {
                        loadHandler.cancel();
                    }
                    if (chapterListHandler != null) {
                        chapterListHandler.cancel();
                    }

                    loadChapterList(Integer.valueOf(chapterCount));
                }
                break;
            case R.id.backgroud_tasks_bt:
                /* 后台下载 */
                this.finish();
                overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                break;
            default:
                break;
        }
        // Every click is also passed on to the base activity after the cases above.
        super.onClick(v);
    }

    private void startDownload(int buyMode) {

        if (!"0".equals(favoriteFlag)) {
            BookInfoDao bDao = new BookInfoDao(this);
            // The download flag is updated only if the book already has a row in the local table.
            if (bDao.queryNovelName(novelId) != null) {
                bDao.updateIsDownload("1", novelId);
            }
        }
        processDetailLayout.setVisibility(View.VISIBLE);
        // Batches must exist before downloadBatch(1) reads batchMap.get(1).
        splitIntoBatches();
        downloadBatch(1, buyMode);

    }

    private void splitIntoBatches() {
        // Holds chapter ids, not sort numbers. Example: 45 selected ids give batch 1 and batch 2
        // with 20 each, and batch 3 with the last 5.
        ArrayList<Integer> autoList = chapterAdapter.getSelectList();
        ArrayList<Integer> tempList = new ArrayList<Integer>();
        batchMap = new TreeMap<Integer, ArrayList<Integer>>();
        int batchNo = 1;
        for (int i = 0; i < autoList.size(); i++) {
            tempList.add(autoList.get(i));
            if (tempList.size() >= 20) {
                batchMap.put(batchNo, tempList);
                batchNo++;
                // A fresh list is started after each put so the stored batch is not changed by
                // later adds.
                tempList = new ArrayList<Integer>();
            }
        }
        if (tempList.size() > 0) {
            batchMap.put(batchNo, tempList);
        }

    }

    /**
     * 下载章节列表
     */
    protected void loadChapterList(int pageTotal) {
        // The loading dialog is shown before the request; its cancel listener reacts if the user
        // backs out.
        showDialog();
        HttpUtils http = new HttpUtils();//xUtils
        RequestParams params = new RequestParams();//通用的请求参数
        params.addBodyParameter("uid", MyApp.getPreference("uid"));
        params.addBodyParameter("bid", novelId);
        // Offset 0 with page_size set to the full count in ascending order asks for the whole list
        // in one reply.
        params.addBodyParameter("offset", String.valueOf(0));
        params.addBodyParameter("page_size", String.valueOf(pageTotal));
        params.addBodyParameter("order", "asc");
        params.addBodyParameter("tag", "1");
        // The handler is stored so a refresh or onDestroy can cancel it.
        chapterListHandler = http.send(HttpRequest.HttpMethod.POST,
                AppContext.getAppConfig().chapterListUrl,
                params,
                new DownLoadChapterCallback(DownLoad_Act.this)
        );
    }

    /**
     * 打开登录页面
     */
    protected void openLogin() {
        Intent loginIntent = new Intent();
        loginIntent.setClass(this, User_Login_Act.class);
        startActivity(loginIntent);
        overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);

    }

    /**
     * 更新数据显示
     */
    protected void applyBuyResult(int buyMode) {

        // Any exception from the adapter calls is printed and swallowed, so the screen can be left
        // partly updated.
        try {
            if (chapterAdapter != null) {
                MyApp.unreadCount = 0;
                MyApp.downloadedCount = 0;
                selectAllButton.setText("全选");
                // Inverts selectAllState whatever its current value, while the button text is set
                // to the select-all label.
                selectAllState = !selectAllState ? true : false;
                priceButton.setText("已购买");
                buyOrDownloadButton.setText("下载");

                // Mode 1 marks the items free and clears both lists; mode 0 clears the selection
                // and the to-buy list; any other mode, such as 2 from onActivityResult, marks
                // items free and clears only the to-buy list, keeping the selection.
                if (buyMode == 1) {
                    if (chapterAdapter != null) {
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
                    if (buyMode == 0) {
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
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 下载通知
     */
    private void showDownloadNotification(String filepath, String book_count) {
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);

        String tickerText = "《" + bookName + "》";
        int icon = R.drawable.app_icon;
        long when = System.currentTimeMillis();
        Notification notification = new Notification(icon, tickerText, when);

        Context context = getApplicationContext();
        String contentTitle = "《" + bookName + "》";
        String contentText = "";
        // Example: selected sorts 3 through 7 give "第3-7章…"; a single selected chapter names just
        // its sort.
        if (chapterAdapter.getSelectList().size() == 1) {
            contentText = "第" + String.valueOf(selectedSortList.get(0)) + "章" + "已经下载完成,点击阅读。";
        } else {
            contentText = "第" + String.valueOf(selectedSortList.get(0)) + "-"
                    + String.valueOf(selectedSortList.get(selectedSortList.size() - 1)) + "章" + "已经下载完成,点击阅读。";
        }
        Intent notificationIntent = new Intent(this,
                NovelPager_Act.class);
        notificationIntent.putExtra("filePath", filepath + "/");// 文件路径
        notificationIntent.putExtra("novelId", novelId);// 小说id
        notificationIntent.putExtra("bookName", bookName);// 书名
        notificationIntent.putExtra("chapterCounts", book_count);// 章节总数

        // The first selected chapter id tells the reader where to open.
        notificationIntent.putExtra("chapterId", String.valueOf(chapterAdapter.getSelectList().get(0)));// 章节id
        Bundle mbundle = new Bundle();
        mbundle.putSerializable("novelObj", novel);
        notificationIntent.putExtras(mbundle);
        notificationIntent.putExtra("cover", cover);// 小说封面
        notificationIntent.putExtra("authorname", authorName);// 作者姓名
        notificationIntent.putExtra("novelintro", novelIntro);// 小说简介

        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0x8000000);

        notification.setLatestEventInfo(context, contentTitle, contentText,
                contentIntent);

        // The notification disappears once it is tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        // Using id 0 every time means a newer download notification replaces the earlier one.
        mNotificationManager.notify(0, notification);
    }

    protected void startLoadingThread() {
        // Runs DownLoadClearRunnable on a new background thread.
        Thread readThread = new Thread(new DownLoadClearRunnable(this));
        readThread.start();
    }

    public void showDialog() {
        loadingDialog = new LoadingAnimDialog(DownLoad_Act.this,
                R.style.Dialog, "正在加载章节");
        loadingDialog.show();
        loadingDialog.setOnCancelListener(new DownLoadCancelListener(this));
    }

    public void closeDialog() {
        // Skipped while the activity is finishing; the field is set to null so a second call does
        // nothing.
        if (loadingDialog != null && !this.isFinishing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The counters are static fields in MyApp and outlive this screen, so they are zeroed
        // here.
        MyApp.unreadCount = 0;
        MyApp.downloadedCount = 0;
        if (chapterListHandler != null) {
            chapterListHandler.cancel();
        }
        if (loadHandler != null) {
            loadHandler.cancel();
        }
        if (chapterBuyHandler != null) {
            chapterBuyHandler.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (resultCode == REQUEST_LOGIN_BUY) {
            //登录后获取数据
            MyApp.unreadCount = 0;
            // After a login the price is reset to zero and the list is fetched again, because lock
            // states may differ for the signed-in user.
            priceButton.setText("需要" + MyApp.unreadCount + "酷读币");
            loadChapterList(Integer.valueOf(chapterCount));
        } else if (resultCode == REQUEST_DOWNLOAD_CONFIRM) {
            boolean isNeedDownload = result.getExtras().getBoolean("isNeedDownload", false);
            // When the purchase dialog asks for a download, the sort list is captured and download
            // starts in mode 1; otherwise mode 2 only marks the bought items free.
            if (isNeedDownload) {
                selectedSortList = chapterAdapter.getSelectListSort();
                startDownload(1);
            } else {
                applyBuyResult(2);
            }

        } else if (resultCode == REQUEST_BUY_ACTION) {
            // A missing isBuyAction value defaults to mode 0.
            int mode = result.getExtras().getInt("isBuyAction", 0);
            applyBuyResult(mode);
        }
    }

    private void downloadBatch(int batchSerial, int buyMode) {

        // Each chapter id in the batch is wrapped in an otherwise empty ChapterInfo.
        ArrayList<Integer> sortList = batchMap.get(batchSerial);
        selectedChapters.clear();
        for (int i = 0; i < sortList.size(); i++) {
            ChapterInfo ct1 = new ChapterInfo();
            ct1.setChapterId(sortList.get(i));
            selectedChapters.add(ct1);
        }
        downloadInfoText.setVisibility(View.VISIBLE);
        // The progress text relies on selectedSortList having been set before startDownload.
        if (sortList.size() == 1) {
            downloadInfoText.setText("" + String.valueOf(selectedSortList.get(0)));
        } else {
            downloadInfoText.setText(String.valueOf(selectedSortList.get(0)) + "-"
                    + String.valueOf(selectedSortList.get(selectedSortList.size() - 1)));
        }
        // Ids are joined with commas and the trailing comma is removed, e.g. 101, 102 and 103
        // become "101,102,103"; splitIntoBatches stores only non-empty batches, so there is always
        // a comma to remove.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selectedChapters.size(); i++) {
            sb.append(selectedChapters.get(i).getChapterId()
                    + ",");
        }
        String body = sb.deleteCharAt(sb.length() - 1).toString();
        /* 批量下载小说内容 */
        HttpUtils http = new HttpUtils();//xUtils
        RequestParams params = new RequestParams();//通用的请求参数
        params.addBodyParameter("uid", MyApp.getPreference("uid"));
        params.addBodyParameter("bid", novelId);
        params.addBodyParameter("cid_list", body);
        // The handler is replaced for each batch; because batches run one after another, it always
        // refers to the single request in flight.
        chapterBuyHandler = http.send(HttpRequest.HttpMethod.POST,
                AppContext.getAppConfig().chapterContentUrl,
                params,
                new DownLoadContentCallback(DownLoad_Act.this, batchSerial, buyMode)
        );

    }

    /**
     * Example with three batches: finishing batch 1 starts batch 2, and finishing batch 2 starts
     * batch 3. Finishing batch 3 gives 4 > 3, so the download ends. An openReader of 1 also posts
     * the notification and opens the reader before the purchase state is reset.
     */
    final void onBatchFinished(int batchSerial, int buyMode, int openReader) {
        int batchCount = batchMap.size();
        if ((batchSerial + 1) > batchCount) {
            processDetailLayout.setVisibility(View.GONE);
            downloadInfoText.setVisibility(View.GONE);
            ToastUtils.show(DownLoad_Act.this, getResources().getString(R.string.download_succ), Toast.LENGTH_SHORT);
            if (openReader == 1) {
                FileStorage stor = FileStorage.getInstance();
                String path = stor.getDownloadFile();
                // The chapters are read from the download directory plus "novelcache/" plus the
                // novel id; the reader and the notification get the same path.
                showDownloadNotification(path + "novelcache/" + novelId, chapterCount);
                openNovelReader();
            }
            applyBuyResult(buyMode);
        } else {
            downloadBatch(batchSerial + 1, buyMode);
        }
    }

    private void openNovelReader() {
        // 打开书籍阅读的页面
        String readPath = FileStorage.getInstance().getDownloadFile() + "novelcache/" + novelId;
        Intent i1 = new Intent(DownLoad_Act.this, NovelPager_Act.class);
        i1.putExtra("filePath", readPath + "/");// 文件路径
        i1.putExtra("novelId", novelId);// 小说id
        i1.putExtra("bookName", bookName);// 书名
        i1.putExtra("chapterCounts", chapterCount);// 章节总数
        // Opens at the first selected chapter, so the selection must still be filled when this
        // runs, before applyBuyResult clears it.
        i1.putExtra("chapterId", String.valueOf(chapterAdapter
                .getSelectList().get(0)));
        Bundle mybun = new Bundle();
        mybun.putSerializable("novelObj", this.novel);
        i1.putExtras(mybun);
        i1.putExtra("cover", cover);// 小说封面
        i1.putExtra("authorname", authorName);// 作者姓名
        i1.putExtra("novelintro", novelIntro);// 小说简介
        startActivity(i1);
        overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
        // This screen finishes, so going back from the reader skips it.
        this.finish();
    }

}
