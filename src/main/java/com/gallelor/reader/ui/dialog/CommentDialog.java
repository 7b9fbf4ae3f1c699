/*
 * Dialog for writing a comment on a book and posting it. onCreate reads the stored uid and user
 * name, onClick requires a network and non-blank content, and submitComment shows a loading dialog
 * and posts the form; CommentCallback then hides the loading dialog through hideLoading and
 * decides whether to close. The title may be empty, since only the content is checked.
 */
package com.gallelor.reader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.util.NetworkUtil;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

public class CommentDialog extends Dialog implements View.OnClickListener {

	private TextView userNameTv;
	private EditText titleEt, contentEt;
	private Button submitBtn;

	Context context;
	private String uid, bookId, userName;
	/**
	 * Set by showLoading and cleared by hideLoading, so null means no loading dialog is shown.
	 */
	LoadingAnimDialog loadingDialog;

	public CommentDialog(Context mContext, int theme, String bookId) {
		super(mContext, theme);
		this.context = mContext;
		this.bookId = bookId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comments_book_dialog_layout);
		initViews();
		// uid and userName are read once at creation, so a login made while the dialog is open is
		// not picked up.
		uid = MyApp.getPreference("uid");
		userName = MyApp.getPreference("userName");
		userNameTv.setText(userName);
	}

	private void initViews() {
		userNameTv = (TextView) findViewById(R.id.user_tv);
		titleEt = (EditText) findViewById(R.id.comments_title_tv);
		contentEt = (EditText) findViewById(R.id.comment_content_et);
		submitBtn = (Button) findViewById(R.id.comment_submit_btn);
		submitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.comment_submit_btn:
			if (NetworkUtil.getNetworkType(context) != 0) {
				// Content is trimmed only for this check; the untrimmed text is what gets posted.
				if (!"".equals(contentEt.getText().toString().trim())) {
					submitComment();
				} else {
					ToastUtils.show(context, "评论内容不能为空", 0);
				}
			} else {
				ToastUtils.show(context, context.getResources().getString(R.string.network_error), 0);
			}
			break;

		}
	}

	private void submitComment() {
		showLoading();
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("app_uid", AppContext.getAppConfig().getToken());
		params.addBodyParameter("bid", bookId);
		params.addBodyParameter("title", titleEt.getText().toString());
		params.addBodyParameter("content", contentEt.getText().toString());
		// source is always sent as the fixed string "2", and app_uid carries the app config token
		// next to the uid.
		params.addBodyParameter("source", "2");
		httpUtils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().commentUrl, params, new CommentCallback(this));
	}

	private void showLoading() {
		loadingDialog = new LoadingAnimDialog(context, R.style.Dialog, "正在评论");
		loadingDialog.show();
	}

	/**
	 * Package-private so the callback can call it; the null check makes a repeated call do
	 * nothing.
	 */
	final void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

}
