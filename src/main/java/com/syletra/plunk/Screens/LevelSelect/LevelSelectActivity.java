/*
 * Shows the levels of one puzzle pack and acts on a tapped level: it opens the level, or offers a
 * key, the upgrade or a rating through dialogs. The pack id comes from the starting intent, and
 * each resume rebuilds the page, unless the game data is not yet loaded. The chosen level is kept
 * in a field between the tap and the unlock dialog's yes button. A confirmed unlock spends one
 * key, marks the level unlocked, reports it and rebuilds the page. Every callback catches any
 * Throwable and sends it to ErrorReporter.
 */
package com.syletra.plunk.Screens.LevelSelect;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.syletra.plunk.Dialogs.Dialogs;
import com.syletra.plunk.Dialogs.NeedMoreKeysDialog;
import com.syletra.plunk.Dialogs.RateForMoreLevelsDialog;
import com.syletra.plunk.Dialogs.StoreNotAvailableDialog;
import com.syletra.plunk.Dialogs.UnlockLevelDialog;
import com.syletra.plunk.Dialogs.UpgradeForMoreLevelsDialog;
import com.syletra.plunk.Dialogs.UpgradeYesListener;
import com.syletra.plunk.Dialogs.RateYesListener;
import com.syletra.plunk.LevelSpecification.LevelSpecification;
import com.syletra.plunk.OptionsMenu.OptionsMenu;
import com.syletra.plunk.PuzzlePack.PuzzlePack;
import com.syletra.plunk.Reporting.ErrorReporter;
import com.syletra.plunk.Reporting.StatusReporter;
import com.syletra.plunk.Screens.Puzzle.PuzzleActivity;
import com.syletra.plunk.Screens.Store.StoreActivity;
import com.syletra.plunk.Utilities.Globals;
import com.syletra.plunk.Utilities.Misc;

/**
 * Level select screen for the pack whose id PackSelectButton passes. The page is taller than wide,
 * so it sits in a ScrollView; it is rebuilt on every resume and after an unlock, so unlocks,
 * awards and the key count show.
 */
public class LevelSelectActivity extends Activity
{
	public static final String PUZZLE_PACK_SELECTED_EXTRA_STRING = "PUZZLE_PACK_SELECTED_EXTRA_STRING";
	
