package com.syletra.plunk.Screens.Title;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syletra.plunk.Reporting.ErrorReporter;
import com.syletra.plunk.library.common.R;

/**
 * Opens the developer's web page in a browser; failures are reported instead of crashing the title
 * screen.
 */
final class StudioListener implements View.OnClickListener
{
	final TitleActivity activity;
	
	StudioListener(final TitleActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		try
		{
			final Uri webpage = Uri.parse(this.activity.getString(R.string.SCREEN_TITLE_URL_DEVELOPER_WEBPAGE));
			final Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
			
			// When no app can view the address, startActivity throws ActivityNotFoundException,
			// and the catch below reports it.
			this.activity.startActivity(webIntent);
		}
		catch (Throwable t)
		{
			ErrorReporter.reportThrowableToServer(t, this.activity);
		}
	}
}
