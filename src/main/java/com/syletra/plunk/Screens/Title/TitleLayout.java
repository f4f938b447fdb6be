/*
 * Builds the title screen as a FrameLayout of stacked children: a background, the logo, a play
 * button, three small buttons, an upgrade button while the game is not the full version, a studio
 * image, and optionally an unlocked badge and a more-games image. Each clickable child is wired to
 * a listener the caller hands in. Every measure pass first feeds a measure-spec size to each
 * child's setBaseSize, the background from the width and the rest from the height. onLayout then
 * places children at fixed fractions of the height, horizontally around the play button, and the
 * constructor finally registers a TitleLayoutListener with the purchase manager.
 */
package com.syletra.plunk.Screens.Title;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syletra.plunk.data.MonetizationData;
import com.syletra.plunk.drawable.Drawable;
import com.syletra.plunk.Utilities.BitmapLoader;
import com.syletra.plunk.Utilities.ButtonLayout;
import com.syletra.plunk.Utilities.Drawables;
import com.syletra.plunk.Utilities.Game;
import com.syletra.plunk.Utilities.ScaledLayout;

public final class TitleLayout extends FrameLayout
{
	private final TitleActivity activity;
	
	/**
	 * Attached to their views only inside the constructor, so replacing a listener afterwards
	 * would not reach the views.
	 */
	private final View.OnClickListener playListener;
	private final View.OnClickListener levelSelectListener;
	private final View.OnClickListener rateListener;
	private final View.OnClickListener storeListener;
	private final View.OnClickListener upgradeListener;
	private final View.OnClickListener studioListener;
	private final View.OnClickListener spareListener;
	private final View.OnClickListener moreGamesListener;
	
	/**
	 * The upgrade button, unlocked badge and more-games image are built only when their conditions
	 * hold and stay null otherwise, which is why onMeasure and onLayout test them before use.
	 */
	private ScaledLayout backgroundLayout = null;
	private ScaledLayout logoLayout = null;
	private ButtonLayout playButton = null;
	private ButtonLayout levelSelectButton = null;
	private ButtonLayout rateButton = null;
	private ButtonLayout storeButton = null;
	private ButtonLayout upgradeButton = null;
	private ScaledLayout studioLayout = null;
	private ScaledLayout secondaryLayout = null;
	private ScaledLayout moreGamesLayout = null;
	private ScaledLayout unlockedLayout = null;
	
	/**
	 * Accepts null so onMeasure can pass optional children without checks; MeasureSpec.getSize
	 * drops the mode bits, so the base size is the raw spec size whatever the mode.
	 */
	private static final void setLayoutSize(final ScaledLayout layout, final int dimension)
	{
		if (layout != null)
		{
			layout.setBaseSize(MeasureSpec.getSize(dimension));
		}
	}
	
