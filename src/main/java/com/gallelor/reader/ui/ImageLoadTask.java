/*
 * Loads the images for the image viewer off the main thread, then builds one zoomable PhotoView
 * per bitmap and pages through them. doInBackground fills the activity's bitmaps list from its
 * urls array in order. onPostExecute, which runs on the main thread, turns that list into views,
 * sets a fresh pager adapter, hides the loading layout and jumps to galleryPosition.
 */
package com.gallelor.reader.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;

import com.gallelor.reader.util.BitmapUtils;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

class ImageLoadTask extends AsyncTask<Void, Integer, List<Bitmap>> {
    final ImgDisplay_Act activity;

    ImageLoadTask(ImgDisplay_Act imgDisplay_Act) {
        this.activity = imgDisplay_Act;
    }

    @Override
    protected List<Bitmap> doInBackground(Void... params) {
        return loadBitmaps(params);
    }

    @Override
    protected void onPostExecute(List<Bitmap> result) {
        showBitmaps(result);
    }

    protected List<Bitmap> loadBitmaps(Void... params) {
        for (int i = 0; i < this.activity.urls.length; i++) {
            try {
                String url = this.activity.urls[i];
                if (url.startsWith("file://")) {
                    this.activity.bitmap = BitmapUtils.getlocalBitmap(url.replace("file://", "/"));
                    this.activity.bitmaps.add(this.activity.bitmap);
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    this.activity.bitmap = BitmapFactory.decodeStream(BitmapUtils.getUrlToData(this.activity.urls[i]));
                    this.activity.bitmaps.add(this.activity.bitmap);
                }
            } catch (Exception e) {
                // Each URL has its own try, so one failed image doesn't stop the rest from
                // loading.
                e.printStackTrace();
            }
        }
        return this.activity.bitmaps;
    }

    protected void showBitmaps(List<Bitmap> bs) {
        if (bs.size() > 0) {
            for (int i = 0; i < bs.size(); i++) {
                this.activity.currentPhoto = new PhotoView(this.activity, null);
                this.activity.currentPhoto.setImageBitmap(bs.get(i));
                this.activity.photoViews.add(this.activity.currentPhoto);
            }
        }
        // The adapter is set and the loading layout hidden even when no bitmap loaded.
        this.activity.viewPager.setAdapter(this.activity.new PhotoPagerAdapter());
        this.activity.loadingLayout.setVisibility(View.GONE);
        this.activity.viewPager.setCurrentItem(this.activity.galleryPosition);
    }
}
