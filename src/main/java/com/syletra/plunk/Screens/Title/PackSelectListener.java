/*
 * Opens PackSelectActivity from the TitleActivity this listener was built with when the view is
 * clicked, starting it through that activity's own context.
 */
package com.syletra.plunk.Screens.Title;

import android.content.Intent;
import android.view.View;

import com.syletra.plunk.Screens.PackSelect.PackSelectActivity;
import com.syletra.plunk.Reporting.ErrorReporter;

final class PackSelectListener implements View.OnClickListener
{
	final TitleActivity activity;
	
	PackSelectListener(final TitleActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		try
		{
			final Intent packIntent = new Intent(this.activity, PackSelectActivity.class);
			
			this.activity.startActivity(packIntent);
		}
		catch (Throwable t)
		{
			// A failure to start the screen is reported with the activity as context, so the click
			// never throws.
			ErrorReporter.reportThrowableToServer(t, this.activity);
		}
	}
}
