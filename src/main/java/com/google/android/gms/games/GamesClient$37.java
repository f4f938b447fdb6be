/*
 * Delivers a leaderboard score result to a listener. The Object overload casts it to
 * LoadScoresResult, and the typed overload passes the status code, the leaderboard and the scores
 * to onLeaderboardScoresLoaded.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;

class GamesClient$37
    implements com.google.android.gms.common.api.a_2.c
{

    final GamesClient gamesClient;
    /**
     * This listener is final and fixed at construction, so each result is reported to it once.
     */
    final OnLeaderboardScoresLoadedListener leaderboardScoresLoadedListener;

    GamesClient$37(GamesClient gamesClient, OnLeaderboardScoresLoadedListener leaderboardScoresLoadedListener)
    {
        this.gamesClient = gamesClient;
        this.leaderboardScoresLoadedListener = leaderboardScoresLoadedListener;
    }

    public void a(Leaderboards.LoadScoresResult result)
    {
        int statusCode = result.getStatus().getStatusCode();
        leaderboardScoresLoadedListener.onLeaderboardScoresLoaded(statusCode, result.getLeaderboard(), result.getScores());
    }

    public void a(Object result)
    {
        // A result that is not a LoadScoresResult throws ClassCastException here, and the listener
        // is not reached.
        a((Leaderboards.LoadScoresResult)result);
    }
}
