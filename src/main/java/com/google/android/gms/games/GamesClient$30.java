package com.google.android.gms.games;

import com.google.android.gms.games.multiplayer.Invitations;
import com.google.android.gms.games.multiplayer.OnInvitationsLoadedListener;

/**
 * Adapts an invitation load result to OnInvitationsLoadedListener, passing the status code and the
 * invitation buffer.
 */
class GamesClient$30
    implements com.google.android.gms.common.api.a_2.c
{

    final GamesClient this$0;
    final OnInvitationsLoadedListener val$invitationsLoadedListener;

    GamesClient$30(GamesClient gamesclient, OnInvitationsLoadedListener oninvitationsloadedlistener)
    {
        this$0 = gamesclient;
        val$invitationsLoadedListener = oninvitationsloadedlistener;
    }

    public void a(Invitations.LoadInvitationsResult result)
    {
        int statusCode = result.getStatus().getStatusCode();
        val$invitationsLoadedListener.onInvitationsLoaded(statusCode, result.getInvitations());
    }

    /**
     * Casts and forwards; a result that is not a LoadInvitationsResult throws ClassCastException.
     */
    public void a(Object result)
    {
        a((Invitations.LoadInvitationsResult)result);
    }
}
