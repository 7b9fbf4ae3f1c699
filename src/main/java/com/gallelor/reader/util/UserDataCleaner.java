/*
 * Resets a user's local data by clearing the reading-history, downloaded-book-info and bookshelf
 * tables, and optionally deleting cached files.
 */
package com.gallelor.reader.util;

import android.content.Context;
import android.os.Build;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.ui.database.BookDao;
import com.gallelor.reader.ui.database.BookInfoDao;
import com.gallelor.reader.ui.database.ReadHistoryDao;

import java.io.File;

public class UserDataCleaner {
	/**
	 * Runs the table clears synchronously on the caller's thread, then starts a background thread
	 * for file deletion.
	 */
	public static void initializeUserAllData(Context mContext) {
		// 清空阅读历史记录
		new ReadHistoryDao(mContext).deleteHisTable();
		// 清除下载完毕的书籍信息
		new BookInfoDao(mContext).deleteInformation();
		// 将已加入书架的书籍从书架表里面删除
		new BookDao(mContext).deleteBookTable();
		// 清除本地缓存图片、书籍图片和apk文件
		startClearCacheThread();
	}

	/**
	 * Same table clears as initializeUserAllData but leaves cached files in place.
	 */
	public static void initializeUserDataBase(Context mContext) {
		// 清空阅读历史记录
		new ReadHistoryDao(mContext).deleteHisTable();
		// 清除下载完毕的书籍信息
		new BookInfoDao(mContext).deleteInformation();
		// 将已加入书架的书籍从书架表里面删除
		new BookDao(mContext).deleteBookTable();
	}

	/**
	 * 启动清除缓存的线程
	 */
	private static void startClearCacheThread() {
		// CleanHandler ignores all messages, so nothing on the calling side reacts when clearing
		// finishes.
		new ClearCacheThread(new CleanHandler()).start();
	}

	protected static void clearAllCaches() {

		// The current time is passed as the second argument for both the internal files and cache
		// folders.
		FileStorage.clearCacheFolder(MyApp.appContext.getFilesDir(),
				System.currentTimeMillis());
		FileStorage.clearCacheFolder(MyApp.appContext.getCacheDir(),
				System.currentTimeMillis());
		FileStorage.deleteImgCache();// 删除本地应用图片缓存
		FileStorage.deleteNovelCache();// 删除本地下载小说缓存
		FileStorage.delAllFile(FileStorage.getInstance().getDownloadFile());// 删除apk文件
		// Compares SDK_INT against FROYO before touching the external cache directory.
		if (isMethodsCompat(Build.VERSION_CODES.FROYO)) {
			FileStorage.clearCacheFolder(
					getExternalCacheDir(MyApp.appContext),
					System.currentTimeMillis());
		}
	}

	public static boolean isMethodsCompat(int VersionCode) {
		int currentVersion = android.os.Build.VERSION.SDK_INT;
		return currentVersion >= VersionCode;
	}

	public static File getExternalCacheDir(Context context) {
		// May return null when external storage is unavailable, as documented for
		// Context.getExternalCacheDir.
		return context.getExternalCacheDir();
	}
}
