/*
 * Relays a turn-based match update result to a listener. a(Object) casts the result to
 * UpdateMatchResult, and the typed method passes its status code and updated match to
 * onTurnBasedMatchUpdated.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.multiplayer.turnbased.OnTurnBasedMatchUpdatedListener;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

class GamesClient$19
    implements com.google.android.gms.common.api.a_2.c
{

    final GamesClient gamesClient;
    /**
     * This listener is final and set once, so all results handled by this instance are reported to
     * it.
     */
    final OnTurnBasedMatchUpdatedListener turnBasedMatchUpdatedListener;

    GamesClient$19(GamesClient gamesClient, OnTurnBasedMatchUpdatedListener turnBasedMatchUpdatedListener)
    {
        this.gamesClient = gamesClient;
        this.turnBasedMatchUpdatedListener = turnBasedMatchUpdatedListener;
    }

    public void a(TurnBasedMultiplayer.UpdateMatchResult result)
    {
        int statusCode = result.getStatus().getStatusCode();
        turnBasedMatchUpdatedListener.onTurnBasedMatchUpdated(statusCode, result.getMatch());
    }

    public void a(Object result)
    {
        // Any other result type throws ClassCastException here, and the update listener is then
        // not reached.
        a((TurnBasedMultiplayer.UpdateMatchResult)result);
    }
}
