/*
 * Keeps shared date formats at several precisions. getToday formats the current date as
 * yyyy-MM-dd, and RegionData builds its daily login key from it, so changing this pattern makes
 * stored keys stop matching.
 */
package com.pelneno.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    private static final SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
    static SimpleDateFormat secondFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    static SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static String getToday() {
        return dayFormat.format(new Date());
    }


}
