/*
 * Lists a novel's chapters in a pull-to-refresh list, lets the user flip their order, and opens
 * the reader at a tapped chapter. onCreate binds the views, takes the book id, chapter count,
 * title and bought flag from the launching intent, and requests the directory when a network
 * exists. DirectoryLoadCallback, DirectoryRefreshListener and DirectoryItemClickListener each
 * receive this activity and work on its package-visible fields, such as chapters, chapterAdapter
 * and listView. The order toggle reverses chapters in place instead of refetching. loadState is
 * static and is shared across instances.
 */
package com.gallelor.reader.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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
import java.util.Collections;

/**
 * 切换目录正序倒叙操作界面
 */
public class Novel_Directory_Act extends Activity implements View.OnClickListener {
	
	private void initViews() {
		backImage = (ImageView) findViewById(R.id.back_img);
		sortToggleView = (TextView) findViewById(R.id.dir_tv);
		sortToggleView.setOnClickListener(this);
		
		listView = (ListView) findViewById(R.id.directory_refresh_listview);
		backImage.setOnClickListener(this);
		swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.directory_swiperefreshlayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.button_color,R.color.button_color,R.color.button_color,R.color.button_color);
		swipeRefreshLayout.setOnRefreshListener(new DirectoryRefreshListener(this));
		
		
	}

	ChapterDirectoryAdapter chapterAdapter;//章节列表适配器	
	ArrayList<PurchaseInfo> chapters = new ArrayList<PurchaseInfo>();//章节列表
	private SwipeRefreshLayout swipeRefreshLayout;
	public static final int MODE_LOAD_MORE = 0;
	public static final int MODE_REFRESH = 1;
	public static int loadState = MODE_LOAD_MORE;
	int offset = 0;
	String novelName;//小说名称
	ListView listView;
	String chapterCounts;
	LoadingAnimDialog loadingDialog;
	String currentChapter;
	//切换目录升序或者降序标识 true表示升序
	private boolean ascending = true;
	private TextView sortToggleView;

	//标题左边的返回图标
	private ImageView backImage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_directory_layout);
		SystemBarHelper.initSystemBar(this, R.color.app_main_color);
		initViews();
		// getExtras() is used unchecked, so the activity must be started with an intent that
		// carries extras; "bid", "chapterNum", "novelName" and "iSbuy" are all read as strings.
		bookId = getIntent().getExtras().getString("bid");
		chapterNum = getIntent().getExtras().getString("chapterNum");
		novelName = getIntent().getExtras().getString("novelName");
		isBought = getIntent().getExtras().getString("iSbuy");
		// A network type of 0 is treated as no connection. In that case only a toast is shown and
		// the list stays empty.
		if (NetworkUtil.getNetworkType(this) != 0) {
			getNovelDirectoryReq();
		} else {

			ToastUtils.show(this, getResources().getString(R.string.network_error), 0);
		}
		// Item clicks are bound whether or not the directory request was sent.
		bindListeners();

	}
	
	private void bindListeners() {
		listView.setOnItemClickListener(new DirectoryItemClickListener(this));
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
	/**
	 * Puts the shared mode back to load-more, stops the refresh spinner and allows pulling again.
	 * The null check lets this run safely even before initViews has set the layout.
	 */
	final void onRefreshDone(){
		loadState = MODE_LOAD_MORE;
		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.setRefreshing(false);
			swipeRefreshLayout.setEnabled(true); // 设置在加载数据的时候可以下拉刷新
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.dir_tv: {
				// The flag and the label flip together. Starting ascending, one tap sets the label
				// to "倒序/正序" and ascending to false, and a second tap restores "正序/倒序" and true.
				if(ascending){
					sortToggleView.setText("倒序/正序");
					ascending = !ascending;
				}else{
					sortToggleView.setText("正序/倒序");
					ascending = !ascending;
				}
				// Reversing in place twice returns the original order. A new adapter is then built
				// on the same list, with mode 1 and chapterNum, and set on the ListView so it
				// redraws in the new order.
				Collections.reverse(chapters);
				chapterAdapter = new ChapterDirectoryAdapter(this, chapters, 1,chapterNum);
				listView.setAdapter(chapterAdapter);
				break;
			}
			case R.id.back_img:{
				finish();
				overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
				break;
			}
			default:
				break;
		}
	}
	
	private SerializableNovel novel = null;
	String coverUrl;
	String intro;
	String authorName;
	String isBought;
	String chapterNum;
	String bookId;
	String summary;
	/**
	 * Starts the reader for a chapter id given as a string. It passes the cache folder (the
	 * download directory + "novelcache/" + bookId, with no trailing slash) plus the title, cover,
	 * author, intro and chapter count. This activity stays on the back stack.
	 */
	final void openChapter(String position){
		String cachePath = FileStorage.getInstance().getDownloadFile() + "novelcache/" + bookId;
		Intent intent = new Intent(this, NovelPager_Act.class);
		intent.putExtra("filePath", cachePath);
		intent.putExtra("novelId", bookId);
		intent.putExtra("bookName", novelName);
		intent.putExtra("chapterId", position);
		intent.putExtra("cover", coverUrl);
		intent.putExtra("authorname", authorName);
		intent.putExtra("novelintro", intro);
		intent.putExtra("novelshortintro", intro);
		intent.putExtra("chapterCounts", chapterCounts);
		Bundle bundle = new Bundle();
		// novel is put into the bundle as it is, so if it is null the reader receives a null
		// "novelObj".
		bundle.putSerializable("novelObj", novel);
		intent.putExtras(bundle);
		startActivity(intent);
		overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
	}
	private void showLoadingDialog() {
		loadingDialog = new LoadingAnimDialog(Novel_Directory_Act.this, R.style.Dialog, "正在加载中");
		loadingDialog.show();
		// The dialog is not cancelable, so it stays on screen until dismissLoadingDialog is
		// called.
		loadingDialog.setCancelable(false);
	}
	/**
	 * 请求小说目录数据
	 */
	public void getNovelDirectoryReq(){

		showLoadingDialog();
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", MyApp.getPreference("uid"));
		params.addBodyParameter("bid", bookId);
		
		params.addBodyParameter("offset", String.valueOf(offset));
		// page_size is the chapter count taken from the intent. With order "asc" and an offset of
		// 0, a chapterNum of "120" asks for 120 entries starting at offset 0.
		params.addBodyParameter("page_size", chapterNum);
		params.addBodyParameter("order", "asc");
		params.addBodyParameter("tag", "1");
		httpUtils.send(HttpRequest.HttpMethod.POST,
				AppContext.getAppConfig().Y,
				params,
				new DirectoryLoadCallback(this));
	}
	
	/**
	 * 
	 * Method: dismissLoadingDialog Description: remove the loading window
	 */

	final void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			// Nulling the reference makes repeated calls harmless.
			loadingDialog = null;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a back press is handled, so auto-repeats from holding the key
		// fall through to the default handling. Returning true consumes the press, so the default
		// back action does not also finish the activity with the default animation.
		if (keyCode == KeyEvent.KEYCODE_BACK &&event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
