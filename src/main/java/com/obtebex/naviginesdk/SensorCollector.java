/*
 * Runs a background thread that registers for accelerometer, magnetometer, gyroscope, barometer
 * and rotation-vector events and keeps a rolling three-second buffer of SensorSample records. The
 * listener feeds handleEvent, which, while sampling is enabled, stores the latest reading per
 * sensor and appends a sample tagged 101 to 105. getSamplesSince copies samples out, and the run
 * loop prunes old ones. The samples list is guarded by synchronizing on this instance, which all
 * three paths share. The thread starts itself in the constructor and stops when interrupted,
 * unregistering the listener.
 */
package com.obtebex.naviginesdk;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SensorCollector extends Thread
{
	private Context       context = null;
	
	private boolean accelerometerRegistered = false;
	private boolean magnetometerRegistered  = false;
	private boolean gyroscopeRegistered     = false;
	private boolean barometerRegistered     = false;
	/**
	 * Set only when a rotation-vector sensor was registered; while false, orientation is derived
	 * from accelerometer and magnetometer instead.
	 */
	private boolean orientationRegistered   = false;
	
	private float[] accelerometerValues = new float[]{0,0,0};
	private float[] magnetometerValues  = new float[]{0,0,0};
	private float[] gyroscopeValues     = new float[]{0,0,0};
	private float[] orientationValues   = new float[]{0,0,0};
	private float[] barometerValues     = new float[]{0};
	
	private int     accelerometerAccuracy = 0;
	private int     magnetometerAccuracy  = 0;
	private int     gyroscopeAccuracy     = 0;
	private int     barometerAccuracy     = 0;
	private int     orientationAccuracy   = 0;
	/**
	 * Scratch 3x3 matrix reused by every orientation computation, touched only inside the
	 * synchronized block of handleEvent.
	 */
	private float[] rotationMatrix        = new float[] {0,0,0, 0,0,0, 0,0,0};
	
	private SensorManager  sensorManager  = null;
	/**
	 * Samples are appended in arrival order with the current time, so timestamps are
	 * nondecreasing; the pruning loop in run depends on that order.
	 */
	private List<SensorSample>  samples   = new ArrayList<SensorSample>();
	/**
	 * When false, incoming events are ignored entirely and the prune loop sleeps 1000 ms instead
	 * of 100 ms.
	 */
	private boolean        sensorsEnabled = false;
	
	public boolean isAccelerometerRegistered() {return accelerometerRegistered;}
	public boolean isBarometerRegistered()     {return barometerRegistered;}
	public boolean isGyroscopeRegistered()     {return gyroscopeRegistered;}
	public boolean isMagnetometerRegistered()  {return magnetometerRegistered;}
	
	public void setSensorsEnabled(boolean value)
	{
		DebugLog.log("OBTEBEX_SDK.SensorThread", 2, "Sensors enabled: " + value);
		sensorsEnabled = value;
	}
	
	/**
	 * Records the accuracy reported for a sensor type; later samples of that type carry it as
	 * their fourth value. Types not listed are ignored.
	 */
	private void setAccuracy(int sensorType, int accuracy)
	{
		switch(sensorType)
		{
			case Sensor.TYPE_ACCELEROMETER:
				accelerometerAccuracy = accuracy;
				break;
			case Sensor.TYPE_MAGNETIC_FIELD:
				magnetometerAccuracy = accuracy;
				break;
			case Sensor.TYPE_GYROSCOPE:
				gyroscopeAccuracy = accuracy;
				break;
			case Sensor.TYPE_PRESSURE:
				barometerAccuracy = accuracy;
				break;
			case Sensor.TYPE_ROTATION_VECTOR:
				orientationAccuracy = accuracy;
				break;
		}
	}
	
	/**
	 * Converts one sensor event into a sample. Timestamps come from SdkUtils.currentTimeMillis
	 * rather than the event's own timestamp, so samples share the clock used by getSamplesSince
	 * and the pruning loop. Any exception is logged and that event is dropped.
	 */
	private void handleEvent(int sensorType, float[] values, long timestamp)
	{
		if (!sensorsEnabled) return;
		long now = SdkUtils.currentTimeMillis();
		
		try
		{
			synchronized(this)
			{
				switch(sensorType)
				{
					case Sensor.TYPE_ACCELEROMETER:
						DebugLog.log("OBTEBEX_SDK.SensorThread", 3, "Update ACCELEROMETER: " + values[0] + ", " + values[1] + ", " + values[2]);
						accelerometerValues[0] = values[0];
						accelerometerValues[1] = values[1];
						accelerometerValues[2] = values[2];
						samples.add(new SensorSample(101, now,
							accelerometerValues[0], accelerometerValues[1], accelerometerValues[2], accelerometerAccuracy));
						break;
						
					case Sensor.TYPE_MAGNETIC_FIELD:
						DebugLog.log("OBTEBEX_SDK.SensorThread", 3, "Update MAGNETOMETER: " + values[0] + ", " + values[1] + ", " + values[2]);
						magnetometerValues[0] = values[0];
						magnetometerValues[1] = values[1];
						magnetometerValues[2] = values[2];
						samples.add(new SensorSample(102, now,
							magnetometerValues[0], magnetometerValues[1], magnetometerValues[2], magnetometerAccuracy));
						
						// Without a rotation vector sensor, derive orientation from accelerometer and magnetometer
						if (!orientationRegistered && accelerometerRegistered && magnetometerRegistered)
						{
							// If getRotationMatrix fails, orientationValues keep their previous
							// result, and that earlier orientation is still added as a sample
							// below.
							if (SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues, magnetometerValues))
								SensorManager.getOrientation(rotationMatrix, orientationValues);
							
							DebugLog.log("OBTEBEX_SDK.SensorThread", 3, "Update ACC-MAG-ORIENTATION: " + orientationValues[0] + ", " + orientationValues[1] + ", " + orientationValues[2]);
							samples.add(new SensorSample(105, now,
								orientationValues[0], orientationValues[1], orientationValues[2], orientationAccuracy));
						}
						break;
						
					case Sensor.TYPE_GYROSCOPE:
						DebugLog.log("OBTEBEX_SDK.SensorThread", 3, "Update GYROSCOPE: " + values[0] + ", " + values[1] + ", " + values[2]);
						gyroscopeValues[0] = values[0];
						gyroscopeValues[1] = values[1];
						gyroscopeValues[2] = values[2];
						samples.add(new SensorSample(103, now,
							gyroscopeValues[0], gyroscopeValues[1], gyroscopeValues[2], gyroscopeAccuracy));
						break;
						
					case Sensor.TYPE_PRESSURE:
						DebugLog.log("OBTEBEX_SDK.SensorThread", 3, "Update BAROMETER: " + values[0]);
						barometerValues[0] = values[0];
						// The barometer has one value, so it is repeated in all three value slots.
						samples.add(new SensorSample(104, now,
							barometerValues[0], barometerValues[0], barometerValues[0], barometerAccuracy));
						break;
						
					case Sensor.TYPE_ROTATION_VECTOR:
						// getOrientation yields azimuth, pitch and roll in radians into
						// orientationValues.
						SensorManager.getRotationMatrixFromVector(rotationMatrix, values);
						SensorManager.getOrientation(rotationMatrix, orientationValues);
						DebugLog.log("OBTEBEX_SDK.SensorThread", 3, "Update ORIENTATION: " + orientationValues[0] + ", " + orientationValues[1] + ", " + orientationValues[2]);
						samples.add(new SensorSample(105, now,
							orientationValues[0], orientationValues[1], orientationValues[2], orientationAccuracy));
						break;
						
					default:
						break;
				}
			}
		}
		catch(Throwable e)
		{
			DebugLog.log("OBTEBEX_SDK.SensorThread", 1, Log.getStackTraceString(e));
		}
    }
	
	private final SensorEventListener listener = new SensorEventListener()
	{
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy)
		{
			setAccuracy(sensor.getType(), accuracy);
		}
		
		@Override
		public void onSensorChanged(SensorEvent event)
		{
			handleEvent(event.sensor.getType(), event.values, event.timestamp);
		}
	};
	
	/**
	 * Starting the thread here means sensors begin registering as soon as the object is
	 * constructed; calling start again would throw IllegalThreadStateException.
	 */
	public SensorCollector(Context context1)
	{
		super();
		setName("SensorThread");
		context = context1;
		super.start();
	}
	
	/**
	 * Returns copies of all buffered samples stamped at or after timestamp, so callers can't alter
	 * the shared list. Sorting orders by time, then by type code: two samples in the same
	 * millisecond tagged 103 and 101 come out 101 first. Only about the last three seconds are
	 * buffered, so an older timestamp yields no more than that.
	 */
	public List<SensorSample> getSamplesSince(long timestamp)
	{
		List<SensorSample> answer = new ArrayList<SensorSample>();
		synchronized(this)
		{
			for(int i = 0; i < samples.size(); i++)
			{
				try
				{
					SensorSample sample = samples.get(i);
					if (sample.timestamp >= timestamp) answer.add(new SensorSample(sample));
				}
				catch(Throwable e) {}
			}
		}
		Collections.sort(answer);
		return answer;
	}
	
	@Override
	public void run()
	{
		Looper.prepare();
		
		try
		{
			sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
			if (sensorManager != null)
			{
				// For each of the five types only the first matching sensor in the list is
				// registered; later ones are skipped by the flags.
				List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
				for(Sensor sensor: sensors)
				{
					switch(sensor.getType())
					{
						case Sensor.TYPE_ACCELEROMETER:
							if (!accelerometerRegistered)
							{
								DebugLog.log("OBTEBEX_SDK.SensorThread", 2, "Registering ACCELEROMETER (" + sensor.getName() + ")");
								sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_GAME);
								accelerometerRegistered = true;
							}
							break;
							
						case Sensor.TYPE_MAGNETIC_FIELD:
							if (!magnetometerRegistered)
							{
								DebugLog.log("OBTEBEX_SDK.SensorThread", 2, "Registering MAGNETOMETER (" + sensor.getName() + ")");
								sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_GAME);
								magnetometerRegistered = true;
							}
							break;
							
						case Sensor.TYPE_GYROSCOPE:
							if (!gyroscopeRegistered)
							{
								DebugLog.log("OBTEBEX_SDK.SensorThread", 2, "Registering GYROSCOPE (" + sensor.getName() + ")");
								sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_GAME);
								gyroscopeRegistered = true;
							}
							break;
							
						case Sensor.TYPE_PRESSURE:
							if (!barometerRegistered)
							{
								DebugLog.log("OBTEBEX_SDK.SensorThread", 2, "Registering BAROMETER (" + sensor.getName() + ")");
								sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_GAME);
								barometerRegistered = true;
							}
							break;
							
						case Sensor.TYPE_ROTATION_VECTOR:
							if (!orientationRegistered)
							{
								DebugLog.log("OBTEBEX_SDK.SensorThread", 2, "Registering ORIENTATION (" + sensor.getName() + ")");
								sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_GAME);
								orientationRegistered = true;
							}
							break;
							
						default:
							break;
					}
				}
			}
		}
		catch(Throwable e)
		{
			DebugLog.log("OBTEBEX_SDK.SensorThread", 1, Log.getStackTraceString(e));
		}
		
		// Loops until interrupted; interrupt() in the catch restores the flag that
		// InterruptedException cleared, so the loop condition sees it and exits.
		while(!Thread.interrupted())
		{
			// Drop samples older than 3 seconds
			long now = SdkUtils.currentTimeMillis();
			synchronized(this)
			{
				int offset = 0;
				while(offset < samples.size() && now >= samples.get(offset).timestamp + 3000) offset++;
				if (offset > 0) samples.subList(0, offset).clear();
			}
			
			try { Thread.sleep(sensorsEnabled ? 100 : 1000); }
			catch (InterruptedException e) { interrupt(); DebugLog.log("OBTEBEX_SDK.SensorThread", 2, "SensorThread: INTERRUPTED"); }
		}
		
		// After the loop, the listener is unregistered so no more events arrive, then this
		// thread's Looper is quit.
		try
		{
			if (sensorManager != null)
				sensorManager.unregisterListener(listener);
		}
		catch(Throwable e)
		{
			DebugLog.log("OBTEBEX_SDK.SensorThread", 1, Log.getStackTraceString(e));
		}
		
		Looper.myLooper().quit();
		DebugLog.log("OBTEBEX_SDK.SensorThread", 2, "Stopped");
	}
}
