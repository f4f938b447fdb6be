package com.syletra.plunk.Screens.Puzzle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syletra.plunk.Dialogs.Dialogs;
import com.syletra.plunk.Dialogs.RateForMoreLevelsDialog;
import com.syletra.plunk.Dialogs.StoreNotAvailableDialog;
import com.syletra.plunk.Dialogs.UpgradeToContinueDialog;
import com.syletra.plunk.Dialogs.UpgradeYesListener;
import com.syletra.plunk.Dialogs.RateYesListener;
import com.syletra.plunk.LevelSpecification.LevelSpecification;
import com.syletra.plunk.OptionsMenu.OptionsMenu;
import com.syletra.plunk.PuzzleBox.PuzzleBox;
import com.syletra.plunk.Reporting.ErrorReporter;
import com.syletra.plunk.Reporting.StatusReporter;
import com.syletra.plunk.Screens.LevelSelect.LevelSelectActivity;
import com.syletra.plunk.Screens.Title.TitleActivity;
import com.syletra.plunk.Utilities.Globals;
import com.syletra.plunk.Utilities.Images;
import com.syletra.plunk.Utilities.Misc;
import com.syletra.plunk.Utilities.ScaledLayout;
import com.syletra.plunk.Utilities.Settings;
import com.syletra.plunk.Utilities.Sounds;
import com.syletra.plunk.Utilities.WoodenImageButton;
import com.syletra.plunk.library.common.R;

/**
 * The puzzle screen: the level whose id comes under EXTRA_LEVEL_TO_LOAD, shown as its puzzle box
 * with the tap-to-start view over it before each attempt and the results after. A win records the
 * result, unlocks the next level and updates achievements and leaderboards; the results offer
 * replay, the next level and level select.
 */
public class PuzzleActivity extends Activity implements PuzzleBox.OnAttemptEndedListener
{
	public static final String EXTRA_LEVEL_TO_LOAD = "com.syletra.plunk.PuzzleActivity.EXTRA_LEVEL_TO_LOAD";
	
