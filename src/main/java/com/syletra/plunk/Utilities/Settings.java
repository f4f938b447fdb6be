/*
 * Holds fixed game settings as compile-time constants: a level id and the starting number of keys.
 */
package com.syletra.plunk.Utilities;

public final class Settings
{
	///////////////////////////////////////////////////////////////////////
	/// CONSTANTS
	///////////////////////////////////////////////////////////////////////
	
	/********************************
	 * General Settings
	 ********************************/

	public static final int FIRST_LEVEL_ID = 1555;
	public static final int INITIAL_NUM_KEYS = 2;
}
