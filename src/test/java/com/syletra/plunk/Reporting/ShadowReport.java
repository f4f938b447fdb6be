package com.syletra.plunk.Reporting;

import static org.robolectric.util.reflector.Reflector.reflector;

import org.apache.http.NameValuePair;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test shadow of Report: a report for the game's own servers is kept in sent instead of posted,
 * so no test reaches them; a report made for 127.0.0.1 is posted as usual. Tests clear sent.
 */
@Implements(Report.class)
public class ShadowReport
{
	/**
	 * Reports may be added off the test thread. A copy-on-write list lets a test read sent while
	 * that happens.
	 */
	public static final List<Report> sent = new CopyOnWriteArrayList<Report>();

	@RealObject
	private Report _report;

	@Implementation
	protected void sendToServer()
	{
		String server_url = ReflectionHelpers.getField(_report, "_server_url");
		// Only reports made for the local server, as in ReportTest, are really posted.
		if (server_url.startsWith("http://127.0.0.1:"))
		{
			// @Direct runs Report's own sendToServer; calling it through the shadow would come
			// back here.
			reflector(ReportReflector.class, _report).sendToServer();
		}
		else
		{
			sent.add(_report);
		}
	}

	/** The fields of a report, by name. */
	public static Map<String, String> fields(Report report)
	{
		Map<String, String> fields = new HashMap<String, String>();
		// The fields are read from Report's private _data list. A repeated name keeps its last
		// value.
		for (NameValuePair pair : ReflectionHelpers.<List<NameValuePair>>getField(report, "_data"))
		{
			fields.put(pair.getName(), pair.getValue());
		}
		return fields;
	}

	@ForType(Report.class)
	interface ReportReflector
	{
		@Direct
		void sendToServer();
	}
}
