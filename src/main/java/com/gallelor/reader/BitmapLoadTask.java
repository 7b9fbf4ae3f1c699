/*
 * Fetches the cover bitmap for Buy_all_Activity from the given URL through
 * BitmapUtils.GetUrlBitmap, then passes the result to BitmapShowTask and runs that task through
 * MyApp.runOnUIThread to update the view.
 */
package com.gallelor.reader;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.gallelor.reader.ui.custom.widget.BitmapUtils;

class BitmapLoadTask implements Runnable {
    final Buy_all_Activity activity;
    private final String url;

    BitmapLoadTask(Buy_all_Activity buy_all_Activity, String url) {
        activity = buy_all_Activity;
        this.url = url;
    }

    @Override
    public void run() {

        // The literal "10" is never empty, so progrim is always 10.
        int progrim = TextUtils.isEmpty("10") ? 0 : Integer.parseInt("10");
        final Bitmap map = BitmapUtils.GetUrlBitmap(url, progrim);
        MyApp.runOnUIThread(new BitmapShowTask(BitmapLoadTask.this, map));
    }
}
