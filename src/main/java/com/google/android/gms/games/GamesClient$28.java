/*
 * Accepts a CancelMatchResult and drops it. a(Object) casts the result, and the typed method is
 * empty, so nothing is reported and no listener is kept.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

class GamesClient$28
    implements com.google.android.gms.common.api.a_2.c
{

    final GamesClient gamesClient;

    GamesClient$28(GamesClient gamesClient)
    {
        this.gamesClient = gamesClient;
    }

    public void a(TurnBasedMultiplayer.CancelMatchResult result)
    {
    }

    public void a(Object result)
    {
        a((TurnBasedMultiplayer.CancelMatchResult)result);
    }
}
