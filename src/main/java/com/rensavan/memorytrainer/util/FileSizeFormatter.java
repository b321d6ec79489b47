/*
 * Turns a byte count into text with the largest 1024-based unit it reaches, keeping at most two
 * decimals.
 */
package com.rensavan.memorytrainer.util;

import java.text.DecimalFormat;

/**
 * 文件大小格式化工具类（转换为B/KB/MB/GB/TB）
 */
public class FileSizeFormatter {
    // 定义单位转换值（1024是二进制单位）
    private static final long KB_BYTES = 1024;
    private static final long MB_BYTES = 1024 * KB_BYTES;
    private static final long GB_BYTES = 1024 * MB_BYTES;
    private static final long TB_BYTES = 1024 * GB_BYTES;

    /**
     * 格式化文件大小（自动选择合适的单位）
     * @param bytes 文件字节数（long类型）
     * @return 格式化后的大小（如："15.7 MB"、"500 B"）
     */
    public static String formatSize(long bytes) {
        // 单位数组与对应的字节基数（从大到小遍历，确保使用最大适用的单位）
        long[] unitValues = {TB_BYTES, GB_BYTES, MB_BYTES, KB_BYTES, 1};
        String[] units = {"TB", "GB", "MB", "KB", "B"};

        // 处理字节数小于1的情况
        if (bytes < 1) {
            // Zero and negative counts both print as "0 B".
            return "0 " + units[4];
        }

        // 遍历单位，找到合适的单位进行转换
        for (int i = 0; i < unitValues.length; i++) {
            long unitBytes = unitValues[i];
            // Units are tried largest first, so the first match is the biggest unit not exceeding
            // the count; e.g. 1536 fails TB, GB and MB and gives 1.5 KB.
            if (bytes >= unitBytes) {
                return formatWithUnit(bytes, unitBytes, units[i]);
            }
        }
        return null; // 理论上不会执行到这里
    }

    /**
     * 根据指定单位格式化文件大小
     */
    private static String formatWithUnit(long bytes, long unitBytes, String unit) {
        double value = (double) bytes;
        // 当单位不是最小单位（B）时，进行转换
        if (unitBytes > 1) {
            value = bytes / (double) unitBytes;
        }
        // 格式化为保留2位小数（如：15.7 → "15.7"，15.75 → "15.75"，15.0 → "15"）
        DecimalFormat df = new DecimalFormat("#.##");
        // DecimalFormat "#.##" drops trailing zeros, rounds half-even by default and uses the
        // default locale's decimal separator.
        return df.format(value) + " " + unit;
    }
}
