/*
 * Builds the face of one level-select button as a ScaledLayout whose children are placed by
 * fractional rectangles. The constructor reads the level specification once and picks one of three
 * faces. The upgrade face is a desaturated button with an arrow. The locked face is a desaturated
 * button with a padlock. The unlocked face has the pack-styled button, level number, name, best
 * time, award and difficulty dots. Only the three text views depend on the scale:
 * onLayoutScaleChanged turns fixed size fractions into pixel sizes, and each scale method skips a
 * view the chosen face never created.
 */
package com.syletra.plunk.Screens.LevelSelect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.syletra.plunk.LevelSpecification.LevelSpecification;
import com.syletra.plunk.PuzzlePack.PuzzlePack;
import com.syletra.plunk.PuzzlePack.PuzzlePackStyle;
import com.syletra.plunk.Utilities.Assert;
import com.syletra.plunk.Utilities.Globals;
import com.syletra.plunk.Utilities.Images;
import com.syletra.plunk.Utilities.Misc;
import com.syletra.plunk.Utilities.ScaledLayout;

public class LevelSelectButtonSurface extends ScaledLayout
{
	
	
	// The button is always the same size and at the same relative position
	// within the surface, so we define that position now. These are public
	// so that they can be used outside of this class.
	public static final float 
	BUTTON_LAYOUT_TOP = 0.0f,
	BUTTON_LAYOUT_LEFT = 0.0f,
	BUTTON_LAYOUT_RIGHT = 0.42968750f,
	BUTTON_LAYOUT_BOTTOM = 0.1328125f;
	
	
	/**
	 * Reference width that the pixel notes in this class are measured against, e.g. 305 px / 2560
	 * = 0.119140625.
	 */
	private static final float BASE_LAYOUT_WIDTH = 2560.0f;
	
	
	private final Context _context;
	/**
	 * One-based position in the pack. It is shown as the level number, picks the desaturated image
	 * on locked faces and, minus one, indexes the pack style's button images.
	 */
	private final int _level_number_within_pack;
	/**
	 * May be null; each add method then substitutes its own preview default.
	 */
	private final LevelSpecification _level_specification;
	
	
	// our views
	private ImageView _button_view = null;
	/**
	 * These text views stay null on the locked and upgrade faces, which is why the scale methods
	 * test them before use.
	 */
	private TextView _level_number = null;
	private TextView _level_name = null;
	private TextView _best_time = null;
	private ImageView _award_view = null;
	private ImageView _award_dropshadow_view = null;
	private ImageView _padlock_view = null;
	private ImageView _upgrade_arrow_view = null;
	
	
	/**
	 * The button's left edge is 0, so its right-edge fraction is also its width: 0.4296875 × 2560
	 * = 1100 px on the base layout. Likewise the bottom fraction 0.1328125 gives a height of 340
	 * px.
	 */
	public float getButtonLayoutWidth()
	{
		return BUTTON_LAYOUT_RIGHT;
	}
	public float getButtonLayoutHeight()
	{
		return BUTTON_LAYOUT_BOTTOM;
	}
	
	
	@Override
	protected void onLayoutScaleChanged(float new_layout_scale)
	{
		// Lets the base class record the new scale first; the text sizes below are then recomputed
		// from it.
		super.onLayoutScaleChanged(new_layout_scale);
		scaleLevelNumber(new_layout_scale);
		scaleLevelName(new_layout_scale);
		scaleBestTime(new_layout_scale);
	}

	
	public LevelSelectButtonSurface(Context context, int level_number_within_pack,
			LevelSpecification level_specification)
	{
		super(context);
		
		_context = context;
		_level_number_within_pack = level_number_within_pack;
		_level_specification = level_specification;
		
		initialize();
	}
	
	
	private void initialize()
	{
		// These defaults apply when there is no specification: upgrade_required stays true, so a
		// null specification gives the upgrade face.
		boolean unlocked = false,
		upgrade_required = true;
		
		if(_level_specification != null)
		{	
			unlocked = _level_specification.getUnlocked();
			upgrade_required = _level_specification.upgradeRequired();
		}
		
		// The upgrade check comes before the unlocked flag, so a level that is unlocked but needs
		// an upgrade still shows the arrow and no level details.
		if (upgrade_required)
		{
			addLockedButton();
			addUpgradeArrow();
		}
		else if(unlocked)
		{
			addButton();
			addLevelNumber();
			addLevelName();
			addBestTime();
			// The shadow is added before the award so that, in child order, the medal sits on top
			// of it.
			addAwardShadow();
			addAward();
			addDifficulty();
		}
		else
		{
			addLockedButton();
			addPadlock();
		}
	}
	
	
	/**
	 * Unlocked face: the image is chosen by the pack style from the zero-based position (level 1 →
	 * index 0) and cut out with the shared transparency mask. FIT_XY then stretches it to fill the
	 * button rectangle exactly.
	 */
	private void addButton()
	{
		LayoutParams layout_params = new LayoutParams(
				BUTTON_LAYOUT_LEFT,
				BUTTON_LAYOUT_TOP,
				BUTTON_LAYOUT_RIGHT,
				BUTTON_LAYOUT_BOTTOM );
		
		Images.Image wooden_button_image_id;
		if (_level_specification == null)
		{
			// default when there is no level specification
			wooden_button_image_id = Images.Image.wooden_button_walnut_01;
		}
		else
		{
			final PuzzlePack puzzle_pack = _level_specification.getPuzzlePack();
			// The pack and its style must both exist for a non-null specification, or the style
			// lookup below cannot run.
			Assert.check(puzzle_pack != null);
			final PuzzlePackStyle puzzle_pack_style = puzzle_pack.getStyle();
			Assert.check(puzzle_pack_style != null);
			wooden_button_image_id = puzzle_pack_style.getWoodenButtonImageId(
					_level_number_within_pack - 1);
		}
		Bitmap wooden_button_bitmap = Images.createBitmapFromImageAndMask(
				wooden_button_image_id,
				Images.Image.wooden_button_transparency_mask);

		_button_view = new ImageView(_context);
		_button_view.setImageBitmap(wooden_button_bitmap);
		_button_view.setScaleType(ImageView.ScaleType.FIT_XY);
		
		addView(_button_view, layout_params);
	}
	
	
	private void addLockedButton()
	{
		LayoutParams layout_params = new LayoutParams(
				BUTTON_LAYOUT_LEFT,
				BUTTON_LAYOUT_TOP,
				BUTTON_LAYOUT_RIGHT,
				BUTTON_LAYOUT_BOTTOM );
		
		Images.Image wooden_button_image_id;
		
		// Levels 7 to 12 reuse the six desaturated images in the same order, so for n in 1..12 the
		// image is ((n − 1) mod 6) + 1. For example, level 9 → 03 and level 12 → 06. Any other
		// number falls back to 01.
		switch(_level_number_within_pack)
		{
		case 1 : wooden_button_image_id = Images.Image.wooden_button_desaturated_01; break;
		case 2 : wooden_button_image_id = Images.Image.wooden_button_desaturated_02; break;
		case 3 : wooden_button_image_id = Images.Image.wooden_button_desaturated_03; break;
		case 4 : wooden_button_image_id = Images.Image.wooden_button_desaturated_04; break;
		case 5 : wooden_button_image_id = Images.Image.wooden_button_desaturated_05; break;
		case 6 : wooden_button_image_id = Images.Image.wooden_button_desaturated_06; break;
		case 7 : wooden_button_image_id = Images.Image.wooden_button_desaturated_01; break;
		case 8 : wooden_button_image_id = Images.Image.wooden_button_desaturated_02; break;
		case 9 : wooden_button_image_id = Images.Image.wooden_button_desaturated_03; break;
		case 10: wooden_button_image_id = Images.Image.wooden_button_desaturated_04; break;
		case 11: wooden_button_image_id = Images.Image.wooden_button_desaturated_05; break;
		case 12: wooden_button_image_id = Images.Image.wooden_button_desaturated_06; break;
		default: wooden_button_image_id = Images.Image.wooden_button_desaturated_01; break;
		}
		
		Bitmap wooden_button_bitmap = Images.createBitmapFromImageAndMask(
				wooden_button_image_id,
				Images.Image.wooden_button_transparency_mask);

		_button_view = new ImageView(_context);
		_button_view.setImageBitmap(wooden_button_bitmap);
		_button_view.setScaleType(ImageView.ScaleType.FIT_XY);
		
		addView(_button_view, layout_params);
	}
	
	
	
