package com.obtebex.naviginesdk;

import java.util.ArrayList;
import java.util.List;

public class MapData 
{
    @Deprecated public int mapId      = 0;
    @Deprecated public int revision   = 0;
    @Deprecated public String name    = "";
    @Deprecated public List<Floor> floors = new ArrayList<>();
    @Deprecated public List<SearchOptions.Builder> markers = new ArrayList<>(); ///< Markers to be shown on the map

    String uuid = ""; ///< Map uuid
    String url  = ""; ///< Map url
    String hash = ""; ///< Map hash

    /**
     * onChanged and onReset throw NullPointerException by default (throw null), so subclasses must
     * override them. onProgress may stay a no-op.
     */
    public static class Callback
    {
        public void onChanged(int mapId) { throw null; };
        public void onReset() { throw null; };
        public void onProgress(int progressPercentage) { };
    };

    /**
     * Result of SdkUtils.loadLocation(id, timeout, listener), called on the main thread: onLoaded
     * once the location is downloaded and loaded, onError with the loader's error code otherwise.
     */
    public interface LoadListener
    {
        void onLoaded();
        void onError(int errorCode);
    };

    @Deprecated
    public MapData() {};

    /**
     * Linear scan that returns the first floor with this id. It returns null when there is no
     * match or the list is empty.
     */
    public Floor findFloor(int id)
    {
        for (int i = 0; i < floors.size(); ++i)
            if (floors.get(i).id == id)
                return floors.get(i);
        return null;    
    }

    public SearchOptions.Builder findMarker(int markerId)
    {
        for (int i = 0; i < markers.size(); ++i)
            if (markers.get(i).limit == markerId)
                return markers.get(i);
        return null;
    }

    /**
     * Floors are asked in list order, and the first non-null findItem result is returned.
     */
    public Venue2 findSection(int sectionId)
    {
        for (int i = 0; i < floors.size(); ++i)
        {
            Venue2 section = floors.get(i).findItem(sectionId);
            if (section != null)
                return section;
        }
        return null;
    }
};
