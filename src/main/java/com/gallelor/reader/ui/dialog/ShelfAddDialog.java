/*
 * Offers to add the current book to the user's favourites, with an option not to ask again. The
 * constructor stores the book's id, name, author, cover, intro, chapter id, fee and time text in
 * package-private fields. Confirming runs AddToShelfTask with this dialog; declining closes both
 * the dialog and the host activity. Ticking the checkbox saves a preference.
 */
package com.gallelor.reader.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.ChapterContent;

import java.util.List;

/**
 * <h1>弹窗</h1> <br/>
 */
public class ShelfAddDialog extends Dialog implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	private List<ChapterContent> bookList;
	private CheckBox noNoticeCheckBox;
	private TextView messageView;
	Activity activity;
	
	/**
	 * Package-private so AddToShelfTask, which is handed this dialog, can read the book's details.
	 */
	String bookId;
	String bookName;
	String authorName;
	String cover;
	String intro;
	String chapterId;
	String fee;
	
	String timeText;
	Dialog chapterInfo;
	private int themeRes;

	/**
	 * This constructor leaves all the book fields null. Only the longer one supplies what
	 * AddToShelfTask reads.
	 */
	public ShelfAddDialog(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	public ShelfAddDialog(Activity activity, int themeRes,String bookId,String bookName,String authorName,String cover,String intro,String chapterId,String fee,
			String timeText) {
		super(activity, themeRes);
		this.activity = activity;
		this.bookId = bookId;
		this.bookName = bookName;
		this.authorName = authorName;
		this.cover = cover;
		this.intro = intro;
		this.chapterId = chapterId;
		this.fee = fee;
		this.timeText=timeText;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button okButton = (Button) findViewById(R.id.ok_bt);
		Button cancelButton = (Button) findViewById(R.id.cancle_bt);
		TextView deleteTv = (TextView) findViewById(R.id.delete_tv);
		noNoticeCheckBox = (CheckBox) findViewById(R.id.no_notice_cb);
		TextView noNoticeTv = (TextView) findViewById(R.id.no_notice_tv);

		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		okButton.setText("加入收藏");
		cancelButton.setText("下次再说");
		deleteTv.setText("加入收藏夹就可以在电脑上看了");
		noNoticeCheckBox.setVisibility(View.VISIBLE);
		noNoticeTv.setVisibility(View.VISIBLE);
		
		noNoticeCheckBox.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok_bt:
			// The dialog stays open here. Closing it and leaving the screen are not done in this
			// method.
			executeTask();
			break;
		case R.id.cancle_bt:
			// Declining also finishes the host activity, so the user leaves the screen that showed
			// the prompt.
			dismiss();
			activity.finish();
			break;
		default:
			break;
		}
	}


	protected void executeTask() {
		new AddToShelfTask(this).execute();
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.no_notice_cb:
			// Only a tick is saved, as true under isnoticeNovelColl. Unticking writes nothing, so
			// once set the preference stays true.
			if (noNoticeCheckBox.isChecked()) {
				MyApp.putPreference("isnoticeNovelColl", true);
			}
			break;
		default:
			break;
		}
	}

}
