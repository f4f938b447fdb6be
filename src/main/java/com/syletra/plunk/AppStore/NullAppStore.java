/*
 * Do-nothing store: rating opens nothing and purchases are not restored at the title.
 */
package com.syletra.plunk.AppStore;

import android.content.Context;

public class NullAppStore extends AppStore {

    @Override
    public String getName () { return ""; }

    @Override
    public void openStoreForRating(Context context) {}

    @Override
    public boolean shouldRestorePurchasesAtTitle () { return false; }

}
