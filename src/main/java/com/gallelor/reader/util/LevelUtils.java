/*
 * Maps numeric strings to display titles. userLevel works from experience points or a rank number,
 * and fansLevel from a fan count. Each walks ordered range checks and returns the first match.
 */
package com.gallelor.reader.util;

public class LevelUtils {
	public static String userLevel(String experience, String rank) {
		// Integer.valueOf throws NumberFormatException on a null or non-numeric string, so callers
		// must pass plain integers.
		int exp = Integer.valueOf(experience), 
				r = Integer.valueOf(rank);
		String level = "";
		
		// Each branch matches on either the experience range or the rank, and the first true
		// branch wins, so a low rank can override high experience: exp 150 with rank 0 hits this
		// first branch rather than the 100 to 299 one.
		if ((exp >= 0 && exp <= 99) || r == 0)
			level = "伴读书童";
		else if ((100 <= exp && exp <= 299) || r == 1)
			level = "应试童生";
		else if ((300 <= exp && exp <= 499) || r == 1)
			level = "附生秀才";
		else if ((500 <= exp && exp <= 999) || r == 2)
			level = "增生秀才";
		else if ((1000 <= exp && exp <= 1999) || r == 2)
			level = "禀生秀才";
		else if ((2000 <= exp && exp <= 4999) || r == 3)
			level = "佳榜举人";
		else if ((5000 <= exp && exp <= 9999) || r == 4)
			level = "佳榜解元";
		else if ((10000 <= exp && exp <= 19999) || r == 5)
			level = "杏榜贡士";
		else if ((20000 <= exp && exp <= 49999) || r == 6)
			level = "杏榜会元";
		else if ((50000 <= exp && exp <= 99999) || r == 7)
			level = "进士出身";
		else if ((100000 <= exp && exp <= 199999) || r == 8)
			level = "头名传胪";
		else if ((200000 <= exp && exp <= 499999) || r == 9)
			level = "进士及第";
		else if ((500000 <= exp && exp <= 999999) || r == 10)
			level = "三名探花";
		else if ((1000000 <= exp && exp <= 1999999) || r == 11)
			level = "次名榜眼";
		else if ((2000000 <= exp && exp <= 10000000) || r == 12)
			level = "头名状元";
		else
			level = "";
		return level;
	}

	public static String fansLevel(String fans) {
		int fans2;
		String level = "";
		fans2 = Integer.valueOf(fans);
		// A count that falls in no range, such as a negative one, keeps the empty string set
		// above.
		if (fans2 >= 0 && fans2 <= 1)
			level = "见习";
		else if (2 <= fans2 && fans2 <= 499)
			level = "学徒";
		else if (500 <= fans2 && fans2 <= 999)
			level = "弟子";
		else if (1000 <= fans2 && fans2 <= 1999)
			level = "执事";
		else if (2000 <= fans2 && fans2 <= 4999)
			level = "香主";
		else if (5000 <= fans2 && fans2 <= 7999)
			level = "堂主";
		else if (8000 <= fans2 && fans2 <= 9999)
			level = "护法";
		else if (10000 <= fans2 && fans2 <= 19999)
			level = "长老";
		else if (20000 <= fans2 && fans2 <= 49999)
			level = "掌门";
		else if (50000 <= fans2 && fans2 <= 69999)
			level = "宗师";
		else if (70000 <= fans2 && fans2 <= 99999)
			level = "盟主";
		else if (100000 <= fans2 && fans2 <= 199999)
			level = "黄金盟主";
		else if (200000 <= fans2 && fans2 <= 299999)
			level = "白金盟主";
		else if (500000 <= fans2)
			level = "上帝";
		return level;
	}

}
