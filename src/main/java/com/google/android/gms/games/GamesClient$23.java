/*
 * Turns a player-load result into an onPlayersLoaded call. a(Object) casts the object, and the
 * typed method passes the listener the status code and the players from the result.
 */
package com.google.android.gms.games;

class GamesClient$23
    implements com.google.android.gms.common.api.a_2.c
{

    final GamesClient gamesClient;
    final OnPlayersLoadedListener playersLoadedListener;

    GamesClient$23(GamesClient gamesClient, OnPlayersLoadedListener playersLoadedListener)
    {
        this.gamesClient = gamesClient;
        this.playersLoadedListener = playersLoadedListener;
    }

    public void a(Players.LoadPlayersResult result)
    {
        int statusCode = result.getStatus().getStatusCode();
        // The players are forwarded as returned by the result, and this adapter stores nothing
        // itself.
        playersLoadedListener.onPlayersLoaded(statusCode, result.getPlayers());
    }

    public void a(Object result)
    {
        a((Players.LoadPlayersResult)result);
    }
}
