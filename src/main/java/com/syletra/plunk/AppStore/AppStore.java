/*
 * Store abstraction: display name, opening the store to rate, and a restore-purchases-at-title
 * flag.
 */
package com.syletra.plunk.AppStore;

import android.content.Context;

public abstract class AppStore {
    public abstract String getName();
    public abstract void openStoreForRating (Context context);
    public abstract boolean shouldRestorePurchasesAtTitle ();
}
