/*
 * Turns accelerometer readings into screen-relative tilt values. The constructor registers the
 * object as a listener at game rate. Each sensor event remaps the device axes to the current
 * display rotation, then scales and filters the two in-plane axes. The getters return whatever the
 * latest event left, and all three read zero before the first event.
 */
package com.syletra.plunk.AccelerationMonitor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.Surface;

public class AccelerationMonitor implements SensorEventListener 
{
	/**
	 * Scale applied to x and y only; z keeps the raw sensor value.
	 */
	private static final float ACCELERATION_FACTOR = 0.06f;
	/**
	 * About 0.01125; when the scaled x and y together are shorter than this, both are zeroed at
	 * once.
	 */
	private static final double MINIMUM_ACCELERATION_MAGNITUDE = 0.1125f * 0.1f;
	
	private SensorManager _sensor_manager;
	private Sensor _accelerometer;
	private Display _display;
	private float _last_x_acceleration;
	private float _last_y_acceleration;
	private float _last_z_acceleration;
	
	public AccelerationMonitor(SensorManager sensor_manager, Display display)
	{
		_sensor_manager = sensor_manager;
		_accelerometer = _sensor_manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		_display = display;
		_sensor_manager.registerListener(this, _accelerometer, SensorManager.SENSOR_DELAY_GAME);
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor,int accuracy){}
	
	@Override
	public void onSensorChanged(SensorEvent event)
	{
		// Swaps and negates the raw axes so that x and y follow the screen as it is currently
		// rotated; z passes through unchanged in every case.
		switch(_display.getOrientation())
		{
			case Surface.ROTATION_0:
				_last_x_acceleration = -event.values[0];
				_last_y_acceleration = event.values[1];
				_last_z_acceleration = event.values[2];
				break;
			case Surface.ROTATION_90:
				_last_x_acceleration = event.values[1];
				_last_y_acceleration = event.values[0];
				_last_z_acceleration = event.values[2];
				break;
			case Surface.ROTATION_180:
				_last_x_acceleration = event.values[0];
				_last_y_acceleration = -event.values[1];
				_last_z_acceleration = event.values[2];
				break;
			case Surface.ROTATION_270:
				_last_x_acceleration = -event.values[1];
				_last_y_acceleration = -event.values[0];
				_last_z_acceleration = event.values[2];
				break;
		}
		_last_x_acceleration *= ACCELERATION_FACTOR;
		_last_y_acceleration *= ACCELERATION_FACTOR;
		// Dead zone: raw x 0.1 and y 0.1 scale to 0.006 each, giving a length of about 0.0085, so
		// both become 0; raw 0.2 and 0.2 give about 0.017 and pass through.
		if(Math.sqrt(_last_x_acceleration*_last_x_acceleration + _last_y_acceleration*_last_y_acceleration) < MINIMUM_ACCELERATION_MAGNITUDE)
		{
			_last_x_acceleration = 0;
			_last_y_acceleration = 0;
		}
	}
	
	public float getXAcceleration()
	{
		return _last_x_acceleration;
	}
	public float getYAcceleration()
	{
		return _last_y_acceleration;
	}
	public float getZAcceleration()
	{
		return _last_z_acceleration;
	}
	
}
