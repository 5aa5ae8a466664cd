// Stand-in for the Ayla IoT SDK (not served here): small string helpers.
package com.aylanetworks.aylasdk.util;

public final class ObjectUtils {
    private ObjectUtils() {
    }

    /** The text without one pair of surrounding double quotes, if it has them. */
    public static String unquote(String text) {
        if (text != null && text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"")) {
            return text.substring(1, text.length() - 1);
        }
        return text;
    }
}
