/*
 * Returns the MD5 digest of a string's UTF-8 bytes as 32 upper-case hex digits.
 */
package com.zs.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**        
 * 类名：Utils
 */
public class Utils {
	/**
	 * 字符串的MD5值，十六进制
	 */
	public static String getMD5Str(String str) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"))) {
				// Masking gives 0-255, so byte -1 prints FF, and %02X pads 10 to 0A.
				hex.append(String.format("%02X", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
