package com.syletra.plunk.Screens.Puzzle;

import android.view.View;

////////////////////////////////////////////////////////////////////////////////
final class TapToStartSecondClickListener implements View.OnClickListener {
    ////////////////////////////////////////
    // MEMBER VARIABLES
    ////////////////////////////////////////

    private final TapToStartView view;

    ////////////////////////////////////////
    // METHODS
    ////////////////////////////////////////

    TapToStartSecondClickListener(TapToStartView view) {
		this.view = view;
	}

    ////////////////////////////////////////

    @Override
    public final void onClick(View v)
    {
        // Passes the tap on to TapToStartView.returnToTitle. This is the same as the first
        // listener but routes to a different action on the same view.
        TapToStartView.returnToTitle(view);
    }
}
