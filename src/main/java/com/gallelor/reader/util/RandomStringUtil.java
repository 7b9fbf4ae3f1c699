/*
 * Builds random strings of the requested length by drawing each character uniformly from a fixed
 * alphabet with java.util.Random. The methods differ only in that alphabet. A length of zero or
 * below skips the loop and returns "".
 */
package com.gallelor.reader.util;

import java.util.Random;

public class RandomStringUtil {
    /**
     * Draws from 62 characters: upper-case letters, lower-case letters and digits.
     */
    public static String getRandomString(int length) {
        String str = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(str.length());
            sb.append(str.charAt(number));
        }

        return sb.toString();
    }

    /**
     * Draws from 36 characters: lower-case letters and digits, with no upper case.
     */
    public static String getRandomLowerCaseString(int length) {
        String str = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(str.length());
            sb.append(str.charAt(number));
        }

        return sb.toString();
    }

    /**
     * Returns digits as a String, not a number, so leading zeros are kept; a length of 3 may give
     * "007".
     */
    public static String getRandomInt(int length) {
        String str = "0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(str.length());
            sb.append(str.charAt(number));
        }

        return sb.toString();
    }

    /**
     * Uses the same 62 characters as getRandomString in a different order, so each character is
     * equally likely and the output has the same distribution.
     */
    public static String getRandomRegisterStr(int length) {
        String str = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789abcdefghijklmnopqrstuvwxyz";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(str.length());
            sb.append(str.charAt(number));
        }

        return sb.toString();
    }
}
