/*
 * Builds a store screen as a FrameLayout holding a full-screen background, a title, two
 * side-by-side base panels, wooden image buttons and text labels, all sized from the available
 * width. Construction adds the children in a fixed order, then decides which of the upgrade, coins
 * and thank-you widgets show; update() repeats that decision and refreshes the key and coin counts
 * from Globals. Each measure pass derives a horizontal shrink factor from the aspect ratio, gives
 * the shrunk width to the panels and buttons, and re-measures the text views at exact fractions of
 * it. The layout pass that follows lets FrameLayout place everything, then moves every child but
 * the background into a centred band that is the factor times the full width.
 */
package com.syletra.plunk.Screens.Store;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syletra.plunk.Utilities.Globals;
import com.syletra.plunk.Utilities.Images;
import com.syletra.plunk.Utilities.ScaledLayout;
import com.syletra.plunk.Utilities.WoodenImageButton;
import com.syletra.plunk.library.common.R;

/**
 * Click handling is supplied by the caller through the five listeners; this class builds, sizes
 * and shows or hides the views, and reads the upgrade flag, key count and coin count from Globals.
 */
public class StoreLayout extends FrameLayout
{
    /**
     * Written by onMeasure and read by onLayout, so a layout pass uses the factor from the latest
     * measure pass; being static, one value is shared by every instance. 1.0 means no narrowing.
     */
    private static float SCALE_FACTOR = 1.0f;
    /**
     * Divisor for offsets written as n * parent_width / BASE_LAYOUT_WIDTH: such an offset is n
     * pixels when the band is 2560 wide and scales linearly otherwise, e.g. 20 becomes 12.5 in a
     * 1600-wide band.
     */
    private final static float BASE_LAYOUT_WIDTH = 2560.0f;

    /**
     * Context for every child view the add methods create; null under the plain Context
     * constructor.
     */
    private final StoreActivity                 _store_activity;

    /**
     * The background keeps the full measured width and onLayout does not move it, unlike the other
     * ScaledLayout fields, which are narrowed and re-placed.
     */
    private ScaledLayout _background_view                      = null;
    private ScaledLayout _title_view                            = null;
    private ScaledLayout _upgrade_base_view                     = null;
    private ScaledLayout _keys_base_view                        = null;
    /**
     * The earn-coins and upgrade buttons share one position over the upgrade panel; after
     * updateVisibilities at most one of them is visible.
     */
    private WoodenImageButton _earn_coins_button_view          = null;
    private WoodenImageButton _upgrade_button_view             = null;
    private WoodenImageButton _one_key_button_view             = null;
    private WoodenImageButton _ten_keys_button_view            = null;
    private WoodenImageButton _thirty_keys_button_view         = null;
    /**
     * The upgrade description and plunk, the coins description and coin count, and the thank-you
     * text all overlap on the upgrade panel; visibility picks which group shows.
     */
    private TextView _upgrade_description_view           = null;
    private TextView _upgrade_plunk_view   = null;
    private TextView _coins_description_view            = null;
    private TextView _number_of_coins_view              = null;
    private TextView _thank_you_for_upgrading_view      = null;
    private TextView _keys_description_view             = null;
    private TextView _keys_available_view               = null;
    private TextView _one_key_price_view                = null;
    private TextView _ten_keys_price_view               = null;
    private TextView _thirty_keys_price_view            = null;

    /**
     * Attached once, in the add methods; since they are final, changing a handler means building a
     * new layout.
     */
    private final View.OnClickListener _on_earn_coins_button_clicked_listener;
    private final View.OnClickListener _on_upgrade_button_clicked_listener;
    private final View.OnClickListener _on_one_key_button_clicked_listener;
    private final View.OnClickListener _on_ten_keys_button_clicked_listener;
    private final View.OnClickListener _on_thirty_keys_button_clicked_listener;

    /**
     * Re-reads the release target, upgrade flag, key count and coin count and applies them to
     * visibility and text; it makes no explicit layout call of its own.
     */
    public void update()
    {
        updateVisibilities();
        updateKeyCount();
        updateCoinCount();
    }

    public StoreLayout(Context context)
    {
        super(context);

        // Java requires each final field to be assigned in every constructor, so this one sets
        // them all to null; initialize() is not called, so no child views exist and all view
        // fields stay null.
        _store_activity                     = null;

        _on_earn_coins_button_clicked_listener          = null;
        _on_upgrade_button_clicked_listener             = null;
        _on_one_key_button_clicked_listener             = null;
        _on_ten_keys_button_clicked_listener            = null;
        _on_thirty_keys_button_clicked_listener         = null;

        // With assertions enabled this throws AssertionError; with them disabled construction
        // finishes with an empty layout.
        assert(false);
    }

    public StoreLayout(StoreActivity store_activity,
                       View.OnClickListener          on_earn_coins_button_clicked_listener,
                       View.OnClickListener          on_upgrade_button_clicked_listener,
                       View.OnClickListener          on_one_key_button_clicked_listener,
                       View.OnClickListener          on_ten_keys_button_clicked_listener,
                       View.OnClickListener          on_thirty_keys_button_clicked_listener)
    {
        super(store_activity);

        // The listeners are stored before initialize() because the add methods pass these fields
        // to setOnClickListener; calling initialize() first would attach null listeners.
        _store_activity                     = store_activity;

        _on_earn_coins_button_clicked_listener          = on_earn_coins_button_clicked_listener;
        _on_upgrade_button_clicked_listener             = on_upgrade_button_clicked_listener;
        _on_one_key_button_clicked_listener             = on_one_key_button_clicked_listener;
        _on_ten_keys_button_clicked_listener            = on_ten_keys_button_clicked_listener;
        _on_thirty_keys_button_clicked_listener         = on_thirty_keys_button_clicked_listener;

        initialize();
    }

