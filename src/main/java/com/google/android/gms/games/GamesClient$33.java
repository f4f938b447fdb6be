/*
 * Relays a leaderboard metadata result to a listener. a(Object) casts the result to
 * LeaderboardMetadataResult, and the typed method passes its status code and leaderboards to
 * onLeaderboardMetadataLoaded.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.leaderboard.OnLeaderboardMetadataLoadedListener;

class GamesClient$33
    implements com.google.android.gms.common.api.a_2.c
{

    final GamesClient gamesClient;
    /**
     * This listener is final and set through the constructor, so every metadata result handled
     * here reaches this one listener.
     */
    final OnLeaderboardMetadataLoadedListener leaderboardMetadataLoadedListener;

    GamesClient$33(GamesClient gamesClient, OnLeaderboardMetadataLoadedListener leaderboardMetadataLoadedListener)
    {
        this.gamesClient = gamesClient;
        this.leaderboardMetadataLoadedListener = leaderboardMetadataLoadedListener;
    }

    public void a(Leaderboards.LeaderboardMetadataResult result)
    {
        int statusCode = result.getStatus().getStatusCode();
        leaderboardMetadataLoadedListener.onLeaderboardMetadataLoaded(statusCode, result.getLeaderboards());
    }

    public void a(Object result)
    {
        // A result of a different type makes this cast throw ClassCastException, and no metadata
        // is reported.
        a((Leaderboards.LeaderboardMetadataResult)result);
    }
}
