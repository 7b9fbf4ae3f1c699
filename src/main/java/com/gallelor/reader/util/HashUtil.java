/*
 * Turns text into MD5 hex names and picks the charsets for writing and reading text.
 * wafGetUniqueStr hashes a string, getEncoding chooses the charset to write a string in, and
 * getCodeString guesses the charset of bytes that were read back. getCodeString first checks for a
 * byte order mark and only then falls back on isUtf8, which scans the bytes one sequence at a
 * time. The only shared state is the HEX table, which only the hash uses, and the methods can be
 * called in any order.
 */
package com.gallelor.reader.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Cache keys (MD5 hex) and the charsets used to write and read saved text.
 */
public class HashUtil {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/**
	 * The MD5 of the string's UTF-8 bytes as 32 lowercase hex digits, used as a file name for a
	 * cache entry. The same input always gives the same name.
	 */
	public static String wafGetUniqueStr(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// Using a charset name makes getBytes throw the checked UnsupportedEncodingException,
			// hence the second catch. Every Java platform must support MD5 and UTF-8, so both
			// catches only turn a state that cannot happen into an unchecked exception.
			byte[] digest = md.digest(str.getBytes("UTF-8"));
			char[] out = new char[digest.length * 2];
			for (int i = 0; i < digest.length; i++) {
				// Each byte gives two digits, high nibble first. The & 0x0f drops the sign bits
				// that >> copies in for negative bytes: byte 0xA5 (-91) gives 'a' and then '5'.
				out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
				out[i * 2 + 1] = HEX[digest[i] & 0x0f];
			}
			return new String(out);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The charset to write the text in: GBK when every character of it can be written in GBK
	 * (the reader decodes saved chapters as GBK), else UTF-8.
	 */
	public static String getEncoding(String str) {
		try {
			// Encoding and then decoding gives back the same string only when GBK can map every
			// character. An unmappable character, such as an emoji, is replaced during encoding,
			// so the strings differ and UTF-8 is chosen.
			if (str.equals(new String(str.getBytes("GBK"), "GBK"))) {
				return "GBK";
			}
		} catch (UnsupportedEncodingException e) {
		}
		return "UTF-8";
	}

	/**
	 * Detects the charset of text bytes: a byte order mark gives UTF-16LE, UTF-16BE or UTF-8;
	 * without one, bytes that hold non-ASCII text and are valid UTF-8 give UTF-8, and anything
	 * else GBK.
	 */
	public static String getCodeString(byte[] bytes) {
		if (bytes.length >= 2) {
			// & 0xff turns the signed byte into a value from 0 to 255, so it can be compared with
			// the mark values.
			int b0 = bytes[0] & 0xff;
			int b1 = bytes[1] & 0xff;
			if (b0 == 0xff && b1 == 0xfe) {
				return "UTF-16LE";
			}
			if (b0 == 0xfe && b1 == 0xff) {
				return "UTF-16BE";
			}
			// The UTF-8 mark is three bytes long, so a third byte must exist before it is read.
			if (bytes.length >= 3 && b0 == 0xef && b1 == 0xbb
					&& (bytes[2] & 0xff) == 0xbf) {
				return "UTF-8";
			}
		}
		// Pure ASCII holds no multi-byte sequence, so isUtf8 returns false and the result is GBK,
		// which reads ASCII bytes the same way.
		return isUtf8(bytes, bytes.length) ? "UTF-8" : "GBK";
	}

	/**
	 * True when the first length bytes hold at least one multi-byte UTF-8 sequence and no invalid
	 * one. A sequence cut off by the end of the range counts as valid, so a head read of a file
	 * can be tested.
	 */
	static boolean isUtf8(byte[] bytes, int length) {
		boolean multiByte = false;
		int i = 0;
		while (i < length) {
			int b = bytes[i] & 0xff;
			int follow;
			if (b < 0x80) {
				i++;
				continue;
			} else if (b >= 0xc2 && b <= 0xdf) {
				follow = 1;
			} else if (b >= 0xe0 && b <= 0xef) {
				follow = 2;
			} else if (b >= 0xf0 && b <= 0xf4) {
				follow = 3;
			} else {
				return false;
			}
			for (int k = 1; k <= follow; k++) {
				// When the range ends inside a sequence with k > 1, a continuation byte has
				// already matched, so the bytes are accepted. A lead byte alone at the end counts
				// only if an earlier sequence was complete: E4 B8 with length 2 gives true, while
				// a lone E4 gives false.
				if (i + k >= length) {
					return multiByte || k > 1;
				}
				// A continuation byte must have the bit pattern 10xxxxxx.
				if ((bytes[i + k] & 0xc0) != 0x80) {
					return false;
				}
			}
			multiByte = true;
			i += follow + 1;
		}
		return multiByte;
	}
}
