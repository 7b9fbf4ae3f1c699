/*
 * Holds small helpers: a shuffled index generator, an array maximum, and page-transition counters
 * stored through MyApp's integer preferences.
 */
package com.gallelor.reader.util;

import com.gallelor.reader.MyApp;

import java.util.Random;

public class ReaderUtils {

	/**
	 * @rule 	取0--(count-1)之间的count个随机数
	 */
	public static int[] randoms(int count) {
		int pickIndex = 0;// 选中元素的索引
		Random rd = new Random();
		int[] seed = new int[count];// 候选数字
		// 数字序列，从中选取元素
		for (int i = 0; i < seed.length; i++)
			seed[i] = i;

		int scope = seed.length;// 剩余候选的范围
		int[] rs = new int[count];// 结果
		for (int i = 0; i < count; i++) {
			// Picks from the unused front part seed[0..scope-1]; the pick is swapped to the end
			// and scope shrinks, so no number repeats. For example, count 3 with pick 1 gives
			// rs[0]=1, seed [0,2,1] and scope 2.
			pickIndex = Math.abs(rd.nextInt()) % scope;
			rs[i] = seed[pickIndex];
			seed[pickIndex] = seed[scope - 1];
			seed[scope - 1] = rs[i];
			scope--;
		}
		return rs;
	}
	
	public static int max(Integer[] integers) {
		// Requires a non-empty array; an empty one throws ArrayIndexOutOfBoundsException here.
		int max = integers[0];
		for(int i = 1; i < integers.length; i++) {
			if(integers[i] > max) {
				max = integers[i];
			}
		}
		return max;
	}
	/**
	 * 记录各个页面的访问次数
	 * @param flag 避免各个页面的冲突，设置一个标记。
	 * 0：目录页到阅读页，1，详情页到目录页，2：详情页到阅读页，3：书城页到详情页。
	 */
	public static void recordActVisitCount(int flag) {
		switch (flag) {
		case 0:
			// Each case reads its counter with default 0, adds one and writes it back; flags other
			// than 0 to 3 change nothing.
			int toReadCount = MyApp.getIntPreference("directory_to_read", 0);
			MyApp.putIntPreference("directory_to_read", ++toReadCount);
			break;
		case 1:
			int toDir = MyApp.getIntPreference("detail_to_directory", 0);
			MyApp.putIntPreference("detail_to_directory", ++toDir);
			break;
		case 2:
			int detailToRead = MyApp.getIntPreference("detail_to_read", 0);
			MyApp.putIntPreference("detail_to_read", ++detailToRead);
			break;
		case 3:
			int bsToDetail = MyApp.getIntPreference("bookstore_to_detail", 0);
			MyApp.putIntPreference("bookstore_to_detail", ++bsToDetail);
			break;
		default:
			break;
		}
	}
}
