package com.syletra.plunk;

import android.app.Activity;
import android.os.Bundle;

import com.syletra.plunk.Screens.Splash.SplashActivity;
import com.syletra.plunk.Utilities.Game;
import com.syletra.plunk.platforms.GooglePlayAdProvider;

/**
 * The entry point activity for the app. Registers the ad provider and starts the SplashActivity.
 */
public class PlunkActivity extends Activity {

    /**
     * Called when the activity is first created.
     *
     * @param savedInstanceState a Bundle containing the previous state of the activity
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The ad provider is registered before the splash starts so later screens find it through
        // Game.
        super.onCreate(savedInstanceState);
        Game.setAdProvider(new GooglePlayAdProvider(this));
        SplashActivity.launch(this);
        // Finishing removes this activity from the back stack, so Back from the splash does not
        // return here.
        finish();
    }
}
