/*
 * Fetches an image over HTTP, decodes it and, for a positive radius, softens it with three passes
 * of a separable box blur. GetUrlBitmap owns the connection and the stream and releases both on
 * every path. blur copies the pixels into an int array and runs boxBlur row-wise into a scratch
 * array, then column-wise back, so after the loop the result is in pixels again.
 */
package com.gallelor.reader.ui.custom.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a cover and blurs it, for the blurred backgrounds of the book screens.
 */
public class BitmapUtils {

	private static final int TIMEOUT_MS = 10000;

	/**
	 * Downloads the picture at url and blurs it with the given radius in pixels (0 leaves it
	 * sharp). Runs the network request on the calling thread, so call it off the main thread.
	 * Returns null when the download or the decoding fails.
	 */
	public static Bitmap GetUrlBitmap(String url, int radius) {
		Bitmap source = null;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setDoInput(true);
			// getResponseCode sends the request. Any 4xx or 5xx status gives null without reading
			// the body.
			if (conn.getResponseCode() >= 400) {
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				source = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		// A radius of 0 or less returns the decoded bitmap itself, not a copy.
		if (source == null || radius < 1) {
			return source;
		}
		return blur(source, radius);
	}

	/**
	 * A box blur run three times, which comes close to a Gaussian blur: each pass averages every
	 * pixel with its neighbours within radius, first along rows, then along columns. Alpha is
	 * averaged like the colours. Returns a new bitmap; the source is not changed.
	 */
	private static Bitmap blur(Bitmap source, int radius) {
		int w = source.getWidth();
		int h = source.getHeight();
		int[] pixels = new int[w * h];
		source.getPixels(pixels, 0, w, 0, 0, w, h);
		// boxBlur reads src while writing dst, so it needs a separate buffer. Blurring in place
		// would feed already averaged pixels back into the sums.
		int[] tmp = new int[w * h];
		for (int pass = 0; pass < 3; pass++) {
			boxBlur(pixels, tmp, w, h, radius, true);
			boxBlur(tmp, pixels, w, h, radius, false);
		}
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(pixels, 0, w, 0, 0, w, h);
		return out;
	}

	/**
	 * One blur pass from src into dst along rows (horizontal) or columns. Pixels past the edge
	 * repeat the edge pixel.
	 */
	private static void boxBlur(int[] src, int[] dst, int w, int h, int radius,
			boolean horizontal) {
		int lines = horizontal ? h : w;
		int length = horizontal ? w : h;
		// For radius 2 the window is 5 pixels wide.
		int window = radius * 2 + 1;
		for (int line = 0; line < lines; line++) {
			// Running channel sums for the window centred on position 0. With clamping, radius 2
			// at the start sums pixels 0, 0, 0, 1 and 2.
			int a = 0, r = 0, g = 0, b = 0;
			for (int k = -radius; k <= radius; k++) {
				int p = src[index(line, clamp(k, length), w, horizontal)];
				a += p >>> 24;
				r += (p >> 16) & 0xff;
				g += (p >> 8) & 0xff;
				b += p & 0xff;
			}
			for (int i = 0; i < length; i++) {
				// Each channel is the window sum divided by the window size, rounded down, so it
				// stays within 0 to 255.
				dst[index(line, i, w, horizontal)] = ((a / window) << 24)
						| ((r / window) << 16) | ((g / window) << 8) | (b / window);
				// Slides the window one step by dropping the pixel at i - radius and adding the
				// one at i + radius + 1, so each output costs the same work whatever the radius.
				int out = src[index(line, clamp(i - radius, length), w, horizontal)];
				int in = src[index(line, clamp(i + radius + 1, length), w, horizontal)];
				a += (in >>> 24) - (out >>> 24);
				r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
				g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
				b += (in & 0xff) - (out & 0xff);
			}
		}
	}

	private static int index(int line, int pos, int w, boolean horizontal) {
		return horizontal ? line * w + pos : pos * w + line;
	}

	private static int clamp(int pos, int length) {
		// Clamping lets a radius wider than the line still work, because every out-of-range
		// position reads the nearest edge pixel.
		return pos < 0 ? 0 : (pos >= length ? length - 1 : pos);
	}
}
