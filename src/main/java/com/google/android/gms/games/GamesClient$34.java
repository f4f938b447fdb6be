/*
 * Passes leaderboard metadata to a listener. The untyped a casts its argument to
 * LeaderboardMetadataResult, and the typed a extracts the status code and the leaderboards and
 * forwards both in one call.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.leaderboard.OnLeaderboardMetadataLoadedListener;

class GamesClient$34
    implements com.google.android.gms.common.api.a_2.c
{

    final GamesClient gamesClient;
    /**
     * This listener is held for the adapter's lifetime and receives each result exactly once.
     */
    final OnLeaderboardMetadataLoadedListener leaderboardMetadataLoadedListener;

    GamesClient$34(GamesClient gamesClient, OnLeaderboardMetadataLoadedListener leaderboardMetadataLoadedListener)
    {
        this.gamesClient = gamesClient;
        this.leaderboardMetadataLoadedListener = leaderboardMetadataLoadedListener;
    }

    public void a(Leaderboards.LeaderboardMetadataResult result)
    {
        // The status code is taken before the leaderboards, so a null status fails with
        // NullPointerException before any leaderboard data is read.
        int statusCode = result.getStatus().getStatusCode();
        leaderboardMetadataLoadedListener.onLeaderboardMetadataLoaded(statusCode, result.getLeaderboards());
    }

    public void a(Object result)
    {
        a((Leaderboards.LeaderboardMetadataResult)result);
    }
}
