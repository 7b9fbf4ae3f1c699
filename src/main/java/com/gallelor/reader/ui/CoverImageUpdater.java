/*
 * A Runnable that applies a cover bitmap, held from construction, to the background image of the
 * activity reached through its CoverLoadTask owner. The image is center-cropped and then mostly
 * faded.
 */
package com.gallelor.reader.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

class CoverImageUpdater implements Runnable {
    final CoverLoadTask owner;
    private final Bitmap bitmap;

    CoverImageUpdater(CoverLoadTask owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        owner.activity.bookCoverBgImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        owner.activity.bookCoverBgImg.setImageBitmap(bitmap);
        // setAlpha(int) takes 0 to 255, so 75 leaves the image at about 29% opacity (75 / 255).
        owner.activity.bookCoverBgImg.setAlpha(75); // 设置背景透明度
    }
}
