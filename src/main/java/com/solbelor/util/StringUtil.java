/*
 * Passes the format and arguments straight to String.format.
 */
package com.solbelor.util;

public final class StringUtil {
    public static String format(String format, Object... args) {
        return String.format(format, args);
    }
}
