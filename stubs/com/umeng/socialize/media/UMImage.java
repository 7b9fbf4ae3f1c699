/*
 * Plain stand-in for the Umeng share SDK (no registry serves it): an image attached to shared
 * content, named by its URL. Nothing is downloaded.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