	public TitleLayout(final TitleActivity activity,
			final View.OnClickListener playListener,
			final View.OnClickListener levelSelectListener,
			final View.OnClickListener rateListener,
			final View.OnClickListener storeListener,
			final View.OnClickListener upgradeListener,
			final View.OnClickListener studioListener,
			final View.OnClickListener spareListener,
			final View.OnClickListener moreGamesListener)
	{
		super(activity);
		
		this.activity = activity;
		this.playListener = playListener;
		this.levelSelectListener = levelSelectListener;
		this.rateListener = rateListener;
		this.storeListener = storeListener;
		this.upgradeListener = upgradeListener;
		this.studioListener = studioListener;
		this.spareListener = spareListener;
		this.moreGamesListener = moreGamesListener;
		
		{
			// Added first, so FrameLayout draws it beneath every later child; it fills the layout
			// and CENTER_CROP makes the image cover it.
			ImageView backgroundView = new ImageView(this.activity);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			ScaledLayout.LayoutParams backgroundParams = new ScaledLayout.LayoutParams(0.0f, 0.0f, 1.0f, 1.0f);
			
			// Before the game is loaded the bitmap loader is skipped and the packaged resource is
			// shown instead.
			if (Game.isLoaded())
			{
				backgroundView.setImageBitmap(BitmapLoader.load(Drawables.background_wood_texture));
			}
			else
			{
				backgroundView.setImageResource(Drawable.sd_background_wood_texture);
			}
			
			backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			
			this.backgroundLayout = new ScaledLayout(this.activity);
			this.backgroundLayout.addView(backgroundView, backgroundParams);
			
			this.addView(this.backgroundLayout, params);
		}
		
		{
			logoLayout = new ScaledLayout(this.activity);
			
			LayoutParams logoParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			ScaledLayout.LayoutParams params = new ScaledLayout.LayoutParams(0.0f, 0.0f, 1.169375f, 0.40375f);
			ImageView logoView = new ImageView(this.activity);
			
			// Unlike the background, the logo has no resource branch, so before the game is loaded
			// it is added with no image.
			if (Game.isLoaded())
			{
				logoView.setImageBitmap(BitmapLoader.load(Drawables.title_title));
			}
			
			logoLayout.addView(logoView, params);
			
			this.addView(logoLayout, logoParams);
		}
		
		{
			// onLayout centres this button and aligns the small buttons, the upgrade button and
			// the side images to its edges, so it is built unconditionally.
			playButton = new ButtonLayout(this.activity, Drawables.title_play_button,
					Drawables.title_play_button_shadow, 0.56375f, 0.171875f,
					0.00375f, 0.00375f, 0.58125f, 0.189375f);
			
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			playButton.setOnClickListener(this.playListener);
			
			this.addView(playButton, params);
		}
		
		{
			levelSelectButton = new ButtonLayout(this.activity, Drawables.title_level_select_button,
					Drawables.title_small_button_shadow, 0.171875f, 0.171875f,
					0.00375f, 0.00375f, 0.189375f, 0.189375f);
			
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			levelSelectButton.setOnClickListener(this.levelSelectListener);
			
			this.addView(levelSelectButton, params);
		}
		
		{
			rateButton = new ButtonLayout(this.activity, Drawables.title_rate_button,
					Drawables.title_small_button_shadow, 0.171875f, 0.171875f,
					0.00375f, 0.00375f, 0.189375f, 0.189375f);
			
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			rateButton.setOnClickListener(this.rateListener);
			
			this.addView(rateButton, params);
		}
		
		{
			storeButton = new ButtonLayout(this.activity, Drawables.title_store_button,
					Drawables.title_small_button_shadow, 0.171875f, 0.171875f,
					0.00375f, 0.00375f, 0.189375f, 0.189375f);
			
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			storeButton.setOnClickListener(this.storeListener);
			
			this.addView(storeButton, params);
		}
		
		// Checked once here: if the game is already the full version no upgrade button exists, and
		// refreshUpgradeVisibility has nothing to toggle.
		if (Game.getProgress().isFullVersion() == false)
		{
			upgradeButton = new ButtonLayout(this.activity, Drawables.title_upgrade_button,
					Drawables.title_upgrade_button_shadow, 480.0f / 1280.0f, 480.0f / 1280.0f,
					0.00375f, 0.00375f, 0.3925f, 0.3925f);
			
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			upgradeButton.setOnClickListener(this.upgradeListener);
			
			this.addView(upgradeButton, params);
		}
		
		{
			ImageView studioView = new ImageView(this.activity);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			ScaledLayout.LayoutParams scaledParams = new ScaledLayout.LayoutParams(0.0f, 0.0f, 328.0f / 1280.0f, 0.18625f);
			
			if (Game.isLoaded())
			{
				studioView.setImageBitmap(BitmapLoader.load(Drawables.title_omg_brews_games));
			}
			else
			{
				studioView.setImageResource(Drawable.sd_title_omg_brews_games);
			}
			
			studioLayout = new ScaledLayout(this.activity);
			studioLayout.addView(studioView, scaledParams);
			
			// The listener is set on the wrapping ScaledLayout, so the whole image area takes the
			// click.
			studioLayout.setOnClickListener(this.studioListener);
			
			this.addView(studioLayout, params);
		}
		
		{
			MonetizationData monetizationData = Game.getPlatform().monetizationData;
			
			// The badge is built only when the platform asks for it, and like the logo it gets no
			// image before the game is loaded.
			if (Game.getPlatform().showUnlocked)
			{
				unlockedLayout = new ScaledLayout(this.activity);
				
				LayoutParams unlockedParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				ScaledLayout.LayoutParams params = new ScaledLayout.LayoutParams(0.0f, 0.0f, 0.648125f, 0.323125f);
				ImageView unlockedView = new ImageView(this.activity);
				
				if (Game.isLoaded())
				{
					unlockedView.setImageBitmap(BitmapLoader.load(Drawables.title_unlocked));
				}
				
				unlockedLayout.addView(unlockedView, params);
				
				this.addView(unlockedLayout, unlockedParams);
			}
		}
		
		{
			if (Game.getPlatform().hasMoreGames())
			{
				ImageView moreGamesView = new ImageView(this.activity);
				LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				ScaledLayout.LayoutParams scaledParams = new ScaledLayout.LayoutParams(0.0f, 0.0f, 328.0f / 1280.0f, 0.18625f);
				
				if (Game.isLoaded())
				{
					moreGamesView.setImageBitmap(BitmapLoader.load(Drawables.title_more_games));
				}
				else
				{
					moreGamesView.setImageResource(Drawable.sd_title_more_games);
				}
				
				moreGamesLayout = new ScaledLayout(this.activity);
				moreGamesLayout.addView(moreGamesView, scaledParams);
				
				moreGamesLayout.setOnClickListener(this.moreGamesListener);
				
				this.addView(moreGamesLayout, params);
			}
		}
		
		// Registered last, once every child exists; from then on the purchase manager holds a
		// listener that refers to this layout.
		Game.getPurchaseManager().addCallback(new TitleLayoutListener(this));
	}
	