    /**
     * Measures in two phases: the scaled panels and buttons get their scale before FrameLayout
     * measures them, and the text views are measured again afterwards at sizes derived from the
     * narrowed width.
     */
    @Override
    protected void onMeasure(int width_measure_spec, int height_measure_spec)
    {
        int height = MeasureSpec.getSize(height_measure_spec);
        int width = MeasureSpec.getSize(width_measure_spec);
        // A zero width gives Infinity or NaN here; neither compares below the ideal ratio, so the
        // factor falls back to 1.0.
        float aspect_ratio = ((float)height) / ((float)width);
        // Screens wider than the reference layout shrink the content horizontally
        float ideal_aspect_ratio = 0.66679686f;
        // Narrowing happens only for screens wider than the reference; a taller screen uses the
        // full width.
        if(aspect_ratio < ideal_aspect_ratio)
        {
            // Example: a 2400x1080 spec gives 0.45, and 0.45 / 0.66679686 is about 0.6749; a
            // 1600x1200 spec gives 0.75, which is not below, so the factor stays 1.0.
            SCALE_FACTOR = aspect_ratio / ideal_aspect_ratio;
        }
        else
        {
            SCALE_FACTOR = 1.0f;
        }
        // The original mode is kept so EXACTLY or AT_MOST carries over; with a width of 2400 and a
        // factor of 0.6749 the scaled width is (int) 1619.76 = 1619.
        int scaled_width = (int) (MeasureSpec.getSize(width_measure_spec) * SCALE_FACTOR);
        int mode = MeasureSpec.getMode(width_measure_spec);
        int scaled_width_measure_spec = MeasureSpec.makeMeasureSpec(scaled_width, mode);

        // The background takes the unscaled spec so it spans the whole view, while everything else
        // uses the narrowed width.
        setLayoutScaleForView(_background_view, width_measure_spec);
        setLayoutScaleForView(_title_view, scaled_width_measure_spec);
        setLayoutScaleForView(_upgrade_base_view, scaled_width_measure_spec);
        setLayoutScaleForView(_keys_base_view, scaled_width_measure_spec);
        // The WoodenImageButton fields are passed where a ScaledLayout is expected, so the buttons
        // get the same scale call as the panels.
        setLayoutScaleForView(_earn_coins_button_view, scaled_width_measure_spec);
        setLayoutScaleForView(_upgrade_button_view, scaled_width_measure_spec);
        setLayoutScaleForView(_one_key_button_view, scaled_width_measure_spec);
        setLayoutScaleForView(_ten_keys_button_view, scaled_width_measure_spec);
        setLayoutScaleForView(_thirty_keys_button_view, scaled_width_measure_spec);

        // The scales are set before this call so that FrameLayout measures the ScaledLayout
        // children with the new value.
        super.onMeasure(width_measure_spec, height_measure_spec);

        // The text views are re-measured after super.onMeasure with EXACTLY specs; done before it,
        // FrameLayout's WRAP_CONTENT measurement would replace these sizes. Font sizes are
        // fractions of the scaled width: 1619 px at 0.033203125 gives about 53.8 px.
        scaleUpgradeDescription(MeasureSpec.getSize(scaled_width_measure_spec));
        scaleUpgradePlunk(MeasureSpec.getSize(scaled_width_measure_spec));
        scaleCoinsDescription(MeasureSpec.getSize(scaled_width_measure_spec));
        scaleNumberOfCoins(MeasureSpec.getSize(scaled_width_measure_spec));
        scaleThankYouForUpgrading(MeasureSpec.getSize(scaled_width_measure_spec));
        scaleKeysDescription(MeasureSpec.getSize(scaled_width_measure_spec));
        scaleKeysAvailable(MeasureSpec.getSize(scaled_width_measure_spec));
        scaleOneKeyPrice(MeasureSpec.getSize(scaled_width_measure_spec));
        scaleTenKeysPrice(MeasureSpec.getSize(scaled_width_measure_spec));
        scaleThirtyKeysPrice(MeasureSpec.getSize(scaled_width_measure_spec));
    }

    /**
     * Places children in two steps: FrameLayout's own placement, then explicit positions inside
     * the narrowed band for every child except the background.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        // super runs first so the background keeps FrameLayout's MATCH_PARENT placement; the calls
        // below then override the positions of the other children.
        super.onLayout(changed, left, top, right, bottom);

        int width = right - left;

        // The same margin is trimmed from both sides to centre the band. Example: left 0, right
        // 2400 and factor 0.6749 give a margin of 0.3251 * 2400 / 2, about 390.1, so the band runs
        // from 390 to 2009. Top and bottom are passed through unscaled.
        int scaled_left = (int) (left + (1.0f - SCALE_FACTOR)*width / 2.0f);
        int scaled_right = (int) (right - (1.0f - SCALE_FACTOR)*width / 2.0f);
        Log.d("cms", "original left/right: " + left + "," + right + ", scaled left/right: " + scaled_left + "," + scaled_right);

        // The two panels are placed before the buttons and labels, because those read the panels'
        // getLeft(), getRight() and getTop(); placed later, they would anchor to the positions
        // from super.onLayout.
        layoutTitle(scaled_left, top, scaled_right, bottom);
        layoutUpgradeBase(scaled_left, top, scaled_right, bottom);
        layoutKeysBase(scaled_left, top, scaled_right, bottom);
        layoutEarnCoinsButton(scaled_left, top, scaled_right, bottom);
        layoutUpgradeButton(scaled_left, top, scaled_right, bottom);
        layoutOneKeyButton(scaled_left, top, scaled_right, bottom);
        layoutTenKeysButton(scaled_left, top, scaled_right, bottom);
        layoutThirtyKeysButton(scaled_left, top, scaled_right, bottom);
        layoutUpgradeDescription(scaled_left, top, scaled_right, bottom);
        layoutUpgradePlunk(scaled_left, top, scaled_right, bottom);
        layoutCoinsDescription(scaled_left, top, scaled_right, bottom);
        layoutNumberOfCoins(scaled_left, top, scaled_right, bottom);
        layoutThankYouForUpgrading(scaled_left, top, scaled_right, bottom);
        layoutKeysDescription(scaled_left, top, scaled_right, bottom);
        layoutKeysAvailable(scaled_left, top, scaled_right, bottom);
        layoutOneKeyPrice(scaled_left, top, scaled_right, bottom);
        layoutTenKeysPrice(scaled_left, top, scaled_right, bottom);
        layoutThirtyKeysPrice(scaled_left, top, scaled_right, bottom);
    }

    /**
     * The order of addView calls sets drawing order: the background goes first and sits at the
     * back, the panels above it, and the buttons and labels on top.
     */
    private void initialize()
    {
        addBackground();
        addTitle();
        addUpgradeBase();
        addKeysBase();
        addEarnCoinsButton();
        addUpgradeButton();
        addOneKeyButton();
        addTenKeysButton();
        addThirtyKeysButton();
        addUpgradeDescription();
        addUpgradePlunk();
        addCoinsDescription();
        addNumberOfCoins();
        addThankYouForUpgrading();
        addKeysDescription();
        addKeysAvailable();
        addOneKeyPrice();
        addTenKeysPrice();
        addThirtyKeysPrice();
        // Runs last because it dereferences views created by every add step; called earlier it
        // would hit null fields. It also replaces the visibility that addUpgradeButton set.
        updateVisibilities();
    }

