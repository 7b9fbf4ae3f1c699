/*
 * Confirms a paid chapter purchase. It shows the title, chapter list and prices, then on OK checks
 * network, login and balance before firing asynchronous xUtils POSTs: one purchase per chapter id,
 * one auto-renew toggle and one content download. The callbacks read the package-visible context,
 * novelId, chapters and callback fields. The download reply drives the rest: it saves content,
 * calls showDownloadNotification, openReader and BuyStateCallback.state, and finally calls
 * dismissLoading. None of the requests waits for another, so the download may finish before any
 * purchase reply.
 */
package com.gallelor.reader.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.NovelPager_Act;
import com.gallelor.reader.ui.User_Login_Act;
import com.gallelor.reader.ui.bean.ChapterInfo;
import com.gallelor.reader.ui.bean.SerializableNovel;
import com.gallelor.reader.util.FileStorage;
import com.gallelor.reader.util.NetworkUtil;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;

public class BuyChapterDialog extends Dialog implements
		android.view.View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private Button okButton;
	private Button cancelButton;
	private TextView titleText, orderText, priceText;
	private CheckBox downloadCheckBox, autoBuyCheckBox;
	private LoadingAnimDialog loadingDialog;
	/**
	 * Current price text used when MyApp.unreadCount is not positive.
	 */
	private String defaultPrice;
	private TextView priceTitleText;
	private TextView originalPriceText;
	/**
	 * Struck-through original price used when MyApp.downloadedCount is not positive; if it is null
	 * the text shows 0.
	 */
	private String fallbackPrice;
	/**
	 * Package-visible so the response callbacks can show toasts and start activities.
	 * openLoginActivity and openReader cast it to Activity, so it must be one.
	 */
	Context context;
	private String bookName;
	String novelId;
	private String chapterCount;
	private SerializableNovel novel;
	/**
	 * DownloadChaptersCallback walks this list to choose which returned chapters to save. Cancel
	 * clears it.
	 */
	List<ChapterInfo> chapters = new ArrayList<ChapterInfo>();
	/**
	 * Gets one buy request per element. The first element is also the chapter downloaded and
	 * opened, so openReader and the notification need the list non-empty.
	 */
	private List<Integer> chapterIds = new ArrayList<Integer>();
	/**
	 * Used only to build the order text in onCreate.
	 */
	private List<Integer> selectedChapterIds = new ArrayList<>();
	/**
	 * Holds "1" or "0", mirroring the auto-buy checkbox. With the default "0", OK sends the
	 * close-auto-buy request unless the box was ticked.
	 */
	private String autoBuyFlag = "0";
	/**
	 * Package-visible so DownloadChaptersCallback can report 1 after saving and opening, or 0 on
	 * failure.
	 */
	BuyStateCallback callback;

	public BuyChapterDialog(Context context, int theme, String bookName,
			String novelId, String chapterCount, SerializableNovel novel,
			List<Integer> selectedChapterIds, List<Integer> chapterIds,
			String defaultPrice, BuyStateCallback callback) {
		super(context, theme);
		this.context = context;
		this.bookName = bookName;
		this.novelId = novelId;
		this.chapterCount = chapterCount;
		this.novel = novel;
		this.selectedChapterIds = selectedChapterIds;
		this.chapterIds = chapterIds;
		this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_vip_buy_dialog_layout);
		initViews();
		// Ids [3, 5] become "3,5," and the trailing comma is then deleted, giving 第[3,5]章. The
		// size check keeps deleteCharAt from running on an empty buffer.
		if (selectedChapterIds.size() > 0) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < selectedChapterIds.size(); i++) {
				System.out.println(selectedChapterIds.get(i));
				sb.append(String.valueOf(selectedChapterIds.get(i)) + ",");
			}
			sb.substring(0, sb.lastIndexOf(","));
			sb.deleteCharAt(sb.length() - 1);
			orderText.setText("订购内容: 第[" + sb.toString() + "]章");
		}
	}

	private void initViews() {
		cancelButton = (Button) findViewById(R.id.cancle_bt);
		okButton = (Button) findViewById(R.id.ok_bt);
		titleText = (TextView) findViewById(R.id.title_tv);
		orderText = (TextView) findViewById(R.id.order_tv);
		priceText = (TextView) findViewById(R.id.price_tv);
		originalPriceText = (TextView) findViewById(R.id.orgin_price_tv);
		priceTitleText = (TextView) findViewById(R.id.price_title_tv);
		downloadCheckBox = (CheckBox) findViewById(R.id.download_cb);
		autoBuyCheckBox = (CheckBox) findViewById(R.id.auto_buy_cb);
		priceTitleText.setText("价        格: ");
		// Adds the strike-through flag so the original price reads as crossed out beside the
		// current price.
		originalPriceText.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		titleText.setText("小说标题: " + bookName);
		// The original price comes from MyApp.downloadedCount when it is positive, so 30 shows
		// 30酷读币. Otherwise fallbackPrice is used, otherwise 0.
		if (MyApp.downloadedCount > 0) {
			originalPriceText.setText(MyApp.downloadedCount + "酷读币");
		} else {
			if (fallbackPrice != null) {
				originalPriceText.setText(fallbackPrice + "酷读币");
			} else {
				originalPriceText.setText(0 + "酷读币");
			}
		}
		// The current price prefers a positive MyApp.unreadCount and otherwise falls back to
		// defaultPrice.
		if (MyApp.unreadCount > 0) {
			priceText.setText(MyApp.unreadCount + "酷读币");
		} else {
			priceText.setText(defaultPrice + "酷读币");
		}
		okButton = (Button) findViewById(R.id.ok_bt);
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		autoBuyCheckBox.setOnCheckedChangeListener(this);
		downloadCheckBox.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Cancel dismisses the dialog and empties chapters.
		case R.id.cancle_bt:
			this.dismiss();
			if (chapters != null) {
				chapters.clear();
			}
			break;
		case R.id.ok_bt:
			// Network type 0 is treated as no connection: nothing is sent and the dialog stays
			// open.
			if (NetworkUtil.getNetworkType(context) == 0) {
				ToastUtils.show(context,
						context.getResources()
								.getString(R.string.network_error),
						Toast.LENGTH_SHORT);// 网络不可用提示框
			} else {
				// An empty or missing uid opens the login screen and stops here. "".equals(null)
				// is false, so a null uid safely reaches the second test.
				if ("".equals(MyApp.getPreference("uid"))
						|| MyApp.getPreference("uid") == null) {
					openLoginActivity();
					return;
				}
				// Compares MyApp.downloadedCount, the same figure shown as the original price,
				// with the stored money preference. For example, 50 against 30 opens the recharge
				// prompt and stops. A missing or non-numeric money value makes Integer.valueOf
				// throw NumberFormatException.
				if (Integer.valueOf(MyApp.downloadedCount) > Integer
						.valueOf(MyApp.getPreference("money"))) {
					RechargePromptDialog dialog = new RechargePromptDialog(
							context, R.style.Dialog, "您的酷读币不够购买所选章节");
					dialog.setContentView(R.layout.dialog_delete_bookmark);
					dialog.show();
					return;
				}
				// Exactly one auto-renew request is sent per OK press, matching the checkbox state
				// at that moment.
				if (autoBuyFlag.equals("1")) {// 同意开启续订功能
					enableAutoRenew();
				} else if (autoBuyFlag.equals("0")) {
					disableAutoRenew();
				}
				// Sends one buy request per chapter id, each with its own AccountStatusCallback.
				// An empty list sends none but still requests the download.
				for (int i = 0; i < chapterIds.size(); i++) {
					buyChapter(String.valueOf(chapterIds.get(i)));
				}
				// The download is sent straight after the purchases, without waiting for their
				// replies.
				downloadChapters();
			}
			break;
		}
	}

	/**
	 * 进入登录界面
	 */
	private void openLoginActivity() {
		Intent intent = new Intent();
		intent.setClass(context, User_Login_Act.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.tran_next_in,
				R.anim.tran_next_out);
	}

	/**
	 * 章节购买
	 */
	private void buyChapter(String chapterId) {
		// Posts uid, book id and a single chapter id as cid_list. The reply is used only for the
		// account-abnormal toast.
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", MyApp.getPreference("uid"));
		params.addBodyParameter("bid", novelId);
		params.addBodyParameter("cid_list", chapterId);
		httpUtils.send(HttpMethod.POST, AppContext.getAppConfig().buyChapterUrl,
				params, new AccountStatusCallback(this));
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		// The download checkbox has no effect on what OK does.
		case R.id.download_cb:
			if (downloadCheckBox.isChecked()) {

			} else {

			}
			break;
		case R.id.auto_buy_cb:
			if (autoBuyCheckBox.isChecked()) {
				autoBuyFlag = "1";
			} else {
				autoBuyFlag = "0";
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 同意开启续订功能
	 */
	private void enableAutoRenew() {
		// Posts uid, the app config token as app_uid, and the book id. disableAutoRenew posts the
		// same fields to closeAutoBuyUrl.
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", MyApp.getPreference("uid"));
		params.addBodyParameter("app_uid", AppContext.getAppConfig()
				.getToken());
		params.addBodyParameter("bid", novelId);
		httpUtils.send(HttpMethod.POST, AppContext.getAppConfig().openAutoBuyUrl,
				params, new AutoRenewEnableCallback(this));
	}

	/**
	 * 取消开启续订功能
	 */
	private void disableAutoRenew() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", MyApp.getPreference("uid"));
		params.addBodyParameter("app_uid", AppContext.getAppConfig()
				.getToken());
		params.addBodyParameter("bid", novelId);
		httpUtils.send(HttpMethod.POST, AppContext.getAppConfig().closeAutoBuyUrl,
				params, new AutoRenewDisableCallback(this));
	}

	/**
	 * 获取所选章节
	 */
	private void downloadChapters() {
		// The loader is shown before sending, and DownloadChaptersCallback closes it on success
		// and on failure.
		showDialog();
		// Only the first chapter id is requested; if the list is empty, chapterId stays null.
		String chapterId = null;
		if (this.chapterIds.size() > 0) {
			chapterId = String.valueOf(this.chapterIds.get(0));
		}
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", MyApp.getPreference("uid"));
		params.addBodyParameter("bid", novelId);
		params.addBodyParameter("cid_list", chapterId);
		httpUtils.send(HttpMethod.POST, AppContext.getAppConfig().chapterContentUrl,
				params, new DownloadChaptersCallback(this));
	}

	/**
	 * Opens the reader on the first bought chapter, with filePath set to the download directory
	 * plus novelcache/<novelId>/ and the novel passed as a serializable extra. It sets isLocalFile
	 * to true before starting. chapterIds.get(0) throws if the list is empty.
	 */
	final void openReader() {
		FileStorage fs = FileStorage.getInstance();
		String filePath = fs.getDownloadFile() + "novelcache/" + novelId;
		Intent intent = new Intent(context, NovelPager_Act.class);
		intent.putExtra("filePath", filePath + "/");
		intent.putExtra("novelId", novelId);
		intent.putExtra("bookName", bookName);
		intent.putExtra("chapterCounts", chapterCount);
		intent.putExtra("chapterId", String.valueOf(chapterIds.get(0)));
		Bundle bundle = new Bundle();
		bundle.putSerializable("novelObj", novel);
		intent.putExtras(bundle);
		MyApp.putPreference("isLocalFile", true);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.tran_next_in,
				R.anim.tran_next_out);
	}

	/**
	 * 显示正在下载的进度框
	 */
	public void showDialog() {
		// setCancelable(false) stops the back key from closing the loader, so only dismissLoading
		// ends it.
		loadingDialog = new LoadingAnimDialog(context, R.style.Dialog,
				"正在下载购买章节···");
		loadingDialog.show();
		loadingDialog.setCancelable(false);
	}

	protected void dismissLoading() {
		// The null check and reset make repeated calls harmless.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * 系统状态栏通知
	 */
	final void showDownloadNotification() {
		// Closes the purchase dialog first, then posts notification id 0, whose tap intent carries
		// the same extras as openReader. FLAG_UPDATE_CURRENT replaces the extras of an earlier
		// pending intent with request code 0. Reusing id 0 replaces any earlier notification, and
		// FLAG_AUTO_CANCEL removes it once it is tapped.
		this.dismiss();
		NotificationManager mManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		CharSequence tickerText = "《" + bookName + "》";
		long when = System.currentTimeMillis();
		Notification notification = new Notification(R.drawable.app_icon,
				tickerText, when);

		CharSequence contentTitle = "《" + bookName + "》";
		CharSequence contentText = "所选章节已经下载完成,点击阅读。";
		FileStorage fs = FileStorage.getInstance();
		String filePath = fs.getDownloadFile() + "novelcache/" + novelId;
		Intent intent = new Intent(context, NovelPager_Act.class);
		intent.putExtra("filePath", filePath + "/");
		intent.putExtra("novelId", novelId);
		intent.putExtra("bookName", bookName);
		intent.putExtra("chapterCounts", chapterCount);
		intent.putExtra("chapterId", String.valueOf(chapterIds.get(0)));
		Bundle bundle = new Bundle();
		bundle.putSerializable("novelObj", novel);
		intent.putExtras(bundle);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		notification
				.setLatestEventInfo(context, contentTitle, contentText,
						contentIntent);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		mManager.notify(0, notification);
	}

	/**
	 * 购买章节返回帐户状态回调
	 * 
	 */
	public interface BuyStateCallback {
		/**
		 * 1：购买成功，0：失败
		 * 
		 * @param status
		 */
		void state(int status);
	}
}
