package com.garmetra.basebusiness.util;

import android.text.TextUtils;

/**
 * Provides Base64 encoding and decoding.
 */
public final class Base64Util {

	/**
	 * The padding character '='.
	 */
	private static final char padChar = '=';

	/**
	 * The table of Base64 characters that is used to encode a given byte
	 * triplet.
	 */
	private static final char[] encodeTable = new char[] { 'A', 'B', 'C', 'D',
			'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q',
			'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd',
			'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q',
			'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3',
			'4', '5', '6', '7', '8', '9', '+', '/' };

	/**
	 * The table mapping ASCII characters to their 6-bit Base64 values, -1 for
	 * characters outside the alphabet.
	 */
	private static final byte[] decodeTable;

	static {
		// Indexed by ASCII code. Every slot outside the alphabet holds 0xFF (-1 as a byte), which
		// isBase64Char reads as not in the alphabet.
		decodeTable = new byte[128];
		for (int i = 0; i < 128; i++) {
			decodeTable[i] = (byte) 0xFF;
		}
		for (int i = 'Z'; i >= 'A'; i--) {
			decodeTable[i] = (byte) (i - 'A');
		}
		for (int i = 'z'; i >= 'a'; i--) {
			decodeTable[i] = (byte) (i - 'a' + 26);
		}
		for (int i = '9'; i >= '0'; i--) {
			decodeTable[i] = (byte) (i - '0' + 52);
		}
		decodeTable['+'] = 62;
		decodeTable['/'] = 63;
	}

	/**
	 * Number of bits in one group of three bytes.
	 */
	private static final int bitsPerGroup = 24;

	/**
	 * Number of Base64 characters in one group.
	 */
	private static final int charsPerGroup = 4;

	/**
	 * Number of bits in one byte.
	 */
	private static final int bitsPerByte = 8;

	/**
	 * Number of bits in two bytes.
	 */
	private static final int bitsPerTwoBytes = 16;

	/**
	 * Number of characters in the Base64 alphabet.
	 */
	private static final int alphabetLength = 64;

	/**
	 * Characters from this value on are outside ASCII.
	 */
	private static final int asciiLimit = 0x0080;

	/**
	 * Mask of the sign bit of a byte.
	 */
	private static final int signMask = -128;

	private static final boolean lenient = false;

