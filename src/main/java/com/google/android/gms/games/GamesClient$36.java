package com.google.android.gms.games;

import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;

/**
 * Same adapter as GamesClient$2: the listener gets the status code, leaderboard buffer and score
 * buffer in that order.
 */
class GamesClient$36
    implements com.google.android.gms.common.api.a_2.c
{

    final GamesClient this$0;
    final OnLeaderboardScoresLoadedListener val$leaderboardScoresLoadedListener;

    GamesClient$36(GamesClient gamesclient, OnLeaderboardScoresLoadedListener onleaderboardscoresloadedlistener)
    {
        this$0 = gamesclient;
        val$leaderboardScoresLoadedListener = onleaderboardscoresloadedlistener;
    }

    public void a(Leaderboards.LoadScoresResult result)
    {
        int statusCode = result.getStatus().getStatusCode();
        val$leaderboardScoresLoadedListener.onLeaderboardScoresLoaded(statusCode, result.getLeaderboard(), result.getScores());
    }

    /**
     * Casts and forwards; a mismatched result type throws ClassCastException.
     */
    public void a(Object result)
    {
        a((Leaderboards.LoadScoresResult)result);
    }
}
