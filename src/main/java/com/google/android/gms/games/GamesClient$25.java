package com.google.android.gms.games;

import com.google.android.gms.games.multiplayer.turnbased.OnTurnBasedMatchLeftListener;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

/**
 * Adapts a leave match result to OnTurnBasedMatchLeftListener, passing the status code and the
 * match returned by the result.
 */
class GamesClient$25
    implements com.google.android.gms.common.api.a_2.c
{

    final GamesClient this$0;
    final OnTurnBasedMatchLeftListener val$turnBasedMatchLeftListener;

    GamesClient$25(GamesClient gamesclient, OnTurnBasedMatchLeftListener onturnbasedmatchleftlistener)
    {
        this$0 = gamesclient;
        val$turnBasedMatchLeftListener = onturnbasedmatchleftlistener;
    }

    public void a(TurnBasedMultiplayer.LeaveMatchResult result)
    {
        int statusCode = result.getStatus().getStatusCode();
        val$turnBasedMatchLeftListener.onTurnBasedMatchLeft(statusCode, result.getMatch());
    }

    /**
     * Casts and forwards; a result that is not a LeaveMatchResult throws ClassCastException.
     */
    public void a(Object result)
    {
        a((TurnBasedMultiplayer.LeaveMatchResult)result);
    }
}
