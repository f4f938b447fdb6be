/*
 * Marble ties a Box2D dynamic circle body to a software-rendered rolling sphere and a looping
 * rolling sound. Physics runs in meters and the rest of the class in pixels, at 30 pixels per
 * meter: the body starts at the start location divided by 30, and updatePhysicalState multiplies
 * back to fill x, y and speed. The renderer, radius, shadow bitmap and four mask drawers are
 * static and shared by every marble, so prepareRenderer must run before any render or extent call.
 * Each render rotates an accumulated orientation matrix by the distance moved since the previous
 * render. drop moves the fixture to collision category 2 and switches drawing to the bottom-level
 * masks; reset restores category 1 and the start position.
 */
package com.syletra.plunk.PuzzleBox.Marble;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.opengl.Matrix;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.syletra.plunk.PuzzlePack.PuzzlePackStyle;
import com.syletra.plunk.Utilities.Assert;
import com.syletra.plunk.Utilities.DropShadower;
import com.syletra.plunk.Utilities.Globals;
import com.syletra.plunk.Utilities.MaskDrawer;

import java.util.Iterator;

public class Marble {    
    /**
     * Restitution, damping and friction values go into the Box2D fixture and body definitions in
     * initializeBox2dRepresentation.
     */
    private static final float RESTITUTION = 0.9f;
    private static final float ANGULAR_DAMPING = 0.3f;
    private static final float LINEAR_DAMPING = 0.15f;
    /**
     * With a minimum of 0, the rolling-sound volume is min(1, 4 * speed), so any speed of 0.25 or
     * more plays at full volume.
     */
    private static final float MINIMUM_SPEED_FOR_ROLLING_SOUND = 0f;
    private static final float ROLLING_SOUND_SPEED_FACTOR = 4f;
    private static final int MARBLE_TEXTURE_WIDTH = 128; // Used to make marble texture smaller/larger.
    private static final int MARBLE_TEXTURE_HEIGHT = 64; // Used to make marble texture smaller/larger.

    /**
     * Divides marble_radius to give the scale passed to DropShadower when the shadow bitmap is
     * built.
     */
    public static final float PHYSICAL_RADIUS = 20.5f;
    private static final float FRICTION = 0.3f;
    private static final float DENSITY = 1.0f;

    private static final float MARBLE_SHADOW_RADIUS = 8f;
    private static final float MARBLE_SHADOW_SIZE_FACTOR = 0.8f;

	private final World _world;
    private final float _x_start_location;
    private final float _y_start_location;
    private final PuzzlePackStyle _puzzle_pack_style;
    private final Bitmap _texture;
    /**
     * Loaded on the first render by setMarbleTexture, because its size depends on the static
     * radius that prepareRenderer sets.
     */
    private Bitmap _monochrome_image = null;

    /**
     * Half the diameter given to prepareRenderer, in pixels; zero until that call.
     */
    private static float marble_radius;
    private static MarbleRenderer marble_renderer = null;

    private static Bitmap shadow_bitmap = null;
    /**
     * Passed to DropShadower.createDropShadowBitmap and afterwards read as the shadow's x and y
     * pixel offset; nothing in this class writes its elements directly.
     */
    private final static int[] shadow_bitmap_offset = new int[2];

    /**
     * The top-level drawers are used while the marble is not dropped and the bottom-level ones
     * after drop. Marble drawers are diameter-square; shadow drawers take the shadow bitmap's
     * size.
     */
    private static MaskDrawer _top_level_mask_drawer = null;
    private static MaskDrawer _bottom_level_mask_drawer = null;
    private static MaskDrawer _top_level_shadow_mask_drawer = null;
    private static MaskDrawer _bottom_level_shadow_mask_drawer = null;

	/**
	 * Pixel position and scaled speed, refreshed only by updatePhysicalState.
	 */
	public float x;
	public float y;

	public float speed;

    /**
     * Render offset from the previous render call; its difference from the current offset drives
     * roll.
     */
    private float _x_last_location;
    private float _y_last_location;

    /**
     * Accumulated orientation, reset to identity on placement. The rotation and temp arrays are
     * per-marble scratch buffers, and temp exists because Matrix.multiplyMM must not write into
     * one of its inputs.
     */
    private final float[] f_transformation_matrix = new float[16];
    private final float[] f_rotation_matrix = new float[16];
    private final float[] f_temp_matrix = new float[16];

    private MediaPlayer _current_rolling_sound = null;

    private Body _body;
    private Fixture _fixture;
    private boolean _dropped = false;

