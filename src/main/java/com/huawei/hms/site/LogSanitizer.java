/*
 * Masks log text and exception chains before they are logged. maskSensitive stars every second
 * letter, digit, '|' or ideograph while leaving other characters intact, and maskAlternating stars
 * every even-indexed character. format applies the first to messages on request, while
 * wrapThrowable applies the second to each message in a cause chain. The warning and info entry
 * points proceed when there is a message or a throwable, and the others only when there is a
 * message.
 */
package com.huawei.hms.site;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class LogSanitizer {
    private static final Pattern pattern = Pattern.compile("[0-9]*[a-z|A-Z]*[\u4e00-\u9fa5]*");

    /**
     * Null or empty input comes back unchanged, and any single character becomes "*".
     */
    public static String maskSensitive(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        int length = str.length();
        if (1 == length) {
            return String.valueOf('*');
        }
        StringBuilder sb = new StringBuilder(length);
        // Counts matched characters from 1, so the first match is kept and the second starred;
        // other characters pass through without advancing it, turning "ab-cd" into "a*-c*".
        int[] iArr = {1};
        for (int i = 0; i < length; i++) {
            char charAt = str.charAt(i);
            if (pattern.matcher(String.valueOf(charAt)).matches()) {
                int i2 = iArr[0];
                if (i2 % 2 == 0) {
                    charAt = '*';
                }
                iArr[0] = i2 + 1;
            }
            sb.append(charAt);
        }
        return sb.toString();
    }

    /**
     * Masks by position alone, starting at index 0, so "abcd" becomes "*b*d".
     */
    public static String maskAlternating(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        char[] charArray = str.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            if (i % 2 == 0) {
                charArray[i] = '*';
            }
        }
        return new String(charArray);
    }

    /**
     * Reports a masked message and its own cause link, while toString still names the original
     * exception's class.
     */
    private static class MaskedThrowable extends Throwable {

        private String message;
        private Throwable cause;
        private Throwable original;

        public MaskedThrowable(Throwable th) {
            this.original = th;
        }

        public void setMessage(String str) {
            this.message = str;
        }

        public void setCause(Throwable th) {
            this.cause = th;
        }

        @Override
        public Throwable getCause() {
            Throwable th = this.cause;
            if (th == this) {
                return null;
            }
            return th;
        }

        @Override
        public String getMessage() {
            return this.message;
        }

        /**
         * Skips the "ClassName: " prefix when the message already starts with it, so the prefix is
         * never doubled.
         */
        @Override // java.lang.Throwable
        public String toString() {
            String str;
            Throwable th = this.original;
            if (th == null) {
                return "";
            }
            String name = th.getClass().getName();
            if (this.message == null) {
                return name;
            }
            String str2 = name + ": ";
            if (this.message.startsWith(str2)) {
                str = this.message;
            } else {
                str = str2 + this.message;
            }
            return str;
        }
    }

    /**
     * Rebuilds the cause chain as MaskedThrowable copies that keep each stack trace and the chain
     * order but carry alternately masked messages; returns the head copy, or null for null input.
     */
    public static Throwable wrapThrowable(Throwable th) {
        if (th == null) {
            return null;
        }
        MaskedThrowable maskedThrowable = new MaskedThrowable(th);
        maskedThrowable.setStackTrace(th.getStackTrace());
        maskedThrowable.setMessage(maskAlternating(th.getMessage()));
        MaskedThrowable th2 = maskedThrowable;
        Throwable cause = th.getCause();
        while (cause != null) {
            MaskedThrowable maskedThrowable2 = new MaskedThrowable(cause);
            maskedThrowable2.setStackTrace(cause.getStackTrace());
            maskedThrowable2.setMessage(maskAlternating(cause.getMessage()));
            th2.setCause(maskedThrowable2);
            cause = cause.getCause();
            th2 = maskedThrowable2;
        }
        return maskedThrowable;
    }

    /**
     * Yields an empty string for null or empty text; otherwise it returns the text, run through
     * maskSensitive when z is true.
     */
    private static String format(String str, boolean z) {
        StringBuilder sb = new StringBuilder(512);
        if (!TextUtils.isEmpty(str)) {
            if (z) {
                str = maskSensitive(str);
            }
            sb.append(str);
        }
        return sb.toString();
    }

    public static void logWarning(String str, String str2, Throwable th, boolean z) {
        if (!TextUtils.isEmpty(str2) || th != null) {
            format(str2, z);
            wrapThrowable(th);
        }
    }

    /**
     * Unlike logWarning and logInfo, a throwable without a message is not processed.
     */
    public static void logError(String str, String str2, Throwable th, boolean z) {
        if (!TextUtils.isEmpty(str2)) {
            format(str2, z);
            wrapThrowable(th);
        }
    }

    public static void logInfo(String str, String str2, Throwable th, boolean z) {
        if (!TextUtils.isEmpty(str2) || th != null) {
            format(str2, z);
            wrapThrowable(th);
        }
    }

    public static void logInfoMessage(String str, String str2, boolean z) {
        if (!TextUtils.isEmpty(str2)) {
            format(str2, z);
        }
    }

    public static void logErrorMessage(String str, String str2, boolean z) {
        if (!TextUtils.isEmpty(str2)) {
            format(str2, z);
        }
    }

    public static void logWarningMessage(String str, String str2, boolean z) {
        if (!TextUtils.isEmpty(str2)) {
            format(str2, z);
        }
    }
}
