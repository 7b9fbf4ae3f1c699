/*
 * Lets the user choose a profile background, either from a server list shown in a grid or from a
 * cropped photo saved to external storage. onCreate builds the title bar and grid, reads uid from
 * preferences and loads the list, and setBackground POSTs uid, token and the chosen id to the
 * set-background URL. For a custom image, album results (request 1) and camera results (request 2)
 * in onActivityResult both pass through cropPhoto, and the crop result (request 3) is saved as a
 * JPEG, its path is stored under "user_custom_bg", and a "LOGIN" broadcast is sent.
 * dismissLoadingDialog resets the loading dialog, loadingFlag and the refresh layout together, and
 * onDestroy cancels the pending request.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.GridView;
import android.widget.Toast;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.UserBgAdapter;
import com.gallelor.reader.ui.bean.BannerInfo;
import com.gallelor.reader.ui.dialog.AvatarSourceDialog;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.ui.dialog.UserBgSetDialog;
import com.gallelor.reader.util.ToastUtils;
import com.gallelor.reader.util.UserBgSettings;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Description: 个性设置/背景设置
 */

public class User_Background_Change_Act extends MainBaseActivity {

    private String userId;
    int pageIndex = DEFAULT_INDEX;

    LoadingAnimDialog loadingDialog;
    HttpHandler<String> requestHandler;
    ArrayList<BannerInfo> bgList = new ArrayList<BannerInfo>();

    private SwipeRefreshLayout bgRefreshLayout;
    GridView bgGridView;
    UserBgAdapter bgAdapter;

    private AvatarSourceDialog.AvatarSourceCallback bgSelectListener;
    String selectedBgId;
    private Bitmap customBitmap;

