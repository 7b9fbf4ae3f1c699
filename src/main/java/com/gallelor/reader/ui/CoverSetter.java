/*
 * Runs on the UI thread to show a downloaded bitmap as the cropped, faded background cover of the
 * activity reached through its CoverLoader.
 */
package com.gallelor.reader.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

class CoverSetter implements Runnable {
	final CoverLoader parent;
	private final Bitmap bitmap;

	CoverSetter(CoverLoader cl, Bitmap bitmap2) {
		parent=cl; 
		bitmap = bitmap2;
	}

	@Override
	public void run() {
		parent.activity.coverBgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		parent.activity.coverBgImage.setImageBitmap(bitmap);
		// The int alpha is on a 0 to 255 scale, so 75 leaves the image about 29 percent opaque.
		parent.activity.coverBgImage.setAlpha(75);
	}
}
