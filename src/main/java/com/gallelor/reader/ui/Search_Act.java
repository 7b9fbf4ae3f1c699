/*
 * Search screen with a keyword box, hot words fetched from the server and saved search history
 * read from a local database. onCreate shows a loading dialog and posts to hotWordsUrl, and the
 * reply goes to SearchSuggestCallback. Each onResume reloads history through SearchHistoryDao into
 * keywordBeans and historyKeywords, then posts message 10 to SearchHandler on the main thread. The
 * two build methods turn recordTags and historyKeywords into clickable tags. Submitting saves the
 * keyword, opens Search_Result_Act with the search type and keyword, and finishes this screen.
 */
package com.gallelor.reader.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.SearchHistoryAdapter;
import com.gallelor.reader.ui.adapter.SearchTypeAdapter;
import com.gallelor.reader.ui.bean.NovelSearchState;
import com.gallelor.reader.ui.custom.XHFlowLayout;
import com.gallelor.reader.ui.database.SearchHistoryDao;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.util.DensityUtil;
import com.gallelor.reader.util.SystemBarHelper;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Search_Act extends Activity implements
		View.OnClickListener {

	@SuppressLint("HandlerLeak")
	Handler handler = new SearchHandler(this);

	/**
	 * Defaults sent with every search. They are package-private, so the listener classes given
	 * this activity can read or replace them.
	 */
	String searchType = "1";
	String typeName = "书名";
	private ImageView backImage;
	private LinearLayout historyContainer;
	private TextView searchButton;
	private EditText keywordInput;
	private TextView clearHistoryButton;
	ArrayList<String> recordTags = new ArrayList<String>();
	private ArrayList<String> historyKeywords = new ArrayList<String>();
	SearchHistoryDao searchDb;
	SearchHistoryAdapter historyAdapter;
	private List<TextView> tagViews = null;
	private XHFlowLayout historyFlow;
	private XHFlowLayout flowLayout;
	private ArrayList<NovelSearchState> keywordBeans = new ArrayList<NovelSearchState>();
	TextView historyTitle;
	private View popupContent;
	private SearchTypeAdapter popupAdapter;
	private ListView popupList;
	PopupWindow sortPopup;
	LoadingAnimDialog loadingDialog;
	HttpHandler<String> searchRequest;
	HttpHandler<String> historyRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_search_layout);
		SystemBarHelper.initSystemBar(this,
				R.color.app_main_color);
		initViews();

		searchDb = new SearchHistoryDao(this);
		// Created before any build method runs, so every tag view, whether from hot words or
		// history, is collected in one list.
		tagViews = new LinkedList<TextView>();

		loadHotWords();
	}

	/**
	 * Appends one NovelSearchState per database row, then copies the keywords into
	 * historyKeywords. Both lists only grow here, which is why onResume clears them first. The
	 * cursor is closed before the handler is notified.
	 */
	private void loadSearchHistory() {
		Cursor cursor = searchDb.querySearchHistory();

		while (cursor.moveToNext()) {
			NovelSearchState searchState = new NovelSearchState();
			searchState.setKeywords(cursor.getString(cursor
					.getColumnIndex("keywords")));
			keywordBeans.add(searchState);
		}

		cursor.close();

		for (int i = 0; i < keywordBeans.size(); i++) {
			historyKeywords.add(keywordBeans.get(i).getKeywords());
		}

		sendMsg();
	}

	/**
	 * Hands off through the handler with what = 10; SearchHandler decides what to do with it.
	 */
	public void sendMsg() {
		Message msg = Message.obtain();
		msg.what = 10;
		handler.sendMessage(msg);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Both lists are set at declaration and never reassigned, so the first branch always runs:
		// clear both, then reload, which keeps history from repeating on every resume.
		if (keywordBeans != null) {
			keywordBeans.clear();
			if (historyKeywords != null) {
				historyKeywords.clear();
				loadSearchHistory();
			} else {
				loadSearchHistory();
			}
		} else {
			loadSearchHistory();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void loadHotWords() {
		showLoading();
		HttpUtils http = new HttpUtils();
		// Posts with no parameters. The handle is kept so onDestroy can cancel it, and
		// SearchSuggestCallback receives the reply.
		historyRequest = http.send(HttpRequest.HttpMethod.POST, AppContext
				.getAppConfig().hotWordsUrl,
				new SearchSuggestCallback(this));

	}

	/**
	 * Adds one grey tag per entry of recordTags to flow_layout, with margins of 10 px on the sides
	 * and 5 px above and below. Each tag calls SearchHistoryClickListener with its own view.
	 */
	final void buildFlowTags() {

		historyFlow = (XHFlowLayout) this
				.findViewById(R.id.search_record_flow_layout);
		flowLayout = (XHFlowLayout) this.findViewById(R.id.flow_layout);

		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = 10;
		lp.rightMargin = 10;
		lp.topMargin = 5;
		lp.bottomMargin = 5;

		for (int i = 0; i < recordTags.size(); i++) {
			TextView view = new TextView(this);
			view.setText(recordTags.get(i));
			view.setTextColor(0xff8b8b8b);
			Drawable bgImg = getResources().getDrawable(
					R.drawable.flow_textview_bg);
			view.setBackgroundDrawable(bgImg);

			flowLayout.addView(view, lp);
			tagViews.add(view);
			view.setOnClickListener(new SearchHistoryClickListener(this, view));
		}
	}

	/**
	 * Makes the history area visible and adds one tag per keyword to the history layout. Each tag
	 * reports clicks to SearchButtonClickListener with its own view.
	 */
	final void buildHistoryTags() {
		historyContainer.setVisibility(View.VISIBLE);

		historyFlow = (XHFlowLayout) this
				.findViewById(R.id.search_record_flow_layout);

		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = 10;
		lp.rightMargin = 10;
		lp.topMargin = 5;
		lp.bottomMargin = 5;

		for (int i = 0; i < historyKeywords.size(); i++) {
			TextView view = new TextView(this);
			view.setText(historyKeywords.get(i));
			view.setTextColor(0xff8b8b8b);
			Drawable bgImg = getResources().getDrawable(
					R.drawable.flow_textview_bg);
			view.setBackgroundDrawable(bgImg);

			historyFlow.addView(view, lp);
			tagViews.add(view);
			view.setOnClickListener(new SearchButtonClickListener(this, view));
		}
	}

	private void initViews() {
		backImage = (ImageView) this.findViewById(R.id.goback_img);
		historyContainer = (LinearLayout) this
				.findViewById(R.id.search_record_ll);
		searchButton = (TextView) this.findViewById(R.id.search_tv);
		keywordInput = (EditText) this.findViewById(R.id.serach_et);
		clearHistoryButton = (TextView) this
				.findViewById(R.id.search_history_clean_tv);
		backImage.setOnClickListener(this);
		keywordInput.setOnClickListener(this);
		searchButton.setOnClickListener(this);

		clearHistoryButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback_img:
			this.finish();
			this.overridePendingTransition(R.anim.tran_pre_in,
					R.anim.tran_pre_out);
			break;
		case R.id.search_tv:
			// Only a non-blank keyword is searched. It is trimmed before being sent and saved, so
			// "  abc " is searched and stored as "abc".
			if (!"".equals(keywordInput.getText().toString().trim())&&keywordInput.getText().toString().trim()!=null){
         		Intent intent=new Intent();
				intent.setClass(Search_Act.this,Search_Result_Act.class);
				intent.putExtra("search_type",searchType);
				intent.putExtra("type_name",typeName);
				intent.putExtra("keyword",keywordInput.getText().toString().trim());
				// Saved with an empty second value before the result screen starts.
				searchDb.insertSearchData(keywordInput.getText().toString()
						.trim(), "");
				startActivity(intent);
				this.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
				this.finish();
			}else{
				ToastUtils.show(this,"请输入要搜索的关键词",Toast.LENGTH_SHORT);
			}

			break;
		case R.id.search_history_clean_tv:
			// Clears the database and both lists. buildHistoryTags then has nothing to add, and
			// the area it makes visible is hidden again on the next line.
			searchDb.clean();
			if (keywordBeans != null) {
				keywordBeans.clear();
				if (historyKeywords != null) {
					historyKeywords.clear();
					buildHistoryTags();
					historyContainer.setVisibility(View.GONE);
				}
			}
			break;

		default:
			break;
		}
	}

	private void showLoading() {
		loadingDialog = new LoadingAnimDialog(this, R.style.Dialog, "正在加载中");
		loadingDialog.show();
		loadingDialog.setOnCancelListener(new SearchCancelListener(this));
	}

	final void dismissLoading() {
		if (loadingDialog != null && !isFinishing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * The popup, its list and its three options are built on the first call and reused after that.
	 * Its width is a third of the display, and it drops 8 dp below the anchor, converted to pixels
	 * by DensityUtil.
	 */
	protected void showSortPopup(View view) {
		if (sortPopup == null) {
			popupContent = LayoutInflater.from(this).inflate(
					R.layout.popup_alert_unlogin, null);
			popupList = (ListView) popupContent.findViewById(R.id.lv_group);
			ArrayList<String> options = new ArrayList<String>();
			options.add("按书名");
			options.add("按作者");
			options.add("按其他");

			popupAdapter = new SearchTypeAdapter(this, options, 0);
			popupList.setAdapter(popupAdapter);
			sortPopup = new PopupWindow(popupContent,
					getWindowManager().getDefaultDisplay().getWidth() / 3,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// A background drawable plus focus lets a tap outside close the popup. The dismiss and
		// item listeners are reset on each show.
		sortPopup.setBackgroundDrawable(new BitmapDrawable());
		sortPopup.setFocusable(true);
		sortPopup.showAsDropDown(view, 0,
				DensityUtil.dip2px(Search_Act.this, 8.0F));
		sortPopup
				.setOnDismissListener(new SearchPopupDismissListener(this));

		popupList
				.setOnItemClickListener(new SearchTypeItemClickListener(this));

	}

	@Override
	protected void onDestroy() {
		// Cancels both requests if present; searchRequest is never assigned in this class.
		super.onDestroy();
		if (searchRequest != null) {
			searchRequest.cancel();
		}

		if (historyRequest != null) {
			historyRequest.cancel();
		}
	}
}
