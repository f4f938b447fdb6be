/*
 * Accepts a Status result and drops it. a(Object) casts to Status, and the typed method has an
 * empty body, so nothing is reported and no listener is held.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.Status;

class GamesClient$14
    implements com.google.android.gms.common.api.a_2.c
{

    final GamesClient gamesClient;

    GamesClient$14(GamesClient gamesClient)
    {
        this.gamesClient = gamesClient;
    }

    public void a(Status status)
    {
    }

    public void a(Object result)
    {
        a((Status)result);
    }
}
