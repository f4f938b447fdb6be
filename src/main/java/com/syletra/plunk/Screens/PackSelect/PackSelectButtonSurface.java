/*
 * Draws the face of a pack tile as layered child views inside a ScaledLayout, where every position
 * is a fraction of a 2560-pixel base width. The constructor stores the pack and its 1-based slot
 * on the page, then adds views in drawing order. First comes the wooden image, then either the
 * upgrade arrow (when all levels need an upgrade) or the pack number, then one award per level.
 * Each award's box is its slot offset from AWARD_INDEX_OFFSETS plus a medal or divot box. The pack
 * number's pixel text size is reset whenever the layout scale changes.
 */
package com.syletra.plunk.Screens.PackSelect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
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
import com.syletra.plunk.Utilities.ScaledLayout;

public class PackSelectButtonSurface extends ScaledLayout {
	//
	// Constants
	//
	private static final float BASE_LAYOUT_WIDTH = 2560.0f;  // pixels
	
	/**
	 * The surface covers 1100 by 340 base pixels, the same size PackSelectButton passes for its
	 * surface.
	 */
	private static final float BUTTON_LAYOUT_LEFT = 0.0f;
	private static final float BUTTON_LAYOUT_TOP = 0.0f;
	private static final float BUTTON_LAYOUT_RIGHT = 1100.0f / BASE_LAYOUT_WIDTH;
	private static final float BUTTON_LAYOUT_BOTTOM = 340.0f / BASE_LAYOUT_WIDTH;
	
	/**
	 * A divot is inset 11 pixels into the 85-pixel award box on its top and left, so it spans 63
	 * pixels on each axis.
	 */
	private static final float DIVOT_LEFT_OFFSET = 11.0f / BASE_LAYOUT_WIDTH;  // as a proportion of the layout (e.g., from 0 to 1)
	private static final float DIVOT_RIGHT_OFFSET = 74.0f / BASE_LAYOUT_WIDTH;
	private static final float DIVOT_TOP_OFFSET = 11.0f / BASE_LAYOUT_WIDTH;
	private static final float DIVOT_BOTTOM_OFFSET = 74.0f / BASE_LAYOUT_WIDTH;

	/**
	 * Medal images fill the whole 85 by 85 box from the slot corner, larger than a divot.
	 */
	private static final float AWARD_LEFT_OFFSET = 0.0f;
	private static final float AWARD_RIGHT_OFFSET = 85.0f / BASE_LAYOUT_WIDTH;
	private static final float AWARD_TOP_OFFSET = 0.0f;
	private static final float AWARD_BOTTOM_OFFSET = 85.0f / BASE_LAYOUT_WIDTH;
	
	/**
	 * Twelve award slots in two rows of six, each entry {left, top}. Columns step about 126 base
	 * pixels (322, 448, 574 and so on), and the rows sit at 71 and 185. The index is the level's
	 * position in the pack, so level 7 starts the second row.
	 */
	private static final float[][] AWARD_INDEX_OFFSETS = {{322.0f / BASE_LAYOUT_WIDTH, 71.0f / BASE_LAYOUT_WIDTH},
			{448.0f / BASE_LAYOUT_WIDTH, 71.0f / BASE_LAYOUT_WIDTH},
			{574.0f / BASE_LAYOUT_WIDTH, 71.0f / BASE_LAYOUT_WIDTH},
			{701.0f / BASE_LAYOUT_WIDTH, 71.0f / BASE_LAYOUT_WIDTH},
			{827.0f / BASE_LAYOUT_WIDTH, 71.0f / BASE_LAYOUT_WIDTH},
			{953.0f / BASE_LAYOUT_WIDTH, 71.0f / BASE_LAYOUT_WIDTH},
			{322.0f / BASE_LAYOUT_WIDTH, 185.0f / BASE_LAYOUT_WIDTH},
			{448.0f / BASE_LAYOUT_WIDTH, 185.0f / BASE_LAYOUT_WIDTH},
			{574.0f / BASE_LAYOUT_WIDTH, 185.0f / BASE_LAYOUT_WIDTH},
			{701.0f / BASE_LAYOUT_WIDTH, 185.0f / BASE_LAYOUT_WIDTH},
			{827.0f / BASE_LAYOUT_WIDTH, 185.0f / BASE_LAYOUT_WIDTH},
			{953.0f / BASE_LAYOUT_WIDTH, 185.0f / BASE_LAYOUT_WIDTH}};

