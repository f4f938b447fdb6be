/*
 * Holds one puzzle pack: its id, its visual style, the ordered ids of its levels, and the level
 * specifications loaded for those ids. The constructor loads one specification per id from the
 * levels database in the same order, so index i of the specifications matches index i of the ids.
 * The query methods scan that array to report whether every level holds a gold award, holds a
 * silver or gold award, or needs an upgrade, and to total the best times.
 */
package com.syletra.plunk.PuzzlePack;

import com.syletra.plunk.Database.LevelsDatabase;
import com.syletra.plunk.LevelSpecification.LevelSpecification;

public class PuzzlePack
{
	private final int _id;
	private final PuzzlePackStyle _style;
	/**
	 * Level ids in pack order; the length of this array sets the length of the specification
	 * array.
	 */
	private final int[] _level_ids;
	/**
	 * Filled once by loadLevelSpecifications during construction.
	 */
	private LevelSpecification[] _level_specifications;
	
	public PuzzlePack(LevelsDatabase levels_database, int id, int[] level_ids, PuzzlePackStyle style)
	{
		_level_specifications = null;
		_id = id;
		_level_ids = level_ids;
		_style = style;
		// Runs last, after the other fields are set, because the pack itself is handed to the
		// database while each level is loaded.
		loadLevelSpecifications(levels_database);
	}
	
	public int getID()
	{
		return _id;
	}
	
	public PuzzlePackStyle getStyle()
	{
		return _style;
	}
	
	public int[] getLevelIds()
	{
		return _level_ids;
	}
	
	public LevelSpecification[] getLevelSpecifications()
	{
		return _level_specifications;
	}
	
	/**
	 * Stops at the first level whose award is not gold; an empty pack returns true.
	 */
	public boolean allAwardsAreGold()
	{
		// Check all levels.
		for (int i_level = 0; i_level < _level_specifications.length; ++i_level)
		{
			final LevelSpecification level_specification = _level_specifications[i_level];
			if (level_specification.getAwardId() != LevelSpecification.AWARD_TYPE_GOLD)
				return false;
		}
		
		// Return success.
		return true;
	}
	
	public boolean allAwardsAreSilverPlus()
	{
		// Check all levels.
		for (int i_level = 0; i_level < _level_specifications.length; ++i_level)
		{
			final LevelSpecification level_specification = _level_specifications[i_level];
			// A level passes if its award id is silver or gold; any other award id fails the whole
			// pack at once.
			if (level_specification.getAwardId() != LevelSpecification.AWARD_TYPE_SILVER && level_specification.getAwardId() != LevelSpecification.AWARD_TYPE_GOLD)
				return false;
		}
		
		// Return success.
		return true;
	}
	
	/**
	 * An empty pack returns true, since no level can fail the check.
	 */
	public boolean allLevelsRequireUpgrade()
	{
		// Check all levels.
		for (int i_level = 0; i_level < _level_specifications.length; ++i_level)
		{
			final LevelSpecification level_specification = _level_specifications[i_level];
			if (!level_specification.upgradeRequired())
				return false;
		}
		
		// Return success.
		return true;
	}
	
	/**
	 * Sums each level's best time in a long, so many large times do not overflow an int.
	 */
	public long getBestTimeSum()
	{
		long best_time_sum = 0;
		for (int i_level = 0; i_level < _level_specifications.length; ++i_level)
		{
			final LevelSpecification level_specification = _level_specifications[i_level];
			final long level_time = level_specification.getBestTime();
			// One level without a time makes the result -1: times 30, NO_TIME and 20 give -1, not
			// 50. An empty pack gives 0.
			if (level_time == LevelSpecification.NO_TIME) return -1;
			best_time_sum += level_time;
		}
		return best_time_sum;
	}
	
	private void loadLevelSpecifications(LevelsDatabase levels_database)
	{
		_level_specifications = new LevelSpecification[_level_ids.length];
		for (int i_level = 0; i_level < _level_ids.length; ++i_level)
		{
			final int level_id = _level_ids[i_level];
			// The pack passes itself so the database can link each loaded specification back to
			// it.
			_level_specifications[i_level] = levels_database.loadLevel(level_id, this);
		}
	}
}