    /**
     * The body is created and placed before the sound is chosen; the texture is the style's next
     * marble texture.
     */
    public Marble(World world, float x_start_location, float y_start_location, PuzzlePackStyle puzzle_pack_style) {
        _world = world;
        _x_start_location = x_start_location;
        _y_start_location = y_start_location;
        _puzzle_pack_style = puzzle_pack_style;
        _texture = _puzzle_pack_style.getNextMarbleTexture();

        initializeBox2dRepresentation();
        initializeRollingSounds();
    }
    
    /**
     * Order matters: marble_radius must be set before prepareShadowBitmap reads it, and the shadow
     * bitmap must exist before the two shadow mask drawers are sized from it. Calling this again
     * replaces every static piece.
     */
    public static void prepareRenderer(int marble_diameter, Bitmap top_level_mask, Bitmap bottom_level_mask) {
        freeRenderer();
        
        marble_renderer = new MarbleRenderer(marble_diameter, MARBLE_TEXTURE_WIDTH, MARBLE_TEXTURE_HEIGHT);
        marble_radius = marble_diameter / 2f;

        prepareShadowBitmap();
        prepareTopLevelMaskDrawer(marble_diameter, top_level_mask);
        prepareBottomLevelMaskDrawer(marble_diameter, bottom_level_mask);
        prepareTopLevelShadowMaskDrawer(top_level_mask);
        prepareBottomLevelShadowMaskDrawer(bottom_level_mask);
    }
    
    /**
     * Safe to call repeatedly; it releases only the renderer and leaves the shadow bitmap and mask
     * drawers in place.
     */
    public static void freeRenderer() {
        if (marble_renderer == null) {
            return;
        }

        marble_renderer.free();
        marble_renderer = null;
    }
    
    /**
     * The offset is scaled but the shadow bitmap is not. Example: radius 20, shadow offset (4, 6),
     * scale 1 and offsets (100, 100) put the shadow's top-left at (84, 86).
     */
    public void renderShadowToCanvasAtPositionWithMask(Canvas canvas, float scale, float x_offset, float y_offset, boolean dropped) {
        int x_position = Math.round(shadow_bitmap_offset[0] * scale + x_offset - marble_radius);
        int y_position = Math.round(shadow_bitmap_offset[1] * scale + y_offset - marble_radius);
        MaskDrawer shadow_mask_drawer = dropped ? _bottom_level_shadow_mask_drawer : _top_level_shadow_mask_drawer;
        shadow_mask_drawer.drawBitmapToCanvasAtPositionWithMask(canvas, shadow_bitmap, x_position, y_position);
    }
    
    /**
     * The last location is updated even without a renderer, so the first render after
     * prepareRenderer rolls only by the movement since the previous call.
     */
    public void renderToCanvasAtPositionWithMask(Canvas canvas, float scale, float x_offset, float y_offset, boolean dropped) {
        if (marble_renderer != null) {
            setMarbleTexture();
            // Example: moving from (100, 100) to (103, 104) with radius 20 is 5 pixels, which roll
            // turns into 360 * 5 / (2π * 20), about 14.3 degrees.
            roll(x_offset - _x_last_location, y_offset - _y_last_location);
            Bitmap marble_bitmap = marble_renderer.renderToBitmap(_texture, _monochrome_image, f_transformation_matrix, dropped);
            int x_position = Math.round(x_offset - marble_radius);
            int y_position = Math.round(y_offset - marble_radius);
            MaskDrawer maskDrawer = dropped ? _bottom_level_mask_drawer : _top_level_mask_drawer;
            maskDrawer.drawBitmapToCanvasAtPositionWithMask(canvas, marble_bitmap, x_position, y_position);
        }

        _x_last_location = x_offset;
        _y_last_location = y_offset;
    }
    
    public float getLastX() {
        return _x_last_location;
    }

    public float getLastY() {
        return _y_last_location;
    }
    
    /**
     * Applying the force at the world center moves the body without adding torque, and the true
     * argument wakes a sleeping body.
     */
    public void applyForce(Vector2 force) {
        _body.applyForce(force, _body.getWorldCenter(), true);
    }
	
	/**
	 * When sound is off the player keeps running at volume zero, so turning sound back on needs no
	 * restart.
	 */
	public void updateRollingSound() {
        float volume;
        if (Globals.getSoundOn()) {
            volume = calculateRollingSoundVolumeFromSpeed(speed);
        } else {
            volume = 0;
        }

        if (_current_rolling_sound != null) {
            _current_rolling_sound.setVolume(volume, volume);
        }
	}
	
    public void stop() {
        stopRollingSound();
    }

