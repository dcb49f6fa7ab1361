/*
 * Mutable location record with deprecated public fields and a package-private version; toKey
 * renders x, y and label as a parenthesised key.
 */
package com.obtebex.naviginesdk;

import java.util.Locale;

public class Position {
    @Deprecated
    public Position() {
    }

    /**
     * Copies every field except type, which keeps its default of 0; a null argument throws
     * NullPointerException.
     */
    @Deprecated
    public Position(Position position) {
        floor = position.floor;
        venueId = position.venueId;
        level = position.level;
        x = position.x;
        y = position.y;
        label = position.label;
        description = position.description;
        latitude = position.latitude;
        longitude = position.longitude;
        version = position.version;
    }

    @Deprecated
    public int floor = 0;
    @Deprecated
    public int venueId = 0;
    @Deprecated
    public int level = 0;
    @Deprecated
    public int x = 0;
    @Deprecated
    public int y = 0;
    @Deprecated
    public String label = "";
    @Deprecated
    public String description = "";
    @Deprecated
    public int type = 0;
    @Deprecated
    public float latitude = 0.0f;
    @Deprecated
    public float longitude = 0.0f;

    int version = 0;

    static String formatKey(int floor, int level, String label) {
        return String.format(Locale.ENGLISH, "(%d,%d,%s)", floor, level, label);
    }

    /**
     * For x 3, y 7 and label "A", this yields "(3,7,A)".
     */
    String toKey() {
        return formatKey(x, y, label);
    }
}
