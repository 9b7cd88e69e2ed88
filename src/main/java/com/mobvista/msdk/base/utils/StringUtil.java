/*
 * Null and zero-length text count as empty; whitespace does not.
 */
package com.mobvista.msdk.base.utils;

public class StringUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
