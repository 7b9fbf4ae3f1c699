/*
 * A filtering helper for the import list.
 */
package com.gallelor.reader.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Filters the files the local import screen lists.
 */
public class FileFilterUtil {

	/**
	 * Returns a new list without hidden entries (names starting with "."), in the input order.
	 * The input list is left unchanged.
	 */
	public List<File> getFile(List<File> files) {
		List<File> shown = new ArrayList<File>();
		for (File file : files) {
			// Only the name is checked, so hidden folders are dropped as well as hidden files.
			if (!file.getName().startsWith(".")) {
				shown.add(file);
			}
		}
		return shown;
	}
}
