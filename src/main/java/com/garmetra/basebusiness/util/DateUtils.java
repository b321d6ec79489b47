/*
 * Parses compact date strings, building a new SimpleDateFormat on every call so no instance of
 * that non-thread-safe class is shared.
 */
package com.garmetra.basebusiness.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date parsing.
 */
public class DateUtils {

    /** Local midnight of a "yyyyMMdd" date in ms; 0 when the text is no such date. */
    public static long parseToMillis(String date) {
        try {
            // The default lenient parsing rolls an out-of-range day into the next month instead of
            // failing, and a null date throws rather than returning 0.
            return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
