/*
 * Reports that sign-out has completed. a(Object) casts the incoming result to Status, and the
 * typed method then calls onSignOutComplete with no arguments.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.Status;

class GamesClient$15
    implements com.google.android.gms.common.api.a_2.c
{

    final GamesClient gamesClient;
    final OnSignOutCompleteListener signOutCompleteListener;

    GamesClient$15(GamesClient gamesClient, OnSignOutCompleteListener signOutCompleteListener)
    {
        this.gamesClient = gamesClient;
        this.signOutCompleteListener = signOutCompleteListener;
    }

    public void a(Status status)
    {
        // The status is never read, so the listener gets the same call whatever code the result
        // carries.
        signOutCompleteListener.onSignOutComplete();
    }

    public void a(Object result)
    {
        a((Status)result);
    }
}
