/*
 * Mutable venue summary of counts, active flag, name, address, timezone and positions, all
 * starting empty or zero.
 */
package com.obtebex.naviginesdk;

import java.util.ArrayList;
import java.util.List;

class LocationData {
    int venueId = 0;
    int floorCount = 0;
    int sublocationCount = 0;
    boolean active = false;
    String name = "";
    String address = "";
    String timezone = "";
    List<Position> items = new ArrayList<Position>();
}
