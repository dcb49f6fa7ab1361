/*
 * Plain holder for one entry of the maps array, built by ObtebexFileParser.parseMapsJson: name
 * comes from the entry's title and uuid from its description. Fields are private with getters
 * only, so values never change after construction.
 */
package com.obtebex.naviginesdk;

/**
 * One entry of the server's location list (maps.json): id, version, title and description.
 */
class LocationInfo
{
    private int    id      = 0;
    private int    version = 0;
    private String name    = "";
    private String uuid    = "";

    LocationInfo(int id, int version, String name, String uuid)
    {
        this.id      = id;
        this.version = version;
        this.name    = name;
        this.uuid    = uuid;
    }

    public int getId() { return id; }

    public int getVersion() { return version; }

    public String getName() { return name; }

    public String getUuid() { return uuid; }
}
