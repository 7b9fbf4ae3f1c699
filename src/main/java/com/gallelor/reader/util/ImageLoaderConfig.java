/*
 * Hands out the shared Universal Image Loader singleton and builds the display options for cover
 * images: a fallback icon for an empty or failed URI, memory and disk caching, EXIF-aware
 * orientation, and RGB_565 bitmaps.
 */
package com.gallelor.reader.util;

import android.graphics.Bitmap;

import com.gallelor.reader.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoaderConfig {
    protected static ImageLoader imageLoader = ImageLoader.getInstance();
    protected static DisplayImageOptions options;

    public static ImageLoader getImageLoader(){
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(null)
                .showImageForEmptyUri(R.drawable.bookshelf_new_icon)
                .showImageOnFail(R.drawable.bookshelf_new_icon)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return imageLoader;
    }

    /**
     * Returns null until getImageLoader has run at least once, because the options are only built
     * there. After that it returns the most recently built set.
     */
    public static DisplayImageOptions getOptions(){
        return options;
    }
}
