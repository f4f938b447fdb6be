/*
 * Relays an invitation load result to a listener. a(Object) casts the result to
 * LoadInvitationsResult, and the typed method passes its status code and its invitations to
 * onInvitationsLoaded.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.multiplayer.Invitations;
import com.google.android.gms.games.multiplayer.OnInvitationsLoadedListener;

class GamesClient$30
    implements com.google.android.gms.common.api.a_2.c
{

    final GamesClient gamesClient;
    /**
     * This listener is final and supplied by the constructor, and it is the only target of the
     * forwarded invitations.
     */
    final OnInvitationsLoadedListener invitationsLoadedListener;

    GamesClient$30(GamesClient gamesClient, OnInvitationsLoadedListener invitationsLoadedListener)
    {
        this.gamesClient = gamesClient;
        this.invitationsLoadedListener = invitationsLoadedListener;
    }

    public void a(Invitations.LoadInvitationsResult result)
    {
        // The status code is read first, so a null status throws NullPointerException before the
        // invitations are read.
        int statusCode = result.getStatus().getStatusCode();
        invitationsLoadedListener.onInvitationsLoaded(statusCode, result.getInvitations());
    }

    public void a(Object result)
    {
        a((Invitations.LoadInvitationsResult)result);
    }
}
