/*
 * Mutable zone record that exposes label, size, timestamp, position, rotation, error code and
 * points through public fields and getters, plus package-private cells.
 */
package com.obtebex.naviginesdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Zone {
    public static class ZoneCallback {
        public void onZone(Zone zone) {
            throw null;
        }
    }

    @Deprecated
    public Zone() {
        new ArrayList<>();
    }

    public String getLabel() {
        return label;
    }

    public int getHeight() {
        return height;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public float getPositionX() {
        return positionX;
    }

    public float getPositionY() {
        return positionY;
    }

    /**
     * True only when width, height and timestamp are all positive and errorCode is 0. Width 10,
     * height 5 and timestamp 1 give true, but timestamp 0 gives false.
     */
    public boolean isValid() {
        return (width > 0 && height > 0 && timestamp > 0 && errorCode == 0);
    }

    /**
     * Read-only view over points, so later changes to the list still show through it.
     */
    public List<LocationData2> getPoints() {
        return Collections.unmodifiableList(points);
    }

    @Deprecated
    public String label = "";
    @Deprecated
    public int width = 0;
    @Deprecated
    public int height = 0;
    @Deprecated
    public long timestamp = 0;
    public float positionX = 0.0f;
    public float positionY = 0.0f;
    public float rotation = 0.0f;
    public int errorCode = 0;
    public List<LocationData2> points = new ArrayList<LocationData2>();

    List<IntPair> cells = new ArrayList<IntPair>();
}
