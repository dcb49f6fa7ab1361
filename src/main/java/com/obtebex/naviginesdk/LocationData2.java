/*
 * Holds deprecated public lists of items and points; getPoints hands out a read-only view that
 * still reflects later changes to points.
 */
package com.obtebex.naviginesdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocationData2
{
	@Deprecated
	public List<ValueHolder> items = new ArrayList<>();
	
	@Deprecated
	public List<Dimensions> points = new ArrayList<Dimensions>();
	
	@Deprecated
	public LocationData2()
	{
	}
	
	public List<Dimensions> getPoints(){
		return Collections.unmodifiableList(points);
	}
};
