/*
 * Encodes bytes to standard Base64 text ('+', '/', '=' padding) and decodes it back, using two
 * lookup tables filled once at class load. Decoding drops spaces, tabs and line breaks, then needs
 * a length divisible by 4 and returns null for any invalid character, bad padding or non-zero
 * leftover bits. Null input yields null from both methods, and empty input yields an empty result.
 */
package com.rensavan.memorytrainer.util;

public final class Base642 {
    // 常量定义：按功能分组
    private static final boolean URL_SAFE = false;                    // 标准Base64 (RFC 4648)
    private static final int BIT_GROUP = 64;                          // Base64字符集大小
    private static final int BITS_8 = 8;
    private static final int BITS_16 = 16;
    private static final int BITS_24 = 24;
    private static final int BITS_4 = 4;
    private static final int MAX_ASCII = 128;
    /**
     * Bit pattern 0x80: a byte ANDed with it is non-zero exactly when the byte is negative.
     */
    private static final int SIGN_MASK = -128;                        // 符号位掩码 (最高位0x80)
    private static final char PAD_CHAR = '=';                         // Base64填充字符

    // 解码表：将Base64字符映射为6位二进制值，无效字符为-1
    private static final byte[] DECODE_TABLE = new byte[MAX_ASCII];
    // 编码表：将6位二进制值映射为Base64字符
    private static final char[] ENCODE_TABLE = new char[BIT_GROUP];