	private void addPadlock()
	{
		// The padlock and the upgrade arrow share this exact rectangle, so either marker sits in
		// the same spot on the button.
		final float padlock_l = 0.16054687f,
		            padlock_t = 0.010546875f,
		            padlock_w = 0.27070314f,
		            padlock_h = 0.12070312f;
		
		// LayoutParams take left, top, right and bottom edges (addDifficultyDotAt computes right
		// and bottom), so padlock_w and padlock_h are edges. The padlock spans 0.1605..0.2707 ×
		// 0.0105..0.1207, a square of about 282 px on the 2560 base.
		LayoutParams layout_params = new LayoutParams(padlock_l, padlock_t, padlock_w, padlock_h);
		
		Bitmap padlock_bitmap = Images.getBitmap(Images.Image.padlock);
		
		_padlock_view = new ImageView(_context);
		_padlock_view.setImageBitmap(padlock_bitmap);
		
		addView(_padlock_view, layout_params);
	}
	
	
	private void addUpgradeArrow()
	{
		final float arrow_l = 0.16054687f,
		            arrow_t =  0.010546875f,
		            arrow_w = 0.27070314f,
		            arrow_h = 0.12070312f;
		
		// Same edge order as the padlock: an arrow square of about 282 px, placed over the
		// desaturated button.
		LayoutParams layout_params = new LayoutParams(arrow_l, arrow_t, arrow_w, arrow_h);
		
		Bitmap upgrade_arrow_bitmap = Images.getBitmap(Images.Image.upgrade_arrow);
		
		_upgrade_arrow_view = new ImageView(_context);
		_upgrade_arrow_view.setImageBitmap(upgrade_arrow_bitmap);
		
		addView(_upgrade_arrow_view, layout_params);
	}
	
	
	private void addLevelNumber()
	{
		// the text color is set opaque first, then the alpha is applied to
		// the resulting ColorStateList via withAlpha()
		
		
		// these percentages are obtained by converting pixel sizes on a
		// base layout that is 2560 wide to a percentage,
		// e.g. 24/2560 = 0.009375
		final float level_x_padding = 0.013671875f, // 35px
		            level_y_padding = 0.013671875f, // 35px
		            level_w = 0.119140625f, // 305px
		            level_h = 0.119140625f; // 305px

		// With edges at 35 and 305 px, the number occupies a 270 px square in the button's
		// top-left corner.
		LayoutParams layout_params = new LayoutParams(
				level_x_padding,
				level_y_padding,
				level_w,
				level_h );
		
		_level_number = new TextView(_context);
		// Shows the one-based position, not an index.
		_level_number.setText( Integer.toString(_level_number_within_pack) );
		_level_number.setGravity(Gravity.CENTER);
		_level_number.setTextColor(Color.BLACK); // must be before withAlpha
		// 216 of 255 leaves the black text about 85% opaque.
		_level_number.setTextColor( _level_number.getTextColors().withAlpha(216) );
		_level_number.setMinLines(1);
		_level_number.setMaxLines(1);
		
		// In the layout editor the fonts from Globals are not used, so the number keeps the
		// default typeface and has no shadow.
		if (!this.isInEditMode())
		{
			_level_number.setTypeface( Globals.getFonts().avaria_bold );
			_level_number.setShadowLayer(0.2f, 0, 0, Color.BLACK);
		}

		addView(_level_number, layout_params);
	}
	
	
	/**
	 * Nothing to resize when this face has no level number.
	 */
	private void scaleLevelNumber(float new_layout_scale)
	{
		if (_level_number != null)
		{
			final float level_text_size = 0.072265625f;
			// Size is fraction × scale, truncated to whole pixels. At scale 2560 this is 185 px;
			// at 1280 it is 92.5, so 92 px.
			_level_number.setTextSize( TypedValue.COMPLEX_UNIT_PX,
					(int)(new_layout_scale * level_text_size) );
		}
	}
	
	
	private void addLevelName()
	{
		// these percentages are obtained by converting pixel sizes on a
		// base layout that is 2560 wide to a percentage,
		// e.g. 24/2560 = 0.009375
		final float level_name_x_padding = 0.119140625f, // 305 px
		            level_name_y_padding = 0.013671875f, // 35 px
		            level_name_w = 0.30664062f, // 785 px
		            level_name_h = 0.119140625f; // 305 px

		LayoutParams layout_params = new LayoutParams(
				level_name_x_padding,
				level_name_y_padding,
				level_name_w,
				level_name_h );
		
		String level_name_string;
		if (_level_specification == null)
		{
			// default when there is no level specification
			level_name_string = "Wide Pass on the Outside"; 
		}
		else
		{
			level_name_string = _level_specification.getName();
		}
		_level_name = new TextView(_context);
		_level_name.setText(level_name_string);
		_level_name.setGravity(Gravity.CENTER);
		_level_name.setMinLines(1);
		// Long names may wrap onto a second line inside the box.
		_level_name.setMaxLines(2);
		_level_name.setTextColor(Color.BLACK);
		_level_name.setTextColor( _level_name.getTextColors().withAlpha(216) );
		
		if (!this.isInEditMode())
		{
			_level_name.setTypeface( Globals.getFonts().avaria_bold );
			_level_name.setShadowLayer(0.2f, 0, 0, Color.BLACK);
		}
		
		addView(_level_name, layout_params);
	}
	
	
	private void scaleLevelName(float new_layout_scale)
	{
		if (_level_name != null)
		{
			final float level_name_text_size = 0.02734375f;
			// At scale 2560 this is 70 px; at 1280 it is 35 px.
			_level_name.setTextSize( TypedValue.COMPLEX_UNIT_PX,
					(int)(new_layout_scale * level_name_text_size) );
		}
	}
	
	
	private void addBestTime()
	{
		// these percentages are obtained by converting pixel sizes on a
		// base layout that is 2560 wide to a percentage,
		// e.g. 24/2560 = 0.009375
		final float best_time_x_padding = 0.30664062f, // 785 px
					best_time_y_padding = 0.094921875f, // 243 px
					best_time_w = 0.41210938f, // 1055 px
		            best_time_h = 0.1171875f; // 300 px
		
		
		String best_time_string;
		if (_level_specification == null)
		{
			// default when there is no level specification
			best_time_string = Misc.millisToString(18000L);
		}
		else 
		{
			final long best_time = _level_specification.getBestTime();
			// A stored best time of −1 gives an empty label instead of a formatted time.
			if (best_time == -1)
			{
				best_time_string = "";
			}
			else
			{
				best_time_string = Misc.millisToString( best_time );
			}
		}
		
		LayoutParams layout_params = new LayoutParams(
				best_time_x_padding,
				best_time_y_padding,
				best_time_w,
				best_time_h );
		
		_best_time = new TextView(_context);
		_best_time.setText(best_time_string);
		_best_time.setGravity(Gravity.CENTER);
		_best_time.setMinLines(1);
		_best_time.setMaxLines(1);
		// The box is lower than the text's line with font padding; without it the digits fit.
		_best_time.setIncludeFontPadding(false);
		_best_time.setTextColor(Color.BLACK);
		_best_time.setTextColor( _best_time.getTextColors().withAlpha(216) );
		
		if (!this.isInEditMode())
		{
			_best_time.setTypeface( Globals.getFonts().avaria_bold );
			_best_time.setShadowLayer(0.1f, 0, 0, Color.BLACK );
		}
		
		addView(_best_time, layout_params);
	}
	
	
	private void scaleBestTime(float new_layout_scale)
	{
		if (_best_time != null)
		{
			final float best_time_text_size = 0.0234375f;
			// At scale 2560 this is 60 px; at 1280 it is 30 px.
			_best_time.setTextSize( TypedValue.COMPLEX_UNIT_PX,
					(int)(new_layout_scale * best_time_text_size) );
		}
	}
	
	
	private void addAwardShadow()
	{
		// Without a specification the preview shows the silver medal.
		final int award_id = _level_specification == null 
				? LevelSpecification.AWARD_TYPE_SILVER
						: _level_specification.getAwardId();
		
		final float shadow_l = 0.3234375f,
					shadow_t = 0.016015625f,
					shadow_w = 0.409375f,
					shadow_h = 0.1015625f;
		
		// only bronze, silver and gold awards get a drop shadow
		switch(award_id)
		{
		// For any other id, including no award, the switch falls to the default and adds no view,
		// so _award_dropshadow_view stays null.
		case LevelSpecification.AWARD_TYPE_BRONZE:
		case LevelSpecification.AWARD_TYPE_SILVER:
		case LevelSpecification.AWARD_TYPE_GOLD:
			LayoutParams shadow_layout_params = new LayoutParams(
					shadow_l,
					shadow_t,
					shadow_w,
					shadow_h );
			
			_award_dropshadow_view = new ImageView(_context);
			Bitmap award_shadow_bitmap = Images.getBitmap(Images.Image.level_select_award_dropshadow);
			_award_dropshadow_view.setImageBitmap(award_shadow_bitmap);
			addView(_award_dropshadow_view, shadow_layout_params);
			break;
		default:
			break;
		}
	}
	
	
	private void addAward()
	{
		final int award_id = _level_specification == null 
				? LevelSpecification.AWARD_TYPE_SILVER
						: _level_specification.getAwardId();
		
		Bitmap award_bitmap;
		
		LayoutParams award_layout_params;
		
		// the coordinates are relative to the button containing the award
		
		_award_view = new ImageView(_context);
		
		// No award and any unknown id show the empty divot, which has its own smaller bounds. The
		// three medals share one rectangle.
		switch(award_id)
		{
		case LevelSpecification.AWARD_TYPE_NONE:
			award_bitmap = Images.getBitmap(Images.Image.level_select_award_divot);
			award_layout_params = new LayoutParams(0.33554688f, 0.038671874f, 0.39140624f, 0.094531250f);
			break;
		case LevelSpecification.AWARD_TYPE_BRONZE:
			award_bitmap = Images.getBitmap(Images.Image.level_select_award_bronze);
			award_layout_params = new LayoutParams(0.32578126f, 0.018359374f, 0.40078124f, 0.092968750f);
			break;
		case LevelSpecification.AWARD_TYPE_SILVER:
			award_bitmap = Images.getBitmap(Images.Image.level_select_award_silver);
			award_layout_params = new LayoutParams(0.32578126f, 0.018359374f, 0.40078124f, 0.092968750f);
			break;
		case LevelSpecification.AWARD_TYPE_GOLD:
			award_bitmap = Images.getBitmap(Images.Image.level_select_award_gold);
			award_layout_params = new LayoutParams(0.32578126f, 0.018359374f, 0.40078124f, 0.092968750f);
			break;
		default:
			award_bitmap = Images.getBitmap(Images.Image.level_select_award_divot);
			award_layout_params = new LayoutParams(0.33554688f, 0.038671874f, 0.39140624f, 0.094531250f);
			break;
		}
		
		_award_view.setImageBitmap(award_bitmap);
		addView(_award_view, award_layout_params);
	}
	
	
	private void addDifficulty()
	{
		// Without a specification, difficulty 3 is used, so the preview shows four dots.
		final int difficulty = _level_specification == null
				? 3
						: _level_specification.getDifficulty();
		
		// one dot per difficulty step, centered around the same point
		switch(difficulty)
		{
		// Dot lefts are about 0.0129 (33 px) apart. Each set is centred near 0.0667: one dot gives
		// (0.0633 + 0.0703 ... ) a centre of 0.0668, and for two dots (0.0566 + 0.0695 + 0.0070) /
		// 2 ≈ 0.0666. Values outside 0..3 add no dots.
		case 0:
			addDifficultyDotAt(0.06328125f);
			break;
		case 1:
			addDifficultyDotAt(0.056640625f);
			addDifficultyDotAt(0.06953125f);
			break;
		case 2:
			addDifficultyDotAt(0.050390624f);
			addDifficultyDotAt(0.06328125f);
			addDifficultyDotAt(0.076171875f);
			break;
		case 3:
			addDifficultyDotAt(0.04375f);
			addDifficultyDotAt(0.056640625f);
			addDifficultyDotAt(0.06953125f);
			addDifficultyDotAt(0.08242188f);
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Only the left edge varies; top and size are fixed, so every dot lies on one row. For
	 * example, left 0.04375 gives right 0.05078125 and bottom 0.03203125.
	 */
	private void addDifficultyDotAt(float left)
	{
		final float difficulty_dot_w = 0.00703125f, // 18 px wide (2560) 
		            difficulty_dot_h = 0.00703125f, // 18 px high (2560) 
		            difficulty_dot_t = 0.025f, // 64 px (2560) 
					difficulty_dot_r = left + difficulty_dot_w,
					difficulty_dot_b = difficulty_dot_t + difficulty_dot_h;
		    
		
		
		LayoutParams layout_params = new LayoutParams(
				left, difficulty_dot_t, difficulty_dot_r, difficulty_dot_b);
		
		ImageView difficulty_dot = new ImageView(_context);
		Bitmap level_select_difficulty_dot_bitmap = Images.getBitmap(Images.Image.level_select_difficulty_dot);
		difficulty_dot.setImageBitmap(level_select_difficulty_dot_bitmap);
		
		addView(difficulty_dot, layout_params);
	}
	
}
