/*
 * Passes a game-metadata load result to a games-loaded listener. a(Object) casts the result, and
 * the typed method sends the status code and the games taken from it.
 */
package com.google.android.gms.games;

class GamesClient$13
    implements com.google.android.gms.common.api.a_2.c
{

    final GamesClient gamesClient;
    final OnGamesLoadedListener gamesLoadedListener;

    GamesClient$13(GamesClient gamesClient, OnGamesLoadedListener gamesLoadedListener)
    {
        this.gamesClient = gamesClient;
        this.gamesLoadedListener = gamesLoadedListener;
    }

    public void a(GamesMetadata.LoadGamesResult result)
    {
        // The status code is read before the games, so a null status stops the call with
        // NullPointerException.
        int statusCode = result.getStatus().getStatusCode();
        gamesLoadedListener.onGamesLoaded(statusCode, result.getGames());
    }

    public void a(Object result)
    {
        a((GamesMetadata.LoadGamesResult)result);
    }
}
