/*
 * Forwards an achievement-update result to a listener. The Object overload casts it, and the typed
 * overload reads the status code and achievement id and calls onAchievementUpdated once with both.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.achievement.OnAchievementUpdatedListener;

class GamesClient$11
    implements com.google.android.gms.common.api.a_2.c
{

    final GamesClient gamesClient;
    final OnAchievementUpdatedListener achievementUpdatedListener;

    GamesClient$11(GamesClient gamesClient, OnAchievementUpdatedListener achievementUpdatedListener)
    {
        this.gamesClient = gamesClient;
        this.achievementUpdatedListener = achievementUpdatedListener;
    }

    public void a(Achievements.UpdateAchievementResult result)
    {
        int statusCode = result.getStatus().getStatusCode();
        achievementUpdatedListener.onAchievementUpdated(statusCode, result.getAchievementId());
    }

    public void a(Object result)
    {
        // Any object that is not an UpdateAchievementResult throws ClassCastException here, so the
        // listener is not notified.
        a((Achievements.UpdateAchievementResult)result);
    }
}
