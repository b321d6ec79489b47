/*
 * Builds request signatures. Each signer sorts the parameter keys in String order, joins the pairs
 * into one string, adds the secret, and hashes the result with MD5 or HMAC-MD5, returning hex. The
 * signers differ in separators, URL encoding, skipping of empty pairs, where the secret goes,
 * letter case and error handling.
 */
package com.garmetra.basebusiness.https;

import com.garmetra.basebusiness.util.AppLogger;
import com.garmetra.basebusiness.util.CommonUtil;
import com.garmetra.basebusiness.util.Md5Util;

import java.io.IOException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignUtils {

	/**
	 * Masking each byte with 0xFF gives 0 to 255, so negative bytes still yield two digits; e.g.
	 * byte -1 gives "FF" and byte 10 gives "a", which is padded to "0A".
	 */
	public static String toHex(byte input[]) {
		StringBuilder retBuilder = new StringBuilder();
		for (int i = 0; i < input.length; i++) {
			String tmp = Integer.toHexString(input[i] & 0xFF);
			if (tmp.length() == 1) {
				retBuilder.append("0");
			}
			retBuilder.append(tmp.toUpperCase());
		}

		return retBuilder.toString();
	}

	/**
	 * Keys HMAC-MD5 with the UTF-8 bytes of secretKey; a GeneralSecurityException is rethrown as
	 * an IOException carrying only its toString text.
	 */
	public static byte[] hmacMd5(String requestData, String secretKey)
			throws IOException {
		Key secret;
		Mac mac;
		try {
			secret = new SecretKeySpec(secretKey.getBytes("utf-8"),
					"HmacMD5");
			mac = Mac.getInstance(secret.getAlgorithm());
			mac.init(secret);
			return mac.doFinal(requestData.getBytes("utf-8"));
		} catch (GeneralSecurityException e) {
			throw new IOException(e.toString());
		}
	}

	public static byte[] md5(String requestData) throws Exception {
		return MessageDigest.getInstance("MD5").digest(requestData.getBytes("utf-8"));
	}

	/**
	 * Every entry is included, with "&" only between pairs and the secret appended with no
	 * separator; e.g. {b=2, a=1} with key "K" hashes "a=1&b=2K". The result is lowercase, and any
	 * exception yields "".
	 */
	public static String signParams(Map<String, Object> parameters, String secretKey) {
		try {
			AppLogger.debug("sign key-value params:"+ parameters.toString());
			Set<String> keys = parameters.keySet();
			String[] keyArray = keys.toArray(new String[0]);
			Arrays.sort(keyArray);
			StringBuilder stringBuilder = new StringBuilder();
			for (int i = 0; i < keyArray.length; i++) {
				String k = keyArray[i];
				Object value = parameters.get(k);

				stringBuilder.append(k).append("=").append(value);

				if (i < keyArray.length - 1) {
					stringBuilder.append("&");
				}
			}
			// logged before the secret is appended so it does not reach the log
			AppLogger.debug("sign key-value:"+ stringBuilder.toString());
			stringBuilder.append(secretKey);
			return Md5Util.getInstance().md5String(stringBuilder.toString()).toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Skips pairs that CommonUtil.areNotEmpty rejects, URL-encodes only the values, and ends every
	 * pair with "&" before "key=" plus the secret; e.g. {a="x y"} hashes "a=x+y&key=K". Returns
	 * lowercase hex, or "" on failure.
	 */
	public static String signWithKey(Map<String, String> parameters, String secretKey) {
		try {
			Set<String> keys = parameters.keySet();
			String[] keyArray = keys.toArray(new String[0]);
			Arrays.sort(keyArray);
			StringBuilder stringBuilder = new StringBuilder();
			for(String k : keyArray){
				String value = parameters.get(k);
				if (CommonUtil.areNotEmpty(k, value)) {
					stringBuilder.append(k).append("=").append(URLEncoder.encode(value,"UTF-8")).append("&");
				}
			}

			stringBuilder.append("key="+secretKey);
			return Md5Util.getInstance().md5String(stringBuilder.toString()).toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Same string as signWithKey but ending in "app_key=" plus the secret, returned uppercase;
	 * exceptions reach the caller.
	 */
	public static String signTencent(Map<String, String> parameters, String secretKey) throws Exception {
		Set<String> keys = parameters.keySet();
		String[] keyArray = keys.toArray(new String[0]);
		Arrays.sort(keyArray);
		StringBuilder stringBuilder = new StringBuilder();
		for(String k : keyArray){
			String value = parameters.get(k);
			if (CommonUtil.areNotEmpty(k, value)) {
				stringBuilder.append(k).append("=").append(URLEncoder.encode(value,"UTF-8")).append("&");
			}
		}

		// logged before the app key is appended so it does not reach the log
		AppLogger.debug("tencent ai:"+stringBuilder.toString());
		stringBuilder.append("app_key="+secretKey);
		md5(stringBuilder.toString());
		return Md5Util.getInstance().md5String(stringBuilder.toString()).toUpperCase();
	}

	/**
	 * Pairs are joined as key then value with no separators, and the result is uppercase hex from
	 * toHex.
	 */
	public static String signByAlgorithm(Map<String, String> parameters, String secretKey, String algorithm) throws Exception {
		Set<String> keys = parameters.keySet();
		String[] keyArray = keys.toArray(new String[0]);
		Arrays.sort(keyArray);
		StringBuilder stringBuilder = new StringBuilder();

		// For "md5" the secret goes on both ends; e.g. {a=1, b=2} with secret "K" hashes "Ka1b2K".
		if ("md5".equals(algorithm)) {
			stringBuilder.append(secretKey);
		}
		for(String k : keyArray){
			String value = parameters.get(k);
			if (CommonUtil.areNotEmpty(k, value)) {
				stringBuilder.append(k).append(value);
			}
		}

		// "hmac" uses the secret only as the HMAC key; any other algorithm value takes the else
		// branch and appends the secret without the prefix.
		if ("hmac".equals(algorithm)) {
			return toHex(hmacMd5(stringBuilder.toString(), secretKey));
		} else {
			stringBuilder.append(secretKey);
			return toHex(md5(stringBuilder.toString()));
		}
	}
}
