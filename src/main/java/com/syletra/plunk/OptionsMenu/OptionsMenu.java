/*
 * Builds an activity's options menu and handles clicks on it. The constructor adds the items once.
 * prepare then shows one item from each music and sound pair, picked from the current Globals
 * flags. Each toggle listener changes a flag and asks the activity to rebuild the menu, which
 * calls prepare again and swaps which item of the pair is visible. The achievements and
 * leaderboards items exist only when the release target enables them.
 */
package com.syletra.plunk.OptionsMenu;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import com.syletra.plunk.Utilities.Globals;

public class OptionsMenu
	{
	protected final Activity _activity;
	/**
	 * Kept so that prepare can ignore any menu other than the one this object filled.
	 */
	private final Menu _menu;

	private MenuItem _menu_item_achievements;
	private MenuItem _menu_item_leaderboards;
	private MenuItem _menu_item_music_off;
	private MenuItem _menu_item_music_on;
	private MenuItem _menu_item_sound_off;
	private MenuItem _menu_item_sound_on;

	/**
	 * Items are added in call order, which is also the order they appear in the menu.
	 */
	public OptionsMenu(Menu menu, Activity activity)
		{
		_activity = activity;
		_menu = menu;
		addAchievements();
		addLeaderboards();
		addMusicOff();
		addMusicOn();
		addSoundOff();
		addSoundOn();
		}

	public void prepare(Menu menu)
		{
		// Identity check: a different Menu instance is ignored, because this object's item fields
		// belong only to _menu.
		if (menu == _menu)
			{
			prepareMusicOff();
			prepareMusicOn();
			prepareSoundOff();
			prepareSoundOn();
			}
		}

	private void addAchievements()
		{
		// When the feature is disabled, no item is added and _menu_item_achievements stays null;
		// nothing else in the class reads it.
		if (Globals.getReleaseTarget().achievements.isEnabled())
			{
			_menu_item_achievements = _menu.add(com.syletra.plunk.library.common.R.string.OPTIONS_MENU_ACHIEVEMENTS);
			_menu_item_achievements.setIcon(com.syletra.plunk.library.common.R.drawable.ic_menu_trophy);
			_menu_item_achievements.setOnMenuItemClickListener(new AchievementsClickListener());
			}
		}

	private void addLeaderboards()
		{
		if (Globals.getReleaseTarget().leaderboards.isEnabled())
			{
			_menu_item_leaderboards = _menu.add(com.syletra.plunk.library.common.R.string.OPTIONS_MENU_LEADERBOARDS);
			_menu_item_leaderboards.setIcon(com.syletra.plunk.library.common.R.drawable.ic_menu_leaderboards);
			_menu_item_leaderboards.setOnMenuItemClickListener(new LeaderboardsClickListener());
			}
		}

	private void addMusicOff()
		{
		_menu_item_music_off = _menu.add(com.syletra.plunk.library.common.R.string.OPTIONS_MENU_MUSIC_OFF);
		_menu_item_music_off.setIcon(com.syletra.plunk.library.common.R.drawable.ic_menu_music_off);
		_menu_item_music_off.setOnMenuItemClickListener(new MusicOffClickListener());
		}

	private void addMusicOn()
		{
		_menu_item_music_on = _menu.add(com.syletra.plunk.library.common.R.string.OPTIONS_MENU_MUSIC_ON);
		_menu_item_music_on.setIcon(com.syletra.plunk.library.common.R.drawable.ic_menu_music_on);
		_menu_item_music_on.setOnMenuItemClickListener(new MusicOnClickListener());
		}

	private void addSoundOff()
		{
		_menu_item_sound_off = _menu.add(com.syletra.plunk.library.common.R.string.OPTIONS_MENU_SOUND_OFF);
		_menu_item_sound_off.setIcon(com.syletra.plunk.library.common.R.drawable.ic_menu_sound_off);
		_menu_item_sound_off.setOnMenuItemClickListener(new SoundOffClickListener());
		}

	private void addSoundOn()
		{
		_menu_item_sound_on = _menu.add(com.syletra.plunk.library.common.R.string.OPTIONS_MENU_SOUND_ON);
		_menu_item_sound_on.setIcon(com.syletra.plunk.library.common.R.drawable.ic_menu_sound_on);
		_menu_item_sound_on.setOnMenuItemClickListener(new SoundOnClickListener());
		}

	private void prepareMusicOff()
		{
		// Music-off is shown while music is on and music-on while it is off, so exactly one item
		// of the pair is visible.
		_menu_item_music_off.setVisible(Globals.getMusicOn());
		}

	private void prepareMusicOn()
		{
		_menu_item_music_on.setVisible(! Globals.getMusicOn());
		}

	private void prepareSoundOff()
		{
		_menu_item_sound_off.setVisible(Globals.getSoundOn());
		}

	private void prepareSoundOn()
		{
		_menu_item_sound_on.setVisible(! Globals.getSoundOn());
		}

	/**
	 * From Honeycomb on, the menu must be invalidated so prepare runs again. Older versions
	 * prepare the menu each time it opens, so nothing is needed there.
	 */
	private void invalidateOptionsMenu()
		{
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
			{
			_activity.invalidateOptionsMenu();
			}
		}

	class AchievementsClickListener implements MenuItem.OnMenuItemClickListener
		{
		/**
		 * Each listener returns true to mark the click as handled.
		 */
		@Override
		public boolean onMenuItemClick(MenuItem item)
			{
			Globals.getReleaseTarget().achievements.openAchievementsOverlay(_activity);
			return true;
			}
		}

	class LeaderboardsClickListener implements MenuItem.OnMenuItemClickListener
		{
		@Override
		public boolean onMenuItemClick(MenuItem item)
			{
			Globals.getReleaseTarget().leaderboards.openLeaderboardsOverlay(_activity);
			return true;
			}
		}

	class MusicOffClickListener implements MenuItem.OnMenuItemClickListener
		{
		@Override
		public boolean onMenuItemClick(MenuItem item)
			{
			Globals.setMusicOn(false);
			// Turning music off also silences music that is already playing. Turning it on only
			// sets the flag.
			Globals.getSounds().silenceInGameMusic();
			invalidateOptionsMenu();
			return true;
			}
		}

	class MusicOnClickListener implements MenuItem.OnMenuItemClickListener
		{
		@Override
		public boolean onMenuItemClick(MenuItem item)
			{
			Globals.setMusicOn(true);
			invalidateOptionsMenu();
			return true;
			}
		}

	class SoundOffClickListener implements MenuItem.OnMenuItemClickListener
		{
		@Override
		public boolean onMenuItemClick(MenuItem item)
			{
			Globals.setSoundOn(false);
			invalidateOptionsMenu();
			return true;
			}
		}

	class SoundOnClickListener implements MenuItem.OnMenuItemClickListener
		{
		@Override
		public boolean onMenuItemClick(MenuItem item)
			{
			Globals.setSoundOn(true);
			invalidateOptionsMenu();
			return true;
			}
		}
	}
