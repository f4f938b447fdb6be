/*
 * Describes one puzzle level and connects it to the player's saved progress. Fixed data (size,
 * difficulty, award time limits, how the level is unlocked) comes in through the constructor and
 * never changes. Best time, award and unlocked state are not kept in the object: each getter and
 * setter reads or writes the player records database under the level id. recordResult turns a
 * finished attempt into an award, stores it when the time is a new best, and reports the attempt.
 * isAvailable decides whether a non-upgraded player may open the level.
 */
package com.syletra.plunk.LevelSpecification;

import android.util.Log;

import com.syletra.plunk.Database.PlayerRecordsDatabase;
import com.syletra.plunk.PuzzlePack.PuzzlePack;
import com.syletra.plunk.Reporting.ResultReporter;
import com.syletra.plunk.Utilities.Globals;
import com.syletra.plunk.Utilities.Settings;

public class LevelSpecification
	{
	/**
	 * Best-time value meaning nothing is recorded yet; timeBeatsBestTime lets any attempt beat it.
	 */
	public final static long NO_TIME = -1;

	public final static int NO_LEVEL_ID = -1;
	
    public final static int DIFFICULTY_EASY = 0;
    public final static int DIFFICULTY_MEDIUM = 1;
    public final static int DIFFICULTY_HARD = 2;
    public final static int DIFFICULTY_BRUTAL = 3;

	public final static int AVAILABILITY_UPGRADED = 0; // Available only in upgraded version.
	public final static int AVAILABILITY_TRIAL = 1; // Available in the trial. 
	public final static int AVAILABILITY_RATED = 2; // Available if rating is accepted.
	public final static int AVAILABILITY_SHARED = 3; // Available if shared.

	/**
	 * awardIsSuperior ranks GOLD above SILVER above BRONZE, and isCompleted counts only those
	 * three, so NONE and RANDOM never count as earned.
	 */
	public final static int AWARD_TYPE_NONE = 0;
	public final static int AWARD_TYPE_BRONZE = 1;
	public final static int AWARD_TYPE_SILVER = 2;
	public final static int AWARD_TYPE_GOLD = 3;
	public final static int AWARD_TYPE_RANDOM = 4;
	
	/**
	 * Set after construction through setNextLevel; while it is null, getNextLevel falls back to
	 * the first level.
	 */
	private LevelSpecification _next_level = null;

	private final int _id;
	private final int _width;
	private final int _height;
	private final int _difficulty;
	/**
	 * Award limits compared with the attempt duration, inclusive: at most _gold_time earns gold,
	 * and at most _silver_time earns silver.
	 */
	private final long _silver_time;
	private final long _gold_time;
	private final int _availability;
	
	private final String _name;
	private final PuzzlePack _puzzle_pack;

	public LevelSpecification(PuzzlePack puzzle_pack, int id, String name, int width, int height, int difficulty, int silver_time, int gold_time, int availability)
		{
		_id = id;
		_name = name;
		_width = width;
		_height = height;
		_difficulty = difficulty;
		_silver_time = silver_time;
		_gold_time = gold_time;
		_puzzle_pack = puzzle_pack;
		_availability = availability;
		}

	public int getId()
		{
		return _id;
		}

	public String getName()
		{
		return _name;
		}

	public int getWidth()
		{
		return _width;
		}

	public int getHeight()
		{
		return _height;
		}

	public int getDifficulty()
		{
		return _difficulty;
		}

	public long getSilverTime()
		{
		return _silver_time;
		}

	public long getGoldTime()
		{
		return _gold_time;
		}
	
	public int getAvailability()
		{
		return _availability;
		}

	/**
	 * Read from the database on every call, so values written by another LevelSpecification for
	 * the same id show up here at once.
	 */
	public long getBestTime()
		{
		return Globals.getPlayerRecordsDatabase().getBestTime(_id);
		}
	
	public void setBestTime(long best_time)
		{
		Globals.getPlayerRecordsDatabase().setBestTime(_id, best_time);
		}

	public int getAwardId()
		{
		return Globals.getPlayerRecordsDatabase().getAward(_id);
		}

	public void setAwardId(int award_id)
		{
		Globals.getPlayerRecordsDatabase().setAward(_id, award_id);
		}

	public boolean getUnlocked()
		{
		return Globals.getPlayerRecordsDatabase().getUnlocked(_id);
		}
	
	public void setUnlocked(boolean unlocked)
		{
		Globals.getPlayerRecordsDatabase().setUnlocked(_id, unlocked);
		}
	
	public PuzzlePack getPuzzlePack()
		{
		return _puzzle_pack;
		}
	
	public LevelElementSpecification[] getLevelElements()
		{
		return Globals.getLevelsDatabase().loadLevelElements(_id);
		}
	
	/**
	 * Returns true only when the new award ranks above the stored one. A failed attempt changes no
	 * records but is still reported.
	 */
	public boolean recordResult(boolean success, long attempt_duration, float framerate, float initial_acceleration_magnitude)
		{
		boolean new_award_achieved = false;
		if (success)
			{
			int award_achieved = determineAwardAchieved(success, attempt_duration);
			// The comparison is made against the stored award before anything is written, so the
			// return value reflects the state before this attempt.
			new_award_achieved = awardIsSuperior(award_achieved, getAwardId());
			// Best time and award are written together and only on a strictly faster time, so the
			// stored award always belongs to the stored best time.
			if (timeBeatsBestTime(attempt_duration))
				{
				setBestTime(attempt_duration);
				setAwardId(award_achieved);
				}
			}
		// Runs for both successes and failures, after any database writes.
		ResultReporter.submitResult(_id, success, attempt_duration, framerate, initial_acceleration_magnitude);
		return new_award_achieved;
		}
	
	public void setNextLevel(LevelSpecification next_level)
		{
		_next_level = next_level;
		}
	
	public LevelSpecification getNextLevel()
		{
		// If no successor is set, play wraps back to the level with Settings.FIRST_LEVEL_ID.
		return _next_level == null ? Globals.findLevelSpecificationFromLevelId(Settings.FIRST_LEVEL_ID) : _next_level;
		}
	
	public boolean isAvailable()
		{
		boolean available;
		
		PlayerRecordsDatabase player_records_database = Globals.getPlayerRecordsDatabase();
		// Once the player has upgraded, every level is available whatever its availability value.
		boolean upgraded = player_records_database.getUpgradedToFull();
		if (upgraded)
			{
			available = true;
			}
		else
			{
			switch (_availability)
				{
				case AVAILABILITY_UPGRADED:
					{
					available = false;
					break;
					}
				case AVAILABILITY_TRIAL:
					{
					available = true;
					break;
					}
				case AVAILABILITY_RATED:
					{
					// Rated and shared levels depend on flags in the player's records, so the
					// result can change between calls.
					available = player_records_database.getRatingAccepted();
					break;
					}
				case AVAILABILITY_SHARED:
					{
					available = player_records_database.getShared();
					break;
					}
				default:
					{
					// An availability value outside the four constants locks the level and logs an
					// error rather than throwing.
					available = false;
					Log.e("database", "Unknown level availability: " + _availability);
					break;
					}
				}
			}
		
		return available;
		}
	
	public boolean upgradeRequired()
		{
		return ! isAvailable();
		}
	
	/**
	 * True only for a bronze, silver or gold award; NONE, RANDOM or any unknown value means the
	 * level is not completed.
	 */
	public boolean isCompleted()
		{
		boolean is_completed;
		
		switch (getAwardId())
			{
			case LevelSpecification.AWARD_TYPE_GOLD:
			case LevelSpecification.AWARD_TYPE_SILVER:
			case LevelSpecification.AWARD_TYPE_BRONZE:
				{
				is_completed = true;
				break;
				}
			default:
				{
				is_completed = false;
				break;
				}
			}
		
		return is_completed;
		}
	
	/**
	 * Reloads the element list from the levels database on each call and counts every element with
	 * the marble type id.
	 */
	public int getNumberOfMarbles()
		{
		int number_of_marbles = 0;
		LevelElementSpecification[] level_elements = getLevelElements();
		for (int i_level_element = 0; i_level_element < level_elements.length; i_level_element ++)
			{
			LevelElementSpecification level_element = level_elements[i_level_element];
			// Element type 3 is a marble.
			if (level_element.getTypeId() == LevelElementSpecification.TYPE_ID_MARBLE)
				{
				number_of_marbles ++;
				}
			}
		return number_of_marbles;
		}
	
	private boolean timeBeatsBestTime(long attempt_time)
		{
		long best_time = getBestTime();
		// An attempt equal to the best time does not count as beating it.
		return (best_time == LevelSpecification.NO_TIME || attempt_time < best_time);
		}
	
	/**
	 * Worked example: with _gold_time 30000 and _silver_time 45000, a successful 40000 fails the
	 * gold check and passes the silver one, so it gets SILVER. A time of 50000 gets BRONZE.
	 */
	private int determineAwardAchieved(boolean success, long attempt_duration)
		{
		int award_achieved;
		
		if (success)
			{
			if (attempt_duration <= _gold_time)
				{
				award_achieved = AWARD_TYPE_GOLD;
				}
			else if (attempt_duration <= _silver_time)
				{
				award_achieved = AWARD_TYPE_SILVER;
				}
			else
				{
				award_achieved = AWARD_TYPE_BRONZE;
				}
			}
		else
			{
			award_achieved = AWARD_TYPE_NONE;
			}
		
		return award_achieved;
		}
	
	/**
	 * Returns true only when award_a ranks strictly above award_b. For example, SILVER over
	 * BRONZE, NONE or RANDOM gives true, and SILVER over SILVER gives false. An award_a of NONE,
	 * RANDOM or any unknown value always gives false.
	 */
	private boolean awardIsSuperior(int award_a, int award_b)
		{
		boolean superior = false;
		
		switch (award_a)
			{
			case AWARD_TYPE_GOLD:
				{
				switch (award_b)
					{
					case AWARD_TYPE_GOLD:
						{
						break;
						}
					default:
						{
						superior = true;
						break;
						}
					}
				break;
				}
			case AWARD_TYPE_SILVER:
				{
				switch (award_b)
					{
					case AWARD_TYPE_GOLD:
					case AWARD_TYPE_SILVER:
						{
						break;
						}
					default:
						{
						superior = true;
						break;
						}
					}
				break;
				}
			case AWARD_TYPE_BRONZE:
				{
				switch (award_b)
					{
					case AWARD_TYPE_GOLD:
					case AWARD_TYPE_SILVER:
					case AWARD_TYPE_BRONZE:
						{
						break;
						}
					default:
						{
						superior = true;
						break;
						}
					}
				break;
				}
			}
		
		return superior;
		}
	}