	/**
	 * Resumes the looping player if it is paused, then applies the current volume.
	 */
	public void start() {
		startRandomRollingSound();
	}

    public void reset() {
        placeAtInitialPosition();
    }

	/**
	 * Call after each world step so x, y and speed reflect the body.
	 */
	public void updatePhysicalState() {
        updateX();
        updateY();
        updateSpeed();
	}
	
	public boolean isDropped() {
		return _dropped;
	}
	
	/**
	 * With category and mask both 2, the marble collides only with fixtures whose category and
	 * mask include bit 2, so it no longer collides with undropped marbles in category 1.
	 */
	public void drop() {
        setFixtureFilterToCategory((short) 2);
        _dropped = true;
	}

	/**
	 * Pauses and rewinds before releasing the player.
	 */
	public void release() {
        if (_current_rolling_sound != null) {
            stopRollingSound();
            _current_rolling_sound.release();
        }
	}
	
	/**
	 * Extents are relative to the marble center; scale has no effect on left and top.
	 */
	public static int getGraphicExtentLeft(float scale) {
		return Math.round(- marble_radius);
	}
	
	public static int getGraphicExtentTop(float scale) {
		return Math.round(- marble_radius);
	}
	
	/**
	 * Example: radius 20, shadow offset 4, shadow width 48 and scale 1 give a right extent of 4 +
	 * 48 - 20 = 32.
	 */
	public static int getGraphicExtentRight(float scale) {
		return Math.round(shadow_bitmap_offset[0] * scale + shadow_bitmap.getWidth() - marble_radius);
	}
	
	public static int getGraphicExtentBottom(float scale) {
		return Math.round(shadow_bitmap_offset[1] * scale + shadow_bitmap.getHeight() - marble_radius);
	}

    public static float getRadius() {
        return marble_radius;
    }

    /**
     * A radius of 0.675 m is 20.25 pixels at 30 pixels per meter. Bullet mode turns on Box2D's
     * continuous collision so a fast marble does not pass through thin bodies.
     */
    private void initializeBox2dRepresentation() {
        CircleShape shape = new CircleShape();
        shape.setRadius(0.675f);
        FixtureDef fixture_definition = new FixtureDef();
        fixture_definition.shape = shape;

        fixture_definition.friction = FRICTION;
        fixture_definition.density = DENSITY;
        fixture_definition.restitution = RESTITUTION;

        fixture_definition.filter.categoryBits = 1;
        fixture_definition.filter.maskBits = 1;

        BodyDef body_definition = new BodyDef();
        body_definition.type = BodyDef.BodyType.DynamicBody;
        body_definition.bullet = true;
        body_definition.position.set(_x_start_location / 30f, _y_start_location / 30f);

        body_definition.angularDamping = ANGULAR_DAMPING;
        body_definition.linearDamping = LINEAR_DAMPING;

        _body = _world.createBody(body_definition);

        _fixture = _body.createFixture(fixture_definition);
        // Box2D copies the shape into the fixture, so the native shape can be disposed right after
        // createFixture.
        shape.dispose();
        // User data 1 marks a marble fixture; the wall check in
        // correctZRotationAxisForTouchedWalls looks for 2.
        _fixture.setUserData(1);

        placeAtInitialPosition();
    }

    /**
     * The sounds pool may return null, so every later use of the player checks for it.
     */
    private void initializeRollingSounds() {
        _current_rolling_sound = Globals.getSounds().getRandomRollingSound();
        setRollingSoundOnSeekCompleteListener();
        if (_current_rolling_sound != null) {
            _current_rolling_sound.setLooping(true);
        }
    }

    private void setRollingSoundOnSeekCompleteListener() {
        if (_current_rolling_sound == null) {
            return;
        }

        RollingSoundListener rolling_sound_listener = new RollingSoundListener();
        _current_rolling_sound.setOnSeekCompleteListener(rolling_sound_listener);
        _current_rolling_sound.setOnPreparedListener(rolling_sound_listener);
        _current_rolling_sound.setOnVideoSizeChangedListener(rolling_sound_listener);
    }

    /**
     * All callbacks are empty; registering them changes no behavior in this class.
     */
    class RollingSoundListener implements MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener {
        @Override
        public void onSeekComplete(MediaPlayer mp) {}

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {}

        @Override
        public void onPrepared(MediaPlayer mp) {}
    }

