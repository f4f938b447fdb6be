package com.syletra.plunk.Screens.Splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.syletra.plunk.Screens.Title.TitleActivity;
import com.syletra.plunk.Reporting.ErrorReporter;
import com.syletra.plunk.Reporting.StatusReporter;
import com.syletra.plunk.Utilities.Globals;
import com.syletra.plunk.Utilities.Images;
import com.syletra.plunk.library.common.R;

////////////////////////////////////////////////////////////////////////////////
public class SplashActivity extends Activity {
	
	public static void launch(Context context) {
		context.startActivity(new Intent(context, SplashActivity.class));
	}

	private Bitmap logoBitmap = null;
	private SplashDelayHandler delayHandler = null;

	////////////////////////////////////////////////////////////////////////////////

	// Moves on to the title screen and closes the splash screen
	static void showTitle(SplashActivity activity) {
		activity.startActivity(new Intent(activity, TitleActivity.class));
		activity.finish();
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try
		{
			// The context must be set before StatusReporter and before Globals.initialize below. The later
			// steps use the application context set up here.
			Globals.setApplicationContext(this.getApplicationContext());
			StatusReporter.reportLaunch();

			////////////////////////////////////////

			this.setContentView(R.layout.splash_screen);
			// The bitmap is kept in a field so that onDestroy can recycle it.
			logoBitmap = Images.getBitmap(Images.Image.splash);
			logoBitmap.setDensity(Bitmap.DENSITY_NONE);   // set density to NONE so that the bitmap doesn't scale itself according to the device's actual DPI
			ImageView splashDeveloperLogo = (ImageView)findViewById(R.id.splash_developer_logo);
			splashDeveloperLogo.setImageBitmap(logoBitmap);

			// Queues the move to the title screen 5 seconds from now. Globals.initialize then runs while
			// the splash logo is showing.
			delayHandler = new SplashDelayHandler(this);
			delayHandler.scheduleTitle();

			Globals.initialize(this, null, false);
		}
		catch (Throwable ex)
		{
			// Any failure during startup is reported, not rethrown. The splash screen stays up and
			// the title may still be scheduled.
			ErrorReporter.reportThrowableToServer(ex, this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The check is needed because onCreate can fail before the bitmap is loaded. Setting it to
		// null afterwards stops a second recycle.
		if (logoBitmap != null) {
			logoBitmap.recycle();
			logoBitmap = null;
		}
		// A splash left before its delay ends moves on to no title.
		if (delayHandler != null) {
			delayHandler.removeMessages(1);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
