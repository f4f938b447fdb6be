package com.syletra.plunk.Utilities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.syletra.plunk.ReleaseTarget.GooglePlayGarsaRioReleaseTarget;
import com.syletra.plunk.Reporting.ErrorReporter;

/**
 * Runs Globals initialization off the UI thread, then on the UI thread notifies the callback and
 * marks initialization complete.
 */
class GlobalsInitializationTask extends AsyncTask<Void, Void, Void>
{
	ProgressDialog _progress_dialog;
	final Activity _activity;
	Globals.Callback _callback;
	
	public GlobalsInitializationTask(Activity activity,
									 Globals.Callback callback)
	{
		_activity = activity;
		_callback = callback;
	}
	
	public synchronized void setCallback(Globals.Callback callback)
	{
		if (callback != null) _callback = callback;
	}
	
	@Override 
	protected void onPreExecute()
	{
		// Set on the UI thread before doInBackground starts, so initialization code can read the
		// application context and the release target, also in a process that began with another
		// screen than PlunkActivity.
		Globals.setApplicationContext(_activity.getApplicationContext());
		if (!Globals.hasReleaseTarget()) Globals.setReleaseTarget(new GooglePlayGarsaRioReleaseTarget(_activity));
	}
	
	@Override 
	protected Void doInBackground(final Void... params) 
	{ 		
		try 
		{
			if (!Globals.isInitialized()) Globals.initializeFromThread();
		} 
		catch (Throwable throwable)
		{ 
			// Failures are reported, not rethrown, so onPostExecute still runs and the callback is
			// still notified.
			ErrorReporter.reportThrowableToServer(throwable, _activity);
		} 		
		
		return null; 
	} 
	
	@Override 
	protected void onPostExecute(final Void param) 
	{ 
		if (_progress_dialog != null) _progress_dialog.dismiss();
		Globals.getBilling().isBillingSupported();
		Globals.notifyCallbackThatGlobalsInitializationIsComplete(_callback);
		// Cleared so the callback is notified once only and the task does not keep it alive.
		_callback = null;
		Globals.initializationComplete();
	} 
	
}
