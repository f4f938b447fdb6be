/*
 * Forwards a match-update result to a turn-based listener. The Object overload casts, and the
 * typed overload reads the status code and the match and hands both to onTurnBasedMatchUpdated.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.multiplayer.turnbased.OnTurnBasedMatchUpdatedListener;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

class GamesClient$20
    implements com.google.android.gms.common.api.a_2.c
{

    final GamesClient gamesClient;
    /**
     * The listener is held in a final field, so every result this adapter sees is reported to the
     * same listener.
     */
    final OnTurnBasedMatchUpdatedListener turnBasedMatchUpdatedListener;

    GamesClient$20(GamesClient gamesClient, OnTurnBasedMatchUpdatedListener turnBasedMatchUpdatedListener)
    {
        this.gamesClient = gamesClient;
        this.turnBasedMatchUpdatedListener = turnBasedMatchUpdatedListener;
    }

    public void a(TurnBasedMultiplayer.UpdateMatchResult result)
    {
        // A null result or a null status throws NullPointerException at this line, and no update
        // is reported.
        int statusCode = result.getStatus().getStatusCode();
        turnBasedMatchUpdatedListener.onTurnBasedMatchUpdated(statusCode, result.getMatch());
    }

    public void a(Object result)
    {
        a((TurnBasedMultiplayer.UpdateMatchResult)result);
    }
}
