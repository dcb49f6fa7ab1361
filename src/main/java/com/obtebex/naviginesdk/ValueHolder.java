package com.obtebex.naviginesdk;

/**
 * Wrapper class for an {@code int} value.
 */

public class ValueHolder
{
	/** The {@code int} value. */
	@Deprecated
	public int value = 0;
	
	@Deprecated
	public ValueHolder()
	{
	}
}
