/*
 * Every path is resolved from getRootDir at call time, so a change in external storage state sends
 * later paths to the other root. Instance methods build and inspect the per-book paths. Static
 * methods do the recursive deletes and size totals that cache clearing uses. Directory names end
 * with "/" so they can be joined by plain concatenation; the json cache name does not.
 */
package com.gallelor.reader.util;

import android.content.Context;
import android.os.Environment;

import com.gallelor.reader.MyApp;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Where the app keeps its files, and the helpers that check and clear them. Everything lives under
 * one root: the app's external files directory when external storage is mounted, else its internal
 * files directory. Below it:
 * <ul>
 * <li>download/novelcache/&lt;novelId&gt;/&lt;chapterId&gt;.jct: chapters cached while reading</li>
 * <li>download/noveldown/&lt;novelId&gt;/&lt;chapterId&gt;.jct: chapters the user downloaded</li>
 * <li>download/noveldirectory/&lt;novelId&gt;.nd: a book's saved chapter directory</li>
 * <li>jsoncache/: saved server answers</li>
 * </ul>
 */
public class FileStorage {

	/** The extension of a saved chapter file. */
	public static final String jctSuffix = ".jct";
	/** The same extension, under the name the reader uses to look chapter files up. */
	public static final String FILE_SUFFIX = jctSuffix;

	private static final String DOWNLOAD_DIR = "download/";
	private static final String NOVEL_CACHE_DIR = "novelcache/";
	private static final String NOVEL_DOWN_DIR = "noveldown/";
	private static final String NOVEL_DIRECTORY_DIR = "noveldirectory/";
	private static final String DIRECTORY_SUFFIX = ".nd";
	private static final String JSON_CACHE_DIR = "jsoncache";

	private static FileStorage instance;

	private FileStorage() {
	}

	/**
	 * Synchronised so that two threads cannot each create an instance. The instance holds no
	 * state.
	 */
	public static synchronized FileStorage getInstance() {
		if (instance == null) {
			instance = new FileStorage();
		}
		return instance;
	}

	/**
	 * True when external storage is mounted and writable.
	 */
	public boolean ExistSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	private File getRootDir() {
		// MyApp.appContext must be set before any path is requested.
		Context context = MyApp.appContext;
		File root = null;
		if (ExistSDCard()) {
			root = context.getExternalFilesDir(null);
		}
		// getExternalFilesDir can return null even when storage is mounted, so the internal
		// directory is the fallback.
		if (root == null) {
			root = context.getFilesDir();
		}
		return root;
	}

	/**
	 * The download directory, ending with "/" so a sub path can be appended directly. It is not
	 * created here; the writers create the folders they write to.
	 */
	public String getDownloadFile() {
		return getRootDir().getPath() + "/" + DOWNLOAD_DIR;
	}

	/**
	 * The directory of saved server answers, without a trailing "/".
	 */
	public String getJsonFileCache() {
		return getRootDir().getPath() + "/" + JSON_CACHE_DIR;
	}

	public boolean isFileExist(String path) {
		return new File(path).exists();
	}

	/**
	 * Deletes one file. Returns false when it is missing or cannot be deleted.
	 */
	public boolean deleteLocalFile(String path) {
		File file = new File(path);
		return file.isFile() && file.delete();
	}

	/**
	 * Deletes the chapters cached for one book while reading; downloaded chapters stay.
	 */
	public void deleteTheNovelCache(String novelId) {
		// The book's folder itself is removed as well.
		deleteDir(new File(getDownloadFile() + NOVEL_CACHE_DIR + novelId));
	}

	/**
	 * "1" when at least one chapter of the book has been downloaded, else "0", as the book tables
	 * store it.
	 */
	public String hasDownLoadFileExist(String novelId) {
		Integer[] chapters = getFileList(novelId);
		// An existing but empty folder also gives "0".
		return chapters != null && chapters.length > 0 ? "1" : "0";
	}

