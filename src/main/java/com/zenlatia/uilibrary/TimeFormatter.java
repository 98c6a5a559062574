/*
 * Formats a count of seconds as mm:ss, or as hh:mm:ss from one hour up.
 */
package com.zenlatia.uilibrary;

/*
    时间的格式化
 */
public class TimeFormatter {
    private static String padNumber(long number) {
        return (number < 10 ? "0" : "") + String.valueOf(number);
    }

    /**
     * Example: 3725 gives 1 hour with remainder 125, so 2 minutes and 5 seconds, "01:02:05"; 59
     * gives "00:59".
     */
    public static String formatDuration(long seconds) {
        long hours = seconds / 3600;
        long remaining = seconds % 3600;// 小时的余数
        long minutes = remaining / 60;
        long sec = remaining % 60;

        return (hours == 0 ? "" : padNumber(hours) + ":") + padNumber(minutes)
                + ":" + padNumber(sec);
    }
}
