/*
 * Symmetric encryption helper. encode and decode both go through run, which returns the input
 * untouched when it is null or when enabled is false. Otherwise run builds a DES key from KEY and
 * a new Cipher for that single call.
 */
package com.gallelor.reader.util;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) under one fixed app key, for the chapter text FileUtils saves to disk:
 * encode on save, decode on read, so decode(encode(b, true), true) gives b back.
 */
public class DesCipher {

	/** The app's fixed 8-byte key. Files written under one key cannot be read under another. */
	private static final byte[] KEY = { 0x23, 0x28, 0x7f, 0x48, 0x37, 0x3A, 0x2b, 0x23 };

	private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

	/**
	 * Encrypts bytes when enabled is true, else returns them as they are. Returns null when the
	 * input is null or the cipher fails.
	 */
	public static byte[] encode(byte[] bytes, boolean enabled) {
		return run(Cipher.ENCRYPT_MODE, bytes, enabled);
	}

	/**
	 * Decrypts bytes written by encode when enabled is true, else returns them as they are.
	 * Returns null when the input is null or is not whole cipher text under the app key (for
	 * example the one-byte array FileUtils returns for an unreadable file).
	 */
	public static byte[] decode(byte[] bytes, boolean enabled) {
		return run(Cipher.DECRYPT_MODE, bytes, enabled);
	}

	/**
	 * No state is shared between calls; each call builds its own key and cipher.
	 */
	private static byte[] run(int mode, byte[] bytes, boolean enabled) {
		if (bytes == null || !enabled) {
			return bytes;
		}
		try {
			SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(
					new DESKeySpec(KEY));
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(mode, key);
			// PKCS5 padding makes the cipher text a multiple of 8 bytes: 10 bytes become 16, and
			// 16 become 24. Decrypting a length that is not a multiple of 8 throws, which gives
			// null.
			return cipher.doFinal(bytes);
		} catch (GeneralSecurityException e) {
			LogUtils.log(DesCipher.class, e.getMessage());
			return null;
		}
	}
}
