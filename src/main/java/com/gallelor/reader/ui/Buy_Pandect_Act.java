/*
 * Shows a book's chapter directory loaded from the server along with the stored balance, and sends
 * purchase requests for the selected chapters. onCreate reads the book details from the intent
 * extras and sets up the title bar and views. It loads the list only when the network is
 * available, and otherwise shows a toast. The buy button opens login when no uid is stored, and
 * otherwise posts a purchase whose callback receives the comma-joined chapter IDs. sendCidList
 * posts chapter IDs for download, and openReader opens the cached book at the first selected
 * chapter.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class Buy_Pandect_Act extends MainBaseActivity
{
	LoadingAnimDialog loadingDialog;
	TextView priceText;
	ChapterDirectoryAdapter chapterAdapter;
	private ListView chapterListView;
	private TextView  balanceText;
	private Button buyButton;
	
	String novelId;
	String chapterCounts;
	private String cover;
	private String authorName;
	private String novelIntro;
	private String bookName;
	private SerializableNovel novel;
	private String title;
	
	/**
	 * Chapters chosen for purchase, which this class only reads. openReader takes the first
	 * entry's ID as the starting chapter, so the list must be non-empty by then.
	 */
	ArrayList<PurchaseInfo> selectedChapters = new ArrayList<PurchaseInfo>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_pandect_layout);
		// The launching intent must carry extras, since every field is read through getExtras().
		title = getIntent().getExtras().getString("title");
		novelId = getIntent().getExtras().getString("novelId");
		chapterCounts = getIntent().getExtras().getString("chapterCounts");
		cover = getIntent().getExtras().getString("cover");
		authorName = getIntent().getExtras().getString("authorname");
		novelIntro = getIntent().getExtras().getString("novelintro");
		bookName = getIntent().getExtras().getString("bookName");
		
		setupTitleBar();
		bindViews();
		if (isNetworkAvailable()) {
			initImageOptions();
		} else {
			ToastUtils.show(Buy_Pandect_Act.this,
					this.getResources().getString(R.string.network_error),
					0);
		}
	}
	/**
	 * Requests the whole chapter list at offset 0, with the page size equal to the chapter count,
	 * in ascending order. BuyPandectChapterCallback receives the reply.
	 */
	private void initImageOptions(){
		showLoadingDialog("正在加载中···");
		HttpUtils httpUtils=new HttpUtils();
		RequestParams params=new RequestParams();
		params.addBodyParameter("bid", novelId);
		params.addBodyParameter("offset", "0");
		params.addBodyParameter("page_size", this.chapterCounts);
		params.addBodyParameter("order", "asc");
		params.addBodyParameter("tag", "1");
		httpUtils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().Y,
				params, new BuyPandectChapterCallback(this));
	}
	
	private void showLoadingDialog(String msg) {
		loadingDialog = new LoadingAnimDialog(this, R.style.Dialog, msg);
		loadingDialog.show();
		// The dialog cannot be cancelled by the user, so it stays up until dismissLoadingDialog is
		// called.
		loadingDialog.setCancelable(false);
	}

	/**
	 * Clears the reference after dismissing, so a second call does nothing.
	 */
	final void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	private void bindViews(){
		chapterListView = (ListView) findViewById(R.id.buy_lv);
		priceText = (TextView) findViewById(R.id.buy_price_tv);
		balanceText = (TextView) findViewById(R.id.buy_balance_tv);
		buyButton = (Button) findViewById(R.id.buyload_bt);
		buyButton.setOnClickListener(this);
		// A missing or empty stored balance is shown as 0.
		if("".equals(MyApp.getPreference("money")) || MyApp.getPreference("money") == null){
			balanceText.setText("0 酷读币");
		}else{
			balanceText.setText(MyApp.getPreference("money")+"酷读币");
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.buyload_bt:
			// With no stored uid, login opens and nothing is sent.
			if("".equals(MyApp.getPreference("uid")) || MyApp.getPreference("uid") == null){	
				openLogin();
			} else {
				submitPurchase();
			}
			break;
		}
	}
	/**
	 * Joins the selected chapter IDs with commas and hands the builder to the callback, while the
	 * request body carries only uid, token and bid. Example: IDs 7 and 9 give "7,9" once
	 * deleteCharAt removes the trailing comma. With no selection, the builder stays empty.
	 */
	private void submitPurchase(){
		showLoadingDialog("正在下载···");
		StringBuilder sb1 = new StringBuilder();
		if (this.selectedChapters.size() > 0) {
			for (int index = 0; index < this.selectedChapters.size(); index++) {
				sb1.append(this.selectedChapters.get(index).getId() + ",");
			}
			String newString = sb1.substring(0, sb1.lastIndexOf(","));

			newString = sb1.deleteCharAt(sb1.length() - 1).toString();
		}
		HttpUtils httpUtils=new HttpUtils();
		RequestParams params=new RequestParams();
		params.addBodyParameter("uid", MyApp.getPreference("uid"));
		params.addBodyParameter("app_uid", AppContext.getAppConfig().getToken());
		params.addBodyParameter("bid", this.novelId);
		httpUtils.send(HttpRequest.HttpMethod.POST, "",
				params, new BuyPandectConfirmCallback(this, sb1));
	}
	
	/**
	 * Same ID joining as submitPurchase, but here the joined IDs are sent as chapter_id in the
	 * request itself.
	 */
	private void submitChapterPurchase(){
		showLoadingDialog("正在下载···");
		StringBuilder sb1 = new StringBuilder();
		if (this.selectedChapters.size() > 0) {
			for (int index = 0; index < this.selectedChapters.size(); index++) {
				sb1.append(this.selectedChapters.get(index).getId() + ",");
			}
			String newString = sb1.substring(0, sb1.lastIndexOf(","));

			newString = sb1.deleteCharAt(sb1.length() - 1).toString();
		}
		HttpUtils httpUtils=new HttpUtils();
		RequestParams params=new RequestParams();
		params.addBodyParameter("uid", MyApp.getPreference("uid"));
		params.addBodyParameter("app_uid", AppContext.getAppConfig().getToken());
		params.addBodyParameter("chapter_id", sb1.toString());
		httpUtils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().an,
				params, new BuyPandectPayCallback(this, sb1));
	}
	
	/**
	 * Posts the given comma-separated IDs for this book. BuyPandectDownloadCallback handles the
	 * reply.
	 */
	void sendCidList(String cidlist){
		HttpUtils httpUtils=new HttpUtils();
		RequestParams params=new RequestParams();
		params.addBodyParameter("bid", this.novelId);
		params.addBodyParameter("cid_list", cidlist);
		httpUtils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().ap,
				params, new BuyPandectDownloadCallback(this));
	}
	
	/**
	 * Opens the reader on novelcache/<novelId> under the download root, at the first selected
	 * chapter, then finishes this screen.
	 */
	final void openReader(){
		FileStorage fileStorage=FileStorage.getInstance();
		String rootDir=fileStorage.getDownloadFile();
		String filePath = rootDir + "novelcache/"
		+ novelId;
		Intent intent = new Intent(Buy_Pandect_Act.this,
				NovelPager_Act.class);
		intent.putExtra("filePath", filePath + "/");
		intent.putExtra("novelId", novelId);
		intent.putExtra("bookName", bookName);
		intent.putExtra("chapterCounts", chapterCounts);
		intent.putExtra("chapterId", selectedChapters.get(0).getId());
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
	
	private void openLogin() {
		Intent intent=new Intent();
		intent.setClass(this, User_Login_Act.class);
		startActivity(intent);
		overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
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
	 * initTitleViews must run before the title setters, which work on the views it prepares.
	 */
	private void setupTitleBar() {
		initTitleViews();
		//设置标题
		setMiddleTitle(title);
		setRightButtonVisible(true);
		setRightTitleVisible(true);
		//返回按钮事件
		setLeftClickListener(new BuyPandectBackClickListener(this));
	}
}
