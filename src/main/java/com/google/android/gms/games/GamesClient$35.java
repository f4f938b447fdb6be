/*
 * Reports one player's leaderboard score to a listener. a(Object) casts the result to
 * LoadPlayerScoreResult, and the typed method passes the status code and that single score to
 * onPlayerLeaderboardScoreLoaded.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.leaderboard.OnPlayerLeaderboardScoreLoadedListener;

class GamesClient$35
    implements com.google.android.gms.common.api.a_2.c
{

    final GamesClient gamesClient;
    /**
     * This listener is final and set in the constructor, so each score result delivered to this
     * instance is sent to it.
     */
    final OnPlayerLeaderboardScoreLoadedListener playerLeaderboardScoreLoadedListener;

    GamesClient$35(GamesClient gamesClient, OnPlayerLeaderboardScoreLoadedListener playerLeaderboardScoreLoadedListener)
    {
        this.gamesClient = gamesClient;
        this.playerLeaderboardScoreLoadedListener = playerLeaderboardScoreLoadedListener;
    }

    public void a(Leaderboards.LoadPlayerScoreResult result)
    {
        int statusCode = result.getStatus().getStatusCode();
        playerLeaderboardScoreLoadedListener.onPlayerLeaderboardScoreLoaded(statusCode, result.getScore());
    }

    public void a(Object result)
    {
        // An object of another result type throws ClassCastException here before the listener is
        // called.
        a((Leaderboards.LoadPlayerScoreResult)result);
    }
}