    private void addBackground()
    {
        // Every child here is created with the activity as its context, so this requires the
        // activity constructor.
        final ImageView background_image_view = new ImageView(_store_activity);
        final FrameLayout.LayoutParams layout_params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        final ScaledLayout.LayoutParams image_layout_params = new ScaledLayout.LayoutParams(0, 0, 1.0f, 1.0f);

        // Without initialized Globals the bitmap cache is skipped and a packaged drawable is shown
        // instead; the title and the panels have no such fallback and stay empty in that case.
        if(Globals.isInitialized())
        {
            final Bitmap background_bitmap = Images.getBitmap(Images.Image.background_wood_texture);
            background_image_view.setImageBitmap(background_bitmap);
        }
        else
        {
            background_image_view.setImageResource(R.drawable.sd_background_wood_texture);
        }
        // CENTER_CROP fills the view while keeping the texture's aspect ratio, cropping the
        // overflow rather than stretching.
        background_image_view.setScaleType(ImageView.ScaleType.CENTER_CROP);

        _background_view = new ScaledLayout(_store_activity);
        _background_view.addView(background_image_view, image_layout_params);
        // MATCH_PARENT sizes the wrapper to the whole layout; since onLayout never repositions it,
        // it also ignores the narrowed band.
        addView(_background_view, layout_params);
    }

    private void addTitle()
    {
        _title_view = new ScaledLayout(_store_activity);
        final FrameLayout.LayoutParams title_view_layout_params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        final ScaledLayout.LayoutParams title_view_image_layout_params = new ScaledLayout.LayoutParams(0, 0, 0.5144531f, 0.0734375f);
        final ImageView title_view_image = new ImageView(_store_activity);
        if(Globals.isInitialized())
        {
            final Bitmap title_bitmap = Images.getBitmap(Images.Image.store_title);
            title_view_image.setImageBitmap(title_bitmap);
        }
        _title_view.addView(title_view_image, title_view_image_layout_params);
        addView(_title_view, title_view_layout_params);
    }

    /**
     * Positions use the band's width, not the parent's height, so vertical placement grows with
     * width; top ignores parent_top.
     */
    private void layoutTitle(int parent_left, int parent_top, int parent_right, int parent_bottom)
    {
        final float parent_width = parent_right - parent_left;
        // Centres horizontally in the band: with a band from 390 to 2009 and a title 833 px wide,
        // left = (2399 - 833) / 2 = 783.
        final int left = (int) (((float)(parent_left + parent_right) - _title_view.getWidth()) / 2);
        final int top  = (int) (0.021484375f * parent_width);
        final int right = left + _title_view.getWidth();
        final int bottom = top + _title_view.getHeight();

        _title_view.layout(left, top, right, bottom);
    }

    private void addUpgradeBase()
    {
        _upgrade_base_view = new ScaledLayout(_store_activity);

        final FrameLayout.LayoutParams upgrade_base_view_layout_params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        final ScaledLayout.LayoutParams upgrade_base_view_image_layout_params = new ScaledLayout.LayoutParams(0, 0, 0.47382814f, 0.53398436f);
        final ImageView upgrade_base_view_image = new ImageView(_store_activity);
        if(Globals.isInitialized())
        {
            final Bitmap upgrade_base_bitmap = Images.getBitmap(Images.Image.store_base);
            upgrade_base_view_image.setImageBitmap(upgrade_base_bitmap);
        }
        _upgrade_base_view.addView(upgrade_base_view_image, upgrade_base_view_image_layout_params);
        addView(_upgrade_base_view, upgrade_base_view_layout_params);
    }

    private void layoutUpgradeBase(int parent_left, int parent_top, int parent_right, int parent_bottom)
    {
        final float parent_width = parent_right - parent_left;
        // The panel's right edge sits 20 reference pixels left of the band centre, mirroring
        // layoutKeysBase, whose panel starts 20 reference pixels right of it. With the band from
        // 390 to 2009 the centre is 1199.5 and the offset is 20 * 1619 / 2560, about 12.6, so a
        // 767 px panel starts at (int) 419.85 = 419.
        final int left = (int) ((float)(parent_left + parent_right) / 2 - _upgrade_base_view.getWidth() - 20.0f * parent_width / BASE_LAYOUT_WIDTH);
        // Same top fraction as the keys panel, so the two panels line up.
        final int top  = (int) (0.1140625f * parent_width);
        final int right = left + _upgrade_base_view.getWidth();
        final int bottom = top + _upgrade_base_view.getHeight();

        _upgrade_base_view.layout(left, top, right, bottom);
    }

    private void addKeysBase()
    {
        _keys_base_view = new ScaledLayout(_store_activity);

        final FrameLayout.LayoutParams keys_base_view_layout_params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // Same bitmap and the same layout params as the upgrade panel, so the two panels match in
        // size.
        final ScaledLayout.LayoutParams keys_base_view_image_layout_params = new ScaledLayout.LayoutParams(0, 0, 0.47382814f, 0.53398436f);
        final ImageView keys_base_view_image = new ImageView(_store_activity);
        if(Globals.isInitialized())
        {
            final Bitmap keys_base_bitmap = Images.getBitmap(Images.Image.store_base);
            keys_base_view_image.setImageBitmap(keys_base_bitmap);
        }
        _keys_base_view.addView(keys_base_view_image, keys_base_view_image_layout_params);
        addView(_keys_base_view, keys_base_view_layout_params);
    }

    private void layoutKeysBase(int parent_left, int parent_top, int parent_right, int parent_bottom)
    {
        final float parent_width = parent_right - parent_left;
        // Continuing the example, the left edge is (int) (1199.5 + 12.6) = 1212, leaving a gap of
        // about 26 px between the panels.
        final int left = (int) ((float)(parent_left + parent_right) / 2 + 20.0f * parent_width / BASE_LAYOUT_WIDTH);
        final int top  = (int) (0.1140625f * parent_width);
        final int right = left + _keys_base_view.getWidth();
        final int bottom = top + _keys_base_view.getHeight();

        _keys_base_view.layout(left, top, right, bottom);
    }

