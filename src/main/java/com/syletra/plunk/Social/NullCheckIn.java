/*
 * CheckIn implementation whose check-in does nothing and which reports itself disabled.
 */
package com.syletra.plunk.Social;

import android.content.Context;

public class NullCheckIn extends CheckIn
{
    @Override
    public void checkIn(Context context, String message)
    {
    }

    @Override
    public boolean isEnabled()
    {
        return false;
    }
}
