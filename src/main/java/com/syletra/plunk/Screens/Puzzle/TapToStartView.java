/*
 * Lies over the puzzle box as a dimmed layer with the level name and ready message centred, and a
 * title-screen text button at the bottom. A tap on the view or on the button is passed back to the
 * PuzzleActivity given at construction. Text sizes and the button's padding are worked out in
 * onMeasure from the smaller of the two measured sides, before the children are measured.
 */
package com.syletra.plunk.Screens.Puzzle;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syletra.plunk.LevelSpecification.LevelSpecification;
import com.syletra.plunk.Utilities.Globals;
import com.syletra.plunk.library.common.R;

/**
 * Lies over the puzzle box before each attempt: the level's name and the ready message on a dimmed
 * box. A tap anywhere starts the attempt; the title button below goes back to the title screen.
 * Text sizes follow the view's smaller side.
 */
public class TapToStartView extends FrameLayout
{
	/**
	 * The alpha byte 0x99 is 153 of 255, about 60% opaque black.
	 */
	private static final int DIM_COLOR = 0x99000000;
	/**
	 * Each size below is a fraction of the view's smaller side.
	 */
	private static final float LEVEL_NAME_TEXT_SIZE = 0.09f;  // of the smaller side
	private static final float READY_MESSAGE_TEXT_SIZE = 0.06f;
	private static final float TITLE_BUTTON_TEXT_SIZE = 0.05f;
	private static final float TITLE_BUTTON_MARGIN = 0.04f;
	
	private final PuzzleActivity _puzzle_activity;
	private final TextView _level_name_view;
	private final TextView _ready_message_view;
	private final TextView _title_button_view;
	
	
	public TapToStartView(PuzzleActivity puzzle_activity, LevelSpecification level_specification)
	{
		super(puzzle_activity);
		
		_puzzle_activity = puzzle_activity;
		setBackgroundColor(DIM_COLOR);
		setOnClickListener(new StartAttemptClickListener(this));
		
		LinearLayout text_layout = new LinearLayout(puzzle_activity);
		text_layout.setOrientation(LinearLayout.VERTICAL);
		text_layout.setGravity(Gravity.CENTER_HORIZONTAL);
		
		_level_name_view = createTextView(level_specification.getName());
		_ready_message_view = createTextView(puzzle_activity.getString(R.string.SCREEN_PUZZLE_TAP_TO_START_READY));
		text_layout.addView(_level_name_view);
		text_layout.addView(_ready_message_view);
		addView(text_layout, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		
		_title_button_view = createTextView(puzzle_activity.getString(R.string.SCREEN_PUZZLE_TAP_TO_START_MAIN_MENU));
		// The button has its own click listener, so a tap on it goes to the button and does not
		// reach the view's start-attempt listener.
		_title_button_view.setOnClickListener(new ReturnToTitleClickListener(this));
		addView(_title_button_view, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
	}
	
	
	@Override
	protected void onMeasure(int width_measure_spec, int height_measure_spec)
	{
		// Despite its name, this is the smaller side; e.g. 1080 by 1920 gives 1080, so the name is
		// 97.2 px, the message 64.8 px, the button text 54 px and the padding round(43.2) = 43 px.
		int width = Math.min(MeasureSpec.getSize(width_measure_spec), MeasureSpec.getSize(height_measure_spec));
		_level_name_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, LEVEL_NAME_TEXT_SIZE * width);
		_ready_message_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, READY_MESSAGE_TEXT_SIZE * width);
		_title_button_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, TITLE_BUTTON_TEXT_SIZE * width);
		int margin = Math.round(TITLE_BUTTON_MARGIN * width);
		// The padding widens the button's tap area around its text.
		_title_button_view.setPadding(margin, margin, margin, margin);
		
		// The sizes are set before super.onMeasure, so the children are measured with the new text
		// sizes.
		super.onMeasure(width_measure_spec, height_measure_spec);
	}
	
	
	/**
	 * The tap on the view: the attempt starts.
	 */
	static void startAttempt(TapToStartView view)
	{
		view._puzzle_activity.startAttempt();
	}
	
	
	/**
	 * The tap on the title button: back to the title screen.
	 */
	static void returnToTitle(TapToStartView view)
	{
		view._puzzle_activity.returnToTitle();
	}
	
	
	private TextView createTextView(String text)
	{
		TextView text_view = new TextView(getContext());
		text_view.setText(text);
		text_view.setGravity(Gravity.CENTER);
		text_view.setTextColor(Color.WHITE);
		// Before the game data is loaded, the default typeface is kept.
		if (Globals.isInitialized())
		{
			text_view.setTypeface(Globals.getFonts().avaria_bold);
		}
		return text_view;
	}
}
