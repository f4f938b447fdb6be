/*
 * Forwards a leave-match result to a listener. The Object overload casts it, and the typed
 * overload reads the status code and the match and calls onTurnBasedMatchLeft with both.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.multiplayer.turnbased.OnTurnBasedMatchLeftListener;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

class GamesClient$26
    implements com.google.android.gms.common.api.a_2.c
{

    final GamesClient gamesClient;
    /**
     * This listener is set once through the constructor and never changed.
     */
    final OnTurnBasedMatchLeftListener turnBasedMatchLeftListener;

    GamesClient$26(GamesClient gamesClient, OnTurnBasedMatchLeftListener turnBasedMatchLeftListener)
    {
        this.gamesClient = gamesClient;
        this.turnBasedMatchLeftListener = turnBasedMatchLeftListener;
    }

    public void a(TurnBasedMultiplayer.LeaveMatchResult result)
    {
        // A null result or a null status fails here with NullPointerException, and the listener is
        // not told that the match was left.
        int statusCode = result.getStatus().getStatusCode();
        turnBasedMatchLeftListener.onTurnBasedMatchLeft(statusCode, result.getMatch());
    }

    public void a(Object result)
    {
        a((TurnBasedMultiplayer.LeaveMatchResult)result);
    }
}
