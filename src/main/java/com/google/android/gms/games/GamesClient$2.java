/*
 * Reports a leaderboard score load to a listener. a(Object) casts to LoadScoresResult, and the
 * typed method passes the status code, the leaderboard and the scores, in that order, to
 * onLeaderboardScoresLoaded.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;

class GamesClient$2
    implements com.google.android.gms.common.api.a_2.c
{

    final GamesClient gamesClient;
    /**
     * This listener is fixed at construction and receives the three values taken from each
     * delivered result.
     */
    final OnLeaderboardScoresLoadedListener leaderboardScoresLoadedListener;

    GamesClient$2(GamesClient gamesClient, OnLeaderboardScoresLoadedListener leaderboardScoresLoadedListener)
    {
        this.gamesClient = gamesClient;
        this.leaderboardScoresLoadedListener = leaderboardScoresLoadedListener;
    }

    public void a(Leaderboards.LoadScoresResult result)
    {
        int statusCode = result.getStatus().getStatusCode();
        // The listener receives three separate values from one result, with the status code read
        // first, so a null status fails before the leaderboard or scores are fetched.
        leaderboardScoresLoadedListener.onLeaderboardScoresLoaded(statusCode, result.getLeaderboard(), result.getScores());
    }

    public void a(Object result)
    {
        a((Leaderboards.LoadScoresResult)result);
    }
}
