/*
 * Builds the title screen as a FrameLayout of scaled image views and wooden buttons and positions
 * every child by hand on each layout pass. The two-argument constructor stores the click listeners
 * and creates the children once. onMeasure gives each ScaledLayout child a layout scale taken from
 * the measure spec before FrameLayout measures them. onLayout then places each child, with its top
 * edge set as a fraction of the parent height and its horizontal position often taken from the
 * play button's edges, so the play button must be placed first. update and the upgraded-to-full
 * listener hide or remove the upgrade button as the purchase state changes.
 */
package com.syletra.plunk.Screens.Title;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syletra.plunk.Dialogs.Dialogs;
import com.syletra.plunk.Utilities.Billing;
import com.syletra.plunk.Utilities.Globals;
import com.syletra.plunk.Utilities.Images;
import com.syletra.plunk.Utilities.ScaledLayout;
import com.syletra.plunk.Utilities.WoodenImageButton;
import com.syletra.plunk.library.common.R;

public class TitlePageLayout extends FrameLayout {

	/**
	 * Sizes shared by the level-select, rate and store buttons, in the units WoodenImageButton
	 * takes. Each shadow dimension is 0.0175 larger than the surface it sits behind, for example
	 * 0.189375 against 0.171875.
	 */
	private static final float
		BASE_LAYOUT_HEIGHT = 1600.0f,
		SMALL_BUTTON_SURFACE_LAYOUT_X_OFFSET = 0.00375f,
		SMALL_BUTTON_SURFACE_LAYOUT_Y_OFFSET = 0.00375f,
		SMALL_BUTTON_SURFACE_WIDTH = 0.171875f,
		SMALL_BUTTON_SHADOW_LAYOUT_WIDTH = 0.189375f,
		SMALL_BUTTON_SURFACE_HEIGHT = 0.171875f,
		SMALL_BUTTON_SHADOW_LAYOUT_HEIGHT = 0.189375f;
	
	/**
	 * Used as the Context for every child view and to show the thank-you dialog after an upgrade;
	 * it is null only when the one-argument constructor is used.
	 */
	private final TitleActivity _title_activity;
	/**
	 * Kept so that the add methods can attach them to their views during initialize; a null
	 * listener is passed straight through to setOnClickListener.
	 */
	private final View.OnClickListener
		_on_play_button_clicked_listener,
		_on_level_select_button_clicked_listener,
		_on_rate_button_clicked_listener,
		_on_store_button_clicked_listener,
		_on_upgrade_button_clicked_listener,
		_on_developer_logo_clicked_listener,
		_on_heyzap_checkin_clicked_listener,
		_on_more_games_clicked_listener;
	
	/**
	 * Each child field stays null until its add method runs.
	 */
	private ScaledLayout
		_background_view = null,
		_title_view = null;
	/**
	 * The upgrade button stays null if the player had already upgraded at construction, and it is
	 * set back to null once an upgrade completes.
	 */
	private WoodenImageButton
		_play_button_view = null,
		_level_select_button_view = null,
		_rate_button_view = null,
		_store_button_view = null,
		_upgrade_button_view = null;
	/**
	 * The check-in, more-games and unlocked views are created only when the release target asks
	 * for them, so their layout methods test for null first.
	 */
	private ScaledLayout
		_developer_logo_view = null,
		_heyzap_checkin_view = null,
		_more_games_view = null,
		_unlocked_view = null;

	/**
	 * This constructor adds no children and leaves the activity and every listener null. onMeasure
	 * tolerates this because setLayoutScaleForView skips null views, and onLayout places nothing.
	 */
	public TitlePageLayout(Context context) {
		super(context);
		
		_title_activity = null;
		_on_play_button_clicked_listener = null;
		_on_level_select_button_clicked_listener = null;
		_on_rate_button_clicked_listener = null;
		_on_store_button_clicked_listener = null;
		_on_upgrade_button_clicked_listener = null;
		_on_developer_logo_clicked_listener = null;
		_on_heyzap_checkin_clicked_listener = null;
		_on_more_games_clicked_listener = null;
	}