    private void addUpgradeButton()
    {
        // The upgrade flag sets only the initial visibility; initialize() then runs
        // updateVisibilities, which sets this button again from the release target and the same
        // flag.
        final boolean upgraded                  = Globals.getPlayerRecordsDatabase().getUpgradedToFull();

        _upgrade_button_view = new WoodenImageButton(_store_activity,
                Images.Image.title_upgrade_button, Images.Image.title_upgrade_button_shadow,
                0.27734375f, 0.27734375f,
                0.00234375f, 0.00234375f,
                0.28867188f, 0.2890625f);

        final FrameLayout.LayoutParams layout_params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        _upgrade_button_view.setOnClickListener(_on_upgrade_button_clicked_listener);
        _upgrade_button_view.setVisibility(upgraded?View.INVISIBLE:View.VISIBLE);

        addView(_upgrade_button_view, layout_params);
    }

    /**
     * The null check covers a layout with no buttons created; when the button exists, the upgrade
     * panel must exist too, since it is dereferenced unguarded.
     */
    private void layoutUpgradeButton(int parent_left, int parent_top, int parent_right, int parent_bottom)
    {
        if(_upgrade_button_view!=null)
        {
            final float parent_width = parent_right - parent_left;
            // Centres the button over the upgrade panel from the panel's final left and right,
            // which is why layoutUpgradeBase has to run first.
            final int left = (int) ((float)(_upgrade_base_view.getLeft() + _upgrade_base_view.getRight() - _upgrade_button_view.getWidth()) / 2);
            final int top  = (int) (0.13515624f * parent_width);
            final int right = left + _upgrade_button_view.getWidth();
            final int bottom = top + _upgrade_button_view.getHeight();

            _upgrade_button_view.layout(left, top, right, bottom);
        }
    }

    private void addEarnCoinsButton()
    {
        _earn_coins_button_view = new WoodenImageButton(_store_activity,
                Images.Image.store_earn_coins, Images.Image.title_upgrade_button_shadow,
                0.27734375f, 0.27734375f,
                0.00234375f, 0.00234375f,
                0.28867188f, 0.2890625f);

        final FrameLayout.LayoutParams layout_params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        _earn_coins_button_view.setOnClickListener(_on_earn_coins_button_clicked_listener);

        addView(_earn_coins_button_view, layout_params);
    }

    private void layoutEarnCoinsButton(int parent_left, int parent_top, int parent_right, int parent_bottom)
    {
        if(_earn_coins_button_view!=null)
        {
            final float parent_width = parent_right - parent_left;
            // Same position and the same sizing arguments as the upgrade button; only visibility
            // tells the two apart on screen.
            final int left = (int) ((float)(_upgrade_base_view.getLeft() + _upgrade_base_view.getRight() - _earn_coins_button_view.getWidth()) / 2);
            final int top  = (int) (0.13515624f * parent_width);
            final int right = left + _earn_coins_button_view.getWidth();
            final int bottom = top + _earn_coins_button_view.getHeight();

            _earn_coins_button_view.layout(left, top, right, bottom);
        }
    }

    private void addOneKeyButton()
    {
        _one_key_button_view = new WoodenImageButton(_store_activity,
                Images.Image.store_one_key_button, Images.Image.title_small_button_shadow,
                0.12734374f, 0.12734374f,
                0.00234375f, 0.00234375f,
                0.14140625f, 0.14140625f);

        final FrameLayout.LayoutParams layout_params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        _one_key_button_view.setOnClickListener(_on_one_key_button_clicked_listener);

        addView(_one_key_button_view, layout_params);
    }

    private void layoutOneKeyButton(int parent_left, int parent_top, int parent_right, int parent_bottom)
    {
        if(_one_key_button_view!=null)
        {
            final float parent_width = parent_right - parent_left;
            // The three key buttons share a top and sit 73, 446 and 819 reference pixels from the
            // keys panel's left edge, 373 apart; in a 1619 px band the first starts (int) (1212 +
            // 46.2) = 1258.
            final int left = (int) (_keys_base_view.getLeft() + 73.0f * parent_width / BASE_LAYOUT_WIDTH);
            final int top  = (int) (0.36523438f * parent_width);
            final int right = left + _one_key_button_view.getWidth();
            final int bottom = top + _one_key_button_view.getHeight();

            _one_key_button_view.layout(left, top, right, bottom);
        }
    }

    private void addTenKeysButton()
    {
        _ten_keys_button_view = new WoodenImageButton(_store_activity,
                Images.Image.store_ten_keys_button, Images.Image.title_small_button_shadow,
                0.12734374f, 0.12734374f,
                0.00234375f, 0.00234375f,
                0.14140625f, 0.14140625f);

        final FrameLayout.LayoutParams layout_params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        _ten_keys_button_view.setOnClickListener(_on_ten_keys_button_clicked_listener);

        addView(_ten_keys_button_view, layout_params);
    }

    private void layoutTenKeysButton(int parent_left, int parent_top, int parent_right, int parent_bottom)
    {
        if(_ten_keys_button_view!=null)
        {
            final float parent_width = parent_right - parent_left;
            final int left = (int) (_keys_base_view.getLeft() + 446.0f * parent_width / BASE_LAYOUT_WIDTH);
            final int top  = (int) (0.36523438f * parent_width);
            final int right = left + _ten_keys_button_view.getWidth();
            final int bottom = top + _ten_keys_button_view.getHeight();

            _ten_keys_button_view.layout(left, top, right, bottom);
        }
    }

    private void addThirtyKeysButton()
    {
        _thirty_keys_button_view = new WoodenImageButton(_store_activity,
                Images.Image.store_thirty_keys_button, Images.Image.title_small_button_shadow,
                0.12734374f, 0.12734374f,
                0.00234375f, 0.00234375f,
                0.14140625f, 0.14140625f);

        final FrameLayout.LayoutParams layout_params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        _thirty_keys_button_view.setOnClickListener(_on_thirty_keys_button_clicked_listener);

        addView(_thirty_keys_button_view, layout_params);
    }

