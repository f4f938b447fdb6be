/*
 * Runs the store screen, where keys are bought either with points from the release target's
 * virtual currency or through billing, and the full upgrade is bought through billing. Click
 * listeners built in onResume call back into purchaseWithPoints, purchaseWithBilling and
 * purchaseFullUpgrade. The callbacks those calls install report back through updateHandler,
 * refresh and the purchasing flag. onResume activates billing and registers the currency callback
 * each time it runs, and onPause, onStop and onDestroy undo those steps; if Globals is not
 * initialized yet, onResume starts initialization instead of building the screen.
 */
package com.syletra.plunk.Screens.Store;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Menu;

import com.syletra.plunk.Utilities.Billing;
import com.syletra.plunk.Utilities.Globals;
import com.syletra.plunk.Dialogs.Dialogs;
import com.syletra.plunk.Dialogs.NeedMoreVirtualCurrencyDialog;
import com.syletra.plunk.Dialogs.ReceivedNewKeysDialog;
import com.syletra.plunk.Dialogs.StoreNotAvailableDialog;
import com.syletra.plunk.OptionsMenu.OptionsMenu;
import com.syletra.plunk.Reporting.ErrorReporter;

////////////////////////////////////////////////////////////////////////////////
public class StoreActivity extends Activity {
    /**
     * The extra says whether onResume should start the full upgrade purchase at once; onCreate
     * reads it with false as the default.
     */
    public static void activate(Activity activity, boolean upgradeRequested) {
        Intent intent = new Intent(activity, StoreActivity.class);
        intent.putExtra("com.syletra.plunk.StoreActivity.EXTRA_UPGRADE", upgradeRequested);
        activity.startActivity(intent);
    }

    private boolean initialized = false;
    /**
     * Set while a points spend is pending, so a second points purchase is ignored until
     * VirtualCurrencyPurchaseListener clears it on success or failure.
     */
    protected boolean purchasing = false;
    /**
     * Key count that onPrepareDialog puts into the received new keys dialog.
     */
    int keysReceived = 0;
    private OptionsMenu optionsMenuHelper = null;
    private boolean upgradeRequested = false;
    /**
     * Rebuilt on every onResume and registered as the currency change callback;
     * VirtualCurrencyPurchaseListener also uses it to trigger a refresh after a spend.
     */
    StoreUpdateHandler updateHandler = null;
    private StoreLayout storeView = null;

    ////////////////////////////////////////

    // Spends points on keys, or shows the need more virtual currency dialog when the balance is too low
    static void purchaseWithPoints(StoreActivity activity, int keyCount, int price) {
        // The balance is checked before the pending flag, so a low balance shows the dialog even
        // while a spend is pending. Example: ten keys cost 500, so a balance of 450 opens the need
        // more currency dialog and spends nothing.
        if (Globals.getReleaseTarget().virtual_currency.getCurrencyCount() >= price) {
            // A tap while a spend is pending is dropped without any dialog.
            if (!activity.purchasing) {
                activity.purchasing = true;
                Globals.getReleaseTarget().virtual_currency.spendCurrency(price, new VirtualCurrencyPurchaseListener(activity, keyCount));
            }
        } else {
            activity.showDialog(Dialogs.ID_NEED_MORE_VIRTUAL_CURRENCY);
        }
    }

    static void purchaseWithBilling(StoreActivity activity, Billing.Product product) {
        // The count the received keys dialog is updated with is reset to 0 until
        // KeysPurchaseCallback sets it to the keys received.
        activity.keysReceived = 0;
        // This listener is replaced on each billing purchase and cleared again in onStop and
        // onDestroy.
        Globals.getBilling().setKeyCountChangeListener(new KeysPurchaseCallback(activity));
        Billing.attemptToPurchaseProduct(activity, product);
    }

    final void purchaseFullUpgrade() {
        // The callback is installed before the purchase starts, so a completed upgrade refreshes
        // the store.
        Globals.getBilling().setUpgradedToFullListener(new StorePurchaseCallback(this));
        Billing.attemptToPurchaseProduct(this, Billing.Product.UpgradeToFull);
    }

