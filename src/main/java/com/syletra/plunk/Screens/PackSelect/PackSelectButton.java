/*
 * Builds one clickable pack tile for the pack select page. The constructor creates a
 * PackSelectButtonSurface for the pack and its slot and loads the wooden drop shadow. It hands
 * both to the inherited configureButton, with every size given as a fraction of a 2560-pixel base
 * width. A click opens the upgrade dialog when every level of the pack needs an upgrade; otherwise
 * it starts LevelSelectActivity with the pack ID as an extra.
 */
package com.syletra.plunk.Screens.PackSelect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.syletra.plunk.Dialogs.Dialogs;
import com.syletra.plunk.PuzzlePack.PuzzlePack;
import com.syletra.plunk.Screens.LevelSelect.LevelSelectActivity;
import com.syletra.plunk.Utilities.Images;
import com.syletra.plunk.Utilities.ScaledLayout;
import com.syletra.plunk.Utilities.WoodenButton;

public class PackSelectButton extends WoodenButton {
	//
	// Constants
	//
	private static final float BASE_LAYOUT_WIDTH = 2560.0f;  // pixels
	
	// Offsets and sizes for the button surface
	private static final float BUTTON_SURFACE_X_OFFSET = 6.0f / BASE_LAYOUT_WIDTH;
	private static final float BUTTON_SURFACE_Y_OFFSET = 6.0f / BASE_LAYOUT_WIDTH;
	private static final float BUTTON_SURFACE_LAYOUT_WIDTH = 1100.0f / BASE_LAYOUT_WIDTH;
	private static final float BUTTON_SURFACE_LAYOUT_HEIGHT = 340.0f / BASE_LAYOUT_WIDTH;
	
	// Offsets and sizes for the button shadow
	private static final float BUTTON_SHADOW_LAYOUT_WIDTH = 0.44062498f;
	private static final float BUTTON_SHADOW_LAYOUT_HEIGHT = 368.0f / BASE_LAYOUT_WIDTH;
	
	
	//
	// Member variables
	//
	private final Activity _pack_select_activity;
	private final PuzzlePack _puzzle_pack;
	
	
	public PackSelectButton(Activity pack_select_activity, PuzzlePack puzzle_pack,
			int pack_number_within_page) {
		super(pack_select_activity);
		
		_pack_select_activity = pack_select_activity;
		_puzzle_pack = puzzle_pack;

		ScaledLayout button_surface = new PackSelectButtonSurface(_pack_select_activity, puzzle_pack,
				pack_number_within_page);
		Bitmap drop_shadow_bitmap = Images.getBitmap(Images.Image.wooden_button_dropshadow);
		BitmapDrawable drop_shadow_drawable = new BitmapDrawable(drop_shadow_bitmap);
		configureButton(button_surface, drop_shadow_drawable,
				BUTTON_SURFACE_LAYOUT_WIDTH, BUTTON_SURFACE_LAYOUT_HEIGHT,
				BUTTON_SURFACE_X_OFFSET, BUTTON_SURFACE_Y_OFFSET,
				BUTTON_SHADOW_LAYOUT_WIDTH, BUTTON_SHADOW_LAYOUT_HEIGHT);

		// The listener is an inner class, so it reads this button's activity and pack fields when
		// it is clicked, not when it is built.
		this.setOnClickListener(new OnClickListener());
	}
	
	private class OnClickListener implements View.OnClickListener {
		public void onClick(View view) {
			// The ID defaults to 0 and is read before branching. LevelSelectActivity reads it back
			// under PUZZLE_PACK_SELECTED_EXTRA_STRING.
			int pack_id = 0;
			if (_puzzle_pack != null) {
				pack_id = _puzzle_pack.getID();
			}
						
			if (_puzzle_pack.allLevelsRequireUpgrade()) {
				// upgrade-required dialog
				_pack_select_activity.showDialog(Dialogs.ID_UPGRADE_FOR_MORE_LEVELS);
			}
			else {
				// Explicit intent aimed at LevelSelectActivity, started from the pack select
				// activity that owns this button.
				Intent level_select_intent = new Intent(_pack_select_activity, LevelSelectActivity.class);
				level_select_intent.putExtra(LevelSelectActivity.PUZZLE_PACK_SELECTED_EXTRA_STRING, pack_id);
	
				_pack_select_activity.startActivity(level_select_intent); 
			}
		}
	}

}