    private void layoutThirtyKeysButton(int parent_left, int parent_top, int parent_right, int parent_bottom)
    {
        if(_thirty_keys_button_view!=null)
        {
            final float parent_width = parent_right - parent_left;
            final int left = (int) (_keys_base_view.getLeft() + 819.0f * parent_width / BASE_LAYOUT_WIDTH);
            final int top  = (int) (0.36523438f * parent_width);
            final int right = left + _thirty_keys_button_view.getWidth();
            final int bottom = top + _thirty_keys_button_view.getHeight();

            _thirty_keys_button_view.layout(left, top, right, bottom);
        }
    }

    private void addUpgradeDescription()
    {
        final FrameLayout.LayoutParams layout_params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // The text comes from the application context's resources rather than the activity's.
        final String upgrade_description_string = Globals.getApplicationContext().getResources().getString(R.string.SCREEN_STORE_UPGRADE_DESCRIPTION);
        _upgrade_description_view = new TextView(_store_activity);
        _upgrade_description_view.setText(upgrade_description_string);
        _upgrade_description_view.setGravity(Gravity.CENTER);
        _upgrade_description_view.setMinLines(3);
        // Max lines caps the text at three lines; the final height comes from the EXACTLY spec in
        // scaleUpgradeDescription.
        _upgrade_description_view.setMaxLines(3);
        _upgrade_description_view.setTextColor(Color.rgb(195, 90, 20));
        // isInEditMode is true inside the layout editor preview, where Globals fonts are not
        // loaded, so the default typeface is kept there.
        if(!isInEditMode())
        {
            _upgrade_description_view.setTypeface(Globals.getFonts().avaria_bold);
        }

        addView(_upgrade_description_view, layout_params);
    }

    private void layoutUpgradeDescription(int parent_left, int parent_top, int parent_right, int parent_bottom)
    {
        if(_upgrade_description_view!=null)
        {
            final float parent_width = parent_right - parent_left;
            // Aligned to the panel's left edge and measured at the panel image's width factor, so
            // centre gravity puts the text in the middle of the panel.
            final int left = _upgrade_base_view.getLeft();
            // Sits below the plunk line, whose top is 0.421875 of the band width, in the same slot
            // as the coins description.
            final int top  = (int) (0.4765625f * parent_width);
            final int right = left + _upgrade_description_view.getWidth();
            final int bottom = top + _upgrade_description_view.getHeight();

            _upgrade_description_view.layout(left, top, right, bottom);
        }
    }