    /**
     * Velocities are cleared so a reset marble does not keep moving, and the last location is set
     * to the new position so the next roll starts from the start position.
     */
    private void placeAtInitialPosition() {
        setFixtureFilterToCategory((short) 1);
        _dropped = false;

        Vector2 initial_position_vector = new Vector2(_x_start_location / 30f, _y_start_location / 30f);      // Convert from px to m
        _body.setTransform(initial_position_vector, 0);
        _body.setLinearVelocity(new Vector2(0f, 0f));
        _body.setAngularVelocity(0f);

        Matrix.setIdentityM(f_transformation_matrix, 0);

        updatePhysicalState();

        _x_last_location = x;
        _y_last_location = y;
    }

    /**
     * While false, roll never calls the wall correction below.
     */
    private static final boolean CORRECT_ROTATION_AXIS_FOR_TOUCHED_WALLS = false;
    /**
     * Walks every contact in the world and, for each touching wall contact, sets the z axis to
     * ±roll_magnitude by the sign of the cross product between the movement and the contact
     * vector; the last wall contact wins, and no wall gives 0.
     */
    private float correctZRotationAxisForTouchedWalls(float x_distance, float y_distance, float roll_magnitude) {
        float z_rotation_axis = 0;
        for(Iterator<Contact> i_contact = _body.getWorld().getContactList().iterator(); i_contact.hasNext();) {
            Contact contact = i_contact.next();
            Body wall_body = null;

            // The other fixture's user data must be an Integer, or the cast throws.
            if (contact.getFixtureA().getBody() == _body && ((Integer) contact.getFixtureB().getUserData()).intValue() == 2) {
                wall_body = contact.getFixtureB().getBody();
            } else if (contact.getFixtureB().getBody() == _body && ((Integer) contact.getFixtureA().getUserData()).intValue() == 2) {
                wall_body = contact.getFixtureA().getBody();
            }

            if (wall_body != null && contact.isTouching()) {
                float x_contact_vector = contact.getWorldManifold().getPoints()[0].x - _body.getPosition().x;
                float y_contact_vector = contact.getWorldManifold().getPoints()[0].y - _body.getPosition().y;
                float z_cross_product = (y_distance * x_contact_vector) - (x_distance * y_contact_vector);

                z_rotation_axis = Math.signum(z_cross_product) * roll_magnitude;
            }
        }
        return z_rotation_axis;
    }

    /**
     * The axis (dy, -dx, 0) lies in the plane at right angles to the movement. The angle in
     * degrees is the distance over the circumference times 360.
     */
    private void roll(float x_distance, float y_distance) {
        float x_rotation_axis = y_distance;
        float y_rotation_axis = - x_distance;
        float z_rotation_axis = 0;

        float roll_magnitude = (float) Math.sqrt(x_distance*x_distance + y_distance*y_distance);
        float roll_angle = (float) (360f * roll_magnitude / (Math.PI * marble_radius * 2));

        if (CORRECT_ROTATION_AXIS_FOR_TOUCHED_WALLS) {
            z_rotation_axis += correctZRotationAxisForTouchedWalls(x_distance, y_distance, roll_magnitude);
        }

        double rotation_axis_magnitude = Math.sqrt(x_rotation_axis*x_rotation_axis + y_rotation_axis*y_rotation_axis + z_rotation_axis*z_rotation_axis);

        // No movement would divide by zero and fill the matrix with NaN; the fallback axis with a
        // zero angle gives an identity rotation instead.
        if (rotation_axis_magnitude == 0) {
            x_rotation_axis = 1;
            y_rotation_axis = 0;
            z_rotation_axis = 0;
        } else {
            x_rotation_axis = (float) (x_rotation_axis / rotation_axis_magnitude);
            y_rotation_axis = (float) (y_rotation_axis / rotation_axis_magnitude);
            z_rotation_axis = (float) (z_rotation_axis / rotation_axis_magnitude);
        }

        Matrix.setRotateM(f_rotation_matrix, 0, roll_angle, x_rotation_axis, y_rotation_axis, z_rotation_axis);
        // Post-multiplying applies the new rotation after the existing orientation.
        Matrix.multiplyMM(f_temp_matrix , 0, f_transformation_matrix, 0, f_rotation_matrix, 0);

        for (int i = 0; i < f_transformation_matrix.length; i++) {
            f_transformation_matrix[i] = f_temp_matrix[i];
            Assert.check(! Float.isNaN(f_transformation_matrix[i]));
        }
    }

