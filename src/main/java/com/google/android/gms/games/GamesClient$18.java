package com.google.android.gms.games;

import com.google.android.gms.games.multiplayer.turnbased.OnTurnBasedMatchInitiatedListener;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

/**
 * Same adapter as GamesClient$16: the initiated listener gets the status code and match of the
 * InitiateMatchResult.
 */
class GamesClient$18
    implements com.google.android.gms.common.api.a_2.c
{

    final GamesClient this$0;
    final OnTurnBasedMatchInitiatedListener val$turnBasedMatchInitiatedListener;

    GamesClient$18(GamesClient gamesclient, OnTurnBasedMatchInitiatedListener onturnbasedmatchinitiatedlistener)
    {
        this$0 = gamesclient;
        val$turnBasedMatchInitiatedListener = onturnbasedmatchinitiatedlistener;
    }

    public void a(TurnBasedMultiplayer.InitiateMatchResult result)
    {
        int statusCode = result.getStatus().getStatusCode();
        val$turnBasedMatchInitiatedListener.onTurnBasedMatchInitiated(statusCode, result.getMatch());
    }

    /**
     * Casts and forwards; a mismatched result type throws ClassCastException.
     */
    public void a(Object result)
    {
        a((TurnBasedMultiplayer.InitiateMatchResult)result);
    }
}
