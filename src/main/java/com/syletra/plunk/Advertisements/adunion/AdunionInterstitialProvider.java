/*
 * Requests Adunion interstitials at the start, post-level and exit stages. Each stage has its own
 * placement id and its own last-shown time.
 */
package com.syletra.plunk.Advertisements.adunion;

import android.app.Activity;

import com.ltad.core.Adunion;
import com.syletra.plunk.Advertisements.GameStage;
import com.syletra.plunk.Advertisements.InterstitialProvider;

public final class AdunionInterstitialProvider extends InterstitialProvider {
    /**
     * Static, so the last-shown times are shared by every instance for the life of the process.
     */
    private static long lastStartTime = 0;
    private static long lastPauseTime = 0;
    private static long lastExitTime = 0;


    @Override
    public final void showForStage(final GameStage stage, Activity activity) {
        String pointId = "";
        boolean canDisplayAd = false;
        final long currentTime = System.currentTimeMillis();
        // An ad is allowed only when the clock has moved past the stage's last-shown time. Two
        // calls in the same millisecond therefore show one ad. Results matches no case, so it
        // keeps canDisplayAd false and shows nothing.
        switch (stage) {
            case Starting:
                pointId = "gamestart";
                if (currentTime - lastStartTime > 0) {
                    canDisplayAd = true;
                    lastStartTime = currentTime;
                }
                break;
            case PostLevel:
                pointId = "gamepause";
                if (currentTime - lastPauseTime > 0) {
                    canDisplayAd = true;
                    lastPauseTime = currentTime;
                }
                break;
            case Exiting:
                pointId = "gameexit";
                if (currentTime - lastExitTime > 0) {
                    canDisplayAd = true;
                    lastExitTime = currentTime;
                }
                break;
        }
        // The last-shown time is updated before the SDK call, whether or not an ad is actually
        // shown.
        if(canDisplayAd) {
            Adunion.getInstance(activity).showInterstitialAd(pointId);
        }
    }
}
