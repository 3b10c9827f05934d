/*
 * Hashes a string with MD5 and returns the digest as lower-case hex, the form LoginActivity both
 * sends and stores.
 */
package com.gardevia.android.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
	/**
	 * 32 lower-case hex digits of the MD5 of the text's UTF-8 bytes.
	 */
	public static String getMD5(String text) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				// Masking with 0xff turns the signed byte into 0..255, so -1 prints as ff. %02x
				// pads to two digits, so 10 prints as 0a, which keeps the result at 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so the checked exception is only wrapped
			// unchecked.
			throw new RuntimeException(e);
		}
	}
}
