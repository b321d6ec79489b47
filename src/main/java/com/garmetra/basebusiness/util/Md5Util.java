/*
 * Computes MD5 digests as lowercase hex text and checks signatures built as str + "&key=" + key.
 * Every digest goes through md5 or the identical md5Bytes, then toHex, which calls byteToHex once
 * per byte.
 */
package com.garmetra.basebusiness.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5工具类
 * 提供MD5加密、签名验证等功能
 */
public class Md5Util {
	private static Md5Util instance;
	/**
	 * Lowercase digits, so every digest string is lowercase, and checks against it are
	 * case-sensitive.
	 */
	private final static String[] HEX_DIGITS = { "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

	private Md5Util() {
	}

	private String toHex(byte[] b) {
		StringBuffer buff = new StringBuffer();

		for (int i = 0; i < b.length; i++) {
			buff.append(byteToHex(b[i]));
		}
		return buff.toString();
	}

	private String byteToHex(byte b) {
		int n = b;
		if (n < 0) {
			// Java bytes are signed, so adding 256 maps -128..-1 to 128..255. For example, -1
			// becomes 255, which splits into 15 and 15 and gives "ff".
			n = 256 + n;
		}
		// High nibble first, so 10 gives "0a". Every byte always yields two characters, so a
		// 16-byte MD5 gives 32.
		int d1 = n / 16;
		int d2 = n % 16;
		return HEX_DIGITS[d1] + HEX_DIGITS[d2];

	}

	public static Md5Util getInstance() {
		return instance == null ? new Md5Util() : instance;
	}

	public static void printTestDigest(String[] args) {
		try {
			System.out.println(Md5Util.getInstance().md5(
					"111111".getBytes("iso8859-1")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 验证签名是否正确
	 * @param str 待签名的字符串
	 * @param sign 签名
	 * @param key 密钥
	 * @return 验证结果，true表示签名正确，false表示签名错误
	 */
	public boolean verifySign(String str, String sign, String key) {
		// Rebuilds the signed text the same way as md5WithKey, hashes its UTF-8 bytes, and
		// compares the result with sign. An uppercase sign never matches.
		String check = str + "&key=" + key;
		try {
			byte[] bytes = check.getBytes("UTF-8");
			if (md5(bytes).equals(sign)) {
				return true;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 计算字节数组的MD5值（小写十六进制）
	 * @param str 待签名的字节数组
	 * @return MD5签名，异常时返回null
	 */
	public String md5(byte[] str) {
		MessageDigest messageDigest = null;

		try {
			messageDigest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
		// MD5 always produces 16 bytes, whatever the input length.
		byte[] bytes = messageDigest.digest(str);

		return toHex(bytes);
	}

	public String md5Bytes(byte[] str) {
		MessageDigest messageDigest = null;

		try {
			messageDigest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
		byte[] bytes = messageDigest.digest(str);

		return toHex(bytes);
	}

	/**
	 * 计算字符串MD5签名
	 * @param s 待签名的字符串
	 * @return MD5签名，异常时返回null
	 */
	public String md5String(String s) {
		try {
			byte[] bytes = s.getBytes("UTF-8");
			return md5(bytes);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 计算带密钥字符串MD5签名
	 * @param s 待签名的字符串
	 * @param key 密钥
	 * @return MD5签名，异常时返回null
	 */
	public String md5WithKey(String s, String key) {
		// For example, s = "a" and key = "k" produce the hashed text "a&key=k".
		String combineString = s + "&key=" + key;
		try {
			byte[] bytes = combineString.getBytes("UTF-8");
			return md5(bytes);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return null;
	}
}
