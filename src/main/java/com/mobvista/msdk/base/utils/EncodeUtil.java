/*
 * A static helper around android.util.Base64. NO_WRAP keeps the result on one line, so "abc"
 * becomes "YWJj" with no trailing newline.
 */
package com.mobvista.msdk.base.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class EncodeUtil {

    /**
     * The user id as the reward report sends it: Base64 (NO_WRAP) of its UTF-8 bytes.
     */
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
