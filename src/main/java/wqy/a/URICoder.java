/*
 * Turns a string into URL-safe text: its UTF-8 bytes are copied one by one, an unreserved ASCII
 * letter, digit or - _ . ~ as itself and any other byte as a percent sign and two uppercase hex
 * digits.
 */
package wqy.a;

import app.Platform;

import wqy.a.multime.MultiME;

/** Percent-encodes text for a URL. */
public class URICoder {
    public URICoder() {
        MultiME.classLoaded("URICoder");
        Platform.classInitialized(5, 0xffffffd0, 0);
    }

    /** The string's UTF-8 bytes, with all but A-Z a-z 0-9 - _ . ~ as %XX. */
    public String encode(String s) {
        StringBuffer b = new StringBuffer();
        byte[] bytes;
        try {
            bytes = s.getBytes("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            bytes = s.getBytes();
        }
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xff turns Java's signed byte into 0..255, so the byte 0xD0 gives 208,
            // not -48, and can index the digit table.
            int c = bytes[i] & 0xff;
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')
                    || c == '-' || c == '_' || c == '.' || c == '~') {
                b.append((char)c);
            } else {
                // For 208, c >> 4 is 13 and c & 15 is 0, giving %D0.
                b.append('%').append("0123456789ABCDEF".charAt(c >> 4)).append("0123456789ABCDEF".charAt(c & 15));
            }
        }
        return b.toString();
    }

    /** URICoder keeps no static state. */
    public static void cleanup() {
    }

    public static void staticSuperCleaningRoutine() {
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("URICoder");
    }
}