	/**
	 * Level used when the intent carries no EXTRA_LEVEL_TO_LOAD.
	 */
	private int _level_id = Settings.FIRST_LEVEL_ID;
	private LevelSpecification _level_specification = null;
	private FrameLayout _content_view = null;
	private PuzzleBox _puzzle_box = null;
	private TapToStartView _tap_to_start_view = null;
	private ResultsView _results_view = null;
	private OptionsMenu _options_menu = null;
	
	
	@Override
	public void onCreate(Bundle saved_instance_state)
	{
		super.onCreate(saved_instance_state);
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		_level_id = getIntent().getIntExtra(EXTRA_LEVEL_TO_LOAD, Settings.FIRST_LEVEL_ID);
	}
	
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		try
		{
			// Before the game data is loaded, the loading screen is shown instead, and the level is
			// loaded when this screen resumes again.
			if (!Globals.isInitialized())
			{
				Globals.initialize(this, null, true);
				return;
			}
			
			// The box is built once per screen. A resume after a pause keeps the existing box and
			// its state.
			if (_puzzle_box == null)
			{
				loadLevel();
			}
			
			Globals.setMusicActivatedCallback(new MusicActivatedCallback());
			// false keeps music that is already playing going. The callback restarts it when music
			// is switched on.
			playInGameMusic(false);
		}
		catch (Throwable t)
		{
			ErrorReporter.reportThrowableToServer(t, this);
		}
	}
	
	
	@Override
	public void onPause()
	{
		super.onPause();
		
		try
		{
			// The globals may still be unloaded here if onResume returned early to show the
			// loading screen.
			if (Globals.isInitialized())
			{
				Globals.setMusicActivatedCallback(null);
				Globals.getSounds().silenceInGameMusic();
			}
			
			// The box is null until loadLevel has run, and again once it is destroyed.
			if (_puzzle_box != null)
			{
				// An attempt does not go on behind another screen; it starts again on return.
				if (_puzzle_box.isAttemptRunning())
				{
					_puzzle_box.resetAttempt();
					_tap_to_start_view.setVisibility(View.VISIBLE);
				}
				// The box leaves the shared world now, before the next screen builds its own.
				if (isFinishing())
				{
					destroyPuzzleBox();
				}
			}
		}
		catch (Throwable t)
		{
			ErrorReporter.reportThrowableToServer(t, this);
		}
	}
	
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// destroyPuzzleBox does nothing when onPause has already destroyed the box.
		destroyPuzzleBox();
	}
	
	
	/**
	 * Called by the tap-to-start view.
	 */
	void startAttempt()
	{
		// The overlay is hidden before the attempt starts, so it is gone by the attempt's first
		// frame.
		_tap_to_start_view.setVisibility(View.GONE);
		_puzzle_box.startAttempt();
	}
	
	
	/**
	 * Called by the tap-to-start view's title button.
	 */
	void returnToTitle()
	{
		Intent title_intent = new Intent(this, TitleActivity.class);
		// CLEAR_TOP closes the screens above an existing title screen. finish also closes this one
		// if it is not among them.
		title_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(title_intent);
		finish();
	}
	
	
	/**
	 * Records the attempt; a win unlocks the next level, applauds and updates achievements and
	 * leaderboards. Then the results show.
	 */
	public void onAttemptEnded(PuzzleBox puzzle_box, boolean success)
	{
		try
		{
			// Losses are recorded too, with the attempt's duration, frame rate and initial
			// acceleration magnitude.
			_level_specification.recordResult(success, puzzle_box.getAttemptDuration(), puzzle_box.getFramerate(), puzzle_box.getInitialAccelerationMagnitude());
			if (success)
			{
				// On the last level this is the level that playNextLevel treats as level one when
				// its id is FIRST_LEVEL_ID.
				_level_specification.getNextLevel().setUnlocked(true);
				Globals.getSounds().playApplauseSound(1.0f);
				Globals.getReleaseTarget().achievements.updateAchievementsPostLevel(this, puzzle_box);
				Globals.getReleaseTarget().leaderboards.updateLeaderboards(this, _level_specification);
			}
			
			// The results view is built after the unlock above, so after a win it offers the next
			// level button.
			_results_view = new ResultsView(success, puzzle_box.getAttemptDuration());
			// Added last, so it lies over both the box and the tap-to-start view.
			_content_view.addView(_results_view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		catch (Throwable t)
		{
			ErrorReporter.reportThrowableToServer(t, this);
		}
	}
	
	
	@Override
	protected Dialog onCreateDialog(int id)
	{
		try
		{
			switch (id)
			{
				case Dialogs.ID_UPGRADE_TO_CONTINUE:
					return UpgradeToContinueDialog.create(this, new UpgradeYesListener(this), null);
				case Dialogs.ID_RATE_FOR_MORE_LEVELS:
					return RateForMoreLevelsDialog.create(this, new RateYesListener(this), null,
							null, new UpgradeYesListener(this));
				case Dialogs.ID_STORE_NOT_AVAILABLE:
					return StoreNotAvailableDialog.create(this);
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
	
	
	/**
	 * Builds the level's box with the tap-to-start view over it and records the level as the last
	 * one started.
	 */
	private void loadLevel()
	{
		// uptimeMillis is monotonic, so the measured load time cannot go negative if the wall
		// clock changes.
		long load_start_time = SystemClock.uptimeMillis();
		
		_level_specification = Globals.findLevelSpecificationFromLevelId(_level_id);
		// The level is recorded as started before the box is built, so a build that throws still
		// leaves it recorded.
		Globals.getPlayerRecordsDatabase().setLastLevelStarted(_level_id);
		
		_puzzle_box = new PuzzleBox(this, _level_specification, this);
		_tap_to_start_view = new TapToStartView(this, _level_specification);
		
		_content_view = new FrameLayout(this);
		_content_view.addView(_puzzle_box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Added after the box, so the FrameLayout draws it on top and it takes the taps.
		_content_view.addView(_tap_to_start_view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(_content_view);
		
		StatusReporter.reportLevelLoadDuration(_level_id, SystemClock.uptimeMillis() - load_start_time);
	}
	
	
	private void destroyPuzzleBox()
	{
		if (_puzzle_box != null)
		{
			_puzzle_box.destroy();
			_puzzle_box = null;
		}
	}
	
	
	private void playInGameMusic(boolean restart_if_playing)
	{
		// The level is null until loadLevel runs. With music off, nothing plays.
		if (_level_specification != null && Globals.getMusicOn())
		{
			// The difficulty is used as an index into Sounds.Difficulty. A value outside 0 to
			// values().length - 1 throws ArrayIndexOutOfBoundsException.
			Globals.getSounds().playInGameMusic(Sounds.Difficulty.values()[_level_specification.getDifficulty()], restart_if_playing);
		}
	}
	
	
	private void replay()
	{
		// The results are removed, the same box is reset and the tap-to-start view is shown again.
		// No new box is built.
		_content_view.removeView(_results_view);
		_results_view = null;
		_puzzle_box.resetAttempt();
		_tap_to_start_view.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * The next level plays unless it needs the upgrade or a rating, which are offered instead;
	 * after the last level the player is told the game goes back to level one.
	 */
	private void playNextLevel()
	{
		LevelSpecification next_level = _level_specification.getNextLevel();
		if (next_level.upgradeRequired())
		{
			if (next_level.getAvailability() == LevelSpecification.AVAILABILITY_RATED)
			{
				showDialog(Dialogs.ID_RATE_FOR_MORE_LEVELS);
			}
			else
			{
				showDialog(Dialogs.ID_UPGRADE_TO_CONTINUE);
			}
		}
		else
		{
			if (next_level.getId() == Settings.FIRST_LEVEL_ID)
			{
				Misc.adviseReturningToLevelOne(this);
			}
			Intent puzzle_intent = new Intent(this, PuzzleActivity.class);
			puzzle_intent.putExtra(EXTRA_LEVEL_TO_LOAD, next_level.getId());
			startActivity(puzzle_intent);
			// A fresh screen loads the next level, and this one closes so only one puzzle screen
			// stays open.
			finish();
		}
	}
	
	
	private void openLevelSelect()
	{
		Intent level_select_intent = new Intent(this, LevelSelectActivity.class);
		level_select_intent.putExtra(LevelSelectActivity.PUZZLE_PACK_SELECTED_EXTRA_STRING, _level_specification.getPuzzlePack().getID());
		// The pack id goes with the intent so the level select shows this level's pack. CLEAR_TOP
		// closes the screens above an existing level select screen.
		level_select_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(level_select_intent);
		finish();
	}
	
	
	/**
	 * The results over the box: the award and the clock with the attempt's time (a lowered clock
	 * and no award when a marble dropped), and the replay, next level and level select buttons.
	 * The panel is laid out in fractions of its width, as large as fits in 90% of the screen.
	 */
	private class ResultsView extends FrameLayout
	{
		private static final float PANEL_SIZE = 0.9f;  // of the screen's width or height
		private static final float PANEL_HEIGHT = 0.815f;  // of the panel's width
		private static final float TEXT_SIZE = 0.07f;  // of the panel's width
		private static final float BUTTON_SURFACE_SIZE = 0.24f,
				BUTTON_SURFACE_OFFSET = 0.0075f,
				BUTTON_SHADOW_SIZE = 0.255f,
				BUTTON_TOP = 0.56f;
		
		private final ScaledLayout _panel;
		private final TextView _time_view;
		
		ResultsView(boolean success, long attempt_duration)
		{
			super(PuzzleActivity.this);
			
			// The backdrop is black at alpha 0x66 (about 40%), dimming the box behind it.
			setBackgroundColor(0x66000000);
			setClickable(true);  // the box below takes no taps while the results show
			
			_panel = new ScaledLayout(PuzzleActivity.this);
			addView(_panel, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			
			// The background fills the top 0.8 of the panel; the buttons reach down to
			// PANEL_HEIGHT.
			addImage(Images.createBitmapFromImageAndMask(Images.Image.puzzle_results_background, Images.Image.puzzle_results_background_mask), 0.0f, 0.0f, 1.0f, 0.8f);
			if (success)
			{
				addImage(Images.getBitmap(getAwardImage(_level_specification.getAwardId())), 0.1f, 0.08f, 0.42f, 0.4f);
			}
			addImage(Images.getBitmap(success ? Images.Image.puzzle_results_raised_clock : Images.Image.puzzle_results_lowered_clock), 0.58f, 0.08f, 0.9f, 0.4f);
			
			_time_view = new TextView(PuzzleActivity.this);
			_time_view.setText(success ? Misc.millisToString(attempt_duration) : getString(R.string.SCREEN_PUZZLE_RESULTS_MARBLE_DROPPED));
			_time_view.setGravity(Gravity.CENTER);
			_time_view.setTextColor(Color.BLACK);
			_time_view.setTypeface(Globals.getFonts().avaria_bold);
			_panel.addView(_time_view, new ScaledLayout.LayoutParams(0.05f, 0.42f, 0.95f, 0.54f));
			
			addButton(Images.Image.puzzle_results_replay_button, 0.05f, new ReplayClickListener());
			// The next level is offered once it is open to play.
			if (_level_specification.getNextLevel().getUnlocked())
			{
				addButton(Images.Image.puzzle_results_next_level_button, 0.38f, new NextLevelClickListener());
			}
			addButton(Images.Image.puzzle_results_level_select_button, 0.71f, new LevelSelectClickListener());
		}
		
		@Override
		protected void onMeasure(int width_measure_spec, int height_measure_spec)
		{
			// The panel width in px is the smaller of what fits each way. On a 1280 x 720 screen,
			// 720 / 0.815 = 883 < 1280, so the panel is 0.9 x 883 = 795 px wide and 648 px high,
			// and the text is 0.07 x 795 = 56 px.
			float layout_scale = PANEL_SIZE * Math.min(MeasureSpec.getSize(width_measure_spec), MeasureSpec.getSize(height_measure_spec) / PANEL_HEIGHT);
			_panel.setLayoutScale(layout_scale);
			_time_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE * layout_scale);
			
			super.onMeasure(width_measure_spec, height_measure_spec);
		}
		
		private void addImage(Bitmap bitmap, float left, float top, float right, float bottom)
		{
			ImageView image_view = new ImageView(PuzzleActivity.this);
			image_view.setImageBitmap(bitmap);
			image_view.setScaleType(ImageView.ScaleType.FIT_CENTER);
			_panel.addView(image_view, new ScaledLayout.LayoutParams(left, top, right, bottom));
		}
		
		private void addButton(Images.Image surface_image_id, float left, View.OnClickListener click_listener)
		{
			WoodenImageButton button = new WoodenImageButton(PuzzleActivity.this, surface_image_id, Images.Image.puzzle_results_button_shadow,
					BUTTON_SURFACE_SIZE, BUTTON_SURFACE_SIZE, BUTTON_SURFACE_OFFSET, BUTTON_SURFACE_OFFSET, BUTTON_SHADOW_SIZE, BUTTON_SHADOW_SIZE);
			button.setOnClickListener(click_listener);
			// Buttons start at 0.05, 0.38 and 0.71 and are 0.255 wide, ending at 0.305, 0.635 and
			// 0.965. Their bottom, 0.56 + 0.255 = 0.815, meets PANEL_HEIGHT.
			_panel.addView(button, new ScaledLayout.LayoutParams(left, BUTTON_TOP, left + BUTTON_SHADOW_SIZE, BUTTON_TOP + BUTTON_SHADOW_SIZE));
		}
		
		private Images.Image getAwardImage(int award_id)
		{
			switch (award_id)
			{
				case LevelSpecification.AWARD_TYPE_GOLD:
					return Images.Image.puzzle_results_award_gold;
				case LevelSpecification.AWARD_TYPE_SILVER:
					return Images.Image.puzzle_results_award_silver;
				// Any award id other than gold or silver shows bronze.
				default:
					return Images.Image.puzzle_results_award_bronze;
			}
		}
	}
	
	
	private class ReplayClickListener implements View.OnClickListener
	{
		public void onClick(View view)
		{
			try
			{
				replay();
			}
			catch (Throwable t)
			{
				ErrorReporter.reportThrowableToServer(t, PuzzleActivity.this);
			}
		}
	}
	
	
	private class NextLevelClickListener implements View.OnClickListener
	{
		public void onClick(View view)
		{
			try
			{
				playNextLevel();
			}
			catch (Throwable t)
			{
				ErrorReporter.reportThrowableToServer(t, PuzzleActivity.this);
			}
		}
	}
	
	
	private class LevelSelectClickListener implements View.OnClickListener
	{
		public void onClick(View view)
		{
			try
			{
				openLevelSelect();
			}
			catch (Throwable t)
			{
				ErrorReporter.reportThrowableToServer(t, PuzzleActivity.this);
			}
		}
	}
	
	
	private class MusicActivatedCallback implements Globals.MusicActivatedCallback
	{
		public void onMusicActivated()
		{
			// true restarts the music even if it is already playing, once music is switched on.
			playInGameMusic(true);
		}
	}
}
