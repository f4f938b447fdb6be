package com.syletra.plunk.Reporting;

import android.content.Context;
import android.util.Log;

import com.syletra.plunk.Utilities.Tags;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Caught failures are sent to their own server with the stack trace and the same device data as
 * the launch report.
 */
public class ErrorReporter
{
	private static final String ERROR_REPORT_NAME = "error";
	private static final String FIELD_NAME_THROWABLE = "throwable";
	private static final String FIELD_NAME_STACK_TRACE = "stack_trace";
	private static final String URL_ERROR_SERVER = "http://error.stats-host.example:9701/";
	
	/**
	 * Safe to call from any thread; the post itself runs on a background task, and a null context
	 * only leaves out the context's fields.
	 */
	public static void reportThrowableToServer(Throwable throwable, Context context)
	{
		// The throwable goes to the device log first, before the report is built.
		Log.e(Tags.ERROR_REPORTER, "Reporting error to server.", throwable);
		
		StringWriter stack_trace = new StringWriter();
		// throwable must not be null: printStackTrace is called on it directly. The printed trace
		// includes the chain of causes.
		throwable.printStackTrace(new PrintWriter(stack_trace));
		
		Report report = new Report(URL_ERROR_SERVER, ERROR_REPORT_NAME);
		report.addDBSeed();
		// toString gives only the class name and message; the full trace goes in its own field.
		report.addData(FIELD_NAME_THROWABLE, throwable.toString());
		report.addData(FIELD_NAME_STACK_TRACE, stack_trace.toString());
		report.addMemoryData(context);
		report.addBuildData();
		report.addDisplayData(context);
		report.addCodeVersion(context);
		report.sendToServer();
	}
}
