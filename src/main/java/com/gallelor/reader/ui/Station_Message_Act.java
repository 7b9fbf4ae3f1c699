/*
 * Lists the user's in-site messages with paging, pull-to-refresh and bulk actions. The selection
 * lives in the shared MyApp.bookList, which onCreate empties first. The select-all button toggles
 * the adapter. The mark-read button joins the selected ids with commas and posts them with the uid
 * and token, while delete first asks for confirmation in a StationMsgDialog. Each request shows a
 * cancelable loading dialog and stores its handler in messageRequest, and the callback and
 * listener classes take this activity to reach its fields and methods.
 */
package com.gallelor.reader.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.StationMsgAdapter;
import com.gallelor.reader.ui.bean.MessageInfo;
import com.gallelor.reader.ui.custom.XHRefreshRecyclerView;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.ui.dialog.StationMsgDialog;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class Station_Message_Act extends MainBaseActivity {

	private TextView allTextView, readTextView, deleteTextView;
	XHRefreshRecyclerView messageList;
	StationMsgAdapter messageAdapter;
	private String userId;
	LoadingAnimDialog loadingDialog;
	HttpHandler<String> messageRequest;
	/**
	 * Paging position sent by loadMessages; nothing in this class changes it.
	 */
	int offset = 0;
	ArrayList<MessageInfo> messages = new ArrayList<MessageInfo>();

	public static final int MODE_LOAD_MORE = 0;
	public static final int MODE_REFRESH = 1;
	/**
	 * Static, so one value is shared by all instances; finishRefresh resets it to MODE_LOAD_MORE.
	 */
	public static int loadMode = MODE_LOAD_MORE;
	private SwipeRefreshLayout refreshLayout;

	/**
	 * True means the next tap selects everything; each tap flips it and swaps the button label.
	 */
	private boolean allSelectedFlag = true;

	List<String> pendingIds = new ArrayList<String>();
	SparseBooleanArray selectedStates = new SparseBooleanArray();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_station_message_layout);
		initTitleBar();
		initImageOptions();

		// MyApp.bookList is a process-wide list used here to hold the selected messages, so
		// leftovers from another screen are cleared before anything can be selected.
		MyApp.bookList.clear();
		userId = MyApp.getPreference("uid");
		if (isNetworkAvailable()) {

			loadMessages(true);
		} else {
			ToastUtils.show(Station_Message_Act.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
		}
	}

	private void initImageOptions() {
		allTextView = (TextView) findViewById(R.id.station_msg_all_tv);
		readTextView = (TextView) findViewById(R.id.station_msg_reader_tv);
		deleteTextView = (TextView) findViewById(R.id.station_msg_delete_tv);

		refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.station_message_swiperefreshlayout);
		messageList = (XHRefreshRecyclerView) this.findViewById(R.id.station_message_listview);

		allTextView.setOnClickListener(this);
		readTextView.setOnClickListener(this);
		deleteTextView.setOnClickListener(this);

		refreshLayout.setColorSchemeResources(R.color.button_color, R.color.button_color, R.color.button_color, R.color.button_color);
		refreshLayout.setOnRefreshListener(new StationMessageRefreshListener(this));

		this.messageList.setInterface(new StationMessageLoadMoreListener(this));
		this.messageList.setOnItemClickListener(new StationMessageItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.station_msg_all_tv:
			// With no messages loaded, the selection is left alone and a toast is shown.
			if (messages.size() > 0) {
				if (allSelectedFlag) {
					allTextView.setText("全选/反选");
					allSelectedFlag = false;
					this.messageAdapter.selectAll();
					this.messageAdapter.notifyDataSetChanged();
				} else {
					allTextView.setText("反选/全选");
					allSelectedFlag = true;
					this.messageAdapter.cancleAll();
					this.messageAdapter.notifyDataSetChanged();
				}
			} else {
				ToastUtils.show(Station_Message_Act.this, "暂无系统消息", Toast.LENGTH_SHORT);
			}
			break;
		case R.id.station_msg_reader_tv:
			// A loaded list and a non-empty selection are both required before any request is
			// sent.
			if (messages.size() > 0) {
				if (MyApp.bookList.size() > 0) {
					// Appends "id," for each selected item; ids 3 and 7 give "3,7,".
					StringBuilder sb = new StringBuilder();
					for (int i = 0; i < MyApp.bookList.size(); i++) {
						sb.append(MyApp.bookList.get(i).getMsgId() + ",");
					}
					String messageIds = sb.substring(0, sb.lastIndexOf(","));
					// Drops the trailing comma, so "3,7," becomes "3,7"; the size check above
					// guarantees at least one comma to remove.
					sb.deleteCharAt(sb.length() - 1);
					// An empty result, such as one selected item with an empty id, skips the
					// request without a toast.
					if (!"".equals(sb.toString())) {
						if (isNetworkAvailable()) {
							markMessagesRead(sb.toString());
						} else {
							ToastUtils.show(Station_Message_Act.this, getResources().getString(R.string.network_error),
									Toast.LENGTH_SHORT);
						}
					}

				} else {
					ToastUtils.show(Station_Message_Act.this, "请选择要标记的消息", Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils.show(Station_Message_Act.this, "暂无系统消息", Toast.LENGTH_SHORT);
			}
			break;
		case R.id.station_msg_delete_tv:
			if (messages.size() > 0) {
				if (MyApp.bookList.size() > 0) {
					// Deletion goes through a confirmation dialog whose listener receives this
					// activity; this click deletes nothing directly.
					new StationMsgDialog(this, R.style.Dialog, new StationMessageDeleteConfirmListener(this)).show();
				} else {
					ToastUtils.show(Station_Message_Act.this, "请选择要删除的条目", Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils.show(Station_Message_Act.this, "暂时没有消息记录", Toast.LENGTH_SHORT);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Posts the ids with the uid, read from preferences on each call rather than from userId, and
	 * the token; StationMessageSimpleCallback handles the reply.
	 */
	protected void deleteMessages(String messageIds) {
		showLoadingDialog();
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", MyApp.getPreference("uid"));
		params.addBodyParameter("ids", messageIds);
		params.addBodyParameter("app_uid", AppContext.getAppConfig().getToken());

		messageRequest = httpUtils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().deleteMessageUrl, params,
				new StationMessageSimpleCallback(this));

	}

	/**
	 * Sends the same body as deleteMessages, but to readMessageUrl, and StationMessageSendCallback
	 * handles the reply.
	 */
	private void markMessagesRead(String messageIds) {
		showLoadingDialog();
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", MyApp.getPreference("uid"));
		params.addBodyParameter("ids", messageIds);
		params.addBodyParameter("app_uid", AppContext.getAppConfig().getToken());

		messageRequest = httpUtils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().readMessageUrl, params,
				new StationMessageSendCallback(this));
	}

	/**
	 * Requests 20 unread messages (read=0) from the current offset; isFirst is not sent, but is
	 * passed to StationMessageListCallback along with this activity.
	 */
	final void loadMessages(boolean isFirst) {
		showLoadingDialog();
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", userId);
		params.addBodyParameter("app_uid", AppContext.getAppConfig().getToken());
		params.addBodyParameter("page_size", "20");
		params.addBodyParameter("offset", String.valueOf(offset));
		params.addBodyParameter("read", "0");

		messageRequest = httpUtils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().messageListUrl, params,
				new StationMessageListCallback(this, isFirst));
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
	 * Each call builds a new dialog and overwrites the field, so dismissLoadingDialog can close
	 * only the most recent one.
	 */
	private void showLoadingDialog() {
		loadingDialog = new LoadingAnimDialog(this, R.style.Dialog, "正在加载中");
		loadingDialog.show();
		loadingDialog.setCancelable(true);
		loadingDialog.setOnCancelListener(new StationMessageCancelListener(this));
	}

	final void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Ends a load of either kind: it stops the refresh spinner, re-enables pull-to-refresh and
	 * tells the list its load has finished.
	 */
	final void finishRefresh() {
		loadMode = MODE_LOAD_MORE;
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
			refreshLayout.setEnabled(true);
		}
		messageList.loadComplete();
	}

	private void initTitleBar() {
		initTitleViews();
		setMiddleTitle("站内消息");
		setRightButtonVisible(true);
		setRightButtonVisible(true);
		setRightTitleVisible(true);
		setLeftClickListener(new StationMessageBackListener(this));
	}

	@Override
	protected void onDestroy() {
		// Only the latest request handler is kept, so only that request is cancelled.
		if (messageRequest != null) {
			messageRequest.cancel();
		}
		super.onDestroy();
	}
}
