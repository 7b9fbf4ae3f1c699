/*
 * Shown when a paid chapter has not been bought. It reads book and chapter details from intent
 * extras and displays the chapter title with a buy button. The button routes by book_type: type
 * "3" opens Buy_Pandect_Act with the book's cover, author and intro, and any other type opens
 * BuyList_Act with the chapter id. Both routes finish this screen. The back key instead returns
 * result code 1001 to the caller, carrying notice text for the locked chapter.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gallelor.reader.R;
import com.umeng.analytics.MobclickAgent;

/* *VIP章节未购买提示界面 */
public class UnReadable_Act extends MainBaseActivity {
	private String novelId;
	private Button buyButton;
	private Intent intent;
	private String bookName;
	private String chapterId;
	private String chapterTitle;
	private TextView titleView3;
	private String chapterCounts;
	private String bookType;
	private String cover;
	private String authorName;
	private String novelIntro;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unreadable_buy);
		// These four extras are read through getExtras(), which needs a non-null bundle. The later
		// extras use getStringExtra, which gives null for a missing key.
		bookName = getIntent().getExtras().getString("bookName");
		novelId = getIntent().getExtras().getString("novelId");
		chapterId = getIntent().getExtras().getString("chapterId");
		chapterTitle = getIntent().getExtras().getString("chapterTitle");
		chapterCounts = getIntent().getStringExtra("chapterCounts");
		bookType = getIntent().getStringExtra("book_type");
		cover = getIntent().getStringExtra("cover");
		authorName = getIntent().getStringExtra("authorname");
		novelIntro = getIntent().getStringExtra("novelintro");
		initTitleBar();
		initImageOptions();
		// titleView3 is only bound in initImageOptions, so this must come after that call.
		titleView3.setText(chapterTitle);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);// 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);// 统计时长
	}

	/* *初始化全部控件视图 */
	private void initImageOptions() {
		buyButton = (Button) findViewById(R.id.buy_bt);
		titleView3 = (TextView) findViewById(R.id.chapterlock_title_tv);
		// The activity itself is the click listener, and onClick dispatches on the view id.
		buyButton.setOnClickListener(this);
	}

	/* *初始化标题 */
	private void initTitleBar() {
		initTitleViews();
		setMiddleTitle(bookName);
		setRightButtonVisible(true);
		setRightButtonVisible(true);
		setRightTitleVisible(true);
		setLeftClickListener(new UnReadableActBackListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buy_bt:
			// Putting the constant first means a null bookType falls into the chapter-list branch
			// instead of throwing.
			if ("3".equals(bookType)) {
				intent = new Intent(this, Buy_Pandect_Act.class);
				intent.putExtra("novelId", novelId);
				intent.putExtra("title", "书籍购买");
				intent.putExtra("chapterCounts", chapterCounts);
				intent.putExtra("bookName", bookName);
				intent.putExtra("cover", cover);
				intent.putExtra("authorname", authorName);
				intent.putExtra("novelintro", novelIntro);
				startActivity(intent);
				// Finishing right after the start keeps this screen off the back stack, so leaving
				// the purchase screen does not come back here.
				finish();
				overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
			} else {
				intent = new Intent(this, BuyList_Act.class);
				intent.putExtra("novelId", novelId);
				intent.putExtra("bookName", bookName);
				intent.putExtra("chapterId", chapterId);
				intent.putExtra("chapterCounts", chapterCounts);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
			}
			break;
		}
	}

	/* * 按返回键时回到阅读视图 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// 表示按返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnToReader();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/* *从付费视图返回到阅读视图 */
	private void returnToReader() {
		Intent intent = new Intent(this, NovelPager_Act.class);
		String temp = "\r\n\r\n";
		// Example: the text is the chapter title, two CRLF line breaks, then the notice that the
		// chapter is VIP and must be bought. The reader receives it as initContent.
		String message = chapterTitle + temp + "该章节是VIP章节，请购买后阅读";
		intent.putExtra("initContent", message);
		intent.putExtra("currentChapterId", chapterId);
		intent.putExtra("chapterTitle", chapterTitle);
		// The caller must check for result code 1001. finish() delivers the result along with the
		// chapter id and title.
		setResult(1001, intent);
		finish();
		overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}
}
