/*
 * Collects a report as an ordered list of name/value form fields and posts them to a server in the
 * background. The constructor fixes the target URL and adds the report name and a process-wide
 * session id. The add methods then append device, memory, display, version, seed or caller data,
 * all converted to strings. sendToServer hands the report to an AsyncTask, whose worker thread
 * calls sendToServerAsync to do a blocking form-encoded HTTP POST, and network errors and the
 * response are ignored.
 */
package com.syletra.plunk.Reporting;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.syletra.plunk.Utilities.Globals;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class Report
{
	private static final String FIELD_NAME_BUILD_BOARD = "build_board";
	private static final String FIELD_NAME_BUILD_BOOTLOADER = "build_bootloader";
	private static final String FIELD_NAME_BUILD_BRAND = "build_brand";
	private static final String FIELD_NAME_BUILD_CPU_ABI = "build_cpu_abi";
	private static final String FIELD_NAME_BUILD_CPU_ABI2 = "build_cpu_abi2";
	private static final String FIELD_NAME_BUILD_DEVICE = "build_device";
	private static final String FIELD_NAME_BUILD_DISPLAY = "build_display";
	private static final String FIELD_NAME_BUILD_FINGERPRINT = "build_fingerprint";
	private static final String FIELD_NAME_BUILD_HARDWARE = "build_hardware";
	private static final String FIELD_NAME_BUILD_HOST = "build_host";
	private static final String FIELD_NAME_BUILD_ID = "build_id";
	private static final String FIELD_NAME_BUILD_MANUFACTURER = "build_manufacturer";
	private static final String FIELD_NAME_BUILD_MODEL = "build_model";
	private static final String FIELD_NAME_BUILD_PRODUCT = "build_product";
	private static final String FIELD_NAME_BUILD_SERIAL = "build_serial";
	private static final String FIELD_NAME_BUILD_TAGS = "build_tags";
	private static final String FIELD_NAME_BUILD_TIME = "build_time";
	private static final String FIELD_NAME_BUILD_TYPE = "build_type";
	private static final String FIELD_NAME_BUILD_UNKNOWN = "build_unknown";
	private static final String FIELD_NAME_BUILD_USER = "build_user";
	private static final String FIELD_NAME_BUILD_VERSION_CODENAME = "build_version_codename";
	private static final String FIELD_NAME_BUILD_VERSION_INCREMENTAL = "build_version_incremental";
	private static final String FIELD_NAME_BUILD_VERSION_RELEASE = "build_version_release";
	private static final String FIELD_NAME_BUILD_VERSION_SDK_INT = "build_version_sdk_int";
	private static final String FIELD_NAME_DB_SEED = "db_seed";
	private static final String FIELD_NAME_FREE_MEMORY = "free_memory";
	private static final String FIELD_NAME_LARGE_MEMORY_CLASS = "large_memory_class";
	private static final String FIELD_NAME_MAX_MEMORY = "max_memory";
	private static final String FIELD_NAME_MEMORY_CLASS = "memory_class";
	private static final String FIELD_NAME_PACKAGE_NAME = "package_name";
	private static final String FIELD_NAME_REPORT_NAME = "report";
	private static final String FIELD_NAME_SESSION_ID = "session";
	private static final String FIELD_NAME_TOTAL_MEMORY = "total_memory";
	private static final String FIELD_NAME_VERSION_NAME = "version_name";
	private static final String FIELD_NAME_WINDOW_HEIGHT = "window_height";
	private static final String FIELD_NAME_WINDOW_WIDTH = "window_width";
	/**
	 * Connection timeout of 45 seconds and read timeout of 60 seconds, both in milliseconds as the
	 * HTTP parameters expect.
	 */
	private static final int HTTP_CONNECTION_TIMEOUT = 45 * 1000;
	private static final int HTTP_SOCKET_TIMEOUT = 60 * 1000;
	/**
	 * Static, so it is drawn once per process and every Report made in that run carries the same
	 * session value.
	 */
	private static final long _session_id = Globals.getRandom().nextLong();
	/**
	 * Fields in insertion order; duplicate names are kept as separate pairs rather than replaced.
	 */
	private final List<NameValuePair> _data;
	private final String _server_url;
	
	public Report(String server_url, String report_name)
	{
		_server_url = server_url;
		_data = new ArrayList<NameValuePair>();

		// Add the session id so the server will know what reports to group together.
		addData(FIELD_NAME_REPORT_NAME, report_name);
		// Every report's body therefore begins with the report name and then the session id,
		// before any caller data.
		addData(FIELD_NAME_SESSION_ID, _session_id);
	}
	
	/**
	 * All typed overloads below funnel into this one after converting the value with the matching
	 * toString.
	 */
	public void addData(String name, String value)
	{
		NameValuePair nvp = new BasicNameValuePair(name, value);
		_data.add(nvp);
	}
	
	public void addData(String name, int value)
	{
		String value_string = Integer.toString(value);
		addData(name, value_string);
	}
	
	public void addData(String name, long value)
	{
		String value_string = Long.toString(value);
		addData(name, value_string);
	}
	
	public void addData(String name, boolean value)
	{
		String value_string = Boolean.toString(value);
		addData(name, value_string);
	}
	
	/**
	 * Float.toString turns, for example, 59.5f into "59.5" and 1.0E-4f into scientific form
	 * "1.0E-4".
	 */
	public void addData(String name, float value)
	{
		String value_string = Float.toString(value);
		addData(name, value_string);
	}
	
	/**
	 * Adds Java heap figures and the ActivityManager memory classes, and does nothing for a null
	 * context.
	 */
	@TargetApi(11)
	public void addMemoryData(Context context)
	{
		if(context != null)
		{
			ActivityManager am = (ActivityManager) context.getSystemService(
					Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo(); 	
			am.getMemoryInfo(info);
			
			Runtime runtime = Runtime.getRuntime();
			// totalMemory and freeMemory are the current heap size and its unused part, and
			// maxMemory is the heap growth limit, all in bytes.
			addData(FIELD_NAME_TOTAL_MEMORY, runtime.totalMemory());
			addData(FIELD_NAME_FREE_MEMORY, runtime.freeMemory());
			addData(FIELD_NAME_MAX_MEMORY, runtime.maxMemory());
			addData(FIELD_NAME_MEMORY_CLASS, am.getMemoryClass());
			try
			{
				// The reflective lookup throws NoSuchMethodException on platform versions without
				// getLargeMemoryClass, so large_memory_class is left out instead of the direct
				// call failing.
				Method m = ActivityManager.class.getMethod("getLargeMemoryClass", (Class<?>[])null);
				if (m != null)
				{
					addData(FIELD_NAME_LARGE_MEMORY_CLASS, am.getLargeMemoryClass());
				}
			}
			catch (SecurityException e)
			{
			}
			catch (NoSuchMethodException e)
			{

			}
		}
	}

	/**
	 * Adds android.os.Build fields. The first group runs unguarded, and each later group is
	 * wrapped so that a missing field skips only the rest of its own group.
	 */
	@SuppressLint("NewApi")
	@TargetApi(9)
	public void addBuildData()
	{
		addData(FIELD_NAME_BUILD_BOARD, Build.BOARD);
		addData(FIELD_NAME_BUILD_BRAND, Build.BRAND);
		addData(FIELD_NAME_BUILD_DEVICE, Build.DEVICE);
		addData(FIELD_NAME_BUILD_FINGERPRINT, Build.FINGERPRINT);
		addData(FIELD_NAME_BUILD_HOST, Build.HOST);
		addData(FIELD_NAME_BUILD_ID, Build.ID);
		addData(FIELD_NAME_BUILD_MODEL, Build.MODEL);
		addData(FIELD_NAME_BUILD_PRODUCT, Build.PRODUCT);
		addData(FIELD_NAME_BUILD_TAGS, Build.TAGS);
		addData(FIELD_NAME_BUILD_TIME, Build.TIME);
		addData(FIELD_NAME_BUILD_TYPE, Build.TYPE);
		addData(FIELD_NAME_BUILD_USER, Build.USER);
		addData(FIELD_NAME_BUILD_VERSION_INCREMENTAL, Build.VERSION.INCREMENTAL);
		addData(FIELD_NAME_BUILD_VERSION_RELEASE, Build.VERSION.RELEASE);

		// These Build fields may be missing on some devices
		try
		{
			addData(FIELD_NAME_BUILD_DISPLAY, Build.DISPLAY);
		}
		catch (NoSuchFieldError e)
		{
			
		}
		try
		{
			// A NoSuchFieldError on any line here skips the remaining lines of this block; for
			// example, a missing MANUFACTURER also drops the codename and SDK_INT.
			addData(FIELD_NAME_BUILD_CPU_ABI, Build.CPU_ABI);
			addData(FIELD_NAME_BUILD_MANUFACTURER, Build.MANUFACTURER);
			addData(FIELD_NAME_BUILD_VERSION_CODENAME, Build.VERSION.CODENAME);
			addData(FIELD_NAME_BUILD_VERSION_SDK_INT, Build.VERSION.SDK_INT);
		}
		catch (NoSuchFieldError e)
		{
			
		}
		
		try
		{
			// API levels gate these fields: bootloader, second ABI, hardware and UNKNOWN from
			// level 8, and serial from level 9.
			if (Build.VERSION.SDK_INT >= 8)
			{
				addData(FIELD_NAME_BUILD_BOOTLOADER, Build.BOOTLOADER);
				addData(FIELD_NAME_BUILD_CPU_ABI2, Build.CPU_ABI2);
				addData(FIELD_NAME_BUILD_HARDWARE, Build.HARDWARE);
				addData(FIELD_NAME_BUILD_UNKNOWN, Build.UNKNOWN);
			}
			if (Build.VERSION.SDK_INT >= 9)
			{
				addData(FIELD_NAME_BUILD_SERIAL, Build.SERIAL);
			}
		}
		catch (NoSuchFieldError e)
		{
		}
	}
	
	/**
	 * Adds the default display's width and height in pixels as reported by DisplayMetrics, and
	 * does nothing for a null context.
	 */
	public void addDisplayData(Context context)
	{
		if (context != null)
		{
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);

			int width = dm.widthPixels;
			int height = dm.heightPixels;
			addData(FIELD_NAME_WINDOW_WIDTH, width);
			addData(FIELD_NAME_WINDOW_HEIGHT, height);
		}
	}
	
	public void addCodeVersion(Context context)
	{
		if (context != null)
		{
			String package_name = context.getPackageName();
			// Kept as "unknown" if the package manager cannot find this package.
			String version_name = "unknown";
			try
			{
				PackageInfo info = context.getPackageManager().getPackageInfo(package_name, 0);
				version_name = info.versionName;
			}
			catch (PackageManager.NameNotFoundException e)
			{
					
			}
			addData(FIELD_NAME_PACKAGE_NAME, package_name);
			addData(FIELD_NAME_VERSION_NAME, version_name);
		}
	}

	/**
	 * Adds the current Database Seed to the report.
	 * Note, only adds db seed if the Globals system has been initialized.
	 */
	public void addDBSeed()
	{
		// The seed is added only once Globals is initialized, so reports built earlier omit
		// db_seed.
		if (Globals.isInitialized())
		{
			long db_seed = Globals.getPlayerRecordsDatabase().getDBSeed();
			addData(FIELD_NAME_DB_SEED, db_seed);
		}
	}
	
	/**
	 * Returns immediately because the POST happens on the AsyncTask worker thread, so callers get
	 * no result or error.
	 */
	public void sendToServer()
	{
		SendReportTask task = new SendReportTask();
		task.execute(this);
	}

	/**
	 * Blocking network call, reached through SendReportTask's background thread. The response is
	 * never read, and protocol or I/O failures, including encoding errors from building the form
	 * entity, are swallowed, so a failed report is lost without notice.
	 */
	protected void sendToServerAsync()
	{
		HttpParams http_parameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(http_parameters, HTTP_CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(http_parameters, HTTP_SOCKET_TIMEOUT);
		HttpClient client = new DefaultHttpClient(http_parameters);
		HttpPost request = new HttpPost(_server_url);
		try
		{
			UrlEncodedFormEntity params = new UrlEncodedFormEntity(_data);
			request.setEntity(params);
			client.execute(request);
		}
		catch (ClientProtocolException e)
		{
		}
		catch (IOException e)
		{
		}
		finally
		{
			// Closes the connection and the response left unread with it.
			client.getConnectionManager().shutdown();
		}

	}
	
	/**
	 * Takes only the first Report passed to execute, skips it if null and posts it otherwise, with
	 * no progress or result values.
	 */
	class SendReportTask extends AsyncTask<Report, Void, Void> 
	{

		@Override
		protected Void doInBackground(Report... params)
		{
			Report r = params[0];
			if(r != null)
			{
				r.sendToServerAsync();
			}
			return null;
		}
	}
}
