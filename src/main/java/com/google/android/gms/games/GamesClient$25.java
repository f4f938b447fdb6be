/*
 * Reports the result of leaving a turn-based match. a(Object) casts the result to
 * LeaveMatchResult, and the typed method passes its status code and match to onTurnBasedMatchLeft.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.multiplayer.turnbased.OnTurnBasedMatchLeftListener;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

class GamesClient$25
    implements com.google.android.gms.common.api.a_2.c
{

    final GamesClient gamesClient;
    /**
     * This listener is held for the adapter's lifetime and is the only one this adapter notifies.
     */
    final OnTurnBasedMatchLeftListener turnBasedMatchLeftListener;

    GamesClient$25(GamesClient gamesClient, OnTurnBasedMatchLeftListener turnBasedMatchLeftListener)
    {
        this.gamesClient = gamesClient;
        this.turnBasedMatchLeftListener = turnBasedMatchLeftListener;
    }

    public void a(TurnBasedMultiplayer.LeaveMatchResult result)
    {
        int statusCode = result.getStatus().getStatusCode();
        turnBasedMatchLeftListener.onTurnBasedMatchLeft(statusCode, result.getMatch());
    }

    public void a(Object result)
    {
        // A different result type throws ClassCastException here, before any listener call.
        a((TurnBasedMultiplayer.LeaveMatchResult)result);
    }
}
