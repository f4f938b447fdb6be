package com.syletra.plunk.Screens.Store;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Menu;

import com.syletra.plunk.Utilities.BillingHelper;
import com.syletra.plunk.Utilities.Game;
import com.syletra.plunk.Utilities.PurchaseObserver;
import com.syletra.plunk.Utilities.PurchaseProduct;
import com.syletra.plunk.dialogs.InsufficientKeysDialog;
import com.syletra.plunk.dialogs.PurchaseDialog;
import com.syletra.plunk.dialogs.UpgradeDialog;
import com.syletra.plunk.menu.OptionsMenuHelper;
import com.syletra.plunk.reporting.ErrorReporter;

////////////////////////////////////////////////////////////////////////////////
public class StoreActivity extends Activity {
    public static void launch(Activity activity, boolean upgradeRequested) {
        Intent intent = new Intent(activity, StoreActivity.class);
        intent.putExtra("com.syletra.plunk.StoreActivity.EXTRA_UPGRADE", upgradeRequested);
        activity.startActivity(intent);
    }

    private boolean initialized = false;
    protected boolean purchasing = false;
    int pendingPrice = 0;
    private OptionsMenuHelper optionsMenuHelper = null;
    private boolean upgradeRequested = false;
    StoreUpdateHandler updateHandler = null;
    private StoreView storeView = null;

    ////////////////////////////////////////

    // Spends points on keys, or shows the insufficient keys dialog when the balance is too low
    static void purchaseWithPoints(StoreActivity activity, int keyCount, int price) {
        // The balance is checked first. The purchasing flag then blocks a second spend until
        // VirtualCurrencyPurchaseListener clears it on success or failure.
        if (Game.current().points.getBalance() >= price) {
            if (!activity.purchasing) {
                activity.purchasing = true;
                Game.current().points.spend(price, new VirtualCurrencyPurchaseListener(activity, keyCount));
            }
        } else {
            // Dialog 14 is the insufficient keys dialog, created in onCreateDialog.
            activity.showDialog(14);
        }
    }

    static void purchaseWithBilling(StoreActivity activity, PurchaseProduct product) {
        // Billing purchases carry no points price, so the price the purchase dialog prepares with
        // is reset to 0.
        activity.pendingPrice = 0;
        Game.billing().setPurchaseCallback(new KeysPurchaseCallback(activity));
        BillingHelper.purchase(activity, product);
    }

    final void purchaseFullUpgrade() {
        Game.billing().setPurchaseCallback(new StorePurchaseCallback(this));
        BillingHelper.purchase(this, PurchaseProduct.UpgradeToFull);
    }

    public final void refresh()
    {
        if (storeView != null)
            storeView.update();
    }

    public final void reload()   // called by the update handler
    {
        refresh();
    }

    ////////////////////////////////////////

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request code 8823 go to billing. Other results are ignored.
        if (requestCode == 8823)
            Game.billing().handleActivityResult(resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Makes the volume keys adjust music volume while the store is showing.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // get extras
        if (getIntent().getBooleanExtra("com.syletra.plunk.StoreActivity.EXTRA_UPGRADE", false))
            upgradeRequested = true;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        try {
            switch (id) {

                case 6:
                    return PurchaseDialog.create(this);
                case 7:
                    return UpgradeDialog.create(this);
                case 14:
                    return InsufficientKeysDialog.create(this);

            }
        } catch (Throwable ex) {
            ErrorReporter.report(ex, this);
            return null;
        }

        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        optionsMenuHelper = new OptionsMenuHelper(menu, this);

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Game.current().points.setListener(null);
        Game.billing().setPurchaseObserver((PurchaseObserver) null);   // By setting the observer to null, you can turn off the observer.
    }

    @Override
    protected void onPause() {
        super.onPause();
        Game.billing().pause();
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        try {
            switch (id) {

                case 6:
                    PurchaseDialog.prepare(dialog, pendingPrice);
                    break;

            }
        } catch (Throwable ex) {
            ErrorReporter.report(ex, this);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // This relies on onCreateOptionsMenu having run first to create optionsMenuHelper.
        optionsMenuHelper.prepare(menu);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            Game.billing().setActivity(this);
            if (Game.isLoaded()) {
                // A new update handler is made on every resume. It is registered with points
                // further down.
                updateHandler = new StoreUpdateHandler((this));

                // Create content view on first resume
                if (!initialized) {
                    storeView = new StoreView(this,
                            new StoreBillingClickListener(this),
                            new StoreUpgradeClickListener(this),
                            new StoreOneKeyClickListener(this),
                            new StoreTenKeysClickListener(this),
                            new StoreThirtyKeysClickListener(this));
                    setContentView(storeView);
                    initialized = true;
                }

                // Check if upgrade was requested by extras
                if (upgradeRequested) {
                    // The flag is cleared so that the upgrade purchase starts only on the first
                    // resume after launch.
                    purchaseFullUpgrade();
                    upgradeRequested = false;   // only do once
                }

                Game.billing().resume();

                // The listener is registered before the balance refresh, so the refreshed balance
                // reaches this screen.
                Game.current().points.setListener(updateHandler);
                Game.current().points.refreshBalance();
            } else {
                // If the game is not loaded yet, the store content is not built on this resume.
                Game.load(this, null, true);
            }
        } catch (Throwable ex) {
            ErrorReporter.report(ex, this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Game.current().points.setListener(null);
        Game.billing().setPurchaseObserver((PurchaseObserver) null);   // By setting the observer to null, you can turn off the observer.
    }
}
