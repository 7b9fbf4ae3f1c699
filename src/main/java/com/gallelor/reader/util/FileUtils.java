/*
 * Static helpers that build paths under the app's internal files and cache directories and read,
 * write, append, delete and copy files there or on external storage. Most read and write methods
 * take a directory and a name, join them with a single '/', and create the directory on demand
 * through wafIsExist and wafMakeDir. They mostly report failure by returning false, an empty
 * string, null or a one-byte array instead of throwing. The encrypted variants wrap the byte
 * methods with DesCipher, and the save and read text methods pick a charset through HashUtil.
 * wafIsExistFile leaves shared static state in chapterIndex, which getChapterIndex reads
 * afterwards.
 */
package com.gallelor.reader.util;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;

public class FileUtils {
	/**
	 * 项目可写路径的相对路径，用于存放缓冲文件
	 */
	private static final String CACHE_DIR_NAME = "cache";

	/**
	 * 项目可写路径的相对路径，用于存放临时文件
	 */
	private static final String TEMP_DIR_NAME = "temp";

	/**
	 * 项目可写路径的相对路径，用于存放应用文件
	 */
	private static final String DOCUMENT_DIR_NAME = "document";
	
	/**
	 * Last base name found by wafIsExistFile, shared across calls; it keeps its old value when a
	 * later call finds nothing, and an empty value reads back as null.
	 */
	private static String chapterIndex="";

	/**
	 * 返回WAF软件主路径
	 * 
	 * @return 软件的主路径
	 */
	public static String wafGetAppMainPath(Context context) {
		// Internal files directory of the app as an absolute path without a trailing slash; the
		// other app paths append a subdirectory to it.
		String filePathString = null;
		filePathString = context.getFilesDir().getAbsolutePath();
		return filePathString;
	}

	/**
	 * 返回WAF软件缓存路径
	 * 
	 * @return 软件的缓存路径
	 */
	public static String wafGetAppCachePath(Context context) {
		// Returns the path with a trailing slash and creates the directory first if needed; a
		// failed mkdirs is not reported.
		String mainPath = wafGetAppMainPath(context);
		String cachePath = mainPath + "/" + CACHE_DIR_NAME + "/";
		wafMakeDir(cachePath);
		return cachePath;
	}

	/**
	 * 返回WAF软件临时文件路径
	 * 
	 * @return 软件的临时文件路径
	 */
	public static String wafGetAppTempPath(Context context) {
		// Same pattern as the cache path, for the temp subdirectory.
		String mainPath = wafGetAppMainPath(context);
		String tempPath = mainPath + "/" + TEMP_DIR_NAME + "/";
		wafMakeDir(tempPath);
		return tempPath;
	}

	/**
	 * 返回WAF软件文件路径
	 * 
	 * @return 软件的文件路径
	 */
	public static String wafGetAppFilePath(Context context) {
		String mainPath = wafGetAppMainPath(context);
		String fileString = mainPath + "/" + DOCUMENT_DIR_NAME + "/";
		wafMakeDir(mainPath);
		return fileString;
	}

	/**
	 * 返回SDCard的路径
	 * 
	 * @return String sdCardPath
	 */
	public static String wafGetSDCardPath() {
		// External storage root with a trailing slash added, e.g. '/sdcard' becomes '/sdcard/'.
		String string = Environment.getExternalStorageDirectory().getPath();
		// 如果不是以"/"结尾，则添加"/"
		if (string != null && (!string.endsWith("/"))) {
			string += "/";
		}
		return string;
	}

	/**
	 * 获取系统的缓存的路径
	 * 
	 * @param context
	 * @return String SysAppCacheDir
	 */
	public static String wafGetSysAppCacheDir(Context context) {
		// Unlike wafGetAppCachePath, the system cache directory is returned as given, without a
		// trailing slash and without creating anything.
		String mainPath = context.getCacheDir().getAbsolutePath();
		return mainPath;
	}