    public static final int DEFAULT_INDEX = 0;
    public static final int REQUEST_ALBUM = 1;
    /**
     * Static and public, so one value is shared across instances; resetRefresh puts it back to 0.
     */
    public static int loadingFlag = 0;
    /**
     * saveCustomBitmap writes to this directory, calling mkdirs on every save.
     */
    private static String customBgDir = "/sdcard/myHead/";


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_user_background_change_layout);
        initTitleBar();
        initViews();
        // Read before loadBgList; setBackground later sends it as uid.
        userId = MyApp.getPreference("uid");
        if (isNetworkAvailable()) {
            loadBgList();
        } else {
            ToastUtils.show(this,getResources().getString(R.string.network_error),Toast.LENGTH_SHORT);
        }

        // Created at the end of onCreate; showPickerDialog passes it to AvatarSourceDialog, so the
        // picker needs onCreate to have run.
        bgSelectListener = new BackgroundSourceCallback(this);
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
        bgRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.user_bg_swiperefreshlayout);
        bgRefreshLayout.setColorSchemeResources(R.color.button_color, R.color.button_color, R.color.button_color,R.color.button_color);
        bgRefreshLayout.setOnRefreshListener(new BackgroundRefreshListener(this));
        bgGridView = (GridView) findViewById(R.id.user_bg_gridview);
        bgGridView.setOnItemClickListener(new BackgroundItemClickListener(this));
    }

    /**
     * Not cancelable, so back does not close it and the user must answer through the dialog's own
     * controls, which report to BackgroundSetCallback.
     */
    protected void showBgSetDialog() {
        UserBgSetDialog userBgSetDialog = new UserBgSetDialog(this, R.style.Dialog,
                new BackgroundSetCallback(this));
        userBgSetDialog.show();
        userBgSetDialog.setCancelable(false);
    }

    protected void goToLogin(){
        Intent intent = new Intent();
        intent.setClass(this, User_Login_Act.class);
        startActivity(intent);
        overridePendingTransition(R.anim.tran_next_in,R.anim.tran_next_out);
    }

    /**
     * Sends uid, the app token as app_uid and the chosen id; the handle replaces requestHandler,
     * so onDestroy cancels this request instead of any earlier one.
     */
    protected void setBackground(String bgID){
        showLoadingDialog();
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", userId);
        params.addBodyParameter("app_uid", AppContext.getAppConfig().getToken());
        params.addBodyParameter("bg_id",bgID);
        requestHandler = httpUtils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().setUserBgUrl, params, new BackgroundUpdateCallback(this));
    }

    /**
     * Sends a "LOGIN" broadcast carrying the extra LoginBroadcastReceiver="login";
     * onActivityResult calls it after a custom background is saved, so receivers of that action
     * are told about the change.
     */
    final void broadcastLogin(){
        Intent intent_background = new Intent("LOGIN");
        intent_background.putExtra("LoginBroadcastReceiver","login");
        sendBroadcast(intent_background);
    }

    final void loadBgList(){
        showLoadingDialog();
        HttpUtils http = new HttpUtils();
        // The list request carries no parameters; BackgroundListCallback receives this activity.
        requestHandler = http.send(HttpRequest.HttpMethod.POST,AppContext.getAppConfig().userBgListUrl,new BackgroundListCallback(this));

    }

    private void showLoadingDialog() {
        loadingDialog = new LoadingAnimDialog(this, R.style.Dialog,"正在加载中");
        loadingDialog.show();
        loadingDialog.setCancelable(true);
        // Cancelling the dialog with back is reported to BackgroundDialogCancelListener.
        loadingDialog.setOnCancelListener(new BackgroundDialogCancelListener(this));
    }

    /**
     * Also resets pull-to-refresh, so one call ends both spinners; the field is cleared after
     * dismissing, so a second call does nothing to the dialog.
     */
    final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        resetRefresh();
    }

    /**
     * Stops the swipe spinner, re-enables swiping and returns loadingFlag to 0.
     */
    private void resetRefresh() {
        loadingFlag = 0;
        if (bgRefreshLayout != null) {
            bgRefreshLayout.setRefreshing(false);
            bgRefreshLayout.setEnabled(true);
        }
    }


    private void initTitleBar() {
        initTitleViews();
        setMiddleTitle("个性背景");
        setRightButtonVisible(true);
        setRightButtonVisible(true);
        setRightTitleVisible(false);
        setRightTitle("自定义");
        setLeftClickListener(new BackgroundBackClickListener(this));
        setRightTitleClickListener(new BackgroundChangeClickListener(this));

    }

    protected void showPickerDialog() {
        new AvatarSourceDialog(this, R.style.Dialog, bgSelectListener)
                .show();
    }

    @Override
    protected void onDestroy() {
        if (requestHandler != null) {
            requestHandler.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // An album result carries the picked image Uri in data, which goes straight to
            // cropPhoto; a result that is not RESULT_OK is ignored.
            case REQUEST_ALBUM:
                if(resultCode == RESULT_OK) {
                    cropPhoto(data.getData());
                }
                break;
            case 2: // 拍照
                if (resultCode == RESULT_OK) {
                    // No Uri comes back here, so the photo is read from user_custom_bg.jpg at the
                    // root of external storage, where the capture has to have written it.
                    File temp = new File(Environment.getExternalStorageDirectory()
                            + "/user_custom_bg.jpg");
                    cropPhoto(Uri.fromFile(temp));
                }
                break;
            case 3: // 裁剪结果
                // Case 3 checks only that data and its extras are present, not resultCode.
                if (data != null && data.getExtras() != null) {
                    Bundle extras = data.getExtras();
                    // The "data" extra holds the cropped bitmap because cropPhoto asks for
                    // return-data; a null bitmap skips every step below.
                    customBitmap = extras.getParcelable("data");
                    if (customBitmap != null) {
                        // When external storage is not mounted, the path stored in the preference
                        // is an empty string.
                        String fullPath = saveCustomBitmap(customBitmap);
                        MyApp.putPreference("user_custom_bg", fullPath);
                        ToastUtils.show(this, "自定义背景设置成功", Toast.LENGTH_SHORT);
                        bgAdapter.setSeclection(-1);
                        UserBgSettings.setIsUserCustomBg(0);
                        broadcastLogin();
                    }

                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    // 裁剪图片
    public void cropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    // 保存裁剪的图片
    private String saveCustomBitmap(Bitmap bitmap) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File f = new File(customBgDir);
            f.mkdirs();
            String savePath = customBgDir + "user_custom_bg.jpg";
            FileOutputStream fileOutputStream = null;
            try {

                fileOutputStream = new FileOutputStream(savePath);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // The stream is flushed and closed in finally, so the file handle is released
                // whether or not compress ran.
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
            return savePath;
        }
        return "";
    }
}
