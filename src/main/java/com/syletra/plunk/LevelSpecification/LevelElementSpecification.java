package com.syletra.plunk.LevelSpecification;

/**
 * One element of a level as stored in the levels database: its type, its centre in level pixels
 * (30 px to the metre), its rotation in degrees and its width in level pixels.
 * A wall is a bar of WALL_THICKNESS px, width long, turned by rotation about its centre; a hole
 * or a goal is a disc of width px across (DEFAULT_DIAMETER when the width is 0); a marble starts
 * at its position and ignores rotation and width.
 */
public class LevelElementSpecification
	{
	/**
	 * Type ids as stored in the levels database. PuzzleBox skips any other id when it builds its
	 * bodies.
	 */
	public final static int TYPE_ID_WALL = 1;
	public final static int TYPE_ID_OPEN_HOLE = 2;
	public final static int TYPE_ID_MARBLE = 3;
	public final static int TYPE_ID_DIVOT_STAR = 4;

	public final static int WALL_THICKNESS = 20;
	public final static int DEFAULT_DIAMETER = 50;

	private final int _type_id;
	private final int _x;
	private final int _y;
	private final int _rotation;
	private final int _width;

	public LevelElementSpecification(int type_id, int x, int y, int rotation, int width)
		{
		_type_id = type_id;
		_x = x;
		_y = y;
		_rotation = rotation;
		_width = width;
		}

	public int getTypeId()
		{
		return _type_id;
		}

	public int getX()
		{
		return _x;
		}

	public int getY()
		{
		return _y;
		}

	public int getRotation()
		{
		return _rotation;
		}

	public int getWidth()
		{
		return _width;
		}

	/**
	 * The diameter of a hole or a goal in level pixels.
	 */
	public int getDiameter()
		{
		// A width of 0 or less falls back to the default. For example, width 0 gives 50 px and
		// width 64 gives 64 px.
		return _width > 0 ? _width : DEFAULT_DIAMETER;
		}
	}