	/**
	 * 返回以"/"结尾的路径
	 * 
	 * @return String
	 */
	public static String wafGetRightPath(String path) {
		// A null path throws here; 'a/b' becomes 'a/b/' and 'a/b/' is returned unchanged.
		if (!path.endsWith("/")) {
			// 如果不是以"/"结尾，则添加"/"
			path += "/";
		}
		return path;
	}

	/**
	 * 保存字符串内容到文件中
	 * 
	 * @param strContent
	 *            保存的字符串内容，保存路径
	 * @param strFilePath
	 *            保存路径
	 * @param filedName
	 *            文件的名字
	 */
	public static boolean wafAppendStrToFile(String strContent,
			String strFilePath, String filedName) {
		// The directory check comes first because wafMakeDir returns false for a directory that
		// already exists.
		boolean result = false;
		if (wafIsExist(strFilePath)) {
			result = true;
		} else {
			if (wafMakeDir(strFilePath)) {
				result = true;
			}
		}
		try {
			if (result) {

				// Joined without a separator, so strFilePath must already end in '/'.
				String strFileName = strFilePath + filedName;

				// FileWriter in append mode adds to the end of an existing file or creates it,
				// using the platform default charset; any exception turns the result to false.
				FileWriter fw = new FileWriter(strFileName, true);
				fw.write(strContent);
				fw.close();
				result = true;
			}
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * 保存字符串内容到文件中
	 * 
	 * @param strContent
	 *            保存的字符串内容，保存路径
	 * @param strFilePath
	 *            保存路径
	 * @param filedName
	 *            文件的名字
	 */
	public static boolean wafSaveStrToFile(String strContent,
			String strFilePath, String filedName) {
		boolean result = false;
		if (wafIsExist(strFilePath)) {
			result = true;
		} else {
			if (wafMakeDir(strFilePath)) {
				result = true;
			}
		}
		try {
			if (result) {
				// Unlike the append method, the name is joined with a '/' when the directory lacks
				// one, e.g. 'dir' and 'a.txt' give 'dir/a.txt'.
				String strFileName = strFilePath;
				if (strFilePath.endsWith("/") == true) {
					strFileName += filedName;
				} else {
					strFileName += "/" + filedName;
				}
				File objFile = new File(strFileName);
				// A plain FileOutputStream replaces any existing content.
				FileOutputStream fos = new FileOutputStream(objFile);
				// The charset name comes from HashUtil.getEncoding for this content; a name the
				// platform does not support makes getBytes throw and the method return false.
				fos.write(strContent.getBytes(HashUtil.getEncoding(strContent)));
				fos.close();
				result = true;
			}
		} catch (Exception e) {
			LogUtils.log(FileUtils.class, e.getMessage());
			result = false;
		}
		return result;
	}

	/**
	 * 从文件中读取字符串
	 * 
	 * @param strFilePath
	 *            文件的路径，文件的名字
	 * @return 字符串内容
	 */
	public static String wafGetSaveStrFromFile(String strFilePath,
			String strFileName) {
		String strContent = "";
		// Only the directory's existence is checked here; a missing file throws inside the try and
		// the method returns the empty string.
		if (wafIsFileExist(strFilePath)) {
			try {
				String strFileString = strFilePath;

				if (strFileString.endsWith("/") == true) {
					strFileString += strFileName;
				} else {
					strFileString += "/" + strFileName;
				}
				File objFile = new File(strFileString);
				FileInputStream fis = new FileInputStream(objFile);
				// The content is taken from one read call into a buffer of 1024 * 6000 = 6,144,000
				// bytes, then copied into an array of exactly the length read.
				int iBufferLength = 1024 * 6000;
				byte[] bBuffer = new byte[iBufferLength];
				int iActuralLength = fis.read(bBuffer);
				fis.close();
				// For an empty file read returns -1, this allocation throws, and the catch leaves
				// the empty string.
				byte[] bResult = new byte[iActuralLength];
				for (int i = 0; i < bResult.length; i++) {
					bResult[i] = bBuffer[i];
				}
				// The charset name passed to new String comes from HashUtil.getCodeString applied
				// to the bytes read.
				String strCharsetString = HashUtil.getCodeString(bResult);
				strContent = new String(bResult, strCharsetString);
			} catch (Exception e) {
				LogUtils.log(FileUtils.class, e.getStackTrace().toString());
			}
		}
		return strContent;
	}

	/**
	 * 删除文件
	 * 
	 * @param strFilePath
	 *            文件路径
	 * @param strFileName
	 *            文件名字
	 * @return 删除成功true或失败false
	 */
	public static boolean wafDeleteFile(String strFilePath, String strFileName) {
		// Returns false when the joined path does not exist or File.delete fails; 'dir' and
		// 'a.txt' join to 'dir/a.txt'.
		boolean boolResult = false;
		String FullPath = "";
		if (strFilePath.endsWith("/"))
			FullPath = strFilePath + strFileName;
		else {
			FullPath = strFilePath + "/" + strFileName;
		}
		if (wafIsFileExist(FullPath)) {
			try {
				File objFile = new File(FullPath);
				boolResult = objFile.delete();
			} catch (Exception e) {

			}

		}
		return boolResult;
	}

	/**
	 * 保存加密后的字符串
	 * 
	 * @param strContent
	 *            内容
	 * @param strFilePath
	 *            路径
	 * @param filedName
	 *            文件的名字
	 * @return 返回 成功或失败
	 */
	public static boolean wafSaveStrWithDes(String strContent,
			String strFilePath, String filedName) {
		// Encodes the text's bytes with DesCipher.encode, then writes them through
		// wafSaveBytesToFile, so directory creation and path joining follow that method; any
		// exception gives false.
		boolean result = true;
		try {
			byte[] bytes = DesCipher.encode(
					strContent.getBytes(HashUtil.getEncoding(strContent)), true);
			result = wafSaveBytesToFile(bytes, strFilePath, filedName);
		} catch (Exception e) {
			e.printStackTrace();
			result = false;

		}

		return result;

	}

	/**
	 * 解密文件内容
	 * 
	 * @param strFilePath
	 * @param strFileName
	 * @return
	 */
	public static byte[] wafGetSaveDesStr(String strFilePath, String strFileName) {
		// The bytes read may be null when the directory is missing, or a one-byte array after a
		// read error, and are passed to DesCipher.decode as they are.
		byte[] bytes = wafGetSaveBytesFromFile(strFilePath, strFileName);

		return DesCipher.decode(bytes, true);

	}

	/**
	 * 保存内容到文件中
	 * 
	 * @param bytes
	 * @param strFilePath
	 * @param filedName
	 * @return
	 */
	public static boolean wafSaveBytesToFile(byte[] bytes, String strFilePath,
			String filedName) {
		boolean result = false;
		if (wafIsExist(strFilePath)) {
			result = true;
		} else {
			if (wafMakeDir(strFilePath)) {
				result = true;
			}
		}
		try {
			if (result) {
				// Same directory-and-name join as wafSaveStrToFile; the bytes are written as
				// given, replacing any earlier file.
				String strFileName = strFilePath;
				if (strFilePath.endsWith("/") == true) {
					strFileName += filedName;
				} else {
					strFileName += "/" + filedName;
				}

				File objFile = new File(strFileName);
				FileOutputStream fos = new FileOutputStream(objFile);
				fos.write(bytes);
				fos.close();
				result = true;

			}

		} catch (Exception e) {
			LogUtils.log(FileUtils.class, e.getMessage());
			result = false;
		}

		return result;
	}

	/**
	 * 读取文件内容
	 * 
	 * @param strFilePath
	 * @param strFileName
	 * @return
	 */
	public static byte[] wafGetSaveBytesFromFile(String strFilePath,
			String strFileName) {
		// Only the directory is checked, so a missing directory returns null, while a missing file
		// in an existing directory throws and yields a one-byte array.
		boolean result = wafIsFileExist(strFilePath);

		byte[] bResult = null;

		try {
			if (result) {
				String strFileString = strFilePath;

				if (strFileString.endsWith("/") == true) {
					strFileString += strFileName;
				} else {
					strFileString += "/" + strFileName;
				}
				File objFile = new File(strFileString);
				FileInputStream fis = new FileInputStream(objFile);
				// The buffer is sized from available(), the count a FileInputStream reports as
				// left to read; an empty file gets a one-byte array holding 0 instead of a
				// zero-length one.
				int iBufferLength = fis.available();
				iBufferLength = (iBufferLength == 0 ? 1 : iBufferLength);
				bResult = new byte[iBufferLength];

				fis.read(bResult);
				fis.close();
			}

		} catch (Exception e) {
			bResult = new byte[1];
			LogUtils.log(FileUtils.class, e.getStackTrace().toString());
		}

		return bResult;
	}

	/**
	 * 读取文件内容
	 * 
	 * @param strFileString
	 * @return
	 */
	public static byte[] wafGetSaveBytesFromFile(String strFileString) {
		// Takes the full file path; returns null when it does not exist and a one-byte array when
		// reading fails.
		boolean result = wafIsFileExist(strFileString);

		byte[] bResult = null;

		try {
			if (result) {
				File objFile = new File(strFileString);
				FileInputStream fis = new FileInputStream(objFile);
				// One read into a 1024 * 20000 = 20,480,000 byte buffer, then a copy trimmed to
				// the count read; an empty file makes read return -1, the allocation below throw,
				// and the catch return a one-byte array.
				int iBufferLength = 1024 * 20000;
				byte[] bBuffer = new byte[iBufferLength];
				int iActuralLength = fis.read(bBuffer);
				fis.close();
				bResult = new byte[iActuralLength];
				for (int i = 0; i < bResult.length; i++) {
					bResult[i] = bBuffer[i];
				}
			}
		} catch (Exception e) {
			bResult = new byte[1];
			LogUtils.log(FileUtils.class, e.getStackTrace().toString());
		}

		return bResult;
	}

	/**
	 * 判断文件夹是否存在
	 * 
	 * @param strFilePath
	 * @return
	 */
	public static boolean wafIsExist(String strFilePath) {
		// True for files and directories alike; wafIsFileExist makes the same check.
		File objFile = new File(strFilePath);
		return objFile.exists();
	}
	
	/**
	 * 判断文件夹是否存在且其中有内容 
	 * @param strFilePath
	 * @return
	 */
	public static boolean wafIsExistFile(String strFilePath){
		// True only for an existing directory with at least one entry; a plain file gives a null
		// listing and so false.
		boolean result=false;
		File objFile = new File(strFilePath);
		if(objFile.exists()){
			// listFiles has no defined order, so the first entry is whichever one the file system
			// lists first.
			File[] listFile=objFile.listFiles();
				if(listFile!=null && listFile.length>0){
					result=true;
					String index=listFile[0].getAbsolutePath();
					// The name up to its last ".": "/x/12.txt" gives "12". A name without a dot,
					// such as a subdirectory's, is kept whole.
					int dot=index.lastIndexOf(".")>index.lastIndexOf("/") ? index.lastIndexOf(".") : index.length();
					chapterIndex=listFile[0].getAbsolutePath().substring(index.lastIndexOf("/")+1, dot);
				}
		}
		return result;
	}
	public static String getChapterIndex(){
		// Turns the empty initial value into null, so callers can test for no index found yet.
		if (chapterIndex==null || "".equals(chapterIndex)) {
			return null;
		}
		return chapterIndex;
	}

	/**
	 * 判断文件是否存在
	 * 
	 * @param But_name
	 * @return
	 */
	public static boolean wafIsFileExist(String But_name) {
		File objFile = new File(But_name);
		return objFile.exists();
	}

	/**
	 * 新建文件夹
	 * 
	 * @param strFilePath
	 * @return
	 */
	public static boolean wafMakeDir(String strFilePath) {
		// Returns true only when mkdirs creates the directory, including any missing parents; an
		// existing path gives false.
		if (!wafIsExist(strFilePath)) {
			File objFile = new File(strFilePath);
			return objFile.mkdirs();
		} else {
			return false;
		}
	}

	/**
	 * @param strPath
	 * @return
	 */
	public static String wafGetPathPath(String strPath) {
		// Splits at the last '/': '/a/b.txt' gives '/a', and '/b.txt', whose only slash is at
		// index 0, gives ''. A null or empty path gives ''.
		String[] pathStrings = { "", "" };
		if (strPath instanceof String && strPath.length() > 0) {
			int i = strPath.lastIndexOf("/");
			if (i > 0)
				pathStrings[0] = strPath.substring(0, i);
			if (i < strPath.length() - 1)
				pathStrings[1] = strPath.substring(i, strPath.length());
		}

		return pathStrings[0];
	}

	/**
	 * @param strPath
	 * @return
	 */
	public static String wafGetPathName(String strPath) {
		// Same split, keeping the part from the last '/' on with the slash included: '/a/b.txt'
		// gives '/b.txt', and '/a/' gives ''.
		String[] pathStrings = { "", "" };
		if (strPath instanceof String && strPath.length() > 0) {
			int i = strPath.lastIndexOf("/");
			if (i > 0)
				pathStrings[0] = strPath.substring(0, i);
			if (i < strPath.length() - 1)
				pathStrings[1] = strPath.substring(i, strPath.length());
		}

		return pathStrings[1];
	}

	/**
	 * 复制单个文件
	 * 
	 * @param oldPathDirPath
	 *            String 原文件所在目录
	 * @param oldFileName
	 *            String 原文件名
	 * @param newPath
	 *            String 复制后的目录
	 * @param newPathFileName
	 *            String 复制后的文件名
	 */
	public static void wafCopyFile(String oldPathDirPath, String oldFileName,
			String newPath, String newPathFileName) {
		try {
			// Both directories get a trailing slash before the names are appended, and the target
			// directory is created if missing.
			String oldPath = wafGetRightPath(oldPathDirPath) + oldFileName;

			if (!wafIsExist(newPath)) {
				wafMakeDir(newPath);
			}
			newPath = wafGetRightPath(newPath) + newPathFileName;

			BufferedInputStream inBuff = new BufferedInputStream(
					new FileInputStream(oldPath));
			BufferedOutputStream outBuff = new BufferedOutputStream(
					new FileOutputStream(newPath));
			// new一个字节数组
			byte[] b = new byte[1024 * 10];
			int len;
			// Copies in 10 KB chunks until read returns -1, writing only the len bytes each read
			// filled.
			while ((len = inBuff.read(b)) != -1) {
				outBuff.write(b, 0, len);
			}
			// 刷新此缓冲的输出流
			outBuff.flush();

			// 关闭流
			outBuff.close();
			inBuff.close();

		} catch (Exception e) {
			// Errors are printed and not rethrown, so the method ends normally either way.
			e.printStackTrace();
		}

	}

	/**
	 * 格式化文件大小
	 * 
	 * @param size
	 * @return
	 */
	public static String FormetFileSize(long size) {
		// '#.00' always prints two decimals and omits a zero integer part: 1536 gives '1.50K', 500
		// gives '500.00B', 0 gives '.00B'.
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		// The thresholds are powers of 1024: 1048576 is 1024^2 and 1073741824 is 1024^3, so
		// 3145728 gives '3.00M'.
		if (size < 1024) {
			fileSizeString = df.format((double) size) + "B";
		} else if (size < 1048576) {
			fileSizeString = df.format((double) size / 1024) + "K";
		} else if (size < 1073741824) {
			fileSizeString = df.format((double) size / 1048576) + "M";
		} else {
			fileSizeString = df.format((double) size / 1073741824) + "G";
		}
		return fileSizeString;
	}

	/**
	 * 获得文件大小
	 * 
	 * @param filePath文件路径
	 * @return
	 */
	public static int wafGetFileSize(String filePath) {
		int iActuralLength = 0;
		// A null or missing path gives 0; a directory passes the existence check, but opening it
		// throws, which is caught and also gives 0.
		if (filePath != null && wafIsExist(filePath)) {

			try {
				File objFile = new File(filePath);
				FileInputStream fis = new FileInputStream(objFile);
				iActuralLength = fis.available();
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return iActuralLength;
	}

}
