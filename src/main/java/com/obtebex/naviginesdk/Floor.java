/*
 * Describes one floor through public deprecated fields (ids, name, map offsets, altitude, rooms,
 * zones, pois) plus package-private markers and image. It offers plain getters and one linear
 * lookup over pois.
 */
package com.obtebex.naviginesdk;

import java.util.ArrayList;
import java.util.List;

public class Floor
{
	@Deprecated
	public int             id      = 0;
	@Deprecated
	public int             number  = 0;
	@Deprecated
	public String          name    = "";
	@Deprecated
	public float           offsetX = 0.0f;
	@Deprecated
	public float           offsetY = 0.0f;
	@Deprecated
	public float           altitude = 0.0f;
	@Deprecated
	public List<Position>  rooms   = new ArrayList<Position>();
	List<LocationKey>  markers = new ArrayList<LocationKey>();
	@Deprecated
	public List<SearchOptions>    zones   = new ArrayList<SearchOptions>();
	@Deprecated
	public List<Venue2>  pois    = new ArrayList<Venue2>();
	@Deprecated
	public String code      = "";
	@Deprecated
	public String title     = "";
	@Deprecated
	public String comment   = "";
	
	/**
	 * Package-private with no setter here, so getImage returns null until code in this package
	 * assigns it.
	 */
	SubLocationImage image;
	
	@Deprecated
	public Floor()
	{
		new ArrayList<>();
	}
	
	public float getOffsetY(){
		return offsetY;
	}
	
	public int getId() {
		return id;
	}
	
	public SubLocationImage getImage() {
		return image;
	}
	
	public int getNumber() {
		return number;
	}
	
	public float getOffsetX() {
		return offsetX;
	}
	
	
	/**
	 * Scans pois in list order and returns the first entry whose floor field equals itemId, or
	 * null when none match or the list is empty.
	 */
	public Venue2 findItem(int itemId)
	{
		for(int i = 0; i < pois.size(); i++)
		{
			Venue2 item = pois.get(i);
			if (item.floor == itemId)
				return item;
		}
		return null;
	}
};
