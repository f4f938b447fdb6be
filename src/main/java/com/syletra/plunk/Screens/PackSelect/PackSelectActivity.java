/*
 * Shows one of two pages of puzzle packs at a time and switches between them with the previous and
 * next arrows. The page index is kept in a field, so each resume rebuilds the page last shown;
 * before the game data is loaded, the loading screen is started instead. The screen also builds
 * the upgrade and store-not-available dialogs and hands the options menu to OptionsMenu. Every
 * callback catches any Throwable and sends it to ErrorReporter.
 */
package com.syletra.plunk.Screens.PackSelect;

import android.app.Activity;
import android.app.Dialog;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.syletra.plunk.Dialogs.Dialogs;
import com.syletra.plunk.Dialogs.StoreNotAvailableDialog;
import com.syletra.plunk.Dialogs.UpgradeForMoreLevelsDialog;
import com.syletra.plunk.Dialogs.UpgradeYesListener;
import com.syletra.plunk.OptionsMenu.OptionsMenu;
import com.syletra.plunk.Reporting.ErrorReporter;
import com.syletra.plunk.Utilities.Globals;

/**
 * Pack select screen: one PackSelectPageLayout at a time, the arrows switching between the two
 * pages. The page is rebuilt on every resume, so awards and upgrades made elsewhere show.
 */
public class PackSelectActivity extends Activity
{
	/**
	 * Only two pages exist, so the previous arrow always means page 0 and the next arrow page 1.
	 */
	private static final int FIRST_PAGE_INDEX = 0;
	private static final int LAST_PAGE_INDEX = 1;
	
	/**
	 * The index is not saved with the instance state, so a newly created activity starts on page
	 * 0.
	 */
	private int _page_index = FIRST_PAGE_INDEX;
	private OptionsMenu _options_menu = null;
	
	
	@Override
	public void onCreate(Bundle saved_instance_state)
	{
		super.onCreate(saved_instance_state);
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}
	
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		try
		{
			// Before the game data is loaded, the loading screen is shown instead, and the page is
			// built when this screen resumes again.
			if (!Globals.isInitialized())
			{
				Globals.initialize(this, null, true);
				return;
			}
			
			showPage(_page_index);
		}
		catch (Throwable t)
		{
			ErrorReporter.reportThrowableToServer(t, this);
		}
	}
	
	
	private void showPage(int page_index)
	{
		// Stored first, so that a later resume rebuilds this same page.
		_page_index = page_index;
		PackSelectPageLayout pack_select_page_layout = new PackSelectPageLayout(this, page_index,
				new PreviousPageClickListener(), new NextPageClickListener());
		// The whole content is replaced, so a new layout and new listeners are built on each
		// switch.
		setContentView(pack_select_page_layout);
	}
	
	
	@Override
	protected Dialog onCreateDialog(int id)
	{
		try
		{
			switch (id)
			{
				case Dialogs.ID_UPGRADE_FOR_MORE_LEVELS:
					return UpgradeForMoreLevelsDialog.create(this, new UpgradeYesListener(this), null);
				case Dialogs.ID_STORE_NOT_AVAILABLE:
					return StoreNotAvailableDialog.create(this);
			}
		}
		catch (Throwable t)
		{
			ErrorReporter.reportThrowableToServer(t, this);
		}
		
		// For an id not handled above, or after a failure while building, no dialog is returned.
		return null;
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		
		_options_menu = new OptionsMenu(menu, this);
		
		return true;
	}
	
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);
		
		_options_menu.prepare(menu);
		
		return true;
	}
	
	
	private class PreviousPageClickListener implements View.OnClickListener
	{
		public void onClick(View view)
		{
			try
			{
				showPage(FIRST_PAGE_INDEX);
			}
			catch (Throwable t)
			{
				ErrorReporter.reportThrowableToServer(t, PackSelectActivity.this);
			}
		}
	}
	
	
	private class NextPageClickListener implements View.OnClickListener
	{
		public void onClick(View view)
		{
			try
			{
				showPage(LAST_PAGE_INDEX);
			}
			catch (Throwable t)
			{
				ErrorReporter.reportThrowableToServer(t, PackSelectActivity.this);
			}
		}
	}
}