	/**
	 * The ids of the downloaded chapters of a book, in no particular order. null when nothing was
	 * ever downloaded for it.
	 */
	public Integer[] getFileList(String novelId) {
		// listFiles returns null when the folder is missing or is not a directory.
		File[] files = new File(getDownloadFile() + NOVEL_DOWN_DIR + novelId).listFiles();
		if (files == null) {
			return null;
		}
		List<Integer> ids = new ArrayList<Integer>();
		for (File file : files) {
			String name = file.getName();
			// Names are parsed as numbers, so "12.jct" gives 12. Names like "a.jct" and subfolders
			// are skipped.
			if (file.isFile() && name.endsWith(jctSuffix)) {
				try {
					ids.add(Integer.valueOf(name.substring(0, name.length() - jctSuffix.length())));
				} catch (NumberFormatException e) {
					// not a chapter file
				}
			}
		}
		return ids.toArray(new Integer[ids.size()]);
	}

	/**
	 * The charset of a text file, from its first 4 KB: UTF-16LE, UTF-16BE, UTF-8 or GBK (see
	 * HashUtil.getCodeString). GBK when the file cannot be read.
	 */
	public String getCharset(File file) {
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			byte[] head = new byte[4096];
			// read may return fewer than 4096 bytes, so only the bytes read are passed on. An
			// empty file gives GBK.
			int n = in.read(head);
			if (n <= 0) {
				return "GBK";
			}
			return HashUtil.getCodeString(Arrays.copyOf(head, n));
		} catch (IOException e) {
			return "GBK";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Deletes the files under dir, at any depth, last modified before curTime, and the
	 * directories this empties. dir itself stays. Returns the number of files deleted; 0 for a
	 * null or missing dir.
	 */
	public static int clearCacheFolder(File dir, long curTime) {
		int deleted = 0;
		if (dir == null || !dir.isDirectory()) {
			return 0;
		}
		File[] children = dir.listFiles();
		if (children == null) {
			return 0;
		}
		for (File child : children) {
			// Subfolders are cleared first. A folder is removed only if nothing is left in it
			// afterwards, whatever its own date.
			if (child.isDirectory()) {
				deleted += clearCacheFolder(child, curTime);
				String[] left = child.list();
				if (left != null && left.length == 0) {
					child.delete();
				}
			} else if (child.lastModified() < curTime && child.delete()) {
				deleted++;
			}
		}
		return deleted;
	}

	/**
	 * Deletes everything inside the folder at path; the folder itself stays.
	 */
	public static void delAllFile(String path) {
		File[] children = new File(path).listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			// Subfolders are removed together with their contents.
			deleteDir(child);
		}
	}

	/**
	 * Clears the image loader's disk cache of downloaded pictures.
	 */
	public static void deleteImgCache() {
		ImageLoader imageLoader = ImageLoader.getInstance();
		// The disk cache is cleared only when the loader has been initialised.
		if (imageLoader.isInited()) {
			imageLoader.clearDiskCache();
		}
	}

	/**
	 * Deletes the chapters cached while reading, for every book.
	 */
	public static void deleteNovelCache() {
		delAllFile(getInstance().getDownloadFile() + NOVEL_CACHE_DIR);
	}

	/**
	 * Deletes the saved chapter directory of one book.
	 */
	public static void deleteTheNovelDirectoryCacheFile(String novelId) {
		new File(getInstance().getDownloadFile() + NOVEL_DIRECTORY_DIR + novelId
				+ DIRECTORY_SUFFIX).delete();
	}

	/**
	 * The size in bytes of a file, or of all files under a directory.
	 */
	public static long getFileSize(File file) {
		// A missing path is neither a file nor listable, so it counts as 0.
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFileSize(child);
			}
		}
		return size;
	}

	/**
	 * A byte count for display: "0B" to "1023B", then KB, MB and GB with two decimals, e.g.
	 * 1536 gives "1.50KB".
	 */
	public static String getFormatSize(long size) {
		if (size < 1024) {
			return size + "B";
		}
		DecimalFormat df = new DecimalFormat("0.00");
		// 1572864 bytes gives "1.50MB". 1048575 stays in KB but rounds to "1024.00KB".
		if (size < 1024L * 1024) {
			return df.format(size / 1024.0) + "KB";
		}
		if (size < 1024L * 1024 * 1024) {
			return df.format(size / (1024.0 * 1024)) + "MB";
		}
		return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
	}

	private static void deleteDir(File file) {
		// Children are deleted first because File.delete fails on a non-empty directory. Failed
		// deletes are ignored.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteDir(child);
			}
		}
		file.delete();
	}
}
