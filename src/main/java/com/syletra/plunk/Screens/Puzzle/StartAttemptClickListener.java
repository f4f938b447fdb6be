package com.syletra.plunk.Screens.Puzzle;

import android.view.View;

////////////////////////////////////////////////////////////////////////////////
final class StartAttemptClickListener implements View.OnClickListener
{
	////////////////////////////////////////
	// MEMBER VARIABLES
	////////////////////////////////////////

	private final TapToStartView view;
	
	////////////////////////////////////////
	// METHODS
	////////////////////////////////////////

	StartAttemptClickListener(TapToStartView view)
	{
		// Set once, by TapToStartView on itself, so a tap anywhere on the overlay reaches that
		// overlay's puzzle activity.
		this.view = view;
	}

	////////////////////////////////////////
	
	@Override
	public final void onClick(View v)
    {
		// Passes the tap on to TapToStartView.startAttempt. The listener only keeps the
		// view it was built with and has no state of its own.
		TapToStartView.startAttempt(view);
    }
}
