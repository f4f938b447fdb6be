/*
 * Relays the outcome of starting a turn-based match to a listener. a(Object) casts the result to
 * InitiateMatchResult, and the typed method passes its status code and match to
 * onTurnBasedMatchInitiated.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.multiplayer.turnbased.OnTurnBasedMatchInitiatedListener;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

class GamesClient$16
    implements com.google.android.gms.common.api.a_2.c
{

    final GamesClient gamesClient;
    /**
     * This field is final and set only in the constructor, so every result this instance receives
     * goes to the same listener.
     */
    final OnTurnBasedMatchInitiatedListener turnBasedMatchInitiatedListener;

    GamesClient$16(GamesClient gamesClient, OnTurnBasedMatchInitiatedListener turnBasedMatchInitiatedListener)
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
        // A result of another type throws ClassCastException here, and the listener is skipped.
        a((TurnBasedMultiplayer.InitiateMatchResult)result);
    }
}
