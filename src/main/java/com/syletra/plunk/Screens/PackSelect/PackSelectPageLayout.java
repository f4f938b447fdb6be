/*
 * Builds one page of the pack select screen from the pack_select_screen layout: a wood background,
 * a title row with page arrows, and three rows of two pack buttons. Each row is a ScaledLayout
 * found by ID in the inflated layout. onMeasure feeds the page's measured width to all four rows
 * so their fractional positions become pixels. Arrow clicks go to listeners supplied by the
 * caller, and a button slot is filled only when a pack with the matching ID is found.
 */
package com.syletra.plunk.Screens.PackSelect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syletra.plunk.PuzzlePack.PuzzlePack;
import com.syletra.plunk.Utilities.Assert;
import com.syletra.plunk.Utilities.Globals;
import com.syletra.plunk.Utilities.Images;
import com.syletra.plunk.Utilities.ScaledLayout;
import com.syletra.plunk.library.common.R;

public class PackSelectPageLayout extends RelativeLayout {
	//
	// Constants
	//
	private static final float BASE_LAYOUT_WIDTH = 2560.0f;  // pixels

	// positions of buttons
	private static final float LEFT_BUTTON_LEFT = 117.0f / BASE_LAYOUT_WIDTH;  // distance from left of button to left of layout
	private static final float RIGHT_BUTTON_LEFT = 1337.0f / BASE_LAYOUT_WIDTH;
	
	// indices for the pages
	private static final int FIRST_PAGE_INDEX = 0;
	private static final int LAST_PAGE_INDEX = 1;

	/**
	 * Packs per page; turns a page index and a slot into a pack ID.
	 */
	public static final int NUM_PACKS_PER_PAGE = 6;
	
	
	//
	// Member variables
	//
	// Using scaled layouts for the rows so that their content scales with the page width
	private ScaledLayout _title_row = null;
	private ScaledLayout _button_row_1 = null;
	private ScaledLayout _button_row_2 = null;
	private ScaledLayout _button_row_3 = null;
	
	private final OnClickListener _previous_page_button_click_listener;
	private final OnClickListener _next_page_button_click_listener;
	
	
	/**
	 * The listeners are stored before initialize runs, because the arrow setup attaches them.
	 */
	public PackSelectPageLayout(PackSelectActivity pack_select_activity, int page_index,
			OnClickListener previous_page_button_click_listener,
			OnClickListener next_page_button_click_listener) {
		super(pack_select_activity);

		_previous_page_button_click_listener = previous_page_button_click_listener;
		_next_page_button_click_listener = next_page_button_click_listener;
		
		initialize(pack_select_activity, page_index);
	}
	

    /**
     * Sets the scale before super.onMeasure, so the rows measure their children at the current
     * width. All four rows are assigned during construction.
     */
    @Override
    protected void onMeasure(int wMeasureSpec, int hMeasureSpec) {
    	// the ScaledLayouts follow the measured width of this view
    	int width = MeasureSpec.getSize(wMeasureSpec);
    	_title_row.setLayoutScale(width);
    	_button_row_1.setLayoutScale(width);
    	_button_row_2.setLayoutScale(width);
    	_button_row_3.setLayoutScale(width);
    	
        super.onMeasure(wMeasureSpec, hMeasureSpec);
    }
    
	
	private void initialize(Activity pack_select_activity, int page_index) {
		LayoutInflater layout_inflater = (LayoutInflater)
			pack_select_activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this view as the root attaches the XML children directly, so the
		// findViewById calls below search this page.
		layout_inflater.inflate(R.layout.pack_select_screen, this);
		
		// initializeTitle assigns _title_row, and the arrow methods then add their views to that
		// same row.
		addBackgroundToView();
		initializeTitle(pack_select_activity);
		initializeLeftArrow(pack_select_activity, page_index);
		initializeRightArrow(pack_select_activity, page_index);
		initializeButtonRows(pack_select_activity, page_index);
	}

	
	private void addBackgroundToView() {
        Bitmap background_bitmap = Images.getBitmap(Images.Image.background_wood_texture);       
        ImageView background_image_view = (ImageView) findViewById(R.id.pack_select_background);
        background_image_view.setImageBitmap(background_bitmap);
	}
	

	private void initializeTitle(Context context) {
		// The title spans 639 to 1921 base pixels, 1282 wide and centred on 1280, the middle of
		// the 2560 width.
		final float TITLE_LEFT = 639.0f / BASE_LAYOUT_WIDTH;
		final float TITLE_RIGHT = 1921.0f / BASE_LAYOUT_WIDTH;
		final float TITLE_TOP = 29.0f / BASE_LAYOUT_WIDTH;
		final float TITLE_BOTTOM = 0.102343746f;
		
		_title_row = (ScaledLayout) findViewById(R.id.pack_select_title_row);
		Assert.check(_title_row != null);

		ScaledLayout.LayoutParams layout_params = new ScaledLayout.LayoutParams(TITLE_LEFT, TITLE_TOP, TITLE_RIGHT, TITLE_BOTTOM);
		ImageView title_image = new ImageView(context);
        Bitmap title_bitmap = Images.getBitmap(Images.Image.pack_select_title);
        title_image.setImageBitmap(title_bitmap);
		_title_row.addView(title_image, layout_params);
	}


