/*
 * Lets the signed-in user view and change the nickname, sex, signature and avatar stored in MyApp
 * preferences, and also offers logout and a link to the password screen. onCreate fills the text
 * views from preferences. onClick sends each row to a dialog or another activity, and
 * updateUserInfo posts the values currently shown on screen. Avatar changes run through
 * onActivityResult: an image is cropped, written to external storage, its path is saved under
 * user_head_icon, and uploadHead posts that file. Both requests share loadingDialog, which
 * dismissLoadingDialog closes and clears.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.dialog.AvatarSourceDialog;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.ui.dialog.NicknameDialog;
import com.gallelor.reader.ui.dialog.SexSelectDialog;
import com.gallelor.reader.ui.dialog.SignatureEditDialog;
import com.gallelor.reader.util.ImageLoaderConfig;
import com.gallelor.reader.util.QQLoginManager;
import com.gallelor.reader.util.ToastUtils;
import com.gallelor.reader.util.UserDataCleaner;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 修改个人资料界面
 */
public class User_Edit_Infor_Act extends MainBaseActivity {

	private RelativeLayout logoutLayout;
	HttpHandler<String> updateHandler;
	private String userId;
	private String userName;
	TextView nicknameText;
	TextView phoneText;
	TextView sexText;
	ImageView headIcon;
	private RelativeLayout sexLayout;
	private RelativeLayout passwordLayout;
	private RelativeLayout nicknameLayout;
	private RelativeLayout phoneLayout;
	/**
	 * Holds the code sent to the server, "1", "2" or "0", which saveSex keeps in step with the
	 * label shown in sexText.
	 */
	String sex;
	private ImageView uploadIcon;
	/**
	 * Computed once at class load from the external storage root; saveBitmapToFile always writes
	 * head.jpg inside it, so each new avatar replaces the last one.
	 */
	private static String avatarDir = Environment.getExternalStorageDirectory() + "/" +
			"myHead" + "/";
	HttpHandler<String> uploadHandler;
	Bitmap headBitmap;
	/**
	 * Holds whichever loading dialog was shown last, because updateUserInfo and uploadHead both
	 * assign it; dismissLoadingDialog dismisses it and sets it back to null.
	 */
	LoadingAnimDialog loadingDialog;
	private ImageView changeNicknameIcon;
	private ImageLoader imageLoader4;
	private DisplayImageOptions imageOptions2;
	private HttpHandler<String> pendingHandler;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_changebg_layout);
		initTitleBar();
		initViews();

		// userId is read once here and later sent by uploadHead, while updateUserInfo reads uid
		// from preferences again at send time.
		userId = MyApp.getPreference("uid");
		userName = MyApp.getPreference("username");
		sex = MyApp.getPreference("sex");
		// Only the codes "2" and "1" change the label; any other stored value, such as "0" or the
		// empty string left after logout, keeps the layout's default text.
		if(sex.equals("2")) {
			sexText.setText("女");
		}
		else if(sex.equals("1")){
			sexText.setText("男");
		}
		nicknameText.setText(userName);
		// The row held in phoneText and phoneLayout shows and edits the stored signature, and
		// updateUserInfo sends its text as the signature parameter.
		phoneText.setText(MyApp.getPreference("signature"));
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

	private void initViews() {
		logoutLayout = (RelativeLayout) findViewById(R.id.loginout_rl);
		logoutLayout.setOnClickListener(this);
		imageLoader4 = ImageLoaderConfig.getImageLoader();
		imageOptions2 = ImageLoaderConfig.getOptions();
		nicknameText = (TextView) findViewById(R.id.user_nickname_tv);
		sexText = (TextView) findViewById(R.id.user_sex_tv);
		phoneText = (TextView) findViewById(R.id.user_phone_tv);

		phoneLayout = (RelativeLayout) findViewById(R.id.user_phone_ll);
		sexLayout = (RelativeLayout) findViewById(R.id.user_sex_ll);
		passwordLayout = (RelativeLayout) findViewById(R.id.user_password_ll);
		nicknameLayout = (RelativeLayout) findViewById(R.id.user_nickname_rl);

		headIcon = (ImageView) findViewById(R.id.user_head_icon_iv);
		uploadIcon = (ImageView) findViewById(R.id.user_upload_iv);
		changeNicknameIcon = (ImageView) findViewById(R.id.change_nickname_iv);

		changeNicknameIcon.setOnClickListener(this);
		headIcon.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		passwordLayout.setOnClickListener(this);
		uploadIcon.setOnClickListener(this);
		nicknameLayout.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.loginout_rl: {
				logoutLayout.setVisibility(View.GONE);

				// Preferences are blanked first, so the stored uid and token are already empty
				// when the QQ logout and the data reset run.
				clearUserPreferences();

				// Any exception from the QQ logout is printed and swallowed, so the data reset,
				// the broadcast and finish still run.
				try{
					QQLoginManager.getInstance().logoutAction(this);
				}
				catch (Exception e){
					e.printStackTrace();
				}
				UserDataCleaner.initializeUserAllData(this);

				// Receivers of the LOGIN action tell logout from login by the
				// LoginBroadcastReceiver extra: "unlogin" here and "login" in sendLoginBroadcast.
				Intent mIntent = new Intent("LOGIN");
				mIntent.putExtra("LoginBroadcastReceiver", "unlogin");
				sendBroadcast(mIntent);

				finish();
				break;
			}
			case R.id.user_head_icon_iv: {
				Intent it = new Intent(User_Edit_Infor_Act.this, ImgDisplay_Act.class);
				// The viewer gets a one-element array holding the stored avatar URL and opens at
				// index 0.
				String[] imageUrls = {MyApp.getPreference("avatar")};
				it.putExtra("urls", imageUrls);
				it.putExtra("galleryposition", 0);
				startActivity(it);
				overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
				break;
			}
			case R.id.user_nickname_rl: {
				// Re-reads the nickname so the dialog starts from the latest stored value rather
				// than the one loaded in onCreate.
				userName = MyApp.getPreference("username");
				showNicknameEditor();
				break;
			}
			case R.id.user_sex_ll: {

				// Maps the shown label back to a code before the dialog opens, so the dialog
				// receives the current choice; for example, a label of 女 sets sex to "2".
				saveSex(sexText.getText().toString().trim());
				SexSelectDialog mAlertDialog = new SexSelectDialog(User_Edit_Infor_Act.this
						, R.style.Dialog, new EditInforBackCallback(this),sex);
				mAlertDialog.show();
				break;
			}
			case R.id.user_password_ll: {
				Intent intent = new Intent(User_Edit_Infor_Act.this, User_Change_Password_Act.class);
				startActivity(intent);
				overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
				break;
			}
			case R.id.user_upload_iv: {
				showAvatarPicker();
				break;
			}
			case R.id.user_phone_ll: {
				// The dialog is seeded with the current signature text and reports the edited
				// string through EditInforStringCallback.
				SignatureEditDialog ned = new SignatureEditDialog(User_Edit_Infor_Act.this
						, R.style.Dialog ,phoneText.getText().toString() ,new EditInforStringCallback(this));
				ned.show();
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Blanks sixteen account keys with empty strings, so later reads, such as the sex check in
	 * onCreate, get "".
	 */
	private void clearUserPreferences(){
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
		MyApp.putPreference("sex", "");
	}

	private void showAvatarPicker() {
		AvatarSourceDialog dialog = new AvatarSourceDialog(User_Edit_Infor_Act.this, R.style.Dialog
				, new EditInforAvatarPickCallback(this));
		dialog.show();
	}

	private void showNicknameEditor() {
		NicknameDialog dialog = new NicknameDialog(User_Edit_Infor_Act.this, R.style.Dialog, new EditInforFeedBackCallback(this),userName);
		dialog.show();
	}

	/**
	 * A label other than the three listed leaves sex unchanged, so the code loaded from
	 * preferences is kept.
	 */
	private void saveSex(String sinfo) {
		if (sinfo.equals("男")) {
			sex = "1";
		} else if (sinfo.equals("女")) {
			sex = "2";
		} else if (sinfo.equals("保密")) {
			sex = "0";
		}
	}
	/**
	 * Not private, so other classes in this package can call it. It sends the trimmed nickname and
	 * signature exactly as the views show them, so a new value must be in the view before this
	 * runs. The uid comes from preferences rather than from the userId field.
	 */
	final void updateUserInfo() {
		loadingDialog = new LoadingAnimDialog(User_Edit_Infor_Act.this, R.style.Dialog, "正在修改中");
		loadingDialog.show();
		// The dialog can be cancelled, and EditInforCancelListener handles that cancel.
		loadingDialog.setCancelable(true);
		loadingDialog.setOnCancelListener(new EditInforCancelListener(this));
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", MyApp.getPreference("uid"));
		System.out.println("uid；"+MyApp.getPreference("uid"));
		params.addBodyParameter("sex", sex);
		params.addBodyParameter("signature", phoneText.getText().toString().trim());
		params.addBodyParameter("username", nicknameText.getText().toString().trim());
		httpUtils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().br, params, new EditInforSubmitCallback(this));
	}

	/**
	 * Reuses the LOGIN action with the "login" extra, the counterpart of the logout broadcast in
	 * onClick.
	 */
	final void sendLoginBroadcast(){
		Intent mIntent = new Intent("LOGIN");
		mIntent.putExtra("LoginBroadcastReceiver", "login");
		sendBroadcast(mIntent);
	}

	/**
	 * The null check and reset make a second call a no-op.
	 */
	final void dismissLoadingDialog(){
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	private void initTitleBar() {
		initTitleViews();
		setMiddleTitle("个人中心");
		setRightButtonVisible(true);
		setRightButtonVisible(true);
		setRightTitleVisible(true);
		setLeftClickListener(new EditInforBackClickListener(this));
	}

	/**
	 * Opens User_Login_Act with the same forward slide animation used by the other screens this
	 * activity starts.
	 */
	protected void initImageOptions() {
		Intent mIntent = new Intent();
		mIntent.setClass(User_Edit_Infor_Act.this, User_Login_Act.class);
		startActivity(mIntent);
		overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes 1 and 2 both lead to cropPhoto, whose result returns as code 3; a
		// resultCode of -1 is Activity.RESULT_OK.
		switch (requestCode) {
			case 1:
				if (resultCode == -1) {
					// Code 1 crops the URI carried by the returned intent.
					Uri uritempFile = data.getData();
					cropPhoto(uritempFile);
				}
				break;
			case 2:
				if (resultCode == -1) {
					// Code 2 ignores data and crops a fixed file named user_head_icon.jpg at the
					// external storage root, so the image must already be written there.
					File picture = new File(Environment.getExternalStorageDirectory() + "/user_head_icon.jpg");
					cropPhoto(Uri.fromFile(picture));
				}
				break;
			case 3:
				// The crop branch checks only that data and its extras are non-null, not resultCode.
				if (data != null && data.getExtras() != null) {
					Bundle extras = data.getExtras();
					// The crop intent asked for return-data, so the bitmap arrives as the "data"
					// parcelable; a null bitmap skips both saving and uploading.
					headBitmap = extras.getParcelable("data");
					if (headBitmap != null) {
						String fileDir = saveBitmapToFile(headBitmap);
						// The path is stored because uploadHead reads the file to send from
						// user_head_icon instead of taking a parameter.
						MyApp.putPreference("user_head_icon", fileDir);
						System.out.println(fileDir+"-----------裁剪之后的图片---------------");
						// Without a network only a toast is shown, and the cropped file and its
						// stored path stay in place.
						if(isNetworkAvailable()){
							uploadHead();
						}else{
							ToastUtils.show(this, getResources().getString(R.string.network_error), 0);
						}
					}
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Posts the uid from onCreate, the config token as app_uid and the cropped file as pic. The
	 * returned handler goes into uploadHandler so onDestroy can cancel the request.
	 */
	private void uploadHead() {
		loadingDialog = new LoadingAnimDialog(User_Edit_Infor_Act.this, R.style.Dialog, "正在上传头像中");
		loadingDialog.show();
		loadingDialog.setCancelable(true);
		loadingDialog.setOnCancelListener(new EditInforDialogCancelListener(this));
		String img = MyApp.getPreference("user_head_icon");
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", userId);
		params.addBodyParameter("app_uid", AppContext.getAppConfig().getToken());
		params.addBodyParameter("pic", new File(img));
		uploadHandler = httpUtils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().bp, params, new EditInforAvatarCallback(this));
	}


	/**
	 * Reached from onActivityResult for codes 1 and 2. It requests a 1:1 crop at 150 by 150 with
	 * return-data, so the bitmap itself comes back in the extras that the code 3 branch reads.
	 */
	public void cropPhoto(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1); // crop框的X轴比例
		intent.putExtra("aspectY", 1); // crop框的Y轴比例
		intent.putExtra("outputX", 150); // 剪切后输出图片的X轴大小
		intent.putExtra("outputY", 150); // 剪切后输出图片的Y轴大小
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * Returns the written path, or an empty string when external storage is not mounted, in which
	 * case nothing is written. Compression uses JPEG at quality 100.
	 */
	private String saveBitmapToFile(Bitmap bm) {
		String fileDir = "";
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File dirPath = new File(avatarDir);
			dirPath.mkdirs();
			String fileName = avatarDir + "head.jpg";
			fileDir = fileName;
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(fileName);
				bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				// The stream is flushed and closed in finally, whether or not compress succeeded.
				if (out != null) {
					try {
						out.flush();
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return fileDir;
	}

	@Override
	protected void onDestroy() {
		// Cancels any in-flight requests held in the handler fields before the activity is torn
		// down.
		if(uploadHandler != null){
			uploadHandler.cancel();
		}
		if (uploadHandler != null) {
			uploadHandler.cancel();
		}
		if (updateHandler != null) {
			updateHandler.cancel();
		}
		super.onDestroy();
	}
}
