/*
 * Shows a chapter-purchase confirmation for a novel, built from intent extras. It displays the
 * title, the chapters being ordered, the price and a struck-through original price, plus download
 * and auto-buy check boxes. Confirming compares MyApp.downloadedCount with the stored "money"
 * preference. If the balance covers it, the novel id and the chapter ids from chapterIdList are
 * posted to the buy-order URL and VipBuyDownloadHandler handles the reply; otherwise a recharge
 * prompt opens. showDownloadNotification closes the screen and posts a notification that opens
 * NovelPager_Act.
 */
package com.gallelor.reader.ui;

import android.app.Activity;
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

import com.gallelor.reader.AppContext;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.ChapterInfo;
import com.gallelor.reader.ui.bean.SerializableNovel;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.ui.dialog.RechargePromptDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements both the click and the check-change listener, so this one activity handles its
 * buttons and its check boxes.
 */
public class VipBuyOrder_Act extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	protected static final String TAG = "VipBuyOrder_Act";
	/**
	 * 购买小说ID
	 */
	String novelId;
	/**
	 * 开始章节ID
	 */
	private String chapterId;
	/**
	 * 需要缓存的小说名称
	 */
	private String bookName;
	/**
	 * Price text shown when MyApp.unreadCount is not positive.
	 */
	private String point;
	/**
	 * 批量购买章节数
	 */
	private int[] chapterArr;
	/**
	 * 全部章节数
	 */
	String chapterCounts;
	/**
	 * Original price, shown struck through when MyApp.downloadedCount is not positive; a null
	 * value shows as 0.
	 */
	private String originPoint;
	/**
	 * 是否已经为订阅
	 */
	private String isSub;
	private String lastChapterId;

	private String pendingValue;

	/**
	 * 自动购买标识，默认为"0",选中自动购买为"1"
	 */
	private String autoBuyFlag = "0";
	private boolean autoBuyEnabled = false;
	/**
	 * 取消按钮
	 */
	private Button cancelBtn;
	/**
	 * 确认按钮
	 */
	private Button okBtn;
	/**
	 * 缓存小说名称
	 */
	private TextView titleTv;
	/**
	 * 订购内容文本:如第几章
	 */
	private TextView orderTv;
	/**
	 * 价格TextView
	 */
	private TextView priceTv;
	/**
	 * 缓存复选框
	 */
	private CheckBox downloadCb;
	/**
	 * 自动购买复选框
	 */
	private CheckBox autoBuyCb;
	private TextView priceTitleTv;
	private TextView originPriceTv;
	private Intent intent;
	/**
	 * 加载框
	 */
	private LoadingAnimDialog loadingDialog;
	private SerializableNovel novel;
	/**
	 * Starts as "1", but onCreate replaces it with the sourceFrom extra, which is null when that
	 * extra is absent.
	 */
	private String sourceFrom = "1";
	private boolean isFree;
	private List<Integer> downloadList;
	private HttpHandler<String> httpHandler;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_vip_buy);
		bookName = getIntent().getExtras().getString("bookName");
		chapterId = getIntent().getExtras().getString("chapterId");
		// The extra's key is spelled "orignPoint", so callers must use that exact key.
		originPoint = getIntent().getExtras().getString("orignPoint");
		isSub = getIntent().getExtras().getString("isSub");
		point = getIntent().getExtras().getString("point");
		novelId = getIntent().getExtras().getString("novelId");
		chapterCounts = getIntent().getExtras().getString("chapterCounts");
		novel = (SerializableNovel) getIntent().getSerializableExtra("novelObj");
		// arr is optional; when it is absent, the order line shows chapterId instead.
		chapterArr = getIntent().getExtras().getIntArray("arr");
		downloadList = getIntent().getIntegerArrayListExtra("downloadList");
		sourceFrom = getIntent().getExtras().getString("sourceFrom");
		isFree = getIntent().getExtras().getBoolean("isTheNovelFree", false);
		initViews();
		// Read after initViews, because the view setup does not use the chapter entries.
		chapterInfos = (List<ChapterInfo>) getIntent().getSerializableExtra("chapterIdList");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void initViews() {
		cancelBtn = (Button) findViewById(R.id.cancle_bt);
		okBtn = (Button) findViewById(R.id.ok_bt);
		titleTv = (TextView) findViewById(R.id.title_tv);
		orderTv = (TextView) findViewById(R.id.order_tv);
		priceTv = (TextView) findViewById(R.id.price_tv);
		originPriceTv = (TextView) findViewById(R.id.orgin_price_tv);
		priceTitleTv = (TextView) findViewById(R.id.price_title_tv);
		downloadCb = (CheckBox) findViewById(R.id.download_cb);
		autoBuyCb = (CheckBox) findViewById(R.id.auto_buy_cb);
		priceTitleTv.setText("价        格: ");
		// Sets strike-through together with anti-aliasing, so the original price appears crossed
		// out.
		originPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		titleTv.setText("小说标题: " + bookName);
		// An already-subscribed book ("true") starts with auto-buy checked and the flag "1". This
		// happens before the check-change listener is attached, so onCheckedChanged does not fire
		// here.
		if (isSub != null && "true".equals(isSub)) {
			autoBuyCb.setChecked(true);
			autoBuyFlag = "1";
		}
		// A positive MyApp.downloadedCount overrides the original price; for example, 120 shows as
		// 120 coins whatever originPoint holds.
		if (MyApp.downloadedCount > 0) {
			originPriceTv.setText(MyApp.downloadedCount + "酷读币");
		} else {
			if (originPoint != null) {
				originPriceTv.setText(originPoint + "酷读币");
			} else {
				originPriceTv.setText("0酷读币");
			}
		}
		if (chapterArr != null) {
			// Arrays.toString produces bracketed text, so {3,4} is shown as "[3, 4]" inside the
			// order line.
			orderTv.setText("订购内容: " + "第" + Arrays.toString(chapterArr) + "章");
		} else {
			orderTv.setText("订购内容: " + "第" + chapterId + "章");
		}
		// The actual price follows the same override rule, with MyApp.unreadCount taking
		// precedence over point.
		if (MyApp.unreadCount > 0) {
			priceTv.setText(MyApp.unreadCount + "酷读币");
		} else {
			priceTv.setText(point + "酷读币");
		}
		// Novels that are free today hide the price and show a limited-free label instead.
		if (isFree) {
			priceTv.setVisibility(View.GONE);
			TextView freeNovelTv = (TextView) findViewById(R.id.free_novel_tv);
			freeNovelTv.setText("(今日限免)");
			freeNovelTv.setVisibility(View.VISIBLE);
		}
		okBtn = (Button) findViewById(R.id.ok_bt);
		cancelBtn.setOnClickListener(this);
		okBtn.setOnClickListener(this);
		autoBuyCb.setOnCheckedChangeListener(this);
		downloadCb.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancle_bt:
			finish();
			break;
		case R.id.ok_bt:
			// The purchase goes ahead when downloadedCount is at most the "money" balance. For
			// example, 80 against 100 submits the order, while 120 against 100 opens the recharge
			// prompt.
			if (Integer.valueOf(MyApp.downloadedCount) <= Integer.valueOf(MyApp.getPreference("money"))) {
				submitOrder();
			} else {
				RechargePromptDialog rechargeDialog = new RechargePromptDialog(this, R.style.Dialog, "您的酷读币不够购买所选章节");
				// The recharge prompt reuses the dialog_delete_bookmark layout.
				rechargeDialog.setContentView(R.layout.dialog_delete_bookmark);
				rechargeDialog.show();
			}
			break;
		}
	}

	/**
	 * 取消加载框
	 */
	protected void dismissLoading() {
		// Skipped while the activity is finishing; clearing the field makes a second call do
		// nothing.
		if (loadingDialog != null && !isFinishing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * 复选框回调
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.download_cb:
			downloadCb.isChecked();
			break;
		case R.id.auto_buy_cb:
			// autoBuyFlag mirrors the auto-buy box: "1" when it is checked and "0" when it is not.
			if (autoBuyCb.isChecked()) {
				autoBuyFlag = "1";
			} else {
				autoBuyFlag = "0";
			}
			break;
		}
	}

	/**
	 * Empty by default; onCreate replaces it with the chapterIdList extra, and submitOrder builds
	 * its id list from these entries.
	 */
	List<ChapterInfo> chapterInfos = new ArrayList<ChapterInfo>();

	/**
	 * 提交订单
	 */

	private void submitOrder() {
		// Appends every chapter id followed by a comma; for example, ids 11 and 12 give "11,12,".
		StringBuilder mSB = new StringBuilder();
		for (int i = 0; i < chapterInfos.size(); i++) {
			mSB.append(chapterInfos.get(i).getChapterId() + ",");
		}
		mSB.substring(0, mSB.lastIndexOf(","));
		// Drops the final comma, turning "11,12," into "11,12"; this needs at least one chapter
		// entry.
		mSB.deleteCharAt(mSB.length() - 1);
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		// Posts the novel id and the chapter id list. VipBuyDownloadHandler handles the result.
		params.addBodyParameter("bid", novelId);
		params.addBodyParameter("cid_list", mSB.toString());
		httpUtils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().buyOrderUrl, params,
				new VipBuyDownloadHandler(this));
	}

	/**
	 * Closes this screen and posts notification id 0, so a later call replaces the earlier
	 * notification. Tapping it opens NovelPager_Act with novelFilePath plus "/" as filePath, along
	 * with the novel details and the serialized novel. The notification clears itself once it is
	 * tapped.
	 */
	final void showDownloadNotification(String novelFilePath, String chapterCounts) {
		finish();
		NotificationManager downloadNotifiManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		/* 创建一个通知，并在通知条中显示 */
		String title = "《" + bookName + "》";
		String content = "所选章节已经下载完成,点击阅读。";
		// 创建通知
		Notification notification = new Notification(R.drawable.app_icon, title, System.currentTimeMillis());
		Context context = getApplicationContext();
		String contentTitle = "《" + bookName + "》";
		Intent notificationIntent = new Intent(VipBuyOrder_Act.this, NovelPager_Act.class);
		notificationIntent.putExtra("filePath", novelFilePath + "/");
		notificationIntent.putExtra("novelId", novelId);
		notificationIntent.putExtra("bookName", bookName);
		notificationIntent.putExtra("chapterCounts", chapterCounts);
		notificationIntent.putExtra("chapterId", lastChapterId);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("novelObj", novel);
		notificationIntent.putExtras(mBundle);
		// FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent, so a
		// repeated notification carries the latest path and chapter.
		PendingIntent contentIntent = PendingIntent.getActivity(VipBuyOrder_Act.this, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, contentTitle, content, contentIntent);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		/* 发出通知 */
		downloadNotifiManager.notify(0, notification);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any request held in httpHandler once the screen is destroyed.
		if (httpHandler != null) {
			httpHandler.cancel();
		}
	}
}
