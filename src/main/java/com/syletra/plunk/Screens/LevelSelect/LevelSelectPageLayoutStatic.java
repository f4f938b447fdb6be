/*
 * Builds a whole level-select page for one puzzle pack as a ScaledLayout: wood background, title
 * banner, pack number, a two-column grid of up to twelve level buttons, and a key icon with the
 * player's key count. Every child is created once in the constructor. Adding order sets what lies
 * over what: the background comes first, and the key count is added after the key. onMeasure feeds
 * the measured width in as the layout scale. onLayoutScaleChanged then resizes the two text views
 * and forwards the scale to each button that exists. A null pack gives a page showing pack 1 with
 * no buttons.
 */
package com.syletra.plunk.Screens.LevelSelect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syletra.plunk.LevelSpecification.LevelSpecification;
import com.syletra.plunk.PuzzlePack.PuzzlePack;
import com.syletra.plunk.Utilities.Globals;
import com.syletra.plunk.Utilities.Images;
import com.syletra.plunk.Utilities.ScaledLayout;
import com.syletra.plunk.library.common.R;

public class LevelSelectPageLayoutStatic extends ScaledLayout
{

	
	private static final float BASE_LAYOUT_WIDTH = 2560.0f;

	
	/**
	 * Sets the button array size and both loop bounds; it must not exceed the twelve rows of
	 * LEVEL_BUTTON_LAYOUTS, or addLevelButton indexes past them.
	 */
	static private final int NUM_LEVEL_BUTTONS = 12;  
	
	
	private ImageView _background = null;
	private ImageView _title = null;
	private ImageView _key = null;
	private TextView _pack_number = null;
	private TextView _key_count = null;
	/**
	 * A slot stays null when the pack has no specification for that position.
	 */
	private LevelSelectButton[] _level_buttons = null;
	private final PuzzlePack _puzzle_pack;
	
	
	/**
	 * Index i maps to column i % 2 and row i / 2. Row tops start at 0.1305 and step 0.1797 (460
	 * px), so level 11's top is 0.1305 + 5 × 0.1797 ≈ 1.0289. Rows run past one width down because
	 * the page is taller than it is wide.
	 */
	private void addLevelButton(Context context, int i_level_button, View.OnClickListener on_click_listener)
	{
		
		final float LEVEL_BUTTON_LAYOUTS[][] = 
			{
				{ 0.045703124f, 0.13046876f, 0.48632812f, 0.27421874f }, // level 1
				{ 0.5222656f, 0.13046876f, 0.9628906f, 0.27421874f }, // level 2
				{ 0.045703124f, 0.31015626f, 0.48632812f, 0.45390624f }, // level 3 
				{ 0.5222656f, 0.31015626f, 0.9628906f, 0.45390624f }, // level 4
				{ 0.045703124f, 0.48984376f, 0.48632812f, 0.63359374f }, // level 5
				{ 0.5222656f, 0.48984376f, 0.9628906f, 0.63359374f }, // level 6
				{ 0.045703124f, 0.6695312f, 0.48632812f, 0.81328124f }, // level 7
				{ 0.5222656f, 0.6695312f, 0.9628906f, 0.81328124f }, // level 8
				{ 0.045703124f, 0.8492187f, 0.48632812f, 0.99296874f }, // level 9 
				{ 0.5222656f, 0.8492187f, 0.9628906f, 0.99296874f }, // level 10
				{ 0.045703124f, 1.0289062f, 0.48632812f, 1.1726563f }, // level 11
				{ 0.5222656f, 1.0289062f, 0.9628906f, 1.1726563f }	 // level 12
			};
		  
		// positions are pixel coordinates on the base layout converted
		// to percentages (% = px/2560)
		final float level_button_l = LEVEL_BUTTON_LAYOUTS[i_level_button][0], // x coodinates
		            level_button_t = LEVEL_BUTTON_LAYOUTS[i_level_button][1], // y coodinates
		            level_button_r = LEVEL_BUTTON_LAYOUTS[i_level_button][2], // x coodinates
		            level_button_b = LEVEL_BUTTON_LAYOUTS[i_level_button][3]; // y coodinates
		
		LayoutParams level_select_button_layout_params =
				new LayoutParams(level_button_l, level_button_t, 
						level_button_r, level_button_b);
		
		final int level_number_within_pack = i_level_button + 1;		
		LevelSpecification level_specification = null;
		// A pack with fewer than twelve specifications leaves the remaining slots empty instead of
		// indexing past its array.
		if (_puzzle_pack != null
				&& i_level_button < _puzzle_pack.getLevelSpecifications().length)
		{
			level_specification = _puzzle_pack.getLevelSpecifications()[i_level_button];
		}
		
		// No view is added for a missing specification; scaleLevelButtons skips the null slot.
		if (level_specification == null)
		{
			_level_buttons[i_level_button] = null;
		}
		else
		{
			_level_buttons[i_level_button] = new LevelSelectButton(context,
					level_number_within_pack, level_specification, on_click_listener);
			addView(_level_buttons[i_level_button], level_select_button_layout_params);
		}

	}
	
	
	public LevelSelectPageLayoutStatic(Context context,  
			final PuzzlePack puzzle_pack,
			OnClickListener level_select_button_click_listener,
			OnClickListener key_click_listener)
	{
		super(context);
		
		_puzzle_pack = puzzle_pack;

		initialize(context, level_select_button_click_listener, key_click_listener);
		
	}
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// the layout scale follows the measured width
		setLayoutScale( MeasureSpec.getSize(widthMeasureSpec) );
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
	}
	
	
	@Override
	protected void onLayoutScaleChanged(float new_layout_scale)
	{
		// _pack_number and _key_count are not null-checked in their scale methods; they are safe
		// to use because the constructor creates both before any measure.
		super.onLayoutScaleChanged(new_layout_scale);
		scalePackNumber(new_layout_scale);
		scaleLevelButtons(new_layout_scale);
		scaleKeyCount(new_layout_scale);
	}

	

	private void initialize(Context context, 
			OnClickListener level_select_button_click_listener,
			OnClickListener key_click_listener)
	{		
		// Background first and key count last: later children are stacked over earlier ones.
		addBackground(context);
		addTitle(context);
		addPackNumber(context);
		addLevelButtons(context, level_select_button_click_listener);
		addKey(context, key_click_listener);
		addKeyCount(context);
	}

	
	
	private void addBackground(Context context)
	{
		// Full width and 1.2121 × width tall (3103 px on the 2560 base), enough to cover the
		// lowest button row. CENTER_CROP fills the area without distorting the texture.
		LayoutParams background_layout_params = new LayoutParams( 0f, 0f, 1f, 1.2121093f );
		Bitmap background_bitmap = Images.getBitmap(Images.Image.background_wood_texture);
		
		_background = new ImageView(context);
		_background.setImageBitmap(background_bitmap);
		_background.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView( _background, background_layout_params);
	}
	
	
	private void addTitle(Context context)
	{
		// title banner position in the 2560px wide base layout
		final float title_left   = 0.25585938f, // 655px/2560px in base layout scale 
		            title_top    = 0.012109375f,// 31px/2560px in base layout scale
		            title_width  = 0.7441406f,  // 1905px/2560px in base layout scale
				    title_height = 0.11992188f; // 307px/2560px in base layout scale
		LayoutParams title_layout_params = new LayoutParams(
				title_left, title_top, title_width, title_height );
		
		Bitmap title_bitmap = Images.getBitmap(Images.Image.level_select_title);
		
		_title = new ImageView(context);
		_title.setImageBitmap(title_bitmap);
		addView(_title, title_layout_params);
	}
	
	
	private void addPackNumber(Context context)
	{
		// the pack number text is centered in an area at the top right
		final float text_left = 0.746875f,
					text_top = 0.004296875f,
					text_right = 1.0f,
					text_bottom = 0.12695312f;
		LayoutParams layout_params = new LayoutParams(
				text_left, text_top, text_right, text_bottom);
		
		int pack_id;
		if(_puzzle_pack == null)
		{
			// default when there is no puzzle pack
			pack_id = 1;
		}
		else
		{
			// Adds one so a pack ID of 0 is shown as 1.
			pack_id = _puzzle_pack.getID() + 1;
		}
		
		_pack_number = new TextView(context);
		
		// Label is the localized pack word, a space, then the number.
		String number_string = context.getResources().
				getString(R.string.SCREEN_PACK_SELECT_PACK) + " " + Integer.toString(pack_id); 
		_pack_number.setText(number_string);
		_pack_number.setGravity(Gravity.CENTER);
		_pack_number.setTextColor(Color.BLACK);
		_pack_number.setTextColor( _pack_number.getTextColors().withAlpha(216) );
		_pack_number.setMinLines(1);
		_pack_number.setMaxLines(1);
		
		if(!this.isInEditMode())
		{					
			Typeface typeface = Globals.getFonts().avaria_bold;
			_pack_number.setTypeface(typeface);
			_pack_number.setShadowLayer(0.2f, 0, 0, Color.BLACK);
		}
		
		addView(_pack_number, layout_params);
	}
	
	
	private void scalePackNumber(float new_layout_scale)
	{
		final float pack_number_text_size = 0.0390625f; // 100px in 2560 base layout
		// 100 px at scale 2560; at 1280 it is 50 px.
		_pack_number.setTextSize( TypedValue.COMPLEX_UNIT_PX,
		    (int)(new_layout_scale * pack_number_text_size) );
	}
	
	
	private void addLevelButtons(Context context, OnClickListener level_select_button_on_click_listener)
	{
		_level_buttons = new LevelSelectButton[NUM_LEVEL_BUTTONS];
		
		
		// Each call fills slot i or leaves it null, so the array is complete before any scale
		// change reads it.
		for (int i_level_button = 0; i_level_button < NUM_LEVEL_BUTTONS; i_level_button++)
		{
			addLevelButton(context, i_level_button, level_select_button_on_click_listener);
		}
	}
	
	
	private void scaleLevelButtons(float new_layout_scale)
	{
		LevelSelectButton level_select_button;	
		for (int i_level_button = 0; i_level_button < NUM_LEVEL_BUTTONS; i_level_button++)
		{
			level_select_button = _level_buttons[i_level_button];
			if (level_select_button != null)
			{
				// forward the new scale to each existing button
				level_select_button.setLayoutScale(new_layout_scale);
			}
		}
	}
	
	
	private void addKey(Context context, OnClickListener on_click_listener)
	{
		// position and size are measured off the base layout in pixels,
		// and then converted to percentages, i.e. dividing these pixel sizes
		// by the base layout width (2560), e.g. 91/2560 = 0.035546875
		final float key_x = 0.035546876f, // position of key in image, 91px
		            key_y = 0.0078125f, // position of key in image, 20px
			        key_w = 0.1375f, // 352px
				    key_h = 0.12148438f;
		final LayoutParams layout_params =
				new LayoutParams(key_x, key_y, key_w, key_h);
		
		final Bitmap level_select_key_bitmap = Images.getBitmap(Images.Image.level_select_key);
		
		_key = new ImageView(context);
		_key.setImageBitmap(level_select_key_bitmap);
		// Only the key image receives clicks; the listener is passed in from the constructor.
		_key.setClickable(true);
		_key.setOnClickListener(on_click_listener);
		addView(_key, layout_params);
	}
	
	
	private void addKeyCount(Context context)
	{
		// same coordinates as addKey(...) above
		final float key_count_x = 0.035546876f, // position of key in image, 91px
		            key_count_y = 0.0078125f, // position of key in image, 20px
			        key_count_w = 0.1375f,
				    key_count_h = 0.12148438f;
		final LayoutParams layout_params =
				new LayoutParams(key_count_x, key_count_y, key_count_w, key_count_h);
		_key_count = new TextView(context);
		
		// Needs only the text view to exist, so it may run before the colour and font settings.
		setKeyCount();
		
		_key_count.setGravity(Gravity.CENTER);
		// Opaque orange-brown, with no alpha step, unlike the black labels.
		_key_count.setTextColor(Color.rgb(0xA6, 0x4C, 0x11));
		_key_count.setMinLines(1);
		_key_count.setMaxLines(1);
		
		if (!this.isInEditMode())
		{
			_key_count.setTypeface( Globals.getFonts().avaria_bold );
			_key_count.setShadowLayer(1.0f, 0, 0, Color.BLACK);
		}
			
		addView(_key_count, layout_params);
	}
	
	
	private void scaleKeyCount(float new_layout_scale)
	{
		final float key_count_text_size = 0.05859375f; // 150px in base layout image
		// 150 px at scale 2560; at 1280 it is 75 px.
		_key_count.setTextSize( TypedValue.COMPLEX_UNIT_PX,
				(int)(key_count_text_size * new_layout_scale) );
	}

	
	private void setKeyCount()
	{
		int number_of_keys;
		
		// When Globals is not initialized, as in a layout preview, a fixed count of 12 is shown
		// instead of reading the player database.
		if (Globals.isInitialized())
		{
			number_of_keys = 
					Globals.getPlayerRecordsDatabase().getNumKeys();
		}
		else
		{
			number_of_keys = 12;
		}
		
		_key_count.setText( Integer.toString(number_of_keys) );
	}
}
