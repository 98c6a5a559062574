/*
 * Checks password input against a minimum length.
 */
package com.selsanor.onlineedu.app.utils;

/**
 * Input rules of the password screens.
 */
public class ValidateUtils {

    /** Shortest password accepted. */
    private static final int MIN_PASSWORD_LENGTH = 6;

    public static boolean hasMinLength(String password) {
        // Null fails. length() counts UTF-16 chars, so six characters pass and five fail.
        return password != null && password.length() >= MIN_PASSWORD_LENGTH;
    }
}