	/**
	 * Column indexes into each AWARD_INDEX_OFFSETS entry.
	 */
	private static final int I_LEFT = 0;
	private static final int I_TOP = 1;
	
	
	//
	// Member variables
	//
	private final Context _context;
	private ImageView _button_view = null;
	/**
	 * Kept so scalePackNumber can resize the number. It stays null when the upgrade arrow is shown
	 * instead.
	 */
	private TextView _pack_number = null;
	private ImageView _upgrade_arrow_view = null;
	
	private final PuzzlePack _puzzle_pack;
	private final int _pack_number_within_page;
	
	
	/**
	 * pack_number_within_page is 1-based. The whole face is built here, so it reflects the pack's
	 * upgrade state and awards as they are at construction.
	 */
	public PackSelectButtonSurface(Context context, PuzzlePack puzzle_pack, int pack_number_within_page) {
		super(context);
		
		_context = context;
		_puzzle_pack = puzzle_pack;
		_pack_number_within_page = pack_number_within_page;
		
		initialize();
	}
	
	
	/**
	 * Both sizes are layout fractions: 1100/2560 wide and 340/2560 tall.
	 */
	public float getButtonLayoutWidth() {
		return BUTTON_LAYOUT_RIGHT - BUTTON_LAYOUT_LEFT;
	}
	
	
	public float getButtonLayoutHeight() {
		return BUTTON_LAYOUT_BOTTOM - BUTTON_LAYOUT_TOP;
	}
	
	
	/**
	 * Runs after the base class applies the new scale, then refits the pack number. Its text size
	 * is in pixels and does not follow the layout fractions.
	 */
	@Override
	protected void onLayoutScaleChanged(float layout_scale) {
		super.onLayoutScaleChanged(layout_scale);
		
		scalePackNumber(layout_scale);
	}

	
	/**
	 * Views are added in order and later ones draw over earlier ones, so the wooden image has to
	 * be added first. A null pack, as in graphical editing, gets the pack number and no upgrade
	 * arrow or awards.
	 */
	private void initialize() {
		addButton();
		addUpgradeArrow();
		addPackNumber();
		addAwards();
	}
	
	
	private void addButton() {
		// add the button image to the view
        ScaledLayout.LayoutParams layout_params = new ScaledLayout.LayoutParams(BUTTON_LAYOUT_LEFT, BUTTON_LAYOUT_TOP,
        		BUTTON_LAYOUT_RIGHT, BUTTON_LAYOUT_BOTTOM);
        
        Images.Image wooden_button_image_id;
        
        if (_puzzle_pack == null) {
        	// this will occur during graphical editing
	        wooden_button_image_id = Images.Image.wooden_button_desaturated_01;
        }
        else if (_puzzle_pack.allLevelsRequireUpgrade()) {
	        switch (_pack_number_within_page) {
	    		case 1:
	    		case 7:
	    	        wooden_button_image_id = Images.Image.wooden_button_desaturated_01;
	    	        break;
	    	        
	    		case 2:
	    		case 8:
	    	        wooden_button_image_id = Images.Image.wooden_button_desaturated_02;
	    	        break;
	    	        
	    		case 3:
	    		case 9:
	    	        wooden_button_image_id = Images.Image.wooden_button_desaturated_03;
	    	        break;
	    	        
	    		case 4:
	    		case 10:
	    	        wooden_button_image_id = Images.Image.wooden_button_desaturated_04;
	    	        break;
	    	        
	    		case 5:
	    		case 11:
	    	        wooden_button_image_id = Images.Image.wooden_button_desaturated_05;
	    	        break;
	    	        
	    		case 6:
	    		case 12:
	    	        wooden_button_image_id = Images.Image.wooden_button_desaturated_06;
	    	        break;
	    	        
	    		default:
	    			wooden_button_image_id = Images.Image.wooden_button_desaturated_01;
	    			break;
	        }
	
        }
        else {
    		// Unlocked packs take their image from the pack style, which counts slots from 0,
    		// hence the minus one: slot 3 asks for index 2.
    		PuzzlePackStyle puzzle_pack_style = _puzzle_pack.getStyle();
    		Assert.check(puzzle_pack_style != null);
    		wooden_button_image_id = puzzle_pack_style.getWoodenButtonImageId(_pack_number_within_page - 1);
        }
        
        // Every variant is combined with the same transparency mask, so all tiles share one
        // outline.
        Bitmap wooden_button_bitmap = Images.createBitmapFromImageAndMask(wooden_button_image_id,
        		Images.Image.wooden_button_transparency_mask);
        
	    _button_view = new ImageView(_context);
		_button_view.setImageBitmap(wooden_button_bitmap);
		addView(_button_view, layout_params);
	}
	
	
	private void addUpgradeArrow() {
		// Only locked packs get the arrow. Its box runs 411 to 693 across and 27 to 309 down, a
		// 282-pixel square.
		if (_puzzle_pack != null && _puzzle_pack.allLevelsRequireUpgrade()) {
			// add the upgrade arrow to the view
			final float UPGRADE_ARROW_LAYOUT_LEFT = 411.0f / BASE_LAYOUT_WIDTH; 
			final float UPGRADE_ARROW_LAYOUT_TOP = 27.0f / BASE_LAYOUT_WIDTH; 
			final float UPGRADE_ARROW_LAYOUT_RIGHT = 693.0f / BASE_LAYOUT_WIDTH; 
			final float UPGRADE_ARROW_LAYOUT_BOTTOM = 309.0f / BASE_LAYOUT_WIDTH; 
	        ScaledLayout.LayoutParams layout_params = new ScaledLayout.LayoutParams(UPGRADE_ARROW_LAYOUT_LEFT, UPGRADE_ARROW_LAYOUT_TOP,
	        		UPGRADE_ARROW_LAYOUT_RIGHT, UPGRADE_ARROW_LAYOUT_BOTTOM);
	        
	        Bitmap upgrade_arrow_bitmap = Images.getBitmap(Images.Image.upgrade_arrow);
	        
		    _upgrade_arrow_view = new ImageView(_context);
		    _upgrade_arrow_view.setImageBitmap(upgrade_arrow_bitmap);
			addView(_upgrade_arrow_view, layout_params);

		}
	}
	
	
	private void addPackNumber() {
		// The exact complement of the upgrade-arrow condition, so a tile shows either the arrow or
		// the number, never both.
		if (_puzzle_pack == null || !_puzzle_pack.allLevelsRequireUpgrade()) {
			// add the pack number to the view
			final float PACK_NUMBER_LAYOUT_MIN = 35.0f / BASE_LAYOUT_WIDTH;  // as a proportion of the layout (e.g., from 0 to 1)
			final float PACK_NUMBER_LAYOUT_MAX = 305.0f / BASE_LAYOUT_WIDTH;
	        // The number's box is a square from 35 to 305 base pixels on both axes, 270 pixels a
	        // side, at the tile's top left.
	        ScaledLayout.LayoutParams layout_params = new ScaledLayout.LayoutParams(PACK_NUMBER_LAYOUT_MIN, PACK_NUMBER_LAYOUT_MIN,
	        		PACK_NUMBER_LAYOUT_MAX, PACK_NUMBER_LAYOUT_MAX);
	        
	        // Packs are shown 1-based, so ID 0 displays as "1". A null pack shows 22.
	        int pack_id = 22;
			if (_puzzle_pack != null) {
				pack_id = _puzzle_pack.getID() + 1;
			}
			
			_pack_number = new TextView(_context);
			_pack_number.setText(Integer.toString(pack_id));
			_pack_number.setGravity(Gravity.CENTER);
	        // Opaque black first, then the alpha is lowered to 0xD8 (216 of 255, about 85%
	        // opaque), letting the wood show through slightly.
	        int color = 0xFF000000;
			_pack_number.setTextColor(color);
			_pack_number.setTextColor(_pack_number.getTextColors().withAlpha(0xD8));
			// Held to one line, so a two-digit number stays on a single row inside its square.
			_pack_number.setMinLines(1);
			_pack_number.setMaxLines(1);
			
			if (!this.isInEditMode()) {
				// font and shadow are skipped in edit mode
			    Typeface avaria_bold = Globals.getFonts().avaria_bold;
			    _pack_number.setTypeface(avaria_bold);
			    _pack_number.setShadowLayer(0.2f, 0.0f, 0.0f, 0xFF000000);
			}
	
			addView(_pack_number, layout_params);
		}
	}
	
	
	/**
	 * Does nothing when no number was added. Size is 185/2560 of the scale in pixels, truncated by
	 * the cast: at a layout scale of 1280 that is 92.5, set as 92.
	 */
	private void scalePackNumber(float layout_scale) {
		if (_pack_number != null) {
			final float PACK_NUMBER_TEXT_SIZE = 185.0f / BASE_LAYOUT_WIDTH;  // as a proportion of the layout (e.g., from 0 to 1)
			// text size is specified in pixels, not layout scale
			_pack_number.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(PACK_NUMBER_TEXT_SIZE * layout_scale));
		}
	}
	
	
	/**
	 * Locked packs show no awards. A null pack also runs the loop, but addAward adds nothing
	 * without level specifications.
	 */
	private void addAwards() {
		if (_puzzle_pack == null || !_puzzle_pack.allLevelsRequireUpgrade()) {
			// Twelve matches the number of rows in AWARD_INDEX_OFFSETS.
			for (int i_award = 0; i_award < 12; ++i_award) {
				addAward(i_award);
			}
		}
	}
	
	
	private void addAward(int i_award)
	{
		final LevelSpecification level_specification;
		// Levels past the pack's level count leave their slot empty, so a pack with 9 levels shows
		// 9 medals or divots.
		if ((_puzzle_pack != null) && (i_award < _puzzle_pack.getLevelSpecifications().length)) {
			level_specification = _puzzle_pack.getLevelSpecifications()[i_award];
		}
		else {
			level_specification = null;
		}
		if (level_specification != null) {
			float index_left_offset = AWARD_INDEX_OFFSETS[i_award][I_LEFT];
			float index_top_offset = AWARD_INDEX_OFFSETS[i_award][I_TOP];
			int award_id = level_specification.getAwardId();
			
			ImageView award_view = new ImageView(_context);
			
			Bitmap award_bitmap = getAwardBitmap(award_id);
	
			ScaledLayout.LayoutParams layout_params = createAwardLayoutParams(award_id, index_left_offset, index_top_offset);

			// The shadow is added before the award view, so it draws beneath the medal.
			addAwardShadowIfNeeded(award_id, index_left_offset, index_top_offset);
			
			award_view.setImageBitmap(award_bitmap);
			addView(award_view, layout_params);
		}
	}


	private Bitmap getAwardBitmap(int award_id)
	{
		Bitmap award_bitmap;
		
		// Bronze, silver and gold show their medals. Any other ID, including none, shows an empty divot.
		switch(award_id) {
			case LevelSpecification.AWARD_TYPE_BRONZE:
				award_bitmap = Images.getBitmap(Images.Image.pack_select_award_bronze);
				break;
				
			case LevelSpecification.AWARD_TYPE_SILVER:
				award_bitmap = Images.getBitmap(Images.Image.pack_select_award_silver);
				break;

			case LevelSpecification.AWARD_TYPE_GOLD:
				award_bitmap = Images.getBitmap(Images.Image.pack_select_award_gold);
				break;
				
			default:
				award_bitmap = Images.getBitmap(Images.Image.pack_select_award_divot);
				break;
		}
		
		return award_bitmap;
	}


	private ScaledLayout.LayoutParams createAwardLayoutParams(int award_id, float index_left_offset, float index_top_offset)
	{
		ScaledLayout.LayoutParams layout_params;
		// Medals use the full 85-pixel box at the slot corner, and every other ID uses the inset
		// divot box. For slot 0, the divot runs from 333 to 396 across and 82 to 145 down.
		switch (award_id) {
			case LevelSpecification.AWARD_TYPE_BRONZE:
			case LevelSpecification.AWARD_TYPE_SILVER:
			case LevelSpecification.AWARD_TYPE_GOLD:
				layout_params = new ScaledLayout.LayoutParams(index_left_offset + AWARD_LEFT_OFFSET,
						index_top_offset + AWARD_TOP_OFFSET, 
						index_left_offset + AWARD_RIGHT_OFFSET,
						index_top_offset + AWARD_BOTTOM_OFFSET);
				break;
				
			default:
				layout_params = new ScaledLayout.LayoutParams(index_left_offset + DIVOT_LEFT_OFFSET,
						index_top_offset + DIVOT_TOP_OFFSET, 
						index_left_offset + DIVOT_RIGHT_OFFSET,
						index_top_offset + DIVOT_BOTTOM_OFFSET);
				break;
		}
		return layout_params;
	}
	

	private void addAwardShadowIfNeeded(int award_id, float index_left_offset, float index_top_offset)
	{
		boolean needs_shadow;
		
		// Only the three medal types get a shadow; divots and unknown IDs get none.
		switch (award_id) {
			case LevelSpecification.AWARD_TYPE_BRONZE:
			case LevelSpecification.AWARD_TYPE_SILVER:
			case LevelSpecification.AWARD_TYPE_GOLD:
				needs_shadow = true;
				break;
				
			default:
				needs_shadow = false;
				break;
		}

		if (needs_shadow) {
			// if award is present, need to add a drop shadow under it
			ImageView shadow_view = new ImageView(_context);
	
			// add the shadow layer
			Bitmap award_shadow_bitmap = Images.getBitmap(Images.Image.pack_select_award_shadow);
			shadow_view.setImageBitmap(award_shadow_bitmap);
			// The shadow box starts 8 pixels left of and 4 above the medal box and runs to 105 and
			// 109, a 113-pixel square. It therefore reaches further right and down than the medal.
			final float SHADOW_LEFT_OFFSET = -8.0f / BASE_LAYOUT_WIDTH;
			final float SHADOW_TOP_OFFSET = -4.0f / BASE_LAYOUT_WIDTH;
			final float SHADOW_RIGHT_OFFSET = 105.0f / BASE_LAYOUT_WIDTH;
			final float SHADOW_BOTTOM_OFFSET = 109.0f / BASE_LAYOUT_WIDTH;
			ScaledLayout.LayoutParams shadow_layout_params = new ScaledLayout.LayoutParams(index_left_offset + SHADOW_LEFT_OFFSET,
					index_top_offset + SHADOW_TOP_OFFSET, index_left_offset + SHADOW_RIGHT_OFFSET,
					index_top_offset + SHADOW_BOTTOM_OFFSET);
			addView(shadow_view, shadow_layout_params);
		}
	}
}