    public final void refresh()
    {
        // storeView stays null until the first onResume with Globals initialized, so earlier calls
        // do nothing.
        if (storeView != null)
            storeView.update();
    }

    public final void reload()   // called by the update handler
    {
        refresh();
    }

    ////////////////////////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hardware volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // get extras
        if (getIntent().getBooleanExtra("com.syletra.plunk.StoreActivity.EXTRA_UPGRADE", false))
            upgradeRequested = true;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        try {
            switch (id) {

                case Dialogs.ID_RECEIVED_NEW_KEYS:
                    return ReceivedNewKeysDialog.create(this);
                case Dialogs.ID_STORE_NOT_AVAILABLE:
                    return StoreNotAvailableDialog.create(this);
                case Dialogs.ID_NEED_MORE_VIRTUAL_CURRENCY:
                    return NeedMoreVirtualCurrencyDialog.create(this);

            }
        } catch (Throwable ex) {
            ErrorReporter.reportThrowableToServer(ex, this);
            return null;
        }

        // Ids without a case get no dialog.
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // onPrepareOptionsMenu uses this helper, and the framework calls onCreateOptionsMenu
        // before any prepare call.
        optionsMenuHelper = new OptionsMenu(menu, this);

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The currency callback is cleared without checking Globals, while the billing listener is
        // cleared only once Globals is initialized.
        Globals.getReleaseTarget().virtual_currency.setCurrencyCountChangeCallback(null);
        if (Globals.isInitialized())
            Globals.getBilling().setKeyCountChangeListener(null);   // By setting the listener to null, you can turn off the listener.
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with activateForActivity in onResume.
        if (Globals.isInitialized())
            Globals.getBilling().deactivate();
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        try {
            switch (id) {

                case Dialogs.ID_RECEIVED_NEW_KEYS:
                    // Runs each time the dialog is shown, so a reused dialog still shows the
                    // latest keysReceived.
                    ReceivedNewKeysDialog.update(dialog, keysReceived);
                    break;

            }
        } catch (Throwable ex) {
            ErrorReporter.reportThrowableToServer(ex, this);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        optionsMenuHelper.prepare(menu);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (Globals.isInitialized()) {
                // A new handler is made on every resume; onStop has unregistered the previous one.
                updateHandler = new StoreUpdateHandler(this);

                // Create content view on first resume
                if (!initialized) {
                    // Each button gets its own listener bound to this activity, and the layout is
                    // built once and kept across later resumes.
                    storeView = new StoreLayout(this,
                            new StoreEarnCoinsClickListener(this),
                            new StoreUpgradeClickListener(this),
                            new StoreOneKeyClickListener(this),
                            new StoreTenKeysClickListener(this),
                            new StoreThirtyKeysClickListener(this));
                    setContentView(storeView);
                    initialized = true;
                }

                // Check if upgrade was requested by extras
                if (upgradeRequested) {
                    purchaseFullUpgrade();
                    // Cleared so that later resumes do not start the upgrade purchase again.
                    upgradeRequested = false;   // only do once
                }

                Globals.getBilling().activateForActivity(this);

                Globals.getReleaseTarget().virtual_currency.setCurrencyCountChangeCallback(updateHandler);
                // Asks for the balance right after the callback is registered, so a reported
                // change reaches updateHandler.
                Globals.getReleaseTarget().virtual_currency.requestBalanceUpdate();
            } else {
                // Nothing else is set up on a resume that starts initialization.
                Globals.initialize(this, null, true);
            }
        } catch (Throwable ex) {
            ErrorReporter.reportThrowableToServer(ex, this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregisters the same callbacks as onDestroy, so a stopped store gets no currency or key
        // updates.
        Globals.getReleaseTarget().virtual_currency.setCurrencyCountChangeCallback(null);
        if (Globals.isInitialized())
            Globals.getBilling().setKeyCountChangeListener(null);   // By setting the listener to null, you can turn off the listener.
    }
}
