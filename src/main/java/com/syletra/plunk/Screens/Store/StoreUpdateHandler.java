/*
 * Turns virtual currency balance changes into store refreshes on the handler's thread.
 * onCurrencyCountChange ignores the new count and posts message code 1, and handleMessage then
 * calls reload on the store activity, which is held only weakly, so being registered with the
 * currency does not keep a finished store alive.
 */
package com.syletra.plunk.Screens.Store;

import android.os.Handler;
import android.os.Message;

import com.syletra.plunk.Utilities.Assert;
import com.syletra.plunk.VirtualCurrency.VirtualCurrency;
import com.syletra.plunk.Reporting.ErrorReporter;

import java.lang.ref.WeakReference;

////////////////////////////////////////////////////////////////////////////////
final class StoreUpdateHandler extends Handler implements VirtualCurrency.CurrencyCountChangeCallback {
    ////////////////////////////////////////////////////////////////////////////////

    WeakReference<StoreActivity> activityRef = null;

    ////////////////////////////////////////////////////////////////////////////////

    public StoreUpdateHandler(StoreActivity activity) {
        // A new instance is made in each StoreActivity.onResume.
        activityRef = new WeakReference<StoreActivity>(activity);
    }

    ////////////////////////////////////////////////////////////////////////////////

    @Override
    public final void onCurrencyCountChange(int currency_count) {
        // Posting instead of calling reload directly lets this callback run on any thread, while
        // the refresh runs on the thread this handler was created on.
        this.sendEmptyMessage(1);
    }

    ////////////////////////////////////////////////////////////////////////////////

    @Override
    public final void handleMessage(Message message) {
        try {
            // If the activity has been collected, get() returns null. The call then throws and is
            // caught below.
            if (message.what == 1)   // refresh view
                activityRef.get().reload();
            else
                Assert.check(false);
        } catch (Throwable ex) {
            ErrorReporter.reportThrowableToServer(ex, activityRef.get());
        }
    }
}
