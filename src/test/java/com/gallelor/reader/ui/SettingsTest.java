/*
 * Checks the settings screen and what hangs off it. Toggled options are written to MyApp's boolean
 * preferences, and clear cache deletes a file planted in the download folder. The about page links
 * to a website, the privacy and agreement pages load fixed asset or web URLs, and the version
 * check offers an update. The update tests set the external storage state before startApp and
 * switch Robolectric's activity checking on only around the dialog's ok click; the service is then
 * run by hand so its downloaded file, notification and install intent can be checked.
 */
package com.gallelor.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.TextView;

import com.gallelor.reader.AppTest;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.YinsiActivity;
import com.gallelor.reader.service.UpdateService;
import com.gallelor.reader.ui.dialog.UpgradeDialog;
import com.gallelor.reader.util.FileStorage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The settings jobs: the options, the about, privacy and agreement pages, the update. */
public class SettingsTest extends AppTest {

    /**
     * Settings sits behind the settings tab and then rl_11; the returned activity is the one
     * followed from main.
     */
    private static Setting_Act openSettings(MainActivity main) {
        click(main, R.id.id_tab_settings);
        click(main, R.id.rl_11);
        return follow(main, Setting_Act.class);
    }

    @Test
    public void optionsAreStoredAndClearCacheEmptiesTheDownloads() throws IOException {
        MainActivity main = startApp();
        Setting_Act settings = openSettings(main);
        // Each checkbox is compared with the value read just before its click, so the test holds
        // whatever the stored default is; one click must flip the preference.
        boolean showImage = MyApp.getBPreference("isShowImage");
        settings.findViewById(R.id.save_tra_cb).performClick();
        assertEquals(!showImage, MyApp.getBPreference("isShowImage"));
        boolean prompt = MyApp.getBPreference("isPromptColl");
        settings.findViewById(R.id.auto_coll_cb).performClick();
        assertEquals(!prompt, MyApp.getBPreference("isPromptColl"));

        // A 4096-byte file in the download folder makes the cache non-empty; its folder is created
        // first since it may not exist yet.
        File cached = new File(FileStorage.getInstance().getDownloadFile(), "chapter.txt");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        click(settings, R.id.clear_rl);
        String cleared = settings.getString(R.string.cache_cleared_success);
        // The test waits for the success toast instead of asserting at once, then checks that the
        // file is deleted and the size label reads 0Kb.
        until(() -> cleared.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(cached.exists());
        assertEquals("0Kb", settings.cacheSizeText.getText().toString());
    }

    @Test
    public void aboutPrivacyAgreementAndWebPagesOpen() throws IOException {
        MainActivity main = startApp();
        Setting_Act settings = openSettings(main);
        click(settings, R.id.about_rl);
        About_Act about = follow(settings, About_Act.class);
        assertEquals("版本：1.0", ((TextView) about.findViewById(R.id.app_version_name_tv)).getText().toString());
        click(about, R.id.about_website_tv);
        // The website link starts an ACTION_VIEW intent whose data is the about_website_url
        // string.
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(about.getString(R.string.about_website_url), web.getDataString());
        click(about, R.id.yinsi);
        YinsiActivity privacy = follow(about, YinsiActivity.class);
        assertEquals("file:///android_asset/aaa.html",
                shadowOf((WebView) privacy.findViewById(R.id.web_html)).getLastLoadedUrl());
        // Opening the asset throws IOException if aaa.html is not packaged, so this line proves
        // the page the WebView loaded really exists.
        privacy.getAssets().open("aaa.html").close();

        // The xieyia link is on the main screen, not the about page, and opens the same activity
        // with bbb.html.
        click(main, R.id.xieyia);
        YinsiActivity terms = follow(main, YinsiActivity.class);
        assertEquals("file:///android_asset/bbb.html",
                shadowOf((WebView) terms.findViewById(R.id.web_html)).getLastLoadedUrl());
        terms.getAssets().open("bbb.html").close();

        click(main, R.id.user_login_tv);
        User_Login_Act login = follow(main, User_Login_Act.class);
        // The user agreement is reached from login, then register, then its rule link, and it
        // loads a web URL rather than an asset.
        click(login, R.id.login_register_tv);
        UserPhoneRegister_Act register = follow(login, UserPhoneRegister_Act.class);
        click(register, R.id.user_register_rule_tv);
        UserAgreement_Act agreement = follow(register, UserAgreement_Act.class);
        assertEquals("http://www.reader.example/Help/yhxy.html",
                shadowOf((WebView) agreement.findViewById(R.id.user_webview)).getLastLoadedUrl());
    }

    @Test
    public void versionCheckOffersTheUpdateAndTheServiceDownloadsIt() {
        // Storage is set to mounted before startApp; the last test sets it removed instead to
        // reach the toast path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = startApp();
        Setting_Act settings = openSettings(main);
        click(settings, R.id.check_version_rl);
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof UpgradeDialog && dialog.isShowing());
        assertEquals("新版本：阅读更流畅，修复了若干问题。",
                ((TextView) dialog.findViewById(R.id.upgrade_mess_tv)).getText().toString());

        // No browser is installed, so the dialog falls back to the app's own download service.
        Application app = RuntimeEnvironment.getApplication();
        // With activity checking on, starting an activity that nothing resolves throws; checking
        // is switched off right after the click so the install activity started later is not
        // blocked.
        shadowOf(app).checkActivities(true);
        dialog.findViewById(R.id.ok_bt).performClick();
        shadowOf(app).checkActivities(false);
        assertFalse(dialog.isShowing());
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        assertEquals("http://localhost:8787/app/update.apk", start.getStringExtra("downloadUrl"));

        // Robolectric only records the started service intent, so the service is built with that
        // intent and its start command is run here.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        File apk = new File(app.getExternalFilesDir(null), "KDReader/KDReader.apk"); // the app's own folder
        until(apk::exists);
        // The finished file must be exactly 100000 bytes long.
        assertEquals(100000, apk.length());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // On completion notification 0 carries the download-complete text, and an activity with
        // the APK MIME type is started to install it.
        Notification done = shadowOf(manager).getNotification(0);
        assertNotNull(done);
        assertEquals("下载完成,点击安装!", shadowOf(done).getContentText().toString());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void withoutExternalStorageTheUpdateIsNotDownloaded() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        MainActivity main = startApp();
        Setting_Act settings = openSettings(main);
        click(settings, R.id.check_version_rl);
        Application app = RuntimeEnvironment.getApplication();
        // Checking is switched on here too, so the ok click again leaves the browser path; with
        // storage removed it stops at a toast and no service intent is recorded.
        shadowOf(app).checkActivities(true);
        latestDialog().findViewById(R.id.ok_bt).performClick();
        shadowOf(app).checkActivities(false);
        assertEquals("没有sd卡，无法下载应用", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedService());
    }
}
