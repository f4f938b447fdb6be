/*
 * Reports a turn-based match list load. a(Object) casts the result to LoadMatchesResult, and the
 * typed method passes the status code and the loaded matches to onTurnBasedMatchesLoaded.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.multiplayer.turnbased.OnTurnBasedMatchesLoadedListener;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

class GamesClient$31
    implements com.google.android.gms.common.api.a_2.c
{

    final GamesClient gamesClient;
    /**
     * This listener is set once in the constructor, so all results delivered to this instance go
     * to it.
     */
    final OnTurnBasedMatchesLoadedListener turnBasedMatchesLoadedListener;

    GamesClient$31(GamesClient gamesClient, OnTurnBasedMatchesLoadedListener turnBasedMatchesLoadedListener)
    {
        this.gamesClient = gamesClient;
        this.turnBasedMatchesLoadedListener = turnBasedMatchesLoadedListener;
    }

    public void a(TurnBasedMultiplayer.LoadMatchesResult result)
    {
        int statusCode = result.getStatus().getStatusCode();
        turnBasedMatchesLoadedListener.onTurnBasedMatchesLoaded(statusCode, result.getMatches());
    }

    public void a(Object result)
    {
        // Any object that is not a LoadMatchesResult throws ClassCastException here, so the
        // listener is skipped.
        a((TurnBasedMultiplayer.LoadMatchesResult)result);
    }
}
