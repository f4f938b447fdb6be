package com.syletra.plunk.Screens.Puzzle;

import android.view.View;

////////////////////////////////////////////////////////////////////////////////
final class ReturnToTitleClickListener implements View.OnClickListener {
    ////////////////////////////////////////
    // MEMBER VARIABLES
    ////////////////////////////////////////

    private final TapToStartView view;

    ////////////////////////////////////////
    // METHODS
    ////////////////////////////////////////

    ReturnToTitleClickListener(TapToStartView view) {
		// The listener keeps the view it was built for, so every tap goes through that one
		// TapToStartView and never through the tapped view v.
		this.view = view;
	}

    ////////////////////////////////////////

    @Override
    public final void onClick(View v)
    {
        // Passes the tap on to TapToStartView.returnToTitle. This is the same as
        // StartAttemptClickListener but routes to a different action on the same view.
        TapToStartView.returnToTitle(view);
    }
}
