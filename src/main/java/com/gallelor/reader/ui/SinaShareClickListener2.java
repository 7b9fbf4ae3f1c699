/*
 * Click handler that shares the current content to Sina Weibo through the activity's shareToMedia,
 * then dismisses the dialog that held the button.
 */
package com.gallelor.reader.ui;

import android.app.Dialog;
import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**分享新浪微博内容类**/
class SinaShareClickListener2 implements View.OnClickListener {
    private final Dialog dialog;
    final NovelPager_Act activity;

    SinaShareClickListener2(NovelPager_Act activity2, Dialog dialog) {
        this.activity = activity2;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.activity.shareToMedia(SHARE_MEDIA.SINA);
        this.dialog.dismiss();
    }
}