    /**
     * Needs the band width in pixels and must run after super.onMeasure. Example: for 1619 the box
     * is (int) 767.2 = 767 wide and (int) 242.85 = 242 tall.
     */
    private void scaleUpgradeDescription(int parent_width)
    {
        _upgrade_description_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.033203125f*parent_width);
        if(!isInEditMode())
        {
            // Shadow offsets scale with width, so the shadow stays the same relative size on every
            // screen.
            _upgrade_description_view.setShadowLayer(1.0f, parent_width*0.002734375f, parent_width*0.002734375f, Color.rgb(0,0,0));
        }
        _upgrade_description_view.measure(MeasureSpec.makeMeasureSpec((int)(0.47382814f*parent_width), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int)(0.15f*parent_width), MeasureSpec.EXACTLY));
    }

    private void addUpgradePlunk()
    {
        final FrameLayout.LayoutParams layout_params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        final String upgrade_plunk_string = Globals.getApplicationContext().getResources().getString(R.string.SCREEN_STORE_UPGRADE_PLUNK);
        _upgrade_plunk_view = new TextView(_store_activity);
        _upgrade_plunk_view.setText(upgrade_plunk_string);
        _upgrade_plunk_view.setGravity(Gravity.CENTER);
        _upgrade_plunk_view.setMinLines(1);
        _upgrade_plunk_view.setMaxLines(1);
        _upgrade_plunk_view.setTextColor(Color.rgb(195, 90, 20));
        if(!isInEditMode())
        {
            _upgrade_plunk_view.setTypeface(Globals.getFonts().avaria_bold);
        }

        addView(_upgrade_plunk_view, layout_params);
    }

    private void layoutUpgradePlunk(int parent_left, int parent_top, int parent_right, int parent_bottom)
    {
        if(_upgrade_plunk_view!=null)
        {
            final float parent_width = parent_right - parent_left;
            final int left = _upgrade_base_view.getLeft();
            final int top  = (int) (0.421875f * parent_width);
            final int right = left + _upgrade_plunk_view.getWidth();
            final int bottom = top + _upgrade_plunk_view.getHeight();

            _upgrade_plunk_view.layout(left, top, right, bottom);
        }
    }

    private void scaleUpgradePlunk(int parent_width)
    {
        _upgrade_plunk_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.04453125f*parent_width);
        if(!isInEditMode())
        {
            _upgrade_plunk_view.setShadowLayer(1.0f, parent_width*0.002734375f, parent_width*0.002734375f, Color.rgb(0,0,0));
        }
        _upgrade_plunk_view.measure(MeasureSpec.makeMeasureSpec((int)(0.47382814f*parent_width), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int)(0.0625f*parent_width), MeasureSpec.EXACTLY));
    }

    private void addCoinsDescription()
    {
        final FrameLayout.LayoutParams layout_params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        final String coins_description_string = Globals.getApplicationContext().getResources().getString(R.string.SCREEN_STORE_COINS_DESCRIPTION);
        _coins_description_view = new TextView(_store_activity);
        _coins_description_view.setText(coins_description_string);
        _coins_description_view.setGravity(Gravity.CENTER);
        _coins_description_view.setMinLines(3);
        _coins_description_view.setMaxLines(3);
        _coins_description_view.setTextColor(Color.rgb(195, 90, 20));
        if(!isInEditMode())
        {
            _coins_description_view.setTypeface(Globals.getFonts().avaria_bold);
        }

        addView(_coins_description_view, layout_params);
    }

    private void layoutCoinsDescription(int parent_left, int parent_top, int parent_right, int parent_bottom)
    {
        if(_coins_description_view!=null)
        {
            final float parent_width = parent_right - parent_left;
            final int left = _upgrade_base_view.getLeft();
            final int top  = (int) (0.4765625f * parent_width);
            final int right = left + _coins_description_view.getWidth();
            final int bottom = top + _coins_description_view.getHeight();

            _coins_description_view.layout(left, top, right, bottom);
        }
    }

    private void scaleCoinsDescription(int parent_width)
    {
        _coins_description_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.033203125f*parent_width);
        if(!isInEditMode())
        {
            _coins_description_view.setShadowLayer(1.0f, parent_width*0.002734375f, parent_width*0.002734375f, Color.rgb(0,0,0));
        }
        _coins_description_view.measure(MeasureSpec.makeMeasureSpec((int)(0.47382814f*parent_width), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int)(0.15f*parent_width), MeasureSpec.EXACTLY));
    }

    private void addNumberOfCoins()
    {
        final FrameLayout.LayoutParams layout_params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        _number_of_coins_view = new TextView(_store_activity);
        // Starts empty; updateCoinCount fills it right after addView, once the field is set.
        _number_of_coins_view.setText("");
        _number_of_coins_view.setGravity(Gravity.CENTER);
        _number_of_coins_view.setMinLines(1);
        _number_of_coins_view.setMaxLines(1);
        _number_of_coins_view.setTextColor(Color.rgb(195, 90, 20));
        if(!isInEditMode())
        {
            _number_of_coins_view.setTypeface(Globals.getFonts().avaria_bold);
        }

        addView(_number_of_coins_view, layout_params);
        // updateCoinCount's null check passes here because the field was assigned above.
        updateCoinCount();
    }

    private void layoutNumberOfCoins(int parent_left, int parent_top, int parent_right, int parent_bottom)
    {
        if(_number_of_coins_view!=null)
        {
            final float parent_width = parent_right - parent_left;
            final int left = _upgrade_base_view.getLeft();
            final int top  = (int) (0.421875f * parent_width);
            final int right = left + _number_of_coins_view.getWidth();
            final int bottom = top + _number_of_coins_view.getHeight();

            _number_of_coins_view.layout(left, top, right, bottom);
        }
    }

    private void scaleNumberOfCoins(int parent_width)
    {
        _number_of_coins_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.04453125f*parent_width);
        if(!isInEditMode())
        {
            _number_of_coins_view.setShadowLayer(1.0f, parent_width*0.002734375f, parent_width*0.002734375f, Color.rgb(0,0,0));
        }
        _number_of_coins_view.measure(MeasureSpec.makeMeasureSpec((int)(0.47382814f*parent_width), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int)(0.0625f*parent_width), MeasureSpec.EXACTLY));
    }

    private void addThankYouForUpgrading()
    {
        final FrameLayout.LayoutParams layout_params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        final String thank_you_for_upgrading_string = Globals.getApplicationContext().getResources().getString(R.string.SCREEN_STORE_UPGRADE_THANK_YOU);
        _thank_you_for_upgrading_view = new TextView(_store_activity);
        _thank_you_for_upgrading_view.setText(thank_you_for_upgrading_string);
        _thank_you_for_upgrading_view.setGravity(Gravity.CENTER);
        _thank_you_for_upgrading_view.setMinLines(3);
        _thank_you_for_upgrading_view.setMaxLines(3);
        _thank_you_for_upgrading_view.setTextColor(Color.rgb(195, 90, 20));
        if(!isInEditMode())
        {
            _thank_you_for_upgrading_view.setTypeface(Globals.getFonts().avaria_bold);
        }

        addView(_thank_you_for_upgrading_view, layout_params);
    }

    private void layoutThankYouForUpgrading(int parent_left, int parent_top, int parent_right, int parent_bottom)
    {
        if(_thank_you_for_upgrading_view!=null)
        {
            // Anchored to the panel's top-left and measured at both of the panel image's factors,
            // so the text box covers the panel and centre gravity places the message in its
            // middle.
            final int left = _upgrade_base_view.getLeft();
            final int top  = _upgrade_base_view.getTop();
            final int right = left + _thank_you_for_upgrading_view.getWidth();
            final int bottom = top + _thank_you_for_upgrading_view.getHeight();

            _thank_you_for_upgrading_view.layout(left, top, right, bottom);
        }
    }

    /**
     * Its height factor, 0.53398436, matches the panel image's height factor, unlike the other
     * labels, which use a fixed strip height.
     */
    private void scaleThankYouForUpgrading(int parent_width)
    {
        _thank_you_for_upgrading_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.04453125f*parent_width);
        if(!isInEditMode())
        {
            _thank_you_for_upgrading_view.setShadowLayer(1.0f, parent_width*0.002734375f, parent_width*0.002734375f, Color.rgb(0,0,0));
        }
        _thank_you_for_upgrading_view.measure(MeasureSpec.makeMeasureSpec((int)(0.47382814f*parent_width), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int)(0.53398436f*parent_width), MeasureSpec.EXACTLY));
    }

    private void addKeysDescription()
    {
        final FrameLayout.LayoutParams layout_params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        final String keys_description_string = Globals.getApplicationContext().getResources().getString(R.string.SCREEN_STORE_KEYS_DESCRIPTION);
        _keys_description_view = new TextView(_store_activity);
        _keys_description_view.setText(keys_description_string);
        _keys_description_view.setGravity(Gravity.CENTER);
        _keys_description_view.setMinLines(3);
        _keys_description_view.setMaxLines(3);
        _keys_description_view.setTextColor(Color.rgb(195, 90, 20));
        if(!isInEditMode())
        {
            _keys_description_view.setTypeface(Globals.getFonts().avaria_bold);
        }

        addView(_keys_description_view, layout_params);
    }

    private void layoutKeysDescription(int parent_left, int parent_top, int parent_right, int parent_bottom)
    {
        if(_keys_description_view!=null)
        {
            final float parent_width = parent_right - parent_left;
            // Centres the label on the keys panel. Example: a 767 px panel at 1212 and a label
            // (int) (0.39453125 * 1619) = 638 wide give left = (int) (1212 + 64.5) = 1276.
            final int left = (int) (_keys_base_view.getLeft()+(((float)_keys_base_view.getWidth()-_keys_description_view.getWidth())/2.0f));
            final int top  = (int) (0.16875f * parent_width);
            final int right = left + _keys_description_view.getWidth();
            final int bottom = top + _keys_description_view.getHeight();

            _keys_description_view.layout(left, top, right, bottom);
        }
    }

    /**
     * Narrower than the panel (0.39453125 rather than 0.47382814), which is why
     * layoutKeysDescription centres it explicitly instead of aligning it to the panel's left edge.
     */
    private void scaleKeysDescription(int parent_width)
    {
        _keys_description_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.04453125f*parent_width);
        if(!isInEditMode())
        {
            _keys_description_view.setShadowLayer(1.0f, parent_width*0.002734375f, parent_width*0.002734375f, Color.rgb(0,0,0));
        }
        _keys_description_view.measure(MeasureSpec.makeMeasureSpec((int)(0.39453125f*parent_width), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int)(0.15f*parent_width), MeasureSpec.EXACTLY));
    }

    private void addKeysAvailable()
    {
        final FrameLayout.LayoutParams layout_params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        _keys_available_view = new TextView(_store_activity);
        _keys_available_view.setGravity(Gravity.CENTER);
        _keys_available_view.setMinLines(1);
        _keys_available_view.setMaxLines(1);
        _keys_available_view.setTextColor(Color.rgb(195, 90, 20));
        if(!isInEditMode())
        {
            _keys_available_view.setTypeface(Globals.getFonts().avaria_bold);
        }

        // updateKeyCount needs only this field assigned, so it can run before addView.
        updateKeyCount();

        addView(_keys_available_view, layout_params);
    }

    private void layoutKeysAvailable(int parent_left, int parent_top, int parent_right, int parent_bottom)
    {
        if(_keys_available_view!=null)
        {
            final float parent_width = parent_right - parent_left;
            // Left-aligned to the keys panel and measured at the panel's width factor, so centre
            // gravity centres the count on the panel.
            final int left = _keys_base_view.getLeft();
            final int top  = (int) (0.53125f * parent_width);
            final int right = left + _keys_available_view.getWidth();
            final int bottom = top + _keys_available_view.getHeight();

            _keys_available_view.layout(left, top, right, bottom);
        }
    }

    private void scaleKeysAvailable(int parent_width)
    {
        _keys_available_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.04453125f*parent_width);
        if(!isInEditMode())
        {
            _keys_available_view.setShadowLayer(1.0f, parent_width*0.002734375f, parent_width*0.002734375f, Color.rgb(0,0,0));
        }
        _keys_available_view.measure(MeasureSpec.makeMeasureSpec((int)(0.47382814f*parent_width), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int)(0.0625f*parent_width), MeasureSpec.EXACTLY));
    }

    private void addOneKeyPrice()
    {
        final FrameLayout.LayoutParams layout_params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        _one_key_price_view = new TextView(_store_activity);
        _one_key_price_view.setGravity(Gravity.CENTER);
        _one_key_price_view.setMinLines(1);
        _one_key_price_view.setMaxLines(1);
        _one_key_price_view.setTextColor(Color.rgb(195, 90, 20));
        if(!isInEditMode())
        {
            _one_key_price_view.setTypeface(Globals.getFonts().avaria_bold);
        }
        // The one, ten and thirty key labels receive 100, 500 and 1000 respectively through
        // keysPriceString.
        _one_key_price_view.setText(keysPriceString(100));

        addView(_one_key_price_view, layout_params);
    }

    private void layoutOneKeyPrice(int parent_left, int parent_top, int parent_right, int parent_bottom)
    {
        if(_one_key_price_view!=null)
        {
            final float parent_width = parent_right - parent_left;
            // The price labels are placed at fixed fractions of the band from its left and top,
            // not relative to the keys panel or the buttons, so moving the panel does not move
            // them. Example: (int) (0.540625 * 1619) = 875, plus 390 gives 1265.
            final int left = parent_left + (int) (0.540625f * parent_width);
            final int top  = parent_top + (int)(0.49804688f *parent_width);
            final int right = left + _one_key_price_view.getWidth();
            final int bottom = top + _one_key_price_view.getHeight();

            _one_key_price_view.layout(left, top, right, bottom);
        }
    }

    private void scaleOneKeyPrice(int parent_width)
    {
        // Small font and box: at 1619 px the font is about 31.6 px and the box is (int) 189.7 =
        // 189 by (int) 44.27 = 44.
        _one_key_price_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.01953125f*parent_width);
        if(!isInEditMode())
        {
            _one_key_price_view.setShadowLayer(1.0f, parent_width*0.002734375f, parent_width*0.002734375f, Color.rgb(0,0,0));
        }
        _one_key_price_view.measure(MeasureSpec.makeMeasureSpec((int)(0.1171875f *parent_width), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int)(0.02734375f *parent_width), MeasureSpec.EXACTLY));
    }

    private void addTenKeysPrice()
    {
        final FrameLayout.LayoutParams layout_params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        _ten_keys_price_view = new TextView(_store_activity);
        _ten_keys_price_view.setGravity(Gravity.CENTER);
        _ten_keys_price_view.setMinLines(1);
        _ten_keys_price_view.setMaxLines(1);
        _ten_keys_price_view.setTextColor(Color.rgb(195, 90, 20));
        if(!isInEditMode())
        {
            _ten_keys_price_view.setTypeface(Globals.getFonts().avaria_bold);
        }
        _ten_keys_price_view.setText(keysPriceString(500));

        addView(_ten_keys_price_view, layout_params);
    }

    private void layoutTenKeysPrice(int parent_left, int parent_top, int parent_right, int parent_bottom)
    {
        if(_ten_keys_price_view!=null)
        {
            final float parent_width = parent_right - parent_left;
            // Same top and box size as the one-key price; only the left fraction differs, as it
            // does for the thirty-key price.
            final int left = parent_left + (int) (0.6863281f * parent_width);
            final int top  = parent_top + (int)(0.49804688f *parent_width);
            final int right = left + _ten_keys_price_view.getWidth();
            final int bottom = top + _ten_keys_price_view.getHeight();

            _ten_keys_price_view.layout(left, top, right, bottom);
        }
    }

    private void scaleTenKeysPrice(int parent_width)
    {
        _ten_keys_price_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.01953125f*parent_width);
        if(!isInEditMode())
        {
            _ten_keys_price_view.setShadowLayer(1.0f, parent_width*0.002734375f, parent_width*0.002734375f, Color.rgb(0,0,0));
        }
        _ten_keys_price_view.measure(MeasureSpec.makeMeasureSpec((int)(0.1171875f *parent_width), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int)(0.02734375f *parent_width), MeasureSpec.EXACTLY));
    }

    private void addThirtyKeysPrice()
    {
        final FrameLayout.LayoutParams layout_params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        _thirty_keys_price_view = new TextView(_store_activity);
        _thirty_keys_price_view.setGravity(Gravity.CENTER);
        _thirty_keys_price_view.setMinLines(1);
        _thirty_keys_price_view.setMaxLines(1);
        _thirty_keys_price_view.setTextColor(Color.rgb(195, 90, 20));
        if(!isInEditMode())
        {
            _thirty_keys_price_view.setTypeface(Globals.getFonts().avaria_bold);
        }
        _thirty_keys_price_view.setText(keysPriceString(1000));

        addView(_thirty_keys_price_view, layout_params);
    }

    private void layoutThirtyKeysPrice(int parent_left, int parent_top, int parent_right, int parent_bottom)
    {
        if(_thirty_keys_price_view!=null)
        {
            final float parent_width = parent_right - parent_left;
            final int left = parent_left + (int) (0.8339844f * parent_width);
            final int top  = parent_top + (int)(0.49804688f *parent_width);
            final int right = left + _thirty_keys_price_view.getWidth();
            final int bottom = top + _thirty_keys_price_view.getHeight();

            _thirty_keys_price_view.layout(left, top, right, bottom);
        }
    }

    private void scaleThirtyKeysPrice(int parent_width)
    {
        _thirty_keys_price_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.01953125f*parent_width);
        if(!isInEditMode())
        {
            _thirty_keys_price_view.setShadowLayer(1.0f, parent_width*0.002734375f, parent_width*0.002734375f, Color.rgb(0,0,0));
        }
        _thirty_keys_price_view.measure(MeasureSpec.makeMeasureSpec((int)(0.1171875f *parent_width), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int)(0.02734375f *parent_width), MeasureSpec.EXACTLY));
    }

    /**
     * Hands the spec's size in pixels to the view and drops the mode; the null check lets
     * onMeasure run even when the views were never created.
     */
    private void setLayoutScaleForView(final ScaledLayout view, final int dimension_measure_spec)
    {
        if(view!=null)
            view.setLayoutScale(MeasureSpec.getSize(dimension_measure_spec));
    }

    private void updateVisibilities()
    {
        // Three outcomes: with virtual currency on, the coins widgets show and the upgrade ones
        // hide; with it off and the upgrade owned, only the thank-you shows; otherwise the upgrade
        // offer shows. INVISIBLE views are still measured and laid out, keeping their space.
        if(Globals.getReleaseTarget().virtual_currency.isEnabled())
        {
            _upgrade_button_view.setVisibility(View.INVISIBLE);
            _upgrade_description_view.setVisibility(View.INVISIBLE);
            _upgrade_plunk_view.setVisibility(View.INVISIBLE);
            _thank_you_for_upgrading_view.setVisibility(View.INVISIBLE);
            _earn_coins_button_view.setVisibility(View.VISIBLE);
            _number_of_coins_view.setVisibility(View.VISIBLE);
            _coins_description_view.setVisibility(View.VISIBLE);
        }
        else
        {
            _earn_coins_button_view.setVisibility(View.INVISIBLE);
            _number_of_coins_view.setVisibility(View.INVISIBLE);
            _coins_description_view.setVisibility(View.INVISIBLE);
            if(Globals.getPlayerRecordsDatabase().getUpgradedToFull())
            {
                _upgrade_button_view.setVisibility(View.INVISIBLE);
                _upgrade_description_view.setVisibility(View.INVISIBLE);
                _upgrade_plunk_view.setVisibility(View.INVISIBLE);
                _thank_you_for_upgrading_view.setVisibility(View.VISIBLE);
            }
            else
            {
                _upgrade_button_view.setVisibility(View.VISIBLE);
                _upgrade_description_view.setVisibility(View.VISIBLE);
                _upgrade_plunk_view.setVisibility(View.VISIBLE);
                _thank_you_for_upgrading_view.setVisibility(View.INVISIBLE);
            }
        }

        if(Globals.getReleaseTarget().virtual_currency.isEnabled())
        {
            _earn_coins_button_view.setVisibility(View.VISIBLE);
        }
        else
        {
            _earn_coins_button_view.setVisibility(View.INVISIBLE);
        }
    }

    private void updateKeyCount()
    {
        final int num_keys_available = Globals.getPlayerRecordsDatabase().getNumKeys();
        final String keys_available_string;
        // Exactly 1 uses the singular resource without formatting; every other count, 0 included,
        // goes through the plural format with the count as its argument.
        if(num_keys_available == 1)
        {
            keys_available_string = Globals.getApplicationContext().getResources().getString(R.string.SCREEN_STORE_AVAILABLE_KEY);
        }
        else
        {
            // String.format uses the default locale, so digit formatting follows the device
            // locale.
            keys_available_string = String.format(Globals.getApplicationContext().getResources().getString(R.string.SCREEN_STORE_AVAILABLE_KEYS),
                    Globals.getPlayerRecordsDatabase().getNumKeys());
        }
        _keys_available_view.setText(keys_available_string);
    }

    private void updateCoinCount()
    {
        // The count comes from the release target's virtual currency rather than from the player
        // records.
        final int number_of_coins = Globals.getReleaseTarget().virtual_currency.getCurrencyCount();
        final String number_of_coins_string;

        // -1 shows an empty label, unlike 0, which uses the plural format; other negative values
        // also take the plural branch.
        if(number_of_coins==-1)
        {
            number_of_coins_string = "";
        }
        else if(number_of_coins == 1)
        {
            number_of_coins_string = Globals.getApplicationContext().getResources().getString(R.string.SCREEN_STORE_NUMBER_OF_COINS_SINGULAR);
        }
        else
        {
            String number_of_coins_format_string = Globals.getApplicationContext().getResources().getString(R.string.SCREEN_STORE_NUMBER_OF_COINS_PLURAL);
            number_of_coins_string = String.format(number_of_coins_format_string, number_of_coins);
        }

        // Guards calls made before addNumberOfCoins has assigned the view.
        if(_number_of_coins_view!=null)
            _number_of_coins_view.setText(number_of_coins_string);
    }

    /**
     * Reads the price format from the application resources and fills it with the number, using
     * the default locale, e.g. 500 for the ten-key label.
     */
    private String keysPriceString(int keys_price)
    {
        String keys_price_format_string = Globals.getApplicationContext().getResources().getString(R.string.SCREEN_STORE_KEYS_PRICE);
        return String.format(keys_price_format_string, keys_price);
    }
}
