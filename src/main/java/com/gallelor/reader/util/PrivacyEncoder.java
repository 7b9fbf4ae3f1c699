/*
 * Each method masks one kind of account string and uses the shared stars helper to build a run of
 * '*' of the needed length; nothing is stored. The customer and phone masks keep the length of the
 * input, while the email mask always uses three stars however long the name is.
 */
package com.gallelor.reader.util;

/**
 * Masks account details for display with "*": the user number, the phone number and the email
 * address. null gives "".
 */
public class PrivacyEncoder {

	/**
	 * Keeps the first 2 and the last 2 characters of the user number: "1234567" gives "12***67".
	 * Numbers of 4 characters or less keep only their first character.
	 */
	public static String encodeCustomerNumber(String number) {
		if (number == null) {
			return "";
		}
		if (number.length() <= 4) {
			// "123" gives "1**". The empty string is returned unchanged, because charAt(0) would
			// throw on it.
			return number.isEmpty() ? number : number.charAt(0) + stars(number.length() - 1);
		}
		return number.substring(0, 2) + stars(number.length() - 4)
				+ number.substring(number.length() - 2);
	}

	/**
	 * Keeps the first 3 and the last 4 digits: "13812345678" gives "138****5678". Numbers of 7
	 * characters or less keep only their last 4, or are all masked when shorter.
	 */
	public static String encodePhoneNumber(String phone) {
		if (phone == null) {
			return "";
		}
		int length = phone.length();
		if (length > 7) {
			// An 11-digit number keeps 3 + 4 digits and masks the 11 - 7 = 4 digits in the middle.
			return phone.substring(0, 3) + stars(length - 7) + phone.substring(length - 4);
		}
		if (length > 4) {
			return stars(length - 4) + phone.substring(length - 4);
		}
		return stars(length);
	}

	/**
	 * Keeps the first character of the name and the whole domain: "reader@example.com" gives
	 * "r***@example.com". Text without "@" keeps only its first character.
	 */
	public static String encodeEmailNumber(String email) {
		if (email == null || email.isEmpty()) {
			return "";
		}
		int at = email.indexOf('@');
		if (at < 0) {
			return email.charAt(0) + "***";
		}
		if (at == 0) {
			// With nothing before the '@' there is no first character to keep, so the stars are
			// put in front of the whole text.
			return "***" + email;
		}
		return email.charAt(0) + "***" + email.substring(at);
	}

	/**
	 * A count of 0 or less gives the empty string.
	 */
	private static String stars(int count) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			sb.append('*');
		}
		return sb.toString();
	}
}
