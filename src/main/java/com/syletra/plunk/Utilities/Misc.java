/*
 * Formats millisecond durations as whole seconds with an optional tenths digit and suffix, and
 * shows long Toast notices. Each notice text comes from string resources read through the Globals
 * application context, with a title and a message joined by " - ". The level-unlocked notice picks
 * singular or plural wording from the key count held in the player records database.
 */
package com.syletra.plunk.Utilities;

import android.content.Context;
import android.widget.Toast;

import com.syletra.plunk.library.common.R;

public class Misc 
{
	//////////////////////////////////////////////////////////////////////
	/// Private constants
	//////////////////////////////////////////////////////////////////////
	
	private static final long DEFAULT_MIN_TIME_NO_DECIMAL = 100000;
	
	//////////////////////////////////////////////////////////////////////
	/// String Conversion
	//////////////////////////////////////////////////////////////////////
	
	//Converts a time (in milliseconds) to a String of seconds with an "s"
	//suffix, showing tenths of seconds for times under 100 seconds
	public static String millisToString(long milliseconds)
	{
		// Worked example: 12345 ms is under 100000, so it gives "12.3s"; 123456 ms reaches the
		// threshold and gives "123s".
		return millisToString(milliseconds, DEFAULT_MIN_TIME_NO_DECIMAL, true);
	}
	
	//Converts a time (in milliseconds) to a String, with several formatting
	//options available
	public static String millisToString
	(long milliseconds, long min_time_no_decimal, boolean add_suffix)
	{
		// Integer division drops the fraction, so 1999 ms gives "1" here rather than rounding up
		// to "2".
		String time_string = Long.toString(milliseconds / 1000);
		
		if (milliseconds < min_time_no_decimal)
		{
			time_string += ".";
			// The tenths digit is also truncated: 1999 % 1000 = 999, and 999 / 100 = 9, so the
			// result is "1.9".
			time_string += Long.toString(((milliseconds % 1000) / 100));
		}
		
		if (add_suffix) time_string += "s";
		return time_string;
	}
	
	//////////////////////////////////////////////////////////////////////
	/// In-app dialogs
	//////////////////////////////////////////////////////////////////////
	
	public static void adviseLevelUnlocked(Context context)
	{
		int num_keys_available = Globals.getPlayerRecordsDatabase().getNumKeys();
		String level_unlocked_message;
		
		// Only exactly one key uses the singular text; zero or more than one use the plural
		// format, with the count filled in.
		if (num_keys_available == 1)
		{
			level_unlocked_message  = Globals
				.getApplicationContext().getResources()
					.getString(R.string.DIALOG_LEVEL_UNLOCKED_MESSAGE_SINGULAR);
		}
		else
		{
			level_unlocked_message = 
			String.format(Globals
				.getApplicationContext().getResources()
					.getString(R.string.DIALOG_LEVEL_UNLOCKED_MESSAGE_PLURAL),
						num_keys_available);
		}
		
		String level_unlocked_string = 
			String.format("%s - %s",
				Globals.getApplicationContext().getResources()
					.getString(R.string.DIALOG_LEVEL_UNLOCKED_TITLE),
						level_unlocked_message);
		
        Toast.makeText(context, level_unlocked_string, Toast.LENGTH_LONG).show();
	}
	
	public static void adviseReturningToLevelOne(Context context)
	{
		
		String message =
			String.format("%s - %s",
				Globals.getApplicationContext().getResources()
					.getString(R.string.DIALOG_RETURNING_TO_LEVEL_ONE_TITLE),
						Globals.getApplicationContext().getResources()
							.getString(R.string.DIALOG_RETURNING_TO_LEVEL_ONE_MESSAGE));
		
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
	
	public static void adviseUnableToOpenAppStore(Context context)
	{
		// The format string gets the name of the release target's app store as its argument.
		String message = String.format(Globals
				.getApplicationContext()
					.getResources().getString(R.string.SCREEN_MULTIPLE_UNABLE_TO_OPEN_APP_STORE),
						Globals.getReleaseTarget().app_store.getName());
		
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
}