    /**
     * The shadow is a black circle at 80% of the marble radius, centered in a diameter-square
     * bitmap that is rounded up.
     */
    private static void prepareShadowBitmap() {
        int width = (int) Math.ceil(marble_radius * 2);
        int height = (int) Math.ceil(marble_radius * 2);

        Bitmap circle_bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas circle_canvas = new Canvas(circle_bitmap);
        Paint circle_paint = new Paint(Paint.FILTER_BITMAP_FLAG);

        circle_paint.setAntiAlias(true);
        circle_paint.setColor(Color.BLACK);

        circle_canvas.drawCircle(marble_radius, marble_radius, marble_radius * MARBLE_SHADOW_SIZE_FACTOR, circle_paint);
        shadow_bitmap = DropShadower.createDropShadowBitmap(circle_bitmap, shadow_bitmap_offset, marble_radius / PHYSICAL_RADIUS, MARBLE_SHADOW_RADIUS);
    }
    
    /**
     * Example: speed 0.1 gives min(1, 0.4) = 0.4.
     */
    private float calculateRollingSoundVolumeFromSpeed(float speed) {
        float volume;

        if (speed < MINIMUM_SPEED_FOR_ROLLING_SOUND) {
            volume = 0;
        } else {
            volume = Math.min(1, ROLLING_SOUND_SPEED_FACTOR * speed);
        }

        return volume;
    }

	/**
	 * Rewinding to 0 makes the next start play the loop from its beginning.
	 */
	private void stopRollingSound() {
		if (_current_rolling_sound != null) {
			if (_current_rolling_sound.isPlaying()) {
				_current_rolling_sound.pause();
                _current_rolling_sound.seekTo(0);
			}
		}
	}

	private void startRandomRollingSound() {
		if (_current_rolling_sound != null) {
			if (! _current_rolling_sound.isPlaying()) {
				_current_rolling_sound.setLooping(true);
				_current_rolling_sound.start();
			}
		}
		this.updateRollingSound();
	}

    private void updateX() {
        x = _body.getPosition().x * 30f;
    }

    private void updateY() {
        y = _body.getPosition().y * 30f;
    }

    /**
     * Speed is the velocity length in meters per second divided by 30; 3 m/s gives 0.1.
     */
    private void updateSpeed() {
        Vector2 linearVelocity = _body.getLinearVelocity();
        speed = linearVelocity.len() / 30f;
    }

    /**
     * Throws if no renderer is prepared, since the diameter comes from the static radius; once
     * loaded, the image is kept until the marble is discarded.
     */
    private void setMarbleTexture() {
        if (_monochrome_image == null) {
            if (marble_renderer == null) {
                throw new RuntimeException("The marble renderer must be prepared before the monochrome marble image can be loaded.");
            }
            int marble_diameter = Math.round(marble_radius * 2f);
            _monochrome_image = _puzzle_pack_style.getNextMonochromeMarbleBitmap(marble_diameter);
        }
    }

    /**
     * Category and mask are set to the same bit, so marbles with the same value collide with each
     * other and not with marbles in the other category.
     */
    private void setFixtureFilterToCategory(short category_bits) {
        Filter filter = new Filter();
        filter.categoryBits = category_bits;
        filter.maskBits = category_bits;
        _fixture.setFilterData(filter);
    }

    /**
     * Each of the four prepare methods recycles the previous drawer before replacing it, so
     * repeated prepareRenderer calls do not keep the old drawers.
     */
    private static void prepareTopLevelMaskDrawer(int marble_diameter, Bitmap top_level_mask) {
        if (_top_level_mask_drawer != null) {
            _top_level_mask_drawer.recycle();
        }
        _top_level_mask_drawer = new MaskDrawer(marble_diameter, marble_diameter, top_level_mask);
    }

    private static void prepareBottomLevelMaskDrawer(int marble_diameter, Bitmap bottom_level_mask) {
        if (_bottom_level_mask_drawer != null) {
            _bottom_level_mask_drawer.recycle();
        }
        _bottom_level_mask_drawer = new MaskDrawer(marble_diameter, marble_diameter, bottom_level_mask);
    }
    
    private static void prepareTopLevelShadowMaskDrawer(Bitmap top_level_mask) {
        if (_top_level_shadow_mask_drawer != null) {
            _top_level_shadow_mask_drawer.recycle();
        }
        _top_level_shadow_mask_drawer = new MaskDrawer(shadow_bitmap.getWidth(), shadow_bitmap.getHeight(), top_level_mask);
    }
    
    private static void prepareBottomLevelShadowMaskDrawer(Bitmap bottom_level_mask) {
        if (_bottom_level_shadow_mask_drawer != null) {
            _bottom_level_shadow_mask_drawer.recycle();
        }
        _bottom_level_shadow_mask_drawer = new MaskDrawer(shadow_bitmap.getWidth(), shadow_bitmap.getHeight(), bottom_level_mask);
    }
}
