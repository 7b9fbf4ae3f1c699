/*
 * Splash screen that prepares the app before any other screen opens. onCreate stores the screen
 * size in MyApp and preferences, reads the status bar height and copies two bundled databases into
 * the app's database folder. It also starts a POST for app configuration and schedules
 * AppStartPrivacyTask after delayMillis. navigateToGuide and navigateToMain each finish this
 * activity, so back never returns to the splash. Returning from any activity started for a result
 * shows a PrivacyDialog.
 */
package com.gallelor.reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gallelor.reader.ui.Guide_Act;
import com.gallelor.reader.ui.MainActivity;
import com.gallelor.reader.ui.dialog.PrivacyDialog;
import com.gallelor.reader.util.ImageLoaderConfig;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

/**
 *app启动界面
 */
public class AppStart_Act extends Activity {

    ImageView splashImage;
    /**
     * Read from the isFirstIn preference near the end of onCreate, after the config request has
     * been sent.
     */
    boolean isFirstIn;
    /**
     * Stays 0 when the reflective lookup in initStatusBarHeight throws.
     */
    int statusBarHeight = 0;
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;

    private static final String DATABASE_DIR = "/data/data/com.gallelor.reader/databases/";
    /**
     * Delay in milliseconds before AppStartPrivacyTask runs; with 2000 the task fires two seconds
     * after onCreate posts it.
     */
    private int delayMillis = 2000;

    RelativeLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window calls come before setContentView because Android rejects window features
        // requested after content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_appstart_layout);
        //获取手机屏幕宽高值
        initScreenSize();
        initStatusBarHeight();
        //复制asset目录下的数据库到本地的/data/data/包名/databases路径下，只复制一次
        copyDatabase("book_1.db");
        copyDatabase("native_book.db");
        // From and to alpha are both 1.0, so the image stays fully opaque for the 1000 ms run.
        AlphaAnimation animation = new AlphaAnimation(1.0f, 1.0f);
        splashImage = (ImageView) findViewById(R.id.imageview);
        rootLayout = (RelativeLayout) findViewById(R.id.rl);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new AppStartLayoutListener(this));
        imageLoader = ImageLoaderConfig.getImageLoader();
        displayOptions = ImageLoaderConfig.getOptions();
        loadAppConfig();
        //设置动画效果时间长度
        animation.setDuration(1000);
        //设置动画效果
        splashImage.startAnimation(animation);
        isFirstIn = MyApp.getBPreference("isFirstIn");
        // The Handler binds to the main thread's looper, so the task runs on the UI thread once
        // delayMillis has passed.
        new Handler().postDelayed(new AppStartPrivacyTask(this), delayMillis);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Shown for every result, whatever the requestCode or resultCode; touches outside the
        // dialog cannot dismiss it.
        PrivacyDialog privacyDialog = new PrivacyDialog(this, R.style.Dialog, 0, new AppStartPrivacyCallback(this));
        privacyDialog.show();
        privacyDialog.setCanceledOnTouchOutside(false);
    }

    private void loadAppConfig() {
        HttpUtils httpUtils = new HttpUtils();
        final RequestParams params = new RequestParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().appConfigUrl, params, new AppStartImageCallback(this));
    }

    /**
     * Finishing right after startActivity removes the splash from the back stack; the transition
     * override follows the start so it applies to this switch.
     */
    final void navigateToGuide() {
        startActivity(new Intent(AppStart_Act.this, Guide_Act.class));
        finish();
        overridePendingTransition(R.anim.tran_next_in, R.anim. tran_next_out);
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

    final void navigateToMain() {
        startActivity(new Intent(AppStart_Act.this, MainActivity.class));
        finish();
        overridePendingTransition(R.anim.tran_next_in,R.anim.tran_next_out);
    }

    private void initScreenSize() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The default display size in pixels is kept in MyApp statics and also saved as int
        // preferences for later reads.
        MyApp.screenWidth = wm.getDefaultDisplay().getWidth();
        MyApp.screenHeight = wm.getDefaultDisplay().getHeight();
        MyApp.navBarHeight = MyApp.screenHeight;
        MyApp.putIntPreference("android_screen_w", MyApp.screenWidth);
        MyApp.putIntPreference("android_screen_h", MyApp.screenHeight);
        MyApp.putIntPreference("android_screen_temp_h", MyApp.navBarHeight);//临时屏高
    }

    //复制asset目录下的数据库
    private void copyDatabase(String databaseName) {
        try {
            // getDatabasePath resolves the name inside the app's databases directory, which may
            // not exist on first launch, so its parent is created first.
            File file = getDatabasePath(databaseName);
            makeRootDirectory(file.getParent());
            // Copies only when the file is missing or zero bytes, so later launches keep the
            // existing database and an empty file is replaced.
            if (!file.exists() || file.length()<=0) {
                InputStream is = getAssets().open(databaseName);
                FileOutputStream os = new FileOutputStream(file);
                // Streams the asset in 1 KB chunks; read returns -1 at the end of the stream, and
                // only the bytes actually read are written.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = is.read(buffer)) != -1) {
                    os.write(buffer, 0, length);
                }
                os.close();
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates only the last directory of filePath when it is absent; any exception is swallowed.
     */
    public void makeRootDirectory(String filePath) {
        File file;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
        }
    }

    private void initStatusBarHeight() {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0;
        try {
            // Loads the internal dimen class by name and reads its status_bar_height field, which
            // holds a resource id; getDimensionPixelSize then turns that id into pixels for this
            // device.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
