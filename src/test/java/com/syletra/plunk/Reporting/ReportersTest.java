/*
 * Calls the static reporters and inspects what they would have sent by reading ShadowReport.sent
 * and turning each report's fields into a map. setUp gives Globals the context the reporters read
 * device data through. It also empties sent so that index 0 and 1 are this test's own reports. The
 * launch report is guarded by a static flag, which is reset by reflection because static state
 * carries over from test to test.
 */
package com.syletra.plunk.Reporting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import com.syletra.plunk.Utilities.Globals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * The reporters build their reports; ShadowReport keeps them from the game's servers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowReport.class)
public class ReportersTest
{
	private final Context _context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp()
	{
		Globals.setApplicationContext(_context);
		ShadowReport.sent.clear();
	}

	@Test
	public void launchIsReportedOnceWithTheDeviceData()
	{
		// Resetting the flag makes the first call below send, whatever earlier tests did.
		ReflectionHelpers.setStaticField(StatusReporter.class, "_launch_reported", false);
		StatusReporter.reportLaunch();
		// The second call must send nothing.
		StatusReporter.reportLaunch();

		assertEquals(1, ShadowReport.sent.size());
		Map<String, String> fields = ShadowReport.fields(ShadowReport.sent.get(0));
		assertEquals(StatusReporter.STATUS_LAUNCHED, fields.get("report"));
		assertEquals(Build.MODEL, fields.get("build_model"));
		assertEquals(_context.getPackageName(), fields.get("package_name"));
		// Values that depend on the emulated device are only checked for presence.
		assertNotNull(fields.get("window_width"));
		assertNotNull(fields.get("memory_class"));
	}

	@Test
	public void resultAndLevelLoadReportsCarryTheirFieldsInOneSession()
	{
		// The result report goes first and the load report second, which fixes their places in
		// sent.
		ResultReporter.submitResult(1601, true, 4200, 59.5f, 9.8f);
		StatusReporter.reportLevelLoadDuration(1601, 120);

		Map<String, String> result = ShadowReport.fields(ShadowReport.sent.get(0));
		assertEquals("result", result.get("report"));
		assertEquals("1601", result.get("level"));
		assertEquals("true", result.get("success"));
		assertEquals("4200", result.get("duration"));
		// 59.5 is kept as the text 59.5.
		assertEquals("59.5", result.get("framerate"));
		Map<String, String> load = ShadowReport.fields(ShadowReport.sent.get(1));
		assertEquals("level_load", load.get("report"));
		assertEquals("120", load.get("level_load_duration"));
		// Both reports carry the same session id.
		assertEquals(result.get("session"), load.get("session"));
	}

	@Test
	public void errorIsReportedWithItsStackTraceAndTheDeviceData()
	{
		ErrorReporter.reportThrowableToServer(new IllegalStateException("boom"), _context);

		Map<String, String> fields = ShadowReport.fields(ShadowReport.sent.get(0));
		assertEquals("error", fields.get("report"));
		assertEquals("java.lang.IllegalStateException: boom", fields.get("throwable"));
		// The exception is created in this method, so its trace must name it.
		assertTrue(fields.get("stack_trace").contains("errorIsReportedWithItsStackTraceAndTheDeviceData"));
		assertEquals(Build.MODEL, fields.get("build_model"));
		assertEquals(_context.getPackageName(), fields.get("package_name"));
	}
}
