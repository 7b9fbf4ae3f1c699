/*
 * Thin singleton over FileUtils: get, save and delete each map straight to one FileUtils call on a
 * directory and a file name, and the instance keeps no state of its own.
 */
package com.gallelor.reader.data.cache;

import com.gallelor.reader.util.FileUtils;

/**
 * Saved server answers, one text file per request: the directory and the file name (a hash of the
 * request) name an entry.
 */
public class CacheManager {

	private static CacheManager instance;

	private CacheManager() {
	}

	/**
	 * Lazy creation under the class lock gives one shared instance across threads.
	 */
	public static synchronized CacheManager getInstance() {
		if (instance == null) {
			instance = new CacheManager();
		}
		return instance;
	}

	/**
	 * The saved text of an entry, or "" when there is none.
	 */
	public String get(String dirPath, String name) {
		return FileUtils.wafGetSaveStrFromFile(dirPath, name);
	}

	/**
	 * Saves content as an entry, creating the directory if needed. With append false the entry is
	 * replaced, with append true the content is added to its end. Returns false when the write
	 * fails.
	 */
	public boolean save(String content, String dirPath, String name, boolean append) {
		if (append) {
			// Only the append path runs dirPath through FileUtils.wafGetRightPath first; the
			// replace path passes it as given.
			return FileUtils.wafAppendStrToFile(content, FileUtils.wafGetRightPath(dirPath), name);
		}
		return FileUtils.wafSaveStrToFile(content, dirPath, name);
	}

	/**
	 * Deletes an entry. Returns false when it is missing.
	 */
	public boolean delete(String dirPath, String name) {
		return FileUtils.wafDeleteFile(dirPath, name);
	}
}