	/**
	 * The argument order fixes which listener goes to which view, so callers must pass them in
	 * exactly this order.
	 */
	public TitlePageLayout(TitleActivity title_activity, View.OnClickListener on_play_button_clicked_listener, View.OnClickListener on_level_select_button_clicked_listener, View.OnClickListener on_rate_button_clicked_listener, View.OnClickListener on_store_button_clicked_listener, View.OnClickListener on_upgrade_button_clicked_listener, View.OnClickListener on_developer_logo_clicked_listener, View.OnClickListener on_heyzap_checkin_clicked_listener, View.OnClickListener on_more_games_clicked_listener) {
		super(title_activity);
		
		_title_activity = title_activity;
		_on_play_button_clicked_listener = on_play_button_clicked_listener;
		_on_level_select_button_clicked_listener = on_level_select_button_clicked_listener;
		_on_rate_button_clicked_listener = on_rate_button_clicked_listener;
		_on_store_button_clicked_listener = on_store_button_clicked_listener;
		_on_upgrade_button_clicked_listener = on_upgrade_button_clicked_listener;
		_on_developer_logo_clicked_listener = on_developer_logo_clicked_listener;
		_on_heyzap_checkin_clicked_listener = on_heyzap_checkin_clicked_listener;
		_on_more_games_clicked_listener = on_more_games_clicked_listener;
		
		// Must run after every listener field is assigned, because each add method reads its
		// listener while building its view.
		initialize();
	}

    @Override
    protected void onMeasure(int width_measure_spec, int height_measure_spec) {
		// The background takes its scale from the width spec; every other child takes its scale
		// from the height spec, so their sizes follow the screen height.
		setLayoutScaleForView(_background_view, width_measure_spec);
		setLayoutScaleForView(_title_view, height_measure_spec);
		setLayoutScaleForView(_play_button_view, height_measure_spec);
		setLayoutScaleForView(_level_select_button_view, height_measure_spec);
		setLayoutScaleForView(_rate_button_view, height_measure_spec);
		setLayoutScaleForView(_store_button_view, height_measure_spec);
		setLayoutScaleForView(_upgrade_button_view, height_measure_spec);
		setLayoutScaleForView(_developer_logo_view, height_measure_spec);
		setLayoutScaleForView(_heyzap_checkin_view, height_measure_spec);
		setLayoutScaleForView(_more_games_view, height_measure_spec);
		setLayoutScaleForView(_unlocked_view, height_measure_spec);
		
		// Runs after the scales are set so that FrameLayout measures the children at their new
		// scale; getWidth and getHeight in onLayout depend on that measurement.
		super.onMeasure(width_measure_spec, height_measure_spec);
    }
    
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The one-argument constructor adds no children, so there is nothing to place.
		if (_title_view == null) {
			return;
		}
		
