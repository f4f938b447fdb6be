/*
 * Forwards a single-match load result to a listener. The Object overload casts it to
 * LoadMatchResult, and the typed overload sends the status code and the match to
 * onTurnBasedMatchLoaded.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.multiplayer.turnbased.OnTurnBasedMatchLoadedListener;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

class GamesClient$32
    implements com.google.android.gms.common.api.a_2.c
{

    final GamesClient gamesClient;
    /**
     * This listener cannot be replaced after construction and is notified once for each delivered
     * result.
     */
    final OnTurnBasedMatchLoadedListener turnBasedMatchLoadedListener;

    GamesClient$32(GamesClient gamesClient, OnTurnBasedMatchLoadedListener turnBasedMatchLoadedListener)
    {
        this.gamesClient = gamesClient;
        this.turnBasedMatchLoadedListener = turnBasedMatchLoadedListener;
    }

    public void a(TurnBasedMultiplayer.LoadMatchResult result)
    {
        // A null result or a null status ends here with NullPointerException, before the match is
        // read.
        int statusCode = result.getStatus().getStatusCode();
        turnBasedMatchLoadedListener.onTurnBasedMatchLoaded(statusCode, result.getMatch());
    }

    public void a(Object result)
    {
        a((TurnBasedMultiplayer.LoadMatchResult)result);
    }
}
