/*
 * Confirmation dialog for adding a book to the user's collection, driving a two-step request
 * chain. OK first requires a network and a stored uid; with no uid it opens the login screen,
 * otherwise checkInShelf posts uid and book id, CollectCheckCallback calls collectBook only when
 * the book is not yet on the shelf, and CollectCallback reports the result through
 * CollectListener. Cancel reports 0 at once. The context must be an Activity, because goLogin
 * casts it to set the transition animation.
 */
package com.gallelor.reader.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.User_Login_Act;
import com.gallelor.reader.util.NetworkUtil;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

//加入收藏的对话框
public class CollectDialog extends Dialog implements
		android.view.View.OnClickListener {

	Context context;
	CollectListener listener;
	private Button cancelBtn, okBtn;
	private String bookId, chapterId;
	String userId;

	public CollectDialog(Context mContext, int theme, String bookId,
			String userId, String chapterId, CollectListener listener) {
		super(mContext, theme);
		this.context = mContext;
		this.bookId = bookId;
		this.userId = userId;
		this.listener = listener;
		this.chapterId = chapterId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection_dialog);
		initViews();
	}

	private void initViews() {
		cancelBtn = (Button) findViewById(R.id.cancle_btn);
		okBtn = (Button) findViewById(R.id.ok_btn);
		cancelBtn.setOnClickListener(this);
		okBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cancle_btn:
			listener.backFlag(0);
			this.dismiss();
			break;
		case R.id.ok_btn:
			// A network type of 0 is treated as no connection; the dialog then closes without
			// calling the listener.
			if (NetworkUtil.getNetworkType(context) != 0) {
				if ("".equals(MyApp.getPreference("uid"))
						|| MyApp.getPreference("uid") == null) {
					// The dialog stays open behind the login screen and no listener callback is
					// made.
					goLogin();
				} else {
					checkInShelf();
				}
			} else {
				ToastUtils.show(context, R.string.network_error, 0);
				this.dismiss();
			}

			break;
		}
	}

	private void goLogin() {
		Intent intent = new Intent();
		intent.setClass(context, User_Login_Act.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.tran_next_in,
				R.anim.tran_next_out);
	}

	private void checkInShelf() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		// The check sends the stored uid, and its callback hands the same to collectBook.
		params.addBodyParameter("uid",
				MyApp.getPreference("uid"));
		params.addBodyParameter("bid", bookId);
		httpUtils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().shelfCheckUrl, params,
				new CollectCheckCallback(this));
	}

	/**
	 * Package-private so CollectCheckCallback can call it; it also sends the chapter id, which the
	 * check request leaves out.
	 */
	final void collectBook(String user) {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", user);
		params.addBodyParameter("bid", bookId);
		params.addBodyParameter("cid", chapterId);

		httpUtils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().collectUrl, params,
				new CollectCallback(this));
	}

	public interface CollectListener {
		public void backFlag(int type);
	}

}
