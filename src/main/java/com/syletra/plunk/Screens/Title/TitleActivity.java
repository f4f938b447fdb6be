package com.syletra.plunk.Screens.Title;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Menu;

import com.syletra.plunk.Screens.Puzzle.PuzzleActivity;
import com.syletra.plunk.Dialogs.Dialogs;
import com.syletra.plunk.Dialogs.ThankYouForRatingDialog;
import com.syletra.plunk.Dialogs.ThankYouForUpgradingDialog;
import com.syletra.plunk.Dialogs.StoreNotAvailableDialog;
import com.syletra.plunk.Reporting.ErrorReporter;
import com.syletra.plunk.OptionsMenu.OptionsMenu;
import com.syletra.plunk.Utilities.Globals;

/**
 * Title screen; builds its layout lazily in onResume once game data is loaded, so a first resume
 * before loading shows nothing of its own.
 */
public class TitleActivity extends Activity
{
	private boolean titleShown = false;
	
	private TitlePageLayout titleView = null;
	
	private OptionsMenu optionsMenu = null;
	
	/**
	 * Starts the last level started; the level number travels under PuzzleActivity's extra key.
	 */
	protected final void playLevel()
	{
		Intent intent = new Intent(this, PuzzleActivity.class);
		int levelToLoad = Globals.getPlayerRecordsDatabase().getLastLevelStarted();
		
		intent.putExtra(PuzzleActivity.EXTRA_LEVEL_TO_LOAD, levelToLoad);
		
		startActivity(intent);
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // Hardware volume keys then adjust music volume rather than the ringer while this screen
        // is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }
    
    @Override
    protected Dialog onCreateDialog(int id)
    {
    	// Any failure while building a dialog is reported and null is returned, as it is for any
    	// other id.
    	try
    	{
    		switch (id)
			{
				case Dialogs.ID_STORE_NOT_AVAILABLE:
					return StoreNotAvailableDialog.create(this);
				case Dialogs.ID_THANK_YOU_FOR_RATING:
					return ThankYouForRatingDialog.create(this);
				case Dialogs.ID_THANK_YOU_FOR_UPGRADING:
					return ThankYouForUpgradingDialog.create(this);
			}
    	}
    	catch (Throwable t)
    	{
    		ErrorReporter.reportThrowableToServer(t, this);
    	}
    	
    	return null;
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
    	super.onCreateOptionsMenu(menu);
    	
    	this.optionsMenu = new OptionsMenu(menu, this);
    	
    	return true;
    }
    
    @Override
    protected void onDestroy()
    {
    	super.onDestroy();
    	
    	// Billing is deactivated only when the activity is really finishing, not on a
    	// configuration-change rebuild.
    	if (this.isFinishing())
    	{
    		Globals.getBilling().deactivate();
    	}
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
    	super.onPrepareOptionsMenu(menu);
    	
    	// Relies on onCreateOptionsMenu having run first; otherwise optionsMenu is still null
    	// here.
    	optionsMenu.prepare(menu);
    	
    	return true;
    }
    
    @Override
    public void onResume()
    {
    	super.onResume();

		try
		{
		    // Game data not ready yet: hand over to the loader instead of building the screen
		    if (Globals.isInitialized() == false)
		    {
		    	// Returns early so nothing below touches Globals state that is not loaded yet; the
		    	// screen is built on a later resume.
		    	Globals.initialize(this, null, true);
		    	
		    	return;
		    }
		    
		    // A new callback is registered on every resume, replacing whatever was set by another
		    // screen.
		    Globals.getReleaseTarget().setCallback(new ReleaseTargetCallback(this));
	    	
		    // The layout is built once per activity instance; later resumes reuse it and only
		    // refresh state below.
		    if (titleShown == false)
		    {
		    	titleView = new TitlePageLayout(this, new PlayListener(this),
			    		new PackSelectListener(this),
			    		new RateListener(this),
			    		new StoreListener(this),
			    		new UpgradeListener(this),
			    		new StudioListener(this),
			    		new CheckInListener(this),
			    		new MoreGamesListener(this));
		    	
				setContentView(titleView);
				
				titleShown = true;
		    }
			
			if (titleView != null)
			{
				// Runs on every resume so the upgrade button hides after a purchase made on
				// another screen.
				titleView.update();
			}
			
			if (Globals.getReleaseTarget().app_store.shouldRestorePurchasesAtTitle())
				Globals.getBilling().restorePurchases();
		}
		catch (Throwable t)
		{
			ErrorReporter.reportThrowableToServer(t, this);
		}
    }
}
