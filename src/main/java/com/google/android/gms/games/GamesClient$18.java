/*
 * Maps an InitiateMatchResult onto onTurnBasedMatchInitiated. a(Object) performs the cast, and the
 * typed overload sends the listener the integer status code together with the match object from
 * the result.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.multiplayer.turnbased.OnTurnBasedMatchInitiatedListener;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

class GamesClient$18
    implements com.google.android.gms.common.api.a_2.c
{

    final GamesClient gamesClient;
    /**
     * The listener is supplied by the constructor and never replaced, so each delivered result
     * causes exactly one listener call.
     */
    final OnTurnBasedMatchInitiatedListener turnBasedMatchInitiatedListener;

    GamesClient$18(GamesClient gamesClient, OnTurnBasedMatchInitiatedListener turnBasedMatchInitiatedListener)
    {
        this.gamesClient = gamesClient;
        this.turnBasedMatchInitiatedListener = turnBasedMatchInitiatedListener;
    }

    public void a(TurnBasedMultiplayer.InitiateMatchResult result)
    {
        int statusCode = result.getStatus().getStatusCode();
        turnBasedMatchInitiatedListener.onTurnBasedMatchInitiated(statusCode, result.getMatch());
    }

    public void a(Object result)
    {
        // If the delivered object is not an InitiateMatchResult, this cast throws
        // ClassCastException before any listener call.
        a((TurnBasedMultiplayer.InitiateMatchResult)result);
    }
}
