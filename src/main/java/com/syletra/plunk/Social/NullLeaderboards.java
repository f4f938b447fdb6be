/*
 * Leaderboards implementation that reports itself disabled; its inherited update methods only log.
 */
package com.syletra.plunk.Social;

public class NullLeaderboards extends Leaderboards
{
    @Override
    public boolean isEnabled()
    {
        return false;
    }
}
