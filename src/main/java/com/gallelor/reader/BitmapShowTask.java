/*
 * Puts the downloaded cover into Buy_all_Activity's bigCover, scaled with CENTER_CROP so the image
 * fills the view and its edges are cropped.
 */
package com.gallelor.reader;

import android.graphics.Bitmap;
import android.widget.ImageView;

class BitmapShowTask implements Runnable {
    final BitmapLoadTask task;
    private final Bitmap bitmap;

    BitmapShowTask(BitmapLoadTask bitmapLoadTask, Bitmap bitmap) {
        task = bitmapLoadTask;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        task.activity.bigCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        task.activity.bigCover.setImageBitmap(bitmap);
        // Given an int, ImageView takes the alpha on a 0 to 255 scale, so 250 is just below fully
        // opaque.
        task.activity.bigCover.setAlpha(250);
    }
}