		// The play button is placed before the store, upgrade, developer logo, check-in and
		// more-games views, because their positions read its getLeft or getRight from this pass.
		layoutTitle(left, top, right, bottom);
		layoutPlayButton(left, top, right, bottom);
		layoutLevelSelectButton(left, top, right, bottom);
		layoutRateButton(left, top, right, bottom);
		layoutStoreButton(left, top, right, bottom);
		layoutUpgradeButton(left, top, right, bottom);
		layoutDeveloperLogo(left, top, right, bottom);
		layoutHeyzapCheckin(left, top, right, bottom);
		layoutMoreGames(left, top, right, bottom);
		layoutUnlocked(left, top, right, bottom);
	}
	
	/**
	 * Shows the button only when the player has not upgraded and virtual currency is disabled.
	 * INVISIBLE hides it but keeps its space in the layout; a null field (already upgraded) is
	 * skipped.
	 */
	public void update() {
		if (_upgrade_button_view != null) {
			int visibility = !Globals.getPlayerRecordsDatabase().getUpgradedToFull() && !Globals.getReleaseTarget().virtual_currency.isEnabled() ? View.VISIBLE : View.INVISIBLE;
			_upgrade_button_view.setVisibility(visibility);
		}
	}
	
	/**
	 * Children are added in drawing order, so the background goes first and is drawn beneath
	 * everything else.
	 */
	private void initialize() {
		addBackground();
		addTitle();
		addPlayButton();
		addLevelSelectButton();
		addRateButton();
		addStoreButton();
		addUpgradeButton();
		addDeveloperLogo();
		// The check-in view is added only for the HeyZap check-in target. More-games and unlocked
		// are added together under one condition, so both are present or both are null.
		if(Globals.getReleaseTarget().check_in.isHeyZap()) {
			addHeyzapCheckin();
		}
		if (Globals.getReleaseTarget().hasMoreGames()) {
			addMoreGames();
			addUnlocked();
		}
		// Registered after the upgrade button exists, so the listener can remove it when a
		// purchase finishes.
		Globals.getBilling().setUpgradedToFullListener(new UpgradedToFullListener());
	}
	
	private void addBackground() {
		ImageView background_image_view;
		FrameLayout.LayoutParams layout_params;
		ScaledLayout.LayoutParams image_layout_params;
		
		background_image_view = new ImageView(_title_activity);
		layout_params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Spans the full ScaledLayout from (0, 0) to (1, 1) so the texture covers the whole
		// background.
		image_layout_params = new ScaledLayout.LayoutParams(0.0f, 0.0f, 1.0f, 1.0f);
		
		// Takes the bitmap from Images when Globals is initialized and falls back to the bundled
		// drawable resource otherwise.
		if (Globals.isInitialized()) {
			Bitmap background_bitmap = Images.getBitmap(Images.Image.background_wood_texture);
			background_image_view.setImageBitmap(background_bitmap);
		} else {
			background_image_view.setImageResource(R.drawable.sd_background_wood_texture);
		}
		
		// CENTER_CROP fills the view and keeps the texture's aspect ratio, trimming whatever
		// overflows.
		background_image_view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		_background_view = new ScaledLayout(_title_activity);
		_background_view.addView(background_image_view, image_layout_params);
		
		addView(_background_view, layout_params);
	}
	
	private void addTitle() {
		_title_view = new ScaledLayout(_title_activity);
		FrameLayout.LayoutParams title_view_layout_params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ScaledLayout.LayoutParams title_view_image_layout_params = new ScaledLayout.LayoutParams(0.0f, 0.0f, 1.169375f, 0.403750f);
		
		ImageView title_view_image = new ImageView(_title_activity);
		// Unlike the background, there is no fallback resource here, so the title image stays
		// empty when Globals is not initialized.
		if(Globals.isInitialized()) {
			Bitmap title_bitmap = Images.getBitmap(Images.Image.title_title);
			title_view_image.setImageBitmap(title_bitmap);
		}
		_title_view.addView(title_view_image, title_view_image_layout_params);
		
		addView(_title_view, title_view_layout_params);
	}
	
	private void layoutTitle(int parent_left, int parent_top, int parent_right, int parent_bottom) {
		float parent_height = parent_bottom - parent_top;
		// Centers the title horizontally as (left + right - width) / 2; with left 0, right 1000
		// and width 800 this gives 100. The top is 0.09375 of the height, so a 1600-pixel-high
		// layout puts it at 150.
		int 
		left = (int) ((parent_left + parent_right - _title_view.getWidth()) / 2.0f),
		top = (int) (0.093750f * parent_height),
		right = left + _title_view.getWidth(),
		bottom = top + _title_view.getHeight();
		
		_title_view.layout(left, top, right, bottom);
	}
	
	private void addPlayButton() {
		// Surface of 0.56375 by 0.171875 with a shadow of 0.58125 by 0.189375, the same 0.0175
		// margin the small buttons use.
		_play_button_view = new WoodenImageButton(_title_activity, Images.Image.title_play_button, Images.Image.title_play_button_shadow, 0.563750f, 0.171875f, SMALL_BUTTON_SURFACE_LAYOUT_X_OFFSET, SMALL_BUTTON_SURFACE_LAYOUT_Y_OFFSET, 0.581250f, 0.189375f);
		FrameLayout.LayoutParams layout_params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		_play_button_view.setOnClickListener(_on_play_button_clicked_listener);
		
		addView(_play_button_view, layout_params);
	}

	private void layoutPlayButton(int parent_left, int parent_top, int parent_right, int parent_bottom) {
		float parent_height = parent_bottom - parent_top;
		// Centered horizontally with its top at 0.545 of the height, 872 on a 1600-pixel-high
		// layout. The other views anchor to the edges placed here.
		int 
		left = (int) ((parent_left + parent_right - _play_button_view.getWidth()) / 2.0f),
		top = (int) (0.545000f * parent_height),
		right = left + _play_button_view.getWidth(),
		bottom = top + _play_button_view.getHeight();
		
		_play_button_view.layout(left, top, right, bottom);
	}
	
	private void addLevelSelectButton() {
		_level_select_button_view = new WoodenImageButton(_title_activity, Images.Image.title_level_select_button, Images.Image.title_small_button_shadow, SMALL_BUTTON_SURFACE_WIDTH, SMALL_BUTTON_SURFACE_HEIGHT, SMALL_BUTTON_SURFACE_LAYOUT_X_OFFSET, SMALL_BUTTON_SURFACE_LAYOUT_Y_OFFSET, SMALL_BUTTON_SHADOW_LAYOUT_WIDTH, SMALL_BUTTON_SHADOW_LAYOUT_HEIGHT);
		FrameLayout.LayoutParams layout_params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		_level_select_button_view.setOnClickListener(_on_level_select_button_clicked_listener);
		
		addView(_level_select_button_view, layout_params);
	}
	
	private void layoutLevelSelectButton(int parent_left, int parent_top, int parent_right, int parent_bottom) {
		float parent_height = parent_bottom - parent_top;
		// Because this uses the play button's width, the result equals the play button's left
		// edge, so level select lines up on the left under play. Rate is centered and store lines
		// up on the right, all in the 0.75125 row.
		int 
		left = (int) ((parent_left + parent_right - _play_button_view.getWidth()) / 2.0f),
		top = (int) (0.751250f * parent_height),
		right = left + _level_select_button_view.getWidth(),
		bottom = top + _level_select_button_view.getHeight();
		
		_level_select_button_view.layout(left, top, right, bottom);
	}
	
	private void addRateButton() {
		_rate_button_view = new WoodenImageButton(_title_activity, Images.Image.title_rate_button, Images.Image.title_small_button_shadow, SMALL_BUTTON_SURFACE_WIDTH, SMALL_BUTTON_SURFACE_HEIGHT, SMALL_BUTTON_SURFACE_LAYOUT_X_OFFSET, SMALL_BUTTON_SURFACE_LAYOUT_Y_OFFSET, SMALL_BUTTON_SHADOW_LAYOUT_WIDTH, SMALL_BUTTON_SHADOW_LAYOUT_HEIGHT);
		FrameLayout.LayoutParams layout_params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		_rate_button_view.setOnClickListener(_on_rate_button_clicked_listener);
		
		addView(_rate_button_view, layout_params);
	}
	
	private void layoutRateButton(int parent_left, int parent_top, int parent_right, int parent_bottom) {
		float parent_height = parent_bottom - parent_top;
		// Centered on its own width in the same row as level select and store; on a
		// 1600-pixel-high layout the row top is 1202.
		int 
		left = (int) ((parent_left + parent_right - _rate_button_view.getWidth()) / 2.0f),
		top = (int) (0.751250f * parent_height),
		right = left + _rate_button_view.getWidth(),
		bottom = top + _rate_button_view.getHeight();
		
		_rate_button_view.layout(left, top, right, bottom);
	}
	
	private void addStoreButton() {
		_store_button_view = new WoodenImageButton(_title_activity, Images.Image.title_store_button, Images.Image.title_small_button_shadow, SMALL_BUTTON_SURFACE_WIDTH, SMALL_BUTTON_SURFACE_HEIGHT, SMALL_BUTTON_SURFACE_LAYOUT_X_OFFSET, SMALL_BUTTON_SURFACE_LAYOUT_Y_OFFSET, SMALL_BUTTON_SHADOW_LAYOUT_WIDTH, SMALL_BUTTON_SHADOW_LAYOUT_HEIGHT);
		FrameLayout.LayoutParams layout_params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		_store_button_view.setOnClickListener(_on_store_button_clicked_listener);
		
		addView(_store_button_view, layout_params);
	}
	
	private void layoutStoreButton(int parent_left, int parent_top, int parent_right, int parent_bottom) {
		float parent_height = parent_bottom - parent_top;
		// Sets the right edge equal to the play button's right edge, so store lines up with the
		// right end of play.
		int 
		left = _play_button_view.getRight() - _store_button_view.getWidth(),
		top = (int) (0.751250f * parent_height),
		right = left + _store_button_view.getWidth(),
		bottom = top + _store_button_view.getHeight();
		
		_store_button_view.layout(left, top, right, bottom);
	}
	
	private void addUpgradeButton() {
		// Read only once, at construction. If the player has already upgraded, the button is never
		// created, and update and layoutUpgradeButton skip it.
		boolean upgraded = Globals.getPlayerRecordsDatabase().getUpgradedToFull();
		
		// Square button, 0.375 on each side, with a 0.3925 square shadow.
		final float UPGRADE_BUTTON_SIZE = 0.375f;
		if (!upgraded) {
			_upgrade_button_view = new WoodenImageButton(_title_activity, Images.Image.title_upgrade_button, Images.Image.title_upgrade_button_shadow, UPGRADE_BUTTON_SIZE, UPGRADE_BUTTON_SIZE, SMALL_BUTTON_SURFACE_LAYOUT_X_OFFSET, SMALL_BUTTON_SURFACE_LAYOUT_Y_OFFSET, 0.3925f, 0.3925f);
			FrameLayout.LayoutParams layout_params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			_upgrade_button_view.setOnClickListener(_on_upgrade_button_clicked_listener);
			
			addView(_upgrade_button_view, layout_params);
		}
	}
	
	private void layoutUpgradeButton(int parent_left, int parent_top, int parent_right, int parent_bottom) {
		if (_upgrade_button_view != null) {
			float parent_height = parent_bottom - parent_top;
			// Centered in the gap between the play button's right edge and the parent's right
			// edge. With play right 800, parent right 1000 and width 100, left = (800 + 1000 -
			// 100) / 2 = 850.
			int 
			left = (int) ((_play_button_view.getRight() + parent_right - _upgrade_button_view.getWidth()) / 2.0f),
			top = (int) (0.548750f * parent_height),
			right = left + _upgrade_button_view.getWidth(),
			bottom = top + _upgrade_button_view.getHeight();
			
			_upgrade_button_view.layout(left, top, right, bottom);
		}
	}
	
	private void addDeveloperLogo() {
		ImageView developer_logo_image_view;
		FrameLayout.LayoutParams layout_params;
		ScaledLayout.LayoutParams image_layout_params;
		
		developer_logo_image_view = new ImageView(_title_activity);
		layout_params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The same image size as the more-games view, so the two sit as a matching pair on either
		// side of play.
		image_layout_params = new ScaledLayout.LayoutParams(0.0f, 0.0f, 0.256250f, 0.186250f);
		
		if (Globals.isInitialized()) {
			Bitmap developer_logo_bitmap = Images.getBitmap(Images.Image.title_omg_brews_games);
			developer_logo_image_view.setImageBitmap(developer_logo_bitmap);
		} else {
			developer_logo_image_view.setImageResource(R.drawable.sd_title_omg_brews_games);
		}
		
		_developer_logo_view = new ScaledLayout(_title_activity);
		_developer_logo_view.addView(developer_logo_image_view, image_layout_params);
		_developer_logo_view.setOnClickListener(_on_developer_logo_clicked_listener);
		
		addView(_developer_logo_view, layout_params);
	}
	
	private void layoutDeveloperLogo(int parent_left, int parent_top, int parent_right, int parent_bottom) {
		float parent_height = parent_bottom - parent_top;
		// Centered in the gap between the parent's left edge and the play button's left edge. With
		// parent left 0, play left 200 and width 100, left = (200 + 0 - 100) / 2 = 50.
		int 
		left = (int) ((_play_button_view.getLeft() + parent_left - _developer_logo_view.getWidth()) / 2.0f),
		top = (int) (0.763125f * parent_height),
		right = left + _developer_logo_view.getWidth(),
		bottom = top + _developer_logo_view.getHeight();
		
		_developer_logo_view.layout(left, top, right, bottom);
	}
	
	private void addHeyzapCheckin() {
		ImageView heyzap_checkin_image_view;
		FrameLayout.LayoutParams layout_params;
		ScaledLayout.LayoutParams image_layout_params;
		
		heyzap_checkin_image_view = new ImageView(_title_activity);
		layout_params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		image_layout_params = new ScaledLayout.LayoutParams(0.0f, 0.0f, 0.343750f, 0.151875f);
		
		// Always uses the bundled drawable, whether or not Globals is initialized.
		heyzap_checkin_image_view.setImageResource(R.drawable.heyzap_checkin_button);
		
		_heyzap_checkin_view = new ScaledLayout(_title_activity);
		_heyzap_checkin_view.addView(heyzap_checkin_image_view, image_layout_params);
		_heyzap_checkin_view.setOnClickListener(_on_heyzap_checkin_clicked_listener);
		
		addView(_heyzap_checkin_view, layout_params);
	}
	
	private void layoutHeyzapCheckin(int parent_left, int parent_top, int parent_right, int parent_bottom) {
		if (_heyzap_checkin_view != null) {
			float parent_height = parent_bottom - parent_top;
			// Uses the same left-hand column as the developer logo but higher, with its top at
			// 0.55625 of the height, roughly level with the play button.
			int 
			left = (int) ((_play_button_view.getLeft() + parent_left - _heyzap_checkin_view.getWidth()) / 2.0f),
			top = (int) (0.556250f * parent_height),
			right = left + _heyzap_checkin_view.getWidth(),
			bottom = top + _heyzap_checkin_view.getHeight();
			
			_heyzap_checkin_view.layout(left, top, right, bottom);
		}
	}
	
	private void addMoreGames() {
		ImageView more_games_image_view;
		FrameLayout.LayoutParams layout_params;
		ScaledLayout.LayoutParams image_layout_params;
		
		more_games_image_view = new ImageView(_title_activity);
		layout_params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		image_layout_params = new ScaledLayout.LayoutParams(0.0f, 0.0f, 0.256250f, 0.186250f);
		
		if (Globals.isInitialized()) {
			Bitmap more_games_bitmap = Images.getBitmap(Images.Image.title_more_games);
			more_games_image_view.setImageBitmap(more_games_bitmap);
		} else {
			more_games_image_view.setImageResource(R.drawable.sd_title_more_games);
		}
		
		_more_games_view = new ScaledLayout(_title_activity);
		_more_games_view.addView(more_games_image_view, image_layout_params);
		_more_games_view.setOnClickListener(_on_more_games_clicked_listener);
		
		addView(_more_games_view, layout_params);
	}
	
	private void layoutMoreGames(int parent_left, int parent_top, int parent_right, int parent_bottom) {
		if (_more_games_view != null) {
			float parent_height = parent_bottom - parent_top;
			// Mirrors the developer logo on the right, centered between play's right edge and the
			// parent's right edge in the same 0.763125 row.
			int 
			left = (int) ((_play_button_view.getRight() + parent_right - _more_games_view.getWidth()) / 2.0f),
			top = (int) (0.763125f * parent_height),
			right = left + _more_games_view.getWidth(),
			bottom = top + _more_games_view.getHeight();
			
			_more_games_view.layout(left, top, right, bottom);
		}
	}
	
	private void addUnlocked() {
		_unlocked_view = new ScaledLayout(_title_activity);
		FrameLayout.LayoutParams unlocked_view_layout_params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ScaledLayout.LayoutParams unlocked_view_image_layout_params = new ScaledLayout.LayoutParams(0.0f, 0.0f, 0.648125f, 0.323125f);
		
		ImageView unlocked_view_image = new ImageView(_title_activity);
		// Like the title, this image gets no fallback resource and stays empty when Globals is not
		// initialized.
		if(Globals.isInitialized()) {
			Bitmap unlocked_bitmap = Images.getBitmap(Images.Image.title_unlocked);
			unlocked_view_image.setImageBitmap(unlocked_bitmap);
		}
		_unlocked_view.addView(unlocked_view_image, unlocked_view_image_layout_params);
		
		addView(_unlocked_view, unlocked_view_layout_params);
	}
	
	private void layoutUnlocked(int parent_left, int parent_top, int parent_right, int parent_bottom) {
		if (_unlocked_view != null) {
			float parent_height = parent_bottom - parent_top;
			// The left edge is the horizontal midpoint itself, not centered on the view's width,
			// so the view extends right from the middle. Its top at 0.008125 of the height is 13
			// pixels on a 1600-pixel-high layout.
			int 
			left = (int) ((parent_left + parent_right) / 2.0f),
			top = (int) (0.008125f * parent_height),
			right = left + _unlocked_view.getWidth(),
			bottom = top + _unlocked_view.getHeight();
			
			_unlocked_view.layout(left, top, right, bottom);
		}
	}
	
	/**
	 * Passes only the size part of the spec, whatever its mode, and skips views that were never
	 * created.
	 */
	private void setLayoutScaleForView(ScaledLayout view, int dimension_measure_spec) {
		if (view != null) {
			view.setLayoutScale(MeasureSpec.getSize(dimension_measure_spec));
		}
	}
	
	/**
	 * An inner class, so it reaches the outer layout's fields and removeView directly.
	 */
	class UpgradedToFullListener implements Billing.OnUpgradedToFullListener {

		@Override
		public void onUpgradedToFull() {
			// The null check and the reset below make this act once: the button is removed and the
			// dialog is shown only on the first call. After that, update and layoutUpgradeButton
			// skip the button.
			if (_upgrade_button_view != null) {
				removeView(_upgrade_button_view);
				_title_activity.showDialog(Dialogs.ID_THANK_YOU_FOR_UPGRADING);
				_upgrade_button_view = null;
			}
		}
		
	}
}
