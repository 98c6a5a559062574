/*
 * Validates mobile numbers and masks them for display.
 */
package com.selsanor.onlineedu.app.utils;

/**
 * Mainland mobile numbers: 11 digits starting with 1.
 */
public class PhoneUtils {

    public static boolean isValidPhone(String phone) {
        // matches() must cover the whole string, so 12 digits, spaces or a leading + all fail.
        return phone != null && phone.matches("1\\d{10}");
    }

    /** The number as shown on the me tab, its middle four digits hidden: 138****5678. */
    public static String formatPhone(String phone) {
        // Null or malformed numbers come back as given, so masking never throws.
        if (!isValidPhone(phone)) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
