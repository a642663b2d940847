package com.dravevel.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A new formatter per call avoids sharing SimpleDateFormat across threads; the Chinese locale
 * fixes the names.
 */
public class DateUtil {

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
