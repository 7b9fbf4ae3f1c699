/*
 * The fields are public and written directly by whoever builds the list; getFileSize is the only
 * accessor, and type decides which of the other fields carry a meaning.
 */
package com.gallelor.reader.ui.bean;

/**
 * An entry of the local file import list. type is 1 for a directory, with folderChildCount set to
 * the number of its .txt files and subdirectories, and 0 for a .txt file, with filePath and a
 * formatted fileSize such as "1.50K" or "2.00M".
 */
public class LocalFileInfo {

	public String fileName;
	public String filePath;
	public String fileSize;
	public int folderChildCount;
	public int type;

	public String getFileSize() {
		return fileSize;
	}

}
