/*
 * Static string helpers: clock-style formatting of millisecond durations, a null-or-empty check, a
 * lowercase hex MD5 digest, and single-line Base64 of UTF-8 text. The digest and encoding helpers
 * return an empty string for null or empty input. They log errors instead of throwing them.
 */
package com.neusoft.innovation.bbtv.util;

import android.util.Base64;

import com.neusoft.innovation.bbtv.log.Logger;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class TimeFormatter {
    public static String formatTime(long timeMs) {
        // Milliseconds are truncated to whole seconds, and hours wrap at 24, so 90061000 ms (25h
        // 1m 1s) prints as 01:01:01.
        int totalSeconds = (int) (timeMs / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = (totalSeconds / 3600) % 24;
        // Under one hour the hours field is left out, so 125000 ms gives 02:05.
        return (hours > 0 ? String.format(Locale.getDefault(), "%02d:%02d:%02d",
                hours, minutes, seconds) : String.format(Locale.getDefault(), "%02d:%02d",
                minutes, seconds));
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static String formatShortTime(long timeMs) {
        int totalSeconds = (int) (timeMs / 1000);
        int minutes = (totalSeconds / 60) % 60;
        // Unlike formatTime, this prints hours and minutes rather than minutes and seconds:
        // 3723000 ms (1h 2m 3s) gives 01:02.
        return String.format(Locale.getDefault(), "%02d:%02d", (totalSeconds / 3600) % 24, minutes);
    }

    public static String md5(String str) {
        if (isEmpty(str)) {
            return "";
        }
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            Logger.error(e.toString());
            // If no digest can be computed, the input string is returned unchanged instead of a
            // hash.
            return str;
        } catch (UnsupportedEncodingException e2) {
            Logger.error(e2.toString());
            return str;
        }
        byte[] md5Bytes = digest.digest();
        StringBuffer md5Str = new StringBuffer();
        for (byte b : md5Bytes) {
            // Masking to 0..255 drops the sign of the byte, and values below 16 get a leading
            // zero, so every byte becomes two hex digits (0x0a gives "0a") and the result is 32
            // characters.
            int bt = b & 0xff;
            if (bt < 16) {
                md5Str.append("0");
            }
            md5Str.append(Integer.toHexString(bt));
        }
        return md5Str.toString().toLowerCase(Locale.US);
    }

    public static String base64Encode(String str) {
        if (isEmpty(str)) {
            return "";
        }
        try {
            byte[] b = str.getBytes("UTF-8");
            // one line, with no line breaks
            return new String(Base64.encode(b, 0, b.length, Base64.NO_WRAP), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.error(e.toString());
            return "";
        }
    }
}