	public final void refreshUpgradeVisibility()
	{
		// Shown only while progress says not full version and the store does not own the upgrade;
		// INVISIBLE hides it without removing it from measuring.
		if (upgradeButton != null)
			upgradeButton.setVisibility(Game.getProgress().isFullVersion() == false && Game.getPlatform().store.ownsUpgrade() == false ? VISIBLE : INVISIBLE);
	}
	
	@Override
	protected final void onLayout(final boolean changed, final int l, final int t, final int r, final int b)
	{
		// Runs first so FrameLayout places each child at its measured size; the getWidth and
		// getHeight reads below come from that layout pass.
		super.onLayout(changed, l, t, r, b);
		
		float y;
		
		int w, h, cx, cy, sl, sr, st, sb;
		
		w = logoLayout.getWidth();
		h = logoLayout.getHeight();
		// Centres horizontally: with l at 0, r at 1280 and a logo 800 wide, the left edge is (1280
		// - 800) / 2 = 240.
		cx = ((l + r) - w) / 2;
		// Vertical positions are fractions of the layout height truncated to int; for a height of
		// 720 the logo top is (int) 67.5 = 67.
		y = (b - t);
		
		sl = cx;
		st = (int) (0.09375f * y);
		sr = sl + w;
		sb = st + h;
		
		logoLayout.layout(sl, st, sr, sb);
		
		w = playButton.getWidth();
		h = playButton.getHeight();
		cx = ((l + r) - w) / 2;
		
		sl = cx;
		// At 720 high the play button's top is (int) 392.4 = 392; it must be laid out before the
		// children below, which read its left and right edges.
		st = (int) (0.545f * y);
		sr = sl + w;
		sb = st + h;
		
		playButton.layout(sl, st, sr, sb);
		
		// The three small buttons share one row at 0.75125 of the height, 540 at 720 high: left
		// aligned with the play button, centred, and right aligned with it.
		w = levelSelectButton.getWidth();
		h = levelSelectButton.getHeight();
		// left edge lines up with the play button's left edge
		cx = ((l + r) - playButton.getWidth()) / 2;
		
		sl = cx;
		st = (int) (0.75125f * y);
		sr = sl + w;
		sb = st + h;
		
		levelSelectButton.layout(sl, st, sr, sb);
		
		w = rateButton.getWidth();
		h = rateButton.getHeight();
		cx = ((l + r) - w) / 2;
		
		sl = cx;
		st = (int) (0.75125f * y);
		sr = sl + w;
		sb = st + h;
		
		rateButton.layout(sl, st, sr, sb);
		
		w = storeButton.getWidth();
		h = storeButton.getHeight();
		
		// right edge lines up with the play button's right edge
		sl = playButton.getRight() - w;
		st = (int) (0.75125f * y);
		sr = sl + w;
		sb = st + h;
		
		storeButton.layout(sl, st, sr, sb);
		
		if (upgradeButton != null)
		{
			w = upgradeButton.getWidth();
			h = upgradeButton.getHeight();
			// centered in the space right of the play button
			cx = (playButton.getRight() + r - w) / 2;
			// At 720 high this top is (int) 395.1 = 395, three pixels below the play button's top.
			cy = (int) (0.54875f * y);
			
			sl = cx;
			st = cy;
			sr = sl + w;
			sb = st + h;
			
			upgradeButton.layout(sl, st, sr, sb);
		}
		
		w = studioLayout.getWidth();
		h = studioLayout.getHeight();
		y = (b - t);
		// Centred in the strip between l and the play button's left edge; with l 0, play left 437
		// and width 200 the left edge is (437 - 200) / 2 = 118.
		cx = (playButton.getLeft() + l - w) / 2;
		cy = (int) (0.763125f * y);

		sl = cx;
		st = cy;
		sr = sl + w;
		sb = st + h;

		studioLayout.layout(sl, st, sr, sb);
		
		if (secondaryLayout != null)
		{
			w = secondaryLayout.getWidth();
			h = secondaryLayout.getHeight();
			y = (b - t);
			cx = (playButton.getLeft() + l - w) / 2;
			cy = (int) (0.55625f * y);

			sl = cx;
			st = cy;
			sr = sl + w;
			sb = st + h;

			secondaryLayout.layout(sl, st, sr, sb);
		}
		
		if (moreGamesLayout != null)
		{
			w = moreGamesLayout.getWidth();
			h = moreGamesLayout.getHeight();
			// Mirrors the studio image on the other side, centred between the play button's right
			// edge and r, at the same height.
			cx = (playButton.getRight() + r - w) / 2;
			cy = (int) (0.763125f * y);
			
			sl = cx;
			st = cy;
			sr = sl + w;
			sb = st + h;
			
			moreGamesLayout.layout(sl, st, sr, sb);
		}
		
		if (unlockedLayout != null)
		{
			w = unlockedLayout.getWidth();
			h = unlockedLayout.getHeight();
			cx = (l + r) / 2;
			// Placed close to the top: (int) (0.008125 * 720) = 5 for a height of 720.
			cy = (int) (0.008125f * y);
			
			sl = cx;
			st = cy;
			sr = sl + w;
			sb = st + h;
			
			unlockedLayout.layout(sl, st, sr, sb);
		}
	}
	
	@Override
	protected final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
	{
		// Only the background takes its base size from the width spec; every other child takes it
		// from the height spec.
		this.setLayoutSize(this.backgroundLayout, widthMeasureSpec);
		
		this.setLayoutSize(this.logoLayout, heightMeasureSpec);
		
		this.setLayoutSize(this.playButton, heightMeasureSpec);
		this.setLayoutSize(this.levelSelectButton, heightMeasureSpec);
		this.setLayoutSize(this.rateButton, heightMeasureSpec);
		this.setLayoutSize(this.storeButton, heightMeasureSpec);
		this.setLayoutSize(this.upgradeButton, heightMeasureSpec);
		
		this.setLayoutSize(this.studioLayout, heightMeasureSpec);
		this.setLayoutSize(this.secondaryLayout, heightMeasureSpec);
		this.setLayoutSize(this.moreGamesLayout, heightMeasureSpec);
		
		this.setLayoutSize(this.unlockedLayout, heightMeasureSpec);
		
		// Called after all base sizes are set, so FrameLayout measures the children once those
		// values are in place.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
