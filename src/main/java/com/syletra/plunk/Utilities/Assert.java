package com.syletra.plunk.Utilities;

/**
 * Checks of conditions the code relies on. A failed check throws an AssertionError at once, so a
 * broken assumption (a missing row, a NaN, a resource not found) stops the program where it was
 * found instead of spreading.
 */
public class Assert 
{
	public static void check(boolean condition)
	{
		if (!condition)
		{
			throw new AssertionError("Assertion failed");
		}
	}
	
	/**
	 * Same check under another name. Both throw whether or not Java assertions are enabled.
	 */
	public static void isTrue(boolean condition)
	{
		check(condition);
	}
}
