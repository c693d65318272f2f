package com.lm.sdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static final String YYYY_MM_DD_2 = "yyyy-MM-dd";

    public static String date2String(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * -1 when the text does not match the pattern.
     */
    public static long string2Milliseconds(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /**
     * The night that ends on the given day: from 18:00 of the day before to 18:00 of that day, in
     * unix seconds, as history records keep their time.
     */
    public static long[] getDaySleepBeginAndEndTime(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 18);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long end = calendar.getTimeInMillis() / 1000;
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        return new long[]{calendar.getTimeInMillis() / 1000, end};
    }
}
