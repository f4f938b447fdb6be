/*
 * Reports a canceled turn-based match to a listener. a(Object) casts the result to
 * CancelMatchResult, and the typed method passes its status code and the match id, not a match
 * object, to onTurnBasedMatchCanceled.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.multiplayer.turnbased.OnTurnBasedMatchCanceledListener;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

class GamesClient$27
    implements com.google.android.gms.common.api.a_2.c
{

    final GamesClient gamesClient;
    /**
     * This listener is final, so each cancel result delivered to this instance goes to it.
     */
    final OnTurnBasedMatchCanceledListener turnBasedMatchCanceledListener;

    GamesClient$27(GamesClient gamesClient, OnTurnBasedMatchCanceledListener turnBasedMatchCanceledListener)
    {
        this.gamesClient = gamesClient;
        this.turnBasedMatchCanceledListener = turnBasedMatchCanceledListener;
    }

    public void a(TurnBasedMultiplayer.CancelMatchResult result)
    {
        int statusCode = result.getStatus().getStatusCode();
        // Only the match id string is forwarded here, because this result is read through
        // getMatchId rather than getMatch.
        turnBasedMatchCanceledListener.onTurnBasedMatchCanceled(statusCode, result.getMatchId());
    }

    public void a(Object result)
    {
        a((TurnBasedMultiplayer.CancelMatchResult)result);
    }
}
