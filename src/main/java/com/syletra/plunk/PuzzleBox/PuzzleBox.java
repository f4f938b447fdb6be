package com.syletra.plunk.PuzzleBox;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.SystemClock;
import android.view.View;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.syletra.plunk.AccelerationMonitor.AccelerationMonitor;
import com.syletra.plunk.LevelSpecification.LevelElementSpecification;
import com.syletra.plunk.LevelSpecification.LevelSpecification;
import com.syletra.plunk.PuzzleBox.Marble.Marble;
import com.syletra.plunk.PuzzlePack.PuzzlePackStyle;
import com.syletra.plunk.Utilities.Globals;
import com.syletra.plunk.Utilities.Images;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * One level's box: its walls, holes, goals and marbles in the shared Box2D world, played one
 * attempt at a time and drawn to fit the view. Each frame the tilt pushes the marbles, the world
 * steps, a marble that comes slowly over a hole drops through it (the attempt is lost) and one
 * that crosses a hole fast has jumped it; the attempt is won when every marble rests on a goal
 * of its own. Positions are level pixels, 30 to the metre.
 */
public class PuzzleBox extends View
{
	/**
	 * Told once when an attempt ends, won or lost.
	 */
	public interface OnAttemptEndedListener
	{
		public void onAttemptEnded(PuzzleBox puzzle_box, boolean success);
	}
	
	//
	// Constants
	//
	private static final float PIXELS_PER_METRE = 30f;
	/**
	 * Newtons per unit of the acceleration monitor's (scaled) tilt: a marble of 1.43 kg tilted
	 * fully (0.59) is pushed at about 9.9 m/s^2, as a ball rolls down a tilted board.
	 */
	private static final float FORCE_PER_ACCELERATION = 24f;
	/**
	 * The frame is the posting interval only. run() simulates the time that actually passed.
	 */
	private static final long FRAME_INTERVAL = 16;  // ms
	/**
	 * Steps are capped at 1/60 s. A 50 ms frame is stepped as three pieces of about 16.7 ms.
	 */
	private static final float MAXIMUM_STEP_DURATION = 1f / 60f;  // s
	private static final int VELOCITY_ITERATIONS = 8;
	private static final int POSITION_ITERATIONS = 3;
	/**
	 * Marble.speed (metres a second over 30) below which a marble over a hole drops through it;
	 * 0.2 is 6 m/s, 180 level pixels a second.
	 */
	private static final float MAXIMUM_DROP_SPEED = 0.2f;
	/**
	 * Marble.speed below which a marble on a goal rests there (0.6 m/s).
	 */
	private static final float MAXIMUM_REST_SPEED = 0.02f;
	private static final float WALL_FRICTION = 0.3f;
	/**
	 * Must stay 2, the wall value PuzzleBoxContactListener checks to play wall clicks.
	 */
	private static final int WALL_USER_DATA = 2;
	
	//
	// Member variables
	//
	private final LevelSpecification _level_specification;
	private final OnAttemptEndedListener _on_attempt_ended_listener;
	private final World _world;
	private final ArrayList<Body> _level_bodies = new ArrayList<Body>();
	private final ArrayList<Marble> _marbles = new ArrayList<Marble>();
	private final ArrayList<LevelElementSpecification> _walls = new ArrayList<LevelElementSpecification>();
	private final ArrayList<LevelElementSpecification> _holes = new ArrayList<LevelElementSpecification>();
	private final ArrayList<LevelElementSpecification> _goals = new ArrayList<LevelElementSpecification>();
	
	/**
	 * Indexed [marble][hole] in the order of _marbles and _holes. It is built once both lists are
	 * filled.
	 */
	private boolean[][] _marble_crossing_hole;
	private boolean _attempt_running = false;
	private boolean _level_completed = false;
	private int _num_holes_jumped = 0;
	private long _attempt_duration = 0;  // ms
	private long _upsidedown_duration = 0;  // ms
	private int _num_frames = 0;
	private float _initial_acceleration_magnitude = 0f;
	private long _last_frame_time = 0;
	
