/*
 * Lets the user write and post a review of a book. The book id comes from the bookId extra, and
 * the user id is read again from preferences on every onResume. The publish button runs
 * submitComment, which checks in order for a book id, non-empty content and a stored uid (opening
 * login if it's missing), then for a network connection. sendComment then shows a loading dialog
 * and posts the uid, book id, title and content; PublishedCommentsSubmitCallback handles the
 * reply, and dismissLoadingDialog closes the dialog.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

public class Published_Comments_Act extends MainBaseActivity {

	private String bookId;
	private Button publishButton;
	private EditText contentEdit;
	private String titleText;
	private String contentText;
	private EditText titleEdit;
	private LoadingAnimDialog loadingDialog;
	private String userId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_published_comments_layout);
		
		initTitleBar();
		initViews();
		// getExtras() returns null when the Intent has no extras.
		bookId = getIntent().getExtras().getString("bookId");
		initImageOptions();
	}
	private void initImageOptions() {
		
	}
	private void initViews() {
		titleEdit = (EditText) findViewById(R.id.comments_title_tv);
		contentEdit = (EditText) findViewById(R.id.comments_content_et);
		publishButton = (Button) findViewById(R.id.published_btn);
		publishButton.setOnClickListener(this);
	}
	/***
	 * 功能点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.published_btn:
			// 提交评论
			submitComment();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Read on every resume, so a login done on the login screen opened by submitComment is
		// picked up on return.
		userId = MyApp.getPreference("uid");
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	private void initTitleBar() {
		initTitleViews();
		setMiddleTitle("我要评论");
		setRightButtonVisible(true);
		setRightButtonVisible(true);
		setRightTitleVisible(true);
		setLeftClickListener(new PublishedCommentsBackClick(this));
		setRightTitleClickListener(new PublishedCommentsRefreshClick(this));
	}
	
	final void submitComment(){
		// Both fields are trimmed, so content of only whitespace counts as empty; the title may be
		// left empty.
		titleText = titleEdit.getText().toString().trim();
		contentText = contentEdit.getText().toString().trim();
		// The equals call is made on the literal, so a null bookId reaches the null test instead
		// of throwing.
		if ("".equals(bookId) || bookId == null) {
			ToastUtils.show(this,"参数缺失", 0);
		}else if ("".equals(contentText)) {
			ToastUtils.show(this,"亲,您还没写评论哦！", 0);
		}else if ("".equals(MyApp.getPreference("uid")) || MyApp.getPreference("uid") == null) {
			openLogin();
		}else {
			if (isNetworkAvailable()) {
				sendComment(titleText,contentText);
			} else {
				ToastUtils.show(
						this,
						getResources().getString(R.string.network_error), 0);
			}
		}
	}
	private void openLogin() {
		Intent it = new Intent();
		it.setClass(this, User_Login_Act.class);
		startActivity(it);
		overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
	}
	protected void sendComment(String title,String content) {
		// 打开等待框
		loadingDialog = new LoadingAnimDialog(this, R.style.Dialog, "添加书评中");
		loadingDialog.show();
		// Cancelable: the user can close the dialog with back.
		loadingDialog.setCancelable(true);

		HttpUtils hl = new HttpUtils();
		RequestParams bd = new RequestParams();
		bd.addBodyParameter("uid",userId);
		bd.addBodyParameter("bid",bookId); // 书籍Id
		bd.addBodyParameter("title",title); // 评论标题
		bd.addBodyParameter("content",content); // 评论内容体
		
		// The request handler is not kept, so nothing cancels this request when the screen closes.
		hl.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().publishCommentUrl,
				bd, new PublishedCommentsSubmitCallback(this));
	}
	final void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
}
