package com.syletra.plunk.Screens.Loading;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.syletra.plunk.Reporting.ErrorReporter;
import com.syletra.plunk.Utilities.Globals;
import com.syletra.plunk.library.common.R;

/**
 * Shown by Globals.initialize for a screen resumed before the game data is loaded; loads it and
 * closes, so that the screen below resumes with the data in place.
 */
public class LoadingActivity extends Activity implements Globals.Callback
{
    @Override
    public void onCreate(Bundle saved_instance_state)
    {
        super.onCreate(saved_instance_state);
        // A default ProgressBar spins without showing progress, since the load reports none.
        setContentView(new ProgressBar(this));
    }

    @Override
    public void onResume()
    {
        super.onResume();
        try
        {
            // This screen passes itself as the callback, so it hears when loading ends. It passes
            // false where the other screens pass true.
            Globals.initialize(this, this, false);
        }
        catch (Throwable throwable)
        {
            ErrorReporter.reportThrowableToServer(throwable, this);
        }
    }

    public void globalsInitializationComplete()
    {
        finish();
        // Called after finish, so the fade applies to this screen closing.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
