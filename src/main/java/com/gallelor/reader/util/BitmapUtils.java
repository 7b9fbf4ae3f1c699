/*
 * Two thin loaders. One decodes a local file; the other opens an HTTP GET and hands its body
 * stream to the caller.
 */
package com.gallelor.reader.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads pictures for the image viewer, from a file or from a URL.
 */
public class BitmapUtils {

	private static final int TIMEOUT_MS = 10000;

	/**
	 * Decodes the picture file at path; null when it is missing or not a picture.
	 */
	public static Bitmap getlocalBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * Opens the body of a GET request to url for reading. The caller reads and closes it. Throws
	 * IOException when the server cannot be reached or answers with an error status.
	 */
	public static InputStream getUrlToData(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT_MS);
		conn.setReadTimeout(TIMEOUT_MS);
		conn.setDoInput(true);
		// getResponseCode sends the request. A 4xx or 5xx status releases the connection before
		// the exception is thrown.
		int status = conn.getResponseCode();
		if (status >= 400) {
			conn.disconnect();
			throw new IOException("HTTP " + status + " for " + url);
		}
		// The connection stays open while the returned stream is read.
		return conn.getInputStream();
	}
}
