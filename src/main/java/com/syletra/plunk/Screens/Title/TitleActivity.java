package com.syletra.plunk.Screens.Title;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Menu;

import com.syletra.plunk.Advertisements.InterstitialProvider;
import com.syletra.plunk.Screens.Puzzle.PuzzleActivity;
import com.syletra.plunk.dialogs.MessageDialog;
import com.syletra.plunk.dialogs.NoticeDialog;
import com.syletra.plunk.dialogs.UpgradeDialog;
import com.syletra.plunk.errors.ErrorReporter;
import com.syletra.plunk.menu.OptionsMenuHelper;
import com.syletra.plunk.monetization.IMonetizationManager;
import com.syletra.plunk.Utilities.Game;

/**
 * Title screen; builds its layout lazily in onResume once game data is loaded, so a first resume
 * before loading shows nothing of its own.
 */
public class TitleActivity extends Activity
{
	private boolean titleShown = false;
	
	private TitleLayout titleView = null;
	
	private OptionsMenuHelper optionsMenu = null;
	
	/**
	 * The level number travels under this extra key, so PuzzleActivity must read the same string.
	 */
	protected final void playLevel()
	{
		Intent i = new Intent(this, PuzzleActivity.class);
		int levelToLoad = Game.getProgress().getLevelToLoad();
		
		i.putExtra("com.syletra.plunk.PuzzleActivity.EXTRA_LEVEL_TO_LOAD", levelToLoad);
		
		startActivity(i);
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
    	// Any failure while building a dialog is reported and null is returned, as it is for ids
    	// other than 7, 9 and 10.
    	try
    	{
    		switch (id)
			{
				case 7:
					return UpgradeDialog.create(this);
				case 9:
					return MessageDialog.create(this);
				case 10:
					return NoticeDialog.create(this);
			}
    	}
    	catch (Throwable t)
    	{
    		ErrorReporter.report(t, this);
    	}
    	
    	return null;
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
    	super.onCreateOptionsMenu(menu);
    	
    	this.optionsMenu = new OptionsMenuHelper(menu, this);
    	
    	return true;
    }
    
    @Override
    protected void onDestroy()
    {
    	super.onDestroy();
    	
    	// Purchase manager is released only when the activity is really finishing, not on a
    	// configuration-change rebuild.
    	if (this.isFinishing())
    	{
    		InterstitialProvider interstitialProvider = Game.getPlatform().ads;
    		Game.getPurchaseManager().release();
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
		    if (Game.isLoaded() == false)
		    {
		    	// Returns early so nothing below touches Game state that is not loaded yet; the
		    	// screen is built on a later resume.
		    	Game.load(this, null, true);
		    	
		    	return;
		    }
		    
		    // A new callback is registered on every resume, replacing whatever was set by another
		    // screen.
		    Game.getPlatform().setAdsLoadCallback(new AdsLoadCallback(this));
	    	
		    // The layout is built once per activity instance; later resumes reuse it and only
		    // refresh state below.
		    if (titleShown == false)
		    {
		    	titleView = new TitleLayout(this, new PlayListener(this),
			    		new PackSelectListener(this),
			    		new RateListener(this),
			    		new StoreListener(this),
			    		new UpgradeListener(this),
			    		new StudioListener(this),
			    		new SpareListener(this),
			    		new MoreGamesListener(this));
		    	
				setContentView(titleView);
				
				titleShown = true;
		    }
			
			if (titleView != null)
			{
				// Runs on every resume so the upgrade button hides after a purchase made on
				// another screen.
				titleView.refreshUpgradeVisibility();
			}
			
			IMonetizationManager monetizationManager = Game.getPlatform().monetizationManager;
			
			Game.getPurchaseManager().refresh();
		}
		catch (Throwable t)
		{
			ErrorReporter.report(t, this);
		}
    }
}
