/*
 * Side panel for an open book with two tabs, a chapter directory and a bookmark list, from which
 * the user jumps into the reader. onCreate copies the book's id, name, chapter count, cover,
 * intro, author, category, current chapter and bought flag from the intent. It requests the
 * directory when a network exists, then wires clicks on the chapter list. The tabs swap which
 * ListView is visible and restyle both tab views, and choosing bookmarks runs BookmarkLoadTask.
 * BookmarkRequestCallback, BookmarkLoadTask and DirectoryMarkItemClickListener each receive this
 * activity and use its package-visible fields. openChapter closes the panel after starting the
 * reader.
 */
package com.gallelor.reader.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.ChapterDirectoryAdapter;
import com.gallelor.reader.ui.bean.PurchaseInfo;
import com.gallelor.reader.ui.bean.SerializableNovel;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.util.FileStorage;
import com.gallelor.reader.util.NetworkUtil;
import com.gallelor.reader.util.SystemBarHelper;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class Novel_Directory_Mark_Act extends Activity implements View.OnClickListener{

	private TextView chapterTabView;
	private TextView bookmarkTabView;
	private ImageButton backButton;
	
	ListView chapterListView;//小说目录列表
	ListView bookmarkListView;//小说书签列表
	ArrayList<PurchaseInfo> chapters = new ArrayList<PurchaseInfo>();//章节列表
	ChapterDirectoryAdapter chapterAdapter;//章节列表适配器
	
	private RelativeLayout touchOutsideLayout;
	
	private LoadingAnimDialog loadingDialog;
	String authorName;
	String bookType;
	String novelCover;
	String isBought;
	String currentChapter;
	String novelIntro;
	String chapterCounts;
	String bookName;
	String novelId;
	String cachePath = null;
	private int offset = 0;
	Intent intent;
	
	private boolean isLoading;
	
	private String cateId;//书籍所属分类
	
	String requestTag = "1";
	/**
	 * 小说对象
	 */
	SerializableNovel novel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_directory_mark_layout);
		SystemBarHelper.initSystemBar(this, R.color.app_main_color);
		initViews();
		// getExtras() is used unchecked, so the intent must carry extras. Keys such as "cate_id",
		// "zhangjie_now" and "iSbuy" are read as strings exactly as spelled.
		novelId = getIntent().getExtras().getString("novelId");
		bookName = getIntent().getExtras().getString("bookName");
		chapterCounts = getIntent().getExtras().getString("chapterCounts");
		novelCover = getIntent().getExtras().getString("novelCover");
		novelIntro = getIntent().getExtras().getString("novelIntro");
		authorName = getIntent().getExtras().getString("authorName");
		cateId = getIntent().getExtras().getString("cate_id");
		currentChapter = getIntent().getExtras().getString("zhangjie_now");
		isBought = getIntent().getExtras().getString("iSbuy");
		// A network type of 0 is treated as offline, so only a short toast appears. The
		// chapter-click listener is still wired afterwards, whether or not the request was sent.
		if (NetworkUtil.getNetworkType(this) != 0) {
			getNovelDirectoryReq();
		} else {

			ToastUtils.show(this, R.string.network_error, Toast.LENGTH_SHORT);
		}
		initChapterList();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	private void initViews() {
		chapterListView = (ListView) findViewById(R.id.xlistview);
		bookmarkListView = (ListView) findViewById(R.id.xbookmark);
		
		chapterTabView = (TextView) findViewById(R.id.book_directory_tv);
		bookmarkTabView = (TextView) findViewById(R.id.book_mark_tv);
		backButton = (ImageButton) findViewById(R.id.back_ib);
		
		touchOutsideLayout = (RelativeLayout) findViewById(R.id.toumingrl);
		touchOutsideLayout.setOnClickListener(this);
		
		chapterTabView.setOnClickListener(this);
		bookmarkTabView.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.book_directory_tv: {
				// Shows the chapter list and hides the bookmark list. The two tab views then swap
				// background drawables and text colours, so the chapter tab gets white text and
				// the bookmark tab gets the grey colour.
				chapterListView.setVisibility(View.VISIBLE);
				bookmarkListView.setVisibility(View.GONE);
				
				chapterTabView.setBackgroundResource(R.drawable.photos_circle_left_bg);
				bookmarkTabView.setBackgroundResource(R.drawable.photos_circle_right_press_bg);
				
				chapterTabView.setTextColor(getResources().getColor(R.color.white));
				bookmarkTabView.setTextColor(getResources().getColor(R.color.app_8b_color));	
				break;
			}
			case R.id.book_mark_tv:{
				chapterListView.setVisibility(View.GONE);
				bookmarkListView.setVisibility(View.VISIBLE);
				
				chapterTabView.setBackgroundResource(R.drawable.photos_circle_left_press_bg);
				bookmarkTabView.setBackgroundResource(R.drawable.photos_circle_right_bg);
				
				chapterTabView.setTextColor(getResources().getColor(R.color.app_8b_color));
				bookmarkTabView.setTextColor(getResources().getColor(R.color.white));
				// Bookmarks are loaded again every time this tab is chosen; nothing here keeps the
				// earlier result.
				loadBookmarks();
				break;
			}
			case R.id.toumingrl:{
				// A tap on the layout outside the panel closes it with the forward animation,
				// while the back button below uses the reverse animation.
				finish();
				overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
				break;
			}
			case R.id.back_ib:{
				finish();
				overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
				break;
			}
			
			default:
				break;
		}
	}
	
	/**
	 * 加载书签数据
	 */
	private void loadBookmarks(){
		new BookmarkLoadTask(Novel_Directory_Mark_Act.this).execute();
	}
	
	/**
	 *初始化章节列表
	 */
	private void initChapterList() {
		chapterListView.setOnItemClickListener(new DirectoryMarkItemClickListener(this));
	}

	/**
	 * Builds the reader intent from the stored book fields. The cache path gets a trailing "/"
	 * here. The chapter is sent in its string form, so 12 becomes "12" and a null Integer becomes
	 * "null".
	 */
	final void openChapter(Integer chapter,boolean needPosition) {
		String  cachePath = FileStorage.getInstance().getDownloadFile() + "novelcache/" + String.valueOf(novelId);
		Intent intent = new Intent(this, NovelPager_Act.class);
		intent.putExtra("filePath", cachePath + "/");
		intent.putExtra("novelId", novelId);
		intent.putExtra("bookName", bookName);
		intent.putExtra("chapterId", String.valueOf(chapter));
		intent.putExtra("cover", novelCover);
		intent.putExtra("authorname", authorName);
		intent.putExtra("novelintro", novelIntro);
		if(needPosition){
			// The "needPostion" key is used exactly as spelled. It is added only when needPosition
			// is true, so otherwise the reader sees no such extra.
			intent.putExtra("needPostion", "true");
		}
		intent.putExtra("novelshortintro", novelIntro);
		intent.putExtra("chapterCounts", chapterCounts);
		Bundle bundle = new Bundle();
		bundle.putSerializable("novelObj", novel);
		intent.putExtras(bundle);
		// The category id is stored in preferences under the book id as key before the reader
		// starts, so it can later be looked up by novelId.
		MyApp.putPreference(novelId, cateId);
		startActivity(intent);
		// Finishing right after startActivity means that going back from the reader skips this
		// panel.
		finish();
		overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
	}
	
	/**
	 * 请求完整的章节信息，获取章节目录数据
	 */
	public void getNovelDirectoryReq(){

		showLoadingDialog();
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", MyApp.getPreference("uid"));
		params.addBodyParameter("bid", novelId);
		
		params.addBodyParameter("offset", String.valueOf(offset));
		// page_size is the chapter count from the intent. With offset 0 and order "asc", a count
		// of "300" asks for 300 entries starting at offset 0. The reply goes to
		// BookmarkRequestCallback, which receives this activity.
		params.addBodyParameter("page_size", chapterCounts);
		params.addBodyParameter("order", "asc");
		params.addBodyParameter("tag", "1");
		httpUtils.send(HttpRequest.HttpMethod.POST,
				AppContext.getAppConfig().Y,
				params,
				new BookmarkRequestCallback(this));
	}
	
	/**
	 * Method: showLoadingDialog Description: set the loading window
	 */
	private void showLoadingDialog() {
		loadingDialog = new LoadingAnimDialog(Novel_Directory_Mark_Act.this, R.style.Dialog, "正在加载中");
		loadingDialog.show();
		// The dialog cannot be cancelled by the user, so it remains until dismissLoadingDialog
		// runs.
		loadingDialog.setCancelable(false);
	}

	/**
	 * 
	 * Method: dismissLoadingDialog Description: remove the loading window
	 */

	final void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			// Clearing the field makes a later call do nothing instead of dismissing a dialog
			// twice.
			loadingDialog = null;
		}
	}
}
