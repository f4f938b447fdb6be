package com.syletra.plunk.PuzzleBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.Sensor;
import android.view.WindowManager;

import com.syletra.plunk.LevelSpecification.LevelSpecification;
import com.syletra.plunk.PuzzleBox.Marble.Marble;
import com.syletra.plunk.ScreenTestSetup;
import com.syletra.plunk.Utilities.Globals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * The box's rules, frame by frame: the tilt rolls the marbles, a slow marble over a hole drops and
 * loses the attempt, a fast one jumps the hole. Level 2503 has its marble at (40, 60) and holes at
 * (200, 60) and (380, 60) along the top row.
 */
@RunWith(RobolectricTestRunner.class)
public class PuzzleBoxTest
{
	/**
	 * About one frame at 60 fps.
	 */
	private static final int FRAME = 16;  // ms
	
	private PuzzleBox _puzzle_box;
	/**
	 * Null until the attempt ends; then it holds the result passed to the listener.
	 */
	private Boolean _success = null;
	
	/**
	 * Tilts the device so that the acceleration monitor reads x to the right, y down the screen
	 * and z out of its face, in m/s^2: the sensor's axes turned as the display is.
	 */
	public static void tilt(float x, float y, float z)
	{
		WindowManager window_manager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		// Indexed by the display rotation (0, 90, 180, 270 degrees). Each row turns the screen
		// axes back into the sensor's. At rotation 0, tilt(9.81, 0, 1) sends (-9.81, 0, 1).
		float[][] values_by_rotation = { { - x, y, z }, { y, x, z }, { x, - y, z }, { - y, - x, z } };
		float[] values = values_by_rotation[window_manager.getDefaultDisplay().getRotation()];
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		Globals.getAccelerationMonitor().onSensorChanged(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(values).build());
	}
	
	@Before
	public void setUp() throws Exception
	{
		ScreenTestSetup.loadGlobals();
	}
	
	private Marble start(int level_id)
	{
		LevelSpecification level = Globals.findLevelSpecificationFromLevelId(level_id);
		_puzzle_box = new PuzzleBox(RuntimeEnvironment.getApplication(), level, new PuzzleBox.OnAttemptEndedListener()
		{
			public void onAttemptEnded(PuzzleBox puzzle_box, boolean success)
			{
				_success = success;
			}
		});
		_puzzle_box.startAttempt();
		// Level 2503 has one marble.
		return _puzzle_box.getMarbles().get(0);
	}
	
	@Test
	public void tiltRollsTheMarble()
	{
		Marble marble = start(2503);
		// Full gravity along x rolls the marble right along the top row, so y stays near 60.
		tilt(9.81f, 0f, 1f);
		for (int i = 0; i < 60; i++)
		{
			_puzzle_box.advanceFrame(FRAME);
		}
		// After 60 frames, about 0.96 s, the marble is past x = 150.
		assertTrue(marble.x > 150);
		assertEquals(60f, marble.y, 1f);
		_puzzle_box.destroy();
	}
	
	@Test
	public void slowMarbleOverHoleDropsAndLoses()
	{
		Marble marble = start(2503);
		// A slight x tilt with the face nearly up makes the marble creep slowly onto the hole at
		// 200.
		tilt(0.5f, 0f, 9.8f);
		// Bounded at 2000 frames, about 32 s, in case the attempt never ends.
		for (int i = 0; i < 2000 && _puzzle_box.isAttemptRunning(); i++)
		{
			_puzzle_box.advanceFrame(FRAME);
		}
		assertEquals(Boolean.FALSE, _success);
		assertTrue(marble.isDropped());
		// The marble drops within 28 of the first hole's centre.
		assertEquals(200f, marble.x, 28f);
		assertEquals(0, _puzzle_box.getNumHolesJumped());
		_puzzle_box.destroy();
	}
	
	@Test
	public void fastCrossingJumpsTheHole()
	{
		Marble marble = start(2503);
		tilt(9.81f, 0f, 1f);
		// The loop stops once past the first hole at 200, before the second at 380.
		for (int i = 0; i < 200 && marble.x < 250; i++)
		{
			_puzzle_box.advanceFrame(FRAME);
		}
		assertFalse(marble.isDropped());
		assertEquals(1, _puzzle_box.getNumHolesJumped());
		_puzzle_box.destroy();
	}
}
