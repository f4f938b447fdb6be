/*
 * Achievements implementation that always reports itself as disabled.
 */
package com.syletra.plunk.Social;

public class NullAchievements extends Achievements
{
    @Override
    public boolean isEnabled()
    {
        return false;
    }
}