	private void initializeLeftArrow(Context context, int page_index) {
		final float LEFT_ARROW_LEFT = 95.0f / BASE_LAYOUT_WIDTH;
		final float LEFT_ARROW_TOP = 95.0f / BASE_LAYOUT_WIDTH;
		final float LEFT_ARROW_RIGHT = 259.0f / BASE_LAYOUT_WIDTH;
		final float LEFT_ARROW_BOTTOM = 222.0f / BASE_LAYOUT_WIDTH;
		
		// Pages after the first get a back arrow whose clicks go to the caller's previous-page
		// listener.
		if (page_index != FIRST_PAGE_INDEX) {
			_title_row = (ScaledLayout) findViewById(R.id.pack_select_title_row);
			Assert.check(_title_row != null);

			ScaledLayout.LayoutParams layout_params = new ScaledLayout.LayoutParams(LEFT_ARROW_LEFT, LEFT_ARROW_TOP, LEFT_ARROW_RIGHT, LEFT_ARROW_BOTTOM);
			
			ImageView left_arrow_image = new ImageView(context);
	        Bitmap left_arrow_bitmap = Images.getBitmap(Images.Image.pack_select_left_arrow);
	        left_arrow_image.setImageBitmap(left_arrow_bitmap);
	        
			_title_row.addView(left_arrow_image, layout_params);
			
	        left_arrow_image.setOnClickListener(_previous_page_button_click_listener);

		}
	}


	private void initializeRightArrow(Context context, int page_index) {
		final float RIGHT_ARROW_LEFT = 2301.0f / BASE_LAYOUT_WIDTH;
		final float RIGHT_ARROW_TOP = 95.0f / BASE_LAYOUT_WIDTH;
		final float RIGHT_ARROW_RIGHT = 2465.0f / BASE_LAYOUT_WIDTH;
		final float RIGHT_ARROW_BOTTOM = 222.0f / BASE_LAYOUT_WIDTH;
		
		// Pages other than the last get a forward arrow wired to the caller's next-page listener.
		if (page_index != LAST_PAGE_INDEX) {
			_title_row = (ScaledLayout) findViewById(R.id.pack_select_title_row);
			Assert.check(_title_row != null);

			ScaledLayout.LayoutParams layout_params = new ScaledLayout.LayoutParams(RIGHT_ARROW_LEFT, RIGHT_ARROW_TOP, RIGHT_ARROW_RIGHT, RIGHT_ARROW_BOTTOM);
			
			ImageView right_arrow_image = new ImageView(context);
	        Bitmap right_arrow_bitmap = Images.getBitmap(Images.Image.pack_select_right_arrow);
	        right_arrow_image.setImageBitmap(right_arrow_bitmap);
			_title_row.addView(right_arrow_image, layout_params);
			
	        right_arrow_image.setOnClickListener(_next_page_button_click_listener);
		}
	}


	private void initializeButtonRows(Activity pack_select_activity, int page_index) {
		// Populate the buttons
		_button_row_1 = (ScaledLayout) findViewById(R.id.pack_select_button_row_1);
		_button_row_2 = (ScaledLayout) findViewById(R.id.pack_select_button_row_2);
		_button_row_3 = (ScaledLayout) findViewById(R.id.pack_select_button_row_3);
		
		// Slots are numbered 1 to 6 in reading order, two per row.
		addPackSelectButton(pack_select_activity, _button_row_1, LEFT_BUTTON_LEFT, 1, page_index);  // top row, left
		addPackSelectButton(pack_select_activity, _button_row_1, RIGHT_BUTTON_LEFT, 2, page_index);  // top row, right
		addPackSelectButton(pack_select_activity, _button_row_2, LEFT_BUTTON_LEFT, 3, page_index);  // center row, left
		addPackSelectButton(pack_select_activity, _button_row_2, RIGHT_BUTTON_LEFT, 4, page_index);  // center row, right
		addPackSelectButton(pack_select_activity, _button_row_3, LEFT_BUTTON_LEFT, 5, page_index);  // bottom row, left
		addPackSelectButton(pack_select_activity, _button_row_3, RIGHT_BUTTON_LEFT, 6, page_index);  // bottom row, right
	}

	
	private void addPackSelectButton(Activity pack_select_activity, ScaledLayout button_row,
			float left, int pack_number_within_page, int page_index) {
		final PuzzlePack puzzle_pack;
		// When Globals is not initialized, no lookup happens and the slot stays empty.
		if (Globals.isInitialized()) {
			// Pack ID from the page and the 1-based slot: page 1, slot 3 gives 1*6 + 3 - 1 = 8,
			// and that tile then displays 9.
			int i_puzzle_pack = page_index * NUM_PACKS_PER_PAGE + pack_number_within_page - 1;
			puzzle_pack = Globals.findPuzzlePackFromPackId(i_puzzle_pack);
		}
		else {
			puzzle_pack = null;
		}
		// A pack that is not found leaves its slot empty, so a page with fewer packs shows fewer
		// buttons.
		if (puzzle_pack != null) {
			final float BUTTON_WIDTH = 1128.0f / BASE_LAYOUT_WIDTH;
			final float BUTTON_HEIGHT = 368.0f / BASE_LAYOUT_WIDTH;
			// The box is 1128 by 368 at the row's top; 368 matches the shadow height used in
			// PackSelectButton.
			ScaledLayout.LayoutParams layout_params = new ScaledLayout.LayoutParams(left, 0.0f, left + BUTTON_WIDTH, BUTTON_HEIGHT);
	
			// add the wooden button
			PackSelectButton pack_select_button = new PackSelectButton(pack_select_activity, puzzle_pack, pack_number_within_page);
			button_row.addView(pack_select_button, layout_params);
		}
	}
}