	// Drawing: the level is scaled by _scale and placed at (_x_offset, _y_offset) in the view.
	private float _scale = 0f;
	private float _x_offset = 0f;
	private float _y_offset = 0f;
	private Bitmap _background_bitmap = null;
	private Bitmap _top_level_mask = null;
	private Bitmap _bottom_level_mask = null;
	
	private final Runnable _frame_runnable = new Runnable()
	{
		public void run()
		{
			// A late frame measures a longer duration and so simulates more time. advanceFrame may
			// end the attempt, which stops the reposting below.
			long now = SystemClock.uptimeMillis();
			long frame_duration = now - _last_frame_time;
			_last_frame_time = now;
			advanceFrame(frame_duration);
			if (_attempt_running)
			{
				postDelayed(this, FRAME_INTERVAL);
			}
		}
	};
	
	
	public PuzzleBox(Context context, LevelSpecification level_specification, OnAttemptEndedListener on_attempt_ended_listener)
	{
		super(context);
		
		_level_specification = level_specification;
		_on_attempt_ended_listener = on_attempt_ended_listener;
		// The world is shared, so this box must track and remove only its own bodies.
		_world = Globals.getWorld();
		
		createBodies();
	}
	
	
	//
	// Attempts
	//
	
	/**
	 * Puts the marbles back at their starting places and starts the clock and the frames.
	 */
	public void startAttempt()
	{
		resetMarbles();
		_level_completed = false;
		_num_holes_jumped = 0;
		_attempt_duration = 0;
		_upsidedown_duration = 0;
		_num_frames = 0;
		
		AccelerationMonitor acceleration_monitor = Globals.getAccelerationMonitor();
		float x = acceleration_monitor.getXAcceleration();
		float y = acceleration_monitor.getYAcceleration();
		float z = acceleration_monitor.getZAcceleration();
		_initial_acceleration_magnitude = (float) Math.sqrt(x * x + y * y + z * z);
		
		_attempt_running = true;
		for (Marble marble : _marbles)
		{
			marble.start();
		}
		
		// Resets the time base, so the first frame measures from now and not from the previous
		// attempt.
		_last_frame_time = SystemClock.uptimeMillis();
		// Clears any pending frame, so a restart during a running attempt never leaves two frame
		// loops.
		removeCallbacks(_frame_runnable);
		postDelayed(_frame_runnable, FRAME_INTERVAL);
	}
	
	
	/**
	 * Stops any attempt under way, without a result, and puts the marbles back for the next.
	 */
	public void resetAttempt()
	{
		stopAttempt();
		resetMarbles();
		invalidate();
	}
	
	
	public boolean isAttemptRunning()
	{
		return _attempt_running;
	}
	
	
	/**
	 * One frame of frame_duration ms: tilt, physics, holes and goals; the attempt may end in it.
	 */
	public void advanceFrame(long frame_duration)
	{
		if (!_attempt_running)
		{
			return;
		}
		
		AccelerationMonitor acceleration_monitor = Globals.getAccelerationMonitor();
		Vector2 force = new Vector2(acceleration_monitor.getXAcceleration() * FORCE_PER_ACCELERATION,
				acceleration_monitor.getYAcceleration() * FORCE_PER_ACCELERATION);
		
		// Long frames are stepped in pieces of at most 1/60 s, pushing the marbles before each.
		float time_left = frame_duration / 1000f;
		while (time_left > 0f)
		{
			float step_duration = Math.min(time_left, MAXIMUM_STEP_DURATION);
			for (Marble marble : _marbles)
			{
				// Dropped marbles get no tilt force.
				if (!marble.isDropped())
				{
					marble.applyForce(force);
				}
			}
			_world.step(step_duration, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
			time_left -= step_duration;
		}
		
		_attempt_duration += frame_duration;
		_num_frames ++;
		// A negative z reading counts as face down for the whole frame.
		if (acceleration_monitor.getZAcceleration() < 0)
		{
			_upsidedown_duration += frame_duration;
		}
		
		// Runs after the steps, so the hole and goal checks use this frame's positions and speeds.
		for (Marble marble : _marbles)
		{
			marble.updatePhysicalState();
			marble.updateRollingSound();
		}
		
		// Holes are checked first: a drop loses the attempt even if every other marble rests on a
		// goal in the same frame.
		if (updateHoles())
		{
			endAttempt(false);
		}
		else if (allMarblesRestOnGoals())
		{
			endAttempt(true);
		}
		
		invalidate();
	}
	
	
	//
	// Results of the attempt
	//
	
	public LevelSpecification getLevelSpecification()
	{
		return _level_specification;
	}
	
	
	public boolean isLevelCompleted()
	{
		return _level_completed;
	}
	
	
	public int getNumHolesJumped()
	{
		return _num_holes_jumped;
	}
	
	
	/**
	 * The share of the attempt's time played with the device face down.
	 */
	public float getUpsidedownPlaytimeFraction()
	{
		return _attempt_duration == 0 ? 0f : (float) _upsidedown_duration / (float) _attempt_duration;
	}
	
	
	public long getAttemptDuration()
	{
		return _attempt_duration;
	}
	
	
	public float getFramerate()
	{
		// For example, 120 frames in 2000 ms give 60 frames a second. A zero duration gives 0
		// rather than a division by zero.
		return _attempt_duration == 0 ? 0f : _num_frames * 1000f / _attempt_duration;
	}
	
	
	public float getInitialAccelerationMagnitude()
	{
		return _initial_acceleration_magnitude;
	}
	
	
	ArrayList<Marble> getMarbles()
	{
		return _marbles;
	}
	
	
	/**
	 * Takes the level's bodies out of the shared world and frees the marbles' sounds and the
	 * drawing.
	 */
	public void destroy()
	{
		// Stops the frames first, so the world is not stepped while bodies are being removed.
		stopAttempt();
		for (Marble marble : _marbles)
		{
			marble.release();
		}
		_marbles.clear();
		for (Body body : _level_bodies)
		{
			// Only the bodies this level added. Other bodies in the shared world are left alone.
			_world.destroyBody(body);
		}
		_level_bodies.clear();
		Marble.freeRenderer();
		recycleDrawing();
	}
	
	
	//
	// Drawing
	//
	
	@Override
	protected void onSizeChanged(int width, int height, int old_width, int old_height)
	{
		super.onSizeChanged(width, height, old_width, old_height);
		
		// Bitmaps for the old size are dropped first. An empty size leaves nothing, and onDraw
		// then draws nothing.
		recycleDrawing();
		if (width <= 0 || height <= 0)
		{
			return;
		}
		
		// The level fits the view and is centred in it.
		_scale = Math.min((float) width / _level_specification.getWidth(), (float) height / _level_specification.getHeight());
		_x_offset = (width - _level_specification.getWidth() * _scale) / 2f;
		_y_offset = (height - _level_specification.getHeight() * _scale) / 2f;
		
		_background_bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		drawBackground(new Canvas(_background_bitmap));
		
		// Marbles on the floor show over the floor; dropped ones only through the holes.
		Paint mask_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mask_paint.setColor(Color.BLACK);
		_top_level_mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		new Canvas(_top_level_mask).drawRect(toViewX(0), toViewY(0), toViewX(_level_specification.getWidth()), toViewY(_level_specification.getHeight()), mask_paint);
		_bottom_level_mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas bottom_level_mask_canvas = new Canvas(_bottom_level_mask);
		for (LevelElementSpecification hole : _holes)
		{
			bottom_level_mask_canvas.drawCircle(toViewX(hole.getX()), toViewY(hole.getY()), hole.getDiameter() * _scale / 2f, mask_paint);
		}
		
		// Remade on every size change, with the marble's diameter in view pixels and the two new
		// masks.
		Marble.prepareRenderer(Math.round(2f * Marble.PHYSICAL_RADIUS * _scale), _top_level_mask, _bottom_level_mask);
	}
	
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		if (_background_bitmap == null)
		{
			return;
		}
		canvas.drawBitmap(_background_bitmap, 0, 0, null);
		
		// Shadows before marbles, so that no shadow falls on a marble.
		for (Marble marble : _marbles)
		{
			marble.renderShadowToCanvasAtPositionWithMask(canvas, _scale, toViewX(marble.x), toViewY(marble.y), marble.isDropped());
		}
		for (Marble marble : _marbles)
		{
			marble.renderToCanvasAtPositionWithMask(canvas, _scale, toViewX(marble.x), toViewY(marble.y), marble.isDropped());
		}
	}
	
	
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		removeCallbacks(_frame_runnable);
	}
	
	
	//
	// Private methods
	//
	
	/**
	 * Walls round the level and from its elements in one static body, then the marbles. Every
	 * body the level adds to the world is kept, to be removed by destroy.
	 */
	private void createBodies()
	{
		// Marbles create their own bodies inside the Marble constructor, so the level's bodies are
		// found as those absent from this snapshot.
		HashSet<Body> bodies_before = getWorldBodies();
		PuzzlePackStyle puzzle_pack_style = _level_specification.getPuzzlePack().getStyle();
		
		BodyDef wall_body_definition = new BodyDef();
		wall_body_definition.type = BodyDef.BodyType.StaticBody;
		Body wall_body = _world.createBody(wall_body_definition);
		
		// The surrounding walls lie just outside the level, thick enough that no marble gets
		// through.
		float width = _level_specification.getWidth();
		float height = _level_specification.getHeight();
		float thickness = LevelElementSpecification.WALL_THICKNESS;
		// The top and bottom walls reach one thickness past each side to close the corners. For a
		// 480 px level that is 520 px, from -20 to 500.
		addWall(wall_body, width / 2f, - thickness / 2f, 0, width + 2f * thickness, thickness);
		addWall(wall_body, width / 2f, height + thickness / 2f, 0, width + 2f * thickness, thickness);
		addWall(wall_body, - thickness / 2f, height / 2f, 0, thickness, height);
		addWall(wall_body, width + thickness / 2f, height / 2f, 0, thickness, height);
		
		LevelElementSpecification[] level_elements = _level_specification.getLevelElements();
		for (LevelElementSpecification level_element : level_elements)
		{
			switch (level_element.getTypeId())
			{
				case LevelElementSpecification.TYPE_ID_WALL:
					// An element wall's width is its length. Its thickness is always
					// WALL_THICKNESS.
					addWall(wall_body, level_element.getX(), level_element.getY(), level_element.getRotation(), level_element.getWidth(), thickness);
					_walls.add(level_element);
					break;
				case LevelElementSpecification.TYPE_ID_OPEN_HOLE:
					_holes.add(level_element);
					break;
				case LevelElementSpecification.TYPE_ID_MARBLE:
					_marbles.add(new Marble(_world, level_element.getX(), level_element.getY(), puzzle_pack_style));
					break;
				case LevelElementSpecification.TYPE_ID_DIVOT_STAR:
					_goals.add(level_element);
					break;
			}
		}
		
		// Built after every element is read. Elements of unknown type add nothing.
		_marble_crossing_hole = new boolean[_marbles.size()][_holes.size()];
		
		for (Body body : getWorldBodies())
		{
			if (!bodies_before.contains(body))
			{
				_level_bodies.add(body);
			}
		}
	}
	
	
	private HashSet<Body> getWorldBodies()
	{
		Array<Body> bodies = new Array<Body>();
		_world.getBodies(bodies);
		HashSet<Body> body_set = new HashSet<Body>();
		for (Body body : bodies)
		{
			body_set.add(body);
		}
		return body_set;
	}
	
	
	/**
	 * A wall of length by thickness level pixels centred at (x, y), turned by rotation degrees.
	 */
	private void addWall(Body wall_body, float x, float y, float rotation, float length, float thickness)
	{
		PolygonShape shape = new PolygonShape();
		// setAsBox takes half extents in metres and radians. For example, a 120 px wall has a half
		// length of 2 m and a half thickness of about 0.33 m.
		shape.setAsBox(length / 2f / PIXELS_PER_METRE, thickness / 2f / PIXELS_PER_METRE,
				new Vector2(x / PIXELS_PER_METRE, y / PIXELS_PER_METRE), (float) Math.toRadians(rotation));
		FixtureDef fixture_definition = new FixtureDef();
		fixture_definition.shape = shape;
		fixture_definition.friction = WALL_FRICTION;
		// The user data tells the contact listener this fixture is a wall.
		wall_body.createFixture(fixture_definition).setUserData(Integer.valueOf(WALL_USER_DATA));
		// createFixture has already copied the shape, so the native shape can be freed here.
		shape.dispose();
	}
	
	
	private void resetMarbles()
	{
		for (Marble marble : _marbles)
		{
			marble.reset();
		}
		// Cleared so a crossing left from the previous attempt is not counted as a jump.
		for (int i_marble = 0; i_marble < _marble_crossing_hole.length; i_marble ++)
		{
			for (int i_hole = 0; i_hole < _marble_crossing_hole[i_marble].length; i_hole ++)
			{
				_marble_crossing_hole[i_marble][i_hole] = false;
			}
		}
	}
	
	
	/**
	 * A marble over a hole drops if it is slow; a fast one is crossing it, and has jumped it when
	 * it comes out the other side. Returns true when a marble dropped.
	 */
	private boolean updateHoles()
	{
		boolean marble_dropped = false;
		for (int i_marble = 0; i_marble < _marbles.size(); i_marble ++)
		{
			Marble marble = _marbles.get(i_marble);
			if (marble.isDropped())
			{
				continue;
			}
			for (int i_hole = 0; i_hole < _holes.size(); i_hole ++)
			{
				LevelElementSpecification hole = _holes.get(i_hole);
				// Over the hole means the marble's centre is strictly inside the hole's radius,
				// not merely its edge.
				boolean over_hole = isWithin(marble, hole, hole.getDiameter() / 2f);
				if (over_hole && marble.speed < MAXIMUM_DROP_SPEED)
				{
					marble.drop();
					Globals.getSounds().playRandomMarbleThunkSound(1.0f);
					marble_dropped = true;
					// A dropped marble checks no further holes. The other marbles are still
					// checked in this frame.
					break;
				}
				else if (over_hole)
				{
					_marble_crossing_hole[i_marble][i_hole] = true;
				}
				else if (_marble_crossing_hole[i_marble][i_hole])
				{
					_marble_crossing_hole[i_marble][i_hole] = false;
					_num_holes_jumped ++;
				}
			}
		}
		return marble_dropped;
	}
	
	
	private boolean allMarblesRestOnGoals()
	{
		// A set, so two marbles on one goal count once: 1 goal taken for 2 marbles does not win.
		HashSet<LevelElementSpecification> goals_taken = new HashSet<LevelElementSpecification>();
		for (Marble marble : _marbles)
		{
			if (marble.speed >= MAXIMUM_REST_SPEED)
			{
				return false;
			}
			for (LevelElementSpecification goal : _goals)
			{
				if (isWithin(marble, goal, goal.getDiameter() / 2f))
				{
					goals_taken.add(goal);
				}
			}
		}
		// A level with no marbles is never won.
		return !_marbles.isEmpty() && goals_taken.size() >= _marbles.size();
	}
	
	
	private static boolean isWithin(Marble marble, LevelElementSpecification level_element, float distance)
	{
		float x_distance = marble.x - level_element.getX();
		float y_distance = marble.y - level_element.getY();
		// Squared distances avoid the square root. The strict < puts a marble exactly on the edge
		// outside.
		return x_distance * x_distance + y_distance * y_distance < distance * distance;
	}
	
	
	private void stopAttempt()
	{
		_attempt_running = false;
		removeCallbacks(_frame_runnable);
		for (Marble marble : _marbles)
		{
			marble.stop();
		}
	}
	
	
	private void endAttempt(boolean success)
	{
		stopAttempt();
		// Set before the listener runs, so isLevelCompleted already gives this result inside it.
		_level_completed = success;
		if (_on_attempt_ended_listener != null)
		{
			_on_attempt_ended_listener.onAttemptEnded(this, success);
		}
	}
	
	
	/**
	 * The walls' wood everywhere, the floor over the level, then the holes, goals and walls.
	 */
	private void drawBackground(Canvas canvas)
	{
		PuzzlePackStyle puzzle_pack_style = _level_specification.getPuzzlePack().getStyle();
		Paint wall_paint = createTexturePaint(Images.getBitmap(puzzle_pack_style.getWoodWallTextureImageId()));
		Paint floor_paint = createTexturePaint(Images.getBitmap(puzzle_pack_style.getWoodFloorTextureImageId()));
		
		// The wall wood fills the whole view, so the margins around the fitted level look like
		// wall.
		canvas.drawPaint(wall_paint);
		canvas.drawRect(toViewX(0), toViewY(0), toViewX(_level_specification.getWidth()), toViewY(_level_specification.getHeight()), floor_paint);
		
		drawDiscs(canvas, _holes, Images.Image.open_hole);
		drawDiscs(canvas, _goals, Images.Image.divot_star);
		
		float half_thickness = LevelElementSpecification.WALL_THICKNESS * _scale / 2f;
		for (LevelElementSpecification wall : _walls)
		{
			float half_length = wall.getWidth() * _scale / 2f;
			canvas.save();
			canvas.translate(toViewX(wall.getX()), toViewY(wall.getY()));
			// Canvas.rotate takes degrees, as the level stores them. Box2D is given radians.
			canvas.rotate(wall.getRotation());
			canvas.drawRect(- half_length, - half_thickness, half_length, half_thickness, wall_paint);
			canvas.restore();
		}
	}
	
	
	private void drawDiscs(Canvas canvas, ArrayList<LevelElementSpecification> level_elements, Images.Image image_id)
	{
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		for (LevelElementSpecification level_element : level_elements)
		{
			// At least 1 px, so a very small scale still asks for a bitmap of positive size.
			int diameter = Math.max(1, Math.round(level_element.getDiameter() * _scale));
			Bitmap bitmap = Images.getBitmap(getContext(), image_id, diameter);
			canvas.drawBitmap(bitmap, toViewX(level_element.getX()) - bitmap.getWidth() / 2f, toViewY(level_element.getY()) - bitmap.getHeight() / 2f, paint);
		}
	}
	
	
	private static Paint createTexturePaint(Bitmap texture)
	{
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		paint.setShader(new BitmapShader(texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
		return paint;
	}
	
	
	private float toViewX(float x)
	{
		return _x_offset + x * _scale;
	}
	
	
	private float toViewY(float y)
	{
		return _y_offset + y * _scale;
	}
	
	
	private void recycleDrawing()
	{
		if (_background_bitmap != null)
		{
			_background_bitmap.recycle();
			_background_bitmap = null;
		}
		// The masks stay with the marble renderer's mask drawers until the next prepareRenderer.
		_top_level_mask = null;
		_bottom_level_mask = null;
	}
}
