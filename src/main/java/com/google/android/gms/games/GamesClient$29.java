package com.google.android.gms.games;

import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.android.gms.games.multiplayer.realtime.RealTimeReliableMessageSentListener;

/**
 * Adapts the reliable-message-sent callback to a listener by forwarding its two ints and its
 * string unchanged and in the same order. It takes no cast step, because the callback is already
 * typed.
 */
class GamesClient$29
    implements RealTimeMultiplayer.ReliableMessageSentCallback
{

    final GamesClient gamesClient;
    /**
     * This listener is fixed at construction and receives every sent notification given to this
     * instance.
     */
    final RealTimeReliableMessageSentListener reliableMessageSentListener;

    GamesClient$29(GamesClient gamesClient, RealTimeReliableMessageSentListener reliableMessageSentListener)
    {
        this.gamesClient = gamesClient;
        this.reliableMessageSentListener = reliableMessageSentListener;
    }

    @Override
    public void onRealTimeMessageSent(int i, int j, String s)
    {
        // The three values are passed straight through, so whatever this callback receives, such
        // as 3, 9 and a given string, reaches the listener exactly as received.
        reliableMessageSentListener.onRealTimeMessageSent(i, j, s);
    }
}