    // 静态初始化块：构建解码表和编码表
    static {
        // 初始化解码表为全-1 (表示无效字符)
        for (int i = 0; i < MAX_ASCII; i++) {
            // '=' also keeps -1, so isBase64Char rejects padding and decode handles it only in the
            // last group.
            DECODE_TABLE[i] = -1;
        }

        // 标准Base64字符映射 (RFC 4648)
        for (int i = 'Z'; i >= 'A'; i--) DECODE_TABLE[i] = (byte) (i - 'A');      // A-Z → 0-25
        for (int i = 'z'; i >= 'a'; i--) DECODE_TABLE[i] = (byte) (i - 'a' + 26); // a-z → 26-51
        for (int i = '9'; i >= '0'; i--) DECODE_TABLE[i] = (byte) (i - '0' + 52); // 0-9 → 52-61
        DECODE_TABLE['+'] = 62;                                                   // + → 62
        DECODE_TABLE['/'] = 63;                                                   // / → 63

        // 构建编码表
        for (int i = 0; i <= 25; i++) ENCODE_TABLE[i] = (char) ('A' + i);         // 0-25 → A-Z
        for (int i = 26, j = 0; i <= 51; i++, j++) ENCODE_TABLE[i] = (char) ('a' + j); // 26-51 → a-z
        for (int i = 52, j = 0; i <= 61; i++, j++) ENCODE_TABLE[i] = (char) ('0' + j); // 52-61 → 0-9
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    // 解码方法：将Base64字符串解码为字节数组
    public static byte[] decode(String encoded) {
        if (encoded == null) {
            return null;
        }

        // 步骤1: 去除空格、制表符、换行符等空白字符
        char[] input = encoded.toCharArray();
        // Compacts the fresh char copy in place and returns its new length; characters past that
        // length are leftovers and are never read. E.g. "TWFu\nTQ==" becomes 8 usable chars.
        int inputLength = stripWhitespace(input);

        // 步骤2: 验证输入长度 (必须是4的倍数)
        if (inputLength % 4 != 0) {
            return null;
        }

        // 步骤3: 计算输出长度并处理空输入
        int groupsOfFour = inputLength / 4;
        if (groupsOfFour == 0) {
            return new byte[0];
        }
        byte[] output = new byte[groupsOfFour * 3]; // 每4个Base64字符输出3字节

        // 步骤4: 解码除最后一组外的所有完整组
        int inIdx = 0;
        int outIdx = 0;
        int group = 0;
        // Every group except the last, which may carry padding; any '=' here fails isBase64Char
        // and yields null.
        for (; group < groupsOfFour - 1; group++) {
            char c0 = input[inIdx++];
            if (!isBase64Char(c0)) return null;
            char c1 = input[inIdx++];
            if (!isBase64Char(c1)) return null;
            char c2 = input[inIdx++];
            if (!isBase64Char(c2)) return null;
            char c3 = input[inIdx++];
            if (!isBase64Char(c3)) return null;

            // 查表并重构3字节
            byte b0 = DECODE_TABLE[c0];
            byte b1 = DECODE_TABLE[c1];
            byte b2 = DECODE_TABLE[c2];
            byte b3 = DECODE_TABLE[c3];

            // Worked example "TWFu": the values 19, 22, 5, 46 give 19<<2 | 22>>4 = 77 ('M'), then
            // (6<<4) | 1 = 97 ('a'), then 5<<6 | 46 = 366, whose cast to byte keeps the low 8
            // bits, 110 ('n').
            output[outIdx++] = (byte) ((b0 << 2) | (b1 >> 4));                  // b0的6bit + b1高2bit
            output[outIdx++] = (byte) (((b1 & 0xf) << 4) | ((b2 >> 2) & 0xf));  // b1低4bit + b2高4bit
            output[outIdx++] = (byte) ((b2 << 6) | b3);                         // b2低2bit + b3的6bit
        }

        // 步骤5: 处理最后一组（可能包含填充字符'='）
        char lastC0 = input[inIdx++];
        if (!isBase64Char(lastC0)) return null;
        char lastC1 = input[inIdx++];
        if (!isBase64Char(lastC1)) return null;

        byte lastB0 = DECODE_TABLE[lastC0];
        byte lastB1 = DECODE_TABLE[lastC1];
        char lastC2 = input[inIdx++];
        char lastC3 = input[inIdx]; // 注意：这里直接使用inIdx，因为前一步已经++，无需重复增加

        // The last two chars pick one of three cases: no padding, one '=', or two '='. Any other
        // mix, such as '=' followed by a letter, returns null.
        if (isBase64Char(lastC2) && isBase64Char(lastC3)) {
            // 完整四组的最后一组
            byte lastB2 = DECODE_TABLE[lastC2];
            byte lastB3 = DECODE_TABLE[lastC3];
            output[outIdx++] = (byte) ((lastB0 << 2) | (lastB1 >> 4));
            output[outIdx++] = (byte) (((lastB1 & 0xf) << 4) | ((lastB2 >> 2) & 0xf));
            output[outIdx++] = (byte) ((lastB2 << 6) | lastB3);
            return output;

        } else if (isBase64Char(lastC2) && isPadChar(lastC3)) {
            // 有一个填充字符 (1个'='): 最后一组有3个Base64字符，输出2字节
            byte lastB2 = DECODE_TABLE[lastC2];
            if ((lastB2 & 3) != 0) { // 最后2bit必须为0，否则编码错误
                return null;
            }
            // After the loop, group equals groupsOfFour - 1, so group * 3 is the number of bytes
            // already written and outIdx points just past them.
            byte[] outputCopy = new byte[group * 3 + 2]; // 之前输出 + 本次2字节
            System.arraycopy(output, 0, outputCopy, 0, group * 3);
            outputCopy[outIdx++] = (byte) ((lastB0 << 2) | (lastB1 >> 4));
            outputCopy[outIdx] = (byte) (((lastB1 & 0xf) << 4) | ((lastB2 >> 2) & 0xf));
            return outputCopy;

        } else if (isPadChar(lastC2) && isPadChar(lastC3)) {
            // 有两个填充字符 (2个'='): 最后一组有2个Base64字符，输出1字节
            if ((lastB1 & 0xf) != 0) { // 最后4bit必须为0
                return null;
            }
            // E.g. "TQ==": T=19 and Q=16, 16 & 0xf is 0, and 19<<2 | 16>>4 = 77, a single byte
            // 'M'.
            byte[] outputCopy = new byte[group * 3 + 1]; // 之前输出 + 本次1字节
            System.arraycopy(output, 0, outputCopy, 0, group * 3);
            outputCopy[outIdx] = (byte) ((lastB0 << 2) | (lastB1 >> 4));
            return outputCopy;

        } else {
            // 其他情况: 视为输入错误
            return null;
        }
    }

    // 编码方法：将字节数组编码为Base64字符串
    public static String encode(byte[] input) {
        if (input == null) {
            return null;
        }
        int inputBits = 8 * input.length;

        // 空数组特殊处理 (返回空字符串而非空指针)
        if (inputBits == 0) {
            return "";
        }

        // 步骤1: 计算输出字符串长度（每3字节→4字符，不足部分填充=）
        int remainder = inputBits % BITS_24;
        // Each started 3-byte group yields 4 chars; e.g. 4 bytes are 32 bits, one full group plus
        // an 8-bit remainder, so 8 chars.
        int outputLength = 4 * (inputBits / BITS_24) + (remainder != 0 ? 4 : 0);
        char[] output = new char[outputLength];

        // 步骤2: 处理完整的24bit组 (3字节→4Base64字符)
        int inIdx = 0;
        int outIdx = 0;
        for (int group = 0; group < inputBits / BITS_24; group++) {
            byte b0 = input[inIdx++];
            byte b1 = input[inIdx++];
            byte b2 = input[inIdx++];

            byte low4 = (byte) (b1 & 0xf);    // b1的低4位
            byte low2 = (byte) (b0 & 3);      // b0的低2位

            // 移位提取高位 (处理负数符号扩展)
            byte c0 = (byte) ((b0 & SIGN_MASK) == 0 ? b0 >> 2 : b0 >> 2 ^ 0xc0);
            byte c1 = (byte) ((b1 & SIGN_MASK) == 0 ? b1 >> 4 : b1 >> 4 ^ 0xf0);
            byte c2 = (byte) ((b2 & SIGN_MASK) == 0 ? b2 >> 6 : b2 >> 6 ^ 0xfc);

            // 转换为Base64字符
            output[outIdx++] = ENCODE_TABLE[c0];
            // The low 2 bits of b0 become the top of the second 6-bit index; e.g. "Man" (77, 97,
            // 110) gives 6 | 1<<4 = 22, which is 'W'.
            output[outIdx++] = ENCODE_TABLE[c1 | low2 << 4];
            output[outIdx++] = ENCODE_TABLE[low4 << 2 | c2];
            output[outIdx++] = ENCODE_TABLE[b2 & 0x3f];
        }

        // 步骤3: 处理最后不足3字节的部分 (添加填充字符'=')
        if (remainder == BITS_8) { // 1字节剩余
            byte b0 = input[inIdx];
            byte low2 = (byte) (b0 & 3);
            byte c0 = (byte) ((b0 & SIGN_MASK) == 0 ? b0 >> 2 : b0 >> 2 ^ 0xc0);
            output[outIdx++] = ENCODE_TABLE[c0];
            output[outIdx++] = ENCODE_TABLE[low2 << 4];
            output[outIdx++] = PAD_CHAR;  // 填充第3字符
            output[outIdx] = PAD_CHAR;    // 填充第4字符

        } else if (remainder == BITS_16) { // 2字节剩余
            byte b0 = input[inIdx++];
            byte b1 = input[inIdx];
            byte low4 = (byte) (b1 & 0xf);
            byte low2 = (byte) (b0 & 3);
            byte c0 = (byte) ((b0 & SIGN_MASK) == 0 ? b0 >> 2 : b0 >> 2 ^ 0xc0);
            byte c1 = (byte) ((b1 & SIGN_MASK) == 0 ? b1 >> 4 : b1 >> 4 ^ 0xf0);

            output[outIdx++] = ENCODE_TABLE[c0];
            output[outIdx++] = ENCODE_TABLE[c1 | low2 << 4];
            output[outIdx++] = ENCODE_TABLE[low4 << 2];
            output[outIdx] = PAD_CHAR;  // 填充第4字符
        }
        return new String(output);
    }

    // 辅助方法：检查字符是否为Base64字符 (0-9, A-Z, a-z, +, /)
    private static boolean isBase64Char(char c) {
        // Checking c < 128 first keeps non-ASCII chars from indexing past the 128-entry table;
        // they count as invalid.
        return c < MAX_ASCII && DECODE_TABLE[c] != -1;
    }

    // 辅助方法：检查是否为填充字符 '='
    private static boolean isPadChar(char c) {
        return c == PAD_CHAR;
    }

    // 辅助方法：检查是否为空白字符 (空格、制表符、换行符、回车符)
    private static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    // 辅助方法：去除字符数组中的空白字符，返回有效长度
    private static int stripWhitespace(char[] input) {
        // Overwrites the array it is given; decode passes the copy made by toCharArray, so the
        // caller's String is untouched.
        if (input == null) {
            return 0;
        }
        int putIdx = 0;
        int length = input.length;
        for (int i = 0; i < length; i++) {
            if (!isWhitespace(input[i])) {
                input[putIdx++] = input[i];
            }
        }
        return putIdx;
    }
}
