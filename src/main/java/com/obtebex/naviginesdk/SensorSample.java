/*
 * Holds one timestamped reading with a type code and four values, ordered by timestamp then type
 * code, and can be copied field by field.
 */
package com.obtebex.naviginesdk;

public class SensorSample implements Comparable<SensorSample>
{
	public int      sequence  = 0; // Sample type
	public long     timestamp = 0; // Sample timestamp
	public double[] values    = new double[] {0,0,0,0}; // Sample values

	/**
	 * Two samples compare equal only when both timestamp and sequence match; values are not
	 * compared.
	 */
	@Override
	public int compareTo(SensorSample second)
	{
		if (this.timestamp < second.timestamp) return -1;
		if (this.timestamp > second.timestamp) return  1;
		if (this.sequence  < second.sequence ) return -1;
		if (this.sequence  > second.sequence ) return  1;
		return 0;
	}

	public SensorSample()
	{
	}

	public SensorSample(int sequence, long timestamp, double v0, double v1, double v2, double v3)
	{
		super();
		this.sequence = sequence;
		this.timestamp = timestamp;
		this.values[0] = v0;
		this.values[1] = v1;
		this.values[2] = v2;
		this.values[3] = v3;
	}

	/**
	 * Copies values into this object's own array, so later changes to s do not affect the copy.
	 */
	public SensorSample(final SensorSample s)
	{
		super();
		this.sequence  = s.sequence;
		this.timestamp = s.timestamp;
		this.values[0] = s.values[0];
		this.values[1] = s.values[1];
		this.values[2] = s.values[2];
		this.values[3] = s.values[3];
	}
}
