/*
 * Builds the string to sign from the fields of a WxPayInfo and hashes it with
 * HashUtil.wafGetUniqueStr, then turns the lowercase hex result into uppercase.
 */
package com.gallelor.reader.util;

import com.gallelor.reader.ui.bean.WxPayInfo;

import java.util.Locale;

/**
 * Signs a WeChat pay request.
 */
public class PaySignUtils {

	/**
	 * The request sign: the fields appid, noncestr, package, partnerid, prepayid and timestamp
	 * joined as "name=value" with "&" in that (alphabetical) order, then "&key=" and the pay key,
	 * hashed with MD5 and written as uppercase hex.
	 */
	public static String genPaySign(WxPayInfo info) {
		StringBuilder sb = new StringBuilder();
		sb.append("appid=").append(info.getAppId());
		sb.append("&noncestr=").append(info.getNonceStr());
		sb.append("&package=").append(info.getPackageValue());
		sb.append("&partnerid=").append(info.getPartnerId());
		sb.append("&prepayid=").append(info.getPrepayId());
		sb.append("&timestamp=").append(info.getTimeStamp());
		sb.append("&key=").append(info.getWxPayKey());
		// Locale.US keeps the uppercasing of the hex digits a to f the same whatever the device
		// locale is.
		return HashUtil.wafGetUniqueStr(sb.toString()).toUpperCase(Locale.US);
	}
}
