/*
 * Shows the account settings screen: a logout row that is visible only when a uid is stored, two
 * preference switches, a cache-size label with a clear action, an about link and a version check.
 * Switch states are read from MyApp preferences in loadSwitchStates and written back in
 * onCheckedChanged. Logout blanks the stored user fields, signs out through QQLoginManager, resets
 * local user data and broadcasts a "LOGIN" intent before finishing. Cache clearing runs on a
 * CacheClearThread with a SettingCacheHandler. The version check posts to the configured URL, and
 * SettingUpgradeCallback handles the reply.
 */
package com.gallelor.reader.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.ui.dialog.UpgradeDialog;
import com.gallelor.reader.util.FileStorage;
import com.gallelor.reader.util.QQLoginManager;
import com.gallelor.reader.util.ToastUtils;
import com.gallelor.reader.util.UserDataCleaner;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class Setting_Act extends MainBaseActivity implements CompoundButton.OnCheckedChangeListener {

	private RelativeLayout loginoutLayout, checkVersionLayout,aboutLayout, clearLayout;
	private CheckBox saveTrafficCheckBox,autoCollectCheckBox;
	TextView cacheSizeText;
	private String userId;

	UpgradeDialog spareDialog;
	LoadingAnimDialog versionDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_layout);
		initTitleBar();
		bindViews();
		// bindViews has already attached the listeners, so setChecked here can fire
		// onCheckedChanged, which writes back the same value that was just read.
		loadSwitchStates();
		this.userId = MyApp.getPreference("uid");
		// A null or empty uid counts as logged out and hides the logout row.
		if (this.userId == null || "".equals(userId)) {
			this.loginoutLayout.setVisibility(View.GONE);
		} else {
			this.loginoutLayout.setVisibility(View.VISIBLE);
		}
		// The size of the download folder is formatted for display; any exception is printed and
		// the label keeps its layout text.
		try {
			String path = FileStorage.getInstance().getDownloadFile();
			long fileS = FileStorage.getFileSize(new File(path));
			String fileSize = FileStorage.getFormatSize(fileS);
			this.cacheSizeText.setText(fileSize);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void loadSwitchStates() {
		saveTrafficCheckBox.setChecked(MyApp.getBPreference("isShowImage"));
		// The switch shows the inverse of isPromptColl: a stored true leaves it unchecked.
		autoCollectCheckBox.setChecked(!MyApp.getBPreference("isPromptColl"));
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

	private void bindViews() {
		loginoutLayout = (RelativeLayout) findViewById(R.id.loginout_rl);
		aboutLayout = (RelativeLayout) findViewById(R.id.about_rl);
		checkVersionLayout = (RelativeLayout) findViewById(R.id.check_version_rl);
		clearLayout = (RelativeLayout) findViewById(R.id.clear_rl);
		saveTrafficCheckBox = (CheckBox) findViewById(R.id.save_tra_cb);
		autoCollectCheckBox = (CheckBox) findViewById(R.id.auto_coll_cb);
		cacheSizeText = (TextView) findViewById(R.id.cache_filesize_tv);

		loginoutLayout.setOnClickListener(this);
		checkVersionLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		clearLayout.setOnClickListener(this);
		saveTrafficCheckBox.setOnCheckedChangeListener(this);
		autoCollectCheckBox.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Both branches store the switch's own state, with auto-collect inverted to match
		// loadSwitchStates; checking auto-collect stores isPromptColl=false.
		switch (buttonView.getId()) {
		case R.id.save_tra_cb:
			if (saveTrafficCheckBox.isChecked()) {
				saveShowImage(true);
			} else {
				saveShowImage(false);
			}
			break;
		case R.id.auto_coll_cb:
			if (autoCollectCheckBox.isChecked()) {
				savePromptColl(false);
			} else {
				savePromptColl(true);
			}
			break;

		default:
			break;
		}

	}

	protected void saveShowImage(boolean isShow) {
		MyApp.putPreference("isShowImage", isShow);
	}

	private void savePromptColl(boolean isPromptColl) {
		MyApp.putPreference("isPromptColl", isPromptColl);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginout_rl:
			// The row hides at once and the stored profile and token fields are blanked. A failure
			// in the QQ sign-out is printed and ignored, so the local reset still runs. The
			// "LOGIN" broadcast carries "unlogin" and is sent before the screen closes.
			this.loginoutLayout.setVisibility(View.GONE);
			clearUserData();
			try{
				QQLoginManager.getInstance().logoutAction(this);
			}catch(Exception e){
				e.printStackTrace();
			}
			// 初始化本地数据
			UserDataCleaner.initializeUserAllData(this);

			Intent intent = new Intent("LOGIN");
			intent.putExtra("LoginBroadcastReceiver", "unlogin");
			this.sendBroadcast(intent);
			finish();
			break;
		case R.id.about_rl:
			Intent aboutScreen = new Intent();
			aboutScreen.setClass(Setting_Act.this, About_Act.class);
			startActivity(aboutScreen);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
			break;
		case R.id.check_version_rl:
			if (isNetworkAvailable()) {
				checkVersion();
			} else {
				ToastUtils.show(this, R.string.network_error, Toast.LENGTH_SHORT);
			}
			break;
		case R.id.clear_rl:
			clearCache();
			break;
		}
	}

	/**
	 * Every field is set to an empty string rather than removed; onCreate then treats the empty
	 * uid as logged out.
	 */
	private void clearUserData() {
		MyApp.putPreference("uid", "");
		MyApp.putPreference("username", "");
		MyApp.putPreference("score", "");
		MyApp.putPreference("money", "");
		MyApp.putPreference("vip_rank_name", "");
		MyApp.putPreference("vip_rank", "");
		MyApp.putPreference("support_num", "");
		MyApp.putPreference("email", "");
		MyApp.putPreference("mobile", "");
		MyApp.putPreference("score_rank_name", "");
		MyApp.putPreference("avatar", "");
		MyApp.putPreference("follow", "");
		MyApp.putPreference("fensi", "");
		MyApp.putPreference("currentChapterId", "");
		MyApp.putPreference("xhyd_token", "");

	}

	/**
	 * CacheClearThread runs on its own thread, so the deletion does not block the UI; it receives
	 * this activity and the handler built here.
	 */
	private void clearCache() {

		SettingCacheHandler cacheClearHandler = new SettingCacheHandler(this);
		Thread cacheClearThread = new CacheClearThread(this, cacheClearHandler);
		cacheClearThread.start();
	}

	/**
	 * Deletes the contents of the app's files and cache directories, the image and novel caches
	 * and the download folder, passing the current time to clearCacheFolder.
	 */
	protected void initImageOptions() {

		FileStorage.clearCacheFolder(MyApp.appContext.getFilesDir(), System.currentTimeMillis());
		FileStorage.clearCacheFolder(MyApp.appContext.getCacheDir(), System.currentTimeMillis());
		FileStorage.deleteImgCache();
		FileStorage.deleteNovelCache();
		FileStorage.delAllFile(FileStorage.getInstance().getDownloadFile());
		// Context.getExternalCacheDir exists only from API level 8 (FROYO), so older devices skip
		// this step.
		if (isMethodsCompat(android.os.Build.VERSION_CODES.FROYO)) {
			FileStorage.clearCacheFolder(getExternalCacheDir(MyApp.appContext), System.currentTimeMillis());
		}

	}

	/**
	 * True when the running SDK is at least versionCode; for example, SDK_INT 19 checked against
	 * FROYO's 8 gives true.
	 */
	public boolean isMethodsCompat(int versionCode) {
		int currentVersion = android.os.Build.VERSION.SDK_INT;
		return currentVersion >= versionCode;
	}

	public File getExternalCacheDir(Context context) {
		return context.getExternalCacheDir();
	}

	private void showVersionDialog() {

		versionDialog = new LoadingAnimDialog(this, R.style.Dialog, "正在检查版本中");
		versionDialog.show();
		versionDialog.setCancelable(true);
	}

	/**
	 * Nulling the field makes a second call do nothing.
	 */
	private void dismissVersionDialog() {

		if (versionDialog != null) {
			versionDialog.dismiss();
			versionDialog = null;
		}

	}

	/**
	 * The POST carries no body parameters; the reply goes to SettingUpgradeCallback, which holds
	 * this activity.
	 */
	private void checkVersion() {
		
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().versionCheckUrl,
				new SettingUpgradeCallback(this));		
	}
	

	/**
	 * Sets up the inherited title bar and routes the left button through SettingActBackListener.
	 */
	private void initTitleBar() {
		initTitleViews();
		setMiddleTitle("账户设置");
		setRightButtonVisible(true);
		setRightButtonVisible(true);
		setRightTitleVisible(true);
		setLeftClickListener(new SettingActBackListener(this));
	}

}
