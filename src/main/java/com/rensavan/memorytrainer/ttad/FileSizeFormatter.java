/*
 * Turns a byte count into short text such as 1.5 KB, using binary units of 1024.
 */
package com.rensavan.memorytrainer.ttad;

import java.text.DecimalFormat;

public class FileSizeFormatter {

    private static final long BYTES_PER_KB = 1024L;
    private static final long BYTES_PER_MB = BYTES_PER_KB * 1024L;
    private static final long BYTES_PER_GB = BYTES_PER_MB * 1024L;
    private static final long BYTES_PER_TB = BYTES_PER_GB * 1024L;

    /**
     * Tries the units from largest to smallest and formats with the first one the size reaches.
     * For 1536 bytes, TB, GB and MB are too large and KB matches, giving 1.5 KB. Zero and negative
     * sizes give 0 B.
     */
    public static String formatSize(long sizeInBytes) {
        long[] units = {BYTES_PER_TB, BYTES_PER_GB, BYTES_PER_MB, BYTES_PER_KB, 1};
        String[] unitStrings = {"TB", "GB", "MB", "KB", "B"};

        if (sizeInBytes < 1) {
            return "0 " + unitStrings[4];
        }

        for (int i = 0; i < units.length; i++) {
            if (sizeInBytes >= units[i]) {
                return formatWithUnit(sizeInBytes, units[i], unitStrings[i]);
            }
        }
        return null;
    }

    private static String formatWithUnit(long sizeInBytes, long unit, String unitString) {
        double formattedSize = (double) sizeInBytes / unit;
        if (unit > 1)
            formattedSize = (double) sizeInBytes / unit;
        // Keeps at most two decimals and drops trailing zeros, so 1048576 bytes gives 1 MB. The
        // decimal separator follows the default locale.
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        return decimalFormat.format(formattedSize) + " " + unitString;
    }
}
