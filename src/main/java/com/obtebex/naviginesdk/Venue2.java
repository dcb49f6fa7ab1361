/*
 * Mutable venue record with deprecated public fields for floor, width, height, name, address,
 * description and a list of Dimensions sublocations; VenueBuilder has no members.
 */
package com.obtebex.naviginesdk;

import java.util.ArrayList;
import java.util.List;

public class Venue2 {
    @Deprecated
    public Venue2() {
    }

    public static class VenueBuilder {
        public VenueBuilder() {
        }
    }

    @Deprecated
    public int floor = 0;
    @Deprecated
    public int width = 0;
    @Deprecated
    public int height = 0;
    @Deprecated
    public String name = "";
    @Deprecated
    public String address = "";
    @Deprecated
    public String description = "";
    @Deprecated
    public List<Dimensions> sublocations = new ArrayList<Dimensions>();
}
