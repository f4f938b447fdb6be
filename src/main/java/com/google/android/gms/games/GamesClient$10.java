/*
 * Turns an achievement-update result into a listener call. a(Object) casts the result, and the
 * typed a passes its status code and achievement id to the stored listener.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.achievement.OnAchievementUpdatedListener;

class GamesClient$10
    implements com.google.android.gms.common.api.a_2.c
{

    final GamesClient gamesClient;
    /**
     * This listener is fixed at construction, so every result delivered to this instance reaches
     * the same listener.
     */
    final OnAchievementUpdatedListener achievementUpdatedListener;

    GamesClient$10(GamesClient gamesClient, OnAchievementUpdatedListener achievementUpdatedListener)
    {
        this.gamesClient = gamesClient;
        this.achievementUpdatedListener = achievementUpdatedListener;
    }

    public void a(Achievements.UpdateAchievementResult result)
    {
        // A null result or a null status fails here with NullPointerException, before the listener
        // is called.
        int statusCode = result.getStatus().getStatusCode();
        achievementUpdatedListener.onAchievementUpdated(statusCode, result.getAchievementId());
    }

    public void a(Object result)
    {
        a((Achievements.UpdateAchievementResult)result);
    }
}
