/*
 * Mutable key record whose toKey uses only primary and secondary.
 */
package com.obtebex.naviginesdk;

import java.util.Locale;

public class LocationKey {
    LocationKey() {
    }

    /**
     * For "A" and "B" this gives "(A,B)"; a null argument prints as "null".
     */
    static String formatPair(String first, String second) {
        return String.format(Locale.ENGLISH, "(%s,%s)", first, second);
    }

    String toKey() {
        return formatPair(primary, secondary);
    }

    int floor = 0;
    String name = "";
    String primary = "";
    String secondary = "";
    int index = 0;
    float offsetX = 0.0f, offsetY = 0.0f;
    int flags = 0;
}