	/**
	 * 将Base64字符串解码成字节数组
	 * 
	 * @param s
	 *            需要被解码的字符串
	 * @return 解码后的字节数组，如果输入无效，则返回null
	 */
	public static byte[] decode(String s) {
		if (s == null) {
			return null;
		} else {
			byte[] retArray = null;
			// Any failed check returns null. That covers a length that is not a multiple of 4
			// after whitespace is removed, '=' outside the last group, and non-zero leftover bits
			// before padding. Empty or all-whitespace input gives an empty array.
			char[] sArray = s.toCharArray();
			// whitespace in the input is allowed and removed here
			int sLen = stripWhitespace(sArray);
			if (sLen % charsPerGroup != 0) {// invalid length
				return null;
			}
			int sepCnt = sLen / charsPerGroup;

			if (sepCnt == 0) {// no real input
				retArray = new byte[0];
			} else {
				// Sized as if there were no padding, e.g. 8 chars give 6 bytes. Padded endings
				// copy into a shorter array.
				int packedLen = sepCnt * (bitsPerGroup / bitsPerByte);
				byte[] packedArray = new byte[packedLen];
				int s_i = 0;
				int d_i = 0;
				byte dTri0, dTri1, dTri2, dTri3;

				// handle all but last segment
				for (int i = 0; i < sepCnt - 1; i++) {
					if (!isBase64Char(sArray[s_i])
							|| !isBase64Char(sArray[s_i + 1])
							|| !isBase64Char(sArray[s_i + 2])
							|| !isBase64Char(sArray[s_i + 3])) {
						return null;
					}
					dTri0 = decodeTable[sArray[s_i++]];
					dTri1 = decodeTable[sArray[s_i++]];
					dTri2 = decodeTable[sArray[s_i++]];
					dTri3 = decodeTable[sArray[s_i++]];

					// Merge the four 6-bit values into three bytes
					packedArray[d_i++] = (byte) ((dTri0 << 2) | (dTri1 >> 4));
					packedArray[d_i++] = (byte) (((dTri1 & 0xF) << 4) | ((dTri2 >> 2) & 0xF));
					// Decoded values are 0..63, so no sign bit is shifted in. The cast drops the
					// bits of dTri2 that moved above bit 7.
					packedArray[d_i++] = (byte) (dTri3 | (dTri2 << 6));
				}

				// The last segment may or may not end with padding chars
				if (isBase64Char(sArray[s_i])
						&& isBase64Char(sArray[s_i + 1])) {
					dTri0 = decodeTable[sArray[s_i++]];
					dTri1 = decodeTable[sArray[s_i++]];
				} else {// Invalid input
					return null;
				}
				char sChar_i_3 = sArray[s_i];
				char sChar_i_4 = sArray[s_i + 1];
				if (isBase64Char(sChar_i_3) && isBase64Char(sChar_i_4)) {// no padding
					dTri2 = decodeTable[sChar_i_3];
					dTri3 = decodeTable[sChar_i_4];

					// Merge the four 6-bit values into three bytes
					packedArray[d_i++] = (byte) ((dTri0 << 2) | (dTri1 >> 4));
					packedArray[d_i++] = (byte) (((dTri1 & 0xF) << 4) | ((dTri2 >> 2) & 0xF));
					packedArray[d_i++] = (byte) (dTri3 | (dTri2 << 6));
					retArray = packedArray;

				} else if (isPadChar(sChar_i_3) && isPadChar(sChar_i_4)) {// 2 padding characters
					// last four bits must be zero since no 3rd base-64 char provides them
					if ((dTri1 & 0xF) != 0) {
						return null;
					} else {
						// one byte in the last block
						byte[] newA = new byte[(sepCnt - 1) * 3 + 1];
						System.arraycopy(packedArray, 0, newA, 0,
								(sepCnt - 1) * 3);
						// E.g. "QQ==": both values are 16, and (16 << 2) | (16 >> 4) = 65.
						newA[d_i] = (byte) ((dTri0 << 2) | (dTri1 >> 4));
						retArray = newA;
					}
				} else if (!isPadChar(sChar_i_3) && isPadChar(sChar_i_4)) {// 1 padding character
					dTri2 = decodeTable[sChar_i_3];
					// last two bits must be zero since no 4th base-64 char provides them
					if ((dTri2 & 3) != 0) {
						return null;
					} else {
						// two bytes in the last block
						byte[] newA = new byte[3 * (sepCnt - 1) + 2];
						System.arraycopy(packedArray, 0, newA, 0,
								(sepCnt - 1) * 3);

						dTri2 = decodeTable[sChar_i_3];

						newA[d_i++] = (byte) ((dTri0 << 2) | (dTri1 >> 4));
						newA[d_i++] = (byte) (((dTri1 & 0xF) << 4) | ((dTri2 >> 2) & 0xF));
						retArray = newA;
					}
				} else {
					return null;
				}
			}
			return retArray;
		}
	}

	/**
	 * Input must be valid Base64, because decode returns null otherwise. Bytes become text in the
	 * platform default charset.
	 */
	public static String decodeString(String data) {
		return new String(decode(data));
	}

	/**
	 * Null or empty input gives "". Other text is encoded from its platform-default-charset bytes.
	 */
	public static String encodeString(String s) {
		if (!TextUtils.isEmpty(s)) {
			return encode(s.getBytes());
		}
		return "";
	}

	/**
	 * 将字节数组编码
	 * 
	 * @param in
	 *            需要被编码的字节数组
	 * @return 一个字符串代表编码后的字节数组，如果输入为null，则返回null
	 */

