package com.google.android.gms.games;

import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.achievement.OnAchievementUpdatedListener;

/**
 * Same adapter as GamesClient$10: the listener gets the status code and achievement id of the
 * update result.
 */
class GamesClient$11
    implements com.google.android.gms.common.api.a_2.c
{

    final GamesClient this$0;
    final OnAchievementUpdatedListener val$achievementUpdatedListener;

    GamesClient$11(GamesClient gamesclient, OnAchievementUpdatedListener onachievementupdatedlistener)
    {
        this$0 = gamesclient;
        val$achievementUpdatedListener = onachievementupdatedlistener;
    }

    public void a(Achievements.UpdateAchievementResult result)
    {
        int statusCode = result.getStatus().getStatusCode();
        val$achievementUpdatedListener.onAchievementUpdated(statusCode, result.getAchievementId());
    }

    /**
     * Untyped entry point; a result that is not an UpdateAchievementResult throws
     * ClassCastException here.
     */
    public void a(Object result)
    {
        a((Achievements.UpdateAchievementResult)result);
    }
}
