package com.syletra.plunk;

import android.app.Activity;
import android.os.Bundle;

import com.syletra.plunk.Screens.Splash.SplashActivity;
import com.syletra.plunk.ReleaseTarget.GooglePlayGarsaRioReleaseTarget;
import com.syletra.plunk.Utilities.Globals;

/**
 * The entry point activity for the app. Sets the release target and starts the SplashActivity.
 */
public class PlunkActivity extends Activity {

    /**
     * Called when the activity is first created.
     *
     * @param savedInstanceState a Bundle containing the previous state of the activity
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The release target is set before the splash starts so later screens find it through
        // Globals; it is set once per process, so a second launch keeps the one the data was
        // loaded with.
        super.onCreate(savedInstanceState);
        if (!Globals.hasReleaseTarget()) Globals.setReleaseTarget(new GooglePlayGarsaRioReleaseTarget(this));
        SplashActivity.launch(this);
        // Finishing removes this activity from the back stack, so Back from the splash does not
        // return here.
        finish();
    }
}