	public static String encode(byte[] in) {

		if (in == null) {
			return null;
		} else {
			// Measured in bits, so it is 0, 8 or 16. E.g. 5 bytes are 40 bits: one full group and
			// 16 bits over, giving 8 chars ending in one '='.
			int bytesLeft = (in.length * bitsPerByte) % bitsPerGroup;
			char[] encodeChars;
			int bitGroups = (in.length * bitsPerByte) / bitsPerGroup;

			if (bytesLeft == 0) {
				encodeChars = new char[bitGroups * charsPerGroup];
			} else {
				encodeChars = new char[(bitGroups + 1) * charsPerGroup];
			}
			if (encodeChars.length == 0) {
				return "";
			}
			int i, encodeBase64Char_i = 0, in_i = 0;
			// full groups of three bytes
			for (i = 0; i < bitGroups; i++) {
				byte element_0, element_1, element_2;
				byte yetToBeEncode, encodedByte;
				// Unpack each byte at a time:
				element_0 = in[in_i++];
				element_1 = in[in_i++];
				element_2 = in[in_i++];

				encodeBase64Char_i = i * charsPerGroup;
				yetToBeEncode = (byte) (element_0 & 3);
				// For a negative byte, >> 2 fills the top with ones, and XOR 0xC0 clears the two
				// that land in the low byte. E.g. (byte) 0xFF: (-1 >> 2) ^ 0xC0 ends in 0x3F = 63,
				// a valid table index. The 0xF0 and 0xFC masks below do the same for shifts by 4
				// and 6.
				encodedByte = (byte) ((element_0 & 0xFFFFFF80) == 0 ? element_0 >> 2
						: (element_0 >> 2) ^ 0xC0);
				encodeChars[encodeBase64Char_i++] = encodeTable[encodedByte];

				encodedByte = (byte) ((element_1 & 0xFFFFFF80) == 0 ? element_1 >> 4
						: (element_1 >> 4) ^ 0xF0);
				encodeChars[encodeBase64Char_i++] = encodeTable[yetToBeEncode << 4
						| encodedByte];
				yetToBeEncode = (byte) (element_1 & 0xF);
				encodedByte = (byte) ((element_2 & 0xFFFFFF80) == 0 ? element_2 >> 6
						: (element_2 >> 6) ^ 0xFC);
				encodeChars[encodeBase64Char_i++] = encodeTable[yetToBeEncode << 2
						| encodedByte];
				encodedByte = (byte) (element_2 & 0x3F);
				encodeChars[encodeBase64Char_i++] = encodeTable[encodedByte];
			}

			// From here on this is the index of the first char of the trailing group.
			bitGroups = i * charsPerGroup;

			if (bytesLeft == bitsPerByte) {

				byte lastElementNum0 = in[in_i++];

				byte yetToBeEncode = (byte) (lastElementNum0 & 3);
				byte encodedByte = (byte) ((lastElementNum0 & 0xFFFFFF80) == 0 ? lastElementNum0 >> 2
						: (lastElementNum0 >> 2) ^ 0xC0);
				encodeChars[bitGroups++] = encodeTable[encodedByte];
				// The two low bits of the lone byte fill the top of the second char. Its other
				// bits are zero, as decode requires.
				encodeChars[bitGroups++] = encodeTable[yetToBeEncode << 4];
				encodeChars[bitGroups++] = padChar;
				encodeChars[bitGroups++] = padChar;

			} else if (bytesLeft == 2 * bitsPerByte) {

				// Get next byte
				byte element_0 = in[in_i++], element_1 = in[in_i++];

				byte yetToBeEncode = (byte) (element_0 & 3);
				byte encodedByte = (byte) ((element_0 & 0xFFFFFF80) == 0 ? element_0 >> 2
						: (element_0 >> 2) ^ 0xC0);
				encodeChars[bitGroups++] = encodeTable[encodedByte];
				encodedByte = (byte) ((element_1 & 0xFFFFFF80) == 0 ? element_1 >> 4
						: (element_1 >> 4) ^ 0xF0);
				encodeChars[bitGroups++] = encodeTable[yetToBeEncode << 4
						| encodedByte];
				encodeChars[bitGroups++] = encodeTable[(element_1 & 0xF) << 2];
				encodeChars[bitGroups++] = padChar;
			}
			return new String(encodeChars);
		}
	}

	/**
	 * Tests whether the supplied <code>char</code> is in the Base64 alphabet
	 * ('=' is not).
	 */
	private static boolean isBase64Char(char sc) {
		// The range check comes first so chars at or above 128 never index past the 128-entry
		// table.
		return sc < asciiLimit && decodeTable[sc] != (byte) 0xFF;
	}

	private static boolean isPadChar(char sc) {
		return sc == padChar;
	}

	/**
	 * Determine whether the character supplied is a whitespace character
	 */
	private static boolean isWhitespace(char sc) {
		if (sc == ' ' || sc == '\r' || sc == '\n' || sc == '\t') {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Strip any whitespace from the array of characters in place and return
	 * the remaining length
	 */
	private static int stripWhitespace(char[] as) {
		// Compacts in place: kept chars move to the front and the tail keeps stale chars, so
		// callers must read only up to the returned length.
		if (as == null) {
			return 0;
		} else {
			char[] xs = as;
			int xsLen = xs.length;
			int xs_i = 0, i = 0;
			for (; xs_i < xsLen; xs_i++) {
				if (!isWhitespace(xs[xs_i])) {
					as[i] = xs[xs_i];
					i++;
				}
			}
			return i;
		}
	}
}
