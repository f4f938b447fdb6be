/*
 * Google Play store binding. The name comes from a string resource read through the global
 * application context, not the context passed in. Rating opens the Play listing for this package
 * through a market URI.
 */
package com.syletra.plunk.AppStore;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.syletra.plunk.Utilities.Globals;
import com.syletra.plunk.Utilities.Misc;
import com.syletra.plunk.library.googleplay.R;

public class GooglePlayAppStore extends AppStore {
    @Override
    public String getName () {
        Context context = Globals.getApplicationContext();
        return context.getResources().getString(R.string.APP_STORE_GOOGLE);
    }

    @Override
    public void openStoreForRating (Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent link_to_market_intent = new Intent(Intent.ACTION_VIEW, uri);

        // Rating is recorded and achievements are updated only after startActivity returns. If no
        // activity handles the market URI, the exception skips both steps and the user is told
        // instead.
        try {
            context.startActivity(link_to_market_intent);

            Globals.getPlayerRecordsDatabase().setRatingAccepted(true);

            Globals.getReleaseTarget().achievements.updateAchievementsPostRating(context);
        }
        catch (ActivityNotFoundException e) {
            Misc.adviseUnableToOpenAppStore(context);
        }
    }

    @Override
    public boolean shouldRestorePurchasesAtTitle () { return true; }
}