	private int _pack_id = 0;
	private LevelSpecification _selected_level_specification = null;
	private ScrollView _scroll_view = null;
	private OptionsMenu _options_menu = null;
	
	
	@Override
	public void onCreate(Bundle saved_instance_state)
	{
		super.onCreate(saved_instance_state);
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// A missing extra gives pack id 0.
		_pack_id = getIntent().getIntExtra(PUZZLE_PACK_SELECTED_EXTRA_STRING, 0);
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
			
			// Rebuilding on each resume picks up keys bought in the store and levels won in the
			// puzzle screen.
			showLevelSelectPage();
		}
		catch (Throwable t)
		{
			ErrorReporter.reportThrowableToServer(t, this);
		}
	}
	
	
	/**
	 * The scroll view is kept, so a rebuilt page keeps the scroll position.
	 */
	private void showLevelSelectPage()
	{
		PuzzlePack puzzle_pack = Globals.findPuzzlePackFromPackId(_pack_id);
		LevelSelectPageLayoutStatic level_select_page_layout = new LevelSelectPageLayoutStatic(this,
				puzzle_pack, new LevelClickListener(), new KeyClickListener());
		
		if (_scroll_view == null)
		{
			_scroll_view = new ScrollView(this);
			setContentView(_scroll_view);
		}
		// A ScrollView holds only one child, so the old page must be removed before the new one is
		// added, or addView throws.
		_scroll_view.removeAllViews();
		// The width matches the screen while the height wraps the content, so a page taller than
		// the screen scrolls.
		_scroll_view.addView(level_select_page_layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
	
	/**
	 * A level that needs the upgrade offers it (or a rating, for a level given for rating), a
	 * locked level offers a key, and an open level starts.
	 */
	private void selectLevel(LevelSpecification level_specification)
	{
		// The dialogs are built once per id and keep their listeners, so UnlockYesListener reads
		// the level from this field instead of being given it.
		_selected_level_specification = level_specification;
		
		if (level_specification.upgradeRequired())
		{
			if (level_specification.getAvailability() == LevelSpecification.AVAILABILITY_RATED)
			{
				showDialog(Dialogs.ID_RATE_FOR_MORE_LEVELS);
			}
			else
			{
				showDialog(Dialogs.ID_UPGRADE_FOR_MORE_LEVELS);
			}
		}
		else if (!level_specification.getUnlocked())
		{
			// The unlock dialog is offered only while at least one key is left; with zero keys the
			// player is told to get more.
			if (Globals.getPlayerRecordsDatabase().getNumKeys() > 0)
			{
				showDialog(Dialogs.ID_UNLOCK_LEVEL);
			}
			else
			{
				showDialog(Dialogs.ID_NEED_MORE_KEYS);
			}
		}
		else
		{
			Intent puzzle_intent = new Intent(this, PuzzleActivity.class);
			puzzle_intent.putExtra(PuzzleActivity.EXTRA_LEVEL_TO_LOAD, level_specification.getId());
			startActivity(puzzle_intent);
		}
	}
	
	
	private void unlockSelectedLevel()
	{
		// One key is spent per unlock; the count was above zero when the dialog was chosen.
		Globals.getPlayerRecordsDatabase().addKeys(-1);
		_selected_level_specification.setUnlocked(true);
		StatusReporter.reportLevelUnlocked(_selected_level_specification.getId());
		Globals.getReleaseTarget().achievements.updateAchievementsPostUnlocking(this);
		Misc.adviseLevelUnlocked(this);
		
		// The new page shows the level as open and the lowered key count.
		showLevelSelectPage();
	}
	
	
	@Override
	protected Dialog onCreateDialog(int id)
	{
		try
		{
			switch (id)
			{
				case Dialogs.ID_NEED_MORE_KEYS:
					return NeedMoreKeysDialog.create(this);
				case Dialogs.ID_RATE_FOR_MORE_LEVELS:
					return RateForMoreLevelsDialog.create(this, new RateYesListener(this), null,
							null, new UpgradeYesListener(this));
				case Dialogs.ID_STORE_NOT_AVAILABLE:
					return StoreNotAvailableDialog.create(this);
				case Dialogs.ID_UNLOCK_LEVEL:
					// The dialog object is reused on later shows, so its text is refreshed in
					// onPrepareDialog, not here.
					return UnlockLevelDialog.create(this, new UnlockYesListener(), null, null);
				case Dialogs.ID_UPGRADE_FOR_MORE_LEVELS:
					return UpgradeForMoreLevelsDialog.create(this, new UpgradeYesListener(this), null);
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
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		try
		{
			switch (id)
			{
				case Dialogs.ID_UNLOCK_LEVEL:
					// the key count shown changes between shows
					UnlockLevelDialog.update(dialog);
					break;
			}
		}
		catch (Throwable t)
		{
			ErrorReporter.reportThrowableToServer(t, this);
		}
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
		
		// The framework calls onCreateOptionsMenu before this, so _options_menu is already set.
		_options_menu.prepare(menu);
		
		return true;
	}
	
	
	private class LevelClickListener implements View.OnClickListener
	{
		public void onClick(View view)
		{
			try
			{
				// A view that is not a LevelSelectButton makes this cast throw; the exception is
				// caught and reported below.
				LevelSelectButton level_select_button = (LevelSelectButton) view;
				selectLevel(level_select_button.getLevelSpecification());
			}
			catch (Throwable t)
			{
				ErrorReporter.reportThrowableToServer(t, LevelSelectActivity.this);
			}
		}
	}
	
	
	private class KeyClickListener implements View.OnClickListener
	{
		public void onClick(View view)
		{
			try
			{
				StoreActivity.activate(LevelSelectActivity.this, false);
			}
			catch (Throwable t)
			{
				ErrorReporter.reportThrowableToServer(t, LevelSelectActivity.this);
			}
		}
	}
	
	
	private class UnlockYesListener implements DialogInterface.OnClickListener
	{
		public void onClick(DialogInterface dialog, int which)
		{
			try
			{
				unlockSelectedLevel();
			}
			catch (Throwable t)
			{
				ErrorReporter.reportThrowableToServer(t, LevelSelectActivity.this);
			}
		}
	}
}
